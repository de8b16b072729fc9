/*
 * Holdings list item of type 1 that also carries a display list set by callers. isChanage ignores
 * that list and detects change from the row count and four columns: holding, available, cost price
 * and stock.
 */
package com.evtanix.ifind.weituo.data;

import com.evtanix.ifind.weituo.component.WeiTuoChicangStockList;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class WTCCLBDataItem extends AbsWTDataItem implements Serializable{
	private static final long serialVersionUID = 111034960265467545L;
	private List<WeiTuoChicangStockList.StockListItem> displayDatas = null;
	public WTCCLBDataItem()
	{
		super();
		setType(1);
	}
	/**
	 * 清除显示内容对象
	 */
	public void clearDisplayData()
	{
		// Drops only the display list; the cached table stays.
		displayDatas = null;
	}
	public List<WeiTuoChicangStockList.StockListItem> getDisplayDatas()
	{
		return displayDatas;
	}
	/**
	 * 任一方数据为null时视为已变化
	 */
	@Override
	public boolean isChanage(AbsWTDataItem item)
	{
		if(item == null || item.getData() == null || getData() == null)
		{
			return true;
		}
		StuffTableStruct oldData = item.getData();
		StuffTableStruct newData = getData();
		// A different row count decides the result before any column is fetched.
		if(oldData.getRow() != newData.getRow())
		{
			return true;
		}
		else
		{
			String[] oldzccz = oldData.getData(DATAID_CHICANG);
			String[] oldkycje = oldData.getData(DATAID_KEYONG);
			String[] oldcbjg = oldData.getData(DATAID_CHENGBEN);
			String[] oldgpmc = oldData.getData(DATAID_STOCK);
			String[] newzccz = newData.getData(DATAID_CHICANG);
			String[] newkycje = newData.getData(DATAID_KEYONG);
			String[] newcbjg = newData.getData(DATAID_CHENGBEN);
			String[] newgpmc = newData.getData(DATAID_STOCK);
			
			// Arrays.equals treats two missing columns as equal and a missing one against a
			// present one as different. Any element that differs in position or text counts as a
			// change.
			return !Arrays.equals(oldzccz, newzccz) || !Arrays.equals(oldkycje, newkycje) || !Arrays.equals(oldcbjg, newcbjg) || !Arrays.equals(oldgpmc, newgpmc);
		}
	}
	
	
	public void setDisplayDatas(List<WeiTuoChicangStockList.StockListItem> displayDatas)
	{
		this.displayDatas = displayDatas;
	}
	
}
