/*
 * Shows the signed-in user's nickname, mobile and username from BaseApplication.userInfo(), and
 * lets the nickname be edited in a dialog. The confirmed name is stored in the nickname field and
 * then sent with editUserNickname. When the success reply arrives on baseDataLiveData, the
 * observer shows a toast and writes that stored field into the name view. The field is therefore
 * the only link between the dialog and the observer.
 */
package cn.com.torrotec.main.mine.ui.activity

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.torrotec.R
import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.mine.vm.ProfileViewModel

class MineProfileActivity : ViewModeActivity<ProfileViewModel>() {
    /**
     * Holds the last name confirmed in the dialog. The initial value would be displayed only if a
     * success reply arrived before any edit.
     */
    var nickname = "森林狂想"

    override fun viewModel(): ProfileViewModel = ViewModelProvider(
        this,
        ViewModelProvider.AndroidViewModelFactory(application)
    ).get(ProfileViewModel::class.java)

    override fun initView() {
        findViewById<ImageView>(R.id.image_profile_back).setOnClickListener {
            finish()
        }
        // userInfo may be null. The safe calls then pass null to each TextView, which leaves the
        // text empty.
        val userInfo = BaseApplication.userInfo()

        findViewById<TextView>(R.id.text_profile_user_name).let {
            it.text = userInfo?.nickname
        }
        findViewById<TextView>(R.id.text_profile_user_mobile).let {
            it.text = userInfo?.mobile
        }
        findViewById<TextView>(R.id.text_profile_user_wx_code).let {
            // The view whose id names a wx code is filled with the username field.
            it.text = userInfo?.username
        }
        findViewById<FrameLayout>(R.id.frame_profile_user_name).let {
            it.setOnClickListener {
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                val view = View.inflate(this, R.layout.dialog_profile_nickname, null)
                val editText = view.findViewById<EditText>(R.id.edit_profile_change_nickname)
                builder.setTitle("修改姓名")
                // Since the dialog is not cancelable, only its two buttons close it.
                builder.setCancelable(false)
                builder.setView(view)
                builder.setPositiveButton("确定") { dia, _ ->
                    dia.cancel()
                    // An empty entry closes the dialog without sending a request and keeps the
                    // previous nickname.
                    if (editText.text.isEmpty()) return@setPositiveButton
                    // The field is updated before the request. If the request fails, the field
                    // holds the new name while the view still shows the old one.
                    nickname = editText.text.toString()
                    viewModel.editUserNickname(nickname)
                }
                builder.setNegativeButton("取消") { dia, _ ->
                    dia.cancel()
                }
                builder.show()
            }
        }
    }

    override fun initViewMode() {
        viewModel.baseDataLiveData.observe(this, Observer {
            handlerResponseLoading(it.status, it.statusTip)
            if (it.status != HttpResponseStatus.Status.SUCCESS) return@Observer
            // Falls back to a fixed success message when the reply carries no msg.
            val msg = it.response?.msg ?: "修改成功"
            toast(msg)
            findViewById<TextView>(R.id.text_profile_user_name).text = nickname
        })
    }

    override fun getLayoutResId(): Int = R.layout.activity_mine_profile
}
