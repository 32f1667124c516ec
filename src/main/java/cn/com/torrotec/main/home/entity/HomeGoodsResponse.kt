/*
 * Goods response; its paging flags are declared in the body, so equals, copy and toString ignore
 * them.
 */
package cn.com.torrotec.main.home.entity

import cn.com.torrotec.http.BaseResponse

data class HomeGoodsResponse(val data:HomeGoodsEntity):BaseResponse(){
    var loadMore: Boolean = false
    var hasMore: Boolean = true
}
