/*
 * Shows a loading or empty state as rows sized to the whole recycler view, bound from items that
 * hold an EmptyState and an EmptyContent. It keeps the parent from view holder creation and reads
 * the parent's size at each bind. Each row shows either a progress bar or a message block with the
 * execute text, and clicks on that text reach the base child click listener.
 */
package cn.com.torrotec.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import cn.com.torrotec.R
import cn.com.torrotec.entity.EmptyState
import cn.com.torrotec.entity.MainBean
import cn.com.torrotec.main.base.RecyclerViewHolder
import com.alibaba.android.vlayout.LayoutHelper

class EmptyViewAdapter(private val mContext: Context, private val mHelper: LayoutHelper) :
    BaseDelegateAdapter<MainBean<EmptyState,EmptyContent>>(mContext, mHelper, R.layout.fragment_loading_error) {

    /**
     * Updated at every bind from the parent's current size; it is 0 when the parent is not yet
     * measured or not yet known.
     */
    var recyclerViewWidth : Int=0
    var recyclerViewHeight : Int = 0
    private var recyclerView: ViewGroup? = null

    init {
        addChildClickViewIds(R.id.text_empty_execute)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // The parent is kept so that each bound row can be stretched to its size at bind time.
        recyclerView = parent
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.apply {
            recyclerViewWidth = recyclerView?.width ?: 0
            recyclerViewHeight = recyclerView?.height ?: 0
            layoutParams = ViewGroup.LayoutParams(recyclerViewWidth,recyclerViewHeight)
            with(this@EmptyViewAdapter.data[position]) {
                // START shows only the progress bar; any other state shows only the message block.
                if (type== EmptyState.START) {
                    findViewById<ProgressBar>(R.id.progress_empty).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.linear_empty).visibility = View.GONE
                }else{
                    findViewById<LinearLayout>(R.id.linear_empty).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progress_empty).visibility = View.GONE
                }

                findViewById<TextView>(R.id.text_empty_message).text = data?.message
                findViewById<TextView>(R.id.text_empty_execute).text = data?.execute
            }
        }
    }
}
