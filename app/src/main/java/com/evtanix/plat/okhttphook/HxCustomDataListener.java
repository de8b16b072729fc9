/*
 * Supplies custom data when a call ends; the result of accept becomes the bean's customAccepted
 * flag.
 */
package com.evtanix.plat.okhttphook;

public interface HxCustomDataListener {

    String getCustomData();

    boolean accept(HxOkHttpStepBean omahaStep);
}
