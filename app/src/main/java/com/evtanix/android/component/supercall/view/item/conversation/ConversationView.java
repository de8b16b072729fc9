/*
 * Binds one row of the conversation list. inflateView creates the row, and bindView resolves a
 * display name and avatar, then fills in the unread marker, a one-line preview of the last stored
 * message, its time and a failed-send icon. The name and avatar come from ContactsInfo caches,
 * from the user's own profile for a chat with themselves, or are left blank when nothing is
 * cached. The view fields are looked up again on each bind so they point at the row being bound,
 * and ConversationGroupView calls this bindView before adding its badges.
 */
package com.evtanix.android.component.supercall.view.item.conversation;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.emoji.MoonUtil;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.im.MessagePersistence2;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.msg.BurnMsgUtil;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.DateFormatUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.view.adapter.superadapter.SuperItemView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: <会话 - 聊天记录>
 */
public class ConversationView extends SuperItemView<Conversation> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String logTag = "ConversationView";

    private TextView nameView;//标题
    private ImageView avatarView;//头像
    private TextView lastMessageView;//最后的信息
    private TextView unreadView;//未读
    private TextView dateView;//日期
    private LinearLayout contentLayout;

    private Conversation conversation;

    public ConversationView(Conversation data) {
        super(data);
    }

    /**
     * Reads param.title from the ext JSON in the message body. An empty ext, a missing key or
     * malformed JSON all return an empty string, and parse errors are only printed. For example,
     * ext {"param":{"title":"Q3"}} returns "Q3".
     */
    private String extractShareTitle(Message messageSuper) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{messageSuper}, this, changeQuickRedirect, false, 36338, new Class[]{Message.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String shareTitle = "";
        String ext = messageSuper.getBody().getExt();
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject jsonObject = new JSONObject(ext);
                jsonObject = jsonObject.getJSONObject("param");
                shareTitle = jsonObject.getString("title");
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return shareTitle;
    }

    @Override
    public View inflateView(LayoutInflater inflator, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflator, parent}, this, changeQuickRedirect, false, 36336, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The null root means the row's XML layout params are not resolved against the list
        // parent.
        return inflator.inflate(R.layout.item_conversation_view, null);
    }

    @Override
    public void bindView(final View view, final Conversation conversation) {
        if (PatchProxy.proxy(new Object[]{view, conversation}, this, changeQuickRedirect, false, 36337, new Class[]{View.class, Conversation.class}, Void.TYPE).isSupported) {
            return;
        }
        avatarView = view.findViewById(R.id.conversation_avatar);
        nameView = view.findViewById(R.id.conversation_name);
        lastMessageView = view.findViewById(R.id.conversation_last_message);
        unreadView = view.findViewById(R.id.conversation_unread);
        dateView = view.findViewById(R.id.conversation_date);
        contentLayout = view.findViewById(R.id.ll_conversation);
        int defaultImg = R.drawable.im_user_icon;

        String rtype = conversation.getRtype();
        String rid = conversation.getRid();
        String avatarTag = "";
        String name;
        // Group name and avatar come first from getGroup and otherwise from getGroupContact; an unknown
        // group gets an empty name and the default icon.
        if ("group".equals(rtype)) {
            // Groups switch the placeholder to the group icon; private chats keep the user icon.
            defaultImg = R.drawable.im_group_icon;
            IMGroupItem imGroupItem = ContactsInfo.getInstance().getGroup(rid);
            if (imGroupItem != null) {
                name = imGroupItem.getGname();
                avatarTag = imGroupItem.getAvatar();
            } else {
                IMGroupItem group = ContactsInfo.getInstance().getGroupContact(conversation.getRid());
                if (group != null) {
                    name = group.getGname();
                    avatarTag = group.getAvatar();
                } else {
                    name = "";
                    avatarTag = null;
                }
            }
        } else if ("private".equals(rtype)) {
            // A private chat is resolved in this order: the friend list, then getFriendCache, and
            // only if the cache has nothing, the signed-in user when rid matches their id.
            // Otherwise the name is blank and the avatar is null.
            IMFriendItem friend = ContactsInfo.getInstance().getFriend(rid);
            if (friend != null) {
                name = HexinUtils.getUserDisplayName(friend);
                avatarTag = friend.getAvatar();
            } else {
                String myId = SuperCallSession.getInstance().getUserId();
                String myAvatar = IMUserInfo.getInstance().getAvatar();
                IUserItem contacts = ContactsInfo.getInstance().getFriendCache(rid);
                if (null == contacts) {
                    if (myId != null && myId.equals(rid)) {
                        // 自己
                        name = HexinUtils.getUserDisplayName(IMUserInfo.getInstance().toFriendItem());
                        avatarTag = myAvatar;
                    } else {
                        // 取不到陌生人資料，先不顯
                        name = "";
                        avatarTag = null;
                    }
                } else {
                    name = HexinUtils.getUserDisplayName(contacts);
                    avatarTag = contacts.getAvatar();
                }
            }
        } else {
            // Any other rtype returns before touching the row, so its views keep whatever an
            // earlier binding left there.
            return;
        }

        nameView.setText(name);

        // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
        // between read and unread rows.
        if (conversation.getUnread() > 0) {
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.INVISIBLE);
        }

        // The preview comes from the latest persisted message for the conversation id, not from
        // the Conversation object. Null means nothing is stored, and the else branch clears the
        // text and icon.
        Message messageSuper = MessagePersistence2.getLastMessage(view.getContext(), conversation.getCid());
        if (messageSuper != null) {
            String mtype = messageSuper.getMtype();
            String content = messageSuper.getBody().getContent();
            // Messages that BurnMsgUtil flags are checked first and show a fixed string resource
            // whatever their mtype. File, image, voice and call messages get a bracketed label
            // instead of the raw body.
            if (BurnMsgUtil.isBurnMsg(messageSuper)) {
                content = IMApplication.getHxApplication().getString(R.string.im_chat_burn_msg_content);
            } else if ("file".equals(mtype)) {
                String filename = "";
                // If ext is not valid JSON or lacks fileUrl or filename, the JSONException is
                // swallowed, the name stays empty and the preview shows only the file label.
                try {
                    JSONObject jsonExt = new JSONObject(messageSuper.getBody().getExt());
                    jsonExt.getString("fileUrl");
                    String extFilename = jsonExt.getString("filename");
                    if (extFilename != null) {
                        filename = extFilename;
                    }
                } catch (JSONException e) {
                }
                content = "[文件]" + "  " + filename;
            } else if ("img".equals(mtype)) {
                content = "[图片]";
            } else if ("aud".equals(mtype)) {
                content = "[语音]";
            } else if ("call-cmd".equals(mtype)) {
                content = "[语音通话]";
            }

            boolean extractShare = false;
            // A cmd message counts as a share when its ext text contains the quoted key share. The
            // preview becomes the link label plus the title only when a non-empty title is found;
            // otherwise it keeps the raw body.
            if ("cmd".equals(messageSuper.getMtype())) {
                if (messageSuper.getBody() != null && messageSuper.getBody().getExt() != null && messageSuper.getBody().getExt().contains("\"share\"")) {
                    extractShare = true;
                    String shareTitle = extractShareTitle(messageSuper);
                    if (!TextUtils.isEmpty(shareTitle)) {
                        content = "[链接] " + shareTitle;
                    }
                }
            }
            if ("group".equals(rtype)) {
                // In groups the sender name is prefixed: sender X and content hi give "X : hi".
                // Plain cmd messages skip the prefix, but shares keep it.
                if (!"cmd".equals(messageSuper.getMtype()) || extractShare) {
                    String senderName = messageSuper.getSname();
                    content = senderName + " : " + content;
                }
            }

            // The mtype read before any relabelling decides the path. Only txt goes through
            // MoonUtil to render emoji, and every other type gets a trailing space.
            if ("txt".equals(mtype)) {
                MoonUtil.setEmojiText(IMApplication.getHxApplication(), lastMessageView, content, 20);
            } else {
                lastMessageView.setText(content + " ");
            }
            // The time shown comes from the conversation's lasttime, not from the message itself.
            dateView.setText(DateFormatUtils.formatTime(conversation.getLasttime()));
            // -1 表示发送失败
            if (messageSuper.getStatus() == -1) {
                Drawable icon = SkinManager.getInstance().getDrawable(R.drawable.im_chat_failed);
                // The icon is drawn at half its minimum size with 1dp padding.
                // setCompoundDrawables needs the explicit bounds set here, and the else branch
                // clears the icon so a recycled row does not keep it.
                icon.setBounds(0, 0, icon.getMinimumWidth()/2, icon.getMinimumHeight()/2);
                lastMessageView.setCompoundDrawablePadding(com.evtanix.android.component.supercall.util.HexinUtils.dpIntToPx(view.getContext(), 1));
                lastMessageView.setCompoundDrawables(icon, null, null, null);
            } else {
                lastMessageView.setCompoundDrawablePadding(0);
                lastMessageView.setCompoundDrawables(null, null, null, null);
            }
        } else {
            lastMessageView.setText("");
            lastMessageView.setCompoundDrawablePadding(0);
            lastMessageView.setCompoundDrawables(null, null, null, null);
        }

        // Cancelling any pending load on this ImageView stops an earlier row's avatar from landing
        // after rebinding. The placeholder then shows until a new load finishes.
        ImageLoader.getInstance().cancelDisplayTask(avatarView);
        avatarView.setImageResource(defaultImg);
        // Only tags starting with http are loaded, with memory and disk caching; null, empty or
        // other tags keep the placeholder.
        if (!TextUtils.isEmpty(avatarTag) && avatarTag.startsWith("http")) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageForEmptyUri(defaultImg);
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            ImageLoader.getInstance().displayImage(avatarTag, avatarView, builder.build());
        }
    }
}
