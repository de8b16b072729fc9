/*
 * Shows a group's members and their roles in a swipe list, and lets a permitted user change roles.
 * Role changes go into levelChanges, keyed by user id. They are sent as one JSON request when the
 * title-bar button switches from edit back to done, and are then copied onto the member items. The
 * fragment receives EventResult objects through EventBus, and postUserEvent also hands one
 * straight to onEventMainThread. Type 14 stages a new master, type 15 sends a level-2 change at
 * once, and type 16 stages a level-1 change. createContentView must read the arguments first,
 * because the adapter, the edit button and the list all depend on them.
 */
package com.evtanix.android.component.supercall.fragement;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.item.IMGroupLevelItem;
import com.evtanix.android.component.supercall.model.item.IMGroupUserItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.adapter.GroupLevelAdapter;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenu;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenuCreator;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenuItem;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenuListView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupLevelFragment extends FlowBaseFragment {
    public static final String ARG_GROUP_MEMBER = "arg_group_member";
    public static final String ARG_GROUP_ID = "arg_group_ID";

    private SwipeMenuListView listView;
    private GroupLevelAdapter adapter;
    private TextView editView;
    //群成员列表
    private List<IMGroupUserItem> members;
    private String groupId;
    //用户的权限是否允许更改群组权限
    private boolean canEdit = true;
    //判断群路演，群主文案的判断位
    private boolean isRoadShow = false;
    /**
     * Values are 1 and 3 from staged actions, or -1 for the member demoted by a master change. A
     * -1 entry is left out of the request and becomes 1 locally through Math.abs.
     */
    private Map<String, Integer> levelChanges;//记录修改过权限的 成员

    @Override
    public void initView(View view) {
        listView = (SwipeMenuListView) view.findViewById(R.id.smlv_group);
        // isRoadShow is passed here, so readArguments must run before initView for the road-show
        // wording to take effect.
        adapter = new GroupLevelAdapter(getFlowActivity(),isRoadShow);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create menu item
                SwipeMenuItem btn = new SwipeMenuItem(getActivity().getApplicationContext());
                // set item background
                btn.setBackground(
                        new ColorDrawable(SkinManager.getInstance()
                                .getColor(R.color.im_base_color)));
                btn.setWidth(HexinUtils.dip2px(getActivity(), 90));
                // View type 0 rows get the cancel-admin title and type 3 rows get the
                // cancel-master (or cancel-host) title. Any other view type gets a button with no
                // title.
                if (menu.getViewType() == 0) {
                    btn.setTitle(getString(R.string.im_group_cancel_admin));
                } else if (menu.getViewType() == 3) {
                    btn.setTitle((isRoadShow ? getString(R.string.im_group_cancel_host) : getString(R.string.im_group_cancel_master)));
                }
                btn.setTitleSize(18);
                btn.setTitleColor(SkinManager.getInstance().getColor(R.color.im_title_color_white));
                // add to menu
                menu.addMenuItem(btn);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only the first menu button is handled. Row 1 is treated as the master transfer
                // and opens the user picker, and any other row stages a level-1 change through
                // event 16.
                if (index == 0) {
                    if (position == 1) {//转让群主
                        openSelectUserPage();
                    } else {//设置/取消群管
                        postUserEvent(position);
                    }
                }
                // Returning false leaves the menu behaviour to SwipeMenuListView's default
                // handling.
                return false;
            }
        });
        listView.setAdapter(adapter);
        adapter.setSwipeListView(listView);
        listView.setDragable(false);
    }

    @Override
    public String getTitle4() {
        return getString(R.string.title_group_level);
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    private void postUserEvent(int position) {
        // This calls the handler directly instead of posting to EventBus, so the change is staged
        // synchronously and no other subscriber sees it.
        IMGroupUserItem userItem = adapter.getItem(position);
        onEventMainThread(new EventResult(16, 1, userItem));
    }

    //点击了转让群主选项
    private void openSelectUserPage() {
        ArrayList<IMGroupUserItem> items = new ArrayList<>();
        for (IMGroupUserItem user : members) {
            // Only members below level 3 are offered, so the current master is left out of the
            // candidate list.
            if (user.getLevel() < 3) {
                items.add(user);
            }
        }
        Bundle args = new Bundle();
        args.putString("mode", "mode_select_user");//选择用户转让群主
        args.putString(ARG_GROUP_ID, groupId);
        args.putSerializable(ARG_GROUP_MEMBER, items);
        pushFragmentWithArgs(new ChoiseUserFragment(), args);
    }

    private void readArguments() {
        levelChanges = new HashMap<String, Integer>();
        Bundle args = getArguments();
        if (args != null) {
            // members stays null when no arguments exist, and the later loops over members depend
            // on it being set here.
            members = (List<IMGroupUserItem>) SecurityBundleUtils.getSerializable(args, ARG_GROUP_MEMBER);
            groupId = SecurityBundleUtils.getString(args, ARG_GROUP_ID);
            //查询群组信息
            IMGroupItem group = ContactsInfo.getInstance().getGroup(groupId);
            // Editing is allowed when the group is unknown locally, when the user is not a guest,
            // or when the user's level in the group is 3.
            canEdit = group == null || !group.isGuest() || group.getLevel() == 3;

            //当前群组是否为路演群
            isRoadShow = group != null && group.isGisroadshow();
        }
    }

    private void updateAdapter() {
        // The adapter receives the same map instance, which is later changed by the event handlers
        // and by clear().
        adapter.setGroupLevelChanged(levelChanges);
        adapter.setItems(members);
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_layout_group_level, null);
        readArguments();
        initView(view);
        // container is searched for the title-bar view, so the button must exist in the container
        // passed to createContentView.
        initEditButton(container);
        updateAdapter();
        return view;
    }

    private void initEditButton(ViewGroup container) {
        // When editing is not allowed, editView stays null and no click listener is set, so
        // submitLevelChanges cannot be reached.
        if (!canEdit) return;
        editView = (TextView) container.findViewById(R.id.tv_titlebar_right);
        editView.setText(getString(R.string.im_edit));
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLevelChanges();
            }
        });
    }

    //点击编辑按钮
    private void submitLevelChanges() {
        final String editStr = getString(R.string.im_edit);
        final String doneStr = getString(R.string.im_done);
        //编辑权限
        if (editView.getText().toString().equals(editStr)) {
            adapter.setEditMode(true);
            editView.setText(doneStr);
        }

        //完成编辑
        else { //包括提交已编辑的权限
            // Finishing with nothing staged only leaves edit mode and sends no request.
            if (levelChanges.size() == 0) {
                adapter.setEditMode(false);
                editView.setText(editStr);
                return;
            }

            List<IMGroupLevelItem> list = new ArrayList<IMGroupLevelItem>();

            for (Map.Entry<String, Integer> entry : levelChanges.entrySet()) {
                // A -1 entry only demotes the old master locally. For example, the map {A:-1, B:3}
                // sends only [{B,"3"}].
                if (entry.getValue() == -1) {
                    continue;
                }
                IMGroupLevelItem item = new IMGroupLevelItem();
                item.setUserid((String) entry.getKey());
                item.setLevel(entry.getValue() + "");
                list.add(item);
            }

            String json = HexinUtils.getGson().toJson(list);
            // The button is disabled while the request is in flight so a second tap cannot send
            // the same batch again.
            editView.setClickable(false);
            Loading.show(getFlowActivity());
            RequestSdk.changeGroupMemberLevel(groupId, json, new OnRequestFinishListener() {
                @Override
                public void onRequestFinish(String url, Object tag, int state) {
                    Loading.dismiss(getFlowActivity());
                    editView.setClickable(true);
                    if (state == 200) {
                        adapter.setEditMode(false);
                        editView.setText(editStr);

                        //转让群主 特殊提示语
                        String userID = SuperCallSession.getInstance().getUserId();
                        // This is the current user's own staged level. When the user has just
                        // handed off master, the entry is -1, which is not 3, so the success toast
                        // is shown and the page is closed.
                        Integer level = levelChanges.get(userID);

                        if (level != null && level != 3) {
                            ToastUtil.showToastText(getActivity(), "转让群主成功");
                            onAfterLeftClick();
                        }
                        // The changes must be applied before clear(), because applyLevelChanges
                        // reads the map.
                        applyLevelChanges();
                        levelChanges.clear();
                    } else {
                        // On failure, edit mode and levelChanges are kept, so tapping Done again
                        // resends the same batch. The tag value is shown as the message.
                        ToastUtil.showToastText(IMApplication.getHxApplication(), tag + "");
                    }
                }
            });
        }
    }

    private void applyLevelChanges() {
        for (Map.Entry<String, Integer> entry : levelChanges.entrySet()) {
            String userId = entry.getKey();
            // Math.abs turns the -1 demotion marker into level 1. Levels 1 and 3 are kept as they
            // are.
            int level = Math.abs(entry.getValue());
            for (IMGroupUserItem item : members) {
                if (userId == null || !userId.equals(item.getUserId())) continue;
                item.setLevel(level);
                if (level == 3) {
                    // EventResult type 17 is posted once for each member who becomes level 3.
                    EventBus.getDefault().post(new EventResult(17, 0));
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the view is created, so events such as type 14 from the
        // picker reach this instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checking registration first keeps unregister from running on an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(EventResult event) {

        //选择群主
        if (event != null && event.resultType == 14) {
            IMGroupUserItem master = (IMGroupUserItem) event.resultObj;
            for (IMGroupUserItem user : members) {
                if (user.getLevel() == 3) {
                    //撤消当前的群主
                    levelChanges.put(user.getUserid(), -1);
                }
                if (user.getUserid().equals(master.getUserid())) {
                    //选中了这个用户作群主，对该用户做了特殊标记
                    levelChanges.put(user.getUserid(), 3);
                }
            }
            // Only the member list is re-sent here. The staged map reaches the adapter through the
            // reference set in updateAdapter.
            adapter.setItems(members);
            adapter.notifyDataSetChanged();
        }

        else if (event != null && event.resultType == 15) {
            // Unlike types 14 and 16, this path skips levelChanges and edit mode and sends a
            // single level-2 change right away.
            IMGroupUserItem user = (IMGroupUserItem) event.resultObj;
            for (final IMGroupUserItem item : members) {
                if (item.getUserid().equals(user.getUserid())) {
                    List<IMGroupLevelItem> list = new ArrayList<IMGroupLevelItem>();
                    IMGroupLevelItem tmp = new IMGroupLevelItem();
                    tmp.setUserid(item.getUserid());
                    tmp.setLevel("2");
                    list.add(tmp);
                    String json = HexinUtils.getGson().toJson(list);
                    RequestSdk.changeGroupMemberLevel(groupId, json, new OnRequestFinishListener() {
                        @Override
                        public void onRequestFinish(String url, Object tag, int state) {
                            if (state == 200) {
                                // The item is captured as final so the callback can update that
                                // row's level once the server accepts the change.
                                item.setLevel(2);
                                adapter.setItems(members);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showToastText(IMApplication.getHxApplication(), tag + "");
                            }
                        }
                    });
                    // The loop stops at the first matching user id, so at most one request is sent
                    // per event.
                    break;
                }
            }
        }

        else if (event != null && event.resultType == 16) {
            IMGroupUserItem user = (IMGroupUserItem) event.resultObj;
            for (IMGroupUserItem item : members) {
                if (item.getUserid().equals(user.getUserid())) {
                    // The value is only staged. It is sent when the user taps Done, and a later
                    // event for the same user overwrites it.
                    levelChanges.put(item.getUserid(), 1);
                    break;
                }
            }
            // The adapter is refreshed even when no member matched, so any earlier staged changes
            // are redrawn.
            adapter.setItems(members);
            adapter.notifyDataSetChanged();
        }
    }
}
