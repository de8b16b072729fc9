/*
 * Function layout for page id 11: id 15 at position 3, id 4 at position 5 and id 5 at position 7.
 * No listeners link them. A new list is built on each call unless a Robust patch answers first.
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

public class WebViewPPNewsPage implements IWebPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<IWebViewFunction> getWebViewFunctions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50460, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<IWebViewFunction> functions = new ArrayList<>();
        IWebViewFunction share = FunctionWebViewFactory
                .createFunction(15);
        share.setPosition(3);
        functions.add(share);

        IWebViewFunction close = FunctionWebViewFactory
                .createFunction(4);
        close.setPosition(5);
        functions.add(close);

        IWebViewFunction function = FunctionWebViewFactory
                .createFunction(5);
        function.setPosition(7);
        functions.add(function);
        // Creation order matches ascending position: 3, 5, 7.
        return functions;
    }
}
