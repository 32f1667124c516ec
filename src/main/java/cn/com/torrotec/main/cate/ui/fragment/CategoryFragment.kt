/*
 * Shows category groups as a selectable list beside a ViewPager2 that has one
 * CategoryChildFragment page per group, and keeps the two in step. initData and the empty-view
 * retry both call viewModel.cateGroup(). The observer set in initViewMode passes each response to
 * handlerResponseEmpty with the group count, and on SUCCESS with non-null data calls fillData,
 * which loads the list adapter and builds the pager. Clicking the list moves the pager, and a page
 * change marks the same position as selected in the list.
 */
package cn.com.torrotec.main.cate.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrotec.R
import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeFragment
import cn.com.torrotec.main.cate.adapter.CVT
import cn.com.torrotec.main.cate.adapter.CategoryGroupAdapter
import cn.com.torrotec.main.cate.entity.CateGroupEntity
import cn.com.torrotec.main.cate.entity.CateGroupResponse
import cn.com.torrotec.main.cate.vm.CategoryViewModel
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class CategoryFragment: ViewModeFragment<CategoryViewModel>() {


    /**
     * Set in initView. fillData and the click listener use it, so initView must run before a
     * SUCCESS response is handled.
     */
    private lateinit var categoryGroupAdapter : CategoryGroupAdapter

    override fun getLayoutResId(): Int = R.layout.fragment_main_category

    override fun initView() {
        val recyclerCategory = requireView().findViewById<RecyclerView>(R.id.recycler_category)
        initViewRecyclerAdapter(recyclerCategory, arrayOf(CVT.CATEGORY_GROUP.ordinal))
        categoryGroupAdapter = CategoryGroupAdapter(requireContext(), LinearLayoutHelper().apply {
            // Puts a dp_2 gap between group rows.
            setDividerHeight(requireActivity().resources.getDimensionPixelSize(R.dimen.dp_2))
        })
        delegateAdapter.addAdapter(categoryGroupAdapter)
        // Jumps without animation. The pager's onPageSelected callback then sets the same
        // selectedPosition again.
        categoryGroupAdapter.setOnItemClickListener { _, position, _ ->
            categoryGroupAdapter.selectedPosition = position
            requireView().findViewById<ViewPager2>(R.id.view_pager_category).setCurrentItem(position,false)
        }
    }

    override fun initViewMode() {
        viewModel.cateGroupDataLiveData.observe(viewLifecycleOwner, object : Observer<HttpResponse<CateGroupResponse>> {
            override fun onChanged(t: HttpResponse<CateGroupResponse>) {
                // The count falls back to 0 when the response or its data is null, so failures are
                // also reported as empty.
                handlerResponseEmpty(t.status, t.statusTip, t.response?.data?.size?:0)
                when(t.status){
                    HttpResponseStatus.Status.SUCCESS->{
                        // A null data list returns from onChanged and skips fillData.
                        fillData(t.response?.data ?: return)
                    }
                    else->{}
                }
            }

        })
    }

    override fun initData() {
        viewModel.cateGroup()
    }

    override fun onLoadingEmptyView(state: EmptyState) {
        super.onLoadingEmptyView(state)
        viewModel.cateGroup()
    }

    private fun fillData(cateGroups: MutableList<CateGroupEntity>){
        val params = requireView().findViewById<RecyclerView>(R.id.recycler_category).layoutParams
        // The list is widened to dp_100 only once groups have arrived.
        params.width = requireActivity().resources.getDimensionPixelSize(R.dimen.dp_100)
        requireView().findViewById<RecyclerView>(R.id.recycler_category).layoutParams = params
        categoryGroupAdapter.setAddDataNew(cateGroups)

        requireView().findViewById<ViewPager2>(R.id.view_pager_category).apply {
            // ViewPager2 rejects an offscreen limit of 0
            if (cateGroups.isNotEmpty()) offscreenPageLimit = cateGroups.size
            // Child 0 is the pager's inner view. Its overscroll glow is turned off.
            getChildAt(0)?.apply {
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            }
            // A new adapter is built on each fillData. Each page is created with its group's id.
            adapter = object : FragmentStateAdapter(this@CategoryFragment){
                override fun getItemCount(): Int = cateGroups.size

                override fun createFragment(position: Int): Fragment = CategoryChildFragment.newInstance(cateGroups[position].id)

            }
            // Keeps the list highlight on the page the user swiped to.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    categoryGroupAdapter.selectedPosition = position
                }
            })
        }
    }

    /**
     * The ViewModel is scoped to this fragment and built with the application-based factory.
     */
    override fun viewModel(): CategoryViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(BaseApplication.INSTANCE)).get(CategoryViewModel::class.java)
}
