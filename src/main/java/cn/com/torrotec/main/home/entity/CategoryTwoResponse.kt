/*
 * Wraps one required CategoryTwo as the data of a BaseResponse, with no default.
 */
package cn.com.torrotec.main.home.entity

import cn.com.torrotec.http.BaseResponse

data class CategoryTwoResponse(val data: CategoryTwo ): BaseResponse()
