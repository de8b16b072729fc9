/*
 * Shows the order-placement step of the new condition-order flow as a child page. The parent page
 * calls setStockInfo, setCondition and setHangqingInfo. setStockInfo starts a holdings lookup
 * whose callback reconfigures the buy/sell tab and may apply voice-parsed order fields. Those
 * fields can auto-submit once after a short delay. The parent listener supplies the upload data
 * and handles navigation, and buySellTab reports focus, scroll and direction changes back through
 * NotifyNewPlacePageListener. Submitting records an analytics event and posts a frame-jump action
 * carrying a clone of the upload data and the condition type.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.FirstPageData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.PlaceTabData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.UploadDataBean;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.INewOrderPageChildPage;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.NotifyNewOrderPageListener;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.NotifyNewPlacePageListener;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionChiCang;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransConstant;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves two listener roles: it is a child of the order page, reached through mPageListener, and
 * it is the callback target of buySellTab, which is wired up in bindClickListeners.
 */
public class NewOrderPlacePage extends RelativeLayout implements INewOrderPageChildPage, NotifyNewPlacePageListener, View.OnClickListener {

    /**
     * Every method below first asks PatchProxy whether a replacement is installed for its numeric
     * id. If the result is supported, that result is returned and the normal body is skipped
     * entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ScrollView scrollView;

    private RelativeLayout contentLayout;

    private View splitView;
    private TextView placeTitleText;

    private TextView stockNameText;

    private DigitalTextView stockCodeText;

    private View split1View;

    private DigitalTextView stockPriceText;

    private DigitalTextView priceRiseText;

    private DigitalTextView priceRisePercentText;

    private LinearLayout chiCangToggle;

    private TextView chiCangLabel;

    private ImageView chiCangArrow;

    private PlaceChiCangView chiCangView;

    private PlaceBuyAndSellTab buySellTab;

    private View blankSpaceView;

    private RelativeLayout bottomLayout;

    private View split3View;

    private DrawableTextView settingPageButton;

    private TextView confirmButton;

    // 埋点方式
    private static final int CBAS_TYPE_FUNCTION = 0;
    private static final int CBAS_TYPE_JUMP = 1;

    /**
     * Event kinds accepted by setCbasInfo; each one picks the analytics key suffix and whether a
     * function or a jump event is sent.
     */
    private static final int TYPE_CHICANG_OPEN = 0;
    private static final int TYPE_BACK = 1;
    private static final int TYPE_SUBMIT = 2;

    private EQBasicStockInfo mStockInfo;       // 配合股票相关的一些操作。
    /**
     * Holds the condition chosen on the first page. Its flag decides tab layout, default buy/sell
     * direction and how voice input is applied; while it is null, buy is assumed.
     */
    private FirstPageData mConditionData;
    /**
     * Set by the parent and cleared in remove(). onClick, reSetFocus, getMACDStatus, submitOrder
     * and isInputValid dereference it without a check, so they assume the page is still attached.
     */
    private NotifyNewOrderPageListener mPageListener;
    private boolean readyToSubmit;  //是否允许提交（防止用户连续发送两次提交请求）

    public NewOrderPlacePage(Context context) {
        super(context);
    }

    public NewOrderPlacePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The order matters because bindClickListeners uses the view fields assigned by findViews;
     * binding first would dereference null fields.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        findViews();
        initDefaults();
        bindClickListeners();
    }

    /**
     * Besides looking up views, this is the only place readyToSubmit becomes true, so the one-shot
     * auto-submit guard is reset only when the layout is inflated again.
     */
    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scrollView = (ScrollView) findViewById(R.id.sv_new_place_content);
        contentLayout = findViewById(R.id.rl_content);
        splitView = findViewById(R.id.tv_new_place_split);
        placeTitleText = findViewById(R.id.tv_new_place);
        stockNameText = findViewById(R.id.tv_new_setting_stock_name);
        stockCodeText = findViewById(R.id.tv_new_setting_stock_code);
        split1View = findViewById(R.id.v_new_place_split1);
        stockPriceText = findViewById(R.id.tv_stock_price);
        priceRiseText = findViewById(R.id.tv_price_rise);
        priceRisePercentText = findViewById(R.id.tv_price_rise_percent);
        chiCangToggle = findViewById(R.id.ll_zhanshichicang);
        chiCangLabel = findViewById(R.id.tv_zhanshichicang);
        chiCangArrow = findViewById(R.id.iv_zhanshichicang);
        chiCangView = findViewById(R.id.new_chicang_view);
        buySellTab = findViewById(R.id.new_place_buy_sell_view);
        blankSpaceView = findViewById(R.id.view_blank_space);
        bottomLayout = findViewById(R.id.ll_new_place_bottom);
        split3View = findViewById(R.id.v_new_place_split3);
        settingPageButton = findViewById(R.id.tdtv_new_place_gotosettingpage);
        confirmButton = findViewById(R.id.tv_new_place_gotoconfirm_page);
        this.readyToSubmit = true;
    }

    private void initDefaults() {
    }

    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.chiCangToggle.setOnClickListener(this);
        this.settingPageButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.buySellTab.setNotifyNewPlacePageListener(this);
    }

    @Override
    public void setNotifyNewOrderPageListener(NotifyNewOrderPageListener listener) {
        this.mPageListener = listener;
    }

    @Override
    public EQBasicStockInfo getStockInfo() {
        return this.mStockInfo;
    }

    /**
     * Returns whatever text the price view currently shows, which is "--" after setHangqingInfo
     * received three empty strings.
     */
    @Override
    public String getStockPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91125, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.stockPriceText.getText().toString();
    }

    /**
     * Changing the stock wipes the typed input, then re-runs the holdings lookup, which rebuilds
     * the tabs and may trigger voice fill. The name and code views read mStockInfo directly, so a
     * null stockInfo is not accepted here.
     */
    @Override
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 91116, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mStockInfo = stockInfo;
        this.stockNameText.setHint("");
        this.stockNameText.setText(this.mStockInfo.mStockName);
        this.stockCodeText.setText(this.mStockInfo.mStockCode);
        this.buySellTab.clearInputData();
        judgeChiCangShow();
    }

    /**
     * The condition object is replaced only on first use or when its flag differs. Passing another
     * object with the same flag keeps the old object and the user's input; a new flag clears the
     * input.
     */
    @Override
    public void setCondition(FirstPageData condition) {
        if (PatchProxy.proxy(new Object[]{condition}, this, changeQuickRedirect, false, 91118, new Class[]{FirstPageData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mConditionData == null || this.mConditionData.getFlag() != condition.getFlag()) {
            this.mConditionData = condition;
            this.buySellTab.clearInputData();
        }
    }

    /**
     * Expects at least three strings and three colors: price, change and change percent. Only when
     * all three strings are empty does it show "--" for each. For example {"12.30", "", ""} counts
     * two empties, so the raw values are shown and the last two views go blank.
     */
    @Override
    public void setHangqingInfo(String[] strings, int[] colors) {
        if (PatchProxy.proxy(new Object[]{strings, colors}, this, changeQuickRedirect, false, 91119, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        int i = 0;
        for (String str : strings) {
            if (TextUtils.isEmpty(str)) {
                i++;
            }
        }
        if (i == 3) {
            this.stockPriceText.setText("--");
            this.stockPriceText.setTextColor(colors[0]);
            this.priceRiseText.setText("--");
            this.priceRiseText.setTextColor(colors[1]);
            this.priceRisePercentText.setText("--");
            this.priceRisePercentText.setTextColor(colors[2]);
            return;
        }
        this.stockPriceText.setText(strings[0]);
        this.stockPriceText.setTextColor(colors[0]);
        this.priceRiseText.setText(strings[1]);
        this.priceRiseText.setTextColor(colors[1]);
        this.priceRisePercentText.setText(strings[2]);
        this.priceRisePercentText.setTextColor(colors[2]);
    }

    @Override
    public void setDataFormMyOrder(ConditionOrderData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 91120, new Class[]{ConditionOrderData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pre-fills the buy/sell form from an existing order; the tab itself interprets the data.
        this.buySellTab.setDataFormMyOrder(data);
    }

    /**
     * The listener is dropped first; the pending voice fill and holdings callbacks check it for
     * null before use, so they never reach the old parent.
     */
    @Override
    public void remove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mPageListener = null;
        this.chiCangView.removeAllViews();
        this.buySellTab.remove();
        this.buySellTab.removeAllViews();
    }

    /**
     * Re-reads every color from the current skin. The arrow follows the holdings panel state (8 is
     * View.GONE, meaning collapsed), and the confirm button color follows the current tab
     * direction, matching changeBottomTheme.
     */
    @Override
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.scrollView.setBackgroundColor(getThemeColor(R.color.ifind_white_FFFFFF));
        this.splitView.setBackgroundColor(getThemeColor(R.color.ifind_red_E93030));
        this.placeTitleText.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        this.stockNameText.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        this.stockCodeText.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        this.split1View.setBackgroundColor(getThemeColor(R.color.ifind_divide_bg));
        this.chiCangLabel.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        if (this.chiCangView.getVisibility() == 8) {
            this.chiCangArrow.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_down_condition));
        } else {
            this.chiCangArrow.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_up_condition));
        }
        this.chiCangView.setTheme();
        this.blankSpaceView.setBackgroundColor(getThemeColor(R.color.ifind_wt_firstpage_bg_color));
        this.buySellTab.setTheme();
        this.bottomLayout.setBackgroundColor(getThemeColor(R.color.ifind_white_FFFFFF));
        this.split3View.setBackgroundColor(getThemeColor(R.color.qjbj_page_listitem_selected_bg));
        this.settingPageButton.setTextColor(getThemeColor(R.color.ifind_gray_323232));
        if (this.buySellTab.getTabData().isBuy()) {
            this.confirmButton.setBackgroundColor(getThemeColor(R.color.ifind_red_E93030));
        } else {
            this.confirmButton.setBackgroundColor(getThemeColor(R.color.ifind_blue_4691EE));
        }
        this.confirmButton.setTextColor(getThemeColor(R.color.weituo_login_component_clickable_textcolor));
    }

    @Override
    public void onForeground() {
    }

    /**
     * Going to the background only asks the tab to hide its own popup views; no page state is
     * reset.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.buySellTab.hideView();
    }

    /**
     * The holdings toggle opens or closes the panel. The settings button collapses holdings if the
     * toggle is visible, logs a back event, drops focus and asks the parent for page 0. The
     * confirm button submits only after isInputValid passes; unlike auto-submit, it does not
     * consult readyToSubmit.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 91122, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_zhanshichicang) {
            toggleChiCang();
        } else if (id != R.id.tdtv_new_place_gotosettingpage) {
            if (id == R.id.tv_new_place_gotoconfirm_page && isInputValid()) {
                submitOrder();
            }
        } else {
            // The check is on the toggle row, not the panel; when the row is shown, collapsing
            // also resets the label and arrow so the page is tidy on return.
            if (this.chiCangToggle.getVisibility() == 0) {
                collapseChiCang();
            }
            setCbasInfo(TYPE_BACK);
            this.mPageListener.reSetFocus(false);
            this.mPageListener.gotoPage(0);
        }
    }

    @Override
    public void onClickCancel() {
    }

    /**
     * Focus changes from the tab are forwarded unchanged to the parent page.
     */
    @Override
    public void reSetFocus(boolean isClickCancel) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClickCancel ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91123, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mPageListener.reSetFocus(isClickCancel);
    }

    /**
     * Scrolls the inner content layout, not the ScrollView, by the offset the tab requests.
     */
    @Override
    public void reScroll(int moveY) {
        if (PatchProxy.proxy(new Object[]{new Integer(moveY)}, this, changeQuickRedirect, false, 91124, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.contentLayout.scrollBy(0, moveY);
    }

    /**
     * True picks the red (buy) button color and false the blue one, the same mapping setTheme uses
     * from the tab data.
     */
    @Override
    public void changeBottomTheme(boolean isMaiRuOrMaiChu) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMaiRuOrMaiChu ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91126, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isMaiRuOrMaiChu) {
            this.confirmButton.setBackgroundColor(getThemeColor(R.color.ifind_red_E93030));
        } else {
            this.confirmButton.setBackgroundColor(getThemeColor(R.color.ifind_blue_4691EE));
        }
    }

    /**
     * Decides the default direction for the 100600 flag from the parent's upload condition string.
     * It returns true (buy) when the string contains any of the three listed function tokens. It
     * returns false for any other text and for an empty or null condition.
     */
    private boolean getMACDStatus() {
        boolean isMaiRu = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91104, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        UploadDataBean data = this.mPageListener.getUploadData();
        String childCondition = data.getCondition();

        if (!TextUtils.isEmpty(childCondition)) {
            if (childCondition.contains("FUNC_GOLDEN_CORSS")
                    || childCondition.contains("FUNC_GOLDEN_CROSS_TWICE")
                    || childCondition.contains("FUNC_BOTTOM_DIVERGENCE")) {
                isMaiRu = true;
            } else {
                isMaiRu = false;
            }
        }

        return isMaiRu;
    }

    /**
     * The lookup runs only for a valid stock. The listener reads mStockInfo when it fires, so it
     * uses whichever stock is current at that moment.
     */
    public void judgeChiCangShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!HexinUtils.isStockInfoValid(this.mStockInfo)) {
            return;
        }
        final ConditionChiCang chiCang = new ConditionChiCang();
        chiCang.setJudgeListener(new ConditionChiCang.JudgeChiCangDataListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void judgeChiCangData() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91127, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A null row means the stock has no holding. That case hides the toggle and panel
                // and falls back to a single buy tab without available-quantity data.
                SparseArray<String> data = chiCang.findStockRow(NewOrderPlacePage.this.mStockInfo);
                if (data == null) {
                    if (NewOrderPlacePage.this.chiCangToggle.getVisibility() == 0) {
                        NewOrderPlacePage.this.chiCangToggle.setVisibility(View.GONE);
                    }
                    if (NewOrderPlacePage.this.chiCangView.getVisibility() == 0) {
                        NewOrderPlacePage.this.chiCangView.setVisibility(View.GONE);
                    }
                    NewOrderPlacePage.this.buySellTab.setTabOneOrTwo(false, true);
                    NewOrderPlacePage.this.buySellTab.setTabMaiRuOrMaiChu(true);
                    NewOrderPlacePage.this.buySellTab.setCanuseData(null);
                    // Voice fill runs after the default tab setup so that the voice-parsed
                    // direction and tabs override it; hasCC=false tells it there is no holding.
                    if (NewOrderPlacePage.this.mPageListener != null && NewOrderPlacePage.this.mPageListener.canGoPlacePage()) {
                        //进行语音填入操作
                        NewOrderPlacePage.this.handleVoiceStockInfo(false);
                    }
                    return;
                }
                // When a holding exists, the toggle row is shown but the panel starts collapsed,
                // even if it was open for a previous stock.
                if (NewOrderPlacePage.this.chiCangToggle.getVisibility() == 8) {
                    NewOrderPlacePage.this.chiCangToggle.setVisibility(View.VISIBLE);
                }
                if (NewOrderPlacePage.this.chiCangView.getVisibility() == 0) {
                    NewOrderPlacePage.this.chiCangView.setVisibility(View.GONE);
                }
                NewOrderPlacePage.this.chiCangView.setData(data);
                // Both tabs are offered unless the condition flag is 100404, which forces
                // setTabOneOrTwo(false, false).
                if (NewOrderPlacePage.this.mConditionData == null || NewOrderPlacePage.this.mConditionData.getFlag() != 100404) {
                    NewOrderPlacePage.this.buySellTab.setTabOneOrTwo(true, true);
                } else {
                    NewOrderPlacePage.this.buySellTab.setTabOneOrTwo(false, false);
                }
                // The direction is set before the available data is passed in, and voice fill
                // afterwards can still change both.
                NewOrderPlacePage.this.updateBuySellDirection();
                NewOrderPlacePage.this.buySellTab.setCanuseData(data);
                if (NewOrderPlacePage.this.mPageListener != null && NewOrderPlacePage.this.mPageListener.canGoPlacePage()) {
                    NewOrderPlacePage.this.handleVoiceStockInfo(true);
                }
            }
        });
        chiCang.request();
    }

    /**
     * Hides any tab popup first, then flips the panel. Only opening is logged; the visibility
     * check ignores INVISIBLE, so a panel in that state is left alone.
     */
    private void toggleChiCang() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.buySellTab.hideView();
        if (this.chiCangView.getVisibility() == 0) {
            collapseChiCang();
        } else if (this.chiCangView.getVisibility() == 8) {
            setCbasInfo(TYPE_CHICANG_OPEN);
            expandChiCang();
        }
    }

    /**
     * Visibility, label and arrow change together, and setTheme later derives the arrow from the
     * same visibility.
     */
    private void expandChiCang() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.chiCangView.setVisibility(View.VISIBLE);
        this.chiCangLabel.setText(getResources().getString(R.string.new_order_place_chicang_hide));
        this.chiCangArrow.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_up_condition));
    }

    private void collapseChiCang() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.chiCangView.setVisibility(View.GONE);
        this.chiCangLabel.setText(getResources().getString(R.string.new_order_place_chicang));
        this.chiCangArrow.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.arrow_down_condition));
    }


    /**
     * Applied only when a holding exists. A null condition means buy, and each listed flag forces
     * sell. Flag 100600 asks getMACDStatus, and any other flag leaves the tab's current direction
     * unchanged.
     */
    private void updateBuySellDirection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mConditionData == null) {
            this.buySellTab.setTabMaiRuOrMaiChu(true);
            return;
        }
        switch (this.mConditionData.getFlag()) {
            case 100101:
                this.buySellTab.setTabMaiRuOrMaiChu(false);
                return;
            case 100201:
                this.buySellTab.setTabMaiRuOrMaiChu(false);
                return;
            case 100301:
                this.buySellTab.setTabMaiRuOrMaiChu(false);
                return;
            case 100302:
                this.buySellTab.setTabMaiRuOrMaiChu(false);
                return;
            case 100404:
                this.buySellTab.setTabMaiRuOrMaiChu(false);
                return;
            case 100600:
                if (getMACDStatus()) {
                    this.buySellTab.setTabMaiRuOrMaiChu(true);
                    return;
                } else {
                    this.buySellTab.setTabMaiRuOrMaiChu(false);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Logs the submit event before navigating. The parent's upload data is cloned, so the action's
     * parameter is not the object the page keeps editing. The condition type extra is added only
     * when a first-page condition is set. The action is posted through TradeProxy.runOnMainThread.
     */
    private void submitOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCbasInfo(TYPE_SUBMIT);
        UploadDataBean data = (UploadDataBean) this.mPageListener.getUploadData().clone();
        EQAction gotoBuyAndSellFrameAction = new EQGotoFrameAction(1, 3033);
        EQParam param = new EQParam(229, data);
        if (this.mConditionData != null) {
            param.putExtraKeyValue("condition_type", this.mConditionData.getCondition());
        }
        gotoBuyAndSellFrameAction.setParam(param);
        TradeProxy.runOnMainThread(gotoBuyAndSellFrameAction);
    }


    /**
     * Validation combines the tab's current input with the parent's upload data.
     * NewOrderUtil.checkPlaceData decides the result and is given the context, for example to show
     * messages.
     */
    private boolean isInputValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91109, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        PlaceTabData tabData = this.buySellTab.getTabData();
        UploadDataBean data = this.mPageListener.getUploadData();
        return NewOrderUtil.checkPlaceData(getContext(), tabData, data);
    }

    /**
     * Resolves a skin color for the current theme through HxThemeManager.
     */
    private int getThemeColor(int skinId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(skinId)}, this, changeQuickRedirect, false, 91110, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return HxThemeManager.getSkinColor(getContext(), skinId);
    }

    /**
     * Builds the event key from the current page id plus a suffix. TYPE_CHICANG_OPEN adds
     * ".chicang.open" and TYPE_BACK adds ".back", both sent as function events. TYPE_SUBMIT adds
     * ".buy.tijiao" or ".sell.tijiao" depending on the tab, and is sent as a jump event. For
     * example, page id "P" on a sell submit gives "P.sell.tijiao". Any other type records nothing.
     */
    private void setCbasInfo(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 91111, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CbasJumpPageModel cbasModel = new CbasJumpPageModel();
        String cbasKey = TradeCBASUtil.getCurrentPageId();
        if (type != TYPE_CHICANG_OPEN) {
            String str;
            if (type != TYPE_BACK) {
                if (type == TYPE_SUBMIT) {
                    if (this.buySellTab.getTabData().isBuy()) {
                        str = cbasKey + ".buy.tijiao";
                    } else {
                        str = cbasKey + ".sell.tijiao";
                    }
                    // The jump target frame id is 3033, the same frame submitOrder navigates to.
                    cbasModel.setmFrameId(String.valueOf(3033));
                    recordCbas(CBAS_TYPE_JUMP, str, cbasModel);
                    return;
                }
                return;
            }
            recordCbas(CBAS_TYPE_FUNCTION, cbasKey + ".back", cbasModel);
            return;
        }
        recordCbas(CBAS_TYPE_FUNCTION, cbasKey + ".chicang.open", cbasModel);
    }

    /**
     * Function events carry the current stock info and ignore the model. Jump events carry the
     * model instead, and unknown types are dropped.
     */
    private void recordCbas(int type, String cbasKey, CbasJumpPageModel cbasModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), cbasKey, cbasModel}, this, changeQuickRedirect, false, 91112, new Class[]{Integer.TYPE, String.class, CbasJumpPageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (type != CBAS_TYPE_FUNCTION) {
            if (type == CBAS_TYPE_JUMP) {
                TradeCBASUtil.sendJumpModelCbas(cbasKey, cbasModel, false);
            }
        } else {
            TradeCBASUtil.sendStandardFunctionCbas(1, cbasKey, this.mStockInfo, false);
        }
    }

    /**
     * Applies voice-parsed fields stored in the stock's extra params. It does nothing when the
     * params are missing or wt_cond_type is not in VALID_VALUES. It sets the price type, the
     * direction and tabs, then the amount. A valid amount schedules one auto-submit.
     */
    public void handleVoiceStockInfo(boolean hasCC) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasCC ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91117, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mStockInfo == null) {
            return;
        }
        String number;
        HashMap<String, String> moreParams = this.mStockInfo.getMoreParams();
        if (moreParams != null) {
            String wt_cond_type = moreParams.get("wt_cond_type");
            // 校验条件类型
            if (VoiceTransConstant.ConditionConst.VALID_VALUES.contains(wt_cond_type)) {

                // 处理价格
                String wt_cond_price_type = moreParams.get("wt_cond_price_type");
                // A missing price type becomes "aa". If the value is not a key of the chosen
                // priority map, type stays null and selectPlacePrice receives null.
                if (TextUtils.isEmpty(wt_cond_price_type)) {
                    wt_cond_price_type = "aa";
                }

                // 处理买卖方向，默认是买，然后根据数据转换。
                String wt_action = moreParams.get("wt_action");
                // A missing action counts as "1", which means buy. Any other value selects sell,
                // which also switches to the sell price array and CODE_PRIORITY_MAP.
                if (TextUtils.isEmpty(wt_action)) {
                    wt_action = "1";
                }
                boolean isBuyDirection = TextUtils.equals(wt_action, "1");
                String[] mStockPriceData;
                if (!isBuyDirection) {
                    mStockPriceData = getResources().getStringArray(R.array.condition_place_maichu);
                } else {
                    mStockPriceData = getResources().getStringArray(R.array.condition_place_mairu);
                }
                String type = null;
                Map<String, Integer> priceMap;
                if (isBuyDirection) {
                    priceMap = VoiceTransConstant.ConditionConst.LABEL_PRIORITY_MAP;
                } else {
                    priceMap = VoiceTransConstant.ConditionConst.CODE_PRIORITY_MAP;
                }

                if (priceMap.keySet().contains(wt_cond_price_type)) {
                    // The map value is used as an index into the direction's price array, so the
                    // map and the array must stay aligned.
                    int priority = priceMap.get(wt_cond_price_type);
                    type = mStockPriceData[priority];
                }
                buySellTab.selectPlacePrice(type, isBuyDirection);
                // 处理委托方式
                if (!hasCC) {
                    this.buySellTab.setTabOneOrTwo(false, isBuyDirection);
                    this.buySellTab.setTabMaiRuOrMaiChu(isBuyDirection);
                    this.buySellTab.setCanuseData(null);
                } else if (this.mConditionData != null) {
                    switch (mConditionData.getFlag()) {
                        case 100301:
                            this.buySellTab.setTabOneOrTwo(true, isBuyDirection);
                            this.buySellTab.setTabMaiRuOrMaiChu(isBuyDirection);
                            break;
                        case 100404:
                            this.buySellTab.setTabOneOrTwo(false, false);
                            this.buySellTab.setTabMaiRuOrMaiChu(false);
                            break;
                        default:
                            break;
                    }
                }

                // 处理数量
                number = moreParams.get("wt_number");
                String number_unit = moreParams.get("wt_unit");
                boolean isUnitYuan = TextUtils.equals("\u5143", number_unit);
                // The amount field is cleared before validation, so a rejected voice amount leaves
                // it empty instead of stale.
                this.buySellTab.setInputData(isUnitYuan, "");

                if (StringUtils.isNumeric(number)) {
                    BigDecimal bigDecimal = new BigDecimal(number);

                    //处理手的单位，需要转换成股
                    if ("\u624b".equals(number_unit)) {
                        bigDecimal = bigDecimal.multiply(BigDecimal.valueOf(100));
                    }

                    // Length is measured on the integer part only, so "12.5" counts as 2 digits.
                    // More than 8 digits is rejected for every unit.
                    String amountStr = bigDecimal.toBigInteger().toString();
                    int amountLength = amountStr.length();
                    if (amountLength > 8) {
                        Log.i(VoiceTransManager.TAG, "--->number is invalidate length can't more than 8");
                        return;
                    }
                    //处理金额，不是元就需要满足 n * 100
                    if (!isUnitYuan) {
                        if (amountLength < 3) {
                            Log.i(VoiceTransManager.TAG, "--->number is invalidate length can't less than 3");
                            return;
                        }
                        BigDecimal[] resultArr = bigDecimal.divideAndRemainder(BigDecimal.valueOf(100));
                        if (resultArr.length >= 2) {
                            // 需要整100的数量，所以会有余数 ，反之说明是整百的
                            if (resultArr[1].signum() != 0) {
                                Log.i(VoiceTransManager.TAG, "--->number is invalidate not n *100");
                                return;
                            }
                        }
                    }

                    number = bigDecimal.toString();
                    this.buySellTab.setInputData(isUnitYuan, number);

                    // 验证条件后自动提交
                    postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91128, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (NewOrderPlacePage.this.mPageListener != null && NewOrderPlacePage.this.isInputValid() && NewOrderPlacePage.this.readyToSubmit) {
                                NewOrderPlacePage.this.readyToSubmit = false;
                                NewOrderPlacePage.this.buySellTab.hideSoftKeyboard();
                                NewOrderPlacePage.this.submitOrder();
                            }
                        }
                    }, 300);
                }
            }
        }
    }
}
