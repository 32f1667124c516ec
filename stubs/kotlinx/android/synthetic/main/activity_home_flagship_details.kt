// Stand-in for the view accessors that the retired kotlin-android-extensions compiler plugin generated.
package kotlinx.android.synthetic.main.activity_home_flagship_details

import android.app.Activity
import cn.com.torrotec.R

val Activity.image_flagship_back: android.widget.ImageView get() = findViewById(R.id.image_flagship_back)
val Activity.text_flagship_shop: android.widget.TextView get() = findViewById(R.id.text_flagship_shop)
val Activity.recycler_flagship_details: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.recycler_flagship_details)
