/*
 * Implements ARouter's ISyringe for HomeMemberActivity: inject copies the intent's "memberAction"
 * int extra into the target, using 0 when it is absent.
 */
package cn.com.torrotec.main.home.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HomeMemberActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        // Any target that is not a HomeMemberActivity throws ClassCastException.
        val substitute = target as HomeMemberActivity
        substitute.memberAction = substitute.intent.getIntExtra(
            "memberAction",
            0
        )
    }
}
