/*
 * Drives long-form speech recognition by recording audio into a queue of files, sending each file
 * over its own recognition session, and forwarding results to a RecognitionListener on the main
 * thread. startRecord gets a CommunicationService instance, registers the token, auth and network
 * callbacks, then either records live or, when realtime mode is off, reads back PCM that the
 * caller pushes through writeAudioData. Each token grant in authCallback sends the head file from
 * the queue. Each final result in resultCallback removes that file, shifts its timestamps by the
 * running audioTimeSum, closes the session and reconnects if more files wait. Three timers bound
 * the work: a periodic intermediate-result poll, a total recording budget, and a wait for the
 * final result after audio ends. Every listener callback goes through postMessage to
 * resultHandler, so timer and worker threads never call the listener directly.
 */
package com.zenvivo.recognize.library.longSpeech.mute;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenvivo.recognize.library.longSpeech.RecognitionListener;
import com.zenvivo.recognize.library.longSpeech.SpeechEvaluator;
import com.zenvivo.recognize.library.longSpeech.bean.ErrorInfo2;
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;
import com.zenvivo.recognize.library.longSpeech.listener.RecognizeListener;
import com.zenvivo.recognize.library.longSpeech.listener.SpeechStateListener;
import com.zenvivo.recognize.library.longSpeech.network.NetworkListener;
import com.zenvivo.recognize.library.longSpeech.network.NetworkStatusReceiver;
import com.zenvivo.recognize.library.longSpeech.request.SpeechRequests;
import com.zenvivo.recognize.library.longSpeech.session.CommunicationService;
import com.zenvivo.recognize.library.longSpeech.session.auth.SessionAuthState;
import com.zenvivo.recognize.library.longSpeech.session.status.SessionCallback;
import com.zenvivo.recognize.library.longSpeech.util.CommonUtils2;
import com.zenvivo.recognize.library.longSpeech.util.JsonUtils2;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LongSpeechRecognizer implements RecordListener {

    /**
     * Static, so it is shared by all instances; cancelRecord sets it and startRecord clears it,
     * and while it is set, token grants and new record timeouts are ignored.
     */
    public static boolean sRecordCancelled;
    private Context context;

    private AudioRecorder audioRecorder;
    private AudioFileSender fileSender;
    private SpeechEvaluator evaluator;
    private final NetworkStatusReceiver networkReceiver;

    /**
     * The same MuteChecker is handed to the AudioRecorder in the constructor; its time map holds
     * per-file mute durations keyed by file path, which are folded into audioTimeSum.
     */
    private MuteChecker muteTimeTracker;


    //当前 ASR 请求的定时器
    private Timer resultRequestTimer;
    private TimerTask resultRequestTask;

    //录音超时定时器
    private Timer recordTimeoutTimer;
    private TimerTask recordTimeoutTask;

    private Timer recognizeTimeoutTimer;
    private TimerTask recognizeTimeoutTask;

    private boolean recording;
    /**
     * token获取控制
     */
    private boolean tokenFetched = false;

    /**
     * Chosen before startRecord, which branches on it: true records from the recorder directly,
     * false reads PCM supplied through writeAudioData on a background thread and delays each file
     * send by 500 ms.
     */
    private boolean realtimeMode = true;

    /**
     * 是否收到了第一个解码令牌
     */
    private boolean firstResultReceived = false;

    /**
     * Running offset added to every result's timestamps; it grows by each final result's "tl"
     * field, by mute times, and by dropped files on network loss, and is reset only by
     * cancelRecord.
     */
    private int audioTimeSum = 0;

    /**
     * Remaining recording budget in milliseconds; it is first set from the "key_speech_timeout"
     * setting, then replaced by the server's max on the first token grant, and shrunk on each
     * resume.
     */
    private long totalAudioTime = 0;
    private long recordStartTime = 0;
    private long pauseTime = 0;
    /**
     * 网络断开的时间，网络连接后，此值变成 0
     */
    private long networkDisconnectedTime = 0;


    private RecognitionListener listener;



    /**
     * 所有回调方法都在主线程中执行
     */
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message codes come from postMessage and postErrorResult: 0 final result, 1
            // intermediate text, 2 recording stopped (code 23 on timeout, 24 on stopRecord), 3 new
            // file name, 5 from pauseRecord, 6 from resumeRecord, 4 and 8 errors carrying
            // ErrorInfo2, and 16 the recognize timeout reported as -2106.
            switch (msg.what) {
                case 0:
                    Logger2.debug("最终识别结果");
                    RecognizeResult res = (RecognizeResult) msg.obj;
                    if (listener != null) {
                        listener.onResult(res);
                    }

                    break;
                case 1:
                    Logger2.debug("当前识别结果");
                    String current = (String) msg.obj;
                    if (listener != null) {
                        listener.onIntermediateResult(current);
                    }

                    break;
                case 2:
                    Logger2.debug("录音已停止");
                    Logger2.error("FinalRecordingFile -> " + audioRecorder.getPcmFile());
                    ErrorInfo2 info = (ErrorInfo2) msg.obj;
                    if (listener != null) {
                        listener.onProgress(info.getCode());
                    }
                    break;
                case 3:
                    Logger2.debug("录音正常开始");
                    String fileName = (String) msg.obj;
                    if (listener != null) {
                        listener.onSentence(fileName);
                    }

                    break;
                case 5:
                    Logger2.debug("识别暂停");
                    if (listener != null) {
                        listener.onStart();
                    }
                    break;

                case 6:
                    Logger2.debug("识别恢复");
                    if (listener != null) {
                        listener.onStop();
                    }
                    break;
                case 4:
                case 8:
                    ErrorInfo2 info0 = (ErrorInfo2) msg.obj;
                    if (listener != null) {
                        listener.onError(info0.getCode(), info0.getMsg());
                    }
                    break;

                case 16:
                    String obj = (String) msg.obj;
                    if (listener != null) {
                        listener.onError(-2106, obj);
                    }
                    break;
            }
        }
    };

    /**
     * Path of the file whose final result was last received; its mute time is added to
     * audioTimeSum on the next token grant, or in stopRecord when no files remain.
     */
    private String removePath = "";


    /**
     * Receives recognition output for the current session; each final result ends that session, so
     * every queued file is recognized over a fresh connection.
     */
    private RecognizeListener resultCallback = new RecognizeListener() {

        private void dealResultAndSendMessage(RecognizeResult result) {
            Logger2.debug("MySpeechRecognizer dealResultAndSendMessage mIsRecording ->" + recording);
            Logger2.debug("MySpeechRecognizer dealResultAndSendMessage AudioDataQueue.getInstance().isEmpty() ->" + audioRecorder.getFileQueue().isEmpty());
            // The result counts as the last one only when recording has stopped and no files
            // remain queued; in non-realtime mode all remaining mute durations are then added to
            // the offset.
            if (!recording && audioRecorder.getFileQueue().isEmpty()) {
                result.setFinished(true);
                if (!realtimeMode) {
                    Set<Map.Entry<String, Integer>> entries = muteTimeTracker.getTimeMap().entries();
                    for (Map.Entry<String, Integer> stringIntegerEntry : entries) {
                        Logger2.debug("MySpeechRecognizer dealResultAndSendMessage stringIntegerEntry ->" + stringIntegerEntry.getKey());
                        Logger2.debug("MySpeechRecognizer dealResultAndSendMessage stringIntegerEntry ->" + stringIntegerEntry.getValue());
                        audioTimeSum += stringIntegerEntry.getValue();
                    }
                }
            }

            // Timestamps are shifted by the offset before this result's own length is added. For
            // example, with audioTimeSum 3000 and tl 2000, the timestamps move by 3000 and
            // realTotal becomes "5000".
            String realtimeResult = JsonUtils2.shiftTimestamps(result.getResult(), audioTimeSum);
            //累加音频长度
            int tl = JsonUtils2.getIntField(result.getResult(), "tl");
            audioTimeSum += tl;
            realtimeResult = JsonUtils2.putStringField(realtimeResult, "realTotal", String.valueOf(audioTimeSum));
            Logger2.debug("MySpeechRecognizer dealResultAndSendMessage realResult ->" + realtimeResult);
            result.setResult(realtimeResult);
            Logger2.debug("MySpeechRecognizer dealResultAndSendMessage result ->" + result);
            Logger2.debug("MySpeechRecognizer dealResultAndSendMessage mAudioTimeSum ->" + audioTimeSum);
            postMessage(0, result);

        }

        @Override
        public void onError(int code, String msg) {
            Logger2.error("onError " + code + "   " + msg);
            // The error reaches the listener as code 8 before the session is torn down, so the
            // listener sees it even if reconnecting fails.
            postErrorResult(8, code, msg);
            //出错时，停止发送数据
            fileSender.stop();
            //关闭 session
            SpeechRequests.closeSession(0);
            tokenFetched = false;
            SessionAuthState.setAuthorized(false);
            stopResultRequest();
            // Opens a new connection only when files are still queued and recording is not paused,
            // so the remaining audio can still be recognized after a server error.
            continueSendAudio();
        }

        @Override
        public void onIntermediateResult(String result) {
            Logger2.debug("MySpeechRecognizer onCurrentResult mAudioTimeSum ->" + audioTimeSum);
            Logger2.info("当前识别结果：" + result);
            String s = JsonUtils2.shiftTimestamps(result, audioTimeSum);
            Logger2.info("处理后的当前识别结果：" + s);
            postMessage(1, s);
        }

        @Override
        public void onResult(RecognizeResult result) {
            Logger2.info("识别结果：" + result);
            Logger2.debug("MySpeechRecognizer onResult mAudioTimeSum ->" + audioTimeSum);
            // The head file is removed here rather than when sending, because sendRecordingFile
            // only peeks; the removed path is kept so its mute time is added later.
            removePath = audioRecorder.getFileQueue().poll(recording);
            dealResultAndSendMessage(result);
            stopRecognizeTimeout();
            stopResultRequest();
            Logger2.info("onResult closeSession");
            SpeechRequests.closeSession(0);
            tokenFetched = false;
            SessionAuthState.setAuthorized(false);
            // Reconnects for the next queued file; the new session's token grant then triggers the
            // next send.
            continueSendAudio();

        }
    };
    /**
     * token 获取结果回调
     */
    private SessionCallback tokenCallback = new SessionCallback() {
        @Override
        public void onSuccess() {
            // Clearing the flag on success allows a later failure to request a token again.
            tokenFetched = false;
        }

        @Override
        public void onFailure() {
            // Allows at most one requestToken call until onSuccess or a state reset clears the
            // flag, so repeated failures do not flood token requests.
            if (tokenFetched) {
                Logger2.error("已经调用过 getToken");
                return;
            }
            tokenFetched = true;
            Logger2.error("mAlreadyGetToken = true;");
            SpeechRequests.requestToken();
        }
    };
    /**
     * 授权状态结果回调
     */
    private SpeechStateListener authCallback = new SpeechStateListener() {
        @Override
        public void onStateChanged(int state) {
            // -2101 means authorization was refused: everything is cancelled and the error is
            // posted as code 4; state 2 only means the request is waiting in a queue.
            if (state == -2101) {
                Logger2.error("权限验证未通过");
                cancelRecord();
                postErrorResult(4, state, "权限验证未通过");
                return;
            }

            if (state == 2) {
                Logger2.error("获取解码令牌排队中");
            }
        }

        @Override
        public void onRangeChanged(int min, int max) {
            Logger2.info("获得解码令牌");
            if (sRecordCancelled) {
                return;
            }
            // On the first grant of a recording, the local budget is replaced by the server's max,
            // given in seconds and multiplied by 1000. The old timer must be stopped first,
            // because startRecordTimeout does nothing while a timer exists.
            if (!firstResultReceived) {
                firstResultReceived = true;
                //授权通过，停止录音超时检测
                if (recordTimeoutTimer != null) {
                    stopRecordTimeout();
                }
                //读取 max，作为当前录音总时长
                totalAudioTime = max * 1000;
                //重新设置录音超时检测
                startRecordTimeout(totalAudioTime);
            }
            // Adds the mute time of the file whose result just arrived, then clears removePath so
            // the same duration cannot be added twice.
            Integer integer = muteTimeTracker.getTimeMap().removeMuteTime(removePath);
            removePath = "";
            if (integer != null) {
                Logger2.debug("MySpeechRecognizer muteTime ->" + integer);
                audioTimeSum += integer;
                Logger2.debug("MySpeechRecognizer onResult mAudioTimeSum ->" + audioTimeSum);
            }
            //发送录音文件
            int delay = 0;
            if (!realtimeMode) {
                //非实时模式下延迟发送数据
                delay = 500;
            }

            // Sending is posted to the main handler rather than run inline, which also applies the
            // 500 ms delay used in non-realtime mode.
            resultHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendRecordingFile();

                }
            }, delay);

        }

    };
    /**
     * 音频文件已发完后的回调
     */
    private AudioFileSender.SendCallback fileSendCallback = new AudioFileSender.SendCallback() {
        // Once the sender reports the file is done, the end marker tells the server to finalize,
        // and the recognize timeout starts waiting for that final result.
        @Override
        public void onFinished() {
            //音频文件发完后，发送 end
            SpeechRequests.sendAudioEnd();
            //启动超时检测器
            startRecognizeTimeout();

        }
    };
    /**
     * 获取录音进度源
     */
    private AudioFileSender.DataSource2 audioProgressSource = new AudioFileSender.DataSource2() {
        @Override
        public int remaining() {
            // Lets the sender see whether more files are queued, and, through isEnd, whether the
            // file now being written has been closed off.
            return audioRecorder.getFileQueue().size();
        }

        @Override
        public boolean isEnd() {
            return audioRecorder.getFileQueue().isTopFinished();
        }
    };
    /**
     * 静音检测回调
     */
    private MuteChecker.MuteCallback soundLevelCallback = new MuteChecker.MuteCallback() {

        // Both silence callbacks are empty, so silence detection only records mute durations into
        // the time map and never stops recording.
        @Override
        public void onSpeechResumed() {

        }

        @Override
        public void onSilenceTimeout(int time) {

        }
    };
    /**
     * 网络连接状态回调
     */
    private NetworkListener networkCallback = new NetworkListener() {
        @Override
        public void onNetworkConnected() {
            // Only the stale session and auth are reset here; a new connection is opened by
            // initConnection once onNewFile or continueSendAudio runs again.
            if (recording) {
                Logger2.error("网络连接恢复");
                SpeechRequests.closeSession(0);
                SessionAuthState.setAuthorized(false);
                audioRecorder.setMuteState(-1);
                audioRecorder.setEnabled(true);
                tokenFetched = false;
                networkDisconnectedTime = 0;
                Logger2.error("onNetworkConnected mAudioTimeSum " + audioTimeSum);
            }

        }

        @Override
        public void onNetworkDisconnected() {
            if (recording) {
                Logger2.error("网络连接断开");

                // Keeps the time of the first disconnect only; later disconnects before a
                // reconnect leave it unchanged.
                if (networkDisconnectedTime == 0) {
                    Logger2.debug("mNetworkDisconnectedTime = System.currentTimeMillis();");

                    networkDisconnectedTime = System.currentTimeMillis();
                }
                audioRecorder.setEnabled(false);
                postErrorResult(8, -2007, "网络异常，无法继续识别");
                // Audio queued during the outage is dropped, but its length is still added to the
                // offset so later timestamps stay aligned. Each file adds its byte length divided
                // by 32; for example, a 64000-byte file adds 2000.
                while (!audioRecorder.getFileQueue().isEmpty()) {
                    String file = audioRecorder.getFileQueue().poll(recording);
                    long length = new File(file).length();
                    audioTimeSum += length / (16 * 2);
                }
                // The mute map is cleared with the queue because its entries are keyed by the
                // dropped file paths.
                audioRecorder.getFileQueue().clear();
                muteTimeTracker.getTimeMap().clear();
                //关闭超时检测
                stopResultRequest();
                //停止数据发送
                fileSender.stop();
                Logger2.error("onNetworkDisconnected mAudioTimeSum " + audioTimeSum);
            }

        }
    };


    public LongSpeechRecognizer(Context context) {
        this.context = context;
        // The mute checker is created first because the recorder needs it to record mute times per
        // file.
        muteTimeTracker = new MuteChecker();
        audioRecorder = new AudioRecorder(context, muteTimeTracker);
        fileSender = new AudioFileSender();
        evaluator = SpeechEvaluator.getInstance();
        networkReceiver = NetworkStatusReceiver.getInstance();
    }
    /**
     * 启动当前识别结果的请求
     */
    private synchronized void startResultRequest() {
        // Synchronized and idempotent: a running poll timer is kept as is.
        if (resultRequestTimer != null) {
            Logger2.error("startInstanceRequest return");
            return;
        }
        //未启用当前结果反馈
        int asrType = evaluator.getAsrType();
        // An ASR type of zero or less turns intermediate results off, and polling starts only
        // while recording.
        if (asrType <= 0 || !recording) {
            return;
        }
        Logger2.error("请求当前识别结果");
        resultRequestTimer = new Timer();
        resultRequestTask = new TimerTask() {
            @Override
            public void run() {
                Logger2.error("startInstanceRequest 请求当前识别结果");
                SpeechRequests.requestResult();
            }
        };
        // The type gives the poll period in seconds, and the first request fires at once. For
        // example, type 2 sends requestResult at 0, 2000, 4000 ms and so on until
        // stopResultRequest.
        long delay = asrType * 1000;
        resultRequestTimer.scheduleAtFixedRate(resultRequestTask, 0, delay);
    }
    /**
     * 启动识别结果接收超时检测
     */
    private synchronized void startRecognizeTimeout() {
        if (recognizeTimeoutTimer != null) {
            Logger2.error("startRecognizeTask return");
            return;
        }
        // No timeout is started when the service's session 0 reports status 4.
        if (CommunicationService.getInstance() != null && CommunicationService.getInstance().getSessionStatus(0) == 4) {
            audioRecorder.getFileQueue().size();
            return;
        }
        //重新计时
        recognizeTimeoutTimer = new Timer();
        recognizeTimeoutTask = new TimerTask() {
            @Override
            public void run() {
                postMessage(16, "网络请求超时");
                stopRecognizeTimeout();
            }
        };
        // The record limit setting is in seconds; when the timer fires it reports code 16 and
        // clears itself so a later call can re-arm it.
        int recognizeTimeout = evaluator.getRecordLimit() * 1000;
        Logger2.error("识别超时检测 -> " + recognizeTimeout);
        recognizeTimeoutTimer.schedule(recognizeTimeoutTask, recognizeTimeout);
    }
    /**
     * 开始录音
     */
    private void startRecording() {
        Logger2.error("startRecording");
        // recording must be true before startSilenceDetect, which enables the mute checker from
        // this flag.
        recording = true;
        audioRecorder.setListener(this);
        audioRecorder.setMuteState(-1);
        audioRecorder.start();
        //开启静音检测
        startSilenceDetect();
        recordStartTime = System.currentTimeMillis();
        //重新设置录音超时检测
        long timeout = evaluator.getTimeout("key_speech_timeout") * 1000;
        // The timeout setting is in seconds and is converted to milliseconds; it also becomes the
        // budget that resumeRecord later reduces.
        totalAudioTime = timeout;
        Logger2.error("mCurrTotalAudioTime -> " + totalAudioTime);
        Logger2.error("delay -> " + timeout);
        startRecordTimeout(timeout);
        // A new recording cancels any wait for a previous final result.
        stopRecognizeTimeout();
    }
    private void sendRecordingFile() {
        //有新文件，就直接发送
        Logger2.debug("startSendRecordingFile getAudioDataQueue -> " + audioRecorder.getFileQueue());
        // Peeks only; the file stays at the head of the queue until its final result arrives in
        // onResult.
        String path = audioRecorder.getFileQueue().peek();
        Logger2.debug("startSendRecordingFile -> " + path);
        if (path == null) {
            Logger2.debug("startSendRecordingFile return");
            return;
        }


        fileSender.setFile(new File(path));
        fileSender.setCallback(fileSendCallback);
        fileSender.setDataSource(audioProgressSource);
        //只有正在录音，才需要一直发送文件
        fileSender.setLoop(recording);
        // Intermediate-result polling starts with the first send; startResultRequest does nothing
        // if polling is already running.
        fileSender.start();
        startResultRequest();
    }
    /**
     * 开启静音检测
     */
    private void startSilenceDetect() {
        //静音检测
        if (evaluator.isSilenceEnabled()) {
            muteTimeTracker.setCallback(soundLevelCallback);
            // The checker's enabled flag follows recording, so after stopRecording it stays off
            // until the next start.
            muteTimeTracker.setEnabled(recording);
            muteTimeTracker.startMuteCheck();
        } else {
            Logger2.debug("MySpeechRecognizer 2022/1/11 静音检测包关闭 ");

        }
    }
    /**
     * 停止当前识别结果的请求
     */
    private synchronized void stopResultRequest() {
        // Cancelling the task and the timer and nulling both lets startResultRequest create a
        // fresh pair next time.
        if (resultRequestTask != null) {
            Logger2.error("停止请求当前识别结果");
            resultRequestTask.cancel();
            resultRequestTask = null;
        }
        if (resultRequestTimer != null) {
            resultRequestTimer.cancel();
            resultRequestTimer = null;
        }
    }
    private synchronized void stopRecognizeTimeout() {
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
    private void stopRecording() {
        Logger2.error("stopRecording");
        recording = false;
        // Marking the top file finished lets the sender's data source report the end, so the last
        // file is closed off and the end marker is sent.
        audioRecorder.getFileQueue().setTopFinished(true);
        //静音检测
        muteTimeTracker.stopMuteCheck();
        audioRecorder.stop();
        fileSender.setLoop(false);

        muteTimeTracker.setEnabled(false);

        stopResultRequest();
        stopRecordTimeout();
        // After recording ends, the remaining work is waiting for results, so the recording budget
        // timer is replaced by the recognize timeout.
        startRecognizeTimeout();
        tokenFetched = false;
        audioRecorder.setListener(null);

        //移除监听
        networkReceiver.removeListener(networkCallback);

    }
    /**
     * 停止录音超时检测
     */
    private synchronized void stopRecordTimeout() {
        if (recordTimeoutTask != null) {
            Logger2.error("mTimeOutTask.scheduledExecutionTime(); -> " + recordTimeoutTask.scheduledExecutionTime());
            Logger2.error("停止检测录音超时");
            recordTimeoutTask.cancel();
            recordTimeoutTask = null;
        }
        if (recordTimeoutTimer != null) {
            recordTimeoutTimer.cancel();
            recordTimeoutTimer = null;
        }
    }
    /**
     * 停止识别
     */
    public void stopRecord() {
        // Ignored when not recording, so a second stop posts nothing.
        if (!recording) {
            Logger2.error("stopRecord return");
            return;
        }
        Logger2.error("stopRecord stopRecording");
        stopRecording();
        postErrorResult(2, 24, "结束录音");
        // With nothing queued, no further final result will come, so an empty final result is sent
        // with the accumulated realTotal to tell the listener the transcript is complete.
        if (audioRecorder.getFileQueue().isEmpty()) {

            if (!TextUtils.isEmpty(removePath)) {
                Logger2.debug("MySpeechRecognizer stopRecord mRemovePath ->" + removePath);
                Integer integer = muteTimeTracker.getTimeMap().removeMuteTime(removePath);
                removePath = "";
                if (integer != null) {
                    Logger2.debug("MySpeechRecognizer stopRecord muteTime ->" + integer);
                    audioTimeSum += integer;
                    Logger2.debug("MySpeechRecognizer stopRecord mAudioTimeSum ->" + audioTimeSum);
                }
            }
            // The synthetic result has no data and tl 0, so adding it does not change the offset.
            String concat = "{\"data\":[],\"tl\":0,\"type\":\"0\"}";
            concat = JsonUtils2.putStringField(concat, "realTotal", String.valueOf(audioTimeSum));
            postMessage(0, new RecognizeResult("", concat, true));
        }

    }

    @Override
    public void onFileCreated(String s) {
        postMessage(3, s);

        // In non-realtime mode each new file starts a worker that feeds the caller's PCM to the
        // recorder.
        if (!realtimeMode) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        writeAudioDataToItemFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            // shutdown lets the single worker thread end once its one task finishes.
            executor.shutdown();
        }
    }

    private void writeAudioDataToItemFile() throws IOException {

        // Reads in 12800-byte chunks; each chunk is copied to an array of exactly readLen bytes
        // before it is handed to dealRecordData.
        byte[] b = new byte[12800];
        Logger2.error("writeAudioDataToItemFile -> " + audioRecorder.getPcmFile().getName());
        Logger2.error("writeAudioDataToItemFile -> " + audioRecorder.getPcmFile().length());
        RandomAccessFile raf = new RandomAccessFile(audioRecorder.getPcmFile(), "rw");
        try {

        //录音数据写入文件
        while (recording) {
            int readLen;
            // At end of file, waits in 300 ms steps for more data until writeAudioData reports
            // finish. The loop then ends by setting recording to false, which also stops the outer
            // loop.
            while ((readLen = raf.read(b)) == -1) {
                Logger2.error("writeAudioDataToItemFile AudioDataQueue.getInstance().isFileWriteFinish()" + audioRecorder.getFileQueue().isSendFinished());
                if (!audioRecorder.getFileQueue().isSendFinished()) {
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    recording = false;
                    Logger2.error("writeAudioDataToItemFile mIsRecording -> " + recording);
                    break;
                }
            }
            if (readLen != -1) {
                Logger2.error("writeAudioDataToItemFile readLen -> " + readLen);
                // The last read can be shorter than the buffer, so only the bytes read are passed
                // on.
                byte[] data = new byte[readLen];
                System.arraycopy(b, 0, data, 0, readLen);
                audioRecorder.dealRecordData(readLen, data);
                Logger2.error("writeAudioDataToItemFile dealRecordData -> " + readLen);
            }
        }
        } finally {
            raf.close();
        }
        // Reached only if reading ends without an IOException; it marks the last file complete so
        // the sender can finish.
        audioRecorder.getFileQueue().setTopFinished(true);
    }


    private void postErrorResult(int what, int code, String msg) {
        ErrorInfo2 errorInfo = new ErrorInfo2();
        errorInfo.setCode(code);
        errorInfo.setMsg(msg);
        postMessage(what, errorInfo);
    }

    /**
     * Message.obtain takes a message from the pool, and the main-looper handler moves delivery
     * onto the main thread, including calls from timer and worker threads.
     */
    private void postMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        resultHandler.sendMessage(message);
    }

    /**
     * 启动录音超时检测
     *
     * @param delay 超时的时间
     */
    private synchronized void startRecordTimeout(long delay) {
        // A running timer is kept, so callers that want a new delay must call stopRecordTimeout
        // first.
        if (recordTimeoutTimer != null) {
            Logger2.error("startTimeOutTask return");
            return;
        }
        // Prevents a cancelled recording from being restarted by a late token grant.
        if (sRecordCancelled) {
            return;
        }
        Logger2.error("录音超时检测");
        recordTimeoutTimer = new Timer();
        recordTimeoutTask = new TimerTask() {
            @Override
            public void run() {
                Logger2.error("录音超时检测 stopRecording");
                stopRecording();
                postErrorResult(2, 23, "结束录音");
                // If the budget runs out before any token was granted, the service is reported as
                // failing with -2107, in addition to the stop notice.
                if (!firstResultReceived) {
                    postErrorResult(4, -2107, "转写服务异常，请稍后再试");
                }
            }
        };
        Logger2.error("startTimeOutTask -> " + delay);
        recordTimeoutTimer.schedule(recordTimeoutTask, delay);

    }


    private void continueSendAudio() {
        // While paused nothing reconnects; the queue is resumed later through the recorder's file
        // callbacks.
        if (audioRecorder.isPaused()) {
            return;
        }
        Logger2.debug("continueSendAudioData initConnection");
        Logger2.debug("AudioDataQueue.getInstance().size() -> " + audioRecorder.getFileQueue().size());
        // A connection is opened only if files still wait; an empty queue leaves the session
        // closed.
        if (audioRecorder.getFileQueue().size() > 0) {
            initConnection();
        }
    }

    private void initConnection() {
        Intent intent = new Intent(context, CommunicationService.class);
        intent.putExtra("connect_recognize_key", "connect_recognize_flag");
        // The extra tells the service to connect for recognition.
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug("initConnect form Exception");
            // If startService throws, the fallback calls connectRecognize on the existing service
            // instance directly, so this path relies on that instance already existing.
            CommunicationService.getInstance().connectRecognize();
        }


    }


    /**
     * 暂停识别
     */
    public void pauseRecord() {
        if (recording) {

            Logger2.error("pauseRecord");
            // Pausing closes off the current file through setTopFinished and stops the budget
            // timer; the paused flag also stops continueSendAudio from reconnecting.
            audioRecorder.setPaused(true);
            audioRecorder.setMuteState(-1);
            //关闭录音结束定时器
            stopRecordTimeout();
            pauseTime = System.currentTimeMillis();
            audioRecorder.getFileQueue().setTopFinished(true);
            postMessage(5, "");
        } else {
            Logger2.error("pauseRecord return");

        }

    }

    /**
     * 继续识别
     */
    public void resumeRecord() {
        if (recording) {

            if (audioRecorder.isPaused()) {

                Logger2.error("resumeRecord");
                audioRecorder.setPaused(false);

                // Remaining budget equals the budget minus the time recorded before the pause. For
                // example, a budget of 60000 ms that started at time 0 and paused at 20000 resumes
                // with 40000.
                long duration = totalAudioTime - (pauseTime - recordStartTime);
                Logger2.error("delay -> " + duration);
                Logger2.error("mCurrTotalAudioTime -> " + totalAudioTime);
                startRecordTimeout(duration);
                // Resetting the start time and the budget makes the next pause measure from this
                // resume, so the time already used is not subtracted twice.
                recordStartTime = System.currentTimeMillis();
                totalAudioTime = duration;
                postMessage(6, "");
            }

        } else {

            Logger2.error("resumeRecord return");

        }

    }

    /**
     * 开始识别
     */
    public void startRecord() {
        // Only one recording at a time; a second start reports -2003 without disturbing the
        // current one.
        if (recording) {
            postErrorResult(4, -2003, "语音麦克风正忙");
            return;
        }
        // Without a network connection the recorder is disabled and start fails with -2001 before
        // any state is reset.
        if (!CommonUtils2.isNetworkConnected(context)) {
            audioRecorder.setEnabled(false);
            postErrorResult(4, -2001, "网络连接不可用");
            return;
        }
        //取消上一次录音
        cancelRecord();

        sRecordCancelled = false;
        firstResultReceived = false;
        // The start goes ahead only once the service instance exists; otherwise the service is
        // started and one retry is scheduled.
        CommunicationService communicationService = CommunicationService.getInstance();
        Logger2.error("communicationService == null -> " + (communicationService == null));
        if (communicationService != null) {
            communicationService.registerCallback(tokenCallback);
            communicationService.addDataListener(authCallback);
            communicationService.removeDeliverListener(resultCallback);
            audioRecorder.setEnabled(true);
            audioRecorder.setPaused(false);
            //重新启动状态
            recording = true;
            //监听网络连接状态
            networkReceiver.addListener(networkCallback);
            // Realtime mode records right away; otherwise a fresh PCM file is prepared for
            // writeAudioData and the connection opens at once.
            if (realtimeMode) {
                startRecording();
            } else {
                audioRecorder.setMuteState(-1);
                audioRecorder.setListener(this);
                audioRecorder.newPcmFile();
                startSilenceDetect();
                initConnection();
            }
        } else {
            Intent intent = new Intent(context, CommunicationService.class);
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Retries after 270 ms only if not cancelled and the service now exists; if the
            // instance is still null at that point, no further retry is made.
            resultHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug("尝试重启");
                    if (sRecordCancelled || CommunicationService.getInstance() == null) {
                        return;
                    }
                    Logger2.debug("尝试重启 startRecord");
                    startRecord();

                }
            }, 270);
        }
    }

    /**
     * Resets everything to the idle state: the recorder stops, its files are deleted, the queue
     * and mute map are cleared, all three timers stop, and the session and auth are closed.
     */
    public void cancelRecord() {
        Logger2.error("取消了本次錄音");
        Logger2.info("cancelRecord closeSession");
        audioRecorder.stop();
        audioRecorder.deleteFiles();
        audioRecorder.getFileQueue().clear();
        muteTimeTracker.getTimeMap().clear();
        fileSender.stop();
        muteTimeTracker.stopMuteCheck();
        stopResultRequest();
        stopRecordTimeout();
        stopRecognizeTimeout();
        SpeechRequests.closeSession(0);
        SessionAuthState.setAuthorized(false);
        recording = false;
        tokenFetched = false;
        // Setting the static flag blocks late token grants and record timeouts from acting on this
        // recording; startRecord clears it again.
        sRecordCancelled = true;
        audioRecorder.setListener(null);

        audioTimeSum = 0;
        totalAudioTime = 0;
        recordStartTime = 0;
        pauseTime = 0;
        networkDisconnectedTime = 0;

        //移除监听
        networkReceiver.removeListener(networkCallback);
    }

    public void setListener(RecognitionListener listener) {
        this.listener = listener;
    }

    public double getAudioLevel() {
        return audioRecorder.getVolume();
    }

    /**
     * Takes effect on the next startRecord and in callbacks that check the mode, so it should not
     * change mid-recording.
     */
    public void setRealtimeMode(boolean realtimeMode) {
        this.realtimeMode = realtimeMode;
    }

    /**
     * 写入数据
     *
     * @param data   音频数据
     * @param finish 是否写入完成
     */
    public void writeAudioData(byte[] data, boolean finish) {
        // Feeds caller-supplied PCM in non-realtime mode; finish=true lets the reading worker stop
        // at end of file instead of waiting for more data.
        audioRecorder.appendPcm(data);
        if (finish) {
            Logger2.error("writeAudioDataToFile 写完了");
            audioRecorder.getFileQueue().setSendFinished(true);
        }
    }

    @Override
    public void onNewFile() {
        //启动网络连接
        Logger2.debug("onAudioWriteStart initConnection");
        // Each new recording file triggers a connection, whose token grant then sends the queue's
        // head file.
        initConnection();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // A recorder error cancels the whole recording first, then reports the error as code 8.
        cancelRecord();
        postErrorResult(8, errCode, errMsg);
        audioRecorder.setListener(null);
    }

}
