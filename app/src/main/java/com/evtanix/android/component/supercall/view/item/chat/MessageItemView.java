/*
 * Base for chat list rows built on SuperItemView over a Message. bindUserInfo fills the shared
 * avatar and name views. For received messages the sender comes from the contact cache; otherwise
 * it comes from IMUserInfo's item, and the avatar loads through Universal Image Loader. Subclasses
 * set avatarClickListener before binding, and bindUserInfo reads it to attach or clear the avatar
 * click handler.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.view.adapter.superadapter.SuperItemView;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/*聊天列表自定义ITEMVIEW*/
public abstract class MessageItemView extends SuperItemView<Message> {
    protected ImageView avatarView;
    protected TextView nameView;
    /**
     * This stays null unless a subclass assigns it. If it is still null when bindUserInfo runs,
     * the avatar click handler is cleared.
     */
    protected OnAvatarClickListener avatarClickListener = null;

    public static ChangeQuickRedirect changeQuickRedirect;

    public MessageItemView(Message message) { // 用超类方法赋值
        super(message);
    }

    // 绑定用户，显示用户名和头像
    public void bindUserInfo(View view, Message data) {
        Class[] clsArr = new Class[2];
        clsArr[0] = View.class;
        clsArr[1] = Message.class;
        if (PatchProxy.proxy(new Object[]{view, data}, this, changeQuickRedirect, false, 36327, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // rtype, rid and sid are captured as finals so the click handler can use them when it
        // runs.
        final String rtype = data.getRtype();
        final String rid = data.getRid();
        this.nameView = (TextView) view.findViewById(R.id.username);
        this.avatarView = (ImageView) view.findViewById(R.id.img_avatar);
        final String sid = data.getSid();
        IUserItem friendItem = null;
        // The contact cache lookup by sid may return null for received messages. Other messages
        // use the item built from IMUserInfo.
        if (data.isReceived()) {
            friendItem = ContactsInfo.getInstance().getFriendCache(sid);
        } else {
            friendItem = IMUserInfo.getInstance().toFriendItem();
        }
        // Any pending load into this ImageView is cancelled and the default icon set first. This
        // stops a reused view from keeping, or later receiving, another row's avatar.
        ImageLoader.getInstance().cancelDisplayTask(this.avatarView);
        this.avatarView.setImageResource(R.drawable.im_user_icon);
        if (friendItem != null) {
            this.nameView.setText(HexinUtils.getUserDisplayName(friendItem));
            // With an empty avatar URL the default icon stays. Otherwise the image is loaded and
            // cached in memory and on disk.
            if (!TextUtils.isEmpty(friendItem.getAvatar())) {
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                builder.showImageForEmptyUri(R.drawable.im_user_icon);
                builder.cacheInMemory(true);
                builder.cacheOnDisk(true);
                ImageLoader.getInstance().displayImage(friendItem.getAvatar(), this.avatarView, builder.build());
            }
        } else {
            // When no user item is found, the raw sid is shown as the name and the default icon
            // stays.
            this.nameView.setText(sid);
        }
        if (this.avatarClickListener != null) {
            this.avatarView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36328, new Class[]{View.class}, Void.TYPE).isSupported) {
                        String groupName = null;
                        // The group name is looked up at click time and only for rtype "group".
                        // For other types, or a group not in the cache, the listener gets null.
                        if ("group".equals(rtype)) {
                            IMGroupItem groupItem = ContactsInfo.getInstance().getGroup(rid);
                            if (groupItem != null) {
                                groupName = groupItem.getGname();
                            }
                        }
                        // The position is always 0 here, and the id passed is the sender's sid.
                        MessageItemView.this.avatarClickListener.onAvatarClick(0, sid, groupName);
                    }
                }
            });
            return;
        }
        this.avatarView.setOnClickListener(null);
    }
}
