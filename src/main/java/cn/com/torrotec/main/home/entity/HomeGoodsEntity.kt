/*
 * Holds the list of goods items, which defaults to an empty list.
 */
package cn.com.torrotec.main.home.entity

data class HomeGoodsEntity(val list:List<GoodsListEntity> = ArrayList())
