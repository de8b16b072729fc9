/*
 * Callback for a changed string tag and for a selected DateModel.
 */
package com.evtanix.android.component.yidong;

import com.evtanix.android.component.yidong.calendar.DateModel;

public interface IStateChangeListener {

    void onTagChange(String tag);

    void onDateSelected(DateModel date);
}
