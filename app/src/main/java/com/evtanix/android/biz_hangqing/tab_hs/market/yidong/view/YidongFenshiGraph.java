/*
 * A FenshiGraph that holds one listener and forwards the readiness of main and minor tags to it.
 * Each dispatch passes the size and list through unchanged and does nothing while no listener is
 * set. In this document the listener is YidongFenshiComponent, registered in its initView.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view;

import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiGraph;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 * 功能描述：异动分时graph，区别于普通分时，在于设置日期标签时增加通知view创建的操作
 * </pre>
 */
public class YidongFenshiGraph extends FenshiGraph {

    /**
     * Only one listener is held; the setter replaces any earlier one, and passing null turns
     * dispatching off.
     */
    private INotifyCreateFlagViewListener createFlagViewListener;


    public YidongFenshiGraph(CurveCursor.Mode mode, int rows, int cols) {
        super(mode, rows, cols);
    }

    public void dispatchCreateMainView(int size, ArrayList<HashMap<String, Object>> dataList) {
        if (createFlagViewListener != null) {
            createFlagViewListener.notifyCreateMainView(size, dataList);
        }
    }

    public void dispatchCreateMinorView(int size, ArrayList<HashMap<String, Object>> dataList) {
        if (createFlagViewListener != null) {
            createFlagViewListener.notifyCreateMinorView(size, dataList);
        }
    }

    public void setCreateFlagViewListener(INotifyCreateFlagViewListener listener) {
        this.createFlagViewListener = listener;
    }

    /**
     * 通知分时图标签是否准备完成可以创建view
     */
    public interface INotifyCreateFlagViewListener {

        /**
         * 主标签准备好了
         *
         * @param size     需要处理的数据长度
         * @param dataList 数据
         */
        void notifyCreateMainView(int size, ArrayList<HashMap<String, Object>> dataList);

        /**
         * 副标签准备好了
         *
         * @param size     需要处理的数据长度
         * @param dataList 数据
         */
        void notifyCreateMinorView(int size, ArrayList<HashMap<String, Object>> dataList);
    }
}
