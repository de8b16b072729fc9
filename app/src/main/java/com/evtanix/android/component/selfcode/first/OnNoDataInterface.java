package com.evtanix.android.component.selfcode.first;

import com.evtanix.android.component.selfcode.bean.SelfCodeGroupItemBean;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

/**
 * Callbacks from the self-selected list to its host for the empty state, loading, selection and
 * tab data.
 */
public interface OnNoDataInterface {
    /**
     * 没有数据时候的回调
     */
    void clickEdit();

    /**
     * 加载状态回调
     *
     * @param isLoading boolean
     */
    void onLoadingChanged(boolean isLoading);

    /**
     * 加载完成数据回调
     *
     * @param data            List<SelfCodeGroupItemBean>
     * @param selfStockInfo   EQBasicStockInfo
     */
    void onDataLoaded(List<SelfCodeGroupItemBean> data, EQBasicStockInfo selfStockInfo);

    /**
     * 股票回调
     *
     * @param selfStockInfo EQBasicStockInfo
     */
    void onStockClick(EQBasicStockInfo selfStockInfo);

    /**
     * Tells whether the given code string is already in the current list.
     */
    boolean isCodeInList(String codeStr);
    /**
     * 股票勾选点击回调
     *
     * @param codeInfo EQBasicStockInfo
     * @param isAdd    boolean
     */
    void onStockSelectChanged(EQBasicStockInfo codeInfo, boolean isAdd);

    /**
     * 顶部页签更新回调
     *
     * @param groupList       List<SelfCodeGroupItemBean>
     * @param currentGroupStockInfo EQBasicStockInfo
     */
    void onSelfGroupData(List<SelfCodeGroupItemBean> groupList, EQBasicStockInfo currentGroupStockInfo);
}
