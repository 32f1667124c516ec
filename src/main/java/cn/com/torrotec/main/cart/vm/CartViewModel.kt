/*
 * Lets a cart screen start cart requests and observe their replies. Each method reads the current
 * user token and calls CartManager with a ViewModelSubscribeListener bound to that request's
 * LiveData. It then adds the returned Disposable to the view model's dispose container.
 */
package cn.com.torrotec.main.cart.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.cart.entity.CartListResponse
import cn.com.torrotec.main.cart.mode.CartManager

class CartViewModel (application: Application): BaseViewModel(application){

    private val cartManager = CartManager()

    val cartListDataLiveData =  MutableLiveData<HttpResponse<CartListResponse>>()

    /**
     * 修改商品数量
     */
    val cartUpdateNumDataLiveData =  MutableLiveData<HttpResponse<BaseResponse>>()

    /**
     * 购物车删除
     */
    val cartDeleteDataLiveData =  MutableLiveData<HttpResponse<BaseResponse>>()

    /**
     * 购物车列表
     */
    fun cartList(){
        getDispose().add(cartManager.cartList(BaseApplication.userToken(), object : ViewModelSubscribeListener<CartListResponse>(cartListDataLiveData){}))
    }

    /**
     *  修改商品列表数量
     */
    fun cartUpdateNum(shopCartId:String,num:String,updated:()->Unit = {}){
        // updated runs for this request's own success, so each row applies its own reply.
        getDispose().add(cartManager.cartUpdateNum(BaseApplication.userToken(),shopCartId,num, object : ViewModelSubscribeListener<BaseResponse>(cartUpdateNumDataLiveData){
            // super.onSuccess runs first, keeping the listener's handling of the shared
            // cartUpdateNumDataLiveData, and only then the row's callback. By default updated does
            // nothing.
            override fun onSuccess(resp: BaseResponse) { super.onSuccess(resp); updated() }
        }))
    }

    /**
     *  删除购物车列表
     */
    fun cartDelete(shopCartIds:List<String>){
        // toList takes the ids at call time, so the caller can change its own list afterwards
        // without affecting this request.
        getDispose().add(cartManager.cartDelete(BaseApplication.userToken(),shopCartIds.toList(), object : ViewModelSubscribeListener<BaseResponse>(cartDeleteDataLiveData){}))
    }

}
