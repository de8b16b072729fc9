/*
 * Holds one shared search page, inflated from a layout, and moves it in and out of a host
 * ViewGroup while passing lifecycle and listener calls on to it. Callers take the single instance,
 * call show to build the page with its parameters and handler, then attachTo to place it full-size
 * in a parent. onForeground and onBackground forward to the page and also switch the global
 * player's destroyed state. destroy detaches the page but keeps it, while release drops the page,
 * destroys its browser and clears the instance. Every public method except isShowing and
 * getBrowser first asks the patch proxy and returns its result when it reports support.
 */
package com.evtanix.android.component.searchdata.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evtanix.android.component.searchdata.model.SearchDataBean;
import com.evtanix.android.component.searchdata.page.SearchDataPage;
import com.evtanix.android.component.searchdata.request.SearchDataHandler;
import com.evtanix.android.component.searchdata.util.KeyboardHelper;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchDataPopupWindow {

    /**
     * Patch redirect handed to every PatchProxy call in this class, each call tagged with its own
     * method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Null before show and after release; most methods do nothing while it is null.
     */
    private SearchDataPage page;
    /**
     * Browser view found inside the current page; cleared only by release.
     */
    private Browser browser;

    private static SearchDataPopupWindow instance=null;

    private SearchDataPopupWindow() {
    }

    public static SearchDataPopupWindow getInstance(){
        // Called with a null target and the static flag set, since no instance exists yet.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null, changeQuickRedirect,
                true, 30941, new Class[0], SearchDataPopupWindow.class);
        if (result.isSupported) {
            return (SearchDataPopupWindow) result.result;
        }
        if(instance == null){
            synchronized (SearchDataPopupWindow.class){
                // Second check under the class lock stops two threads that both saw null from each
                // creating an instance.
                if(instance == null){
                    instance = new SearchDataPopupWindow();
                }
            }
        }
        return  instance;
    }

    /**
     * 创建搜索页面
     */
    public void show(Context context, SearchDataBean param,SearchDataHandler handler) {
        if (PatchProxy.proxy(new Object[]{context, param, handler}, this, changeQuickRedirect,
                false, 30942, new Class[]{Context.class, SearchDataBean.class, SearchDataHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null root, so the page has no parent until attachTo adds it; each call
        // replaces the page and browser fields.
        page = (SearchDataPage)LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.page_search_data, null);
        browser = (Browser) page.findViewById(R.id.browser);
        page.setDataHandler(handler);
        page.setParam(param);
    }

    /**
     * 绑定页面parent
     */
    public void attachTo(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 30948, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if show has not run or the parent is null.
        if (parent != null && page != null) {
            // ViewGroup.addView throws if the child already has a parent, so the page is detached
            // from any earlier parent first.
            if (page.getParent() != null) {
                removeFromParent();
            }
            parent.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Keyboard tracking starts only once the page is in a parent; removeFromParent undoes
            // it.
            KeyboardHelper.getInstance().attachView(page);
        }
    }

    public boolean isShowing(){
        // True from show until release, even while the page is not attached to any parent.
        return page != null;
    }

    public boolean isPageView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30949, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (!isShowing()) {
            return false;
        } else {
            // Identity check against the page's current parent, so after removeFromParent the
            // parent is null and every non-null view gives false.
            return view == page.getParent();
        }
    }

    public void removeFromParent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (page != null) {
            // Keyboard tracking is detached even when the page has no parent.
            KeyboardHelper.getInstance().detachView(page);
            ViewParent parent = page.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(page);
            }
        }
    }

    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (page != null) {
            page.onForeground();
        }
        // The player is looked up from the current activity on each call; the destroyed flag is
        // cleared before a paused player is resumed.
        GlobalPlayerManager.getInstance(MiddlewareProxy.getCurrentActivity()).setDestroyed(false);
        if (GlobalPlayerManager.getInstance(MiddlewareProxy.getCurrentActivity()).isPaused()) {
            GlobalPlayerManager.getInstance(MiddlewareProxy.getCurrentActivity()).resume();
        }
    }

    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (page != null) {
            page.onBackground();
        }
        Log.debug("GlobalPlayerManager", "searchPopupWin onBackground destroy");
        // The player is marked destroyed before onRecover is called with the current activity;
        // destroy repeats the same two steps.
        GlobalPlayerManager.getInstance(MiddlewareProxy.getCurrentActivity()).setDestroyed(true);
        Log.debug("GlobalPlayerManager", "searchPopupWin onBackground onRecover");
        GlobalPlayerManager.getInstance(MiddlewareProxy.getCurrentActivity()).onRecover(MiddlewareProxy.getCurrentActivity());
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page field is kept, so isShowing stays true and attachTo can add the same page
        // again.
        removeFromParent();
        if (page != null) {
            page.onRemove();
        }
        Log.debug("GlobalPlayerManager", "searchPopupWin destroy");
        GlobalPlayerManager.getInstance(MiddlewareProxy.getCurrentActivity()).setDestroyed(true);
        Log.debug("GlobalPlayerManager", "searchPopupWin onRecover");
        GlobalPlayerManager.getInstance(MiddlewareProxy.getCurrentActivity()).onRecover(MiddlewareProxy.getCurrentActivity());
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 30946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first, so any later getInstance builds a new object while the old page and
        // browser are still released below.
        instance = null;
        if(page != null){
            //解除与parent绑定
            removeFromParent();
            // The page is notified after it has left its parent, the same order destroy uses.
            page.onRemove();
            page = null;
            // Only reached when a page existed, since the browser was taken from that page.
            if(browser != null){
                browser.destroy();
                browser=null;
            }
        }
    }

    public void setOnCancelListener(SearchDataPage.OnCancelListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 30943, new Class[]{SearchDataPage.OnCancelListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A listener set before show is lost, because show builds a fresh page that does not carry
        // it over.
        if (page != null) {
            page.setOnCancelListener(listener);
        }
    }

    public void setGotoResultListener(SearchDataPage.GotoResultPageInterface listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 30944, new Class[]{SearchDataPage.GotoResultPageInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        if (page != null) {
            page.setGotoResultPageInterface(listener);
        }
    }

    public Browser getBrowser() {
        // Null before show and after release.
        return browser;
    }
    public void setSearchText(String text){
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 30950, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (page != null) {
            // Ignored when no page exists.
            page.setText(text);
        }
    }
    public SearchDataHandler getDataHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30953, new Class[0], SearchDataHandler.class);
        if (result.isSupported) {
            return (SearchDataHandler) result.result;
        } else if (page != null) {
            // Gives back the handler passed to show, as stored on the page.
            return page.getDataHandler();
        } else {
            return null;
        }
    }
}
