/*
 * Holds the outcome of a modify operation: its type, a numeric result code and a message, all
 * public and mutable.
 */
package com.evtanix.android.biz_sub_account.user;

public class UserModify {
    public String modifyType;
    public int resultCode;
    public String resultMsg;

    public UserModify(String modifyType, int resultCode, String resultMsg) {
        this.modifyType = modifyType;
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }
}
