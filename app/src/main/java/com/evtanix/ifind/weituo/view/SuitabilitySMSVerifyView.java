/*
 * Collects a phone number and an SMS code inside a dialog, asks the trade server through
 * TradeProxy to send the code, then submits the number and code together for checking. The host
 * calls setData with the dialog and settings, then initTheme, which fills the phone field and
 * builds the soft keyboard. Clicks then drive requestVerifyCode with a resend countdown, and
 * submitVerifyCode with a 20-second result timeout. Timer tasks and the confirm client's receive
 * callback report through message codes posted to uiHandler, which updates the buttons, shows the
 * failure toast or dismisses the dialog. onRemove cancels both clients, both timers and pending
 * messages, and releases the keyboard.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Timer;
import java.util.TimerTask;

public class SuitabilitySMSVerifyView extends ScrollView implements View.OnClickListener{
    /**
     * Each method starts with a PatchProxy.proxy check against this field. When the result reports
     * isSupported, the method returns at once without running its own body, and buildGainBody and
     * buildConfirmBody return the proxied string instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resend wait used when gapSeconds from setData fails StringUtils.isNumeric.
     */
    private static final int DEFAULT_COUNTDOWN_SECONDS = 30;
    /**
     * Only this exact value in telephoneEditable makes the phone field editable; null or any other
     * value locks it.
     */
    private static final String ENABLED_EDIT_FLAG = "1";
    /**
     * Passing this as y to setDialogPosition centres the dialog. Any other value is treated as a
     * pixel offset from the bottom edge.
     */
    private static final int DIALOG_POSITION_CENTER = 0; //弹出窗居中显示
    /**
     * Message codes posted from the timer tasks or the confirm client and handled by uiHandler.
     */
    private static final int MSG_COUNTDOWN_TICK = 0;
    private static final int MSG_COUNTDOWN_END  = 1;
    private static final int MSG_VERIFY_SUCCESS = 2;
    private static final int MSG_VERIFY_FAILED  = 3;
    /**
     * Countdown ticks start one second after the click and then repeat every second.
     */
    private static final int TICK_INTERVAL_MS = 1000;
    private static final int TICK_DELAY_MS = 1000;
    /**
     * Result id that the confirm client treats as a failed check; id 0 means success, and any
     * other id is ignored.
     */
    private static final int ERROR_CODE = -1;
    private static final int VERIFY_TIMEOUT_MS = 20000; //监听验证结果网络包超时20秒
    private GainVerifyCodeNetworkClient gainVerifyCodeClient;
    private ConfirmVerifyCodeNetworkClient confirmVerifyCodeClient;
    private ClearableEditText telephoneEdit;
    private EditText verifyCodeEdit;
    private TextView gainVerifyCodeButton;
    private TextView okButton;
    private TextView cancelButton;
    private CustomDialog dialog;
    private String presetTelephone;
    private String telephoneEditable;
    /**
     * Raw resend wait from setData, parsed by startCountdown; for example "60" gives a 60-second
     * countdown.
     */
    private String gapSeconds;
    /**
     * Stays null unless setData got a non-empty page name. For example "risk" becomes
     * "risk_verify.", and events are sent as "risk_verify.get", "risk_verify.confirm" and
     * "risk_verify.failed".
     */
    private String cbasPagePrefix;
    /**
     * A new Timer is made on every click of the gain button. It is cancelled when the count
     * reaches zero, in resetGainButton, and in onRemove.
     */
    private Timer countdownTimer;
    /**
     * One-shot timer started after each submit; if no result arrives first, its task posts the
     * same failure message as a server failure.
     */
    private Timer verifyTimeoutTimer;
    private HexinCommonSoftKeyboard softKeyboard;
    /**
     * Written on the countdown timer thread and in resetGainButton, and read on the handler thread
     * to label the button, hence volatile.
     */
    private volatile int remainingSeconds;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. Widget
     * changes requested from the timer threads and the network callback are therefore made on that
     * thread.
     */
    private Handler uiHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 98203, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch(msg.what) {
                case MSG_COUNTDOWN_TICK:
                    // The clickable check drops a tick that lands after resetGainButton, so a late
                    // tick cannot replace the restored label with a number.
                    if (!gainVerifyCodeButton.isClickable()) {
                        gainVerifyCodeButton.setText(String.valueOf(remainingSeconds));
                    }
                    break;
                case MSG_COUNTDOWN_END:
                    resetGainButton();
                    break;
                case MSG_VERIFY_SUCCESS:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // onRemove sets uiHandler to null, so no message is handled after a successful
                    // check.
                    onRemove();
                    break;
                case MSG_VERIFY_FAILED:
                    // A failure, whether from the server or from the 20-second timeout, ends the
                    // resend countdown early and lets the user press OK again. enableOkButton also
                    // cancels the timeout timer.
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.risk_verify_fail), 2000);
                    resetGainButton();
                    enableOkButton();
                    break;
            }
        }
    };
    /**
     * 设置弹出窗的位置，解决弹出软键盘后，弹出窗被软键盘遮挡住的问题。
     */
    private void setDialogPosition(Window dialogWindow, int y) {
        if (PatchProxy.proxy(new Object[]{dialogWindow, new Integer(y)}, this, changeQuickRedirect, false, 98201, new Class[]{Window.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // On keyboard show, y is a pixel raise such as 192, giving bottom-centre gravity with the
        // dialog 192 px above the bottom edge. With 0 the dialog is centred, and lp.y adds no
        // shift.
        if (y == DIALOG_POSITION_CENTER) {
            dialogWindow.setGravity(Gravity.CENTER);
        } else {
            dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = y;
        dialogWindow.setAttributes(lp);
    }
    /**
     * Checks run in order: empty phone, invalid phone, then empty code; the first one that fails
     * shows its toast and nothing is sent. When all pass, the existing confirm client is reused,
     * OK is disabled so the code cannot be sent twice while waiting, and the timeout starts.
     */
    private void submitVerifyCode () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(TextUtils.isEmpty(telephoneEdit.getText())) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.risk_input_telephone_tips), 2000);
        } else {
            if (!CommonUtils.isValidPhoneNumber(telephoneEdit.getText())) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.risk_input_error_telephone_tips), 2000);
                return;
            }
            if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.risk_input_verify_code_tips), 2000);
                return;
            }
            if(confirmVerifyCodeClient == null) {
                confirmVerifyCodeClient = new ConfirmVerifyCodeNetworkClient();
            }
            confirmVerifyCodeClient.request();
            disableOkButton();
            startVerifyTimeout();
            // softKeyboard is null until setupKeyboard runs and again after onRemove, hence the
            // check.
            HexinCommonSoftKeyboard hexinCommonSoftKeyboard = this.softKeyboard;
            if (hexinCommonSoftKeyboard != null) {
                hexinCommonSoftKeyboard.hideKeyboardIfShown();
            }
        }
    }
    /**
     * Uses the same two phone checks as submitVerifyCode. The gain client is created on first use
     * and reused for later resends.
     */
    private void requestVerifyCode () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(TextUtils.isEmpty(telephoneEdit.getText())) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.risk_input_telephone_tips), 2000);
            return;
        } else {
            if (!CommonUtils.isValidPhoneNumber(telephoneEdit.getText())) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.risk_input_error_telephone_tips), 2000);
                return;
            }
            if (gainVerifyCodeClient == null) {
                gainVerifyCodeClient = new GainVerifyCodeNetworkClient();
            }
            gainVerifyCodeClient.request();
        }
    }
    /**
     * 处理键盘上Ok键的动作消息。
     * @param imeAction Ok键的编号
     * @param v 该Ok键所在的视图
     */
    private void handleImeAction(int imeAction, View v) {
        if (PatchProxy.proxy(new Object[]{new Integer(imeAction), v}, this, changeQuickRedirect, false, 98200, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only action code -101 is handled; other codes are ignored.
        if (imeAction == -101) {
            // From the phone field the action moves focus to the code field; from the code field,
            // or any other view, it submits.
            if (v == telephoneEdit.getEditText()) {
                verifyCodeEdit.requestFocus();
            } else {
                submitVerifyCode();
            }
        }
    }
    /**
     * 初始化软键盘。
     */
    private void setupKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A keyboard that already has all its listeners is kept, so calling initTheme again does
        // not rebuild it. Otherwise a new keyboard replaces the earlier reference.
        if (this.softKeyboard != null &&this.softKeyboard.hasAllListeners())
            return;
        this.softKeyboard = new HexinCommonSoftKeyboard(getContext());
        HexinCommonSoftKeyboard.HexinEditTextHolder phoneHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(telephoneEdit.getEditText(), 7);
        this.softKeyboard.addEditText(phoneHolder);
        HexinCommonSoftKeyboard.HexinEditTextHolder verifyCodeHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(verifyCodeEdit, 7);
        this.softKeyboard.addEditText(verifyCodeHolder);
        //键盘监听，键盘显示和隐藏时调整弹出窗位置
        SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onKeyBoardShow(int paramInt, View paramView) {
                if (PatchProxy.proxy(new Object[]{new Integer(paramInt), paramView}, this, changeQuickRedirect, false, 98206, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The raise is four key heights plus 20 percent; for example a 40 px key height
                // gives (int)(4 * 40 * 1.2) = 192 px.
                int y = (int) ((4 * getResources().getDimensionPixelSize(R.dimen.key_height)) * 1.2);
                // dialog is null until setData runs, and a dialog that is not showing is left
                // alone.
                if (dialog != null && dialog.isShowing()) {
                    setDialogPosition(dialog.getWindow(), y);
                }
            }
            @Override
            public void onKeyBoardDismiss(int paramInt, View paramView) {
                if (PatchProxy.proxy(new Object[]{new Integer(paramInt), paramView}, this, changeQuickRedirect, false, 98207, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    setDialogPosition(dialog.getWindow(), DIALOG_POSITION_CENTER);
                }
            }
        };
        this.softKeyboard.setKeyboardListener(keyboardListener);
        //键盘和输入框监听器
        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener keyboardAndEditListener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onHexinImeAction(int imeAction, View v) {
                if (PatchProxy.proxy(new Object[]{new Integer(imeAction), v}, this, changeQuickRedirect, false, 98208, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleImeAction(imeAction, v);
            }
            @Override
            public void onFocusChange2(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 98209, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFocusChange2(v, hasFocus);
            }
        };
        this.softKeyboard.setEditAndKeyboardListener(keyboardAndEditListener);
    }
    private void restoreTelephoneField () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A non-empty preset fills the field before the edit flag decides whether the user may
        // change it; an empty or null preset leaves the text as it is.
        if (!TextUtils.isEmpty(presetTelephone)) {
            telephoneEdit.setText(presetTelephone);
            telephoneEdit.setSelection();
        }
        // When locked, the field has no delete icon and cannot take focus, so the preset number is
        // the one sent in both requests.
        if (TextUtils.equals(ENABLED_EDIT_FLAG, telephoneEditable)) {
            telephoneEdit.setDeleteViewVisible(View.VISIBLE);
            telephoneEdit.setEditTextFocusable(true);
        } else {
            telephoneEdit.setDeleteViewVisible(View.GONE);
            telephoneEdit.setEditTextFocusable(false);
        }
    }
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs from onFinishInflate, so these ids must exist in the inflated layout; every other
        // method assumes these fields are set.
        this.telephoneEdit = (ClearableEditText) findViewById(R.id.telephone_eidt);
        this.verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edit);
        this.gainVerifyCodeButton = (TextView) findViewById(R.id.gain_verify_code_btn);
        this.gainVerifyCodeButton.setOnClickListener(this);
        this.cancelButton = (TextView) findViewById(R.id.cancel_btn);
        this.cancelButton.setOnClickListener(this);
        this.okButton = (TextView) findViewById(R.id.ok_btn);
        this.okButton.setOnClickListener(this);
    }
    /**
     * Restores the OK button's look and click, and cancels the result timeout so that a late
     * timeout cannot post a second failure.
     */
    private void enableOkButton () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.okButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_guozhai_red_corner_button_background));
        this.okButton.setClickable(true);
        if (this.verifyTimeoutTimer != null) {
            this.verifyTimeoutTimer.cancel();
        }
    }
    /**
     * Returns the gain button to its clickable label and stops the countdown timer. It runs both
     * at countdown end and on verify failure, and zeroing remainingSeconds leaves no count behind.
     */
    private void resetGainButton () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.gainVerifyCodeButton.setClickable(true);
        this.gainVerifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
        this.gainVerifyCodeButton.setText(getResources().getString(R.string.get_verify_code));
        remainingSeconds = 0;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }
    /**
     * Each call makes a new one-shot Timer. After 20000 ms the task posts MSG_VERIFY_FAILED unless
     * enableOkButton or onRemove has cancelled the timer first.
     */
    private void startVerifyTimeout () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TimerTask task = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98205, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                uiHandler.sendEmptyMessage(MSG_VERIFY_FAILED);

            }
        };
        verifyTimeoutTimer = new Timer();
        verifyTimeoutTimer.schedule(task, VERIFY_TIMEOUT_MS);
    }
    /**
     * Locks the gain button and shows the full count at once; the first decrement comes one second
     * later. For example gapSeconds "60" shows 60, then 59 after one second, and the end message
     * arrives after about 60 seconds. A null or non-numeric value keeps the 30-second default.
     */
    private void startCountdown () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        remainingSeconds = DEFAULT_COUNTDOWN_SECONDS;
        if (StringUtils.isNumeric(gapSeconds)) {
            remainingSeconds = Integer.parseInt(gapSeconds);
        }
        this.gainVerifyCodeButton.setText(String.valueOf(remainingSeconds));
        this.gainVerifyCodeButton.setClickable(false);
        this.gainVerifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_button_unclickable));
        TimerTask timerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98204, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                remainingSeconds -= 1;
                // The countdown stops once it reaches zero and then hands over to the reset message.
                // For example, a gap of 30 gives 29 tick messages and one end message, about 30
                // seconds after the click.
                if (remainingSeconds <= 0) {
                    // Cancelling the timer from inside its own task stops any further runs of it.
                    countdownTimer.cancel();
                    uiHandler.sendEmptyMessage(MSG_COUNTDOWN_END);
                } else {
                    uiHandler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
                }
            }
        };
        countdownTimer = new Timer();
        countdownTimer.schedule(timerTask, TICK_DELAY_MS, TICK_INTERVAL_MS);
    }
    /**
     * Greys the OK button and makes it unclickable until a failure or the timeout calls
     * enableOkButton.
     */
    private void disableOkButton () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.okButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_button_unclickable));
        this.okButton.setClickable(false);
    }
    /**
     * Needs the views bound by onFinishInflate. It also needs setData to have run first, or the
     * phone field gets no preset and stays locked. It ends by restoring the phone field and
     * building the keyboard.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int normalTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        TextView dialogTitle = (TextView) findViewById(R.id.sms_verify_title);
        dialogTitle.setTextColor(normalTextColor);
        dialogTitle.setFocusableInTouchMode(true);
        telephoneEdit.setTextColor(normalTextColor);
        verifyCodeEdit.setTextColor(normalTextColor);
        verifyCodeEdit.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_button_unclickable));
        gainVerifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
        okButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_guozhai_red_corner_button_background));
        okButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_while));
        cancelButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_red_btn_bg));
        cancelButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_dryk_red_color));

        findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        restoreTelephoneField();
        setupKeyboard();
    }
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98191, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The gain button sends the "get" event when a prefix is set, starts the countdown and
        // then requests the code; the OK button submits. Other ids fall through with no action.
        int id = v.getId();
        if(id == R.id.gain_verify_code_btn) {
            if (!TextUtils.isEmpty(cbasPagePrefix)) {
                TradeCBASUtil.sendBehaviorCbas(cbasPagePrefix + "get", false);
            }
            startCountdown();
            requestVerifyCode();
        } else if (id == R.id.ok_btn) {
            submitVerifyCode();
        }
    }
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The children exist only after the superclass has finished inflating, so the views are
        // bound after super.onFinishInflate.
        super.onFinishInflate();
        bindViews();
    }
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The clients are removed from QueueManagement first, so no response is routed to them
        // after this call.
        if (confirmVerifyCodeClient != null) {
            confirmVerifyCodeClient.cancelRequest();
            confirmVerifyCodeClient = null;
        }
        if (gainVerifyCodeClient != null) {
            gainVerifyCodeClient.cancelRequest();
            gainVerifyCodeClient = null;
        }
        // Pending countdown or result messages are dropped before the handler reference is
        // cleared.
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
            this.uiHandler = null;
        }
        // The keyboard is hidden if showing, then released and its reference dropped.
        if (this.softKeyboard != null) {
            this.softKeyboard.hideKeyboardIfShown();
            this.softKeyboard.release();
            this.softKeyboard = null;
        }
        if(this.verifyTimeoutTimer != null) {
            this.verifyTimeoutTimer.cancel();
            this.verifyTimeoutTimer = null;
        }
        if(countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Resets the count so the next countdown starts from a fresh value.
        remainingSeconds = 0;
    }
    /**
     * Stores the dialog and settings for later steps. It must run before initTheme, which reads
     * the preset number and edit flag. An empty or null page name leaves cbasPagePrefix unchanged,
     * and then no behaviour events are sent.
     */
    public void setData (CustomDialog customDialog, String smsTelephoneNum, String telephoneCanEditFlag, String timeGetVerifyCodeGap, String pageCbasObj) {
        if (PatchProxy.proxy(new Object[]{customDialog, smsTelephoneNum, telephoneCanEditFlag, timeGetVerifyCodeGap, pageCbasObj}, this, changeQuickRedirect, false, 98190, new Class[]{CustomDialog.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dialog = customDialog;
        this.presetTelephone = smsTelephoneNum;
        this.telephoneEditable = telephoneCanEditFlag;
        this.gapSeconds = timeGetVerifyCodeGap;
        if (!TextUtils.isEmpty(pageCbasObj)) {
            cbasPagePrefix = pageCbasObj + "_verify.";
        }
    }
    /**
     * 获取手机验证码
     */
    public class GainVerifyCodeNetworkClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        GainVerifyCodeNetworkClient() {}
        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98214, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Sends with the same first fixed number as the confirm request but a different second
            // number, under this client's QueueManagement instance id.
            TradeProxy.sendSimpleRequest(1845, 22206,
                    QueueManagement.getInstanceId(this), buildGainBody());
        }
        /**
         * Builds one field as newline-separated key=value lines. For phone text P the body is
         * three lines: ctrlcount=1, ctrlid_0=33601 and ctrlvalue_0=P.
         */
        private String buildGainBody() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98215, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("ctrlcount=1");//field count
            sb.append('\n');
            sb.append("ctrlid_0=33601");//telephone field
            sb.append('\n');
            sb.append("ctrlvalue_0="+telephoneEdit.getText());
            return sb.toString();
        }
        @Override
        public void receive(StuffBaseStruct paramStuffBaseStruct) {

        }
        /**
         * Unregisters this client from QueueManagement; onRemove calls it before dropping the
         * reference.
         */
        private void cancelRequest () {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98216, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            QueueManagement.removeClient(this);
        }
    }
    /**
     * 确认提交手机验证码
     */
    public class ConfirmVerifyCodeNetworkClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;
        ConfirmVerifyCodeNetworkClient() {}
        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98211, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            TradeProxy.sendSimpleRequest(1845, 22207,
                    QueueManagement.getInstanceId(this), buildConfirmBody());
        }
        /**
         * Same line format as the gain body with two fields, the phone at index 0 and the code at
         * index 1, so ctrlcount is 2 and the body has five lines.
         */
        private String buildConfirmBody() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98212, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("ctrlcount=2");//field count
            sb.append('\n');
            sb.append("ctrlid_0=33601");//telephone field
            sb.append('\n');
            sb.append("ctrlvalue_0="+telephoneEdit.getText());
            sb.append('\n');
            sb.append("ctrlid_1=33602");//verify code field
            sb.append('\n');
            sb.append("ctrlvalue_1="+verifyCodeEdit.getText());
            return sb.toString();
        }
        @Override
        public void receive(StuffBaseStruct struct) {
            if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 98210, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            if (struct instanceof StuffTextStruct) {
                StuffTextStruct textStruct = (StuffTextStruct)struct;
                if(textStruct.getId() == 0) {
                    if (!TextUtils.isEmpty(cbasPagePrefix)) {
                        TradeCBASUtil.sendBehaviorCbas(cbasPagePrefix + "confirm", false);
                    }
                    uiHandler.sendEmptyMessage(MSG_VERIFY_SUCCESS);
                } else if (textStruct.getId() == ERROR_CODE) {
                    if (!TextUtils.isEmpty(cbasPagePrefix)) {
                        TradeCBASUtil.sendBehaviorCbas(cbasPagePrefix + "failed", false);
                    }
                    uiHandler.sendEmptyMessage(MSG_VERIFY_FAILED);
                }
            }
        }
        private void cancelRequest () {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98213, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            QueueManagement.removeClient(this);
        }
    }
    public SuitabilitySMSVerifyView(Context context)
    {
        super(context);
    }
    /**
     * Android uses this two-argument constructor when it inflates the view from an XML layout,
     * after which onFinishInflate binds the children.
     */
    public SuitabilitySMSVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SuitabilitySMSVerifyView(Context context,AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
    }
}
