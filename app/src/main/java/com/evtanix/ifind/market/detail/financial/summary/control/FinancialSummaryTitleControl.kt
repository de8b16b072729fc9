/*
 * Draws a column's title row from the config model's "title", "showPeriod" and "pageType" values,
 * and can show a "more" entry that opens a page through FinancialSummaryHelper.gotoPage.
 * getContentView inflates the layout named by the overridable getLayoutId, binds the views and
 * draws the title once. setReportPeriod may arrive before or after inflation. setCompanyType only
 * stores a value, which the click handler reads later.
 */
package com.evtanix.ifind.market.detail.financial.summary.control

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.summary.FinancialSummaryHelper
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnConfigModel

/**
 * 基本面  数据控件 标题
 */
open class FinancialSummaryTitleControl(context: Context, configModel: FinancialSummaryColumnConfigModel) : FinancialSummaryAbstractControl(context, configModel) {
    private lateinit var tvTitle: TextView
    private lateinit var llMore: LinearLayout
    /**
     * Starts empty, so the title shows without a period until setReportPeriod supplies one.
     */
    private var reportPeriod = ""
    private var companyType: String = ""
    /**
     * Stays null when the config has no "pageType". The "more" view is then left as the layout
     * sets it and gets no click handler.
     */
    private var pageType: String? = null
    override fun getContentView(parent: ViewGroup): View {
        val view = LayoutInflater.from(getContext()).inflate(getLayoutId(), parent, false)
        init(view)
        return view
    }

    private fun init(contentView: View) {
        tvTitle = contentView.findViewById(R.id.tv_title)
        llMore = contentView.findViewById(R.id.ll_more)
        refreshTitle()
        pageType = getConfigModel().getExtValue("pageType")
        if (pageType != null) {
            llMore.visibility = View.VISIBLE
            llMore.setOnClickListener {
                // companyType is read when the click happens, so the latest value given to
                // setCompanyType is used.
                FinancialSummaryHelper.gotoPage(getContext(), pageType, companyType, getConfigModel())
            }
        }
    }

    open fun getLayoutId(): Int {
        return R.layout.layout_financial_summary_title
    }

    override fun setReportPeriod(value: String) {
        reportPeriod = value
        // The guard lets this run before getContentView without touching an uninitialised lateinit
        // view. init's refreshTitle later picks up the stored period.
        if (::tvTitle.isInitialized) refreshTitle()
    }

    override fun setCompanyType(type: String) {
        this.companyType = type
    }

    private fun refreshTitle() {
        // The period is appended only when "showPeriod" is exactly "1" and the period is
        // non-empty. For example, title "T" with period "P" becomes "T(P)".
        val mutable = getConfigModel().getExtValue("showPeriod") == "1"
        if (mutable && (!TextUtils.isEmpty(reportPeriod))) {
            tvTitle.text = getConfigModel().getExtValue("title") + "(" + reportPeriod + ")"
        } else {
            tvTitle.text = getConfigModel().getExtValue("title")
        }
    }
}
