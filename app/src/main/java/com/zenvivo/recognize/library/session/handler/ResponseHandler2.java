/*
 * Turns packets received on the recognition connection into callbacks and status messages.
 * handleData copies the body out of the receive buffer and routes it on the first head byte. Token
 * replies update the shared AuthState2 flag and the token listener. Result packets are parsed as
 * JSON and passed to the recognize callback. Error packets are mapped to status codes and reported
 * through onError. Any StatusInfo that ends up with a message is posted to AsrClient.mainHandler;
 * apart from token handling, all of this happens only for session id 0.
 */
package com.zenvivo.recognize.library.session.handler;

import android.os.Message;

import com.zenvivo.recognize.library.AsrClient;
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;
import com.zenvivo.recognize.library.bean.StatusInfo;
import com.zenvivo.recognize.library.callback.RecognizeCallback;
import com.zenvivo.recognize.library.callback.StateListener;
import com.zenvivo.recognize.library.util.Logger2;
import com.zenvivo.recognize.library.util.NetUtil;
import com.zenvivo.recognize.library.session.auth.AuthState2;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHandler2 {

    /**
     * Both callbacks may be left unset; each use below checks for null before calling.
     */
    public void setTokenCallback(StateListener callback) {
        this.tokenCallback = callback;
    }

    /**
     * 识别结果回调
     */
    private RecognizeCallback resultCallback;
    /**
     * 令牌状态监听
     */
    private StateListener tokenCallback;

    public void setResultCallback(RecognizeCallback recognizeCallback) {
        this.resultCallback = recognizeCallback;
    }

    /**
     * 接收数据方式
     *
     * @param headBuffer       头
     * @param toHandleBuffer   体
     * @param offset           偏移量
     * @param totalLength      数据长度
     * @param sessionSeqId     网络类型
     */
    public void handleData(byte[] headBuffer, byte[] toHandleBuffer, int offset, int totalLength,
                           int sessionSeqId) {

        if (headBuffer == null || toHandleBuffer == null) {
            return;
        }
        // offset + totalLength must lie within toHandleBuffer, or arraycopy throws
        // IndexOutOfBoundsException; a negative totalLength fails earlier, at the array
        // allocation.
        byte[] realData = new byte[totalLength];
        System.arraycopy(toHandleBuffer, offset, realData, 0, realData.length);
        // Packet types 41, 42 and unknown types keep this fresh StatusInfo, whose message is not
        // set here, so postResult sends it only if StatusInfo supplies a non-null default message.
        StatusInfo statusInfo = new StatusInfo();
        Logger2.error("headBuffer[PackageConstants.HEAD_TYPE_INDEX]" + headBuffer[0]);
        // The first head byte selects the route: 40 is a token reply, 41 a recognition result, 42
        // a text result, and 43 an error whose code is in the second head byte.
        switch (headBuffer[0]) {
            case 40:
                statusInfo = handleTokenResult(realData, sessionSeqId);
                break;
            case 41:
                handleRecognizeResult(realData, sessionSeqId, false);
                break;
            case 42:
                handleRecognizeResult(realData, sessionSeqId, true);
                break;
            case 43:
                //过程中异常回调
                statusInfo = buildExceptionResult(headBuffer[1],
                        sessionSeqId);
                // An error packet on session 0 is reported twice: to resultCallback.onError here,
                // and to the main handler through postResult below.
                notifyResult(sessionSeqId, statusInfo);
                break;
            default:
                Logger2.error("dealToken Arrays.toString -> " + Arrays.toString(realData));
                break;
        }
        postResult(sessionSeqId, statusInfo);
    }

    /**
     * 解析识别结果
     *
     * @param toHandleBuffer realData
     * @param sessionSeqId     网络类型
     * @param isText        是否直接文本识别结果结尾
     */
    private void handleRecognizeResult(byte[] toHandleBuffer, int sessionSeqId,
                                       boolean isText) {
        // Results for any other session id are dropped without a callback.
        if (sessionSeqId == 0) {
            try {
                //语音结果：
                String resultStr = parseStringField(toHandleBuffer, "answer");
                Logger2.error(new String(toHandleBuffer));
                if (resultCallback != null) {
                    if (isText) {
                        resultCallback.onText(resultStr);
                    } else {
                        String speakNum = parseStringField(toHandleBuffer, "sex");
                        RecognizeResult recobj = new RecognizeResult(speakNum, resultStr);
                        resultCallback.onRecognizeResult(recobj);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (resultCallback != null) {
                    resultCallback.onError(-2103, "数据解析失败");
                }
            }
        }
    }

    /**
     * Decodes the bytes with the platform default charset and returns the named field, or an empty
     * string if the JSON is invalid or the field is missing.
     */
    private String parseStringField(byte[] toHandleBuffer, String filedName) {
        try {
            JSONObject object = new JSONObject(new String(toHandleBuffer));
            return object.getString(filedName);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the field as a string and parses it as a decimal int; invalid JSON, a missing field or
     * a non-integer value all give 0.
     */
    private int parseIntField(byte[] toHandleBuffer, String filedName) {
        try {
            JSONObject object = new JSONObject(new String(toHandleBuffer));
            return Integer.parseInt(object.getString(filedName));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Maps the reply's code field: 1 grants the token, 2 means queued, 0 means verification
     * failed; any other value leaves the StatusInfo empty and changes no state.
     */
    private StatusInfo handleTokenResult(byte[] toHandleBuffer, int sessionSeqId) {
        StatusInfo statusInfo = new StatusInfo();
        int code = parseIntField(toHandleBuffer, "code");
        if (code == 2) {
            statusInfo.setStatus(-2101);
            statusInfo.setMessage(NetUtil.getTypeName(sessionSeqId) + "--" + "用户处于排队状态");
            AuthState2.setAuthorized(false);
            if (tokenCallback != null) {
                tokenCallback.onStop(2);
            }
        } else if (code == 1) {
            statusInfo.setStatus(1001);
            statusInfo.setMessage(NetUtil.getTypeName(sessionSeqId) + "--" + "用户获得解码令牌");
            AuthState2.setAuthorized(true);
            if (tokenCallback != null) {
                parseIntField(toHandleBuffer, "tokenTime");
                tokenCallback.onStart(1);
            }
        } else if (code == 0) {
            statusInfo.setStatus(-2101);
            statusInfo.setMessage(NetUtil.getTypeName(sessionSeqId) + "--" + "权限验证未通过");
            AuthState2.setAuthorized(false);
            if (tokenCallback != null) {
                tokenCallback.onStop(-2101);
            }
        }

        return statusInfo;
    }

    /**
     * 异常结果信息
     *
     * @param exceptionCode 状态码
     * @param sessionSeqId     网络类型
     * @return StatusInfo 异常信息
     */
    private StatusInfo buildExceptionResult(int exceptionCode, int sessionSeqId) {
        StatusInfo statusInfo = new StatusInfo();
        Logger2.error("exceptionCode" + exceptionCode);
        // Codes 50 to 56 map to -2102, -2104, -2105, -2203, -2204, -2205 and -2206, and anything
        // else maps to -2199; for example, 52 gives -2105 with the server-busy text. The code
        // comes from a signed byte, so head values above 127 arrive negative and fall to the
        // default.
        switch (exceptionCode) {
            case 50:
                statusInfo.setStatus(-2102);
                statusInfo.setMessage(NetUtil.getTypeName(sessionSeqId) + "--" + "申请令牌失败");
                break;
            case 51:
                statusInfo.setStatus(-2104);
                statusInfo.setMessage(NetUtil.getTypeName(sessionSeqId) + "--" + "未申请令牌的非法操作");
                break;
            case 52:
                statusInfo.setStatus(-2105);
                statusInfo.setMessage(NetUtil.getTypeName(sessionSeqId) + "--" + "服务器忙");
                break;
            case 53:
                statusInfo.setStatus(-2203);
                statusInfo.setMessage(NetUtil.getTypeName(sessionSeqId) + "--" + "语音数据包异常");
                break;
            case 54:
                statusInfo.setStatus(-2204);
                statusInfo.setMessage(NetUtil.getTypeName(sessionSeqId) + "--" + "语音数据结束包异常");
                break;
            case 55:
                statusInfo.setStatus(-2205);
                statusInfo.setMessage(NetUtil.getTypeName(sessionSeqId) + "--" + "语音识别结果异常");
                break;
            case 56:
                statusInfo.setStatus(-2206);
                statusInfo.setMessage(NetUtil.getTypeName(sessionSeqId) + "--" + "语音识别失败");
                break;
            default:
                statusInfo.setStatus(-2199);
                statusInfo.setMessage(NetUtil.getTypeName(sessionSeqId) + "--" + "其他异常");
                break;
        }
        return statusInfo;
    }

    /**
     * 返回结果
     *
     * @param sessionSeqId 类型
     * @param statusInfo      状态码
     */
    private void postResult(int sessionSeqId, StatusInfo statusInfo) {
        // A StatusInfo whose message was never set is not posted.
        if (statusInfo.getMessage() == null) {
            return;
        }
        // Message.obtain takes a pooled message; only session id 0 sends it to
        // AsrClient.mainHandler, with what 0 and the StatusInfo as obj.
        final Message msg = Message.obtain();
        msg.obj = statusInfo;
        switch (sessionSeqId) {
            case 0:
                msg.what = 0;
                AsrClient.mainHandler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 通知客户端监听结果
     *
     * @param sessionSeqId 类型
     * @param info         状态
     */
    private void notifyResult(int sessionSeqId, StatusInfo info) {
        switch (sessionSeqId) {
            case 0:
                if (resultCallback != null) {
                    resultCallback.onError(info.getStatus(), info.getMessage());
                }
                break;
            default:
                break;
        }
    }
}
