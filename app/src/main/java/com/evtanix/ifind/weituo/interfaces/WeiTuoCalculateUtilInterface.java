/*
 * Contract for computing a ChiCangYingKuiResult from field names, values and new values, CSV stock
 * data, DRCJ entries, a strategy number and a buy-list flag.
 */
package com.evtanix.ifind.weituo.interfaces;

import com.evtanix.ifind.weituo.data.ChiCangYingKuiResult;
import com.evtanix.ifind.weituo.data.DRCJModel;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;

import java.util.ArrayList;
import java.util.Vector;

public interface WeiTuoCalculateUtilInterface {
    /**
	* 计算持仓盈亏结果
	*/
    public ChiCangYingKuiResult calculateYingKui(String[] dataFields, String[] dataValues, String[] newValues, ArrayList<StockListModel> cSVData, Vector<DRCJModel> chiCangDRCJData, int useStrategy, boolean isBuyList);
}
