/*
 * Backs a list of user search results in which each row shows an avatar and a display name with
 * the search keyword highlighted. The row's button reflects one of three states: the user is
 * already a contact, the signed-in user has already sent them a request, or neither. At
 * construction the adapter reads stored friend-request command messages and keeps the target ids
 * of requests the signed-in user sent, and addAppliedUserId extends that list after a new request.
 * Tapping a row opens UserInfoFragment with the user under "userinfo", and the add button opens
 * AddNewFriendSendFragment with the user under "user", both on the StackManager for the proxy's
 * theme id.
 */
package com.evtanix.android.component.supercall.view.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.AddNewFriendSendFragment;
import com.evtanix.android.component.supercall.fragement.UserInfoFragment;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMUserDetailItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserSearchAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Target ids of requests the signed-in user has already sent; parseApplyMessages fills it,
     * addAppliedUserId grows it, and getView checks it to choose the waiting state.
     */
    private List<String> appliedUserIds;
    private List<IMUserDetailItem> userList;
    private SuperCallModuleProxyInterface moduleProxy;
    private FlowBaseActivity activity;

    /**
     * Text to highlight inside each display name; when it is null or empty, names are shown plain.
     */
    private String keyword;

    public UserSearchAdapter(FlowBaseActivity context) {
        this.activity = context;
        // Runs in the constructor so that appliedUserIds and moduleProxy are set before getView, a
        // click handler or addAppliedUserId reads them.
        loadApplyMessages();
    }

    /**
     * Each message's ext JSON is parsed into a Map, and its "param" entry supplies the applicant
     * and target ids. A target is recorded only when the applicant equals the session user id, so
     * requests received from others are skipped. For example, param {user_id_applicant: selfId,
     * user_id_target: "B"} adds "B", while an applicant of "C" adds nothing. The list is rebuilt
     * from scratch on each call.
     */
    private void parseApplyMessages(List<Message> applyMessages) {
        if (PatchProxy.proxy(new Object[]{applyMessages}, this, changeQuickRedirect, false, 36161, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        String selfId = SuperCallSession.getInstance().getUserId();
        appliedUserIds = new ArrayList<String>();
        for (Message msg : applyMessages) {
            String extString = msg.getBody().getExt();
            Map extParam = (Map) HexinUtils.getGson().fromJson(extString, Map.class).get("param");
            String applicantId = (String) extParam.get("user_id_applicant");
            String applyTargetId = (String) extParam.get("user_id_target");
            if (applicantId.equals(selfId)) { // 如果申请人id是自己,加入已申请列表
                appliedUserIds.add(applyTargetId);
            }
        }
    }

    private void loadApplyMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // moduleProxy is assigned only here, so the click handlers' getThemeId calls rely on this
        // method having run.
        moduleProxy = SuperCallModuleProxy.getProxy();
        // 查询所有好友申请的命令消息
        List<Message> msgList = HXIMClient.get().getPersistence().getMessageListFromAllMsgTable(activity, "", "mtype = 'cmd' and ext like '%\"notification\":\"apply\"%'");
        // The query matches every stored message of type cmd whose ext contains
        // "notification":"apply", which covers requests sent and received; parseApplyMessages then
        // keeps only the ones this user sent.
        parseApplyMessages(msgList);
    }

    /**
     * Records a request just sent so that the row shows the waiting state on its next bind,
     * without reloading the messages.
     */
    public void addAppliedUserId(String applyUserId) {
        if (PatchProxy.proxy(new Object[]{applyUserId}, this, changeQuickRedirect, false, 36162, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        appliedUserIds.add(applyUserId);
    }

    /**
     * Removes the first entry whose id equals the session user, so the signed-in user does not
     * show in their own results; the caller's list is changed in place and kept by reference. The
     * loop breaks right after remove, so the for-each iterator is not advanced over the modified
     * list.
     */
    public void setUserList(List<IMUserDetailItem> userList) {
        if (PatchProxy.proxy(new Object[]{userList}, this, changeQuickRedirect, false, 36158, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list clears the results, and getCount then reports 0.
        if (userList == null) {
            this.userList = null;
        } else {
            String userId = SuperCallSession.getInstance().getUserId();
            for (IMUserDetailItem item : userList) {
                if (userId.equals(item.getUserId())) {
                    userList.remove(item);
                    break;
                }
            }
            this.userList = userList;
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // When PatchProxy reports the call as supported, its result is used; otherwise the count
        // is the list size, or 0 when null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36159, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (userList == null) {
            return 0;
        }
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 36163, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Indexes userList directly, so position must be below getCount.
        final IMUserDetailItem user = userList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.im_item_user_search, null);
            ViewHolderItem holder = new ViewHolderItem();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.applyButton = (Button) convertView.findViewById(R.id.btn_apply_state);
            convertView.setTag(holder);
        }
        // The row listener is replaced on every bind, including on recycled views, so it always
        // carries the user at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36164, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("userinfo", user);    //传递一个IMUserDetailItem对象到userInfoFragment
                int themeId = moduleProxy.getThemeId();
                StackManager stackManager = activity.getStackManager(themeId);
                if (stackManager != null) {
                    stackManager.openFragment2(activity.getCurrentFragment(themeId), new UserInfoFragment(), bundle, 17);
                }
            }
        });
        ViewHolderItem holder = (ViewHolderItem) convertView.getTag();
        holder.icon.setImageResource(R.drawable.im_user_icon);
        String headImageUrl = user.getAvatar();
        // Cancelling any pending load keeps an image requested for this view's earlier position
        // from landing on it after reuse; the default icon shows until the new image arrives.
        ImageLoader.getInstance().cancelDisplayTask(holder.icon);
        holder.icon.setImageResource(R.drawable.im_user_icon);
        // Only non-empty URLs containing "http" are loaded, with memory caching; any other value
        // keeps the default icon.
        if (!TextUtils.isEmpty(headImageUrl) && headImageUrl.contains("http")) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageForEmptyUri(R.drawable.im_user_icon);
            builder.cacheInMemory(true);
            ImageLoader.getInstance().displayImage(headImageUrl, holder.icon, builder.build());
        }
        String nickName = com.evtanix.ifind.tool.util.HexinUtils.getUserDisplayName(user);
        holder.name.setText(nickName);
        // With a keyword, matching text in the name is coloured using the skin's search colour;
        // without one, the plain name is shown.
        if (!TextUtils.isEmpty(keyword)) {
            CharSequence highlightedName = HexinUtils.highlightKeyword(nickName, keyword, SkinManager.getInstance().getColor(R.color.im_search_selected_text_color));
            holder.name.setText(highlightedName);
        } else {
            holder.name.setText(nickName);
        }
        String btnText;
        SkinManager skinManager = SkinManager.getInstance();
        // States are checked in order. Contact comes first (disabled, transparent, dark text),
        // then not yet requested (enabled red button), and otherwise pending (disabled red
        // button). A contact who also appears in appliedUserIds therefore shows as a contact.
        if (ContactsInfo.getInstance().isFriend(user.getUserId())) {
            btnText = activity.getString(R.string.im_friend_apply_sured);
            holder.applyButton.setTextColor(skinManager.getColor(R.color.im_text_dark_color));
            holder.applyButton.setBackground(skinManager.getDrawable(R.color.im_transparent));
            holder.applyButton.setEnabled(false);
        } else if (!appliedUserIds.contains(user.getUserId())) {
            btnText = activity.getString(R.string.im_friend_apply_add);
            // Opens the request screen with this row's user under the key "user" on the current
            // theme's stack, and does nothing when no stack exists.
            holder.applyButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36165, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    int themeId = moduleProxy.getThemeId();
                    StackManager stackManager = activity.getStackManager(themeId);
                    if (stackManager != null) {
                        stackManager.openFragment2(activity.getCurrentFragment(themeId), new AddNewFriendSendFragment(), bundle, 17);
                    }
                }
            });
            holder.applyButton.setTextColor(skinManager.getColor(R.color.im_title_color_white));
            holder.applyButton.setBackground(skinManager.getDrawable(R.drawable.im_round_red_bg));
            holder.applyButton.setEnabled(true);
        } else {
            btnText = activity.getString(R.string.im_friend_apply_wait_aggree);
            holder.applyButton.setTextColor(skinManager.getColor(R.color.im_title_color_white));
            holder.applyButton.setBackground(skinManager.getDrawable(R.drawable.im_round_red_bg));
            holder.applyButton.setEnabled(false);
        }
        // The label chosen by whichever branch ran is applied once here, so each state gets its
        // own text.
        holder.applyButton.setText(btnText);
        return convertView;
    }

    /**
     * Caches a row's child views in its tag so findViewById runs only on inflation; the private
     * constructor keeps creation inside the adapter.
     */
    public static class ViewHolderItem {
        public TextView name;
        public ImageView icon;
        public Button applyButton;

        private ViewHolderItem() {
        }
    }
}
