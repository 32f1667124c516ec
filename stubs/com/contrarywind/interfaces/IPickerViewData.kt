// Stand-in for the Android-PickerView library (served by no registry): the text a picker row shows.
package com.contrarywind.interfaces

interface IPickerViewData {
    fun getPickerViewText(): String
}
