/*
 * Response whose data field holds a single non-null MineShareEntity, on top of BaseResponse.
 */
package cn.com.torrotec.main.mine.entity

import cn.com.torrotec.http.BaseResponse

data class MineShareResponse(
    val data: MineShareEntity
) : BaseResponse()
