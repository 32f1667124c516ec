/*
 * BaseResponse subclass whose data field holds the list of child category items.
 */
package cn.com.torrotec.main.cate.entity

import cn.com.torrotec.http.BaseResponse

class CateChildResponse(
    val data: MutableList<CateChildEntity> = mutableListOf()
):BaseResponse()
