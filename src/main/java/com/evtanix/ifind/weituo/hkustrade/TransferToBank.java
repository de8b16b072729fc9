/*
 * Runs a form for moving money out of the latest trading account (fetched with
 * WeituoAccountUtils.getLatestAccount(3)) to a bank chosen from a popup list. onFinishInflate
 * binds and themes the views. onForeground loads the login account, registers a message queue and
 * builds the custom keyboard. request() sends a query whose table reply supplies the maximum
 * amount and the payee name. Text watchers re-run isFormValid on every edit to enable or disable
 * submit, which opens a confirm dialog that calls sendTransferRequest; the text reply shows an
 * alert, clears the form and queries again. Each method first asks PatchProxy, and when the result
 * isSupported the patched result replaces the body.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.HexinSpinnerExpandView;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

public class TransferToBank extends LinearLayout implements ComponentContainer, Component, NetWorkClinet, View.OnClickListener, HexinSpinnerExpandView.IHexinSpinnerExpandListOnItemClickLister, HexinSpinnerExpandView.IHexinSpinnerDismissListener, OnHideSoftKeyboardListener {
    /**
     * Robust patch hook read by every PatchProxy.proxy call in this class; a non-null redirect can
     * take over any method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String BANK_CMB = "CMB";
    private static final String BANK_CUP = "CUP";
    private static final String BANK_ICBC = "ICBC";
    private static final String BANK_CCB = "CCB";
    private static final String BANK_BOC = "BOC";
    /**
     * Bank list positions: getBankType and setBankNameAndLogo both switch on these same values, so
     * the order of entries in the bank_list_with_cbas resource must match them.
     */
    private static final int POS_CMB = 1;
    private static final int POS_CUP = 0;
    private static final int POS_ICBC = 4;
    private static final int POS_CCB = 3;
    private static final int POS_BOC = 2;
    private static final int LESS_THAN_TEN_LIMIT = 10;
    /**
     * Minimum amount for every bank except CUP; the CUP minimum of 10 is written as a literal in
     * isAmountValid.
     */
    private static final int HUNDRED_LIMIT = 100;
    private static final int SUBMIT_RESULT_ID = 3009;
    private static final int USER_NAME_ID = 2107;
    private static final int QUERY_REQUEST_ID = 22001;
    /**
     * Separator placed between the key=value lines of the transfer request built in
     * sendTransferRequest.
     */
    private static final String LINE_BREAK = "\r\n";
    private HexinCommonSoftKeyboard keyboard;
    private ScrollView scrollContainer;
    private LinearLayout inputContainer;
    private LinearLayout takeOutContainer;
    private TextView takeOutWayText;
    private LinearLayout inBankInfo;
    private TextView bankText;
    private ImageView bankLogo;
    private TextView nameText;
    private LinearLayout inBankContainer;
    private TextView inBankText;
    private EditText bankNameInput;
    private LinearLayout branchContainer;
    private TextView branchInfoText;
    private EditText branchNameInput;
    private TextView accountLabel;
    private EditText accountInput;
    private LinearLayout amountContainer;
    private TextView amountLabel;
    private EditText amountInput;
    private TextView amountTipText;
    private View divideLine1;
    private View divideLine2;
    private View divideLine3;
    private Button submitButton;
    private HexinSpinnerExpandView spinnerView;
    private PopupWindow popupWindow;
    private TextView kefuText;
    private TextView servicePhoneText;
    private Dialog confirmDialog;
    private String[] bankNames;
    private String[] bankCbasCodes;
    /**
     * Passed as the first argument of sendSimpleRequest by request(); the transfer request passes
     * its own literal instead.
     */
    private int requestId = 3301;
    /**
     * -1 means no limit is known yet, and isAmountValid then skips the maximum check; resetForm
     * puts it back to -1 and setMaxTakeOutMoney replaces it when a table reply arrives.
     */
    private double maxTakeOutAmount = -1.0d;
    private String loginAccount;
    /**
     * Index into bankNames and bankCbasCodes for the selected bank; the default 0 matches the CUP
     * text and logo that bindViews shows first.
     */
    private int bankPosition = 0;
    /**
     * Created along with the view, so runnables posted from receive run on that thread's looper
     * instead of the caller's.
     */
    private Handler handler = new Handler();
    private TextView payeeNameLabel;
    private TextView takeOutTipText;
    /**
     * Stays -1 until registerQueue gets an id from QueueManagement; both request() and
     * sendTransferRequest pass the current value.
     */
    private int queueId = -1;
    /**
     * Shared by the bank name and branch name inputs: it deletes characters that
     * StringUtils.isCjkIdeograph rejects and then recomputes the submit button state.
     */
    TextWatcher bankNameWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 93657, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                int i = 0;
                while (i < s.length()) {
                    if (!StringUtils.isCjkIdeograph(s.charAt(i))) {
                        // Deleting from the Editable inside afterTextChanged makes the framework
                        // call this watcher again with the shortened text.
                        s.delete(i, i + 1);
                    }
                    i++;
                }
                TransferToBank.this.refreshSubmitButton();
            }
        }
    };
    /**
     * Attached to the account and amount inputs; any edit re-checks the whole form so the submit
     * button follows the current state.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 93645, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                TransferToBank.this.refreshSubmitButton();
            }
        }
    };
    /**
     * Moves the scroll content when the custom keyboard appears over the amount field and puts it
     * back when the keyboard is dismissed.
     */
    private SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Running total of the scroll applied while the keyboard is shown; a value above zero
        // tells onKeyBoardDismiss that there is something to undo.
        private int scrollBackOffset = 0;
        // Original bottom of the scroll child, returned by adjustScrollContainer when it is
        // stretched and used later to restore it.
        private int shiftedHeight = 0;

        @Override
        public void onKeyBoardShow(int height, View focusView) {
            // The check on amountInput.isFocusable() skips the shift while onForeground has made
            // the field non-focusable because the confirm dialog is open.
            if (!PatchProxy.proxy(new Object[]{new Integer(height), focusView}, this, changeQuickRedirect, false, 93648, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported && TransferToBank.this.inputContainer != null && TransferToBank.this.amountInput.isFocusable()) {
                int moveY = TransferToBank.this.getContainerMoveY();
                // Push the content up so the amount field stays above the keyboard
                if (focusView.equals(TransferToBank.this.amountInput) && moveY > 0) {
                    // The content is made taller first, so the scrollTo on the next line has room
                    // to move by moveY.
                    this.shiftedHeight = TransferToBank.this.adjustScrollContainer(moveY, true);
                    TransferToBank.this.scrollContainer.scrollTo(TransferToBank.this.getLeft(), moveY);
                    this.scrollBackOffset += moveY;
                }
            }
        }

        @Override
        public void onKeyBoardDismiss(int height, View focusView) {
            if (!PatchProxy.proxy(new Object[]{new Integer(height), focusView}, this, changeQuickRedirect, false, 93649, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported && TransferToBank.this.inputContainer != null) {
                // Undoes the shift only if onKeyBoardShow made one, recorded by a positive
                // scrollBackOffset.
                if (focusView.equals(TransferToBank.this.amountInput) && this.scrollBackOffset > 0) {
                    // Passes the saved original bottom, which adjustScrollContainer in restore
                    // mode writes straight back with setBottom.
                    TransferToBank.this.adjustScrollContainer(this.shiftedHeight, false);
                    TransferToBank.this.scrollContainer.scrollTo(TransferToBank.this.getLeft(), -this.scrollBackOffset);
                    // Cleared so that a later dismiss without a new show changes nothing.
                    this.scrollBackOffset = 0;
                }
            }
        }
    };

    @Override
    public void deleteSpinnerItem() {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void unlock() {
    }

    public TransferToBank(Context context) {
        super(context);
    }

    public TransferToBank(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransferToBank(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        // Runs bindViews before applyTheme because applyTheme uses every field that bindViews
        // assigns.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93600, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            bindViews();
            applyTheme();
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
        // Closes the bank popup and the custom keyboard so neither is left open while the page is
        // in the background.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93612, new Class[0], Void.TYPE).isSupported) {
            PopupWindow popupWindow2 = this.popupWindow;
            if (popupWindow2 != null && popupWindow2.isShowing()) {
                this.popupWindow.dismiss();
            }
            HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.keyboard;
            if (hexinCommonSoftKeyboard != null) {
                hexinCommonSoftKeyboard.hideKeyboardIfShown();
            }
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Builds the title bar's two-button switch, styling the out button as selected and the in
        // button as normal; only the in button gets a click handler.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93604, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        View middleView = LayoutInflater.from(getContext()).inflate(R.layout.view_mgkh_crj_menu, null);
        Button inButton = (Button) middleView.findViewById(R.id.in_crj_btn);
        Button outButton = (Button) middleView.findViewById(R.id.out_crj_btn);
        outButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.stock_price_prewarning_color));
        outButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.stock_warning_menu_right_selected));
        inButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.stock_price_prewarning_unselected_color));
        inButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.stock_warning_menu_left_normal));
        inButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93651, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The target page URL comes from the config key "meigu_huikuan_url" and is
                    // passed through HkUsQsConfig.buildAccountPageUrl.
                    String url = HkUsQsConfig.buildAccountPageUrl(TradeProxy.getUrlByKey("meigu_huikuan_url", true));
                    EQAction callback = new EQGotoFrameAction(1, 2918);
                    // The browser page reuses the same menu layout with position 1 selected, so
                    // the switch looks the same on the page it opens.
                    callback.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithLayoutAndSelectPos(url, R.layout.view_mgkh_crj_menu, 1)));
                    TradeProxy.runOnMainThread(callback);
                }
            }
        });
        titleBarStruct.setMiddleView(middleView);
        return titleBarStruct;
    }

    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93614, new Class[0], Void.TYPE).isSupported) {
            // Read again on every return to the foreground, since the latest account may have
            // changed; it is null when no account exists.
            this.loginAccount = getLoginAccount();
            this.takeOutContainer.setOnClickListener(this);
            this.submitButton.setOnClickListener(this);
            // Must run before any request: request() and sendTransferRequest both pass the queueId
            // it stores.
            registerQueue();
            initKeyboard();
            Dialog dialog = this.confirmDialog;
            // When the confirm dialog is still open on return for a non-CUP bank, the account and
            // amount fields lose focusability so the keyboard listener will not shift the layout
            // under the dialog; restoreFocusable turns it back on when a dialog button is pressed.
            if (dialog != null && dialog.isShowing() && !isCupPosition(this.bankPosition)) {
                EditText editText = this.accountInput;
                if (editText != null && this.amountInput != null) {
                    editText.setFocusable(false);
                    this.amountInput.setFocusable(false);
                }
            }
        }
    }

    @Override
    public int OnNotifyProcess(String oldTabID) {
        return 0;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 93622, new Class[]{View.class}, Void.TYPE).isSupported) {
            handleClick(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, int type) {
        Object[] objArr = {adapterView, view, new Integer(position), new Long(id), new Integer(type)};
        // Called by the bank list popup. The popup is always dismissed, and only type 1 clicks are
        // handled.
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 93626, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.popupWindow.dismiss();
            if (type == 1) {
                String[] strArr = this.bankNames;
                // A position outside bankNames is ignored, but the button state is still refreshed
                // below.
                if (strArr != null && strArr.length > position) {
                    setBankNameAndLogo(position);
                    // Saved before updateBankFields runs, because updateTakeOutTip inside it reads
                    // bankPosition through isCupSelected.
                    this.bankPosition = position;
                    updateBankFields(position);
                    HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.keyboard;
                    if (hexinCommonSoftKeyboard != null) {
                        hexinCommonSoftKeyboard.hideKeyboardIfShown();
                    }
                }
                // Runs again because the selected bank changes both the required fields and the
                // minimum amount.
                refreshSubmitButton();
            }
        }
    }

    @Override
    public void closePopupWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93613, new Class[0], Void.TYPE).isSupported) {
            PopupWindow popupWindow2 = this.popupWindow;
            if (popupWindow2 != null && popupWindow2.isShowing()) {
                this.popupWindow.dismiss();
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        Object[] objArr = {stuffBaseStruct};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 93616, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            // Text replies come after a transfer submission. An empty caption falls back to the
            // system-info string, and a missing content falls back to the success text for id 3096
            // or the failure text for SUBMIT_RESULT_ID; other ids keep null content.
            if (stuffBaseStruct instanceof StuffTextStruct) {
                StuffTextStruct textStruct = (StuffTextStruct) stuffBaseStruct;
                String title = textStruct.getCaption();
                if (title == null) {
                    title = getResources().getString(R.string.system_info);
                }
                String content = textStruct.getContent();
                if (textStruct.getId() == 3096) {
                    if (content == null) {
                        content = getResources().getString(R.string.weituo_firstpage_crj_text_submitsucess);
                    }
                } else if (textStruct.getId() == SUBMIT_RESULT_ID && content == null) {
                    content = getResources().getString(R.string.weituo_firstpage_crj_text_submitfailed);
                }
                // Copied to final locals so the anonymous Runnable can capture them.
                final String title2 = title;
                final String content2 = content;
                this.handler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93654, new Class[0], Void.TYPE).isSupported) {
                            TransferToBank.this.showAlertDialog(title2, content2);
                            // resetForm sets the maximum back to -1 before request() runs, so the
                            // old limit is not applied until the new query answers.
                            TransferToBank.this.resetForm();
                            TransferToBank.this.request();
                        }
                    }
                });
            } else if (stuffBaseStruct instanceof StuffTableStruct) {
                StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
                final String[] maxValues = tableStruct.getData(3009);
                final String[] nameValues = tableStruct.getData(USER_NAME_ID);
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93655, new Class[0], Void.TYPE).isSupported) {
                            TransferToBank.this.setMaxTakeOutMoney(maxValues);
                            String[] strArr = nameValues;
                            // With no name column the login account is shown in its place, the
                            // same fallback setUserName uses for an empty name.
                            if (strArr == null || strArr.length <= 0) {
                                TransferToBank.this.nameText.setText(TransferToBank.this.loginAccount);
                            } else {
                                TransferToBank.this.setUserName(nameValues[0]);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean hideSoftKeyboard() {
        // Hides the custom keyboard if there is one; it returns false on every path that is not
        // patched.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93639, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.keyboard;
        if (hexinCommonSoftKeyboard == null) {
            return false;
        }
        hexinCommonSoftKeyboard.hideKeyboardIfShown();
        return false;
    }

    @Override
    public void request() {
        // Sends one control pair whose value is "US", using requestId, QUERY_REQUEST_ID and the
        // registered queue.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93621, new Class[0], Void.TYPE).isSupported) {
            StringBuilder buff = new StringBuilder();
            buff.append("ctrlcount=1\r\n");
            buff.append("ctrlid_0=36800\r\n");
            buff.append("ctrlvalue_0=" + "US" + "\r\n");
            TradeProxy.sendSimpleRequest(this.requestId, QUERY_REQUEST_ID, this.queueId, buff.toString());
        }
    }

    /**
     * Shows a one-button prompt whose OK button only dismisses it; it is used to report the reply
     * to a transfer.
     */
    public void showAlertDialog(String caption, String content) {
        if (!PatchProxy.proxy(new Object[]{caption, content}, this, changeQuickRedirect, false, 93620, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), caption, content, getResources().getString(R.string.button_ok));
            dialog.show();
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93656, new Class[]{View.class}, Void.TYPE).isSupported) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Position 0 is the CUP entry, as getBankType and setBankNameAndLogo also treat it; CUP alone
     * needs bank and branch names and has the lower minimum of 10.
     */
    private boolean isCupPosition(int position) {
        return position == 0;
    }

    private boolean isCupSelected() {
        return this.bankPosition == 0;
    }

    /**
     * Sets visibility to 0 (VISIBLE) for CUP or 8 (GONE) otherwise on the bank and branch rows and
     * their dividers, then moves focus to the first field the user still has to fill.
     */
    private void updateBankFields(int pos) {
        if (!PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 93628, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (isCupPosition(pos)) {
                this.inBankContainer.setVisibility(0);
                this.branchContainer.setVisibility(0);
                this.divideLine2.setVisibility(0);
                this.divideLine3.setVisibility(0);
                this.bankNameInput.requestFocus();
            } else {
                this.inBankContainer.setVisibility(8);
                this.branchContainer.setVisibility(8);
                this.divideLine2.setVisibility(8);
                this.divideLine3.setVisibility(8);
                this.accountInput.requestFocus();
            }
            updateTakeOutTip();
        }
    }

    /**
     * Shared dispatcher for the click listeners and for onImeAction, which calls it with
     * submitButton to start the same confirm flow as a tap.
     */
    private void handleClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93623, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (view == this.takeOutContainer) {
                showBankSpinner();
            } else if (view == this.submitButton) {
                showConfirmDialog();
            } else if (view == this.servicePhoneText) {
                openCustomerService();
                TradeCBASUtil.sendFunctionPointCbas("kefudianhua.rt");
            }
        }
    }

    private void openCustomerService() {
        BaseAccount account;
        // Does nothing when there is no latest account; otherwise it passes that account's broker
        // id to HKUSTradeUtils.callCustomerService.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93624, new Class[0], Void.TYPE).isSupported && (account = WeituoAccountUtils.getLatestAccount(3)) != null) {
            HKUSTradeUtils.callCustomerService(account.getQsId(), getContext());
        }
    }

    /**
     * Undoes the non-focusable state that onForeground sets while the confirm dialog is open; both
     * confirm buttons call it before dismissing.
     */
    private void restoreFocusable() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93643, new Class[0], Void.TYPE).isSupported) {
            EditText editText = this.accountInput;
            if (editText != null && this.amountInput != null) {
                editText.setFocusable(true);
                this.accountInput.setFocusableInTouchMode(true);
                this.amountInput.setFocusable(true);
                this.amountInput.setFocusableInTouchMode(true);
            }
        }
    }

    /**
     * Builds a new themed dialog on every submit and keeps it in confirmDialog, which onForeground
     * checks for and the button handlers dismiss.
     */
    private void showConfirmDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93606, new Class[0], Void.TYPE).isSupported) {
            // The keyboard is hidden first so it does not cover the dialog.
            HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.keyboard;
            if (hexinCommonSoftKeyboard != null) {
                hexinCommonSoftKeyboard.hideKeyboardIfShown();
            }
            this.confirmDialog = new Dialog(getContext(), R.style.JiaoYiDialog);
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_churujin_shenqingzhuanzhang, null);
            contentView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
            TextView titleText = (TextView) contentView.findViewById(R.id.dialog_title);
            titleText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            contentView.findViewById(R.id.top_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            contentView.findViewById(R.id.content_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            contentView.findViewById(R.id.bottom_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
            TextView contentTop = (TextView) contentView.findViewById(R.id.prompt_content_top);
            contentTop.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            TextView contentBottom = (TextView) contentView.findViewById(R.id.prompt_content_bottom);
            contentBottom.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            Button okButton = (Button) contentView.findViewById(R.id.ok_btn);
            okButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_dialog_btn_bg));
            okButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
            okButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93652, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // When there is no latest account, nothing is sent and the dialog stays
                        // open.
                        BaseAccount account = WeituoAccountUtils.getLatestAccount(3);
                        if (account != null) {
                            // The event id is built from the selected bank's code taken from the
                            // resource list, together with the account's broker id.
                            TradeCBASUtil.sendFunctionPointCbas(HKUSTradeUtils.buildCbasId(TransferToBank.this.bankCbasCodes[TransferToBank.this.bankPosition], account.getQsId()));
                            TransferToBank.this.sendTransferRequest();
                            TransferToBank.this.restoreFocusable();
                            TransferToBank.this.confirmDialog.dismiss();
                        }
                    }
                }
            });
            Button cancelButton = (Button) contentView.findViewById(R.id.cancel_btn);
            cancelButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_dialog_btn_bg));
            cancelButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93653, new Class[]{View.class}, Void.TYPE).isSupported) {
                        TransferToBank.this.restoreFocusable();
                        TransferToBank.this.confirmDialog.dismiss();
                    }
                }
            });
            contentView.findViewById(R.id.vline1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
            titleText.setText(getContext().getResources().getString(R.string.weituo_churujin_shenqing));
            // buildConfirmMessage parses the amount as a double; submit is only enabled once
            // isAmountValid accepted the text as numeric.
            contentTop.setText(buildConfirmMessage());
            contentBottom.setText(buildConfirmTip());
            okButton.setText(getContext().getString(R.string.button_ok));
            cancelButton.setText(getContext().getResources().getString(R.string.button_cancel));
            this.confirmDialog.setContentView(contentView);
            this.confirmDialog.show();
        }
    }

    private void showBankSpinner() {
        String[] strArr;
        // Does nothing when no bank names were loaded. Otherwise it hides both the system input
        // and the custom keyboard before opening the list.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93625, new Class[0], Void.TYPE).isSupported && (strArr = this.bankNames) != null && strArr.length > 0) {
            CommonUtils.hideSoftInput(TradeProxy.getCurrentActivity());
            HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.keyboard;
            if (hexinCommonSoftKeyboard != null) {
                hexinCommonSoftKeyboard.hideKeyboardIfShown();
            }
            this.spinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_login_yyb_list, null);
            this.spinnerView.setAdapter(getContext(), this.bankNames, 1, this, 1);
            this.popupWindow = new PopupWindow(this.takeOutContainer);
            float popMarginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
            float popMarginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
            // The width adds popMarginLeft on each side, and the x offset of -popMarginLeft below
            // centres the wider popup on the container. For example, a 600 px container with a 20
            // px margin gives a 640 px popup shifted 20 px left.
            this.popupWindow.setWidth(this.takeOutContainer.getWidth() + (int) (2.0F * popMarginLeft));
            // -2 is LayoutParams.WRAP_CONTENT, so the list is only as tall as its items.
            this.popupWindow.setHeight(-2);
            // A transparent background drawable is set so that touches outside can dismiss the
            // focusable popup.
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setContentView(this.spinnerView);
            this.popupWindow.showAsDropDown(this.takeOutContainer, -((int) popMarginLeft), -((int) popMarginTop));
        }
    }

    /**
     * Applies skin colours and drawables to every bound view and leaves the submit button in its
     * disabled style until the first refreshSubmitButton call.
     */
    private void applyTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93603, new Class[0], Void.TYPE).isSupported) {
            int color = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
            int inputColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
            this.inputContainer.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
            this.takeOutContainer.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_round_rectangle_normal));
            this.inBankInfo.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_round_rectangle_normal));
            this.amountContainer.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_round_rectangle_normal));
            this.divideLine1.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            this.divideLine2.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            this.divideLine3.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            this.servicePhoneText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.mgkh_text_blue));
            this.takeOutWayText.setTextColor(color);
            this.payeeNameLabel.setTextColor(color);
            this.accountLabel.setTextColor(color);
            this.inBankText.setTextColor(color);
            this.branchInfoText.setTextColor(color);
            this.amountLabel.setTextColor(color);
            this.submitButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_unable_btn));
            this.submitButton.setTextColor(getResources().getColor(R.color.black));
            this.amountInput.setHintTextColor(inputColor);
            this.amountInput.setTextColor(color);
            this.bankNameInput.setHintTextColor(inputColor);
            this.bankNameInput.setTextColor(color);
            this.branchNameInput.setHintTextColor(inputColor);
            this.branchNameInput.setTextColor(color);
            this.accountInput.setHintTextColor(inputColor);
            this.accountInput.setTextColor(color);
            this.nameText.setTextColor(color);
            this.bankText.setTextColor(color);
            this.kefuText.setTextColor(inputColor);
            this.takeOutTipText.setTextColor(inputColor);
            // The bank and branch name fields use the system input, so the custom keyboard is
            // hidden when either one gains focus; otherwise both keyboards could be on screen.
            this.bankNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 93644, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        if (hasFocus && TransferToBank.this.keyboard != null) {
                            TransferToBank.this.keyboard.hideKeyboardIfShown();
                        }
                    }
                }
            });
            this.branchNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 93650, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        if (hasFocus && TransferToBank.this.keyboard != null) {
                            TransferToBank.this.keyboard.hideKeyboardIfShown();
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up every view, splits the bank list resource, shows entry 0 with the CUP logo as the
     * default selection, and attaches the text watchers and the service phone click handler.
     */
    private void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93601, new Class[0], Void.TYPE).isSupported) {
            this.scrollContainer = (ScrollView) findViewById(R.id.scrollcontainer);
            this.inputContainer = (LinearLayout) findViewById(R.id.inputcontainer);
            this.takeOutContainer = (LinearLayout) findViewById(R.id.zhuanchu_container);
            this.takeOutWayText = (TextView) findViewById(R.id.zhuanchu_fangshi);
            this.bankLogo = (ImageView) findViewById(R.id.bank_logo);
            // Has to run before the next lines, which read bankNames[0].
            splitBankNames(getContext().getResources().getStringArray(R.array.bank_list_with_cbas));
            this.bankText = (TextView) findViewById(R.id.bank);
            this.bankText.setText(this.bankNames[0]);
            this.bankLogo.setImageBitmap(HxThemeManager.getThemeBitmap(getContext(), R.drawable.cup));
            this.inBankInfo = (LinearLayout) findViewById(R.id.huiru_bank_info);
            this.payeeNameLabel = (TextView) findViewById(R.id.shoukuanren_name);
            this.nameText = (TextView) findViewById(R.id.name);
            this.inBankContainer = (LinearLayout) findViewById(R.id.huiru_bank_container);
            this.inBankText = (TextView) findViewById(R.id.huiru_bank);
            this.bankNameInput = (EditText) findViewById(R.id.bank_name);
            this.branchContainer = (LinearLayout) findViewById(R.id.branch_bank_info_container);
            this.branchInfoText = (TextView) findViewById(R.id.branch_bank_info);
            this.branchNameInput = (EditText) findViewById(R.id.branch_bank_name);
            this.accountLabel = (TextView) findViewById(R.id.zhuanru_account);
            this.accountInput = (EditText) findViewById(R.id.zhuanru_account_tip);
            // The account and amount share inputWatcher, while the two name fields below use
            // bankNameWatcher, which also filters characters.
            this.accountInput.addTextChangedListener(this.inputWatcher);
            this.amountContainer = (LinearLayout) findViewById(R.id.zhuanzhan_jiner_container);
            this.amountLabel = (TextView) findViewById(R.id.zhuanzhan_jiner);
            this.amountInput = (EditText) findViewById(R.id.zhuanzhan_jiner_tip);
            this.amountTipText = (TextView) findViewById(R.id.rt_zhuanchu_jiner_tips);
            this.amountInput.addTextChangedListener(this.inputWatcher);
            this.kefuText = (TextView) findViewById(R.id.weituo_churujin_kefu);
            this.servicePhoneText = (TextView) findViewById(R.id.weituo_churujin_kefu_phone);
            this.servicePhoneText.setOnClickListener(this);
            this.bankNameInput.addTextChangedListener(this.bankNameWatcher);
            this.branchNameInput.addTextChangedListener(this.bankNameWatcher);
            this.divideLine1 = findViewById(R.id.divide_line1);
            this.divideLine2 = findViewById(R.id.divide_line2);
            this.divideLine3 = findViewById(R.id.divide_line3);
            this.submitButton = (Button) findViewById(R.id.weituo_churujin_transfer_btton);
            this.takeOutTipText = (TextView) findViewById(R.id.take_out_way_tip);
        }
    }

    // Each entry has the form "name#cbasCode"
    private void splitBankNames(String[] bankList) {
        // An entry without "#" leaves null in the same slot of both arrays; an entry with more
        // than one "#" keeps only its first two parts. An empty list leaves both arrays
        // unassigned.
        if (!PatchProxy.proxy(new Object[]{bankList}, this, changeQuickRedirect, false, 93602, new Class[]{String[].class}, Void.TYPE).isSupported) {
            int length = bankList.length;
            if (length > 0) {
                this.bankNames = new String[length];
                this.bankCbasCodes = new String[length];
                for (int i = 0; i < length; i++) {
                    String bankString = bankList[i];
                    if (bankString != null) {
                        String[] nameAndCbas = bankString.split("#");
                        if (nameAndCbas != null && nameAndCbas.length > 1) {
                            this.bankNames[i] = nameAndCbas[0];
                            this.bankCbasCodes[i] = nameAndCbas[1];
                        }
                    }
                }
            }
        }
    }

    private void registerQueue() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93615, new Class[0], Void.TYPE).isSupported) {
            try {
                // Registers this component and stores the returned id. When the queue is full, the
                // exception is logged and queueId keeps its earlier value.
                this.queueId = QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                Log.printStackTrace(e);
            }
        }
    }

    private void initKeyboard() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93637, new Class[0], Void.TYPE).isSupported) {
            HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.keyboard;
            // Builds a keyboard only when there is none or the old one is inactive, so repeated
            // foregrounding does not attach the inputs twice.
            if (hexinCommonSoftKeyboard == null || !hexinCommonSoftKeyboard.isActive()) {
                this.keyboard = new HexinCommonSoftKeyboard(getContext());
                // The amount and account inputs both use keyboard type 8 and share one listener;
                // the name fields are left to the system input.
                HexinCommonSoftKeyboard.HexinEditTextHolder amountHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(this.amountInput, 8);
                this.amountInput.setImeActionLabel(getResources().getString(R.string.button_ok), 6);
                HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener listener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFocusChange2(View view, boolean hasFocus) {
                        if (!PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 93647, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                            TransferToBank.this.onAmountFocusChange(view, hasFocus);
                        }
                    }

                    @Override
                    public void onHexinImeAction(int actionId, View view) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(actionId), view}, this, changeQuickRedirect, false, 93646, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                            TransferToBank.this.onImeAction(view);
                        }
                    }
                };
                this.keyboard.addEditText(amountHolder);
                HexinCommonSoftKeyboard.HexinEditTextHolder accountHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(this.accountInput, 8);
                this.keyboard.addEditText(accountHolder);
                this.keyboard.setEditAndKeyboardListener(listener);
                this.keyboard.setKeyboardListener(this.keyboardListener);
                // Passes the configured keyboard to TradeProxy once both fields and both listeners
                // are attached.
                TradeProxy.sendKeyboardEvent(this.keyboard);
            }
        }
    }

    private void onAmountFocusChange(View focusedView, boolean isFocus) {
        // Reacts only to the amount and account fields. Gaining focus hides the system input, and
        // any focus change re-runs isAmountValid so the tip text below the amount stays current.
        if (!PatchProxy.proxy(new Object[]{focusedView, new Byte(isFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 93638, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported && (focusedView == this.amountInput || focusedView == this.accountInput)) {
            if (isFocus) {
                CommonUtils.hideSoftInput(TradeProxy.getCurrentActivity());
            }
            isAmountValid();
        }
    }

    /**
     * The action key on the account field moves on to the amount; on the amount it opens the
     * confirm dialog, but only if submit is already enabled.
     */
    private void onImeAction(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93642, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (view == this.accountInput) {
                this.amountInput.requestFocus();
            } else if (view == this.amountInput && this.submitButton.isEnabled()) {
                handleClick(this.submitButton);
            }
        }
    }

    private boolean isAccountFilled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93633, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(this.accountInput.getText());
    }

    private boolean isBankNameFilled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93631, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(this.bankNameInput.getText().toString());
    }

    private boolean isBranchNameFilled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93632, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(this.branchNameInput.getText());
    }

    /**
     * Returns whether the amount can be submitted and, as a side effect, writes the matching
     * message to amountTipText. Example: CUP with max 500 and "9.5" gives the less-than-ten tip
     * and false; a non-CUP bank with "150" and max 120 gives the more-than-max tip and false;
     * "150" with max -1 passes.
     */
    private boolean isAmountValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93634, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isTooSmall = true;
        boolean isEmpty = TextUtils.isEmpty(this.amountInput.getText().toString());
        if (StringUtils.isNumeric(this.amountInput.getText().toString())) {
            BigDecimal inputAmount = new BigDecimal(this.amountInput.getText().toString());
            // A known maximum is always checked first, before any bank minimum; the -1 sentinel
            // turns this check off.
            if (inputAmount.compareTo(new BigDecimal(String.valueOf(this.maxTakeOutAmount))) > 0 && this.maxTakeOutAmount != -1.0d) {
                this.amountTipText.setText(R.string.hkustrade_bank_transfer_more_than_max);
                return false;
            }
            if (isCupPosition(this.bankPosition)) {
                if (inputAmount.compareTo(new BigDecimal(10)) >= 0) {
                    isTooSmall = false;
                }
                if (isTooSmall) {
                    this.amountTipText.setText(R.string.hkustrade_bank_transfer_less_than_ten);
                } else {
                    this.amountTipText.setText(R.string.weituo_hkustrade_churujin_zhuanzhan_jiner_tips1);
                }
            } else {
                if (inputAmount.compareTo(new BigDecimal(HUNDRED_LIMIT)) >= 0) {
                    isTooSmall = false;
                }
                if (isTooSmall) {
                    this.amountTipText.setText(R.string.hkustrade_bank_transfer_less_than_hundred);
                } else {
                    this.amountTipText.setText(R.string.weituo_hkustrade_churujin_zhuanzhan_jiner_tips1);
                }
            }
            return !isTooSmall;
        } else if (isEmpty) {
            this.amountTipText.setText(R.string.weituo_hkustrade_churujin_zhuanzhan_jiner_tips1);
            return false;
        } else {
            this.amountTipText.setText(R.string.hkustrade_bank_transfer_not_a_number);
            return false;
        }
    }

    /**
     * Enabled means a white label on the active background resource; disabled means black text on
     * the inactive one, matching the look applyTheme sets at start.
     */
    private void refreshSubmitButton() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93636, new Class[0], Void.TYPE).isSupported) {
            if (isFormValid()) {
                this.submitButton.setEnabled(true);
                this.submitButton.setBackgroundResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.jiaoyi_login_btn_bg));
                this.submitButton.setTextColor(getResources().getColor(R.color.white));
                return;
            }
            this.submitButton.setEnabled(false);
            this.submitButton.setBackgroundResource(HxThemeManager.resolveDayKey(getContext(), R.drawable.jiaoyi_login_unable_btn));
            this.submitButton.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * CUP needs a valid amount, bank name, branch name and account; the other banks need only a
     * valid amount and an account.
     */
    private boolean isFormValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93635, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (isCupPosition(this.bankPosition)) {
            // isAmountValid is evaluated first, so the amount tip is updated even when other
            // fields are still empty.
            if (!isAmountValid() || !isBankNameFilled() || !isBranchNameFilled() || !isAccountFilled()) {
                return false;
            }
            return true;
        } else if (!isAmountValid() || !isAccountFilled()) {
            return false;
        } else {
            return true;
        }
    }

    private void resetForm() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93630, new Class[0], Void.TYPE).isSupported) {
            // Clears the known maximum and all four inputs, and sets the hint back to the generic
            // text that setMaxTakeOutMoney had replaced.
            this.maxTakeOutAmount = -1.0d;
            this.bankNameInput.setText("");
            this.branchNameInput.setText("");
            this.accountInput.setText("");
            this.amountInput.setText("");
            this.amountInput.setHint(getResources().getString(R.string.weituo_hkustrade_churujin_zhuanzhan_jiner_tip));
        }
    }

    /**
     * Builds a CRLF-separated key=value body. ctrlcount=6 counts pairs 0 to 3 written here plus
     * pairs 4 and 5 from getBankNameAndBranchInfo, and reqctrl comes last.
     */
    private void sendTransferRequest() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93607, new Class[0], Void.TYPE).isSupported) {
            StringBuffer buff = new StringBuffer();
            buff.append("ctrlcount=6").append(LINE_BREAK);
            buff.append("ctrlid_0=36632").append(LINE_BREAK);
            buff.append("ctrlvalue_0=").append(this.loginAccount).append(LINE_BREAK);
            buff.append("ctrlid_1=36633").append(LINE_BREAK);
            buff.append("ctrlvalue_1=").append(this.accountInput.getText().toString()).append(LINE_BREAK);
            buff.append("ctrlid_2=36634").append(LINE_BREAK);
            buff.append("ctrlvalue_2=").append(this.amountInput.getText().toString()).append(LINE_BREAK);
            buff.append("ctrlid_3=36635").append(LINE_BREAK);
            // No line break is added after this value, because getBankNameAndBranchInfo starts its
            // text with one.
            buff.append("ctrlvalue_3=").append(getBankType());
            buff.append(getBankNameAndBranchInfo());
            buff.append("reqctrl=4554");
            TradeProxy.sendSimpleRequest(2917, 22030, this.queueId, buff.toString().intern());
        }
    }

    /**
     * CUP sends the typed bank and branch names as values 4 and 5. Other banks send the same two
     * ids with empty values, so the count stays six.
     */
    private String getBankNameAndBranchInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93608, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (isCupPosition(this.bankPosition)) {
            stringBuilder.append("\r\n").append("ctrlid_4=36636\r\n").append("ctrlvalue_4=" + this.bankNameInput.getText().toString()).append("\r\n").append("ctrlid_5=36637\r\n").append("ctrlvalue_5=" + this.branchNameInput.getText().toString() + "\r\n");
        } else if (!isCupPosition(this.bankPosition)) {
            stringBuilder.append("\r\n").append("ctrlid_4=36636\r\n").append("ctrlvalue_4=").append("\r\n").append("ctrlid_5=36637\r\n").append("ctrlvalue_5=").append("\r\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Maps bankPosition to the bank code the request expects; a position outside 0 to 4 gives an
     * empty string.
     */
    private String getBankType() {
        int i = this.bankPosition;
        if (i == 0) {
            return "CUP";
        }
        if (i == 1) {
            return BANK_CMB;
        }
        if (i == 4) {
            return "ICBC";
        }
        if (i == 2) {
            return "BOC";
        }
        if (i == 3) {
            return "CCB";
        }
        return "";
    }

    /**
     * Returns how far the amount tip would be covered by four key heights plus 10 px. Example: key
     * height 50, screen 1920, tip bottom 1800 gives 200 - 120 + 10 = 90, a shift of 90; a tip
     * bottom of 1500 gives -210, and the keyboard listener makes no shift.
     */
    private int getContainerMoveY() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93640, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Rect targetRect = new Rect();
        this.amountTipText.getGlobalVisibleRect(targetRect);
        return (getResources().getDimensionPixelSize(R.dimen.key_height) * 4) - (getResources().getDisplayMetrics().heightPixels - targetRect.bottom) + 10;
    }

    /**
     * Returns null when there is no latest account, so the later name fallbacks can show null
     * text.
     */
    private String getLoginAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93605, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(3);
        if (account == null) {
            return null;
        }
        return account.getAccount();
    }

    /**
     * Keeps the first two and the last four characters. "1234567890" becomes "12*****7890";
     * anything shorter than 7 characters is shown in full.
     */
    private String maskAccount(String account) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 93610, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (account.length() < 7) {
            return account;
        }
        return account.substring(0, 2) + "*****" + account.substring(account.length() - 4);
    }

    private void setBankNameAndLogo(int pos) {
        if (!PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 93627, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.bankText.setText(this.bankNames[pos]);
            // Uses the same position mapping as getBankType; for positions above 4 the name text
            // changes but the logo stays as it was.
            if (pos == 0) {
                this.bankLogo.setImageBitmap(HxThemeManager.getThemeBitmap(getContext(), R.drawable.cup));
            } else if (pos == 1) {
                this.bankLogo.setImageBitmap(HxThemeManager.getThemeBitmap(getContext(), R.drawable.cmb));
            } else if (pos == 4) {
                this.bankLogo.setImageBitmap(HxThemeManager.getThemeBitmap(getContext(), R.drawable.icbc));
            } else if (pos == 3) {
                this.bankLogo.setImageBitmap(HxThemeManager.getThemeBitmap(getContext(), R.drawable.ccb));
            } else if (pos == 2) {
                this.bankLogo.setImageBitmap(HxThemeManager.getThemeBitmap(getContext(), R.drawable.boc));
            }
        }
    }

    private void setMaxTakeOutMoney(String[] mValues) {
        // Ignores a missing, empty or non-numeric first value, so the earlier maximum, or -1,
        // stays in force.
        if (!PatchProxy.proxy(new Object[]{mValues}, this, changeQuickRedirect, false, 93617, new Class[]{String[].class}, Void.TYPE).isSupported && mValues != null && mValues.length != 0 && mValues[0] != null && StringUtils.isNumeric(mValues[0])) {
            // Parsed as a decimal, so the cents are cut off exactly before conversion to double.
            BigDecimal mMax = new BigDecimal(mValues[0]).setScale(2, RoundingMode.FLOOR);
            this.maxTakeOutAmount = mMax.doubleValue();
            // The hint shows the limit in the default locale format; in an English locale 1234.56
            // appears as "1,234.56".
            this.amountInput.setHint(getResources().getString(R.string.hkustrade_bank_transfer_max_jine, NumberFormat.getInstance().format(this.maxTakeOutAmount)));
        }
    }

    /**
     * An empty or null name falls back to the login account.
     */
    private void setUserName(String receviedName) {
        if (!PatchProxy.proxy(new Object[]{receviedName}, this, changeQuickRedirect, false, 93619, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(receviedName)) {
                this.nameText.setText(receviedName);
            } else {
                this.nameText.setText(this.loginAccount);
            }
        }
    }

    /**
     * The tip text follows the selected bank: one string for CUP and another for every other bank.
     */
    private void updateTakeOutTip() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93629, new Class[0], Void.TYPE).isSupported) {
            if (isCupSelected()) {
                this.takeOutTipText.setText(R.string.take_out_to_mainland_tip);
            } else {
                this.takeOutTipText.setText(R.string.take_out_to_hk_tip);
            }
        }
    }

    /**
     * The extra note at the bottom of the confirm dialog: a CUP text, or one shared text for all
     * other banks.
     */
    private String buildConfirmTip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93611, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (isCupPosition(this.bankPosition)) {
            stringBuilder.append(getResources().getString(R.string.weituo_hkustrade_churujin_CUP_appendtip));
        } else {
            stringBuilder.append(getResources().getString(R.string.weituo_hkustrade_churujin_CMBHK_appendtip));
        }
        return stringBuilder.toString();
    }

    /**
     * Builds lines for the payee name, "$" with the formatted amount and currency label, the bank
     * name, and the masked account; for example "12*****7890" for the account.
     */
    private String buildConfirmMessage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93609, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        double amount = Double.parseDouble(this.amountInput.getText().toString());
        return this.nameText.getText().toString() + "\n" + "$" + NumberFormat.getInstance().format(amount) + getContext().getResources().getString(R.string.weituo_hkustrade_churujin_meiyuan) + "\n" + getResources().getString(R.string.weituo_hkustrade_churujin_getmoneybank) + "：" + this.bankText.getText().toString() + "\n" + getResources().getString(R.string.weituo_hkustrade_churujin_getmoneyaccount) + "：" + maskAccount(this.accountInput.getText().toString());
    }

    // Stretches (or restores) the scroll content's bottom so it can scroll above the keyboard; returns the original bottom
    private int adjustScrollContainer(int changeHeight, boolean isShowSoftkeyboard) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(changeHeight), new Byte(isShowSoftkeyboard ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 93641, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Stays 0 when the scroll view has no child, so the caller stores 0 as the bottom to
        // restore and the later restore call does nothing.
        int oringinalBottomPos = 0;
        View mContainerView = this.scrollContainer.getChildAt(0);
        if (mContainerView != null) {
            if (!isShowSoftkeyboard) {
                // In restore mode changeHeight is the bottom saved earlier, and a value of 0 or
                // less leaves the layout as it is.
                if (changeHeight <= 0) {
                    return 0;
                }
                // SDKs below 14 go through layout() with the same edges instead of calling
                // setBottom.
                if (Build.VERSION.SDK_INT < 14) {
                    mContainerView.layout(mContainerView.getLeft(), mContainerView.getTop(), mContainerView.getRight(), changeHeight);
                    return 0;
                }
                mContainerView.setBottom(changeHeight);
                return 0;
            }
            oringinalBottomPos = mContainerView.getBottom();
            // A negative growth changes nothing but still returns the current bottom, so the
            // caller has a valid value to restore later.
            if (changeHeight < 0) {
                return oringinalBottomPos;
            }
            if (Build.VERSION.SDK_INT < 14) {
                mContainerView.layout(mContainerView.getLeft(), mContainerView.getTop(), mContainerView.getRight(), oringinalBottomPos + changeHeight);
            } else {
                mContainerView.setBottom(oringinalBottomPos + changeHeight);
            }
        }
        return oringinalBottomPos;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }
}
