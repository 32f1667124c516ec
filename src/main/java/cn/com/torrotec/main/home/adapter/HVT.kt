/*
 * Home section view types; adapters use ordinals, so HOME_ACTION_IMAGE yields 4.
 */
package cn.com.torrotec.main.home.adapter

/**
 * overview：
 * 1、首页
 */
enum class HVT(value: Int) {
    HOME_SEARCH(1),
    HOME_BANNER(2),
    HOME_CATEGORY(3),
    HOME_BULLETIN(4),
    HOME_ACTION_IMAGE(5),
    HOME_GOODS(6),
    HOME_TITLE(7)
}
