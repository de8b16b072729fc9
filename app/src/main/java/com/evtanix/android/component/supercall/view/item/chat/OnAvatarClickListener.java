package com.evtanix.android.component.supercall.view.item.chat;

/*头像点击*/
public interface OnAvatarClickListener {
    /**
     * 头像点击处理
     */
    void onAvatarClick(int position, String id, String name);
}
