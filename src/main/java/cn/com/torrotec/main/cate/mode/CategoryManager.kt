/*
 * Connects the Observables from CategoryApi to the caller's listener. Each method wraps the
 * listener in a ResponseSubscribeListener and hands both to the base class's subscribe. It returns
 * the resulting Disposable so the caller can dispose of the request.
 */
package cn.com.torrotec.main.cate.mode

import cn.com.torrotec.http.BaseAbstractManager
import cn.com.torrotec.http.ResponseSubscribeListener
import cn.com.torrotec.http.SubscribeListener
import cn.com.torrotec.main.cate.entity.CateChildResponse
import cn.com.torrotec.main.cate.entity.CateGroupResponse

import io.reactivex.disposables.Disposable

class CategoryManager : BaseAbstractManager<CategoryApi>(CategoryApi::class.java) {

    /**
     * 商品分组
     */
    fun cateGroup(listener: SubscribeListener<CateGroupResponse>): Disposable {
        return subscribe(apiService.cateGroup(), ResponseSubscribeListener(listener))
    }

    /**
     * 分组字类
     */
    fun cateChild(id: Int, listener: SubscribeListener<CateChildResponse>): Disposable {
        // The Int id is converted to a String because CategoryApi declares its query parameter as
        // String.
        return subscribe(apiService.cateChild(id.toString()), ResponseSubscribeListener(listener))
    }

}
