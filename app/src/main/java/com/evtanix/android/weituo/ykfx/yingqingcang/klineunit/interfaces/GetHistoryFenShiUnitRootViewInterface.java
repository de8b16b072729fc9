package com.evtanix.android.weituo.ykfx.yingqingcang.klineunit.interfaces;

import android.view.ViewGroup;

/**
 * 拿到分时根ViewGroup的接口
 */
public interface GetHistoryFenShiUnitRootViewInterface {

    /**
     * 得到分时根ViewGroup
     */
    ViewGroup getHistoryFenshiUnitRootView();

}
