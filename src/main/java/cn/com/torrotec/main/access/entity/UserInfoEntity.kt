package cn.com.torrotec.main.access.entity

import java.io.Serializable

/**
 * 用户信息（登录返回的 userinfo，也是 get_user_info 的 data）
 */
data class UserInfoEntity(
    val user_id: Int = 0,
    val username: String = "",
    var nickname: String = "",
    var mobile: String = "",
    var avatar: String = "",
    var score: Int = 0,
    var group_id: Int = 0,
    var group_name: String = "",
    val token: String = ""
) : Serializable
