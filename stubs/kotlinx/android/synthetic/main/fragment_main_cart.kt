// Stand-in for the view accessors that the retired kotlin-android-extensions compiler plugin generated.
package kotlinx.android.synthetic.main.fragment_main_cart

import androidx.fragment.app.Fragment
import cn.com.torrotec.R

val Fragment.image_cart_back: android.widget.ImageView get() = view!!.findViewById(R.id.image_cart_back)
val Fragment.check_cart_edit: android.widget.CheckBox get() = view!!.findViewById(R.id.check_cart_edit)
val Fragment.text_cart_go_settlement: android.widget.TextView get() = view!!.findViewById(R.id.text_cart_go_settlement)
val Fragment.check_cart_total_select: android.widget.CheckBox get() = view!!.findViewById(R.id.check_cart_total_select)
val Fragment.text_cart_total_price: android.widget.TextView get() = view!!.findViewById(R.id.text_cart_total_price)
val Fragment.constraint_cart_bottom: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById(R.id.constraint_cart_bottom)
