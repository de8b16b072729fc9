/*
 * Supplies a web page's function buttons, which HXWebViewProxy stores on the page bean.
 */
package com.evtanix.common.component.web.core;

import com.evtanix.ifind.tool.web.IWebViewFunction;

import java.util.List;

public interface IWebPage {
    /**
     * 获取模块的所有功能按钮
     */
    List<IWebViewFunction> getWebViewFunctions();
}
