/*
 * Runs the super-call IM flow in one test against a signed-in run loaded from the im-pages data. A
 * wrong session is refused by the super-call login, the app's own sign-in connects the IM client,
 * and the contacts store fills with the user's one group and friend. A second MQ connection then
 * signs in as member 100002, receives the app's group text and publishes an answer, which the
 * app's message store must keep under the group's conversation id. Finally page 7500 must show the
 * group's name, and the test signs out before the run closes.
 */
package com.evtanix.android.component.supercall.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtanix.android.component.supercall.base.SuperCallPageFragment;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.mq.MQConnection;
import com.evtanix.imsdk.mq.exceptions.MQException;
import com.evtanix.imsdk.mq.exceptions.MQToken;
import com.evtanix.imsdk.mq.expands.MQOptions;
import com.evtanix.imsdk.mq.expands.MQMessage;
import com.evtanix.imsdk.mq.listeners.OnMQActionListener;
import com.evtanix.imsdk.mq.listeners.OnMQMessageListener;
import com.evtanix.imsdk.protocol.TextPayload;
import com.evtanix.imsdk.protocol.payload.PayloadBuilder;
import com.evtanix.imsdk.topic.CreateTopic;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.protocol.payload.MsgCommonParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The super-call side of the IM against the stand-ins (data im-pages: users 100001, the signed-in demo01, and 100002,
 * the group Desk Seven): the quote stand-in hands the signed-in user a session, the super-call API signs the session in
 * and lists the user's group, the IM connection signs in with it, a group text reaches the other member (a second IM
 * client) and the store (WCDB's calls on Android's SQLite) keeps that member's answer; a wrong session is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImPagesTest {

    @Test
    public void sessionSignsInListsTheGroupAndTheStoreKeepsTheChat() throws Throwable {
        // a new IM client, as in a new process (HXIMClient is static)
        Field client = HXIMClient.class.getDeclaredField("ourInstance");
        // Nulling the static ourInstance field means no IM client from an earlier test in the same
        // JVM carries into this one.
        client.setAccessible(true);
        client.set(null, null);
        // Try-with-resources closes the signed-in run on every exit, whether the test passes or an
        // assertion fails.
        try (SignedInRun run = new SignedInRun("/im-pages")) {
            Application app = RuntimeEnvironment.getApplication();
            // The assertions after each wait check the same condition again, so a wait that ends
            // without it fails at the check that follows.
            SignedInRun.waitFor(() -> UserInfoManager.Companion.getInstance().hasValidSession(), 20000);
            String session = UserInfoManager.Companion.getInstance().getUserInfo().getSessionId();
            assertNotNull("the signed-in user's session", session);

            // Adding one character gives a session that differs from the valid one, and the
            // super-call login must answer it with status -200.
            assertEquals(-200, login("100001", session + "x"));
            // the app's own sign-in (SuperCallUtil.autoLogin) takes the checked session and connects
            SignedInRun.waitFor(() -> ConnectManager.getInstance().isConnected(), 30000);
            assertTrue("the broker takes the session", ConnectManager.getInstance().isConnected());
            // The group list is waited on until it is neither null nor empty, because both cases
            // are possible before the app's sign-in has filled it.
            SignedInRun.waitFor(() -> ContactsInfo.getInstance().getGroupList() != null
                    && !ContactsInfo.getInstance().getGroupList().isEmpty(), 10000);
            List<IMGroupItem> groups = ContactsInfo.getInstance().getGroupList();
            assertEquals(1, groups.size());
            assertEquals("Desk Seven", groups.get(0).getGname());
            SignedInRun.waitFor(() -> ContactsInfo.getInstance().getFriendList() != null
                    && !ContactsInfo.getInstance().getFriendList().isEmpty(), 10000);
            // Only the first friend is checked, so extra entries would not fail the test.
            assertEquals("the user's friend", "100002", ContactsInfo.getInstance().getFriendList().get(0).getUserId());

            // the other member, a second IM client of the app's MQ classes signing in as the IM client does
            HXIMConfigure config = HXIMConfigure.get();
            // The test gets the second client by calling create and then get with the same user
            // id.
            MQConnection.create("100002", config.getHost(), config.getPort(), config.isSsl());
            MQConnection other = MQConnection.get("100002");
            BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
            // Each delivered payload is parsed back into a Message so its body text can be
            // compared. A parse failure is rethrown unchecked.
            other.setOnMQMessageListener(new OnMQMessageListener() {
                @Override
                public void onMessage(MQMessage message) {
                    try {
                        inbox.add(PayloadBuilder.toMessage(message.getMessage().getPayload()));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
            MQOptions options = new MQOptions();
            options.setUserName("100002");
            long time = System.currentTimeMillis();
            // The hash covers appId, password, time, SDK version and the secret, joined in that
            // order. Format %032x on a positive BigInteger pads to 32 hex digits, so a digest
            // starting with byte 0x0a keeps its leading "0a". The same time value goes into the
            // timestamp field below, so the two agree.
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
                    (config.getAppId() + "pass8888" + time + config.getSdkVersion() + "YOUR_APP_SECRET").getBytes())));
            options.setPassword(new JSONObject().put("appId", config.getAppId()).put("password", "pass8888")
                    .put("timestamp", "" + time).put("version", config.getSdkVersion()).put("md5", md5).toString().toCharArray());
            // Each successful MQ action increments step: it becomes 1 after connect and 2 after
            // subscribe. A failure leaves it as it was, so the matching wait runs out.
            AtomicInteger step = new AtomicInteger();
            // The client id is deviceType/appId/appExt/user, built the same way the ImChatTest
            // helper builds it.
            other.connect(app, config.getDeviceType() + "/" + config.getAppId() + "/" + config.getAppExt() + "/100002",
                    options, counting(step));
            SignedInRun.waitFor(() -> step.get() == 1, 20000);
            // The subscribe is sent only after the connect has succeeded, and it listens on the
            // member's own message topic, where messages to the member arrive.
            other.subscribe(CreateTopic.getMySelfMessageTopic(config.getAppId(), "100002"), 1, counting(step));
            SignedInRun.waitFor(() -> step.get() == 2, 10000);

            HXIMClient.get().sendTextMessage(app, new MsgCommonParam("group", "g7"), "to desk seven", false, null);
            SignedInRun.waitFor(() -> !inbox.isEmpty(), 10000);
            assertEquals("the other member gets the text", "to desk seven", inbox.poll().getBody().getContent());

            // The answer goes to the topic of group g7 from sender 100002.
            String topic = CreateTopic.getMsgTopic(config.getAppId(), "group", "g7", "100002");
            other.publish(topic, new PayloadBuilder(new TextPayload("seven, noted", false)).setSname("Trial Eight")
                    .setMid("a1").setTopic(topic).setStime(System.currentTimeMillis()).toPayload(), 1, false, null);
            // The conversation id for ("g7", "group") is the key under which the store is searched
            // for the answer's mid "a1", the id set on the published payload.
            String cid = HXIMClient.get().getPersistence().generateConversation("g7", "group").getCid();
            SignedInRun.waitFor(() -> HXIMClient.get().getPersistence().getMessageById(app, cid, "a1") != null, 10000);
            Message kept = HXIMClient.get().getPersistence().getMessageById(app, cid, "a1");
            assertNotNull("the store keeps the answer", kept);
            assertEquals("seven, noted", kept.getBody().getContent());
            // The second client is no longer needed once its answer is stored.
            other.disconnect(null);

            // the IM page (7500) lists the group's chat
            SuperCallPageFragment page = run.route(7500, SuperCallPageFragment.class);
            // The page's view is searched again on each poll, because the list may fill in after
            // the route returns.
            SignedInRun.waitFor(() -> shows(page.getView(), "Desk Seven"), 10000);
            assertTrue("7500 lists the group", shows(page.getView(), "Desk Seven"));

            // signs out as the app does (SuperCallUtil.clearSessionState): the connection is forgotten before it closes
            ConnectManager.getInstance().reset();
            // reset runs before logout, so the connection is forgotten before it closes.
            HXIMClient.get().logout(app, null);
        }
    }

    /**
     * Searches the view tree depth first for a TextView whose text contains the string. A null
     * view or a non-matching leaf gives false.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            // A hidden match returns false for this branch only, so the parent loop keeps looking
            // for a visible match in later children.
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Success increments the shared counter. Failure does nothing, so the caller sees a failure
     * only as a wait that runs out.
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

    /**
     * The status starts at 0, so the wait ends on the first reply with a non-zero code. The
     * server's status code is returned as it came.
     */
    private static int login(String user, String session) {
        AtomicInteger status = new AtomicInteger();
        RequestSdk.loginBySession(user, session, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String url, Object object, int statusCode) {
                status.set(statusCode);
            }
        });
        SignedInRun.waitFor(() -> status.get() != 0, 10000);
        return status.get();
    }
}
