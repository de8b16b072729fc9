/*
 * A grid adapter for editing a list of EditIndexModel items. A long press vibrates and marks the
 * pressed item as enlarged and every other item as shaking, then rebinds everything. When that
 * position is bound again, it posts a drag start through the ItemTouchHelper. clearLongClickState
 * undoes the marks. A drag can only start after setItemTouchHelper has supplied a helper.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.adapter

import android.content.Context
import android.os.Vibrator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.voiceassistant.util.GlobalHandler
import com.evtanix.ifind.android.R
import com.evtanix.ifind.kamis.card.market.bond.assetprice.editpage.EditIndexModel
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.zenvivo.android.b2c.libandroid.base.HXBaseAdapter
import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder

/**
 * Every item uses the same layout, whatever the item is.
 */
class AssetPriceEditAdapter(context: Context) : HXBaseAdapter<EditIndexModel>(context, { getItemLayoutId(it) }) {

    private var itemTouchHelper: ItemTouchHelper? = null

    private var dragging = false
    private var clickEditListener: OnClickEditListener? = null
    // -1 means no drag is pending. onLongPress sets it, and convert consumes it once when that
    // position is bound.
    private var longPressPosition = -1

    private fun onLongPress(position: Int) {
        longPressPosition = position
        dragging = true
        // 长按时震动
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (vibrator?.hasVibrator() == true) {
            // A 50 ms pulse, only on devices that report a vibrator.
            vibrator.vibrate(50)
        }
        updateLongClickState(position)
        // A full rebind is needed so convert runs for every item, applying the shake or scale and
        // picking up the pending drag.
        notifyDataSetChanged()
    }

    private fun updateLongClickState(position: Int) {
        // Pressing position 2 of 4 items marks items 0, 1 and 3 to shake and item 2 to enlarge.
        data.forEachIndexed { index, editModel ->
            editModel?.longClickShake = index != position
            editModel?.longClickLarge = index == position
        }
    }

    override fun convert(
        holder: HXBaseViewHolder,
        position: Int,
        layoutId: Int
    ) {
        val editModel = getItem(position)
        val editItemView = holder.findView(R.id.edit_item) as TextView
        editItemView.text = editModel?.indexBean?.stockShortName ?: editModel?.indexBean?.stockName ?: ""
        val drawable = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_B1_fg),
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4),
            0,
            0
        )
        editItemView.background = drawable
        //处理抖动效果
        if (editModel?.longClickShake == true) {
            // Rocks the item between -2 and 2 degrees around its centre, reversing every 100 ms,
            // until clearAnimation runs on a later bind.
            val animation = RotateAnimation(
                -2f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 100
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }
            editItemView.startAnimation(animation)
        } else {
            editItemView.clearAnimation()
        }
        //长按的item放大
        if (editModel?.longClickLarge == true) {
            // Zero duration applies the scale at once. The else branch resets recycled views back
            // to 1.0.
            editItemView.animate()
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setDuration(0)
                .start()
        } else {
            editItemView.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(0)
                .start()
        }

        if (position == longPressPosition) {
            // Posted so the drag starts after the current bind pass. The position is reset right
            // away so later binds do not start the drag again.
            GlobalHandler.post {
                getItemTouchHelper()?.startDrag(holder)
            }
            longPressPosition = -1
        }
        editItemView.setOnLongClickListener {
            onLongPress(position)
            // Returning false leaves the long click unconsumed.
            false
        }
        editItemView.setOnClickListener {
            // Position and model are captured at bind time and stay current only until the next
            // rebind.
            clickEditListener?.onEditItemClick(position, editModel)
        }

        val dealIv = holder.findView(R.id.deal_iv) as ImageView
        dealIv.setOnClickListener {
            clickEditListener?.onEditItemClick(position, editModel)
        }

    }

    fun getItemTouchHelper() = itemTouchHelper

    // Clears the pending drag and every mark, then rebinds so the animations stop and the scale
    // returns to 1.0.
    fun clearLongClickState() {
        longPressPosition = -1
        dragging = false
        data.forEachIndexed { _, editModel ->
            editModel?.longClickLarge = false
            editModel?.longClickShake = false
        }
        notifyDataSetChanged()
    }

    companion object {
        private fun getItemLayoutId(o: Any?): Int {
            return R.layout.layout_asset_price_edit_item_view
        }

    }

    interface OnClickEditListener {
        fun onEditItemClick(position: Int, editModel: EditIndexModel?)
        fun onDealItemClick(position: Int, editModel: EditIndexModel?)
    }

    fun setOnClickEditListener(onClickEditListener: OnClickEditListener?) {
        this.clickEditListener = onClickEditListener
    }

    // Must be set before a long press, otherwise the posted startDrag finds no helper and does
    // nothing.
    fun setItemTouchHelper(itemTouchHelper: ItemTouchHelper?) {
        this.itemTouchHelper = itemTouchHelper
    }
}
