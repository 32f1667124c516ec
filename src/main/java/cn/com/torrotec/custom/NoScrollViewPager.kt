/*
 * A ViewPager whose swipe handling can be switched off and whose page changes by code can skip the
 * slide animation; both flags are plain fields read on every touch event or page change.
 */
package cn.com.torrotec.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swipe and page-switch animation can be turned off
 */
class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var noScroll = false
    private var scrollAnim = true

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    fun setScrollAnim(scrollAnim: Boolean) {
        this.scrollAnim = scrollAnim
    }

    /**
     * The one-argument form always passes scrollAnim on, so while it is false a call such as
     * setCurrentItem(2) jumps straight to page 2 with no slide.
     */
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, scrollAnim)
    }

    /**
     * When noScroll is true, both touch methods return false without calling the superclass, so
     * the pager neither takes over a drag nor pages.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !noScroll && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = !noScroll && super.onTouchEvent(ev)
}
