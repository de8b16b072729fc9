/*
 * Adds nothing to the library Holder type it extends.
 */
package com.evtanix.uicomponents.dialogplus;

public interface Holder extends com.evtanix.ifind.dialog.dialogplus.Holder {

}
