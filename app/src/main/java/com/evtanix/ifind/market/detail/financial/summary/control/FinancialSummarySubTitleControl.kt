/*
 * Behaves exactly like the title control it extends, except that getLayoutId returns the sub-title
 * layout.
 */
package com.evtanix.ifind.market.detail.financial.summary.control

import android.content.Context
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnConfigModel

class FinancialSummarySubTitleControl(context: Context,configModel:FinancialSummaryColumnConfigModel): FinancialSummaryTitleControl(context,configModel){
    override fun getLayoutId(): Int {
        return R.layout.layout_financial_summary_sub_title
    }

}
