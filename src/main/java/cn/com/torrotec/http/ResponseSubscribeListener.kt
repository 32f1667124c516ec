/*
 * Sits between a request and a SubscribeListener, turning non-1 response codes and thrown failures
 * into ResponseException callbacks and announcing HTTP 401 on the EventBus.
 */
package cn.com.torrotec.http

import cn.com.torrotec.entity.Error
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
        // Only code 1 counts as success; a business code of 401 here goes straight to the listener
        // without posting the event.
        if (resp.code != 1) {
            listener.onFailure(ResponseException(resp.code, resp.msg))
        } else {
            listener.onSuccess(resp)
        }
    }

    open fun onFailure(throwable: Throwable) {
        val e = ExceptionHandle.handleThrowable(throwable)
        if (e.code == ExceptionHandle.HTTP_401) {
            EventBus.getDefault()
                .post(MainBean<Error, Any>(type = Error.ERROR_401))
        }
        listener.onFailure(e)
    }

}
