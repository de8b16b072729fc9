/*
 * Bridges script calls to an HXExpandableText. createInstance builds the view from an optional
 * first constructor argument, and invoke dispatches by method name to property setters and
 * actions. Missing or null arguments become null text, row 0 or a null callback. Unknown method
 * names are ignored, and every call returns null.
 */
package com.didi.hummer.component.text;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.BaseInvoker;

/**
 * Label可展开
 */
public class ExpandableText$$Invoker extends BaseInvoker<HXExpandableText> {


    @Override
    protected HXExpandableText createInstance(JSValue jsValue, Object[] objects) {
        String text = null;
        if (objects.length > 0 && objects[0] != null) {
            // String.valueOf turns any non-string argument into its toString form, so a Double 5.0
            // becomes the text "5.0".
            text = String.valueOf(objects[0]);
        }
        return new HXExpandableText(mHummerContext, jsValue, text);
    }

    @Override
    protected Object invoke(HXExpandableText instance, String method, Object[] args) {
        switch (method) {
            // props
            case "setText":
                String text = null;
                if (args.length > 0 && args[0] != null) {
                    text = String.valueOf(args[0]);
                }
                instance.setText(text);
                break;
            case "setRow":
                int row = 0;
                if (args.length > 0 && args[0] != null) {
                    // A non-null argument that is not a Number throws ClassCastException here.
                    row = ((Number) args[0]).intValue();
                }
                instance.setRow(row);
                break;
            // functions
            case "toggleText":
                instance.toggleText();
                break;
            case "registerClick":
                JSCallback callback = null;
                if (args.length > 0 && args[0] != null) {
                    callback = (JSCallback) args[0];
                }
                instance.registerClick(callback);
                break;
            case "shrinkText":
                instance.shrinkText();
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public String getName() {
        // The reported name differs from HXExpandableText, the Java class this invoker creates.
        return "ExpandableText";
    }

}
