package com.evtanix.android.component.supercall.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.protocol.payload.MsgCommonParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The super-call side of the IM against the stand-ins (data im-pages: users 100001, the signed-in demo01, and 100002,
 * the group Desk Seven): the quote stand-in hands the signed-in user a session, the super-call API signs the session in
 * and lists the user's group, the IM connection signs in with it, a group text goes out and the store (WCDB's calls on
 * Android's SQLite) keeps it; a wrong session is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImPagesTest {

    @Test
    public void sessionSignsInListsTheGroupAndTheStoreKeepsTheChat() throws Exception {
        // a new IM client, as in a new process (HXIMClient is static)
        Field client = HXIMClient.class.getDeclaredField("ourInstance");
        client.setAccessible(true);
        client.set(null, null);
        try (SignedInRun run = new SignedInRun("/im-pages")) {
            Application app = RuntimeEnvironment.getApplication();
            SignedInRun.waitFor(() -> UserInfoManager.Companion.getInstance().hasValidSession(), 20000);
            String session = UserInfoManager.Companion.getInstance().getUserInfo().getSessionId();
            assertNotNull("the signed-in user's session", session);

            assertEquals(-200, login("100001", session + "x"));
            assertEquals(200, login("100001", session));
            SignedInRun.waitFor(() -> ContactsInfo.getInstance().getGroupList() != null
                    && !ContactsInfo.getInstance().getGroupList().isEmpty(), 10000);
            List<IMGroupItem> groups = ContactsInfo.getInstance().getGroupList();
            assertEquals(1, groups.size());
            assertEquals("Desk Seven", groups.get(0).getGname());

            ConnectManager.getInstance().connect(null);
            SignedInRun.waitFor(() -> ConnectManager.getInstance().isConnected(), 20000);
            assertTrue("the broker takes the session", ConnectManager.getInstance().isConnected());

            HXIMClient.get().sendTextMessage(app, new MsgCommonParam("group", "g7"), "to desk seven", false, null);
            String cid = HXIMClient.get().getPersistence().generateConversation("g7", "group").getCid();
            SignedInRun.waitFor(() -> HXIMClient.get().getPersistence().getLastMessage(app, cid) != null, 10000);
            Message kept = HXIMClient.get().getPersistence().getLastMessage(app, cid);
            assertNotNull("the store keeps the sent text", kept);
            assertEquals("to desk seven", kept.getBody().getContent());
        }
    }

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
