/*
 * Runs the login page. It switches between account-password, SMS check-code, local-number operator
 * and Ths quick-auth modes, builds the request each mode needs and turns the reply into UI state.
 * A login click passes through onLoginButtonClick, the agreement gate and startLogin into
 * sendLoginRequest2. From there, account mode sends a salt pre-request over TCP that is answered
 * in netWorkClient and handleLoginResponse, while the other request paths hand a
 * MyAuthNetWorkClientTask to the module bus through sendAuthRequest. messageHandler carries the
 * timeouts and resends those steps arm, and the success and error callbacks cancel them with
 * removeLoginTimeouts. The chosen mode lives in loginType and is persisted through SPConfig so
 * init and applyLoginPageType can restore it; operator mode only becomes usable after the
 * asynchronous local-number lookup answers.
 */
package com.evtanix.evmelin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cmic.sso.sdk.auth.TokenListener;
import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.customview.CustomEditText;
import com.evtanix.hexinuilib.component.customview.CustomToast;
import com.evtanix.hexinuilib.component.customview.IInitComponent;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.button.CountDownTimerButton;
import com.evtanix.evmelin.checkcodelogin.CheckCodeResultHandler;
import com.evtanix.evmelin.checkcodelogin.LoginUtils;
import com.evtanix.evmelin.dialog.argeement.AgreementDialogManager;
import com.evtanix.evmelin.dialog.logintype.LoginTypeAdapter;
import com.evtanix.evmelin.dialog.logintype.LoginTypeBottomManager;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.evmelin.operatorlogin.OperatorLoginUtil;
import com.evtanix.evmelin.view.CustomLoadingButtonLayout;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.biz.hxlog.xlog.HxLogan;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.CheckCodeUtils;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.ifind.tool.util.intent.IntentUtil;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.AuthNetWorkClientTask;
import com.evtanix.middleware.session.AuthProcessListenerManager;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.security.verify3.SaltVerifyLoginUtil;
import com.zenvivo.android.b2c.hxauthsdk.AuthLoginHandler;
import com.zenvivo.android.b2c.hxauthsdk.AuthLoginResult;
import com.zenvivo.android.b2c.hxauthsdk.IAuthLoginCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A RelativeLayout inflated from XML that acts as the page component. It is its own click
 * listener, text watcher for the password, phone and code fields, quick-auth callback, auth
 * network callback, login-type picker listener and agreement dialog listener, so most outside
 * events land directly on its methods.
 */
public class LoginAndroid extends RelativeLayout implements View.OnClickListener,
        Component, IInitComponent, CustomEditText.CustomEditViewTextChangedListener, IAuthLoginCallback, LoginAuthNetWorkCallBack, LoginTypeAdapter.LoginTypeChangeListener
        , AgreementDialogManager.AgreementListener {
    /**
     * Log tag used by the Log calls here and by the nested task.
     */
    public String TAG = "LoginAndroid";

    /**
     * Upper bound for automatic resends of an auth request. It is checked both when
     * sendAuthRequest arms the timer and when messageHandler handles the timer firing.
     */
    private static final int MAX_RETRY_COUNT = 2;
    private static final String PHONE_PREFIX = "+";
    private LoginAndRegisterActivity activity;
    /**
     * Starts as YD_OPERATOR and is only overwritten by judgeOperatorType when the network reports
     * a recognised operator. getAuthLoginType, markAuthSuccess and the agreement text all read it.
     */
    private int operatorType = YD_OPERATOR;
    /**
     * Set by init when the cached mode is operator login. The local-number callback then switches
     * to operator mode on success or falls back to NORMAL_LOGIN on failure, and clears the flag
     * either way.
     */
    private boolean pendingOperatorLogin;
    private boolean loginModeSwitch;
    /**
     * True while the agreement dialog is open and unanswered, so onForeground can show it again
     * when the page returns.
     */
    private boolean agreementPending;
    private TextView titleView, loginTipsView;
    private TextView operatorTipView;
    private TextView agreementContentView;
    private TextView forgetPwdView;
    private CustomEditText accountEdit;
    private CustomEditText pwdEdit;
    private CustomEditText phoneEdit;
    private CustomEditText checkCodeEdit;
    private CheckBox agreeCheckBox;
    private CountDownTimerButton checkCodeButton;
    private CustomLoadingButtonLayout loginButton;
    private SimpleInputMethodManager inputMethodManager;
    private List<String> dropList;
    private TextView zoneNumberView;
    private View countryCodeArea;
    private Drawable pwdInvisibleDrawable, pwdVisibleDrawable;
    private RelativeLayout centerLayout, phoneLoginLayout, thsLoginContainer;
    private TextView phoneNumView, changePhoneView;
    /**
     * Number of automatic resends done so far. The MSG_CHECK_CODE_TIMEOUT handler increments it,
     * and sendAuthRequest uses it to scale the next timer delay.
     */
    private int retryCount = 0;
    /**
     * Time of the last accepted country-code click, compared against CLICK_INTERVAL_MS to drop
     * quick repeats.
     */
    private long lastCountryClickTime = 0;
    private static final long CLICK_INTERVAL_MS = 200;
    private static final int MILLIS_PER_SECOND = 1000;
    private RecyclerView bottomLoginList;
    private LoginTypeBottomManager loginTypeManager;
    boolean thsAuthAvailable;
    AuthLoginHandler authLoginHandler;
    ThsQuickLoginClient quickLoginClient;
    AuthLoginResult authLoginResult;
    /**
     * Starts true so the first afterTextChanged on the account field is ignored and does not start
     * a suggestion query.
     */
    private boolean skipNextTextChange = true;
    /**
     * Cleared by parseRuntimeParam when an account is passed in, so the next onForeground does not
     * overwrite it with the last stored account.
     */
    private boolean foregroundReady = true;
    private CustomDialog notRegisterDialog = null;
    private CustomDialog getPhoneFailDialog;
    /**
     * What-codes for messageHandler. onBackground and removeLoginTimeouts cancel subsets of them
     * by these codes, so each code must stay distinct.
     */
    private final int MSG_LOAD_ACCOUNT_LIST = 1;
    private final int MSG_SET_ACCOUNT_TEXT = 2;
    private final int MSG_REFRESH_DROP_LIST = 3;
    private final int MSG_SHOW_LAST_PHONE = 4;
    private final int MSG_APPLY_LOGIN_TYPE = 5;
    private final int MSG_SAVE_LAST_PHONE = 6;
    private final int MSG_LOGIN_TIMEOUT = 7;
    private final int MSG_CHECK_CODE_TIMEOUT = 8;
    private final int MSG_RETRY_LOGIN = 9;
    private boolean firstForeground = true;
    private final int INVALID_ID = -1;

    /**
     * Field initialisers run after the RelativeLayout constructor, so getContext already returns
     * the page context here.
     */
    private final String getPhoneFailTip = ResFinder.getStringResource(getContext(), R.string.ifind_fail_get_phone_num_tip);
    public static final int DX_OPERATOR = 4;
    public static final int LT_OPERATOR = 5;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            switch (msg.what) {
                case MSG_LOAD_ACCOUNT_LIST:
                    // Refreshes dropList with accounts matching the typed text. It then hands the
                    // list to the field only while the activity is still alive, since the message
                    // can be handled after the page closes.
                    queryAccountSuggestions((String) msg.obj);
                    if (activity != null && !activity.isFinishing()) {
                        accountEdit.setDataModle(dropList);
                    }
                    break;
                case MSG_SET_ACCOUNT_TEXT:
                    // Fills in a stored account and closes the suggestion popup so it does not
                    // cover the field after autofill.
                    accountEdit.setText((String) msg.obj);
                    accountEdit.popDismiss();
                    break;
                case MSG_REFRESH_DROP_LIST:
                    accountEdit.setDataModle(getDropList());
                    break;
                // Restores the last phone and zone code; the getters fall back to empty and "+86"
                // when nothing was saved.
                case MSG_SHOW_LAST_PHONE:
                    phoneEdit.setText(getLastPhone());
                    zoneNumberView.setText(getLastPhoneCodeString());
                    break;
                case MSG_APPLY_LOGIN_TYPE:
                    applyLoginPageType(loginType, true);
                    break;
                case MSG_SAVE_LAST_PHONE:
                    // Writes only in SMS check-code mode. The phone is stored under a fixed key
                    // and also under the zone text itself, which applyPhoneCodeParam reads back
                    // when that zone is chosen again.
                    if (LoginAndroid.this.loginType == NORMAL_LOGIN) {
                        String phoneNumber = phoneEdit.getText();
                        String sCode = zoneNumberView.getText().toString();
                        SPConfig.writeString(getContext(), "sp_last_login_phone", "sp_key_last_login_phone", phoneNumber);
                        SPConfig.writeString(getContext(), "sp_last_login_phone", "sp_key_last_login_phone_code", sCode);
                        SPConfig.writeString(getContext(), "sp_last_login_phone", sCode, phoneNumber);
                    }
                    break;
                // Fires when the attempt started by startLogin got no terminal callback within
                // 6000 ms. It only reports the delay; it does not reset the button.
                case MSG_LOGIN_TIMEOUT:
                    uploadLoginError("login");
                    break;
                // Posted by getCheckCode and removed by checkCodeResultListener on result 0. It
                // therefore reports a check-code request that got no successful answer within 6000
                // ms.
                case MSG_RETRY_LOGIN:
                    uploadLoginError("checkCode");
                    break;
                case MSG_CHECK_CODE_TIMEOUT:
                    // Resends at most MAX_RETRY_COUNT times. The first send arms 2000 ms with
                    // retryCount 0. When that fires, retryCount becomes 1 and the resend arms 4000
                    // ms. The next firing moves to 2 and arms 6000 ms. When that last timer fires,
                    // 2 is not below 2 and nothing more is sent.
                    if (retryCount < MAX_RETRY_COUNT) {
                        retryCount++;
                        ElkLogUploadManager.logDebug("AM_LOGIN", TAG + ": login timeout, start retry." + "retryLoginCount =" + retryCount);
                        sendLoginRequest2();
                    }
                    break;
            }
        }
    };

    /**
     * Receives replies to the TCP request sent by sendSaltRequest, which registers this object to
     * obtain its instance id.
     */
    private NetWorkClinet netWorkClient = new NetWorkClinet() {

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            Log.debug("SALT_LOGIN", stuffBaseStruct.toString());
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                StuffResourceStruct temp = (StuffResourceStruct) stuffBaseStruct;
                // Only resource structs of type 4 are treated as the salt reply; other structs are
                // logged and dropped.
                if (temp.getType() == 4) {
                    handleLoginResponse(temp);
                }

            }
        }

        @Override
        public void request() {

        }
    };

    /**
     * 作为验证码是否获取成功的结果接收类
     */
    CheckCodeResultHandler.CheckCodeResultListener checkCodeResultListener = CheckCodeResultHandler.createGetCodeListener(getContext(), (requestType, resultCode) -> {
        // Called with the result of each check-code request; the module proxy is refreshed for
        // every result.
        EvmeLinMiddlewareProxy.INSTANCE.refreshModuleProxy();
        android.util.Log.d("login", "resultCode = " + resultCode);
        switch (resultCode) {
            // Result 0 cancels the missing-answer report and starts the countdown, which keeps the
            // get-code button disabled until it finishes.
            case 0:
                messageHandler.removeMessages(MSG_RETRY_LOGIN);
                checkCodeButton.start();
            default:
                break;
        }
    });


    public LoginAndroid(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML. Only this constructor sets activity, which many
     * methods below dereference.
     */
    public LoginAndroid(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (LoginAndRegisterActivity) context;
    }

    public LoginAndroid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int OnNotifyProcess(String listener) {

        return 0;
    }

    /**
     * Request type handed to LoginManager in onFinishInflate; parseRuntimeParam can replace it
     * with "1" or "2".
     */
    private String loginMode = "1";

    public static final String DEFAULT_CRYPT = "1";
    /**
     * Shares value 1 with LOGIN_ACCOUNT; loginType itself is compared with LOGIN_ACCOUNT
     * throughout.
     */
    public static final int THS_QUICK_LOGIN = 1;
    public static final int LOGIN_ACCOUNT = 1;
    public static final int LOGIN_PHONE = 2;
    public static final int LOGIN_THIRD = 3;
    public static final int LOGIN_OPERATOR = 4;
    public static final int YD_OPERATOR = 3;
    /**
     * Same value as LOGIN_PHONE, so NORMAL_LOGIN checks and LOGIN_PHONE switch cases both select
     * SMS check-code mode.
     */
    public static final int NORMAL_LOGIN = 2;
    public static final int NORMAL_PASSWORD_LOGIN_TYPE = 1;
    public static final int SALT_PASSWORD_LOGIN_TYPE = 2;
    public static final int PAGE_TYPE_PRIVACY_AGREEMENT = 1;
    public static final int PAGE_TYPE_USER_AGREEMENT = 2;
    public static final int PAGE_TYPE_YD_AGREEMENT = 3;
    public static final int PAGE_TYPE_DX_AGREEMENT = 4;
    public static final int PAGE_TYPE_LT_AGREEMENT = 5;
    /**
     * Current page mode, one of the LOGIN_* values, or -1 after onRemove so no mode branch
     * matches.
     */
    private int loginType = LOGIN_ACCOUNT;
    /**
     * Client random string from the latest buildSaltRequest. The salt follow-ups in
     * handleLoginResponse and handleError reuse it, and it only changes when a new salt request is
     * built.
     */
    private String randomCode;

    /**
     * 根据网络类型和运营商类型设置运营商登录类型
     * 仅在移动网络下判断运营商（移动/联通/电信）
     */
    private void judgeOperatorType(boolean judge) {
        Log.debug(TAG, "judgeNetTypeAndOperatorType_1");
        // Reads the operator SDK's network report. When the report is null nothing changes and
        // operatorType keeps its current value.
        JSONObject networkJson = OperatorLoginUtil.Companion.getOrCreate(getContext()).getNetworkType();
        if (null != networkJson) {
            Log.debug(TAG, "judgeNetTypeAndOperatorType_2 networkJson: " + networkJson.toString());
            String networktype = networkJson.optString("networktype", "0");
            // Operator detection only runs when networktype is "1" or "3". For any other value, or
            // an operatortype outside "1" to "3", operatorType is left as it was.
            if (networktype.equals("1") || networktype.equals("3")) {
                String operatortype = networkJson.optString("operatortype", "0");
                switch (operatortype) {
                    case "1":
                        operatorType = YD_OPERATOR;
                        // judge is true only from init, which thereby also starts the local-number
                        // lookup. The lookup callback calls back with false, so the two never call
                        // each other in a loop.
                        if (judge) {
                            getLocalPhoneNumInfo();
                        }
                        break;
                    case "2":
                        operatorType = LT_OPERATOR;
                        if (judge) {
                            getLocalPhoneNumInfo();
                        }
                        break;
                    case "3":
                        operatorType = DX_OPERATOR;
                        if (judge) {
                            getLocalPhoneNumInfo();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Opens the same register/find-password page as the forgot-password link, with argument 2
     * instead of 1, and does nothing while offline.
     */
    private void gotoRegister() {
        if (HXNetworkManager.isNetworkAvailable()) {
            activity.showPageWithParam(R.layout.page_register_findpwd_browser, 2, -1);
        }
    }

    /**
     * Always starts the login whatever the boolean holds, posted to the main thread through
     * GlobalHandler.
     */
    private void postDoLogin(boolean judge) {
        GlobalHandler.runOnMain(() -> {
                    startLogin();
                }
        );
    }

    private boolean hasLocalPhone = false;
    public boolean alreadyBack = false;

    /**
     * 填验证码登录和密码登录界面
     */
    private void updateViewsForLoginType() {
        // Only the password and SMS modes swap the visible input fields; other modes keep the
        // fields as they were and only refresh the button.
        if (loginType == NORMAL_LOGIN || loginType == LOGIN_ACCOUNT) {
            if (loginType == NORMAL_LOGIN) {
                accountEdit.setVisibility(GONE);
                pwdEdit.setVisibility(GONE);
                phoneEdit.setVisibility(VISIBLE);
                checkCodeEdit.setVisibility(VISIBLE);
                countryCodeArea.setVisibility(VISIBLE);
                forgetPwdView.setVisibility(GONE);
                accountEdit.popDismiss();
            } else {
                accountEdit.setVisibility(VISIBLE);
                pwdEdit.setVisibility(VISIBLE);
                phoneEdit.setVisibility(GONE);
                checkCodeEdit.setVisibility(GONE);
                countryCodeArea.setVisibility(GONE);
                forgetPwdView.setVisibility(VISIBLE);
            }
        }
        updateLoginButtonState();
    }

    /**
     * 开始登录，同花顺登录走快速授权
     */
    private void startLogin() {
        EvmeLinMiddlewareProxy.INSTANCE.sendCbasString("af_login");
        // Ths mode builds no request here. It opens the external auth app and waits for onSuccess
        // or onFail, and it neither shows the loading state nor arms the timeout.
        if (loginType == LOGIN_THIRD) {
            launchThsAuth();
        } else {
            loginButton.startLogin();
            // The loading state is shown before the request goes out, and the 6000 ms timeout is
            // armed after it so a missing answer is still reported.
            sendLoginRequest2();
            messageHandler.sendEmptyMessageDelayed(MSG_LOGIN_TIMEOUT, 6000);
        }
    }

    /**
     * Button enablement per mode: account needs both fields non-empty, SMS defers to
     * updateCheckCodeLoginState, operator needs a fetched local number, and Ths is always enabled.
     */
    private void updateLoginButtonState() {
        if (loginType == LOGIN_ACCOUNT) {
            loginButton.setClickable(!accountEdit.isEmpty() && !pwdEdit.isEmpty());
        } else if (loginType == NORMAL_LOGIN) {
            updateCheckCodeLoginState();
        } else if (loginType == LOGIN_OPERATOR) {
            if (hasLocalPhone) {
                loginButton.setClickable(true);
            } else {
                loginButton.setClickable(false);
            }
        } else if (loginType == LOGIN_THIRD) {
            loginButton.setClickable(true);
        }
    }

    private void updateCheckCodeLoginState() {
        // Get-code is enabled only when the phone is valid for the selected zone and no countdown
        // is running. Login additionally needs a valid check code, so a valid phone with an empty
        // code enables get-code but not login.
        setGetCheckCodeStatus(CommonUtils.isValidPhoneNumberWithCode(phoneEdit.getText().trim(),
                zoneNumberView.getText().toString()) && checkCodeButton.isFinish());
        if (CommonUtils.isValidPhoneNumberWithCode(phoneEdit.getText().trim(), zoneNumberView.getText().toString()) &&
                CheckCodeUtils.isValidCheckCode(checkCodeEdit.getText().trim())) {
            loginButton.setClickable(true);
        } else {
            loginButton.setClickable(false);
        }
    }

    /**
     * 处理加盐登录返回信息
     */
    private void handleLoginResponse(StuffResourceStruct buffer) {
        // Parses the salt reply. Success needs message "0" plus non-empty dsk, dsv and ssv in the
        // first record, and only then does the salted credentials request go out through
        // sendAuthRequest.
        ParseResult parseResult;
        try {
            String errCode;
            String dsk;
            String dsv;
            String ssv;
            parseResult = new ParseResult();
            // Decodes the buffer as GBK JSON into parseResult; any parse failure lands in the
            // catch below.
            HexinUtils.parseGbkJsonResult(new ByteArrayInputStream(buffer.getBuffer()), parseResult);
            errCode = parseResult.message;
            Vector<HashMap<String, String>> records = parseResult.records;
            if (records != null && !records.isEmpty()) {
                HashMap<String, String> map = records.get(0);
                dsk = map.get("dsk");
                dsv = map.get("dsv");
                ssv = map.get("ssv");
            } else {
                dsk = null;
                dsv = null;
                ssv = null;
            }
            if ("0".equals(errCode) && !TextUtils.isEmpty(dsk) && !TextUtils.isEmpty(dsv) && !TextUtils.isEmpty(ssv)) {
                // Combines the account and MD5 password kept by sendLoginRequest2 with the server
                // values and the randomCode of the same attempt.
                LoginManager.RequestModel requestModel = new LoginManager.RequestModel(account, password, loginType, dsk, dsv, ssv, randomCode);
                requestModel.setAuthType(SALT_PASSWORD_LOGIN_TYPE);
                requestModel.setCountryCode(zoneNumberView.getText().toString());
                String str = LoginManager.getInstance().buildRequestMessage(requestModel);
                sendAuthRequest(str, SALT_PASSWORD_LOGIN_TYPE);
                return;
            }
            // Any other reply, including one with no record, cancels the timers and stops the
            // loading button without a toast.
            showTipMessage(null);
        } catch (Exception e) {
            // An exception here only stops the button; the login timers stay armed.
            if (loginButton != null) {
                loginButton.finishLogin(false, null);
            }
            e.printStackTrace();
        }
    }

    /**
     * 发送认证请求
     *
     * @param requestStr   认证请求内容
     * @param passwordType 密码类型
     */
    private void sendAuthRequest(String requestStr, int passwordType) {
        // Wraps the request for the module bus. pageLoginType drives the request, passwordType
        // lets handleError recognise a salt retry, and the auth type comes from getAuthLoginType.
        MyAuthNetWorkClientTask temp = new MyAuthNetWorkClientTask(requestStr);
        temp.setPageLoginType(loginType);
        temp.setPasswordType(passwordType);
        int authType = getAuthLoginType();
        temp.setLoginType(authType);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(
                65555, temp));
        EvmeLinMiddlewareProxy.INSTANCE.sendCbasString("af_dlan_dl");
        // Arms the resend timer only while retryCount is 0, 1 or 2, with a delay that grows by
        // 2000 ms per earlier resend.
        if (retryCount <= MAX_RETRY_COUNT) {
            messageHandler.sendEmptyMessageDelayed(MSG_CHECK_CODE_TIMEOUT, (retryCount + 1) * 2000);
        }
    }

    /**
     * Stores under sp_key_login_type_new, a different key from the sp_key_login_type that
     * switchLoginType writes and init reads.
     */
    private void saveLoginType(int loginTypes) {
        SPConfig.writeInt(getContext(), "sp_login_type", "sp_key_login_type_new", loginTypes);
    }

    private void saveLoginTypeInCookie(int loginTypes) {
        SPConfig.writeInt(getContext(), "sp_login_type", "sp_key_login_type_in_cookie", loginTypes);
    }

    /**
     * Copies the inputs into account and password, sends analytics and picks the transport.
     * Account mode uses the salt pre-request, SMS and Ths use a plain auth request, and operator
     * mode fetches an SDK token first.
     */
    private void sendLoginRequest2() {
        Log.infoLocal("phoneLogin", TAG + ": sendLoginRequest()", true);
        if (loginType == LOGIN_ACCOUNT || loginType == NORMAL_LOGIN || loginType == LOGIN_THIRD) {
            String requestStr;
            if (loginType == LOGIN_ACCOUNT) {
                sendCbasAction(1, "login.zhanghao.denglu");
                account = accountEdit.getText();
                // The password is hashed with MD5 here, and the salt follow-ups work from this
                // hash.
                password = MD5Util.md5(pwdEdit.getText());
                LoginManager.getInstance().updateAccount(accountEdit.getText());
            } else {
                sendCbasAction(1, "login.yanzhengma.denglu");
                account = phoneEdit.getText();
                // In SMS mode the check code takes the password slot.
                password = checkCodeEdit.getText();
            }
            if (loginType == LOGIN_ACCOUNT) {
                ElkLogUploadManager.logDebug("AM_LOGIN", "sendLoginRequest() loginType:" + this.loginType + " saltPassword is open " + " str:" + LoginUtils.encryptContent(account));
                requestStr = buildSaltRequest(account);
                sendSaltRequest(requestStr);
            } else {
                ElkLogUploadManager.logDebug("AM_LOGIN", "sendLoginRequest() loginType:" + this.loginType + " str:" + LoginUtils.encryptContent(account));
                requestStr = buildPasswordRequest(account, password);
                sendAuthRequest(requestStr, NORMAL_PASSWORD_LOGIN_TYPE);
            }
        } else if (loginType == LOGIN_OPERATOR) {
            sendCbasAction(1, "login.benjihaoma.denglu");
            Log.debug(TAG, "sendLoginRequest_1");
            // The SDK answers asynchronously, so the auth request is only built inside this
            // callback.
            OperatorLoginUtil.Companion.getOrCreate(getContext()).loginAuth(new TokenListener() {
                @Override
                public void onGetTokenComplete(JSONObject jsonObject) {
                    Log.debug(TAG, "sendLoginRequest_2");
                    if (null != jsonObject) {
                        Log.debug(TAG, "sendLoginRequest_3");
                        String resultCode = jsonObject.optString("resultCode", "0");
                        String token = jsonObject.optString("token", "");
                        // Only resultCode "103000" with a non-empty token continues. Any other
                        // reply shows a toast and resets the button, and the retry timer is
                        // not armed because sendAuthRequest is never called.
                        if (TextUtils.equals(resultCode, "103000")) {
                            if (TextUtils.isEmpty(token)) {
                                showTipMessage(null);
                                ToastUtil.showTextToastOnMain(getContext(), ResFinder.getStringResource(getContext(), R.string.ifind_operator_login_fail_tip),
                                        2000);
                            } else {
                                String requestStr = buildOperatorRequest(token);
                                Log.debug(TAG, "sendLoginRequest_4");
                                sendAuthRequest(requestStr, NORMAL_PASSWORD_LOGIN_TYPE);
                            }
                        } else {
                            showTipMessage(null);
                            ToastUtil.showTextToastOnMain(getContext(), ResFinder.getStringResource(getContext(), R.string.ifind_operator_login_fail_tip),
                                    2000);
                        }
                    } else {
                        showTipMessage(null);
                    }
                }
            });
        }
    }

    /**
     * Each analytics action goes out as a module event with the same frame id and isNeedLogin set
     * to false.
     */
    private void sendCbasAction(int type, String label) {
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel();
        cbasJumpPageModel.setmFrameId(String.valueOf(2916));
        cbasJumpPageModel.setOtherActivity(true);
        CbasModel cbasModel = new CbasModel(type, label, cbasJumpPageModel, null);
        cbasModel.isNeedLogin = false;
        HxModuleManager.getInstance().dispatch("ifind",
                new ModuleEvent(4233, cbasModel));
    }

    /**
     * 切换登录类型
     */

    private void applyLoginPageType(int moduleLoginType, boolean fromCache) {
        Log.debug(TAG, "setLoginPageType_1 type: " + moduleLoginType);
        // Whenever the current mode is operator, the shown number and hasLocalPhone are reset
        // before any switch, so operator mode has to be confirmed again by a new lookup.
        if (loginType == LOGIN_OPERATOR) {
            phoneNumView.setText("********");
            hasLocalPhone = false;
        }

        // With fromCache the argument is replaced by the stored mode. A stored Ths mode falls back
        // to LOGIN_PHONE when the auth app is not available.
        if (fromCache) {
            moduleLoginType = SPConfig.readInt(this.getContext(), "sp_login_type", "sp_key_login_type", LOGIN_PHONE);
            if (moduleLoginType == LOGIN_THIRD && !AuthLoginHandler.isAuthAvailable(getContext())) {
                moduleLoginType = LOGIN_PHONE;
            }
        }

        // Operator mode is never switched to directly here. A user request (fromCache false)
        // starts a lookup and lets fetchLocalPhoneNumber switch or show the failure dialog. A
        // cached request just returns and leaves the lookup begun by init to decide.
        if (moduleLoginType == LOGIN_OPERATOR) {
            if (!fromCache) {
                // fromCache is false inside this branch, so this clears pendingOperatorLogin and a
                // failed lookup shows the dialog instead of falling back to SMS mode.
                pendingOperatorLogin = fromCache;
                pendingLocalPhoneDialog = true;
                fetchLocalPhoneNumber(!fromCache);
            }
            return;
        }
        // Choosing any non-operator mode clears both pending flags, so a late lookup result cannot
        // switch the page away from it.
        pendingOperatorLogin = false;
        pendingLocalPhoneDialog = false;
        switchLoginType(moduleLoginType);
    }

    /**
     * Marks the dialog as pending before showing it, so onForeground can reopen it. loginType and
     * operatorType select the agreement text.
     */
    private void showAgreementDialog() {
        if (agreementManager == null) {
            agreementManager = new AgreementDialogManager(activity, this);
        }
        agreementPending = true;
        agreementManager.showDialog(loginType, operatorType);
    }

    /**
     * 运营商获取本机号码失败弹窗提示
     */
    private void showGetPhoneFailDialog() {
        // Built once and then reused; a second call dismisses the existing dialog before showing
        // it again.
        if (getPhoneFailDialog != null) {
            getPhoneFailDialog.dismiss();
        } else {
            getPhoneFailDialog = new CustomDialog.Builder(getContext(), HxThemeManager.getThemeStyleCode())
                    .setMessage(getPhoneFailTip)
                    .setMessageSize(getContext().getResources().getDimension(R.dimen.DP_16))
                    .setMessageViewGravity(3)
                    .setNewStyle(true)
                    .setOutsideCancelable(false)
                    .setNegativeColor(getContext().getResources().getColor(R.color.color_P9))
                    .setNegativeButton(ResFinder.getStringResource(getContext(), R.string.button_haode),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    getPhoneFailDialog.cancel();
                                }
                            }
                    ).create();
        }
        getPhoneFailDialog.show();
    }

    private void showPasswordLoginViews() {
        titleView.setVisibility(View.VISIBLE);
        changePhoneView.setVisibility(View.GONE);
        centerLayout.setVisibility(View.VISIBLE);
        thsLoginContainer.setVisibility(View.GONE);
        phoneLoginLayout.setVisibility(View.GONE);
        loginTipsView.setVisibility(View.GONE);
        loginButton.setLayoutDefaultText(ResFinder.getStringResource(getContext(), R.string.btn_signin_str), ResFinder.getStringResource(getContext(), R.string.btn_signin_str));
    }

    private void showSmsLoginViews() {
        titleView.setVisibility(View.VISIBLE);
        changePhoneView.setVisibility(View.GONE);
        centerLayout.setVisibility(View.VISIBLE);
        thsLoginContainer.setVisibility(View.GONE);
        phoneLoginLayout.setVisibility(View.GONE);
        // The tips view shows in SMS mode only when audit registration is enabled.
        if (LoginUtils.isAuditRegisterEnabled()) {
            loginTipsView.setVisibility(View.VISIBLE);
        } else {
            loginTipsView.setVisibility(View.GONE);
        }
        loginButton.setLayoutDefaultText(ResFinder.getStringResource(getContext(), R.string.btn_signin_str), ResFinder.getStringResource(getContext(), R.string.btn_signin_str));
    }

    private static final int RANDOM_CODE_LENGTH = 16;

    private void showLocalPhoneLoginViews() {
        titleView.setVisibility(View.VISIBLE);
        phoneLoginLayout.setVisibility(View.VISIBLE);
        changePhoneView.setVisibility(View.VISIBLE);
        thsLoginContainer.setVisibility(View.GONE);
        loginTipsView.setVisibility(View.GONE);
        centerLayout.setVisibility(View.GONE);
        // The button stays disabled here until the local-number lookup succeeds and re-enables it.
        loginButton.setClickable(false);
        hideSoftInput();
        loginButton.setLayoutDefaultText(ResFinder.getStringResource(getContext(), R.string.ifind_local_phone_num_login),
                ResFinder.getStringResource(getContext(), R.string.ifind_local_phone_num_login));
    }

    private void showThsLoginViews() {
        thsLoginContainer.setVisibility(View.VISIBLE);
        changePhoneView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        loginTipsView.setVisibility(View.GONE);
        centerLayout.setVisibility(View.GONE);
        phoneLoginLayout.setVisibility(View.GONE);
        hideSoftInput();
        loginButton.setLayoutDefaultText(ResFinder.getStringResource(getContext(), R.string.ifind_ths_login_text),
                ResFinder.getStringResource(getContext(), R.string.ifind_ths_login_text));
    }

    /**
     * Posted to the main thread through GlobalHandler. The dialog is built once and reused, and
     * its positive button opens registration.
     */
    private void showNotRegisterDialog() {
        GlobalHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (notRegisterDialog != null) {
                    notRegisterDialog.dismiss();
                } else {
                    notRegisterDialog = new CustomDialog.Builder(getContext())
                            .setMessage(ResFinder.getStringResource(getContext(), R.string.ifind_not_register_tips))
                            .setMessageSize(getContext().getResources().getDimension(com.evtanix.ifind.net.R.dimen.DP_16))
                            .setMessageViewGravity(3)
                            .setNewStyle(true)
                            .setOutsideCancelable(false)
                            .setPositiveButton(getContext().getString(R.string.ifind_goto_register), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    gotoRegister();
                                }
                            })
                            .setPositiveColor(getContext().getResources().getColor(R.color.color_P9))
                            .setNegativeColor(getContext().getResources().getColor(R.color.common_292929))
                            .setNegativeButton(ResFinder.getStringResource(getContext(), R.string.ifind_know),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            notRegisterDialog.cancel();
                                        }
                                    }
                            ).create();
                }
                notRegisterDialog.show();
            }
        });
    }

    /**
     * Account of the latest attempt, read again by handleLoginResponse and handleError when they
     * build salted requests.
     */
    private String account;

    /**
     * Holds the MD5 hash in account mode or the raw check code in SMS mode.
     */
    private String password;

    /**
     * 显示文本提示
     */

    private void showTipMessage(final String message) {
        // Timers are cancelled at once, while the button reset and toast are posted to
        // messageHandler. A null or empty message only resets the button.
        removeLoginTimeouts();
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                loginButton.finishLogin(false, null);
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                ToastManager.showToastOnMain(activity, message, 3 * MILLIS_PER_SECOND, null, true, true);
                Log.info(TAG, "LoginAndroid showTip");
            }
        });
    }

    /*登录成功后的操作*/
    private void afterLoginSuccess(int loginByLoginType) {

        LoginManager.getInstance().markHangqingTaskSucceed();

        // Posted so the save runs on the handler thread and reads the fields there; it only writes
        // in SMS mode.
        messageHandler.sendEmptyMessage(MSG_SAVE_LAST_PHONE);
        if (loginType == LOGIN_ACCOUNT) {
            final String crytAccount = SPConfig.readString(getContext(), "_sp_last_username", "last_username");
            // A remote switch decides whether the login record update is posted through
            // GlobalHandler or runs inline; by default it is posted.
            boolean updateOnMainThread = CodeSwitch.getSwitchFlagWithDefault("switch_main_thread_update_login_db", true);
            Log.info("LoginAndroid", "before updateLoginDB():" + updateOnMainThread);
            if (updateOnMainThread) {
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateLoginDB(crytAccount);
                    }
                });
            } else {
                updateLoginDB(crytAccount);
            }
        } else if (loginType == NORMAL_LOGIN) {
            UserInfo userInfo = EvmeLinMiddlewareProxy.INSTANCE.getUserInfo();
            String phone = phoneEdit.getText();
            if (userInfo != null) {
                userInfo.setWtPhoneNum(phone);
            }
        }
        // The loading button only shows success once LoginManager calls this listener after its
        // own post-auth steps.
        LoginManager.JumpAfterAuthListener authListener = () -> {
            loginButton.finishLogin(true, null);
        };
        LoginManager.getInstance().beginLogin(getContext(), loginByLoginType, activity, authListener);
    }


    /**
     * 同花顺登录
     */
    private void launchThsAuth() {
        // Availability is checked again on every click. If the auth app is missing, the store page
        // opens and no login is attempted.
        try {
            thsAuthAvailable = AuthLoginHandler.isAuthAvailable(getContext());
            if (!thsAuthAvailable) {//未安装同花顺
                IntentUtil.INSTANCE.openTargetAppInStore(getContext());
                return;
            }
            EvmeLinMiddlewareProxy.INSTANCE.sendCbasString("af_thsdenglu.ksdenglu");//快速登录被点击
            // The app id passed to the auth handler depends on whether this is the pro build.
            String appId = AppProvider.instance.isProApp() ? "YOUR_PRO_APP_ID" : "YOUR_APP_ID";
            authLoginHandler.login(appId, "");
        } catch (SecurityException e) {
        }
    }

    /**
     * Callback from the Ths auth handler. Codes -4 and -2 get their own analytics label and toast;
     * any other code counts as a general failure.
     */
    @Override
    public void onFail(int i, String s) {
        removeLoginTimeouts();
        switch (i) {
            case -4:
                EvmeLinMiddlewareProxy.INSTANCE.sendCbasString("af_ksdenglu.chaoshi");//快速登录超时
                CustomToast.makeText(getContext(), "授权超时", Toast.LENGTH_SHORT).show();
                Log.info(TAG, "授权超时 ");
                break;
            case -2:
                EvmeLinMiddlewareProxy.INSTANCE.sendCbasString("af_ksdenglu.quxiao");//快速登录取消
                CustomToast.makeText(getContext(), "授权登录取消", Toast.LENGTH_SHORT).show();
                Log.info(TAG, "授权登录取消 ");
                break;
            default:
                EvmeLinMiddlewareProxy.INSTANCE.sendCbasString("af_ksdenglu.failed");
                CustomToast.makeText(getContext(), "授权登录失败", Toast.LENGTH_SHORT).show();
                Log.info(TAG, "授权登录失败 ");
                break;
        }
    }

    /**
     * Maps the page mode to the auth type sent with the request: account 1, SMS 4, Ths 2, and
     * operator 5, 6 or 10 depending on operatorType. Any other combination gives -1.
     */
    private int getAuthLoginType() {
        if (loginType == LOGIN_ACCOUNT) {
            return 1;
        }
        if (loginType == NORMAL_LOGIN) {
            return 4;
        }
        if (loginType == LOGIN_THIRD) {
            return 2;
        }
        if (loginType == LOGIN_OPERATOR) {
            if (operatorType == YD_OPERATOR) {
                return 5;
            }
            if (operatorType == LT_OPERATOR) {
                return 6;
            }
            if (operatorType == DX_OPERATOR) {
                return 10;
            }
        }
        return -1;
    }

    @Override
    public void onSuccess(final int code, final String msg, AuthLoginResult authLoginResult) {
        // A null result is ignored. Otherwise any earlier quick-login client is cancelled so only
        // one JWT exchange runs, and a nick of the literal text "null" is blanked.
        if (authLoginResult != null) {
            if (quickLoginClient != null) {
                quickLoginClient.cancel();
            }
            this.authLoginResult = authLoginResult;
            if ("null".equals(authLoginResult.nick)) {
                this.authLoginResult.nick = "";
            }
            EvmeLinMiddlewareProxy.INSTANCE.sendCbasString("af_ksdenglu.qrdenglu");
            quickLoginClient = new ThsQuickLoginClient(this);
            // This view is handed to the client as its callback for the JWT exchange.
            quickLoginClient.loginByJwt(authLoginResult.userId, authLoginResult.jwt);
        }
    }


    /**
     * Does nothing for an empty phone. Otherwise it requests a code for the phone and zone, arms
     * the 6000 ms missing-answer report and shows a progress dialog.
     */
    private void getCheckCode() {
        String phoneNumber = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        sendCbasAction(1, "login.phone.obtain");//验证码获取请求CBAS
        String area = zoneNumberView.getText().toString().trim();
        LoginManager.getInstance().requestCheckCode(phoneNumber, area, checkCodeResultListener, false);
        messageHandler.sendEmptyMessageDelayed(MSG_RETRY_LOGIN, 6000);
        EvmeLinMiddlewareProxy.INSTANCE.showProgressDailog();
    }

    /**
     * Cancels all three timers. The success and error callbacks call it so a finished attempt does
     * not trigger a late resend or error upload.
     */
    private void removeLoginTimeouts() {
        messageHandler.removeMessages(MSG_CHECK_CODE_TIMEOUT);
        messageHandler.removeMessages(MSG_LOGIN_TIMEOUT);
        messageHandler.removeMessages(MSG_RETRY_LOGIN);
    }
    /**
     * Closes suggestions and the keyboard and runs onBackground, which also drops pending autofill
     * messages and sets the status bar dark.
     */
    private void resetLoginState() {
        accountEdit.popDismiss();
        hideSoftInput();
        onBackground();
    }

    /**
     * Binds views and one-off listeners after inflation, then init configures the fields and picks
     * the starting mode. The lookups must come first because init uses these views.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Resets LoginManager's done flag and request type each time the page is inflated.
        LoginManager.getInstance().setLoginDone(false);

        LoginManager.getInstance().setRequestType(loginMode);

        inputMethodManager = SimpleInputMethodManager.getInstance(getContext());

        dropList = new ArrayList<String>();

        countryCodeArea = findViewById(R.id.country_code_click_area);
        countryCodeArea.setOnClickListener(this);

        zoneNumberView = (TextView) findViewById(R.id.zone_number);
        forgetPwdView = (TextView) findViewById(R.id.login_forget_pwd_tv);
        accountEdit = (CustomEditText) findViewById(R.id.login_acc_edit);
        pwdEdit = (CustomEditText) findViewById(R.id.login_pwd_edit);
        phoneEdit = (CustomEditText) findViewById(R.id.login_phone_edit);
        checkCodeEdit = (CustomEditText) findViewById(R.id.login_validate_edit);
        loginButton = (CustomLoadingButtonLayout) findViewById(R.id.login_login);
        agreeCheckBox = (CheckBox) findViewById(R.id.agree_select);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sendCbasAction(1, "login.gouxuan.on");
                } else {
                    sendCbasAction(1, "login.gouxuan.off");
                }
            }
        });
        Resources res = getResources();
        if (res != null) {
            loginButton.setLayoutBackgroundDrawable(res.getDrawable(R.drawable.custom_button_background), res.getDrawable(R.drawable.custom_button_unclick));
            loginButton.setLayoutDefaultText(ResFinder.getStringResource(getContext(), R.string.btn_signin_str), ResFinder.getStringResource(getContext(), R.string.btn_signin_str));
            loginButton.setLayoutTextColor(Color.WHITE, getResources().getColor(R.color.login_button_unclickable_text));
        }

        centerLayout = (RelativeLayout) findViewById(R.id.id_center_layout);
        phoneLoginLayout = (RelativeLayout) findViewById(R.id.rl_phone_login_layout);
        phoneNumView = (TextView) findViewById(R.id.tv_get_phone_num);
        changePhoneView = (TextView) findViewById(R.id.tv_change_phone_num);
        changePhoneView.setBackground(HxDrawableUtil.newBuilder(Color.TRANSPARENT)
                .solidColor(getContext().getResources().getColor(R.color.common_table_out_data_alpha_4_color))
                .cornerRadius(getContext().getResources().getDimension(R.dimen.DP_4))
                .build());
        operatorTipView = (TextView) findViewById(R.id.tv_operator_tip);
        agreementContentView = (TextView) findViewById(R.id.tv_agreement_content);
        agreementContentView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementContentView.setHighlightColor(Color.TRANSPARENT);
        loginTipsView = (TextView) findViewById(R.id.title_login_tips);
        thsLoginContainer = (RelativeLayout) findViewById(R.id.ths_login_container);
        bottomLoginList = (RecyclerView) findViewById(R.id.bottom_other_login);
        initLoginTypeManager();
        changePhoneView.setOnClickListener(this);
        // The auth handler needs an Activity, so the context is cast. Its results arrive through
        // onActivityResult.
        authLoginHandler = new AuthLoginHandler((Activity) getContext());
        authLoginHandler.setCallback(this);
        checkThsAuthAvailable();
        titleView = (TextView) findViewById(R.id.login_title);
        // Long-press on the title opens the debug tools only when logging is debuggable, and
        // always consumes the event.
        titleView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (Log.debuggable) {
                    AppProvider.instance.openDebugTools(activity);
                }
                return true;
            }
        });
        init();
        AppProvider.instance.removePages(new int[]{11121});
    }

    private void updateLoginTypeManager(int type) {
        if (loginTypeManager != null) {
            loginTypeManager.setCurrentType(type);
        }
    }

    /**
     * Central mode switch. It unchecks the agreement box only on a real change, then updates the
     * title, fields, agreement text and bottom picker, and persists the mode for the next init.
     */
    private void switchLoginType(int type) {
        if (loginType != type) {
            agreeCheckBox.setChecked(false);
        }
        loginType = type;
        updateLoginTypeTitle(loginType);
        updateLoginTypeViews(loginType);
        updateAgreementView(loginType);
        updateLoginTypeManager(loginType);
        SPConfig.writeInt(getContext(), "sp_login_type", "sp_key_login_type", loginType);
    }

    /**
     * After the per-mode layout, updateViewsForLoginType sets the password or SMS fields and
     * refreshes the button, so it runs last.
     */
    private void updateLoginTypeViews(int type) {
        switch (type) {
            case LOGIN_ACCOUNT:
                showPasswordLoginViews();
                break;
            case LOGIN_PHONE:
                showSmsLoginViews();
                break;
            case LOGIN_THIRD:
                showThsLoginViews();
                break;
            case LOGIN_OPERATOR:
                showLocalPhoneLoginViews();
                break;
        }
        updateViewsForLoginType();
    }

    /**
     * The text depends on hasLocalPhone, so it reflects the lookup state at the moment of the
     * switch.
     */
    private void updateAgreementView(int type) {
        if (agreementManager == null) {
            agreementManager = new AgreementDialogManager(activity, this);
        }
        agreementManager.setupAgreementText(activity, type, operatorType, agreementContentView, operatorTipView, hasLocalPhone);
    }


    private String getLastPhone() {
        String phone = SPConfig.readString(getContext(), "sp_last_login_phone", "sp_key_last_login_phone");
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        return phone;
    }

    /**
     * Falls back to "+86", the same "+" and digits form that applyPhoneCodeParam writes into the
     * zone view.
     */
    private String getLastPhoneCodeString() {
        String phoneCode = SPConfig.readString(getContext(), "sp_last_login_phone", "sp_key_last_login_phone_code");
        if (TextUtils.isEmpty(phoneCode)) {
            phoneCode = "+86";
        }
        return phoneCode;
    }


    /**
     * Refills the shared dropList from the cursor's "account" column and closes the cursor. With a
     * null cursor the previous contents are returned unchanged, and callers always receive the
     * same list object.
     */
    private List<String> getDropList() {
        Cursor accountCur = EvmeLinMiddlewareProxy.INSTANCE.getCursor();
        if (accountCur != null) {
            dropList.clear();
            int index = accountCur.getColumnIndex("account");
            while (accountCur.moveToNext()) {
                dropList.add(accountCur.getString(index));
            }
            if (!accountCur.isClosed()) {
                accountCur.close();
            }
        }
        return dropList;
    }

    /**
     * Inner field of the account input, used as the target when hiding the keyboard; it is null
     * before the views are bound.
     */
    private EditText getEditText() {
        CustomEditText edit = this.accountEdit;
        return edit != null ? edit.getInnerEditText() : null;
    }

    /**
     * 获取本机号码信息
     */

    private void getLocalPhoneNumInfo() {
        fetchLocalPhoneNumber(true);
    }

    /**
     * Clears popups and the keyboard, then stops with a dialog when offline. Login starts only
     * when the agreement box is checked; otherwise the agreement dialog opens and its confirm
     * starts it.
     */
    private void onLoginButtonClick() {
        resetLoginState();
        if (!HXNetworkManager.isNetworkAvailable()) {
            EvmeLinMiddlewareProxy.INSTANCE.showConfirmDialog(activity,
                    getContext().getResources().getString(R.string.network_noavailable_title),
                    getContext().getResources().getString(R.string.network_noavailable_message));
            return;
        }

        if (agreeCheckBox.isChecked()) {
            startLogin();
        } else {
            showAgreementDialog();
        }
    }

    @Override
    public void onClick(View arg0) {
        int resId = arg0.getId();
        if (resId == R.id.login_forget_pwd_tv) {//点击忘记密码
            resetLoginState();
            EvmeLinMiddlewareProxy.INSTANCE.sendCbasString("af_wjmm_dl");
            if (HXNetworkManager.isNetworkAvailable()) {
                activity.showPageWithParam(R.layout.page_register_findpwd_browser, 1, -1);
            }
        } else if (resId == R.id.login_login) {//点击登录
            onLoginButtonClick();
        } else if (resId == R.id.country_code_click_area) {//点击选择国家按钮
            // Drops a click that comes within 200 ms of the last accepted one. For example, clicks
            // at 1000 and 1150 ms open the page once, because only accepted clicks move
            // lastCountryClickTime.
            if (System.currentTimeMillis() - lastCountryClickTime <= CLICK_INTERVAL_MS) {
                return;
            }
            resetLoginState();
            lastCountryClickTime = System.currentTimeMillis();
            openCountryCodeSelect();
        } else if (resId == R.id.tv_change_phone_num) {
            // Switching from the local-number view to SMS login goes through the user-request path
            // of applyLoginPageType.
            setLoginPageType(NORMAL_LOGIN);//设置验证码登录
        }
    }

    private void openCountryCodeSelect() {
        if (HXNetworkManager.isNetworkAvailable()) {
            activity.showPageWithParam(R.layout.thslogin_page_mobile_countrycode_select_layout, 1, -1);
        }
    }

    private void setLoginPageType(int moduleLoginType) {
        applyLoginPageType(moduleLoginType, false);
    }

    /**
     * Key 12 holds the chosen zone digits, so "86" becomes "+86". If a phone was saved under that
     * zone text, it is restored into the phone field.
     */
    private void applyPhoneCodeParam(EQParam param) {
        Object object = param.getValue(12);
        if (object instanceof String && !TextUtils.isEmpty((String) object)) {
            String phoneCode = (String) object;
            if (zoneNumberView != null) {
                zoneNumberView.setText(PHONE_PREFIX + phoneCode);
                updateLoginButtonState();
                if (phoneEdit != null) {
                    String phone = SPConfig.readString(getContext(), "sp_last_login_phone", zoneNumberView.getText().toString());
                    if (!TextUtils.isEmpty(phone)) {
                        phoneEdit.setText(phone);
                    }
                }
            }
        }
    }

    /**
     * Like getDropList, but filtered by the typed text and read from column 0; the results replace
     * dropList in place.
     */
    private List<String> queryAccountSuggestions(String query) {
        Cursor accountCur = EvmeLinMiddlewareProxy.INSTANCE.queryCursor(query);
        if (accountCur != null) {
            dropList.clear();
            while (accountCur.moveToNext()) {
                dropList.add(accountCur.getString(0));
            }
            if (!accountCur.isClosed()) {
                accountCur.close();
            }
        }
        return dropList;
    }

    /**
     * 生成加密通信的请求
     */
    private String buildSaltRequest(String userName) {
        // Builds the salt pre-request from a url line with the encrypted user name, a host line
        // and an extensionHeader line carrying the random code. Inside extensionHeader the
        // separator is the escaped four-character text backslash-r backslash-n, not a real line
        // break.
        StringBuilder sb = new StringBuilder();
        // Makes a new 16-character randomCode for each attempt and keeps it in the field for the
        // follow-up request.
        randomCode = CommonUtils.randomString(RANDOM_CODE_LENGTH);
        try {
            String encodeContent;//密文内容
            sb.append("url=verify3/gs?");
            encodeContent = SaltVerifyLoginUtil.Companion.getEncryptor().encrypt(userName);
            sb.append(encodeContent);
            // 拼接URL结束，加上头信息
            sb.append("\r\n").append("host=auth").append("\r\n").append("extensionHeader=");
            // 头信息之间使用转义后的\\r\\n分隔
            sb.append("X-Auth-Crnd:").append(randomCode).append("\\r\\n").append("X-Auth-Ext:") // 客户端随机数
                    .append("");
        } catch (Exception e) {
            // On an encryption failure the partly built string is returned, ending after the url
            // prefix.
            e.printStackTrace();
        }
        return sb.toString();
    }

    private boolean pendingLocalPhoneDialog = false;

    /**
     * 获取本机号码
     */
    private void fetchLocalPhoneNumber(boolean fromCache) {
        // The lookup is asynchronous, and its result is interpreted with the pending flags as they
        // stand when the callback runs.
        Log.debug(TAG, "getLocalPhoneNumInfo_1 operatorType: " + operatorType);
        OperatorLoginUtil.Companion.getOrCreate(getContext()).getPhoneInfo(getContext(), new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                Log.debug(TAG, "getLocalPhoneNumInfo_2");
                // A null response changes nothing and clears neither flag, so loginTypeChange
                // keeps ignoring operator mode while pendingLocalPhoneDialog stays true.
                if (null != jsonObject) {
                    Log.debug(TAG, "getLocalPhoneNumInfo_3 jsonObject: " + jsonObject.toString());
                    String resultCode = jsonObject.optString("resultCode", "0");
                    // Only resultCode "103000" counts as a fetched number; anything else clears
                    // hasLocalPhone.
                    if (resultCode.equals("103000")) {
                        Log.debug(TAG, "getLocalPhoneNumInfo_4");
                        hasLocalPhone = true;
                    } else {
                        hasLocalPhone = false;
                    }
                    if (hasLocalPhone) {
                        Log.debug(TAG, "getLocalPhoneNumInfo_5");
                        // Shows securityphone, or the eight-star mask when the key is missing.
                        String phoneNum = jsonObject.optString("securityphone", "********");
                        phoneNumView.setText(phoneNum);
                        // Refreshes operatorType without starting another lookup.
                        judgeOperatorType(false);
                        if (pendingOperatorLogin || pendingLocalPhoneDialog) {
                            loginButton.setClickable(true);
                            switchLoginType(LOGIN_OPERATOR);
                        }
                    } else {
                        // A failed lookup after a cached operator mode falls back to SMS login;
                        // after a user request it shows the failure dialog instead.
                        if (pendingOperatorLogin) {
                            switchLoginType(NORMAL_LOGIN);
                        } else if (pendingLocalPhoneDialog) {
                            showGetPhoneFailDialog();
                        }
                    }
                    pendingOperatorLogin = false;
                    pendingLocalPhoneDialog = false;
                }
            }
        });
    }

    /**
     * 构建运营商一键登录携带的token信息
     */
    private String buildOperatorRequest(String token) {
        // Builds the operator auth body as CRLF-prefixed key=value lines: a count of 6 followed by
        // six ctrlid/ctrlvalue pairs. Slot 0 carries the device udid, slot 2 the SDK token, slot 3
        // is empty and slot 4 is "2.0".
        StringBuilder builder = new StringBuilder();
        builder.append("\r\nctrlcount=6");
        builder.append("\r\nctrlid_0=34350");
        builder.append("\r\nctrlvalue_0=").append(HardwareInfo.INSTANCE.getUdid());
        builder.append("\r\nctrlid_1=34351");
        builder.append("\r\nctrlvalue_1=YOUR_OPERATOR_APP_ID");
        builder.append("\r\nctrlid_2=34352");
        builder.append("\r\nctrlvalue_2=").append(token);
        builder.append("\r\nctrlid_3=34353");
        builder.append("\r\nctrlvalue_3=");
        builder.append("\r\nctrlid_4=34354");
        builder.append("\r\nctrlvalue_4=2.0");
        builder.append("\r\nctrlid_5=34355");
        builder.append("\r\nctrlvalue_5=YOUR_OPERATOR_APP_KEY");
        return builder.toString();
    }

    /**
     * Also sets the text to the enabled or disabled skin colour, so the look matches whether the
     * button can be clicked.
     */
    private void setGetCheckCodeStatus(boolean flag) {
        if (flag) {
            checkCodeButton.setTextColor(SkinManager.getInstance().getColor(R.color.common_292929_DADADA));
            checkCodeButton.setClickable(true);
        } else {
            checkCodeButton.setTextColor(SkinManager.getInstance().getColor(R.color.common_C2C2C2_525252));
            checkCodeButton.setClickable(false);
        }
    }


    /**
     * 生成通信的请求
     */
    private String buildPasswordRequest(String nickName, String password) {
        // Plain request with no salt values; the zone text is added as the country code.
        LoginManager.RequestModel requestModel = new LoginManager.RequestModel(nickName, password, loginType);
        requestModel.setCountryCode(zoneNumberView.getText().toString());
        String str = LoginManager.getInstance().buildRequestMessage(requestModel);
        return str;
    }

    @Override
    public void init() {

        // The assignment stores the remote switch. When it is on, SMS mode is forced and both the
        // cached mode and operator detection are skipped.
        if (loginModeSwitch = CodeSwitch.getSwitchFlagWithDefault("Login_mode", false)) {
            useSmsLoginMode();
        } else {
            // The stored mode defaults to LOGIN_PHONE, and a stored Ths mode is downgraded when
            // the auth app is missing.
            loginType = SPConfig.readInt(this.getContext(), "sp_login_type", "sp_key_login_type", LOGIN_PHONE);
            if (loginType == LOGIN_THIRD && !AuthLoginHandler.isAuthAvailable(getContext())) {
                loginType = LOGIN_PHONE;
            }
            // Non-pro builds detect the operator and start the local-number lookup. A stored
            // operator mode sets pendingOperatorLogin so the lookup result decides whether that
            // mode stays.
            if (!AppProvider.instance.isProApp()) {
                if (loginType == LOGIN_OPERATOR) {
                    pendingOperatorLogin = true;
                }
                judgeOperatorType(true);//运营商判断(移动/联通/电信)
            }
        }
        // Posted, so applyLoginPageType(..., true) runs after the synchronous switchLoginType at
        // the end of init.
        messageHandler.sendEmptyMessage(MSG_APPLY_LOGIN_TYPE);

        accountEdit.init();
        pwdEdit.init();
        phoneEdit.init();
        checkCodeEdit.init();

        accountEdit.setInputTextHintColor(SkinManager.getInstance().getColor(R.color.gray_item));
        pwdEdit.setInputTextHintColor(SkinManager.getInstance().getColor(R.color.gray_item));
        phoneEdit.setInputTextHintColor(SkinManager.getInstance().getColor(R.color.gray_item));
        checkCodeEdit.setInputTextHintColor(SkinManager.getInstance().getColor(R.color.gray_item));

        accountEdit.setInputTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        pwdEdit.setInputTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        phoneEdit.setInputTextColor(SkinManager.getInstance().getColor(R.color.color_T1));
        checkCodeEdit.setInputTextColor(SkinManager.getInstance().getColor(R.color.color_T1));

        accountEdit.setInputTextHintSize(getResources().getDimensionPixelSize(R.dimen.DP_16));
        pwdEdit.setInputTextHintSize(getResources().getDimensionPixelSize(R.dimen.DP_16));
        phoneEdit.setInputTextHintSize(getResources().getDimensionPixelSize(R.dimen.DP_16));
        checkCodeEdit.setInputTextHintSize(getResources().getDimensionPixelSize(R.dimen.DP_16));
        pwdEdit.getInnerEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        accountEdit.getInnerEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountEdit.getInnerEditText().setSingleLine(true);

        phoneEdit.getInnerEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        checkCodeEdit.getInnerEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // On "next", the suggestion list is emptied and pushed to the field to hide it. Returning
        // false keeps the default action.
        accountEdit.getInnerEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                if (arg1 == EditorInfo.IME_ACTION_NEXT) {
                    if (dropList != null && dropList.size() > 0) {
                        dropList.clear();
                        accountEdit.setDataModle(dropList);
                    }
                }
                return false;
            }
        });

        loginButton.setOnClickListener(this);
        loginButton.setClickable(false);
        forgetPwdView.setOnClickListener(this);

        pwdInvisibleDrawable = SkinManager.getInstance().getDrawable(R.drawable.login_psw_invisible);
        pwdVisibleDrawable = SkinManager.getInstance().getDrawable(R.drawable.login_psw_visible);

        pwdEdit.setInputShown(false);

        ImageView pwdtoggle = new ImageView(getContext());
        pwdtoggle.setId(R.id.login_user_pwd_show);
        pwdtoggle.setImageDrawable(pwdInvisibleDrawable);
        int padding4DP = (int) getContext().getResources().getDimension(R.dimen.DP_4);
        LinearLayout.LayoutParams loginPwdDrawParam = new LinearLayout.LayoutParams((int) getContext().getResources().getDimension(R.dimen.DP_36),
                (int) getContext().getResources().getDimension(R.dimen.DP_28));
        loginPwdDrawParam.gravity = Gravity.CENTER_VERTICAL;
        pwdtoggle.setLayoutParams(loginPwdDrawParam);
        pwdtoggle.setPadding((int) getContext().getResources().getDimension(R.dimen.DP_12), padding4DP, padding4DP, padding4DP);
        // The eye button flips password visibility and its icon; analytics are sent only when the
        // password is revealed.
        pwdEdit.addInnerButton(pwdtoggle, new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (pwdEdit.isInputShown()) {
                    pwdEdit.setInputShown(false);
                    ((ImageView) arg0).setImageDrawable(pwdInvisibleDrawable);
                } else {
                    pwdEdit.setInputShown(true);
                    ((ImageView) arg0).setImageDrawable(pwdVisibleDrawable);
                    EvmeLinMiddlewareProxy.INSTANCE.sendCbasString("af_mm_dl");
                }
            }
        }, true, 0);

        // Focusing an empty account field in account mode shows all stored accounts after 200 ms.
        accountEdit.setEditFocusListener(new CustomEditText.CustomEditViewFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                if (arg1 && accountEdit.isEmpty() && loginType == LOGIN_ACCOUNT) {
                    messageHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            accountEdit.setDataModle(getDropList());
                        }
                    }, 200);
                }
            }
        });

        accountEdit.setEditListener(new CustomEditText.CustomEditViewTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (skipNextTextChange) {
                    skipNextTextChange = false;
                    return;
                }
                // Queries only when the text differs from the suggestion just picked, so choosing
                // an item does not reopen the list. Non-empty text cancels any pending query and
                // queries at once; empty text reloads the full list after 500 ms.
                if (!arg0.toString().equals(accountEdit.getSelectStr()) && loginType == LOGIN_ACCOUNT) {
                    messageHandler.removeMessages(MSG_LOAD_ACCOUNT_LIST);
                    Message msg = new Message();
                    if (!TextUtils.isEmpty(arg0)) {
                        msg.what = MSG_LOAD_ACCOUNT_LIST;
                        msg.obj = arg0.toString();
                        messageHandler.sendMessage(msg);
                    } else {
                        msg.what = MSG_REFRESH_DROP_LIST;
                        messageHandler.sendMessageDelayed(msg, 500);
                    }
                }
                // Runs for every change except the skipped first one, so the button follows the
                // field.
                updateLoginButtonState();
            }
        });

        // The get-code button is inflated in code and placed inside the check-code field. It
        // starts disabled until updateCheckCodeLoginState finds a valid phone.
        checkCodeButton = (CountDownTimerButton) LayoutInflater.from(getContext()).inflate(R.layout.ui_layout_timer_button, null, false);
        checkCodeButton.setId(R.id.login_get_verification_code);
        LinearLayout.LayoutParams phoneCodeButtonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneCodeButtonParam.gravity = Gravity.CENTER_VERTICAL;
        phoneCodeButtonParam.setMarginStart(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_20));
        checkCodeButton.setLayoutParams(phoneCodeButtonParam);
        checkCodeButton.setBackground(HxDrawableUtil.newBuilder(Color.TRANSPARENT)
                .solidColor(getContext().getResources().getColor(R.color.common_table_out_data_alpha_4_color))
                .cornerRadius(getContext().getResources().getDimension(R.dimen.DP_4))
                .build());
        checkCodeButton.setClickable(false);
        checkCodeButton.setOnTimeClickListener(new CountDownTimerButton.OnTimeClickListener() {

            @Override
            public void onViewClick(View v) {
                getCheckCode();
            }

            @Override
            public void onTimerFinished(boolean needDestory) {
                // When the countdown ends, the label is restored and the button states are
                // recomputed, which re-enables get-code if the phone is still valid.
                if (needDestory) {
                    checkCodeButton.destoryTimer(false);
                }
                checkCodeButton.setText(getResources().getString(R.string.ui_string_get_checkcode));
                updateLoginButtonState();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds left use integer division, so 59800 ms shows 59; the button stays
                // disabled during the countdown.
                checkCodeButton.setText(String.format(getResources().getString(R.string.ifind_string_repeat_send_check_code),
                        String.valueOf(millisUntilFinished / MILLIS_PER_SECOND)));
                checkCodeButton.setTextColor(SkinManager.getInstance().getColor(R.color.common_C2C2C2_525252));
                checkCodeButton.setClickable(false);
            }
        });
        checkCodeEdit.addInnerButton(checkCodeButton, null, true, 0);

        pwdEdit.setEditListener(this);
        phoneEdit.setEditListener(this);
        checkCodeEdit.setEditListener(this);
        // Touches reaching the page itself close the suggestions and keyboard; returning false
        // leaves the event unconsumed.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                accountEdit.popDismiss();
                hideSoftInput();
                return false;
            }
        });
        // 强制一开始不要弹出键盘
        messageHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                hideSoftInput();
            }
        }, 500);
        // The initial switch runs last so every field configured above is in place when the mode's
        // views and button state are applied.
        switchLoginType(loginType);
    }

    /**
     * Shared watcher for the password, phone and code fields; each edit recomputes the login and
     * get-code button states.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        updateLoginButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onActivity() {

    }

    /**
     * Forwards activity results to the auth handler, which reports the quick-auth outcome through
     * onSuccess or onFail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        authLoginHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancelling only clears the pending flag; the box stays unchecked and no login starts.
     */
    @Override
    public void onAgreementCancel() {
        agreementPending = false;
        sendCbasAction(1, "login.dialogue.cancel");
    }

    /**
     * Confirming checks the box on the user's behalf and starts the login at once.
     */
    @Override
    public void onAgreementConfirm() {
        agreementPending = false;
        sendCbasAction(1, "login.dialogue.agree");
        agreeCheckBox.setChecked(true);
        startLogin();
    }

    /**
     * Auth failure: timers are cancelled, the button is reset and the given message is shown.
     */
    @Override
    public void onAuthError(int requestType, int resultCode, String msg) {
        removeLoginTimeouts();
        loginButton.finishLogin(false, null);
        CustomToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        Log.info(TAG, "onAuthError");
    }

    @Override
    public void onAuthSuccess() {
        removeLoginTimeouts();
        // The result of module event 87 is read as a flag. True shows an auth failure; false
        // completes login through path 1 and stores login type 3 and cookie type 11.
        if ((Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(87))) {
            CustomToast.makeText(getContext(), "认证失败", Toast.LENGTH_SHORT).show();
            loginButton.finishLogin(false, null);
            Log.info(TAG, "onAuthSuccess认证失败");
        } else {
            afterLoginSuccess(1);
            saveLoginType(3);
            saveLoginTypeInCookie(11);
        }
    }

    @Override
    public void onForeground() {
        // Theme 1 gets a dark status bar and any other theme a light one.
        if (ThemeManager.getCurrentTheme() == 1) {
            QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(activity);
        }
        Log.info(TAG, "ex===" + thsAuthAvailable);
        // On the first visible time only, analytics are sent and a pool thread posts the
        // last-phone restore and the account autofill to messageHandler. The autofill uses the
        // first stored account, if there is one.
        if (foregroundReady) {
            if (firstForeground) {
                firstForeground = false;
                sendCbasAction(0, "login");//登录页面被打开
                HexinThreadPool.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {

                        messageHandler.sendEmptyMessage(MSG_SHOW_LAST_PHONE);
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                List<String> accountList = getDropList();
                                if (accountList.isEmpty()) {
                                    return;
                                }
                                String toLogin = accountList.get(0);
                                final Message message = new Message();
                                message.obj = toLogin;
                                message.what = MSG_SET_ACCOUNT_TEXT;
                                messageHandler.sendMessage(message);
                            }
                        });
                    }
                });
            }
        } else {
            // After parseRuntimeParam filled the account, this visit skips autofill and marks the
            // first visit as done, so later visits skip it too.
            foregroundReady = true;
            firstForeground = false;
        }
        // Reopens an agreement dialog that was still unanswered when the page went away.
        if (agreementPending) {
            showAgreementDialog();
        }
    }

    /**
     * Removes only the autofill and mode-restore messages; the login timers keep running.
     */
    @Override
    public void onBackground() {
        messageHandler.removeMessages(MSG_SET_ACCOUNT_TEXT);
        messageHandler.removeMessages(MSG_LOAD_ACCOUNT_LIST);
        messageHandler.removeMessages(MSG_SHOW_LAST_PHONE);
        messageHandler.removeMessages(MSG_APPLY_LOGIN_TYPE);
        hideSoftInput();
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }

    @Override
    public void onRemove() {

        // Drops every pending message and timer, then queues the release of the fields, button,
        // countdown and drawables.
        messageHandler.removeCallbacksAndMessages(null);

        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                accountEdit.relesseM();
                pwdEdit.relesseM();
                loginButton.releaseM();
                phoneEdit.relesseM();
                checkCodeEdit.relesseM();
                checkCodeButton.remove();
                pwdInvisibleDrawable = null;
                pwdVisibleDrawable = null;
                // -1 matches no LOGIN_* or operator value, so mode checks in later calls match
                // nothing.
                loginType = -1;
                operatorType = -1;
                System.gc();
            }
        });
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object obj = param.getValue();
            // A plain string value is an account to prefill, and foregroundReady is cleared so
            // onForeground does not overwrite it.
            if (obj instanceof String) {
                accountEdit.setText((String) obj);
                foregroundReady = false;// 这时候onforeground要先屏蔽掉
            } else {
                // Otherwise key 268 may set loginMode to "1" or "2" (other values are ignored),
                // and the zone code is then applied.
                obj = param.getValue(268);
                if (obj != null && obj instanceof String) {
                    String tempType = (String) (obj);
                    if ("1".equals(tempType) || "2".equals(tempType)) {
                        loginMode = tempType;
                        LoginManager.getInstance().setRequestType(loginMode);
                    }
                }
                applyPhoneCodeParam(param);
            }
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Does nothing before onFinishInflate creates the input manager.
     */
    private void hideSoftInput() {
        if (inputMethodManager != null) {
            inputMethodManager.setKeyboardVisible(false, getEditText());
        }
    }

    /**
     * Static and independent of view state, so it can run inline or posted. It stamps the login
     * with the current time as yyyy-MM-dd HH:mm:ss.SSS and dispatches that with the account.
     */
    public static void updateLoginDB(String account) {
        Log.info("LoginAndroid", "updateLoginDB():" + (Looper.getMainLooper() == Looper.myLooper()));
        final String executeLoginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis()));
        ModuleEvent event = new ModuleEvent(65571);
        event.putExtra("key_execute_login_account", account);
        event.putExtra("key_execute_login_time", executeLoginTime);
        HxModuleManager.getInstance().dispatch("ifind", event);
    }

    /**
     * Tip requests go through showTipMessage, which also cancels the timers and resets the button.
     */
    @Override
    public void showTipDialogNew(String message) {
        showTipMessage(message);
    }

    /**
     * Auth task dispatched by sendAuthRequest. As an inner class it reads and changes the outer
     * view's fields, so its callbacks act on the mode that is current when they run.
     */
    public class MyAuthNetWorkClientTask extends AuthNetWorkClientTask {
        private String requestText;
        private int pageLoginType;
        private int passwordType;

        public MyAuthNetWorkClientTask(String requestStr) {
            requestText = requestStr;
        }

        public void setPageLoginType(int pageLoginType) {
            this.pageLoginType = pageLoginType;
        }

        @Override
        public void request() {
            // Passes instanceId and the task itself so LoginManager can route the reply back to
            // this task.
            LoginManager.getInstance().requestAuth(pageLoginType, requestText, this.instanceId, this);
        }

        public void setPasswordType(int passwordType) {
            this.passwordType = passwordType;
        }

        @Override
        public void onPageSelected(int pageId) {
            // Sends a fixed TCP buffer and then the finish event once a page is selected.
            EvmeLinMiddlewareProxy.INSTANCE.sendTcpBuffer(2201, -1, -1, 1, "", false);
            notifyAuthFinished();
        }

        private void notifyAuthFinished() {
            EvmeLinMiddlewareProxy.INSTANCE.sendEvent65575();
        }

        @Override
        public void markAuthSuccess() {
            // Success path: timers are cancelled, the base state is marked, login completion
            // starts through path 2, and the page mode and a cookie-specific type are stored.
            removeLoginTimeouts();
            ElkLogUploadManager.logDebug("AM_LOGIN", "LoginAndroid.MyAuthNetWorkClientTask onAuthSuccess");
            Log.debug(TAG, "MyAuthNetWorkClientTask onAuthSuccess");
            super.markAuthSuccess();
            afterLoginSuccess(2);
            saveLoginType(loginType);
            // Cookie type mapping: account 3, SMS 7, operator 6, 9 or 10 depending on
            // operatorType. Other modes keep loginType, so Ths stays 3.
            int loginTypeTemp = loginType;
            if (loginType == LOGIN_ACCOUNT) {
                loginTypeTemp = 3;
            } else if (loginType == NORMAL_LOGIN) {
                loginTypeTemp = 7;
            } else if (loginType == LOGIN_OPERATOR) {
                if (operatorType == YD_OPERATOR) {
                    loginTypeTemp = 6;
                } else if (operatorType == LT_OPERATOR) {
                    loginTypeTemp = 9;
                } else if (operatorType == DX_OPERATOR) {
                    loginTypeTemp = 10;
                }
            }
            Log.debug(TAG, "MyAuthNetWorkClientTask loginTypeTemp: " + loginTypeTemp);
            saveLoginTypeInCookie(loginTypeTemp);
        }

        @Override
        public boolean handleError(int errorCode, String errorMessageData) {
            removeLoginTimeouts();
            // A salt-type request rejected with the salt error code and a JSON body is resent with
            // the server's salt and ssv and with pwdRetry set. The base handler still runs
            // afterwards, and its result is returned.
            if (passwordType == SALT_PASSWORD_LOGIN_TYPE &&
                    errorCode == SaltVerifyLoginUtil.Companion.getSaltErrorCode() &&
                    !TextUtils.isEmpty(errorMessageData)) {
                try {
                    SaltVerifyLoginUtil.Companion verifyUtil = SaltVerifyLoginUtil.Companion;
                    JSONObject jsonObject = new JSONObject(errorMessageData);
                    String salt = jsonObject.optString(verifyUtil.getSaltKey());
                    String ssv = jsonObject.optString(verifyUtil.getSsvKey());
                    if (!TextUtils.isEmpty(salt) && !TextUtils.isEmpty(ssv)) {
                        LoginManager.RequestModel requestModel = new LoginManager.RequestModel(account, password, loginType, ssv, salt, "", randomCode);
                        requestModel.setAuthType(SALT_PASSWORD_LOGIN_TYPE);
                        requestModel.setCountryCode(zoneNumberView.getText().toString());
                        requestModel.setPwdRetry(true);
                        String str = LoginManager.getInstance().buildRequestMessage(requestModel);
                        sendAuthRequest(str, SALT_PASSWORD_LOGIN_TYPE);
                    }
                } catch (JSONException e) {
                    // Bad JSON resets the button, and the base handler below still runs.
                    loginButton.finishLogin(false, null);
                    e.printStackTrace();
                }
            }
            return super.handleError(errorCode, errorMessageData);
        }

        @Override
        public boolean onDialogInfo(final String info) {
            // Shows the info as a tip, which also stops the button and timers, then returns false.
            showTipMessage(info);
            return false;
        }

        @Override
        public boolean onErrorInfo(String infoText, int errorId) {

            removeLoginTimeouts();
            // Error id 1009 opens the not-registered dialog with a plain button reset; any other
            // id hands its text to the button. Returning true marks the error as handled.
            if (errorId == 1009) {
                showNotRegisterDialog();
                loginButton.finishLogin(false, null);
            } else {
                loginButton.finishLogin(false, infoText);
            }
            return true;
        }
    }

    /**
     * Reports a missing answer. It adds the server IP and port when the communication manager is
     * available, logs to ELK and the login logger, then uploads the log files.
     */
    private void uploadLoginError(String type) {
        String errorMsg = "";
        // 获取连接前置IP和端口
        CommunicationManager manager = (CommunicationManager) HxModuleManager.getInstance()
                .getResult("ifind",
                        new ModuleEvent(4245));
        if (manager != null) {
            errorMsg = " ConnectIp:" + manager.getHangqingServerIp() + " ConnectPort" + manager.getHangqingPort();
        }
        ElkLogUploadManager.logWithType("ERROR", "AM_LOGIN", "uploadLog(): error = " + type + " 超过6s没有回应, msg = " + errorMsg);
        HXLog.loginLogger().e(TAG,"uploadLog(): error = " + type + " 超过6s没有回应, msg = " + errorMsg);

        HxLogan.uploadLogFiles();
        HxLogManager.getInstance().appendLogs("module_switch", "tag");
    }

    /**
     * 检查同花顺是否安装
     */
    private void checkThsAuthAvailable() {
        try {
            // Caches Ths availability; a SecurityException leaves the previous value in place.
            thsAuthAvailable = AuthLoginHandler.isAuthAvailable(getContext());
        } catch (SecurityException e) {
        }
        if (AppProvider.instance.isProApp()) {
        }
    }

    private void sendSaltRequest(final String request) {
        try {
            //请求登录
            EvmeLinMiddlewareProxy.INSTANCE.sendTcpRequest(
                    4209,
                    1101,
                    QueueManagement.getInstanceId(netWorkClient),
                    request,
                    false,
                    false);
        } catch (QueueFullException e) {
            if (loginButton != null) {
                loginButton.finishLogin(false, null);
            }
            e.printStackTrace();
        }
    }

    private void initLoginTypeManager() {
        // Choices made in the bottom picker come back through loginTypeChange.
        loginTypeManager = new LoginTypeBottomManager(getContext(), bottomLoginList);
        loginTypeManager.setLoginTypeChangeListener(this);
    }

    @Override
    public void loginTypeChange(int other) {
        // Ignores the current mode, and ignores operator mode while a user-started lookup is still
        // pending, so repeated taps do not start another lookup.
        if (other == loginType || (other == LOGIN_OPERATOR && pendingLocalPhoneDialog)) {
            return;
        }
        setLoginPageType(other);
    }

    private void useSmsLoginMode() {
        loginType = LOGIN_PHONE;
    }

    public void doAutoLogin(String account, final String password) {
        // Prefills account mode and checks the agreement box, then waits for the auth process
        // listener before starting the login on the main thread.
        resetLoginState();
        setLoginPageType(LOGIN_ACCOUNT);
        accountEdit.setText(account);
        pwdEdit.setText(password);
        agreeCheckBox.setChecked(true);
        AuthProcessListenerManager.Companion.getInstance().addListener(aBoolean -> postDoLogin(aBoolean));
    }

    /**
     * 批量配置登录页的标题标签
     */
    private void updateLoginTypeTitle(int type) {
        // Modes without a case keep the current title.
        if (titleView != null) {
            switch (type) {
                case LOGIN_OPERATOR:
                    titleView.setText(activity.getString(R.string.ifind_login_phone_way));
                    break;
                case LOGIN_ACCOUNT:
                    titleView.setText(activity.getString(R.string.ifind_login_pwd_way));
                    break;
                case LOGIN_PHONE:
                    titleView.setText(activity.getString(R.string.ifind_login_sms_code));
                    break;
                case LOGIN_THIRD:
                    titleView.setText(activity.getString(R.string.ifind_login_ths_way));
                    break;
            }
        }
    }

    /**
     * Created on first use by showAgreementDialog or updateAgreementView and reused after that.
     */
    private AgreementDialogManager agreementManager;
}
