/*
 * Builds the web-view function list for the special-topic variant of the consultation page. It
 * adds four functions from codes 12, 16, 11 and 5 at positions 1, 3, 5 and 7, in that order, with
 * no listeners linking them.
 */
package com.evtanix.common.component.web.page;

import com.evtanix.common.component.web.core.IWebPage;
import com.evtanix.common.component.web.func.FunctionWebViewFactory;
import com.evtanix.ifind.tool.web.IWebViewFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询 web 的 功能
 */

public class WebViewZiXunPageForZhuanti implements IWebPage {

	/**
	 * Only the code-11 and code-5 functions get this suffix; the code-12 and code-16 ones are
	 * added without one.
	 */
	private static final String analysisSuffix = "_zx_xq";
	@Override
	public List<IWebViewFunction> getWebViewFunctions() {
		List<IWebViewFunction> list = new ArrayList<IWebViewFunction>();
		IWebViewFunction function1 = FunctionWebViewFactory.createFunction(12);
		function1.setPosition(1);
		list.add(function1);

		IWebViewFunction functionMore = FunctionWebViewFactory.createFunction(16);
		functionMore.setPosition(3);
		list.add(functionMore);

        IWebViewFunction function2;
        function2 = FunctionWebViewFactory.createFunction(11);
        function2.setPosition(5);
        function2.setUserBehaviorAnalysisSuf(analysisSuffix);
        list.add(function2);

        IWebViewFunction function3 = FunctionWebViewFactory.createFunction(5);
        function3.setPosition(7);
        function3.setUserBehaviorAnalysisSuf(analysisSuffix);
        list.add(function3);

		return list;
	}

}
