/*
 * Holds CharityListEntity items in data, which defaults to an empty mutable list.
 */
package cn.com.torrotec.main.home.entity

import cn.com.torrotec.http.BaseResponse

data class CharityListResponse(val data: MutableList<CharityListEntity> = mutableListOf()) : BaseResponse()
