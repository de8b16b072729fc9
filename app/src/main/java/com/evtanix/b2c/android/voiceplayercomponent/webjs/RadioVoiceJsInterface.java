/*
 * Handles the radio page's requests and pushes playback state back to it. Incoming names arrive
 * through handleWebMethod. init registers this instance as the static sJavaScriptInterface,
 * answers with the current audio, radio, status and progress, and tells the web status listener
 * that loading finished. playVoice starts playback on the player service, openWeb and
 * openRadioStation go to the static jump action, and changePlayState pauses, resumes or stops the
 * controller. The static notifyPlayProgress and notifyPlayStatus send updates through whichever
 * instance last called init, so nothing reaches a page before init. onInterfaceRemoved, also
 * reached through destroyChannel, clears that registration.
 */
package com.evtanix.b2c.android.voiceplayercomponent.webjs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerService;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.RadioVoiceJumpAction;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.utils.JsonBuilder;
import com.evtanix.b2c.android.voiceplayercomponent.utils.JsonUtils;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Description：音乐收音机webjs
 */
@Keep
public class RadioVoiceJsInterface extends BaseVoiceJsInterface {

    private static final String TAG = RadioVoiceJsInterface.class.getSimpleName();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * json-key
     */
    private static final String KEY_NAME_METHOD = "method";
    /**
     * json-key
     */
    private static final String KEY_NAME_PARAMS = "params";
    /**
     * json-key.消息返回
     */
    private static final String KEY_NAME_RESPONSE = "response";
    /**
     * json-key.录音id
     */
    private static final String KEY_NAME_AUDIO_ID = "audio_id";
    /**
     * json-key.电台id
     */
    private static final String KEY_NAME_RADIO_ID = "radio_id";
    /**
     * json-key.播放状态
     */
    private static final String KEY_NAME_PLAY_STATUS = "play_status";
    /**
     * json-key.播放进度
     */
    private static final String KEY_NAME_PLAY_PROGRESS = "play_progress";
    /**
     * json-key.页面url
     */
    private static final String KEY_NAME_URL = "url";
    /**
     * json-key.名称
     */
    private static final String KEY_NAME_TITLE = "title";
    /**
     * json-key.模块id
     */
    private static final String KEY_NAME_MODULE_ID = "module_id";
    /**
     * json-key.模块类型
     */
    private static final String KEY_NAME_MODULE_TYPE = "module_type";
    /**
     * json-key.音频信息
     */
    private static final String KEY_NAME_RADIO_INFO = "radio_info";

    /**
     * json-value.播放中
     */
    public static final int VALUE_PLAY_STATUS_PLAYING = 1;
    /**
     * json-value.播放暂停
     */
    public static final int VALUE_PLAY_STATUS_PAUSE = 0;
    /**
     * json-value.播放完毕
     */
    public static final int VALUE_PLAY_STATUS_FINISH = 2;

    /**
     * 页面->初始化
     */
    private static final String METHOD_NAME_INIT = "init";
    /**
     * 页面->播放指定音乐.
     */
    private static final String METHOD_NAME_PLAY_VOICE = "playVoice";
    /**
     * 页面->打开广播页面
     */
    private static final String METHOD_NAME_OPEN_RADIO_STATION = "openRadioStation";
    /**
     * 页面->打开录音详情
     */
    private static final String METHOD_NAME_OPEN_WEB = "openWeb";
    /**
     * 页面->改变录音播放状态
     */
    private static final String METHOD_NAME_CHANGE_STATE = "changePlayState";
    /**
     * 通知页面->播放状态改变
     */
    private static final String METHOD_NAME_UPDATE_STATE = "updatePlayState";
    /**
     * 通知页面->播放进度变化
     */
    private static final String METHOD_NAME_UPDATE_PROGRESS = "updatePlayProgress";

    /**
     * 数据源为非电台模块
     */
    private static final int MODULE_TYPE_BY_MODULE = 1;
    /**
     * 数据源为电台模块
     */
    private static final int MODULE_TYPE_BY_RADIO = 2;
    /**
     * Both static fields are shared across instances and are cleared together only in
     * onInterfaceRemoved, so a jump action set beforehand is lost once the current interface is removed.
     */
    private static RadioVoiceJumpAction sRadioVoiceJumpAction;
    /**
     * Set only by the init branch of handleWebMethod. notifyPlayProgress and notifyPlayStatus drop
     * their messages while it is null.
     */
    private static RadioVoiceJsInterface sJavaScriptInterface;

    public RadioVoiceJsInterface() {
        super();
        VoiceLog.get().i(TAG, "RadioVoiceJsInterface() init");
    }

    /**
     * 构建初始化回调参数：当前播放音频的id、播放状态及进度
     */
    private JSONObject createCurrentVoiceStatesParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49522, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // The reply uses the "response" key rather than "method", and params stays an empty object
        // when nothing is loaded. Example: audio "a1" on radio "r1", paused at 0.4, gives
        // {"response":"init","params":{"audio_id":"a1","radio_id":"r1","play_status":0,"play_progress":0.4}}.
        JsonBuilder ob = JsonBuilder.create();
        JsonBuilder params = JsonBuilder.create();
        VoicePlayData voice = VoicePlayController.getInstance().getCurrentData();
        if (voice != null) {
            params.putObject(KEY_NAME_AUDIO_ID, voice.seq)
                    .putObject(KEY_NAME_RADIO_ID, voice.radioId)
                    .putInt(KEY_NAME_PLAY_STATUS, VoicePlayController.getInstance().isVoicePlaying() ? VALUE_PLAY_STATUS_PLAYING : VALUE_PLAY_STATUS_PAUSE)
                    .putFloat(KEY_NAME_PLAY_PROGRESS, VoicePlayController.getInstance().getProgress2());
        }
        ob.putObject(KEY_NAME_RESPONSE, METHOD_NAME_INIT);
        ob.putObject(KEY_NAME_PARAMS, params.getJson());
        return ob.getJson();
    }

    /**
     * 销毁通道static对象
     */
    public static void destroyChannel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only on the instance registered by init. An instance that never called init is not
        // reached from here.
        if (sJavaScriptInterface != null) {
            sJavaScriptInterface.onInterfaceRemoved();
        }
    }

    /**
     * 获取播放状态监听 嵌入web的状态切换监听
     */
    private static WebStatusListener getWebStatusListener() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49516, new Class[0], WebStatusListener.class);
        if (proxy.isSupported) {
            return (WebStatusListener) proxy.result;
        }
        // Fetched fresh on each call, so the listener the controller holds right now is the one
        // used. Callers check it for null before invoking it.
        return VoicePlayController.getInstance().getPlayWebListener();
    }


    /**
     * here then call the operation method.
     *
     * @param context 上下文
     * @param method  指令
     * @param json    参数
     */
    @Override
    public void handleWebMethod(Context context, String method, @NonNull JSONObject json) {
        if (PatchProxy.proxy(new Object[]{context, method, json}, this, changeQuickRedirect, false, 49517, new Class[]{Context.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every branch except init turns the "params" value into its own object, and each handler
        // returns early if that object is null. Unknown names fall through the switch and are
        // ignored.
        switch (method) {
            case METHOD_NAME_PLAY_VOICE:
                JSONObject jsonById = JsonUtils.toJsonObject(json.optString(KEY_NAME_PARAMS));
                handleEventPlayVoice(context, jsonById);
                break;
            case METHOD_NAME_OPEN_WEB:
                JSONObject jsonToById = JsonUtils.toJsonObject(json.optString(KEY_NAME_PARAMS));
                handleEventOpenWeb(context, jsonToById);
                break;
            case METHOD_NAME_OPEN_RADIO_STATION:
                JSONObject jsonToByButton = JsonUtils.toJsonObject(json.optString(KEY_NAME_PARAMS));
                handleEventOpenRadioStation(context, jsonToByButton);
                break;
            case METHOD_NAME_INIT:
                // Registering before the reply means later notify calls go to this page. A second
                // page calling init takes over the registration.
                sJavaScriptInterface = this;
                onActionCallBack(createCurrentVoiceStatesParams());
                if (getWebStatusListener() != null) {
                    getWebStatusListener().onWebLoadFinish();
                }
                break;
            case METHOD_NAME_CHANGE_STATE:
                JSONObject jsonToByChangeState = JsonUtils.toJsonObject(json.optString(KEY_NAME_PARAMS));
                handleEventChangePlayState(context, jsonToByChangeState);
                break;
        }
    }

    /**
     * 录音状态改变事件, 同步数据状态
     *
     * @param json - 参数
     */
    private void handleEventChangePlayState(Context context, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{context, json}, this, changeQuickRedirect, false, 49518, new Class[]{Context.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLog.get().d(TAG, "handleEventChangePlayState(): json=" + json);
        // The request is ignored unless a jump action has been set and params parsed to an object.
        if (sRadioVoiceJumpAction == null || json == null) {
            return;
        }
        // optInt yields 0 when play_status is absent, which the switch below treats as a pause
        // request.
        int status = json.optInt(KEY_NAME_PLAY_STATUS);
        //音频id 和 电台id
        String seqId = json.optString(KEY_NAME_AUDIO_ID);
        String radioId = json.optString(KEY_NAME_RADIO_ID);
        VoicePlayData voice = VoicePlayController.getInstance().getCurrentData();
        // 此时没有数据播放, 无法做受控端控制
        if (voice == null) {
            return;
        }
        //与当前播放的音频或电台一致，或未指定id
        if ((!TextUtils.isEmpty(seqId) && TextUtils.equals(seqId, voice.seq))
                || (!TextUtils.isEmpty(radioId) && TextUtils.equals(radioId, voice.radioId))
                || (TextUtils.isEmpty(seqId) && TextUtils.isEmpty(radioId))) {
            // Reached when the page names the current audio, names the current radio, or names
            // neither. For example, audio_id "a2" while "a1" plays, with a different or empty
            // radio_id, is ignored. Status 1 resumes using the page's context, 0 pauses, 2 stops,
            // and any other value does nothing.
            switch (status) {
                case VALUE_PLAY_STATUS_PAUSE:
                    ElkLogUploadManager.logDebug("AM_VOICE_RADIO", TAG + ": play status pause, call pauseVoicePlayer.");
                    VoicePlayController.getInstance().pauseVoicePlayer2();
                    break;
                case VALUE_PLAY_STATUS_PLAYING:
                    VoicePlayController.getInstance().continuePlay2(context);
                    break;
                case VALUE_PLAY_STATUS_FINISH:
                    ElkLogUploadManager.logDebug("AM_VOICE_RADIO", TAG + ": play status finish, call stopVoicePlayer.");
                    VoicePlayController.getInstance().stopVoicePlayer2();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转广播列表页事件
     *
     * @param json - 参数
     */
    private void handleEventOpenRadioStation(Context context, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{context, json}, this, changeQuickRedirect, false, 49519, new Class[]{Context.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLog.get().d(TAG, "handleEventOpenRadioStation(): json=" + json);
        if (sRadioVoiceJumpAction == null || json == null) {
            VoiceLog.get().w(TAG, "handleEventOpenRadioStation(): radioVoiceJumpAction=" + (sRadioVoiceJumpAction != null) + ";json=" + json);
            return;
        }
        // optString gives an empty string for a missing key, so the jump action receives "" rather
        // than null for an absent id.
        String curRadioId = json.optString(KEY_NAME_RADIO_ID);
        String curAudioId = json.optString(KEY_NAME_AUDIO_ID);
        sRadioVoiceJumpAction.jumpToRadio(context, curRadioId, curAudioId);
    }

    /**
     * 跳转录音详情页面事件
     *
     * @param json - 参数
     */
    private void handleEventOpenWeb(Context context, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{context, json}, this, changeQuickRedirect, false, 49520, new Class[]{Context.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLog.get().d(TAG, "handleEventOpenWeb(): json=" + json);
        if (sRadioVoiceJumpAction == null || json == null) {
            VoiceLog.get().w(TAG, "handleEventOpenWeb(): radioVoiceJumpAction=" + (sRadioVoiceJumpAction != null) + ";json=" + json);
            return;
        }
        // url and title are forwarded as read. Absent keys become empty strings.
        String url = json.optString(KEY_NAME_URL);
        String title = json.optString(KEY_NAME_TITLE);
        sRadioVoiceJumpAction.jumpToAudio(context, url, title);
    }

    /**
     * 播放事件
     *
     * @param json - 参数
     */
    private void handleEventPlayVoice(Context context, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{context, json}, this, changeQuickRedirect, false, 49521, new Class[]{Context.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLog.get().d(TAG, "handleEventPlayVoice(): json=" + json);
        // Playback needs the player service. Without it the request is only logged.
        final VoicePlayerService service = VoicePlayerManager.instance().getVoicePlayerService();
        if (service == null || json == null) {
            VoiceLog.get().w(TAG, "handleEventPlayVoice(): json=" + json);
            return;
        }
        String moduleId = json.optString(KEY_NAME_MODULE_ID);
        int sourceType = json.optInt(KEY_NAME_MODULE_TYPE);
        String infoData = json.optString(KEY_NAME_RADIO_INFO);
        // radio_info is taken as text. Both ids are read from that text, and the same text is
        // later handed to Gson for the fallback case.
        String audioId = JsonUtils.getString(infoData, KEY_NAME_AUDIO_ID);
        String radioId = JsonUtils.getString(infoData, KEY_NAME_RADIO_ID);
        VoiceLog.get().d(TAG, "handleEventPlayVoice(): moduleId=" + moduleId + ",moduleType=" + sourceType + ",radioId=" + radioId + ",audioId=" + audioId);
        // The order of choice is: a radio module with a radio id, then any module id, then a
        // single track built from radio_info. Example: module_type 2 with radio_id "r1" plays by
        // radio even if module_id is set. module_type 1 with module_id "m1" plays that module.
        // With neither, the track plays alone as a one-item list starting at index 0.
        if (sourceType == MODULE_TYPE_BY_RADIO && !TextUtils.isEmpty(radioId)) {
            //电台模块播放
            service.startVoiceControllerByRadio(radioId, audioId);
        } else if (!TextUtils.isEmpty(moduleId)) {
            service.startVoiceControllerByModule(moduleId, audioId);
        } else {
            // Reached only with an empty module_id. If radio_info does not convert into valid play
            // data, nothing plays and only a warning is logged.
            AudioInfo audioInfo = GsonUtils.fromJson(infoData, AudioInfo.class);
            VoicePlayData voicePlayData = audioInfo == null ? null : audioInfo.toVoicePlayData();
            if (voicePlayData != null && voicePlayData.isValid()) {
                //非电台模块播放
                service.startVoiceController("mix", Collections.singletonList(voicePlayData), 0);
            } else {
                VoiceLog.get().w(TAG, "handleEventPlayVoice(): audioInfo is InValid!! " + " =" + GsonUtils.toJson(audioInfo));
            }
        }

    }

    /**
     * 通知播放进度变化
     *
     * @param current - 当前播放
     * @param percent - 进度
     */
    public static void notifyPlayProgress(VoicePlayData current, float percent) {
        if (PatchProxy.proxy(new Object[]{current, new Float(percent)}, null, changeQuickRedirect, true, 49523, new Class[]{VoicePlayData.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (current == null) {
            return;
        }
        // Copied into a local so the check and the send use the same reference even if
        // onInterfaceRemoved clears the static field in between.
        RadioVoiceJsInterface javaScriptInterface = sJavaScriptInterface;
        if (javaScriptInterface == null) {
            VoiceLog.get().w(TAG, "notifyPlayProgress(): interface is null.");
            return;
        }
        VoiceLog.get().d("VoiceProgress", "notifyPlayProgress(): id=" + current.seq + ",percent=" + percent);
        JsonBuilder ob = JsonBuilder.create();
        JsonBuilder params = JsonBuilder.create();
        params.putObject(KEY_NAME_AUDIO_ID, current.seq)
                .putObject(KEY_NAME_RADIO_ID, current.radioId)
                .putFloat(KEY_NAME_PLAY_PROGRESS, percent);
        // Pushed updates carry the "method" key, while the init reply carries "response". Example:
        // seq "a1", radio "r1", percent 0.25 sends
        // {"method":"updatePlayProgress","params":{"audio_id":"a1","radio_id":"r1","play_progress":0.25}}.
        ob.putObject(KEY_NAME_METHOD, METHOD_NAME_UPDATE_PROGRESS);
        ob.putObject(KEY_NAME_PARAMS, params.getJson());
        javaScriptInterface.onActionCallBack(ob.getJson());
    }

    /**
     * 通知播放状态变化
     *
     * @param current    - 当前播放
     * @param playStatus - 播放状态
     */
    public static void notifyPlayStatus(VoicePlayData current, int playStatus) {
        if (PatchProxy.proxy(new Object[]{current, new Integer(playStatus)}, null, changeQuickRedirect, true, 49524, new Class[]{VoicePlayData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (current == null) {
            return;
        }
        RadioVoiceJsInterface javaScriptInterface = sJavaScriptInterface;
        if (javaScriptInterface == null) {
            VoiceLog.get().w(TAG, "notifyPlayStatus(): interface is null.");
            return;
        }
        VoiceLog.get().d(TAG, "updatePlayState(): id=" + current.seq + ",playStatus=" + playStatus);
        JsonBuilder ob = JsonBuilder.create();
        JsonBuilder params = JsonBuilder.create();
        // The status comes from the caller and is sent unchecked, but the progress is read from
        // the controller at send time rather than passed in.
        params.putObject(KEY_NAME_AUDIO_ID, current.seq)
                .putObject(KEY_NAME_RADIO_ID, current.radioId)
                .putInt(KEY_NAME_PLAY_STATUS, playStatus)
                .putFloat(KEY_NAME_PLAY_PROGRESS, VoicePlayController.getInstance().getProgress2());
        ob.putObject(KEY_NAME_METHOD, METHOD_NAME_UPDATE_STATE);
        ob.putObject(KEY_NAME_PARAMS, params.getJson());
        javaScriptInterface.onActionCallBack(ob.getJson());
    }


    /**
     * Needed before openWeb, openRadioStation or changePlayState can act. The value stays until
     * replaced, or until it is cleared by removing the registered instance, or any instance while
     * none is registered.
     */
    public static void setRadioVoiceJumpAction(RadioVoiceJumpAction action) {
        sRadioVoiceJumpAction = action;
    }


    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInterfaceRemoved();
        VoiceLog.get().i(TAG, "onInterfaceRemoved()");
        // Tell the listener before clearing the statics; unless a newer page has called init,
        // notifications are dropped after this until the next init.
        if (getWebStatusListener() != null) {
            getWebStatusListener().onInterfaceRemoved();
        }
        // The guard keeps an older page's removal from unregistering a newer page that has already
        // called init. The listener above is still told on every removal.
        if (sJavaScriptInterface == null || sJavaScriptInterface == this) {
            sJavaScriptInterface = null;
            sRadioVoiceJumpAction = null;
        }
    }
}
