/*
 * Contract for an adapter that receives drop-down entries, reports selections to a listener and
 * redraws on request.
 */
package com.evtanix.hexinuilib.component.dropdown;

import java.util.List;

public interface IDropDownAdapter {

    /**
     * 初始化数据
     */
    void setData(List<IDropDownListItemData> data);

    void setOnSelectListener(DropDownItem.OnDropDownSelectListener listener);

    void notifyDataSetChanged();
}
