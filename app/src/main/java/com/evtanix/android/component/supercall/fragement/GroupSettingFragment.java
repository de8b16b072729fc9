/*
 * Shows and edits the settings of one chat group: createContentView binds the views, then
 * loadGroupInfo reads the IMGroupItem from the arguments, fills in name, avatar and the
 * no-disturb, mute and burn switches, and asks the server for the member list. When the members
 * arrive, bindMembers works out the current user's level. That level decides which rows
 * updateActionVisibility shows and whether the member grid gets add and remove tiles. Each switch
 * and action sends a RequestSdk or LuyanRequest call and changes local group state only when the
 * callback reports HTTP 200. Events received over EventBus either rename the header, reload at
 * once, or set needsRefresh so that onResume or setUserVisibleHint reloads when the page is shown
 * again.
 */
package com.evtanix.android.component.supercall.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.LuyanRequest;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.im.HXIMClient2;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.model.IMFetchGroupUserBean;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.item.IMGroupUserItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.BitmapHelper;
import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.SimpleInputMethodManager;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.bottomsheet.BottomSheet;
import com.evtanix.android.component.supercall.util.bottomsheet.SheetDialog;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.util.photo.Photo;
import com.evtanix.android.component.supercall.util.photo.PhotoResult;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.switchbutton.SwitchButton;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 该Fragment在onResume和setUserVisibleHint都做了数据的刷新，即返回到该页面时，刷新。
 */
public class GroupSettingFragment extends FlowBaseFragment {
    /**
     * Shared static hook read by the PatchProxy.proxy guard at the top of the methods and
     * listeners here. When a guard reports isSupported, the method returns at once and skips its
     * own body; methods that return a value hand back the proxied result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Current user's level in this group, -1 until a member list containing the user has loaded.
     * bindMembers sets it; values above 1 unlock the avatar change, the add/remove tiles and the
     * rename icon, and 3 turns the bottom button into dissolve.
     */
    private int level = -1;
    private SwitchButton noticeSwitch;
    private TextView memberCountView;
    private View setAdminView;
    private View setQuitView;
    private View noticeView;
    private View setAdminDividerView;
    private View setQuitDividerView;
    private View noticeDividerView;
    private View clearMsgView;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView editView;
    /**
     * First and second rows of member tiles: slots 0 to 4 live in members1Layout and slots 5 to 9
     * in members2Layout, which is the split getMemberView relies on.
     */
    private LinearLayout members1Layout;
    private LinearLayout members2Layout;
    /**
     * Bottom button whose text and click action updateActionVisibility switches between exit and
     * dissolve according to level.
     */
    private Button deleteButton;

    /**
     * Last bottom sheet opened from this page, kept so onDestroy can dismiss it; each new sheet
     * replaces the reference.
     */
    private SheetDialog bottomSheet;

    /**
     * Argument key under which the caller passes the IMGroupItem that loadGroupInfo reads on every
     * reload.
     */
    public static final String GROUP_INFO_KEY = "groupinfo";
    /**
     * Group being shown; loadGroupInfo replaces it from the arguments on each reload, and the
     * switch callbacks write changed flags back into this object.
     */
    private IMGroupItem group;
    /**
     * File path of the last avatar written in onActivityResult; the name embeds the server time,
     * so each upload gets a new file.
     */
    private String avatarPath;
    private boolean isGuest = false;    //是否是嘉宾
    private boolean needsRefresh = false;   //返回该页面时是否需要刷新数据
    private View rootView;
    /**
     * Burn switch bound to the group's encrypt flag; a successful change also updates ContactsInfo
     * and sends the setting through HXIMClient2.
     */
    private SwitchButton burnSwitch;
    private TextView burnTipView;

    /**
     * Set in loadGroupInfo when the group type string is "1", "2" or "3"; it hides most settings
     * rows and changes where clearGroupAndExit navigates.
     */
    private boolean isSimpleRoom = false; //是否是简单聊天室

    /**
     * Read from the "finishActivity" argument, defaulting to false; clearGroupAndExit uses it to
     * call goBack instead of popping fragments.
     */
    private boolean finishActivity; //返回之后是否退出当前Activity

    private SwitchButton muteSwitch;

    //显示头像选择对话框
    private void showAvatarChoice() {
        // The same early-return guard opens every method and listener below except showLeftIcon.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34415, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //是否是管理员，管理员才可以执行设置头像操作
        if (level <= 1) {
            return;
        }

        // The sheet reports tap 1 for the album and tap 2 for the camera; any other value, such as
        // cancel, only closes the sheet.
        bottomSheet = BottomSheet.showTwoOptionSheet(getFlowActivity(), getString(R.string.im_tip_upload_head),
                getString(R.string.im_tip_upload_card_from_album),
                getString(R.string.im_tip_upload_card_from_camera),
                getString(R.string.tip_cancel), new BottomSheet.OnSheetSelectListener() {
                    @Override
                    public void onSheetSelect(int whichTap) {
                        if (PatchProxy.proxy(new Object[]{new Integer(whichTap)}, this, changeQuickRedirect, false, 34437, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Dismissal comes before the branch, so cancel and both options all close
                        // the sheet.
                        BottomSheet.dismiss(getFlowActivity());
                        if (whichTap == 1) {
                            pickFromAlbum();
                        } else if (whichTap == 2) {
                            pickFromCamera();
                        }
                    }
                });

    }

    //删除群聊（并退出）
    private void clearGroupAndExit() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34412, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the local conversation object for this group id with type "group", so its stored
        // messages and conversation entry can be removed after leaving or dissolving.
        Conversation con = HXIMClient.get().getPersistence().generateConversation(group.getGid(), "group");

        con.getPersistence().clearMessage(getContext(), con.getCid());
        // Messages are cleared before the conversation row is deleted; both calls use the
        // conversation's cid.
        con.getPersistence().deleteConversation(getContext(), con.getCid());

        // Drops the group from ContactsInfo so group lists built from it no longer include it.
        ContactsInfo.getInstance().removeGroup(group.getGid());

        // Posts event type 32 with the conversation's rid for other subscribers; this page's own
        // onEventMainThread does not act on type 32.
        EventBus.getDefault().post(new EventResult(32, 1, con.getRid()));
        // Becomes true only when openRoadShowPage reports that it navigated, and a true value
        // skips all of the fragment popping below.
        boolean hasJumpMainFragment = false;//是否已跳转页面

        SuperCallModuleProxyInterface superCallModuleProxy = SuperCallModuleProxy.getProxy();
        if (superCallModuleProxy != null) {
            //路演群传对应的roadshowId，为空时使用gid
            if (group.isGisroadshow()) {
                String oldRoadshowId = group.getRoadshowid();
                if (TextUtils.isEmpty(oldRoadshowId)) {
                    oldRoadshowId = group.getGid();
                }
                // The last argument to openRoadShowPage is true only when the proxy's theme id
                // equals 10227; otherwise the two calls are identical.
                if (10227 == superCallModuleProxy.getThemeId()) {
                    hasJumpMainFragment = superCallModuleProxy.openRoadShowPage(requireContext(), oldRoadshowId, getActivity().getClass(), true);
                } else {
                    hasJumpMainFragment = superCallModuleProxy.openRoadShowPage(requireContext(), oldRoadshowId, getActivity().getClass(), false);
                }
                // The module dispatch is posted as a later main-thread message, so it runs after
                // openRoadShowPage and the rest of this method have returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34432, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        HxModuleManager.getInstance().dispatch("istrategy", new ModuleEvent(4230));
                    }
                });
            }
            // Without a roadshow jump, finishActivity makes goBack leave the screen. Otherwise the
            // stack is popped to MainFragment and the chat class, which is ChatSimpleRoomFragment
            // for simple rooms and the proxy's dialog class for other groups, and a simple room
            // then also calls goBack.
            if (!hasJumpMainFragment) {
                if (finishActivity) {
                    superCallModuleProxy.goBack(requireContext());
                } else {
                    Class dialogClass = isSimpleRoom ? ChatSimpleRoomFragment.class : superCallModuleProxy.getDialogClass(null, -1);
                    popTwoFragments(MainFragment.class, dialogClass);
                    if (isSimpleRoom) {
                        superCallModuleProxy.goBack(requireContext());
                    }
                }
            }
        } else {
            // With no module proxy available, the only navigation is the pop back to MainFragment,
            // and the roadshow page is not tried.
            popFragment(MainFragment.class);
        }
    }


    //清空聊天记录
    private void clearMessages() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34411, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Clears this group's stored messages but keeps the conversation itself, unlike
        // clearGroupAndExit, then posts the same type-32 event so other subscribers can refresh.
        Conversation con = HXIMClient.get().getPersistence().generateConversation(group.getGid(), "group");
        con.getPersistence().clearMessage(getContext(), con.getCid());
        EventBus.getDefault().post(new EventResult(32, 1, con.getRid()));
        ToastUtil.showToast(getFlowActivity(), R.string.im_opera_clear_done);
        final Class dst = ChatFragment.class;
        // Leaves this page through popTwoFragments, naming MainFragment and ChatFragment as the
        // targets.
        popTwoFragments(MainFragment.class, dst);
    }

    //退出群
    private void quitGroup() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34413, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // One listener serves both leave paths: HTTP 200 removes the group locally and navigates
        // away through clearGroupAndExit, and any other code shows a failure toast if the fragment
        // still has an activity.
        OnRequestFinishListener onRequestFinishListener = new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String tag, Object result, int httpCode) {
                if (PatchProxy.proxy(new Object[]{tag, result, new Integer(httpCode)}, this, changeQuickRedirect, false, 34433, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (httpCode == 200) {
                    clearGroupAndExit();
                } else {
                    //提示错误
                    if (getActivity() != null) {
                        // The string lookup is wrapped because it can fail once the fragment is no
                        // longer attached; such a failure is only logged.
                        try {
                            ToastUtil.showToastText(getActivity(), ResFinder.getStringResource(getActivity(), R.string.im_opera_leave_group_failed));
                        } catch (Exception e) {
                            Log.e("GroupSettingFragment", "call getString() when Fragment not attach to Activity", e);
                        }
                    }
                }
            }
        };
        // Roadshow groups leave through LuyanRequest.sendInviteCode with the group id and the
        // current user id, and other groups use RequestSdk.leaveGroup; both report to the listener
        // above.
        if (group.isGisroadshow()) {
            //是路演
            LuyanRequest.sendInviteCode(group.getGid(), SuperCallSession.getInstance().getUserId(), onRequestFinishListener);
        } else {
            RequestSdk.leaveGroup(group.getGid(), onRequestFinishListener);
        }
    }

    //解散群
    private void dismissGroup() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34414, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Dissolving shares clearGroupAndExit with leaving, so a 200 result removes the local
        // conversation and navigates away the same way.
        RequestSdk.dissolveGroup(group.getGid(), new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String tag, Object result, int httpCode) {
                if (PatchProxy.proxy(new Object[]{tag, result, new Integer(httpCode)}, this, changeQuickRedirect, false, 34434, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (httpCode == 200) {
                    clearGroupAndExit();
                } else {
                    //提示错误
                    if (getActivity() != null) {
                        try {
                            ToastUtil.showToastText(getActivity(), ResFinder.getStringResource(getActivity(), R.string.im_opera_dismiss_failed));
                        } catch (Exception e) {
                            Log.e("GroupSettingFragment", "when dismissGroup()", e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Maps a 0-based grid slot to its tile view. The id is looked up by name as
     * aiv_user_(index+1); slots 0 to 4 are searched in the first row and 5 upward in the second.
     * For example, index 6 looks for aiv_user_7 inside members2Layout, and the method returns null
     * when that row has no such view.
     */
    private View getMemberView(int index, Resources resources, String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{index, resources, packageName}, this, changeQuickRedirect, false, 34407, new Class[]{Integer.TYPE, Resources.class, String.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        int id = resources.getIdentifier("aiv_user_" + (index + 1), "id", packageName);
        if (index < 5) {
            return members1Layout.findViewById(id);
        } else {
            return members2Layout.findViewById(id);
        }
    }

    //打开添加用户页面
    private void openAddUser(List<IMGroupUserItem> temp) {
        if (PatchProxy.proxy(new Object[]{temp}, this, changeQuickRedirect, false, 34406, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // ChoiseUserFragment is opened in "mode_add_user" with the group id, the group item and
        // the full current member list.
        Bundle args = new Bundle();
        args.putString("mode", "mode_add_user");
        args.putString("arg_group_ID", group.getGid());
        args.putSerializable("arg_group_ITEM", group);

        // The cast throws ClassCastException unless the list object is Serializable.
        args.putSerializable("arg_group_member", (Serializable) temp);
        pushFragmentWithArgs(new ChoiseUserFragment(), args);
    }

    //打开删除用户页面
    private void openDelUser(List<IMGroupUserItem> temp) {
        if (PatchProxy.proxy(new Object[]{temp}, this, changeQuickRedirect, false, 34405, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        String userId = SuperCallSession.getInstance().getUserId();
        ArrayList<IMGroupUserItem> data = new ArrayList<IMGroupUserItem>();

        // Keeps only members other than the current user whose level is strictly below the
        // caller's. With level 3, members at levels 2 and 1 are offered; with level 2, only level
        // 1 and lower remain.
        for (IMGroupUserItem u : temp) {
            //只能删除级别低于自己的成员
            if (!userId.equals(u.getUserId()) && u.getLevel() < level) {
                data.add(u);
            }
        }

        Bundle args = new Bundle();
        args.putString("mode", "mode_del_user");
        args.putString("arg_group_ID", group.getGid());
        args.putSerializable("arg_group_ITEM", group);

        // The filtered list goes out in "mode_del_user", so the removal page never receives the
        // caller or anyone at the caller's level or above.
        args.putSerializable("arg_group_member", data);
        pushFragmentWithArgs(new ChoiseUserFragment(), args);
    }

    //打开编辑群名称页面
    private void openEditName(String gid, String name) {
        if (PatchProxy.proxy(new Object[]{gid, name}, this, changeQuickRedirect, false, 34409, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("arg_gid", gid);
        args.putString("arg_old_name", name);
        pushFragmentWithArgs(new GroupNameEditFragment(), args);
    }

    //打开设置管理员页面
    private void openLevel(List<IMGroupUserItem> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 34410, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // GroupLevelFragment gets the group id and the member list as fetched, including any
        // reordering bindMembers applied to it.
        Bundle args = new Bundle();
        args.putString("arg_group_ID", group.getGid());
        args.putSerializable("arg_group_member", (Serializable) data);
        pushFragmentWithArgs(new GroupLevelFragment(), args);
    }

    //打开用户信息页面
    private void openUserInfo(IMGroupUserItem temp) {
        if (PatchProxy.proxy(new Object[]{temp}, this, changeQuickRedirect, false, 34408, new Class[]{IMGroupUserItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("userinfo", temp);
        // The group's name is passed as group_name_from next to the serialized member.
        args.putString("group_name_from", group.getGname());
        pushFragmentWithArgs(new UserInfoFragment(), args);
    }

    //获取群信息
    private void loadGroupInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34400, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Without arguments nothing happens. With arguments, a group is expected under
        // GROUP_INFO_KEY, because group is dereferenced straight away.
        Bundle args = getArguments();
        if ((args != null)) {
            group = (IMGroupItem) SecurityBundleUtils.getSerializable(args, GROUP_INFO_KEY);
            finishActivity = SecurityBundleUtils.getBooleanOrDefault(args, "finishActivity", false);
            // Group types "1", "2" and "3" count as simple rooms; any other value, including null,
            // does not.
            isSimpleRoom = "1".equals(group.getGtype()) || "2".equals(group.getGtype()) || "3".equals(group.getGtype());
            String avatar = group.getAvatar();

            isGuest = group.isGuest();
            //加载头像
            if (!TextUtils.isEmpty(avatar)) {
                DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
                optionsBuilder.showImageOnLoading(R.drawable.im_group_icon);
                optionsBuilder.showImageForEmptyUri(R.drawable.im_group_icon);
                DisplayImageOptions options = optionsBuilder.build();
                ImageLoader.getInstance().displayImage(avatar, avatarView, options);
            }
            // A tap goes to showAvatarChoice, which itself returns early while level is 1 or
            // lower.
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34444, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showAvatarChoice();
                }
            });

            //加载群名和群成员列表
            final String gid = group.getGid();
            nameView.setText(group.getGname());

            //加载群成员数据
            RequestSdk.fetchGroupMembers(gid, new OnRequestFinishListener() {
                @Override
                public void onRequestFinish(String tag, Object result, int httpCode) {
                    if (PatchProxy.proxy(new Object[]{tag, result, new Integer(httpCode)}, this, changeQuickRedirect, false, 34445, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (result instanceof IMFetchGroupUserBean) {
                        List<IMGroupUserItem> data = ((IMFetchGroupUserBean) result).getUser_list();
                        // bindMembers runs first because it sets level and may reorder this list
                        // in place; the same list instance is then captured by the count and
                        // admin-list click handlers.
                        bindMembers(data);
                        bindMemberCount(data);
                        bindLevelClick(data);
                        // Posts event type 18 carrying the member count and the group id for other
                        // subscribers.
                        EventBus.getDefault().post(new EventResult(18, data.size(), gid));
                    }
                }
            });


            // A nodisturb value of "1" puts the switch on; anything else leaves it off.
            boolean noNotice = "1".equals(group.getNodisturb());
            // The listener is removed before setChecked so that restoring the stored state does
            // not send a server request; the new listener is attached afterwards.
            noticeSwitch.setOnCheckedChangeListener(null);
            noticeSwitch.setChecked(noNotice);
            noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34446, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A loading overlay covers the request and is dismissed in the callback
                    // whatever the outcome.
                    Loading.show(getFlowActivity());
                    RequestSdk.setGroupNoDisturb(group.getGid(), isChecked ? 1 : 0, new OnRequestFinishListener() {
                        @Override
                        public void onRequestFinish(String tag, Object result, int httpCode) {
                            if (PatchProxy.proxy(new Object[]{tag, result, new Integer(httpCode)}, this, changeQuickRedirect, false, 34447, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            Loading.dismiss(getActivity());
                            if (httpCode == 200) {
                                // On success the flag is stored as "1" or "0" on the group and
                                // pushed into ContactsInfo with replaceGroup.
                                group.setNodisturb("" + (isChecked ? 1 : 0));
                                //更新本地数据
                                ContactsInfo.getInstance().replaceGroup(group);
                                ToastUtil.showToast(getActivity(), R.string.im_opera_done);

                            } else {
                                ToastUtil.showToast(getActivity(), R.string.im_opera_failed);
                            }
                        }
                    });
                }
            });

            // Same detach, set and reattach order as the notice switch, keyed on forbid being "1".
            final boolean muted = "1".equals(group.getForbid());
            muteSwitch.setOnCheckedChangeListener(null);
            muteSwitch.setChecked(muted);
            muteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34448, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    Loading.show(getFlowActivity());
                    RequestSdk.setGroupForbid(group.getGid(), isChecked ? 1 : 0, new OnRequestFinishListener() {
                        @Override
                        public void onRequestFinish(String tag, Object result, int httpCode) {
                            if (PatchProxy.proxy(new Object[]{tag, result, new Integer(httpCode)}, this, changeQuickRedirect, false, 34449, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            Loading.dismiss(getActivity());
                            if (httpCode == 200) {
                                // Success writes the new forbid flag, "1" or "0", into the group
                                // object held by this page.
                                group.setForbid("" + (isChecked ? 1 : 0));
                                ToastUtil.showToast(getActivity(), R.string.im_opera_done);

                            } else {
                                ToastUtil.showToast(getActivity(), R.string.im_opera_failed);
                            }
                        }
                    });
                }
            });

            // An encrypt value of "1" turns the burn switch on. The listener is attached after
            // setChecked, so on the first load this initial state sends no request.
            boolean isBurnGroup = "1".equals(group.getEncrypt());
            burnSwitch.setChecked(isBurnGroup);
            burnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34450, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The value is computed once and reused for the request, the local update and
                    // the burn setting sent afterwards.
                    final String value = isChecked ? "1" : "0";

                    SuperCallModuleProxyInterface superCallModuleProxy = SuperCallModuleProxy.getProxy();
                    // Turning the switch on also passes a fixed string key to the proxy's
                    // setUserId before the request goes out; turning it off does not.
                    if (isChecked && superCallModuleProxy != null) {
                        superCallModuleProxy.setUserId("af_supercall_ltsz_ml");
                    }
                    RequestSdk.setEncrypt(group.getGid(), "group", value, new OnRequestFinishListener() {
                        @Override
                        public void onRequestFinish(String tag, Object result, int httpCode) {
                            if (PatchProxy.proxy(new Object[]{tag, result, new Integer(httpCode)}, this, changeQuickRedirect, false, 34451, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // These toasts use the application context, so they can show even if
                            // the page has been left before the reply arrives.
                            if (httpCode != 200) {
                                ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_opera_failed);
                            } else {
                                // Success stores the value on the group, updates ContactsInfo,
                                // then calls sendBurnSetting; only the switch to off shows an
                                // extra tip toast.
                                group.setEncrypt(value);
                                ContactsInfo.getInstance().updateGroupEncrypt(group);

                                boolean open = "1".equals(value);
                                HXIMClient2.getInstance().sendBurnSetting("group", group.getGid(), open);
                                if (!"1".equals(value)) {
                                    ToastUtil.showToast(IMApplication.getHxApplication(), R.string.im_chat_burn_msg_close_tip);
                                }
                            }
                        }
                    });
                }
            });

            // Roadshow groups hide the share row; shareLayout is bound in initView, which
            // createContentView calls before this method.
            if (group != null && group.isGisroadshow() && shareLayout != null) {
                shareLayout.setVisibility(View.GONE);
            }
        }
    }

    //根据身份更新各设置项的显示
    private void updateActionVisibility(int level, boolean guest) {
        // The level parameter hides the field of the same name; the only caller passes the field's
        // value.
        if (PatchProxy.proxy(new Object[]{new Integer(level), new Byte(guest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34403, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Levels above 1 show the quit row, the notice row and the rename icon; other levels lose
        // the quit row and rename icon but keep the notice row.
        if (level > 1) {
            setQuitView.setVisibility(View.VISIBLE);
            setQuitDividerView.setVisibility(View.VISIBLE);
            noticeView.setVisibility(View.VISIBLE);
            noticeDividerView.setVisibility(View.VISIBLE);
            editView.setVisibility(View.VISIBLE);
        } else {
            setQuitView.setVisibility(View.GONE);
            setQuitDividerView.setVisibility(View.GONE);
            noticeView.setVisibility(View.VISIBLE);
            noticeDividerView.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
        }
        // Simple rooms override the branch above: the quit, notice, rename, clear-messages and
        // burn rows and their dividers are all hidden whatever the level.
        if (isSimpleRoom) {
            setQuitView.setVisibility(View.GONE);
            setQuitDividerView.setVisibility(View.GONE);
            noticeView.setVisibility(View.GONE);
            noticeDividerView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            clearMsgView.setVisibility(View.GONE);
            rootView.findViewById(R.id.v_im_clear_divider1).setVisibility(View.GONE);
            rootView.findViewById(R.id.v_im_clear_divider2).setVisibility(View.GONE);
            rootView.findViewById(R.id.v_divider_notice1).setVisibility(View.GONE);
            rootView.findViewById(R.id.v_divider_burn).setVisibility(View.GONE);
            rootView.findViewById(R.id.fl_burn).setVisibility(View.GONE);
        }
        //管理员才能进入设置管理员的列表
        if (level == 3 || guest) {
            setAdminView.setVisibility(View.VISIBLE);
            setAdminDividerView.setVisibility(View.VISIBLE);
        } else {
            setAdminView.setVisibility(View.GONE);
            setAdminDividerView.setVisibility(View.GONE);
        }
        //决定按钮是 解散群 还是 退出群
        if (level != 3) {
            deleteButton.setText(R.string.im_group_del_exit);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34425, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Guests of the group see a different exit warning text before confirming.
                    String tip = getString(R.string.im_group_exit_tip);
                    if (group != null && group.isGuest()) {
                        tip = getString(R.string.im_group_exit_tip_guest);
                    }
                    bottomSheet = BottomSheet.showConfirmSheet(getFlowActivity(), tip, getString(R.string.im_ok),
                            getString(R.string.tip_cancel),
                            new BottomSheet.OnSheetSelectListener() {
                                @Override
                                public void onSheetSelect(int whichTap) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(whichTap)}, this, changeQuickRedirect, false, 34426, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    BottomSheet.dismiss(getFlowActivity());
                                    // Tap 1 is the confirm button; cancel only closes the sheet
                                    // without any request.
                                    if (whichTap == 1) {
                                        quitGroup();
                                    }
                                }
                            });
                }
            });
        } else {
            deleteButton.setText(R.string.im_group_dissmiss);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34427, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    bottomSheet = BottomSheet.showConfirmSheet(getFlowActivity(), getString(R.string.im_group_del_tip),
                            getString(R.string.im_ok),
                            getString(R.string.tip_cancel),
                            new BottomSheet.OnSheetSelectListener() {
                                @Override
                                public void onSheetSelect(int whichTap) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(whichTap)}, this, changeQuickRedirect, false, 34428, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    BottomSheet.dismiss(getFlowActivity());
                                    if (whichTap == 1) {
                                        dismissGroup();
                                    }
                                }
                            });
                }
            });
        }
    }

    //UI绑定数据
    private void bindMembers(final List<IMGroupUserItem> members) {
        if (PatchProxy.proxy(new Object[]{members}, this, changeQuickRedirect, false, 34404, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Finds the current user's level by comparing user ids; if the user is absent from the
        // list, level keeps its earlier value.
        String userId = SuperCallSession.getInstance().getUserId();
        IMGroupUserItem visitorUser = null;
        for (IMGroupUserItem user : members) {
            if (user.getUserid().equals(userId)) {
                level = user.getLevel();
            }

            // While ChatSimpleRoomFragment.chatRoomVisible is set, each member above level 1
            // forces level to 1 at that point of the loop and becomes visitorUser, and the last
            // such member wins. Example: members [self at level 3, A at level 2] give level 1 and
            // visitorUser A.
            if (ChatSimpleRoomFragment.chatRoomVisible && user.getLevel() > 1) {
                //使用非管理员身份
                level = 1;
                visitorUser = user;
            }
        }

        // The chosen member is moved to the front of the caller's list in place, so the first tile
        // shows it and later users of the list see the new order.
        if (ChatSimpleRoomFragment.chatRoomVisible && visitorUser != null) {
            members.remove(visitorUser);
            members.add(0, visitorUser);
        }

        // Visibility depends on the level just computed, so it is refreshed on every member load.
        updateActionVisibility(level, isGuest);

        //群成员数量在5个以内的时候需要只展示一排就可以了,超过5个时，展示两排
        boolean isOneLayout = members.size() <= 5;
        if (level > 1) {
            //群成员只要大于3个，展示2排
            isOneLayout = members.size() <= 3;
        }

        members1Layout.setVisibility(View.VISIBLE);
        if (!isOneLayout) {
            members2Layout.setVisibility(View.VISIBLE);
        } else {
            members2Layout.setVisibility(View.GONE);
        }

        Context context = members1Layout.getContext();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();

        // Up to 8 members are drawn for levels above 1, which leaves slots 8 and 9 for add and
        // remove on long lists; other levels use all 10 slots for members.
        int limitCount = 8; //群成员固定展示8个，10（包含 + ， - 头像）
        if (level > 1) {
            limitCount = 8;
        } else {
            limitCount = 10;
        }

        int i = 0;
        // i is declared outside the loop because it ends as the first free slot, and the
        // add/remove tiles and the hiding loop below continue from it.
        for (i = 0; i < members.size() && i < limitCount; i++) {
            final IMGroupUserItem member = members.get(i);
            View view = getMemberView(i, resources, packageName);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                TextView nameView = (TextView) view.findViewById(R.id.tv_name);
                String avatar = members.get(i).getAvatar();
                ImageView avatarView = (ImageView) view.findViewById(R.id.iv_head);
                // Each tile is reset to the default user icon before loading, so a tile reused on
                // reload does not keep an earlier member's picture when the new avatar is empty.
                avatarView.setImageResource(R.drawable.im_user_icon);
                if (!TextUtils.isEmpty(avatar)) {
                    //加载头像
                    ImageLoader.getInstance().displayImage(avatar, avatarView);
                }
                nameView.setText(HexinUtils.getUserDisplayName(members.get(i)));

                // Tapping a member opens their profile; member is final, so each listener keeps
                // its own item.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34429, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        openUserInfo(member);
                    }
                });

            }
        }


        // Add and remove tiles take the two slots after the last drawn member. Example: 7 members
        // fill slots 0 to 6, add goes in 7, remove in 8, and i becomes 9. With 12 members only 8
        // are drawn, so add and remove take 8 and 9 and i becomes 10.
        if (level > 1) {
            final View addView = getMemberView(i, resources, packageName);
            final View delView = getMemberView(i + 1, resources, packageName);
            TextView addName = (TextView) addView.findViewById(R.id.tv_name);
            TextView delName = (TextView) delView.findViewById(R.id.tv_name);
            // Name labels are blanked and the head images swapped for the add and remove icons,
            // since these slots may have shown members on an earlier load.
            addName.setText("");
            delName.setText("");
            addView.setVisibility(View.VISIBLE);
            delView.setVisibility(View.VISIBLE);
            ImageView iv1 = (ImageView) addView.findViewById(R.id.iv_head);
            ImageView iv2 = (ImageView) delView.findViewById(R.id.iv_head);
            iv1.setImageResource(R.drawable.im_group_add_user);
            iv2.setImageResource(R.drawable.im_group_del_user);

            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34430, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Both tiles pass the full list; openDelUser does its own filtering by level.
                    openAddUser(members);
                }
            });

            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34431, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    openDelUser(members);
                }
            });

            i += 2;
        }

        // Remaining slots up to 9 are made INVISIBLE rather than GONE, so the tiles keep their
        // positions in the rows. For example, with 3 members and no admin rights, slots 3 to 9 are
        // hidden.
        for (; i < 10; i++) {
            View view = getMemberView(i, resources, packageName);
            view.setVisibility(View.INVISIBLE);
        }


    }

    //设置群成员的点击事件
    private void bindMemberCount(final List<IMGroupUserItem> members) {
        if (PatchProxy.proxy(new Object[]{members}, this, changeQuickRedirect, false, 34402, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the count with the suffix 人; for example, 12 members give "12人".
        memberCountView.setText(members.size() + "人");

        memberCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34424, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The member page receives this same list instance plus the group name and the
                // roadshow flag.
                Bundle bundle = new Bundle();
                bundle.putSerializable("member_list", (Serializable) members);
                bundle.putString("gname", group.getGname());
                bundle.putBoolean("isroadshow", group.isGisroadshow());
                pushFragmentWithArgs(new GroupMembersFragment(), bundle);
            }
        });
    }


    //从相册选择图片
    private void pickFromAlbum() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34416, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The result callback is registered before the request, so it is in place when the answer
        // arrives later, and it clears itself after handling a result.
        HeXinCheckPermissions.setResultInterface(new HeXinCheckPermissions.PermissionsResultInterface() {
            @Override
            public void onPermissionsResult(ArrayList<HeXinCheckPermissions.PermissionEle> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 34438, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a result whose first entry is the storage permission goes on, and the album
                // opens only when hasMissingPermissions reports nothing missing.
                if (list != null && list.size() > 0 && "android.permission.READ_EXTERNAL_STORAGE".equals(list.get(0).permission)) {
                    if (!com.evtanix.android.component.supercall.util.HexinUtils.hasMissingPermissions(getActivity(),
                            list, true, getResources().getString(R.string.ifind_string_permission_tip_storage))) {
                        Photo.getInstance().openAlbum(GroupSettingFragment.this, 1102, true);
                    }
                }
                HeXinCheckPermissions.clearResultInterface();
            }
        });
        // A true return from requestPermissions opens the album directly; 1102 is the request code
        // that onActivityResult later passes to Photo.handleResult.
        if (HeXinCheckPermissions.requestPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            Photo.getInstance().openAlbum(this, 1102, true);
        }
    }

    //拍摄图片
    private void pickFromCamera() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34417, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Same flow as pickFromAlbum but for the camera permission; both pickers use request code
        // 1102, so they share one result path.
        HeXinCheckPermissions.setResultInterface(new HeXinCheckPermissions.PermissionsResultInterface() {
            @Override
            public void onPermissionsResult(ArrayList<HeXinCheckPermissions.PermissionEle> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 34439, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (list != null && list.size() > 0 && "android.permission.CAMERA".equals(list.get(0).permission)) {
                    if (!com.evtanix.android.component.supercall.util.HexinUtils.hasMissingPermissions(getActivity(),
                            list, true, getResources().getString(R.string.im_camera_permission_tip))) {
                        Photo.getInstance().openCamera(GroupSettingFragment.this, 1102, true);
                    }
                }
                HeXinCheckPermissions.clearResultInterface();
            }
        });
        if (HeXinCheckPermissions.requestPermissions(getActivity(), new String[]{"android.permission.CAMERA"})) {
            Photo.getInstance().openCamera(GroupSettingFragment.this, 1102, true);
        }
    }

    /**
     * Share row; bound in initView and hidden for roadshow groups in loadGroupInfo.
     */
    private LinearLayout shareLayout;

    //设置群主身份点击事件
    private void bindLevelClick(final List<IMGroupUserItem> members) {
        if (PatchProxy.proxy(new Object[]{members}, this, changeQuickRedirect, false, 34401, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is replaced on each member load, so the admin list opens with the latest
        // members.
        setAdminView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34423, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openLevel(members);
            }
        });
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 34398, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated without a parent. initView must run before loadGroupInfo, because the latter
        // dereferences the views it binds.
        View view = inflater.inflate(R.layout.im_layout_group_setting, null);
        rootView = view;
        initView(view);
        loadGroupInfo();
        return view;
    }

    @Override
    public String getTitle4() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34395, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(R.string.title_group_setting);
    }

    @Override
    public void initView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34399, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        avatarView = (ImageView) v.findViewById(R.id.iv_head);
        nameView = (TextView) v.findViewById(R.id.tv_group_name);
        editView = (ImageView) v.findViewById(R.id.iv_edit_name);
        memberCountView = (TextView) v.findViewById(R.id.tv_group_member_count);
        setAdminView = v.findViewById(R.id.fl_setadmin);
        setQuitView = v.findViewById(R.id.fl_setquite);
        noticeView = v.findViewById(R.id.fl_notice);

        setAdminDividerView = v.findViewById(R.id.v_divider_setadmin);
        setQuitDividerView = v.findViewById(R.id.v_divider_setquite);
        noticeDividerView = v.findViewById(R.id.v_divider_notice);

        burnTipView = (TextView) v.findViewById(R.id.tv_burn_open_tip);

        clearMsgView = v.findViewById(R.id.fl_clearmsg);

        muteSwitch = (SwitchButton) v.findViewById(R.id.sb_mute);

        // reportView may be missing from the layout, which is why its listener is set only after a
        // null check.
        reportView = v.findViewById(R.id.fl_jubao);
        noticeSwitch = (SwitchButton) v.findViewById(R.id.sb_notice);
        burnSwitch = (SwitchButton) v.findViewById(R.id.sb_burn);
        members1Layout = (LinearLayout) v.findViewById(R.id.ll_members1);
        members2Layout = (LinearLayout) v.findViewById(R.id.ll_members2);

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34422, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The old name passed on is whatever the header shows now, which may already
                // reflect a rename delivered as event type 11.
                String name = nameView.getText().toString();
                String gid = group.getGid();
                openEditName(gid, name);
            }
        });

        clearMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34435, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A single-option sheet tinted with the theme's base color; tap 1 is that option
                // and runs clearMessages.
                bottomSheet = BottomSheet.showColorOptionSheet(getFlowActivity(), null,
                        getString(R.string.im_group_cleamsg_tip),
                        SkinManager.getInstance().getColor(R.color.im_base_color),
                        getString(R.string.tip_cancel),
                        new BottomSheet.OnSheetSelectListener() {
                            @Override
                            public void onSheetSelect(int whichTap) {
                                if (PatchProxy.proxy(new Object[]{new Integer(whichTap)}, this, changeQuickRedirect, false, 34436, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                BottomSheet.dismiss(getFlowActivity());
                                if (whichTap == 1) {
                                    clearMessages();
                                }
                            }
                        });
            }
        });

        if (reportView != null) {
            reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34442, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The report row hands off to the module proxy's startService when a proxy
                    // exists; otherwise the tap does nothing.
                    SuperCallModuleProxyInterface superCallModuleProxy = SuperCallModuleProxy.getProxy();
                    if (superCallModuleProxy != null) {
                        superCallModuleProxy.startService(requireContext());
                    }
                }
            });
        }

        deleteButton = (Button) v.findViewById(R.id.btn_delgroup);
        shareLayout = (LinearLayout) v.findViewById(R.id.layout_share);

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34443, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The invite share is built only when a proxy exists. A fixed key goes to
                // setUserId, then a map with a formatted title, the content, the user's display
                // name and id, and the group id as roomId is passed to openPage.
                SuperCallModuleProxyInterface superCallModuleProxy = SuperCallModuleProxy.getProxy();
                if (superCallModuleProxy != null) {
                    superCallModuleProxy.setUserId("af_supercall_invite_group");
                    String userName = HexinUtils.getUserDisplayName(IMUserInfo.getInstance().toFriendItem());
                    String userId = SuperCallSession.getInstance().getUserId();
                    Map<String, String> map = new ArrayMap<>();
                    map.put("title", String.format(getActivity().getString(R.string.im_chat_wx_title), userName));
                    map.put("content", getActivity().getString(R.string.im_chat_wx_content));
                    map.put("userName", userName);
                    map.put("userId", userId);
                    map.put("roomId", group.getGid());
                    superCallModuleProxy.openPage(getActivity(), map);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 34418, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to Photo.handleResult with request code 1102 and the sizes 160
        // and 160; the listener runs with the chosen picture.
        Photo.getInstance().handleResult(1102, 160, 160, this, requestCode, resultCode, data,
                new PhotoResult.Listener() {
                    @Override
                    public void onResult(final PhotoResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 34440, new Class[]{PhotoResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        int srcWidth;
                        int outWidth, outHeight;

                        final int expectedWidth = 160;

                        // Decodes the bounds only, so just the source width is read without
                        // loading pixels.
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(result.getPath(), opts);
                        srcWidth = opts.outWidth;
                        // Images up to 160 px wide get 0 for both sizes; wider ones get
                        // srcWidth*160/srcWidth as width and 160 as height. Example: 640 wide
                        // gives 640*160/640 = 160, so 160x160; 120 wide gives 0x0, and an
                        // unreadable file reports width 0 and also gets 0x0.
                        if (srcWidth <= expectedWidth) {
                            outWidth = 0;
                            outHeight = 0;
                        } else {
                            outWidth = srcWidth * expectedWidth / srcWidth;
                            outHeight = expectedWidth;
                        }
                        result.setWidth(outWidth);
                        result.setHeight(outHeight);

                        // The bitmap is fetched only after the sizes have been set on the result.
                        final Bitmap bitmap = result.getBitmap();
                        final String userId = SuperCallSession.getInstance().getUserId();
                        File dir = FileUtils.getImagesDir(getContext(), userId);
                        // The file is named head<server time>.png in the user's image directory
                        // and saved as PNG at quality 100 before the upload starts.
                        avatarPath = dir.getAbsoluteFile() + File.separator + "head" + com.evtanix.android.component.supercall.util.HexinUtils.getServerTime() + ".png";
                        BitmapHelper.saveBitmap(avatarPath, bitmap, Bitmap.CompressFormat.PNG, 100);

                        RequestSdk.changeGroupAvatar(group.getGid(), new File(avatarPath), new OnRequestFinishListener() {
                            @Override
                            public void onRequestFinish(String tag, Object result, int httpCode) {
                                if (PatchProxy.proxy(new Object[]{tag, result, new Integer(httpCode)}, this, changeQuickRedirect, false, 34441, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Only a 200 upload shows the new bitmap in the header avatar; any
                                // other code shows a failure toast.
                                if (httpCode == 200) {
                                    avatarView.setImageBitmap(bitmap);
                                    ToastUtil.showToast(getFlowActivity(), R.string.im_opera_done);
                                } else {
                                    //失败
                                    ToastUtil.showToast(getFlowActivity(), R.string.im_opera_failed);
                                }
                            }
                        });
                    }
                });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 34396, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registration here pairs with the isRegistered check and unregister in onDestroy; events
        // arrive in onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34397, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the shared permission callback and dismisses any open sheet before the fragment
        // is destroyed.
        HeXinCheckPermissions.clearResultInterface();
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this onEventMainThread method on the main thread. Type 11 carries the new
     * group name as a String; types 12, 13, 17, 33 and 51 reload at once; 15 and 16 only set
     * needsRefresh, so the reload waits until the page is resumed or shown; other types are
     * ignored.
     */
    public void onEventMainThread(EventResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 34421, new Class[]{EventResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null) {
            if (result.resultType == 11) {
                String name = (String) result.resultObj;
                nameView.setText(name);
                return;
            }
        }
        if (result != null && (12 == result.resultType || 13 == result.resultType)) {
            loadGroupInfo();
            return;
        }

        if (result != null && (15 == result.resultType || 16 == result.resultType)) {
            needsRefresh = true;
            return;
        }

        if (result != null && 17 == result.resultType) {
            loadGroupInfo();
            return;
        }

        if (result != null && 51 == result.resultType) {
            loadGroupInfo();
            return;
        }

        if (result != null && 33 == result.resultType) {
            loadGroupInfo();
            return;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 34420, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // A pending refresh is consumed once; the flag is cleared whether or not it was set.
        if (needsRefresh) {
            loadGroupInfo();
        }
        needsRefresh = false;
        // Hides the soft keyboard for rootView and switches the window to SOFT_INPUT_ADJUST_PAN
        // when an activity is attached.
        SimpleInputMethodManager.getInstance(getContext()).showOrHideSoftInput(false, rootView);
        Activity activity = getFlowActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34419, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint is how pager-style hosts report visibility, so a pending reload also
        // runs here, and the flag is cleared only after that reload.
        if (isVisibleToUser && needsRefresh) {
            loadGroupInfo();
            needsRefresh = false;
        }
    }

    /**
     * Report row; may be null if the layout has no fl_jubao view.
     */
    private View reportView;

    @Override
    public boolean showLeftIcon() {
        // Tells the flow host to show its left header icon on this page.
        return true;
    }
}
