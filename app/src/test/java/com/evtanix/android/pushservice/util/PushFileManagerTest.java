/*
 * Checks that readAndClearCount reads the external count file when storage is mounted, and the
 * cache-folder copy when it is not. Both files are first written with different comma-terminated
 * entries. Each read returns its entries in brackets with the trailing comma dropped. The second
 * read shows that c1 in the cache copy survived the first read.
 */
package com.evtanix.android.pushservice.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class PushFileManagerTest {

    /**
     * Parent folders are created first, because the push subfolder may not exist yet.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    @Test
    public void countsCachedWhileUnmountedSurviveAReadOfTheExternalCopy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        write(new File(context.getCacheDir(), "push/pushcount.txt"), "c1,");
        File external = new File(context.getExternalFilesDir("/push"), "pushcount.txt");
        write(external, "e1,");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("[e1]", PushFileManager.readAndClearCount(context));
        // the clean-up runs in the background and deletes the external copy last
        for (int i = 0; i < 100 && external.exists(); i++) {
            Thread.sleep(50);
        }

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("[c1]", PushFileManager.readAndClearCount(context));
    }
}
