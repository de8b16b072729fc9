/*
 * Turns speech-playback callbacks into listening-time reports for the item that the shared
 * VoicePlayController currently plays. Each callback reads the current item's seq from the
 * controller and passes it to one AnalysisHelper. The helper keeps the tracked seq, its own copy
 * of the report parameters, the accumulated listened time and the start of the running interval.
 * onResume2 starts tracking, onStart2 pauses the timer and onComplete resumes it, and onPause2,
 * onSpeakStop and release end tracking. Ending posts the listened time, rounded up to whole
 * seconds, to one of two HTTP report clients and may request listen-count increments. Most methods
 * first ask PatchProxy whether a replacement for their id is registered; if one is, they dispatch
 * there and skip their own body.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core.handles;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.evtanix.b2c.android.voiceplayercomponent.client.GetListenNumIncHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.client.PostListenReportHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.client.PostSeqListenReportHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.report.ActionReportUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;

import java.util.HashMap;

public class AnalysisSynthesisHandle implements CustomSynthesisAdapter {

    /**
     * Log tag shared by the outer class and AnalysisHelper.
     */
    private static final String TAG = "AnalysisSynthesis";
    /**
     * Report parameter keys. SEQ and TITLE are used for old-format seqs, and RADIO_ID, AUDIO_ID
     * and RADIO_TYPE for the others. LISTEN_PROCESS and LISTEN_STATUS are added only when a report
     * is sent.
     */
    private static final String SEQ = "seq";
    private static final String RADIO_ID = "radio_id";
    private static final String RADIO_TYPE = "radio_type";
    private static final String AUDIO_ID = "audio_id";
    private static final String LISTEN_PROCESS = "listen_process";
    private static final String LISTEN_STATUS = "listen_status";
    private static final String TITLE = "title";
    /**
     * Checked by the PatchProxy.isSupport calls in the outer class; a method runs its own body
     * unless PatchProxy reports a registered replacement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The single tracker for this handle. Every timing callback below routes the current seq into
     * it, so its state describes at most one item at a time.
     */
    private final AnalysisHelper analysisHelper = new AnalysisHelper();

    /**
     * Returns the seq of the controller's current item, or null when nothing is current. The
     * helper methods then ignore the call, because they reject a null seq.
     */
    private String getCurrentSeq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48815, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48815, new Class[0], String.class);
        } else {
            VoicePlayData currentPlayData = VoicePlayController.getInstance().getCurrentPlayData();
            return currentPlayData == null ? null : currentPlayData.seq;
        }
    }

    /**
     * Builds the parameters for the current item in one of two shapes, chosen by
     * VoicePlayData.isOldSeq. Old seqs get seq and title, with a null title stored as an empty
     * string. Other seqs get radio_id, audio_id taken from seq, and radio_type as text. Returns
     * null when nothing is current, which makes startListen store nothing.
     */
    private HashMap<String, String> buildReportParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48816, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48816, new Class[0], HashMap.class);
        } else {
            VoicePlayData playData = VoicePlayController.getInstance().getCurrentPlayData();
            if (playData == null) {
                return null;
            } else {
                HashMap<String, String> reportParams = new HashMap<>();
                if (VoicePlayData.isOldSeq(playData.seq)) {
                    // 旧统计参数
                    reportParams.put(SEQ, playData.seq);
                    reportParams.put(TITLE, playData.title != null ? playData.title : "");
                } else {
                    reportParams.put(RADIO_ID, playData.radioId);
                    reportParams.put(AUDIO_ID, playData.seq);
                    reportParams.put(RADIO_TYPE, String.valueOf(playData.radioType));
                }
                return reportParams;
            }
        }
    }

    @Override
    public void onError2(int errorCode, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 48823, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 48823, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            // Only logs. An error neither stops the timer nor sends a report, so tracking of the
            // current item continues until another callback ends it.
            VoiceLog.get().i(TAG, "onError():currId=" + getCurrentSeq());
            VoiceLog.get().i(TAG, "onError():code=" + errorCode + ";msg=" + errorMsg);
        }
    }

    @Override
    public void onStart2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48819, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48819, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "onSpeakPause():currId=" + getCurrentSeq());
            // Adds the time since the last resume to the listened total and closes the running
            // interval for the current item.
            analysisHelper.pauseListen(getCurrentSeq());
        }
    }

    @Override
    public void bind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48817, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48817, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "bind()");
        }
    }

    @Override
    public void onPause2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48820, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48820, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "onSpeakFinish():currId=" + getCurrentSeq());
            // Ends tracking with the complete status. completeListen reports and resets only when
            // the seq still matches the tracked one.
            analysisHelper.completeListen(getCurrentSeq());
        }
    }

    @Override
    public void onResume2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48818, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48818, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "onSpeakStart():currId=" + getCurrentSeq());
            // Starts a new tracking session. startListen first reports any item that is still
            // tracked as interrupted, then stores this one. The parameters are built from the
            // controller's current item again, and checkParams2 later requires them to carry the
            // same seq.
            VoicePlayData playData = VoicePlayController.getInstance().getCurrentPlayData();
            if (playData != null) {
                playData.markStartSpeak();
                analysisHelper.startListen(playData, buildReportParams());
                // Sent for every non-null item, whether or not startListen accepted the
                // parameters.
                ActionReportUtils.reportAction(StringUtils.format("voice_float_new_%s_%s.bofang", playData.radioId,
                                VoicePlayData.getOldSeq(playData.seq)));
            }
        }
    }

    @Override
    public void onComplete() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48822, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48822, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "onSpeakResume():currId=" + getCurrentSeq());
            // Restarts the running interval for the current item; only the time from here to the
            // next pause or report is added.
            analysisHelper.resumeListen(getCurrentSeq());
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48824, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48824, new Class[0], Void.TYPE);
        } else {
            // Reports the item that is still tracked as interrupted; nothing is sent when no item
            // is tracked.
            analysisHelper.stopCurrent();
        }
    }

    @Override
    public void onSpeakStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48821, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48821, new Class[0], Void.TYPE);
        } else {
            VoiceLog.get().i(TAG, "onSpeakStop():currId=" + getCurrentSeq());
            // Ends the current item with the interrupted status, sending its listened time if the
            // checks in reportListen pass.
            analysisHelper.stopListen(getCurrentSeq());
        }
    }

    @Override
    public void onAudioData(float RMSHZ, int speakWordStart, int speakWordEnd, String speakSubTitle, AudioInfo audioInfo) {
        // Forwards the audio data to SpeakListenerHelper with this handle as the listener; no
        // PatchProxy check guards this method.
        SpeakListenerHelper.dispatchSpeakChange(this, RMSHZ, speakWordStart, speakWordEnd, speakSubTitle, audioInfo);
    }

    /**
     * <p>Description: 收听时长统计与上报</p>
     */
    public static class AnalysisHelper {

        // 单次最大收听时长(10小时)
        private static final int MAX_LISTEN_DURATION_MS = 10 * 60 * 60 * 1000;
        // 时间单位换算
        private static final int MILLIS_PER_SECOND = 1000;
        // 听到至少多久时才上报收听数量
        private static final int LISTEN_ID_REPORT_THRESHOLD_MS = 3000;
        // 收听结果的状态值
        private static final int STATUS_INTERRUPTED = 0;
        /**
         * Value sent as listen_status. It is 1 when completeListen ends the item, and 0
         * (STATUS_INTERRUPTED) when a new start or a stop ends it.
         */
        private static final int STATUS_COMPLETE = 1;
        public static ChangeQuickRedirect changeQuickRedirect;

        // 当前播放项seq
        private String currentSeq;
        // 当前上报参数
        private HashMap<String, String> reportParams;
        // 当前播放项目数据
        private VoicePlayData currentData;
        // 累计收听时长
        private long listenedMillis = 0;
        // 当前计时开始时间（暂停时重置）
        private long resumeTimeMillis = 0;

        /**
         * Starts with no tracked seq and zeroed counters, so pause, resume and stop calls made
         * before the first valid startListen fail the seq match and do nothing.
         */
        AnalysisHelper() {
        }

        /**
         * <p>Title: checkParams2</p>
         * <p>Description: 检查上传参数</p>
         *
         * @return - 参数检查结果
         */
        private boolean checkParams2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48826, new Class[0], Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48826, new Class[0], Boolean.TYPE);
            } else {
                // Logs the parameters as JSON, then rejects when no parameters or no seq are
                // tracked. For an old-format seq, the seq entry must equal the tracked seq. A
                // false result makes reportListen skip every upload and count request, but it
                // still resets.
                VoiceLog.get().i(TAG, "checkParams() params=" + GsonUtils.toJson(reportParams));
                // 空检查
                if (reportParams == null || TextUtils.isEmpty(currentSeq)) {
                    return false;
                }
                // 新旧seq
                if (VoicePlayData.isOldSeq(currentSeq)) {
                    return TextUtils.equals(currentSeq, reportParams.get(SEQ));
                } else {
                    // For a new-format seq, audio_id must equal the tracked seq and radio_id must
                    // be non-empty. A map whose audio_id matches but whose radio_id is empty
                    // fails.
                    return TextUtils.equals(currentSeq, reportParams.get(AUDIO_ID)) && !TextUtils.isEmpty
                                    (reportParams
                                    .get(RADIO_ID));
                }
            }
        }

        /**
         * <p>Title: </p>
         * <p>Description: 上传数据</p>
         *
         * @param seq - seq
         */
        private void upload2(String seq, @NonNull HashMap<String, String> reportParams) {
            if (PatchProxy.isSupport(new Object[]{seq, reportParams}, this, changeQuickRedirect, false, 48827, new
                            Class[]{String.class, HashMap
                            .class},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{seq, reportParams}, this, changeQuickRedirect, false, 48827, new
                        Class[]{String.class, HashMap.class},
                        Void.TYPE);
            } else {
                VoiceLog.get().i(TAG, "upload()");
                // Picks the client by seq format: old-format seqs go to the seq report client and
                // all others to the listen report client. Each client receives the map that
                // reportListen has just extended with the time and status.
                if (VoicePlayData.isOldSeq(seq)) {
                    PostSeqListenReportHttpClient poster = new PostSeqListenReportHttpClient();
                    poster.sendSeqListenReport(reportParams);
                } else {
                    PostListenReportHttpClient poster = new PostListenReportHttpClient();
                    poster.sendListenReport(reportParams);
                }
            }
        }

        /**
         * <p>Title: </p>
         * <p>Description: 请求ID统计总数</p>
         *
         * @param id - id
         */
        void requestListenNum(String id) {
            if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 48828, new Class[]{String
                    .class}, Void
                    .TYPE)) {
                PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 48828, new Class[]
                        {String.class}, Void.TYPE);
            } else {
                // Skips null keys and keys of nine characters or fewer; only longer keys produce a
                // GET request.
                if (id == null || id.length() <= 9) {
                    return;
                }
                new GetListenNumIncHttpClient(id).requestGet();
            }
        }

        /**
         * <p>Title: </p>
         * <p>Description: 开启上报</p>
         *
         * @param playData     - 播放数据
         * @param reportParams - 上报参数
         */
        void startListen(VoicePlayData playData, HashMap<String, String> reportParams) {
            // Called with the parameters from buildReportParams. Any previous item is closed
            // before the new one is stored.
            if (PatchProxy.isSupport(new Object[]{playData, reportParams}, this, changeQuickRedirect, false, 48830,
                    new Class[]{VoicePlayData.class, HashMap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{playData, reportParams}, this, changeQuickRedirect, false,
                        48830, new Class[]{VoicePlayData.class, HashMap.class}, Void.TYPE);
            } else {
                // 仍有数据--未断开--打断上传
                if (currentSeq != null) {
                    // reportListen ends with reset(), so both branches leave the helper cleared,
                    // with the timer marked as running from now, before the new item is stored.
                    // The previous item's open interval is counted before that reset.
                    reportListen(STATUS_INTERRUPTED);
                }
                // 无数据--重置数据
                else {
                    reset();
                }
                // 校验数据
                if (reportParams != null && playData != null && playData.seq != null) {
                    // 更新数据
                    currentSeq = playData.seq;
                    // Stores a copy, so the listen_process and listen_status entries added later
                    // do not change the caller's map. If any argument is missing, the fields stay
                    // cleared and calls for any seq are ignored until the next valid start.
                    // resumeTimeMillis was already set by reset, so time counts from here without
                    // a separate resume call.
                    this.reportParams = new HashMap<>(reportParams);
                    currentData = playData;
                }
            }
        }

        /**
         * <p>Title: </p>
         * <p>Description: 暂停上报</p>
         *
         * @param seq - seq
         */
        void pauseListen(String seq) {
            if (PatchProxy.isSupport(new Object[]{seq}, this, changeQuickRedirect, false, 48831, new Class[]{String
                    .class}, Void
                    .TYPE)) {
                PatchProxy.accessDispatch(new Object[]{seq}, this, changeQuickRedirect, false, 48831, new Class[]
                        {String.class}, Void.TYPE);
            } else {
                // Ignores null seqs and any seq other than the tracked one.
                if (seq == null || !TextUtils.equals(currentSeq, seq)) {
                    return;
                }
                // A zero resumeTimeMillis means no interval is running, so a second pause adds
                // nothing. Example: resumed at 10,000 ms and paused at 14,500 ms adds 4,500 ms to
                // the total.
                if (resumeTimeMillis > 0) {
                    listenedMillis += System.currentTimeMillis() - resumeTimeMillis;
                    resumeTimeMillis = 0;
                }
            }
        }

        /**
         * <p>Title: </p>
         * <p>Description: 开始上报</p>
         *
         * @param resultStatus - 上报的结果
         */
        void reportListen(int resultStatus) {
            // Finishes the tracked item. It always ends in reset, even when checkParams2 fails, so
            // the item is reported at most once.
            if (PatchProxy.isSupport(new Object[]{resultStatus}, this, changeQuickRedirect, false, 48825, new Class[]
                            {Integer
                            .TYPE},
                    Void
                            .TYPE)) {
                PatchProxy.accessDispatch(new Object[]{resultStatus}, this, changeQuickRedirect, false, 48825, new
                                Class[]{Integer.TYPE},
                        Void.TYPE);
            } else {
                // 校验数据是否有效
                if (checkParams2()) {
                    // 检查是否还处于播放中（是否需要更新收听时间）
                    if (resumeTimeMillis > 0) {
                        // Closes an interval that is still running, so time up to this report is
                        // counted.
                        listenedMillis += System.currentTimeMillis() - resumeTimeMillis;
                        // Below, only totals from 200 ms up to just under 10 hours (36,000,000 ms)
                        // are uploaded, rounded up to whole seconds. For example, 1,200 ms gives
                        // (1,200 + 999) / 1,000 = 2, and exactly 1,000 ms gives 1. The count
                        // requests need more than 3,000 ms and do not depend on the upper limit.
                        resumeTimeMillis = 0;
                    }
                    // 上报收听数据
                    if (listenedMillis >= 200 && listenedMillis < MAX_LISTEN_DURATION_MS) {
                        // 收听时长向上取整到秒
                        long listenSeconds = (listenedMillis + (MILLIS_PER_SECOND
                                - 1)) / MILLIS_PER_SECOND;
                        // 附加收听数据
                        reportParams.put(LISTEN_PROCESS, String.valueOf(listenSeconds));
                        // 附加收听状态
                        reportParams.put(LISTEN_STATUS, String.valueOf(resultStatus));
                        // 上传收听数据
                        upload2(currentSeq, reportParams);
                        // 上报行为数据
                        if (currentData != null) {
                            // The target string carries the raw milliseconds and
                            // currentData.getDuration(), not the rounded seconds.
                            ActionReportUtils.reportActionWithTarget
                                    (StringUtils.format("voice_float_new_%s_%s.over",
                                            currentData.radioId,
                                            VoicePlayData.getOldSeq(currentData.seq)),
                                            StringUtils.format("playtime_%d_%d", listenedMillis,
                                                    currentData.getDuration()));
                        }
                    }
                    // 收听满足时间(上报收听量)
                    if (listenedMillis > LISTEN_ID_REPORT_THRESHOLD_MS && currentData != null) {
                        // 上报item的收听数
                        requestListenNum(currentData.getAudioListenKey());
                        // 上报radio的收听数
                        requestListenNum(currentData.getRadioListenKey());
                    }
                }
                // 重置缓存数据
                reset();
            }
        }

        /**
         * <p>Title: </p>
         * <p>Description: 重置状态</p>
         */
        void reset() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48829, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48829, new Class[0], Void
                        .TYPE);
            } else {
                // Clears the tracked item and the total. It sets resumeTimeMillis to now rather
                // than zero, so the timer counts as running from this moment; startListen relies
                // on this to time a new item without a resume call.
                reportParams = null;
                currentSeq = null;
                listenedMillis = 0;
                resumeTimeMillis = System.currentTimeMillis();
                currentData = null;
            }
        }

        /**
         * <p>Title: </p>
         * <p>Description: 恢复上报（计时）</p>
         *
         * @param seq - seq
         */
        void resumeListen(String seq) {
            if (PatchProxy.isSupport(new Object[]{seq}, this, changeQuickRedirect, false, 48833, new Class[]{String
                    .class}, Void
                    .TYPE)) {
                PatchProxy.accessDispatch(new Object[]{seq}, this, changeQuickRedirect, false, 48833, new Class[]
                        {String.class}, Void.TYPE);
            } else {
                if (seq == null || !TextUtils.equals(currentSeq, seq)) {
                    return;
                }
                // Only reached for the tracked seq. It sets the start of the running interval,
                // which pauseListen and reportListen later subtract from the current time.
                resumeTimeMillis = System.currentTimeMillis();
            }
        }

        /**
         * <p>Title: stopListen</p>
         * <p>Description: 完成上报动作</p>
         *
         * @param seq - seq
         */
        void stopListen(String seq) {
            if (PatchProxy.isSupport(new Object[]{seq}, this, changeQuickRedirect, false, 48832, new Class[]{String
                    .class}, Void
                    .TYPE)) {
                PatchProxy.accessDispatch(new Object[]{seq}, this, changeQuickRedirect, false, 48832, new Class[]
                        {String.class}, Void.TYPE);
            } else {
                if (seq == null || !TextUtils.equals(currentSeq, seq)) {
                    return;
                }
                // Only reached for the tracked seq. Reports with the interrupted status, which
                // also resets the helper.
                reportListen(STATUS_INTERRUPTED);
            }
        }

        /**
         * <p>Title: </p>
         * <p>Description: 停止当前动作，并请求上报</p>
         */
        void stopCurrent() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 48835, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 48835, new Class[0], Void
                        .TYPE);
            } else {
                // Passes the tracked seq itself, so the match in stopListen holds whenever an item
                // is tracked. With no item tracked, the null seq makes stopListen return.
                stopListen(currentSeq);
            }
        }

        /**
         * <p>Title: </p>
         * <p>Description: 完成上报</p>
         *
         * @param seq - seq
         */
        void completeListen(String seq) {
            if (PatchProxy.isSupport(new Object[]{seq}, this, changeQuickRedirect, false, 48834, new Class[]{String
                    .class}, Void
                    .TYPE)) {
                PatchProxy.accessDispatch(new Object[]{seq}, this, changeQuickRedirect, false, 48834, new Class[]
                        {String.class}, Void.TYPE);
            } else {
                if (seq == null || !TextUtils.equals(currentSeq, seq)) {
                    return;
                }
                // Uses the same seq check as stopListen, but the report carries STATUS_COMPLETE.
                reportListen(STATUS_COMPLETE);
            }
        }
    }
}
