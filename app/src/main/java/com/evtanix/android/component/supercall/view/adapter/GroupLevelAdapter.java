/*
 * Builds the role list of a group screen: the owner, guests and admins, each section under a
 * header row, with an add-admin row at the end. setItems filters the members and builds the
 * visible list, using pending level changes from setGroupLevelChanged. It inserts synthetic
 * IMGroupUserItem rows whose user ids start with "head" or "foot". getItemViewType tells rows
 * apart by those ids and by level, and getView inflates a matching layout for each of the four
 * types. In edit mode the delete icon opens the swipe menu of the row through the
 * SwipeMenuListView. The footer row opens ChoiseUserFragment on the activity's fragment stack to
 * pick new admins from members at level 1 or below.
 */
package com.evtanix.android.component.supercall.view.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.ChoiseUserFragment;
import com.evtanix.android.component.supercall.model.item.IMGroupUserItem;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.view.swipe.BaseSwipListAdapter;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenuListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 角色列表适配器
 */
public class GroupLevelAdapter extends BaseSwipListAdapter {
    /**
     * Read by each PatchProxy.proxy call in this class; when the proxy reports isSupported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private FlowBaseActivity activity;
    /**
     * The rows shown by the list, synthetic header and footer rows included; set only by setItems.
     */
    private List<IMGroupUserItem> items;
    /**
     * Every member passed to setItems, in input order. openAdminChooser reads it to find
     * candidates for admin.
     */
    private List<IMGroupUserItem> allItems;

    /**
     * Pending level overrides keyed by user id. setItems reads this without a null check, so it
     * must be set before setItems.
     */
    private Map<String, Integer> groupLevelChanged;

    private boolean editMode;   // 编辑模式
    private boolean isGuest = false;    // 是否为游客

    private SwipeMenuListView swipeListView;
    private StackManager stackManager;
    private FlowBaseFragment fragment;
    private SuperCallModuleProxyInterface moduleProxy = SuperCallModuleProxy.getProxy();

    /**
     * Looks up the stack manager and host fragment for the module's theme id once.
     * openAdminChooser uses both later to open the chooser page.
     */
    public GroupLevelAdapter(FlowBaseActivity activity, boolean isGuest) {
        this.activity = activity;
        stackManager = activity.getStackManager(moduleProxy.getThemeId());
        fragment = activity.getFragment(moduleProxy.getThemeId());
        this.isGuest = isGuest;
    }

    /**
     * Builds the visible list in this order: owner header, owner, optional guest header and
     * guests, admin header and admins, then footer. A member is shown if its effective level is
     * above 1 or it is a guest. Effective level is the override in groupLevelChanged when present,
     * otherwise getLevel(). Level 3 marks the owner. The code uses owner without a null check, so
     * the input must contain a member at effective level 3.
     */
    public void setItems(List<IMGroupUserItem> allItems) {
        if (PatchProxy.proxy(new Object[]{allItems}, this, changeQuickRedirect, false, 36131, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.allItems = new ArrayList<>();
        List<IMGroupUserItem> visibleItems = new ArrayList<>();
        IMGroupUserItem owner = null;
        List<IMGroupUserItem> guestUsers = new ArrayList<>();
        int guestCount = 0;
        for (IMGroupUserItem user : allItems) {
            int level = user.getLevel();
            String userId = user.getUserId();
            // A key mapped to null counts as no override, so getLevel() is kept.
            boolean isChanged = groupLevelChanged.containsKey(userId) && groupLevelChanged.get(userId) != null;
            if (isChanged) {
                level = groupLevelChanged.get(userId);
            }
            if (level == 3) owner = user;
            if (user.isGuest()) {
                guestCount++;
                guestUsers.add(user);
            }
            // At this point visibleItems still holds the owner and guests together with admins;
            // the next steps move them into their sections.
            if (level > 1 || user.isGuest()) visibleItems.add(user);
            this.allItems.add(user);
        }
        // Moves the owner to the front. This also removes the owner if it was not already among
        // the visible members.
        visibleItems.remove(owner);
        visibleItems.add(0, owner);
        visibleItems.removeAll(guestUsers);
        // If the owner is also a guest, the removeAll above dropped it, so it is put back at the
        // front and left out of the guest block.
        if (owner.isGuest()) {
            visibleItems.add(0, owner);
            guestUsers.remove(owner);
            guestCount--;
        }
        // Guests go straight after the owner, at index 1 onward, ahead of the admins.
        visibleItems.addAll(1, guestUsers);

        // Header rows are plain items told apart only by user ids starting with "head";
        // getItemViewType maps them to type 1 and shows their nickname as the title.
        IMGroupUserItem headOwner = new IMGroupUserItem();
        headOwner.setUserid("head1");
        if (!isGuest)
            headOwner.setNikname(activity.getString(R.string.im_group_head_master));
        else
            headOwner.setNikname(activity.getString(R.string.im_group_level_host));
        visibleItems.add(0, headOwner);
        // The admin header goes after the owner header and owner, or after the guest header and
        // guests. Example: owner, 2 guests and 3 admins give head1, owner, head2, g1, g2, head3,
        // a1, a2, a3, foot. In that case headAdmin = 2 + 2 + 1 = 5.
        int headAdmin = 2;
        if (guestCount > 0) {
            IMGroupUserItem headGuest = new IMGroupUserItem();
            headGuest.setUserid("head2");
            headGuest.setNikname(activity.getString(R.string.im_role_guest));
            visibleItems.add(2, headGuest);
            // Counts the guest header plus guestCount guests from index 2, which places the admin
            // header just after the last guest.
            headAdmin = 2 + guestCount + 1;
        }
        IMGroupUserItem item = new IMGroupUserItem();
        item.setUserid("head3");
        item.setNikname(activity.getString(R.string.im_group_head_admin));
        visibleItems.add(headAdmin, item);

        // Footer id starts with "foot", so it becomes view type 2, the add-admin row.
        IMGroupUserItem footer = new IMGroupUserItem();
        footer.setUserid("foot");
        visibleItems.add(footer);
        this.items = visibleItems;
    }

    /**
     * Stores the map by reference, so later changes to it apply on the next setItems call.
     */
    public void setGroupLevelChanged(Map<String, Integer> groupLevelChanged) {
        this.groupLevelChanged = groupLevelChanged;
    }

    @Override
    public int getCount() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36132, new Class[0], Integer.TYPE);
        if (patchRedirect.isSupported) {
            return ((Integer) patchRedirect.result).intValue();
        }
        return items == null ? 0 : items.size();
    }

    @Override
    public int getViewTypeCount() {
        // One count for each value getItemViewType returns: 0 member, 1 header, 2 footer, 3 owner.
        return 4;
    }

    @Override
    public IMGroupUserItem getItem(int position) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36134, new Class[]{Integer.TYPE}, IMGroupUserItem.class);
        if (patchRedirect.isSupported) {
            return (IMGroupUserItem) patchRedirect.result;
        }
        // A position past the end gives null rather than an exception.
        if (items == null || position >= items.size())
            return null;

        return items.get(position);
    }

    @Override
    public boolean isSwipeEnabled(int position) {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36135, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchRedirect.isSupported) {
            return ((Integer) patchRedirect.result).intValue();
        }
        // Header and footer ids are checked before level, so synthetic rows never reach the level
        // test. The owner test uses getLevel(), not the override map that setItems applies.
        IMGroupUserItem item = items.get(position);
        if (item.getUserid().startsWith("head")) return 1;
        if (item.getUserid().startsWith("foot")) return 2;
        int level = item.getLevel();
        if (level == 3) return 3;
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 36136, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchRedirect.isSupported) {
            return (View) patchRedirect.result;
        }
        IMGroupUserItem item = items.get(position);
        int viewType = getItemViewType(position);
        // Members and the owner share one layout and holder. Only rows of the same view type are
        // recycled into each other, so the tag cast is valid.
        if (viewType == 0 || viewType == 3) {
            ViewHolderItem viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.im_item_group_level_item, null);
                viewHolder = new ViewHolderItem();
                viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
                viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderItem) convertView.getTag();
            }
            item.getLevel();
            viewHolder.avatarView.setImageResource(R.drawable.im_user_icon);
            String avatarImageUrl = item.getAvatar();
            // Any load still pending for this recycled ImageView is cancelled, so a late image for
            // the previous member cannot overwrite this row.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.avatarView);
            viewHolder.avatarView.setImageResource(R.drawable.im_user_icon);
            if (!TextUtils.isEmpty(avatarImageUrl) && avatarImageUrl.contains("http")) {
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                builder.showImageForEmptyUri(R.drawable.im_user_icon);
                builder.cacheInMemory(true);
                ImageLoader.getInstance().displayImage(avatarImageUrl, viewHolder.avatarView, builder.build());
            }

            viewHolder.nameView.setText(com.evtanix.ifind.tool.util.HexinUtils.getUserDisplayName(item));
            // guests other than the one at position 1 never show the delete button
            boolean hideEdit = item.isGuest() && position != 1;
            // setItems always puts the owner at position 1, so the owner shows the delete icon in
            // edit mode even when it is a guest. It shows only in edit mode, never outside it.
            viewHolder.deleteView.setVisibility(hideEdit || !editMode ? View.GONE : View.VISIBLE);
            // Tapping the row body closes the open swipe menu. setSwipeListView must therefore be
            // called before rows can be clicked.
            convertView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36138, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    swipeListView.smoothCloseMenu();
                }
            });
            // The delete icon opens the swipe menu of this row; the position captured here is the
            // position used for this bind.
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36139, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    swipeListView.smoothOpenMenu(position);
                }
            });
        } else if (viewType == 1) {
            ViewHolderHead viewHolderHead;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.im_item_group_level_head, null);
                viewHolderHead = new ViewHolderHead();
                viewHolderHead.titleView = (TextView) convertView.findViewById(R.id.tv_head_text);
                convertView.setTag(viewHolderHead);
            } else {
                viewHolderHead = (ViewHolderHead) convertView.getTag();
            }
            viewHolderHead.titleView.setText(item.getNikname());
        } else if (viewType == 2) {
            // The footer is set up only when first inflated. Recycled type 2 views can only be
            // footers, so they are returned unchanged.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.im_item_group_level_item, null);
                ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_head);
                avatar.setImageResource(R.drawable.im_gruop_add_admin);
                int dimen = (int) activity.getResources().getDimension(R.dimen.im_admin_del_size);
                ViewGroup.LayoutParams params = avatar.getLayoutParams();
                params.height = dimen;
                params.width = dimen;
                convertView.setPadding(0, HexinUtils.dpIntToPx(activity, 40), 0, HexinUtils.dpIntToPx(activity, 9));
                TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
                nameView.setText(activity.getString(R.string.im_group_add_admin));
                convertView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36140, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        openAdminChooser();
                    }
                });
            }
        }
        return convertView;
    }

    private void openAdminChooser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The chooser does nothing while in edit mode.
        if (editMode) return;

        // 打开选择管理员页面
        ArrayList<IMGroupUserItem> list = new ArrayList<>();
        // Members at level 1 or below become candidates. Pending overrides in groupLevelChanged
        // are not applied here, unlike in setItems.
        for (IMGroupUserItem user: allItems) {
            if (user.getLevel() <= 1) {
                list.add(user);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("mode", "mode_add_admin");
        bundle.putSerializable("arg_group_member", list);
        // The candidate list and a mode string are passed in the bundle; 17 is passed as given to
        // openFragment2 together with the host fragment.
        stackManager.openFragment2(fragment, new ChoiseUserFragment(), bundle, 17);
    }


    /**
     * Redraws all rows so delete icons show or hide at once.
     */
    public void setEditMode(boolean editMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(editMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36133, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Must be set before any row is clicked, since the row and delete-icon listeners call it
     * without a null check.
     */
    public void setSwipeListView(SwipeMenuListView swipeListView) {
        this.swipeListView = swipeListView;
    }

    /**
     * Holds the title view of a header row, stored in the row's tag.
     */
    public class ViewHolderHead {
        public TextView titleView;

        ViewHolderHead() {}
    }

    /**
     * Holds the views of a member or owner row, stored in the row's tag.
     */
    public class ViewHolderItem {
        public ImageView avatarView;
        public TextView nameView;
        public TextView extraView;
        public ImageView deleteView;

        ViewHolderItem() {}
    }
}
