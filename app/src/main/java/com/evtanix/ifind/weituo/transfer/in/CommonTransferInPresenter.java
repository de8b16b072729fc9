/*
 * Presents a bank-to-account transfer-in screen: clicks and text changes from the view are routed
 * by business id to validation, dialogs or model requests, and every model call reports back
 * through one shared callback. That callback hands control structures to the subclass, turns text
 * structures into dialogs, then applies any preset amount received through parseRuntimeParam.
 * Dialog and field updates are posted to a main-looper Handler, so they reach the view on the UI
 * thread whatever thread the response arrives on. Subclasses supply the model, control-structure
 * handling, the first-help check and the action for business id 5.
 */
package com.evtanix.ifind.weituo.transfer.in;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.transfer.ITransferRequestCallback;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : 基础转入Presenter
 */
public abstract class CommonTransferInPresenter implements ITransferInPresenter {

    protected static final String linePattern = "\\n(.+)\\n";

    private static final int confirmTipId = 3014;
    private static final int resetTipId = 3010;

    /**
     * Static hook read by every PatchProxy.proxy guard below; when a guard reports isSupported,
     * the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * model层
     */
    protected ITransferInModel model;
    /**
     * view层
     */
    protected ITransferInView view;
    protected Resources resources;

    /**
     * Selected position in bankNames, passed to the model for transfer, balance query and
     * re-initialisation; getCurrentBank falls back to the first bank when it is out of range.
     */
    protected int bankIndex = 0;
    /**
     * All four flags default to true; the second and third decide whether those inputs must be
     * non-empty for the transfer button, and the password flags decide whether a balance query
     * needs the password dialog.
     */
    protected boolean requireSecondInput = true;
    protected boolean requireBankPassword = true;
    protected boolean requireThirdInput = true;
    protected boolean requireMoneyPassword = true;

    protected String totalValue = "";
    /**
     * Set true by request and false by selectBank and cancelRequest; no method shown here reads
     * it.
     */
    protected boolean requesting = false;
    /** helpDialog是否确认过 */
    private boolean helpConfirmed = false;
    /** 输入的值 */
    private String firstInput = null;
    /**
     * Set only by onTextChanged (the first input comes from id 10, these from ids 11 and 12); they
     * stay null until the view reports text, and TextUtils.isEmpty treats null as empty.
     */
    private String secondInput = null;
    private String thirdInput = null;
    protected String currentBank;
    /**
     * Holds a numeric amount from parseRuntimeParam until the next model response applies it once
     * and clears it.
     */
    private String presetMoney = null;
    /**
     * A null or empty array makes checkBankInfo block every business id except the help ids.
     */
    protected String[] bankNames;
    /**
     * Bound to the main looper so posted runnables call the view on the UI thread.
     */
    protected Handler mainHandler;

    /**
     * One instance shared by every model call, so all responses take the same dispatch path.
     */
    private ITransferRequestCallback requestCallback;

    /**
     * createModel runs inside this constructor, before any subclass field initialisers, so a
     * subclass's createModel must not depend on its own instance fields.
     */
    public CommonTransferInPresenter(ITransferInView view, Resources r) {
        this.view = view;
        resources = r;

        /**
         * 实例化model层
         */
        model = createModel();

        /**
         * 初始化request回调
         */
        mainHandler = new Handler(Looper.getMainLooper());
        // Response types other than StuffCtrlStruct and StuffTextStruct are ignored, but
        // applyPresetMoney still runs after every response; it does work only while presetMoney is
        // non-null.
        requestCallback = new ITransferRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(StuffBaseStruct stuffStruct) {
                if (PatchProxy.proxy(new Object[]{stuffStruct}, this, changeQuickRedirect, false, 97642, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                    return;
                }
                /**
                 * 异步请求返回
                 */
                if (stuffStruct instanceof StuffCtrlStruct) {
                    /**
                     * 页控返回
                     */
                    handleCtrlStruct((StuffCtrlStruct) stuffStruct);
                } else if (stuffStruct instanceof StuffTextStruct) {
                    /**
                     * 文本返回，按id弹框提醒
                     */
                    onTextResponse((StuffTextStruct) stuffStruct);
                }

                /**
                 * 处理预传的转账金额
                 */
                applyPresetMoney();
            }
        };
    }

    /**
     * Shows a titled notice with a single OK button and dialog type 0; the message is usually the
     * name of the missing field.
     */
    private void showReviseNotice(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 97636, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showAlertDialog(resources.getString(R.string.revise_notice), message, resources.getString(R.string.button_ok), null, 0);
    }

    private void showAlertDialog(final String caption, final String message, final String buttonConfirmText, final String buttonCancelText, int tipType) {
        // An empty or null message shows nothing, so a text response with no content is dropped
        // silently.
        if (PatchProxy.proxy(new Object[]{caption, message, buttonConfirmText, buttonCancelText, new Integer(tipType)}, this, changeQuickRedirect, false, 97637, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(message)) {
            return;
        }
        // A null or empty caption falls back to the revise-notice title.
        final String dialogTitle = TextUtils.isEmpty(caption) ? resources.getString(R.string.revise_notice) : caption;
        // Only the reset tip id gets dialog type 5; every other tip id is shown as type 0.
        final int dialogType = (tipType == resetTipId) ? 5 : 0;
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97644, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                view.setAlertDialogData(dialogTitle, message, buttonConfirmText, buttonCancelText, dialogType, 0);
            }
        });
    }

    /**
     * Builds a two-button confirmation with dialog type 3 from the response content; a null struct
     * shows nothing.
     */
    private void showConfirmDialog(StuffTextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 97638, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported || textStruct == null) {
            return;
        }
        final String buttonCancelText = resources.getString(R.string.button_cancel);
        final String buttonConfirmText = resources.getString(R.string.button_ok);
        final String title = resources.getString(R.string.bank2stock_confirm_title);
        final String content = textStruct.getContent();
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97645, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                view.setAlertDialogData(title, content, buttonConfirmText, buttonCancelText, 3, 0);
            }
        });
    }

    /**
     * Key 4 holds the chosen index as any object whose toString parses as an int; a missing key or
     * non-numeric value throws. Picking the bank already selected sends nothing, while e.g. moving
     * from 0 to 2 records the event and re-initialises the model with index 2.
     */
    private void selectBank(Map<Integer, Object> dataMap) {
        if (PatchProxy.proxy(new Object[]{dataMap}, this, changeQuickRedirect, false, 97628, new Class[]{Map.class}, Void.TYPE).isSupported || dataMap == null) {
            return;
        }
        int newSelectedIndex = Integer.parseInt(dataMap.get(4).toString());
        if (bankIndex != newSelectedIndex) {
            bankIndex = newSelectedIndex;
            TradeCBASUtil.sendBehaviorCbas("sbank", true);
            requesting = false;
            model.initWithIndex(requestCallback, bankIndex);
        }
    }

    /**
     * The first input is always required; the second and third count only when their require flags
     * are set. Example: firstInput "100", secondInput "", requireSecondInput true gives a disabled
     * button; with the flag false the same input enables it.
     */
    private void updateTransferButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isSecondInputLegal = !(requireSecondInput && TextUtils.isEmpty(secondInput));
        boolean isThirdInputLegal = !(requireThirdInput && TextUtils.isEmpty(thirdInput));
        boolean buttonClickable = !TextUtils.isEmpty(firstInput) && isSecondInputLegal && isThirdInputLegal;
        view.setTransferButtonClickable(buttonClickable);
    }

    /**
     * The tracking id is the current page id with ".jiaocheng.ok" appended when coming from the
     * confirm button, or ".help" otherwise.
     */
    private void showHelpDialog(boolean isConfirmButton) {
        if (PatchProxy.proxy(new Object[]{new Byte(isConfirmButton ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97631, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.hideCurrentSoftKeyboard();
        String linkId = TradeCBASUtil.getCurrentPageId();
        if (isConfirmButton) {
            StringBuilder sb = new StringBuilder();
            sb.append(linkId);
            sb.append(".jiaocheng.ok");
            linkId = sb.toString();
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(linkId);
            sb2.append(".help");
            linkId = sb2.toString();
        }
        view.showKeFuHelpDialog(linkId);
    }

    /**
     * Ids without a case, for example 0 or 4, do nothing. Id 14 sets helpConfirmed before showing
     * help, so a later id 15 close is not tracked.
     */
    private void dispatchBusiness(int businessId, Map<Integer, Object> dataMap) {
        if (PatchProxy.proxy(new Object[]{new Integer(businessId), dataMap}, this, changeQuickRedirect, false, 97626, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (businessId) {
            case 1:
                view.setBanksPopwindowData(bankNames);
                return;
            case 2:
                validateAndTransfer(dataMap);
                return;
            case 3:
                submitTransfer();
                return;
            case 5:
                onTransferRequest();
                return;
            case 6:
                checkBalance();
                return;
            case 7:
                validateAndQueryBalance(dataMap);
                return;
            case 8:
                selectBank(dataMap);
                return;
            case 9:
                showHelpDialog(false);
                return;
            case 14:
                helpConfirmed = true;
                showHelpDialog(true);
                return;
            case 15:
                trackHelpClose();
                return;
            case 16:
                refreshTotal();
                return;
            default:
                return;
        }
    }

    /**
     * Records the event and pushes the stored totalValue into view slot 8.
     */
    private void refreshTotal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendBehaviorCbas("total", true);
        Map<Integer, String> data = new HashMap<>();
        data.put(8, totalValue);
        view.setViewData(data);
    }

    /**
     * If either password is required, only the password dialog opens and no query is sent;
     * otherwise the balance is queried at once with two empty passwords.
     */
    private void checkBalance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view.hideCurrentSoftKeyboard();
        if (requireBankPassword || requireMoneyPassword) {
            view.setQueryBankBalanceDialogData(requireBankPassword, requireMoneyPassword);
            return;
        }
        TradeCBASUtil.sendBehaviorCbas("balance", true);
        doQueryBalance("", "");
    }

    /**
     * Confirm and init are issued back to back without waiting for either response; both results
     * come through requestCallback. The cached data of the account returned for 96 is then
     * refreshed when present.
     */
    private void submitTransfer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendBehaviorCbas("submit", true);
        model.confirm(requestCallback);

        //刷新交易
        model.init(requestCallback);
        //刷新普通账户的交易信息
        BaseAccount account = WeituoAccountUtils.getLatestAccount(96);
        if (account != null && account.getDataCacheManager() != null) {
            account.getDataCacheManager().refresh();
        }

    }

    /**
     * The funds password is checked before the bank password, so when both are required and empty
     * only the funds-password notice appears. Keys 2 and 3 must be present, since their values are
     * read with toString.
     */
    private void validateAndQueryBalance(Map<Integer, Object> dataMap) {
        if (PatchProxy.proxy(new Object[]{dataMap}, this, changeQuickRedirect, false, 97632, new Class[]{Map.class}, Void.TYPE).isSupported || dataMap == null) {
            return;
        }
        String bankPassword = dataMap.get(2).toString();
        String moneyPassword = dataMap.get(3).toString();
        if (requireMoneyPassword && TextUtils.isEmpty(moneyPassword)) {
            showReviseNotice(resources.getString(R.string.wt_zijin_password));
        } else if (requireBankPassword && TextUtils.isEmpty(bankPassword)) {
            showReviseNotice(this.resources.getString(R.string.wt_bank_password));
        } else {
            TradeCBASUtil.sendBehaviorCbas("balance", true);
            doQueryBalance(bankPassword, moneyPassword);
        }
    }

    /**
     * The confirm tip opens the confirmation dialog and nothing else; the reset tip first clears
     * fields and then shows an alert; every other id only shows an alert.
     */
    private void onTextResponse(StuffTextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 97640, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textStruct.getId() == confirmTipId) {
            showConfirmDialog(textStruct);
            return;
        }
        int tipId = textStruct.getId();
        if (tipId == resetTipId) {
            resetView();
        }
        showAlertDialog(textStruct.getCaption(), textStruct.getContent(), resources.getString(R.string.button_ok), null, tipId);
    }


    /**
     * 应用预传的转账金额
     */
    private void applyPresetMoney() {
        // Formats the preset amount to two decimals, e.g. "12.5" becomes "12.50" and "100" becomes
        // "100.00". The field is cleared right after posting, so only the first response applies
        // it; the view update and button refresh happen later on the main thread.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97623, new Class[0], Void.TYPE).isSupported || presetMoney == null) {
            return;
        }
        final Map<Integer, String> dataMap = new HashMap<>();
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        dataMap.put(8, decimalFormat.format(Double.valueOf(presetMoney)));
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97643, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                view.setViewData(dataMap);
                updateTransferButton();
            }
        });
        presetMoney = null;
    }


    /**
     * The keyboard is hidden even when the map is null. Each field is checked only if its key is
     * present, and an absent key sends "". Checks go money, bank password, funds password, and the
     * first empty one stops the transfer; e.g. {1:"500", 3:""} shows the funds-password notice and
     * sends nothing.
     */
    private void validateAndTransfer(Map<Integer, Object> dataMap) {
        if (PatchProxy.proxy(new Object[]{dataMap}, this, changeQuickRedirect, false, 97634, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        view.hideCurrentSoftKeyboard();
        if (dataMap == null) {
            return;
        }
        String money = "";
        if (dataMap.containsKey(1)) {
            money = dataMap.get(1).toString();
            if (TextUtils.isEmpty(money)) {
                showReviseNotice(resources.getString(R.string.wt_transfer_money));
                return;
            }
        }
        String bankPassword = "";
        if (dataMap.containsKey(2)) {
            bankPassword = dataMap.get(2).toString();
            if (TextUtils.isEmpty(bankPassword)) {
                showReviseNotice(resources.getString(R.string.wt_bank_password));
                return;
            }
        }
        String moneyPassword = "";
        if (dataMap.containsKey(3)) {
            moneyPassword = dataMap.get(3).toString();
            if (TextUtils.isEmpty(moneyPassword)) {
                showReviseNotice(resources.getString(R.string.wt_zijin_password));
                return;
            }
        }
        model.transfer(requestCallback, bankPassword, moneyPassword, money, bankIndex);
    }

    /**
     * 检查当前银行数据有效性
     *
     * @param businessId
     * @return
     */
    private boolean checkBankInfo(int businessId) {
        // Ids 0, 9, 14 and 15 pass without bank data; any other id needs a non-empty bankNames,
        // and otherwise a no-bank notice is shown and false is returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(businessId)}, this, changeQuickRedirect, false, 97625, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (businessId == 0 || businessId == 9 || businessId == 14 || businessId == 15) {
            return true;
        }
        boolean isBankInfoAvailable = bankNames != null && bankNames.length > 0;
        if (!isBankInfoAvailable) {
            showReviseNotice(resources.getString(R.string.transfer_no_bank_info));
        }
        return isBankInfoAvailable;
    }

    /**
     * Always queries for the bank at the current bankIndex; empty strings are passed when
     * passwords are not needed.
     */
    private void doQueryBalance(String bankPwd, String zijinPwd) {
        if (PatchProxy.proxy(new Object[]{bankPwd, zijinPwd}, this, changeQuickRedirect, false, 97633, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        model.queryBankMoney(requestCallback, bankPwd, zijinPwd, bankIndex);
    }

    /**
     * Clears view slots 2, 8 and 3, then shows view 11 and hides view 10, both on the main thread.
     */
    private void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Map<Integer, String> dataMap = new HashMap<>();
        dataMap.put(2, "");
        dataMap.put(8, "");
        dataMap.put(3, "");
        final Map<Integer, Boolean> viewVisibility = new HashMap<>();
        viewVisibility.put(11, true);
        viewVisibility.put(10, false);
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97646, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                view.setViewData(dataMap);
                view.setViewVisibility(viewVisibility);
            }
        });
    }

    /**
     * Relies on id 14 having set helpConfirmed before the close arrives.
     */
    private void trackHelpClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /**
         * 教程已确认过时不再统计关闭
         */
        if (!helpConfirmed) {
            TradeCBASUtil.sendBehaviorCbas("jiaocheng.close", true);
        }
    }

    /**
     * Every click passes the bank-data gate before any dispatch.
     */
    @Override
    public void onViewClick(View view, int businessId, Map<Integer, Object> dataMap) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(businessId), dataMap}, this, changeQuickRedirect, false, 97622, new Class[]{View.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkBankInfo(businessId)) {
            dispatchBusiness(businessId, dataMap);
        }
    }

    /**
     * Ids other than 10, 11 and 12 store nothing but still recompute the button state.
     */
    @Override
    public void onTextChanged(int businessId, Editable s) {
        if (PatchProxy.proxy(new Object[]{new Integer(businessId), s}, this, changeQuickRedirect, false, 97621, new Class[]{Integer.TYPE, Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (businessId) {
            case 10:
                firstInput = s.toString();
                break;
            case 11:
                secondInput = s.toString();
                break;
            case 12:
                thirdInput = s.toString();
                break;
        }
        updateTransferButton();
    }

    /**
     * 根据当前选择的bankIndex获取银行名称
     * @return
     */
    public String getCurrentBank() {
        // Example: three banks with bankIndex 5 returns bankNames[0]; a null or empty array
        // returns "".
        if (bankNames != null && bankNames.length > 0) {
            if (bankIndex < bankNames.length && bankIndex >= 0) {
                return bankNames[bankIndex];
            }
            return bankNames[0];
        }
        return "";
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the entered amount and fields so they are not kept while the screen is in the
        // background.
        resetView();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first-help dialog passes 14 and 15, the same ids dispatchBusiness handles as help
        // confirm and help close. Afterwards a false flag is stored under a key ending in the
        // login account of the account returned for 32.
        view.initSoftKeyboard();

        if (isFirstHelpShown()) {
            view.setAlertDialogData(resources.getString(R.string.wt_transfer_first_help_dialog_title), resources.getString(R.string.wt_transfer_first_help_dialog_content), resources.getString(R.string.wt_transfer_first_help_dialog_button), null, 14, 15);
        }

        BaseAccount account = WeituoAccountUtils.getLatestAccount(32);
        if (account != null) {
            SPUtils.putBoolean("sp_weituo_transfer", "weituo_transfer_in_tip_" + account.getLoginAccount(), false);
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Releases model resources; the presenter itself keeps no request state to clean up.
        model.onRemove();
    }


    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 97616, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The extra amount is kept only when StringUtils.isNumeric accepts it, and it must be a
        // String or the cast throws. A StuffTextStruct passed as the main value is shown as an
        // alert immediately rather than waiting for a response.
        Object object = null;
        if (param != null) {
            object = param.getValue();
            if (param.getExtraValue("transferMoney") != null) {
                String storedValue = (String) param.getExtraValue("transferMoney");
                if (StringUtils.isNumeric(storedValue)) {
                    presetMoney = storedValue;
                }
            }
        }
        if (object instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct) object;
            showAlertDialog(textStruct.getCaption(), textStruct.getContent(), resources.getString(R.string.button_ok), null, textStruct.getId());
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-initialises with index -1 rather than the stored bankIndex; cancelRequest
        // re-initialises with bankIndex instead.
        requesting = true;
        model.initWithIndex(requestCallback, -1);
    }

    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requesting = false;
        model.initWithIndex(requestCallback, bankIndex);
    }

    /**
     * Called once from the constructor; the result is used for every request.
     */
    public abstract ITransferInModel createModel();

    /**
     * Receives every control-structure response from requestCallback before any preset amount is
     * applied.
     */
    public abstract void handleCtrlStruct(StuffCtrlStruct stuffCtrlStruct);

    /**
     * Checked on each onForeground; true shows the first-help dialog again.
     */
    public abstract boolean isFirstHelpShown();

    /**
     * Runs for business id 5 once the bank-data gate passes.
     */
    public abstract void onTransferRequest();
}
