/*
 * Leaf entry of the region picker: an area with an id, labelled by its name.
 */
package cn.com.torrotec.utils

import com.contrarywind.interfaces.IPickerViewData

data class AreaEntity(
    val id:Int,
    val areaName:String=""
):IPickerViewData{
    override fun getPickerViewText(): String {
       return areaName
    }

}
