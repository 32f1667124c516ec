/*
 * Copies the "goodsId" and "goodsMember" extras from the activity's intent into its fields, with 0
 * and false when they are absent.
 */
package cn.com.torrotec.main.goods.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the activity's extras; ARouter finds this class by its name.
 */
class `GoodsDetailsActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Fails for any target that is not a GoodsDetailsActivity.
    val substitute = target as GoodsDetailsActivity
    substitute.goodsId = substitute.intent.getIntExtra("goodsId", 0)
    substitute.isMember = substitute.intent.getBooleanExtra("goodsMember", false)
  }
}
