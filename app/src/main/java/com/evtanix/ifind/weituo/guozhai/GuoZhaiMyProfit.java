/*
 * Displays a profit page with two profit figures, a list of current records and alternative panels
 * for no current records, no records at all and update failure, or a guide instead when neither YK
 * nor local calculation is enabled for the account. onForeground calls showPageView, which either
 * shows the guide or applies the theme and calls loadData. loadData either starts a file preload
 * or a YK update and shows the update dialog, or asks the GuoZhaiProfitAndRecordDataManager
 * singleton for data with this view as callback. Results come back through the
 * GuoZhaiDataGetCallBack and YKUpdateDataListener methods, which post UI work to this view's
 * queue; refreshProfit then reads the manager's lists and profit entity and picks the panel to
 * show. initView must have run, from onFinishInflate, before any other method touches the views,
 * and onRemove clears the manager's callback and record list and unregisters the YK listener.
 */
package com.evtanix.ifind.weituo.guozhai;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.BaseRelativeComponent;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.view.NumberRiseTextView;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKUpdateDataListener;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalculateProtocol;
import com.evtanix.ifind.weituo.ykfx.localcalculate.XCSUpdateFileManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：国债逆回购 我的盈亏
 */
public class GuoZhaiMyProfit extends BaseRelativeComponent implements ComponentContainer,
        View.OnClickListener,
        GuoZhaiDataGetCallBack,
        YKUpdateDataListener {

    /**
     * Prefix for the YK callback log lines, which are written under the tag "ykfx_".
     */
    private static final String LOG_TAG = "GuoZhaiMyProfit ";
    /**
     * 总盈亏
     */
    private TextView allProfitTipView;

    /**
     * 总盈亏
     */
    private NumberRiseTextView allProfitView;

    /**
     * 本月盈亏
     */
    private TextView currentMonthProfitTipView;

    /**
     * 本月盈亏
     */
    private NumberRiseTextView currentMonthProfitView;

    /**
     * 没有当前持仓
     */
    private LinearLayout noCurrentRecordLayout;

    /**
     * 没有数据图标
     */
    private ImageView noDataIcon;

    /**
     * 无数据标题
     */
    private TextView noDataText;

    /**
     * 当前持仓提示text
     */
    private TextView currentRecordTipView;

    /**
     * 历史成交提示text
     */
    private TextView historyRecordTipView;

    /**
     * 当前持仓头部
     */
    private TextView kindTipView;

    /**
     * 当前持仓头部
     */
    private TextView dateTipView;

    /**
     * 当前持仓头部
     */
    private TextView principalTipView;

    /**
     * 当前持仓头部
     */
    private TextView profitTipView;

    /**
     * 没有所有数据
     */
    private LinearLayout noAllRecordLayout;

    /**
     * 没有所有数据
     */
    private TextView noAllRecordTitle;

    /**
     * 高收益标题
     */
    private TextView highProfitTitle;

    /**
     * 高收益详情
     */
    private TextView highProfitDetail;

    /**
     * 0风险标题
     */
    private TextView zeroRiskTitle;

    /**
     * 0风险详情
     */
    private TextView zeroRiskDetail;

    /**
     * 灵活标题
     */
    private TextView flexibleTitle;

    /**
     * 灵活详情
     */
    private TextView flexibleDetail;

    /**
     * 短期投资 标题
     */
    private TextView shortTitle;

    /**
     * 短期投资 详情
     */
    private TextView shortDetail;

    /**
     * 立即体验
     */
    private TextView tryImmediatelyButton;

    /**
     * Adapter of currentRecordList; it keeps its own list, which refreshProfit refills from the
     * manager through setData.
     */
    private CurrentRecordAdapter recordAdapter;

    /**
     * 开通引导页
     */
    private GuoZhaiOpenZCFXGuide zcfxGuide;

    /**
     * 我的盈亏页面布局
     */
    private LinearLayout myProfitLayout;

    /**
     * 盈亏信息
     */
    private RelativeLayout profitContainer;

    /**
     * 持仓信息提示框
     */
    private RelativeLayout currentRecordTipsLayout;

    /**
     * 点击查看历史数据
     */
    private ImageView historyArrowIcon;

    /**
     * 持仓列表
     */
    private ListView currentRecordList;

    /**
     * 持仓列表线上方
     */
    private View dividerBelowRecordTips;

    /**
     * 持仓列表头部
     */
    private LinearLayout currentRecordTipsContainer;

    /**
     * 持仓列表线下方
     */
    private View dividerBelowCurrentRecord;

    /**
     * 拉取数据失败
     */
    private LinearLayout updateFailLayout;

    /**
     * Inner container of the update-fail panel; only applyTheme uses it, to set its background.
     */
    private RelativeLayout updateFailContainer;

    private ImageView updateFailIcon;

    /**
     * Clickable retry text of the update-fail panel; onClick sends "chongshi" and reruns loadData.
     */
    private TextView updateFailText;

    private View dividerBelowProfit;

    /**
     * update进度框
     */
    private TextView updateDialog;

    /**
     * Account resolved once when the view is built, with getLatestAccount(119); every YK and
     * local-calculation decision in this class uses it, while refreshProfit looks up its own
     * account with getLatestAccount(96).
     */
    private BaseAccount account = WeituoAccountUtils.getLatestAccount(119);

    public GuoZhaiMyProfit(Context context) {
        super(context);
    }

    public GuoZhaiMyProfit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoZhaiMyProfit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Binds every view field and registers this view as click listener for exactly three targets,
     * the history row, the retry text and the try button, whose ids are the three cases onClick
     * handles.
     */
    private void initView() {
        zcfxGuide = (GuoZhaiOpenZCFXGuide) findViewById(R.id.view_zcfx_guide);
        myProfitLayout = (LinearLayout) findViewById(R.id.view_myprofit);
        profitContainer = (RelativeLayout) findViewById(R.id.rl_profit);
        allProfitTipView = (TextView) findViewById(R.id.tv_tips_allprofit);
        currentMonthProfitTipView = (TextView) findViewById(R.id.tv_tips_currentmonth_profit);
        dividerBelowProfit = findViewById(R.id.view_divider_below_profit);
        allProfitView = (NumberRiseTextView) findViewById(R.id.tv_allprofit);
        currentMonthProfitView = (NumberRiseTextView) findViewById(R.id.tv_current_month_profit);

        noCurrentRecordLayout = (LinearLayout) findViewById(R.id.ll_tips_no_currentrecord);
        noDataIcon = (ImageView) findViewById(R.id.iv_tips_nodata);
        noDataText = (TextView) findViewById(R.id.tv_tips_nodata);

        currentRecordTipsLayout = (RelativeLayout) findViewById(R.id.rl_tips_record);
        currentRecordTipView = (TextView) findViewById(R.id.tv_tips_current_record);
        RelativeLayout historyRecordTipLayout = (RelativeLayout) findViewById(R.id.rl_tips_history_record);
        historyRecordTipView = (TextView) findViewById(R.id.tv_tips_history_record);
        // The history row is kept only as a local; its id R.id.rl_tips_history_record is what
        // onClick matches to open the history page.
        historyRecordTipLayout.setOnClickListener(this);
        historyArrowIcon = (ImageView) findViewById(R.id.iv_tips_history_record);
        currentRecordList = (ListView) findViewById(R.id.lv_current_record);
        dividerBelowRecordTips = findViewById(R.id.view_divider_below_record_tips);
        // The starting list must be mutable, because CurrentRecordAdapter.setData calls clear and
        // addAll on it.
        recordAdapter = new CurrentRecordAdapter(getContext(), new ArrayList<GuoZhaiRecordEntity>());
        currentRecordList.setAdapter(recordAdapter);
        currentRecordTipsContainer =
                (LinearLayout) findViewById(R.id.ll_tips_current_record);
        kindTipView = (TextView) findViewById(R.id.tv_tips_kind);
        dateTipView = (TextView) findViewById(R.id.tv_tips_date);
        principalTipView = (TextView) findViewById(R.id.tv_tips_benjin);
        profitTipView = (TextView) findViewById(R.id.tv_tips_profit);
        dividerBelowCurrentRecord = findViewById(R.id.view_divider_below_current_record);

        noAllRecordLayout = (LinearLayout) findViewById(R.id.ll_tips_no_allrecord);
        noAllRecordTitle = (TextView) findViewById(R.id.tv_tips_no_allrecord_title);
        highProfitTitle = (TextView) findViewById(R.id.tv_tips_high_profit);
        highProfitDetail = (TextView) findViewById(R.id.tv_tips_high_profit_detail);
        zeroRiskTitle = (TextView) findViewById(R.id.tv_tips_0_risk);
        zeroRiskDetail = (TextView) findViewById(R.id.tv_tips_0_risk_detail);
        flexibleTitle = (TextView) findViewById(R.id.tv_tips_flexiable);
        flexibleDetail = (TextView) findViewById(R.id.tv_tips_flexiable_detail);
        shortTitle = (TextView) findViewById(R.id.tv_tips_short);
        shortDetail = (TextView) findViewById(R.id.tv_tips_short_detail);
        tryImmediatelyButton = (TextView) findViewById(R.id.btn_try_immediately);
        tryImmediatelyButton.setOnClickListener(this);

        updateFailLayout = (LinearLayout) findViewById(R.id.ll_tips_update_fail);
        updateFailContainer = (RelativeLayout) findViewById(R.id.rl_tips_update_fail);
        updateFailIcon = (ImageView) findViewById(R.id.iv_tips_update_fail);
        updateFailText = (TextView) findViewById(R.id.tv_tips_update_fail);
        updateFailText.setOnClickListener(this);

        updateDialog = (TextView) findViewById(R.id.tv_update_dialog);
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        String rightText = getResources().getString(R.string.help_car);
        titleBarStruct.setRightView(HxViewUtil.createLeftTitleView(getContext(), rightText, 3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeCBASUtil.sendJumpModelCbas("jiaoyi_guozhai_list.help", new CbasJumpPageModel(String.valueOf(2804), null, "free_intro_guozhai"), false);
                String commonBrowserTitle = getContext().getString(R.string.gzngh_introproduct_text);
                String commonBrowserURL = TradeProxy.getUrlByKey("gznhg_introproduct", true);
                String commonBrowserRatio = "no";
                EQAction eqGotoCommonBrowserAction = new EQGotoFrameAction(1, 2804);
                CommonBrowserEnity commonBrowserEnity = CommonBrowserUtil.createWithFontZoom(commonBrowserTitle, commonBrowserURL, commonBrowserRatio);
                eqGotoCommonBrowserAction.setParam(new EQGotoParam(19, commonBrowserEnity));
                TradeProxy.runOnMainThread(eqGotoCommonBrowserAction);
            }
        }));
        return titleBarStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void initTheme() {
        findViewById(R.id.view_top_divider).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
    }

    /**
     * 应用主题
     */
    private void applyTheme() {
        // These three colors are reused across all panels below; the row colors of the record list
        // are set separately in CurrentRecordAdapter.getView.
        int bgColor = HxThemeManager.getSkinColor(getContext(), R.color.apply_item_bg);
        int titleColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999);
        setBackgroundColor(bgColor);
        //盈亏主题
        profitContainer.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_myprofit_bg_image));
        allProfitTipView.setTextColor(textColor);
        currentMonthProfitTipView.setTextColor(textColor);
        allProfitView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gznhg_profit_text));
        currentMonthProfitView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gznhg_profit_text));
        dividerBelowProfit.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        //持仓信息主题
        currentRecordTipsLayout.setBackgroundColor(bgColor);
        currentRecordTipView.setTextColor(titleColor);
        historyRecordTipView.setTextColor(titleColor);
        historyArrowIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_historyrecord_arrow_right));
        dividerBelowRecordTips.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_hangqing_tableitem_divider));
        //持仓信息头部
        currentRecordTipsContainer.setBackgroundColor(bgColor);
        kindTipView.setTextColor(titleColor);
        dateTipView.setTextColor(titleColor);
        principalTipView.setTextColor(titleColor);
        profitTipView.setTextColor(titleColor);
        dividerBelowCurrentRecord.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_hangqing_tableitem_divider));
        //无持仓 总体主题
        noAllRecordLayout.setBackgroundColor(bgColor);
        noAllRecordTitle.setBackgroundColor(bgColor);
        noAllRecordTitle.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gznhg_text_red));
        highProfitTitle.setTextColor(titleColor);
        highProfitDetail.setTextColor(textColor);
        zeroRiskTitle.setTextColor(titleColor);
        zeroRiskDetail.setTextColor(textColor);
        flexibleTitle.setTextColor(titleColor);
        flexibleDetail.setTextColor(textColor);
        shortTitle.setTextColor(titleColor);
        shortDetail.setTextColor(textColor);
        tryImmediatelyButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_guozhai_red_corner_button_background));
        //无数据 主题
        noCurrentRecordLayout.setBackgroundColor(bgColor);
        noDataIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_no_record));
        // The no-record text is set here, so each call of applyTheme resets it from the resource.
        noDataText.setText(getResources().getString(R.string.gznhg_no_current_record));
        noDataText.setTextColor(textColor);
        //updateFail 主题
        updateFailLayout.setBackgroundColor(bgColor);
        updateFailContainer.setBackgroundColor(bgColor);
        updateFailIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_data_update_fail_image));
        updateFailText.setTextColor(titleColor);
    }

    @Override
    public void notifyGuoZhaiDataGet() {
        Log.debug("GuoZhaiNiHuiGou", "notifyGuoZhaiDataGet: ");
        post(new Runnable() {
            @Override
            public void run() {
                refreshProfit(false);
            }
        });
    }

    @Override
    public void notifyGuoZhaiCachedDataGet() {
        Log.debug("GuoZhaiNiHuiGou", "notifyGuoZhaiCachedDataGet: ");
        post(new Runnable() {
            @Override
            public void run() {
                refreshProfit(true);
            }
        });
    }

    @Override
    public void notifyGuoZhaiDataGetFail(final int failCode) {
        Log.debug("GuoZhaiNiHuiGou", "notifyGuoZhaiDataGetFail: " + failCode);
        if (failCode == 2 || failCode == 5) {
            showUpdateFailView();
            return;
        }
        showFailTip(failCode);
    }

    @Override
    public void notifyYKUpdateDataFail() {
        Log.i("ykfx_", LOG_TAG + "notifyYKUpdateDataFail");
        if (!LocalCalUtil.isLocalCalEnabled(account)) {
            post(new Runnable() {
                @Override
                public void run() {
                    hideUpdateDialog();
                }
            });
            showUpdateFailView();
        }
    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        Log.i("ykfx_", LOG_TAG + "notifyYKUpdateLoadDataFail");
        if (!LocalCalUtil.isLocalCalEnabled(account)) {
            post(new Runnable() {
                @Override
                public void run() {
                    hideUpdateDialog();
                }
            });
            showUpdateFailView();
        }
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        Log.i("ykfx_", LOG_TAG + "notifyYKUpdateDataSucc");
        if (!LocalCalUtil.isLocalCalEnabled(account)) {
            post(new Runnable() {
                @Override
                public void run() {
                    dismissDialogAndGetData();
                }
            });
        }
    }

    /**
     * Hides the update dialog, then requests profit and record data; the outcome returns through
     * notifyGuoZhaiDataGet, notifyGuoZhaiCachedDataGet or notifyGuoZhaiDataGetFail.
     */
    public void dismissDialogAndGetData() {
        hideUpdateDialog();
        GuoZhaiProfitAndRecordDataManager.getInstance().getProfitAndRecordData(this);
    }

    /**
     * Maps an error code to a toast text and, for some codes, a CBAS event. Example: errCode 1
     * picks the today-data string, sends "todayerror" and shows the toast with duration 2000;
     * errCode 4 shows its string but sends no event; an unknown code such as 7 leaves failTip
     * empty, so no toast is shown.
     */
    private void showFailTip(int errCode) {
        String failTip = "";
        if (errCode == 0) {
            failTip = getResources().getString(R.string.gznhg_historydata_update_fail);
            sendCbas("historyerror");
        } else if (errCode == 1) {
            failTip = getResources().getString(R.string.gznhg_todaydata_update_fail);
            sendCbas("todayerror");
        } else if (errCode == 4) {
            failTip = getResources().getString(R.string.gznhg_historydata_sync_fail);
        } else if (errCode == 3) {
            sendCbas("error");
            failTip = getResources().getString(R.string.gznhg_alldata_update_fail);
        }
        if (!TextUtils.isEmpty(failTip)) {
            ToastUtil.showTextToastOnMain(getContext(), failTip, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_tips_history_record) {
            TradeCBASUtil.sendPageJumpCbas("his", new CbasJumpPageModel(String.valueOf(2670)));
            EQAction guoZhaiHistoryRecord = new EQGotoFrameAction(1, 2670);
            TradeProxy.runOnMainThread(guoZhaiHistoryRecord);
        } else if (id == R.id.tv_tips_update_fail) {
            sendCbas("chongshi");
            loadData();
        } else if (id == R.id.btn_try_immediately) {
            gotoTryPage();
        }
    }

    /**
     * Sends a "try" page-jump event, then runs an EQGotoPageNaviAction(1, 2629, 2640) on the main
     * thread.
     */
    private void gotoTryPage() {
        TradeCBASUtil.sendPageJumpCbas("try", new CbasJumpPageModel(String.valueOf(2640)));
        TradeProxy.runOnMainThread(new EQGotoPageNaviAction(1, 2629, 2640));
    }

    /**
     * Chooses between two paths using LocalCalUtil.isLocalCalEnabled(account). When it is true and k(account) is
     * false, the file update starts and the dialog is shown. Otherwise the data is fetched
     * directly. When it is false and YKUtils.n holds, the YK update runs and the data fetch waits
     * for notifyYKUpdateDataSucc. The dialog is shown through post so it is set on the UI thread.
     */
    private void loadData() {
        if (LocalCalUtil.isLocalCalEnabled(account)) {
            if (!LocalCalculateProtocol.getInstance().isAgreedKey(account)) {
                // On this branch no data request is made here; only the preload starts and the
                // update dialog is posted to appear.
                XCSUpdateFileManager.preload();
                post(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateDialog();
                    }
                });
            } else {
                // With the key agreed, data is requested at once and returns through the
                // GuoZhaiDataGetCallBack methods.
                GuoZhaiProfitAndRecordDataManager.getInstance().getProfitAndRecordData(this);
            }
            // This YK update also runs on the local path. Its callbacks ignore it while
            // LocalCalUtil.isLocalCalEnabled(account) is true.
            if (YKUtils.isYKDataNeedUpdate(account)) {
                YKManagerProxy.startUpdateYKNewData(account, this);
            }
        } else {
            if (YKUtils.isYKDataNeedUpdate(account)) {
                // If the update later fails, notifyYKUpdateDataFail or notifyYKUpdateLoadDataFail
                // show the update-fail panel instead of fetching data.
                YKManagerProxy.startUpdateYKNewData(account, this);
                post(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateDialog();
                    }
                });
            } else {
                // No YK update is needed, so data is requested directly without showing the
                // dialog.
                GuoZhaiProfitAndRecordDataManager.getInstance().getProfitAndRecordData(this);
            }
        }
    }

    /**
     * Posts its changes, so it can be called from any thread; it hides the record headers, the
     * list and both empty panels and shows the fail layout, while the two dividers keep whatever
     * visibility they had.
     */
    private void showUpdateFailView() {
        post(new Runnable() {
            @Override
            public void run() {
                currentRecordTipsLayout.setVisibility(GONE);
                currentRecordTipsContainer.setVisibility(GONE);
                noCurrentRecordLayout.setVisibility(GONE);
                updateFailLayout.setVisibility(VISIBLE);
                noAllRecordLayout.setVisibility(GONE);
                currentRecordList.setVisibility(GONE);
            }
        });
    }

    /**
     * Gate run on every foreground: if YK or local calculation is enabled for the field account,
     * the guide is hidden and the profit layout is themed and reloaded; otherwise the guide is
     * shown, themed, given this view as parent and placed on a gray background, and no data is
     * loaded.
     */
    public void showPageView() {
        if (YKUtils.isYkEnabled(account) || LocalCalUtil.isLocalCalEnabled(account)) {
            zcfxGuide.setVisibility(GONE);
            myProfitLayout.setVisibility(VISIBLE);
            applyTheme();
            loadData();
        } else {
            zcfxGuide.setVisibility(VISIBLE);
            zcfxGuide.initTheme();
            zcfxGuide.setParentView(this);
            setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
            myProfitLayout.setVisibility(GONE);
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onForeground() {
        Log.debug("GuoZhaiNiHuiGou", "GuoZhaiMyProfit onForeground()");
        showPageView();
    }

    @Override
    public void onBackground() {
        hideUpdateDialog();
    }

    @Override
    public void onRemove() {
        GuoZhaiProfitAndRecordDataManager.getInstance().clearCallBack();
        GuoZhaiProfitAndRecordDataManager.getInstance().clearRecordList();
        YKManagerProxy.removeYKUpdateDataListener(this);
        if (zcfxGuide != null) {
            zcfxGuide.onRemove();
        }
        hideUpdateDialog();
    }

    /**
     * Reads the latest account; with none it returns without touching any view. Otherwise it
     * copies the manager's record list into the adapter, looks up the profit entity by account id
     * and falls back to "--" for both figures. Example: with no entity for the id, both views get
     * "--", which setProfitText sets as plain text without animation.
     */
    private void refreshProfit(boolean isCachedProfit) {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(96);
        if (null == account) {
            return;
        }
        String accountId = account.getAccount();
        List<GuoZhaiRecordEntity> recordEntityList = GuoZhaiProfitAndRecordDataManager.getInstance().getAllRecordList();
        recordAdapter.setData(recordEntityList);
        GuoZhaiProfitAndRecordEntity guoZhaiProfitAndRecordEntity = GuoZhaiProfitAndRecordDataManager.getInstance().getProfitEntityByAccount(accountId);
        String allProfitText = "--";
        String currentProfitText = "--";
        if (null != guoZhaiProfitAndRecordEntity) {
            allProfitText = guoZhaiProfitAndRecordEntity.getAllProfit();
            currentProfitText = guoZhaiProfitAndRecordEntity.getCurrentMonthProfit();
        }
        updateProfitViews(allProfitText, currentProfitText, isCachedProfit);
        updateRecordView(recordEntityList);
    }

    /**
     * Picks one of three panel states. With current records, the headers, dividers and list show
     * and the adapter is refreshed. With no current records but some records returned by
     * getRecordsByExpiredFlag("1"), the headers show with the no-current-record panel in place of
     * the list. With neither, only the no-records panel with its try button shows.
     */
    private void updateRecordView(List<GuoZhaiRecordEntity> recordEntityList) {
        if (WeiTuoUtil.listSize(recordEntityList) > 0) {
            currentRecordTipsLayout.setVisibility(VISIBLE);
            dividerBelowRecordTips.setVisibility(VISIBLE);
            currentRecordTipsContainer.setVisibility(VISIBLE);
            dividerBelowCurrentRecord.setVisibility(VISIBLE);
            noCurrentRecordLayout.setVisibility(GONE);
            noAllRecordLayout.setVisibility(GONE);
            updateFailLayout.setVisibility(GONE);
            currentRecordList.setVisibility(VISIBLE);
            // Only this branch notifies the adapter, since only here is the list visible;
            // refreshProfit has already loaded the adapter data.
            recordAdapter.notifyDataSetChanged();
        } else if (WeiTuoUtil.listSize(GuoZhaiProfitAndRecordDataManager.getInstance().getRecordsByExpiredFlag("1")) > 0) {
            //当前持仓为空，但类别"1"的记录不为空
            currentRecordTipsLayout.setVisibility(VISIBLE);
            dividerBelowRecordTips.setVisibility(VISIBLE);
            currentRecordTipsContainer.setVisibility(VISIBLE);
            dividerBelowCurrentRecord.setVisibility(VISIBLE);
            noCurrentRecordLayout.setVisibility(VISIBLE);
            noAllRecordLayout.setVisibility(GONE);
            updateFailLayout.setVisibility(GONE);
            currentRecordList.setVisibility(GONE);
        } else {
            currentRecordTipsLayout.setVisibility(GONE);
            dividerBelowRecordTips.setVisibility(GONE);
            currentRecordTipsContainer.setVisibility(GONE);
            dividerBelowCurrentRecord.setVisibility(GONE);
            noCurrentRecordLayout.setVisibility(GONE);
            updateFailLayout.setVisibility(GONE);
            noAllRecordLayout.setVisibility(VISIBLE);
            currentRecordList.setVisibility(GONE);
        }
    }

    /**
     * Both figures share the same cached flag, so they either both animate or are both set
     * directly.
     */
    private void updateProfitViews(String allProfitText, String currentProfitText, boolean isCached) {
        setProfitText(allProfitView, allProfitText, isCached);
        setProfitText(currentMonthProfitView, currentProfitText, isCached);
    }

    /**
     * An empty or null text leaves the view unchanged. The text is set directly when it comes from
     * cache, equals "--" or matches what is shown; otherwise the view animates to the parsed
     * number. Example: shown "12.30", new "15.80", not cached, so it animates to 15.8f. Any other
     * non-empty value must parse with Float.valueOf, which throws NumberFormatException otherwise.
     */
    private void setProfitText(NumberRiseTextView riseTextView, String newProfitText, boolean isCached) {
        if (!TextUtils.isEmpty(newProfitText)) {
            String oldProfitText = riseTextView.getText().toString();
            if (isCached || newProfitText.equals("--") || oldProfitText.equals(newProfitText)) {
                riseTextView.setText(newProfitText);
            } else {
                riseTextView.showNumberWithAnimation(Float.valueOf(newProfitText));
            }
        }
    }

    /**
     * Idempotent: it only changes visibility when the dialog is hidden, and the null check covers
     * a call before initView.
     */
    private void showUpdateDialog() {
        if (null != updateDialog) {
            if (updateDialog.getVisibility() == GONE) {
                updateDialog.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Idempotent counterpart of showUpdateDialog; it is called from onBackground, onRemove and the
     * YK callbacks.
     */
    private void hideUpdateDialog() {
        if (null != updateDialog) {
            if (updateDialog.getVisibility() == VISIBLE) {
                updateDialog.setVisibility(GONE);
            }
        }
    }

    /**
     * Sends a standard function CBAS event whose tab name says which action or error happened.
     */
    private void sendCbas(String tab) {
        TradeCBASUtil.sendStandardFunctionCbas(1, tab, null, true);
    }

    /**
     * Inner, non-static class because getView reads the outer view's getContext() for skin colors.
     * It holds its own list and setData copies entries into it, so the ListView never shares the
     * manager's list object.
     */
    public class CurrentRecordAdapter extends BaseAdapter {
        private List<GuoZhaiRecordEntity> data;

        private Context context;

        CurrentRecordAdapter(Context context, List<GuoZhaiRecordEntity> list) {
            this.context = context;
            data = list;
        }

        /**
         * A null list is ignored and the previous rows stay; an empty list clears all rows. The
         * caller must call notifyDataSetChanged afterwards, as updateRecordView does.
         */
        public void setData(List<GuoZhaiRecordEntity> recordEntityList) {
            if (null != recordEntityList) {
                data.clear();
                data.addAll(recordEntityList);
            }
        }

        @Override
        public GuoZhaiRecordEntity getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_guozhai_myprofit_currentrecord_item, parent, false);
                convertView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.apply_item_bg));
                holder = new ViewHolder();
                holder.termView = (TextView) convertView.findViewById(R.id.tv_item_term);
                holder.codeView = (TextView) convertView.findViewById(R.id.tv_item_code);
                holder.availableDateView = (TextView) convertView.findViewById(R.id.tv_item_keyong_date);
                holder.redeemDateView = (TextView) convertView.findViewById(R.id.tv_item_kequ_date);
                holder.principalView = (TextView) convertView.findViewById(R.id.tv_item_benjin);
                holder.rateView = (TextView) convertView.findViewById(R.id.tv_item_rate);
                holder.profitView = (TextView) convertView.findViewById(R.id.tv_item_profit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The divider is not kept in the holder, so it is looked up on each bind and forced
            // visible.
            View index = convertView.findViewById(R.id.view_item_divider);
            if (null != index) {
                index.setVisibility(VISIBLE);
                index.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_hangqing_tableitem_divider));
            }
            holder.termView.setText(formatTerm(data.get(position).getTerm()));
            holder.codeView.setText(data.get(position).getCode());
            holder.availableDateView.setText(WeituoDateTimeManager.getDayOffsetLabel(data.get(position).getAvailableDate(), true));
            holder.redeemDateView.setText(WeituoDateTimeManager.getDayOffsetLabel(data.get(position).getWithdrawDate(), true));
            holder.principalView.setText(WeiTuoUtil.formatNumericString(data.get(position).getPrincipal()));
            holder.rateView.setText(formatRate(data.get(position).getRate()));
            holder.profitView.setText(data.get(position).getProfit());
            // One tips color is used for six cells; only the profit cell is colored red.
            int color_677801 = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gznhg_tips);
            holder.termView.setTextColor(color_677801);
            holder.codeView.setTextColor(color_677801);
            holder.availableDateView.setTextColor(color_677801);
            holder.redeemDateView.setTextColor(color_677801);
            holder.principalView.setTextColor(color_677801);
            holder.rateView.setTextColor(color_677801);
            holder.profitView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gznhg_text_red));
            return convertView;
        }

        /**
         * Appends the term suffix resource unless the term is empty or already ends with it.
         * Example: "7" becomes "7" plus the suffix, and a term that already ends with the suffix
         * is left as is.
         */
        private String formatTerm(String originTerm) {
            String termAdd = context.getString(R.string.guozhai_term_suffix);
            if (!TextUtils.isEmpty(originTerm) && !originTerm.endsWith(termAdd)) {
                return originTerm + termAdd;
            }
            return originTerm;
        }

        /**
         * Appends "%" unless the rate is empty or already ends with it. Example: "2.5" becomes
         * "2.5%", "2.5%" stays the same, and null or "" is returned unchanged.
         */
        private String formatRate(String originRate) {
            if (!TextUtils.isEmpty(originRate) && !originRate.endsWith("%")) {
                return originRate + "%";
            }
            return originRate;
        }

        /**
         * Caches the seven text cells of one row; getView stores it as the row's tag.
         */
        public class ViewHolder {
            TextView termView;
            TextView codeView;
            TextView availableDateView;
            TextView redeemDateView;
            TextView principalView;
            TextView rateView;
            TextView profitView;

            ViewHolder() {}
        }

    }
}
