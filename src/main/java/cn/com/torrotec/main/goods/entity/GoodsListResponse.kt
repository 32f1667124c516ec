/*
 * Wraps a list of GoodsListEntity in a BaseResponse; data defaults to an empty list.
 */
package cn.com.torrotec.main.goods.entity

import cn.com.torrotec.http.BaseResponse

data class GoodsListResponse(
        val data: List<GoodsListEntity> = arrayListOf()
) : BaseResponse() {

}
