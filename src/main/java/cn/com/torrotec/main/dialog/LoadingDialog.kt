/*
 * Shows a modal loading dialog with a spinning image and a message. One RotateAnimation is built
 * when the dialog is constructed and reused for every showing. showLoading attaches that animation
 * after show(), and dismiss() clears it before closing, so the image spins only while the dialog
 * is up.
 */
package cn.com.torrotec.main.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import cn.com.torrotec.R

class LoadingDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    /**
     * Built once and shared by every showLoading call. Its pivot sits at the image centre, at 0.5
     * of the image's own width and height.
     */
    private val rotate: RotateAnimation
    init {
        rotate = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        rotate.interpolator = LinearInterpolator()
        // One turn of 0 to 359 degrees takes 1500 ms. The linear interpolator keeps the spin at a
        // constant speed.
        rotate.duration = 1500
        // An infinite repeat count loops until clearAnimation() is called.
        rotate.repeatCount = Animation.INFINITE
        rotate.fillAfter = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        // A touch outside the dialog does not close it, so only dismiss() or a cancel ends the
        // loading state.
        setCanceledOnTouchOutside(false)
    }

    override fun dismiss() {
        // The repeating animation is cleared first, so it does not keep running on the image after
        // the window is gone.
        stopRotate()
        super.dismiss()
    }

    private fun startRotate() {
        val image = findViewById<ImageView>(R.id.image_dialog_loading)
        image.animation = rotate
        image.startAnimation(rotate)
    }

    private fun stopRotate() {
        val image = findViewById<ImageView>(R.id.image_dialog_loading)
        // Only clears when the layout exists and an animation is attached, so dismiss() before
        // showLoading() does nothing.
        if (image?.animation != null) {
            image.clearAnimation()
        }
    }

    fun showLoading(content: String? = null) {
        // show() has to run first, because it triggers onCreate, which inflates the layout that
        // the findViewById calls below read.
        show()
        findViewById<ImageView>(R.id.image_dialog_loading).setImageResource(R.mipmap.ic_dialog_loading)
        // A null content falls back to the loading string resource.
        findViewById<TextView>(R.id.text_dialog_loading).text = content ?: context.resources.getString(R.string.loading)
        startRotate()
    }

}
