/*
 * Controls the user-info page opened from the discussion page's personal-page button. It inherits
 * the parent's WebSettings, keyboard hiding, delayed reload and listener cleanup, but replaces
 * page start and finish tracking with a title listener that copies each loaded page title into the
 * SimpleBrowser title bar. Because the parent's finish callback is never installed, currentUrl
 * stays empty, so the reload in onPageDestory always uses the initial URL. The title struct is
 * returned as given, so no personal-page button is added, and the soft input mode is left
 * unchanged.
 */
package com.evtanix.android.component.hangqing.discuss;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.evmelin.market.LoginPageListenerManager;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserInfoBrowserController extends StockDiscussBrowserController {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void initBrowser(SimpleBrowser simpleBrowser) {
        if (PatchProxy.proxy(new Object[]{simpleBrowser}, this, changeQuickRedirect, false, 23237, new Class[]{SimpleBrowser.class}, Void.TYPE).isSupported) return;

        this.simpleBrowser = simpleBrowser;
        this.browser = simpleBrowser.getBrowser();
        LoginPageListenerManager.setPageListener(this);
        setPageTitleListener();
    }

    @Override
    public void doKeyBoardSwitch(boolean isResize) {

    }

    @Override
    public void onRemove(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23238, new Class[0], Void.TYPE).isSupported) return;
        super.onRemove();
    }

    @Override
    public void setPageTitleListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23239, new Class[0], Void.TYPE).isSupported) return;
        // The title listener replaces the parent's start and finish hooks for this page.
        this.browser.setPageTitleLoadListener(new Browser.onPageTitleLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageTitleLoad(String title) {
                if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 23240, new Class[]{String.class}, Void.TYPE).isSupported) return;
                // Only the exact lowercase "default" is blanked; "Default" or other values pass
                // through unchanged.
                if ("default".equals(title)) {
                    title = "";
                }
                simpleBrowser.changeTitle(title);
            }
        });
    }

    @Override
    public TitleBarStruct getTitleStruct(TitleBarStruct titleStruct) {
        // Skips the parent's right-view setup and its super call, so the struct is returned as
        // given.
        return titleStruct;
    }
}
