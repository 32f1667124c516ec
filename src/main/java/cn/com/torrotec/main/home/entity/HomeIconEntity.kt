/*
 * One home icon entry with an image, a title, an id and an integer type code.
 */
package cn.com.torrotec.main.home.entity

data class HomeIconEntity(val image:String,val title:String,val id:Int,val type:Int)
