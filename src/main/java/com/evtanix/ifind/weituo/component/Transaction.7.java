package com.evtanix.ifind.weituo.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.weituo.pricelimit.PriceLimitManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.IWeituoConfirmDataHandler;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoConfirmDialogManager;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.datacollection.WeituoDealDataCollectHelper;
import com.evtanix.ifind.weituo.dialog.ServerDialogPushManager;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.view.CangweiTips;
import com.evtanix.ifind.weituo.view.MultipleButton;
import com.evtanix.ifind.weituo.view.StockWDMMView;
import com.evtanix.ifind.weituo.view.SuitabilityDialogManager;
import com.evtanix.ifind.weituo.view.WeituoAdjustButton;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.middleware.data.mobile.StuffInteractStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigInteger;
import java.util.HashMap;

/**
 * 交易页面基类，包括买入，卖出
 */
public class Transaction extends WeiTuoActionbarFrame implements NetWorkClinet,
        WeituoLoginManager.WeituoLoginStatusListener, View.OnClickListener,
        StockWDMMView.StockWDMMSelectChangeListner, WeiTuoChicangStockList.ItemClickStockSelectListner,
        HomeKeyEventProxy.HomeKeyEventListener, MultipleButton.OnMultipleButtonClickListener,
        MultipleButton.OnMultipleButtonChangeListener, IChiCangRefreshable, SuitabilityDialogManager.OnCancelSuitabilityListener, YKSyncAccountListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final int DEFAULT_REQUEST_TYPE = 1;
    // 默认当天最小最大价位
    private String defaultMaxPrice;
    private String defaultMinPrice;
    private Dialog confirmDialog;
    private static final int flagOne = 1;
    protected static final int FLAG_THREE = 3;
    protected static final int FLAG_SIXTEEN = 16;
    private CangweiTips cangweiTips;

    /**
     * 通用的软键盘
     */
    protected HexinCommonSoftKeyboard softKeyboard;
    /**
     * 股票代码输入框
     */
    protected EditText stockCodeEdit;

    /**
     * 价格输入框
     */
    protected ZoomInAndOutEditText priceEdit;
    /**
     * 数量输入框
     */
    protected ZoomInAndOutEditText volumeEdit;

    /**
     * 减号按钮
     */
    protected WeituoAdjustButton minusButton;
    /**
     * 加号按钮
     */
    protected WeituoAdjustButton plusButton;

    protected StockWDMMView wdmmView;

    /**
     * 确认按钮
     */
    protected MultipleButton multipleButton;

    protected boolean buyMode;

    protected TextView labelStockName;
    /**
     * 跌停价标签
     */
    protected TextView dieTingLabelView;

    protected TextView dieTingPriceView;

    protected TextView dropPriceView;

    /**
     * 股票所在的行情市场
     */
    private TextView exchangeRateView;

    /**
     * 可买可卖数目
     */
    private TextView couldBuyOrSellView, couldBuyVolumeView;

    protected ImageView imageIcon;

    private BigInteger volumeValue = BigInteger.valueOf(0l);

    /**
     * 股票名称
     */
    protected TextView stockNameView;
    /**
     * 涨停，跌停，限价按钮
     */
    private WeituoAdjustButton buttonAdjustPrice;
    private WeituoAdjustButton buttonAdjustVolume;

    protected EQBasicStockInfo currentStockInfo = null;

    /**
     * 当前操作的股票代码
     */
    protected String currentStockCodeText = null;

    protected MyUIHandler uiHandler;
    /**
     * 用于cbas统计的pid值
     */
    protected int cbasPageId = REQUEST_CODES_PRIMARY[0];

    private TextView hintLabel;
    /**
     * 涨跌停板块前面浅灰色的view
     */
    private View bgViewPrimary;

    /**
     * 用于席位标识
     */
    private EQGGTStockInfo ggtStockInfo = null;

    /**
     * 后面的灰色区域（模拟一个网格线）
     */
    private View bgViewSecondary;

    private static final int MODE_NORMAL = 0;

    public class TextStruct {
        public int actionType;
        public String content;
    }

    // 请求交易条件
    private static final int FUNCTION_ID_QUERY_SECONDARY = 3049;

    private RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
    private static final int ELEVEN_VALUE = 11;

    private static final int FIFTEEN_VALUE = 15;

    private static final String SELL_LABEL = "卖出";

    // 非数字或解析失败返回0
    private int getStockVolumeType(String stockVolume) {
        // Every method first offers its arguments to PatchProxy; if a hot patch is registered for
        // this id, its result is returned and the body below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockVolume}, this, changeQuickRedirect, false, 89115, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only strings that pass isDigital are parsed. Anything else, including text that
        // isDigital accepts but Long.parseLong rejects, yields 0.
        if (isDigital(stockVolume)) {
            long volume;
            try {
                volume = Long.parseLong(stockVolume);
            } catch (NumberFormatException e) {
                Log.printException(e);
                return 0;
            } catch (Exception e) {
                Log.printException(e);
                return 0;
            }
            // Volumes strictly above 10000000000 map to 1 and every other parsed value maps to 3,
            // so 10000000000 itself gives 3 and 10000000001 gives 1.
            if (volume > 10000000000L) {
                return 1;
            }
            return 3;
        }
        return 0;
    }

    private void refreshStockInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 89126, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The trade proxy is only updated and synced when HexinUtils accepts the stock info, so an
        // invalid record leaves the proxy's previous stock in place.
        if (HexinUtils.isStockInfoValid(stockInfo)) {
            TradeProxy.updateStockInfo(stockInfo);
            TradeProxy.syncStockInfo(stockInfo);
        }
    }

    public void clearStockInfo() {
        this.currentStockInfo = null;
    }

    private void resetInput(boolean needChangeData, boolean hideKeyboard) {
        if (PatchProxy.proxy(new Object[]{new Byte(needChangeData ? (byte) 1 : (byte) 0), new Byte(hideKeyboard ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89183, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The keyboard is hidden before the fields are cleared. With hideKeyboard false it stays
        // open, as it does whenever softKeyboard is null.
        if (hideKeyboard && softKeyboard != null) {
            softKeyboard.hide();
        }
        // With needChangeData false the current stock info is kept, and only the typed code,
        // price, volume and labels are reset.
        if (needChangeData) {
            clearStockInfo();
        }
        currentStockCodeText = null;
        volumeValue = BigInteger.valueOf(0l);
        setStockPriceContent("");
        volumeEdit.setText("");
        // clear(true) also empties the stock code box, resets the button texts and the confirm
        // title, and drops the runtime manager's trans stock.
        clear(true);
        clearFocus();
    }

    private void updateGgtStockInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String stockCode = getStockCodeString();
        int channel;
        // The cached info is rebuilt only when the code changes, so the channel set below is
        // applied to the same object for repeated calls on one stock.
        if (this.ggtStockInfo == null || !ggtStockInfo.mStockCode.equals(stockCode)) {
            this.ggtStockInfo = new EQGGTStockInfo("", stockCode);
        }
        // A title starting with "深港通" selects channel 2, and any other title selects channel 1.
        if (multipleButton.getCurrentTitle().startsWith("深港通")) {
            channel = 2;
        } else {
            channel = 1;
        }
        this.ggtStockInfo.setTradeChannel(channel);
    }

    private void hidePriceLimit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (imageIcon != null) {
            imageIcon.setVisibility(View.GONE);
        }
        // Hiding the icon alone is not enough; the shared PriceLimitManager state is reset as
        // well, so a later stock does not reuse old limits.
        PriceLimitManager.INSTANCE.reset();
    }

    private void updatePriceLimit(HashMap<String, String> priceLimit, boolean isDisplay) {
        if (PatchProxy.proxy(new Object[]{priceLimit, new Byte(isDisplay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89168, new Class[]{HashMap.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String priceStr = "--";
        // The CBAS event is sent even when isDisplay is false, so it counts each time limits
        // arrive for a matching code, not each time they are shown.
        if (currentStockInfo != null && WTFlagManager.getInstance().isCybSignatureCode(currentStockInfo.mStockCode)) {
            // 统计创业板打开重要风险提示书发送率
            TradeCBASUtil.sendStandardFunctionCbas(flagOne, "cybsxx.show", null, false);
        }
        boolean b = isBuy();
        // A buy reads the "shangxian" entry and a sell reads "xiaxian". A missing key shows "--",
        // and only one side is ever written per call.
        if (b) {
            priceStr = priceLimit.get("shangxian");
            if (priceStr == null) {
                priceStr = "--";
            }
            if (isDisplay) {
                setViewMaxPrice(priceStr);
            }
        } else {
            priceStr = priceLimit.get("xiaxian");
            if (priceStr == null) {
                priceStr = "--";
            }
            if (isDisplay) {
                setViewMinPrice(priceStr);
            }
        }
    }

    /**
     * This function will display a dialog with the given stuff text struct.
     *
     * @param textStruct The text struct from the server.
     */
    private void showStuffTextDialog(StuffTextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 89186, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is skipped when the struct is null or when WeiTuoUtil rejects the caption or
        // the trimmed content.
        if (null == textStruct) {
            return;
        }
        final int dialogId = textStruct.getId();
        String title = textStruct.getCaption();
        String text = null;
        if (null != textStruct.getContent()) {
            text = textStruct.getContent().trim();
        }
        if (!WeiTuoUtil.isDialogContentValid(title, text)) {
            return;
        }
        // Dialog id 0 drops the stock info, but only when a runtime manager exists; without one,
        // currentStockInfo is also left unchanged.
        if (dialogId == 0) {
            if (null != runtimeDataManager) {
                runtimeDataManager.setStockInfo(null);
                currentStockInfo = null;
            }
        }
        // 3016、3020 弹出交易确认框
        if (dialogId == 3016 || dialogId == 3020) {
            buildCtrlRequestText(text);
            title = getConfirmTitleString();
            String confirmString = buyMode ? "确认买入" : "确认卖出";
            int themeId = buyMode ? R.color.weituo_buy_button_bg_color : R.color.weituo_sell_button_bg_color;
            // The text passed here is the trimmed content after buildCtrlRequestText has been
            // called on it, and the title is replaced by the confirm title.
            confirmDialog = createConfirmDialog(text, title, confirmString, getResources().getString(R.string.button_cancel), themeId);
            TextView titleView = (TextView) confirmDialog.findViewById(R.id.dialog_title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.default_320dp_of_17));
            final Button okBtn = (Button) confirmDialog.findViewById(R.id.ok_btn);
            okBtn.getPaint().setFakeBoldText(false);
            okBtn.setTextColor(HxThemeManager.getSkinColor(getContext(), themeId));
            okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.default_360dp_of_17));
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89240, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The CBAS event and the push manager are given currentStockInfo before the
                    // fields are cleared below, because clearStockInfo nulls it.
                    sendCbas(getCBASWeituoConfirmStr(), null, currentStockInfo);
                    // 点击交易确认按钮， 通知推送管理器
                    ServerDialogPushManager.getInstance().stockInfo = currentStockInfo;
                    ServerDialogPushManager.getInstance().defaultPriority = 1;
                    // The confirmation is requested first, and only then are the real-time data
                    // stopped and the form emptied, so the request is built from the still-filled
                    // state.
                    requestConfirm();
                    stopRealTimeData();
                    clear(true);
                    volumeEdit.setText(null);
                    setStockPriceContent(null);
                    clearStockInfo();
                    volumeValue = BigInteger.valueOf(0l);
                    confirmDialog.dismiss();
                }
            });
            Button cancelBtn = (Button) confirmDialog.findViewById(R.id.cancel_btn);
            cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.default_360dp_of_17));
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89241, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The dialog is dismissed through the dismiss listener, so multipleButton is
                    // unlocked whether the dialog closes by cancel, by confirm, or some other way.
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 89242, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    multipleButton.unlock();
                    TradeCBASUtil.logDialogCbas(2604, 1);
                }
            });
            confirmDialog.show();
            // A pending FLAG_SIXTEEN message is dropped once the confirm dialog is showing.
            uiHandler.removeMessages(FLAG_SIXTEEN);
        } else {
            String okStr = getResources().getString(R.string.button_ok);
            final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, text, okStr);
            // The prompt factory may return null here, and then no dialog appears. For ids 3006
            // and 3004 the order data is not collected in that case either.
            if (dialog == null) {
                return;
            }
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89244, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            if ((dialogId == 3006) || (dialogId == 3004)) {
                // Ids 3006 and 3004 record the order text for the current account. When the dialog
                // is closed they refresh through setZhzcConnectionAndRefresh instead of stopping
                // real-time data.
                WeituoDealDataCollectHelper.asyncAddCurrentXiaDanData(WeituoAccountUtils.getLatestAccount(119), text);
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 89245, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    TradeCBASUtil.logDialogCbas(2682, 2);
                    if ((dialogId == 3006) || (dialogId == 3004)) {
                        setZhzcConnectionAndRefresh(null);
                    } else {
                        stopRealTimeData();
                    }
                }
            });
            dialog.show();
        }
    }

    private boolean isYkEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89101, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        // If local calculation is available for the account, this returns false before any of the
        // checks below are made.
        if (LocalCalUtil.isAccountAvailable(account)) {
            return false;
        }
        return account != null && !WeituoAccountUtils.isSpecialAccount(account) && YKUtils.isYkSupported(account)
                && YKUtils.isYkOpened(account);
    }

    private void showTextStructDialog(TextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 89191, new Class[]{TextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == textStruct) {
            return;
        }
        final int actionType = textStruct.actionType;
        String text = textStruct.content;
        String title = getResources().getString(R.string.system_info);
        String okStr = getResources().getString(R.string.button_ok);
        final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, text, okStr);
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89246, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 0: 清除股票信息, 1: 价格输入框获取焦点, 2: 数量输入框获取焦点
                switch (actionType) {
                    case 0:
                        // As with dialog id 0, the stock info is cleared only when a runtime
                        // manager exists.
                        if (runtimeDataManager != null) {
                            runtimeDataManager.setStockInfo(null);
                            currentStockInfo = null;
                        }
                        break;
                    case 1:
                        // Focus is cleared first so that the requested field becomes the single
                        // focused input.
                        clearFocus();
                        priceEdit.getEditText().requestFocus();
                        break;
                    case 2:
                        clearFocus();
                        volumeEdit.getEditText().requestFocus();
                        break;
                }
                dialog.dismiss();

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 89247, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                TradeCBASUtil.logDialogCbas(cbasPageId, 0);
            }
        });
        dialog.show();
    }

    /**
     * another dialog show with left and right buttons
     */
    private void showInteractDialog(StuffInteractStruct struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 89193, new Class[]{StuffInteractStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == struct) {
            return;
        }
        String content = struct.getContent();
        // Empty content shows nothing. Empty caption or button texts fall back to the danger-tip,
        // continue-buy and cancel strings.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        int mTypeInteract = struct.getType();
        String caption = !TextUtils.isEmpty(struct.getCaption()) ? struct.getCaption() : getResources().getString(R.string.danger_tip);
        String okButtonName = !TextUtils.isEmpty(struct.getConfirmText()) ? struct.getConfirmText() : getResources().getString(R.string.continue_buy);
        String cancelButtonName = !TextUtils.isEmpty(struct.getCancelText()) ? struct.getCancelText() : getResources().getString(R.string.button_cancel);
        Dialog dialog;
        // Type 0 shows the content as plain text and type 1 renders it as HTML in a TextView. Any
        // other type shows no dialog.
        switch (mTypeInteract) {
            case 0:
                // Cancel is passed before OK, which matches the argument order these factory
                // methods use.
                dialog = HXDialogFactory.createTwoBtnDialog(getContext(), caption,
                        content, cancelButtonName, okButtonName);
                setOnDialogClickListener(dialog);
                dialog.show();
                break;
            case 1:
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setText(Html.fromHtml(content));
                textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_34));
                textView.setLineSpacing(getResources().getDimension(R.dimen.dp_6), 1.0f);

                dialog = HXDialogFactory.createStandardTwoBtnDialogByView(getContext(), caption, textView, cancelButtonName, okButtonName);
                setOnDialogClickListener(dialog);
                // Only this branch checks the factory result for null before calling show.
                if (dialog != null) {
                    dialog.show();
                }
                break;
        }
    }

    public void clear(boolean all) {
        if (PatchProxy.proxy(new Object[]{new Byte(all ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89139, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // clear(false) resets the name, price limits, default min and max prices and the
        // could-buy-or-sell text, but keeps the code box, the button texts and the title.
        stockNameView.setText("股票名称");
        hidePriceLimit();
        clearZhangDieTingData(true);
        defaultMinPrice = null;
        defaultMaxPrice = null;
        couldBuyVolumeView.setVisibility(View.INVISIBLE);
        String text = getDefaultCouldbuyOrSellText();
        // The highlight covers characters 2 to length-1 of the default text, so that text must
        // have at least 3 characters.
        SpannableStringBuilder builder = buildColoredSpannable(text, 2, text.length() - 1, R.color.new_yellow);
        couldBuyOrSellView.setText(builder);
        if (all) {
            cangweiTips.displayOrHideCangweiTips(false);
            stockCodeEdit.setText(null);
            exchangeRateView.setVisibility(View.INVISIBLE);
            bgViewPrimary.setVisibility(View.VISIBLE);
            bgViewSecondary.setVisibility(View.VISIBLE);
            buttonAdjustPrice.setTransationText("");
            buttonAdjustVolume.setTransationText("");
            minusButton.setTransationText("");
            plusButton.setTransationText("");
            String title = getButtonString();
            // The button is reduced to a single title. Code that checks getCurrentTitle, such as
            // the ggt channel check, then sees only this default.
            multipleButton.setMultipleButtonTitles(new String[] { title});
        }
        clearFocus();
        RuntimeDataManager manager = TradeProxy.getRuntimeDataManager();
        if (manager != null) {
            manager.setTransStock(null);
        }
    }

    public void clearWDMMView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        wdmmView.clearData();
    }

    /**
     * 清除跌停板数据
     */
    public void clearZhangDieTingData(boolean reset) {
        if (PatchProxy.proxy(new Object[]{new Byte(reset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89086, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The reset flag is not read here; the labels and backgrounds are cleared the same way in
        // every case.
        labelStockName.setText("--");
        dropPriceView.setText("");
        dieTingPriceView.setText("--");
        dieTingLabelView.setText("");
        bgViewPrimary.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        bgViewSecondary.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        hintLabel.setVisibility(View.GONE);
    }

    /**
     * 创建确认弹窗默认IWeituoConfirmDataHandler
     */
    public Dialog createConfirmDialog(String message, String title, String okText, String cancelText, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, title, okText, cancelText, new Integer(color)}, this, changeQuickRedirect, false, 89188, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        } else {
            // The handler passed in reports type -1 and the key ":". The dialog comes from the
            // shared WeituoConfirmDialogManager, and cancel is passed before OK.
            return WeituoConfirmDialogManager.getInstance().showConfirmDialogWithColor(getContext(), title, message, cancelText, okText, color, new IWeituoConfirmDataHandler() {
                @Override
                public int getType() {
                    return -1;
                }

                @Override
                public String getKey() {
                    return ":";
                }
            });
        }
    }
}
