/*
 * Shows a trade account's capital figures (total assets, available funds, market value, and
 * holdings profit with its rate) and handles deleting that account. Callers push data through the
 * notify methods, which post to the view's queue so the text views are written on the UI thread.
 * onFinishInflate binds and themes the views, then registers this view as an agreement listener
 * until onRemove unregisters it. Deletion runs deleteAccount, then delAccount, then
 * buildDeleteAction; for non-virtual accounts the logoff request may defer that last step to
 * notifyYKAgreementSetSuccess. setAccount and setIsVirtualAccount must be called before deletion,
 * because delAccount reads both.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTwoTextView;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeCapitalManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSetAgreementCallBack;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

import java.util.List;
import java.util.Map;

/**
 * 我的资产
 *
 */
public class MyTradeCapital extends RelativeLayout implements YKSetAgreementCallBack {

    /**
     * Logged once a deletion reaches navigation, from either delAccount or the agreement success
     * callback.
     */
    private static final String DEL_BTN_CBAS_ID = "2250.del_btn";
    /**
     * These ids are the keys of the map given to notifySetData, and each one selects which view
     * receives its value.
     */
    private static final int TOTAL_ASSET_FIELD_ID = 36628;// 总资产
    private static final int AVAILABLE_FIELD_ID = 36625;//可用
    private static final int TOTAL_WORTH_FIELD_ID = 36626;// 总市值
    private static final int PROFIT_RATE_FIELD_ID = 36629;// 持仓盈亏
    /**
     * Compared with the parsed total cost, so the rate is never computed by dividing by zero.
     */
    private static final int INITIAL_ZERO = 0;

    /**
     * Iteration order for notifySetData; values are looked up by key, so this order only decides
     * the order of writes.
     */
    private static final int[] FIELD_IDS = new int[]{TOTAL_ASSET_FIELD_ID, AVAILABLE_FIELD_ID,
            TOTAL_WORTH_FIELD_ID, PROFIT_RATE_FIELD_ID};

    /**
     * Null until setAccount runs; it is passed to the logoff request and becomes the current
     * holdings account in buildDeleteAction.
     */
    private BaseAccount account;
    /**
     * Chooses delAccount's branch: true clears local capital data, false requests an agreement
     * logoff.
     */
    private boolean virtualAccount = false;
    private TextView totalAssetView;
    private TextView availableView;
    private TextView totalWorthView;
    private AutoAdaptContentTwoTextView profitView;
    private Context context;

    public MyTradeCapital(Context context) {
        super(context);
        this.context = context;
    }

    public MyTradeCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyTradeCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setAccount(BaseAccount account) {
        this.account = account;
    }

    public void setIsVirtualAccount(boolean isVirtual) {
        this.virtualAccount = isVirtual;
    }

    @Override
    public void onFinishInflate() {
        // Must come before initTheme, which calls methods on the four value views and would fail
        // on unbound fields.
        bindViews();
        super.onFinishInflate();

        initTheme();

        // The listener stays registered until onRemove is called.
        YKManagerProxy.addYKAgreementListener(this);
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        // 总资产
        totalAssetView = (TextView) findViewById(R.id.totalasset_value);
        // 可用
        availableView = (TextView) findViewById(R.id.canuse_value);
        // 总市值
        totalWorthView = (TextView) findViewById(R.id.totalworth_value);
        // 总盈亏
        profitView = (AutoAdaptContentTwoTextView) findViewById(R.id.totallosewin_value);
        // The sub text holds the profit rate set by updateProfitRate.
        profitView.setSubTextSize(getResources().getDimensionPixelSize(R.dimen.weituo_font_size_medium));
        profitView.setSubToMainTextSpace(getResources().getDimensionPixelSize(R.dimen.mytrade_capital_pieview_rect_top));
    }

    /**
     * 初始化主题
     */
    public void initTheme() {
        // titleColor is used for the label views and textColor for the value views.
        int titleColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_light_color);
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        int lineColor = HxThemeManager.getSkinColor(context, R.color.ifind_list_divide_color);
        setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.mytrade_capital_bg));

        totalAssetView.setTextColor(textColor);
        availableView.setTextColor(textColor);
        totalWorthView.setTextColor(textColor);
        profitView.setTextColor(textColor);
        // Label views are looked up on each call rather than cached, so initTheme can be re-run to
        // re-apply the skin.
        final TextView totalassetTxtView = (TextView) findViewById(R.id.totalasset);
        totalassetTxtView.setTextColor(titleColor);
        final TextView totallosewinTxtView = (TextView) findViewById(R.id.totallosewin);
        totallosewinTxtView.setTextColor(titleColor);
        final TextView canuseTxtv = (TextView) findViewById(R.id.canuse);
        canuseTxtv.setTextColor(titleColor);
        final TextView totalworthTxtv = (TextView) findViewById(R.id.totalworth);
        totalworthTxtv.setTextColor(titleColor);
        // 分隔线位置
        findViewById(R.id.divider_center).setBackgroundColor(lineColor);
    }

    /**
     * The null checks let this run before onFinishInflate has bound the views.
     */
    public void clearUIData() {
        if (totalAssetView != null) {
            totalAssetView.setText("--");
        }
        if (availableView != null) {
            availableView.setText("--");
        }
        if (totalWorthView != null) {
            totalWorthView.setText("--");
        }
        if (profitView != null) {
            profitView.setText("--", "--");
        }
    }

    /**
     * 四个字段回调
     *
     * @param values 四个字段
     */
    public void notifySetData(final Map<Integer, String> values) {
        // The map is read when the runnable runs, not at call time, so changes made to it in
        // between are seen.
        post(new Runnable() {

            @Override
            public void run() {
                for (int key : FIELD_IDS) {
                    String value = ChiCangSyncManagerUtil.validNumberOrDefault(values.get(key));
                    // 我的资产界面
                    switch (key) {
                        case AVAILABLE_FIELD_ID:
                            availableView.setText(value);
                            break;
                        case TOTAL_ASSET_FIELD_ID:
                            totalAssetView.setText(value);
                            break;
                        case TOTAL_WORTH_FIELD_ID:
                            totalWorthView.setText(value);
                            break;
                        // Rate is computed only if key 1000001 holds a numeric total cost;
                        // otherwise the profit view keeps its old text.
                        case PROFIT_RATE_FIELD_ID:
                            {
                                // 总成本
                                String zongCeng = values.get(1000001);
                                updateProfitRate(value, zongCeng);
                            }
                            break;
                        default:
                            break;
                    }
                }//for
            }
        });
    }

    /**
     * 更新盈亏率
     *
     * @param zongYingKuiStr  总盈亏值
     * @param zongChengBenStr 总成本值
     */
    private void updateProfitRate(String zongYingKuiStr, String zongChengBenStr) {
        // Does nothing unless both strings pass StringUtils.isNumeric. Example: profit 250 with
        // cost 5000 gives 250*100/5000 = 5 before formatRatio, with "%" appended.
        double zongYingKui = 0d;
        double zongChengBen = 0d;
        if (zongChengBenStr != null && StringUtils.isNumeric(zongChengBenStr)) {
            // 总成本
            if (zongYingKuiStr != null && StringUtils.isNumeric(zongYingKuiStr)) {
                zongYingKui = Double.parseDouble(zongYingKuiStr);
                zongChengBen = Double.parseDouble(zongChengBenStr);
                int profitColor;
                String profitRateStr = "--";
                // With zero cost the rate stays "--"; double division would otherwise give
                // Infinity or NaN.
                if (zongChengBen != INITIAL_ZERO) {
                    profitRateStr = ChiCangSyncManagerUtil.formatRatio(zongYingKui * 100 / zongChengBen) + "%";
                }
                // Positive profit uses red, negative uses blue, and exactly zero uses the dark
                // text colour.
                if (zongYingKui > 0d) {
                    profitColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red);
                } else if (zongYingKui < 0d) {
                    profitColor = HxThemeManager.getSkinColor(getContext(), R.color.new_blue);
                } else {
                    profitColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
                }
                profitView.setTextColor(profitColor);
                // The main text is the profit amount and the sub text is the rate.
                profitView.setText(ChiCangSyncManagerUtil.formatRatio(zongYingKui), profitRateStr);
            }
        }

    }

    /**
     * 通知总资产
     */
    public void notifySetZongzicanData(final String value) {
        // Unlike notifySetData, the value is written without validNumberOrDefault.
        post(new Runnable() {
            @Override
            public void run() {
                if (totalAssetView != null) {
                    totalAssetView.setText(value);
                }
            }
        });
    }

    /**
     * 通知总市值
     */
    public void notifySetZongshizhiData(final String value) {
        post(new Runnable() {
            @Override
            public void run() {
                if (totalWorthView != null) {
                    totalWorthView.setText(value);
                }
            }
        });
    }

    /**
     * 通知可用资金
     */
    public void notifySetZJYEData(final String value) {
        post(new Runnable() {
            @Override
            public void run() {
                if (availableView != null) {
                    availableView.setText(value);
                }
            }
        });
    }

    /**
     * 跳转到持仓首页
     */
    public void notifyGotoChicangShouye() {
        post(new Runnable() {
            @Override
            public void run() {
                // Jumps to the holdings home frame, the same target delAccount uses by default.
                TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2252));
            }
        });
    }

    /**
     * Builds a confirm dialog in which only OK calls delAccount. Both buttons dismiss it, which
     * triggers the dismiss log.
     */
    public void deleteAccount() {
        String sureLabel = getResources().getString(R.string.label_ok_key);
        String cancelLabel = getResources().getString(R.string.button_cancel);
        String deleteTitle = getResources().getString(R.string.chicang_delete_account_title);
        String deleteContent = getResources().getString(R.string.chicang_delete_account_content);
        final Dialog dialog = HXDialogFactory.createTwoBtnDialog(context,
                deleteTitle,
                deleteContent,
                cancelLabel, sureLabel);

        // The button ids must exist in the layout HXDialogFactory creates, or findViewById returns
        // null here.
        Button btnCancel = (Button) dialog.findViewById(R.id.cancel_btn);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnOk = (Button) dialog.findViewById(R.id.ok_btn);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delAccount();
                dialog.dismiss();
            }
        });

        // 2605, 0
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including back or outside touches, not only button
                // clicks.
                TradeCBASUtil.logDialogCbas(2605, 0);
            }
        });

        dialog.show();
    }

    /**
     * 删除选择的账户
     */
    public void delAccount() {
        // Virtual accounts, and any case where buildDeleteAction finds no accounts, navigate to
        // this default.
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2252);

        if (!virtualAccount) {
            // A true result returns early: navigation then happens only in
            // notifyYKAgreementSetSuccess. A false result continues straight to navigation here.
            boolean request = YKManagerProxy.logoffYKAgreementRequest(account, "2");
            if (request) {
                return;
            }
            // 构建刷新的action
            action = buildDeleteAction(action);
        } else {
            // For a virtual account, the used flag is reset and all capital data is cleared
            // instead of contacting the server.
            TradeCapitalManager.getInstance().saveHaveUsed(context, false);
            TradeCapitalManager.getInstance().clearAll(true);
        }

        //cbas
        TradeCBASUtil.logCbasObj(DEL_BTN_CBAS_ID);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Sets the holdings current account, then picks the target by remaining account count. With
     * more than one account, or exactly one plus a saved selected id, it goes to frame 2644. With
     * exactly one and no saved id, it goes to frame 2250 carrying that account. With none, the
     * given action is returned unchanged.
     */
    private EQGotoFrameAction buildDeleteAction(EQGotoFrameAction action) {
        // 首先设置为持仓的当前账户
        ChiCangSyncManagerUtil.setCurrentAccount(account);
        List<BaseAccount> accountList = ChiCangSyncManagerUtil.getAccountList();
        int size = accountList.size();

        if (size > 1) {
            action = new EQGotoFrameAction(1, 2644);
        } else if (size == 1) {
            String selectedAccountId = ChiCangSyncManagerUtil.readCapitalAccountFile();
            if (!TextUtils.isEmpty(selectedAccountId)) {
                action = new EQGotoFrameAction(1, 2644);
            } else {
                // 仅剩一个账户时带上该账户跳转
                action = new EQGotoFrameAction(1, 2250);
                // This local shadows the field, so the parameter carries the list entry, not the
                // account being deleted.
                BaseAccount account = accountList.get(0);
                if (account != null) {
                    action.setParam(new EQParam(91, account));
                }
            }
        }
        return action;
    }

    /**
     * 解约成功后，刷新持仓数据源
     */
    @Override
    public void notifyYKAgreementSetSuccess(String request, boolean type) {
        // 更新租用账户列表
        YKManagerProxy.syncYKAccount(account, true);
        // 构建刷新持仓的action
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2252);
        // Repeats delAccount's non-virtual navigation, which was skipped when the logoff request
        // returned true.
        action = buildDeleteAction(action);

        //cbas
        TradeCBASUtil.logCbasObj(DEL_BTN_CBAS_ID);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Failure and timeout do nothing, so the user stays on this page and nothing is logged.
     */
    @Override
    public void notifyYKAgreementSetFail(String request) {

    }

    @Override
    public void notifyYKAgreementTimeOut(String request) {

    }

    /**
     * 移除我的资产界面
     */
    public void onRemove() {
        // Must be called when the view is discarded; otherwise the proxy keeps a reference to it
        // and keeps delivering callbacks.
        YKManagerProxy.removeYKAgreementListener(this);
    }

}
