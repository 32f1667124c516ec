// Stand-in for the Android-PickerView library (served by no registry): the chosen indexes of the three lists.
package com.bigkoo.pickerview.listener

import android.view.View

fun interface OnOptionsSelectListener {
    fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?)
}
