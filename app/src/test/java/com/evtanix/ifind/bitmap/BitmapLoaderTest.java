package com.evtanix.ifind.bitmap;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtanix.ifind.tool.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    /**
     * A first-page image already downloaded (saved under the cache dir's firstpage folder by the
     * name the download gives it) is read from there, then kept in memory; an image never
     * downloaded gives null when no listener asks for a download.
     */
    @Test
    public void downloadedImageIsReadFromTheCacheFileThenFromMemory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "https://img.example.com/firstpage/banner_" + System.nanoTime() + ".png";
        File file = new File(context.getCacheDir(), "firstpage" + File.separator + BitmapUtils.getImageFileName(url));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Bitmap first = BitmapLoader.getInstance().loadFirstPageBitmap(context, url, "", null);
        assertNotNull(first);
        file.delete();
        assertSame(first, BitmapLoader.getInstance().loadFirstPageBitmap(context, url, "", null));

        assertNull(BitmapLoader.getInstance().loadFirstPageBitmap(context, url + ".other.png", "", null));
    }
}
