/*
 * Plays one live or recorded video session inside a page. It takes a RealTimeLiveData from runtime
 * params or the replay list, checks the user's apply status, fetches the stream url, makes sure
 * the player plugin is present, and then builds or reuses a shared player view. Control runs
 * parseRuntimeParam or onChange → refreshData → requestRoadShowStatus → onRoadShowStatus →
 * requestVideoUrl → onRequestFinish → loadApk → loadPlugin or playVideo → playWithNetworkCheck →
 * initVideo → loadPlayerPlugins. The player view and VideoManager are shared through
 * PlayerInstanceManager and GlobalPlayerManager, so onBackground can hand a playing video to the
 * global player and onRemove releases it only when nothing else holds it. Confirmed seqs are
 * stored per user through SPUtils, so the notice dialog appears at most once per seq until the
 * list trims it.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.android.component.live.VideoConstants;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.android.net.NetWorkConnectListener;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.biz.media.player.OnPlayPauseListener;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogBackListener;
import com.evtanix.ifind.dialog.DialogDealInterface;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager;
import com.evtanix.ifind.istrategymodule.component.global_player.PlayerInstanceManager;
import com.evtanix.ifind.istrategymodule.component.global_player.plugins.LoadPlugin;
import com.evtanix.ifind.istrategymodule.component.global_player.plugins.LoadPluginLogic;
import com.evtanix.ifind.istrategymodule.component.global_player.plugins.LoadPluginsManager;
import com.evtanix.ifind.istrategymodule.component.global_player.plugins.PluginConfigManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.RoadShowRequestManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.WhiteConfirmManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.manager.LuyanPlayerManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.replay.WifiDialog;
import com.evtanix.ifind.istrategymodule.component.luyannew.model.RoadShowApplyAudioModel;
import com.evtanix.ifind.istrategymodule.component.player.VideoManager;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.vov.vitamio.Vitamio;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoLiveLayout extends RelativeLayout implements Component, View.OnClickListener, OnRequestFinishListener,
        NetWorkConnectListener, ReplayListManager.OnItemChangeListener {
    /**
     * Request tag given to RequestCtrl and compared in onRequestFinish, where it selects
     * parseLiveUrl for the live url response.
     */
    private static final String VIDEO_URL_REQUEST = "videoUrlRequest";
    /**
     * Tag for the record url request. Its response is read by parseRecordUrl, whose JSON uses
     * errno, data and videourl instead of errorCode, result and livertmp.
     */
    private static final String VIDEO_RECORD_URL_REQUEST = "videoRecordUrlRequest";
    private static final String TAG = "VideoLiveLayout";
    /**
     * Consulted by the PatchProxy guard at the top of every method in this class. When a guard
     * reports isSupported, the method returns right after it and the body below does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache path read by readDialogTip. Its keys title, message, leftText, rightText and
     * timerCount fill the notice dialog's texts and countdown.
     */
    private static final String DIALOG_TIPS_FILE = "dialog/audio_live_room_tips_file.json";
    /**
     * Success value of errorCode in the live response and of errno in the record response. Any
     * other value makes the parser toast the server message and return null.
     */
    private static final String SUCCESS_CODE = "0";
    /**
     * needShowNotice compares VideoBean.isNeedNotice with this value. Any other value skips the
     * notice, including the empty string optString returns for a missing key.
     */
    private static final String NEED_NOTICE = "1";
    // number of confirmed seqs kept per user
    private static final int MAX_CONFIRM_RECORD_COUNT = 50;
    /**
     * Static, so every instance shares it: onForeground sets it and onBackground clears it.
     * onRemove skips releasing the player while it is true, for example while another instance of
     * this layout is in the foreground.
     */
    private static boolean sIsForeground;
    /**
     * Cover shown in onBackground and hidden by restoreVideoView's delayed runnable, once the
     * player view has been put back.
     */
    private View mTransitView;
    private ImageView mRefreshBigImage;
    /**
     * Current session, set only in refreshData. requestRoadShowStatus, onRoadShowStatus and
     * loadApk's global path dereference it without a null check, so they must run after
     * refreshData.
     */
    private RealTimeLiveData mLiveData;
    /**
     * Player taken from mVideoManager in loadPlayerPlugins. It stays null until initVideo has run,
     * and onRemove clears it when it releases the video.
     */
    private IPlayer mPlayer;
    /**
     * Bean from the latest url response. A failed or unparsable request sets it to null; a tip
     * click then loads the plugin with an empty url, and needShowNotice returns false.
     */
    private VideoBean mVideoBean;
    private RequestCtrl mRequestCtrl;
    private LinearLayout mTimeTipLayout;
    /**
     * Manager created by initVideo through PlayerInstanceManager. Each initVideo call replaces it
     * and installs every listener again on the new instance.
     */
    private VideoManager mVideoManager;
    private LinearLayout mNoInitLayout;
    /**
     * Stops a second tap on the tip from starting another download while one runs. The cancel,
     * loaded and failed callbacks in loadPlugin reset it.
     */
    boolean isLoadingPlugin;
    /**
     * Set once initVideo has added the player. After that, loadApk plays new urls through
     * playVideo instead of rebuilding, and restoreVideoView puts the plugin view back.
     */
    private boolean mVideoInited;
    private TextView mToastTipText;
    private CustomDialog mNoticeDialog;
    private TextView mTitleText;
    private RelativeLayout mTitleLayout;
    LinearLayout tipLayout;
    LinearLayout progressLayout;
    /**
     * Last position reported by the time listener, in milliseconds. onBackground passes it and
     * mDuration to startGlobalPlay so the global player resumes at the same point.
     */
    private long mCurPosition;
    private LinearLayout mContentLayout;
    private ImageView mNoInitImage;
    /**
     * Changed only by a nonzero duration that differs from the stored one, so a 0 reported before
     * the stream length is known never overwrites a good value.
     */
    private long mDuration;
    /**
     * State captured by initVideo, or 3 when no data is set. onBackground uses it to pick the
     * living or replay play key and to find the shared player view to remove.
     */
    private int mVideoState;
    TextView tipText1;
    private OnNoticeDialogConfirmListener mNoticeDialogConfirmListener;
    TextView tipText2;
    private LoadPluginLogic mLoadPluginLogic;
    private String mPluginUrl;
    private OnPlayPauseListener mOnPlayPauseListener;
    /**
     * Last status string from requestApplyStatus. showAuthDialog picks its buttons from it, and
     * onForeground queries the status again while it is 2, 3, 4 or 5.
     */
    private String mApplyStatus;
    TextView progressText;
    private CustomDialog mAuthDialog;
    ProgressBar progressBar;
    private LinearLayout mForeLayout;
    private TextView mForeText;
    private String mTitleKey = "title";
    private String mMessageKey = "message";
    private String mLeftTextKey = "leftText";
    private String mRightTextKey = "rightText";
    private String mTimerCountKey = "timerCount";
    /**
     * Created with the view, so runnables posted from the plugin callbacks run on the thread that
     * built this layout. onRemove drops every pending runnable, including the 500 ms restore.
     */
    Handler handler = new Handler();
    /**
     * Shows the time tip at most once per approach to the end. Each tick outside the 1–11 second
     * window sets it, and showing the tip clears it. It starts false, so the tip appears only
     * after at least one tick outside the window.
     */
    private boolean mCanShowTimeTip = false;
    /**
     * Retry limit for a live stream that completes or errors. At counts 0 and 1 the player plays
     * again and the count rises. At 2 a failure toast appears and the count resets to 0, so the
     * cycle restarts on the next failure.
     */
    private final int mMaxRetryCount = 2;
    private int mRetryCount = 0;
    /**
     * Set by the landscape listener. While it is true, checkNoticeBeforePlay neither shows a due
     * notice nor plays, and onBackground does not hand playback to the global player.
     */
    private boolean mIsLandscape = false;
    /**
     * Cleared only when onBackground hands a playing video to the global player. In that case
     * onRemove keeps the shared VideoManager alive for that player.
     */
    private boolean mShouldReleaseOnRemove = true;
    /**
     * Whether this session continues one from the global player. refreshData recomputes it, and
     * startVideo, loadApk, onRoadShowStatus and playWithNetworkCheck branch on it.
     */
    private boolean mIsFromGlobalPlay = false;
    /**
     * False while the page is in the background, so a status reply that arrives then shows no auth
     * dialog. onForeground sets it back and queries the status again.
     */
    private boolean mCanShowAuthDialog = true;

    public VideoLiveLayout(Context context) {
        super(context);
    }

    /**
     * Asks the player to show its error layout by setting parameter 1 to "error_layout". Without a
     * player nothing happens.
     */
    private void showErrorLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65264, new Class[0], void.class).isSupported) {
            return;
        }
        IPlayer player = this.mPlayer;
        if (player != null) {
            player.setParameter(1, "error_layout");
        }
    }

    /**
     * Builds a countdown dialog with the texts from readDialogTip. Confirm records seq as
     * confirmed, calls onConfirm(true) on mNoticeDialogConfirmListener, then runs listener. The
     * cancel button or the back key dismisses the dialog and leaves the page.
     */
    private void showNoticeDialog(final String url, final String seq, final DialogInterface.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{url, seq, listener}, this, changeQuickRedirect, false, 65247,
                new Class[]{String.class, String.class, DialogInterface.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        DialogTipBean tipBean = readDialogTip();
        String timerCount = tipBean.timerCount;
        // The countdown is used only when timerCount is all digits: "12" gives 12, while null, ""
        // or "5s" give 0.
        int countdown = !TextUtils.isEmpty(timerCount) && TextUtils.isDigitsOnly(timerCount) ? Integer.parseInt(timerCount) : 0;
        // Any notice dialog still on screen is dismissed before the field is replaced, so only one
        // notice dialog exists at a time.
        Dialog dialog = this.mNoticeDialog;
        if (dialog != null && dialog.isShowing()) {
            this.mNoticeDialog.dismiss();
        }
        int textColor = R.color.common_main_text_color;
        this.mNoticeDialog = CustomDialog.createCountdownDialog(getContext(), tipBean.title, tipBean.message, tipBean.rightText,
                tipBean.leftText, SkinManager.getInstance().getColor(textColor), SkinManager.getInstance().getColor(textColor),
                new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 65299,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Saving before the callbacks makes needShowNotice false already when listener
                // starts playback, so that playback cannot open the dialog again.
                VideoLiveLayout.this.saveConfirmedSeq(seq);
                if (VideoLiveLayout.this.mNoticeDialogConfirmListener != null) {
                    VideoLiveLayout.this.mNoticeDialogConfirmListener.onConfirm(true);
                }
                DialogInterface.OnClickListener clickListener = listener;
                if (clickListener != null) {
                    clickListener.onClick(dialogInterface, which);
                }
            }
        }, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 65300,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Cancelling means refusing the notice: the dialog closes and the page is left
                // rather than played.
                dialogInterface.dismiss();
                ModuleProxy.goBack(VideoLiveLayout.this.getContext());
            }
        }, true, countdown, true, true, false);
        this.mNoticeDialog.setDialogDeal(new DialogDealInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onKeyDown(int keyCode, KeyEvent event) {
                if (PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 65301,
                        new Class[]{int.class, KeyEvent.class}, void.class).isSupported) {
                    return;
                }
                // 4 is KeyEvent.KEYCODE_BACK, so the back key acts like the cancel button and
                // leaves the page. Other keys are ignored.
                if (keyCode == 4) {
                    if (VideoLiveLayout.this.mNoticeDialog != null) {
                        VideoLiveLayout.this.mNoticeDialog.dismiss();
                    }
                    ModuleProxy.goBack(VideoLiveLayout.this.getContext());
                }
            }

            @Override
            public void setBackListener(DialogBackListener backListener) {
            }

            @Override
            public View createView(Context context) {
                return null;
            }

            @Override
            public void onStop() {
            }

            @Override
            public void show() {
            }
        });
        if (this.mNoticeDialog.isShowing()) {
            return;
        }
        this.mNoticeDialog.show();
    }

    /**
     * Shows a non-cancelable dialog with message, with buttons chosen by mApplyStatus. "2" offers
     * go-authentication through WhiteConfirmManager. "3" (re-authentication) and "5"
     * (go-authentication) apply again through applyRoadShow. Each of these also gets a back
     * button. "4" gets only back, and any other status gets no buttons at all.
     */
    private void showAuthDialog(String message, RoadShowApplyAudioModel.RoadShowDetail detail, RealTimeLiveData realTimeLiveData) {
        if (PatchProxy.proxy(new Object[]{message, detail, realTimeLiveData}, this, changeQuickRedirect, false, 65242,
                new Class[]{String.class, RoadShowApplyAudioModel.RoadShowDetail.class, RealTimeLiveData.class},
                void.class).isSupported) {
            return;
        }
        // Checked first so nothing is built while the page is in the background.
        if (!this.mCanShowAuthDialog) {
            return;
        }
        // Dismisses the previous auth dialog first, so repeated status replies, such as one per
        // onForeground, never stack dialogs.
        Dialog authDialog = this.mAuthDialog;
        if (authDialog != null && authDialog.isShowing()) {
            this.mAuthDialog.dismiss();
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitleText(getContext().getResources().getString(R.string.dialog_alert_title)).setOutsideCancelable(false)
                .setCancelable(false).setMessage(message);
        if ("2".equals(this.mApplyStatus)) {
            builder.setPositiveButton(getContext().getResources().getString(R.string.ifind_str_go_authentication),
                    (dialog, which) -> onGoAuthenticationClick(detail, dialog, which))
                    .setNegativeButton(getContext().getResources().getString(R.string.im_string_back),
                            (dialog, which) -> onNotAppliedBack(dialog, which));
        } else if (!"3".equals(this.mApplyStatus) && !"5".equals(this.mApplyStatus)) {
            if ("4".equals(this.mApplyStatus)) {
                builder.setNegativeButton(getContext().getResources().getString(R.string.im_string_back),
                        (dialog, which) -> onAuthPendingBack(dialog, which));
            }
        } else {
            builder.setPositiveButton("3".equals(this.mApplyStatus)
                            ? getContext().getResources().getString(R.string.ifind_str_reauthentication)
                            : getContext().getResources().getString(R.string.ifind_str_go_authentication),
                    (dialog, which) -> onAuthenticateClick(detail, realTimeLiveData, dialog, which))
                    .setNegativeButton(getContext().getResources().getString(R.string.im_string_back),
                            (dialog, which) -> onAuthFailedBack(dialog, which));
        }
        (this.mAuthDialog = builder.create()).show();
    }

    /**
     * Static because it needs no instance state. With a null detail nothing happens; otherwise
     * confirmation opens for detail.getRoadShowNum() with the source "live".
     */
    private static void onGoAuthenticationClick(RoadShowApplyAudioModel.RoadShowDetail detail, DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{detail, dialog, new Integer(which)}, null, changeQuickRedirect, true, 65274,
                new Class[]{RoadShowApplyAudioModel.RoadShowDetail.class, DialogInterface.class, int.class},
                void.class).isSupported) {
            return;
        }
        if (detail != null) {
            WhiteConfirmManager.gotoConfirm(detail.getRoadShowNum(), "live");
        }
    }

    /**
     * Auto-play is allowed unless the session came from the global player and that player is still
     * playing. For example, mIsFromGlobalPlay true with the global player playing gives
     * initVideo(url, false).
     */
    private void startVideo(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 65249, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (this.mIsFromGlobalPlay) {
            if (GlobalPlayerManager.getInstance(getContext()).isGlobalPlaying()) {
                initVideo(url, false);
            } else {
                initVideo(url, true);
            }
        } else {
            initVideo(url, true);
        }
    }

    /**
     * Asks for the apply status of the current seq; the reply arrives in onRoadShowStatus.
     * mLiveData must be set, because its seq is read without a null check.
     */
    private void requestRoadShowStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65241, new Class[0], void.class).isSupported) {
            return;
        }
        RoadShowRequestManager.Companion.getINSTANCE().requestApplyStatus(this.mLiveData.getSeq(), data -> onRoadShowStatus(data));
    }

    /**
     * A refresh click restarts through refresh() and a first-play click starts through
     * firstPlay(). With no manager, both cases do nothing.
     */
    private void onPlayClick(boolean isButtonPlayClick) {
        if (PatchProxy.proxy(new Object[]{new Byte(isButtonPlayClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 65255, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (isButtonPlayClick) {
            VideoManager videoManager = this.mVideoManager;
            if (videoManager != null) {
                videoManager.refresh();
                return;
            }
        }
        VideoManager videoManager = this.mVideoManager;
        if (videoManager != null) {
            videoManager.firstPlay();
        }
    }

    /**
     * Gate for the player's own play buttons. When a notice is due in portrait, playback waits for
     * the notice confirm. In landscape a due notice blocks playback and shows no dialog. Otherwise
     * playback starts at once.
     */
    private void checkNoticeBeforePlay(final boolean isButtonPlayClick) {
        if (PatchProxy.proxy(new Object[]{new Byte(isButtonPlayClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                65253, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (needShowNotice()) {
            if (!this.mIsLandscape) {
                showNoticeDialog("", this.mLiveData.getSeq(), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false,
                                65280, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        VideoLiveLayout.this.onPlayClick(isButtonPlayClick);
                    }
                });
            }
        } else {
            onPlayClick(isButtonPlayClick);
        }
    }

    /**
     * Reads the user's comma-separated list and looks for an exact match. For example, records
     * "101,205" with seq "205" give true, and with "20" give false. An empty seq, no user, no user
     * id or no stored list give false.
     */
    private boolean isSeqConfirmed(String seq) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{seq}, this, changeQuickRedirect, false, 65251,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(seq)) {
            return false;
        }
        UserInfo userInfo = ModuleProxy.getUserInfo();
        if (userInfo != null && userInfo.getUserId() != null) {
            String records = SPUtils.getString(getContext(), "sp_name_luyan_simu_comfirm_record", userInfo.getUserId(), "");
            if (TextUtils.isEmpty(records)) {
                return false;
            }
            String[] seqs = records.split(",");
            for (String confirmedSeq : seqs) {
                if (seq.equals(confirmedSeq)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the landscape frame and passes the current title text under page_title in the
     * parameter map, so the new page can show it.
     */
    private void gotoLandscape() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65254, new Class[0], void.class).isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, 10088);
        action.setLandscape(true);
        EQParam param = new EQParam();
        Map<String, Object> map = new HashMap<>();
        map.put("page_title", this.mTitleText.getText());
        param.setValue(12, map);
        action.setParam(param);
        AppProvider.instance.startPage(getContext(), action);
    }

    /**
     * Starts playback according to the network. On wifi it plays at once unless a notice is due;
     * then the player is built paused and plays after confirm. On other networks it is built
     * paused behind a wifi dialog whose confirm still checks for a notice. With no network, only a
     * session from the global player is rebuilt. Then mVideoManager is registered, which may be
     * the previous manager or null when no branch built one.
     */
    final void playWithNetworkCheck(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 65246, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (NetUtils.isNetworkConnected()) {
            if (NetUtils.isWifiConnected()) {
                if (needShowNotice()) {
                    // Building before the dialog lets the player view appear behind it; confirm
                    // then only needs play().
                    initVideo(url, false);
                    showNoticeDialog(url, this.mLiveData.getSeq(), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect,
                                    false, 65296, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                return;
                            }
                            if (VideoLiveLayout.this.mPlayer != null) {
                                VideoLiveLayout.this.mPlayer.play();
                            }
                        }
                    });
                } else {
                    startVideo(url);
                }
            } else {
                // Not on wifi the player is built without auto-play, so nothing plays until the
                // wifi dialog is confirmed.
                initVideo(url, false);
                WifiDialog.show(getContext(), R.string.istrategy_live_nowifi_tip, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false,
                                65297, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                        // The notice check runs again inside the wifi confirm, so a mobile-network
                        // user still has to confirm an unconfirmed notice before play().
                        if (VideoLiveLayout.this.needShowNotice()) {
                            VideoLiveLayout layout = VideoLiveLayout.this;
                            layout.showNoticeDialog(url, layout.mLiveData.getSeq(), new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface innerDialog, int innerWhich) {
                                    if (PatchProxy.proxy(new Object[]{innerDialog, new Integer(innerWhich)}, this,
                                            changeQuickRedirect, false, 65298,
                                            new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                        return;
                                    }
                                    if (VideoLiveLayout.this.mPlayer != null) {
                                        VideoLiveLayout.this.mPlayer.play();
                                    }
                                }
                            });
                        } else if (VideoLiveLayout.this.mPlayer != null) {
                            VideoLiveLayout.this.mPlayer.play();
                        }
                    }
                });
            }
        } else if (this.mIsFromGlobalPlay) {
            if (GlobalPlayerManager.getInstance(getContext()).isGlobalPlaying()) {
                initVideo(url, false);
            } else {
                initVideo(url, true);
            }
        }
        // Runs on every path, so LuyanPlayerManager always receives whatever mVideoManager holds
        // at this point.
        LuyanPlayerManager.INSTANCE.register(this.mVideoManager);
    }

    /**
     * Passes the name through HexinUtils.formatTitle before it reaches the title view.
     */
    private void showTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 65265, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        String formattedTitle = HexinUtils.formatTitle(title);
        VideoConstants.setText(this.mTitleText, formattedTitle);
    }

    /**
     * Builds the shared player view and a new VideoManager for url, wires the click, landscape,
     * time and play-pause listeners, then adds the view and hooks up the player. canPlay goes to
     * createVideoManager. After creation, setCanPlay follows the global player and is false while
     * it is playing.
     */
    private void initVideo(String url, boolean canPlay) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(canPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 65252, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        RealTimeLiveData liveData = this.mLiveData;
        // The stored state falls back to 3 when no data is set. The same value selects the shared
        // player view and the new manager.
        int videoState = this.mVideoState = liveData != null ? liveData.getVideoState() : 3;
        View playerView = PlayerInstanceManager.getInstance().getPlayerView(getContext(), this.mVideoState);
        // The time-tip views belong to the shared player view, so each initVideo looks them up
        // again.
        this.mTimeTipLayout = (LinearLayout) playerView.findViewById(R.id.ll_time_tip);
        this.mToastTipText = (TextView) playerView.findViewById(R.id.tv_toast_tip);
        Log.d(TAG, "initVideo url:" + url);
        (this.mVideoManager = (VideoManager) PlayerInstanceManager.getInstance().createVideoManager(url, videoState, canPlay,
                getContext(), this.mIsFromGlobalPlay, true)).setVideoPlayerClickListener(new VideoManager.VideoPlayerClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefreshClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65303, new Class[0], void.class).isSupported) {
                    return;
                }
                VideoLiveLayout.this.checkNoticeBeforePlay(true);
            }

            @Override
            public void onFirstPlayClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65302, new Class[0], void.class).isSupported) {
                    return;
                }
                VideoLiveLayout.this.checkNoticeBeforePlay(false);
            }
        });
        this.mVideoManager.setInBackground(false);
        if (GlobalPlayerManager.getInstance(getContext()).isGlobalPlaying()) {
            this.mVideoManager.setCanPlay(false);
        } else {
            this.mVideoManager.setCanPlay(true);
        }
        this.mVideoManager.setOnLandClickListener(new VideoManager.IOnLandClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOrientationChanged(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 65277,
                        new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                // State 0 enters landscape and state 1 returns from it by going back. Every other
                // state is ignored.
                if (state != 0) {
                    if (state == 1) {
                        VideoLiveLayout.this.mIsLandscape = false;
                        AppProvider.instance.goBack(VideoLiveLayout.this.getContext());
                    }
                } else {
                    VideoLiveLayout.this.mIsLandscape = true;
                    VideoLiveLayout.this.gotoLandscape();
                }
            }

            @Override
            public boolean shouldInterceptLandClick() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65278,
                        new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                AppProvider.Companion provider = AppProvider.instance;
                // Returns false after a toast when the device is not an iPad and the current
                // activity is in multi-window mode; returns true otherwise.
                if (!provider.isIpad(VideoLiveLayout.this.getContext()) && provider.isInMultiWindowMode(provider.getCurrentActivity())) {
                    ToastUtil.showToast(VideoLiveLayout.this.getContext(),
                            VideoLiveLayout.this.getContext().getResources()
                                    .getString(R.string.ifind_string_multi_window_notice), 2000);
                    return false;
                }
                return true;
            }
        });
        this.mVideoManager.setOnPlayTimeChangeListener(new VideoManager.OnPlayTimeChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTimeChange(long curPosition, long duration) {
                if (PatchProxy.proxy(new Object[]{new Long(curPosition), new Long(duration)}, this, changeQuickRedirect, false,
                        65279, new Class[]{long.class, long.class}, void.class).isSupported) {
                    return;
                }
                if (VideoLiveLayout.this.mDuration != duration && duration != 0L) {
                    VideoLiveLayout.this.mDuration = duration;
                }
                VideoLiveLayout.this.mCurPosition = curPosition;
                long remaining = duration - curPosition;
                // in the last seconds of a replay, announce the next item of the list
                if (remaining < 11000L && remaining > 1000L) {
                    if (VideoLiveLayout.this.mLiveData != null && VideoLiveLayout.this.mLiveData.getVideoState() == 2) {
                        List<?> items = ReplayListManager.getInstance().getItems();
                        if (items != null && ReplayListManager.getInstance().getIndex() < items.size() - 1) {
                            // For example, duration 60000 and position 52500 leave 7500 ms, so the
                            // tip reads 7 seconds. It is filled only when the replay list has an
                            // item after the current index.
                            int seconds = (int) (remaining / 1000L);
                            String tip = String.format(VideoLiveLayout.this.getContext().getResources()
                                    .getString(R.string.luyan_string_will_play), String.valueOf(seconds));
                            if (!TextUtils.isEmpty(tip) && VideoLiveLayout.this.mToastTipText != null) {
                                VideoLiveLayout.this.mToastTipText.setText(tip);
                            }
                            if (VideoLiveLayout.this.mTimeTipLayout != null && VideoLiveLayout.this.mCanShowTimeTip) {
                                VideoLiveLayout.this.mTimeTipLayout.setVisibility(0);
                                VideoLiveLayout.this.mCanShowTimeTip = false;
                            }
                        }
                    }
                } else {
                    // Outside the window the tip is hidden and armed again, so seeking back before
                    // the end lets it appear once more.
                    VideoLiveLayout.this.hideTimeTip();
                    VideoLiveLayout.this.mCanShowTimeTip = true;
                }
            }
        });
        // A listener set before this manager existed is handed to it here, so it survives the
        // manager being rebuilt.
        OnPlayPauseListener onPlayPauseListener = this.mOnPlayPauseListener;
        if (onPlayPauseListener != null) {
            this.mVideoManager.setOnPlayPauseListener(onPlayPauseListener);
        }
        // The view is added only when the content layout exists and AppProvider allows player
        // views. onViewAttached and the later steps run in either case.
        if (this.mContentLayout != null && AppProvider.instance.isPlayerViewEnabled()) {
            // A View can have only one parent, and the shared view may still sit in another
            // layout. It is detached first, because addView would otherwise throw
            // IllegalStateException.
            if (playerView.getParent() != null) {
                Log.d(TAG, "initVideo view has parent");
                if (playerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) playerView.getParent()).removeView(playerView);
                }
            }
            this.mContentLayout.addView(playerView);
        }
        this.mVideoManager.onViewAttached();
        this.mVideoInited = true;
        // Recorded so restoreVideoView can find this view and put it back after the page returns.
        VideoPluginViewManager.getInstance().setPluginView(playerView);
        // Must come after the manager is created, because loadPlayerPlugins reads the player from
        // it.
        loadPlayerPlugins();
    }

    /**
     * True only when session data and a url bean exist, the state is 1 or 2, the server sent "1"
     * for isNeedNotice, and the seq is not in the user's confirmed list.
     */
    private boolean needShowNotice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65248, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RealTimeLiveData liveData = this.mLiveData;
        return liveData != null && this.mVideoBean != null
                && (liveData.getVideoState() == 2 || this.mLiveData.getVideoState() == 1)
                && NEED_NOTICE.equals(this.mVideoBean.isNeedNotice) && !isSeqConfirmed(this.mLiveData.getSeq());
    }

    /**
     * Stores the status and acts on it. "1" with a normal session requests the url for states 1
     * and 2 and updates the state view. "1" from the global player plays the stored url at once.
     * "2" to "5" switch to the no-init view and show the auth dialog. Null data or status, and any
     * other value, change nothing.
     */
    private void onRoadShowStatus(RoadShowApplyAudioModel.Data data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 65275,
                new Class[]{RoadShowApplyAudioModel.Data.class}, void.class).isSupported) {
            return;
        }
        if (data != null && data.getStatus() != null) {
            this.mApplyStatus = data.getStatus();
            switch (data.getStatus()) {
                case "1":
                    // The break stays inside this branch; a session from the global player falls
                    // through to playWithNetworkCheck and skips the url request.
                    if (!this.mIsFromGlobalPlay) {
                        if (this.mLiveData.getVideoState() == 1 || this.mLiveData.getVideoState() == 2) {
                            requestVideoUrl();
                        }
                        updateStateView(this.mLiveData.getVideoState());
                        break;
                    }
                    playWithNetworkCheck(this.mLiveData.getVideoUrl());
                    break;
                case "2":
                case "3":
                case "4":
                case "5":
                    updateStateView(5);
                    showAuthDialog(data.getMsg(), data.getRoadShowDetail(), this.mLiveData);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Back from the not-applied dialog closes it and leaves the page.
     */
    private void onNotAppliedBack(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 65273,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        this.mAuthDialog.dismiss();
        AppProvider.instance.goBack(getContext());
    }

    /**
     * A successful apply reloads the session through refreshData, which queries the status again.
     * A failed apply changes nothing here.
     */
    private void onApplyResult(RealTimeLiveData liveData, View view, boolean applied) {
        if (PatchProxy.proxy(new Object[]{liveData, view, new Byte(applied ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 65272, new Class[]{RealTimeLiveData.class, View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (applied) {
            refreshData(liveData);
        }
    }

    /**
     * Sends an apply for detail. The callback passes its result and the session data to
     * onApplyResult.
     */
    private void onAuthenticateClick(RoadShowApplyAudioModel.RoadShowDetail detail, RealTimeLiveData liveData,
                                     DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{detail, liveData, dialog, new Integer(which)}, this, changeQuickRedirect, false, 65271,
                new Class[]{RoadShowApplyAudioModel.RoadShowDetail.class, RealTimeLiveData.class, DialogInterface.class,
                        int.class}, void.class).isSupported) {
            return;
        }
        RoadShowRequestManager.Companion.getINSTANCE().applyRoadShow(detail, (view, applied) -> onApplyResult(liveData, view, applied));
    }

    /**
     * Back from the dialog for statuses 3 and 5 closes it and leaves the page.
     */
    private void onAuthFailedBack(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 65270,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        this.mAuthDialog.dismiss();
        AppProvider.instance.goBack(getContext());
    }

    /**
     * Back from the dialog for status 4 closes it and leaves the page.
     */
    private void onAuthPendingBack(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 65269,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        this.mAuthDialog.dismiss();
        AppProvider.instance.goBack(getContext());
    }

    /**
     * With a normal session and a player already built, url goes to playVideo. Before that, the
     * plugin is loaded if it is available; otherwise the download tip appears, and tapping it
     * calls loadPlugin. A session from the global player ignores url and plays mLiveData's stored
     * url.
     */
    private void loadApk(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 65244, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (!this.mIsFromGlobalPlay) {
            Log.d(TAG, "loadApk not from global play");
            if (this.mVideoInited) {
                if (TextUtils.isEmpty(url)) {
                    IPlayer player = this.mPlayer;
                    if (player != null) {
                        player.stop();
                    }
                    playVideo(url);
                } else {
                    playVideo(url);
                }
                return;
            }
            // The plugin key comes from PluginConfigManager and is checked against the local
            // install before any download is offered.
            if (PluginConfigManager.getInstance().isPluginAvailable(getContext(),
                    PluginConfigManager.getInstance().getPluginKey(getContext()))) {
                // Tip and progress start hidden; loadPlugin's onStart shows the progress bar once
                // a download actually begins.
                VideoConstants.setVisible(this.tipLayout, false);
                VideoConstants.setVisible(this.progressLayout, false);
                loadPlugin(url);
            } else {
                VideoConstants.setVisible(this.mForeLayout, false);
                VideoConstants.setVisible(this.tipLayout, true);
                VideoConstants.setVisible(this.progressLayout, false);
                VideoConstants.setTextRes(this.tipText1, R.string.video_plugin_tip1);
                VideoConstants.setTextRes(this.tipText2, R.string.video_plugin_tip2);
            }
        } else {
            Log.d(TAG, "loadApk from global play");
            playWithNetworkCheck(this.mLiveData.getVideoUrl());
        }
    }

    /**
     * Takes the player from the current manager and installs the completion, error and prepared
     * listeners plus the controller listener. Without a manager or player, nothing is wired.
     */
    private void loadPlayerPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65266, new Class[0], void.class).isSupported) {
            return;
        }
        VideoManager videoManager = this.mVideoManager;
        if (videoManager != null) {
            IPlayer player = videoManager.getPlayer();
            this.mPlayer = player;
            if (player != null) {
                player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65284, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        Log.d(TAG, "loadPlayerPlugins onComplete");
                        // In state 2, completion on wifi moves the replay list to its next item.
                        // When there is no next item, or off wifi, the replay layout is shown. Any
                        // other state counts as a live stream stopping and takes the retry path.
                        if (VideoLiveLayout.this.mLiveData != null && VideoLiveLayout.this.mLiveData.getVideoState() == 2) {
                            if (NetUtils.isWifiConnected()) {
                                if (!ReplayListManager.getInstance().next() && VideoLiveLayout.this.mPlayer != null) {
                                    VideoLiveLayout.this.mPlayer.setParameter(1, "replay_layout");
                                }
                            } else if (VideoLiveLayout.this.mPlayer != null) {
                                VideoLiveLayout.this.mPlayer.setParameter(1, "replay_layout");
                            }
                        } else {
                            Log.d(TAG, "loadPlayerPlugins onComplete living");
                            // The else-if below matches only when the count equals 2. Reaching 2
                            // resets it to 0, so the count never passes the limit.
                            if (VideoLiveLayout.this.mRetryCount < VideoLiveLayout.this.mMaxRetryCount) {
                                Log.d(TAG, "loadPlayerPlugins onComplete living continue loading");
                                VideoLiveLayout.this.mRetryCount++;
                                if (VideoLiveLayout.this.mPlayer != null) {
                                    VideoLiveLayout.this.mPlayer.play();
                                }
                                if (VideoLiveLayout.this.mVideoManager != null) {
                                    VideoLiveLayout.this.mVideoManager.showLoading(true);
                                }
                            } else if (VideoLiveLayout.this.mRetryCount == VideoLiveLayout.this.mMaxRetryCount) {
                                Log.d(TAG, "loadPlayerPlugins onComplete living load fail");
                                Log.d(TAG, "Toastutil 5");
                                ToastUtil.showToast(VideoLiveLayout.this.getContext(),
                                        VideoLiveLayout.this.getResources()
                                                .getString(R.string.ifind_string_network_fail_refresh), 2000);
                                Log.d(TAG, "Toastutil 5_");
                                VideoLiveLayout.this.mRetryCount = 0;
                                if (VideoLiveLayout.this.mVideoManager != null) {
                                    VideoLiveLayout.this.mVideoManager.showLoading(false);
                                }
                            }
                        }
                    }
                });
                this.mPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(int code) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 65285,
                                new Class[]{int.class}, void.class).isSupported) {
                            return;
                        }
                        Log.d(TAG, "loadPlayerPlugins onError");
                        // Errors are retried only in state 1. In every other state the loading
                        // indicator stops and the error layout is shown.
                        if (VideoLiveLayout.this.mLiveData != null && VideoLiveLayout.this.mLiveData.getVideoState() == 1) {
                            if (VideoLiveLayout.this.mRetryCount < VideoLiveLayout.this.mMaxRetryCount) {
                                Log.d(TAG, "loadPlayerPlugins onError continue loading");
                                VideoLiveLayout.this.mRetryCount++;
                                if (VideoLiveLayout.this.mPlayer != null) {
                                    VideoLiveLayout.this.mPlayer.play();
                                }
                                if (VideoLiveLayout.this.mVideoManager != null) {
                                    VideoLiveLayout.this.mVideoManager.showLoading(true);
                                }
                            } else if (VideoLiveLayout.this.mRetryCount == VideoLiveLayout.this.mMaxRetryCount) {
                                Log.d(TAG, "loadPlayerPlugins onError load fail");
                                Log.d(TAG, "Toastutil 6");
                                ToastUtil.showToast(VideoLiveLayout.this.getContext(),
                                        VideoLiveLayout.this.getResources()
                                                .getString(R.string.ifind_string_network_fail_refresh), 2000);
                                Log.d(TAG, "Toastutil 6_");
                                VideoLiveLayout.this.mRetryCount = 0;
                                if (VideoLiveLayout.this.mVideoManager != null) {
                                    VideoLiveLayout.this.mVideoManager.showLoading(false);
                                }
                            }
                        } else {
                            Log.d(TAG, "loadPlayerPlugins onError showError");
                            if (VideoLiveLayout.this.mVideoManager != null) {
                                VideoLiveLayout.this.mVideoManager.showLoading(false);
                            }
                            VideoLiveLayout.this.showErrorLayout();
                        }
                    }
                });
                this.mPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPrepared() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65286, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        Log.d(TAG, "loadPlayerPlugins onPrepare");
                        // A successful prepare gives the stream a fresh retry count and hides the
                        // preview layout before notifying the play-pause listener.
                        VideoLiveLayout.this.mRetryCount = 0;
                        VideoConstants.setVisible(VideoLiveLayout.this.mForeLayout, false);
                        if (VideoLiveLayout.this.mOnPlayPauseListener != null) {
                            VideoLiveLayout.this.mOnPlayPauseListener.onPrepared();
                        }
                    }
                });
                setControllerListener();
            }
        }
    }

    /**
     * Loads the player plugin through one reused LoadPluginLogic, with a wifi check and a
     * confirmation dialog. On success it may set the library path and then plays mPluginUrl
     * through playWithNetworkCheck. On failure it shows the failed tip, which can be tapped to try
     * again.
     */
    private void loadPlugin(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 65245, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The logic object is built once and reused. onLoaded plays the url of the latest call.
        this.mPluginUrl = url;
        if (this.mLoadPluginLogic == null) {
            String[] keys = {PluginConfigManager.getInstance().getPluginKey(getContext())};
            this.mLoadPluginLogic = new LoadPluginLogic.Builder(getContext()).setKeys(keys).setNeedCheckWifi(true)
                    .setWifiDialogTip(getResources().getString(R.string.download_plugins_msg))
                    .setWifiDialogRightText(getResources().getString(R.string.install_immediately))
                    .setCancelListener(new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect,
                                    false, 65295, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                return;
                            }
                            // Cancelling the wifi dialog only clears the loading flag, so the tip
                            // can be tapped again.
                            VideoLiveLayout.this.isLoadingPlugin = false;
                        }
                    }).setListener(new LoadPlugin.IOnLoadPluginListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onStart(String key) {
                            if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 65290,
                                    new Class[]{String.class}, void.class).isSupported) {
                                return;
                            }
                            // Switches from the tip to the progress bar once a download begins.
                            VideoLiveLayout.this.isLoadingPlugin = true;
                            VideoConstants.setVisible(VideoLiveLayout.this.tipLayout, false);
                            VideoConstants.setVisible(VideoLiveLayout.this.progressLayout, true);
                        }

                        @Override
                        public void onLoaded(final String key) {
                            if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 65288,
                                    new Class[]{String.class}, void.class).isSupported) {
                                return;
                            }
                            // The plugin callbacks only post work to the handler, and every view
                            // change happens inside the posted runnables.
                            VideoLiveLayout.this.handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65292, new Class[0],
                                            void.class).isSupported) {
                                        return;
                                    }
                                    // When the system player is not enabled, the local path of the
                                    // plugin for key becomes the Vitamio library path before
                                    // playback starts.
                                    if (!HexinUtils.isSystemPlayerEnabled()) {
                                        String libraryPath = PluginConfigManager.getInstance()
                                                .getLocalPlugin(VideoLiveLayout.this.getContext(), key);
                                        Vitamio.isInitialized(VideoLiveLayout.this.getContext());
                                        Vitamio.setVitamioLibraryPath(libraryPath);
                                    }
                                    VideoLiveLayout.this.isLoadingPlugin = false;
                                    VideoConstants.setVisible(VideoLiveLayout.this.tipLayout, false);
                                    VideoConstants.setVisible(VideoLiveLayout.this.progressLayout, false);
                                    VideoLiveLayout.this.playWithNetworkCheck(VideoLiveLayout.this.mPluginUrl);
                                }
                            });
                        }

                        @Override
                        public void onFailed(String key) {
                            if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 65289,
                                    new Class[]{String.class}, void.class).isSupported) {
                                return;
                            }
                            VideoLiveLayout.this.handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65293, new Class[0],
                                            void.class).isSupported) {
                                        return;
                                    }
                                    VideoLiveLayout.this.isLoadingPlugin = false;
                                    VideoConstants.setVisible(VideoLiveLayout.this.tipLayout, true);
                                    VideoConstants.setVisible(VideoLiveLayout.this.progressLayout, false);
                                    VideoConstants.setTextRes(VideoLiveLayout.this.tipText1, R.string.video_plugin_failed_tip1);
                                    VideoConstants.setTextRes(VideoLiveLayout.this.tipText2, R.string.video_plugin_failed_tip2);
                                }
                            });
                        }

                        @Override
                        public void onProgress(String key, final int progress, long fileSize) {
                            if (PatchProxy.proxy(new Object[]{key, new Integer(progress), new Long(fileSize)}, this,
                                    changeQuickRedirect, false, 65291, new Class[]{String.class, int.class, long.class},
                                    void.class).isSupported) {
                                return;
                            }
                            VideoLiveLayout.this.handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65294, new Class[0],
                                            void.class).isSupported) {
                                        return;
                                    }
                                    if (VideoLiveLayout.this.progressBar != null) {
                                        VideoLiveLayout.this.progressBar.setProgress(progress);
                                    }
                                    // Shows the raw progress followed by the percent string, for
                                    // example 42 and then the string.
                                    VideoConstants.setText(VideoLiveLayout.this.progressText,
                                            progress + VideoLiveLayout.this.getResources().getString(R.string.percent));
                                }
                            });
                        }
                    }).build();
        }
        // Each call starts the same logic again, so retrying after a failure reuses the listeners
        // built on the first call.
        this.mLoadPluginLogic.start();
    }

    /**
     * Reads the notice texts from the cached JSON, and missing keys become "" through optString.
     * If the content fails to parse, the JSONException leaves every field null; with no context
     * every field is also null. In both cases showNoticeDialog's countdown becomes 0.
     */
    private DialogTipBean readDialogTip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65230, new Class[0],
                DialogTipBean.class);
        if (result.isSupported) {
            return (DialogTipBean) result.result;
        }
        DialogTipBean tipBean = new DialogTipBean();
        if (getContext() == null) {
            return tipBean;
        }
        try {
            String content = FileUtil.readFile(FileUpdateCtrl.getInstance().getFileCache(DIALOG_TIPS_FILE));
            JSONObject jsonObject = new JSONObject(content);
            tipBean.title = jsonObject.optString(this.mTitleKey);
            tipBean.message = jsonObject.optString(this.mMessageKey);
            tipBean.leftText = jsonObject.optString(this.mLeftTextKey);
            tipBean.rightText = jsonObject.optString(this.mRightTextKey);
            tipBean.timerCount = jsonObject.optString(this.mTimerCountKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tipBean;
    }

    /**
     * Parses the live url response. errorCode "0" with a result object gives a bean whose url is
     * livertmp. "0" without result gives null. Any other code toasts errorMsg and gives null. Null
     * json or a parse error also give null.
     */
    private VideoBean parseLiveUrl(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 65260,
                new Class[]{String.class}, VideoBean.class);
        if (result.isSupported) {
            return (VideoBean) result.result;
        }
        VideoBean videoBean = null;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.optString("errorCode").equals(SUCCESS_CODE)) {
                    JSONObject resultObject = jsonObject.optJSONObject("result");
                    if (resultObject != null) {
                        videoBean = new VideoBean();
                        videoBean.url = resultObject.optString("livertmp");
                        videoBean.isNeedNotice = resultObject.optString("isNeedNotice");
                    }
                } else {
                    String errorMsg = jsonObject.optString("errorMsg");
                    Log.d(TAG, "Toastutil 3");
                    ToastUtil.showToast(getContext(), errorMsg, 2000);
                    Log.d(TAG, "Toastutil 3_");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return videoBean;
    }

    /**
     * Parses the record url response in the same way: errno "0" with a data object gives a bean
     * whose url is videourl. Any other errno toasts error and gives null, and null json or a parse
     * error give null.
     */
    private VideoBean parseRecordUrl(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 65261,
                new Class[]{String.class}, VideoBean.class);
        if (result.isSupported) {
            return (VideoBean) result.result;
        }
        VideoBean videoBean = null;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.optString("errno").equals(SUCCESS_CODE)) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject != null) {
                        videoBean = new VideoBean();
                        videoBean.url = dataObject.optString("videourl");
                        videoBean.isNeedNotice = dataObject.optString("isNeedNotice");
                    }
                } else {
                    String error = jsonObject.optString("error");
                    Log.d(TAG, "Toastutil 4");
                    ToastUtil.showToast(getContext(), error, 2000);
                    Log.d(TAG, "Toastutil 4_");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return videoBean;
    }

    /**
     * Restarts an existing player on url: stop, then setConfig with the url and play-immediately
     * set to true. Without a player, nothing happens and the url is dropped.
     */
    private void playVideo(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 65243, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (this.mPlayer != null) {
            Log.d(TAG, "playVideo play not null url:" + url);
            this.mPlayer.stop();
            Map<String, Object> config = new HashMap<>();
            config.put("config_url", url);
            config.put("config_play_immediately", Boolean.TRUE);
            this.mPlayer.setConfig(config);
        }
    }

    /**
     * After 500 ms, puts the plugin view back into the content layout if it sits under another
     * parent, notifies the manager, and hides the transit cover in either case. The landscape flag
     * and listeners are reset at once, not after the delay.
     */
    private void restoreVideoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65233, new Class[0], void.class).isSupported) {
            return;
        }
        Handler viewHandler = this.handler;
        if (viewHandler != null) {
            viewHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65276, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    if (VideoLiveLayout.this.mVideoInited) {
                        View pluginView = VideoPluginViewManager.getInstance().getPluginView();
                        // Moves the view only when its parent differs, so a repeated foreground
                        // does not add it twice.
                        if (pluginView != null && pluginView.getParent() != VideoLiveLayout.this.mContentLayout) {
                            VideoPluginViewManager.getInstance().removeFromParent();
                            if (VideoLiveLayout.this.mContentLayout != null) {
                                VideoLiveLayout.this.mContentLayout.addView(pluginView);
                                if (VideoLiveLayout.this.mVideoManager != null) {
                                    VideoLiveLayout.this.mVideoManager.onViewAttached();
                                }
                            }
                        }
                    }
                    VideoConstants.setVisible(VideoLiveLayout.this.mTransitView, false);
                }
            }, 500L);
        }
        this.mIsLandscape = false;
        VideoManager videoManager = this.mVideoManager;
        if (videoManager != null) {
            videoManager.setLandscape(false);
        }
        // Installs the landscape and time listeners bound to this layout on the manager again.
        resetVideoListeners();
    }

    /**
     * Makes realTimeLiveData the session, decides whether it continues the global player session,
     * updates the title and state view, and always ends by requesting the apply status. A fresh
     * session first releases the shared manager and resets the progress bar.
     */
    private void refreshData(RealTimeLiveData realTimeLiveData) {
        if (PatchProxy.proxy(new Object[]{realTimeLiveData}, this, changeQuickRedirect, false, 65240,
                new Class[]{RealTimeLiveData.class}, void.class).isSupported) {
            return;
        }
        this.mLiveData = realTimeLiveData;
        this.mIsFromGlobalPlay = realTimeLiveData.isFromGlobalPlay();
        // A replay that comes from the global player while that player is idle resumes the shared
        // player directly.
        if (this.mIsFromGlobalPlay && this.mLiveData.getVideoState() == 2
                && PlayerInstanceManager.getInstance().getVideoManager() != null
                && PlayerInstanceManager.getInstance().getVideoManager().getPlayer() != null
                && !GlobalPlayerManager.getInstance(getContext()).isGlobalPlaying()) {
            PlayerInstanceManager.getInstance().getVideoManager().getPlayer().play();
        }
        // A normal entry whose seq equals the seq in the global player's stored data for this
        // state is treated as coming from the global player. Opening the seq the global player
        // already holds therefore reuses it.
        if (!this.mIsFromGlobalPlay && GlobalPlayerManager.getInstance(getContext()).getVideoData(this.mLiveData.getVideoState()) != null
                && !TextUtils.isEmpty(realTimeLiveData.getSeq())) {
            Log.d(TAG, "GlobalPlayer getVideoJumpData != null");
            if (realTimeLiveData.getSeq().equals(GlobalPlayerManager.getInstance(getContext())
                    .getVideoData(this.mLiveData.getVideoState()).getSeq())) {
                Log.d(TAG, "GlobalPlayer getVideoJumpData equals realTimeLiveData'seq");
                this.mIsFromGlobalPlay = true;
            }
        }
        // A live session marked as from the global player, with both the shared player and the
        // global player stopped, is treated as a fresh start instead.
        if (this.mIsFromGlobalPlay && this.mLiveData.getVideoState() == 1
                && PlayerInstanceManager.getInstance().getVideoManager() != null
                && PlayerInstanceManager.getInstance().getVideoManager().getPlayer() != null
                && !PlayerInstanceManager.getInstance().getVideoManager().getPlayer().isPlaying()
                && !GlobalPlayerManager.getInstance(getContext()).isGlobalPlaying()) {
            this.mIsFromGlobalPlay = false;
        }
        int videoState = this.mLiveData.getVideoState();
        showTitle(this.mLiveData.getName());
        updateStateView(videoState);
        if (!this.mIsFromGlobalPlay) {
            Log.d(TAG, "refreshData not isFromGlobalPlay");
            // A fresh start releases any shared manager left by a previous session, so the next
            // initVideo builds a new one.
            if (PlayerInstanceManager.getInstance().getVideoManager() != null) {
                Log.d(TAG, "refreshData not isFromGlobalPlay release VideoManager");
                PlayerInstanceManager.getInstance().getVideoManager().release();
            }
            if (this.progressBar != null) {
                Log.d(TAG, "refreshData not isFromGlobalPlay progress is not null");
                this.progressBar.setProgress(0);
            }
            Log.d(TAG, "refreshData not isFromGlobalPlay request");
            requestRoadShowStatus();
        } else {
            Log.d(TAG, "refreshData isFromGlobalPlay");
            requestRoadShowStatus();
        }
    }

    /**
     * State 0 shows the preview layout with the session time. States 1 and 2 hide both the preview
     * and no-init layouts. State 5 shows the no-init layout. Any other state, such as 3, leaves
     * visibility as it was.
     */
    private void updateStateView(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 65263,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (state != 0) {
            if (state != 1 && state != 2) {
                if (state == 5) {
                    VideoConstants.setVisible(this.mForeLayout, false);
                    VideoConstants.setVisible(this.mNoInitLayout, true);
                }
            } else {
                VideoConstants.setVisible(this.mForeLayout, false);
                VideoConstants.setVisible(this.mNoInitLayout, false);
            }
        } else {
            VideoConstants.setVisible(this.mForeLayout, true);
            VideoConstants.setVisible(this.mNoInitLayout, false);
            RealTimeLiveData liveData = this.mLiveData;
            if (liveData != null) {
                TextView foreText = this.mForeText;
                if (foreText != null) {
                    foreText.setText(liveData.getTime());
                }
            }
        }
    }

    /**
     * Releases the current manager if there is one. onRemove calls this only when the video was
     * not handed to the global player.
     */
    private void releaseVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65262, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.mVideoManager != null) {
            Log.d(TAG, "releaseVideo");
            this.mVideoManager.release();
        }
    }

    /**
     * 8 is View.GONE; the time tip is hidden when the window is left, the list item changes, or a
     * replay item loads.
     */
    private void hideTimeTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65257, new Class[0], void.class).isSupported) {
            return;
        }
        LinearLayout timeTipLayout = this.mTimeTipLayout;
        if (timeTipLayout != null) {
            timeTipLayout.setVisibility(8);
        }
    }

    /**
     * Posts a request for the live stream url with cid, fid, seq and the cookie, using an 8000 ms
     * timeout. State 2 sends a record url request instead. Without a network, or without session
     * data, it returns silently and no loadApk follows.
     */
    private void requestVideoUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65258, new Class[0], void.class).isSupported) {
            return;
        }
        if (!MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
            return;
        }
        // Created before the data check, so requestRecordUrl, which is called only from here,
        // always has a controller.
        if (this.mRequestCtrl == null) {
            this.mRequestCtrl = new RequestCtrl();
        }
        RealTimeLiveData liveData = this.mLiveData;
        if (liveData == null) {
            return;
        }
        String liveContentId = liveData.getLiveContentId();
        if (this.mLiveData.getVideoState() == 2) {
            requestRecordUrl(liveContentId, this.mLiveData.getSeq());
            return;
        }
        String url = PublicInterface.getPageUrl("video_live_url");
        ModuleEvent event = new ModuleEvent(35);
        event.putParam("get_cookies", "get_url_cookies");
        // The cookie comes back from the module event. A null cookie is left out of the post
        // parameters but still passed to setCookie.
        String cookie = (String) HxModuleManager.getInstance().sendEvent("ifind", event);
        HttpRequestModel model = new HttpRequestModel();
        model.setUrlStr(url);
        Map<String, String> params = new HashMap<>();
        params.put("cid", this.mLiveData.getCourseId());
        params.put("fid", this.mLiveData.getFid());
        params.put("seq", this.mLiveData.getSeq());
        if (cookie != null) {
            params.put("cookie", cookie);
        }
        model.setPostParams(params);
        model.setCookie(cookie);
        model.setTimeout(8000);
        this.mRequestCtrl.request(VIDEO_URL_REQUEST, model, this, null);
    }

    /**
     * Sends seq to the record url for liveContentId with an 8000 ms timeout. It relies on
     * mRequestCtrl being created by requestVideoUrl.
     */
    private void requestRecordUrl(String liveContentId, String seq) {
        if (PatchProxy.proxy(new Object[]{liveContentId, seq}, this, changeQuickRedirect, false, 65259,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The configured page url is a format string, and liveContentId fills its placeholder.
        String url = String.format(PublicInterface.getPageUrl("video_live_record_url"), liveContentId);
        HttpRequestModel model = new HttpRequestModel();
        Map<String, String> params = new HashMap<>();
        params.put("seq", seq);
        model.setUrlStr(url);
        model.setPostParams(params);
        model.setTimeout(8000);
        this.mRequestCtrl.request(VIDEO_RECORD_URL_REQUEST, model, this, null);
    }

    /**
     * Appends seq to the user's comma-separated confirmed list; the first entry is stored alone
     * without a comma. An empty seq, or no user or user id, stores nothing.
     */
    private void saveConfirmedSeq(String seq) {
        if (PatchProxy.proxy(new Object[]{seq}, this, changeQuickRedirect, false, 65250, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Log.i(TAG, "save seq = " + seq);
        if (TextUtils.isEmpty(seq)) {
            return;
        }
        UserInfo userInfo = ModuleProxy.getUserInfo();
        if (userInfo != null && userInfo.getUserId() != null) {
            String userId = userInfo.getUserId();
            String records = SPUtils.getString(getContext(), "sp_name_luyan_simu_comfirm_record", userId, "");
            if ("".equals(records)) {
                SPUtils.putString(getContext(), "sp_name_luyan_simu_comfirm_record", userId, seq);
            } else {
                String[] seqs = records.split(",");
                StringBuilder builder = new StringBuilder();
                int length = seqs.length;
                int start = 0;
                // drop the oldest entries so the list stays at the limit
                if (length >= MAX_CONFIRM_RECORD_COUNT) {
                    // For example, 50 stored entries give start 1, so 49 are kept and seq makes
                    // 50; 3 entries give start 0 and 4 in total. seq is not checked against the
                    // list, so a repeat is appended again.
                    start = length - MAX_CONFIRM_RECORD_COUNT + 1;
                }
                for (int i = start; i < length; i++) {
                    builder.append(seqs[i]);
                    builder.append(",");
                }
                builder.append(seq);
                SPUtils.putString(getContext(), "sp_name_luyan_simu_comfirm_record", userId, builder.toString());
            }
        }
    }

    /**
     * Ties the title bar to the player's controls, showing it while the controller is visible and
     * hiding it otherwise. It is set again on each foreground.
     */
    private void setControllerListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65267, new Class[0], void.class).isSupported) {
            return;
        }
        IPlayer player = this.mPlayer;
        if (player != null) {
            player.setParameter(0, new IPlayer.OnMediaControllerChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onControllerVisibilityChanged(boolean visible) {
                    if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                            false, 65287, new Class[]{boolean.class}, void.class).isSupported) {
                        return;
                    }
                    Log.d(TAG, "loadPlayerPlugins onVisibleChange");
                    if (visible) {
                        VideoConstants.setVisible(VideoLiveLayout.this.mTitleLayout, true);
                    } else {
                        VideoConstants.setVisible(VideoLiveLayout.this.mTitleLayout, false);
                    }
                }
            });
        }
    }

    /**
     * Resets the manager's state and installs the same landscape and time listeners that initVideo
     * sets. The click and play-pause listeners stay as they were.
     */
    private void resetVideoListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65256, new Class[0], void.class).isSupported) {
            return;
        }
        VideoManager videoManager = this.mVideoManager;
        if (videoManager != null) {
            videoManager.resetState();
            this.mVideoManager.setOnLandClickListener(new VideoManager.IOnLandClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOrientationChanged(int state) {
                    if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 65281,
                            new Class[]{int.class}, void.class).isSupported) {
                        return;
                    }
                    if (state != 0) {
                        if (state == 1) {
                            VideoLiveLayout.this.mIsLandscape = false;
                            AppProvider.instance.goBack(VideoLiveLayout.this.getContext());
                        }
                    } else {
                        VideoLiveLayout.this.mIsLandscape = true;
                        VideoLiveLayout.this.gotoLandscape();
                    }
                }

                @Override
                public boolean shouldInterceptLandClick() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65282,
                            new Class[0], boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    AppProvider.Companion provider = AppProvider.instance;
                    if (!provider.isIpad(VideoLiveLayout.this.getContext()) && provider.isInMultiWindowMode(provider.getCurrentActivity())) {
                        ToastUtil.showToast(VideoLiveLayout.this.getContext(),
                                VideoLiveLayout.this.getContext().getResources()
                                        .getString(R.string.ifind_string_multi_window_notice), 2000);
                        return false;
                    }
                    return true;
                }
            });
            this.mVideoManager.setOnPlayTimeChangeListener(new VideoManager.OnPlayTimeChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTimeChange(long curPosition, long duration) {
                    if (PatchProxy.proxy(new Object[]{new Long(curPosition), new Long(duration)}, this, changeQuickRedirect,
                            false, 65283, new Class[]{long.class, long.class}, void.class).isSupported) {
                        return;
                    }
                    if (VideoLiveLayout.this.mDuration != duration && duration != 0L) {
                        VideoLiveLayout.this.mDuration = duration;
                    }
                    VideoLiveLayout.this.mCurPosition = curPosition;
                    long remaining = duration - curPosition;
                    if (remaining < 11000L && remaining > 1000L) {
                        if (VideoLiveLayout.this.mLiveData != null && VideoLiveLayout.this.mLiveData.getVideoState() == 2) {
                            List<?> items = ReplayListManager.getInstance().getItems();
                            if (items != null && ReplayListManager.getInstance().getIndex() < items.size() - 1) {
                                int seconds = (int) (remaining / 1000L);
                                String tip = String.format(VideoLiveLayout.this.getContext().getResources()
                                        .getString(R.string.luyan_string_will_play), String.valueOf(seconds));
                                if (!TextUtils.isEmpty(tip) && VideoLiveLayout.this.mToastTipText != null) {
                                    VideoLiveLayout.this.mToastTipText.setText(tip);
                                }
                                if (VideoLiveLayout.this.mTimeTipLayout != null && VideoLiveLayout.this.mCanShowTimeTip) {
                                    VideoLiveLayout.this.mTimeTipLayout.setVisibility(0);
                                    VideoLiveLayout.this.mCanShowTimeTip = false;
                                }
                            }
                        }
                    } else {
                        VideoLiveLayout.this.hideTimeTip();
                        VideoLiveLayout.this.mCanShowTimeTip = true;
                    }
                }
            });
        }
    }

    /**
     * Resumes only when both player and manager exist, the user has not paused, and the player is
     * not already playing, so a deliberate pause is kept.
     */
    public void continuePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65268, new Class[0], void.class).isSupported) {
            return;
        }
        Log.d(TAG, "continuePlay");
        if (this.mPlayer != null && this.mVideoManager != null) {
            Log.d(TAG, "continuePlay_0");
            if (!this.mVideoManager.isUserPaused()) {
                Log.d(TAG, "continuePlay_1");
                if (!this.mPlayer.isPlaying()) {
                    Log.d(TAG, "continuePlay_2");
                    this.mPlayer.play();
                }
            }
        }
    }

    /**
     * Type 0 shows the luyan_replay_toast_wifi toast and type 1 the luyan_replay_toast_nowifi
     * toast. Other types show nothing.
     */
    @Override
    public void notifyNetTypeChanged(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 65238,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (type != 0) {
            if (type == 1) {
                Log.d(TAG, "Toastutil 1");
                ToastUtil.showToast(getContext(), getContext().getString(R.string.luyan_replay_toast_nowifi), 2000);
                Log.d(TAG, "Toastutil 1_");
            }
        } else {
            Log.d(TAG, "Toastutil 2");
            ToastUtil.showToast(getContext(), getContext().getString(R.string.luyan_replay_toast_wifi), 2000);
            Log.d(TAG, "Toastutil 2_");
        }
    }

    /**
     * Shows the transit cover and stores the player's state for later. A playing video in portrait
     * moves to the global player with its position, duration, cover and replay list. Otherwise the
     * jump data for the state's key is cleared. The shared view is then removed and the foreground
     * flags are cleared.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65231, new Class[0], void.class).isSupported) {
            return;
        }
        VideoConstants.setVisible(this.mTransitView, true);
        IPlayer player = this.mPlayer;
        if (player != null) {
            // a playing video moves on to the global player
            if (player.isPlaying() && !this.mIsLandscape) {
                // Keeping the manager alive and resetting its state lets the global player
                // continue the same playback after this page is removed.
                this.mVideoManager.setInBackground(true);
                this.mShouldReleaseOnRemove = false;
                this.mVideoManager.resetState();
                // State 1 uses the living key and takes its cover from the global player, writing
                // it back into the session data. Other states use the replay key with the session
                // image and content id, or "" when there is no data.
                if (this.mVideoState == 1) {
                    GlobalPlayerManager.getInstance(getContext()).setPlayKey("video_living_key");
                } else {
                    GlobalPlayerManager.getInstance(getContext()).setPlayKey("video_replay_key");
                }
                GlobalPlayerManager.getInstance(getContext()).prepare();
                RealTimeLiveData liveData = this.mLiveData;
                String imageUrl = liveData != null ? liveData.getImageUrl() : "";
                if (this.mVideoState == 1) {
                    String coverUrl = GlobalPlayerManager.getInstance(getContext()).getCoverUrl();
                    this.mLiveData.setImageUrl(coverUrl);
                    this.mLiveData.setFromGlobalPlay(false);
                    GlobalPlayerManager.getInstance(getContext()).setJumpData("video_living_key", this.mLiveData);
                    GlobalPlayerManager.getInstance(getContext())
                            .startGlobalPlay(this.mCurPosition, this.mDuration, coverUrl, ReplayListManager.getInstance().getItems(),
                                    null, "video_living_key");
                } else {
                    RealTimeLiveData replayData = this.mLiveData;
                    if (replayData != null) {
                        replayData.setFromGlobalPlay(false);
                    }
                    GlobalPlayerManager.getInstance(getContext()).setJumpData("video_replay_key", this.mLiveData);
                    if (this.mLiveData != null) {
                        GlobalPlayerManager.getInstance(getContext())
                                .startGlobalPlay(this.mCurPosition, this.mDuration, imageUrl,
                                        ReplayListManager.getInstance().getItems(), this.mLiveData.getLiveContentId(),
                                        "video_replay_key");
                    } else {
                        GlobalPlayerManager.getInstance(getContext())
                                .startGlobalPlay(this.mCurPosition, this.mDuration, imageUrl,
                                        ReplayListManager.getInstance().getItems(), "", "video_replay_key");
                    }
                }
            } else {
                // A paused or stopped player clears the jump data for its key and leaves release
                // on remove enabled.
                if (this.mVideoState == 1) {
                    GlobalPlayerManager.getInstance(getContext()).setJumpData("video_living_key", null);
                } else {
                    GlobalPlayerManager.getInstance(getContext()).setJumpData("video_replay_key", null);
                }
                // mVideoManager is taken to be non-null here, because loadPlayerPlugins sets
                // mPlayer only from a manager.
                this.mVideoManager.setInBackground(true);
                this.mShouldReleaseOnRemove = true;
            }
        }
        // mContentLayout must have been bound in onPageFinishInflate, because it is used without a
        // check.
        this.mContentLayout.removeView(PlayerInstanceManager.getInstance().getPlayerView(getContext(), this.mVideoState));
        sIsForeground = false;
        this.mCanShowAuthDialog = false;
    }

    /**
     * Called when the replay list moves to another item. It hides the time tip and reloads the
     * page with the item when the item is a RealTimeLiveData.
     */
    @Override
    public void onChange(Object item, int index) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 65239,
                new Class[]{Object.class, int.class}, void.class).isSupported) {
            return;
        }
        hideTimeTip();
        if (item != null && item instanceof RealTimeLiveData) {
            refreshData((RealTimeLiveData) item);
        }
    }

    /**
     * A tap on the tip starts a plugin load unless one is already running, using the bean's url or
     * "" when there is none. A tap on the large refresh image hides it and plays. Taps on the
     * no-init image match neither id.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 65236, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.linearLayout_tip) {
            if (!this.isLoadingPlugin) {
                this.isLoadingPlugin = true;
                VideoBean videoBean = this.mVideoBean;
                if (videoBean != null) {
                    loadPlugin(videoBean.url);
                } else {
                    loadPlugin("");
                }
            }
        } else if (id == R.id.imageView_refresh_big) {
            this.mRefreshBigImage.setVisibility(8);
            IPlayer player = this.mPlayer;
            if (player != null) {
                player.play();
            }
        }
    }

    /**
     * Order matters: the manager is told first, the controller listener is set again, and then
     * restoreVideoView schedules the view to be put back. The flags are restored next, and
     * statuses 2 to 5 are queried again so a changed status is picked up.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65232, new Class[0], void.class).isSupported) {
            return;
        }
        VideoManager videoManager = this.mVideoManager;
        if (videoManager != null) {
            videoManager.onForeground();
        }
        setControllerListener();
        restoreVideoView();
        sIsForeground = true;
        this.mCanShowAuthDialog = true;
        if ("2".equals(this.mApplyStatus) || "3".equals(this.mApplyStatus) || "5".equals(this.mApplyStatus)
                || "4".equals(this.mApplyStatus)) {
            requestRoadShowStatus();
        }
    }

    /**
     * Binds the views and click targets, then subscribes to replay list and network changes.
     * onRemove removes both subscriptions.
     */
    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65229, new Class[0], void.class).isSupported) {
            return;
        }
        this.mTitleLayout = (RelativeLayout) findViewById(R.id.relativeLayout_title);
        this.mTitleText = (TextView) findViewById(R.id.textView_title);
        (this.tipLayout = (LinearLayout) findViewById(R.id.linearLayout_tip)).setOnClickListener(this);
        this.progressLayout = (LinearLayout) findViewById(R.id.linearLayout_progress);
        this.tipText1 = (TextView) findViewById(R.id.textView_tip1);
        this.tipText2 = (TextView) findViewById(R.id.textView_tip2);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.progressText = (TextView) findViewById(R.id.textView_progress);
        this.mContentLayout = (LinearLayout) findViewById(R.id.linearLayout_content);
        this.mForeLayout = (LinearLayout) findViewById(R.id.layout_fore);
        this.mForeText = (TextView) findViewById(R.id.textView_fore);
        this.mTransitView = findViewById(R.id.transitView);
        (this.mRefreshBigImage = (ImageView) findViewById(R.id.imageView_refresh_big)).setOnClickListener(this);
        this.mNoInitLayout = (LinearLayout) findViewById(R.id.layout_no_init);
        (this.mNoInitImage = (ImageView) findViewById(R.id.img_no_init)).setOnClickListener(this);
        ReplayListManager.getInstance().addListener(this);
        NetWorkStatusObservable.getInstance().addListener(this);
    }

    /**
     * Cancels posted runnables and the pending request and unsubscribes. It tears down player
     * state only when no global player is shown and no instance is in the foreground. Even then,
     * the video itself is released only if it was not handed to the global player.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65234, new Class[0], void.class).isSupported) {
            return;
        }
        Handler viewHandler = this.handler;
        if (viewHandler != null) {
            viewHandler.removeCallbacksAndMessages(null);
        }
        RequestCtrl requestCtrl = this.mRequestCtrl;
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
        }
        boolean shouldRelease = !AppProvider.instance.isGlobalPlayerShown() && !sIsForeground;
        if (shouldRelease) {
            if (this.mShouldReleaseOnRemove) {
                releaseVideo();
                this.mPlayer = null;
            }
            VideoManager videoManager = this.mVideoManager;
            if (videoManager != null) {
                videoManager.setVideoPlayerClickListener(null);
            }
        }
        ReplayListManager.getInstance().removeListener(this);
        // Plugin loading is released on every remove, whatever the release decision above.
        LoadPluginsManager.getInstance().release();
        NetWorkStatusObservable.getInstance().removeListener(this);
        if (shouldRelease) {
            VideoPluginViewManager.getInstance().clear();
            LuyanPlayerManager.INSTANCE.release(this.mVideoManager);
        }
    }

    /**
     * Parses a 200 response into mVideoBean with the parser for its tag, then continues through
     * loadApk. A failed or empty response clears the bean and calls loadApk(""). A bean that
     * parses to null also calls loadApk(""). An unknown tag keeps the previous bean.
     */
    @Override
    public void onRequestFinish(String request, Object result, int statusCode) {
        if (PatchProxy.proxy(new Object[]{request, result, new Integer(statusCode)}, this, changeQuickRedirect, false,
                65237, new Class[]{String.class, Object.class, int.class}, void.class).isSupported) {
            return;
        }
        if (result != null && statusCode == 200) {
            if (VIDEO_URL_REQUEST.equals(request)) {
                this.mVideoBean = parseLiveUrl((String) result);
            } else if (VIDEO_RECORD_URL_REQUEST.equals(request)) {
                this.mVideoBean = parseRecordUrl((String) result);
            }
            if (this.mVideoBean != null) {
                // With the code switch "switch_video_live_ip" on and a non-empty url, the host
                // part of the url is rewritten before playback.
                if (CodeSwitch.isOpen("switch_video_live_ip", false) && !TextUtils.isEmpty(this.mVideoBean.url)) {
                    VideoBean videoBean = this.mVideoBean;
                    videoBean.url = videoBean.url.replaceAll("videopull.example", "172.19.81.70");
                    android.util.Log.d(TAG, "pull ip is " + this.mVideoBean.url);
                }
                // When a notice is due, the listener hears onConfirm(false) before loading. The
                // dialog itself is shown later by playWithNetworkCheck.
                if (needShowNotice()) {
                    OnNoticeDialogConfirmListener listener = this.mNoticeDialogConfirmListener;
                    if (listener != null) {
                        listener.onConfirm(false);
                    }
                }
                loadApk(this.mVideoBean.url);
            } else {
                loadApk("");
            }
        } else {
            this.mVideoBean = null;
            loadApk("");
        }
    }

    /**
     * Entry point for page parameters: a RealTimeLiveData value starts a full refresh, and any
     * other value or a null param is ignored.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 65235, new Class[]{EQParam.class},
                void.class).isSupported) {
            return;
        }
        if (param != null) {
            Object value = param.getValue();
            if (value != null && value instanceof RealTimeLiveData) {
                refreshData((RealTimeLiveData) value);
            }
        }
    }

    /**
     * Removes the listener from the manager and forgets it, so a later initVideo does not install
     * it again.
     */
    public void removeOnPlayPauseListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65228, new Class[0], void.class).isSupported) {
            return;
        }
        VideoManager videoManager = this.mVideoManager;
        if (videoManager != null) {
            videoManager.removeOnPlayPauseListener();
        }
        this.mOnPlayPauseListener = null;
    }

    /**
     * Receives onConfirm(true) after the notice is confirmed, and onConfirm(false) when a url
     * response arrives while a notice is still due.
     */
    public void setOnNoticeDialogConfirmListener(OnNoticeDialogConfirmListener onNoticeDialogConfirmListener) {
        this.mNoticeDialogConfirmListener = onNoticeDialogConfirmListener;
    }

    /**
     * Applies the listener to the current manager and keeps it, so initVideo passes it to each new
     * manager.
     */
    public void setOnPlayPauseListener(OnPlayPauseListener onPlayPauseListener) {
        if (PatchProxy.proxy(new Object[]{onPlayPauseListener}, this, changeQuickRedirect, false, 65227,
                new Class[]{OnPlayPauseListener.class}, void.class).isSupported) {
            return;
        }
        VideoManager videoManager = this.mVideoManager;
        if (videoManager != null) {
            videoManager.setOnPlayPauseListener(onPlayPauseListener);
        }
        this.mOnPlayPauseListener = onPlayPauseListener;
    }

    public VideoLiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoLiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Component hooks that need no work here. OnNotifyProcess always returns 0.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Texts for the notice dialog, filled only by readDialogTip. Fields stay null when the context
     * is missing or the JSON fails to parse.
     */
    public class DialogTipBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private String message;
        private String leftText;
        private String rightText;
        private String timerCount;

        private DialogTipBean() {
        }
    }

    /**
     * Result of a url response: the stream url and the server's notice flag, where "1" asks for
     * the notice. Only the two parsers create it.
     */
    public class VideoBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String url;
        private String isNeedNotice;

        private VideoBean() {
        }
    }

    /**
     * Callback for the notice flow. true means the user confirmed; false means a url response
     * arrived while the notice was still unconfirmed.
     */
    public interface OnNoticeDialogConfirmListener {
        void onConfirm(boolean confirmed);
    }
}
