/*
 * Runs the roadshow replay detail screen. It builds the page from a JSON-configured view model,
 * loads the detail record, downloads and shows the slide PDF, sets up the audio replay player, and
 * fills the tabs, guest strip and replay list. Requests go out through requestViewModel,
 * requestWithSearch and requestRelatedList, using view models that OnLuyanDetailBActionListener
 * supplies. Responses come back to updateUI, which routes them by view-model id to parsers that
 * update shared fields such as detailData, listData and roadShowNum. The host must call
 * setActionListener and parseRuntimeParam2 before createView, and initListeners before
 * onAppForeground, because those later steps read the listener, the roadshow id and the rotation
 * listeners. onAppForeground and onAppBackground bracket visibility, releaseResources tears
 * everything down, and picking another replay list item re-runs the detail load for that roadshow.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.emoji.ScreenUtil;
import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.theme.util.ThemeStringUtils;
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.hexinuilib.component.tabconfig.OnContentViewChangeListener;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.android.net.NetWorkConnectListener;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.global_player.PlayerInstanceManager;
import com.evtanix.ifind.istrategymodule.component.global_player.player.adapter.BasePlayerAdapter;
import com.evtanix.ifind.istrategymodule.component.global_player.player.callback.AbstractPlayerAdapter;
import com.evtanix.ifind.istrategymodule.component.live.video.ReplayListManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.RoadshowEventManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.manager.LuyanPlayerManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.ClickPDFView;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.CollectionManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.ReplayStateManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.TextThumbSeekBar;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.WifiDialog;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.ILuyanTabPage;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.LuyanTabManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.LuyanTabResponseModel;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.LuyanTabWebPage;
import com.evtanix.ifind.istrategymodule.component.luyannew.firstpage.LuyanFirstPageService;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanUtils;
import com.evtanix.ifind.istrategymodule.component.pdf.PDFDownloadManager;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.PersonSettleExternalBase;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.callback.IOnShareClickListener;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bluetooth.BluetoothListenerReceiver;
import com.evtanix.ifind.tool.bluetooth.BluetoothStateCallBack;
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.FileTypeUtils;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.HxClickManager;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance registers itself for several roles: view-model page updater, click listener, PDF
 * page-change and error listener, network listener, replay-list item listener and Bluetooth
 * callback. The overrides further down are those entry points.
 */
public class LuyanDetailBService implements HxViewModel.OnPageDataUpdate, View.OnClickListener, OnPageChangeListener, OnErrorListener, NetWorkConnectListener, ReplayListManager.OnItemChangeListener, BluetoothStateCallBack {
    /**
     * Returned by getJsonPath so the host can load the page configuration that backs the view
     * models requested here.
     */
    private static final String jsonFilePath = "json/luyan_detail_b.json";
    private static final String logTag = "LuyanDetailBService";
    /**
     * The what-code of the handler message that carries a collapse fraction from 0 to 1 to
     * updateTitleColors.
     */
    private static final int updateAlphaMsg = 0;
    /**
     * Passed to the PatchProxy.proxy checks in this class's own methods; nested anonymous classes
     * declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by parseGuestResponse. In onAppBackground, a list of exactly one guest supplies that
     * guest's image to the global player.
     */
    private ArrayList<LuyanGuestModel> guestList = new ArrayList<>();
    private Context context;
    private HxViewModel viewModel;
    private OnLuyanDetailBActionListener actionListener;
    private View rootView, pdfLayout;
    private ClickPDFView pdfView;
    private AppBarLayout appBarLayout;
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    private TextView titleView, pageNumView, pageNumFullView;
    private ImageView backImage, shareImage, shareFullImage, collectImage;
    private RelativeLayout topLayout, topFullLayout, downloadLayout;
    private LinearLayout noPdfLayout;
    private TabLayout tabLayout;
    private SuperSwipeRefreshLayout fullScreenRefreshLayout, pullUpRefreshLayout;
    private ProgressBar progressBar;
    /**
     * roadShowNum keys every request built here and is replaced by applyRoadShowMap when the user
     * switches items. roadGroupId and title are passed on to the live page in enterRoadshow.
     */
    private String roadShowNum, roadGroupId, title, pdfSource, publicDate;
    /**
     * Set to "pdf" when the source URL contains "pdf". loadPdf then accepts the downloaded file
     * even if the file-type check reports something else.
     */
    private String pdfType = "";
    /**
     * The "message" object of a successful detail response. Sharing, list search and the
     * global-player extras read from it.
     */
    private Map<String, Object> detailData;
    /**
     * Last progress values reported by the player. onAppBackground passes them to startGlobalPlay
     * so background playback continues from the same point.
     */
    private long playPosition = 0, playDuration = 0;
    /**
     * Current PDF page from onPageChanged. The full-screen screenshot crop and the page-error log
     * use it.
     */
    private int pageIndex;

    /**
     * View-model ids. They are passed to actionListener.getViewModel, and updateUI matches them to
     * decide which parser handles a response.
     */
    private final String vmAll = "vm_all";
    private final String vmGuest = "vm_guest";
    private final String vmList = "vm_list";
    private final String vmRelatedList = "vm_related_list";
    private final String vmStatus = "vm_status";
    private final String vmAddFollow = "vm_add_follow";
    private final String vmRemoveFollow = "vm_remove_follow";

    /**
     * isFullScreen becomes true only at the end of the expand animation. isPullArmed and
     * isRefreshPending cooperate in onPullDistance to clear a pending pull once a fresh pull
     * passes the distance threshold.
     */
    private boolean isFullScreen, isDefaultPage = true, isPullArmed, isRefreshPending;
    /**
     * skipListLoad is true by default so applyDetailData requests both lists. onChange sets it to
     * false so switching items does not reload them, and applyDetailData restores it to true.
     * needDestroyPlayer is decided in onAppBackground and acted on in releaseResources.
     */
    private boolean pauseOnPrepared = false, skipListLoad = true, needPdfReload = false, needDestroyPlayer = false, isPauseOnLeave = false;
    /**
     * True from the detail request until the PDF download finishes or fails. enterRoadshow uses it
     * to schedule a PDF reload on return.
     */
    private boolean isRequestingPdf;

    private CoordinatorLayout coordinatorLayout;
    /**
     * scrollOffset holds the last app bar offset, which runs from 0 when fully expanded down to
     * minus the total scroll range. fadeColor is the skin color the title fades toward.
     */
    private int scrollOffset, fadeColor;
    private TextThumSeekBarBehavior seekBarBehavior;
    private TextThumbSeekBar audioSeekBar;
    private BasePlayerAdapter audioAdapter;

    private RecyclerView guestRecyclerView;
    private LuyanLivingGuestRVAdapter guestAdapter;
    private CollectionManager collectionManager;
    private PullToRefreshRecyclerView relatedListView;
    private LuyanFirstPageService firstPageService;
    private LuyanReplayRecyclerAdapter replayAdapter;
    private PageReload pageReload;

    /**
     * Paging state for the related list. A pull from the end increments pageNo, the reload button
     * resets it to 1, and parseListResponse compares it with the server's page count.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * Inflated on first display of the replay-list tab by the content-change listener, then
     * reused.
     */
    private ViewGroup replayView;

    /**
     * listData is the playback queue from vm_list. relatedData holds the accumulated related
     * pages. replayListData is the two joined in that order, which is what the replay adapter
     * shows.
     */
    private List<Object> listData, relatedData, replayListData;
    /**
     * Reset to -1 after each follow or unfollow response, whatever the outcome.
     */
    private int followIndex = -1;
    /**
     * "1" marks a private roadshow. The flag is copied into the global-player extras as a boolean.
     */
    private String privateFlag = "0";
    /**
     * True when the shared player already plays this roadshow. While set, applyDetailData neither
     * resets the player nor sets a new media URL, and the sign-up callback does not touch the
     * player.
     */
    private boolean isFromGlobalPlay = false;
    /**
     * Set when the PDF opens in its own frame. On background this makes the player get marked for
     * destruction instead of being handed to global playback.
     */
    private boolean isPdfOpenedInFrame = false;
    /**
     * Set in onChange and cleared in onPrepared. While set, a pause (state 2) does not save the
     * play position, so a half-loaded new item cannot overwrite the saved point.
     */
    private boolean isSwitchingMedia = false;
    /**
     * Accumulated milliseconds of listening across pauses; onPlayerStateChanged reports it in
     * seconds.
     */
    private long totalPlayTime;
    /**
     * The orientation last requested through changeOrientation. Requests for the same value are
     * ignored.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;  //默认竖屏
    /**
     * Blocks a second share dialog while one is open. The share listeners reset it when the user
     * picks "share_cancel".
     */
    private boolean isSharing = false;
    private String searchKeyword;
    private LuyanTabManager tabManager;
    private LuyanIntroduceView introduceView;
    private LuyanOverDetailPPTLogic pptLogic;
    private OrientationEventListener orientationListener = null;
    private OnConfigurationChangedListener configChangeListener = null;
    /**
     * updateStatusBarDark acts only when this equals "xiaomi_miui".
     */
    private String deviceBrand = "other";
    /**
     * Passed to loadPdf on download and on foreground reload. Full-screen switching changes the
     * view's fit policy directly and does not touch this field.
     */
    private FitPolicy fitPolicy = FitPolicy.BOTH;
    /**
     * Local path of the downloaded PDF. onChange clears it, and the open-file click needs it to be
     * non-empty.
     */
    private String pdfFilePath;
    private PDFDownloadManager downloadManager;
    /**
     * The status-bar state last applied, so that repeated offsets do not re-issue the same
     * status-bar call.
     */
    private boolean isDarkStatusBar = false;
    /**
     * Parsed from "roadshowLabel". Value 1 takes the sign-up check in applyDetailData and changes
     * the auto-resume choices in onPrepared and in the Wi-Fi dialog.
     */
    private int playMode = 1;
    private LuyanCheckSignUp signUpChecker;
    private BluetoothListenerReceiver bluetoothReceiver;
    /**
     * Lets onBluetoothClosed pause playback when a headset had been connected.
     */
    private boolean isBluetoothConnected = false;
    private LuyanJoinGroup joinGroup;
    /**
     * Starts at -1 and lets the offset listener drop repeated callbacks for the same offset.
     */
    private int lastVerticalOffset = -1;

    //tabs相关
    private List<TabItemData> tabItems = new ArrayList<>();
    //存储tab对应的内容视图
    private List<View> tabViews;
    /**
     * Tabs can be initialized twice, first from server config and again as defaults on failure.
     * This flag keeps the change and click listeners from being added more than once.
     */
    private boolean isTabListenersBound = false;

    /**
     * The context is used for inflation, resources, toasts and the player and download managers.
     */
    public LuyanDetailBService(Context context) {
        this.context = context;
    }

    /**
     * Created without an explicit Looper, so messages run on the looper of the thread that
     * constructed the service. The offset listener and the collect callback both post here.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // When a Robust patch supplies this method, the patched version runs and the body is
            // skipped. The same check opens many methods below and is not described again.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65781,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case updateAlphaMsg:
                    // The offset listener and collectListener box the fraction as a Float before
                    // posting it.
                    float alpha = (float) msg.obj;
                    updateTitleColors(fadeColor, alpha);
                    break;
            }
        }
    };
    /**
     * Called by CollectionManager once a collect or uncollect request completes, with the new
     * state.
     */
    private CollectionManager.OnCompleteListener collectListener = new CollectionManager.OnCompleteListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCollectStateChanged(boolean isCollection) {
            if (PatchProxy.proxy(new Object[]{new Byte(isCollection ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65814,
                    new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.i("CollectionManager", "onComplete: isCollection = " + isCollection);
            //通知其他页面收藏状态刷新
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4112, Boolean.TRUE));
            // Reports one of two behavior codes depending on whether the item is now collected.
            PublicInterface.sendCbasJump(isCollection ? "sc" : "qxsc", -1);
            if (isCollection) {
                SkinManager.getInstance().setImageResource(collectImage, R.drawable.luyan_replay_collected);
            } else {
                SkinManager.getInstance().setImageResource(collectImage, R.drawable.luyan_replay_uncollected);
            }

            // Swapping the icon resource drops the tint that updateTitleColors applied. Reposting
            // the current fraction re-tints the new icon to match the others. For example,
            // scrollOffset -150 with a scroll range of 300 posts 0.5.
            Message msgalpha = new Message();
            float alpha = Math.abs(scrollOffset * 1.0F / appBarLayout.getTotalScrollRange());
            msgalpha.obj = alpha;
            msgalpha.what = updateAlphaMsg;
            handler.sendMessage(msgalpha);
        }
    };

    /**
     * Routes view-model responses by id. Only SimpleHttpDataModel results are handled, and unknown
     * ids are ignored.
     */
    @Override
    public void updateUI(String vmId, BaseDataModel model) {
        if (PatchProxy.proxy(new Object[]{vmId, model}, this, changeQuickRedirect, false, 65708,
                new Class[]{String.class, BaseDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vmId == null || model == null) return;
        if (!(model instanceof SimpleHttpDataModel)) return;
        SimpleHttpDataModel httpModel = (SimpleHttpDataModel) model;
        switch (vmId) {
            case vmAll:
                // Closes the progress dialog that requestAllData or onChange opened before the
                // detail request.
                PublicInterface.dismissProgressDialog();
                parseDetailResponse(httpModel.result);
                break;
            case vmGuest:
                parseGuestResponse(httpModel.result);
                break;
            case vmList: {
                // A 200 result hides the reload panel and parses the list. Any other code shows
                // the panel, whose callback retries both lists.
                if(httpModel.resultCode == 200) {
                    VideoConstants.setVisible(pageReload, false);
                    parseListResponse(httpModel.result, vmId);
                } else {
                    VideoConstants.setVisible(pageReload, true);
                }
                break;
            }
            case vmRelatedList: {
                // Ends the pull-from-end spinner before the result code is checked, so a failed
                // page load also stops it.
                if(relatedListView != null) {
                    relatedListView.onRefreshComplete();
                }
                if(httpModel.resultCode == 200) {
                    VideoConstants.setVisible(pageReload, false);
                    parseListResponse(httpModel.result, vmId);
                } else {
                    VideoConstants.setVisible(pageReload, true);
                }
                break;
            }
            case vmStatus: {
                PublicInterface.dismissProgressDialog();
                if (httpModel.resultCode == 200) {
                    LuyanUserStatus status = parseUserStatus(httpModel.result);
                    handleUserStatus(status);
                } else if (httpModel.resultCode != -10){
                    ToastUtil.showTextToastOnMain(context,
                            context.getResources().getString(R.string.zixun_zhuanti_collection_status_request_failed), 2000);
                }
                break;
            }
            case vmAddFollow: {
                PublicInterface.dismissProgressDialog();
                if (httpModel.resultCode == 200) {
                    // onFollowChanged is reached only when the body's errno is "0";
                    // handleFollowResult shows the matching toast either way.
                    boolean isOk = handleFollowResult(httpModel.result, true);
                    if (isOk) {
                        onFollowChanged(followIndex, true);
                    }
                }
                followIndex = -1;
                break;
            }
            case vmRemoveFollow: {
                PublicInterface.dismissProgressDialog();
                if (httpModel.resultCode == 200) {
                    boolean isOk = handleFollowResult(httpModel.result, false);
                    if (isOk) {
                        onFollowChanged(followIndex, false);
                    }
                }
                followIndex = -1;
                break;
            }
        }
    }

    /**
     * Asks LuyanCheckSignUp for the user's status. When the status is 2, the player is idle and no
     * Wi-Fi dialog is open, the player is marked as passed and resumed.
     */
    private void checkSignUpStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65779,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //检测报名状态
        signUpChecker = new LuyanCheckSignUp(PublicInterface.getCurrentActivity(), roadShowNum);
        signUpChecker.requestUserStatus(new LuyanCheckSignUp.OnUserStatusCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatusResult(int newStatus) {
                if (PatchProxy.proxy(new Object[]{new Integer(newStatus)}, this, changeQuickRedirect, false, 65817,
                        new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Skipped when the global player owns playback, so the sign-up result cannot
                // restart a player this page did not set up.
                if (audioAdapter != null && !isFromGlobalPlay) {
                    audioAdapter.updateStatusView(newStatus);
                    if (newStatus == 2 && !audioAdapter.isPlaying()
                            && !WifiDialog.isShowing) {
                        audioAdapter.setPassed(true);
                        audioAdapter.resumePlayback();
                    }
                }
            }
        });
    }

    /**
     * Fills the tab bar with the default tabs from createDefaultTabs, starting at index 0, and
     * binds the listeners once.
     */
    private void initTabs(final TabLayout tabLayout) {
        if (PatchProxy.proxy(new Object[]{tabLayout}, this, changeQuickRedirect, false, 65744,
                new Class[]{TabLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabLayout != null) {
            tabItems = createDefaultTabs();
            if (tabItems != null) {
                tabLayout.initViewDefaultWidth(tabItems, 0, createTabParams());
            }
            //设置监听事件
            bindTabListeners();
        }
    }

    /**
     * Requests the server tab configuration for this roadshow. Success goes straight to
     * onTabResponse; failure is posted through GlobalHandler before falling back to the default
     * tabs.
     */
    private void loadTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65740,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tabManager == null) {
            tabManager = new LuyanTabManager();
        }
        tabManager.requestTabs("1", roadShowNum, "3", new LuyanTabManager.LuyanTabResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(LuyanTabResponseModel.Data data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 65789,
                        new Class[]{LuyanTabResponseModel.Data.class}, Void.TYPE).isSupported) {
                    return;
                }
                onTabResponse(data);
            }

            @Override
            public void onFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65790,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65791,
                                new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        onTabRequestFailed();
                    }
                });
            }
        });
    }

    //tab配置请求失败时使用默认tab
    private void onTabRequestFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65741,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Default tabs replace whatever is on the bar, and the failure is uploaded to the ELK log.
        initTabs(tabLayout);
        ElkLogUploadManager.upload(logTag, "tab request failed");
    }

    /**
     * Builds tabs from the server config. Type "web" makes a web page tab. Type "normal" with key
     * "luyangaishu" or "jianjie" makes the introduction tab, and with key "xiangguanluyan" makes
     * the replay-list tab. Other entries are skipped. For example, [web, normal/jianjie,
     * normal/other] yields two tabs.
     */
    private void onTabResponse(LuyanTabResponseModel.Data data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 65742,
                new Class[]{LuyanTabResponseModel.Data.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty tab list, like a list in which no entry matched, falls back to the
        // default tabs.
        if (data != null && data.getTabs() != null && data.getTabs().size() != 0) {
            List<TabItemData> items = new ArrayList<>();
            tabViews = new ArrayList<>();
            List<LuyanTabResponseModel.Data.TabConfigModel> tabs = data.getTabs();
            for (int i = 0; i < tabs.size(); i++) {
                LuyanTabResponseModel.Data.TabConfigModel tabConfig = tabs.get(i);
                if (tabConfig != null) {
                    String type = tabConfig.getType();
                    if ("web".equals(type)) {
                        TabItemData webItem = new TabItemData();
                        webItem.setTitle(tabConfig.getTitle());
                        String webUrl = tabConfig.getWebUrl();
                        LuyanTabWebPage page = (LuyanTabWebPage) LayoutInflater.from(context)
                                .inflate(R.layout.layout_luyan_tab_web_view, null);
                        // "3" matches the third argument passed to requestTabs in loadTabs.
                        page.setStatus("3");
                        page.setType(tabConfig.getKey());
                        page.loadUrl(webUrl);
                        webItem.setContentView(page);
                        tabViews.add(page);
                        items.add(webItem);
                    } else if ("normal".equals(type)) {
                        String key = tabConfig.getKey();
                        if ("luyangaishu".equals(key) || "jianjie".equals(key)) {
                            TabItemData introduceItem = new TabItemData();
                            introduceItem.setTitle(tabConfig.getTitle());
                            introduceItem.setCbasKey("lygs");
                            ViewGroup introduceGroup = inflateLayout(R.layout.ifind_layout_luyan_introduce);
                            introduceView = (LuyanIntroduceView) introduceGroup;
                            introduceView.setGuestView(createGuestView());
                            // Pushes the current roadShowNum into the new introduction view so it
                            // loads the right content.
                            refreshIntroduceView();
                            introduceItem.setContentView(introduceGroup);
                            tabViews.add(introduceGroup);
                            items.add(introduceItem);
                        } else if ("xiangguanluyan".equals(key)) {
                            TabItemData replayListItem = new TabItemData();
                            replayListItem.setTitle(tabConfig.getTitle());
                            replayListItem.setCbasKey("xgly");
                            // Only the layout id is stored; the content-change listener inflates
                            // the list when the tab is first shown.
                            replayListItem.setLayoutId(R.layout.luyan_layout_replay_list);
                            tabViews.add(replayView);
                            items.add(replayListItem);
                        }
                    }
                }
            }
            // At least one recognised tab replaces the bar contents and starts at index 0.
            // Listener binding is guarded, so a repeat call does nothing.
            if (items.size() > 0) {
                tabItems = items;
                tabLayout.initViewDefaultWidth(items, 0, createTabParams());
                bindTabListeners();
            } else {
                onTabRequestFailed();
            }
            return;
        }
        onTabRequestFailed();
    }

    /**
     * Sets up the lazily inflated replay list: the adapter, any data loaded before the tab opened,
     * pull-from-end paging and the reload panel.
     */
    private void initReplayList(ViewGroup replayView) {
        if (PatchProxy.proxy(new Object[]{replayView}, this, changeQuickRedirect, false, 65748,
                new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        relatedListView = replayView.findViewById(R.id.luyan_list);
        relatedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        replayAdapter = new LuyanReplayRecyclerAdapter(context);
        RecyclerView refreshableView = relatedListView.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(context));
        refreshableView.setAdapter(replayAdapter);

        // The related items sit at the end of the combined list. For example, 8 combined items
        // with 3 related ones give a start index of 5. With no related data the start index equals
        // the list size.
        if (replayListData != null) {
            int relatedListStartIndex = replayListData.size();
            if (relatedData != null) {
                relatedListStartIndex = relatedListStartIndex - relatedData.size();
            }
            replayAdapter.setData(replayListData, relatedListStartIndex, findRoadShowIndex(listData));
            replayAdapter.notifyDataSetChanged();
        }

        relatedListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPulling() {

            }

            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 65794,
                        new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Pulling from the end asks for the next page with a fixed page size of 10;
                // parseListResponse appends the result.
                PublicInterface.reportBehavior("af_lyhf_xgly_jz");
                //请求列表
                pageNo++;
                pageSize = 10;
                requestRelatedList();
            }

            @Override
            public void onHeaderReturn() {

            }
        });

        // The reload button restarts both lists: the queue with the current search term, and the
        // related list from page 1.
        pageReload = replayView.findViewById(R.id.page_reload);
        pageReload.setILoadCallBackListener(new PageReload.ILoadCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadCallback() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65796,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                requestWithSearch(vmList);
                pageNo = 1;
                pageSize = 10;
                requestRelatedList();
            }
        });
    }

    /**
     * Acts only on "xiaomi_miui" devices, with theme type 0, and when the requested state differs
     * from the stored one. The stored state becomes the helper's return value, negated in the
     * light case.
     */
    private void updateStatusBarDark(boolean isDarkMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDarkMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65778,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if ((isDarkMode != isDarkStatusBar) && "xiaomi_miui".equals(deviceBrand)
                && HxThemeManager.getThemeType() == 0) {
            if (isDarkMode) {
                isDarkStatusBar = QMUIStatusBarHelper.o(PublicInterface.getCurrentActivity());
            } else {
                isDarkStatusBar = !QMUIStatusBarHelper.n(PublicInterface.getCurrentActivity());
            }
        }
    }

    /**
     * Shrinks the app bar back from full screen with the given animation mode. A positive push
     * distance sets a target height of the measured height minus twice that distance; for example,
     * 1800 and 100 give 1600. Otherwise -1 is passed on.
     */
    public void exitFullScreen(int mode, int distance) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode), new Integer(distance)}, this, changeQuickRedirect, false, 65769,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isFullScreen) {
            isFullScreen = false;
            if (pdfView != null) {
                pdfView.setBackgroundResource(R.color.ifind_color_dadada);
            }
            pullUpRefreshLayout.setBackgroundResource(R.color.ifind_color_dadada);
            int updateDistance = -1;
            if (distance > 0 && pdfView != null && coordinatorLayout != null) {
                updateDistance = coordinatorLayout.getMeasuredHeight() - distance * 2;
            }
            //面板控制
            AnimationUtil.animateHeightWithMode(appBarLayout, mode, updateDistance, new Animator.AnimatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 65808,
                            new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //设置竖屏方向
                    disableAutoRotate();

                    // Resetting zoom and switching back to fit BOTH undoes the width fit that the
                    // full-screen expand applied.
                    if (pdfView != null) {
                        pdfView.resetZoom();
                        pdfView.setPageFitPolicy(FitPolicy.BOTH);
                    }
                    fullScreenRefreshLayout.setVisibility(View.VISIBLE);
                    // Pull-up is turned off again because it only serves to leave full screen; the
                    // pull-down layout becomes visible so another pull can enter full screen.
                    pullUpRefreshLayout.setEnabled(false);
                    audioSeekBar.setVisibility(View.VISIBLE);
                    topLayout.setVisibility(View.VISIBLE);
                    topFullLayout.setVisibility(View.GONE);
                    pageNumView.setVisibility(View.VISIBLE);
                    PublicInterface.getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 65809,
                            new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    appBarLayout.setBackgroundResource(R.color.white);
                    // Posting defers the animated zoom reset until after the end callback returns,
                    // when the new app bar height applies.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    65811, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (pdfView != null) {
                                pdfView.resetZoomWithAnimation();
                            }
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 65810,
                            new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // isFullScreen was cleared when the exit began; a cancelled animation restores
                    // it so the page state matches the unchanged layout.
                    isFullScreen = true;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

        }
    }

    //停止当前viewmodel请求
    private void stopRequest(String vmId) {
        if (PatchProxy.proxy(new Object[]{vmId}, this, changeQuickRedirect, false, 65760,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (actionListener != null) {
            HxViewModel currentModel = actionListener.getViewModel(vmId);
            if (currentModel != null) {
                currentModel.stopRequest();
            }
        }
    }

    /**
     * Stops the previous request of that model, replaces its POST parameters, makes this instance
     * its page-data updater, and fires it. Exceptions from the configuration chain are printed and
     * swallowed, so a misconfigured model simply sends nothing.
     */
    private void requestViewModel(String vmId, Map<String, String> args) {
        if (PatchProxy.proxy(new Object[]{vmId, args}, this, changeQuickRedirect, false, 65759,
                new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (actionListener != null) {
            HxViewModel currentModel = actionListener.getViewModel(vmId);
            if (currentModel != null) {
                currentModel.stopRequest();
                try {
                    currentModel.getJsonModel().getNet().getRequestModelHttp().setPostParams(args);
                    currentModel.setPageDataUpdater(this);
                    currentModel.request();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses the detail response with Gson as a generic map. errno "0" stores the "message" map
     * and refreshes the page; any other errno shows the "error" text if present. Parse or cast
     * failures are swallowed.
     */
    private void parseDetailResponse(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 65719,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Object response = HexinUtils.getGson().fromJson(result, Object.class);
            if (response != null && response instanceof Map) {
                Map responseMap = (Map) response;
                String errorno = (String) responseMap.get("errno");
                if (errorno != null && errorno.equals("0")) {
                    Object body = responseMap.get("message");
                    if (body != null && body instanceof Map) {
                        this.detailData = (Map) body;
                        applyDetailData();
                    }
                } else {
                    String error = (String) responseMap.get("error");
                    if (error != null) {
                        ToastUtil.showTextToastOnMain(context, error, 500);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新详情界面数据
    private void applyDetailData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65726,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (detailData == null && rootView == null) return;
        //更新视图
        roadGroupId = getMapString(detailData, "roadGroupId");
        title = getMapString(detailData, "name");
        VideoConstants.setTextIfNotEmpty(titleView, title);
        initPdfView();
        String playModeStr = getMapString(detailData, "roadshowLabel");
        playMode = HexinUtils.parseInt(playModeStr);
        String collecttionState = getMapString(detailData, "collection");
        // updateCollectIcon also builds a fresh CollectionManager from this state, so later taps
        // toggle from what the server reported.
        updateCollectIcon(collecttionState != null && collecttionState.equals("1"));

        //PDF parse
        Map<String, Object> luyanDetail = (Map<String, Object>) detailData.get("src");
        if (luyanDetail != null) {
            pdfSource = (String) luyanDetail.get("v");
        } else{
            pdfSource = null;
        }
        if (TextUtils.isEmpty(pdfSource)) {
            VideoConstants.setVisible(noPdfLayout, true);
        } else {
            if (pdfSource.contains("pdf")) {
                pdfType = "pdf";
            }
            VideoConstants.setVisible(noPdfLayout, false);
        }
        String audioStream = getMapString(detailData, "mediaUrl");
        // With an empty media URL the seek bar is still shown when hidden, because the player
        // never reports progress to reveal it.
        if ((audioStream == null || audioStream.isEmpty()) && audioSeekBar.getVisibility() == View.GONE) {
            audioSeekBar.setVisibility(View.VISIBLE);
        }
        // A new item, or one not already in global playback, resets the shared player and gives it
        // this roadshow's media URL.
        if(!isFromGlobalPlay) {
            Log.i(logTag, "refreshAllViews(), isFromGlobalPlay:" + isFromGlobalPlay + "\tmediaUrl:" + audioStream);
            releasePlayer();
            initAudioPlayer2(audioStream);
        }

        downloadPdf();
        //音频
        if (NetUtils.isWifiConnected()) {
            if (!GlobalPlayerManager.getInstance(context).isGlobalPaused()) {
                if (audioAdapter != null && !audioAdapter.isPlaying()) {
                    audioAdapter.prepareMedia();
                }
            }
        } else { //非wifi提示
            WifiDialog.show(context, R.string.luyan_replay_nowifi_tip, wifiDialogListener);
        }

        int curIndex = tabLayout.getCurrentIndex();
        int totalCount = tabItems.size();
        searchKeyword = getMapString(detailData, "guest");
        // On first load both lists are requested with the guest field as the search term. After an
        // in-page switch (skipListLoad false) the lists are kept and the flag is re-armed.
        if (skipListLoad) {
            requestWithSearch(vmList);           //列表
            requestRelatedList();
        }  else {
            skipListLoad = true;
        }

        // For play mode 1 with a single session, the passed flag follows isFromGlobalPlay before
        // the sign-up check can change it.
        if (playMode == 1 && !PublicInterface.hasMultipleSessions()) {
            if (audioAdapter != null) {
                audioAdapter.setPassed(isFromGlobalPlay);
            }
            checkSignUpStatus();
        }
    }

    //解析跳转获得的运行参数
    public void parseRuntimeParam2(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 65710,
                new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null) {
            if(param.getValueType() == 171 && param.getValue() != null && param.getValue() instanceof String) {
                String map = (String) param.getValue();
                try {
                    applyRoadShowMap(HexinUtils.getGson().fromJson(map, Map.class));
                } catch (Exception e) {
                    Log.error(logTag, e.getMessage());
                }
            } else {
                Object obj = param.getValue(12);
                if (obj != null && (obj instanceof Map)) {
                    Map<String, Object> map = (Map<String, Object>) obj;
                    title = (String) map.get("title");
                    roadShowNum = (String) map.get("roadShowNum");
                    publicDate = (String) map.get("time");
                    if (map.containsKey("isPrivate")) {
                        privateFlag = (String) map.get("isPrivate");
                    }

                    //是否从全局播放界面跳转
                    if (map.containsKey("isFromGlobalPlay")) {
                        String from = (String) map.get("isFromGlobalPlay");
                        isFromGlobalPlay = from.equals("1");
                    }
                    Log.debug(logTag, "parseRuntimeParam(), isFromGlobalPlay:" + isFromGlobalPlay);
                    // When opened from the global player while that player exists, is not playing
                    // and is not globally paused, playback resumes at once.
                    if (isFromGlobalPlay
                            && PlayerInstanceManager.getInstance().getCurrentPlayer() != null
                            && !PlayerInstanceManager.getInstance().getCurrentPlayer().isPlaying()
                            && !GlobalPlayerManager.getInstance(PublicInterface.getCurrentActivity()).isGlobalPaused()) {
                        Log.debug(logTag, "parseRuntimeParam(), from GlobalPlay, and to Play()");
                        PlayerInstanceManager.getInstance().getCurrentPlayer().play();
                    }
                    // Even without the flag, a roadShowNum equal to the one in the global player's
                    // extras marks the page as global-play owned, so applyDetailData will not
                    // reset the player.
                    if(!isFromGlobalPlay && !TextUtils.isEmpty(roadShowNum)
                            && GlobalPlayerManager.getInstance(context).getExtraInfo() != null
                            && roadShowNum.equals(GlobalPlayerManager.getInstance(context).getExtraInfo().get("roadShowNum"))) {
                        Log.debug(logTag, "luyanID equals globalPlay roadShowNum");
                        isFromGlobalPlay = true;
                    }
                }
            }
        }
    }

    /**
     * Adopts a roadshow from a map (the runtime JSON or a replay list item), then refreshes the
     * introduction view and re-requests the tabs for the new id.
     */
    private void applyRoadShowMap(Map map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 65711,
                new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (map != null) {
            title = (String) map.get("a");
            roadShowNum = (String) map.get("roadShowNum");
            publicDate = (String) map.get("c");
            refreshIntroduceView();
            loadTabs();
        }
    }

    private void refreshIntroduceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65712,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (introduceView != null) {
            introduceView.setLuyanId(roadShowNum);
            introduceView.notifyDataChange();
        }
    }

    public String getRoadShowNum() {
        return roadShowNum;
    }

    /**
     * Builds the page. It saves the position of another roadshow still playing, builds views from
     * the vm_all model, creates the audio adapter, requests tabs, wires the pull and scroll
     * listeners, registers for replay-list changes, and starts the detail and guest requests.
     * Nothing is built when actionListener is null.
     */
    public void createView(View parentView) {
        if (PatchProxy.proxy(new Object[]{parentView}, this, changeQuickRedirect, false, 65702,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        //被上一个投顾或路演打断 需要将播放的全局路演状态记下来
        if (!isFromGlobalPlay && PlayerInstanceManager.getInstance().getCurrentPlayer() != null
                && PlayerInstanceManager.getInstance().getCurrentPlayer().isPlaying()
                && GlobalPlayerManager.getInstance(context).getExtraInfo() != null) {
            String playingLuyanId = (String) GlobalPlayerManager.getInstance(context).getExtraInfo().get("roadShowNum");
            int playingPositon = PlayerInstanceManager.getInstance().getCurrentPlayer().getCurrentPosition();
            ReplayStateManager.savePlayPosition(context, playingLuyanId, playingPositon);
        }

        deviceBrand = com.evtanix.ifind.tool.util.DeviceUtil.getSystemBrand();

        if (actionListener != null) {
            viewModel = actionListener.getViewModel(vmAll);
            if (viewModel != null) {
                rootView = viewModel.buildView(context, parentView, null);
                coordinatorLayout = rootView.findViewById(R.id.ifind_id_content_layout);
                //返回
                backImage = rootView.findViewById(R.id.imageView_back);
                backImage.setOnClickListener(this);
                //标题
                titleView = rootView.findViewById(R.id.textView_title);
                VideoConstants.setTextIfNotEmpty(titleView, title);
                //收藏
                collectImage = rootView.findViewById(R.id.imageView_collect);
                collectImage.setOnClickListener(this);
                //分享
                rootView.findViewById(R.id.imageView_share).setOnClickListener(this);
                shareImage = rootView.findViewById(R.id.imageView_share);
                shareFullImage = rootView.findViewById(R.id.imageView_share_full);
                shareImage.setOnClickListener(this);
                shareFullImage.setOnClickListener(this);
                topLayout = rootView.findViewById(R.id.layout_top);
                CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(
                        R.id.collapsingToolbarLayout);
                ViewGroup.LayoutParams topParams = topLayout.getLayoutParams();
                //4.4以下StatusBar不透明
                if (Build.VERSION.SDK_INT < 19) {
                    topParams.height -= ScreenUtils.getStatusBarHeightFromSystem(context);
                    collapsingToolbarLayout.setMinimumHeight(topParams.height);
                }
                topFullLayout = rootView.findViewById(R.id.layout_top_full);

                pptLogic = new LuyanOverDetailPPTLogic(context, pdfView, new LuyanOverDetailPPTLogic.IOnUserChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onUserChanged(final String userId) {
                        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 65795,
                                new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (guestAdapter != null) {
                            guestAdapter.restoreSelectedGuest();
                            guestAdapter.moveGuestToTop(userId);
                        }
                    }
                });
                pptLogic.requestPptInfo(roadShowNum);
                //页码
                pageNumFullView = rootView.findViewById(R.id.txt_page_num_full);

                final RelativeLayout playerRoot = rootView.findViewById(R.id.audioPlayerView);
                initSeekBar();
                // The shared player instance is created here and cast to BasePlayerAdapter. The
                // seek bar must exist first because bindThumbSeekBarViews takes it.
                audioAdapter = (BasePlayerAdapter) PlayerInstanceManager.getInstance().createPlayer(3, context);
                audioAdapter.setPlayIcons(
                        R.drawable.ifind_draw_video_play,
                        R.drawable.ifind_draw_video_pause,
                        R.drawable.ifind_draw_video_play_fade);
                // The second argument is false when the global player owns playback.
                audioAdapter.bindThumbSeekBarViews(playerRoot, !isFromGlobalPlay, audioSeekBar);
                if (!isFromGlobalPlay) {
                    audioAdapter.setNeedSaveRTime(true);
                }
                bindAudioListeners();

                tabLayout = rootView.findViewById(R.id.tabLayout);
                //请求tabs数据
                loadTabs();

                fullScreenRefreshLayout = rootView.findViewById(R.id.ifind_id_full_screen_layout);
                pullUpRefreshLayout = rootView.findViewById(R.id.pull_up);
                // Both pull layouts start disabled. The PDF load-complete listener enables
                // pull-down to enter full screen, and the full-screen expand enables pull-up to
                // leave it.
                pullUpRefreshLayout.setOnlyLoad(true);
                pullUpRefreshLayout.setEnabled(false);
                fullScreenRefreshLayout.setEnabled(false);
                // Dragging the seek bar blocks nested scrolling and reports state 2. That adds the
                // played time and saves the position (unless an item switch is pending), and tells
                // the tab pages status 0.
                audioAdapter.setOnSeekBarStateBack(new OnSeekBarStateBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSeekStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                65812, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        fullScreenRefreshLayout.setmNestedScrollInProgress(true);
                        onPlayerStateChanged(2);
                    }

                    @Override
                    public void onSeekStop() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                65813, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        fullScreenRefreshLayout.setmNestedScrollInProgress(false);
                    }
                });


                // appBarLayout must be found before initScrollListeners, which attaches its
                // behavior and offset listener.
                appBarLayout = rootView.findViewById(R.id.ifind_appbar_layout);
                initScrollListeners();

            }
            // The first-page service gets a no-op listener. It is used here for parseProtocolBean
            // in parseListResponse and for resume, stop and destroy.
            firstPageService = new LuyanFirstPageService(context);
            firstPageService.setDealListener(new LuyanFirstPageService.OnLuyanFirstPageDealListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public HttpRequestModel createRequestModel(String s) {
                    return null;
                }

                @Override
                public void onPageData(boolean b, boolean b1, String s, List<Object> list) {

                }

                @Override
                public void setLoading(boolean b) {

                }

                @Override
                public void onRefreshTick() {

                }

                @Override
                public HxViewModel getViewModel(String s) {
                    return null;
                }

                @Override
                public void onError() {

                }
            });

            // Registers for replay-list item changes, which arrive in onChange, including the
            // playNext call on completion.
            ReplayListManager.getInstance().addListener(this);
            requestAllData();

            // A player left in state 4 is set to state 0 before the page starts.
            if (audioAdapter.getPlayState() == 4) {
                audioAdapter.setPlayState(0);
            }
        }
    }

    //初始化滑动监听
    private void initScrollListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65752,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // Returning false stops the app bar from being dragged directly; it moves only
                // through nested scrolling and the animations.
                return false;
            }
        });
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        params.setBehavior(behavior);
        //下拉刷新头部设置
        fullScreenRefreshLayout.setHeaderView(LayoutInflater.from(context).inflate(R.layout.ifind_layout_pull_to_screen_head, null));
        final int endColor = HxThemeManager.getSkinColor(context, R.color.ifind_color_252528_ffffff);
        fadeColor = HxThemeManager.getSkinColor(context, R.color.ifind_color_d2d2d3_323232);
        offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, new Integer(verticalOffset)}, this, changeQuickRedirect, false, 65798,
                        new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Offset callbacks repeat for the same value; skipping duplicates avoids reposting
                // identical color updates.
                if (lastVerticalOffset == verticalOffset) {
                    return;
                } else {
                    lastVerticalOffset = verticalOffset;
                }
                // The collapse fraction is the absolute offset over the scroll range. For example,
                // -150 with a range of 300 gives 0.5, which sets both the bar background fade and
                // the posted icon tint.
                topLayout.setBackgroundColor(AnimationUtil.fadeColor(endColor,
                        Math.abs(verticalOffset * 1.0f / appBarLayout.getTotalScrollRange())));
                scrollOffset = verticalOffset;

                Message mag = new Message();
                float alpha = Math.abs(verticalOffset * 1.0f / appBarLayout.getTotalScrollRange());
                mag.obj = alpha;
                mag.what = updateAlphaMsg;
                handler.sendMessage(mag);

                // The pull layout's nested-scroll flag is cleared only at offset 0, so the fully
                // expanded bar is the state in which it is false.
                if (verticalOffset == 0) {
                    fullScreenRefreshLayout.setmNestedScrollInProgress(false);
                } else {
                    fullScreenRefreshLayout.setmNestedScrollInProgress(true);
                }

                // Offset equal to minus the full scroll range means fully collapsed, which
                // requests a dark status bar.
                if (verticalOffset == appBarLayout.getTotalScrollRange() * -1) { //折叠状态下
                    updateStatusBarDark(true);
                } else {
                    updateStatusBarDark(false);
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);

        fullScreenRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPullDistance(int distance) {
                if (PatchProxy.proxy(new Object[]{new Integer(distance)}, this, changeQuickRedirect, false, 65800,
                        new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps the seek bar positioned against the pull layout while it moves.
                if (seekBarBehavior != null) {
                    seekBarBehavior.onDependentViewChanged(coordinatorLayout, audioSeekBar, fullScreenRefreshLayout);
                }
                //刚下拉arm
                if (distance == 0) {
                    isPullArmed = true;
                }
                // A pull counts once distance times 12 exceeds the screen height; on a 2400 px
                // screen that is more than 200 px. Crossing it while armed and pending clears both
                // flags.
                if (distance * 12 > ScreenUtil.screenHeight && !isFullScreen && isPullArmed && isRefreshPending) {
                    isPullArmed = false;
                    isRefreshPending = false;
                }
            }

            @Override
            public void onPullEnable(boolean canExcuteHeaderAnimator) {

            }

            //下拉回弹后
            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65799,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Fires after the pull is released. The spinner is stopped at once and the app bar
                // grows to the coordinator's full height to show the slides in full screen.
                isRefreshPending = true;
                fullScreenRefreshLayout.setRefreshing(false);
                //面板控制
                pdfView.setBackgroundResource(R.color.black);
                pullUpRefreshLayout.setBackgroundResource(R.color.black);
                AnimationUtil.expandHeight(
                        appBarLayout, coordinatorLayout.getMeasuredHeight(), new Animator.AnimatorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAnimationStart(Animator animator) {
                                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 65801,
                                        new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // At expand start the seek bar, normal top bar and page number
                                // hide, and the full-screen top bar with its screenshot share
                                // button appears.
                                PublicInterface.reportBehavior("af_hf_xlzdh");
                                audioSeekBar.setVisibility(View.INVISIBLE);
                                topLayout.setVisibility(View.GONE);
                                topFullLayout.setVisibility(View.VISIBLE);
                                pageNumView.setVisibility(View.GONE);
                                //切换到全屏
                                PublicInterface.getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 65802,
                                        new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (pdfView != null) {
                                    // In full screen the slides fit the page width instead of
                                    // fitting both sides.
                                    pdfView.setPageFitPolicy(FitPolicy.WIDTH);
                                }
                                fullScreenRefreshLayout.setVisibility(View.GONE);
                                pullUpRefreshLayout.setEnabled(true);
                                // isFullScreen is set before enableAutoRotate, which does nothing
                                // unless the flag is true.
                                isFullScreen = true;
                                enableAutoRotate();

                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                                false, 65803, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        if (pdfView != null) {
                                            pdfView.resetZoomWithAnimation();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        });
            }
        });

        pullUpRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPushEnable(boolean canPushLoad, int distance) {
                if (PatchProxy.proxy(new Object[]{new Byte(canPushLoad ? (byte) 1 : (byte) 0), new Integer(distance)}, this, changeQuickRedirect, false,
                        65805, new Class[]{boolean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Pushing up far enough in full screen shrinks the app bar with mode 2 and the
                // push distance.
                if (canPushLoad) {
                    exitFullScreen(2, distance);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onLoadMore() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65804,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Load-more has no content to load here, so the state is cleared straight away.
                pullUpRefreshLayout.setLoadMore(false);
            }
        });
    }

    /**
     * The guard flag keeps listeners from being added again when tabs are rebuilt.
     */
    private void bindTabListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65745, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (isTabListenersBound) {
            return;
        }
        isTabListenersBound = true;
        //切换视图，或者切换选中状态的事件监听
        bindTabChangeListener();
        bindTabClickListener();
    }

    private void bindTabChangeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65746, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        tabLayout.addContentViewChangeListener(new OnContentViewChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onContentViewChange(int oldIndex, int newIndex) {
                if (PatchProxy.proxy(new Object[]{new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect,
                        false, 65792, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Content views are created on demand. The replay list is inflated and initialized
                // on first show; translate views reload their URL every time the tab is shown.
                if (tabItems != null && tabItems.size() > newIndex) {
                    TabItemData data = tabItems.get(newIndex);
                    //内容视图按需创建
                    if (data.getContentView() == null) {
                        if (data.getLayoutId() == R.layout.luyan_layout_replay_list) {
                            replayView = inflateLayout(R.layout.luyan_layout_replay_list);
                            initReplayList(replayView);
                            data.setContentView(replayView);
                        } else if (data.getLayoutId() == R.layout.ifind_layout_luyan_translate) {
                            data.setContentView(inflateLayout(R.layout.ifind_layout_luyan_translate));
                        }
                    }
                    if (data.getContentView() instanceof LuyanTranslateView) {
                        ((LuyanTranslateView) data.getContentView()).loadUrl(data.getUrl());
                    }
                }
            }
        });
    }

    private void bindTabClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65747, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        tabLayout.getTabBar().addTabClickListener(new OnTabClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTabClick(View view, int i) {
            }

            @Override
            public void onTabChange(View view, int oldIndex, int newIndex) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(oldIndex), new Integer(newIndex)}, this, changeQuickRedirect,
                        false, 65793, new Class[]{View.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reports the selected tab's cbas key; indexes past the list are ignored.
                if (tabItems != null && tabItems.size() > newIndex) {
                    TabItemData data = tabItems.get(newIndex);
                    if (data != null) {
                        PublicInterface.sendCbasJump(data.getCbasKey(), -1);
                    }
                }
            }
        });
    }

    /**
     * Shared styling for tab items: gray and red text colors, 14dp text, red indicator and a fixed
     * item width.
     */
    private TabBaseItem.TabBaseItemParams createTabParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65756,
                new Class[0], TabBaseItem.TabBaseItemParams.class);
        if (proxyResult.isSupported) {
            return (TabBaseItem.TabBaseItemParams) proxyResult.result;
        }
        TabBaseItem.TabBaseItemParams params = new TabBaseItem.TabBaseItemParams(context).setTextColor(
                R.color.color_b2b2b2_323232).setSelectedTextColor(R.color.color_ea433a)
                .setTextSize(context.getResources().getDimension(R.dimen.global_14dp)).setIndicatorColor(R.color.color_ea433a)
                .setItemWidth(context.getResources().getDimensionPixelSize(R.dimen.global_84));
        return params;
    }

    /**
     * Destroys the shared player and then sets need-save-RTime on it, as releaseResources does
     * when needDestroyPlayer is set.
     */
    private void destroyAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65739,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (audioAdapter != null) {
            audioAdapter.destroy();
            audioAdapter.setNeedSaveRTime(true);
        }
    }

    private void updateCollectIcon(boolean collecttionState) {
        if (PatchProxy.proxy(new Object[]{new Byte(collecttionState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65727,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (collecttionState) {
            SkinManager.getInstance().setImageResource(collectImage, R.drawable.luyan_replay_collected);
        } else {
            SkinManager.getInstance().setImageResource(collectImage, R.drawable.luyan_replay_uncollected);
        }
        // A fresh CollectionManager per detail load carries the current state and the add and
        // cancel URLs for this roadShowNum.
        collectionManager = new CollectionManager(createCollectionBean(), collecttionState);
    }

    /**
     * Maps a share action to its behavior code. Actions outside the four listed, "share_cancel"
     * among them, report nothing.
     */
    private void reportShareChannel(String shareAction) {
        if (PatchProxy.proxy(new Object[]{shareAction}, this, changeQuickRedirect, false, 65732,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String plainCode = null;
        switch (shareAction) {
            case "share_wechat_friend":
                plainCode = "af_lyhfshare_moments";
                break;
            case "share_wechat":
                plainCode = "af_lyhfshare_wechat";
                break;
            case "share_qq":
                plainCode = "af_lyhfshare_QQ";
                break;
            case "share_supercall":
                plainCode = "af_lyhfshare_supercall";
                break;
        }
        if (plainCode != null) {
            PublicInterface.reportBehavior(plainCode);
        }
    }

    private String getMapString(Map<String, Object> map, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map, key}, this, changeQuickRedirect, false, 65733,
                new Class[]{Map.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return HexinCtrlViewUtils.getString(map, key);
    }

    /**
     * Returns null when the map is null, the key is missing or the value is not a List.
     */
    private List getMapList(Map<String, Object> map, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map, key}, this, changeQuickRedirect, false, 65734,
                new Class[]{Map.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List list = null;
        if (map != null) {
            Object value = map.get(key);
            if (value != null && value instanceof List) {
                list = (List) value;
            }
        }
        return list;
    }

    /**
     * Shares the replay link. The text is the guest line, then the date with weekday, then the
     * time. It falls back to publicDate when the detail has no "date". The ext JSON carries the
     * roadShowNum.
     */
    private void shareReplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65729,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.reportBehavior("af_share_lyqxB");
        PublicInterface.sendCbasJump("fx", -1);
        //分享文本和url
        String shareUrl = null, shareContent = "";
        StringBuilder builder = new StringBuilder();
        JSONObject jsonObject = new JSONObject();
        if (detailData != null) {
            shareUrl = getMapString(detailData, "share");
            String guest = getMapString(detailData,"share_guest");
            String time = getMapString(detailData, "date");
            String rName = getMapString(detailData, "name");
            String luyanID = getMapString(detailData, "roadShowNum");
            if (guest != null) {
                builder.append(guest);
                builder.append(" ");
            }
            builder.append("\n");
            if (TextUtils.isEmpty(time)) {
                time = publicDate;
            }
            if (!TextUtils.isEmpty(time)) {
                String day = "";
                String week = "";
                String time2 = "";
                // For values of 11 characters or more, the first 10 become the day with '-' turned
                // to '/', and the last 11 become the time line. A 27-character value gives
                // characters 0–9 and 16–26. Shorter values are appended unchanged with an empty
                // weekday and time.
                if (time.length() >= 11) {
                    day = time.substring(0, 10);
                    day = day.replace("-", "/");
                    time2 = time.substring(time.length() - 11, time.length());
                    week = DateUtil.getWeekdayName(day, new SimpleDateFormat("yyyy/MM/dd"));
                    time = day;
                }
                builder.append(time);
                builder.append(" ");
                builder.append(week);
                builder.append("\n");
                builder.append(time2);
            }
            try {
                jsonObject.put("roadShowNum", luyanID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        shareContent = builder.toString();
        // Uses the title field set from runtime params or the detail name; shareByUrl returns
        // early when the URL or the title is null.
        shareByUrl(shareUrl, title, shareContent, jsonObject.toString());
    }

    private void shareByUrl(String shareUrl, String shareTitle, String shareText, String ext) {
        if (PatchProxy.proxy(new Object[]{shareUrl, shareTitle, shareText, ext}, this,
                changeQuickRedirect, false, 65731,
                new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds "?" when the URL has none; for example "a/b" becomes "a/b?", and a URL that already
        // has a query is kept.
        if (shareUrl == null || shareTitle == null) return;
        shareUrl = shareUrl.contains("?") ? shareUrl : shareUrl + "?";
        WeiXinShare.sendStatistics("wx_onclick"); //统计指令
        ShareManager shareManager = new ShareManager(context, LuyanUtils.shareSource);
        ShareModel model = new ShareModel();
        model.shareType = 3;
        model.thumbUrl = "";
        model.title = shareTitle;
        model.setBitmap(ShareUtil.getAppLogo(context));
        model.content = shareText;
        model.url = shareUrl;
        model.sourceType = 10;
        model.ext = ext;
        model.needShortUrl = false;
        model.webUrl = shareUrl;
        model.bizType = "roadshow";
        model.putExtra("roadShowNum", roadShowNum);
        model.putExtra("type", "1");
        shareManager.setShareModel(model);
        shareManager.setShareClickListener(new IOnShareClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onShareClick(String shareAction) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareAction}, this, changeQuickRedirect, false, 65785,
                        new Class[]{String.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Every action chosen in the dialog is reported; returning false leaves the share
                // manager's own handling in place.
                reportShareChannel(shareAction);
                if ("share_cancel".equals(shareAction)) {
                    isSharing = false;
                }
                return false;
            }
        });
        //避免dialog重复弹出
        if (isSharing) return;
        // The flag is cleared only by "share_cancel". changeOrientation also reads it, so rotation
        // stays frozen while a dialog is up.
        isSharing = true;
        shareManager.showDefaultShareDialog();

    }

    //分享全屏下的当前PPT页截图
    private void shareFullScreenImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65730,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.sendCbasJump("fx", -1);
        Bitmap shareBitmap = null;
        int dialogType = 2;
        if (pdfView != null) {
            Bitmap viewBitmap = HexinUtils.getViewBitmap(pdfView);
            float pageHeight = pdfView.getPageSize(pageIndex).getHeight() * pdfView.getZoom();
            int pageWidth = (int) pdfView.getPageSize(pageIndex).getWidth();
            if (!(pageHeight > pdfView.getHeight()) && pageWidth > 0 && !(pageHeight <= 0.0F)) {
                if (viewBitmap != null) {
                    // Example: view height 2000 and page height 1000 at zoom 1.2 give a 1200 px
                    // band starting at y = (2000 − 1200) / 2 = 400. The crop width is the page's
                    // unzoomed width.
                    shareBitmap = Bitmap.createBitmap(viewBitmap, 0, (int) (pdfView.getHeight() - pageHeight) / 2,
                            pageWidth, (int) pageHeight);
                }
            } else {
                shareBitmap = viewBitmap;
            }
        }
        ShareModel model = new ShareModel();
        model.setImage(ShareUtil.saveBitmap(context, shareBitmap), false);
        model.shareType = 3;
        model.sourceType = 3;
        model.webUrl = "";
        ShareManager shareManager = new ShareManager(context);
        shareManager.setShareModel(model);
        shareManager.setShareClickListener(new IOnShareClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onShareClick(String shareAction) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareAction}, this, changeQuickRedirect, false, 65784,
                        new Class[]{String.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                reportShareChannel(shareAction);
                if ("share_cancel".equals(shareAction)) {
                    isSharing = false;
                }
                return false;
            }
        });
        // The dialog type is 1 in portrait and stays 2 in landscape.
        if (!ScreenUtils.isLandscape(context)) {
            dialogType = 1;
        }
        if (isSharing) return;
        isSharing = true;
        shareManager.showImageShareDialog(dialogType);
    }

    /**
     * Builds the collect and cancel URLs from configured page URLs plus
     * "?id=<roadShowNum>&type=1".
     */
    private CollectionManager.CollectionBean createCollectionBean() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65728,
                new Class[0], CollectionManager.CollectionBean.class);
        if (proxyResult.isSupported) {
            return (CollectionManager.CollectionBean) proxyResult.result;
        }
        CollectionManager.CollectionBean bean = new CollectionManager.CollectionBean();
        String addCollactionWeb = PublicInterface.getPageUrl("luyan_report_web_collection");
        String cancelCollection = PublicInterface.getPageUrl("luyan_report_web_collection_cancel");
        String condition = String.format("?id=%s&type=1", roadShowNum);
        bean.context = context;
        bean.collectUrl = addCollactionWeb + condition;
        bean.cancelUrl = cancelCollection + condition;
        return bean;
    }

    /**
     * Downloads the slide file for pdfSource. The manager and its listener are created once and
     * reused. The listener swaps the progress, retry and PDF views and clears isRequestingPdf on
     * success or failure. With no source a toast appears and no download starts.
     */
    private void downloadPdf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65735,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (context == null) return;
        if(downloadManager == null) {
            downloadManager = new PDFDownloadManager(context);
            downloadManager.setDownLoadListener(new PDFDownloadManager.PDFDownLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                            false, 65788, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    VideoConstants.setVisible(progressBar, false);
                    VideoConstants.setVisible(downloadLayout, true);
                    isRequestingPdf = false;
                }

                @Override
                public void onStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                            false, 65786, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    VideoConstants.setVisible(progressBar, true);
                    VideoConstants.setVisible(downloadLayout, false);
                }

                @Override
                public void onFileReady(String filePath) {
                    if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect,
                            false, 65787, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    pdfFilePath = filePath;
                    VideoConstants.setVisible(progressBar, false);
                    VideoConstants.setVisible(downloadLayout, false);
                    VideoConstants.setVisible(pageNumView, true);
                    VideoConstants.setVisible(pdfView, true);
                    // A newly downloaded file opens at its first page whatever page the previous
                    // file showed.
                    pageIndex = 0;
                    loadPdf(filePath, pageIndex, fitPolicy);
                    isRequestingPdf = false;
                }
            });
        }

        if(!TextUtils.isEmpty(pdfSource)) {
            // The source is normalized and stripped of spaces before download, so a URL with stray
            // spaces still resolves.
            pdfSource = ThemeStringUtils.normalize(pdfSource);

            pdfSource = pdfSource.replaceAll(" ", "");
            downloadManager.downloadFile(pdfSource, null, false, false, false);
        } else {
            ToastUtil.showTextToastOnMain(context,
                    context.getResources().getString(R.string.luyan_filedata_none), 500);
        }
    }

    /**
     * Pausing before reset stops the old stream before a new media URL is set.
     */
    private void releasePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65737,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(audioAdapter != null) {
            audioAdapter.pause();
            audioAdapter.reset();
        }
    }

    private void pausePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65738,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(audioAdapter != null) {
            audioAdapter.pause();
        }

    }

    /**
     * Fallback tabs: an introduction tab built at once with the guest strip, and a replay-list tab
     * given only its layout id so the change listener inflates it on first show.
     */
    private List<TabItemData> createDefaultTabs() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65749,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<TabItemData> tabItems = new ArrayList<>();
        TabItemData introduceItem = new TabItemData();
        introduceItem.setTitle(context.getResources().getString(R.string.personal_introduce));
        introduceItem.setCbasKey("lygs");
        ViewGroup introduceVGV = inflateLayout(R.layout.ifind_layout_luyan_introduce);
        introduceView = (LuyanIntroduceView) introduceVGV;
        introduceView.setLuyanId(roadShowNum);
        introduceView.setGuestView(createGuestView());
        introduceItem.setContentView(introduceVGV);
        tabItems.add(introduceItem);
        TabItemData replayListItem = new TabItemData();
        replayListItem.setTitle(context.getResources().getString(R.string.luyan_replay_tab_list));
        replayListItem.setCbasKey("xgly");
        replayListItem.setLayoutId(R.layout.luyan_layout_replay_list);
        tabItems.add(replayListItem);
        return tabItems;
    }

    /**
     * Inflates without a parent, so the caller attaches the view, usually through the tab bar.
     */
    private ViewGroup inflateLayout(int layoutId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 65755,
                new Class[]{int.class}, ViewGroup.class);
        if (proxyResult.isSupported) {
            return (ViewGroup) proxyResult.result;
        }
        return (ViewGroup) View.inflate(context, layoutId, null);
    }

    /**
     * Builds the horizontal guest strip. Nested scrolling is off so it does not take part in the
     * coordinator layout's scrolling, and scroll speed is scaled to 0.8. Tapping a guest opens
     * that guest's page.
     */
    private View createGuestView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65750,
                new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.ifind_layout_luyan_introduce_guest, null, false);
        guestRecyclerView = rootView.findViewById(R.id.rv_guests);
        guestRecyclerView.setNestedScrollingEnabled(false);
        guestAdapter = new LuyanLivingGuestRVAdapter(context);
        RVScrollSpeedManager manager = new RVScrollSpeedManager(context);
        manager.setScrollSpeedRatio(0.8);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        guestRecyclerView.setLayoutManager(manager);
        guestAdapter.setOnGuestItemClickListener(new LuyanLivingGuestRVAdapter.OnGuestItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGuestItemClick(View view, int position, LuyanGuestModel guest) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), guest}, this, changeQuickRedirect, false, 65797,
                        new Class[]{View.class, int.class, LuyanGuestModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                LuyanGuestManager.openGuestPage(context, guest, null);
            }
        });
        guestRecyclerView.setAdapter(guestAdapter);
        return rootView;
    }

    /**
     * An empty or null body gives an empty list; otherwise the JSON array is read as a generic
     * list and converted by LuyanGuestManager.
     */
    private ArrayList<LuyanGuestModel> parseGuestList(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 65721,
                new Class[]{String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<LuyanGuestModel> emptyList = new ArrayList<>();
        return !TextUtils.isEmpty(json)
                ? LuyanGuestManager.parseGuestList((List) HexinUtils.getGson().fromJson(json,
                        new TypeToken<List<Object>>() {}.getType()))
                : emptyList;
    }

    private void parseGuestResponse(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 65720,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject response = new JSONObject(json);
                // Guests are applied only when errno is "0" and the guest adapter exists. A
                // response arriving before the introduction view is built is dropped, and
                // guestList keeps its old value.
                if ("0".equals(response.optString("errno")) && guestAdapter != null) {
                    guestList = parseGuestList(response.optString("body"));
                    guestAdapter.setData(guestList);
                    guestAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the PDF panel on first call and adds it to the pull-up layout, so it needs
     * createView to have found that layout. Later calls do nothing.
     */
    private void initPdfView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65780,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pdfLayout == null) {
            pdfLayout = LayoutInflater.from(context).inflate(R.layout.ifind_layout_luyan_pdf_layout, null);
            pdfView = (ClickPDFView) pdfLayout.findViewById(R.id.pdfView);
            pdfView.setiOnMyClickListener(new ClickPDFView.IOnMyClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                            false, 65818, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PublicInterface.reportBehavior("af_lyhf_ppt");
                }
            });
            pdfView.setOnClickListener(this);
            downloadLayout = (RelativeLayout) pdfLayout.findViewById(R.id.layout_download);
            downloadLayout.findViewById(R.id.imageView_download).setOnClickListener(this);
            noPdfLayout = (LinearLayout) pdfLayout.findViewById(R.id.layout_nopdf);
            noPdfLayout.setOnClickListener(this);
            progressBar = (ProgressBar) pdfLayout.findViewById(R.id.progressBar);
            pageNumView = (TextView) pdfLayout.findViewById(R.id.textView_pageNum);
            pullUpRefreshLayout.addView(pdfLayout);
        }
    }

    /**
     * Finds the seek bar and its coordinator behavior, which onPullDistance drives. The bar starts
     * hidden unless the global player owns playback; later progress or an error reveals it.
     */
    private void initSeekBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65751,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        audioSeekBar = rootView.findViewById(R.id.audio_seekbar);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) audioSeekBar.getLayoutParams();
        seekBarBehavior = (TextThumSeekBarBehavior) layoutParams.getBehavior();
        if (!isFromGlobalPlay) {
            audioSeekBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the current page when the view was recycled, and 0 otherwise.
     */
    private int getCurrentPageIndex() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65714,
                new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int index = 0;
        if (pdfView != null) {
            if (pdfView.isRecycled()) {
                index = pdfView.getCurrentPage();
            }
        }
        return index;
    }

    /**
     * Opens a downloaded file in the slide view. When the current frame id is 10228 or 10229 the
     * change is forwarded and the reload deferred. Otherwise the file must exist and be typed as
     * PDF, by file check or by pdfType. A null url or null detected type leaves the view
     * unchanged.
     */
    private void loadPdf(String url, final int startPage, FitPolicy fitPolicy) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(startPage), fitPolicy}, this, changeQuickRedirect,
                false, 65757, new Class[]{String.class, int.class, FitPolicy.class}, Void.TYPE).isSupported) {
            return;
        }
        if (url == null) return;
        int frameId = PublicInterface.getFrameCount();
        if (frameId == 10229 || frameId == 10228) {
            //PDF页面在前台时通知其更新, 之后在onResume时重新加载PDF
            PDFUrlChangeManager.getInstance().notifyPdfChange(url, title);
            needPdfReload = true;
        } else if (pdfView != null) {
            if (pptLogic != null) {
                // The PPT helper is told the start page before loading so it syncs with the page
                // being opened.
                pptLogic.onPageChanged(startPage);
            }
            File pdfFile = new File(url);
            if (pdfFile.exists()) {
                try {
                    String pdfType = FileTypeUtils.getFileType(url);
                    if (pdfType != null) {
                        // A file detected as "pdf", or a source marked "pdf", is loaded; anything
                        // else hides the slides, shows the no-PDF panel and disables pull-down.
                        if (!pdfType.equals("pdf") && (!"pdf".equals(this.pdfType))) {
                            //非pdf文件
                            fullScreenRefreshLayout.setEnabled(false);
                            VideoConstants.setVisible(pageNumView, false);
                            VideoConstants.setVisible(pdfView, false);
                            VideoConstants.setVisible(noPdfLayout, true);
                            ToastUtil.showTextToastOnMain(context,
                                    context.getResources().getString(R.string.pdf_cannot_distinguish), 500);
                        } else {
                            // The previous document is recycled before the new one loads. The
                            // builder chain receives this instance and a load-complete listener
                            // whose body re-enables pull-down.
                            pdfView.recycle();
                            pdfView.fromFile(pdfFile)
                                    .b(startPage)
                                    .B(true)
                                    .u(fitPolicy)
                                    .a(true)
                                    .w(true)
                                    .v(true)
                                    .p(this)
                                    .c(true)
                                    .m(this)
                                    .n(new OnLoadCompleteListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void a(int nbPages) {
                                            if (PatchProxy.proxy(new Object[]{new Integer(nbPages)}, this,
                                                    changeQuickRedirect, false, 65806,
                                                    new Class[]{int.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            fullScreenRefreshLayout.setEnabled(true);
                                        }
                                    })
                                    .i();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBluetoothStateUnknown() {

    }

    @Override
    public void onBluetoothOpened() {

    }

    @Override
    public void onBluetoothClosed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65776,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //关闭时暂停播放
        if (isBluetoothConnected && audioAdapter != null) {
            Log.debug("BluetoothListenerReceiver", "play pause by closed");
            audioAdapter.pause();
        }
    }

    @Override
    public void onDeviceConnected() {
        isBluetoothConnected = true;
    }

    @Override
    public void onDeviceStateUnknown() {

    }

    @Override
    public void onDeviceDisconnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65777,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isBluetoothConnected = false;
        //断开连接后暂停播放
        if (audioAdapter != null) {
            Log.debug("BluetoothListenerReceiver", "play pause by disconnected");
            audioAdapter.pause();
        }
    }

    /**
     * Sign-up status read from the response body fields isActive, passed, signin and signInfo. The
     * private constructor means parseUserStatus in this class is the one place it is built.
     */
    public static class LuyanUserStatus {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int isActive;
        private int passed;
        private int signIn;
        private Map<String, String> signInfo;

        private LuyanUserStatus() {}
    }

    /**
     * Does nothing unless full screen. It dispatches events 4209 TRUE and 4210 FALSE and starts
     * the orientation listener.
     */
    private void enableAutoRotate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65706,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isFullScreen) return;
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4209, Boolean.TRUE));
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4210, Boolean.FALSE));
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    /**
     * The opposite of enableAutoRotate. It dispatches 4209 FALSE and 4210 TRUE, stops the sensor
     * listener, resets the stored orientation to portrait outside full screen, and requests SENSOR
     * on isIpad devices or portrait on others.
     */
    private void disableAutoRotate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65707,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4209, Boolean.FALSE));
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4210, Boolean.TRUE));
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (!isFullScreen) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        if (AppProvider.instance.isIpad(context)) {
            PublicInterface.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            PublicInterface.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reads the system auto-rotate setting; a missing setting or null context counts as off.
     */
    private boolean isAutoRotateOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65705,
                new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (context == null) return false;
        try {
            return 1 == Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    //系统开启自动旋转时按传感器方向切换屏幕方向
    private void changeOrientation(int requestedOrientation) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestedOrientation)}, this, changeQuickRedirect, false, 65704,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSharing) return;
        if (requestedOrientation != orientation) {
            if (!isAutoRotateOn()) return;
            if (pdfView != null) {
                orientation = requestedOrientation;
                pdfView.resetZoom();
                android.util.Log.i(logTag, "change to :" + requestedOrientation);
                PublicInterface.getCurrentActivity().setRequestedOrientation(requestedOrientation);
            }
        }
    }

    /**
     * Creates the orientation and configuration listeners that onAppForeground and
     * enableAutoRotate use, reads the headset state, and registers the Bluetooth receiver.
     */
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65703,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        orientationListener = new OrientationEventListener(PublicInterface.getCurrentActivity()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOrientationChanged(int degree) {
                if (PatchProxy.proxy(new Object[]{new Integer(degree)}, this, changeQuickRedirect, false, 65819,
                        new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Degree ranges map to orientations. For example, 90 gives reverse landscape, 270
                // gives landscape, 10 or 330 gives portrait, and 135 to 224 (upside down) requests
                // nothing. The unknown value -1 falls into the portrait branch.
                if (AppProvider.instance.isIpad(context)) {
                    changeOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else if (degree >= 45 && degree < 135) {
                    changeOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (degree < 135 || degree >= 225) {
                    if (degree >= 225 && degree < 315) {
                        changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        };
        configChangeListener = new OnConfigurationChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 65820,
                        new Class[]{Configuration.class}, Void.TYPE).isSupported) {
                    return;
                }
                android.util.Log.i(logTag, "onConfigurationChanged:" + newConfig.orientation);
                // In full screen, portrait sizes the app bar to the longer measured side and
                // landscape to the shorter. For example, a 1080 x 2000 layout gives 2000 in
                // portrait and 1080 in landscape. Outside full screen the tab widths are refreshed
                // for the new screen width.
                if (isFullScreenMode()) {
                    switch (newConfig.orientation) {
                        case Configuration.ORIENTATION_PORTRAIT:
                            //竖屏
                            if (coordinatorLayout != null) {
                                int pageWidth = coordinatorLayout.getMeasuredWidth();
                                int pageHeight = coordinatorLayout.getMeasuredHeight();
                                android.util.Log.i(logTag, "ORIENTATION_PORTRAIT, w" + pageWidth + "\th:" + pageHeight);
                                pageHeight = pageWidth <= pageHeight ? pageHeight : pageWidth;
                                appBarLayout.getLayoutParams().height = pageHeight;
                                appBarLayout.requestLayout();
                            }
                            break;
                        case Configuration.ORIENTATION_LANDSCAPE:
                            //横屏
                            if (coordinatorLayout != null) {
                                int pageWidth = coordinatorLayout.getMeasuredWidth();
                                int pageHeight = coordinatorLayout.getMeasuredHeight();

                                android.util.Log.i(logTag, "ORIENTATION_LANDSCAPE, w" + pageWidth + "\th:" + pageHeight);
                                pageHeight = pageWidth >= pageHeight ? pageHeight : pageWidth;
                                appBarLayout.getLayoutParams().height = pageHeight;
                                appBarLayout.requestLayout();
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    if (tabLayout != null) {
                        TabBar tabBar = tabLayout.getTabBar();
                        if (tabBar != null) {
                            tabBar.refreshItemParams(EQConstants.screenWidth);
                        }
                    }
                }
            }
        };
        isBluetoothConnected = HexinUtils.isBluetoothHeadsetConnected();
        // Kept so releaseResources can unregister the same receiver.
        bluetoothReceiver = HexinUtils.registerBluetoothReceiver(this, ActivityUtils.w(context));
    }

    /**
     * Tears the page down. It drops pending title updates, cancels the view-model and tab
     * requests, detaches the offset listener, restores the status bar, and stops player, download
     * and list services. The PDF is recycled before its view is removed. The player is destroyed
     * only when onAppBackground marked it for that.
     */
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65717,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        stopRequest(vmAll);
        stopRequest(vmGuest);
        stopRequest(vmList);
        stopRequest(vmRelatedList);
        stopRequest(vmStatus);
        stopRequest(vmAddFollow);
        stopRequest(vmRemoveFollow);
        if (tabManager != null) {
            tabManager.cancel();
        }
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
        updateStatusBarDark(false);
        if (audioAdapter != null) {
            audioAdapter.onDestroy();
        }
        if (downloadManager != null) {
            downloadManager.destroy();
        }
        if (firstPageService != null) {
            firstPageService.destroy();
        }
        //隐藏pdf视图前，页码先回收
        if (pdfView != null) {
            pdfView.recycle();
            removePdfView();
            pdfView = null;
        }
        if (joinGroup != null) {
            joinGroup.release();
        }
        if (pptLogic != null) {
            pptLogic.destroy();
        }
        ReplayListManager.getInstance().removeListener(this);
        // Clearing the shared replay list after unregistering keeps the next page from inheriting
        // this queue.
        ReplayListManager.getInstance().clear();
        actionListener = null;
        if (needDestroyPlayer) {
            destroyAudio();
        }

        viewModel = null;
        if (configChangeListener != null) {
            configChangeListener = null;
        }
        HexinUtils.unregisterBluetoothReceiver(bluetoothReceiver, ActivityUtils.w(context));
        bluetoothReceiver = null;
        if (tabLayout != null) {
            tabLayout.onRemove();
        }
    }

    /**
     * Runs when the page becomes visible. The player becomes the current one, a player in state 4
     * resumes, the configuration listener is registered through event 4201, rotation is restored,
     * guests are re-requested, a deferred PDF reload runs, and the audio listeners are re-bound.
     */
    public void onAppForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65713,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LuyanPlayerManager.INSTANCE.setCurrentPlayer(audioAdapter);
        if (audioAdapter.getPlayState() == 4) {
            audioAdapter.resumeIfPaused();
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4201, configChangeListener));

        enableAutoRotate();
        if (AppProvider.instance.isIpad(context)) {
            PublicInterface.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            // Outside tablets, landscape is re-requested only when it was the last orientation
            // chosen; portrait needs no request.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                PublicInterface.getCurrentActivity().setRequestedOrientation(orientation);
            }
        }
        ModuleProxy.getGlobalPlayerView(context).setVisibility(View.GONE);
        //全屏模式
        if (isFullScreen) {
            PublicInterface.getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        isPdfOpenedInFrame = false;
        pauseOnPrepared = false;
        isPauseOnLeave = false;
        Map<String, String> params = buildRequestParams();

        requestViewModel(vmGuest, params);

        NetWorkStatusObservable.getInstance().addConnectListener(this);
        if (firstPageService != null) {
            firstPageService.resume();
        }

        //刷新PDF
        if (pdfView != null) {
            // Reloads when the PDF frame had been in front (needPdfReload) or the view was
            // recycled. In the recycled case the page is taken from the view, otherwise from page
            // 0.
            if (needPdfReload || pdfView.isRecycled()) {
                loadPdf(pdfFilePath, getCurrentPageIndex(), fitPolicy);
                needPdfReload = false;
            }
        }
        // Listeners are re-bound because onAppBackground removes them when playback is handed to
        // the global player.
        bindAudioListeners();
        if (tabLayout != null) {
            tabLayout.onForeground();
        }
    }

    private void notifyTabPages(int playerStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(playerStatus)}, this, changeQuickRedirect, false, 65743,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes a player status to the tab pages that implement ILuyanTabPage; other views are
        // skipped.
        if (tabViews != null && tabViews.size() != 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                View view = tabViews.get(i);
                if (view instanceof ILuyanTabPage) {
                    ((ILuyanTabPage) view).notifyPlayerStatues(playerStatus);
                }
            }
        }
    }

    /**
     * Installs the player callbacks after removing earlier ones, so foreground and createView can
     * both call it without doubling them.
     */
    private  void  bindAudioListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65715,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(audioAdapter != null) {
            audioAdapter.removeAllListeners(); //避免重复添加监听导致重复start
            audioAdapter.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrepared() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65821,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (isSwitchingMedia) {
                        isSwitchingMedia = false;
                    }
                    if (pauseOnPrepared) {
                        audioAdapter.pause();
                    }
                    //上报日志 （开始播放事件）
                    reportPlayStart();
                    boolean alreadyInQueue = audioAdapter.isInQueue();
                    // Auto-resume happens when the player is not playing and any of these holds:
                    // play mode is not 1, playback came from the global player, there are multiple
                    // sessions, or the item is already queued. For play mode 1 in a single fresh
                    // session, resume is left to the sign-up check.
                    if ((playMode != 1 || isFromGlobalPlay ||
                            PublicInterface.hasMultipleSessions() || alreadyInQueue) &&
                            !audioAdapter.isPlaying()) {
                        audioAdapter.resumePlayback();
                    }
                    notifyTabPages(2);
                }
            });
            audioAdapter.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65822,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Completion saves position 0 so reopening this item starts from the
                    // beginning, and advances the queue only on Wi-Fi.
                    ReplayStateManager.savePlayPosition(context, roadShowNum, 0);
                    if (guestAdapter != null) {
                        guestAdapter.restoreSelectedGuest();
                    }
                    if (NetUtils.isWifiConnected()) { //仅在wifi状态自动播放
                        ReplayListManager.getInstance().playNext();
                    }
                }
            });

            audioAdapter.setOnProgressUpdateListener(new AbstractPlayerAdapter.OnProgressUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProgressUpdate(long position, long duration) {
                    if (PatchProxy.proxy(new Object[]{new Long(position), new Long(duration)}, this, changeQuickRedirect, false, 65823,
                            new Class[]{long.class, long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    playPosition = position;
                    // A zero duration is ignored so an unprepared stream cannot overwrite the
                    // known length.
                    if(duration != playDuration && duration != 0) {
                        playDuration = duration;
                    }
                    if (pptLogic != null) {
                        pptLogic.onTimeChanged(position);
                    }
                    // The seek bar appears on the first real progress report; a position of -1
                    // does not count.
                    if (!isFromGlobalPlay &&
                            position != -1 &&
                            audioSeekBar.getVisibility() == View.GONE) {
                        //当出现进度时 显示下拉滑条
                        audioSeekBar.setVisibility(View.VISIBLE);
                    }
                }
            });
            audioAdapter.setOnStateChangeListener(new AbstractPlayerAdapter.OnStateChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStateChanged(int newState) {
                    if (PatchProxy.proxy(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, 65782,
                            new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onPlayerStateChanged(newState);
                }
            });
            audioAdapter.setOnErrorListener(new IPlayer.OnErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(int errorCode) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect,
                            false, 65783, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A playback error reveals the seek bar so the player controls stay reachable.
                    if( audioSeekBar.getVisibility() == View.GONE) {
                        audioSeekBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void reportPlayStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65774,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Counts one play start for this roadshow under "rTimes".
        RoadshowEventManager.getInstance().reportCount(1, roadShowNum, "rTimes");
    }

    /**
     * Tracks listening time by player state. Played time is read and zeroed each time so it is not
     * counted twice. State 0 reports the running total in seconds; for example, 90,500 ms reports
     * 90. State 2 also saves the position and tells tabs 0, and state 1 tells tabs 1.
     */
    private void onPlayerStateChanged(int newState) {
        if (PatchProxy.proxy(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, 65775,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (audioAdapter == null) {
            return;
        }
        if (newState == 0) {
            long playTime = audioAdapter.getPlayedTime();
            audioAdapter.setPlayedTime(0L);
            totalPlayTime += playTime;
            if (totalPlayTime > 0) {
                long duration = totalPlayTime / 1000; //转化为s记录
                RoadshowEventManager.getInstance().reportValue(1,
                        roadShowNum, "rAverageTime",
                        duration);
            }
        } else if (newState == 2) {
            long playTime = audioAdapter.getPlayedTime();
            audioAdapter.setPlayedTime(0L);
            totalPlayTime += playTime;
            if (!isSwitchingMedia)
                //储存seekbar进度 保证跳转后不会重新从0播放
                ReplayStateManager.savePlayPosition(context, roadShowNum, audioAdapter.getCurrentPosition());
            notifyTabPages(0);
        } else if (newState == 1) {
            notifyTabPages(1);
        }
    }

    /**
     * Runs when the page leaves view. It unregisters the configuration listener through event
     * 4208, locks rotation, leaves full screen unless event 80 reports a chart frame, then either
     * marks the player for destruction or hands playback to the global player with this page's
     * queue.
     */
    public void onAppBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65716,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (configChangeListener != null) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4208,
                    configChangeListener));
        }
        disableAutoRotate();
        if (AppProvider.instance.isIpad(context)) {
            PublicInterface.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            PublicInterface.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Boolean isChartFrame = (Boolean) HxModuleManager.getInstance().getResult("ifind",
                new ModuleEvent(80));
        if(!isChartFrame) {
            ModuleProxy.initHexin(context);
            //退出全屏
            PublicInterface.getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (PublicInterface.getTitleBar(context) != null) {
                PublicInterface.getTitleBar(context).setVisibility(View.VISIBLE);
            }
        }

        if(audioAdapter != null) {
            // An idle player, a PDF opened in its own frame, or a pause-on-leave request marks the
            // player for destruction and clears the global extras. A playing player is passed on
            // instead.
            if (!audioAdapter.isPlaying() || isPdfOpenedInFrame || isPauseOnLeave) {
                if(isPauseOnLeave) {
                    audioAdapter.pause();
                }
                needDestroyPlayer = true;
                GlobalPlayerManager.getInstance(context).setExtraInfo("luyan_replay_key", null);
            } else {
                needDestroyPlayer = false;
                // This page's callbacks are removed before handing over, so they do not fire while
                // the page is hidden; onAppForeground binds them again.
                audioAdapter.removeAllListeners();
                GlobalPlayerManager.getInstance(context).switchToReplayQueue();

                //后台时需要加入全局播放
                GlobalPlayerManager.getInstance(context).showGlobalPlayer();
                String img = "";
                // Exactly one guest gives that guest's image; otherwise the detail "img" is used
                // when present.
                if (guestList != null && guestList.size() == 1) {
                    img = guestList.get(0).getImageUrl();
                } else if (detailData != null && detailData.containsKey("img")){
                    img = getMapString(detailData, "img");
                }
                if (detailData != null) {
                    Map<String, Object> extraMap = new HashMap<>();
                    // parseRuntimeParam2 compares the roadShowNum stored here with the page's id
                    // when the page is opened again, to recognise global-play ownership.
                    extraMap.put("roadShowNum", getMapString(detailData, "roadShowNum"));
                    extraMap.put("b", getMapString(detailData, "guest"));
                    Map<String, Object> roadshowDetails = (Map<String, Object>) detailData.get("roadShowDetails");
                    if (roadshowDetails != null) {
                        Map<String, Object> detail = (Map<String, Object>) roadshowDetails.get("v");
                        extraMap.put("a", getMapString(detail, "title"));
                        extraMap.put("c", getMapString(detail, "publicDate"));
                    }
                    if ("1".equals(privateFlag)) {
                        extraMap.put("isPrivate", true);
                    } else {
                        extraMap.put("isPrivate", false);
                    }

                    if ("1".equals(privateFlag)) {
                        extraMap.put("isPrivate", true);
                    } else {
                        extraMap.put("isPrivate", false);
                    }
                    //全局播放图标调整
                    extraMap.put("luyanStateImage", 4);
                    extraMap.put("isFromGlobalPlay", "0");
                    GlobalPlayerManager.getInstance(context).setExtraInfo("luyan_replay_key", extraMap);
                }
                // Resumes globally from the last reported position with the queue and this
                // roadshow's index in it.
                GlobalPlayerManager.getInstance(context).startGlobalPlay(playPosition, playDuration, img, listData, findRoadShowIndex(listData), "luyan_replay_key");
            }
        }

        if (replayAdapter != null) {
            replayAdapter.release();
        }
        if (firstPageService != null) {
            firstPageService.stop();
        }
        NetWorkStatusObservable.getInstance().removeConnectListener(this);
        if (tabLayout != null) {
            tabLayout.onBackground();
        }
        LuyanPlayerManager.INSTANCE.release(audioAdapter);
    }

    /**
     * Builds a new map per call with roadShowNum as its one entry; the value may be null before
     * runtime params arrive.
     */
    private Map<String, String> buildRequestParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65766,
                new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, String> params = new HashMap<>();
        params.put("roadShowNum", this.roadShowNum);
        return params;
    }

    /**
     * Routes clicks by view id. Collect and the open-file button require login first. The share
     * buttons differ between the link share and the full-screen screenshot.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65768,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.imageView_collect) {
            if (!PublicInterface.ensureLoggedIn()) {  //验证登录状态
                return;
            }
            PublicInterface.reportBehavior("af_collection_lyqxB");
            //收藏
            if (collectionManager != null) {
                collectionManager.collectOrUncollect(collectListener);
            }
        } else if (viewId == R.id.imageView_back) {
            PublicInterface.goBack();
        } else if (viewId == R.id.imageView_share) {
            PublicInterface.reportBehavior("af_lyhf_share");
            shareReplay();
        } else if (viewId == R.id.imageView_share_full) {
            shareFullScreenImage();
        } else if (viewId == R.id.imageView_all) {
            if (!PublicInterface.ensureLoggedIn()) {  //验证登录状态
                return;
            }
            PublicInterface.trackCbasEvent(new CbasModel("af_wenjian_lyqxB", new CbasJumpPageModel(String.valueOf(10228))));
            // The file opens only after a download has set pdfFilePath; earlier taps just report
            // the behavior.
            if (!TextUtils.isEmpty(pdfFilePath)) {
                openPdfFile(pdfFilePath);
            }
        } else if (viewId == R.id.imageView_download) {
            downloadPdf();
        } else if (viewId != R.id.layout_pdf && (viewId == R.id.layout_nopdf || viewId == R.id.pdfView)) {
            exitFullScreen(1, -1);
        }
    }

    /**
     * Opens a PDF in frame 10228, replacing the current frame, with title, first page and number
     * and rotation controls. This marks the PDF as opened in a frame for onAppBackground. Other
     * types show a toast; a null type does nothing.
     */
    private void openPdfFile(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 65758,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String fileType = FileTypeUtils.getFileType(filePath);
        if(fileType != null) {
            if (fileType.equals("pdf")) {
                isPdfOpenedInFrame = true;
                isDefaultPage = false;
                Map<String, Object> params = new HashMap<>();
                params.put("title", title);
                params.put("selectedIndex", 0);
                params.put("pdfPath", filePath);
                params.put("isShowNumber", true);
                params.put("isShowScreenChange", true);
                EQParam param = new EQParam(12, null);
                param.setValue(12, params);
                int defalutFrameId = 10228;
                EQGotoFrameAction action = new EQGotoFrameAction(1, defalutFrameId);
                action.setParam(param);
                action.setReplaceOld(true);
                PublicInterface.dispatchAction(action);
            } else {
                Activity activity = PublicInterface.getCurrentActivity();
                if (activity != null) {
                    ToastUtil.showTextToastOnMain(
                            activity,
                            activity.getResources().getString(R.string.pdf_cannot_distinguish), 500);
                }
            }
        }
    }

    /**
     * Keeps the page for screenshots and errors, tells the PPT helper, and shows both numbers as
     * given; for example, 3 and 12 display "3/12" in both page labels.
     */
    @Override
    public void onPageChanged(int pageIndex, int totalPage) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageIndex), new Integer(totalPage)}, this, changeQuickRedirect, false, 65770,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.pageIndex = pageIndex;
        if (pptLogic != null) {
            pptLogic.onPageChanged(pageIndex);
        }
        String text = pageIndex + "/" + totalPage;
        VideoConstants.setTextIfNotEmpty(pageNumView, text);
        VideoConstants.setTextIfNotEmpty(pageNumFullView, text);
    }

    /**
     * A PDF error disables pull-down, hides the slides and page number, shows the no-PDF panel,
     * and logs the page that failed.
     */
    @Override
    public void onError(Throwable t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 65773,
                new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        fullScreenRefreshLayout.setEnabled(false);
        VideoConstants.setVisible(pageNumView, false);
        VideoConstants.setVisible(pdfView, false);
        VideoConstants.setVisible(noPdfLayout, true);
        ToastUtil.showTextToastOnMain(context,
                context.getResources().getString(R.string.pdf_cannot_distinguish), 500);
        Log.errorLocal("PDFPageError", "onPageError cannot load page = " + pageIndex + "\n"
                + t.getMessage(), true);
    }

    /**
     * Switches to another replay list item. The old item's position is saved before
     * applyRoadShowMap replaces roadShowNum, so it is stored under the old id. Then the PDF state
     * is cleared, the detail is re-requested and the PPT data reset. The lists are kept because
     * skipListLoad is set to false.
     */
    @Override
    public void onChange(Object data, int index) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(index)}, this, changeQuickRedirect, false, 65772,
                new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data instanceof Map) {

            isSwitchingMedia = true;
            if(audioAdapter != null) {
                // When the global player owned playback its played time is saved now; otherwise
                // the player is told to save it later.
                if (!isFromGlobalPlay) {
                    audioAdapter.setNeedSaveRTime(true);
                } else {
                    audioAdapter.saveRTime();
                }
            }
            isFromGlobalPlay = false;

            if(audioAdapter!= null && audioAdapter.isPlaying()) {
                ReplayStateManager.savePlayPosition(context, roadShowNum, audioAdapter.getCurrentPosition());
            }
            applyRoadShowMap((Map) data);
            skipListLoad = false;
            pdfSource = null;
            pdfFilePath = null;
            PublicInterface.showProgressDialog();
            isRequestingPdf = true;
            requestViewModel(vmAll, buildRequestParams());
            if (pptLogic != null) {
                pptLogic.reset();
                pptLogic.requestPptInfo(roadShowNum);
            }
            if (replayAdapter != null) {
                replayAdapter.setSelectedIndex(index);
            }
        }
    }

    private void onFollowChanged(int index, boolean isOk) {
    }

    /**
     * Parses a list response. vm_list replaces the queue; vm_related_list replaces or appends the
     * related data by page. Both rebuild the combined list. For example, 5 queue items and 3
     * related give 8 rows with related starting at 5, plus this roadshow's index in the queue.
     */
    private void parseListResponse(String result, String vmId) {
        if (PatchProxy.proxy(new Object[]{result, vmId}, this, changeQuickRedirect, false, 65723,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null && firstPageService != null) {
            try {
                ProtocolListBean listBean = firstPageService.parseProtocolBean(result, 200, true);
                if (listBean != null) {
                    if (vmList.equals(vmId)) {
                        listData = listBean.getBody();
                    } else if (vmRelatedList.equals(vmId)) {
                        List<Object> newRelatedData = listBean.getBody();
                        int pages = listBean.getPages();
                        if(relatedListView != null) {
                            // On the last page the pull is disabled and a "bottom" event with the
                            // page number is sent; otherwise pulling stays on.
                            if(pageNo == pages) {
                                relatedListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                CbasModel cbasModel = new CbasModel(2, "xgly."
                                        + "bottom" + pageNo, null, null);
                                HxModuleManager.getInstance().dispatch("ifind",
                                        new ModuleEvent(4233, cbasModel));

                            } else {
                                relatedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            }
                        }

                        // Page 1 replaces the related data; later pages append to what is already
                        // loaded.
                        if (pageNo > 1) {
                            if(relatedData != null) {
                                relatedData.addAll(newRelatedData);
                            } else {
                                relatedData = newRelatedData;
                            }
                        } else {
                            relatedData = newRelatedData;
                        }
                    }

                    if (replayListData == null) {
                        replayListData = new ArrayList<>();
                    } else {
                        replayListData.clear();
                    }
                    int relatedListStartIndex = -1;
                    int luyanIndex = -1;
                    if (listData != null) {
                        luyanIndex = findRoadShowIndex(listData);
                        // The shared replay manager receives the queue and this roadshow's
                        // position, which playNext and onChange rely on.
                        ReplayListManager.getInstance().setList(listData, luyanIndex);
                        replayListData.addAll(listData);
                    }
                    if (relatedData != null) {
                        // The related start index is the first related row; it stays -1 when no
                        // related data has loaded.
                        relatedListStartIndex = replayListData.size(); //左闭右开
                        replayListData.addAll(relatedData);
                    }
                    if (replayAdapter != null) {
                        replayAdapter.setData(replayListData, relatedListStartIndex, luyanIndex);
                        replayAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the index of the first map whose "roadShowNum" equals the current id, or -1 when
     * there is none or the list is null.
     */
    private int findRoadShowIndex(List<Object> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 65724,
                new Class[]{List.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int roadShowIndex = -1;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Object listItem = list.get(i);
                if (listItem != null && (listItem instanceof Map)) {
                    Object luyanID = ((Map) listItem).get("roadShowNum");
                    if (luyanID != null && luyanID.equals(roadShowNum)) {
                        roadShowIndex = i;
                        break;
                    }
                }
            }
        }
        return roadShowIndex;
    }

    /**
     * Detaches the slide view from whatever ViewGroup holds it.
     */
    private void removePdfView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65718,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pdfView != null) {
            ViewParent viewParent = pdfView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(pdfView);
            }
        }
    }

    /**
     * Returns a status when errno is "0" and a "body" object exists. Other errno values show the
     * error text and return null. A missing body throws inside the try and also returns null.
     */
    private LuyanUserStatus parseUserStatus(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 65722,
                new Class[]{String.class}, LuyanUserStatus.class);
        if (proxyResult.isSupported) {
            return (LuyanUserStatus) proxyResult.result;
        }
        LuyanUserStatus userStatus = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject response = new JSONObject(result);
                String errorno = response.optString("errno");
                if ("0".equals(errorno)) {
                    JSONObject body = response.getJSONObject("body");
                    userStatus = new LuyanUserStatus();
                    userStatus.isActive = body.optInt("isActive");
                    userStatus.passed = body.optInt("passed");
                    userStatus.signIn = body.optInt("signin");

                    JSONObject signInfo = body.optJSONObject("signInfo");
                    if (signInfo != null) {
                        Map<String, String> signInfoMap = new HashMap<>();
                        signInfoMap.put("name", signInfo.optString("name"));
                        signInfoMap.put("company", signInfo.optString("company"));
                        signInfoMap.put("card", signInfo.optString("card"));
                        signInfoMap.put("position", signInfo.optString("position"));
                        userStatus.signInfo = signInfoMap;
                    }
                } else {
                    String error = response.optString("error");
                    ToastUtil.showTextToastOnMain(context, error, 2000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userStatus;
    }

    //处理取消关注|关注操作结果反馈
    private boolean handleFollowResult(String result, boolean isFollow) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, new Byte(isFollow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 65725, new Class[]{String.class, boolean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (result == null) {
            return false;
        }
        boolean isSuc = false;
        try {
            JSONObject object = new JSONObject(result);
            // A missing errno defaults to "1" and counts as failure. Success shows a follow or
            // unfollow toast and updates the shared follow state.
            String errCode = object.optString("errno", "1");
            String error = object.optString("error", "");
            if (errCode.equals("0")) {
                isSuc = true;
                if (isFollow) {
                    ToastUtil.showTextToastOnMain(context,
                            context.getResources().getString(R.string.luyan_replay_follow_success), 2000);
                } else {
                    ToastUtil.showTextToastOnMain(context,
                            context.getResources().getString(R.string.luyan_replay_unfollow_success), 2000);
                }
                PersonSettleExternalBase.setIsFollow(isFollow); //用户关注状态单例
            } else {
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.showTextToastOnMain(context, error, 2000);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuc;
    }

    /**
     * Checks in priority order. signIn 2 enters the roadshow, signIn 1 shows a waiting toast,
     * passed 1 signs up directly, and anything else opens the sign-up form. For example, signIn 0
     * with passed 1 calls showSignUp.
     */
    private void handleUserStatus(LuyanUserStatus status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 65763,
                new Class[]{LuyanUserStatus.class}, Void.TYPE).isSupported) {
            return;

        }
        if (status == null) return;
        if (status.signIn == 2) {
            enterRoadshow();
        } else if (status.signIn == 1) { //报名中
            ToastUtil.showTextToastOnMain(context,
                    context.getResources().getString(R.string.luyan_replay_apply_tip), 2000);
        } else if (status.passed == 1) {
            showSignUp();
        } else {
            openSignUpPage(status.isActive == 1, status.signInfo);
        }
    }

    private void showSignUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65767,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The click throttle stops double sign-up requests; a successful sign-up goes straight
        // into the roadshow.
        if (HxClickManager.isClickable()) {
            LuyanSignUpService service = new LuyanSignUpService(context);
            service.setActionListener(new LuyanSignUpService.OnLuyanSignUpActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequesting(boolean isRequest) {
                }

                @Override
                public void onSubmitInfoRequestFinish(boolean isSuccess) {
                }

                @Override
                public void onSignUpRequestFinish(boolean isSuccess, boolean hasLogined) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Byte(hasLogined ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, 65807,
                            new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isSuccess) {
                        enterRoadshow();
                    }

                }
            });
            service.signUp(roadShowNum);
        }
    }

    private void enterRoadshow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65764,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the PDF is still loading, a reload is scheduled for the return to this page.
        if (isRequestingPdf) {
            needPdfReload = true;
        }
        LuyanModuleProxy.openLuyanLive(roadShowNum, roadGroupId, title);
    }

    /**
     * Opens the sign-up form with the known personal details prefilled when signInfo exists,
     * passed under key 12 as for other frames.
     */
    private void openSignUpPage(boolean isActive, Map<String, String> signInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(isActive ? (byte) 1 : (byte) 0), signInfo}, this,
                changeQuickRedirect, false, 65765,
                new Class[]{boolean.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("isActive", isActive);
        params.put("roadShowNum", roadShowNum);
        if (signInfo != null) {
            params.put("name", signInfo.get("name"));
            params.put("company", signInfo.get("company"));
            params.put("position", signInfo.get("position"));
            params.put("card", signInfo.get("card"));
        }
        params.put("luyanSignUpPageActionListener", new LuyanSignUpPage.OnLuyanSignUpPageActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSignUpFinished(View pageRootView, boolean isSuccess) {
            }
        });
        EQParam param = new EQParam(12, null);
        param.setValue(12, params);
        LuyanModuleProxy.gotoSignUpPage(param);
    }

    /**
     * Starts the detail and guest requests together. The progress dialog and isRequestingPdf set
     * here are cleared by the detail response and the download listener.
     */
    public void requestAllData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65709,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = buildRequestParams();
        PublicInterface.showProgressDialog();
        isRequestingPdf = true;
        requestViewModel(vmAll, params);
        requestViewModel(vmGuest, params);
    }

    //请求列表数据
    private void requestWithSearch(String vmId) {
        if (PatchProxy.proxy(new Object[]{vmId}, this, changeQuickRedirect, false, 65761,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (actionListener != null) {
            HxViewModel currentModel = actionListener.getViewModel(vmId);
            if (currentModel != null) {
                currentModel.stopRequest();
                try {
                    Map<String, String> formParams = currentModel.getJsonModel().getNet()
                            .getRequestModelHttp().getPostParams();
                    if (formParams != null) {
                        formParams.put("search", searchKeyword);
                    }
                    currentModel.setPageDataUpdater(this);
                    currentModel.request();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a load event with the page number, then fills the related-list model's parameters for
     * page, page size, roadshow and search.
     */
    private void requestRelatedList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65762,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(actionListener != null) {
            CbasModel cbasModel = new CbasModel(2, "xgly.load." + pageNo, null, null);
            HxModuleManager.getInstance().dispatch("ifind",
                    new ModuleEvent(4233, cbasModel));
            HxViewModel currentModel = actionListener.getViewModel(vmRelatedList);
            if (currentModel != null) {
                currentModel.stopRequest();
                try {
                    Map<String, String> formParams = currentModel.getJsonModel().getNet()
                            .getRequestModelHttp().getPostParams();
                    if (formParams != null) {
                        formParams.put("page", String.valueOf(pageNo));
                        formParams.put("pagesize", String.valueOf(pageSize));
                        formParams.put("roadShowNum", roadShowNum);
                        formParams.put("search", searchKeyword);
                    }
                    currentModel.setPageDataUpdater(this);
                    currentModel.request();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tints the three top icons and the title by the collapse fraction. alpha drives the icon and
     * text colors and 1 - alpha drives the icon background. One GradientDrawable instance is set
     * on all three icons, so its color applies to each.
     */
    private void updateTitleColors(int endColor, float alpha) {
        if (PatchProxy.proxy(new Object[]{new Integer(endColor), new Float(alpha)}, this, changeQuickRedirect,
                false, 65753, new Class[]{int.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        int iconColor1 = AnimationUtil.blendColor(Color.WHITE, endColor, alpha);
        int fontColor = AnimationUtil.fadeColor(endColor, alpha);
        int targetColor = SkinManager.getInstance().getColor(R.color.istrategy_color_66000000);
        int bgEndColor = AnimationUtil.fadeColor(targetColor, 1 - alpha);
        GradientDrawable iconBgDrawable = (GradientDrawable) context.getResources().getDrawable(
                R.drawable.luyan_detail_b_title_icon_bg);
        iconBgDrawable.setColor(bgEndColor);
        backImage.setImageDrawable(tintDrawable(backImage.getDrawable(), iconColor1));
        backImage.setBackground(iconBgDrawable);
        shareImage.setImageDrawable(tintDrawable(shareImage.getDrawable(), iconColor1));
        shareImage.setBackground(iconBgDrawable);
        collectImage.setImageDrawable(tintDrawable(collectImage.getDrawable(), iconColor1));
        collectImage.setBackground(iconBgDrawable);
        titleView.setTextColor(fontColor);

        backImage.invalidate();
        shareImage.invalidate();
        collectImage.invalidate();
    }

    private Drawable tintDrawable(Drawable drawable, int newColor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drawable, new Integer(newColor)}, this,
                changeQuickRedirect, false, 65754,
                new Class[]{Drawable.class, Integer.TYPE}, Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // users of the same resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, newColor);
        return drawable;
    }

    /**
     * Gives the shared player the play mode, the roadshow id and the media URL; nothing happens
     * before createView has created the adapter.
     */
    private void initAudioPlayer2(String mediaUrl) {
        if (PatchProxy.proxy(new Object[]{mediaUrl}, this, changeQuickRedirect, false, 65736,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(logTag, "initAudioPlayer(), url:" + mediaUrl);
        if (audioAdapter != null) {
            audioAdapter.setRoadshowType(playMode);
            audioAdapter.setRoadshowNum(roadShowNum);
            audioAdapter.setMediaUrl2(mediaUrl);
        }
    }

    public boolean isFullScreenMode() {
        return isFullScreen;
    }

    public String getJsonPath() {
        return LuyanDetailBService.jsonFilePath;
    }

    /**
     * Must be set before createView; without it no view is built and no request is sent.
     */
    public void setActionListener(OnLuyanDetailBActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void notifyNetTypeChanged(int netType) {
        if(PatchProxy.proxy(new Object[]{new Integer(netType)}, this, changeQuickRedirect,
                false, 65771, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(context == null) return;
        // A non-zero network type shows the toast and the continue dialog handled by
        // wifiContinueListener; type 0 shows the other toast.
        if (netType != 0) {
            ToastUtil.showTextToastOnMain(context,
                    context.getString(R.string.luyan_replay_toast_nowifi), 2000);

            WifiDialog.show(this.context, R.string.luyan_replay_nowifi_tip, wifiContinueListener);
        } else {
            ToastUtil.showTextToastOnMain(context,
                    context.getString(R.string.luyan_replay_toast_wifi), 2000);
        }
    }

    private DialogInterface.OnClickListener wifiContinueListener = new DialogInterface.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect,
                    false, 65815, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            // Confirming starts playback through handlePlayRequest unless the player is already
            // playing.
            if (audioAdapter != null && !audioAdapter.isPlaying()) {
                audioAdapter.handlePlayRequest();
            }
        }
    };
    private DialogInterface.OnClickListener wifiDialogListener = new DialogInterface.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect,
                    false, 65816, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            // A button other than 0 prepares the media directly when the play mode is not 1,
            // playback came from the global player, or there are several sessions. Otherwise it
            // calls handlePlayRequest. Button 0 prepares the media.
            if (audioAdapter != null && !audioAdapter.isPlaying() && which != 0) {
                if (playMode != 1 || (isFromGlobalPlay ||
                        PublicInterface.hasMultipleSessions())) {
                    audioAdapter.prepareMedia();
                } else {
                    audioAdapter.handlePlayRequest(); //只有回顾才等待门禁
                }

            } else if (audioAdapter != null && !audioAdapter.isPlaying() && which == 0) {
                audioAdapter.prepareMedia();
            }
        }
    };

    /**
     * Supplies the view model for an id. A null result makes the request helpers skip that request
     * silently.
     */
    public interface OnLuyanDetailBActionListener {
        HxViewModel getViewModel(String tag);
    }
}
