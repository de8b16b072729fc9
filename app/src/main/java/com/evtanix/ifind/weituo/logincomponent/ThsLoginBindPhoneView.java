/*
 * Provides the phone-binding login panel, with a phone field, a code field, a "get code" link and
 * a bind button whose enabled states follow the field contents and a shared countdown.
 * showLoginComponentView applies theme colours, builds the soft keyboard and posts a delayed focus
 * request. The text watchers feed updateButtonStates, and the GetCheckCodeTimer callbacks change
 * the link label and remainSeconds. Tapping bind shows a progress dialog and arms a timeout that
 * is cleared by notifyThsLoginSuccess or onWeituoLoginComponentRemove. onFinishInflate must run
 * first, because every other method reads the views it looks up.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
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
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.checkcodelogin.GetCheckCodeTimer;
import com.evtanix.ifind.weituo.component.HXProgressDialogWithoutCloseBtn;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

public class ThsLoginBindPhoneView extends LinearLayout implements IWeituoLoginComponentView, View.OnClickListener, GetCheckCodeTimer.TimerListener {
    private static final int INITIAL_FOCUS_DELAY = 200;

    /**
     * The code field's LengthFilter uses this value, so typed or pasted text is cut to 6
     * characters.
     */
    private static final int VERIFY_CODE_LENGTH = 6;
    private ClearableEditText phoneEdit;
    private ClearableEditText verifyCodeEdit;
    private HexinCommonSoftKeyboard softKeyboard;
    private TextView gainVerifyCodeText;
    private TextView bindPhoneButton;
    /**
     * Holds the phone text captured at the last code request or bind submission.
     */
    private String  phoneNumber;
    /**
     * Holds the last countdown value from onTimerChanged and is zeroed by onTimerOver; while it is
     * non-zero, updateButtonStates keeps the code link disabled.
     */
    private int remainSeconds = 0;
    private Dialog progressDialog;
    /**
     * This flag makes the "input" event go out once per view instance, on the first phone edit;
     * nothing in the view resets it.
     */
    private boolean phoneInputReported;

    public ThsLoginBindPhoneView(Context context) {
        super(context);
    }

    // 延时让手机号输入框获取焦点
    private Runnable focusPhoneRunnable = new Runnable() {
        @Override
        public void run() {
            if (phoneEdit != null) {
                phoneEdit.requestEditTextFocus();
            }
        }
    };

    public ThsLoginBindPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThsLoginBindPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initData() {

    }

    private void onVerifyCodeRequested() {

    }

    private void onBindRequested() {

    }

    @Override
    public String getCBASObj() {
        return null;
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public String getPrefixCBASObj() {
        return null;
    }

    @Override
    public void init(WeituoLoginComponentParam componentParam) {

    }

    @Override
    public boolean isFold() {
        return false;
    }

    private void dismissProgressDialog() {
        // Dismissing only a showing dialog lets both the timeout and success paths call this
        // without checking first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Records the phone number, shows the progress dialog and arms a 20 second timeout; the
     * timeout runnable is removed on success or when the component is removed.
     */
    private void submitBindPhone() {
        phoneNumber = phoneEdit.getText();
        onBindRequested();
        showProgressDialog();
        GlobalHandler.postDelayed(timeoutRunnable, 20000L);//请求超过20秒则提示超时；

    }

    private void requestVerifyCode() {
        WeituoLoginComponentManager.getInstance().sendFirstAguCbas("phone");
        phoneNumber = phoneEdit.getText();
        verifyCodeEdit.requestEditTextFocus();
        onVerifyCodeRequested();
    }

    /**
     * The click listener is attached only on enable, and disabling relies on setClickable(false)
     * alone. Both branches swap the background and text colour from the current skin.
     */
    private void setBindButtonEnabled(boolean isEnableClick) {
        bindPhoneButton.setClickable(isEnableClick);
        if (isEnableClick) {
            bindPhoneButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_buy_corner_button_background));
            bindPhoneButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_clickable_textcolor));
            bindPhoneButton.setOnClickListener(this);
        } else {
            bindPhoneButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_component_corner_button_background));
            bindPhoneButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
        }
    }

    /**
     * This mirrors setBindButtonEnabled for the code link, using blue text when enabled and grey
     * when disabled.
     */
    private void setVerifyCodeButtonEnabled(boolean canGainVerifyCode) {
        gainVerifyCodeText.setClickable(canGainVerifyCode);
        if (canGainVerifyCode) {
            gainVerifyCodeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
            gainVerifyCodeText.setOnClickListener(this);
        } else {
            gainVerifyCodeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC));
        }
    }

    private void updateButtonStates(String phone) {
        // Binding needs a phone number that passes CommonUtils.isValidPhoneNumber and a non-empty
        // code; the request button also stays off during a countdown.
        boolean validPhone = CommonUtils.isValidPhoneNumber(phone);
        setBindButtonEnabled(validPhone && !TextUtils.isEmpty(verifyCodeEdit.getText()));
        // For example, with a valid phone, an empty code and remainSeconds 45, both buttons are
        // disabled; typing one code digit enables bind, and the link turns on only after
        // onTimerOver sets remainSeconds to 0.
        setVerifyCodeButtonEnabled(validPhone && remainSeconds == 0);
    }

    @Override
    public void hideLoginComponentView() {

        // The link is reset before the code is cleared, and the keyboard is hidden only if one was
        // built.
        resetVerifyCodeState();
        verifyCodeEdit.setText("");
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        GlobalHandler.removeCallbacks(focusPhoneRunnable);

    }

    /**
     * This runs on every show, so a skin change made while the panel was hidden is applied the
     * next time it appears.
     */
    private void applyThemeColors() {
        final int themeTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
        final int hintColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC);
        final int linkedColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE);
        final int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_login_component_line_background);

        phoneEdit.setTextColor(themeTextColor);
        phoneEdit.setHintTextColor(hintColor);
        verifyCodeEdit.setTextColor(themeTextColor);
        verifyCodeEdit.setHintTextColor(hintColor);
        gainVerifyCodeText.setTextColor(linkedColor);

        ((TextView) findViewById(R.id.bind_phone_tips)).setTextColor(themeTextColor);
        ((ImageView) findViewById(R.id.bind_phone_image)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.account_icon_phonenumber));
        ((ImageView) findViewById(R.id.verify_code_image)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.account_icon_code));
        findViewById(R.id.line0).setBackgroundColor(lineColor);
        findViewById(R.id.line1).setBackgroundColor(lineColor);
        findViewById(R.id.line2).setBackgroundColor(lineColor);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_viewgrounp_background));

        // Both buttons take their state from the current field contents, as the phone watcher does.
        updateButtonStates(phoneEdit.getText());
    }

    private void initInputViews() {
        phoneEdit = (ClearableEditText) findViewById(R.id.bind_phone_edit);
        phoneEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each phone change re-evaluates both buttons, because the phone's validity gates
                // both of them.
                updateButtonStates(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!phoneInputReported) {
                    WeituoLoginComponentManager.getInstance().sendFirstAguCbas("input");
                    phoneInputReported = true;
                }
            }
        });

        verifyCodeEdit = (ClearableEditText) findViewById(R.id.verify_code_edit);
        // The length limit is set on the inner EditText that ClearableEditText wraps, not on the
        // wrapper.
        verifyCodeEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(VERIFY_CODE_LENGTH)});
        verifyCodeEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the code can only change the bind button; the link depends only on the
                // phone and the countdown.
                setBindButtonEnabled(CommonUtils.isValidPhoneNumber(phoneEdit.getText().toString()) && !TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        gainVerifyCodeText = (TextView) findViewById(R.id.gain_verify_code);
        bindPhoneButton = (TextView) findViewById(R.id.bind_phone_button);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gain_verify_code) {
            // The countdown starts before the request, so this view is passed to the shared timer
            // as its listener before requestVerifyCode moves focus to the code field.
            startVerifyCodeTimer();
            requestVerifyCode();
        } else if (v.getId() == R.id.bind_phone_button) {
            submitBindPhone();
        }
    }

    public void initSoftKeyboard() {
        // A new keyboard is built when none exists or when hasAllListeners reports false, for
        // example after onWeituoLoginComponentRemove has nulled it; otherwise the existing one is
        // reused.
        if (softKeyboard == null || !softKeyboard.hasAllListeners()) {
            softKeyboard = new HexinCommonSoftKeyboard(getContext());
            // Both fields get the same holder settings, with 9 and capital mode.
            HexinCommonSoftKeyboard.HexinEditTextHolder phoneEditHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(phoneEdit.getEditText(), 9);
            phoneEditHolder.setCapital(true);
            softKeyboard.addEditText(phoneEditHolder);
            HexinCommonSoftKeyboard.HexinEditTextHolder verifyCodeEditHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(verifyCodeEdit.getEditText(), 9);
            verifyCodeEditHolder.setCapital(true);
            softKeyboard.addEditText(verifyCodeEditHolder);
        }
    }

    public void notifyThsLoginSuccess() {
        GlobalHandler.removeCallbacks(timeoutRunnable);
        dismissProgressDialog();
        // The timeout and progress dialog are cleared in every case, but the login dialog is
        // completed and the success callback fires only when a listener is registered.
        if (WeituoLoginComponentManager.getInstance().getThsLoginListener() != null) {
            WeituoLoginComponentManager.getInstance().completeLoginDialog();
            WeituoLoginComponentManager.getInstance().getThsLoginListener().onThsLoginSuccess();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration with the timer singleton is tied to window attachment and undone in
        // onDetachedFromWindow.
        GetCheckCodeTimer.getInstance().addTimerListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GetCheckCodeTimer.getInstance().removeTimerListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The views are looked up here, before any show, theme or timer callback dereferences
        // them.
        initInputViews();
        initData();
    }

    public void onTimerChanged(int second) {
        // The remaining count is formatted into the verify_code_remain_time string and shown on
        // the link each tick.
        gainVerifyCodeText.setText(String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(second)));
        remainSeconds = second;
    }

    public void onTimerOver() {
        remainSeconds = 0;
        // When the countdown ends, the link returns to "get code", and it is enabled again only if
        // the trimmed phone is currently valid.
        resetVerifyCodeState();
    }

    /**
     * Null checks allow this to run before inflation has set the fields.
     */
    private void resetVerifyCodeState() {
        if (gainVerifyCodeText != null) {
            // The text is trimmed here, whereas updateButtonStates passes the raw phone text to
            // the validity check.
            String phoneStr = phoneEdit.getText().trim();
            if (CommonUtils.isValidPhoneNumber(phoneStr)) {
                gainVerifyCodeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
                gainVerifyCodeText.setClickable(true);
                gainVerifyCodeText.setOnClickListener(this);
            } else {
                gainVerifyCodeText.setClickable(false);
                gainVerifyCodeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_button_unclickable));
            }
            gainVerifyCodeText.setText(getResources().getString(R.string.get_verify_code));
        }
    }

    public void onTimerStarted(int second) {
        if (gainVerifyCodeText != null) {
            gainVerifyCodeText.setText(String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(second)));
            // The link is disabled as soon as a countdown starts, so it cannot be tapped again
            // before the first tick arrives.
            gainVerifyCodeText.setClickable(false);
            gainVerifyCodeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_button_unclickable));
        }
    }

    @Override
    public void onWeituoLoginComponentRemove() {
        // Removing the watchers stops later text changes from touching the button state.
        verifyCodeEdit.removeTextWatcher();
        phoneEdit.removeTextWatcher();
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
            // The keyboard is dropped, so the next initSoftKeyboard call builds a fresh one.
            softKeyboard = null;
        }
        // Cancelling the timeout keeps its message dialog from appearing after the component is
        // gone.
        GlobalHandler.removeCallbacks(timeoutRunnable);
        dismissProgressDialog();
        WeituoBindPhoneManager.getInstance().clearRequestBack();
    }

    @Override
    public void requestLoginComponentFocus() {

    }

    @Override
    public void showLoginComponentView(BaseAccount account, int type) {
        applyThemeColors();
        initSoftKeyboard();
        // Focus is requested after INITIAL_FOCUS_DELAY rather than immediately.
        GlobalHandler.postDelayed(focusPhoneRunnable, INITIAL_FOCUS_DELAY);
    }

    // 绑定请求超时处理
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            dismissProgressDialog();
            showMessageDialog(getResources().getString(R.string.bind_phone_time_out));
        }
    };

    void startVerifyCodeTimer() {
        // Starts the shared countdown with 120, and this view receives its start, tick and finish
        // callbacks.
        GetCheckCodeTimer.getInstance().startTimer(120, this);
    }

    private void showMessageDialog(String message) {
        final CustomDialog dialog = HXDialogFactory.createPromptDialog(getContext(),
                getResources().getString(R.string.exit_dialog_title), message,
                getResources().getString(R.string.exit_dialog_commit));
        // If the factory returns no dialog, the message is dropped silently.
        if (dialog == null) {
            return;
        }
        Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showProgressDialog() {
        // Any dialog still showing is closed before a new one replaces the field, so repeated
        // submits never leave an old dialog on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        final HXProgressDialogWithoutCloseBtn view = (HXProgressDialogWithoutCloseBtn)
                LayoutInflater.from(getContext()).inflate(R.layout.dialog_view_without_close, null);
        view.setDialogContent(getResources().getString(R.string.bind_phone_in_progress));
        progressDialog = HXProgressDialogWithoutCloseBtn.createDialog(view);
        if (progressDialog != null) {
            // The dismiss listener hides the waiting view, whichever path closes the dialog.
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    view.hideDialogView();
                }
            });
            progressDialog.show();
            // Touches outside the dialog cannot close it, so it stays up until success, timeout or
            // removal.
            progressDialog.setCanceledOnTouchOutside(false);
            view.showWaitingView();
        }
    }


}
