/*
 * Exercises the chat page end to end against a running IM setup. Static singletons are cleared
 * first, then a signed-in run waits for the app's broker connection and the group contact. A
 * second MQ connection acts as the other group member, publishing to the group topic and
 * collecting what reaches it. Helpers open the chat by tapping its row on page 7500, connect and
 * subscribe the member, publish text payloads and search a view tree for visible text. A second
 * test adds the chat page with no conversation and expects an empty list.
 */
package com.evtanix.android.component.supercall.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.base.SuperCallPageFragment;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ParentFragmentActivity;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.persistence.helper.MessageHelper;
import com.evtanix.imsdk.mq.MQConnection;
import com.evtanix.imsdk.mq.exceptions.MQException;
import com.evtanix.imsdk.mq.exceptions.MQToken;
import com.evtanix.imsdk.mq.expands.MQMessage;
import com.evtanix.imsdk.mq.expands.MQOptions;
import com.evtanix.imsdk.mq.listeners.OnMQActionListener;
import com.evtanix.imsdk.mq.listeners.OnMQMessageListener;
import com.evtanix.imsdk.protocol.TextPayload;
import com.evtanix.imsdk.protocol.payload.PayloadBuilder;
import com.evtanix.imsdk.topic.CreateTopic;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The chat page (ChatFragment) as a user has it, against the stand-ins (data im-pages: the signed-in 100001 and 100002
 * in the group Desk Seven): the other member greets the group (a second IM client of the app's MQ classes), the IM
 * page 7500 lists the group's chat, a tap on its row opens the chat, a text typed and sent there (the IM service's
 * web send) shows in the page's list and reaches the other member through the broker, whose answer shows too; the
 * chat opened again shows the kept messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatFragmentTest {

    @Test
    public void textSentOnTheChatPageReachesTheMemberAndTheAnswerShows() throws Throwable {
        // a new IM client, connection manager and message store, as in a new process (they are static)
        for (Field instance : new Field[]{HXIMClient.class.getDeclaredField("ourInstance"),
                ConnectManager.class.getDeclaredField("instance"), MessageHelper.class.getDeclaredField("sMessageHelper")}) {
            // The fields are private statics; nulling them drops any IM client, connection manager
            // or message store left by an earlier test in the same JVM.
            instance.setAccessible(true);
            instance.set(null, null);
        }
        try (SignedInRun run = new SignedInRun("/im-pages")) {
            // the app's own sign-in to the super-call API and the broker (SuperCallUtil.autoLogin)
            SignedInRun.waitFor(() -> ConnectManager.getInstance().isConnected(), 30000);
            // waitFor returns without failing when time runs out (it is used as a plain pause
            // elsewhere), so each wait is followed by an assertion of the same condition.
            assertTrue("the broker takes the session", ConnectManager.getInstance().isConnected());
            // The group g7 has to be known to the contacts before page 7500 can list its chat.
            SignedInRun.waitFor(() -> ContactsInfo.getInstance().getGroup("g7") != null, 10000);

            HXIMConfigure config = HXIMConfigure.get();
            MQConnection other = member("100002", "pass8888");
            // The listener can add while the test thread streams over the list, which a
            // copy-on-write list allows without a concurrent modification error.
            List<Message> inbox = new CopyOnWriteArrayList<>();
            other.setOnMQMessageListener(new OnMQMessageListener() {
                @Override
                public void onMessage(MQMessage message) {
                    try {
                        inbox.add(PayloadBuilder.toMessage(message.getMessage().getPayload()));
                    } catch (Exception e) {
                        // Rethrown unchecked because onMessage cannot throw a checked exception.
                        throw new IllegalStateException(e);
                    }
                }
            });
            // The group g7 topic as sent by member 100002; the greeting and the later answer both
            // go out on it.
            String topic = CreateTopic.getMsgTopic(config.getAppId(), "group", "g7", "100002");
            // Published before the chat page opens, so the greeting must reach the page from what
            // the app already received.
            publish(other, topic, "m1", "morning, desk");

            SuperCallPageFragment page = run.route(7500, SuperCallPageFragment.class);
            SignedInRun.waitFor(() -> shows(page.getView(), "Desk Seven"), 10000);
            assertTrue("7500 lists the group's chat", shows(page.getView(), "Desk Seven"));
            ChatFragment chat = open(run, page);
            View messages = chat.getView().findViewById(R.id.base_default_listview);
            SignedInRun.waitFor(() -> shows(messages, "morning, desk"), 10000);
            assertTrue("the chat shows the member's greeting", shows(messages, "morning, desk"));

            ((EditText) chat.getView().findViewById(R.id.et_message)).setText("hello from the chat page");
            View send = chat.getView().findViewById(R.id.btn_send);
            assertEquals("typed text shows the send button", View.VISIBLE, send.getVisibility());
            send.performClick();
            // Waits for both sides: a message from sender 100001, the signed-in user, in the
            // member's inbox, and the text in the page's list.
            SignedInRun.waitFor(() -> inbox.stream().anyMatch(m -> "100001".equals(m.getSid()))
                    && shows(messages, "hello from the chat page"), 10000);
            Message received = inbox.stream().filter(m -> "100001".equals(m.getSid())).findFirst().orElse(null);
            assertNotNull("the member gets the text", received);
            assertEquals("hello from the chat page", received.getBody().getContent());
            assertTrue("the page's list shows the text sent", shows(messages, "hello from the chat page"));
            assertEquals("the input is cleared", "",
                    ((EditText) chat.getView().findViewById(R.id.et_message)).getText().toString());

            publish(other, topic, "m2", "seen it, thanks");
            SignedInRun.waitFor(() -> shows(messages, "seen it, thanks"), 10000);
            assertTrue("the page's list shows the answer", shows(messages, "seen it, thanks"));
            other.disconnect(null);

            // back to 7500 as the user goes (the title bar's back), and the chat opened again from its row
            chat.getView().findViewById(R.id.iv_titlebar_left).performClick();
            // run.showing gives null once no ChatFragment is shown, which is how leaving the chat
            // is confirmed.
            SignedInRun.waitFor(() -> run.showing(ChatFragment.class) == null, 10000);
            assertNull("back leaves the chat", run.showing(ChatFragment.class));
            // The member is already disconnected, so all three texts on the reopened chat must
            // come from what the app kept.
            View kept = open(run, page).getView().findViewById(R.id.base_default_listview);
            SignedInRun.waitFor(() -> shows(kept, "seen it, thanks"), 10000);
            for (String text : new String[]{"morning, desk", "hello from the chat page", "seen it, thanks"}) {
                assertTrue("the chat keeps " + text, shows(kept, text));
            }

            // signs out as the app does (SuperCallUtil.clearSessionState): the connection is forgotten before it closes
            ConnectManager.getInstance().reset();
            HXIMClient.get().logout(RuntimeEnvironment.getApplication(), null);
        }
    }

    @Test
    public void aChatOpenedWithoutItsConversationShowsNoMessages() {
        // Hosted with no signed-in run and no conversation handed to it, so the chat's message
        // list must report zero items.
        ParentFragmentActivity activity = Robolectric.buildActivity(ParentFragmentActivity.class).setup().get();
        ChatFragment chat = new ChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        assertEquals(0, ((ListView) chat.getView().findViewById(R.id.base_default_listview)).getCount());
    }

    /** Taps the group's row in 7500's chat list and waits for the chat page. */
    private static ChatFragment open(SignedInRun run, SuperCallPageFragment page) {
        ListView list = page.getView().findViewById(R.id.smlv_conversation);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "Desk Seven")) {
                // Only laid-out rows are searched; the adapter position is the first visible
                // position plus the child index, and performItemClick takes that position with its
                // item id.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                break;
            }
        }
        SignedInRun.waitFor(() -> run.showing(ChatFragment.class) != null, 10000);
        ChatFragment chat = run.showing(ChatFragment.class);
        assertNotNull("a tap on the group's row opens its chat", chat);
        return chat;
    }

    /** The other member: an IM client of the app's MQ classes, signing in as the IM client does. */
    private static MQConnection member(String user, String password) throws Throwable {
        // Signs in like the IM client: it creates a named connection and builds a JSON password
        // holding an MD5 over app id, password, timestamp, SDK version and a fixed key string. It
        // then connects and subscribes to the member's own message topic, counting each success in
        // step.
        HXIMConfigure config = HXIMConfigure.get();
        MQConnection.create(user, config.getHost(), config.getPort(), config.isSsl());
        MQConnection connection = MQConnection.get(user);
        MQOptions options = new MQOptions();
        options.setUserName(user);
        long time = System.currentTimeMillis();
        // Signum 1 reads the digest bytes as unsigned, and %032x keeps leading zeros, so the hash
        // is always 32 hex characters.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
                (config.getAppId() + password + time + config.getSdkVersion() + "YOUR_APP_SECRET").getBytes())));
        options.setPassword(new JSONObject().put("appId", config.getAppId()).put("password", password)
                .put("timestamp", "" + time).put("version", config.getSdkVersion()).put("md5", md5).toString().toCharArray());
        // step becomes 1 after connect succeeds and 2 after subscribe succeeds; failures leave it
        // unchanged, so any failure ends with the count below 2.
        AtomicInteger step = new AtomicInteger();
        connection.connect(RuntimeEnvironment.getApplication(), config.getDeviceType() + "/" + config.getAppId() + "/"
                + config.getAppExt() + "/" + user, options, counting(step));
        SignedInRun.waitFor(() -> step.get() == 1, 20000);
        // Subscribing follows the wait for step 1; if connect never succeeded, step cannot reach 2
        // and the assertion below fails.
        connection.subscribe(CreateTopic.getMySelfMessageTopic(config.getAppId(), user), 1, counting(step));
        SignedInRun.waitFor(() -> step.get() == 2, 10000);
        assertEquals("the member is on the broker", 2, step.get());
        return connection;
    }

    private static void publish(MQConnection connection, String topic, String mid, String text) throws Exception {
        connection.publish(topic, new PayloadBuilder(new TextPayload(text, false)).setSname("Trial Eight").setMid(mid)
                .setTopic(topic).setStime(System.currentTimeMillis()).toPayload(), 1, false, null);
    }

    private static boolean shows(View view, String text) {
        // A match counts only if the view is shown, so a hidden view holding the text cannot
        // satisfy a wait; the search stops at the first shown match.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * onFailure does nothing, so a failed action only shows as a count that never reaches its
     * target.
     */
    private static OnMQActionListener counting(AtomicInteger step) {
        return new OnMQActionListener() {
            @Override
            public void onSuccess(MQToken token) {
                step.incrementAndGet();
            }

            @Override
            public void onFailure(MQToken token, MQException e) {
            }
        };
    }
}
