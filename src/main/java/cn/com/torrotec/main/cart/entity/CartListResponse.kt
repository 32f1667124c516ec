package cn.com.torrotec.main.cart.entity

import cn.com.torrotec.http.BaseResponse

/**
 * description :购物车列表
 */
data class CartListResponse(
    val data:MutableList<CartListEntity> = mutableListOf()
):BaseResponse()
