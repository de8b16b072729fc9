/*
 * Header function that draws nothing and ignores every call: draw, showing and hiding the icon,
 * and removal are all empty, so adding it leaves the header unchanged.
 */
package com.evtanix.common.component.web.func;

import android.view.ViewGroup;

import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.meituan.robust.ChangeQuickRedirect;

public class FunctionWebViewRedirection extends IWebViewFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void draw(ViewGroup parent) {
    }

    @Override
    public void removeHeadIcon() {
    }

    @Override
    public void showHeadIcon() {
    }

    @Override
    public void onRemove() {
    }

}
