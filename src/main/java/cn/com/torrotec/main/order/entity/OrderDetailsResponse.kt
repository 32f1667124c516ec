/*
 * Carries one OrderDetailsEntity as data, along with whatever BaseResponse holds.
 */
package cn.com.torrotec.main.order.entity

import cn.com.torrotec.http.BaseResponse

data class OrderDetailsResponse(val data: OrderDetailsEntity) : BaseResponse()
