/*
 * Runs a roadshow live room on top of the chat screen. The chat base class supplies the message
 * list and the input bar. initView builds a list of ILogic controllers: PPT, likes, the audio
 * player, clock/phone interruptions and, for guests or level-3 hosts, a voice-flow controller.
 * Roadshow data, MQTT commands, keyboard heights and destroy calls are passed to each controller
 * in list order. Roadshow data that carries a status triggers a tab-config request, whose web and
 * interaction tabs fill a view pager and a tab segment that switch between web pages and the chat
 * area. EventBus events, network and Bluetooth changes, and home-key broadcasts pause, stop or
 * resume playback through the controllers, while a room tip is remembered per user, roadshow and
 * role in SPConfig records.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.event.CallStateEvent;
import com.evtanix.android.component.supercall.event.StreamStateEvent;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.ChatFragment;
import com.evtanix.android.component.supercall.fragement.GroupSettingFragment;
import com.evtanix.android.component.supercall.im.AudioPlayerProxy;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.android.component.supercall.im.NewMessageCenter;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.KeyboardHelper;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.android.component.supercall.view.AudioFlowView;
import com.evtanix.android.component.supercall.view.InputBottomComponent;
import com.evtanix.android.component.supercall.view.LuyanBottomComponent;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.custom.FixedViewPager;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.android.net.NetWorkStatusObserver;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.biz.media.player.OnPlayPauseListener;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.AudioFlowController;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.AudioPlayController;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.ClockPhoneEventController;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.FlowEvent;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.KeyboardShowController;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.manager.LuyanPlayerManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.ILuyanTabPage;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.LuyanTabManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.LuyanTabResponseModel;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.LuyanTabWebPage;
import com.evtanix.ifind.istrategymodule.component.luyannew.live.ILogic;
import com.evtanix.ifind.istrategymodule.component.luyannew.live.LuyanBaseLogic;
import com.evtanix.ifind.istrategymodule.component.luyannew.live.LuyanLikeLogic;
import com.evtanix.ifind.istrategymodule.component.luyannew.live.LuyanLivingPPTLogic;
import com.evtanix.ifind.istrategymodule.component.luyannew.log.RoadshowLog;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bluetooth.BluetoothListenerReceiver;
import com.evtanix.ifind.tool.bluetooth.BluetoothStateCallBack;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.ifind.tool.util.NetworkSpeedMonitor;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.logic.MessageLogic;
import com.evtanix.imsdk.msg.listener.OnStatusListener;
import com.evtanix.imsdk.msg.model.Conversation;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.model.Status;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ossrs.yasea.SrsCameraView;

/**
 * Serves as the hub the controllers call back into, and as a network observer, keyboard listener
 * and Bluetooth callback. Roles come from groupItem: in a roadshow group, level 3 is the host,
 * level 5 or isGuest is the owner, and isGuest alone counts as full screen. Most branches below
 * choose between these roles.
 */
public class LuyanLivingRoomFragment extends ChatFragment implements
        MessageLogic.I,
        LuyanBaseLogic.IFragment,
        NetWorkStatusObserver, KeyboardHelper.IOnScreenHeightChangeListener, KeyboardHelper.KeyBoardInterface,
        BluetoothStateCallBack {
    /**
     * Key under which logMessage reports every room event, and the Logcat tag.
     */
    private static final String TAG = "LuyanLivingRoomFragment";
    /**
     * Robust redirect hook: each guarded method first asks PatchProxy with its own index, and when
     * changeQuickRedirect handles that index, the redirected result is returned and the body below
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * End each tip record and display value, telling a roadshow owner ("1") from any other viewer
     * ("0"), so the same user keeps separate tip state per role.
     */
    private static final String STATE_OFF = "0";
    private static final String STATE_ON = "1";

    /**
     * Titles of the single placeholder tab that initTabSegment shows before the tab config
     * arrives: the interaction title for roles allowed to see it, the AI subtitle title otherwise.
     */
    private static final String TAB_INTERACTION = "互动";
    private static final String TAB_AI_SUBTITLE = "AI字幕";

    private boolean mqttLoggedIn;
    // 冲突时，是否正在显示弹框
    private boolean conflictDialogShowing = false;
    // 电话或闹钟打断时是否正在播放，用于之后恢复播放
    private boolean resumeFromPlayPending = false;
    private int counter = 0;
    /**
     * Created once in createContentView with an interval of 5 and a listener that only logs
     * receive and send speed; stopped in onDestroy.
     */
    private NetworkSpeedMonitor speedMonitor;
    /**
     * Room name shown in the title bar, used as the live notification title, and used as the log
     * report name when groupItem is null; it may stay null, in which case getTitle4 returns an
     * empty string.
     */
    private String title;
    /**
     * Registered in createContentView, then unregistered and cleared in onDestroy.
     */
    private BluetoothListenerReceiver bluetoothReceiver;
    /**
     * Built on the first conflict and reused afterward, so its texts are fixed at that first
     * build.
     */
    private Dialog conflictDialog;

    /**
     * Rebuilt on each showTipDialog call; the confirm listener reads this field to check that the
     * dialog is still showing.
     */
    private CustomDialog tipDialog;
    /**
     * Tip entries are userId, roadshow id and role joined by "_", each followed by ","; a stored
     * list reads like "u1_R9_1,u2_R9_0,".
     */
    private static final String KEY_SEPARATOR = "_";
    private static final String LIST_SEPARATOR = ",";
    // 通知栏id
    private static final int NOTIFICATION_ID = 1000;
    /**
     * Receives the speaker id when roadshow data or an on_the_air command reports live, and
     * onSpeakerStarted when a command reports otherwise; setOnSpeakerChangeListener and
     * setSpeakerListener both assign it.
     */
    private LuyanLivingRoom.OnSpeakerChangeListener speakerListener;

    /**
     * Number of tip entries kept when the living_room_tip_record_limit switch is on;
     * RECORD_LIMIT_SHORT applies otherwise.
     */
    private static final int RECORD_LIMIT_LONG = 1000;

    private static final int RECORD_LIMIT_SHORT = 100;
    /**
     * Raw roadshow status values that getStatusCode maps to request codes; "3" maps to "4", while
     * the other two pass through unchanged.
     */
    private static final String STATUS_ONE = "1";
    private static final String STATUS_TWO = "2";
    private static final String STATUS_THREE = "3";
    /**
     * Only created below Android 12 (API S); it stays null on newer systems.
     */
    private HomeReceiver homeReceiver = null;
    // 路演图片url
    private String roadImgUrl = "";
    // 是否是跳转进来的
    private boolean isJump = false;
    // 文档是否正在显示
    private boolean pdfShowing = false;
    // 直播间是否已展示给用户
    private boolean showing = false;
    // 是否显示基础标题栏
    private boolean showTitleBar = true;

    @Override
    public void onDeviceStateUnknown() {

    }

    @Override
    public void onBluetoothOpened() {

    }

    /**
     * Stops playback only if a headset was connected, so turning Bluetooth off with no headset
     * leaves playback running. bluetoothConnected is seeded in createContentView and kept current
     * by onDeviceConnected and onDeviceDisconnected.
     */
    @Override
    public void onBluetoothClosed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65972, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (bluetoothConnected && audioPlayController != null) {
            com.evtanix.ifind.tool.log.Log.d("BluetoothListenerReceiver", "audio play pause by closed");
            audioPlayController.stopPlay();
        }
    }

    @Override
    public void onBluetoothStateUnknown() {

    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS. When the reason extra is "homekey" or "lock" and
     * the voice flow is busy, it posts the live notification so the user can get back. It does
     * nothing from Android 12 on, matching registerHomeReceiver, which never registers it there.
     */
    public class HomeReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 66014, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return;
            }
            final String action = SecurityIntentUtils.getAction(intent);
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = SecurityIntentUtils.getStringExtra(intent, "reason");
                if ("homekey".equals(reason)
                        || "lock".equals(reason)) {
                    logMessage("user click home");
                    // The notification appears only while AudioFlowController reports the flow
                    // busy; playback alone does not post it.
                    if (AudioFlowController.isFlowBusy()) {
                        showLiveNotification(context, title, "直播中...");
                    }
                }
            }
        }
    }

    /**
     * Seeded from HexinUtils in createContentView, set true by onDeviceConnected and false by
     * onDeviceDisconnected; only onBluetoothClosed reads it.
     */
    private boolean bluetoothConnected = false;
    /**
     * Removes the live notification by NOTIFICATION_ID. It is called from onResume and when the
     * home receiver is unregistered, and does nothing once the fragment has no context.
     */
    private void cancelNotification() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65969, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        if (context != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(NOTIFICATION_ID);
        }
    }
    /**
     * The pager found in containerView by initViewPager; it is compared with the view currently
     * there to tell a first build from a rebuild.
     */
    private FixedViewPager viewPager = null;
    /**
     * Filtered tab config from the last successful request. Its tab list stays index-aligned with
     * tabPages, which onTabSelected relies on.
     */
    private LuyanTabResponseModel.Data tabData = null;
    /**
     * One view per entry in tabData, rebuilt by initViewPager and served by TabViewPagerAdapter.
     */
    private List<View> tabPages = null;
    /**
     * The tab page last brought to the foreground; onPause, onResume and onPageBackground
     * background or foreground it when it is a Component.
     */
    private View currentPage = null;
    private LuyanTabManager tabManager;
    /**
     * Raw "status" from onRoadshowDataReceived, which getStatusCode turns into a request code.
     */
    private String tabStatus;
    /**
     * Only unregisters when registerHomeReceiver actually created the receiver and a context is
     * still available, and then also clears any live notification that the receiver may have
     * posted.
     */
    private void unregisterHomeReceiver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65967, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return;
        }
        if (homeReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(homeReceiver);
            cancelNotification();
        }
    }
    /**
     * 仅控制播放器按钮,不控制语音流
     */
    public void stopPpt() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65987, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (pptLogic != null) {
            setPlayerState(0);
        }
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }

    /**
     * Records the IM login result from initView in mqttLoggedIn and logs it, including the
     * exception message on failure.
     */
    private OnIpcActionListener ipcActionListener;
    /**
     * Root content view, set at the start of initView before super.initView and used by every
     * findViewById here; it is null until then.
     */
    private View containerView;
    public View getContainerView() {
        return containerView;
    }

    // 将路演状态映射为tab请求使用的状态码
    private String getStatusCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65935, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Empty or unknown status yields "-1", which requestTabConfig treats as invalid. For
        // example, status "3" becomes "4", and "1" or "2" stay as they are.
        String statusCode = "-1";
        if (TextUtils.isEmpty(tabStatus)) {
            return statusCode;
        }
        switch (tabStatus) {
            case STATUS_ONE:
                statusCode = "1";
                break;
            case STATUS_TWO:
                statusCode = "2";
                break;
            case STATUS_THREE:
                statusCode = "4";
                break;
            default:
                break;
        }
        return statusCode;
    }

    /**
     * Supplied by the host. The share button runs it after hiding the keyboard, and does nothing
     * while it is null.
     */
    private View.OnClickListener shareListener;

    private AudioPlayController audioPlayController;
    private AudioFlowController audioFlowController;
    private KeyboardShowController keyboardShowController;
    private ClockPhoneEventController clockPhoneEventController;
    private LuyanLivingPPTLogic pptLogic;

    private String roadshowId;
    private Map<String, Object> jumpMap;

    /**
     * All room controllers in the order initLogics adds them: PPT, like, player, clock/phone, then
     * the flow controller for guest or host roles. Every broadcast (bindView, initData,
     * refreshData, keyboard and height changes, onDestroy) walks this list in that order, and
     * onDestroy sets it to null.
     */
    private List<ILogic> logics;

    /**
     * Reads the current call state from the ImCallSdk singleton, not from the event. Playback and
     * the voice flow stop when a super call is starting, ringing, in progress, or in state 11; any
     * other state leaves playback alone.
     */
    private void handleCallState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65923, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "onEventMainThread callStateEvent");

        int state = ImCallSdk.CallState.getInstance().getNewCallState();
        Log.d(TAG, "onEventMainThread callStateEvent state:" + state);

        if (state == CallConstantData.HXIMCallState.HXIMCallStateStartCall.ordinal()
                || state == CallConstantData.HXIMCallState.HXIMCallStateRinging.ordinal()
                || state == CallConstantData.HXIMCallState.HXIMCallStateCalling.ordinal()
                || state == 11) {
            // 发起supercall电话
            Log.d(TAG, "发起supercall电话");
            stopPlayAndFlow();
        }
    }

    /**
     * Builds the player controller on the state label, the share buttons and the living-state
     * image, forwards its play and pause to the tab pages, and adds the clock/phone controller. A
     * voice-flow controller is created only for guest or host (level 3) roles; for level 5 and
     * plain viewers none is created, so the close-flow confirmations in onBackClick, clickUserPage
     * and handlePushTip are skipped.
     */
    private void initAudioControllers() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65926, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        MD5Util.md5("8eacc9aa-d69c-4c55-aff5-9e22de7402ea");
        // 视图
        TextView tv = (TextView) getContainerView().findViewById(R.id.img_living_state);
        ImageView iv = (ImageView) getContainerView().findViewById(R.id.btn_share);
        ImageView ivBg = (ImageView) getContainerView().findViewById(R.id.btn_share_bg);
        ImageView livingStateIv = (ImageView) getContainerView().findViewById(R.id.iv_living_state);
        // 播放器控制器
        audioPlayController = new AudioPlayController(tv, iv, ivBg, groupItem);
        audioPlayController.setLivingStateImageView(livingStateIv);
        audioPlayController.setImgUrl(roadImgUrl);
        audioPlayController.setJumpMap(jumpMap);
        audioPlayController.setFragment(this);
        // Play and pause are forwarded to every ILuyanTabPage as 1 and 0, so web tabs can follow
        // the player.
        audioPlayController.setOnPlayPauseListener(new OnPlayPauseListener() {
            @Override
            public void onPause() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66009, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                notifyPagesPlayerStatus(0);
            }

            @Override
            public void onPlay() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66008, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                notifyPagesPlayerStatus(1);
            }

            @Override
            public void onPrepared() {

            }
        });
        clockPhoneEventController = new ClockPhoneEventController(getContext());
        clockPhoneEventController.setFragment(this);
        logics.add(audioPlayController);
        logics.add(clockPhoneEventController);
        // 连麦相关，按身份初始化
        if (isGuestRoadshow()) {
            AudioFlowView afv = (AudioFlowView) getContainerView().findViewById(R.id.afv_message);
            SrsCameraView scv = (SrsCameraView) getContainerView().findViewById(R.id.scv_empty);
            audioFlowController = new AudioFlowController(scv, groupItem);
            audioFlowController.setAudioFlowView(afv);
            audioFlowController.setAudioPlayController(audioPlayController);
            logics.add(audioFlowController);
        } else if (isHostRoadshow()) {
            AudioFlowView afv = (AudioFlowView) getContainerView().findViewById(R.id.afv_message);
            SrsCameraView scv = (SrsCameraView) getContainerView().findViewById(R.id.scv_empty);
            audioFlowController = new AudioFlowController(scv, groupItem);
            audioFlowController.setAudioFlowView(afv);
            audioFlowController.setAudioPlayController(audioPlayController);
            audioFlowController.setContext(getFlowActivity());
            logics.add(audioFlowController);
        }
        // Each flow controller receives the fragment for callbacks; the null check covers roles
        // that create none.
        if (audioFlowController != null) {
            audioFlowController.setFragment(this);
        }
    }

    /**
     * Shows one placeholder tab before the tab config is known: the interaction title when
     * canShowInteractionTab holds, the AI subtitle title otherwise. The segment is reset first, so
     * a later status update drops the tabs from an earlier response until the new response
     * arrives.
     */
    private void initTabSegment() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65938, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (canShowInteractionTab()) {
            QMUITabSegment tabSegment = containerView.findViewById(R.id.luyan_tab);
            tabSegment.reset();
            QMUITabSegment.Tab oneTab = createTab(TAB_INTERACTION);
            tabSegment.addTab(oneTab);
            tabSegment.setMode(0);
            tabSegment.setHasIndicator(true);
            tabSegment.setIndicatorWidthAdjustContent(false);
            tabSegment.setIndicatorDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_tab_segment_indicator));
            tabSegment.setIndicatorWidth(getContext()
                    .getResources().getDimensionPixelSize(R.dimen.DP_12));
            tabSegment.selectTab(0);
            tabSegment.notifyDataChanged();
        } else {
            QMUITabSegment tabSegment = containerView.findViewById(R.id.luyan_tab);
            tabSegment.reset();
            QMUITabSegment.Tab oneTab = createTab(TAB_AI_SUBTITLE);
            tabSegment.addTab(oneTab);
            tabSegment.setMode(0);
            tabSegment.setHasIndicator(true);
            tabSegment.setIndicatorWidthAdjustContent(false);
            tabSegment.setIndicatorDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_tab_segment_indicator));
            tabSegment.setIndicatorWidth(getContext()
                    .getResources().getDimensionPixelSize(R.dimen.DP_12));
            tabSegment.selectTab(0);
            tabSegment.notifyDataChanged();
        }
    }

    /**
     * Rebuilds the controller list, clearing any earlier one, hooks the PPT logic to the input
     * bar's keyboard events, and binds every controller to the root view once all have been added.
     */
    private void initLogics(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65958, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logics == null) {
            logics = new ArrayList<>();
        } else {
            logics.clear();
        }
        // ppt 控制器
        pptLogic = new LuyanLivingPPTLogic(this, isJump);
        // inputComponent is expected to come from the base class's initView, which runs before
        // initLogics inside this class's initView.
        inputComponent.setKeyBoardListener(pptLogic);
        logics.add(pptLogic);
        // 点赞控制器
        LuyanLikeLogic likeLogic = new LuyanLikeLogic(this);
        logics.add(likeLogic);
        // 播放器&连麦 控制器
        initAudioControllers();
        for (ILogic logic:logics) {
            logic.bindView(view);
        }
    }

    /**
     * Runs on every roadshow data update that carries a status. It first resets the tab segment to
     * its placeholder, then asks LuyanTabManager for this roadshow's tabs with "1" and the mapped
     * status code. An invalid status stops after the placeholder, and a failed request only logs.
     */
    private void requestTabConfig() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65936, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        initTabSegment();
        if (tabManager == null) {
            tabManager = new LuyanTabManager();
        }
        if ("-1".equals(getStatusCode())) {
            ElkLogUploadManager.logDebug(TAG, "request tab error: invalid status");
            return;
        }
        // getStatusCode is evaluated again here; it reads the same tabStatus that the check above
        // has already found valid.
        tabManager.requestTabConfig("1", roadshowId, getStatusCode(), new LuyanTabManager.LuyanTabResponseListener() {
            @Override
            public void onSuccess(LuyanTabResponseModel.Data tabListData) {
                if (PatchProxy.proxy(new Object[]{tabListData}, this, changeQuickRedirect, false, 66012, new Class[]{LuyanTabResponseModel.Data.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing or empty tab list leaves the placeholder tab and any existing pager
                // untouched.
                if (tabListData == null || tabListData.getTabs() == null || tabListData.getTabs().size() == 0) {
                    return;
                }

                // A response that arrives after the fragment is detached or while it is being
                // removed is dropped, so no pages are built for a closing room.
                if (LuyanLivingRoomFragment.this.isDetached() || LuyanLivingRoomFragment.this.isRemoving()) {
                    return;
                }

                tabData = new LuyanTabResponseModel.Data();
                List<LuyanTabResponseModel.Data.TabConfigModel> tabs = new ArrayList<>();
                // Keeps every web tab, and keeps the normal "hudong" tab only for roles allowed to
                // see interaction; any other tab is dropped, so initViewPager builds exactly one
                // page per kept tab. For example, [web A, normal hudong, normal X] for a plain
                // viewer becomes [web A].
                for (int i = 0; i < tabListData.getTabs().size(); i++) {
                    LuyanTabResponseModel.Data.TabConfigModel tabConfigModel = (LuyanTabResponseModel.Data.TabConfigModel) tabListData.getTabs().get(i);
                    String type = tabConfigModel.getType();
                    if ("web".equals(type)) {
                        tabs.add(tabConfigModel);
                    } else if ("normal".equals(type) && "hudong".equals(tabConfigModel.getKey())) {
                        if (canShowInteractionTab()) {
                            tabs.add(tabConfigModel);
                        }
                    }
                }
                tabData.setTabs(tabs);

                // The pages must exist before initTab links the segment to the pager.
                initViewPager();
                initTab();
            }

            @Override
            public void onFail() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 66013, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                ElkLogUploadManager.logDebug(TAG, "tab request failed");
            }
        });
    }

    /**
     * Wires the back icon, the title and the share button. backClickListener is read once here, so
     * it must be set before the view is built; shareListener is read at click time instead.
     */
    public void initTitleBar(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65959, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView backIv = view.findViewById(R.id.luyan_iv_titlebar_left);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(backClickListener);
        // 标题栏
        TextView titleTv = view.findViewById(R.id.luyan_tv_titlebar_middle);
        titleView = titleTv;
        titleTv.setText(title);
        // The same btn_share view is also handed to AudioPlayController in initAudioControllers.
        shareButton = view.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 66000, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                logMessage("user click share");
                if (shareListener != null) {
                    hideKeyBoard();
                    shareListener.onClick(view);
                }
            }
        });
    }

    /**
     * Checks whether ac appears as a whole entry in the comma-separated list stored under key.
     * Splitting removes the commas, so each piece gets one appended back before it is compared
     * with ac, which ends with a comma. For example, stored "u1_R9_1,u2_R9_0," and ac "u2_R9_0,"
     * match on the second piece. An empty ac or a missing record gives false.
     */
    private boolean containsTipRecord(String ac, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ac, key}, this, changeQuickRedirect, false, 65979, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(ac)) {
            String record = SPConfig.readString(getContext(), "sp_name_living_room_tip", key);
            if (record == null) {
                return false;
            }
            String[] split = record.split(LIST_SEPARATOR);
            for (String r : split) {
                if (ac.equals(r + LIST_SEPARATOR)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces the segment's tabs with the titles of the filtered tabs and links the segment to
     * the pager. An empty list changes nothing and leaves the placeholder in place.
     */
    private void initTab() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65939, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        QMUITabSegment tabSegment = containerView.findViewById(R.id.luyan_tab);
        List<CharSequence> titles = new ArrayList<>();
        if (tabData.getTabs() != null) {
            int tabCount = tabData.getTabs().size();
            if (tabCount == 0) {
                return;
            }
            for (int i = 0; i < tabCount; i++) {
                titles.add(((LuyanTabResponseModel.Data.TabConfigModel) tabData.getTabs().get(i)).getTitle());
            }
            tabSegment.reset();
            for (int i = 0; i < titles.size(); i++) {
                QMUITabSegment.Tab oneTab = createTab((String) titles.get(i));
                tabSegment.addTab(oneTab);
            }
            if (tabCount == 1) {
                tabSegment.setMode(0);
            } else {
                tabSegment.setMode(1);
            }
            tabSegment.setHasIndicator(true);
            tabSegment.setIndicatorWidthAdjustContent(false);
            tabSegment.setIndicatorDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_tab_segment_indicator));
            tabSegment.setIndicatorWidth(getContext()
                    .getResources().getDimensionPixelSize(R.dimen.DP_12));
            // false keeps the tabs added above instead of building them from adapter titles, which
            // this adapter does not provide.
            tabSegment.setupWithViewPager(viewPager, false);
            tabSegment.selectTab(0);
            tabSegment.notifyDataChanged();
        }
    }

    /**
     * Builds one page per filtered tab. A web tab gets a LuyanTabWebPage loading its URL with its
     * key and status code; the interaction tab gets an empty View, because its content is the chat
     * container that onTabSelected shows in place of the pager. Earlier pages receive onRemove
     * before being replaced, and the first tab is selected.
     */
    private void initViewPager() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65941, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (tabData == null || tabData.getTabs() == null || tabData.getTabs().size() == 0) {
            return;
        }
        // firstBuild is true when viewPager is still null or belongs to an older view, so the
        // page-change listener below is added once per pager and repeated tab responses do not
        // stack listeners.
        boolean firstBuild = viewPager != containerView.findViewById(R.id.viewPager);
        viewPager = (FixedViewPager) containerView.findViewById(R.id.viewPager);
        // Pages from an earlier response are told they are removed, and currentPage is cleared so
        // onTabSelected does not background a page that is already gone.
        if (tabPages != null) {
            removeTabPages();
            currentPage = null;
        }
        tabPages = new ArrayList<>();
        for (int i = 0; i < tabData.getTabs().size(); i++) {
            LuyanTabResponseModel.Data.TabConfigModel tabConfigModel = (LuyanTabResponseModel.Data.TabConfigModel) tabData.getTabs().get(i);
            String type = tabConfigModel.getType();
            if ("web".equals(type)) {
                String url = tabConfigModel.getWebUrl();
                LuyanTabWebPage tabWebPage = (LuyanTabWebPage) LayoutInflater.from(getContext()).inflate(R.layout.layout_luyan_tab_web_view, null);
                tabWebPage.setType(tabConfigModel.getKey());
                tabWebPage.setStatus(getStatusCode());
                tabWebPage.loadUrl(url);
                tabPages.add(tabWebPage);
            } else if ("normal".equals(type)) {
                if ("hudong".equals(tabConfigModel.getKey())) {
                    // 互动tab占位，实际显示聊天区域
                    View fakeView = new View(getContext());
                    tabPages.add(fakeView);
                }
            }
        }

        // A new adapter is created each time; it reads the tabPages field, which now points at the
        // list just built.
        viewPager.setAdapter(new TabViewPagerAdapter());
        viewPager.setCurrentItem(0);

        viewPager.setSlide(false);
        if (firstBuild) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 65995, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onTabSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        // Called directly so the first tab's visibility and foreground state are applied even if
        // the pager reports no selection for its initial item.
        onTabSelected(0);
    }

    /**
     * Gives every Component page its onRemove, both when pages are rebuilt and in onDestroy; the
     * list itself is kept.
     */
    private void removeTabPages() {
        if (tabPages == null) {
            return;
        }
        for (View page : tabPages) {
            if (page instanceof Component) {
                ((Component) page).onRemove();
            }
        }
    }

    /**
     * True for guests (isFullScreen returns isGuestRoadshow), roadshow owners (level 5 or guest)
     * and hosts (level 3). For example, a level-2 roadshow group member who is not a guest gets
     * false and sees only web tabs.
     */
    private boolean canShowInteractionTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65937, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (isFullScreen() || isRoadshowOwner() || isHost());
    }

    /**
     * statues is 1 on play and 0 on pause, from the player controller's listener. Pages that are
     * not ILuyanTabPage, such as the interaction placeholder, are skipped.
     */
    private void notifyPagesPlayerStatus(int statues) {
        if (PatchProxy.proxy(new Object[]{new Integer(statues)}, this, changeQuickRedirect, false, 65993, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabPages == null || tabPages.size() == 0) {
            return;
        }

        for (int i = 0; i < tabPages.size(); i++) {
            View currentPage = tabPages.get(i);
            if (currentPage instanceof ILuyanTabPage) {
                ((ILuyanTabPage) currentPage).notifyPlayerStatues(statues);
            }
        }
    }

    /**
     * Builds the per-roadshow tip entry; for example, ("u1", "R9", true) gives "u1_R9_1,". If
     * either id is empty the result is "", which containsTipRecord never matches.
     */
    private String buildRecordValue(String userId, String roadShowNum, boolean isHost) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, roadShowNum, new Byte(isHost ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65976, new Class[]{String.class, String.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(roadShowNum)) {
            return sb.toString();
        }
        sb.append(userId).append(KEY_SEPARATOR);
        sb.append(roadShowNum).append(KEY_SEPARATOR);
        if (isHost) {
            sb.append(STATE_ON);
        } else {
            sb.append(STATE_OFF);
        }
        sb.append(LIST_SEPARATOR);
        return sb.toString();
    }

    /**
     * Builds the do-not-remind entry; for example, ("u1", "0") gives "u1_0,". An empty user id or
     * an empty type gives "".
     */
    private String buildDisplayValue(String userId, String tipType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, tipType}, this, changeQuickRedirect, false, 65975, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(tipType)) {
            return sb.toString();
        }
        sb.append(userId).append(KEY_SEPARATOR);
        sb.append(tipType);
        sb.append(LIST_SEPARATOR);
        return sb.toString();
    }

    /**
     * Registers HomeReceiver for close-system-dialogs broadcasts, below Android 12 only. It is
     * called from createContentView and undone in onDestroy through unregisterHomeReceiver.
     */
    private void registerHomeReceiver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65966, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return;
        }
        homeReceiver = new HomeReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (getContext() != null) {
            getContext().registerReceiver(homeReceiver, homeFilter);
        }
    }
    /**
     * Moves the foreground from the previous page to the page at position, and shows the chat
     * container for the interaction tab or the pager for any other tab. position indexes both
     * tabPages and tabData's tabs, which the filter in requestTabConfig keeps aligned.
     */
    private void onTabSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 65942, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        hideKeyBoard();
        if (currentPage instanceof Component) {
            ((Component) currentPage).onBackground();
        }
        currentPage = tabPages.get(position);
        if (currentPage instanceof Component) {
            ((Component) currentPage).onForeground();
        }
        if ("hudong".equals(((LuyanTabResponseModel.Data.TabConfigModel) tabData.getTabs().get(position)).getKey())) {
            containerView.findViewById(R.id.fl_chat_container).setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            containerView.findViewById(R.id.fl_chat_container).setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends roadShowKey, an entry from buildRecordValue, to the stored list and trims the list.
     * It is skipped when either id is empty, so a user without an id is never recorded. Entries
     * already end with a comma, so plain concatenation keeps the list well formed.
     */
    private void saveTipRecord(String userId, String roadShowNum, String roadShowKey) {
        if (PatchProxy.proxy(new Object[]{userId, roadShowNum, roadShowKey}, this, changeQuickRedirect, false, 65977, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(roadShowNum)) {
            return;
        }
        String record = SPConfig.readString(getContext(), "sp_name_living_room_tip", "sp_key_living_room_tip_records");
        if (record != null) {
            record = record + roadShowKey;
        } else {
            record = roadShowKey;
        }
        record = trimTipRecords(record);
        SPConfig.writeString(getContext(), "sp_name_living_room_tip", "sp_key_living_room_tip_records", record);
    }
    /**
     * Drops the oldest entry once the list exceeds the limit. With the switch off and 101 entries,
     * the text up to and including the first comma is removed, leaving 100. Only one entry goes
     * per call, matching the single entry saveTipRecord adds each time.
     */
    private String trimTipRecords(String tipRecords) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tipRecords}, this, changeQuickRedirect, false, 65978, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // split discards the empty piece after the final comma, so the length equals the number of
        // entries.
        String[] records = tipRecords.split(LIST_SEPARATOR);
        // 增加开关控制可配置数量。关：保留100条 开：保留1000条
        int tipRecordLimitMaxSize = RECORD_LIMIT_SHORT;
        if (CodeSwitch.isSwitchOn("living_room_tip_record_limit")) {
            tipRecordLimitMaxSize = RECORD_LIMIT_LONG;
        }
        if (records.length > tipRecordLimitMaxSize) {
            int firstRecordIndex = tipRecords.indexOf(LIST_SEPARATOR);
            return tipRecords.substring(firstRecordIndex + 1);
        }
        return tipRecords;
    }

    /**
     * Shows the room tip unless this user, in this role, chose not to be reminded or has already
     * seen it for this roadshow. After the tip is shown, the per-roadshow entry is saved, so it
     * does not appear again for that user, roadshow and role while the entry is kept. The role is
     * isRoadshowOwner, encoded as "1" or "0" in both entries.
     */
    public void showTipIfNeeded() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65980, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        String userId = PublicInterface.getUserId();
        boolean isDisplay = isRoadshowOwner();
        String valueOfRoadshowDisplay = isDisplay ? STATE_ON : STATE_OFF;
        String userIdWidhRoadShow = buildDisplayValue(userId, valueOfRoadshowDisplay);
        // 用户是否选择过不再提示
        boolean hasDisplayedForThisUser = containsTipRecord(userIdWidhRoadShow, "sp_key_living_room_tip_display_user");
        String userIdWithRoadShowNum = buildRecordValue(userId, roadshowId, isRoadshowOwner());
        // 当前路演是否显示过提示
        if (!hasDisplayedForThisUser && !containsTipRecord(userIdWithRoadShowNum, "sp_key_living_room_tip_records")) {
            showTipDialog(isRoadshowOwner());
            saveTipRecord(userId, roadshowId, userIdWithRoadShowNum);
        }
    }

    /**
     * Can be called before or after the controllers exist: the field feeds initAudioControllers,
     * and an existing controller is updated directly.
     */
    public void setRoadImgUrl(String roadImgUrl) {
        if (PatchProxy.proxy(new Object[]{roadImgUrl}, this, changeQuickRedirect, false, 65912, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.roadImgUrl = roadImgUrl;
        if (audioPlayController != null) {
            audioPlayController.setImgUrl(roadImgUrl);
        }
    }

    public void setOnSpeakerChangeListener(LuyanLivingRoom.OnSpeakerChangeListener speakerListener) {
        this.speakerListener = speakerListener;
    }

    public void setShareListener(View.OnClickListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * A null title is stored but not written to the view, so the view keeps its previous text;
     * before initTitleBar runs, only the field is set.
     */
    public void
    setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 65945, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.title = title;
        if (titleView != null) {
            if (title != null) {
                titleView.setText(title);
            }
        }
    }
    private ImageView shareButton;

    private TextView titleView;

    /**
     * Posts a notification on the "default" channel that reopens the activity class currently on
     * top. The request code comes from the current time, so each posting gets its own
     * PendingIntent, and NOTIFICATION_ID makes a repeat replace the earlier notification.
     */
    private void showLiveNotification(Context context, String title, String text) {
        if (PatchProxy.proxy(new Object[]{context, title, text}, this, changeQuickRedirect, false, 65970, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "default");
        // Below Android 5.0 a different small icon is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notification.setSmallIcon(R.drawable.icon);
        } else {
            notification.setSmallIcon(R.drawable.icon_push_notify);
        }
        notification.setTicker(title);
        notification.setContentTitle(title);
        notification.setContentText(text);
        notification.setWhen(System.currentTimeMillis());
        notification.setDefaults(Notification.DEFAULT_ALL);
        notification.setAutoCancel(true);
        // 点击通知回到当前页面
        Intent intent = new Intent(context, PublicInterface.getCurrentActivity().getClass());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System
                .currentTimeMillis(), intent, SecurityIntentUtils.getPendingIntentFlags());
        notification.setContentIntent(pendingIntent);
        Notification n = notification.build();
        // 在onResume里移除
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID, n);
    }

    /**
     * 登录冲突时显示弹窗，可选择退出或重连
     */
    private void showConflictDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65943, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog needs the flow activity; without it nothing is shown and the showing flag is
        // left as it is.
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        Activity activity = getFlowActivity();
        if (activity == null) {
            return;
        }
        logMessage("conflict dialog will show");
        // Built only once, so the texts, including the conflict time from ConnectManager, are
        // those of the first conflict.
        if (conflictDialog == null) {
            conflictDialog = proxy.showConfirmDialog(activity, activity.getString(R.string.im_kick_title),
                    String.format(activity.getString(com.evtanix.android.component.supercall.R.string.im_kick_content), ConnectManager.getInstance().getConflictTime()),
                    activity.getString(R.string.im_kick_tip_exit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 65996, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Exit closes the room and goes back; the flag is reset here as well
                            // as in the dismiss listener.
                            logMessage("conflict dialog user choose cancel,this page will disappear");
                            closeSelf();
                            PublicInterface.goBack();
                            dialog.dismiss();
                            conflictDialogShowing = false;
                        }
                    }, activity.getString(R.string.im_kick_tip_reconnect),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 65997, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            logMessage("conflict dialog user choose sure,mqtt will reconnect");
                            // Reconnect re-enables reconnection before connecting, then posts
                            // event 130, the same event notifiedNetWorkStatus posts when a
                            // connection comes back.
                            ConnectManager.getInstance().setAllowReConnect(true);
                            ConnectManager.getInstance().connectMqtt(null);
                            dialog.dismiss();
                            // 尝试恢复播放
                            EventBus.getDefault().post(new EventResult(130));
                            conflictDialogShowing = false;
                        }
                    });
            // Not cancelable, so the user has to pick exit or reconnect.
            conflictDialog.setCancelable(false);
            conflictDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 65998, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    conflictDialogShowing = false;
                }
            });
        }
        // The flag stops a second conflict event from calling show on a dialog that is already on
        // screen.
        if (!conflictDialogShowing) {
            conflictDialog.show();
            conflictDialogShowing = true;
        }
    }

    /**
     * A level-5 roadshow group member; this role also counts as owner in isRoadshowOwner and gets
     * the host-style bottom bar in createInputComponent.
     */
    public boolean isLevel5Roadshow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65930, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return groupItem != null && groupItem.isGisroadshow() && groupItem.getLevel() == 5;
    }

    /**
     * 直播间提示弹窗
     */
    private void showTipDialog(boolean isHost) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHost ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65974, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a roadshow id or a context, no dialog is built.
        String roadShowNum = getRoadShowId();
        if (roadShowNum == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        tipDialog = new CustomDialog(context, R.style.LivingRoomDialog);
        tipDialog.setContentView(R.layout.ifind_layout_living_room_tip_dialog);
        Window mDlgWindow = tipDialog.getWindow();
        if (mDlgWindow != null) {
            WindowManager.LayoutParams lp = mDlgWindow.getAttributes();
            lp.width = context.getResources().getDimensionPixelOffset(R.dimen.global_295);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mDlgWindow.setAttributes(lp);
            LinearLayout ll1 = (LinearLayout) tipDialog.findViewById(R.id.li_container_for_user);
            LinearLayout ll2 = (LinearLayout) tipDialog.findViewById(R.id.li_container_for_host);
            LinearLayout llSwitch = (LinearLayout) tipDialog.findViewById(R.id.li_switch);
            ImageView noTipView = (ImageView) tipDialog.findViewById(R.id.img_tip_no);
            ImageView yesTipView = (ImageView) tipDialog.findViewById(R.id.img_tip_yes);
            TextView queryTv = (TextView) tipDialog.findViewById(R.id.btn_share);
            // When isHost is false, the two containers keep the visibility they were inflated
            // with.
            if (isHost) {
                if (ll2 != null) {
                    ll2.setVisibility(View.VISIBLE);
                }
                if (ll1 != null) {
                    ll1.setVisibility(View.GONE);
                }
            }

            if (llSwitch != null) {
                llSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66001, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The visible image holds the choice: the yes image visible means
                        // do-not-remind is selected.
                        if (noTipView != null && yesTipView != null) {
                            // 已选中
                            if (noTipView.getVisibility() == View.GONE) {
                                noTipView.setVisibility(View.VISIBLE);
                                yesTipView.setVisibility(View.GONE);
                            }
                            // 未选中
                            else {
                                noTipView.setVisibility(View.GONE);
                                yesTipView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
            if (queryTv != null) {
                queryTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66002, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 确定后，如果当前处于选中状态，则不再显示
                        if (tipDialog != null && tipDialog.isShowing()) {
                            // The entry uses the same role flag as showTipIfNeeded
                            // (isRoadshowOwner gives "1"), so it matches there; it is written as
                            // the whole value of its key.
                            if (yesTipView != null && yesTipView.getVisibility() == View.VISIBLE) {
                                // 区分老板和游客
                                String userId = "";
                                String tipRecord = "";
                                if (isRoadshowOwner()) {
                                    userId = PublicInterface.getUserId();
                                    tipRecord = buildDisplayValue(userId, STATE_ON);
                                } else {
                                    userId = PublicInterface.getUserId();
                                    tipRecord = buildDisplayValue(userId, STATE_OFF);
                                }
                                SPConfig.writeString(getContext(), "sp_name_living_room_tip", "sp_key_living_room_tip_display_user", tipRecord);
                            }
                            tipDialog.dismiss();
                        }
                    }
                });
            }
        }
        // The show call sits outside the window check, so the dialog still appears when the window
        // was null and no listeners were set.
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    // 当前页面是否在栈顶
    public boolean isTopFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65985, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        StackManager stackManager = getStackManager();
        // Any LuyanLivingRoomFragment on top counts, not only this instance; a missing stack
        // manager gives false.
        return stackManager != null && stackManager.getTopFragment() instanceof LuyanLivingRoomFragment;
    }

    @Override
    public String getGid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65961, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null until groupItem exists; the member-removed event in onEventMainThread compares
        // against this value.
        return groupItem != null ? groupItem.getGid() : null;
    }

    /**
     * 创建一个tab
     *
     * @param text 文本内容
     * @return tab
     */
    private QMUITabSegment.Tab createTab(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 65940, new Class[]{String.class}, QMUITabSegment.Tab.class);
        if (result.isSupported) {
            return (QMUITabSegment.Tab) result.result;
        }
        QMUITabSegment.Tab oneTab = new QMUITabSegment.Tab(
                text
        );
        oneTab.U(SkinManager.getInstance().getColor(R.color.color_T1), SkinManager.getInstance().getColor(R.color.color_T1));
        oneTab.W(0, 1);
        oneTab.V(getResources().getDimensionPixelSize(R.dimen.DP_16));
        return oneTab;
    }

    /**
     * Shows the conflict dialog only while the super call module reports a login, and turns off
     * its floating view first.
     */
    public void checkShowConflict() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65954, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null && proxy.isLogin()) {
            proxy.setFloatingEnabled(false);
            showConflictDialog();
        }
    }

    /**
     * Used by the title bar back icon, which reads it once in initTitleBar, and by the
     * member-removed dialog, which calls it with a null view.
     */
    private View.OnClickListener backClickListener;

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    @Override
    public boolean showLeftIcon() {
        return false;
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    /**
     * 返回
     *
     * @return 是否已拦截
     */
    public boolean onBackClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65932, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        logMessage("user click back");
        // With a flow controller, the result is whatever confirmCloseFlow returns, and leaving
        // happens in its callback. Without one, the back press is not intercepted. In the
        // callback, a which of 666 means cancel; any other value closes the room and goes back.
        if (audioFlowController != null) {
            return audioFlowController.confirmCloseFlow(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66010, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (which == 666) {
                        logMessage("user click back cancel");
                        return;
                    }
                    logMessage("user click back sure,this page will remove");
                    closeSelf();
                    PublicInterface.goBack();
                }
            }, 0);
        }
        return false;
    }

    /**
     * 停止播放
     */
    public void stopPlayAndFlow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65924, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        logMessage("user stop play and flow");
        stopFlow(true);
        EventBus.getDefault().post(new EventResult(129));
    }

    /**
     * 停止推流和播放
     *
     * @param stop
     */
    public void stopFlow(boolean stop) {
        if (PatchProxy.proxy(new Object[]{new Byte(stop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65925, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (audioFlowController != null) {
            audioFlowController.stopPushIfNeeded(stop);
        }
        if (audioPlayController != null) {
            audioPlayController.stopPlay();
        }
    }

    @Override
    public String getTitle4() {
        // Never returns null; a missing title becomes "".
        return title != null ? title : "";
    }

    // 外部获取输入栏组件
    public InputBottomComponent getInputComponent() {
        return inputComponent;
    }

    @Override
    public int getContainerLayoutId() {
        // Guests and hosts (level 3) get the full room layout, which holds the flow views that
        // initAudioControllers looks up; every other role, level 5 included, gets the user layout.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65934, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (isGuestRoadshow()) {
            return R.layout.istrategy_luyan_living_room_fragment;
        }
        if (isHostRoadshow()) {
            return R.layout.istrategy_luyan_living_room_fragment;
        }
        return R.layout.istrategy_luyan_living_room_fragment_user;
    }

    /**
     * Registers the home and Bluetooth receivers, reads the roadshow id from the arguments, then
     * lets the base class build the view. audioPlayController is created only in initView (through
     * initLogics) and is used right after the base call, so that call must have run initView.
     * groupItem is built from the conversation and title when the base left it null.
     */
    @Override
    @Nullable
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 65913, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        registerHomeReceiver();
        bluetoothConnected = HexinUtils.isBluetoothHeadsetConnected();
        bluetoothReceiver = HexinUtils.registerBluetoothReceiver(this, getFlowActivity());
        // Read before the base call, so roadshowId and getRoadShowId are already set while the
        // view and controllers are built.
        roadshowId = SecurityBundleUtils.getString(getArguments(), "roadshowid");
        View view = super.createContentView(inflater, container, savedInstanceState);
        if (groupItem != null) {
            groupItem.setRoadshowid(roadshowId);
        } else {
            groupItem = new IMGroupItem();
            groupItem.setRoadshowid(roadshowId);
            groupItem.setGid(conversation.getRid());
            groupItem.setGname(title);
        }
        // Passes the group again, because the controller may have been created while groupItem was
        // still null.
        audioPlayController.setImGroupItem(groupItem);
        logMessage("getContaierView page init");
        logMessage("guest come in");
        logMessage("current group Id = " + groupItem.getGid());
        boolean connected = ConnectManager.getInstance().isConnected();
        boolean connecting = ConnectManager.getInstance().isConnecting();
        logMessage("mqtt connected = " + connected);
        if (!connected) {
            logMessage("mqtt connecting = " + connecting);
        }
        // Created only once per instance, even if the view is built again.
        if (speedMonitor == null) {
            speedMonitor = new NetworkSpeedMonitor(getContext());
            speedMonitor.setInterval(5);
            speedMonitor.setSpeedListener(new NetworkSpeedMonitor.ISpeedListener() {
                @Override
                public void onSpeed(float rxSpeed, float txSpeed) {
                    if (PatchProxy.proxy(new Object[]{new Float(rxSpeed), new Float(txSpeed)}, this, changeQuickRedirect, false, 66003, new Class[]{float.class, float.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    logMessage("rxSpeed = " + rxSpeed + "kb/s - txSpeed = " + txSpeed + "kb/s");
                }
            });
        }
        // Hides fl_title_bar in the parent container; the room shows its own back icon and title
        // from initTitleBar.
        if (container != null) {
            container.findViewById(R.id.fl_title_bar).setVisibility(View.GONE);
        }
        // containerView was set by initView during the base call, and registerKeyboard hands it to
        // KeyboardHelper.
        registerKeyboard();
        return view;
    }

    /**
     * Each update that carries "status" requests the tab config again. If controllers exist, an
     * update with isliving "1" and livingPersonId reports the speaker, and every controller then
     * receives the full map. Before initLogics has run, only the tab request happens.
     */
    public void onRoadshowDataReceived(Map<String, Object> dataMap) {
        if (PatchProxy.proxy(new Object[]{dataMap}, this, changeQuickRedirect, false, 65957, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        logMessage("roadshow-msg data come back");
        if (dataMap != null && dataMap.containsKey("status")) {
            tabStatus = (String) dataMap.get("status");
            requestTabConfig();
        }
        if (logics != null) {
            if (dataMap != null && dataMap.containsKey("isliving") && dataMap.get("isliving").toString().equals("1")
                    && dataMap.containsKey("livingPersonId")) {
                if (speakerListener != null) {
                    speakerListener.onSpeakerChanged(dataMap.get("livingPersonId").toString());
                }
            }
            for (ILogic logic : logics) {
                logic.initData(dataMap);
            }
        }
    }

    public void setPlayerState(int targetState) {
        if (PatchProxy.proxy(new Object[]{new Integer(targetState)}, this, changeQuickRedirect, false, 65982, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (audioPlayController != null) {
            audioPlayController.setPlayingState(targetState);
        }
    }

    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65986, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return audioPlayController != null && audioPlayController.isPlaying();
    }

    /**
     * Passes the flag to the player controller, and isGotoPdf later reads it back from there.
     */
    public void gotoPdf(boolean globalPlaying) {
        if (PatchProxy.proxy(new Object[]{new Byte(globalPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65984, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (audioPlayController != null) {
            audioPlayController.setGotoPdf(globalPlaying);
        }
    }

    /**
     * Level-3 roadshow group member; isHost returns this value.
     */
    public boolean isHostRoadshow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65928, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return groupItem != null && groupItem.isGisroadshow() && groupItem.getLevel() == 3;
    }

    /**
     * isFullScreen returns this value, so guests get the full layout, the interaction tab and a
     * LuyanBottomComponent built with false.
     */
    public boolean isGuestRoadshow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65927, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return groupItem != null && groupItem.isGisroadshow() && groupItem.isGuest();
    }

    // 用户点击设置
    public void onGroupSettingClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65916, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        logMessage("user click group setting");
        hideKeyBoard();
        if (conversation == null) {
            return;
        }
        IMGroupItem data = groupItem;
        if (data == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("groupinfo", data);
        data.setGisroadshow(isRoadshow() ? "1" : "0");
        data.setRoadshowid(getRoadShowId());
        startFragmentWithArgs(new GroupSettingFragment(), args);
    }

    /**
     * Logs under TAG through logEvent, so every room message reaches RoadshowLog with the roadshow
     * id and name.
     */
    public void logMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65988, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logEvent(TAG, msg);
    }

    @Override
    public void logEvent(String key, String text) {
        if (PatchProxy.proxy(new Object[]{key, text}, this, changeQuickRedirect, false, 65989, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The name comes from groupItem when present, otherwise from title, which may be null.
        String reportName = groupItem != null ? groupItem.getGname() : title;
        RoadshowLog.logModuleSwitch(roadshowId, reportName, key, text);
    }

    /**
     * Forwards the height to each controller; does nothing before initLogics and after onDestroy,
     * when logics is null.
     */
    public void dispatchKeyboardHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 65964, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logics != null) {
            for (ILogic logic:logics) {
                logic.onKeyBoardChange(height);
            }
        }
    }

    /**
     * Forwards the screen height to each controller's onViewHeightChanged, with the same null
     * guard as dispatchKeyboardHeight.
     */
    public void dispatchScreenHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 65965, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logics != null) {
            for (ILogic logic : logics) {
                logic.onViewHeightChanged(height);
            }
        }
    }

    public boolean isNoDisturb() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65968, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the group's nodisturb value is "1"; false without a group.
        return (groupItem != null && "1".equals(groupItem.getNodisturb()));
    }

    public boolean isRoadshowOwner() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65929, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True for level 5 or a guest in a roadshow group; a level-3 host who is not a guest gets
        // false. It decides the tip role flag and the tip dialog's container.
        return groupItem != null && groupItem.isGisroadshow() && (groupItem.getLevel() == 5 || groupItem.isGuest());
    }

    public boolean isLevel2Roadshow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65931, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return groupItem != null && groupItem.isGisroadshow() && groupItem.getLevel() == 2;
    }

    @Override
    public boolean canSendMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65915, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.canSendMessage();
    }

    public boolean isRoadshow() {
        return true;
    }

    /**
     * Passes showLoading to hideEmoticonPicker; inputComponent has to exist, which holds once the
     * base initView has run.
     */
    public void resetInputPanel(boolean showLoading) {
        if (PatchProxy.proxy(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65960, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        inputComponent.hideEmoticonPicker(showLoading);
    }

    @Override
    public void onMessageList(List<Message> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 65992, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMessageList(list);
    }

    @Override
    public void onNewMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 65991, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewMessage(message);
    }

    @Override
    public void onDeviceConnected() {
        bluetoothConnected = true;
    }

    /**
     * Unlike onBluetoothClosed, this stops playback whenever a controller exists, without checking
     * bluetoothConnected.
     */
    @Override
    public void onDeviceDisconnected() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65973, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        bluetoothConnected = false;
        if (audioPlayController != null) {
            com.evtanix.ifind.tool.log.Log.d("BluetoothListenerReceiver", "audio play pause by disconnected");
            audioPlayController.stopPlay();
        }
    }

    /**
     * Tears the room down in order: the base class, the play listener, each controller, the home
     * and Bluetooth receivers, playback, the network observer, the speed monitor, log upload, the
     * tab request, and finally the tab pages.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65947, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (audioPlayController != null) {
            audioPlayController.removeOnPlayPauseListener();
        }

        // Controllers are destroyed and the list nulled before the final stop; the keyboard
        // dispatchers check for that null.
        if (logics != null) {
            for (ILogic logic: logics) {
                logic.onDestroy();
            }
            logics.clear();
            logics = null;
        }
        unregisterHomeReceiver();
        HexinUtils.unregisterBluetoothReceiver(bluetoothReceiver, getFlowActivity());
        bluetoothReceiver = null;
        // Playback that was handed to the global player keeps running; otherwise play and flow
        // stop with the room.
        if (audioPlayController != null && !audioPlayController.isStartGlobalPlayer()) {
            stopPlayAndFlow();
        }

        NetWorkStatusObservable.getInstance().removeObserver(this);
        if (speedMonitor != null) {
            speedMonitor.stop();
        }
        logMessage("page onDestroy");

        // The switch defaults to true, so roadshow logs are appended unless the switch is off, the
        // user is not owner, guest or host, and roadshow module logging is off.
        if (CodeSwitch.getSwitchFlagWithDefault("switch_upload_roadshow_log", true)
                || this.isRoadshowOwner() || this.isFullScreen() || this.isHost()
                || HxLogManager.getInstance().isModuleEnabled("roadshow")) {
            HxLogManager.getInstance().appendLogs("module_switch", "roadshow");
        }

        // A pending tab request is cancelled, so its onSuccess cannot rebuild pages after destroy.
        if (tabManager != null) {
            tabManager.cancelRequest();
        }

        removeTabPages();
    }

    @Override
    public boolean isFullScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65962, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Full screen means guest; canShowInteractionTab and the log upload check read it.
        return this.isGuestRoadshow();

    }

    @Override
    public boolean isHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65963, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isHostRoadshow();
    }

    /**
     * Undoes initView's registrations: leaves the super call UI state, clears the flow controller
     * singleton and removes the MQTT status listener.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65946, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        ConnectManager.getInstance().setInSuperCallUI(false);
        AudioFlowController.setInstance(null);
        ConnectManager.getInstance().removeStatusListener(statusListener);
        logMessage("page destroy view");
    }

    @Override
    public boolean handlePushTip(DialogInterface.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 65990, new Class[]{DialogInterface.OnClickListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The flow controller confirms closing the flow first, with the caller's listener; without
        // one, the base handling applies.
        if (audioFlowController != null) {
            return audioFlowController.confirmCloseFlow(onClickListener, 0);
        }
        return super.handlePushTip(onClickListener);
    }

    /**
     * mqtt的改变监听
     */
    private OnStatusListener statusListener = new OnStatusListener() {
        @Override
        public void onStatusChange(Status status) {
            if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 65994, new Class[]{Status.class}, Void.TYPE).isSupported) {
                return;
            }
            if (status.isConnecting()) {
                logMessage("mqtt is connecting");
            } else if (status.isConnected()) {
                logMessage("mqtt is connected");
            } else {
                Log.i("AudioFlowController", "onStatusChange");
                logMessage("mqtt is not connected");
                stopFlow(NetUtils.isConnected());
            }
        }
    };

    /**
     * Marks the super call UI active, logs in to IM when MQTT is not connected, and registers
     * message handling. It then builds the base view, title bar and controllers before adding the
     * MQTT and network listeners. containerView is set before super.initView, so getContainerView
     * already works for anything the base call runs.
     */
    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65917, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        ConnectManager.getInstance().setInSuperCallUI(true);
        ipcActionListener = new OnIpcActionListener() {

            @Override
            public void onSuccess(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 66004, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                mqttLoggedIn = true;
                logMessage("mqtt login success");
            }

            @Override
            public void onFailure(IpcExcption exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 66005, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
                    return;
                }
                mqttLoggedIn = false;
                logMessage("mqtt login failed");
                if (exception != null) {
                    logMessage("mqtt login failed, exception = " + exception.getMessage());
                }
            }
        };
        // mqtt未连接时，去连接
        if (!ConnectManager.getInstance().isConnected()
                && !GlobalPlayerManager.getInstance(getContext()).wasInterrupted) {
            HXIMClient.get().login(IMApplication.getHxApplication(), SuperCallSession.getInstance().getUserId()
                    , SuperCallSession.getInstance().getSessionId(), null, HXIMConfigure.get(), ipcActionListener);
        }
        ConnectManager.getInstance().addStatusListener(null);
        NewMessageCenter.getInstance().registerMessageInterceptors();
        HXIMClient.get().getPersistence().addMessageListener(NewMessageCenter.getInstance());
        containerView = view;

        super.initView(view);

        initTitleBar(view);
        initLogics(view);
        ConnectManager.getInstance().addStatusListener(statusListener);
        NetWorkStatusObservable.getInstance().addObserver(this);
    }

    // 关闭路演房间
    @Override
    public void closeSelf() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65944, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        KeyboardHelper.getInstance(PublicInterface.getCurrentActivity()).removeKeyboardListener(containerView);
        onAfterLeftClick();
    }

    @Override
    public String getRoadShowId() {
        return roadshowId;
    }

    /**
     * Follows the same confirmation as onBackClick. With a flow controller, the user confirms and
     * the page opens in the callback, where 666 cancels. Without one, false is returned and
     * nothing opens here.
     */
    public boolean clickUserPage(final String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 65933, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        logMessage("user click to user page");
        if (audioFlowController != null) {
            return audioFlowController.confirmCloseFlow(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66011, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (which == 666) {
                        logMessage("user click to user page cancel");
                        return;
                    }
                    logMessage("user click to user page sure");
                    PublicInterface.reportBehavior("af_hf_ckgrzy");
                    PublicInterface.openMyPageAfterAuth(userId);
                }
            }, 0);
        }
        return false;
    }

    /**
     * Adds the screen-height listener and containerView's keyboard listener on the current
     * activity's KeyboardHelper; onHiddenChanged removes the keyboard listener and adds it again
     * as the room hides and shows.
     */
    public void registerKeyboard() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65949, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        KeyboardHelper.getInstance(PublicInterface.getCurrentActivity()).setScreenHeightChangeListener(this);
        KeyboardHelper.getInstance(PublicInterface.getCurrentActivity()).addKeyboardListener(containerView);
    }

    /**
     * Routes keyboard height to onKeyBoardChange and so to every controller; unregisterKeyboard
     * clears it by setting null.
     */
    public void registerKeyboardListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65950, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        KeyboardHelper.getInstance(PublicInterface.getCurrentActivity()).setKeyBoardListener(this);
    }

    public void unregisterKeyboard() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65951, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        KeyboardHelper.getInstance(PublicInterface.getCurrentActivity()).setKeyBoardListener(null);
    }

    /**
     * Guests get a LuyanBottomComponent built with false, while hosts and level 5 get one built
     * with true, both wired to the flow timer view; others get a plain InputBottomComponent. Every
     * bar gets a KeyboardShowController on the PPT container and this fragment as its log sink.
     * getContainerView must already be set, which initView does before the base call.
     */
    @Override
    public InputBottomComponent createInputComponent(Context context, Conversation conversation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, conversation}, this, changeQuickRedirect, false, 65914, new Class[]{Context.class, Conversation.class}, InputBottomComponent.class);
        if (result.isSupported) {
            return (InputBottomComponent) result.result;
        }
        com.evtanix.ifind.tool.log.Log.d(TAG, "onInitInputBottomComponent ");
        InputBottomComponent ibc = null;
        if (isGuestRoadshow()) {
            ibc = new LuyanBottomComponent(context, conversation, false);
            ((LuyanBottomComponent) ibc).setTimerView((TextView) getContainerView().findViewById(R.id.tv_chat_flow_time));
        } else if (isHostRoadshow() || isLevel5Roadshow()) {
            ibc = new LuyanBottomComponent(context, conversation, true);
            ((LuyanBottomComponent) ibc).setTimerView((TextView) getContainerView().findViewById(R.id.tv_chat_flow_time));
        } else {
            ibc = new InputBottomComponent(context, conversation);
        }
        View pptView = getContainerView().findViewById(R.id.rl_luyan_ppt_container);
        keyboardShowController = new KeyboardShowController(pptView);
        ibc.setKeyBoardListener(keyboardShowController);
        ibc.setModuleLog(this);
        return ibc;
    }

    /**
     * Passes every command to the base class and logs it. An on_the_air notice updates the live
     * flag, and when its gid and roadshow id match this room it drives the flow and player
     * controllers and the speaker listener. Every command then goes to each controller's
     * refreshData.
     */
    @Override
    public void onCmdNotify(String message, String action, Map data) {
        if (PatchProxy.proxy(new Object[]{message, action, data}, this, changeQuickRedirect, false, 65918, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCmdNotify(message, action, data);
        if (message != null && action != null && data != null) {
            String ml = "receive mqtt cmd message,notify = " + message + ", type = " + action + ", param = " + data.toString();
            logMessage(ml);
        }
        // 开播/停播通知，切换播放状态
        if ("on_the_air".equals(message)) {
            if (data == null) {
                return;
            }

            String gid = (String) data.get("gid");
            String roadshowid = (String) data.get("roadshowid");
            String actionValue = (String) data.get("action");
            int onAirAction = 0;
            // A missing or non-numeric action leaves 0, which counts as not live.
            try {
                onAirAction = Integer.parseInt(actionValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // isLivePlaying is static, shared by every instance, and is set before the room match
            // below.
            AudioPlayController.isLivePlaying = (onAirAction == 1);
            String hostId = (String) data.get("operator");
            if (groupItem != null && groupItem.getGid().equals(gid) && roadshowId != null && roadshowId.equals(roadshowid)) {
                if (audioFlowController != null) {
                    audioFlowController.handleCmd(onAirAction, hostId);
                }
                if (audioPlayController != null) {
                    audioPlayController.dealCmd(onAirAction, hostId);
                }
                if (speakerListener != null) {
                    // Action 1 reports the operator as speaker; any other action calls
                    // onSpeakerStarted.
                    if (onAirAction == 1) {
                        speakerListener.onSpeakerChanged(hostId);
                    } else {
                        speakerListener.onSpeakerStarted();
                    }
                }
            }
        }
        for (ILogic logic : logics) {
            logic.refreshData(message, action, data);
        }
    }

    /**
     * Collapses the input, backgrounds the current tab page and releases this room's player from
     * LuyanPlayerManager; onResume makes the player current again.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65952, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // 收起键盘
        resetInputPanel(false);
        hideKeyBoard();
        logMessage("page onPause");
        if (currentPage instanceof Component) {
            ((Component) currentPage).onBackground();
        }
        LuyanPlayerManager.INSTANCE.release(audioPlayController.getPlayer());
    }

    /**
     * Hiding leaves the super call UI state and removes the keyboard listener; showing restores
     * both. The input panel collapses either way.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65953, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // 收起键盘
        resetInputPanel(false);
        hideKeyBoard();
        if (hidden) {
            // 隐藏
            updateHiddenState(true);
            KeyboardHelper.getInstance(PublicInterface.getCurrentActivity()).removeKeyboardListener(containerView);
        } else {
            updateHiddenState(false);
            registerKeyboard();
        }
    }

    /**
     * Keyboard height from KeyboardHelper is handed to every controller through
     * dispatchKeyboardHeight.
     */
    @Override
    public void onKeyBoardChange(final int keyBoardHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyBoardHeight)}, this, changeQuickRedirect, false, 65955, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dispatchKeyboardHeight(keyBoardHeight);
    }

    /**
     * Screen height from KeyboardHelper is handed to every controller through
     * dispatchScreenHeight.
     */
    @Override
    public void onScreenChange(int screenHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(screenHeight)}, this, changeQuickRedirect, false, 65956, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dispatchScreenHeight(screenHeight);
    }

    /**
     * Makes this room's player current, marks the super call UI active when a room fragment is on
     * top with theme 10227, and cancels the live notification.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65948, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        LuyanPlayerManager.INSTANCE.setCurrentPlayer(audioPlayController.getPlayer());
        SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
        if (proxy != null && isTopFragment() && proxy.getThemeId() == 10227) {
            updateHiddenState(false);
        }

        // If a ring stopped playback that was running, the roadshow is still live, and nothing is
        // playing or preparing, the user is asked before playback restarts; the same conditions
        // are checked again on confirm. The flag is cleared afterward in any case, so a later
        // hang-up no longer resumes on its own.
        if (resumeFromPlayPending && AudioPlayController.isLivePlaying) {
            if (audioPlayController != null && !audioPlayController.isPlaying() && !audioPlayController.isPreparing()) {
                if (clockPhoneEventController != null) {
                    clockPhoneEventController.showContinuePlayDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 65999, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (AudioPlayController.isLivePlaying && audioPlayController != null && !audioPlayController.isPlaying() && !audioPlayController.isPreparing()) {
                                audioPlayController.startPlay();
                            }
                        }
                    });
                }
            }
        }
        resumeFromPlayPending = false;
        // 取消直播中的通知
        cancelNotification();
        logMessage("page onResume");
        if (currentPage instanceof Component) {
            ((Component) currentPage).onForeground();
        }
    }

    /**
     * When the network returns, playback restarts on Wi-Fi, or on mobile data if 4G was already
     * allowed (with a 4G toast). On mobile data that was not allowed, playback stops and the 4G
     * prompt shows. A pause the user made is left alone in both cases. Event 130 is posted on
     * every reconnect, and a disconnect only logs.
     */
    @Override
    public void notifiedNetWorkStatus(int statusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, 65971, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 网络可用
        if (statusCode == 0) {
            logMessage("network connect");
            com.evtanix.ifind.tool.log.Log.d(TAG, "notifiedNetWorkStatus net connect");

            if (NetUtils.isWifi() || AudioFlowController.allow4G) {
                logMessage("network is wifi");
                com.evtanix.ifind.tool.log.Log.d(TAG, "notifiedNetWorkStatus wifi or has check 4G");
                if (audioPlayController != null && !audioPlayController.isPersonalPause()) {
                    com.evtanix.ifind.tool.log.Log.d(TAG, "notifiedNetWorkStatus mAudioPlayController != null");
                    // 4G提个醒
                    if (!NetUtils.isWifi()) {
                        ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.luyan_close_start_4g_tip), 2000);
                    }
                    audioPlayController.startPlay();
                }
            } else {
                logMessage("network is 4G");
                com.evtanix.ifind.tool.log.Log.d(TAG, "notifiedNetWorkStatus not wifi and not check 4G");
                if (audioPlayController != null && !audioPlayController.isPersonalPause()) {
                    com.evtanix.ifind.tool.log.Log.d("LuyanLivingRoomFragment", "registerNetWorkChange_2");
                    audioPlayController.stopPlay();
                    audioPlayController.showStartTip4G();
                }
            }
            EventBus.getDefault().post(new EventResult(130));
        } else {
            logMessage("network disconnect");
        }
    }

    public void pausePlayer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65983, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (audioPlayController != null) {
            audioPlayController.pause();
        }
    }

    public void setSpeakerListener(LuyanLivingRoom.OnSpeakerChangeListener listener) {
        speakerListener = listener;
    }

    /**
     * Read once in initAudioControllers, so it has to be set before initView.
     */
    public void setJumpMap(Map<String, Object> jumpMap) {
        this.jumpMap = jumpMap;
    }

    /**
     * Whether the page was left for the full-screen PDF, in which case the room stays joined.
     */
    public boolean isGotoPdf() {
        return audioPlayController != null && audioPlayController.isGotoPdf();
    }

    /**
     * Leaves the room when the user navigates elsewhere: the reason is logged under the caller's
     * tag and playback and the voice flow stop, so the player is not handed to the global player
     * when the page is destroyed.
     */
    public void exitRoom(String tag, String reason) {
        logEvent(tag, reason);
        stopPlayAndFlow();
    }

    /**
     * The host page went to the background: input collapses and the current tab page is
     * backgrounded, as in onPause.
     */
    public void onPageBackground() {
        // inputComponent is null before the base view is built; in that case only the tab page is
        // backgrounded.
        if (inputComponent != null) {
            resetInputPanel(false);
            hideKeyBoard();
        }
        if (currentPage instanceof Component) {
            ((Component) currentPage).onBackground();
        }
    }

    /**
     * While the room is in the background, keyboard-height events are not delivered to it.
     */
    public void onRoomBackground() {
        unregisterKeyboard();
    }

    /**
     * Keyboard-height events are delivered again once the room is back in front.
     */
    public void onRoomForeground() {
        registerKeyboardListener();
    }

    /**
     * The host page is removed, so the room fragment leaves the flow stack as well.
     */
    public void onPageRemove() {
        logMessage("page remove");
        // Without a view there is nothing to close.
        if (containerView != null) {
            closeSelf();
        }
    }

    /**
     * True while a document is shown in the PPT area (set through setPdfShowing).
     */
    public boolean isPptMode() {
        return pdfShowing;
    }

    /**
     * Marks that the room has been shown to the user; the room tip waits for it.
     */
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * The player may have been used by the global player meanwhile, so it becomes the current
     * player again and this controller its listener.
     */
    public void refreshPlayer() {
        if (audioPlayController != null) {
            LuyanPlayerManager.INSTANCE.setCurrentPlayer(audioPlayController.getPlayer());
            audioPlayController.resetPlayerListeners();
        }
    }

    /**
     * Asks for the group info again, so member and level changes made while away are picked up.
     */
    public void refreshRoomInfo() {
        if (groupInfoLogic != null && conversation != null) {
            groupInfoLogic.requestGroupInfo(conversation.getRid());
        }
    }

    /**
     * Called when the roadshow is live or not yet started: once the room is shown, the room tip
     * appears if this user has not seen it for this roadshow.
     */
    public void refreshRoomState() {
        if (showing && getContext() != null) {
            showTipIfNeeded();
        }
    }

    /**
     * The no-disturb guide only makes sense while no-disturb is still off for this group.
     */
    public boolean canShowNoDisturbGuide() {
        return groupItem != null && !isNoDisturb();
    }

    /**
     * Whether the base title bar is shown; the room draws its own, so the host turns it off.
     */
    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    @Override
    public boolean hasTitleBar() {
        return showTitleBar;
    }

    /**
     * The base title bar of the page, or null before the view exists.
     */
    public View getTitleBarView() {
        View root = getView();
        return root != null ? root.findViewById(R.id.fl_title_bar) : null;
    }

    /**
     * 控制文档与白板的显示: a document that could be shown replaces the no-data board, and one
     * that could not brings the board back.
     */
    public void setPdfShowing(boolean show) {
        // The flag is kept even without a view, so isPptMode is correct before the layout exists.
        pdfShowing = show;
        if (containerView == null) {
            return;
        }
        View pdfContainer = containerView.findViewById(R.id.pdfDownladAndOpenView);
        View noDataView = containerView.findViewById(R.id.noDataViewContainer);
        if (pdfContainer != null) {
            pdfContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setKeyBoardVisible(boolean visible) {
        // Showing needs an input bar, while hiding does not.
        if (!visible) {
            hideKeyBoard();
        } else if (inputComponent != null) {
            inputComponent.showInputKeyBoard();
        }
    }

    /**
     * A hidden room no longer counts as the super call page on screen.
     */
    private void updateHiddenState(boolean hidden) {
        ConnectManager.getInstance().setInSuperCallUI(!hidden);
    }

    /**
     * Called on the main thread by EventBus, after the base handling. The branches are exclusive
     * and checked in order: type 44 (login conflict), codes 102/104 (resume), codes 101/103
     * (pause), then type 123 (removed from the group).
     */
    @Override
    public void onEventMainThread(EventResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 65919, new Class[]{EventResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventMainThread(result);
        String logResult = "user receive eventBus event resultCode = " + result.resultCode + ",resultType = " + result.resultType;
        logMessage(logResult);
        if (result.resultType == 44) {
            // 同账号在其他设备登录
            logMessage("user conflict login, need reconnect");
            SuperCallModuleProxyInterface proxy = SuperCallModuleProxy.getProxy();
            // Only with theme 10227 does the room stop and show the conflict dialog with the panel
            // hidden; otherwise the panel is shown.
            if (proxy != null && 10227 == proxy.getThemeId()) {
                stopPlayAndFlow();
                showConflictDialog();
                PublicInterface.setPanelVisible(false);
            } else {
                PublicInterface.setPanelVisible(true);
            }
        } else if (102 == result.resultCode || 104 == result.resultCode) {
            // 处于播放中，才去恢复播放
            if (audioPlayController != null && "1".equals(audioPlayController.getIsLiving()) && !AudioFlowController.isPushing()) {
                int delayTime = 1;
                if (102 == result.resultCode) {
                    delayTime = 1110;
                }
                HexinUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66006, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The state is checked when the delay ends, so a player that left the idle
                        // state in the meantime is left as it is.
                        if (AudioPlayerProxy.getPlayState() == AudioPlayerProxy.STATE_IDLE) {
                            audioPlayController.resumePlay();
                        }
                    }
                }, delayTime);
            }
        } else if (101 == result.resultCode || 103 == result.resultCode) {
            // Skipped while the voice flow is pushing.
            if (audioPlayController != null && !AudioFlowController.isPushing()) {
                audioPlayController.pause();
            }
        } else if (123 == result.resultType) {
            Object obj = result.resultObj;
            // Only removal from this room's group stops playback and shows the non-cancelable
            // notice, whose OK runs the back listener with a null view.
            if (obj instanceof String && obj.equals(getGid())) {
                stopPlayAndFlow();
                new CustomDialog.Builder(getContext()).setCancelable(false).setTitleRes(R.string.dialog_title_tishi)
                                      .setMessageRes(R.string.im_string_member_out)
                                      .setPositiveButtonRes(R.string.label_ok_key, new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which) {

                                              if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 66007, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                                  return;
                                              }
                                              dialog.dismiss();
                                              if (backClickListener != null) {
                                                  backClickListener.onClick(null);
                                              }
                                          }
                                      }).create().show();
            }
        }
    }

    public void setShowFlag(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65981, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the flag to the player controller's setFullScreenVisible; does nothing before the
        // controllers exist.
        if (audioPlayController != null) {
            audioPlayController.setFullScreenVisible(isOn);
        }
    }

    /**
     * Types 1 and 2 stop play and flow, first noting whether the player was playing. Types 3 and 4
     * restart playback only if it was playing, the roadshow is live, and the player is neither
     * playing nor preparing. onResume may consume the same flag first and ask the user instead.
     */
    public void onEventMainThread(final FlowEvent callStateEvent) {
        if (PatchProxy.proxy(new Object[]{callStateEvent}, this, changeQuickRedirect, false, 65920, new Class[]{FlowEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // 1: 电话响铃 2: 闹钟响铃 3: 电话挂断 4: 闹钟停止
        if (callStateEvent.type == 2 || callStateEvent.type == 1) {
            if (callStateEvent.type == 2) {
                logMessage("user clock ring");
            } else {
                logMessage("user phone ring");
            }
            if (audioPlayController != null && audioPlayController.isPlaying()) {
                resumeFromPlayPending = true;
            }
            stopPlayAndFlow();
        } else if (callStateEvent.type == 3 || callStateEvent.type == 4) {
            // 电话挂断，继续播放
            if (AudioPlayController.isLivePlaying) {
                if (audioPlayController != null && !audioPlayController.isPlaying() && !audioPlayController.isPreparing()) {
                    if (resumeFromPlayPending) {
                        if (callStateEvent.type == 4) {
                            logMessage("user clock stop");
                        } else {
                            logMessage("user phone hangup");
                        }
                        resumeFromPlayPending = false;
                        audioPlayController.startPlay();
                    }
                }
            }
        }
    }

    /**
     * Both call events funnel into handleCallState, which ignores the event object.
     */
    public void onEventMainThread(CallStateEvent callStateEvent) {
        if (PatchProxy.proxy(new Object[]{callStateEvent}, this, changeQuickRedirect, false, 65921, new Class[]{CallStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.ifind.tool.log.Log.d(TAG, "onEventMainThread CallStateEvent");
        handleCallState();
    }

    public void onEventMainThread(StreamStateEvent callStateEvent) {
        if (PatchProxy.proxy(new Object[]{callStateEvent}, this, changeQuickRedirect, false, 65922, new Class[]{StreamStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.ifind.tool.log.Log.d(TAG, "onEventMainThread StreamStateEvent");
        handleCallState();
    }

    @Override
    public void onKeyboardHeightChanged(final int height) {
    }

    /**
     * Serves the prebuilt views in tabPages. instantiateItem adds the stored view and destroyItem
     * only detaches it, so a page keeps its state when the pager drops it and re-adds the same
     * object later. isViewFromObject compares identity, since each view is its own key.
     */
    public class TabViewPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        TabViewPagerAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66015, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return tabPages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 66017, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 66016, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            container.addView(tabPages.get(position));
            return tabPages.get(position);
        }
    }
}
