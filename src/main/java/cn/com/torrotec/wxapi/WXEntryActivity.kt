/*
 * Turns a WeChat login response into an AuthResult event on the default EventBus, with the auth
 * code as data. OK maps to success, user cancel maps to cancel, and every other error code maps to
 * failure. Every response closes the activity, including responses that are not login responses.
 */
package cn.com.torrotec.wxapi

import cn.com.torrotec.entity.AuthResult
import cn.com.torrotec.entity.MainBean
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus

/**
 * 微信回调：登录授权的结果以 AuthResult 事件（data 为授权 code）交给登录页
 */
class WXEntryActivity : WXCallbackActivity() {

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            val result = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> AuthResult.SUCCESS
                BaseResp.ErrCode.ERR_USER_CANCEL -> AuthResult.CANCEL
                else -> AuthResult.FAILURE
            }
            EventBus.getDefault().post(MainBean(type = result, data = resp.code))
        }
        finish()
    }
}
