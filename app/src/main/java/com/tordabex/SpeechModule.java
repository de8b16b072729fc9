/*
 * Connects a web page's voice assistant to text-to-speech playback and to speech recognition, and
 * reports results back to the page as events through VASdkManager. Synthesis requests go through
 * startSynthesize, which clamps volume, speed and pitch from an optional JSON object, takes
 * transient audio focus and hands the text to the shared synthesis session. A per-instance
 * listener turns session callbacks into "updateSpeechStatus" events. Recognition messages are
 * routed by handleRecognizeMessage to start, stop, cancel or a microphone check; starting checks
 * RECORD_AUDIO on the main thread, builds one recognizer lazily and forwards partial and final
 * text. The audio manager and focus listener are static and shared by all instances, and
 * requestAudioFocus relies on a constructor having set the manager first.
 */
package com.tordabex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.view.Gravity;
import android.webkit.WebView;

import com.tordabex.bean.ReceiveMessage;
import com.evtanix.android.voiceassistant.VoiceAssistantSDK;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.evtanix.app.RuntimePermissionUtil;
import com.evtanix.permissionlibrary.SimpleCheckPermissions;
import com.evtanix.util.Log;
import com.zenvivo.customSynthesize.library.OnCustomSynthesisListener;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;
import com.zenvivo.customSynthesize.library.SynthesizeConfig;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;
import com.zenvivo.customSynthesize.library.bean.VoiceBean;
import com.zenvivo.customSynthesize.library.middleware.CustomSessionProxy;
import com.zenvivo.recognize.library.RecognitionListener;
import com.zenvivo.recognize.library.SpeechEvaluator;
import com.zenvivo.recognize.library.SpeechRecognizer;
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音合成和语音识别功能模块。
 */

public class SpeechModule {
    private static final String logTag = "SpeechModule";

    /**
     * 默认音量
     */
    private static final int DEFAULT_VOLUME = 50;
    /**
     * 默认语速。范围是50-200
     */
    private static final int DEFAULT_SPEED_RATE = 100;
    /**
     * 默认音色
     */
    private static final int DEFAULT_VOICE_TYPE = 1;

    /**
     * Upper clamp for volume in startSynthesize; the lower clamp is the literal 0, so the value
     * sent is always within 0..100.
     */
    private static final int MAX_VOLUME = 100;

    private static final int MIN_SPEED_RATE = 50;

    private static final int MAX_SPEED_RATE = 200;

    /**
     * 音调范围-500～500
     */
    private static final int MIN_PITCH_RATE = -500;

    private static final int MAX_PITCH_RATE = 500;


    /**
     * Keys looked up in the optional JSON object passed to startSynthesize; each key that is
     * absent falls back to its default.
     */
    private static final String KEY_VOICE_TYPE = "voiceType";

    private static final String KEY_VOLUME = "volume";

    /**
     * 音调。可调范围（-500 ～ 500）默认0
     */
    private static final String KEY_PITCH_RATE = "pitchRate";
    /**
     * 语速。可调范围（50 ～ 200）默认100
     */
    private static final String KEY_SPEED_RATE = "speedRate";

    /**
     * Used both as message types matched in handleRecognizeMessage and as the status values sent
     * in updateSpeechStatus events.
     */
    public static final String START = "start";
    public static final String STOP = "stop";

    /**
     * Status values for the recognizer start-up and microphone-permission events.
     */
    private static final String STATUS_ON = "1";
    private static final String STATUS_OFF = "0";

    /**
     * resultType values sent with recognition text: "all" for a final result, "realTime" for a
     * partial one.
     */
    private static final String RESULT_TYPE_ALL = "all";
    private static final String RESULT_TYPE_REAL_TIME = "realTime";

    /**
     * Static and reassigned from the application context by every constructor call, so it is
     * shared by all instances and by the static focus methods.
     */
    private static AudioManager audioManager = null;

    /**
     * Drives the shared synthesis session from system focus changes. Regaining focus requests it
     * again and resumes, a transient loss pauses, and a permanent loss stops playback and gives
     * focus up. Any other change, such as a loss where ducking is allowed, falls through with no
     * action.
     */
    private static AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    requestAudioFocus();
                    CustomSessionProxy.resumeSpeaking();//重启合成语音播报
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    CustomSessionProxy.pauseSpeaking();//暂停当前合成语音
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    CustomSessionProxy.stopSpeaking();//停止当前合成语音播报
                    abandonAudioFocus();
                    break;
            }
        }
    };

    /**
     * 请求播放语音焦点
     */
    public static void requestAudioFocus() {
        // Asks for transient focus on the music stream with the shared listener, so that listener
        // is the one told of later changes. Unlike abandonAudioFocus there is no null check, so at
        // least one SpeechModule must have been constructed first.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * 释放播放语音焦点
     */
    public static void abandonAudioFocus() {
        // The null check lets callbacks call this before any instance has set the manager.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Replaced by each showPopWindow call and null until the first one.
     */
    private VoiceRecognizePopWindow popWindow;

    /**
     * Created once per instance and set on the synthesis session at each startSynthesize call, so
     * status events come from the listener of the instance that started the latest synthesis.
     */
    private OnCustomSynthesisListener synthesisListener = null;

    public SpeechModule() {
        audioManager = (AudioManager) HXCommonContext.getAppContext().getSystemService(Context.AUDIO_SERVICE);

        synthesisListener = createSynthesisListener();

    }

    /**
     * 上报语音播放状态的事件。
     */
    private void reportSpeechStatus(String status) {
        // Sends {"status": status} wrapped as an updateSpeechStatus message to the page type held
        // in VoiceAssistantSDK.pageType. A JSONException from put is only printed and no event is
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            VASdkManager.getInstance().sendEvent(VASdkManager.wrapMessage("updateSpeechStatus", jsonObject), VoiceAssistantSDK.pageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建语音合成回调
     */
    public OnCustomSynthesisListener createSynthesisListener() {
        // Maps session callbacks to status events. Errors, pauses and stops also release audio
        // focus. Audio-data and speak-change callbacks are passed to SpeakListenerHelper with this
        // listener as the source, and onText and onAudioInfo do nothing.
        OnCustomSynthesisListener listener = new OnCustomSynthesisListener() {

            @Override
            public void onText(String text) {

            }

            @Override
            public void onAudioData(float offset, int index, int length, String sentence, AudioInfo audioInfo) {
                SpeakListenerHelper.dispatchSpeakChange(this,offset,index,length,sentence,audioInfo);
            }

            @Override
            public void onError2(int code, @Nullable String message) {
                // Releasing focus here as well means a failed synthesis does not keep the
                // transient focus taken in startSynthesize.
                Log.debug(logTag, "onError: " + code + ",msg: " + message);
                SpeechModule.abandonAudioFocus();
                reportSpeechStatus(STOP);
            }

            @Override
            public void onSpeakChane(float offset, int index, int length, String sentence) {
                SpeakListenerHelper.onSpeakChangeNoop(this,offset,index,length,sentence);
            }

            @Override
            public void onAudioInfo(AudioInfo audioInfo) {

            }

            @Override
            public void onStart2() {
                reportSpeechStatus(STOP);
            }

            @Override
            public void onPause2() {
                abandonAudioFocus();
                reportSpeechStatus(STOP);
            }

            @Override
            public void onResume2() {
                reportSpeechStatus(START);
            }

            @Override
            public void onComplete() {
                reportSpeechStatus(START);
            }

            @Override
            public void onSpeakStop() {
                abandonAudioFocus();
                reportSpeechStatus(STOP);
            }
        };
        return listener;
    }

    /**
     * 开始合成语音
     *
     * @param speechContent 语音内容
     */
    public void startSynthesize(String speechContent, JSONObject jsonObject) {
        // Each setting is read from the JSON when its key is present, otherwise it takes its
        // default, and it is then clamped. For example, {"volume":150,"speedRate":30} gives volume
        // 100, speed 50 and pitch 0. With a null object the defaults 50, 100 and 0 are used
        // directly, because they already lie within range.
        int volume;
        int speedRate;
        int pitchRate;
        Log.verbose(logTag, "startSynthesize: jsonObject = " + jsonObject);
        if (jsonObject != null) {
            int voiceType;

            if (jsonObject.has(KEY_VOICE_TYPE)) {
                voiceType = jsonObject.optInt(KEY_VOICE_TYPE);
            }

            // optInt returns 0 for a value it cannot read as a number, so a non-numeric volume
            // becomes 0, and a non-numeric speedRate becomes 0 and is then clamped up to 50.
            if (jsonObject.has(KEY_VOLUME)) {
                volume = jsonObject.optInt(KEY_VOLUME);
            } else {
                volume = DEFAULT_VOLUME;
            }
            if (volume < 0) {
                volume = 0;
            } else if (volume > MAX_VOLUME) {
                volume = MAX_VOLUME;
            }

            if (jsonObject.has(KEY_SPEED_RATE)) {
                speedRate = jsonObject.optInt(KEY_SPEED_RATE);
            } else {
                speedRate = DEFAULT_SPEED_RATE;
            }
            if (speedRate < MIN_SPEED_RATE) {
                speedRate = MIN_SPEED_RATE;
            } else if (speedRate > MAX_SPEED_RATE) {
                speedRate = MAX_SPEED_RATE;
            }

            if (jsonObject.has(KEY_PITCH_RATE)) {
                pitchRate = jsonObject.optInt(KEY_PITCH_RATE);
            } else {
                // Pitch defaults to 0, the middle of the -500..500 range.
                pitchRate = 0;
            }
            if (pitchRate < MIN_PITCH_RATE) {
                pitchRate = MIN_PITCH_RATE;
            } else if (pitchRate > MAX_PITCH_RATE) {
                pitchRate = MAX_PITCH_RATE;
            }


        } else {
            volume = DEFAULT_VOLUME;
            speedRate = DEFAULT_SPEED_RATE;
            pitchRate = 0;
        }
        // Stopping any current speech first means a new request replaces what is playing.
        if (CustomSessionProxy.isSpeaking()) {
            CustomSessionProxy.stopSpeaking();
        }
        // Focus is taken before playback starts, so the focus listener can pause or stop this
        // synthesis when another app takes focus.
        requestAudioFocus();
        VoiceBean voiceBean = new VoiceBean();
        voiceBean.setVolume(volume);
        voiceBean.setSpeed(speedRate);
        voiceBean.setPitch(pitchRate);
        voiceBean.setSex(0);//女声
        SynthesizeConfig.getInstance().setEngineName("voice_female_xiaomei");
        // The listener is set again on every call, so callbacks from this synthesis reach this
        // instance's listener.
        CustomSessionProxy.setListener(synthesisListener);
        CustomSessionProxy.startSynthesis(MiddlewareProxy.getAppContext(), voiceBean, speechContent);

    }

    /**
     * 停止合成语音
     */
    public void stopSynthesize() {
        // No speaking check is needed here. Focus release and the STOP event come from onSpeakStop
        // when the session reports the stop.
        CustomSessionProxy.stopSpeaking();
    }

    /****************************************************************语音识别*************************************************************************************/

    /**
     * 处理语音识别相关的消息
     */
    public void handleRecognizeMessage(WebView webView, ReceiveMessage.ContentBean contentBean) {
        // Logs the type and content joined together, or "null" when no content bean was given.
        HXLog.logLogger().i(logTag, "aiFinDVoiceRecognize()\t" + (contentBean != null ? contentBean.getType() + contentBean.getContent() : "null"));
        if (contentBean == null) {
            return;
        }
        // Types other than the four handled here are ignored without a reply.
        switch (contentBean.getType()) {
            case START:
                startVoiceRecognize();
                break;
            case STOP:
                stopVoiceRecognize();
                break;
            case "cancel":
                cancelVoiceRecognize();
                break;
            case "checkMicroPermission":
                checkMicroPermission();
                break;
            default:
        }
    }

    /**
     * Built lazily on the first start and kept for the life of the instance. stop and cancel do
     * nothing while it is still null.
     */
    private SpeechRecognizer recognizer = null;


    /**
     * 更新语音助手启动状态。
     *
     * @param status 1表示启动成功。0表示启动失败。
     */
    private void reportStartUpStatus(String status) {
        // Sends "1" or "0" as an AiFinDVoiceRecognizeStartUp event, in the same way as
        // reportSpeechStatus.
        HXLog.logLogger().i(logTag, "updateVoiceRecognizeStartUpStatus()\t" + status);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            VASdkManager.getInstance().sendEvent(VASdkManager.wrapMessage("AiFinDVoiceRecognizeStartUp", jsonObject), VoiceAssistantSDK.pageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查麦克风权限
     */
    private void checkMicroPermission() {
        HXLog.logLogger().i(logTag, "aiFinDVoiceRecognizeCheckMicroPermission()");
        // On API 23 and later, a missing RECORD_AUDIO grant makes this ask the user through the
        // current activity and report the outcome. On older versions, or when the permission is
        // already granted, it reports "1" straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !RuntimePermissionUtil.hasPermission(HXCommonContext.getAppContext(), Manifest.permission.RECORD_AUDIO)) {
            SimpleCheckPermissions.Companion.getInstance().requestRecordAudioPermission(MiddlewareProxy.getCurrentActivity2(), MiddlewareProxy.getCurrentActivity2().getResources().getString(R.string.voice_permission_tip), new SimpleCheckPermissions.OnRequestListener() {
                @Override
                public boolean onSuccess(boolean isFirstTime) {
                    reportMicroPermission(STATUS_ON);
                    return true;
                }

                @Override
                public boolean onFailed(boolean isDenyForever) {
                    reportMicroPermission(STATUS_OFF);
                    return false;
                }
            });
        } else {
            reportMicroPermission(STATUS_ON);
        }
    }

    /**
     * 开始语音识别 包含权限的检查
     */
    private void startVoiceRecognize() {
        // Posted to the main thread, so the permission request and the recognizer start happen
        // there whatever thread delivered the message.
        GlobalHandler.runOnMain(() -> {
            checkPermissionAndStart();
        });
    }

    /**
     * 开始语音识别
     */
    private void startVoiceRecognizeInner() {
        HXLog.logLogger().i(logTag, "aiFinDVoiceRecognizeStartInner()");
        // First-call setup: the VAD timeouts are set once on the shared evaluator with the values
        // 6 and 2, and the result listener is attached once. Later starts reuse both.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.getInstance(HXCommonContext.getAppContext());
            SpeechEvaluator speechEvaluator = SpeechEvaluator.getInstance();
            speechEvaluator.setVadTimeout("vad_bos", 6);
            speechEvaluator.setVadTimeout("vad_eos", 2);
            // Final text is reported as "all" and partial text as "realTime". An error reports
            // start-up status "0", end of speech reports "1", and volume changes are only logged.
            recognizer.setRecognitionListener(new RecognitionListener() {
                @Override
                public void onResult(RecognizeResult recognizeResult) {
                    // A null RecognizeResult leaves result null, and reportRecognizeResult is
                    // still called with it.
                    String result = null;
                    if (recognizeResult != null) {
                        result = recognizeResult.getResult();
                    }
                    HXLog.logLogger().d(logTag, "onResult()\t" + result);
                    reportRecognizeResult(RESULT_TYPE_ALL, result);
                }

                @Override
                public void onPartialResult(String result) {
                    HXLog.logLogger().d(logTag, "onCurrentResult()\t" + result);
                    reportRecognizeResult(RESULT_TYPE_REAL_TIME, result);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    HXLog.logLogger().d(logTag, "onError()\t" + errorCode + "\t" + errorMsg);
                    reportStartUpStatus(STATUS_OFF);
                }

                @Override
                public void onEndOfSpeech() {
                    HXLog.logLogger().i(logTag, "onStartOfSpeech()");
                    reportStartUpStatus(STATUS_ON);
                }

                @Override
                public void onVolumeChanged(int volume) {
                    HXLog.logLogger().i(logTag, "onEndOfSpeech()\t" + volume);
                }
            });
        }

        try {
            // An exception from start is only logged, and no start-up status event is sent for it.
            recognizer.start();
        } catch (Exception e) {
            HXLog.logLogger().w(logTag, "aiFinDVoiceRecognizeStartInner() Exception:" + e.toString());
        }
    }

    /**
     * 停止语音识别
     */
    private void stopVoiceRecognize() {

        HXLog.logLogger().i(logTag, "aiFinDVoiceRecognizeStop()");
        if (recognizer != null) {
            try {
                // As with start, a failing stop is logged and otherwise swallowed.
                recognizer.stop();
            } catch (Exception e) {
                HXLog.logLogger().w(logTag, "aiFinDVoiceRecognizeStop() Exception:" + e.toString());
            }
        }
    }

    /**
     * 语音识别取消
     */
    private void cancelVoiceRecognize() {
        HXLog.logLogger().i(logTag, "aiFinDVoiceRecognizeCancel()");
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    private void checkPermissionAndStart() {
        // Follows the same permission flow as checkMicroPermission, but starts recognition on a
        // grant. A denial is only logged and sends no event to the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !RuntimePermissionUtil.hasPermission(HXCommonContext.getAppContext(), Manifest.permission.RECORD_AUDIO)) {
            SimpleCheckPermissions.Companion.getInstance().requestRecordAudioPermission(MiddlewareProxy.getCurrentActivity2(), MiddlewareProxy.getCurrentActivity2().getResources().getString(R.string.voice_permission_tip), new SimpleCheckPermissions.OnRequestListener() {
                @Override
                public boolean onSuccess(boolean isFirst) {
                    HXLog.logLogger().i(logTag, "aiFinDVoiceRecognizeStart()\tonSuccess()");
                    startVoiceRecognizeInner();
                    return true;
                }

                @Override
                public boolean onFailed(boolean isFirst) {
                    HXLog.logLogger().i(logTag, "aiFinDVoiceRecognize()\tonFailed()");
                    return false;
                }
            });

        } else {
            startVoiceRecognizeInner();
        }
    }

    private void showPermissionDialog() {
        // Returns without showing anything when there is no current activity or it is finishing,
        // because a dialog needs a live window.
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).
                setTitle(com.evtanix.ifind.weituo.R.string.qrcode_notification)
                .setMessage(R.string.voice_permission_tip)
                .setPositiveButton(com.evtanix.ifind.weituo.R.string.voice_assistant_positive_button_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button asks for RECORD_AUDIO again with an empty callback,
                        // so its outcome is not reported anywhere.
                        PermissionRequestManager.getInstance().requestPermission(MiddlewareProxy.getCurrentActivity2(), Manifest.permission.RECORD_AUDIO, (requestCode, permissions) -> {

                        });
                    }
                })
                .setNegativeButton(com.evtanix.ifind.weituo.R.string.voice_assistant_positive_button_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * 显示语音识别弹框
     */
    final void showPopWindow(WebView webView) {

        // Each call builds a new window, which replaces the popWindow field. The transparent
        // background and outside-touch setting let taps outside reach the window. It is anchored
        // at the bottom of the given WebView and then starts recognition itself.
        popWindow = new VoiceRecognizePopWindow(webView.getContext());
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setOutsideTouchable(true);
        popWindow.setAnimationStyle(R.style.PushUpInAnimation);
        popWindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);

        popWindow.startRecognition();
    }

    /**
     * Returns the window made by the latest showPopWindow call, or null if none has been shown.
     */
    public VoiceRecognizePopWindow getPopWindow() {
        return popWindow;
    }

    /**
     * 检查麦克风权限，有权限时显示语音识别弹框
     */
    public void showPopWindowWithPermission(WebView webView) {
        // Uses the same permission flow as checkPermissionAndStart, run on the main thread, but
        // shows the recognition window on a grant. A denial does nothing.
        GlobalHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !RuntimePermissionUtil.hasPermission(HXCommonContext.getAppContext(), Manifest.permission.RECORD_AUDIO)) {
                    SimpleCheckPermissions.Companion.getInstance().requestRecordAudioPermission(MiddlewareProxy.getCurrentActivity2(), MiddlewareProxy.getCurrentActivity2().getResources().getString(R.string.voice_permission_tip), new SimpleCheckPermissions.OnRequestListener() {
                        @Override
                        public boolean onSuccess(boolean isFirstTime) {

                            showPopWindow(webView);
                            return true;
                        }

                        @Override
                        public boolean onFailed(boolean isDenyForever) {
                            return false;
                        }
                    });
                } else {
                    showPopWindow(webView);
                }
            }
        });
    }

    private void reportMicroPermission(String status) {
        // Sends "1" or "0" as an AiFinDVoiceRecognizeMicroPermission event.
        HXLog.logLogger().i(logTag, "updateVoiceRecognizeMicroPermission()\t" + status);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            VASdkManager.getInstance().sendEvent(VASdkManager.wrapMessage("AiFinDVoiceRecognizeMicroPermission", jsonObject), VoiceAssistantSDK.pageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报识别结果
     *
     * @param type   all：全部的识别结果，realTime：实时识别结果。
     */
    private void reportRecognizeResult(String type, String result) {
        // org.json's put removes the key when given a null value, so a null result produces an
        // event with no "text" field at all rather than an empty string.
        HXLog.logLogger().i(logTag, "updateVoiceRecognizeResult()\t" + type + "\t" + result);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resultType", type);
            jsonObject.put("text", result);
            VASdkManager.getInstance().sendEvent(VASdkManager.wrapMessage("AiFinDVoiceRecognizeResult", jsonObject), VoiceAssistantSDK.pageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
