package com.evtanix.android.component.commentbar;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipUtilsTest {

    @Test
    public void copiedCommentIsReadBackAndNullCopiesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        ClipUtils.copyToClipboard(context, "好评");
        ClipUtils.copyToClipboard(context, null);
        assertEquals("好评", ClipUtils.getClipboardText(context));
    }
}
