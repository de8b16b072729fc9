/*
 * Controller contract for a refreshable page on top of onRefresh. It registers row and item-child
 * click listeners, parses a data string, exposes a ProtocolListBean, clears data, takes a
 * CtrlViewPageStruct, maps type keys to layout ids and gives access to its IHexinView.
 */
package com.evtanix.hexinuilib.component.hexinview.core.ctrl;

import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.core.indicator.OnIndicatorClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.item.OnIndicatorItemClickListener;
import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;

import java.util.Map;

/**
 * 可刷新页面的控制层接口
 */
public interface IHexinCtrl extends IRefreshListener {

    void setHexinViewRowClickListner(OnIndicatorClickListener listener);

    void setHexinViewItemChildClickListner(OnIndicatorItemClickListener listener);

    ProtocolListBean getProtocolListBean();

    int parseData(String data);

    void clearData();

    void setInitStruct(CtrlViewPageStruct struct);

    CtrlViewPageStruct getCtrlViewPageStruct();

    /**
     * Keys are type strings and values are layout resource ids.
     */
    void setTypeLayoutIdMap(Map<String, Integer> map);

    IHexinView getHexinView();

    void inflateViewType(int type, int layoutID);

}
