package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.meta.ComponentInvokerIndex;
import com.didi.hummer.meta.ComponentJsCodeInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Index of the hxmarket module's Hummer components (the market module, com.evtanix.ifind.market):
 * the F9 loading view (HXLoadingView) and the horizontal pie chart (HXPieChartView), with the script
 * classes that call their invokers. The module's other components (F9 node, web container, list and
 * marquee views) are added here as they come into the build.
 */
public class HummerRegister$$hxmarket implements ComponentInvokerIndex {

    private static String JS_CODE = "var HXLoadingView = class HXLoadingView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HXLoadingView', ...args);\n" +
"    }\n" +
"    loading(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HXLoadingView', this.objID, 'loading', ...args);\n" +
"    }\n" +
"    stopLoading(...args) {\n" +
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
"__GLOBAL__.HXPieChartView = HXPieChartView;\n";

    private Set INVOKERS = new HashSet<>();

    private ComponentJsCodeInfo JS_CODE_INFO = new ComponentJsCodeInfo();

    public HummerRegister$$hxmarket() {
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.HXLoadingView$$Invoker());
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.hummer.HXPieChartView$$Invoker());
        JS_CODE_INFO.addJsCode(JS_CODE, "hxmarket.js");
    }

    /**
     * Registers the invokers on the context, then evaluates the script classes there.
     */
    public static void register(HummerContext context) {
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.HXLoadingView$$Invoker());
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.hummer.HXPieChartView$$Invoker());
        context.evaluateJavaScript(JS_CODE, "hxmarket.js");
    }

    @Override
    public ComponentJsCodeInfo getJsCodeInfo() {
        return JS_CODE_INFO;
    }

    @Override
    public Set getInvokers() {
        return INVOKERS;
    }
}
