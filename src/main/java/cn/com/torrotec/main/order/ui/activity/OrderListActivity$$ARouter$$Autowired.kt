/*
 * Fills an OrderListActivity's orderStatus from the launching intent's "orderStatus" int extra,
 * falling back to 0 when the extra is missing, after fetching ARouter's SerializationService into
 * a field.
 */
package cn.com.torrotec.main.order.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrderListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is handed anything other than an
        // OrderListActivity.
        val target = `object` as OrderListActivity
        target.orderStatus = target.intent.getIntExtra(
            "orderStatus",
            0
        )
    }
}
