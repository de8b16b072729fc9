/*
 * Callback that passes a data type, a result map and a success flag.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.core;

import java.util.Map;

public interface OnDataServieceCallBack {

    public void onDataDealComplete(int dataType, Map<String,Object> map, boolean success);

}
