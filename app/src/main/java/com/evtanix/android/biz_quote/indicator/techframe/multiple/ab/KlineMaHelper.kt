/*
 * Forwards to KlineMAParamHelper: the first MA parameter is its maximum period, the second its
 * period count.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab

import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.KlineMAParamHelper

object KlineMaHelper {

    fun getFirstMaParam(): Int = KlineMAParamHelper.getMaxPeriod()

    fun getSecondMaParam(): Int = KlineMAParamHelper.getPeriodCount()
}
