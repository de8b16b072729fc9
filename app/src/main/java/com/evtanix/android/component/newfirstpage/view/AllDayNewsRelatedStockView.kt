/*
 * Shows one related stock as a chip with its name, its change value coloured by sign and an
 * optional market badge, and opens a stock page when tapped. initStock stores a fallback name and
 * the code, then calls refreshView. refreshView looks up NewsStockInfo from NewsStockInfoManager
 * and prefers its name and change value over the fallbacks. The click handler uses the stockInfo
 * that refreshView set, so taps do nothing before a refresh or when the lookup returned null.
 */
package com.evtanix.android.component.newfirstpage.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.android.theme.SkinManager
import com.evtanix.form.R
import com.evtanix.ifind.market.manager.NewsStockInfoManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.NewsStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.middleware.MiddlewareProxy

class AllDayNewsRelatedStockView : LinearLayout {
    var llContainer: LinearLayout? = null
    var ivStockType : ImageView? = null
    var tvStockName : TextView? = null
    var tvStockZdf :TextView? = null
    /**
     * Set only by refreshView; while it is null, clicks are ignored.
     */
    var stockInfo: NewsStockInfo? = null
    /**
     * Name shown when the looked-up info has an empty or missing name.
     */
    var stockName:String ? = null
    var stockCode:String ? = null
    var behavior:String =""


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * tagName picks the market badge; null or empty hides it.
     */
    fun initStock(stockName: String, stockCode:String, tagName:String?){
        this.stockName = stockName
        this.stockCode = stockCode
        refreshView(tagName)
    }
    public override fun onFinishInflate() {
        super.onFinishInflate()
        ivStockType = findViewById(com.evtanix.ifind.android.R.id.iv_stock_type)
        tvStockName = findViewById(com.evtanix.ifind.android.R.id.tv_stock_name)
        tvStockZdf = findViewById(com.evtanix.ifind.android.R.id.tv_stock_zdf)
        setOnClickListener(object : OnClickListener{
            override fun onClick(view: View?) {
                // let skips navigation entirely when no stock info was resolved.
                stockInfo?.let {
                    var param:EQGotoParam = EQGotoParam(1,stockInfo)
                    param.resetDefaults()
                    val action: EQGotoFrameAction = EQGotoFrameAction(1, 5233, false)
                    action.setParam(param)
                    action.setReplaceOld(true)
                    MiddlewareProxy.executeAction(ActivityUtil.getNavgationActivity(context), action)
                }
            }
        })
    }

    fun refreshView(tagName: String?){
        // When the manager has nothing for this code, the previously resolved info is cleared so
        // the fallback label is shown.
        this.stockInfo = NewsStockInfoManager.instance.getStockInfo(stockCode)
        if (TextUtils.isEmpty(stockInfo?.mStockName)){
            tvStockName?.setText(stockName)
        }else{
            tvStockName?.setText(stockInfo?.mStockName)
        }
        tvStockName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(com.fennevex.R.dimen.DP_12) )
        // An empty or null change value shows "--", but getColor still receives the raw value, so
        // the text gets the default colour.
        if (TextUtils.isEmpty(stockInfo?.mZDFValue)) {
            tvStockZdf?.setText("--")
        } else {
            tvStockZdf?.setText(stockInfo?.mZDFValue)
        }
        tvStockName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.global_12) )
        tvStockZdf?.setTextColor(getColor(stockInfo?.mZDFValue))
        // Returning early here leaves the badge's layout size untouched.
        if(TextUtils.isEmpty(tagName)) {
            ivStockType?.visibility = View.GONE
            return
        }
        // tagName cannot be null here, because TextUtils.isEmpty returns true for null.
        val tagDrawable =  getTagDrawable(tagName!!)
        if(tagDrawable != null) {
            ivStockType?.visibility = View.VISIBLE
            ivStockType?.setImageDrawable(tagDrawable)
            // The badge is resized to DP_16 by DP_11 each time it is shown.
            var layoutParams = ivStockType?.getLayoutParams()
            layoutParams?.width = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_16)
            layoutParams?.height = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_11)
            ivStockType?.layoutParams = layoutParams
        } else {
            // Market codes with no matching drawable also hide the badge.
            ivStockType?.visibility = View.GONE
        }
    }


    /**
     * The colour is chosen by the sign of the number. For example, "+2.35%" loses its "%", parses
     * to 2.35 and gets ifind_color_FF201D, while "-1.2%" gets ifind_color_4DB93B. "0.00%", "-",
     * "--", empty input or text that does not parse, such as "abc", all fall through to the
     * default colour.
     */
    fun getColor(strValue: String?): Int {
        var strValue = strValue
        val defaultColor =
            ThemeManager.getSkinColor(context, R.color.text_dark_color_qita)
        if (TextUtils.isEmpty(strValue) || "-" == strValue || "--" == strValue) {
            return defaultColor
        }
        // Only one trailing "%" is removed, and toFloat accepts a leading "+".
        if (strValue!!.endsWith("%")) {
            strValue = strValue.substring(0, strValue.length - 1)
        }
        try {
            val value = strValue.toFloat()
            if (value > 0) {
                return ThemeManager.getSkinColor(
                    context,
                    com.evtanix.ifind.android.R.color.ifind_color_FF201D
                )
            } else if (value < 0) {
                return ThemeManager.getSkinColor(
                    context,
                    com.evtanix.ifind.android.R.color.ifind_color_4DB93B
                )
            }
        } catch (e: Exception) {
            e.toString()
        }
        return defaultColor
    }

    /**
     * Matches exactly and case-sensitively on the five market codes; any other string returns
     * null.
     */
    fun getTagDrawable(tagName: String):Drawable?{
        return when(tagName)
        {
            "HK" -> SkinManager.getInstance().getDrawable(R.drawable.zixun_news_allday_hk)
            "UK" -> SkinManager.getInstance().getDrawable(R.drawable.zixun_news_allday_uk)
            "SH" -> SkinManager.getInstance().getDrawable(R.drawable.zixun_news_allday_sh)
            "SZ" -> SkinManager.getInstance().getDrawable(R.drawable.zixun_news_allday_sz)
            "US" -> SkinManager.getInstance().getDrawable(R.drawable.zixun_news_allday_us)
            else -> null
        }
    }
}
