/*
 * Collects a withdrawal request and enables submission only when all six input fields hold text.
 * The screen's mode comes from the "actionType" intent extra, which picks both the config request
 * in initData and the submit call (addStoreCash or addCash). Config responses reach fillData
 * through withdrawConfigDataLiveData, and the isWithdrawTotal flag carries a "withdraw all" tap
 * across that asynchronous round trip. The flag must be set before initData is called again, and
 * fillData clears it after each successful config load.
 */
package cn.com.torrotec.main.mine.ui.activity

import android.text.Editable

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.com.torrotec.R
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.mine.entity.WithdrawConfigEntity
import cn.com.torrotec.main.mine.entity.WithdrawEntity
import cn.com.torrotec.main.mine.vm.WithdrawViewModel
import cn.com.torrotec.utils.BankUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.functions.Function6

import kotlinx.android.synthetic.main.activity_mine_withdraw.*

class MineWithdrawActivity : ViewModeActivity<WithdrawViewModel>() {
    // Set only by the withdraw-all button, so that the next successful config response also fills
    // the amount field.
    private var isWithdrawTotal: Boolean = false
    // Read from the intent on every access and 1 when the extra is absent. Any value other than 1
    // or 2 sends no config request, and submit then builds the entity but calls nothing.
    private val mType: Int
        get() = intent.getIntExtra("actionType", 1)

    override fun viewModel(): WithdrawViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(WithdrawViewModel::class.java)

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_mine_withdraw
    }

    override fun initView() {
        image_withdraw_back.setOnClickListener {
            finish()
        }
        val name = RxTextView.textChanges(edit_withdraw_name)
        val phone = RxTextView.textChanges(edit_withdraw_phone)
        val bankName = RxTextView.textChanges(edit_withdraw_bank_name)
        val bank = RxTextView.textChanges(edit_withdraw_bank)
        val bankSure = RxTextView.textChanges(edit_withdraw_bank_sure)
        val money = RxTextView.textChanges(edit_withdraw_money)
        // combineLatest emits only after each of the six text streams has emitted. The result is
        // true only if every field is non-empty, so five filled fields and an empty amount give
        // false and keep submit disabled.
        val disposable = Observable.combineLatest(
            name,
            phone,
            bankName,
            bank,
            bankSure,
            money,
            Function6<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean> { t1, t2, t3, t4, t5, t6 ->
                t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty() && t4.isNotEmpty() && t5.isNotEmpty() && t6.isNotEmpty()
            }).subscribe { result ->
            text_withdraw_submit.isEnabled = result
        }
        // The subscription is kept in the view model's dispose() collection rather than in a field
        // of this activity.
        viewModel.dispose().add(disposable)
        // The mode is passed on under the same "actionType" key, so the list screen queries the
        // matching history.
        text_withdraw_details.setOnClickListener {
            //提现审核明细
            ARouter.getInstance()
                .build("/main/mine/ui/activity/MineWithdrawListActivity")
                .withInt("actionType", mType)
                .navigation()
        }
        text_withdraw_total.setOnClickListener {
            //全部提现
            isWithdrawTotal = true
            // Reloads the config; the flag makes the observer show loading and fillData copy
            // max_price into the amount field.
            initData()
        }
        text_withdraw_submit.setOnClickListener {
            //提交审核
            if (edit_withdraw_bank.text.toString() != edit_withdraw_bank_sure.text.toString()) {
                toast("确认银行卡号错误")
                return@setOnClickListener
            }
            // The card number is checked by BankUtils; the result is only logged.
            val bankEntity = BankUtils(edit_withdraw_bank.text.toString())
            LogUtils.e(bankEntity)
            val entity = WithdrawEntity(
                edit_withdraw_name.text.toString(),
                edit_withdraw_phone.text.toString(),
                edit_withdraw_bank_name.text.toString(),
                edit_withdraw_bank.text.toString(),
                edit_withdraw_money.text.toString()
            )
            // Mode 1 submits through addStoreCash and mode 2 through addCash, both with the same
            // entity.
            if (mType == 1) {
                viewModel.addStoreCash(entity)
            } else if (mType == 2) {
                viewModel.addCash(entity)
            }
        }
    }

    override fun initViewMode() {
        viewModel.withdrawConfigDataLiveData.observe(this, Observer {
            // Loading feedback is shown only for the withdraw-all reload and not for the first
            // config load.
            if (isWithdrawTotal) {
                //全部提现值变化
                handlerResponseLoading(it.status, it.statusTip)
            }
            // fillData runs only on SUCCESS with non-null data, so a failed response leaves the
            // label and the flag unchanged.
            if (it.status != HttpResponseStatus.Status.SUCCESS) {
                return@Observer
            }
            val configEntity = it.response?.data
            if (configEntity != null) {
                //配置提现显示状态
                fillData(configEntity)
            }
        })
        // Receives the submit result. Its status drives the loading feedback, and nothing else
        // happens here after success.
        viewModel.baseDataLiveData.observe(this, Observer {
            //提交审核
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != HttpResponseStatus.Status.SUCCESS) {
                return@Observer
            }
        })
    }

    override fun initData() {
        if (mType == 1) {
            //门店提现配置
            viewModel.cashStorePrice()
        } else if (mType == 2) {
            //钱包提现配置
            viewModel.cashPrice()
        }
    }

    // Always refreshes the limit label, so a max_price of "100.00" shows "*可提现100.00". It copies
    // the value into the amount field only for a withdraw-all request.
    private fun fillData(configEntity: WithdrawConfigEntity) {
        text_withdraw_price_max.text = "*可提现" + configEntity.max_price
        if (isWithdrawTotal) {
            // Setting the text fires the amount's textChanges stream, so the submit button's
            // enabled state is recomputed.
            edit_withdraw_money.setText(
                Editable.Factory.getInstance().newEditable(configEntity.max_price)
            )
        }
        // The flag is cleared after every fill, so later config loads leave the amount field
        // alone.
        isWithdrawTotal = false
    }
}
