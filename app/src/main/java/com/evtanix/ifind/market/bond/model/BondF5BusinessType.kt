/*
 * Names bond business types as bare constants, each made of a broker, cfets or today prefix and a
 * data kind.
 */
package com.evtanix.ifind.market.bond.model

enum class BondF5BusinessType {
    broker_handicapIndex,
    cfets_handicapIndex,
    broker_dealQuote,
    cfets_dealQuote,
    broker_latestQuote,
    broker_dealQuoteDetail,
    cfets_dealQuoteDetail,
    cfets_latestQuote,
    today_realtimeRiseFall,
    today_relatedBonds_sameOrg,
    today_relatedBonds_similarBond,
}
