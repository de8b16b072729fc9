/*
 * Shows one FinancialSummaryListItemData as a plain title and value pair, with no formatting, unit
 * or trend. onFinishInflate finds both text views by id and sets the medium typeface on each. It
 * must run before setData copies name and value across, as it does after inflation from a layout
 * that holds those ids.
 */
package com.evtanix.ifind.market.detail.financial.summary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryListItemData
import com.evtanix.ifind.tool.FontManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FinancialSummaryListTwoColumnItem : LinearLayout {

    private lateinit var tvTitle:TextView
    private lateinit var tvValue:TextView

    override fun onFinishInflate() {
        // Returns early when PatchProxy reports a replacement for this method as supported;
        // setData below does the same.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 72885, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.setTypeface(FontManager.getInstance().getMediumTypeface(context))
        tvValue = findViewById(R.id.tv_value)
        tvValue.setTypeface(FontManager.getInstance().getMediumTypeface(context))
    }

    /**
     * 设置函数
     */
    fun setData(data: FinancialSummaryListItemData){
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 72886, arrayOf<Class<*>>(FinancialSummaryListItemData::class.java), Void.TYPE).isSupported) {
            return
        }
        tvTitle.setText(data.name)
        // The value is set raw, unlike FinancialSummaryListItem, which can pass it through
        // FinancialSummaryHelper.
        tvValue.setText(data.value)
    }

    constructor(context: Context?) : super(context) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect?=null
  }
}
