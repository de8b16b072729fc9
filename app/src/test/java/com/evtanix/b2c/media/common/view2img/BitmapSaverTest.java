/*
 * Checks that BitmapSaver.save produces a non-empty file even when both parent folders of the
 * target are missing.
 */
package com.evtanix.b2c.media.common.view2img;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapSaverTest {

    @Test
    public void savesIntoAFolderTwoLevelsDeepThatIsMissing() throws Exception {
        File root = Files.createTempDirectory("capture").toFile();
        File out = new File(root, "video/frames/1.jpg");
        BitmapSaver.save(Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565), out.getPath());
        // Polls the file after save returns, up to 100 times 50 ms apart (about five seconds), and
        // stops once the file has content.
        for (int i = 0; i < 100 && out.length() == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(out.length() > 0);
    }
}
