package cn.com.torrotec.entity

/**
 * ADD is the only value, so a when over this type has one branch.
 */
enum class CartState {
    // 是否加入购物车
    // ADD 添加
    ADD
}
