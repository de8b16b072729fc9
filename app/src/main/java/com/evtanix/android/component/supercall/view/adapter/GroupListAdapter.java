/*
 * Shows a list of chat groups in rows, with optional header rows splitting it into two sections.
 * When manageGroup is nonzero, position 0 and position manageGroup + 1 are header rows, and the
 * list must hold header items at exactly those positions. getItemViewType, isPositionEnabled and
 * getView all read manageGroup in the same way, so they agree on which rows are headers. Each
 * group row shows an avatar, the group name, role badges chosen by level and guest flag, and a
 * road show label. Recycled rows are reset before they are filled so they keep nothing from their
 * previous group.
 */
package com.evtanix.android.component.supercall.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.fragement.GroupListFramgent;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.view.swipe.BaseSwipListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GroupListAdapter extends BaseSwipListAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_GROUP_NAME = 1;
    private List<IMGroupItem> groups;
    private FlowBaseActivity context;
    /**
     * Number of groups in the first section; zero means the list has no header rows. For example,
     * 3 puts headers at positions 0 and 4, with three groups between them.
     */
    private int manageGroup = 0;
    private String mode;

    public GroupListAdapter(FlowBaseActivity context) {
        this.context = context;
    }

    @Override
    public boolean isPositionEnabled(int position) {
        // In chat-share mode every row reports disabled, headers and groups alike.
        if ("mode_chat_share".equals(mode)) {
            return false;
        } else {
            // Header rows are disabled; any other position falls back to the base adapter's rule.
            if (manageGroup != 0) {
                if (position == 0 || position == manageGroup + 1) {
                    return false;
                }
            }
            return super.isPositionEnabled(position);
        }
    }

    /**
     * Leaves any manageGroup set earlier in place and does not notify the view, so the caller
     * refreshes.
     */
    public void setGroups(List<IMGroupItem> groups) {
        this.groups = groups;
    }

    public void setGroupsWithManageGroup(List<IMGroupItem> groups, int manageGroup) {
        this.groups = groups;
        this.manageGroup = manageGroup;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups == null ? null : groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it stays the same even when a different list is set.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (manageGroup != 0) {
            if (position == 0 || position == manageGroup + 1) {
                return TYPE_GROUP_NAME;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        if (itemType == TYPE_GROUP_NAME) {
            // Each header position must hold a CustomGroupNameIMGroupItem, or this cast throws
            // ClassCastException.
            GroupListFramgent.CustomGroupNameIMGroupItem item = (GroupListFramgent.CustomGroupNameIMGroupItem) groups.get(position);
            ViewHolderGroupName holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.im_item_contact_group, null);
                holder = new ViewHolderGroupName();
                holder.groupName = (TextView) convertView.findViewById(R.id.tv_group_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderGroupName) convertView.getTag();
            }
            holder.groupName.setText(item.getGroupName());
        } else {
            IMGroupItem item = groups.get(position);
            ViewHolderItem holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.im_item_contact, null);
                holder = new ViewHolderItem();
                holder.avatar = (ImageView) convertView.findViewById(R.id.iv_contact_head);
                holder.name = (TextView) convertView.findViewById(R.id.tv_contact_username);
                holder.identityIcon = (ImageView) convertView.findViewById(R.id.iv_identity_icon);
                holder.guestIcon = (ImageView) convertView.findViewById(R.id.iv_guest_icon);
                holder.managerIcon = (ImageView) convertView.findViewById(R.id.iv_manager_icon);
                holder.shareIcon = (ImageView) convertView.findViewById(R.id.iv_share_icon);
                holder.roadShowType = (TextView) convertView.findViewById(R.id.conversation_road_show_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderItem) convertView.getTag();
            }
            // 资料图片
            String avatar = item.getAvatar();
            // The placeholder is set first because a recycled row may still show another group's
            // image. Only values starting with "http" go to the loader, and anything else keeps
            // the placeholder.
            holder.avatar.setImageResource(R.drawable.im_group_icon);
            if (!TextUtils.isEmpty(avatar) && avatar.startsWith("http")) {
                DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.im_group_icon).cacheInMemory(true).build();
                ImageLoader.getInstance().displayImage(avatar, holder.avatar, imageOptions);
            } else {
                holder.avatar.setImageResource(R.drawable.im_group_icon);
            }

            // 群名称
            holder.name.setText(item.getGname());
            int[] tagChecks = {R.drawable.im_manager_simple_icon, R.drawable.im_host_simple_icon, R.drawable.im_guest_simple_icon};
            int level = item.getLevel();
            // All three badges are hidden first so a recycled row drops badges from its previous
            // group. Level 2 shows the manager badge, level 3 shows the host badge in
            // identityIcon, and other levels show neither.
            holder.guestIcon.setVisibility(View.GONE);
            holder.managerIcon.setVisibility(View.GONE);
            holder.identityIcon.setVisibility(View.GONE);
            if (level == 2) {
                holder.managerIcon.setImageResource(tagChecks[0]);
                holder.managerIcon.setVisibility(View.VISIBLE);
            } else if (level == 3) {
                holder.identityIcon.setImageResource(tagChecks[1]);
                holder.identityIcon.setVisibility(View.VISIBLE);
            }
            // A guest hides the manager badge and shows the guest badge, while a level-3 guest
            // keeps the host badge next to it.
            if (item.isGuest()) {
                holder.guestIcon.setImageResource(tagChecks[2]);
                holder.guestIcon.setVisibility(View.VISIBLE);
                holder.managerIcon.setVisibility(View.GONE);
            }
            //投顾类型
            if (item.getRoadShowType() == 2) {
                holder.roadShowType.setVisibility(View.VISIBLE);
            } else {
                holder.roadShowType.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public static class ViewHolderItem {
        public ImageView avatar;
        public TextView name;
        public ImageView identityIcon;
        public ImageView guestIcon;
        public ImageView managerIcon;
        public ImageView shareIcon;
        public TextView roadShowType; //投顾类型

        private ViewHolderItem() {}
    }

    public static class ViewHolderGroupName {
        public TextView groupName;

        private ViewHolderGroupName() {}
    }
}
