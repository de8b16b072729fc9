/*
 * Shows a month-to-date reference profit figure for one trading account, with a yield line and a
 * comparison against the index whose code is SZZZID. Month data comes from DYYKCKManager, either
 * as a cached model in getDYYCKData or through the notifyDyyk* callbacks. The day's reference
 * value and day yield are set by the host through setDRYKValue and setDrsylv. Index quotes arrive
 * on handler from HQIndexBarNetwork. Callbacks and quote updates store numbers in fields and call
 * updateDyCKYKView, which picks text from requestState, the capital-visibility flag and whether
 * the account is enabled, then rebuilds the yield line. The host must call setCurrentHSAccount
 * first, use onForeground and registerYKListener to subscribe, and use onBackground and onRemove
 * to release.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.component.HQIndexBarNetwork;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.ykfx.DYYKCKManager;
import com.evtanix.ifind.weituo.ykfx.DangYueYingKuiDataModel;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetDyykDataListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKLoadDataListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

public class CurrentMonthYingKuiView extends LinearLayout implements View.OnClickListener, YKGetDyykDataListener, YKSyncAccountListener, YKLoadDataListener {
    public static final String SYLVNO = "收益率 ****";
    public static final String PSSZZZ = "，跑输上证指数 ";
    public static final String PYSZZZ = "，跑赢上证指数 ";
    public static final String PYSZZZNO = "，跑赢上证指数 ****";
    public static final String ZZDATA = "正在获取数据......";
    public static final String ZZJS = "正在计算";
    public static final String HQSJCS = "获取数据超时";
    public static final String KQSJSB = "获取数据失败";
    public static final String XKJW = "想看？就点我";
    public static final String DRCK_DEFAULT_YK_VALUE = "—";
    public static final String SZZZID = "1A0001";
    private static final String TAG = "CurrentMonthYingKuiView";
    /**
     * Indexed by eyeTipIndex, which comes from the host in handleEyeLayoutClickEvent, so valid
     * indexes are 0 to 3.
     */
    public static final String[] EYE_HIDE_TEXT_ARRAY = {"你猜你猜", "就不给看", "你猜不到", "****"};
    public static final String SYLV = "收益率";

    private DrawableTextView ykfxText;
    private AutoAdaptContentTextView dyykText;
    private ImageView refreshIcon;
    private TextView syText;
    private TextView pyText;

    private RotateAnimation refreshAnimation;
    private BaseAccount account;
    private HQIndexBarNetwork indexBarNetwork;

    /**
     * Day yield as a fraction, compounded with lssyl in updateSyPyText; showReceivedYk resets it
     * to 0 outside the trading branch.
     */
    private double drsylv = 0.00;
    /**
     * Latest index price, written only by handleIndexData through setDqzs.
     */
    private double dqzs = 0.00;
    /**
     * Month profit from the data model; in the trading branch of showReceivedYk the day's value
     * drykValue is added to it before display.
     */
    private double yk = 0.00;
    /**
     * Baseline for the index comparison, parsed from beginningAssets; while it is 0 the comparison
     * shows PYSZZZNO.
     */
    private double qczs = 0.00;
    private double lssyl = 0.00;
    /**
     * Day reference value as text, possibly with thousands commas; while it equals
     * DRCK_DEFAULT_YK_VALUE, isDrykAvailable reports false during trading.
     */
    private String drykValue = DRCK_DEFAULT_YK_VALUE;
    /**
     * "" means nothing loaded yet (loading text, refresh icon hidden), "0" data received, "1"
     * calculating, "2" failed, "3" timed out; set by the callbacks and read by updateDyCKYKView.
     */
    private String requestState = "";
    private static final int MAX_ZCFX_TIP_COUNT = 3;//总资产分析提示点击次数
    /**
     * True once a figure or a hide text is on screen; it gates clearing in clearDyykDisplay, the
     * real yield line and the eye toggle.
     */
    private boolean dataShown = false;
    private TextView monthCkykText;
    private int eyeTipIndex = 0;

    /**
     * Bound to the main looper so handleIndexData touches views on the UI thread; a new
     * HQIndexBarNetwork is built with it in each onForeground.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg == null){
                return;
            }
            // 指数行情数据更新
            if(msg.what == 11001){
                if(msg.obj instanceof HQDataModel){
                    handleIndexData((HQDataModel)msg.obj);
                }
            }

        }
    };

    public CurrentMonthYingKuiView(Context context) {
        super(context);
    }

    public CurrentMonthYingKuiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentMonthYingKuiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /***
     * 检查该账户是否可以获取当月持仓盈亏
     *
     * @return 是否可以获取当月持仓盈亏数据
     */
    private boolean isYkEnabled() {
        return YKUtils.isYkEnabled(account);
    }

    /***
     * 清空当月持仓盈亏显示
     */
    private void clearDyykDisplay() {
        drsylv = 0.00;
        yk = 0.00;
        qczs = 0.00;
        lssyl = 0.00;
        requestState = "";
        // Numbers are reset, but drykValue and dqzs keep their values and dataShown stays as it
        // was; the screen is only rewritten when a real figure was visible, and the rewrite is
        // posted to run on the UI thread.
        boolean vis = WeituoCapitcalShowFlagManager.getInstance().isCapitalShow(account);
        if (isYkEnabled() && dataShown && vis) {//数据已显示的情况下，清空显示值
            post(new Runnable() {
                @Override
                public void run() {
                    dyykText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
                    dyykText.setText(DRCK_DEFAULT_YK_VALUE);
                    syText.setText(SYLVNO);
                    pyText.setText(PYSZZZNO);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ykfx_refesh) {
            refreshDyykData();
        }
    }

    /**
     * 刷新当月盈亏数据并播放刷新动画
     */
    private void refreshDyykData() {
        // Clearing first makes repeated taps restart the spin from 0. The spin only plays when a
        // network is available, but the request is sent either way.
        refreshIcon.clearAnimation();

        if (HXNetworkManager.isNetworkAvailable()) {
            refreshIcon.startAnimation(refreshAnimation);
        }

        // Passes true, whereas requestDYYKData passes false for the same account.
        DYYKCKManager.getInstance().requestData(account, true);
    }

    /***
     * 更新收益率和跑赢指数
     */
    public void updateSyPyText() {
        double syl;
        double pyzss = 0.00;
        // As written, lssyl acts as a cumulative growth factor: lssyl 1.05 and drsylv 0.02 give
        // 1.05 × 1.02 − 1 = 0.071, which is formatted from 7.1 as a percentage.
        syl = lssyl * (1 + drsylv) - 1;
        // -0.0 compares equal to 0, so this turns a negative zero into plain 0 before formatting.
        syl = syl == 0 ? 0 : syl;
        // Index change since the start of the month. When qczs is still 0 this divides by zero and
        // gives Infinity or NaN, so the index comparison then shows its placeholder; the result is
        // otherwise shown behind isDrykAvailable and the other visibility checks.
        pyzss = (dqzs - qczs) / qczs;

        // Absolute gap between the yield and the index change, kept as text and parsed back below;
        // syl 0.071 and pyzss 0.03 give 0.041, formatted from 4.1.
        String pyzs = String.valueOf(Math.abs(syl - pyzss));
        boolean vis = WeituoCapitcalShowFlagManager.getInstance().isCapitalShow(account);
        // Real values need every gate: account enabled, data shown, capital visible and, during
        // trading, the day value received; otherwise both lines show placeholders.
        if (isYkEnabled() && drykValue != null && dataShown && vis && isDrykAvailable()) {
            String sylRoundValue = ChiCangSyncManagerUtil.formatRatio(syl * 100);
            String pyzsRoundValue = ChiCangSyncManagerUtil.formatRatio(Double.valueOf(pyzs) * 100);

            String sylTemp = SYLV + sylRoundValue + "%";
            syText.setText(sylTemp);
            if (qczs == 0) {
                pyText.setText(PYSZZZNO);
            } else if (syl >= pyzss) {
                String pyzsStr = PYSZZZ + pyzsRoundValue + "%";
                pyText.setText(pyzsStr);
            } else {
                String pyzsStr = PSSZZZ + "-" + pyzsRoundValue + "%";
                pyText.setText(pyzsStr);
            }

        } else {
            syText.setText(SYLVNO);
            pyText.setText(PYSZZZNO);
        }
    }

    /***
     * 显示当月参考盈亏
     */
    private void showReceivedYk() {
        // The trading branch applies only when within trading hours and the session state is
        // neither 1 nor 2. Example: drykValue "1,200.50" and yk 300 give 1500.5, shown with "+" in
        // red. A placeholder or non-numeric drykValue leaves the text as DRCK_DEFAULT_YK_VALUE
        // with a value of 0.
        int ts = WeituoDateTimeManager.getInstance().getSessionState(true);
        boolean isTransTime = WeituoDateTimeManager.getInstance().isDuringTradingHours(true);
        double refenrenceYk = 0;
        String temp = DRCK_DEFAULT_YK_VALUE;
        if (isTransTime && ts != 1 && ts != 2) {
            if (drykValue != null) {
                String s = drykValue.replaceAll(",", "");
                if (!TextUtils.equals(DRCK_DEFAULT_YK_VALUE, s)
                        && StringUtils.isNumeric(s)) {
                    refenrenceYk = Double.parseDouble(s) + yk;
                    temp = CommonUtils.formatNumericString("" + refenrenceYk);
                }
            }
        } else {
            // Outside that branch only the month figure counts, and the day yield is zeroed so the
            // yield line uses lssyl alone.
            refenrenceYk = yk;
            temp = CommonUtils.formatNumericString("" + refenrenceYk);
            drsylv = 0.00;
        }

        // The sign picks the colour; only positive values get an explicit "+".
        int color = 0;
        if (refenrenceYk > 0) {
            color = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_dryk_red_color);
            temp = "+" + temp;
        } else if (refenrenceYk < 0) {
            color = HxThemeManager.getSkinColor(getContext(), R.color.new_blue);
        } else {
            color = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);
        }
        // Set before updateDyykText because that call rebuilds the yield line, which needs
        // dataShown to be true; the refresh icon is hidden once a figure is shown.
        dataShown = true;
        updateDyykText(GONE, color, temp, getResources().getDimension(R.dimen.textsize_dp_medium));
    }

    /**
     * 切换皮肤
     */
    private void applySkin() {
        // Re-reads theme colours and drawables on every onForeground, so a skin change made while
        // in the background shows on return.
        int skinLineColor = HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color);
        View ll = findViewById(R.id.main_layout);
        Drawable ykFxBj = SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_firstpage_item_bg);
        ll.setBackground(ykFxBj);
        ykfxText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_dryk_red_color));
        dyykText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        Drawable refreshImg = SkinManager.getInstance().getDrawable(R.drawable.trade_icon_refresh);
        refreshIcon.setImageDrawable(refreshImg);
        findViewById(R.id.line13).setBackgroundColor(skinLineColor);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first because the month label writes to monthCkykText, using the
        // month from server time.
        initViews();
        monthCkykText.setText(ServerTimeProvider.Companion.getMonth() + "月参考盈亏");
    }

    /***
     * 初始化页面控件对象
     */
    private void initViews() {
        ykfxText = (DrawableTextView) findViewById(R.id.ykfx_text);
        dyykText = (AutoAdaptContentTextView) findViewById(R.id.dyckyk_text);
        syText = (TextView) findViewById(R.id.sy_text);
        pyText = (TextView) findViewById(R.id.py_text);
        refreshIcon = (ImageView) findViewById(R.id.ykfx_refesh);
        monthCkykText = (TextView) findViewById(R.id.tv_mon_ckyk);
        refreshIcon.setOnClickListener(this);

        //旋转动画
        refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //为动画设置插值器，LinearInterpolator为匀速效果
        refreshAnimation.setInterpolator(new LinearInterpolator());
        // 250 ms per turn with 80 repeats gives 81 turns, so a spin no callback stops ends by
        // itself after about 20.25 s.
        refreshAnimation.setDuration(250);
        //设置循环次数
        refreshAnimation.setRepeatCount(80);
        refreshAnimation.setRepeatMode(Animation.RESTART);
    }

    /***
     * 判断收益率和跑赢指数是否可以显示
     *
     * @return false：交易时间内当日参考盈亏尚未获取，true：可以显示
     */
    private boolean isDrykAvailable() {
        boolean nodyyk = false;
        int ts = WeituoDateTimeManager.getInstance().getSessionState(true);
        boolean isTransTime = WeituoDateTimeManager.getInstance().isDuringTradingHours(true);
        // TextUtils.equals treats a null drykValue as different from the placeholder, so null
        // counts as available here.
        if (isTransTime && (ts != 1) && (ts != 2) && (TextUtils.equals(DRCK_DEFAULT_YK_VALUE, drykValue))) {
            nodyyk = true;
        }
        return !nodyyk;
    }

    /***
     * 获取当月盈亏数据
     */
    public void getDYYCKData() {
        Log.info("ykfx_", "CurrentMonthYingKuiView" + "getDYYCKData");
        // Clears first so an earlier account's numbers are not left on screen; with no cached
        // model the view waits for the manager's callbacks.
        clearDyykDisplay();

        DangYueYingKuiDataModel dangYueYingKuiDataModel = DYYKCKManager.getInstance().getCachedData(account);
        if (null != dangYueYingKuiDataModel) {
            applyDyykData(dangYueYingKuiDataModel);
        }
    }

    /***
     * 更新当月参考盈亏数据
     *
     * @param dangYueYingKuiDataModel 当月参考盈亏数据对象
     */
    private void applyDyykData(DangYueYingKuiDataModel dangYueYingKuiDataModel) {
        if (null == dangYueYingKuiDataModel)
            return;

        // Same field updates as notifyDyykReceiveSucc, but without stopping the refresh spin. A
        // non-numeric beginningAssets keeps the previous qczs, which is 0 after clearDyykDisplay.
        lssyl = dangYueYingKuiDataModel.historyYieldRate;
        if (StringUtils.isNumeric(dangYueYingKuiDataModel.beginningAssets)) {
            qczs = Double.parseDouble(dangYueYingKuiDataModel.beginningAssets);
        }
        yk = dangYueYingKuiDataModel.profitLoss;
        requestState = "0";
        updateDyCKYKView();
    }

    public void setCurrentHSAccount(BaseAccount account) {
        this.account = account;
    }

    /**
     * 处理眼睛按钮点击，切换盈亏的显示或隐藏
     *
     * @param tipsIndex 隐藏时显示的文案下标
     */
    public void handleEyeLayoutClickEvent(int tipsIndex) {
        // Acts only after something was shown. Revealing redraws through updateDyCKYKView. Hiding
        // writes the views directly, not posted, so the caller must be on the UI thread.
        eyeTipIndex = tipsIndex;
        if (dataShown) {
            if (WeituoCapitcalShowFlagManager.getInstance().isCapitalShow(account)) {
                updateDyCKYKView();
            } else {
                dyykText.setText(EYE_HIDE_TEXT_ARRAY[tipsIndex]);
                dyykText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
                dyykText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_dp_smaller));
                syText.setText(SYLVNO);
                pyText.setText(PYSZZZNO);
            }
        }
    }

    /***
     * 处理盈亏分析按钮点击事件，进入盈亏分析页面
     */
    public void handleMonthYingKuiClickEvent() {
        // The count is read before it is incremented, so with stored counts 0, 1 and 2 the third
        // click hides the tip and stores 3; handleYKFXTextShow then keeps it hidden from 3 on.
        if (ykfxText.getVisibility() == View.VISIBLE) {
            int zcfxCount = SPUtils.getInt("_sp_selfcode_tip", "sp_key_zcfx_count", 0);
            if (zcfxCount >= MAX_ZCFX_TIP_COUNT - 1) {
                ykfxText.setVisibility(INVISIBLE);
            }
            SPUtils.putInt("_sp_selfcode_tip", "sp_key_zcfx_count", ++zcfxCount);
        }
        // Brokers without account-analysis support get a statistics event and a notice dialog, and
        // the single account is never set.
        if (!YKUtils.isZhanghufenxiSupportedQs(account)) {
            TradeCBASUtil.sendStandardFunctionCbas(1, "zcfxnull", null, true);
            String notice = getResources().getString(R.string.notice);
            String content = getResources().getString(R.string.wtyk_not_support_notice);
            showNoticeDialog(getContext(), notice, content);
            return;
        }
        YKManager.getInstance().setSingleAccount(account);
        // Both branches open the same frame and URL key. An inactive account uses EQParam and goes
        // through YKManagerProxy with the account; an active one uses EQGotoParam and runs on the
        // main thread.
        if (!YKUtils.isYkActiveForBase(account)) {
            TradeCBASUtil.sendCbasModel(1, "zcfxkt", true, null, null, new CbasJumpPageModel(String.valueOf(2672)));
            EQAction action = new EQGotoFrameAction(1, 2932);
            action.setParam(new EQParam(19, TradeProxy.getUrlByKey("wtyk_zhfx_url", true)));
            YKManagerProxy.executorGoToNextPageAction(action, account);
        } else {
            EQAction action = new EQGotoFrameAction(1, 2932);
            action.setParam(new EQGotoParam(19, TradeProxy.getUrlByKey("wtyk_zhfx_url", true)));
            TradeCBASUtil.sendCbasModel(1, "zcfx", true, null, null, new CbasJumpPageModel(String.valueOf(2932)));
            TradeProxy.runOnMainThread(action);
        }
    }

    private void showNoticeDialog(Context context, String notice, String content) {
        // An empty title, empty content or null context shows nothing. Below, the dialog is also
        // shown only when its ok button is found, and that button just dismisses it.
        if (TextUtils.isEmpty(notice) || TextUtils.isEmpty(content) || context == null) {//标题或内容为空不弹出dialog
            return;
        }
        final CustomDialog dialog = HXDialogFactory.createPromptDialog(context, notice, content, context.getResources().getString(R.string.button_ok));

        View ok_btn = dialog.findViewById(R.id.ok_btn);
        if (ok_btn != null) {
            ok_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /***
     * 设置当日收益率
     *
     * @param drsylv 当日收益率
     */
    public void setDrsylv(double drsylv) {
        // Only stores the value; the display changes on the next updateDyCKYKView or
        // updateSyPyText.
        this.drsylv = drsylv;
    }

    /***
     * 设置当前指数
     *
     * @param dqzs 当前指数
     */
    public void setDqzs(double dqzs) {
        // Stores only; handleIndexData follows it with updateDyCKYKView.
        this.dqzs = dqzs;
    }


    /***
     * 设置当日参考盈亏
     *
     * @param dryk 当日参考盈亏
     */
    public void setDRYKValue(String dryk) {
        // Stores only; a null value skips the real yield line in updateSyPyText.
        drykValue = dryk;
    }

    /****
     * 处理持仓盈亏分析文字显示
     * <pre>
     * 1、如果不符合当月持仓盈亏分析显示条件，则显示想看就点我
     * 2、如果符合显示当月持仓盈亏分析条件，则需要判断①眼睛是否张开；②当前请求和计算情况，不同情况下显示不同文案。
     * </pre>
     */
    public void updateDyCKYKView() {
        // Posted so callbacks from any thread update views on the UI thread. Precedence: a
        // disabled account shows XKJW, hidden capital shows the hide text, and otherwise
        // requestState chooses the text.
        post(new Runnable() {
            @Override
            public void run() {
                String text;
                int dyckyktextColor;
                int refreshVisible = VISIBLE;
                float dyckyktextSize = getResources().getDimension(R.dimen.textsize_dp_smaller);
                boolean vis = WeituoCapitcalShowFlagManager.getInstance().isCapitalShow(account);
                dyckyktextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);
                if (isYkEnabled()) {
                    if (vis) {
                        if (TextUtils.equals(requestState, "0")) {
                            showReceivedYk();
                            // Returns early because showReceivedYk sets its own colour and size
                            // and calls updateDyykText itself.
                            return;
                        } else if (TextUtils.equals(requestState, "1")) {
                            text = ZZJS;
                            dataShown = false;
                        } else if (TextUtils.equals(requestState, "2")) {
                            text = KQSJSB;
                            dataShown = false;
                        } else if (TextUtils.equals(requestState, "3")) {
                            text = HQSJCS;
                            dataShown = false;
                        } else {
                            text = ZZDATA;
                            dataShown = false;
                            refreshVisible = GONE;
                        }
                    } else {
                        // Counted as shown so a later eye click can reveal the figure.
                        dataShown = true;
                        text = EYE_HIDE_TEXT_ARRAY[eyeTipIndex];
                        refreshVisible = GONE;
                    }
                } else {
                    dataShown = false;
                    text = XKJW;
                    refreshVisible = GONE;
                }

                updateDyykText(refreshVisible, dyckyktextColor, text, dyckyktextSize);
            }
        });
    }

    /**
     * Every text change ends by rebuilding the yield line, so each display path also refreshes the
     * yield and index texts.
     */
    private void updateDyykText(int vis, int dyckcyColor, String dyckcyStr, float dyckcySize) {
        dyykText.setText(dyckcyStr);
        dyykText.setTextColor(dyckcyColor);
        dyykText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dyckcySize);
        refreshIcon.setVisibility(vis);
        updateSyPyText();
    }

    /**
     * 处理盈亏分析提示文字显示
     */
    public void handleYKFXTextShow() {
        int zcfxCount = SPUtils.getInt("_sp_selfcode_tip", "sp_key_zcfx_count", 0);
        if (zcfxCount >= MAX_ZCFX_TIP_COUNT) {
            ykfxText.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置当前view是否显示
     */
    public void setCurrentViewVisibility() {

        // A null account leaves visibility as it was. The view shows only when the
        // pure-entrustment switch is off and LocalCalUtil does not report the account as
        // available; line13 is then INVISIBLE, still taking space.
        if (account == null) {
            return;
        }
        boolean result = !WTModuleSwitchUtils.isPureEntrustmenOn()
                && !LocalCalUtil.isAccountAvailable(account);
        Log.debug(TAG, "setCurrentViewVisibility: isContain = " + result);

        if (result) {
            setVisibility(VISIBLE);
            findViewById(R.id.line13).setVisibility(INVISIBLE);
        } else {
            setVisibility(GONE);
            findViewById(R.id.line13).setVisibility(GONE);
        }
    }

    public void onForeground() {
        Log.info("ykfx_", "CurrentMonthYingKuiView" + "onForeground");
        // Adds the month-data listener and starts a fresh index request each time. onBackground
        // releases the request but leaves this listener in place; onRemove drops it.
        DYYKCKManager.getInstance().addListener(this);
        applySkin();
        handleYKFXTextShow();
        indexBarNetwork = new HQIndexBarNetwork(handler);
        indexBarNetwork.requestData(2250);
    }

    public void onBackground() {
        Log.info("ykfx_", "CurrentMonthYingKuiView" + "onBackground");
        if (null != indexBarNetwork) {
            indexBarNetwork.release();
            indexBarNetwork = null;
        }
        //解绑盈亏数据接收监听
        YKManagerProxy.removeYKSyncAccountListener(this);
        YKManager.getInstance().removeYKLoadDataListener(this);
    }

    /**
     * 盈亏数据接收监听
     */
    public void registerYKListener() {
        // Separate from onForeground; onBackground and onRemove both undo it.
        YKManagerProxy.addYKSyncAccountListener(this);
        YKManager.getInstance().addYKLoadDataListener(this);
    }

    /**
     * 获取当月持仓盈亏数据
     */
    public void requestDYYKData() {
        DYYKCKManager.getInstance().requestData(account, false);
    }

    public void onRemove() {
        Log.info("ykfx_", "CurrentMonthYingKuiView" + "onRemove");

        if (null != indexBarNetwork) {
            indexBarNetwork.release();
            indexBarNetwork = null;
        }

        //取消当月参考盈亏监听
        DYYKCKManager.getInstance().removeListener(this);

        //解绑盈亏数据接收监听
        YKManagerProxy.removeYKSyncAccountListener(this);
        YKManager.getInstance().removeYKLoadDataListener(this);
    }

    @Override
    public void notifySyncSucc() {
        Log.info("ykfx_", "CurrentMonthYingKuiView" + "notifySyncSucc");
        // After an account sync, data is requested only when YKUtils says it needs updating;
        // notifyYKLoadDataSucc below requests unconditionally.
        if (YKUtils.isYKDataNeedUpdate(account)) {
            this.requestDYYKData();
        }
    }

    @Override
    public void notifyYKLoadDataSucc(YKAccount account) {
        Log.info("ykfx_", "CurrentMonthYingKuiView" + "notifyYKLoadDataSucc");
        this.requestDYYKData();
    }

    /**
     * Load failure and timeout leave requestState and the display as they are.
     */
    @Override
    public void notifyYKLoadDataFail(YKAccount account, String errorMsg) {

    }

    @Override
    public void notifyYKLoadDataTimeOut(YKAccount account) {

    }

    @Override
    public void notifyDyykReceiveSucc(double historyYieldRate, String beginningAssets, double dyck) {
        // Stores the pushed month data, marks state "0", redraws and stops the refresh spin.
        this.lssyl = historyYieldRate;
        if (StringUtils.isNumeric(beginningAssets)) {
            this.qczs = Double.parseDouble(beginningAssets);
        }

        this.yk = dyck;
        requestState = "0";
        updateDyCKYKView();
        stopRefreshAnimation();
    }

    /**
     * 关闭刷新动画
     */
    private void stopRefreshAnimation() {

        // Posted because the callbacks that call it may run off the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                refreshIcon.clearAnimation();
            }
        });
    }

    @Override
    public void notifyDyykCalculate(String msg) {
        // Each state callback sets its code, redraws through updateDyCKYKView and stops the spin.
        requestState = "1";
        updateDyCKYKView();
        stopRefreshAnimation();
    }

    @Override
    public void notifyDyykRequestFail(String msg) {
        requestState = "2";
        updateDyCKYKView();
        stopRefreshAnimation();
    }

    @Override
    public void notifyDyykRequestTimeout() {
        requestState = "3";
        updateDyCKYKView();
        stopRefreshAnimation();
    }

    /**
     * 处理指数行情数据，取上证指数的最新值
     *
     * @param data 行情数据源
     */
    private void handleIndexData(HQDataModel data) {
        if (data == null) {
            return;
        }
        // Scans every row, and each row whose code matches SZZZID triggers a redraw; a non-numeric
        // price is skipped and the old dqzs is kept.
        if (data.rows > 0) {
            int size = data.rows;
            for (int i = 0; i < size; i++) {
                // 4：代码，10：最新价
                String codeValue = data.getValueById(i, 4);
                String dqzsVakue = data.getValueById(i, 10);

                if (TextUtils.equals(codeValue, SZZZID)) {
                    if (StringUtils.isNumeric(dqzsVakue)) {
                        setDqzs(Double.parseDouble(dqzsVakue));
                        updateDyCKYKView();
                    }
                }
            }
        }
    }
}
