/*
 * Declares the view and presenter sides of the roadshow sign-up list screen as two interfaces.
 * Through setPresenter, a View implementation holds the Presenter it reports to.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.List;

public class LuyanOrderContract {

    /**
     * 路演列表的视图层协议
     */
    public interface View {

        void dismissLoading();

        android.view.View getContentView();

        void setPresenter(Presenter presenter);

        void showLoadingState(boolean isShowLoading, int loadType);

        void showOrderResult(LuyanOrderResultBean orderBaseBeans, List<LuyanOrderBaseBean> dataBeans);

        void showStatus(int status);
    }

    /**
     * 参会列表的逻辑层
     */
    public interface Presenter {

        /**
         * Off and on state values, 0 and 1, shared by presenter implementations.
         */
        public static final int STATE_OFF = 0;

        public static final int STATE_ON = 1;

        void onStart();

        /**
         * 点击每个列表的条目的事件。
         */
        void onItemClick(android.view.View view, LuyanOrderBaseBean dataBean);

        void onDestroy();

        void onRemove();

        /**
         * 获取数据
         */
        void request();

        /**
         * 获取路演号码
         */
        String getSpecialId();

        /**
         * 根据运行参数初始化
         */
        void parseRuntimeParam(EQParam eQParam);
    }
}
