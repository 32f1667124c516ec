/*
 * Adds a list of MemberEntity, empty by default, to BaseResponse.
 */
package cn.com.torrotec.main.home.entity

import cn.com.torrotec.http.BaseResponse

data class MemberResponse(
    val data: List<MemberEntity> = mutableListOf()
) : BaseResponse()
