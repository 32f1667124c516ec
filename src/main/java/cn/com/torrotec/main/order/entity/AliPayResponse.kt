/*
 * Adds a single string field, data, to BaseResponse.
 */
package cn.com.torrotec.main.order.entity

import cn.com.torrotec.http.BaseResponse

data class AliPayResponse(val data: String) : BaseResponse()
