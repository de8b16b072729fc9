/*
 * Builds the byte packets the synthesis client sends: an 8-byte head and JSON bodies encoded as
 * bytes. Credentials sit in static fields, set through setAppInfo and read when the login body is
 * built. The login body also takes the user id from SynthesizeConfig and the version from
 * SynthesizeSdk.
 */
package com.zenvivo.synthesize.library.request;

import com.zenvivo.synthesize.library.SynthesizeConfig;
import com.zenvivo.synthesize.library.SynthesizeSdk;
import com.zenvivo.synthesize.library.bean.VoiceBean;
import com.zenvivo.synthesize.library.util.SynthesizeLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder2 {

    private static String appId;

    private static String appKey;

    public static String getAppId() {
        return appId;
    }


    /**
     * 设置 appId 和 appKey
     */
    public static void setAppInfo(String appId, String appKey) {
        RequestBuilder2.appId = appId;
        RequestBuilder2.appKey = appKey;
    }

    /**
     * 根据请求类型生成 8 个字节的包头
     */
    public static byte[] createHeadPacket(int headType) {
        // Only the first four head bytes are written, here headType, 48, 5 and 0; bytes 4 to 7
        // stay zero, so headType 10 gives {10, 48, 5, 0, 0, 0, 0, 0}.
        byte[] headPacket = buildHead(headType,
                48,
                5,
                0);
        return headPacket;
    }

    public static byte[] buildSynthesisRequest(int index, int sum, VoiceBean voiceBean, String text) {
        JSONObject jsonObject = new JSONObject();
        // The JSON keys don't match the VoiceBean getters one to one: voiceType takes getPitch,
        // pitchRate takes getIntonation and samplingRate takes getMode, while index goes out as
        // order.
        try {
            jsonObject.put("sum", sum);
            jsonObject.put("order", index);
            jsonObject.put("voiceType", voiceBean.getPitch());
            jsonObject.put("volume", voiceBean.getVolume());
            jsonObject.put("speedRate", voiceBean.getSpeed());
            jsonObject.put("pitchRate", voiceBean.getIntonation());
            jsonObject.put("samplingRate", voiceBean.getMode());
            jsonObject.put("audioType", 1);
            jsonObject.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SynthesizeLog.verbose("语音合成--发出去的顺序：" + index);
        // text must be non-null, since its length is logged here.
        SynthesizeLog.verbose("语音合成--text：" + text.length());
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        return jsonObject.toString().getBytes();
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * 请求登录信息
     *
     * @return 登录请求包
     */
    public static byte[] buildLoginRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", getAppId());
            jsonObject.put("appKey", getAppKey());
            jsonObject.put("terminalType", getTerminalType());
            jsonObject.put("engineType", getEngineType());
            jsonObject.put("sdkType", getSdkType());
            jsonObject.put("sdkVersion", getSdkVersion());
            // JSONObject.put with a null value removes the key, so an unset userId or unset
            // credentials are left out of the body.
            jsonObject.put("userId", getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString().getBytes();
    }

    private static String getUserId() {
        return SynthesizeConfig.getInstance().getUserId();
    }

    private static String getSdkVersion() {
        return SynthesizeSdk.getVersion();
    }

    /**
     * 终端类型，登录时上传
     *
     * @return 终端类型
     */
    private static int getTerminalType() {
        return 0;
    }

    /**
     * 引擎类型，登录时上传
     *
     * @return 引擎类型
     */
    private static int getEngineType() {
        return 0;
    }

    /**
     * SDK 类型，登录时上传
     *
     * @return sdk 类型
     */
    private static int getSdkType() {
        return 2;
    }


    /**
     * 构造头部包，前 4 个字节依次写入各参数
     *
     * @param headType     包头类型
     * @return 头部包
     */
    private static byte[] buildHead(int headType, int endOfPackage, int signalType, int bodyLength) {
        //报文头部信息的长度
        int head_length = 8;
        byte[] head = new byte[head_length];
        //包头类型，占 1 个字节
        head[0] = (byte) headType;
        // Each (byte) cast keeps only the low 8 bits, so values above 255 wrap; 300 becomes 44.
        head[1] = (byte) endOfPackage;
        head[2] = (byte) signalType;
        head[3] = (byte) bodyLength;
        return head;
    }
}
