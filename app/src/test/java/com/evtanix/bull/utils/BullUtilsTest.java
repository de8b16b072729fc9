/*
 * Checks BullUtils helpers and BullBundleEntity paths. Bundle files sit under the app's files
 * folder in bundles/current and bundles/backup. Config text written to its path reads back, is
 * deleted, and then reads as null. A preference stored under one name and key is found again,
 * while another key returns the default.
 */
package com.evtanix.bull.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evtanix.bull.config.BullBundleEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BullUtilsTest {

    @Test
    public void bundleFilesLiveUnderCurrentAndBackup() {
        Context context = RuntimeEnvironment.getApplication();
        BullBundleEntity entity = new BullBundleEntity();
        entity.setId("7");
        entity.setPname("kaihu");
        entity.setCname("Kaihu");
        entity.setVersion("1.0");

        String root = context.getFilesDir() + File.separator;
        // The file name is pname, an underscore, id and .apk; cname and version do not appear in
        // it.
        assertEquals(root + "bundles/current/kaihu_7.apk", entity.getFilePath(context));
        assertEquals(root + "bundles/backup/kaihu_7.apk", entity.getBackupFilePath(context));
        // The temp file sits beside the backup copy with .temp appended.
        assertEquals(root + "bundles/backup/kaihu_7.apk.temp", entity.getTempFilePath(context));
    }

    @Test
    public void configTextIsWrittenReadAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        // The config path is BullUtils' relative path joined to the files folder.
        String path = context.getFilesDir() + File.separator + BullUtils.getRelativeBundlesConfigPath();

        assertTrue(BullUtils.writeStringToFile("{\"bundles\":[]}", path));
        assertEquals("{\"bundles\":[]}", BullUtils.readFileText(path));
        assertTrue(BullUtils.deleteFile(path));
        assertFalse(new File(path).exists());
        // Reading a file that is gone gives null.
        assertNull(BullUtils.readFileText(path));

        BullUtils.putPreference(context, "last_request_time", "kaihu71.0", "100");
        assertEquals("100", BullUtils.getPreference(context, "last_request_time", "kaihu71.0", "0"));
        // A key never stored gives back the default passed as the last argument.
        assertEquals("0", BullUtils.getPreference(context, "last_request_time", "other", "0"));
    }
}
