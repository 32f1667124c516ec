package cn.com.torrotec.main.cate.adapter

/**
 * ViewType
 */
enum class CVT(value: Int) {
    /**
     * 分类名称
     */
    CATEGORY_GROUP(1),

    /**
     * 分类子商品
     */
    CATEGORY_CHILD(2)
}
