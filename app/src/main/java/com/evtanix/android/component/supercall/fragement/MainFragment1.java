/*
 * Shows the messaging module's conversation list. When the content view is created, it either
 * refreshes at once (if already connected) or connects through ConnectManager. It then attaches a
 * ConversationLogic2, whose onConversationList callback rebuilds a SuperListAdapter of single-chat
 * and group rows. Connection-status callbacks, EventBus events and new-conversation notifications
 * all end in notifyConversationList or in the connected, connecting and disconnected title
 * methods, which drive the parent MainFragment's title and a disconnect tip. Tapping a row opens a
 * chat, or the call URL for a live roadshow group; swiping offers delete and group settings. The
 * conversationLogic field is shared state: it is replaced on each connection and detached in
 * onDestroyView, so several callers null-check it.
 */
package com.evtanix.android.component.supercall.fragement;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.LuyanRequest;
import com.evtanix.android.component.supercall.component.NotifyConversationRunable;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.android.component.supercall.component.PhoneFloatWindow;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.event.CallStateEvent;
import com.evtanix.android.component.supercall.event.StreamStateEvent;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.im.ConversationLogic2;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.android.component.supercall.info.ContactsInfo;
import com.evtanix.android.component.supercall.model.IMLuyanStateBean;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.orm.PropertyLocal;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.adapter.superadapter.SuperListAdapter;
import com.evtanix.android.component.supercall.view.item.conversation.ConversationGroupView;
import com.evtanix.android.component.supercall.view.item.conversation.ConversationHeader;
import com.evtanix.android.component.supercall.view.item.conversation.ConversationView;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenu;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenuCreator;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenuItem;
import com.evtanix.android.component.supercall.view.swipe.SwipeMenuListView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.logic.ConversationLogic;
import com.evtanix.imsdk.msg.handler.MessageHandler;
import com.evtanix.imsdk.msg.listener.OnNewConversationListener;
import com.evtanix.imsdk.msg.listener.OnStatusListener;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.imsdk.msg.model.Status;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainFragment1 extends FlowBaseFragment implements ConversationLogic.I {

    private static final String logTag = "MainFragment";

    /** 会话列表 */
    private SwipeMenuListView conversationListView = null;
    /** 无会话时显示的View */
    private LinearLayout noConversationLayout = null;
    /** 会话列表adapter */
    private SuperListAdapter conversationAdapter = null;
    /** 会话数据Bean */
    private ConversationLogic conversationLogic = null;
    /** 踢人重上线提示Dialog */
    private Dialog kickDialog = null;
    /**
     * Built on the first showAddPopup call and reused on every later call.
     */
    private PopupWindow popupWindow;
    /**
     * Assigned in bindFriendButtons. updateApplyUnreadBadge dereferences it, so that method needs
     * the binding first.
     */
    private TextView applyUnreadView;
    private EditText searchEditText;

    /**
     * Finishes the query started by requestRoadshowAndOpen. It first dismisses the loading
     * indicator shown by openRoadshowGroup. Only a 200 status, with an IMLuyanStateBean result,
     * non-null data and a non-empty roadShowNum, opens the call URL and returns early. Every other
     * case falls through to ChatFragment with the conversation bundle: a different code, another
     * result type, missing data or an empty id. For example, the fallback branch of
     * requestRoadshowAndOpen passes errCode -1 and a null result, so it goes straight to the chat.
     */
    private void handleRoadshowResult(final IMGroupItem ImGroupItem, final String request,
                                      final Object result, final int errCode, final Bundle bundle) {
        Loading.dismiss(getActivity());
        if (errCode == 200 && result instanceof IMLuyanStateBean) {
            IMLuyanStateBean.StatusData data = ((IMLuyanStateBean) result).data;
            if (data != null) {
                String roadShowId = data.roadShowNum;
                if (!TextUtils.isEmpty(roadShowId)) {// 直播中

                    // The id is stored on the item first, because the next call reads it back
                    // through getRoadshowid().
                    ImGroupItem.setRoadshowid(roadShowId);
                    moduleProxy.openCallUrl(ImGroupItem.getGid(),ImGroupItem.getRoadshowid(),ImGroupItem.getGname(),getFlowActivity(),false);
                    return;
                }
            }
        }
        // Pushed from the parent fragment, the same way the other screens opened from this list
        // are pushed.
        pushFragmentFrom(new ChatFragment(), (FlowBaseFragment)getParentFragment(), bundle);

    }

    /**
     * Kept in a field so registerNewConversationListener can remove the previous instance before
     * adding a new one. A null value means no listener is registered with MessageHandler.
     */
    private OnNewConversationListener newConversationListener;

    /**
     * 连接mqtt
     */
    private OnIpcActionListener ipcActionListener = new OnIpcActionListener() {

        @Override
        public void onSuccess(Bundle extend) {
            refreshConversationsDelayed();
            Log.e("HXIMClient login", "onSuccess");
        }

        @Override
        public void onFailure(IpcExcption arg0) {
            Log.e("HXIMClient login", "onFailure");
            arg0.printStackTrace();
        }
    };

    /**
     * 连接状态变化监听
     */
    private OnStatusListener statusListener = new OnStatusListener() {

        @Override
        public void onStatusChange(Status status) {
            if (status.isConnecting()) {
                showConnectingState();
            } else if (status.isConnected()) {
                // Any previous logic is detached before a fresh ConversationLogic2 is attached, so
                // each reconnect leaves one logic instance attached to this fragment from this
                // path.
                if (conversationLogic != null) {
                    conversationLogic.onDettach();
                    conversationLogic = null;
                }
                showConnectedState();
                conversationLogic = new ConversationLogic2(getFlowActivity());
                conversationLogic.onAttach(MainFragment1.this);
                conversationLogic.notifyConversationList();
                // A second refresh runs 600 ms later. The runnable holds the instance created just
                // above, so a later replacement of the field does not change which logic it
                // notifies.
                new Handler(Looper.getMainLooper()).postDelayed(new NotifyConversationRunable(conversationLogic), 600);
            } else {
                showDisconnectedState();
            }

        }
    };

    /**
     * 请求并打开直播组
     *
     * @param ImGroupItem
     * @param bundle
     */
    private void openRoadshowGroup(IMGroupItem ImGroupItem, Bundle bundle) {
        if (ImGroupItem != null) {
            // Shown before the request. Every path through requestRoadshowAndOpen ends in
            // handleRoadshowResult, which dismisses it.
            Loading.show(getActivity());
            requestRoadshowAndOpen(ImGroupItem, bundle);
        }

    }

    /**
     * 连接
     */
    private void connectAndLoadConversations() {
        if (ConnectManager.getInstance().isConnected()) {
            refreshConversationsDelayed();
        } else {
            ConnectManager.getInstance().connectMqtt(ipcActionListener);
        }
        ConnectManager.getInstance().registerMessageListeners();
        ConnectManager.getInstance().addStatusListener(statusListener);

        conversationLogic = new ConversationLogic2(getFlowActivity());
        conversationLogic.onAttach(this);

        if (ConnectManager.getInstance().isConnected()) {
            conversationLogic.notifyConversationList();
        }
    }

    /**
     * 删除会话 新版
     *
     * @param position
     */
    private void deleteConversation2(int position) {
        Conversation conversation = (Conversation) conversationAdapter
                .getItem(position).getData();
        conversation.getPersistence().clearMessage(getContext(),
                conversation.getCid());
        conversation.getPersistence().deleteConversation(getContext(),
                conversation.getCid());
        conversationLogic.notifyConversationList();
    }

    /**
     * 创建item
     *
     * @param text
     * @param color
     * @return
     */
    private SwipeMenuItem createSwipeMenuItem(String text, int color) {
        SwipeMenuItem item1 = new SwipeMenuItem(getActivity()
                .getApplicationContext());
        item1.setBackground(new ColorDrawable(color));
        item1.setWidth(HexinUtils.dpIntToPx(getActivity(), 90));
        item1.setTitle(text);
        item1.setTitleSize(18);
        item1.setTitleColor(SkinManager.getInstance().getColor(R.color.im_title_color_white));
        return item1;
    }


    /**
     * 处理滑动删除会话动作
     *
     * @param index
     */
    private void handleSwipeMenuAction(int index, int position) {
        Conversation conversation = (Conversation) conversationAdapter.getItem(position).getData();
        int type = conversationAdapter.getItemViewType(position);
        switch (type) {
            case 0: {
                deleteConversation2(position);
            }
            break;
            case 1: {
                switch (index) {
                    case 0:
                        // The lookup can return null for a group missing from ContactsInfo;
                        // openGroupSetting ignores null.
                        IMGroupItem groupItem = ContactsInfo.getInstance().getGroup(
                                conversation.getRid());
                        openGroupSetting(groupItem);
                        break;
                    case 1:
                        deleteConversation2(position);
                        break;
                    default:
                        break;
                }
            }
            break;
        }
    }

    /**
     * 注册会话重刷监听
     */
    private void registerNewConversationListener() {
        if (newConversationListener != null) {
            MessageHandler.get().removeConversationListener(
                    newConversationListener);
        }
        newConversationListener = new OnNewConversationListener() {

            @Override
            public void onNewConversation(Conversation conversation) {
                if (conversationLogic != null) {
                    Log.i(logTag,
                            "onNewConversation conversationLogic.notifyConversationList() ");
                    conversationLogic.notifyConversationList();
                }
            }
        };
        MessageHandler.get().addConversationListener(newConversationListener);
    }

    /**
     * 刷新好友申请未读数
     */
    private void updateApplyUnreadBadge() {
        // The stored property is parsed with 0 as the default. For example, "3" shows a badge
        // reading 3, while 0 hides it with INVISIBLE, which keeps its layout space.
        int applyUnreadCount = PropertyLocal.parseIntOrDefault(
                PropertyLocal.getProperty2("PRO_APPLY_UNREAD"), 0);
        if (applyUnreadCount == 0) {
            applyUnreadView.setVisibility(View.INVISIBLE);
        } else {
            applyUnreadView.setVisibility(View.VISIBLE);
            applyUnreadView.setText(applyUnreadCount + "");
        }
    }

    /**
     * 绑定搜索按钮事件并跳转到搜索页
     *
     * @param mView
     */
    private void bindSearchButtons(View mView) {
        final StackManager stackManager = getStackManager();
        if (stackManager == null)
            return;
        final MainFragment1 owner = MainFragment1.this;
        mView.findViewById(R.id.btn_search_text).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SuperCallModuleProxyInterface proxy= SuperCallModuleProxy.getProxy();
                        if(null!=proxy){
                            proxy.setUserId("af_search_supercall");
                        }
                        Bundle bd = new Bundle();
                        bd.putBoolean("open_voice", false);
                        stackManager.openFragmentIfDifferent(owner,
                                new SearchFragment(), bd,
                                17);
                    }
                });

        mView.findViewById(R.id.btn_search_voice).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SuperCallModuleProxyInterface proxy= SuperCallModuleProxy.getProxy();
                        if(null!=proxy){
                            proxy.setUserId("af_search_supercall");
                        }
                        Bundle bd = new Bundle();
                        bd.putBoolean("open_voice", true);
                        stackManager.openFragmentIfDifferent(owner,
                                new SearchFragment(), bd,
                                17);
                    }
                });
    }
    /**
     * Call-time tip, assigned in bindTimeTip. Each listener null-checks it before use.
     */
    private TextView timeTipView;

    /**
     * Tapping the tip jumps back to the call screen. The time listener is installed on the
     * PhoneFloatInstance singleton and cleared in onDestroy. On each tick on API 23 or later, the
     * tip is visible only when overlay permission is missing and the call state is nonzero. With
     * overlay permission it is hidden. Below API 23 the tip is left unchanged.
     */
    private void bindTimeTip(View container) {
        timeTipView = container.findViewById(R.id.tv_time_tip);
        timeTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneFloatInstance.getInstance().jumpToCall(getContext());
            }
        });
        PhoneFloatInstance.getInstance().setTimeChangeListener(new PhoneFloatWindow.IOnTimeChangeListener() {
            @Override
            public void onTimeUpdate(String time) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(getContext())) {
                        if(ImCallSdk.CallState.getInstance().getNewCallState()==0){
                            if (timeTipView != null) {
                                timeTipView.setVisibility(View.GONE);
                            }
                        }else {
                            if (timeTipView != null) {
                                timeTipView.setVisibility(View.VISIBLE);
                                // The shown text is the resource prefix with the time string from
                                // the float window appended.
                                String strTip = getResources().getString(R.string.im_string_time_tip);
                                strTip += time;
                                timeTipView.setText(strTip);
                            }
                        }
                    } else {
                        if (timeTipView != null) {
                            timeTipView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     *添加标题
     *
     * @param container
     */
    private void bindTitleBar(View container) {

        ImageView imageView = container.findViewById(R.id.iv_titlebar_right);
        imageView.setImageResource(R.drawable.im_add_icon);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperCallModuleProxyInterface proxy= SuperCallModuleProxy.getProxy();
                if(null!=proxy){
                    proxy.setUserId("af_jh_supercall");
                }
                showAddPopup(v);
            }
        });

        final StackManager stackManager = getStackManager();
        if (stackManager == null)
            return;

        ImageView imageView2 = container.findViewById(R.id.iv_titlebar_right0);
        imageView2.setImageResource(R.drawable.im_search);
        imageView2.setVisibility(View.VISIBLE);
        imageView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperCallModuleProxyInterface proxy= SuperCallModuleProxy.getProxy();
                if(null!=proxy){
                    proxy.setUserId("af_search_supercall");
                }
                Bundle bd = new Bundle();
                bd.putBoolean("open_voice", false);
                // Unlike bindSearchButtons, this search opens from the parent fragment rather than
                // from this one.
                stackManager.openFragmentIfDifferent((FlowBaseFragment) getParentFragment(),
                        new SearchFragment(), bd,
                        17);
            }
        });

        //初始化状态
        if (null == titleLayout) {
            // Inflated into fl_title_bar only once, guarded by titleLayout. The loading image and
            // title text found here are the views every show*State method checks for before
            // acting.
            FrameLayout flTitleBar = container.findViewById(R.id.fl_title_bar);
            getFlowActivity().getLayoutInflater().inflate(R.layout.im_main_title_state, flTitleBar);
            titleLayout = flTitleBar.findViewById(R.id.ll_main_title);
            loadingImage = titleLayout.findViewById(R.id.iv_loading);
            titleText = titleLayout.findViewById(R.id.tv_title);
            // The title starts in the connected state as soon as the views exist.
            showConnectedState();
        }

    }


    /**
     * 绑定通讯录|其他 相关的Button
     *
     * @param mView
     */
    private void bindFriendButtons(View mView) {
        final StackManager stackManager = getStackManager();
        if (stackManager == null)
            return;
        applyUnreadView = (TextView) mView.findViewById(R.id.tv_apply_unread);
        final MainFragment1 owner = MainFragment1.this;
        //新朋友
        mView.findViewById(R.id.btn_newfriend).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SuperCallModuleProxyInterface proxy= SuperCallModuleProxy.getProxy();
                        if(null!=proxy){
                            proxy.setUserId("af_new friend_supercall");
                        }
                        // The badge is hidden and the stored count is reset to "0" before opening,
                        // so a later updateApplyUnreadBadge reads 0 and keeps it hidden.
                        applyUnreadView.setVisibility(View.INVISIBLE);
                        PropertyLocal.setProperty2("PRO_APPLY_UNREAD", "0");
                        stackManager.openFragment2(owner,
                                new FriendApplyFragment(), null,
                                17);
                    }
                });
        //通讯录
        mView.findViewById(R.id.btn_friends).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SuperCallModuleProxyInterface proxy= SuperCallModuleProxy.getProxy();
                        if(null!=proxy){
                            proxy.setUserId("af_contact_supercall");
                        }
                        stackManager.openFragment2(owner,
                                new ContactsFragment(), null,
                                17);
                    }
                });
    }

    /**
     * Returns true only when the proxy exists and its isSupportedUrl accepts the rid. Without a
     * proxy, no group is filtered. onConversationList leaves out groups for which this returns
     * true.
     */
    private boolean isGroupFiltered(String rid) {
        boolean filter = false;
        SuperCallModuleProxyInterface proxy= SuperCallModuleProxy.getProxy();
        if (null!=proxy) {
            filter =  proxy.isSupportedUrl(rid);
        }
        return filter;
    }

    /**
     * 被踢下线重连
     */
    private void showReconnectDialog() {
        if (ConnectManager.getInstance().isAllowReConnect()) {
            return;
        }
        if (kickDialog != null && kickDialog.isShowing()) {
            return;
        }
        Log.e("onSystemMessage reconn", "start show dialog");
        SuperCallModuleProxyInterface proxy= SuperCallModuleProxy.getProxy();
        if (null!=proxy) {
            Activity activity = getActivity();
            if (activity == null)
                return;
            if (kickDialog == null) {
                kickDialog = proxy
                        .showConfirmDialog(
                                activity,
                                activity.getString(R.string.im_kick_title),
                                String.format(
                                        activity.getString(R.string.im_kick_content),
                                        ConnectManager.getInstance().getConflictTime()),
                                activity.getString(R.string.im_kick_tip_exit),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Exit pops the stack, then removes the parent fragment
                                        // through onAfterLeftClick.
                                        popFragment(MainFragment.class);
                                        onAfterLeftClick();
                                        dialog.dismiss();
                                    }
                                },
                                activity.getString(R.string.im_kick_tip_reconnect),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        ConnectManager connectionManager = ConnectManager.getInstance();
                                        // The flag is set before connecting, which also lets
                                        // onResume reconnect on its own afterwards.
                                        connectionManager.setAllowReConnect(true);
                                        connectionManager.connectMqtt(null);

                                        dialog.dismiss();
                                    }
                                });
            }
            kickDialog.show();
        }
    }

    /**
     * A null group does nothing. The item travels to GroupSettingFragment as a Serializable under
     * "groupinfo".
     */
    private void openGroupSetting(IMGroupItem groupItem) {
        if (groupItem != null) {
            Bundle bd = new Bundle();
            bd.putSerializable("groupinfo", groupItem);
            pushFragmentFrom(new GroupSettingFragment(), (FlowBaseFragment)getParentFragment(), bd);
        }
    }

    /**
     * 延时刷新conversation
     */
    private void refreshConversationsDelayed() {
        new Handler(Looper.getMainLooper()).postDelayed(
                new NotifyConversationRunable(conversationLogic), 1100);
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                showConnectedState();
            }
        });
    }

    /**
     * 展示连接成功的界面
     */
    private void showConnectedState() {
        // Acts only after bindTitleBar has created the title views and while a parent exists,
        // because the parent is cast to MainFragment for the title change.
        if (titleText != null && loadingImage != null && getParentFragment() != null) {
            ((MainFragment)getParentFragment()).resetTitle();
            disconnectTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 展示正在连接的界面
     */
    private void showConnectingState() {
        // Hides the disconnect tip and starts the parent's loading animation under the same
        // title-view and parent checks.
        if (titleText != null && loadingImage != null && getParentFragment() != null) {
            disconnectTipView.setVisibility(View.GONE);
            ((MainFragment)getParentFragment()).showLoadingAnimation();
        }

    }

    /**
     * 展示连接断开状态的界面
     */
    private void showDisconnectedState() {
        // Stops the parent's loading animation and shows the tip that lets the user retry the
        // connection.
        if (titleText != null && loadingImage != null && getParentFragment() != null) {
            ((MainFragment)getParentFragment()).stopLoadingAnimation();
            disconnectTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The popup and its two item listeners are created once. Each item tags the proxy user id,
     * dismisses the popup and pushes its screen from the parent fragment.
     */
    private void showAddPopup(View v) {
        if (popupWindow == null) {
            final View popView = LayoutInflater.from(getFlowActivity()).inflate(R.layout.im_layout_pop_main,
                    null);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 加入组聊
            popView.findViewById(R.id.li_go_groupchat).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuperCallModuleProxyInterface proxy= SuperCallModuleProxy.getProxy();
                    if(null!=proxy){
                        proxy.setUserId("af_fqql_jh_supercall");
                    }
                    popupWindow.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("mode", "mode_group_chat");
                    pushFragmentFrom(new ChoiseUserFragment(), (FlowBaseFragment)getParentFragment(), bundle);
                }
            });

            // 加好友
            popView.findViewById(R.id.li_go_add_friend).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuperCallModuleProxyInterface proxy= SuperCallModuleProxy.getProxy();
                    if(null!=proxy){
                        proxy.setUserId("af_add_jh_supercall");
                    }
                    popupWindow.dismiss();
                    pushFragmentFrom(new AddNewFriendFragment(), (FlowBaseFragment)getParentFragment(), null);
                }
            });
        }

        // A background and focusability are set on every show, so the popup takes focus while
        // displayed.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        WindowManager wm = (WindowManager) getFlowActivity()
                .getWindowManager();
        // Horizontal offset is one sixteenth of the screen width minus 10 px. For example, on a
        // 1080 px screen, 1080 / 16 = 67 (integer division), so the popup drops 57 px right of the
        // anchor.
        int width = wm.getDefaultDisplay().getWidth() / 16;

        popupWindow.showAsDropDown(v, width - 10, 0);
    }

    /**
     * Assigned in bindDisconnectTipView from initView. Its visibility is set only by the three
     * show*State methods.
     */
    private TextView disconnectTipView;

    /**
     * 缺网提示
     */
    private void bindDisconnectTipView(View container) {
        disconnectTipView = (TextView) container.findViewById(R.id.tv_disconnect_tip);
        disconnectTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重连
                ConnectManager.getInstance().connectMqtt(null);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    /**
     * titleText and loadingImage stay null until bindTitleBar inflates the title state; the
     * show*State methods check them for that reason.
     */
    private ImageView loadingImage;
    private TextView titleText;
    private View titleView1;
    private LinearLayout titleLayout;

    /**
     * Order matters here. The UI flag is set and the connection plus conversation logic are
     * started first. initView then binds the list, adapter, tips and listeners. Finally the title
     * bar is set up in the container.
     */
    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mainView = getActivity().getLayoutInflater().inflate(R.layout.im_layout_main, null);
        ConnectManager.getInstance().setInSuperCallUI(true);
        connectAndLoadConversations();
        this.initView(mainView);
        bindTitleBar(container);
        return mainView;
    }

    @Override
    public String getTitle4() {
        return "";
    }

    @Override
    public boolean showLeftIcon() {
        return true;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Also used by the kick dialog's exit button. Nothing is removed without an activity and a
     * stack manager.
     */
    @Override
    public void onAfterLeftClick() {
        if (getFlowActivity() != null && getStackManager() != null) {
            getStackManager().removeFragment((FlowBaseFragment)getParentFragment());
        }
    }

    /**
     * Row types are registered in this order. The swipe creator and handleSwipeMenuAction treat
     * view types 0 and 1 as single-chat and group rows.
     */
    @Override
    public void initView(View contentView) {
        // 绑定事件按钮
        bindSearchButtons(contentView);
        bindDisconnectTipView(contentView);

        noConversationLayout = (LinearLayout) contentView.findViewById(R.id.linearLayout_none_conversation);

        conversationListView = (SwipeMenuListView) contentView.findViewById(R.id.smlv_conversation);
        conversationListView.setDivider(SkinManager.getInstance().getDrawable(R.drawable.im_divider_left_pad));
        conversationListView.setDividerHeight(2);
        // 消息记录
        conversationAdapter = new SuperListAdapter();
        List<String> viewTypes = new ArrayList<String>();
        viewTypes.add(ConversationView.class.getName());	// 单聊
        viewTypes.add(ConversationGroupView.class.getName()); 	// 群聊
        viewTypes.add(ConversationHeader.class.getName());
        conversationAdapter.setViewTypes(viewTypes);
        conversationListView.setAdapter(conversationAdapter);
        conversationListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // List positions count header views, so they are subtracted to get the
                        // adapter index. For example, with one header, tapped position 3 becomes
                        // adapter item 2.
                        position = position - conversationListView.getHeaderViewsCount();//减去headerView

                        Conversation conversation = (Conversation) conversationAdapter.getItem(position).getData();
                        // The unread count is reset and persisted before navigating. The list is
                        // re-notified at the end so the row redraws without its badge.
                        conversation.setUnread(0);
                        conversation.getPersistence().updateConversation(getContext(),
                                conversation);
                        Bundle bd = new Bundle();
                        bd.putParcelable("conversation", conversation);
                        final String rid = conversation.getRid();
                        final IMGroupItem groupItem = ContactsInfo.getInstance()
                                .getGroup(rid);
                        // Only groups known to ContactsInfo and marked as roadshow go through the
                        // status query; everything else opens the chat directly.
                        if (groupItem != null && groupItem.isGisroadshow()) {
                            openRoadshowGroup(groupItem, bd);
                        } else {
                            pushFragmentFrom(new ChatFragment(), (FlowBaseFragment)getParentFragment(), bd);
                        }
                        if (conversationLogic != null) {
                            conversationLogic.notifyConversationList();
                        }
                    }
                });

        // Group rows get settings then delete (indices 0 and 1), single-chat rows get only delete
        // (index 0), and other types get an empty menu. handleSwipeMenuAction relies on this
        // layout.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // create "group setting" item
                if (menu.getViewType() == 1) {
                    SwipeMenuItem openItem = createSwipeMenuItem(
                            getString(R.string.im_group_setting),
                            SkinManager.getInstance().getColor(R.color.im_base_color));
                    menu.addMenuItem(openItem);
                }

                // create "delete" item
                if (menu.getViewType() == 1
                        || menu.getViewType() == 0) {
                    SwipeMenuItem deleteItem = createSwipeMenuItem(
                            getString(R.string.im_del),
                            SkinManager.getInstance().getColor(R.color.im_text_darker_color));
                    menu.addMenuItem(deleteItem);
                }
            }

        };

        // set creator
        conversationListView.setMenuCreator(creator);

        conversationListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                     int index) {
                        handleSwipeMenuAction(index, position);
                        return false;
                    }
                });
        // Bound last, after the list is ready.
        bindTimeTip(contentView);
    }

    /**
     * 注销会话重刷监听
     */
    public void unregisterNewConversationListener() {
        if (newConversationListener != null) {
            MessageHandler.get().removeConversationListener(newConversationListener);
            newConversationListener = null;
        }
    }

    /**
     * 查询直播状态，直播中则打开直播
     */
    public void requestRoadshowAndOpen(final IMGroupItem groupItem, final Bundle bundle) {
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        // The request is skipped when this fragment is an instance of the class the proxy returns
        // for (null, -1), or when the item is not a roadshow group. In that case the result is
        // handled at once as a failure, which dismisses the loading indicator and opens the chat.
        if (proxy != null && !proxy.getDialogClass(null, -1).isInstance(this)
                && groupItem != null && groupItem.isGisroadshow()) {
            // The asynchronous status query is keyed by the group id; its status code and result
            // go unchanged to handleRoadshowResult.
            LuyanRequest.getRoadShowStatus(groupItem.getGid(), new OnRequestFinishListener() {
                @Override
                public void onRequestFinish(String request, Object result, int statusCode) {
                    handleRoadshowResult(groupItem, request, result, statusCode, bundle);
                }
            }, true);
        } else {
            handleRoadshowResult(groupItem, null, null, -1, bundle);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration enables the onEventMainThread handlers below. onDestroy undoes it
        // together with the conversation listener registered next.
        EventBus.getDefault().register(this);
        registerNewConversationListener();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked so unregister runs only for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the singleton's reference to this fragment's time listener and tip view.
        PhoneFloatInstance.getInstance().setTimeChangeListener(null);
        unregisterNewConversationListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with connectAndLoadConversations. The new-conversation listener stays registered
        // until onDestroy, but its callback does nothing once the logic is null.
        if (conversationLogic != null) {
            conversationLogic.onDettach();
            conversationLogic = null;
        }
        ConnectManager.getInstance().setInSuperCallUI(false);
        ConnectManager.getInstance().removeStatusListener(statusListener);
    }



    /**
     * With this EventBus, methods named onEventMainThread receive events on the main thread.
     * Result types 32, 33, 24 and 27 re-request the list. Type 44 either shows the reconnect
     * dialog and disables floating (theme id 7500) or enables floating (any other theme). Type 34
     * redraws existing rows without reloading. Type 45 shows the disconnect tip. Anything else is
     * ignored.
     */
    public void onEventMainThread(EventResult result) {
        int resultType = result.resultType;
        switch (resultType) {
            case 32:
            case 33:
            case 24:
            case 27:
                if (conversationLogic != null) {
                    conversationLogic.notifyConversationList();
                }
                break;
            case 44:
                if (moduleProxy != null) {
                    if (7500 == moduleProxy.getThemeId()) {
                        showReconnectDialog();//超级通话版本被踢重连
                        moduleProxy.setFloatingEnabled(false);
                    } else {
                        moduleProxy.setFloatingEnabled(true);
                    }
                }
                break;
            case 34:
                if (conversationAdapter != null) {
                    conversationAdapter.notifyDataSetChanged();
                }
                break;
            case 45:
                showDisconnectedState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Together with onStop, this marks when this UI is visible to ConnectManager;
        // createContentView and onDestroyView set the same flag.
        ConnectManager.getInstance().setInSuperCallUI(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects only when neither connected nor connecting, and only while reconnection is
        // allowed; after a kick that stays false until the dialog's reconnect is chosen. When
        // connected with an attached logic, it refreshes instead. While connecting, it does
        // nothing.
        if (!ConnectManager.getInstance().isConnected() && !ConnectManager.getInstance().isConnecting()
                && ConnectManager.getInstance().isAllowReConnect()) {
            ConnectManager.getInstance().connectMqtt(ipcActionListener);
        } else {
            if (ConnectManager.getInstance().isConnected() && conversationLogic != null && conversationLogic.isAttached()) {
                conversationLogic.notifyConversationList();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ConnectManager.getInstance().setInSuperCallUI(false);
    }

    /**
     * 会话列表回调
     */
    @Override
    public void onConversationList(List<Conversation> conversationList,
                                   int startRow) {
        // Rebuilds the adapter from scratch on every callback. For example, a private chat, a
        // group in the contact list and a group not in it give two rows. Rows of any other rtype
        // are dropped.
        Log.i(logTag, "onConversationList");
        conversationAdapter.clear();
        List<String> missRid = new ArrayList<>();
        for (int i = 0; i < conversationList.size(); i++) {
            Conversation conversation = conversationList.get(i);
            if ("group".equals(conversation
                    .getRtype())) {
                // Groups accepted by isGroupFiltered never appear. Others are kept when the
                // contact group list is still null or contains the rid.
                if (!isGroupFiltered(conversation.getRid())) {
                    boolean isMyGroup = false;
                    if (ContactsInfo.getInstance().getGroupList() == null) {
                        isMyGroup = true;
                    } else if (ContactsInfo.getInstance().containsGroup(conversation.getRid())) {
                        isMyGroup = true;
                    }
                    if (isMyGroup) {
                        String rid = conversation.getRid();
                        // A group with no contact info is still shown but collected for a lookup.
                        if (ContactsInfo.getInstance().getGroupContact(rid) == null) {
                            // 为空时需要去网络获取
                            missRid.add(rid);
                        }
                        conversationAdapter.addItem(new ConversationGroupView(
                                conversation));
                    }
                }
            } else if ("private".equals(conversation
                    .getRtype())) {
                conversationAdapter
                        .addItem(new ConversationView(conversation));
            }
        }
        conversationAdapter.notifyDataSetChanged();
        // With no rows, the list is hidden and the empty-conversation layout is shown instead.
        if (conversationAdapter.getCount() == 0) {
            conversationListView.setVisibility(View.GONE);
            noConversationLayout.setVisibility(View.VISIBLE);
        } else {
            noConversationLayout.setVisibility(View.GONE);
            conversationListView.setVisibility(View.VISIBLE);
        }

        // Missing groups are requested in one batch after the list is displayed.
        if (missRid.size() > 0) {
            ContactsInfo.getInstance()
                    .requestUnknownGroups(missRid);
        }
    }
    /**
     * Call and stream state changes both resolve to the same refresh.
     */
    public void onEventMainThread(CallStateEvent callStateEvent) {
        refreshCallState();
    }
    public void onEventMainThread(StreamStateEvent callStateEvent) {
        refreshCallState();
    }
    /**
     * Only state 11 can show the tip, and only on API 23 or later without overlay permission. The
     * text is left as the time listener last set it. Any other state hides the tip.
     */
    private void refreshCallState() {
        int newState=ImCallSdk.CallState.getInstance().getNewCallState();
       Log.i(logTag, "refreshCallState: state = "+newState);
        if (newState==11){
            if (timeTipView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getContext())) {
                    if (timeTipView != null) {
                        timeTipView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else {
            if (timeTipView != null) {
                timeTipView.setVisibility(View.GONE);
            }
        }
    }
}
