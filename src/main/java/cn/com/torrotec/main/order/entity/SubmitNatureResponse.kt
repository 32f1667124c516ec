/*
 * Wraps one SubmitNatureEntity as the data of a BaseResponse.
 */
package cn.com.torrotec.main.order.entity

import cn.com.torrotec.http.BaseResponse

data class SubmitNatureResponse(
        val data: SubmitNatureEntity
):BaseResponse()
