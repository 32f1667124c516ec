/*
 * Describes one collected goods item: ids, image, title and prices, which are strings except
 * member_discount_price, a Double.
 */
package cn.com.torrotec.main.mine.entity

data class CollectionListEntity (
        val id: Int,
        val goods_id: Int,
        val experience_price: String,
        val image: String,
        val member_discount: Int,
        val member_discount_price: Double,
        val member_price: String,
        val price: String,
        val title: String
)
