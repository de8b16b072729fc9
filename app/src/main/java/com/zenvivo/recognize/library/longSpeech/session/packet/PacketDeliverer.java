/*
 * Turns packets received for a session into listener callbacks and handler messages. deliverPacket
 * copies the body slice, and head[0] picks the branch: 40 is a token result, 41 a final answer, 42
 * and 45 intermediate answers, and 43 a server error whose code is in head[1]. Token results also
 * write the shared SessionAuthState flag and inform the SpeechStateListener. Any ErrorInfo2 that a
 * branch fills is then posted to SdkInitializer.messageHandler. Answers, errors and posted
 * messages all reach their targets only for session type 0.
 */
package com.zenvivo.recognize.library.longSpeech.session.packet;

import android.os.Message;

import com.zenvivo.recognize.library.longSpeech.SdkInitializer;
import com.zenvivo.recognize.library.longSpeech.bean.ErrorInfo2;
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;
import com.zenvivo.recognize.library.longSpeech.listener.RecognizeListener;
import com.zenvivo.recognize.library.longSpeech.listener.SpeechStateListener;
import com.zenvivo.recognize.library.longSpeech.session.auth.SessionAuthState;
import com.zenvivo.recognize.library.longSpeech.util.CommonUtils2;
import com.zenvivo.recognize.library.longSpeech.util.JsonUtils2;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

import java.util.Arrays;

public class PacketDeliverer {
    private RecognizeListener resultListener;
    private SpeechStateListener speechListener;

    /**
     * Maps a server error code taken from head[1] to an SDK code and a message prefixed with the
     * service name. Codes 50 to 57 each get their own pair, and anything else falls to -2199. For
     * example, 53 gives -2203 with the data-packet error text.
     */
    private ErrorInfo2 buildErrorResult(int errorCode, int sessionType) {
        ErrorInfo2 errorInfo = new ErrorInfo2();
        int code;
        String msg;
        Logger2.error("exceptionCode" + errorCode);
        String serviceName = CommonUtils2.getServiceName(sessionType);
        switch (errorCode) {
            case 50: // 申请令牌失败
                code = -2102;
                msg = serviceName + "--申请令牌失败";
                break;
            case 51: // 未申请令牌的非法操作
                code = -2104;
                msg = serviceName + "--未申请令牌的非法操作";
                break;
            case 52: // 服务器忙
                code = -2105;
                msg = serviceName + "--服务器忙";
                break;
            case 53: // 语音数据包异常
                code = -2203;
                msg = serviceName + "--语音数据包异常";
                break;
            case 54: // 语音数据结束包异常
                code = -2204;
                msg = serviceName + "--语音数据结束包异常";
                break;
            case 55: // 语音识别结果异常
                code = -2205;
                msg = serviceName + "--语音识别结果异常";
                break;
            case 56: // 语音识别失败
                code = -2206;
                msg = serviceName + "--语音识别失败";
                break;
            case 57: // 并发超过上限
                code = -2207;
                msg = serviceName + "--并发超过上限";
                break;
            default: // 其他异常
                code = -2199;
                msg = serviceName + "--其他异常";
                break;
        }
        errorInfo.setCode(code);
        errorInfo.setMsg(msg);
        return errorInfo;
    }

    /**
     * Reads the integer field code from the JSON body and sets the result, the shared auth flag
     * and the speech listener together. Code 2 (queued) and code 0 (not authorized) both give
     * -2101 and clear the flag, but they report different states. Code 1 gives 1001, sets the flag
     * and passes tokenTime to onRangeChanged. Any other code sets nothing on errorInfo and leaves
     * the flag unchanged.
     */
    private ErrorInfo2 parseTokenResult(byte[] body, int sessionType) {
        ErrorInfo2 errorInfo = new ErrorInfo2();
        Logger2.error("dealToken -> " + new String(body));
        int code = JsonUtils2.getIntFieldFromBytes(body, "code");
        String serviceName = CommonUtils2.getServiceName(sessionType);
        if (code == 2) {
            // 排队
            int errorCode = -2101;
            errorInfo.setCode(errorCode);
            errorInfo.setMsg(serviceName + "--" + "用户处于排队状态");
            SessionAuthState.setAuthorized(false);
            if (speechListener != null) {
                speechListener.onStateChanged(2);
            }
        } else if (code == 1) {
            //认证
            int actionCode = 1001;
            errorInfo.setCode(actionCode);
            errorInfo.setMsg(serviceName + "--" + "用户获得解码令牌");
            SessionAuthState.setAuthorized(true);
            if (speechListener != null) {
                // tokenTime is parsed only when a listener is there to receive it.
                int tokenTime = JsonUtils2.getIntFieldFromBytes(body, "tokenTime");
                speechListener.onRangeChanged(1, tokenTime);
            }
        } else if (code == 0) {
            //未认证
            int errorCode = -2101;
            errorInfo.setCode(errorCode);
            errorInfo.setMsg(serviceName + "--" + "权限验证未通过");
            SessionAuthState.setAuthorized(false);
            if (speechListener != null) {
                speechListener.onStateChanged(-2101);
            }
        }
        return errorInfo;
    }

    /**
     * Reports errorInfo directly as an error, only for session type 0 and only when a result
     * listener is set.
     */
    private void notifyResult(int sessionType, ErrorInfo2 errorInfo) {
        if (sessionType == 0) {
            if (resultListener != null) {
                resultListener.onError(errorInfo.getCode(), errorInfo.getMsg());
            }
        }
    }

    /**
     * Extracts the answer field. If isUpdate is true, the text goes out as an intermediate result;
     * if false, sex is read as well and a RecognizeResult is delivered. Any exception, whether
     * thrown while parsing or inside the listener, becomes onError -2103.
     */
    private void parseAnswer(byte[] body, int sessionType, boolean isUpdate) {
        if (sessionType == 0) {
            try {
                String data = JsonUtils2.getStringFieldFromBytes(body, "answer");
                Logger2.debug(" JsonParseUtil.getJsonStrInfoByField --> " + data);
                if (resultListener != null) {
                    if (isUpdate) {
                        resultListener.onIntermediateResult(data);
                    } else {
                        String sex = JsonUtils2.getStringFieldFromBytes(body, "sex");
                        RecognizeResult result = new RecognizeResult(sex, data);
                        resultListener.onResult(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (resultListener != null) {
                    resultListener.onError(-2103, "数据解析失败");
                }
            }
        }
    }

    /**
     * Posts errorInfo with what 0, but only for session type 0 and only when a message was set. A
     * message is set only in the token branch (codes 0 to 2) and the error branch.
     */
    private void sendResultMessage(int sessionType, ErrorInfo2 errorInfo) {
        if (errorInfo.getMsg() == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.obj = errorInfo;
        if (sessionType == 0) {
            msg.what = 0;
            SdkInitializer.messageHandler.sendMessage(msg);
        }
    }

    public void setSpeechListener(SpeechStateListener listener) {
        speechListener = listener;
    }

    public void setResultListener(RecognizeListener listener) {
        resultListener = listener;
    }

    public void deliverPacket(byte[] head, byte[] body, int offset, int len, int sessionType) {
        if (head == null || body == null) {
            return;
        }

        // Copies exactly len bytes starting at offset, so the parsers see only this packet's body
        // and keep no reference to the caller's array. If offset plus len runs past body's end,
        // arraycopy throws.
        byte[] realBodyBuffer = new byte[len];
        System.arraycopy(body, offset, realBodyBuffer, 0, len);
        // Default result for branches that don't build one; sendResultMessage then decides whether
        // it gets posted.
        ErrorInfo2 errorInfo = new ErrorInfo2();
        Logger2.error("headBuffer[PackageConstants.HEAD_TYPE_INDEX]" + head[0]);
        Logger2.error("headBuffer  JsonParseUtil" + JsonUtils2.getStringFieldFromBytes(realBodyBuffer, "answer"));
        switch (head[0]) {
            case 40:
                errorInfo = parseTokenResult(realBodyBuffer, sessionType);
                break;
            case 41:
                parseAnswer(realBodyBuffer, sessionType, false);
                break;
            case 42:
                parseAnswer(realBodyBuffer, sessionType, true);
                break;
            case 43:
                // Error packets take two routes: a direct onError here and the handler message
                // posted below.
                errorInfo = buildErrorResult(head[1], sessionType);
                notifyResult(sessionType, errorInfo);
                break;
            case 45:
                parseAnswer(realBodyBuffer, sessionType, true);
                break;
            default:
                Logger2.error("dealToken Arrays.toString -> " + Arrays.toString(realBodyBuffer));
                break;
        }

        // Runs for every packet type, including answers, so the null-message check in
        // sendResultMessage decides what is posted.
        sendResultMessage(sessionType, errorInfo);
    }
}
