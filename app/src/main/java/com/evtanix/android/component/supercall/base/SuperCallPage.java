/*
 * Hosts the chat module's screens inside a FrameLayout that the host frame treats as both a page
 * component and a container for flow fragments. When the page is inflated, onPageFinishInflate
 * binds the host FlowBaseActivity, picks a first fragment from the runtime parameter map in
 * getFirstFragmentA, and starts it in container 7500 through onAttachedToWindow. parseRuntimeParam
 * can later replace that fragment. Foreground and background callbacks toggle the in-UI flag, the
 * keyboard mode and the status bar, and may show a reconnect dialog. onRemove undoes the
 * registrations made on inflate.
 */
package com.evtanix.android.component.supercall.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.AddNewFriendSendFragment;
import com.evtanix.android.component.supercall.fragement.ChatFragment;
import com.evtanix.android.component.supercall.fragement.ChatSimpleRoomFragment;
import com.evtanix.android.component.supercall.fragement.GroupSettingFragment;
import com.evtanix.android.component.supercall.fragement.MainFragment;
import com.evtanix.android.component.supercall.fragement.NameEditFragment;
import com.evtanix.android.component.supercall.fragement.RegistSuperCallFragment;
import com.evtanix.android.component.supercall.fragement.UserInfoFragment;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.android.component.supercall.im.NewMessageCenter;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.share.ShareProxy;
import com.evtanix.android.component.supercall.view.item.chat.SupercallShareJumpBackHelper;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Conversation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 超级电话页面
 */
public class SuperCallPage extends FrameLayout implements ComponentContainer, Component, StackManager.IOpenFragmentListener {
    /**
     * Robust redirect hook shared by every method below: each method first asks PatchProxy.proxy
     * with its own index, and when the result reports isSupported, that result replaces the normal
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key in the runtime HashMap whose value selects which first fragment getFirstFragmentA
     * builds. The same key is also written into the fragment bundles to pass the chosen mode on.
     */
    public static final String GO_SUPERCALL_TYPE = "go_type";

    /**
     * Accepted values for GO_SUPERCALL_TYPE. TYPE_GO_TO_GROUP_INFO and TYPE_GO_TO_GROUP_SETTING
     * hold the same string, so either one reaches the group-settings branch.
     */
    public static final String TYPE_GO_TO_CHATROOM = "type_go_to_chatroom";
    public static final String TYPE_GO_TO_ACTIVE = "type_go_to_active";
    public static final String TYPE_GO_TO_ADD_FRIEND = "type_go_to_add_friend";
    public static final String TYPE_GO_TO_GROUP = "type_go_to_group";
    public static final String TYPE_GO_TO_CHAT = "type_go_to_chat";
    public static final String TYPE_GO_TO_NICKNAME_EDIT = "type_go_to_nickname_edit";
    public static final String TYPE_GO_TO_GROUP_INFO = "type_go_to_group_setting";
    public static final String TYPE_GO_TO_USER_INFO = "type_go_to_user_info";
    public static final String TYPE_GO_TO_CONTACT_SEARCH = "type_go_to_contact_search";
    public static final String TYPE_GO_TO_SEND_ADD_FRIEND = "type_go_to_send_add_friend";
    public static final String TYPE_SHARE_IMG = "type_share_img";
    public static final String TYPE_GO_TO_MY_LUYAN = "type_go_to_my_luyan";

    /**
     * Further keys read from the runtime HashMap. GO_SUPERCALL_TYPE_URL and GO_SUPERCALL_TYPE_IMG
     * are also compared against the type value itself to pick the share branches.
     */
    public static final String GO_SUPERCALL_TYPE_GROUP_ID = "go_type_group_id";
    public static final String GO_SUPERCALL_TYPE_GROUP_TYPE = "go_type_group_type";
    public static final String GO_SUPERCALL_TYPE_USER_ID = "go_type_user_id";
    public static final String GO_SUPERCALL_TYPE_ADD_FRIEND = "go_type_add_friend";
    public static final String GO_SUPERCALL_TYPE_URL = "go_type_url";
    public static final String GO_SUPERCALL_TYPE_IMG = "go_type_img";
    public static final String TYPE_GO_TO_GROUP_SETTING = "type_go_to_group_setting";

    public static final String CHAT = "chat";
    public static final String TYPE_SHARE_URL = "type_share_url";

    /**
     * Key and values for the open mode. Only OPEN_MODE_MAIN_FRAGMENT is checked, and only in the
     * user-info branch, where it wraps the request in MainFragment instead of UserInfoFragment.
     */
    public static final String GO_SUPERCALL_TYPE_OPEN_MODE = "got_type_open_mode";
    public static final String OPEN_MODE_MAIN_FRAGMENT = "open_mode_main_fragment";
    public static final String OPEN_MODE_FIRST = "open_mode_first";

    private LayoutInflater layoutInflater;
    /**
     * Built lazily by showReconnectDialog and reused afterwards, so the dialog is created at most
     * once for each page instance.
     */
    private Dialog kickDialog = null;
    /**
     * Returned by getResources only while a skin is loaded and has a package. Otherwise the view's
     * normal resources are used.
     */
    private Resources skinResources;
    /**
     * Set in onPageFinishInflate. getRootViewHeight reads it, so that method must not be called
     * before inflation finishes.
     */
    private View flowFrame;
    /**
     * Makes the fragment start in onAttachedToWindow run once. It is cleared only after activity
     * is known, so an attach before onPageFinishInflate leaves it true.
     */
    private boolean firstAttach = true;
    /**
     * Host activity, taken from getContext in onPageFinishInflate. Most callbacks dereference it
     * without a null check, so they rely on inflation having run first.
     */
    private FlowBaseActivity activity;
    /**
     * Fragment currently shown at the root of container 7500. It is replaced by parseRuntimeParam
     * and closed by onRemove, onInnerBack and the exit button of the kick dialog.
     */
    private FlowBaseFragment currentFragment;
    /**
     * Last parameter given to parseRuntimeParam. getFirstFragmentA reads it, and while it is null
     * the default routing applies.
     */
    private EQParam runtimeParam;

    public SuperCallPage(@NonNull Context context) {
        super(context);
    }

    public SuperCallPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperCallPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same view id that onPageFinishInflate looks up for flowFrame, so fragments go into this
     * page's own frame.
     */
    public int generateContainerFragmentId() {
        return R.id.base_default_flow_frame;
    }

    /**
     * 设置软键盘的模式
     *
     * @param isResize true：键盘不遮挡页面
     *                 false：键盘遮挡页面
     */
    private void setSoftInputResize(boolean isResize) {
        // The boolean is boxed as a byte for the redirect hook. For example, true is passed as
        // (byte) 1 along with the Boolean.TYPE signature.
        if (PatchProxy.proxy(new Object[]{new Byte(isResize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33910, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // true selects SOFT_INPUT_ADJUST_RESIZE, so the window shrinks above the keyboard. false
        // selects SOFT_INPUT_ADJUST_PAN, so the window is panned instead.
        int softInputMode = (isResize) ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        // The page's context is expected to be an Activity. The mode is applied to that activity's
        // whole window, not only to this view.
        Activity activity = (Activity) getContext();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(softInputMode);
        }
    }

    public FlowBaseFragment getFirstFragmentA() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33909, new Class[0], FlowBaseFragment.class);
        if (proxy.isSupported) {
            return (FlowBaseFragment) proxy.result;
        }
        String type = null;
        String openMode = null;
        HashMap hashMap = null;
        // The map is read only when the parameter has value type 224 and holds a HashMap. In any
        // other case type stays null, which leads to the default MainFragment or the registration
        // fallback.
        if (this.runtimeParam == null || this.runtimeParam.getValueType() != 224 || !(this.runtimeParam.getValue() instanceof HashMap)) {
            type = null;
            openMode = null;
            hashMap = null;
        } else {
            hashMap = (HashMap) this.runtimeParam.getValue();
            if (hashMap.get(GO_SUPERCALL_TYPE) != null) {
                type = getMapString(hashMap, GO_SUPERCALL_TYPE);
            }
            if (hashMap.get(GO_SUPERCALL_TYPE_OPEN_MODE) != null) {
                openMode = getMapString(hashMap, GO_SUPERCALL_TYPE_OPEN_MODE);
            }
        }
        // All typed routing needs a ready session. When the session is not ready, the code falls
        // through to the review check at the end of the method.
        if (SuperCallSession.getInstance().isReady()) {
            // A group id is required here. With an empty id, the branch returns nothing and
            // control drops to the review check after the ready block.
            if (TYPE_GO_TO_CHATROOM.equals(type)) {
                String mapString = getMapString(hashMap, GO_SUPERCALL_TYPE_GROUP_ID);
                if (!TextUtils.isEmpty(mapString)) {
                    Conversation generateConversation = HXIMClient.get().getPersistence().generateConversation(mapString, "group");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("conversation", generateConversation);
                    // Marks the room fragment as the only screen, via finishActivity, and passes
                    // the group type string through as gtype.
                    bundle.putBoolean("finishActivity", true);
                    bundle.putString("gtype", getMapString(hashMap, GO_SUPERCALL_TYPE_GROUP_TYPE));
                    ChatSimpleRoomFragment chatSimpleRoomFragment = new ChatSimpleRoomFragment();
                    chatSimpleRoomFragment.withArguments(bundle);
                    return chatSimpleRoomFragment;
                }
            } else if (TYPE_GO_TO_CHAT.equals(type)) {
                // No emptiness check is made here. An absent user id gives "", and a private
                // conversation is still generated for it.
                String mapString2 = getMapString(hashMap, GO_SUPERCALL_TYPE_USER_ID);
                Conversation generateConversation2 = HXIMClient.get().getPersistence().generateConversation(mapString2, "private");
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("conversation", generateConversation2);
                ChatFragment chatFragment = new ChatFragment();
                chatFragment.withArguments(bundle2);
                return chatFragment;
            } else if (TYPE_GO_TO_ADD_FRIEND.equals(type)) {
                // A friend request needs an IUserItem under the user key. Without one, control
                // falls through to the review check.
                if (hashMap.get("user") instanceof IUserItem) {
                    IUserItem iUserItem = (IUserItem) hashMap.get("user");
                    String mapString3 = getMapString(hashMap, "send_msg");
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("user", iUserItem);
                    bundle3.putSerializable("send_msg", mapString3);
                    // need_remove_pages is copied only when it is an int array. Any other value
                    // type is caught, printed and left out of the bundle.
                    if (hashMap.containsKey("need_remove_pages")) {
                        try {
                            bundle3.putIntArray("need_remove_pages", (int[]) hashMap.get("need_remove_pages"));
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    AddNewFriendSendFragment addNewFriendSendFragment = new AddNewFriendSendFragment();
                    addNewFriendSendFragment.withArguments(bundle3);
                    return addNewFriendSendFragment;
                }
            } else if ("type_go_to_active".equals(type)) {
                // The same AddNewFriendSendFragment is reused for activation. It is given both the
                // active type and the add-friend marker, so it can tell this path apart from a
                // plain friend request.
                if (hashMap.get("user") != null && (hashMap.get("user") instanceof IUserItem)) {
                    IUserItem iUserItem2 = (IUserItem) hashMap.get("user");
                    Bundle bundle4 = new Bundle();
                    bundle4.putSerializable("user", iUserItem2);
                    bundle4.putString(GO_SUPERCALL_TYPE, "type_go_to_active");
                    bundle4.putString(GO_SUPERCALL_TYPE_ADD_FRIEND, TYPE_GO_TO_ADD_FRIEND);
                    AddNewFriendSendFragment addNewFriendSendFragment2 = new AddNewFriendSendFragment();
                    addNewFriendSendFragment2.withArguments(bundle4);
                    return addNewFriendSendFragment2;
                }
            } else if ("type_go_to_group".equals(type)) {
                // Unlike the chatroom branch, this reads the id with a direct cast instead of
                // getMapString. The conversation then opens in ChatFragment without a gtype.
                String groupId = (String) hashMap.get(GO_SUPERCALL_TYPE_GROUP_ID);
                if (!TextUtils.isEmpty(groupId)) {
                    Conversation generateConversation3 = HXIMClient.get().getPersistence().generateConversation(groupId, "group");
                    Bundle bundle5 = new Bundle();
                    bundle5.putParcelable("conversation", generateConversation3);
                    bundle5.putBoolean("finishActivity", true);
                    ChatFragment chatFragment2 = new ChatFragment();
                    chatFragment2.withArguments(bundle5);
                    return chatFragment2;
                }
            } else if (TYPE_GO_TO_NICKNAME_EDIT.equals(type)) {
                NameEditFragment nameEditFragment = new NameEditFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putInt("event_name_edit", 52);
                nameEditFragment.withArguments(bundle6);
                return nameEditFragment;
            } else if (TYPE_GO_TO_GROUP_SETTING.equals(type)) {
                GroupSettingFragment groupSettingFragment = new GroupSettingFragment();
                Bundle bundle7 = new Bundle();
                Object groupInfo = hashMap.get("groupinfo");
                IMGroupItem iMGroupItem = (groupInfo == null || !(groupInfo instanceof IMGroupItem)) ? null : (IMGroupItem) groupInfo;
                // A missing or mistyped groupinfo returns null. parseRuntimeParam treats null as
                // having no fragment to start.
                if (iMGroupItem == null) {
                    return null;
                }
                bundle7.putSerializable("groupinfo", iMGroupItem);
                groupSettingFragment.withArguments(bundle7);
                return groupSettingFragment;
            } else if (TYPE_GO_TO_USER_INFO.equals(type)) {
                String mapString4 = getMapString(hashMap, "userid");
                Bundle bundle8 = new Bundle();
                bundle8.putString("userid", mapString4);
                // In main-fragment mode, MainFragment receives the user id plus the user-info
                // type. Otherwise UserInfoFragment is opened directly.
                if (OPEN_MODE_MAIN_FRAGMENT.equals(openMode)) {
                    MainFragment mainFragment = new MainFragment();
                    bundle8.putString(GO_SUPERCALL_TYPE, TYPE_GO_TO_USER_INFO);
                    mainFragment.withArguments(bundle8);
                    return mainFragment;
                }
                UserInfoFragment userInfoFragment = new UserInfoFragment();
                userInfoFragment.withArguments(bundle8);
                return userInfoFragment;
            } else {
                // Fallback for every other type, including null. The result is a MainFragment,
                // with share or sub-page arguments attached when the type matches one of the three
                // cases below.
                MainFragment mainFragment2 = new MainFragment();
                if (GO_SUPERCALL_TYPE_URL.equals(type)) {
                    Bundle bundle9 = new Bundle();
                    bundle9.putString(GO_SUPERCALL_TYPE, TYPE_SHARE_URL);
                    bundle9.putString("url", getMapString(hashMap, "url"));
                    bundle9.putString("title", getMapString(hashMap, "title"));
                    bundle9.putString("content", getMapString(hashMap, "content"));
                    bundle9.putString("iconUrl", getMapString(hashMap, "iconUrl"));
                    bundle9.putString("type", getMapString(hashMap, "type"));
                    bundle9.putString("ext", getMapString(hashMap, "ext"));
                    String backType = getMapString(hashMap, "backType");
                    bundle9.putString("backType", backType);
                    // A backType of "1" skips MainFragment. The share fragment is then prepared on
                    // the current top activity, which must be a FlowBaseActivity.
                    if ("1".equals(backType)) {
                        return ShareProxy.getInstance().prepareShareFragment((FlowBaseActivity) SuperCallModuleProxy.getProxy().getTopActivity(), bundle9);
                    }
                    mainFragment2.withArguments(bundle9);
                } else if (GO_SUPERCALL_TYPE_IMG.equals(type)) {
                    Bundle bundle10 = new Bundle();
                    bundle10.putString(GO_SUPERCALL_TYPE, TYPE_SHARE_IMG);
                    bundle10.putString("image", getMapString(hashMap, "image"));
                    mainFragment2.withArguments(bundle10);
                } else if (TYPE_GO_TO_MY_LUYAN.equals(type)) {
                    Bundle bundle11 = new Bundle();
                    bundle11.putString(GO_SUPERCALL_TYPE, type);
                    // The integer 2 is stored under the group-id key for this sub-page.
                    bundle11.putInt("go_type_group_id", 2);
                    mainFragment2.withArguments(bundle11);
                }
                return mainFragment2;
            }
        }
        // Reached when the session is not ready, or when a typed branch found no usable data. If
        // review is "0" and the request was an activation or a chatroom, the user is sent to
        // registration.
        if ("0".equals(SuperCallSession.getInstance().getReview()) && ("type_go_to_active".equals(type) || TYPE_GO_TO_CHATROOM.equals(type))) {
            Bundle bundle12 = new Bundle();
            bundle12.putString(GO_SUPERCALL_TYPE, "type_go_to_active");
            return new RegistSuperCallFragment().withArguments(bundle12);
        }
        return new MainFragment();
    }

    private String getMapString(HashMap hashMap, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hashMap, key}, this, changeQuickRedirect, false, 33911, new Class[]{HashMap.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns "" for a null map or a missing key, so callers can use TextUtils.isEmpty or
        // equals without null checks. A present value is cast to String.
        return (hashMap == null || hashMap.get(key) == null) ? "" : (String) hashMap.get(key);
    }

    @Override
    public Resources getResources() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33912, new Class[0], Resources.class);
        if (proxy.isSupported) {
            return (Resources) proxy.result;
        }
        // Falls back to the view's own resources unless all three hold: skinResources is set, a
        // skin is loaded, and the skin package exists.
        if (this.skinResources == null || !SkinManager.getInstance().isSkinLoaded() || SkinManager.getInstance().getSkinPackage() == null) {
            return super.getResources();
        }
        return this.skinResources;
    }

    public int getRootViewHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33913, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.flowFrame.getHeight();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33906, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        // The page supplies no title bar of its own. The host is told to hide it.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public void onAttachedToWindow() {
        // This runs twice: onPageFinishInflate calls it directly, and the system calls it again on
        // real attachment. firstAttach lets only the first call with a known activity start the
        // fragment.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Before onPageFinishInflate, activity is null. The method returns here without clearing
        // firstAttach, so a later call can still do the start.
        if (!this.firstAttach || this.activity == null) {
            return;
        }
        this.firstAttach = false;
        boolean noFragment = false;
        if (this.currentFragment == null) {
            noFragment = true;
        } else if (this.currentFragment.getArguments() == null) {
            // Without its own arguments, the fragment receives the activity intent's extras.
            this.currentFragment.withArguments(SecurityIntentUtils.getExtras(this.activity.getIntent()));
        }
        if (!noFragment) {
            this.activity.registerContainer(7500);
            // The fragment is started in container 7500 with this page as listener, so
            // openFragment is consulted for what it opens.
            this.activity.startFragment(this.currentFragment, 7500, -1, true, this);
        }
        // The container is refreshed even when no fragment could be built.
        this.activity.refreshContainer();
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the in-UI flag and switches the keyboard to pan mode, undoing what the foreground
        // call set.
        ConnectManager.getInstance().setInSuperCallUI(false);
        setSoftInputResize(false);
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order here matters: the in-UI flag and visibility are set first, then the status
        // bar, time sync, listener refresh and SDK setup. The container is re-registered, the
        // float window gets the activity, and the keyboard switches to resize mode.
        ConnectManager.getInstance().setInSuperCallUI(true);
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null) {
            proxy.setVisible(true);
        }
        updateTitleBarVisibility(true);
        syncServerTime();
        NewMessageCenter.getInstance().refreshAllListeners(true);
        // The result is not kept. The call only ensures the call SDK instance exists for this
        // activity.
        ImCallSdk.getInstance(this.activity);
        this.activity.registerContainer(7500);
        PhoneFloatInstance.getInstance().setActivity(this.activity);
        setSoftInputResize(true);
        // Only for a logged-in user, floating is disabled and the reconnect check runs.
        // showReconnectDialog shows the dialog only when reconnecting is not allowed.
        if (proxy != null && proxy.isLogin()) {
            proxy.setFloatingEnabled(false);
            showReconnectDialog();
        }
    }

    /**
     * Empty handler. It gives EventBus a method to register against in onPageFinishInflate.
     */
    public void onEventMainThread(EventResult eventResult) {
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes focus when the page comes to the front, so key events reach this view.
        requestFocus();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Undoes the true set in onPageFinishInflate, so the share jump-back helper sees the page
        // as gone.
        SupercallShareJumpBackHelper.jumpHandled = false;
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null) {
            proxy.setVisible(false);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.currentFragment != null && this.currentFragment.getStackManager() != null) {
            // setRemoveSelf(false) is set before closeSelf. The fragment is then closed through
            // its stack manager when the page is removed.
            this.currentFragment.getStackManager().setRemoveSelf(false);
            this.currentFragment.closeSelf();
        }
        // Releases container 7500, which onPageFinishInflate and later calls registered. A new
        // listener refresh follows.
        this.activity.unregisterContainer(7500);
        NewMessageCenter.getInstance().refreshAllListeners(true);
    }

    @Override
    public boolean onInnerBack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33914, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns true only when the fragment is attached to a flow activity but has no stack
        // manager. When a stack manager exists, the fragment is closed and false is returned. With
        // no fragment or no flow activity, false is returned.
        boolean result = false;
        if (this.currentFragment != null && this.currentFragment.getFlowActivity() != null) {
            if (this.currentFragment.getStackManager() != null) {
                this.currentFragment.getStackManager().setRemoveSelf(false);
                this.currentFragment.closeSelf();
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        // eQParam must be non-null, because getExtraValue is called on it below without a check.
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 33899, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        this.runtimeParam = eQParam;
        boolean noFragment = false;
        // Rebuilds the root fragment from the new parameter. A null result means the container is
        // only refreshed.
        this.currentFragment = getFirstFragmentA();
        if (this.currentFragment == null) {
            noFragment = true;
        } else if (this.currentFragment.getArguments() == null) {
            this.currentFragment.withArguments(SecurityIntentUtils.getExtras(this.activity.getIntent()));
        }
        Object extraValue = eQParam.getExtraValue("configChange");
        // A Boolean true under configChange keeps the existing fragment running, so no new start
        // is made. Any other value, or a missing one, counts as false.
        boolean booleanValue = extraValue instanceof Boolean ? ((Boolean) extraValue).booleanValue() : false;
        if (!noFragment && !booleanValue) {
            this.activity.registerContainer(7500);
            this.activity.startFragment(this.currentFragment, 7500, -1, true, this);
        }
        this.activity.refreshContainer();
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks the page as open for the share jump-back helper. onRemove resets the flag.
        SupercallShareJumpBackHelper.jumpHandled = true;
        this.activity = (FlowBaseActivity) getContext();
        this.flowFrame = findViewById(R.id.base_default_flow_frame);
        this.activity.registerContainer(7500);
        // The first fragment is chosen from runtimeParam, which is usually still null here, so
        // MainFragment or the registration fallback is used. parseRuntimeParam may replace it
        // later.
        this.currentFragment = getFirstFragmentA();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Called directly so the first fragment starts now, without waiting for the window
        // attachment. firstAttach keeps the later system call from starting it twice.
        onAttachedToWindow();
    }

    @Override
    public boolean openFragment(Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 33916, new Class[]{Fragment.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only ChatFragment is checked. Its conversation's rtype, or "" when there is no
        // conversation, is looked up in the chat function switch, and that switch decides the
        // return value. Every other fragment returns false.
        if (fragment instanceof ChatFragment) {
            Bundle arguments = fragment.getArguments();
            Conversation conversation = arguments != null ? (Conversation) SecurityBundleUtils.getParcelable(arguments, "conversation") : null;
            String rtype = "";
            if (conversation != null) {
                rtype = conversation.getRtype();
            }
            return SuperCallModuleProxy.getFunctionSwitch("chat", rtype);
        }
        return false;
    }

    private void showReconnectDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Proceeds only when reconnecting is disallowed and no kick dialog is already on screen.
        // This avoids stacking dialogs on repeated foreground events.
        if (!ConnectManager.getInstance().isAllowReConnect() && (this.kickDialog == null || !this.kickDialog.isShowing())) {
            Log.d("onSystemMessage reconn", "start show dialog");
            SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
            if (proxy != null) {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                if (this.kickDialog == null) {
                    // The message is formatted with the conflict time from ConnectManager. The
                    // first button exits and the second reconnects.
                    this.kickDialog = proxy.showConfirmDialog(context, context.getString(R.string.im_kick_title), String.format(context.getString(R.string.im_kick_content), ConnectManager.getInstance().getConflictTime()), context.getString(R.string.im_kick_tip_exit), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 33918, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Exit closes the current root fragment, if there is one, before
                            // dismissing.
                            if (SuperCallPage.this.currentFragment != null) {
                                SuperCallPage.this.currentFragment.closeSelf();
                            }
                            dialog.dismiss();
                        }
                    }, context.getString(R.string.im_kick_tip_reconnect), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 33919, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Reconnect sets allowReConnect first, so later checks skip the
                            // dialog, and then starts the MQTT connection with a null argument.
                            ConnectManager.getInstance().setAllowReConnect(true);
                            ConnectManager.getInstance().connectMqtt(null);
                            dialog.dismiss();
                        }
                    });
                }
                // The dialog is shown whether it was just built or reused from an earlier call.
                this.kickDialog.show();
            }
        }
    }

    private void updateTitleBarVisibility(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33903, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Showing gives the status bar view the skin's title-area color. Hiding is done only on
        // SDK 19 or newer, and older devices are left as they are.
        if (visible) {
            if (ModuleProxy.getStatusBarView(getContext()) != null) {
                ModuleProxy.getStatusBarView(getContext()).setVisibility(View.VISIBLE);
                ModuleProxy.getStatusBarView(getContext()).setBackgroundColor(SkinManager.getInstance().getColor(R.color.title_area_bk));
            }
        } else if (Build.VERSION.SDK_INT >= 19 && ModuleProxy.getStatusBarView(getContext()) != null) {
            ModuleProxy.getStatusBarView(getContext()).setVisibility(View.GONE);
        }
    }

    private void syncServerTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestSdk.fetchMqttWebServer(new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String request, Object result, int statusCode) {
                if (PatchProxy.proxy(new Object[]{request, result, new Integer(statusCode)}, this, changeQuickRedirect, false, 33917, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The local time is captured when the response arrives, not when the request was
                // sent.
                long currentTimeMillis = System.currentTimeMillis();
                android.util.Log.e("getNowTime", "localTime is " + currentTimeMillis + "  result is " + result + " request is " + request + " statusCode is " + statusCode);
                if (result == null || !(result instanceof String)) {
                    return;
                }
                try {
                    // Expects a JSON string of the form {"data":{"timestamp":...}}. For example, a
                    // server time of 1000500 and a local time of 1000000 store an offset of 500 in
                    // ImSdkInit.lastUpdateTime.
                    long serverTime = ((JSONObject) new JSONObject((String) result).get("data")).getLong("timestamp");
                    android.util.Log.e("getNowTime", "serverTime is " + serverTime);
                    ImSdkInit.lastUpdateTime = serverTime - currentTimeMillis;
                    android.util.Log.e("getNowTime", "timeDelta is " + ImSdkInit.lastUpdateTime);
                } catch (Exception e) {
                    // A malformed body or a missing field is printed and ignored, which leaves the
                    // previous offset unchanged.
                    e.printStackTrace();
                }
            }
        });
    }
}
