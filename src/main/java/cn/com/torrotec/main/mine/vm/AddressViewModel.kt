/*
 * Backs the address screens. It sends the user's token to MineManager to fetch the default
 * address, fetch the address list, and add or edit an address. Each call gets a
 * ViewModelSubscribeListener tied to one of the LiveData fields, and each returned subscription
 * goes to the base class's disposable holder. Separately, getProvinceFromAssets loads the province
 * tree off the main thread. queryAddressString can resolve codes to names only after that load has
 * delivered.
 */
package cn.com.torrotec.main.mine.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import cn.com.torrotec.app.BaseApplication
import cn.com.torrotec.base.BaseViewModel
import cn.com.torrotec.http.BaseResponse
import cn.com.torrotec.http.HttpResponse
import cn.com.torrotec.http.ViewModelSubscribeListener
import cn.com.torrotec.main.mine.entity.AddressAddEntity
import cn.com.torrotec.main.mine.entity.AddressDefaultResponse
import cn.com.torrotec.main.mine.entity.AddressListResponse
import cn.com.torrotec.main.mine.mode.MineManager
import cn.com.torrotec.utils.ProvinceEntity
import cn.com.torrotec.utils.ProvinceListUtils
import cn.com.torrotec.utils.ProvinceUIData
import cn.com.torrotec.utils.SelectProvinceEntity

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Add and edit both report into baseDataLiveData, so an observer of that field cannot tell from
 * the field alone which request replied.
 */
class AddressViewModel(application: Application) : BaseViewModel(application) {
    private val mineManager = MineManager()
    val addressDefaultDataLiveData = MutableLiveData<HttpResponse<AddressDefaultResponse>>()
    val addressListDataLiveData = MutableLiveData<HttpResponse<AddressListResponse>>()
    val baseDataLiveData = MutableLiveData<HttpResponse<BaseResponse>>()


    fun addressDefault() {
        val addressDefault = mineManager.addressDefault(
            BaseApplication.userToken(),
            object : ViewModelSubscribeListener<AddressDefaultResponse>(addressDefaultDataLiveData) {

            }
        )
        // The subscription is collected so it can be disposed along with the view model's other
        // work, rather than being dropped on the floor.
        getDispose().add(addressDefault)
    }

    fun addressList() {
        val addressList = mineManager.addressList(
            BaseApplication.userToken(),
            object : ViewModelSubscribeListener<AddressListResponse>(addressListDataLiveData) {

            }
        )
        getDispose().add(addressList)
    }

    fun addressAdd(address: AddressAddEntity) {
        val addressAdd = mineManager.addressAdd(
            BaseApplication.userToken(),
            address,
            object : ViewModelSubscribeListener<BaseResponse>(baseDataLiveData) {}
        )
        getDispose().add(addressAdd)
    }

    fun addressEdit(address: AddressAddEntity) {

        val addressEdit = mineManager.addressEdit(
            BaseApplication.userToken(),
            address,
            object : ViewModelSubscribeListener<BaseResponse>(baseDataLiveData) {}
        )
        getDispose().add(addressEdit)
    }

    /**
     * Derived from provinceList by getProvinceFromAssets, and null until that load has delivered
     * on the main thread.
     */
    var provinceUIData: ProvinceUIData? = null

    /**
     * Only getProvinceFromAssets assigns this. It stays null until the load delivers, and
     * queryAddressString reads it.
     */
    var provinceList: List<ProvinceEntity>? = null
        private set

    /**
     * The assets are read on the io scheduler and the result is consumed on the main thread. The
     * emitter calls onNext once and never completes, and an exception is only printed. Because of
     * that, a failed load leaves provinceList and provinceUIData null rather than empty.
     */
    fun getProvinceFromAssets() {
        val observable =
            Observable.create(ObservableOnSubscribe<List<ProvinceEntity>> {
                it.onNext(ProvinceListUtils.getProvinceList(getApplication()))
            })
        val subscribe = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    provinceList = it
                    // provinceList is set first, so this derived value always comes from the list
                    // just delivered. The non-null assertion relies on that assignment on the
                    // previous line.
                    provinceUIData = ProvinceListUtils.getProvinceUIList(provinceList!!)
                },
                Consumer {
                    it.printStackTrace()
                }
            )
        getDispose().add(subscribe)
    }

    /**
     * Shared scratch object that queryAddressString overwrites on every call. It keeps values from
     * earlier calls wherever a later lookup stops short.
     */
    val selectProvince = SelectProvinceEntity()

    /**
     * 说明：根据code拿到地址列表名称
     */
    fun queryAddressString(
        provinceCode: Int,
        cityCode: Int,
        areaCode: Int
    ): String {
        // The lookup walks province, then city, then area, and appends text only when all three
        // codes match. It returns "" if the province list has not loaded yet or any level misses.
        // For example, with codes 1, 2 and 3 that all match, the result is provinceName, cityName
        // and areaName joined with no separator. If only the city misses, selectProvince gets the
        // new province fields but keeps the old city and area fields.
        val sb = StringBuilder()
        //省
        val provinceEntityList = this.provinceList

        // Uses the first entry with this id, so a duplicate id later in the list is never reached.
        val province = provinceEntityList?.firstOrNull {
            it.provinceId == provinceCode
        }
        province?.let {
            selectProvince.provinceId = it.provinceId
            selectProvince.provinceName = it.provinceName
            val city = it.cityList.firstOrNull {
                it.cityId == cityCode
            }
            //城市
            city?.let {
                selectProvince.cityId = it.cityId
                selectProvince.cityName = it.cityName
                //地区
                val area = it.areaList.firstOrNull {
                    it.id == areaCode
                }
                area?.let {
                    selectProvince.areaId = it.id
                    selectProvince.areaName = it.areaName
                    sb.append(selectProvince.provinceName)
                        .append(selectProvince.cityName)
                        .append(selectProvince.areaName)
                }
            }
        }
        return sb.toString()
    }

}
