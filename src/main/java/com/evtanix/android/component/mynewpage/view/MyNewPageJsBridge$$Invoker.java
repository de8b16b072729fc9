/*
 * Routes calls from the Hummer JS engine to MyNewPageJsBridge by method name. createInstance
 * builds a plain instance, but invoke never uses it because every target is a static method.
 * Methods that take text read only the first argument and convert it with String.valueOf; a
 * missing or null argument becomes null. Void targets, and names that match no case, all return
 * null to the caller.
 */
package com.evtanix.android.component.mynewpage.view;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

/**
 * Typed to MyNewPageJsBridge so the engine can create and pass instances, even though the
 * dispatched methods ignore them.
 */
public class MyNewPageJsBridge$$Invoker extends BaseInvoker<MyNewPageJsBridge> {
    @Override
    public String getName() {
        // Must match the @Component value on MyNewPageJsBridge, which is the name this invoker is
        // registered under.
        return "MyNewPageJsBridge";
    }

    @Override
    public MyNewPageJsBridge createInstance(JSValue rawJsObject,Object[] args) {
        return new MyNewPageJsBridge();
    }

    @Override
    public Object invoke(MyNewPageJsBridge instance, String methodName, Object[] args) {
        switch (methodName) {
            case "showBgImgSelectDialog": {
                MyNewPageJsBridge.showBgImgSelectDialog();
                return null;
            }
            case "getTradePageId": {
                // The int result is boxed to an Integer for the JS side; isNeedFilter's boolean is
                // boxed the same way.
                return MyNewPageJsBridge.getTradePageId();
            }
            case "isNeedFilter": {
                String p0 = null;
                // The length check comes first, so a call with no arguments yields null instead of
                // throwing ArrayIndexOutOfBoundsException.
                if (args.length > 0 && args[0] != null) {
                    p0 = String.valueOf(args[0]);
                }
                return MyNewPageJsBridge.isNeedFilter(p0);
            }
            case "updateIMAvatar": {
                String p0 = null;
                if (args.length > 0 && args[0] != null) {
                    p0 = String.valueOf(args[0]);
                }
                MyNewPageJsBridge.updateIMAvatar(p0);
                return null;
            }
            case "showDialog": {
                String p0 = null;
                if (args.length > 0 && args[0] != null) {
                    p0 = String.valueOf(args[0]);
                }
                MyNewPageJsBridge.showDialog(p0);
                return null;
            }
            case "getDefaultJsonContent": {
                return MyNewPageJsBridge.getDefaultJsonContent();
            }
            case "getMsgType": {
                return MyNewPageJsBridge.getMsgType();
            }
        }
        // An unknown method name falls through to here and gets the same null as a void call, so
        // the JS side cannot tell the two apart.
        return null;
    }
}
