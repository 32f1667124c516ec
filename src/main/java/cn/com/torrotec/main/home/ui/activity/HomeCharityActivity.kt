/*
 * Shows a two-tab screen, with a tab row drawn in a recycler view above a NoScrollViewPager that
 * holds one HomeCharityFragment per tab label. The tab highlight and the current page are kept in
 * step from both sides. When the pager changes page, the selected position is copied to the tab
 * adapter. When a tab is clicked, the adapter's selection is set and the pager moves to that page.
 * The tab adapter must be created and stored before either listener can reach it.
 */
package cn.com.torrotec.main.home.ui.activity

import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import cn.com.torrotec.R
import cn.com.torrotec.custom.NoScrollViewPager
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.home.adapter.CharityTabAdapter
import cn.com.torrotec.main.home.ui.fragment.HomeCharityFragment
import cn.com.torrotec.main.home.vm.CharityViewModel

import com.alibaba.android.vlayout.layout.GridLayoutHelper

class HomeCharityActivity : ViewModeActivity<CharityViewModel>() {
    private lateinit var charityTabAdapter : CharityTabAdapter
    /**
     * The number of labels sets both the grid column count and the pager's page count.
     */
    private val charityTabData = mutableListOf("开班信息", "慈善信息")

    override fun getLayoutResId(): Int = R.layout.activity_home_charity
    override fun viewModel(): CharityViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(CharityViewModel::class.java)

    override fun initView() {
        findViewById<ImageView>(R.id.image_charity_back).setOnClickListener {
            finish()
        }
        initViewRecyclerAdapter(findViewById(R.id.recycler_charity_tab),
            arrayOf(1),)
        // There is one grid column per label, so the two labels sit side by side in a single row.
        val layoutHelper = GridLayoutHelper(charityTabData.size)
        // The adapter is also stored in the lateinit field, which the listeners further down
        // depend on.
        delegateAdapter.addAdapter(CharityTabAdapter(applicationContext, layoutHelper, charityTabData).also {
            charityTabAdapter = it
        })
        this.findViewById<NoScrollViewPager>(R.id.view_pager).run {
            this.adapter = object : FragmentStatePagerAdapter(
                this@HomeCharityActivity.supportFragmentManager,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int = this@HomeCharityActivity.charityTabData.size

                override fun getItem(position: Int): Fragment {
                    // Fragment types are 1-based: page 0 gets type 1 and page 1 gets type 2.
                    return HomeCharityFragment.newInstance(type = position+1)
                }

                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                    // Pages are never removed from the container.
                }
            }


        }

        this.findViewById<NoScrollViewPager>(R.id.view_pager).run {
            this.setScrollAnim(false)
            this.setNoScroll(false)
            this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {

                }

                override fun onPageSelected(position: Int) {
                    // This keeps the tab highlight matching the page, whichever way the page was
                    // changed.
                    this@HomeCharityActivity.charityTabAdapter.selectedPosition = position

                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
        // Clicking a tab marks it selected and then moves the pager. The page change listener then
        // sets the same position again.
        charityTabAdapter.setOnItemClickListener { view, position, str ->
            charityTabAdapter.selectedPosition = position
            this.findViewById<NoScrollViewPager>(R.id.view_pager).run {
                this.setCurrentItem(position)
            }
        }
    }



    override fun initViewMode() {

    }


}
