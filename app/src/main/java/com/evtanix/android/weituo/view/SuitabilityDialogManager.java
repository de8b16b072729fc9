/*
 * Subclasses the same-named manager from another package and adds an empty static showDialog.
 */
package com.evtanix.android.weituo.view;

public class SuitabilityDialogManager extends com.evtanix.ifind.weituo.view.SuitabilityDialogManager {
    public static void showDialog() {
    }
}
