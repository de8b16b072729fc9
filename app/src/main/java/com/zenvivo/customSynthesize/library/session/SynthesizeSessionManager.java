/*
 * Runs one text-to-speech synthesis request through a locally bound CommunicationService.
 * startSynthesis clears the held voice and text and resets the TtsDataManager count for outside
 * callers. It then either uses the live binder at once or binds the service and continues once
 * onServiceConnected hands over the binder. startSynthesisWithListeners attaches a session
 * callback and a token listener, opens the connection and starts the timeout; onStart asks
 * CustomSessionProxy for a token, and a successful token reply stores the voice and text and
 * passes the text to SynthesizeTextUtils. The singleton's binder, waitingForToken flag, text and
 * voice are shared by these callbacks and by requestSynthesis, closeSession and isServiceReady.
 */
package com.zenvivo.customSynthesize.library.session;

import static com.zenvivo.customSynthesize.library.SdkBootstrap.logError;
import static com.zenvivo.customSynthesize.library.SdkBootstrap.logInfo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenvivo.customSynthesize.library.bean.SynthesisResult;
import com.zenvivo.customSynthesize.library.bean.TtsResult;
import com.zenvivo.customSynthesize.library.bean.VoiceBean;
import com.zenvivo.customSynthesize.library.callback.SynthesisRequest;
import com.zenvivo.customSynthesize.library.callback.SynthesisResultListener;
import com.zenvivo.customSynthesize.library.data.DebugLog;
import com.zenvivo.customSynthesize.library.data.DebugLog2;
import com.zenvivo.customSynthesize.library.data.SynthesizeTextUtils;
import com.zenvivo.customSynthesize.library.data.TtsDataManager;
import com.zenvivo.customSynthesize.library.middleware.CustomSessionProxy;
import com.zenvivo.customSynthesize.library.session.listener.SessionCallback;
import com.zenvivo.customSynthesize.library.synthesize.SynthesisSpeaker;

/**
 * 请求管理者
 *
 */
public class SynthesizeSessionManager {
    /**
     * Static flag that reads false only while onAudio is handing bytes to TtsDataManager; the
     * finally block sets it back to true even when that processing throws.
     */
    public static boolean isAudioDelivering = true;
    private static SynthesizeSessionManager instance;
    private  String  currentText;
    private boolean hasPendingRequest = false;
    private boolean enabled = true;
    private CommunicationService.LocalBinder synthesizeBinder;
    private ServiceConnection serviceConnection;
    private Context boundContext;
    /**
     * True from the moment onStart sends a token request until onSuccess or onFailure clears it. A
     * second onStart in that window only logs and sends no further request, so one token request
     * is outstanding at a time.
     */
    public boolean waitingForToken = false;
    private VoiceBean voiceBean;

    /**
     * Double-checked lazy creation: the outer check avoids locking once the instance exists, and
     * the inner check under the class lock stops two racing threads from each creating one.
     */
    public static SynthesizeSessionManager getInstance() {
        if (instance == null) {
            synchronized (SynthesizeSessionManager.class) {
                if (instance == null) {
                    instance = new SynthesizeSessionManager();
                }
            }
        }
        return instance;
    }

    public String getCurrentText() {
        return currentText;
    }

    /**
     * The session id reaches the service only through a live binder; without one the call is
     * logged and dropped.
     */
    public void closeSession(int session) {
        if (synthesizeBinder != null && synthesizeBinder.isBinderAlive()) {
            logInfo("RequestManager", "RequestManager", "closeSession ");
            synthesizeBinder.closeSession(session);
        } else {
            logError("RequestManager", "RequestManager", "closeSession mSynthesizeBinder == null or ! mSynthesizeBinder.isBinderAlive()");
        }
    }

    /**
     * 第一步请求 调用 外部开始合成函数
     *
     * @param str          原始数据字符串
     * @param isFromInner  区分内部调用与外部调用
     */
    public void startSynthesis(Context mContext, final String str, final VoiceBean voiceBean, boolean isFromInner) {
        logInfo("startSynthesis", "startSynthesis", "开始合成isFromInner=" + isFromInner + ",voiceBean=" + voiceBean);
        DebugLog.print("startSynthesis " + str);
        // Clearing these first means getVoiceBean returns null and getCurrentText returns an empty
        // string until this request's token succeeds and onSuccess stores the new values.
        setVoiceBean(null);
        setCurrentText("");
        final boolean finalIsFromInner = isFromInner;
        DebugLog2.debug("startSynthesis isFromInner -> " + isFromInner);
        // Calling length() makes a non-null str a precondition: null throws NullPointerException
        // here, after the two fields above are already cleared.
        DebugLog2.verbose("startSynthesis str：" + str.length());
        final TtsDataManager serviceManager = TtsDataManager.getInstance();

         // Only outside calls (isFromInner false) reset TtsDataManager. Inner calls keep its
         // running count, so repeated inner requests keep counting on from the earlier ones.
         if (!finalIsFromInner) {
             // 外部调用时重置计数
             DebugLog.print("resetCount--> 143 ");
             serviceManager.reset();
         }
        if (synthesizeBinder != null && synthesizeBinder.isBinderAlive()) {
            logInfo("startSynthesis", "startSynthesis", "setListener");
            startSynthesisWithListeners(str, voiceBean, finalIsFromInner);
        } else {
            logInfo("startSynthesis", "startSynthesis", "启动服务 mSynthesizeBinder == null || !mSynthesizeBinder.isBinderAlive()");
            try {
                Intent serviceIntent = new Intent(mContext, CommunicationService.class);
                // A connection from an earlier bind is released through the context it was bound
                // with. An IllegalArgumentException, thrown when that connection is no longer
                // registered, is logged and ignored so the new bind still goes ahead.
                if (serviceConnection != null) {
                    try {
                        boundContext.unbindService(serviceConnection);
                    } catch (IllegalArgumentException e) {
                        logError("startSynthesis", "startSynthesis", "unbindService error=" + e.toString());
                    }
                }
                // Binding finishes asynchronously, so the connection captures this call's text,
                // voice and inner flag and resumes the request with them once the binder arrives.
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        logInfo("startSynthesis", "startSynthesis", "onServiceConnected");
                        synthesizeBinder = (CommunicationService.LocalBinder) service;
                        startSynthesisWithListeners(str, voiceBean, finalIsFromInner);
                    }
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        logError("startSynthesis", "startSynthesis", "onServiceDisconnected");
                    }
                };
                // BIND_AUTO_CREATE creates the service if needed. Each call that finds no live
                // binder replaces the previous ServiceConnection with a new one.
                boundContext = mContext;
                mContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                logError("startSynthesis", "startSynthesis", "启动服务异常1error=" + e.toString());
                e.printStackTrace();
            }
        }
    }

    public void setVoiceBean(VoiceBean voiceBean) {
        this.voiceBean = voiceBean;
    }

    public void setCurrentText(String currentText) {
        this.currentText = currentText;
    }

    public void setWaitingForToken(boolean waitingForToken) {
        this.waitingForToken = waitingForToken;
    }


    /**
     * Rechecks the binder because it is also reached from onServiceConnected. When the binder is
     * not live nothing happens: no listener is set and no timeout starts.
     */
    private void startSynthesisWithListeners(String str, VoiceBean voiceBean, boolean finalIsFromInner) {
        final TtsDataManager serviceManager = TtsDataManager.getInstance();
        if (synthesizeBinder != null && synthesizeBinder.isBinderAlive()) {
            CommunicationService service = synthesizeBinder.getService();
            // Session callback for the connection opened by initConnect. onStop marks it dead, and
            // onStart marks it alive and then asks for a token unless one is already pending.
            SessionCallback sessionCallback = new SessionCallback() {
                 @Override
                public void onStop() {
                    logError("startSynthesis", "startSynthesis", "session 连接失败");
                    DebugLog2.debug("session 连接失败");
                    // Marks the connection dead so isServiceReady returns false until a later
                    // onStart.
                    synthesizeBinder.setConnectionAlive(false);
                    DebugLog.print("session 连接失败 ");
                }

                @Override
                public void onStart() {
                    DebugLog2.debug("session 连接成功，获取令牌");
                    synthesizeBinder.setConnectionAlive(true);
                    DebugLog.print("session 连接成功，获取令牌 ");
                    if (waitingForToken) {
                        logInfo("startSynthesis", "startSynthesis", "session 连接成功，获取令牌,多次请求,等待请求响应");
                        com.zenvivo.customSynthesize.library.LogUtilConfig.getInstance().error("session 连接成功，获取令牌,多次请求,等待请求响应");
                    } else {
                        waitingForToken = true;
                        logInfo("startSynthesis", "startSynthesis", "session 连接成功，获取令牌");
                        com.zenvivo.customSynthesize.library.LogUtilConfig.getInstance().debug("session 连接成功，获取令牌");
                        CustomSessionProxy.sendRequest(0);
                    }

                }
            };
            // Token listener. Both outcomes clear waitingForToken, so a later onStart can ask
            // again. Only success stores the voice and text and sends the text. An exception from
            // sending is logged and not rethrown.
            SynthesisRequest requestListener = new SynthesisRequest() {
                @Override
                public void onSuccess(int sessionId) {
                    waitingForToken = false;
                    com.zenvivo.customSynthesize.library.LogUtilConfig.getInstance().debug("令牌获取成功，开始进行合成");
                    DebugLog.print("令牌获取成功，开始进行合成 ");
                    logInfo("startSynthesis", "startSynthesis", "令牌获取成功，开始进行合成");
                    try {
                        CustomSessionProxy.isRunning = true;
                        setVoiceBean(voiceBean);
                                setCurrentText(str);
                                DebugLog2.verbose("startSynthesis str：" + str.length());
                                DebugLog2.verbose("startSynthesis str：" + str);
                                SynthesizeTextUtils.sendTextBytes(str, voiceBean, 0, finalIsFromInner);

                    } catch (Exception e) {
                         logError("startSynthesis", "startSynthesis", "令牌获取成功，开始进行合成 发生异常 Exception occurred" + e.getMessage());
                        DebugLog.print("令牌获取成功，开始进行合成 发生异常 Exception occurred" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int status) {
                    waitingForToken = false;
                    com.zenvivo.customSynthesize.library.LogUtilConfig.getInstance().debug("令牌获取失败，权限校验未通过");
                    DebugLog.print("令牌获取失败，权限校验未通过 status=" + status);
                    logError("startSynthesis", "startSynthesis", "令牌获取失败，权限校验未通过,status=" + status);
                    // Only status -2101 is passed on to SynthesisSpeaker as an error for the
                    // caller; any other failure status is only logged.
                    if (status == -2101) {
                        DebugLog2.error("权限调用为通过 93");
                        SynthesisSpeaker.getSingleton().sendErrorInfo(status, "权限校验未通过");
                    }
                }
            };


            // Result listener: onError wraps the code and message in a TtsResult for
            // dealException, and onAudio hands each audio chunk and its SynthesisResult to
            // TtsDataManager.
            SynthesisResultListener synthesizeListener =
                    new SynthesisResultListener() {
                        @Override
                        public void onError(int code, String msg) {
                            logError("startSynthesis", "startSynthesis", "synthesizeListener onError");
                            TtsResult synthesisResult = new TtsResult();
                            synthesisResult.setCode(code);
                            synthesisResult.setMessage(msg);
                            DebugLog.print("处理异常结果 " + code + " " + msg);
                            serviceManager.dealException(synthesisResult);
                        }

                         @Override
                        public void onAudio(byte[] bytes, SynthesisResult pkg) {
                             isAudioDelivering = false;
                            try {
                                serviceManager.dealSynthesisResultWithFile(bytes, pkg);
                            } finally {
                                isAudioDelivering = true;
                            }
                        }


                    };
                                            // The callbacks are attached before initConnect below,
                                            // so an onStart or onStop from opening the connection
                                            // always finds them in place.
                                            service.setSessionCallback(sessionCallback);
                        //注册token请求的回调函数
                        service.registerPackageListener(requestListener);
                         //注册合成请求的回调函数
                        service.unregisterPackageListener(synthesizeListener);

            // Opens the connection, which leads to onStart or onStop. The timeout
            // countdown then starts for the whole request.
            synthesizeBinder.initConnect();
            SynthesisSpeaker.getSingleton().startTimeoutCountdown();
        }
    }


    /**
     * Sends the text, user id and session as raw bytes over the live binder; when the binder is
     * missing or dead the data is logged and dropped, not queued.
     */
    public void requestSynthesis(byte[] text, byte[] userId, int session) {
        if (synthesizeBinder != null && synthesizeBinder.isBinderAlive()) {
            synthesizeBinder.sendData(text, userId, session);
        } else {
            logError("RequestManager", "RequestManager", "request mSynthesizeBinder == null or ! mSynthesizeBinder.isBinderAlive()");
        }
    }

    public  VoiceBean getVoiceBean() {
        return voiceBean;
    }

    /**
     * Ready requires both a live binder and the connection flag. That flag is set by onStart
     * and cleared by onStop.
     */
    public boolean isServiceReady() {
        return synthesizeBinder != null
                && synthesizeBinder.isBinderAlive()
                && synthesizeBinder.isConnectionAlive();
    }

}
