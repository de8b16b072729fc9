/*
 * Describes one entry on the Hong Kong first page: a frame id to open, a cbasId, a title resource
 * and a URL, plus a red-point flag that lives in SPUtils rather than in the object.
 * isRedPointShown and setRedPointShown build the same preference key from qsid, the current
 * account id and tag. A flag written for one account and tag is therefore read back only for that
 * same combination, and it survives for as long as the stored preferences do.
 */
package com.evtanix.ifind.weituo.hkustrade.model;

import android.text.TextUtils;

import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HKFirstPageEntry {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int gotoFrameId;

    private String cbasId;

    private int titleRes;

    private String urlRes;

    public String getCbasId() {
        return this.cbasId;
    }

    public int getGotoFrameId() {
        return this.gotoFrameId;
    }

    public int getTitleRes() {
        return this.titleRes;
    }

    public String getUrlRes() {
        return this.urlRes;
    }

    /**
     * Reads from the "sp_hk_first_page_entry" store, and a key that was never written yields
     * false.
     */
    public boolean isRedPointShown(String qsid, int tag) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{qsid, new Integer(tag)}, this, changeQuickRedirect, false, 93864, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        String accountId = TradeProxy.getCurrentAccountId();
        // Example key: qsid "90011", account "A1" and tag 3 give
        // "sp_key_hk_first_page_entry_redpoint90011A13"; with an empty account id it becomes
        // "sp_key_hk_first_page_entry_redpoint900113".
        return SPUtils.getBoolean("sp_hk_first_page_entry", "sp_key_hk_first_page_entry_redpoint" + qsid + (TextUtils.isEmpty(accountId) ? "" : accountId) + tag, false);
    }

    public void setCbasId(String cbasId) {
        this.cbasId = cbasId;
    }

    public void setGotoFrameId(int gotoFrameid) {
        this.gotoFrameId = gotoFrameid;
    }

    public void setRedPointShown(String qsid, int tag, boolean isShowRedPoint) {
        if (PatchProxy.proxy(new Object[]{qsid, new Integer(tag), new Byte(isShowRedPoint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 93865, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String accountId = TradeProxy.getCurrentAccountId();
        // Uses the same key construction as isRedPointShown, so the two must be changed together
        // or flags written here will no longer be found.
        SPUtils.putBoolean("sp_hk_first_page_entry", "sp_key_hk_first_page_entry_redpoint" + qsid + (TextUtils.isEmpty(accountId) ? "" : accountId) + tag, isShowRedPoint);
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setUrlRes(String urlRes) {
        this.urlRes = urlRes;
    }
}
