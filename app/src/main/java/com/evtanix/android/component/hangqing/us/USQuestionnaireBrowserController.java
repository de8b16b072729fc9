/*
 * Links a browser page to completion of the NASDAQ questionnaire. While the page's lifecycle is
 * active, this controller is the listener registered with NotifyWebHandleEvent. It forwards only
 * web messages whose url is finishNASDAQQuestionnaire to NASDAQHelper, and clears the registration
 * when the page is removed.
 */
package com.evtanix.android.component.hangqing.us;

import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.ifind.istrategymodule.view.BrowserLifeCycle;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.evtanix.ifind.market.us.NASDAQHelper;
import com.evtanix.interfacemoudle.proxy.callback.browser.WebDataBackListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class USQuestionnaireBrowserController extends BrowserLifeCycle implements WebDataBackListener{

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean initLifeCycle(SimpleBrowser browser) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{browser}, this, changeQuickRedirect, false, 24471, new Class[]{SimpleBrowser.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Registers before delegating to the base class, and returns the base class's result
        // unchanged.
        NotifyWebHandleEvent.setWebDataBackListener(this);
        return super.initLifeCycle(browser);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24472, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onRemove();
        // Setting null replaces whatever listener is registered at that moment, so no further
        // messages reach this controller.
        NotifyWebHandleEvent.setWebDataBackListener(null);
    }

    @Override
    public boolean needChangeTitle() {
        return false;
    }

    @Override
    public void callback(ModelFromWeb model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 24473, new Class[]{ModelFromWeb.class}, Void.TYPE).isSupported) {
            return;
        }
        // The constant is on the left of equals, so a null url counts as no match; null is passed
        // as the helper's first argument.
        if ("finishNASDAQQuestionnaire".equals(model.url)){
            NASDAQHelper.INSTANCE.handleWebResponse(null, model);
        }
    }

    @Override
    public void onForeground() {

    }

}
