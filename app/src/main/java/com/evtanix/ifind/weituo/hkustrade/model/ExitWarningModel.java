/*
 * Carries the title, content, button text and delisting flag of a warning shown on exit. Only
 * setDelisted converts its input: it first lets PatchProxy take over the call, and otherwise turns
 * the text flag into a boolean, while the other setters store strings unchanged.
 */
package com.evtanix.ifind.weituo.hkustrade.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExitWarningModel {

    private static final String VALUE_YES = "1";
    private static final String VALUE_NO = "2";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String button;

    private String contentValue;

    private boolean delisted;

    private String title;

    public String getButton() {
        return this.button;
    }

    public String getContentValue() {
        return this.contentValue;
    }

    public boolean isDelisted() {
        return this.delisted;
    }

    public String getTitle() {
        return this.title;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }

    public void setDelisted(String delist) {
        if (PatchProxy.proxy(new Object[]{delist}, this, changeQuickRedirect, false, 93863, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Only the exact string "1" counts as delisted; null, "2", " 1" or any other text sets
        // false and overwrites an earlier true.
        if (TextUtils.equals("1", delist)) {
            this.delisted = true;
        } else {
            this.delisted = false;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
