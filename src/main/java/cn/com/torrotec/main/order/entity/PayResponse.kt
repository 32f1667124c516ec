/*
 * Wraps a single PayEntity as the data of a BaseResponse.
 */
package cn.com.torrotec.main.order.entity

import cn.com.torrotec.http.BaseResponse

data class PayResponse(
        val data: PayEntity
):BaseResponse()
