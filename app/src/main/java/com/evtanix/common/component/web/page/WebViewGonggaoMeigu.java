/*
 * Function layout for page id 5: id 12 at position 1, id 15 at position 3 and id 5 at position 7.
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

public class WebViewGonggaoMeigu implements IWebPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<IWebViewFunction> getWebViewFunctions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50459, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<IWebViewFunction> functions = new ArrayList<>();
        IWebViewFunction goBack = FunctionWebViewFactory.createFunction(12);
        goBack.setPosition(1);
        functions.add(goBack);

        IWebViewFunction share = FunctionWebViewFactory.createFunction(15);
        share.setPosition(3);
        functions.add(share);

        // The variable fontSize holds function id 5 at position 7. Code that looks functions up
        // should go by id, not by this name.
        IWebViewFunction fontSize = FunctionWebViewFactory.createFunction(5);
        fontSize.setPosition(7);
        functions.add(fontSize);

        // Creation order matches ascending position here: 1, 3, 7.
        return functions;
    }
}
