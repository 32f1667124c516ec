/*
 * A RecyclerView that opens a row's menu by scrolling the row's content left by the width of its
 * last child, keeping at most one row open. onTouchEvent records where a touch went down and
 * decides on release; closeMenu scrolls the open row back and can also be called from outside.
 */
package cn.com.torrotec.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView whose rows slide left to show a menu (the row's last child, e.g. delete)
 */
class SlideRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var downX = 0f
    private var openRow: View? = null

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> downX = e.x
            MotionEvent.ACTION_UP -> {
                val row = findChildViewUnder(e.x, e.y) as? ViewGroup
                val menu = row?.getChildAt(row.childCount - 1)
                // The row opens only when the finger moved left by more than half the menu width,
                // so a 200px menu needs a leftward move of over 100px. Any row already open is
                // closed first.
                if (row != null && menu != null && downX - e.x > menu.width / 2f) {
                    closeMenu()
                    row.scrollTo(menu.width, 0)
                    openRow = row
                } else if (e.x - downX > 0) {
                    closeMenu()
                }
            }
        }
        // The event is always passed on, so normal scrolling and item clicks still work alongside
        // the menu logic.
        return super.onTouchEvent(e)
    }

    fun closeMenu() {
        openRow?.scrollTo(0, 0)
        openRow = null
    }
}
