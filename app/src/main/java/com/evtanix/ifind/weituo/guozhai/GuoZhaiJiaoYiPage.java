/*
 * Runs a bond reverse-repo lending page: the user sets an annualized rate and an amount, sees the
 * expected return, and submits the loan in two steps. Three inner clients each send one query and,
 * inside a posted runnable, write their reply into shared page fields (dates, fee rate, day
 * counts, quote, borrowable amount); the expected-return text is recomputed from those fields
 * whenever either input changes. requestAllData sends nothing until parseRuntimeParam has set
 * stockInfo. The submit reply reaches the page's own receive, which opens a confirm dialog, and
 * its OK button sends the second step through ConfirmClient. The flags priceEdited and
 * autoFillBorrow decide whether server replies may overwrite the fields, and a one-time guide
 * popup points at the calendar.
 */
package com.evtanix.ifind.weituo.guozhai;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.view.CalenderView;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.hexinuilib.widget.RoundGuideView;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.IWeituoConfirmDataHandler;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoConfirmDialogManager;
import com.evtanix.ifind.weituo.WeituoTitleBuilder;
import com.evtanix.ifind.weituo.component.TradeFeedback;
import com.evtanix.ifind.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.view.StockWDMMView;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 国债逆购 发起融资页面
 */
public class GuoZhaiJiaoYiPage extends WeiTuoActionbarFrame implements
        View.OnClickListener, ComponentContainer,NetWorkClinet, StockWDMMView.StockWDMMSelectChangeListner{
    /**
     * Returned as the type by the confirm-data handler that showConfirmDialog hands to
     * WeituoConfirmDialogManager.
     */
    private static final int DEFAULT_CONFIRM_TYPE = 3;
    /**
     * Passed to formatMoneyText as the thousands unit for the borrowable hint, so a thousands
     * digit is written as digits plus these zeros; for example 1234000 becomes 123万4000元.
     */
    private static final String ZERO_THOUSANDS = "000";
    /**
     * Pattern used after a rate step; three decimals keep the 0.005 and 0.001 steps visible, so
     * 2.5 plus 0.005 shows as 2.505.
     */
    private static final String PRICE_FORMAT_3 = "#0.000";
    private static final String PRICE_FORMAT_2 = "#0.00";
    private final static String ZERO_TEXT = "0";
    /**
     * Appended to every money text; the span in updateExpireYield stops before it so the unit
     * keeps the default style.
     */
    private static final String YUAN_UNIT = "元";
    /**上海证券市场代码 **/
    private static final String SH_MARKET_CODE = "19";
    /**深圳证券市场代码**/
    private static final String SZ_MARKET_CODE = "35";
    /**上海证券市场单位100,000项**/
    private static final int SH_LOT_SIZE = 100000;
    /**深圳证券市场单位1000项**/
    private static final int SZ_LOT_SIZE = 1000;
    /**上海市场年化收益率调整步长**/
    private static final float SH_YIELD_RATE = 0.005f;
    /**深圳市场年化收益率调整步长**/
    private static final float SZ_YIELD_RATE = 0.001f;
    /**
     * Created in initSoftKeyboard on each foreground when needed and set to null in onRemove;
     * every use in this class checks it for null first.
     */
    private HexinCommonSoftKeyboard softKeyboard;

    /** 可借金额数据列 **/
    private static final int BORROW_LIST_FIELD_ID = 36625;

    /**报价**/
    private static final int CTRL_ID_PRICE = 2127;
    /**逆购费率**/
    private static final int CTRL_ID_RATE = 3036;
    /**
     * Read into yieldBaseValue by ZiJinUseDateClient; in this class that value only gates the
     * return calculation, which needs it above zero.
     */
    private static final int CTRL_ID_RATE_BASE = 3037;
    /**可用日期**/
    private static final int CTRL_ID_KEYONG_DATE = 3038;
    /**可取日期**/
    private static final int CTRL_ID_KEQU_DATE = 3039;
    /**借款日期**/
    private static final int CTRL_ID_JIEKUAN_DATE = 3040;
    /**一年天数**/
    private static final int CTRL_ID_MAX_QTY = 3041;
    /**借款天数**/
    private static final int CTRL_ID_LOAN_DAYS = 3046;
    /**国债名字**/
    private static final int CTRL_ID_STOCK_NAME = 3047;
    /**借款确认提示**/
    private static final int CTRL_ID_CONFIRM_DIALOG = 3020;

    /**
     * Upper bound on the character count of the amount after a +/- step; a step that would make
     * the text longer is ignored.
     */
    private static final int MAX_DIGITS = 8;

    /**
     * Delay before the calendar guide is offered after the page comes to the foreground;
     * onBackground removes the message if it is still pending.
     */
    private static final int RETRY_DELAY_MS = 250;

    /**
     * Message codes for guideHandler: showing is delayed and re-checks the stored flag, dismissing
     * goes through the handler so it runs on the main looper.
     */
    private static final int MSG_SHOW_GUIDE = 0;
    private static final int MSG_DISMISS_GUIDE = 1;

    /**
     * Created once in onFinishInflate and released in onRemove; each client is registered as the
     * receiver of its own request, separate from the page.
     */
    private StockInfoClient stockInfoClient;
    private ZiJinUseDateClient zijinUseDateClient;
    private CouldBorrowMoneyClient couldBorrowMoneyClient;
    private ConfirmClient confirmClient;

    /**
     * Submit body filled by request(price, borrow, stockCode, zongShu) in the order stock code,
     * price, unit count and amount, so the amount lands in the last control.
     */
    private static final String REQUEST_TEMPLATE =
            "ctrlcount=4\n" +
                            "ctrlid_0=2102\n" +
                            "ctrlvalue_0=%s\n"+
                            "ctrlid_1=" + CTRL_ID_PRICE + "\n" +
                            "ctrlvalue_1=%s\n" +
                            "ctrlid_2=36621\n" +
                            "ctrlvalue_2=%s\n"+
                            "reqctrl=4530\n"+
                            "ctrlid_3=36659\n" +
                            "ctrlvalue_3=%s"
                    ;

    private RelativeLayout hangqingInfoLayout;
    private StockWDMMView fiveBuySaleView;
    /**国债逆购利率**/
    private EditText annualYieldEdit;
    private View annualYieldSubButton;
    private View annualYieldAddButton;
    private EditText borrowMoneyEdit;
    private View borrowSubButton;
    private View borrowAddButton;
    private TextView keJieText;
    private TextView expireYieldText;
    private LinearLayout jiechuTipLayout;
    private TextView jiechuTipText;
    private TextView jiechuButton;
    private TextView stockVarietyText;
    private PopupWindow calendarPopup;
    private TextView jieKuanText;
    private TextView keYongText;
    private TextView keQuText;
    private TextView allChicangText;
    private TextView halfChicangText;
    private TextView oneThirdChicangText;
    private TextView oneFourChicangText;
    private TradeFeedback feedbackView;

    private ImageView shouyiDetailIcon;

    /**
     * Bond being traded, set only by parseRuntimeParam; while it is null, requestAllData, the +/-
     * steps and submit all do nothing.
     */
    private EQBasicStockInfo stockInfo;
    /**
     * Set when the user picks an order-book price or taps a rate step button; while true,
     * requestAllData skips StockInfoClient so the chosen rate survives a reload. Refresh, confirm,
     * account changes and the 3006 reply reset it.
     */
    private boolean priceEdited = false;
    private String stockName = "";
    /**
     * Loading flags start true, go false when their client sends and true when its reply arrives,
     * whatever the reply type; the refresh handler enables refresh only when all three are true.
     */
    private boolean zijinLoaded = true;
    private boolean stockInfoLoaded = true;
    private boolean couldBorrowLoaded = true;
    private PopupWindow guidePopup;
    /**
     * yearDays and yieldBaseValue stay 0 until ZiJinUseDateClient receives digits for them, and
     * while either is 0 the expected return shows --.
     */
    private int yearDays = 0;
    private int yieldBaseValue = 0;
    /**
     * Largest amount the account may lend, rounded down to the market lot by calcMaxBorrow; it
     * feeds the ratio buttons, the borrowable hint and the auto-filled amount.
     */
    private long maxBorrowAmount = 0;
    /**
     * Fee as a fraction of the amount from CTRL_ID_RATE, so the cost is amount times costRate;
     * loanDays comes from CTRL_ID_LOAN_DAYS and scales the interest.
     */
    private float costRate;//费率
    private int loanDays;//天数
    /**
     * Raw yyyyMMdd strings kept for the calendar popup, which opens only when all three are
     * non-empty.
     */
    private String jieKuanDate;
    private String keYongDate;
    private String keQuDate;
    /**
     * Cache for getContainerMoveY; 0 means not computed yet.
     */
    private int cachedMoveY = 0;
    /**
     * While true, the next borrowable reply writes maxBorrowAmount into the amount field; the
     * field's watcher clears it on any change.
     */
    private boolean autoFillBorrow = true;
    /**
     * Account captured in onBackground and compared in onForeground to decide whether user edits
     * are dropped.
     */
    private BaseAccount lastAccount = null;
    // 标题栏构建
    private WeituoTitleBuilder titleBuilder = new WeituoTitleBuilder();


    /**
     * Runs guide show and dismiss on the main looper, so delayed and cross-thread requests touch
     * the popup on the UI thread.
     */
    private Handler guideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_GUIDE:
                    // The stored flag is checked when the message arrives, so a guide tapped in
                    // the meantime is not shown again.
                    if (isNeedShowCalenderGuidPop()) {
                        showGuidePopup();
                    }
                    break;
                case MSG_DISMISS_GUIDE:
                    if (guidePopup != null && guidePopup.isShowing()) {
                        guidePopup.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 键盘滚动监听
     */
    private SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {
        @Override
        public void onKeyBoardShow(int keyType, View view) {

            int moveY = getContainerMoveY();
            // Type 4 is the type given to borrowMoneyEdit in initSoftKeyboard, so only the amount
            // keyboard moves the page; a zero or negative move means the field already clears the
            // keyboard and nothing scrolls.
            if (keyType == 4 && moveY > 0) {
                dismissPopCalenderGuide();
                scrollBy(getLeft(), moveY);// 列表往上滚动moveY
            }
        }

        @Override
        public void onKeyBoardDismiss(int keyType, View view) {

            int moveY = getContainerMoveY();
            // Scrolls back by the same cached moveY used on show, so the page returns to where it
            // was.
            if (keyType == 4 && moveY > 0) {
                scrollBy(getLeft(), -moveY);// 列表往下滚动moveY
            }
        }
    };

    /**构造函数**/
    public GuoZhaiJiaoYiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**构造函数**/
    public GuoZhaiJiaoYiPage(Context context) {
        super(context);
    }

    /**布局加载完成后初始化子view、点击事件和请求客户端**/
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up first; the clients are built after them and before any request,
        // because requestAllData and onRemove use all four.
        initViews();

        stockInfoClient = new StockInfoClient();
        zijinUseDateClient = new ZiJinUseDateClient();
        couldBorrowMoneyClient = new CouldBorrowMoneyClient();
        confirmClient = new ConfirmClient();
    }

    /**
     * 初始化UI，主要注册点击事件
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        fiveBuySaleView = (StockWDMMView) findViewById(R.id.five_buy_sale);
        fiveBuySaleView.addStockWDMMSelectChangeListner(this);
        fiveBuySaleView.setPresType(2);
        annualYieldEdit = (EditText) findViewById(R.id.annual_yield_edit);
        annualYieldSubButton = findViewById(R.id.annual_yield_sub);
        annualYieldSubButton.setOnClickListener(this);
        annualYieldAddButton = findViewById(R.id.annual_yield_add);
        annualYieldAddButton.setOnClickListener(this);
        borrowMoneyEdit = (EditText) findViewById(R.id.borrow_money_edit);
        borrowSubButton = findViewById(R.id.borrow_money_sub);
        borrowSubButton.setOnClickListener(this);
        borrowAddButton = findViewById(R.id.borrow_money_add);
        borrowAddButton.setOnClickListener(this);
        keJieText = (TextView) findViewById(R.id.kejie_text);
        jiechuTipLayout = (LinearLayout) findViewById(R.id.ll_jiechu_tip);
        jiechuTipText = (TextView) findViewById(R.id.jiechu_tip_text);
        expireYieldText = (TextView) findViewById(R.id.daoqi_shouyilv_value_tx);
        jiechuButton = (TextView) findViewById(R.id.btn_jiechu);
        jiechuButton.setOnClickListener(this);
        jieKuanText = (TextView) findViewById(R.id.jiekuang_text);
        keYongText = (TextView) findViewById(R.id.keyong_text);
        keQuText = (TextView) findViewById(R.id.kequ_text);

        hangqingInfoLayout = (RelativeLayout) findViewById(R.id.hangqing_info);
        hangqingInfoLayout.setOnClickListener(this);

        shouyiDetailIcon = (ImageView) findViewById(R.id.shouyi_detail);

        allChicangText = (TextView) findViewById(R.id.all_chicang);
        halfChicangText = (TextView) findViewById(R.id.half_chicang);
        oneThirdChicangText = (TextView) findViewById(R.id.one_third_chicang);
        oneFourChicangText = (TextView) findViewById(R.id.one_four_chicang);
        stockVarietyText = (TextView) findViewById(R.id.stock_pinzhong);
        allChicangText.setOnClickListener(this);
        halfChicangText.setOnClickListener(this);
        oneThirdChicangText.setOnClickListener(this);
        oneFourChicangText.setOnClickListener(this);

        View zijinLayout = findViewById(R.id.zijin_use_layout);
        zijinLayout.setOnClickListener(this);
        zijinLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

        // Each rate change, typed or set by code, recalculates the expected return.
        annualYieldEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Posting runs the recalculation on a later pass of the UI loop instead of inside
                // the text-change callback.
                post(new Runnable() {

                    @Override
                    public void run() {
                        String value = editable.toString();
                        setAnnualYieldValue(value);
                    }
                });
            }
        });

        borrowMoneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        String money = editable.toString();
                        // Any change, including the auto-fill from the borrowable reply, clears
                        // autoFillBorrow, so only the first reply after a reset fills the field.
                        autoFillBorrow = false;
                        updateExpireYield(money);
                    }
                });
            }
        });

        feedbackView = (TradeFeedback) findViewById(R.id.layout_feedback);
        // Tags the feedback widget with this page's type and statistics key.
        feedbackView.setType("jynhg").setStyle(TradeFeedback.Style.NORMAL).setCurrentCbas("jiaoyi_guozhai_huigou");
    }

    /**刷新数据**/
    private void requestAllData(boolean bwithflush) {
        // Without stockInfo nothing is sent, so the loading flags keep their current values.
        if (stockInfo != null) {
            fiveBuySaleView.setStockInfo(stockInfo);
            fiveBuySaleView.request();
            zijinUseDateClient.request();
            couldBorrowMoneyClient.request();
            // 用户未手动修改年化收益率时才请求最新报价
            if (!priceEdited) {
                // The quote is fetched last so its reply can fall back to an order-book price
                // requested above.
                stockInfoClient.request();
            }

            // bwithflush is true only from the refresh button; the other reload paths pass false.
            if (bwithflush) {
                TradeProxy.sendFlushRequest(false);
            }
        }
    }

    /**切换主题**/
    public void initTheme() {
        // Re-applies skin colours and drawables; onForeground calls it every time, so a theme
        // change takes effect on return to the page.
        int light_color = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color );
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        int jychicang = R.drawable.flash_trade_chicang_bg;
        int chicang = HxThemeManager.resolveDayKey(getContext(),jychicang);
        if (getParent() instanceof  ScrollView){
            ScrollView parentViewGroup = (ScrollView)getParent();
            parentViewGroup.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        }
        annualYieldEdit.setHintTextColor(light_color);
        annualYieldEdit.setTextColor(textColor);
        View annualYieldLayout = findViewById(R.id.annual_yield_layout);
        annualYieldLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_edit_container));
        annualYieldSubButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_sub));
        annualYieldAddButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_add));
        borrowMoneyEdit.setHintTextColor(light_color);
        borrowMoneyEdit.setTextColor(textColor);
        View borrowMoneyLayout = findViewById(R.id.borrow_money_layout);
        borrowMoneyLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_edit_container));
        // The hint depends on stockInfo's market, with a separate resource for the Shanghai code,
        // so it is right only after parseRuntimeParam.
        borrowMoneyEdit.setHint(getBorrowHintString());
        borrowSubButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_sub));
        borrowAddButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_add));

        jieKuanText.setTextColor(light_color);
        keYongText.setTextColor(light_color);
        keQuText.setTextColor(light_color);

        expireYieldText.setTextColor(textColor);
        allChicangText.setBackground(SkinManager.getInstance().getDrawable(chicang));
        halfChicangText.setBackground(SkinManager.getInstance().getDrawable(chicang));
        oneThirdChicangText.setBackground(SkinManager.getInstance().getDrawable(chicang));
        oneFourChicangText.setBackground(SkinManager.getInstance().getDrawable(chicang));
        allChicangText.setTextColor(textColor);
        halfChicangText.setTextColor(textColor);
        oneThirdChicangText.setTextColor(textColor);
        oneFourChicangText.setTextColor(textColor);
        jiechuButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_guozhai_red_corner_button_background));
        jiechuTipLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_price));

        hangqingInfoLayout.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        stockVarietyText = (TextView) findViewById(R.id.stock_pinzhong);
        stockVarietyText.setTextColor(textColor);
        ImageView hangqingImage = (ImageView) findViewById(R.id.hangqing_image);
        hangqingImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_firstpage_forward));

        ((TextView)findViewById(R.id.yuqi_shouyilv_tv)).setTextColor(textColor);

        ((TextView)findViewById(R.id.jiekuang_text_coner)).setTextColor(light_color);
        ((TextView)findViewById(R.id.keyong_text_coner)).setTextColor(light_color);
        ((TextView)findViewById(R.id.kequ_text_coner)).setTextColor(light_color);
        ((TextView)findViewById(R.id.line1)).setBackgroundColor(light_color);
        ((TextView)findViewById(R.id.line2)).setBackgroundColor(light_color);

        TextView wudanTitle = (TextView)findViewById(R.id.wudan_title);
        wudanTitle.setTextColor(light_color);
        wudanTitle.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_wudang_title_bg));

        View jiechuView = findViewById(R.id.jiechu_view);
        jiechuView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_corners_bg));

        View keyongView = findViewById(R.id.keyong_view);
        keyongView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_corners_bg));

        View kequView = findViewById(R.id.kequ_view);
        kequView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_corners_bg));

        keJieText.setTextColor(textColor);

        shouyiDetailIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_shouyi_info));

        findViewById(R.id.view_top_divider).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
        findViewById(R.id.line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));

        // 逆购收益查看详情
        View tipView = findViewById(R.id.tips_layout);
        tipView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_yuqi_profit));
        tipView.setOnClickListener(this);

        findViewById(R.id.guozhai_jiaoyi_container).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        TextView textView = (TextView)findViewById(R.id.option_text);
        textView.setTextColor(light_color);

        TextView tvHangqing = (TextView)findViewById(R.id.tv_hangqing);
        tvHangqing.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
    }

    /**
     * 判断弹窗是否需要显示
     * @return true需要
     */
    public boolean isNeedShowCalenderGuidPop(){
        // showCalendarGuide writes this flag when the user opens the calendar; once it is set the
        // guide never appears again.
        boolean isShow = SPUtils.getBoolean("sp_status", "calender_guide_click", false);
        return !isShow;
    }

    @Override
    public void notifyUpdateCurrentPrice(double currentPrice, int color) {

    }

    /**
     * 通知点击了五档买卖盘价格或者涨跌幅
     */
    @Override
    public void notifySelectPrice(String priceValue) {
        // Marks the rate as user-chosen before setting it, so the watcher's update and later
        // reloads keep this price.
        priceEdited = true;
        annualYieldEdit.setText(priceValue);
        TradeCBASUtil.sendStockOperateCbas(1, "price.dangwei", null);
    }

    /**
     * 重置价格编辑标志
     */
    private void resetPriceEdited() {
        priceEdited = false;
    }

    /**
     * 年化收益率变化后刷新到期收益
     *
     * @param price 年化收益率
     */
    private void setAnnualYieldValue(String price) {
        // Needs both server values and a numeric rate; otherwise only the expected-return text
        // becomes -- and the amount tip stays as it was.
        if (yieldBaseValue > 0 && yearDays > 0
                && StringUtils.isNumeric(price)) {
                    updateExpireYield(borrowMoneyEdit.getText().toString());
        }
        else {
            expireYieldText.setText("--");
        }
    }

    /**
     * 更新到期收益
     *
     * @param money 借出金额
     */
    private void updateExpireYield(String money) {
        // Only plain digit strings count, so an empty field or a decimal hides the tip and shows
        // --.
        if (StringUtils.isDigits(money)) {
            double dataMoney = new BigInteger(money).doubleValue();
            jiechuTipLayout.setVisibility(View.VISIBLE);
            // The tip spells the amount in units plus leftover yuan, for example 123456 becomes
            // 12万3千456元.
            jiechuTipText.setText(formatMoneyText(dataMoney, QIAN_UNIT, true));
            String yield = annualYieldEdit.getText().toString();
            if (StringUtils.isNumeric(yield) && yearDays > 0 && yieldBaseValue > 0) {
                // 数字精度为0.01
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");

                // Example: 100000 at rate 2.5 for 1 day with costRate 0.00001 gives interest
                // 100000 × 0.025 × 1 / 365 ≈ 6.85 and cost 1.00, so 5.85元 is shown. The interest
                // divides by 365, not by yearDays.
                double costMoney = dataMoney * costRate;
                // 利息收益 = 借款金额 * （投资金额年化收益 / 100） * 借款天数/365；
                // 到期收益 = 利息收益 - 费用；
                double buyInterest = (dataMoney * (Float.valueOf(yield) / 100) * loanDays) / 365;

                String profitMoney = decimalFormat.format(buyInterest - costMoney)
                        + YUAN_UNIT;
                // Colour and size cover every character except the trailing unit.
                setColoredSizedText(expireYieldText, profitMoney,
                        R.color.ifind_wt_dryk_red_color, 0,
                        profitMoney.length() - 1,
                        getResources().getDimensionPixelSize(R.dimen.textsize_dp_smaller));
            } else {
                expireYieldText.setText("--");
                jiechuTipText.setText("");
                jiechuTipLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            expireYieldText.setText("--");
            jiechuTipText.setText("");
            jiechuTipLayout.setVisibility(View.INVISIBLE);
        }
    }

    private static final String QIAN_UNIT = "千";
    private static final String WAN_UNIT = "万";
    private String formatMoneyText(double money, String thousands,boolean bAppendMao) {
        // The fractional part is dropped first. Example 123456: thousand is 123, giving 12万 and 3
        // plus the thousands unit; the last three digits 456 are appended only with bAppendMao.
        // Otherwise, or with no remainder, just the unit is added and an empty result becomes 0,
        // so 500 without the flag gives 0元.
        int intMoney = (int) money;
        int thousand = intMoney / 1000;
        String result = "";
        if (thousand > 0 && thousand < 10) {
            result += (thousand + thousands);
        } else if (thousand >= 10) {
            int wanWei = thousand / 10;
            int qianWei = thousand % 10;
            if (wanWei > 0) {
                result += (wanWei + WAN_UNIT);
            }
            if (qianWei > 0) {
                result += (qianWei + thousands);
            }
        }

        int mao = intMoney % 1000;
        if (bAppendMao && mao > 0) {
            result += mao + YUAN_UNIT;
        } else {
            result = TextUtils.isEmpty(result) ? ZERO_TEXT : result;
            result += YUAN_UNIT;
        }

        return result;
    }

    /**
     * 设置颜色和字号
     */
    private void setColoredSizedText(TextView textView, String text,
                                     int colorId, int begin, int end, int textSize) {
        // Both spans cover begin up to but not including end; the inclusive end flag lets text
        // inserted at the end take the same style.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                text);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(),
                colorId)), begin, end, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize),
                begin, end, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    /**
     * 设置颜色
     */
    private void setColoredText(TextView textView, String text, int colorId,
                                int begin, int end) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                text);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(),
                colorId)), begin, end, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableStringBuilder);
    }
    /**
     * Called after the date reply sets stockName; does nothing before stockInfo is set.
     */
    private void updateStockName() {
        if (stockInfo != null) {
            String text = stockName + "(" + stockInfo.mStockName + ")"
                    + "\b\b" + stockInfo.mStockCode;
            stockVarietyText.setText(text);
        }
    }

    /**
     * 查询资金使用日期的request
     */
    public class ZiJinUseDateClient implements NetWorkClinet {
        String zijinWithDateTemplate = "ctrlcount=2\n" +
                "ctrlid_0=2102\n" +
                "ctrlvalue_0=%s\n"+
                "ctrlid_1=2108\n" +
                "ctrlvalue_1=%s";

        String zijinTemplate = "ctrlcount=1\n" +
                "ctrlid_0=2102\n" +
                "ctrlvalue_0=%s";

        ZiJinUseDateClient() {
        }

        @Override
        public void request() {
            zijinLoaded = false;

            if(stockInfo != null){
                String request;

                // The market control is added only when stockInfo carries a usable market id;
                // otherwise the code is sent alone.
                if(stockInfo.isMarketIdValiable()){
                    request = String.format(zijinWithDateTemplate, stockInfo.mStockCode,stockInfo.mMarket);
                }else{
                    request = String.format(zijinTemplate, stockInfo.mStockCode);
                }

                TradeRequestBuilder.create(true).setNetWorkTarget(2626, 22100,this, request).send();
            }
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // The flag is set before the type check, so a reply of another type still counts as
            // loaded for refresh.
            zijinLoaded = true;
            if (stuffBaseStruct instanceof StuffCtrlStruct) {
                final StuffCtrlStruct ctrlStruct = (StuffCtrlStruct) stuffBaseStruct;
                // All fields are written inside the posted runnable, on the UI thread where the
                // return calculations read them.
                post(new Runnable() {
                    @Override
                    public void run() {
                        String costRateText = ctrlStruct.getCtrlContent(CTRL_ID_RATE);
                        // A missing or non-numeric value keeps the previous costRate,
                        // yieldBaseValue, yearDays or loanDays.
                        if (costRateText != null
                                && StringUtils.isNumeric(costRateText)) {
                            costRate = Float.valueOf(costRateText);
                        }
                        String yearDaysText = ctrlStruct.getCtrlContent(CTRL_ID_RATE_BASE);
                        if (yearDaysText != null && StringUtils.isDigits(yearDaysText)) {
                            yieldBaseValue = Integer.valueOf(yearDaysText);
                        }
                        // Dates are stored raw for the calendar popup and shown through
                        // formatDate.
                        keYongDate = ctrlStruct.getCtrlContent(CTRL_ID_KEYONG_DATE);
                        keYongText.setText(formatDate(keYongDate));
                        keQuDate = ctrlStruct.getCtrlContent(CTRL_ID_KEQU_DATE);
                        keQuText.setText(formatDate(keQuDate));
                        jieKuanDate = ctrlStruct.getCtrlContent(CTRL_ID_JIEKUAN_DATE);
                        jieKuanText.setText(formatDate(jieKuanDate));
                        String daysText = ctrlStruct.getCtrlContent(CTRL_ID_MAX_QTY);

                        if (daysText != null && StringUtils.isDigits(daysText)) {
                            yearDays = Integer.valueOf(daysText);
                        }

                        String loanDaysText = ctrlStruct.getCtrlContent(CTRL_ID_LOAN_DAYS);
                        if(!TextUtils.isEmpty(loanDaysText) && StringUtils.isDigits(loanDaysText)){
                            loanDays = Integer.valueOf(loanDaysText);
                        }

                        // Bond name shown in the header next to the security name and code.
                        stockName = ctrlStruct.getCtrlContent(CTRL_ID_STOCK_NAME);
                        updateStockName();
                    }
                });
            }

        }

        public void release() {
            // Unregisters the client from QueueManagement; onRemove calls it.
            QueueManagement.removeClient(this);
        }
    }

    /**
     * Converts yyyyMMdd to yyyy/MM/dd; null or empty input gives an empty string, and text that
     * fails to parse is logged and returned unchanged.
     */
    private String formatDate(String rawDate){
        if(TextUtils.isEmpty(rawDate)){
            return "";
        }
        SimpleDateFormat source = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat target = new SimpleDateFormat("yyyy/MM/dd",Locale.getDefault());

        String date = rawDate;
        try{
            Date d = source.parse(rawDate);
            date = target.format(d);
        }catch (ParseException e){
            Log.printStackTrace(e);
        }

        return date;
    }

    /**
     * 询证券最新报价的request
     *
     */
    public class StockInfoClient implements NetWorkClinet {
        String stockPriceWithDateTemplate = "reqtype=262144\n"
                + "ctrlcount=2\n"
                + "ctrlid_0=2102\n"
                + "ctrlvalue_0=%s\n"
                + "reqctrl=4514\n"
                + "ctrlid_1=2108\n"
                + "ctrlvalue_1=%s";

        String stockPriceTemplate = "reqtype=262144\n"
                + "ctrlcount=1\n"
                + "ctrlid_0=2102\n"
                + "ctrlvalue_0=%s\n"
                + "reqctrl=4514";

        StockInfoClient() {
        }

        @Override
        public void request() {
            stockInfoLoaded = false;

            if (stockInfo != null) {
                String requestStr;

                if(stockInfo.isMarketIdValiable()){
                    requestStr = String.format(stockPriceWithDateTemplate, stockInfo.mStockCode,stockInfo.mMarket);
                }else{
                    requestStr = String.format(stockPriceTemplate, stockInfo.mStockCode);
                }

                // Targets the client's queue instance id, while ZiJinUseDateClient passes itself
                // directly.
                TradeRequestBuilder.create(true).setRequestTarget(2626, 1805,QueueManagement.getInstanceId(this)
                        , requestStr).send();
            }
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            stockInfoLoaded = true;
            // When the reply has no numeric second line, an order-book price from fiveBuySaleView
            // is used; if that is empty too, the rate field stays untouched.
            String price = parseStockPrice(stuffBaseStruct);
            if (!StringUtils.isNumeric(price)) {
                price = fiveBuySaleView.getPrice(5);
            }

            if (!TextUtils.isEmpty(price)) {
                final String value = price;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // setText also fires the rate watcher, which posts the same recalculation
                        // a second time.
                        annualYieldEdit.setText(value);
                        setAnnualYieldValue(value);
                    }
                });
            }
        }

        private String parseStockPrice(StuffBaseStruct struct) {
            String price = null;

            if (struct instanceof StuffCtrlStruct) {
                StuffCtrlStruct ctrlStruct = (StuffCtrlStruct) struct;
                String content = ctrlStruct.getCtrlContent(CTRL_ID_PRICE);
                // 返回内容按行分隔，取第二行作为报价
                if (content != null) {
                    // Lines are split on newline; fewer than two lines, or no content, give null.
                    String[] contents = content.split("\n");
                    if (contents.length > 1) {
                        return contents[1];
                    }
                }
            }

            return price;
        }

        public void release() {
            QueueManagement.removeClient(this);
        }
    }

    /**关闭键盘，并且执行父类关闭键盘操作**/
    @Override
    public boolean hideSoftKeyboard() {
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        return super.hideSoftKeyboard();
    }

    /**
     * 计算内容区域需要随键盘移动的距离，结果会被缓存
     */
    private int getContainerMoveY() {
        // Once computed, the value, even a negative one, is reused for the life of the page.
        if (cachedMoveY != 0) {
            return cachedMoveY;
        }
        TextView optionText = (TextView) findViewById(R.id.option_text);
        Rect rect = new Rect();
        optionText.getGlobalVisibleRect(rect);
        // Distance from the top of the option text to the bottom of the screen; the page must move
        // by however much the keyboard is taller than this.
        int distanceToBottom = getResources().getDisplayMetrics().heightPixels - rect.top;
        int keyboardHeight = -1;
        if (softKeyboard != null) {
            keyboardHeight = softKeyboard.getKeyboardHeight();
        }
        // A keyboard reporting height 0 is replaced by four key rows plus 6 px. Example: keyboard
        // 800 and distance 500 give a move of 300. Without a keyboard, -1 makes the result
        // negative, so nothing scrolls.
        cachedMoveY = (keyboardHeight == 0
                ? getResources().getDimensionPixelSize(R.dimen.key_height) * 4 + 6 : keyboardHeight) - distanceToBottom;
        return cachedMoveY;
    }

    /**获取可借数量**/
    public class CouldBorrowMoneyClient implements NetWorkClinet {

        /**
         * The two characters before %s stay uncoloured, because setColoredText starts the span at
         * index 2.
         */
        private static final String BORROW_HINT_FORMAT = "可借%s";
        private static final String BORROW_REQUEST_CTRL = "reqctrl=2012";

        CouldBorrowMoneyClient() {
        }

        @Override
        public void request() {
            couldBorrowLoaded = false;
            int reqid = QueueManagement.getInstanceId(this);
            // Sends a fixed body with no stock fields, so the reply gives the borrowable amount
            // for the account.
            TradeRequestBuilder.create(true).setRequestTarget(2626, 1807, reqid, BORROW_REQUEST_CTRL).send();
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // Set before the type check, like the other clients.
            couldBorrowLoaded = true;
            if (stuffBaseStruct instanceof StuffTableStruct) {
                handleBorrowTable((StuffTableStruct) stuffBaseStruct);

            }
        }

        private void handleBorrowTable(StuffTableStruct tempStruct){
            final String[] values = tempStruct.getData(BORROW_LIST_FIELD_ID);
            // No data or an empty column leaves the field and hint as they were.
            if (values == null || values.length <= 0) {
                return;
            }

            post(new Runnable() {

                @Override
                public void run() {
                    // A non-numeric first value is ignored entirely, so maxBorrowAmount keeps its
                    // old value.
                    if (StringUtils.isNumeric(values[0])) {
                        double amount = Double.valueOf(values[0]);
                        // Only while auto-fill is still on does the server amount replace the
                        // field. The hint below is refreshed in every case from maxBorrowAmount.
                        // That value is recomputed from every reply.
                        calcMaxBorrow(amount);
                        if (autoFillBorrow) {
                            borrowMoneyEdit.setText(String.valueOf(maxBorrowAmount));
                        }

                        // Example: maxBorrowAmount 1234000 becomes 123万4000元, shown after the
                        // prefix in yellow.
                        String thousndStr = formatMoneyText(maxBorrowAmount, ZERO_THOUSANDS,false);
                        thousndStr = String.format(BORROW_HINT_FORMAT, thousndStr);
                        setColoredText(keJieText, thousndStr,
                                R.color.new_yellow, 2,
                                thousndStr.length());
                    }
                }
            });

        }

        public void release() {
            QueueManagement.removeClient(this);
        }
    }

    /**
     * 计算最大可借数额
     *
     * @param amount 可借金额
     */
    private void calcMaxBorrow(double amount) {
        // Only the Shanghai code uses the 100000 lot; any other market rounds to 1000. Example:
        // 1234567.8 becomes 1200000 in Shanghai and 1234000 elsewhere. stockInfo is always set
        // here, because the borrowable query is sent only from requestAllData.
        if (SH_MARKET_CODE.equals(stockInfo.mMarket)) {
            maxBorrowAmount = ((int) amount / SH_LOT_SIZE) * SH_LOT_SIZE;
        }
        else {
            maxBorrowAmount = ((int) amount / SZ_LOT_SIZE) * SZ_LOT_SIZE;
        }
    }

    /**提交融资请求**/
    public void request(String price, String borrow, String stockCode, String zongShu) {
        // First step of a loan; the reply goes to this page's receive, where
        // CTRL_ID_CONFIRM_DIALOG opens the confirm dialog and any other id opens an alert.
        String request = String.format(REQUEST_TEMPLATE, stockCode, price, zongShu, borrow);
        TradeProxy.sendSimpleRequest(2626, 1805, QueueManagement.getInstanceId(this), request);
    }

    /**提交确认融资请求*/
    public class ConfirmClient implements NetWorkClinet {

        private ConfirmClient() {
        }

        @Override
        public void request() {
            // Second step, sent only from the OK button of the confirm dialog that the first
            // step's reply opened.
            String request = "reqctrl=4626";
            TradeProxy.sendSimpleRequest(2618, 1821, QueueManagement.getInstanceId(this), request);
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            handleStruct(stuffBaseStruct);
        }

        private void handleStruct(StuffBaseStruct struct){
            if (struct instanceof StuffTextStruct) {
                final StuffTextStruct textStruct = (StuffTextStruct) struct;
                post(new Runnable() {

                    @Override
                    public void run() {
                        int id = textStruct.getId();
                        String message = textStruct.getContent();
                        String title = textStruct.getCaption();

                        // For id 3006 the cached data of the current account (type 96) is marked
                        // stale before the prompt is shown. When the prompt is dismissed, the dismiss
                        // listener reloads the page.
                        if (id == 3006) {
                            BaseAccount account = WeituoAccountUtils.getLatestAccount(96);
                            if (account != null && account.getDataCacheManager() != null) {
                                account.refreshDataCache();
                            }
                        }

                        // Passes isError false, so OK on this prompt sends no error statistic.
                        showAlertDialog(null, message, title, id, false);
                    }
                });
            }
        }

        public void release() {
            QueueManagement.removeClient(this);
        }
    }

    /**标题栏，带刷新按钮**/
    @Override
    public TitleBarStruct getTitleStruct() {
        // Rebuilt whenever the title bar is requested, including after an account switch.
        titleBuilder.setTitle(null);
        return titleBuilder.getTitleBarWithRefresh(getContext(), loginStatusCallBack, accountSwitchListener, getCommonRefreshClickHandler());
    }

    private CommonRefreshClickHandler getCommonRefreshClickHandler() {
        // Built once and then reused through refreshClickHandler.
        if (refreshClickHandler != null) {
            return refreshClickHandler;
        }
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A manual refresh drops the user's rate choice so the latest quote is fetched,
                // and also sends a flush request.
                priceEdited = false;
                requestAllData(true);
                // 添加cbas统计
                TradeCBASUtil.sendStandardFunctionCbas(1, "refresh", null, true);
            }
        };
        refreshClickHandler = new CommonRefreshClickHandler(listener) {
            @Override
            public boolean isRefreshEnabled() {
                // Enabled when the base class allows it, or when the order book and all three data
                // clients have answered, so a new round waits for the previous one.
                return super.isRefreshEnabled()
                        || (fiveBuySaleView.hasReceivedResponse()
                        && couldBorrowLoaded && stockInfoLoaded && zijinLoaded);
            }
        };
        return refreshClickHandler;
    }

    /** 延迟显示日历引导**/
    private void scheduleGuide() {
        // Posts MSG_SHOW_GUIDE after RETRY_DELAY_MS; the handler still checks the stored flag
        // before showing.
        guideHandler.sendEmptyMessageDelayed(MSG_SHOW_GUIDE, RETRY_DELAY_MS);
    }

    private void showConfirmDialog(String message) {

        // An empty message opens no dialog, so no second step is sent.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        String title = getResources().getString(R.string.guozhai_jiaoyi_ok_confirm_title);
        String leftBtn = getResources().getString(R.string.button_cancel);
        String rightBtn = getResources().getString(R.string.guozhai_jiaoyi_ok_confirm);


        IWeituoConfirmDataHandler weituoConfirmDataHandler = new IWeituoConfirmDataHandler() {
            @Override
            public int getType() {
                return DEFAULT_CONFIRM_TYPE;
            }

            @Override
            public String getKey() {
                return "\uff1a";
            }
        };
        final CustomDialog customDialog = WeituoConfirmDialogManager.getInstance().showConfirmDialog(getContext(), title, message, leftBtn, rightBtn, weituoConfirmDataHandler);

        // The OK and cancel listeners set here replace any the manager set on those buttons.
        Button res = (Button) customDialog.findViewById(R.id.ok_btn);
        TextPaint textPaint = res.getPaint();
        textPaint.setFakeBoldText(false);
        res.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_buy_button_bg_color));


        res.setOnClickListener(new View.OnClickListener() {// 确认

            @Override
            public void onClick(View v) {
                // Dismisses before sending the second step; resetPriceEdited then lets the next
                // reload fetch a fresh quote.
                customDialog.dismiss();


                // 执行确认操作
                confirmClient.request();
                TradeCBASUtil.sendStandardFunctionCbas(1, "ok", null, true);

                // 重置价格编辑标志
                resetPriceEdited();
            }
        });

        customDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }

    /**
     * editText, when given, gets focus back after OK. id decides what happens on dismiss: 0, used
     * for local validation, never reloads; 3006 reloads with priceEdited reset; any other id
     * reloads and keeps it.
     */
    private void showAlertDialog(final EditText editText,
                                 String message, String title, final int id, final boolean isError) {
        String positiveButton = getResources().getString(R.string.button_ok);

        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.notice);
        }

        final CustomDialog promptDialog = HXDialogFactory.createPromptDialog(getContext(), title,message, positiveButton);

        // If the factory returns no dialog, nothing is shown and no reload happens.
        if (promptDialog == null) {
            return;
        }

        View view = promptDialog.findViewById(R.id.ok_btn);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isError) {
                    TradeCBASUtil.sendStandardFunctionCbas(1, "error", null, true);
                }

                promptDialog.dismiss();
                if (editText != null) {
                    editText.requestFocus();
                }
            }
        });
        // Reloading is tied to dismiss, not to OK, so it also runs when the prompt is closed
        // another way.
        promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // 关闭弹窗后刷新数据
                if (id == 3006) {
                    priceEdited = false;
                    requestAllData(false);
                }
                else if (id != 0) {
                    requestAllData(false);
                }
            }
        });
        promptDialog.show();
    }

    /**
     * Centres the round highlight at (width/2, height/2) inside the popup; tapping anywhere on it
     * opens the calendar and records the tap.
     */
    private View buildGuideView(int width, int height) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.ifind_new_guide_layout, null);

        RoundGuideView roundGuideView = (RoundGuideView) view
                .findViewById(R.id.guide_center_round);
        int horizontalCenter = height / 2;
        int verticalCenter = width / 2;
        roundGuideView.setCenter(new Point(verticalCenter, horizontalCenter));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendarGuide();

            }
        });

        return view;
    }

    /**
     * 弹出日历视图
     */
    private void showCalendarGuide() {
        // Dismisses the guide through the handler, then writes the flag so
        // isNeedShowCalenderGuidPop returns false from then on; the guide and the date row both
        // lead here.
        dismissPopCalenderGuide();
        //记录弹窗点击
        SPUtils.putBoolean("sp_status", "calender_guide_click", true);
        showCalendarPopup();

    }

    /**
     * Opens the calendar only when the borrow, available and collect dates have arrived. A date that fails to
     * parse falls back to the current date, and the popup still opens.
     */
    private void showCalendarPopup() {
        if (calendarPopup != null && calendarPopup.isShowing()) {
            return;
        }

        // Parsing stops at the first failure, so that date and every later one keep the current
        // date.
        String date[] = {jieKuanDate,keYongDate,keQuDate};
        if (!WeiTuoUtil.allNotEmpty(date)) {
            return;
        }
        //隐藏键盘
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        Date jieKuanD = new Date();
        Date keYongD = new Date();
        Date keQuD = new Date();
        try {
            jieKuanD = format.parse(jieKuanDate);
            keYongD = format.parse(keYongDate);
            keQuD = format.parse(keQuDate);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        // A new view and popup are built on each open; the old reference is replaced.
        final CalenderView calendar = buildCalendarView(jieKuanD, keYongD, keQuD);
        calendarPopup = new PopupWindow(calendar, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        calendarPopup.setFocusable(true);
        calendarPopup.setOutsideTouchable(true);
        // A background drawable is set so touches outside the focusable popup can dismiss it.
        calendarPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Anchored at the bottom centre and lifted by the bottom navigation offset for the current
        // orientation.
        calendarPopup.showAtLocation((View) findViewById(R.id.inputcontainer),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, UIFrameworkConfig.getBottomNavigationOffset(TradeProxy.getCurrentActivity(), ScreenUtils.isLandscape(getContext())));
        calendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal by any path clears the calendar's data.
                calendar.clearData();
            }
        });

    }

    /**
     * 显示日历引导浮层
     */
    private void showGuidePopup() {
        if (guidePopup != null && guidePopup.isShowing()) {
            return;
        }


        // Width is six times a padding dimension; height matches the funds-date row.
        int size = getResources().getDimensionPixelOffset(R.dimen.hangqing_stock_code_paddingleft) * 6;
        int height = getResources().getDimensionPixelOffset(R.dimen.gznhg_jiaoyi_zijin_height);

        int popHeaderLoc[] = new int[2];
        RelativeLayout headLinear = (RelativeLayout) findViewById(R.id.zijin_use_layout);
        if (headLinear != null) {
            headLinear.getLocationOnScreen(popHeaderLoc);
        }
        // x places the guide at the right screen edge, one margin in, shifted by the header's
        // screen x; y is the header's top. Without the header both coordinates start from 0.
        int x = popHeaderLoc[0] + (UIFrameworkConfig.getScreenWidth(HXCommonContext.getAppContext())
                - size - getResources().getDimensionPixelOffset(R.dimen.gridview_itemlabel_leftmargin));
        int y = popHeaderLoc[1];

        View guideView = buildGuideView(size, height);
        guidePopup = new PopupWindow(getContext());
        guidePopup.setWidth(size);
        guidePopup.setHeight(height);
        guidePopup.setBackgroundDrawable(new BitmapDrawable());
        guidePopup.setContentView(guideView);
        // Neither focusable nor outside-touchable, so the page underneath keeps receiving input;
        // it is dismissed through guideHandler.
        guidePopup.setOutsideTouchable(false);
        guidePopup.setFocusable(false);

        RoundGuideView roundGuideView = (RoundGuideView) guideView
                .findViewById(R.id.guide_center_round);
        roundGuideView.start();

        guidePopup.showAtLocation(this, Gravity.LEFT | Gravity.TOP,
                x, y);
    }

    public void dismissPopCalenderGuide(){
        if (guideHandler != null) {
            // Goes through the handler, so a call from any thread dismisses on the main looper;
            // with no guide showing the message changes nothing.
            guideHandler.sendEmptyMessage(MSG_DISMISS_GUIDE);
        }
    }

    /**
     * 构建日历界面
     * @return 日历界面
     */
    private CalenderView buildCalendarView(Date jieKuanD, Date keYongD, Date keQuD) {
        final CalenderView calendar = (CalenderView) LayoutInflater.from(getContext())
                                                            .inflate(R.layout.calendar, null);
        calendar.findViewById(R.id.close_layout).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissCalendarPopup();
            }
        });
        View headLayout = calendar.findViewById(R.id.head_layout);
        headLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ggqq_yindao_bg));
        headLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissCalendarPopup();
            }
        });
        //日历样式
        calendar.setCalendarType(1);
        // The available date is set as the calendar's current date, and all three dates are passed
        // to show.
        calendar.setCalendarDate(keYongD);
        calendar.show(false, jieKuanD, keYongD, keQuD);
        return calendar;
    }

    /**
     * 关闭日历界面
     */
    private void dismissCalendarPopup() {
        // The reference is cleared only when the popup was showing.
        if (calendarPopup != null && calendarPopup.isShowing()) {
            calendarPopup.dismiss();
            calendarPopup = null;

        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onForeground() {
        // Theme and keyboard are set up first. If the account changed while away, edits are
        // dropped so the quote and borrowable amount refill the fields. Then data reloads and the
        // guide is scheduled.
        super.onForeground();
        initTheme();
        initSoftKeyboard();
        // Account type 119 is saved in onBackground and compared here; a null lastAccount, as on
        // the first show, keeps both flags.
        if (lastAccount != null && lastAccount != WeituoAccountUtils.getLatestAccount(119)) {
            priceEdited = false;
            autoFillBorrow = true;
        }
        requestAllData(false);
        scheduleGuide();
    }

    /**背景处理**/
    @Override
    public void onBackground() {
        lastAccount = WeituoAccountUtils.getLatestAccount(119);
        TradeProxy.notifyRefreshFrame(2250);
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            // Clears the runtime trans stock when leaving the page.
            runtimeDataManager.setTransStock(null);
        }

        // A still-pending delayed show is cancelled, so it cannot appear after leaving the page.
        // If the guide was never created or is showing, the dismiss message handles it.
        guideHandler.removeMessages(MSG_SHOW_GUIDE);
        if (guidePopup == null || guidePopup.isShowing()) {
            guideHandler.sendEmptyMessage(MSG_DISMISS_GUIDE);
        }

        clearFocus();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any scroll, including the keyboard-driven scrollBy, hides the guide.
        dismissPopCalenderGuide();
    }

    /**摧毁**/
    @Override
    public void onRemove() {
        // Unregisters the page and all four clients; dropping softKeyboard makes a later
        // foreground build a new one.
        QueueManagement.removeClient(this);
        fiveBuySaleView.onRemove();
        stockInfoClient.release();
        zijinUseDateClient.release();
        couldBorrowMoneyClient.release();
        confirmClient.release();
        softKeyboard = null;
    }

    @Override
    public void onActivity() {

    }

    /**
     * 点击事件处理
     * @param v 控件对象
     */
    @Override
    public void onClick(View v) {
        // The submit branch keeps labelId empty and still sends it; branches that return early
        // send their own statistic or none.
        String labelId = "";
        if (v == jiechuButton) {
            submitJieChu();
        }
        else if (v == annualYieldSubButton) {
            // Rate steps mark the price as user-chosen, like choosing from the order book.
            priceEdited = true;
            adjustAnnualYield(-getAnnualYieldMoneyLevel());
            labelId = "price.spin";
        }
        else if (v == annualYieldAddButton) {
            priceEdited = true;
            adjustAnnualYield(getAnnualYieldMoneyLevel());
            labelId = "price.spin";
        }
        else if (v == borrowSubButton) {
            adjustBorrowMoney(-getBorrowMoneyLevel());
            labelId = "number.spin";
        }
        else if (v == borrowAddButton) {
            adjustBorrowMoney(getBorrowMoneyLevel());
            labelId = "number.spin";
        }
        else if(v.getId() == R.id.zijin_use_layout){
            showCalendarGuide();
            labelId = "rili";
        }else if(v.getId() == R.id.hangqing_info){
            gotoHangqingFrame();
            return;
        }
        else if(v.getId() == R.id.tips_layout){
            showShouyiDialog();
            labelId = "shouyimingxi";
        }else if(v.getId() == R.id.all_chicang){
            fillChicangAmount(-60000, borrowMoneyEdit, false);
            return;
        }else if(v.getId() == R.id.half_chicang){
            fillChicangAmount(-60001, borrowMoneyEdit, false);
            return;
        }else if(v.getId() == R.id.one_third_chicang){
            fillChicangAmount(-60002, borrowMoneyEdit, false);
            return;
        }else if(v.getId() == R.id.one_four_chicang){
            fillChicangAmount(-60003, borrowMoneyEdit, false);
            return;
        }

        TradeCBASUtil.sendStandardFunctionCbas(1, labelId, null, true);
    }

    /**显示国债逆购收益明细弹窗**/
    private void showShouyiDialog(){
        // Inflated fresh on each tap and filled from the current field text, so it reflects input
        // that has not been submitted.
        GuoZhaiShouyiDetailView shouyiView =
                (GuoZhaiShouyiDetailView) LayoutInflater.from(getContext()).inflate(R.layout.view_gznhg_shouyi_detail,null);
        Dialog dialog = HXDialogFactory.createViewDialog(getContext(),shouyiView);
        dialog.setContentView(shouyiView);
        fillShouyiDetail(shouyiView);
        dialog.show();
    }

    /**逆购 收益 计算公式**/
    private void fillShouyiDetail(GuoZhaiShouyiDetailView shouyiView){
        if(shouyiView == null){
            return;
        }
        String shouyiText = "--";
        String feiyongText = "--";
        String buyInterestText = shouyiText;
        String expectYield = shouyiText;

        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String yield = annualYieldEdit.getText().toString();
        String money = borrowMoneyEdit.getText().toString();
        String yieldPercentText = yield;


        if(StringUtils.isNumeric(yield)){
            // Example: rate 2.5, 7 days and yearDays 365 give 2.5 × 7 / 365 ≈ 0.05%. With yearDays
            // 0 this float division yields infinity or NaN without throwing, and the next line
            // shows -- instead.
            double expectYieldNum = Float.valueOf(yield) * loanDays / yearDays;

            expectYield = yearDays > 0 ? decimalFormat.format(expectYieldNum) + "%" : expectYield;

            if(StringUtils.isDigits(money)){
                double dataMoney = new BigInteger(money).doubleValue();

                // Same formula as updateExpireYield, dividing by 365 rather than yearDays;
                // interest, fee and net return are each shown to two decimals.
                double buyInterest = ( Float.valueOf(yield) / 100 ) * dataMoney * loanDays / 365;
                double costMoney = dataMoney * costRate;
                double expectMoney = buyInterest - costMoney;

                buyInterestText = decimalFormat.format(buyInterest);
                feiyongText = decimalFormat.format(costMoney);
                shouyiText = decimalFormat.format(expectMoney);

            }
            yieldPercentText = yield + "%";
        }

        shouyiView.showGZNHGShouyiView(buyInterestText,feiyongText,shouyiText,yieldPercentText,loanDays,yearDays,expectYield);
    }

    /**
     * 调整年化收益率
     *
     * @param price 调整幅度
     */
    private void adjustAnnualYield(float price) {
        // A non-numeric field counts as 0, so + on an empty field gives the step itself, and a
        // result below 0 clears the field. With an unknown market the step is 0 and the text is
        // only reformatted to three decimals.
        if (stockInfo != null) {
            String currentText = annualYieldEdit.getText().toString();
            float current = 0;
            if(StringUtils.isNumeric(currentText)){
                current = Float.valueOf(currentText);
            }
            float newValue = current + price;
            if (newValue < 0) {
                annualYieldEdit.setText("");
            }
            else {
                DecimalFormat decimalFormat = new DecimalFormat(PRICE_FORMAT_3);
                annualYieldEdit.setText(String.valueOf(decimalFormat.format(newValue)));
            }
        }
    }

    /**
     * Rate step: 0.005 for the Shanghai code, 0.001 for the Shenzhen code, 0 for any other market
     * or when stockInfo is null.
     */
    private float getAnnualYieldMoneyLevel() {
        float priceLevel = 0;
        if (stockInfo != null) {
            if (SH_MARKET_CODE.equals(stockInfo.mMarket)) {
                priceLevel = SH_YIELD_RATE;
            }
            else if (SZ_MARKET_CODE.equals(stockInfo.mMarket)) {
                priceLevel = SZ_YIELD_RATE;
            }
        }

        return priceLevel;
    }

    private String getBorrowHintString() {
        String hint = getResources().getString(R.string.guozhai_jiaoyi_yiqian_hint);
        if (stockInfo != null && SH_MARKET_CODE.equals(stockInfo.mMarket)) {
            return getResources().getString(R.string.guozhai_jiaoyi_shiwan_hint);
        }
        return hint;
    }

    /**
     * Example: 300000 plus a 100000 step gives 400000; 100000 minus 100000 gives 0, which clears
     * the field; a sum longer than MAX_DIGITS characters leaves the field unchanged.
     */
    private void adjustBorrowMoney(int amount) {
        if (stockInfo != null) {
            String currentText = borrowMoneyEdit.getText().toString();
            BigInteger current = BigInteger.valueOf(0);
            if(StringUtils.isNumeric(currentText)){
                current = new BigInteger(currentText);
            }
            BigInteger newValue = current.add(BigInteger.valueOf(amount));

            if (newValue.toString().length() <= MAX_DIGITS) {
                if (newValue.compareTo(BigInteger.valueOf(0)) <= 0) {
                    borrowMoneyEdit.setText("");
                }
                else {
                    borrowMoneyEdit.setText(String.valueOf(newValue));
                }
            }
        }
    }

    /**
     * 校验输入并提交借出请求
     */
    private void submitJieChu() {
        // Checks run in order: numeric rate, digits-only amount, then the market lot. The first
        // failure shows a local alert with id 0, which returns focus to that field and does not
        // reload.
        if (stockInfo != null) {
            String priceStr = annualYieldEdit.getText().toString();

            if(!StringUtils.isNumeric(priceStr)){
                String tip = getResources().getString(R.string.guozhai_jiaoyi_nianhuashouye_tip);
                showAlertDialog(annualYieldEdit, tip, null, 0, true);
                return;
            }
            String moneyStr = borrowMoneyEdit.getText().toString();

            if (!StringUtils.isDigits(moneyStr)) {
                String tip = getResources().getString(R.string.guozhai_jiaoyi_shengzheng_jine_tip);
                if (SH_MARKET_CODE.equals(stockInfo.mMarket)) {
                    tip = getResources().getString(R.string.guozhai_jiaoyi_shangzheng_jine_tip);
                }
                showAlertDialog(borrowMoneyEdit, tip, null, 0, true);
                return;
            }

            BigInteger borrowStockNum;
            BigInteger money = new BigInteger(moneyStr);
            if (SH_MARKET_CODE.equals(stockInfo.mMarket)) {
                // 上海市场借出金额须为100000的整数倍
                if (money.remainder(BigInteger.valueOf(SH_LOT_SIZE)).intValue() != 0) {
                    String tip = getResources().getString(R.string.guozhai_jiaoyi_shangzheng_jine_tip);
                    showAlertDialog(borrowMoneyEdit, tip, null, 0, true);
                    return;
                }
                // Shanghai unit count is the amount divided by 1000, so 300000 gives 300.
                borrowStockNum = money.divide(BigInteger.valueOf(SZ_LOT_SIZE));
            }
            else {
                // 借出金额须为1000的整数倍
                if (money.remainder(BigInteger.valueOf(SZ_LOT_SIZE)).intValue() != 0) {
                    String tip = getResources().getString(R.string.guozhai_jiaoyi_shengzheng_jine_tip);
                    showAlertDialog(borrowMoneyEdit, tip, null, 0, true);
                    return;
                }
                // Elsewhere the count is the amount divided by 100, so 5000 gives 50.
                borrowStockNum = money.divide(BigInteger.valueOf(100));
            }

            request(priceStr, moneyStr, stockInfo.mStockCode, borrowStockNum.toString());
        }
    }

    /**获取借款金额步长**/
    private int getBorrowMoneyLevel() {
        // Used both as the +/- amount step and as the rounding lot for the ratio buttons; 0 for an
        // unknown market.
        int moneyLevel = 0;

        if (stockInfo != null) {
            if (SH_MARKET_CODE.equals(stockInfo.mMarket)) {
                moneyLevel = SH_LOT_SIZE;
            }
            else if (SZ_MARKET_CODE.equals(stockInfo.mMarket)) {
                moneyLevel = SZ_LOT_SIZE;
            }
        }

        return moneyLevel;
    }

    /**
     *  国债四个仓位对应的比例
     * @param chicang 仓位键值
     * @param text 输入框
     * @param isFromKeyBoard 是否来自软键盘
     */
    private void fillChicangAmount(int chicang, View text,boolean isFromKeyBoard) {
        // Keys -60000 to -60003 pick 100%, 50%, 33% and 25% of maxBorrowAmount, rounded down to
        // the lot. Example: 1234000 in a 1000 lot at one third gives 411333, then 411000. Any
        // other key leaves result 0 and an empty label. isFromKeyBoard only changes the statistic
        // label.
        String label = "";
        if (text instanceof EditText) {
            EditText editText = (EditText) text;
            long old = maxBorrowAmount;
            long result = 0;
            int lotZie = getBorrowMoneyLevel();
            switch (chicang) {
                case -60003:
                    result = old / 4;
                    label = isFromKeyBoard ? "input.cang25" : "number.cang25";
                    break;
                case -60002:
                    result = old / 3;
                    label = isFromKeyBoard ? "input.cang33" : "number.cang33";
                    break;
                case -60001:
                    result = old / 2;
                    label = isFromKeyBoard ? "input.cang50" : "number.cang50";
                    break;
                case -60000:
                    result = old;
                    label = isFromKeyBoard ? "input.cang100" : "number.cang100";
                    break;
            }
            // Checked after the switch, so an unknown market returns before writing the field or
            // sending a statistic.
            if (lotZie == 0) {
                return;
            }
            result = (result / lotZie ) * lotZie;
            editText.setText(String.valueOf(result));

            TradeCBASUtil.sendStandardFunctionCbas(1, label, null, true);
        }
    }


    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            // Only value types 21 and 1 replace stockInfo; any other parameter keeps the current
            // bond.
            if (eqParam.getValueType() == 21
                    || eqParam.getValueType() == 1) {
                stockInfo = (EQBasicStockInfo) eqParam.getValue();

            }
        }
    }

    /**初始化软键盘**/
    private void initSoftKeyboard() {

        // Reuses a keyboard that still has all its listeners; otherwise a new one is built and
        // registered.
        if (softKeyboard != null && softKeyboard.hasAllListeners()) {
            return;
        }

        softKeyboard = new HexinCommonSoftKeyboard(getContext());
        HexinCommonSoftKeyboard.HexinEditTextHolder textHolder = new
                HexinCommonSoftKeyboard.HexinEditTextHolder(annualYieldEdit, 2);
        softKeyboard.addEditText(textHolder);
        textHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(borrowMoneyEdit, 4);
        softKeyboard.addEditText(textHolder);
        softKeyboard.setKeyboardListener(keyboardListener);

        softKeyboard.setEditAndKeyboardListener(new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
            @Override
            public void onHexinImeAction(int i, View view) {

            }

            @Override
            public void onSpecialKey(int key, View view, int[] ints) {
                // Special keys share the ratio logic with the four buttons, with isFromKeyBoard
                // set so the statistic label differs.
                fillChicangAmount(key, view,true);
            }

            @Override
            public void onFocusChange2(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (view == annualYieldEdit) {

                        TradeCBASUtil.sendStandardFunctionCbas(1, "price.input", null, true);
                    }
                    else {
                        TradeCBASUtil.sendStandardFunctionCbas(1, "number.input", null, true);

                    }
                }

            }

            @Override
            public boolean onKey2(View v, int keyCode, KeyEvent e) {
                return false;
            }

            @Override
            public void onClick2(View view) {

            }

        });

        // Hands the new keyboard to TradeProxy after all holders and listeners are attached.
        TradeProxy.sendKeyboardEvent(softKeyboard);

    }


    @Override
    public void receive(StuffBaseStruct struct) {
        // Replies to the first submit step: CTRL_ID_CONFIRM_DIALOG opens the confirm dialog, and
        // any other text reply opens an error alert that reloads on dismiss unless its id is 0.
        if(struct instanceof StuffTextStruct){
            final StuffTextStruct textStruct = (StuffTextStruct) struct;
            post(new Runnable() {
                @Override
                public void run() {
                    int id = textStruct.getId();
                    String message = textStruct.getContent();
                    String title = textStruct.getCaption();

                    if (id == CTRL_ID_CONFIRM_DIALOG) {// 确认
                        // 借款确认窗口
                        showConfirmDialog(message);
                    }
                    else {
                        showAlertDialog(null, message, title, id, true);
                    }
                }
            });
        }
    }

    /**
     * This no-argument form sends nothing; submits go through request(price, borrow, stockCode,
     * zongShu).
     */
    @Override
    public void request() {
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public boolean onWeituoSwitchAccountSuccess(String str, String str2, TransLoginInfo transLoginInfo) {
        // When the base class handles the switch, this returns false without reloading; otherwise
        // edits are dropped, data reloads and the title bar is rebuilt for the new account.
        if (super.onWeituoSwitchAccountSuccess(str, str2, transLoginInfo)) {
            return false;
        }
        priceEdited = false;
        autoFillBorrow = true;
        requestAllData(false);

        if (TradeProxy.getTitleBar(getContext()) != null) {
            TradeProxy.getTitleBar(getContext()).setTitleBarStruct(getTitleStruct(), null);
        }
        return true;
    }

    @Override
    public void onPageFinishInflate() {

    }

    private void gotoHangqingFrame() {
        // Jumps to the quote frame for stockInfo, returning to the last tab on back; the jump runs
        // on the main thread through TradeProxy.
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 5233);
        int frameId = gotoFrameAction.getGotoFrameId();
        TradeCBASUtil.sendStockJumpCbas("hangqing", frameId, stockInfo, true, stockInfo.mStockCode);
        gotoFrameAction.setGoback2LastTab(true);
        EQRunTimeParam runtimeParam = new EQGotoParam(1, stockInfo);
        runtimeParam.resetDefaults();
        gotoFrameAction.setParam(runtimeParam);
        TradeProxy.runOnMainThread(gotoFrameAction);
    }
}
