package com.evtanix.ifind.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evtanix.android.component.hangqingcenter.marketpage.MarketPageFragment;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.android.StartRunner;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * The app's own push: the push switch's registration (MiddlewareProxy.reconnectPush → the main activity →
 * PushRegisterManager → PushManager), the push service's connection to the push server's stand-in, a message
 * shown as a notification by PushMessageManager, and its tap opening the page the message names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PushMessageTest {
    @Test
    public void aPushShowsItsNotificationAndItsTapOpensThePage() throws Exception {
        try (SignedInRun run = new SignedInRun("/pushdata")) {
            Application app = RuntimeEnvironment.getApplication();
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            MiddlewareProxy.reconnectPush();
            SignedInRun.waitFor(() -> {
                StartRunner.startPushServices();
                return !shadowOf(notifications).getAllNotifications().isEmpty();
            }, 20000);
            // the broken message showed nothing, the one after it shows its title and text
            List<Notification> shown = shadowOf(notifications).getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("行情提醒", shadowOf(shown.get(0)).getContentTitle().toString());
            assertEquals("浦发银行涨停", shadowOf(shown.get(0)).getContentText().toString());
            // the app acknowledges it to the push server: its feedback goes out with a heartbeat (every ten minutes; the
            // receiver writes the feedback on a pool thread, so a heartbeat may come before it)
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            for (int beat = 0; beat < 5 && run.standIns.push.getAcknowledgements().isEmpty(); beat++) {
                for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                    Intent due = shadowOf(alarm.operation).getSavedIntent();
                    if ("com.evtanix.android.push.action.ifind.HEARTBEAT".equals(due.getAction())) {
                        alarm.operation.send();
                    }
                }
                SignedInRun.waitFor(() -> {
                    StartRunner.startPushServices();
                    return !run.standIns.push.getAcknowledgements().isEmpty();
                }, 3000);
            }
            assertTrue(run.standIns.push.getAcknowledgements().get(0).contains("\"TYPE\":\"PR\""));

            // the user agreed to the privacy terms on the first start (push jumps wait for it)
            SPUtils.putBoolean("sp_name_privacy_agree", "sp_key_is_agree", true);
            shown.get(0).contentIntent.send();
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertNotNull("the tap starts the app's page", tap);
            run.deliver(tap);
            SignedInRun.waitFor(() -> run.showing(MarketPageFragment.class) != null, 20000);
            assertNotNull("the message's page 2833 shows", run.showing(MarketPageFragment.class));
        }
    }
}
