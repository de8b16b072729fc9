/*
 * Holds one public string, transInfo, handed to permission success and failure callbacks.
 */
package com.zenvivo.android.b2c.privacy.provider.permission;

public class TransData {
    public String transInfo;

    public TransData() {

    }

    public TransData(String transInfo) {
        this.transInfo = transInfo;
    }
}
