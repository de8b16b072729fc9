/*
 * Turns the outcome of a QQ share, delivered through the Tencent SDK listener interface, into a
 * toast, a result report to the web side and a code passed to ShareCallbackManager. Completion
 * reports 0 to the web and 32 to the callback manager; an error reports 1 and 64; a cancel reports
 * 2 and 16. The hosting screen must pass its activity results to handleActivityResult so that the
 * SDK can route them back to this listener. The stored Context supplies both the toasts and the
 * string resources, so it must be non-null whenever a callback can fire.
 */
package com.evtanix.ifind.share;

import android.content.Context;
import android.content.Intent;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.share.callback.ShareCallbackManager;
import com.evtanix.ifind.tool.log.Log;
import com.hxshare.android.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareComplete implements IUiListener {
    private static final String TAG = "ShareComplete";
    private Context context;

    public ShareComplete(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    /**
     * The tags sent with every report are fixed; only errorResult changes, and it is set by the
     * outcome method that calls this.
     */
    private void reportShareResult(int errorResult) {
        AppProvider.instance.notifyNativeShareToWeb("share_4", errorResult, new String[]{"qqhy"}, "hexinShare");
    }

    @Override
    public void onWarning(int i) {
        Log.d(TAG, "qqshare_warningDetail = " + i);
    }

    @Override
    public void onComplete(Object o) {
        ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.share_success), 2000);
        reportShareResult(0);
        ShareCallbackManager.Companion.notifyResult(32);
    }

    @Override
    public void onError(UiError uiError) {
        // A null uiError only skips the logging; the failure toast, the report and the callback
        // still run.
        if (uiError != null) {
            Log.d(TAG, "qqshare_errorCode = " + uiError.errorCode + "qqshare_errorMessage = " + uiError.errorMessage);
            Log.d(TAG, "qqshare_errorDetail = " + uiError.errorDetail);
        }
        ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.share_failed), 2000);
        reportShareResult(1);
        ShareCallbackManager.Companion.notifyResult(64);
    }

    @Override
    public void onCancel() {
        // A cancel shows the same failure text as an error, so only the reported 2 and the
        // callback code 16 tell the two apart.
        ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.share_failed), 2000);
        reportShareResult(2);
        ShareCallbackManager.Companion.notifyResult(16);
    }

    /**
     * Request code 10100 goes through onActivityResultData first. Request codes 10103 and 10104 go
     * straight to handleResultData. Any other request code is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10100) {
            // Hand the activity result to the QQ SDK; some result codes also carry share data to dispatch
            boolean handled = Tencent.onActivityResultData(requestCode, resultCode, data, this);
            // These result codes fall back to handleResultData only when the first SDK call did
            // not dispatch to this listener.
            if (!handled && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
                Tencent.handleResultData(data, this);
            }
        } else if (requestCode == 10103 || requestCode == 10104) {
            Tencent.handleResultData(data, this);
        }
    }
}
