/*
 * Keeps the list of registered push clients and forwards results and messages from the long
 * connection to them. The constructor stores itself as the static instance and seeds the list with
 * the client PushManager cached; addClient, findClient and the remove methods then maintain it.
 * Each handle method turns a StuffBaseStruct into a PushMessage, looks up the client by app id,
 * and starts a service with an intent from buildClientIntent. sendAuthRequest instead targets the
 * fixed CALLBACKALL action through buildCallbackAllIntent. The list is a plain ArrayList with no
 * locking.
 */
package com.evtanix.android.common.net;

import android.content.Intent;
import android.text.TextUtils;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.pushservice.PushManager;
import com.evtanix.android.pushservice.PushSetting;
import com.evtanix.android.pushservice.message.PushMessage;
import com.evtanix.android.pushservice.util.PushUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientManager {
    private static final String TAG = "ClientManager";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Registered clients in insertion order; findClient returns the first match, and getClients
     * exposes this same list, not a copy.
     */
    private ArrayList<Client> clients = new ArrayList<Client>();

    /**
     * Set by the constructor, so getInstance returns null until a ClientManager has been created,
     * and after that returns the most recent one.
     */
    private static ClientManager instance;

    private Intent buildCallbackAllIntent(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 17536, new Class[]{String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Targets the fixed CALLBACKALL action within the host app's package; PushSetting's
        // context is read here, so it must already be set.
        Intent intent = new Intent();
        intent.setAction("com.evtanix.android.push.action.ifind.CALLBACKALL");
        intent.setPackage(PushSetting.getInstance().getContext().getPackageName());
        intent.putExtra("callbackaction", action);

        return intent;
    }

    private Intent buildClientIntent(Client client, String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{client, action}, this, changeQuickRedirect, false, 17535, new Class[]{Client.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        intent.setAction(client.getMessageReceiverAction());
        intent.setPackage(PushSetting.getInstance().getContext().getPackageName());
        // The component takes the client's device id as its package and getMessageReceiverName()
        // as its class.
        intent.setClassName(client.getDeviceId(), client.getMessageReceiverName());
        intent.putExtra("callbackaction", action);

        return intent;
    }

    private void dispatchBindResult(JSONObject json) throws JSONException {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 17531, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // getInt throws JSONException when CODE is missing, and the exception reaches
        // handleBindResult's catch. A code of 0 returns early, so only nonzero codes are forwarded
        // to a client.
        int code = json.getInt("CODE");
        if (code == 0) {
            return;
        }

        String appId = json.getString("APPID");
        if (PushUtils.isNullOrEmpty(appId)) {
            return;
        }

        // Null when no client matches; such a result is skipped.
        Client client = findClient(appId);
        if (client == null) {
            return;
        }

        PushMessage msg = new PushMessage();
        msg.setAppId(appId);
        msg.setChannel(client.getAccessToken());
        // The whole bind JSON object, not a single field, becomes the message content.
        msg.setContent(json.toString());

        Intent intent = buildClientIntent(client, "callbackaction_bind");
        intent.putExtra("callbackmsg", msg);
        PushSetting.getInstance().getContext().startService(intent);
    }

    public ClientManager() {
        super();
        // Assigned before the cached client is loaded, so getInstance already returns this object
        // during that load.
        instance = this;

        Client cachedClient = PushManager.loadCachedClient(PushSetting.getInstance().getContext());
        // When PushUtils.isNull rejects the cached client, addClient returns false and the list
        // starts empty.
        addClient(cachedClient);
    }

    public static ClientManager getInstance() {
        return instance;
    }

    public boolean addClient(Client c) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 17525, new Class[]{Client.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (PushUtils.isNull(c)) {
            return false;
        }

        // Any entry equal to c by Client.equals is removed before c is appended. Re-adding a
        // client therefore replaces the old object and moves it to the end.
        if (clients.contains(c)) {
            clients.remove(c);
        }
        clients.add(c);
        return true;
    }

    public void clearClients() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clients.clear();
    }

    public Client findClient(String appId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId}, this, changeQuickRedirect, false, 17524, new Class[]{String.class}, Client.class);
        if (result.isSupported) {
            return (Client) result.result;
        }
        for (Client c : clients) {
            // TextUtils.equals is null-safe, so a null appId matches a client whose app id is also
            // null.
            if (TextUtils.equals(c.getAppId(), appId)) {
                return c;
            }
        }
        return null;
    }

    public ArrayList<Client> getClients() {
        return clients;
    }

    public void handleAddTagResult(StuffBaseStruct st, String appId) {
        if (PatchProxy.proxy(new Object[]{st, appId}, this, changeQuickRedirect, false, 17532, new Class[]{StuffBaseStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null st is not checked here and throws at st.title; an unknown appId is ignored.
        if (PushSetting.getInstance().getContext() == null) return;
        Logcat.logHexinDebug(TAG, "ClientManager_handleAddTagResult:info=" + st.title + ",appId=" + appId);
        Client client = findClient(appId);
        if (client == null) return;
        PushMessage msg = new PushMessage();
        msg.setAppId(appId);
        msg.setChannel(client.getAccessToken());
        msg.setContent(st.title);
        msg.setMessageType(st.getMessage());
        Intent intent = buildClientIntent(client, "callbackaction_addtags");
        intent.putExtra("callbackmsg", msg);

        PushSetting.getInstance().getContext().startService(intent);
    }

    /**
     * DESC：把认证结果发给所有应用，返回消息是否成功
     */
    public boolean sendAuthRequest(StuffBaseStruct st) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{st}, this, changeQuickRedirect, false, 17528, new Class[]{StuffBaseStruct.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false without sending when the context check or the st check fails.
        if (PushUtils.isContextNull(PushSetting.getInstance().getContext()) || PushUtils.isNull(st)) return false;

        PushMessage msg = new PushMessage();
        msg.setContent(st.title);
        msg.setMessageType(st.getMessage());
        Intent intent = buildCallbackAllIntent("callbackaction_auth");
        intent.putExtra("callbackmsg", msg);
        // A failure to start the service is only logged, and the method still returns normally.
        try {
            PushSetting.getInstance().getContext().startService(intent);
        } catch (Exception e) {
            Logcat.logHexinDebug(TAG, e.getMessage());
        }
        // The result comes from msg.isSuccess(), not from whether startService succeeded.
        return msg.isSuccess();
    }

    public void handleBindResult(StuffBaseStruct st) {
        if (PatchProxy.proxy(new Object[]{st}, this, changeQuickRedirect, false, 17529, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PushSetting.getInstance().getContext() == null || st == null) return;

        String info = st.title;
        if (PushUtils.isNullOrEmpty(info)) {
            return;
        }

        try {
            // Counts the CODE occurrences to choose a parser. [{"CODE":1},{"CODE":2}] splits into
            // 3 pieces, giving 2 and the array path, while {"CODE":1} splits into 2, giving 1 and
            // the object path.
            int code_count = info.split("CODE").length - 1;
            if (code_count > 1) { // 多个结果组成的JSON数组
                JSONArray array = new JSONArray(info);
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be a JSONObject; a failed cast or a JSONException ends the
                    // loop, and results already dispatched stay sent.
                    JSONObject json = (JSONObject) array.get(i);
                    dispatchBindResult(json);
                }
            } else { // 单个JSON对象
                JSONObject json = new JSONObject(info);
                dispatchBindResult(json);
            }
        } catch (Exception e) {
            // Any parse, cast or dispatch failure is caught here, printed and logged with the raw
            // title.
            e.printStackTrace();
            Logcat.logError(TAG, "ClientManager_handleBindResult:info=" + st.title);
        }
    }

    public void handleDelTagResult(StuffBaseStruct st, String appId) {
        if (PatchProxy.proxy(new Object[]{st, appId}, this, changeQuickRedirect, false, 17533, new Class[]{StuffBaseStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // st is not null-checked; an unknown appId is ignored.
        if (PushSetting.getInstance().getContext() == null) return;

        Logcat.logHexinDebug(TAG, "ClientManager_handleDelTagResult:info=" + st.title + ",appId=" + appId);

        Client client = findClient(appId);
        if (client == null) return;
        PushMessage msg = new PushMessage();
        msg.setAppId(appId);
        msg.setChannel(client.getAccessToken());
        msg.setContent(st.title);
        msg.setMessageType(st.getMessage());
        Intent intent = buildClientIntent(client, "callbackaction_deltags");
        intent.putExtra("callbackmsg", msg);
        PushSetting.getInstance().getContext().startService(intent);
    }

    public void removeClient(StuffBaseStruct st, String appId) {
        if (PatchProxy.proxy(new Object[]{st, appId}, this, changeQuickRedirect, false, 17530, new Class[]{StuffBaseStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // st is unused. An unknown appId makes findClient return null, and remove(null) then
        // changes the list only if it holds a null entry.
        clients.remove(findClient(appId));
    }

    /**
     * DESC：将长链接下发的贴转换为推送消息，发给对应的客户端
     */
    public void handlePushMessage(StuffBaseStruct st) {
        if (PatchProxy.proxy(new Object[]{st}, this, changeQuickRedirect, false, 17534, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PushSetting.getInstance().getContext() == null) { return; }

        // Only the context is checked; st is not checked for null before st.title is read.
        PushMessage msg = new PushMessage();
        msg.setContent(st.title);
        Logcat.logHexinDebug(TAG, "handlepushmessage :    " + st.title);
        msg.setMessageType(st.getMessage());

        // Target client comes from the message content; an id with no registered client is
        // dropped.
        String appId = msg.resolveAppId();
        Client c = findClient(appId);
        if (c == null) { return; }
        msg.setAppId(appId);
        msg.setChannel(c.getAccessToken());

        // The intent carries the PushMessage under callbackmsg and the action name under
        // callbackaction for the receiving service.
        Intent intent = buildClientIntent(c, "callbackaction_pushmsg");
        intent.putExtra("callbackmsg", msg);
        PushSetting.getInstance().getContext().startService(intent);
        Logcat.logHexinDebug(TAG, "handlePushMessagesendBroadcast" + c.getMessageReceiverName() + c.getMessageReceiverAction());

    }

    public void removeClientsEndingWith(String signature) {
        if (PatchProxy.proxy(new Object[]{signature}, this, changeQuickRedirect, false, 17526, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null signature removes nothing.
        if (signature == null) return;

        Iterator<Client> iterator = clients.iterator();
        while (iterator.hasNext()) {
            Client c = iterator.next();
            // Matches when the client's device id is a suffix of signature, e.g. device id 123
            // against signature abc123; an empty device id matches every signature.
            if (signature.endsWith(c.getDeviceId())) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
            }
        }
    }
}
