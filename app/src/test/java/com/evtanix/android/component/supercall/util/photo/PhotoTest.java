/*
 * Opens the album through the Photo singleton for a fragment with code 1102, then passes
 * handleResult the URI of a 400 by 200 PNG. A result with a different code yields nothing. The
 * matching code delivers a PhotoResult whose bitmap is 160 by 160, and changing that result's size
 * changes the bitmap it returns.
 */
package com.evtanix.android.component.supercall.util.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Test
    public void albumPickIsCroppedToTheRequestedSize() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it is already added when openAlbum uses it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();

        File source = new File(activity.getCacheDir(), "source.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Photo.getInstance().openAlbum(fragment, 1102, true);
        final AtomicReference<PhotoResult> result = new AtomicReference<>();
        // The fifth argument, 7, does not match the 1102 given first, so no result is delivered.
        Photo.getInstance().handleResult(1102, 160, 160, fragment, 7, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(source)), result::set);
        assertNull(result.get());

        // With 1102 in both places the result arrives, cropped to the requested 160 by 160 from
        // the 400 by 200 source.
        Photo.getInstance().handleResult(1102, 160, 160, fragment, 1102, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(source)), result::set);
        assertNotNull(result.get());
        Bitmap picked = result.get().getBitmap();
        assertEquals(160, picked.getWidth());
        assertEquals(160, picked.getHeight());

        // After the size is set to 80 by 40, getBitmap returns a bitmap 80 pixels wide.
        result.get().setWidth(80);
        result.get().setHeight(40);
        assertEquals(80, result.get().getBitmap().getWidth());
    }
}
