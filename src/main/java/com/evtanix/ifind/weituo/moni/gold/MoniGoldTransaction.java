/*
 * Runs a simulated metal trading panel: the user picks a contract, sets price and quantity, and
 * opens long, opens short or closes a holding, beside account figures, limit prices, a five-level
 * quote and a holdings table. Requests go out through MoniGoldTradeUtils.sendTradeRequest, and
 * replies reach receive() or two nested clients, which post them to MyUIHandler so views change on
 * its thread. The selected contract lives in typeText's tag and the close-price label's text
 * doubles as a holding test, so many methods read both. onFinishInflate must run first, since
 * initViews creates the handler and all view fields.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.view.StockWDMMView;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One view serves as lifecycle component, network client, click listener, quote-row listener,
 * holdings-row listener and holdings-arrival listener, so every callback below works on the same
 * shared fields and must not assume another callback has not changed them in between.
 */
public class MoniGoldTransaction extends RelativeLayout
        implements ComponentContainer, Component, NetWorkClinet, View.OnClickListener,
        StockWDMMView.StockWDMMSelectChangeListner, AdapterView.OnItemClickListener,
        MoniGoldChicangTable.OnChicangDataArrivedListener {
    /**
     * Placeholder shown when a value is missing; many checks compare prices and quantities against
     * it to skip them, and clearZhangdie writes the same literal directly, so both must stay
     * equal.
     */
    private static final String DEFAULT_VALUE_TEXT = "--";
    private static final String EMPTY_TEXT = "";
    /**
     * Label for the quantity field's IME action key, set together with action id 6 in
     * setupSoftKeyboard.
     */
    private static final String CONFIRM_TEXT = "\u786e\u5b9a";
    /**
     * PatchProxy hook: when a patch is loaded, the PatchProxy.proxy call at the top of each method
     * can report isSupported and return the patch's result instead of running the body; with no
     * patch loaded the body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * What codes read by MyUIHandler; receive() and RequestZCClient send the literal values 1, 2,
     * 7 and 16, so these constants must keep those exact values.
     */
    private static final int MSG_CTRL = 1;
    private static final int MSG_TEXT = 2;
    private static final int MSG_TABLE = 7;
    private static final int MSG_PRICE = 11;
    private static final int MSG_ZC_INFO = 16;
    /**
     * Direction codes for updateOrderButtonTexts: 1 and 2 relabel the open buttons when the single
     * matching holding is long or short, and any other value, 3 on reset, restores the default buy
     * and sell labels.
     */
    private static final int TYPE_DUO = 1;
    private static final int TYPE_KONG = 2;
    private static final int TYPE_DEFAULT = 3;
    /**
     * Minimum gap between accepted title-bar refresh clicks; a click within 3000 ms of the last
     * accepted one does nothing.
     */
    private static final long TITLE_REFRESH_INTERVAL_MS = 3000L;
    /**
     * Debounce shared by all three order buttons: a click on any of them within 1000 ms of the
     * last accepted one, on the same or another button, is dropped.
     */
    private static final long ORDER_CLICK_INTERVAL_MS = 1000L;
    private static final int DEFAULT_LIST_LIMIT = 100;
    /**
     * Delay before a scheduled price-change query is sent; a new request inside this window
     * cancels the pending one, so a burst of edits sends one query.
     */
    private static final long PRICE_REQUEST_DELAY_MS = 200L;
    /**
     * Price step for the steppers on non-Ag contracts; Ag prices move by PRICE_STEP_AG and are
     * always shown as whole numbers.
     */
    private static final double PRICE_TICK_SIZE = 0.01;
    private static final double PRICE_STEP_AG = 1.0;
    /**
     * Zoom scale passed to both the price and quantity edit fields in initViews.
     */
    private static final double SCALE_FACTOR = 0.2;
    /**
     * Used as the quantity step: the quantity plus and minus buttons change the number by this
     * value.
     */
    private static final int SELECTION_START_INDEX = 1;
    /**
     * Longest stepped price or quantity text accepted from the steppers; a longer result is
     * refused with a toast and the old text kept. KEYBOARD_MAX_LENGTH is the separate limit handed
     * to the soft keyboard holders.
     */
    private static final int MAX_INPUT_LENGTH = 8;
    private static final int KEYBOARD_MAX_LENGTH = 8;
    /**
     * Control-field request bodies: ctrlcount gives the number of id/value pairs that follow and
     * the %n$s slots are filled in order by String.format. This one takes the contract code and
     * currentProfitLoss, built by getRequestEdit.
     */
    private static final String ORDER_QUERY_PARAMS_2 =
            "ctrlcount=2\nctrlid_0=34563\nctrlvalue_0=%1$s\nctrlid_1=34577\nctrlvalue_1=%2$s";
    /**
     * Price-change query filled by PriceChangeRequestClient.buildPriceQuery with the model's stock
     * code, the effective price and currentProfitLoss.
     */
    private static final String PRICE_QUERY_PARAMS_3 =
            "ctrlcount=3\nctrlid_0=34563\nctrlvalue_0=%1$s\nctrlid_1=34565\nctrlvalue_1=%2$s\nctrlid_2=34577\nctrlvalue_2=%3$s";
    /**
     * Order body filled by sendOrder with code, trade type, price, quantity and a name, in that
     * order.
     */
    private static final String ORDER_SUBMIT_PARAMS_5 =
            "ctrlcount=5\nctrlid_0=34563\nctrlvalue_0=%1$s\nctrlid_1=34564\nctrlvalue_1=%2$s\nctrlid_2=34565\nctrlvalue_2=%3$s\nctrlid_3=34566\nctrlvalue_3=%4$s\r\nctrlid_4=34570\r\nctrlvalue_4=%5$s";
    /**
     * Created in initViews, so it is bound to the looper of the thread that ran onFinishInflate;
     * every server reply passes through it before any view is touched.
     */
    protected MyUIHandler uiHandler;
    /**
     * Quote view: getCurrenrPrice(10) and getCurrenrPrice(8) give the two side prices and
     * getZuiXinJia the last price, which fill the button price labels and the fallback order
     * prices.
     */
    protected StockWDMMView fiveBuySaleView;
    private TextView quanYiText;
    private TextView availableText;
    private TextView usageRateText;
    private TextView typeText;
    private ImageView typeArrowIcon;
    private RelativeLayout typeLayout;
    private TextView maiduoBtnText;
    private TextView maikongBtnText;
    private TextView pingcangText;
    private ImageView priceSubIcon;
    private ImageView priceAddIcon;

    private LinearLayout priceSubBtn;
    private LinearLayout priceAddBtn;

    private ImageView quantityAddIcon;
    private ImageView quantitySubIcon;
    private LinearLayout quantitySubBtn;
    private LinearLayout quantityAddBtn;

    private TextView zhangtingPriceText;
    private TextView dietingPriceText;

    private TextView maxQuantityHintText;
    private TextView maxQuantityHint2Text;
    private TextView maxQuantityText;

    /**
     * Holdings table; it reports row taps to onItemClick and new data to onChicangDataArrived, and
     * is queried by contract code when a close order is built.
     */
    private MoniGoldChicangTable chicangTable;
    /**
     * Empty text means no explicit price; the field's hint then decides which quote price
     * getOrderPrice falls back to.
     */
    protected ZoomInAndOutEditText priceEdit;
    protected ZoomInAndOutEditText quantityEdit;

    private RelativeLayout priceStroke;
    private RelativeLayout quantityStroke;

    /**
     * Price labels under the three order buttons; the close label's text is also compared with the
     * moni_gold_wuchicang and moni_gold_wucangwei strings to decide whether the close button looks
     * enabled.
     */
    private TextView priceMaiduoText;
    private TextView priceMaikongText;
    private TextView pricePingcangText;

    private LinearLayout maiduoLayout;
    private LinearLayout maikongLayout;
    private LinearLayout pingcangLayout;

    private MoniGoldTypeAdapter typeAdapter;

    /**
     * Each dialog is kept in a field so onBackground can dismiss whichever of them is showing.
     */
    private Dialog typeDialog;
    private Dialog confirmDialog;
    private Dialog tipDialog;
    private CustomDialog jiaoyiTipDialog;

    private CustomDialog pingcangDialog;
    /**
     * Controls whether server results may pop dialogs and whether ctrl data is handled. It is true
     * from onBackground until the next onForeground.
     */
    private boolean isInBackground = false;
    /**
     * Last parsed account reply, replaced on every message 16.
     */
    private ZCInfoDataModel zcInfo;
    /**
     * Both clients are created lazily on first use and then reused.
     */
    private RequestZCClient zcRequestClient;
    private PriceChangeRequestClient priceChangeClient;
    /**
     * Code marked as selected when the contract picker opens; set to the agreement code or the
     * default in updateStockInfo and to the model code in selectMetal.
     */
    private String currentMetalName;
    /**
     * True once the user has set a price by typing, stepping or tapping a quote; while false and
     * the field is empty, notifyUpdateCurrentPrice keeps refilling the button prices from the
     * quote.
     */
    private boolean hasPriceInput = false;
    /**
     * Holding used by the close button when exactly one holding matches the selected contract; set
     * only by updatePingcangByChicang, which leaves it null in every other case.
     */
    private MoniGoldChicangTablemodel currentPingcangModel = null;
    /**
     * Last value of both query bodies; this class sets it only to -- on foreground and on title
     * refresh.
     */
    private String currentProfitLoss = DEFAULT_VALUE_TEXT;
    protected HexinCommonSoftKeyboard softKeyboard;
    /**
     * Gate for requestPriceChange; clear() lowers it only around emptying the price field so that
     * the price watcher's reaction to that change can skip its query, then raises it again.
     */
    private boolean needPriceRequest = true;
    private long lastTitleRefreshTime = 0;
    private long lastOrderClickTime = 0;

    public MoniGoldTransaction(Context context) {
        super(context);
    }

    public MoniGoldTransaction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldTransaction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For a short holding (2) the first button gets the suocang label and the second jiakong; for
     * a long holding (1) the first gets jiaduo and the second suocang; any other value restores
     * the plain buy and sell labels.
     */
    private void updateOrderButtonTexts(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 96024,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (type == TYPE_KONG) {
            maiduoBtnText.setText(
                    getResources().getString(R.string.moni_gold_weituo_btn_txt_suocang));
            maikongBtnText.setText(
                    getResources().getString(R.string.moni_gold_weituo_btn_txt_jiakong));
        } else if (type == TYPE_DUO) {
            maiduoBtnText.setText(
                    getResources().getString(R.string.moni_gold_weituo_btn_txt_jiaduo));
            maikongBtnText.setText(
                    getResources().getString(R.string.moni_gold_weituo_btn_txt_suocang));
        } else {
            maiduoBtnText.setText(getResources().getString(R.string.moni_gold_buy_text));
            maikongBtnText.setText(getResources().getString(R.string.moni_gold_sell_text));
        }
    }

    /**
     * Writes the three button price labels in the order open long, open short, close.
     */
    private void setPriceValues(String maiDuoValue, String maiKongValue, String pingCangValue) {
        if (PatchProxy
                .proxy(new Object[]{maiDuoValue, maiKongValue, pingCangValue}, this, changeQuickRedirect,
                        false, 96027, new Class[]{String.class, String.class, String.class},
                        Void.TYPE).isSupported) {
            return;
        }
        setPriceMaiduo(maiDuoValue);
        setPriceMaiKong(maiKongValue);
        setPricePingCang(pingCangValue);
    }

    /**
     * Same as setPriceValues but leaves the close label untouched when isUpdatePingCang is false,
     * so a no-holding text shown there survives a price edit.
     */
    private void setPriceValuesOptionalPingcang(String maiDuoValue, String maiKongValue,
            String pingCangValue, boolean isUpdatePingCang) {
        if (PatchProxy
                .proxy(new Object[]{maiDuoValue, maiKongValue, pingCangValue,
                        isUpdatePingCang ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)},
                        this, changeQuickRedirect, false, 96026,
                        new Class[]{String.class, String.class, String.class, boolean.class},
                        Void.TYPE).isSupported) {
            return;
        }
        setPriceMaiduo(maiDuoValue);
        setPriceMaiKong(maiKongValue);
        if (isUpdatePingCang) {
            setPricePingCang(pingCangValue);
        }
    }

    /**
     * Switches contract only when the name or code differs from the current tag, so reselecting
     * the current contract does nothing. On change it clears the form and limit prices, stores the
     * model in the tag before resetPriceByType and updatePingcangByChicang read it, then requests
     * quotes and limit data and refreshes the holdings status without a new holdings query.
     */
    private void selectMetal(MoniGoldMetalModel selectModel) {
        if (PatchProxy.proxy(new Object[]{selectModel}, this, changeQuickRedirect, false, 96034,
                new Class[]{MoniGoldMetalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selectModel != null) {
            MoniGoldMetalModel oldModel = (MoniGoldMetalModel) typeText.getTag();
            if (oldModel == null || !TextUtils.equals(oldModel.getName(), selectModel.getName())
                    || !TextUtils.equals(oldModel.getCode(), selectModel.getCode())) {
                // isneedRequest false keeps the price watcher from scheduling a query while the
                // fields are emptied for the contract change.
                clear(true, false);
                typeText.setText(selectModel.name + " " + selectModel.getCode());
                typeText.setTag(selectModel);
                resetPriceByType(-60007, true);
                updatePingcangByChicang();
                refreshAll(false, false, true);
                currentMetalName = selectModel.getCode();
            }
        }
    }

    /**
     * Handles server text replies by id: 3137 parses the text into a confirmation dialog, 3139
     * clears the form, shows a success result and requests holdings and account again, 3140 shows
     * a failure result only, and any other id becomes a 2-second toast. A null reply, caption or
     * content is ignored.
     */
    private void handleTextStruct(StuffTextStruct textStruct) {
        if (PatchProxy
                .proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 96061,
                        new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textStruct == null) {
            return;
        }
        int id = textStruct.getId();
        String caption = textStruct.getCaption();
        String content = textStruct.getContent();
        if (caption == null || content == null) {
            return;
        }
        if (id == 3137) {
            final MoniGoldWeituoConfirmModel confirmModel =
                    MoniGoldWeituoConfirmModel.parseConfirmText(textStruct);
            if (confirmModel == null) {
                return;
            }
            String cancelBtnText = getResources().getString(R.string.moni_gold_weituo_cancel_btn);
            // Each 3137 reply builds a new dialog and overwrites confirmDialog, and the button
            // listeners below dismiss whatever confirmDialog refers to when they are clicked.
            confirmDialog = MoniGoldWeituoDialogManager.getInstance()
                    .createConfirmDialog(getContext(), confirmModel.getWeituoTitle(), confirmModel,
                            cancelBtnText, confirmModel.getOkBtnText(), "xiadan");
            Button okBtn = (Button) confirmDialog.findViewById(R.id.ok_btn);
            okBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.hexin_common_red));
            okBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            96068, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (id == 3137) {
                        // Accepting sends the confirmation request with an empty body and then
                        // reports the choice; cancelling only reports and dismisses.
                        requestConfirm();
                        reportConfirmClick(confirmModel, true);
                    }
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            Button cancelBtn = (Button) confirmDialog.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            96069, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    reportConfirmClick(confirmModel, false);
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            // The dialog is built in any state but shown only while the view is in the foreground.
            if (!isInBackground) {
                confirmDialog.show();
            }
        } else if (id == 3139) {
            // Keeps limit prices but empties the inputs with needPriceRequest true, so the price
            // watcher sees an empty field, refills the button prices from the quote and schedules
            // a new price query.
            clear(false, true);
            showResultDialog(true, content);
            // Requests holdings and account info; the third flag only matters when the first is
            // false.
            refreshChicangAndZC(true, true, false);
        } else if (id == 3140) {
            showResultDialog(false, content);
        } else {
            ToastUtil.showTextToastOnMain(getContext(), content, 2000);
        }
    }

    /**
     * Returns the typed price as is. With an empty field and the -60007 hint it returns quote
     * price 10 for trade type 4042 and quote price 8 for any other type, including -1 from
     * getCurrentPriceValue; with any other hint it returns the empty text. Example: empty field,
     * -60007 hint, type 4041 gives getCurrenrPrice(8).
     */
    private String getOrderPrice(int tradeType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tradeType}, this, changeQuickRedirect,
                false, 96038, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String priceText = priceEdit.getText().toString();
        if (TextUtils.isEmpty(priceText)) {
            int priceFlag;
            String hint = priceEdit.getEditText().getHint().toString();
            if (TextUtils.equals(hint, getPriceHint(-60007))) {
                priceFlag = tradeType == 4042 ? 10 : 8;
            } else {
                priceFlag = -1;
            }
            if (priceFlag != -1) {
                priceText = fiveBuySaleView.getCurrenrPrice(priceFlag);
            }
        }
        return priceText;
    }

    /**
     * Ag prices are cast to long, which drops the fraction toward zero, e.g. 5230.8 becomes 5230;
     * other metals go through formatDecimal with two places.
     */
    private String formatPriceForMetal(boolean isAG, double price) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{isAG ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0), price},
                        this, changeQuickRedirect, false, 96025,
                        new Class[]{boolean.class, double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isAG) {
            return String.valueOf((long) price);
        }
        return MoniGoldTradeUtils.formatDecimal(price, 2);
    }

    /**
     * Maps the three price flags to their hint strings and any other flag to an empty string.
     * Callers compare the field's hint with these strings to recover the flag, so the hint text
     * itself carries the price mode.
     */
    private String getPriceHint(int flag) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{flag}, this, changeQuickRedirect, false, 96043,
                        new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        switch (flag) {
            case -60009:
                return getResources().getString(R.string.moni_gold_zuixinjia_text);
            case -60008:
                return getResources().getString(R.string.moni_gold_paiduijia_text);
            case -60007:
                return getResources().getString(R.string.moni_gold_duishoujia_text);
            default:
                return "";
        }
    }

    /**
     * Looks up every child view, wires the click listeners and installs both text watchers; most
     * other methods dereference the fields set here. It ends with updateStockInfo(null) so a
     * default contract is selected before any runtime parameter arrives.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95997,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.uiHandler = new MyUIHandler();
        this.fiveBuySaleView = (StockWDMMView) findViewById(R.id.five_buy_sale);
        this.fiveBuySaleView.addStockWDMMSelectChangeListner(this);
        this.quanYiText = (TextView) findViewById(R.id.tv_quanyi);
        this.availableText = (TextView) findViewById(R.id.tv_available);
        this.usageRateText = (TextView) findViewById(R.id.tv_usageRate);
        this.typeText = (TextView) findViewById(R.id.tv_type);
        this.typeArrowIcon = (ImageView) findViewById(R.id.iv_type);
        this.typeLayout = (RelativeLayout) findViewById(R.id.rl_type);
        this.typeLayout.setOnClickListener(this);
        this.maiduoBtnText = (TextView) findViewById(R.id.tv_maiduo);
        this.maikongBtnText = (TextView) findViewById(R.id.tv_maikong);
        this.pingcangText = (TextView) findViewById(R.id.tv_pingcang);
        this.priceSubIcon = (ImageView) findViewById(R.id.iv_price_sub);
        this.priceAddIcon = (ImageView) findViewById(R.id.iv_price_add);
        this.quantityAddIcon = (ImageView) findViewById(R.id.iv_quantity_add);
        this.quantitySubIcon = (ImageView) findViewById(R.id.iv_quantity_sub);
        this.zhangtingPriceText = (TextView) findViewById(R.id.tv_zhangtingprice);
        this.dietingPriceText = (TextView) findViewById(R.id.tv_dietingprice);
        this.maxQuantityHintText = (TextView) findViewById(R.id.tv_maxQuantity_hint);
        this.maxQuantityHint2Text = (TextView) findViewById(R.id.tv_maxQuantity_hint2);
        this.maxQuantityText = (TextView) findViewById(R.id.tv_maxQuantity);
        findViewById(R.id.zhangting_layout).setOnClickListener(this);
        findViewById(R.id.dieting_layout).setOnClickListener(this);
        this.priceSubBtn = (LinearLayout) findViewById(R.id.iv_price_sub_btn);
        this.priceSubBtn.setOnClickListener(this);
        this.priceAddBtn = (LinearLayout) findViewById(R.id.iv_price_add_btn);
        this.priceAddBtn.setOnClickListener(this);
        this.quantitySubBtn = (LinearLayout) findViewById(R.id.iv_quantity_sub_btn);
        this.quantitySubBtn.setOnClickListener(this);
        this.quantityAddBtn = (LinearLayout) findViewById(R.id.iv_quantity_add_btn);
        this.quantityAddBtn.setOnClickListener(this);
        this.chicangTable = (MoniGoldChicangTable) findViewById(R.id.moni_gold_chiCangTable);
        this.chicangTable.addItemOnclickListener(this);
        this.chicangTable.setChicangDataArrivedListener(this);
        this.priceStroke = (RelativeLayout) findViewById(R.id.price_stroke);
        this.quantityStroke = (RelativeLayout) findViewById(R.id.quantity_stroke);
        this.priceMaiduoText = (TextView) findViewById(R.id.tv_price_maiduo);
        this.priceMaikongText = (TextView) findViewById(R.id.tv_price_maikong);
        this.pricePingcangText = (TextView) findViewById(R.id.tv_price_pingcang);
        this.maiduoLayout = (LinearLayout) findViewById(R.id.rl_maiduo);
        this.maikongLayout = (LinearLayout) findViewById(R.id.rl_maikong);
        this.pingcangLayout = (LinearLayout) findViewById(R.id.rl_pingcang);
        this.maiduoLayout.setOnClickListener(this);
        this.maikongLayout.setOnClickListener(this);
        this.pingcangLayout.setOnClickListener(this);
        // The contract picker's adapter is built once here and reused by every later
        // showTypeDialog call.
        this.typeAdapter = new MoniGoldTypeAdapter(MoniGoldTradeUtils.getMetalModels(), getContext());
        this.priceEdit = (ZoomInAndOutEditText) findViewById(R.id.stockprice);
        this.priceEdit.setScaling(SCALE_FACTOR);
        this.priceEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Text before the latest edit, captured in beforeTextChanged and used to roll back a
            // rejected price.
            String previousText;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)}, this, changeQuickRedirect, false, 96066, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                this.previousText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isPingcang = true;
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 96067, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String priceText = s.toString();
                int index = MoniGoldTradeUtils.indexOfDecimalPoint(priceText);
                if (!isAgMetal() || index == -1) {
                    // A leading point is refused: the old text is restored with the cursor after
                    // its first character and a 4-second toast explains why.
                    if (priceText.startsWith(".")) {
                        setPriceWithoutAnimator(this.previousText);
                        ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.weituo_price_notice1), 4000);
                        return;
                    } else if (index == -1 || priceText.length() - 1 - index <= 2) {
                        String priceOld = priceEdit.getText().toString();
                        String pingcang = pricePingcangText.getText().toString();
                        // A close label showing a no-holding string is kept, so only the two open
                        // labels take the new price.
                        if (TextUtils.equals(pingcang, getResources().getString(R.string.moni_gold_wuchicang)) || TextUtils.equals(pingcang, getResources().getString(R.string.moni_gold_wucangwei))) {
                            isPingcang = false;
                        }
                        // A numeric price is reformatted for the metal and copied to the labels,
                        // then a debounced query is scheduled; an empty field falls back to quote
                        // prices by the -60007 rule before querying. Other text, such as a lone
                        // minus, changes no label.
                        if (StringUtils.isNumeric(priceOld)) {
                            double priceLast = Double.parseDouble(priceOld);
                            String price = formatPriceForMetal(isAgMetal(), priceLast);
                            setPriceValuesOptionalPingcang(price, price, price, isPingcang);
                            requestPriceChange();
                        } else if (TextUtils.isEmpty(priceOld)) {
                            resetPriceByType(-60007, isPingcang);
                            requestPriceChange();
                        }
                        // hasPriceInput follows whether the field is non-empty, so clearing the
                        // field lets quote updates refill the labels again.
                        updatePriceInputFlag();
                        hideKeyboardDelayed();
                        return;
                    } else {
                        setPriceContentWithoutAnimator(this.previousText);
                        ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.moni_gold_price_max_decimal_places), 4000);
                        return;
                    }
                }
                // If the previous text also had a point it is emptied, since restoring it would
                // fail this same check again; the field is then restored and a whole-number toast
                // shown.
                if (!TextUtils.isEmpty(this.previousText)) {
                    if (MoniGoldTradeUtils.indexOfDecimalPoint(this.previousText) != -1) {
                        this.previousText = "";
                    }
                }
                setPriceContentWithAnimator(this.previousText);
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.moni_gold_price_ag_must_integer), 4000);
            }
        });
        this.quantityEdit = (ZoomInAndOutEditText) findViewById(R.id.stock_quantity);
        this.quantityEdit.setRunAnimator(false);
        this.quantityEdit.setScaling(SCALE_FACTOR);
        // Greys out all order buttons when the quantity is empty or a numeric zero; otherwise
        // colours the open buttons and lets updatePingcangButton decide the close button from its
        // price label.
        this.quantityEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 96071, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(s) || (StringUtils.isNumeric(String.valueOf(s)) && Integer.valueOf(String.valueOf(s)).intValue() == 0)) {
                    setBuySellBackgrounds(R.drawable.shap_moni_gold_maiduo_unclick_bg, R.drawable.shap_moni_gold_maikong_unclick_bg);
                    setOldBtnTextColor(HxThemeManager.getSkinColor(getContext(), R.color.color_99ffffff_1affffff));
                    setPingcangBtnBackgroup(R.drawable.shap_moni_gold_pingcang_unclick_bg);
                    setPingcangtextcolor(HxThemeManager.getSkinColor(getContext(), R.color.color_99ffffff_1affffff));
                    return;
                }
                setBuySellBackgrounds(R.drawable.shap_moni_gold_maiduo_bg, R.drawable.shap_moni_gold_maikong_bg);
                setOldBtnTextColor(HxThemeManager.getSkinColor(getContext(), R.color.color_ffffff_b3ffffff));
                updatePingcangButton();
            }
        });
        // Selects a default contract so the type label and its tag are set before the first
        // foreground.
        updateStockInfo(null);
    }

    /**
     * Uses the passed stock info when its code is a metal code, else takes the first entry of
     * getMetalModels() with currentMetalName Au(T+D). Price, quantity, button labels and close
     * label are reset only when the contract differs from the current tag. A valid non-metal code
     * shows a tip dialog once, after which a shared-preference flag suppresses it.
     */
    private void updateStockInfo(EQBasicStockInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 96017,
                new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        MoniGoldMetalModel metal = null;
        if (info != null && info.isStockCodeValiable() && MoniGoldTradeUtils.isMetalStockCode(info.mStockCode)) {
            metal = MoniGoldTradeUtils.getModelByStockCode(info.mStockCode);
            currentMetalName = MoniGoldTradeUtils.getAgreementCodeByStockCode(info.mStockCode);
        } else {
            metal = (MoniGoldMetalModel) MoniGoldTradeUtils.getMetalModels().get(0);
            currentMetalName = "Au(T+D)";
        }
        MoniGoldMetalModel oldMetal = (MoniGoldMetalModel) typeText.getTag();
        if (oldMetal == null || !TextUtils.equals(oldMetal.getName(), metal.getName())
                || !TextUtils.equals(oldMetal.getCode(), metal.getCode())) {
            // Reset runs before the tag changes, so the price watcher still sees the previous
            // contract while the field empties.
            setPriceContentWithAnimator(null);
            setVolumeContent(null);
            updateOrderButtonTexts(3);
            pricePingcangText.setText(getResources().getString(R.string.default_str));
        }
        // The label and tag are rewritten even for the same contract; later Ag checks and queries
        // read this tag.
        typeText.setText(metal.name + " " + metal.getCode());
        typeText.setTag(metal);
        if (info != null && info.isStockCodeValiable()
                && !MoniGoldTradeUtils.isMetalStockCode(info.mStockCode) && !SPUtils
                .getBoolean("sp_name_moni_gold_flag", "sp_key_moni_gold_jiaoyi_tip", false)) {
            showJiaoyiTipDialog();
            SPUtils.putBoolean("sp_name_moni_gold_flag", "sp_key_moni_gold_jiaoyi_tip", true);
        }
    }

    /**
     * Builds a keyboard only when none exists or the existing one lacks its listeners, so repeated
     * foregrounds reuse it. Both fields are registered with an 8-character limit, the quantity
     * field's action is 6 (EditorInfo.IME_ACTION_DONE) with the confirm label, and the finished
     * keyboard is handed to TradeProxy.
     */
    private void setupSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96005,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (softKeyboard == null || !softKeyboard.hasAllListeners()) {
            softKeyboard = new HexinCommonSoftKeyboard(getContext());
            HexinCommonSoftKeyboard.HexinEditTextHolder priceHolder =
                    new HexinCommonSoftKeyboard.HexinEditTextHolder(priceEdit.getEditText(),
                            KEYBOARD_MAX_LENGTH);
            softKeyboard.addEditText(priceHolder);
            HexinCommonSoftKeyboard.HexinEditTextHolder count1Holder =
                    new HexinCommonSoftKeyboard.HexinEditTextHolder(quantityEdit.getEditText(),
                            KEYBOARD_MAX_LENGTH);
            quantityEdit.setImeOptions(6);
            quantityEdit.setImeActionLabel(CONFIRM_TEXT, 6);
            softKeyboard.addEditText(count1Holder);
            softKeyboard.setEditAndKeyboardListener(inputEditListener);
            softKeyboard.setKeyboardListener(keyboardListener);
            TradeProxy.sendKeyboardEvent(softKeyboard);
        }
    }

    /**
     * Routes the keyboard's action key to onImeAction and its key events to onEditKeyDown; the
     * remaining callbacks are empty.
     */
    private HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener inputEditListener =
            new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onHexinImeAction(int actionId, View v) {
                    if (PatchProxy.proxy(
                            new Object[]{Integer.valueOf(actionId), v}, this, changeQuickRedirect,
                            false, 96072, new Class[]{int.class, View.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    onImeAction(v);
                }

                @Override
                public void onClick2(View v) {
                }

                @Override
                public void onFocusChange2(View v, boolean hasFocus) {
                }

                @Override
                public boolean onKey2(View v, int keyCode, KeyEvent event) {
                    PatchProxyResult result = PatchProxy
                            .proxy(new Object[]{v, Integer.valueOf(keyCode), event}, this,
                                    changeQuickRedirect, false, 96073,
                                    new Class[]{View.class, int.class, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    return onEditKeyDown(keyCode, event);
                }

                @Override
                public void onSpecialKey(int specialKeyCode, View v, int[] softkeyRes) {
                }
            };

    /**
     * Shows a highlight stroke around the field the keyboard opened for and hides the other
     * field's stroke; visibility values 0 and 8 are View.VISIBLE and View.GONE.
     */
    private SoftKeyboard.OnKeyboardListener keyboardListener =
            new SoftKeyboard.OnKeyboardListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onKeyBoardShow(int type, View v) {
                    if (PatchProxy
                            .proxy(new Object[]{Integer.valueOf(type), v}, this, changeQuickRedirect,
                                    false, 96074, new Class[]{int.class, View.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    if (v == priceEdit.getEditText()) {
                        priceStroke.setVisibility(0);
                        priceStroke.setBackground(SkinManager.getInstance()
                                .getDrawable(R.drawable.shape_moni_gold_price_press_bg));
                        if (quantityStroke.getVisibility() == 0) {
                            quantityStroke.setVisibility(8);
                        }
                    } else if (v == quantityEdit.getEditText()) {
                        quantityStroke.setVisibility(0);
                        quantityStroke.setBackground(SkinManager.getInstance()
                                .getDrawable(R.drawable.shape_moni_gold_price_press_bg));
                        if (priceStroke.getVisibility() == 0) {
                            priceStroke.setVisibility(8);
                        }
                    }
                }

                @Override
                public void onKeyBoardDismiss(int type, View v) {
                    if (PatchProxy
                            .proxy(new Object[]{Integer.valueOf(type), v}, this, changeQuickRedirect,
                                    false, 96075, new Class[]{int.class, View.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    // A stroke is hidden only once no keyboard is showing, so moving between the
                    // two fields with the keyboard open leaves the switch to onKeyBoardShow.
                    if (softKeyboard == null || !softKeyboard.isKeyboardShowing()) {
                        if (v == priceEdit.getEditText()) {
                            priceStroke.setVisibility(8);
                        } else if (v == quantityEdit.getEditText()) {
                            quantityStroke.setVisibility(8);
                        }
                    }
                }
            };

    /**
     * The action key on the price field moves focus to quantity; on the quantity field it closes
     * the keyboard.
     */
    private void onImeAction(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96006,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == priceEdit.getEditText()) {
            quantityEdit.requestFocus();
        } else if (v == quantityEdit.getEditText()) {
            hideKeyboard();
        }
    }

    /**
     * On ACTION_DOWN (0) it runs the default key handling and, for KEYCODE_BACK (4) with a
     * keyboard present, returns whether hideKeyboardIfShown consumed the key. ACTION_UP (1) and
     * every other action return false.
     */
    private boolean onEditKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        PatchProxyResult result =
                PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false,
                        96008, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (event.getAction() == 0) {
            ret = super.onKeyDown(keyCode, event);
            if (keyCode == 4 && softKeyboard != null) {
                ret = softKeyboard.hideKeyboardIfShown();
            }
            return ret;
        } else if (event.getAction() != 1) {
            return ret;
        } else {
            return false;
        }
    }

    private void hideKeyboard() {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96010,
                new Class[0], Void.TYPE)).isSupported) {
            return;
        }
        if (softKeyboard != null && softKeyboard.isKeyboardShowing()) {
            softKeyboard.hideKeyboardIfShown();
        }
    }

    /**
     * Reapplies theme colours and drawables to every themed view on each foreground, then restores
     * the order buttons' look from the quantity text using the same rule as the quantity watcher.
     */
    private void applySkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95998,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager
                .getSkinColor(getContext(), R.color.weituo_view_container_bg_color));
        findViewById(R.id.line0).setBackgroundColor(HxThemeManager
                .getSkinColor(getContext(), R.color.ifind_weituo_chicang_line_color));
        int ifindCommonTextColor =
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text);
        this.typeArrowIcon
                .setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_arrow));
        this.typeText.setTextColor(ifindCommonTextColor);

        this.priceSubIcon
                .setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_sub));
        this.priceAddIcon
                .setBackground(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_add));
        this.quantitySubIcon
                .setBackground(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_sub));
        this.quantityAddIcon
                .setBackground(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_add));
        this.priceEdit
                .setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_moni_gold_price_input_bg));
        this.priceEdit.setTextColor(ifindCommonTextColor);
        this.priceEdit.setHintTextColor(HxThemeManager
                .getSkinColor(getContext(), R.color.weituo_hint_text_color));
        this.quantityEdit
                .setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_moni_gold_price_input_bg));
        this.quantityEdit.setTextColor(ifindCommonTextColor);
        this.quantityEdit.setHintTextColor(HxThemeManager
                .getSkinColor(getContext(), R.color.weituo_hint_text_color));
        this.typeLayout
                .setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_moni_price_edit_bg));
        int ifindColor999999_8e8e8e =
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_color_999999_8e8e8e);
        ((TextView) findViewById(R.id.tv_quanyi_hint)).setTextColor(ifindColor999999_8e8e8e);
        ((TextView) findViewById(R.id.tv_quanyi)).setTextColor(ifindCommonTextColor);
        ((TextView) findViewById(R.id.tv_available_hint)).setTextColor(ifindColor999999_8e8e8e);
        ((TextView) findViewById(R.id.tv_available)).setTextColor(ifindCommonTextColor);
        ((TextView) findViewById(R.id.tv_usageRate_hint)).setTextColor(ifindColor999999_8e8e8e);
        ((TextView) findViewById(R.id.tv_usageRate)).setTextColor(ifindCommonTextColor);
        ((TextView) findViewById(R.id.zhangting_title)).setTextColor(ifindCommonTextColor);
        // -65536 and -16711936 are the int values of Color.RED and Color.GREEN, passed through
        // getNormalThemeColor for the two limit prices.
        this.zhangtingPriceText
                .setTextColor(HxThemeManager.getNormalThemeColor(-65536, getContext()));
        ((TextView) findViewById(R.id.dieting_title)).setTextColor(ifindCommonTextColor);
        this.dietingPriceText
                .setTextColor(HxThemeManager.getNormalThemeColor(-16711936, getContext()));
        this.maxQuantityHintText.setTextColor(ifindColor999999_8e8e8e);
        this.maxQuantityHint2Text.setTextColor(ifindColor999999_8e8e8e);
        this.maxQuantityText.setTextColor(ifindCommonTextColor);
        this.priceSubBtn.setBackground(
                SkinManager.getInstance().getDrawable(R.drawable.shape_moni_gold_add_sub_selector_bg));
        this.priceAddBtn.setBackground(
                SkinManager.getInstance().getDrawable(R.drawable.shape_moni_gold_add_sub_selector_bg));
        this.quantitySubBtn.setBackground(
                SkinManager.getInstance().getDrawable(R.drawable.shape_moni_gold_add_sub_selector_bg));
        this.quantityAddBtn.setBackground(
                SkinManager.getInstance().getDrawable(R.drawable.shape_moni_gold_add_sub_selector_bg));
        findViewById(R.id.mni_gold_xiadan_chicang_diveder).setBackgroundColor(HxThemeManager
                .getSkinColor(getContext(), R.color.weituo_global_bg_color));
        String quantityOld = this.quantityEdit.getText().toString();
        if (TextUtils.isEmpty(quantityOld) || Integer.valueOf(quantityOld).intValue() == 0) {
            setBuySellBackgrounds(R.drawable.shap_moni_gold_maiduo_unclick_bg,
                    R.drawable.shap_moni_gold_maikong_unclick_bg);
            setOldBtnTextColor(HxThemeManager
                    .getSkinColor(getContext(), R.color.color_99ffffff_1affffff));
            setPingcangBtnBackgroup(R.drawable.shap_moni_gold_pingcang_unclick_bg);
            setPingcangtextcolor(HxThemeManager
                    .getSkinColor(getContext(), R.color.color_99ffffff_1affffff));
            return;
        }
        setBuySellBackgrounds(R.drawable.shap_moni_gold_maiduo_bg, R.drawable.shap_moni_gold_maikong_bg);
        setOldBtnTextColor(HxThemeManager
                .getSkinColor(getContext(), R.color.color_ffffff_b3ffffff));
        updatePingcangButton();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                96058, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        View rightView = HxViewUtil
                .createTitleBarImage(getContext(), (int) R.drawable.trade_refresh_img);
        rightView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy
                        .proxy(new Object[]{view}, this, changeQuickRedirect, false, 96080,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Accepts at most one refresh per 3000 ms. A close label showing a no-holding
                // string is first reset to the default text, then the form is cleared including
                // limit prices without a price query, currentProfitLoss is reset, and holdings,
                // account and quotes are all requested.
                if (System.currentTimeMillis() - lastTitleRefreshTime >= TITLE_REFRESH_INTERVAL_MS) {
                    lastTitleRefreshTime = System.currentTimeMillis();
                    String pingCang = pricePingcangText.getText().toString();
                    boolean isPingCang = false;
                    if (TextUtils.equals(pingCang,
                            getResources().getString(R.string.moni_gold_wuchicang)) || TextUtils.equals(
                            pingCang, getResources().getString(R.string.moni_gold_wucangwei))) {
                        isPingCang = true;
                    }
                    if (isPingCang) {
                        pricePingcangText
                                .setText(getResources().getString(R.string.default_str));
                    }
                    clear(true, false);
                    currentProfitLoss = DEFAULT_VALUE_TEXT;
                    refreshAll(true, true, false);
                    TradeCBASUtil.sendStockOperateCbas(1, "refresh", null);
                }
            }
        });
        titleBarStruct.setRightView(rightView);
        titleBarStruct.setLeftView(null);
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionbar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * initViews looks children up by id, so it must run after the layout has been inflated.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95996,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    /**
     * Sends the debounced price query under its own instance id, so replies come to this nested
     * receive() rather than the outer view; control 2268 of a reply is posted as MSG_PRICE and
     * becomes the max quantity text.
     */
    public class PriceChangeRequestClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Pending query task; each request cancels and replaces it, so only the last request
         * within the delay is sent.
         */
        private ScheduledFuture<?> scheduledTask = null;
        private long delayMs = PRICE_REQUEST_DELAY_MS;
        private TimeUnit timeUnit = TimeUnit.MILLISECONDS;

        @Override
        public void receive(StuffBaseStruct stuffStruct) {
            if (PatchProxy
                    .proxy(new Object[]{stuffStruct}, this, changeQuickRedirect, false, 96082,
                            new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only control replies are used; other reply types are dropped.
            if (stuffStruct instanceof StuffCtrlStruct) {
                String response = ((StuffCtrlStruct) stuffStruct).getCtrlContent(2268);
                Message msg = uiHandler.obtainMessage(MSG_PRICE, response);
                uiHandler.sendMessage(msg);
            }
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96084,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The query text is built on the calling thread from the current field values before
            // scheduling; null means a -- placeholder was already posted and nothing is sent.
            final String query = buildPriceQuery();
            if (query == null) {
                return;
            }
            Runnable task = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy
                            .proxy(new Object[0], this, changeQuickRedirect, false, 96086,
                                    new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    MoniGoldTradeUtils.sendTradeRequest(TradeProxy.getIntEvent8(), 22317,
                            QueueManagement.getInstanceId(PriceChangeRequestClient.this), query, true);
                }
            };
            // Cancelling first makes requests coalesce: three requests 50 ms apart leave only the
            // third, sent 200 ms after it.
            HexinThreadPool.cancelFuture(scheduledTask, true);
            scheduledTask = HexinThreadPool.getScheduledExecutor().schedule(task, delayMs, timeUnit);
        }

        /**
         * Unregisters this client from QueueManagement and cancels any pending query; onRemove
         * calls it.
         */
        public void cancelScheduled() {
            if (PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect, false, 96083, new Class[0],
                            Void.TYPE).isSupported) {
                return;
            }
            QueueManagement.removeClient(this);
            HexinThreadPool.cancelFuture(scheduledTask, true);
            scheduledTask = null;
        }

        /**
         * Takes the price from getOrderPrice(-1), so an empty field with the -60007 hint uses
         * quote price 8. A null or -- price posts -- for the max quantity and returns null. The
         * code slot stays empty unless a contract with a non-empty code is selected.
         */
        private String buildPriceQuery() {
            PatchProxyResult result = PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect, false, 96085, new Class[0],
                            String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String price = MoniGoldTransaction.this.getCurrentPriceValue();
            if (price == null || TextUtils.equals(price, DEFAULT_VALUE_TEXT)) {
                Message msg = uiHandler.obtainMessage(MSG_PRICE, DEFAULT_VALUE_TEXT);
                uiHandler.sendMessage(msg);
                return null;
            }
            MoniGoldMetalModel model = (MoniGoldMetalModel) typeText.getTag();
            String code = "";
            if (!(model == null || TextUtils.isEmpty(model.getCode()))) {
                code = model.stockCode;
            }
            return String.format(PRICE_QUERY_PARAMS_3, code, price,
                    MoniGoldTransaction.this.getCurrentChiangCangKuiSun());
        }
    }

    /**
     * Quantity steppers call this so an empty price field turns automatic label refresh back on.
     */
    private void updatePriceInputFlag() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 96009, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            hasPriceInput = false;
        } else {
            hasPriceInput = true;
        }
    }

    /**
     * Schedules a query through the lazily created client unless clear() has lowered
     * needPriceRequest for the current edit.
     */
    private void requestPriceChange() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 96004, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        if (needPriceRequest) {
            if (priceChangeClient == null) {
                priceChangeClient = new PriceChangeRequestClient();
            }
            priceChangeClient.request();
        }
    }

    private void hideKeyboardDelayed() {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96007,
                new Class[0], Void.TYPE)).isSupported) {
            return;
        }
        if (softKeyboard != null) {
            softKeyboard.sendKeyEvent(800);
        }
    }

    /**
     * Turns an order-button click into an order. Open long and open short use types 4041 and 4042
     * with getOrderPrice. Close uses the remembered single holding if set, else the selected
     * contract's holdings: one closes in its direction, two open a chooser that sends its own
     * order, none sends nothing. All three share the 1000 ms debounce, and an order needs a named
     * contract and non-blank price and quantity.
     */
    private void onTradeButtonClick(View targetView) {
        if ((PatchProxy.proxy(new Object[]{targetView}, this, changeQuickRedirect, false, 96011,
                new Class[]{View.class}, Void.TYPE).isSupported)) {
            return;
        }
        hideKeyboard();
        String num = quantityEdit.getText().toString();
        int viewId = targetView.getId();
        String price = null;
        // 4041/4042 open long/short, 4043/4044 close long/short
        int tradeType;
        if (viewId == R.id.rl_maiduo) {
            if (System.currentTimeMillis() - lastOrderClickTime < ORDER_CLICK_INTERVAL_MS) {
                return;
            }
            lastOrderClickTime = System.currentTimeMillis();
            tradeType = 4041;
            price = getOrderPrice(4041);
        } else if (viewId == R.id.rl_maikong) {
            if (System.currentTimeMillis() - lastOrderClickTime < ORDER_CLICK_INTERVAL_MS) {
                return;
            }
            lastOrderClickTime = System.currentTimeMillis();
            tradeType = 4042;
            price = getOrderPrice(4042);
        } else if (viewId == R.id.rl_pingcang) {
            if (System.currentTimeMillis() - lastOrderClickTime < ORDER_CLICK_INTERVAL_MS) {
                return;
            }
            lastOrderClickTime = System.currentTimeMillis();
            tradeType = 4043;
            // A quantity above the holding's available amount is refused with a toast, e.g.
            // available 3 and input 5; the check runs only when both parse as integers.
            if (currentPingcangModel != null) {
                boolean isNumDan = StringUtils.isInt(num);
                boolean isHoldDan = StringUtils.isInt(currentPingcangModel.getAvailableQuantity());
                if (isNumDan && isHoldDan && Integer
                        .valueOf(currentPingcangModel.getAvailableQuantity())
                        .intValue() < Integer.valueOf(num).intValue()) {
                    ToastUtil.showTextToastOnMain(getContext(), getResources().getString(
                            R.string.moni_gold_pingcang_max_number), 4000);
                    return;
                }
                // The close direction follows the holding: 4043 for a long holding, 4044 for a
                // short one.
                if (currentPingcangModel.isLong()) {
                    tradeType = 4043;
                } else {
                    tradeType = 4044;
                }
                String priceTemp = priceEdit.getText().toString();
                // A typed numeric price wins; otherwise the quote price (10 for long holdings, 8
                // for short) is used, falling back to the typed text when that quote is empty or
                // --.
                if (StringUtils.isNumeric(priceTemp)
                        || TextUtils.isEmpty(price = fiveBuySaleView.getCurrenrPrice(
                                !currentPingcangModel.isLong() ? 8 : 10))
                        || DEFAULT_VALUE_TEXT.equals(price)) {
                    price = priceTemp;
                }
            } else if (typeText.getTag() instanceof MoniGoldMetalModel) {
                MoniGoldMetalModel model = (MoniGoldMetalModel) typeText.getTag();
                if (!TextUtils.isEmpty(model.getCode())) {
                    List<MoniGoldChicangTablemodel> chicangTableModels =
                            chicangTable.getChiCangListModlesByMetalCode(model.getCode());
                    // A single holding for the contract is handled like the remembered one:
                    // direction from isLong, the same available-quantity check and the same price
                    // choice.
                    if (chicangTableModels != null && chicangTableModels.size() == 1) {
                        MoniGoldChicangTablemodel dan = chicangTableModels.get(0);
                        if (!dan.isLong()) {
                            tradeType = 4044;
                        }
                        String priceTemp2 = priceEdit.getText().toString();
                        boolean isNumDan2 = StringUtils.isInt(num);
                        boolean isHoldDan2 = StringUtils.isInt(dan.getAvailableQuantity());
                        if (isNumDan2 && isHoldDan2 && Integer
                                .valueOf(dan.getAvailableQuantity())
                                .intValue() < Integer.valueOf(num).intValue()) {
                            ToastUtil.showTextToastOnMain(getContext(),
                                    getResources().getString(
                                            R.string.moni_gold_pingcang_max_number), 4000);
                            return;
                        }
                        if (StringUtils.isNumeric(priceTemp2)
                                || TextUtils.isEmpty(price = fiveBuySaleView.getCurrenrPrice(
                                        !dan.isLong() ? 8 : 10))
                                || DEFAULT_VALUE_TEXT.equals(price)) {
                            price = priceTemp2;
                        }
                    } else if (chicangTableModels != null && chicangTableModels.size() == 2) {
                        MoniGoldChicangTablemodel long_model = null;
                        MoniGoldChicangTablemodel short_model = null;
                        if (chicangTableModels.get(0).isLong()) {
                            long_model = chicangTableModels.get(0);
                        } else {
                            short_model = chicangTableModels.get(0);
                        }
                        if (chicangTableModels.get(1).isLong()) {
                            long_model = chicangTableModels.get(1);
                        } else {
                            short_model = chicangTableModels.get(1);
                        }
                        if (checkVolumeInput(num)) {
                            updateDuoKongPingcang(long_model, short_model, num);
                        }
                        return;
                    } else {
                        tradeType = -1;
                    }
                } else {
                    tradeType = -1;
                }
            } else {
                tradeType = -1;
            }
        } else {
            tradeType = -1;
        }
        // -1 marks a click that yields no order.
        if (tradeType == -1) {
            return;
        }
        MoniGoldMetalModel model2 = (MoniGoldMetalModel) typeText.getTag();
        // The order uses the model's code and name, and the name also fills the last control
        // value.
        if (model2 != null && !TextUtils.isEmpty(model2.code) && !TextUtils.isEmpty(model2.getName())
                && isPriceAndVolumeValid(price, num)) {
            sendOrder(model2.code, String.valueOf(tradeType), price, Integer.valueOf(num).intValue(),
                    model2.getName());
        }
    }

    /**
     * Blank or whitespace-only prices fail with a 2-second toast; any other text passes, numeric
     * or not.
     */
    private boolean checkPriceInput(String priceStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priceStr}, this, changeQuickRedirect,
                false, 96015, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!TextUtils.isEmpty(priceStr) && !TextUtils.isEmpty(priceStr.trim())) {
            return true;
        }
        String msg = getResources().getString(R.string.moni_gold_trade_please_input_price);
        ToastUtil.showTextToastOnMain(getContext(), msg, 2000);
        return false;
    }

    /**
     * True only when the selected model's code is exactly Ag(T+D); a missing tag or an empty code
     * counts as not Ag.
     */
    private boolean isAgMetal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                96031, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Object tag = typeText.getTag();
        if (!(tag instanceof MoniGoldMetalModel)) {
            return false;
        }
        MoniGoldMetalModel model = (MoniGoldMetalModel) tag;
        if (TextUtils.isEmpty(model.code)) {
            return false;
        }
        return "Ag(T+D)".equals(model.code);
    }

    /**
     * Rejects only null, empty or whitespace text, with no toast, and does not parse the number.
     */
    private boolean checkVolumeInput(String volume) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{volume}, this, changeQuickRedirect,
                false, 96016, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (TextUtils.isEmpty(volume) || TextUtils.isEmpty(volume.trim())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads controls 2275, 2263 and 2264 into a new model, replacing an empty value with --. A
     * null struct yields a model whose three fields stay null.
     */
    private ZCInfoDataModel parseZcInfo(StuffCtrlStruct content) {
        ZCInfoDataModel model;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect,
                false, 96059, new Class[]{StuffCtrlStruct.class}, ZCInfoDataModel.class);
        if (result.isSupported) {
            return (ZCInfoDataModel) result.result;
        }
        ZCInfoDataModel model2 = new ZCInfoDataModel();
        if (content != null) {
            String quanYi = content.getCtrlContent(2275);
            if (TextUtils.isEmpty(quanYi)) {
                quanYi = DEFAULT_VALUE_TEXT;
            }
            String keYong = content.getCtrlContent(2263);
            if (TextUtils.isEmpty(keYong)) {
                keYong = DEFAULT_VALUE_TEXT;
            }
            String usePercent = content.getCtrlContent(2264);
            if (TextUtils.isEmpty(usePercent)) {
                model = model2;
                usePercent = DEFAULT_VALUE_TEXT;
            } else {
                model = model2;
            }
            model.quanYi = quanYi;
            model.keYong = keYong;
            model.usePercent = usePercent;
        }
        return model2;
    }

    /**
     * Holds the three raw account strings; MyUIHandler reads the private fields directly, which
     * Java allows between nested classes of one outer class.
     */
    public class ZCInfoDataModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String quanYi;
        private String keYong;
        private String usePercent;

        ZCInfoDataModel() {
        }
    }

    /**
     * Sends the account query with an empty body and posts any control reply to MyUIHandler as
     * message 16.
     */
    public class RequestZCClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;

        RequestZCClient() {
        }

        @Override
        public void request() {
            if (PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect, false, 96088, new Class[0],
                            Void.TYPE).isSupported) {
                return;
            }
            MoniGoldTradeUtils.sendTradeRequest(TradeProxy.getIntEvent8(), 22315,
                    QueueManagement.getInstanceId(this), "", false);
        }

        @Override
        public void receive(StuffBaseStruct stuffStruct) {
            if (PatchProxy
                    .proxy(new Object[]{stuffStruct}, this, changeQuickRedirect, false, 96087,
                            new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            if (stuffStruct instanceof StuffCtrlStruct) {
                StuffCtrlStruct ctrlStruct = (StuffCtrlStruct) stuffStruct;
                Message msg = new Message();
                msg.what = 16;
                msg.obj = ctrlStruct;
                if (uiHandler != null) {
                    uiHandler.sendMessage(msg);
                }
            }
            // After every reply of any type zcRequestClient is removed from QueueManagement; the
            // next request() calls getInstanceId again.
            QueueManagement.removeClient(zcRequestClient);
        }
    }

    /**
     * Account refresh is optional. For holdings, a true first flag sends a full holdings query,
     * and only when it is false does a true third flag refresh the table's shown status instead.
     */
    private void refreshChicangAndZC(boolean isNeedRefreshChiCang, boolean isNeedRreFreshZC,
            boolean isNeedResetChiCangStatus) {
        if (PatchProxy.proxy(new Object[]{
                isNeedRefreshChiCang ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0),
                isNeedRreFreshZC ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0),
                isNeedResetChiCangStatus ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this,
                changeQuickRedirect, false, 96040, new Class[]{boolean.class, boolean.class,
                        boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNeedRreFreshZC) {
            if (zcRequestClient == null) {
                zcRequestClient = new RequestZCClient();
            }
            zcRequestClient.request();
        }
        if (isNeedRefreshChiCang) {
            chicangTable.request();
        } else if (isNeedResetChiCangStatus) {
            chicangTable.refreshChiCangTable();
        }
    }

    /**
     * Fills the five-pair order body and sends it under this view's instance id, so the resulting
     * control and text replies arrive in this view's receive().
     */
    private void sendOrder(String stuckCode, String tradeType, String price, int num, String name) {
        if (PatchProxy
                .proxy(new Object[]{stuckCode, tradeType, price, Integer.valueOf(num), name},
                        this, changeQuickRedirect, false, 96013,
                        new Class[]{String.class, String.class, String.class, int.class,
                                String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        String q2 = String.format(ORDER_SUBMIT_PARAMS_5, stuckCode, tradeType, price, String.valueOf(num), name);
        MoniGoldTradeUtils.sendTradeRequest(TradeProxy.getIntEvent8(), 22301,
                QueueManagement.getInstanceId(this), q2, false);
    }

    /**
     * Runs the holdings and account refresh, then, when a contract with a code is selected, points
     * the quote view at its name and stock code, requests quotes and sends the limit-price query
     * through requestEditStockCode. The keyboard is hidden in every case.
     */
    private void refreshAll(boolean isNeedRefreshChiCang, boolean isNeedRreFreshZC,
            boolean isNeedResetChiCangStatus) {
        if (PatchProxy.proxy(new Object[]{
                isNeedRefreshChiCang ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0),
                isNeedRreFreshZC ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0),
                isNeedResetChiCangStatus ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this,
                changeQuickRedirect, false, 96039, new Class[]{boolean.class, boolean.class,
                        boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshChicangAndZC(isNeedRefreshChiCang, isNeedRreFreshZC, isNeedResetChiCangStatus);
        MoniGoldMetalModel model = (MoniGoldMetalModel) typeText.getTag();
        if (!(model == null || TextUtils.isEmpty(model.getCode()))) {
            String code = model.getName();
            String agreementCode = model.getStockCode();
            fiveBuySaleView.setStockInfo(new EQBasicStockInfo(code, agreementCode));
            fiveBuySaleView.request();
            requestEditStockCode(agreementCode);
        }
        hideKeyboard();
    }

    /**
     * Chooses an analytics action by comparing the dialog's OK text with fixed strings, exact
     * matches for the first two and substring matches for the close case; an OK text matching none
     * sends nothing.
     */
    private void reportConfirmClick(MoniGoldWeituoConfirmModel model, boolean isYES) {
        if (PatchProxy
                .proxy(new Object[]{model, isYES ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)},
                        this, changeQuickRedirect, false, 96062,
                        new Class[]{MoniGoldWeituoConfirmModel.class, boolean.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        String action = null;
        if (TextUtils.equals(model.getOkBtnText(), "\u786e\u8ba4\u4e70\u591a")) {
            action = isYES ? "maiduo.queren" : "maiduo.quxiao";
        } else if (TextUtils.equals(model.getOkBtnText(), "\u786e\u8ba4\u5356\u7a7a")) {
            action = isYES ? "maikong.queren" : "maikong.quxiao";
        } else if (model.getOkBtnText().contains("\u5e73\u591a") || model.getOkBtnText()
                .contains("\u5e73\u7a7a")) {
            action = isYES ? "pingcang.queren" : "pingcang.quxiao";
        }
        if (action != null) {
            TradeCBASUtil.sendStockOperateCbas(1, action, null);
        }
    }

    /**
     * Sets the open-long and open-short button backgrounds from skin drawables.
     */
    private void setBuySellBackgrounds(int backgroupId1, int backgroupId2) {
        if (PatchProxy
                .proxy(new Object[]{Integer.valueOf(backgroupId1), Integer.valueOf(backgroupId2)},
                        this, changeQuickRedirect, false, 96000, new Class[]{int.class, int.class},
                        Void.TYPE).isSupported) {
            return;
        }
        this.maiduoLayout.setBackground(SkinManager.getInstance().getDrawable(backgroupId1));
        this.maikongLayout.setBackground(SkinManager.getInstance().getDrawable(backgroupId2));
    }

    private void setPingcangBtnBackgroup(int backgroupId1) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(backgroupId1)}, this, changeQuickRedirect,
                false, 96001, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pingcangLayout.setBackground(SkinManager.getInstance().getDrawable(backgroupId1));
    }

    private void setPingcangtextcolor(int color) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false,
                96002, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pricePingcangText.setTextColor(color);
        this.pingcangText.setTextColor(color);
    }

    /**
     * Colours the two open buttons' labels and their price labels together; the close button is
     * coloured separately by setPingcangtextcolor.
     */
    private void setOldBtnTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false,
                96003, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.priceMaiduoText.setTextColor(color);
        this.priceMaikongText.setTextColor(color);
        this.maiduoBtnText.setTextColor(color);
        this.maikongBtnText.setTextColor(color);
    }

    /**
     * Gives the close button its enabled look unless its price label shows one of the no-holding
     * strings.
     */
    private void updatePingcangButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95999,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String pingCang = pricePingcangText.getText().toString();
        boolean isUnClick = false;
        if (TextUtils.equals(pingCang, getResources().getString(R.string.moni_gold_wuchicang)) ||
                TextUtils.equals(pingCang, getResources().getString(R.string.moni_gold_wucangwei))) {
            isUnClick = true;
        }
        if (!isUnClick) {
            setPingcangBtnBackgroup(R.drawable.shap_moni_gold_pingcang_bg);
            setPingcangtextcolor(
                    HxThemeManager.getSkinColor(getContext(), R.color.color_ffffff_b3ffffff));
            return;
        }
        setPingcangBtnBackgroup(R.drawable.shap_moni_gold_pingcang_unclick_bg);
        setPingcangtextcolor(
                HxThemeManager.getSkinColor(getContext(), R.color.color_99ffffff_1affffff));
    }

    /**
     * Builds a new bottom picker on each call and marks code as selected in the shared adapter.
     * Tapping a row dismisses the picker and passes that row's model to selectMetal, which ignores
     * the contract already selected.
     */
    private void showTypeDialog(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 96032,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        typeDialog = new Dialog(getContext(), R.style.NoTitleTranslucentDialog);
        typeDialog.setContentView(R.layout.dialog_moni_gold_transaction_type);
        final TextView cancelBtn =
                (TextView) typeDialog.findViewById(R.id.moni_gold_transaction_select_cancel);
        cancelBtn.setTextColor(HxThemeManager
                .getSkinColor(getContext(), R.color.modify_nickname_et_font_color));
        cancelBtn.setBackgroundColor(HxThemeManager
                .getSkinColor(getContext(), R.color.weituo_view_container_bg_color));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        96078, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (typeDialog != null) {
                    typeDialog.dismiss();
                }
            }
        });
        View lineView = typeDialog.findViewById(R.id.moni_gold_transaction_line);
        lineView.setBackgroundColor(HxThemeManager
                .getSkinColor(getContext(), R.color.weituo_global_bg_color));
        ListView listView =
                (ListView) typeDialog.findViewById(R.id.moni_gold_transaction_type_list);
        listView.setDivider(new ColorDrawable(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color)));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.default_360dp_of_1px));
        listView.setAdapter(this.typeAdapter);
        if (typeAdapter != null) {
            typeAdapter.setSelectedCode(code);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (PatchProxy
                        .proxy(new Object[]{adapterView, view, Integer.valueOf(i), Long.valueOf(l)},
                                this, changeQuickRedirect, false, 96079,
                                new Class[]{AdapterView.class, View.class, int.class, long.class},
                                Void.TYPE).isSupported) {
                    return;
                }
                if (typeDialog != null) {
                    typeDialog.dismiss();
                }
                MoniGoldMetalModel model = typeAdapter.getItem(i);
                selectMetal(model);
            }
        });
        setDialogBottomWithAnimation(typeDialog, getContext());
        typeDialog.show();
    }

    /**
     * Stretches the dialog to the default display width, pins it to the bottom (gravity 80 is
     * Gravity.BOTTOM) with BottomDialogAnimation, and lets a tap outside cancel it.
     */
    public static void setDialogBottomWithAnimation(Dialog dialog, Context context) {
        if (PatchProxy.proxy(new Object[]{dialog, context}, null, changeQuickRedirect, true, 96033,
                new Class[]{Dialog.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = wm.getDefaultDisplay().getWidth();
        window.setAttributes(params);
        window.setGravity(80);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
    }

    /**
     * Applies a control reply: 2265 and 2266 fill the two limit prices and 2268 the max quantity,
     * except that a max of exactly "0" schedules a new price query instead of being shown; "00" or
     * "0.0" would be shown.
     */
    private void setCtrlStruct(StuffCtrlStruct ctrlStruct) {
        if (PatchProxy.proxy(new Object[]{ctrlStruct}, this, changeQuickRedirect, false, 96050,
                new Class[]{StuffCtrlStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ctrlStruct == null) {
            return;
        }
        String dieTingPrice = ctrlStruct.getCtrlContent(2266);
        String zhangTingPrice = ctrlStruct.getCtrlContent(2265);
        String maxQuantity = ctrlStruct.getCtrlContent(2268);
        updateLimitPrices(zhangTingPrice, dieTingPrice);
        if (TextUtils.equals(maxQuantity, "0")) {
            requestPriceChange();
        } else {
            updateMaxQuantity(maxQuantity);
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Resets currentProfitLoss and clears the background flag before the refresh so replies from
     * it are handled and dialogs may show again; then activates the holdings table, prepares the
     * keyboard and requests holdings, account and quotes.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96045,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applySkin();
        currentProfitLoss = DEFAULT_VALUE_TEXT;
        isInBackground = false;
        chicangTable.onForeground();
        setupSoftKeyboard();
        refreshAll(true, true, false);
    }

    /**
     * Raising isInBackground makes receive() drop later control replies and keeps result and
     * confirmation dialogs from showing; every dialog already showing is dismissed here.
     */
    @Override
    public void onBackground() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 96044, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        isInBackground = true;
        chicangTable.onBackground();
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if (typeDialog != null && typeDialog.isShowing()) {
            typeDialog.dismiss();
        }
        if (jiaoyiTipDialog != null && jiaoyiTipDialog.isShowing()) {
            jiaoyiTipDialog.dismiss();
        }
        if (pingcangDialog != null && pingcangDialog.isShowing()) {
            pingcangDialog.dismiss();
        }
    }

    /**
     * Detaches this view from the holdings table, cancels any pending price query and releases the
     * soft keyboard.
     */
    @Override
    public void onRemove() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 96046, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        chicangTable.removeIteOnclickListener(null);
        chicangTable.removeChicangDataArrivedListener();
        chicangTable.onRemove();
        if (priceChangeClient != null) {
            priceChangeClient.cancelScheduled();
        }
        if (softKeyboard != null) {
            softKeyboard.release();
            softKeyboard = null;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Only value type 21 carrying an EQBasicStockInfo selects a stock; anything else, including
     * null, selects the default contract. The runtime manager's transfer stock is cleared
     * afterwards.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 96047,
                new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo info = null;
        if (param != null && param.getValueType() == 21
                && (param.getValue() instanceof EQBasicStockInfo)) {
            info = (EQBasicStockInfo) param.getValue();
        }
        updateStockInfo(info);
        RuntimeDataManager manager = TradeProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setTransStock(null);
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Wraps each reply type in a Message for MyUIHandler: control replies as 1, dropped while in
     * the background, text replies as 2 and table replies as 7. MyUIHandler has no case for 7, so
     * table messages end in its default branch.
     */
    @Override
    public void receive(StuffBaseStruct stuffStruct) {
        if (PatchProxy
                .proxy(new Object[]{stuffStruct}, this, changeQuickRedirect, false, 96048,
                        new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Message msg;
        if (stuffStruct instanceof StuffCtrlStruct) {
            if (isInBackground) {
                return;
            }
            StuffCtrlStruct ctrlStruct = (StuffCtrlStruct) stuffStruct;
            msg = new Message();
            msg.what = 1;
            msg.obj = ctrlStruct;
            if (uiHandler != null) {
                uiHandler.sendMessage(msg);
            }
        } else if (stuffStruct instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) stuffStruct;
            msg = new Message();
            msg.what = 2;
            msg.obj = textStruct;
            if (uiHandler != null) {
                uiHandler.sendMessage(msg);
            }
        } else if (stuffStruct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) stuffStruct;
            msg = new Message();
            msg.what = 7;
            msg.obj = tableStruct;
            if (uiHandler != null) {
                uiHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void request() {
    }

    /**
     * Sends request 22302 with an empty body; the OK button of the 3137 confirmation dialog calls
     * it.
     */
    public void requestConfirm() {
        if ((PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96060,
                new Class[0], Void.TYPE)).isSupported) {
            return;
        }
        MoniGoldTradeUtils.sendTradeRequest(TradeProxy.getIntEvent8(), 22302,
                QueueManagement.getInstanceId(this), "", false);
    }

    /**
     * For a non-empty code, blanks the limit prices and max quantity to -- before sending query
     * 22316, so old values are not shown while the reply is pending.
     */
    public void requestEditStockCode(String trimCode) {
        if (PatchProxy.proxy(new Object[]{trimCode}, this, changeQuickRedirect, false, 96041,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String q1 = getRequestEdit(trimCode);
        if (q1 == null) {
            return;
        }
        clearZhangdie();
        MoniGoldTradeUtils.sendTradeRequest(TradeProxy.getIntEvent8(), 22316,
                QueueManagement.getInstanceId(this), q1, false);
    }

    /**
     * Resets the order form: clears the runtime transfer stock, empties price and quantity,
     * restores the -60007 hint, optionally blanks the limit prices, clears focus, restores default
     * button labels and marks the price as not user-set.
     */
    public void clear(boolean clearZhangDie, boolean isneedRequest) {
        if (PatchProxy.proxy(new Object[]{
                clearZhangDie ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0),
                isneedRequest ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)},
                this, changeQuickRedirect, false, 96054, new Class[]{boolean.class, boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager manager = TradeProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setTransStock(null);
        }
        // needPriceRequest takes isneedRequest only for the next setText, which fires the price
        // watcher synchronously, and is restored to true right after so later edits query
        // normally.
        needPriceRequest = isneedRequest;
        setPriceContentWithAnimator(null);
        priceEdit.getEditText().setHint(getPriceHint(-60007));
        setVolumeContent(null);
        needPriceRequest = true;
        if (clearZhangDie) {
            clearZhangDieTingData();
        }
        clearFocus();
        updateOrderButtonTexts(3);
        hasPriceInput = false;
    }

    /**
     * Unlike clearZhangDieTingData, this goes through updateLimitPrices, which also reapplies the
     * limit colours, and blanks the max quantity as well.
     */
    public void clearZhangdie() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 96052, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        updateLimitPrices("--", "--");
        updateMaxQuantity("--");
    }

    public void clearZhangDieTingData() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 96055, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        this.zhangtingPriceText.setText(DEFAULT_VALUE_TEXT);
        this.dietingPriceText.setText(DEFAULT_VALUE_TEXT);
    }

    /**
     * Returns null for an empty code so requestEditStockCode sends nothing; otherwise the two-pair
     * query with the code and currentProfitLoss.
     */
    public String getRequestEdit(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect,
                false, 96042, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(stockCode)) {
            return null;
        } else {
            return String.format(ORDER_QUERY_PARAMS_2, stockCode,
                    getCurrentChiangCangKuiSun());
        }
    }

    private String getCurrentChiangCangKuiSun() {
        return currentProfitLoss;
    }

    /**
     * Trade type -1 makes getOrderPrice fall back to quote price 8 when the field is empty with
     * the -60007 hint.
     */
    private String getCurrentPriceValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                96037, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getOrderPrice(-1);
    }

    public void updateAccountZCInfo(String quanyi, String keyong, String useRate) {
        if (PatchProxy
                .proxy(new Object[]{quanyi, keyong, useRate}, this, changeQuickRedirect, false,
                        96019, new Class[]{String.class, String.class, String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        this.quanYiText.setText(quanyi);
        this.availableText.setText(keyong);
        this.usageRateText.setText(useRate);
    }

    /**
     * Runs on the thread that created it: 1 applies limit data, 2 handles text replies, MSG_PRICE
     * updates the max quantity from a String, and 16 shows account figures; other codes are
     * ignored.
     */
    public class MyUIHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 96081,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 1:
                    setCtrlStruct((StuffCtrlStruct) msg.obj);
                    return;
                case 2:
                    handleTextStruct((StuffTextStruct) msg.obj);
                    return;
                case MoniGoldTransaction.MSG_PRICE:
                    Object p = msg.obj;
                    if (p instanceof String) {
                        updateMaxQuantity((String) p);
                        return;
                    }
                    return;
                case 16:
                    // With both amounts numeric, the usage rate is control 2264 times 100 when
                    // numeric, else (equity - available) * 100 / equity, e.g. 1000 and 750 give 25
                    // with two decimals and a percent sign. Zero equity gives 100% if available is
                    // non-zero, else 0%. Non-numeric amounts show -- and both amounts as
                    // formatDecimal of 0.
                    zcInfo = parseZcInfo((StuffCtrlStruct) msg.obj);
                    if (zcInfo != null) {
                        String useRate;
                        String keyong = zcInfo.keYong;
                        String quanyi = zcInfo.quanYi;
                        double keyongValue = 0.0d;
                        double quanyiValue = 0.0d;
                        if (!StringUtils.isNumeric(keyong) || !StringUtils.isNumeric(quanyi)) {
                            useRate = DEFAULT_VALUE_TEXT;
                        } else {
                            quanyiValue = Double.parseDouble(zcInfo.quanYi);
                            keyongValue = Double.parseDouble(zcInfo.keYong);
                            if (TextUtils.equals(zcInfo.usePercent, DEFAULT_VALUE_TEXT) ||
                                    !StringUtils.isNumeric(zcInfo.usePercent)) {
                                if (quanyiValue != 0.0d) {
                                    useRate = MoniGoldTradeUtils.formatDecimal(
                                            ((quanyiValue - keyongValue) * 100.0d) / quanyiValue,
                                            2) + "%";
                                } else if (keyongValue != 0.0d) {
                                    useRate = "100%";
                                } else {
                                    useRate = "0%";
                                }
                            } else {
                                useRate = MoniGoldTradeUtils.formatDecimal(
                                        100.0d * Double.parseDouble(zcInfo.usePercent), 2) + "%";
                            }
                        }
                        updateAccountZCInfo(MoniGoldTradeUtils.formatDecimal(quanyiValue, 2),
                                MoniGoldTradeUtils.formatDecimal(keyongValue, 2), useRate);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Price is checked first and toasts on failure; a blank volume fails without a toast.
     */
    public boolean isPriceAndVolumeValid(String price, String volume) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price, volume}, this,
                changeQuickRedirect, false, 96014, new Class[]{String.class, String.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!checkPriceInput(price) || !checkVolumeInput(volume)) {
            return false;
        } else {
            return true;
        }
    }

    private void setPriceMaiduo(String price) {
        if (PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 96028,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.priceMaiduoText.setText(price);
    }

    private void setPriceMaiKong(String price) {
        if (PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 96029,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.priceMaikongText.setText(price);
    }

    private void setPricePingCang(String price) {
        if (PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 96030,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pricePingcangText.setText(price);
    }

    /**
     * Turns the zoom animation on for this setText, puts the cursor at the end, then turns it off,
     * leaving later edits unanimated. The price watcher runs inside setText.
     */
    private void setPriceContentWithAnimator(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 96020,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.priceEdit.setRunAnimator(true);
        this.priceEdit.setText(content);
        this.priceEdit.setSelection(this.priceEdit.getText().length());
        this.priceEdit.setRunAnimator(false);
    }

    /**
     * Mirror of setPriceContentWithAnimator: animation off for this setText and on afterwards.
     */
    private void setPriceContentWithoutAnimator(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 96021,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.priceEdit.setRunAnimator(false);
        this.priceEdit.setText(content);
        this.priceEdit.setSelection(this.priceEdit.getText().length());
        this.priceEdit.setRunAnimator(true);
    }

    /**
     * Like setPriceContentWithoutAnimator but places the cursor after the first character; content
     * must be non-null because its length is read.
     */
    private void setPriceWithoutAnimator(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 96022,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.priceEdit.setRunAnimator(false);
        this.priceEdit.setText(content);
        if (content.length() > 0) {
            this.priceEdit.setSelection(1);
        }
        this.priceEdit.setRunAnimator(true);
    }

    /**
     * null empties the field; setText fires the quantity watcher, which restyles the order
     * buttons.
     */
    private void setVolumeContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 96023,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.quantityEdit.setText(content);
        this.quantityEdit.setSelection(this.quantityEdit.getText().length());
    }

    /**
     * Builds a result dialog with its title and top line hidden and one button that only dismisses
     * it; it is shown only while the view is in the foreground.
     */
    private void showResultDialog(boolean success, String content) {
        if ((PatchProxy.proxy(new Object[]{success ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0),
                content}, this, changeQuickRedirect,
                false, 96063, new Class[]{boolean.class, String.class}, Void.TYPE)
                .isSupported)) {
            return;
        }
        tipDialog = MoniGoldWeituoDialogManager.getInstance()
                .createOldResultDialog(getContext(), success, content,
                        getResources().getString(R.string.button_ok));
        tipDialog.findViewById(R.id.dialog_title).setVisibility(8);
        tipDialog.findViewById(R.id.top_line).setVisibility(8);
        Button btn = (Button) tipDialog.findViewById(R.id.cancel_btn);
        btn.setTextColor(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text));
        btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96070,
                        new Class[]{View.class}, Void.TYPE).isSupported && tipDialog != null &&
                        tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });
        if (!isInBackground) {
            tipDialog.show();
        }
    }

    /**
     * A tapped quote price other than empty or -- fills the price field and marks the price as
     * user-set, which stops notifyUpdateCurrentPrice from refilling the labels.
     */
    @Override
    public void notifySelectPrice(String price) {
        if (!PatchProxy.proxy(new Object[]{price}, this, changeQuickRedirect, false, 96056,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(price) && !TextUtils.equals(price, DEFAULT_VALUE_TEXT)) {
                setPriceContentWithAnimator(price);
                this.hasPriceInput = true;
            }
        }
    }

    /**
     * On each quote update, while the user has not set a price and the field is empty, the hint is
     * mapped back to its flag and the button prices are refilled from the quote. The close label
     * is overwritten only when it does not show a no-holding string; an unknown hint changes
     * nothing.
     */
    @Override
    public void notifyUpdateCurrentPrice(double price, int color) {
        Object[] objArr = {Double.valueOf(price), Integer.valueOf(color)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 96057,
                new Class[]{Double.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (!this.hasPriceInput && TextUtils
                    .isEmpty(this.priceEdit.getText().toString())) {
                int type = -1;
                String current = this.priceEdit.getEditText().getHint().toString();
                if (TextUtils.equals(current, getPriceHint(-60009))) {
                    type = -60009;
                } else if (TextUtils.equals(current, getPriceHint(-60008))) {
                    type = -60008;
                } else if (TextUtils.equals(current, getPriceHint(-60007))) {
                    type = -60007;
                }
                if (type != -1) {
                    String pingCang = this.pricePingcangText.getText().toString();
                    if (!TextUtils.equals(pingCang,
                            getResources().getString(R.string.moni_gold_wuchicang)) &&
                            !TextUtils.equals(pingCang,
                                    getResources().getString(R.string.moni_gold_wucangwei))) {
                        z = true;
                    }
                    resetPriceByType(type, z);
                }
            }
        }
    }

    /**
     * Shows a one-button tip with centred text (gravity 17 is Gravity.CENTER); its OK button only
     * dismisses it.
     */
    private void showJiaoyiTipDialog() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 96018, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        String title = getResources().getString(R.string.moni_gold_jiaoyi_tip_title);
        String okBtnText = getResources().getString(R.string.moni_gold_jiaoyi_tip_btn);
        String message = getResources().getString(R.string.moni_gold_jiaoyi_tip_content);
        jiaoyiTipDialog = HXDialogFactory.createSingleButtonDialog(getContext(), title, message, okBtnText);
        if (jiaoyiTipDialog != null) {
            jiaoyiTipDialog.show();
            TextView promptView = (TextView) jiaoyiTipDialog.findViewById(R.id.prompt_content);
            promptView.setGravity(17);
            Button okBtn = (Button) jiaoyiTipDialog.findViewById(R.id.ok_btn);
            okBtn.setTextColor(
                    HxThemeManager.getSkinColor(getContext(), R.color.hexin_common_red));
            okBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            96077, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (jiaoyiTipDialog != null) {
                        jiaoyiTipDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Sets the close label and remembered holding for the selected contract from the holdings
     * table. Matching holdings put the last price in the label, and a single match is kept and
     * relabels the open buttons for its direction when its code equals the model's code. No
     * matching rows and no holdings data each show their own no-holding string and grey the close
     * button; two matches leave the remembered holding null.
     */
    private void updatePingcangByChicang() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 96035, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        MoniGoldMetalModel metal = (MoniGoldMetalModel) typeText.getTag();
        if (metal != null) {
            if (chicangTable.isHasChiCangData()) {
                List<MoniGoldChicangTablemodel> chicangTableModels =
                        chicangTable.getChiCangListModlesByMetalCode(metal.getCode());
                if (chicangTableModels != null && chicangTableModels.size() > 0) {
                    currentPingcangModel = null;
                    if (chicangTableModels.size() == 1) {
                        currentPingcangModel = chicangTableModels.get(0);
                        if (!(currentPingcangModel == null || metal.code == null ||
                                !TextUtils.equals(currentPingcangModel.getCode(),
                                        metal.code))) {
                            int direction = TYPE_DUO;
                            if (!currentPingcangModel.isLong()) {
                                direction = TYPE_KONG;
                            }
                            updateOrderButtonTexts(direction);
                        }
                    }
                    String strPrice = fiveBuySaleView.getZuiXinJia();
                    pricePingcangText.setText(strPrice);
                    return;
                }
                pricePingcangText
                        .setText(getResources().getString(R.string.moni_gold_wucangwei));
                setPingcangBtnBackgroup(R.drawable.shap_moni_gold_pingcang_unclick_bg);
                setPingcangtextcolor(HxThemeManager
                        .getSkinColor(getContext(), R.color.color_99ffffff_1affffff));
            } else {
                pricePingcangText
                        .setText(getResources().getString(R.string.moni_gold_wuchicang));
                setPingcangBtnBackgroup(R.drawable.shap_moni_gold_pingcang_unclick_bg);
                setPingcangtextcolor(HxThemeManager
                        .getSkinColor(getContext(), R.color.color_99ffffff_1affffff));
            }
        }
        currentPingcangModel = null;
    }

    /**
     * Only Ag prices are reformatted, and only when both are numeric, e.g. 5300.0 becomes 5300;
     * all other values are shown as received. The limit colours are reapplied on every call.
     */
    private void updateLimitPrices(String zhangting, String dieting) {
        if (PatchProxy
                .proxy(new Object[]{zhangting, dieting}, this, changeQuickRedirect, false, 96051,
                        new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isAg = isAgMetal();
        if (isAgMetal() && StringUtils.isNumeric(zhangting) && StringUtils.isNumeric(dieting)) {
            zhangting = formatPriceForMetal(isAg, Double.parseDouble(zhangting));
            dieting = formatPriceForMetal(isAg, Double.parseDouble(dieting));
        }
        this.zhangtingPriceText.setText(zhangting);
        this.zhangtingPriceText
                .setTextColor(HxThemeManager.getNormalThemeColor(-65536, getContext()));
        this.dietingPriceText.setText(dieting);
        this.dietingPriceText
                .setTextColor(HxThemeManager.getNormalThemeColor(-16711936, getContext()));
    }

    /**
     * Numeric values at or below zero show as 0 and non-numeric ones as --; the view is written
     * only when the text actually changes.
     */
    private void updateMaxQuantity(String maxQuantity) {
        if (PatchProxy
                .proxy(new Object[]{maxQuantity}, this, changeQuickRedirect, false, 96053,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils.isNumeric(maxQuantity)) {
            if (Integer.parseInt(maxQuantity) <= 0) {
                maxQuantity = "0";
            }
        } else {
            maxQuantity = DEFAULT_VALUE_TEXT;
        }
        if (!TextUtils.equals(maxQuantity, this.maxQuantityText.getText().toString())) {
            this.maxQuantityText.setText(maxQuantity);
        }
    }

    /**
     * Fills the button price labels from the quote: -60009 puts the last price on all three,
     * -60008 puts quote 10 on open long and 8 on open short, and -60007 swaps them to 8 and 10.
     * The close label gets the last price only when isUpdatePingCang is true and otherwise keeps
     * its text; other types change nothing.
     */
    private void resetPriceByType(int type, boolean isUpdatePingCang) {
        if (PatchProxy
                .proxy(new Object[]{Integer.valueOf(type),
                                isUpdatePingCang ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this,
                        changeQuickRedirect, false, 96036, new Class[]{int.class, boolean.class},
                        Void.TYPE).isSupported) {
            return;
        }
        String price0 = fiveBuySaleView.getZuiXinJia();
        String price1 = fiveBuySaleView.getCurrenrPrice(10);
        String price2 = fiveBuySaleView.getCurrenrPrice(8);
        String currentPingCang = pricePingcangText.getText().toString();
        if (!isUpdatePingCang && type != -60009) {
            price0 = pricePingcangText.getText().toString();
        }
        if (type != -60009) {
            if (type == -60008) {
                setPriceValues(price1, price2, isUpdatePingCang ? price0 : currentPingCang);
            } else if (type == -60007) {
                setPriceValues(price2, price1, isUpdatePingCang ? price0 : currentPingCang);
            }
        } else {
            setPriceValues(price0, price0, isUpdatePingCang ? price0 : currentPingCang);
        }
    }

    /**
     * Dispatches every clickable view by id. Price steppers start from the effective price, typed
     * or quote, and mark it user-set; quantity steppers move by one; limit rows copy their price
     * into the field; order buttons go to onTradeButtonClick; the type row opens the contract
     * picker.
     */
    @Override
    public void onClick(View v) {
        if ((PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96049,
                new Class[]{View.class}, Void.TYPE)).isSupported) {
            return;
        }
        String quantityText;
        if (v.getId() != R.id.rl_type) {
            if (v.getId() == R.id.iv_price_sub_btn) {
                hasPriceInput = true;
                String priceText = getCurrentPriceValue();
                if (StringUtils.isNumeric(priceText)) {
                    priceEdit.requestFocus();
                    double price = Double.parseDouble(priceText);
                    boolean isAG = isAgMetal();
                    double newPrice;
                    // A step that would go below zero keeps the old price, e.g. non-Ag 0.005 stays
                    // because 0.005 - 0.01 is negative, while 10.00 becomes 9.99 after formatting.
                    if (isAgMetal()) {
                        newPrice = price - PRICE_STEP_AG;
                        if (newPrice >= 0.0d) {
                            price = newPrice;
                        }
                    } else {
                        newPrice = price - PRICE_TICK_SIZE;
                        if (newPrice >= 0.0d) {
                            price = newPrice;
                        }
                    }
                    String textTemp = formatPriceForMetal(isAG, price);
                    // A formatted result longer than 8 characters is refused with a toast and the
                    // previous text written back.
                    if (textTemp == null || textTemp.length() > MAX_INPUT_LENGTH) {
                        ToastUtil.showTextToastOnMain(getContext(), getResources().getString(
                                R.string.moni_gold_input_exceed_max_length), 2000);
                        textTemp = priceText;
                    }
                    setPriceContentWithoutAnimator(textTemp);
                }
            } else if (v.getId() == R.id.iv_price_add_btn) {
                hasPriceInput = true;
                String priceText2 = getCurrentPriceValue();
                if (StringUtils.isNumeric(priceText2)) {
                    priceEdit.requestFocus();
                    double price2 = Double.parseDouble(priceText2);
                    // Example: non-Ag 99999.99 plus 0.01 formats as 100000.00, nine characters, so
                    // it is refused and 99999.99 kept.
                    String textTemp2 = formatPriceForMetal(isAgMetal(),
                            isAgMetal() ? price2 + PRICE_STEP_AG : price2 + PRICE_TICK_SIZE);
                    if (textTemp2 == null || textTemp2.length() > MAX_INPUT_LENGTH) {
                        ToastUtil.showTextToastOnMain(getContext(), getResources().getString(
                                R.string.moni_gold_input_exceed_max_length), 2000);
                        textTemp2 = priceText2;
                    }
                    setPriceContentWithoutAnimator(textTemp2);
                }
            } else if (v.getId() == R.id.iv_quantity_add_btn) {
                updatePriceInputFlag();
                String quantityText2 = quantityEdit.getText().toString();
                // An empty quantity counts as 0, so the first plus gives 1.
                if (TextUtils.isEmpty(quantityText2)) {
                    quantityText2 = "0";
                }
                String textTemp4 = quantityText2;
                if (StringUtils.isNumeric(textTemp4)) {
                    quantityEdit.requestFocus();
                    // Nine-digit results are refused, e.g. 99999999 + 1.
                    int volume = Integer.parseInt(textTemp4) + SELECTION_START_INDEX;
                    if (String.valueOf(volume).length() <= MAX_INPUT_LENGTH) {
                        quantityText = String.valueOf(volume);
                    } else {
                        ToastUtil.showTextToastOnMain(getContext(), getResources().getString(
                                R.string.moni_gold_input_exceed_max_length), 2000);
                        quantityText = textTemp4;
                    }
                    setVolumeContent(quantityText);
                }
            } else if (v.getId() == R.id.iv_quantity_sub_btn) {
                updatePriceInputFlag();
                String quantityString = quantityEdit.getText().toString();
                if (StringUtils.isNumeric(quantityString)) {
                    quantityEdit.requestFocus();
                    int volume2 = Integer.parseInt(quantityString);
                    int volume3 = volume2 - SELECTION_START_INDEX;
                    if (volume3 >= 0) {
                        volume2 = volume3;
                    }
                    if (String.valueOf(volume2).length() <= MAX_INPUT_LENGTH) {
                        // Stepping down from 1 gives 0, which empties the field instead of showing
                        // 0, and the quantity watcher then greys the buttons; an empty field is
                        // left alone.
                        quantityText = volume2 == 0 ? null : String.valueOf(volume2);
                    } else {
                        ToastUtil.showTextToastOnMain(getContext(), getResources().getString(
                                R.string.moni_gold_input_exceed_max_length), 2000);
                        quantityText = quantityString;
                    }
                    setVolumeContent(quantityText);
                }
            } else if (v.getId() == R.id.rl_maiduo) {
                onTradeButtonClick(v);
            } else if (v.getId() == R.id.rl_maikong) {
                onTradeButtonClick(v);
            } else if (v.getId() == R.id.rl_pingcang) {
                onTradeButtonClick(v);
            } else if (v.getId() == R.id.zhangting_layout) {
                // A limit price other than -- fills the price field; the price watcher then
                // validates it and marks the price as set.
                String zhangting = (String) zhangtingPriceText.getText();
                if (!TextUtils.equals(zhangting, DEFAULT_VALUE_TEXT)) {
                    setPriceContentWithAnimator(zhangting);
                }
            } else if (v.getId() == R.id.dieting_layout) {
                String dieting = (String) dietingPriceText.getText();
                if (!TextUtils.equals(dieting, DEFAULT_VALUE_TEXT)) {
                    setPriceContentWithAnimator(dieting);
                }
            }
        } else {
            // Opens the picker with currentMetalName marked, then closes the keyboard and clears
            // focus.
            showTypeDialog(currentMetalName);
            hideKeyboard();
            clearFocus();
        }
    }

    /**
     * A tap on a holdings row selects that row's contract by its agreement code; selectMetal
     * ignores it when that contract is already selected.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (PatchProxy
                .proxy(new Object[]{adapterView, view, Integer.valueOf(i), Long.valueOf(l)}, this,
                        changeQuickRedirect, false, 96064,
                        new Class[]{AdapterView.class, View.class, int.class, long.class},
                        Void.TYPE).isSupported) {
            return;
        }
        MoniGoldChicangTableAdapter tableAdapter = chicangTable.getmTableAdapter();
        if (tableAdapter != null) {
            MoniGoldChicangTablemodel model = (MoniGoldChicangTablemodel) tableAdapter.getItem(i);
            if (model != null) {
                selectMetal(MoniGoldTradeUtils.getModelByAgreementCode(model.getCode()));
            }
        }
    }

    /**
     * Each new holdings result recomputes the close label and the remembered holding for the
     * selected contract.
     */
    @Override
    public void onChicangDataArrived() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 96065, new Class[0],
                        Void.TYPE).isSupported) {
            return;
        }
        updatePingcangByChicang();
    }

    /**
     * Shows a chooser for closing the long or short holding of one contract with the typed
     * quantity. On a pick the dialog closes, the quantity is checked against the available amount,
     * the price is the typed number or else quote 10 for 4043 and quote 8 for 4044, and the order
     * is sent when that price is non-blank.
     */
    private void updateDuoKongPingcang(final MoniGoldChicangTablemodel pingduo, final MoniGoldChicangTablemodel pingkong, String shoushu) {
        if (PatchProxy.proxy(new Object[]{pingduo, pingkong, shoushu}, this, changeQuickRedirect, false, 96012, new Class[]{MoniGoldChicangTablemodel.class, MoniGoldChicangTablemodel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pingcangDialog = MoniGoldWeituoDialogManager.getInstance().createPingcangDialog(getContext(), pingduo, pingkong, shoushu, new MoniGoldPingCangSelectorView.OnPingcangSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPingcangSelected(String code, int flag, int num, String agreementCode, String keyong) {
                Object[] objArr = {code, Integer.valueOf(flag), Integer.valueOf(num), agreementCode, keyong};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                Class[] clsArr = new Class[5];
                clsArr[0] = String.class;
                Class cls = Integer.TYPE;
                clsArr[1] = cls;
                clsArr[2] = cls;
                clsArr[3] = String.class;
                clsArr[4] = String.class;
                if (!PatchProxy.proxy(objArr, this, changeQuickRedirect1, false, 96076, clsArr, Void.TYPE).isSupported) {
                    if (pingcangDialog != null) {
                        pingcangDialog.dismiss();
                    }
                    // The check applies only when keyong is an integer, e.g. keyong 2 with num 3
                    // shows the max-number toast and sends nothing.
                    if (!StringUtils.isInt(keyong) || Integer.valueOf(keyong).intValue() >= num) {
                        String priceTemp = priceEdit.getText().toString();
                        if (!StringUtils.isNumeric(priceTemp)) {
                            if (4043 == flag) {
                                priceTemp = fiveBuySaleView.getCurrenrPrice(10);
                            } else if (4044 == flag) {
                                priceTemp = fiveBuySaleView.getCurrenrPrice(8);
                            }
                        }
                        if (checkPriceInput(priceTemp)) {
                            sendOrder(code, String.valueOf(flag), priceTemp, num, agreementCode);
                        }
                        return;
                    }
                    ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.moni_gold_pingcang_max_number), 4000);
                }
            }
        });
        // The chooser provides its own controls, so the dialog's title, lines and button row are
        // hidden before it is shown.
        this.pingcangDialog.findViewById(R.id.dialog_title).setVisibility(8);
        this.pingcangDialog.findViewById(R.id.top_line).setVisibility(8);
        this.pingcangDialog.findViewById(R.id.bottom_line).setVisibility(8);
        this.pingcangDialog.findViewById(R.id.button_layout).setVisibility(8);
        if (pingcangDialog != null && pingcangDialog.isShowing()) {
            this.pingcangDialog.dismiss();
        }
        CustomDialog customDialog = this.pingcangDialog;
        if (customDialog != null) {
            customDialog.show();
        }
    }
}
