/*
 * Gives fragments a shared lifecycle: it inflates the subclass layout, keeps EventBus registered
 * from onViewCreated to onDestroyView, and splits loading between initData on the first onResume
 * and onRefreshLoad on each later one. EventBus rejects a class with no subscriber method, so the
 * empty @Subscribe method lets subclasses register without declaring their own. onStop hides the
 * soft keyboard if a focused view holds a window.
 */
package cn.com.torrotec.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseAbstractFragment : Fragment(),
    View.OnTouchListener {

    private var rootView: View? = null

    /**
     * Held per instance, so a recreated fragment object starts false again and runs initData
     * again.
     */
    private var isFirstLoad = false

    abstract fun getLayoutResId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (rootView == null) {
            inflater.inflate(getLayoutResId(), container, false)
        } else rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //注册事件分发
        EventBus.getDefault().register(this)
        //设置空监听，防止点击穿透
        view.setOnTouchListener(this)
        doBeforeInit()
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstLoad) {
            initData()
            // Set after initData, so every later resume goes to onRefreshLoad.
            isFirstLoad = true
        } else {
            onRefreshLoad()
        }
    }

    open fun initView() {}

    open fun initData() {}

    open fun doBeforeInit() {}

    open fun onRefreshLoad() {}

    override fun onStop() {
        super.onStop()
        val inputManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val localView = requireActivity().currentFocus
        if (inputManager != null && inputManager.isActive && localView != null) {
            if (localView.windowToken != null) {
                inputManager.hideSoftInputFromWindow(localView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering together with the view lets a view rebuilt from the back stack register
        // again in onViewCreated without EventBus rejecting a duplicate registration.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Toast短时间显示
     *
     * @param message message
     */
    fun toast(message: String) {
        ToastUtils.showShort(requireContext(), message)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Consuming every touch on the root keeps taps from reaching views beneath this fragment.
        return true
    }

    /**
     * 订阅EventBus分发事件
     *
     * @param eventBus MainBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(eventBus: MainBean<*, *>) {}

}
