/*
 * Shows three forecast-institution figures, a total, a raise count and a lower count, each as a
 * label and a value on its own rounded tile. init binds the nine views, writes the fixed label
 * strings and gives the three tiles the same background; notifyRequestData later fills in the
 * values from a map. The views are lateinit, so init must run before notifyRequestData.
 */
package com.evtanix.ifind.market.detail.template.f9.cellcontrol

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.template.f9.module.F9NodeItemsDataModule
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class F9ForecastInstitutionCell(context: Context, configModel: F9NodeItemsDataModule) :
    F9CommonTitleCellCtrl(context, configModel) {

    /**
     * Map keys read by notifyRequestData; they fill the value text of tiles 1, 2 and 3 in that
     * order.
     */
    companion object {
        const val KEY_INSTITUTION_TOTAL = "institutionTotal"
        const val KEY_INSTITUTION_RAISE = "institutionRaise"
        const val KEY_INSTITUTION_LOWER = "institutionLower"
    }

    private lateinit var tvKey1: TextView
    private lateinit var tvKey2: TextView
    private lateinit var tvKey3: TextView
    private lateinit var tvValue1: TextView
    private lateinit var tvValue2: TextView
    private lateinit var tvValue3: TextView
    private lateinit var llBg1: LinearLayout
    private lateinit var llBg2: LinearLayout
    private lateinit var llBg3: LinearLayout

    override fun init() {
        super.init()
        tvKey1 = mContentView.findViewById(R.id.tv_key1)
        tvKey2 = mContentView.findViewById(R.id.tv_key2)
        tvKey3 = mContentView.findViewById(R.id.tv_key3)
        tvValue1 = mContentView.findViewById(R.id.tv_value1)
        tvValue2 = mContentView.findViewById(R.id.tv_value2)
        tvValue3 = mContentView.findViewById(R.id.tv_value3)
        llBg1 = mContentView.findViewById(R.id.ll_bg1)
        llBg2 = mContentView.findViewById(R.id.ll_bg2)
        llBg3 = mContentView.findViewById(R.id.ll_bg3)
        tvKey1.text = ResFinder.getStringResource(context, R.string.market_string_f9_forecast_institution_total)
        tvKey2.text = ResFinder.getStringResource(context, R.string.market_string_f9_raise)
        tvKey3.text = ResFinder.getStringResource(context, R.string.market_string_f9_lower)

        // Each tile gets its own drawable, built with the E3 skin color read at init time and a
        // DP_4 corner radius; the three builders are otherwise identical.
        llBg1.background = HxDrawableUtil.newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(R.color.color_E3))
            .cornerRadius(context.resources.getDimension(R.dimen.DP_4))
            .build()
        llBg2.background = HxDrawableUtil.newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(R.color.color_E3))
            .cornerRadius(context.resources.getDimension(R.dimen.DP_4))
            .build()
        llBg3.background = HxDrawableUtil.newBuilder(0)
            .solidColor(SkinManager.getInstance().getColor(R.color.color_E3))
            .cornerRadius(context.resources.getDimension(R.dimen.DP_4))
            .build()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_f9_institution_forecast_cell
    }

    override fun notifyRequestData(data: Any) {
        super.notifyRequestData(data)
        // Data that is not a HashMap changes no value text, so the previous figures stay on
        // screen; a map that lacks a key shows "--" for that tile.
        if (data is HashMap<*, *>) {
            val institutionTotal = getValue(data, KEY_INSTITUTION_TOTAL)
            val institutionRaise = getValue(data, KEY_INSTITUTION_RAISE)
            val institutionLower = getValue(data, KEY_INSTITUTION_LOWER)
            tvValue1.text = institutionTotal
            tvValue2.text = institutionRaise
            tvValue3.text = institutionLower
        }
    }

    /**
     * Returns the entry as display text, with "--" for anything unusable: for example null, an Int
     * 12, "" and the text "null" all give "--", while "35" is returned unchanged.
     */
    private fun getValue(data: HashMap<*, *>, key: String): String {
        val value = data[key]
        return if (value == null || value !is String || value.isEmpty() || value == "null") {
            "--"
        } else {
            value
        }
    }
}
