/*
 * Builds the function layout for page id 3 from four FunctionWebViewFactory functions with ids 2,
 * 15, 6 and 5. A listener links two of them: action 0 reported by the id-6 function pauses the
 * id-2 function. All four go into a new list on each call.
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

public class WebViewDaShiPage implements IWebPage {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<IWebViewFunction> getWebViewFunctions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50453, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<IWebViewFunction> fucntions = new ArrayList<>();
        IWebViewFunction shareFun = FunctionWebViewFactory.createFunction(2);
        // The id-2 and id-15 functions both get position 3. In the returned list, only their order
        // (id 2 first) tells them apart.
        shareFun.setPosition(3);
        fucntions.add(shareFun);

        IWebViewFunction collect = FunctionWebViewFactory.createFunction(15);
        collect.setPosition(3);
        fucntions.add(collect);

        IWebViewFunction minFunction = FunctionWebViewFactory.createFunction(6);
        minFunction.setPosition(6);
        fucntions.add(minFunction);

        IWebViewFunction websiteYinsi = FunctionWebViewFactory.createFunction(5);
        websiteYinsi.setPosition(7);
        fucntions.add(websiteYinsi);

        // The listener captures shareFun, which is effectively final, so action 0 from the id-6
        // function pauses that same id-2 instance. Any other action value is ignored.
        minFunction.registerWebViewActionListener(new OnWebViewActionChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActionChanged(int action) {
                if (PatchProxy.proxy(new Object[]{new Integer(action)}, this, changeQuickRedirect, false, 50454, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (action == 0) {
                    shareFun.pause();
                }
            }
        });

        // The returned list holds four entries. The listener stays attached to minFunction for as
        // long as that function object is alive.
        return fucntions;
    }
}
