package com.evtanix.ifind.weituo.component;

import android.app.Dialog;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.weituo.pricelimit.PriceLimitManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.pricelimit.WTDataHandleCommonFunUtil;
import com.evtanix.ifind.weituo.view.MultipleButton;
import com.evtanix.ifind.weituo.view.StockWDMMView;
import com.evtanix.ifind.weituo.view.SuitabilityDialogManager;
import com.evtanix.ifind.weituo.view.WeituoAdjustButton;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.HashMap;

/**
 * 买卖界面
 */
public class Transaction extends WeiTuoActionbarFrame implements NetWorkClinet,
        WeituoLoginManager.WeituoLoginStatusListener, View.OnClickListener,
        StockWDMMView.StockWDMMSelectChangeListner, WeiTuoChicangStockList.ItemClickStockSelectListner, HomeKeyEventProxy.HomeKeyEventListener, MultipleButton.OnMultipleButtonClickListener, MultipleButton.OnMultipleButtonChangeListener, IChiCangRefreshable, SuitabilityDialogManager.OnCancelSuitabilityListener, YKSyncAccountListener {
    public
    static ChangeQuickRedirect changeQuickRedirect;
    protected static final int DEFAULT_REQUEST_TYPE = 1;
    protected static final int FLAG_THREE = 3;
    private static final int DEFAULT_LIST_SIZE = 12;

    private static final int FIFTEEN_VALUE = 15;

    /**
     * Titles for the multiple button and the index to select, which defaults to the first item.
     */
    public class MultipleButtonParseResult {
        String[] items;
        int selectedIndex = 0;

        MultipleButtonParseResult() {
        }
    }

    protected EditText stockCodeEdit;
    protected ZoomInAndOutEditText priceEdit;
    protected ZoomInAndOutEditText volumeEdit;
    protected TextView dropPriceView, dieTingLabelView, labelStockName;
    protected TextView stockNameView;
    protected TextView dieTingPriceView;
    protected WeituoAdjustButton plusButton;
    protected WeituoAdjustButton minusButton;
    private WeituoAdjustButton buttonAdjustPrice, buttonAdjustVolume;
    protected ImageView imageIcon;
    protected MultipleButton multipleButton;
    protected MyUIHandler uiHandler;
    protected boolean buyMode;
    private String numStepText;
    private String exchangeRate;
    private View bgViewPrimary, bgViewSecondary;
    private TextView exchangeRateView;
    /**
     * Price step used by the adjust buttons, replaced by the tick size of each new price.
     */
    private double defaultPrice = 0.01;
    private TextView hintLabel;
    private boolean integerOnly = false;

    private String defaultMaxPrice, defaultMinPrice;
    /** 当前股票详细信息 */
    protected EQBasicStockInfo currentStockInfo = null;
    private String accountId;
    private String reqBizParam;
    /**
     * A cached price is restored only when this is above 0.
     */
    private long cachedVolume = 0;
    protected String cachedPrice = "null";
    protected boolean isLoading = false;
    private boolean isVisibleFlag = true;

    private RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();

    private SuitabilityDialogManager.SuitabilityDialog suitabilityDialog;

    /** 非 0 时不解析涨跌停价 */
    protected int limitStatus = 0;

    private boolean isEnabled = true;

    /**
     * Starts limit-price updates for the current stock; each result refreshes the price display
     * with the same support flag.
     */
    private void requestPriceLimit(boolean isSupportShowPriceLimit) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSupportShowPriceLimit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89166, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PriceLimitManager.INSTANCE.startUpdate(this.currentStockInfo, this.defaultMaxPrice, this.defaultMinPrice, isBuy(), price -> refreshPriceDisplay(isSupportShowPriceLimit, price));
    }

    /**
     * Styles the selector for buy or sell. With channel permission it shows the exchange rate and
     * the step texts; without it, it clears every adjust-button text.
     */
    private void updateMultipleButton(MultipleButtonParseResult multipleButtonParseResult) {
        if (PatchProxy.proxy(new Object[]{multipleButtonParseResult}, this, changeQuickRedirect, false, 89155, new Class[]{MultipleButtonParseResult.class}, Void.TYPE).isSupported) {
            return;
        }
        this.multipleButton.setMultipleButtonTitles(multipleButtonParseResult.items);
        this.multipleButton.setCurrentIndex(multipleButtonParseResult.selectedIndex);
        if (this.buyMode) {
            this.multipleButton.setBackgroundResId(HxThemeManager.resolveDayKey(getContext(), R.drawable.weituo_buy_corner_button_background));
            this.multipleButton.setDialogBackgroundResId(HxThemeManager.resolveDayKey(getContext(), R.drawable.jiaoyi_input_buy_bg));
            this.multipleButton.setMulipleSplitColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_rzrq_muliple_split_color));
        } else {
            this.multipleButton.setBackgroundResId(HxThemeManager.resolveDayKey(getContext(), R.drawable.wt_btn_sale_corner_bg));
            this.multipleButton.setDialogBackgroundResId(HxThemeManager.resolveDayKey(getContext(), R.drawable.jiaoyi_input_sale_bg));
            this.multipleButton.setMulipleSplitColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_rzrq_muliple_split_sale_color));
        }
        if (hasTradeChannelPermission()) {
            this.exchangeRateView.setVisibility(View.VISIBLE);
            this.bgViewPrimary.setVisibility(View.INVISIBLE);
            this.bgViewSecondary.setVisibility(View.INVISIBLE);
            this.hintLabel.setVisibility(View.INVISIBLE);
            this.buttonAdjustPrice.setTransationText(getAdjustedPrice(true) + "");
            this.buttonAdjustVolume.setTransationText(getAdjustedPrice(false) + "");
            // An empty step text keeps whatever the minus button showed before.
            if (!TextUtils.isEmpty(this.numStepText)) {
                this.minusButton.setTransationText(this.numStepText);
            }
            if (!TextUtils.isEmpty(this.exchangeRate)) {
                this.exchangeRateView.setText(String.format(getContext().getString(R.string.ggt_huilv_a_2_hk), this.exchangeRate));
            }
        } else {
            this.exchangeRateView.setVisibility(View.INVISIBLE);
            this.bgViewPrimary.setVisibility(View.VISIBLE);
            this.bgViewSecondary.setVisibility(View.VISIBLE);
            this.buttonAdjustPrice.setTransationText("");
            this.buttonAdjustVolume.setTransationText("");
            this.minusButton.setTransationText("");
            this.plusButton.setTransationText("");
        }
    }

    /**
     * When flag is true, the alternate limit labels and the icon are shown; otherwise the standard
     * limit-up and limit-down labels are used and the icon is removed from layout.
     */
    private void updatePriceLimitLabels(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89171, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.labelStockName != null && this.dieTingPriceView != null) {
            TextView textView = this.dieTingPriceView;
            textView.setText(getResources().getString(flag ? R.string.kcb_price_limit_top : R.string.weituo_zhangting));
            this.labelStockName.setText(getResources().getString(flag ? R.string.kcb_price_limit_down : R.string.weituo_dieting));
        }
        ImageView imageView = this.imageIcon;
        if (imageView != null) {
            imageView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Despite the name, this only updates defaultPrice to the tick size for the given price; no
     * button text is set here.
     */
    private void setAddAndSubButtonText(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 89176, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.defaultPrice = WeiTuoUtil.priceTickSize(str);
    }

    /**
     * Applies one server reply to the screen. Each field is a "\n"-separated string whose second
     * segment is the value; a single-segment field is used whole, so "x\n10.50" gives "10.50" and
     * "10.50" stays "10.50". Blocks run in order, and a later block overwrites labels an earlier
     * one set.
     */
    private void setCtrlStruct(StuffCtrlStruct stuffCtrlStruct) {
        String[] split;
        if (!PatchProxy.proxy(new Object[]{stuffCtrlStruct}, this, changeQuickRedirect, false, 89163, new Class[]{StuffCtrlStruct.class}, Void.TYPE).isSupported && stuffCtrlStruct != null) {
            HashMap<String, String> buildStockInfoMap = WTDataHandleCommonFunUtil.buildStockInfoMap(isBuy(), stuffCtrlStruct, this.currentStockInfo);
            String ctrlContent2 = stuffCtrlStruct.getCtrlContent(2103);
            if (ctrlContent2 != null) {
                split = ctrlContent2.split("\n");
                if (split.length > 1) {
                    ctrlContent2 = split[1];
                }
                if (this.stockNameView != null) {
                    this.stockNameView.setText(WeiTuoUtil.truncateStockName(ctrlContent2));
                }
            }
            int decimals = classifyStockCode(getStockCodeString());
            String ctrlContent3 = stuffCtrlStruct.getCtrlContent(36617);
            // The raw, unsplit text is stored before the limitStatus check, so when limitStatus is
            // non-zero the default stays as received and is never formatted.
            this.defaultMinPrice = ctrlContent3;
            if (ctrlContent3 != null && this.limitStatus == 0) {
                split = ctrlContent3.split("\n");
                if (split.length > 1) {
                    this.defaultMinPrice = formatPrice(split[1], decimals);
                }
                if (this.dropPriceView != null) {
                    this.integerOnly = false;
                    this.labelStockName.setText("跌停");
                    this.dropPriceView.setText(this.defaultMinPrice);
                    // integerOnly is reset here and set again by the interest and full-price
                    // blocks below, so the last field present decides its value.
                    initZhangDieTingTheme();
                }
            }
            String ctrlContent4 = stuffCtrlStruct.getCtrlContent(36661);
            if (ctrlContent4 != null) {
                String[] split1 = ctrlContent4.split("\n");
                if (split1.length > 1) {
                    ctrlContent4 = split1[1];
                }
            }
            // The hint shows only when the value is longer than 2 characters; null, empty, or 1 to
            // 2 characters hide it.
            if (ctrlContent4 == null || ctrlContent4.length() <= 2) {
                setHintVisible(false);
            } else {
                setHintVisible(true);
            }
            String ctrlContent5 = stuffCtrlStruct.getCtrlContent(36657);
            if (ctrlContent5 != null) {
                String[] split2 = ctrlContent5.split("\n");
                if (split2.length > 1) {
                    ctrlContent5 = split2[1];
                }
                // This runs after the limit-down block, so when both fields arrive the same label
                // shows interest instead of the limit-down price.
                if (this.dropPriceView != null) {
                    this.integerOnly = true;
                    this.dropPriceView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red));
                    this.labelStockName.setText("利息");
                    this.dropPriceView.setText(ctrlContent5);
                }
            }
            String ctrlContent6 = stuffCtrlStruct.getCtrlContent(36616);
            this.defaultMaxPrice = ctrlContent6;
            if (ctrlContent6 != null && this.limitStatus == 0) {
                split = ctrlContent6.split("\n");
                if (split.length > 1) {
                    this.defaultMaxPrice = formatPrice(split[1], decimals);
                }
                if (this.dieTingLabelView != null) {
                    this.integerOnly = false;
                    this.dieTingPriceView.setText("涨停");
                    this.dieTingLabelView.setText(this.defaultMaxPrice);
                    initZhangDieTingTheme();
                }
            }
            String ctrlContent7 = stuffCtrlStruct.getCtrlContent(36656);
            if (ctrlContent7 != null) {
                String[] split3 = ctrlContent7.split("\n");
                if (split3.length > 1) {
                    ctrlContent7 = split3[1];
                }
                // This overrides the limit-up text set just above when both fields are present.
                if (this.dieTingLabelView != null) {
                    this.integerOnly = true;
                    this.dieTingPriceView.setText("全价");
                    this.dieTingLabelView.setText(ctrlContent7);
                }
            }
            String availableNum;
            String ctrlContent8 = stuffCtrlStruct.getCtrlContent(36620);
            // With 3 or more segments the third becomes accountId; with exactly 2 the unit "股" is
            // used; with 1 the whole text is the quantity and accountId is left unchanged.
            if (ctrlContent8 != null) {
                availableNum = ctrlContent8;
                String[] split4 = ctrlContent8.split("\n");
                if (split4.length > 2) {
                    availableNum = split4[1];
                    this.accountId = split4[2];
                } else if (split4.length > 1) {
                    availableNum = split4[1];
                    this.accountId = "股";
                }
                // Message 11 carries the available quantity to the UI handler.
                Message obtainMessage = this.uiHandler.obtainMessage(11, availableNum);
                this.uiHandler.sendMessage(obtainMessage);
            } else {
                availableNum = "";
            }
            // When this field is present it replaces the quantity from the previous block and
            // disables the screen. The handler can then receive message 11 twice, and the later
            // value is the one shown.
            String ctrlContent9 = stuffCtrlStruct.getCtrlContent(36614);
            if (ctrlContent9 != null) {
                String[] split5 = ctrlContent9.split("\n");
                if (split5.length > 2) {
                    availableNum = split5[1];
                    this.accountId = split5[2];
                } else if (split5.length > 1) {
                    availableNum = split5[1];
                    this.accountId = "股";
                } else {
                    availableNum = ctrlContent9;
                }
                this.isEnabled = false;
                Message obtainMessage2 = this.uiHandler.obtainMessage(11, availableNum);
                this.uiHandler.sendMessage(obtainMessage2);
            }
            // numStepText keeps the raw text when the field has only one segment, and becomes null
            // when the field is absent.
            String ctrlContent10 = stuffCtrlStruct.getCtrlContent(36648);
            this.numStepText = ctrlContent10;
            if (ctrlContent10 != null) {
                String[] split6 = ctrlContent10.split("\n");
                if (split6.length > 1) {
                    this.numStepText = split6[1];
                }
                if (hasTradeChannelPermission()) {
                    this.minusButton.setTransationText(this.numStepText);
                    this.plusButton.setTransationText(this.numStepText);
                }
            }
            String ctrlContent11 = stuffCtrlStruct.getCtrlContent(2127);
            if (ctrlContent11 != null) {
                String[] split7 = ctrlContent11.split("\n");
                if (split7.length > 1) {
                    ctrlContent11 = formatPrice(split7[1], decimals);
                }
                // Any leftover newlines are removed so the price can be parsed and placed into the
                // edit box.
                String replaceAll = ctrlContent11.replaceAll("\n", "");
                updateOrderNumFromParams(replaceAll, availableNum, getNumStep());
                if (this.priceEdit != null) {
                    // Price source priority: prefilled price and quantity from the stock info
                    // (cleared after use), then the stock info quantity with the server price,
                    // then the cached price, then the current text when the view is not flagged
                    // for refresh, and finally the server price.
                    if (this.currentStockInfo != null && this.currentStockInfo.isNeedFillPriceAndOrderNum()) {
                        setStockPriceContent(this.currentStockInfo.mPrice);
                        this.volumeEdit.setText(String.valueOf(this.currentStockInfo.mWTOrderNum));
                        this.currentStockInfo.clearPriceAndOrderNumData();
                    } else if (this.currentStockInfo != null && this.currentStockInfo.mWTOrderNum > 0) {
                        setStockPriceContent(replaceAll);
                        this.volumeEdit.setText(String.valueOf(this.currentStockInfo.mWTOrderNum));
                        this.currentStockInfo.clearPriceAndOrderNumData();
                    } else if (this.cachedVolume > 0 && isBlankPrice(this.cachedPrice)) {
                        setStockPrice(this.cachedPrice);
                    } else if (!this.isVisibleFlag) {
                        setStockPriceContent(getStockPriceString());
                    } else {
                        setStockPrice(replaceAll);
                    }
                }
                // This must follow the fill above, because the flag is derived from the price text
                // just written.
                setNeedUpdateStockPrice(true);
                // Updates the price tick from the new price before the limit-price handling runs.
                setAddAndSubButtonText(replaceAll);
                handlePriceLimit(isSupportShowPriceLimit(buildStockInfoMap), buildStockInfoMap);
            }
            String ctrlContent12 = stuffCtrlStruct.getCtrlContent(36649);
            this.exchangeRate = ctrlContent12;
            if (ctrlContent12 != null) {
                String[] split8 = ctrlContent12.split("\n");
                if (split8.length > 1) {
                    this.exchangeRate = split8[1];
                }
                if (hasTradeChannelPermission()) {
                    this.exchangeRateView.setText(String.format(getContext().getString(R.string.ggt_huilv_a_2_hk), this.exchangeRate));
                }
            }
            String ctrlContent13 = stuffCtrlStruct.getCtrlContent(36650);
            String ctrlContent14 = stuffCtrlStruct.getCtrlContent(36652);
            String ctrlContent15 = stuffCtrlStruct.getCtrlContent(36653);
            String ctrlContent16 = stuffCtrlStruct.getCtrlContent(36654);
            String ctrlContent17 = stuffCtrlStruct.getCtrlContent(36655);
            // The suitability dialog opens only when the main text is non-empty; the other four
            // fields may be null.
            if (!TextUtils.isEmpty(ctrlContent13)) {
                this.suitabilityDialog = SuitabilityDialogManager.showSuitabilityDialog(getContext(), ctrlContent13, this, "jiaoyi_mairu_agu", ctrlContent14, ctrlContent15, ctrlContent16, ctrlContent17);
            }
            String ctrlContent18 = stuffCtrlStruct.getCtrlContent(36651);
            // An empty value keeps the previous reqBizParam rather than clearing it.
            if (!TextUtils.isEmpty(ctrlContent18)) {
                this.reqBizParam = ctrlContent18;
            }
        }
    }

    /**
     * isVisibleFlag becomes true whenever the price box is empty, whatever flag is passed in.
     * Nothing changes when the price box is absent.
     */
    private void setNeedUpdateStockPrice(boolean flag) {
        if (!PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89204, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.priceEdit != null) {
            this.isVisibleFlag = TextUtils.isEmpty(getStockPriceString()) || flag;
        }
    }

    /**
     * Both buttons are optional in the dialog layout. OK sends the request before dismissing, and
     * cancel only dismisses.
     */
    private void setOnDialogClickListener(final Dialog dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 89195, new Class[]{Dialog.class}, Void.TYPE).isSupported) {
            TextView textView = (TextView) dialog.findViewById(R.id.ok_btn);
            TextView textView2 = (TextView) dialog.findViewById(R.id.cancel_btn);
            if (textView != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    public
                    static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89250, new Class[]{View.class}, Void.TYPE).isSupported) {
                            TradeProxy.sendSimpleRequest(2633, 1837, Transaction.this.getInstanceId(), "");
                            dialog.dismiss();
                        }
                    }
                });
            }
            if (textView2 != null) {
                textView2.setOnClickListener(new View.OnClickListener() {
                    public
                    static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89251, new Class[]{View.class}, Void.TYPE).isSupported) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Moves the cursor to the end of the text; does nothing for a null view or null text.
     */
    private void setSelection(EditText editText) {
        Editable text;
        if (!PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 89137, new Class[]{EditText.class}, Void.TYPE).isSupported && editText != null && (text = editText.getText()) != null) {
            Selection.setSelection(text, text.toString().length());
        }
    }


    /**
     * Gravity 19 is CENTER_VERTICAL|LEFT, used when a name is shown beside the code. Gravity 17 is
     * CENTER, used for the empty hint state.
     */
    private void setStockCodeAndNamePosition(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 89081, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(str)) {
                this.stockCodeEdit.setGravity(19);
                this.stockCodeEdit.setPadding(getResources().getDimensionPixelOffset(R.dimen.weituo_transaction_input_margin_left), 0, 0, 0);
                this.stockNameView.setVisibility(View.VISIBLE);
                return;
            }
            this.stockCodeEdit.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_hint_text_color));
            this.stockCodeEdit.setGravity(17);
            this.stockCodeEdit.setPadding(0, 0, 0, 0);
            this.stockNameView.setVisibility(View.GONE);
        }
    }


    /**
     * A price already held by the current stock info wins over the argument; the argument is used
     * only when that price is null or empty.
     */
    private void setStockPrice(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 89172, new Class[]{String.class}, Void.TYPE).isSupported) {
            EQBasicStockInfo eQBasicStockInfo = this.currentStockInfo;
            String str2 = "";
            if (eQBasicStockInfo != null) {
                str2 = eQBasicStockInfo.mPrice;
            }
            if (TextUtils.isEmpty(str2)) {
                setStockPriceContent(str);
            } else {
                setStockPriceContent(str2);
            }
        }
    }

    /**
     * The change animation runs only for the first fill after a load, because isLoading is cleared
     * afterward.
     */
    private void setStockPriceContent(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 89198, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.priceEdit.setRunAnimator(this.isLoading);
            this.priceEdit.setText(str);
            this.isLoading = false;
        }
    }


    /**
     * Volume results longer than 11 characters are not written. Focus, cursor placement and the
     * click event still happen.
     */
    private void setStockVolume(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89122, new Class[]{View.class}, Void.TYPE).isSupported) {
            String computeStepVolume = computeStepVolume(view);
            if (computeStepVolume != null) {
                this.volumeEdit.requestFocus();
                if (computeStepVolume.length() <= 11) {
                    this.volumeEdit.setRunAnimator(false);
                    this.volumeEdit.setText(computeStepVolume);
                }
                Editable text = this.volumeEdit.getText();
                if (text != null) {
                    String obj = text.toString();
                    if (!TextUtils.isEmpty(obj)) {
                        // Puts the cursor at the end so further typing appends.
                        Selection.setSelection(text, obj.length());
                    }
                }
                sendCbas("number", "spin");
            }
        }
    }

    private void setViewMaxPrice(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 89169, new Class[]{String.class}, Void.TYPE).isSupported) {
            TextView textView = this.dieTingLabelView;
            if (textView != null) {
                textView.setText(str);
            }
        }
    }

    private void setViewMinPrice(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 89170, new Class[]{String.class}, Void.TYPE).isSupported) {
            TextView textView = this.dropPriceView;
            if (textView != null) {
                textView.setText(str);
            }
        }
    }

    private boolean isInputValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89138, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String stockCodeString = getStockCodeString();
        String stockPriceString = getStockPriceString();
        String stockVolumeString = getStockVolumeString();
        // The price is parsed as a float and must be above 0. The volume must be all digits and
        // above 0, so "0" or "1.5" fail.
        return !TextUtils.isEmpty(stockCodeString) && !TextUtils.isEmpty(stockPriceString) && !TextUtils.isEmpty(stockVolumeString) && StringUtils.isNumeric(stockPriceString) && StringUtils.isDigits(stockVolumeString) && ((double) Float.valueOf(stockPriceString).floatValue()) > 0.0d && Double.valueOf(stockVolumeString).doubleValue() > 0.0d;
    }

    private void requestEdit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89146, new Class[0], Void.TYPE).isSupported) {
            if (this.buyMode) {
                requestBuyEdit();
            } else {
                requestSaleEdit();
            }
        }
    }

    /**
     * Returns 1 for digit strings above 10,000,000,000 and FLAG_THREE for other digit strings.
     * Non-digit input, or a digit string too long for a long, such as 20 nines, returns 0.
     */
    private int parseVolumeLevel(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 89116, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (isDigital(str)) {
            try {
                long parseLong = Long.parseLong(str);
                if (parseLong > 10000000000L) {
                    return 1;
                }
                return FLAG_THREE;
            } catch (NumberFormatException e2) {
                Log.printStackTrace(e2);
            } catch (Exception e3) {
                Log.printStackTrace(e3);
            }
        }
        return 0;
    }

    /**
     * Looks up the code over the network and returns its code type only when the parsed reply
     * matches the code currently in the input. If the input changed meanwhile, or the reply is
     * empty, it returns 1.
     */
    private int loadStockCodeMatch(final String stockCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 89156, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        String fetchString = HttpUtils.fetchString(String.format(TradeProxy.getUrlByKey("stock_search_url_extended_new", true), new Object[]{stockCode, 1, 0, TradeProxy.getUserId()}).trim());
        if (!TextUtils.isEmpty(fetchString) && getStockCodeString().equals(WeiTuoUtil.parseLoginResult(fetchString))) {
            RuntimeDataManager runtimeDataManager2 = this.runtimeDataManager;
            if (runtimeDataManager2 != null) {
                return runtimeDataManager2.getCodeType(stockCode);
            }
        }
        return 1;
    }

}
