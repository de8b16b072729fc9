/*
 * Callbacks into the app frame for WXTS detail, WXTS ids and the progress bar.
 */
package com.evtanix.netmodule.inter;

import java.util.ArrayList;

public interface EQAppFrameInterface {

    ArrayList<String> getWXTSDetail();

    void saveWXTSID(String targetMark, String urlKey, String alarmId,String describeName);

    void cancelProgressbar();

}
