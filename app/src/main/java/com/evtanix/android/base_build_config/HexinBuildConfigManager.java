/*
 * Holds one shared, mutable record of build settings: application id, build type and flavor,
 * version name, debug, pro and app-build flags, coverage-test switches and upload URLs, and ids,
 * keys and secrets for third-party login, push, share and logging services. getInstance hands out
 * the object kept by the nested SingleHolder unless a PatchProxy result replaces it. No code in
 * this class fills the values. Startup code has to call the setters, or assign the public fields,
 * before any reader relies on the getters. Each getter just returns whatever was stored last.
 */
package com.evtanix.android.base_build_config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 内容摘要：基础构建配置
 **/
public class HexinBuildConfigManager {
    /**
     * Redirect that getInstance passes to PatchProxy.proxy. No code in this class assigns it. Only
     * a proxy result marked isSupported overrides the normal singleton.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 应用包名
     */
    public String applicationId;
    /**
     * 是否Debug模式
     */
    public boolean debug = false;
    /**
     * 构建类型
     */
    public String buildType = "";
    /**
     * 构建变种
     */
    public String flavor = "";
    /**
     * 版本名称
     */
    public String versionName = "";
    /**
     * 应用签名MD5
     */
    public String appSignatureMd5 = "";
    /**
     * 天翼登录AppId
     */
    public String ctLoginAppId = "";
    /**
     * 天翼登录AppKey
     */
    public String ctLoginAppKey = "";
    /**
     * Jacoco代码手动覆盖率测试开关是否开启
     */
    public boolean jacocoManualCoverageEnable = false;
    /**
     * Jacoco代码手动覆盖率是否为测试模式
     */
    public boolean jacocoManualIsDebug = false;
    /**
     * Jacoco代码手动覆盖率测试数据提交Url
     */
    public String jacocoManualTestUploadTransmitUrl = "";
    /**
     * Jacoco代码手动覆盖率测试数据上传Url
     */
    public String jacocoManualTestUploadUrl = "";
    /**
     * Jacoco代码覆盖率构建记录Id
     */
    public String jacocoRecordAppId = "";
    /**
     * Jacoco代码覆盖率构建记录校验Url
     */
    public String jacocoRecordCheckUrl = "";
    /**
     * Jacoco代码覆盖率构建记录上传Url
     */
    public String jacocoRecordUploadUrl = "";
    /**
     * 手动覆盖率Commit分支
     */
    public String manualCoverageBranch = "";
    /**
     * 手动覆盖率Commit Hash值
     */
    public String manualCoverageCommit = "";
    /**
     * 手动覆盖率工程SDK差异号名称
     */
    public String manualSdkDiffName = "";
    /**
     * 小米推送AppId
     */
    public String miPushAppId = "";
    /**
     * 小米推送AppKey
     */
    public String miPushAppKey = "";
    /**
     * 魅族推送AppId
     */
    public String mzPushAppId = "";
    /**
     * 魅族推送AppKey
     */
    public String mzPushAppKey = "";
    /**
     * oppo推送AppId
     */
    public String oppoPushAppId = "";
    /**
     * oppo推送AppKey
     */
    public String oppoPushAppKey = "";
    /**
     * oppo推送秘钥
     */
    public String oppoPushAppSecret = "";
    /**
     * QQ AppId
     */
    public String qqAppId = "";
    /**
     * SinaAppKey
     */
    public String sinaAppKey = "";
    /**
     * TrackAppId
     */
    public String trackAppId = "";
    /**
     * UMC AppId
     */
    public String umcAppId = "";
    /**
     * UMC AppKey
     */
    public String umcAppKey = "";
    /**
     * 联通认证AppId
     */
    public String unicomLoginAppId = "";
    /**
     * 联通认证AppKey
     */
    public String unicomLoginAppKey = "";
    /**
     * 单元测试接口
     */
    public String unitTestApi = "";
    /**
     * 单元测试Mock服务地址
     */
    public String unitTestMockUrl = "";
    /**
     * VivoPush AppId
     */
    public String vivoPushAppId = "";
    /**
     * VivoPush AppKey
     */
    public String vivoPushAppKey = "";
    /**
     * VivoPush AppSecret
     */
    public String vivoPushAppSecret = "";
    /**
     * Wx AppId
     */
    public String wxAppId = "";
    /**
     * Wx Secret
     */
    public String wxSecret = "";
    /**
     * Xlog AppId
     */
    public String xlogAppId = "";
    /**
     * Xlog Pro AppId
     */
    public String xlogAppIdPro = "";
    /**
     * 是否为App构建
     */
    public boolean appBuild = false;
    /**
     * true 为pro版，false为非pro版
     */
    public boolean proApp = false;

    /**
     * Returns the shared configuration. PatchProxy.proxy is consulted first, with an empty
     * argument list, a null receiver, this class's changeQuickRedirect and
     * HexinBuildConfigManager.class as the result type. If the returned PatchProxyResult is marked
     * isSupported, its result is cast and returned instead. Otherwise the call reads
     * SingleHolder.instance; the JVM initialises SingleHolder on the first such read, and every
     * later fallback returns that same object. A patched result of another type makes the cast
     * throw ClassCastException.
     */
    public static HexinBuildConfigManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2770, new Class[0], HexinBuildConfigManager.class);
        return proxy.isSupported ? (HexinBuildConfigManager) proxy.result : SingleHolder.instance;
    }

    /**
     * Each String getter returns its field exactly as last stored, without copying or substituting
     * a value. Before the matching setter runs, that is the field's initial empty string, not
     * null.
     */
    public String getUmcAppKey() {
        return this.umcAppKey;
    }

    /**
     * Each setter overwrites its field with the argument unchanged, accepting null and empty
     * strings. The last call wins for every later getter call on the shared instance.
     */
    public void setUnitTestMockUrl(String UNIT_TEST_MOCK_URL) {
        this.unitTestMockUrl = UNIT_TEST_MOCK_URL;
    }

    public String getUnicomLoginAppId() {
        return this.unicomLoginAppId;
    }

    public void setVersionName(String VERSION_NAME) {
        this.versionName = VERSION_NAME;
    }

    public String getUnicomLoginAppKey() {
        return this.unicomLoginAppKey;
    }

    public void setVivoPushAppId(String VIVO_PUSH_APPID) {
        this.vivoPushAppId = VIVO_PUSH_APPID;
    }

    public String getUnitTestApi() {
        return this.unitTestApi;
    }

    public void setVivoPushAppKey(String VIVO_PUSH_APPKEY) {
        this.vivoPushAppKey = VIVO_PUSH_APPKEY;
    }

    public String getUnitTestMockUrl() {
        return this.unitTestMockUrl;
    }

    public void setVivoPushAppSecret(String VIVO_PUSH_APPSECRET) {
        this.vivoPushAppSecret = VIVO_PUSH_APPSECRET;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setWxAppId(String WX_APPID) {
        this.wxAppId = WX_APPID;
    }

    public String getVivoPushAppId() {
        return this.vivoPushAppId;
    }

    public void setWxSecret(String WX_SECRET) {
        this.wxSecret = WX_SECRET;
    }

    public String getVivoPushAppKey() {
        return this.vivoPushAppKey;
    }

    /**
     * xlogAppId and xlogAppIdPro are separate fields, and setting one leaves the other as it was.
     * Neither getter looks at proApp, so choosing between them is left to the caller.
     */
    public void setXlogAppId(String XLOG_APP_ID) {
        this.xlogAppId = XLOG_APP_ID;
    }

    public void setXlogAppIdPro(String XLOG_APP_ID_PRO) {
        this.xlogAppIdPro = XLOG_APP_ID_PRO;
    }

    public String getVivoPushAppSecret() {
        return this.vivoPushAppSecret;
    }

    public String getWxAppId() {
        return this.wxAppId;
    }

    public String getWxSecret() {
        return this.wxSecret;
    }

    public String getXlogAppId() {
        return this.xlogAppId;
    }

    public String getXlogAppIdPro() {
        return this.xlogAppIdPro;
    }

    public boolean isAppBuild() {
        return this.appBuild;
    }

    /**
     * Like the other boolean getters, this reports false until its setter stores true, because the
     * field starts false. A read made before startup code sets it therefore sees a non-debug
     * build.
     */
    public boolean isDebug() {
        return this.debug;
    }

    public boolean isJacocoManualCoverageEnable() {
        return this.jacocoManualCoverageEnable;
    }

    public boolean isJacocoManualIsDebug() {
        return this.jacocoManualIsDebug;
    }

    public boolean isProApp() {
        return this.proApp;
    }

    /**
     * Stores the id as given; passing null restores the state that getApplicationId reports before
     * any call.
     */
    public void setApplicationId(String APPLICATION_ID) {
        this.applicationId = APPLICATION_ID;
    }

    public void setAppSignatureMd5(String APP_SIGNATURE_MD5) {
        this.appSignatureMd5 = APP_SIGNATURE_MD5;
    }

    public void setAppBuild(boolean appBuild) {
        this.appBuild = appBuild;
    }

    public void setBuildType(String BUILD_TYPE) {
        this.buildType = BUILD_TYPE;
    }

    public void setCtLoginAppId(String CT_LOGIN_APPID) {
        this.ctLoginAppId = CT_LOGIN_APPID;
    }

    public void setCtLoginAppKey(String CT_LOGIN_APPKEY) {
        this.ctLoginAppKey = CT_LOGIN_APPKEY;
    }

    public void setDebug(boolean DEBUG) {
        this.debug = DEBUG;
    }

    public void setFlavor(String FLAVOR) {
        this.flavor = FLAVOR;
    }

    /**
     * Unlike the other String getters, this can return null. applicationId has no initialiser, so
     * callers that compare or dereference the value before setApplicationId runs must allow for
     * null.
     */
    public String getApplicationId() {
        return this.applicationId;
    }

    /**
     * The two coverage flags are stored independently. Setting jacocoManualCoverageEnable does not
     * change jacocoManualIsDebug, and no method here checks that the two agree.
     */
    public void setJacocoManualCoverageEnable(boolean JACOCO_MANUAL_COVERAGE_ENABLE) {
        this.jacocoManualCoverageEnable = JACOCO_MANUAL_COVERAGE_ENABLE;
    }

    public String getAppSignatureMd5() {
        return this.appSignatureMd5;
    }

    public void setJacocoManualIsDebug(boolean JACOCO_MANUAL_IS_DEBUG) {
        this.jacocoManualIsDebug = JACOCO_MANUAL_IS_DEBUG;
    }

    public String getBuildType() {
        return this.buildType;
    }

    public void setJacocoManualTestUploadTransmitUrl(String JACOCO_MANUAL_TEST_UPLOAD_TRANSMIT_URL) {
        this.jacocoManualTestUploadTransmitUrl = JACOCO_MANUAL_TEST_UPLOAD_TRANSMIT_URL;
    }

    public String getCtLoginAppId() {
        return this.ctLoginAppId;
    }

    public void setJacocoManualTestUploadUrl(String JACOCO_MANUAL_TEST_UPLOAD_URL) {
        this.jacocoManualTestUploadUrl = JACOCO_MANUAL_TEST_UPLOAD_URL;
    }

    public String getCtLoginAppKey() {
        return this.ctLoginAppKey;
    }

    public void setJacocoRecordAppId(String JACOCO_RECORD_APP_ID) {
        this.jacocoRecordAppId = JACOCO_RECORD_APP_ID;
    }

    public String getFlavor() {
        return this.flavor;
    }

    /**
     * The record check and upload URLs are stored as plain strings; nothing here checks their form
     * or that they point to the same host.
     */
    public void setJacocoRecordCheckUrl(String JACOCO_RECORD_CHECK_URL) {
        this.jacocoRecordCheckUrl = JACOCO_RECORD_CHECK_URL;
    }

    public void setJacocoRecordUploadUrl(String JACOCO_RECORD_UPLOAD_URL) {
        this.jacocoRecordUploadUrl = JACOCO_RECORD_UPLOAD_URL;
    }

    public String getJacocoManualTestUploadTransmitUrl() {
        return this.jacocoManualTestUploadTransmitUrl;
    }

    /**
     * Branch and commit are stored in separate fields, with no check that they belong together or
     * to this build.
     */
    public void setManualCoverageBranch(String MANUAL_COVERAGE_BRANCH) {
        this.manualCoverageBranch = MANUAL_COVERAGE_BRANCH;
    }

    public String getJacocoManualTestUploadUrl() {
        return this.jacocoManualTestUploadUrl;
    }

    public void setManualCoverageCommit(String MANUAL_COVERAGE_COMMIT) {
        this.manualCoverageCommit = MANUAL_COVERAGE_COMMIT;
    }

    public String getJacocoRecordAppId() {
        return this.jacocoRecordAppId;
    }

    public void setManualSdkDiffName(String MANUAL_SDK_DIFF_NAME) {
        this.manualSdkDiffName = MANUAL_SDK_DIFF_NAME;
    }

    public String getJacocoRecordCheckUrl() {
        return this.jacocoRecordCheckUrl;
    }

    /**
     * Push-service ids, keys and secrets are independent fields. Configuring only some of them
     * leaves the rest as empty strings, which the getters return as-is.
     */
    public void setMiPushAppId(String MI_PUSH_APPID) {
        this.miPushAppId = MI_PUSH_APPID;
    }

    public String getJacocoRecordUploadUrl() {
        return this.jacocoRecordUploadUrl;
    }

    public void setMiPushAppKey(String MI_PUSH_APPKEY) {
        this.miPushAppKey = MI_PUSH_APPKEY;
    }

    public String getManualCoverageBranch() {
        return this.manualCoverageBranch;
    }

    public void setMzPushAppId(String MZ_PUSH_APPID) {
        this.mzPushAppId = MZ_PUSH_APPID;
    }

    public String getManualCoverageCommit() {
        return this.manualCoverageCommit;
    }

    public void setMzPushAppKey(String MZ_PUSH_APPKEY) {
        this.mzPushAppKey = MZ_PUSH_APPKEY;
    }

    public String getManualSdkDiffName() {
        return this.manualSdkDiffName;
    }

    public void setOppoPushAppId(String OPPO_PUSH_APPID) {
        this.oppoPushAppId = OPPO_PUSH_APPID;
    }

    public String getMiPushAppId() {
        return this.miPushAppId;
    }

    public void setOppoPushAppKey(String OPPO_PUSH_APPKEY) {
        this.oppoPushAppKey = OPPO_PUSH_APPKEY;
    }

    public String getMiPushAppKey() {
        return this.miPushAppKey;
    }

    public void setOppoPushAppSecret(String OPPO_PUSH_APPSECRET) {
        this.oppoPushAppSecret = OPPO_PUSH_APPSECRET;
    }

    public String getMzPushAppId() {
        return this.mzPushAppId;
    }

    /**
     * Only stores the flag; changing it does not touch xlogAppId, xlogAppIdPro or any other value.
     */
    public void setProApp(boolean proApp) {
        this.proApp = proApp;
    }

    public String getMzPushAppKey() {
        return this.mzPushAppKey;
    }

    public void setQqAppId(String QQ_APPID) {
        this.qqAppId = QQ_APPID;
    }

    public String getOppoPushAppId() {
        return this.oppoPushAppId;
    }

    public void setSinaAppKey(String SINA_APPKEY) {
        this.sinaAppKey = SINA_APPKEY;
    }

    public String getOppoPushAppKey() {
        return this.oppoPushAppKey;
    }

    public void setTrackAppId(String TRACK_APPID) {
        this.trackAppId = TRACK_APPID;
    }

    public String getOppoPushAppSecret() {
        return this.oppoPushAppSecret;
    }

    public void setUmcAppId(String UMC_APPID) {
        this.umcAppId = UMC_APPID;
    }

    public String getQqAppId() {
        return this.qqAppId;
    }

    public void setUmcAppKey(String UMC_APPKEY) {
        this.umcAppKey = UMC_APPKEY;
    }

    public String getSinaAppKey() {
        return this.sinaAppKey;
    }

    public void setUnicomLoginAppId(String UNICOM_LOGIN_APPID) {
        this.unicomLoginAppId = UNICOM_LOGIN_APPID;
    }

    public String getTrackAppId() {
        return this.trackAppId;
    }

    public void setUnicomLoginAppKey(String UNICOM_LOGIN_APPKEY) {
        this.unicomLoginAppKey = UNICOM_LOGIN_APPKEY;
    }

    public String getUmcAppId() {
        return this.umcAppId;
    }

    public void setUnitTestApi(String UNIT_TEST_API) {
        this.unitTestApi = UNIT_TEST_API;
    }

    /**
     * Lazy holder for the shared object. The JVM initialises this nested class at most once, on
     * first access to instance, and serialises that class initialisation across threads.
     * Concurrent first calls to getInstance therefore receive one object.
     */
    public static class SingleHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Built by the no-argument constructor, so every field starts at its declared default when
         * the holder is first initialised.
         */
        private static final HexinBuildConfigManager instance = new HexinBuildConfigManager();

        /**
         * Private, so the holder itself is never instantiated; only its static field is used.
         */
        private SingleHolder() {
        }
    }
}
