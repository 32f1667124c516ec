/*
 * Response with a list of income entries; data defaults to an empty mutable list when it is not
 * passed.
 */
package cn.com.torrotec.main.mine.entity

import cn.com.torrotec.http.BaseResponse

data class MineIncomeListResponse(val data: MutableList<IncomeList> = mutableListOf()) : BaseResponse()
