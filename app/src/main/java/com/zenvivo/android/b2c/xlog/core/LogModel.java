/*
 * Two modes exposed through getModel: ASYNC as 0 and SYNC as 1.
 */
package com.zenvivo.android.b2c.xlog.core;

public enum LogModel {
    ASYNC(0), SYNC(1);

    private int model;

    LogModel(int model) {
        this.model = model;
    }

    public int getModel() {
        return model;
    }
}
