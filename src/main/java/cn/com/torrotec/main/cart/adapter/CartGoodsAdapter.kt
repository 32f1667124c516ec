/*
 * Binds one row per cart item, showing its title, formatted price and count, and turns taps on
 * plus, reduce and delete into child clicks passed through setOnItemChildClick. Clicks are
 * throttled to one per second. Checkbox selection is kept in a SparseBooleanArray keyed by row
 * position. Because that key is a position, both deleteItem overloads save the selected entities
 * first and rebuild the keys afterwards. Checkbox taps, select-all and list refreshes post the
 * current selected entities through cartListDataLiveData. Each bind's click subscriptions are
 * grouped in one composite, which is stored on the row view and also held by dispose.
 */
package cn.com.torrotec.main.cart.adapter

import android.content.Context
import android.util.SparseBooleanArray
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import cn.com.torrotec.R
import cn.com.torrotec.base.BaseDelegateAdapter
import cn.com.torrotec.main.cart.entity.CartListEntity
import cn.com.torrotec.main.cart.ui.fragment.CartFragment
import cn.com.torrotec.utils.SpanUtils
import com.alibaba.android.vlayout.LayoutHelper
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * description :购物车单个商品
 */
class CartGoodsAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<CartListEntity>(mContext, mHelper, R.layout.item_cart_goods, 0, CVT.CART_GOODS.ordinal) {

    init {
        // The checkbox id is registered with the base class, and the checkbox case in
        // setOnItemChildClick reads its isChecked state.
        addChildClickViewIds(R.id.checkbox_goods_single)
    }

    /**
     * Collects each row's click subscriptions from its latest bind.
     */
    private val dispose = CompositeDisposable()

    //数据是否被选中
    private val selection = SparseBooleanArray()

    //选中的商品数据
    val cartListDataLiveData = MutableLiveData<List<CartListEntity>>()

    override fun onBindViewHolder(itemView: View, position: Int, itemData: CartListEntity) {
        super.onBindViewHolder(itemView, position, itemData)
        itemView.findViewById<TextView>(R.id.text_goods_name).text = itemData.title
        itemView.findViewById<TextView>(R.id.text_goods_price).text =
            SpanUtils.setMoneyStyle(
                itemData.price.toDouble()
            )

        itemView.findViewById<TextView>(R.id.text_goods_num).text = itemData.num.toString()
        // The row's subscriptions from its previous bind are ended before new ones are made.
        (itemView.getTag(R.id.text_goods_num) as? CompositeDisposable)?.let { dispose.delete(it); it.dispose() }
        // The tag lets the next bind of this same view find and end these subscriptions. Adding
        // the composite to dispose keeps it in the adapter-wide set as well.
        val row = CompositeDisposable().also { itemView.setTag(R.id.text_goods_num, it); dispose.add(it) }
        // throttleFirst lets the first click through and drops the rest for one second, so a quick
        // double tap on plus counts once. The position and itemData values are the ones captured
        // at this bind.
        val disposablePlus = RxView.clicks(itemView.findViewById<TextView>(R.id.text_goods_plus))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                setOnItemChildClick(itemView.findViewById(R.id.text_goods_plus), position, itemData)
            }
        row.add(disposablePlus)

        val disposableReduce = RxView.clicks(itemView.findViewById<TextView>(R.id.text_goods_reduce))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                setOnItemChildClick(itemView.findViewById(R.id.text_goods_reduce), position, itemData)
            }
        row.add(disposableReduce)

        val disposableDelete = RxView.clicks(itemView.findViewById<TextView>(R.id.text_goods_delete))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                setOnItemChildClick(itemView.findViewById(R.id.text_goods_delete), position, itemData)
            }
        row.add(disposableDelete)

        // A reused view takes the state of its new position. A position with no entry reads false.
        itemView.findViewById<CheckBox>(R.id.checkbox_goods_single).isChecked = isSelectedItem(position)
        // This sets the view's plain tag to the position, which is separate from the keyed tag
        // holding the subscriptions.
        itemView.tag = position
    }

    /**
     * A refresh replaces the rows with the server's list. The selection is republished.
     */
    override fun setAddDataNew(data: List<CartListEntity>) {
        super.setAddDataNew(data)
        // The posted list is built from the position keys already in selection, applied to the new
        // rows.
        postValue()
    }

    /**
     * 更新商品数量
     */
    fun updateItem(action: CartFragment.Action, position: Int) {
        data[position].run {
            // PLUS adds one and any other action subtracts one, so num 3 becomes 4 or 2.
            num = if (action == CartFragment.Action.PLUS) num + 1 else num - 1
        }
        notifyItemChanged(position)
    }

    fun deleteItem(position: Int) {
        // The selection is captured before removal because indices shift. For example, with rows
        // A, B and C and C selected at 2, removing 0 moves C to 1, and reselect marks 1.
        val selected = getSelectedItem()
        data.removeAt(position)
        reselect(selected)
        notifyDataSetChanged()
    }

    /**
     * Removes the entities by data class equality; the rows still selected keep their selection at
     * their new positions.
     */
    fun deleteItem(data: List<CartListEntity>) {
        val selected = getSelectedItem()
        // Removal uses data class equals across all fields, so every equal entity is removed.
        this.data.removeAll(data)
        reselect(selected)
        notifyDataSetChanged()
    }

    private fun reselect(selected: List<CartListEntity>) {
        selection.clear()
        // Membership also uses equals, so each row equal to a saved entity is marked again.
        data.forEachIndexed { i, entity -> if (entity in selected) selection.put(i, true) }
    }

    override fun setOnItemChildClick(v: View, position: Int, t: CartListEntity) {
        super.setOnItemChildClick(v, position, t)
        when (v.id) {
            R.id.checkbox_goods_single -> {
                setSelectedItem(position, (v as CheckBox).isChecked)
                this.postValue()
            }
        }
    }

    /**
     * 设置数据被选中与否
     */
    private fun setSelectedItem(position: Int, isChecked: Boolean) {
        selection.put(position, isChecked)
    }

    /**
     * 数据是否被选中
     */

    private fun isSelectedItem(position: Int): Boolean {
        // SparseBooleanArray.get returns false for a key that was never put.
        return selection.get(position)
    }

    /**
     * 设置全部数据被选中与否
     */
    fun setSelectedTotal(isTotal: Boolean) {
        // This only writes keys 0 until size, so keys at higher positions keep their earlier
        // values.
        for (i in 0 until data.size) {
            setSelectedItem(i, isTotal)
        }
        notifyDataSetChanged()
        this.postValue()
    }

    fun getSelectedItem(): List<CartListEntity> {
        val list = ArrayList<CartListEntity>()
        for ((index, value) in data.withIndex()) {
            if (isSelectedItem(index)) {
                list.add(value)
            }
        }
        return list
    }

    fun postValue() {
        // LiveData.postValue delivers on the main thread. If several posts arrive before delivery,
        // only the last is seen.
        cartListDataLiveData.postValue(getSelectedItem())
    }
}
