/*
 * Shows an incoming call-record message as its body text with an unread marker. The marker is
 * hidden when the ext JSON has a call_readed_state key, when the content equals the call-cancelled
 * text, or when it contains the call-duration text; otherwise it is shown. A tap on the record
 * only shows the im_string_un_use toast.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.react.ImCallUtil;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.persistence.dao.MessageDAO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ChatLeftCallView extends MessageItemView {
    /**
     * Consulted by PatchProxy at each method entry; a supported patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView textView;
    private String callMid = "";
    private int callIndex = 0;
    private View msgContainer;
    private View unreadView;
    private OnMsgLongClickListener longClickListener = null;

    /**
     * Takes no long-press listener, and bindView installs no long-press handler for this row.
     */
    public ChatLeftCallView(Message msg, OnAvatarClickListener avatarClickListener) {
        super(msg);
        this.avatarClickListener = avatarClickListener;
    }

    /**
     * Needs unreadView already fetched by bindView; a null message leaves the marker as it is. The
     * checks run in order: a call_readed_state key first, then an exact match on "通话已取消", then any
     * content containing "通话时长".
     */
    private void updateUnreadState(Message item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 36278, new Class[]{Message.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        String ext = item.getBody().getExt();
        try {
            JSONObject json = new JSONObject(ext);
            if (json.has("call_readed_state")
                    || "通话已取消".equals(item.getBody().getContent())
                    || item.getBody().getContent().contains("通话时长")) {
                unreadView.setVisibility(View.INVISIBLE);
            } else {
                unreadView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCallAndMarkRead(Message item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 36279, new Class[]{Message.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        String targetId;
        if (item.isReceived()) {
            targetId = item.getSid();
        } else {
            targetId = item.getRid();
        }

        // 拨号
        ImCallUtil.goToCallActivity2((Activity) msgContainer.getContext(), targetId, false, -1, CallConstantData.HXIMCallState.HXIMCallStateStartCall.ordinal());

        // 标为已读
        String ext = item.getBody().getExt();
        try {
            JSONObject json = new JSONObject(ext);
            if (json.has("call_readed_state")) {
                return;
            } else if ("通话已取消".equals(item.getBody().getContent())
                    || item.getBody().getContent().contains("通话时长")) {
                return;
            }

            json.put("call_readed_state", System.currentTimeMillis());

            item.getBody().setExt(json.toString());
            MessageDAO.get(SuperCallSession.getInstance().getUserId())
                    .updateMessage(IMApplication.getHxApplication(), item);

            EventBus.getDefault().post(new EventResult(21, 1, item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, viewGroup}, this, changeQuickRedirect, false, 36276, new Class[]{LayoutInflater.class, ViewGroup.class},
                View.class);
        // Inflated with a null parent, so the root layout attributes are not applied against the
        // list.
        return proxy.isSupported ? (View) proxy.result : inflater.inflate(R.layout.item_chat_left_call_view, (ViewGroup) null);
    }

    @Override
    public void bindView(View view, final Message msg) {
        // Text and unread marker are refreshed on each bind; updateUnreadState must come after
        // unreadView is looked up.
        if (PatchProxy.proxy(new Object[]{view, msg}, this, changeQuickRedirect, false, 36277, new Class[]{View.class, Message.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.bindUserInfo(view, msg);
        textView = (TextView) view.findViewById(R.id.tv_text);
        msgContainer = view.findViewById(R.id.ll_msg_container);
        // Shows the body content unchanged, the same string the unread check compares against.
        textView.setText(msg.getBody().getContent());
        unreadView = view.findViewById(R.id.tv_apply_unread);
        updateUnreadState(msg);

        msgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36280, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The tap starts no call and marks nothing read; it only shows the
                // im_string_un_use text through the app context.
                ToastUtil.showToastText(HXCommonContext.getAppContext(),
                        HXCommonContext.getAppContext().getResources().getString(R.string.im_string_un_use));
            }
        });
    }
}
