/*
 * Wraps a command message for the IM SDK's MessagePayload contract. The mtype is fixed to cmd, the
 * content is the text given to setContent, and the CmdParam given to setParams becomes the
 * extension JSON. getExt converts in two steps, first Gson to a string and then org.json, so the
 * keys are those declared in CmdParam's annotations.
 */
package com.evtanix.android.component.supercall.model.msg;

import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.imsdk.protocol.message.MessagePayload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class IMCmdPayload implements MessagePayload {
    /**
     * 消息文本内容
     */
    private String mContent;

    /**
     * 消息扩展字段
     */
    private CmdParam params;

    @Override
    public String getContent() {
        // A null content is reported as the empty string, so this never returns null.
        return mContent == null ? "" : mContent;
    }

    @Override
    public String getMtype() {
        return "cmd";
    }

    @Override
    public boolean isSensitive() {
        return false;
    }

    @Override
    public JSONObject getExt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35198, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jobject = null;
        try {
            // If params was never set, Gson writes the literal null, which JSONObject rejects. The
            // exception is caught and getExt returns null.
            String paramJson = HexinUtils.getGson().toJson(params);
            jobject = new JSONObject(paramJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobject;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setParams(CmdParam params) {
        this.params = params;
    }


    public static ChangeQuickRedirect changeQuickRedirect;

}
