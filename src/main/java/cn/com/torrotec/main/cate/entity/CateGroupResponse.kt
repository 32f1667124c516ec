/*
 * BaseResponse subclass whose data field holds the list of category groups.
 */
package cn.com.torrotec.main.cate.entity

import cn.com.torrotec.http.BaseResponse

class CateGroupResponse(
    val data: MutableList<CateGroupEntity> = mutableListOf()
) : BaseResponse()
