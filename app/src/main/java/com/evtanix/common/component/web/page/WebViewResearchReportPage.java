/*
 * Function layout for page id 14: ids 4 and 15, both at position 3. Both are set to equal width
 * and both are tagged with the same analysis suffix. A new list is built on each call unless a
 * Robust patch answers first.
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

public class WebViewResearchReportPage implements IWebPage {
    /**
     * Passed to each function through setUserBehaviorAnalysisSuf, so changing this value changes
     * the suffix for both functions at once.
     */
    private static final String ANALYSIS_SUFFIX = "_zx_xq";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<IWebViewFunction> getWebViewFunctions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50461, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<IWebViewFunction> functions = new ArrayList<>();
        IWebViewFunction collectFunction = FunctionWebViewFactory.createFunction(4);
        // Equal width, position and suffix are all set before the function is added, so callers
        // always receive it fully configured.
        collectFunction.setEqualWidth(true);
        collectFunction.setPosition(3);
        collectFunction.setUserBehaviorAnalysisSuf(ANALYSIS_SUFFIX);
        functions.add(collectFunction);

        IWebViewFunction shareFunction = FunctionWebViewFactory.createFunction(15);
        shareFunction.setEqualWidth(true);
        // Same position as the id-4 function above. In the list, only order (id 4 first) tells
        // them apart.
        shareFunction.setPosition(3);
        shareFunction.setUserBehaviorAnalysisSuf(ANALYSIS_SUFFIX);
        functions.add(shareFunction);
        return functions;
    }
}
