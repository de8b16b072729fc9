/*
 * Bundles the Hong Kong Level-2 free-trial page lifecycle from IFreeHkLevel2Presenter with click,
 * dialog-dismiss, share-result and phone-binding callbacks in one object. That way a single
 * instance can be registered as the listener for each of those sources.
 */
package com.evtanix.android.component.hangqing.hkus.Presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.evtanix.ifind.weituo.logincomponent.WeituoBindPhoneManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.plugininterface.impl.ShareManager;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 免费体验港股level-2前端presenter
 * */
public class FreeHkLevel2Presenter implements IFreeHkLevel2Presenter, View.OnClickListener,
        DialogInterface.OnDismissListener, ShareManager.IShareResultListener,
        WeituoBindPhoneManager.BindPhoneCallBack {

    /**
     * Static hook slot for Robust's PatchProxy; no method in this class passes it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the host Context and whether the page was opened from H5, but stores neither in a
     * field.
     */
    public FreeHkLevel2Presenter(Context context, boolean isFromH5) {

    }

    @Override
    public void onInit() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onShareResult(int resultCode) {

    }

    @Override
    public void onBindSuccess(BaseAccount baseAccount) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
