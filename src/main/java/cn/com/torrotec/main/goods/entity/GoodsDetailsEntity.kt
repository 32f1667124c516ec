/*
 * Holds one product's detail fields. Most prices are strings, but the member discount price is a
 * Double.
 */
package cn.com.torrotec.main.goods.entity

data class GoodsDetailsEntity(
    val banner_images: String,
    val content: String,
    val experience_price: String,
    val id: Int,
    val is_specifications: Int,
    val label_ids: String,
    val stock: Int,
    val label_name: List<String>,
    val member_discount: Int,
    val member_discount_price: Double,
    val member_price: String,
    val price: String,
    val sales_volume: Int,
    val title: String,
    var group_name: String = ""
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; it stays null
     * until assigned.
     */
    var specifications: GoodsSpecsEntity? = null
}
