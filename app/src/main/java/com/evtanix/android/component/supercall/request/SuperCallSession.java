/*
 * Holds one shared set of session values: public key, RSA version, session id, user id and a
 * review flag. A single instance is created on the first getInstance call and returned afterwards.
 * Fields are filled through plain setters, and isReady combines three of them to tell whether the
 * session can be used.
 */
package com.evtanix.android.component.supercall.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SuperCallSession {
    private static SuperCallSession instance;
    private String pubKey;
    private String rsaVersion;
    /**
     * Starts empty, so isReady is false until a non-empty id is set.
     */
    private String sessionId = "";
    private String userId;
    private String review;

    /**
     * Creates the instance lazily on first use; the check is not synchronized.
     */
    public static SuperCallSession getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35255, new Class[0], SuperCallSession.class);
        if (result.isSupported) {
            return (SuperCallSession) result.result;
        }
        if (instance == null) {
            instance = new SuperCallSession();
        }
        return instance;
    }


    public String getPubKey() {
        return pubKey;
    }

    public String getReview() {
        return review;
    }

    public String getRsaVersion() {
        return rsaVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns "" instead of null when no user id has been set.
     */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    /**
     * True only when userId and sessionId are both non-empty and review is exactly "1"; for
     * example, a review of "0" or null gives false.
     */
    public boolean isReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35256, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(sessionId) && "1".equals(getReview());
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setRsaVersion(String rsaVersion) {
        this.rsaVersion = rsaVersion;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
