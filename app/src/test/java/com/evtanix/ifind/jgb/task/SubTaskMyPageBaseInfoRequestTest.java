/*
 * Checks that when no user is signed in, requestAuth on this task answers its listener exactly
 * once. The result map carries an error entry and isHasGrant set to false.
 */
package com.evtanix.ifind.jgb.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.ifind.login.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SubTaskMyPageBaseInfoRequestTest {

    @Test
    public void withoutASignedInUserTheWaitingListenerIsAnsweredWithAFailure() {
        // The test depends on the shared UserInfoManager holding no user, so it stops here if
        // another test left one signed in.
        assertNull(UserInfoManager.Companion.getInstance().getUserInfo());
        List<Map<String, Object>> answers = new ArrayList<>();
        SubTaskMyPageBaseInfoRequest task = new SubTaskMyPageBaseInfoRequest();

        task.requestAuth(new AuthListener() {
            @Override
            public void authRet(boolean bRet, Map<String, Object> ret) {
                // Only the result map is kept, since the assertions read its entries rather than
                // the boolean.
                answers.add(ret);
            }
        }, false, false);

        assertEquals(1, answers.size());
        assertNotNull(answers.get(0).get("error"));
        assertEquals(Boolean.FALSE, answers.get(0).get("isHasGrant"));
    }
}
