/*
 * Uses the Robolectric application context to check three things about DiskLruCacheHelper: it
 * returns null for an unknown key, a flushed string is read back by a second helper on the same
 * context, and a later put replaces the value.
 */
package com.evtanix.android.component.supercall.im.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiskLruCacheHelperTest {

    @Test
    public void storedStringsSurviveANewHelper() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DiskLruCacheHelper helper = new DiskLruCacheHelper(context);
        assertNull(helper.getAsString("friend_list_user@42"));
        helper.put("friend_list_user@42", "{\"friend_list\":[]}");
        // The entry is flushed before a second helper is built, and that helper reads it from the
        // same context.
        helper.flush();
        assertEquals("{\"friend_list\":[]}", new DiskLruCacheHelper(context).getAsString("friend_list_user@42"));
        helper.put("friend_list_user@42", "{}");
        // Reading through the first helper after the second put shows that the newer value
        // replaces the earlier one.
        assertEquals("{}", helper.getAsString("friend_list_user@42"));
    }
}
