package com.evtanix.android.component.supercall.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evtanix.ifind.android.push.PhoneCallPushHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The super-call screens the code opens are pages Android can start. */
@RunWith(RobolectricTestRunner.class)
public class CallActivitiesTest {

    /** A call push (type 100) opens the incoming call screen. */
    @Test
    public void callPushOpensTheCallInScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneCallPushHandler.PhoneCallPushBean bean = new PhoneCallPushHandler.PhoneCallPushBean();
        bean.userId = "10001";
        bean.userName = "caller";
        bean.payload = "{}";
        PhoneCallPushHandler.startCallInActivity(app, bean);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
    }

    /** The outgoing call screen (ImCallUtil, the call float window) and the burn-after-reading screen (a chat's burn message). */
    @Test
    public void callOutAndBurnReadingScreensResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, CallOutActivity.class), 0));
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, BurnReadingActivity.class), 0));
    }
}
