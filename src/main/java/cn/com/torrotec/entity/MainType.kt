/*
 * A single main-screen type, HOME, with a Chinese label in desc.
 */
package cn.com.torrotec.entity

enum class MainType(val desc: String) {
    HOME("首页")
}
