/*
 * Holds a mutable list of order entries, empty by default, plus two paging flags kept outside
 * equals.
 */
package cn.com.torrotec.main.order.entity

import cn.com.torrotec.http.BaseResponse

data class OrderListResponse(
    val data: MutableList<OrderListEntity> = ArrayList()
) : BaseResponse() {
    var hasMore: Boolean = true
    var loadMore: Boolean = false
}
