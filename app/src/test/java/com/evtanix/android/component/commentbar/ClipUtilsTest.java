/*
 * Tests ClipUtils under Robolectric against the system ClipboardManager. The @Before step clears
 * PrivacyResolver's static service field by reflection. One test checks that copying null leaves
 * the earlier text in place. The other checks that a clip holding only a URI is read back as null
 * text.
 */
package com.evtanix.android.component.commentbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ClipUtilsTest {

    @Before
    public void readTheSystemClipboard() throws Exception {
        // A plain Application never registers the privacy service, so clipboard reads go to the system.
        Field service = PrivacyResolver.class.getDeclaredField("service");
        // setAccessible lets a non-public field be written, and set's null target works only
        // because the field is static.
        service.setAccessible(true);
        service.set(null, null);
    }

    @Test
    public void copiedCommentIsReadBackAndNullCopiesNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ClipUtils.copyToClipboard(context, "好评");
        // Copying null must not clear the clipboard, because the next assertion still expects the
        // text copied before it.
        ClipUtils.copyToClipboard(context, null);
        assertEquals("好评", ClipUtils.getClipboardText(context));
    }

    @Test
    public void clipWithoutTextReadsAsNoText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newRawUri("图片", Uri.parse("content://media/external/images/1")));
        assertNull(ClipUtils.getClipboardText(context));
    }
}
