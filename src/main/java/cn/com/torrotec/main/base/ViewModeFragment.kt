/*
 * Builds the subclass's view model before init, sets up a vlayout RecyclerView with a shared
 * recycled view pool and a pinned empty-state adapter, and maps HTTP response statuses onto a
 * loading dialog, toasts and empty-state rows. doBeforeInit assigns viewModel from the abstract
 * viewModel() and then calls initViewMode. initViewRecyclerAdapter must run before any show or
 * hide empty-view call or handlerResponseEmpty, because those read the lateinit emptyViewAdapter.
 * Each empty-state change replaces the adapter's list with one MainBean typed START, FAILURE or
 * NULL. The retry button hands that type back to onLoadingEmptyView.
 */
package cn.com.torrotec.main.base

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.torrotec.R
import cn.com.torrotec.base.BaseAbstractFragment
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.base.EmptyContent
import cn.com.torrotec.base.EmptyViewAdapter
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.dialog.LoadingDialog
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.FixLayoutHelper

abstract class ViewModeFragment<ViewModel : BaseViewModel> : BaseAbstractFragment() {
    lateinit var viewModel: ViewModel

    lateinit var emptyViewAdapter: EmptyViewAdapter

    lateinit var delegateAdapter: DelegateAdapter

    abstract fun viewModel(): ViewModel

    override fun doBeforeInit() {
        super.doBeforeInit()
        // Assigned before initViewMode so that overrides of initViewMode can already use
        // viewModel.
        this.viewModel = viewModel()
        initViewMode()
    }

    override fun initView() {

    }

    /**
     * max caps the spare holders kept for type 0 and for each entry in viewTypes; for example,
     * viewTypes [1, 2] with the default 5 keeps up to five for each of types 0, 1 and 2.
     */
    fun initViewRecyclerAdapter(recyclerView: RecyclerView, viewTypes: Array<Int>, max: Int = 5) {
        val virtualLayoutManager = VirtualLayoutManager(requireContext())
        virtualLayoutManager.setLayoutViewFactory { ImageView(requireContext()) }
        val recycledViewPool = RecyclerView.RecycledViewPool()
        recycledViewPool.setMaxRecycledViews(0, max)
        viewTypes.forEach {
            recycledViewPool.setMaxRecycledViews(it, max)
        }
        //设置复用池
        recyclerView.setRecycledViewPool(recycledViewPool)

        recyclerView.layoutManager = virtualLayoutManager
        delegateAdapter = DelegateAdapter(virtualLayoutManager, false)

        recyclerView.adapter = delegateAdapter
        //空布局
        emptyViewAdapter =
            EmptyViewAdapter(
                requireContext(),
                FixLayoutHelper(FixLayoutHelper.BOTTOM_LEFT, 0, 0)
            )
        // The empty adapter is added to delegateAdapter here, so content adapters added later by
        // subclasses come after it.
        delegateAdapter.addAdapter(emptyViewAdapter)
        emptyViewAdapter.setOnItemChildClickListener { view, _, mainBean ->
            when (view.id) {
                // Passes the row's state so the subclass can choose what to retry; by default
                // onLoadingEmptyView does nothing.
                R.id.text_empty_execute -> onLoadingEmptyView(mainBean.type)
            }
        }
    }

    open fun onLoadingEmptyView(state: EmptyState) {

    }

    /**
     * 初始化viewModel
     */
    open fun initViewMode() {

    }

    /**
     * 加载中
     */
    fun showLoadEmptyView(emptyContent: EmptyContent = EmptyContent()) {
        val mainBean = MainBean<EmptyState, EmptyContent>(type = EmptyState.START)
        mainBean.data = emptyContent
        // setAddDataNew receives a fresh one-element list, so each call replaces whichever empty
        // state was showing before.
        emptyViewAdapter.setAddDataNew(mutableListOf(mainBean))
    }

    /**
     * 加载失败
     */
    fun showErrorEmptyView(emptyContent: EmptyContent = EmptyContent()) {
        val mainBean = MainBean<EmptyState, EmptyContent>(type = EmptyState.FAILURE)
        mainBean.data = emptyContent
        emptyViewAdapter.setAddDataNew(mutableListOf(mainBean))
    }

    /**
     * 加载数据为空
     */
    fun showNullEmptyView(emptyContent: EmptyContent = EmptyContent()) {
        val mainBean = MainBean<EmptyState, EmptyContent>(type = EmptyState.NULL)
        mainBean.data = emptyContent
        emptyViewAdapter.setAddDataNew(mutableListOf(mainBean))
    }

    /**
     * 隐藏空布局
     */
    fun hideEmptyView() {
        // The list is cleared in place and then notified, which removes the empty row without
        // handing the adapter a new list.
        emptyViewAdapter.data.clear()
        emptyViewAdapter.notifyDataSetChanged()
    }

    private var loadingDialog: LoadingDialog? = null

    private fun showLoadingView(content: String? = null) {
        // The dialog is created once and then reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext())
        }
        loadingDialog?.showLoading(content)
    }


    private fun hideLoadingView() {
        loadingDialog?.dismiss()
    }

    /**
     * 加载样式
     */
    fun handlerResponseLoading(
        status: HttpResponseStatus.Status,
        errorTip: String,
        isLoading: Boolean = true
    ) {
        // When isLoading is false, only FAILURE has any effect, and that effect is the toast.
        when (status) {
            HttpResponseStatus.Status.START -> {
                if (isLoading) {
                    showLoadingView()
                }
            }
            HttpResponseStatus.Status.SUCCESS -> {
                if (isLoading) {
                    hideLoadingView()
                }
            }
            HttpResponseStatus.Status.FAILURE -> {
                if (isLoading) {
                    hideLoadingView()
                }
                toast(errorTip)
            }

        }
    }


    /**
     * 页面对应的空布局加载
     */
    fun handlerResponseEmpty(
        status: HttpResponseStatus.Status,
        message: String,
        length: Int = 0,
        swipe: SwipeRefreshLayout? = null,
        emptyContent: EmptyContent = EmptyContent()
    ) {
        when (status) {
            HttpResponseStatus.Status.START -> {
                // length is the number of items already shown; a nonzero count keeps the existing
                // content instead of covering it. START always uses the default EmptyContent.
                if (length == 0) {
                    showLoadEmptyView()
                }
            }
            HttpResponseStatus.Status.SUCCESS -> {
                if (length == 0) {
                    showNullEmptyView(emptyContent)
                } else {
                    hideEmptyView()
                }
            }
            HttpResponseStatus.Status.FAILURE -> {
                if (length == 0) {
                    // The failure row gets its own label and the message instead of the caller's
                    // emptyContent. The refresh indicator is stopped and the message is toasted
                    // whether or not items exist.
                    showErrorEmptyView(EmptyContent("重新加载",message))
                }
                swipe?.setRefreshing(false)
                toast(message)
            }
        }
    }
}
