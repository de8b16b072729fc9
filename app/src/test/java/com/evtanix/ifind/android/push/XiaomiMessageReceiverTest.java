/*
 * Finds the one receiver that the manifest registers in this package for the MESSAGE_ARRIVED
 * action and builds it reflectively by name. The test then hands it a MiPushMessage whose content,
 * set through reflection, is a JSON with an alert. Afterwards the shadow notification manager must
 * hold exactly one notification, and its text must be that alert.
 */
package com.evtanix.ifind.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A Xiaomi notification reaching the app: the manifest's receiver for the SDK's arrival broadcast hands the
 * message to the push manager, which posts the app's own notification with the message's alert.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiMessageReceiverTest {

    @Test
    public void arrivedMessageIsPostedAsTheAppsNotification() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own receivers, so exactly one match is
        // expected.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
                new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").setPackage(context.getPackageName()), 0);
        assertEquals(1, receivers.size());
        // The class named by the match is loaded and built with its no-argument constructor; a
        // class other than XiaomiMessageReceiver would fail the cast.
        XiaomiMessageReceiver receiver = (XiaomiMessageReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance();

        MiPushMessage message = new MiPushMessage();
        // The content field is written through reflection, with setAccessible lifting Java's
        // access checks on it.
        Field content = MiPushMessage.class.getDeclaredField("content");
        content.setAccessible(true);
        content.set(message, "{\"alert\":\"600000 reached the price you set\"}");
        receiver.onNotificationMessageArrived(context, message);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("600000 reached the price you set",
                String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
