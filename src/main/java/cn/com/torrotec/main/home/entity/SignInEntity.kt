/*
 * Holds one sign-in record: three ids/status codes and a numeric sign_time.
 */
package cn.com.torrotec.main.home.entity

data class SignInEntity(
    val id: Int,
    val sign_time: Long,
    val status: Int,
    val user_id: Int
)
