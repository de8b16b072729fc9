/*
 * Callback that receives a list of input streams once a group of files has loaded.
 */
package com.evtanix.ifind.fileupdate.callback;

import java.io.InputStream;
import java.util.List;

public interface OnFileGroupLoadSucceedListener {

    void onFileGroupLoaded(List<InputStream> inputStreams);

}
