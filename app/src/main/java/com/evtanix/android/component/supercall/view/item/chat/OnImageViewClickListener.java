/*
 * Callbacks for tapping an image message and for dismissing the image.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import com.evtanix.imsdk.msg.model.Message;

public interface OnImageViewClickListener {
    /**
     * 图片点击事件
     */
    void onImageClick(Message message);

    void onImageDismiss();
}
