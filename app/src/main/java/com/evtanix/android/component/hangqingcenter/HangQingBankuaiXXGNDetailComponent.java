/*
 * Bridges framework calls to the enclosing detail layout. The frame calls the Component and
 * NetWorkClinet methods on this plain View. parseRuntimeParam and request pass through to the
 * parent only when the direct parent is a HangQingBankuaiXXGNDetail; otherwise they do nothing.
 * The lifecycle, lock and receive hooks have empty bodies, and OnNotifyProcess returns 0 for any
 * input.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HangQingBankuaiXXGNDetailComponent extends View implements Component, NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HangQingBankuaiXXGNDetailComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void unlock() {
    }

    @Override // com.evtanix.android.ui.NetWorkClinet
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void lock() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void receive(StuffBaseStruct struct) {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onActivity() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onPageFinishInflate() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onForeground() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onBackground() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onRemove() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 24709, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the direct parent is checked; if the view sat deeper inside the detail layout, the
        // parameter would be dropped.
        if (getParent() instanceof HangQingBankuaiXXGNDetail) {
            ((HangQingBankuaiXXGNDetail) getParent()).parseRuntimeParam(param);
        }
    }

    @Override // com.evtanix.android.ui.NetWorkClinet
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the parent, which reloads the related-stocks table.
        if (getParent() instanceof HangQingBankuaiXXGNDetail) {
            ((HangQingBankuaiXXGNDetail) getParent()).request();
        }
    }
}
