/*
 * Adapters pass each constant's ordinal as the view type, not the value argument.
 */
package cn.com.torrotec.main.goods.adpter

enum class GVT(value: Int) {
    /**
     * 列表
     */
    GOODS_LIST(1),
    GOODS_DETAILS(2),
    GOODS_CONTENT(3),
    GOODS_BOTTOM(4)
}
