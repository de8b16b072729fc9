/*
 * Feeds the sign-up checker a user-status reply that has no data object; the test has no assertion
 * and fails only if onRequestFinish throws, for example while reading the missing object.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LuyanCheckSignUpTest {

    @Test
    public void userStatusReplyWithoutDataIsTakenWithoutCrashing() {
        LuyanCheckSignUp checkSignUp = new LuyanCheckSignUp(RuntimeEnvironment.getApplication(), "r1");
        // the user-status request's reply: success, but no data object
        checkSignUp.onRequestFinish("request_user_status", "{\"errno\":\"0\"}", 200);
    }
}
