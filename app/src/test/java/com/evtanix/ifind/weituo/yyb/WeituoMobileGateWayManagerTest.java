/*
 * Replaces the module registered as "ifind" with a stub, then calls saveToCache and reads
 * lastconnectserver.txt back. The stub's get returns a fixed ServerInfo for event type 4375 and
 * null for any other type. The test checks that the saved JSON's serverIp is the stub's address.
 * The @After method puts the captured module back, so later tests see the original registration.
 */
package com.evtanix.ifind.weituo.yyb;

import static org.junit.Assert.assertEquals;

import com.evtanix.common.net.ServerInfo;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gateway cache file holds the server the app is connected to when the user info arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoMobileGateWayManagerTest {

    private IModule hostBefore;

    @After
    public void restoreHost() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void savingTheCacheRemembersTheConnectedServer() throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        final ServerInfo connected = new ServerInfo("gateway", "10.0.0.8", 8887, false, 0, 0);
        // Captured before registerModule replaces the "ifind" entry, because restoreHost needs it
        // to put the original back.
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                // Only type 4375 yields the connected server; the cast to T is unchecked.
                return moduleEvent.getType() == 4375 ? (T) connected : null;
            }
        });

        WeituoMobileGateWayManager.getInstance().saveToCache("5");

        String saved = FileUtils.readCacheString("lastconnectserver.txt", RuntimeEnvironment.getApplication());
        assertEquals("10.0.0.8", new JSONObject(saved).optString("serverIp"));
    }
}
