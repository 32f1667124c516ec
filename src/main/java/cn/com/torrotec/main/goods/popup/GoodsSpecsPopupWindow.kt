/*
 * Shows a bottom-anchored popup for choosing a goods specification and quantity, then reports the
 * choice to the caller through action as ADD_CART, BUY_NOW or SPECS together with the chosen spec
 * entity. initDataPopupWindow must run before any button is tapped, because it sets detailsEntity
 * and specsEntity. With no specs list it shows one spec built from the goods. Otherwise it fills a
 * four-column grid from the nested adapter, whose item clicks swap specsEntity and refresh the
 * header through initAttribute. The plus and minus buttons change count directly on that shared
 * spec object, so the count reaches the caller inside the entity passed to action.
 */
package cn.com.torrotec.main.goods.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.torrotec.R
import cn.com.torrotec.app.getImageUrl
import cn.com.torrotec.main.base.RecyclerViewHolder
import cn.com.torrotec.main.goods.entity.GoodsDetailsEntity
import cn.com.torrotec.main.goods.entity.GoodsSpecsEntity
import cn.com.torrotec.main.goods.ui.activity.GoodsDetailsActivity
import cn.com.torrotec.utils.SpanUtils
import cn.com.torrotec.utils.ToastUtils

import com.bumptech.glide.Glide

import razerdp.basepopup.BasePopupWindow

class GoodsSpecsPopupWindow(
    context: Context,
    val isMember: Boolean = false,
    val action: (GoodsDetailsActivity.Action, GoodsSpecsEntity) -> Unit,
) : BasePopupWindow(context) {

    /**
     * Set only by initDataPopupWindow. Being lateinit, any button tap before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var detailsEntity: GoodsDetailsEntity
    /**
     * The spec currently shown. In the list case it is the list element itself, so a count changed
     * here stays on that entry when another spec is picked and then reselected.
     */
    private lateinit var specsEntity: GoodsSpecsEntity


    /**
     * Opens from the bottom without resizing for, or showing, the soft keyboard.
     */
    init {

        popupGravity = Gravity.BOTTOM
        setKeyboardAdaptive(false)

        setAutoShowInputMethod(false)
    }

    init { setContentView(createPopupById(R.layout.popup_goods_details_specs)) }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<TextView>(R.id.text_goods_details_close).setOnClickListener { dismiss() }
        contentView.findViewById<TextView>(R.id.text_goods_details_add_cart).setOnClickListener {
            action.invoke(GoodsDetailsActivity.Action.ADD_CART, specsEntity)
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.text_goods_details_buy_now).setOnClickListener {
            action.invoke(GoodsDetailsActivity.Action.BUY_NOW, specsEntity)
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.text_goods_details_confirm).setOnClickListener {
            action.invoke(GoodsDetailsActivity.Action.SPECS, specsEntity)
            dismiss()
        }
        // Plus clamps to the spec's own stock. For example, with specifications_num 3 and count 3,
        // count becomes 4, is set back to 3 and a toast is shown; both count views then show 3.
        contentView.findViewById<TextView>(R.id.text_goods_details_plus).setOnClickListener {

            // The stock check covers both the goods' total stock and the selected spec's
            // specifications_num.
            if (detailsEntity.stock == 0 || specsEntity.specifications_num == 0) {
                ToastUtils.showShort(context,"库存不足")
                return@setOnClickListener
            }
            specsEntity.count += 1
            if(specsEntity.count>specsEntity.specifications_num) {
                specsEntity.count = specsEntity.specifications_num
                ToastUtils.showShort(context,"不能超过库存哦")
            }

            contentView.findViewById<TextView>(R.id.text_goods_details_count).text = specsEntity.count.toString()
            contentView.findViewById<TextView>(R.id.text_goods_details_number).text = specsEntity.count.toString()
        }
        // The stock guard is the same as for plus, so a goods or spec with zero stock never
        // changes count.
        contentView.findViewById<TextView>(R.id.text_goods_details_reduce).setOnClickListener {
            if (detailsEntity.stock == 0 || specsEntity.specifications_num == 0) {
                ToastUtils.showShort(context,"库存不足")
                return@setOnClickListener
            }
            specsEntity.count -= 1
            // Going from 1 to 0 resets count to 1 with a toast. The views are not rewritten
            // because they already show 1.
            if (specsEntity.count == 0) {
                specsEntity.count = 1
                ToastUtils.showShort(context,"商品数据至少为1")
            } else {
                // This covers a count carried in above the spec's stock. For example, count 5 with
                // stock 2 becomes 4 and is then clamped to 2.
                if(specsEntity.count>specsEntity.specifications_num){
                    specsEntity.count = specsEntity.specifications_num
                    ToastUtils.showShort(context,"不能超过库存哦")
                }

                contentView.findViewById<TextView>(R.id.text_goods_details_count).text = specsEntity.count.toString()
                contentView.findViewById<TextView>(R.id.text_goods_details_number).text = specsEntity.count.toString()

            }
        }

    }

    override fun onCreateShowAnimation(w: Int, h: Int): Animation {

        // Starts one own height below the final position (y factor 1) and slides up to 0 over 400
        // ms.
        return TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f).apply { duration = 400 }
    }

    override fun onCreateDismissAnimation(): Animation {

        // The mirror of the show animation, sliding from 0 down by one own height over 400 ms.
        return TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f).apply { duration = 400 }
    }


    /**
     * An empty specsList, which is the default, selects the single-spec path. A non-empty list
     * shows the selectable grid.
     */
    fun initDataPopupWindow(
        action: GoodsDetailsActivity.Action,
        detailsEntity: GoodsDetailsEntity,
        specsList: MutableList<GoodsSpecsEntity> = mutableListOf(),
    ) {

        this.detailsEntity = detailsEntity


        val specsView = contentView.findViewById<LinearLayout>(R.id.linear_goods_details_specs)
        specsView.visibility = if (specsList.size == 0) View.GONE else View.VISIBLE

        // For members the add-cart button is hidden and the buy-now button gets a different label.
        contentView.findViewById<TextView>(R.id.text_goods_details_add_cart).visibility = if (isMember) View.GONE else View.VISIBLE
        contentView.findViewById<TextView>(R.id.text_goods_details_buy_now).text = if (isMember) "立即预约" else "立即购买"


        if (specsList.size == 0) {
            // Without a specs list, fall back to the goods' own specification or build one from the goods data
            this.specsEntity = detailsEntity.specifications ?: GoodsSpecsEntity(
                member_discount = detailsEntity.member_discount,
                member_discount_price = detailsEntity.member_discount_price,
                specifications_name = "",
                specifications_num = detailsEntity.stock,
                specifications_price = detailsEntity.price,
            )
            // With zero stock the count starts at 0, and plus and minus then refuse to change it.
            this.specsEntity.count = if (detailsEntity.stock == 0) 0 else 1

            initAttribute(detailsEntity.banner_images, this.specsEntity)

        } else {

            val layoutManager = GridLayoutManager(context, 4)
            val recycler = contentView.findViewById<RecyclerView>(R.id.recycler_goods_details_specs)
            recycler.layoutManager = layoutManager
            val adapter = GoodsSpecsLabelAdapter(context, specsList)

            // When the goods already hold a chosen specification, the matching list entry (same
            // id) is preselected and takes over its count, with 0 raised to 1. If no entry
            // matches, the let yields null and the first entry is taken as with no choice.
            detailsEntity.specifications?.let {
                // return@let leaves the let with Unit rather than null, so the elvis fallback
                // below runs only when no id matched.
                adapter.specsList.forEachIndexed { index, goodsSpecsEntity ->
                    if (goodsSpecsEntity.id == it.id) {
                        adapter.selectedPosition = index
                        goodsSpecsEntity.count = if (it.count == 0) 1 else it.count
                        this.specsEntity = goodsSpecsEntity
                        return@let
                    }
                }
                null
            } ?: let {
                // selectedPosition is still 0 here, so this takes the first entry and starts its
                // count at 1.
                this.specsEntity = specsList[adapter.selectedPosition]
                this.specsEntity.count = 1
            }
            initAttribute(detailsEntity.banner_images, this.specsEntity)

            recycler.adapter = adapter
            // The adapter has already set selectedPosition to the tapped row before this runs.
            adapter.setOnItemClickListener { _, _, entity ->
                // The carried count is held to the new spec's stock.
                entity.count = minOf(if (this.specsEntity.count == 0) 1 else this.specsEntity.count, entity.specifications_num)
                // For example, a carried count of 4 on a spec with stock 2 gives 2, and a carried
                // count of 0 becomes 1 before the min. A spec with stock 0 gets count 0.
                this.specsEntity = entity
                initAttribute(detailsEntity.banner_images, this.specsEntity)
            }


        }

    }

    fun initAttribute(image: String, entity: GoodsSpecsEntity) {
        // Only the first comma-separated entry of banner_images is loaded, so "a.jpg,b.jpg" loads
        // a.jpg.
        Glide.with(contentView).load(getImageUrl(image.split(",")[0]))
            .into(contentView.findViewById<ImageView>(R.id.image_goods_details_icon))
        contentView.findViewById<TextView>(R.id.text_goods_details_price).text =
            SpanUtils.setMoneyStyle(entity.specifications_price.toDouble())
        contentView.findViewById<TextView>(R.id.text_goods_details_stock).text =
            "库存：${entity.specifications_num}"
        // The separator is added only when the name is non-empty, so the spec built from the goods
        // (empty name) shows just the prefix.
        contentView.findViewById<TextView>(R.id.text_goods_details_specs).text =
            "已选择：${entity.specifications_name}${if (entity.specifications_name.isEmpty()) "" else "，"}"
        contentView.findViewById<TextView>(R.id.text_goods_details_count).text =
            "${entity.count}"
        contentView.findViewById<TextView>(R.id.text_goods_details_number).text =
            "${entity.count}"
    }

    /**
     * Lists the spec names with a single selection. The row whose layout position equals
     * selectedPosition is marked selected.
     */
    class GoodsSpecsLabelAdapter(private val mContext: Context, val specsList: MutableList<GoodsSpecsEntity>) : RecyclerView.Adapter<RecyclerViewHolder>() {
        private var onItemClickListener: ((v: View, position: Int, GoodsSpecsEntity) -> Unit)? = null

        /**
         * Rebinds every row only when the value really changes, so reselecting the same row does
         * nothing.
         */
        var selectedPosition: Int = 0
            set(value) {
                if (field != value) {
                    field = value
                    notifyDataSetChanged()
                }
            }

        fun setOnItemClickListener(onItemClickListener: (v: View, position: Int, GoodsSpecsEntity) -> Unit) {
            this.onItemClickListener = onItemClickListener
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            return RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_details_specs, parent, false))
        }

        override fun getItemCount(): Int = specsList.size

        override fun onBindViewHolder(holder: RecyclerViewHolder, @SuppressLint("RecyclerView") position: Int) {
            holder.itemView.apply {
                findViewById<TextView>(R.id.text_goods_details_specs_item).text = specsList[position].specifications_name
                // The item view's selected state lets its layout show the chosen spec differently.
                isSelected = holder.layoutPosition == selectedPosition
            }

            holder.itemView.setOnClickListener {
                // The selection is set before the listener is called, so the highlight moves
                // before specsEntity is replaced. The position used is the one captured at bind
                // time.
                selectedPosition = position
                onItemClickListener?.invoke(it, position, specsList[position])
            }
        }

    }

}
