package com.evtanix.android.component.supercall.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.app.AndroidAppFrame;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.StartRunner;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.http.business.BusinessOnHttpListener;
import com.evtanix.imsdk.http.business.BusinessRequest;
import com.evtanix.imsdk.http.HttpError;
import com.evtanix.imsdk.http.module.LoginModule;
import com.evtanix.imsdk.http.module.callback.RequestCallback;
import com.evtanix.imsdk.http.parse.GroupParser;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.mq.MQConnection;
import com.evtanix.imsdk.mq.exceptions.MQException;
import com.evtanix.imsdk.mq.exceptions.MQToken;
import com.evtanix.imsdk.mq.expands.MQMessage;
import com.evtanix.imsdk.mq.expands.MQOptions;
import com.evtanix.imsdk.mq.listeners.OnMQActionListener;
import com.evtanix.imsdk.mq.listeners.OnMQMessageListener;
import com.evtanix.imsdk.msg.listener.OnNewMessageListener;
import com.evtanix.imsdk.msg.model.Group;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.pojo.LoginExtraInfo;
import com.evtanix.imsdk.msg.pojo.UserInfo;
import com.evtanix.imsdk.msg.receiver.MessageReceiver;
import com.evtanix.imsdk.msg.transmitter.MessageTransmitter;
import com.evtanix.imsdk.protocol.TextPayload;
import com.evtanix.imsdk.protocol.payload.MsgCommonParam;
import com.evtanix.imsdk.protocol.payload.PayloadBuilder;
import com.evtanix.imsdk.service.HXIMService;
import com.evtanix.imsdk.topic.CreateTopic;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import standin.StandIns;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The IM of the app against the IM service's stand-in (stubs/ standin.ImBroker, the real MQTT broker, and its web
 * API on the web stand-in), fed from the test folder im-run: the app loads its resources and starts its IM client
 * (ImSdkInit, as Hexin does), the IM connection signs the user in (ConnectManager), a chat text goes to another user
 * and the answer comes back, a group message reaches the group's members, and a wrong password is refused. The
 * other users are second IM clients of the app's own MQ classes in the same test, signing in as the IM client does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
// the JDK's TLS, which takes the trust the broker's stand-in gives this JVM (Conscrypt's keeps the JDK's own)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImChatTest {
    private StandIns standIns;
    private final List<MQConnection> others = new ArrayList<>();

    @Before
    public void startIm() throws Exception {
        standIns = new StandIns(new File(ImChatTest.class.getResource("/im-run").toURI()));
        StartRunner.pointAt(standIns);
        Application app = RuntimeEnvironment.getApplication();
        // as at the app's start: no page is shown yet (the URL list resolves its server through the shown page's
        // context, else the application's), and the IM client is new to the process (its IPC connection is made
        // once, with the first context, and binds the IM service once)
        AndroidAppFrame frame = (AndroidAppFrame) AppEntryHolder.getAppFrame();
        frame.registerUIManager(null);
        MiddlewareProxy.setCurrentActivity(null);
        Field client = HXIMClient.class.getDeclaredField("ourInstance");
        client.setAccessible(true);
        client.set(null, null);
        // the app's resources (its URL list), as its start loads them
        frame.initRes();
        // as the system does for a bound service: the IM client's binding gets the app's own IM service
        Intent im = new Intent(app, HXIMService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im, im.getComponent(),
                Robolectric.buildService(HXIMService.class, im).create().get().onBind(im));
        // the manifest's receiver of the IM service's broadcasts, registered with its permission as the system does
        // (Robolectric may register a manifest receiver without it)
        app.registerReceiver(new MessageReceiver(), new IntentFilter(app.getPackageName() + MessageTransmitter.RECEIVER_ACTION),
                app.getPackageName() + MessageTransmitter.RECEIVER_PERMISSION, null);
        AtomicReference<String> init = new AtomicReference<>();
        ImSdkInit.initImSdk(app, listener(init));
        assertEquals("IM client started", "ok", waitFor(init::get, 20000));
    }

    @After
    public void stopIm() throws Exception {
        for (MQConnection other : others) {
            other.disconnect(null);
        }
        // signs out as the app does (SuperCallUtil.clearSessionState): the connection is forgotten first, so its close
        // is not taken for the server closing it (after which the app connects no more)
        ConnectManager.getInstance().reset();
        HXIMClient.get().logout(RuntimeEnvironment.getApplication(), null);
        idle();
        standIns.close();
    }

    @Test
    public void chatTextReachesTheOtherUserAndTheAnswerComesBack() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("ok", connect("demo01", "secret88"));
        BlockingQueue<Message> mine = new LinkedBlockingQueue<>();
        HXIMClient.get().getPersistence().addMessageListener(inbox(mine));
        BlockingQueue<Message> demo02 = other("demo02", "secret99");

        HXIMClient.get().sendTextMessage(app, new MsgCommonParam("private", "demo02"), "hello from one", false, null);
        Message received = poll(demo02);
        assertNotNull("demo02 gets the text", received);
        assertEquals("hello from one", received.getBody().getContent());
        assertEquals("demo01", received.getSid());

        others.get(0).publish(CreateTopic.getMsgTopic(HXIMConfigure.get().getAppId(), "private", "demo01", "demo02"),
                new PayloadBuilder(new TextPayload("hi back", false)).setSname("Demo Two").setMid("m2")
                        .setTopic(CreateTopic.getMsgTopic(HXIMConfigure.get().getAppId(), "private", "demo01", "demo02"))
                        .setStime(System.currentTimeMillis()).toPayload(), 1, false, null);
        Message answer = poll(mine, m -> "demo02".equals(m.getSid()));
        assertNotNull("the answer reaches demo01", answer);
        assertEquals("hi back", answer.getBody().getContent());
        assertTrue(answer.isReceived());
    }

    @Test
    public void groupListAndGroupMessageReachTheMembers() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        BlockingQueue<Message> demo02 = other("demo02", "secret99");
        BlockingQueue<Message> demo03 = other("demo03", "secret77");
        // the IM service signs a token for the user, with which the client signs in
        AtomicReference<String> token = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("operator", "demo01");
        params.put("operatorName", "Demo One");
        BusinessRequest.getLoginToken(app, params, new BusinessOnHttpListener() {
            @Override
            public void onPayloadSuccess(Object payload) {
                token.set(payload.toString());
            }

            @Override
            public void onServerError(int code, String msg) {
                token.set("error " + code);
            }

            @Override
            public void onNetError(HttpError error) {
                token.set("error " + error.getErrorCode());
            }
        });
        LoginExtraInfo extra = LoginExtraInfo.fromString(waitFor(token::get, 10000));
        AtomicReference<String> login = new AtomicReference<>();
        LoginModule.connectToImWithToken(app, "demo01", "Demo One", extra, callback(login), false);
        assertEquals("ok", waitFor(login::get, 20000));

        // the user's groups as the service lists them (the IM client's group store needs the WCDB engine, which
        // has no build for this machine)
        AtomicReference<List<Group>> groups = new AtomicReference<>();
        BusinessRequest.getGroupList(app, new BusinessOnHttpListener() {
            @Override
            public void onPayloadSuccess(Object payload) {
                try {
                    JSONArray array = (JSONArray) payload;
                    List<Group> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new GroupParser("demo01").parse(array.getJSONObject(i)));
                    }
                    groups.set(list);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onServerError(int code, String msg) {
            }

            @Override
            public void onNetError(HttpError error) {
            }
        });
        List<Group> list = waitFor(groups::get, 10000);
        assertNotNull("the group list", list);
        assertEquals(1, list.size());
        assertEquals("g1", list.get(0).getGroupId());
        assertEquals("Desk", list.get(0).getGroupName());

        HXIMClient.get().sendTextMessage(app, new MsgCommonParam("group", "g1"), "to the desk", false, null);
        Message received = poll(demo02);
        assertNotNull("a member gets the group message", received);
        assertEquals("to the desk", received.getBody().getContent());
        assertEquals("g1", received.getRid());
        assertNull("one of another group does not", demo03.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertEquals("refused", connect("demo01", "secret00"));
    }

    @Test
    public void messageWithoutTopicKeepsItsSenderAndReceiver() throws Exception {
        PayloadBuilder builder = new PayloadBuilder(new TextPayload("no topic", false))
                .setSid("demo02").setRid("demo01").setRtype("private");
        Message built = builder.toMessage();
        assertEquals("demo02", built.getSid());
        assertEquals("demo01", built.getRid());
        Message received = PayloadBuilder.toMessage(builder.toPayload());
        assertEquals("demo02", received.getSid());
        assertEquals("demo01", received.getRid());
    }

    /** The IM connection of the app signs the session's user in (the session a super call login keeps). */
    private static String connect(String user, String password) throws InterruptedException {
        SuperCallSession.getInstance().setUserId(user);
        SuperCallSession.getInstance().setSessionId(password);
        AtomicReference<String> result = new AtomicReference<>();
        ConnectManager.getInstance().connect(listener(result));
        return waitFor(result::get, 20000);
    }

    /** Another user's IM client on the app's MQ classes: signs in as the IM client does and listens on its topic. */
    private BlockingQueue<Message> other(String user, String password) throws Throwable {
        HXIMConfigure config = HXIMConfigure.get();
        MQConnection.create(user, config.getHost(), config.getPort(), config.isSsl());
        MQConnection connection = MQConnection.get(user);
        others.add(connection);
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        connection.setOnMQMessageListener(new OnMQMessageListener() {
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
        options.setUserName(user);
        long time = System.currentTimeMillis();
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
                (config.getAppId() + password + time + config.getSdkVersion() + "YOUR_APP_SECRET").getBytes())));
        options.setPassword(new JSONObject().put("appId", config.getAppId()).put("password", password)
                .put("timestamp", "" + time).put("version", config.getSdkVersion()).put("md5", md5).toString().toCharArray());
        AtomicReference<String> connected = new AtomicReference<>();
        connection.connect(RuntimeEnvironment.getApplication(), config.getDeviceType() + "/" + config.getAppId() + "/"
                + config.getAppExt() + "/" + user, options, mqListener(connected));
        assertEquals("ok", waitFor(connected::get, 20000));
        AtomicReference<String> subscribed = new AtomicReference<>();
        connection.subscribe(CreateTopic.getMySelfMessageTopic(config.getAppId(), user), 1, mqListener(subscribed));
        assertEquals("ok", waitFor(subscribed::get, 10000));
        return inbox;
    }

    private static OnNewMessageListener inbox(BlockingQueue<Message> queue) {
        return new OnNewMessageListener() {
            @Override
            public void onNewMessage(Message message) {
                queue.add(message);
            }

            @Override
            public boolean onMessageIntercept(Message msg) {
                return false;
            }
        };
    }

    private static OnIpcActionListener listener(AtomicReference<String> result) {
        return new OnIpcActionListener() {
            @Override
            public void onFailure(IpcExcption throwable) {
                result.set("refused");
            }

            @Override
            public void onSuccess(Bundle bundle) {
                result.set("ok");
            }
        };
    }

    private static RequestCallback<UserInfo> callback(AtomicReference<String> result) {
        return new RequestCallback<UserInfo>() {
            @Override
            public void onSuccessCallback(UserInfo data) {
                result.set("ok");
            }

            @Override
            public void onNetError(int errorCode, Exception exception) {
                result.set("refused");
            }

            @Override
            public void onServerError(int errorCode, String errorDesc) {
                result.set("refused");
            }
        };
    }

    private static OnMQActionListener mqListener(AtomicReference<String> result) {
        return new OnMQActionListener() {
            @Override
            public void onSuccess(MQToken token) {
                result.set("ok");
            }

            @Override
            public void onFailure(MQToken token, MQException e) {
                result.set("refused");
            }
        };
    }

    private static Message poll(BlockingQueue<Message> queue) throws InterruptedException {
        return poll(queue, m -> true);
    }

    private static Message poll(BlockingQueue<Message> queue, Predicate<Message> wanted) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            idle();
            Message message = queue.poll(50, TimeUnit.MILLISECONDS);
            if (message != null && wanted.test(message)) {
                return message;
            }
        }
        return null;
    }

    private static <T> T waitFor(Supplier<T> value, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; value.get() == null && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(50);
        }
        return value.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
