/*
 * Top-level picker entry: a province labelled by its name, whose cities Gson reads from the JSON
 * key "citys".
 */
package cn.com.torrotec.utils

import com.contrarywind.interfaces.IPickerViewData
import com.google.gson.annotations.SerializedName

data class ProvinceEntity(
    val provinceId:Int,
    val provinceName:String="",
    @SerializedName("citys")
    val cityList:List<CityEntity> =ArrayList()
):IPickerViewData{
    override fun getPickerViewText(): String {
       return provinceName
    }

}
