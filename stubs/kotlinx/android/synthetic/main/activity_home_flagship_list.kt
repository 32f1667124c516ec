// Stand-in for the view accessors that the retired kotlin-android-extensions compiler plugin generated.
package kotlinx.android.synthetic.main.activity_home_flagship_list

import android.app.Activity
import cn.com.torrotec.R

val Activity.image_flagship_back: android.widget.ImageView get() = findViewById(R.id.image_flagship_back)
val Activity.edit_flagship_content: android.widget.EditText get() = findViewById(R.id.edit_flagship_content)
val Activity.recycler_flagship_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recycler_flagship_list)
val Activity.text_flagship_apply: android.widget.TextView get() = findViewById(R.id.text_flagship_apply)
