/*
 * Callbacks for a request's start, success and failure; each defaults to doing nothing.
 */
package cn.com.torrotec.http

interface SubscribeListener<Response : BaseResponse> {

    /**
     * 请求开始
     */
    fun onStart() {

    }

    /**
     * 请求成功
     */
    fun onSuccess(resp: Response) {

    }

    /**
     * 请求失败
     */
    fun onFailure(throwable: Throwable) {

    }
}
