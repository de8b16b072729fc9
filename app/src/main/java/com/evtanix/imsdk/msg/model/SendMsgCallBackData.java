/*
 * Carries the result of sending a custom message, the message id plus an optional cid; whichever a
 * constructor does not set stays null.
 */
package com.evtanix.imsdk.msg.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 发送自定义消息返回结果
 */

public class SendMsgCallBackData {
    public static ChangeQuickRedirect changeQuickRedirect;
    //消息id
    private String mMsgId;
    //所属平台用户code
    private String cid;

    public SendMsgCallBackData() {

    }

    /**
     * Sets only the message id, leaving cid null.
     */
    public SendMsgCallBackData(String mId) {
        mMsgId = mId;
    }

    public SendMsgCallBackData(String mId, String code) {
        mMsgId = mId;
        cid = code;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getmMsgId() {
        return mMsgId;
    }

    public void setmMsgId(String mMsgId) {
        this.mMsgId = mMsgId;
    }
}
