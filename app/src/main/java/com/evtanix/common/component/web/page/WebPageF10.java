/*
 * Returns the function layout that WebPageFactory uses for page id 7: one web-view function from
 * FunctionWebViewFactory with id 10, placed at position 2.
 */
package com.evtanix.common.component.web.page;

import com.evtanix.common.component.web.core.IWebPage;
import com.evtanix.common.component.web.func.FunctionWebViewFactory;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class WebPageF10 implements IWebPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<IWebViewFunction> getWebViewFunctions() {
        // If a Robust patch is installed for this method, PatchProxy handles the call and the
        // patch's result is returned instead of the list built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50438, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Each call builds a new list, so a caller can change it without affecting the next
        // caller.
        List<IWebViewFunction> functions = new ArrayList<>();
        IWebViewFunction refresh = FunctionWebViewFactory.createFunction(10);
        refresh.setPosition(2);
        functions.add(refresh);
        return functions;
    }
}
