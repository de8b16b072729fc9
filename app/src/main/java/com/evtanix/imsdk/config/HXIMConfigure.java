/*
 * Holds the SDK's connection and behavior settings in one process-wide instance. get lazily
 * creates that instance with double-checked locking. setData overwrites every field of it from
 * another configure object, so code holding the shared instance sees the new values in place
 * rather than through a new object. Defaults come from the field initializers, for example
 * deviceType "m" and sdkVersion SDK_VERSION. get, setData and toString first ask PatchProxy for a
 * result and return early when it reports isSupported.
 */
package com.evtanix.imsdk.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * SDK基本参数配置类
 */

public class HXIMConfigure implements Serializable {

    /**
     * Passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so that a thread seeing a non-null reference also sees the fully constructed
     * object; without it, the unlocked first check in get could observe a partly built instance.
     */
    private static volatile HXIMConfigure ourInstance;

    public static final String SDK_VERSION_OLD = "";
    /**
     * Initial value of sdkVersion for a new instance.
     */
    public static final String SDK_VERSION = "v3";

    public static HXIMConfigure get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100802, new Class[0],
                HXIMConfigure.class);
        if (result.isSupported) {
            return (HXIMConfigure) result.result;
        }
        // The outer check avoids taking the lock once the instance exists; the inner check, made
        // under the lock, stops two threads that both passed the outer one from each creating an
        // instance.
        if (ourInstance == null) {
            synchronized (HXIMConfigure.class) {
                if (ourInstance == null) {
                    ourInstance = new HXIMConfigure();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Private, so other classes cannot call new on it; get creates the shared instance.
     */
    private HXIMConfigure() {
    }

    /**
     * Copies all nineteen settings from configure onto this instance, including any still at their
     * defaults, so for example a null appTitle there clears the current one. A null configure
     * throws NullPointerException at the first getter.
     */
    public void setData(HXIMConfigure configure){
        if (PatchProxy.proxy(new Object[]{configure}, this, changeQuickRedirect, false, 100803,
                new Class[]{HXIMConfigure.class}, void.class).isSupported) {
            return;
        }
        appId = configure.getAppId();
        appSecret = configure.getAppSecret();
        host = configure.getHost();
        port = configure.getPort();
        ssl = configure.isSsl();
        uploadUrl = configure.getUploadUrl();
        appExt = configure.getAppExt();
        deviceType = configure.getDeviceType();
        mediaServer = configure.getMediaServer();
        useSelfSign = configure.isUseSelfSign();
        topicNotWithPA = configure.isTopicNotWithPA();
        shouldReceiveSelfMsg = configure.isShouldReceiveSelfMsg();
        registerPush = configure.isRegisterPush();
        // sdkVersion is copied too, so a configure holding another version string replaces
        // SDK_VERSION here.
        sdkVersion = configure.getSdkVersion();
        appKitWebServerUrl = configure.getAppKitWebServerUrl();
        sdkWebServerUrl = configure.getSdkWebServerUrl();
        appTitle = configure.getAppTitle();
        wakeUpWhenPing = configure.isWakeUpWhenPing();
        autoReconnect = configure.isAutoReconnect();
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    private String appId = "";       //注册时设定的id
    private String appSecret = "";   //注册时设定的密钥
    private String host = "";        //tcp连接地址
    /**
     * The port is kept as a String, not a number.
     */
    private String port = "";        //tcp连接端口
    private boolean ssl = false;//是否使用ssl加密传输
    private String uploadUrl = "";   //上传的路径
    private String appExt = "";      //app扩展开关的json格式
    private String deviceType = "m";
    private String sdkVersion = SDK_VERSION;

    public String getAppKitWebServerUrl() {
        return appKitWebServerUrl;
    }

    public void setAppKitWebServerUrl(String appKitWebServerUrl) {
        this.appKitWebServerUrl = appKitWebServerUrl;
    }

    public String getSdkWebServerUrl() {
        return sdkWebServerUrl;
    }

    public void setSdkWebServerUrl(String sdkWebServerUrl) {
        this.sdkWebServerUrl = sdkWebServerUrl;
    }

    private String mediaServer = "";
    private boolean useSelfSign = true; //是否使用自带签名信息认证
    private boolean topicNotWithPA = false; // 群聊时，公告消息是否单独发送，为true时，则公告消息单独发送
    private boolean shouldReceiveSelfMsg = true; //是否接收自己的消息
    private boolean registerPush = true;//是否支持推送
    private String appKitWebServerUrl = "";
    private String sdkWebServerUrl = "";
    /**
     * The only field without an initializer, so it stays null until it is set or copied in.
     */
    private String appTitle;
    private boolean wakeUpWhenPing = true; //是否在ping的时候尝试连接tcp或者exchangeV3
    private boolean autoReconnect = false;//是否自动重连exchange

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public boolean isWakeUpWhenPing() {
        return wakeUpWhenPing;
    }

    public void setWakeUpWhenPing(boolean wakeUpWhenPing) {
        this.wakeUpWhenPing = wakeUpWhenPing;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setRegisterPush(boolean registerPush) {
        this.registerPush = registerPush;
    }

    public void setTopicNotWithPA(boolean topicNotWithPA) {
        this.topicNotWithPA = topicNotWithPA;
    }

    public boolean isShouldReceiveSelfMsg() {
        return shouldReceiveSelfMsg;
    }

    public void setShouldReceiveSelfMsg(boolean shouldReceiveSelfMsg) {
        this.shouldReceiveSelfMsg = shouldReceiveSelfMsg;
    }

    public boolean isTopicNotWithPA() {
        return topicNotWithPA;
    }

    public boolean isUseSelfSign() {
        return useSelfSign;
    }

    public void setUseSelfSign(boolean useSelfSign) {
        this.useSelfSign = useSelfSign;
    }

    public boolean isRegisterPush() {
        return registerPush;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Lists ten settings: the connection and upload fields plus ssl and wakeUpWhenPing. The other
     * flags, the two web server URLs, sdkVersion, appTitle and autoReconnect are not printed.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100804,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "HXIMConfigure{" +
                "appId='" + appId + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", host='" + host + '\'' +
                ", port='" + port + '\'' +
                ", ssl=" + ssl +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", appExt='" + appExt + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", mediaServer='" + mediaServer + '\'' +
                ", wakeUpWhenPing='" + wakeUpWhenPing + '\'' +
                '}';
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public String getAppExt() {
        return appExt;
    }

    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getMediaServer() {
        return mediaServer;
    }

    public void setMediaServer(String mediaServer) {
        this.mediaServer = mediaServer;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

}
