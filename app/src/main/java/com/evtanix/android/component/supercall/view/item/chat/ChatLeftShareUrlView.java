/*
 * Incoming share-link row that supplies only the left-side layout and leaves the share-specific
 * binding to BaseChatShareUrlView.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.supercall.R;
import com.evtanix.imsdk.msg.model.Message;

public class ChatLeftShareUrlView extends BaseChatShareUrlView {
    public ChatLeftShareUrlView(Message entity,
                                OnAvatarClickListener avatarListener,
                                OnMsgLongClickListener longClickListener,
                                OnPushTipListener pushTipListener) {
        super(entity, avatarListener, longClickListener, pushTipListener);
    }

    @Override
    public View inflateView(LayoutInflater inflater,
                            ViewGroup viewGroup) {
        return inflater.inflate(R.layout.item_chat_left_shareurl_view, null);
    }

    @Override
    public void bindView(final View convertView,
                         Message message) {
        super.bindUserInfo(convertView, message);
        // User info is bound before the base share binding, and both work on the same convertView.
        super.bindView(convertView, message);
    }

}
