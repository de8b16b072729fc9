/*
 * Shows a screen for exchanging between US and Hong Kong dollars. It loads account data, balances,
 * the live rate and limits from an info reply, and lets the user pick a direction and type an
 * amount. The three network clients share uiHandler, whose what codes 1 to 4 carry the info model,
 * confirm-dialog data, the exchange result and a debounced info refresh. Typing or picking a
 * direction updates exchangeAmount and exchangeType and triggers an info request. Each reply
 * redraws the fields, and the button is enabled only if isAmountValid passes. Pressing the button
 * sends a confirm request, a what 2 message with CONFIRM_TYPE_ID offers a dialog whose OK sends
 * the exchange, and the what 3 result dialog clears the input, which starts the cycle again.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.model.CurrencyExchangeInfoModel;
import com.evtanix.ifind.weituo.hkustrade.model.ExchangeTypeDataModel;
import com.evtanix.ifind.weituo.hkustrade.presenter.CurrencyExchangeConfirmNetWorkClinet;
import com.evtanix.ifind.weituo.hkustrade.presenter.CurrencyExchangeInfoNetWorkClient;
import com.evtanix.ifind.weituo.hkustrade.presenter.CurrencyExchangeRequestNetWorkClinet;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both a Component page and a ComponentContainer. Many container callbacks below are
 * empty, and the real work happens in onFinishInflate, onForeground, onRemove and MyUIHandler.
 */
public class TigerCurrencyExchangeView extends LinearLayout implements Component, ComponentContainer {
    /**
     * 初始化默认的金额
     */
    private static final String DEFAULT_AMOUNT = "0";

    /**
     * 美元兑换港币的type
     */
    private static final String USD_TO_HKD = "USDTOHKD";

    /**
     * 港币兑换美元的type
     */
    private static final String HKD_TO_USD = "HKDTOUSD";

    /**
     * 确定兑换方案确认弹窗的id
     */
    private static final int CONFIRM_TYPE_ID = 3121;

    /**
     * 提示弹窗的id
     */
    private static final int NOTICE_TYPE_ID = 3122;

    /**
     * 兑换请求
     */
    private CurrencyExchangeRequestNetWorkClinet requestClient;
    /**
     * 键盘弹出/收起后延迟处理的时间
     */
    private static final long DELAY_REMOVE_MS = 30;
    /**
     * 输入变化后延迟请求的时间
     */
    private static final long TEXT_CHANGE_DELAY_MS = 300;
    /**
     * 兑换修改dialog中控件的行距
     */
    private static final float LINE_SPACE = 1.2f;
    /**
     * 汇率(实时汇率USD兑HKD)控件中显示汇率的字符串前缀
     */
    private static final String REAL_RATE_PREFIX = "实时汇率 1美元 = ";
    /**
     * Unit suffixes appended after every figure in showInfo. Which suffix a figure gets depends on
     * exchangeType.
     */
    private static final String US_DOLLAR_TEXT = "美元";
    private static final String HK_DOLLAR_TEXT = "港币";
    /**
     * Matched against the account currency in showInfo. Any other value, null included, is shown
     * as 港币.
     */
    private static final String USD_CODE = "USD";
    /**
     * Wraps converted figures with a unit inside the parentheses; for example, 780 with 港币 gives
     * （折合约780港币）.
     */
    private static final String CONTRACT_PREFIX = "（折合约";
    private static final String CLOSE_PAREN = "）";
    /**
     * Names shown as popup rows and copied into exchangeContent when a row is picked.
     */
    private static final String USD_TO_HKD_LABEL = "美元兑换港币";
    private static final String HKD_TO_USD_LABEL = "港币兑换美元";

    /**
     * 登陆账户布局
     */
    private RelativeLayout accountTypeLayout;
    private TextView accountTypeTitle;
    private TextView accountTypeContent;
    private View accountTypeLineTop;
    private View accountTypeLineBottom;

    /**
     * 账户币种布局
     */
    private RelativeLayout accountCurrencyLayout;
    private TextView accountCurrencyTitle;
    private TextView accountCurrencyContent;
    private View accountCurrencyLine;

    /**
     * 今日结余布局
     */
    private RelativeLayout balanceLayout;
    private TextView balanceTitle;
    private TextView usBalance;
    private TextView hkBalance;

    /**
     * 实时汇率布局
     */
    private View realRateTopLine;
    private TextView realExchangeRate;
    private View realRateBottomLine;

    /**
     * 币种选择布局
     */
    private RelativeLayout exchangeTypeLayout;
    private TextView exchangeTypeTitle;
    private LinearLayout exchangeTypeClick;
    private TextView exchangeContent;
    private ImageView exchangeArrow;
    private View exchangeTypeLine;

    /**
     * 兑换额度布局
     */
    private RelativeLayout exchangeLimitLayout;
    private TextView exchangeLimitTitle;
    private ImageView exchangeLimitTip;
    private TextView usLimit;
    private TextView hkLimit;
    private View exchangeLimitLine;

    //兑换数量布局
    private RelativeLayout exchangeNumLayout;
    private TextView exchangeNumTitle;
    private EditText hkNumInput;
    private TextView usNum;
    private View exchangeNumLine;

    //换汇结余布局
    private RelativeLayout exchangeBalanceLayout;
    private TextView exchangeBalanceTitle;
    private TextView hkExchangeBalance;
    private TextView usExchangeBalance;
    private View exchangeBalanceLine;
    private TextView exchangeHkd;
    private TextView exchangeTimeTip;
    private Button startExchangeButton;

    /**
     * containerLayout also receives the keyboard placeholder view, which is what lets the scroll
     * view move past the keyboard. topLayout and bottomLayout are only recolored in applyTheme.
     */
    private LinearLayout containerLayout;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;

    /** 信息处理相关 */
    private Handler uiHandler;
    /**
     * Fetches account, rate, limit and converted-amount data for the current amount and direction.
     * It is called from onForeground, from a direction pick and from the debounced what 4 message.
     */
    private CurrencyExchangeInfoNetWorkClient infoClient;
    /**
     * Called from the enabled exchange button with figures from the latest infoModel.
     */
    private CurrencyExchangeConfirmNetWorkClinet confirmClient;

    /**
     * Holds the two directions in popup order, USD to HKD first. It is built once in initData and
     * only read afterwards.
     */
    private List<ExchangeTypeDataModel> exchangeTypes;
    /**
     * Raw text of the input box, or DEFAULT_AMOUNT when the box is empty. It is not parsed when
     * stored, so it may be non-numeric until isAmountValid checks it.
     */
    private String exchangeAmount;
    private String exchangeType;
    /**
     * Replaced on each showExchangeTypePopup call, and an old popup that is still showing is
     * dismissed first.
     */
    private PopupWindow popupWindow;
    /**
     * Null until showKeyboard runs and again after onRemove. dispatchTouchEvent and the exchange
     * button listener both check for null before using it.
     */
    private HexinCommonSoftKeyboard keyboard;
    /**
     * Latest reply from a what 1 message. isAmountValid and the exchange button read its limits
     * and rate, so it must be set before either runs.
     */
    private CurrencyExchangeInfoModel infoModel;
    private ScrollView scrollView;

    public TigerCurrencyExchangeView(Context context) {
        super(context);
    }

    public TigerCurrencyExchangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TigerCurrencyExchangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        // Each lookup expects the inflated layout to contain this id with this view type. A wrong
        // type throws ClassCastException here, and a missing id leaves the field null.
        containerLayout = (LinearLayout) findViewById(R.id.tiger_currency_exchange_layout);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        accountTypeLineTop = findViewById(R.id.account_type_line_top);

        /**
         * 登陆账户布局
         */
        accountTypeLayout = (RelativeLayout) findViewById(R.id.account_type);
        accountTypeTitle = (TextView) findViewById(R.id.account_type_title);
        accountTypeContent = (TextView) findViewById(R.id.account_type_content);
        accountTypeLineBottom = findViewById(R.id.account_type_line_bottom);

        /**
         * 账户币种布局
         */
        accountCurrencyLayout = (RelativeLayout) findViewById(R.id.account_currency_type);
        accountCurrencyTitle = (TextView) findViewById(R.id.account_currency_type_title);
        accountCurrencyContent = (TextView) findViewById(R.id.account_currency_type_content);
        accountCurrencyLine = findViewById(R.id.account_currency_type_line);

        /**
         * 今日结余布局
         */
        balanceLayout = (RelativeLayout) findViewById(R.id.balance);
        balanceTitle = (TextView) findViewById(R.id.balance_title);
        usBalance = (TextView) findViewById(R.id.us_balance);
        hkBalance = (TextView) findViewById(R.id.hk_balance);

        /**
         * 实时汇率布局
         */
        realRateTopLine = findViewById(R.id.real_exchange_rate_top_line);
        realExchangeRate = (TextView) findViewById(R.id.real_exchange_rate);
        realRateBottomLine = findViewById(R.id.real_exchange_rate_bottom_line);

        /**
         * 币种选择布局
         */
        exchangeTypeLayout = (RelativeLayout) findViewById(R.id.exchange_type);
        exchangeTypeTitle = (TextView) findViewById(R.id.exchange_type_title);
        exchangeTypeClick = (LinearLayout) findViewById(R.id.exchange_type_click);
        exchangeContent = (TextView) findViewById(R.id.exchange_content);
        exchangeArrow = (ImageView) findViewById(R.id.exchange_arrow);
        exchangeTypeLine = findViewById(R.id.exchange_type_line);

        /**
         * 兑换额度布局
         */
        exchangeLimitLayout = (RelativeLayout) findViewById(R.id.exchange_limit);
        exchangeLimitTitle = (TextView) findViewById(R.id.exchange_limit_title);
        exchangeLimitTip = (ImageView) findViewById(R.id.exchange_limit_tip);
        usLimit = (TextView) findViewById(R.id.us_limit);
        hkLimit = (TextView) findViewById(R.id.hk_limit);
        exchangeLimitLine = findViewById(R.id.exchange_limit_line);

        // 兑换数量布局
        exchangeNumLayout = (RelativeLayout) findViewById(R.id.exchange_num);
        exchangeNumTitle = (TextView) findViewById(R.id.exchange_num_title);
        usNum = (TextView) findViewById(R.id.us_num);
        hkNumInput = (EditText) findViewById(R.id.hk_num);
        exchangeNumLine = findViewById(R.id.exchange_num_line);

        // 换汇结余布局
        exchangeBalanceLayout = (RelativeLayout) findViewById(R.id.exchange_balance);
        exchangeBalanceTitle = (TextView) findViewById(R.id.exchange_balance_title);
        hkExchangeBalance = (TextView) findViewById(R.id.hk_exchange_balance);
        usExchangeBalance = (TextView) findViewById(R.id.us_exchange_balance);
        exchangeBalanceLine = findViewById(R.id.exchange_balance_line);
        exchangeHkd = (TextView) findViewById(R.id.exchange_hkd);

        exchangeTimeTip = (TextView) findViewById(R.id.exchange_time_tip);
        startExchangeButton = (Button) findViewById(R.id.start_exchange);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The capacity of 2 matches the two directions added below, and the popup lists them in
        // this order.
        exchangeTypes = new ArrayList<>(2);
        ExchangeTypeDataModel usdToHkd = new ExchangeTypeDataModel();
        ExchangeTypeDataModel hkdToUsd = new ExchangeTypeDataModel();
        usdToHkd.setType(USD_TO_HKD);
        usdToHkd.setName(USD_TO_HKD_LABEL);
        exchangeTypes.add(usdToHkd);

        hkdToUsd.setType(HKD_TO_USD);
        hkdToUsd.setName(HKD_TO_USD_LABEL);
        exchangeTypes.add(hkdToUsd);

        // The handler must exist before the clients receive it and before the text watcher posts
        // to it. It is bound to the looper of the thread running onFinishInflate.
        uiHandler = new MyUIHandler();
        infoClient = new CurrencyExchangeInfoNetWorkClient();
        requestClient = new CurrencyExchangeRequestNetWorkClinet();
        confirmClient = new CurrencyExchangeConfirmNetWorkClinet();

        // All three clients report through the same handler, whose switch tells the messages apart
        // by what code.
        infoClient.setHandler(uiHandler);
        requestClient.setHandler(uiHandler);
        confirmClient.setHandler(uiHandler);

        // These defaults match the first popup entry and an empty box, so the first info request
        // from onForeground asks about USD to HKD with amount 0.
        exchangeType = USD_TO_HKD;
        exchangeAmount = DEFAULT_AMOUNT;
        hkNumInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                // An empty box maps to DEFAULT_AMOUNT so the info request never receives an empty
                // amount.
                if (TextUtils.isEmpty(amount)) {
                    exchangeAmount = DEFAULT_AMOUNT;
                } else {
                    exchangeAmount = amount;
                }
                // The exchange button stays inactive until the info reply for the new amount
                // arrives.
                disableStartExchangeButton();
                // Dropping any pending what 4 message before posting a new one debounces typing.
                // Keys at 0, 100 and 200 ms leave a single request, sent at 500 ms with the final
                // text.
                uiHandler.removeMessages(4);
                Message message = new Message();
                message.what = 4;
                uiHandler.sendMessageDelayed(message, TEXT_CHANGE_DELAY_MS);
            }
        });

        // Tapping the direction row opens the popup anchored under that same row.
        exchangeTypeClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showExchangeTypePopup(v);
            }
        });

        // The tip icon beside the limit opens the limit explanation dialog.
        exchangeLimitTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLimitDialog();
            }
        });
    }

    /**
     * 显示弹窗
     */
    private void showLimitDialog() {
        // Builds the limit explanation dialog by hand and colors every part from the current skin,
        // so it follows the theme in use when it opens.
        String info = getResources().getString(R.string.exchange_limit_tip);
        final CustomDialog dialog = new CustomDialog(getContext(), R.style.JiaoYiDialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exchange_limit, null);
        TextView titleMessage = (TextView) view.findViewById(R.id.prompt_content);
        Button confirmButton = (Button) view.findViewById(R.id.ok_btn);
        View btnDivideLine = view.findViewById(R.id.bottom_line);
        view.setBackgroundResource(R.drawable.dialog_background);
        // The cast requires R.drawable.dialog_background to be a shape drawable; any other
        // drawable type throws ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        titleMessage.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        titleMessage.setText(info);
        confirmButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
        confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_dialog_btn_bg));

        btnDivideLine.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));

        dialog.setContentView(view);
        // Outside touches do not close this dialog, so the OK button is the way out that this code
        // provides.
        dialog.setCanceledOnTouchOutside(false);

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * 显示币种弹窗列表
     *
     * @param v view
     */
    private void showExchangeTypePopup(View v) {
        // Only one popup is kept at a time: a showing popup is dismissed before a fresh one is
        // built.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (null == exchangeTypes) {
            return;
        }
        View contentView =
                LayoutInflater.from(getContext()).inflate(R.layout.view_us_buy_panbie_container, null);
        contentView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.view_more_backgroud));
        LinearLayout viewContainer = (LinearLayout)
                contentView.findViewById(R.id.pupoup_view_container);
        viewContainer.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        int size = exchangeTypes.size();
        // Each row is the title bar height plus ITEM_EXTRA_HEIGHT. The popup height below is this
        // value times the list size, so the two directions give twice the row height.
        int itemHeight = (int) (getResources().getDimensionPixelSize(R.dimen.weituo_title_bar_height)
                + EQConstants.ITEM_EXTRA_HEIGHT);
        for (int i = 0; i < size; i++) {
            ExchangeTypeDataModel modelItem = exchangeTypes.get(i);
            if (null == modelItem) {
                continue;
            }
            LinearLayout viewItem = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_us_buy_panbie_item, null);
            bindTypeItem(viewItem, modelItem, true, itemHeight);
            viewContainer.addView(viewItem);
        }

        // The width follows the anchor row. The last argument makes the popup focusable, so it
        // receives touches and key events while open.
        popupWindow = new PopupWindow(contentView, exchangeTypeClick.getWidth(), itemHeight * size, true);
        // A non-null background is set, which PopupWindow relies on to handle the back key and
        // outside touches. The null bitmap means nothing visible is drawn.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setOutsideTouchable(false);
        // The arrow flips back to the expand icon on every dismissal, including the one triggered
        // by picking a row.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                exchangeArrow
                        .setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ggqq_jiaoyi_right_arrow_expand));
            }
        });
        // If the window can no longer host a popup, showAsDropDown throws BadTokenException. The
        // exception is only logged, and the arrow keeps its expand icon.
        try {
            popupWindow.showAsDropDown(v);
            exchangeArrow
                    .setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ggqq_jiaoyi_right_arrow_up));
        } catch (WindowManager.BadTokenException e) {
            Log.printStackTrace(e);
        }
        // This runs whether or not the show succeeded.
        popupWindow.update();
    }

    /**
     * 绑定
     *
     * @param view            view
     * @param typeItem        项
     * @param isShowLine      是否展示线
     * @param itemHeightPixel item高度
     */
    private void bindTypeItem(final LinearLayout view, ExchangeTypeDataModel typeItem,
                              boolean isShowLine, int itemHeightPixel) {

        // Views inflated with a null parent have no layout params, so a new MATCH_PARENT by
        // WRAP_CONTENT set is created. Its height is then replaced with the fixed row height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = itemHeightPixel;
        view.setLayoutParams(layoutParams);
        TextView nameView = (TextView) view.findViewById(R.id.content_txt);
        nameView.setText(typeItem.getName());
        nameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.dark_textcolor));
        View dividerView = view.findViewById(R.id.line);
        // showExchangeTypePopup passes true for every row, so each row shows its divider.
        dividerView.setVisibility(isShowLine ? View.VISIBLE : View.INVISIBLE);
        dividerView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        // The model is stored as the tag and read back from the clicked view, so the listener uses
        // whatever model the row carries.
        view.setTag(typeItem);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a direction rereads the input box using the same empty-to-0 rule as the
                // text watcher. It then asks for fresh info at once, without the 300 ms delay, and
                // the what 1 reply redraws the limits for the new direction.
                ExchangeTypeDataModel model = (ExchangeTypeDataModel) v.getTag();
                exchangeType = model.getType();
                exchangeContent.setText(model.getName());
                String amount = hkNumInput.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    exchangeAmount = DEFAULT_AMOUNT;
                } else {
                    exchangeAmount = amount;
                }
                infoClient.requestExchange(exchangeAmount, exchangeType);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 修改主题
     */
    private void applyTheme() {
        // Colors are read from the skin on each call, so onForeground picks up the current theme
        // every time the page returns.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));

        int commColor = HxThemeManager.getSkinColor(getContext(), R.color.item_bg);
        int keyTitle = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        int dividerLine = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);

        // top 层涉及背景色
        topLayout.setBackgroundColor(commColor);
        bottomLayout.setBackgroundColor(commColor);
        accountTypeLayout.setBackgroundColor(commColor);

        // 登陆布局颜色
        accountTypeTitle.setTextColor(keyTitle);
        accountTypeContent.setTextColor(keyTitle);
        accountTypeLineTop.setBackgroundColor(dividerLine);
        accountTypeLineBottom.setBackgroundColor(dividerLine);

        // 账户币种布局
        accountCurrencyLayout.setBackgroundColor(commColor);
        accountCurrencyTitle.setTextColor(keyTitle);
        accountCurrencyContent.setTextColor(keyTitle);
        accountCurrencyLine.setBackgroundColor(dividerLine);

        // 今日结余布局
        balanceLayout.setBackgroundColor(commColor);
        balanceTitle.setTextColor(keyTitle);
        hkBalance.setTextColor(keyTitle);
        usBalance.setTextColor(keyTitle);

        // 实时汇率布局
        realExchangeRate.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_jeton_text_color_red));
        realRateTopLine.setBackgroundColor(dividerLine);
        realRateBottomLine.setBackgroundColor(dividerLine);

        // 币种选择布局
        exchangeTypeLayout.setBackgroundColor(commColor);
        exchangeTypeTitle.setTextColor(keyTitle);
        exchangeContent.setTextColor(keyTitle);
        exchangeArrow
                .setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ggqq_jiaoyi_right_arrow_expand));
        exchangeTypeLine.setBackgroundColor(dividerLine);

        // 兑换额度布局
        exchangeLimitLayout.setBackgroundColor(commColor);
        exchangeLimitTitle.setTextColor(keyTitle);
        hkLimit.setTextColor(keyTitle);
        usLimit.setTextColor(keyTitle);
        exchangeLimitLine.setBackgroundColor(dividerLine);

        // 兑换数量布局
        exchangeNumLayout.setBackgroundColor(commColor);
        exchangeNumTitle.setTextColor(keyTitle);
        hkNumInput.setTextColor(keyTitle);
        usNum.setTextColor(keyTitle);
        exchangeNumLine.setBackgroundColor(dividerLine);
        hkNumInput.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.dayhintfont));
        exchangeHkd.setTextColor(keyTitle);

        // 换汇结余布局
        exchangeBalanceLayout.setBackgroundColor(commColor);
        exchangeBalanceTitle.setTextColor(keyTitle);
        hkExchangeBalance.setTextColor(keyTitle);
        usExchangeBalance.setTextColor(keyTitle);
        exchangeBalanceLine.setBackgroundColor(dividerLine);

        exchangeTimeTip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_jeton_text_color_red));
        // This resets the button to its inactive drawable, and changeStartExchangeButtonStatus
        // swaps in the active one after a valid info reply.
        startExchangeButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.currency_exchange_start_exchange_status));
    }

    /**
     * 展示信息
     *
     * @param model 信息类
     */
    private void showInfo(CurrencyExchangeInfoModel model) {
        if (model == null) {
            // A null reply leaves every field showing its previous values.
            return;
        }
        accountTypeContent.setText(model.getAccountType());
        if (TextUtils.equals(model.getCurrency(), USD_CODE)) {
            accountCurrencyContent.setText(US_DOLLAR_TEXT);
        } else {
            accountCurrencyContent.setText(HK_DOLLAR_TEXT);
        }
        //今日结余
        StringBuilder sb = new StringBuilder();
        sb.append(model.getUsdBalance());
        sb.append(US_DOLLAR_TEXT);
        usBalance.setText(sb.toString());

        sb.delete(0, sb.length());
        sb.append(model.getHkdBalance());
        sb.append(HK_DOLLAR_TEXT);
        hkBalance.setText(sb.toString());
        //实时汇率
        sb.delete(0, sb.length());
        sb.append(REAL_RATE_PREFIX);
        sb.append(model.getExchangeRate());
        sb.append(HK_DOLLAR_TEXT);
        realExchangeRate.setText(sb.toString());

        //兑换额度
        if (TextUtils.equals(exchangeType, USD_TO_HKD)) {
            sb.delete(0, sb.length());
            sb.append(model.getUsdLimit());
            sb.append(US_DOLLAR_TEXT);
            usLimit.setText(sb.toString());

            sb.delete(0, sb.length());
            sb.append(CONTRACT_PREFIX);
            sb.append(model.getUsdLimitInHkd());
            sb.append(HK_DOLLAR_TEXT);
            sb.append(CLOSE_PAREN);
            hkLimit.setText(sb.toString());

            sb.delete(0, sb.length());
            sb.append(CONTRACT_PREFIX);
            sb.append(model.getConvertedAmount());
            sb.append(US_DOLLAR_TEXT);
            sb.append(CLOSE_PAREN);
            usNum.setText(sb.toString());
            exchangeHkd.setText(HK_DOLLAR_TEXT);
        } else {
            // The HKD to USD branch swaps the units: usLimit shows the HKD limit in 港币, hkLimit
            // its USD value, usNum the converted amount in 港币, and exchangeHkd shows 美元.
            sb.delete(0, sb.length());
            sb.append(model.getHkdLimit());
            sb.append(HK_DOLLAR_TEXT);
            usLimit.setText(sb.toString());

            sb.delete(0, sb.length());
            sb.append(CONTRACT_PREFIX);
            sb.append(model.getHkdLimitInUsd());
            sb.append(US_DOLLAR_TEXT);
            sb.append(CLOSE_PAREN);
            hkLimit.setText(sb.toString());

            sb.delete(0, sb.length());
            sb.append(CONTRACT_PREFIX);
            sb.append(model.getConvertedAmount());
            sb.append(HK_DOLLAR_TEXT);
            sb.append(CLOSE_PAREN);
            usNum.setText(sb.toString());
            exchangeHkd.setText(US_DOLLAR_TEXT);
        }

        //换汇结余
        sb.delete(0, sb.length());
        sb.append(model.getHkdBalanceAfterExchange());
        sb.append(HK_DOLLAR_TEXT);
        hkExchangeBalance.setText(sb.toString());
        sb.delete(0, sb.length());
        sb.append(model.getUsdBalanceAfterExchange());
        sb.append(US_DOLLAR_TEXT);
        usExchangeBalance.setText(sb.toString());
    }

    /**
     * 显示确定兑换方案确认弹窗
     * @param struct - StuffTextStruct 原型弹框数据
     */
    private void showStuffDialog(StuffTextStruct struct) {
        if (struct == null) {
            // A null struct shows no dialog.
            return;
        }
        String title = struct.getCaption();
        String content = struct.getContent();
        int typeId = struct.getId();
        String ok = getResources().getString(R.string.button_ok);
        // The struct id decides the dialog shape: the confirm id gets cancel and OK buttons, and
        // the notice id gets OK only.
        if (typeId == CONFIRM_TYPE_ID) {
            String cancel = getResources().getString(R.string.button_cancel);
            final Dialog confirmDialog = HXDialogFactory.createTwoButtonDialog(getContext(), title, content,
                    cancel, ok);
            TextView tv = (TextView) confirmDialog.findViewById(R.id.prompt_content);
            // Only the line-spacing multiplier is changed; the text itself comes from the struct
            // content.
            tv.setLineSpacing(0, LINE_SPACE);
            // 处理确认按钮
            Button confirmBtn = (Button) confirmDialog.findViewById(R.id.ok_btn);
            confirmBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // exchangeAmount and exchangeType are read when OK is pressed, not when the
                    // dialog was built.
                    requestClient.requestExchange(exchangeAmount, exchangeType);
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            //处理取消按钮
            Button cancelBtn = (Button) confirmDialog.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            // Outside touches are ignored, so the user has to choose cancel or OK.
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();

        } else if (typeId == NOTICE_TYPE_ID) {
            // Any id other than these two falls through both branches, and no dialog appears.
            final Dialog noticeDialog = HXDialogFactory.createOneButtonDialog(getContext(), title, content, ok);
            Button okButton = (Button) noticeDialog.findViewById(R.id.ok_btn);
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noticeDialog != null) {
                        noticeDialog.dismiss();
                    }
                }
            });
            noticeDialog.setCanceledOnTouchOutside(false);
            noticeDialog.show();
        }
    }

    /**
     * 显示兑换弹框
     * @param struct - StuffTextStruct 原型弹框数据
     */
    private void showRequestDialog(StuffTextStruct struct) {

        if (struct == null) {
            // A null struct shows nothing, and the input is not cleared.
            return;
        }
        String title = struct.getCaption();
        String content = struct.getContent();
        String ok = getResources().getString(R.string.button_ok);

        final Dialog requestDialog = HXDialogFactory.createOneButtonDialog(getContext(), title, content, ok);
        Button requestOkBtn = (Button) requestDialog.findViewById(R.id.ok_btn);
        requestOkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box runs the text watcher: the amount becomes DEFAULT_AMOUNT, the
                // button is disabled, and an info request follows 300 ms later, which refreshes
                // the balances after the exchange.
                hkNumInput.setText(null);
                if (requestDialog != null) {
                    requestDialog.dismiss();
                }
            }
        });
        requestDialog.setCanceledOnTouchOutside(false);
        requestDialog.show();
    }

    /**
     * 验证兑换金额是否有效
     *
     * @return boolean - true 兑换金额有效
     */
    private boolean isAmountValid() {
        // Non-numerical text such as "." or "1.2.3" is rejected before Double.parseDouble, which
        // would otherwise throw NumberFormatException.
        if (!StringUtils.isNumeric(exchangeAmount)) {
            return false;
        }
        // The amount is parsed as a double, so values with many digits keep their precision in the
        // limit comparison.
        double currencyAmount = Double.parseDouble(exchangeAmount);
        // Zero is rejected, so an empty box, which is stored as DEFAULT_AMOUNT, never enables the
        // button.
        if (currencyAmount == 0) {
            return false;
        }
        // Only an upper limit is checked, against a string chosen by exchangeType: HKD to USD uses
        // getHkdLimitInUsd, and any other type uses getUsdLimitInHkd. If StringUtils.isNumeric
        // rejects that string, no bound applies. With a limit of 400, an amount of 500 returns
        // false and 300 returns true.
        if (TextUtils.equals(exchangeType, HKD_TO_USD)) {
            String amount = infoModel.getHkdLimitInUsd();
            if (StringUtils.isNumeric(amount) && currencyAmount > Double.parseDouble(amount)) {
                return false;
            }
        } else {
            String amount = infoModel.getUsdLimitInHkd();
            if (StringUtils.isNumeric(amount) &&
                    currencyAmount > Double.parseDouble(amount)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 改变一键兑换按钮颜色, 并设置监听
     */
    public void changeStartExchangeButtonStatus() {
        // This is re-run on every info reply. The listener reads exchangeAmount, exchangeType and
        // infoModel when clicked, so it sends whatever the fields hold at that moment.
        if (isAmountValid()) {
            startExchangeButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_hkustrade_sale));
            startExchangeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 一键兑换按钮进行cbas打点
                    TradeCBASUtil.sendOperateCbasAppend(1, "ksdh", null, true);
                    // Sends the typed amount with the converted amount, quote rate and both limits
                    // from the latest reply, then hides the custom keyboard if one exists.
                    confirmClient.sendExchangeRequest(exchangeAmount,
                            infoModel.getConvertedAmount(), exchangeType, infoModel.getQuoteRate(),
                            infoModel.getUsdLimit(), infoModel.getHkdLimit());
                    if (keyboard != null) {
                        keyboard.hide();
                    }
                }
            });
        } else {
            disableStartExchangeButton();
        }
    }

    /**
     * Removing the listener is what makes the button inert; the drawable only changes its look.
     * This is called on each keystroke and whenever an info reply fails validation.
     */
    private void disableStartExchangeButton() {
        startExchangeButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.currency_exchange_start_exchange_status));
        startExchangeButton.setOnClickListener(null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must run first, because initData attaches listeners to the views it finds.
        bindViews();
        initData();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // The title bar's right view opens the exchange history. Its click logs a CBAS page jump
        // and then goes to frame 3724, using the same number in both calls.
        View customView = HxViewUtil.createTitleTextView(getContext(), getResources().getString(R.string
                .tiger_exchange_history), 3, new OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeCBASUtil.sendPageJumpCbas("dhls", new CbasJumpPageModel(String.valueOf(3724)));
                TradeProxy.sendGotoFrame(new EQGotoFrameAction(1, 3724));
            }
        });
        // The cast requires the left layout's params to be RelativeLayout params. Its width is set
        // to the default_320dp_of_80 dimension.
        RelativeLayout leftLayout = (RelativeLayout) customView.findViewById(R.id.titlebar_left_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.default_320dp_of_80);
        leftLayout.setLayoutParams(layoutParams);
        titleBarStruct.setRightView(customView);
        return titleBarStruct;
    }

    @Override
    public int OnNotifyProcess(String info) {
        // Returns 0 for every notification, and the info string is ignored.
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    /**
     * 后台
     */
    @Override
    public void onBackground() {
        // Only the input's focus is dropped here. Data, the keyboard and pending handler messages
        // are kept until onRemove.
        hkNumInput.clearFocus();
    }

    /**
     * 前台
     */
    @Override
    public void onForeground() {
        // This runs on every return to the page: colors are reapplied, info is fetched again for
        // the current amount and direction, focus is cleared, and the keyboard is set up if it is
        // not already showing.
        applyTheme();
        infoClient.requestExchange(exchangeAmount, exchangeType);
        clearFocus();
        showKeyboard();
    }

    @Override
    public void onRemove() {
        // infoClient is taken off the queue. removeCallbacksAndMessages(null) then drops every
        // pending handler message, including a debounced what 4, so no request fires after
        // removal.
        QueueManagement.removeClient(infoClient);
        keyboard = null;
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public boolean onInnerBack() {
        // Returning false leaves back navigation to the container.
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void creatCustomTitleView(ActionBar bar) {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    /**
     * 输入框的虚拟键盘
     */
    private void showKeyboard() {
        // A keyboard that is already showing is kept. Otherwise a new one is built each time,
        // replacing the field.
        if (keyboard != null && keyboard.isShowing()) {
            return;
        }
        keyboard = new HexinCommonSoftKeyboard(getContext());
        // Binds hkNumInput to this keyboard through a holder, so key presses edit the input box
        // and fire its text watcher.
        HexinCommonSoftKeyboard.HexinEditTextHolder textHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(hkNumInput,
                9);
        keyboard.registerEditText(textHolder);
        keyboard.setOnKeyboardListener(new SoftKeyboard.OnKeyboardListener() {
            @Override
            public void onKeyBoardShow(int keyboardType, View view) {
                // 键盘弹出时在底部补一块占位视图，并滚动到底部
                final View v = new View(getContext());
                // The fixed id lets onKeyBoardDismiss find this placeholder again.
                v.setId(R.id.add_view);
                // The placeholder height equals the keyboard height, so the lowest rows can scroll
                // above the keyboard.
                int height = UIFrameworkConfig.getKeyboardHeight(getContext());
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                containerLayout.addView(v, lp);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolling to the content height minus the viewport height reaches the
                        // bottom; for example, 1800 px of content in a 1200 px viewport scrolls to
                        // 600.
                        int offset = containerLayout.getHeight() - scrollView.getHeight();
                        scrollView.smoothScrollTo(0, offset);
                    }
                }, DELAY_REMOVE_MS);
            }

            @Override
            public void onKeyBoardDismiss(int keyboardType, View view) {
                final View addView = containerLayout.findViewById(R.id.add_view);
                // If no placeholder exists, for example after a dismiss with no earlier show,
                // nothing is removed.
                if (addView == null) {
                    return;
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The removal is delayed by the same DELAY_REMOVE_MS used for the scroll
                        // after a show.
                        containerLayout.removeView(addView);
                    }
                }, DELAY_REMOVE_MS);
            }
        });
        // The keyboard is handed to TradeProxy only after its listener is set, so both callbacks
        // are in place before any show or dismiss event.
        TradeProxy.sendKeyboardEvent(keyboard);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch-down while a keyboard exists, a tap outside the keyboard's focus view
        // clears that view's focus. The event is always passed on, so the tapped control still
        // receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && keyboard != null) {
            View focusView = keyboard.getFocusView();
            if (null != focusView) {
                Rect mFocusCurrentRect = new Rect();
                focusView.getGlobalVisibleRect(mFocusCurrentRect);
                // The raw touch coordinates are compared with the focus view's global visible
                // rectangle.
                if (!mFocusCurrentRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    focusView.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Each what code maps to one step: 1 stores and shows the info reply and re-checks the button,
     * 2 shows a confirm or notice dialog, 3 shows the exchange result, and 4 sends the debounced
     * info request. Other codes are ignored.
     */
    public class MyUIHandler extends Handler {

        MyUIHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // infoModel is replaced before showInfo and the button check, because both
                    // read it.
                    infoModel = (CurrencyExchangeInfoModel) msg.obj;
                    showInfo(infoModel);
                    changeStartExchangeButtonStatus();
                    break;
                case 2:
                    StuffTextStruct confirmStruct = (StuffTextStruct) msg.obj;
                    showStuffDialog(confirmStruct);
                    break;
                case 3:
                    StuffTextStruct requestStruct = (StuffTextStruct) msg.obj;
                    showRequestDialog(requestStruct);
                    break;
                case 4:
                    // Uses the field values at the moment the message fires, that is, the text
                    // left after the last keystroke and the current direction.
                    infoClient.requestExchange(exchangeAmount, exchangeType);
                    break;
            }
        }
    }
}
