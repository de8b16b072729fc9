package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.meta.ComponentInvokerIndex;
import com.didi.hummer.meta.ComponentJsCodeInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Index of the hxmarket module's Hummer components (the market module, com.evtanix.ifind.market):
 * the F9 loading view (HXLoadingView), with the script class that calls its invoker. The module's
 * other components (F9 node, web container, list, marquee and pie chart views) are added here as
 * they come into the build.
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
"__GLOBAL__.HXLoadingView = HXLoadingView;\n";

    private Set INVOKERS = new HashSet<>();

    private ComponentJsCodeInfo JS_CODE_INFO = new ComponentJsCodeInfo();

    public HummerRegister$$hxmarket() {
        INVOKERS.add(new com.evtanix.ifind.market.detail.template.f9.HXLoadingView$$Invoker());
        JS_CODE_INFO.addJsCode(JS_CODE, "hxmarket.js");
    }

    /**
     * Registers the invokers on the context, then evaluates the script classes there.
     */
    public static void register(HummerContext context) {
        context.registerInvoker(new com.evtanix.ifind.market.detail.template.f9.HXLoadingView$$Invoker());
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
