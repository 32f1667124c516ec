/*
 * Extends BaseResponse and carries one WXPayEntity of payment parameters in data.
 */
package cn.com.torrotec.main.order.entity

import cn.com.torrotec.http.BaseResponse

data class WXPayResponse(val data: WXPayEntity) : BaseResponse()
