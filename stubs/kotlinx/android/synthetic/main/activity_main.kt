// Stand-in for the view accessors that the retired kotlin-android-extensions compiler plugin generated.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import cn.com.torrotec.R

val Activity.view_pager: cn.com.torrotec.custom.NoScrollViewPager get() = findViewById(R.id.view_pager)
val Activity.nav_view: com.google.android.material.bottomnavigation.BottomNavigationView get() = findViewById(R.id.nav_view)
