/*
 * Builds the middle view of the trading title bar. It inflates three text tabs from one layout,
 * sets their visibility, colors and click handlers for the tab index the bar is built for, and
 * keeps that index and two login flags in a singleton. buildTitleBar stores the index in
 * lastLabelId, colors the tabs through applyLabelColors, updates the login flags, and then wires
 * one listener per tab. A listener returns at once if its tab is the one the bar was built for;
 * otherwise it clears pending jump data, sends a CBAS page-jump event and starts a frame jump.
 */
package com.evtanix.ifind.weituo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.firstpage.WeituoOfflineManager;
import com.evtanix.ifind.weituo.yyb.AccountHK;
import com.evtanix.ifind.weituo.yyb.AccountUS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoReloginManager;
import com.evtanix.ifind.weituo.yyb.WeituoSwitchAccountManager;

import java.util.List;

/**
 * 交易tab切换控制类
 */
public class WeituoNaviStatusControl {

    /**
     * Tab indexes as passed to buildTitleBar: 1 matches the gm tab's early return, and 2 matches
     * the mn tab's early return and isMoniMode; the a tab is matched by the literal 0 instead.
     */
    private static final int LABEL_ID_1 = 1;
    private static final int LABEL_ID_2 = 2;
    private static final int LABEL_ID_3 = 3;
    private static final int LABEL_ID_4 = 4;
    private static final int LABEL_ID_5 = 5;
    private static final int LABEL_ID_6 = 6;
    private static final int LABEL_ID_7   = 7;
    private static final int LABEL_ID_8   = 8;
    private static final int LABEL_ID_9   = 9;
    private static final int LABEL_ID_10  = 10;
    private static final int LABEL_ID_24  = 24;
    private static final int LABEL_ID_100 = 100;

    /**
     * Page name handed to TradeCBASUtil just before the mn tab sends its "tabmoni" jump event.
     */
    private static final String PAGE_MONI = "page_moni";
    /**
     * Key in the "sp_status" preferences; while it is false or absent, the tip image beside the mn
     * tab is shown.
     */
    private static final String ISSHOW_MONI_TIP = "isshow_moni_tip";
    /**
     * updateLoginState acts only on STATE_1, which sets a flag, and STATE_0, which clears one; any
     * other state leaves the flags and the selection unchanged.
     */
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_NONE = -1;
    /**
     * Distinct powers of two, so any of them can be OR-ed into one int mask and tested with a
     * bitwise AND.
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;
    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;
    public static final int FLAG_256 = 256;
    public static final int FLAG_512 = 512;
    public static final int FLAG_1024 = 1024;





    /**
     * One login flag for tab index 0 and one for index 1; updateLoginState ignores indexes of 2 or
     * more, so the mn tab never changes these flags.
     */
    private boolean[] loginFlags = {false, false};

    /**
     * Holds the tab just marked as logged in, the other slot if that one is still logged in after
     * a logout, or -1 when neither is.
     */
    private int selectedLabelId = -1;

    /**
     * Stays -1 until the first buildTitleBar call, so isMoniMode returns false before any bar has
     * been built.
     */
    private int lastLabelId = -1; // 上一次的labelId

    private static WeituoNaviStatusControl instance;

    private WeituoNaviStatusControl() {
    }

    /**
     * Synchronized, so two first calls made at the same time still create only one instance.
     */
    public static synchronized WeituoNaviStatusControl getInstance() {
        if (instance == null) {
            instance = new WeituoNaviStatusControl();
        }
        return instance;
    }


    public int getLastLabelId() {
        return this.lastLabelId;
    }

    /**
     * Depends only on the most recently built bar and not on login state, so a bar built for index
     * 2 reports true even after a logout.
     */
    public boolean isMoniMode() {
        return this.lastLabelId == LABEL_ID_2;
    }


    /**
     * 动态创建交易tab
     * labelId:当前选中的tab
     */
    public TitleBarStruct buildTitleBar(final int labelId, int loginState) {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // Inflated without a parent, so the root gets no layout params from the XML; MATCH_PARENT
        // in both directions is set on it explicitly below.
        View view = LayoutInflater.from(HXCommonContext.getContext()).inflate(R.layout.view_weituo_navi_menu, null);
        final TextView aTV = view.findViewById(R.id.tab_a);
        final TextView gmTV = view.findViewById(R.id.tab_gm);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A GONE gm tab takes no space, so the remaining tabs close up in the layout.
        if (TradeProxy.isEvent4353Enabled()){
            gmTV.setVisibility(View.VISIBLE);
        }else{
            gmTV.setVisibility(View.GONE);
        }
        final TextView mnTV = view.findViewById(R.id.tab_mn);
        final ImageView moniTipImageIV = view.findViewById(R.id.moni_tip_image);

        // Recorded as the latest built tab; each click handler compares against the tab
        // this bar was built for and returns early when the already-selected tab is tapped again.
        this.lastLabelId = labelId;
        //按钮是否可见
        if (WeituoOfflineManager.Companion.getInstance().isOfflineActive()){
            // When isOfflineActive is true, the a tab appears and mn gets the
            // weituo_login_navi_moni text; otherwise the a tab is removed and mn gets the
            // weituo_login_navi_moni_trade text.
            aTV.setVisibility(View.VISIBLE);
            mnTV.setText(ResFinder.getStringResource(HXCommonContext.getContext(), R.string.weituo_login_navi_moni));
        }else{
            aTV.setVisibility(View.GONE);
            mnTV.setText(ResFinder.getStringResource(HXCommonContext.getContext(), R.string.weituo_login_navi_moni_trade));
        }
        // The flag is read once, at build time, so the tip hidden by tapping the mn tab disappears
        // only on the next build of the bar.
        moniTipImageIV.setVisibility(isMoniTipShown()? View.GONE : View.VISIBLE);


        // 初始化点击项颜色
        this.applyLabelColors(aTV, gmTV, mnTV, labelId);

        //初始化登录状态位区分
        this.updateLoginState(labelId, loginState);

        titleBarStruct.setMiddleView(view);
        mnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (labelId == LABEL_ID_2) {
                    return;
                }
                // Drops the queued jump entity and page action before this tab starts its own
                // jump.
                clearRuntimeData();
                // Marks the tip as seen, so later builds hide moniTipImageIV.
                SPUtils.putBoolean(HXCommonContext.getContext(), "sp_status", ISSHOW_MONI_TIP, true);
                TradeCBASUtil.setPageName(PAGE_MONI);
                TradeCBASUtil.sendPageJumpCbas("tabmoni", new CbasJumpPageModel(String.valueOf(2697)));
                // The same id, 2697, is reported to CBAS and used as the target frame, and the
                // jump is posted to the main thread.
                TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2697));

            }
        });

        gmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (labelId == LABEL_ID_1) {
                    return;
                }

                clearRuntimeData();
                // Only an AccountUS or AccountHK result takes the account-switch path; a null
                // result or any other account type falls through to the fixed-frame path.
                BaseAccount curAccount = WeituoAccountUtils.getLatestAccount(3);
                if (curAccount instanceof AccountUS || curAccount instanceof AccountHK) {
                    curAccount.markSelected();
                    // 当前为美股或港股账户
                    EQGotoFrameAction action = WeituoSwitchAccountManager.getInstance().createHkUsAction();
                    if (action != null) {
                        // The CBAS frame id is the action's goto frame id, replaced by the
                        // page-navi frame id for an EQGotoPageNaviAction, while the navigation
                        // itself goes through postGotoHkUsAccount; a null action sends neither the
                        // event nor the jump.
                        int portalFrameId = action.getGotoFrameId();
                        if (action instanceof EQGotoPageNaviAction){
                            portalFrameId = ((EQGotoPageNaviAction) action).getPageNaviFrameId();
                        }
                        TradeCBASUtil.sendPageJumpCbas("tabgmg", new CbasJumpPageModel(String.valueOf(portalFrameId)));
                        WeituoSwitchAccountManager.getInstance().postGotoHkUsAccount();
                    }
                } else {
                    // The frame is 2628 when getAccountsExcluding(null) returns at least one
                    // account and 2616 when it returns null or an empty list; for example, an
                    // empty list sends 2616 both in the event and in the jump.
                    int portalFrameId = 2628;
                    List<BaseAccount> accountList_three = WeituoAccountUtils.getAccountsExcluding(null);
                    if (accountList_three == null || accountList_three.size() <= 0) {
                        portalFrameId = 2616;
                    }
                    TradeCBASUtil.sendPageJumpCbas("tabgmg", new CbasJumpPageModel(String.valueOf(portalFrameId)));
                    TradeProxy.runOnMainThread(new EQGotoFrameAction(1, portalFrameId));
                }

            }
        });
        aTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (labelId == 0) {
                    return;
                }

                clearRuntimeData();
                // Both accounts are read before resetTradeState runs, and these captured values
                // decide the branches below.
                BaseAccount curAccount = WeituoAccountUtils.getLatestAccount(96);
                BaseAccount curQsAcount = WeituoAccountUtils.getSdkAccountIfLogged();
                WeiTuoUtil.resetTradeState();
                // When isOfflineActive is false, the tab always jumps to frame 2168 and the
                // account lookups above are not used.
                if (!WeituoOfflineManager.Companion.getInstance().isOfflineActive()){
                    TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2168));
                }else {
                    // Relogin state is reset before any login or jump in this branch; an
                    // SDK-managed account takes priority over the latest account.
                    WeituoReloginManager.reset();
                    if (curQsAcount != null) {
                        // 当前为券商托管账户
                        WeituoQsSDKManager.getInstance().loginWithSdkAccount(null);
                    } else {
                        if (curAccount == null) {
                            // The portal jump is skipped only when there are no default accounts,
                            // the moni type is 1 and moni is enabled; for example, zero accounts
                            // with type 1 and moni enabled calls tryMoniLogin instead.
                            if (WeituoAccountManager.getInstance().getDefaultHsAccounts().size() > 0 || WeituoAguMoniManager.getInstance().getMoniType() != 1 || WeituoAguMoniManager.getInstance().isMoniEnabled() == false) {
                                // Frame 2602 when default accounts exist and 2601 when there are
                                // none.
                                int portalFrameId = 2602;
                                if (WeituoAccountManager.getInstance().getDefaultHsAccounts().size() <= 0) {
                                    portalFrameId = 2601;
                                }
                                CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(portalFrameId));
                                // WeituoNoAccountPresenter.clearIgnoreFlag later clears this flag
                                // and sends a "jiaoyi_agu" event when the model reports no
                                // account.
                                cbasJumpPageModel.setIgnore(true);
                                TradeCBASUtil.sendPageJumpCbas("tabagu", cbasJumpPageModel);
                                CbasModel cm = new CbasModel("jiaoyi_agu.tabagu");
                                // Sent with isAppendPageCbas set to false, as a separate
                                // "jiaoyi_agu.tabagu" event alongside the page-jump event.
                                cm.isAppendPageCbas = false;
                                CBASUtil.sendCbasModel(cm);
                                TradeProxy.runOnMainThread(new EQGotoFrameAction(1, portalFrameId));
                            } else {
                                WeituoAguMoniManager.getInstance().tryMoniLogin();
                            }
                        } else {
                            curAccount.markSelected();
                            // 当前登录的是a股
                            EQGotoFrameAction action = WeituoSwitchAccountManager.getInstance().createTradeAction();
                            // No event and no jump happen when createTradeAction returns null;
                            // otherwise navigation goes through postGotoTradeAccount, not this
                            // action directly.
                            if (action != null) {
                                int portalFrameId = action.getGotoFrameId();
                                TradeCBASUtil.sendPageJumpCbas("tabagu", new CbasJumpPageModel(String.valueOf(portalFrameId)));
                                CBASUtil.sendCbasToFrame("tabagu", -1);
                                WeituoSwitchAccountManager.getInstance().postGotoTradeAccount();
                            }
                        }
                    }
                }
            }
        });
        return titleBarStruct;
    }

    /**
     * Trace: with flags {false, true}, a call for index 0 with STATE_0 clears slot 0, finds slot 1
     * still true and selects 1; the same call with flags {true, false} selects -1.
     */
    private void updateLoginState(int selectedLabelId, int loginState) {
        //初始化登录状态位区分
        if (selectedLabelId < loginFlags.length) {
            if (loginState == STATE_1) {
                loginFlags[selectedLabelId] = true;
                this.selectedLabelId = selectedLabelId;
            } else if (loginState == STATE_0) {
                loginFlags[selectedLabelId] = false;
                if (loginFlags[loginFlags.length - 1 - selectedLabelId]) {
                    this.selectedLabelId = loginFlags.length - 1 - selectedLabelId;
                } else {
                    this.selectedLabelId = -1;
                }
            }
        }
    }

    /**
     * 设置项点击前景色
     */
    private void applyLabelColors(TextView aTV, TextView gmTV, TextView mnTV, int labelId) {
        // The selected tab gets trade_color_D2D2D3_FFFFFF and the other two get
        // trade_color_8E8E8E_80FFFFFF; any index outside 0 to 2 leaves the colors as they were
        // inflated.
        switch (labelId) {
            case 0:
                mnTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.trade_color_8E8E8E_80FFFFFF));
                gmTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.trade_color_8E8E8E_80FFFFFF));
                aTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.trade_color_D2D2D3_FFFFFF));
                break;
            case 1:
                mnTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.trade_color_8E8E8E_80FFFFFF));
                gmTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.trade_color_D2D2D3_FFFFFF));
                aTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.trade_color_8E8E8E_80FFFFFF));
                break;
            case 2:
                mnTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.trade_color_D2D2D3_FFFFFF));
                gmTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.trade_color_8E8E8E_80FFFFFF));
                aTV.setTextColor(HxThemeManager.getSkinColor(HXCommonContext.getContext(), R.color.trade_color_8E8E8E_80FFFFFF));
                break;
        }
    }

    /**
     * 设置项文字所占宽度
     */
    private void applyItemWidths(TextView aTV, TextView gmTV, View mnTV) {
        // Skipped when the reported screen width is 0 or less, which leaves the layout widths
        // unchanged.
        final int screenWidth = UIFrameworkConfig.getScreenWidth(HXCommonContext.getContext());
        if (screenWidth > 0) {
            // Integer math truncates; for example, 1080 * 24 / 100 gives 25920 / 100 = 259 pixels
            // for each of the three items.
            final int itemWidth = screenWidth * 24 / 100;
            final ViewGroup.LayoutParams p1 = aTV.getLayoutParams();
            p1.width = itemWidth;
            aTV.setLayoutParams(p1);
            final ViewGroup.LayoutParams p2 = gmTV.getLayoutParams();
            p2.width = itemWidth;
            gmTV.setLayoutParams(p2);
            final ViewGroup.LayoutParams p3 = mnTV.getLayoutParams();
            p3.width = itemWidth;
            mnTV.setLayoutParams(p3);
        }
    }

    /**
     * Does nothing when TradeProxy has no runtime data manager.
     */
    private void clearRuntimeData(){
        RuntimeDataManager mDataManager = TradeProxy.getRuntimeDataManager();
        if (mDataManager != null) {
            // The jump entity is nulled only when set, but the pending jump action is always cleared.
            if (mDataManager.getJumpEntity() != null) {
                mDataManager.setJumpEntity(null);
            }
            mDataManager.setWeiTuoJumpPageAction(null);
        }
    }


    /**
     * An absent key reads as false, so the tip shows until the mn tab has been tapped once.
     */
    private boolean isMoniTipShown(){
        return SPUtils.getBoolean(HXCommonContext.getContext(), "sp_status",ISSHOW_MONI_TIP, false);
    }



}
