/*
 * Shows one of three layouts for a simulated trading contest, picked by comparing server time with
 * times offset from the account's openDate and jssj days: a pre-start tip with a reminder button,
 * the in-game ranking view, and an off view that shows either a minute countdown or a settlement
 * tip. show() is the entry point; it needs setMoniAccount to have been called and the inflater
 * created in onFinishInflate. In the in-game stage, refreshRank asks MoniHHBDataManager for data,
 * and receiveRealData updates MoniHHBGameIn and schedules the next msgRefresh, forming a polling
 * loop that onBackground cuts. Reminder queries run on HexinThreadPool and post their UI changes
 * back, and the stage field records which layout is attached so show can skip rebuilding it.
 */
package com.evtanix.ifind.weituo.moni;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.TextViewWithMask;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.util.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟炒股比赛在各时段的展示视图
 */
public class MoniHHBGameShow extends LinearLayout implements Component, MoniHHBDataManager.RealTimeDataHandler, View.OnClickListener {

    private static final String logTag = "MoniHHBGameShow";

    /**
     * Query parameter prefixes; each ends with '=' so the value is appended straight after it.
     */
    private static final String paramUserId = "userid=";
    private static final String paramRaceId = "raceid=";
    private static final String paramYybId = "yybid=";
    private static final String paramStartTime = "stime=";
    private static final String paramEndTime = "etime=";

    /**
     * 查询是否设置过推送链接
     */
    private static final String opGetPushState = "op=getpushstate";

    /**
     * 设置推送状态链接
     */
    private static final String opSetMoniPush = "op=setmonipush";

    /**
     * Key in the getpushstate response data; true means the reminder is already set, which
     * disables the reminder button.
     */
    private static final String keyPushState = "pushstate";

    /**
     * 设置推送状态返回数据中的key
     */
    private static final String keySetState = "setstate";

    /**
     * 错误码
     */
    private static final String keyErrorCode = "errorcode";

    /**
     * 成功返回码
     */
    private static final String successCode = "0";

    /**
     * 错误详情
     */
    private static final String keyMsg = "msg";
    /**
     * 返回数据
     */
    private static final String keyData = "data";

    /**
     * Handler message codes: msgRefresh drives the ranking poll and msgCountdown the off-stage
     * minute countdown.
     */
    private static final int msgRefresh = 0;

    private static final int msgCountdown = 1;

    /**
     * stageNone is the initial value, so the first show call always inflates a layout whatever the
     * time window.
     */
    private static final int stageNone = -1;

    private static final int stagePre = 0;

    private static final int stageIn = 1;

    private static final int stageOff = 2;

    /**
     * Source of yybId, openDate, jssj, flagStart and flagEnd for every time and URL computation;
     * fetchMoniAccount may replace it with a freshly requested copy.
     */
    private MoniAccount moniAccount;

    /**
     * One minute, matching the minute resolution of getTime, so the countdown text changes on
     * every tick.
     */
    private static final int countdownIntervalMs = 60000;

    private LayoutInflater inflater;

    /**
     * Null until addInGameView runs; receiveRealData checks it because data can arrive while
     * another stage is shown.
     */
    private MoniHHBGameIn inGameView;

    private DataCallback dataCallback;

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds the
     * view. msgCountdown re-arms itself only while stage is stageOff, so leaving the off stage
     * ends the chain.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgRefresh:
                    refreshRank();
                    break;
                case msgCountdown:
                    if (stage == stageOff) {
                        ((TextView) (findViewById(R.id.tv_moni_hhb_off_tip))).setText(getTimeTips());
                        handler.sendEmptyMessageDelayed(msgCountdown,countdownIntervalMs);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Which layout is currently attached; set by the add*View methods and read by show,
     * refreshSkin and the countdown handler.
     */
    private int stage = stageNone;

    public MoniHHBGameShow(Context context) {
        super(context);
    }

    public MoniHHBGameShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniHHBGameShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Re-requests this contest by yybId and keeps the first returned account. An empty or null
     * result shows a toast and leaves the old account in place. The new account is not re-rendered
     * here; it takes effect on the next show or refresh.
     */
    private void fetchMoniAccount() {
        if (moniAccount == null) return;

        MoniAccountRequester moniAccountRequester = new MoniAccountRequester(new MoniAccountRequester.CallBack() {
            @Override
            public void receiveAllGame(boolean hasDiff, final List<MoniAccount> accounts) {
                if (accounts == null || accounts.size() == 0) {
                    ToastUtil.showTextToastOnMain(HXCommonContext.getAppContext(), "moniAccount is null", 4000);
                    return;
                }
                // The assignment is posted so it runs on the view's UI thread, in order with the
                // other UI-thread reads of moniAccount.
                post(new Runnable() {
                    @Override
                    public void run() {
                        moniAccount = accounts.get(0);
                    }
                });
            }
        });
        moniAccountRequester.requestSingleGame(moniAccount.yybId);
    }

    /**
     * Dropping both pending messages stops the ranking poll and the countdown; only a later show
     * call starts them again.
     */
    @Override
    public void onBackground() {
        handler.removeMessages(msgRefresh);
        handler.removeMessages(msgCountdown);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initInflater();
    }

    /**
     * Only the skin is reapplied here; polling is not restarted.
     */
    @Override
    public void onForeground() {
        refreshSkin();
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    /**
     * Posted through GlobalHandler before touching views or the handler. Removing any pending
     * msgRefresh first keeps at most one refresh scheduled even if data arrives several times.
     * Empty data shows the default view and retries after 300000 ms (five minutes); otherwise the
     * next refresh waits getDelayTime().
     */
    @Override
    public void receiveRealData(final List<MoniHHBDataManager.RealTimeGameDataModel> src,
                                boolean changeThead) {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeMessages(msgRefresh);
                if (src == null || src.size() == 0) {
                    if (inGameView != null) {
                        inGameView.showDefaultView();
                    }
                    handler.sendEmptyMessageDelayed(msgRefresh, 300000);
                    return;
                }
                if (inGameView != null) {
                    // The callback fires only when the in-game view exists and has just been
                    // refreshed with non-empty data.
                    inGameView.refreshView(src);
                    if (dataCallback != null) {
                        dataCallback.onDataChanged();
                    }
                }
                handler.sendEmptyMessageDelayed(msgRefresh, getDelayTime());
            }
        });
    }

    /**
     * 比赛开始前的提示页
     */
    private void addPreView() {
        // Inflated with a null parent and attached with explicit full-size params, which is why
        // the params are built here.
        LinearLayout preview = (LinearLayout) inflater.inflate(R.layout.layout_moni_hhb_pre, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        preview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openGameFrame();
            }
        });
        TextView tip = (TextView) preview.findViewById(R.id.tv_moni_hhb_pre_tip);
        tip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_text));
        // openDate is reformatted from the compact form to "yyyy.MM.dd" and filled into the
        // start-time tip template.
        String dateString = String.format(getResources().getString(R.string.moni_hhb_start_time_tip), DateUtil.reformatCompactDate(moniAccount.openDate, "yyyy.MM.dd"));
        tip.setText(dateString);
        TextView push = (TextViewWithMask) preview.findViewById(R.id.tv_moni_hhb_pre_push);
        push.setBackground(SkinManager.getInstance().getDrawable(R.drawable.seletor_btn_disable_bg));
        push.setTextColor(HxThemeManager.getSkinColorStateList(R.color.seletor_btn_disable_textcolor));
        push.setOnClickListener(this);
        addView(preview, layoutParams);
        // stage is set before requestPushState so later skin refreshes treat this as the pre view;
        // the request then enables or disables the button asynchronously.
        stage = stagePre;
        requestPushState();
    }

    /**
     * 游戏时段显示View
     */
    private void addInGameView() {
        // Tapping the in-game view opens the ranking page only after isPastEndTime, that is after
        // 15:30 on the jssj day; earlier taps only send the behaviour event.
        inGameView = (MoniHHBGameIn) inflater.inflate(R.layout.layout_moni_hhb_in, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        inGameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeCBASUtil.sendBehaviorCbas("matchcoin", true);
                if (isPastEndTime()) {
                    openRankFrame();
                }
            }
        });
        addView(inGameView, layoutParams);
        stage = stageIn;
    }

    /**
     * 游戏截止后添加View（倒计时或清算提示）
     */
    private void addOffView(boolean doingClear) {
        // Any pending countdown is cleared before rebuilding, so repeated rebuilds do not leave
        // two countdown chains; the new countdown message is scheduled by show, not here.
        handler.removeMessages(msgCountdown);
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.layout_moni_hhb_off, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        TextView tv_moni_hhb_off_tip = (TextView) view.findViewById(R.id.tv_moni_hhb_off_tip);
        tv_moni_hhb_off_tip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_text));
        // doingClear selects the fixed settlement text; otherwise the minutes-to-15:00 countdown
        // text from getTimeTips is shown.
        if(doingClear){
            tv_moni_hhb_off_tip.setText(getResources().getString(R.string.moni_hhb_end_tip));
        }else {
            tv_moni_hhb_off_tip.setText(getTimeTips());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeCBASUtil.sendBehaviorCbas("matchcoin", true);
            }
        });
        ImageView bg = (ImageView) view.findViewById(R.id.iv_moni_hhb_off_bg);
        bg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.hhb_last_two_hour));
        addView(view, layoutParams);
        stage = stageOff;
    }

    /**
     * Searches the whole root view hierarchy, not just this view, for the split layout, recolors
     * it and its two lines, and copies this view's visibility onto it. Nothing happens if the root
     * has no split layout.
     */
    private void updateSplitVisibility(int visibility) {
        final View view = getRootView().findViewById(R.id.splitlayout);

        if (view != null) {
            view.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
            view.findViewById(R.id.line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
            view.findViewById(R.id.line_split).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
            view.setVisibility(visibility);
        }
    }

    /**
     * Posted so worker threads from requestSetPush and requestPushState can call it. Enabled shows
     * the start-reminder text with the mask; disabled shows the finished text without it. Nothing
     * happens when the pre view is not attached.
     */
    private void setPreViewEnable(final boolean enable) {
        post(new Runnable() {
            @Override
            public void run() {
                TextViewWithMask tv_hhb_pre_push = (TextViewWithMask) findViewById(R.id.tv_moni_hhb_pre_push);
                if (tv_hhb_pre_push != null) {
                    tv_hhb_pre_push.setEnabled(enable);
                    if (enable) {//可点击
                        tv_hhb_pre_push.setText(getResources().getString(R.string.moni_hhb_push_start_tip));
                        tv_hhb_pre_push.setClickable(enable);
                        tv_hhb_pre_push.setNeedMask(enable);
                    } else {
                        tv_hhb_pre_push.setText(getResources().getString(R.string.moni_hhb_push_start_tip_finish));
                        tv_hhb_pre_push.setClickable(enable);
                        tv_hhb_pre_push.setNeedMask(enable);
                    }
                }
            }
        });

    }

    /**
     * Overridden so the split layout outside this view always follows this view's visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateSplitVisibility(visibility);
    }


    /**
     * 跳到比赛页面
     */
    private void openGameFrame() {
        // Navigation runs through TradeProxy on the main thread, since the click that triggers it
        // may not need that.
        EQAction openGameFrameAction = new EQGotoFrameAction(1, 2553);
        TradeProxy.runOnMainThread(openGameFrameAction);
    }

    /**
     * 跳到排行榜页面
     */
    private void openRankFrame() {
        if (moniAccount == null) return;
        String originUrl = TradeProxy.getUrlByKey("hhb_game_rank_single", true);
        // The configured URL template takes yybId as its single format argument.
        String url = String.format(originUrl, moniAccount.yybId);
        EQAction openGameFrameAction = new EQGotoFrameAction(1, 2554);
        EQGotoParam gotoParam = new EQGotoParam(19, url);
        openGameFrameAction.setParam(gotoParam);
        TradeProxy.runOnMainThread(openGameFrameAction);
    }

    /**
     * Returns milliseconds until the next stage boundary, capped at 30 minutes. The boundaries are
     * 9:30 and 10:00 on the openDate day, then 13:00 and 15:00 on the jssj day. Example: at 9:50
     * on the openDate day the second branch gives 10 minutes (600000 ms), below the cap, so that
     * is returned. At 11:00 the distance to 13:00 exceeds the cap, so 1800000 is returned. Exactly
     * on a boundary the delay is 0, and the next call falls into the following branch. After
     * 15:00, or without an account, the full 30 minutes is used.
     */
    private long getDelayTime() {
        long divideTime = 30 * 60 * 1000;
        if (moniAccount == null) return divideTime;
        long startTime = DateUtil.dateToTimestamp(moniAccount.openDate, "yyyyMMdd") + 9 * 60 * 60 * 1000 + 30 * 60 * 1000;
        long startTime_close = DateUtil.dateToTimestamp(moniAccount.openDate, "yyyyMMdd") + 10 * 60 * 60 * 1000;
        long endTime_close = DateUtil.dateToTimestamp(moniAccount.jssj, "yyyyMMdd") + 13 * 60 * 60 * 1000;
        long endTime = DateUtil.dateToTimestamp(moniAccount.jssj, "yyyyMMdd") + 15 * 60 * 60 * 1000;
        long currentTime = WeituoDateTimeManager.getInstance().getServerTimeMillis();
        if (currentTime <= startTime) {
            long delta = startTime - currentTime;
            if (delta < divideTime) {
                divideTime = delta;
            }
        } else if (currentTime <= startTime_close) {
            long delta = startTime_close - currentTime;
            if (delta < divideTime) {
                divideTime = delta;
            }
        } else if (currentTime <= endTime_close) {
            long delta = endTime_close - currentTime;
            if (delta < divideTime) {
                divideTime = delta;
            }
        } else if (currentTime <= endTime) {
            long delta = endTime - currentTime;
            if (delta < divideTime) {
                divideTime = delta;
            }
        }
        return divideTime;
    }

    /**
     * The settlement end is 15:30 on the jssj day; without an account the ranking page never
     * opens.
     */
    private boolean isPastEndTime() {
        if (moniAccount == null) return false;
        long endTime = DateUtil.dateToTimestamp(moniAccount.jssj, "yyyyMMdd") + 15 * 60 * 60 * 1000 + 30 * 60 * 1000;
        long currentTime = WeituoDateTimeManager.getInstance().getServerTimeMillis();
        return currentTime > endTime;
    }

    /**
     * Whole minutes until 15:00 on the jssj day, truncated toward zero: 90.5 minutes gives 90, and
     * the value turns negative after 15:00. It needs a non-null moniAccount; only the off-stage
     * paths call it, and show builds those only with an account.
     */
    private int getTime() {
        long offStart = DateUtil.dateToTimestamp(moniAccount.jssj, "yyyyMMdd") + 15 * 60 * 60 * 1000;
        long currentTime = WeituoDateTimeManager.getInstance().getServerTimeMillis();
        long delta = offStart - currentTime;
        return (int) (delta / 1000 / 60);
    }

    /**
     * Colors by fixed character positions: the first 7 characters are normal, the middle up to the
     * last 2 is red, and the last 2 are normal again. The resource text must keep that shape, a
     * 7-character prefix, the number and a 2-character suffix, or the red part shifts; text
     * shorter than 9 characters makes the spans invalid.
     */
    private SpannableStringBuilder getTimeTips() {
        String string = String.format(getResources().getString(R.string.hhb_game_off_tips), getTime());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        int color_normal = HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_text);
        int color_red = HxThemeManager.getSkinColor(getContext(), R.color.jetonline_red);
        int length = string.length();
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color_normal), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color_red), 7, length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color_normal), length - 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * The op part is appended straight after the configured base URL, so the base must already end
     * where a parameter can start. Returns null when there is no account or yybId; the race id
     * sent is yybId.
     */
    private String getUrlForGetPushState() {
        if (moniAccount == null || TextUtils.isEmpty(moniAccount.yybId)) return null;

        String baseUrl = TradeProxy.getUrlByKey("moni_hhb_push", true);
        StringBuffer buffer = new StringBuffer(baseUrl);
        buffer.append(opGetPushState);
        buffer.append("&");
        buffer.append(paramUserId);
        final String userId = TradeProxy.getUserId();
        buffer.append(userId);
        buffer.append("&");
        buffer.append(paramRaceId);
        buffer.append(moniAccount.yybId);
        Log.debug(logTag, "getUrlForGetPushState: ---------" + buffer.toString());
        return buffer.toString();
    }

    /**
     * Ranking URL built from the configured base with userid and yybid only; no op parameter is
     * added.
     */
    public static String getUrlForRank(String userId, String yybId) {
        String baseUrl = TradeProxy.getUrlByKey("moni_chaogu_hhb_real_syl", true);
        StringBuffer buffer = new StringBuffer(baseUrl);
        buffer.append(paramUserId);
        buffer.append(userId);
        buffer.append("&");
        buffer.append(paramYybId);
        buffer.append(yybId);
        return buffer.toString();
    }

    /**
     * Same base and shape as the state query, plus stime=openDate and etime=jssj so the reminder
     * covers the contest span.
     */
    private String getUrlForSetPush() {
        if (moniAccount == null || TextUtils.isEmpty(moniAccount.yybId)) return null;

        String baseUrl = TradeProxy.getUrlByKey("moni_hhb_push", true);
        StringBuffer buffer = new StringBuffer(baseUrl);
        buffer.append(opSetMoniPush);
        buffer.append("&");
        buffer.append(paramUserId);
        buffer.append(TradeProxy.getUserId());
        buffer.append("&");
        buffer.append(paramRaceId);
        buffer.append(moniAccount.yybId);
        buffer.append("&");
        buffer.append(paramStartTime);
        buffer.append(moniAccount.openDate);
        buffer.append("&");
        buffer.append(paramEndTime);
        buffer.append(moniAccount.jssj);
        Log.debug(logTag, "getUrlForSetPush: ------" + buffer.toString());
        return buffer.toString();
    }

    private void initInflater() {
        inflater = LayoutInflater.from(getContext());
    }

    /**
     * Only the reminder button registers this listener, in addPreView. Disabling it first blocks
     * repeated taps while the request runs; requestSetPush re-enables it unless the server
     * confirms.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_moni_hhb_pre_push) {
            TradeCBASUtil.sendBehaviorCbas("matchcoin.remind", true);
            setPreViewEnable(false);
            requestSetPush();
        }
    }

    /**
     * 请求设置推送
     */
    private void requestSetPush() {
        // Runs on the pool thread. Success needs errorcode, trimmed, to equal "0" and
        // data.setstate to be true; then the button stays disabled and the finished toast is
        // shown. Any other outcome, including bad JSON or a missing data object, re-enables the
        // button through the finally block, with a toast of msg where one was parsed.
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String urlForSetPush = getUrlForSetPush();
                boolean pushSet = false;
                try {
                    String response = HttpUtils.fetchString(urlForSetPush);
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.optString(keyErrorCode);
                    if (!TextUtils.isEmpty(errorCode) && TextUtils.equals(errorCode.trim(), successCode)) {
                        JSONObject data = object.optJSONObject(keyData);
                        if (data != null) {
                            boolean setState = data.optBoolean(keySetState);
                            if (setState) {//设置成功
                                pushSet = true;
                                setPreViewEnable(!setState);
                                String string = getContext().getResources().getString(R.string.moni_hhb_push_start_tip_finish);
                                showToast(string);
                            } else {
                                String msg = object.optString(keyMsg);
                                showToast(msg);
                            }
                        }
                    } else {
                        String msg = object.optString(keyMsg);
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (!pushSet) {
                        setPreViewEnable(true);
                    }
                }
            }
        });
    }

    /**
     * On a "0" errorcode, the button is enabled exactly when pushstate is false. A non-zero code,
     * missing data or unparsable JSON leaves the button as it was.
     */
    private void requestPushState() {
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String urlForSetPush = getUrlForGetPushState();
                String response = HttpUtils.fetchString(urlForSetPush);
                Log.debug(logTag, "dbg------hasSetPush------: ---------" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.optString(keyErrorCode);
                    if (!TextUtils.isEmpty(errorCode) && TextUtils.equals(errorCode.trim(), successCode)) {
                        JSONObject data = object.optJSONObject(keyData);
                        if (data != null) {
                            boolean setPushState = data.optBoolean(keyPushState);
                            setPreViewEnable(!setPushState);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posted to the view thread before handing off to ToastUtil, so pool threads may call it.
     */
    private void showToast(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showTextToastOnMain(getContext(), message, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * The background is always reset. Only the pre and off stages have views recolored here; the
     * in-game stage gets nothing beyond the background.
     */
    private void refreshSkin() {
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.hhb_match_result));
        switch (stage) {
            case stagePre:
                ((TextView) findViewById(R.id.tv_moni_hhb_pre_tip)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_text));
                TextView tv_moni_hhb_pre_push = (TextViewWithMask) findViewById(R.id.tv_moni_hhb_pre_push);
                tv_moni_hhb_pre_push.setBackground(SkinManager.getInstance().getDrawable(R.drawable.seletor_btn_disable_bg));
                tv_moni_hhb_pre_push.setTextColor(HxThemeManager.getSkinColorStateList(R.color.seletor_btn_disable_textcolor));
                break;
            case stageOff:
                ((TextView) findViewById(R.id.tv_moni_hhb_off_tip)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_systemsetting_text));
                ImageView bg = (ImageView) findViewById(R.id.iv_moni_hhb_off_bg);
                bg.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.hhb_last_two_hour));
                break;
            default:
                break;
        }
    }

    /**
     * Returns without requesting anything when the account, yybId or user id is missing. Because
     * receiveRealData is what schedules the next refresh, the poll stops until show runs again.
     */
    private void refreshRank() {
        String userId = TradeProxy.getUserId();
        if (moniAccount == null
                || TextUtils.isEmpty(moniAccount.yybId)
                || TextUtils.isEmpty(userId)) {
            return;
        }

        String urlForRank = getUrlForRank(userId, moniAccount.yybId);
        MoniHHBDataManager.getInstance().fetchRealTimeData(this, urlForRank, moniAccount.yybId);
    }

    /**
     * Picks the stage from server time. Before 9:30 on openDate it shows the pre view. From 9:30
     * through 13:00 on jssj it shows the in-game view and refreshes. After that, through 15:00, it
     * shows the off view with the countdown. Through 15:30 it shows settlement, rebuilt on every
     * call because no stage check is made. After 15:30 it shows the in-game view again as a final
     * ranking. Example: at 14:00 on the jssj day the third branch shows the off view reading 60
     * minutes.
     */
    public void show(DataCallback callback) {
        if (moniAccount == null) return;
        dataCallback = callback;
        Log.debug(logTag, "show: -------------" + moniAccount.toString());
        long startTime = DateUtil.dateToTimestamp(moniAccount.openDate, "yyyyMMdd") + 9 * 60 * 60 * 1000 + 30 * 60 * 1000;//9:30
        long endTime_activity = DateUtil.dateToTimestamp(moniAccount.jssj, "yyyyMMdd") + 13 * 60 * 60 * 1000;//13:00
        long endTime_show = DateUtil.dateToTimestamp(moniAccount.jssj, "yyyyMMdd") + 15 * 60 * 60 * 1000;//15:00
        long endTime_clear = DateUtil.dateToTimestamp(moniAccount.jssj, "yyyyMMdd") + 15 * 60 * 60 * 1000 + 30 * 60 * 1000;//15:30
        long currentTime = WeituoDateTimeManager.getInstance().getServerTimeMillis();

        if (currentTime < startTime) {//活动未开始
            if (stage != stagePre) {
                removeAllViews();
                addPreView();
            }
        } else if (currentTime >= startTime && currentTime <= endTime_activity) {//进行中
            if (stage != stageIn) {
                removeAllViews();
                addInGameView();
            }
            refreshRank();
            // While in progress, the account is re-fetched unless flagStart equals "1"; after
            // 15:00 the same is done unless flagEnd equals "1".
            if (!TextUtils.equals(moniAccount.flagStart, "1")) {
                fetchMoniAccount();
            }
        } else if (currentTime > endTime_activity && currentTime <= endTime_show) {//结束Offview显示一段时间
            if (stage != stageOff) {
                removeAllViews();
                addOffView(false);
            }
            handler.sendEmptyMessageDelayed(msgCountdown, countdownIntervalMs);
        } else {
            if (!TextUtils.equals(moniAccount.flagEnd, "1")) {
                fetchMoniAccount();
            }
            if (currentTime > endTime_show && currentTime <= endTime_clear) {//结算
                removeAllViews();
                addOffView(true);
            } else {//正常显示排行
                // The final ranking is requested only when switching into the in-game view; later
                // refreshes come from the receiveRealData loop.
                if (stage != stageIn) {
                    removeAllViews();
                    addInGameView();
                    refreshRank();
                }
            }
        }

    }

    /**
     * Must be called before show, which does nothing while the account is null.
     */
    public void setMoniAccount(MoniAccount account) {
        moniAccount = account;
    }

    /**
     * Notified from receiveRealData after the in-game view has been refreshed with non-empty data.
     */
    public interface DataCallback {
        void onDataChanged();
    }
}
