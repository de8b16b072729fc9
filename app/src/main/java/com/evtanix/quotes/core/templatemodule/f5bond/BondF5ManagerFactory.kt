/*
 * Turns a business name string into a bond data manager: createBondManager resolves the name to a
 * BondF5BusinessType through findBusinessType, then picks the manager class for that type and
 * builds a fresh instance. A shared factory is reached through instance, which reads the nested
 * InstanceHelper object, so it is built on first use. The class is open and its constructor
 * public, so further instances or subclasses can still be made. No state is kept between calls.
 */
package com.evtanix.quotes.core.templatemodule.f5bond

import com.evtanix.ifind.market.bond.listener.BondFactoryListener
import com.evtanix.ifind.market.bond.listener.IBondManager
import com.evtanix.ifind.market.bond.model.BondF5BusinessType
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.datamanager.BondF5TodayRealTimeRiseDropDataManager
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.datamanager.TodayRelatedBondsSameOrgDataManager
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.datamanager.TodayRelatedBondsSimilarBondDataManager
import com.evtanix.quotes.core.templatemodule.f5bond.today.detail.F5TodayBestTradeManager
import com.evtanix.quotes.core.templatemodule.f5bond.today.detail.F5TodayCfetsBestManager
import com.evtanix.quotes.core.templatemodule.f5bond.today.detail.F5TodayTradeCenterDetailManager
import com.evtanix.quotes.core.templatemodule.f5bond.today.detail.F5TodayTradeDetailManager
import com.evtanix.quotes.core.templatemodule.f5bond.today.handicap.BondF5TodayHandicapDataManager
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.BondF5TodayTrendDataManager

open class BondF5ManagerFactory : BondFactoryListener {

    /**
     * Returns the same factory on every read, because Kotlin initialises the InstanceHelper object
     * only once, on first access.
     */
    companion object {
        val instance: BondF5ManagerFactory
            get() = InstanceHelper.factory
    }

    object InstanceHelper {
        val factory = BondF5ManagerFactory()
    }

    /**
     * Compares against enum constant names exactly, case included, and returns null for null or
     * for a name matching no constant. Only handicapIndex and dealQuote fold their cfets name onto
     * the broker constant; cfets_dealQuoteDetail and cfets_latestQuote keep their own constant.
     */
    private fun findBusinessType(businessName: String?): BondF5BusinessType? {
        var type: BondF5BusinessType? = null
        if (businessName == null) return null
        // the cfets handicap and deal quote types share the broker type
        if ((businessName == BondF5BusinessType.broker_handicapIndex.name)) {
            type = BondF5BusinessType.broker_handicapIndex
        } else if ((businessName == BondF5BusinessType.cfets_handicapIndex.name)) {
            type = BondF5BusinessType.broker_handicapIndex
        } else if ((businessName == BondF5BusinessType.broker_dealQuote.name)) {
            type = BondF5BusinessType.broker_dealQuote
        } else if ((businessName == BondF5BusinessType.cfets_dealQuote.name)) {
            type = BondF5BusinessType.broker_dealQuote
        } else if ((businessName == BondF5BusinessType.broker_dealQuoteDetail.name)) {
            type = BondF5BusinessType.broker_dealQuoteDetail
        } else if ((businessName == BondF5BusinessType.cfets_dealQuoteDetail.name)) {
            type = BondF5BusinessType.cfets_dealQuoteDetail
        } else if ((businessName == BondF5BusinessType.broker_latestQuote.name)) {
            type = BondF5BusinessType.broker_latestQuote
        } else if ((businessName == BondF5BusinessType.cfets_latestQuote.name)) {
            type = BondF5BusinessType.cfets_latestQuote
        } else if ((businessName == BondF5BusinessType.today_realtimeRiseFall.name)) {
            type = BondF5BusinessType.today_realtimeRiseFall
        } else if ((businessName == BondF5BusinessType.today_relatedBonds_sameOrg.name)) {
            type = BondF5BusinessType.today_relatedBonds_sameOrg
        } else if ((businessName == BondF5BusinessType.today_relatedBonds_similarBond.name)) {
            type = BondF5BusinessType.today_relatedBonds_similarBond
        }
        return type
    }

    /**
     * Gives null for a null name or one findBusinessType cannot resolve, since the else branch
     * leaves iBondManager unset. Each successful call constructs a new manager, so two calls never
     * share an object. Example: cfets_handicapIndex.name resolves to broker_handicapIndex and
     * yields a BondF5TodayHandicapDataManager, the same class the broker name gets.
     */
    override fun createBondManager(businessName: String?): IBondManager? {
        if (businessName == null) return null
        val bussType: BondF5BusinessType? = this.findBusinessType(businessName)
        var iBondManager: IBondManager? = null

        when (bussType) {
            BondF5BusinessType.broker_handicapIndex, BondF5BusinessType.cfets_handicapIndex -> {
                iBondManager = BondF5TodayHandicapDataManager()
            }
            BondF5BusinessType.broker_dealQuote, BondF5BusinessType.cfets_dealQuote -> {
                iBondManager = BondF5TodayTrendDataManager()
            }
            // Detail and latest-quote types differ by source: the broker and cfets variants each
            // get their own manager class.
            BondF5BusinessType.broker_dealQuoteDetail -> {
                iBondManager = F5TodayTradeDetailManager()
            }
            BondF5BusinessType.cfets_dealQuoteDetail -> {
                iBondManager = F5TodayTradeCenterDetailManager()
            }
            BondF5BusinessType.broker_latestQuote -> {
                iBondManager = F5TodayBestTradeManager()
            }
            BondF5BusinessType.cfets_latestQuote -> {
                iBondManager = F5TodayCfetsBestManager()
            }
            BondF5BusinessType.today_realtimeRiseFall -> {
                iBondManager = BondF5TodayRealTimeRiseDropDataManager()
            }
            BondF5BusinessType.today_relatedBonds_sameOrg -> {
                iBondManager = TodayRelatedBondsSameOrgDataManager()
            }
            BondF5BusinessType.today_relatedBonds_similarBond -> {
                iBondManager = TodayRelatedBondsSimilarBondDataManager()
            }
            else -> {
            }
        }
        return iBondManager
    }
}
