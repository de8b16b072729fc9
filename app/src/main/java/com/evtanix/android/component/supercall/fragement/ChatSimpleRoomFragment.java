/*
 * Runs a simplified group chat room on top of ChatFragment. initView switches the input bar to
 * simple mode, limits the long-press menu to copy, raises the static chatRoomVisible flag and sets
 * a user id on the module proxy; onDestroy lowers the flag, clears the per-group-type unread
 * preference and detaches the keyboard listener. Leaving is split in two: onLeftButtonClick clears
 * readyToShow so the parent's exit is delayed 150 ms, and an exit requested while hidden is stored
 * in pendingExit until onHiddenChanged(false) reaches onBecomeVisible. A type-44 EventResult shows
 * one reused dialog offering exit or reconnect, and getTitle4 looks up the group to report a
 * behavior event and return its name.
 */
package com.evtanix.android.component.supercall.fragement;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.KeyboardHelper;
import com.evtanix.android.component.supercall.view.InputBottomComponent;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.imsdk.logic.MessageLogic;
import com.evtanix.imsdk.msg.model.Conversation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatSimpleRoomFragment extends com.evtanix.android.component.supercall.fragement.ChatFragment implements MessageLogic.I {
    /**
     * Robust patch redirect: each guarded method first passes its arguments to PatchProxy.proxy
     * with this field and returns early, or returns the patch's result, when a loaded patch claims
     * the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prefix of the unread preference key; onDestroy appends "_" and the group type, so gtype "1"
     * writes false under "chatroom_msg_unread_1".
     */
    private static final String UNREAD_MSG_KEY="chatroom_msg_unread";

    /**
     * 当前是否处在simplechatroom内
     */
    public static boolean chatRoomVisible = false;

    /**
     * Created lazily on the first type-44 event and kept for the fragment's life, so repeated
     * events reuse one dialog instead of stacking new ones.
     */
    private Dialog kickDialog;

    private void showKickDialog() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,34200,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        SuperCallModuleProxyInterface scmpi = SuperCallModuleProxy.getProxy();
        Activity flowActivity = getFlowActivity();
        // The dialog needs an Activity for its context and strings; without one the event is
        // dropped.
        if(flowActivity == null) {
            return;
        }
        // Built only once, so the conflict time formatted into the content is the value read when
        // the dialog is first built.
        if (kickDialog == null) {
            kickDialog = scmpi.showConfirmDialog(flowActivity,
                    flowActivity.getString(R.string.im_kick_title),
                    String.format(flowActivity.getString(R.string.im_kick_content), ConnectManager.getInstance().getConflictTime()),
                    flowActivity.getString(R.string.im_kick_tip_exit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(PatchProxy.proxy(new Object[]{dialog,Integer.valueOf(which)},this, changeQuickRedirect,false,34205,new Class[]{DialogInterface.class,Integer.TYPE},Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    },
                    flowActivity.getString(R.string.im_kick_tip_reconnect), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(PatchProxy.proxy(new Object[]{dialog,Integer.valueOf(which)},this, changeQuickRedirect,false,34206,new Class[]{DialogInterface.class,Integer.TYPE},Void.TYPE).isSupported) {
                                return;
                            }
                            // Reconnection is re-allowed before connectMqtt is called, then the
                            // dialog closes.
                            ConnectManager.getInstance().setAllowReConnect(true);
                            ConnectManager.getInstance().connectMqtt(null);
                            dialog.dismiss();
                        }
                    });
            // Not cancelable, so back or an outside touch cannot close it; the user must choose
            // exit or reconnect.
            kickDialog.setCancelable(false);
        }
        // Guards against calling show again while a previous event's dialog is still on screen.
        if (!kickDialog.isShowing()) {
            kickDialog.show();
        }
    }

    @Override
    public void onLeftButtonClick() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,34202,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the parent runs, so any later onAfterLeftClick on this instance takes the
        // 150 ms delayed path; nothing in this class sets it back to true.
        readyToShow = false;
        super.onLeftButtonClick();
    }

    @Override
    public void onAfterLeftClick() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,34203,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // An exit asked for while the fragment is hidden waits for onBecomeVisible.
        pendingExit = isHidden();
        if (pendingExit) {
            return;
        }
        // Sent before the parent exit on both the immediate and the delayed path, but not when the
        // exit is deferred as pendingExit.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4167));
        if (readyToShow) {
            super.onAfterLeftClick();
        } else {
            // Posted to the main looper so the parent's exit runs 150 ms later;
            // ChatSimpleRoomFragment.super reaches the parent's version from inside the anonymous
            // Runnable.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,34207,new Class[0],Void.TYPE).isSupported) {
                        return;
                    }
                    ChatSimpleRoomFragment.super.onAfterLeftClick();
                }
            }, 150);
        }
    }

    /**
     * Starts true, so an exit that does not pass through onLeftButtonClick runs the parent's exit
     * at once.
     */
    private boolean readyToShow = true;

    /**
     * Set when onAfterLeftClick runs while the fragment is hidden; onBecomeVisible replays the exit.
     */
    private boolean pendingExit = false;

    /**
     * 设置顶部布局
     */
    @Override
    public void initTitleBar(View root) {
        if(PatchProxy.proxy(new Object[]{root},this, changeQuickRedirect,false,34197,new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        super.initTitleBar(root);
        ImageView setting = (ImageView) root.findViewById(R.id.iv_titlebar_right);
        setting.setImageResource(R.drawable.im_chat_group_set);
        // The group-settings icon is visible only when Log.debuggable is true, though the click
        // listener is attached either way.
        if (Log.debuggable) {
            setting.setVisibility(View.VISIBLE);
        } else {
            setting.setVisibility(View.GONE);
        }
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false,34204,new Class[]{View.class},Void.TYPE).isSupported) {
                    return;
                }
                // groupItem is inherited from ChatFragment; while it is null the group is not
                // known and the click does nothing.
                IMGroupItem groupInfo = groupItem;
                if (groupInfo == null) {
                    return;
                }
                // The keyboard is hidden before the settings fragment is pushed, so it does not
                // stay open over the new page.
                hideKeyBoard();
                SuperCallModuleProxyInterface scmpi = SuperCallModuleProxy.getProxy();
                if (scmpi != null) {
                    scmpi.setUserId("af_lts_qcy");
                }

                Bundle bundle = new Bundle();
                // GroupSettingFragment receives the group as a Serializable under the key
                // "groupinfo".
                bundle.putSerializable("groupinfo", groupInfo);
                GroupSettingFragment fragment = new GroupSettingFragment();
                pushFragmentWithArgs(fragment,bundle);
            }
        });
    }

    /**
     * Kept from initView because onDestroy removes the keyboard listener keyed on this root view.
     */
    private View rootView;

    /**
     * 初始化view
     */
    @Override
    public void initView(View root) {
        if(PatchProxy.proxy(new Object[]{root},this, changeQuickRedirect,false,34194,new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
        super.initView(root);
        rootView = root;
        InputBottomComponent inputBottomComponent = this.inputComponent;
        if (inputBottomComponent != null) {
            inputBottomComponent.applySimpleMode();
        }
        // Unlike the input component above, msgLongClickLogic is not null-checked here, so it must
        // already be set by super.initView. The chat room's long-press menu only copies.
        msgLongClickLogic.setOnlySupportCopy(true);

        // Static and shared by every instance; it is set here and cleared in onDestroy.
        chatRoomVisible = true;
        SuperCallModuleProxyInterface scmpi = SuperCallModuleProxy.getProxy();
        if (scmpi != null) {
            scmpi.setUserId("af_lts");
        }
    }

    /**
     * 页面消失
     */
    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,34195,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // The parent tears down first; the flag, preference and keyboard cleanup follow.
        super.onDestroy();

        chatRoomVisible = false;
        KeyboardHelper.getInstance(getActivity()).addKeyboardListener(null);
        SuperCallModuleProxyInterface scmpi = SuperCallModuleProxy.getProxy();
        if (scmpi != null) {
            scmpi.setUserId("if_lts_tc");
        }
        // The unread flag is cleared only when the group is known, because the key depends on its
        // type.
        if (groupItem != null) {
            SPConfig.writeBoolean(IMApplication.getHxApplication(), "sp_file_phone_state", UNREAD_MSG_KEY+"_" + groupItem.getGtype(), false);
        }
        // The listener is removed through the view saved in initView before KeyboardHelper's
        // shared state is reset.
        KeyboardHelper.getInstance(getFlowActivity()).removeKeyboardListener(rootView);
        KeyboardHelper.reset();
    }

    @Override
    public void onEventMainThread(EventResult event) {
        if(PatchProxy.proxy(new Object[]{event},this, changeQuickRedirect,false,34199,new Class[]{EventResult.class},Void.TYPE).isSupported) {
            return;
        }
        // The parent handles every event first; this class adds only the type-44 dialog.
        super.onEventMainThread(event);
        // 44: logged in elsewhere, offer to reconnect
        if(event.resultType == 44) {
            showKickDialog();
        }
    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,34196,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to shown matters, because that is when a deferred exit can be replayed.
        if (!hidden) {
            onBecomeVisible();
        }
    }

    public void onBecomeVisible() {
        if(PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,34201,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // onAfterLeftClick recomputes pendingExit from isHidden, which is now false, so the stored
        // exit proceeds and the flag clears.
        if (pendingExit) {
            onAfterLeftClick();
        }
    }

    @Override
    public String getTitle4() {
        // Returns "" when there is no conversation, its rid is empty, or the group lookup returns
        // null.
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,34198,new Class[0],String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Conversation conversation = this.conversation;
        if (conversation != null && !TextUtils.isEmpty(conversation.getRid())) {
            // The module result for event 4217 with the conversation rid is cast directly to
            // IMGroupItem.
            IMGroupItem imGroupItem = (IMGroupItem) HxModuleManager.getInstance().getResult("ifind",
                    new ModuleEvent(4217, this.conversation.getRid()));
            if (imGroupItem != null) {
                CbasModel cbasModel = new CbasModel();
                // Group types "1", "2" and "3" each pick a behavior string; any other type leaves
                // behavior unset, yet the event is still sent and the name returned.
                if ("1".equals(imGroupItem.getGtype())) {
                    cbasModel.behavior = "liaotianshi_agu";
                } else if ("2".equals(imGroupItem.getGtype())) {
                    cbasModel.behavior = "liaotianshi_meigu";
                } else if ("3".equals(imGroupItem.getGtype())) {
                    cbasModel.behavior = "liaotianshi_ganggu";
                }
                // Sent with action type 0 and without the page data appended.
                cbasModel.actionType = 0;
                cbasModel.isAppendPageCbas = false;
                CBASUtil.sendCbasModel(cbasModel);
                return imGroupItem.getGname();
            }
        }
        return "";
    }

    @Override
    public int getContainerLayoutId() {
        // Layout used by ChatFragment to build this screen.
        return R.layout.im_fragment_simple_chatroom;
    }
}
