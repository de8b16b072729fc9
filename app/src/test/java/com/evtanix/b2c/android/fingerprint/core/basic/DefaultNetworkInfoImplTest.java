/*
 * Checks that DefaultNetworkInfoImpl.getNetworkOperator returns the SIM operator string from the
 * telephony service unchanged. The value is set through Robolectric's shadow.
 */
package com.evtanix.b2c.android.fingerprint.core.basic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultNetworkInfoImplTest {

    @Test
    public void operatorKeepsTheTwoDigitNetworkCode() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow sets the operator before the call, so the expected string is known.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");

        assertEquals("46001", new DefaultNetworkInfoImpl().getNetworkOperator(app));
    }
}
