/*
 * Takes a data callback at construction, and exposes methods to load a note list and to cancel
 * that request.
 */
package com.evtanix.android.weituo.stocklog.util;

public class StockNoteListRequestHelper {
    public StockNoteListRequestHelper(OnDataReceived onDataReceived) {
    }

    public void loadNoteList() {

    }

    public void cancelRequest() {

    }

    public interface OnDataReceived {
        void onReceived();
    }
}
