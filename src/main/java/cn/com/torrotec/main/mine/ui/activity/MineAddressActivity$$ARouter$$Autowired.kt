/*
 * Copies the "addressType" intent extra into MineAddressActivity.type when ARouter injects the
 * activity, with 0 when the extra is absent.
 */
package cn.com.torrotec.main.mine.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MineAddressActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if any other target is passed.
        val activity = target as MineAddressActivity
        activity.type = activity.intent.getIntExtra("addressType", 0 )
    }
}
