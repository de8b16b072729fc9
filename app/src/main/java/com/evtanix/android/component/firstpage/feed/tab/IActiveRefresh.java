/*
 * Receiver of refresh requests that FeedActiveControl fans out with a mode.
 */
package com.evtanix.android.component.firstpage.feed.tab;

/**
 * 控件激活触发的刷新动作
 */
public interface IActiveRefresh {
    void activeUpRefresh(int mode);

    void activeBottomRefresh(int mode);
}
