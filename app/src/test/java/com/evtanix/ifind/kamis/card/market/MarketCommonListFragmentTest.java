/*
 * Checks that parseMoreParams, given a JSON entry with a pageId but no params field, returns an
 * empty map instead of failing.
 */
package com.evtanix.ifind.kamis.card.market;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MarketCommonListFragmentTest {

    @Test
    public void aMoreEntryWithoutParamsOpensWithNoParams() throws Exception {
        Map<?, ?> params = new MarketCommonListFragment().parseMoreParams(new JSONObject("{\"pageId\":2201}"));

        assertTrue(params.isEmpty());
    }
}
