/*
 * Turns the five navigation method names from getMethods into calls on static Navigation methods,
 * reading at most the first script argument. The page targets for navigateTo, redirectTo and
 * switchTab become strings, navigateBack takes a numeric step count, and exitMiniProgram takes no
 * argument. Outcomes are reported through the callback, and invoke returns null.
 */
package com.zenvivo.android.b2c.falcon.api.navigation;

import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

public class fl$$Invoker implements IInvoker<Navigation> {

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public Navigation getComponent() {
        return new Navigation();
    }

    @Override
    public Object invoke(
            FalconContext falconContext,
            Navigation component,
            String invoker,
            String method,
            FalconCallback callbackId,
            Object[] args) {
        switch (method) {
            case "navigateTo":
                // Any non-null first argument is turned into a string with String.valueOf, so the
                // number 3 becomes "3". A missing or null argument passes null.
                String navigateToUrl = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                Navigation.navigateTo(falconContext, navigateToUrl, callbackId);
                break;
            case "redirectTo":
                String redirectToUrl = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                Navigation.redirectTo(falconContext, redirectToUrl, callbackId);
                break;
            case "navigateBack":
                // Without an argument, the step count defaults to 0 before it is handed to
                // navigateBack.
                int delta = 0;
                if (args.length > 0 && args[0] != null) {
                    Object arg = args[0];
                    // The argument must be a Number. intValue truncates, so 2.7 becomes 2.
                    Number deltaNumber = (Number) arg;
                    delta = deltaNumber.intValue();
                }
                Navigation.navigateBack(falconContext, delta, callbackId);
                break;
            case "switchTab":
                String switchTabUrl = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                Navigation.switchTab(falconContext, switchTabUrl, callbackId);
                break;
            case "exitMiniProgram":
                Navigation.exitMiniProgram(falconContext, callbackId);
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public String[] getMethods() {
        return new String[]{"navigateTo", "redirectTo", "navigateBack", "switchTab", "exitMiniProgram"};
    }

    @Override
    public boolean isHost() {
        return false;
    }

}
