/*
 * Connects the voice player to a web page through a JavaScript bridge. handleWebMethod routes each
 * page call by method name to a dialog, to radio-station navigation or to the init handshake, and
 * static notify methods push player changes back to the page as JSON. The instance that handled
 * init is kept in a static field and every push goes through it, so nothing is sent before init or
 * after that instance's onInterfaceRemoved clears it. Play data for init and content updates
 * passes through requestRadioInfo, which may fetch radio info over HTTP and merge it before
 * calling the consumer. Each method first asks PatchProxy and, when it reports the call as
 * supported, returns that result and skips the body.
 */
package com.evtanix.b2c.android.voiceplayercomponent.webjs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.webviewjsinterface.JavaScriptInterface;
import com.evtanix.b2c.android.voiceplayercomponent.client.GetRadioInfoHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.data.VoicePlayDataFactory;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.RadioHomeParams;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.RadioHomeStandardActivity;
import com.evtanix.b2c.android.voiceplayercomponent.network.AbsHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.UserVoiceModels;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.ui.DialogProvider;
import com.evtanix.b2c.android.voiceplayercomponent.utils.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class VoicePlayJsInterface extends BaseVoiceJsInterface {
    /**
     * Shared static handle passed to every PatchProxy.proxy call below, together with the call's
     * arguments and its declared parameter and return types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "VoicePlayJsInterface";

    /**
     * These four names arrive from the page in handleWebMethod, and each is also sent back as the
     * response value of the matching reply.
     */
    private static final String METHOD_NAME_INIT = "init";
    private static final String METHOD_NAME_CHANGE_SPEED = "changeSpeed";
    private static final String METHOD_NAME_CHANGE_VOICE = "changeVoice";
    private static final String METHOD_NAME_CLOCK_CLOSE_VOICE = "clockCloseVoice";

    private static final String METHOD_NAME_WEB_LOAD_FINISH = "webLoadFinish";
    /**
     * Method value of the progress events pushed by notifyPlayProgress.
     */
    private static final String METHOD_NAME_PLAY_PROGRESS = "playProgress";

    /**
     * Page call that opens a radio station screen for the radio and audio ids given in params.
     */
    private static final String METHOD_NAME_OPEN_RADIO_STATION = "openRadioStation";

    /**
     * Method value of the event changePageContent pushes when the playing content changes.
     */
    private static final String METHOD_NAME_UPDATE_CONTENT = "updateContent";


    /**
     * Added as core_version to both the init reply and every updateContent event, each time with
     * the value 1.
     */
    private static final String KEY_VERSION = "core_version";
    private static final int CORE_VERSION = 1;

    /**
     * Pushed events name themselves under method and replies to page calls under response; both
     * carry their payload object under params.
     */
    private static final String KEY_NAME_METHOD = "method";
    private static final String KEY_NAME_RESPONSE = "response";
    private static final String KEY_NAME_PARAMS = "params";

    /**
     * Read from openRadioStation params; audio_id is also written into init and updateContent
     * params when the seq is not an old one.
     */
    private static final String KEY_NAME_RADIO_ID = "radio_id";
    private static final String KEY_NAME_AUDIO_ID = "audio_id";

    /**
     * Keys of the init reply; speed and voicename are reused by the changeSpeed and changeVoice
     * replies.
     */
    private static final String KEY_NAME_SPEED = "speed";
    private static final String KEY_NAME_VOICE_NAME = "voicename";
    private static final String KEY_NAME_COUNT_SECONDS = "countseconds";
    private static final String KEY_NAME_HIDE_MED53 = "hide_med_53";
    /**
     * code values in playProgress params: 0 when text, start and end pass validation, -1
     * otherwise.
     */
    private static final int PLAY_FAILED_CODE = -1;
    private static final int PLAY_SUCCESS_CODE = 0;

    private static final String KEY_NAME_ORIGIN_URL = "originurl";

    private static final String KEY_NAME_DISPLAY_NAME = "displayname";

    /**
     * Keys of the playProgress and updateContent payloads; text, time and speed also name the
     * parallel arrays read from dialog requests.
     */
    private static final String KEY_NAME_CODE = "code";
    private static final String KEY_NAME_TEXT = "text";
    private static final String KEY_NAME_START = "start";
    private static final String KEY_NAME_DATA = "data";
    private static final String KEY_NAME_END = "end";
    private static final String KEY_NAME_IMAGE_URL = "imgurl";
    private static final String KEY_NAME_IMAGE_URL_NIGHT = "imgurlnight";
    private static final String KEY_NAME_TIME = "time";
    private static final String KEY_NAME_SEQ = "seq";
    private static final String KEY_NAME_SOURCE = "source";
    private static final String KEY_NAME_FROM = "from";

    /**
     * Start offset and text of the last playProgress event, used by notifyPlayProgress to drop
     * repeats; onInterfaceRemoved resets both.
     */
    private int mLastPlayStart = 0;
    private String mLastPlayText;

    /**
     * Instance that last handled init; every static notify method sends through it and only logs a
     * warning when it is null.
     */
    private static VoicePlayJsInterface sJavaScriptInterface;

    public VoicePlayJsInterface() {
        VoiceLog.get().i(TAG, "VoicePlayJsInterface(): construct.");
    }

    @Override
    public void handleWebMethod(Context context, String method, JSONObject jsEvent) {
        if (PatchProxy.proxy(new Object[]{context, method, jsEvent}, this, changeQuickRedirect, false, 49535, new Class[]{Context.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // method is switched on directly, so a null value throws NullPointerException; unknown
        // names reach the empty default and are ignored.
        switch (method) {
            case METHOD_NAME_CHANGE_SPEED:
                showChangeSpeedDialog(context, jsEvent);
                break;
            case METHOD_NAME_CHANGE_VOICE:
                showChangeVoiceDialog(context);
                break;
            case METHOD_NAME_CLOCK_CLOSE_VOICE:
                showClockCloseVoiceDialog(context, jsEvent);
                break;
            case METHOD_NAME_INIT:
                // Registering here rather than in the constructor means pushes only start once the
                // page has asked for init.
                sJavaScriptInterface = this;

                VoicePlayController controller = VoicePlayController.getInstance();
                VoicePlayData voicePlayData = controller.getCurrentData();
                if (voicePlayData != null) {
                    // requestRadioInfo answers at once when no fetch is needed; otherwise the init
                    // reply waits for the HTTP success callback.
                    requestRadioInfo(voicePlayData, data -> {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 49553, new Class[]{VoicePlayData.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onActionCallBack(createCurrentVoiceStatesParams(data));
                    });
                } else {
                    onActionCallBack(createCurrentVoiceStatesParams(null));
                }

                // The listener hears that loading finished right after the init request starts,
                // without waiting for the init reply to be sent.
                if (getWebStatusListener() != null) {
                    getWebStatusListener().onWebLoadFinish();
                }
                break;
            case METHOD_NAME_OPEN_RADIO_STATION:
                // params arrives as a string and is parsed here; a null result is only logged by
                // handleEventOpenSingleRadioStation.
                handleEventOpenSingleRadioStation(context, JsonUtils.toJsonObject(jsEvent.optString(KEY_NAME_PARAMS)));
                break;
            default:
        }
    }

    /**
     * Builds the init reply {response: init, params: {...}} from the controller's speed, voice
     * name and countdown plus, for non-null data, its identifying fields. Any exception is logged
     * and the object is returned as far as it got, so a failure before the last two puts yields an
     * empty object.
     */
    private JSONObject createCurrentVoiceStatesParams(@Nullable VoicePlayData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 49548, new Class[]{VoicePlayData.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }

        JSONObject reconnectedParams = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // speed is sent as a string here, while notifySpeed sends it as a number.
            params.put(KEY_NAME_SPEED, String.valueOf(VoicePlayController.getInstance().getPlayerSpeed()));
            params.put(KEY_NAME_VOICE_NAME,VoicePlayController.getInstance().getVoiceName2());
            params.put(KEY_NAME_COUNT_SECONDS,VoicePlayController.getInstance().getCountdownSeconds());
            // hide_med_53 is always 0 in this reply.
            params.put(KEY_NAME_HIDE_MED53,0);
            params.put(KEY_VERSION, CORE_VERSION);
            if (data != null) {
                // audio_id appears only for non-empty seqs that are not old ones, while seq always
                // carries VoicePlayData.getOldSeq of the same value.
                if (!VoicePlayData.isOldSeq(data.seq) && !TextUtils.isEmpty(data.seq)) {
                    params.put(KEY_NAME_AUDIO_ID, data.seq);
                }

                params.put(KEY_NAME_SEQ,VoicePlayData.getOldSeq(data.seq));
                params.put(KEY_NAME_ORIGIN_URL,data.originUrl);
                params.put(KEY_NAME_FROM, data.getSafeFrom());
                params.put(KEY_NAME_SOURCE,data.source);
                VoiceLog.get().d(TAG, "createCurrentVoiceStatesParams object={}", params);

            } else {
                VoiceLog.get().w(TAG, "createCurrentVoiceStatesParams(): current voice data is null");
            }


            reconnectedParams.put(KEY_NAME_RESPONSE, METHOD_NAME_INIT);
            reconnectedParams.put(KEY_NAME_PARAMS, params);
        } catch (Exception e) {
            VoiceLog.printStackTrace(e);
        }


        return reconnectedParams;
    }

    /**
     * Opens the radio station screen with radio_id and audio_id from json; optString turns missing
     * keys into empty strings, so only a null context or json stops the launch.
     */
    private void handleEventOpenSingleRadioStation(Context context, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{context, json}, this, changeQuickRedirect, false, 49549, new Class[]{Context.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLog.get().d(TAG, "handleEventOpenSingleRadioStation(): json=" + json);
        if (context != null && json != null) {
            RadioHomeParams params = RadioHomeParams.getVoiceRadioDetailParams(json.optString(KEY_NAME_RADIO_ID), json.optString(KEY_NAME_AUDIO_ID));
            RadioHomeStandardActivity.start(context, params);
        } else {
            VoiceLog.get().w(TAG, "handleEventOpenSingleRadioStation(): context=" + context + ";json=" + json);
        }
    }

    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInterfaceRemoved();
        VoiceLog.get().i(TAG, "onInterfaceRemoved()");

        if (getWebStatusListener() != null) {
            getWebStatusListener().onInterfaceRemoved();
        }

        // Clears the static handle only if it still points here, so a newer instance that has
        // since handled init keeps receiving pushes.
        if (sJavaScriptInterface == this) {
            sJavaScriptInterface = null;
        }
        // Resetting the progress memory lets the next progress event go out even if it repeats the
        // last one sent.
        mLastPlayStart = 0;
        mLastPlayText = null;
    }

    /**
     * Tears down the registered instance; afterwards sJavaScriptInterface is null, because
     * onInterfaceRemoved runs on that same instance and the listener is notified too.
     */
    public static void destroyChannel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sJavaScriptInterface != null) {
            sJavaScriptInterface.onInterfaceRemoved();
        }
    }

    /**
     * Looked up from the controller on each call and may be null, so callers check it before use.
     */
    private static WebStatusListener getWebStatusListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49534, new Class[0], WebStatusListener.class);
        if (result.isSupported) {
            return (WebStatusListener) result.result;
        }

        return VoicePlayController.getInstance().getRadioWebListener();
    }

    /**
     * Pushes a playProgress event, skipping it when start and text both equal the last ones sent.
     * end is not compared, so ("abc", 3, 5) followed by ("abc", 3, 9) sends only the first.
     */
    public static void notifyPlayProgress(@Nullable String text, int start, int end) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(end)}, null, changeQuickRedirect, true, 49538, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VoicePlayJsInterface jsInterface = sJavaScriptInterface;
        if (jsInterface == null) {
            VoiceLog.get().w(TAG, "notifyPlayProgress(): interface is null.");
            return;
        }


        int playStart = jsInterface.mLastPlayStart;
        String playText = jsInterface.mLastPlayText;

        if (start == playStart && TextUtils.equals(text, playText)) {
            return;
        }

        // The last-sent state is stored before validation, so an invalid call such as (null, -1,
        // 0) made twice sends the failure event once.
        jsInterface.mLastPlayStart = start;
        jsInterface.mLastPlayText = text;

        JSONObject event = new JSONObject();

        try {
            event.put(KEY_NAME_METHOD, METHOD_NAME_PLAY_PROGRESS);
            JSONObject params = new JSONObject();
            // Example: ("abc", 4, 2) fails end >= start and sends code -1 with no text, start or
            // end.
            if (!TextUtils.isEmpty(text) && start >= 0 && end >= start) {
                params.put(KEY_NAME_CODE, PLAY_SUCCESS_CODE);
                params.put(KEY_NAME_TEXT, text);
                params.put(KEY_NAME_START, start);
                params.put(KEY_NAME_END, end);
            } else {
                params.put(KEY_NAME_CODE, PLAY_FAILED_CODE);
            }

            event.put(KEY_NAME_PARAMS, params);
        } catch (JSONException e) {
            VoiceLog.printStackTrace(e);
        }
        // If a put threw, the event is still sent in whatever state it reached.
        jsInterface.onActionCallBack(event);
    }

    /**
     * Pushes an updateContent event for playData once radio info is settled; the event itself is
     * built by changePageContent.
     */
    public static void notifyUpdateContent(@Nullable VoicePlayData playData) {
        if (PatchProxy.proxy(new Object[]{playData}, null, changeQuickRedirect, true, 49542, new Class[]{VoicePlayData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playData == null) {
            VoiceLog.get().w(TAG, "notifyUpdateContent(): playData is null.");
            return;
        }

        requestRadioInfo(playData, VoicePlayJsInterface::changePageContent);
    }

    /**
     * Calls callback synchronously with playData unchanged when it already has radio info, uses an
     * old seq, or has a safe from value other than 1. Only otherwise is a GET for seq issued, and
     * callback then runs through RadioInfoRequestCallback, on success only.
     */
    private static void requestRadioInfo(@NonNull VoicePlayData playData, @NonNull final VoicePlayDataFactory.GetVoicePlayData callback) {
        if (PatchProxy.proxy(new Object[]{playData, callback}, null, changeQuickRedirect, true, 49536, new Class[]{VoicePlayData.class, VoicePlayDataFactory.GetVoicePlayData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playData.hasRadioInfo() || VoicePlayData.isOldSeq(playData.seq) || playData.getSafeFrom() != 1) {
            callback.onDataLoaded(playData);
        } else {
            final AbsHttpClient request = new GetRadioInfoHttpClient(playData.seq);
            request.setCallback(new RadioInfoRequestCallback(playData, callback));
            request.requestGet();
        }
    }

    /**
     * Radio Audio Info loaded callback
     */
    static void onRadioInfoLoaded(
            VoicePlayData playData,
            VoicePlayDataFactory.GetVoicePlayData callback,
            @Nullable AudioInfo audioInfo) {
        if (PatchProxy.proxy(new Object[]{playData, callback, audioInfo}, null, changeQuickRedirect, true, 49552, new Class[]{VoicePlayData.class, VoicePlayDataFactory.GetVoicePlayData.class, AudioInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // merge changes playData in place, so the caller's own object carries the fetched fields;
        // a null audioInfo passes it on unchanged.
        if (audioInfo != null) {
            VoicePlayData radioInfo = audioInfo.toVoicePlayData();
            playData.merge(radioInfo);
        }
        callback.onDataLoaded(playData);
    }

    /**
     * Builds and sends the updateContent event. It needs a registered instance and a non-empty
     * seq; originUrl is sent as it is.
     */
    private static void changePageContent(VoicePlayData playData) {
        if (PatchProxy.proxy(new Object[]{playData}, null, changeQuickRedirect, true, 49543, new Class[]{VoicePlayData.class}, Void.TYPE).isSupported) {
            return;
        }
        VoicePlayJsInterface callback = sJavaScriptInterface;
        if (callback == null) {
            VoiceLog.get().w(TAG, "notifyUpdateContent(): interface is null.");
            return;
        }


        String url = playData.originUrl;
        if (TextUtils.isEmpty(playData.seq)) {
            VoiceLog.get().w(TAG, "notifyUpdateContent(): url is empty.");
            return;
        }

        JSONObject event = new JSONObject();

        try {
            event.put(KEY_NAME_METHOD, METHOD_NAME_UPDATE_CONTENT);
            JSONObject params = new JSONObject();
            params.put(KEY_NAME_ORIGIN_URL, url);
            params.put(KEY_NAME_SOURCE, playData.source);
            if (!VoicePlayData.isOldSeq(playData.seq) && !TextUtils.isEmpty(playData.seq)) {
                params.put(KEY_NAME_AUDIO_ID, playData.seq);
            }

            params.put(KEY_NAME_SEQ,VoicePlayData.getOldSeq(playData.seq));
            params.put(KEY_NAME_FROM,playData.getSafeFrom());
            params.put(KEY_VERSION, CORE_VERSION);
            event.put(KEY_NAME_PARAMS, params);

            VoiceLog.get().d(TAG, "notifyUpdateContent params={}", params);

            // Sending inside the try means a failed put drops the event, while the other notify
            // methods send after the catch.
            callback.onActionCallBack(event);
        } catch (JSONException e) {
            VoiceLog.printStackTrace(e);
        }
    }

    /**
     * Replies to changeSpeed with the new speed as a number under params.speed.
     */
    public static void notifySpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{new Float(speed)}, null, changeQuickRedirect, true, 49541, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VoicePlayJsInterface callback = sJavaScriptInterface;
        if (callback == null) {
            VoiceLog.get().w(TAG, "notifySpeed(): interface is null.");
            return;
        }

        JSONObject event = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put(KEY_NAME_SPEED, speed);
            event.put(KEY_NAME_RESPONSE, METHOD_NAME_CHANGE_SPEED);
            event.put(KEY_NAME_PARAMS, params);
        } catch (JSONException e) {
            VoiceLog.printStackTrace(e);
        }

        callback.onActionCallBack(event);
    }

    /**
     * Replies to changeVoice with the voice name under params.voicename; the name is not checked
     * for null or empty.
     */
    public static void notifyVoiceModel(String voiceName) {
        if (PatchProxy.proxy(new Object[]{voiceName}, null, changeQuickRedirect, true, 49540, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VoicePlayJsInterface callback = sJavaScriptInterface;
        if (callback == null) {
            VoiceLog.get().w(TAG, "notifyVoiceModel(): interface is null.");
            return;
        }

        JSONObject event = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put(KEY_NAME_VOICE_NAME, voiceName);
            event.put(KEY_NAME_RESPONSE, METHOD_NAME_CHANGE_VOICE);
            event.put(KEY_NAME_PARAMS, params);
        } catch (JSONException e) {
            VoiceLog.printStackTrace(e);
        }

        callback.onActionCallBack(event);
    }

    /**
     * Replies to clockCloseVoice with the countdown seconds under params.time; the value is not
     * range-checked.
     */
    public static void notifyCountdownTime(int countdownTimeSeconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(countdownTimeSeconds)}, null, changeQuickRedirect, true, 49539, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VoicePlayJsInterface callback = sJavaScriptInterface;
        if (callback == null) {
            VoiceLog.get().w(TAG, "notifyCountdownTime(): interface is null.");
            return;
        }

        JSONObject event = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put(KEY_NAME_TIME, countdownTimeSeconds);
            event.put(KEY_NAME_RESPONSE, METHOD_NAME_CLOCK_CLOSE_VOICE);
            event.put(KEY_NAME_PARAMS, params);
        } catch (JSONException e) {
            VoiceLog.printStackTrace(e);
        }

        callback.onActionCallBack(event);
    }


    /**
     * Reads parallel time and text arrays from params and drops any pair whose time is missing or
     * negative or whose text is empty. Example: time [0, 600, -5] with text ["Off", "10 min", "x"]
     * keeps [0, 600] and ["Off", "10 min"]. A missing array or mismatched lengths show nothing,
     * but input with no valid pair still opens the dialog with empty lists.
     */
    private void showClockCloseVoiceDialog(Context context, JSONObject event) {
        if (PatchProxy.proxy(new Object[]{context, event}, this, changeQuickRedirect, false, 49544, new Class[]{Context.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject object = event.optJSONObject(KEY_NAME_PARAMS);
        if (object == null) {
            return;
        }
        JSONArray time = object.optJSONArray(KEY_NAME_TIME);
        JSONArray text = object.optJSONArray(KEY_NAME_TEXT);
        if (time == null || text == null || time.length() != text.length()) {
            return;
        }
        List<Integer> timeList = new ArrayList<>(time.length());
        List<String> textList = new ArrayList<>(time.length());
        for (int i = 0; i < time.length(); i++) {
            // optInt gives -1 for a missing or non-numeric entry, which the check below rejects.
            int value = time.optInt(i, -1);
            String str = text.optString(i);
            if (value >= 0 && !TextUtils.isEmpty(str)) {
                timeList.add(value);
                textList.add(str);
            } else {
                VoiceLog.get().w(TAG, "showClockCloseVoiceDialog(): params invalid text ={}, time = {}", str, value);
            }
        }
        DialogProvider.showClockCloseDialog(context, timeList, textList);
    }

    /**
     * Pairs speeds with labels as the clock dialog does, but checks only the speed: entries at or
     * below 0, including unreadable ones read as 0, are dropped and empty labels are kept.
     * Example: speed [1, 0, 1.5] with text ["1x", "off", ""] keeps [1.0, 1.5] and ["1x", ""].
     */
    private void showChangeSpeedDialog(Context context, JSONObject event) {
        if (PatchProxy.proxy(new Object[]{context, event}, this, changeQuickRedirect, false, 49547, new Class[]{Context.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject object = event.optJSONObject(KEY_NAME_PARAMS);
        if (object == null) {
            return;
        }
        JSONArray speed = object.optJSONArray(KEY_NAME_SPEED);
        JSONArray text = object.optJSONArray(KEY_NAME_TEXT);
        if (speed == null || text == null || speed.length() != text.length()) {
            return;
        }
        List<Float> speedList = new ArrayList<>(speed.length());
        List<String> textList = new ArrayList<>(speed.length());

        for (int i = 0; i < speed.length(); i++) {
            float value = (float) speed.optDouble(i, 0);
            String str = text.optString(i);
            if (value > 0) {
                speedList.add(value);
                textList.add(str);
            } else {
                VoiceLog.get().w(TAG, "showChangeSpeedDialog(): params invalid text ={}, speed = {}", str, value);
            }
        }
        DialogProvider.showChangeSpeedDialog(context, speedList, textList);
    }

    /**
     * Asks the controller for the user's voice models and shows the picker from its callback,
     * which captures context.
     */
    public static void showChangeVoiceDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 49545, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        VoicePlayController controller = VoicePlayController.getInstance();
        controller.getUserVoiceModels(models -> {
            if (PatchProxy.proxy(new Object[]{context, models}, null, changeQuickRedirect, true, 49551, new Class[]{Context.class, UserVoiceModels.class}, Void.TYPE).isSupported) {
                return;
            }
            showDialog(context, models);
        });
    }

    /**
     * Only system voices are offered; nothing is shown when context or models is null or there is
     * no system voice.
     */
    private static void showDialog(Context context, UserVoiceModels models) {
        if (PatchProxy.proxy(new Object[]{context, models}, null, changeQuickRedirect, true, 49546, new Class[]{Context.class, UserVoiceModels.class}, Void.TYPE).isSupported) {
            return;
        }
        if (models == null || context == null) {
            return;
        }
        List<UserVoiceModels.VoiceModel> voices = new ArrayList<>();
        if (models.getSystemVoice() != null && models.getSystemVoice().size() > 0) {
            voices.addAll(models.getSystemVoice());
        }

        if (voices.size() > 0) {
            DialogProvider.showChangeVoiceDialog(context, voices, false);
        }
    }
}
