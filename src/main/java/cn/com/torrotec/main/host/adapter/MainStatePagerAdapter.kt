/*
 * Gives a pager a fixed list of fragments by position. The count is the list size, and the
 * behavior flag goes straight to FragmentStatePagerAdapter.
 */
package cn.com.torrotec.main.host.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * 主页Pager适配器
 */
class MainStatePagerAdapter(
    fm: FragmentManager,
    behavior: Int,
    private val fragments: List<Fragment>
) : FragmentStatePagerAdapter(fm, behavior) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
