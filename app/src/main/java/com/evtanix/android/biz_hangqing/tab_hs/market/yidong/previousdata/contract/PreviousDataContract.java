/*
 * Pairs a view and a presenter for a screen of date-keyed history pages and a statistics block.
 * The presenter takes a statistics request and first-page or next-page requests by date, and
 * answers through the view's callbacks, with every failure routed to one error callback.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.contract;

import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.model.PreviousDataBean;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.model.StatisticsDataBean;

import java.util.List;

public interface PreviousDataContract {

    interface View extends ComponentContainer {

        //加载历史数据，第一页
        void loadFistPageHistoryData(List<PreviousDataBean.ResultBean> historyBeans);
        //加载历史数据，下一页
        void loadNextPageHistoryDataEnd(List<PreviousDataBean.ResultBean> historyBeans);
        //加载最新统计数据
        void loadStatisticalData(StatisticsDataBean statisticsBean);
        /**
         * Receives the message of whichever error ended a statistics or history request.
         */
        void loadFailed(String failedMsg);

    }

    interface Presenter {

        //加载统计数据
        void loadStatistics();
        /**
         * 加载第一页数据
         */
        void loadFirstPage(String date);
        /**
         * 加载下一页数据
         */
        void loadNextPage(String date);
        /**
         * Cancels pending loads so none of their callbacks reach the view afterwards.
         */
        void clear();
    }


}
