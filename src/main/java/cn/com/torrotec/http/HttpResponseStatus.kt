/*
 * Tracks a request's status and failure and derives a display tip from them.
 */
package cn.com.torrotec.http

import cn.com.torrotec.R
import cn.com.torrotec.app.BaseApplication

interface HttpResponseStatus {
    var status: Status

    val statusTip: String
        get() = when (status) {
            Status.START -> BaseApplication.INSTANCE.resources.getString(R.string.tip_start)
            Status.SUCCESS -> BaseApplication.INSTANCE.resources.getString(R.string.tip_success)
            Status.FAILURE -> exception?.message
                ?: BaseApplication.INSTANCE.resources.getString(R.string.unknown_error)
        }

    var exception: Throwable?

    enum class Status {
        START,
        SUCCESS,
        FAILURE
    }
}
