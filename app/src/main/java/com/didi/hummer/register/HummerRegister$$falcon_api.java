/*
 * Makes the native HummerBridge callable from page scripts. The instance form keeps one invoker
 * and the script text for index lookups, while the static register puts the same pair straight
 * onto a context. The script class has only static methods, and each passes its arguments through
 * transArgs and then to invoke under its own method name.
 */
package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.meta.ComponentInvokerIndex;
import com.didi.hummer.meta.ComponentJsCodeInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Index of the falcon_api module's components: the HummerBridge invoker and the script class that
 * calls its static methods.
 */
public class HummerRegister$$falcon_api implements ComponentInvokerIndex {

    /**
     * Each method passes object ID 0 to invoke because no script instance exists for these static
     * calls; only invokeSync returns the native result, and the other three drop it.
     */
    private static String JS_CODE = "var HummerBridge = class HummerBridge extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HummerBridge', ...args);\n" +
"    }\n" +
"    static invokeAsync(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HummerBridge', 0, 'invokeAsync', ...args);\n" +
"    }\n" +
"    static invokeSync(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HummerBridge', 0, 'invokeSync', ...args);\n" +
"    }\n" +
"    static removeComponent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HummerBridge', 0, 'removeComponent', ...args);\n" +
"    }\n" +
"    static removeComponents(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HummerBridge', 0, 'removeComponents', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HummerBridge = HummerBridge;\n";

    private Set INVOKERS = new HashSet<>();

    private ComponentJsCodeInfo JS_CODE_INFO = new ComponentJsCodeInfo();

    public HummerRegister$$falcon_api() {
        // Each index instance gets its own invoker, and getInvokers hands out this same set rather
        // than a copy.
        INVOKERS.add(new com.zenvivo.android.b2c.falcon.api.bridge.HummerBridge$$Invoker());
        JS_CODE_INFO.addJsCode(JS_CODE, "falcon_api.js");
    }

    /**
     * Registers the invokers on the context, then evaluates the script classes there.
     */
    public static void register(HummerContext context) {
        // Builds a fresh invoker instead of reading INVOKERS, so a context can be set up without
        // constructing an index.
        context.registerInvoker(new com.zenvivo.android.b2c.falcon.api.bridge.HummerBridge$$Invoker());
        context.evaluateJavaScript(JS_CODE, "falcon_api.js");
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
