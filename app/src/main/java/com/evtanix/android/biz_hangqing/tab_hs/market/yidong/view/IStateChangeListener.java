/*
 * A listener is told when the selected date, as a DateModel, or the selected tag id changes.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateModel;

public interface IStateChangeListener {

    /**
     * 选择的日期改变
     */
    public void onDateChange(DateModel dateModel);

    /**
     * tag改变
     */
    public void onTagChange(String tagId);
}
