/*
 * Drives one speech-recognition round: it records from the microphone, streams the recording to a
 * remote session, and reports results and errors back to a RecognitionListener. start() checks the
 * microphone and network, resets any earlier round and wires its callbacks into
 * CommunicationService. It then starts recording. Once the session opens and a decoding token
 * arrives, the recorded file is streamed and periodic partial-result requests begin. Recording
 * ends by silence detection, speech timeout, stop() or an error, and a recognize timeout then
 * waits for the final result. All listener callbacks go through a main-looper Handler, so timer
 * and network threads never call the listener directly.
 */
package com.zenvivo.recognize.library.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenvivo.recognize.library.RecognitionListener;
import com.zenvivo.recognize.library.SpeechEvaluator;
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;
import com.zenvivo.recognize.library.bean.StatusInfo;
import com.zenvivo.recognize.library.command.CommandSender;
import com.zenvivo.recognize.library.callback.RecognizeCallback;
import com.zenvivo.recognize.library.callback.StateListener;
import com.zenvivo.recognize.library.util.Logger2;
import com.zenvivo.recognize.library.util.NetUtil;
import com.zenvivo.recognize.library.jni.NativeNoiseSup;
import com.zenvivo.recognize.library.network.NetworkStateListener2;
import com.zenvivo.recognize.library.network.NetworkStatusReceiver;
import com.zenvivo.recognize.library.session.CommunicationService;
import com.zenvivo.recognize.library.session.listener.ConnectionCallback;
import com.zenvivo.recognize.library.session.auth.AuthState2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音识别实现类
 */

public class RecognitionController implements RecorderListener {

    private Context context;
    /**
     * Static, so one flag is shared by every instance; it stops a late token grant or a pending
     * restart from resuming a round after cancel().
     */
    private boolean isReady = false;
    private SilenceDetector silenceDetector;//语音端点检测
    private AudioRecorder audioCapture;//麦克风录音
    private FileAudioSender session;//文件读取与数据传输
    private SpeechEvaluator evaluator;
    private RecognitionListener listener;
    public static boolean isCanceled = false;//是否已取消
    private boolean isRecording;//是否正在录音
    private Timer speechTimeoutTimer;   //录音倒计时
    private TimerTask speechTimeoutTask;//录音倒计时
    private Timer recognizeTimeoutTimer;//识别倒计时
    private TimerTask recognizeTimeoutTask;//识别倒计时
    private Timer requestTimer;//当前结果请求定时器
    private TimerTask requestTask;//当前结果请求定时器

    /**
     * Bound to the main looper, so listener methods always run on the main thread even when
     * messages come from Timer threads or session callbacks. Codes: 0 is the final result, 1 is
     * partial text, 2 carries the stop status, 3 marks the recorder start, and 4, 8 and 16 are
     * errors.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    RecognizeResult mRecognizeResult = (RecognizeResult) msg.obj;
                    if (listener != null) {
                        listener.onResult(mRecognizeResult);
                    }
                    break;
                case 1:
                    String mRegionResult = (String) msg.obj;
                    if (listener != null) {
                        listener.onPartialResult(mRegionResult);
                    }
                    break;
                case 4:
                    StatusInfo statusInfo = (StatusInfo) msg.obj;
                    if (listener != null) {
                        listener.onError(statusInfo.getStatus(), statusInfo.getMessage());
                    }
                    break;
                case 3:
                    Logger2.info("录音正常开始");
                    if (listener != null) {
                        listener.onEndOfSpeech();
                    }
                    break;
                case 2:
                    Logger2.info("录音已停止");
                    StatusInfo status = (StatusInfo) msg.obj;
                    if (listener != null) {
                        listener.onVolumeChanged(status.getStatus());
                    }
                    break;
                case 16:
                    String connectFail = (String) msg.obj;
                    if (listener != null) {
                        // Code 16 carries only a message string, so it reports with the fixed code
                        // -2106.
                        listener.onError(-2106, connectFail);
                    }
                    break;
                case 8:
                    StatusInfo statusInfo1 = (StatusInfo) msg.obj;
                    if (listener != null) {
                        listener.onError(statusInfo1.getStatus(), statusInfo1.getMessage());
                    }
                    break;
            }
        }
    };

    private ConnectionCallback sessionListener = new ConnectionCallback() {
        @Override
        public void onStart() {
            // Step one after the session opens: it asks for a decoding token in the configured
            // language, and the reply arrives at tokenListener.
            CommandSender.requestToken(evaluator.getLanguageCode());
        }

        @Override
        public void onStop() {

        }

    };

    private StateListener tokenListener = new StateListener() {
        @Override
        public void onStart(int status) {
            Logger2.debug("获得解码令牌");
            // A token can arrive after cancel(); returning here keeps streaming from restarting on
            // a dead round.
            if (isCanceled) {
                return;
            }

            Logger2.error("sIsCanceled  " + isCanceled);
            startDecoding();
        }

        @Override
        public void onStop(int status) {
            // -2101 means authorization failed; everything is torn down before the error is posted
            // with code 4. Status 2 means the request is queued, so it is only logged and the
            // round keeps waiting.
            if (status == -2101) {
                Logger2.error("权限验证未通过");
                cancel();
                postResult(4, status, "权限验证未通过");
            } else if (status == 2) {
                Logger2.error("获取解码令牌排队中");
            }
        }
    };

    private RecognizeCallback resultListener = new RecognizeCallback() {
        @Override
        public void onText(String text) {
            Logger2.debug("当前识别结果：" + text);
            sendMessage(1, text);
        }

        @Override
        public void onRecognizeResult(RecognizeResult result) {
            Logger2.debug("识别结果：" + result);
            // The final result ends the round: the recognize timeout is disarmed so it cannot fire
            // code 16 afterwards, then the session is closed and authorization cleared.
            sendMessage(0, result);
            cancelRecognizeTimeout();
            CommandSender.closeSession(0);
            AuthState2.setAuthorized(false);
        }

        @Override
        public void onError(int errorCode, String msg) {
            Logger2.error("onHotWordError " + errorCode + "   " + msg);
            cancel();
            postResult(8, errorCode, msg);
        }
    };

    private FileAudioSender.OnSendFinishedListener finishCallback = new FileAudioSender.OnSendFinishedListener() {
        // Runs when FileAudioSender has sent the whole file; it signals end of speech to the
        // server and then deletes the local recording.
        public void onFinished() {
            CommandSender.sendEndOfSpeech();
            audioCapture.deleteFile();
        }
    };

    private SilenceDetector.SilenceListener vadListener = new SilenceDetector.SilenceListener() {
        @Override
        public void onVoiceActive() {

        }

        @Override
        public void onSilenceTimeout(int state) {
            // Silence timeout states from SilenceDetector (21, 22 or 25) pass straight through as
            // the code-2 status.
            stopRecording();
            postResult(2, state, "结束录音");
        }
    };

    private NetworkStateListener2 networkListener = new NetworkStateListener2() {
        @Override
        public void onNetworkConnected() {

        }

        @Override
        public void onNetworkDisconnected() {
            // Disconnects while idle are ignored; only an active recording is cancelled and
            // reported as -2001.
            if (isRecording) {
                Logger2.error("网络连接不可用");
                cancel();
                postResult(8, -2001, "网络连接不可用");
            }
        }
    };

    public RecognitionController(Context context) {
        this.context = context;
        // 初始化各个模块
        silenceDetector = new SilenceDetector();
        audioCapture = new AudioRecorder(context, this.silenceDetector);
        session = new FileAudioSender();
        evaluator = SpeechEvaluator.getInstance();
        // Registers with the shared network receiver so a dropped connection can abort a
        // recording.
        NetworkStatusReceiver.getInstance().addListener(networkListener);
    }


    /**
     * 开启语音端点检测
     */
    private void startVad() {
        Logger2.info("VADCanUse -> " + NativeNoiseSup.isLoaded);
        // VAD runs only when the native noise library loaded and the evaluator's isPunctuation()
        // is true; otherwise only the speech timeout ends recording on its own. Called after
        // isRecording is set, so the detector is enabled with true.
        if (NativeNoiseSup.isLoaded && evaluator.isPunctuation()) {
            silenceDetector.setListener(vadListener);
            silenceDetector.setELocalEpEnable(isRecording);
            silenceDetector.start();
        }
    }

    private void postResult(int what, int status, String message) {
        StatusInfo statusInfo = new StatusInfo();
        statusInfo.setStatus(status);
        statusInfo.setMessage(message);
        sendMessage(what, statusInfo);
    }

    private void sendMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        Logger2.error("startRecording");
        // Set first so startVad passes true to the detector and startDecoding can tell the sender
        // recording is still live.
        isRecording = true;
        audioCapture.setListener(this);
        audioCapture.start();
        startVad();
        startSpeechTimeout();
        // Clears any recognize timeout left from a previous round, because startRecognizeTimeout
        // refuses to arm while an old timer exists.
        cancelRecognizeTimeout();
    }

    private void stopRecording() {
        Logger2.error("stopRecording");
        silenceDetector.stop();
        audioCapture.stop();
        // Tells the sender the file has stopped growing, so it can finish and trigger
        // finishCallback.
        session.setRecording(false);
        silenceDetector.setELocalEpEnable(false);
        cancelResultRequest();
        cancelSpeechTimeout();
        // Arms the wait for the final result once no more audio will come; isRecording is cleared
        // last.
        startRecognizeTimeout();
        isRecording = false;
    }

    //请求当前结果
    private synchronized void startResultRequest() {
        // Mode is the polling period in seconds, and 0 or less disables polling. With mode 2 a
        // request goes out immediately and then every 2000 ms until cancelResultRequest. It only
        // starts while recording, because a token granted after recording ended needs no partial
        // results.
        if (evaluator.getMode() > 0 && isRecording) {
            Logger2.error("请求当前识别结果");
            requestTimer = new Timer();
            requestTask = new TimerTask() {
                @Override
                public void run() {
                    Logger2.error("startInstanceRequest 请求当前识别结果");
                    CommandSender.requestRecognizeResult();
                }
            };
            long instanceTimeMs = evaluator.getMode() * 1000;
            requestTimer.scheduleAtFixedRate(requestTask, 0, instanceTimeMs);
        }

    }

    //录音超时检测
    private synchronized void startSpeechTimeout() {
        // Skipped after cancel() so a cancelled round does not arm a timer that would later call
        // stopRecording.
        if (isCanceled) {
            return;
        }
        Logger2.error("录音超时检测");
        speechTimeoutTimer = new Timer();
        speechTimeoutTask = new TimerTask() {
            @Override
            public void run() {
                Logger2.error("录音超时");
                stopRecording();
                // Runs on the Timer thread; status 23 marks this timeout path, unlike 24 for a
                // manual stop().
                postResult(2, 23, "结束录音");
            }
        };
        // Configured in seconds; for example 10 becomes a 10000 ms one-shot limit on recording
        // length.
        long speechTimeoutMs = evaluator.getVadTimeout("key_speech_timeout") * 1000;
        speechTimeoutTimer.schedule(speechTimeoutTask, speechTimeoutMs);
    }

    //识别超时检测
    private synchronized void startRecognizeTimeout() {
        // Guard so repeated stopRecording calls, from VAD, timeout and stop() racing, arm only one
        // timer.
        if (recognizeTimeoutTimer != null) {
            Logger2.error("startRecognizeTask return");
            return;
        }
        Logger2.error("识别超时检测");
        recognizeTimeoutTimer = new Timer();
        recognizeTimeoutTask = new TimerTask() {
            @Override
            public void run() {
                Logger2.error("网络请求超时");
                sendMessage(16, "网络请求超时");
                // cancel() already clears the recognize timer; the second call then finds both
                // fields null and does nothing.
                RecognitionController.this.cancel();
                cancelRecognizeTimeout();
            }
        };
        // getMaxDuration() is in seconds; for example 15 gives 15000 ms between the end of
        // recording and code 16.
        int recognizeTimeoutMs = evaluator.getMaxDuration() * 1000;
        recognizeTimeoutTimer.schedule(recognizeTimeoutTask, recognizeTimeoutMs);
    }


    /**
     * Each cancel helper nulls its fields so it can be called any number of times, and so the
     * start helpers see a fresh state.
     */
    private synchronized void cancelResultRequest() {
        if (requestTask != null) {
            Logger2.error("停止请求当前识别结果");
            requestTask.cancel();
            requestTask = null;
        }
        if (requestTimer != null) {
            requestTimer.cancel();
            requestTimer = null;
        }
    }


    private synchronized void cancelSpeechTimeout() {
        if (speechTimeoutTask != null) {
            Logger2.error("停止检测录音超时");
            speechTimeoutTask.cancel();
            speechTimeoutTask = null;
        }
        if (speechTimeoutTimer != null) {
            speechTimeoutTimer.cancel();
            speechTimeoutTimer = null;
        }
    }

    private synchronized void cancelRecognizeTimeout() {
        if (recognizeTimeoutTask != null) {
            Logger2.error("停止检测识别超时");
            recognizeTimeoutTask.cancel();
            recognizeTimeoutTask = null;
        }
        if (recognizeTimeoutTimer != null) {
            recognizeTimeoutTimer.cancel();
            recognizeTimeoutTimer = null;
        }
    }

    /**
     * 发送数据
     */
    private void startDecoding() {
        // Streams the file the recorder is writing; the recording flag lets the sender follow a
        // file that may still grow. Result polling starts only now, once the token is held.
        session.setFile(audioCapture.getFile());
        session.setListener(finishCallback);
        session.setRecording(isRecording);
        session.start();
        startResultRequest();
    }

    @Override
    public void onStarted() {
        // Posts code 3 on the recorder's start callback, then removes this object as the
        // recorder's listener.
        sendMessage(3, "");
        audioCapture.setListener(null);
    }

    /**
     * 设置给外部的回调
     */
    public void setListener(RecognitionListener listener) {
        this.listener = listener;
    }


    public void start() {
        // Rejects a second start while recording instead of restarting, reporting -2003 with code
        // 4.
        if (isRecording) {
            postResult(4, -2003, "语音麦克风正忙");
            return;
        }
        if (!NetUtil.isNetworkConnected(context)) {
            postResult(4, -2001, "网络连接不可用");
            return;
        }
        // Tears down any earlier round, which also sets isCanceled; it is cleared right after so
        // this round's callbacks are accepted.
        cancel();
        isCanceled = false;
        final CommunicationService communicationService = CommunicationService.getInstance();
        Logger2.error("communicationService == null -> " + (communicationService == null));
        // 如果已经有连接了，就直接开始录音，否则先建立连接
        if (communicationService != null) {
            // Callbacks are wired before the service is started so the session-open and token
            // events reach this controller.
            communicationService.setSessionCallback(sessionListener);
            communicationService.setResultListener(tokenListener);
            communicationService.setSessionListener(resultListener);
            Intent intent = new Intent(context, CommunicationService.class);
            intent.putExtra("connect_recognize_key", "connect_recognize_flag");
            try {
                context.startService(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger2.info("initConnect form Exception");
                // If the service cannot be started, connecting is triggered directly on the
                // existing instance.
                communicationService.startConnect();
            }
            startRecording();
        } else {
            Intent intent = new Intent(context, CommunicationService.class);
            try {
                context.startService(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // With no service instance yet, the service is started and start() retries after 270
            // ms on the main thread. The retry is dropped if cancel() ran in the meantime, and it
            // repeats until an instance exists.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 尝试重新连接
                    Logger2.info("尝试重启");
                    if (!isCanceled) {
                        Logger2.info("尝试重启 startRecord");
                        start();
                    }
                }
            }, 270);
        }
    }

    public void stop() {
        // Only an active recording can be stopped; a stop after silence or a timeout already ended
        // recording is ignored.
        if (!isRecording) {
            Logger2.error("stopRecord return");
            return;
        }
        stopRecording();
        postResult(2, 24, "结束录音");
    }

    /**
     * Full teardown that is safe to repeat: recorder, file, sender, detector, all three timers and
     * the remote session. isCanceled is set last so that late token grants and pending restarts
     * are ignored.
     */
    public void cancel() {
        Logger2.error("取消了本次錄音");
        audioCapture.stop();
        audioCapture.deleteFile();
        session.stop();
        silenceDetector.stop();
        cancelResultRequest();
        cancelSpeechTimeout();
        cancelRecognizeTimeout();
        CommandSender.closeSession(0);
        AuthState2.setAuthorized(false);
        isRecording = false;
        isCanceled = true;
    }

    public double getVolume() {
        return audioCapture.getVolume();
    }

    @Override
    public void onError(int errorCode, String msg) {
        Logger2.error("onAudioError");
        cancel();
        postResult(8, errorCode, msg);
        audioCapture.setListener(null);
    }
}
