/*
 * Checks that mergeToolCards leaves the market data's showCardIds null when neither card data
 * carries ids, even though the special data has a timestamp.
 */
package com.evtanix.android.card

import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardEditRequestManagerTest {

    @Test
    fun toolCardsWithoutIdsAreNotMerged() {
        // Only the timestamp is set, so special holds no ids to merge.
        val special = GlobalCardModel.Data().apply { timeStamp = "1700000000000" }
        val market = GlobalCardModel.Data()

        CardEditRequestManager().mergeToolCards(special, market, false)

        assertNull(market.showCardIds)
    }
}
