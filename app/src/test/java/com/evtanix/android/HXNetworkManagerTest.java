/*
 * Drives HXNetworkManager through Robolectric's shadow ConnectivityManager. Each test sets the
 * active NetworkInfo first, then checks the result. The first test checks the callback after a
 * network check, plus the static availability and type-name queries. The second checks that a
 * network change is reported once. The third checks how operator codes map to operator constants.
 * The static calls keep state between calls, so the order of calls within a test matters.
 */
package com.evtanix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HXNetworkManagerTest {

    /**
     * Replaces the network that the app's ConnectivityManager reports as active. Passing null
     * means there is no active network.
     */
    private void setActiveNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /**
     * Makes a NetworkInfo whose detailed state and plain state both follow connected. The fourth
     * argument marks it available.
     */
    private static NetworkInfo network(int type, int subType, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subType, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void checkNetworkGoesOnOnlyWhenOnline() throws InterruptedException {
        HXNetworkManager manager = new HXNetworkManager(RuntimeEnvironment.getApplication());
        // the check goes on from a thread of its own; each answer is awaited before the network changes
        final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        HXNetworkManager.GoNextAfterCheckNet goNext = new HXNetworkManager.GoNextAfterCheckNet() {
            @Override
            public void goNextSuccess(int netType) {
                calls.add("success " + netType);
            }

            @Override
            public void goNextFail() {
                calls.add("fail");
            }
        };
        List<String> answers = new ArrayList<>();
        setActiveNetwork(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true));
        manager.checkNetwork(goNext);
        // poll waits up to 5 seconds for the answer from the check's thread and returns null on a
        // timeout, which would fail the final comparison.
        answers.add(calls.poll(5, TimeUnit.SECONDS));
        setActiveNetwork(network(ConnectivityManager.TYPE_WIFI, 0, true));
        manager.checkNetwork(goNext);
        answers.add(calls.poll(5, TimeUnit.SECONDS));
        setActiveNetwork(null);
        manager.checkNetwork(goNext);
        answers.add(calls.poll(5, TimeUnit.SECONDS));
        // A connected network gives goNextSuccess with a type code, and no network gives
        // goNextFail. The answers come in the order the three networks were set.
        assertEquals("[success 4, success 1, fail]", answers.toString());
        // After the null network, the static state reads as unavailable, with the type name none.
        assertTrue(HXNetworkManager.isNetworkUnavailable());
        assertEquals("none", HXNetworkManager.getNetworkTypeName());
    }

    @Test
    public void networkResetIsReportedOncePerChange() {
        setActiveNetwork(network(ConnectivityManager.TYPE_WIFI, 0, true));
        // This call is made only for its side effect. It uses up any change left over, so the next
        // call with the same network returns false.
        HXNetworkManager.isNetworkReset();
        assertFalse(HXNetworkManager.isNetworkReset());
        setActiveNetwork(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true));
        // Switching from Wi-Fi to mobile UMTS must ask for the UI to be cleared. After
        // shouldClearUI has reported the change, isNetworkReset no longer reports it.
        assertTrue(HXNetworkManager.shouldClearUI());
        assertFalse(HXNetworkManager.isNetworkReset());
        // UMTS is expected to be named 3g.
        assertEquals("3g", HXNetworkManager.getNetworkTypeName());
    }

    @Test
    public void operatorFromMccMnc() {
        assertEquals(HXNetworkManager.OPERATOR_CMCC, HXNetworkManager.toOperatorType("46007"));
        assertEquals(HXNetworkManager.OPERATOR_UNICOM, HXNetworkManager.toOperatorType("46001"));
        assertEquals(HXNetworkManager.OPERATOR_TELECOM, HXNetworkManager.toOperatorType("46011"));
        // A code outside the mapped set, such as 310260, and a null code both give
        // OPERATOR_UNKNOWN instead of throwing.
        assertEquals(HXNetworkManager.OPERATOR_UNKNOWN, HXNetworkManager.toOperatorType("310260"));
        assertEquals(HXNetworkManager.OPERATOR_UNKNOWN, HXNetworkManager.toOperatorType(null));
    }
}
