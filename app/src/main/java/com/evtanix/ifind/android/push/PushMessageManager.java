/*
 * Receives push payloads from several delivery channels, turns each into a notification, an in-app
 * dialog or a direct jump into the Hexin activity, and drops duplicate or expired messages. Each
 * entry point (handleMiPushMessage, handlePushMessage, handleFcmMessage, handleHuaweiData,
 * handleMeizuMessage, handleXiaomiMessage, handleGenericPush) reads its own JSON shape and
 * extracts desc, url, type (ACT), pushId and the raw payload. Most of them then call
 * sendPushNotification, which applies switches, registered hooks, a foreground filter and the
 * per-type dialog config before posting a notification. The click paths instead start the activity
 * at once through startJumpActivity. Shared state is the lazily loaded config list, a persisted
 * list of recent push IDs, registered hooks and a static notification counter and manager.
 */
package com.evtanix.ifind.android.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.pushservice.message.PushMessage;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.module.SupercallPushMsgReceiver;
import com.evtanix.ifind.android.push.dialog.PushDialogManager;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.ActivityState;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton obtained through getInstance; its push configs are loaded once in the
 * constructor and reloaded lazily if that load returned null.
 */
public class PushMessageManager {

    /**
     * Every method first passes its arguments to PatchProxy.proxy with this field; when the
     * returned result isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preferences file and key under which the recent push IDs are kept as one string joined by
     * ID_SEPARATOR, for example "101.0_102.0".
     */
    private static final String SP_NAME = "sp_push";
    private static final String SP_KEY_PUSH_LIST = "sp_push_list";
    private static final String ID_SEPARATOR = "_";
    /**
     * Cap on remembered push IDs; savePushId drops the oldest entry once the list grows past this
     * size.
     */
    private static final int MAX_SAVED_PUSH_IDS = 30;
    public static String TAG = "push";
    /**
     * Shared counter used both as the notification ID and as the PendingIntent request code; each
     * use post-increments it, so values are never reused while the process lives.
     */
    private static int nextNotificationId = 100;
    /**
     * Path of the JSON config file, resolved through FileUtil.getFilePath, that loadPushConfigs
     * parses into PushConfigModel entries.
     */
    private static final String PUSH_CONFIG_PATH = "fileupdate/push/push_config.json";
    public final static String PROTOCOL_KEY = "protocol";
    /**
     * Fallback context used by the handlers when the context they are given is null; if both are
     * null the handler returns without doing anything.
     */
    private Context context;
    /**
     * Hooks registered with addPushHook; created on first add or remove, and sendPushNotification
     * offers each push to every hook before showing anything.
     */
    private Vector<IPushHook> pushHooks;
    /**
     * Config list from PUSH_CONFIG_PATH; null means the last load failed, and several methods
     * reload it on demand in that case.
     */
    private List<PushConfigModel> pushConfigs;
    /**
     * Recent push IDs used by handlePushMessage to drop repeats; null until first loaded from
     * preferences, oldest entry at index 0.
     */
    private List<String> savedPushIds;
    public final static String PUSH_FROM = "push";
    public static List<Integer> notificationIds;
    /**
     * Shared manager assigned by each handler entry point; sendNotification2 uses it without a
     * null check, so it relies on a handler having set it first.
     */
    public static NotificationManager notificationManager;

    /**
     * 需要对weituo特殊处理
     */
    public final static String WEITUO_KEY = "ifind_weituo";

    /**
     * 默认title
     */
    public final static String DEFAULT_TITLE = "来自iFinD";
    private static PushMessageManager instance;

    /**
     * Loads configs with the application context, so the list is ready before the first push; a
     * failed read leaves it null for a later retry.
     */
    private PushMessageManager() {
        pushConfigs = loadPushConfigs(HXCommonContext.getAppContext());
    }

    /**
     * Double-checked locking: the unsynchronised null test avoids taking the lock on every call,
     * and the second test inside the lock keeps two racing threads from creating two instances.
     */
    public static PushMessageManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61239, new Class[0], PushMessageManager.class);
        if (result.isSupported) {
            return (PushMessageManager) result.result;
        }
        if (instance == null) {
            synchronized (PushMessageManager.class) {
                if (instance == null) {
                    instance = new PushMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers a hook at most once; a hook already in the Vector is not added again, so it is not
     * called twice per push.
     */
    public void addPushHook(IPushHook iPushHook) {
        if (PatchProxy.proxy(new Object[]{iPushHook}, this, changeQuickRedirect, false, 61240, new Class[]{IPushHook.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.pushHooks == null) {
            this.pushHooks = new Vector<>();
        }
        if (!this.pushHooks.contains(iPushHook)) {
            this.pushHooks.add(iPushHook);
        }
    }

    /**
     * Removes a hook if present; removing an unknown hook does nothing apart from creating the
     * empty Vector.
     */
    public void removePushHook(IPushHook iPushHook) {
        if (PatchProxy.proxy(new Object[]{iPushHook}, this, changeQuickRedirect, false, 61241, new Class[]{IPushHook.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.pushHooks == null) {
            this.pushHooks = new Vector<>();
        }
        if (this.pushHooks.contains(iPushHook)) {
            this.pushHooks.remove(iPushHook);
        }
    }

    /**
     * Callback that sees each push in sendPushNotification before any dialog or notification;
     * returning true from any hook stops the push from being shown.
     */
    public interface IPushHook {
        boolean receiverPush(final String desc, String url, int pushId, String type, String userName, final String totalDataJson);
    }

    /**
     * Jump without the raw payload; the Hexin activity receives a null totalDataJson extra.
     */
    private void startJumpSimple(Context context, String desc, String url, int pushId, String type, String userName) {
        if (PatchProxy.proxy(new Object[]{context, desc, url, new Integer(pushId), type, userName}, this, changeQuickRedirect, false, 61245, new Class[]{Context.class, String.class, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        startJumpWithJson(context, desc, url, pushId, type, userName, null);
    }

    /**
     * Jump carrying the raw payload but no data model, used by click paths for non-weituo
     * messages.
     */
    private void startJumpWithJson(Context context, String desc, String url, int pushId, String type, String userName, String totalDataJson) {
        if (PatchProxy.proxy(new Object[]{context, desc, url, new Integer(pushId), type, userName, totalDataJson}, this, changeQuickRedirect, false, 61246, new Class[]{Context.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        startJumpActivity(context, desc, url, pushId, type, userName, totalDataJson, null);
    }

    /**
     * Starts the Hexin activity directly from a clicked push, carrying the same extras that
     * sendPushNotification puts on its notification intent.
     */
    private void startJumpActivity(Context context, String desc, String url, int pushId, String type, String userName, String totalDataJson, MDataModel mDataModel) {
        if (PatchProxy.proxy(new Object[]{context, desc, url, new Integer(pushId), type, userName, totalDataJson, mDataModel}, this, changeQuickRedirect, false, 61247, new Class[]{Context.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, MDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reloads configs if an earlier load failed, so later config lookups have a list to
        // search.
        if (this.pushConfigs == null) {
            this.pushConfigs = loadPushConfigs(context);
        }
        // Type "100" is first offered to PhoneCallPushHandler; if it reports handled, no activity
        // is started.
        if ("100".equals(type) && PhoneCallPushHandler.handlePhoneCallPush(context, type, url)) {
            return;
        }
        Intent intent = new Intent(context, Hexin.class);
        Log.d("PushCantopen", "PushMessageManager startJump intent Hexin");
        com.evtanix.util.Log.info(TAG, "push4");
        intent.putExtra("act", type);
        intent.putExtra("url", url);
        intent.putExtra("from", "push");
        intent.putExtra("username", userName);
        intent.putExtra("title", desc);
        intent.putExtra("totalDataJson", totalDataJson);
        intent.putExtra("pushId", pushId);
        if (mDataModel != null) {
            intent.putExtra("dataModel", mDataModel);
        }
        // NEW_TASK is needed because the context may be a service or receiver, and starting an
        // activity from a non-activity context requires it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        com.evtanix.util.Log.info(TAG, "DESC=" + desc + "{URL=" + url + "{ID=" + pushId + "{ACT=" + type);
    }

    /**
     * Linear search by pushId, which holds the push type string such as "21"; the first match
     * wins, so duplicate entries after it are ignored.
     */
    public PushConfigModel getPushConfig(String pushType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushType}, this, changeQuickRedirect, false, 61262, new Class[]{String.class}, PushConfigModel.class);
        if (result.isSupported) {
            return (PushConfigModel) result.result;
        }
        // Empty type or no loaded configs gives null, which callers treat as "no dialog, no config
        // jump".
        if (TextUtils.isEmpty(pushType) || this.pushConfigs == null) {
            return null;
        }
        for (PushConfigModel pushConfigModel : this.pushConfigs) {
            if (pushConfigModel != null && pushConfigModel.pushId != null && pushConfigModel.pushId.equals(pushType)) {
                try {
                    // Returns the result of clone() rather than the list element, because
                    // shouldShowDialog writes dialog fields into the object it receives.
                    return (PushConfigModel) pushConfigModel.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Lazily loads the stored ID list on first use; with nothing stored the list stays null and
     * every ID counts as new.
     */
    private boolean isPushIdSaved(String pushId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushId}, this, changeQuickRedirect, false, 61268, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.savedPushIds == null) {
            loadSavedPushIds();
        }
        List<String> list = this.savedPushIds;
        return list != null && list.contains(pushId);
    }

    /**
     * Rebuilds the in-memory list by splitting the stored string on "_"; for "101.0_102.0" it
     * holds two entries. An empty or missing string leaves savedPushIds untouched.
     */
    private void loadSavedPushIds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String readString = SPConfig.readString(HXCommonContext.getAppContext(), SP_NAME, SP_KEY_PUSH_LIST);
        if (!TextUtils.isEmpty(readString)) {
            String[] split = readString.split(ID_SEPARATOR);
            if (split.length > 0) {
                this.savedPushIds = new ArrayList();
                Collections.addAll(this.savedPushIds, split);
            }
        }
    }

    /**
     * Returns false only for types "60" and "100"; any other value, including empty, counts as
     * normal.
     */
    private boolean isNormalPushType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 61259, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // These two types are the ones sendPushNotification routes to SupercallPushMsgReceiver by
        // broadcast instead of to the Hexin activity.
        return (String.valueOf(60).equals(type) || "100".equals(type)) ? false : true;
    }

    /**
     * Decides expiry by comparing server time in seconds with an end time string in seconds; only
     * pass-through messages can expire.
     */
    private boolean isPushExpired(String endTimeStr, boolean passThrough) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{endTimeStr, new Byte(passThrough ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 61260, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // With the remote switch off, nothing is treated as expired, whatever the end time.
        if (!CodeSwitch.getSwitchFlagWithDefault("switch_push_expired", true)) {
            return false;
        }
        long serverTime = com.evtanix.ifind.tool.date.ServerTimeProvider.Companion.getCurrentTimeMillis() / 1000;
        // A missing or non-numeric end time becomes 0, and 0 disables the check below, so such
        // messages never expire.
        long endTime = StringUtils.isNumeric(endTimeStr) ? Long.parseLong(endTimeStr) : 0L;
        boolean expired = false;
        // Example: endTime 1000 and server time 1001 gives expired; server time 1000 is not
        // greater than 1000, so the push is still shown.
        if (passThrough && endTime > 0 && serverTime > 0) {
            com.evtanix.util.Log.info(TAG, "isPushMessageExpired() endTime : " + endTime + " serverTime : " + serverTime);
            if (serverTime > endTime) {
                expired = true;
            }
        }
        return expired;
    }

    /**
     * Decides whether a config-driven dialog replaces the notification. json is the push URL field
     * and totalJson the whole payload; a positive answer from the payload branch also fills dialog
     * fields into pushConfigModel.
     */
    private boolean shouldShowDialog(PushConfigModel pushConfigModel, final String json, String totalJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushConfigModel, json, totalJson}, this, changeQuickRedirect, false, 61264, new Class[]{PushConfigModel.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        com.evtanix.util.Log.info(TAG, "judgeNeedShowDialog(), json:" + json);
        if (pushConfigModel == null) {
            return false;
        }
        // Config showMode "1" means a dialog unless filterAction matches the ACTION field of the
        // URL JSON; an empty filter, empty URL or unparsable URL still shows the dialog.
        if ("1".equals(pushConfigModel.showMode)) {
            if (TextUtils.isEmpty(pushConfigModel.filterAction) || TextUtils.isEmpty(json)) {
                return true;
            }
            try {
                // XOR with true negates the match: filterAction "A" and ACTION "A" gives false, so
                // no dialog, while ACTION "B" gives true.
                return true ^ pushConfigModel.filterAction.equals(new JSONObject(json).optString("ACTION"));
            } catch (JSONException e) {
                e.printStackTrace();
                return true;
            }
        } else if (TextUtils.isEmpty(totalJson)) {
            return false;
        } else {
            try {
                // Only a "dialog" object whose showMode is "1" counts; a missing showMode defaults
                // to "0" and is rejected.
                JSONObject dialogJson = new JSONObject(totalJson).optJSONObject("dialog");
                if (dialogJson == null) {
                    return false;
                }
                String showMode = dialogJson.optString("showMode", "0");
                if (!"1".equals(showMode)) {
                    return false;
                }
                // Copies the payload's dialog texts into the config so PushDialogManager renders
                // them; dialogJumpType "1" and isNeedTotalJson true are forced for this case.
                pushConfigModel.showMode = showMode;
                pushConfigModel.title = dialogJson.optString("title");
                pushConfigModel.leftBtnText = dialogJson.optString("leftBtnText");
                pushConfigModel.rightBtnText = dialogJson.optString("rightBtnText");
                pushConfigModel.isNeedTotalJson = true;
                pushConfigModel.dialogJumpType = "1";
                pushConfigModel.newDialogType = dialogJson.optString("newDialogType");
                pushConfigModel.jumpButtonTitle = dialogJson.optString("jumpButtonTitle");
                return true;
            } catch (JSONException e2) {
                e2.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Click path for a channel notification: parses the "M" object and starts the Hexin activity
     * at once, without building a notification.
     */
    private void handleMiPushClick(Context context, String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, this, changeQuickRedirect, false, 61243, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to the stored context, then gives up if neither is available.
        if (context == null) {
            context = this.context;
        }
        if (context == null) {
            return;
        }
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        notificationManager = (NotificationManager) context.getSystemService("notification");
        try {
            if (content != null) {
                JSONObject json = new JSONObject(content);
                com.evtanix.util.Log.info(TAG, "onReceiveMessage(json=" + json.toString());
                JSONObject msgJson = json.optJSONObject("M");
                // Without an "M" object there is nothing to route, so the click is dropped and no
                // activity starts.
                if (json.optJSONObject("M") == null) {
                    json.optString("alert");
                    return;
                }
                String totalDataJson = json.optString("M", "");
                com.evtanix.util.Log.info(TAG, "totalDataJson=" + totalDataJson);
                String url = json.optJSONObject("M").optString("URL");
                String type = json.optJSONObject("M").optString("ACT");
                String desc = "";
                String userName = "";
                // For type 30 the URL field is itself a JSON object holding username and DESC; a
                // URL that is not JSON throws and is caught below, so nothing starts.
                if (String.valueOf(30).equals(type)) {
                    JSONObject urlJson = new JSONObject(url);
                    userName = urlJson.optString("username");
                    desc = urlJson.optString("DESC");
                }
                // The top-level "alert" text is the fallback description whenever the URL did not
                // supply DESC.
                if (desc == null || "".equals(desc)) {
                    desc = json.optString("alert");
                }
                int pushId = json.optInt("id");
                if (String.valueOf(30).equals(type)) {
                    com.evtanix.util.Log.info(TAG, "userName = " + userName);
                    startJumpSimple(context, desc, url, pushId, type, userName);
                    return;
                }
                // Messages whose key is "ifind_weituo" also pass an MDataModel parsed from the "M"
                // object, added to the intent as the "dataModel" extra.
                if ("ifind_weituo".equals(msgJson.optString("key"))) {
                    startJumpActivity(context, desc, url, pushId, type, userName, totalDataJson, HexinUtils.parseDataModel(msgJson));
                } else {
                    startJumpWithJson(context, desc, url, pushId, type, userName, totalDataJson);
                }
                com.evtanix.util.Log.info(TAG, "userName is null = " + userName);
                return;
            }
            com.evtanix.util.Log.info(TAG, "MiPushMessage content is null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigates the current Hexin screen to the config's page, passing the raw message as the
     * value of EQParam 177.
     */
    private static void gotoPushFrame(final PushConfigModel pushConfigModel, final String totalMsg) {
        if (PatchProxy.proxy(new Object[]{pushConfigModel, totalMsg}, null, changeQuickRedirect, true, 61266, new Class[]{PushConfigModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A jumpPageId of 0 (the loader's default) means no target page, so nothing happens.
        if (pushConfigModel != null && pushConfigModel.jumpPageId != 0) {
            EQAction gotoFrameAction = new EQGotoFrameAction(1, pushConfigModel.jumpPageId);
            EQParam param = new EQParam(177, null);
            param.setValue(177, totalMsg);
            gotoFrameAction.setParam(param);
            MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), gotoFrameAction);
        }
    }

    /**
     * Parses the config file's "body" array into models, with defaults for absent fields, for
     * example showMode "0" and jumpPageId 0.
     */
    private List<PushConfigModel> loadPushConfigs(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 61261, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        JSONArray configArray;
        List<PushConfigModel> list;
        try {
            // A missing file or invalid JSON returns null rather than an empty list, which makes
            // later callers retry the load.
            JSONObject configJson = new JSONObject(FileUtil.readFileToString(FileUtil.getFilePath(MiddlewareProxy.getAppContext(), PUSH_CONFIG_PATH)));
            configJson.optInt("version");
            configArray = configJson.optJSONArray("body");
            list = new ArrayList<>();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
        try {
            // If "body" is absent, configArray is null and the first length() call throws; the
            // catch below then returns the still empty list.
            for (int index = 0; index < configArray.length(); index++) {
                JSONObject itemJson = configArray.optJSONObject(index);
                PushConfigModel pushConfigModel = new PushConfigModel();
                pushConfigModel.tip = itemJson.optString("tip", "");
                pushConfigModel.pushId = itemJson.optString("pushId", "");
                pushConfigModel.showMode = itemJson.optString("showMode", "0");
                pushConfigModel.dialogType = itemJson.optString("dialogType", "0");
                pushConfigModel.title = itemJson.optString("title", "");
                pushConfigModel.leftBtnText = itemJson.optString("leftBtnText", "");
                pushConfigModel.rightBtnText = itemJson.optString("rightBtnText", "");
                pushConfigModel.jumpPageId = itemJson.optInt("jumpPageId", 0);
                pushConfigModel.jumpType = itemJson.optString("jumpType");
                pushConfigModel.titleName = itemJson.optString("titleName", "");
                pushConfigModel.jumpUrl = itemJson.optString("jumpUrl", "");
                pushConfigModel.dialogJumpType = itemJson.optString("dialogJumpType", "0");
                pushConfigModel.isNeedTotalJson = itemJson.optBoolean("isNeedTotalJson");
                pushConfigModel.filterAction = itemJson.optString("filterAction");
                pushConfigModel.newDialogType = itemJson.optString("newDialogType");
                pushConfigModel.jumpButtonTitle = itemJson.optString("jumpButtonTitle");
                // extData is a JSON string converted by Gson into a Map; it stays unset when the
                // field is absent or empty.
                String extData = itemJson.optString("extData", "");
                if (!TextUtils.isEmpty(extData)) {
                    pushConfigModel.extData = (Map) HexinUtils.getGson().fromJson(extData, new TypeToken<Map<String, Object>>() {
                    }.getType());
                }
                list.add(pushConfigModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Records an ID in the recent list and writes the whole list back, so duplicates are still
     * caught after a restart.
     */
    private void savePushId(String pushId) {
        if (PatchProxy.proxy(new Object[]{pushId}, this, changeQuickRedirect, false, 61267, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.savedPushIds == null) {
            loadSavedPushIds();
        }
        if (this.savedPushIds == null) {
            this.savedPushIds = new ArrayList();
        }
        if (!TextUtils.isEmpty(pushId) && !this.savedPushIds.contains(pushId)) {
            this.savedPushIds.add(pushId);
        }
        // Adding the 31st ID removes index 0, the oldest; only one entry is removed per call, and
        // an empty or already known ID adds nothing.
        if (this.savedPushIds.size() > MAX_SAVED_PUSH_IDS) {
            this.savedPushIds.remove(0);
        }
        savePushIdList(this.savedPushIds);
    }

    /**
     * Joins the IDs with "_" in list order: ["1.0", "2.0"] becomes "1.0_2.0".
     */
    private void savePushIdList(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 61270, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        int size = list.size();
        // An empty list writes nothing, so whatever string is already stored stays as it is.
        if (size > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(list.get(i));
                if (i < size - 1) {
                    sb.append(ID_SEPARATOR);
                }
            }
            SPConfig.writeString(HXCommonContext.getAppContext(), SP_NAME, SP_KEY_PUSH_LIST, sb.toString());
        }
    }

    /**
     * Plain notification with the default title, used when a payload has no URL or action to
     * route.
     */
    private void sendDefaultNotification(Context context, String desc) {
        if (PatchProxy.proxy(new Object[]{context, desc}, this, changeQuickRedirect, false, 61258, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        sendNotification2(context, DEFAULT_TITLE, desc);
    }

    /**
     * Posts a notification with no tap intent; unlike sendPushNotification it skips hooks,
     * switches and dialog config and always requests the default sound.
     */
    private void sendNotification2(Context context, String title, String desc) {
        if (PatchProxy.proxy(new Object[]{context, title, desc}, this, changeQuickRedirect, false, 61257, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.util.Log.info(TAG, "sendNotification( Context context, String desc)");
        if (this.pushConfigs == null) {
            this.pushConfigs = loadPushConfigs(context);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        builder.setContentText(desc);
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        } else {
            builder.setContentTitle(DEFAULT_TITLE);
        }
        // Below API 21 one drawable is used as the small icon, from API 21 on another.
        if (Build.VERSION.SDK_INT < 21) {
            builder.setSmallIcon(R.drawable.icon);
        } else {
            builder.setSmallIcon(R.drawable.icon_push_notify);
        }
        Notification notification = builder.build();
        if (notificationIds == null) {
            notificationIds = new ArrayList();
        }
        // Bit 1 is Notification.DEFAULT_SOUND and bit 16 is FLAG_AUTO_CANCEL, so the notification
        // plays the default sound and is removed when tapped.
        notification.defaults |= 1;
        notification.flags |= 16;
        com.evtanix.util.Log.info(TAG, "sendNotification manager.notify");
        // The post-increment gives each notification its own ID, so a new one is added instead of
        // replacing the last.
        notificationManager.notify(nextNotificationId++, notification);
    }

    /**
     * Same as sendPushWithTitle with DEFAULT_TITLE as the title and no data model.
     */
    public void dispatchPush(Context context, final String desc, String url, int pushId, String type, String userName, final String totalDataJson) {
        if (PatchProxy.proxy(new Object[]{context, desc, url, new Integer(pushId), type, userName, totalDataJson}, this, changeQuickRedirect, false, 61254, new Class[]{Context.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        sendPushNotification(context, DEFAULT_TITLE, desc, url, pushId, type, userName, totalDataJson, null);
    }

    /**
     * Wrapper without a data model; an empty title is later replaced by DEFAULT_TITLE.
     */
    public void sendPushWithTitle(Context context, final String title, final String desc, String url, int pushId, String type, String userName, final String totalDataJson) {
        if (PatchProxy.proxy(new Object[]{context, title, desc, url, new Integer(pushId), type, userName, totalDataJson}, this, changeQuickRedirect, false, 61255, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        sendPushNotification(context, title, desc, url, pushId, type, userName, totalDataJson, null);
    }

    /**
     * Core path for received pushes. In order it validates the type, applies the remote switches
     * for pushId 8 and 9, offers the push to every hook, filters some types in the foreground,
     * offers type "100" to PhoneCallPushHandler, tries a config dialog and finally posts a
     * notification whose tap goes to the Hexin activity or to SupercallPushMsgReceiver.
     */
    public void sendPushNotification(Context context, final String title, final String desc, String url, int pushId, String type, String userName, final String totalDataJson, MDataModel mDataModel) {
        if (PatchProxy.proxy(new Object[]{context, title, desc, url, new Integer(pushId), type, userName, totalDataJson, mDataModel}, this, changeQuickRedirect, false, 61256, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, MDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.util.Log.info(TAG, "sendNotification: desc = " + desc + ";url = " + url + ";pushId = " + pushId + ";type = " + type + ";userName = " + userName + ";totalDataJson = " + totalDataJson);
        // The type must be a numeric string; null or any non-digit character drops the push.
        if (type == null || !TextUtils.isDigitsOnly(type)) {
            com.evtanix.util.Log.errorLocal(TAG, "sendNotification type == null", true);
            return;
        }
        // A pushId 8 push is dropped only when isSwitchOn reports the switch on and
        // getSwitchFlagWithDefault returns false for it; in every other case it continues.
        if (pushId == 8 && CodeSwitch.isSwitchOn("zixun_push_switch")) {
            com.evtanix.util.Log.debug(TAG, "资讯Push拦截 ,pushId: " + pushId);
            if (!CodeSwitch.getSwitchFlagWithDefault("zixun_push_switch", true)) {
                com.evtanix.util.Log.debug(TAG, "资讯Push被拦截");
                return;
            }
        }
        // The same two-step switch test for pushId 9 with its own switch name.
        if (pushId == 9 && CodeSwitch.isSwitchOn("zixun_news_push_switch")) {
            com.evtanix.util.Log.debug(TAG, "资讯新闻Push拦截 ,pushId: " + pushId);
            if (!CodeSwitch.getSwitchFlagWithDefault("zixun_news_push_switch", true)) {
                com.evtanix.util.Log.debug(TAG, "资讯新闻Push被拦截");
                return;
            }
        }
        // A pushId 24 push resets the stored auth state and then continues through the normal
        // path.
        if (pushId == 24) {
            MiddlewareProxy.resetAuth();
        }
        boolean consumed = false;
        // Every hook is called even after one returns true, and the push is dropped if any hook
        // returned true.
        if (this.pushHooks != null && this.pushHooks.size() > 0) {
            for (IPushHook hook : this.pushHooks) {
                com.evtanix.util.Log.verboseLocal(TAG, "舆情push拦截 pushHooks pushHooks.size() > 0 pushid = " + pushId, true);
                if (hook.receiverPush(desc, url, pushId, type, userName, totalDataJson)) {
                    com.evtanix.util.Log.verboseLocal(TAG, "舆情push拦截 pushHooks push consumed ,pushid = " + pushId, true);
                    consumed = true;
                }
            }
            if (consumed) {
                return;
            }
        }
        // Foreground filter: while the activity state is 6, types 21 and 101 are dropped without a
        // notification.
        if (MiddlewareProxy.getHexin() != null) {
            ActivityState state = MiddlewareProxy.getHexin().getActivityState();
            // state 6: the app is in the foreground
            if (state != null && state.state == 6) {
                if (String.valueOf(21).equals(type)) {
                    com.evtanix.util.Log.verboseLocal(TAG, "pushid = " + pushId + " 舆情push拦截 应用在前台，收到舆情push，不弹push，过滤掉", true);
                    return;
                }
                if (String.valueOf(101).equals(type)) {
                    com.evtanix.util.Log.verboseLocal(TAG, "pushid = " + pushId + " 预警push拦截 应用在前台，收到预警push，不弹push，过滤掉", true);
                    return;
                }
            }
        }
        // Type "100" handled by PhoneCallPushHandler ends here; if not handled it still gets a
        // notification below.
        if ("100".equals(type) && PhoneCallPushHandler.handlePhoneCallPush(context, type, url)) {
            return;
        }
        if (this.pushConfigs == null) {
            this.pushConfigs = loadPushConfigs(context);
        }
        // Looks the type up in the config list; with a match and a positive shouldShowDialog, the
        // push may be shown as a dialog instead.
        final PushConfigModel pushConfig = getPushConfig(type);
        if (pushConfig != null && shouldShowDialog(pushConfig, url, totalDataJson)) {
            final Activity activity = MiddlewareProxy.getCurrentActivity2();
            // The dialog appears only when the top activity implements IShowPushDialogActivity and
            // agrees; otherwise the code falls through to a normal notification.
            if (activity != null && activity instanceof IShowPushDialogActivity && ((IShowPushDialogActivity) activity).shouldShowPushDialog()) {
                // PushDialogManager is called on the activity's UI thread because this method can
                // run on a push delivery thread.
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61271, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        com.evtanix.util.Log.debug(PushMessageManager.TAG, "showPushDialog");
                        PushDialogManager.getInstance().showDialog(activity, pushConfig, desc, totalDataJson);
                    }
                });
                return;
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        // When needReplaceExclamation is true, both ASCII and full-width exclamation marks become
        // spaces: "Up 5%!" is shown as "Up 5% ".
        builder.setContentText(com.evtanix.util.HexinUtils.needReplaceExclamation() && !TextUtils.isEmpty(desc)
                ? desc.replace("!", " ").replace("！", " ") : desc);
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        } else {
            builder.setContentTitle(DEFAULT_TITLE);
        }
        if (Build.VERSION.SDK_INT < 21) {
            builder.setSmallIcon(R.drawable.icon);
        } else {
            builder.setSmallIcon(R.drawable.icon_push_notify);
        }
        Notification notification = builder.build();
        if (notificationIds == null) {
            notificationIds = new ArrayList();
        }
        // Types "60" and "100" get a broadcast to SupercallPushMsgReceiver with its own action;
        // every other type opens the Hexin activity.
        boolean isSuperCallPush = "60".equals(type);
        boolean isPhoneCallPush = "100".equals(type);
        Intent intent = new Intent(context, Hexin.class);
        if (isSuperCallPush || isPhoneCallPush) {
            intent = new Intent(context, SupercallPushMsgReceiver.class);
            intent.setAction("com.evtanix.ifind.android.jumptosupercall");
            // For type "100" a parsed push bean adds the chat target extras; if parsing yields
            // null the broadcast goes out without them.
            if (isPhoneCallPush) {
                PhoneCallPushHandler.PhoneCallPushBean pushBean = PhoneCallPushHandler.parsePushBean(url);
                if (pushBean != null) {
                    intent.putExtra("go_type", "type_go_to_chat");
                    intent.putExtra("go_type_user_id", pushBean.userId);
                }
            }
        }
        intent.putExtra("act", type);
        intent.putExtra("url", url);
        intent.putExtra("from", "push");
        intent.putExtra("username", userName);
        intent.putExtra("title", desc);
        intent.putExtra("totalDataJson", totalDataJson);
        intent.putExtra("pushId", pushId);
        if (mDataModel != null) {
            intent.putExtra("dataModel", mDataModel);
        }
        // Each PendingIntent gets a fresh request code from the counter, so every notification
        // keeps its own extras.
        int pendingFlags = SecurityIntentUtils.getPendingIntentFlags();
        PendingIntent pendingIntent;
        // Activity targets use getActivity and receiver targets use getBroadcast, matching how
        // each intent target is started.
        if (!isSuperCallPush && !isPhoneCallPush) {
            pendingIntent = PendingIntent.getActivity(context, nextNotificationId++, intent, pendingFlags);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, nextNotificationId++, intent, pendingFlags);
        }
        // The sound is added only when the "sp_opinion_voice" preference holds "1"; otherwise the
        // notification is silent.
        String readString = SPConfig.readString(context, "sp_opinion_voice", "sp_key_opinion_voice");
        if (readString != null && readString.equals("1")) {
            notification.defaults |= 1;
        }
        // Bit 16 is FLAG_AUTO_CANCEL: the notification is removed when tapped.
        notification.flags |= 16;
        notification.contentIntent = pendingIntent;
        com.evtanix.util.Log.info(TAG, "manager.notify(messageNotificationID++, msg)");
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService("notification");
        }
        // This call consumes a second counter value, so one notification uses two, for example
        // request code 100 and notification ID 101.
        notificationManager.notify(nextNotificationId++, notification);
        com.evtanix.util.Log.info(TAG, "sendNotification HashMap manager.notify");
        com.evtanix.util.Log.info(TAG, "DESC=" + desc + "{URL=" + url + "{ID=" + pushId + "{ACT=" + type);
    }

    /**
     * Returns true when a config with a non-empty jumpType exists for the type and gotoPushFrame
     * was called, even when that config's jumpPageId is 0 and gotoPushFrame does nothing.
     */
    public boolean handlePushByConfig(String pushType, String totalJsonStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushType, totalJsonStr}, this, changeQuickRedirect, false, 61265, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(pushType)) {
            return false;
        }
        PushConfigModel pushConfig = getPushConfig(pushType);
        if (pushConfig == null || TextUtils.isEmpty(pushConfig.jumpType)) {
            return false;
        }
        gotoPushFrame(pushConfig, totalJsonStr);
        return true;
    }

    /**
     * Click path for a payload with top-level DESC, ID and an APPMSG object holding URL and ACT;
     * starts the Hexin activity directly.
     */
    public void handleGenericPush(Context context, String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, this, changeQuickRedirect, false, 61244, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            context = this.context;
        }
        if (context == null) {
            return;
        }
        notificationManager = (NotificationManager) context.getSystemService("notification");
        try {
            if (content != null) {
                com.evtanix.util.Log.info(TAG, "onReceiveMessage :" + content);
                JSONObject json = new JSONObject(content);
                String desc = json.optString("DESC");
                JSONObject appMsgJson = json.optJSONObject("APPMSG");
                com.evtanix.util.Log.info(TAG, "joAppMsg=" + appMsgJson);
                String userName = "";
                // Without APPMSG both url and type fall back to the empty userName, so only the
                // type-30 branch could run and it does not match.
                String url = appMsgJson != null ? appMsgJson.optString("URL") : userName;
                String type = appMsgJson != null ? appMsgJson.optString("ACT") : userName;
                // For type 30 the user name comes from the URL JSON's upper-case USERNAME key; a
                // URL that is not JSON throws and is caught below.
                if (String.valueOf(30).equals(type)) {
                    userName = new JSONObject(url).optString("USERNAME");
                }
                int pushId = json.optInt("ID");
                com.evtanix.util.Log.info(TAG, "push数据解析=");
                com.evtanix.util.Log.info(TAG, "push数据解析 desc =" + desc);
                com.evtanix.util.Log.info(TAG, "push数据解析 url =" + url);
                com.evtanix.util.Log.info(TAG, "push数据解析 pushId =" + pushId);
                com.evtanix.util.Log.info(TAG, "push数据解析 type =" + type);
                com.evtanix.util.Log.info(TAG, "push数据解析 userName =" + userName);
                if (String.valueOf(30).equals(type)) {
                    com.evtanix.util.Log.info(TAG, "userName = " + userName);
                    startJumpSimple(context, desc, url, pushId, type, userName);
                } else {
                    // Without APPMSG nothing is launched for other types.
                    if (appMsgJson != null) {
                        startJumpWithJson(context, desc, url, pushId, type, userName, appMsgJson.toString());
                    }
                    com.evtanix.util.Log.info(TAG, "userName is null = " + userName);
                }
            } else {
                com.evtanix.util.Log.info(TAG, "MiPushMessage content is null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the config list with a fresh parse, or with null if the file cannot be read.
     */
    public void reloadPushConfigs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.pushConfigs = loadPushConfigs(this.context);
    }

    /**
     * Logs the message and passes it unchanged to handleHuaweiData.
     */
    public void onHuaweiMessage(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 61248, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.util.Log.info(TAG, "message=" + message);
        handleHuaweiData(context, message);
    }

    /**
     * Clicks go to handleMiPushClick, which jumps straight into the app; arrivals go to
     * handleXiaomiMessage with the notify ID and pass-through flag from the message.
     */
    public void handleMiPushMessage(Context context, MiPushMessage miPushMessage, boolean isClick) {
        if (PatchProxy.proxy(new Object[]{context, miPushMessage, new Byte(isClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 61242, new Class[]{Context.class, MiPushMessage.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.util.Log.info(TAG, "message=" + miPushMessage.getContent());
        if (isClick) {
            handleMiPushClick(context, miPushMessage.getContent());
        } else {
            handleXiaomiMessage(context, miPushMessage.getContent(), miPushMessage.getNotifyId(), miPushMessage.getPassThrough());
        }
    }

    /**
     * Handles PushMessage content in four shapes, tested in order: a weituo "M" object, no APPMSG,
     * a weituo APPMSG, and a generic APPMSG. Only the last one is checked against the recent-ID
     * list.
     */
    public void handlePushMessage(Context context, final PushMessage pushMessage) {
        if (PatchProxy.proxy(new Object[]{context, pushMessage}, this, changeQuickRedirect, false, 61253, new Class[]{Context.class, PushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            context = this.context;
        }
        if (context == null) {
            com.evtanix.util.Log.info(TAG, "context == null");
            return;
        }
        notificationManager = (NotificationManager) context.getSystemService("notification");
        try {
            if (pushMessage != null) {
                JSONObject json = new JSONObject(pushMessage.getContent());
                com.evtanix.util.Log.info(TAG, "onReceiveMessage(json=" + json.toString());
                JSONObject appMsgJson = json.optJSONObject("APPMSG");
                JSONObject msgJson = json.optJSONObject("M");
                // A weituo message needs a parsable data model; without one it is dropped,
                // otherwise the model supplies the URL and action and the title comes from
                // lower-case "title".
                if (msgJson != null && "ifind_weituo".equals(msgJson.optString("key"))) {
                    String totalDataJson = msgJson.toString();
                    MDataModel dataModel = HexinUtils.parseDataModel(msgJson);
                    if (dataModel == null) {
                        return;
                    }
                    String desc = json.optString("title");
                    int pushId = json.optInt("id");
                    sendPushNotification(context, DEFAULT_TITLE, desc, dataModel.url, pushId, dataModel.action, "", totalDataJson, dataModel);
                } else if (appMsgJson == null) {
                    String desc = json.optString("DESC");
                    sendNotification2(context, json.optString("TITLE"), desc);
                } else if ("ifind_weituo".equals(appMsgJson.optString("key"))) {
                    int pushId = json.optInt("ID");
                    MDataModel dataModel = HexinUtils.parseDataModel(appMsgJson);
                    if (dataModel == null) {
                        return;
                    }
                    String totalDataJson = json.optString("APPMSG");
                    String desc = json.optString("DESC");
                    sendPushNotification(context, json.optString("TITLE"), desc, dataModel.url, pushId, dataModel.action, "", totalDataJson, dataModel);
                } else {
                    com.evtanix.util.Log.debug(TAG, "pushData: other");
                    String url = appMsgJson.optString("URL");
                    String type = appMsgJson.optString("ACT");
                    String title = json.optString("TITLE");
                    String totalDataJson = json.optString("APPMSG");
                    String desc;
                    if (String.valueOf(101).equals(type)) {
                        desc = appMsgJson.optString("DESC");
                    } else {
                        desc = "";
                    }
                    String userName;
                    if (String.valueOf(30).equals(type)) {
                        JSONObject urlJson = new JSONObject(url);
                        userName = urlJson.optString("username");
                        desc = urlJson.optString("DESC");
                    } else {
                        userName = "";
                    }
                    if (desc == null || "".equals(desc)) {
                        desc = json.optString("DESC");
                    }
                    int pushId = json.optInt("ID");
                    // The key is built from the ID as a double: ID 4521 gives "4521.0", and a
                    // missing ID gives "NaN", so all ID-less messages share one key.
                    String pushIdKey = String.valueOf(json.optDouble("ID"));
                    if (isPushIdSaved(pushIdKey)) {
                        com.evtanix.util.Log.info(TAG, "already contains PushId = " + pushIdKey + "!");
                        return;
                    }
                    com.evtanix.util.Log.info(TAG, "save new PushId = " + pushIdKey);
                    savePushId(pushIdKey);
                    // Type 30 is sent without the raw payload, while other types carry APPMSG as
                    // totalDataJson.
                    if (String.valueOf(30).equals(type)) {
                        com.evtanix.util.Log.info(TAG, "userName = " + userName);
                        sendPushWithTitle(context, title, desc, url, pushId, type, userName, null);
                    } else {
                        sendPushWithTitle(context, title, desc, url, pushId, type, userName, totalDataJson);
                        com.evtanix.util.Log.info(TAG, "userName is null = " + userName);
                    }
                }
            } else {
                com.evtanix.util.Log.info(TAG, "PushMessage arg0 is null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a flat string map: "comefrom" becomes pushId if numeric and 0 otherwise, "body" the
     * text, "title" the title, and "protocol" a JSON string holding URL and ACT.
     */
    public void handleFcmMessage(Context context, Map<String, String> data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 61250, new Class[]{Context.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.util.Log.info(TAG, "pushFCMData() content = " + data.toString());
        com.evtanix.util.Log.info(TAG, "pushFCMData() data != null");
        if (context == null) {
            context = this.context;
        }
        if (context == null) {
            com.evtanix.util.Log.info(TAG, "pushFCMData() context == null");
            return;
        }
        com.evtanix.util.Log.info(TAG, "pushFCMData() context != null");
        notificationManager = (NotificationManager) context.getSystemService("notification");
        com.evtanix.util.Log.info(TAG, "pushFCMData() init NotificationManager");
        try {
            String comeFrom = data.get("comefrom");
            // For example "comefrom" = "12" gives pushId 12, while "abc" or a missing value gives
            // 0.
            int pushId = HexinUtils.isNumeric2(comeFrom) ? Integer.parseInt(comeFrom) : 0;
            String body = data.get("body");
            String title = data.get("title");
            String protocol = data.get(PROTOCOL_KEY);
            // A protocol value that is not valid JSON throws and is caught below, so no
            // notification is posted.
            JSONObject protocolJson = new JSONObject(protocol);
            String url = protocolJson.optString("URL", "");
            String type = protocolJson.optString("ACT", "");
            String totalDataJson = protocolJson.toString();
            // With neither URL nor ACT there is nothing to route, so only a default-title
            // notification with the body is posted.
            if (url.equals("") && type.equals("")) {
                com.evtanix.util.Log.info(TAG, "url.equals blank");
                sendDefaultNotification(context, body);
                return;
            }
            com.evtanix.util.Log.info(TAG, "else");
            sendPushWithTitle(context, title, body, url, pushId, type, "", totalDataJson);
        } catch (JSONException e) {
            com.evtanix.util.Log.info(TAG, "pushFCMData JSONException");
            e.printStackTrace();
        }
    }

    /**
     * Handles a payload with ENDTIME, ID, DESC, TITLE and an optional APPMSG; expired messages are
     * dropped before any other parsing.
     */
    public void handleHuaweiData(Context context, String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, this, changeQuickRedirect, false, 61249, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (content == null) {
            com.evtanix.util.Log.info(TAG, "content == null");
        } else {
            com.evtanix.util.Log.info(TAG, "content != null");
        }
        if (context == null) {
            context = this.context;
        }
        if (context == null) {
            com.evtanix.util.Log.info(TAG, "context == null");
            return;
        }
        com.evtanix.util.Log.info(TAG, "context != null");
        notificationManager = (NotificationManager) context.getSystemService("notification");
        com.evtanix.util.Log.info(TAG, "init NotificationManager");
        try {
            if (content != null) {
                JSONObject json = new JSONObject(content);
                // Passes true for pass-through, so ENDTIME is always checked for this channel.
                if (isPushExpired(json.optString("ENDTIME"), true)) {
                    return;
                }
                JSONObject appMsgJson = json.optJSONObject("APPMSG");
                int pushId = json.optInt("ID");
                String desc = json.optString("DESC");
                String title = json.optString("TITLE");
                String url;
                String type;
                String totalDataJson;
                if (appMsgJson != null) {
                    // A weituo APPMSG takes its title, URL and action from the parsed data model
                    // and passes no raw payload; an unparsable model drops the message.
                    if ("ifind_weituo".equals(appMsgJson.optString("key"))) {
                        MDataModel dataModel = HexinUtils.parseDataModel(appMsgJson);
                        if (dataModel == null) {
                            return;
                        }
                        sendPushNotification(context, dataModel.title, desc, dataModel.url, pushId, dataModel.action, "", null, dataModel);
                        return;
                    }
                    url = appMsgJson.optString("URL", "");
                    type = appMsgJson.optString("ACT", "");
                    totalDataJson = appMsgJson.toString();
                } else {
                    url = "";
                    type = "";
                    totalDataJson = null;
                }
                // With no APPMSG, or one with empty URL and ACT, only a default-title notification
                // with DESC is posted.
                if (url.equals("") && type.equals("")) {
                    com.evtanix.util.Log.info(TAG, "url.equals blank");
                    sendDefaultNotification(context, desc);
                    return;
                }
                com.evtanix.util.Log.info(TAG, "else");
                sendPushWithTitle(context, title, desc, url, pushId, type, "", totalDataJson);
                return;
            }
            com.evtanix.util.Log.info(TAG, "pushHuaweiData content is null");
        } catch (JSONException e) {
            com.evtanix.util.Log.info(TAG, "pushHuaweiData JSONException");
            e.printStackTrace();
        }
    }

    /**
     * Handles a channel payload with a notifyId; the channel's own notification for that ID is
     * cleared before this class posts its replacement.
     */
    void handleMeizuMessage(Context context, String content, int notifyId) {
        if (PatchProxy.proxy(new Object[]{context, content, new Integer(notifyId)}, this, changeQuickRedirect, false, 61252, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            context = this.context;
        }
        if (context == null) {
            com.evtanix.util.Log.info(TAG, "context == null");
            return;
        }
        notificationManager = (NotificationManager) context.getSystemService("notification");
        try {
            if (content != null) {
                com.evtanix.util.Log.info(TAG, "onReceiveMessage :" + content);
                JSONObject json = new JSONObject(content);
                if (isPushExpired(json.optString("ENDTIME"), true)) {
                    return;
                }
                JSONObject appMsgJson = json.optJSONObject("APPMSG");
                com.evtanix.util.Log.info(TAG, "push数据解析=");
                if (appMsgJson == null) {
                    String desc = json.optString("DESC");
                    // A payload without APPMSG gets a plain default-title notification after the
                    // channel's one is cleared.
                    MzPushProvider.INSTANCE.clearNotification(context, notifyId);
                    sendDefaultNotification(context, desc);
                    com.evtanix.util.Log.info(TAG, "push数据解析 desc =" + desc);
                    return;
                }
                String url = appMsgJson.optString("URL");
                String type = appMsgJson.optString("ACT");
                String desc = json.optString("DESC");
                String userName = json.optString("USERNAME");
                com.evtanix.util.Log.info(TAG, "push数据解析 desc =" + desc);
                com.evtanix.util.Log.info(TAG, "push数据解析 url =" + url);
                com.evtanix.util.Log.info(TAG, "push数据解析 pushId =" + 0);
                com.evtanix.util.Log.info(TAG, "push数据解析 type =" + type);
                com.evtanix.util.Log.info(TAG, "push数据解析 userName =" + userName);
                MzPushProvider.INSTANCE.clearNotification(context, notifyId);
                // pushId is always 0 here, so the pushId 8, 9 and 24 rules in sendPushNotification
                // never apply; USERNAME is read from the top level of the payload.
                dispatchPush(context, desc, url, 0, type, userName, appMsgJson.toString());
                return;
            }
            com.evtanix.util.Log.info(TAG, "MeizuPushMessage content is null");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles an arriving channel message. passThrough 1 marks a pass-through message, which is
     * the only kind checked for expiry; lower-case "endtime", "alert" and "id" keys are used.
     */
    public void handleXiaomiMessage(Context context, String content, int notifyId, int passThrough) {
        if (PatchProxy.proxy(new Object[]{context, content, new Integer(notifyId), new Integer(passThrough)}, this, changeQuickRedirect, false, 61251, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.util.Log.info(TAG, "pushXiaomiData content:" + content);
        if (context == null) {
            context = this.context;
        }
        if (context == null) {
            com.evtanix.util.Log.info(TAG, "context == null");
            return;
        }
        notificationManager = (NotificationManager) context.getSystemService("notification");
        try {
            if (content != null) {
                JSONObject json = new JSONObject(content);
                com.evtanix.util.Log.info(TAG, "onReceiveXiaomiMessage(json=" + json.toString());
                // Expiry applies only when passThrough is 1, because isPushExpired ignores
                // non-pass-through messages.
                if (isPushExpired(json.optString("endtime"), passThrough == 1)) {
                    return;
                }
                // With no "M" object only the "alert" text is shown, under the default title.
                if (json.optJSONObject("M") == null) {
                    sendDefaultNotification(context, json.optString("alert"));
                    return;
                }
                JSONObject msgJson = json.optJSONObject("M");
                if (msgJson == null) {
                    return;
                }
                String url = msgJson.optString("URL");
                String type = msgJson.optString("ACT");
                String desc = json.optString("alert");
                int pushId = json.optInt("id");
                String title = json.optString("TITLE");
                // An empty "alert" falls back to DESC inside "M".
                if (TextUtils.isEmpty(desc)) {
                    desc = msgJson.optString("DESC");
                }
                // With the switch on (its default), normal types that did not arrive as
                // pass-through are dropped; types "60" and "100" continue.
                if (isNormalPushType(type) && passThrough != 1 && CodeSwitch.getSwitchFlagWithDefault("switch_intercept_xiaomi_touchuan", true)) {
                    return;
                }
                String totalDataJson = json.optString("M");
                // With this switch on (its default) every remaining message has the SDK
                // notification cleared and is reposted through sendPushWithTitle.
                if (CodeSwitch.getSwitchFlagWithDefault("switch_xiaomi_touchuan_push", true)) {
                    MiPushClient.clearNotification(context, notifyId);
                    sendPushWithTitle(context, title, desc, url, pushId, type, "", totalDataJson);
                } else if ("100".equals(type) || String.valueOf(26).equals(type) || String.valueOf(1000).equals(type) || String.valueOf(1001).equals(type)) {
                    MiPushClient.clearNotification(context, notifyId);
                    sendPushWithTitle(context, title, desc, url, pushId, type, "", totalDataJson);
                }
            } else {
                com.evtanix.util.Log.info(TAG, "MiPushMessage content is null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
