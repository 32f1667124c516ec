package cn.com.torrotec.entity

import cn.com.torrotec.R

import java.io.Serializable

/**
 * @property name 头部/底部导航的文字描述
 * @property badge 底部导航消息
 * @property type 不同Fragment的类型
 * @property icon drawable类型
 * @property data bottomNavigation的数据封装类型
 */
data class MainBean<T : Enum<*>, E> constructor(
    val name: Int = R.string.app_text,
    val badge: Int = 0,
    val icon: Int = 0,
    val type: T,
    var data: E? = null
) : Serializable
