/*
 * Wraps a withdrawal limit configuration as the data of a BaseResponse.
 */
package cn.com.torrotec.main.mine.entity

import cn.com.torrotec.http.BaseResponse

data class WithdrawConfigResponse(
   val data: WithdrawConfigEntity
):BaseResponse()
