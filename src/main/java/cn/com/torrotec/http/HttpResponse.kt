/*
 * Holds one request's status, failure and parsed body for LiveData observers.
 */
package cn.com.torrotec.http

class HttpResponse<Response : BaseResponse> : HttpResponseStatus {
    override var status = HttpResponseStatus.Status.START
    override var exception: Throwable? = null
    var response: Response? = null
}
