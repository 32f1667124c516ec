/*
 * Carries a mutable list of AddressEntity, empty by default, alongside the BaseResponse fields.
 */
package cn.com.torrotec.main.mine.entity

import cn.com.torrotec.http.BaseResponse

data class AddressListResponse (
    val data:MutableList<AddressEntity> = mutableListOf()
):BaseResponse()
