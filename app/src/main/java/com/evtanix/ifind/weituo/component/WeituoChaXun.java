/*
 * A trading query menu screen that binds six ListMenuItem rows to frame ids and, on a click,
 * reports a page-jump event through TradeCBASUtil before navigating to the row's frame.
 * onFinishInflate wires the rows. onForeground either opens frame 2602 when
 * WeituoAccountUtils.getLatestAccount(119) returns null, or refreshes red dots and tips, applies
 * theme colours and registers for account-sync callbacks, which onRemove unregisters. Red dots and
 * guide tips are driven by click counters read and written through SPUtils under "sp_status",
 * bumped when a visible dot or tip is clicked. A "spdj" runtime parameter hides two rows, retitles
 * the bar and tags outgoing jumps. Most methods first offer the call to PatchProxy and return its
 * result when it reports the call as supported.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeituoTitleBuilder;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.view.ListMenuItem;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalculateProtocol;
import com.evtanix.ifind.weituo.ykfx.localcalculate.OnProtocolAgreeClickListener;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoChaXun extends WeiTuoActionbarFrame
        implements View.OnClickListener, YKSyncAccountListener {

    /**
     * Passed to every PatchProxy.proxy call in this class; the numeric ids in those calls tell the
     * methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WeituoChaXun ";
    /**
     * Counters that decide whether the statement and cleared-stock rows still show their red dots
     * and guides.
     */
    private static final String STATEMENT_COUNT_KEY = "sp_key_weituo_chaxun_duizhangdan_count";
    private static final String CLEARED_COUNT_KEY = "sp_key_weituo_chaxun_yiqingcang_count";

    private ListMenuItem todayEntrustItem;
    private ListMenuItem todayTradeItem;
    private ListMenuItem historyTradeItem;
    private ListMenuItem historyEntrustItem;
    private ListMenuItem clearedStockItem;
    private ListMenuItem statementItem;
    private LinearLayout applyQueryLayout;
    /**
     * Set only by parseRuntimeParam; it changes row visibility, the title and the parameters of
     * outgoing jumps.
     */
    private boolean isSpdjMode = false;

    private WeituoTitleBuilder titleBuilder = new WeituoTitleBuilder();

    public WeituoChaXun(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public WeituoChaXun(Context context) {
        super(context);
    }

    /**
     * When the flag is true, the action is marked not to run on the UI thread; the only caller
     * here passes false.
     */
    private void openWeituoFrame(boolean paramBoolean) {
        if (PatchProxy.proxy(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89847, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(0, 2602);
        if (paramBoolean) {
            eQGotoFrameAction.setRuningInUIThread(false);
        }
        TradeProxy.runOnMainThread(eQGotoFrameAction);
    }

    /**
     * Each row gets its label and target frame through setValue, which onClick later reads back
     * with getFrameId; the split divider is hidden on three rows.
     */
    private void initMenuItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.todayTradeItem = ((ListMenuItem) findViewById(R.id.drcj));
        this.todayTradeItem.setOnClickListener(this);
        this.todayTradeItem.setValue(R.string.wt_menu_curday_cj, 2609);
        this.todayTradeItem.setTag("0");
        this.todayEntrustItem = ((ListMenuItem) findViewById(R.id.drwt));
        this.todayEntrustItem.setOnClickListener(this);
        this.todayEntrustItem.setValue(R.string.wt_menu_curday_weituo, 2610);
        this.todayEntrustItem.findViewById(R.id.split).setVisibility(View.GONE);
        this.todayEntrustItem.setTag("1");
        this.historyTradeItem = ((ListMenuItem) findViewById(R.id.lscj));
        this.historyTradeItem.setOnClickListener(this);
        this.historyTradeItem.setValue(R.string.wt_menu_history, 2611);
        this.historyTradeItem.setTag("2");
        this.historyEntrustItem = ((ListMenuItem) findViewById(R.id.lswt));
        this.historyEntrustItem.setOnClickListener(this);
        this.historyEntrustItem.setValue(R.string.wt_menu_history_wt, 2612);
        this.historyEntrustItem.setTag("3");
        this.historyEntrustItem.findViewById(R.id.split).setVisibility(View.GONE);
        this.clearedStockItem = ((ListMenuItem) findViewById(R.id.yqcgp));
        this.clearedStockItem.setOnClickListener(this);
        this.clearedStockItem.setValue(R.string.clearedstock, 2151);
        this.clearedStockItem.setTag("hexintj_yiqingcang");
        this.statementItem = ((ListMenuItem) findViewById(R.id.dzd));
        this.statementItem.setOnClickListener(this);
        this.statementItem.setValue(R.string.statement_account, 2154);
        this.statementItem.setTag("hexintj_duizhangdan");
        this.statementItem.findViewById(R.id.split).setVisibility(View.GONE);
        this.applyQueryLayout = ((LinearLayout) findViewById(R.id.tv_apply_query_layout));
    }

    /**
     * Same rule as shouldShowGuide for the statement key: counts 0 and 1 give true, and 2 or more
     * gives false.
     */
    private boolean isStatementGuideNeeded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89851, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int statementCount = SPUtils.getInt(getContext(), "sp_status", STATEMENT_COUNT_KEY, 0);
        return statementCount < 2;
    }

    private boolean shouldShowGuide(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 89849, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int count = SPUtils.getInt(getContext(), "sp_status", key, 0);
        return count < 2;
    }
    /**
     * True only while the counter is still 0, so a dot disappears after its first counted click.
     */
    private boolean shouldShowRedDot(String countKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{countKey}, this, changeQuickRedirect, false, 89850, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int count = SPUtils.getInt(getContext(), "sp_status", countKey, 0);
        return count < 1;
    }
    /**
     * Read, add one, write back, with no upper limit; a missing key reads as 0 and is stored as 1.
     */
    private void incrementCount(String countKey) {
        if (PatchProxy.proxy(new Object[]{countKey}, this, changeQuickRedirect, false, 89844, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int count = SPUtils.getInt(getContext(), "sp_status", countKey, 0);
        SPUtils.putInt(getContext(), "sp_status", countKey, ++count);
    }

    /**
     * Hides both analysis rows when there is no account, spdj mode is on or YKUtils rejects the
     * account; otherwise it syncs their dots and tips with the stored counters.
     */
    private void refreshMenuTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null || isSpdjMode || !YKUtils.isZhanghufenxiSupportedQs(account)) {
            this.clearedStockItem.setVisibility(View.GONE);
            this.statementItem.setVisibility(View.GONE);
            return;
        }
        this.clearedStockItem.initDisplayAndBg();
        this.statementItem.initDisplayAndBg();
        View clearedStockReddot = this.clearedStockItem.findViewById(R.id.reddot);
        TextView clearedStockTip = (TextView) this.clearedStockItem.findViewById(R.id.menu_tip);
        View statementReddot = this.statementItem.findViewById(R.id.reddot);
        TextView statementTip = (TextView) this.statementItem.findViewById(R.id.menu_tip);
        // Visibility is changed only when it differs from the wanted state. For example, once
        // CLEARED_COUNT_KEY reaches 1, a visible dot is hidden on the next refresh.
        if (clearedStockReddot.getVisibility() != View.VISIBLE && shouldShowRedDot(CLEARED_COUNT_KEY)) {
            clearedStockReddot.setVisibility(View.VISIBLE);
        } else if (clearedStockReddot.getVisibility() == View.VISIBLE && !shouldShowRedDot(CLEARED_COUNT_KEY)) {
            clearedStockReddot.setVisibility(View.GONE);
        }
        // The statement dot and its guide text are shown and hidden together, for as long as the
        // counter stays below 2.
        if (statementReddot.getVisibility() != View.VISIBLE && isStatementGuideNeeded()) {
            statementReddot.setVisibility(View.VISIBLE);
            statementTip.setVisibility(View.VISIBLE);
            statementTip.setText(R.string.dzd_t_guide_tip);
        } else if (statementReddot.getVisibility() == View.VISIBLE && !isStatementGuideNeeded()) {
            statementReddot.setVisibility(View.GONE);
            statementTip.setVisibility(View.GONE);
        }
        // The cleared-stock tip uses its own click counter, separate from that row's red-dot
        // counter.
        if (shouldShowGuide("sp_key_yiqingcang_stocks_guide_click_count")) {
            clearedStockTip.setText(getResources().getString(R.string.wtyk_cleared_stocks_guide_tips));
            clearedStockTip.setVisibility(View.VISIBLE);
        } else {
            clearedStockTip.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the fixed rows and background, then shows the apply-query link only when an account
     * with a config exists, disableIpoQuery is off and the current frame is not 2643.
     */
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.todayTradeItem.initDisplayAndBg();
        this.todayEntrustItem.initDisplayAndBg();
        this.historyTradeItem.initDisplayAndBg();
        this.historyEntrustItem.initDisplayAndBg();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        findViewById(R.id.line0)
                .setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_chicang_line_color));

        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null || account.getAccountConfig() == null || account.getAccountConfig().disableIpoQuery || TradeProxy.getIntEvent8() == 2643) {
            this.applyQueryLayout.setVisibility(View.GONE);
        } else {
            int grayTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_gray_color);
            TextView tvApplyQuery = (TextView) findViewById(R.id.tv_apply_query);
            TextView tvApplySuffix = (TextView) findViewById(R.id.tv_apply_suffix);
            TextView tvGotoQuery = (TextView) findViewById(R.id.tv_jump_query);
            tvApplyQuery.setTextColor(grayTextColor);
            tvApplySuffix.setTextColor(grayTextColor);
            tvGotoQuery.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_sell_button_bg_color));
            // The link reports a jump event for frame 2651, then posts a navigation action built
            // with 2652 and 2651 to the main thread.
            tvGotoQuery.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View paramAnonymousView) {
                    if (PatchProxy.proxy(new Object[]{paramAnonymousView}, this, changeQuickRedirect, false, 89854, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TradeCBASUtil.sendPageJumpCbas("ipo", new CbasJumpPageModel(String.valueOf(2651)));
                    TradeProxy.runOnMainThread(new EQGotoPageNaviAction(1, 2652, 2651));
                }
            });
            this.applyQueryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null on frame 2643. In spdj mode it builds a fresh struct with the spdj title,
     * reusing only the right view of the builder's bar.
     */
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89840, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        if (TradeProxy.getIntEvent8() == 2643) {
            return null;
        }
        this.titleBuilder.setRefreshVisible(false);
        this.titleBuilder.setTitle(null);
        TitleBarStruct titleBar = this.titleBuilder.getTitleBarWithListeners(getContext(), this.loginStatusCallBack, this.accountSwitchListener);
        if (this.isSpdjMode) {
            TitleBarStruct struct = new TitleBarStruct();
            struct.setTitle(getResources().getString(R.string.kcb_spdj_title));
            struct.setRightView(titleBar.getRightView());
            return struct;
        }
        return titleBar;
    }

    /**
     * Delegates to JumpToSupportThirdqsControl with fixed arguments.
     */
    public void gotoRzrqFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JumpToSupportThirdqsControl.getInstance()
                .jumpToWeiTuo(getContext(), 4, null, 2, "");
    }

    /**
     * Called back after an account sync; the refresh re-evaluates the rows' visibility and dots
     * for the synced account.
     */
    public void notifySyncSucc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshMenuTips();
    }

    /**
     * Saves the selected index of the sibling button bar into the runtime data manager; this is
     * skipped when the view is detached or either object is missing.
     */
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        Log.i("ykfx_", "WeituoChaXun onRemove");
        if (getParent() != null) {
            ButtonBar buttonBar = (ButtonBar) ((ViewGroup) getParent()).findViewById(R.id.navi_buttonbar);
            if (TradeProxy.getRuntimeDataManager() != null && buttonBar != null) {
                TradeProxy.getRuntimeDataManager()
                        .setTradeNaviIndex(buttonBar.getSelectedIndex());
            }
        }
    }

    /**
     * Two paths: the statement and cleared-stock rows update counters and then go through either
     * the local-calculation agreement or YKManagerProxy, while the other rows map their frame id
     * to an event name and jump directly.
     */
    public void onClick(View paramView) {
        if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 89843, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((paramView == this.statementItem) || (paramView == this.clearedStockItem)) {
            int frameId = ((ListMenuItem) paramView).getFrameId();
            String cbasPage = "";
            if (paramView == statementItem) {
                cbasPage = "duizhangdan";
                View reddot = statementItem.findViewById(R.id.reddot);
                // Counting happens only if the dot was visible at click time, so the next
                // refreshMenuTips hides it once the threshold is reached.
                if (reddot.getVisibility() == View.VISIBLE) {
                    incrementCount(STATEMENT_COUNT_KEY);
                }
            } else if (paramView == this.clearedStockItem) {
                BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
                // The event name gets a "kt" suffix only when an account exists and YKUtils
                // reports it inactive; a null account gives the plain name.
                if (account != null && !YKUtils.isYkActiveForBase(account)) {
                    cbasPage = "qingcang" + "kt";
                } else {
                    cbasPage = "qingcang";
                }
                View reddot = clearedStockItem.findViewById(R.id.reddot);
                if (reddot.getVisibility() == View.VISIBLE) {
                    incrementCount(CLEARED_COUNT_KEY);
                }
                TextView menuTip = (TextView) clearedStockItem.findViewById(R.id.menu_tip);
                if (menuTip.getVisibility() == View.VISIBLE) {
                    incrementCount("sp_key_yiqingcang_stocks_guide_click_count");
                }
            }

            if (!TextUtils.isEmpty(cbasPage)) {
                TradeCBASUtil.sendPageJumpCbas(cbasPage, new CbasJumpPageModel(String.valueOf(frameId)));
            }

            // local calculation requires the user to accept its protocol before jumping
            if (LocalCalUtil.isCurrentAccountAvailable()) {
                // Copy captured by the anonymous listener below.
                int finalFrameId = frameId;
                OnProtocolAgreeClickListener agreeClickListener = new OnProtocolAgreeClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String getFrameId() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89856, new Class[0], String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        return String.valueOf(finalFrameId);
                    }

                    @Override
                    public void onAgree() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89855, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
                        // The account is re-read when the user agrees rather than reused from the
                        // click.
                        LocalCalculateProtocol.handleProtocolAction(new EQGotoFrameAction(0, finalFrameId), account);
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                LocalCalculateProtocol.getInstance().requestAgreement(agreeClickListener);
            } else {
                BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
                YKManagerProxy.executorGoToNextPageAction(new EQGotoFrameAction(0, frameId),
                        account);
            }

        } else if ((paramView instanceof ListMenuItem)) {
            ListMenuItem customListMenuItem = (ListMenuItem) paramView;
            int frameId = customListMenuItem.getFrameId();
            CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(frameId));
            String pageName = "";
            // Frame ids outside these four send no event but still navigate below.
            switch (frameId) {
                case 2609:
                    pageName = "drcj";
                    break;
                case 2610:
                    pageName = "drwt";
                    break;
                case 2611:
                    pageName = "lscj";
                    break;
                case 2612:
                    pageName = "lswt";
                    break;
                default:
                    break;
            }

            if (!TextUtils.equals(pageName, "")) {
                TradeCBASUtil.sendPageJumpCbas(pageName, cbasJumpPageModel);
            }

            EQAction eqAction = new EQGotoFrameAction(0, frameId);
            // In spdj mode the jump carries an EQGotoParam with "spdj", so the target frame
            // receives the same mode.
            if (isSpdjMode) {
                eqAction.setParam(new EQGotoParam(0, "spdj"));
            }
            TradeProxy.runOnMainThread(eqAction);
        }
    }

    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initMenuItems looks up child views, so it must run after super.onFinishInflate has
        // inflated them.
        super.onFinishInflate();
        initMenuItems();
    }

    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        Log.i("ykfx_", "WeituoChaXun onForeground");
        // With no account, the screen jumps to frame 2602 and skips registering the sync listener;
        // onRemove removes it otherwise.
        if (WeituoAccountUtils.getLatestAccount(119) == null) {
            openWeituoFrame(false);
        } else {
            refreshMenuTips();
            initTheme();
            YKManagerProxy.addYKSyncAccountListener(this);
        }
    }

    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ykfx_", "WeituoChaXun onRemove");
        // Unregistering here balances the registration made in onForeground.
        YKManagerProxy.removeYKSyncAccountListener(this);
        this.titleBuilder.switchAccount();
    }

    public boolean onWeituoSwitchAccountSuccess(String paramString1, String paramString2, TransLoginInfo paramTransLoginInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramString1, paramString2, paramTransLoginInfo}, this, changeQuickRedirect, false, 89841, new Class[]{String.class, String.class, TransLoginInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When the parent handles the switch, this returns false and does nothing more; otherwise
        // it rebuilds the title bar and cycles onBackground and onForeground so the rows reflect
        // the new account, then returns true.
        if (super.onWeituoSwitchAccountSuccess(paramString1, paramString2, paramTransLoginInfo)) {
            return false;
        }
        if (TradeProxy.getTitleBar(getContext()) != null) {
            TradeProxy.getTitleBar(getContext()).setTitleBarStruct(getTitleStruct(), null);
        }
        onBackground();
        onForeground();
        return true;
    }

    public void parseRuntimeParam(EQParam paramEQParam) {
        if (PatchProxy.proxy(new Object[]{paramEQParam}, this, changeQuickRedirect, false, 89838, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseRuntimeParam(paramEQParam);
        if (paramEQParam != null) {
            // A null parameter leaves the mode unchanged, and any value other than "spdj" turns it
            // off.
            this.isSpdjMode = "spdj".equals(paramEQParam.getValue());
            // spdj mode hides the cleared-stock and statement entries
            if (this.isSpdjMode) {
                this.clearedStockItem.setVisibility(View.GONE);
                this.statementItem.setVisibility(View.GONE);
            }
        }
    }
}
