/*
 * Checks that saveBitmapWithSizeLimit returns null when the file cannot be written. The target's
 * parent is an ordinary file in a temporary folder, so nothing can be created under it.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapSaverTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void failedSizeLimitedWriteReturnsNull() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The file's folder is a plain file, so the file cannot be written.
        String path = new File(folder.newFile("blocker"), "shot.jpg").getPath();
        assertNull(BitmapSaver.getInstance().saveBitmapWithSizeLimit(path, bitmap, 1));
    }
}
