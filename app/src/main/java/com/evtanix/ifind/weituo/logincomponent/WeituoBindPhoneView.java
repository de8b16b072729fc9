/*
 * A view where the user binds a phone number to a trading account: the user enters a number,
 * requests a verification code, then submits number and code. Text watchers turn the two buttons
 * on and off from the typed input and a shared countdown, which this view follows as a
 * GetCheckCodeTimer listener while attached to a window. The phone number is RSA-encrypted with a
 * public key from RSAKeyManager before both requests go through WeituoBindPhoneManager, which
 * calls back into handleBindPhoneResult and handleGainVerifyCodeResult. showLoginComponentView
 * must run before either button works, because it sets the skin, the soft keyboard and the result
 * callback; onWeituoLoginComponentRemove undoes that setup.
 */
package com.evtanix.ifind.weituo.logincomponent;

import Decoder.BASE64Encoder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.checkcodelogin.GetCheckCodeTimer;
import com.evtanix.ifind.weituo.component.HXProgressDialogWithoutCloseBtn;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.security.RSAWithPem;
import com.evtanix.util.rsapublickey.RSAKeyManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Vector;

public class WeituoBindPhoneView extends LinearLayout implements IWeituoLoginComponentView, View.OnClickListener, WeituoBindPhoneManager.IBindPhoneRequstBack,
        GetCheckCodeTimer.TimerListener {

    /**
     * Key read from the first map of the bind result's extra data; its value is stored on the
     * current UserInfo.
     */
    private static final String MOBILE_KEY = "mobile";
    /**
     * Error code that counts as success for a bind request; SUCCESS_CODE plays the same role for
     * verify-code requests.
     */
    private static final String OK_CODE = "0";
    private ClearableEditText phoneEdit;
    private ClearableEditText verifyCodeEdit;
    private TextView verifyCodeButton;
    private TextView bindButton;
    private HexinCommonSoftKeyboard softKeyboard;
    /**
     * Plain number as typed, captured at each click. getEncryptedPhone reads this field, so it
     * must be set before that call, and a successful bind later saves it to UserInfo.
     */
    private String phoneNumber;
    /**
     * Only the latest progress dialog is kept; showProgressDialog dismisses any earlier one before
     * replacing it.
     */
    private Dialog progressDialog;

    private BaseAccount account;
    /**
     * When set, it takes over the success handling from the login dialog and the manager (see
     * notifyBindPhoneSuccess).
     */
    private WeituoBindPhoneManager.BindPhoneCallBack bindPhoneCallBack;

    /**
     * Seconds left on the shared countdown as last reported by the timer; zero means a new code
     * may be requested.
     */
    private int remainingSeconds = 0;

    /**
     * Grows by one on each code request and is used only to label the analytics event, so the
     * first tap sends "yzcode.1", the second "yzcode.2".
     */
    private int verifyCodeRequestCount = 0;

    private static final int FOCUS_DELAY_MS = 200;

    /**
     * Posted with a delay from showLoginComponentView and removed in hideLoginComponentView, so a
     * view hidden within the delay does not take focus.
     */
    private Runnable focusEditTextRunnable = new Runnable() {

        @Override
        public void run() {
            phoneEdit.requestEditTextFocus();
        }
    };

    private static final String SUCCESS_CODE = "0";

    /**
     * Verify-code error code that is kept apart from the generic failure path in
     * handleGainVerifyCodeResult.
     */
    private static final String NEED_USER_NAME_CODE = "-3102";
    /**
     * Fires only if no bind result arrives within the delay posted in bindPhone;
     * handleBindPhoneResult cancels it.
     */
    private Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            dismissProgressDialog();
            showErrorDialog(getResources().getString(R.string.bind_phone_time_out));
        }
    };

    public WeituoBindPhoneView(Context context) {
        super(context);
    }

    public WeituoBindPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoBindPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Safe to call when no dialog exists or it is already closed, which lets both the timeout and
     * the result path call it.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns null if no number was captured, no key is available, or encryption throws; callers
     * pass that null on to the manager unchanged.
     */
    private String getEncryptedPhone() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            String key = RSAKeyManager.getInstance().getKey();
            if (!TextUtils.isEmpty(key)) {
                RSAWithPem engine = new RSAWithPem();
                try {
                    engine.loadPublicKey(key);
                    // Despite the local name, this is the RSA ciphertext of the number's bytes in
                    // the platform default charset.
                    byte[] decryptData = engine.encrypt(engine.getPublicKey(), phoneNumber.getBytes());
                    // Ciphertext is Base64-encoded and then URL-encoded as GBK so it can travel as
                    // a request parameter.
                    return URLEncoder.encode(new BASE64Encoder().encode(decryptData), "GBK");
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }

        }
        return null;
    }

    @Override
    public void init(WeituoLoginComponentParam loginParam) {

    }

    @Override
    public boolean isFold() {
        return true;
    }

    /**
     * Runs only from the enabled bind button, so a valid number and a non-empty code were present
     * when it was tapped.
     */
    private void bindPhone() {
        phoneNumber = phoneEdit.getText();
        WeituoBindPhoneManager.getInstance().requestBindPhone(getEncryptedPhone(), verifyCodeEdit.getText());
        showProgressDialog();
        // Twenty-second guard: if no result has arrived by then, timeoutRunnable closes the dialog
        // and shows a timeout message.
        GlobalHandler.postDelayed(timeoutRunnable, 20 * 1000);
    }

    /**
     * 请求发送验证码，并开始倒计时。
     */
    private void requestVerifyCode() {
        // Counter goes up before the event is sent, so the event carries this request's own
        // number.
        verifyCodeRequestCount += 1;
        WeituoLoginComponentManager.getInstance().sendCbas(getPrefixCBASObj(), String.format("yzcode.%s", verifyCodeRequestCount));
        // Captured before getEncryptedPhone is called below, which reads this field.
        phoneNumber = phoneEdit.getText();
        verifyCodeEdit.requestEditTextFocus();
        // Countdown starts before the request is sent, so the button is locked at once even if the
        // network is slow.
        startVerifyCodeTimer();
        WeituoBindPhoneManager.getInstance().requestVerifyCode(false, getEncryptedPhone());
    }

    @Override
    public void requestLoginComponentFocus() {

    }

    /**
     * Enabling restores the listener; disabling only clears clickability and greys the style, so
     * the earlier listener stays attached.
     */
    private void setBindButtonEnabled(boolean isEnableClick) {
        bindButton.setClickable(isEnableClick);
        if (isEnableClick) {
            bindButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_buy_corner_button_background));
            bindButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_clickable_textcolor));
            bindButton.setOnClickListener(this);
        } else {
            bindButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_component_corner_button_background));
            bindButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
        }
    }

    /**
     * Blue text with a listener when enabled, grey text otherwise; like setBindButtonEnabled,
     * disabling does not remove the listener.
     */
    private void setVerifyCodeButtonEnabled(boolean canGainVerifyCode) {
        verifyCodeButton.setClickable(canGainVerifyCode);
        if (canGainVerifyCode) {
            verifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
            verifyCodeButton.setOnClickListener(this);
        } else {
            verifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC));
        }
    }

    /**
     * Runs on every showLoginComponentView so colours follow the current skin; it finishes by
     * disabling both buttons until the text watchers see valid input.
     */
    private void applySkin() {
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
        int hintColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC);
        int buttonColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE);
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_login_component_line_background);
        phoneEdit.setTextColor(textColor);
        phoneEdit.setHintTextColor(hintColor);
        verifyCodeEdit.setTextColor(textColor);
        verifyCodeEdit.setHintTextColor(hintColor);
        verifyCodeButton.setTextColor(buttonColor);
        ((TextView) findViewById(R.id.bind_phone_tips)).setTextColor(textColor);
        ((ImageView) findViewById(R.id.bind_phone_image)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.account_icon_phonenumber));
        ((ImageView) findViewById(R.id.verify_code_image)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.account_icon_code));
        findViewById(R.id.line0).setBackgroundColor(lineColor);
        findViewById(R.id.line1).setBackgroundColor(lineColor);
        findViewById(R.id.line2).setBackgroundColor(lineColor);
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_viewgrounp_background));
        setBindButtonEnabled(false);
        setVerifyCodeButtonEnabled(false);
    }

    /**
     * Called from onFinishInflate, so the child views exist before showLoginComponentView uses
     * them.
     */
    private void initViews() {
        phoneEdit = findViewById(R.id.bind_phone_edit);
        phoneEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A phone change rechecks both buttons: bind needs a valid number and some code,
                // while requesting a code needs a valid number and no running countdown.
                setBindButtonEnabled(CommonUtils.isValidPhoneNumber(s.toString()) && !TextUtils.isEmpty(verifyCodeEdit.getText()));
                setVerifyCodeButtonEnabled(CommonUtils.isValidPhoneNumber(s.toString()) && remainingSeconds == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verifyCodeEdit = findViewById(R.id.verify_code_edit);
        verifyCodeEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A code change can only affect the bind button; the request button depends on the
                // phone and the countdown alone.
                setBindButtonEnabled(CommonUtils.isValidPhoneNumber(phoneEdit.getText().toString()) && !TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verifyCodeButton = findViewById(R.id.gain_verify_code);
        bindButton = findViewById(R.id.bind_phone_button);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is shared, so a countdown started earlier is still reported here after the
        // view is attached again.
        GetCheckCodeTimer.getInstance().addTimerListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.gain_verify_code) {
            requestVerifyCode();
        } else if (viewId == R.id.bind_phone_button) {
            bindPhone();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering stops timer callbacks from touching this view's buttons once it has left
        // the window.
        GetCheckCodeTimer.getInstance().removeTimerListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onTimerChanged(int waitTime) {
        // Only the label is updated here; clickability was already cleared in onTimerStarted.
        remainingSeconds = waitTime;
        verifyCodeButton.setText(String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(remainingSeconds)));
    }

    @Override
    public void onTimerOver() {
        // Reset to zero first, because resetVerifyCodeButton enables the button only when the
        // count is zero.
        remainingSeconds = 0;
        resetVerifyCodeButton();
    }

    /**
     * 开始倒计时，禁用获取验证码按钮。
     */
    @Override
    public void onTimerStarted(int waitTime) {
        // The label shows the starting seconds at once; for a 120-second wait it reads 120 before
        // the first tick.
        remainingSeconds = waitTime;
        verifyCodeButton.setText(String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(remainingSeconds)));
        verifyCodeButton.setClickable(false);
        verifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_button_unclickable));
    }

    @Override
    public void onWeituoLoginComponentRemove() {
        // Watchers are removed first so clearing fields during teardown does not restyle the
        // buttons.
        verifyCodeEdit.removeTextWatcher();
        phoneEdit.removeTextWatcher();
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
            softKeyboard = null;
        }
        WeituoLoginComponentManager.getInstance().setBindPhoneShowing(false);
        // Undoes setRequestBack from showLoginComponentView, then releases both request clients.
        WeituoBindPhoneManager.getInstance().clearRequestBack();
        WeituoBindPhoneManager.getInstance().releaseBindPhoneClient();
        WeituoBindPhoneManager.getInstance().releaseVerifyCodeClient();
    }

    /**
     * Optional; without it notifyBindPhoneSuccess falls back to closing the login dialog and
     * notifying the manager.
     */
    public void setBindPhoneListener(WeituoBindPhoneManager.BindPhoneCallBack bindPhoneListener) {
        bindPhoneCallBack = bindPhoneListener;
    }

    @Override
    public void showLoginComponentView(BaseAccount account, int requestCode) {
        // The account is kept so the success path can pass it to the callback or the manager.
        this.account = account;
        applySkin();
        initSoftKeyboard();
        // Focus is requested after a short delay rather than at once; the runnable is cancelled if
        // the view is hidden first.
        GlobalHandler.postDelayed(focusEditTextRunnable, FOCUS_DELAY_MS);
        WeituoBindPhoneManager.getInstance().setRequestBack(this);
    }

    /**
     * 重置验证码按钮，包括按钮文字、按钮字体颜色和点击事件。
     */
    private void resetVerifyCodeButton() {
        // The button is enabled only for a valid number once the countdown has reached zero.
        if (CommonUtils.isValidPhoneNumber(phoneEdit.getText().toString()) && remainingSeconds == 0) {
            verifyCodeButton.setClickable(true);
            verifyCodeButton.setOnClickListener(this);
            verifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
        } else {
            verifyCodeButton.setClickable(false);
            verifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC));
        }
        // The label always returns to the request text, even while the countdown is running and
        // the button stays disabled, until the next timer tick overwrites it.
        verifyCodeButton.setText(getResources().getString(R.string.get_verify_code));
    }

    @Override
    public String getCBASObj() {
        return ".bind";
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public String getPrefixCBASObj() {
        return "_bind.%s";
    }

    /**
     * Single-button dialog whose only button just closes it.
     */
    private void showErrorDialog(String msg) {
        final CustomDialog dialog =
                HXDialogFactory.createSingleButtonDialog(getContext(), getResources().getString(R.string.exit_dialog_title), msg,
                        getResources().getString(R.string.exit_dialog_commit));
        // If the factory returns no dialog, the message is dropped without notice.
        if (dialog == null)
            return;
        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Any dialog still showing is dismissed first, so repeated binds never stack dialogs.
     */
    private void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        final HXProgressDialogWithoutCloseBtn progressView = (HXProgressDialogWithoutCloseBtn) LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_view_without_close, null);
        progressView.setDialogContent(getResources().getString(R.string.bind_phone_in_progress));
        progressDialog = HXProgressDialogWithoutCloseBtn.createDialog(progressView);
        if (progressDialog != null) {
            // The dismiss listener hides the waiting view whichever path closes the dialog:
            // result, timeout or user.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    progressView.hideDialogView();
                }
            });
            progressDialog.show();
            progressView.showWaitingView();
        }
    }

    private void startVerifyCodeTimer() {
        // Passes 120 as the wait time; the timer's start, tick and finish callbacks then update
        // remainingSeconds and the button.
        GetCheckCodeTimer.getInstance().startTimer(120, this);
    }

    @Override
    public void handleBindPhoneResult(String errorCode, String errorMessage, Vector<HashMap<String, String>> extra) {
        // Both cleanup steps run before the result is checked, so the timeout dialog cannot also
        // show after a real result.
        dismissProgressDialog();
        GlobalHandler.removeCallbacks(timeoutRunnable);
        if (TextUtils.equals(errorCode, OK_CODE)) {
            // The success path runs only when the first entry of extra exists.
            if (extra != null && extra.size() > 0 && extra.get(0) != null) {
                HashMap<String, String> extraInfo = extra.get(0);
                if (extraInfo != null) {
                    if (extraInfo.containsKey(MOBILE_KEY)) {
                        String mobileInfo = extraInfo.get(MOBILE_KEY);
                        UserInfo info = TradeProxy.getUserInfo();
                        if (info != null) {
                            info.setPhoneNum2(mobileInfo);
                            // Saves both the server's mobile value and the number as typed at the
                            // time of binding.
                            info.setWtPhoneNum(phoneNumber);
                        }
                    }
                }
                WeituoLoginComponentManager.getInstance().sendCbas(getPrefixCBASObj(), "succ");
                notifyBindPhoneSuccess();
            }
        } else {
            // On failure the code field is cleared, so the bind button turns off until a new code
            // is typed.
            verifyCodeEdit.setText("");
            WeituoLoginComponentManager.getInstance().sendCbas(getPrefixCBASObj(), "fail");
            showErrorDialog(TextUtils.isEmpty(errorMessage) ? getResources().getString(R.string.bind_phone_fail) : errorMessage);
        }
    }

    @Override
    public void handleGainVerifyCodeResult(String errorCode, String errorMessage) {
        // Only failures need work here, because the countdown was already started when the request
        // was sent.
        if (!TextUtils.equals(errorCode, SUCCESS_CODE)) {
            if (NEED_USER_NAME_CODE.equals(errorCode)) {
                android.util.Log.e("AM_TRADE", "handleGainVerifyCodeResult showSetUserNameDialog: ");
                showSetUserNameDialog();
            } else {
                // This resets the label and style but not remainingSeconds, so while the countdown
                // runs the button stays disabled.
                resetVerifyCodeButton();
                verifyCodeEdit.setText("");
                showErrorDialog(TextUtils.isEmpty(errorMessage) ? getResources().getString(R.string.gain_verify_code_fail) : errorMessage);
            }
        }

    }

    private void showSetUserNameDialog() {

    }

    @Override
    public void hideLoginComponentView() {
        // Clears the code field and resets the request button; the phone field keeps its text for
        // the next time the view is shown.
        resetVerifyCodeButton();
        verifyCodeEdit.setText("");
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        GlobalHandler.removeCallbacks(focusEditTextRunnable);
    }

    /**
     * A keyboard that is currently showing is kept as is; otherwise a new one is built that serves
     * both the phone and code fields.
     */
    public void initSoftKeyboard() {
        if (softKeyboard != null) {
            if (softKeyboard.isKeyboardShowing()) {
                return;
            }
        }
        softKeyboard = new HexinCommonSoftKeyboard(getContext());
        HexinCommonSoftKeyboard.HexinEditTextHolder vo1 = new HexinCommonSoftKeyboard.HexinEditTextHolder(phoneEdit.getEditText(), 9);
        vo1.setCapital(true);
        softKeyboard.addEditText(vo1);
        HexinCommonSoftKeyboard.HexinEditTextHolder vo2 = new HexinCommonSoftKeyboard.HexinEditTextHolder(verifyCodeEdit.getEditText(), 9);
        vo2.setCapital(true);
        softKeyboard.addEditText(vo2);
    }

    /**
     * Callers get exactly one success path: either the registered callback, or closing the login
     * dialog and notifying the manager.
     */
    public void notifyBindPhoneSuccess() {
        if (bindPhoneCallBack == null) {
            WeituoLoginComponentManager.getInstance().dismissLoginDialog(false);
            WeituoBindPhoneManager.getInstance().notifyBindSuccess(account);
        } else {
            bindPhoneCallBack.onBindSuccess(account);
        }
    }
}
