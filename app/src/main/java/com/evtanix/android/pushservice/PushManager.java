/*
 * Client-side entry for the push service: each request method checks its inputs and builds a
 * service Intent through PushUtils.buildIfindIntent. It fills the Intent with extras, including a
 * "method" value that names the operation, then starts the service and swallows any exception from
 * startService. startWork is the usual sequence: it reads the token from manifest meta-data via
 * PushSetting.getToken, stores it on the client, sends the bind request, and then writes the same
 * fields to the "clientinfo_sp" preferences. loadCachedClient reads those preferences back under
 * the same keys and returns null when PushUtils.hasMissingClientInfo rejects the result.
 */
package com.evtanix.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.common.net.ClientManager;
import com.evtanix.android.pushservice.message.PushMessage;
import com.evtanix.android.pushservice.util.PushFileManager;
import com.evtanix.android.pushservice.util.PushUtils;

/**
 * 推送客户端入口：通过Intent向推送服务发送绑定、解绑、标签和反馈请求，并缓存客户端信息。
 */
public class PushManager {

    private static final String TAG = "PushManager";

    /**
     * 服务绑定
     */
    public static void bind(Context context, Client client) {
        // Both checks return silently, so a bind with a null context or an incomplete client sends
        // nothing and gives the caller no signal.
        if (PushUtils.isContextNull(context)) {
            return;
        }
        if (PushUtils.hasMissingClientInfo(client)) {
            return;
        }
        // cacheClient stores these same values under the same key names, so the bind extras and
        // the cached preferences stay field-for-field alike.
        Intent intent = PushUtils.buildIfindIntent(context);
        intent.putExtra("access_token", client.getUid());
        intent.putExtra("app_id", client.getAppId());
        intent.putExtra("uid", client.getAccessToken());
        intent.putExtra("tags", client.getTags());
        intent.putExtra("extra", client.getPushId());
        intent.putExtra("packagename", context.getPackageName());
        intent.putExtra("message_receiver_action", client.getMessageReceiverAction());
        intent.putExtra("message_receiver_name", client.getMessageReceiverName());
        // PushServiceIntentProcessor switches on this "method" extra, and "method_bind" routes the
        // request to the bind handler.
        intent.putExtra("method", "method_bind");
        // Any exception from startService is caught and dropped, so a failed request is lost
        // without notice.
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 将客户端信息缓存
     */
    public static void cacheClient(Client client, Context context) {
        Logcat.logHexinDebug(TAG, "缓存客户端信息");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences shareParams = context.getSharedPreferences("clientinfo_sp", 0);
        SharedPreferences.Editor editor = shareParams.edit();
        editor.putString("access_token", client.getUid());
        editor.putString("app_id", client.getAppId());
        editor.putString("uid", client.getAccessToken());
        editor.putString("tags", client.getTags());
        editor.putString("extra", client.getPushId());
        editor.putString("packagename", context.getPackageName());
        editor.putString("message_receiver_action", client.getMessageReceiverAction());
        editor.putString("message_receiver_name", client.getMessageReceiverName());
        // commit writes synchronously before it returns, so the read-back below sees the new
        // values.
        editor.commit();
        // The returned client is discarded; this call only logs whether the fields just written
        // pass the completeness check.
        loadCachedClient(context);
    }

    /**
     * 添加tag集合
     */
    public static void addTags(Context context, String access_token, String tags) {
        // Unlike bind, this request carries only the token and the tags, and the token travels
        // under the "app_id" key.
        if (PushUtils.isContextNull(context) || PushUtils.isNullOrEmpty(access_token) || PushUtils.isNullOrEmpty(tags)) {
            return;
        }
        Intent intent = PushUtils.buildIfindIntent(context);
        intent.putExtra("method", "method_addtags");
        intent.putExtra("app_id", access_token);
        intent.putExtra("tags", tags);
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    public static void ignore(Context context, String key) {
    }

    /**
     * 解绑服务
     */
    public static void unbind(Context context, String access_token) {
        // Only the token is sent, under "app_id", so the service identifies the client to unbind
        // by that value alone.
        if (PushUtils.isContextNull(context) || PushUtils.isNullOrEmpty(access_token)) {
            return;
        }
        Intent intent = PushUtils.buildIfindIntent(context);
        intent.putExtra("app_id", access_token);
        intent.putExtra("method", "method_unbind");
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 删除tag集合
     */
    public static void deleteTags(Context context, String access_token, String tags) {
        if (PushUtils.isContextNull(context) || PushUtils.isNullOrEmpty(access_token) || PushUtils.isNullOrEmpty(tags)) {
            return;
        }
        Intent intent = PushUtils.buildIfindIntent(context);
        intent.putExtra("method", "method_deltags");
        intent.putExtra("app_id", access_token);
        intent.putExtra("tags", tags);
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 通知反馈
     */
    public static void sendFeedback(Context context, String access_token, String pushId, String uid, String type) {
        // uid and type are not checked, so either one may be sent as a null extra.
        if (PushUtils.isContextNull(context) || PushUtils.isNullOrEmpty(access_token) || PushUtils.isNullOrEmpty(pushId)) {
            return;
        }
        Intent intent = PushUtils.buildIfindIntent(context);
        intent.putExtra("method", "method_feedback");
        intent.putExtra("app_id", access_token);
        intent.putExtra("push_id", pushId);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 针对收到的消息发送反馈
     */
    public static void sendMessageFeedback(Context context, PushMessage message) {
        if (PushUtils.isNull(message)) {
            return;
        }
        // Maps the message onto feedback fields: the app id becomes the token, the message id
        // becomes the push id, the channel becomes the uid, and the type is always "PC". A message
        // with an empty app id or message id is then dropped by sendFeedback.
        sendFeedback(context, message.getAppId(), message.getMessageId(), message.getChannel(), "PC");
    }

    /**
     * 启动推送：写入token后绑定并缓存客户端信息
     */
    public static void startWork(Context context, Client client) {
        if (PushUtils.isContextNull(context)) {
            return;
        }
        if (client != null) {
            // token is null when the package lookup fails or the manifest lacks the meta-data
            // entry, and it is stored on the client unchanged.
            String token = PushSetting.getToken(context);
            client.setUid(token);
            // Binding runs before caching, and cacheClient still runs even when bind returned
            // early on incomplete client info.
            bind(context, client);
            cacheClient(client, context);
            Logcat.logHexinDebug(TAG, "push clent uid=" + client.getAccessToken());
            writeLog(context, "push clent uid=" + client.getAccessToken());
        } else {
            Logcat.logHexinDebug(TAG, "push startswork client == null");
            writeLog(context, "push startswork client == null");
        }
    }

    /**
     * Appends the text to the push log file; + "" turns a null content into the text "null".
     */
    private static void writeLog(Context context, String content) {
        if (context != null) {
            PushFileManager.appendLog(context, content + "");
        } else {
            Logcat.logHexinDebug(TAG, "context is null");
        }
    }

    /**
     * 获得客户端信息
     *
     * @param access_token
     * @return 找不到ClientManager时返回null
     */
    public static Client getClient(String access_token) {
        // When an instance exists, the result of findClient is returned unchanged, including a
        // null for an unknown token.
        ClientManager clientManager = ClientManager.getInstance();
        if (clientManager == null) {
            return null;
        } else {
            return clientManager.findClient(access_token);
        }
    }

    /**
     * 读取缓存的客户端信息
     *
     * @param context
     * @return 缓存信息不完整时返回null
     */
    public static Client loadCachedClient(Context context) {
        // Keys that are missing read as empty strings rather than null.
        Client client = new Client();
        SharedPreferences shareParams = context.getSharedPreferences("clientinfo_sp", 0);
        client.setUid(shareParams.getString("access_token", ""));
        client.setAppId(shareParams.getString("app_id", ""));
        client.setAccessToken(shareParams.getString("uid", ""));
        client.setTags(shareParams.getString("tags", ""));
        client.setPushId(shareParams.getString("extra", ""));
        client.setDeviceId(shareParams.getString("packagename", ""));
        client.setMessageReceiverAction(shareParams.getString("message_receiver_action", ""));
        client.setMessageReceiverName(shareParams.getString("message_receiver_name", ""));
        if (PushUtils.hasMissingClientInfo(client)) {
            Logcat.logHexinDebug(TAG, "获取客户空缓存的客户端信息为空");
            return null;
        }
        Logcat.logHexinDebug(TAG, "获取到客户空缓存的客户端信息");
        return client;
    }

    /**
     * 创建专用key：设备标识 + version
     */
    public static String buildKey(Context context, String version) {
        // Plain concatenation with no separator: for example, device id "abc" and version "v1"
        // give "abcv1".
        return PushUtils.getDeviceId(context) + version;
    }

}
