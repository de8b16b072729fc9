/*
 * Drives a two-stage popup: the user enters a phone number and an SMS code, a server checks the
 * code, and on success an account is opened and its number is shown with a finish button. Clicks
 * start worker tasks on HexinThreadPool that fetch a URL and reduce the reply to an
 * errorcode/errormsg pair. The results come back as message codes on the main-looper handler,
 * which updates the countdown text, the progress dialog and the visible area. The countdown
 * counter and the pending timeout message are shared by the click handlers, the text watchers and
 * that handler. Views exist only after onFinishInflate runs initView, so showBindPhoneView must
 * come after it, because it styles those views and posts the focus request.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.HXProgressDialogWithoutCloseBtn;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Popup that binds a phone number by SMS code and then opens a simulated gold account. Network
 * calls run on HexinThreadPool, and every UI change is posted back through the main-looper
 * handler. Call showBindPhoneView after inflation, and onRemove when done: after onRemove the
 * handler is null and late callbacks no longer reach the UI.
 */
public class MoniGoldBindPhoneView extends LinearLayout implements View.OnClickListener, MoniGoldOpenAccountUtil.OpenAccountResultListener {


    public static final String TAG = "MoniGoldBindPhoneView";
    // 倒计时进度消息
    private static final int MSG_COUNTDOWN_TICK = 0;

    /**
     * Sent when requesting the SMS code fails or the server rejects it; the handler resets the
     * countdown so the button can be pressed again at once.
     */
    private static final int MSG_SEND_CODE_FAILED = 1;

    private static final int MSG_OPEN_ACCOUNT_SUCCESS = 2;

    private static final int MSG_OPEN_ACCOUNT_FAILED = 3;

    /**
     * Posted 20 seconds after commit; the verify-failure and open-account paths remove it, so it
     * fires only if no answer arrives in time.
     */
    private static final int MSG_TIMEOUT = 4;

    private static final int MSG_FOCUS_INPUT = 5;

    /**
     * Only closes the progress dialog; the worker that sends it shows the error toast itself.
     */
    private static final int MSG_VERIFY_FAILED = 6;
    // 倒计时间隔1秒
    private static final int COUNTDOWN_INTERVAL_MS = 1000;

    /**
     * Joins two values with a hyphen before encryption: the entered text first, then the user id.
     */
    public static final String CAPTCHA_PARAMS = "%1$s-%2$s";
    // 倒计时总秒数
    private static final int COUNTDOWN_SECONDS = 60;
    // 输入框获取焦点的延迟
    private static final int FOCUS_DELAY_MS = 200;

    /**
     * First format argument of both request URLs.
     */
    private static final String SMS_TYPE = "1";

    /**
     * Value of errorcode that means success; any other value, including the empty string from a
     * missing key, is treated as failure.
     */
    private static final String SUCCESS_CODE = "0";

    private static final String ERROR_CODE_KEY = "errorcode";

    private static final String ERROR_MSG_KEY = "errormsg";

    private ClearableEditText phoneEditText;//手机号码输入框

    private ClearableEditText verifyCodeEditText;//验证码输入框

    private ImageView closeImage;

    private ImageView popTitleImage;

    private TextView getVerifyCodeButton;//获取验证码

    private TextView commitButton;

    private HexinCommonSoftKeyboard softKeyboard;

    private TextView titleText;

    private OnBindPhoneFinishListener finishListener;

    private ImageView phoneImage;

    private ImageView verifyCodeImage;

    private Dialog progressDialog;

    /**
     * Equals COUNTDOWN_SECONDS whenever no countdown runs; the phone watcher uses that equality to
     * decide whether the get-code button may be enabled.
     */
    private int countdownSeconds = 60; // 还剩多少秒获取验证码倒计时

    private LinearLayout bindPhoneArea;

    private RelativeLayout openAccountSuccessArea;

    private TextView accountTextView;

    private TextView finishButton; // 完成按钮

    /**
     * Account from the last successful opening, passed to the gold login when the finish button is
     * clicked; null until then.
     */
    private String accountName;

    /**
     * Runs on the main thread, so every view change that follows a worker result goes through
     * here. onRemove sets it to null, which is why workers copy it into a local and check that
     * copy first.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN_TICK:
                    countdownSeconds--;
                    // Worked example: startCountdown shows 60; the first tick makes 59 and
                    // reposts, and the sixtieth tick reaches 0 and calls resetCountdown, which
                    // sets 60 again and re-enables the button.
                    if (countdownSeconds > 0) {
                        getVerifyCodeButton.setText(String.format(
                                getResources().getString(R.string.verify_code_remain_time), String.valueOf(countdownSeconds)));
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, COUNTDOWN_INTERVAL_MS);
                    } else {
                        resetCountdown();
                    }
                    break;
                case MSG_SEND_CODE_FAILED:
                    resetCountdown();
                    dismissProgressDialog();
                    break;
                case MSG_OPEN_ACCOUNT_SUCCESS:
                    // Hides the custom keyboard before the bind-phone area is swapped for the
                    // success area.
                    if (softKeyboard != null) {
                        softKeyboard.hideKeyboardIfShown();
                    }
                    dismissProgressDialog();
                    String account = msg.obj != null ? (String) msg.obj : null;
                    accountTextView.setText(String.format(getResources().getString(R.string.moni_gold_jiaoyiaccount), account));
                    accountName = account;
                    bindPhoneArea.setVisibility(GONE);
                    openAccountSuccessArea.setVisibility(VISIBLE);
                    TradeCBASUtil.sendStockOperateCbas(1, "mnhjkt.show", null);
                    break;
                case MSG_OPEN_ACCOUNT_FAILED:
                    dismissProgressDialog();
                    String errorMsg = msg.obj != null ? (String) msg.obj : null;
                    // Falls back to a fixed text when the failure carried no message, then tells
                    // the listener the flow is over, so a failed opening never shows the success
                    // area.
                    ToastUtil.showToast(getContext(), errorMsg == null ? "开户失败" : errorMsg, 2000);
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                    break;
                case MSG_TIMEOUT:
                    dismissProgressDialog();
                    // Reached only when neither a verify failure nor an open-account result
                    // removed the message within 20 seconds.
                    showErrorDialog(getResources().getString(R.string.bind_phone_time_out));
                    break;
                case MSG_FOCUS_INPUT:
                    phoneEditText.requestEditTextFocus();
                    break;
                case MSG_VERIFY_FAILED:
                    dismissProgressDialog();
                    break;
            }
        }
    };

    public MoniGoldBindPhoneView(Context context) {
        super(context);
    }

    public MoniGoldBindPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldBindPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 提交验证码
     */
    private void submitVerifyCode() {
        // The URL template is filled with SMS_TYPE and the encrypted code-and-user-id pair; for
        // example, code 1234 and user id u1 are joined as 1234-u1 before encryption.
        String urlStr = TradeProxy.getUrlByKey("moni_gold_verifycode_check_url", true);

        final String checkUrl = String.format(urlStr, SMS_TYPE , MoniGoldAccountInfoUploadUtil.encryptParams(String.format(CAPTCHA_PARAMS, verifyCodeEditText != null ? verifyCodeEditText.getText() : null, TradeProxy.getUserId()), true));
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread. The reply becomes an errorcode/errormsg model, or null
                // when it is empty or not JSON.
                String response = HttpUtils.fetchString(checkUrl);
                RequestModel model = parseResponse(response);
                Handler h = handler;
                // After onRemove only a failure is dropped; a passed check still opens the account.
                if (h == null && (model == null || !TextUtils.equals(model.getErrorCode(), SUCCESS_CODE))) {
                    return;
                }
                // A null model means an empty or unparsable reply, reported as a network problem.
                // The timeout is removed so the 20-second error dialog does not follow this
                // failure.
                if (model == null) {
                    h.removeMessages(MSG_TIMEOUT);
                    h.sendEmptyMessage(MSG_VERIFY_FAILED);
                    TradeCBASUtil.sendStockOperateCbas(1, "mnhjyz.submit.qqfail", null);
                    ToastUtil.showToast(HXCommonContext.getContext(), HXCommonContext.getContext().getString(R.string.headline_news_netword_unavaliable), 2000);
                } else if (TextUtils.equals(model.getErrorCode(), SUCCESS_CODE)) {
                    TradeCBASUtil.sendStockOperateCbas(1, "mnhjyz.submit.succ", null);
                    MoniGoldOpenAccountUtil.openAccount(TradeProxy.getUserId(), TradeProxy.getUserName(), MoniGoldBindPhoneView.this);
                } else {
                    h.sendEmptyMessage(MSG_VERIFY_FAILED);
                    h.removeMessages(MSG_TIMEOUT);
                    TradeCBASUtil.sendStockOperateCbas(1, "mnhjyz.submit.yzfail", null);
                    ToastUtil.showToast(getContext(), model.getErrorMsg(), 2000);
                }
            }
        });
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        // Same URL scheme as the check, but the encrypted pair holds the phone number instead of
        // the code, followed by the user id.
        String urlStr = TradeProxy.getUrlByKey("moni_gold_get_verifycode_url", true);

        final String requestUrl = String.format(urlStr, SMS_TYPE , MoniGoldAccountInfoUploadUtil.encryptParams(String.format(
                CAPTCHA_PARAMS, phoneEditText != null ? phoneEditText.getText() : "", TradeProxy.getUserId()), true));
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpUtils.fetchString(requestUrl);
                RequestModel model = parseResponse(response);
                Handler h = handler;
                if (h == null) {
                    return;
                }

                if (model == null) {
                    h.sendEmptyMessage(MSG_SEND_CODE_FAILED);
                    ToastUtil.showToast(HXCommonContext.getContext(), HXCommonContext.getContext().getString(R.string.headline_news_netword_unavaliable), 2000);
                } else if (!TextUtils.equals(model.getErrorCode(), SUCCESS_CODE)) {
                    h.sendEmptyMessage(MSG_SEND_CODE_FAILED);
                    ToastUtil.showToast(getContext(), model.getErrorMsg(), 2000);
                }
            }
        });
    }

    /**
     * Single-button prompt whose button just dismisses it; when the factory returns null, nothing
     * is shown.
     */
    private void showErrorDialog(String errorMsg) {
        final CustomDialog dialog = HXDialogFactory.createPromptDialog(getContext(),
                getResources().getString(R.string.exit_dialog_title),
                errorMsg, getResources().getString(R.string.exit_dialog_commit));
        if (dialog == null) {
            // 异常情况
            return;
        }
        Button btn = dialog.findViewById(R.id.ok_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示对话框
     */
    private void showProgressDialog() {
        // Any dialog still showing is dismissed first, so repeated commits leave at most one
        // progress dialog on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        final HXProgressDialogWithoutCloseBtn progressView =
                (HXProgressDialogWithoutCloseBtn) inflater.inflate(R.layout.dialog_view_without_close, null);
        progressView.setDialogContent(getResources().getString(R.string.moni_gold_waitting_text));
        progressDialog = HXProgressDialogWithoutCloseBtn.createDialog(progressView);
        if (progressDialog == null) {
            return;
        }
        // Every dismissal, whether from dismissProgressDialog or elsewhere, also hides the waiting
        // view through this listener.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                progressView.hideDialogView();
            }
        });
        progressDialog.show();
        progressView.showWaitingView();
    }

    /**
     *
     * 开始倒计时
     */
    private void startCountdown() {
        // Shows the full count at once and disables the button; the first MSG_COUNTDOWN_TICK, one
        // second later, lowers it.
        getVerifyCodeButton.setText(String.format(
                getResources().getString(R.string.verify_code_remain_time), String.valueOf(countdownSeconds)));
        getVerifyCodeButton.setClickable(false);
        getVerifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_button_unclickable));
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, COUNTDOWN_INTERVAL_MS);
    }

    /**
     * Does nothing when no dialog was created or it is already closed, so every handler branch can
     * call it without checks.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 提交绑定手机号码
     */
    private void commitBindPhone() {
        // The progress dialog and the 20-second timeout are set up before the worker starts, so
        // the reply, handled later on the main thread, always finds both in place.
        showProgressDialog();
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 20000);
        submitVerifyCode();
    }

    /**
     * 点击获取验证码
     */
    private void onGainVerifyCodeClicked() {
        // Focus moves to the code field. The countdown starts in the same main-thread call as the
        // request, so a failure message from the worker is handled after it and can reset it.
        TradeCBASUtil.sendStockOperateCbas(1, "mnhjyz.send", null);
        verifyCodeEditText.requestEditTextFocus();
        requestVerifyCode();
        startCountdown();
    }

    /**
     * 控制提交按钮的可用逻辑
     */
    private void setCommitEnabled(boolean isEnableClick) {
        // The listener is set only in the enabled branch, because setOnClickListener also makes
        // the view clickable again and would undo the disabled state.
        commitButton.setClickable(isEnableClick);
        if (isEnableClick) {
            commitButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_buy_corner_button_background));
            commitButton.setTextColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.weituo_login_component_clickable_textcolor));
            commitButton.setOnClickListener(this);
        } else {
            commitButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_component_corner_button_background));
            commitButton.setTextColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.weituo_login_component_unclickable_textcolor));
        }
    }

    /**
     * 控制获取验证码按钮的可用逻辑
     */
    private void setGainCodeEnabled(boolean canGainVerifyCode) {
        // Same pattern as setCommitEnabled; while a countdown runs the phone watcher passes false,
        // so the button stays grey.
        getVerifyCodeButton.setClickable(canGainVerifyCode);
        if (canGainVerifyCode) {
            getVerifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_blue_4691EE));
            getVerifyCodeButton.setOnClickListener(this);
        } else {
            getVerifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.ifind_gray_CCCCCC));
        }
    }

    /**
     * Reads colors and drawables from the current skin each time showBindPhoneView runs.
     */
    private void applySkin() {
        int mainColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);//灰色323232
        int blurColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC);// CCCCCC
        int blueColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE);//蓝色
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_login_component_line_background);
        int titleTextColor = HxThemeManager.getSkinColor(getContext(),R.color.ifind_common_text);

        // 背景色
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                R.color.weituo_login_component_viewgrounp_background));

        // 文本色
        phoneEditText.setTextColor(mainColor);
        phoneEditText.setHintTextColor(blurColor);
        verifyCodeEditText.setTextColor(mainColor);
        verifyCodeEditText.setHintTextColor(blurColor);
        getVerifyCodeButton.setTextColor(blueColor);
        titleText.setTextColor(titleTextColor);

        //图片色
        phoneImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.account_icon_phonenumber));
        verifyCodeImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.account_icon_code));
        closeImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_close));
        popTitleImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_pop));
        findViewById(R.id.moni_gold_line0).setBackgroundColor(lineColor);
        findViewById(R.id.moni_gold_line1).setBackgroundColor(lineColor);
        findViewById(R.id.moni_gold_line2).setBackgroundColor(lineColor);


        // 初始时禁用提交和获取验证码按钮
        setCommitEnabled(false);
        // Runs after the blue text color above, so the get-code button ends up grey until the
        // phone watcher sees a valid number.
        setGainCodeEnabled(false);

        //开户成功颜色
        ((TextView) findViewById(R.id.open_account_success_tv)).setTextColor(titleTextColor);
        accountTextView.setTextColor(titleTextColor);
        finishButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_buy_corner_button_background));
        finishButton.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.weituo_login_component_clickable_textcolor));
    }

    /**
     * 解析错误信息
     */
    private RequestModel parseResponse(String result) {
        // Returns null for an empty reply or one that is not JSON. Missing keys give empty
        // strings, so a reply holding only errormsg yields code "", which callers treat as
        // failure.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        RequestModel model = null;
        try {
            JSONObject object = new JSONObject(result);
            String errorCode = object.optString(ERROR_CODE_KEY);
            String errorMsg = object.optString(ERROR_MSG_KEY);
            model = new RequestModel(errorCode, errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 重置状态
     */
    private void resetCountdown() {
        // Restores the idle state: label, clickability, the full count and no pending tick.
        // hideBindPhoneView also calls it, so a running countdown does not carry over to the next
        // showing.
        getVerifyCodeButton.setClickable(true);
        getVerifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(),
                R.color.new_blue));
        getVerifyCodeButton.setText(getResources().getString(R.string.get_verify_code));
        countdownSeconds = COUNTDOWN_SECONDS;
        handler.removeMessages(MSG_COUNTDOWN_TICK);
    }

    /**
     * Stops the countdown, closes the keyboard and cancels a pending focus request; it uses the
     * handler, so it relies on onRemove not having run yet.
     */
    public void hideBindPhoneView() {
        resetCountdown();
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        handler.removeMessages(MSG_FOCUS_INPUT);
    }

    public void initSoftKeyboard() {
        // A keyboard that already has all its listeners is kept; otherwise a new one is built with
        // both input fields registered.
        if (softKeyboard != null && softKeyboard.hasAllListeners()) {
            // 已初始化，无需重复创建
        } else {
            softKeyboard = new HexinCommonSoftKeyboard(getContext());
            HexinCommonSoftKeyboard.HexinEditTextHolder holde0 =
                    new HexinCommonSoftKeyboard
                            .HexinEditTextHolder(phoneEditText.getEditText(), 9);
            holde0.setCapital(true);
            softKeyboard.addEditText(holde0);

            HexinCommonSoftKeyboard.HexinEditTextHolder holder =
                    new HexinCommonSoftKeyboard
                            .HexinEditTextHolder(verifyCodeEditText.getEditText(), 9);
            holder.setCapital(true);
            softKeyboard.addEditText(holder);
        }
    }

    /**
     * Called from onFinishInflate. Binds the views and attaches watchers that recompute both
     * buttons' states on each edit.
     */
    public void initView() {
        phoneEditText = findViewById(R.id.moni_gold_bind_phone_edit);
        phoneEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Commit needs a valid phone number and a non-empty code; getting a code needs a
                // valid number and no running countdown.
                setCommitEnabled(CommonUtils.isValidPhoneNumber(s.toString())
                        && !TextUtils.isEmpty(verifyCodeEditText.getText()));
                setGainCodeEnabled(CommonUtils.isValidPhoneNumber(s.toString()) && countdownSeconds == COUNTDOWN_SECONDS);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verifyCodeEditText = findViewById(R.id.moni_gold_verify_code_edit);
        verifyCodeEditText.setTextWatcher(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the commit button depends on the code field, so this watcher leaves the
                // get-code button alone.
                setCommitEnabled(CommonUtils.isValidPhoneNumber(phoneEditText.getText().toString())
                        && !TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getVerifyCodeButton = findViewById(R.id.moni_gold_gain_verify_code);
        getVerifyCodeButton.setOnClickListener(this);
        commitButton = findViewById(R.id.moni_gold_commit);
        commitButton.setOnClickListener(this);
        closeImage = findViewById(R.id.moni_gold_pop_title_close);
        phoneImage = findViewById(R.id.moni_gold_bind_phone_image);
        verifyCodeImage = findViewById(R.id.moni_gold_verify_code_image);
        popTitleImage = findViewById(R.id.moni_gold_pop_title_img);
        titleText = findViewById(R.id.moni_pop_title_text);

        bindPhoneArea = findViewById(R.id.bindphone_area);
        openAccountSuccessArea = findViewById(R.id.open_account_success_area);

        finishButton = findViewById(R.id.open_account_finish);
        finishButton.setOnClickListener(this);

        accountTextView = findViewById(R.id.moni_gold_account_tv);
    }

    @Override
    public void onClick(View v) {
        int res = v.getId();
        // Dispatches by view id; setGainCodeEnabled and setCommitEnabled also reattach this same
        // listener.
        if (res == R.id.moni_gold_gain_verify_code) {
            onGainVerifyCodeClicked();
        } else if (res == R.id.moni_gold_commit) {
            commitBindPhone();
        } else if (res == R.id.open_account_finish) {

            // 通知绑定流程结束
            if (finishListener != null) {
                // The listener is told first; then the page-jump statistic is sent, and the
                // account stored by the success message is logged in.
                finishListener.onFinish();
            }

            // 统计
            CbasJumpPageModel model = new CbasJumpPageModel(String.valueOf(11604));
            TradeCBASUtil.sendPageJumpCbas("mnhjkt.wancheng", model);

            //登录贵金属账号
            WeituoLoginMoniManager.getInstance().loginGoldAccount(accountName);
        }
    }


    @Override
    public void onFinishInflate() {
        // initView runs once the child views exist, before any show call can use them.
        super.onFinishInflate();
        initView();
    }

    /**
     * Text watchers are removed so later edits no longer toggle the buttons, and the keyboard
     * reference is dropped.
     */
    public void onRemove() {
        // 移除输入框的文本监听
        verifyCodeEditText.removeTextWatcher();
        phoneEditText.removeTextWatcher();

        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
            softKeyboard = null;
        }
        if (handler != null) {
            // Pending ticks, timeouts and focus messages are dropped. After the handler is set to
            // null, any worker callback that is still running is ignored.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void openAccountFailed(String errorMsg) {
        // Turns the callback into a main-thread message that carries the error text. The timeout
        // is removed first so no second error dialog appears.
        Handler h = handler;
        if (h == null) {
            return;
        }
        h.removeMessages(MSG_TIMEOUT);
        Message message = Message.obtain();
        message.what = MSG_OPEN_ACCOUNT_FAILED;
        message.obj = errorMsg;
        h.sendMessage(message);
    }


    @Override
    public void openAccountSucceed(final String account) {
        // The upload happens before the handler check, so it still runs after onRemove; only the
        // UI update is dropped.
        MoniGoldAccountInfoUploadUtil.uploadUserInfo(phoneEditText != null ? phoneEditText.getText() : "", account);
        Handler h = handler;
        if (h == null) {
            return;
        }
        h.removeMessages(MSG_TIMEOUT);
        Message message = Message.obtain();
        message.what = MSG_OPEN_ACCOUNT_SUCCESS;
        message.obj = account;
        h.sendMessage(message);
    }

    /**
     * The listener is called both when opening fails and when the finish button is pressed.
     */
    public void setmOnBindPhoneFinishListener(OnBindPhoneFinishListener mOnBindPhoneFinishListener) {
        this.finishListener = mOnBindPhoneFinishListener;
    }

    /**
     * Styles the views, makes sure the keyboard exists and posts the focus request FOCUS_DELAY_MS
     * later, so the phone field gets focus after a short delay.
     */
    public void showBindPhoneView() {
        applySkin();
        initSoftKeyboard();
        TradeCBASUtil.sendStockOperateCbas(1, "mnhjyz.input", null);
        handler.sendEmptyMessageDelayed(MSG_FOCUS_INPUT, FOCUS_DELAY_MS);
    }

    /**
     * Holds the errorcode and errormsg strings of one reply, as built by parseResponse.
     */
    public static class RequestModel {

        private String errorCode;

        private String errorMsg;

        public RequestModel(String code, String msg) {
            errorCode = code;
            errorMsg = msg;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

    }

    /**
     * Told when the flow ends, either after an opening failure or after the finish click.
     */
    public interface OnBindPhoneFinishListener {
        void onFinish();
    }
}
