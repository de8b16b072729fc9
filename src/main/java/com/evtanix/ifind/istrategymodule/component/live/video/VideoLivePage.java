/*
 * Drives a video live screen: a player on top, and below it a tab area with detail, chat and
 * optional web tabs. After inflation the view wires its title buttons and player callbacks, and it
 * registers with the replay-list, network-status and video-detail managers. Live data comes in
 * through parseRuntimeParam or onChange, is stored in fields, and then triggers a request for the
 * tab config. A successful reply builds tabs from that config; a failure or an empty reply falls
 * back to two default tabs. Player play, pause and prepare events are pushed to the built tab
 * pages, and onDestroy unregisters listeners and cancels pending work.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.android.component.supercall.util.KeyboardHelper;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hexinuilib.component.tabconfig.TabLayout;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.android.net.NetWorkStatusObserver;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.media.player.OnPlayPauseListener;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.DispatchComponent;
import com.evtanix.ifind.istrategymodule.component.live.LiveChat;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.ILuyanTabPage;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.LuyanTabManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.LuyanTabResponseModel;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.tab.LuyanTabWebPage;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanUtils;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.WeiXinShare;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the container lifecycle, tab bar, dispatch component, click,
 * destroy, replay-list item change, detail bottom bar, keyboard, screen height and network events,
 * so every callback lands on the same fields below.
 */
public class VideoLivePage extends LinearLayout
        implements ComponentContainerEx, OnTabClickListener, DispatchComponent.ComponentListener, View.OnClickListener,
        DispatchComponent.OnDestroyListener, ReplayListManager.OnItemChangeListener, VideoLiveDetailLayout.OnBottomClickListener,
        KeyboardHelper.KeyBoardInterface, KeyboardHelper.IOnScreenHeightChangeListener, NetWorkStatusObserver {
    /**
     * Each method first asks PatchProxy whether a loaded patch takes over the call; when the
     * result reports isSupported, the patch's result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VideoLivePage";
    private VideoLiveLayout playerLayout;
    private TabLayout tabLayout;
    private LinearLayout contentLayout;
    private VideoLiveDetailLayout detailLayout;
    private LiveChat liveChat;
    private ImageView titleRightImage;

    /**
     * Filled from RealTimeLiveData in applyLiveData; it is sent with the tab request, the share
     * URL and the analytics id.
     */
    private String roadShowId;
    /**
     * Raw player state from the live data; 0, 1 and any other value take separate branches in
     * getPlayStatus and getCBASId.
     */
    private int playerStatus;
    private String courseId;
    private String shareTitle;
    private String shareDesc;
    /**
     * Share data from the video-detail listener; the share button does nothing until this has been
     * set.
     */
    private Map<String, String> shareBean;

    /**
     * Created lazily by requestTabs and reused, so onDestroy can cancel its request.
     */
    private LuyanTabManager tabManager;
    /**
     * Kept so it can be re-applied to the tab layout once configured tabs exist, since tabs are
     * built after the param arrives.
     */
    private EQParam runtimeParam;
    private boolean tabsLoaded = false;
    /**
     * Holds only the pages built from a server config; it stays null until the first non-empty
     * reply, and default tabs are not added to it.
     */
    private List<View> tabViews = null;
    /**
     * Created when the view is constructed and bound to that thread's looper; onDestroy clears any
     * posts still queued on it.
     */
    private final Handler handler = new Handler();

    public VideoLivePage(Context context) {
        super(context);
    }

    public VideoLivePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoLivePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Maps playerStatus to the status string sent with the tab request and to web tabs: 1 gives
     * "2", 0 gives "1", and anything else (for example 2 or -1) gives "3".
     */
    private String getPlayStatus() {
        String status = "3";
        if (playerStatus == 1) {
            status = "2";
        } else if (playerStatus == 0) {
            status = "1";
        }
        return status;
    }

    /**
     * Builds one shared style for the tab items: normal and selected text colours, text size from
     * a dimension, and an underline colour and width.
     */
    private TabBaseItem.TabBaseItemParams getTabParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65323, new Class[]{}, TabBaseItem.TabBaseItemParams.class);
        if (proxyResult.isSupported) {
            return (TabBaseItem.TabBaseItemParams) proxyResult.result;
        }
        TabBaseItem.TabBaseItemParams itemParams = new TabBaseItem.TabBaseItemParams(getContext());
        int textColor = R.color.color_T1;
        itemParams = itemParams.setTextColorRes(textColor).setSelectedTextColorRes(R.color.video_load_progress)
                .setTextSize(getResources().getDimension(R.dimen.search_tab_textsize))
                .setBottomColor(R.color.color_ea433a)
                .setBottomWidth(getResources().getDimensionPixelSize(R.dimen.global_40));
        return itemParams;
    }

    /**
     * Inflates a fresh detail view without a parent and registers this page for its bottom-bar
     * click, which onBottomClick answers by switching to the chat tab.
     */
    private VideoLiveDetailLayout createDetailView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65325, new Class[]{}, VideoLiveDetailLayout.class);
        if (proxyResult.isSupported) {
            return (VideoLiveDetailLayout) proxyResult.result;
        }
        VideoLiveDetailLayout detail = (VideoLiveDetailLayout) LinearLayout.inflate(getContext(), R.layout.istrategy_layout_video_live_detail, null);
        detail.setOnBottomClickListener(this);
        return detail;
    }

    /**
     * Inflates a fresh chat list without a parent and puts it in video mode.
     */
    private LiveChat createChatView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65324, new Class[]{}, LiveChat.class);
        if (proxyResult.isSupported) {
            return (LiveChat) proxyResult.result;
        }
        LiveChat chat = (LiveChat) LinearLayout.inflate(getContext(), R.layout.istrategy_live_chatlist, null);
        chat.setVideo(true);
        return chat;
    }

    /**
     * Turns the tab configs into tab items in server order and adds each created page to tabViews,
     * so tabViews must already be a list when this runs.
     */
    private List<TabItemData> buildTabItems(List<LuyanTabResponseModel.Data.TabConfigModel> configModels) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configModels}, this, changeQuickRedirect, false, 65320, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<TabItemData> tabItems = new ArrayList<>();
        for (int i = 0; i < configModels.size(); i++) {
            LuyanTabResponseModel.Data.TabConfigModel model = configModels.get(i);
            // Null entries are skipped rather than failing the whole list.
            if (model == null) {
                continue;
            }
            String type = model.getType();
            // A web tab gets an inflated web page that is told its key and the current play status
            // before it starts loading the configured URL.
            if ("web".equals(type)) {
                TabItemData data = new TabItemData();
                data.setTabName(model.getTitle());
                String url = model.getWebUrl();
                LuyanTabWebPage pageView = (LuyanTabWebPage) LayoutInflater.from(getContext()).inflate(R.layout.layout_luyan_tab_web_view, null);
                pageView.setType(model.getKey());
                pageView.setStatus(getPlayStatus());
                pageView.loadUrl(url);
                data.setViewGroup(pageView);
                tabViews.add(pageView);
                tabItems.add(data);
            } else if ("normal".equals(type)) {
                String key = model.getKey();
                if ("jianjie".equals(key)) {
                    TabItemData data = new TabItemData();
                    data.setTabName(model.getTitle());
                    // Rebinding detailLayout and liveChat here means later calls such as
                    // setBottomClick and onKeyBoardChange reach the views that are now in the tab
                    // layout.
                    detailLayout = createDetailView();
                    data.setViewGroup(detailLayout);
                    tabViews.add(detailLayout);
                    tabItems.add(data);
                } else if ("hudong".equals(key)) {
                    TabItemData data = new TabItemData();
                    data.setTabName(model.getTitle());
                    liveChat = createChatView();
                    data.setViewGroup(liveChat);
                    tabViews.add(liveChat);
                    tabItems.add(data);
                }
            }
        }
        return tabItems;
    }

    /**
     * Used for both a failed request and a reply that yields no tabs: the default tabs are shown
     * and a debug line is logged.
     */
    private void showTabLoadFailed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65318, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        initDefaultTabs();
        ElkLogUploadManager.logDebug(TAG, "tab request failed");
    }

    /**
     * Receives the tab config reply and either builds configured tabs or falls back to the
     * defaults.
     */
    private void handleTabResponse(LuyanTabResponseModel.Data data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 65319, new Class[]{LuyanTabResponseModel.Data.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null reply, a null tab list and an empty tab list all count as failure.
        if (data == null || data.getTabs() == null || data.getTabs().size() == 0) {
            showTabLoadFailed();
            return;
        }
        List<LuyanTabResponseModel.Data.TabConfigModel> tabConfigModels = data.getTabs();
        // A new list replaces any earlier one, so play status is only pushed to the pages of the
        // latest build.
        tabViews = new ArrayList<>();
        List<TabItemData> tabItems = buildTabItems(tabConfigModels);
        // The configs can be non-empty yet yield no items, for example when every entry has an
        // unknown type, so the built list is checked again.
        if (tabItems.size() > 0) {
            tabLayout.initViewDefaultWidth(tabItems, 0, getTabParams());
            tabLayout.getTabBar().addTabClickListener(this);
            // The runtime param is re-applied only after the configured tabs exist, letting the
            // tab layout act on it against real tabs.
            if (runtimeParam != null) {
                tabLayout.parseRuntimeParam(runtimeParam);
            }
        } else {
            showTabLoadFailed();
        }
    }

    /**
     * Registers a listener on the shared VideoDetailRequestManager; shareBean is only set when
     * that manager reports success with a non-null map.
     */
    private void requestVideoDetail() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65327, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        VideoDetailRequestManager.getInstance().addListener(new VideoDetailRequestManager.OnGetVideoDetailListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Errors are ignored, so shareBean keeps its earlier value or stays null.
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(Map map) {
                if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 65338, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (map != null) {
                    shareBean = map;
                }
            }
        });
    }

    /**
     * Builds the fallback tabs: detail at index 0 and chat at index 1, with fresh views replacing
     * any earlier ones.
     */
    private void initDefaultTabs() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65321, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Without a tab layout, before onFinishInflate has run, nothing is built.
        if (tabLayout != null) {
            TabBar tabBar = tabLayout.getTabBar();
            List<TabItemData> tabItems = new ArrayList<>();
            TabItemData tabItem = new TabItemData();
            tabItem.setTabName(getResources().getString(R.string.video_detail_tab_detail));
            detailLayout = createDetailView();
            tabItem.setViewGroup(detailLayout);
            tabItems.add(tabItem);
            TabItemData chatItem = new TabItemData();
            chatItem.setTabName(getResources().getString(R.string.video_detail_tab_chat));
            liveChat = createChatView();
            chatItem.setViewGroup(liveChat);
            tabItems.add(chatItem);
            tabLayout.initViewDefaultWidth(tabItems, 0, getTabParams());
            tabBar.addTabClickListener(this);
        }
    }

    /**
     * Pushes a player status code to every tab page that implements ILuyanTabPage; the codes come
     * from the player listener in onFinishInflate, with pause 0, play 1 and prepared 2.
     */
    private void notifyTabsPlayerStatus(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 65330, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early when no configured tabs have been built, which includes the time before
        // the first reply and any time only default tabs exist.
        if (tabViews == null || tabViews.size() == 0) {
            return;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            View view = tabViews.get(i);
            if (view instanceof ILuyanTabPage) {
                ((ILuyanTabPage) view).notifyPlayerStatues(status);
            }
        }
    }

    /**
     * Copies the fields used for sharing, analytics and the tab request, then requests tabs, so
     * every new live item rebuilds the tab area from a fresh config.
     */
    private void applyLiveData(RealTimeLiveData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 65316, new Class[]{RealTimeLiveData.class}, Void.TYPE).isSupported) {
            return;
        }
        roadShowId = data.getSeq();
        playerStatus = data.getVideoState();
        courseId = data.getCourseId();
        shareTitle = data.getName();
        shareDesc = data.getNewSpeak();
        requestTabs();
    }

    /**
     * Sends the tab config request with the current roadShowId and mapped play status; the reply
     * is handled on the callbacks below.
     */
    private void requestTabs() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65317, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (tabManager == null) {
            tabManager = new LuyanTabManager();
        }
        // The reply goes to handleTabResponse, and onFail goes to the same fallback as an empty
        // reply.
        tabManager.requestTabConfig("2", roadShowId, getPlayStatus(), new LuyanTabManager.LuyanTabResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFail() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65336, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                showTabLoadFailed();
            }

            @Override
            public void onSuccess(LuyanTabResponseModel.Data data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 65337, new Class[]{LuyanTabResponseModel.Data.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleTabResponse(data);
            }
        });
    }

    /**
     * Opens the share dialog for the current live item; a null map means no share data has
     * arrived, and nothing happens.
     */
    private void shareLive(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 65326, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (map == null) {
            return;
        }
        String shareUrl = map.get("shareUrl");
        shareUrl = shareUrl + "&state=" + playerStatus + "&courseid=" + courseId + "&seq=" + roadShowId;
        WeiXinShare.reportBehavior("wx_onclick");
        // The share model carries the app logo, the live name as title, the latest speech text as
        // description and the built URL, plus the roadshow number as an extra.
        ShareManager shareManager = new ShareManager(getContext(), LuyanUtils.shareChannelsWithCast);
        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.setBitmap(ShareUtil.getAppLogo(getContext()));
        shareModel.title = shareTitle;
        shareModel.description = shareDesc;
        shareModel.contentId = shareUrl;
        shareModel.shareWay = 9;
        shareModel.urlFriendster = shareUrl;
        shareModel.imageCaption = "roadshow";
        shareModel.putExtra("roadShowNum", roadShowId);
        shareModel.putExtra("type", "2");
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
    }

    /**
     * Forwards the notice dialog state to the chat tab; it does nothing when no chat tab has been
     * built yet.
     */
    private void setBottomClick(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{isEnable}, this, changeQuickRedirect, false, 65305, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (liveChat == null) {
            return;
        }
        liveChat.setBottomClick(isEnable);
    }

    /**
     * Builds the analytics id from the prefix, a state code and the roadshow id, for example
     * playerStatus 1 and roadShowId "42" give "luyan.shipinzhibo.zb.42"; it returns null until
     * live data has set roadShowId.
     */
    @Override
    public String getCBASId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65329, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (roadShowId == null) {
            return null;
        }
        String result = "luyan.shipinzhibo.";
        String playStatus;
        // The codes follow playerStatus with the same three-way split as getPlayStatus: 0 gives
        // yy, 1 gives zb, any other value gives hf.
        if (playerStatus == 0) {
            playStatus = "yy";
        } else if (playerStatus == 1) {
            playStatus = "zb";
        } else {
            playStatus = "hf";
        }
        result += playStatus + "." + roadShowId;
        return result;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    /**
     * Hides the container's title bar, since this layout draws its own back and share buttons that
     * onFinishInflate wires.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65308, new Class[]{}, TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        TitleBarStruct struct = new TitleBarStruct();
        struct.setTitleBarVisible(false);
        return struct;
    }

    /**
     * Reports that the container's bottom bar should stay hidden for this page.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Resumes playback only when the status type is 0 and Wi-Fi is connected; other types and
     * mobile-only connections leave the player as it is.
     */
    @Override
    public void notifiedNetWorkStatus(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 65328, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "notifiedNetWorkStatus type :" + String.valueOf(type));
        if (type == 0) {
            Log.debug(TAG, "notifiedNetWorkStatus net connect");
            if (NetUtils.isWifiConnected()) {
                Log.debug(TAG, "notifiedNetWorkStatus wifi connect");
                if (playerLayout != null) {
                    Log.debug(TAG, "notifiedNetWorkStatus net connect continuePlay");
                    playerLayout.continuePlay();
                }
            }
        }
    }

    /**
     * Answers the detail view's bottom bar by selecting tab index 1 and opening the chat keyboard;
     * index 1 is chat in the default tabs, but with configured tabs it is whichever tab the server
     * listed second.
     */
    @Override
    public void onBottomClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65315, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (tabLayout != null) {
            int selection = 1;
            tabLayout.setSelection(selection);
            if (liveChat != null) {
                liveChat.showKeyBoard();
            }
        }
    }

    /**
     * Replay-list changes carry the new item; only RealTimeLiveData items are applied, and null or
     * other items are ignored.
     */
    @Override
    public void onChange(Object item, int list) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(list)}, this, changeQuickRedirect, false, 65314, new Class[]{Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        if (item instanceof RealTimeLiveData) {
            applyLiveData((RealTimeLiveData) item);
        }
    }

    /**
     * Back leaves the page; share records two analytics events and then opens the share dialog
     * only if share data has arrived.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65313, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.imageView_title_back) {
            PublicInterface.goBack();
        } else if (id == R.id.imageView_title_right) {
            PublicInterface.reportBehavior("af_sphf_share");
            CBASUtil.sendCbasToFrame("fx", -1);
            if (shareBean != null) {
                shareLive(shareBean);
            }
        }
    }

    /**
     * Switches the window to pan mode while the page is in the background, undoing the resize mode
     * set in the foreground.
     */
    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65307, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.getCurrentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Registers this page with the activity's keyboard helper for keyboard and screen-height
     * changes, then sets resize mode so the window shrinks when the keyboard opens.
     */
    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65306, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        KeyboardHelper.getInstance(PublicInterface.getCurrentActivity()).setKeyBoardListener(this);
        KeyboardHelper.getInstance(PublicInterface.getCurrentActivity()).setScreenHeightChangeListener(this);
        KeyboardHelper.getInstance(PublicInterface.getCurrentActivity()).addKeyboardListener(this);
        PublicInterface.getCurrentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Refreshes the tab bar item sizes from the stored screen width after a configuration change
     * such as rotation; it assumes onFinishInflate has already set tabLayout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 65322, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        tabLayout.getTabBar().refreshItemParams(EQConstants.screenWidth);
    }

    /**
     * Undoes what onFinishInflate and onComponentContainerForeground registered, so the shared
     * managers stop calling this page after it is gone.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65312, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        KeyboardHelper.getInstance(PublicInterface.getCurrentActivity()).removeKeyboardListener(this);
        ReplayListManager.getInstance().removeListener(this);
        NetWorkStatusObservable.getInstance().removeObserver(this);
        // Drops any keyboard runnable still queued, so it cannot touch the player after destroy.
        handler.removeCallbacksAndMessages(null);
        if (tabManager != null) {
            // Cancelling the pending tab request keeps a late reply from building tabs on a
            // destroyed page.
            tabManager.cancelRequest();
        }
        if (playerLayout != null) {
            playerLayout.removeOnPlayPauseListener();
        }
    }

    /**
     * Wires views from the inflated layout and registers all listeners; the layout must contain
     * every id looked up here, or the setters that follow fail.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65304, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        DispatchComponent dispatchComponent = findViewById(R.id.dispatchComponent);
        dispatchComponent.setComponentListener(this);
        dispatchComponent.setOnDestroyListener(this);
        findViewById(R.id.imageView_title_back).setOnClickListener(this);
        titleRightImage = findViewById(R.id.imageView_title_right);
        titleRightImage.setOnClickListener(this);
        tabLayout = findViewById(R.id.tabLayout);
        contentLayout = findViewById(R.id.linearLayout_content);
        playerLayout = findViewById(R.id.ifind_view_videoLayout);
        // The video-detail listener is registered before the live data arrives, so share data can
        // be ready by the time the share button is pressed.
        requestVideoDetail();
        // When the player's notice dialog is confirmed, its showing flag is passed on to the chat
        // tab's bottom bar.
        playerLayout.setOnNoticeDialogConfirmListener(new VideoLiveLayout.OnNoticeDialogConfirmListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNoticeDialogConfirm(boolean isShowing) {
                if (PatchProxy.proxy(new Object[]{isShowing}, this, changeQuickRedirect, false, 65331, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                setBottomClick(isShowing);
            }
        });
        // From here on, replay-list changes and network changes reach onChange and
        // notifiedNetWorkStatus.
        ReplayListManager.getInstance().addListener(this);
        NetWorkStatusObservable.getInstance().addObserver(this);
        // Player events are turned into status codes for the tab pages: pause 0, play 1, prepared
        // 2.
        playerLayout.setOnPlayPauseListener(new OnPlayPauseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPause() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65334, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                notifyTabsPlayerStatus(0);
            }

            @Override
            public void onPlay() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65333, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                notifyTabsPlayerStatus(1);
            }

            @Override
            public void onPrepared() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65332, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                notifyTabsPlayerStatus(2);
            }
        });
    }

    @Override
    public void onForeground(int statues) {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * Posts the update to the handler so the view changes run later on the handler's thread rather
     * than inside the keyboard helper's callback.
     */
    @Override
    public void onKeyBoardChange(final int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 65311, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 65335, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // A height above 100 counts as an open keyboard: 300 hides the player to give room
                // to the chat, while 0 or 80 shows it again.
                boolean isShow = height > 100;
                if (liveChat != null) {
                    liveChat.onKeyBoardChange(isShow);
                }
                if (isShow) {
                    playerLayout.setVisibility(View.GONE);
                } else {
                    playerLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Hides or shows the player from screen-height changes, but only on API levels below 19; newer
     * devices rely on onKeyBoardChange instead.
     */
    @Override
    public void onScreenChange(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 65310, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            return;
        }
        // Changes of 150 or less are ignored; -200 hides the player and 200 shows it.
        if (Math.abs(height) > 150) {
            if (height < 0) {
                playerLayout.setVisibility(GONE);
            } else {
                playerLayout.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onTabChange(View view, int statuesFloat, int type) {

    }

    @Override
    public void onTabClick(View view, int tabPosition) {

    }

    /**
     * Stores the param, even when it is null, so a later tab build re-applies it or skips it.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 65309, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        runtimeParam = param;
        if (param == null) {
            return;
        }
        Object value = param.getValue();
        // RealTimeLiveData starts the live flow; an Integer value only shows a short toast on the
        // main thread.
        if (value instanceof RealTimeLiveData) {
            applyLiveData((RealTimeLiveData) value);
        } else if (value instanceof Integer) {
            ToastUtil.showTextToastOnMain(getContext(), "申请已提交", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public String getSpecialId() {
        return null;
    }
}
