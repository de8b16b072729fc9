/*
 * Keeps the app credentials and a per-device user id in static fields and turns them into bytes
 * for an authentication packet. buildHeader makes a fixed 8-byte header, and buildPayload
 * concatenates a zero byte, the appId bytes, the userId bytes and a length field. buildRequestJson
 * serializes the credentials plus flags read from SpeechEvaluator. init must run first, because
 * every builder reads the static fields it sets. The user id is persisted through PrefUtil, so it
 * stays stable across launches.
 */
package com.zenvivo.recognize.library.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;
import com.zenvivo.recognize.library.RecognizeSdk;
import com.zenvivo.recognize.library.SpeechEvaluator;
import com.zenvivo.recognize.library.util.ByteUtil;
import com.zenvivo.recognize.library.util.Logger2;
import com.zenvivo.recognize.library.util.PrefUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthInfo2 {
    private static String appId;
    private static String appKey;
    private static String userId;

    public static void init(Context context, String appId,String appKey){
        AuthInfo2.appId = appId;
        AuthInfo2.appKey = appKey;
        userId = getOrCreateUserId(context);
    }

    /**
     * Returns null, not an empty array, when no user id is set; getAppIdBytes behaves the same
     * way.
     */
    public static byte[] getUserIdBytes() {
        return TextUtils.isEmpty(userId) ? null : userId.getBytes();
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getUserId() {
        return userId;
    }


    /**
     * 认证包的有效负载
     */
    public static byte[] buildPayload() {
        // Order is one zero byte, appId, userId, then the userId byte length from intToBytes; for
        // example, a 24-character ASCII id gives 24 id bytes followed by the encoded number 24.
        return ByteUtil.concatAll(
                defaultBody(),
                getAppIdBytes(),
                getUserIdBytes(),
                getUserIdLengthBytes()
        );
    }

    /**
     * 构建认证包头
     *
     * @param type 引擎类型
     * @return 包
     */
    public static byte[] buildHeader(int type) {
        // The engine type goes into byte 0, truncated to a byte, followed by the fixed values 48,
        // 0 and 5 in bytes 1 to 3.
        return makeHeaderBytes(
                getEngineType(type),
                48,
                0,
                5
        );
    }

    /**
     * 自定义请求引擎类型
     * @param engineType 引擎类型
     * @return 引擎类型
     */
    private static int getEngineType(int engineType) {
        return engineType;
    }

    public static byte[] emptyBytes() {
        return new byte[]{};
    }

    private static byte[] defaultBody() {
        return new byte[]{0x00};
    }

    private static byte[] getUserIdLengthBytes() {
        // Counts bytes, not characters, with the same default-charset encoding as getUserIdBytes,
        // so the length matches the bytes sent; an empty id gives 0.
        return ByteUtil.intToBytes(
                !TextUtils.isEmpty(userId) ? userId.getBytes().length : 0
        );
    }

    private static byte[] getAppIdBytes() {
        return TextUtils.isEmpty(appId) ? null : appId.getBytes();
    }

    private static byte[] makeHeaderBytes(int engineType, int packageType, int isLittle, int dataVersion) {
        // Only the first four bytes are written, so bytes 4 to 7 stay zero. Each int is cast to a
        // byte, so values above 127 wrap; for example, 200 becomes -56.
        byte[] header = new byte[8];
        header[0] = (byte) engineType;
        header[1] = (byte) packageType;
        header[2] = (byte) isLittle;
        header[3] = (byte) dataVersion;

        return header;
    }

    public static byte[] encode(byte[] encode) {
        return ByteUtil.concatAll(
                encode
        );
    }

    /**
     * 构建协议中的JSON
     *
     * @param requestType 引擎类型
     * @return 请求的json
     */
    public static byte[] buildRequestJson(int requestType) {
        JSONObject json = new JSONObject();
        // A JSONException is only printed, so the method still returns the fields added before it,
        // encoded with the platform default charset.
        try {
            json.put("appId", AuthInfo2.getAppId());
            json.put("appKey", AuthInfo2.getAppKey());
            json.put("semantic", getSemanticFlag());
            json.put("reprocess", getReprocessFlag());
            json.put("terminalType", getTerminalType());
            json.put("engineType", getEngineType(requestType));
            json.put("sdkType", getSdkType());
            json.put("sdkVersion", getSdkVersion());
            json.put("macId", AuthInfo2.getUserId());
            json.put("sex", getSexFlag());
            json.put("sexType", getSexType());
            json.put("denoise", getDenoiseFlag());
            json.put("emotion", getEmotionFlag());
            json.put("serviceId",getServiceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString().getBytes();
    }

    private static int getSemanticFlag() {
        return SpeechEvaluator.getInstance().isSemantic()?1:0;
    }
    private static int getReprocessFlag() {
        return SpeechEvaluator.getInstance().isReprocess()?1:0;
    }

    private static int getTerminalType() {
        return 0;
    }

    private static int getSdkType() {
        return 1;
    }

    private static String getSdkVersion() {
        return RecognizeSdk.getVersion();
    }
    private static int getSexFlag() {
        if (SpeechEvaluator.getInstance().isPostProcess()){
            Logger2.error("后处理开启");
            return 1;
        }
        return 0;
    }

    private static int getSexType() {
        return 2;
    }

    private static int getDenoiseFlag() {
        return 0;
    }

    private static int getEmotionFlag() {
        return 0;
    }

    private static int getServiceId() {
        return 1;
    }

    private static String randomUserId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String getOrCreateUserId(Context context) {
        if (context != null) {
            // An id already stored under user_id is reused, so the value stays the same across
            // launches; a new id is created and stored only when it is missing or empty.
            String userId = PrefUtil.getPref(context, "sp_hx_recognize_library", "user_id");

            if (TextUtils.isEmpty(userId)) {
                userId = createUserId(context);
                PrefUtil.putPref(context, "sp_hx_recognize_library", "user_id", userId);
            }

            return userId;

        } else {
            // Without a context the user id is empty, which makes getUserIdBytes return null and
            // the length field 0.
            return "";
        }
    }

    /**
     * 生成用户标识 : userId = androidId + appId前八位 + appKey前八位
     */
    private static String createUserId(Context context) {
        String userId;
        try {
            String androidId = getAndroidId(context);
            // Falls back to a random 32-character hex UUID when the ANDROID_ID is empty or equals
            // the fixed value compared here.
            if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
                userId = randomUserId();
            } else {
                // Otherwise the id is the ANDROID_ID plus the first eight characters of appId and
                // of appKey. If either is shorter than eight, substring throws and the catch uses
                // a random id instead.
                userId = androidId + appId.substring(0, 8);
                userId = userId + appKey.substring(0, 8);
            }
        } catch (Exception ignored) {
            userId = randomUserId();
        }

        return userId;
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        return PrivacyProxy.getSecureString(context.getContentResolver(), "android_id");
    }

}
