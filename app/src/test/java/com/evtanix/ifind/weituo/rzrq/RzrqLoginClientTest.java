package com.evtanix.ifind.weituo.rzrq;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.yyb.RzrqAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The margin-trading login client: a relogin with a saved account that has no password sends no
 * request and reopens the login page, so the client must not stay busy for the next login.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqLoginClientTest {

    @Test
    public void reloginWithoutPasswordLeavesClientFreeForNextLogin() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        RzrqLoginClient client = RzrqLoginClient.getInstance();
        RzrqAccount saved = new RzrqAccount();
        saved.setAccount("880001");

        client.reloginWithAccount(saved);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(client.isLoggingIn());
        client.release();
    }
}
