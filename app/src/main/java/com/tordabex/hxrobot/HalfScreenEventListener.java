/*
 * Commands HalfScreenModule sends to the shown dialog, which posts each to its handler.
 */
package com.tordabex.hxrobot;

public interface HalfScreenEventListener {
    void setCurrentPage(String pageName);

    void openPage(String targetPage, String targetData);

    void close();
}
