/*
 * Drives a bank transfer-out screen. View actions, text changes, lifecycle calls and launch
 * parameters come in here, are checked against the cached bank list and input text, and become
 * either model requests or view updates. Every model request shares one callback. That callback
 * sends control structs to the subclass's handleCtrlStruct and text structs to handleTextStruct,
 * then shows any pending preset amount. Subclasses supply the model and fill banks, totalAmount
 * and the two requires flags; most actions are refused until banks is non-empty.
 */
package com.evtanix.ifind.weituo.transfer.out;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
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

public abstract class CommonTransferOutPresenter implements ITransferOutPresenter {

    /**
     * Server message id that clears the inputs, re-requests init data and shows its alert as
     * dialog type 5 rather than 0.
     */
    private static final int RETRY_TIP_ID = 3012;

    /**
     * Text-struct id shown as the two-button transfer confirmation (dialog type 4) instead of a
     * plain alert.
     */
    private static final int CONFIRM_DIALOG_ID = 3015;

    protected static final String LINE_CONTENT_REGEX = "\\n(.+)\\n";

    /**
     * Hook checked by every PatchProxy.proxy call below; when the result is supported, the method
     * returns at once (or returns the patched result) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ITransferOutView view;

    protected ITransferOutModel model;

    protected Resources resources;

    protected Handler handler;

    /**
     * The one callback handed to every model request, so init, confirm and submit replies all go
     * through the same dispatch set up in the constructor.
     */
    private ITransferRequestCallback requestCallback;

    /**
     * Bank names set outside this class; null or empty means bank info is not loaded, and
     * checkBankInfo then blocks every action except 0 and 9.
     */
    protected String[] banks;

    /**
     * Selected position in banks, sent with init and submit requests. getBankName falls back to
     * position 0 when this is out of range.
     */
    protected int bankIndex = 0;

    /**
     * When true, the bank password text (input 11) must be non-empty before the transfer button is
     * enabled.
     */
    protected boolean requiresFirstField = true;

    /**
     * When true, the fund password text (input 12) must be non-empty before the transfer button is
     * enabled.
     */
    protected boolean requiresSecondField = true;

    /**
     * Value written to view slot 8 when action 16 fires; empty until set elsewhere.
     */
    protected String totalAmount = "";

    /**
     * Set true by request() and reset to false by a bank switch and by resumeRequest; this class
     * only writes it.
     */
    protected boolean requesting = false;

    /**
     * This field and the next one cache the latest text of inputs 10, 11 and 12 for
     * updateButtonState; each stays null until its first change.
     */
    private String amountText = null;

    private String bankPasswordText = null;

    private String fundPasswordText = null;

    /**
     * Numeric amount from the transferMoney launch extra; it is shown once, after the next
     * response, and then cleared.
     */
    private String transferMoney = null;

    protected String bankName;

    /**
     * createModel is called inside this constructor, so a subclass override runs before that
     * subclass's own field initializers.
     */
    public CommonTransferOutPresenter(ITransferOutView view, Resources resources) {
        this.view = view;
        this.resources = resources;
        model = createModel();
        // Posts alerts, clears and the preset amount to the main looper instead of setting them
        // directly on the view.
        handler = new Handler(Looper.getMainLooper());
        requestCallback = new ITransferRequestCallback() {
            @Override
            public void onResponse(StuffBaseStruct struct) {
                if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 97763, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only these two struct types are handled; any other struct is ignored, but
                // flushTransferMoney still runs.
                if (struct instanceof StuffCtrlStruct) {
                    handleCtrlStruct((StuffCtrlStruct)struct);
                } else if (struct instanceof StuffTextStruct) {
                    handleTextStruct((StuffTextStruct)struct);
                }
                // Runs after every response, so a preset amount from the launch parameters appears
                // only once a first reply has arrived.
                flushTransferMoney();
            }
        };
    }

    /**
     * A numeric transferMoney extra is kept for flushTransferMoney. A text struct passed as the
     * main value is shown as an alert with its own id, so RETRY_TIP_ID selects dialog type 5.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 97740, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object runtimeData = null;
        if (eqParam != null) {
            runtimeData = eqParam.getValue();

            if (eqParam.getExtraValue("transferMoney") != null) {
                String money = (String)eqParam.getExtraValue("transferMoney");
                // A non-numeric extra is dropped and leaves any earlier value in place.
                if (StringUtils.isNumeric(money)) {
                    transferMoney = money;
                }
            }
        }

        if (runtimeData instanceof StuffTextStruct) {
            StuffTextStruct textStruct = (StuffTextStruct)runtimeData;
            showAlert(textStruct.getCaption(), textStruct.getContent(), resources.getString(R.string.button_ok), null, textStruct.getId());
        }
    }

    /**
     * 创建当前presenter的model
     *
     * @return model
     */
    public abstract ITransferOutModel createModel();

    /**
     * 事件处理
     *
     * @param view
     * @param action
     */
    @Override
    public void handleViewAction(View view, int action,
                                 Map<Integer, Object> map) {
        if (PatchProxy.proxy(new Object[]{view, action, map}, this, changeQuickRedirect, false, 97746, new Class[]{View.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only actions that pass the bank-list check reach the switch.
        if (checkBankInfo(action)) {
            dispatchBusiness(action, map);
        }
    }

    /**
     * 检查银行信息，银行信息未获取的情况下，除事件0与帮助事件外，不允许操作
     *
     * @param action 事件类型
     * @return true 继续操作
     */
    private boolean checkBankInfo(int action) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 97749, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean)patchProxyResult.result;
        }
        // Action 0 and help (9) pass even before banks load; every other action needs a non-empty
        // bank list.
        if (action == 0 || action == 9) {
            return true;
        }
        if (banks != null && banks.length > 0) {
            return true;
        }
        showError(resources.getString(R.string.transfer_no_bank_info));
        return false;
    }

    /**
     * 分发事件
     *
     * @param action 事件ID
     * @param map    事件数据
     */
    private void dispatchBusiness(int action, Map<Integer, Object> map) {
        if (PatchProxy.proxy(new Object[]{new Integer(action), map}, this, changeQuickRedirect, false, 97750, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Action codes: 5 queries banks, 8 picks a bank, 2 validates and submits, 1 fills the bank
        // popup, 16 shows the total, 9 opens help, 4 confirms and 13 shows the notice; any other
        // code does nothing.
        switch (action) {
            case 5:
                queryBankList();
                break;
            case 8:
                selectBankIndex(map);
                break;
            case 2:
                doTransfer(map);
                break;
            case 1:
                view.setBanksPopwindowData(banks);
                break;
            case 16:
                showTotal();
                break;
            case 9:
                showHelpDialog();
                break;
            case 4:
                submitTransfer();
                break;
            case 13:
                showXianjinbaoNotice();
                break;
            default:
                break;
        }
    }

    /**
     * 查询银行列表
     */
    public abstract void queryBankList();

    /**
     * 处理查询回的控制流
     */
    public abstract void handleCtrlStruct(StuffCtrlStruct ctrlStruct);

    /**
     * 展示总金额
     */
    private void showTotal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendBehaviorCbas("total", true);
        // Slot 8 is the same slot that the preset amount fills and that clearInputs empties.
        Map<Integer, String> buff = new HashMap<Integer, String>();
        buff.put(8, totalAmount);
        view.setViewData(buff);
    }

    /**
     * 确认提交
     */
    private void submitTransfer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendBehaviorCbas("submit", true);
        // Sends the confirm request and then at once re-requests init data for the current bank;
        // both replies come back through requestCallback.
        model.requestConfirm(requestCallback);
        model.requestInit(requestCallback, bankIndex);
        // Drops the cached data of the latest account returned for 96, if that account has a cache
        // manager.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(96);
        if (account != null && account.getDataCacheManager() != null) {
            account.getDataCacheManager().clearCache();
        }

    }

    /**
     * 显示弹出窗
     */
    private void showHelpDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view.hideCurrentSoftKeyboard();
        view.showKeFuHelpDialog();
    }

    /**
     * 选择银行index
     *
     * @param map 点击事件数据
     */
    private void selectBankIndex(Map<Integer, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 97751, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (map == null) {
            return;
        }
        // Key 4 must be present and its string must parse as an int; otherwise the parse throws.
        int index = Integer.parseInt(map.get(4).toString());
        // Choosing the bank already selected sends nothing. A new bank resets requesting and
        // reloads init data for that index.
        if (bankIndex != index) {
            bankIndex = index;
            requesting = false;
            model.requestInit(requestCallback, index);
            TradeCBASUtil.sendBehaviorCbas("sbank", true);
        }
    }

    /**
     * 处理返回数据
     */
    private void handleTextStruct(StuffTextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 97761, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The confirm id goes to the two-button dialog. Every other id gets a plain alert.
        // RETRY_TIP_ID first clears the inputs and calls request(), which reloads without a bank
        // index.
        if (textStruct.getId() == CONFIRM_DIALOG_ID) {
            showConfirmDialog(textStruct);
        } else {
            int id = textStruct.getId();
            if (id == RETRY_TIP_ID) {
                clearInputs();
                request();
            }
            showAlert(textStruct.getCaption(), textStruct.getContent(), resources.getString(R.string.button_ok), null, id);
        }
    }

    /**
     * 刷新可转出现金
     */
    private void flushTransferMoney() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (transferMoney != null) {
            final Map<Integer, String> viewData = new HashMap<Integer, String>();
            // Example: "12.5" becomes "12.50" and "1000" becomes "1000.00" in slot 8, with the
            // decimal separator following the default locale.
            DecimalFormat df = new DecimalFormat("#0.00");
            viewData.put(8, df.format(Double.valueOf(transferMoney)));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97764, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    view.setViewData(viewData);
                    updateButtonState();
                }
            });
            // Cleared right after posting, so the amount is applied only once; the runnable keeps
            // its own viewData map.
            transferMoney = null;
        }
    }

    /**
     * 点击提交按钮的业务逻辑
     */
    private void doTransfer(Map<Integer, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 97755, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each of keys 1 (amount), 2 (bank password) and 3 (fund password) is optional. When a key
        // is present its text must be non-empty, or an error is shown and nothing is sent. A
        // missing key is sent as an empty string.
        view.hideCurrentSoftKeyboard();

        if (map == null) {
            return;
        }

        String money = "";
        if (map.containsKey(1)) {
            money = map.get(1).toString();
            if (TextUtils.isEmpty(money)) {
                showError(resources.getString(R.string.wt_transfer_money));
                return;
            }
        }

        String bankPassword = "";
        if (map.containsKey(2)) {
            bankPassword = map.get(2).toString();
            if (TextUtils.isEmpty(bankPassword)) {
                showError(resources.getString(R.string.wt_bank_password));
                return;
            }
        }

        String fundPassword = "";
        if (map.containsKey(3)) {
            fundPassword = map.get(3).toString();
            if (TextUtils.isEmpty(fundPassword)) {
                showError(resources.getString(R.string.wt_zijin_password));
                return;
            }
        }
        // Argument order is bank password, fund password, money, bank index; HSTransferOutModel
        // reorders these to fill its request template.
        model.submitTransfer(requestCallback, bankPassword, fundPassword, money, bankIndex);
    }

    /**
     * 清空输入
     */
    private void clearInputs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties view slots 2, 3 and 8; the cached amountText and password fields in this class
        // are left unchanged.
        final Map<Integer, String> clearData = new HashMap<Integer, String>();
        clearData.put(2, "");
        clearData.put(8, "");
        clearData.put(3, "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97767, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                view.setViewData(clearData);
            }
        });
    }

    /**
     * 展示错误提示
     *
     * @param error 错误提示语
     */
    private void showError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 97757, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always id 0, so errors use dialog type 0 under the revise_notice title.
        showAlert(resources.getString(R.string.revise_notice), error, resources.getString(R.string.button_ok), null, 0);
    }

    /**
     * 展示一般提示
     *
     * @param caption   提示标题
     * @param content   提示内容
     * @param okTxt 按钮提示语
     */
    private void showAlert(String caption, String content, final String okTxt, final String cancelTxt, int id) {
        if (PatchProxy.proxy(new Object[]{caption, content, okTxt, cancelTxt, new Integer(id)}, this, changeQuickRedirect, false, 97758, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Empty content means no dialog is shown at all, even when a caption is given.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // A missing caption falls back to the revise_notice title.
        final String title = TextUtils.isEmpty(caption) ? resources.getString(R.string.revise_notice) : caption;
        // 重试提示使用类型5的对话框，其余使用类型0
        final int dialogId = id == RETRY_TIP_ID ? 5 : 0;
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97765, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                view.setAlertDialogData(title, content, okTxt, cancelTxt, dialogId);
            }
        });
    }

    /**
     * 展示转账确认提示
     */
    private void showConfirmDialog(StuffTextStruct textStruct) {
        if (PatchProxy.proxy(new Object[]{textStruct}, this, changeQuickRedirect, false, 97759, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The server caption is ignored: the title, OK and cancel texts are fixed, and only the
        // content comes from the struct.
        if (textStruct != null) {
            final String cancelTxt = resources.getString(R.string.button_cancel);
            final String okTxt = resources.getString(R.string.button_ok);
            final String title = resources.getString(R.string.stock2bank_confirm_title);
            final String content = textStruct.getContent();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97766, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    view.setAlertDialogData(title, content, okTxt, cancelTxt, 4);
                }
            });
        }
    }

    /**
     * 现金宝转账须知 信息展示
     */
    private void showXianjinbaoNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Static notice with an i_got_it button and no cancel button, shown as dialog type 0.
        showAlert(resources.getString(R.string.wt_xianjinbao_zhuanzhang_title),
                resources.getString(R.string.wt_xianjinbao_zhuanzhang_notice),
                resources.getString(R.string.i_got_it),
                null,
                0);
    }

    /**
     * 文本变化处理
     *
     * @param editable 文本内容
     */
    @Override
    public void onTextChanged(int id, Editable editable) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), editable}, this, changeQuickRedirect, false, 97745, new Class[]{Integer.TYPE, Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids 10, 11 and 12 store amount, bank password and fund password; any other id still
        // refreshes the button state.
        switch (id) {
            case 10:
                amountText = editable.toString();
                break;
            case 11:
                bankPasswordText = editable.toString();
                break;
            case 12:
                fundPasswordText = editable.toString();
                break;
            default:
                break;
        }
        updateButtonState();
    }

    /**
     * 更新按钮是否可点击状态
     */
    private void updateButtonState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Enabled only when the amount is non-empty and each required password is non-empty. For
        // example, with requiresSecondField false and both amount and bank password filled, the
        // button is enabled even though the fund password is empty.
        boolean clickable = true;
        boolean bankPassClickable = true;
        if (requiresFirstField && TextUtils.isEmpty(bankPasswordText)) {
            bankPassClickable = false;
        }
        boolean fundPassClickable = true;
        if (requiresSecondField && TextUtils.isEmpty(fundPasswordText)) {
            fundPassClickable = false;
        }
        if (TextUtils.isEmpty(amountText) || !bankPassClickable || !fundPassClickable) {
            clickable = false;
        }
        view.setTransferButtonClickable(clickable);
    }

    /**
     * Returns "" when no banks are loaded. An out-of-range index, such as -1 or 3 with two banks,
     * returns the first name.
     */
    public String getBankName() {
        if (banks == null || banks.length <= 0) {
            return "";
        } else if (bankIndex >= banks.length || bankIndex < 0) {
            return banks[0];
        } else {
            return banks[bankIndex];
        }
    }

    /**
     * 转出页面进入后台
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Going to the background empties the amount and both password slots in the view.
        clearInputs();
    }

    /**
     * 转出页面回到前台
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view.initSoftKeyboard();
        // Slot 9 is visible only when the current account is flagged for
        // xianjinbao_support_qs_list.
        Map<Integer, Boolean> dataSet = new HashMap<Integer, Boolean>();
        dataSet.put(9, WTFlagManager.getInstance().isCurrentAccountSupported("xianjinbao_support_qs_list"));
        view.setViewVisibility(dataSet);
    }

    /**
     * 转出页面移除
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lets the model unregister its pending network clients.
        model.onRemove();
    }

    /**
     * 请求初始化数据
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requesting = true;
        // -1 asks for init data with no bank index; HSTransferOutModel sends an empty request body
        // for it.
        model.requestInit(requestCallback, -1);
    }

    /**
     * 继续请求数据
     */
    public void resumeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike request(), this clears requesting and reloads for the selected bank.
        requesting = false;
        model.requestInit(requestCallback, bankIndex);
    }
}
