/*
 * Maps a business name string to the bond data manager that serves it, through one factory object
 * that callers reach via getInstance. createBondManager first turns the name into a BusinessType
 * with findBusinessType, then picks a manager class for that type. Several types share one manager
 * class. A null name or a name with no match yields null, so callers must handle a missing
 * manager.
 */
package com.evtanix.ifind.market.bond

import com.evtanix.ifind.market.bond.listener.BondFactoryListener
import com.evtanix.ifind.market.bond.listener.IBondManager
import com.evtanix.ifind.market.bond.manager.BondBaseRateDataManager
import com.evtanix.ifind.market.bond.model.BusinessType

open class BondManagerFactory : BondFactoryListener {

    companion object {
        /**
         * Returns the factory held by InstanceHelper, so every call gives back the same object.
         */
        fun getInstance(): BondManagerFactory = InstanceHelper.factory
    }

    /**
     * Being a Kotlin object, InstanceHelper is initialized once, on first access, so the shared
     * factory is built lazily under JVM class initialization.
     */
    object InstanceHelper {
        val factory = BondManagerFactory()
    }

    /**
     * Resolves a name to a BusinessType by comparing it with the enum constant names listed below;
     * only the listed constants can be returned.
     */
    private fun findBusinessType(businessName: String?): BusinessType? {
        if (businessName == null) {
            return null
        }
        // The match is exact and case-sensitive: "llz_nationalDebt" gives
        // BusinessType.llz_nationalDebt, while "LLZ_NATIONALDEBT" or any unlisted name reaches
        // else and gives null.
        return when (businessName) {
            BusinessType.llz_baseInterestRate.name -> BusinessType.llz_baseInterestRate
            BusinessType.llz_nationalDebt.name -> BusinessType.llz_nationalDebt
            BusinessType.llz_advanceDeclineLine.name -> BusinessType.llz_advanceDeclineLine
            BusinessType.xyz_advanceDeclineLine.name -> BusinessType.xyz_advanceDeclineLine
            BusinessType.tycd_advanceDeclineLine.name -> BusinessType.tycd_advanceDeclineLine
            BusinessType.llz_marketTrends.name -> BusinessType.llz_marketTrends
            BusinessType.xyz_marketTrends.name -> BusinessType.xyz_marketTrends
            BusinessType.tycd_marketTrends.name -> BusinessType.tycd_marketTrends
            BusinessType.llz_transactionDetails.name -> BusinessType.llz_transactionDetails
            BusinessType.xyz_transactionDetails.name -> BusinessType.xyz_transactionDetails
            BusinessType.tycd_transactionDetails.name -> BusinessType.tycd_transactionDetails
            BusinessType.llz_activeTransactions.name -> BusinessType.llz_activeTransactions
            BusinessType.llz_distribute_lastWeek.name -> BusinessType.llz_distribute_lastWeek
            BusinessType.llz_distribute_thisWeek.name -> BusinessType.llz_distribute_thisWeek
            BusinessType.llz_distribute_nextWeek.name -> BusinessType.llz_distribute_nextWeek
            BusinessType.llz_distribute.name -> BusinessType.llz_distribute
            BusinessType.xyz_transactions_activeDeal.name -> BusinessType.xyz_transactions_activeDeal
            BusinessType.xyz_transactions_firstDayDeal.name -> BusinessType.xyz_transactions_firstDayDeal
            BusinessType.xyz_transactions_20DayFirstDeal.name -> BusinessType.xyz_transactions_20DayFirstDeal
            BusinessType.xyz_transactions_raiseList.name -> BusinessType.xyz_transactions_raiseList
            BusinessType.xyz_transactions_declineList.name -> BusinessType.xyz_transactions_declineList
            BusinessType.tycd_tierOneQuotes.name -> BusinessType.tycd_tierOneQuotes
            BusinessType.broker_quotation_best_quote.name ->
                BusinessType.broker_quotation_best_quote
            BusinessType.broker_quotation_deal_details.name ->
                BusinessType.broker_quotation_deal_details
            BusinessType.broker_quotation_deal_summary.name ->
                BusinessType.broker_quotation_deal_summary
            BusinessType.cfets_quotation_market_quote.name ->
                BusinessType.cfets_quotation_market_quote
            BusinessType.cfets_quotation_x_bond.name -> BusinessType.cfets_quotation_x_bond
            BusinessType.cfets_quotation_today_quotation.name ->
                BusinessType.cfets_quotation_today_quotation
            BusinessType.market_quotation_bid_system.name ->
                BusinessType.market_quotation_bid_system
            BusinessType.market_quotation_sse_fixed_income_today_quote.name ->
                BusinessType.market_quotation_sse_fixed_income_today_quote
            BusinessType.market_quotation_sse_fixed_income_today_deal.name ->
                BusinessType.market_quotation_sse_fixed_income_today_deal
            else -> null
        }
    }

    /**
     * Builds the manager for a business name, for example "llz_distribute_thisWeek" resolves to
     * BusinessType.llz_distribute_thisWeek and then to a new BondRateIssueManager.
     */
    override fun createBondManager(businessName: String?): IBondManager? {
        if (businessName == null) {
            return null
        }
        // A null from findBusinessType matches no branch and falls through to else, so unknown
        // names also return null.
        return when (findBusinessType(businessName)) {
            // The base rate type is the one branch that obtains its manager through a getInstance
            // call; every other branch constructs a new manager on each call.
            BusinessType.llz_baseInterestRate -> BondBaseRateDataManager.getInstance()
            BusinessType.llz_nationalDebt -> BondFuturesManager()
            // The three advance-decline types share one manager class, as do the market trend and
            // transaction detail groups below.
            BusinessType.llz_advanceDeclineLine, BusinessType.xyz_advanceDeclineLine,
            BusinessType.tycd_advanceDeclineLine -> BondAdvanceDeclineLineManager()
            BusinessType.llz_marketTrends, BusinessType.xyz_marketTrends,
            BusinessType.tycd_marketTrends -> BondMarketQuotationManager()
            BusinessType.llz_transactionDetails, BusinessType.xyz_transactionDetails,
            BusinessType.tycd_transactionDetails -> BondDealDetailManager()
            // Active transactions reuse BondMarketQuotationManager, the same class as the market
            // trend types.
            BusinessType.llz_activeTransactions -> BondMarketQuotationManager()
            // All four distribute types, including the plain llz_distribute, map to
            // BondRateIssueManager.
            BusinessType.llz_distribute_lastWeek, BusinessType.llz_distribute_thisWeek,
            BusinessType.llz_distribute_nextWeek, BusinessType.llz_distribute ->
                BondRateIssueManager()
            BusinessType.xyz_transactions_activeDeal, BusinessType.xyz_transactions_firstDayDeal,
            BusinessType.xyz_transactions_20DayFirstDeal, BusinessType.xyz_transactions_raiseList,
            BusinessType.xyz_transactions_declineList -> BondCreditTransManager()
            BusinessType.tycd_tierOneQuotes -> BondNcdLevelOneQuotationDataManager()
            // These nine broker, cfets and market quotation types all share
            // NewBondMarketListCommonManager.
            BusinessType.broker_quotation_best_quote,
            BusinessType.broker_quotation_deal_details,
            BusinessType.broker_quotation_deal_summary,
            BusinessType.cfets_quotation_market_quote,
            BusinessType.cfets_quotation_x_bond,
            BusinessType.cfets_quotation_today_quotation,
            BusinessType.market_quotation_bid_system,
            BusinessType.market_quotation_sse_fixed_income_today_quote,
            BusinessType.market_quotation_sse_fixed_income_today_deal -> NewBondMarketListCommonManager()
            else -> null
        }
    }

}
