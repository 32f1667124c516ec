package cn.com.torrotec.http

import cn.com.torrotec.main.host.entity.ConfigResponse
import cn.com.torrotec.main.mine.entity.AddressDefaultResponse
import cn.com.torrotec.main.order.entity.AliPayResponse
import cn.com.torrotec.main.order.entity.WXPayResponse

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class BaseAbstractManager<ApiService : BaseApiService>(apiServiceClass: Class<ApiService>) {

    /**
     * One API client is built per manager instance, against the base URL that the "shop.url"
     * system property sets (the shop server by default).
     */
    protected val apiService =
        HttpServiceFactory.create(apiServiceClass, System.getProperty("shop.url", "https://www.shop.example"))

    private fun <Response : BaseResponse> observeOnMain(): ObservableTransformer<Response, Response> {
        return ObservableTransformer {
            // The request runs on the IO scheduler and results are delivered to the main thread,
            // so listener callbacks can touch views.
            it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * rx 处理,使得监听事件在主线程中，发射数据在非主线程中
     */
    protected fun <Response : BaseResponse> subscribe(
        observable: Observable<Response>,
        listener: ResponseSubscribeListener<Response>
    ): Disposable {
        // doOnSubscribe is placed after compose, so onStart runs on the subscribing thread.
        // onSuccess and onFailure are delivered on the main thread because of observeOn. The
        // returned Disposable should be kept and disposed to stop callbacks after the screen goes
        // away.
        return observable.compose(observeOnMain<Response>())
            .doOnSubscribe { listener.onStart() }
            .subscribe({ listener.onSuccess(it) }, { listener.onFailure(it) })
    }

    fun configValue(name: Array<String>, listener: SubscribeListener<ConfigResponse>): Disposable {
        // Each wrapper adapts a SubscribeListener into a ResponseSubscribeListener and returns the
        // subscription so callers can cancel it.
        return subscribe(apiService.configValue(name), ResponseSubscribeListener(listener))
    }

    fun addressDefault(
        token: String,
        listener: SubscribeListener<AddressDefaultResponse>
    ): Disposable {
        return subscribe(apiService.addressDefault(token), ResponseSubscribeListener(listener))
    }

    fun goodsAddCart(
        token: String,
        goodsId: String,
        num: String,
        specsId: String,
        userId: String,
        listener: SubscribeListener<BaseResponse>
    ): Disposable {
        return subscribe(
            apiService.goodsAddCart(token, goodsId, num, specsId, userId),
            ResponseSubscribeListener(listener)
        )
    }

    fun addGoodsCollection(
        token: String,
        goodsId: String,
        listener: SubscribeListener<BaseResponse>
    ): Disposable {
        return subscribe(apiService.addGoodsCollection(token, goodsId), ResponseSubscribeListener(listener))
    }

    fun wxPay(token: String, orderId: String, listener: SubscribeListener<WXPayResponse>): Disposable {
        return subscribe(apiService.wxPay(token, orderId), ResponseSubscribeListener(listener))
    }

    fun aliPay(token: String, orderId: String, listener: SubscribeListener<AliPayResponse>): Disposable {
        return subscribe(apiService.aliPay(token, orderId), ResponseSubscribeListener(listener))
    }
}
