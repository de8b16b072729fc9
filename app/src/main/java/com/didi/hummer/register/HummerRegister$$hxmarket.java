/*
 * Makes five native market views callable from page scripts. The script text defines one class per
 * view, and each class passes the view's name to Base so a created instance has an objID. Each
 * method sends its arguments through transArgs to invoke with that objID and a native method name,
 * and none returns a value to the script. The constructor fills a per-instance invoker set and a
 * script record for index lookups, while register puts fresh invokers and the same script straight
 * onto a context.
 */
package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.meta.ComponentInvokerIndex;
import com.didi.hummer.meta.ComponentJsCodeInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Index of the hxmarket module's Hummer components (the market module, com.evtanix.ifind.market):
 * the F9 loading view (HXLoadingView), the horizontal pie chart (HXPieChartView), the F9 web
 * container (HXWebContainerView), the F9 node (HXF9NodeView) and the F9 fund manager card
 * (HXFundManagerView), with the script classes that call
 * their invokers. The module's other components (list and marquee views) are added here as they
 * come into the build.
 */
public class HummerRegister$$hxmarket implements ComponentInvokerIndex {

    /**
     * Script method names do not always match native ones: on HXLoadingView, start calls loading
     * and stop calls stopLoading, and on HXWebContainerView, webViewReload calls reload and
     * webContent calls setWebContentHeight. Renaming a method on either side needs the string here
     * changed to match. Each class is also assigned to __GLOBAL__ under its own name, so later
     * script code can reach it by that name.
     */
    private static String JS_CODE = "var HXLoadingView = class HXLoadingView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXLoadingView', ...args);\n" +
"    }\n" +
"    start(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXLoadingView', this.objID, 'loading', ...args);\n" +
"    }\n" +
"    stop(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXLoadingView', this.objID, 'stopLoading', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXLoadingView = HXLoadingView;\n" +
"var HXPieChartView = class HXPieChartView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXPieChartView', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXPieChartView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXPieChartView', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXPieChartView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXPieChartView = HXPieChartView;\n" +
"var HXWebContainerView = class HXWebContainerView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXWebContainerView', ...args);\n" +
"    }\n" +
"    setHandlerWebError(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXWebContainerView', this.objID, 'setHandlerWebError', ...args);\n" +
"    }\n" +
"    loadUrl(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXWebContainerView', this.objID, 'loadUrl', ...args);\n" +
"    }\n" +
"    webViewReload(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXWebContainerView', this.objID, 'reload', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXWebContainerView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXWebContainerView', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXWebContainerView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"    setHandleTouchProcess(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXWebContainerView', this.objID, 'setHandleTouchProcess', ...args);\n" +
"    }\n" +
"    setUseClientColor(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXWebContainerView', this.objID, 'setUseClientColor', ...args);\n" +
"    }\n" +
"    webContent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXWebContainerView', this.objID, 'setWebContentHeight', ...args);\n" +
"    }\n" +
"    setWebLayerType(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXWebContainerView', this.objID, 'setWebLayerType', ...args);\n" +
"    }\n" +
"    setScrollEnable(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXWebContainerView', this.objID, 'setScrollEnable', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXWebContainerView = HXWebContainerView;\n" +
"var HXF9NodeView = class HXF9NodeView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXF9NodeView', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXF9NodeView', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXF9NodeView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXF9NodeView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXF9NodeView = HXF9NodeView;\n" +
"var HXFundManagerView = class HXFundManagerView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXFundManagerView', ...args);\n" +
"    }\n" +
"    clearData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXFundManagerView', this.objID, 'clearData', ...args);\n" +
"    }\n" +
"    setData(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXFundManagerView', this.objID, 'setData', ...args);\n" +
"    }\n" +
"    registerEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXFundManagerView', this.objID, 'registerEvent', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HXFundManagerView = HXFundManagerView;\n";

    /**
     * Each instance has its own set, filled by the constructor. getInvokers returns this very set,
     * so any change a caller makes to it shows in later lookups on the same index.
     */
    private Set INVOKERS = new HashSet<>();

    /**
     * After construction, this holds the single hxmarket.js script chunk.
     */
    private ComponentJsCodeInfo JS_CODE_INFO = new ComponentJsCodeInfo();

    /**
     * The script text, this constructor and register each list the same five components in the
     * same order, so adding or removing a view means changing all three together.
     */
    public HummerRegister$$hxmarket() {
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.HXLoadingView$$Invoker());
        // HXPieChartView's invoker comes from the hummer subpackage, unlike the other four, which
        // sit directly in the f9 package.
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.hummer.HXPieChartView$$Invoker());
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.HXWebContainerView$$Invoker());
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.HXF9NodeView$$Invoker());
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.HXFundManagerView$$Invoker());
        // This file name is the same one register passes when it evaluates the script, so both
        // paths label the code the same way.
        JS_CODE_INFO.addJsCode(JS_CODE, "hxmarket.js");
    }

    /**
     * Registers the invokers on the context, then evaluates the script classes there.
     */
    public static void register(HummerContext context) {
        // Builds its own invoker instances instead of reading INVOKERS, so no index object is
        // needed, and each call registers new objects on the given context.
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.HXLoadingView$$Invoker());
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.hummer.HXPieChartView$$Invoker());
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.HXWebContainerView$$Invoker());
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.HXF9NodeView$$Invoker());
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.HXFundManagerView$$Invoker());
        // Evaluates the same static script text that the constructor records, so both paths expose
        // identical classes to page scripts.
        context.evaluateJavaScript(JS_CODE, "hxmarket.js");
    }

    @Override
    public ComponentJsCodeInfo getJsCodeInfo() {
        // Returns the record filled in the constructor, holding only the hxmarket.js chunk.
        return JS_CODE_INFO;
    }

    @Override
    public Set getInvokers() {
        // Returns the raw set holding the five invoker objects the constructor added.
        return INVOKERS;
    }
}
