/*
 * Holds one member's read-receipt entry for Gson: code and isread map to the JSON keys named by
 * the RECEIPT_KEY_* constants, which other code can use to build or read the same JSON. userAvatar
 * and userName are transient, so Gson skips them, and after parsing they stay null until the
 * setters fill them.
 */
package com.evtanix.imsdk.msg.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class ReceiptMember {
    public static final String RECEIPT_KEY_CODE = "code";
    public static final String RECEIPT_KEY_ISREAD = "isread";
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(RECEIPT_KEY_CODE)
    private String code;

    @SerializedName(RECEIPT_KEY_ISREAD)
    private boolean isread;

    private transient String userAvatar;

    private transient String userName;

    public ReceiptMember() {
    }

    public String getCode() {
        return code;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isIsread() {
        return isread;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Sets only the two JSON-mapped fields; avatar and name stay null.
     */
    public ReceiptMember(String code, boolean isread) {
        this.code = code;
        this.isread = isread;
    }

}
