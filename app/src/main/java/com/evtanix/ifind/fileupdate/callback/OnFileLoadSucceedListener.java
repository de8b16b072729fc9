/*
 * Callback that receives one input stream once a single file has loaded.
 */
package com.evtanix.ifind.fileupdate.callback;

import java.io.InputStream;

public interface OnFileLoadSucceedListener {

    void onFileLoaded(InputStream inputStream);

}
