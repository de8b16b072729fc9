/*
 * A LinearLayout for the trading first page that shows four capital figures (total assets,
 * floating P/L, stock market value, daily P/L) above five shortcut menus. After inflation,
 * bindViews finds the child views and registers this view as their click listener. onClick then
 * sends a CBAS event and posts a page jump to the main thread, or opens a tip dialog. Callers
 * supply the account, the value map and the month P/L views through the setters, then call
 * handleCapitalViewShowEvent, which refreshes from the map or masks the figures according to the
 * show flag for the current account. currentTipsIndex remembers the mask style so that
 * onForeground and clearCapitalData can reapply it.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.AbstractCapitalManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.List;
import java.util.Map;

public class ViewWeituoFirstPageCapital extends LinearLayout implements View.OnClickListener {
    private static final int defaultValue = 0;

    /**
     * Shown for daily P/L when a value fails the numeric check, and for all daily P/L views during
     * session state 2 on a trade date.
     */
    private static final String emDashText = "—";
    /**
     * Placeholder that formatValue returns for empty or non-numeric input, and that
     * clearCapitalData writes into the figures.
     */
    private static final String dashPlaceholder = "--";
    private ImageView searchMenuImage;
    private TextView searchMenuText;
    private ImageView searchMenuRedDot;
    /**
     * 资金数据对应的ID
     */
    public static final int[] IDS = AbstractCapitalManager.CAPITAL_COLUMNS;
    /**
     * 隐藏资金时的四种占位显示：总资产、浮动盈亏、股票市值、当日盈亏
     */
    private static final String[][] maskedPlaceholders =
            new String[][]{{"**", "**", "**", "**"}, {"**", "**", "隐", "身"}, {"隐", "身", "**", "**"},
                    {"就", "是", "低", "调"}};

    /**
     * The whole capital area is clickable and opens the same page id, 2605, as the holdings menu.
     */
    private LinearLayout capitalLayout;
    /**
     * 当前账户
     */
    private BaseAccount currentAccount;

    /**
     * 各种资产的结果集映射表
     */
    private Map<Integer, String> capitalData; // 对应资产的ID(即key)以及数值(value)
    /**
     * 需要同步显示当日盈亏的视图
     */
    private List<CurrentMonthYingKuiView> monthYingKuiViews;
    private TextView capitalTitleText; // 总资产
    private TextView capitalValueText; // 总资产 的value
    private TextView yingkuiTitleText;// 浮动盈亏
    /**
     * 浮动盈亏 的value
     */
    private TextView yingkuiValueText;
    private ImageView yingkuiTipsIcon;// 提示
    private TextView marketValueTitleText; // 股票市值
    private TextView marketValueText;// 股票市值 的value
    private TextView dailyYkTitleText; // 当日盈亏
    /**
     * 当日盈亏 的value
     */
    private TextView dailyYkValueText;
    private LinearLayout buyMenu; // 买入
    private ImageView buyMenuImage;
    private TextView buyMenuText;
    private LinearLayout saleMenu; // 卖出
    private ImageView saleMenuImage;
    private TextView saleMenuText;
    private LinearLayout withdrawalMenu; // 撤单
    private ImageView withdrawalMenuImage;
    private TextView withdrawalMenuText;
    private LinearLayout holdingsMenu; // 持仓
    private ImageView holdingsMenuImage;
    private TextView holdingsMenuText;
    private RelativeLayout searchMenu; // 查询
    /**
     * Row index into maskedPlaceholders, so it must be 0 to 3. hideCapitalData does not check the
     * range, and any other value throws ArrayIndexOutOfBoundsException there.
     */
    private int currentTipsIndex = 0;// 隐藏资金时使用的占位样式下标

    public ViewWeituoFirstPageCapital(Context context) {
        super(context);
    }

    public ViewWeituoFirstPageCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewWeituoFirstPageCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a navigation action with the fixed arguments 1 and 2607 plus the target page id. It
     * carries an EQParam under key 21 that wraps a stock info with empty strings for both fields.
     */
    private EQAction createJumpAction(int pageId) {
        EQAction jumpAction = new EQGotoPageNaviAction(1, 2607, pageId);
        EQTechStockInfo stockInfo = new EQTechStockInfo("", "");
        jumpAction.setParam(new EQParam(21, stockInfo));
        return jumpAction;
    }

    @Override
    public void onClick(View view) {
        // Stays null for the tips branch and for unknown view ids, so only the five menus and the
        // capital area start a navigation.
        EQAction jumpAction = null;
        if (view.getId() == R.id.menu_buy) {
            // Each jump branch first sends a CBAS event with its own name and the target page id
            // as a string, then builds the jump for that same id.
            TradeCBASUtil.sendCbasModel(1, "mairu", true, null, null, new CbasJumpPageModel(String.valueOf(2682)));
            jumpAction = createJumpAction(2682);
        } else if (view.getId() == R.id.menu_sale) {
            TradeCBASUtil.sendCbasModel(1, "maichu", true, null, null, new CbasJumpPageModel(String.valueOf(2604)));
            jumpAction = createJumpAction(2604);
        } else if (view.getId() == R.id.menu_withdrawal) {
            TradeCBASUtil.sendCbasModel(1, "chedan", true, null, null, new CbasJumpPageModel(String.valueOf(2683)));
            jumpAction = createJumpAction(2683);
        } else if (view.getId() == R.id.menu_holdings) {
            TradeCBASUtil.sendCbasModel(1, "chicang", true, null, null, new CbasJumpPageModel(String.valueOf(2605)));
            jumpAction = createJumpAction(2605);
        } else if (view.getId() == R.id.menu_search) {
            TradeCBASUtil.sendCbasModel(1, "chaxun", true, null, null, new CbasJumpPageModel(String.valueOf(2698)));
            jumpAction = createJumpAction(2698);
        } else if (view.getId() == R.id.ll_fp_capital) {
            // Sent with the event name "status", but it opens page 2605, the same page as the
            // holdings menu.
            TradeCBASUtil.sendCbasModel(1, "status", true, null, null, new CbasJumpPageModel(String.valueOf(2605)));
            jumpAction = createJumpAction(2605);
        } else if (view.getId() == R.id.yinkui_tips_layout) {
            // This branch sends a "des" operate event and opens a dialog instead of navigating, so
            // jumpAction stays null.
            TradeCBASUtil.sendOperateCbasAppend(1, "des", null, true);
            showTipDialog(getResources().getString(R.string.weituo_firstpage_yingkui_tip_title),
                    getResources().getString(R.string.weituo_firstpage_yingkui_tips));
        }
        if (jumpAction != null) {
            // The jump is handed to TradeProxy to run on the main thread rather than being run
            // inside the click callback.
            TradeProxy.runOnMainThread(jumpAction);
        }
    }


    /**
     * Child views exist only after inflation finishes, so every findViewById lookup is deferred to
     * this point; before it the fields are null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        // *******************控件定义*****************************//
        capitalTitleText = (TextView) findViewById(R.id.capital_title_text);// 资金
        capitalValueText = (TextView) findViewById(R.id.capital_value_text);

        yingkuiTitleText = (TextView) findViewById(R.id.yingkui_title_text); // 浮动盈亏
        yingkuiTipsIcon = (ImageView) findViewById(R.id.yingkui_tips);
        yingkuiValueText = (TextView) findViewById(R.id.yingkui_value_text);

        marketValueTitleText = (TextView) findViewById(R.id.shizhi_title_text);// 市值
        marketValueText = (TextView) findViewById(R.id.shizhi_value_text);

        dailyYkTitleText = (TextView) findViewById(R.id.dryk_title_text);
        dailyYkValueText = (TextView) findViewById(R.id.dryk_value_text);
        // 底部的操作按钮
        buyMenu = (LinearLayout) findViewById(R.id.menu_buy);
        buyMenuImage = (ImageView) findViewById(R.id.menu_buy_image);
        buyMenuText = (TextView) findViewById(R.id.menu_buy_text);

        saleMenu = (LinearLayout) findViewById(R.id.menu_sale);
        saleMenuImage = (ImageView) findViewById(R.id.menu_sale_image);
        saleMenuText = (TextView) findViewById(R.id.menu_sale_text);

        withdrawalMenu = (LinearLayout) findViewById(R.id.menu_withdrawal);
        withdrawalMenuImage = (ImageView) findViewById(R.id.menu_withdrawal_image);
        withdrawalMenuText = (TextView) findViewById(R.id.menu_withdrawal_text);

        holdingsMenu = (LinearLayout) findViewById(R.id.menu_holdings);
        holdingsMenuImage = (ImageView) findViewById(R.id.menu_holdings_image);
        holdingsMenuText = (TextView) findViewById(R.id.menu_holdings_text);

        searchMenu = (RelativeLayout) findViewById(R.id.menu_search);
        searchMenuImage = (ImageView) findViewById(R.id.menu_search_image);
        searchMenuText = (TextView) findViewById(R.id.menu_search_text);
        searchMenuRedDot = (ImageView) findViewById(R.id.menu_search_reddot);

        // Kept as a local because it is only needed to register the click listener.
        RelativeLayout yinkuiTipsLayout = (RelativeLayout) findViewById(R.id.yinkui_tips_layout);

        capitalLayout = (LinearLayout) findViewById(R.id.ll_fp_capital);

        // ******************监听器设置*******************************//
        buyMenu.setOnClickListener(this);
        saleMenu.setOnClickListener(this);
        withdrawalMenu.setOnClickListener(this);
        holdingsMenu.setOnClickListener(this);
        searchMenu.setOnClickListener(this);
        capitalLayout.setOnClickListener(this);

        yinkuiTipsLayout.setOnClickListener(this);
    }

    /**
     * 回到前台时刷新皮肤和资金显示
     */
    public void onForeground() {
        // Reapplies the skin on every return to the foreground. When capital is shown, only the
        // daily P/L text is reset to an em dash; the other figures keep their last text until the
        // next refresh.
        applyTheme();
        if (WeituoCapitcalShowFlagManager.getInstance().isCapitalShow(currentAccount)) {
            setSignedText(dailyYkValueText, emDashText);
        } else {
            hideCapitalData(currentTipsIndex);
        }
        // 查询菜单红点
        if (shouldShowSearchRedDot()) {
            searchMenuRedDot.setVisibility(View.VISIBLE);
        } else {
            searchMenuRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * 设置应用界面皮肤样式
     */
    private void applyTheme() {
        // The line color is used only for line22. Every menu label and title shares textColor,
        // while the value texts use the qsname color.
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color);

        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color);

        buyMenu.setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        saleMenu.setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        withdrawalMenu.setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        holdingsMenu.setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        searchMenu.setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.selector_weituo_firstpage_item_bg));

        capitalTitleText.setTextColor(textColor);
        capitalValueText.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_wt_qsname_text_color));

        marketValueTitleText.setTextColor(textColor);
        marketValueText.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_wt_qsname_text_color));

        yingkuiTitleText.setTextColor(textColor);
        dailyYkTitleText.setTextColor(textColor);

        // A null check guards only the tips icon; the other views are dereferenced directly and
        // must exist in the layout.
        if (yingkuiTipsIcon != null) {
            yingkuiTipsIcon.setImageDrawable(SkinManager.getInstance()
                    .getDrawable(R.drawable.trade_icon_info));
        }

        buyMenuText.setTextColor(textColor);
        buyMenuImage.setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.trade_icon_buy));

        saleMenuText.setTextColor(textColor);
        saleMenuImage.setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.trade_icon_sale));

        withdrawalMenuText.setTextColor(textColor);
        withdrawalMenuImage.setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.trade_icon_orderdelete));

        holdingsMenuText.setTextColor(textColor);
        holdingsMenuImage.setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.trade_icon_room));

        searchMenuText.setTextColor(textColor);
        searchMenuImage.setBackground(SkinManager.getInstance()
                .getDrawable(R.drawable.trade_icon_order));

        // The divider container is painted with the skin's white color entry rather than the line
        // color.
        findViewById(R.id.divider_container).setBackgroundColor(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        findViewById(R.id.line22).setBackgroundColor(lineColor);

        // Runs last because the value colors depend on the text already shown, not on capitalData.
        updateValueColors();// 更新value值的颜色
    }

    /**
     * Recolors the two P/L values from their current text. Each is first reset to the default
     * color, then made red if positive or blue if negative; zero and any text that isNumeric
     * rejects keep the default.
     */
    private void updateValueColors() {
        int defaultColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);// 默认颜色
        int lossColor = HxThemeManager.getSkinColor(getContext(), R.color.new_blue);// 亏损颜色
        int proColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_dryk_red_color);// 盈利颜色

        yingkuiValueText.setTextColor(defaultColor);
        dailyYkValueText.setTextColor(defaultColor);

        String yingkuiText = yingkuiValueText.getText().toString();
        String dryText = dailyYkValueText.getText().toString();

        // Thousands separators are stripped from both strings whenever either one contains a
        // comma, so parsing works on formatted text. For example, "-1,234.50" becomes "-1234.50",
        // parses as negative and takes the loss color.
        if (yingkuiText.contains(",") || dryText.contains(",")) {
            yingkuiText = yingkuiText.replaceAll(",", "");
            dryText = dryText.replaceAll(",", "");
        }
        if (StringUtils.isNumeric(yingkuiText)) {
            Double yingkuiValue = Double.parseDouble(yingkuiText);
            if (yingkuiValue > 0) {
                yingkuiValueText.setTextColor(proColor);
            } else if (yingkuiValue < 0) {
                yingkuiValueText.setTextColor(lossColor);
            }
        }
        if (StringUtils.isNumeric(dryText)) {
            Double dryValue = Double.parseDouble(dryText);
            if (dryValue > 0) {
                dailyYkValueText.setTextColor(proColor);
            } else if (dryValue < 0) {
                dailyYkValueText.setTextColor(lossColor);
            }
        }
    }

    /**
     * A null argument is ignored, so the previously set account stays in use for the show-flag
     * checks.
     */
    public void setCurrentHSAccount(BaseAccount currentHSAccount) {
        if (currentHSAccount != null) {
            this.currentAccount = currentHSAccount;
        }
    }

    /**
     * 设置各资金，作为缓存显示使用
     */
    public void setCapitalData(Map<Integer, String> hashtable) {
        // The map is only stored here; nothing is displayed until handleCapitalViewShowEvent calls
        // refreshCapitalValues.
        capitalData = hashtable;
    }

    /**
     * 刷新当日盈亏
     */
    private void showDailyYkValue(final String showValue, final List<CurrentMonthYingKuiView> views) {
        // Null or non-numeric values return here and leave the previous daily P/L text in place.
        // An em dash is shown through showDashForMonthViews instead of this method.
        if (showValue == null || !StringUtils.isNumeric(showValue)) {
            return;
        }
        // The update is queued with post, so it runs on the UI thread after the current work, and
        // after any earlier post from showDashForMonthViews.
        post(new Runnable() {
            @Override
            public void run() {
                setSignedText(dailyYkValueText, showValue);
                // The list is read when the runnable runs, not when it is posted. Null entries are
                // skipped, but the list itself must not be null.
                for (CurrentMonthYingKuiView view : views) {
                    if (view != null) {
                        view.setDRYKValue(showValue);
                    }
                }
            }
        });
    }

    /**
     * 刷新当日盈亏，数据为—
     */
    private void showDashForMonthViews(final List<CurrentMonthYingKuiView> views) {
        post(new Runnable() {
            @Override
            public void run() {
                setSignedText(dailyYkValueText, emDashText);
                for (CurrentMonthYingKuiView view : views) {
                    if (view != null) {
                        view.setDRYKValue(emDashText);
                    }
                }
            }
        });
    }

    /**
     * 为Capital-View设置金钱的显示：正数显示红色并在前面加+，负数显示蓝色，零显示默认颜色，非数字显示—
     *
     * @param textView  资金控件
     * @param showValue 数值
     */
    private void setSignedText(TextView textView, String showValue) {
        // A null view is ignored, so callers need no checks of their own.
        if (textView == null) {
            return;
        }
        // Empty, null and non-numeric values all show an em dash in the default color.
        if (showValue == null || "".equals(showValue) || !StringUtils.isNumeric(showValue)) {
            textView.setText(emDashText);
            textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
            return;
        }
        Double value = Double.parseDouble(showValue);
        // Zero keeps its raw text without formatting, so "0.00" is displayed exactly as "0.00".
        if (value == 0d) {
            textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        } else if (value > 0) {
            textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red));
            // A positive value gets a "+" prefix on its formatted form, so "1234.5" becomes "+"
            // followed by formatNumericString("1234.5"). Text that already starts with "+" is kept
            // as given and is not reformatted.
            if (!showValue.startsWith("+")) {
                showValue = "+" + CommonUtils.formatNumericString(showValue);
            }
        } else {
            textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
            // A negative value is formatted by CommonUtils without adding a prefix and is colored
            // blue.
            showValue = CommonUtils.formatNumericString(showValue);
        }
        textView.setText(showValue);
    }

    /**
     * 格式化 value 值，为空或不是数字时返回 --
     */
    private String formatValue(String value) {
        // Used for total assets and market value, which get no sign or color treatment, unlike the
        // P/L fields.
        if (TextUtils.isEmpty(value) || !StringUtils.isNumeric(value)) {
            return dashPlaceholder;
        }
        return CommonUtils.formatNumericString(value);
    }

    /**
     * 资金计算与显示(刷新页面数据)
     */
    private void refreshCapitalValues() {
        // 无数据返回时，直接返回
        if (capitalData == null || monthYingKuiViews == null) {
            // Both the value map and the month views must have been set first; until then a
            // refresh does nothing.
            return;
        }

        // 总资产
        String capital_value = capitalData.get(IDS[0]);
        // A missing key leaves the previously shown text unchanged rather than clearing it.
        if (capital_value != null) {
            capitalValueText.setText(formatValue(capital_value));
        }

        // 浮动盈亏
        String yingkui_value = capitalData.get(IDS[1]);
        if (yingkui_value != null) {
            setSignedText(yingkuiValueText, yingkui_value);
        }

        // 股票市值
        String shizhi_value = capitalData.get(IDS[3]);
        if (shizhi_value != null) {
            marketValueText.setText(formatValue(shizhi_value));
        }

        // 当日盈亏/当月盈亏
        WeituoDateTimeManager dateTimeManager = WeituoDateTimeManager.getInstance();
        // On a trade date in session state 2, every daily P/L view shows an em dash, whatever
        // value is cached.
        if (dateTimeManager.isTradeDate(true)
                && dateTimeManager.getSessionState(true)==2) {
            // 全部展示—
            showDashForMonthViews(monthYingKuiViews);
        } else {
            // A value stored in the map under key 1000000 takes precedence over the account
            // lookup.
            String dryValue = capitalData.get(1000000);// 用于缓存
            if (dryValue != null) {
                showDailyYkValue(dryValue, monthYingKuiViews);
            } else {
                showDailyYkFromAccount(monthYingKuiViews);
            }
        }
    }

    /*
     * 从账户缓存数据中取当日盈亏的显示值
     */
    private void showDailyYkFromAccount(List<CurrentMonthYingKuiView> currentMonthYingKuiViews) {
        // Uses the latest account returned for type 119. If that account is null, no daily P/L
        // view is updated at all.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
            // Default shown when the account has no rows: zero run through the same number
            // formatter.
            String dailyPayGain = CommonUtils.formatNumericString(0.0 + "");
            AbsWTDataCacheManager dataCacheManager = account.getDataCacheManager();
            if (dataCacheManager != null) {
                AbsWTDataItem item = (AbsWTDataItem) dataCacheManager
                        .getDataItem(1);
                if (item != null && item.getData() != null) {
                    StuffTableStruct data = item.getData();
                    int nRow = data.getRow();
                    // Any row in data item 1 switches all views to an em dash. With zero rows, or
                    // no data item, the formatted zero is passed on, and it is displayed only if
                    // isNumeric accepts it.
                    if (nRow > 0) {
                        showDashForMonthViews(currentMonthYingKuiViews);
                        return;
                    }
                }
            }
            showDailyYkValue(dailyPayGain, currentMonthYingKuiViews);
        }
    }

    /**
     * 清空资金显示
     */
    public void clearCapitalData() {
        // When capital is shown, the values are reset to dashes; when it is hidden, the current
        // mask style is reapplied so that no real figures appear.
        if (WeituoCapitcalShowFlagManager.getInstance().isCapitalShow(currentAccount)) {// 是否显示资金，true--显示
            capitalValueText.setText(dashPlaceholder);
            setSignedText(yingkuiValueText, dashPlaceholder);
            marketValueText.setText(dashPlaceholder);
            // The daily P/L gets an em dash, while the other three figures get "--" (floating P/L
            // through setSignedText, which also resets its color).
            setSignedText(dailyYkValueText, emDashText);
        } else {
            hideCapitalData(currentTipsIndex);
        }
    }

    /**
     * 根据资金显示开关刷新或隐藏资金
     */
    public void handleCapitalViewShowEvent() {
        // Entry point after new data or a change of the show flag. The flag is checked for
        // currentAccount, which is null until setCurrentHSAccount has been given a non-null
        // account.
        if (WeituoCapitcalShowFlagManager.getInstance().isCapitalShow(currentAccount)) {
            refreshCapitalValues();
        } else {
            hideCapitalData(currentTipsIndex);
        }
    }

    /*
     * 隐藏资金时，用占位内容填充 capitalValueText（总资产）、yingkuiValueText（浮动盈亏）、
     * marketValueText（市值）、dailyYkValueText（当日盈亏）：
     - 当 index = 0 时，内容分别为 **，**，**，**。
     - 当 index = 1 时，内容分别为 **，**，隐，身。
     - 当 index = 2 时，内容分别为 隐，身，**，**。
     - 当 index = 3 时，内容分别为 就，是，低，调。
     */
    public void hideCapitalData(int index) {
        // The P/L colors are reset first, because red or blue from earlier values would otherwise
        // remain on the mask text.
        int defaultColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);// 默认颜色
        yingkuiValueText.setTextColor(defaultColor);
        dailyYkValueText.setTextColor(defaultColor);

        // Stored before the texts are written so that later calls to onForeground and
        // clearCapitalData reuse this style. The value must be 0 to 3.
        currentTipsIndex = index;
        capitalValueText.setText(maskedPlaceholders[index][0]);
        yingkuiValueText.setText(maskedPlaceholders[index][1]);
        marketValueText.setText(maskedPlaceholders[index][2]);
        dailyYkValueText.setText(maskedPlaceholders[index][3]);
    }

    /**
     * The list must be set, together with the value map, before refreshCapitalValues will display
     * anything.
     */
    public void setCurrentMonthYingKuiView(List<CurrentMonthYingKuiView> currentMonthYingKuiViews) {
        this.monthYingKuiViews = currentMonthYingKuiViews;
    }

    /**
     * Always false, so onForeground always hides the search red dot.
     */
    private boolean shouldShowSearchRedDot() {
        return false;
    }

    private void showTipDialog(String title, String message) {
        // The factory may return null, and in that case no dialog is shown.
        final Dialog dialog = HXDialogFactory.createTipDialog(getContext(), title, message, null, null,
                getResources().getString(R.string.button_ok));

        if (null != dialog) {
            // The OK button only dismisses the dialog; no other action is taken.
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Any exception thrown by show is logged and not propagated, so a failed dialog does
            // not break the click handler.
            try {
                dialog.show();
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
    }
}
