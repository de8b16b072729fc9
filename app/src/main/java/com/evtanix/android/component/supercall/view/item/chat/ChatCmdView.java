/*
 * Renders command notices in the chat, such as friend, group and message events carried as JSON in
 * the body's ext. isDisplayable decides whether a row appears at all. It combines a fixed list of
 * hidden notifications, a sender check for screenshot receipts and shouldFilterMessage, which
 * hides member join and leave notices for ids the module proxy reports as supported. bindView
 * parses the same JSON into CmdParam and picks the line of text by command_type and notification.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.model.msg.CmdParam;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class ChatCmdView extends MessageItemView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ChatCmdView";
    private TextView contentText;

    public ChatCmdView(Message message) {
        super(message);
    }

    /**
     * An empty ext means not displayable, and any of the eight listed notifications is hidden
     * outright. A screenshot_receipt with a String sendId shows only when that id equals the
     * current user's id and the filter passes. Otherwise, including a missing or non-string
     * sendId, the result is just the negated filter. Example: member_in for a supported gid gives
     * filter true, so the result is false.
     */
    public static boolean isDisplayable(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 36259, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String ext = message.getBody().getExt();
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        CmdParam cmdParam = HexinUtils.getGson().fromJson(ext, CmdParam.class);
        cmdParam.getCommand_type();
        String notification = cmdParam.getNotification();
        if ("apply".equals(notification) || "share".equals(notification) || "on_the_air".equals(notification) || "ppt".equals(notification) || "thumb_up".equals(notification) || "roadshow_start".equals(notification) || "roadShow_over".equals(notification) || "roadshow_30_start".equals(notification)) {
            return false;
        }
        if ("screenshot_receipt".equals(notification)) {
            Object paramByKey = cmdParam.getParamByKey("sendId");
            if (paramByKey != null && (paramByKey instanceof String)) {
                if (((String) paramByKey).equals(SuperCallSession.getInstance().getUserId())) {
                    return !shouldFilterMessage(message);
                }
                return false;
            }
        }
        // true ^ x equals !x.
        return true ^ shouldFilterMessage(message);
    }

    /**
     * A null message is never filtered. The group id is the message's rid, and the notice name
     * comes from the ext map's notification key, or from its type key for call-cmd messages. Parse
     * or cast failures are caught and logged, leaving the name as last set. Filtering needs both a
     * supported gid and member_in or member_out.
     */
    public static boolean shouldFilterMessage(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 36260, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (message == null) {
            return false;
        }
        Log.i(TAG, "isNeedFilterMessage : " + message.toString());
        String gid = null;
        String notifyStr = null;
        boolean filter = true;
        if (message.getBody() != null && message.getBody().getExt() != null) {
            String ext = message.getBody().getExt();
            gid = message.getRid();
            try {
                Map map = HexinUtils.getGson().fromJson(ext, Map.class);
                if (map != null) {
                    notifyStr = (String) map.get("notification");
                    if ("call-cmd".equals(message.getMtype())) {
                        notifyStr = (String) map.get("type");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "isNeedFilterMessage: gid = " + gid + "---notifyStr = " + notifyStr);
        if (!isGroupActive(gid) || (!"member_in".equals(notifyStr) && !"member_out".equals(notifyStr))) {
            filter = false;
        }
        Log.i(TAG, "filter is " + filter);
        return filter;
    }

    /**
     * Answers through the module proxy's isSupportedUrl for the id; no proxy means false.
     */
    private static boolean isGroupActive(String gid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gid}, null, changeQuickRedirect, true, 36261, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SuperCallModuleProxyInterface moduleProxy = SuperCallModuleProxy.getProxy();
        if (moduleProxy != null) {
            return moduleProxy.isSupportedUrl(gid);
        }
        return false;
    }

    @Override
    public View inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup}, this, changeQuickRedirect, false, 36258, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Null root: the parent is unused and the inflater applies no parent layout params.
        return layoutInflater.inflate(R.layout.item_chat_cmd, null);
    }

    /**
     * A null message returns before anything is touched, and text starts empty so unmatched
     * command types display nothing.
     */
    @Override // com.evtanix.android.component.supercall.view.item.chat.MessageItemView
    public void bindView(View view, Message message) {
        String text = "";
        if (PatchProxy.proxy(new Object[]{view, message}, this, changeQuickRedirect, false, 36262, new Class[]{View.class, Message.class}, Void.TYPE).isSupported || message == null) {
            return;
        }
        Log.d(TAG, "bindView : " + message.toString());
        this.contentText = (TextView) view.findViewById(R.id.cmd_content);
        SuperCallSession.getInstance().getUserId();
        String ext = message.getBody().getExt();
        CmdParam cmdParam = HexinUtils.getGson().fromJson(ext, CmdParam.class);
        String command_type = cmdParam.getCommand_type();
        String notification = cmdParam.getNotification();
        Map param = cmdParam.getParam();
        if ("friend_cmd".equals(command_type)) {
            // For concent the comment is read only when its key is present; delete uses a fixed
            // string resource; any other friend notification leaves text empty.
            if ("concent".equals(notification)) {
                if (param.containsKey("comment")) {
                    text = (String) param.get("comment");
                }
            } else {
                if ("delete".equals(notification)) {
                    text = IMApplication.getHxApplication().getString(R.string.im_friend_no_tip);
                }
            }
        } else if ("group_cmd".equals(command_type)) {
            if ("create".equals(notification)) {
                text = (String) param.get("comment");
            } else if ("member_in".equals(notification)) {
                text = (String) param.get("comment");
            } else if ("member_out".equals(notification)) {
                text = (String) param.get("comment");
            } else if ("talk_forbid_changed".equals(notification)) {
                text = (String) param.get("comment");
            } else if ("name_changed".equals(notification)) {
                text = (String) param.get("comment");
            } else if ("dismiss".equals(notification)) {
                text = (String) param.get("comment");
            } else {
                // Only this fallback group branch turns a missing comment into an empty string.
                // The named branches above keep a null, which setText shows as blank and
                // TextUtils.isEmpty treats as empty, so the row is hidden too.
                String comment = (String) param.get("comment");
                text = comment == null ? "" : comment;
            }
        } else {
            if ("message_cmd".equals(command_type)) {
                if ("recall".equals(notification)) {
                    text = (String) param.get("comment");
                } else if ("screenshot_receipt".equals(notification)) {
                    // The screenshotName value's string form is followed by a fixed notice that
                    // this person just took a screenshot of the message.
                    text = param.get("screenshotName").toString() + "刚刚截屏了你的消息";
                } else {
                    // Other message commands show the comment only when it is non-empty; otherwise
                    // text stays empty.
                    String comment = (String) param.get("comment");
                    if (!TextUtils.isEmpty(comment)) {
                        text = comment;
                    }
                }
            }
        }
        this.contentText.setText(text);
        // INVISIBLE keeps the row's space. Visibility is reset to visible when there is
        // text, so a reused view that was once hidden shows again.
        if (TextUtils.isEmpty(text)) {
            this.contentText.setVisibility(View.INVISIBLE);
        } else {
            this.contentText.setVisibility(View.VISIBLE);
        }
    }
}
