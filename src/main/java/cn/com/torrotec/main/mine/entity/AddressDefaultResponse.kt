/*
 * Wraps one AddressEntity as data alongside the fields inherited from BaseResponse.
 */
package cn.com.torrotec.main.mine.entity

import cn.com.torrotec.http.BaseResponse

data class AddressDefaultResponse (
    val data: AddressEntity
):BaseResponse()
