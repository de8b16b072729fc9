/*
 * Receives the long-pressed view together with the message it shows.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.view.View;

import com.evtanix.imsdk.msg.model.Message;

/*消息长按事件*/
public interface OnMsgLongClickListener {
    void onMsgLongClick(View view, Message message);
}
