/*
 * Holds one CBAS message for the floating panel: the plain info text shown first, the styled
 * builder swapped in later, and a type that picks the text color and must be 0, 1 or 2.
 */
package com.evtanix.ifind.android.burypoint;

import android.text.SpannableStringBuilder;

import com.meituan.robust.ChangeQuickRedirect;

/**
 *
 * 悬浮窗中显示的一条CBAS信息
 *
 */

public class CBASInfoBean {

    private SpannableStringBuilder builder;
    private int type;
    private String info;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SpannableStringBuilder getBuilder() {
        return builder;
    }

    public String getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    public void setBuilder(SpannableStringBuilder builder) {
        this.builder = builder;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setType(int type) {
        this.type = type;
    }

}
