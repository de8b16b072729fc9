/*
 * A RelativeLayout panel with the total asset and total profit/loss figures, which also hosts the
 * delete-account confirmation and the navigation that follows it. Views are bound and tinted in
 * onFinishInflate, and notifySetData posts its formatting and display work to the UI thread.
 * deleteAccount shows a two-button dialog whose OK path calls delAccount, which deletes the
 * current account through ChiCangSyncManagerUtil and chooses a destination frame from the accounts
 * left. Navigation goes through TradeProxy.runOnMainThread with an EQGotoFrameAction.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;

/**
 * 总资产和总的盈亏
 */
public class MyTradeFundCapital extends RelativeLayout {
    /**
     * The constructor's context, used to resolve skin colors and to create the confirmation
     * dialog.
     */
    private Context context;
    private TextView totalAssetValueView;
    private TextView totalLoseWinLabel;
    private AutoAdaptContentTextView totalLoseWinValueView;
    /**
     * First argument of EQGotoFrameAction in notifyGotoChicangShouye and in delAccount's default
     * target; the remaining-accounts path in delAccount passes 1 instead.
     */
    private static final int DEFAULT_ACTION_ID = 0;//默认actionid

    public MyTradeFundCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyTradeFundCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public MyTradeFundCapital(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * initViews has to run first because initTheme calls setTextColor on the fields it binds.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTheme();
    }

    private void initViews() {
        totalAssetValueView = (TextView) findViewById(R.id.totalasset_value);
        totalLoseWinValueView = (AutoAdaptContentTextView) findViewById(R.id.totallosewin_value);
    }

    /**
     * 清除UI的数据
     */
    public void clearUIData() {
        // Both figures return to the "--" placeholder; the label text and colors are left
        // unchanged.
        if (totalAssetValueView != null) {
            totalAssetValueView.setText("--");
        }
        if (totalLoseWinValueView != null) {
            totalLoseWinValueView.setText("--");
        }
    }

    /**
     * 初始化主题色
     */
    public void initTheme() {
        int lightColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_light_color);
        int darkColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        int centerDivider = HxThemeManager.getSkinColor(context, R.color.ifind_list_divide_color);
        setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.mytrade_capital_bg));
        totalAssetValueView.setTextColor(darkColor);
        totalLoseWinValueView.setTextColor(darkColor);
        ((TextView) findViewById(R.id.totalasset)).setTextColor(lightColor);
        // The label field is bound only here, so notifySetData relies on initTheme having run
        // first, which onFinishInflate does.
        totalLoseWinLabel = (TextView) findViewById(R.id.totallosewin);
        totalLoseWinLabel.setTextColor(lightColor);
        findViewById(R.id.divider_center).setBackgroundColor(centerDivider);
    }

    /**
     * 设置总资产和总的盈亏
     */
    public void notifySetData(final String totalAsset, final String loseWin, final String chicangYk) {
        post(new Runnable() {
            @Override
            public void run() {
                // The asset string goes through formatNumber inside the runnable, so formatting
                // happens on the UI thread.
                final String qsyTotalAsset = ChiCangSyncManagerUtil.formatNumber(totalAsset);
                totalAssetValueView.setText(qsyTotalAsset);
                // A null loseWin shows "--" and keeps the previous text color.
                if (loseWin == null) {
                    totalLoseWinValueView.setText("--");
                } else {
                    try {
                        // The sign picks the color: above 0 is red, below 0 is blue, and exactly 0
                        // is the dark text color; the number is then shown through formatRatio.
                        // Example: "2.3" is red, "-0.5" is blue. Non-numeric text such as "--"
                        // throws here and is shown unchanged in the previous color.
                        double yinkuiDouble = Double.parseDouble(loseWin);
                        int color = 0;
                        if (yinkuiDouble > 0) {
                            color = HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red);
                        } else if (yinkuiDouble < 0) {
                            color = HxThemeManager.getSkinColor(getContext(), R.color.new_blue);
                        } else {
                            color = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
                        }
                        totalLoseWinValueView.setTextColor(color);
                        totalLoseWinValueView.setText(ChiCangSyncManagerUtil.formatRatio(yinkuiDouble));
                    } catch (NumberFormatException e) {
                        totalLoseWinValueView.setText(loseWin);
                    }
                }
                // Null, empty and the literal "null" show the plain label; any other value is
                // appended in parentheses, so "1.2" gives label + "(1.2)".
                if (chicangYk!=null&&!"".equals(chicangYk)&&!"null".equals(chicangYk)) {
                    totalLoseWinLabel.setText(getContext().getString(R.string.trade_capital_fund_chicang_yk)+"("+chicangYk+")");
                } else {
                    totalLoseWinLabel.setText(getContext().getString(R.string.trade_capital_fund_chicang_yk));
                }
            }
        });    }


    /**
     * 删除账户
     */
    public void deleteAccount() {
        String okKey = getResources().getString(R.string.label_ok_key);
        String cancelText = getResources().getString(R.string.button_cancel);
        String mTitle = getResources().getString(R.string.chicang_delete_account_title);
        String ziJinAlertText = getResources().getString(R.string.chicang_delete_account_content);
        // Button ids cancel_btn and ok_btn are looked up in the returned dialog and used without
        // null checks, so they must be in the factory's two-button layout.
        final Dialog confirmDialog = HXDialogFactory.createTwoBtnDialog(context,
                mTitle, ziJinAlertText, cancelText, okKey);
        Button button = (Button) confirmDialog.findViewById(R.id.cancel_btn);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
        button = (Button) confirmDialog.findViewById(R.id.ok_btn);
        // delAccount runs before dismiss, so the deletion and the navigation request are issued
        // before the dismiss listener logs.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delAccount();
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
        // The dismiss listener fires on both button paths and on any other dismissal, so the fixed
        // log call runs once per closing of the dialog.
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TradeCBASUtil.logDialogCbas(2605, 0);
            }
        });
        confirmDialog.show();

    }

    /**
     * Posts to this view first and then goes through TradeProxy.runOnMainThread, using the same
     * action as delAccount's default target.
     */
    public void notifyGotoChicangShouye() {
        post(new Runnable() {
            @Override
            public void run() {
                TradeProxy.runOnMainThread(new EQGotoFrameAction(DEFAULT_ACTION_ID, 2252));
            }
        });
    }

    public void delAccount() {
        // The account count is read after deleteCurrentAccount, so it counts what the list holds
        // after the deletion. Example: a size of 0 keeps the default action (0, 2252), and a size
        // of 1 or more switches to (1, 2644).
        ChiCangSyncManagerUtil.deleteCurrentAccount();
        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(DEFAULT_ACTION_ID, 2252);
        int size = ChiCangSyncManagerUtil.getAccountList().size();
        // 仍有其它账户时跳转到持仓页面
        if (size >= 1) {
            eqGotoFrameAction = new EQGotoFrameAction(1, 2644);
        }
        TradeProxy.runOnMainThread(eqGotoFrameAction);
    }
}
