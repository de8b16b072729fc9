/*
 * Observer base class that unpacks a MessageResponse envelope and routes it. Code 0 passes the
 * data, even when it is null, to both onData and onDataWithMessage; any other outcome goes to
 * showError. Subclasses override whichever empty data hooks they need. showError first lets
 * handleMaintenance react to the maintenance code, then shows the message as a toast on the
 * current activity.
 */
package com.evtanix.retrofit;

import com.evtanix.android.moneyshot.R;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.retrofit.bean.MessageResponse;
import com.evtanix.uicomponents.toast.HXToast;
import com.evtanix.util.Log;
import com.evtanix.util.business.ClientHtmlJump;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MessageNullRxCallback<T> implements Observer<MessageResponse<T>> {

    private static final String TAG = "MessageRxCallback";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MAINTENANCE_CODE = 5001;
    public static final int ERROR_PARSE_CODE = 998;
    public static final int ERROR_REQUEST_CODE = 999;

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onData(T data) {
    }

    public void onDataWithMessage(T pools, String message) {
    }

    public void handleMaintenance(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 109559, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only code 5001 does anything here: the current activity gets a back action, and the
        // maintenance page from UnifyUrlManager opens in the browser; other codes get only the
        // toast.
        if (code == MAINTENANCE_CODE) {
            MiddlewareProxy.executeAction(MiddlewareProxy.getCurrentActivity(), new EQBackAction(0));
            ClientHtmlJump.openBrowserPage(UnifyUrlManager.getInstance().getUrl(R.string.robotMaintainUrl), null, 8501);
        }
    }

    public void showError(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 109558, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        handleMaintenance(code, message);
        HXToast.makeTyped(MiddlewareProxy.getCurrentActivity(), message, 2000, 1).show();
    }

    @Override
    public void onNext(MessageResponse<T> stockPool) {
        if (PatchProxy.proxy(new Object[]{stockPool}, this, changeQuickRedirect, false, 109557, new Class[]{MessageResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != stockPool) {
            // Success means code 0 alone, and data is not checked for null, unlike
            // MessageRxCallback; onData runs before onDataWithMessage.
            if (stockPool.code == 0) {
                onData(stockPool.data);
                onDataWithMessage(stockPool.data, stockPool.message);
            } else {
                showError(stockPool.code, stockPool.message);
            }
        } else {
            // A null envelope is treated as a parse failure with code 998 and a fixed message.
            showError(ERROR_PARSE_CODE, "数据解析异常");
        }
    }

    @Override
    public void onError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 109556, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every transport or conversion failure becomes code 999 with a fixed message; the
        // throwable's own message goes only to the debug log.
        showError(ERROR_REQUEST_CODE, "请求失败...");
        Log.debug(TAG, "onError:" + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
