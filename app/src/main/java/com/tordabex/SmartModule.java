package com.tordabex;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Answers the voice assistant page's smart-order queries about the user and the stock it talks
 * about; each answer is "true" or "false".
 */
public class SmartModule {

    /**
     * Whether the stock is in the user's default self-stock list.
     */
    public String querySelfCodeState(String code, String market) {
        return String.valueOf(MiddlewareProxy.isSelfStockByMarket(code, market));
    }

    /**
     * Whether the user is a temporary (not signed-in) user.
     */
    public String queryUserTempState() {
        return String.valueOf(!MiddlewareProxy.isUserLoggedIn());
    }
}
