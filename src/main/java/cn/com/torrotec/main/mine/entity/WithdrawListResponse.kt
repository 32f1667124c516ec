/*
 * Page of withdrawal records; data starts as an empty mutable list if not passed in.
 */
package cn.com.torrotec.main.mine.entity

import cn.com.torrotec.http.BaseResponse

data class WithdrawListResponse(
    val data: MutableList<WithdrawListEntity> = arrayListOf()
): BaseResponse()
