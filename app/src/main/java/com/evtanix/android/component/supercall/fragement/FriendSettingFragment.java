/*
 * Shows the settings screen for one IM contact whose id comes from the "userid" fragment argument.
 * The user is resolved in one of two ways: the own account via IMUserInfo, or another contact via
 * the ContactsInfo friend list with its cache as fallback. createContentView runs initView before
 * loadUser, so every view field is set before fillUserInfo and bindListeners touch it. The
 * do-not-disturb and burn-after-reading switches send requests through RequestSdk and change the
 * cached IMFriendItem only when the status is 200. Clearing messages empties the local private
 * conversation and posts an EventBus event; the fragment stays subscribed to EventBus from
 * onCreate to onDestroy.
 */
package com.evtanix.android.component.supercall.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.im.HXIMClient2;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.bottomsheet.BottomSheet;
import com.evtanix.android.component.supercall.util.bottomsheet.SheetDialog;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.switchbutton.SwitchButton;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Conversation;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class FriendSettingFragment extends FlowBaseFragment {

    private View goInfoLayout;
    private View noticeLayout;
    private SwitchButton noticeSwitch;
    private SwitchButton burnSwitch;
    private View clearMsgLayout;
    private View reportLayout;
    private View burnLayout;

    private ImageView headImage;
    private TextView nameText;
    private TextView companyText;
    private TextView burnTipText;

    /**
     * Kept in a field so onDestroy can dismiss a sheet that is still open.
     */
    private SheetDialog sheetDialog;//提示弹窗

    /**
     * Set from the arguments even when no user item resolves, so the clear-message path still has
     * an id for its conversation.
     */
    private String userId;
    /**
     * Either the own account converted by toFriendItem or a contact entry; the switch logic runs
     * only when it is an IMFriendItem.
     */
    private IUserItem userItem;

    /**
     * Does nothing without a non-empty "userid" argument; if no user resolves, no listeners are
     * bound and the rows stay inert. It can run again on a later event, rebinding listeners over
     * the old ones.
     */
    private void loadUser() {
        Bundle bundle = getArguments();
        if (bundle != null && !TextUtils.isEmpty(SecurityBundleUtils.getString(bundle, "userid"))) {
            userId = SecurityBundleUtils.getString(bundle, "userid");
            // The own account is not in the contact lists, so it is built from IMUserInfo instead.
            if (userId != null && userId.equals(SuperCallSession.getInstance().getUserId())) {
                userItem = IMUserInfo.getInstance().toFriendItem();
            } else {
                userItem = ContactsInfo.getInstance().getFriend(userId);
                if (userItem == null) {
                    // A contact missing from the friend list falls back to the cached entry; null
                    // from both skips filling and binding.
                    userItem = ContactsInfo.getInstance().getFriendCache(userId);
                }
            }
            if (userItem != null) {
                fillUserInfo();
                bindListeners();
            }
        }
    }

    private void fillUserInfo() {
        if (userItem != null) {
            // Personal users show their nickname with a blank company line; other users show name
            // and company.
            if (HexinUtils.isPersonalUser(userItem)) {
                nameText.setText(userItem.getNikname());
                companyText.setText("");
            } else {
                nameText.setText(userItem.getName());
                companyText.setText(userItem.getCompany());
            }

            // With an empty avatar URL the image view keeps whatever it already shows.
            if (!TextUtils.isEmpty(userItem.getAvatar())) {
                ImageLoader.getInstance().displayImage(userItem.getAvatar(), headImage);
            }
        }
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // The report row is optional in the layout; a click does nothing when no module proxy is
        // registered.
        if(reportLayout != null){
            reportLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuperCallModuleProxyInterface proxyInterface = SuperCallModuleProxy.getProxy();
                    if (proxyInterface != null) {
                        proxyInterface.startService(requireContext());
                    }
                }
            });
        }

        // 查看用户信息
        goInfoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the id under the same "userid" key that loadUser reads.
                Bundle bundle = new Bundle();
                bundle.putString("userid", userId);
                pushFragmentWithArgs(new UserInfoFragment(), bundle);
            }
        });

        // 清空消息
        clearMsgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sheetDialog = BottomSheet.showColorOptionSheet(getFlowActivity(),
                        null,
                        getString(R.string.im_group_cleamsg_tip),
                        SkinManager.getInstance().getColor(R.color.im_base_color),
                        getString(R.string.tip_cancel), //取消按钮
                        new BottomSheet.OnSheetSelectListener() {
                            @Override
                            public void onSheetSelect(int pos) {
                                BottomSheet.dismiss(getFlowActivity());
                                // Only position 1 clears the history; any other selection just
                                // closes the sheet.
                                if (pos == 1) {
                                    clearMessages();
                                }
                            }
                        });
            }
        });

        // Non-friend items, such as a plain IUserItem, get no switch listeners.
        if (userItem instanceof IMFriendItem) {
            // 处理免打扰逻辑
            int noDisturb = ((IMFriendItem) userItem).getNodisturb();
            // The listener is removed first so setting the initial state does not send a request,
            // which matters when loadUser reruns on an already bound switch.
            noticeSwitch.setOnCheckedChangeListener(null);
            // A nodisturb value of 1 shows the switch on; any other value shows it off.
            noticeSwitch.setChecked(noDisturb == 1);
            noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                    // The new state is sent as 1 or 0, and the cached item changes only when the
                    // server returns 200.
                    RequestSdk.setFriendNoDisturb(userId, b ? 1 : 0, new OnRequestFinishListener() {
                        @Override
                        public void onRequestFinish(String requestDesc, Object arg1, int statusCode) {
                            if (statusCode == 200) {
                                ((IMFriendItem) userItem).setNodisturb(b ? 1 : 0);
                                ToastUtil.showToast(getActivity(),
                                        R.string.im_opera_done);
                            } else {
                                ToastUtil.showToast(IMApplication.getHxApplication(),
                                        R.string.im_opera_failed);
                            }
                        }
                    });

                }
            });

            // 处理阅后即焚逻辑
            boolean encryptIsOpen = "1".equals(((IMFriendItem) userItem).getEncrypt());
            // On the own account the burn row is hidden and the switch is forced off, whatever the
            // stored encrypt value.
            if (SuperCallSession.getInstance().getUserId().equals(userId)) {
                burnLayout.setVisibility(View.GONE);
                encryptIsOpen = false;
            }
            burnSwitch.setChecked(encryptIsOpen);
            burnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                    // Encodes the state the same way it is read above, where only "1" counts as
                    // enabled.
                    final String str = b ? "1" : "0";

                    SuperCallModuleProxyInterface proxyInterface = SuperCallModuleProxy.getProxy();
                    // The proxy is told only when burning is switched on; switching off skips this
                    // call.
                    if (b && proxyInterface != null) {
                        proxyInterface.setUserId("af_supercall_ltsz_ml");
                    }
                    // On status 200 the cached encrypt value is updated and HXIMClient2 sends the
                    // burn setting to the contact. Only switching off shows a tip toast; other
                    // failures show the generic error.
                    RequestSdk.setEncrypt(userItem.getUserId(), "private", str, new OnRequestFinishListener() {
                        @Override
                        public void onRequestFinish(String requestDesc, Object arg1, int statusCode) {
                            if (statusCode == 200) {
                                ((IMFriendItem) userItem).setEncrypt(str);
                                // 发阅后即焚的协议
                                HXIMClient2.getInstance().sendBurnSetting("private",
                                        userItem.getUserId(), b);
                                if (!b) {
                                    ToastUtil.showToast(IMApplication.getHxApplication(),
                                            R.string.im_chat_burn_msg_close_tip);
                                }
                            } else {
                                ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_opera_failed);
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * 清空本地消息
     */
    private void clearMessages() {
        // Builds the conversation handle for this user with the "private" type, the same type the
        // encrypt request uses.
        Conversation conversation = HXIMClient.get().getPersistence()
                .generateConversation(userId, "private");

        // Deletes the stored messages by conversation id on the local device only.
        conversation.getPersistence().clearMessage(getContext(), conversation.getCid());

        // Broadcasts result type 32 with the conversation's rid so other subscribers can react to
        // the cleared history.
        EventBus.getDefault().post(new EventResult(32, 1, conversation.getRid()));
        ToastUtil.showToast(getFlowActivity(),
                R.string.im_opera_clear_done);

        popTwoFragments(MainFragment.class,ChatFragment.class);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle sis) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the container.
        View rootView = inflater.inflate(R.layout.im_layout_friend_setting, null);
        // Must precede loadUser, because fillUserInfo and bindListeners dereference the views
        // found here.
        initView(rootView);
        loadUser();
        return rootView;
    }

    @Override
    public String getTitle4() {
        return getString(R.string.title_friend_set);
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    @Override
    public void initView(View container) {
        goInfoLayout = container.findViewById(R.id.fl_goinfo);
        noticeLayout = container.findViewById(R.id.fl_notice);
        noticeSwitch = (SwitchButton) container.findViewById(R.id.sb_notice);
        burnSwitch = (SwitchButton) container.findViewById(R.id.sb_burn);
        burnLayout = container.findViewById(R.id.fl_burn);
        clearMsgLayout = container.findViewById(R.id.fl_clearmsg);
        reportLayout = container.findViewById(R.id.fl_jubao);
        headImage = (ImageView) container.findViewById(R.id.iv_head);
        nameText = (TextView) container.findViewById(R.id.tv_name);
        companyText = (TextView) container.findViewById(R.id.tv_company);
        burnTipText = (TextView) container.findViewById(R.id.tv_burn_open_tip);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so reload events can arrive while the fragment
        // exists even without a view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Dismissed before the fragment is torn down so the sheet does not outlive its screen.
        if (sheetDialog != null) {
            sheetDialog.dismiss();
        }
        super.onDestroy();
        // Guarded so unregistering does nothing when the fragment was never registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 事件类型为33时重新加载用户数据
     */
    public void onEventMainThread(EventResult msg) {
        // Any other result type is ignored.
        if (msg.resultType == 33) {
            loadUser();
        }
    }
}
