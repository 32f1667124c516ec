/*
 * Supplies one CategoryChildFragment page for each string in groupList, and the page count is the
 * size of that list.
 */
package cn.com.torrotec.main.cate.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import cn.com.torrotec.main.cate.ui.fragment.CategoryChildFragment

/**
 * 分类Pager适配器
 */
class CategoryStatePagerAdapter(
    fm: FragmentManager,
    behavior: Int,
    private var groupList: List<String>
) :
    FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = CategoryChildFragment.newInstance(0)

    /**
     * An empty groupList gives a pager with no pages.
     */
    override fun getCount(): Int = groupList.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Pages are never removed
    }
}
