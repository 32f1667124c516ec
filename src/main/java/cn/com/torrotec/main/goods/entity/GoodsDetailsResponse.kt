/*
 * Wraps one GoodsDetailsEntity as the data payload of a BaseResponse.
 */
package cn.com.torrotec.main.goods.entity

import cn.com.torrotec.http.BaseResponse

data class GoodsDetailsResponse(
        val data: GoodsDetailsEntity
): BaseResponse(){

}
