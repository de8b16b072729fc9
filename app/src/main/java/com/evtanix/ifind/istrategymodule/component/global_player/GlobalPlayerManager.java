/*
 * Keeps one floating controller window over the app and routes its play, pause, next, previous,
 * title and close taps to whichever source is current: the roadshow replay audio adapter, the live
 * media player, the video manager, the news broadcast player or the radio behind PlayerProvider.
 * currentType picks the source, and playerConfigs maps each type key to a PlayerConfigBean holding
 * that source's player and the data used to open its detail page. Pages first hand over a player
 * through initAudioPlayerAdapter, setMediaPlayerAdapter or setVideoPlayerAdapter, then call
 * showPlayerView and one of the continue or start methods to fill the window. EventBus results,
 * call state, the phone and alarm controller, network type changes, page changes and shared
 * preference changes then pause or resume playback. The removeWindowManager variants and
 * closePlayerByType tear everything down, replace playerConfigs with an empty map and unregister
 * the listeners that window creation added.
 */
package com.evtanix.ifind.istrategymodule.component.global_player;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.collection.ArrayMap;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.android.component.supercall.event.CallStateEvent;
import com.evtanix.android.component.supercall.event.StreamStateEvent;
import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.b2c.android.voiceplayercomponent.OnPlayingStateListener;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayModel;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.commonservice.approvider.provider.PlayerProvider;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.android.net.NetWorkConnectListener;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.media.player.BasePlayerImp;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.bean.PlayerConfigBean;
import com.evtanix.ifind.istrategymodule.component.global_player.listener.GlobalPlayNetWorkListener;
import com.evtanix.ifind.istrategymodule.component.global_player.network.GlobalPlayerNetWorkManager;
import com.evtanix.ifind.istrategymodule.component.global_player.player.adapter.BasePlayerAdapter;
import com.evtanix.ifind.istrategymodule.component.global_player.player.callback.AbstractPlayerAdapter;
import com.evtanix.ifind.istrategymodule.component.global_player.view.PlayerControllerView;
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.BaseZixunPlayer;
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastDataModel;
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXBroadcastListener;
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.ZXPrepareNotifyListener;
import com.evtanix.ifind.istrategymodule.component.live.LiveJump;
import com.evtanix.ifind.istrategymodule.component.luyannew.RoadshowEventManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller.ClockPhoneEventController;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.LuyanDetailJump;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.WifiDialog;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanModuleProxy;
import com.evtanix.ifind.istrategymodule.component.player.VideoManager;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.imsdk.calllib.config.CallConstantData;
import com.evtanix.router.frame.UIController;
import com.tencent.mm.sdk.platformtools.NetStatusUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 浮窗管理
 **/
public class GlobalPlayerManager implements GlobalPlayNetWorkListener,
        PlayerControllerView.PlayerControllerViewClickListener, SharedPreferences.OnSharedPreferenceChangeListener, OnPlayingStateListener {

    public static final String TAG = "GlobalPlayerManager";
    /**
     * Log tag for the frequent progress callbacks, kept apart from TAG so they can be filtered
     * separately.
     */
    private static final String TIME_CHANGE_TAG = "Time Change";
    /**
     * 播放key
     */
    public static final String LUYAN_REPLAY_KEY = "luyan_replay_key";
    public static final String LUYAN_LIVING_KEY = "luyan_living_key";
    public static final String VIDEO_REPLAY_KEY = "video_replay_key";
    public static final String VIDEO_LIVING_KEY = "video_living_key";
    /**
     * Matches no case in pausePlay, so passing it there falls to the default branch, which pauses
     * and then destroys every registered player.
     */
    public static final String OTHER_TYPE_KEY = "other_type_key";
    public static final String ZIXUN_TYPE_KEY = "zixun_type_key";
    public static final String RADIO_TYPE_KEY = "radio_type_key";

    /**
     * Singleton slot filled by getInstance. It stays null until the first getInstance call has
     * finished building the manager, and because it is public other code can read it directly.
     */
    public static GlobalPlayerManager instance;

    private String currentImageUrl;
    private VideoManager videoManager;
    private BasePlayerImp mediaPlayer;
    private AbstractPlayerAdapter audioPlayerAdapter;
    private BaseZixunPlayer zixunPlayer;
    private ClockPhoneEventController clockPhoneController;
    /**
     * Holds the running sum, in milliseconds, of play time taken from the replay audio adapter in
     * onPlayerStateChanged; it is divided by 1000 when reported.
     */
    private long id;
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private PlayerControllerView controllerView;
    /**
     * Held weakly so the manager, which lives as long as the process, does not keep a finished
     * activity alive.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Optional outer listener that gets each tap after the manager has handled it. Every
     * showPlayerView call replaces it, so show() clears it to null.
     */
    private PlayerControllerView.PlayerControllerViewClickListener clickListener;
    /**
     * Window view and params parked by onSavePlayerView while a page hides the window;
     * onRecoverPlayerView puts them back. Teardown does not clear them, so the recover flags alone
     * decide whether they are reused.
     */
    private PlayerControllerView savedControllerView;
    private WindowManager.LayoutParams savedLayoutParams;
    private String videoLivingIcon;
    /**
     * Private copies of the related replay lists used for auto-play of the next item; playIndex
     * points into whichever list is current.
     */
    private List<Object> relatedAudioList;
    private List<RealTimeLiveData> relatedVideoList;
    /**
     * True only between a successful addView and the matching remove. Most event handling and the
     * pause and resume animator calls check it.
     */
    private boolean isShowing = false;
    /**
     * needRecover and recoverable must both be true for onRecoverPlayerView to re-add the window.
     * showPlayerView sets both, and every teardown clears both.
     */
    private boolean needRecover = false;
    private boolean recoverable = false;
    /**
     * Cleared by onPageChanged on pages configured to hide the window. It blocks
     * createWindowManager and, unless the app switch is on, showPlayerView.
     */
    private boolean showGlobalPlayer = true;
    /**
     * -1 in either coordinate means no position has been stored yet, so showPlayerView computes a
     * default bottom-left position.
     */
    private int savedX = -1;
    private int savedY = -1;
    /**
     * Starts empty rather than null, so the currentType.equals checks work before any type is set.
     * It is not reset on teardown, so it keeps the last type after the window closes.
     */
    private String currentType = "";
    private int playIndex = 0;
    /**
     * Each teardown replaces the map with a new one, so beans from an earlier session are dropped
     * instead of being cleared one by one.
     */
    private ArrayMap<String, PlayerConfigBean> playerConfigs = new ArrayMap<>();
    /**
     * Set when the live roadshow player is paused by result type 45 or 44, and cleared when a new
     * window is created.
     */
    public boolean wasInterrupted = false;
    private boolean clockPhoneListenerSet = false; // 是否设置了手机监听
    private long audioDuration = 0L;
    private long videoDuration = 0L;
    /**
     * Set by result code 106 and cleared by 107. While it is true, codes 101 to 104 leave playback
     * alone so the list player and the window do not fight.
     */
    private boolean isListPlaying = false;
    private boolean playing = false;
    /**
     * Marks that a call start paused playback, so a call end resumes only what the call paused and
     * not what the user paused.
     */
    private boolean pausedBySuperCall = false;
    /**
     * fixLeft is applied to the view only when showPlayerView builds a new window. expanded is
     * what clickControllerView toggles from.
     */
    private boolean fixLeft = true;
    private boolean expanded = false;
    /**
     * Set when a hide-and-pause page paused the players; the next normal page reads it to reset
     * the news broadcast listener.
     */
    private boolean pausedByPage = false;

    /**
     * Uses double-checked locking on the class. The context argument only feeds
     * HideGlobalPlayConfig.loadConfig, while the manager keeps the app-wide context from
     * AppProvider. The network listener is registered once, when the singleton is built, and reads
     * the manager through the static field.
     */
    public static GlobalPlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalPlayerManager.class) {
                if (instance == null) {
                    GlobalPlayerManager manager = new GlobalPlayerManager();
                    manager.context = AppProvider.instance.getHexin();
                    HideGlobalPlayConfig.getInstance().loadConfig(context);
                    NetWorkStatusObservable.getInstance().addConnectListener(new NetWorkConnectListener() {

                        @Override
                        public void notifyNetTypeChanged(int netWorkType) {
                            if (instance.context == null) {
                                return;
                            }
                            // Any network type other than 0 pauses everything, but only while the
                            // window is showing and a player reports playing. Confirming the
                            // dialog resumes the current type.
                            if (netWorkType != 0 && instance.isShowing && instance.isAnyPlaying()) {
                                ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
                                        "GlobalPlayerManager: notifyNetTypeChanged, not wifi, call pause all.");
                                instance.pauseAll();
                                WifiDialog.showWifiDialog(instance.context, R.string.luyan_replay_nowifi_tip, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        instance.resumePlay();
                                    }
                                });
                            }
                        }
                    });
                    // The static field is set only after the context and the network listener are
                    // ready, so other threads never see a half-built manager through the null
                    // check.
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Callback for the replay detail request that playNextAudio starts. With a URL and a
     * registered replay adapter, it resets the progress bar, plays the new URL, records an event
     * and stores itemMap as jump data so a title tap opens this item. An empty URL or a missing
     * adapter closes the window instead.
     */
    @Override
    public void onDetailReady(String mediaUrl, Map itemMap) {
        AbstractPlayerAdapter p = null;
        if (playerConfigs.containsKey(LUYAN_REPLAY_KEY)) {
            p = (AbstractPlayerAdapter) playerConfigs.get(LUYAN_REPLAY_KEY).getPlayer();
        }
        if (!TextUtils.isEmpty(mediaUrl) && p != null) {
            Log.debug(TAG, "audioPlayAdapter notifyNextAudioPlay requestNextPlaySuccess");
            if (controllerView != null) {
                controllerView.updateProgress(0.0f);
            }
            p.setMediaUrl2(mediaUrl);
            p.play();
            // The user id comes from a module lookup; the cast assumes that lookup returns a
            // String.
            String userId = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_userId"));
            RoadshowEventManager.getInstance().addEvent(2, userId, "rTimes");
            android.util.Log.i("Test", "saveRTime");
            if (playerConfigs.get(LUYAN_REPLAY_KEY) != null) {
                playerConfigs.get(LUYAN_REPLAY_KEY).setJumpMap(itemMap);
            }
            if (controllerView != null) {
                controllerView.startAnimator();
            }
        } else {
            Log.debug(TAG, "audioPlayAdapter notifyNextAudioPlay mediaUrl == null");
            stopPlayer();
        }
    }

    /**
     * Teardown is posted through GlobalHandler, so removing the window view runs on that handler's
     * thread and not on the thread that reported the failure.
     */
    @Override
    public void onDetailFailed() {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                stopPlayer();
            }
        });
    }

    /**
     * An empty URL keeps the previous image, but the view is still refreshed with currentImageUrl.
     */
    @Override
    public void onGuestNameReady(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            currentImageUrl = imgUrl;
        }
        if (controllerView != null) {
            controllerView.setImageUrl(currentImageUrl);
        }
    }

    /**
     * Callback for the video URL request that playNextVideo starts. It picks the jump data,
     * creates a player for the URL, swaps the video adapter registration, then configures and
     * plays the player read from the old bean. An empty URL closes the window.
     */
    @Override
    public void onVideoUrlReady(String videoUrl) {
        Log.debug(TAG, "audioPlayAdapter notifyNextAudioPlay requestNextVideoPlaySuccess");
        if (!TextUtils.isEmpty(videoUrl)) {
            Log.debug(TAG, "audioPlayAdapter notifyNextAudioPlay requestNextVideoPlaySuccess videoUrl:" + videoUrl);
            if (controllerView != null) {
                controllerView.updateProgress(0.0f);
            }
            RealTimeLiveData jumpData = new RealTimeLiveData();
            // Falls back to the related-list entry at playIndex. If playIndex is past the end, a
            // blank RealTimeLiveData is used.
            if (relatedVideoList != null && relatedVideoList.size() > playIndex) {
                jumpData = relatedVideoList.get(playIndex);
            }
            // An existing replay jump object wins over the list entry and gets the new URL written
            // into it. For example, with both present, the stored object is reused and the list
            // entry is ignored.
            if (playerConfigs.containsKey(VIDEO_REPLAY_KEY) && playerConfigs.get(VIDEO_REPLAY_KEY).getJumpMap() != null) {
                jumpData = (RealTimeLiveData) playerConfigs.get(VIDEO_REPLAY_KEY).getJumpMap();
                jumpData.setVideoUrl(videoUrl);
            }
            PlayerInstanceManager.getInstance().createVideoPlayer(videoUrl, jumpData.getVideoState(),
                    true, context, true, false);
            // p is read before setVideoPlayerAdapter replaces the bean, so the listeners cleared
            // here are those of the previously registered player.
            IPlayer p = null;
            if (playerConfigs.containsKey(VIDEO_REPLAY_KEY)) {
                p = playerConfigs.get(VIDEO_REPLAY_KEY).getPlayer();
            }
            if (p != null) {
                Log.debug(TAG, "audioPlayAdapter notifyNextVideoPlay setListenerNull");
                p.clearListeners();
            }
            setVideoPlayerAdapter(VIDEO_REPLAY_KEY);
            // setVideoPlayerAdapter put a new PlayerConfigBean with no jump data, so the chosen
            // jumpData has to be stored again for title taps to work.
            if (playerConfigs.containsKey(VIDEO_REPLAY_KEY) && playerConfigs.get(VIDEO_REPLAY_KEY) != null) {
                playerConfigs.get(VIDEO_REPLAY_KEY).setJumpMap(jumpData);
            }
            if (p != null) {
                Log.debug(TAG, "audioPlayAdapter notifyNextVideoPlay playplugins is not null");
                Log.debug(TAG, "audioPlayAdapter notifyNextVideoPlay playplugins is not null_1");

                // The player takes its source and autostart through this config map, keyed
                // "config_url" and "config_play_immediately".
                Map<String, Object> config = new HashMap<>();
                Log.debug(TAG, "audioPlayAdapter notifyNextVideoPlay playplugins is not null_2");
                config.put("config_url", videoUrl);
                config.put("config_play_immediately", Boolean.TRUE);
                Log.debug(TAG, "audioPlayAdapter notifyNextVideoPlay playplugins is not null_3");
                p.setConfig(config);
                Log.debug(TAG, "audioPlayAdapter notifyNextVideoPlay playplugins is not null_4");
                p.play();
                if (controllerView != null) {
                    controllerView.setImageUrl(jumpData.getImageUrl());
                    controllerView.startAnimator();
                }
            }
        } else {
            // 录播 videoUrl == null 关闭globalplay
            stopPlayer();
        }
    }

    /**
     * Ends the loading indicator that playNextAudio and playNextVideo start before their network
     * requests.
     */
    @Override
    public void onRequestDone() {
        if (controllerView != null) {
            controllerView.stopLoading();
        }
    }

    /**
     * A tap on the small window only toggles between expanded and collapsed, based on the expanded
     * field that setFixDirection keeps.
     */
    @Override
    public void clickControllerView() {
        // 点击小浮窗，只伸缩不跳转
        Log.debug(TAG, "clickControllerView");
        if (controllerView != null) {
            controllerView.expandFixLayout(!expanded);
        }
    }

    /**
     * Opens the detail page of what is playing, chosen by currentType, and does nothing without a
     * network. For the replay, video and live roadshow types, missing jump data or jump data of
     * the wrong type closes the window instead. News and other types do nothing here.
     */
    public void openPlayingDetail() {
        if (!ModuleProxy.isNetworkConnected()) {
            return;
        }
        if (RADIO_TYPE_KEY.equals(currentType)) { // 电台
            PlayerProvider.INSTANCE.jumpToCurrentRadioDetail();
        } else if (currentType.equals(LUYAN_REPLAY_KEY)) {  //路演录播
            Log.debug(TAG, "clickControllerView LUYAN_REPLAY");

            if (playerConfigs.containsKey(LUYAN_REPLAY_KEY) && playerConfigs.get(LUYAN_REPLAY_KEY).getJumpMap() instanceof Map) {
                Map jumpData = (Map) playerConfigs.get(LUYAN_REPLAY_KEY).getJumpMap();
                if (jumpData != null) {
                    // Writes into the stored jump map itself, so the flag stays in the bean for
                    // later taps.
                    jumpData.put("isFromGlobalPlay", "1");
                    LuyanDetailJump jump = new LuyanDetailJump(context);
                    jump.loginAndJump(jumpData);
                } else {
                    stopPlayer();
                }
            } else {
                stopPlayer();
            }
        } else if (currentType.equals(VIDEO_REPLAY_KEY) || currentType.equals(VIDEO_LIVING_KEY)) {  //直播间录播
            Log.debug(TAG, "clickControllerView VIDEO_REPLAY");

            // Both video types share this branch, so currentType itself is used as the config key.
            if (playerConfigs.containsKey(currentType) && (playerConfigs.get(currentType).getJumpMap() instanceof RealTimeLiveData)) {
                RealTimeLiveData jumpData = (RealTimeLiveData) playerConfigs.get(currentType).getJumpMap();
                if (jumpData != null) {
                    Log.debug(TAG, "clickControllerView VIDEO_REPLAY jumpData is not null");
                    jumpData.setFromGlobalPlay(true);
                    LiveJump.jumpToLive(jumpData, context);
                } else {
                    stopPlayer();
                }
            } else {
                stopPlayer();
            }

        } else if (currentType.equals(LUYAN_LIVING_KEY)) {    //直播间直播
            Log.debug(TAG, "clickControllerView LUYAN_LIVING");
            if (playerConfigs.containsKey(LUYAN_LIVING_KEY) && (playerConfigs.get(LUYAN_LIVING_KEY).getJumpMap() instanceof Map)) {
                Map luyanJumpData = (Map) playerConfigs.get(LUYAN_LIVING_KEY).getJumpMap();
                if (luyanJumpData != null) {
                    Log.debug(TAG, "clickControllerView LUYAN_LIVING luyanJumpData is not null");
                    // Any missing field is passed on as an empty string, and the image URL is read
                    // only when the key is present.
                    LuyanModuleProxy.jumpToRoadFromPlayer(luyanJumpData.get("roadShowNum") == null ? ""
                                    : luyanJumpData.get("roadShowNum").toString(),
                            luyanJumpData.get("roadGroupId") == null ? "" : luyanJumpData.get("roadGroupId").toString(),
                            luyanJumpData.get("title") == null ? "" : luyanJumpData.get("title").toString(),
                            luyanJumpData.containsKey("imgUrl") && luyanJumpData.get("imgUrl") != null ?
                                    luyanJumpData.get("imgUrl").toString() : "", true);
                } else {
                    stopPlayer();
                }
            } else {
                stopPlayer();
            }
        }
    }

    /**
     * Only BasePlayerAdapter players can save a replay position. Other player kinds in the map are
     * skipped.
     */
    private void savePlayerProgress() {
        for (Map.Entry<String, PlayerConfigBean> entry : playerConfigs.entrySet()) {
            IPlayer player = entry.getValue().getPlayer();
            if (player instanceof BasePlayerAdapter) {
                BasePlayerAdapter p = (BasePlayerAdapter) player;
                p.saveReplayPosition();
            }
        }
    }

    /**
     * Destroys every registered player but leaves the beans in the map, then stops the news
     * broadcast, which is not a map entry.
     */
    private void destroyAllPlayers() {
        Log.debug(TAG, "destroyAllPlayers");
        for (Map.Entry<String, PlayerConfigBean> entry : playerConfigs.entrySet()) {
            Log.debug(TAG, "destroyAllPlayers pause key:" + entry.getKey());
            if (entry.getValue().getPlayer() != null) {
                entry.getValue().getPlayer().destroy();
            }
        }
        stopZixunBroadcast();
    }

    /**
     * 释放
     */
    private void releaseZixunPlayer() {
        if (zixunPlayer != null && zixunPlayer.getBroadcastListener() != null) {
            zixunPlayer.getBroadcastListener().finishBroadcast();
        }
        zixunPlayer = null;
        unregisterSharedPreferences();
    }

    /**
     * 以已保存的浮窗参数重新添加浮窗
     */
    private void createWindowManager(Context context, WindowManager.LayoutParams params, final View view) {
        if (context != null && params != null && view != null && showGlobalPlayer) {
            Log.debug(TAG, "createWindowManager have params");
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams newParams = new WindowManager.LayoutParams();
            newParams.width = params.width;
            newParams.height = params.height;
            newParams.type = params.type;
            newParams.flags = params.flags;
            newParams.gravity = params.gravity;
            newParams.format = params.format;
            newParams.x = params.x;
            newParams.y = params.y;
            if (manager != null) {
                // Android's addView throws for a view that still has a parent, so any leftover
                // attachment is removed first.
                if (view.getParent() != null) {
                    manager.removeView(view);
                }
                manager.addView(view, newParams);
                // The phone listener and EventBus registration below run even if no window service
                // was obtained. The isRegistered check keeps the manager from registering twice.
                isShowing = true;
            }
            setClockPhoneListener(context);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Creates the controller once and calls setFragment(null) once per registration cycle;
     * clearClockPhoneListener resets that cycle. The notify listener is replaced on every call, so
     * only the latest one is active.
     */
    private void setClockPhoneListener(Context context) {
        Log.debug(TAG, "setClockPhoneListener");
        if (clockPhoneController == null) {
            clockPhoneController = new ClockPhoneEventController(context);
        }
        if (!clockPhoneListenerSet) {
            clockPhoneController.setFragment(null);
            clockPhoneListenerSet = true;
        }
        clockPhoneController.setNotifyListener(new ClockPhoneEventController.IPhoneAndAlarmNotifyListener() {
            @Override
            public void onStop(int type) {
                Log.debug(TAG, "clockphone finish");
                // News is left paused after a phone call or alarm ends; all other types resume.
                if (!ZIXUN_TYPE_KEY.equals(currentType)) {
                    resumePlay();
                }
            }

            @Override
            public void onStart(int type) {
                Log.debug(TAG, "clockphone start");
                pauseAllPlayers();
            }
        });

    }

    /**
     * 清除手机监听
     */
    private void clearClockPhoneListener() {
        // Does nothing unless a listener cycle is active. The controller object is kept after
        // onDestroy, so the next setClockPhoneListener reuses it.
        Log.debug(TAG, "setClockPhoneListener null");
        if (clockPhoneController != null && clockPhoneListenerSet) {
            clockPhoneController.setNotifyListener(null);
            clockPhoneController.onDestroy();
            clockPhoneListenerSet = false;
        }
    }

    /**
     * Reads the latest state from the call SDK. The three named start states and raw state 11
     * pause everything and mark the pause as call-caused. State 12, or any other state whose
     * reason is 0 or 2 to 6, resumes only if a call caused the pause. Other reasons leave playback
     * as it is.
     */
    private void onCallStateChanged() {
        Log.debug(TAG, "onEventMainThread callStateEvent");
        int state = ImCallSdk.CallState.getInstance().getNewCallState();
        Log.debug(TAG, "onEventMainThread callStateEvent state:" + state);
        if (state == CallConstantData.HXIMCallState.HXIMCallStateStartCall.ordinal()
                || state == CallConstantData.HXIMCallState.HXIMCallStateRinging.ordinal()
                || state == CallConstantData.HXIMCallState.HXIMCallStateCalling.ordinal()
                || state == 11) {
            Log.debug(TAG, "发起supercall电话");
            pauseAllPlayers();
            pausedBySuperCall = true;
        } else if (state == 12) {
            Log.debug(TAG, "supercall电话出错了");
            if (pausedBySuperCall) {
                Log.debug(TAG, "supercall电话出错了 isSuperCallPause");
                resumePlay();
                pausedBySuperCall = false;
            }
        } else {
            int reason = ImCallSdk.CallState.getInstance().getReason();
            Log.debug(TAG, "onEventMainThread else reason:" + reason);
            if (reason == 0
                    || reason == 2
                    || reason == 3
                    || reason == 4
                    || reason == 5
                    || reason == 6) {
                Log.debug(TAG, "supercall电话因为某种原因挂断了");
                if (pausedBySuperCall) {
                    Log.debug(TAG, "supercall电话出错了 isSuperCallPause");
                    resumePlay();
                    pausedBySuperCall = false;
                }
            }
        }
    }

    /**
     * 销毁setNull
     */
    private void setNullAllPlayers() {
        // Beans stay in the map with a null player, so containsKey can still be true while
        // getPlayer returns null. Every lookup here checks both.
        Log.debug(TAG, "setNullAllPlayers");
        for (Map.Entry<String, PlayerConfigBean> entry : playerConfigs.entrySet()) {
            Log.debug(TAG, "setNullAllPlayers null key:" + entry.getKey());
            entry.getValue().setPlayer(null);
        }
    }

    /**
     * Called on each showPlayerView. It keeps the radio state callback bound only while radio is
     * the current type, so radio events do not change the window for other types.
     */
    private void bindRadioPlayListener() {
        if (RADIO_TYPE_KEY.equals(currentType)) {
            PlayerProvider.INSTANCE.addRadioPlayStateListener(this);
        } else {
            PlayerProvider.INSTANCE.removeRadioPlayStateListener(this);
        }
    }

    /**
     * Radio has previous and next, so both buttons are enabled and the link line is shown, unlike
     * the GONE default set for a new window.
     */
    private void updateControllerForRadio() {
        if (controllerView != null) {
            controllerView.changeGlobalPlayerType(currentType, true);
            controllerView.setLastButtonClickEnable(true);
            controllerView.setNextButtonClickEnable(true);
            controllerView.setLinkLineVisible(View.VISIBLE);
            controllerView.updateCircleImageDrawable();
            updateMarqueeState();
            showPlayingState();
        }
    }

    /**
     * 浮窗控件是否已添加并显示
     */
    public boolean isWindowAttached() {
        // Checks both the field and the view's parent, so a view that was detached outside this
        // class is not reported as showing.
        return controllerView != null && controllerView.getParent() != null && isShowing;
    }

    /**
     * Removes the view but keeps the players, listeners and EventBus registration, so a later
     * onRecoverPlayerView can restore the same session.
     */
    private void hideWindowManager() {
        if (windowManager != null && controllerView != null && isShowing) {
            Log.debug(TAG, "hideWindowManager");

            windowManager.removeViewImmediate(controllerView);
            isShowing = false;
        }
    }

    public String getCurrentType() {
        return currentType;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * The host activity comes to the front: it is remembered, and the floating window's animation
     * runs again while something plays.
     */
    public void onResume(Activity activity) {
        // The animator resumes only if a player reports playing, so a paused session does not
        // animate after returning to the app.
        setActivity(activity);
        if (isAnyPlaying()) {
            resumeAnimator();
        }
    }

    /**
     * The host activity goes to the background: the floating window's animation stops.
     */
    public void onPause(Context context) {
        pauseAnimator();
    }

    /**
     * Ignores updates from any news player other than the current one, so a stale player cannot
     * change the buttons.
     */
    public void updateZixunButtons(BaseZixunPlayer player) {
        if (zixunPlayer != player || player == null) {
            return;
        }

        if (controllerView != null) {
            controllerView.setLastButtonClickEnable(zixunPlayer.hasPrevious());
            controllerView.setNextButtonClickEnable(zixunPlayer.hasNext());
        }
    }

    /**
     * A true value lets onRecoverPlayerView restore the window only if recoverable is also true.
     */
    public void setNeedRecover(boolean needRecover) {
        Log.debug(TAG, "setNeedRecover: " + (needRecover ? "true" : "false"));
        this.needRecover = needRecover;
    }

    public void setFixDirection(boolean fixLeft, boolean isExpand) {
        this.fixLeft = fixLeft;
        this.expanded = isExpand;
    }

    /**
     * True only for news while the window has not been torn down since it was last shown.
     */
    public boolean isZixunRecoverable() {
        return ZIXUN_TYPE_KEY.equals(currentType) && recoverable;
    }


    /**
     * The living jump data is cast to Map, so this assumes the live roadshow jump data was stored
     * as a map.
     */
    public Map getLivingMap() {
        return playerConfigs != null && playerConfigs.containsKey(LUYAN_LIVING_KEY) &&
                playerConfigs.get(LUYAN_LIVING_KEY) != null ? (Map) playerConfigs.get(LUYAN_LIVING_KEY).getJumpMap() : null;
    }

    public Map getReplayMap() {
        return playerConfigs != null && playerConfigs.containsKey(LUYAN_REPLAY_KEY) &&
                playerConfigs.get(LUYAN_REPLAY_KEY) != null ? (Map) playerConfigs.get(LUYAN_REPLAY_KEY).getJumpMap() : null;
    }

    /**
     * State 1 selects the living video entry; any other value selects the replay entry.
     */
    public RealTimeLiveData getVideoData(int state) {
        if (playerConfigs == null) return null;
        String key = state == 1 ? VIDEO_LIVING_KEY : VIDEO_REPLAY_KEY;
        return playerConfigs.containsKey(key) &&
                playerConfigs.get(key) != null ? (RealTimeLiveData) playerConfigs.get(key).getJumpMap() : null;
    }

    public String getVideoLivingIcon() {
        return videoLivingIcon;
    }

    public void setVideoLivingIcon(String videoLivingIcon) {
        this.videoLivingIcon = videoLivingIcon;
    }

    /**
     * Only updates an existing bean. An unknown key is ignored rather than creating an entry.
     */
    public void setJumpData(String key, Object jumpMap) {
        if (playerConfigs.containsKey(key)) {
            playerConfigs.get(key).setJumpMap(jumpMap);
        }
    }

    public void expandFixLayout(boolean expand) {
        if (controllerView != null) {
            controllerView.expandFixLayout(expand);
        }
    }

    /**
     * Resource ids are used only when both are not -1; otherwise the two URLs are applied. For
     * example, (id, -1) goes to the URL path.
     */
    public void setBackground(int imageRes, int expandImgRes, String imgUrl, String expandImgUrl) {
        if (controllerView == null) return;
        if (imageRes != -1 && expandImgRes != -1) {
            controllerView.setPlayerImageRes(imageRes, expandImgRes);
            controllerView.updateCircleImageDrawable();
        } else {
            controllerView.setPlayerImageUrl(imgUrl, expandImgUrl);
            controllerView.updateCircleImageDrawable();
        }
    }

    public boolean isResumeButtonEnabled() {
        return controllerView != null && controllerView.isResumeButtonClickEnable();
    }

    public void setResumeButtonEnabled(boolean enabled) {
        if (controllerView != null) {
            controllerView.setResumeButtonClickEnable(enabled);
        }
    }

    public void setLastOrNextButtonEnabled(boolean enabled) {
        if (controllerView != null) {
            controllerView.setLastOrNextButtonClickEnable(enabled);
        }
    }

    /**
     * Resumes the note animation and switches the button to its playing look. It does not start
     * any player.
     */
    public void showPlayingState() {
        if (controllerView != null) {
            controllerView.resumeAnimator();
            controllerView.switchPlayStatus(true);
        }
    }

    public boolean isPhoneFloatShowing() {
        return PhoneFloatInstance.getInstance().isInCall();
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Returns the manager's playing flag, which show, resume and the pause and teardown methods
     * set. It is not read from the players; isAnyPlaying asks them.
     */
    public boolean isPlaying4() {
        return playing;
    }

    /**
     * 电台播放状态改变回调
     *
     * @param state     播放器状态
     * @param playModel 当前播放内容
     */
    @Override
    public void onStateChange(int state, VoicePlayModel playModel) {
        // The callback is only bound while radio is current, but the window may not exist yet,
        // so nothing is updated without a controller view.
        if (controllerView == null) {
            return;
        }
        if (playModel != null) {
            controllerView.setPlayTitle(playModel.getTitle());
            controllerView.changeGlobalPlayerType(currentType, true);
        }

        // Maps raw radio states to three view updates: 4 starts the animator, 8, 32, 64 and 128
        // show paused, and 16 and 256 show playing. Any other value changes only the title.
        switch (state) {
            case 4:
                controllerView.startAnimator();
                break;
            case 8:
            case 32:
            case 64:
            case 128:
                showPausedState();
                break;
            case 16:
            case 256:
                showPlayingState();
                break;
            default:
                break;
        }
    }

    /**
     * Pauses the note animation and switches the button to its paused look. It does not pause any
     * player.
     */
    public void showPausedState() {
        if (controllerView != null) {
            controllerView.pauseAnimator();
            controllerView.switchPlayStatus(false);
        }
    }

    /**
     * Keeps currentType and replaces the click listener with null.
     */
    public void show() {
        showPlayerView(null, null);
    }

    /**
     * 显示通用播放器浮窗
     *
     * @param type     浮窗类型，不为空时切换当前播放类型
     * @param listener 浮窗UI回调
     */
    public void showPlayerView(String type, PlayerControllerView.PlayerControllerViewClickListener listener) {
        // Creates the window when it is not showing and either the page allows it or the app
        // switch is on. If it is already showing, this switches to news or radio when that type is
        // passed. A non-empty type always becomes currentType first.
        if (!TextUtils.isEmpty(type)) {
            currentType = type;
        }
        clickListener = listener;
        bindRadioPlayListener();
        if (!isShowing && (showGlobalPlayer || AppProvider.instance.isSwitchOn())) {
            Log.debug(TAG, "createWindowManager");

            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();

            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // An application panel window that is not focusable and does not take the input
            // method, so keyboard input keeps going to the app underneath.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            //调整悬浮窗口至左上角
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.format = PixelFormat.RGBA_8888;
            // Uses the stored position when both coordinates are set. Otherwise it places the
            // window at the left edge, one 130dp dimension above the bottom of the screen.
            if (savedX != -1 && savedY != -1) {
                layoutParams.x = savedX;
                layoutParams.y = savedY;
            } else {
                //获取屏幕尺寸大小
                DisplayMetrics dm = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(dm);
                int phoneHeight = HexinUtils.getScreenHeight(PublicInterface.getCurrentActivity());
                int h = (int) context.getResources().getDimension(R.dimen.global_130dp);
                layoutParams.x = 0;
                // For example, with a screen height of 2000 and the dimension at 390 pixels, y is
                // 1610. It is stored so later windows open at the same place.
                layoutParams.y = phoneHeight - h;
                setSavedPosition(0, layoutParams.y);
            }

            controllerView = new PlayerControllerView(context);
            controllerView.setParam(layoutParams);
            controllerView.setWindowManager(windowManager);
            controllerView.initXY(layoutParams.x, layoutParams.y);
            controllerView.switchFixDirection(fixLeft);
            controllerView.setClickListener(this);
            controllerView.setLinkLineVisible(View.GONE);

            // Checks the type argument, not currentType, so show() with a null type does not
            // rebind the news or radio UI.
            if (ZIXUN_TYPE_KEY.equals(type)) {
                changeZixunPlayer();
            } else if (RADIO_TYPE_KEY.equals(type)) {
                updateControllerForRadio();
            }

            // If adding the view fails, the method returns before any flag is set, so isShowing
            // stays false and no listeners are registered.
            try {
                windowManager.addView(controllerView, layoutParams);
            } catch (Exception e) {
                return;
            }
            // All session flags start fresh here. needRecover and recoverable together allow the
            // window to come back after a hiding page.
            isShowing = true;
            needRecover = true;
            recoverable = true;
            playing = true;
            wasInterrupted = false;
            setClockPhoneListener(context);

            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Reports a jump event under the id "quanjubotton" each time a window is newly
            // created.
            PublicInterface.sendCbasJump("quanjubotton", -1);
        } else if (isShowing()) {
            if (ZIXUN_TYPE_KEY.equals(type)) {
                changeZixunPlayer();
            } else if (RADIO_TYPE_KEY.equals(type)) {
                ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
                        "GlobalPlayerManager: create view, call pause voice player, then call resume.");
                // Switching to radio on a showing window pauses every source, stops news,
                // reconfigures the view, then starts radio through the same path as the resume
                // button.
                pauseAll();
                stopZixunBroadcast();
                updateControllerForRadio();
                onResumePlayClicked();
            }
        }
    }

    /**
     * Pauses every source, makes news current, binds the news player to the view and starts
     * listening for the market screen flags. It then calls onPlayNextClicked to start the next
     * item. If the news player has no next item, that call closes the window through stopPlayer.
     */
    private void changeZixunPlayer() {
        if (controllerView != null) {
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
                    "GlobalPlayerManager: changeZixunPlayer, call pause all.");
            pauseAll();
            currentType = ZIXUN_TYPE_KEY;
            if (zixunPlayer != null) {
                controllerView.setPlayer(zixunPlayer);
                controllerView.changeGlobalPlayerType(currentType, zixunPlayer.getEnabled());
                controllerView.setPlayerImageRes(zixunPlayer.playIconRes(), zixunPlayer.pauseIconRes());
            }
            // The link line is shown only when an outer click listener was supplied with this
            // showPlayerView call.
            int visibility = clickListener == null ? View.GONE : View.VISIBLE;
            controllerView.setLinkLineVisible(visibility);

            controllerView.updateCircleImageDrawable();
            updateMarqueeState();
            registerSharedPreferences();
            onPlayNextClicked();
        }
    }

    /**
     * Listens on the "sp_self_stock" preferences of the current activity. Without a current
     * activity nothing is registered, and the marquee then updates only on explicit calls.
     */
    private void registerSharedPreferences() {
        Activity activity = ModuleProxy.getCurrentActivity();
        if (activity != null) {
            activity.getSharedPreferences("sp_self_stock", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        }
    }

    private void unregisterSharedPreferences() {
        Activity activity = ModuleProxy.getCurrentActivity();
        if (activity != null) {
            activity.getSharedPreferences("sp_self_stock", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * 更新音符跳动的state：处于分时界面且在前台时，需要停止跳动
     */
    private void updateMarqueeState() {
        // The note animation stops only when both flags are true, meaning the market screen is
        // open and in front. Any other combination turns it on.
        if (controllerView == null) return;
        boolean isInFenshi = SPUtils.getBoolean("sp_self_stock", "self_fenshi_is_in_fenshi", false);
        boolean isInFenshiForeground = SPUtils.getBoolean("sp_self_stock", "self_fenshi_is_in_fenshi_foreground", false);
        if (isInFenshi && isInFenshiForeground) {
            controllerView.setMarqueeEnable(false);
        } else {
            controllerView.setMarqueeEnable(true);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // TextUtils.isEmpty also covers a null key, which some Android versions pass when
        // preferences are cleared.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (key.equals("self_fenshi_is_in_fenshi") || key.equals("self_fenshi_is_in_fenshi_foreground")) {
            updateMarqueeState();
        }
    }

    /**
     * If the news player has a next item, it moves forward, prepares that item and returns without
     * telling the outer listener. Otherwise it shows the paused state and skips radio to the next
     * station. For other types it stops the news broadcast, closes the window if news has no next
     * item, and finally forwards the tap.
     */
    @Override
    public void onPlayNextClicked() {
        if (zixunPlayer != null && zixunPlayer.hasNext()) {
            zixunPlayer.moveNext();
            ZXBroadcastDataModel dataModel = zixunPlayer.currentModel();
            prepareZixunBroadcast(zixunPlayer, dataModel);
            return;
        }
        showPausedState();
        if (RADIO_TYPE_KEY.equals(currentType)) {
            PlayerProvider.INSTANCE.playNextRadio();
            return;
        }
        // From here a non-radio type may have no news player, so zixunPlayer is checked first.
        if (zixunPlayer != null && zixunPlayer.getBroadcastListener() != null) {
            zixunPlayer.getBroadcastListener().stopBroadcast();
        }
        if (zixunPlayer != null && !zixunPlayer.hasNext()) {
            stopPlayer();
        } else {
            if (zixunPlayer != null && zixunPlayer.getBroadcastListener() != null) {
                zixunPlayer.getBroadcastListener().finishBroadcast();
                zixunPlayer.getBroadcastListener().resetBeforeResume();
            }
        }
        // stopPlayer does not clear clickListener, so the outer listener is told even after the
        // window was closed above.
        if (clickListener != null) {
            clickListener.onPlayNextClicked();
        }
    }

    @Override
    public void onPlayPreClicked() {
        // The paused look is set first. For news, onPrepared in prepareZixunBroadcast switches it
        // back to playing once the previous item is ready.
        showPausedState();
        if (RADIO_TYPE_KEY.equals(currentType)) {
            PlayerProvider.INSTANCE.playPreRadio();
            return;
        }
        if (zixunPlayer != null && zixunPlayer.hasPrevious()) {
            zixunPlayer.movePrevious();
            ZXBroadcastDataModel dataModel = zixunPlayer.currentModel();
            prepareZixunBroadcast(zixunPlayer, dataModel);
        }
        if (clickListener != null) {
            clickListener.onPlayPreClicked();
        }
    }

    @Override
    public void onPlayTitleClicked() {
        openPlayingDetail();
        if (clickListener != null) {
            clickListener.onPlayTitleClicked();
        }
    }

    /**
     * Radio plays and returns without telling the outer listener. News needs a network, and shows
     * a three-second toast when there is none. Other types resume their registered player. Unlike
     * resumePlay, this does not set the playing flag.
     */
    @Override
    public void onResumePlayClicked() {
        if (RADIO_TYPE_KEY.equals(currentType)) {
            showPlayingState();
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
                    "GlobalPlayerManager: resume click, call play voice player.");
            PlayerProvider.INSTANCE.playRadioPlayer();
            return;
        }
        if (ZIXUN_TYPE_KEY.equals(currentType) && !HXNetworkManager.isNetworkAvailable()) {
            ToastManager.showCenteredToast(context, context.getResources().getString(R.string.net_time_out), 3000, null, true);
            return;
        }
        resumePlayerByType(currentType);
        if (controllerView != null) {
            controllerView.resumeAnimator();
        }
        if (clickListener != null) {
            clickListener.onResumePlayClicked();
        }
    }

    /**
     * For radio this pauses the radio and then also runs pausePlayerByType, which does nothing
     * unless a radio bean exists. The outer listener is told for every type.
     */
    @Override
    public void onPausePlayClicked() {
        if (RADIO_TYPE_KEY.equals(currentType)) {
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
                    "GlobalPlayerManager: pause click, call pause voice player.");
            showPausedState();
            PlayerProvider.INSTANCE.pauseRadioPlayer();
        }
        pausePlayerByType(currentType);
        if (controllerView != null) {
            controllerView.pauseAnimator();
        }
        if (clickListener != null) {
            clickListener.onPausePlayClicked();
        }
    }

    /**
     * Closing saves replay progress and marks the adapters before tearing down. Teardown keeps
     * currentType, so the radio check after it still sees the closed type.
     */
    @Override
    public void onDestoryPlayClicked() {
        if (controllerView != null) {
            controllerView.pauseAnimator();
        }
        removeWindowManagerDeep(true, true);
        if (RADIO_TYPE_KEY.equals(currentType)) {
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
                    "GlobalPlayerManager: close click, call pause voice player.");
            PlayerProvider.INSTANCE.pauseRadioPlayer();
        }
        if (clickListener != null) {
            clickListener.onDestoryPlayClicked();
        }
    }

    /**
     * Button states come from the zixunPlayer field and not the argument, so both must be the same
     * player. Preparation is asynchronous. A success starts the broadcast only if that item is
     * still current; a failure pauses and shows the paused look.
     */
    private void prepareZixunBroadcast(BaseZixunPlayer zixunModel, ZXBroadcastDataModel broadcastDataModel) {
        if (controllerView != null) {
            controllerView.setLastButtonClickEnable(zixunPlayer.hasPrevious());
            controllerView.setNextButtonClickEnable(zixunPlayer.hasNext());
            if (broadcastDataModel != null) {
                controllerView.setPlayTitle(broadcastDataModel.getTitle());
            }
        }

        final ZXBroadcastListener zxBroadcastListener = zixunModel.getBroadcastListener();
        if (broadcastDataModel == null || zxBroadcastListener == null) return;
        ZXPrepareNotifyListener prepareNotifyListener = new ZXPrepareNotifyListener() {
            @Override
            public void onPrepared(@NotNull ZXBroadcastDataModel requestDataModel) {
                ZXBroadcastDataModel currentDataModel;
                // A prepare result for an item other than the current one is dropped. Rapid next
                // and previous taps would otherwise start a stale broadcast. Items are told apart
                // by seq, the news id every list adapter fills (none sets id).
                if (zixunPlayer == null || controllerView == null
                        || ((currentDataModel = zixunPlayer.currentModel()) == null)
                        || TextUtils.isEmpty(currentDataModel.getSeq())
                        || !currentDataModel.getSeq().equals(requestDataModel.getSeq())) {
                    return;
                }
                controllerView.setPlayTitle(requestDataModel.getTitle());
                showPlayingState();
                if (zxBroadcastListener != null) {
                    zxBroadcastListener.startBroadcast(requestDataModel);
                }
            }

            @Override
            public void onPrepareFailed() {
                if (zxBroadcastListener != null) {
                    zxBroadcastListener.pauseBroadcast();
                }
                showPausedState();
            }
        };
        zxBroadcastListener.prepare(broadcastDataModel, prepareNotifyListener);
    }

    /**
     * Handled on the main thread through EventBus's onEventMainThread convention, and only while
     * registered, which is from window creation until teardown. Hiding by page does not
     * unregister, so the not-showing branch handles events for a parked window.
     */
    public void onEventMainThread(EventResult eventResult) {
        Log.debug(TAG, "onEventMainThread EventResult");
        Log.debug(TAG, "onEventMainThread EventResult eventType:" + eventResult.resultType);
        Log.debug(TAG, "onEventMainThread EventResult eventCode:" + eventResult.resultCode);
        // Result type 37 with code 109 pauses everything and marks the pause as call-caused
        // whether or not the window shows, so a later call end can resume it.
        if (eventResult.resultType == 37) {
            Log.debug(TAG, "onEventMainThread EventResult resultType == TYPE_START_CALL_PHONE");
            if (eventResult.resultCode == 109) {
                Log.debug(TAG, "onEventMainThread EventResult resultCode == ACTION_START_CALL_PHONE");
                pauseAllPlayers();
                pausedBySuperCall = true;
            }
        }
        if (isShowing) {
            Log.debug(TAG, "onEventMainthread is showing");
            int resultType = eventResult.resultType;
            // Types 45 and 44 only affect the live roadshow stream: it is paused, the view
            // flashes, and wasInterrupted records it.
            if (resultType == 45 || resultType == 44) {
                Log.debug(TAG, "spuercall掉线或者被强登");
                IPlayer livingPlayer = playerConfigs.containsKey(LUYAN_LIVING_KEY)
                        ? playerConfigs.get(LUYAN_LIVING_KEY).getPlayer() : null;
                if (livingPlayer != null && currentType.equals(LUYAN_LIVING_KEY)) {
                    pauseAnimator();
                    pauseAllPlayers();
                    if (controllerView != null) {
                        controllerView.showFlashing();
                    }
                    wasInterrupted = true;
                }
            }
        }
        if (isShowing) {
            Log.debug(TAG, "onEventMainthread is showing");
            int resultCode = eventResult.resultCode;
            // Codes 103 and 101 pause, and 104, 102 and 100 resume, but only when no list is
            // playing.
            if (resultCode == 103 || resultCode == 101) {
                if (!isListPlaying) {
                    Log.debug(TAG, "开始录音或者开始播放语音消息");
                    pauseAnimator();
                    pauseAllPlayers();
                }
            } else if (resultCode == 104 || resultCode == 102 || resultCode == 100) {
                if (!isListPlaying) {
                    Log.debug(TAG, "结束录音或者停止播放语音消息或者播放语音失败");
                    pauseAnimator();
                    resumePlay();
                }
            } else if (resultCode == 105) {
                Log.debug(TAG, "路演直播嘉宾关闭");
                removeWindowManager(OTHER_TYPE_KEY);
            } else if (resultCode == 106) {
                // The flag is recorded even for news, so a later 107 still clears it. Only
                // non-news types are paused and resumed around list playback.
                Log.debug(TAG, "列表开始播放");
                if (!ZIXUN_TYPE_KEY.equals(currentType) && !isListPlaying) {
                    Log.debug(TAG, "列表之前不在播放状态");
                    pauseAnimator();
                    pauseAllPlayers();
                }
                isListPlaying = true;
            } else if (resultCode == 107) {
                Log.debug(TAG, "列表停止播放");
                if (!ZIXUN_TYPE_KEY.equals(currentType) && isListPlaying) {
                    Log.debug(TAG, "列表之前在播放状态");
                    pauseAnimator();
                    resumePlay();
                }
                isListPlaying = false;
            } else if (resultCode == 110 || resultCode == 140) {
                Log.debug(TAG, "暂停全局播放");
                pauseAllPlayers();
            } else if (resultCode == 111 || resultCode == 141) {
                Log.debug(TAG, "恢复全局播放");
                resumePlay();
            }
        } else {
            Log.debug(TAG, "onEventMainthread is not showing");
            int resultCode = eventResult.resultCode;
            if (resultCode == 112 || resultCode == 114) {
                Log.debug(TAG, "全站搜索语音输入开始");
                pauseAnimator();
                pauseAllPlayers();
            } else if (resultCode == 113 || resultCode == 115) {
                Log.debug(TAG, "全站搜索语音输入结束");
                resumeAnimator();
                resumePlay();
            } else if (resultCode == 140) {
                Log.debug(TAG, "暂停全局播放");
                pauseAllPlayers();
            } else if (resultCode == 141) {
                Log.debug(TAG, "恢复全局播放");
                resumePlay();
            }
        }
    }

    /**
     * A null controller counts as portrait.
     */
    public void onPageChanged(int newPageId, UIController currentController) {
        onPageChanged(newPageId, currentController != null && currentController.isLandscape());
    }

    /**
     * Checks run in order: hide, then remove, then hide-and-pause, then show. The remove map's
     * value is the type handed to closePlayer. Coming back to a normal page restores the window
     * but does not restart players that a hide-and-pause page paused; for news it only resets the
     * broadcast listener.
     */
    public void onPageChanged(int newPageId, boolean isLandscape) {
        if (HideGlobalPlayConfig.getInstance().shouldHidePage(newPageId, isLandscape)) {
            showGlobalPlayer = false;
            onSavePlayerView();
        } else if (HideGlobalPlayConfig.getInstance().getRemoveMap().containsKey(String.valueOf(newPageId))) {
            showGlobalPlayer = true;
            closePlayer((String) HideGlobalPlayConfig.getInstance().getRemoveMap().get(String.valueOf(newPageId)));
        } else if (HideGlobalPlayConfig.getInstance().getHideAndPauseMap().containsKey(String.valueOf(newPageId))) {
            showGlobalPlayer = false;
            pausedByPage = true;
            pauseAllPlayers();
            onSavePlayerView();
        } else {
            showGlobalPlayer = true;
            onRecoverPlayerView(context);
            if (pausedByPage && isZixunRecoverable()) {
                if (zixunPlayer != null && zixunPlayer.getBroadcastListener() != null) {
                    zixunPlayer.getBroadcastListener().resetBeforeResume();
                    zixunPlayer.getBroadcastListener().resetSynthesisListener();
                }
            }
            pausedByPage = false;
        }
    }

    /**
     * Restores the parked view only if it was parked, is not showing and the session was never
     * torn down; teardown clears needRecover and recoverable.
     */
    public void onRecoverPlayerView(Context context) {
        if (savedControllerView != null && savedLayoutParams != null && !isShowing && needRecover && recoverable) {
            Log.debug(TAG, "onRecoverPlayerView");
            controllerView = savedControllerView;
            layoutParams = savedLayoutParams;
            createWindowManager(context, layoutParams, controllerView);
        }
    }

    /**
     * Keeps references to the view and params before hiding, so a later recover adds the same view
     * back at the same position.
     */
    public void onSavePlayerView() {
        if (controllerView != null && layoutParams != null && isShowing) {
            Log.debug(TAG, "onSavePlayerView");
            savedControllerView = controllerView;
            savedLayoutParams = layoutParams;
            hideWindowManager();
        }
    }

    /**
     * A showing window goes through removeWindowManager. A hidden one only needs its state reset,
     * because hiding already removed the view.
     */
    public void closePlayer(String type) {
        if (isShowing) {
            removeWindowManager(type);
        } else {
            closePlayerByType(type);
        }
    }

    /**
     * When news is current and the window shows, this closes the window through stopPlayer.
     */
    public void resumeZixunIfShowing() {
        if (ZIXUN_TYPE_KEY.equals(currentType) && isShowing) {
            stopPlayer();
        }
    }

    /**
     * Plain teardown: no replay position is saved and the adapters' state is left as it is.
     */
    public void stopPlayer() {
        removeWindowManagerDeep(false, false);
    }

    @Deprecated
    private void pauseAll() {
        Log.debug(TAG, "pauseAll");
        pauseMediaPlayer();
        pauseVideoManager();
        pauseAudioAdapter();
        // 电台
        PlayerProvider.INSTANCE.pauseRadioPlayer();
        if (controllerView != null) {
            Log.debug(TAG, "controllerView.pauseAnimator()");
            controllerView.pauseAnimator();
        }
        playing = false;
    }

    /**
     * Pauses every registered player, the voice player and the news broadcast. It leaves the
     * playing flag as it is, so a paused session can still be resumed as playing.
     */
    private void pauseAllPlayers() {
        Log.debug(TAG, "pauseAllPlayers");
        for (Map.Entry<String, PlayerConfigBean> entry : playerConfigs.entrySet()) {
            Log.debug(TAG, "pauseAllPlayers pause key:" + entry.getKey());
            if (entry.getValue().getPlayer() != null) {
                entry.getValue().getPlayer().pause();
            }
        }
        pauseVoicePlayer();
        pauseZixunPlay();
        pauseAnimator();
    }

    /**
     * Does nothing while the window is hidden, so pausing a parked view has no effect.
     */
    public void pauseAnimator() {
        Log.debug(TAG, "pauseAnimator");
        if (controllerView != null && isShowing) {
            Log.debug(TAG, "pauseAnimator real");
            controllerView.pauseAnimator();
        }
    }

    public void resumeAnimator() {
        Log.debug(TAG, "resumeAnimator");
        if (controllerView != null && isShowing) {
            Log.debug(TAG, "resumeAnimator real");
            controllerView.resumeAnimator();
        }
    }

    /**
     * Moves a replay started on a page into the window. It clears the video and live players'
     * listeners so their callbacks stop reaching the window, copies the related list, then sets
     * the index, type, duration, title and progress. It needs the adapter from
     * initAudioPlayerAdapter and an existing view.
     */
    public void continueAudioPlay(long progress, long duration, String imageUrl, List<Object> relatedAudioList,
                                  int curIndex, String type) {
        if (audioPlayerAdapter != null && controllerView != null) {
            VideoManager videoManager = PlayerInstanceManager.getInstance().getVideoManager();
            if (videoManager != null) {
                videoManager.clearListeners();
            }

            IPlayer mediaPlayer = (BasePlayerImp) PlayerInstanceManager.getInstance().getPlayer(LUYAN_LIVING_KEY);
            if (mediaPlayer != null) {
                mediaPlayer.clearListeners();
            }

            if (relatedAudioList != null) {
                Log.debug(TAG, "relatedList's size:" + relatedAudioList.size());
                Log.debug(TAG, "curIndex:" + curIndex);
                // Copied, so later changes to the caller's list do not move auto-play.
                this.relatedAudioList = new ArrayList<>();
                this.relatedAudioList.addAll(relatedAudioList);
            }
            Log.debug(TAG, "continueAudioPlay progress:" + progress);
            Log.debug(TAG, "continueAudioPlay duration:" + duration);
            Log.debug(TAG, "continueAudioPlay imageUrl:" + imageUrl);
            playIndex = curIndex;
            currentType = type;
            audioDuration = duration;
            Map replayMap = getInstance(context).getReplayMap();
            if (replayMap != null) {
                // The title is read from the replay jump map under the key "a" and is skipped when
                // empty.
                String title = (String) replayMap.get("a");
                if (!TextUtils.isEmpty(title)) {
                    controllerView.setPlayTitle(title);
                }
            }
            controllerView.setMaxProgress(duration);
            controllerView.updateProgress(progress);
            controllerView.setImageUrl(imageUrl);
            controllerView.startAnimator();
        }
    }

    /**
     * Moves a video session into the window and needs the manager from setVideoPlayerAdapter. For
     * replay, progress and the related list are carried over and playIndex is set to the current
     * video's position. For living, the bar is a fixed 0 of 100. The title comes from the stored
     * video data for the chosen state.
     */
    public void continueVideoPlay(long progress, long duration, String imageUrl, List<RealTimeLiveData> relatedVideoList,
                                  String curVideoId, String type) {
        if (videoManager != null && controllerView != null) {
            AbstractPlayerAdapter audioPlayerAdapter = (AbstractPlayerAdapter) PlayerInstanceManager.getInstance().getPlayer(LUYAN_REPLAY_KEY);
            if (audioPlayerAdapter != null) {
                audioPlayerAdapter.clearListeners();
            }
            IPlayer mediaPlayer = (BasePlayerImp) PlayerInstanceManager.getInstance().getPlayer(LUYAN_LIVING_KEY);
            if (mediaPlayer != null) {
                mediaPlayer.clearListeners();
            }
            if (type.equals(VIDEO_REPLAY_KEY)) {
                Log.debug(TAG, "continueAudioPlay type == video_replay");
                controllerView.setMaxProgress(duration);
                controllerView.updateProgress(progress);
                playIndex = 0;
                if (relatedVideoList != null && relatedVideoList.size() > 0) {
                    Log.debug(TAG, "continueAudioPlay relatedVideoList size:" + relatedVideoList.size());
                    this.relatedVideoList = new ArrayList<>();
                    this.relatedVideoList.addAll(relatedVideoList);
                    if (!TextUtils.isEmpty(curVideoId)) {
                        // Finds the current video by liveContentId, defaulting to 0. For example,
                        // with list [A, B, C] and curVideoId equal to B's id, playIndex becomes 1,
                        // so completion then plays index 2. The instanceof check also skips null
                        // entries.
                        for (int i = 0; i < this.relatedVideoList.size(); i++) {
                            if (this.relatedVideoList.get(i) instanceof RealTimeLiveData) {
                                String id = this.relatedVideoList.get(i).getLiveContentId();
                                if (curVideoId.equals(id)) {
                                    playIndex = i;
                                    Log.debug(TAG, "continueAudioPlay relatedVideoList curIndex:" + playIndex);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                Log.debug(TAG, "continueAudioPlay type == video_living");
                controllerView.setMaxProgress(100.0f);
                controllerView.updateProgress(0.0f);
                playIndex = 0;
            }
            Log.debug(TAG, "continueAudioPlay progress:" + progress);
            Log.debug(TAG, "continueAudioPlay duration:" + duration);
            Log.debug(TAG, "continueAudioPlay imageUrl:" + imageUrl);
            currentType = type;
            // Maps the type onto the state code that getVideoData expects: 1 for living, -1 for
            // replay.
            int state = VIDEO_LIVING_KEY.equals(type) ? 1 : -1;
            RealTimeLiveData liveData = getInstance(context).getVideoData(state);
            if (liveData != null && liveData.getName() != null) {
                controllerView.setPlayTitle(liveData.getName());
            }
            videoDuration = duration;
            controllerView.setImageUrl(imageUrl);
            controllerView.startAnimator();
        }
    }

    /**
     * Moves a live stream into the window and needs the player from setMediaPlayerAdapter. Live
     * audio has no position, so the bar is a fixed 0 of 100 and playIndex is reset.
     */
    public void startAudioPlayback(String imgUrl, String type) {
        if (mediaPlayer != null && controllerView != null) {
            AbstractPlayerAdapter audioPlayerAdapter = (AbstractPlayerAdapter) PlayerInstanceManager.getInstance().getPlayer(LUYAN_REPLAY_KEY);
            if (audioPlayerAdapter != null) {
                audioPlayerAdapter.clearListeners();
            }
            VideoManager videoManager = PlayerInstanceManager.getInstance().getVideoManager();
            if (videoManager != null) {
                videoManager.clearListeners();
            }
            playIndex = 0;
            currentType = type;
            Map livingMap = getInstance(context).getLivingMap();
            if (livingMap != null && livingMap.get("title") != null) {
                controllerView.setPlayTitle((String) livingMap.get("title"));
            }
            controllerView.setMaxProgress(100.0f);
            controllerView.updateProgress(0.0f);
            controllerView.setImageUrl(imgUrl);
            controllerView.startAnimator();
        }
    }

    /**
     * Marks the session as playing even when no player actually restarts, for example when the
     * current type has no bean.
     */
    public void resumePlay() {
        Log.debug(TAG, "resumePlay");
        resumePlayerByType(currentType);
        playing = true;
        if (controllerView != null) {
            Log.debug(TAG, "controllerView.resumeAnimator()");
            controllerView.resumeAnimator();
        }
    }

    /**
     * The argument names the source to keep. The other sources are paused and destroyed, and the
     * voice player is paused. Radio keeps everything. Any other value, including news and
     * OTHER_TYPE_KEY, pauses and destroys all players and stops news.
     */
    public void pausePlay(String curState) {
        Log.debug(TAG, "pausePlay\t" + curState);
        switch (curState) {
            case RADIO_TYPE_KEY:
                break;
            case LUYAN_LIVING_KEY:
                // For the live roadshow, a module query decides whether the replay adapter is
                // destroyed or only paused. The cast expects that query to return a Boolean.
                if (!(Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4229, Integer.valueOf(10225)))) {
                    pauseDestroyPlayerByType(LUYAN_REPLAY_KEY);
                } else {
                    pausePlayerByType(LUYAN_REPLAY_KEY);
                }
                pauseDestroyPlayerByType(VIDEO_LIVING_KEY);
                pauseDestroyPlayerByType(VIDEO_REPLAY_KEY);
                pauseVoicePlayer();

                break;
            case LUYAN_REPLAY_KEY:
                pauseDestroyPlayerByType(LUYAN_LIVING_KEY);
                pauseDestroyPlayerByType(VIDEO_LIVING_KEY);
                pauseDestroyPlayerByType(VIDEO_REPLAY_KEY);
                pauseVoicePlayer();
                break;
            case VIDEO_LIVING_KEY:
            case VIDEO_REPLAY_KEY:
                pauseDestroyPlayerByType(LUYAN_LIVING_KEY);
                pauseDestroyPlayerByType(LUYAN_REPLAY_KEY);
                pauseVoicePlayer();
                break;
            default:
                pauseAllPlayers();
                destroyAllPlayers();
                break;
        }
        playing = false;
        if (controllerView != null) {
            Log.debug(TAG, "controllerView.pauseAnimator()");
            controllerView.pauseAnimator();
        }
    }

    /**
     * Requests the detail for the item at playIndex; the result comes back through this manager's
     * network listener methods. For example, with 3 items, finishing the last one raises playIndex
     * to 3, which fails the size check and closes the window.
     */
    private void playNextAudio() {
        if (relatedAudioList != null && relatedAudioList.size() > 0 && relatedAudioList.size() > playIndex) {
            Log.debug(TAG, "audioPlayAdapter notifyNextAudioPlay index:" + playIndex);
            Map itemMap = (Map) relatedAudioList.get(playIndex);
            // The image URL is taken before the request, so the window can show it while the item
            // loads.
            currentImageUrl = itemMap.get("img").toString();

            GlobalPlayerNetWorkManager.getInstance().fetchReplayInfo(itemMap, this);

            if (controllerView != null) {
                controllerView.startLoading();
            }
        } else {
            // 录播 relatedAudioList == null 关闭globalplay
            stopPlayer();
        }
    }

    /**
     * Same bounds rule as playNextAudio. A null entry at playIndex sends no request and does not
     * close the window.
     */
    private void playNextVideo() {
        if (relatedVideoList != null && relatedVideoList.size() > 0 && relatedVideoList.size() > playIndex) {
            Log.debug(TAG, "audioPlayAdapter notifyNextVideoPlay curIndex:" + playIndex);
            RealTimeLiveData liveData = relatedVideoList.get(playIndex);
            if (liveData != null) {
                GlobalPlayerNetWorkManager.getInstance().requestVideoRecordUrl(liveData, this);
                if (controllerView != null) {
                    controllerView.startLoading();
                }
            }
        } else {
            // 录播 relatedVideoList == null 关闭globalplay
            stopPlayer();
        }
    }

    private void pauseVoicePlayer() {
        Log.debug(TAG, "VoicePlayerManager.instance().getVoicePlayerService().pausePlayer()");
        if (VoicePlayerManager.instance().getVoicePlayerService() != null) {
            VoicePlayerManager.instance().getVoicePlayerService().pausePlayer();
        }
    }

    /**
     * Used only by pauseAll, which works on the directly held players rather than the map.
     */
    private void pauseAudioAdapter() {
        if (audioPlayerAdapter != null) {
            Log.debug(TAG, "audioPlayerAdapter.pause()");
            audioPlayerAdapter.pause();
        }
    }

    private void pauseMediaPlayer() {
        if (mediaPlayer != null) {
            Log.debug(TAG, "mediaPlayerImp.pause()");
            mediaPlayer.pause();
        }
    }

    private void pauseVideoManager() {
        if (videoManager != null && videoManager.getPlayer() != null) {
            Log.debug(TAG, "videoPlayerManager.getPlayerPlugins().pause();");
            videoManager.getPlayer().pause();
        }
    }

    /**
     * The bean keeps the destroyed player, so later lookups still find it until teardown nulls or
     * replaces the map.
     */
    private void pauseDestroyPlayerByType(String type) {
        Log.debug(TAG, "pauseDestroyPlayerByType");
        if (playerConfigs.containsKey(type) && playerConfigs.get(type).getPlayer() != null) {
            Log.debug(TAG, "pauseDestroyPlayerByType continue type:" + type);
            playerConfigs.get(type).getPlayer().pause();
            playerConfigs.get(type).getPlayer().destroy();
        }
    }

    /**
     * News has no bean, so its broadcast is paused separately.
     */
    private void pausePlayerByType(String type) {
        Log.debug(TAG, "pausePlayerByType");
        if (playerConfigs.containsKey(type) && playerConfigs.get(type).getPlayer() != null) {
            Log.debug(TAG, "pausePlayerByType continue type:" + type);
            playerConfigs.get(type).getPlayer().pause();
        }

        if (ZIXUN_TYPE_KEY.equals(type)) {
            pauseZixunPlay();
        }
    }

    /**
     * Plays the bean's player only if it reports not playing, so a repeated resume does not
     * restart it. The radio check uses currentType, not the argument.
     */
    private void resumePlayerByType(String type) {
        Log.debug(TAG, "resumePlayerByType");
        if (playerConfigs.containsKey(type)) {
            Log.debug(TAG, "resumePlayerByType continue type:" + type);
            if (playerConfigs.get(type).getPlayer() != null && !playerConfigs.get(type).getPlayer().isPlaying()) {
                Log.debug(TAG, "resumePlayerByType real continue ");
                playerConfigs.get(type).getPlayer().play();
            }
        }

        if (ZIXUN_TYPE_KEY.equals(type)) {
            resumeZixunPlay();
        } else if (RADIO_TYPE_KEY.equals(currentType)) {
            ElkLogUploadManager.logDebug("AM_VOICE_RADIO",
                    "GlobalPlayerManager: resumePlayerByType, call play radio player.");
            PlayerProvider.INSTANCE.playRadioPlayer();
        }
    }

    /**
     * Shows the playing look even if there is no news player to resume.
     */
    public void resumeZixunPlay() {
        showPlayingState();
        if (zixunPlayer != null && zixunPlayer.getBroadcastListener() != null) {
            zixunPlayer.getBroadcastListener().resumeBroadcast();
        }
    }

    public void pauseZixunPlay() {
        Log.debug(TAG, "pauseZixunPlay");
        showPausedState();
        if (zixunPlayer != null && zixunPlayer.getBroadcastListener() != null) {
            zixunPlayer.getBroadcastListener().pauseBroadcast();
        }
    }

    /**
     * Runs for a window that page hiding already removed, so it resets the same state as the
     * remove methods but does not touch the view. Listener, EventBus and news cleanup happen even
     * when no window or view exists.
     */
    private void closePlayerByType(String type) {
        if (windowManager != null && controllerView != null) {
            pausePlay(type);

            stopZixunBroadcast();
            playIndex = 0;
            relatedAudioList = null;
            relatedVideoList = null;
            setNullAllPlayers();

            isShowing = false;
            needRecover = false;
            recoverable = false;
            playing = false;
            playerConfigs = new ArrayMap<>();
        }
        clearClockPhoneListener();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        releaseZixunPlayer();
    }

    /**
     * Full teardown of a showing window. Progress is saved before the players are destroyed,
     * because destroying them discards their positions. The other cleanup below the if block runs
     * even when nothing is showing.
     */
    public void removeWindowManagerDeep(boolean needSaveTime, boolean hasFreezed) {
        if (windowManager != null && controllerView != null && isShowing) {
            Log.debug(TAG, "removeWindowManagerDeep type");
            if (needSaveTime) {
                savePlayerProgress();
            }
            destroyAllPlayers();
            if (hasFreezed) {
                setAllAdaptersState();
            }

            controllerView.removeAllHandlerMessage();
            controllerView.pauseAnimator();
            controllerView.stopFlashing();

            playIndex = 0;
            relatedAudioList = null;
            relatedVideoList = null;
            // Listeners are cleared while the beans still hold the players; once setNullAllPlayers
            // runs, those players can no longer be reached from here.
            clearAllListener();
            setNullAllPlayers();

            windowManager.removeViewImmediate(controllerView);
            isShowing = false;
            needRecover = false;
            recoverable = false;
            playing = false;
            playerConfigs = new ArrayMap<>();
        }
        clearClockPhoneListener();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        releaseZixunPlayer();
    }

    /**
     * Unlike removeWindowManagerDeep, this keeps the key's own player through pausePlay, saves no
     * progress and does not clear player listeners before nulling the beans.
     */
    public void removeWindowManager(String key) {
        if (windowManager != null && controllerView != null && isShowing) {
            Log.debug(TAG, "removeWindowManager type" + key);

            pausePlay(key);
            stopZixunBroadcast();
            controllerView.pauseAnimator();
            controllerView.stopFlashing();
            controllerView.removeAllHandlerMessage();

            playIndex = 0;
            relatedAudioList = null;
            relatedVideoList = null;

            setNullAllPlayers();
            windowManager.removeViewImmediate(controllerView);
            isShowing = false;
            needRecover = false;
            recoverable = false;
            playing = false;
            playerConfigs = new ArrayMap<>();
        }
        clearClockPhoneListener();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        releaseZixunPlayer();
    }

    //停止资讯播放
    public void stopZixunBroadcast() {
        if (zixunPlayer != null && zixunPlayer.getBroadcastListener() != null) {
            zixunPlayer.getBroadcastListener().stopBroadcast();
        }
    }

    /**
     * Must be set before showPlayerView is called with the news type, because changeZixunPlayer
     * binds whatever is set at that moment.
     */
    public void setZixunPlayer(BaseZixunPlayer zixunPlayer) {
        this.zixunPlayer = zixunPlayer;
    }

    public BaseZixunPlayer getZixunPlayer() {
        return zixunPlayer;
    }

    /**
     * 清除所有Player的所有Listener
     */
    private void clearAllListener() {
        Log.debug(TAG, "clearAllListener");
        for (Map.Entry<String, PlayerConfigBean> entry : playerConfigs.entrySet()) {
            Log.debug(TAG, "clearAllListener clear key:" + entry.getKey());
            if (entry.getValue().getPlayer() != null) {
                entry.getValue().getPlayer().clearListeners();
            }
        }
    }

    /**
     * Sets state 4 on every BasePlayerAdapter in the map; other player kinds are skipped.
     */
    private void setAllAdaptersState() {
        for (Map.Entry<String, PlayerConfigBean> entry : playerConfigs.entrySet()) {
            IPlayer player = entry.getValue().getPlayer();
            if (player instanceof BasePlayerAdapter) {
                ((BasePlayerAdapter) player).setCurrentPlayState(4);
            }
        }
    }

    /**
     * Checks only the three directly held players and the radio. Map entries added under other
     * keys and the news broadcast are not consulted.
     */
    public boolean isAnyPlaying() {
        Log.debug(TAG, "is playing ?");

        if (audioPlayerAdapter != null && audioPlayerAdapter.isPlaying()) {
            Log.debug(TAG, "audioPlayerAdapter is playing");
            return true;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            Log.debug(TAG, "mediaPlayerImp is playing");
            return true;
        }
        // videoManager.getPlayer() is checked for null here, as in pauseVideoManager.
        if (videoManager != null && videoManager.getPlayer() != null && videoManager.getPlayer().isPlaying()) {
            Log.debug(TAG, "videoPlayerManager is playing");
            return true;
        }

        if (PlayerProvider.INSTANCE.isRadioPlaying()) {
            Log.debug(TAG, "radioPlayerManager is playing");
            return true;
        }

        Log.debug(TAG, "nothing is playing");
        return false;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * A value of -1 in either coordinate makes the next new window compute the default position
     * again.
     */
    public void setSavedPosition(int x, int y) {
        savedX = x;
        savedY = y;
    }

    /**
     * Takes the shared replay adapter, registers it under the replay key and attaches its
     * callbacks. The bean is stored even when the adapter is null, so the key can exist with no
     * player.
     */
    public void initAudioPlayerAdapter() {
        audioPlayerAdapter = (AbstractPlayerAdapter) PlayerInstanceManager.getInstance().getPlayer(LUYAN_REPLAY_KEY);
        PlayerConfigBean replayBean = new PlayerConfigBean(audioPlayerAdapter);
        playerConfigs.put(LUYAN_REPLAY_KEY, replayBean);

        if (audioPlayerAdapter != null) {

            audioPlayerAdapter.setOnPreparedListener(new IPlayer.OnPreparedListener() {

                @Override
                public void onPrepared() {
                    Map jumpMap = null;
                    if (playerConfigs.containsKey(LUYAN_REPLAY_KEY)) {
                        jumpMap = (Map) playerConfigs.get(LUYAN_REPLAY_KEY).getJumpMap();
                    }
                    String roadShowNum = "";
                    // An event is recorded only when the jump map has a non-empty roadShowNum.
                    if (jumpMap != null && jumpMap.containsKey("roadShowNum")) {
                        roadShowNum = jumpMap.get("roadShowNum").toString();
                    }
                    if (!TextUtils.isEmpty(roadShowNum)) {
                        RoadshowEventManager.getInstance().addEvent(1, roadShowNum, "rTimes");
                    }
                }
            });
            audioPlayerAdapter.setProgressUpdateListener(new AbstractPlayerAdapter.OnProgressUpdateListener() {
                @Override
                public void onProgressUpdate(long position, long duration) {
                    Log.debug(TIME_CHANGE_TAG, "audioPlayAdapter onProgressUpdate");
                    Log.debug(TIME_CHANGE_TAG, "audioPlayAdapter onProgressUpdate position :" + position);
                    // The maximum is updated only when the reported duration changes and is not 0.
                    // For example, a stored 0 and a reported 120000 set the maximum to 120000,
                    // while a later 0 is ignored.
                    if (audioDuration != duration && duration != 0) {
                        Log.debug(TIME_CHANGE_TAG, "audioPlayAdapter onProgressUpdate duration update:" + duration);
                        audioDuration = duration;
                        if (controllerView != null) {
                            controllerView.setMaxProgress(duration);
                        }
                    }
                    if (controllerView != null) {
                        controllerView.updateProgress(position);
                    }

                }
            });

            audioPlayerAdapter.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(int errorCode) {
                    Log.debug(TAG, "audioPlayAdapter onError");
                    if (controllerView != null) {
                        controllerView.showFlashing();
                    }
                }
            });

            audioPlayerAdapter.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onComplete() {
                    Log.debug(TAG, "audioPlayAdapter onComplete");
                    if (controllerView != null) {
                        controllerView.pauseAnimator();
                    }

                    // Auto-play of the next item happens only on Wi-Fi. On any other network,
                    // completion closes the window.
                    if (NetStatusUtil.isWifi(context)) {
                        Log.debug(TAG, "audioPlayAdapter is Wifi");
                        playIndex++;
                        Log.debug(TAG, "audioPlayAdapter is Wifi curIndex:" + playIndex);
                        playNextAudio();
                    } else {
                        stopPlayer();
                    }
                }
            });

            audioPlayerAdapter.setStateChangeListener(new AbstractPlayerAdapter.OnStateChangeListener() {
                @Override
                public void onStateChanged(int state) {
                    onPlayerStateChanged(state);
                }
            });
        }
    }

    /**
     * 累计录播播放时长，停止时上报平均时长
     */
    private void onPlayerStateChanged(int state) {
        // State 0 and state 2 both move the adapter's play time into id and reset the adapter's
        // counter, so no span is counted twice. Only state 0 reports id / 1000 seconds. For
        // example, 45000 ms then 30000 ms reports 75. id is not reset after reporting, so each
        // report carries the whole sum so far.
        if (audioPlayerAdapter == null) {
            return;
        }

        if (state == 0) {
            long beforeTime = audioPlayerAdapter.getPlayTime();
            audioPlayerAdapter.setPlayTime(0L);
            id = id + beforeTime;
            if (id > 0) {
                String roadShowNum = null;
                Map jumpMap = null;
                if (playerConfigs.containsKey(LUYAN_REPLAY_KEY)) {
                    jumpMap = (Map) playerConfigs.get(LUYAN_REPLAY_KEY).getJumpMap();
                }
                if (jumpMap != null)
                    roadShowNum = (String) jumpMap.get("roadShowNum");
                if (!TextUtils.isEmpty(roadShowNum)) {
                    long totalTime = id / 1000;
                    RoadshowEventManager.getInstance().addEventData(1, roadShowNum, "rAverageTime", totalTime);
                }
            }
        } else if (state == 2) {
            long beforeTime = audioPlayerAdapter.getPlayTime();
            audioPlayerAdapter.setPlayTime(0L);
            id = id + beforeTime;
        }
    }

    /**
     * Registers the video manager for the given key under a new bean with no jump data. Land
     * clicks are intercepted. Progress updates only for replay. Completion on living, or any
     * error, goes through pausePlay(OTHER_TYPE_KEY), which pauses and destroys every player.
     */
    public void setVideoPlayerAdapter(String curState) {
        Log.debug(TAG, "setVideoPlayerAdapter");
        videoManager = (VideoManager) PlayerInstanceManager.getInstance().getPlayer(curState);
        PlayerConfigBean replayBean = new PlayerConfigBean(videoManager);
        playerConfigs.put(curState, replayBean);
        if (videoManager != null) {
            Log.debug(TAG, "setVideoPlayerAdapter setListener");

            videoManager.setLandClickListener(new VideoManager.IOnLandClickListener() {
                @Override
                public void onOrientationChanged(int state) {

                }

                @Override
                public boolean shouldInterceptLandClick() {
                    return true;
                }
            });

            videoManager.setPlayTimeChangeListener(new VideoManager.OnPlayTimeChangeListener() {
                @Override
                public void onTimeChange(long position, long duration) {
                    Log.debug(TIME_CHANGE_TAG, "videoPlayAdapter onTimeChange");
                    Log.debug(TIME_CHANGE_TAG, "videoPlayAdapter onTimeChange position:" + position);
                    if (currentType.equals(VIDEO_REPLAY_KEY)) {
                        Log.debug(TIME_CHANGE_TAG, "videoPlayAdapter curType == Replay");
                        if (videoDuration != duration && duration != 0) {
                            Log.debug(TIME_CHANGE_TAG, "videoPlayAdapter onTimeChange duration update:" + duration);
                            videoDuration = duration;
                            if (controllerView != null) {
                                controllerView.setMaxProgress(duration);
                            }
                        }
                        if (controllerView != null) {
                            controllerView.updateProgress(position);
                        }
                    }
                }
            });

            // Completion and error callbacks are attached only if the manager already has a player
            // at this moment.
            if (videoManager.getPlayer() != null) {
                videoManager.getPlayer().setOnCompletionListener(new IPlayer.OnCompletionListener() {
                    @Override
                    public void onComplete() {
                        Log.debug(TAG, "videoPlayAdapter onComplete");
                        if (currentType.equals(VIDEO_LIVING_KEY)) {
                            Log.debug(TAG, "videoPlayAdapter onComplete video living");
                            pausePlay(OTHER_TYPE_KEY);
                        } else {
                            Log.debug(TAG, "videoPlayAdapter onComplete video replay");
                            if (controllerView != null) {
                                controllerView.pauseAnimator();
                            }
                            // As with audio, the next replay video plays only on Wi-Fi; on any
                            // other network completion closes the window.
                            if (NetStatusUtil.isWifi(context)) {
                                playIndex++;
                                Log.debug(TAG, "videoPlayAdapter onComplete is wifi curIndex:" + playIndex);
                                playNextVideo();
                            } else {
                                // 录播 wifi不连接 关闭globalplay
                                stopPlayer();
                            }
                        }

                    }
                });
                videoManager.getPlayer().setOnErrorListener(new IPlayer.OnErrorListener() {
                    @Override
                    public void onError(int errorCode) {
                        Log.debug(TAG, "videoPlayAdapter onError");
                        Log.debug(TAG, "videoPlayAdapter onErrorCode:" + errorCode);
                        pausePlay(OTHER_TYPE_KEY);

                    }
                });
            }
        }
    }

    /**
     * Call state and stream state events both go to onCallStateChanged, which reads the current
     * state from the SDK rather than from the event.
     */
    public void onEventMainThread(CallStateEvent callStateEvent) {
        Log.debug(TAG, "onEventMainThread CallStateEvent");
        onCallStateChanged();
    }

    public void onEventMainThread(StreamStateEvent callStateEvent) {
        Log.debug(TAG, "onEventMainThread StreamStateEvent");
        onCallStateChanged();
    }

    /**
     * Takes the shared live player, registers it under the live roadshow key and attaches
     * callbacks. Prepared stops the flashing that errors or interruptions start. Completion and
     * error pause everything, but only while the window shows.
     */
    public void setMediaPlayerAdapter() {
        mediaPlayer = (BasePlayerImp) PlayerInstanceManager.getInstance().getPlayer(LUYAN_LIVING_KEY);
        PlayerConfigBean replayBean = new PlayerConfigBean(mediaPlayer);
        playerConfigs.put(LUYAN_LIVING_KEY, replayBean);
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Log.debug(TAG, "vitamioMediaPlayImp onPrepared");
                    if (controllerView != null) {
                        if (controllerView.isFlashing()) {
                            controllerView.stopFlashing();
                        }
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onComplete() {
                    Log.debug(TAG, "vitamioMediaPlayImp onComplete");
                    if (isShowing) {
                        Log.debug(TAG, "vitamioMediaPlayImp onComplete real ");
                        pauseAllPlayers();
                    }

                }
            });
            mediaPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(int errorCode) {
                    Log.debug(TAG, "vitamioMediaPlayImp onError");
                    if (isShowing) {
                        Log.debug(TAG, "vitamioMediaPlayImp onError real");
                        pauseAllPlayers();
                    }

                }
            });
        }
    }
}
