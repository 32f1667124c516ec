package cn.com.torrotec.main.cart.ui.activity

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseAbstractActivity
import cn.com.torrotec.main.cart.ui.fragment.CartFragment

/**
 * 购物车
 */
class CartActivity : BaseAbstractActivity() {


    override fun getLayoutResId(): Int = R.layout.activity_cart


    override fun initView() {
        // This uses add rather than replace, so it is skipped when a recreated activity already
        // holds the restored fragment. The true argument is passed to CartFragment.newInstance.
        if (supportFragmentManager.findFragmentById(R.id.frameLayout_cart) == null)
            supportFragmentManager.beginTransaction().add(R.id.frameLayout_cart,CartFragment.newInstance(true)).commit()
    }
}
