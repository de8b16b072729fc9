/*
 * Checks how UserInfo.setSid reports to UserChangeListeners registered on the shared
 * UserInfoManager. Each raw value is announced through onReceiveSid, and a change event carries
 * the part after the comma. The listener is added only for the two calls and removed in a finally
 * block, so the singleton does not keep it for other tests.
 */
package com.evtanix.ifind.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtanix.ifind.login.listener.UserChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void settingTheSidTellsListenersTheRawAndTheExtractedSid() {
        List<String> events = new ArrayList<>();
        // The new UserInfo starts with no sid, which is why the change event below shows null as
        // the old value.
        UserInfo userInfo = new UserInfo("", RuntimeEnvironment.getApplication());
        UserInfoManager manager = UserInfoManager.Companion.getInstance();
        UserChangeListener listener = new UserChangeListener() {
            @Override
            public void onSidChanged(String oldSid, String newSid) {
                events.add("changed:" + oldSid + "->" + newSid);
            }

            @Override
            public void onNameChanged(String oldName, String newName) {
            }

            @Override
            public void onReceiveSid(String newSid) {
                events.add("received:" + newSid);
            }
        };
        manager.addUserChangeListener(listener);
        try {
            userInfo.setSid("123,0101");
            userInfo.setSid("123,01a");
        } finally {
            manager.removeUserChangeListener(listener);
        }

        assertEquals("received:123,0101", events.get(0));
        // For 123,0101 the change event reports 0101, the text after the comma, as the new sid,
        // while onReceiveSid got the whole value.
        assertEquals("changed:null->0101", events.get(1));
        // A sid that is not made of 0 and 1 is received but clears the stored one without a change event.
        assertEquals("received:123,01a", events.get(2));
        assertEquals(3, events.size());
        assertNull(userInfo.getSid());
    }
}
