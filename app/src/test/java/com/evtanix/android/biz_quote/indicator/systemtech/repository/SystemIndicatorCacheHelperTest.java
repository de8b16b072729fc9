/*
 * Checks that the cache helper stores one value per key, so writing a second indicator's config
 * leaves the first one readable.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.repository;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemIndicatorCacheHelperTest {

    @Test
    public void signedOutConfigsOfTwoIndicatorsStayApart() {
        SystemIndicatorCacheHelper.INSTANCE.write("{\"id\":\"MA\"}", "systemindicator_config_v1_MA");
        // This is written after MA. If the keys collided, reading MA would return KDJ's JSON.
        SystemIndicatorCacheHelper.INSTANCE.write("{\"id\":\"KDJ\"}", "systemindicator_config_v1_KDJ");

        assertEquals("{\"id\":\"MA\"}", SystemIndicatorCacheHelper.INSTANCE.read("systemindicator_config_v1_MA"));
    }
}
