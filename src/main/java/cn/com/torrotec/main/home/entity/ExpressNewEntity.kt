/*
 * Immutable pair of an integer id and a title string.
 */
package cn.com.torrotec.main.home.entity

data class ExpressNewEntity(val id: Int, val title: String)
