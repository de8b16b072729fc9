/*
 * In the verifying state the main button only tells the user the item is under review:
 * performAction shows a fixed toast and does nothing else, unless a Robust patch handles the call.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import android.content.Context;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LuyanMainBtnStateVerifing extends LuyanMainBtnState {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LuyanMainBtnStateVerifing(Context context, LuyanMainBtn mainBtn) {
        super(context, mainBtn);
    }

    @Override
    public void performAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showTextToastOnMain(getContext(), "正在审核中...", 0);
    }
}
