/*
 * Extends the SDK audio payload so that its ext JSON also carries burn settings. setBurn and
 * setBurnMemberCount store values that getExt writes onto the object returned by the base class.
 * Both values start off, so a payload that is never configured yields the base ext unchanged.
 */
package com.evtanix.android.component.supercall.im;

import com.evtanix.imsdk.protocol.AudioPayload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPayload2 extends AudioPayload{
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean burn = false;
    private int burnMemberCount = 0;

    public AudioPayload2(String content, String url, long size, int length) {
        super(content, url, size, length);
    }

    public void setBurnMemberCount(int count){
        this.burnMemberCount = count;
    }

    public void setBurn(boolean burn){
        this.burn = burn;
    }
    @Override
    public JSONObject getExt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34788, new Class[0], JSONObject.class);
        if (!result.isSupported) {
            JSONObject ext = super.getExt();
            if (ext != null) {
                try {
                    if (burn) {
                        ext.put("attri", 1);
                    }
                    if (burnMemberCount > 0) {
                        ext.put("burn_member_count", burnMemberCount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return ext;
        }
        return (JSONObject) result.result;
    }
}
