/*
 * Carries what FenshiDxjlDataParseUtil extracts from one response: the result and stock_list
 * strings as received, and the parsed items. Both parsers build it with the three-argument
 * constructor, which leaves isReal false, so only setReal changes that flag.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.model;

import com.evtanix.ifind.market.detail.handicap.model.DxjlDataModel;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Class Name:DxjlDataResultModel
 * Function:数据解析结果
 */
public class DxjlDataResultModel {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**解析结果标记是否成功*/
	private String result = null ;
	/**返回节点中股票列表*/
	private String stockList = null ;
	/**解析得到的数据内容*/
	private List<DxjlDataModel> dataModels = null ;
	/**标记是否是实时解析得到结果*/
	private boolean isReal = false ;

	public List<DxjlDataModel> getDataModels() {
		return this.dataModels ;
	}
	
	public String getResult() {
		return result;
	}

	public String getStockList() {
		return stockList;
	}

	public boolean isReal() {
		return this.isReal ;
	}

	public void setDataModels(List<DxjlDataModel> dataModels) {
		this.dataModels = dataModels;
	}
	
	public void setReal(boolean isReal) {
		this.isReal = isReal ;
	}
	
	public void setResult(String result) {
		this.result = result;
	}

	public void setStockList(String stockList) {
		this.stockList = stockList;
	}

	public DxjlDataResultModel() {
	}

	/**
	 * Any argument may be null; the parsers pass null for a missing result or stock_list key and
	 * pass a possibly empty item list.
	 */
	public DxjlDataResultModel(String result, String stockList,
			List<DxjlDataModel> dataModels) {
		super();
		this.result = result;
		this.stockList = stockList;
		this.dataModels = dataModels;
	}
	
	
}
