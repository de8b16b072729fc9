/*
 * Logging contract with debug and info levels, each taking a tag, message and save2SDCard flag.
 */
package com.evtanix.ifind.biz.media;

public interface ILog {
    void debug(String TAG, String info, boolean save2SDCard);
    void info(String TAG, String info, boolean save2SDCard);
}
