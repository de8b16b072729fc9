/*
 * Plays a roadshow live stream as audio only and keeps its status text, animated icon, start/stop
 * button and share images in step with the player. initData must run first: it copies the data
 * map, gets a living player, registers this object as the player's prepared, completion and error
 * listener, resolves the pull URL, and then either configures the player or mirrors the state of a
 * player already run by the global player. startPlay, stopPlay, the button click and dealCmd
 * commands drive playback. Every state change goes through setPlayingState, which records the
 * state at once, redraws the views on the main thread and retries failed playback. onDestroy hands
 * a still-playing stream to GlobalPlayerManager unless the user has gone to the PDF page.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.media.player.BasePlayerImp;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.biz.media.player.OnPlayPauseListener;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.global_player.PlayerInstanceManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.RoadshowEventManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.live.ILogic;
import com.evtanix.ifind.istrategymodule.component.luyannew.live.LuyanBaseLogic;
import com.evtanix.ifind.istrategymodule.component.pdf.PDFDownladAndOpenView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.IModuleLog;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

//音频模式播放业务逻辑
public class AudioPlayController implements IPlayer.OnPreparedListener, IPlayer.OnErrorListener, IPlayer.OnCompletionListener,
        ILogic {

    /**
     * Hook checked at the top of the non-trivial methods: when PatchProxy reports the call as
     * supported, the method returns the proxy's result (or nothing) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "AudioPlayController";

    /**
     * Set in initData from PlayerInstanceManager and null until then; pause() dereferences it
     * without a check.
     */
    private BasePlayerImp player;

    /**
     * Called from the main-thread redraw in setPlayingState: onPlay when state 1 is drawn, and
     * onPause for any state other than 1 and 4 unless a retry returns early.
     */
    private OnPlayPauseListener onPlayPauseListener;

    /**
     * 播放状态: 0 停止, 1 播放中, 2 暂停中, 4 连接中, 5 出错
     */
    private int playingState = 0;

    /**
     * Its Context becomes this.context in the constructor, so it must be non-null; setPlayingState
     * writes to it without a null check.
     */
    private TextView livingStateView;
    /**
     * Shows the rotating loading drawable in state 4 and the playing animation in state 1, and is
     * set to GONE otherwise; it must be supplied through setLivingStateImageView before the first
     * setPlayingState redraw runs.
     */
    private ImageView livingStateImageView; //动画

    /**
     * Created on the first connecting redraw and reused afterwards; loadingAnimator drives its
     * level.
     */
    private RotateDrawable loadingDrawable; //旋转动画
    /**
     * Sweeps loadingDrawable's level from 0 to 10000 every 1000 ms, linearly and endlessly, until
     * a playing or stop/error redraw cancels it.
     */
    private ObjectAnimator loadingAnimator; //旋转动画
    /**
     * Created on the first playing redraw and reused; connecting and stop redraws stop it.
     */
    private AnimationDrawable playingAnimation; //播放音频动画

    private Context context;
    /**
     * Static, so every instance shares it. It is set true when a live stream is configured for
     * auto play or adopted while playing, and false on roadshow end, on a non-auto-play config, or
     * on destroy without hand-off. getStateTextRes shows the in-progress text while it is true.
     */
    public static boolean isLivePlaying = false;

    /**
     * Hidden together with shareImgBg and the start button by hideShareViews once the roadshow has
     * ended.
     */
    private ImageView shareImg;
    private ImageView shareImgBg;

    /**
     * Set from status "3" in initData or by the roadShow_over notice. While it is true, every
     * redraw shows the ended text and hides the share views.
     */
    private boolean isEnded = false;//回放是否已经结束

    /**
     * These are the same values that setPlayingState tests as the literals 4 and 5.
     */
    public static final int STATE_CONNECTING = 4;
    public static final int STATE_ERROR = 5;
    private final int maxRetryTimes = 2;//尝试播放次数

    /**
     * Counts the automatic retries setPlayingState makes after an error or a completion; every
     * state-1 redraw resets it to 0.
     */
    private int failCount = 0;//当前播放音频失败的次数
    /**
     * Set by onComplete so the state-0 redraw that follows is retried like an error; entering the
     * retry branch clears it.
     */
    private boolean isCompleted = false;//是否从播放完毕
    /**
     * Passed to GlobalPlayerManager.startAudioPlayback when onDestroy hands playback off.
     */
    private String imgUrl = "";//该分享标题图的url
    private String src = "";
    /**
     * Read from the "name" entry and used as the PDF viewer's title in gotoPdfPage.
     */
    private String title = "";//该直播标题
    /**
     * isSelfLiving compares this with the current user id to block auto play for the host.
     */
    private String livingPersonId;//主持人userId
    /**
     * Set by gotoPdfPage just before dispatching the viewer. While it is true, onDestroy marks the
     * global player as started without handing the stream over; bindView resets it.
     */
    private boolean isGotoPdf = false;//是否转到pdf全屏浏览了
    private PDFDownladAndOpenView pdfView;
    /**
     * Read from initData's "isFromGlobalPlayer" entry, where "1" means true. It decides whether
     * this controller configures the player or only mirrors the state it is already in.
     */
    private boolean isFromGlobalPlayer = false;  //是否是全局播放器播放
    /**
     * A copy of the last non-null initData map, kept so startPlay can rewrite its flag, replay
     * initData and resolve the URL again.
     */
    private Map<String, Object> curInitData;
    /**
     * Set by the start button; onPrepared starts the prepared player only when this flag or
     * AudioFlowController.allow4G is true.
     */
    private boolean isUserClickStart = false;
    /**
     * Set by onDestroy when the stream keeps playing after the page has gone.
     */
    private boolean isStartGlobalPlayer = false;  //是否启动了全局播放器播放
    /**
     * True after the user stopped playback with the button; startPlay and the button's start
     * branch clear it.
     */
    private boolean isPersonalPause = false;  //在当前页面是否手动点击了暂停

    /**
     * Held by reference: onDestroy overwrites its "isFromGlobalPlay" entry with "0" before passing
     * it to GlobalPlayerManager.
     */
    private Map<String, Object> jumpMap;  //跳转时候携带的参数
    /**
     * Roadshow status from initData; getStateTextRes maps "3" to the ended text and "2" to the
     * in-progress text.
     */
    private String status; //回放状态
    /**
     * String flag where "1" means live. The auto-play check in initData requires "1", and stopPlay
     * resets it to "0".
     */
    private String isLiving = "0"; //是否是直播
    /**
     * When true, the first onPrepared that finds the player playing reports a listen through
     * saveListenNum, which clears the flag. initData arms it only for players not taken over from
     * the global player.
     */
    private boolean needSaveListenNum = false;//播放成功后是否上报收听数

    /**
     * Found in bindView. dealCmd uses it without a null check, so bindView must run before any
     * commands arrive.
     */
    private ImageView startStopButton;  //开始/暂停
    /**
     * Left GONE by bindView until setFullScreenVisible shows it; a click opens the PDF page.
     */
    private ImageView fullScreenButton; //全屏查看PDF

    /**
     * Built the first time it is needed and reused for every later 4G prompt.
     */
    private CustomDialog mobileNetTipDialog;
    private IMGroupItem imGroupItem;
    private View containerView;
    /**
     * Receives this controller's log messages; until setFragment is called, log drops them.
     */
    private LuyanBaseLogic.IFragment fragment;

    /**
     * Takes the Context from livingStateView, so that view must be non-null. The player, the
     * remaining views and the data arrive later through bindView, initData and the setters.
     */
    public AudioPlayController(TextView livingStateView, ImageView shareImg, ImageView shareImgBg, IMGroupItem imGroupItem) {
        this.imGroupItem = imGroupItem;
        this.livingStateView = livingStateView;
        this.shareImg = shareImg;
        this.shareImgBg = shareImgBg;
        this.context = livingStateView.getContext();
    }

    /**
     * Uses INVISIBLE rather than GONE so the three views keep their layout space, and skips any
     * view that is null. Runs whenever the roadshow is known to have ended.
     */
    private void hideShareViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.shareImg;
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
        ImageView imageViewBg = this.shareImgBg;
        if (imageViewBg != null) {
            imageViewBg.setVisibility(View.INVISIBLE);
        }
        ImageView button = this.startStopButton;
        if (button != null) {
            button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles microphone commands. Action 1 offers playback or hides the button, 2 and 3 stop
     * playback and show the start button, and any other action only logs. operatorId must be
     * non-null for actions 1 and 3, and bindView must have run.
     */
    public void dealCmd(int action, String operatorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(action), operatorId}, this, changeQuickRedirect, false, 66383, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        log("dealCmd start");
        com.evtanix.ifind.tool.log.Log.debug("AudioPlayController", "dealCmd");
        String curUserId = SuperCallSession.getInstance().getUserId();
        com.evtanix.ifind.tool.log.Log.debug("AudioPlayController", "dealCmd curUserId:" + curUserId);
        com.evtanix.ifind.tool.log.Log.debug("AudioPlayController", "dealCmd action:" + action);
        log("dealCmd action = " + action + ",curUserId = " + curUserId + ",operatorId = " + operatorId);
        if (1 == action) {
            // Someone else performed the action, so this user gets the button and the network
            // check; that check starts playback at once on Wi-Fi or when 4G is already allowed,
            // and otherwise asks first.
            if (!operatorId.equals(curUserId)) {
                com.evtanix.ifind.tool.log.Log.debug("AudioPlayController", "dealCmd operatorId not equals curUserId");
                startStopButton.setVisibility(View.VISIBLE);
                showStartTip4GOrWifi();
            } else {
                com.evtanix.ifind.tool.log.Log.debug("AudioPlayController", "dealCmd operatorId equals curUserId");
                startStopButton.setVisibility(View.INVISIBLE);
            }
        } else if (2 == action) {
            com.evtanix.ifind.tool.log.Log.debug("AudioPlayController", "guest close");
            stopPlay();
            startStopButton.setVisibility(View.VISIBLE);
        } else if (3 == action) {
            com.evtanix.ifind.tool.log.Log.debug("AudioPlayController", "host close");
            String userId = SuperCallSession.getInstance().getUserId();
            // The success tip is shown when the operator is the current user and the user tip
            // otherwise, each toasted for 2000 ms.
            int tipRes = operatorId.equals(userId) ? R.string.luyan_close_mic_success_tip : R.string.luyan_close_mic_user_tip;
            ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), tipRes, 2000);
            stopPlay();
            startStopButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewHeightChanged(int height) {
    }

    @Override
    public void onKeyBoardChange(int keyBoardHeight) {
    }

    /**
     * Callback for getRealRtmpUrl, which calls it synchronously before it returns.
     */
    public interface OnRequestRealUrlListener {
        void onRealUrlReady(String realUrl);
    }

    /**
     * Reads "pullAdress" from dataMap, passes it through AudioDomainManager.replaceDomain and
     * hands the result to the listener on the calling thread. When imGroupItem or its roadshow id
     * is null, the listener is never called, so the caller receives no URL. dataMap must be
     * non-null on the success path.
     */
    private void getRealRtmpUrl(final Map<String, Object> dataMap, final OnRequestRealUrlListener listener) {
        if (PatchProxy.proxy(new Object[]{dataMap, listener}, this, changeQuickRedirect, false, 66405, new Class[]{Map.class, OnRequestRealUrlListener.class}, Void.TYPE).isSupported) {
            return;
        }
        log("getRealRtmpUrl start");
        String pullUrl;
        if (imGroupItem != null && imGroupItem.getRoadshowid() != null) {
            log("getRealRtmpUrl start httpRequest");

            log("getRealRtmpUrl httpRequest success");

            String pullAdress = (String) dataMap.get("pullAdress");
            // Both callers handle a null or empty result: initData falls back to its default URL,
            // and startPlay skips play.
            pullUrl = AudioDomainManager.INSTANCE.replaceDomain(pullAdress, context);

            Log.i("getRealRtmpUrl", "realUrl is " + pullUrl);
            log("getRealRtmpUrl realUrl = " + pullUrl);
            if (listener != null) {
                listener.onRealUrlReady(pullUrl);
            }

        } else {
            log("getRealRtmpUrl fail , exception : imGroupItem = null || imGroupItem.getRoadshowid() == null");
        }
    }

    public BasePlayerImp getPlayer() {
        return player;
    }

    public int getPlayingState() {
        return playingState;
    }

    public String getIsLiving() {
        return isLiving;
    }

    /**
     * Chooses the status text in order of precedence. Playing live here or AudioFlowController
     * pushing gives in-progress; otherwise status "3" gives ended, "2" gives in-progress, and
     * anything else, including null, gives not-started. For example, nothing playing with status
     * "2" gives luyan_state_ing, and isLivePlaying true with status "3" still gives
     * luyan_state_ing.
     */
    private int getStateTextRes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66407, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (isLivePlaying || AudioFlowController.isPushing()) ? R.string.luyan_state_ing : "3".equals(status) ? R.string.luyan_state_ended : "2".equals(status) ? R.string.luyan_state_ing : R.string.luyan_state_nostart;
    }

    /**
     * Opens the downloaded PDF full screen only when pdfView has finished downloading and holds a
     * file path. Otherwise a 500 ms toast says the file cannot be shown or is still downloading;
     * no toast appears when there is no current activity.
     */
    private void gotoPdfPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("gotoPdfPage start");
        Log.e(TAG, "gotopdf");
        PDFDownladAndOpenView downloadView = this.pdfView;
        if (downloadView != null && downloadView.isFinishDownload()) {
            Log.e(TAG, "gotopdf is finish download");
            if (!TextUtils.isEmpty(this.pdfView.getCurPdfFilePath())) {
                Log.e(TAG, "filepath is not null");
                // Viewer parameters: open at index 0, show page numbers and the screen-change
                // control, and keep sharing off.
                Map<String, Object> pdfData = new HashMap<>();
                pdfData.put("title", this.title);
                pdfData.put("selectedIndex", 0);
                pdfData.put("pdfPath", this.pdfView.getCurPdfFilePath());
                pdfData.put("isShowNumber", Boolean.TRUE);
                pdfData.put("isShowScreenChange", Boolean.TRUE);
                pdfData.put("isSupportShare", Boolean.FALSE);
                EQParam param = new EQParam(12, null);
                param.setValue(12, pdfData);
                Log.e(TAG, "fileType == pdf....");
                // Set before dispatching so that a later onDestroy sees it and skips the hand-off
                // to the global player.
                this.isGotoPdf = true;
                EQGotoFrameAction action = new EQGotoFrameAction(1, 10228);
                action.setParam(param);
                action.setReplaceOld(true);
                PublicInterface.dispatchAction(action);
                log("gotoPdfPage user real go to pdfPage");
            } else {
                Activity activity = PublicInterface.getCurrentActivity();
                if (activity != null) {
                    ToastUtil.showTextToastOnMain(activity, activity.getResources().getString(R.string.pdf_cannot_distinguish), 500);
                }
                log("gotoPdfPage this pdf can not open on phone");
            }
        } else {
            Activity activity = PublicInterface.getCurrentActivity();
            if (activity != null) {
                // Fixed-text toast for the still-downloading case.
                ToastUtil.showTextToastOnMain(activity, "\u6b63\u5728\u4e0b\u8f7dPDF\uff0c\u8bf7\u7a0d\u7b49", 500);
            }
            log("gotoPdfPage this pdf is downloading");
        }
    }

    /**
     * True only when a user id is known and equals livingPersonId. The session's id is used first,
     * and PublicInterface's id only when the session's is empty. initData uses this to stop the
     * host from auto playing their own stream.
     */
    public boolean isSelfLiving() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66406, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String userId = SuperCallSession.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = PublicInterface.getUserId();
        }
        return !TextUtils.isEmpty(userId) && userId.equals(livingPersonId);
    }

    public boolean isGotoPdf() {
        return isGotoPdf;
    }

    public boolean isStartGlobalPlayer() {
        return isStartGlobalPlayer;
    }

    public boolean isNeedSaveListenNum() {
        return needSaveListenNum;
    }

    public boolean isPersonalPause() {
        return isPersonalPause;
    }

    public boolean isPlaying() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66384, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BasePlayerImp basePlayerImp = this.player;
        // False while no player has been created.
        return (basePlayerImp == null || !basePlayerImp.isPlaying()) ? false : true;
    }

    public boolean isPreparing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66385, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BasePlayerImp basePlayerImp = this.player;
        return basePlayerImp != null && basePlayerImp.isPreparing();
    }

    /**
     * Passes straight to the player without changing playingState or the views; initData must have
     * created the player first.
     */
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.player.pause();
    }

    public void removeOnPlayPauseListener() {
        this.onPlayPauseListener = null;
    }

    /**
     * Resumes a paused player without going through startPlay, so no connecting state is drawn and
     * no URL is resolved. Does nothing when there is no player or it is already playing.
     */
    public void resumePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BasePlayerImp basePlayerImp = this.player;
        if (basePlayerImp == null || basePlayerImp.isPlaying()) {
            Log.e(TAG, "no need startPlay");
            return;
        }
        BasePlayerImp currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.play();
        }
        Log.e(TAG, "startPlay");
    }

    /**
     * Clears the flag before reporting, so repeated onPrepared calls report nothing more until the
     * flag is set again. It then files a listenNum event for the user id fetched from the ifind
     * module.
     */
    public void saveListenNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.needSaveListenNum = false;
        String userId = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_userId"));
        RoadshowEventManager.getInstance().addEvent(2, userId, "listenNum");
        Log.i("Test", "listen_num");
    }

    /**
     * Binds the controls inside view and resets page state: isGotoPdf becomes false, the PDF
     * button becomes GONE, and the PDF view's path is emptied and its download flag cleared, so
     * gotoPdfPage refuses until a new download finishes.
     */
    @Override
    public void bindView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 66398, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.isGotoPdf = false;
        this.containerView = view;
        this.startStopButton = (ImageView) view.findViewById(R.id.iv_luyan_start_and_stop);
        this.fullScreenButton = (ImageView) view.findViewById(R.id.iv_luyan_full_screen);
        this.fullScreenButton.setVisibility(View.GONE);
        this.startStopButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View clickedView) {
                if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 66415, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AudioPlayController.this.log("user click start or stop button");
                // Toggles by the player's real state, not by playingState. A playing stream is
                // stopped rather than paused, which also resets isLiving to "0".
                if (AudioPlayController.this.player != null && AudioPlayController.this.player.isPlaying()) {
                    AudioPlayController.this.log("user click stop");
                    AudioPlayController.this.isPersonalPause = true;
                    AudioPlayController.this.stopPlay();
                    // The icon is set here at once, and the posted setPlayingState redraw sets it
                    // again.
                    SkinManager.getInstance().setImageResource(AudioPlayController.this.startStopButton, R.drawable.luyan_start);
                    return;
                }
                AudioPlayController.this.log("user click start");
                AudioPlayController.this.isPersonalPause = false;
                // Marks a user-initiated start, so onPrepared calls play even when 4G has not been
                // allowed.
                AudioPlayController.this.isUserClickStart = true;
                AudioPlayController.this.startPlay();
                SkinManager.getInstance().setImageResource(AudioPlayController.this.startStopButton, R.drawable.luyan_stop);
            }
        });
        this.fullScreenButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View clickedView) {
                if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 66416, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e(AudioPlayController.TAG, " gotoPdf click:");
                AudioPlayController.this.log("user click go to pdfPage");
                AudioPlayController.this.gotoPdfPage();
            }
        });
        // The view must contain pdfDownladAndOpenView, because its methods are called on it
        // without a null check.
        this.pdfView = (PDFDownladAndOpenView) view.findViewById(R.id.pdfDownladAndOpenView);
        this.pdfView.setCurPdfFilePath("");
        this.pdfView.setFinishDownload(false);
    }

    /**
     * log records nothing until this is called.
     */
    public void setFragment(LuyanBaseLogic.IFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Records error state 5, and its redraw may retry playback. The retry needs a network, so when
     * none is available a load-failed toast is posted to the main thread instead.
     */
    @Override
    public void onError(int errorCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 66396, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        log("onError errorCode = " + errorCode);
        setPlayingState(5);
        if (this.startStopButton != null) {
            SkinManager.getInstance().setImageResource(this.startStopButton, R.drawable.luyan_start);
        }
        if (!NetUtils.isNetworkAvailable()) {
            HexinUtils.getMainHandler().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66414, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.im_opera_load_failed2, 2000);
                }
            });
        }
        Log.e(TAG, "onError" + errorCode);
    }

    /**
     * Hides with INVISIBLE, unlike bindView's GONE, so a button that has been shown keeps its
     * space. Does nothing before bindView.
     */
    public void setFullScreenVisible(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66394, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.fullScreenButton;
        if (imageView != null) {
            if (isShow) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Overrides the flag that onDestroy checks to decide whether to hand the stream off.
     */
    public void setGotoPdf(boolean gotoPdf) {
        this.isGotoPdf = gotoPdf;
    }

    /**
     * getRealRtmpUrl resolves a URL only while this item and its roadshow id are non-null.
     */
    public void setImGroupItem(IMGroupItem imGroupItem) {
        this.imGroupItem = imGroupItem;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * A null map is ignored. Otherwise the map must hold a "roadShowNum" entry, whose toString
     * value is passed to PlayerInstanceManager to get the living player. The map is copied first
     * so startPlay can replay it later.
     */
    @Override
    public void initData(Map<String, Object> dataMap) {
        if (PatchProxy.proxy(new Object[]{dataMap}, this, changeQuickRedirect, false, 66399, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        log("initData start");
        if (dataMap != null) {
            Log.e(TAG, "dataMap put to curInitData");
            HashMap hashMap = new HashMap();
            this.curInitData = hashMap;
            hashMap.putAll(dataMap);
        }
        if (dataMap == null) {
            return;
        }
        if (dataMap.containsKey("isFromGlobalPlayer")) {
            // Any value whose string form is "1" counts as coming from the global player; a null
            // value stored under the key would throw here.
            this.isFromGlobalPlayer = dataMap.get("isFromGlobalPlayer").toString().equals("1");
        } else {
            this.isFromGlobalPlayer = false;
        }
        // Listen reporting is armed only for players not taken over from the global player.
        if (this.isFromGlobalPlayer) {
            this.needSaveListenNum = false;
            Log.e(TAG, "isFromGlobalPlay");
        } else {
            this.needSaveListenNum = true;
            Log.e(TAG, "is not FromGlobalPlayer");
        }
        // isFromGlobalPlayer is passed on to PlayerInstanceManager, and the instance it returns
        // gets this controller as its prepared, completion and error listener.
        BasePlayerImp livingPlayer = (BasePlayerImp) PlayerInstanceManager.getInstance().getOrCreateLivingPlayer(IMApplication.getHxApplication(), dataMap.get("roadShowNum").toString(), this.isFromGlobalPlayer);
        this.player = livingPlayer;
        livingPlayer.setOnPreparedListener(this);
        this.player.setOnCompletionListener(this);
        this.player.setOnErrorListener(this);
        if (dataMap.containsKey("src")) {
            src = dataMap.get("src").toString();
        }
        if (dataMap.containsKey("name")) {
            title = dataMap.get("name").toString();
        }
        // Fallback URL built from the roadshow id, or a fixed path when there is none. A non-empty
        // "pullAdress" replaces it, and it is used only when the resolved URL comes back null or
        // empty.
        String pullUrl = (imGroupItem == null || imGroupItem.getRoadshowid() == null) ? "rtmp://10.10.16.66:1935/live/123test" : "rtmp://10.10.16.66:1935/live/" + imGroupItem.getRoadshowid();
        String newStatus = (String) dataMap.get("status");
        this.status = newStatus;
        this.isLiving = (String) dataMap.get("isliving");
        this.livingPersonId = HexinCtrlViewUtils.getStringValue(dataMap, "livingPersonId");
        String pullAdress = (String) dataMap.get("pullAdress");
        // Status "3" marks the roadshow as ended, which blocks auto play below and makes every
        // redraw show the ended text.
        this.isEnded = "3".equals(newStatus);
        if (!TextUtils.isEmpty(pullAdress)) {
            pullUrl = pullAdress;
        }
        log("initData pullurl = " + pullUrl);
        final String defaultPullUrl = pullUrl;
        // The listener runs inside getRealRtmpUrl before it returns. It does not run at all when
        // imGroupItem or its roadshow id is null, and then no config is applied.
        getRealRtmpUrl(dataMap, new OnRequestRealUrlListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRealUrlReady(String realUrl) {
                if (PatchProxy.proxy(new Object[]{realUrl}, this, changeQuickRedirect, false, 66417, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (realUrl == null || TextUtils.isEmpty(realUrl)) {
                    realUrl = defaultPullUrl;
                }
                // Auto play happens only for a live ("1") roadshow that has not ended and that the
                // current user is not hosting. For example, isliving "1" and status "2" gives true
                // for a listener and false for the host.
                boolean autoPlay = "1".equals(AudioPlayController.this.isLiving) && !AudioPlayController.this.isEnded && !AudioPlayController.this.isSelfLiving();
                AudioPlayController.this.log("initData isPlaying = " + autoPlay);
                HashMap config = new HashMap();
                config.put("config_url", realUrl);
                Log.e(AudioPlayController.TAG, "pullurl is " + realUrl);
                HashMap headers = new HashMap();
                // Player options: a 102400-byte (100 KiB) buffer, the stream flagged as live, and
                // a max_analyze_duration header of "100".
                headers.put("max_analyze_duration", "100");
                config.put("config_headers", headers);
                config.put("config_buffer_size", 102400L);
                config.put("is_living_stream", true);
                if (autoPlay) {
                    boolean isWifi = NetUtils.isWifi();
                    AudioPlayController.this.log("initData isWifi = " + isWifi);
                    // Plays immediately only on Wi-Fi; on mobile data the config is applied and
                    // showStartTip4GOrWifi asks the user first.
                    config.put("config_play_immediately", Boolean.valueOf(isWifi));
                    // An own player gets the config and then starts or prompts. A player inherited
                    // from the global player is left alone and its state mirrored, dropping to
                    // paused state 2 when GlobalPlayerManager reports the playback was
                    // interrupted.
                    if (!AudioPlayController.this.isFromGlobalPlayer) {
                        Log.e(AudioPlayController.TAG, "isPlaying not fromGlobalPlayer");
                        AudioPlayController.this.player.setConfig(config);
                        AudioPlayController.this.showStartTip4GOrWifi();
                        AudioPlayController.isLivePlaying = true;
                    } else if (AudioPlayController.this.player.isPlaying()) {
                        Log.e(AudioPlayController.TAG, "isPlaying fromGlobalPlayer is playing");
                        AudioPlayController.this.setPlayingState(1);
                        AudioPlayController.isLivePlaying = true;
                        if (GlobalPlayerManager.getInstance(AudioPlayController.this.context).wasInterrupted) {
                            AudioPlayController.this.player.pause();
                            AudioPlayController.this.setPlayingState(2);
                        }
                    } else {
                        Log.e(AudioPlayController.TAG, "isPlaying fromGlobalPlayer is not playing");
                        AudioPlayController.this.setPlayingState(0);
                        AudioPlayController.isLivePlaying = false;
                    }
                    Log.e(AudioPlayController.TAG, "isliving auto play");
                    return;
                }
                // Without auto play the config is applied without starting; an inherited player is
                // mirrored the same way as above.
                config.put("config_play_immediately", false);
                if (!AudioPlayController.this.isFromGlobalPlayer) {
                    Log.e(AudioPlayController.TAG, "not isPlaying fromGlobalPlayer");
                    AudioPlayController.this.player.setConfig(config);
                    AudioPlayController.isLivePlaying = false;
                } else if (AudioPlayController.this.player.isPlaying()) {
                    Log.e(AudioPlayController.TAG, "not isPlaying fromGlobalPlayer is playing");
                    AudioPlayController.this.setPlayingState(1);
                    AudioPlayController.isLivePlaying = true;
                    if (GlobalPlayerManager.getInstance(AudioPlayController.this.context).wasInterrupted) {
                        AudioPlayController.this.player.pause();
                        AudioPlayController.this.setPlayingState(2);
                    }
                } else {
                    Log.e(AudioPlayController.TAG, "not isPlaying fromGlobalPlayer is not playing");
                    AudioPlayController.this.setPlayingState(0);
                    AudioPlayController.isLivePlaying = false;
                }
            }
        });
    }

    public void setLivingStateImageView(ImageView imageView) {
        this.livingStateImageView = imageView;
    }

    /**
     * Kept by reference, and onDestroy writes into it.
     */
    public void setJumpMap(Map<String, Object> jumpMap) {
        this.jumpMap = jumpMap;
    }

    /**
     * Registers this controller as the player's listener again, for example after onDestroy's
     * clearListeners has passed the player on. Does nothing when there is no player.
     */
    public void resetPlayerListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BasePlayerImp basePlayerImp = this.player;
        if (basePlayerImp != null) {
            basePlayerImp.setOnPreparedListener(this);
            this.player.setOnCompletionListener(this);
            this.player.setOnErrorListener(this);
        }
    }

    public void setNeedSaveListenNum(boolean needSaveListenNum) {
        this.needSaveListenNum = needSaveListenNum;
    }

    public void setOnPlayPauseListener(OnPlayPauseListener onPlayPauseListener) {
        this.onPlayPauseListener = onPlayPauseListener;
    }

    public void setPersonalPause(boolean personalPause) {
        this.isPersonalPause = personalPause;
    }

    /**
     * Reacts only to the "roadShow_over" notice, which marks the roadshow ended, shows the ended
     * text, hides the share views and stops playback; any other notice only logs.
     */
    @Override
    public void refreshData(String notify, String type, Map param) {
        if (PatchProxy.proxy(new Object[]{notify, type, param}, this, changeQuickRedirect, false, 66401, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        log("refreshData start");
        if ("roadShow_over".equals(notify)) {
            this.isEnded = true;
            TextView textView = this.livingStateView;
            if (textView != null) {
                textView.setText(context.getString(R.string.luyan_state_ended));
                Log.e(TAG, "livingStateView luyan_state_ended");
            }
            hideShareViews();
            isLivePlaying = false;
            stopPlay();
        }
    }

    /**
     * Stores the state at once, so getPlayingState has the new value before the views change, then
     * redraws on the main handler. Redraws run in the order they were posted, so startPlay's 4
     * followed by 1 ends with the playing display. Any value other than 1 and 4, such as 0, 2 or
     * 5, takes the stop/error branch.
     */
    public void setPlayingState(final int state) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 66392, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.playingState = state;
        HexinUtils.getMainHandler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66412, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                com.evtanix.ifind.tool.log.Log.debug("AudioPlayController", "setPlayingState state:" + state);
                // Drawable bounds in px from 3, 21 and 18 dp; at density 3 these are left 9, right
                // 63 and bottom 54.
                int left = com.evtanix.android.component.supercall.util.HexinUtils.dpIntToPx(IMApplication.getHxApplication(), 3);
                int right = com.evtanix.android.component.supercall.util.HexinUtils.dpIntToPx(IMApplication.getHxApplication(), 21);
                int bottom = com.evtanix.android.component.supercall.util.HexinUtils.dpIntToPx(IMApplication.getHxApplication(), 18);
                AudioPlayController.this.livingStateView.setCompoundDrawablePadding(com.evtanix.android.component.supercall.util.HexinUtils.dpIntToPx(IMApplication.getHxApplication(), 3));
                int curState = state;
                // Connecting: stop the playing animation, show the spinning loader and connecting
                // text, and show the stop icon so the user can cancel.
                if (4 == curState) {
                    if (AudioPlayController.this.playingAnimation != null && AudioPlayController.this.playingAnimation.isRunning()) {
                        AudioPlayController.this.playingAnimation.stop();
                    }
                    if (AudioPlayController.this.loadingDrawable == null) {
                        AudioPlayController.this.loadingDrawable = (RotateDrawable) SkinManager.getInstance().getDrawable(R.drawable.im_loading_draw);
                        AudioPlayController.this.loadingDrawable.setBounds(left, 0, right, bottom);
                    }
                    if (AudioPlayController.this.loadingAnimator == null) {
                        // Sweeps the RotateDrawable across its whole level range once per second,
                        // which runs it through its full rotation.
                        AudioPlayController.this.loadingAnimator = ObjectAnimator.ofInt(AudioPlayController.this.loadingDrawable, "level", 0, 10000).setDuration(1000L);
                        AudioPlayController.this.loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
                        AudioPlayController.this.loadingAnimator.setInterpolator(new LinearInterpolator());
                        AudioPlayController.this.loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    }
                    AudioPlayController.this.livingStateImageView.setVisibility(View.VISIBLE);
                    AudioPlayController.this.livingStateImageView.setImageDrawable(AudioPlayController.this.loadingDrawable);
                    AudioPlayController.this.loadingAnimator.start();
                    AudioPlayController.this.livingStateView.setText(ResFinder.getStringResource(IMApplication.getHxApplication(), R.string.luyan_state_connecting));
                    if (AudioPlayController.this.startStopButton != null) {
                        SkinManager.getInstance().setImageResource(AudioPlayController.this.startStopButton, R.drawable.luyan_stop);
                    }
                } else if (1 == curState) {
                    // A successful start clears the retry count.
                    AudioPlayController.this.failCount = 0;
                    if (AudioPlayController.this.loadingAnimator != null && AudioPlayController.this.loadingAnimator.isRunning()) {
                        AudioPlayController.this.loadingAnimator.cancel();
                    }
                    if (AudioPlayController.this.playingAnimation == null) {
                        AudioPlayController.this.playingAnimation = (AnimationDrawable) SkinManager.getInstance().getDrawable(R.drawable.luyan_flow_small_animation);
                        // The playing animation is inset by bottom/8 at the top and bottom; with
                        // bottom 54 px this gives bounds (9, 6, 63, 48).
                        AudioPlayController.this.playingAnimation.setBounds(left, bottom / 8, right, bottom - (bottom / 8));
                    }
                    AudioPlayController.this.livingStateImageView.setVisibility(View.VISIBLE);
                    AudioPlayController.this.livingStateImageView.setImageDrawable(AudioPlayController.this.playingAnimation);
                    AudioPlayController.this.playingAnimation.start();
                    // The ended text takes priority; otherwise getStateTextRes chooses the text.
                    AudioPlayController.this.livingStateView.setText(ResFinder.getStringResource(IMApplication.getHxApplication(), AudioPlayController.this.isEnded ? R.string.luyan_state_ended : AudioPlayController.this.getStateTextRes()));
                    if (AudioPlayController.this.startStopButton != null) {
                        SkinManager.getInstance().setImageResource(AudioPlayController.this.startStopButton, R.drawable.luyan_stop);
                    }
                    if (AudioPlayController.this.isEnded) {
                        AudioPlayController.this.hideShareViews();
                    }
                    if (AudioPlayController.this.onPlayPauseListener != null) {
                        AudioPlayController.this.onPlayPauseListener.onPlay();
                    }
                } else {
                    com.evtanix.ifind.tool.log.Log.debug("AudioPlayController", "state is stop or errNo");
                    // Retries only an error (5) or a stop caused by completion, and only while a
                    // network is available. Trace from failCount 0: the first failure toasts, sets
                    // the count to 1 and calls startPlay; the second sets it to 2 and calls
                    // startPlay; the third only toasts and falls through to the stopped display.
                    if ((5 == state || (state == 0 && AudioPlayController.this.isCompleted)) && NetUtils.isNetworkAvailable()) {
                        com.evtanix.ifind.tool.log.Log.debug("AudioPlayController", "state reTry");
                        // Cleared so that a later plain stop, such as state 0 from stopPlay, is
                        // not retried.
                        AudioPlayController.this.isCompleted = false;
                        if (AudioPlayController.this.failCount < 2) {
                            com.evtanix.ifind.tool.log.Log.debug("AudioPlayController", "state reTry times:" + AudioPlayController.this.failCount);
                            ToastUtil.showTextToastOnMain(AudioPlayController.this.context, AudioPlayController.this.context.getResources().getString(R.string.luyan_audio_fail), 2000);
                            AudioPlayController.this.failCount++;
                            // Returns early, so the stop visuals and onPause are skipped;
                            // startPlay draws state 4 next.
                            AudioPlayController.this.startPlay();
                            return;
                        } else if (AudioPlayController.this.failCount == 2) {
                            ToastUtil.showTextToastOnMain(AudioPlayController.this.context, AudioPlayController.this.context.getResources().getString(R.string.luyan_audio_fail), 2000);
                        }
                    }
                    if (AudioPlayController.this.loadingAnimator != null && AudioPlayController.this.loadingAnimator.isRunning()) {
                        AudioPlayController.this.loadingAnimator.cancel();
                    }
                    if (AudioPlayController.this.playingAnimation != null && AudioPlayController.this.playingAnimation.isRunning()) {
                        AudioPlayController.this.playingAnimation.stop();
                    }
                    AudioPlayController.this.livingStateImageView.setVisibility(View.GONE);
                    // Text order of precedence: ended, then the stream-error text for state 5,
                    // then getStateTextRes.
                    AudioPlayController.this.livingStateView.setText(ResFinder.getStringResource(IMApplication.getHxApplication(), AudioPlayController.this.isEnded ? R.string.luyan_state_ended : 5 == state ? R.string.luyan_state_flow_err : AudioPlayController.this.getStateTextRes()));
                    if (AudioPlayController.this.startStopButton != null) {
                        SkinManager.getInstance().setImageResource(AudioPlayController.this.startStopButton, R.drawable.luyan_start);
                    }
                    if (AudioPlayController.this.onPlayPauseListener != null) {
                        AudioPlayController.this.onPlayPauseListener.onPause();
                    }
                    if (AudioPlayController.this.isEnded) {
                        AudioPlayController.this.hideShareViews();
                    }
                }
            }
        });
    }

    @Override
    public void log(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 66403, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fragment serves as the IModuleLog that receives the entry, tagged with this class's
        // name.
        IModuleLog iModuleLog = this.fragment;
        if (iModuleLog != null) {
            iModuleLog.logEvent("AudioPlayController", message);
        }
    }

    /**
     * Confirming sets the class-wide AudioFlowController.allow4G, so later network checks and
     * onPrepared no longer wait for the user, and then starts playback; cancelling only dismisses
     * the dialog. The dialog is built once and reused.
     */
    public void showStartTip4G() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("showStartTip4G start");
        if (this.mobileNetTipDialog == null) {
            this.mobileNetTipDialog = CustomDialog.createCustomViewDialog(this.context, null, ResFinder.getStringResource(this.context, R.string.luyan_close_start_4g_tip), ResFinder.getStringResource(this.context, R.string.luyan_replay_continue), ResFinder.getStringResource(this.context, R.string.cacel), SkinManager.getInstance().getColor(R.color.new_blue), SkinManager.getInstance().getColor(R.color.ifind_text_dark_color), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 66409, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    AudioPlayController.this.log("showStartTip4G sure");
                    AudioFlowController.allow4G = true;
                    AudioPlayController.this.startPlay();
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 66410, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    AudioPlayController.this.log("showStartTip4G cancel");
                    dialogInterface.dismiss();
                }
            }, false, null);
        }
        this.mobileNetTipDialog.show();
    }

    /**
     * Starts playback at once on Wi-Fi or when 4G has already been allowed, and otherwise asks
     * through the 4G dialog.
     */
    private void showStartTip4GOrWifi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("showStartTip4GOrWifi start");
        boolean isWifi = NetUtils.isWifi();
        if (isWifi || AudioFlowController.allow4G) {
            log("showStartTip4GOrWifi isWifi || AudioFlowController.allow4G");
            startPlay();
            return;
        }
        log("showStartTip4GOrWifi is4G");
        showStartTip4G();
    }

    /**
     * Draws the connecting state and starts the player. A player from the global player is first
     * replaced by replaying the stored init data with its flag forced to "0", so initData runs as
     * for an own player: config applied, listeners registered and listen reporting armed.
     */
    public void startPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.e(TAG, "startPlay()");
        log("startPlay start");
        this.isPersonalPause = false;
        if (this.isFromGlobalPlayer) {
            Log.e(TAG, "startPlay() isFromGlobalPlay");
            Map<String, Object> map = this.curInitData;
            if (map != null) {
                map.put("isFromGlobalPlayer", "0");
                Log.e(TAG, "startPlay() isFromGlobalPlay initData");
                initData(this.curInitData);
            }
        } else {
            Log.e(TAG, "startPlay() is not FromGlobalPlay");
        }
        BasePlayerImp currentPlayer = this.player;
        // Without a player, or while it is already playing, nothing happens and no connecting
        // state is drawn.
        if (currentPlayer == null || currentPlayer.isPlaying()) {
            Log.e(TAG, "no need startPlay");
            log("mediaPlayer == null || mediaPlayer.isPlaying(), wo can not play");
            return;
        }
        setPlayingState(4);
        if (this.player != null) {
            if (this.player.getState() == 0) {
                // A player whose getState() is 0 gets its resolved URL before play; this needs
                // curInitData from an earlier initData. When the URL comes back null or empty,
                // play is skipped and the connecting state stays on screen.
                getRealRtmpUrl(this.curInitData, new OnRequestRealUrlListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRealUrlReady(String realUrl) {
                        if (PatchProxy.proxy(new Object[]{realUrl}, this, changeQuickRedirect, false, 66411, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (realUrl != null && !TextUtils.isEmpty(realUrl)) {
                            AudioPlayController.this.player.setUrl(realUrl);
                            AudioPlayController.this.player.play();
                        }
                    }
                });
            } else {
                // A player in any other state just continues with play().
                this.player.play();
            }
        }
        BasePlayerImp playingPlayer = this.player;
        // State 1 is drawn here only when play() started synchronously; otherwise onPrepared draws
        // it.
        if (playingPlayer != null && playingPlayer.isPlaying()) {
            setPlayingState(1);
        }
        Log.e(TAG, "startPlay");
    }

    /**
     * Sets isCompleted before drawing state 0, so the redraw treats the end of the stream as a
     * failure and retries when a network is available.
     */
    @Override
    public void onComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isCompleted = true;
        log("onComplete");
        setPlayingState(0);
        if (this.startStopButton != null) {
            SkinManager.getInstance().setImageResource(this.startStopButton, R.drawable.luyan_start);
        }
        Log.e(TAG, "onComplete");
    }

    /**
     * Decides what happens to the stream when the page goes away. With no player, the live flags
     * are cleared. If it is playing and the PDF page is not open, it goes to GlobalPlayerManager.
     * If it is playing with the PDF page open, it keeps running and is marked as started.
     * Otherwise the flags and the global jump data are cleared.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BasePlayerImp basePlayerImp = this.player;
        if (basePlayerImp == null) {
            isLivePlaying = false;
            this.isStartGlobalPlayer = false;
        } else if (basePlayerImp.isPlaying() && !this.isGotoPdf) {
            // Removes this controller's listeners so the player's callbacks no longer reach this
            // page's views; resetPlayerListeners registers them again.
            this.player.clearListeners();
            GlobalPlayerManager.getInstance(this.context).setMediaPlayerAdapter();
            GlobalPlayerManager.getInstance(this.context).show();
            Map<String, Object> map = this.jumpMap;
            if (map != null) {
                map.put("isFromGlobalPlay", "0");
            }
            GlobalPlayerManager.getInstance(this.context).setJumpData("luyan_living_key", this.jumpMap);
            // Starts global playback under the "luyan_living_key" key, using the jump data stored
            // just before and the cover image from imgUrl.
            GlobalPlayerManager.getInstance(this.context).startAudioPlayback(this.imgUrl, "luyan_living_key");
            this.isStartGlobalPlayer = true;
        } else if (this.player.isPlaying() && this.isGotoPdf) {
            this.isStartGlobalPlayer = true;
        } else {
            isLivePlaying = false;
            this.isStartGlobalPlayer = false;
            GlobalPlayerManager.getInstance(this.context).setJumpData("luyan_living_key", null);
        }
    }

    /**
     * Handled on the main looper. play is called only if 4G was allowed or the user pressed start.
     * If the player is then playing, state 1 is drawn, one listen is reported when armed, and the
     * stop icon is shown.
     */
    @Override
    public void onPrepared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("onPrepared");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66413, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (AudioPlayController.this.player != null && (AudioFlowController.allow4G || AudioPlayController.this.isUserClickStart)) {
                    AudioPlayController.this.player.play();
                }
                if (AudioPlayController.this.player != null && AudioPlayController.this.player.isPlaying()) {
                    AudioPlayController.this.setPlayingState(1);
                    if (AudioPlayController.this.needSaveListenNum) {
                        AudioPlayController.this.saveListenNum();
                    }
                    if (AudioPlayController.this.startStopButton != null) {
                        AudioPlayController.this.startStopButton.setImageResource(R.drawable.luyan_stop);
                    }
                }
            }
        });
        Log.e(TAG, "onPrepared");
    }

    /**
     * Stops the player and draws state 0. isLiving becomes "0", so getIsLiving reports not live
     * from then on until initData runs again.
     */
    public void stopPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("stopPlay");
        this.isLiving = "0";
        BasePlayerImp basePlayerImp = this.player;
        if (basePlayerImp != null) {
            basePlayerImp.stop();
        }
        setPlayingState(0);
        Log.e(TAG, "stopPlay");
    }
}
