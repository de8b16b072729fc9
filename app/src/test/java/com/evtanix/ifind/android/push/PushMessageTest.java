package com.evtanix.ifind.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evtanix.android.component.hangqingcenter.marketpage.MarketPageFragment;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own push: the push switch's registration (MiddlewareProxy.reconnectPush → the main activity →
 * PushRegisterManager → PushManager), the push service's connection to the push server's stand-in, a message
 * shown as a notification by PushMessageManager, and its tap opening the page the message names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PushMessageTest {
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void aPushShowsItsNotificationAndItsTapOpensThePage() throws Exception {
        try (SignedInRun run = new SignedInRun("/pushdata")) {
            Application app = RuntimeEnvironment.getApplication();
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            MiddlewareProxy.reconnectPush();
            SignedInRun.waitFor(() -> {
                startRequestedServices(app);
                return !shadowOf(notifications).getAllNotifications().isEmpty();
            }, 20000);
            // the broken message showed nothing, the one after it shows its title and text
            List<Notification> shown = shadowOf(notifications).getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("行情提醒", shadowOf(shown.get(0)).getContentTitle().toString());
            assertEquals("浦发银行涨停", shadowOf(shown.get(0)).getContentText().toString());
            // the app acknowledged it to the push server (its feedback goes out with the heartbeat)
            SignedInRun.waitFor(() -> !run.standIns.push.getAcknowledgements().isEmpty(), 5000);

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

    /** As the system does: the services the app started (its push service and push receiver) get their command. */
    @SuppressWarnings("unchecked")
    private void startRequestedServices(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                if (info == null) {
                    continue;
                }
                component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            String name = component.getClassName();
            if (!name.startsWith("com.evtanix.android.pushservice.") && !name.startsWith("com.evtanix.ifind.android.push.")) {
                continue;
            }
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                Intent start = intent;
                services.computeIfAbsent(name, n -> Robolectric.buildService(type, start).create())
                        .withIntent(start).startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }
}
