/*
 * Wraps an item view in a RecyclerView.ViewHolder, adding no members.
 */
package cn.com.torrotec.main.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


}
