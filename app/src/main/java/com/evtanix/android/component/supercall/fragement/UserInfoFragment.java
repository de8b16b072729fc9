/*
 * Shows a user's profile page and the actions available for that user. The user comes from the
 * fragment arguments, either as a full item or as an id looked up in the contacts cache or the
 * current session. The page is bound right away when that data is enough, and a server fetch then
 * replaces it with fresh details. Each bind fills the name, company and position blocks and then
 * rebuilds the buttons: chat or add friend, call, the more menu with delete friend, and the
 * nickname edit. A nickname edit returns through an EventBus event, which triggers the server
 * update.
 */
package com.evtanix.android.component.supercall.fragement;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.component.react.ImCallUtil;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.im.HXIMClient2;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.model.BaseImBean;
import com.evtanix.android.component.supercall.model.IMUserFetchBean;
import com.evtanix.android.component.supercall.model.item.IMGroupUserItem;
import com.evtanix.android.component.supercall.model.item.IMUserDetailItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.bottomsheet.BottomSheet;
import com.evtanix.android.component.supercall.util.bottomsheet.SheetDialog;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.ImageDialog;
import com.evtanix.android.component.supercall.view.RoundImageView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.msg.model.Conversation;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

public class UserInfoFragment extends FlowBaseFragment {
    /**
     * Argument keys read by readArguments; USER_INFO carries a serialized IUserItem, USER_ID a
     * plain id string.
     */
    public static final String FROM_CONTACTS = "frome_contacts";
    public static final String USER_ID = "userid";
    public static final String USER_INFO = "userinfo";
    public static final String GROUP_NAME_FROM = "group_name_from";

    /**
     * 头像的穿件
     */
    private RoundImageView avatarView;
    /**
     * 用户User id的TextView，展示用户id
     */
    private TextView userIdView;
    /**
     * 用户昵称的TextView，展示用户昵称
     */
    private TextView nicknameView;
    /**
     * 用户公司的TextView，展示用户公司
     */
    private TextView companyView;
    /**
     * 用户名称的TextView，给为昵称展示预留
     */
    private TextView nameLabel;
    /**
     * 用户岗位的TextView，展示用户
     */
    private TextView positionView;
    /**
     * 聊天按钮
     */
    private TextView sendMsgButton;
    /**
     * call按钮
     */
    private TextView callButton;

    /**
     * The title bar's right icon, found in the container rather than in this page's layout; it
     * only becomes visible when the more menu is set up.
     */
    private ImageView moreIconView;

    private View callButtonPos;
    private View sendButtonPos;

    private ImageView callIconView;

    private ImageView sendIconView;

    private ImageView nicknameEditIcon;

    /**
     * Row containers whose visibility bindUserInfo switches depending on the kind of user shown.
     */
    private View nameBlock;
    private View companyBlock;
    private View positionBlock;
    /**
     * Id of the profile owner; every request, conversation and comparison with the session user
     * uses it.
     */
    private String userId;

    /**
     * When true, chat opens by pushing on top of this page; otherwise the stack is unwound to
     * MainFragment first.
     */
    private boolean fromContacts;
    /**
     * Passed on to the add-friend page only when non-empty.
     */
    private String groupNameFrom;
    /**
     * Current data for the page; starts from the arguments or the cache and is replaced by the
     * fetched IMUserDetailItem.
     */
    private IUserItem userItem;
    /**
     * Last non-empty avatar address, shown full size when the avatar is tapped.
     */
    private String avatarUrl;
    /**
     * Pending profile fetch, kept so that a new fetch or view destruction can cancel it.
     */
    private Call infoRequest;
    private int retryCount;
    /**
     * Nickname captured when the edit icon is tapped; it stays null until then, so
     * onEventMainThread ignores nickname events that arrive earlier.
     */
    private String originalNickname;
    /**
     * Delete-friend sheet, dismissed in onDestroy if it is still open.
     */
    private SheetDialog bottomSheet;
    private int pageFlag;
    /**
     * Set once the offline or disconnected prompt has shown, so a second bind of the page does not
     * show it again.
     */
    private boolean promptShown;

    private void openAddFriend(){
        // The add-friend page receives the current user item under "user" and, if known, the group
        // it was reached from.
        Bundle bundle = new Bundle();
        bundle.putSerializable("user",userItem);
        if(!TextUtils.isEmpty(groupNameFrom)){
            bundle.putString(GROUP_NAME_FROM,groupNameFrom);
        }
        AddNewFriendSendFragment f = new AddNewFriendSendFragment();
        pushFragmentWithArgs(f,bundle);
    }

    private void clearChatHistory() {
        // The private conversation is built from the user id alone; its messages and the
        // conversation itself are removed, then an event announces the change with the
        // conversation's rid.
        Conversation conversation = HXIMClient.get().getPersistence().generateConversation(userId,"private");
        conversation.getPersistence().clearMessage(getContext(),conversation.getCid());
        conversation.getPersistence().deleteConversation(getContext(),conversation.getCid());
        EventBus.getDefault().post(new EventResult(32,1,conversation.getRid()));
    }

    /**
     * Used for the session user's own profile: the call button stays visible but greyed and inert.
     */
    private void disableCallButton(){
        callButton.setEnabled(false);
        callButton.setTextColor(SkinManager.getInstance().getColor(R.color.base_default_item_bg_pre_color));
        callIconView.setAlpha(0.5f);
    }

    private void openChat() {
        Bundle bundle = new Bundle();
        // The same private conversation key as clearChatHistory, parcelled for ChatFragment.
        Conversation conversation = HXIMClient.get().getPersistence().generateConversation(userId,"private");
        bundle.putParcelable("conversation",conversation);
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if(proxy != null){
            proxy.getDialogClass(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog listener is called with 666 in some cases; for that value the
                    // chat is not opened.
                    if (which == 666) {
                        return;
                    }
                    if(fromContacts){
                        pushFragmentWithArgs(new ChatFragment(),bundle);
                    }else {
                        // From outside the contacts list, three pages are popped down to
                        // MainFragment before the chat is pushed. The class returned by
                        // getDialogClass(null, -1) is used as the middle page to remove.
                        popThreeFragments(MainFragment.class,proxy.getDialogClass(null,-1),ChatFragment.class);
                        pushFragment(new ChatFragment().withArguments(bundle));
                    }
                }
            } , 0);
        }else {
            if(fromContacts){
                pushFragmentWithArgs(new ChatFragment(),bundle);
            }else {
                // Without a proxy, the chat replaces the stack down to MainFragment in one step
                // instead of the three-page pop.
                replaceWithClass(new ChatFragment().withArguments(bundle),MainFragment.class);
            }
        }
    }

    /**
     * Called at the end of every bind, so it can run twice per page: once with cached data and
     * once after the fetch. Listeners are simply replaced each time.
     */
    private void updateActionButtons() {
        String currentUserId = SuperCallSession.getInstance().getUserId();
        boolean isContact = ContactsInfo.getInstance().isFriend(userId);
        // Anyone who is neither a friend nor the session user gets an add-friend button in place
        // of chat.
        if(!isContact && !currentUserId.equals(userId)){
            sendIconView.setImageResource(R.drawable.info_add_friend);
            sendMsgButton.setText(R.string.im_friend_apply_go_add_new_friend);
            sendButtonPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddFriend();
                }
            });
        }else{
            sendButtonPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openChat();
                }
            });
            // The more menu (delete friend) is only offered for friends, never on one's own page.
            if(!currentUserId.equals(userId)){
                setupMoreMenu();
            }
        }
        // Calls are offered only for a friend who is not the session user, whose item is known and
        // whose isBorad flag is not "1". For example, a cached friend with isBorad "0" shows the
        // call button, while the same friend with "1" gets the call area hidden.
        if(isContact && !currentUserId.equals(userId) && userItem != null && !"1".equals(userItem.getIsBorad()) ){
            callButton.setVisibility(View.VISIBLE);
            callButtonPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                    if(proxy!=null) {
                        // The proxy is given this fixed value just before the call screen starts.
                        proxy.setUserId("af_phonecall");
                    }
                    ImCallUtil.goToCallActivity2(getFlowActivity(),userId,false,-1, CallConstantData.HXIMCallState.HXIMCallStateStartCall.ordinal());
                }
            });
        }else if(currentUserId.equals(userId)){
            disableCallButton();
        }else {
            callButtonPos.setVisibility(View.GONE);
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImageDialog(getContext(),avatarView,avatarUrl).show();
            }
        });
        // The edit page is told to answer with event type 51, which is the type onEventMainThread
        // matches.
        nicknameEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                originalNickname = nicknameView.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putInt("event_name_edit",51);
                pushFragmentWithArgs(new NameEditFragment(), bundle);
            }
        });
        // Connectivity checks run only when a proxy exists. The network check comes first, so
        // without a network the IM-connection prompt is never shown.
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if(proxy != null){
            if(!proxy.isNetworkAvailable() && !promptShown){
                promptShown = true;
                proxy.showAlertDialog(getFlowActivity(), null,  getString(R.string.no_network_avaliable), IMApplication.getStringR(R.string.im_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }else{
                if(!ConnectManager.getInstance().isConnected() && !promptShown){
                    promptShown = true;
                    proxy.showConfirmDialog(getFlowActivity(), null,  getString(R.string.no_supercall_avaliable), IMApplication.getStringR(R.string.im_connect), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A progress dialog covers the reconnect attempt and is closed on
                            // success or failure alike.
                            final Dialog dialog1 = proxy.createDialog(
                                    getFlowActivity(), -1, null);
                            dialog1.show();
                            ConnectManager.getInstance().connect(new OnIpcActionListener() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                    dialog1.dismiss();
                                }

                                @Override
                                public void onFailure(IpcExcption e) {
                                    dialog1.dismiss();
                                }
                            });
                            dialog.dismiss();
                        }
                    }, IMApplication.getStringR(R.string.tip_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * The item argument wins over the id argument. A fetch is started whenever arguments exist,
     * even if nothing could be bound yet; without arguments the page stays empty.
     */
    private void readArguments(){
        Bundle bundle = getArguments();
        if(bundle != null){
            groupNameFrom = SecurityBundleUtils.getString(bundle, GROUP_NAME_FROM);
            fromContacts = SecurityBundleUtils.getBooleanOrDefault(bundle,FROM_CONTACTS,false);
            // The serializable is read twice, once for the null and type check and once for the
            // cast.
            if(SecurityBundleUtils.getSerializable(bundle,USER_INFO) != null && SecurityBundleUtils.getSerializable(bundle,USER_INFO) instanceof IUserItem){
                userItem = (IUserItem) SecurityBundleUtils.getSerializable(bundle,USER_INFO);
                userId = userItem.getUserId();
                // Group member items are not bound yet; the page waits for the fetched details.
                if(! (userItem instanceof IMGroupUserItem)){
                    bindUserInfo();
                }
            }else if(!TextUtils.isEmpty(SecurityBundleUtils.getString(bundle,USER_ID))){
                userId = SecurityBundleUtils.getString(bundle,USER_ID);
                userItem = ContactsInfo.getInstance().getFriendCache(userId);
                if(userItem != null){
                    bindUserInfo();
                }else if(userId.equals(SuperCallSession.getInstance().getUserId())){
                    userItem = IMUserInfo.getInstance().toFriendItem();
                    bindUserInfo();
                }
            }

            fetchUserInfo();
        }
    }

    /**
     * Personal users show nickname and user name with the nickname row label. Other users show
     * real name, company and position with the name row label. The nickname edit icon is shown
     * only on the session user's personal profile.
     */
    private void bindUserInfo(){
        if(userItem == null){
            return;
        }
        if(HexinUtils.isPersonalUser(userItem)){
            nameBlock.setVisibility(View.VISIBLE);
            companyBlock.setVisibility(View.GONE);
            positionBlock.setVisibility(View.GONE);
            // The edit icon is only made visible here and hidden in the other branch, so a
            // personal profile of someone else keeps the layout's default visibility.
            if(SuperCallSession.getInstance().getUserId().equals(userId)){
                nicknameEditIcon.setVisibility(View.VISIBLE);
            }
            nicknameView.setText(userItem.getNikname());
            userIdView.setText(userItem.getUsername());
            nameLabel.setText(getString(R.string.im_regist_nikename));
        }else {
            // A detail item whose jgproperty_type is "2" hides the name and position rows and
            // shows the user's name in the company field.
            if(userItem instanceof IMUserDetailItem && "2".equals(((IMUserDetailItem)userItem).getJgproperty_type())){
                nameBlock.setVisibility(View.GONE);
                positionBlock.setVisibility(View.GONE);
                companyView.setText(userItem.getName());
            }else {
                nameBlock.setVisibility(View.VISIBLE);
                positionBlock.setVisibility(View.VISIBLE);
                companyView.setText(userItem.getCompany());
            }
            companyBlock.setVisibility(View.VISIBLE);
            nicknameEditIcon.setVisibility(View.GONE);
            nicknameView.setText(userItem.getName());
            userIdView.setText(userItem.getUsername());
            positionView.setText(userItem.getPosition());
            nameLabel.setText(getString(R.string.im_regist_name));
        }
        // An empty avatar leaves the previous image and avatarUrl untouched, so a fetched item
        // without an avatar does not wipe the cached one.
        if(!TextUtils.isEmpty(userItem.getAvatar())){
            avatarUrl = userItem.getAvatar();
            avatarView.setImageDownloadUrl(avatarUrl);
        }
        updateActionButtons();
    }

    private void setupMoreMenu() {
        // Items with isBorad "1" get no more menu, matching the rule that hides their call button.
        if(userItem != null && "1".equals(userItem.getIsBorad())){
            return;
        }
        moreIconView.setImageResource(R.drawable.im_userinfo_more);
        moreIconView.setVisibility(View.VISIBLE);
        moreIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet = BottomSheet.showColorOptionSheet(getFlowActivity(), getString(R.string.im_userinfo_del_friend_tip),
                        getString(R.string.im_userinfo_del_friend),
                        SkinManager.getInstance().getColor(R.color.im_base_color),
                        getString(R.string.tip_cancel), new BottomSheet.OnSheetSelectListener() {
                    @Override
                    public void onSheetSelect(int ok) {
                        // Only the option with value 1 deletes; any other choice just closes the
                        // sheet.
                        if(ok == 1){
                            RequestSdk.deleteFriend(userId,new OnRequestFinishListener() {
                                @Override
                                public void onRequestFinish(String path, Object data, int resultCode) {
                                    // On success the friend leaves the local contacts and the
                                    // stack is popped back to MainFragment, also removing the chat
                                    // room page when it is visible, or else the proxy's dialog
                                    // class.
                                    if(resultCode == 200){
                                        ContactsInfo.getInstance().removeFriend(userId);
                                        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
                                        if(proxy != null){
                                            Class c =  ChatSimpleRoomFragment.chatRoomVisible?ChatSimpleRoomFragment.class : proxy.getDialogClass(null,-1);
                                            popTwoFragments(MainFragment.class,c);
                                        }else{
                                            popFragment(MainFragment.class);
                                        }
                                    }
                                }
                            });
                            // Local history is cleared on a separate thread started right after
                            // the request is sent, without waiting for the server result.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    clearChatHistory();
                                }
                            },UserInfoFragment.class.getSimpleName()+"deleteHistory").start();
                        }
                        BottomSheet.dismiss(getFlowActivity());
                    }
                });
            }
        });
    }

    @Override
    public String getTitle4() {
        return getString(R.string.title_userinfo);
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    @Override
    public void initView(View view) {
        avatarView = (RoundImageView) view.findViewById(R.id.iv_head);
        userIdView = (TextView) view.findViewById(R.id.tv_userid);
        nicknameView = (TextView) view.findViewById(R.id.tv_nikname);
        companyView = (TextView) view.findViewById(R.id.tv_company);
        positionView = (TextView) view.findViewById(R.id.tv_postion);
        sendMsgButton = (TextView) view.findViewById(R.id.btn_send_msg);
        callButton = (TextView) view.findViewById(R.id.btn_call);
        nameBlock = view.findViewById(R.id.name_block);
        companyBlock = view.findViewById(R.id.company_block);
        positionBlock = view.findViewById(R.id.position_block);
        callButtonPos = view.findViewById(R.id.call_button_pos);
        sendButtonPos = view.findViewById(R.id.send_button_pos);
        nicknameEditIcon = (ImageView) view.findViewById(R.id.iv_nikname);
        nameLabel = (TextView)view.findViewById(R.id.tv_name);
        callIconView = (ImageView) view.findViewById(R.id.btn_call_icon);
        sendIconView = (ImageView)view.findViewById(R.id.btn_send_icon);
    }

    /**
     * Views are found before readArguments because binding writes into them at once. The container
     * must hold the title bar icon.
     */
    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_layout_userinfo, null);
        initView(view);
        moreIconView = (ImageView)container.findViewById(R.id.iv_titlebar_right);
        readArguments();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive the nickname result; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The sheet is dismissed before super.onDestroy; unregistering is guarded so a missing
     * registration causes no error.
     */
    @Override
    public void onDestroy() {
        if(bottomSheet != null){
            bottomSheet.dismiss();
        }
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a late response from binding views that no longer exist.
        if(infoRequest != null){
            infoRequest.cancel();
        }
    }

    /**
     * Any earlier fetch is cancelled so that only one response can rebind the page. The loading
     * overlay is closed on every result. On a 200 with an IMUserFetchBean only the first user in
     * the list is used: the contacts cache is updated from the old item to the new one, and the
     * new item becomes userItem. An empty list leaves the page as it was, and any other result
     * shows a failure toast.
     */
    private void fetchUserInfo(){
        if(infoRequest != null){
            infoRequest.cancel();
        }
        Loading.show(getActivity());
        infoRequest = RequestSdk.fetchUsersMsg(userId, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String path, Object data, int resultCode) {
                Loading.dismiss(getActivity());
                if(resultCode == 200 && data instanceof IMUserFetchBean){
                    IMUserFetchBean object = (IMUserFetchBean)data;
                    if(object.getUser_list().size() > 0){
                        IMUserDetailItem item = (IMUserDetailItem) object.getUser_list().get(0);
                        ContactsInfo.getInstance().updateContact(userItem,item);
                        userItem = item;
                        bindUserInfo();
                    }
                }else{
                    ToastUtil.showToast(getActivity(),R.string.im_opera_load_falied);
                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread. The field shows the new name at once. The server is
     * asked only if the name differs from the one captured before editing, and both IM clients
     * take it only when the reply's errno is 0. A failed request leaves the new text shown.
     */
    public void onEventMainThread(EventResult eventResult){
        if(eventResult != null && eventResult.resultType == 51 && originalNickname != null){
            final String nickname = eventResult.resultObj.toString();
            nicknameView.setText(nickname);
            if(!originalNickname.equals(nickname)){
                RequestSdk.updateNickname(nickname, new OnRequestFinishListener() {
                    @Override
                    public void onRequestFinish(String path, Object data, int resultCode) {
                        if(resultCode == 200 && data instanceof BaseImBean){
                            BaseImBean baseBean = (BaseImBean) data;
                            if(baseBean.getErrno() == 0){
                                HXIMClient.get().setUserNickname(nickname);
                                HXIMClient2.getInstance().setNickname(nickname);
                            }
                        }
                    }
                });
            }
        }
    }
}
