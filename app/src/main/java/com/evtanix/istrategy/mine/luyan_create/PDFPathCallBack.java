/*
 * Single-method callback that hands a prepared PDF path to its caller.
 */
package com.evtanix.istrategy.mine.luyan_create;

public interface PDFPathCallBack {
    public void onPathReady(String path);
}
