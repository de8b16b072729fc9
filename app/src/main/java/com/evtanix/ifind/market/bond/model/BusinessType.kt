/*
 * Declares 31 business-type constants grouped by name prefix. The enum has no fields or methods of
 * its own apart from the companion's patch hook.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect

enum class BusinessType {

    /**
     * ordinal() follows declaration order, so inserting, removing or reordering a constant shifts
     * the ordinal of every later one; name() returns the identifier exactly as spelled.
     */
    llz_baseInterestRate,
    llz_nationalDebt,

    llz_advanceDeclineLine,
    llz_marketTrends,

    llz_transactionDetails,
    llz_activeTransactions,

    llz_distribute_lastWeek,
    llz_distribute_thisWeek,
    llz_distribute_nextWeek,
    llz_distribute,

    xyz_advanceDeclineLine,

    xyz_transactions_activeDeal,
    xyz_transactions_firstDayDeal,
    xyz_transactions_20DayFirstDeal,
    xyz_transactions_raiseList,
    xyz_transactions_declineList,

    xyz_marketTrends,
    xyz_transactionDetails,

    tycd_advanceDeclineLine,
    tycd_marketTrends,
    tycd_transactionDetails,
    tycd_tierOneQuotes,

    broker_quotation_best_quote,
    broker_quotation_deal_details,

    broker_quotation_deal_summary,
    cfets_quotation_market_quote,
    cfets_quotation_x_bond,
    cfets_quotation_today_quotation,

    market_quotation_bid_system,
    market_quotation_sse_fixed_income_today_quote,
    market_quotation_sse_fixed_income_today_deal;

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
