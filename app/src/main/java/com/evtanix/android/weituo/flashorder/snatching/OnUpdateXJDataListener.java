package com.evtanix.android.weituo.flashorder.snatching;

public interface OnUpdateXJDataListener {

    /**
     * 已报撤单委托数据更新
     * @param dwtId dwtId
     */
    void onUpdateXjData(String dwtId);
}
