/*
 * Image payload whose ext JSON adds an optional file name, a burn flag and a burn member count to
 * whatever the parent payload produces.
 */
package com.evtanix.android.component.supercall.im;

import com.evtanix.imsdk.protocol.ImagePayload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ImagePayload2 extends ImagePayload {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String fileName = null;

    private boolean burnEnabled = false;
    /**
     * Written to JSON only when positive, so 0 or a negative count leaves the key out.
     */
    private int burnMemberCount = 0;

    public ImagePayload2(String content, String url,
                            long size, int width, int height, String fileName) {
        super(content, url, size, width, height);
        this.fileName = fileName;
    }

    public void setBurnMemberCount(int momberCout) {
        this.burnMemberCount = momberCout;
    }

    public void setBurnEnabled(boolean burnEnabled) {
        this.burnEnabled = burnEnabled;
    }

    /**
     * Example: with fileName "a.jpg", burnEnabled true and burnMemberCount 3, it adds filename
     * "a.jpg", attri 1 and burn_member_count 3. A null parent JSON is returned as null, and if a
     * put fails the trace is printed and the partly filled object is returned.
     */
    @Override
    public JSONObject getExt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34962, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject json = super.getExt();
        try {
            if (json != null) {
                if (fileName != null) {
                    json.put("filename", fileName);
                }
                if (burnEnabled) {
                    json.put("attri", 1);
                }
                if (burnMemberCount > 0) {
                    json.put("burn_member_count", burnMemberCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
