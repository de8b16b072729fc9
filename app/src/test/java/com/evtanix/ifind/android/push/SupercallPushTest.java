package com.evtanix.ifind.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A super-call push (type 60) is shown as a notification whose tap goes through the super-call push receiver,
 * which opens Hexin with the push's extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class SupercallPushTest {

    @Test
    public void tapOnSupercallPushOpensHexin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the manager keeps the notification service it first got: this test's app posts the push
        PushMessageManager.notificationManager = null;
        PushMessageManager.getInstance().sendPushWithTitle(app, "title", "desc", "url", 5, "60", "user", "{}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opens a page", started);
        assertEquals(Hexin.class.getName(), started.getComponent().getClassName());
        assertEquals("60", started.getStringExtra("act"));
    }
}
