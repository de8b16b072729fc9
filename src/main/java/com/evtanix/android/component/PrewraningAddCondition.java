/*
 * Lets a logged-in user set price-alert conditions for one stock and submit them as push or SMS
 * alerts. Rows built from the shared template list sit in conditionContainer, one per template and
 * in the same order, and bindFocusListeners and buildRequestText rely on that when they pair child
 * i with template i. request asks for the stock's quote, and receive fills the price labels. The
 * first reply that parses also sets refPrice and changePercent, and each row's focus listener is
 * then rebound with bounds derived from them. Ticking rows raises smsCheckedCount, which enables
 * the two buttons; onClick turns the ticked rows into a request string that
 * AddConditionNetWorkClinet sends, and its reply leads to a refresh, an SMS prompt, an error toast
 * or an order dialog served by BuyPreWarningNetwork.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.view.HXToast;
import com.evtanix.app.StockPricePreWarningTemplate;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.business.BusinessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Acts as both a frame Component and a NetWorkClinet. The quote request and its replies run
 * through this view, while each condition or order submission goes through a fresh inner client of
 * its own.
 */
public class PrewraningAddCondition extends RelativeLayout implements Component, View.OnClickListener, NetWorkClinet {

    public static final int OFFSET = 120;//toast的y方向的偏移量；
    /**
     * When PatchProxy reports a method as supported through this redirect, that method returns at
     * once, with the patched result where it returns a value, and skips its own body; every method
     * and inner class here starts with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Field ids asked of the quote reply, kept in this order by receive: index 0 is parsed as the
     * price, 1 goes to changeView, 2 is percent text ending in PERCENT_SIGN, and 3 and 4 become
     * the name and code of a default stock. Id 4 is read through getExtData, the rest through
     * getData.
     */
    private static final int[] FIELD_IDS = { 10, 34318, 34315, 55, 4 };
    private static final String PERCENT_SIGN = "%";//百分号
    /**
     * A template label containing this character gets PERCENT_SIGN as its unit.
     */
    private static final String AMPLITUDE_TEXT = "幅";//幅
    /**
     * Two-decimal format used for range messages and to round listener bounds, for example 10.004
     * formats as 10.00 and 11 as 11.00.
     */
    private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("#0.00");
    /**
     * Filled by two nested fillPlaceholder calls, the inner one supplying the lower bound and the
     * outer one the upper bound.
     */
    private static final String RANGE_ERROR_FORMAT = "输入数据范围为%s~%s";//数据范围
    private Button pushWarningButton = null;//推送预警按钮
    private Button smsWarningButton = null;//短信预警按钮
    private TextView priceView = null;//最新价格
    private TextView changeView = null;//涨跌
    private TextView rangeView = null;//涨幅
    private TextView stockNameView = null;//股票名称+Code
    private LinearLayout conditionContainer = null;//条件view的container
    /**
     * Latest price from the first quote reply that parses, and the bound for rows "a" and "b"; it
     * stays 0 until then.
     */
    private double refPrice = 0;
    /**
     * Percent change from the same reply, parsed from text such as 3.25% into 3.25; it bounds rows
     * "c" and "d".
     */
    private double changePercent = 0;
    /**
     * Turns true once refPrice has parsed. Before that, rows get the range-free focusListener;
     * after it, they get range listeners from bindFocusListeners.
     */
    private boolean initialized = false;
    /**
     * Counts request calls made while user info is missing; only the first of them opens the login
     * page.
     */
    private int requestCount = 0;//网络请求次数；
    /**
     * Number of rows whose sms_switch box is ticked. Going from 0 to 1 makes both buttons
     * clickable and going from 1 to 0 makes them unclickable. The focus listener, the switch
     * listener and the success path all change it, and the success path resets it to 0.
     */
    private int smsCheckedCount = 0;//条件数
    /**
     * One range-free listener, created lazily and shared by every row built before initialization.
     */
    private CheckLoginOnFocusChangeListener focusListener = null;
    /**
     * Null while a quote request is in flight and after a text reply; onClick refuses to submit
     * while it is null.
     */
    private EQBasicStockInfo stockInfo = null;//从其他股票页面传来的股票信息
    /**
     * Templates loaded in onFinishInflate; index i matches child i of conditionContainer.
     */
    private ArrayList<StockPricePreWarningTemplate.StockPricePreWarningTemplateMode> templateModes = null;
    /**
     * Delay before scheduleRefresh navigates, 1600 read in delayUnit, which is milliseconds.
     */
    private long delayMillis = 1600;
    private TimeUnit delayUnit = TimeUnit.MILLISECONDS;
    /**
     * Pending navigation task; it is cancelled before rescheduling and in onRemove.
     */
    private ScheduledFuture<?> refreshFuture = null;

    /**
     * Inflation from a layout uses this two-argument constructor; the child views are looked up
     * afterwards in onFinishInflate.
     */
    public PrewraningAddCondition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrewraningAddCondition(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PrewraningAddCondition(Context context) {
        super(context);
    }

    /**
     * Runs after a successful add: it waits delayMillis on the shared scheduled pool, then posts
     * to the view's thread a jump to frame 2105 on the hosting activity.
     */
    private void scheduleRefresh(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18640, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        Runnable runnable = new Runnable() {//延时执行线程
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18649, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                post(new Runnable() {//切到主线程跳转
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18650, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 2105);
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoFrameAction);
                    }
                });
            }
        };


        // Cancelling the earlier future first means several quick successes lead to a single jump,
        // timed from the last one.
        HexinThreadPool.cancelTaskFuture(refreshFuture, true);
        refreshFuture = HexinThreadPool.getScheduledThreadPool().schedule(runnable, delayMillis, delayUnit);
    }

    // 打开指定网页
    private void gotoUrl(String url) {
        if (PatchProxy.proxy(new Object[] { url }, this, changeQuickRedirect, false, 18623, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }

        // Runs url through buildMarketUrl with an empty second argument, then opens it with an
        // EQGotoActivityAction on the hosting activity.
        url = BusinessUtils.buildMarketUrl(url, "");
        EQGotoActivityAction gotoActivityAction = new EQGotoActivityAction(1, 1, false, url);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoActivityAction);
    }

    private void gotoSmsPayPage() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18641, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        // Opens the SMS payment page used when the order dialog's money is 0. The URL is looked up
        // by the key price_buy_smspay_url, with a resource id passed alongside.
        String url = MiddlewareProxy.getServerString("price_buy_smspay_url", R.string.price_buy_smspay_url);
        url = BusinessUtils.buildMarketUrl(url, "");
        EQGotoActivityAction gotoActivityAction = new EQGotoActivityAction(1, 1, false, url);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoActivityAction);
    }

    // 依据模板数量创建条件ui
    private void setupConditionViews(ArrayList<StockPricePreWarningTemplate.StockPricePreWarningTemplateMode> templateModes) {
        if (PatchProxy.proxy(new Object[] { templateModes }, this, changeQuickRedirect, false, 18633, new Class[] { ArrayList.class }, Void.TYPE).isSupported) {
            return;
        }

        // Does nothing until both the templates and the container exist; onFinishInflate calls it
        // only after looking the container up.
        if (templateModes == null || conditionContainer == null)
            return;

        if (focusListener == null) {
            focusListener = new CheckLoginOnFocusChangeListener();
        }

        // Clearing first lets a successful add call this again to wipe every typed value and tick;
        // the old rows and their listeners go away with the views.
        conditionContainer.removeAllViews();

        final int count = templateModes.size();
        for (int i = 0; i < count; ++i) {
            StockPricePreWarningTemplate.StockPricePreWarningTemplateMode templateMode = templateModes.get(i);

            // 条件子view从xml里创建
            RelativeLayout condition = (RelativeLayout) RelativeLayout.inflate(getContext(), R.layout.view_stock_price_add_condition, null);
            // The tag holds the row index as a string, for example "0" for the first template.
            condition.setTag("" + i);

            TextView tag2 = (TextView) condition.findViewById(R.id.tag_2);
            TextView statu = (TextView) condition.findViewById(R.id.content_price_unit);
            // 设置第二列的标签文本
            tag2.setText(templateMode.getItemText().trim());
            // For example a label containing 幅 gets % as its unit; other labels keep the unit from
            // the layout.
            if (tag2.getText().toString().indexOf(AMPLITUDE_TEXT) != -1) {
                statu.setText(PERCENT_SIGN);
            }

            // 设置editext监听
            EditText editText = (EditText) condition.findViewById(R.id.stockprice);
            if (editText != null) {

                // Before the first quote, rows get the shared range-free listener; once
                // initialized, bindFocusListeners at the end of this method sets range listeners
                // instead.
                if (!initialized) {
                    editText.setOnFocusChangeListener(focusListener);
                }
                // Only the last row's keyboard shows Done; earlier rows keep the action set in the
                // layout.
                if (i == count - 1) {
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                // Each row gets its own watcher, because the watcher remembers that row's text
                // before each change.
                editText.addTextChangedListener(new InputValueTextWatcher(editText));
            }

            // Row i is inserted at index i, keeping the child index equal to the template index.
            conditionContainer.addView(condition, i);
        }

        {
            // A 10-pixel divider added after the rows at index count, so it never shifts a row's
            // index.
            View splitter = new View(getContext());
            LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, 10);
            splitter.setLayoutParams(layoutParam);
            splitter.setBackgroundColor(0xFFF5F5F5);

            conditionContainer.addView(splitter, count);
        }

        // Rows rebuilt after initialization need their range listeners again, since the new views
        // start with none.
        if (initialized) {
            bindFocusListeners();
        }
    }

    private void bindFocusListeners() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18634, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        // Without templates there are no rows to bind, so the call returns.
        if (templateModes == null)
            return;

        // 设置焦点改变监听
        final int count = templateModes.size();
        for (int i = 0; i < count; ++i) {
            // 设置焦点监听
            View conditionView = conditionContainer.getChildAt(i);
            if (conditionView instanceof RelativeLayout) {
                StockPricePreWarningTemplate.StockPricePreWarningTemplateMode templateMode = templateModes.get(i);
                RelativeLayout relativeLayout = (RelativeLayout) conditionView;

                EditText editText = (EditText) relativeLayout.findViewById(R.id.stockprice);
                if (editText != null) {
                    // Row "a" accepts from refPrice + 0.01 up to the template max; the constructor
                    // takes the upper bound first. With refPrice 10.00 the lower bound rounds to
                    // 10.01.
                    if ("a".equals(templateMode.getItemName())) {
                        editText.setOnFocusChangeListener(new CheckLoginOnFocusChangeListener(templateMode.getMaxValue(), (float) (refPrice + 0.01f)));
                    } else if ("b".equals(templateMode.getItemName())) {
                        // Row "b" accepts from the template min up to refPrice - 0.01, so with
                        // refPrice 10.00 the upper bound becomes 9.99.
                        editText.setOnFocusChangeListener(new CheckLoginOnFocusChangeListener((refPrice - 0.01), templateMode.getMinValue()));
                    } else if ("c".equals(templateMode.getItemName())) {
                        // Row "c": with no rise the full template range applies; at a rise of 10
                        // or more both bounds are the template max; otherwise the lower bound sits
                        // just above the current rise, for example 3.5 gives 3.51.
                        if (changePercent <= 0) {
                            editText.setOnFocusChangeListener(new CheckLoginOnFocusChangeListener(templateMode.getMaxValue(), templateMode.getMinValue()));
                        } else {
                            if (changePercent >= 10) {
                                editText.setOnFocusChangeListener(new CheckLoginOnFocusChangeListener(templateMode.getMaxValue(), templateMode.getMaxValue()));
                            } else {
                                editText.setOnFocusChangeListener(new CheckLoginOnFocusChangeListener(templateMode.getMaxValue(), (changePercent + 0.01)));
                            }
                        }
                    } else if ("d".equals(templateMode.getItemName())) {
                        // Row "d" mirrors "c" on the fall side using the absolute value: -2.3
                        // gives a lower bound of 2.31, and -10 or less pins both bounds to the
                        // max. Item names other than a to d keep whatever listener they had.
                        if (changePercent >= 0) {
                            editText.setOnFocusChangeListener(new CheckLoginOnFocusChangeListener(templateMode.getMaxValue(), templateMode.getMinValue()));
                        } else {
                            if (changePercent <= -10) {
                                editText.setOnFocusChangeListener(new CheckLoginOnFocusChangeListener(templateMode.getMaxValue(), templateMode.getMaxValue()));
                            } else {
                                editText.setOnFocusChangeListener(new CheckLoginOnFocusChangeListener(templateMode.getMaxValue(), (Math.abs(changePercent) + 0.01)));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18627, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        // Hides the soft keyboard when the frame goes to the background.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18628, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        // Cancels a pending jump so it cannot fire after removal, then unregisters this view from
        // QueueManagement.
        HexinThreadPool.cancelTaskFuture(refreshFuture, true);
        refreshFuture = null;

        QueueManagement.removeClient(this);
    }

    private void resetPriceViews() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18630, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        // Shows -- in all three quote labels with the default text color until a new reply fills
        // them.
        priceView.setText("--");
        priceView.setTextColor(0xFF323232);
        changeView.setText("--");
        changeView.setTextColor(0xFF323232);
        rangeView.setText("--");
        rangeView.setTextColor(0xFF323232);
    }

    private void sendStockCodeRequest() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18632, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        // 单个股票的涨幅价格请求
        if (stockInfo != null && stockInfo.mStockCode != null && !"".equals(stockInfo.mStockCode)) {
            String code = stockInfo.mStockCode;
            EQBasicStockInfo previous = stockInfo;
            // stockInfo is cleared while the request is in flight, so onClick refuses to submit
            // until the table reply rebuilds the stock from its name and code fields.
            stockInfo = null;

            String stockTextRequest = "";
            // The request text is a single line, for example \r\nstockcode=123456 for code 123456.
            stockTextRequest += "\r\nstockcode=" + code;

            try {
                MiddlewareProxy.sendRequestText2(5233, 1260, QueueManagement.getInstanceId(this), stockTextRequest);
            } catch (QueueFullException e) {
                e.printStackTrace();
                // If the queue is full, the previous stock is restored so a later request can try
                // again.
                stockInfo = previous;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 18622, new Class[] { View.class }, Void.TYPE).isSupported) {
            return;
        }

        // Both buttons need login; without it, only the login dialog appears.
        if (!isLoggedIn()) {
            showLoginDialog();
            return;
        }

        if (v == pushWarningButton || v == smsWarningButton) {
            // Submitting is refused while the stock is unknown, for example while a quote request
            // is pending.
            if (stockInfo == null) {
                HXToast.makeToastWithOffset(getContext(), getResources().getString(R.string.price_warning_notice5), 4000, Gravity.NO_GRAVITY, OFFSET).show();
                return;
            }

            String postString = buildRequestText();
            // A null text means no row qualified, a row failed validation and its toast has
            // already been shown, or user info, stock or templates are missing.
            if (postString == null) {
                return;
            }

            // 判断是否绑定了手机号码
            String mobile = null;
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                mobile = userInfo.getCkMobile();
            }

            // SMS alerts need a bound mobile number, so without one the user is sent to the
            // binding page; push alerts go ahead without it.
            if (v == smsWarningButton && (mobile == null || "".equals(mobile))) {// 手机没有绑定，跳到绑定页面
                gotoUrl(BusinessUtils.buildMarketUrl(getResources().getString(com.evtanix.form.R.string.zone_url_bindMobile), ""));
                return;
            } else {
                if (v == pushWarningButton) {
                    // Exactly one flag is set to 1, for example a push submission ends with
                    // &pushwarning=1&smswarning=0.
                    postString += "&pushwarning=1&smswarning=0";
                } else if (v == smsWarningButton) {
                    postString += "&pushwarning=0&smswarning=1";
                }

                AddConditionNetWorkClinet client = new AddConditionNetWorkClinet();
                client.sendAddCondition(postString);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18620, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        super.onFinishInflate();

        // Looks up the quote labels and buttons; the price label's id comes from a different R
        // class than the others.
        priceView = (TextView) findViewById(com.evtanix.form.R.id.price);
        changeView = (TextView) findViewById(R.id.zhangdie);
        rangeView = (TextView) findViewById(R.id.zhangfu);
        stockNameView = (TextView) findViewById(R.id.stockname_value);
        //设置预警按钮
        pushWarningButton = (Button) findViewById(R.id.pushwarning);
        smsWarningButton = (Button) findViewById(R.id.smswarning);

        // Buttons start out clickable; after that, setButtonClickableState toggles them as rows
        // are ticked and unticked.
        if (pushWarningButton != null) {
            pushWarningButton.setOnClickListener(this);
            pushWarningButton.setClickable(true);
        }

        if (smsWarningButton != null) {
            smsWarningButton.setOnClickListener(this);
            smsWarningButton.setClickable(true);
        }

        conditionContainer = (LinearLayout) findViewById(R.id.condition_content);

        templateModes = StockPricePreWarningTemplate.getInstance().getTemplates();//读取预警模板
        // Without templates no rows are built, and later steps that read templateModes return
        // early.
        if (templateModes != null) {
            setupConditionViews(templateModes);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[] { param }, this, changeQuickRedirect, false, 18629, new Class[] { EQParam.class }, Void.TYPE).isSupported) {
            return;
        }

        // Only EQBasicStockInfo values are taken; any other value leaves the state as it was.
        if (param.getValue() instanceof EQBasicStockInfo) {
            EQBasicStockInfo stock = (EQBasicStockInfo) param.getValue();
            // The value is stored before the checks below, so an incomplete stock still replaces
            // the previous one.
            stockInfo = stock;

            if (stock == null || stock.mStockName == null || stock.mStockCode == null) {
                Log.error("PrewraningAddCondition -> parseRuntimeParam null of error");
                return;
            }

            // When the name equals the code, the labels are left as they are. Otherwise the quote
            // labels reset to -- and the name label shows the name, a space and the code.
            if (stockNameView != null && !stock.mStockName.equals(stock.mStockCode)) {
                resetPriceViews();
                stockNameView.setText(stockInfo.mStockName + " " + stockInfo.mStockCode);
                stockNameView.setTextColor(0xFF323232);
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[] { stuff }, this, changeQuickRedirect, false, 18631, new Class[] { StuffBaseStruct.class }, Void.TYPE).isSupported) {
            return;
        }

        Log.debug("KOP", "PrewraningAddCondition===receive");
        // Table replies carry the quote, and text replies carry a server message.
        if (stuff instanceof StuffTableStruct) {
            Log.debug("KOP", "PrewraningAddCondition===receive  StuffTableStruct");
            StuffTableStruct struct = ((StuffTableStruct) stuff);

            final String[][] values = new String[FIELD_IDS.length][];
            final int colors[][] = new int[FIELD_IDS.length][];

            // Builds one values row and one colors row per field id. Id 4 yields a single entry
            // from getExtData with color -1; the others take whole columns from getData and
            // getDataColor.
            for (int i = 0; i < FIELD_IDS.length; ++i) {
                if (FIELD_IDS[i] == 4) {
                    values[i] = new String[1];
                    Object obj = struct.getExtData(FIELD_IDS[i]);

                    if (obj != null) {
                        values[i][0] = obj.toString();
                    }

                    colors[i] = new int[1];
                    colors[i][0] = -1;
                } else {
                    values[i] = struct.getData(FIELD_IDS[i]);
                    colors[i] = struct.getDataColor(FIELD_IDS[i]);
                }
            }

            // Only the first reply whose price is present sets refPrice and changePercent; later
            // replies refresh the labels but leave the bounds alone.
            if (!initialized && values[0][0] != null) {
                try {
                    refPrice = Double.parseDouble(values[0][0]);
                    String percent = values[2][0];

                    // A percent of -- leaves changePercent at its previous value, which is 0 on a
                    // fresh view.
                    if (percent != null && !"--".equals(percent)) {
                        changePercent = Double.parseDouble(percent.substring(0, percent.indexOf(PERCENT_SIGN)));
                    }

                    // bindFocusListeners runs before initialized is set, and a
                    // NumberFormatException skips both, so the next reply tries again.
                    bindFocusListeners();
                    initialized = true;
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }

            // The label updates are posted to the view's thread, with the arrays captured as
            // finals.
            post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18644, new Class[] {}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (values.length == 5 && colors.length == 5) {
                        int colorIndex = 0;
                        // Only the first entry of each column is shown.
                        int color1 = colors[0][colorIndex];
                        int color2 = colors[1][colorIndex];
                        int color3 = colors[2][colorIndex];

                        // A color of -1 becomes 0xFF7D7D7D and -16711936 becomes 0xFF009900; any
                        // other value is used as it is.
                        if (color1 == -1) {
                            color1 = 0xFF7D7D7D;
                        } else if (color1 == -16711936) {
                            color1 = 0xFF009900;
                        }
                        if (color2 == -1) {
                            color2 = 0xFF7D7D7D;
                        } else if (color2 == -16711936) {
                            color2 = 0xFF009900;
                        }
                        if (color3 == -1) {
                            color3 = 0xFF7D7D7D;
                        } else if (color3 == -16711936) {
                            color3 = 0xFF009900;
                        }

                        priceView.setText(values[0][colorIndex]);
                        priceView.setTextColor(color1);
                        changeView.setText(values[1][colorIndex]);
                        changeView.setTextColor(color2);
                        rangeView.setText(values[2][colorIndex]);
                        rangeView.setTextColor(color3);

                        // 默认的股票信息，股票名称和股票代码
                        if (stockInfo == null) {
                            // With no stock known, for example after sendStockCodeRequest cleared
                            // it, the stock is rebuilt from fields 3 and 4 of the reply and shown
                            // as name, space and code.
                            stockInfo = new EQBasicStockInfo(values[3][colorIndex], values[4][colorIndex]);
                            stockNameView.setText(stockInfo.mStockName + " " + stockInfo.mStockCode);
                            stockNameView.setTextColor(0xFF323232);
                        }
                        Log.debug("KOP", "PrewraningAddCondition===receive  run()3");
                    }
                }
            });
        } else if (stuff instanceof StuffTextStruct) {
            String content = ((StuffTextStruct) stuff).getContent();
            // Null or empty content is ignored and leaves stockInfo as it is.
            if (content != null && content.length() > 0) {
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18645, new Class[] {}, Void.TYPE).isSupported) {
                            return;
                        }

                        ToastUtil.showToast(getContext(), content, 2000);// 统一toast
                    }
                });
                stockInfo = null; // 标记为需要重新获取股票信息
            }
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18635, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        if (MiddlewareProxy.isUserInfoMissing()) {// 用户数据没有缓存，跳转登录页
            ++requestCount;
            // The first call made while user info is missing goes to the login page; each later
            // call sends the quote request anyway.
            if (requestCount == 1) {
                EQGotoActivityAction gotoLoginPage = new EQGotoActivityAction(1, 0, false);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoLoginPage);
            }
            else {
                sendStockCodeRequest();
            }
        } else {
            sendStockCodeRequest();
        }
    }

    /**
     * Per-row focus handler. On gaining focus it checks login and ticks the row's sms_switch box.
     * On losing focus it unticks the box when the field is empty or out of range, and
     * smsCheckedCount moves with every tick or untick it makes.
     */
    public class CheckLoginOnFocusChangeListener implements OnFocusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * False for the no-argument constructor, which skips range checks entirely.
         */
        private boolean hasRange = false;
        private double maxValue = 0;
        private double minValue = 0;

        public CheckLoginOnFocusChangeListener() {

        }

        public CheckLoginOnFocusChangeListener(double maxValue, double minValue) {
            // Both bounds are rounded to two decimals through PRICE_FORMAT, for example 10.006
            // becomes 10.01.
            this.maxValue = Double.parseDouble(PRICE_FORMAT.format(maxValue));
            this.minValue = Double.parseDouble(PRICE_FORMAT.format(minValue));
            hasRange = true;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (PatchProxy.proxy(new Object[] { view, new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 18667, new Class[] { View.class, boolean.class }, Void.TYPE).isSupported) {
                return;
            }

            if (hasFocus) {
                if (!isLoggedIn()) {
                    if (view instanceof EditText) {
                        EditText editText = (EditText) view;
                        // When not logged in, the field stops taking keyboard input and the login
                        // dialog is shown instead.
                        editText.setRawInputType(InputType.TYPE_NULL);
                    }
                    showLoginDialog();
                    return;
                }

                if (view instanceof EditText) {
                    ViewParent parent = view.getParent();
                    // The check box is looked up in the field's grandparent, which must be a
                    // RelativeLayout row; in any other layout the box is not touched.
                    ViewParent parent1 = parent.getParent();

                    if (parent1 instanceof RelativeLayout) {
                        RelativeLayout relativeLayout = (RelativeLayout) parent1;
                        CheckBox checkBox = (CheckBox) relativeLayout.findViewById(R.id.sms_switch);

                        // Only an unticked box changes the count, so focusing a ticked row again
                        // does not count it twice.
                        if (!checkBox.isChecked()) {
                            if (smsCheckedCount == 0) {
                                setButtonClickableState(true);
                            }

                            ++smsCheckedCount;
                            checkBox.setChecked(true);
                        }
                    }
                }
            } else {
                if (view instanceof EditText) {
                    EditText editText = (EditText) view;
                    String text = editText.getText().toString();

                    if (text != null && !"".equals(text.toString())) {
                        // 检查范围
                        if (hasRange) {
                            double value = 0;
                            String text1 = editText.getText().toString();
                            boolean error = false;
                            StringBuffer strBf = new StringBuffer();
                            try {
                                value = Double.parseDouble(text1);
                                // A bound of -1 or the matching Integer extreme turns that side's
                                // check off. For example, with bounds 10.01 and 11.00, 9.5 fails
                                // the lower check and the toast shows the range 10.01~11.00.
                                if (minValue != -1 && minValue != Integer.MIN_VALUE && value < minValue) {
                                    error = true;
                                    strBf.append(HexinUtils.fillPlaceholder(HexinUtils.fillPlaceholder(RANGE_ERROR_FORMAT, PRICE_FORMAT.format(minValue)), PRICE_FORMAT.format(maxValue)));
                                }

                                // The upper check runs only if the lower one passed, so at most
                                // one message is added.
                                if (!error && maxValue != -1 && maxValue != Integer.MAX_VALUE && value > maxValue) {
                                    error = true;
                                    strBf.append(HexinUtils.fillPlaceholder(HexinUtils.fillPlaceholder(RANGE_ERROR_FORMAT, PRICE_FORMAT.format(minValue)), PRICE_FORMAT.format(maxValue)));
                                }

                            } catch (NumberFormatException ex) {
                                // Text that does not parse counts as an error but shows no toast.
                                error = true;
                            }

                            // On an error, the row's box is unticked and counted down, which
                            // disables the buttons when the count reaches 0; the typed text stays
                            // in the field.
                            if (error) {
                                if (strBf.length() > 0) {
                                    HXToast.makeToast(getContext(), strBf.toString(), 4000, Gravity.NO_GRAVITY).show();
                                }
                                ViewParent parent = view.getParent();
                                ViewParent parent1 = parent.getParent();

                                if (parent1 instanceof RelativeLayout) {
                                    RelativeLayout relativeLayout = (RelativeLayout) parent1;
                                    CheckBox checkBox = (CheckBox) relativeLayout.findViewById(R.id.sms_switch);

                                    if (checkBox.isChecked()) {
                                        --smsCheckedCount;

                                        if (smsCheckedCount == 0) {
                                            setButtonClickableState(false);
                                        }

                                        checkBox.setChecked(false);
                                    }
                                }
                            }
                        }
                    } else {
                        // A field left empty unticks its row the same way.
                        ViewParent parent = view.getParent();
                        ViewParent parent1 = parent.getParent();

                        if (parent1 instanceof RelativeLayout) {
                            RelativeLayout relativeLayout = (RelativeLayout) parent1;
                            CheckBox checkBox = (CheckBox) relativeLayout.findViewById(R.id.sms_switch);

                            if (checkBox.isChecked()) {
                                --smsCheckedCount;

                                if (smsCheckedCount == 0) {
                                    setButtonClickableState(false);
                                }

                                checkBox.setChecked(false);
                            }
                        }
                    }
                }
            }
        }
    }

    private void setButtonClickableState(boolean state) {
        if (PatchProxy.proxy(new Object[] { new Byte(state ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 18621, new Class[] { boolean.class }, Void.TYPE).isSupported) {
            return;
        }

        // Sets both buttons together; there is no state in which only one of them is clickable.
        pushWarningButton.setClickable(state);
        smsWarningButton.setClickable(state);
    }

    /**
     * Checks one row's value against its item name and appends "name,value|" to builder when it
     * fits. It returns null on success, or a range message from appendRangeMessage otherwise. The
     * value prints as a double, so 10.5 gives a,10.5| and 11 gives a,11.0|.
     */
    private String validateAndAppend(StringBuilder builder, StockPricePreWarningTemplate.StockPricePreWarningTemplateMode mode, double value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { builder, mode, new Double(value) }, this, changeQuickRedirect, false, 18637, new Class[] { StringBuilder.class, StockPricePreWarningTemplate.StockPricePreWarningTemplateMode.class, double.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        boolean valid = true;
        StringBuffer strBuff = new StringBuffer();

        double temp1 = 0;
        double temp2 = 0;

        if ("a".equals(mode.getItemName())) {
            // Row "a": the value must exceed refPrice and not exceed the template max. With
            // refPrice 10.00 and max 11.00, 10.5 passes, while 9 yields the range 10.01~11.00.
            if (value > refPrice && value <= mode.getMaxValue()) {
                builder.append(mode.getItemName() + ",");
                builder.append(value + "|");
            } else {
                valid = false;
                temp1 = refPrice + 0.01;
                temp2 = mode.getMaxValue();
            }
        } else if ("b".equals(mode.getItemName())) {
            // Row "b": the value must be from the template min up to just below refPrice; the
            // message's upper end is refPrice - 0.01.
            if (value >= mode.getMinValue() && value < refPrice) {
                builder.append(mode.getItemName() + ",");
                builder.append(value + "|");
            } else {
                valid = false;
                temp1 = mode.getMinValue();
                temp2 = refPrice - 0.01;
            }
        } else if ("c".equals(mode.getItemName())) {
            // Row "c" uses the same three cases as bindFocusListeners, except that at a rise of 10
            // or more only exactly 10 is accepted, and the message shows 10.00~10.00.
            if (changePercent <= 0) {
                if (value >= mode.getMinValue() && value <= mode.getMaxValue()) {
                    builder.append(mode.getItemName() + ",");
                    builder.append(value + "|");
                } else {
                    valid = false;
                    temp1 = mode.getMinValue();
                    temp2 = mode.getMaxValue();
                }
            } else {
                if (changePercent >= 10) {
                    if (value == 10) {
                        builder.append(mode.getItemName() + ",");
                        builder.append(value + "|");
                    } else {
                        valid = false;
                        temp1 = temp2 = 10;
                    }
                } else {
                    if (value > changePercent && value <= mode.getMaxValue()) {
                        builder.append(mode.getItemName() + ",");
                        builder.append(value + "|");
                    } else {
                        valid = false;
                        temp1 = changePercent + 0.01;
                        temp2 = mode.getMaxValue();
                    }
                }
            }
        } else if ("d".equals(mode.getItemName())) {
            // Row "d" compares against the absolute fall, so with changePercent -2.3 the value 2.4
            // passes, and 2.2 yields a range from 2.31 to the max.
            if (changePercent >= 0) {
                if (value >= mode.getMinValue() && value <= mode.getMaxValue()) {
                    builder.append(mode.getItemName() + ",");
                    builder.append(value + "|");
                } else {
                    valid = false;
                    temp1 = mode.getMinValue();
                    temp2 = mode.getMaxValue();
                }
            } else {
                if (changePercent <= -10) {
                    if (value == 10) {
                        builder.append(mode.getItemName() + ",");
                        builder.append(value + "|");
                    } else {
                        valid = false;
                        temp1 = temp2 = 10;
                    }
                } else {
                    if (value > Math.abs(changePercent) && value <= mode.getMaxValue()) {
                        builder.append(mode.getItemName() + ",");
                        builder.append(value + "|");
                    } else {
                        valid = false;
                        temp1 = Math.abs(changePercent) + 0.01;
                        temp2 = mode.getMaxValue();
                    }
                }
            }
        } else {
            // An unknown item name fails with a message built from 0 and 0, that is 0.00~0.00.
            valid = false;
        }

        if (!valid) {
            appendRangeMessage(strBuff, temp1, temp2);
            return strBuff.toString();
        }

        return null;
    }

    private String buildRequestText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18636, new Class[] {}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        UserInfo userInfo = MiddlewareProxy.getUserInfo();

        if (userInfo == null || stockInfo == null || templateModes == null)// 没有缓存的用户信息，没有股票信息，或者没有模板
            return null;

        final String account = userInfo.getUserName();// 行情帐号
        final String code = stockInfo.mStockCode;
        final String name = stockInfo.mStockName;

        String compiledParam = null;

        final int count = templateModes.size();
        StringBuilder builder = null;
        // Walks the rows by index. A row contributes only if its box is ticked, its template takes
        // input (getHaveInput is 1) and its field is not empty.
        for (int i = 0; i < count; ++i) {
            View conditionView = conditionContainer.getChildAt(i);// 预警条件项
            if (conditionView instanceof RelativeLayout) {
                StockPricePreWarningTemplate.StockPricePreWarningTemplateMode templateMode = templateModes.get(i);// 从模板获取参数属性
                RelativeLayout relativeLayout = (RelativeLayout) conditionView;
                // 获取参数和开关状态
                EditText editText = (EditText) relativeLayout.findViewById(R.id.stockprice);// 获取editText数据
                CheckBox checkBox = (CheckBox) relativeLayout.findViewById(R.id.sms_switch);

                String value = editText.getText().toString();
                if (checkBox.isChecked() && 1 == templateMode.getHaveInput() && value != null && !"".equals(value)) {// 条件参数打开，并且有数据输入
                    if (builder == null)
                        builder = new StringBuilder();

                    // The first failing row stops the build: its message is shown and null is
                    // returned, so no partial request goes out.
                    String errorMSG = validateAndAppend(builder, templateMode, Double.parseDouble(value));
                    if (errorMSG != null) {
                        HXToast.makeToastWithOffset(getContext(), errorMSG, 4000, Gravity.NO_GRAVITY, OFFSET).show();
                        return null;
                    }
                }
            }
        }

        // With rows a 10.5 and c 3.6, the result ends with &arr0=a,10.5|c,3.6; the substring drops
        // the trailing pipe.
        if (builder != null && builder.length() > 0) {

            try {
                // The account and the stock name are URL-encoded as UTF-8, while the stock code is
                // appended as it is.
                String temp = "account=" + URLEncoder.encode(account.trim(), "UTF-8");

                temp += "&stockcode=" + code;
                temp += "&stockname=" + URLEncoder.encode(name, "UTF-8");
                temp += "&arr0=" + builder.substring(0, builder.length() - 1);

                compiledParam = temp;

                Log.debug("KOP", "postIRL=>" + compiledParam);

                return compiledParam;
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        // Null when no row qualified or encoding failed.
        return null;
    }

    private boolean isLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18626, new Class[] {}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        // Logged in means that user info exists and isMtUser is false.
        if (userInfo != null && !userInfo.isMtUser()) {
            return true;
        }

        return false;
    }

    private void showLoginDialog() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18639, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        String loginBtn = getResources().getString(com.fennevex.R.string.btn_signin_str);//登陆
        String cancelBtn = getResources().getString(com.fennevex.R.string.button_cancel);//取消
        String title = getResources().getString(com.fennevex.R.string.notice);//提示
        String content = getResources().getString(com.fennevex.R.string.price_warning_notice6);
        // The positive button carries the cancel label and only dismisses. The negative button
        // carries the sign-in label and opens the login page.
        CustomDialog dialog = new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode()).setTitleText(title).setMessage(content).setPositiveButton(cancelBtn, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 18647, new Class[] { DialogInterface.class, int.class }, Void.TYPE).isSupported) {
                    return;
                }

                dialog.dismiss();
            }
        }).setNegativeButton(loginBtn,

        new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 18646, new Class[] { DialogInterface.class, int.class }, Void.TYPE).isSupported) {
                    return;
                }
                // 跳转登录页
                EQGotoActivityAction gotoLoginPage = new EQGotoActivityAction(1, 0, false);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoLoginPage);
            }
        }).create();

        // Any dismissal clears focus within this view, so the field that raised the dialog loses
        // it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[] { dialog }, this, changeQuickRedirect, false, 18648, new Class[] { DialogInterface.class }, Void.TYPE).isSupported) {
                    return;
                }

                clearFocus();
            }
        });
        dialog.show();
    }

    private void showSmsWarningDialog() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18624, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        String cancelButton = getResources().getString(com.fennevex.R.string.button_cancel);//取消
        String content = getContext().getString(R.string.push_fulldialog_content);
        // Shown after a -6 reply. The positive button resubmits the ticked rows as an SMS alert
        // through requestSmsWarning, and the cancel button only dismisses.
        CustomDialog dialog = new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode()).setMessage(content).setPositiveButton("使用短信预警", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 18643, new Class[] { DialogInterface.class, int.class }, Void.TYPE).isSupported) {
                    return;
                }

                requestSmsWarning();//改用短信预警提交
            }
        }).setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 18642, new Class[] { DialogInterface.class, int.class }, Void.TYPE).isSupported) {
                    return;
                }

                dialog.dismiss();
            }
        }).create();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.show();
    }

    private void requestSmsWarning() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18625, new Class[] {}, Void.TYPE).isSupported) {
            return;
        }

        // The text is built first, so an invalid row is still reported by toast even when the user
        // is then sent to the binding page.
        final String requestTextAll = buildRequestText();
        String mobile = null;
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            mobile = userInfo.getCkMobile();
        }

        if (mobile != null && !"".equals(mobile)) {
            // buildRequestText returns null when there is nothing valid to send, and then no
            // request is made.
            if (requestTextAll == null) {
                return;
            }
            // Same text as a normal submit, with the flags fixed to SMS.
            String postString = requestTextAll + "&pushwarning=0&smswarning=1";
            AddConditionNetWorkClinet client = new AddConditionNetWorkClinet();
            client.sendAddCondition(postString);
        } else {
            gotoUrl(BusinessUtils.buildMarketUrl(getResources().getString(com.evtanix.form.R.string.zone_url_bindMobile), ""));
        }
    }

    /**
     * One-shot client for an add request: sendAddCondition posts the text, and receive acts on the
     * parsed reply.
     */
    public class AddConditionNetWorkClinet implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fixed header lines. sendAddCondition joins the condition text to the url line with &,
         * then adds &userid=.
         */
        private final String requestHeader = "host=alarm\r\nflag=post\r\nurl=reqtype=addalarm&platform=gphone&appver=AF037.08.211.1.1";

        private AddConditionNetWorkClinet() {
        }

        @Override
        public void request() {

        }

        @Override
        public void receive(StuffBaseStruct stuff) {
            if (PatchProxy.proxy(new Object[] { stuff }, this, changeQuickRedirect, false, 18651, new Class[] { StuffBaseStruct.class }, Void.TYPE).isSupported) {
                return;
            }

            if (stuff instanceof StuffResourceStruct) {
                StuffResourceStruct resource = (StuffResourceStruct) stuff;
                Log.debug("KOP", "AddConditionNetWorkClinet==>" + new String(resource.getBuffer()));

                // Only resources of type 4 are parsed; other replies are only logged.
                if (resource.getType() == 4) {
                    ByteArrayInputStream stream = new ByteArrayInputStream(resource.getBuffer());
                    StockPricePreWarningTemplate template = StockPricePreWarningTemplate.getInstance();
                    final StockPricePreWarningTemplate.AddConditinRet addRet = template.parseAddCondition(stream);

                    if (addRet != null) {
                        if (addRet.getSuccess() == 1) {//添加成功，提示并刷新条件，延时跳转页面
                            
                            post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18654, new Class[] {}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    String content = getResources().getString(com.fennevex.R.string.price_warning_notice7);
                                    HXToast toast = HXToast.makeToast(getContext(), content, 4000, Gravity.NO_GRAVITY);
                                    toast.setDuration(1500);
                                    toast.show();

                                    // 清空edittext
                                    setupConditionViews(templateModes);
                                    // Rebuilding the rows clears every field and box, so the
                                    // counter restarts at 0 to match.
                                    smsCheckedCount = 0;
                                }
                            });

                            // Scheduled from the reply path; the pool delay replaces any earlier
                            // pending jump.
                            scheduleRefresh();

                        } else if (addRet.getSuccess() == -6) {//促使用户使用短信预警
                            post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18655, new Class[] {}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    showSmsWarningDialog();
                                }
                            });
                        } else if (addRet.getSuccess() == -5 || addRet.getSuccess() == -7 || addRet.getSuccess() == -8 || addRet.getSuccess() == -9) {//后台返回错误信息
                            // The server's message is read here and captured for the posted toast.
                            final String content = addRet.getContent();//获取错误信息

                            post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18656, new Class[] {}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    // An empty or missing server message falls back to the
                                    // price_warning_notice9 string.
                                    if (content == null || "".equals(content)) {
                                        HXToast.makeToastWithOffset(getContext(), getResources().getString(com.fennevex.R.string.price_warning_notice9), 4000, Gravity.NO_GRAVITY, OFFSET).show();
                                    } else {
                                        HXToast.makeToastWithOffset(getContext(), content, 4000, Gravity.NO_GRAVITY, OFFSET).show();
                                    }
                                }
                            });
                        } else if (addRet.getSuccess() == -1 || addRet.getSuccess() == -2 || addRet.getSuccess() == -3 || addRet.getSuccess() == -4) {//供用户订购或充值
                            // Only money 0 or 1 opens the dialog; other money values with these
                            // codes show nothing, and success codes not listed above are ignored
                            // as well.
                            if (addRet.getMoney() == 1 || addRet.getMoney() == 0) {//供用户订购
                                final String title = addRet.getTitle();
                                final String content = addRet.getContent();
                                final int money = addRet.getMoney();
                                final String buyType = addRet.getBuyType();

                                post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18657, new Class[] {}, Void.TYPE).isSupported) {
                                            return;
                                        }

                                        showResultDialog(title, content, money, buyType);
                                    }
                                });
                            }
                        }
                    }
                }

            }
        }

        /**
         * Builds an HTML message with the title in an h5 block followed by the content. The left
         * button reads recharge when money is 0 and order otherwise; tapping it opens the SMS pay
         * page for 0, or sends a buy request with buyType for 1.
         */
        private void showResultDialog(final String title, final String content, final int money, final String buyType) {
            if (PatchProxy.proxy(new Object[] { title, content, new Integer(money), buyType }, this, changeQuickRedirect, false, 18653, new Class[] { String.class, String.class, int.class, String.class }, Void.TYPE).isSupported) {
                return;
            }

            String cancelButton = getResources().getString(com.fennevex.R.string.button_cancel);//取消
            String leftButton00 = getResources().getString(com.fennevex.R.string.button_dinggou);//订购
            String leftButton01 = getResources().getString(com.fennevex.R.string.button_chongzhi);//充值
            String leftButton = money == 0 ? leftButton01 : leftButton00;
            String titleHtml = "<h5>" + title + "</h5>";
            String contentHtml = content;
            Spanned spanned = Html.fromHtml(titleHtml + contentHtml);

            CustomDialog dialog = new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode()).setMessageSpanned(spanned).setPositiveButton(leftButton, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 18659, new Class[] { DialogInterface.class, int.class }, Void.TYPE).isSupported) {
                        return;
                    }

                    if (money == 0) {
                        gotoSmsPayPage();
                    }

                    if (money == 1) {
                        new BuyPreWarningNetwork().sendBuyRequest(buyType);
                    }
                }
            }).setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 18658, new Class[] { DialogInterface.class, int.class }, Void.TYPE).isSupported) {
                        return;
                    }

                    dialog.dismiss();
                }
            }).create();

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialogIntereface) {

                }
            });
            dialog.show();
        }

        public void sendAddCondition(String postString) {
            if (PatchProxy.proxy(new Object[] { postString }, this, changeQuickRedirect, false, 18652, new Class[] { String.class }, Void.TYPE).isSupported) {
                return;
            }

            // Sends nothing without user info. A full queue is logged, and the submission is
            // dropped.
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                try {
                    String requestTextAll = requestHeader + "&" + postString;
                    String user = userInfo.getUserId();
                    // The user id is trimmed and appended last, after the pushwarning and
                    // smswarning flags set by the caller.
                    requestTextAll += "&userid=" + user.trim();

                    MiddlewareProxy.sendRequestText2(2104, 1313, QueueManagement.getInstanceId(this), requestTextAll);
                } catch (QueueFullException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Sends an order request for buyType. On a 0 result it resubmits the ticked rows as an SMS
     * alert; on other results it shows a failure dialog.
     */
    public class BuyPreWarningNetwork implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The two %s slots take the encoded account first and the trimmed user id second; buytype
         * is appended afterwards.
         */
        private final String requestTemplate = "host=alarm\r\nflag=post\r\nurl=reqtype=orderpush&platform=gphone&appver=AF037.08.211.1.1&account=%s&userid=%s";

        private BuyPreWarningNetwork() {
        }

        public void sendBuyRequest(String buyType) {
            if (PatchProxy.proxy(new Object[] { buyType }, this, changeQuickRedirect, false, 18662, new Class[] { String.class }, Void.TYPE).isSupported) {
                return;
            }

            UserInfo userInfo = MiddlewareProxy.getUserInfo();

            if (userInfo != null) {
                String account = userInfo.getUserName();
                String user = userInfo.getUserId();
                // A missing account or user id becomes an empty string, so the template can still
                // be filled.
                if (account == null) {
                    account = "";
                }
                if (user == null)
                    user = "";
                try {
                    account = URLEncoder.encode(account.trim(), "UTF-8");
                    user = user.trim();
                    String requestText = HexinUtils.fillPlaceholder(HexinUtils.fillPlaceholder(requestTemplate, account), user);
                    requestText += "&buytype=" + buyType;
                    MiddlewareProxy.sendRequestText2(2104, 1313, QueueManagement.getInstanceId(this), requestText);
                } catch (QueueFullException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

        }

        @Override
        public void request() {

        }

        @Override
        public void receive(StuffBaseStruct stuff) {
            if (PatchProxy.proxy(new Object[] { stuff }, this, changeQuickRedirect, false, 18660, new Class[] { StuffBaseStruct.class }, Void.TYPE).isSupported) {
                return;
            }

            if (stuff instanceof StuffResourceStruct) {
                StuffResourceStruct resource = (StuffResourceStruct) stuff;
                byte data[] = resource.getBuffer();
                Log.debug("KOP", "BuyPreWarningNetwork:" + new String(data));

                ByteArrayInputStream stream = new ByteArrayInputStream(resource.getBuffer());
                StockPricePreWarningTemplate template = StockPricePreWarningTemplate.getInstance();

                final String resultCode = template.parseResultCode(stream);// 返回码

                // Result 0 means success and -11 is silent. Any other code, including null, shows
                // the failure dialog.
                if ("0".equals(resultCode)) {

                    // On success the pending warnings are resubmitted as SMS. This runs on the UI
                    // thread, where buildRequestText reads the views.
                    post(new Runnable() {//订购成功
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18663, new Class[] {}, Void.TYPE).isSupported) {
                                return;
                            }
                            requestSmsWarning();
                            HXToast toast = HXToast.makeToast(getContext(), "订购成功", 4000, Gravity.NO_GRAVITY);
                            toast.setDuration(1000);
                            toast.show();
                        }
                    });
                } else if (!"-11".equals(resultCode)) {//订购失败
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18664, new Class[] {}, Void.TYPE).isSupported) {
                                return;
                            }

                            showFailureDialog();
                        }
                    });
                }
            }
        }

        /**
         * Single-button dialog; dismissing it clears focus within the view, as the login dialog
         * does.
         */
        private void showFailureDialog() {
            if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 18661, new Class[] {}, Void.TYPE).isSupported) {
                return;
            }

            String leftButton = getResources().getString(com.fennevex.R.string.label_ok_key);//ok
            String titleText = "订购失败！";
            String contentText = "您可以联系客服 00000000";

            CustomDialog dialog = new CustomDialog.Builder(getContext(), MiddlewareProxy.getThemeMode()).setTitleText(titleText).setMessage(contentText).setPositiveButton(leftButton, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 18665, new Class[] { DialogInterface.class, int.class }, Void.TYPE).isSupported) {
                        return;
                    }

                    dialog.dismiss();
                }
            }).create();

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialogIntereface) {
                    if (PatchProxy.proxy(new Object[] { dialogIntereface }, this, changeQuickRedirect, false, 18666, new Class[] { DialogInterface.class }, Void.TYPE).isSupported) {
                        return;
                    }

                    clearFocus();
                }
            });
            dialog.show();
        }

    }

    private void appendRangeMessage(StringBuffer sb, double r1, double r2) {
        if (PatchProxy.proxy(new Object[] { sb, new Double(r1), new Double(r2) }, this, changeQuickRedirect, false, 18638, new Class[] { StringBuffer.class, double.class, double.class }, Void.TYPE).isSupported) {
            return;
        }

        // Formats both bounds to two decimals before filling, so r1 10.01 and r2 11 appear as
        // 10.01 and 11.00, with the lower bound filled by the inner call.
        sb.append(HexinUtils.fillPlaceholder(HexinUtils.fillPlaceholder(RANGE_ERROR_FORMAT, PRICE_FORMAT.format(r1)), PRICE_FORMAT.format(r2)));
    }

    /**
     * Per-field watcher that reverts any edit that leaves a point at the start, more than one
     * point, more than two decimals, or text that does not parse.
     */
    public class InputValueTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        private EditText editText = null;
        /**
         * Text last restored after an error. When the new text matches it, afterTextChanged skips
         * the change made by its own setText.
         */
        private String lastValidText = null;
        /**
         * Snapshot taken in beforeTextChanged, used as the text to revert to.
         */
        private String textBeforeChange = null;

        public InputValueTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false, 18669, new Class[] { Editable.class }, Void.TYPE).isSupported) {
                return;
            }

            String newText = s.toString();
            int len = newText.length();
            StringBuffer strBuf = new StringBuffer();

            // Reverting calls setText, which fires this watcher again; because lastValidText
            // equals that text, the nested call returns here at once.
            if (newText.equals(lastValidText))
                return;

            // 第一项
            boolean error = false;
            int pointCount = 0;

            // A point at index 0 stops the scan with one message, and a second point anywhere
            // stops it with another.
            for (int i = 0; i < newText.length(); ++i) {
                if (newText.charAt(i) == '.') {
                    if (i == 0) {
                        error = true;
                        String errorTips1 = getResources().getString(R.string.price_warning_notice1);//小数点在首位
                        strBuf.append(errorTips1);
                        break;
                    }
                    ++pointCount;
                }

                if (pointCount > 1) {
                    error = true;
                    String errorTips2 = getResources().getString(R.string.price_warning_notice2);//小数点多于一个
                    strBuf.append(errorTips2);
                    break;
                }
            }

            // 第二项
            if (!error) {
                int index = newText.indexOf(".");
                // Counts the characters after the first point. For example 12.345 has 3, so it is
                // rejected, with the limit 2 filled into the message.
                if (index > 0 && len - index - 1 > 2) {
                    error = true;
                    String errorTips3 = getResources().getString(R.string.price_warning_notice3);//小数位超过两位
                    strBuf.append(HexinUtils.fillPlaceholder(errorTips3, "" + 2));
                }
            }

            // Empty text is allowed. Any other text must parse as a double; for example, a lone -
            // fails here without a message.
            if (!"".equals(newText)) {
                try {
                    Double.parseDouble(newText);
                } catch (NumberFormatException e) {
                    error = true;
                }
            }

            if (error) {
                lastValidText = textBeforeChange;
                editText.setText(lastValidText);//最后有效项
                Editable content = editText.getText();
                if (content != null) {
                    String text = content.toString();
                    if (text != null) {
                        // Moves the cursor to the end of the restored text.
                        Selection.setSelection(content, text.length());//光标移到末尾
                    }
                }
                
                //异常提示
                if (strBuf.length() > 0) {
                    HXToast.makeToast(getContext(), strBuf.toString(), 4000, Gravity.NO_GRAVITY).show();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchProxy.proxy(new Object[] { s, new Integer(start), new Integer(count), new Integer(after) }, this, changeQuickRedirect, false, 18668, new Class[] { CharSequence.class, int.class, int.class, int.class }, Void.TYPE).isSupported) {
                return;
            }

            // Recorded before every change, so an error always reverts exactly one edit.
            textBeforeChange = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Plain holder of quota and order fields, with getters and setters.
     */
    public class PreWarningUserInfoMode {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int type;
        private String buyType;
        private String userName;
        /**
         * Stays -1 until set, which is neither of the money values 0 and 1 that the order dialog
         * acts on.
         */
        private int money = -1;
        private int msgLeft;// 短信配额
        private int pushLeft;// 推送配额
        private long refreshTime;
        private String msgDate;// 短信配额日期

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getMsgLeft() {
            return msgLeft;
        }

        public void setMsgLeft(int msgLeft) {
            this.msgLeft = msgLeft;
        }

        public int getPushLeft() {
            return pushLeft;
        }

        public void setPushLeft(int pushLeft) {
            this.pushLeft = pushLeft;
        }

        public long getRefreshTime() {
            return refreshTime;
        }

        public void setRefreshTime(long refreshTime) {
            this.refreshTime = refreshTime;
        }

        public String getMsgDate() {
            return msgDate;
        }

        public void setMsgDate(String msgDate) {
            this.msgDate = msgDate;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getBuyType() {
            return buyType;
        }

        public void setBuyType(String buyType) {
            this.buyType = buyType;
        }

    }

    /**
     * Click handler for a row's check box. Without login, it unticks the box, shows the login
     * dialog and resets the counter to 0. With login, it counts the box up or down and toggles the
     * buttons at the 0 boundary.
     */
    public class SwitchButtonOnClickListener implements OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 18670, new Class[] { View.class }, Void.TYPE).isSupported) {
                return;
            }

            if (!isLoggedIn()) {
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    checkBox.setChecked(false);
                }

                showLoginDialog();
                smsCheckedCount = 0;
            } else {
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;

                    if (checkBox.isChecked()) {
                        // The first ticked box makes both buttons clickable before the count rises
                        // to 1.
                        if (smsCheckedCount == 0) {
                            setButtonClickableState(true);
                        }
                        ++smsCheckedCount;
                    } else {
                        // Unticking counts down, and when the count returns to 0 the buttons stop
                        // being clickable.
                        --smsCheckedCount;
                        if (smsCheckedCount == 0) {
                            setButtonClickableState(false);
                        }
                    }
                }
            }
        }
    }
}
