/*
 * Shows the user's address list and, when type is non-zero, returns a tapped address to the caller
 * as an activity result. Each onResume asks AddressViewModel to reload the list. initViewMode
 * observes addressListDataLiveData and either pushes successful data into addressListAdapter or
 * shows a toast for a failure. addressListAdapter is lateinit and created in initView, so a
 * success delivered before initView runs would throw. Adding and editing both open the edit screen
 * through ARouter: addressType 0 for a new entry, or 1 together with the tapped entity for an
 * edit.
 */
package cn.com.torrotec.main.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrotec.R
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.mine.adapter.AddressListAdapter
import cn.com.torrotec.main.mine.vm.AddressViewModel
import cn.com.torrotec.main.order.ui.activity.OrderSubmitActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

class MineAddressActivity :
    ViewModeActivity<AddressViewModel>() {
    override fun getLayoutResId(): Int = R.layout.activity_mine_address
    override fun viewModel(): AddressViewModel =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
            AddressViewModel::class.java)


    // Non-zero when an address is being picked and returned to the caller
    @JvmField
    var type:Int =0

    private lateinit var addressListAdapter: AddressListAdapter

    override fun initView() {
        findViewById<ImageView>(R.id.image_address_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.text_mine_address_add).setOnClickListener { ARouter.getInstance().build("/main/mine/ui/activity/MineAddressEditActivity").withInt("addressType",0).navigation() }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_mine_address)
        initViewRecyclerAdapter(recyclerView, arrayOf(1,2))
        val context = applicationContext
        val layoutHelper = LinearLayoutHelper()
        // Items are spaced by the dp_10 dimension as divider height.
        layoutHelper.setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_10))
        addressListAdapter = AddressListAdapter(context,layoutHelper)
        delegateAdapter.addAdapter(addressListAdapter)
        addressListAdapter.setOnItemClickListener { view, position, t ->
            if(type != 0){
                // This Intent is never started; it only carries the chosen address back through
                // setResult.
                val intent = Intent(this, OrderSubmitActivity::class.java)
                intent.putExtra("address",t)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }

        addressListAdapter.setOnItemChildClickListener { view, position, obj ->
            if(view.id == R.id.text_address_name_edit){
                ARouter.getInstance().build("/main/mine/ui/activity/MineAddressEditActivity").withInt("addressType",1).withSerializable("addressEntity",obj).navigation()
            }
        }
    }

    override fun initViewMode() {
        viewModel.addressListDataLiveData.observe(this) {
            when (it.status) {
                HttpResponseStatus.Status.FAILURE -> {
                    // Falls back to the fixed text when the exception or its message is null.
                    toast(it.exception?.message ?: "未知错误")
                }
                HttpResponseStatus.Status.SUCCESS -> {
                    // A null response or null data leaves the list as it was.
                    it.response?.data?.let {
                        addressListAdapter.setAddDataNew(it)
                    }

                }
                else -> {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here also refreshes the list after returning from the edit screen.
        viewModel.addressList()
    }

}
