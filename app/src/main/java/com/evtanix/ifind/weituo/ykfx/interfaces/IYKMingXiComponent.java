package com.evtanix.ifind.weituo.ykfx.interfaces;

import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;

import org.json.JSONObject;

/**
 * 盈亏明细组件：持仓/清仓明细页把页面生命周期、接口数据和股票信息交给它展示。
 * The detail views (AbsYKMingXiView) are page components too, so the contract takes in Component.
 */
public interface IYKMingXiComponent extends Component {

    /**
     * 已加载的明细条数，0表示还没有数据需要请求。
     */
    int getDataSize();

    void parseSuccessExData(JSONObject exData);

    void setYKStockInfo(YKStockInfo stockInfo);

    void setDataUpdateListener(OnXianJiaUpdateListener listener);

    void onForeground();

    void onBackground();

    void onRemove();
}
