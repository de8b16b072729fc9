/*
 * Shows a phone-number and check-code form with a get-code link and a verify button, and picks its
 * request codes from verifyType. Every edit passes through the text watchers into
 * updateVerifyButton, which sets both buttons from the phone and code checks. A successful code
 * request starts the shared 60-second GetCheckCodeTimer. Its callbacks swap the countdown text and
 * the get-code link, and the listener is attached in onForeground and detached in onBackground. A
 * successful verify writes the phone to the user info and refreshes it, then opens the next page
 * at once or waits for the reload when the runtime param asks for that. Views and result listeners
 * exist only after onFinishInflate has run.
 */
package com.evtanix.evmelin.checkcodelogin.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.hexinuilib.component.text.TextWatherAdapter;
import com.evtanix.evmelin.R;
import com.evtanix.evmelin.checkcodelogin.CheckCodeLoginClient;
import com.evtanix.evmelin.checkcodelogin.CheckCodeResultHandler;
import com.evtanix.evmelin.checkcodelogin.GetCheckCodeTimer;
import com.evtanix.evmelin.checkcodelogin.LoginUtils;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.evmelin.userinfo.UserInfoQuery;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserInfoLoadListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 通过手机号码和验证码流程组件:带手机号码和验证码输入框并带获取验证码和确定按钮
 */
public class GetAndVerifyCheckCodeComponent extends RelativeLayout implements View.OnClickListener,
        Component {

    public static final int VERIFY_TYPE_MODIFY_PSD = 0; // 修改密码
    public static final int VERIFY_TYPE_FIRST_BIND_MODILE = 1; // 首次绑定手机号码
    public static final int VERIFY_TYPE_MODIFY_BIND_MODILE = 2; // 修改绑定手机号码

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance shares it: each inflate sets it back to false, and openNextPage
     * sets it to true after a verify succeeds.
     */
    public static boolean isGoNext = false;
    /**
     * Decides the request codes in getCheckCode and onVerifyClick and the report prefix in
     * getCBASPrefix.
     */
    int verifyType;
    /**
     * This listener and the next are the wrapped callbacks handed to CheckCodeLoginClient; both
     * stay null until createResultListeners runs from onFinishInflate.
     */
    CheckCodeResultHandler.CheckCodeResultListener getCheckCodeListener;
    CheckCodeResultHandler.CheckCodeResultListener verifyCheckCodeListener;
    CheckCodeResultHandler.OnGetOrVerifyResultListener getResultListener;
    TextView verifyButton;
    EditText mobileInput;
    EditText checkCodeInput;
    RelativeLayout mobileClearContainer;
    ImageView mobileClearIcon;
    RelativeLayout checkCodeClearContainer;
    ImageView checkCodeClearIcon;
    RelativeLayout getCheckCodeLayout;
    /**
     * Starts at 1 and grows by one for each successful code request, so any value above 1 marks
     * the next tap as a repeat; onRemove sets it back to 1.
     */
    private int obtainCount = 1;
    CheckCodeResultHandler.OnGetOrVerifyResultListener verifyResultListener;
    /**
     * Set by parseRuntimeParam; when true, a successful verify waits for the user-info reload
     * before it navigates.
     */
    private boolean needUserInfoReload = false; //是否需要刷新userinfo成功后跳到下一个页面
    /**
     * Gets ticks from the singleton GetCheckCodeTimer; startCountdown and onForeground attach it,
     * and onBackground detaches it.
     */
    GetCheckCodeTimer.TimerListener timerListener = new GetCheckCodeTimer.TimerListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTimerStarted(int leftTime) {
            // If a patch is loaded for this method, PatchProxy runs the patch and the body below
            // is skipped; every guarded method here follows the same pattern.
            if (PatchProxy.proxy(new Object[]{new Integer(leftTime)}, this, changeQuickRedirect, false,
                    59217, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Clearing the code box fires checkCodeWatcher, which runs updateVerifyButton again,
            // so the verify button stays unclickable until a new code is typed.
            checkCodeInput.setText("");
            timerText.setVisibility(VISIBLE);
            getCheckCodeText.setVisibility(GONE);
            showRemainingTime(leftTime);
        }

        @Override
        public void onTimerChanged(int leftTime) {
            if (PatchProxy.proxy(new Object[]{new Integer(leftTime)}, this, changeQuickRedirect, false,
                    59216, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            showRemainingTime(leftTime);
        }

        @Override
        public void onTimerOver() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59218,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // When the countdown ends, the get-code link comes back, and whether it can be tapped
            // still follows the phone check in updateGetCheckCodeButton.
            timerText.setVisibility(GONE);
            getCheckCodeText.setVisibility(VISIBLE);
        }
    };
    /**
     * timerText shows while the countdown runs and getCheckCodeText shows when it is idle; the
     * timer callbacks switch between them.
     */
    TextView timerText;
    TextView getCheckCodeText;
    private TextWatcher mobileWatcher = new TextWatherAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTextChanged(CharSequence text, int start, int before,
                                  int added) {
            if (PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(before),
                    new Integer(added)}, this, changeQuickRedirect, false, 59219,
                    new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            // The clear button shows only while the box has text; both buttons are then checked
            // again, because the get-code state depends on the phone alone.
            if (!TextUtils.isEmpty(text)) {
                mobileClearContainer.setVisibility(VISIBLE);
            } else {
                mobileClearContainer.setVisibility(GONE);
            }
            updateVerifyButton();
        }
    };
    private TextWatcher checkCodeWatcher = new TextWatherAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTextChanged(CharSequence text, int start, int before,
                                  int added) {
            if (PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(before),
                    new Integer(added)}, this, changeQuickRedirect, false, 59220,
                    new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            // Same rule as the phone box: the clear button shows only while the box is not empty,
            // then the buttons are refreshed.
            if (!TextUtils.isEmpty(text)) {
                checkCodeClearContainer.setVisibility(VISIBLE);
            } else {
                checkCodeClearContainer.setVisibility(GONE);
            }
            updateVerifyButton();
        }
    };
    TextView mobileLabel;
    TextView checkCodeLabel;
    TextView horizontalDivider;
    TextView verticalDivider;

    /**
     * This constructor skips readAttributes, so verifyType keeps the int default 0, which is
     * VERIFY_TYPE_MODIFY_PSD, not the attribute default.
     */
    public GetAndVerifyCheckCodeComponent(Context context) {
        super(context);
    }

    public GetAndVerifyCheckCodeComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public GetAndVerifyCheckCodeComponent(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void refreshUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59212,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoQuery.requestUserInfo();
    }


    private void onVerifyClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59202,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Changing a bound number submits with request code 8; the other two modes, 0 and 1, both
        // submit with 6.
        if (verifyType == VERIFY_TYPE_MODIFY_BIND_MODILE) {
            submitVerify(8);
        } else {
            submitVerify(6);
        }
    }

    /**
     * The parameter is the request code and hides the verifyType field. Phone and code are
     * trimmed, and if either is then empty no request goes out; the reply goes to
     * verifyCheckCodeListener.
     */
    private void submitVerify(int verifyType) {
        if (PatchProxy.proxy(new Object[]{new Integer(verifyType)}, this, changeQuickRedirect, false, 59203,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String phone = mobileInput.getText().toString().trim();
        String code = checkCodeInput.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            CheckCodeLoginClient client = new CheckCodeLoginClient(verifyType, phone, code,
                    verifyCheckCodeListener);
            client.request();
        }
    }

    private void handleRetryLimit() {
    }

    /**
     * Report tag prefix: password mode 0 gives login_modifypwd_register, and modes 1 and 2 give
     * login_modifyphone.
     */
    private String getCBASPrefix() {
        if (verifyType == VERIFY_TYPE_MODIFY_PSD) {
            return "login_modifypwd_register";
        }
        return "login_modifyphone";
    }

    private void getCheckCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59200,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mode 2 asks for a code with type 4; modes 0 and 1 use type 1.
        if (verifyType == VERIFY_TYPE_MODIFY_BIND_MODILE) {
            requestCheckCode(4);
        } else {
            requestCheckCode(1);
        }
    }

    /**
     * Sends only the trimmed phone, and a blank phone sends nothing; the result reaches
     * getResultListener through getCheckCodeListener.
     */
    private void requestCheckCode(int getCodeType) {
        if (PatchProxy.proxy(new Object[]{new Integer(getCodeType)}, this, changeQuickRedirect, false, 59201,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String phone = mobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        CheckCodeLoginClient client = new CheckCodeLoginClient(getCodeType, phone, getCheckCodeListener);
        client.request();
    }

    private void openFrame(String strURL, int frame_id) {
    }

    private void reportCbas(String pos) {
    }


    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    private EQAction createGotoAction(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 59194, new Class[]{String.class}, EQAction.class);
        if (proxy.isSupported) {
            return (EQAction) proxy.result;
        }
        EQAction action = new EQGotoFrameAction(1, 5005);
        EQGotoParam param = new EQGotoParam(19, url);
        action.setParam(param);
        return action;
    }

    /**
     * Resets the shared timer so no countdown is left running for the next page, then sets the
     * static isGoNext flag before refreshing the app context.
     */
    private void openNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GetCheckCodeTimer.getInstance().reset();
        isGoNext = true;
        EvmeLinMiddlewareProxy.INSTANCE.refreshAppContext(getContext());
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 59195,
                new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses VERIFY_TYPE_FIRST_BIND_MODILE when the attribute is missing; the TypedArray is
        // recycled right after its one read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GetAndVerifyCheckCodeComponent);
        verifyType = typedArray.getInt(R.styleable.GetAndVerifyCheckCodeComponent_get_and_verify_type, VERIFY_TYPE_FIRST_BIND_MODILE);
        typedArray.recycle();
    }

    private void initDefaults() {

    }

    /**
     * Builds the two result callbacks and wraps them through CheckCodeResultHandler with this
     * view's context. The request methods pass the wrapped versions to CheckCodeLoginClient, so
     * this must run before any tap.
     */
    private void createResultListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getResultListener = new CheckCodeResultHandler.OnGetOrVerifyResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(int requestType, int errorCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestType), new Integer(errorCode)}, this, changeQuickRedirect, false, 59213, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Success starts the 60-second countdown and raises obtainCount, for example from
                // 1 to 2, so the next tap reports .reobtain. -3102 goes to handleRetryLimit, codes
                // that LoginUtils marks recoverable report .obtain.outstrip, and all other codes
                // report .obtain.error.
                if (errorCode == 0) {
                    startCountdown();
                    obtainCount++;
                } else if (errorCode == -3102) {
                    handleRetryLimit();
                } else if (LoginUtils.isRecoverableError(errorCode)) {
                    reportCbas(getCBASPrefix() + ".obtain.outstrip");
                } else {
                    reportCbas(getCBASPrefix() + ".obtain.error");
                }
            }
        };

        verifyResultListener = new CheckCodeResultHandler.OnGetOrVerifyResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(int requestType, int errorCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestType), new Integer(errorCode)}, this, changeQuickRedirect, false, 59214, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Any nonzero code reports .ok.error and returns, so nothing is stored and the
                // page does not navigate.
                if (errorCode != 0) {
                    reportCbas(getCBASPrefix() + ".ok.error");
                    return;
                }
                // On success a module event is sent first; then the phone box text is written to
                // the current user info, if there is one.
                HxModuleManager.getInstance().dispatch("ifind",
                        new ModuleEvent(65606, Boolean.TRUE));
                String mobilePhone = mobileInput.getText().toString();
                UserInfo userInfo = EvmeLinMiddlewareProxy.INSTANCE.getUserInfo();
                if (userInfo != null) {
                    userInfo.setWtPhoneNum(mobilePhone);
                }
                // With a reload requested, the load listener is set before the refresh starts so
                // its callback has somewhere to go; otherwise the refresh starts and the next page
                // opens at once, without waiting.
                if (needUserInfoReload) {
                    UserInfoManager.Companion.getInstance().setUserInfoLoadListener(new UserInfoLoadListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onUserInfoLoaded(int status) {
                            if (PatchProxy.proxy(new Object[]{new Integer(status)}, this,
                                    changeQuickRedirect, false, 59215, new Class[]{Integer.TYPE},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            // Only status 1 navigates, to the resetPasswd market URL with frame id
                            // 2748, the id the first-bind fragment is routed under. The listener
                            // is then cleared so it fires once; any other status leaves it in
                            // place.
                            if (status == 1) {
                                EvmeLinMiddlewareProxy instance = EvmeLinMiddlewareProxy.INSTANCE;
                                String url = instance.getMarketUrl("zone_url_resetPasswd", -1);
                                EQGotoActivityAction action = new EQGotoActivityAction(1, 1,
                                        false, url);
                                action.setNeedResult(true);
                                action.setExitPage(true);
                                action.setFrameId(2748);
                                instance.sendEqAction(action);
                                UserInfoManager.Companion.getInstance().clearUserInfoLoadListener();
                            }
                        }
                    });
                    refreshUserInfo();
                } else {
                    refreshUserInfo();
                    openNextPage();
                }
            }
        };

        getCheckCodeListener = CheckCodeResultHandler.createGetCodeListener(getContext(), getResultListener);
        verifyCheckCodeListener = CheckCodeResultHandler.createVerifyListener(getContext(), verifyResultListener);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // In the layout editor preview no views are bound and no listeners are built.
        if (isInEditMode()) {
            return;
        }
        // isGoNext is static, so each new inflate clears the flag an earlier instance may have
        // set.
        isGoNext = false;
        bindViews();
        initDefaults();
        createResultListeners();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mobileLabel = (TextView) findViewById(R.id.tv_label_mobile);
        checkCodeLabel = (TextView) findViewById(R.id.tv_label_checkcode);
        horizontalDivider = (TextView) findViewById(R.id.tv_divider_h);
        verticalDivider = (TextView) findViewById(R.id.tv_divider_v);
        timerText = (TextView) findViewById(R.id.tv_timer);
        getCheckCodeText = (TextView) findViewById(R.id.tv_get_checkcode);
        verifyButton = (TextView) findViewById(R.id.tv_verify);

        mobileInput = (EditText) findViewById(R.id.edt_mobile_input);
        checkCodeInput = (EditText) findViewById(R.id.edt_checkcode_input);
        // The watchers are added before the clear containers are looked up; they fire only on
        // later edits, and by then every field is bound.
        mobileInput.addTextChangedListener(mobileWatcher);
        checkCodeInput.addTextChangedListener(checkCodeWatcher);

        mobileClearContainer = (RelativeLayout) findViewById(R.id.rl_mobile_clear_container);
        checkCodeClearContainer = (RelativeLayout) findViewById(R.id.rl_checkcode_clear_container);
        getCheckCodeLayout = (RelativeLayout) findViewById(R.id.get_checkcode_layout);

        mobileClearIcon = (ImageView) findViewById(R.id.iv_mobile_clear);
        checkCodeClearIcon = (ImageView) findViewById(R.id.iv_checkcode_clear);

        mobileClearContainer.setOnClickListener(this);
        checkCodeClearContainer.setOnClickListener(this);
        getCheckCodeText.setOnClickListener(this);

        verifyButton.setOnClickListener(this);
        // Both buttons start unclickable until the first text change decides their state through
        // updateVerifyButton.
        verifyButton.setClickable(false);
        getCheckCodeText.setClickable(false);
    }

    private boolean isFormValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59205, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Valid only when CommonUtils accepts the phone text and LoginUtils accepts the code text,
        // both read as they are in the boxes.
        return isPhoneValid(mobileInput.getText().toString())
                && LoginUtils.isValidCheckCode(checkCodeInput.getText().toString());
    }

    private boolean isPhoneValid(String phoneNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phoneNum}, this, changeQuickRedirect, false, 59207, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return CommonUtils.isValidPhoneNumber(phoneNum);
    }

    private void updateVerifyButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Whether the button can be tapped follows validity on every edit, and the get-code link
        // is refreshed here too, so one call covers both.
        if (isFormValid()) {
            verifyButton.setClickable(true);
            verifyButton.setEnabled(true);
        } else {
            verifyButton.setClickable(false);
        }
        updateGetCheckCodeButton();
    }

    private void updateGetCheckCodeButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isValid = isPhoneValid(mobileInput.getText().toString());
        // A valid phone turns the link blue and makes it tappable; otherwise it takes the dark
        // text color and ignores taps. During the countdown the link is GONE, so it gets no taps
        // then.
        if (isValid) {
            getCheckCodeText.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.new_blue));
            getCheckCodeText.setClickable(true);
        } else {
            getCheckCodeText.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            getCheckCodeText.setClickable(false);
        }
    }

    private void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 60 秒倒计时
        GetCheckCodeTimer.getInstance().start(60, timerListener);
    }

    private void showRemainingTime(int leftTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftTime)}, this, changeQuickRedirect, false, 59199, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // LoginUtils turns the seconds left into the resend label shown in timerText.
        String text = LoginUtils.formatResendCountdown(leftTime);
        timerText.setText(text);
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only this view's listener is detached; the singleton timer is not stopped, and
        // onForeground attaches the listener to it again.
        GetCheckCodeTimer.getInstance().removeListener(timerListener);
        HxModuleManager.getInstance().dispatch("ifind",
                new ModuleEvent(4167));
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 59197, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // Clearing a box fires its watcher, which hides the clear button and refreshes both
        // buttons.
        if (id == R.id.rl_mobile_clear_container) {
            mobileInput.setText("");
        } else if (id == R.id.rl_checkcode_clear_container) {
            checkCodeInput.setText("");
        } else if (id == R.id.tv_get_checkcode) {
            // The suffix is read from obtainCount at tap time, before this request returns: the
            // first tap reports .obtain, and after one success a tap reports .reobtain.
            getCheckCode();
            String suffix = obtainCount > 1 ? ".reobtain" : ".obtain";
            reportCbas(getCBASPrefix() + suffix);
        } else if (id == R.id.tv_verify) {
            onVerifyClick();
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GetCheckCodeTimer.getInstance().addListener(timerListener);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set back to 1 so a later visit reports its first tap as .obtain; the user-info listener
        // is dropped so a late reload cannot navigate away from a removed page.
        obtainCount = 1;
        UserInfoManager.Companion.getInstance().clearUserInfoLoadListener();
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 59211, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The param value must be a non-null Boolean, because it is cast and unboxed directly.
        needUserInfoReload = (Boolean) eqParam.getValue();
    }

    @Override
    public void unlock() {

    }
}
