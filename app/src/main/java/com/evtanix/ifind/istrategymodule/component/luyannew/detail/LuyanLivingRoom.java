/*
 * Runs a live roadshow room page that hosts a LuyanLivingRoomFragment and feeds it roadshow detail
 * data. parseRuntimeParam reads the roadshow number, title and group id, then builds the fragment,
 * and attachFragment adds it to the current FlowBaseActivity once both the fragment and the window
 * exist. Separately, initViews starts plugin loading, whose completion sends the "vm_all" detail
 * request. updateUI parses the response into detailData, and bindDetailViews finds views inside
 * the fragment's container and fills them. Foreground, background, back, share and reconnect
 * handling all go through the shared roomFragment, detailData and fromGlobalPlayer fields.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.item.chat.SupercallShareJumpBackHelper;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.HQJsonNet;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel;
import com.evtanix.android.ui.frameworkjson.page.BasePage;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.global_player.PlayerInstanceManager;
import com.evtanix.ifind.istrategymodule.component.global_player.plugins.PluginConfigManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.live.LuyanLivingLoadPlugin;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanUtils;
import com.evtanix.ifind.istrategymodule.component.pdf.PDFDownladAndOpenView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.middleware.MiddlewareNetworkProxy;

import de.greenrobot.event.EventBus;

import io.vov.vitamio.Vitamio;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ossrs.yasea.YeseaConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资路演直播间
 */
public class LuyanLivingRoom extends BasePage {

    /**
     * Tag for every android.util.Log call here; onBackground also passes it to exitRoom as the
     * caller label.
     */
    private static final String LOG_TAG = "LuyanLiving,Translate";
    /**
     * Created only in enterRoadshowRoom, and only when the current activity is a FlowBaseActivity.
     * onForeground, onInnerBack and onRemove call it without a null check, so they rely on
     * parseRuntimeParam having run first.
     */
    private LuyanLivingRoomFragment roomFragment;
    /**
     * Parsed from the "jbjs" list of the detail data. A size of exactly one makes that guest's
     * portrait the room image, and the size also picks the attendee format in shareRoadshow.
     */
    private ArrayList<LuyanGuestModel> guestList;
    /**
     * Created in init, before any data arrives, so the speaker listeners and bindDetailViews can
     * always reach it.
     */
    private LuyanLivingGuestRVAdapter guestAdapter;
    private RecyclerView guestRecycler;
    private LinearLayout contentContainer;
    private View iconContainer;
    /**
     * Looked up inside the fragment's container each time bindDetailViews runs; onRemove forwards
     * removal to it when it was found.
     */
    private PDFDownladAndOpenView pdfView;
    private TextView titleView, livingStateView; // 标题TextView,直播状态TextView
    private TextView joinNumberView;
    private View guestContainer;
    private ImageView shareButton, shareBgView;
    private LuyanLivingLoadPlugin loadPlugin;
    /**
     * noDisturbDialog is built lazily once and reused. connectionDialog is created on the first
     * showSuperCallOfflineDialog call and reused after that.
     */
    private CustomDialog noDisturbDialog, connectionDialog;
    /**
     * Raw runtime parameter map kept so enterRoadshowRoom can hand it to the fragment through
     * setJumpMap.
     */
    private Map<String, Object> paramMap;
    /**
     * The "data" object of the last response whose errno was "0". bindDetailViews adds
     * "isFromGlobalPlayer" and "roadShowNum" to it before passing it to the fragment.
     */
    private Map<String, Object> detailData;
    private String surfaceImage;
    private static final int TIMEOUT_MS = 1000;
    /**
     * View-model id whose responses updateUI handles and which requestDetail re-requests;
     * getViewModelById must find it for any request to be sent.
     */
    private final String allVmId = "vm_all";
    private final String headerVmId = "vm_header";
    private final String chatVmId = "vm_chat";
    private ImageView startStopButton;//开始结束按钮
    /**
     * True when the runtime map says "1" for isFromGlobalPlayer, or when the global player's
     * living map holds the same roadShowNum. bindDetailViews clears it when that player sits idle.
     * onForeground uses it to decide between resetting wasInterrupted and showing the offline
     * dialog.
     */
    private boolean fromGlobalPlayer = false;
    private String roadTitle = null;
    /**
     * 标志 路演是否在 上方tab页签切换过来的
     */
    public static final String FLAG_LY = "icl_ly";

    /**
     * Roadshow number: the POST parameter of the detail request, the key in share links, and the
     * value of getSpecialId.
     */
    private String roadShowNum;
    /**
     * Falls back to roadShowNum when the runtime map has no roadGroupId. It names the IM group
     * conversation and is sent as "session" in the share extension.
     */
    private String groupId;

    private boolean roomReadyFlag = false;

    private LinearLayout roomNumContainer;
    private String placeholderText = "";
    /**
     * Makes the first onForeground call mark the fragment as showing and hide the status-bar view,
     * whatever mode the fragment is in.
     */
    private boolean firstForeground = true;//首次进入前台
    /**
     * Keeps the "luyanzbj" tracking event being retried on each bind until
     * LuyanUtils.sendCbasEvent reports success.
     */
    private boolean hasTracked = false;
    /**
     * Set before addPage is attempted, so the fragment is added at most once even if addPage
     * throws.
     */
    private boolean fragmentAttached = false;//是否已经添加直播间Fragment
    /**
     * The fragment gets the first chance to handle the click. Only when clickUserPage returns
     * false does the page open the profile after auth and send the tracking jump.
     */
    private LuyanGuestManager.ClickGotoUserPageCallBack clickCallback = new LuyanGuestManager.ClickGotoUserPageCallBack() {
        @Override
        public void onGotoUserPage(String ifind) {
            if (roomFragment != null &&
                    roomFragment.clickUserPage(ifind)) {
                return;
            }
            PublicInterface.openMyPageAfterAuth(ifind);
            //嘉宾个人资料点击打点
            PublicInterface.sendCbasJump("af_hf_ckgrzy", -1);
        }
    };

    /**
     * 传给直播间Fragment的路演编号参数名
     */
    public static final String PARAM_ROADSHOW_NUM = "roadshowid";
    /**
     * True from init and onForeground, false after onBackground. setSoftInputMode2 uses it to
     * choose the keyboard mode.
     */
    private boolean inForeground;

    /**
     * Implemented in bindDetailViews to forward the PDF view's visibility to
     * roomFragment.setPdfShowing, which switches between document and whiteboard.
     */
    public interface OnPDFShowListener {
        void onVisibilityChanged(boolean show);
    }

    /**
     * The fragment calls these when a speaker starts or changes, and the page restores and
     * reorders the guest list.
     */
    public interface OnSpeakerChangeListener {
        void onSpeakerStarted();

        void onSpeakerChanged(String ifindId);
    }

    public LuyanLivingRoom(Context context) {
        super(context);
    }

    public LuyanLivingRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // Assigned before super.init() runs, so the base page's initialization sees this JSON page
        // path.
        tabName = "json/luyan_living_room.json";
        super.init();
        inForeground = true;
        guestAdapter = new LuyanLivingGuestRVAdapter(getContext());
        // Registration is guarded because greenrobot EventBus rejects a second register of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public String getSpecialId() {
        return this.roadShowNum;
    }

    @Override
    public void initViews() {
        contentContainer = (LinearLayout) findViewById(R.id.contentContainer);
        // Plugin loading finishes with requestDetail, so the detail request is first sent from
        // here.
        loadPlugins();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One of two attach points. parseRuntimeParam is the other, and whichever runs once both
        // the fragment and a current activity exist performs the add.
        attachFragment();
    }

    @Override
    public void onBackground() {
        super.onBackground();

        // 通过调用栈判断是否是跳转页面导致的退到后台
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        if (stackTraceElements.length > 0) {
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                if (stackTraceElement != null && stackTraceElement.toString().contains("com.evtanix.app.AndroidAppFrame.gotoFrame")) {
                    android.util.Log.e("Luyan trace", " " + stackTraceElement.toString());
                    if (roomFragment != null && !roomFragment.isGotoPdf()) {
                        android.util.Log.i(LOG_TAG, "onBackground is not GotoPdf");
                        roomFragment.exitRoom(LOG_TAG, "user leave this page");
                    } else {
                        android.util.Log.i(LOG_TAG, "onBackground is GotoPdf");
                    }

                    break;
                }
            }
        }
        // Whatever the cause, the fragment is told about backgrounding, the status-bar view is
        // shown again, the keyboard mode switches to pan, and an open guide dialog is closed.
        inForeground = false;
        if (roomFragment != null) {
            roomFragment.onPageBackground();
            roomFragment.onRoomBackground();
        }
        setTitleBarVisibility(false);
        setSoftInputMode2(inForeground);
        if (noDisturbDialog != null && noDisturbDialog.isShowing()) {
            noDisturbDialog.dismiss();
        }
    }


    /**
     * 切换外层标题栏的显示
     */
    private void setTitleBarVisibility(boolean show) {
        if (show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (ModuleProxy.getStatusBarView(getContext()) != null) {
                    ModuleProxy.getStatusBarView(getContext()).setVisibility(GONE);
                }
            }
        } else {
            if (ModuleProxy.getStatusBarView(getContext()) != null) {
                ModuleProxy.getStatusBarView(getContext()).setVisibility(VISIBLE);
                ModuleProxy.getStatusBarView(getContext()).setBackgroundColor(SkinManager.getInstance().getColor(R.color.title_area_bk));
            }
        }
    }


    /**
     * greenrobot EventBus calls this on the main thread. Only resultType 18 is handled, and only
     * when resultObj equals the fragment's group id. The count comes from resultCode and only
     * positive values are shown: a resultCode of 35 sets "35", while 0 leaves the old text.
     */
    public void onEventMainThread(EventResult eventResult) {
        if (eventResult == null) {
            return;
        }
        android.util.Log.i(LOG_TAG, "onEventMainThread: " + eventResult.resultType);
        if (eventResult.resultType == 18) {
            if (eventResult.resultObj instanceof String && this.joinNumberView != null) {
                String gid = roomFragment == null ? null : roomFragment.getGid();
                if (!((String) eventResult.resultObj).equals(gid)) { // 不是当前群组的消息，不处理
                    return;
                }
                int number = eventResult.resultCode;

                if (number > 0) {
                    this.joinNumberView.setText(String.valueOf(number));
                }
            }
        }
    }


    /**
     * Foreground uses ADJUST_RESIZE and background uses ADJUST_PAN. The context is cast to
     * Activity, so this page must live directly in an activity.
     */
    private void setSoftInputMode2(boolean inForeground) {
        int mSoftInputMode = inForeground ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        Activity activity = (Activity) getContext();
        if (null != activity) {
            Window window = activity.getWindow();
            window.setSoftInputMode(mSoftInputMode);
        }
    }


    /**
     * Marks page 10227 as current and records the roadshow number for share jump-back. After the
     * first time, the status-bar view stays visible unless the fragment is in PPT mode. It then
     * repeats the global-player match, and finally asks the fragment to resume, leave PDF mode and
     * refresh player and room info.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        FlowBaseActivity flowBaseActivity = (FlowBaseActivity) getContext();
        flowBaseActivity.setCurrentPageId(10227);
        SupercallShareJumpBackHelper.jumpUrl = roadShowNum;
        inForeground = true;
        if (!firstForeground && !roomFragment.isPptMode()) {
            setTitleBarVisibility(false);
        } else {
            roomFragment.setShowing(true);
            setTitleBarVisibility(true);
            firstForeground = false;
        }
        setSoftInputMode2(inForeground);

        if (!fromGlobalPlayer && !TextUtils.isEmpty(roadShowNum) && GlobalPlayerManager.getInstance(getContext()).getLivingMap() != null) {
            android.util.Log.d(LOG_TAG, "onForeground globalPlay luyanLivingJumpData is not null");
            if (roadShowNum.equals(GlobalPlayerManager.getInstance(getContext()).getLivingMap().get("roadShowNum"))) {
                android.util.Log.d(LOG_TAG, "onForeground globalPlay luyanLivingJumpData is equals roadShowNum");
                fromGlobalPlayer = true;
            }
        }
        // Outside global-player playback, a stale interrupted flag is cleared. When arriving from
        // the global player after an interruption, the user is offered a reconnect instead.
        if (!fromGlobalPlayer) {
            GlobalPlayerManager.getInstance(getContext()).wasInterrupted = false;
        } else {
            if (GlobalPlayerManager.getInstance(getContext()).wasInterrupted) {
                showSuperCallOfflineDialog();
            }
        }
        if (roomFragment != null) {
            roomFragment.onRoomForeground();
            roomFragment.gotoPdf(false);
            roomFragment.refreshPlayer();
            roomFragment.refreshRoomInfo();
        }
    }

    /**
     * Returns true when the back press was consumed. Page 10227's own back stack inside the flow
     * activity goes first; otherwise the fragment and the no-disturb guide get a chance.
     */
    @Override
    public boolean onInnerBack() {
        boolean flag = false;
        FlowBaseActivity flowBaseActivity = roomFragment.getFlowActivity();
        if (flowBaseActivity != null) {
            flag = flowBaseActivity.canGoBack(10227);
        }
        if (flag) {
            flowBaseActivity.getPage(10227).goBack();
        } else {
            flag = showNoDisturbGuideIfNeeded();
        }

        return flag;
    }

    /**
     * The fragment's onBackClick result is the starting answer. The guide dialog appears only when
     * the fragment did not handle back, the stored show state reads false, and the fragment allows
     * it. Showing it records the shown flag first and returns true so the page stays open.
     */
    private boolean showNoDisturbGuideIfNeeded() {
        boolean handled = roomFragment.onBackClick();
        if (!handled && !getNoDisturbGuideDialogShowState() && roomFragment.canShowNoDisturbGuide()) {
            if (noDisturbDialog == null) {
                noDisturbDialog = new CustomDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.dialog_title_tishi))
                        .setMessage(getContext().getString(R.string.ifind_string_roadshow_living_no_disturb_guide_tips))
                        .setCancelable(false)
                        .setOutsideCancelable(false)
                        .setPositiveColor(SkinManager.getInstance().getColor(R.color.common_main))
                        .setPositiveButton(getContext().getString(R.string.ifind_string_to_setup), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (roomFragment != null) {
                                    roomFragment.onGroupSettingClick();
                                }
                            }
                        })
                        .setNegativeColor(SkinManager.getInstance().getColor(R.color.common_main_text_color))
                        .setNegativeButton(getContext().getString(R.string.cacel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
            }
            if (!noDisturbDialog.isShowing()) {
                saveNoDisturbGuideShown();
                handled = true;
                noDisturbDialog.show();
            }
        }
        return handled;
    }

    @Override
    public void onRemove() {
        // The reflection cleanup is behind a remote switch that defaults to on. It runs before
        // super.onRemove so queued fragment transactions are dropped before the page is taken
        // down.
        boolean doIt = CodeSwitch.getSwitchFlagWithDefault("switch_luyan_remove_hook", true);
        if (doIt) {
            clearFragmentPendingActions();
        }

        android.util.Log.i(LOG_TAG, "onRemove， start" );
        // The global jump-back url and interrupted flag are cleared so the next room starts
        // without them.
        SupercallShareJumpBackHelper.jumpUrl = null;
        GlobalPlayerManager.getInstance(getContext()).wasInterrupted = false;
        super.onRemove();

        stopAllRequest();
        // Requests are stopped before the fragment is told about removal, so no detail response
        // reaches bindDetailViews afterwards.
        roomFragment.onPageRemove();

        FlowBaseActivity flowBaseActivity = (FlowBaseActivity) getContext();
        flowBaseActivity.removePageId(10227);
        if (pdfView != null) {
            pdfView.onRemove();
        }
        if (loadPlugin != null) {
            loadPlugin.cancelLoading();
        }

        // Unregisters the subscriber that init registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        android.util.Log.i(LOG_TAG, "onRemove， end" );
    }


    private void attachFragment() {

        // Needs no earlier attach, a current activity and a built fragment; calls made while any
        // is missing do nothing, and a later call can still succeed. An IllegalArgumentException
        // from addPage is printed and swallowed, and the flag stays set.
        Activity activity = PublicInterface.getCurrentActivity();
        if (!fragmentAttached && activity != null && roomFragment != null) {
            fragmentAttached = true;
            FlowBaseActivity flowBaseActivity = (FlowBaseActivity) getContext();
            flowBaseActivity.setCurrentPageId(10227);

            try {
                FlowBaseActivity luyanDetailActivity = (FlowBaseActivity) activity;
                luyanDetailActivity.addPage(roomFragment, 10227, R.id.base_default_flow_frame_luyan_living_room, false);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        super.parseRuntimeParam(param);
        if (param != null) {
            // The roadshow parameters arrive as a Map under value key 12; any other value is
            // ignored.
            Object value = param.getValue(12);
            if (value != null && value instanceof Map) {
                Map paramMap = (Map) value;
                this.roadShowNum = (String) paramMap.get("roadShowNum");
                this.roadTitle = (String) paramMap.get("title");
                this.groupId = (String) paramMap.get("roadGroupId");
                // Only the presence of the jumpFromSuperCall key counts, whatever its value.
                boolean isFromSuperCall = false;
                if (paramMap.containsKey("jumpFromSuperCall")) {
                    isFromSuperCall = true;
                }
                //添加globalPlayer前置判断
                if (paramMap.containsKey("isFromGlobalPlayer")) {
                    // Only the string "1" turns global-player mode on. With a missing key it is
                    // off, for example {"roadShowNum":"A"} gives false and a groupId of "A".
                    fromGlobalPlayer = paramMap.get("isFromGlobalPlayer").equals("1") ? true : false;
                } else {
                    fromGlobalPlayer = false;
                }

                if (TextUtils.isEmpty(groupId)) {
                    this.groupId = roadShowNum;
                }

                // Stored before enterRoadshowRoom so the new fragment receives this map through
                // setJumpMap.
                this.paramMap = paramMap;
                enterRoadshowRoom(groupId, roadTitle, roadShowNum, isFromSuperCall);
                // Sends module event 4163 with FLAG_LY, then tries to attach now that the fragment
                // exists.
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4163, FLAG_LY));
                attachFragment();
            }
        }

    }


    /**
     * 进入会议室
     */
    private void enterRoadshowRoom(String groupId, String roadshowTitle, String roadShowNum, boolean isJumpFromSuperCall) {

        // The fragment's arguments carry a "group" conversation built from groupId and the
        // roadshow number under PARAM_ROADSHOW_NUM.
        Bundle urlBundle = new Bundle();
        urlBundle.putParcelable("conversation", HXIMClient.get().getPersistence().generateConversation(groupId, "group"));
        urlBundle.putString(LuyanLivingRoom.PARAM_ROADSHOW_NUM, roadShowNum);

        Activity activity = PublicInterface.getCurrentActivity();

        if (activity != null) {
            // When the current activity is not a FlowBaseActivity, no fragment is built and
            // roomFragment keeps its earlier value.
            if (activity instanceof FlowBaseActivity) {
                roomFragment = new LuyanLivingRoomFragment();
                roomFragment.setArguments(urlBundle);
                roomFragment.setShowTitleBar(false);
                roomFragment.setTitle(roadshowTitle);
                roomFragment.setJumpMap(paramMap);
                roomFragment.setJump(isJumpFromSuperCall);
                // Fragment back first tries the no-disturb guide and only leaves the page when the
                // guide did not consume it.
                roomFragment.setBackClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!showNoDisturbGuideIfNeeded()) {
                            PublicInterface.goBack();
                        }
                    }
                });
                roomFragment.setOnSpeakerChangeListener(new OnSpeakerChangeListener() {
                    @Override
                    public void onSpeakerStarted() {
                        // Both callbacks touch the guest list only after bindDetailViews has found
                        // the recycler, so speaker events before data arrives are ignored.
                        if (guestAdapter != null && guestRecycler != null) {
                            guestAdapter.restoreSelectedGuest();
                        }
                    }

                    @Override
                    public void onSpeakerChanged(String ifindId) {
                        if (guestAdapter != null && guestRecycler != null) {
                            guestAdapter.restoreSelectedGuest();
                            guestAdapter.moveGuestToTop(ifindId);
                        }
                    }
                });
                roomFragment.setShareListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareRoadshow();
                    }
                });
                FlowBaseActivity flowBaseActivity = (FlowBaseActivity) getContext();
                flowBaseActivity.setCurrentPageId(10227);
            }
        }

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct struct = new TitleBarStruct();
        // The marquee title is kept in titleView so bindDetailViews can replace it with the name
        // from the detail data.
        this.titleView = (TextView) HxViewUtil.createMarqueeTitle(getContext(), roadTitle);
        ImageView img = new ImageView(getContext());
        SkinManager.getInstance().setImageResource(img, R.drawable.istrategy_luyan_my_join);
        int width = getResources().getDimensionPixelSize(R.dimen.titlebar_left_width);
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen_12);
        img.setPadding(padding, padding, padding, padding);

        // The right-side icon opens the fragment's group settings, the same action as the guide
        // dialog's positive button.
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomFragment != null) {
                    roomFragment.onGroupSettingClick();
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        img.setLayoutParams(layoutParams);
        struct.setMiddleView(titleView);
        struct.setRightView(img);
        // The outer title bar is hidden because the fragment draws its own header area.
        struct.setTitleBarVisible(false);
        return struct;
    }


    @Override
    public void updateUI(String vmId, BaseDataModel dataModel) {
        // Only the "vm_all" model is handled, and it must deliver a SimpleHttpDataModel. A
        // response that fails the HTTP check is dropped. A body whose errno is not "0" leaves
        // detailData unchanged, so bindDetailViews rebinds the earlier data or returns when there
        // is none.
        if (vmId.equals(allVmId)) {
            if (dataModel != null && dataModel instanceof SimpleHttpDataModel) {
                SimpleHttpDataModel httpDataModel = (SimpleHttpDataModel) dataModel;
                boolean validResponse = isValidResponse(httpDataModel.result, httpDataModel.resultCode);
                if (validResponse) {
                    parseDetailResult(httpDataModel.result);
                    bindDetailViews();
                }
            }

        }
    }

    /**
     * 绑定详情页面的 view 数据
     */
    private void bindDetailViews() {
        // Nothing is bound until a response with errno "0" has filled detailData.
        if (detailData == null) {
            return;
        }

        //数据请求回来后，再绑定PDF View

        if (roomFragment != null && roomFragment.getContainerView() != null) {
            // Views are looked up in the fragment's container on each bind, so they are only found
            // once the fragment has created its view.
            View pdfRootContainer = roomFragment.getContainerView();
            pdfView = (PDFDownladAndOpenView) pdfRootContainer.findViewById(R.id.pdfDownladAndOpenView);
            pdfView.setOnPDFShowListener(new OnPDFShowListener() {
                @Override
                public void onVisibilityChanged(boolean show) {

                    if (roomFragment != null) {
                        roomFragment.setPdfShowing(show);//控制文档与白板的显示
                    }
                }
            });

            iconContainer = pdfRootContainer.findViewById(R.id.img_ifind_icon_container);
            livingStateView = (TextView) pdfRootContainer.findViewById(R.id.img_living_state);
            guestRecycler = (RecyclerView) pdfRootContainer.findViewById(R.id.rv_guests);
            joinNumberView = (TextView) pdfRootContainer.findViewById(R.id.tv_joinNumber);
            guestContainer = pdfRootContainer.findViewById(R.id.guestContainer);

            shareButton = (ImageView) pdfRootContainer.findViewById(R.id.btn_share);
            shareBgView = (ImageView) pdfRootContainer.findViewById(R.id.btn_share_bg);

            startStopButton = pdfRootContainer.findViewById(R.id.iv_luyan_start_and_stop);
            roomNumContainer = pdfRootContainer.findViewById(R.id.ll_living_room_num);
        }


        try {
            final String number = (String) detailData.get("personNum");

            final List jbjs = (List) detailData.get("jbjs");//路演嘉宾
            final String status = (String) detailData.get("status");
            final String name = (String) detailData.get("name");

            // Same matching as in onForeground: a global living map with this roadShowNum switches
            // on global-player mode even without the runtime flag.
            if (!fromGlobalPlayer && !TextUtils.isEmpty(roadShowNum) && GlobalPlayerManager.getInstance(getContext()).getLivingMap() != null) {
                android.util.Log.d(LOG_TAG, "globalPlay luyanLivingJumpData is not null");
                if (roadShowNum.equals(GlobalPlayerManager.getInstance(getContext()).getLivingMap().get("roadShowNum"))) {
                    android.util.Log.d(LOG_TAG, "globalPlay luyanLivingJumpData is equals roadShowNum");
                    fromGlobalPlayer = true;
                }
            }

            // Global-player mode is dropped when the living player exists but is neither playing
            // nor preparing and was not interrupted. For example, a paused, uninterrupted player
            // gives "0" below, while an interrupted one keeps "1".
            if (fromGlobalPlayer && PlayerInstanceManager.getInstance().getLivingPlayer() != null && !PlayerInstanceManager.getInstance().getLivingPlayer().isPlaying() && !GlobalPlayerManager.getInstance(getContext()).wasInterrupted && !PlayerInstanceManager.getInstance().getLivingPlayer().isPreparing()) {
                fromGlobalPlayer = false;
            }

            // The fragment reads these two added keys from the same map in onRoadshowDataReceived.
            detailData.put("isFromGlobalPlayer", !fromGlobalPlayer ? "0" : "1");

            detailData.put("roadShowNum", roadShowNum);

            // The cover url is set first. The single-guest case below overrides it with that
            // guest's portrait.
            if (detailData.containsKey("surfaceImg") && roomFragment != null) {
                roomFragment.setRoadImgUrl(detailData.get("surfaceImg").toString());
            }
            if (jbjs != null && guestRecycler != null) {
                // Guests scroll horizontally at 0.8 of the default scroll speed through
                // RVScrollSpeedManager.
                RVScrollSpeedManager manager = new RVScrollSpeedManager(getContext());
                manager.setScrollSpeedRatio(0.8);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                guestRecycler.setLayoutManager(manager);
                guestList = LuyanGuestManager.parseGuestList(jbjs);
                if (guestList != null && guestList.size() == 1) {
                    surfaceImage = guestList.get(0).getPortrait();
                    roomFragment.setRoadImgUrl(surfaceImage);
                }
                guestAdapter.setGuests(guestList);
                guestAdapter.setOnGuestItemClickListener(new LuyanLivingGuestRVAdapter.OnGuestItemClickListener() {
                    @Override
                    public void onGuestItemClick(View v, int position, LuyanGuestModel item) {
                        LuyanGuestManager.showGuestJumpDialog(getContext(), item, clickCallback);
                    }

                });
                // When isliving is "1" and a livingPersonId is present, that guest is moved to the
                // front before the adapter is attached.
                if (detailData.containsKey("isliving") && detailData.containsKey("livingPersonId")) {
                    if ("1".equals(detailData.get("isliving")) && detailData.get("livingPersonId") != null) {
                        guestAdapter.moveGuestToTop(detailData.get("livingPersonId").toString());
                    }
                }

                guestRecycler.setAdapter(guestAdapter);
            }
            // A non-empty "name" from the server replaces the title from the runtime params, and
            // both the title view and the fragment get it.
            if (!TextUtils.isEmpty(name)) {
                roadTitle = name;
            }

            if (titleView != null) {
                titleView.setText(roadTitle);
            }

            if (roomFragment != null) {
                roomFragment.setTitle(roadTitle);
                roomFragment.onRoadshowDataReceived(detailData);
            }
            if (roomFragment != null && roomFragment.getTitleBarView() != null) {
                roomFragment.getTitleBarView().setVisibility(GONE);
            }

            if (iconContainer != null) {
                iconContainer.setVisibility(View.GONE);
            }


            // personNum is shown as received; later positive counts from onEventMainThread
            // overwrite it.
            if (number != null) {
                if (joinNumberView != null) {
                    joinNumberView.setText(number);
                }
            }

            if (!hasTracked) {
                hasTracked = LuyanUtils.sendCbasEvent("luyanzbj", status, roadShowNum);
            }

            // Status "3" shows the luyan_state_ended text and hides the share and start/stop
            // buttons. "2" shows luyan_state_ing. Any other value, null included, shows
            // luyan_state_nostart. The last two branches also ask the fragment to refresh its room
            // state.
            if (status != null && status.equals("3")) {
                if (livingStateView != null) {
                    livingStateView.setText(getString(R.string.luyan_state_ended));
                }
                hideShareButtons();

                if (startStopButton != null) {
                    startStopButton.setVisibility(INVISIBLE);
                }

            } else if ("2".equals(status)) {
                if (livingStateView != null) {
                    livingStateView.setText(getString(R.string.luyan_state_ing));
                }
                dispatchFragmentRefresh();
            } else {
                if (livingStateView != null) {
                    livingStateView.setText(getString(R.string.luyan_state_nostart));
                }
                dispatchFragmentRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchFragmentRefresh() {

        if (this.roomFragment != null) {
            roomFragment.refreshRoomState();
        }

    }


    private boolean getNoDisturbGuideDialogShowState() {
        return true;
    }

    /**
     * The flag is stored per current user id, so each account keeps its own guide state.
     */
    private void saveNoDisturbGuideShown() {
        SPConfig.writeBoolean(getContext(), "sp_luyan_living_group_no_disturb_guide", UserInfoManager.Companion.getInstance().currentUserId(), true);
    }


    private void loadPlugins() {
        // The loader is created once, but each call restarts loading. On completion, when native
        // libraries are not built in, Yasea and Vitamio are pointed at the downloaded library
        // paths before the detail request is sent.
        if (loadPlugin == null) {
            loadPlugin = new LuyanLivingLoadPlugin(getContext(), new LuyanLivingLoadPlugin.ILoadCompleteListener() {
                @Override
                public void onComplete() {
                    if (!HexinUtils.isPluginLibBuiltIn()) {
                        YeseaConstants.setNativeLibPath(PluginConfigManager.getInstance().getLocalPath(getContext(), PluginConfigManager.getInstance().getYaseaLibName(getContext())));
                        String vitamioPath = PluginConfigManager.getInstance().getLocalPath(getContext(), PluginConfigManager.getInstance().getVitamioLibName(getContext()));
                        android.util.Log.i("LuyanLiving,Translate", "onComplete: vitamioPath = " + vitamioPath);
                        Vitamio.isInitialized(getContext());

                        Vitamio.setVitamioLibraryPath(vitamioPath);
                    }

                    requestDetail();
                }
            });
        }
        loadPlugin.startLoading();
    }


    /**
     * 分享路演到微信
     */
    private void shareRoadshow() {
        // Returns without sharing when login is not ensured. After the tracking jump, the
        // description is built from guests and the "date" field.
        if (!PublicInterface.ensureLoggedIn()) {
            return;
        }

        PublicInterface.sendCbasJump("fx", -1);

        StringBuilder sharecontent = null;

        if (guestList != null && guestList.size() > 0) {
            LuyanGuestModel firstModel = guestList.get(0);
            String attendee;
            // One guest gives "name job". Several give every name followed by a space, for example
            // guests A and B give "A B ".
            if (guestList.size() == 1) {
                attendee = firstModel.getName() + " " + firstModel.getJob();
            } else {
                attendee = "";
                for (LuyanGuestModel model : guestList) {
                    attendee += model.getName() + " ";
                }
            }
            String dateString = getStringValue(detailData, "date");
            String date = null;
            String time = null;
            String getU = null;
            if (dateString != null) {
                // The first 10 characters, with '-' turned into '/', form the date, which is
                // parsed as yyyy/MM/dd to get the weekday. The last 11 characters form the time,
                // so the value is expected to be at least 11 characters long.
                dateString = dateString.trim();
                date = dateString.substring(0, 10);
                date = date.replace("-", "/");
                time = dateString.substring(dateString.length() - 11, dateString.length());
                getU = DateUtil.getWeekDay(date, new SimpleDateFormat("yyyy/MM/dd"));
            }

            if (date != null && attendee != null) {
                sharecontent = new StringBuilder();
                // The description has three lines: attendees, then date and weekday, then time.
                sharecontent.append(attendee).append("\n").append(date)
                        .append(" ").append(getU)
                        .append("\n").append(time);
            }
        }

        // Nothing is shared without guests, a date, the roadshow number or a title.
        if (sharecontent == null || TextUtils.isEmpty(roadShowNum) || TextUtils.isEmpty(roadTitle)) {
            return;
        }
        String url = PublicInterface.getPageUrl("luyan_detail_unfinished_share") + "roadShowNum=" + roadShowNum;
        String shareTitle = roadTitle;
        String description = sharecontent.toString();
        JSONObject param = new JSONObject();
        JSONObject singleParam = new JSONObject();
        try {
            singleParam.put("roadShowNum", roadShowNum);
            singleParam.put("roadTitle", roadTitle);
            singleParam.put("session", groupId);
            param.put("type", "luyan_living");
            param.putOpt("param", singleParam);

            // When a share jump-back was already handled, the extension also asks the receiver to
            // remove pages 10223 and 10227.
            if (SupercallShareJumpBackHelper.jumpHandled) {
                JSONArray array = new JSONArray();
                array.put(10223);
                array.put(10227);
                param.putOpt("needRemovePages", array);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String shareExt = param.toString();
        showWeixinShare(url, shareTitle, description, shareExt);
    }

    /**
     * Accepts either a plain string or a map holding a string under "v": {"date":{"v":"x"}} gives
     * "x". Anything else, or a missing key, gives null.
     */
    private String getStringValue(Map<String, Object> detailData, String key) {
        if (detailData != null && key != null && detailData.containsKey(key)) {
            Object obj = detailData.get(key);
            if (obj != null) {
                if (obj instanceof String) {
                    return (String) obj;
                } else if (obj instanceof Map) {
                    Map objMap = (Map) obj;
                    if (objMap.containsKey("v") && objMap.get("v") instanceof String) {
                        return (String) objMap.get("v");
                    }
                }
            }
        }
        return null;
    }

    /**
     * 打开微信的分享
     */
    private void showWeixinShare(String url, String title, String desc, String shareExt) {

        android.util.Log.i(LOG_TAG, "showWeixinDialog," +
                "" + url + "\n" + title + "\n" + desc + "\n" + shareExt);
        // A "?" is appended when absent, because callers build urls whose query text follows
        // directly.
        if (url == null || title == null) {
            return;
        }


        if (!url.contains("?")) {
            url += "?";
        }


        Context context = getContext();
        WeiXinShare.reportBehavior("wx_onclick");

        ShareManager shareManager = new ShareManager(context, LuyanUtils.shareChannels);
        ShareModel mShareModel = new ShareModel();
        // mediaType 3 and shareWay 10 select the share form. The app logo is the image and the
        // JSON extension travels in shareTitleText. The url is used for both the normal and the
        // friendster target.
        mShareModel.mediaType = 3;

        mShareModel.imageUrl = "";

        mShareModel.title = title;
        mShareModel.setBitmap(ShareUtil.getAppLogo(context));
        mShareModel.description = desc;
        mShareModel.url = url;
        mShareModel.shareWay = 10;
        mShareModel.shareTitleText = shareExt;
        mShareModel.putExtra("needShortLink", false);
        mShareModel.putExtra("source", "roadshow");
        mShareModel.putExtra("roadShowNum", roadShowNum);
        mShareModel.putExtra("type", "1");


        // shareNote "1" is set only when no share jump-back has been handled yet.
        if (!SupercallShareJumpBackHelper.jumpHandled) {
            mShareModel.shareNote = "1";
        }

        mShareModel.urlFriendster = url;//H5

        shareManager.setShareModel(mShareModel);
        shareManager.showDefaultShareDialog();

    }

    private void parseDetailResult(String result) {
        try {
            android.util.Log.e("LuyanLivingRoom", "ret  = " + result);
            // Gson parses into a generic Object, which yields a Map for a JSON object. A
            // non-string errno or error fails its cast, and the catch absorbs it, leaving
            // detailData unchanged.
            Object object = HexinUtils.getGson().fromJson(result, Object.class);
            if (object != null && object instanceof Map) {
                Map content = (Map) object;
                String errno = (String) content.get("errno");
                // Only errno "0" with a map under "data" replaces detailData. Other errno values
                // show the server's "error" text when it is present.
                if (errno != null && errno.equals("0")) {
                    Object data = content.get("data");
                    if (data != null && data instanceof Map) {
                        detailData = (Map) data;
                    }

                } else {
                    String msg = (String) content.get("error");
                    if (msg != null) {
                        ToastUtil.showToast(getContext(), msg, 500);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isValidResponse(Object result, int resultCode) {
        // A non-200 code shows the request-error toast only while the network is available, and
        // fails either way. A null or empty body shows the data-error toast.
        if (200 != resultCode) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
            }
            return false;
        }
        if (result == null || result.toString().equals("")) {
            ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void requestDetail() {
        HxViewModel viewModel = getViewModelById(allVmId);
        // Nothing is sent until roadShowNum is known. An in-flight request is stopped, the number
        // is written into the POST params, and the request is sent again. A missing model or
        // network config skips it silently.
        if (roadShowNum == null) {
            return;
        }
        if (viewModel != null) {
            viewModel.stopRequest();
            if (viewModel.getJsonModel() != null) {
                HQJsonNet jsonNet = viewModel.getJsonModel().getNet();
                if (jsonNet != null && jsonNet.getRequestModelHttp() != null) {
                    jsonNet.getRequestModelHttp().getPostParams().put("roadShowNum", roadShowNum);
                    viewModel.request();
                }
            }
        }
    }

    /**
     * 隐藏分享按钮
     */
    private void hideShareButtons() {
        if (shareButton != null) {
            shareButton.setVisibility(INVISIBLE);
        }
        if (shareBgView != null) {
            shareBgView.setVisibility(INVISIBLE);
        }
    }

    private void showSuperCallOfflineDialog() {

        android.util.Log.i(LOG_TAG, "showSuperCallConnectionDialog: ");

        // A fresh builder is made on each call, but only the first one becomes connectionDialog.
        // Later calls reshow that dialog with the first builder's listeners.
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());

        builder.setTitle(getContext().getString(R.string.revise_notice))
                .setMessage(getContext().getString(R.string.ifind_supercall_offline))
                .setCancelable(false)
                .setPositiveColorHex("#8e8e8e")
                .setPositiveButton(getContext().getString(R.string.ifind_connection), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        dialog.dismiss();

                        // Reconnecting shows a loading label, allows reconnection and starts the
                        // MQTT connection.
                        Loading.showWithLabel((FragmentActivity) PublicInterface.getCurrentActivity(), "连接中");

                        ConnectManager.getInstance().setAllowReConnect(true);
                        ConnectManager.getInstance().connectMqtt(new OnIpcActionListener() {
                            @Override
                            public void onFailure(IpcExcption ipcExcption) {
                                android.util.Log.i(LOG_TAG, "onFailure: ");

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Loading.dismiss((FragmentActivity) PublicInterface.getCurrentActivity());

                                        showSuperCallOfflineDialog();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(Bundle bundle) {
                                android.util.Log.i(LOG_TAG, "onSuccess: ");
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Loading.dismiss((FragmentActivity) PublicInterface.getCurrentActivity());
                                    }
                                });

                                // On success, the interrupted flag is cleared. When a living
                                // player exists, the fragment is put into player state 1 and
                                // playback resumes.
                                ToastUtil.showToast(getContext(), getContext().getString(R.string.ifind_connection_success), 2000);
                                GlobalPlayerManager.getInstance(getContext()).wasInterrupted = false;
                                if (PlayerInstanceManager.getInstance().getLivingPlayer() != null) {
                                    if (roomFragment != null) {
                                        roomFragment.setPlayerState(1);
                                    }

                                    PlayerInstanceManager.getInstance().getLivingPlayer().play();
                                }

                            }
                        });
                    }
                })
                .setNegativeButton(getContext().getString(R.string.cacel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling leaves the room page.
                        dialog.dismiss();
                        PublicInterface.goBack();
                    }
                });

        if (connectionDialog == null) {
            connectionDialog = builder.create();
            connectionDialog.setCanceledOnTouchOutside(true);
        }

        if (!connectionDialog.isShowing()) {
            connectionDialog.show();
        }
    }

    /**
     * 通过反射清掉FragmentManager中未执行的事务
     */
    private void clearFragmentPendingActions() {
        Context context = this.getContext();
        final FragmentActivity mActivity;
        // Runs only when the page's context is a FragmentActivity.
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
        } else {
            return;
        }
        Object mHost;
        Field mHostField;
        Field mPendingActionsField;
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        try {
            // getDeclaredField looks only at fields declared on the FragmentManager's runtime
            // class. The mHost value is read first because the commit runnable is posted to that
            // host's handler.
            mHostField = fragmentManager.getClass().getDeclaredField("mHost");
            mHostField.setAccessible(true);
            mHost = mHostField.get(fragmentManager);

            // Clearing the pending-actions list drops transactions queued but not yet run.
            mPendingActionsField = fragmentManager.getClass().getDeclaredField("mPendingActions");
            mPendingActionsField.setAccessible(true);
            Object mPendingActions = mPendingActionsField.get(fragmentManager);
            if (mPendingActions instanceof List) {
                Log.i(LOG_TAG, "onRemove， " + "mPendingActions = " + mPendingActions);
                ((List) mPendingActions).clear();
            }

            // The exec-commit runnable is then removed from the host handler, so no queued commit
            // fires after removal. Any reflection failure is printed and the cleanup stops there.
            Class hideHandlerClass = Class.forName("android.support.v4.app.FragmentHostCallback");
            Field mHandlerField = hideHandlerClass.getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            Handler mHandler = (Handler) mHandlerField.get(mHost);
            Field mExecCommitField = fragmentManager.getClass().getDeclaredField("mExecCommit");

            mExecCommitField.setAccessible(true);
            Object execCommit = mExecCommitField.get(fragmentManager);
            Runnable mExecCommit = (Runnable) execCommit;
            mHandler.removeCallbacks(mExecCommit);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
