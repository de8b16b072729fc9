/*
 * Binds an incoming burn-after-reading message as a placeholder image that passes the message to
 * an OnBurnMsgClickListener when tapped. Long presses on either the message container or the image
 * go to the OnMsgLongClickListener with the held message. The container's handler returns false
 * and the image's returns true. With no long-press listener both handlers are cleared, so a
 * recycled row keeps neither.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatLeftBurnView extends MessageItemView {
    /**
     * Consulted by PatchProxy at each method entry; a supported patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View msgContainer;
    private ImageView burnImage;
    private OnMsgLongClickListener longClickListener;
    /**
     * May be null; a tap on the burn image then does nothing.
     */
    private OnBurnMsgClickListener burnClickListener;

    public ChatLeftBurnView(Message msg, OnAvatarClickListener avatarClickListener, OnMsgLongClickListener longClickListener,
                            OnBurnMsgClickListener burnMsgClickListener) {
        super(msg);
        this.avatarClickListener = avatarClickListener;
        this.longClickListener = longClickListener;
        this.burnClickListener = burnMsgClickListener;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, viewGroup}, this, changeQuickRedirect, false, 36271, new Class[]{LayoutInflater.class, ViewGroup.class},
                View.class);
        // Inflated with a null parent, so the root layout attributes are not applied against the
        // list.
        return proxy.isSupported ? (View) proxy.result : inflater.inflate(R.layout.item_chat_left_burn_view, (ViewGroup) null);
    }

    @Override
    public void bindView(View view, final Message msg) {
        if (PatchProxy.proxy(new Object[]{view, msg}, this, changeQuickRedirect, false, 36272, new Class[]{View.class, Message.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.bindUserInfo(view, msg);
        // Views are looked up again on each bind because the row may be recycled for another
        // message.
        burnImage = (ImageView) view.findViewById(R.id.imageView_burn);
        msgContainer = view.findViewById(R.id.ll_msg_container);
        burnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36273, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (null != burnClickListener) {
                    // Passes the message captured at bind time, whereas both long-press handlers
                    // read getData().
                    burnClickListener.onBurnMsgClick(msg);
                }
            }
        });

        if (null != longClickListener) {
            msgContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            36274, new Class[]{View.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    longClickListener.onMsgLongClick(v, getData());
                    // Returning false leaves the long press unconsumed, so a normal click can
                    // still reach the container when the finger lifts.
                    return false;
                }
            });
            burnImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            36275, new Class[]{View.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                    longClickListener.onMsgLongClick(v, getData());
                    // Returning true consumes the press, so the image's click listener does not
                    // also fire.
                    return true;
                }
            });
        } else {
            msgContainer.setOnLongClickListener(null);
            burnImage.setOnLongClickListener(null);
        }
    }
}
