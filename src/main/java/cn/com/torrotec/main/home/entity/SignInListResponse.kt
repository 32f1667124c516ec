/*
 * Adds one SignInListEntity under data, with no default, to BaseResponse.
 */
package cn.com.torrotec.main.home.entity

import cn.com.torrotec.http.BaseResponse

data class SignInListResponse(
    val data: SignInListEntity
) : BaseResponse()
