/*
 * Text payload that adds burn-after-reading fields to the ext JSON built by TextPayload. With the
 * defaults (burn false, count 0), getExt returns the parent's ext unchanged.
 */
package com.evtanix.android.component.supercall.im;

import com.evtanix.imsdk.protocol.TextPayload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TextPayload2 extends TextPayload {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean burn = false;
    private int burnMemberCount = 0;

    public TextPayload2(String content, boolean isSensitive) {
        super(content, isSensitive);
    }

    public void setBurnMemberCount(int momberCout) {
        this.burnMemberCount = momberCout;
    }

    public void setBurn(boolean isBurn) {
        this.burn = isBurn;
    }

    public JSONObject getExt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35034, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject ext = super.getExt();
        // A null ext from the parent is returned as null with no fields added. For example,
        // setBurn(true) and setBurnMemberCount(5) add attri 1 and burn_member_count 5, while a
        // count of 0 or below adds no count key.
        if (ext != null) {
            try {
                if (this.burn) {
                    ext.put("attri", 1);
                }
                if (this.burnMemberCount > 0) {
                    ext.put("burn_member_count", this.burnMemberCount);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ext;
    }
}
