/*
 * A generic vlayout adapter that keeps its items in one list, inflates one layout for one view
 * type, and returns the layout helper it was given. Every list change goes through a method that
 * ends in notifyDataSetChanged. At bind time it wires item and child click handlers. Each handler
 * checks the bound position against the list, then routes through the overridable setOn... methods
 * to the stored listeners. It also calls two open bind hooks for subclasses. The row count is the
 * list size unless a non-zero fixed count was passed.
 */
package cn.com.torrotec.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import cn.com.torrotec.main.base.RecyclerViewHolder
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper

open class BaseDelegateAdapter<T>(private val mContext: Context, private val mHelper: LayoutHelper,
                                      @LayoutRes private val mLayoutId: Int = 1, private val mItemCount: Int = 0, private val mItemViewType: Int = 0)
    : DelegateAdapter.Adapter<RecyclerViewHolder>() {

    /**
     * 数据源
     */
    val data: MutableList<T>
        get() = dataList
    /**
     * Ids of child views in each row that get click and long-click handlers. It is a linked set,
     * so a repeated id is kept once and ids are attached in insertion order. Ids added after a row
     * is bound reach it only at its next bind.
     */
    val childClickViewIds = linkedSetOf<Int>()
    /**
     * This is the backing list, and data returns this same list, so changes made through data are
     * not followed by any notify call here.
     */
    private val dataList = ArrayList<T>()
    private var onItemClickListener: ((v: View, position: Int, t: T) -> Unit)? = null
    private var onLongItemClickListener: ((v: View, position: Int, t: T) -> Boolean)? = null

    private var onItemChildClickListener: ((v: View, position: Int, t: T) -> Unit)? = null
    private var onLongItemChildClickListener: ((v: View, position: Int, t: T) -> Boolean)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // Only the type from getItemViewType is accepted; any other type throws, since this
        // adapter produces just one type.
        if (viewType == mItemViewType) {
            val view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false)
            return RecyclerViewHolder(view)
        } else {
            throw Exception("BaseDelegateAdapter onCreateViewHolder fail!")
        }
    }

    override fun getItemCount(): Int {
        // A non-zero fixed count overrides the list: with mItemCount 5 and 2 items there are 5
        // rows, and rows 2 to 4 get no item hook and ignore clicks.
        return if (mItemCount == 0) dataList.size else mItemCount
    }

    override fun getItemViewType(position: Int): Int {
        return mItemViewType
    }

    /**
     * 设置新的数据源
     * @param data
     */
    open fun setAddDataNew(data: List<T>) {
        dataList.clear()
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 添加更多数据源
     * @param data
     */
    open fun setAddDataMore(data: List<T>) {
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 添加单个数据
     * @param data
     */
    open fun addItemData(data: T) {
        dataList.add(data)
        notifyDataSetChanged()
    }

    /**
     * 添加多组数据
     * @param data
     */
    open fun addAllData(data: List<T>) {
        dataList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 删除单个数据
     * @param data
     */
    open fun removeItemData(data: T) {
        // Removes the first equal element; if none is present the list is unchanged but the
        // adapter still notifies.
        dataList.remove(data)
        notifyDataSetChanged()
    }

    /**
     * 删除单条数据
     * @param position
     */
    open fun removeItemData(position: Int) {
        // Throws if position is outside the list.
        dataList.removeAt(position)
        notifyDataSetChanged()
    }

    open fun removeAllData() {
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * 添加条目上的需要设置点击响应的子view
     * @param viewIds
     */
    fun addChildClickViewIds(vararg viewIds : Int) {
        viewIds.forEach {
            childClickViewIds.add(it)
        }
    }

    /**
     * 设置条目监听
     * @param onItemClickListener
     */
    fun setOnItemClickListener(onItemClickListener: ((v: View, position: Int, t: T) -> Unit)) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnLongItemClickListener(onLongItemClickListener: ((v: View, position: Int, t: T) -> Boolean)) {
        this.onLongItemClickListener = onLongItemClickListener
    }

    fun setOnItemChildClickListener(onItemChildClickListener: ((v: View, position: Int, t: T) -> Unit)) {
        this.onItemChildClickListener = onItemChildClickListener
    }

    fun setOnLongItemChildClickListener(onLongItemChildClickListener: ((v: View, position: Int, t: T) -> Boolean)) {
        this.onLongItemChildClickListener = onLongItemChildClickListener
    }

    fun onItemClickListener(): ((v: View, position: Int, t: T) -> Unit)? {
        return this.onItemClickListener
    }

    fun onLongItemClickListener(): ((v: View, position: Int, t: T) -> Boolean)? {
        return this.onLongItemClickListener
    }

    fun onItemChildClickListener(): ((v: View, position: Int, t: T) -> Unit)? {
        return this.onItemChildClickListener
    }

    fun onLongChildItemClickListener(): ((v: View, position: Int, t: T) -> Boolean)? {
        return this.onLongItemChildClickListener
    }

    /**
     * 同onBindViewHolder()
     */
    open fun onBindViewHolder(itemView: View, position: Int) {

    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mHelper
    }

    /**
     * 带条目数据的onBindViewHolder()，仅在数据源非空时调用
     */
    open fun onBindViewHolder(itemView: View, position: Int, itemData: T) {

    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        //条目点击事件
        holder.itemView.setOnClickListener {
            // Skipped for rows with no item, e.g. a fixed mItemCount larger than the list.
            if (position !in data.indices) return@setOnClickListener
            // The handlers capture the position given at bind time and read the item at that index
            // when clicked.
            setOnItemClick(it, position, data[position])
        }

        holder.itemView.setOnLongClickListener {
            if (position !in data.indices) return@setOnLongClickListener false
            setOnLongItemClick(it, position, data[position])
        }

        // Ids not found in this row are skipped by the null-safe call.
        childClickViewIds.forEach { id ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener {
                if (position !in data.indices)
                    return@setOnClickListener
                setOnItemChildClick(it, position, data[position])
            }

            holder.itemView.findViewById<View>(id)?.setOnLongClickListener {
                if (position !in data.indices)
                    return@setOnLongClickListener false
                setOnLongItemChildClick(it, position, data[position])
            }

        }
            // The item-less hook runs for every row; the item hook follows only for positions
            // inside the list.
            onBindViewHolder(holder.itemView, position)
            if (position in dataList.indices)
                // Rows past the list end, under a fixed mItemCount, get no item.
                onBindViewHolder(holder.itemView, position, dataList[position])
    }

    open fun setOnItemClick(v: View, position: Int, t: T) {
        onItemClickListener?.invoke(v, position, t)
    }

    open fun setOnLongItemClick(v: View, position: Int, t: T): Boolean {
        // Reads the item from the list at position rather than using t; with the calls made in
        // onBindViewHolder these are the same element. With no listener it returns false, so the
        // long press is not consumed.
        return onLongItemClickListener?.invoke(v, position, dataList[position]) ?: false
    }

    open fun setOnItemChildClick(v: View, position: Int, t: T) {
        onItemChildClickListener?.invoke(v, position, t)
    }

    open fun setOnLongItemChildClick(v: View, position: Int, t: T): Boolean {
        // Like the long item click, this reads the item from the list and returns false when no
        // listener is set.
        return onLongItemChildClickListener?.invoke(v, position, dataList[position]) ?: false
    }

}
