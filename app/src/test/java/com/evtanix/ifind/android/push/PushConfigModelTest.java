/*
 * Checks that clone() on a PushConfigModel returns a copy keeping the show type, dialog and jump
 * types, jump URL, title and the isNeedTotalJson flag that were set on the original.
 */
package com.evtanix.ifind.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PushConfigModelTest {

    @Test
    public void theCopyGetPushConfigHandsOutKeepsHowThePushIsShownAndWhereItJumps() throws Exception {
        PushConfigModel config = new PushConfigModel();
        config.pushId = "12345.0";
        config.showType = PushConfigModel.TYPE_TOP;
        config.dialogType = "1";
        config.jumpType = "1";
        config.jumpUrl = "https://example.com/notice";
        config.titleName = "公告";
        config.isNeedTotalJson = true;

        // clone() is declared to return Object, hence the cast back to PushConfigModel.
        PushConfigModel copy = (PushConfigModel) config.clone();

        assertEquals(PushConfigModel.TYPE_TOP, copy.showType);
        assertEquals("1", copy.dialogType);
        assertEquals("1", copy.jumpType);
        assertEquals("https://example.com/notice", copy.jumpUrl);
        assertEquals("公告", copy.titleName);
        assertTrue(copy.isNeedTotalJson);
    }
}
