/*
 * Runs a two-step phone check inside the trade login flow. At first the user types the four digits
 * hidden behind "****" in the stored number into passwordView. onVerifyPhoneClick sends them
 * RSA-encrypted in a check_hide_mobile request, and on a "check" of "1" the completed number goes
 * into UserInfo before completeLoginDialog is called. Tapping rebind switches step to
 * STEP_CHECK_CODE: the user asks for a verification code, which starts a 60-second countdown
 * driven by handler, and then sends that code back encrypted for checking. Both steps share a
 * 20-second timeout toast, one PopupWindow toast and the verify button, and the first step also
 * counts attempts per user per day in SPUtils. showLoginComponentView should run first, since it
 * stores the account and wires the resend button through initTheme.
 */
package com.evtanix.ifind.weituo.logincomponent;

import Decoder.BASE64Encoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.passwordview.GridPasswordView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.security.RSAWithPem;
import com.evtanix.util.rsapublickey.RSAKeyManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.text.SimpleDateFormat;

/**
 * 手机号验证页面
 */
public class WeituoVerifyPhoneView2 extends LinearLayout implements IWeituoLoginComponentView, View.OnClickListener {
    /**
     * Handed to the PatchProxy.proxy calls that open many methods below; when such a call reports
     * isSupported, the method returns at once (with the proxied result where it has one) and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values of step: STEP_SEND_CODE is the starting state and checks the hidden digits,
     * STEP_CHECK_CODE checks a verification code; only showRebindPhoneLayout assigns step, so
     * nothing here moves back to the first state.
     */
    private static final int STEP_SEND_CODE = 1;
    private static final int STEP_CHECK_CODE = 2;
    /**
     * Message ids for handler: MSG_COUNTDOWN is one tick of the resend countdown,
     * MSG_DISMISS_TOAST closes toastPopup.
     */
    private static final int MSG_COUNTDOWN = 0;
    private static final int MSG_DISMISS_TOAST = 1;
    /**
     * Compared with ParseResult.message in every response handler; any other value counts as a
     * failure, and ParseResult.title becomes the toast text.
     */
    private static final String RESULT_SUCCESS_CODE = "0";
    /**
     * Together these give 60 ticks one second apart, so the resend button comes back about a
     * minute after startCountdown.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    private static final int COUNTDOWN_INTERVAL_MS = 1000;
    /**
     * Templates filled by String.format: %1$s is the user id, %2$s the value returned by
     * encryptWithRsa and %3$s the RSAKeyManager version; the \r\n separates the host line from the
     * url line.
     */
    private static final String SEND_SIGN_CODE_REQUEST = "host=auth\r\nurl=verify?reqtype=common_signcode_send&mobile_login=1&source=170420&length=6&userid=%1$s&encoding=GBK";
    private static final String CHECK_SIGN_CODE_REQUEST = "host=auth\r\nurl=verify?reqtype=common_signcode_check&mobile_login=1&userid=%1$s&source=170420&encoding=GBK&signcode=%2$s&rsa_version=%3$s";
    private static final String CHECK_HIDE_MOBILE_REQUEST = "host=auth\r\nurl=verify?reqtype=check_hide_mobile&encoding=utf-8&userid=%1$s&hidemobile=%2$s&rsa_version=%3$s";
    /**
     * May contain the exact four-asterisk run that splitPhoneMask and replacePhoneMask look for;
     * it stays null when TradeProxy returns no UserInfo.
     */
    private String phoneNumber;//未验证之前的电话号码
    private TextView verifyPhoneButton;
    private TextView gainVerifyCodeButton;
    private ClearableEditText verifyCodeEdit;
    /**
     * Seconds left on the resend countdown; set back to COUNTDOWN_SECONDS when it runs out and in
     * resetVerifyCodeState, so every new countdown starts again from 60.
     */
    private int countdownRemaining = COUNTDOWN_SECONDS;
    private int step = STEP_SEND_CODE;//STEP_SEND_CODE 或 STEP_CHECK_CODE
    /**
     * Each client is created on its first request and reused afterwards;
     * onWeituoLoginComponentRemove hands all three to QueueManagement.removeClient.
     */
    private NetWorkClinet sendSignCodeClient, checkSignCodeClient, checkHideMobileClient;
    private GridPasswordView passwordView;
    /**
     * Built once by showToast and reused for every later message.
     */
    private PopupWindow toastPopup;
    /**
     * Hidden digits last sent by requestCheckHideMobile, kept so the success branch can put them
     * back into phoneNumber.
     */
    private String password;
    /**
     * Keyboard for verifyCodeEdit; initSoftKeyboard builds it only when the view switches to the
     * code step.
     */
    private HexinCommonSoftKeyboard softKeyboard;
    /**
     * Account passed to showLoginComponentView and handed on to notifyBindSuccess and updateLogin.
     */
    private BaseAccount account;
    private TextView rebindButton;
    private TextView cantReceiveButton;
    /**
     * Counts send requests for the life of this view and only labels the event, e.g. the third tap
     * sends re.yzcode.3.
     */
    private int sendCount = 0;//发送验证码次数
    /**
     * Bound to the main looper, so countdown ticks and toast dismissal touch views on the UI
     * thread. onWeituoLoginComponentRemove sets it to null, after which showToast does nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 95261, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // Trace: startCountdown shows 60 and posts the first tick. Ticks then show 59
                    // down to 1, and the 60th tick brings the value to 0, which restores the
                    // button and rearms the counter instead of posting again.
                    countdownRemaining--;
                    if (countdownRemaining > 0) {
                        String message = String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(countdownRemaining));
                        gainVerifyCodeButton.setText(message);
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_INTERVAL_MS);
                    } else {
                        resetGainVerifyCodeButton();
                        countdownRemaining = COUNTDOWN_SECONDS;
                    }
                    break;
                case MSG_DISMISS_TOAST:
                    dismissToast();
                    break;
            }
        }
    };

    public WeituoVerifyPhoneView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeituoVerifyPhoneView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        // The view starts in STEP_SEND_CODE, so the code row stays hidden until
        // showRebindPhoneLayout shows it.
        findViewById(R.id.verify_code_layout).setVisibility(GONE);

        verifyCodeEdit = (ClearableEditText) findViewById(R.id.verify_code_edit);
        verifyCodeEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 95264, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // In the code step the verify button is enabled only for a non-empty, all-digit
                // code; the passwordView listener below drives the same button through
                // setVerifyPhoneBtnClickable.
                setVerifyPhoneBtnClickable(s.length() > 0 && TextUtils.isDigitsOnly(s.toString()));
            }
        });
        gainVerifyCodeButton = (TextView) findViewById(R.id.gain_verify_code);

        verifyPhoneButton = (TextView) findViewById(R.id.verify_phone_button);
        UserInfo userInfo = TradeProxy.getUserInfo();
        if (userInfo != null) {
            String ckMobile = userInfo.getCkMobile();
            // Prefers the checked mobile number and falls back to the history number when it is
            // empty.
            phoneNumber = TextUtils.isEmpty(ckMobile) ? userInfo.getHistoryPhoneNum() : ckMobile;
        }

        // For a masked number such as 138****5678 the split gives {"138", "5678"}, and the two
        // labels frame the input boxes. A number without the mask, or with the mask at its end
        // (split drops trailing empty pieces), gives one piece and leaves the labels untouched. A
        // null or empty number gives two nulls.
        String[] mask = splitPhoneMask(phoneNumber);
        if (mask.length == 2) {
            TextView prefix = (TextView) findViewById(R.id.phone_prefix);
            TextView postfix = (TextView) findViewById(R.id.phone_postfix);
            prefix.setText(mask[0]);
            postfix.setText(mask[1]);
            // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
            if (Build.VERSION.SDK_INT >= 21) {
                prefix.setLetterSpacing(0.1f);
                postfix.setLetterSpacing(0.1f);
            }
        }

        rebindButton = (TextView) findViewById(R.id.tv_rebind_btn);
        rebindButton.setOnClickListener(this);
        cantReceiveButton = (TextView) findViewById(R.id.tv_cant_receive);
        cantReceiveButton.setOnClickListener(this);

        passwordView = (GridPasswordView) findViewById(R.id.verify_phone_input);
        passwordView.initSoftKeyBoard(false);
        passwordView.setPasswordVisibility(true);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                if (PatchProxy.proxy(new Object[]{psw}, this, changeQuickRedirect, false, 95265, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Exactly four characters enable the verify button, the same length as the "****"
                // run they replace.
                setVerifyPhoneBtnClickable(psw != null && psw.length() == 4);
            }

            @Override
            public void onMaxLength(String psw) {
            }
        });
    }

    /**
     * Switches the view into the code step. It stops any countdown and clears the typed code,
     * hides the hidden-digit layout and rebind prompt, and shows the code row with the
     * still-masked target number. It then renames the parent title and moves input from
     * passwordView's keyboard to the one built by initSoftKeyboard.
     */
    private void showRebindPhoneLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "rebind");
        resetVerifyCodeState();
        // From here on onVerifyPhoneClick sends requestCheckSignCode instead of the hidden-digit
        // check.
        step = STEP_CHECK_CODE;
        verifyPhoneButton.setText(R.string.verify_phone_next_step);
        findViewById(R.id.container_rebind).setVisibility(GONE);
        findViewById(R.id.layout_verify_phone).setVisibility(GONE);
        findViewById(R.id.bind_phone_tips).setVisibility(GONE);
        findViewById(R.id.verify_code_layout).setVisibility(VISIBLE);
        findViewById(R.id.line1).setVisibility(VISIBLE);
        cantReceiveButton.setVisibility(VISIBLE);
        TextView targetPhone = (TextView) findViewById(R.id.target_phonenum);
        String format = getContext().getString(R.string.verify_phone_target);
        targetPhone.setVisibility(VISIBLE);
        targetPhone.setText(String.format(format, phoneNumber));
        updateParentTitle();
        passwordView.hideSoftKeyboard();
        initSoftKeyboard();
        verifyCodeEdit.requestEditTextFocus();
    }

    private void onCantReceiveClick() {
    }

    @Override
    public String getCBASObj() {
        return ".mobileprove";
    }

    @Override
    public void init(WeituoLoginComponentParam param) {
    }

    @Override
    public boolean isFold() {
        return true;
    }

    @Override
    public String getPrefixCBASObj() {
        // Format for event names: sendShowCbas fills %s with values such as yz, next.succ or
        // rebind.
        return "_mobileprove.%s";
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void requestLoginComponentFocus() {
    }

    /**
     * Runs when the component is hidden. It stops the countdown, clears the code, closes both
     * keyboards and cancels a keyboard show still waiting in GlobalHandler from
     * showLoginComponentView.
     */
    @Override
    public void hideLoginComponentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetVerifyCodeState();
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        passwordView.hideSoftKeyboard();
        GlobalHandler.removeCallbacks(keyboardShowRunnable);
    }

    private void dismissToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (toastPopup != null && toastPopup.isShowing()) {
            toastPopup.dismiss();
        }
    }

    /**
     * Posted 200 ms after showLoginComponentView and removed again on hide or removal, so the
     * keyboard does not open for a view that is no longer shown.
     */
    private Runnable keyboardShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95262, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            passwordView.showSoftKeyBoard();
        }
    };

    /**
     * Posted for 20 s by onVerifyPhoneClick. Each receive callback of the two check clients
     * removes it, and so does each early exit, so the toast appears only when no response arrives
     * in time.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95263, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            showToast(getResources().getString(R.string.bind_phone_time_out));
        }
    };

    /**
     * Rewrites the per-user entry as yyyyMMdd:count, where count is getTodayVerifyCount() plus
     * one. A missing or stale entry reads as 0, so the first attempt of a new day stores 1.
     */
    private void increaseTodayVerifyCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //保存每日验证次数
        StringBuilder verifyInfo = new StringBuilder();
        // getTodayVerifyCount hands this yyyyMMdd part to DateUtil.isToday, so the stored pattern
        // and that check must agree.
        String today = new SimpleDateFormat("yyyyMMdd").format(DateUtil.getServiceOrLocalMillis(true));
        verifyInfo.append(today);
        verifyInfo.append(":");
        int verifyCount = getTodayVerifyCount() + 1;
        verifyInfo.append(verifyCount);
        SPUtils.putString("sp_weituo", "weituo_verify_phone_info_" + TradeProxy.getUserId(), verifyInfo.toString());//最终结果为"20170101:4"
    }

    /**
     * Enables or disables the resend button. The listener is attached only in the enabled branch
     * because View.setOnClickListener makes a view clickable again, which would undo
     * setClickable(false).
     */
    private void setGainVerifyCodeClickable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 95238, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        gainVerifyCodeButton.setClickable(enable);
        if (enable) {
            gainVerifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
            gainVerifyCodeButton.setOnClickListener(this);
        } else {
            gainVerifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC));
        }
    }

    /**
     * Applies skin colors and the starting button states each time the component is shown: the
     * verify button is disabled until the input qualifies, and the resend button is enabled with
     * its listener attached.
     */
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int grayColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
        final int lightGrayColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC);
        final int blueColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE);
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_login_component_line_background);

        verifyCodeEdit.setTextColor(grayColor);
        verifyCodeEdit.setHintTextColor(lightGrayColor);
        gainVerifyCodeButton.setTextColor(blueColor);
        ((TextView) findViewById(R.id.bind_phone_tips)).setTextColor(grayColor);
        ((TextView) findViewById(R.id.target_phonenum)).setTextColor(grayColor);

        ((TextView) findViewById(R.id.tv_rebind_txt)).setTextColor( //重新绑定的提示文字
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        rebindButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));  //重新绑定的按钮
        cantReceiveButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));

        ((ImageView) findViewById(R.id.verify_code_image)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.account_icon_code));
        findViewById(R.id.line0).setBackgroundColor(lineColor);
        findViewById(R.id.line1).setBackgroundColor(lineColor);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

        setVerifyPhoneBtnClickable(false);

        setGainVerifyCodeClickable(true);

        passwordView.initTheme();
        ((TextView) findViewById(R.id.phone_prefix)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        ((TextView) findViewById(R.id.phone_postfix)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
    }

    /**
     * Queues showToast on this view's message queue, so network callbacks reach the popup on the
     * UI thread.
     */
    private void postToast(final String toastContent) {
        if (PatchProxy.proxy(new Object[]{toastContent}, this, changeQuickRedirect, false, 95254, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95271, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showToast(toastContent);
            }
        });
    }

    /**
     * Returns the code row to idle: the button is restored, the counter goes back to 60, the code
     * is cleared, and any pending tick is dropped so an old countdown cannot keep running.
     */
    private void resetVerifyCodeState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetGainVerifyCodeButton();
        countdownRemaining = COUNTDOWN_SECONDS;
        verifyCodeEdit.setText("");
        handler.removeMessages(MSG_COUNTDOWN);
    }

    /**
     * Asks the server to send a verification code. Only failures are reported: a type 4 response
     * whose message is not "0" shows its title, while a success, a null buffer or another type
     * shows nothing.
     */
    private void requestSendSignCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sendSignCodeClient == null) {
            sendSignCodeClient = new NetWorkClinet() {
                @Override
                public void request() {
                }

                @Override
                public void receive(StuffBaseStruct stuffBaseStruct) {
                    if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 95270, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (stuffBaseStruct instanceof StuffResourceStruct) {
                        StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffBaseStruct;
                        if (stuffResourceStruct.getBuffer() == null) {
                            return;
                        }
                        if (stuffResourceStruct.getType() == 4) {
                            ParseResult parseResult = new ParseResult();
                            HexinUtils.parseResponse(new ByteArrayInputStream(stuffResourceStruct.getBuffer()), parseResult, "GBK");
                            if (!TextUtils.equals(parseResult.message, RESULT_SUCCESS_CODE)) {
                                postToast(parseResult.title);
                            }
                        }
                    }
                }
            };
        }
        String buffer = String.format(SEND_SIGN_CODE_REQUEST, TradeProxy.getUserId());
        TradeRequestBuilder.createDefault().setNetWorkTarget(4225, 1101, sendSignCodeClient, buffer).send();
    }

    /**
     * Starts the countdown before the request goes out, so the button is disabled at once. The
     * countdown runs whether or not the send succeeds.
     */
    private void gainVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startCountdown();
        sendCount++;
        WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), String.format("re.yzcode.%s", sendCount));
        requestSendSignCode();
    }

    /**
     * Builds the full-screen, focusable popup on first use, and closes a showing one before
     * putting in the new text. Returns at once when handler is null, because the timed dismissal
     * depends on it.
     */
    private void showToast(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 95255, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handler == null) {
            return;
        }
        if (toastPopup == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View toastContentView = layoutInflater.inflate(R.layout.dialog_view_toast, null);
            LinearLayout toastLinearView = (LinearLayout) toastContentView.findViewById(R.id.linear);
            toastLinearView.setBackgroundResource(R.drawable.jiaoyi_progress_dialog_bg);
            toastPopup = new PopupWindow(toastContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            toastPopup.setFocusable(true);
            toastPopup.setOutsideTouchable(false);
        }

        if (toastPopup.isShowing()) {
            toastPopup.dismiss();
        }

        TextView toastContent = (TextView) toastPopup.getContentView().findViewById(R.id.content);
        toastContent.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFE));
        toastContent.setText(content);

        toastPopup.showAtLocation(this, Gravity.CENTER, 0, 0);

        // Removing the earlier dismissal first gives each new message its own full 2 seconds.
        handler.removeMessages(MSG_DISMISS_TOAST);
        handler.sendEmptyMessageDelayed(MSG_DISMISS_TOAST, 2000L);
    }

    /**
     * Shows the current value (60 on a fresh start), greys the button and posts the first tick;
     * handleMessage carries on from there.
     */
    private void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String message = String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(countdownRemaining));
        gainVerifyCodeButton.setText(message);
        gainVerifyCodeButton.setClickable(false);
        gainVerifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_button_unclickable));
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_INTERVAL_MS);
    }

    /**
     * Returns the stored count only when the entry splits into exactly two parts and its date part
     * is today; a missing entry, another shape or another day gives 0. Example: an entry from
     * today ending in :3 gives 3, and the same entry from yesterday gives 0.
     */
    private int getTodayVerifyCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95246, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        //读取每天验证次数
        String info = SPUtils.getString("sp_weituo", "weituo_verify_phone_info_" + TradeProxy.getUserId());
        int todayCount = 0;
        if (info != null) {
            String[] infoSections = info.split(":");
            if (infoSections.length == 2) {//值需满足"20170101:4"的格式
                String today = infoSections[0];
                String count = infoSections[1];
                if (DateUtil.isToday(today, true)) {
                    todayCount = Integer.parseInt(count);
                }
            }
        }
        return todayCount;
    }

    /**
     * Unlike setGainVerifyCodeClickable, this leaves the listener alone, so the one attached in
     * initTheme stays in place.
     */
    private void resetGainVerifyCodeButton() {
        gainVerifyCodeButton.setClickable(true);
        gainVerifyCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
        gainVerifyCodeButton.setText(getResources().getString(R.string.get_verify_code));
    }

    /**
     * Walks up the parent chain to the first WeituoLoginComponentBaseView and sets its qs_name
     * title. If there is no such ancestor, nothing changes.
     */
    private void updateParentTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof WeituoLoginComponentBaseView) {
                TextView title = (TextView) ((WeituoLoginComponentBaseView) parent).findViewById(R.id.qs_name);
                title.setText("变更手机号码");
                break;
            } else {
                parent = parent.getParent();
            }
        }
    }

    /**
     * Swaps the verify button between its enabled and disabled background and text colors. As with
     * the resend button, the listener is attached only when enabling.
     */
    private void setVerifyPhoneBtnClickable(boolean isEnableClick) {
        //设置可点击
        if (PatchProxy.proxy(new Object[]{isEnableClick ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 95237, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        verifyPhoneButton.setClickable(isEnableClick);
        if (isEnableClick) {
            verifyPhoneButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_buy_corner_button_background));
            verifyPhoneButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_clickable_textcolor));
            verifyPhoneButton.setOnClickListener(this);
        } else {
            verifyPhoneButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_component_corner_button_background));
            verifyPhoneButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
        }
    }

    /**
     * Sends the four hidden digits for checking. After a "0" response the first record's check
     * field decides: "1" fills in the number, reports bind success and completes the dialog, and
     * any other value clears the boxes and shows a failure toast. A non-"0" message shows the
     * server title instead.
     */
    private void requestCheckHideMobile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95245, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (checkHideMobileClient == null) {
            checkHideMobileClient = new NetWorkClinet() {
                @Override
                public void request() {
                }

                @Override
                public void receive(StuffBaseStruct stuffBaseStruct) {
                    if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 95266, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    GlobalHandler.removeCallbacks(timeoutRunnable);
                    if (stuffBaseStruct instanceof StuffResourceStruct) {
                        StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffBaseStruct;
                        if (stuffResourceStruct.getBuffer() == null) {
                            return;
                        }
                        if (stuffResourceStruct.getType() == 4) {
                            final ParseResult parseResult = new ParseResult();
                            HexinUtils.parseResponse(new ByteArrayInputStream(stuffResourceStruct.getBuffer()), parseResult, "UTF-8");
                            WeituoVerifyPhoneView2.this.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95267, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Every parsed answer counts as an attempt, success or not.
                                    // Example: with 4 stored, the click passes the below-5 check,
                                    // this raises the count to 5, and a failed check then shows
                                    // the limit message instead of the generic failure.
                                    increaseTodayVerifyCount();
                                    if (TextUtils.equals(parseResult.message, RESULT_SUCCESS_CODE)) {
                                        // A "0" message with an empty record list stops here with
                                        // no toast and no further change.
                                        if (parseResult.records.size() > 0) {
                                            String check = (String) parseResult.records.get(0).get("check");
                                            if ("1".equals(check)) {
                                                UserInfo userInfo = TradeProxy.getUserInfo();
                                                if (userInfo != null) {
                                                    // Example: phoneNumber 138****5678 with password
                                                    // 1234 stores 13812345678.
                                                    userInfo.setWtPhoneNum(replacePhoneMask(phoneNumber, password));
                                                    WeituoBindPhoneManager.getInstance().notifyBindSuccess(account);
                                                }
                                                WeituoLoginComponentManager.getInstance().completeLoginDialog();
                                                WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "yz.succ");
                                            } else {
                                                passwordView.clearPassword();
                                                setVerifyPhoneBtnClickable(false);

                                                String failedMessage = getResources().getString(R.string.verify_phone_verify_failed2);
                                                if (getTodayVerifyCount() >= 5) {
                                                    failedMessage = getResources().getString(R.string.verify_phone_uplimit);
                                                    WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "yz.shangxian");
                                                }
                                                postToast(failedMessage);
                                                WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "yz.fail");
                                                WeituoLoginComponentManager.getInstance().onVerifyPhoneFailed();
                                            }
                                        }
                                    } else {
                                        postToast(parseResult.title);
                                        verifyCodeEdit.setText("");
                                    }

                                }
                            });
                        }
                    }
                }
            };
        }
        // Saved before encrypting so the success branch can rebuild the number. An empty entry or
        // a missing key makes encryptWithRsa return null, and then no request is sent.
        password = passwordView.getPassWord();
        String encryptedPassword = encryptWithRsa(password);
        if (encryptedPassword == null) {
            GlobalHandler.removeCallbacks(timeoutRunnable);
            showToast(getResources().getString(R.string.verify_phone_verify_failed2));
            return;
        }
        String buffer = String.format(CHECK_HIDE_MOBILE_REQUEST, TradeProxy.getUserId(), encryptedPassword, RSAKeyManager.getInstance().getVersion());
        TradeRequestBuilder.createDefault().setNetWorkTarget(4235, 1101, checkHideMobileClient, buffer).send();
    }

    /**
     * Sends the typed code encrypted. A "0" answer moves the login on through updateLogin; any
     * other answer shows the server title and clears the code box for a new try.
     */
    private void requestCheckSignCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (checkSignCodeClient == null) {
            checkSignCodeClient = new NetWorkClinet() {
                @Override
                public void request() {
                }

                @Override
                public void receive(StuffBaseStruct stuffBaseStruct) {
                    if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 95268, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    GlobalHandler.removeCallbacks(timeoutRunnable);
                    if (stuffBaseStruct instanceof StuffResourceStruct) {
                        StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffBaseStruct;
                        if (stuffResourceStruct.getBuffer() == null) {
                            return;
                        }
                        if (stuffResourceStruct.getType() == 4) {
                            final ParseResult parseResult = new ParseResult();
                            HexinUtils.parseResponse(new ByteArrayInputStream(stuffResourceStruct.getBuffer()), parseResult, "GBK");
                            WeituoVerifyPhoneView2.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95269, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (TextUtils.equals(parseResult.message, RESULT_SUCCESS_CODE)) {
                                        WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "next.succ");
                                        WeituoLoginComponentManager.getInstance().updateLogin(6, account, false);
                                    } else {
                                        WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "next.fail");
                                        postToast(parseResult.title);
                                        verifyCodeEdit.setText("");
                                    }
                                }
                            });
                        }
                    }
                }
            };
        }
        // An empty code or a missing key stops here with the generic failure toast and the timeout
        // removed.
        String signcode = encryptWithRsa(verifyCodeEdit.getText());
        if (signcode == null) {
            GlobalHandler.removeCallbacks(timeoutRunnable);
            showToast(getResources().getString(R.string.verify_phone_verify_failed2));
            return;
        }
        String buffer = String.format(CHECK_SIGN_CODE_REQUEST, TradeProxy.getUserId(), signcode, RSAKeyManager.getInstance().getVersion());
        TradeRequestBuilder.createDefault().setNetWorkTarget(4226, 1101, checkSignCodeClient, buffer).send();
    }

    /**
     * Arms the 20 s timeout before branching, and every path that sends nothing removes it again.
     */
    private void onVerifyPhoneClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.removeCallbacks(timeoutRunnable);
        GlobalHandler.postDelayed(timeoutRunnable, 20000L);
        if (step == STEP_SEND_CODE) {
            // Daily limit: at 5 or more attempts today no request is sent, and the boxes are
            // cleared.
            if (getTodayVerifyCount() >= 5) {
                GlobalHandler.removeCallbacks(timeoutRunnable);
                passwordView.clearPassword();
                setVerifyPhoneBtnClickable(false);
                showToast(getResources().getString(R.string.verify_phone_uplimit));
                WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "yz.shangxian");
            } else {
                WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "yz");
                requestCheckHideMobile();
            }
        } else if (step == STEP_CHECK_CODE) {
            WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "next");
            requestCheckSignCode();
        }
    }

    /**
     * Loads the PEM public key from RSAKeyManager on each call, encrypts the content's bytes,
     * passes them through encoder.d, and URL-encodes that result as GBK so it can go into the url=
     * line of a request template.
     */
    private String encryptWithRsa(String content) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 95259, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null when the content is empty, no key is loaded, or encryption throws.
        if (!TextUtils.isEmpty(content)) {
            String rsaKey = RSAKeyManager.getInstance().getKey();
            if (!TextUtils.isEmpty(rsaKey)) {
                RSAWithPem p = new RSAWithPem();
                try {
                    p.loadPublicKey(rsaKey);
                    PublicKey publicKey = p.getPublicKey();
                    // getBytes() without an argument uses the platform default charset.
                    byte[] bytes = p.encrypt(publicKey, content.getBytes());
                    BASE64Encoder encoder = new BASE64Encoder();
                    String data = encoder.d(bytes);
                    return URLEncoder.encode(data, "GBK");
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }
        }
        return null;
    }

    /**
     * 将带有屏蔽字符的手机号码中的屏蔽字符替换为输入的内容
     *
     * @param originPhoneNum 带有屏蔽字符"****"的原始手机号码
     * @param phoneMask      输入框中输入的被屏蔽部分
     * @return 替换后的手机号码，任一参数为空时返回原始号码
     */
    private String replacePhoneMask(String originPhoneNum, String phoneMask) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originPhoneNum, phoneMask}, this, changeQuickRedirect, false, 95249, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(originPhoneNum) && !TextUtils.isEmpty(phoneMask)) {
            // String.replace changes every "****" run, not only the first.
            String replacedPhoneNum = originPhoneNum.replace("****", phoneMask);
            return replacedPhoneNum;
        }
        return originPhoneNum;
    }

    /**
     * 按屏蔽字符截取手机号码
     *
     * @param phoneNum 带有屏蔽字符"****"的手机号码
     * @return 返回截取部位，[0]：屏蔽字符之前的部分，[1]：屏蔽字符之后的部分
     */
    private String[] splitPhoneMask(String phoneNum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phoneNum}, this, changeQuickRedirect, false, 95260, new Class[]{String.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // Returning two nulls keeps the array length at 2 for empty input, so onFinishInflate
        // still takes its two-label branch.
        if (TextUtils.isEmpty(phoneNum)) {
            return new String[2];
        }
        return phoneNum.split("\\*\\*\\*\\*");
    }

    /**
     * Final teardown. Beyond what hideLoginComponentView does, it drops the text watcher,
     * keyboard, handler and network clients; afterwards showToast returns early, and softKeyboard
     * has to be rebuilt by initSoftKeyboard.
     */
    @Override
    public void onWeituoLoginComponentRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        verifyCodeEdit.removeTextWatcher();

        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
            softKeyboard = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);//页面被回收时，清掉所有的回调
            handler = null;
        }

        if (keyboardShowRunnable != null) {
            GlobalHandler.removeCallbacks(keyboardShowRunnable);
        }

        if (timeoutRunnable != null) {
            GlobalHandler.removeCallbacks(timeoutRunnable);
        }

        QueueManagement.removeClient(checkHideMobileClient);
        QueueManagement.removeClient(sendSignCodeClient);
        QueueManagement.removeClient(checkSignCodeClient);

        passwordView.removeSoftKeyBoard();
    }

    /**
     * Stores the account used by the success handlers, reapplies the theme and button states, and
     * asks GlobalHandler to open passwordView's keyboard after 200 ms.
     */
    @Override
    public void showLoginComponentView(BaseAccount baseAccount, int accountType) {
        if (PatchProxy.proxy(new Object[]{baseAccount, new Integer(accountType)}, this, changeQuickRedirect, false, 95240, new Class[]{BaseAccount.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.account = baseAccount;
        initTheme();

        GlobalHandler.postDelayed(keyboardShowRunnable, 200L);
    }

    /**
     * Reuses an existing keyboard that still has all its listeners; otherwise builds a new one
     * bound to verifyCodeEdit's inner EditText.
     */
    public void initSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (softKeyboard != null && softKeyboard.hasAllListeners()) {
            return;
        }
        softKeyboard = new HexinCommonSoftKeyboard(getContext());
        HexinCommonSoftKeyboard.HexinEditTextHolder holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(verifyCodeEdit.getEditText(), 9);
        softKeyboard.addEditText(holder);
    }

    /**
     * Dispatches the four clickable views by id. The resend and verify buttons get here only after
     * their clickable setters attached this listener.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 95243, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.gain_verify_code) {
            gainVerifyCode();
        } else if (id == R.id.verify_phone_button) {
            onVerifyPhoneClick();
        } else if (id == R.id.tv_rebind_btn) {
            showRebindPhoneLayout();
        } else if (id == R.id.tv_cant_receive) {
            // Tapping the can't-receive link completes the login dialog through the component
            // manager.
            WeituoLoginComponentManager.getInstance().completeLoginDialog();
            onCantReceiveClick();
        }
    }
}
