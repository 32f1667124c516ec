/*
 * Reports this NestedScrollView's vertical scroll offset, scaled to 65 percent, to one optional
 * listener whenever the scroll position changes; with no listener set it scrolls as usual.
 */
package cn.com.torrotec.custom

import android.content.Context
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

/**
 *description NestedScrollView 用来监听滑动的距离
 */
class AnimationNestedScrollView : NestedScrollView {

    private var listener: OnAnimationScrollChangeListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    interface OnAnimationScrollChangeListener {
        fun onScrollChanged(dy: Float)
    }

    fun setOnAnimationScrollListener(listener: OnAnimationScrollChangeListener?) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Passes the absolute scrollY rather than t minus oldt, so at scrollY 200 the listener
        // receives 130f.
        listener?.onScrollChanged(scrollY * 0.65f)
    }

}
