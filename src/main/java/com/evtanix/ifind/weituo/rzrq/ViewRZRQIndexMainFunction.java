/*
 * Builds the function panel for the margin-trading home page and routes taps on its entries to
 * trade pages, dialogs and analytics events. parseFunctionData reads an "id:name:flag" string
 * array, filters it by password mode, subscription flag, asset-analysis flag and token login, and
 * buildFunctionItems turns the result into item views tagged with their id. A tap on an item comes
 * back through onClick to handleFunction, which either jumps straight to a frame or opens a
 * three-choice dialog whose first two choices jump and whose third only logs. onForeground must
 * run before isNeedParseFunction so the account-derived flags are current, and it also starts
 * TradeMainFunMgr, whose data fills the lower list view.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.HXNoScrollListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.model.AutoApplyStockManager;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.firstpage.TradeMainFunAdapter;
import com.evtanix.ifind.weituo.firstpage.TradeMainFunEntity;
import com.evtanix.ifind.weituo.firstpage.TradeMainFunMgr;
import com.evtanix.ifind.weituo.firstpage.ViewWeituoFirstPageBindItem;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 融资融券首页功能整合
 */
public class ViewRZRQIndexMainFunction extends LinearLayout implements View.OnClickListener {
    /**
     * Container rebuilt by buildFunctionItems; it holds spacer TextViews, RZRQFunctionItem views
     * and possibly the bind view.
     */
    private LinearLayout functionLayout;
    /**
     * The three lists are parallel: index i holds the id, label and group flag of one entry, and
     * buildFunctionItems refuses to build when their sizes differ.
     */
    private List<Integer> functionIds = new ArrayList<>();
    private List<String> functionNames = new ArrayList<>();
    private List<Integer> functionFlags = new ArrayList<>();

    private static final int PWD_MODIFY_FLAG_ZIJIN = 2;
    private static final int PWD_MODIFY_FLAG_TONGYI = 3;
    private static final int PWD_FLAG_NONE = 0;
    private static final int PWD_FLAG_JIAOYI = 1;
    private static final int PWD_FLAG_ZIJIN = 2;
    /**
     * Function ids equal the first field of each array entry and become each item's tag, which
     * onClick and getFXCPFunctionItem read back.
     */
    private static final int FUNC_IPO = 0;
    private static final int FUNC_ZICHAN_FENXI = 1;
    private static final int FUNC_REPAY = 2;
    private static final int FUNC_RETURN_STOCK = 3;
    private static final int FUNC_DANBAO = 4;
    private static final int FUNC_TRANSFER = 5;
    private static final int FUNC_BIND = 6;
    private static final int FUNC_RISK_TEST = 7;
    private static final int FUNC_MODIFY_PWD = 8;
    private static final int FUNC_FEEDBACK = 9;
    /**
     * Set only when the bind entry is shown with a valid token login; stays pointing at the last
     * inflated view even after a rebuild drops it.
     */
    public ViewWeituoFirstPageBindItem mBindLayout;
    /**
     * Password mode used both for the change-password label and target page: 0 hides the entry, 1,
     * 2 and 3 pick the label and page.
     */
    private int pwdFlag;
    private HXNoScrollListView listView;

    /**
     * Adapter for the lower list; it stays empty until TradeMainFunMgr reports non-empty data.
     */
    private TradeMainFunAdapter adapter;
    /**
     * Cached subscription-entry flag, also compared in isNeedParseFunction to decide whether to
     * rebuild.
     */
    private boolean applyFlagEnabled = false;
    /**
     * Result of YKUtils.isShowYKEntry for the last account given to setSpecialItemVisible; hides
     * the asset-analysis entry when false.
     */
    private boolean ykFlag = false;
    /**
     * Hides the bind entry when the last account's token login is not valid; defaults to true
     * until an account is set.
     */
    private boolean tokenLoginValid = true;
    /**
     * True when the last setSpecialItemVisible call flipped ykFlag, forcing isNeedParseFunction to
     * report a rebuild.
     */
    private boolean specialChanged = false;
    /**
     * Filled while building the subscription item and read later by openIpo to choose the target
     * frame and which tip click to report.
     */
    private boolean zhongQianTipShown = false;
    private boolean zhongQianPending = false;

    public ViewRZRQIndexMainFunction(Context context) {
        super(context);
    }

    public ViewRZRQIndexMainFunction(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewRZRQIndexMainFunction(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children declared in the layout exist only after inflation finishes, so the lookups in
     * initViews must run here rather than in a constructor.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Wires the lower list to a TradeMainFunAdapter in margin mode; clicks are passed to
     * TradeMainFunMgr with the tapped entity.
     */
    private void initViews() {
        functionLayout = (LinearLayout) findViewById(R.id.function_layout);

        listView = (HXNoScrollListView) findViewById(R.id.list_view);
        adapter = new TradeMainFunAdapter(getContext());
        adapter.setStyle(2);
        adapter.setRzrqMode(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the adapter's current data, so the list must not be clicked
                // before setData has supplied at least that many entries.
                TradeMainFunEntity.FuncEntity item = (TradeMainFunEntity.FuncEntity) adapter.getData().get(position);
                TradeMainFunMgr.getInstance().onFuncItemClick(item, true);
            }
        });
    }

    /**
     * Only RZRQFunctionItem children are re-themed; spacers and the bind view are skipped by the
     * instanceof check.
     */
    public void initTheme() {
        View child;
        int count = functionLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            child = functionLayout.getChildAt(i);
            if (child instanceof RZRQFunctionItem) {
                ((RZRQFunctionItem) child).initTheme();
            }
        }
    }

    /**
     * Returns false only when password mode and subscription flag match the cached values and no
     * special item changed; otherwise updates the cache and returns true so the caller rebuilds.
     */
    public boolean isNeedParseFunction(int pwdFlag, boolean enableFlag) {
        if (pwdFlag == this.pwdFlag && enableFlag == this.applyFlagEnabled && !specialChanged)
            return false;
        // The cached flag comes from ApplyCommUtil rather than the argument, so the next
        // comparison is made against this freshly read value.
        applyFlagEnabled = ApplyCommUtil.getApplyShowFlag() == 1;
        this.pwdFlag = pwdFlag;
        return true;
    }

    public void parseFunctionData() {
        // The account of type 68 decides which list is used: a simulated account switches to the
        // simulated-trading array.
        BaseAccount xgsgAccount = WeituoAccountUtils.getLatestAccount(68);
        String[] functions = getResources().getStringArray(R.array.weituo_rzrq_function_list);
        if (MoniChaoguUtil.isMoniAccount(xgsgAccount)) {
            functions = getResources().getStringArray(R.array.weituo_moni_rzrq_function_list);
        }

        // Clearing first makes each parse a full replacement, so repeated calls never duplicate
        // entries.
        functionIds.clear();
        functionNames.clear();
        functionFlags.clear();

        int length = functions.length;
        String[] str;
        int index;
        for (int i = 0; i < length; i++) {
            // Each entry must have exactly three colon-separated fields; for example "2:Repay:1"
            // gives id 2, label "Repay", flag 1, while any other field count is skipped. A
            // non-numeric id or flag throws NumberFormatException.
            str = functions[i].split(":");
            if (str.length == 3) {
                index = Integer.valueOf(str[0]);
                // The change-password entry is dropped when pwdFlag is 0 and relabelled for modes
                // 1 to 3; any other nonzero mode keeps the label from the array.
                if (FUNC_MODIFY_PWD == index) {
                    if (pwdFlag == 0)
                        continue;
                    else if (1 == pwdFlag) {
                        str[1] = getResources().getString(R.string.rzrq_change_jiaoyi_mima);
                    } else if (2 == pwdFlag) {
                        str[1] = getResources().getString(R.string.rzrq_change_zijin_mima);
                    } else if (3 == pwdFlag) {
                        str[1] = getResources().getString(R.string.weituo_modifypassword);
                    }
                }
                // Filters out asset analysis without the YK entry, subscription when the apply
                // flag is off, and bind when token login is invalid.
                if ((FUNC_ZICHAN_FENXI == index && !ykFlag) || (FUNC_IPO == index && !applyFlagEnabled)
                        || (FUNC_BIND == index && !tokenLoginValid))
                    continue;
                functionIds.add(Integer.valueOf(str[0]));
                functionNames.add(str[1]);
                functionFlags.add(Integer.valueOf(str[2]));
            }
        }
        // The risk-test tip can only be set after the items exist, because updateFxcpTip looks the
        // item up among the freshly built children.
        buildFunctionItems();

        updateFxcpTip();
    }

    /**
     * Shows a fixed coming-soon tip when risk testing is unsupported or the flag list excludes
     * this broker; otherwise shows the manager's tip for the type-119 account, or clears it when
     * that tip is null.
     */
    private void updateFxcpTip() {
        RZRQFunctionItem fxcpFunctionItem = getFXCPFunctionItem();
        if (fxcpFunctionItem == null) {
            return;
        }

        if (!WeituoRiskManager.getInstance().isRiskSupported()
                || !WTFlagManager.getInstance().isFlagEnabled("risk_support_rzrq_qs_list")) {
            RZRQFunctionItem.TipConfig tipConfig = new RZRQFunctionItem.TipConfig();
            tipConfig.setTipText(getResources().getString(R.string.weituo_firstpage_coming_soon));
            tipConfig.setTipTextColor(R.color.wt_account_text_color);
            tipConfig.setClickDismiss(false);
            fxcpFunctionItem.setTipConfig(tipConfig);
            return;
        }

        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        String tip = WeituoRiskManager.getInstance().getRiskTip(getContext(), account);
        if (tip != null) {
            RZRQFunctionItem.TipConfig tipConfig = new RZRQFunctionItem.TipConfig();
            tipConfig.setTipText(tip);
            tipConfig.setClickDismiss(false);
            fxcpFunctionItem.setTipConfig(tipConfig);
        } else {
            fxcpFunctionItem.dismissTip();
        }
    }

    /**
     * Scans the container for the item tagged FUNC_RISK_TEST; returns null when that entry was
     * filtered out or the list has not been built.
     */
    @Nullable
    private RZRQFunctionItem getFXCPFunctionItem() {
        int count = functionLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = functionLayout.getChildAt(i);
            if (v instanceof RZRQFunctionItem) {
                RZRQFunctionItem item = (RZRQFunctionItem) v;
                // The tag was stored as a boxed int in buildFunctionItems, so unboxing here works
                // for every RZRQFunctionItem child.
                if (((int) item.getTag()) == FUNC_RISK_TEST) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 构建Item
     */
    private void buildFunctionItems() {
        // Skips building, leaving the previous views in place, when the parallel lists disagree in
        // size or are empty.
        if (functionIds.size() != functionNames.size() || functionFlags.size() != functionIds.size() || functionFlags
                .size() <= 0)
            return;
        // Every rebuild starts from an empty container, so spacers and items never accumulate
        // across calls.
        functionLayout.removeAllViews();
        int size = functionIds.size();
        boolean isEnd = false;

        // 添加的ITEM
        for (int i = 0; i < size; i++) {
            // An item hides its bottom line when it is last or the next entry starts a new group;
            // with flags [1,1,0,1], items 1 and 3 are ends and items 0 and 2 are not.
            if (i + 1 == size) {
                isEnd = true;
            } else if (i < size - 1) {
                isEnd = functionFlags.get(i + 1) == 0;
            }

            boolean seperatorPreFlag = false;

            // Flag 0 marks the first entry of a group: a blank spacer goes before it and its top
            // line is hidden.
            if (functionFlags.get(i) == 0) {
                seperatorPreFlag = true;
                // 间隔
                TextView seperatorView = new TextView(getContext());
                // FrameLayout params are passed to a LinearLayout parent; only the full width and
                // the dp_18 height are set.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) getContext()
                        .getResources().getDimension(
                                R.dimen.dp_18));
                functionLayout.addView(seperatorView, lp);
            }

            int tag = functionIds.get(i);
            // Fetched per entry but only consulted for the bind entry, where a valid token login
            // swaps in the dedicated bind view.
            BaseAccount tgtAcc = WeituoAccountUtils.getLatestAccount(119);
            // The literal 6 equals FUNC_BIND; the bind view gets no tag and no click listener from
            // this view.
            if (tag == 6 && tgtAcc != null && tgtAcc.isTokenLoginValid()) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                mBindLayout = (ViewWeituoFirstPageBindItem) inflater.inflate(R.layout.view_weituo_firstpage_bind_item, functionLayout, false);
                functionLayout.addView(mBindLayout);
                // Started right away so the new bind view refreshes without waiting for the next
                // onForeground.
                mBindLayout.onForeground(false);
            } else {
                RZRQFunctionItem item = (RZRQFunctionItem) LayoutInflater.from(getContext()).inflate(
                        R.layout.view_weituo_rzrq_function_item_view, functionLayout, false);
                // The tag is how onClick later knows which function was tapped.
                item.setTag(tag);
                item.setNameValue(functionNames.get(i));
                item.setOnRZRQItemClickListener(this);

                switch (tag) {
                    case FUNC_IPO: // 新股申购条目的中签及申购提示
                        // A winning stock takes priority over today's pending subscriptions; only
                        // when none is won is the pending state checked and its tip shown if
                        // non-empty.
                        zhongQianTipShown = AutoApplyStockManager.getInstance().hasWinningStock();
                        if (zhongQianTipShown) {
                            RZRQFunctionItem.TipConfig tipConfig = new RZRQFunctionItem.TipConfig();
                            tipConfig.setTipText("已中签！！");
                            tipConfig.setClickDismiss(false);
                            item.setTipConfig(tipConfig);
                        } else {
                            zhongQianPending = AutoApplyStockManager.getInstance().hasTodayApplyStock();
                            if (zhongQianPending) {
                                String todayApplyStockTips = AutoApplyStockManager.getInstance().getTodayApplyStockTips();
                                if (!TextUtils.isEmpty(todayApplyStockTips)) {
                                    RZRQFunctionItem.TipConfig tipConfig = new RZRQFunctionItem.TipConfig();
                                    tipConfig.setTipText(todayApplyStockTips);
                                    tipConfig.setClickDismiss(false);
                                    item.setTipConfig(tipConfig);
                                    Log.debug("NewStockApply", "todayApplyStockTips " + todayApplyStockTips);
                                }
                            }
                        }
                        break;
                    case FUNC_TRANSFER: {
                        String constName = "weituo_transfer_firstpage";
                        // This tip is built with a preference file name and a key, so its display
                        // state can persist; type 2 selects its style.
                        RZRQFunctionItem.TipConfig tipConfig = new RZRQFunctionItem.TipConfig("sp_weituo_transfer", constName);
                        tipConfig.setTipText(getResources().getString(R.string.transfer_entrance_tip));
                        tipConfig.setTipType(2);
                        item.setTipConfig(tipConfig);
                        break;
                    }
                    default:
                        break;
                }

                // Hiding the top line after a spacer avoids a line directly under the gap; other
                // items draw theirs.
                if (seperatorPreFlag) {
                    item.setTopLineVisibility(View.GONE);
                } else {
                    item.setTopLineVisibility(View.VISIBLE);
                }

                if (isEnd) {
                    item.setBottomLineVisibility(View.GONE);
                }

                functionLayout.addView(item);
            }
        }
    }

    /**
     * [处理功能次序]<br/>
     *
     * @param function_tag
     */
    private void handleFunction(int function_tag) {
        // Dispatches on the tag of the tapped item; unknown ids do nothing.
        switch (function_tag) {
            case FUNC_IPO:
                // 打新申购
                openIpo();
                break;
            case FUNC_ZICHAN_FENXI:
                // 资产分析
                openZichanFenxi();
                break;
            case FUNC_REPAY: {
                // 还款
                TradeCBASUtil.sendAppendClickCbas(1, "kuan", null);
                // Repay offers direct repayment, repayment by selling, and cancel; each button
                // logs an event with the repay prefix and dismisses the dialog.
                final Dialog dialog = createTipDialog(
                        R.string.direct_pay, R.string.margin_selling_pay,
                        R.string.cancel);
                dialog.findViewById(R.id.tipone).setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String prefix = getCbasPrefix(true) + "directly";
                                TradeCBASUtil.sendJumpPageCbas(prefix, new CbasJumpPageModel(
                                        String.valueOf(2847)), false);
                                // Direct repayment jumps to frame 2847 without the stock or extra
                                // parameters that gotoPage would add.
                                TradeProxy.executeAction(new EQGotoFrameAction(1, 2847));
                                dialog.dismiss();
                            }
                        });
                dialog.findViewById(R.id.tiptwo).setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Routed through gotoPage with fromDialog true, so the sell page
                                // receives the multiple-index extra.
                                gotoPage(2897, 2844, true,
                                        getCbasPrefix(true) + "sell", false);
                                dialog.dismiss();
                            }
                        });
                dialog.findViewById(R.id.tipthree).setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String prefix = getCbasPrefix(true) + "quxiao";
                                TradeCBASUtil.sendClickCbas(1, prefix, null, false);
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                break;
            }
            case FUNC_RETURN_STOCK: {
                // 还券
                TradeCBASUtil.sendAppendClickCbas(1, "quan", null);
                // Mirrors the repay dialog but uses the return-stock prefix and frames 2851 and
                // 2843.
                final Dialog dialog = createTipDialog(
                        R.string.direct_selling_margin, R.string.buymargin_selling_margin,
                        R.string.cancel);
                dialog.findViewById(R.id.tipone).setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String prefix = getCbasPrefix(false) + "directly";
                                TradeCBASUtil.sendJumpPageCbas(prefix, new CbasJumpPageModel(
                                        String.valueOf(2851)), false);
                                TradeProxy.executeAction(new EQGotoFrameAction(1, 2851));
                                dialog.dismiss();
                            }
                        });
                dialog.findViewById(R.id.tiptwo).setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoPage(2897, 2843, true,
                                        getCbasPrefix(false) + "buy", false);
                                dialog.dismiss();
                            }
                        });
                dialog.findViewById(R.id.tipthree).setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String prefix = getCbasPrefix(false) + "quxiao";
                                TradeCBASUtil.sendClickCbas(1, prefix, null, false);
                                dialog.dismiss();
                            }
                        });
                dialog.show();
                break;
            }
            case FUNC_DANBAO:
                // 担保品
                gotoPage(2894, 2855, false, "danbao", true);
                break;
            case FUNC_TRANSFER:
                // 银证转账
                gotoPage(2891, -1,
                        false, "yinzhengzhuanzhang", true);
                break;
            case FUNC_RISK_TEST:
                // 风险测评
                if (WeituoRiskManager.getInstance().isRiskSupported()
                        && WTFlagManager.getInstance().isFlagEnabled("risk_support_rzrq_qs_list")) {
                    WeituoRiskManager.getInstance().gotoRiskTest();
                } else {
                    TradeCBASUtil.sendBehaviorCbas("risktesting", true);
                }
                break;
            case FUNC_MODIFY_PWD: {
                // 修改密码
                if (pwdFlag == 1) {
                    gotoPage(2876, 2876,
                            false, "modifypwdjy", true);
                } else if (pwdFlag == 2) {
                    // 资金密码
                    gotoPage(2877, 2877,
                            false, "modifypwdzj", true);
                } else if (pwdFlag == 3) {
                    gotoPage(2841, 2876, false, "modifypwd", true);
                }
                break;
            }
            case FUNC_FEEDBACK: {
                // 用户反馈
                openFeedback();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Opens frame 2804 as a titled browser page built from the configured feedback URL and the
     * help title.
     */
    private void openFeedback() {
        TradeCBASUtil.sendAppendClickCbas(1, "fankui", null);
        EQAction feedBackAction = new EQGotoFrameAction(1, 2804);
        String url = TradeProxy.getUrlConfig("weituo_feedback_url",
                true);
        String weituoHelp = getResources().getString(R.string.weituojiaoyi_help);
        feedBackAction.setParam(new EQGotoParam(19, CommonBrowserUtil.buildTitleUrl(weituoHelp, url)));
        TradeProxy.executeAction(feedBackAction);
    }

    /**
     * Logs a jump event when cbasText is non-empty, then builds a navigation action carrying the
     * current stock when one is set.
     */
    private void gotoPage(int frameId, int frameId_telephonePlant, boolean fromDialog, String cbasText, boolean fromFirstPage) {
        if (!TextUtils.isEmpty(cbasText)) {
            TradeCBASUtil.sendJumpPageCbas(cbasText, new CbasJumpPageModel(String.valueOf(frameId_telephonePlant)), fromFirstPage);
        }

        EQGotoPageNaviAction action = new EQGotoPageNaviAction(1, frameId, frameId_telephonePlant);
        RuntimeDataManager manager = TradeProxy.getRuntimeDataManager();
        if (manager != null && manager.getStockInfo() != null) {
            EQBasicStockInfo info = manager.getStockInfo();
            action.setParam(new EQParam(1, info));
        }

        // Only the dialog-driven sell and buy pages get the extra key; since fromDialog is true
        // here, the value put is always 2.
        if (fromDialog && (frameId_telephonePlant == 2844 || frameId_telephonePlant == 2843)) {
            EQParam param = action.getParam();
            if (param == null) {
                param = new EQParam(0, "");
                action.setParam(param);
            }
            param.putExtraKeyValue("rzrq_multiple_index", (fromDialog ? 2 : 1));
        }

        // 修改密码页面的类型参数
        if (frameId == 2876) {
            // For the password frames the parameter is replaced, so any stock parameter set above
            // is dropped and only the page type 1, 2 or 3 is sent.
            action.setParam(new EQParam(232, Integer.valueOf(1)));
        } else if (frameId == 2877) {
            action.setParam(new EQParam(232, Integer.valueOf(2)));
        } else if (frameId == 2841) {
            action.setParam(new EQParam(232, Integer.valueOf(3)));
        }

        TradeProxy.executeAction(action);
    }

    /**
     * Inflates the three-button dialog, applies skin colours and backgrounds, and fills the
     * buttons from the three string resources.
     */
    private Dialog createTipDialog(int tipone, int tiptwo, int tipthree) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.buy_or_sell_dialog, null);
        view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.rzrq_buy_or_sell_dialog_bg));
        TextView tv1 = (TextView) view.findViewById(R.id.tipone);
        tv1.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.rzrq_text_blue));
        tv1.setText(getResources().getString(tipone));
        tv1.setBackground(SkinManager.getInstance().getDrawable(R.drawable.firstpage_listview_bg));

        view.findViewById(R.id.divide_line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color
                .ifind_list_divide_color));

        TextView tv2 = (TextView) view.findViewById(R.id.tiptwo);
        tv2.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.rzrq_text_blue));
        tv2.setText(getResources().getString(tiptwo));
        tv2.setBackground(SkinManager.getInstance().getDrawable(R.drawable.firstpage_listview_bg));

        view.findViewById(R.id.divide_line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color
                .ifind_list_divide_color));

        TextView tv3 = (TextView) view.findViewById(R.id.tipthree);
        tv3.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.rzrq_text_grey));
        tv3.setText(getResources().getString(tipthree));
        tv3.setBackground(SkinManager.getInstance().getDrawable(R.drawable.firstpage_listview_bg));

        dialog.setContentView(view);
        // Tapping outside closes the dialog without running any button listener, so no cancel
        // event is logged in that case.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        // The dialog is already visible when returned, and callers then attach the button
        // listeners to it.
        dialog.show();
        return dialog;
    }


    private void openIpo() {
        // The won-stock frame is chosen when a winning tip was shown during the last build,
        // otherwise the regular subscription frame.
        int targetFrameId = zhongQianTipShown ? 2883 : 2882;
        gotoPage(2884, targetFrameId, false, "ipo", true);

        // Reports the tap on whichever tip was shown so the manager can update its tip state.
        if (zhongQianTipShown) {
            AutoApplyStockManager.getInstance().onWinningTipClick(true, true);
        } else if (zhongQianPending) {
            AutoApplyStockManager.getInstance().onApplyTipClick(true);
        }
    }

    /**
     * Unsupported brokers get a notice dialog and an event; supported ones open frame 2932 with
     * the configured URL, going through YK login first when needed.
     */
    private void openZichanFenxi() {
        BaseAccount xgsgAccount = WeituoAccountUtils.getLatestAccount(119);
        YKAccount ykAccount = YKUtils.getYKAccount(xgsgAccount);
        if (!YKUtils.isZhanghufenxiSupportedQs(xgsgAccount)) {
            TradeCBASUtil.sendClickCbas(1, "jiaoyi_zichan_rzrq.zcfxfalse", null, false);
            showNoticeDialog(getResources().getString(R.string.notice),
                    getResources().getString(R.string.wtyk_not_support_notice));
            return;
        }
        // The current account is set before the login check so the login and the page both use
        // this account.
        YKManager.getInstance().setCurrentAccount(xgsgAccount);
        if (!YKUtils.isYKLogin(ykAccount)) {
            EQAction actionC = new EQGotoFrameAction(1, 2932);
            String url = TradeProxy.getUrlConfig("wtyk_rzrq_zhfx_url", true);
            actionC.setParam(new EQParam(19, url));
            // The target action is handed over instead of executed, so the page opens after login.
            YKManagerProxy.loginAndGoto(actionC, ykAccount);
        } else {
            EQAction actionL = new EQGotoFrameAction(1, 2932);
            String url = TradeProxy.getUrlConfig("wtyk_rzrq_zhfx_url", true);
            actionL.setParam(new EQGotoParam(19, url));
            TradeProxy.executeAction(actionL);
        }
        TradeCBASUtil.sendClickCbas(1, "jiaoyi_zichan_rzrq.zichanfenxi", null, false);
    }


    /**
     * Repay dialog events use the "kuan" prefix and return-stock events the "quan" prefix.
     */
    private String getCbasPrefix(boolean isRefund) {
        return isRefund ? "jiaoyi_zichan_rzrq_kuan." : "jiaoyi_zichan_rzrq_quan.";
    }

    @Override
    public void onClick(View v) {
        // Only RZRQFunctionItem views register this listener, so the tag is always one of the
        // function ids.
        handleFunction((int) v.getTag());
    }

    /**
     * Refreshes the special-item flags first, then restarts the bind view and requests lower-list
     * data for the given account.
     */
    public void onForeground(BaseAccount baseAccount) {
        setSpecialItemVisible(baseAccount);
        if (mBindLayout != null) {
            mBindLayout.onForeground(false);
        }

        TradeMainFunMgr.getInstance().setAccount(baseAccount);
        // A new listener is set on each call, replacing any previous one held by TradeMainFunMgr.
        TradeMainFunMgr.getInstance().setOnDataChangeListener(new OnTextDataChangeListenerImpl());
        TradeMainFunMgr.getInstance().requestData();
    }

    /**
     * Counterpart of onForeground: pauses the bind view and stops TradeMainFunMgr requests.
     */
    public void onBackground() {
        if (mBindLayout != null) {
            mBindLayout.onBackground();
        }
        TradeMainFunMgr.getInstance().stopRequest();
    }

    /**
     * A null account leaves all flags unchanged, including specialChanged from the previous call.
     */
    public void setSpecialItemVisible(BaseAccount account) {
        if (account != null) {
            tokenLoginValid = account.isTokenLoginValid();
            boolean tempYkFlag = YKUtils.isShowYKEntry(account);
            // Only a change in the YK flag marks a change; a change in token login alone does not
            // force isNeedParseFunction to rebuild.
            specialChanged = tempYkFlag != ykFlag;
            ykFlag = tempYkFlag;
        }
    }

    public class OnTextDataChangeListenerImpl implements TradeMainFunMgr.OnDataChangeListener {
        OnTextDataChangeListenerImpl() {
        }

        @Override
        public void onDataChanged(final List<TradeMainFunEntity.FuncEntity> data) {
            // The update is posted through GlobalHandler rather than applied inside the callback.
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty result is ignored, so the list keeps its previous data and
                    // visibility.
                    if (!data.isEmpty()) {
                        if (listView != null) {
                            if (listView.getVisibility() == View.GONE) {
                                listView.setVisibility(View.VISIBLE);
                            }
                        }
                        if (adapter != null) {
                            adapter.setData(data);
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing when the title or message is empty, or when the dialog has no ok button;
     * otherwise the button only dismisses it.
     */
    private void showNoticeDialog(String title, String message) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            return;
        }
        String okLabel = getResources().getString(R.string.button_ok);
        final CustomDialog dialog = HXDialogFactory.createOneButtonDialog(getContext(), title, message, okLabel);
        final View confirmBtn = dialog.findViewById(R.id.ok_btn);
        if (confirmBtn == null) {
            return;
        }
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
