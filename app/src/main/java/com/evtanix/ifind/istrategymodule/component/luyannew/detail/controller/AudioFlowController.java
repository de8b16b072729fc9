/*
 * Runs the audio-only RTMP push for one roadshow group: it handles flow-button clicks from
 * AudioFlowView, walks the user through network and confirmation dialogs, starts and stops a
 * YaseaPushFlowImp and reacts to the RTMP callbacks it registers for in initData. Every push
 * transition goes through setFlowState, which drives the timer, the keep-screen-on flag, the view
 * and the AudioPlayController on the main thread. A connect, stop or mic close is reported to the
 * server first and, on HTTP 200, to the group as an IM command. setAudioFlowView must precede
 * bindView, and the last built controller is held statically for the static queries.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.faucamp.simplertmp.RtmpHandler;
import com.evtanix.android.component.supercall.component.LuyanRequest;
import com.evtanix.android.component.supercall.im.ConnectManager;
import com.evtanix.android.component.supercall.model.item.IMGroupItem;
import com.evtanix.android.component.supercall.model.msg.CmdFactory;
import com.evtanix.android.component.supercall.model.msg.IMCmdPayload;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.AudioFlowView;
import com.evtanix.android.component.supercall.view.HookResourceButton;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.pushflow.YaseaPushFlowImp;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.live.ILogic;
import com.evtanix.ifind.istrategymodule.component.luyannew.live.LuyanBaseLogic;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.protocol.payload.MsgCommonParam;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

import net.ossrs.yasea.SrsCameraView;

/**
 * 路演流逻辑处理类
 */
public class AudioFlowController implements AudioFlowView.OnFLowClickActionListener, RtmpHandler.RtmpListener, ILogic {

    /**
     * log前缀Tag
     */
    private final String logTag = "AudioFlowController";

    /**
     * 30分钟提示
     */
    private final int maxStartSeconds = 30 * 60;

    /**
     * Flow button view; setting it also sets context and registers this controller as its click
     * listener. setFlowState and bindView skip their work while it is null.
     */
    private AudioFlowView audioFlowView;
    /**
     * Timer label, found in bindView only when audioFlowView was already set; its visibility
     * decides whether state 0 pauses or stops the timer, and handlePushError only changes the
     * state while it exists.
     */
    private TextView flowTimeView;
    /**
     * Hidden while the state is 2, which c() sets once the stream connects, and shown for every
     * other state, from setFlowState's main-thread runnable.
     */
    private ImageView startStopButton;

    /**
     * Created in bindView together with the timer label; setFlowState starts it on 2 and pauses or
     * stops it on 0, so bindView must run before the first such transition.
     */
    private FlowTimerHandler flowTimerHandler;
    /**
     * Taken from the flow view or from setContext; setFlowState casts it to Activity, so it must
     * be an Activity context whenever a state change is posted.
     */
    private Context context;
    /**
     * Sink for log(); while null every log call is dropped.
     */
    private LuyanBaseLogic.IFragment logFragment;

    /**
     * 开关流弹窗
     */
    private CustomDialog
            start4GDialog,
            startFlowDialog,
            closeFlowDialog,
            endRoadshowDialog,
            closeMicTipDialog,
            connectionDialog;
    /**
     * Only created when the constructor gets a camera view; while null, startAudioFlow falls back
     * to state 0, stops do nothing and the static push queries report not pushing.
     */
    private YaseaPushFlowImp pushFlow;
    /**
     * Supplies the group id and roadshow id for server requests and IM messages; the send-notify
     * methods return early while it is null.
     */
    private IMGroupItem groupItem;

    /**
     * Default push target; the constructor rebuilds it with the roadshow id as the stream name,
     * and initData replaces it whole when the map has a pushAdress key.
     */
    private String pushUrl = "rtmp://10.10.16.66:1935/live/123test";

    /**
     * 当前流状态
     */
    private int state;
    /**
     * Marker state for push failures: it is stored in state but skips both timer branches and is
     * shown on the view as 0, so the UI looks stopped while getState still reports -6.
     */
    private static final int ERROR_STATE = -6;

    /**
     * 记录上一次选择的流状态值
     */
    private int lastState = -1;

    /**
     * 录制开始时间
     */
    private long pushStartTime = -1;

    /**
     * 运营是否结束路演
     */
    private boolean roadshowEnded = false;

    /**
     * 路演是否还未开始或30分钟内开始
     */
    private boolean roadshowNotStarted = false;

    /**
     * Set once the user accepts the mobile-data prompt; being static it covers later controllers
     * too, and this class never resets it, so the prompt is skipped from then on.
     */
    public static boolean allow4G = false;

    /**
     * Id of whoever is currently pushing, set from initData's isliving flag and from handleCmd; a
     * non-empty value other than the current user blocks starting a push.
     */
    private String livingUserId = null;

    /**
     * Most recently constructed controller, or whatever setInstance stored; the static queries
     * read it and treat null as nothing pushing.
     */
    private static AudioFlowController instance = null;

    /**
     * Input switch button whose background changes decide timer visibility; refreshData resets its
     * mode to 0 when the roadshow ends.
     */
    private HookResourceButton audioSwitchButton;

    /**
     * Playback side of the same screen; starting a push stops its playback, and setFlowState
     * mirrors the push state into its playing state.
     */
    private AudioPlayController audioPlayController;

    /**
     * Optional extra listener that only receives the connected callback c, after this controller
     * has handled it.
     */
    private BaseRtmpListener rtmpListener;

    /**
     * 路演音频是否因通话被暂停，通话结束后只恢复这种暂停
     */
    private boolean pausedByCall = false;

    /**
     * Builds the pusher only when a camera view is given and, when the group carries a non-empty
     * roadshow id, points the push URL at a stream named after that id. Registering this as the
     * static instance means a second controller replaces the first for getInstance and the static
     * queries.
     */
    public AudioFlowController(SrsCameraView cameraView, IMGroupItem imGroupItem) {
        if (null != cameraView) {
            pushFlow = new YaseaPushFlowImp(cameraView);
        }

        if (null != imGroupItem && !TextUtils.isEmpty(imGroupItem.getRoadshowid())) {
            // 直播流
            String url = "rtmp://10.10.16.66:1935/live/" + imGroupItem.getRoadshowid();
            pushUrl = url;
        }
        this.groupItem = imGroupItem;

        instance = this;
    }

    /**
     * Returns the last registered controller, or null when none was built or setInstance cleared
     * it.
     */
    public static AudioFlowController getInstance() {
        return instance;
    }

    /**
     * Seconds since the stream connected, or -1 when there is no controller, no pusher or no
     * connection yet (pushStartTime starts at -1). Both times are truncated to whole seconds
     * before subtracting, so a start at 1999 ms and a now of 3001 ms give 3 - 1 = 2 rather than 1.
     */
    public static int getPushDuration() {
        return (null != instance && null != instance.pushFlow && instance.pushStartTime > 0) ?
                (int) ((System.currentTimeMillis() / 1000) - (instance.pushStartTime / 1000)) : -1;
    }

    /**
     * 是否正在推流，推流中但按钮不是推流状态时视为未推流
     *
     * @return 是否正在推流
     */
    public static boolean isPushing() {
        boolean isPushing = false;
        if (null != instance && null != instance.pushFlow) {
            isPushing = instance.pushFlow.isPushing();
            // The pusher can report pushing while the view is not in state 2, for example in state
            // 1 while connecting; then the result is false, so callers such as confirmCloseFlow
            // show no close dialog.
            if (isPushing && null != instance.audioFlowView && 2 != instance.audioFlowView.getFlowState()) {
                Log.e("AudioFlowController", "isPushing Errir" + isPushing);
                isPushing = false;
            }
        }
        Log.e("AudioFlowController", "isPushing " + isPushing);
        return isPushing;
    }

    /**
     * Unlike isPushing, trusts the pusher alone without checking the view state, and also counts
     * live playback flagged globally by AudioPlayController, so it reports activity on either the
     * push or the play side.
     */
    public static boolean isFlowBusy() {
        boolean isPushing = false;
        if (null != instance && null != instance.pushFlow) {
            isPushing = instance.pushFlow.isPushing();
        }
        boolean globalPlaying = AudioPlayController.isLivePlaying;
        return isPushing || globalPlaying;
    }

    /**
     * Shared handler for all four RTMP exception callbacks: marks the error state, swaps the timer
     * background, pauses the timer and toasts a timeout tip when offline or a generic failure tip
     * otherwise. When the timer label was never bound, only the toast is shown.
     */
    private void handlePushError(Exception e) {
        log("push onPushError");
        if (null != e) {
            log("push onPushError e = " + e.getMessage());
            e.printStackTrace();
        }
        if (null != flowTimeView) {
            setFlowState(ERROR_STATE);
            // Posted to the main handler so the view is touched on the main thread whichever
            // thread delivered the error.
            HexinUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    flowTimeView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_luyan_timer_ed));
                }
            });
        }
        if (null != flowTimerHandler) {
            flowTimerHandler.pause();
        }

        if (!NetUtils.isNetworkAvailable()) {
            HexinUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.im_opera_load_timeout, 2000);
                }
            });
        } else {
            HexinUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.luyan_audio_fail, 2000);
                }
            });
        }
    }

    /**
     * 关闭麦克风：先请求接口，成功后发送关麦群消息
     */
    private void sendCloseNotify() {
        // 路演推流状态：1-开始路演。2-停止路演
        log("sendCloseNotify start");
        if (groupItem == null) {
            log("sendCloseNotify fail, imGroupItem = null");
            return;
        }
        String currentUserId = PublicInterface.getUserName();
        log("sendCloseNotify start httpRequest");
        // Reports status 2 for the current user, the same server status sendStopNotify uses; only
        // the follow-up IM command differs, carrying 3 here instead of 2.
        LuyanRequest.changeDirectStatus(groupItem.getGid(), groupItem.getRoadshowid(), currentUserId, 2, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String s, Object object, int state) {
                if (state == 200) {
                    log("sendCloseNotify httpRequest success");
                    // request success, next will send mqtt msg
                    // 发送关闭推流消息
                    IMCmdPayload cmdPayload = CmdFactory.getShoveStreamCmd(
                            groupItem.getGid(),
                            groupItem.getRoadshowid(),
                            3
                    );
                    log("sendCloseNotify send mqtt message");
                    MsgCommonParam param = new MsgCommonParam(
                            "group", groupItem.getGid());
                    // Results of the IM send are only logged, unlike stopNotifyMqtt which toasts
                    // on failure.
                    HXIMClient.get().sendMessage(
                            IMApplication.getHxApplication(), param, cmdPayload, new OnIpcActionListener() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                    log("sendCloseNotify send mqtt message success");
                                }

                                @Override
                                public void onFailure(IpcExcption e) {
                                    log("sendCloseNotify send mqtt message fail");
                                    if (null != e) {
                                        log("sendCloseNotify send mqtt message fail, exception = " + e.getMessage());
                                    }
                                }
                            });
                } else {
                    log("sendCloseNotify httpRequest fail, statusCode = " + state);
                    if (null != object) {
                        log("sendCloseNotify httpRequest fail, result = " + object.toString());
                    }
                    // On any non-200 status no IM message is sent; the dialog already stopped the
                    // local push before this request, so only the failure tip is shown.
                    ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.luyan_close_mic_failed_tip, 2000);
                }
            }
        });
    }

    /**
     * 通知服务端开始推流，成功后发送开始推流群消息
     */
    private void sendStartNotify() {
        // 路演推流状态：1-开始路演。2-停止路演
        log("sendStartNotify start");
        if (groupItem == null) {
            log("sendStartNotify fail, exception imGroupItem = null");
            return;
        }
        String currentUserId = PublicInterface.getUserName();
        log("sendStartNotify start httpRequest");
        // Called from the connected callback c, so the server hears of the push only after the
        // RTMP connection is up; status 1 marks it started.
        LuyanRequest.changeDirectStatus(groupItem.getGid(), groupItem.getRoadshowid(), currentUserId, 1, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String s, Object object, int state) {
                if (state == 200) { // 请求成功
                    log("sendStartNotify httpRequest success");
                    // request success, next will send mqtt msg
                    // 发送开始推流消息
                    log("sendStartNotify send mqtt message");
                    IMCmdPayload cmdPayload = CmdFactory.getShoveStreamCmd(
                            groupItem.getGid(),
                            groupItem.getRoadshowid(),
                            1
                    );
                    MsgCommonParam param = new MsgCommonParam(
                            "group", groupItem.getGid());
                    HXIMClient.get().sendMessage(
                            IMApplication.getHxApplication(), param, cmdPayload, new OnIpcActionListener() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                    log("sendStartNotify send mqtt message success");
                                }

                                @Override
                                public void onFailure(IpcExcption e) {
                                    log("sendStartNotify send mqtt message fail");
                                    if (null != e) {
                                        log("sendStartNotify send mqtt message fail, exception = " + e.getMessage());
                                    }
                                }
                            });
                } else {// 请求失败
                    log("sendStartNotify httpRequest fail, statusCode = " + state);
                    // If the server refuses the start, the local push is torn down so the stream
                    // does not run without the server's record; the server's reply text is toasted
                    // when present.
                    stopAudioFlow();
                    if (null != object) {
                        log("sendStopNotify httpRequest fail ,result = " + object.toString());
                        ToastUtil.showTextToastOnMain(IMApplication.getHxApplication(), object.toString(), 2000);
                    }
                }
            }
        });
    }

    /**
     * Stop counterpart of sendStartNotify: reports status 2 and, on HTTP 200, hands off to
     * stopNotifyMqtt for the group command; on failure it only toasts the server's reply, the
     * caller having already stopped the local push.
     */
    private void sendStopNotify() {
        // 路演推流状态：1-开始路演。2-停止路演
        log("sendStopNotify start");
        if (groupItem == null) {
            log("sendStopNotify fail, imGroupItem = null");
            return;
        }
        String currentUserId = PublicInterface.getUserName();
        log("sendStopNotify start httpRequest");
        LuyanRequest.changeDirectStatus(groupItem.getGid(), groupItem.getRoadshowid(), currentUserId, 2, new OnRequestFinishListener() {
            @Override
            public void onRequestFinish(String s, Object object, int state) {
                if (state == 200) { // 请求成功
                    log("sendStopNotify httpRequest success, next will send mqtt message");
                    // request success, next will send mqtt msg
                    stopNotifyMqtt();
                } else {// 请求失败
                    log("sendStopNotify httpRequest fail ,statusCode = " + state);
                    if (null != object) {
                        log("sendStopNotify httpRequest fail ,result = " + object.toString());
                        ToastUtil.showTextToastOnMain(IMApplication.getHxApplication(), object.toString(), 2000);
                    }
                }
            }
        });
    }

    /**
     * Replaces the static instance directly; passing null makes getInstance return null, isPushing
     * false and getPushDuration -1.
     */
    public static void setInstance(AudioFlowController instance) {
        AudioFlowController.instance = instance;
    }

    /**
     * 修改流状态：0 时暂停或停止计时，2 时开始计时，并在主线程刷新界面
     *
     * @param state 流状态
     */
    private void setFlowState(int state) {
        // Without a bound view nothing is stored, not even the state field.
        if (null == audioFlowView) {
            return;
        }
        this.state = state;
        // Leaving the push: a visible timer is only paused, while one already hidden, as
        // stopPushIfNeeded(true) leaves it, is stopped.
        if (state == 0) {
            if (flowTimeView.getVisibility() == View.VISIBLE) {
                flowTimerHandler.pause();
            } else {
                flowTimerHandler.stop();
            }
        } else if (state == 2) {
            flowTimerHandler.start();
        }
        // The error value maps to 0 for display while this.state keeps -6; state 1 touches no
        // timer and only updates the view, window flag and button.
        int finalState = state == ERROR_STATE ? 0 : state;
        HexinUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The cast needs an Activity context; keep-screen-on is held only in state 2, so
                // the screen stays awake exactly while streaming.
                Activity activity = ((Activity) context);
                if (finalState == 2) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                if (null != audioFlowView) {
                    audioFlowView.setState(finalState);
                    // Mirrors the push into the player as playing state 1 while pushing and 0
                    // otherwise; onFlowStateChanged reads that playing state, where 1 refuses a
                    // new start.
                    if (finalState == 2) {
                        audioPlayController.setPlayingState(1);
                    } else {
                        audioPlayController.setPlayingState(0);
                    }
                }
                if (finalState == 2) {
                    startStopButton.setVisibility(View.GONE);
                } else {
                    startStopButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示关闭麦克风提示
     */
    private void showCloseMicTipDialog() {
        log("showCloseMicTipDialog start");
        // Built once and reused, since its buttons capture nothing that changes between calls.
        if (null == closeMicTipDialog) {
            closeMicTipDialog = CustomDialog.createCustomViewDialog(context, null,
                    ResFinder.getStringResource(context, R.string.luyan_close_mic_tip),
                    ResFinder.getStringResource(context, R.string.label_ok_key),
                    ResFinder.getStringResource(context, R.string.cacel),
                    SkinManager.getInstance().getColor(R.color.new_blue),
                    SkinManager.getInstance().getColor(R.color.ifind_text_dark_color),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            log("showCloseMicTipDialog sure");
                            // Local stop first, then the server and group are told; the notify
                            // runs even when nothing was pushing.
                            stopAudioFlow();
                            sendCloseNotify();
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            log("showCloseMicTipDialog cancel");
                            dialog.dismiss();
                        }
                    }, false, null);
        }
        closeMicTipDialog.show();
    }

    /**
     * 显示结束路演提示
     */
    private void showEndRoadshowDialog() {
        log("showEndRoasShowTipDialog start");
        if (null == endRoadshowDialog) {
            endRoadshowDialog = CustomDialog.createCustomViewDialog(context, null,
                    ResFinder.getStringResource(context, R.string.luyan_end_luyan_tip),
                    ResFinder.getStringResource(context, R.string.label_ok_key),
                    ResFinder.getStringResource(context, R.string.cacel),
                    SkinManager.getInstance().getColor(R.color.new_blue),
                    SkinManager.getInstance().getColor(R.color.ifind_text_dark_color),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            log("showEndRoasShowTipDialog sure");
                            // The push is stopped before asking the server to remove the roadshow,
                            // and the dialog is dismissed right away without waiting for the
                            // reply, whose result arrives only as a toast.
                            stopAudioFlow();
                            if (null != PublicInterface.getUserName() && null != groupItem) {
                                log("showEndRoasShowTipDialog start httpRequest");
                                LuyanRequest.removeRoadShow(groupItem.getRoadshowid(), PublicInterface.getUserName(), new OnRequestFinishListener() {
                                    @Override
                                    public void onRequestFinish(String s, Object object, int state) {
                                        if (state == 200) {
                                            log("showEndRoasShowTipDialog httpRequest success");
                                            ToastUtil.showResToastOnMain(PublicInterface.getContext(), R.string.luyan_end_success_tip, 2000);
                                        } else {
                                            log("showEndRoasShowTipDialog httpRequest fail");
                                            // A String reply is shown verbatim; anything else,
                                            // including null, falls back to the generic failure
                                            // tip.
                                            if (null != object && object instanceof String) {
                                                log("showEndRoasShowTipDialog httpRequest fail, result = " + object);
                                                ToastUtil.showTextToastOnMain(PublicInterface.getContext(), object.toString(), 2000);
                                            } else {
                                                ToastUtil.showResToastOnMain(PublicInterface.getContext(), R.string.luyan_close_mic_failed_tip, 2000);
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Without a user name or group the removal request is not sent at
                                // all.
                                ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.luyan_close_mic_failed_tip, 2000);
                            }
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            log("showEndRoasShowTipDialog cancel");
                            dialog.dismiss();
                        }
                    }, false, null);
        }
        endRoadshowDialog.show();
    }

    /**
     * Cached confirmation shown on the network-ok path; confirming calls startAudioFlow, which
     * still checks the IM connection before pushing.
     */
    private void showStartFlowDialog() {
        if (null == startFlowDialog) {
            startFlowDialog = CustomDialog.createSimpleDialog(context, null,
                    ResFinder.getStringResource(context, R.string.luyan_start_flow_tip),
                    ResFinder.getStringResource(context, R.string.label_ok_key),
                    ResFinder.getStringResource(context, R.string.cancel),
                    SkinManager.getInstance().getColor(R.color.new_blue),
                    SkinManager.getInstance().getColor(R.color.new_textcolor),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startAudioFlow();
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    1
            );
        }
        startFlowDialog.show();
    }

    /**
     * Gate before the start confirmation: on Wi-Fi or after the user once accepted mobile data it
     * goes straight to the start dialog; otherwise the mobile-data warning comes first, and its
     * confirm path calls startAudioFlow directly, skipping the start dialog.
     */
    private void checkNetworkBeforeStart() {
        log("showStartTip4GOrWifi start");
        boolean isWifi = NetUtils.isWifi();
        if (isWifi || allow4G) { // 处于 wifi 情况或者已提示过4G确认用户要使用流量继续录制
            log("showStartTip4GOrWifi isWifi || check4GUse");
            showStartFlowDialog();
        } else {
            log("showStartTip4GOrWifi is4G");
            showStartTip4G();
        }
    }

    /**
     * Offers a reconnect to the IM service when startAudioFlow finds it disconnected. The dialog
     * is cached and only shown if not already visible, so repeated failed starts do not stack
     * copies.
     */
    private void showSuperCallConnectionDialog() {
        com.evtanix.ifind.tool.log.Log.i(logTag, "showSuperCallConnectionDialog: ");
        log("showSuperCallConnectionDialog: ");
        if (connectionDialog == null) {
            connectionDialog = new CustomDialog.Builder(context)
                    .setTitleText(context.getString(R.string.revise_notice))
                    .setMessage(context.getString(R.string.ifind_supercall_offline))
                    .setCancelable(false)
                    .setOutsideCancelable(true)
                    .setUseCustomContent(true)
                    .setPositiveButton(context.getString(R.string.ifind_connection), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // A loading overlay covers the reconnect; both outcomes dismiss it on
                            // the main looper.
                            Loading.showWithLabel((FragmentActivity) PublicInterface.getCurrentActivity(), "连接中");
                            ConnectManager.getInstance().setAllowReConnect(true);
                            ConnectManager.getInstance().connectMqtt(new OnIpcActionListener() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                    com.evtanix.ifind.tool.log.Log.i(logTag, "onSuccess: ");
                                    log("onSuccess()");
                                    // The callback may arrive off the main thread, so dismissing is
                                    // posted to the main looper.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Loading.dismiss((FragmentActivity) PublicInterface.getCurrentActivity());
                                        }
                                    });
                                    // Success only restores the connection; the user must press
                                    // the flow button again to start pushing.
                                    ToastUtil.showTextToastOnMain(context, context.getString(R.string.ifind_connection_success), 2000);
                                }

                                @Override
                                public void onFailure(IpcExcption e) {
                                    com.evtanix.ifind.tool.log.Log.i(logTag, "onFailure: ");
                                    log("onFailure() ipcException:" + (null == e ? "" : e.getMessage()));
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Loading.dismiss((FragmentActivity) PublicInterface.getCurrentActivity());
                                            // On failure the dialog is offered again, so the user
                                            // can retry until connected or cancel.
                                            showSuperCallConnectionDialog();
                                        }
                                    });
                                }
                            });
                        }
                    })
                    .setNegativeButton(context.getString(R.string.cacel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        if (!connectionDialog.isShowing()) {
            connectionDialog.show();
        }
    }

    /**
     * 发送关流群消息
     */
    private void stopNotifyMqtt() {
        // Only reached after sendStopNotify saw HTTP 200 with a non-null group, which is why
        // groupItem is used unchecked here; the command carries 2.
        log("stopNotifyMqtt start");
        IMCmdPayload cmdPayload = CmdFactory.getShoveStreamCmd(
                groupItem.getGid(),
                groupItem.getRoadshowid(),
                2
        );
        MsgCommonParam param = new MsgCommonParam(
                "group", groupItem.getGid());

        HXIMClient.get().sendMessage(
                IMApplication.getHxApplication(), param, cmdPayload, new OnIpcActionListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        log("stopNotifyMqtt success");
                    }

                    @Override
                    public void onFailure(IpcExcption e) {
                        log("stopNotifyMqtt fail");
                        if (null != e) {
                            log("stopNotifyMqtt fail ,exception = " + e.getMessage());
                        }
                        // A failed IM send toasts the close-failed tip on the main thread, even
                        // though the server already recorded the stop.
                        HexinUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.luyan_close_mic_failed_tip, 2000);
                            }
                        });
                    }
                });
    }

    /**
     * 弹框提示用户是否关流，点击确定将关闭流并通知服务端
     *
     * @return 返回是否弹框
     */
    public boolean confirmCloseFlow(DialogInterface.OnClickListener cancelClick, int which) {
        // Nothing is shown unless isPushing holds, which also needs the view in state 2; the
        // caller then gets false and can proceed without a dialog.
        boolean closeFlowSure = isPushing();
        log("user close push, closeFlowSurer = " + closeFlowSure);
        if (closeFlowSure) {
            // A new dialog is built whenever the old one is not on screen, because its buttons
            // capture this call's cancelClick; reusing a cached one would call back an earlier
            // caller's listener.
            if (null == closeFlowDialog || !closeFlowDialog.isShowing()) {
                closeFlowDialog = CustomDialog.createCustomViewDialog(context, null,
                        ResFinder.getStringResource(context, R.string.luyan_close_flow_tip),
                        ResFinder.getStringResource(context, R.string.label_ok_key),
                        ResFinder.getStringResource(context, R.string.cacel),
                        SkinManager.getInstance().getColor(R.color.new_blue),
                        SkinManager.getInstance().getColor(R.color.ifind_text_dark_color),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                log("user close push, user click sure");
                                stopAudioFlow();
                                sendStopNotify();
                                if (null != cancelClick) {
                                    cancelClick.onClick(dialog, which);
                                }
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                log("user close push, user click cancel");
                                if (null != cancelClick) {
                                    // Cancel reports the sentinel 666 instead of the real button
                                    // id so the callback can tell cancel from confirm;
                                    // onFlowStateChanged stops the timer only for other values.
                                    cancelClick.onClick(dialog, 666);
                                }
                                dialog.dismiss();
                            }
                        }, false, null);
            }
            // which == 1 picks the luyan_close_flow_tip_switch text and any other value the plain
            // close text; this argument is separate from the button id later passed to
            // cancelClick.
            closeFlowDialog.getMessageView().setText(ResFinder.getStringResource(context, which == 1 ? R.string.luyan_close_flow_tip_switch : R.string.luyan_close_flow_tip));
            closeFlowDialog.show();
        }

        return closeFlowSure;
    }

    /**
     * 发送端，禁音禁麦指令
     *
     * @param action
     * @param operatorId
     */
    public void handleCmd(int action, String operatorId) {
        log("dealCmd action = " + action + ", operatorId = " + operatorId);

        // Action 3 clears the live user, picks the success tip when operatorId equals the session
        // user and the other-user tip otherwise, then stops the local push; operatorId must be
        // non-null for it. Action 1 records operatorId as the live user, 2 clears it, and other
        // actions are ignored.
        switch (action) {
            case 3://禁麦消息
                livingUserId = null;
                int info = R.string.luyan_close_mic_user_tip;
                String currentUserID = SuperCallSession.getInstance().getUserId();
                if (operatorId.equals(currentUserID)) {
                    info = R.string.luyan_close_mic_success_tip;
                }

                ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), info, 2000);
                stopAudioFlow();
                break;
            case 1://消息开始
                livingUserId = operatorId;
                break;
            case 2://无人直播
                livingUserId = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewHeightChanged(int height) {
    }

    @Override
    public void onKeyBoardChange(int keyBoardHeight) {
    }

    /**
     * Handles flow button clicks, where state is the view's state: 0 tries to start after a chain
     * of checks, 2 asks to close, and other values do nothing.
     */
    @Override
    public void onFlowStateChanged(int state) {
        com.evtanix.ifind.tool.log.Log.i(logTag, "onFlowClick :" + state);
        log("onFlowClick user click flow button, state = " + state);

        // These toasts only inform and do not return; the actual block is isClickAble, which
        // initData and refreshData turn off in the same situations.
        if (roadshowEnded) {
            log("onFlowClick roadshow is end, can not start push");
            ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.istrategy_string_roadshow_already_close, 2000);
        } else if (roadshowNotStarted) {
            log("onFlowClick roadshow is not start, can not start push");
            ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.istrategy_string_start_roadshow_before_30_min, 2000);
        }

        if (!audioFlowView.isClickAble()) {
            log("onFlowClick push button can not click");
            return;
        }

        if (state == 0) { // 处于停止状态
            String curUserId = SuperCallSession.getInstance().getUserId();
            int curState = audioPlayController != null ? audioPlayController.getPlayingState() : 0;
            log("onFlowClick user click start push");
            log("onFlowClick currentUserId:" + curUserId + "\tlivingUserId = " + livingUserId + "\tcurState = " + curState);
            // Someone else is live: a non-empty livingUserId other than the current session user
            // refuses the start.
            if (!TextUtils.isEmpty(livingUserId) && !livingUserId.equals(curUserId)) {
                ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.luyan_startflow_failed_tip, 2000);
                return;
            }

            // Active playback, or playing state 1, which setFlowState sets while this side pushes,
            // also refuses the start.
            if (audioPlayController.isPlaying()) {
                ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.luyan_startflow_failed_tip, 2000);
                return;
            }

            if (curState == 1) {
                ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.luyan_startflow_failed_tip, 2000);
                return;
            }

            // Playing state 5 stops the player and still refuses this click, so a second click is
            // needed; states 3 and 4 refuse without touching the player.
            if (curState == 5) {
                audioPlayController.stopPlay();
                ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.luyan_close_mic_failed_tip, 2000);
                return;
            }

            if (curState == 3
                    || curState == 4
            ) {
                ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.luyan_close_mic_failed_tip, 2000);
                return;
            }

            // All checks passed; the network check leads to the confirmation dialogs and from
            // there to startAudioFlow.
            checkNetworkBeforeStart();
        } else if (state == 2) {
            log("onFlowClick user click close push");
            confirmCloseFlow(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only a confirm stops the timer; the 666 sentinel marks cancel and leaves it
                    // running.
                    if (666 != which) { // 用户点击确定
                        flowTimerHandler.stop();
                    }
                }
            }, 0);
        }
    }

    /**
     * Last value passed to setFlowState while a view was bound, including ERROR_STATE (-6), which
     * the view itself shows as 0.
     */
    public int getState() {
        return state;
    }

    /**
     * Besides storing the view this takes its context for dialogs and the window flag and
     * registers for clicks; call it before bindView so the timer gets created.
     */
    public void setAudioFlowView(AudioFlowView view) {
        audioFlowView = view;
        audioFlowView.setOnFLowClickActionListener(this);
        context = view.getContext();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFragment(LuyanBaseLogic.IFragment log) {
        logFragment = log;
    }

    public void setAudioPlayController(AudioPlayController audioPlayController) {
        this.audioPlayController = audioPlayController;
    }

    /**
     * Receives only the connected callback; the other RTMP callbacks stay in this controller.
     */
    public void setRtmpListener(BaseRtmpListener rtmpListener) {
        this.rtmpListener = rtmpListener;
    }

    /**
     * Starts pushing without any dialog: it requires the IM connection, shows state 1, stops local
     * playback and hands the URL to the pusher, whose callbacks then move the state to 2, 0 or the
     * error state.
     */
    public void startAudioFlow() {
        log("startAudioFlow start");
        if (!ConnectManager.getInstance().isConnected()) {
            log("startAudioFlow mqtt not connected");
            showSuperCallConnectionDialog();
            return;
        }
        // State 1 is set before the URL check so the view shows progress; an empty URL or missing
        // pusher drops back to 0 right away.
        setFlowState(1);
        log("startAudioFlow start request roadshowRandomNum");
        log("startAudioFlow request roadshowRandomNum success");
        String realUrl = pushUrl;
        log("startAudioFlow request roadshowRandomNum success, realUrl = " + realUrl);
        if (TextUtils.isEmpty(realUrl) || null == pushFlow) {
            setFlowState(0);
            return;
        }
        // Playback is stopped first so the player and the pusher are not active together;
        // audioPlayController must be set by now.
        audioPlayController.stopPlay();// 先停止播放
        //启动推流
        log("startAudioFlow  start push");
        pushFlow.startPushTo(realUrl);

        Log.e("AudioFlowController", "startAudioFlow  " + realUrl);
    }

    /**
     * 通话开始：暂停正在播放的路演音频
     */
    public void pauseAudio() {
        // Only marks pausedByCall when something was actually playing, so resumeAudio later
        // restarts only audio this method paused, not audio the user paused.
        if (audioPlayController != null && audioPlayController.isPlaying()) {
            log("pauseAudio by call");
            audioPlayController.pause();
            pausedByCall = true;
        }
    }

    /**
     * 通话结束：恢复因通话暂停的路演音频，用户自己暂停的不恢复
     */
    public void resumeAudio() {
        // The flag is cleared before resuming, so a second call does nothing.
        if (pausedByCall && audioPlayController != null) {
            log("resumeAudio after call");
            pausedByCall = false;
            audioPlayController.resumePlay();
        }
    }

    /**
     * Full stop path: hides the timer label as well as stopping the pusher.
     */
    public void stopAudioFlow() {
        stopPushIfNeeded(true);
    }

    /**
     * isSendCmd only decides whether the timer label is hidden; the pusher is stopped whenever it
     * reports pushing, and nothing is sent to the server or group from here.
     */
    public void stopPushIfNeeded(boolean isSendCmd) {
        Log.e("AudioFlowController", "stopAudioFlow start");
        log("stopAudioFlow start, needStop = " + isSendCmd);
        if (null != flowTimeView && isSendCmd) {
            flowTimeView.setVisibility(View.INVISIBLE);
        }
        if (null != pushFlow && pushFlow.isPushing()) {
            Log.e("AudioFlowController", "stopAudioFlow");
            log("stopAudioFlow realStopPush");
            pushFlow.stopPublish();
        }
    }

    /**
     * 显示关闭麦克风提示
     */
    public void closeMic() {
        showCloseMicTipDialog();
    }

    /**
     * 显示结束路演提示
     */
    public void endRoadshow() {
        showEndRoadshowDialog();
    }

    @Override
    public void bindView(View view) {
        // The timer and the switch-button hook are set up only when the flow view was already
        // assigned; otherwise only the start/stop icon is bound.
        startStopButton = view.findViewById(R.id.iv_luyan_start_and_stop);
        if (null != audioFlowView) {
            flowTimeView = view.findViewById(R.id.tv_chat_flow_time);
            flowTimerHandler = new FlowTimerHandler(flowTimeView, audioFlowView);
            audioSwitchButton = view.findViewById(com.evtanix.android.component.supercall.R.id.input_audio_switch);
            audioSwitchButton.setOnBackResSetListener(new HookResourceButton.OnBackResSetListener() {
                @Override
                public void onBackResSet(int backRes) {
                    // The timer is visible only while the switch shows one of the two flow
                    // drawables and a push is live in a roadshow not yet ended; any other
                    // background hides it.
                    if (backRes == R.drawable.im_switch_luyan_flow || backRes == R.drawable.im_drawable_flow_burn) {
                        if (isPushing() && !roadshowEnded) {
                            flowTimerHandler.setTimerVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    flowTimerHandler.setTimerVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void initData(Map<String, Object> dataMap) {
        log("initData start");
        // The pushAdress key, when present, overrides the URL built in the constructor.
        if (dataMap.containsKey("pushAdress")) {
            pushUrl = (String) dataMap.get("pushAdress");
            Log.e("AudioFlowController", "rtmpUrl is " + pushUrl);
            log("initData pushAdress = " + pushUrl);
        }

        String statusLuyan = (String) dataMap.get("status");
        log("initData statusLuyan = " + statusLuyan);
        // Status "3" marks the roadshow ended; any other value, including a missing one, clears
        // the flag.
        if ("3".equals(statusLuyan)) {
            roadshowEnded = true;
        } else {
            roadshowEnded = false;
        }

        String isliving = HexinCtrlViewUtils.getStringValue(dataMap, "isliving");
        // 直播人员id
        String livingPersonId = HexinCtrlViewUtils.getStringValue(dataMap, "livingPersonId");
        // Only an isliving value of "1" sets the live user; otherwise the current value is left
        // untouched.
        if ("1".equals(isliving)) {
            livingUserId = livingPersonId;
        }

        // The time map and its curTime and startTime entries must be present, since unboxing a
        // missing Double throws.
        Map<String, Double> timeMap = (Map<String, Double>) dataMap.get("time");
        double curTime = timeMap.get("curTime");
        double startTime = timeMap.get("startTime"); // 开始路演的时间戳
        // leftTime is how far the start lies ahead, cast to int: with startTime 10000 and curTime
        // 7000 it is 3000, above the 1800 limit, so the button is disabled; with curTime 8500 it
        // is 1500 and the button is left as it is.
        int leftTime = (int) (startTime - curTime);
        log("initData leftTime = " + leftTime);
        // An ended roadshow also disables the button and greys the text, while a merely early one
        // keeps its color; both set roadshowNotStarted, but only with a bound view.
        if (leftTime > maxStartSeconds || roadshowEnded) { // 还未开始路演
            if (null != audioFlowView) {
                roadshowNotStarted = true;
                audioFlowView.setClickAble(false);
                if (roadshowEnded) {
                    audioFlowView.setTextColor(Color.GRAY);
                }
            }
        }

        // Switches the pusher to audio only and registers this controller as its RTMP listener,
        // which wires up the exception and state callbacks below.
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("config_audio_only", true);
        config.put("config_rtmp_listener", this);
        if (null != pushFlow) {
            pushFlow.setConfig(config);
        }
    }

    @Override
    public void refreshData(String command, String args1, Map obj) {
        log("refreshData start");
        // roadshow_30_start clears roadshowNotStarted for any roadshow but re-enables the button
        // only when the pushed id matches this group's roadshow; with no group the id is empty and
        // matches only an empty pushed id.
        if ("roadshow_30_start".equals(command)) {
            roadshowNotStarted = false;
            String rsid = (String) obj.get("roadshowid");
            // 路演 ID
            String roadshowid = groupItem != null ? groupItem.getRoadshowid() : "";
            //如果推送的roadshowid等于此时路演ID
            if (roadshowid.equals(rsid) && null != audioFlowView) {
                log("refreshData roadshow_30_start, push button can click");
                audioFlowView.setClickAble(true);
                audioFlowView.setTextColor(SkinManager.getInstance().getColor(R.color.im_base_color));
            }
        } else if ("roadShow_over".equals(command)) {
            roadshowEnded = true;
            if (null != audioFlowView) {
                audioFlowView.setClickAble(false);
                audioFlowView.setTextColor(Color.GRAY);
                if (null != audioSwitchButton) {
                    audioSwitchButton.setMode(0);
                }
            }
            ToastUtil.showResToastOnMain(PublicInterface.getContext(), R.string.luyan_end_success_tip, 2000);
            log("refreshData road over");
            stopAudioFlow(); // 关闭推流
            Log.e("AudioFlowController", "TYPE_NOTIFY_MSG_ROAD_OVER");
        }
    }

    /**
     * Stops publishing regardless of state; the static instance and cached dialogs are left as
     * they are.
     */
    @Override
    public void onDestroy() {
        if (null != pushFlow) {
            pushFlow.stopPublish();
        }
    }

    @Override
    public void i() {
    }

    /**
     * All four exception callbacks share handlePushError.
     */
    @Override
    public void onRtmpIllegalArgumentException(IllegalArgumentException e) {
        handlePushError(e);
    }

    @Override
    public void onRtmpIllegalStateException(IllegalStateException e) {
        handlePushError(e);
    }

    @Override
    public void onRtmpSocketException(SocketException e) {
        handlePushError(e);
    }

    @Override
    public void onRtmpIOException(IOException e) {
        handlePushError(e);
    }

    @Override
    public void h(double bitrate) {
    }

    @Override
    public void q(double fps) {
    }

    @Override
    public void m(double bitrate) {
    }

    @Override
    public void k() {
    }

    /**
     * Sets state 1, which changes the view, window flag and button without touching the timer.
     */
    @Override
    public void d(String arg0) {
        log("push onRtmpConnecting");
        setFlowState(1);
    }

    /**
     * Marks the push as live: records the start time read by getPushDuration, moves to state 2 so
     * the timer starts, tells the server and group through sendStartNotify, posts an EventResult
     * with code 131 on the default EventBus and forwards to the optional rtmpListener.
     */
    @Override
    public void c(String arg0) {
        log("push onRtmpConnected");
        pushStartTime = System.currentTimeMillis();
        setFlowState(2);
        sendStartNotify();
        EventBus.getDefault().post(new EventResult(131));
        if (null != rtmpListener) {
            rtmpListener.c(arg0);
        }
        Log.e("AudioFlowController", "onRtmpConnected");
    }

    /**
     * Moves to state 0, pausing or stopping the timer depending on its visibility.
     */
    @Override
    public void j() {
        log("push onRtmpStopped");
        setFlowState(0);
        Log.e("AudioFlowController", "onRtmpStopped");
    }

    /**
     * Without network the disconnect counts as an error (timeout toast, ERROR_STATE shown as 0);
     * with network it is a plain move to state 0.
     */
    @Override
    public void e() {
        log("push onRtmpDisconnected");
        Log.e("AudioFlowController", "onRtmpDisconnected");
        if (!NetUtils.isNetworkAvailable()) {
            HexinUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showResToastOnMain(IMApplication.getHxApplication(), R.string.im_opera_load_timeout, 2000);
                }
            });
            setFlowState(ERROR_STATE);
        } else {
            setFlowState(0);
        }
    }

    public void showStartTip4G() {
        log("showStartTip4G start");
        if (null == start4GDialog) {
            start4GDialog = CustomDialog.createCustomViewDialog(context, null,
                    ResFinder.getStringResource(context, R.string.luyan_close_start_4g_tip),
                    ResFinder.getStringResource(context, R.string.luyan_replay_continue),
                    ResFinder.getStringResource(context, R.string.cacel),
                    SkinManager.getInstance().getColor(R.color.new_blue),
                    SkinManager.getInstance().getColor(R.color.ifind_text_dark_color),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            log("showStartTip4G dialog sure");
                            // allow4G is static, so later controllers skip this prompt too;
                            // confirming starts at once, skipping showStartFlowDialog.
                            allow4G = true;
                            startAudioFlow();
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            log("showStartTip4G dialog cancel");
                            dialog.dismiss();
                        }
                    }, false, null);
        }
        start4GDialog.show();
    }

    /**
     * Forwards messages to the fragment's event log under the AudioFlowController tag; the
     * separate android.util.Log calls in this class go to logcat regardless.
     */
    @Override
    public void log(String msg) {
        if (null != logFragment) {
            logFragment.logEvent(logTag, msg);
        }
    }
}
