package cn.com.torrotec.main.home.entity

import cn.com.torrotec.http.BaseResponse

/**
 * Data has no default, so a response needs a present case list.
 */
data class CaseListResponse(
        val data: CaseListEntity
) :BaseResponse() {
}
