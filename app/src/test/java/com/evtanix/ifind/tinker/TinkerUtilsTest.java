package com.evtanix.ifind.tinker;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class TinkerUtilsTest {

    @Test
    public void patchInstallNeedsMemoryFirstThenRoomOnData() {
        String data = Environment.getDataDirectory().getPath();
        // No stats for /data: the disk check fails.
        assertEquals(TinkerUtils.ERR_LOW_DISK, TinkerUtils.checkInstallEnvironment(1024, 100));
        // 100 free blocks of 4096 bytes = 409,600 bytes.
        ShadowStatFs.registerStats(data, 1000, 100, 100);
        // Low memory wins even with room on disk.
        assertEquals(TinkerUtils.ERR_LOW_MEMORY, TinkerUtils.checkInstallEnvironment(1024, 44));
        assertEquals(0, TinkerUtils.checkInstallEnvironment(1024, TinkerUtils.MIN_MEMORY_MB));
        // Free space equal to the patch size is not enough.
        assertEquals(TinkerUtils.ERR_LOW_DISK, TinkerUtils.checkInstallEnvironment(409600, 100));
    }
}
