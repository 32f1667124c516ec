/*
 * Holds a mutable list of CollectionListEntity, empty unless supplied, on BaseResponse.
 */
package cn.com.torrotec.main.mine.entity

import cn.com.torrotec.http.BaseResponse

data class CollectionListResponse(
        val data: MutableList<CollectionListEntity> = mutableListOf()
): BaseResponse()
