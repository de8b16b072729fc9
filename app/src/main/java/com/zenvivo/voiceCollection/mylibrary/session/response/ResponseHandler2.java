/*
 * Routes each received response packet by the first byte of its header and turns its JSON body
 * into callback calls. dispatchData copies the body slice out of the buffer, then type 40 goes to
 * dealToken and the TokenCallback, type 41 to dealResult and the ResultCallback, and type 42 to
 * the exception mapping and notifyResult. Both callbacks are shared fields set through setters.
 * dealToken and dealResult call them without a null check, so they must be set before packets of
 * those types arrive. Every path reads the server result from the same "code" field through
 * parseCode.
 */
package com.zenvivo.voiceCollection.mylibrary.session.response;

import com.zenvivo.voiceCollection.mylibrary.bean.ErrorInfo2;
import com.zenvivo.voiceCollection.mylibrary.listener.ResultCallback;
import com.zenvivo.voiceCollection.mylibrary.listener.TokenCallback;
import com.zenvivo.voiceCollection.mylibrary.util.ConnectionUtils;
import com.zenvivo.voiceCollection.mylibrary.util.Logger2;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHandler2 {
    /**
     * Receives token outcomes; used only for type-40 packets.
     */
    private TokenCallback resultCallback;
    /**
     * Receives result and error outcomes for type-41 and, when the session type is 0, type-42
     * packets.
     */
    private ResultCallback statusListener;



    /**
     * 解析code，根据解析出来的code值判断是否成功，解析失败时返回-1
     */

    private int parseCode(byte[] entireMsg, String code) {
        // A body that is not JSON, or that has a missing or non-numeric field, is read as -1, so
        // it is not taken for the success code zero.
        int codeValue = -1;
        try {
            // The bytes are decoded with the platform default charset.
            JSONObject jsonObject = new JSONObject(new String(entireMsg));
            // getString also returns a numeric JSON value as text, so {"code":0} and {"code":"0"}
            // both yield 0; a value such as "0.5" fails parseInt and leaves -1.
            codeValue = Integer.parseInt(jsonObject.getString(code));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return codeValue;
    }

    /**
     * 构造结果的错误值
     * @param exceptionCode 异常码
     * @param sessionType 会话类型
     * @return 错误信息bean
     */
    private ErrorInfo2 buildResultError(int exceptionCode,int sessionType){
        ErrorInfo2 errorInfo = new ErrorInfo2();
        Logger2.debug("dealResultError exceptionCode"+exceptionCode);
        // Only result codes 20 to 23 are mapped. Any other non-zero code becomes -2199.
        switch (exceptionCode) {
            case 20:
                errorInfo.setCode(-2207);
                // Each message is the scene name for the session type, then "--", then a fixed
                // text.
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u6821\u9a8c\u5931\u8d25");
                break;
            case 21:
                errorInfo.setCode(-2208);
                // Codes 21, 22 and 23 share one message text and differ only in code, -2208 to
                // -2210.
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u6587\u4ef6\u4e0a\u4f20\u5f02\u5e38");
                break;
            case 22:
                errorInfo.setCode(-2209);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u6587\u4ef6\u4e0a\u4f20\u5f02\u5e38");
                break;
            case 23:
                errorInfo.setCode(-2210);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u6587\u4ef6\u4e0a\u4f20\u5f02\u5e38");
                break;
            default:
                errorInfo.setCode(-2199);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u5176\u4ed6\u5f02\u5e38");
                break;
        }
        return errorInfo;
    }
    /**
     * 处理一次鉴权返回
     *
     * @param entireMsg
     *            实体消息内容
     * @param sessionType
     *            会话类型
     * @return 错误信息bean
     */
    private ErrorInfo2 dealToken(byte[] entireMsg, int sessionType) {

        Logger2.debug("dealToken "+new String(entireMsg));
        // Returned with no code or message set; the token outcome goes to resultCallback instead.
        ErrorInfo2 info = new ErrorInfo2();

        int code= parseCode(entireMsg,"code");
        // Success passes the parsed code, which here is always 0.
        if (code==0){//回调方法，通知调用者鉴权状态
            resultCallback.onTokenSuccess(code);
        }else {
            // Every other code, including -1 for an unreadable body, is reduced to -2102, so the
            // server's own code is not passed on.
            resultCallback.onTokenFailure(-2102);
        }
        return info;
    }
    /**
     * 构建异常包的错误信息
     *
     * @param exceptionCode -- 异常码
     * @param sessionType -- 会话类型
     * @return 错误信息bean
     */
    private ErrorInfo2 buildExceptionResult(int exceptionCode, int sessionType) {

        ErrorInfo2 errorInfo = new ErrorInfo2();
        Logger2.debug("exceptionCode" + exceptionCode);
        // Server exception codes 48 to 56 map to client codes. Anything else, including an
        // unparsable code read as -1, becomes -2199.
        switch (exceptionCode) {
            case 48:
                errorInfo.setCode(-2107);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u7cfb\u7edf\u5f02\u5e38");
                break;
            case 49:
                errorInfo.setCode(-2101);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u6743\u9650\u6821\u9a8c\u5931\u8d25");
                break;
            case 50:
                errorInfo.setCode(-2102);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u7533\u8bf7\u4ee4\u724c\u5931\u8d25");
                break;
            case 51:
                errorInfo.setCode(-2104);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u672a\u7533\u8bf7\u4ee4\u724c\u7684\u975e\u6cd5\u64cd\u4f5c");
                break;
            case 52:
                errorInfo.setCode(-2105);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u670d\u52a1\u5668\u5fd9");
                break;
            case 53:
                errorInfo.setCode(-2203);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u8bed\u97f3\u6570\u636e\u5305\u5f02\u5e38");
                break;
            case 54:
                errorInfo.setCode(-2204);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u8bed\u97f3\u6570\u636e\u7ed3\u675f\u5305\u5f02\u5e38");
                break;
            case 55:
                errorInfo.setCode(-2205);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u8bed\u97f3\u8bc6\u522b\u7ed3\u679c\u5f02\u5e38");
                break;
            case 56:
                errorInfo.setCode(-2206);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u8bed\u97f3\u8bc6\u522b\u5931\u8d25");
                break;
            default:
                errorInfo.setCode(-2199);
                errorInfo.setMessage(ConnectionUtils.getSceneName(sessionType) + "--\u5176\u4ed6\u5f02\u5e38");
                break;
        }
        return errorInfo;
    }

    private void logSendMessage(int sessionType, ErrorInfo2 errorInfo) {
        // A result with no message is not logged.
        if (errorInfo.getMessage() == null) {
            return;
        }

        if (sessionType == 0){
            Logger2.debug("sendMessage" + errorInfo);
        }
    }
    /**
     * 处理结果类型回来之后的结果码
     * @param entireMsg 实体消息内容
     * @param sessionType 会话类型
     */
    private void dealResult(byte[] entireMsg,int sessionType){
        Logger2.debug("dealResult "+new String(entireMsg));
        int code= parseCode(entireMsg,"code");
        // An unparsable reply is read as -1 and reported through onError.
        if (code ==0) {
            // Success passes an empty string, not the body.
            statusListener.onResult("");//根据服务器返回码状态设置对应状态的信息
        }else {
            // For example, a body {"code":21} maps to -2208 and is sent through onError.
            ErrorInfo2 errorInfo2 = buildResultError(code,sessionType);
            statusListener.onError(errorInfo2.getCode(),errorInfo2.getMessage());//根据结果错误，设计结果错误的回调信息
        }
    }

    /**
     * 所有异常回调统一调用此函数
     * @param sessionType 会话类型为0时才回调
     * @param errorInfo 错误信息bean
     */
    private void notifyResult(int sessionType, ErrorInfo2 errorInfo) {

        // Exception packets for any other session type reach only the log.
        if (sessionType == 0) {
            // Unlike dealToken and dealResult, this path tolerates an unset listener.
            if (statusListener != null) {
                statusListener.onError(errorInfo.getCode(), errorInfo.getMessage());
            }
        }
    }
    public void setResultCallback(TokenCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
    public void setStatusListener(ResultCallback statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * 接收到消息，开始处理http返回结果过程
     *
     * @param pkgHead
     *            请求包头
     * @param buffer
     *            数据包体
     * @param offset
     *            消息从buffer的偏移量
     * @param totalLen
     *            消息总长度
     * @param packageType
     *            会话类型
     */
    public void dispatchData(byte[] pkgHead, byte[] buffer, int offset, int totalLen, int packageType) {
        // A packet missing its header or body is dropped with no callback.
        if (pkgHead == null || buffer == null) {
            return;
        }
        // Copies exactly totalLen bytes starting at offset; with offset 8 and totalLen 20 it takes
        // buffer[8] to buffer[27]. A negative length, or a range past the buffer end, throws
        // instead of being clamped.
        byte[] entireMsg = new byte[totalLen];
        System.arraycopy(buffer, offset, entireMsg, 0, totalLen);
        // Type 41 and unknown types keep this empty object, which is what logSendMessage receives.
        ErrorInfo2 errorInfo = new ErrorInfo2();
        Logger2.debug("headBuffer[PackageConstants.HEAD_TYPE_INDEX]" + pkgHead[0]);
        // Only the first header byte is read, so the header must hold at least one byte.
        switch (pkgHead[0]) {
            case 40:// 处理请求的Token返回
                errorInfo = dealToken(entireMsg, packageType);
                break;
            case 41:// 处理数据请求的返回
                dealResult(entireMsg,packageType);
                break;
            case 42:// 处理异常返回
                Logger2.debug("dealException "+new String(entireMsg));
                // For example, {"code":"52"} parses to 52 and maps to -2105.
                int exceptionCode = parseCode(entireMsg,"code");
                errorInfo = buildExceptionResult(exceptionCode, packageType);
                notifyResult(packageType, errorInfo);
                break;
            default:
                // Unknown packet types are only logged, as a list of byte values.
                Logger2.debug("default -> " + Arrays.toString(entireMsg));
                break;
        }
        // Runs after every packet type, including unknown ones.
        logSendMessage(packageType, errorInfo);
    }
}
