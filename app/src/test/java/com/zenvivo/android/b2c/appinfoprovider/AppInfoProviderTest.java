/*
 * Checks how the provider chooses between a device id derived on the device and one issued by the
 * server, which it reads from the shared hardware info singleton. The common context is given the
 * application before the provider singleton is used.
 */
package com.zenvivo.android.b2c.appinfoprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.hardware.HardwareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoProviderTest {

    @Test
    public void theServerUdidStandsInForTheSystemOneOnceIssued() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        AppInfoProvider provider = AppInfoProvider.getInstance();

        String system = provider.getSystemUDID(app);
        // Only a length floor and repeat stability are checked, since the value depends on the
        // emulated device. A second call must return the same string.
        assertTrue(system.length() >= 15);
        assertEquals(system, provider.getSystemUDID(app));
        // not issued yet: empty, or the system one when asked to fall back
        assertEquals("", provider.getServerUDID(app, false));
        assertEquals(system, provider.getServerUDID(app, true));

        // Setting the server id on the shared singleton changes later results, so the provider
        // reads it on each call rather than keeping the earlier empty answer.
        HardwareInfo.INSTANCE.setServerUdid("server-udid-1");
        assertEquals("server-udid-1", provider.getServerUDID(app, false));
        assertEquals("server-udid-1", provider.getServerUDID(app, true));
        // getUdid still returns the system id even after a server id exists.
        assertEquals(system, provider.getUdid(app));

        assertEquals(app.getPackageName(), AppInfoProvider.getProcessName(app));
        assertFalse(provider.getDeviceHashId(app).equals(system));
    }
}
