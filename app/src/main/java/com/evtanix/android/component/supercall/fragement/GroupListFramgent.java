/*
 * Shows the user's IM groups in a swipeable list and, on a tap, opens a chat with the group,
 * forwards to it or shares to it. Creating the view shows the cached groups at once, then replaces
 * them with a fetched list, and buildGroupList sorts each list into titled sections before the
 * adapter gets it. Opening a chat goes through openGroupChat: a roadshow group shows a loading
 * indicator, asks for the roadshow status and opens through the module proxy, and any other group
 * opens ChatFragment. The mode, back type and section count are fields these steps share, and
 * loadGroupList sets the first two from the arguments.
 */
package com.evtanix.android.component.supercall.fragement;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.LuyanRequest;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.IMGroupChatListBean;
import com.evtanix.android.component.supercall.model.IMLuyanStateBean;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.bottomsheet.BottomSheet;
import com.evtanix.android.component.supercall.util.bottomsheet.SheetDialog;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.adapter.GroupListAdapter;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenu;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenuCreator;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenuItem;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenuListView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Conversation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupListFramgent extends FlowBaseFragment {
    private SwipeMenuListView groupListView;
    private View emptyTipView;
    private GroupListAdapter groupListAdapter;
    private String mode; // 打开方式，聊天或转发
    /**
     * Kept so onDestroy can dismiss a share confirmation sheet that is still showing.
     */
    private SheetDialog sheetDialog;
    public static final String MODE_KEY = "mode";
    /**
     * Stays empty unless the arguments carry contact_back_type. The value "1" selects the branches
     * in openGroupChat and handleRoadshowResult that open the page within the current stack
     * instead of going back to MainFragment.
     */
    private String contactBackType = "";
    /**
     * Counts the groups whose level is not 1. Every buildGroupList call sets it again, and it goes
     * to the adapter with the built list; zero means the list has no header rows.
     */
    private int normalGroupCount = 0;
    /**
     * Starts true because createContentView already loads the list, so the first onResume only
     * clears the flag.
     */
    private boolean skipNextResume = true;

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater,
                                  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.im_layout_group_list, null);
        // initView must run before loadGroupList, because updateList writes to emptyTipView and to
        // the adapter that initView creates.
        initView(mView);
        //拉取完群列表之后，展示群列表
        loadGroupList();
        return mView;
    }


    @Override
    public String getTitle4() {
        return getFlowActivity().getString(R.string.title_group_list);
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }


    @Override
    public void initView(View containerView) {
        groupListView = (SwipeMenuListView) containerView.findViewById(R.id.smlv_group);
        emptyTipView = containerView.findViewById(R.id.ll_empty_tip);
        groupListAdapter = new GroupListAdapter(getFlowActivity());

        groupListView.setAdapter(groupListAdapter);

        // Each row gets a single swipe action, a grey group-settings button 90 dp wide, so the
        // menu index is always 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // set item width
                openItem.setWidth(HexinUtils.dip2px(getActivity(), 90));
                openItem.setTitle(getFlowActivity().getString(R.string.im_group_setting));
                openItem.setTitleSize(18);
                openItem.setTitleColor(SkinManager.getInstance().getColor(R.color.im_title_color_white));
                menu.addMenuItem(openItem);
            }
        };

        groupListView.setMenuCreator(creator);

        groupListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, and it opens settings for the swiped row's group.
                switch (index) {
                    case 0:
                        openGroupSetting(position);
                        break;
                }
                return false;
            }
        });

        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = groupListAdapter.getItem(position);
                if (obj != null && obj instanceof IMGroupItem) {
                    final IMGroupItem groupItem = (IMGroupItem) obj;
                    // In forward mode the group is posted on the EventBus and the stack is popped
                    // back to ChatFragment; no new chat page is created here.
                    if ("mode_chat_forward".equals(mode)) {
                        EventBus.getDefault().post(new EventResult(23, 1, groupItem));
                        popFragment(ChatFragment.class);
                    } else if ("mode_chat_share".equals(mode)) {
                        // In share mode a confirm sheet appears. Any selection dismisses it, and
                        // only index 1 opens the chat, posts the group and takes the page-closing
                        // path.
                        sheetDialog = BottomSheet.showConfirmSheet(getFlowActivity(),
                                null, getFlowActivity().getString(R.string.im_ok), getFlowActivity().getString(R.string.cancel),
                                new BottomSheet.OnSheetSelectListener() {
                                    @Override
                                    public void onSheetSelect(int index) {
                                        BottomSheet.dismiss(getFlowActivity());
                                        if (index == 1) {
                                            openGroupChat(groupItem, true,true);

                                        }
                                    }
                                });
                    } else {
                        // Any other mode, including a null mode, opens the chat at once without
                        // posting the group.
                        openGroupChat(groupItem, false,false);
                    }
                }
            }
        });
    }
    /**
     * Header placeholder rows that buildGroupList places before each section; only the section
     * name is set on them.
     */
    public class CustomGroupNameIMGroupItem  extends IMGroupItem {
        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String groupName;
    }

    @Override
    public void onDestroy() {
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes after the first one ask the module for a result. The list is reloaded only
        // when the current page is 7500, the SuperCall frame a roadshow opened by
        // handleRoadshowResult returns to.
        if(!skipNextResume){
            int key = (Integer) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(5));

            if(7500 == key){
                // 模块返回 7500 时刷新群列表
                loadGroupList();
            }
        }else{
            skipNextResume = false;
        }
    }

    /**
     *
     * @param needEventBus 是否需要将更新的群更新到EventBus
     */
    private void openGroupChat(IMGroupItem mGroupItem, boolean needEventBus,boolean needClosePage) {

        Bundle bundle = new Bundle();
        // The conversation is built from the tapped group's gid, and its rid is used to look up
        // the cached group. The cached object decides the roadshow path and is what that path
        // receives, not the tapped item.
        Conversation conversation = HXIMClient.get().getPersistence().generateConversation(mGroupItem.getGid(), "group");
        bundle.putParcelable("conversation", conversation);
        String groupId = conversation.getRid();
        IMGroupItem groupInfo = ContactsInfo.getInstance().getGroup(groupId);

        // Posted before branching, so listeners receive the group even when the roadshow path is
        // taken. The roadshow path does not post it again on its fallback.
        if (needEventBus) {
            EventBus.getDefault().post(new EventResult(23, 1, mGroupItem));
        }
        if(groupInfo != null && groupInfo.isGisroadshow()){
            showLoadingAndOpenRoadshow(groupInfo,bundle,needClosePage);
        }else{
            // With back type "1" the chat replaces the top of the current stack; otherwise
            // ChatFragment is handed to replaceWithClass with MainFragment.class.
            if("1".equals(contactBackType)){
                StackManager backStackManager = getStackManager();
                if (backStackManager != null) {
                    backStackManager.replaceFragment(new ChatFragment().withArguments(bundle));
                }
            }else{
                replaceWithClass(new ChatFragment().withArguments(bundle), MainFragment.class);
            }
        }
    }

    /**
     * 在打开动态聊天页面之前，需要在打开页面之前先请求接口，判断群日程信息
     */
    private void showLoadingAndOpenRoadshow(IMGroupItem mGroupItem,Bundle bundle,boolean needClosePage) {
        // openGroupChat only calls this with a non-null group, but the check keeps Loading.show
        // from running for a null item.
        if(mGroupItem == null){
            return;
        }
        // The loading indicator is hidden only in handleRoadshowResult, which openRoadshowChat
        // also calls at once when it skips the request. If the request never calls back, nothing
        // hides it.
        Loading.show(getActivity());
        openRoadshowChat(mGroupItem,bundle,needClosePage);
    }

    public void openRoadshowChat(final IMGroupItem item, final Bundle bundle, final boolean needClosePage) {
        final SuperCallModuleProxyInterface scmpi = SuperCallModuleProxy.getProxy();
        // Without a proxy, when this fragment is an instance of the proxy's page class for
        // (null, -1), or when the item is not a roadshow group, the result is handled at once as a
        // failure, which hides the loading indicator and opens the chat.
        if (scmpi == null ||
                scmpi.getDialogClass(null, -1).isInstance(this)
                || item == null
                || !item.isGisroadshow()){
            // An errCode of -1 can never match 200, so handleRoadshowResult goes straight to its
            // ChatFragment fallback.
            handleRoadshowResult(item, null, -1, bundle, needClosePage);
            return;
        }

        // The status is requested for the group's gid, and the listener passes the result and code
        // on unchanged.
        LuyanRequest.getRoadShowStatus(item.getGid(),new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String requestId, Object result, int errCode) {
                handleRoadshowResult(item, result, errCode, bundle,needClosePage);
            }
        }, true);
    }

    private void handleRoadshowResult(IMGroupItem item, Object result, int errCode, Bundle bundle,boolean needClosePage){
        Loading.dismiss(getFlowActivity());
        // Success needs code 200, an IMLuyanStateBean result, non-null data and a non-empty
        // roadShowNum. If any of these fails, the flow falls through to the ChatFragment fallback
        // at the end.
        if (errCode == 200 && result instanceof IMLuyanStateBean) {
            IMLuyanStateBean.StatusData data = ((IMLuyanStateBean)result).data;
            if (data != null) {
                String roadShowNum = data.roadShowNum;
                if(!TextUtils.isEmpty(roadShowNum)){
                    // The number is stored on the item because openCallUrl reads the id back
                    // through getRoadshowid.
                    item.setRoadshowid(roadShowNum);
                    // needClosePage is true only on the share path. With contact_back_type "1",
                    // the roadshow opens over this stack, so back returns to the SuperCall frame
                    // 7500. Otherwise the stack is reset to MainFragment before the roadshow opens.
                    if(needClosePage){
                        if("1".equals(contactBackType)){
                            SuperCallModuleProxy.getProxy().openCallUrl(item.getGid(), item.getRoadshowid(), item
                                    .getGname(), getFlowActivity(),false);
                        }else{
                            final StackManager stackManager = getStackManager();
                            if (stackManager != null) {
                                stackManager.replaceFragment(new MainFragment().withArguments(bundle));
                            }
                            SuperCallModuleProxy.getProxy().openCallUrl(item.getGid(), item.getRoadshowid(), item
                                    .getGname(), getFlowActivity(),false);
                        }
                    }else{
                        SuperCallModuleProxy.getProxy().openCallUrl(item.getGid(), item.getRoadshowid(), item
                                .getGname(), getFlowActivity(),false);
                    }
                    // Returning here keeps the fallback from also opening a ChatFragment after the
                    // roadshow has opened.
                    return;
                }
            }
        }
        // The fallback always uses replaceWithClass toward MainFragment, whatever contactBackType
        // or needClosePage hold.
        replaceWithClass(new ChatFragment().withArguments(bundle), MainFragment.class);
    }

    /**
     * 群设置
     */
    private void openGroupSetting(int postion) {
        // The position comes from the swipe menu. The row's item is passed as a Serializable under
        // "groupinfo" to a GroupSettingFragment pushed on top.
        Object obj = groupListAdapter.getItem(postion);
        if (obj != null && obj instanceof IMGroupItem) {
            IMGroupItem imGroupItem = (IMGroupItem) obj;
            Bundle bundle = new Bundle();
            bundle.putSerializable("groupinfo", imGroupItem);
            pushFragmentWithArgs(new GroupSettingFragment(), bundle);
        }
    }


    /**
     * 加载群列表
     */
    private void loadGroupList() {
        // The arguments are read again on every load. Without arguments, mode stays null and
        // contactBackType keeps its earlier value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = SecurityBundleUtils.getString(bundle, MODE_KEY);
            contactBackType = SecurityBundleUtils.getStringOrDefault(bundle,"contact_back_type","");
        }
        //先使用缓存中的群
        List<IMGroupItem> list = ContactsInfo.getInstance().getGroupList();
        // The cached groups are shown at once, so the list is filled before the fetch returns.
        updateList(list);

        RequestSdk.fetchGroupList(new OnRequestFinishListener() {


            @Override
            public void onRequestFinish(String requestId, Object o, int errCode) {
                // Any other result, null included, counts as a failure. A toast is shown and the
                // cached list stays on screen.
                if (o instanceof IMGroupChatListBean) {
                    IMGroupChatListBean response = (IMGroupChatListBean) o;
                    List<IMGroupItem> groupItems = response.getGroup_list();
                    // The cache is updated before display, so later ContactsInfo.getGroup lookups
                    // in openGroupChat see the fetched groups.
                    ContactsInfo.getInstance().setGroupContacts(groupItems);
                     updateList(groupItems);
                } else {
                    ToastUtil.showToast(getFlowActivity(), R.string.im_opera_load_falied);
                }
            }
        });

    }

    private void updateList(List<IMGroupItem> groupItemList) {
        // The build must come first because it recomputes normalGroupCount, which the adapter call
        // below reads.
        List<IMGroupItem> list = buildGroupList(groupItemList);
        // An empty or null result shows the empty tip; any row, header rows included, hides it.
        if (list != null && list.size() > 0) {
            emptyTipView.setVisibility(View.GONE);
        } else {
            emptyTipView.setVisibility(View.VISIBLE);
        }
        groupListAdapter.setGroupsWithManageGroup(list, normalGroupCount);

        // The current mode is passed on every update, so a reload after the arguments change keeps
        // the adapter in step.
        groupListAdapter.setMode(mode);
        groupListAdapter.notifyDataSetChanged();
    }

    /**
     * Without a stack manager the method returns and neither search button gets a listener.
     */
    private void bindSearchButtons(View root) {
        final StackManager stackManager = getStackManager();
        if (stackManager == null) {
            return;
        }

        final GroupListFramgent fragment = this;
        // Both buttons set the same proxy user id and open SearchFragment with search_type 1; they
        // differ only in the open_voice flag.
        root.findViewById(R.id.btn_search_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SuperCallModuleProxyInterface scmpi = SuperCallModuleProxy.getProxy();
                if (scmpi != null) {
                    scmpi.setUserId("af_search_supercall");
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("open_voice", false);
                bundle.putInt("search_type", 1);
                stackManager.openFragmentIfDifferent(fragment, new SearchFragment(), bundle, 17);
            }
        });

        root.findViewById(R.id.btn_search_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SuperCallModuleProxyInterface scmpi = SuperCallModuleProxy.getProxy();
                if (scmpi != null) {
                    scmpi.setUserId("af_search_supercall");
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("open_voice", true);
                bundle.putInt("search_type", 1);
                stackManager.openFragmentIfDifferent(fragment, new SearchFragment(), bundle, 17);
            }
        });
    }

    /**
     * 是否公开群
     */
    private boolean isSpecialGroup(IMGroupItem imGroupItem){
        // This is true only for a non-null item whose gtype is exactly "4"; null or empty gtype
        // gives false.
        return imGroupItem != null && !TextUtils.isEmpty(imGroupItem.getGtype()) && imGroupItem.getGtype().equals("4");

    }

    /**
     * 构建分组后的群列表
     */
    private List<IMGroupItem> buildGroupList(List<IMGroupItem> imGroupItemList) {
        Log.debug("GROUPLIST", "isPublic=" + isPublicMode());
        // The count is reset first because the field outlives each call, and the adapter must get
        // the count for this list only.
        normalGroupCount = 0;
        List<IMGroupItem> titleList = new ArrayList<>();
        List<IMGroupItem> guestType2List = new ArrayList<>();
        List<IMGroupItem> guestType1List = new ArrayList<>();
        List<IMGroupItem> otherList = new ArrayList<>();
        List<IMGroupItem> shareGroupList = new ArrayList<>();
        List<IMGroupItem> normalGroupList = new ArrayList<>();

        if (imGroupItemList != null && imGroupItemList.size() > 0) {
            for (IMGroupItem imGroupItem : imGroupItemList) {
                // With isPublicMode false, gtype "4" groups are dropped; in public mode only those
                // groups are kept. A null item is dropped either here or by the check below.
                if(isPublicMode() && !isSpecialGroup(imGroupItem) || !isPublicMode() && isSpecialGroup(imGroupItem) ){
                    //非公开群模式，剔除公开群；公开群模式，剔除非公开群
                    continue;
                }
                if (imGroupItem == null) {
                    continue;
                }
                // Example: input A (level 1), B (level 2, guest, type 2) and C (level 3, guest,
                // type 1) sort C into the type-1 list, B into the type-2 list and A into the
                // level-1 list. The count ends at 2, and the result is [manage header, C, B,
                // normal header, A].
                if(imGroupItem.getLevel() != 1 ){
                    if( imGroupItem.isGuest() && imGroupItem.getRoadShowType() == 1){
                        guestType1List.add(imGroupItem);
                    }else if( imGroupItem.isGuest() && imGroupItem.getRoadShowType() == 2){
                        guestType2List.add(imGroupItem);
                    } else {
                        otherList.add(imGroupItem);
                    }
                    normalGroupCount++;
                } else {
                    // 普通群
                    normalGroupList.add(imGroupItem);
                }
            }
            // When there are no non-level-1 groups, the level-1 groups are returned as a flat list
            // with no header rows.
            if (normalGroupCount == 0) {
                titleList.addAll(normalGroupList);
            } else {
                // Section order is guest type 1, then guest type 2, then all other non-level-1
                // groups, each in input order.
                shareGroupList.addAll(guestType1List);
                shareGroupList.addAll(guestType2List);
                shareGroupList.addAll(otherList);

                IMGroupItem imGroupItem = new CustomGroupNameIMGroupItem();
                ((CustomGroupNameIMGroupItem)imGroupItem).setGroupName(getFlowActivity().getString(R.string.im_group_manage_name));
                titleList.add(imGroupItem);
                titleList.addAll(shareGroupList);

                // The second header is added only when some level-1 group exists, so a list
                // holding only other groups has a single header.
                if (normalGroupList.size() > 0) {
                     IMGroupItem normalImGroupItem = new CustomGroupNameIMGroupItem();
                    ((CustomGroupNameIMGroupItem)normalImGroupItem).setGroupName(getFlowActivity().getString(R.string.im_group_normal_name));
                    titleList.add(normalImGroupItem);
                    titleList.addAll(normalGroupList);
                }
            }
        }

        return titleList;
    }


    /**
     * It returns false in this class, so buildGroupList drops gtype "4" groups. The method is
     * public and not final.
     */
    public boolean isPublicMode() {
        return false;
    }

}
