/*
 * Shows a group's members in alphabetical sections, with members who hold a role pulled out into a
 * block at the top. setContactData sorts the list on a worker thread and then, on the main thread,
 * has sortAndGroupItems build the row list. That list mixes member rows with header rows marked by
 * the pinyin value "##pinyin##". sortAndGroupItems also fills pinyinIndex, which maps section keys
 * to header positions. Those keys are handed to the side LivIndex as its letters. getView draws
 * header and member rows, and a tap on a member row opens either the member's info page or a
 * private chat, depending on goInfo.
 */
package com.evtanix.android.component.supercall.view.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.ChatFragment;
import com.evtanix.android.component.supercall.fragement.MainFragment;
import com.evtanix.android.component.supercall.fragement.UserInfoFragment;
import com.evtanix.android.component.supercall.model.item.IMGroupUserItem;
import com.evtanix.android.component.supercall.util.liv.LivIndex;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.swipe.BaseSwipListAdapter;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.HXIMClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupMembersAdapter extends BaseSwipListAdapter {

    private List<IMGroupUserItem> items;

    /**
     * Maps an upper-cased section key (a letter or "#") to the position of its header row. The
     * LinkedHashMap keeps the order in which headers were first added, and setContactData copies
     * that order into the side index.
     */
    protected final LinkedHashMap<String, Integer> pinyinIndex = new LinkedHashMap<>();
    /**
     * Chooses the tap action: true opens the member's info page, false opens a private chat with
     * that member.
     */
    private boolean goInfo;
    private String groupId;
    private boolean roadShow = false;//为true时显示主持人、嘉宾、管理员，为false时显示超级管理员、管理员
    FlowBaseActivity activity;
    private SuperCallModuleProxyInterface moduleProxy;
    LivIndex livIndex;

    public GroupMembersAdapter(FlowBaseActivity mContext) {
        moduleProxy = SuperCallModuleProxy.getProxy();
        this.activity = mContext;
    }

    private String getStringById(int id) {
        if (activity != null) {
            return activity.getResources().getString(id);
        }
        return "";
    }

    /**
     * Expects users already sorted, because a letter header is added only when the first character
     * changes from the previous user's, so unsorted input repeats headers. It only adds entries to
     * pinyinIndex and removes some, so the index must be cleared beforehand.
     */
    final void sortAndGroupItems(List<IMGroupUserItem> users) {
        items = new ArrayList<>();
        List<IMGroupUserItem> sharpItems = new ArrayList<>();
        // firstChar is always a letter or '#', never '*', so the first user always enters the
        // branch that starts a new section.
        char lastSortWord = '*';
        for (IMGroupUserItem imUserItem : users) {
            char firstChar;
            if (!TextUtils.isEmpty(imUserItem.getPingyin())) {
                firstChar = imUserItem.getPingyin().charAt(0);
            } else {
                firstChar = '#';
            }
            // An empty pinyin, or a first character that isAlphabetic2 rejects, puts the user in
            // the '#' section.
            if (!HexinUtils.isAlphabetic2(String.valueOf(firstChar))) {
                firstChar = '#';
            }

            if (lastSortWord != firstChar) {
                // '#' users get no header here; they are gathered and appended at the end under
                // one "#" header. For example, pinyins "1x", "ann", "bo" give [a, ann, b, bo, #,
                // 1x], with header keys A, B and #.
                if (firstChar != '#') {
                    IMGroupUserItem item = new IMGroupUserItem();
                    item.setNikname(String.valueOf(firstChar));
                    item.setPingyin("##pinyin##");
                    items.add(item);
                    // The key is upper-cased so that lowercase and uppercase first letters share
                    // one section entry.
                    pinyinIndex.put(String.valueOf(firstChar).toUpperCase(), items.size() - 1);
                }
                lastSortWord = firstChar;
            }
            if (lastSortWord == '#') {
                sharpItems.add(imUserItem);
            } else {
                items.add(imUserItem);
            }
        }
        if (sharpItems.size() > 0) {
            IMGroupUserItem item = new IMGroupUserItem();
            item.setNikname("#");
            item.setPingyin("##pinyin##");
            items.add(item);
            pinyinIndex.put("#", items.size() - 1);
            items.addAll(sharpItems);
        }

        // This second pass moves members with a role out of the letter sections into a top block
        // ordered as hosts, then guests, then managers.
        if (items.size() > 0) {
            List<IMGroupUserItem> tempItems = new ArrayList<>();
            tempItems.addAll(items);
            boolean exitHost = false, exitGuest = false, exitManager = false, exitSuperManager = false;
            List<IMGroupUserItem> hostItems = new ArrayList<>();
            List<IMGroupUserItem> guestItems = new ArrayList<>();
            List<IMGroupUserItem> managerItems = new ArrayList<>();
            List<IMGroupUserItem> goodItems = new ArrayList<>();
            List<IMGroupUserItem> badItems = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                IMGroupUserItem chatRoomMember = items.get(i);
                // Level 3 always goes to hosts, even for a guest, who is then listed only once but
                // still turns on the guest title. roadShow decides whether level 3 counts as host
                // or as super manager.
                if (chatRoomMember.getLevel() == 3) {//如果是主持人
                    hostItems.add(chatRoomMember);
                    if (!roadShow) {
                        exitSuperManager = true;
                    } else {
                        exitHost = true;
                    }
                    if (chatRoomMember.isGuest()) {
                        exitGuest = true;
                    }
                    badItems.add(chatRoomMember);//用于把已经加入主持人、嘉宾及管理员的数据移除
                } else if (chatRoomMember.getLevel() == 2 && !chatRoomMember.isGuest()) {
                    managerItems.add(chatRoomMember);
                    badItems.add(chatRoomMember);
                    exitManager = true;
                } else if (chatRoomMember.isGuest()) {
                    guestItems.add(chatRoomMember);
                    badItems.add(chatRoomMember);
                    exitGuest = true;
                }
            }

            // Removing role members can leave empty sections. For example, [a, Alice(host), b,
            // Bob] becomes [a, b, Bob], and the cleanup below then drops header a and key "A".
            tempItems.removeAll(badItems);
            badItems.clear();
            // Drops a header directly followed by another header, or a header in last place, and
            // removes its index entry. The remaining entries get their new positions once the list
            // is rebuilt below.
            for (int i = 0; i < tempItems.size(); i++) {
                if (i < tempItems.size() - 1) {
                    IMGroupUserItem item = tempItems.get(i);
                    IMGroupUserItem nextItem = tempItems.get(i + 1);
                    if ("##pinyin##".equals(item.getPingyin()) && "##pinyin##".equals(nextItem.getPingyin())) {
                        pinyinIndex.remove(item.getNikname().toUpperCase());
                        // Rows are only collected here and removed after the loop, so the indices
                        // in this loop stay valid.
                        badItems.add(item);
                    }
                } else {
                    IMGroupUserItem item = tempItems.get(i);
                    if ("##pinyin##".equals(item.getPingyin())) {
                        pinyinIndex.remove(item.getNikname().toUpperCase());
                        badItems.add(item);
                    }
                }
            }
            tempItems.removeAll(badItems);
            //依次放入主持人、嘉宾、管理员
            goodItems.addAll(hostItems);
            goodItems.addAll(guestItems);
            goodItems.addAll(managerItems);
            items.clear();
            List<String> strings = new ArrayList<>();
            String gradeDesc = "";
            // The title names only roles that are present. With roadShow false, level 3 is titled
            // super manager and guests are never named. Names are joined with "、", e.g. host and
            // guest become "host、guest".
            if (roadShow) {
                if (exitHost) {
                    strings.add(getStringById(R.string.im_group_level_host));
                }
                if (exitGuest) {
                    strings.add(getStringById(R.string.im_group_level_guest));
                }
                if (exitManager) {
                    strings.add(getStringById(R.string.im_group_level_manager));
                }
            } else {
                if (exitSuperManager) {
                    strings.add(getStringById(R.string.im_group_level_super_manager));
                }
                if (exitManager) {
                    strings.add(getStringById(R.string.im_group_level_manager));
                }
            }
            if (strings.size() > 0) {
                for (int i = 0; i < strings.size(); i++) {
                    if (i != strings.size() - 1) {
                        gradeDesc += strings.get(i) + "、";
                    } else {
                        gradeDesc += strings.get(i);
                    }
                }
            }

            // The title row reuses the header marker so it renders as a header, but it gets no
            // pinyinIndex entry.
            if (goodItems.size() > 0 && !TextUtils.isEmpty(gradeDesc)) {
                IMGroupUserItem temp = new IMGroupUserItem();
                temp.setNikname(gradeDesc);//用于显示身份分组的标题
                temp.setPingyin("##pinyin##");
                items.add(temp);
            }
            items.addAll(goodItems);
            items.addAll(tempItems);
            // offset is the number of rows placed before the letter sections, meaning the title
            // plus the role members. For example, a title and two role members give 3, so a header
            // at tempItems index 0 lands at position 3. Putting an existing key keeps its place in
            // the map's order.
            int offset = items.size() - tempItems.size();
            for (int i = 0; i < tempItems.size(); i++) {
                if ("##pinyin##".equals(tempItems.get(i).getPingyin())) {
                    pinyinIndex.put(tempItems.get(i).getNikname().toUpperCase(), offset + i);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The marker pinyin identifies header rows (type 0). items must be non-null here, which
        // holds whenever getCount is above zero.
        if ("##pinyin##".equals(items.get(position).getPingyin())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        final IMGroupUserItem user = items.get(position);
        if (itemType == 1) {
            ViewHolderItem holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.im_item_contact_with_tag, null);
                holder = new ViewHolderItem();
                holder.avatar = (ImageView) convertView.findViewById(R.id.iv_contact_head);
                holder.name = (TextView) convertView.findViewById(R.id.tv_contact_username);
                holder.tagOne = (ImageView) convertView.findViewById(R.id.iv_tag_one);
                //嘉宾标签
                holder.tagTwo = (ImageView) convertView.findViewById(R.id.iv_tag_two);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderItem) convertView.getTag();
            }
            // 资料图片
            holder.avatar.setImageResource(R.drawable.im_user_icon);
            String icon = user.getAvatar();
            // Cancelling a pending load on this recycled view stops an earlier row's image from
            // arriving late. Only values containing "http" are loaded, with memory and disk
            // caching; anything else keeps the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
            holder.avatar.setImageResource(R.drawable.im_user_icon);
            if (!TextUtils.isEmpty(icon) && icon.contains("http")) {
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                builder.cacheInMemory(true);
                builder.cacheOnDisk(true);
                builder.showImageForEmptyUri(R.drawable.im_user_icon);
                ImageLoader.getInstance().displayImage(icon, holder.avatar, builder.build());
            } else {
                holder.avatar.setImageResource(R.drawable.im_user_icon);
            }
            // 名字
            holder.name.setText(HexinUtils.getUserDisplayName(user));

            int level = user.getLevel();
            int[] tagChecks = {R.drawable.im_manager_icon, R.drawable.im_host_icon, R.drawable.im_super_manager_icon, R.drawable.im_guest_icon};
            holder.tagOne.setVisibility(View.GONE);
            holder.tagTwo.setVisibility(View.GONE);
            // Level 2 shows the manager tag on tagOne, but a level-2 guest shows only the guest
            // tag on tagTwo. Level 3 shows the host tag when roadShow is true and the super
            // manager tag otherwise.
            if (level == 2) {
                holder.tagOne.setImageResource(tagChecks[0]);
                holder.tagOne.setVisibility(View.VISIBLE);
                if (user.isGuest()) {
                    holder.tagOne.setVisibility(View.GONE);
                    holder.tagTwo.setVisibility(View.VISIBLE);
                    holder.tagTwo.setImageResource(tagChecks[3]);
                }
            } else if (level == 3) {
                if (roadShow) {
                    holder.tagOne.setImageResource(tagChecks[1]);
                    holder.tagOne.setVisibility(View.VISIBLE);
                } else {
                    holder.tagOne.setImageResource(tagChecks[2]);
                    holder.tagOne.setVisibility(View.VISIBLE);
                }
            } else if (level == 1) {
                holder.tagOne.setVisibility(View.GONE);
                holder.tagTwo.setVisibility(View.GONE);
            }
            // Every guest gets the guest tag, so a level-3 guest shows both a role tag and the
            // guest tag.
            if (user.isGuest()) {
                holder.tagTwo.setVisibility(View.VISIBLE);
                holder.tagTwo.setImageResource(tagChecks[3]);
            }//嘉宾显示
            final String hxid = user.getUserId();
            // The listener is replaced on each bind so a recycled row acts on the user it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    StackManager stackManager = activity.getStackManager(moduleProxy.getThemeId());
                    // The info page needs both goInfo and a stack manager. Otherwise the chat path
                    // runs, and without a stack manager it builds the conversation but opens
                    // nothing.
                    if (goInfo && stackManager != null) {
                        //点击跳到群联系人详情
                        bundle.putString("group_name_from", groupId);
                        bundle.putSerializable("userinfo", user);
                        stackManager.openFragment2(activity.getCurrentFragment(moduleProxy.getThemeId()), new UserInfoFragment(), bundle, 17);
                    } else {
                        //点击跳到与该联系人相对应的聊天界面
                        bundle.putParcelable("conversation", HXIMClient.get().getPersistence().generateConversation(hxid, "private"));
                        if (stackManager != null) {
                            stackManager.popToAndOpen(new ChatFragment().withArguments(bundle), MainFragment.class);
                        }
                    }

                }
            });
        } else if (itemType == 0) {
            ViewHolderPinyin holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.im_item_contact_pinyin, null);
                holder = new ViewHolderPinyin();
                holder.pinyinText = (TextView) convertView.findViewById(R.id.tv_contact_pinyin);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderPinyin) convertView.getTag();
            }
            // Header text is upper-cased, so a letter header stored as "a" shows "A"; the role
            // title goes through the same call.
            holder.pinyinText.setText(user.getNikname().toUpperCase());
        }

        return convertView;
    }

    public static class ViewHolderItem {
        public ImageView avatar;
        public TextView name;
        public ImageView tagOne;
        public ImageView tagTwo;

        private ViewHolderItem() {}
    }

    public static class ViewHolderPinyin {
        public TextView pinyinText;

        private ViewHolderPinyin() {}
    }

    public Map<String, Integer> getPinyinIndex() {
        return pinyinIndex;
    }

    /**
     * A null list clears the data and the index at once and notifies the view; otherwise sorting
     * runs off the main thread and grouping runs on it.
     */
    public void setContactData(final List<IMGroupUserItem> itemList) {
        // 更新通讯录数据
        if (itemList == null) {
            items = itemList;
            pinyinIndex.clear();
            notifyDataSetChanged();
            return;
        }
        // The index is emptied now, but items keeps its old rows until the posted step runs, so
        // the list shows old data during the sort.
        pinyinIndex.clear();
        Loading.show(activity);

        Thread t = new Thread(GroupMembersAdapter.class.getSimpleName() + " setContactData") {
            @Override
            public void run() {
                // The caller's list stays locked only while it is sorted; the posted step later
                // reads it on the main thread outside this lock.
                synchronized (itemList) {
                    Collections.sort(itemList, new Comparator<IUserItem>() {
                        @Override
                        public int compare(IUserItem lhs, IUserItem rhs) {
                            return com.evtanix.android.component.supercall.util.HexinUtils.compareUserItems(lhs, rhs);
                        }
                    });

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Loading.dismiss(activity);
                            // Grouping, notifying and index updates all run on the main thread, in
                            // that order, so the view and the side index see the same row list.
                            sortAndGroupItems(itemList);
                            notifyDataSetChanged();
                            int index = 0;
                            // Letters follow the map's insertion order, e.g. A, B, #. livIndex
                            // must have been set through setLivIndex first, or this step throws
                            // NullPointerException.
                            String[] indexStrings = new String[getPinyinIndex().size()];
                            for (Map.Entry<String, Integer> en : getPinyinIndex().entrySet()) {
                                indexStrings[index] = en.getKey();
                                index++;
                            }
                            livIndex.setLetters(indexStrings);
                            livIndex.refresh();
                        }
                    });
                }
            }
        };
        t.start();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGoInfo(boolean goInfo) {
        this.goInfo = goInfo;
    }

    public void setLivIndex(LivIndex livIndex) {
        this.livIndex = livIndex;
    }

    public void setRoadShow(boolean roadShow) {
        this.roadShow = roadShow;
    }
}
