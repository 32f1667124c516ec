/*
 * Base activity that builds its view model in doBeforeInit and sets up a vlayout RecyclerView
 * whose first sub-adapter shows start, failure and empty states. It also turns HTTP status values
 * into a loading dialog, empty-state views and toasts. initViewRecyclerAdapter must run before any
 * empty-view method or handlerResponseEmpty, because emptyViewAdapter and delegateAdapter are
 * lateinit and assigned only there. The loading dialog needs no setup: it is created on first use
 * and then reused.
 */
package cn.com.torrotec.main.base

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseAbstractActivity
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.base.EmptyContent
import cn.com.torrotec.base.EmptyViewAdapter
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.http.HttpResponseStatus.Status
import cn.com.torrotec.main.dialog.LoadingDialog

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutViewFactory
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.FixLayoutHelper

/**
 * 对应 BaseAbstractActivity mvvm架构
 */

abstract class ViewModeActivity<ViewModel : BaseViewModel> :
    BaseAbstractActivity() {

    lateinit var viewModel: ViewModel

    private var loadingDialog: LoadingDialog? = null

    abstract fun viewModel(): ViewModel

    lateinit var emptyViewAdapter: EmptyViewAdapter

    lateinit var delegateAdapter: DelegateAdapter

    override fun doBeforeInit() {
        super.doBeforeInit()
        // Assigned before initViewMode so overrides of that hook can already use viewModel.
        viewModel = viewModel()
        initViewMode()
    }

    /**
     * Scoped to this activity, so repeated calls for the same class return the same instance. The
     * application-backed factory lets AndroidViewModel subclasses be built.
     */
    inline fun <reified VM : BaseViewModel> createViewModel(): VM =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(VM::class.java)


    open fun initViewMode() {}


    fun initViewRecyclerAdapter(
        recyclerView: RecyclerView,
        viewTypes: Array<Int>,
        max: Int = 5
    ) {
        val virtualLayoutManager = VirtualLayoutManager(this).apply {
            setLayoutViewFactory(object : LayoutViewFactory {
                override fun generateLayoutView(context: Context): View {
                    return ImageView(this@ViewModeActivity)
                }
            })
        }
        // Caps view type 0 plus every listed type at max. With the default 5 and viewTypes [1, 2],
        // types 0, 1 and 2 each keep at most five recycled views.
        val viewPool = RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(0, max)
            viewTypes.forEach {
                setMaxRecycledViews(it, max)
            }
        }
        recyclerView.setRecycledViewPool(viewPool)
        recyclerView.layoutManager = virtualLayoutManager
        delegateAdapter = DelegateAdapter(virtualLayoutManager, false)
        recyclerView.adapter = delegateAdapter
        // Pinned at offset (0, 0) from the bottom-left with marginTop 500, and added before any
        // content adapters the subclass appends.
        emptyViewAdapter = EmptyViewAdapter(
            this, FixLayoutHelper(FixLayoutHelper.BOTTOM_LEFT, 0, 0).apply {
                marginTop = 500
            })
        emptyViewAdapter.run {
            delegateAdapter.addAdapter(this)
            // Only the view with id text_empty_execute reacts; it passes the bean's EmptyState to
            // onLoadingEmptyView so a subclass can retry for that state.
            setOnItemChildClickListener { view, _, data ->
                when (view.id) {
                    R.id.text_empty_execute -> onLoadingEmptyView(data.type)
                }
            }
        }
    }

    open fun onLoadingEmptyView(state: EmptyState) {}

    /**
     * 显示加载loading
     */
    fun showLoadEmptyView(emptyContent: EmptyContent = EmptyContent()) {
        // Each show method hands the adapter a one-item list whose type selects the START, FAILURE
        // or NULL state and whose data carries the text.
        emptyViewAdapter.setAddDataNew(mutableListOf(MainBean<EmptyState, EmptyContent>(type = EmptyState.START).apply {
            data = emptyContent
        }))
    }

    fun showErrorEmptyView(emptyContent: EmptyContent= EmptyContent()) {
        emptyViewAdapter.setAddDataNew(mutableListOf(MainBean<EmptyState, EmptyContent>(type = EmptyState.FAILURE).apply {
            data = emptyContent
        }))
    }

    fun showNullEmptyView(emptyContent: EmptyContent= EmptyContent()) {
        emptyViewAdapter.setAddDataNew(mutableListOf(MainBean<EmptyState, EmptyContent>(type = EmptyState.NULL).apply {
            data = emptyContent
        }))
    }

    fun hideEmptyView() {
        // Clearing the list and notifying removes the empty-state item without touching the
        // content adapters.
        emptyViewAdapter.data.clear()
        emptyViewAdapter.notifyDataSetChanged()
    }

    fun showLoadingView(content: String? = null) {
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        loadingDialog?.showLoading(content)
    }

    fun hideLoadingView() {
        loadingDialog?.dismiss()
    }

    /**
     * With isLoading false the dialog is left alone, yet FAILURE still toasts errorTip.
     */
    fun handlerResponseLoading(status: Status, errorTip: String,isLoading:Boolean = true) {
        when (status) {
            Status.START -> if (isLoading)
            {showLoadingView()}
            Status.SUCCESS -> if (isLoading){
                hideLoadingView()}
            Status.FAILURE -> {
                if (isLoading){
                hideLoadingView()}
                toast(errorTip)
            }
        }
    }

    /**
     * length is the number of items already shown. Empty views replace content only when it is 0,
     * so a failed refresh of a full list shows just a toast. Any reply stops the swipe spinner.
     */
    fun handlerResponseEmpty(
        status: Status,
        message: String,
        length: Int = 0,
        swipe: SwipeRefreshLayout? = null,
        emptyContent: EmptyContent = EmptyContent()

        ) {
        // START uses a default EmptyContent, and FAILURE builds its own from message with execute
        // text 重新加载; only SUCCESS uses emptyContent. Example: FAILURE with length 0 shows the
        // error view, stops swipe and toasts; with length 3 it only stops swipe and toasts.
        when (status) {
            Status.START -> if (length==0){showLoadEmptyView()}
            Status.SUCCESS -> {
                if(length==0){
                    showNullEmptyView(emptyContent)
                }else{
                    hideEmptyView()
                }
                swipe?.setRefreshing(false)
            }
            Status.FAILURE -> {
                if (length==0){
                    showErrorEmptyView(EmptyContent(execute = "重新加载", message = message))
                }
                swipe?.setRefreshing(false)
            toast(message)}
        }
    }

}
