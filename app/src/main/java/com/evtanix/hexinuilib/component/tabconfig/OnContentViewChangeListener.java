package com.evtanix.hexinuilib.component.tabconfig;

/**
 * Listener told of both the previous and the new content page position.
 */
public interface OnContentViewChangeListener {

    /**
     * 内容页切换时回调
     *
     * @param lastPosition
     * @param currentPosition
     */
    void onContentViewChange(int lastPosition, int currentPosition);
}
