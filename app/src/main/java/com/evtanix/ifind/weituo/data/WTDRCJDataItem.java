/*
 * Intraday trade list item of type 4 whose change test looks only at row counts, so edits that
 * keep the count are not seen as changes.
 */
package com.evtanix.ifind.weituo.data;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.io.Serializable;

public class WTDRCJDataItem extends AbsWTDataItem implements Serializable{
	private static final long serialVersionUID = 3270756527039255872L;

	public WTDRCJDataItem()
	{
		super();
		setType(4);
	}

	@Override
	public boolean isChanage(AbsWTDataItem item)
	{
		// A null argument counts as changed and two null tables as unchanged, while a table null
		// on one side falls to the final return true.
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
			boolean isIntance = (getData() instanceof StuffTableStruct) && (item.getData() instanceof StuffTableStruct);
			if(isIntance )
			{
				StuffTableStruct sts = item.getData();
				return sts.getRow() != getData().getRow();
			}
			return true;
		}
	}


}
