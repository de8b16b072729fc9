/*
 * Robolectric test of HttpRequestBean's cache path: it installs a listener that records each
 * delivered payload and sets a cache option. It then reports a cache hit and drains the main
 * looper before checking what arrived.
 */
package com.evtanix.ifind.istrategymodule.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.app.model.IHttpNofity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A cache hit reported to the bean reaches the listener once, and nothing the bean leaves for the
 * main thread crashes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestBeanTest {

    @Test
    public void cacheFindDeliversCachedContentWithoutCrash() {
        final List<Object> delivered = new ArrayList<>();
        HttpRequestBean bean = new HttpRequestBean();
        // Only NotifyHttpFinish records anything; the other callbacks return null, so the list
        // holds just what the bean hands over as finished data.
        bean.notifyListener = new IHttpNofity() {
            @Override
            public void NotifyHttpFinish(int requestId, Object data, int status) {
                delivered.add(data);
            }

            @Override
            public Object onProcessControl(int requestId) {
                return null;
            }

            @Override
            public Object onParse(int requestId, String responseBody) {
                return null;
            }

            @Override
            public HttpEntity getRequestParams(int requestId) {
                return null;
            }
        };
        Map<String, Object> options = new HashMap<>();
        // This cache key is the same string passed to onCacheFind below, so the reported hit
        // matches this request's option.
        options.put("cache", "strategy_list");
        bean.requestOptions = options;
        bean.prepareRequest();

        bean.onCacheFind("strategy_list", "{\"total\":1}");
        // Idling the main looper runs whatever the bean posted there, so a delivery or a crash
        // from posted work happens before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, delivered.size());
        assertEquals("{\"total\":1}", delivered.get(0));
    }
}
