/*
 * Renders an outgoing burn message row. bindView finds the status icon, the message container and
 * the read-state label in the inflated layout. updateStatus then picks the icon from the message
 * status, and BurnMsgUtil sets the read label. A tap on the container goes to the burn click
 * listener with the bound message. A long press goes to the long-click listener when one was
 * given. bindView relies on the ids of the layout that inflateView produces, so inflateView has to
 * run first.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatRightBurnView extends MessageItemView {
    /**
     * Static redirect passed to each PatchProxy.proxy call. When a call reports isSupported, the
     * method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 状态 正常 0：正在发 -1：发送失败 1：正常
    private int status;
    /**
     * Looked up again on every bindView, so it always points into the view bound last.
     */
    private ImageView statusView;
    private View containerView;
    /**
     * May be null. A null long-click listener clears the long-press handler, and a null burn
     * listener makes taps do nothing.
     */
    private OnMsgLongClickListener longClickListener;
    private OnBurnMsgClickListener burnClickListener;

    public ChatRightBurnView(Message message, OnAvatarClickListener onAvatarClickListener, OnMsgLongClickListener imChatItemsClicker, OnBurnMsgClickListener onBurnMsgClickListener) {
        super(message);
        this.avatarClickListener = onAvatarClickListener;
        longClickListener = imChatItemsClicker;
        burnClickListener = onBurnMsgClickListener;
    }

    /**
     * Picks the status icon from the message type and status. Text messages first pass through the
     * latched field. Image messages use their own table, where any value above 1 also spins. Every
     * type other than image then runs the final chain on message_status. For text that value is
     * the latched one, so 0 spins, -1 or less shows the failed icon, and anything else hides the
     * icon. Example: a text message with status 0, bound after the field reached 1, gets
     * message_status 1 and a hidden icon.
     */
    private void updateStatus(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36303, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        int message_status = message.getStatus();
        if (message.getMtype().equals("txt")) {
            // Example: field 0 and message 1 gives 1, and every later bind stays 1. Field 0 and
            // message -1 gives -1, and a later bind with message 0 moves it to 0.
            this.status = this.status == 1 ? 1 : message_status;
            message_status = this.status;
            if (this.status == 0) {
                this.statusView.setVisibility(View.VISIBLE);
                this.statusView.setImageResource(R.drawable.im_waiting);
                // The pivot is RELATIVE_TO_SELF, so the icon spins about its own centre;
                // 500 ms per turn, repeating without end.
                RotateAnimation img_animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                img_animation.setDuration(500L);
                img_animation.setRepeatCount(Animation.INFINITE);
                img_animation.setInterpolator(new LinearInterpolator());
                // Stops any rotation left from an earlier bind before the new one starts.
                this.statusView.clearAnimation();
                this.statusView.startAnimation(img_animation);
            } else if (this.status <= -1) {
                this.statusView.clearAnimation();
                this.statusView.setVisibility(View.VISIBLE);
                this.statusView.setImageResource(R.drawable.im_chat_failed);
            } else {
                this.statusView.clearAnimation();
                this.statusView.setVisibility(View.INVISIBLE);
            }
        }
        // A separate if rather than else-if. A text message therefore also reaches the final else
        // chain, which repeats the same icon choice from the latched value.
        if (message.getMtype().equals("img")) {
            if (message_status < 0) {
                this.statusView.clearAnimation();
                this.statusView.setVisibility(View.VISIBLE);
                this.statusView.setImageResource(R.drawable.im_chat_failed);
            } else if (message_status > 1) {
                this.statusView.setVisibility(View.VISIBLE);
                this.statusView.setImageResource(R.drawable.im_waiting);
                RotateAnimation img_animation2 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                img_animation2.setDuration(500L);
                img_animation2.setRepeatCount(Animation.INFINITE);
                img_animation2.setInterpolator(new LinearInterpolator());
                this.statusView.clearAnimation();
                this.statusView.startAnimation(img_animation2);
            } else if (message_status == 1) {
                this.statusView.clearAnimation();
                this.statusView.setVisibility(View.INVISIBLE);
            } else if (message_status == 0) {
                this.statusView.setVisibility(View.VISIBLE);
                this.statusView.setImageResource(R.drawable.im_waiting);
                RotateAnimation img_animation3 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                img_animation3.setDuration(500L);
                img_animation3.setRepeatCount(Animation.INFINITE);
                img_animation3.setInterpolator(new LinearInterpolator());
                this.statusView.clearAnimation();
                this.statusView.startAnimation(img_animation3);
            }
        } else if (message_status == 0) {
            RotateAnimation img_animation4 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            img_animation4.setDuration(500L);
            img_animation4.setRepeatCount(Animation.INFINITE);
            img_animation4.setInterpolator(new LinearInterpolator());
            this.statusView.clearAnimation();
            this.statusView.startAnimation(img_animation4);
            this.statusView.setImageResource(R.drawable.im_waiting);
            this.statusView.setVisibility(View.VISIBLE);
        } else if (message_status <= -1) {
            this.statusView.clearAnimation();
            this.statusView.setImageResource(R.drawable.im_chat_failed);
            this.statusView.setVisibility(View.VISIBLE);
        } else {
            this.statusView.clearAnimation();
            this.statusView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 36301, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        // Inflated with a null parent, so the root element's layout params from the XML are not
        // applied here.
        return proxy.isSupported ? (View) proxy.result : inflater.inflate(R.layout.item_chat_right_burn_view, null);
    }

    @Override
    public void bindView(View convertView, final Message message) {
        if (PatchProxy.proxy(new Object[]{convertView, message}, this, changeQuickRedirect, false, 36302, new Class[]{View.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class binds its part of the row before the burn-specific parts are set.
        super.bindUserInfo(convertView, message);
        this.statusView = (ImageView) convertView.findViewById(R.id.iv_state);
        this.containerView = convertView.findViewById(R.id.ll_msg_container);
        TextView tvReaded = (TextView) convertView.findViewById(R.id.tv_burn_readed);
        // Must come after the findViewById calls, since updateStatus writes to statusView.
        updateStatus(message);
        BurnMsgUtil.setChatViewReadedState(tvReaded, message);
        // The listener captures the message passed to this bind, not the item's current data.
        this.containerView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36304, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (ChatRightBurnView.this.burnClickListener != null) {
                    ChatRightBurnView.this.burnClickListener.onBurnMsgClick(message);
                }
            }
        });
        // Clearing the handler when there is no listener stops a view bound earlier with a
        // listener from keeping its old handler.
        if (this.longClickListener != null) {
            this.containerView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36305, new Class[]{View.class}, Boolean.TYPE);
                    if (proxy2.isSupported) {
                        return ((Boolean) proxy2.result).booleanValue();
                    }
                    // Uses getData() and not the bound message, so the target is whatever
                    // message this item holds when the press happens.
                    ChatRightBurnView.this.longClickListener.onMsgLongClick(v, ChatRightBurnView.this.getData());
                    // Returning true consumes the press, so the click handler does not also fire.
                    return true;
                }
            });
        } else {
            this.containerView.setOnLongClickListener(null);
        }
    }
}
