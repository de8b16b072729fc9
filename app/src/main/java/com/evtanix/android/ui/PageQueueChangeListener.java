/*
 * Callbacks for a view change or a page queue moving between background and foreground.
 */
package com.evtanix.android.ui;

public interface PageQueueChangeListener {
    public void onViewChangeBackground();
    public void onViewChangeForeground();
    public void onPageQueueBackground();
    public void onPageQueueForeground();
}
