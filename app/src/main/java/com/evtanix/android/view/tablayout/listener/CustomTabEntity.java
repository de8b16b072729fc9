/*
 * Supplies a tab's title and its selected and unselected icon ids.
 */
package com.evtanix.android.view.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
