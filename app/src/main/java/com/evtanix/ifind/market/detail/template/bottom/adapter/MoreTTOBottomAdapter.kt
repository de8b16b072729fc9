/*
 * Shows a row of tool entries for a bottom "more" panel, one per string key in the supplied list.
 * Each item view is sized when it is created, as a fraction of the default screen width. On bind,
 * the key is mapped to an icon and a title resource and packed into a Bean. That Bean is handed to
 * the listener when the item is tapped.
 */
package com.evtanix.ifind.market.detail.template.bottom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.bottom.callback.OnMoreTTOBottomClickListener
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.ScreenUtils

/**
 * isNeedReduceWidth is read only in onCreateViewHolder, so changing it later affects only newly
 * created holders, not items already laid out.
 */
class MoreTTOBottomAdapter(
    context: Context,
    list: List<String>,
    val stockInfo: EQBasicStockInfo,
    var listener: OnMoreTTOBottomClickListener?,
    var isNeedReduceWidth: Boolean,
    ) :
    RecyclerView.Adapter<MoreTTOBottomAdapter.ItemViewHolder>() {

    // Number of items sharing the screen width
    val columns = 4
    /**
     * With 4.5 columns each item is narrower, so four full items plus half of a fifth fill the
     * width; on a 1080 px screen that is 240 px per item instead of 270.
     */
    val reducedColumns = 4.5

    var mContext: Context = context
    /**
     * Backs both the item count and binding; it is a plain var, so assigning a new list does not
     * refresh the RecyclerView by itself.
     */
    var mList: List<String> = list

    /**
     * A value of -1 in either resource field means no mapping was found; key is kept so the click
     * listener can tell which entry was tapped.
     */
    class Bean(var key: String? = null) {
        var iconRes: Int = -1
        var titleRes: Int = -1
    }

    /**
     * The four child views are looked up once per holder and reused across rebinds.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.item_img)
        var titleView: TextView = itemView.findViewById(R.id.item_title)
        var redIcon: ImageView = itemView.findViewById(R.id.imageView_red_icon)
        var settingNewIcon: ImageView = itemView.findViewById(R.id.img_setting_new)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Inflating with the parent but attachToRoot false gives the view layout params from the
        // parent, so the width can be overwritten below.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.popwindow_bottom_more_item, parent, false) as LinearLayout
        val layoutParams = view.layoutParams
        if (isNeedReduceWidth) {
            // Float division then truncation: 1080 / 4.5 = 240.0 becomes 240.
            layoutParams.width = (ScreenUtils.getDefaultScreenWidth() / reducedColumns).toInt()
        } else {
            // Integer division drops any remainder, e.g. 1079 / 4 = 269.
            layoutParams.width = ScreenUtils.getDefaultScreenWidth() / columns
        }
        view.layoutParams = layoutParams
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Positions outside the list bind nothing and set no click listener.
        if (position >= 0 && position < mList.size) {
            val key = mList[position]
            // A new Bean is built on every bind, so the object passed to onBeanClick reflects the
            // key at the last bind.
            val bean = Bean(key)
            when (key) {
                "drawLine" -> {
                    bean.iconRes = R.drawable.tto_bottom_draw_line
                    bean.titleRes = R.string.cmfb_tip_draw_line
                }
                "castScreen" -> {
                    bean.iconRes = R.drawable.icon_tto_tools_touping
                    bean.titleRes = R.string.ifind_string_cast_screen
                }
                "lhb" -> {
                    bean.iconRes = R.drawable.market_drawable_longhubang
                    bean.titleRes = R.string.bottom_lgb
                }
                "ccyk" -> {
                    bean.iconRes = R.drawable.market_drawable_chicang
                    bean.titleRes = R.string.bottom_ccyk
                }
                "dzjy" -> {
                    bean.iconRes = R.drawable.market_drawable_dazong
                    bean.titleRes = R.string.bottom_dzjy
                }
                "gjyj" -> {
                    bean.iconRes = R.drawable.tto_bottom_gjyj
                    bean.titleRes = R.string.bottom_gjyj
                }
                "gqzy" -> {
                    bean.iconRes = R.drawable.tto_bottom_gqzy
                    bean.titleRes = R.string.bottom_gqzy
                }
                "lshk" -> {
                    bean.iconRes = R.drawable.market_drawable_lishihuikan
                    bean.titleRes = R.string.bottom_lshk
                }
                "note" -> {
                    bean.iconRes = R.drawable.market_drawable_mynote
                    bean.titleRes = R.string.hxmarket_stock_mynote
                }
                "sysl" -> {
                    bean.iconRes = R.drawable.market_drawable_shangyusaolei
                    bean.titleRes = R.string.bottom_sysl
                }
                "zsyc" -> {
                    bean.iconRes = R.drawable.tto_bottom_zsyc
                    bean.titleRes = R.string.bottom_zsyc
                }
                "jeton" -> {
                    bean.iconRes = R.drawable.tto_bottom_kline_jeton
                    bean.titleRes = R.string.cmfb_tip_jeton
                }
                "fenshiShare" -> {
                    bean.iconRes = R.drawable.tto_bottom_fenshi_share
                    bean.titleRes = R.string.bottom_fenshi_share
                }
                "stockForm" -> {
                    bean.iconRes = R.drawable.tto_bottom_form_stock
                    bean.titleRes = R.string.stock_form
                }
                "setting" -> {
                    bean.iconRes = R.drawable.tto_more_pop_setting
                    bean.titleRes = R.string.hxmarket_stock_index_setting
                }
            }
            // An unknown key leaves both fields at -1, so neither the icon nor the title is
            // touched.
            if (bean.iconRes != -1) {
                // The drawable is set as the background, not the image source, and is fetched
                // through SkinManager rather than the adapter's context.
                holder.imageView.background =
                    SkinManager.getInstance().getDrawable(bean.iconRes)
            }
            if (bean.titleRes != -1) {
                holder.titleView.text = ResFinder.getStringResource(mContext, bean.titleRes)
            }
            holder.itemView.setOnClickListener {
                // The listener is read at tap time, so a later reassignment applies to existing
                // items; while it is null, taps do nothing.
                listener?.onBeanClick(bean)
            }
        }
    }
}
