/*
 * Maps the error code of a WeChat pay response to success, cancel or failure and posts the result
 * on the default EventBus with no data. Every response closes the activity.
 */
package cn.com.torrotec.wxapi

import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.entity.PayResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付回调：支付结果以 PayResult 事件交给待支付页
 */
class WXPayEntryActivity : WXCallbackActivity() {

    override fun onResp(resp: BaseResp?) {
        // A null response, or one of another type, fails this check, so nothing is posted.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val result = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> PayResult.SUCCESS
                BaseResp.ErrCode.ERR_USER_CANCEL -> PayResult.CANCEL
                else -> PayResult.FAILURE
            }
            EventBus.getDefault().post(MainBean<PayResult, Any>(type = result))
        }
        finish()
    }
}
