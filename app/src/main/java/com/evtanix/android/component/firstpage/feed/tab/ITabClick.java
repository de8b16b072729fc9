/*
 * Tab click callback; FeedActiveControl reads equal indices as a repeat click.
 */
package com.evtanix.android.component.firstpage.feed.tab;

public interface ITabClick {
    void onTabClick(final int oldTabIndex, final int currentTabIndex);
}
