/*
 * Binds one search-suggestion row. The constructor looks up the name, code, tip, icon and
 * background views once, and each bind call picks a styling branch from the item's "associateType"
 * extra, then fills in the name and code with the typed keyword highlighted. Icon size and margins
 * are changed through updateIconLayout, which only has an effect when the icon's layout params are
 * RelativeLayout params. Rows are recycled, so every branch sets the tip visibility, icon, icon
 * size and background visibility, so that no styling from an earlier item is left behind.
 */
package com.evtanix.android.component.search.fullsite.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.search.fullsite.FullSiteSearchManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

class ZongheAssociateViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    var nameView: TextView
    var codeView: TextView
    var tipView: TextView

    var iconView: ImageView

    var backgroundLayout: LinearLayout

    init {
        // The !! makes a row layout that lacks any of these ids fail when the holder is created
        // rather than later in bind.
        nameView = itemView.findViewById(R.id.tvName)!!
        codeView = itemView.findViewById(R.id.tvCode)!!
        tipView = itemView.findViewById(R.id.tvTip)!!

        iconView = itemView.findViewById(R.id.ivSearch)!!
        backgroundLayout = itemView.findViewById(R.id.vAimeBg)!!
    }

    /**
     * Makes the icon a square of `width` pixels with the given left and right margins; assigning
     * layoutParams back requests a new layout. Null params, or params of another layout type,
     * leave the icon unchanged.
     */
    private fun updateIconLayout(width: Int, marginLeft: Int, marginRight: Int) {
        iconView.layoutParams?.also {
            if (it is RelativeLayout.LayoutParams) {
                it.width = width
                it.height = width
                it.leftMargin = marginLeft
                it.rightMargin = marginRight

                iconView.layoutParams = it
            }
        }
    }

    fun bind (
        currentEditString: String,
        bean: EQBasicStockInfo,
    ) {
        // A missing key yields null, which falls through to the else branch below.
        val assType = bean.moreParams["associateType"] as String?

        when(assType) {
            "2" -> {
                // Type "2" shows the first tip text, a 24dp icon with a 16dp left and 4dp right
                // margin, and the background.
                tipView.visibility = View.VISIBLE
                tipView.text = itemView.context.resources.getString(R.string.full_search_aime_tip)

                iconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_full_search_aime))
                updateIconLayout(
                    itemView.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_24),
                    itemView.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16),
                    itemView.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4)
                )
                backgroundLayout.visibility = View.VISIBLE
            }

            "1" -> {
                // Type "1" shows a different tip and a 16dp icon with 20dp and 8dp margins, and
                // hides the background.
                tipView.visibility = View.VISIBLE
                tipView.text = itemView.context.resources.getString(R.string.full_search_aime_search_tip)

                iconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.full_site_search))
                updateIconLayout(
                    itemView.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16),
                    itemView.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_20),
                    itemView.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_8)
                )
                backgroundLayout.visibility = View.GONE
            }

            else -> {
                // Any other type hides the tip but keeps the same icon and sizing as type "1"; the
                // tip text is left as it was, since it is not visible.
                tipView.visibility = View.GONE
                iconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.full_site_search))
                updateIconLayout(
                    itemView.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16),
                    itemView.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_20),
                    itemView.context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_8)
                )
                backgroundLayout.visibility = View.GONE
            }

        }
        nameView.forceLayout()
        // Each match of the edit text in the stock name is coloured with the common_main skin
        // colour.
        nameView.text = FullSiteSearchManager.highlightKeywordWithColor(bean.mStockName,currentEditString,
            SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
        // Bond entities show a fixed label in place of the code, and that label is also
        // highlighted against the edit text.
        if (bean.isBondEntity) {
            codeView.text = FullSiteSearchManager.highlightKeywordWithColor("发行人",currentEditString,
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
        } else {
            codeView.text = FullSiteSearchManager.highlightKeywordWithColor(bean.mHexinCode,currentEditString,
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
        }
    }
}
