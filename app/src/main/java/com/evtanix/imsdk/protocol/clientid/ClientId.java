/*
 * Holds the four slash-separated parts of a client id string (device type, app id, app extension
 * and username) and converts between that string and the object. parseClientId splits a string
 * into the parts, and createClientIdStr joins them back in the same order.
 */
package com.evtanix.imsdk.protocol.clientid;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ClientId {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 设备类型，0：未知设备，1：PC，2：安卓，3：IOS
     */
    private String deviceType = "2";

    /**
     * HXPass里的appID，没有的也可以包含其他内容
     */
    private String appId = "";

    private String appExt = "";

    /**
     * 用户名
     */
    private String username = "";

    public ClientId(String deviceType, String appId, String appExt, String username) {
        this.deviceType = deviceType;
        this.appId = appId;
        this.appExt = appExt;
        this.username = username;
    }

    /**
     * 解析clientId字符串为ClientId对象
     * @param clientIdStr ClientId字符串（也是MQTT链接中的客户端ID）
     */
    public static ClientId parseClientId(String clientIdStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clientIdStr}, null, changeQuickRedirect, true, 101712, new Class[]{String.class}, ClientId.class);
        if (result.isSupported) {
            return (ClientId) result.result;
        }
        // A null input throws here. String.split drops trailing empty parts, so "2/app/ext/" gives
        // three parts and null below, while "2/app/ext/alice/x" gives five parts and the fifth is
        // ignored.
        String[] clients = clientIdStr.split("/");
        if (clients.length < 4) {
            return null;
        }
        // For example, "2/app/ext/alice" gives deviceType "2", appId "app", appExt "ext" and
        // username "alice".
        return new ClientId(clients[0], clients[1], clients[2], clients[3]);
    }

    /**
     * 转化为字符串
     */
    public String createClientIdStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101711, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins the parts in parse order, so parsing the result restores the same values when no
        // part contains "/" and the username is non-empty.
        return deviceType + "/" + appId + "/" + appExt + "/" + username;
    }

    public String getAppExt() {
        return appExt;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getUsername() {
        return username;
    }

    public void setAppExt(String appExt) {
        this.appExt = appExt;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUsername(String username) {
        this.username = username;
    }


}
