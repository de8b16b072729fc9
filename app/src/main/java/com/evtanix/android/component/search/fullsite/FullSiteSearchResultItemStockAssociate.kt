/*
 * Row view for a stock match in full-site search results, showing name, code, price, change and
 * day figures, a finance area and two tappable icons. It is meant to be inflated from a layout:
 * onFinishInflate looks up every child by id, with ids taken from two separate R classes, and only
 * then are the fields set and the click listener attached.
 */
package com.evtanix.android.component.search.fullsite

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

class FullSiteSearchResultItemStockAssociate : RelativeLayout, View.OnClickListener {

    /**
     * Each view is lateinit and assigned only in onFinishInflate, so reading one before inflation
     * finishes throws UninitializedPropertyAccessException.
     */
    private lateinit var stockNameText: TextView
    private lateinit var stockCodeText: TextView
    private lateinit var ivIsSelfCode: ImageView
    private lateinit var latestPriceText: TextView
    private lateinit var changeDirectionIcon: ImageView
    private lateinit var changeAmountText: TextView
    private lateinit var changePercentText: TextView
    private lateinit var highPriceText: TextView
    private lateinit var openPriceText: TextView
    private lateinit var lowPriceText: TextView
    private lateinit var prevClosePriceText: TextView
    private lateinit var financeLayout: RelativeLayout
    private lateinit var financeText: TextView
    private lateinit var ivGo: ImageView

    /**
     * When this view is built with this constructor instead of being inflated, onFinishInflate
     * does not run and none of the fields are bound.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        stockNameText = findViewById(com.evtanix.ifind.android.R.id.tvStockName)
        stockCodeText = findViewById(com.evtanix.ifind.android.R.id.tvStockCode)
        ivIsSelfCode = findViewById(com.evtanix.form.R.id.is_self_code)
        latestPriceText = findViewById(com.evtanix.ifind.android.R.id.tvZXJ)
        changeDirectionIcon = findViewById(com.evtanix.ifind.android.R.id.ivZhangDie)
        changeAmountText = findViewById(com.evtanix.ifind.android.R.id.tvZDE)
        changePercentText = findViewById(com.evtanix.ifind.android.R.id.tvZDF)
        highPriceText = findViewById(com.evtanix.ifind.android.R.id.tvZuiGao)
        openPriceText = findViewById(com.evtanix.ifind.android.R.id.tvJinKai)
        lowPriceText = findViewById(com.evtanix.ifind.android.R.id.tvZuiDi)
        prevClosePriceText = findViewById(com.evtanix.ifind.android.R.id.tvZuoShou)
        financeLayout = findViewById(com.evtanix.ifind.android.R.id.rlCaibao)
        financeText = findViewById(com.evtanix.ifind.android.R.id.tvCaibao)
        ivGo = findViewById(com.evtanix.ifind.android.R.id.ivGo)
        // Only these two icons send taps here; the other views get no listener from this class.
        ivIsSelfCode.setOnClickListener(this)
        ivGo.setOnClickListener(this)
    }

    /**
     * Dispatches on the tapped view's id; a null view gives a null id, which matches no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.evtanix.form.R.id.is_self_code -> {

            }
        }
    }
}
