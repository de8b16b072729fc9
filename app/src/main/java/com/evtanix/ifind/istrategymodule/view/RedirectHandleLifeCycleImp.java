/*
 * Sets up a browser lifecycle by wiring two fixed-answer listeners onto the Browser of the given
 * SimpleBrowser, after the base class setup. It also turns off title changes and leaves foreground
 * handling empty. A patch proxy can replace the whole setup.
 */
package com.evtanix.ifind.istrategymodule.view;

import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RedirectHandleLifeCycleImp extends BrowserLifeCycle {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean initLifeCycle(SimpleBrowser simpleBrowserFragmentImp) {
        // When the patch proxy reports isSupported, its boxed Boolean is returned and neither the
        // base setup nor the listener wiring runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{simpleBrowserFragmentImp}, this, changeQuickRedirect, false, 69366, new Class[]{SimpleBrowser.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Base setup runs before the fragment's Browser gets its listeners, so these two listeners
        // are set after anything the base call may register.
        super.initLifeCycle(simpleBrowserFragmentImp);
        Browser browser = simpleBrowserFragmentImp.getBrowser();
        // Answers true on every call and never looks at the URL or any state.
        browser.setOnUseURLIntentListener(new Browser.OnUseURLIntentListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.hexinuilib.component.webview.Browser.OnUseURLIntentListener
            public boolean shouldUseUrlIntent() {
                return true;
            }
        });
        // Returns false for every URL and WebView, so this listener never claims a load itself.
        browser.setBrowserClientListener(new Browser.BrowserClientListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.evtanix.hexinuilib.component.webview.Browser.BrowserClientListener
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                return false;
            }
        });
        // The result is false whether or not anything was changed above.
        return false;
    }

    @Override // com.evtanix.ifind.istrategymodule.view.BrowserLifeCycle
    public boolean needChangeTitle() {
        return false;
    }

    @Override // com.evtanix.ifind.istrategymodule.view.BrowserLifeCycle
    public void onForeground() {
    }
}
