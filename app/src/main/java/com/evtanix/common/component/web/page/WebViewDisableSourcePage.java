/*
 * Function layout for page id 10: ids 13, 5 and 16 from FunctionWebViewFactory at positions 1, 7
 * and 3. No listeners link them. A new list is built on each call unless a Robust patch answers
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

public class WebViewDisableSourcePage implements IWebPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<IWebViewFunction> getWebViewFunctions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50458, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<IWebViewFunction> functions = new ArrayList<>();
        IWebViewFunction back = FunctionWebViewFactory.createFunction(13);
        back.setPosition(1);
        functions.add(back);

        // The variable refresh holds function id 5 at position 7, the same id and position used
        // for the last function in several other page classes here.
        IWebViewFunction refresh = FunctionWebViewFactory.createFunction(5);
        refresh.setPosition(7);
        functions.add(refresh);

        IWebViewFunction clear = FunctionWebViewFactory.createFunction(16);
        clear.setPosition(3);
        functions.add(clear);

        // The returned list is in creation order, so positions appear as 1, 7, 3.
        return functions;
    }
}
