/*
 * Lets the user pick contacts or group members from a letter-indexed list, then acts on the picked
 * set according to a mode string read from the fragment arguments. createContentView runs setup in
 * a fixed order. initView reads the mode, group id and group item and binds the views,
 * setupAdapter fills a ContactsAdapter from either the supplied member list or the friend list,
 * setupTitleBar wires the confirm and cancel actions, and initLetterIndex links a letter index to
 * the list. Confirming calls submitSelection, which, by mode, opens a group-creation screen, sends
 * an add or remove request for groupId, or posts the selection on the EventBus. The mode, groupId,
 * groupItem and adapter fields are shared state set during setup and read by the later click
 * handlers.
 */
package com.evtanix.android.component.supercall.fragement;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.LuyanRequest;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.liv.LetterIndexView;
import com.evtanix.android.component.supercall.util.liv.LivIndex;
import com.evtanix.android.component.supercall.view.adapter.ContactsAdapter;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.supercallbean.IMFriendItem;
import com.evtanix.ifind.tool.bean.supercallbean.IUserItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs inside a flow of fragments: new screens open through pushFragmentWithArgs, and the confirm
 * and cancel handlers finish through onAfterLeftClick, both inherited from FlowBaseFragment.
 */
public class ChoiseUserFragment extends FlowBaseFragment {
    /**
     * PatchProxy.proxy reads this at the top of most methods and listeners; when the returned
     * result isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mode values passed under MODE_KEY. The mode decides how the list is filled, which title-bar
     * buttons appear and which branch submitSelection takes.
     */
    public static final String MODE_CHAT_FORWARD = "mode_chat_forward";
    public static final String MODE_CHAT_SHARE = "mode_chat_share";
    public static final String MODE_GROUP_CHAT = "mode_group_chat";
    public static final String MODE_ADD_USER = "mode_add_user";
    public static final String MODE_DEL_USER = "mode_del_user";
    public static final String MODE_SELECT_USER = "mode_select_user";
    public static final String MODE_ADD_ADMIN = "mode_add_admin";
    /**
     * Argument key for the mode string. ARG_GROUP_ID and ARG_GROUP_ITEM carry the target group.
     * ARG_GROUP_MEMBER carries a list of IUserItem that is the data set in the member modes and
     * the source of preselected ids in MODE_ADD_USER.
     */
    public static final String MODE_KEY = "mode";
    public static final String ARG_GROUP_ID = "arg_group_ID";
    public static final String ARG_GROUP_ITEM = "arg_group_ITEM";
    public static final String ARG_GROUP_MEMBER = "arg_group_member";

    /**
     * Keeps this default only when the fragment has no arguments; otherwise initView overwrites it
     * with the MODE_KEY value.
     */
    private String mode = MODE_GROUP_CHAT;
    /**
     * When null, the add and remove paths send no request and post the selected list on the
     * EventBus instead.
     */
    private String groupId;
    private IMGroupItem groupItem;
    private ContactsAdapter adapter;
    private ListView listView;
    private ImageView searchClearButton;
    private EditText searchInput;
    /**
     * Assigned by setupTitleBar except in MODE_SELECT_USER and MODE_ADD_ADMIN. It is made
     * unclickable while an add or remove request runs, so a second tap cannot resend it.
     */
    private TextView confirmButton;

    /**
     * Needs setupAdapter to have run first, because the index is built from
     * adapter.getLetterIndex() and then handed back to the adapter through setLivIndex.
     * createContentView ignores the returned LivIndex.
     */
    @SuppressWarnings("unchecked")
    private LivIndex initLetterIndex(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34219, new Class[]{View.class}, LivIndex.class);
        if (result.isSupported) {return (LivIndex) result.result;}
        LetterIndexView livLetterview = view.findViewById(R.id.liv_index);
        // The normal letter colour comes from SkinManager, so it follows the current skin rather
        // than a fixed value.
        livLetterview.setNormalColor(SkinManager.getInstance().getColor(R.color.contacts_letters_color));

        LivIndex livIndex = new LivIndex(listView, livLetterview, null, null, adapter.getLetterIndex());
        adapter.setLivIndex(livIndex);
        return livIndex;
    }

    /**
     * Removes the selected members. With a group id it sends one request. Without one it posts the
     * selected list in an EventResult with code 12 and finishes through onAfterLeftClick.
     */
    private void removeMembers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34224, new Class[0], Void.TYPE).isSupported) {return;}
        List<IUserItem> list = adapter.getSelectedItems();
        if (list.size() == 0) {
            return;
        }
        // Joins the ids with commas. For example, ids a and b give "a,b," and deleteCharAt trims
        // this to "a,b". The empty-selection return above keeps deleteCharAt off an empty builder.
        StringBuilder sUserId = new StringBuilder();
        for (IUserItem user : list) {
            String desId = user.getUserId();
            sUserId.append(desId).append(",");
        }
        sUserId.deleteCharAt(sUserId.length() - 1);
        if (groupId != null) {
            // Blocks repeat taps while the request is pending; only the failure branch below makes
            // the button clickable again.
            confirmButton.setClickable(false);
            // Groups whose isGisroadshow is true go through LuyanRequest.sendInviteCode, all
            // others through RequestSdk.kickMemberFromGroup, and both get the same listener.
            boolean isLy = groupItem != null && groupItem.isGisroadshow();
            OnRequestFinishListener listener = new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestFinish(String action, Object data, int status) {
                    if (PatchProxy.proxy(new Object[]{action, data, new Integer(status)}, this, changeQuickRedirect, false, 34233, new Class[]{String.class, Object.class, int.class}, Void.TYPE).isSupported) {return;}
                    // Status 200 counts as success: an EventResult with code 12 and no payload is
                    // posted before finishing. Any other status re-enables the button and shows
                    // the delete-failed toast.
                    if (status == 200) {
                        EventBus.getDefault().post(new EventResult(12, 1, null));
                        onAfterLeftClick();
                    } else {
                        confirmButton.setClickable(true);
                        ToastUtil.showToast(getContext(), R.string.im_opera_del_failed);
                    }
                }
            };
            if (isLy) {
                LuyanRequest.sendInviteCode(groupId, sUserId.toString(), listener);
            } else {
                RequestSdk.kickMemberFromGroup(groupId, sUserId.toString(), listener);
            }
        } else {
            EventBus.getDefault().post(new EventResult(12, 1, list));
            onAfterLeftClick();
        }
    }

    /**
     * Handles MODE_DEL_USER confirmations. An empty selection does nothing. When the dialog is
     * skipped it calls removeMembers directly, which reads the selection from the adapter again.
     */
    private void confirmRemoveMembers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34223, new Class[0], Void.TYPE).isSupported) {return;}
        List<IUserItem> list = adapter.getSelectedItems();
        if (list.size() == 0) {
            return;
        }
        SuperCallModuleProxyInterface moduleProxy = SuperCallModuleProxy.getProxy();
        // Only road show groups of type 2 or 4 ask for confirmation before removing
        if (groupItem == null || moduleProxy == null
                || (groupItem.getRoadShowType() != 2 && groupItem.getRoadShowType() != 4)) {
            removeMembers();
            return;
        }
        // The cancel button only dismisses the dialog, while OK runs removeMembers and then
        // dismisses. Because of setCancelable(false), back or an outside touch cannot close it, so
        // one of the two buttons must be chosen.
        Activity act = getFlowActivity();
        Dialog dialog = moduleProxy.showConfirmDialog(act, null, act.getString(R.string.im_group_del_whitelist),
                act.getString(R.string.tip_cancel),
                new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 34231, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {return;}
                        dialog.dismiss();
                    }
                },
                act.getString(R.string.im_ok),
                new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 34232, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {return;}
                        removeMembers();
                        dialog.dismiss();
                    }
                }
        );
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Needs mode and listView from initView. With arguments present, MODE_ADD_ADMIN, MODE_DEL_USER
     * and MODE_SELECT_USER list the members from ARG_GROUP_MEMBER. Every other mode, or a call
     * without arguments, lists the friend list from ContactsInfo.
     */
    private void setupAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34225, new Class[0], Void.TYPE).isSupported) {return;}
        Bundle args = getArguments();
        if ((MODE_ADD_ADMIN.equals(mode) || MODE_DEL_USER.equals(mode) || MODE_SELECT_USER.equals(mode)) && args != null) {
            List<IUserItem> list = (List<IUserItem>) SecurityBundleUtils.getValue(args, ARG_GROUP_MEMBER);
            // The adapter is typed by the runtime class of the first member; for example, a list
            // whose first entry is an IMFriendItem gives IMFriendItem.class. A null or empty list
            // falls back to IUserItem.class.
            Class<? extends IUserItem> objClass = IUserItem.class;
            if (list != null && list.size() > 0) {
                IUserItem obj = list.get(0);
                objClass = obj.getClass();
            }
            adapter = new ContactsAdapter(getFlowActivity(), objClass);
            // Picking an admin or a user is a single choice with setSelectable(false), while
            // deleting members allows multi-select.
            if (MODE_ADD_ADMIN.equals(mode) || MODE_SELECT_USER.equals(mode)) {
                adapter.setSelectable(false);
                adapter.setSingleChoice(true);
            } else {
                adapter.setSelectable(true);
            }
            adapter.setMode(mode);
            listView.setAdapter(adapter);
            adapter.setContactData(list);
            adapter.notifyDataSetChanged();
        } else {
            List<IMFriendItem> list = ContactsInfo.getInstance().getFriendList();
            // Only group chat and add-user modes pass the list through removeBoardFriends;
            // forward, share and the no-arguments case keep the full friend list.
            if (MODE_GROUP_CHAT.equals(mode) || MODE_ADD_USER.equals(mode)) {
                list = ContactsInfo.getInstance().removeBoardFriends(list);
            }
            adapter = new ContactsAdapter(getFlowActivity(), IMFriendItem.class);
            listView.setAdapter(adapter);
            // In add-user mode the ids of the current members go to setSelectedIds, so the adapter
            // gets the existing members alongside the friend data.
            if (MODE_ADD_USER.equals(mode) && args != null) {
                List<IUserItem> mList = (List<IUserItem>) SecurityBundleUtils.getValue(args, ARG_GROUP_MEMBER);
                List<String> ids = new ArrayList<>();
                for (IUserItem user : mList) {
                    ids.add(user.getUserId());
                }
                adapter.setSelectedIds(ids);
            }
            // Mode and selectability are set on the adapter before setContactData, then
            // notifyDataSetChanged redraws the list.
            adapter.setMode(mode);
            adapter.setSelectable(true);
            adapter.setContactData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * parent is the container passed to createContentView, where the title-bar views are looked
     * up; view is the inflated content, used only for the delete tip. It must run after
     * setupAdapter because setConfirmView is called on the adapter.
     */
    private void setupTitleBar(ViewGroup parent, View view) {
        if (PatchProxy.proxy(new Object[]{parent, view}, this, changeQuickRedirect, false, 34218, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {return;}
        if (!MODE_SELECT_USER.equals(mode) && !MODE_ADD_ADMIN.equals(mode)) {
            confirmButton = parent.findViewById(R.id.tv_titlebar_right);
            confirmButton.setText(getString(R.string.im_ok));
            confirmButton.setTextColor(SkinManager.getInstance().getColor(R.color.im_text_dark_color));
            adapter.setConfirmView(confirmButton);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34227, new Class[]{View.class}, Void.TYPE).isSupported) {return;}
                    // Each confirm tap first sends a CbasModel with isAppendPageCbas turned off,
                    // then runs submitSelection.
                    CbasModel cbas = new CbasModel("wode_supercall_faqiqunliao.qd");
                    cbas.isAppendPageCbas = false;
                    CBASUtil.sendCbasModel(cbas);
                    submitSelection();
                }
            });
        }
        // MODE_ADD_ADMIN gets no cancel text here; showLeftIcon returns true for that mode
        // instead.
        if (!MODE_ADD_ADMIN.equals(mode)) {
            TextView leftTv = parent.findViewById(R.id.tv_titlebar_left);
            leftTv.setText(getString(R.string.tip_cancel));
            leftTv.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34228, new Class[]{View.class}, Void.TYPE).isSupported) {return;}
                    CbasModel cbas = new CbasModel("wode_supercall_faqiqunliao.qx");
                    cbas.isAppendPageCbas = false;
                    CBASUtil.sendCbasModel(cbas);
                    onAfterLeftClick();
                }
            });
        }
        // Only these three modes set the middle title; in other modes this method leaves the
        // middle text unchanged.
        TextView titleTv = parent.findViewById(R.id.tv_titlebar_middle);
        if (MODE_ADD_ADMIN.equals(mode)) {
            titleTv.setText(getString(R.string.title_choise_admin));
        } else if (MODE_DEL_USER.equals(mode)) {
            titleTv.setText(getString(R.string.title_choise_delmember));
            // The delete tip is shown only when a group item is present and isGisroadshow is true,
            // the same groups whose removal goes through LuyanRequest.
            if (groupItem != null && groupItem.isGisroadshow()) {
                TextView tipTv = view.findViewById(R.id.tv_del_member_tip);
                tipTv.setVisibility(View.VISIBLE);
            }
        } else if (MODE_SELECT_USER.equals(mode)) {
            titleTv.setText(getString(R.string.title_choise_master));
        }
    }

    /**
     * Chooses the confirm action by mode. Group chat opens GroupCreateFragment, add-user sends an
     * invite or posts code 13, delete goes through confirmRemoveMembers, and forward posts code
     * 22.
     */
    private void submitSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34222, new Class[0], Void.TYPE).isSupported) {return;}
        // The selected friends go to GroupCreateFragment as a Serializable list under "ARG_USERS";
        // an empty selection opens nothing.
        if (MODE_GROUP_CHAT.equals(mode)) {
            List<IMFriendItem> list = adapter.getSelectedItems();
            if (list.size() == 0) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_USERS", (Serializable) list);
            pushFragmentWithArgs(new GroupCreateFragment(), bundle);
        } else if (MODE_ADD_USER.equals(mode)) {
            List<IMFriendItem> list = adapter.getSelectedItems();
            if (list.size() == 0) {
                return;
            }
            // Ids here come from getDesid and are trimmed of the trailing comma the same way as in
            // removeMembers.
            StringBuilder sUserId = new StringBuilder();
            for (IMFriendItem user : list) {
                String desId = user.getDesid();
                sUserId.append(desId).append(",");
            }
            sUserId.deleteCharAt(sUserId.length() - 1);
            if (groupId != null) {
                confirmButton.setClickable(false);
                // Picks LuyanRequest.inviteFriends for groups where isGisroadshow is true, and
                // RequestSdk.inviteMemberToGroup otherwise.
                boolean isLy = groupItem != null && groupItem.isGisroadshow();
                OnRequestFinishListener listener = new OnRequestFinishListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRequestFinish(String action, Object data, int status) {
                        if (PatchProxy.proxy(new Object[]{action, data, new Integer(status)}, this, changeQuickRedirect, false, 34230, new Class[]{String.class, Object.class, int.class}, Void.TYPE).isSupported) {return;}
                        if (status == 200) {
                            // On success an EventResult with code 13 and no payload is posted
                            // before finishing.
                            EventBus.getDefault().post(new EventResult(13, 1, null));
                            onAfterLeftClick();
                        } else {
                            confirmButton.setClickable(true);
                            boolean errorDeal = false;
                            // A failure shows the server message when data is a Map holding a
                            // non-empty "error" string. Null data, a non-Map, or an empty message
                            // falls back to the generic add-failed toast.
                            if (data instanceof Map) {
                                String error = "";
                                Map<String, Object> inDt = (Map<String, Object>) data;
                                if (inDt != null && inDt.containsKey("error")) {
                                    error = (String) inDt.get("error");
                                }
                                if (!TextUtils.isEmpty(error)) {
                                    ToastUtil.showToastText(getContext(), error);
                                    errorDeal = true;
                                }
                            }
                            if (!errorDeal) {
                                ToastUtil.showToast(getContext(), R.string.im_opera_add_failed);
                            }
                        }
                    }
                };
                if (isLy) {
                    LuyanRequest.inviteFriends(groupId, sUserId.toString(), listener);
                } else {
                    RequestSdk.inviteMemberToGroup(groupId, sUserId.toString(), listener);
                }
            } else {
                // Without a group id the selected friends travel in the event payload with code 13
                // and no request is sent.
                EventBus.getDefault().post(new EventResult(13, 1, list));
                onAfterLeftClick();
            }
        } else if (MODE_DEL_USER.equals(mode)) {
            confirmRemoveMembers();
        } else if (MODE_CHAT_FORWARD.equals(mode)) {
            // This branch has no size check, so an empty selection is also posted with code 22,
            // and the screen is not finished here.
            List<IMFriendItem> list = adapter.getSelectedItems();
            EventBus.getDefault().post(new EventResult(22, 1, list));
        }
    }

    public String getMode() {
        return mode;
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, viewGroup, bundle}, this, changeQuickRedirect, false, 34216, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {return (View) result.result;}
        // Inflated without a parent, which is why setupTitleBar looks up the title-bar views in
        // viewGroup rather than in this view.
        View view = inflater.inflate(R.layout.im_layout_choise_user, null);
        initView(view);
        setupAdapter();
        setupTitleBar(viewGroup, view);
        initLetterIndex(view);
        return view;
    }

    @Override
    public String getTitle4() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34215, new Class[0], String.class);
        if (result.isSupported) {return (String) result.result;}
        return getString(R.string.title_choise_user);
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 34220, new Class[]{View.class}, Void.TYPE).isSupported) {return;}
        // Without arguments, mode stays MODE_GROUP_CHAT and groupId and groupItem stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = SecurityBundleUtils.getString(bundle, MODE_KEY);
            groupId = SecurityBundleUtils.getString(bundle, ARG_GROUP_ID);
            groupItem = (IMGroupItem) SecurityBundleUtils.getSerializable(bundle, ARG_GROUP_ITEM);
        }
        listView = view.findViewById(R.id.lv_search);
        searchClearButton = view.findViewById(R.id.search_iv_delete);
        searchInput = view.findViewById(R.id.search_et_input);
        // The pick-a-group button is wired only in group chat and forward modes and hidden in all
        // others. It passes the current mode on to GroupListFramgent under MODE_KEY.
        if (MODE_GROUP_CHAT.equals(mode) || MODE_CHAT_FORWARD.equals(mode)) {
            View btnChoise = view.findViewById(R.id.btn_choise_group);
            btnChoise.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34229, new Class[]{View.class}, Void.TYPE).isSupported) {return;}
                    CbasModel cbas = new CbasModel("wode_supercall_faqiqunliao.xzygq");
                    cbas.isAppendPageCbas = false;
                    CBASUtil.sendCbasModel(cbas);
                    Bundle bundle = new Bundle();
                    bundle.putString(MODE_KEY, mode);
                    pushFragmentWithArgs(new GroupListFramgent(), bundle);
                }
            });
        } else {
            View btnChoise = view.findViewById(R.id.btn_choise_group);
            btnChoise.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean showLeftIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34217, new Class[0], Boolean.TYPE);
        if (result.isSupported) {return (Boolean) result.result;}
        // Admin selection shows the left icon in place of the cancel text that setupTitleBar omits
        // for this mode.
        if (MODE_ADD_ADMIN.equals(mode)) {
            return true;
        }
        return super.showLeftIcon();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34221, new Class[0], Void.TYPE).isSupported) {return;}
        // The adapter is null if the content view was never created. Otherwise it is asked to
        // dismiss its sheet before the fragment is destroyed.
        if (adapter != null) {
            adapter.dismissSheet();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Apart from the PatchProxy check, this only defers to the superclass.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34226, new Class[0], Void.TYPE).isSupported) {return;}
        super.onDestroyView();
    }
}
