/*
 * Wraps the goods-specifications list from the API, defaulting to an empty list.
 */
package cn.com.torrotec.main.goods.entity

import cn.com.torrotec.http.BaseResponse

data class GoodsSpecsResponse(val data: MutableList<GoodsSpecsEntity> = arrayListOf()) : BaseResponse()
