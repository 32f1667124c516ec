/*
 * Signs a user up for the charity event passed in the intent, using the name and mobile number
 * they enter. The submit button is enabled only while both fields are non-empty, driven by
 * combining their text-change streams. Tapping it sends a CharitySignUpEntity through the view
 * model, and a successful response shows the server message or a default text.
 */
package cn.com.torrotec.main.home.ui.activity

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.home.entity.CharityListEntity
import cn.com.torrotec.main.home.entity.CharitySignUpEntity
import cn.com.torrotec.main.home.vm.CharityViewModel
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class HomeCharityEnrollActivity : ViewModeActivity<CharityViewModel>() {

    private var charityListEntity: CharityListEntity? = null

    override fun viewModel(): CharityViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[CharityViewModel::class.java]
    }

    override fun initView() {
        findViewById<ImageView>(R.id.image_charity_enroll_back).setOnClickListener { finish() }
        charityListEntity = intent?.getSerializableExtra("charityItem") as? CharityListEntity
        // combineLatest emits only after both fields have emitted. RxTextView emits the current
        // text on subscribe, so the button state is set right away and then rechecked on every
        // keystroke.
        val rxSubscribe =
            Observable.combineLatest(
                RxTextView.textChanges(findViewById(R.id.text_charity_enroll_name)),
                RxTextView.textChanges(findViewById(R.id.text_charity_enroll_mobile)),
                BiFunction<CharSequence, CharSequence, Boolean> { charSequence1, charSequence2 ->
                    charSequence1.isNotEmpty() && charSequence2.isNotEmpty()
                }
            ).subscribe {
                findViewById<TextView>(R.id.text_charity_enroll_submit).isEnabled = it
            }
        // The subscription is handed to the container returned by viewModel.dispose() rather than
        // being held by this activity.
        viewModel.dispose().add(rxSubscribe)
        findViewById<TextView>(R.id.text_charity_enroll_submit).setOnClickListener {
            // charity_id falls back to "0" when no item was passed. arrive_time is the current
            // time in whole seconds, so 1,700,000,000,123 ms becomes 1,700,000,000.
            viewModel.charitySignUp(
                CharitySignUpEntity(
                    charity_id = charityListEntity?.id?.toString() ?: "0",
                    name = findViewById<EditText>(R.id.text_charity_enroll_name).text.toString(),
                    mobile = findViewById<EditText>(R.id.text_charity_enroll_mobile).text.toString(),
                    arrive_time = System.currentTimeMillis() / 1000
                )
            )
        }
    }

    override fun initViewMode() {
        // The toast appears only on SUCCESS. Other statuses go only through
        // handlerResponseLoading.
        viewModel.baseDataLiveData.observe(this) {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != HttpResponseStatus.Status.SUCCESS) return@observe
            toast(it.response?.msg ?: "报名成功")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_home_charity_enroll
    }
}
