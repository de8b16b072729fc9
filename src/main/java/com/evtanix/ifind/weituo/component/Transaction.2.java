package com.evtanix.ifind.weituo.component;

import android.app.Dialog;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.ZoomInAndOutEditText;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.homekey.HomeKeyEventProxy;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.view.MultipleButton;
import com.evtanix.ifind.weituo.view.StockWDMMView;
import com.evtanix.ifind.weituo.view.SuitabilityDialogManager;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransButton;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransManager;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSyncAccountListener;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigInteger;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Transaction extends WeiTuoActionbarFrame implements NetWorkClinet,
        WeituoLoginManager.WeituoLoginStatusListener,
        View.OnClickListener,
        StockWDMMView.StockWDMMSelectChangeListner,
        WeiTuoChicangStockList.ItemClickStockSelectListner,
        HomeKeyEventProxy.HomeKeyEventListener,
        MultipleButton.OnMultipleButtonClickListener,
        MultipleButton.OnMultipleButtonChangeListener, IChiCangRefreshable,
        SuitabilityDialogManager.OnCancelSuitabilityListener, YKSyncAccountListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String captionShenzhenHkConnect = "深港通";
    protected static final int FLAG_THREE = 3;
    private static final int flagOne = 1;
    protected static final int FLAG_FOUR = 4;
    private static final int DEFAULT_LIST_SIZE = 12;
    private static final int FIFTEEN_VALUE = 15;
    protected static final int FLAG_SIXTEEN = 16;
    private static final BigInteger BIG_STEP_200 = BigInteger.valueOf(200);
    protected HexinCommonSoftKeyboard softKeyboard;
    protected MyUIHandler uiHandler;
    protected EQBasicStockInfo currentStockInfo = null;
    protected ZoomInAndOutEditText volumeEdit;
    protected WeiTuoChicangStockList chicangStockList;
    protected boolean buyMode;
    private VoiceTransButton voiceTransButton;
    private Dialog confirmDialog;

    private static final String captionConfirmBuy = "确认买入";
    private boolean isFirstLoad;
    private String accountId;
    private RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
    private boolean isEnabled = true;
    private boolean isAutoRefresh = true;

    public class MultipleButtonParseResult {
        String[]  items;
        int selectedIndex = 0;

        MultipleButtonParseResult() {}
    }
    
    private SpannableStringBuilder buildColoredSpannable(String prefix, int start, int end, int colorId) {
        // When the patch proxy reports the call as supported, its result is returned and the body
        // below is skipped. Every method here starts with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefix, new Integer(start), new Integer(end), new Integer(colorId)}, this, changeQuickRedirect, false, 89083, new Class[]{String.class, int.class, int.class, int.class}, SpannableStringBuilder.class);
        if (result.isSupported){
            return (SpannableStringBuilder) result.result;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(prefix);
        ForegroundColorSpan spannable = new ForegroundColorSpan(
                HxThemeManager.getSkinColor(getContext(), colorId));
        // EXCLUSIVE_INCLUSIVE: text typed at the end of the span takes the color, while text
        // inserted at its start does not.
        spannableString.setSpan(spannable, start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
    
    /**
     * Holding quantity that the ratio keys divide. It starts at zero, so every ratio gives 0 until
     * this is set.
     */
    private BigInteger volumeValue = BigInteger.valueOf(0);
    private Observable<Integer> queryAvailableNum(final String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 89148, new Class[]{String.class}, Observable.class);
        if (result.isSupported){
            return (Observable) result.result;
        }
        return Observable.create(new Observable.OnSubscribe<Integer>(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 89237, new Class[]{Subscriber.class}, Void.TYPE).isSupported){
                    return;
                }
                BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
                // Stays 1 unless the account is an AccountHS with query enabled. Inside that
                // branch, a missing runtime manager or a zero cached value falls back to
                // loadStockCodeMatch.
                int availableNum = 1;
                if(account instanceof  AccountHS
                        && ((AccountHS) account).isQueryEnabled()){
                    if(runtimeDataManager!= null){
                        availableNum = runtimeDataManager.getStockValue(stockCode);
                    }else {
                        availableNum = 0;
                    }
                    if(availableNum == 0){
                        availableNum = loadStockCodeMatch(stockCode);
                    }
                }
                subscriber.onNext(availableNum);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }
    
    private void sendRefreshAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89118, new Class[0], Void.TYPE).isSupported){
            return;
        }
        
        // The UI message is queued before the frame jump. The jump is marked as not running on the
        // UI thread.
        Message msg = new Message();
        msg.what = 5;
        uiHandler.sendMessage(msg);
        
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2602);
        action.setRuningInUIThread(false);
        TradeProxy.gotoFrame(action);
    }
    
    private void handleStockInfo(EQBasicStockInfo stockInfo, int y) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Integer(y)}, this, changeQuickRedirect, false, 89142, new Class[]{EQBasicStockInfo.class, int.class}, Void.TYPE).isSupported){
            return;
        }
        // The keyboard is hidden even when stockInfo is null.
        if (softKeyboard != null) {
            softKeyboard.hide();
        }
        if (stockInfo == null) {
            Log.d("Transaction", "stockinfo is null when Transaction.handleCode()");
            return;
        }
        // The update flag is set before the change handlers run, so they see it.
        setNeedUpdateStockPrice(true);
        handleChangeStockInfo(stockInfo);
        handleStockCodeChangeEvent(stockInfo.mStockCode, y);
    }

    private void refreshHoldDaysVisibility(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89100, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The hold-days column follows isYkEnabled. Nothing happens when the list is not created
        // yet.
        boolean showHoldDays = this.isYkEnabled();
        WeiTuoChicangStockList chicangStockList = this.chicangStockList;
        if (chicangStockList != null) {
            chicangStockList.setHoldDaysVisible(showHoldDays);
        }
    }
    
    private void onAmountKeyPressed(int keyCode, EditText editText, boolean fromKeyBoard) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyCode), editText, new Byte(fromKeyBoard ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89132, new Class[]{int.class, EditText.class, boolean.class}, Void.TYPE).isSupported){
            return;
        }
        // These two codes only switch keyboards and then return, before any amount handling. The
        // second one also focuses the volume field and puts the caret at the end of its text.
        if (keyCode == -60005 || keyCode == -60006) {
            if (softKeyboard == null) {
                return;
            }
            if (keyCode == -60005) {
                softKeyboard.switchKeyboard(20);
            } else {
                softKeyboard.switchKeyboard(19);
                if (volumeEdit != null) {
                    EditText edit = volumeEdit.getEditText();
                    if (edit != null) {
                        edit.requestFocus();
                        edit.setSelection(edit.getText() != null ? edit.getText().length() : 0);
                    }
                }
            }
            return;
        }
        
        if (editText == null) {
            return;
        }
        // Keys taken by handleStorageKey are not treated as ratio keys.
        if (handleStorageKey(keyCode)) {
            return;
        }
        if (editText.getParent() instanceof ZoomInAndOutEditText) {
            ZoomInAndOutEditText zoomInAndOutEditText = (ZoomInAndOutEditText) (editText.getParent());
            zoomInAndOutEditText.setRunAnimator(true);
            BigInteger count = BigInteger.valueOf(0);
            BigInteger numStep = this.getNumStep();
            // A step of zero or less returns early. Without it, the divide calls below would
            // throw.
            if (numStep.compareTo(BigInteger.ZERO) <= 0) {
                return;
            }
            boolean isChuangYeKeBan = false;
            boolean isKcbAndRzrqFlag = false;
            String captionValue = "";
            if (currentStockInfo != null) {
                isChuangYeKeBan = WeiTuoUtil.isKcbStock(currentStockInfo.mStockCode);
                isKcbAndRzrqFlag = WTFlagManager.getInstance().isKcbAndRzrq(currentStockInfo.mStockCode);
                // For these stocks the step is forced to 1, so the ratio keys below never round;
                // only the 200 floor further down applies.
                if (isChuangYeKeBan || isKcbAndRzrqFlag) {
                    numStep = new BigInteger("1");
                }
            }
            switch (keyCode) {
                case -60000:
                    count = volumeValue;
                    // Full position. Buying always rounds down to a whole step. Selling rounds
                    // only when the volume is at least one step, so a remainder can still be sold:
                    // with 150 shares and a step of 100, a sell gives 150 and a buy gives 100.
                    if (needRoundByStep()) {
                    	if (buyMode || volumeValue.compareTo(numStep) >= 0) {
    						count = count.divide(numStep).multiply(numStep);
    					} 
					}
                    captionValue = "cang100";
                    break;
                
                case -60001:
                    // Half position, floored to the step. Example: 1250 / 2 = 625, which becomes
                    // 600 with a step of 100.
                    count = volumeValue.divide(BigInteger.valueOf(2)).divide(numStep).multiply(numStep);
                    captionValue = "cang50";
                    break;
                case -60002:
                    
                    // One third, floored to the step. Example: 1000 / 3 = 333, which becomes 300.
                    count = volumeValue.divide(BigInteger.valueOf(3)).divide(numStep).multiply(numStep);
                    captionValue = "cang33";
                    break;
                case -60003:
                    // One quarter, floored to the step. Example: 1000 / 4 = 250, which becomes
                    // 200.
                    count = volumeValue.divide(BigInteger.valueOf(4)).divide(numStep).multiply(numStep);
                    captionValue = "cang25";
                    break;
                case -60004:
                    // Two thirds. Multiplying before dividing keeps precision: 1000 * 2 = 2000,
                    // 2000 / 3 = 666, which becomes 600 with a step of 100.
                    count = volumeValue.multiply(BigInteger.valueOf(2)).divide(BigInteger.valueOf(3)).divide(numStep).multiply(numStep);
                    captionValue = "cang67";
                default:
                    break;
            }
            // A zero result, or no current stock, clears the field: "0" while a stock is set,
            // otherwise empty text.
            if (count.compareTo(BigInteger.ZERO) > 0 && currentStockInfo != null) {
                // For these stocks, a result under 200 shows 0 and returns before logging. The one
                // exception is selling the full position, which may stay below 200.
                if ((isChuangYeKeBan || isKcbAndRzrqFlag) && WeiTuoUtil.isKcbStock(currentStockInfo.mStockCode)) {
                    // amounts below 200 are reset to zero here
                    if((buyMode || keyCode != -60000)
                            && BIG_STEP_200.compareTo(count) >0 ){
                        if (currentStockInfo != null) {
                            zoomInAndOutEditText.setText(String.valueOf(0));
                        } else {
                            zoomInAndOutEditText.setText("");
                        }
                        return;
                    }
                    
                    
                }
                zoomInAndOutEditText.setText(count.toString());
                setSelection(zoomInAndOutEditText.getEditText());
            } else {
                if (currentStockInfo != null) {
                    zoomInAndOutEditText.setText(String.valueOf(0));
                } else {
                    zoomInAndOutEditText.setText("");
                }
            }
            // The log tag tells whether the amount came from the soft keyboard or from the ratio
            // buttons.
            if(fromKeyBoard){
                sendCbas("input",
                        captionValue);
            }else{
                sendCbas("number",
                        captionValue);
            }
        }
    }
    
    private boolean handleKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 89124, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        // Only ACTION_DOWN events are handled; everything else returns false. For Back, the result
        // becomes whether the keyboard hide consumed the key, replacing the super result.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean ret = super.onKeyDown(keyCode, event);
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (softKeyboard != null) {
                        ret = softKeyboard.hide();
                    }
                    break;
            }
            return ret;
        }
        return false;
    }
    
    /**
     * 请求多按钮的字符串信息
     */
    private void requestButtonParseResult(String stockCode){
        if (PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 89145, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // Results are delivered on the main thread because the callback updates views and requests
        // edit focus.
        loadStockParseResult(stockCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MultipleButtonParseResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(MultipleButtonParseResult parseResult) {
                        if (PatchProxy.proxy(new Object[]{parseResult}, this, changeQuickRedirect, false, 89235, new Class[]{MultipleButtonParseResult.class}, Void.TYPE).isSupported){
                            return;
                        }
                        updateMultipleButton(parseResult);
                        requestEdit();
                    }
                });
    }



    
    private void updateOrderNumFromParams(String stockPrice, String stockLimit, BigInteger stockNum){
        if (PatchProxy.proxy(new Object[]{stockPrice, stockLimit, stockNum}, this, changeQuickRedirect, false, 89197, new Class[]{String.class, String.class, BigInteger.class}, Void.TYPE).isSupported){
            return;
        }
        if(currentStockInfo == null){
            return;
        }
        String tempStockInfoPrice = stockPrice;
        // The price on the current stock info wins over the passed price when it is non-empty. If
        // the two differ, isEnabled and isFirstLoad are reset to true.
        if(!TextUtils.isEmpty(currentStockInfo.mPrice)){
            tempStockInfoPrice = currentStockInfo.mPrice;
        }
        if(!TextUtils.equals(stockPrice, tempStockInfoPrice)){
            isEnabled = true;
            isFirstLoad = true;
        }
        
        HashMap<String, String> moreParam = currentStockInfo.getMoreParams();
        
        // wt_unit selects the input. "元" reads wt_money and converts it by price and step. An
        // empty unit reads wt_granary as a position share. "股" or "手" reads wt_number. A
        // non-numeric value leaves mWTOrderNum unchanged.
        if(moreParam != null){
            String tempQuantityType = moreParam.get("wt_unit");
            boolean isYuan = "元".equals(tempQuantityType);
            if(isYuan){
                String tempEntrustMoney = moreParam.get("wt_money");
                boolean isLegaMoney = StringUtils.isNumber(tempEntrustMoney);
                if(isLegaMoney){
                    String tempAction = moreParam.get("wt_action");
                    String tempStep = WTFlagManager.getInstance().getStep("100", currentStockInfo.mMarket, accountId);
                    BigInteger amount = VoiceTransManager.getInstance().calcNumByMoney(tempEntrustMoney, tempStockInfoPrice, stockLimit, tempAction, tempStep, accountId);
                    // intValue keeps only the low 32 bits, so an amount beyond int range does not
                    // keep its value.
                    currentStockInfo.mWTOrderNum = amount.intValue();
                }
            }else if("".equals(tempQuantityType)){
                String tempEntrustGranary = moreParam.get("wt_granary");
                if(StringUtils.isNumber(tempEntrustGranary)){
                    BigInteger amount = VoiceTransManager.getInstance().calcNumByGranary(tempEntrustGranary, stockLimit, stockNum);
                    currentStockInfo.mWTOrderNum = amount.intValue();
                }
            }else if("股".equals(tempQuantityType) || "手".equals(tempQuantityType)){
                String tempEntrustQuantity = moreParam.get("wt_number");
                if(StringUtils.isNumber(tempEntrustQuantity)){
                    BigInteger amount = VoiceTransManager.getInstance().calcNumByQuantity(tempQuantityType, tempEntrustQuantity, stockLimit, stockNum);
                    currentStockInfo.mWTOrderNum = amount.intValue();
                }
            }
        }
    }

    //--------------------------语音交易数据接口-----------------------------


    private void startVoiceTrans(boolean isLongPress) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLongPress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89080, new Class[]{boolean.class}, Void.TYPE).isSupported){
            return;
        }

        VoiceTransManager.Config c = new VoiceTransManager.Config(getContext(), VoiceTransManager.Function.TYPE_MRMC);
        c.setAutoStart(true)
                .setLongPress(isLongPress)
                .setCbasPrefix(getCbasPrefix())
                .setCallback(new VoiceTransCallBackImpl());

        // The local button is the anchor while auto refresh is on or no global button exists.
        // Otherwise the global button is used.
        if(isAutoRefresh || TradeProxy.getGlobalVoiceButton() == null){
            c.setAnchor(voiceTransButton)
                    .setUseGlobalAnchor(false);
        }else{
            c.setAnchor(TradeProxy.getGlobalVoiceButton())
            .setUseGlobalAnchor(true);
        }
        VoiceTransManager.getInstance().start(c);
    }

    /**
     * 更新语音按钮显示
     */
    private void updateVoiceButton(final View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 89079, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        if(anchor == null){
            return;
        }

        if(VoiceTransManager.getInstance().isVoiceTransEnabled()){
            if(voiceTransButton != null){
                voiceTransButton.setVisibility(View.VISIBLE);
                // The guide shows while the stored flag is true, and the flag defaults to true
                // when unset. It is posted so it runs after the current layout pass, once the
                // anchor can be measured.
                boolean isFirstShow = SPUtils.getBoolean("sp_name_voice_trans", "sp_key_voice_trans", true);
                if(isFirstShow){
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89264, new Class[0], Void.TYPE).isSupported){
                                return;
                            }
                            VoiceTransManager.getInstance().showGuide(getContext(), anchor);
                        }
                    });
                }
            }
        }else{
            if(voiceTransButton != null){
                voiceTransButton.setVisibility(View.GONE);
            }
        }
    }
    
    //---------------------------UI相关操作部分--------------------------------

    private void dismissPopupDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89098, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Dismiss is called only on a dialog that is showing.
        if(confirmDialog != null && confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }
    }

}
