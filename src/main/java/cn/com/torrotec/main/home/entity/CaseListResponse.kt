package cn.com.torrotec.main.home.entity

import cn.com.torrotec.http.BaseResponse

/**
 * Data has no default, so a response needs a present case list. loadMore sits outside the
 * constructor and marks a page after the first.
 */
data class CaseListResponse(
        val data: CaseListEntity
) :BaseResponse() {
    var loadMore: Boolean = false
}
