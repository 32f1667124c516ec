/*
 * Reports request callbacks into LiveData by updating its current HttpResponse, or a new one, and
 * posting it from any thread.
 */
package cn.com.torrotec.http

import androidx.lifecycle.MutableLiveData

/**
 * ViewModel-LiveData --> 监听类（对网络请求返回的监听器进行重写）
 */
open class ViewModelSubscribeListener<Response : BaseResponse>(
    private val liveData: MutableLiveData<HttpResponse<Response>>?
) : SubscribeListener<Response> {

    override fun onStart() {
        // The held object is reused and only some fields change, so a success may keep an earlier
        // exception and a failure an earlier response; status tells which is current.
        val response = liveData?.value ?: HttpResponse()
        response.status = HttpResponseStatus.Status.START
        liveData?.postValue(response)
    }

    override fun onSuccess(resp: Response) {
        val response = liveData?.value ?: HttpResponse()
        response.status = HttpResponseStatus.Status.SUCCESS
        response.response = resp
        liveData?.postValue(response)
    }

    override fun onFailure(throwable: Throwable) {
        throwable.printStackTrace()
        val response = liveData?.value ?: HttpResponse()
        response.status = HttpResponseStatus.Status.FAILURE
        response.exception = throwable
        liveData?.postValue(response)
    }

}
