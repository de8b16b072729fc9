/*
 * Wraps a long-speech recognition SDK behind one shared controller. initSdk initialises the SDK,
 * fetches its recognizer and evaluator singletons, and registers a callback that forwards every
 * recognition event to the current VoiceRecordListener. The recording controls report a state code
 * to that listener and then call the recognizer. The setters and getFilePath delegate to the
 * evaluator. release clears all references, so initSdk must run again before the controls do
 * anything.
 */
package com.evtanix.ifind.hxrecord.control;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.recognize.library.longSpeech.RecognitionListener;
import com.zenvivo.recognize.library.longSpeech.RecognizeSdk;
import com.zenvivo.recognize.library.longSpeech.SpeechEvaluator;
import com.zenvivo.recognize.library.longSpeech.SpeechRecognizer;
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

/**
 * 语音识别控制类
 */
public class RecordSdkControl {


    public static final String moduleCode = "2103";

    /**
     * Every PatchProxy.proxy call below passes this field; when a Robust patch exists for that
     * method, the call reports isSupported and its result replaces the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = "RecordSdkControl";
    /**
     * Receives all forwarded SDK events and state codes; the SDK callbacks check it for null,
     * while the recording controls call it whenever a recognizer exists.
     */
    private VoiceRecordListener listener;
    /**
     * Null until initSdk and again after release; each recording control does nothing while it is
     * null.
     */
    private SpeechRecognizer recognizer;
    /**
     * Backs getFilePath and the three setters, which return null or do nothing while it is null.
     */
    private SpeechEvaluator evaluator;

    private static RecordSdkControl instance;


    public RecordSdkControl() {

    }

    /**
     * Creates the shared instance lazily with double-checked locking. The outer test skips the
     * lock once the instance exists, and the inner test stops two threads that both saw null from
     * each building one.
     */
    public static RecordSdkControl getInstance()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 63095, new Class[0], RecordSdkControl.class);
        if (result.isSupported) {
            return (RecordSdkControl) result.result;
        }
        if(instance == null){
            // 线程同步
            synchronized (RecordSdkControl.class) {
                if (null == instance) {
                    instance = new RecordSdkControl();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the instance getInstance returns; passing null makes the next getInstance build a
     * fresh one that has not been initialised.
     */
    public static void setInstance(RecordSdkControl instance) {
        RecordSdkControl.instance = instance;
    }



    /**
     * 取消录音
     */
    public void cancelRecording() {
        // Reports state 4, the cancel code in VoiceRecordListener, before calling the recognizer,
        // so a listener must already be set.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recognizer != null) {
            listener.onStateChanged(4);
            recognizer.start();
        }
    }

    /**
     * 语音转译回调方法
     *
     * @return
     */
    public VoiceRecordListener getListener() {
        return listener;
    }

    /**
     * Delegates to the evaluator, so it yields null before initSdk or after release.
     */
    public String getFilePath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 63104, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return evaluator != null ? evaluator.getAsrPath(context) : null;
    }

    /**
     * 初始化sdk信息
     *
     * @param context
     * @param id
     * @param key
     */
    public void initSdk(Context context, String id, String key) {
        // Order matters here: the SDK gets the id and key first, and only then are the recognizer
        // and evaluator fetched, silence detection enabled on both, and the callback attached.
        // This is the only place those two fields are assigned.
        if (PatchProxy.proxy(new Object[]{context, id, key}, this, changeQuickRedirect, false, 63096, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        RecognizeSdk.init(context, id, key);
        RecognizeSdk.setDebugMode(true);
        recognizer = SpeechRecognizer.getInstance(context);
        evaluator = SpeechEvaluator.getInstance();
        evaluator.setSilenceEnabled(true);
        recognizer.setSilenceDetection(true);

        //sdk回调
        recognizer.setRecognitionListener(new RecognitionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Start and stop events are not forwarded; listeners get state codes from the control
            // methods instead.
            @Override
            public void onStart() {
            }

            //识别结果回调方法
            @Override
            public void onResult(RecognizeResult result) {//最终结果
                // The final RecognizeResult is logged and then passed on unchanged.
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 63109, new Class[]{RecognizeResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i(tag, "最终识别结果 ：" + result);
                if (listener != null) {
                    Log.i(tag, "最终识别结果_1");
                    listener.onFinalResult(result);
                }
            }

            //实时转译回调方法
            @Override
            public void onIntermediateResult(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 63108, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i(tag, "实时结果 ：" + result);
                if (listener != null) {
                    Log.i(tag, "实时结果_1");
                    listener.onRealtimeResult(result);
                }
            }

            // Each sentence string from the SDK is handed on as the recording file path.
            @Override
            public void onSentence(String result) {//句子  返回录音文件
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 63106, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onRecordFile(result);
                }
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onError(int statusCode, String errorMessage) {//错误提示
                if (PatchProxy.proxy(new Object[]{statusCode, errorMessage}, this, changeQuickRedirect, false, 63110, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onError(statusCode, errorMessage);
                }
            }

            // The volume value is forwarded as received, with no scaling.
            @Override
            public void onProgress(int volume) {//音量数值回调
                if (PatchProxy.proxy(new Object[]{volume}, this, changeQuickRedirect, false, 63107, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onVolumeChanged(volume);
                }
            }
        });
    }

    /**
     * May be called before or after initSdk, since the callbacks and controls read this field on
     * every call.
     */
    public void setListener(VoiceRecordListener listener) {
        this.listener = listener;
    }

    //开始录音
    public void startRecording() {
        // Reports state 0 (start) to the listener, then calls the recognizer.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recognizer != null) {
            this.listener.onStateChanged(0);
            recognizer.resume();
        }
    }

    //停止录音
    public void stopRecording() {
        // Reports state 3 (stop) to the listener, then calls the recognizer.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recognizer != null) {
            this.listener.onStateChanged(3);
            recognizer.reset();
        }
    }

    /**
     * 暂停录音
     */
    public void pauseRecording() {
        // Reports state 1 (pause) to the listener, then calls the recognizer.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recognizer != null) {
            this.listener.onStateChanged(1);
            recognizer.finish();
        }
    }

    /**
     * 恢复录音(暂停后可恢复)
     */
    public void resumeRecording() {
        // Reports state 2 (resume) to the listener, then calls the recognizer.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recognizer != null) {
            this.listener.onStateChanged(2);
            recognizer.cancel();
        }
    }

    //释放sdk
    public void release() {
        // Only drops references. Afterwards every method that checks recognizer or evaluator does
        // nothing, and getFilePath returns null, until initSdk runs again.
        recognizer = null;
        listener = null;
        evaluator = null;
    }

    public void setSilenceEnabled(boolean deleteFile) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array; the flag reaches
        // the evaluator only when one exists.
        if (PatchProxy.proxy(new Object[]{new Byte(deleteFile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63102, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (evaluator != null) {
            evaluator.setPunctuationEnabled(deleteFile);
        }
    }

    /**
     * Key and value pass straight to the evaluator without checks.
     */
    public void setTimeout(String key, int timeValue) {
        if (PatchProxy.proxy(new Object[]{key, timeValue}, this, changeQuickRedirect, false, 63103, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (evaluator != null) {
            evaluator.setTimeout(key, timeValue);
        }
    }

    //sdk引擎
    public void setNewEngineType(String engineType) {
        // Takes effect only on an evaluator obtained by initSdk.
        if (PatchProxy.proxy(new Object[]{engineType}, this, changeQuickRedirect, false, 63105, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (evaluator != null) {
            evaluator.setNewEngineType(engineType);
        }
    }
}
