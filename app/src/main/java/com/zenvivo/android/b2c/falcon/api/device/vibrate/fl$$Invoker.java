/*
 * Dispatches vibrateShort and vibrateLong to static methods of Vibrate, passing the context, the
 * callback and the first argument as text. Any non-null first argument goes through
 * String.valueOf, so the number 15 arrives as "15"; a missing or null one arrives as null. invoke
 * returns null on every path, and a name outside the two cases runs nothing.
 */
package com.zenvivo.android.b2c.falcon.api.device.vibrate;

import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

public class fl$$Invoker implements IInvoker<Vibrate> {

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public String[] getMethods() {
        return new String[]{"vibrateShort", "vibrateLong"};
    }

    @Override
    public Vibrate getComponent() {
        return new Vibrate();
    }

    @Override
    public boolean isHost() {
        return false;
    }

    @Override
    public Object invoke(FalconContext context, Vibrate target, String namespace, String method, FalconCallback callback, Object[] args) {
        switch (method) {
            case "vibrateLong": {
                Vibrate.vibrateLong(context, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null, callback);
                break;
            }
            case "vibrateShort": {
                Vibrate.vibrateShort(context, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null, callback);
                break;
            }
        }
        return null;
    }
}
