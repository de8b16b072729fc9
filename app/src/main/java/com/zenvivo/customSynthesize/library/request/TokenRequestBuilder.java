/*
 * Builds request payloads for the synthesis service from static credentials and from
 * SynthesizeConfig. setCredentials must run first, and SdkBootstrap.initSdk calls it.
 * buildTokenRequest serialises a JSON object holding a ttsParam string, a millisecond timestamp
 * and a secretKey hashed from appKey, ttsParam and ts. buildSynthesizeBody produces one JSON body
 * per text part, carrying order, sum, sample rate, audio type and a voice-settings string, and
 * buildHeaderBytes returns an 8-byte header. A JSON error is printed, and the partly filled object
 * is still returned.
 */
package com.zenvivo.customSynthesize.library.request;

import com.zenvivo.customSynthesize.library.CustomSynthesizeSdk;
import com.zenvivo.customSynthesize.library.SdkBootstrap;
import com.zenvivo.customSynthesize.library.SynthesizeConfig;
import com.zenvivo.customSynthesize.library.bean.VoiceBean;
import com.zenvivo.customSynthesize.library.data.DebugLog;
import com.zenvivo.customSynthesize.library.data.DebugLog2;
import com.zenvivo.customSynthesize.library.data.HashUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 TokenRequest 构造器
 */
public class TokenRequestBuilder {
    /**
     * Static and shared by every request, and both stay null until setCredentials runs.
     */
    private static String appId;
    private static String appKey;


    public static String getAppKey() {
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }


    public static void setCredentials(String appId,String appKey){
        TokenRequestBuilder.appId=appId;
        TokenRequestBuilder.appKey=appKey;
    }
    /**
     * 构造 TokenRequest 的 JSON Body
     *
     * @return TokenRequest BodyBytes 中的数据
     */
    public static byte[] buildTokenRequest() {
        byte[] bodyBytes = null;
        JSONObject jsonToken = new JSONObject();
        // ts 为当前时间戳，单位为毫秒
        try {
            // One ts value is both put into the body and hashed into secretKey, so the sent and
            // hashed timestamps always match.
            long ts = System.currentTimeMillis();
            // ttsParam is built once and that exact string is both stored and hashed. A second
            // buildTtsParam call would give a new logId and so a different hash.
            String ttsParam = buildTtsParam();
            jsonToken.put("ttsParam", ttsParam);
            jsonToken.put("ts", ts);
            jsonToken.put("secretKey", buildSecretKey(ttsParam, ts));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 日志中不输出 secretKey
        DebugLog2.debug("jsonToken -> " + jsonToken.optString("ttsParam"));
        DebugLog.log("jsonToken -> " + jsonToken.optString("ttsParam"));
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        bodyBytes = jsonToken.toString().getBytes();
        return bodyBytes;
    }

    /**
     * 获取用户信息
     *
     * @return 用户ID
     */
    private static String getUserId() {
        return SynthesizeConfig.getInstance().getUserId();
    }


    /**
     * 构造 TokenRequest 的 TTSParam 字符串
     *
     * @return jsonToken 字符串中的 TTSParam 内容
     */
    private static String buildTtsParam() {
        JSONObject jsonTtsParam = new JSONObject();

        // The logId is appId, a dot, then a random UUID with its dashes removed, so for appId "a1"
        // it is "a1." followed by 32 hex digits, new on each call.
        String tokenLogId = getAppId() + "." + UUID.randomUUID().toString().replace("-", "");
        SdkBootstrap.logInfo("PackageDataManager", "PackageDataManager", "getTokenTtsParam logId=" + tokenLogId);
        try {
            jsonTtsParam.put("appId", getAppId());
            jsonTtsParam.put("terminalType", getTerminalType());
            jsonTtsParam.put("sdkType", getSdkType());
            jsonTtsParam.put("sdkVersion", getSdkVersion());
            jsonTtsParam.put("engineName", getEngineName());
            jsonTtsParam.put("checkType", getCheckType());
            jsonTtsParam.put("endsil", getEndSilence());
            // userId is null when setUserId was never called. JSONObject.put with a null value
            // removes the key, so userId is then left out.
            jsonTtsParam.put("userId", getUserId());
            jsonTtsParam.put("logId", tokenLogId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonTtsParam.toString();
    }

    /**
     * 获取尾部静音断句长度
     *
     * @return 静音长度
     */
    private static int getEndSilence() {
        return SynthesizeConfig.getInstance().getEndSilence();
    }


    /**
     * 获取自定义的引擎名字
     *
     * @return 云合成引擎名字
     */
    private static String getEngineName() {
        return SynthesizeConfig.getInstance().getEngineName();
    }

    /**
     * 构造合成请求的 Body 数据 json
     *
     * @param order 分包包序
     * @param sum   总包数
     * @param text
     * @return 合成请求 Body部分数据
     */
    public static byte[] buildSynthesizeBody(int order, int sum, VoiceBean voiceBean, String text) {
        JSONObject jsonSynCompress = new JSONObject();
        try {
            //voiceBean参数设置
            jsonSynCompress.put("sum", sum);
            jsonSynCompress.put("order", order);
            jsonSynCompress.put("samplingRate", voiceBean.getSampleRate());
            // The audio type comes from the global config rather than from voiceBean, and
            // getAudioType reduces it to 0 or 1.
            jsonSynCompress.put("audioType", SynthesizeConfig.getInstance().getAudioType());
            jsonSynCompress.put("text", text);
            // ttsParam is embedded as a JSON string rather than a nested object, so the body holds
            // it quoted.
            jsonSynCompress.put("ttsParam", buildTtsParamJson(voiceBean));
            // text must not be null: length() here throws a NullPointerException, which the
            // JSONException handler does not catch.
            DebugLog2.info("text length："+text.length());
        } catch (JSONException e) {
            DebugLog.log("getSynthesizeBody Exception occurred" + e.getMessage());
            e.printStackTrace();
        }
        DebugLog2.debug("jsonToken -> " + jsonSynCompress.toString());
        DebugLog.log("jsonToken -> " + jsonSynCompress.toString());
        DebugLog2.info("语音合成--发出去的顺序："+order);
        return jsonSynCompress.toString().getBytes();
    }


    /**
     * 获取用户关于语音合成设置的 json
     *
     * @return 语音合成设置json
     */
    private static String buildTtsParamJson(VoiceBean voiceBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("sex", voiceBean.getSex());

            //voiceBean参数设置
            json.put("vol", voiceBean.getVolume());
            json.put("speed", voiceBean.getSpeed());
            json.put("pitch", voiceBean.getPitch());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog2.debug("jsonToken -> " + json.toString());
        return json.toString();
    }

    /**
     * 获取终端类型
     *
     * @return 终端类型
     */
    private static int getTerminalType() {
        return 0;
    }

    /**
     * 获取 SDK 的类型
     *
     * @return SDK type
     */
    private static int getSdkType() {
        return 6;
    }

    /**
     * 获取服务器检测配置信息
     *
     * @return 服务器检测配置信息
     */
    private static int getCheckType() {
        return 2;
    }

    /**
     * 获取 SDK 的版本号
     *
     * @return version
     */
    private static String getSdkVersion() {
        return CustomSynthesizeSdk.getVersion();
    }

    /**
     * 根据 appKey、ttsParam 和 ts 生成密钥
     *
     * @param ttsParam ttsParam值，token配置参数
     * @param ts       请求时时间戳
     */
    private static String buildSecretKey(String ttsParam, long ts) {
        // Concatenates the key, the param string and the decimal ts before hashing; for example,
        // appKey "k", ttsParam "{}" and ts 42 hash the string "k{}42".
        return HashUtil.hash(getAppKey() + ttsParam + ts);
    }

    /**
     * 构造 Header Bytes
     *
     * @param isEncrypt 写入首字节的值
     * @return Header Bytes
     */
    public static byte[] buildHeaderBytes(int isEncrypt) {
        // The other header positions get fixed values, so only the first byte varies with the
        // caller.
        return buildHeaderBytesRaw(isEncrypt, 0B0011_0000,
                0B0000_0100, 0B0000_0000);
    }

    /**
     * 构造 8 字节的 Header Bytes，第 0、1、3 字节分别取 flag、extend_1、extend_3，其余为 0
     *
     * @param flag
     * @param extend_1
     * @param extend_2
     * @param extend_3
     * @return
     */
    private static byte[] buildHeaderBytesRaw(int flag, int extend_1,
            int extend_2, int extend_3) {
        // Java zero-fills the new array, so any position not assigned below stays 0.
        byte[] headerBytes = new byte[8];
        // Each cast keeps only the low 8 bits: 1 stays 1, and 300 becomes 44.
        headerBytes[0] = (byte) flag;
        headerBytes[1] = (byte) extend_1;
        headerBytes[3] = (byte) extend_3;
        return headerBytes;
    }
}
