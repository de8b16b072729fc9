/*
 * Callback that receives a group of loaded files as input streams.
 */
package com.evtanix.interfacemoudle.proxy.callback.fileupdate;

import java.io.InputStream;
import java.util.List;

public interface OnFileGroupLoadSucceedListener {
    void onGroupLoaded(List<InputStream> inputStreamList);
}
