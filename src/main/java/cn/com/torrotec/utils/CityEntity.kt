/*
 * City entry for the picker, labelled by its name, whose areas are read from the JSON key "areas".
 */
package cn.com.torrotec.utils

import com.contrarywind.interfaces.IPickerViewData
import com.google.gson.annotations.SerializedName

data class CityEntity(
    val cityId:Int,
    val cityName:String="",
    @SerializedName("areas")
    val areaList:List<AreaEntity> = ArrayList()
):IPickerViewData{
    override fun getPickerViewText(): String {
        return cityName
    }
}
