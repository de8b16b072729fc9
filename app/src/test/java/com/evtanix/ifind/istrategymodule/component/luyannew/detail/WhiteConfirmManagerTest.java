/*
 * Checks the white-list status for one flag combination: with the four flags true, false, false,
 * true and both trailing arguments null, the result is STATE_BLOCKED, so no listener is needed to
 * reach it.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhiteConfirmManagerTest {

    @Test
    public void privateRoadshowOffTheWhiteListWithHintsIsBlockedWithoutAListener() {
        assertEquals(WhiteConfirmManager.STATE_BLOCKED,
                WhiteConfirmManager.getWhiteStatusWithHint(true, false, false, true, null, null));
    }
}
