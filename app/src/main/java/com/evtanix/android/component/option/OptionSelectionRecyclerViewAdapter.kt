/*
 * List adapter for the option filter popup. It inflates its own row layout and adds main-contract
 * and series markers to each row. onCreateViewHolder creates OptionItemViewHolder rows, and bind
 * lets the base class fill a row before setting the two icons from the item's extra map. Each
 * override first asks PatchProxy with changeQuickRedirect and skips its body when the redirect
 * reports isSupported.
 */
package com.evtanix.android.component.option

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.selection.SelectionRecyclerViewAdapter
import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class OptionSelectionRecyclerViewAdapter : SelectionRecyclerViewAdapter() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Keeps the parent's context in mContext. The row is inflated with attachToRoot false, which
     * leaves attaching the row to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionItemViewHolder {
        val redirector = PatchProxy.proxy(
            arrayOf(parent, viewType),
            this,
            changeQuickRedirect,
            false,
            27862,
            arrayOf(ViewGroup::class.java, Int::class.java),
            OptionItemViewHolder::class.java)
        if (redirector.isSupported) {
            return redirector.result as OptionItemViewHolder
        }
        mContext = parent.context
        return OptionItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_option_filter_selection_list_item,
                parent,
                false))
    }

    inner class OptionItemViewHolder(itemView: View) : ItemViewHolder(itemView) {

        /**
         * Second marker slot, looked up once per holder from the inflated row layout.
         */
        private val extIcon = itemView.findViewById<ImageView>(R.id.iv_selection_icon_ext)

        /**
         * super.bind runs first, so the base binding is done before iconView and extIcon are
         * overridden for option markers.
         */
        override fun bind(item: FilterSelectionItemModel) {
            val redirector =
                PatchProxy.proxy(arrayOf(item), this, changeQuickRedirect, false, 27863,
                        arrayOf(FilterSelectionItemModel::class.java), Void.TYPE)
            if (redirector.isSupported) {
                return
            }
            super.bind(item)
            val exObject = item.exObject
            // If exObject is not a HashMap, iconView is left as super.bind set it and extIcon is
            // hidden.
            if (exObject is HashMap<*, *>) {
                val isMainForce = exObject["isMainForce"]
                val isSeries = exObject["isSeries"]
                // Example: isMainForce "1" with isSeries missing shows the main-contract drawable
                // in iconView and hides extIcon.
                if (isMainForce == "1") {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.ic_option_main_contract))
                } else {
                    iconView.visibility = View.GONE
                }
                if (isSeries == "1") {
                    extIcon.visibility = View.VISIBLE
                    extIcon.setImageDrawable(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.icon_option_series))
                } else {
                    extIcon.visibility = View.GONE
                }
            } else {
                extIcon.visibility = View.GONE
            }
        }
    }
}
