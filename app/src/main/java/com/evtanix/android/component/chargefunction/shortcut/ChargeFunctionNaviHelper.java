/*
 * Lazily creates one shared helper through double-checked locking on the class, so every caller
 * gets the same object; init and reset have empty bodies and change nothing.
 */
package com.evtanix.android.component.chargefunction.shortcut;

import android.content.Context;

public class ChargeFunctionNaviHelper {
    /**
     * Volatile so that a thread passing the outer null check sees a fully constructed instance.
     */
    private static volatile ChargeFunctionNaviHelper instance =  null;

    private ChargeFunctionNaviHelper() {
    }

    public static ChargeFunctionNaviHelper getInstance() {
        if (instance == null) {
            synchronized (ChargeFunctionNaviHelper.class) {
                if (instance == null) {
                    instance = new ChargeFunctionNaviHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {

    }

    public void reset() {
    }

}
