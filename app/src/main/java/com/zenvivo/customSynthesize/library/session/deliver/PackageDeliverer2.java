/*
 * Decodes incoming response packets and routes them by type: onBytesReceived copies the body slice
 * and switches on the first head byte. Token-status packets go to handleStatusCode, audio packets
 * to handleSynthesisResult and error packets to buildErrorBean. Token status updates the shared
 * TokenState flag and the SynthesisRequest callback. Audio and error results go to the
 * SynthesisResultListener, and the resulting TtsResult is posted to SdkBootstrap.mainHandler by
 * sendMessage. Both callbacks are optional fields set through their setters and null-checked
 * before use, and only connection id 0 reaches the listener or the main handler.
 */
package com.zenvivo.customSynthesize.library.session.deliver;

import android.os.Message;
import android.util.Base64;

import com.zenvivo.customSynthesize.library.SdkBootstrap;
import com.zenvivo.customSynthesize.library.bean.SynthesisResult;
import com.zenvivo.customSynthesize.library.bean.Timestamp;
import com.zenvivo.customSynthesize.library.bean.TtsResult;
import com.zenvivo.customSynthesize.library.callback.SynthesisRequest;
import com.zenvivo.customSynthesize.library.callback.SynthesisResultListener;
import com.zenvivo.customSynthesize.library.data.DebugLog;
import com.zenvivo.customSynthesize.library.data.DebugLog2;
import com.zenvivo.customSynthesize.library.data.JsonUtil;
import com.zenvivo.customSynthesize.library.data.SynthesizeTextUtils;
import com.zenvivo.customSynthesize.library.session.token.TokenState;

public class PackageDeliverer2 {
    /**
     * Receives token outcomes: onSuccess(1) when the status byte is 1, and onFailure(2) or
     * onFailure(-2101) for status bytes 2 and 0. When null, these outcomes are only logged and
     * stored in TokenState.
     */
    private SynthesisRequest statusCallback;
    /**
     * Receives decoded audio through onAudio and error codes through onError, in both cases only
     * for connection id 0. May stay null, in which case audio is still Base64-decoded but then
     * discarded.
     */
    private SynthesisResultListener packageCallback;

    /**
     * Entry point for one received packet. headBuffer[0] selects the packet type, and for error
     * packets headBuffer[1] carries the server error byte. contentBuffer holds the body from
     * contentOffset for contentLen bytes. A null buffer is logged and the packet dropped before
     * anything else runs.
     */
    public void onBytesReceived(byte[] headBuffer, byte[] contentBuffer, int contentOffset, int contentLen, int connectId) {
        if( null == headBuffer  ||  null == contentBuffer ){
            SdkBootstrap.logError("sendTextBytes", "sendTextBytes", "headBuffer" + (headBuffer == null) + "   " + "contentBuffer" + (contentBuffer == null));
            DebugLog.debug("headBuffer" + (headBuffer == null) + "   " + "contentBuffer" + (contentBuffer == null));
            return;
        }
        // Copies only the body slice so handlers see a zero-based array whose length equals the
        // body length; e.g. offset 4 and length 10 copy bytes 4 through 13. A range past the end
        // of contentBuffer makes arraycopy throw.
        byte[] content=new byte[contentLen];
        System.arraycopy( contentBuffer , contentOffset , content, 0, contentLen);

        DebugLog2.debug("   System.arraycopy-> ");
        DebugLog2.debug("headBuffer[PackageConstants.HEAD_TYPE_INDEX] -> "+headBuffer[0]);

        TtsResult resultBean = new TtsResult();
        DebugLog.debug(" receive code "+headBuffer[0]);
        SdkBootstrap.logInfo("PackageDeliverer", "PackageDeliverer", "receive code " + headBuffer[0] + ",length=" + contentLen + ",offset=" + contentOffset);
        // head type: 40 token status, 41 synthesized audio, 42 error code in headBuffer[1]
        switch (headBuffer[0]) {
            case 40:
                // Status packets replace resultBean with the token outcome. An unrecognised status
                // byte, or a body that is not exactly one byte long, yields a fresh bean.
                resultBean = handleStatusCode( content , connectId);
            break;
            case 41:
                // Audio packets leave resultBean as the fresh default bean, so whether sendMessage
                // posts it depends on that bean's default message.
                handleSynthesisResult(content , connectId);
            break;
            case 42:
                // headBuffer[1] is a signed byte widened to int, so raw values 128–255 arrive
                // negative and fall to the generic -2199 mapping.
                resultBean = buildErrorBean(headBuffer[1], connectId);
                if (resultBean.getCode() == -2307) {
                    SdkBootstrap.logError("PackageDeliverer", "PackageDeliverer", "resultBean.getCode() == SynthesizeConstants.RESPONSE_ERROR_CODE_2307");
                    DebugLog2.debug("耐心等待模型加载吧");
                } else {
                    dispatchResult(connectId, resultBean);
                }
            break;
            default:
                // Unknown packet types are reported to onError with the raw type value in the
                // message; the code stays whatever TtsResult starts with.
                resultBean.setMessage("headBuffer[PackageConstants.HEAD_ATTR_INDEX] = " + ( headBuffer[0] ));
                dispatchResult(connectId, resultBean);

            break;
        }
        // Runs after every branch of the switch, so status, error and unknown-type results also
        // reach the main handler, not only the listeners.
        sendMessage(connectId, resultBean);
    }

    public void setStatusCallback(SynthesisRequest statusCallback) {
        this.statusCallback = statusCallback;
    }

    public void setPackageCallback(SynthesisResultListener packageCallback) {
        this.packageCallback = packageCallback;
    }

    /**
     * Forwards the code and message to onError only when the connection id is 0 and a listener is
     * set. Any other id gets no listener call at all.
     */
    private void dispatchResult(int connectId, TtsResult resultBean) {
        if (connectId == 0 && null != packageCallback) {
            packageCallback.onError(resultBean.getCode(), resultBean.getMessage());
        }
    }

    /**
     * The second parameter receives the connection id and is used only to prefix the message via
     * SynthesizeTextUtils.getTypeName. The body's single byte decides the outcome. A value of 1
     * gives code 1001, sets TokenState to true and calls onSuccess(1). A value of 2 gives code
     * -2101, clears TokenState and calls onFailure(2). A value of 0 gives code -2101, clears
     * TokenState and calls onFailure(-2101).
     */
    private TtsResult handleStatusCode(byte[] content, int sessionType) {
        TtsResult resultBean = new TtsResult();
        // Any other body length returns an empty bean and leaves both TokenState and
        // statusCallback untouched.
        if (content.length != 1) {
            return resultBean;
        }
        StringBuilder stringBuilderResult = new StringBuilder();
        byte b = content[0];
        if (b == (byte) 2) {
            resultBean.setCode(-2101);
            stringBuilderResult.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("用户处于排队状态");
            resultBean.setMessage(stringBuilderResult.toString());
            DebugLog2.info("用户处于排队状态");
            DebugLog.debug("setTokenState(false) code 2 97");
            // TokenState is static, so this change is seen by every caller of getTokenValid in the
            // process.
            TokenState.setTokenState(false);
            if (null != statusCallback) {
                statusCallback.onFailure(2);
            }
        } else if (b == (byte) 1) {
            resultBean.setCode(1001);
            stringBuilderResult.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("用户获得解码令牌");
            resultBean.setMessage(stringBuilderResult.toString());
            DebugLog2.info("用户获得解码令牌");
            DebugLog.debug("setTokenState(true) code 1 106");
            TokenState.setTokenState(true);
            if (null != statusCallback) {
                statusCallback.onSuccess(1);
            }
        } else if (b == (byte) 0) {
            stringBuilderResult.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("权限校验未通过");
            resultBean.setCode(-2101);
            resultBean.setMessage(stringBuilderResult.toString());
            DebugLog.debug("setTokenState(false) code 0 115");
            DebugLog2.info("权限调用为通过 110");
            TokenState.setTokenState(false);
            if (null != statusCallback) {
                statusCallback.onFailure(-2101);
            }
        }
        return resultBean;
    }

    /**
     * Handles one audio chunk, only when the connection id is 0; other ids are ignored. The body
     * is JSON: its data field holds Base64 audio, and order, sum, time, sentence, timeBegin,
     * timeEnd and text describe the chunk.
     */
    private void handleSynthesisResult(byte[] content , int sessionType) {
        if (sessionType == 0) {
            DebugLog2.verbose("语音合成，order：" + JsonUtil.getString(content, "order"));
            DebugLog2.verbose("语音合成，sum：" + JsonUtil.getString(content, "sum"));

            // Flag 0 selects Base64.DEFAULT decoding of the data field.
            byte[] result = Base64.decode(JsonUtil.getString(content, "data"), 0);
            if( null != packageCallback ){
                try {
                    // order and sum must be decimal integer strings; e.g. "3" and "5" become
                    // SynthesisResult(3, 5, ...). A parse failure or any other exception in this
                    // block is logged, and the chunk is dropped without calling onAudio.
                    int order = Integer.parseInt(JsonUtil.getString(content, "order"));
                    int sum = Integer.parseInt(JsonUtil.getString(content, "sum"));
                    String time = JsonUtil.getString(content, "time");
                    String sentence = JsonUtil.getString(content, "sentence");
                    // Built with the platform default charset; timeBegin and timeEnd are read from
                    // this string, while the other fields are read from the raw bytes.
                    String jsonStr = new String( content );
                    int timeBg = JsonUtil.getInt( jsonStr , "timeBegin" );
                    int timeEd = JsonUtil.getInt( jsonStr , "timeEnd" );
                    String text = JsonUtil.getString(content, "text");
                    String data = JsonUtil.getString(content, "data");
                    DebugLog2.logWithTag("PackageDeliverer -> jsonStr "+jsonStr,"播放");
                    DebugLog2.logWithTag("PackageDeliverer -> jsonStr "+ jsonStr.substring(data.length()) ,"播放");

                    DebugLog2.logWithTag("PackageDeliverer -> timeBg "+timeBg,"播放");
                    DebugLog2.logWithTag("PackageDeliverer -> timeEd "+timeEd,"播放");
                    DebugLog2.logWithTag("PackageDeliverer -> text "+text,"播放");
                    DebugLog2.logWithTag("PackageDeliverer -> text len "+text.length(),"播放");

                    // Bundles chunk position, time, sentence and a Timestamp of begin, end and
                    // text into the metadata passed to onAudio with the decoded audio.
                    SynthesisResult infoBean = new SynthesisResult( order , sum , time , sentence , new Timestamp( timeBg , timeEd , text ));

                    packageCallback.onAudio(result, infoBean);
                } catch (Exception e) {
                    SdkBootstrap.logError("PackageDeliverer", "PackageDeliverer", "dealResult e=" + e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps the server error value to an SDK code and a message prefixed with
     * getTypeName(sessionType) and "--". The mapping is: 50 to -2102, 51 to -2104, 52 to -2105, 53
     * to -2304, 54 through 57 to -2305, 58 to -2109, and anything else to -2199. Values 54 through
     * 57 share one code and differ only in their messages.
     */
    private TtsResult buildErrorBean(int exceptionCode, int sessionType) {
        TtsResult resultBean = new TtsResult();
        StringBuilder stringBuilder = new StringBuilder();
        DebugLog2.debug("exceptionCode = " + exceptionCode);
        switch (exceptionCode) {
            case 50:
                resultBean.setCode(-2102);
                stringBuilder.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("申请令牌失败");
                resultBean.setMessage(stringBuilder.toString());
                break;
            case 51:
                resultBean.setCode(-2104);
                stringBuilder.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("未申请令牌的非法操作");
                resultBean.setMessage(stringBuilder.toString());
                break;
            case 52:
                resultBean.setCode(-2105);
                stringBuilder.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("服务器忙");
                resultBean.setMessage(stringBuilder.toString());
                break;
            case 53:
                resultBean.setCode(-2304);
                stringBuilder.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("发送文字为空或者超过单次合成最大字符限制");
                resultBean.setMessage(stringBuilder.toString());
                break;
            case 54:
                resultBean.setCode(-2305);
                stringBuilder.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("语音合成失败");
                resultBean.setMessage(stringBuilder.toString());
                break;
            case 55:
                resultBean.setCode(-2305);
                stringBuilder.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("令牌超时被回收");
                resultBean.setMessage(stringBuilder.toString());
                break;
            case 56:
                resultBean.setCode(-2305);
                stringBuilder.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("模型名称为空");
                resultBean.setMessage(stringBuilder.toString());
                break;
            case 57:
                resultBean.setCode(-2305);
                stringBuilder.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("模型不存在");
                resultBean.setMessage(stringBuilder.toString());
                break;
            case 58:
                resultBean.setCode(-2109);
                stringBuilder.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("当前 AppId 可用引擎数量达到上限");
                resultBean.setMessage(stringBuilder.toString());
                break;
            default:
                resultBean.setCode(-2199);
                stringBuilder.append(SynthesizeTextUtils.getTypeName(sessionType)).append("--").append("其他异常");
                resultBean.setMessage(stringBuilder.toString());
                break;
        }
        return resultBean;
    }

    /**
     * Posts the result to SdkBootstrap.mainHandler with what=0. Beans without a message are
     * skipped, and so is any connection id other than 0.
     */
    private void sendMessage(int connectId, TtsResult ttsResultBean) {
        if (ttsResultBean.getMessage() == null) {
            return;
        }
        // Message.obtain takes an instance from the platform pool; for ids other than 0 the
        // obtained message is never sent.
        Message msg = Message.obtain();
        msg.obj = ttsResultBean;
        if (connectId == 0) {
            msg.what = 0;
            SdkBootstrap.mainHandler.sendMessage(msg);
        }

    }
}
