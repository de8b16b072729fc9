/*
 * Extends CommonTransferInView only to supply its presenter, a RZRQTransferInPresenter built from
 * this view and its resources.
 */
package com.evtanix.ifind.weituo.transfer.in;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RZRQTransferInView extends CommonTransferInView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RZRQTransferInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ITransferInPresenter getTransferInPresenter() {

        // Robust patch hook; a supported result replaces the presenter created below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97739, new Class[0], ITransferInPresenter.class);
        if (result.isSupported) {
            return (ITransferInPresenter) result.result;
        }

        return new RZRQTransferInPresenter(this, getResources());
    }

}
