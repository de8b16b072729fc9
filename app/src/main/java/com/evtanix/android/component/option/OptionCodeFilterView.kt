/*
 * Filter header for option codes that adds two small marker icons between the name label and the
 * expand arrow, and uses an option-specific selection popup. The init block lays these views out
 * as a chain. getPopupView builds the popup control and wires this view as its listener.
 * updateView then shows or hides the icons from the selected item's extra map and refreshes the
 * label.
 */
package com.evtanix.android.component.option

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.conditionfilter.model.FilterSelectionItemModel
import com.evtanix.hexinuilib.component.conditionfilter.view.FilterView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class OptionCodeFilterView : FilterView {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Starts hidden; updateView shows it only when a single selected item's extra map has
     * isMainForce equal to "1".
     */
    private val mainIcon = ImageView(context)
    /**
     * Shown only for isSeries equal to "1"; sized 24 by 13 dp, not square like mainIcon.
     */
    private val seriesIcon = ImageView(context)

    /**
     * Chains tvName, mainIcon, seriesIcon and ivExpand: each is placed END_OF the previous one and
     * aligned to its top and bottom. Ids are set before any addRule call because RelativeLayout
     * rules find siblings by id.
     */
    init {
        mainIcon.id = R.id.iv_option_filter_main_icon
        mainIcon.visibility = View.GONE
        val iconSize = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_13)
        val params = RelativeLayout.LayoutParams(
            iconSize,
            iconSize
        )
        params.marginStart = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_6)
        params.addRule(RelativeLayout.END_OF, tvName.id)
        params.addRule(ALIGN_TOP, tvName.id)
        params.addRule(ALIGN_BOTTOM, tvName.id)
        addView(mainIcon, params)

        seriesIcon.id = R.id.iv_option_filter_series_icon
        seriesIcon.visibility = View.GONE
        val params1 = RelativeLayout.LayoutParams(
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_24),
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_13)
        )
        params1.marginStart = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_6)
        params1.addRule(RelativeLayout.END_OF, mainIcon.id)
        params1.addRule(ALIGN_TOP, mainIcon.id)
        params1.addRule(ALIGN_BOTTOM, mainIcon.id)
        addView(seriesIcon, params1)

        // Reuses the arrow's params from the base layout, so the cast needs FilterView to have
        // given it RelativeLayout params; the new END_OF rule replaces any earlier END_OF anchor.
        val iv = this.ivExpand
        val params2 = iv.layoutParams as RelativeLayout.LayoutParams
        params2.marginStart = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4)
        params2.marginEnd = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4)
        params2.addRule(RelativeLayout.END_OF, seriesIcon.id)
        params2.addRule(ALIGN_TOP, seriesIcon.id)
        params2.addRule(ALIGN_BOTTOM, seriesIcon.id)
        iv.layoutParams = params2
    }

    /**
     * Unless the PatchProxy redirect handles the call, stores a new OptionSelectionLayoutControl
     * in selectionControl. It registers this view for selection and item-select callbacks and
     * onActionListener for initialization, and only then builds the content view.
     */
    override fun getPopupView(): View {
        val redirector =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 27855, arrayOf(),
                    View::class.java)
        if (redirector.isSupported) {
            return redirector.result as View
        }
        selectionControl = OptionSelectionLayoutControl()
        selectionControl.setSelectionListener(this)
        selectionControl.setFilterItemSelectListener(this)
        selectionControl.setControlInitializeListener(onActionListener)
        return selectionControl.getContentView(context)
    }

    override fun updateView(selectedList: List<FilterSelectionItemModel>) {
        val redirector =
            PatchProxy.proxy(arrayOf(selectedList), this, changeQuickRedirect, false,
                    27854, arrayOf(MutableList::class.java),
                    Void.TYPE)
        if (redirector.isSupported) {
            return
        }
        // The icons are only shown for a single selection in single-select mode whose name goes
        // in the header; otherwise the header falls back to the custom or model name and both
        // icons are hidden.
        if (model?.supportMultiSelect != true && model?.isFilterHeaderShowSelectedItemName == true && selectedList.size == 1) {
            // Example: exObject {"isMainForce"="1", "isSeries"="0"} shows mainIcon and hides
            // seriesIcon. Values are compared with the String "1", so a numeric 1 does not match.
            selectedList[0].let {
                val exObject = it.exObject
                if (exObject is HashMap<*, *>) {
                    val isMainForce = exObject["isMainForce"]
                    val isSeries = exObject["isSeries"]
                    if (isMainForce == "1") {
                        mainIcon.visibility = View.VISIBLE
                        mainIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_option_main_contract))
                    } else {
                        mainIcon.visibility = View.GONE
                    }
                    if (isSeries == "1") {
                        seriesIcon.visibility = View.VISIBLE
                        seriesIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_option_series))
                    } else {
                        seriesIcon.visibility = View.GONE
                    }
                }
                // The label is refreshed from this item whether or not its extra map was a
                // HashMap.
                updateNameTextView(it)
            }
        } else {
            // A non-empty customFilterName wins; if it is null or empty, model?.name is shown.
            tvName.text = if (!TextUtils.isEmpty(customFilterName)) customFilterName else model?.name
            icon.visibility = GONE
            mainIcon.visibility = View.GONE
            seriesIcon.visibility = View.GONE
        }
    }
}
