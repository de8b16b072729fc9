package com.evtanix.ifind.market.detail.warrant.morepage.interfaces;

import android.content.Context;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.hexinuilib.component.scrollview.SlidingRecyclerView;
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsHQHybridDataMode;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 港美股协议
 */

public interface GangMeiGuContract {
    /**
     * Actions the list page forwards from the UI; implementations talk back to the view through
     * GangMeiGuView.
     */
    interface GangMeiGuPresenter{
        /**
         * 请求数据
         */
        void refresh(boolean bClearCache);
        /**
         * 取消请求
         */
        void cancelRequest();

        /**
         * 打开更多页面
         * @param context  上下文
         */
        void openMorePage(Context context);

        /**
         * 打开单股的分时界面
         * @param context 上下文
         * @param stockInfo 单股信息
         * @param index item 位置
         */
        void onListItemClick(Context context, EQBasicStockInfo stockInfo, int index);

        /**
         * 获取 slidingRecyclerView
         * @return SlidingRecyclerView 对象
         */
        SlidingRecyclerView getSlidingRecyclerView();

        /**
         * 设置排序的参数
         * @param sortIdStr 排序id
         * @param sortOrder 排序的值
         */
        void setSortParams(String sortIdStr, String sortOrder);

        /**
         * 排序按钮点击事件
         */
        void onHeaderClick();

        /**
         * tab 切换点击
         * @param currentIndex 当前位置
         * @param targetIndex 目的位置
         */
        void onTabChange(int currentIndex, int targetIndex);
    }

    /**
     * Supplies per-tab configuration and receives list data; the array methods are indexed by tab
     * position, so their lengths should agree.
     */
    interface GangMeiGuView{
        /**
         * 当前的显示的 Id
         * @return 当前的显示的 Id
         */
        int provideFrameId();

        /**
         * 当前的页面 id
         * @return 页面 Id
         */
        int[] providePageIds();

        /**
         * 所有请求的数据的id
         * @return 返回请求的字段表
         */
        int[][] provideIDS();

        /**
         * 请求的数据表头字段
         * @return 二维的数组，每个Tab 对应的一个
         */
        String[][] provideHeaderNames();

        /**
         * 请求的 Tab 名称
         * @return Tab 名称列表
         */
        String[] provideTabNames();

        /**
         * Tab 对应的 cbas 前缀
         * @return cbas 前缀列表
         */
        String[] provideTabCBASPres();

        /**
         * 默认的排序 ID
         * @return 默认的排序 ID
         */
        int[] defaultSortIDS();

        /**
         * 不可以排序的ID
         * @return 不可以排序的ID
         */
        int[][] unSortAbleIDS();

        /**
         * 请求文本
         * @return 请求文本
         */
        String[] provideRequestText();

        /**
         *  获取 slidingRecyclerView
         * @return 返回 slidingRecyclerView 对象
         */
        SlidingRecyclerView getSlidingRecyclerView();

        /**
         * 获取当前的排序 Id
         * @return 当前的排序 Id
         */
        int getCurrentSortId();

        /**
         * 获取当前的排序 order
         * @return 当前的排序 order
         */
        int getCurrentSortOrder();

        /**
         * 刷新列表数据
         * @param hqDataModel HQDataModel
         */
        void updateListData(HQDataModel hqDataModel);

        /**
         * 刷新港美股数据
         * @param model HkUsHQHybridDataMode
         */
        void updateHkUsListData(@Nullable HkUsHQHybridDataMode model);

        /**
         * 点击头部
         */
        void clickHeader();

        /**
         * Tab 切换
         * @param targetIndex 上一个Tab 的位置
         * @param openPageIndex 新打开的Tab 的位置
         */
        void changeTabBar(int targetIndex,int openPageIndex);
    }
}
