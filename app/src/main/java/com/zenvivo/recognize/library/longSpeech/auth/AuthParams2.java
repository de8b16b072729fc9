/*
 * Keeps the credentials and macId in static fields and turns them, together with the current
 * SpeechEvaluator settings, into the byte payloads the session uses: an 8-byte header, a binary
 * auth packet and a JSON token. Each build call reads SpeechEvaluator at that moment, so settings
 * changed later only show up in the next packet. setCredentials must run before the builders,
 * because appId and appKey stay null until then.
 */
package com.zenvivo.recognize.library.longSpeech.auth;

import android.content.Context;
import android.text.TextUtils;

import com.zenvivo.recognize.library.longSpeech.RecognizeSdk;
import com.zenvivo.recognize.library.longSpeech.SpeechEvaluator;
import com.zenvivo.recognize.library.util.ByteUtil;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthParams2 {
    private static String appId;       // 应用ID
    private static String appKey;      // 安全密钥
    private static String macId;

    public static String getMacId() {
        return macId;
    }

    /**
     * Returns 1 when multiple speakers are enabled and 2 otherwise; unlike the other flag getters,
     * it never returns 0.
     */
    private static int getSeparationType() {
        if (SpeechEvaluator.getInstance().isMultiSpeaker()) {
            Logger2.error("分离人数");
            return 1;
        } else {
            return 2;
        }
    }

    private static int getFullDuplex() {
        if (SpeechEvaluator.getInstance().isFullDuplex()) {
            Logger2.error("全双工开启");
            return 1;
        }
        return 0;
    }

    private static int getReprocess() {
        return SpeechEvaluator.getInstance().isReprocess() ? 1 : 0;
    }

    private static int getSeparation() {
        if (SpeechEvaluator.getInstance().isSeparation()) {
            Logger2.error("是否认识分离");
            return 1;
        }
        return 0;
    }

    public static void setCredentials(Context context, String appId, String appKey) {
        AuthParams2.appId = appId;
        AuthParams2.appKey = appKey;
        // Clearing macId here means any macId set before init is lost.
        macId = "";
    }

    public static void setMacId(String mac) {
        macId = mac;
    }

    private static byte[] getAppIdBytes() {
        // A null or empty appId gives null rather than an empty array.
        return TextUtils.isEmpty(appId) ? null : appId.getBytes();
    }

    public static byte[] buildHeader(int msgType) {
        // msgType goes in as the first argument, so the bytes are msgType, 0x30, 0 and 6, followed
        // by four zero bytes. The casts keep only the low 8 bits, so a msgType of 256 becomes 0.
        return headerBytes(msgType, 0x30, 0, 6);
    }

    private static byte[] headerBytes(int protocolVersion, int messageType,
                                      int messageFlag, int serializeMethod) {
        byte[] lastBytes = new byte[8];
        lastBytes[0] = (byte) protocolVersion;
        lastBytes[1] = (byte) messageType;
        lastBytes[2] = (byte) messageFlag;
        lastBytes[3] = (byte) serializeMethod;
        return lastBytes;
    }

    private static byte[] getMacIdLengthBytes() {
        // The length counts encoded bytes, not characters, so it matches what getMacIdBytes emits.
        // Example: macId "ab" gives 2, and an empty macId gives 0.
        int length = !TextUtils.isEmpty(macId) ? macId.getBytes().length : 0;
        return ByteUtil.intToBytes(length);
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAsrParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.error("getAsrParam -> " + object.toString());
        return object.toString();
    }


    public static byte[] buildAuthPacket() {
        // The order is one zero byte, the appId bytes, the macId bytes, then the macId length, so
        // the length comes after the macId rather than before it.
        return ByteUtil.concatAll(
                getPrefixBytes(),
                getAppIdBytes(),
                getMacIdBytes(),
                getMacIdLengthBytes()
        );
    }

    private static byte[] getPrefixBytes() {
        return new byte[]{(byte) 0};
    }

    private static int getTerminalType() {
        return 0;
    }

    private static String getEngineType() {
        return SpeechEvaluator.getInstance().getNewEngineType();
    }

    private static int getSdkType() {
        return 1; // SDK 类型
    }

    private static String getSdkVersion() {
        return RecognizeSdk.getVersion();
    }

    private static int getSexType() {
        return 2;
    }

    private static int getDenoise() {
        return 0;
    }

    private static int getEmotion() {
        return 0;
    }

    private static String getFfmpegFormat() {
        return SpeechEvaluator.getInstance().getFfmpegInFormat();
    }

    private static int getSampleRate() {
        return SpeechEvaluator.getInstance().getFfmpegInSampleRate();
    }

    private static String getHotWords() {
        return SpeechEvaluator.getInstance().getHotWords();
    }

    public static byte[] buildJsonToken() {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", getAppId());
            object.put("appKey", getAppKey());
            object.put("reprocess", getReprocess());
            object.put("terminalType", getTerminalType());
            object.put("newEngineType", getEngineType());
            object.put("sdkType", getSdkType());
            object.put("sdkVersion", getSdkVersion());
            object.put("macId", getMacId());
            object.put("sex", 0);
            object.put("sexType", getSexType());
            object.put("denoise", getDenoise());
            object.put("emotion", getEmotion());
            object.put("serviceId", getServiceId());
            // getAsrParam returns a String, so the token holds {"type":2} as text rather than as a
            // nested object.
            object.put("asrParams", getAsrParam());
            object.put("separation", getSeparation());
            object.put("separationType", getSeparationType());
            object.put("fullDeplex", getFullDuplex());
            object.put("hotWords", getHotWords());
            object.put("ffmpegInFormat", getFfmpegFormat());
            object.put("ffmpegInSampleRate", getSampleRate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token text is taken before appKey is removed, so the returned bytes keep appKey and
        // only the logged copy drops it. Swapping these two steps would strip the key from the
        // token.
        String token = object.toString();
        // the key must not reach the log
        object.remove("appKey");
        Logger2.error("jsonToken -> " + object.toString());
        return token.getBytes();
    }

    private static byte[] getMacIdBytes() {
        // Returns null for an empty macId, which matches the zero length that getMacIdLengthBytes
        // writes.
        return TextUtils.isEmpty(macId) ? null : macId.getBytes();
    }

    private static int getServiceId() {
        return 6;
    }

    public static byte[] packChunk(byte[] chunk) {
        // Passes one chunk through ByteUtil.concatAll with nothing added before or after it.
        return ByteUtil.concatAll(chunk);
    }

    public static byte[] getEmptyBytes() {
        return new byte[0];
    }
}
