/*
 * Builds the web-view function list for the consultation page. Four functions from factory codes
 * 2, 15, 4 and 5 get positions 3, 3, 5 and 7 and are added in that order. Each is tagged with one
 * shared behavior-analysis suffix. One listener on the code-4 function pauses or stops the code-2
 * function.
 */
package com.evtanix.common.component.web.page;

import com.evtanix.common.component.web.core.IWebPage;
import com.evtanix.common.component.web.func.FunctionWebViewFactory;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.evtanix.ifind.tool.web.OnWebViewActionChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询 web 的 功能
 */

public class WebViewZiXunPage implements IWebPage {

	/**
	 * Set on all four functions, so their analysis events carry the same suffix.
	 */
	private static final String analysisSuffix = "_zx_xq";
	@Override
	public List<IWebViewFunction> getWebViewFunctions() {
		List<IWebViewFunction> list = new ArrayList<IWebViewFunction>();

        IWebViewFunction function2;
        IWebViewFunction function = FunctionWebViewFactory.createFunction(2);
        function.setPosition(3);
        // Each function is fully configured before it is added, so the returned list never holds
        // one without its suffix.
        function.setUserBehaviorAnalysisSuf(analysisSuffix);
        list.add(function);

        IWebViewFunction functionCollection = FunctionWebViewFactory.createFunction(15);
        functionCollection.setPosition(3);
        functionCollection.setUserBehaviorAnalysisSuf(analysisSuffix);
        list.add(functionCollection);

        function2 = FunctionWebViewFactory.createFunction(4);
        function2.setPosition(5);
        function2.setUserBehaviorAnalysisSuf(analysisSuffix);
        list.add(function2);

        IWebViewFunction function3 = FunctionWebViewFactory.createFunction(5);
        function3.setPosition(7);
        function3.setUserBehaviorAnalysisSuf(analysisSuffix);
        list.add(function3);

        // Action 1 pauses and action 2 stops the code-2 function captured above; other actions,
        // including 0, fall to the default and are ignored.
        function2.registerWebViewActionListener(new OnWebViewActionChangeListener() {
            @Override
            public void onActionChanged(int actionType) {
                switch (actionType) {
                    case 1:
                        function.pause();
                        break;
                    case 2:
                        function.stop();
                        break;
                    default:
                        break;
                }

            }
        });


		// The listener stays attached to the returned code-4 function, tying it to the code-2
		// function from this same call.
		return list;
	}

}
