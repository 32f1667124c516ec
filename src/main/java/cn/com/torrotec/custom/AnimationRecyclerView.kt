/*
 * Tracks this RecyclerView's total vertical scroll from per-event deltas and hands it, scaled to
 * 65 percent, to one optional listener.
 */
package cn.com.torrotec.custom

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class AnimationRecyclerView : RecyclerView {

    private var listener: OnAnimationScrollListener? = null

    // 累计的纵向滑动距离
    private var scrolledY: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    interface OnAnimationScrollListener {
        fun onScrolled(dy: Float)
    }

    fun setOnAnimationScrollListener(listener: OnAnimationScrollListener?) {
        this.listener = listener
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // Summing deltas yields an offset. For example, dy 30 then -10 leaves 20, which is
        // reported as 13f.
        scrolledY += dy
        listener?.onScrolled(scrolledY * 0.65f)
    }
}
