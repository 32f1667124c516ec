/*
 * Pairs the is_sing flag with the sign-in records, empty by default.
 */
package cn.com.torrotec.main.home.entity

data class SignInListEntity(
    val is_sing: Boolean,
    val list: MutableList<SignInEntity> = mutableListOf()
)
