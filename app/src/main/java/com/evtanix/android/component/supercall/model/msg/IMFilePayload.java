/*
 * File-message payload for the IM SDK. It reports mtype file and a fixed placeholder as content.
 * Its extension JSON is built from the FileParam passed to the constructor or setParams.
 */
package com.evtanix.android.component.supercall.model.msg;

import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.imsdk.protocol.message.MessagePayload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class IMFilePayload implements MessagePayload {

    private FileParam params;

    public IMFilePayload(FileParam  pm){
      this.params = pm;
    }

    @Override
    public JSONObject getExt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35199, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObject = null;
        try {
              // A null params serializes to the literal null, so construction throws, the
              // exception is caught, and null is returned.
              String paramJson =  HexinUtils.getGson().toJson(params);
              jsonObject =  new JSONObject(paramJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public FileParam getParams() {
        return params;
    }

    public void setParams(FileParam params) {
        this.params = params;
    }

    @Override
    public String getContent() {
        // Fixed placeholder meaning file, independent of params; the real file details travel only
        // in getExt.
        return "[文件]";
    }

    @Override
    public String getMtype() {
        return "file";
    }

    @Override
    public boolean isSensitive() {
        return false;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
