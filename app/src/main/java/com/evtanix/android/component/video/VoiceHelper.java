/*
 * Static entry points that pass playback requests on to the VoicePlayerService held by the
 * VoicePlayerManager singleton, plus one handler that reports a web page's stat event and answers
 * the page. Each method first runs the patch guard and returns at once when the guard reports the
 * call as handled. The player methods look the service up on every call and do nothing when it is
 * null, and some of them leave only a debug log in that case. Only the controller path also sends
 * an Intent to start the service before forwarding.
 */
package com.evtanix.android.component.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.core.PlayerParams;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.RadioHomeParams;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayDataTransform;
import com.evtanix.b2c.android.voiceplayercomponent.service.VoicePlayerService;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.middleware.HTTPStatManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VoicePlayerService 入口
 */
public class VoiceHelper {
    /**
     * Read by every method's guard; a method's own body runs only when the guard reports the call
     * as not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "VoiceHelper";

    /**
     * No instances; everything is reached through the static methods.
     */
    private VoiceHelper() {
    }

    public static void openVoiceRadioHome() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Routes through jumpToVoiceRadio with the web home parameters, so it gets the same log
        // and null-service check.
        jumpToVoiceRadio(RadioHomeParams.getVoiceWebHomeParams());
    }

    public static void jumpToVoiceRadio(RadioHomeParams radioHomeParams) {
        if (PatchProxy.proxy(new Object[]{radioHomeParams}, null, changeQuickRedirect, true, 37470, new Class[]{RadioHomeParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged before the service check, so it appears even when nothing opens.
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoiceHelper.jumpToVoiceRadio");

        // The service is fetched again for the call rather than kept; when the lookup returns null
        // the request is dropped with no further log.
        if (VoicePlayerManager
                .instance()
                .getVoicePlayerService() != null) {
            VoicePlayerManager
                    .instance()
                    .getVoicePlayerService()
                    .openVoiceRadio(radioHomeParams);
        }
    }

    /**
     * 启动播放器页面
     */
    public static void openPlayer2() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the player page only when a service exists; otherwise the call is silently
        // ignored.
        if (VoicePlayerManager
                .instance()
                .getVoicePlayerService() != null) {
            VoicePlayerManager
                    .instance()
                    .getVoicePlayerService()
                    .openPlayer();
        }
    }

    public static void respondToWebStat(Map<String, String> paramMap) {
        if (PatchProxy.proxy(new Object[]{paramMap}, null, changeQuickRedirect, true, 37478, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or empty "object" entry skips the view event but never the reply below.
        String object = paramMap.get("object");

        if (!TextUtils.isEmpty(object)) {
            // For a map {"object":"x", "k":"v"}, sends a view event for "x" with an empty second
            // argument and the whole map, including the "object" entry itself.
            HTTPStatManager.sendViewEvent(object, "", paramMap);
        }

        // The page always gets {"code":"0"}, whether or not an event was sent; if put did throw,
        // the trace is logged and the reply goes out without the code field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", "0");
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        NotifyWebHandleEvent.responseToWeb(jsonObject);
    }

    public static void startPlayer2(VoicePlayDataTransform item) {
        if (PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 37471, new Class[]{VoicePlayDataTransform.class}, Void.TYPE).isSupported) {
            return;
        }
        // Single-item start; dropped without a log when there is no service.
        if (VoicePlayerManager
                .instance()
                .getVoicePlayerService() != null) {
            VoicePlayerManager
                    .instance()
                    .getVoicePlayerService()
                    .startPlayer(item);
        }
    }

    /**
     * 以默认播放参数从指定位置开始播放列表
     */
    public static void startPlaylistAt(List<? extends VoicePlayDataTransform> list, int pos) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(pos)}, null, changeQuickRedirect, true, 37472, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fills in a fresh PlayerParams.obtain() as the default; list and pos are passed through
        // unchecked, so any range handling is left to the service.
        startPlaylist(list, pos, PlayerParams.obtain());
    }

    /**
     * 从指定位置开始播放列表
     *
     * @param playerParams 播放器参数
     */
    public static void startPlaylist(List<? extends VoicePlayDataTransform> list, int pos, PlayerParams playerParams) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(pos), playerParams}, null, changeQuickRedirect, true, 37473, new Class[]{List.class, Integer.TYPE, PlayerParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The position is logged before the service check, so a dropped start still shows which
        // index was asked for.
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoiceHelper.startPlayer, position = " + pos);
        if (VoicePlayerManager
                .instance()
                .getVoicePlayerService() != null) {
            VoicePlayerManager
                    .instance()
                    .getVoicePlayerService()
                    .startPlayer(list, pos, playerParams);
        } else {
            // The only trace left when a playlist request is dropped.
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoiceHelper.startPlayer VoicePlayerService is null.");
        }
    }

    /**
     * Builds an explicit Intent for VoicePlayerService on the application context, so it does not
     * depend on the caller's context; startVoiceController2 is its only caller.
     */
    private static void startVoiceService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(HXCommonContext.getAppContext(), VoicePlayerService.class);
        startServiceSafely(HXCommonContext.getAppContext(), intent);
    }

    private static void startServiceSafely(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, null, changeQuickRedirect, true, 37477, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context or intent skips the start without a log.
        if (context != null
                && intent != null) {
            try {
                // Any exception from startService is logged through VoiceLog and swallowed, so the
                // caller carries on as if the start had worked.
                context.startService(intent);
            } catch (Exception e) {
                VoiceLog.printStackTrace(e);
            }
        }
    }

    /**
     * 启动语音服务后打开语音控制器
     */
    public static void startVoiceController2(@Nullable String playType, List<? extends VoicePlayDataTransform> itemList, int position) {
        if (PatchProxy.proxy(new Object[]{playType, itemList, new Integer(position)}, null, changeQuickRedirect, true, 37475, new Class[]{String.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoiceHelper.startVoiceController, position = " + position);
        // The Intent is sent only when the manager already has a service object, and before the
        // controller call, which then receives the play type (may be null), the list and the
        // position unchanged.
        if (VoicePlayerManager
                .instance()
                .getVoicePlayerService() != null) {
            startVoiceService();
            VoicePlayerManager
                    .instance()
                    .getVoicePlayerService()
                    .startVoiceController(playType, itemList, position);
        } else {
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO", "VoiceHelper.startVoiceController VoicePlayerService is null.");
        }
    }
}
