/*
 * Checks that replaceHost moves an https URL on a known IP entry to the current entry's IP and
 * switches it to http. The private ipList of the DomainManager singleton is filled by reflection,
 * so the entry added here stays in that shared instance.
 */
package com.evtanix.app.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DomainManagerTest {

    /**
     * Builds an entry whose secondary host holds the IP. All entries share one primary host.
     */
    private static DomainModel ipEntry(String ip) {
        DomainModel model = new DomainModel();
        model.setPrimaryHost("api.example");
        model.setSecondaryHost(ip);
        return model;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void httpsUrlMovedToAnotherIpEntryDropsToHttp() throws Exception {
        DomainManager manager = DomainManager.Companion.getInstance();
        Field field = DomainManager.class.getDeclaredField("ipList");
        field.setAccessible(true);
        ((List<DomainModel>) field.get(manager)).add(ipEntry("10.0.0.1"));
        manager.setCurrentDomain(ipEntry("10.0.0.2"));

        assertEquals("http://10.0.0.2/quote?id=1", manager.replaceHost("https://10.0.0.1/quote?id=1"));
    }
}
