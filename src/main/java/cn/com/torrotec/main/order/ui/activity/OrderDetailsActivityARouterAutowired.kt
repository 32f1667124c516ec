/*
 * Copies the "orderId" Int extra from the target activity's Intent into
 * OrderDetailsActivity.orderId, using 0 when the extra is absent.
 */
package cn.com.torrotec.main.order.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by the name "<Activity>$$ARouter$$Autowired"
class `OrderDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be an OrderDetailsActivity, or this cast throws ClassCastException.
        val substitute = target as OrderDetailsActivity
        substitute.orderId = substitute.intent.getIntExtra("orderId", 0)
    }
}
