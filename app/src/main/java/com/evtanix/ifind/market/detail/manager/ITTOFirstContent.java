/*
 * Extends ITTOHeadInfo, redeclaring its three methods, and adds a head view, a title tag, a
 * generic keyed getValue, share data as a string or written into a ShareModel, and a removal hook.
 */
package com.evtanix.ifind.market.detail.manager;

import android.view.View;

import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface ITTOFirstContent extends ITTOHeadInfo {
    int FIRST_CONTENT_TYPE_1 = 1;

    String getFirstThree();

    View getHeadView();

    @Override
    String getPirce();

    @Override
    EQBasicStockInfo getStockInfo();

    int getTitleTag();

    <T> T getValue(int key);

    String getWeiXinData();

    void getWeiXinData(ShareModel shareModel);

    void onRemoveView();

    @Override
    void setStockInfo(EQBasicStockInfo stockInfo);
}
