/*
 * Changes an activity's window: whether the layout root fits system windows, a transparent or
 * coloured status bar, and dark status-bar icons. Each call takes effect at once on the activity
 * passed in, and nothing is stored between calls.
 */
package cn.com.torrotec.utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 * 状态栏：透明、深色图标和颜色
 */
object StatusBarUtils {

    fun setRootViewFitsSystemWindows(activity: Activity, fits: Boolean) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Acts on the first child of the content frame, which is the inflated layout root, and
        // does nothing when that child is missing.
        content?.getChildAt(0)?.fitsSystemWindows = fits
    }

    fun setTranslucentStatus(activity: Activity) {
        // The window must draw the system bar background for the statusBarColor below to show.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = android.graphics.Color.TRANSPARENT
    }

    /**
     * 深色图标在 Android 6.0 以下不支持时返回 false
     */
    fun setStatusBarDarkTheme(activity: Activity, dark: Boolean): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        // Only the light-status-bar bit is set or cleared, and all other visibility flags are
        // kept.
        decor.systemUiVisibility = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        return true
    }

    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
