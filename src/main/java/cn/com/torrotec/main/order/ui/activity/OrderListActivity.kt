/*
 * Shows an order list screen with a single row of tabs above a pager that holds one
 * OrderListFragment per tab. The tab highlight and the current page are kept in step in both
 * directions. A page change moves the highlight, and a tab click moves both the highlight and the
 * page. orderStatus picks the starting tab and page, so it must be set before initView runs.
 */
package cn.com.torrotec.main.order.ui.activity

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.com.torrotec.R
import cn.com.torrotec.custom.NoScrollViewPager
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.order.adapter.OVT
import cn.com.torrotec.main.order.adapter.OrderTabAdapter
import cn.com.torrotec.main.order.ui.fragment.OrderListFragment
import cn.com.torrotec.main.order.vm.OrderViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.vlayout.layout.GridLayoutHelper

class OrderListActivity : ViewModeActivity<OrderViewModel>() {

    override fun viewModel(): OrderViewModel =
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(
            OrderViewModel::class.java
        )

    override fun getLayoutResId(): Int {
        return R.layout.activity_order_list
    }

    @JvmField
    @Autowired
    var orderStatus: Int = 0

    /**
     * The size of this list sets both the grid column count and the page count. Each label's index
     * is the position handed to OrderListFragment.newInstance.
     */
    private val orderTabData = mutableListOf("全部", "待付款", "待收货", "已完成")

    private lateinit var orderTabAdapter: OrderTabAdapter

    override fun initView() {
        findViewById<ImageView>(R.id.image_order_list_back).setOnClickListener {
            finish()
        }
        val recyclerOrderTab = findViewById<RecyclerView>(R.id.recycler_order_tab)
        initViewRecyclerAdapter(recyclerOrderTab, arrayOf(OVT.ORDER_TAB.ordinal))
        // There is one column per label, so with four labels all tabs fit on one row of four.
        val gridLayoutHelper = GridLayoutHelper(orderTabData.size)
        orderTabAdapter = OrderTabAdapter(applicationContext, gridLayoutHelper, orderTabData)
        delegateAdapter.addAdapter(orderTabAdapter)

        findViewById<NoScrollViewPager>(R.id.view_pager).adapter =
            object :
                FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment {
                    // The page index equals the tab index, so page 2 shows the list for the third
                    // label.
                    return OrderListFragment.newInstance(position)
                }

                override fun getCount(): Int {
                    return orderTabData.size
                }

                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                    // Pages are kept alive; fragments are never removed
                }
            }
        findViewById<NoScrollViewPager>(R.id.view_pager).setScrollAnim(false)
        findViewById<NoScrollViewPager>(R.id.view_pager).setNoScroll(false)

        // orderStatus serves as both tab index and page index and should fall within 0 until
        // orderTabData.size. For example, a value of 2 highlights the third tab and opens page 2.
        orderTabAdapter.selectedPosition = orderStatus
        findViewById<NoScrollViewPager>(R.id.view_pager).setCurrentItem(orderStatus)
        findViewById<NoScrollViewPager>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // This keeps the highlight correct whenever the page changes, including changes made
            // through setCurrentItem.
            override fun onPageSelected(position: Int) {
                orderTabAdapter.selectedPosition = position
            }
        })
        // A click sets the highlight at once. If the page actually changes, onPageSelected then
        // sets the same index again.
        orderTabAdapter.setOnItemClickListener { _, i, _ ->
            orderTabAdapter.selectedPosition = i
            findViewById<NoScrollViewPager>(R.id.view_pager).setCurrentItem(i)
        }

    }

}
