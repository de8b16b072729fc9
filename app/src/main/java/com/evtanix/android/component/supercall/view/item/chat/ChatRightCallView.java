/*
 * Renders an outgoing call-record row. bindView binds the base user info and writes the body's
 * content string into the text view. A tap on the container only shows a toast with the
 * im_string_un_use string. No status icon or long-press handling is set up for this row.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatRightCallView extends MessageItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View containerView;
    private TextView textView;

    /**
     * Only the avatar listener is kept, in the inherited field, because this row has no other
     * callbacks.
     */
    public ChatRightCallView(Message message, OnAvatarClickListener onAvatarClickListener) {
        super(message);
        this.avatarClickListener = onAvatarClickListener;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 36306, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        return proxy.isSupported ? (View) proxy.result : inflater.inflate(R.layout.item_chat_right_call_view, null);
    }

    @Override
    public void bindView(View convertView, final Message message) {
        if (PatchProxy.proxy(new Object[]{convertView, message}, this, changeQuickRedirect, false, 36307, new Class[]{View.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class binds its part of the row before the text is set.
        super.bindUserInfo(convertView, message);
        this.textView = (TextView) convertView.findViewById(R.id.tv_text);
        this.containerView = convertView.findViewById(R.id.ll_msg_container);
        // No type check is made, so any message bound here has its body content shown as plain
        // text.
        this.textView.setText(message.getBody().getContent());
        this.containerView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36308, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both the string lookup and the toast use the application context from
                // HXCommonContext, not the row's own context.
                ToastUtil.showToastText(HXCommonContext.getAppContext(), HXCommonContext.getAppContext().getResources().getString(R.string.im_string_un_use));
            }
        });
    }
}
