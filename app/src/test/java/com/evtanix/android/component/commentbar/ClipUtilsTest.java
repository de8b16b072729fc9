package com.evtanix.android.component.commentbar;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ClipUtilsTest {

    @Test
    public void copiedCommentIsReadBackAndNullCopiesNothing() throws Exception {
        // A plain Application never registers the privacy service, so clipboard reads go to the system.
        Field service = PrivacyResolver.class.getDeclaredField("service");
        service.setAccessible(true);
        service.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        ClipUtils.copyToClipboard(context, "好评");
        ClipUtils.copyToClipboard(context, null);
        assertEquals("好评", ClipUtils.getClipboardText(context));
    }
}
