/*
 * Builds the function layout for page id 6 from six FunctionWebViewFactory functions with ids 1,
 * 2, 15, 6, 4 and 5. Listeners route actions from the id-6 and id-4 functions to the id-2
 * function, which is paused or stopped in response. A new list is built on each call unless a
 * Robust patch answers first.
 */
package com.evtanix.common.component.web.page;

import com.evtanix.common.component.web.core.IWebPage;
import com.evtanix.common.component.web.func.FunctionWebViewFactory;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.evtanix.ifind.tool.web.OnWebViewActionChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class WebViewDataReminderPage implements IWebPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<IWebViewFunction> getWebViewFunctions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50455, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<IWebViewFunction> functions = new ArrayList<>();
        IWebViewFunction back = FunctionWebViewFactory.createFunction(1);
        back.setPosition(1);
        functions.add(back);

        // The variable collect holds function id 2. Both listeners below pause or stop this
        // instance.
        IWebViewFunction collect = FunctionWebViewFactory.createFunction(2);
        collect.setPosition(3);
        functions.add(collect);

        // Shares position 3 with the id-2 function. In the list, only insertion order separates
        // the two.
        IWebViewFunction share = FunctionWebViewFactory.createFunction(15);
        share.setPosition(3);
        functions.add(share);

        IWebViewFunction close = FunctionWebViewFactory.createFunction(6);
        close.setPosition(6);
        functions.add(close);

        IWebViewFunction fontSizeFun = FunctionWebViewFactory.createFunction(4);
        fontSizeFun.setPosition(5);
        functions.add(fontSizeFun);

        IWebViewFunction disclaimerFun = FunctionWebViewFactory.createFunction(5);
        disclaimerFun.setPosition(7);
        functions.add(disclaimerFun);

        // Action 0 from the id-6 function pauses the id-2 function. Any other value does nothing.
        close.registerWebViewActionListener(new OnWebViewActionChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActionChanged(int action) {
                if (PatchProxy.proxy(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 50456, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (action == 0) {
                    collect.pause();
                }
            }
        });

        fontSizeFun.registerWebViewActionListener(new OnWebViewActionChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActionChanged(int action) {
                if (PatchProxy.proxy(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 50457, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Action 1 pauses the id-2 function and action 2 stops it. For example, action 0
                // from this id-4 function is ignored, unlike action 0 from the id-6 function
                // above.
                switch (action) {
                    case 1:
                        collect.pause();
                        break;
                    case 2:
                        collect.stop();
                        break;
                    default:
                        break;
                }
            }
        });

        // Six entries are returned in creation order. Their positions run 1, 3, 3, 6, 5 and 7, so
        // list order does not follow position.
        return functions;
    }
}
