/*
 * An add-or-edit address form: the four input fields are combined so that the submit button is
 * enabled only while every field has text. If the intent carries an AddressEntity, the fields are
 * filled from it. Tapping the region field opens a three-level picker, which writes the chosen ids
 * into the view model's selectProvince and the names, joined by spaces, into the field. Submit
 * splits that text back into three names, builds an AddressAddEntity and calls addressEdit or
 * addressAdd; a SUCCESS status on baseDataLiveData closes the screen.
 */
package cn.com.torrotec.main.mine.ui.activity

import android.text.Editable
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.com.torrotec.R
import cn.com.torrotec.http.HttpResponseStatus
import cn.com.torrotec.main.base.ViewModeActivity
import cn.com.torrotec.main.mine.entity.AddressAddEntity
import cn.com.torrotec.main.mine.entity.AddressEntity
import cn.com.torrotec.main.mine.vm.AddressViewModel
import cn.com.torrotec.utils.JsonUtils

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.LogUtils
import com.contrarywind.interfaces.IPickerViewData
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function4

import razerdp.util.KeyboardUtils

class MineAddressEditActivity : ViewModeActivity<AddressViewModel>() {

    /**
     * Set only from the intent extra; on submit its id is reused, and 0 is sent when it is null.
     */
    private var addressEntity: AddressEntity? = null

    override fun getLayoutResId(): Int = R.layout.activity_mine_address_edit

    override fun initView() {
        findViewById<ImageView>(R.id.image_address_edit_back)
                .setOnClickListener { finish() }

        // RxBinding's textChanges emits the current text as soon as it is subscribed, so
        // combineLatest has all four values at once and sets the button's state right away.
        val nameObservable =
                RxTextView.textChanges(findViewById(R.id.edit_address_add_name))
        val phoneObservable =
                RxTextView.textChanges(findViewById(R.id.edit_address_add_phone))
        val pcaObservable =
                RxTextView.textChanges(findViewById<TextView>(R.id.edit_address_add_pca))
        val addressObservable =
                RxTextView.textChanges(findViewById(R.id.edit_address_add_address))

        // Submit is enabled only while all four fields are filled in
        viewModel.dispose().add(
                Observable.combineLatest(
                        nameObservable,
                        phoneObservable,
                        pcaObservable,
                        addressObservable,
                        Function4 { t1: CharSequence?, t2: CharSequence?, t3: CharSequence?, t4: CharSequence? ->
                            return@Function4 t1!!.isNotEmpty()
                                    && t2!!.isNotEmpty()
                                    && t3!!.isNotEmpty()
                                    && t4!!.isNotEmpty()
                        })
                        .subscribe(Consumer {
                            findViewById<TextView>(R.id.text_address_add_submit)
                                    .isEnabled = it
                        })
        )

        // The safe cast gives null when the extra is missing or of another type, and the form then
        // starts empty.
        addressEntity = intent?.getSerializableExtra("addressEntity") as? AddressEntity
        // Setting the texts here makes the subscribed observables emit again, so the submit button
        // turns on when all four stored values are non-empty.
        addressEntity?.let {
            findViewById<EditText>(R.id.edit_address_add_name)
                    .setText(Editable.Factory.getInstance().newEditable(it.contact_name))
            findViewById<EditText>(R.id.edit_address_add_phone)
                    .setText(Editable.Factory.getInstance().newEditable(it.contact_mobile))
            // Province, city and area are joined with single spaces, which is the same format the
            // picker writes and the one that submit splits.
            findViewById<TextView>(R.id.edit_address_add_pca)
                    .setText(Editable.Factory.getInstance().newEditable(it.province + " " + it.city + " " + it.area))

            findViewById<EditText>(R.id.edit_address_add_address)
                    .setText(Editable.Factory.getInstance().newEditable(it.address))
            // Only is_default == 1 checks the box; any other value leaves it unchecked.
            findViewById<CheckBox>(R.id.check_address_add_default)
                    .isChecked = it.is_default == 1
        }

        // The tap does nothing while provinceUIData is still null.
        findViewById<TextView>(R.id.edit_address_add_pca)
                .setOnClickListener {
                    viewModel
                            .provinceUIData
                            ?.let { data ->
                                if (KeyboardUtils.isOpen()) {
                                    KeyboardUtils.close(this)
                                }
                                // The same lazily built picker is reused on every tap, but its
                                // lists are set again each time from the current provinceUIData.
                                getOption().setPicker(
                                        data.provinceUIList,
                                        data.cityUIList,
                                        data.areaUIList
                                )
                                getOption().show()
                            }
                }

        findViewById<TextView>(R.id.text_address_add_submit)
                .setOnClickListener {
                    // addressType 1 edits an existing address, anything else adds a new one
                    val addressType = intent
                            ?.getIntExtra("addressType", 0)
                            ?: 0

                    // Indexes 0 to 2 are read below, so the text must hold three space-separated
                    // names. For example, "A B C" gives ["A", "B", "C"].
                    val pca: List<String> = findViewById<TextView>(R.id.edit_address_add_pca)
                            .text.toString().split(" ")

                    // The default flag is sent as 1 or 0, the same encoding that is_default is
                    // read with above.
                    val addressData = AddressAddEntity(
                            addressEntity?.id ?: 0,
                            findViewById<EditText>(R.id.edit_address_add_name)
                                    .text.toString(),
                            findViewById<EditText>(R.id.edit_address_add_phone)
                                    .text.toString(),
                            pca[0],
                            pca[1],
                            pca[2],
                            findViewById<EditText>(R.id.edit_address_add_address)
                                    .text.toString(),
                            if (findViewById<CheckBox>(R.id.check_address_add_default)
                                            .isChecked
                            ) 1 else 0
                    )

                    LogUtils.e("${addressEntity?.id ?: 0}  ${JsonUtils.objectToString(addressData)}")
                    // addressType falls back to 0 when the extra is absent, which means an add.
                    if (addressType == 1) {
                        viewModel.addressEdit(addressData)
                    } else {
                        viewModel.addressAdd(addressData)
                    }
                }
    }

    override fun initData() {}

    /**
     * Every status is passed to handlerResponseLoading; only SUCCESS also finishes the activity,
     * so any other status leaves the form open for another try.
     */
    override fun initViewMode() {
        viewModel.getProvinceFromAssets()
        viewModel.baseDataLiveData
                .observe(this, Observer {
                    handlerResponseLoading(it.status, it.statusTip)
                    when (it.status) {
                        HttpResponseStatus.Status.SUCCESS -> {
                            finish()
                        }
                        else -> {
                        }
                    }
                })
    }

    /**
     * The AndroidViewModelFactory receives the application, and the instance is scoped to this
     * activity.
     */
    override fun viewModel(): AddressViewModel = ViewModelProvider(this,
            ViewModelProvider.AndroidViewModelFactory(application))
            .get(AddressViewModel::class.java)

    /**
     * The listener's three indices look up viewModel.provinceList, so that list must have the same
     * order as the UI lists given to setPicker. For example, options1=2, option2=0, option3=1
     * selects the third province, its first city and that city's second area. The selection is
     * ignored while provinceList is null.
     */
    private val optionPicker by lazy {
        OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, option2, option3, _ ->
                    viewModel.provinceList?.let {
                        val pEntity = it[options1]
                        val cEntity = pEntity.cityList[option2]
                        val aEntity = cEntity.areaList[option3]

                        // The ids and names are stored in the view model's selectProvince, while
                        // the field only receives the names.
                        viewModel.selectProvince
                                .apply {
                                    provinceId = pEntity.provinceId
                                    provinceName = pEntity.provinceName

                                    cityId = cEntity.cityId
                                    cityName = cEntity.cityName

                                    areaId = aEntity.id
                                    areaName = aEntity.areaName
                                }
                        findViewById<TextView>(R.id.edit_address_add_pca)
                                .setText("${pEntity.provinceName} ${cEntity.cityName} ${aEntity.areaName}")
                    }
                })
                .build<IPickerViewData>()
    }

    /**
     * The first call builds the picker through the lazy delegate; later calls return that same
     * instance.
     */
    private fun getOption() = optionPicker
}
