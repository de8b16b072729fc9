/*
 * Lifecycle contract for one bottom toolbar item, implemented by BaseTTOBottomItem: initParam
 * supplies the stock that clicks need, and createView builds the view that setVisible and the
 * guide calls act on.
 */
package com.evtanix.ifind.market.detail.template.bottom.callback;

import android.view.View;

import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.Map;

/**
 * 行情页 TTO底部条目的 接口
 */
public interface TTOBottomItemInterface {

    void initParam(EQParam param);

    void initExtParam(Map<String, Object> param);

    /**
     * 创建条目对应的 View
     */
    View createView();

    /**
     * 设置条目 View 可见性
     */
    void setVisible(boolean visible);

    void doRequest();

    void onForeground();

    void onBackGround();

    void destroy();
}
