package com.evtanix.android.component.supercall.view.item.chat;

import com.evtanix.imsdk.msg.model.Message;

/*阅后即焚点击*/
public interface OnBurnMsgClickListener {
    /**
     * 阅后即焚点击
     */
    void onBurnMsgClick(Message message);
}
