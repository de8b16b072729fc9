/*
 * Callback handed an IMGroupItem when group information is updated.
 */
package com.evtanix.android.component.supercall.im;

import com.evtanix.android.component.supercall.model.item.IMGroupItem;

public interface GroupInfoUpdateCallBack {

    void onGroupInfoUpdate(IMGroupItem groupItem);
}
