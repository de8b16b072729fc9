/*
 * Binds each EditIndexModel to a list row with a skin-coloured label and sends clicks on the label
 * or the row's image to one OnClickEditListener taken from AssetPriceEditAdapter. The listener is
 * stored by setOnClickEditListener and read only at click time, so rows bound before it is set
 * still reach it.
 */
package com.evtanix.ifind.kamis.card.market.bond.assetprice.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.kamis.card.market.bond.assetprice.editpage.EditIndexModel
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.zenvivo.android.b2c.libandroid.base.HXBaseAdapter
import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder

class AssetPriceEditMoreAdapter(context: Context) :
    HXBaseAdapter<EditIndexModel>(context, { R.layout.layout_asset_price_edit_more_item_view }) {
    private var clickListener: AssetPriceEditAdapter.OnClickEditListener? = null

    override fun convert(holder: HXBaseViewHolder, position: Int, layoutId: Int) {
        val model = getItem(position)
        val textView = holder.findView(R.id.edit_item) as TextView
        // Prefer the short name, fall back to the full name
        textView.text = model?.indexBean?.stockShortName ?: model?.indexBean?.stockName ?: ""
        // The background uses the current skin's B1 foreground colour and the DP_4 dimension in
        // pixels; the two trailing arguments are passed as zero.
        textView.background = HxDrawableUtil.createShapeDrawable(
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_B1_fg),
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4),
            0,
            0
        )
        // Both views report the position captured at bind time and the model, which is null if
        // getItem returns nothing; with no listener set, a click does nothing.
        textView.setOnClickListener { clickListener?.onEditItemClick(position, model) }
        (holder.findView(R.id.deal_iv) as ImageView).setOnClickListener { clickListener?.onEditItemClick(position, model) }
    }

    fun setOnClickEditListener(onClickEditListener: AssetPriceEditAdapter.OnClickEditListener?) {
        this.clickListener = onClickEditListener
    }
}
