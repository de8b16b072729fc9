/*
 * Holds a push channel type and its token as a mutable pair, with toString giving a readable form
 * for logs.
 */
package com.evtanix.imsdk.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PushToken {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String pushToken;
    private String pushType;

    /**
     * Both fields start as "-" rather than null, so the getters and toString give a placeholder
     * before a real token is set.
     */
    public PushToken() {
        this.pushType = "-";
        this.pushToken = "-";
    }

    public PushToken(String type, String pushToken) {
        this.pushType = type;
        this.pushToken = pushToken;
    }

    public String getPushType() {
        return this.pushType;
    }

    public void setPushType(String type) {
        this.pushType = type;
    }

    public String getPushToken() {
        return this.pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101726, new Class[0], String.class);
        // Unless a patch supplies the result, type "t" and token "k" give PushToken{pushType='t',
        // pushToken='k'}, and a null field prints as null.
        return proxy.isSupported ? (String) proxy.result : "PushToken{pushType='" + this.pushType + "', pushToken='" + this.pushToken + "'}";
    }
}
