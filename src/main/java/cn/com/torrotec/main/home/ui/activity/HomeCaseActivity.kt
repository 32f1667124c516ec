/*
 * Shows a two-tab case screen: a tab strip in a recycler above a pager with one HomeCaseFragment
 * per tab. The title and the caseAction number come from the launching intent. Tab clicks move the
 * pager, and page changes update the tab strip's selectedPosition, so the two stay in step
 * whichever one the user touches.
 */
package cn.com.torrotec.main.home.ui.activity

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.com.torrotec.R
import cn.com.torrotec.custom.NoScrollViewPager
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.home.adapter.CaseTabAdapter
import cn.com.torrotec.main.home.ui.fragment.HomeCaseFragment
import cn.com.torrotec.main.home.vm.CaseViewModel
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.blankj.utilcode.util.LogUtils

class HomeCaseActivity : ViewModeActivity<CaseViewModel>() {
    /**
     * Tab labels. Their count sets both the grid's column count and the pager's page count, so
     * adding a label adds a page.
     */
    private val charityTabData = mutableListOf("视频素材", "图文素材")
    private lateinit var caseTabAdapter: CaseTabAdapter
    override fun viewModel(): CaseViewModel =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[CaseViewModel::class.java]

    override fun initView() {
        findViewById<ImageView>(R.id.image_case_back).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.recycler_case_tab).let {
            initViewRecyclerAdapter(recyclerView = it, viewTypes = arrayOf(1))
        }
        // A missing intent or extra passes null, which leaves the title empty.
        findViewById<TextView>(R.id.text_case_title).setText(intent?.getStringExtra("caseTitle"))
        // One column per tab, so both labels sit in a single row.
        val gridLayoutHelper = GridLayoutHelper(charityTabData.size)
        caseTabAdapter = CaseTabAdapter(applicationContext, gridLayoutHelper, charityTabData)
        delegateAdapter.addAdapter(caseTabAdapter)
        findViewById<NoScrollViewPager>(R.id.view_pager).adapter =
            object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment {
                    // Each page gets the caseAction extra (0 when absent) and a 1-based index:
                    // page 0 asks for 1 and page 1 for 2.
                    return HomeCaseFragment.newInstance(
                        intent?.getIntExtra(
                            "caseAction",
                            0
                        ) ?: 0, position + 1
                    )
                }

                override fun getCount(): Int = charityTabData.size
                // This override is empty, so the superclass's removal of fragments that leave the
                // pager does not happen.
                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                }
            }
        findViewById<NoScrollViewPager>(R.id.view_pager).setScrollAnim(false)
        findViewById<NoScrollViewPager>(R.id.view_pager).setNoScroll(false)
        findViewById<NoScrollViewPager>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the tab highlight on the page shown, whether the page changed by swipe or by
            // code.
            override fun onPageSelected(position: Int) {
                caseTabAdapter.selectedPosition = position
            }

        })
        // When the page actually changes, setting currentItem also fires onPageSelected, which
        // sets the same position again.
        caseTabAdapter.setOnItemClickListener { view, position, data ->
            caseTabAdapter.selectedPosition = position
            findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = position
        }
        LogUtils.e("===============${intent?.getIntExtra("caseAction", 0)}")
    }


    override fun initViewMode() {

    }

    override fun getLayoutResId(): Int = R.layout.activity_home_case
}
