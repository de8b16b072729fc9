/*
 * Builds the list of web-view functions for the scrolling news page. Five functions are made from
 * the factory by numeric code (2, 15, 6, 4, 5), each given a position and added in that order. Two
 * of them get action listeners that pause or stop the code-2 function, so the list's members are
 * linked through that first instance.
 */
package com.evtanix.common.component.web.page;

import com.evtanix.common.component.web.core.IWebPage;
import com.evtanix.common.component.web.func.FunctionWebViewFactory;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.evtanix.ifind.tool.web.OnWebViewActionChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动新闻 web 的 功能
 */

public class WebViewXinWenPage implements IWebPage {

	@Override
	public List<IWebViewFunction> getWebViewFunctions() {
		List<IWebViewFunction> list = new ArrayList<IWebViewFunction>();

        IWebViewFunction function2;
        // Both anonymous listeners below capture this variable, so it is built first and never
        // reassigned.
        IWebViewFunction function = FunctionWebViewFactory.createFunction(2);
        function.setPosition(3);
        list.add(function);

        IWebViewFunction functionCollection = FunctionWebViewFactory.createFunction(15);
        // Codes 2 and 15 both get position 3; nothing here rejects a shared position.
        functionCollection.setPosition(3);
        list.add(functionCollection);

        IWebViewFunction functionMore = FunctionWebViewFactory.createFunction(6);
        functionMore.setPosition(6);
        list.add(functionMore);

        function2 = FunctionWebViewFactory.createFunction(4);
        function2.setPosition(5);
        list.add(function2);

        IWebViewFunction function3 = FunctionWebViewFactory.createFunction(5);
        function3.setPosition(7);
        list.add(function3);

		// Action 0 from the code-6 function pauses the code-2 function; every other action is
		// ignored.
		functionMore.registerWebViewActionListener(new OnWebViewActionChangeListener() {
			@Override
			public void onActionChanged(int actionType) {
				switch (actionType) {
					case 0:
						function.pause();
						break;
					default:
						break;
				}
			}
		});

        // Action 1 pauses and action 2 stops the code-2 function; any other value does nothing.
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

		// Each call builds fresh instances, so these listeners only ever control the code-2
		// function from the same call.
		return list;
	}
}
