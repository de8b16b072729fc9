/*
 * Ties the common apply-query view to the RZRQ screen. Its only override hands the base view an
 * RZRQApplyQueryPresenter built from this view and its context, and that presenter in turn creates
 * the RZRQ model.
 */
package com.evtanix.ifind.weituo.apply.query;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 融资融券-申购查询界面 View层
 */
public class RZRQApplyQueryView extends CommonApplyQueryView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RZRQApplyQueryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public CommonApplyQueryPresenter getApplyQueryPresenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88161, new Class[0], CommonApplyQueryPresenter.class);
        // Each call builds a fresh presenter rather than returning a cached one.
        return proxy.isSupported ? (CommonApplyQueryPresenter) proxy.result : new RZRQApplyQueryPresenter(this, getContext());
    }
}
