/*
 * Download client that keeps SimpleCloudDownClient's send and receive flow but replaces the
 * request text with a queryApp request. That request goes to url=custom?, sends the user id as
 * userid instead of token, uses flag=get and targets a configurable Host that falls back to
 * cloud_store. buildRequestTextWithTraceId in the parent calls the overridden buildRequestText, so
 * traced requests use this text as well.
 */
package com.evtanix.ifind.market.detail.cloudstorage.client;

import com.evtanix.ifind.login.UserInfoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 新的数据下载客户端
 */
public class NewSimpleCloudDownClient extends SimpleCloudDownClient {

    public static final String URL_PARAM = "url=";

    public static final String CUSTOM_PATH = "custom?";
    public static final String QUERY_APP_TYPE = "queryApp";
    private static final String USER_ID_PARAM = "userid=";
    private static final String GET_FLAG = "get";
    public static ChangeQuickRedirect changeQuickRedirect;

    private String host;

    public NewSimpleCloudDownClient(String cloudStorePath, String cloudAppName) {
        super(cloudStorePath, cloudAppName);
    }

    /**
     * With the two-argument constructor, host stays null and requests go to cloud_store.
     */
    public NewSimpleCloudDownClient(String cloudStorePath, String cloudAppName, String host) {
        this(cloudStorePath, cloudAppName);
        this.host = host;
    }

    /**
     * 数据请求地址，未指定host时使用cloud_store
     *
     * @param version        版本号
     * @param cloudStorePath 云存储路径
     * @param cloudAppName   app名称
     * @return
     */
    @Override
    public String buildRequestText(String version, String cloudStorePath, String cloudAppName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version, cloudStorePath, cloudAppName}, this, changeQuickRedirect, false, 72073, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hostStr = this.host == null ? "cloud_store" : this.host;
        // Example: path a/b, version 3, app x, host null gives
        // url=custom?reqtype=queryApp&clienttype=mobileAndroid&storepath=a/b&version=3&userid=<user
        // id>&storetype=public&appname=x, then flag=get, then Host=cloud_store, each line ending
        // in \r\n. Unlike the parent, getOtherParams() is not added, the Url line has no trailing
        // &, and the flag line comes before the Host line.
        StringBuilder append = new StringBuilder("url=custom?").append("reqtype=queryApp").append("&").append("clienttype=mobileAndroid").append("&").append("storepath=").append(cloudStorePath).append("&").append("version=").append(version).append("&").append("userid=").append(UserInfoManager.Companion.getInstance().currentUserId()).append("&").append("storetype=").append("public").append("&").append("appname=").append(cloudAppName).append("\r\n").append("flag=").append(GET_FLAG).append("\r\n").append("Host=").append(hostStr).append("\r\n");
        return append.toString();
    }
}
