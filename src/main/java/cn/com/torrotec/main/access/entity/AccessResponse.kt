/*
 * The response's data wraps the user info, and either one may be null.
 */
package cn.com.torrotec.main.access.entity

import cn.com.torrotec.http.BaseResponse

/**
 * 登录、注册、绑定手机的返回
 */
data class AccessResponse(val data: AccessEntity?) : BaseResponse()

data class AccessEntity(val userinfo: UserInfoEntity?)
