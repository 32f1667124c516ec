/*
 * Shows a short toast from any context passed in, using its application context.
 */
package cn.com.torrotec.utils

import android.content.Context
import android.widget.Toast

/**
 * 短提示
 */
object ToastUtils {

    fun showShort(context: Context, message: String) {
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }
}
