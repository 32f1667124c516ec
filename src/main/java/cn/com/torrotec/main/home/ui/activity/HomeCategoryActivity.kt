/*
 * Shows the sub-categories of one home category and a configurable action button. The title and
 * category id come from the launching intent, and the id is sent to the view model to load the
 * data. The observer ignores every result that is not a success. On success it sets the button's
 * enabled state, text and link tag, then builds one pager page per sub-category. A button press
 * opens the web screen with the button's current text as its title and its tag as the link.
 */
package cn.com.torrotec.main.home.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import cn.com.torrotec.R
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.WebConfig
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.home.entity.CategoryTwoList
import cn.com.torrotec.main.home.ui.fragment.HomeCategoryFragment
import cn.com.torrotec.main.home.vm.CaseViewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout

class HomeCategoryActivity : ViewModeActivity<CaseViewModel>() {
    /**
     * This getter reads the intent on every access, and a missing extra gives an empty title.
     */
    private val mCategoryTitle: String get() = intent.getStringExtra("categoryTitle") ?: ""
    /**
     * A missing extra gives 0, and the same id is passed to every page fragment.
     */
    private val mCategoryId: Int get() = intent.getIntExtra("categoryId", 0)


    override fun getLayoutResId(): Int = R.layout.activity_home_category

    /**
     * The provider is scoped to this activity, so the same view model instance is returned each
     * time it is asked for.
     */
    override fun viewModel(): CaseViewModel = ViewModelProvider(this,
        ViewModelProvider.AndroidViewModelFactory(application)).get(CaseViewModel::class.java)

    override fun initView() {
        findViewById<ImageView>(R.id.image_category_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.text_category_title).run {
            this.text = this@HomeCategoryActivity.mCategoryTitle
        }
        findViewById<TextView>(R.id.text_category_apply).setOnClickListener {
            ARouter.getInstance().build("/main/host/ui/activity/WebViewActivity")
                .withSerializable("webView", MainBean(type = WebConfig.UNKNOWN.also {
                    // The page title is the button's current text, so a press before any data
                    // arrives opens with the layout's default text, and with no link yet the web
                    // screen says that the address is not set.
                    it.desc = this@HomeCategoryActivity.findViewById<TextView>(R.id.text_category_apply).text.toString()
                }, data = this@HomeCategoryActivity.findViewById<TextView>(R.id.text_category_apply).tag?.toString())).navigation()
        }
    }

    override fun initData() {
        viewModel.indexGetTwoHomeGoods(this@HomeCategoryActivity.mCategoryId)
    }



    override fun initViewMode() {
        viewModel.categoryTwoLiveData.observe(this, Observer {
            // On loading or error statuses nothing changes, so the button and pager keep whatever
            // they showed before.
            if (it.status != HttpResponseStatus.Status.SUCCESS) return@Observer
            this@HomeCategoryActivity.findViewById<TextView>(R.id.text_category_apply).run {
                // The button is enabled only when button_switch is exactly 1. For example, a
                // missing button object gives 0 and a value of 2 also leaves the button disabled.
                this.isEnabled =
                    (it.response?.data?.button?.button_switch ?: 0) == 1
                this.text = it.response?.data?.button?.button_name
                // The tag carries the URL that the click handler set up in initView reads back
                // when the button is pressed.
                this.tag = it.response?.data?.button?.button_url
            }
            // A null list is treated as empty, which still yields one placeholder page.
            val categoryTwoList = it.response?.data?.list ?: arrayListOf()
            this@HomeCategoryActivity.fillData(categoryTwoList = categoryTwoList)
        })
    }



    private fun fillData(categoryTwoList: List<CategoryTwoList>) {
        // The tab strip is hidden for an empty list, but the pager below still shows its single
        // page.
        this.findViewById<TabLayout>(R.id.tab_category_title).also {
            it.visibility = if (categoryTwoList.size == 0) View.GONE else View.VISIBLE
        }
            .setupWithViewPager(findViewById<ViewPager>(R.id.vp_category_body).also {
                // Each successful response installs a fresh adapter that captures the list as it
                // arrived.
                it.adapter = object : FragmentStatePagerAdapter(
                    this@HomeCategoryActivity.supportFragmentManager,
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    // An empty list gives 1 page, and three sub-categories give 3 pages.
                    override fun getCount(): Int = if (categoryTwoList.size == 0) 1 else categoryTwoList.size
                    override fun getPageTitle(position: Int): CharSequence {
                        if (categoryTwoList.size == 0) return ""
                        return categoryTwoList[position].title
                    }

                    // With an empty list, the single page gets sub-category id 0, so it is keyed
                    // only by the parent category.
                    override fun getItem(position: Int): Fragment {
                        return HomeCategoryFragment.newInstance(
                            homeIconId = this@HomeCategoryActivity.mCategoryId,
                            twoHomeIconId = if (categoryTwoList.size == 0) 0 else categoryTwoList[position].id)
                    }

                    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                        // Pages are never removed from the container.
                    }
                }
            })
    }
}
