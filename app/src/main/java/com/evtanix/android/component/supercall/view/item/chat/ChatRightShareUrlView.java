/*
 * Renders an outgoing shared-link row. bindView sets the send-state icon from the message status
 * and then passes the view and message to BaseChatShareUrlView.bindView for the rest of the row.
 * The constructor hands every listener straight to that base class and keeps none itself.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatRightShareUrlView extends BaseChatShareUrlView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Looked up again on every bind. It is only used to show the send state.
     */
    private ImageView stateView;

    public ChatRightShareUrlView(Message message, OnAvatarClickListener onAvatarClickListener, OnMsgLongClickListener imChatItemsClicker, OnPushTipListener onPushTipListener) {
        super(message, onAvatarClickListener, imChatItemsClicker, onPushTipListener);
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 36318, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        return proxy.isSupported ? (View) proxy.result : inflater.inflate(R.layout.item_chat_right_shareurl_view, null);
    }

    @Override
    public void bindView(final View convertView, final Message content) {
        if (PatchProxy.proxy(new Object[]{convertView, content}, this, changeQuickRedirect, false, 36319, new Class[]{View.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binds the user info here, before the icon is set and before the base bindView runs.
        super.bindUserInfo(convertView, content);
        this.stateView = (ImageView) convertView.findViewById(R.id.iv_state);
        // Only exactly 1, 0 and -1 get their own state. 0 spins, -1 shows the failed icon, and 1
        // or any other value hides the icon.
        int status = content.getStatus();
        if (status == 1) {
            this.stateView.clearAnimation();
            this.stateView.setVisibility(View.INVISIBLE);
        } else if (status == 0) {
            this.stateView.setVisibility(View.VISIBLE);
            this.stateView.setImageResource(R.drawable.im_waiting);
            RotateAnimation animation2 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation2.setDuration(500L);
            animation2.setRepeatCount(Animation.INFINITE);
            animation2.setInterpolator(new LinearInterpolator());
            this.stateView.clearAnimation();
            this.stateView.startAnimation(animation2);
        } else if (status == -1) {
            this.stateView.clearAnimation();
            this.stateView.setVisibility(View.VISIBLE);
            this.stateView.setImageResource(R.drawable.im_chat_failed);
        } else {
            this.stateView.clearAnimation();
            this.stateView.setVisibility(View.INVISIBLE);
        }
        // Runs last, after the icon is set, with the same view and message.
        super.bindView(convertView, content);
    }
}
