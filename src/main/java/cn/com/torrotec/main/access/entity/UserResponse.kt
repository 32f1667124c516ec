package cn.com.torrotec.main.access.entity

import cn.com.torrotec.http.BaseResponse

/**
 * 用户信息的返回
 */
data class UserResponse(val data: UserInfoEntity) : BaseResponse()
