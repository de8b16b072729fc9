/*
 * Callback TabWidgetControl.setTabState invokes before it stores the new state.
 */
package com.evtanix.android.component.firstpage.feed.tab;

public interface ITabState {
    void onTabStateChanged(int tab, int state);
}
