/*
 * Finds the cloud store invoker by name in the module's generated register and calls
 * getCloudStoreInfo with an empty first argument. Replies are captured through a JSCallback proxy.
 * No reply may arrive during the call itself. After the main looper drains, exactly one call must
 * arrive, with an empty first argument and JSON carrying code 1014 as its second.
 */
package com.evtanix.android.dsl.hummer.export.component.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.register.HummerRegister$$ifind_module;
import com.didi.hummer.render.component.view.BaseInvoker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The cloud store service as Hummer scripts reach it: registered in the ifind module's index, it
 * answers a call without an app name with the parameter error, on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HXJsBridgeCloudStoreServiceTest {

    @Test
    public void missingAppNameIsAnsweredWithTheParamsError() throws Exception {
        BaseInvoker invoker = null;
        // getInvokers yields plain objects, hence the casts; if several invokers share the name,
        // the last one wins.
        for (Object o : new HummerRegister$$ifind_module().getInvokers()) {
            if ("HXJsBridgeCloudStoreService".equals(((BaseInvoker) o).getName())) {
                invoker = (BaseInvoker) o;
            }
        }
        assertNotNull(invoker);
        List<Object[]> calls = new ArrayList<>();
        // A dynamic proxy records the argument array of each call(...) and returns null for every
        // method, so the test needs no JSCallback class of its own.
        JSCallback callback = (JSCallback) Proxy.newProxyInstance(JSCallback.class.getClassLoader(),
                new Class[]{JSCallback.class}, (proxy, method, args) -> {
                    if ("call".equals(method.getName())) {
                        calls.add((Object[]) args[0]);
                    }
                    return null;
                });

        invoker.onInvoke(null, 0, "getCloudStoreInfo", "", "watchlist", true, callback);
        // Nothing has been delivered yet because the reply is posted to the main looper; idle()
        // then runs it.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        assertEquals("", calls.get(0)[0]);
        assertEquals(1014, new JSONObject((String) calls.get(0)[1]).getInt("code"));
    }
}
