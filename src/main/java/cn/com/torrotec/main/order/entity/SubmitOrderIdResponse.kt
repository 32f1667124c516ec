/*
 * Extends BaseResponse and carries the newly submitted order's id in data.
 */
package cn.com.torrotec.main.order.entity

import cn.com.torrotec.http.BaseResponse

data class SubmitOrderIdResponse(val data: SubmitOrderIdEntity) : BaseResponse()
