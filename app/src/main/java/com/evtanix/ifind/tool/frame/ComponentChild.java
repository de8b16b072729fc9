/*
 * Lifecycle callbacks for a child: background, foreground and removal.
 */
package com.evtanix.ifind.tool.frame;

public interface ComponentChild {
    void onBackground();

    void onForeground();

    void onRemove();
}
