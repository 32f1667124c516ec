/*
 * Shows a charity list for one type taken from the fragment arguments and opens a details screen
 * when an item is tapped. initView reads the type and attaches the adapter, while initData and the
 * empty-view retry both request data through CharityViewModel.charityIndex with that type. The
 * observer on charityListDataLiveData passes each response's status, tip and item count to
 * handlerResponseEmpty. It then replaces the adapter rows only on a SUCCESS with a non-empty list.
 */
package cn.com.torrotec.main.home.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeFragment
import cn.com.torrotec.main.home.adapter.CharityListAdapter
import cn.com.torrotec.main.home.vm.CharityViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class HomeCharityFragment : ViewModeFragment<CharityViewModel>() {

    private lateinit var charityListAdapter: CharityListAdapter

    /**
     * Default used until initView reads the arguments.
     */
    private var charityType = 1

    override fun viewModel(): CharityViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(BaseApplication.INSTANCE)
        )[CharityViewModel::class.java]
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home_charity
    }

    override fun initView() {
        // Falls back to 1 only when there are no arguments at all; a Bundle without the key yields
        // 0.
        charityType = arguments?.getInt(TYPE) ?: 1

        initViewRecyclerAdapter(requireView().findViewById(R.id.recycler_charity_list), arrayOf(2))

        delegateAdapter.addAdapter(
            CharityListAdapter(
                requireContext(),
                LinearLayoutHelper(resources.getDimensionPixelSize(R.dimen.dp_10))
            ).also {
                charityListAdapter = it
            }
        )

        // The tapped item itself is passed, serialized, as "charityItem".
        charityListAdapter.setOnItemClickListener { view, pos, data ->
            ARouter.getInstance()
                .build("/main/home/ui/activity/HomeCharityDetailsActivity")
                .withSerializable(
                    "charityItem",
                    data
                )
                .navigation()
        }

    }

    override fun initViewMode() {
        viewModel.charityListDataLiveData.observe(viewLifecycleOwner, Observer {
            // The count is 0 when the body or its list is null.
            handlerResponseEmpty(it.status, it.statusTip, it.response?.data?.size ?: 0)
            if (it.status != HttpResponseStatus.Status.SUCCESS) return@Observer
            val list = it.response?.data
            // An empty successful list leaves the rows already shown.
            if (list.isNullOrEmpty()) return@Observer
            charityListAdapter.setAddDataNew(list)
        })
    }

    override fun initData() {
        viewModel.charityIndex(charityType)
    }

    override fun onLoadingEmptyView(state: EmptyState) {
        super.onLoadingEmptyView(state)
        // Does the same request as initData after the base retry handling.
        viewModel.charityIndex(charityType)
    }

    companion object {

        private const val TYPE = "type"

        fun newInstance(type: Int): HomeCharityFragment {
            val fragment = HomeCharityFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

}
