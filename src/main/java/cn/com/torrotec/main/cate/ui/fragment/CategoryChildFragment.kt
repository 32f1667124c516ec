/*
 * Shows the child categories of one group in a three-column grid. newInstance puts the group id
 * into the arguments bundle. initView builds the grid adapter, adds it to delegateAdapter, sets
 * the click routing and reads the id back. initData passes that id to the view model, so it relies
 * on initView having already run. initViewMode observes the view model's child-category LiveData
 * and fills the adapter on success. Tapping a cell opens the goods list route with the tapped item
 * as a serializable extra.
 */
package cn.com.torrotec.main.cate.ui.fragment

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import cn.com.torrotec.R
import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.custom.TouchRecyclerView
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeFragment
import cn.com.torrotec.main.cate.adapter.CVT
import cn.com.torrotec.main.cate.adapter.CategoryChildAdapter
import cn.com.torrotec.main.cate.vm.CategoryViewModel
import cn.com.torrotec.main.home.ui.fragment.HomeFragment.Companion.dp2px

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.GridLayoutHelper

class CategoryChildFragment : ViewModeFragment<CategoryViewModel>() {

    private lateinit var categoryChildAdapter: CategoryChildAdapter

    private var groupId: Int = 0

    override fun getLayoutResId(): Int {
        return R.layout.fragment_category_child
    }

    override fun viewModel(): CategoryViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(BaseApplication.INSTANCE)
        ).get(CategoryViewModel::class.java)
    }

    override fun initView() {
        val categoryChildRecycler =
            requireView().findViewById<TouchRecyclerView>(R.id.recycler_category_child)
        initViewRecyclerAdapter(categoryChildRecycler, arrayOf(CVT.CATEGORY_CHILD.ordinal))

        categoryChildAdapter = initViewCategoryChildAdapter()
        delegateAdapter.addAdapter(categoryChildAdapter)
        // The third lambda argument is the tapped CateChildEntity, sent under the key "cateChild".
        categoryChildAdapter.setOnItemClickListener { _, _, data ->
            //跳转到商品列表
            ARouter.getInstance().build("/main/goods/ui/activity/GoodsListActivity").withSerializable("cateChild", data)
                .navigation()
        }

        // Falls back to 0 when there is no arguments bundle; Bundle.getInt also returns 0 when the
        // key is missing.
        groupId = arguments?.getInt(GROUP_ID) ?: 0
    }

    override fun initViewMode() {
        viewModel.cateChildDataLiveData.observe(viewLifecycleOwner) {
            // Reports status, tip and item count to the base fragment; a null response or null
            // data list counts as 0 items.
            handlerResponseEmpty(it.status, it.statusTip, it.response?.data?.size ?: 0)
            // Non-success results stop here, so the adapter keeps the items it already shows.
            if (it.status != HttpResponseStatus.Status.SUCCESS) return@observe
            it.response?.data?.let { data -> categoryChildAdapter.setAddDataNew(data) }
        }
    }

    override fun initData() {
        viewModel.cateChild(groupId)
    }

    private fun initViewCategoryChildAdapter(): CategoryChildAdapter {
        val gridLayoutHelper = GridLayoutHelper(3)
        // With auto-expand off, a partly filled last row keeps its cells at single-column width
        // instead of stretching them.
        gridLayoutHelper.setAutoExpand(false)
        gridLayoutHelper.vGap = dp2px(requireContext(), R.dimen.dp_10)
        gridLayoutHelper.hGap = dp2px(requireContext(), R.dimen.dp_10)

        // The whole grid is padded by the dp_10 dimension on the left and right and by dp_20 on
        // the top and bottom.
        val l = dp2px(requireContext(), R.dimen.dp_10)
        val t = dp2px(requireContext(), R.dimen.dp_20)
        val r = dp2px(requireContext(), R.dimen.dp_10)
        val b = dp2px(requireContext(), R.dimen.dp_20)
        gridLayoutHelper.setPadding(l, t, r, b)
        return CategoryChildAdapter(requireContext(), gridLayoutHelper)
    }

    companion object {
        private const val GROUP_ID = "GROUP_ID"
        /**
         * Stores the id in the arguments bundle under GROUP_ID, where initView reads it back.
         */
        fun newInstance(id:Int): CategoryChildFragment {
            val fragment = CategoryChildFragment()
            val bundle = Bundle()
            bundle.putInt(GROUP_ID,id)
            fragment.arguments = bundle
            return fragment
        }
    }

}
