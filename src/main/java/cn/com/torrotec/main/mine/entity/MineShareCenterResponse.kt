/*
 * Response whose data field holds one non-null MineShareCenterEntity, on top of BaseResponse.
 */
package cn.com.torrotec.main.mine.entity

import cn.com.torrotec.http.BaseResponse

data class MineShareCenterResponse(
    val data: MineShareCenterEntity
) : BaseResponse()
