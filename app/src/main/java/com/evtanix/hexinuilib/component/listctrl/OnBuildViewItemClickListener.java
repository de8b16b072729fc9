/*
 * Click callback carrying an id and a string-to-string parameter map.
 */
package com.evtanix.hexinuilib.component.listctrl;

import java.util.HashMap;

public interface OnBuildViewItemClickListener {
    void onBuildViewItemClick(String id,
                              HashMap<String, String> params);
}
