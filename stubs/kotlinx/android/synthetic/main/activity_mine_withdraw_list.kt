// Stand-in for the view accessors that the retired kotlin-android-extensions compiler plugin generated.
package kotlinx.android.synthetic.main.activity_mine_withdraw_list

import android.app.Activity
import cn.com.torrotec.R

val Activity.image_withdraw_list_back: android.widget.ImageView get() = findViewById(R.id.image_withdraw_list_back)
val Activity.recycler_withdraw_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recycler_withdraw_list)
