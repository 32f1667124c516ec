// Stand-in for the view accessors that the retired kotlin-android-extensions compiler plugin generated.
package kotlinx.android.synthetic.main.activity_mine_withdraw

import android.app.Activity
import cn.com.torrotec.R

val Activity.image_withdraw_back: android.widget.ImageView get() = findViewById(R.id.image_withdraw_back)
val Activity.edit_withdraw_name: android.widget.EditText get() = findViewById(R.id.edit_withdraw_name)
val Activity.edit_withdraw_phone: android.widget.EditText get() = findViewById(R.id.edit_withdraw_phone)
val Activity.edit_withdraw_bank_name: android.widget.EditText get() = findViewById(R.id.edit_withdraw_bank_name)
val Activity.edit_withdraw_bank: android.widget.EditText get() = findViewById(R.id.edit_withdraw_bank)
val Activity.edit_withdraw_bank_sure: android.widget.EditText get() = findViewById(R.id.edit_withdraw_bank_sure)
val Activity.edit_withdraw_money: android.widget.EditText get() = findViewById(R.id.edit_withdraw_money)
val Activity.text_withdraw_submit: android.widget.TextView get() = findViewById(R.id.text_withdraw_submit)
val Activity.text_withdraw_details: android.widget.TextView get() = findViewById(R.id.text_withdraw_details)
val Activity.text_withdraw_total: android.widget.TextView get() = findViewById(R.id.text_withdraw_total)
val Activity.text_withdraw_price_max: android.widget.TextView get() = findViewById(R.id.text_withdraw_price_max)
