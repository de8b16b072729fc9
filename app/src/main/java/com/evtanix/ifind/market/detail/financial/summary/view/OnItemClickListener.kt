/*
 * Callback that receives the FinancialSummarySelectorBean of a chip whose selection in
 * HorizontalIndicatorLayout changes.
 */
package com.evtanix.ifind.market.detail.financial.summary.view

import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummarySelectorBean

interface OnItemClickListener {
    fun onItemClick(bean: FinancialSummarySelectorBean)
}
