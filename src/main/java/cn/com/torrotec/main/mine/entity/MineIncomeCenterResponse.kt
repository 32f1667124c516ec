/*
 * Response whose data field holds one non-null IncomeCenter, on top of BaseResponse.
 */
package cn.com.torrotec.main.mine.entity

import cn.com.torrotec.http.BaseResponse

data class MineIncomeCenterResponse(
    val data: IncomeCenter
) : BaseResponse()
