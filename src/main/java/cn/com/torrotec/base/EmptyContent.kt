/*
 * Holds the two texts shown by the empty view: an action label and a message.
 */
package cn.com.torrotec.base

data class EmptyContent(var execute : String ="重新加载",var message : String="暂无数据")
