/*
 * Stand-in for the wearable SDK (com.wearable; no registry serves it). The link to a wearable
 * device is not rebuilt; this keeps the client type the app sets.
 */
package com.wearable;

public class RealDataManager {

    private static final RealDataManager INSTANCE = new RealDataManager();
    private String clientType;

    public static RealDataManager getInstance() {
        return INSTANCE;
    }

    public void setClientType(String type) {
        clientType = type;
    }

    public String getClientType() {
        return clientType;
    }
}
