// Stand-in for the Android-PickerView library (served by no registry): a dialog with three linked
// wheels (the second and third follow the one before them); confirming reports the chosen indexes.
package com.bigkoo.pickerview.view

import android.app.AlertDialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.contrarywind.interfaces.IPickerViewData

class OptionsPickerView<T>(private val context: Context, private val listener: OnOptionsSelectListener) {

    private var items1: List<T> = emptyList()
    private var items2: List<List<T>> = emptyList()
    private var items3: List<List<List<T>>> = emptyList()
    val wheels = List(3) { NumberPicker(context) }
    var dialog: AlertDialog? = null
        private set

    fun setPicker(options1: List<T>, options2: List<List<T>>, options3: List<List<List<T>>>) {
        items1 = options1
        items2 = options2
        items3 = options3
    }

    private fun text(item: T) = (item as? IPickerViewData)?.getPickerViewText() ?: item.toString()

    private fun fill(wheel: NumberPicker, items: List<T>) {
        wheel.displayedValues = null
        wheel.minValue = 0
        wheel.maxValue = maxOf(items.size - 1, 0)
        wheel.displayedValues = if (items.isEmpty()) arrayOf("") else items.map { text(it) }.toTypedArray()
        wheel.value = 0
    }

    private fun link() {
        fill(wheels[1], items2.getOrElse(wheels[0].value) { emptyList() })
        linkThird()
    }

    private fun linkThird() =
        fill(wheels[2], items3.getOrElse(wheels[0].value) { emptyList() }.getOrElse(wheels[1].value) { emptyList() })

    fun show() {
        fill(wheels[0], items1)
        link()
        wheels[0].setOnValueChangedListener { _, _, _ -> link() }
        wheels[1].setOnValueChangedListener { _, _, _ -> linkThird() }
        val row = LinearLayout(context)
        wheels.forEach { (it.parent as? LinearLayout)?.removeView(it); row.addView(it, LinearLayout.LayoutParams(0, -2, 1f)) }
        dialog = AlertDialog.Builder(context).setView(row)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                listener.onOptionsSelect(wheels[0].value, wheels[1].value, wheels[2].value, row)
            }.show()
    }
}
