/*
 * Hosts four tab fragments in a view pager that is switched by a bottom navigation view. initView
 * builds the pages and maps each selected menu id to a pager index. A MainType event routes to
 * this activity's path and reselects the first menu item, which returns the pager to the home
 * page.
 */
package cn.com.torrotec.main.host.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import cn.com.torrotec.R
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.MainType
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.cart.ui.fragment.CartFragment
import cn.com.torrotec.main.cate.ui.fragment.CategoryFragment
import cn.com.torrotec.main.home.ui.fragment.HomeFragment
import cn.com.torrotec.main.host.adapter.MainStatePagerAdapter
import cn.com.torrotec.main.host.vm.MainViewModel
import cn.com.torrotec.main.mine.ui.fragment.MineFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : ViewModeActivity<MainViewModel>() {
    override fun viewModel(): MainViewModel {
        // Scoped to this activity, so the same MainViewModel instance survives configuration
        // changes.
        return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(this.application))
            .get(MainViewModel::class.java)
    }

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun initView() {
        // List order fixes page indices: home 0, category 1, cart 2, mine 3.
        val fragments = mutableListOf<Fragment>()
        fragments.add(HomeFragment())
        fragments.add(CategoryFragment())
        fragments.add(CartFragment())
        fragments.add(MineFragment())
        // With this behavior only the visible page's fragment reaches RESUMED; the others stop at
        // STARTED.
        val adapter = MainStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments)
        view_pager.setScrollAnim(false)
        view_pager.adapter = adapter
        nav_view.setOnNavigationItemSelectedListener {
            // Defaults to 0, so the home item or any unmatched id shows page 0.
            var position = 0
            when (it.itemId) {
                R.id.item_main_category -> position = 1
                R.id.item_main_cart -> position = 2
                R.id.item_main_mine -> position = 3
            }
            view_pager.currentItem = position
            // Returning true lets the tapped item display as selected.
            true
        }

    }

    override fun onEventMainThread(eventBus: MainBean<*, *>) {
        super.onEventMainThread(eventBus)
        when (eventBus.type) {
            is MainType -> {
                ARouter.getInstance().build("/main/host/ui/activity/MainActivity").navigation()
                // Setting the selected id fires the listener above, moving the pager back to page
                // 0.
                nav_view.selectedItemId = nav_view.menu.getItem(0).itemId
            }
        }
    }
}
