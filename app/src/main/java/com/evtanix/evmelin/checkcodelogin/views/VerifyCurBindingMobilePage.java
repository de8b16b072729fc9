/*
 * Verifies the user's currently bound mobile number by SMS code before either a password change or
 * a mobile-number change, with the mode read from the verify_type XML attribute. After inflation
 * it binds its child views, reads the number from the middleware's UserInfo, and builds two result
 * handlers. Tapping get-code sends a request, and on success the shared 60-second
 * GetCheckCodeTimer starts, its listener swapping the get-code link for a countdown. Typing a
 * 6-digit code enables next, which submits the code, and a successful verification resets the
 * timer and sends a frame jump.
 */
package com.evtanix.evmelin.checkcodelogin.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.text.TextWatherAdapter;
import com.evtanix.evmelin.R;
import com.evtanix.evmelin.checkcodelogin.CheckCodeLoginClient;
import com.evtanix.evmelin.checkcodelogin.CheckCodeResultHandler;
import com.evtanix.evmelin.checkcodelogin.GetCheckCodeTimer;
import com.evtanix.evmelin.checkcodelogin.LoginUtils;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;

/**
 * Description</p>：修改手机号、修改登录密码中的原手机号码验证
 */
public class VerifyCurBindingMobilePage extends RelativeLayout implements Component, View.OnClickListener {
    /**
     * Values of the verify_type attribute; they select the SMS request type, the verification type
     * and the statistics prefix.
     */
    public static final int VERIFY_TYPE_MODIFY_PSD = 0;
    public static final int VERIFY_TYPE_MODIFY_BIND = 1;
    //延时n秒重新获取操作码的次数
    private int resendCount = 1;
    /**
     * tvCheckCode is looked up in bindViews but not otherwise used by this class.
     */
    TextView tvCurrentBindMobile, tvCheckCode, tvTimer, tvGetCheckCode;
    TextView tvNext, tvCannotRevSms;

    int verifyType;
    EditText edtCheckCodeInput;
    RelativeLayout rlClearContainer;
    /**
     * Bound number taken from UserInfo; while it is null or empty, both getting and submitting a
     * code return without sending a request.
     */
    String mobile;
    CheckCodeResultHandler.OnGetOrVerifyResultListener getCodeResultListener, verifyCodeResultListener;
    CheckCodeResultHandler.CheckCodeResultListener getCodeResultHandler;
    CheckCodeResultHandler.CheckCodeResultListener verifyCodeResultHandler;

    /**
     * No attributes are read here, so verifyType keeps its int default 0, which equals
     * VERIFY_TYPE_MODIFY_PSD.
     */
    public VerifyCurBindingMobilePage(Context context) {
        super(context);
    }

    public VerifyCurBindingMobilePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    public VerifyCurBindingMobilePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs);
    }

    /**
     * Returns the localized label alone when the number is null or empty, otherwise the label with
     * the number appended.
     */
    private String getCurrentBindMobileText(String mobile) {
        String curBindingMobile = getResources().getString(R.string.current_bind_mobile);
        if (TextUtils.isEmpty(mobile)) {
            return curBindingMobile;
        }
        return curBindingMobile + mobile;
    }

    private void gotoNextPage() {
        // Clears the process-wide countdown before sending the frame jump that leaves this page.
        GetCheckCodeTimer.getInstance().reset();
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 2747);
        EvmeLinMiddlewareProxy.INSTANCE.sendEqAction(gotoFrameAction);
    }

    private String getCBASPrefix() {
        // Any type other than the password mode falls through to the mobile-change prefix.
        if (this.verifyType == VERIFY_TYPE_MODIFY_PSD) {
            return "login_modifypwd_checkbind";
        }
        return "login_modifyphone_checkbind";
    }

    private void getCheckCode() {
        if (TextUtils.isEmpty(this.mobile)) {
            Log.d("ModifyMobileVerifyOldMobilePage", "TextUtils.isEmpty(mTvMobile)");
            return;
        }
        // A verify type matching neither constant keeps the default 3; VERIFY_TYPE_MODIFY_PSD (0)
        // gives 5 and VERIFY_TYPE_MODIFY_BIND (1) gives 3.
        int reqestSmsType = 3;
        if (this.verifyType == VERIFY_TYPE_MODIFY_BIND) {
            // 原手机号手机短信验证码
            reqestSmsType = 3;
        } else if (this.verifyType == VERIFY_TYPE_MODIFY_PSD) {
            // 修改交易密码(修改登录密码)手机短信验证码
            reqestSmsType = 5;
        }
        // The outcome arrives through getCodeResultHandler, which exists only after
        // initResultListeners has run in onFinishInflate.
        CheckCodeLoginClient codeLoginClient = new CheckCodeLoginClient(reqestSmsType, this.mobile, this.getCodeResultHandler);
        codeLoginClient.request();
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        // The TypedArray must be recycled after reading; the attribute falls back to the password
        // mode when absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerifyCurBindingMobilePage);
        this.verifyType = ta.getInt(R.styleable.VerifyCurBindingMobilePage_verify_type, VERIFY_TYPE_MODIFY_PSD);
        ta.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor no views are bound and no listeners are built, so the click and
        // timer paths do nothing there.
        if (isInEditMode()) {
            return;
        }
        // bindViews must come first because initInputAndTheme uses edtCheckCodeInput.
        bindViews();
        initInputAndTheme();
        initResultListeners();
    }

    @Override
    public void onPageFinishInflate() {

    }

    private void initResultListeners() {
        this.getCodeResultListener = new CheckCodeResultHandler.OnGetOrVerifyResultListener() {
            @Override
            public void onResult(int requestType, int errorCode) {
                // Error code 0 means success: the countdown starts and resendCount is increased;
                // onRemove later sets it back to 1.
                if (errorCode == 0) {
                    startTimer();
                    resendCount += 1;
                } else {
                    if (LoginUtils.isRecoverableError(errorCode)) {
                        String cbas = getCBASPrefix() + ".obtain.outstrip";
                    } else {
                        String cbas = getCBASPrefix() + ".obtain.error";
                    }
                }
            }
        };
        // The wrapped handler returned here, not the raw listener, is what CheckCodeLoginClient
        // receives.
        this.getCodeResultHandler = CheckCodeResultHandler.createGetCodeListener(getContext(), this.getCodeResultListener);
        this.verifyCodeResultListener = new CheckCodeResultHandler.OnGetOrVerifyResultListener() {
            @Override
            public void onResult(int requestType, int errorCode) {
                // Only a zero error code moves on; any other code leaves the user on this page.
                if (errorCode == 0) {
                    gotoNextPage();
                } else {
                    String cbas = getCBASPrefix() + ".ok.error";
                }
            }
        };
        this.verifyCodeResultHandler = CheckCodeResultHandler.createVerifyListener(getContext(), this.verifyCodeResultListener);
    }

    private void initInputAndTheme() {
        this.edtCheckCodeInput.addTextChangedListener(this.textWatcher);
        this.setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.login_background_color));
    }

    private void bindViews() {
        this.tvCurrentBindMobile = (TextView) findViewById(R.id.tv_current_bind_mobile);
        this.tvCheckCode = (TextView) findViewById(R.id.tv_checkcode);
        this.tvTimer = (TextView) findViewById(R.id.tv_timer);
        this.tvGetCheckCode = (TextView) findViewById(R.id.tv_get_checkcode);
        this.tvNext = (TextView) findViewById(R.id.tv_next);
        this.edtCheckCodeInput = (EditText) findViewById(R.id.edt_checkcode_input);
        this.rlClearContainer = (RelativeLayout) findViewById(R.id.rl_clear_container);
        this.tvGetCheckCode.setOnClickListener(this);
        this.tvNext.setOnClickListener(this);
        this.rlClearContainer.setOnClickListener(this);
        // The cannot-receive link is looked up only in bind mode; otherwise tvCannotRevSms stays
        // null and onClick's last branch never matches.
        if (this.verifyType == VERIFY_TYPE_MODIFY_BIND) {
            this.tvCannotRevSms = (TextView) findViewById(R.id.tv_cannot_rev_sms);
            this.tvCannotRevSms.setOnClickListener(this);
        }

        // The number is read once here; if UserInfo is null, mobile stays null and the label keeps
        // its layout text.
        UserInfo userInfo = EvmeLinMiddlewareProxy.INSTANCE.getUserInfo();
        if (userInfo != null) {
            this.mobile = userInfo.getCkMobile();
            this.tvCurrentBindMobile.setText(getCurrentBindMobileText(this.mobile));
        }
    }

    private void showFreeSmsTipDialog() {
        CustomDialog
                .createSimpleDialog(
                        getContext(),
                        null,
                        getResources().getString(R.string.hk_level2_free_sms_tip),
                        getResources().getString(R.string.companynotice_ok),
                        null,
                        SkinManager.getInstance().getColor(R.color.new_blue), null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null, Gravity.CENTER).show();
    }

    private void startTimer() {
        // Starts a 60-second run on the singleton timer; timerListener receives the start, tick
        // and end callbacks.
        GetCheckCodeTimer.getInstance().start(60, this.timerListener);
    }

    private void submitCheckCode() {
        String strCheckCode = this.edtCheckCodeInput.getText().toString().trim();
        // Also guards against a cleared field, though next is normally disabled unless exactly 6
        // characters are present.
        if (TextUtils.isEmpty(this.mobile) || TextUtils.isEmpty(strCheckCode)) {
            return;
        }
        // The password mode uses 9 and every other type uses 7, in parallel with the request types
        // chosen in getCheckCode.
        int recevieSmsCheckCodeType = 7;
        if (this.verifyType == VERIFY_TYPE_MODIFY_PSD) {
            recevieSmsCheckCodeType = 9;
        }

        CheckCodeLoginClient checkCodeLoginClient = new CheckCodeLoginClient(recevieSmsCheckCodeType, this.mobile,
                strCheckCode, this.verifyCodeResultHandler);
        checkCodeLoginClient.request();

    }

    private void updateTimerText(int secondCount) {
        String text = LoginUtils.formatResendCountdown(secondCount);
        this.tvTimer.setText(text);
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onForeground() {
        // The countdown lives in the singleton, so re-attaching lets a run that continued in the
        // background update this page again.
        GetCheckCodeTimer.getInstance().addListener(this.timerListener);
    }

    @Override
    public void onBackground() {
        // Detaching keeps the timer's ticks away from this page while it is in the background.
        GetCheckCodeTimer.getInstance().removeListener(this.timerListener);
    }

    @Override
    public void onRemove() {
        this.resendCount = 1;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference, so only the views registered in bindViews take part.
        if (v == this.rlClearContainer) {
            this.edtCheckCodeInput.setText("");
        } else if (v == this.tvGetCheckCode) {
            getCheckCode();
        } else if (v == this.tvNext) {
            submitCheckCode();
        } else if (v == this.tvCannotRevSms) {
            showFreeSmsTipDialog();
        }
    }

    /**
     * A field initializer runs before the constructor body, so the watcher already exists when
     * initInputAndTheme registers it.
     */
    private TextWatcher textWatcher = new TextWatherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                rlClearContainer.setVisibility(View.VISIBLE);
            } else {
                rlClearContainer.setVisibility(View.GONE);
            }
            // the next button is only enabled for a complete 6-digit code
            if (TextUtils.isEmpty(s) || s.length() != 6) {
                // For example, five characters leave next disabled, a sixth enables it, and a
                // seventh disables it again.
                tvNext.setClickable(false);
                tvNext.setEnabled(false);
            } else {
                tvNext.setClickable(true);
                tvNext.setEnabled(true);
            }
        }
    };

    GetCheckCodeTimer.TimerListener timerListener = new GetCheckCodeTimer.TimerListener() {
        @Override
        public void onTimerStarted(int seconds) {
            // Clearing the input also fires textWatcher, which hides the clear button and disables
            // next until a new code is typed.
            edtCheckCodeInput.setText("");
            tvTimer.setVisibility(View.VISIBLE);
            tvGetCheckCode.setVisibility(View.GONE);
            updateTimerText(seconds);
        }

        @Override
        public void onTimerChanged(int seconds) {
            updateTimerText(seconds);
        }

        @Override
        public void onTimerOver() {
            // Brings back the get-code link so the user can request another code.
            tvTimer.setVisibility(View.GONE);
            tvGetCheckCode.setVisibility(View.VISIBLE);
        }
    };

}
