/*
 * Display callbacks the presenter uses to update the trial banner text.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.tryuse;

public interface ITryUseView {
    void setVisibility(int visibility);
    void startShare();
    void updateCount(int count);
    void showIncreading(int time);
}
