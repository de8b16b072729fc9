/*
 * Gives strategy code one static entry point into the host app: nearly every method reads or acts
 * through MiddlewareProxy, so the current activity, UI manager, title bar, cookies and URLs all
 * come from there. Navigation first checks network availability and silently does nothing when
 * that check fails. The three progress-dialog methods share the static progressDialog field, and
 * each show call dismisses the previous dialog before creating a new one, so at most one dialog is
 * tracked at a time.
 */
package com.evtanix.istrategy.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.WindowManager;

import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.app.event.EQActionExecutor;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.istrategy.component.CameraHelper;
import com.evtanix.middleware.MiddlewareProxy;

public abstract class PublicInterface {
    /**
     * Holds the most recently shown dialog, or null after dismissProgressDialog; it can still be
     * non-null after a show call that failed with BadTokenException.
     */
    public static HXProgressDialog progressDialog;

    /**
     * Returns the same object as getActivity, typed as a Context.
     */
    public static Context getContext() {
        return MiddlewareProxy.getCurrentActivity2();
    }

    public static Activity getActivity() {
        return MiddlewareProxy.getCurrentActivity2();
    }

    // 空实现
    public static void onPageIndexChanged(int nIndex) {

    }

    /**
     * The server address configured under the key (the url list MiddlewareProxy.getUrlByName reads);
     * null before the list is loaded.
     */
    public static String getRequestUrl(String key) {
        return MiddlewareProxy.getUrlByName(key);
    }

    /**
     * The login cookie the strategy requests carry.
     */
    public static String getCookie() {
        return MiddlewareProxy.getLoginCookie();
    }

    public static String getCurrentPageTag() {
        return MiddlewareProxy.getLoginCookie();
    }

    public static Page getCurrentPage() {
        // A null manager, or one that is not a TabUIManager, yields no page rather than an
        // exception.
        TabUIManager tabUIManager = getTabUIManager();
        if (tabUIManager != null) {
            return tabUIManager.getCurrentPage();
        }
        return null;
    }

    public static Handler getHandler() {
        return MiddlewareProxy.getUiHandler();
    }

    public static String getCurrentFrameName() {
        return MiddlewareProxy.getRuntimeInfo();
    }

    public static TabUIManager getTabUIManager() {
        AbstractUIManager mTabUIManager = MiddlewareProxy.getUiManager();
        // The null test is redundant with instanceof, which is already false for null, but it
        // makes the null case explicit.
        if (null != mTabUIManager && mTabUIManager instanceof TabUIManager) {
            return (TabUIManager) ( mTabUIManager );
        }
        return null;
    }

    public static String getLocalizedValue(String paramKey) {
        return MiddlewareProxy.getServerUrlCompat(paramKey);
    }

    public static void refreshTabUI() {
        TabUIManager tabUIManager = getTabUIManager();
        if (tabUIManager != null) {
            // Re-runs the manager's init to rebuild the tab UI; does nothing when no TabUIManager
            // is installed.
            tabUIManager.init();
        }
    }

    public static boolean ensureLoggedIn() {
        // The result is read before any jump, so a caller that is not logged in gets false even
        // though the login screen is being opened, and should stop its own work.
        boolean isLoggedIn = MiddlewareProxy.isLoggedIn();
        // The jump happens only when both checks hold; if the user info is present, the method
        // just returns false without navigating.
        if (!isLoggedIn && MiddlewareProxy.isUserInfoMissing()) {
            // 未登录时执行跳转
            EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false);
            EQActionExecutor.executeAction(action, MiddlewareProxy.getHexin());
        }
        return isLoggedIn;
    }

    public static void gotoFramePage(int frameId) {
        // Network availability gates navigation; when offline the request is dropped without
        // feedback to the caller.
        if (!isFrameAvailable(getContext())) {
            return;
        }
        EQGotoFrameAction action = new EQGotoFrameAction(1, frameId);
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), action);
    }

    public static void gotoFrameAction(EQAction eqAction) {
        if (!isFrameAvailable(getContext())) {
            return;
        }
        // Unlike gotoFramePage, the caller builds the action, so any EQAction type can be sent
        // through the same network gate.
        MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), eqAction);
    }

    public static boolean isFrameAvailable(Context context) {
        return MiddlewareProxy.checkNetworkAvailable(context);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 100 is forwarded; results for any other code are ignored here.
        if (requestCode == 100) {
            CameraHelper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public static void setPageKeyboard(HexinCommonSoftKeyboard keyboard) {
        if (getTabUIManager() == null) {
            return;
        }
        TabUIManager tabUIManager = getTabUIManager();
        if (null != tabUIManager) {
            // The keyboard attaches to whichever page is current at call time, so calling before
            // the target page is shown attaches it elsewhere.
            Page currentPage = tabUIManager.getCurrentPage();
            if (null != currentPage) {
                currentPage.addKeyboard(keyboard);
            }
        }
    }

    public static void setBackActionListener(onBackActionOnTopListener mOnBackActionOnTopListener, Context context) {
        TitleBar titleBar = MiddlewareProxy.getTitleBar(context);
        // Skipped when no title bar exists for the context, leaving any earlier listener in place.
        if (null != titleBar) {
            titleBar.setOnBackActionOnTopListener(mOnBackActionOnTopListener);
        }
    }

    public static void recordBehavior(String behaviorString) {
        MiddlewareProxy.reportBehavior(behaviorString);
    }

    public static void showProgressDialog() {
        // Dismissing first keeps an older dialog from being left on screen with no reference to
        // cancel it.
        dismissProgressDialog();
        progressDialog = new HXProgressDialog(getActivity(), HXProgressDialog.STYLE_NO_MESSAGE);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is nulled on dismissal, so a new instance is created for the current activity
     * before its message is set.
     */
    public static void showProgressDialogWithMessage(String string) {
        dismissProgressDialog();
        progressDialog = new HXProgressDialog(getActivity());
        progressDialog.setMessage(string);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and drops the reference; exceptions are swallowed because the owning window may
     * already be gone.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;

        }
    }
}
