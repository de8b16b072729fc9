/*
 * Binds one FinancialSummaryListItemData to a row of name, value, change rate and trend icon.
 * onFinishInflate looks up the four child views by id and gives value and rate the medium
 * typeface, so setData works only after the row has been inflated from a layout holding those ids.
 * setData then fills the texts, shows or hides the rate and icon, and sets the right padding
 * according to whether the icon is shown.
 */
package com.evtanix.ifind.market.detail.financial.summary.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.summary.FinancialSummaryHelper
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryListItemData
import com.evtanix.ifind.tool.FontManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FinancialSummaryListItem : LinearLayout {

    private lateinit var tvName:TextView
    private lateinit var tvValue:TextView
    private lateinit var tvRate:TextView
    private lateinit var ivTrend:ImageView

    override fun onFinishInflate() {
        // Each method first passes its call to PatchProxy with its own number; when the result is
        // supported, the replacement has already run and the body here is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 72883, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onFinishInflate()
        tvName = findViewById(R.id.tv_name)
        tvValue = findViewById(R.id.tv_value)
        tvValue.setTypeface(FontManager.getInstance().getMediumTypeface(context))
        tvRate = findViewById(R.id.tv_rate)
        tvRate.setTypeface(FontManager.getInstance().getMediumTypeface(context))
        ivTrend = findViewById(R.id.iv_trend)
    }

    constructor(context: Context?) : super(context) {

    }

    /**
     * 设置函数
     */
    fun setData(data:FinancialSummaryListItemData){
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 72884, arrayOf<Class<*>>(FinancialSummaryListItemData::class.java), Void.TYPE).isSupported) {
            return
        }
        tvName.setText(data.name)
        if (data.supportFormat) {
            // A null unit falls back to an empty string, so convertDisplayData always receives a
            // non-null unit; when formatting is off, the value is shown exactly as given.
            tvValue.setText(FinancialSummaryHelper.convertDisplayData(data.value,data.unit ?: ""))
        } else {
            tvValue.setText(data.value)
        }

        // TextUtils.isEmpty treats null and an empty string alike, so both hide the rate and the
        // icon; the right padding then keeps whatever an earlier call or the layout set.
        if(TextUtils.isEmpty(data.percent)){
            //数据为空,不显示涨跌幅
            tvRate.visibility = View.GONE
            ivTrend.visibility = View.GONE
        }else{
            tvRate.setText(FinancialSummaryHelper.convertDisplayData(data.percent, "%"))
            tvRate.visibility = View.VISIBLE
            if(data.showTrend){
                ivTrend.visibility = View.VISIBLE
                // The right padding is 10dp while the icon shows and 16dp without it, converted to
                // pixels and rounded down by toInt.
                setPadding(paddingLeft,paddingTop,context.resources.getDimension(R.dimen.DP_10).toInt(),paddingBottom)
                //1.上涨 0.不变 -1.下跌
                when(data.percentTrend){
                    1 ->{//上涨
                        ivTrend.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_trend_up))
                    }
                    0 ->{//不变
                        ivTrend.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_trend_flat))
                    }
                    -1 ->{//下跌
                        ivTrend.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_trend_down))
                    }
                    else ->{
                        // Any trend value other than 1, 0 or -1 hides the icon with INVISIBLE
                        // rather than GONE, so the icon keeps its space and the 10dp padding
                        // stays.
                        ivTrend.visibility = View.INVISIBLE
                    }
                }
            }else{
                ivTrend.visibility = View.GONE
                setPadding(paddingLeft,paddingTop,context.resources.getDimension(R.dimen.DP_16).toInt(),paddingBottom)
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * changeQuickRedirect is a static field, shared by all instances, and every PatchProxy check
     * in this class is given it.
     */
    companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect?=null
  }
}
