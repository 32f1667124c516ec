/*
 * Wraps one SubmitGoodsEntity as the data of a BaseResponse.
 */
package cn.com.torrotec.main.order.entity

import cn.com.torrotec.http.BaseResponse

data class SubmitGoodsResponse(
        val data: SubmitGoodsEntity
):BaseResponse()
