/*
 * Checks that a remote config saved into a folder is read back three times and then no longer, and
 * that nothing is returned before any save.
 */
package com.evtanix.android.bank.nativewebview.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.bank.nativewebview.bean.NwVersionInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NwRemoteCacheManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedConfigIsServedThreeTimesThatDay() throws Exception {
        String dir = folder.getRoot().getAbsolutePath() + "/";
        // Before any save, the read returns null.
        assertNull(NwRemoteCacheManager.getRemoteConfig(dir));
        assertTrue(NwRemoteCacheManager.saveRemoteConfig(new NwVersionInfo(), dir));
        assertNotNull(NwRemoteCacheManager.getRemoteConfig(dir));
        assertNotNull(NwRemoteCacheManager.getRemoteConfig(dir));
        assertNotNull(NwRemoteCacheManager.getRemoteConfig(dir));
        // The fourth read returns null, so each read counts toward a limit of three.
        assertNull(NwRemoteCacheManager.getRemoteConfig(dir));
    }
}
