/*
 * Makes a browser page close itself once the page makes a JavaScript callback: initLifeCycle
 * registers this object as the browser's JS callback listener, and onJSCallBack posts
 * PublicInterface.goBack to the main looper. initLifeCycle, onJSCallBack, onRemove and the posted
 * task each first ask the patch proxy in changeQuickRedirect, and return its result instead of
 * running their body when it reports support.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.view.BrowserLifeCycle;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BindPhoneLifeCycleImp extends BrowserLifeCycle implements Browser.OnJSCallBackListener{
    /**
     * Static, so one patch hook serves every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean needChangeTitle() {
        return false;
    }

    @Override
    public void onForeground() {
    }

    @Override
    public boolean initLifeCycle(SimpleBrowser view) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65158, new Class[]{SimpleBrowser.class}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        // The base setup runs first; view and its browser are dereferenced, so neither may be
        // null.
        super.initLifeCycle(view);
        view.getBrowser().registerJSCallBackListener(this);
        return false;
    }

    @Override
    public boolean onJSCallBack(WebView view, String param) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{view, param}, this, changeQuickRedirect, false, 65157, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        // 收到任意js回调后，在主线程返回上一页
        if (param != null) {
            // Posting to the main looper runs goBack on the UI thread whatever thread delivers the
            // callback; a null param posts nothing.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Here this is the anonymous Runnable, so the proxy receives the task object,
                    // not the lifecycle object.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65160, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PublicInterface.goBack();
                }
            });
        }
        // Returns false whether or not the task was posted.
        return false;
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();

    }
}
