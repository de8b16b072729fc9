/*
 * Shows one currency's capital summary (total assets, profit/loss, market value, withdrawable and
 * usable funds, day profit/loss) and a position-ratio bar inside a RelativeLayout. The caller sets
 * the currency with setCapitalItemStatus, then calls request(), which clears responseReceived and
 * sends a request carrying requestParams. The reply comes back through receive(), which sets the
 * flag again and passes table data to handleTableData. handleTableData reads one row per entry of
 * IDS and posts setTextData to the UI thread, where each row index picks which field to fill.
 * updateTotalCangwei, clearData and initTheme all share cangweiPercent and redraw the bar and its
 * label from it, and initViews (run from onFinishInflate) must have bound the views before any of
 * these are called.
 */
package com.evtanix.ifind.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.model.MoniAccount;
import com.evtanix.ifind.weituo.model.MoniHoldingsObj;
import com.evtanix.ifind.weituo.moni.MoniAccountManager;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiTuoChiCangPersonalCapitalItemView extends RelativeLayout implements NetWorkClinet {
    /**
     * Currency types stored in capitalType by setCapitalItemStatus; only TYPE_RMB enables the
     * simulated-holdings update and the position-ratio updates.
     */
    public static final int TYPE_RMB = 1;
    public static final int TYPE_US = 2;
    public static final int TYPE_HK = 3;

    /**
     * Row positions in IDS order, used by setTextData's switch to decide which view a row fills;
     * positions without a case fall to the default branch and are ignored.
     */
    public static final int capitalTotalFlag = 0;
    public static final int capitalYKFlag = 1;
    public static final int capitalUseFlag = 2;
    public static final int capitaFlag = 3;
    public static final int capitalGetFlag = 4;
    public static final int capitalGGTFlag = 5;
    public static final int capitalGGTKYFlag = 6;
    public static final int capitalGGTYKFlag = 7;
    public static final int capitalDRYKFlag = 8;

    /**
     * Consulted by every PatchProxy.proxy call below; when a call reports isSupported, the rest of
     * that method's body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed with the fixed code 2605 to TradeProxy.sendSimpleRequest in request().
     */
    private static final int REQUEST_ID = 1807;
    /**
     * Column ids read from the response table; handleTableData stores the data for IDS[i] at
     * tableValues[i], so reordering this array changes which view each value lands in.
     */
    public static final int[] IDS = { 36628, 36629, 36625, 36626, 36623, 36633, 36631, 36632};
    /**
     * Request parameter strings; REQUEST_TYPE_RMB is the default held in requestParams until
     * setCapitalItemStatus replaces it.
     */
    public static final String REQUEST_TYPE_RMB = "reqctrl=2012";
    public static final String REQUEST_TYPE_US = "reqctrl=2013";
    public static final String REQUEST_TYPE_HK = "reqctrl=2014";
    /**
     * Sentinel for "no position ratio known": any negative cangweiPercent makes the label show
     * "--" and the bar zero width.
     */
    private static final double UNSET_VALUE = -1;

    private int capitalType = WeiTuoChiCangPersonalCapitalItemView.TYPE_RMB;
    private String requestParams = REQUEST_TYPE_RMB;
    /**
     * Starts true so hasReceivedResponse reports true before the first request; request() sets it
     * false until receive() runs.
     */
    private boolean responseReceived = true;

    private ImageView flagImage;
    private TextView currencyText;
    private TextView totalAssetValue;// 总资产
    private TextView totalLoseWinValue;// 总盈亏
    private TextView totalWorthValue;// 总市值
    private TextView canGetValue;// 可取资金
    private TextView canUseValue;// 可用资金
    private ImageView bankTransferIcon;
    private ImageView guozhaiIcon;
    private TextView dangriYingkuiText;
    private TextView dangriYingkuiValue;
    private ImageView yingkuiTipsIcon;
    private RelativeLayout yingkuiTipsLayout;
    private RelativeLayout totalCangweiLayout;
    private View totalCangweiBackground;
    private TextView totalCangweiText;
    /**
     * Position ratio in percent (0 to 100 expected), or UNSET_VALUE; read by getTotalCangweiString
     * and refreshCangweiBar.
     */
    private double cangweiPercent = UNSET_VALUE;


    public WeiTuoChiCangPersonalCapitalItemView(Context context) {
        super(context);
    }

    public WeiTuoChiCangPersonalCapitalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // initViews runs after super.onFinishInflate so the inflated children exist for
        // findViewById.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    /**
     * Copies the displayed total asset string into the cached holdings of the current simulated
     * account; it does so only for the RMB item, only when the latest account is marked isMoni,
     * and only when that account has a non-empty yybId and cached holdings.
     */
    private void updateMoniHoldings(String totalAsset) {
        if (PatchProxy.proxy(new Object[]{totalAsset}, this, changeQuickRedirect, false, 89474, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (capitalType == TYPE_RMB) {
            BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
            if (baseAccount != null && baseAccount.getWeituoYYBInfo() != null && baseAccount.getWeituoYYBInfo().isMoni) {
                MoniAccount moniAccount = MoniAccountManager.getInstance().resolveCurrentAccount();
                if (moniAccount != null && !TextUtils.isEmpty(moniAccount.yybId)) {
                    MoniHoldingsObj obj = MoniAccountManager.getInstance().getHoldings(moniAccount.yybId);
                    if (obj != null) {
                        // The value stored is the already-normalised string from setTextData, not
                        // a parsed number.
                        obj.totalAssets = totalAsset;
                    }
                }
            }
        }
    }

    /**
     * Binds child views and click handlers; bankTransferIcon and the views used by clearData and
     * initTheme are dereferenced without null checks, so the layout must contain them, while the
     * guozhai, tips and cangwei views are optional.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        flagImage = (ImageView) findViewById(R.id.flag_image);
        currencyText = (TextView) findViewById(R.id.currency_text);
        totalAssetValue = (TextView) findViewById(R.id.totalasset_value);
        totalLoseWinValue = (TextView) findViewById(R.id.totallosewin_value);
        totalWorthValue = (TextView) findViewById(R.id.totalworth_value);
        canGetValue = (TextView) findViewById(R.id.canget_value);
        canUseValue = (TextView) findViewById(R.id.canuse_value);
        bankTransferIcon = (ImageView) findViewById(R.id.bank_transfer);
        bankTransferIcon.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89481, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records the click event before navigating; navigation is posted through
                // TradeProxy.runOnMainThread.
                TradeCBASUtil.sendJumpCbas("zhuanzhang", 1827, true);
                TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 1827));
            }
        });
        guozhaiIcon = (ImageView) findViewById(R.id.guozhai_jiaoyi);
        if (guozhaiIcon != null) {
            guozhaiIcon.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89482, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TradeCBASUtil.sendJumpCbas("guozhai", 2640, true);
                    // Picks the page-navigation action when YK is enabled for the latest account,
                    // otherwise the plain frame action, both targeting the same page code.
                    TradeProxy.runOnMainThread(YKUtils.isYkEnabled(WeituoAccountUtils.getLatestAccount(119))
                            ? new EQGotoPageNaviAction(1, 2629, 2640)
                            : new EQGotoFrameAction(1, 2640));
                }
            });
        }
        dangriYingkuiText = (TextView) findViewById(R.id.dangri_yingkui_text);
        dangriYingkuiValue = (TextView) findViewById(R.id.dangri_yingkui_value);
        yingkuiTipsIcon = (ImageView) findViewById(R.id.yingkui_tips);
        yingkuiTipsLayout = (RelativeLayout) findViewById(R.id.yingkui_tips_layout);
        if (yingkuiTipsLayout != null) {
            yingkuiTipsLayout.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89483, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Logs the click, then opens the profit/loss explanation dialog built from
                    // string resources.
                    TradeCBASUtil.sendStockOperateCbas(1, "des", null);
                    showTipDialog(getResources().getString(R.string.weituo_firstpage_yingkui_tip_title),
                            getResources().getString(R.string.weituo_firstpage_yingkui_tips));
                }
            });
        }
        totalCangweiLayout = (RelativeLayout) findViewById(R.id.total_cangwei_layout);
        if (totalCangweiLayout != null) {
            totalCangweiLayout.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89484, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This handler only logs the tap; it does not navigate.
                    TradeCBASUtil.sendStockOperateCbas(1, "cangwei", null);
                }
            });
        }
        totalCangweiBackground = findViewById(R.id.total_cangwei_bg);
        totalCangweiText = (TextView) findViewById(R.id.total_cangwei_text);
    }

    /**
     * Shows a profit/loss value coloured by sign: for example "12.5" becomes "+12.5" in red,
     * "-3.2" stays as is in blue, and "0.00" is shown in the dark text colour. Text that is not
     * numeric is shown unchanged in the dark colour.
     */
    private void setYingkuiText(TextView tv, String data) {
        double dataDouble;
        if (PatchProxy.proxy(new Object[]{tv, data}, this, changeQuickRedirect, false, 89470, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Normalising first means the numeric check and the displayed text both use the
        // replacement value when the input is invalid.
        data = ChiCangSyncManagerUtil.validNumberOrDefault(data);
        if (StringUtils.isNumeric(data)) {
            try {
                dataDouble = Double.parseDouble(data);
            } catch (Exception e) {
                // A parse failure counts as zero, so the text is kept but gets the neutral colour
                // and no "+" sign.
                dataDouble = 0;
            }
            if (dataDouble > 0) {
                tv.setText("+" + data);
                tv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red));
            } else if (dataDouble == 0) {
                tv.setText(data);
                tv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            } else {
                tv.setText(data);
                tv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
            }
        } else {
            tv.setText(data);
            tv.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        }
    }

    /**
     * Pulls every IDS column out of the table on the calling thread and hands only the plain
     * arrays to the UI thread; a null struct is ignored and leaves the current values on screen.
     */
    private void handleTableData(final StuffTableStruct tempStruct) {
        if (PatchProxy.proxy(new Object[]{tempStruct}, this, changeQuickRedirect, false, 89471, new Class[]{StuffTableStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tempStruct == null) {
            return;
        }

        // Row i holds whatever getData returns for IDS[i], which may be empty or null; setTextData
        // skips rows of length zero.
        final String[][] tableValues = new String[IDS.length][];
        for (int i = 0, length = tableValues.length; i < length; i++) {
            tableValues[i] = tempStruct.getData(IDS[i]);
        }

        // 将数据显示到界面上，需要运行在UI线程中
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89480, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setTextData(tableValues);
            }
        });
    }

    /**
     * Builds the position label from the resource template: a negative ratio gives "--", exactly 0
     * or 100 prints as an integer ("0%", "100%"), and any other value uses the double's default
     * text, so 37.5 gives "37.5%" and 50.0 gives "50.0%".
     */
    private String getTotalCangweiString() {
        // When the proxy handles the call, its result is returned in place of the formatted label.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89479, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String template = getResources().getString(R.string.weituo_total_cangwei);
        if (cangweiPercent < 0) {
            return String.format(template, "--");
        } else if (cangweiPercent != 0 && cangweiPercent != 100) {
            return String.format(template, cangweiPercent + "%");
        } else {
            return String.format(template, (int) cangweiPercent + "%");
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffObject) {
        if (PatchProxy.proxy(new Object[]{stuffObject}, this, changeQuickRedirect, false, 89469, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the type check, so a reply that is not a table still counts as
        // received.
        responseReceived = true;
        if (stuffObject instanceof StuffTableStruct) {
            handleTableData((StuffTableStruct) stuffObject);
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before sending so that hasReceivedResponse reports false while the request is
        // outstanding.
        responseReceived = false;
        // The instance id from QueueManagement identifies this view as the client for the reply;
        // onRemove unregisters the same client.
        TradeProxy.sendSimpleRequest(2605, REQUEST_ID, QueueManagement.getInstanceId(this), requestParams);
    }

    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters this view from QueueManagement; call it when the item is discarded.
        QueueManagement.removeClient(this);
    }

    public boolean hasReceivedResponse() {
        return responseReceived;
    }

    /**
     * Stores the currency type and the request parameter used by the next request(), and sets the
     * currency label and flag icon; a type other than the three constants is still stored, but the
     * label and icon are left unchanged.
     */
    public void setCapitalItemStatus(int type, String requestParam) {
        if (PatchProxy.proxy(new Object[]{type, requestParam}, this, changeQuickRedirect, false, 89464, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        capitalType = type;
        requestParams = requestParam;
        if (type == TYPE_RMB) {
            currencyText.setText(getContext().getString(R.string.capital_tab_hs));
            SkinManager.getInstance().setImageRes(flagImage, R.drawable.jiaoyi_account_icon_rmb);
            WeituoAccountUtils.getLatestAccount(119);
        } else if (type == TYPE_US) {
            currencyText.setText(getContext().getString(R.string.capital_tab_us));
            SkinManager.getInstance().setImageRes(flagImage, R.drawable.jiaoyi_account_icon_usa);
        } else if (type == TYPE_HK) {
            currencyText.setText(getContext().getString(R.string.capital_tab_hk));
            SkinManager.getInstance().setImageRes(flagImage, R.drawable.jiaoyi_account_icon_hk);
        }
    }

    /**
     * Fills the views from the response rows, using only the first element of each row; rows of
     * length zero are skipped, so their views keep their previous text. The total-assets row is
     * also pushed to the simulated holdings via updateMoniHoldings.
     */
    public void setTextData(String[][] tableValues) {
        if (PatchProxy.proxy(new Object[]{tableValues}, this, changeQuickRedirect, false, 89468, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        for (int j = 0, k = tableValues.length; j < k; j++) {
            if (WeiTuoUtil.arrayLength(tableValues[j]) > 0) {
                switch (j) {
                case capitalTotalFlag:
                    String totalAsset = ChiCangSyncManagerUtil.validNumberOrDefault(tableValues[j][0]);
                    totalAssetValue.setText(totalAsset);
                    updateMoniHoldings(totalAsset);
                    break;
                case capitalYKFlag:
                    setYingkuiText(totalLoseWinValue, tableValues[j][0]);
                    break;
                case capitaFlag:
                    totalWorthValue.setText(ChiCangSyncManagerUtil.validNumberOrDefault(tableValues[j][0]));
                    break;
                case capitalGetFlag:
                    canGetValue.setText(ChiCangSyncManagerUtil.validNumberOrDefault(tableValues[j][0]));
                    break;
                case capitalUseFlag:
                    canUseValue.setText(ChiCangSyncManagerUtil.validNumberOrDefault(tableValues[j][0]));
                    break;
                // The day profit/loss view is optional in the layout, hence the null check.
                case capitalDRYKFlag:
                    if (dangriYingkuiValue != null) {
                        setYingkuiText(dangriYingkuiValue, tableValues[j][0]);
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Resets the five value fields to the default string and the total profit/loss colour to
     * neutral. It also sets cangweiPercent back to UNSET_VALUE, so the bar collapses to zero width
     * and the label shows "--".
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String defaultString = getResources().getString(R.string.default_value);
        totalAssetValue.setText(defaultString);
        totalLoseWinValue.setText(defaultString);
        totalWorthValue.setText(defaultString);
        canGetValue.setText(defaultString);
        canUseValue.setText(defaultString);
        totalLoseWinValue.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        cangweiPercent = UNSET_VALUE;
        refreshCangweiBar();
        refreshCangweiText();
    }

    /**
     * Applies skin colours and backgrounds to labels, values and icons, and hides the
     * bank-transfer icon when the latest account is simulated (isMoni). It ends by redrawing the
     * bar and its label, which take their colours from the skin.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int descriptionColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        int textDarkColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        ((LinearLayout) findViewById(R.id.main_layout)).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        currencyText.setTextColor(textDarkColor);
        findViewById(R.id.line0).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_chicang_line_color));
        totalAssetValue.setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.totalasset)).setTextColor(descriptionColor);
        totalLoseWinValue.setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.totallosewin)).setTextColor(descriptionColor);
        totalWorthValue.setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.totalworth)).setTextColor(descriptionColor);
        canGetValue.setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.canget)).setTextColor(descriptionColor);
        canUseValue.setTextColor(textDarkColor);
        ((TextView) findViewById(R.id.canuse)).setTextColor(descriptionColor);
        BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(119);
        if (currentAccount != null && currentAccount.getWeituoYYBInfo() != null && currentAccount.getWeituoYYBInfo().isMoni) {
            bankTransferIcon.setVisibility(View.GONE);
        } else {
            bankTransferIcon.setVisibility(View.VISIBLE);
        }
        SkinManager.getInstance().setBackgroundRes(bankTransferIcon, R.drawable.transfer_image);
        if (guozhaiIcon != null) {
            SkinManager.getInstance().setBackgroundRes(guozhaiIcon, R.drawable.guozhai_jiaoyi);
        }
        if (dangriYingkuiText != null) {
            dangriYingkuiText.setTextColor(descriptionColor);
        }
        if (dangriYingkuiValue != null) {
            dangriYingkuiValue.setTextColor(textDarkColor);
        }
        if (yingkuiTipsIcon != null) {
            SkinManager.getInstance().setImageRes(yingkuiTipsIcon, R.drawable.trade_icon_info);
        }
        if (totalCangweiLayout != null) {
            SkinManager.getInstance().setBackgroundRes(totalCangweiLayout, R.drawable.weituo_chicang_cangwei_bg);
        }
        refreshCangweiBar();
        refreshCangweiText();
    }

    /**
     * Builds a standard tip dialog with a single OK button that dismisses it; if the factory
     * returns null, nothing is shown.
     */
    private void showTipDialog(String title, String content) {
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 89475, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final Dialog dialog = HXDialogFactory.createStandardTipDialog(getContext(), title, content, null, null,
                getResources().getString(R.string.button_ok));
        if (dialog == null) {
            return;
        }
        View ok = dialog.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89485, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Accepts a new position ratio only for the RMB item and only when it differs from the stored
     * value, so repeated equal values cause no redraw; the redraw is posted so the view changes
     * run on the UI thread.
     */
    public void updateTotalCangwei(double percent) {
        if (PatchProxy.proxy(new Object[]{percent}, this, changeQuickRedirect, false, 89476, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The comparison is exact double equality, so 37.5 followed by 37.50000001 still triggers
        // a refresh.
        if (capitalType == TYPE_RMB && cangweiPercent != percent) {
            cangweiPercent = percent;
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89486, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    refreshCangweiBar();
                    refreshCangweiText();
                }
            });
        }
    }

    /**
     * Sizes the ratio bar as a share of the enclosing layout's current width: for a 300 px layout
     * at 37.5, the width is (int)(300 * 37.5 / 100) = 112. A negative ratio gives width 0, and if
     * the layout has not been measured yet getWidth returns 0 and so does the bar.
     */
    private void refreshCangweiBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (totalCangweiBackground != null && totalCangweiLayout != null) {
            totalCangweiBackground.setBackgroundColor(
                    HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
            ViewGroup.LayoutParams params = totalCangweiBackground.getLayoutParams();
            if (cangweiPercent >= 0) {
                params.width = (int) (totalCangweiLayout.getWidth() * cangweiPercent / 100);
            } else {
                params.width = 0;
            }
            totalCangweiBackground.setLayoutParams(params);
        }
    }

    /**
     * Colours the formatted label in two parts: characters 0 to 1 get the description grey and
     * index 3 to the end gets the value grey, while index 2 is left uncoloured. This requires the
     * formatted text to be at least 3 characters long, which the template must guarantee.
     */
    private void refreshCangweiText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (totalCangweiText != null) {
            SpannableString text = new SpannableString(getTotalCangweiString());
            ForegroundColorSpan descColorSpan = new ForegroundColorSpan(
                    HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
            ForegroundColorSpan valueColorSpan = new ForegroundColorSpan(
                    HxThemeManager.getSkinColor(getContext(), R.color.gray_666666));
            text.setSpan(descColorSpan, 0, 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            text.setSpan(valueColorSpan, 3, text.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            totalCangweiText.setText(text);
        }
    }
}
