/*
 * Wraps bulletins in a BaseResponse; data defaults to an empty list when omitted.
 */
package cn.com.torrotec.main.home.entity

import cn.com.torrotec.http.BaseResponse

data class BulletinListResponse(
        val data: List<BulletinListEntity> = mutableListOf()
): BaseResponse()
