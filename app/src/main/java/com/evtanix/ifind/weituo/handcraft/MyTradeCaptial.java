/*
 * Shows a trading account's capital summary (total assets, available funds, market value and
 * floating gain) and handles deleting the account. After inflation, onFinishInflate binds the
 * value views through init and colours them through initTheme. Later, data arrives through the
 * notifySet* methods, and each one posts its update to the view's message queue, so callers need
 * not be on the UI thread. notifySetData reads a map keyed by the field codes, while the
 * single-field setters take ready-made strings. setAccount and setIsVirtualAccount must be called
 * before deletion, because delAccount branches on the virtual flag and unmarks the stored account.
 */
package com.evtanix.ifind.weituo.handcraft;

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
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCapitalManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

import java.util.Hashtable;
import java.util.List;

/**
 * 我的~资金信息组件
 */
@Deprecated
public class MyTradeCaptial extends RelativeLayout {

    protected static final String delBtnKey = "2250.del_btn";

    protected static final int canUseCode = 36625;//可用
    protected static final int totalAssetCode = 36628;//总资产
    protected static final int totalWorthCode = 36626;//总市值
    protected static final int totalLoseWinCode = 36629;//总浮盈

    protected static final int noneCode = 0;

    /**
     * Order in which notifySetData visits the codes; a code that is not in this array is never
     * read from the data map.
     */
    protected static final int[] codes = {totalAssetCode, canUseCode, totalWorthCode, totalLoseWinCode};

    protected TextView totalAssetText;//总资产   
    protected TextView canUseText;//可用      
    protected TextView totalWorthText;//总市值     
    protected AutoAdaptContentTwoTextView totalLoseWinView;//总浮盈

    /**
     * Chooses the delAccount branch: true clears the simulated capital store, false removes the
     * real account from sync.
     */
    protected boolean isVirtual = false;//是否模拟交易账户;

    /**
     * Account that is unmarked for sync when a real account is deleted; it is set through
     * setAccount.
     */
    protected BaseAccount account;
    protected Context context;


    public MyTradeCaptial(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    public MyTradeCaptial(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyTradeCaptial(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Resets all four values to the placeholder "--". Each view is null-checked because the fields
     * stay null until init runs, and the handcraft subclass binds only two of them.
     */
    public void clearUIData() {
        if (totalAssetText != null) {
            totalAssetText.setText("--");
        }
        if (canUseText != null) {
            canUseText.setText("--");
        }
        if (totalWorthText != null) {
            totalWorthText.setText("--");
        }
        if (totalLoseWinView != null) {
            totalLoseWinView.setText("--", "--");
        }
    }

    /**
     * Runs after the user confirms deletion. The default target is frame 2252 with first argument
     * 0. It is replaced only for a real account, depending on how many accounts remain after
     * unmarking, so an empty remaining list keeps the default.
     */
    public void delAccount() {


        EQAction action = new EQGotoFrameAction(0, 2252);
        if (isVirtual) {
            // Virtual account: mark the simulated capital as unused and clear it, then use the
            // default action.
            TradeCapitalManager.getInstance().saveHaveUsed(context, false);
            TradeCapitalManager.getInstance().clearAll(true);

        } else {
            // The account must be unmarked before the list is read, so the count below no longer
            // includes it.
            ChiCangSyncManagerUtil.unmarkAccountForSync(account);
            List<BaseAccount> list = ChiCangSyncManagerUtil.getAccountList();//获取清仓后的账户列表
            int size = list.size();
            // Example: three accounts before deletion leave two, so size is 2 and the target
            // becomes frame 2644.
            if (size > 1) {
                action = new EQGotoFrameAction(1, 2644);
            } else if (size == 1) {
                if (!TextUtils.isEmpty(null)) { //显示模拟账户数据，切换到交易系统
                    action = new EQGotoFrameAction(1, 2644);
                } else { //清仓切换账户到账户管理页
                    // With one account left, that account is attached to the action as an EQParam
                    // under key 91, so the target frame receives it; a null entry sends the action
                    // without a parameter.
                    action = new EQGotoFrameAction(1, 2250);
                    BaseAccount newAccount = list.get(0);
                    if (newAccount != null) {
                        EQParam param = new EQParam(91, (Object) newAccount);
                        action.setParam(param);
                    }

                }
            }

        }
        // Dispatching through TradeProxy puts the frame change on the main thread, whichever
        // branch built the action.
        TradeProxy.runOnMainThread(action);
    }

    /**
     * Builds a two-button confirmation dialog from string resources. The buttons are looked up by
     * id in the dialog's own layout, so that layout must contain cancel_btn and ok_btn.
     */
    public void deleteAccount() {
        final String okBtnText = getResources().getString(R.string.label_ok_key);
        final String cancelBtnText = getResources().getString(R.string.button_cancel);
        String delAlertTitle = getResources().getString(R.string.chicang_delete_account_title);
        String delAlertContent = getResources().getString(R.string.chicang_delete_account_content);
        final Dialog alertDialog = HXDialogFactory.createTwoBtnDialog(context, delAlertTitle, delAlertContent, cancelBtnText, okBtnText);


        ((Button) alertDialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }

        });

        ((Button) alertDialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Deletion runs before dismissal, so the frame-change action is already dispatched
                // when the dialog closes.
                delAccount();
                if (alertDialog != null)
                    alertDialog.dismiss();

            }
        });

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        alertDialog.show();

    }


    /**
     * Binds the value views from the inflated layout and sizes the floating-gain view's secondary
     * text; it dereferences totalLoseWinView, so the layout must contain totallosewin_value.
     */
    public void init() {
        totalAssetText = (TextView) findViewById(R.id.totalasset_value);
        canUseText = (TextView) findViewById(R.id.canuse_value);
        totalWorthText = (TextView) findViewById(R.id.totalworth_value);//总市值
        totalLoseWinView = (AutoAdaptContentTwoTextView) findViewById(R.id.totallosewin_value);//总浮盈
        totalLoseWinView.setSubTextSize(getResources().getDimensionPixelSize(R.dimen.weituo_font_size_medium));
        totalLoseWinView.setSubToMainTextSpace(getResources().getDimensionPixelSize(R.dimen.mytrade_capital_pieview_rect_top));
    }

    /**
     * Label views get the light colour and value views the dark colour; every value field must
     * already be bound, so this has to run after init.
     */
    public void initTheme() {
        int text_light_color = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.weituo_firstpage_font_light_color);
        int text_dark_color = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.weituo_firstpage_font_dark_color);
        int divider_color = HxThemeManager.getSkinColorForTheme(context, 1, R.color.ifind_list_divide_color);

        setBackgroundColor(HxThemeManager.getSkinColorForTheme(context, 1, R.color.mytrade_capital_bg));

        totalAssetText.setTextColor(text_dark_color); //总资产
        canUseText.setTextColor(text_dark_color);
        totalWorthText.setTextColor(text_dark_color);
        totalLoseWinView.setTextColor(text_dark_color);
        ((TextView) findViewById(R.id.totalasset)).setTextColor(text_light_color);
        ((TextView) findViewById(R.id.totallosewin)).setTextColor(text_light_color);
        ((TextView) findViewById(R.id.canuse)).setTextColor(text_light_color);
        ((TextView) findViewById(R.id.totalworth)).setTextColor(text_light_color);
        findViewById(R.id.divider_center).setBackgroundColor(divider_color);
    }

    /**
     * Posts to the view's queue, then dispatches the same frame 2252 action that delAccount uses
     * as its default.
     */
    public void notifyGotoChicangShouye() {
        post(new Runnable() {
            @Override
            public void run() {
                TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2252));
            }
        });
    }


    /**
     * Copies values from dataMap into the views on the UI thread. Each entry passes through
     * validNumberOrDefault first; the floating-gain field is handled on its own because it needs a
     * second value from the map.
     */
    public void notifySetData(final Hashtable<Integer, String> dataMap) {
        post(new Runnable() {
            @Override
            public void run() {
                int codeLen = codes.length;
                for (int i = 0; i < codeLen; i++) {
                    int code = codes[i];
                    String data = dataMap.get(code);
                    data = ChiCangSyncManagerUtil.validNumberOrDefault(data);
                    switch (code) {
                        case totalAssetCode:
                            totalAssetText.setText(data);
                            break;
                        case canUseCode:
                            canUseText.setText(data);
                            break;
                        case totalWorthCode:
                            totalWorthText.setText(data);
                            break;
                        case totalLoseWinCode:
                            // The value under key 1000001 is the divisor for the percentage; if it
                            // or the floating value is missing or not numeric, the floating-gain
                            // view keeps its previous text and colour.
                            String shouyi = dataMap.get(1000001);
                            if (shouyi != null && HexinUtils.isNumeric(shouyi)) {
                                if (data != null && HexinUtils.isNumeric(data)) {
                                    double dubdata = Double.parseDouble(data);
                                    double dubshouyi = Double.parseDouble(shouyi);
                                    double result = 0f;
                                    String str = "";
                                    if (dubshouyi != 0) {
                                        // Example: floating value 500 and divisor 10000 give
                                        // 100*500/10000 = 5, shown as formatNumber(5) + "%"; a
                                        // zero divisor shows "--" instead.
                                        result = (100 * dubdata) / dubshouyi;
                                        str = CommonUtils.formatNumber(result) + "%";
                                    } else {
                                        str = "--";
                                    }
                                    int fontColor;
                                    // Colour follows the sign of the floating value: positive is
                                    // red, negative blue, zero the plain dark text colour.
                                    if (dubdata > 0) {
                                        fontColor = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_new_red);
                                    } else if (dubdata < 0) {
                                        fontColor = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.new_blue);
                                    } else {
                                        fontColor = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_text_dark_color);
                                    }

                                    totalLoseWinView.setTextColor(fontColor);

                                    // Main text is the formatted amount, secondary text the
                                    // percentage string.
                                    totalLoseWinView.setText(CommonUtils.formatNumber(dubdata), str);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /*更新资金余额数据*/
    public void notifySetZJYEData(final String data) {
        // Like the other single-field setters, posts the string unchanged to its view and skips it
        // if the view was never bound.
        post(new Runnable() {
            @Override
            public void run() {
                if (canUseText != null) {
                    canUseText.setText(data);
                }
            }
        });
    }

    public void notifySetZongshizhiData(final String data) {
        post(new Runnable() {
            @Override
            public void run() {
                if (totalWorthText != null) {
                    totalWorthText.setText(data);
                }
            }
        });
    }


    public void notifySetZongzicanData(final String data) {
        post(new Runnable() {
            @Override
            public void run() {
                if (totalAssetText != null) {
                    totalAssetText.setText(data);
                }
            }
        });
    }


    /**
     * init must run before initTheme, which reads the fields that init binds.
     */
    @Override
    public void onFinishInflate() {

        init();
        super.onFinishInflate();
        initTheme();
    }

    public void setAccount(BaseAccount account) {
        this.account = account;
    }

    public void setIsVirtualAccount(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }
}
