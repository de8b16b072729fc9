/*
 * Feeds a contacts ListView with user items, which setContactData sorts on a worker thread and
 * then regroups on the main thread. groupItems places one letter header row before each run of
 * items sharing a first letter, and puts a '#' group of all other items last. It records each
 * header's position in letterIndex, and that index is pushed to the LivIndex side bar after every
 * load. The flags set before binding (selectable, singleChoice, goInfo, mode) decide what a tap
 * does: open user info or a chat, pick one user and close the page, or toggle check marks counted
 * on a confirm button. Each method first asks PatchProxy whether a redirect handles it, and
 * returns that redirected result if so.
 */
package com.evtanix.android.component.supercall.view.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.ChatFragment;
import com.evtanix.android.component.supercall.fragement.MainFragment;
import com.evtanix.android.component.supercall.fragement.UserInfoFragment;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.bottomsheet.BottomSheet;
import com.evtanix.android.component.supercall.util.bottomsheet.SheetDialog;
import com.evtanix.android.component.supercall.util.liv.LivIndex;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Conversation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Header rows are stored in the same list as contacts, as instances of T built from itemClass and
 * marked by the pinyin value "##pinyin##".
 */
public class ContactsAdapter<T extends IUserItem> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps an upper-case letter, or "#", to the list position of its header row; LinkedHashMap
     * keeps insertion order, which matches the order of the rows.
     */
    protected final LinkedHashMap<String, Integer> letterIndex = new LinkedHashMap<String, Integer>();
    FlowBaseActivity activity;
    private boolean selectable;
    private boolean singleChoice;//单选 包含选择用户 设为管理员
    private boolean goInfo;//不用单选模式 直接进入个人信息页面
    private List<T> contactItems;
    /**
     * Check state per list position in selectable mode; it is created (and emptied) only by
     * setSelectable, so selectable mode needs that call before rows are bound.
     */
    private Map<Integer, Boolean> checkedMap;
    private SuperCallModuleProxyInterface moduleProxy;
    /**
     * User ids already chosen elsewhere; matching rows are drawn checked, cannot be toggled, and
     * are never added to checkedMap, so getSelectedItems leaves them out.
     */
    private List<String> selectedIds;
    /**
     * Button whose label, color and clickability follow the selection count; it must be set before
     * any row is tapped in selectable mode.
     */
    private TextView confirmView;
    /**
     * Confirm sheet shown for a share tap, kept so dismissSheet can close it.
     */
    private SheetDialog sheetDialog;

    private String groupId;
    // 联系人列表进来时 用于区别点击头像时的行为
    private String mode;
    private String backType;//为"1"时以替换当前页面的方式打开聊天页
    /**
     * When true, setContactData shows the Loading overlay while sorting.
     */
    boolean showLoading = true;
    /**
     * Used by reflection to build header rows, so T needs a public no-argument constructor;
     * otherwise the exception is printed and that header is not added.
     */
    private Class<T> itemClass;

    /**
     * Side bar that receives the header letters after each load; it must be set before
     * setContactData finishes, because the main-thread step calls it directly.
     */
    LivIndex livIndex;

    public ContactsAdapter(FlowBaseActivity context, Class<T> clazz) {
        super();
        moduleProxy = SuperCallModuleProxy.getProxy();
        this.activity = context;
        this.itemClass = clazz;
    }

    /**
     * Builds contactItems from an already sorted list. Example: items whose first characters
     * resolve to a, a, b and one non-letter give [header a, item, item, header b, item, header #,
     * item], with letterIndex {A=0, B=3, #=5}. Sorting first keeps each letter's items together,
     * so each letter normally gets one header.
     */
    final void groupItems(List<T> friendItems) {
        // PatchProxy returns a supported result only when a redirect is installed for this method;
        // the normal body runs otherwise.
        if (PatchProxy.proxy(new Object[]{friendItems}, this, changeQuickRedirect, false, 36114, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        contactItems = new ArrayList<T>();
        // Sentinel for the previous run's character; it is neither '#' nor a letter, so the first
        // item opens a run.
        char pre = '*';
        // #的item放最后
        List<T> others = new ArrayList<T>();
        for (T item : friendItems) {
            // An empty pinyin, or a first character that HexinUtils.isAlphabetic2 rejects, is
            // grouped under '#'.
            char c = '#';
            if (!TextUtils.isEmpty(item.getPingyin())) {
                c =  item.getPingyin().charAt(0);
            }
            if (!HexinUtils.isAlphabetic2(String.valueOf(c))) {
                c = '#';
            }
            if (pre != c) {
                if (c != '#') {
                    try {
                        // A header is added only for letter runs; the '#' header is added once
                        // after the loop so that group ends up last.
                        T pinyinItem = itemClass.newInstance();
                        pinyinItem.setNikname(String.valueOf(c));
                        pinyinItem.setPingyin("##pinyin##");
                        contactItems.add(pinyinItem);
                        // Keys are upper-cased while the header text keeps c as it was; getView
                        // upper-cases it when drawn.
                        letterIndex.put(String.valueOf(c).toUpperCase(), contactItems.size() - 1);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }

                pre = c;
            }
            // pre equals c at this point, so this tests the current item's group.
            if (pre == '#') {
                others.add(item);
            } else {
                contactItems.add(item);
            }
        }
        // Non-letter items were held back so their header and rows follow every letter group; with
        // none, no '#' header or index entry is made.
        if (others.size() > 0) {
            IMFriendItem otherItem = new IMFriendItem();
            otherItem.setNikname("#");
            otherItem.setPingyin("##pinyin##");
            // The '#' header is always an IMFriendItem, not built through itemClass.
            contactItems.add((T)otherItem);
            letterIndex.put("#", contactItems.size() - 1);
            contactItems.addAll(others);
        }
    }

    /**
     * A null list is ignored and keeps the previous ids, or the empty list made by setSelectable.
     */
    public void setSelectedIds(List<String> selectedList0) {
        if (selectedList0 == null) {
            return;
        }
        selectedIds = selectedList0;
    }

    public void setSingleChoice(boolean singleChoise) {
        this.singleChoice = singleChoise;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36115, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts header rows as well as contacts; zero before any data or after
        // setContactData(null).
        return contactItems == null ? 0 : contactItems.size();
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
    public int getViewTypeCount() {
        // 有条目和分类头
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36116, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 0 marks a header row, 1 a contact row; together with getViewTypeCount of 2, the list
        // hands a recycled convertView only to rows of the same type, so the tag cast below
        // matches.
        return "##pinyin##".equals(contactItems.get(position).getPingyin()) ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 36117, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The type is read once and chooses both the layout and the holder class.
        int type = getItemViewType(position);

        final T user = contactItems.get(position);

        ViewHolderPinyin holderPinyin = null;
        ViewHolderItem holderItem = null;

        // 分类头
        if (type == 0) {
            // A new header view gets its holder stored as the tag; a recycled one reuses the tag
            // read right after.
            if (convertView == null) {
                int layout = R.layout.im_item_contact_pinyin;
                convertView = LayoutInflater.from(activity).inflate(layout, null);
                holderPinyin = new ViewHolderPinyin();

                holderPinyin.pinyinText = (TextView) convertView.findViewById(R.id.tv_contact_pinyin);
                convertView.setTag(holderPinyin);
            }
            holderPinyin = (ViewHolderPinyin) convertView.getTag();
            holderPinyin.pinyinText.setText(user.getNikname().toUpperCase());
            // 联系人
        } else if (type == 1) {
            // The selectable flag at the moment a view is inflated decides whether it has the
            // check icon; selectView stays null in the plain layout.
            if (convertView == null) {
                int layout = R.layout.im_item_contact;
                if (selectable) {
                    layout = R.layout.im_item_contact_select;
                }

                convertView = LayoutInflater.from(activity).inflate(layout, null);
                holderItem = new ViewHolderItem();

                holderItem.headView = (ImageView) convertView.findViewById(R.id.iv_contact_head);
                holderItem.nameView = (TextView) convertView.findViewById(R.id.tv_contact_username);
                if (selectable) {
                    holderItem.selectView = (ImageView) convertView.findViewById(R.id.iv_contact_select);
                }
                convertView.setTag(holderItem);
            }

            // The default icon is set before loading so a recycled view never keeps the previous
            // user's avatar.
            holderItem = (ViewHolderItem) convertView.getTag();
            // 默认头像
            holderItem.headView.setImageResource(R.drawable.im_user_icon);
            // 加载头像
            String avatar = user.getAvatar();
            holderItem.headView.setImageResource(R.drawable.im_user_icon);
            // Only a value containing "http" is handed to ImageLoader, with memory and disk
            // caching; anything else keeps the default icon.
            if (!TextUtils.isEmpty(avatar) && avatar.contains("http")) {
                final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                builder.cacheInMemory(true);
                builder.cacheOnDisk(true);
                builder.showImageForEmptyUri(R.drawable.im_user_icon);
                ImageLoader.getInstance().displayImage(
                        avatar, holderItem.headView, builder.build());
            } else {
                holderItem.headView.setImageResource(R.drawable.im_user_icon);
            }
            // 用户名
            holderItem.nameView.setText(HexinUtils.getUserDisplayName(user));

            // 点击用户，进入聊天或个人信息页面
            final String userId = user.getUserId();
            // Plain mode: the tap either opens user info or goes to a chat, depending on goInfo
            // and mode.
            if (!selectable && !singleChoice) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36122, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        StackManager stackManager = activity.getStackManager(moduleProxy.getThemeId());
                        // User info opens when goInfo is set or mode is exactly empty; a null mode
                        // falls through to the chat branches.
                        if (goInfo || "".equals(mode)) {
                            bundle.putString("group_name_from", groupId);
                            bundle.putSerializable("userinfo", user);
                            bundle.putBoolean("frome_contacts", true);
                            if (stackManager != null) {
                                stackManager.openFragment2(activity.getFragment(moduleProxy.getThemeId()), new UserInfoFragment(), bundle, 17);
                            }
                        } else {
                            // Share mode allows only friends or the signed-in user; others get a
                            // toast and nothing opens.
                            if ("mode_chat_share".equals(mode)) {
                                if(!ContactsInfo.getInstance().isFriend(userId) && !SuperCallSession.getInstance().getUserId().equals(userId)){
                                    ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_share_friend_no);
                                    return;
                                }
                                   // The chat opens only after confirmation; the sheet is kept in
                                   // sheetDialog so dismissSheet can close it.
                                   sheetDialog = BottomSheet.showConfirmSheet(activity, null, activity.getString(R.string.im_ok), activity.getString(R.string.cancel), new BottomSheet.OnSheetSelectListener() {
                                    @Override
                                    public void onSheetSelect(int position) {
                                        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 36123, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        BottomSheet.dismiss(activity);
                                          // Position 1 is the confirm choice; the selected user is
                                          // posted in a one-element list before the chat page is
                                          // opened.
                                          if (position == 1) {
                                            List<IUserItem> selectedUser = new ArrayList<>();
                                            selectedUser.add((IMFriendItem) user);
                                            EventBus.getDefault().post(new EventResult(22, 1, selectedUser));
                                            Conversation conversation = HXIMClient.get().getPersistence().generateConversation(userId, "private");
                                            bundle.putParcelable("conversation", conversation);
                                            // backType "1" replaces the current page with the
                                            // chat; any other value pops back to MainFragment and
                                            // opens the chat on top of it.
                                            if ("1".equals(backType)) {
                                                stackManager.replaceFragment(new ChatFragment().withArguments(bundle));
                                            } else {
                                                stackManager.popToAndOpen(new ChatFragment().withArguments(bundle), MainFragment.class);
                                            }
                                        }
                                    }
                                });
                                return;
                            }
                            // Default tap: open a private conversation with this user, opened over
                            // MainFragment after popping back to it.
                            bundle.putParcelable("conversation", HXIMClient.get().getPersistence().generateConversation(userId, "private"));
                            stackManager.popToAndOpen(new ChatFragment().withArguments(bundle), MainFragment.class);
                        }
                    }
                });
            } else if (!selectable && singleChoice) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36124, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The event type comes from mode: 15 for "mode_add_admin", 14 for
                        // "mode_select_user", else -1.
                        int type = -1;
                        if ("mode_add_admin".equals(mode)) {
                            type = 15;
                        } else if ("mode_select_user".equals(mode)) {
                            type = 14;
                        }
                        // The chosen user is posted first, then the current fragment is removed;
                        // removal is skipped when the manager or fragment is null.
                        EventBus.getDefault().post(new EventResult(type, 1, user));
                        FlowBaseFragment fragment = activity.getFragment(moduleProxy.getThemeId());
                        StackManager manager = activity.getStackManager(moduleProxy.getThemeId());
                        if (manager != null && fragment != null) {
                            manager.removeFragment(fragment);
                        }
                    }
                });
            } else if (selectable) {

                // A position never tapped has no entry and counts as unchecked.
                Boolean checked = checkedMap.get(position);
                int resid;
                if (null == checked) {
                    checked = new Boolean(false);
                }

                boolean isSelected = false;
                // selectedIds is non-null here because setSelectable creates it when it is
                // missing.
                for (String s_id : selectedIds) {
                    if (s_id.equals(user.getUserId())) {
                        isSelected = true;
                        break;
                    }
                }
                // Rows already chosen elsewhere return early with no listener, so a recycled view
                // carries no stale toggle.
                if (isSelected) {//存在在列表中 设置选中并且取消点击
                    holderItem.selectView.setImageResource(R.drawable.im_checked);
                    convertView.setOnClickListener(null);
                    return convertView;
                }

                if (checked) {
                    resid = R.drawable.im_checked;
                } else {
                    resid = R.drawable.im_unchecked;
                }
                holderItem.selectView.setImageResource(resid);

                // 点击用户，更新选择状态
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36125, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The state is read again at tap time, since it may have changed after the
                        // row was bound.
                        Boolean checked = checkedMap.get(position);
                        if (checked == null) {
                            checked = new Boolean(false);
                        }
                        //转发时最多选择9个
                        if ("mode_chat_forward".equals(mode) && !checked && getSelectedItems().size() == 9) {
                            ToastUtil.showToast(activity, R.string.im_chat_foward_9_tip);
                            return;
                        }
                        // When adding to a group, only current friends can be checked; the toast
                        // asks the user to add them as a friend again first.
                        if(("mode_add_user".equals(mode) || "mode_group_chat".equals(mode)) && !checked && !ContactsInfo.getInstance().isFriend(user.getUserId())){
                            ToastUtil.showToastText(activity,"请重新加为好友才能邀请其加入群聊");
                            return;
                        }
                        int resid;
                        if (checked) {
                            resid = R.drawable.im_unchecked;
                        } else {
                            resid = R.drawable.im_checked;
                        }

                        ImageView imageView = (ImageView) v.findViewById(R.id.iv_contact_select);
                        imageView.setImageResource(resid);

                        // Unchecking stores false rather than removing the entry; getSelectedItems
                        // skips false entries.
                        checkedMap.put(position, !checked);

                        // With 0 selected, the button shows the plain label, dark color, and is
                        // not clickable; with 3 selected it shows the label followed by "(3)" in
                        // the title color and can be clicked.
                        int size = getSelectedItems().size();
                        if (size == 0) {
                            confirmView.setText(R.string.im_ok);
                            confirmView.setTextColor(SkinManager.getInstance().getColor(R.color.im_text_dark_color));
                            confirmView.setClickable(false);
                        } else {
                            confirmView.setText(activity.getResources().getString(R.string.im_ok) + "(" + size + ")");
                            confirmView.setTextColor(SkinManager.getInstance().getColor(R.color.im_title_color));
                            confirmView.setClickable(true);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Closes the share confirm sheet if one has been shown; does nothing before that.
     */
    public void dismissSheet(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(sheetDialog != null){
            sheetDialog.dismiss();
        }
    }

    public String getBackType() {
        return backType;
    }

    /**
     * Returns the live map, not a copy; it is cleared at the start of each setContactData call and
     * filled by groupItems.
     */
    public Map<String, Integer> getLetterIndex() {
        return letterIndex;
    }

    /**
     * Collects the items whose checkedMap value is true. The order follows HashMap iteration, not
     * list position, and pre-selected ids are never included. The result is a new list, empty
     * before setSelectable or data.
     */
    public List<T> getSelectedItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36112, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<T> selectedItems = new ArrayList<T>();
        if (checkedMap == null || contactItems == null) {
            return selectedItems;
        }

        // Keys are positions in the current contactItems, so they refer to whatever rows sit there
        // now.
        for (Map.Entry<Integer, Boolean> entry : checkedMap.entrySet()) {
            if (entry.getValue()) {
                selectedItems.add(contactItems.get(entry.getKey()));
            }
        }

        return selectedItems;
    }

    public boolean isLoading() {
        return showLoading;
    }

    public void setBackType(String backType) {
        this.backType = backType;
    }

    public void setConfirmView(TextView view) {
        confirmView = view;
    }

    /**
     * Sorts the given list on a worker thread, then regroups it, refreshes the list and updates
     * the side bar on the main thread.
     */
    public void setContactData(final List<T> friendItems) {
        if (PatchProxy.proxy(new Object[]{friendItems}, this, changeQuickRedirect, false, 36113, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list empties the adapter at once, with no thread and no change to letterIndex or
        // the side bar.
        if (friendItems == null) {
            contactItems = friendItems;
            notifyDataSetChanged();
            return;
        }
        // The index is cleared now, while the old rows stay on screen until the new data is
        // posted.
        letterIndex.clear();
        if (showLoading) {
            Loading.show(activity);
        }

        // The thread name makes this sort identifiable in thread dumps.
        new Thread(ContactsAdapter.class.getSimpleName() + " setContactData") {
            @Override
            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36119, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Collections.sort reorders the caller's own list in place, using the order from
                // compareUserItems; groupItems depends on this order.
                synchronized (friendItems) {
                    Collections.sort(friendItems, new Comparator<IUserItem>() {
                        @Override
                        public int compare(IUserItem item1, IUserItem item2) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{item1, item2}, this, changeQuickRedirect, false, 36120, new Class[]{IUserItem.class, IUserItem.class}, Integer.TYPE);
                            if (result.isSupported) {
                                return (Integer) result.result;
                            }
                            return com.evtanix.android.component.supercall.util.HexinUtils.compareUserItems(item1, item2);
                        }
                    });

                    // Adapter data and views may be touched only on the main thread, so grouping
                    // and notifying run in a posted task.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36121, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Loading.dismiss(activity);
                            // groupItems fills letterIndex, so the letters below are read only
                            // after it returns.
                            groupItems(friendItems);
                            notifyDataSetChanged();
                            // Letters are copied in insertion order, e.g. {A=0, B=3, #=5} gives
                            // ["A","B","#"], top to bottom in the list.
                            String[] letters = new String[getLetterIndex().size()];
                            int index = 0;
                            for (Map.Entry<String, Integer> entry : getLetterIndex().entrySet()) {
                                letters[index++] = entry.getKey();
                            }

                            // The side bar gets the new letters and is redrawn.
                            livIndex.setLetters(letters);
                            livIndex.refresh();
                        }
                    });
                }
            }
        }.start();
    }

    public void setGroupId(String gid) {
        this.groupId = gid;
    }

    public void setGoInfo(boolean goInfo) {
        this.goInfo = goInfo;
    }

    //是否可选择
    public void setSelectable(boolean canSelect) {
        if (PatchProxy.proxy(new Object[]{new Byte(canSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36111, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectable = canSelect;
        // Every call discards earlier check state, so selections made before a later call are
        // lost.
        checkedMap = new HashMap<Integer, Boolean>();
        if (selectedIds == null) {
            selectedIds = new ArrayList<String>();
        }
    }

    public void setLivIndex(LivIndex livIndex) {
        this.livIndex = livIndex;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Holds the header text view; the private constructor means only this adapter creates it.
     */
    public static class ViewHolderPinyin {
        public TextView pinyinText;

        private ViewHolderPinyin() {}
    }

    /**
     * Holds the avatar, name and, in selectable layouts only, check icon views of a contact row.
     */
    public static class ViewHolderItem {
        public ImageView selectView;
        public ImageView headView;
        public TextView nameView;

        private ViewHolderItem() {}
    }
}
