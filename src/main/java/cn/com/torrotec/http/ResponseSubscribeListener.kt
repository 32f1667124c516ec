package cn.com.torrotec.http

import cn.com.torrotec.entity.MainBean

import org.greenrobot.eventbus.EventBus

/**
 * 网络返回 --> 监听类（对网络请求的缓一层，统一错误处理）
 */
open class ResponseSubscribeListener<Response : BaseResponse>(private val listener: SubscribeListener<Response>) {

    open fun onStart() {
        listener.onStart()
    }

    open fun onSuccess(resp: Response) {
        val response = HttpResponse<Response>()
        // The server marks success with code 1. Any other code, even on a 2xx reply, goes to
        // onFailure with the server's code and msg.
        if (resp.code != 1) {
            response.status = HttpResponseStatus.Status.FAILURE
            val e = ResponseException(resp.code, resp.msg)
            response.exception = e
            listener.onFailure(e)
        } else {
            response.status = HttpResponseStatus.Status.SUCCESS
            response.response = resp
            listener.onSuccess(resp)
        }
    }

    open fun onFailure(throwable: Throwable) {
        val response = HttpResponse<Response>()
        response.status = HttpResponseStatus.Status.FAILURE
        val e = ExceptionHandle.handleThrowable(throwable)
        response.exception = e
        // This is the HTTP status from HttpException. A body-level 401 seen in onSuccess does not
        // post this event.
        if (e.code == 401) {
            EventBus.getDefault()
                .post(MainBean<cn.com.torrotec.entity.Error, Any>(type = cn.com.torrotec.entity.Error.ERROR_401))
        }
        listener.onFailure(e)
    }

}
