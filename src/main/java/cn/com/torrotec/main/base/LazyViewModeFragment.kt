package cn.com.torrotec.main.base

import android.os.Bundle

import cn.com.torrotec.base.BaseAbstractFragment
import cn.com.torrotec.base.BaseViewModel

/**
 * 对应 BaseAbstractFragment
 */
abstract class LazyViewModeFragment<ViewModel: BaseViewModel> :BaseAbstractFragment() {


    /**
     * Both flags start false and only onActivityCreated sets them, so before the view exists
     * setUserVisibleHint never triggers a load.
     */
    private var isFirstLoad: Boolean = false
    private var isLazyLoad: Boolean = false
    open fun onLazyLoad(){}


    open fun onVisibleRefreshLoad(){}


    protected lateinit var viewModel: ViewModel


    override fun doBeforeInit() {
        super.doBeforeInit()
        viewModel = viewModel()
        initViewMode()
    }

    open fun initViewMode(){}

    /**
     * When the fragment is already visible as its activity is created, onLazyLoad runs here once;
     * otherwise isFirstLoad makes it wait for the first later visibility change.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isLazyLoad=true
        if (userVisibleHint) {
            onLazyLoad()
            isFirstLoad=false
            isLazyLoad=true
        } else isFirstLoad=true
    }
    abstract fun viewModel(): ViewModel
    override fun onDestroyView() {
        super.onDestroyView()
        isFirstLoad=false

    }

    /**
     * After onActivityCreated, each time the fragment becomes visible onVisibleRefreshLoad runs, and
     * onLazyLoad too the first time if it did not run at creation.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isLazyLoad&&isVisibleToUser){
            onVisibleRefreshLoad()
        }

        if (isFirstLoad&&isVisibleToUser){
            onLazyLoad()
            isFirstLoad=false
            isLazyLoad=true
        }
    }
}
