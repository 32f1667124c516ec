/*
 * One goods item; every price and discount field is a string, so callers must parse it before
 * doing arithmetic.
 */
package cn.com.torrotec.main.home.entity

data class GoodsListEntity(val experience_price:String, val id:Int,
                           val image:String, val member_discount_price:String,
                           val member_discount:String, val price:String,
                           val title:String)
