/*
 * Registers a request under the key "no_class" whose getRequestClass returns null, then runs the
 * singleton MarketRequestManager through requestAll and clearState. Because the manager is shared,
 * the current stock and the request set here stay on it until clearState(true) removes the key.
 */
package com.evtanix.ifind.market.detail.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.market.detail.request.IMarketRequest;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request whose class cannot be built is kept under its key; starting all requests and
 * clearing the state then pass over it.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketRequestManagerTest {

    @Test
    public void startsAndClearsAroundARequestWithoutAClass() {
        MarketRequestManager manager = MarketRequestManager.getInstance();
        manager.setCurrentStock(new EQBasicStockInfo("Stock", "300033", "300033", "33"));
        // Each method of this request does nothing or returns null or the given default, so the
        // null class is the only thing requestAll has to pass over.
        manager.addRequest(-1, "no_class", new IMarketRequest<Object>() {
            @Override
            public Object createRequestModel(EQBasicStockInfo stockInfo) {
                return null;
            }

            @Override
            public void setExtMap(Map<String, Object> params) {
            }

            @Override
            public Class getRequestClass() {
                return null;
            }

            @Override
            public void setRequestParam(String key, IRequestParam param) {
            }

            @Override
            public <T> T getParam(String key, T defaultValue) {
                return defaultValue;
            }
        });

        assertTrue(manager.hasRequest("no_class"));

        // The check here is that requestAll(false) returns without throwing while the class-less
        // request is registered.
        manager.requestAll(false);
        manager.clearState(true);

        assertFalse(manager.hasRequest("no_class"));
    }
}
