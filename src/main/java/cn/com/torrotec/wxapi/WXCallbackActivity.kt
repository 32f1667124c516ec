/*
 * A base class for WeChat SDK callback activities. Every intent that arrives, whether at creation
 * or when the activity is reused, goes to the SDK, which calls back onReq or the subclass's
 * onResp. The activity finishes when the SDK cannot handle the intent or when a request arrives.
 */
package cn.com.torrotec.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调页：把微信交来的 Intent 交给 SDK，结果由 onResp 转交给等待的页面后关闭
 */
abstract class WXCallbackActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) = finish()
}
