// Stand-in for the view accessors that the retired kotlin-android-extensions compiler plugin generated.
package kotlinx.android.synthetic.main.fragment_order_list

import androidx.fragment.app.Fragment
import cn.com.torrotec.R

val Fragment.smartRefreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = view!!.findViewById(R.id.smartRefreshLayout)
val Fragment.recycler_order_list: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.recycler_order_list)
