package cn.com.torrotec.custom

import android.os.Handler
import android.os.Looper
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher

/**
 * Shows the texts in turn in the switcher, one every three seconds; the switcher's tag is the
 * index of the text shown.
 */
class AnimationTextSwitcher(private val switcher: TextSwitcher, private val texts: List<String>) {

    private val handler = Handler(Looper.getMainLooper())
    private var index = 0

    private val next = object : Runnable {
        override fun run() {
            // Wraps to the first text after the last one, so with three texts the index runs 0, 1,
            // 2, 0.
            index = (index + 1) % texts.size
            show()
            handler.postDelayed(this, 3000)
        }
    }

    private fun show() {
        switcher.tag = index
        switcher.setText(texts[index])
    }

    fun create(): AnimationTextSwitcher {
        if (texts.isEmpty()) return this
        switcher.inAnimation = AnimationUtils.loadAnimation(switcher.context, android.R.anim.fade_in)
        switcher.outAnimation = AnimationUtils.loadAnimation(switcher.context, android.R.anim.fade_out)
        show()
        // A single text never changes, so no rotation is scheduled. After this first post, the
        // runnable reposts itself every three seconds.
        if (texts.size > 1) handler.postDelayed(next, 3000)
        return this
    }
}
