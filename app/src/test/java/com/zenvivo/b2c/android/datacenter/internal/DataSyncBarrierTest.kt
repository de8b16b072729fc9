/*
 * Checks that DataSyncBarrier holds history data back while no time axis is available, then hands
 * it to the callback registered with DataCallbackManager once DataCenter holds reuse data for the
 * request's basicKey. Exactly one delivery is expected across the two reuse notifications.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.zenvivo.b2c.android.datacenter.IndicatorData
import com.zenvivo.b2c.android.datacenter.IndicatorDataCallback
import com.zenvivo.b2c.android.datacenter.IndicatorReqParam
import com.zenvivo.b2c.android.datacenter.IndicatorRequest
import com.zenvivo.b2c.android.datacenter.dataapi.TimeRange
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataSyncBarrierTest {

    @Test
    fun dataWaitingForTheTimeAxisOutlivesAnEarlyReuseArrival() {
        val request = IndicatorRequest(isHistoryRequest = true, url = "",
            reqParam = IndicatorReqParam("600000", "17", "0", TimeRange(), "MA").apply { fieldIds = intArrayOf() })
        // Collects every onData call so the number of deliveries can be counted.
        val delivered = mutableListOf<IndicatorData?>()
        DataCallbackManager.addCallback(request, object : IndicatorDataCallback {
            override fun onData(data: IndicatorData?) {
                delivered.add(data)
            }

            override fun onError(errorCode: Int?, errorMsg: String?) {}
        })

        // no time axis yet: the data waits, and a reuse arrival still without one keeps it waiting
        DataSyncBarrier.notifyData2(IndicatorData().apply { originRequest = request })
        // The first notification comes before any reuse data is stored. The second comes after a
        // time list is put under the same basicKey.
        DataSyncBarrier.notifyReuseDataArrival(request.basicKey, false)
        DataCenter.putReuseData(request.basicKey, mutableMapOf(1 to doubleArrayOf(20240601.0)))
        DataSyncBarrier.notifyReuseDataArrival(request.basicKey, false)

        assertEquals(1, delivered.size)
    }
}
