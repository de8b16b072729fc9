/*
 * Lets an activity report whether a push dialog should be shown over it.
 */
package com.evtanix.ifind.android.push;

public interface IShowPushDialogActivity {

    boolean shouldShowPushDialog();

}
