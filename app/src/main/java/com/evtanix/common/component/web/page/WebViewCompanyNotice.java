/*
 * Function layout for page id 9 in WebPageFactory: id 5 at position 7 and id 15 at position 3. A
 * new list is returned on each call, after any installed Robust patch has had the chance to answer
 * first.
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

public class WebViewCompanyNotice implements IWebPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<IWebViewFunction> getWebViewFunctions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50452, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<IWebViewFunction> functions = new ArrayList<>();
        // The list keeps insertion order, which here differs from the position values: position 7
        // is added before position 3.
        IWebViewFunction share = FunctionWebViewFactory.createFunction(5);
        share.setPosition(7);
        functions.add(share);

        IWebViewFunction collect = FunctionWebViewFactory.createFunction(15);
        collect.setPosition(3);
        functions.add(collect);

        return functions;
    }
}
