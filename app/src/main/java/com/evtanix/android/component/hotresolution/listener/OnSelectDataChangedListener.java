/*
 * Callback that receives a date string together with the ZhangDieModel data for it.
 */
package com.evtanix.android.component.hotresolution.listener;

import com.evtanix.retrofit.bean.hotdepthresolution.ZhangDieModel;

public interface OnSelectDataChangedListener {
    void NotifyDataChange(String date, ZhangDieModel data);
}
