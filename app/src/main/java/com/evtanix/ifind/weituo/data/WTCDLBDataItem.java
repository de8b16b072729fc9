/*
 * Cancellable-order list item of type 3 whose isChanage compares only the rows that pass a status
 * filter. Both tables are turned into row arrays, filtered, and then compared row by row in order.
 */
package com.evtanix.ifind.weituo.data;

import android.text.TextUtils;

import com.evtanix.ifind.weituo.component.WithDrawals;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WTCDLBDataItem extends AbsWTDataItem implements Serializable{
	private static final long serialVersionUID = -345462292798664185L;
	public WTCDLBDataItem()
	{
		super();
		setType(3);
	}
	/**
	 * Transposes the table's columns, taken in the order of WithDrawals.DATAIDS_CHEDAN_STOCK, into
	 * one array per row. A column the table lacks leaves null in that slot of every row.
	 */
	private List<String[]> getCanCheDanValues(StuffTableStruct newData)
	{
		List<String[]> newCols = new ArrayList<String[]>();
		if(null != newData)
		{
			int singleNum = newData.getRow();
			String[][] result2 = new String[singleNum][WithDrawals.DATAIDS_CHEDAN_STOCK.length];
			for (int i = 0, size = WithDrawals.DATAIDS_CHEDAN_STOCK.length; i < size; i++)
			{
				String[] tempSingleResult = newData
						.getData(WithDrawals.DATAIDS_CHEDAN_STOCK[i]);
				if (tempSingleResult != null)
				{
					for (int j = 0; j < singleNum; j++)
					{
						result2[j][i] = tempSingleResult[j];
					}
				}
			}
			
			// Zero rows, or fewer than eleven column ids, yield an empty list.
			if (result2.length > 0 && result2[0].length > 10)
			{
				for (String[] temp : result2)
				{
					//保留第11列为"1"或"3"的记录
					if (TextUtils.equals("1", temp[10])
							|| TextUtils.equals("3", temp[10])) {
						newCols.add(temp);
					}
				}
			}
		}
		return newCols;
	}

	@Override
	public boolean isChanage(AbsWTDataItem item)
	{
		
		// A null argument counts as changed, while two null tables count as unchanged.
		if(item == null)
		{
			return true;
		}
		else if(item.getData() == null && getData() == null)
		{
			return false;
		}
		else
		{
			// instanceof is false for null, so a table missing on only one side reaches the final
			// return true.
			boolean isIntance = (getData() instanceof StuffTableStruct) && (item.getData() instanceof StuffTableStruct);
			if(isIntance )
			{
				StuffTableStruct sts = item.getData();
				//可以撤单的数据
				List<String[]> newCols = getCanCheDanValues(sts);
				List<String[]> oldCols = getCanCheDanValues(getData());
				int newSize = newCols.size();
				int oldSize = oldCols.size();
				if(newSize != oldSize)
				{
					return true;
				}
				//逐条比较可撤单的String[] 是否一致
				for (int i = 0, len = oldSize; i < len; i++)
				{
					// Order matters: the same rows in a different order count as changed.
					boolean isSame = Arrays.equals(newCols.get(i), oldCols.get(i));
					if(!isSame)
					{
						return true;
					}
				}
				return false;
			}
			return true;
		}
		
	}
}
