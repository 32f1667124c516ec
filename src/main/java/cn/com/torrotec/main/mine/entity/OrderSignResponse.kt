/*
 * Response whose data field holds one non-null OrderSignEntity, on top of BaseResponse.
 */
package cn.com.torrotec.main.mine.entity

import cn.com.torrotec.http.BaseResponse

data class OrderSignResponse(
    val data: OrderSignEntity
) : BaseResponse()
