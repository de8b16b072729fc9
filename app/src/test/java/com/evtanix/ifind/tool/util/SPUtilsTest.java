/*
 * Writes a preference through SPUtils calls that take no context, once HXCommonContext holds the
 * application, and reads it back through a call that does take one. Clearing the file then removes
 * the key. A missing string reads as null and a missing long as 0.
 */
package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void contextFreeCallsUseTheApplicationContext() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SPUtils.putString("sp_test", "user", "1001");
        assertEquals("1001", SPUtils.getString(RuntimeEnvironment.getApplication(), "sp_test", "user"));
        assertTrue(SPUtils.containsKey("sp_test", "user"));
        SPUtils.clearPreferences("sp_test");
        assertFalse(SPUtils.containsKey("sp_test", "user"));
        assertNull(SPUtils.getString(RuntimeEnvironment.getApplication(), "sp_test", "user"));
        assertEquals(0L, SPUtils.getLong("sp_test", "missing"));
    }
}
