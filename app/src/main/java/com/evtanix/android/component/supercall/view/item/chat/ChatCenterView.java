/*
 * Chat row that shows only a continuously spinning status icon: inflateView creates the
 * item_chat_center layout, and bindView finds its iv_state image and restarts the rotation on each
 * bind.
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

public class ChatCenterView extends MessageItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView statusIcon;

    public ChatCenterView(Message message) {
        super(message);
    }

    @Override
    public View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup}, this, changeQuickRedirect, false, 36256, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated with a null root, so the parent passed in is unused and the inflater gives the
        // layout's root no parent layout params.
        return layoutInflater.inflate(R.layout.item_chat_center, null);
    }

    @Override // com.evtanix.android.component.supercall.view.item.chat.MessageItemView
    public void bindView(View view, Message message) {
        if (PatchProxy.proxy(new Object[]{view, message}, this, changeQuickRedirect, false, 36257, new Class[]{View.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // The icon reference is taken again on every bind, so it points at the view currently
        // being bound.
        this.statusIcon = (ImageView) view.findViewById(R.id.iv_state);
        // Relative-to-self pivot at 0.5, 0.5 rotates the icon about its own centre; a 500
        // ms linear full turn repeating forever gives a steady spinner.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Clearing first drops any rotation left from an earlier bind of a reused view before the
        // fresh one starts.
        this.statusIcon.clearAnimation();
        this.statusIcon.startAnimation(rotateAnimation);
    }
}
