package cn.com.torrotec.main.order.adapter

import android.content.Context
import android.view.View
import android.widget.EditText

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter

import com.alibaba.android.vlayout.LayoutHelper
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class OrderSubmitRemarkAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<String>(
        mContext,
        mHelper,
        R.layout.item_order_submit_remark,
        mItemViewType = SVT.SUBMIT_REMARK.ordinal
    ) {

    /**
     * Every text change reports the full remark text through the item-child click callback, tagged
     * with the remark field and this position.
     */
    override fun onBindViewHolder(itemView: View, position: Int, itemData: String) {
        super.onBindViewHolder(itemView, position, itemData)
        val remark = itemView.findViewById<EditText>(R.id.text_order_submit_remark)
        // The subscription is made on each bind, replacing the previous bind's one kept in the
        // field's tag, and RxTextView emits the current text right away, so the callback fires on
        // bind too.
        (remark.tag as? Disposable)?.dispose()
        remark.tag = RxTextView.textChanges(remark).subscribe(object : Consumer<CharSequence> {
            override fun accept(t: CharSequence) {
                setOnItemChildClick(remark, position, t.toString())
            }
        })

    }

}
