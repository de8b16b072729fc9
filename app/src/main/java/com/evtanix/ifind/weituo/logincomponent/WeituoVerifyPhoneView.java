/*
 * Collects an SMS verification code and submits it in one of two steps chosen by the field step.
 * In the input step, codes are sent and checked through GetCompletePhoneVerifyCodeClient and
 * CheckCompletePhoneVerifyCodeClient, and the check client is built with the stored phone number.
 * After the rebind link is tapped, the view switches to the rebind step, which sends raw request
 * strings built from the two templates through TradeProxy, with the typed code RSA-encrypted. One
 * main-looper handler drives both the 60-second resend countdown and the two-second dismissal of
 * the popup toast, and network results are posted back to the view before any widget is touched.
 * Widgets are looked up in onFinishInflate, the gain-code listener is attached only when
 * showLoginComponentView applies the theme, and onWeituoLoginComponentRemove releases the handler,
 * the runnables and the network clients.
 */
package com.evtanix.ifind.weituo.logincomponent;

import Decoder.BASE64Encoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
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
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.CheckCompletePhoneVerifyCodeClient;
import com.evtanix.ifind.weituo.GetCompletePhoneVerifyCodeClient;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serves as its own content view and click listener: onClick routes taps from the gain-code, next,
 * rebind and can't-receive buttons by view id.
 */
public class WeituoVerifyPhoneView extends LinearLayout implements IWeituoLoginComponentView, View.OnClickListener {
    /**
     * Every method here, including those in the anonymous classes, first calls PatchProxy.proxy
     * with its own slot; when the result reports isSupported, the method returns at once
     * (getEncryptVerifyCode returns the supplied result) and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ClearableEditText verifyCodeEdit;
    private TextView gainCodeButton;
    private HexinCommonSoftKeyboard softKeyboard;
    private GetCompletePhoneVerifyCodeClient getCodeClient;
    private CheckCompletePhoneVerifyCodeClient checkCodeClient;
    private NetWorkClinet sendCodeNetClient;
    private NetWorkClinet checkCodeNetClient;
    private String phoneNumber;
    private BaseAccount account;
    private TextView nextButton;
    private TextView rebindButton;
    private TextView cantReceiveButton;
    private PopupWindow toastPopup;
    private static final int RESULT_OK = 0;
    private static final int RESULT_FAILED = 1;
    /**
     * A server reply counts as success only when its parsed message equals this string exactly;
     * any other value, including null, takes the failure branch.
     */
    private static final String SUCCESS_CODE = "0";
    private static final int ONE_SECOND_MS = 1000;
    /**
     * Delay before the code field is focused after the view is shown.
     */
    private static final int SHORT_DELAY_MS = 200;
    /**
     * The two values of step: step starts at STEP_INPUT_CODE, and only switchToRebind changes it,
     * to STEP_REBIND. Both onGainCodeClicked and onNextButtonClicked branch on it.
     */
    private static final int STEP_INPUT_CODE = 1;
    private static final int STEP_REBIND = 2;
    /**
     * Seconds the gain-code button stays disabled after each tap.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Request string for sending a code in the rebind step: a host line, CRLF, then the url line,
     * with %1$s filled by TradeProxy.getUserId().
     */
    private static final String SEND_CODE_TEMPLATE = "host=auth\r\n"
            + "url=verify?reqtype=common_signcode_send&mobile_login=1&source=170420&length=6&userid=%1$s"
            + "&encoding=GBK";
    /**
     * Request string for checking a code in the rebind step: %1$s is the user id, %2$s the
     * URL-encoded ciphertext from getEncryptVerifyCode, and %3$s the RSAKeyManager version of the
     * key that produced it.
     */
    private static final String CHECK_CODE_TEMPLATE = "host=auth\r\n"
            + "url=verify?reqtype=common_signcode_check&mobile_login=1&userid=%1$s&source=170420&encoding=GBK&signcode=%2$s&rsa_version=%3$s";
    // 状态管理
    private int step = STEP_INPUT_CODE;
    /**
     * Counts down during a countdown and is put back to COUNTDOWN_SECONDS by resetCountdown, so
     * each new countdown starts from 60.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;
    /**
     * Per-step tap counters, never reset in this class, used only to number analytics events. For
     * example, the third gain-code tap in the input step sends "yzcode.3", and the first tap after
     * a rebind sends "re.yzcode.1".
     */
    private int sendCount = 0;
    private int rebindSendCount = 0;

    /**
     * Shares the main looper between two message kinds: what 0 is a countdown tick that
     * reschedules itself each second, and what 1 closes the toast popup.
     * onWeituoLoginComponentRemove clears all of its messages and then sets the field to null.
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 95223, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Trace: startCountdown shows 60 and schedules a tick. The first tick makes it
                    // 59 and shows that. The tick that brings it to 0 calls resetCountdown instead
                    // of rescheduling, so the button comes back 60 seconds after the tap.
                    remainingSeconds--;
                    if (remainingSeconds > 0) {
                        gainCodeButton.setText(String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(remainingSeconds)));
                        countdownHandler.sendEmptyMessageDelayed(0, ONE_SECOND_MS);
                    } else {
                        resetCountdown();
                    }
                    break;
                case 1:
                    dismissToast(); // 关闭 Toast
                    break;
            }
        }
    };

    /**
     * Posted by showLoginComponentView with SHORT_DELAY_MS, and removed by hideLoginComponentView
     * and on removal, so a view hidden within that delay does not take focus.
     */
    private Runnable focusEditTextRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95224, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            verifyCodeEdit.requestEditTextFocus();
        }
    };

    /**
     * Posted 20 seconds after a next tap. It only shows a timeout toast and does not cancel the
     * request; each response handler for a next request, and the encryption-failure path, remove
     * it so the toast does not follow an answer.
     */
    private Runnable timeoutRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95225, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            showToast(getResources().getString(R.string.bind_phone_time_out));
        }
    };

    public WeituoVerifyPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoVerifyPhoneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String getCBASObj() {
        return ".prove";
    }

    @Override
    public String getPrefixCBASObj() {
        // This pattern is passed as the first argument of every sendShowCbas call in this view,
        // with event names such as "yz" or "next.succ" as the second.
        return "_prove.%s";
    }

    /**
     * Used only in the input step. The client and its callback are created once and then reused;
     * the callback reports only failures, because the countdown was already started by
     * onGainCodeClicked.
     */
    private void requestVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getCodeClient == null) {
            getCodeClient = new GetCompletePhoneVerifyCodeClient();
            getCodeClient.setCallBack(new GetCompletePhoneVerifyCodeClient.CallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success, @Nullable String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), errorMsg}, this, changeQuickRedirect, false, 95231, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (!success) {
                        showErrorToast(errorMsg);
                    }
                }
            });
        }
        getCodeClient.request();
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public boolean isFold() {
        return true;
    }

    @Override
    public void init(WeituoLoginComponentParam weituoLoginComponentParam) {
    }


    @Override
    public void showLoginComponentView(BaseAccount baseAccount, int accountType) {
        if (PatchProxy.proxy(new Object[]{baseAccount, new Integer(accountType)}, this, changeQuickRedirect, false, 95205, new Class[]{BaseAccount.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The account kept here is what a successful check later reports, through
        // notifyBindSuccess or updateLogin, so this method has to run before either submit path.
        account = baseAccount;
        // applyTheme also leaves next disabled and gain-code enabled, which is where the gain-code
        // click listener is first attached.
        applyTheme();
        initSoftKeyboard();
        GlobalHandler.postDelayed(focusEditTextRunnable, SHORT_DELAY_MS);
    }

    @Override
    public void requestLoginComponentFocus() {
    }

    @Override
    public void hideLoginComponentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops any running countdown and clears the typed code, so reopening the view starts from
        // the gain-code state.
        resetCountdown();
        verifyCodeEdit.setText("");
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        GlobalHandler.removeCallbacks(focusEditTextRunnable);
    }

    private void onCantReceiveClicked() {
    }

    /**
     * Shows the current remainingSeconds (60 after a reset), greys and disables the button, and
     * schedules the first tick one second later. It does not remove a pending tick; the button
     * being non-clickable is what stops a second start while one runs.
     */
    private void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gainCodeButton.setText(String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(remainingSeconds)));
        gainCodeButton.setClickable(false);
        gainCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_button_unclickable));
        countdownHandler.sendEmptyMessageDelayed(0, ONE_SECOND_MS);
    }

    private void onGainCodeClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The countdown starts before any request is sent, so it runs even when sending fails.
        startCountdown();
        // The step picks the path: the input step uses the client class, and the rebind step uses
        // the raw template request. Each step increments its own counter before the analytics
        // event.
        if (step == STEP_INPUT_CODE) {
            sendCount++;
            WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), String.format("yzcode.%s", Integer.valueOf(sendCount)));
            requestVerifyCode();
        } else if (step == STEP_REBIND) {
            rebindSendCount++;
            WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), String.format("re.yzcode.%s", Integer.valueOf(rebindSendCount)));
            sendVerifyCodeRequest();
        }
    }

    /**
     * Returns null when the typed code is empty, when RSAKeyManager has no key, or when loading
     * the key, encrypting or encoding throws (the stack trace is logged). Otherwise the code's
     * bytes, in the platform default charset, are encrypted with the loaded public key and passed
     * through BASE64Encoder.d, and that text is URL-encoded as GBK so it can sit in the query
     * string.
     */
    private String getEncryptVerifyCode() {
        String encryptedCode;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95222, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String originalCode = verifyCodeEdit.getText();
        if (TextUtils.isEmpty(originalCode)) {
            return null;
        }
        String rsaKey = RSAKeyManager.getInstance().getKey();
        if (TextUtils.isEmpty(rsaKey)) {
            return null;
        }
        RSAWithPem rsaWithPem = new RSAWithPem();
        try {
            rsaWithPem.loadPublicKey(rsaKey);
            byte[] encryptedBytes = rsaWithPem.encrypt(rsaWithPem.getPublicKey(), originalCode.getBytes());
            encryptedCode = URLEncoder.encode(new BASE64Encoder().d(encryptedBytes), "GBK");
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
        return encryptedCode;
    }

    /**
     * Walks up the ancestors to the first WeituoLoginComponentBaseView and sets the text of its
     * qs_name view; if no ancestor has that type, nothing changes.
     */
    private void setBindPhoneTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof WeituoLoginComponentBaseView) {
                ((TextView) ((WeituoLoginComponentBaseView) parent).findViewById(R.id.qs_name)).setText("绑定手机号");
                return;
            }
            parent = parent.getParent();
        }
    }

    private void submitRebindCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The network client is built once and reused by later next taps. Its request method does
        // nothing, and all of its work happens in receive.
        if (checkCodeNetClient == null) {
            checkCodeNetClient = new NetWorkClinet() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void request() {

                }

                @Override
                public void receive(StuffBaseStruct stuffBaseStruct) {
                    if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 95229, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The timeout is cleared before any filtering, so even an ignored reply
                    // cancels the pending timeout toast.
                    GlobalHandler.removeCallbacks(timeoutRunnable);
                    // Only a StuffResourceStruct with a non-null buffer and type 4 is parsed, as
                    // GBK JSON, into a ParseResult; anything else is dropped silently.
                    if (stuffBaseStruct instanceof StuffResourceStruct) {
                        StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;
                        if (resourceStruct.getBuffer() == null) {
                            return;
                        }
                        if (resourceStruct.getType() == 4) {
                            ParseResult result = new ParseResult();
                            HexinUtils.parseGbkJsonResult(new ByteArrayInputStream(resourceStruct.getBuffer()), result);
                            // The reply arrives off the view's queue, so the outcome is posted to
                            // the view before it updates widgets or calls the manager.
                            post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95230, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (TextUtils.equals(result.message, SUCCESS_CODE)) {
                                        WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "next.succ");
                                        // On success, the login is updated with the account stored
                                        // by showLoginComponentView; on failure, the server's
                                        // title is shown and the field is cleared so the user can
                                        // type again.
                                        WeituoLoginComponentManager.getInstance().updateLogin(6, account, false);
                                    } else {
                                        WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "next.fail");
                                        showErrorToast(result.title);
                                        verifyCodeEdit.setText("");
                                    }
                                }
                            });
                        }
                    }
                }
            };
        }
        // If encryption fails, no request is sent, so no reply will ever remove the timeout; it is
        // removed here instead.
        String encryptedCode = getEncryptVerifyCode();
        if (encryptedCode == null) {
            GlobalHandler.removeCallbacks(timeoutRunnable);
            showErrorToast(getResources().getString(R.string.verify_phone_verify_failed));
            return;
        }
        // For example, with user id U, ciphertext C and key version V, the url line ends with
        // userid=U, signcode=C and rsa_version=V.
        String url = String.format(CHECK_CODE_TEMPLATE, TradeProxy.getUserId(), encryptedCode, RSAKeyManager.getInstance().getVersion());
        TradeProxy.sendRequestInBackground(4226, 1101, QueueManagement.getInstanceId(checkCodeNetClient), url, false, false);
    }

    private void submitVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The check client is created once with the phoneNumber read in initViews and then reused.
        // Unlike the rebind path, it sends the typed code as plain text.
        if (checkCodeClient == null) {
            checkCodeClient = new CheckCompletePhoneVerifyCodeClient(phoneNumber);
            checkCodeClient.setCallBack(new CheckCompletePhoneVerifyCodeClient.CallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(final boolean success, @Nullable final String errorMsg, @NotNull final String phone) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), errorMsg, phone}, this, changeQuickRedirect, false, 95227, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The timeout is cleared before the result is posted, so a late timeout toast
                    // does not appear over the outcome.
                    GlobalHandler.removeCallbacks(timeoutRunnable);
                    post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95228, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (success) {
                                WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "yz.succ");
                                // The dialog is completed before the phone is checked. An empty
                                // phone then only logs decrypt.failed and shows a 2000 ms toast,
                                // and bind success is not reported.
                                WeituoLoginComponentManager.getInstance().completeLoginDialog();
                                if (TextUtils.isEmpty(phone)) {
                                    WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "decrypt.failed");
                                    ToastUtil.showToast(getContext(), getResources().getString(R.string.verify_phone_verify_failed), 2000);
                                    return;
                                }
                                WeituoBindPhoneManager.getInstance().notifyBindSuccess(account);
                            } else {
                                // On failure, the error is shown, the field is cleared, and the
                                // manager is told through onVerifyPhoneFailed.
                                WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "yz.fail");
                                showErrorToast(errorMsg);
                                verifyCodeEdit.setText("");
                                WeituoLoginComponentManager.getInstance().onVerifyPhoneFailed();
                            }
                        }
                    });
                }
            });
        }
        checkCodeClient.sendVerifyCode(verifyCodeEdit.getText());
    }

    private void onNextButtonClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing before posting keeps one pending timeout per tap, so repeated taps restart the
        // 20-second window instead of stacking toasts.
        GlobalHandler.removeCallbacks(timeoutRunnable);
        GlobalHandler.postDelayed(timeoutRunnable, 20000L);
        if (step == STEP_INPUT_CODE) {
            WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "yz");
            submitVerifyCode();
        } else if (step == STEP_REBIND) {
            WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "next");
            submitRebindCode();
        }
    }

    /**
     * The countdown is reset so a code can be requested for the new step at once. container_rebind
     * is hidden so the rebind link cannot be tapped again, and the can't-receive link is shown in
     * its place.
     */
    private void switchToRebind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WeituoLoginComponentManager.getInstance().sendShowCbas(getPrefixCBASObj(), "rebind");
        resetCountdown();
        verifyCodeEdit.setText("");
        // The step is set after the reset and clear, and from here on gain-code and next follow
        // the rebind paths.
        step = STEP_REBIND;
        nextButton.setText(R.string.verify_phone_next_step);
        ((TextView) findViewById(R.id.bind_phone_tips)).setText(R.string.bind_phone_tips);
        findViewById(R.id.container_rebind).setVisibility(View.GONE);
        cantReceiveButton.setVisibility(View.VISIBLE);
        setBindPhoneTitle();
    }

    /**
     * Must run on the view's thread, since it touches the popup; showErrorToast is the way in from
     * network callbacks.
     */
    private void showToast(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 95218, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 容错：避免 countdownHandler 为空时出错
        if (countdownHandler == null) {
            return;
        }
        // The popup and its layout are inflated once, on the first toast, and reused for every
        // later message.
        if (toastPopup == null) {
            View toastView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_view_toast, null);
            ((LinearLayout) toastView.findViewById(R.id.linear)).setBackgroundResource(R.drawable.jiaoyi_progress_dialog_bg);
            // The popup covers the view. Being
            // focusable and not touchable outside, it takes input until it is dismissed.
            toastPopup = new PopupWindow(toastView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            toastPopup.setFocusable(true);
            toastPopup.setOutsideTouchable(false);
        }
        // Dismissing first lets a new message replace the old one.
        if (toastPopup.isShowing()) {
            toastPopup.dismiss();
        }
        ((TextView) toastPopup.getContentView().findViewById(R.id.content)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFE));
        ((TextView) toastPopup.getContentView().findViewById(R.id.content)).setText(message);
        // Shown against this view's window, with zero offsets.
        toastPopup.showAtLocation(this, 17, 0, 0);
        // 用 countdownHandler 延时发送关闭 Toast 的消息
        countdownHandler.removeMessages(1);
        countdownHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Does nothing when the popup was never built or is already hidden; this is what the what 1
     * message runs.
     */
    private void dismissToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (toastPopup != null && toastPopup.isShowing()) {
            toastPopup.dismiss();
        }
    }

    /**
     * After this runs, countdownHandler is null, so showToast returns early and the toast path
     * stops working. Listeners, the keyboard, queued messages and both GlobalHandler runnables are
     * released first.
     */
    @Override
    public void onWeituoLoginComponentRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        verifyCodeEdit.removeTextWatcher();
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
            softKeyboard = null;
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
        if (focusEditTextRunnable != null) {
            GlobalHandler.removeCallbacks(focusEditTextRunnable);
        }
        if (timeoutRunnable != null) {
            GlobalHandler.removeCallbacks(timeoutRunnable);
        }
        // 释放网络客户端
        QueueManagement.removeClient(getCodeClient);
        QueueManagement.removeClient(checkCodeClient);
        QueueManagement.removeClient(sendCodeNetClient);
        QueueManagement.removeClient(checkCodeNetClient);
    }

    /**
     * Restores the gain-code button to clickable, blue and its default text, and removes pending
     * ticks. Only what 0 messages are removed, so a pending toast close still runs.
     */
    private void resetCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gainCodeButton.setClickable(true);
        gainCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
        gainCodeButton.setText(getResources().getString(R.string.get_verify_code));
        remainingSeconds = COUNTDOWN_SECONDS;
        countdownHandler.removeMessages(0);
    }

    /**
     * Rebind-step send. The client is built once, and its receive shows a toast only when a type-4
     * reply's message is not "0"; a successful send stays silent.
     */
    private void sendVerifyCodeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sendCodeNetClient == null) {
            sendCodeNetClient = new NetWorkClinet() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void request() {

                }

                @Override
                public void receive(StuffBaseStruct stuffBaseStruct) {
                    if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 95232, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (stuffBaseStruct instanceof StuffResourceStruct) {
                        StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;
                        if (resourceStruct.getBuffer() == null) {
                            return;
                        }
                        if (resourceStruct.getType() == 4) {
                            ParseResult result = new ParseResult();
                            HexinUtils.parseGbkJsonResult(new ByteArrayInputStream(resourceStruct.getBuffer()), result);
                            if (!TextUtils.equals(result.message, SUCCESS_CODE)) {
                                showErrorToast(result.title);
                            }
                        }
                    }
                }
            };
        }
        String url = String.format(SEND_CODE_TEMPLATE, TradeProxy.getUserId());
        TradeProxy.sendRequestInBackground(4225, 1101, QueueManagement.getInstanceId(sendCodeNetClient), url, true, false);
    }

    /**
     * Posts to the view's queue so it can be called from network callback threads; showToast then
     * runs on the view's thread.
     */
    private void showErrorToast(final String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 95217, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95233, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Child views exist only after inflation, so initViews runs here, after the super call.
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        verifyCodeEdit = findViewById(R.id.verify_code_edit);
        verifyCodeEdit.setTextWatcher(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 95226, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Next is enabled only for non-empty, all-digit text. For example, "123456"
                // enables it, while "12a4" or an empty field disables it.
                setNextButtonEnabled(s.length() > 0 && TextUtils.isDigitsOnly(s.toString()));
            }
        });
        gainCodeButton = findViewById(R.id.gain_verify_code);
        nextButton = findViewById(R.id.verify_phone_button);
        // The phone prefers getCkMobile and falls back to the history number when that is empty;
        // with no user info it stays null. It is shown in target_phonenum and later given to the
        // check client.
        UserInfo userInfo = TradeProxy.getUserInfo();
        if (userInfo != null) {
            phoneNumber = userInfo.getCkMobile();
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = userInfo.getHistoryPhoneNum();
            }
        }
        ((TextView) findViewById(R.id.target_phonenum)).setText(String.format(getContext().getString(R.string.verify_phone_target), phoneNumber));
        // Rebind and can't-receive get their listeners here. Gain-code and next get theirs later,
        // only when setGainCodeEnabled or setNextButtonEnabled enables them.
        rebindButton = findViewById(R.id.tv_rebind_btn);
        rebindButton.setOnClickListener(this);
        cantReceiveButton = findViewById(R.id.tv_cant_receive);
        cantReceiveButton.setOnClickListener(this);
    }

    /**
     * Colors come from HxThemeManager for the current skin. The method ends by disabling next and
     * enabling gain-code, so every show starts from that button state.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
        int hintColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC);
        int linkColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE);
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_login_component_line_background);
        verifyCodeEdit.setTextColor(textColor);
        verifyCodeEdit.setHintTextColor(hintColor);
        gainCodeButton.setTextColor(linkColor);
        ((TextView) findViewById(R.id.bind_phone_tips)).setTextColor(textColor);
        ((TextView) findViewById(R.id.target_phonenum)).setTextColor(textColor);
        ((TextView) findViewById(R.id.tv_rebind_txt)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        rebindButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
        cantReceiveButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
        ((ImageView) findViewById(R.id.verify_code_image)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.account_icon_code));
        findViewById(R.id.line0).setBackgroundColor(lineColor);
        findViewById(R.id.line1).setBackgroundColor(lineColor);
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_viewgrounp_background));
        setNextButtonEnabled(false);
        setGainCodeEnabled(true);
    }

    /**
     * The click listener is attached only on enabling. Disabling just turns off clickability and
     * greys the text, and leaves any listener set before.
     */
    private void setGainCodeEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95203, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        gainCodeButton.setClickable(enabled);
        if (enabled) {
            gainCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_blue_4691EE));
            gainCodeButton.setOnClickListener(this);
        } else {
            gainCodeButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_CCCCCC));
        }
    }

    /**
     * Same pattern as setGainCodeEnabled: enabling swaps in the clickable background and text
     * color and attaches this view as listener, while disabling only changes the look and
     * clickability.
     */
    private void setNextButtonEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95202, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        nextButton.setClickable(enabled);
        if (enabled) {
            nextButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_buy_corner_button_background));
            nextButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_clickable_textcolor));
            nextButton.setOnClickListener(this);
        } else {
            nextButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_component_corner_button_background));
            nextButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
        }
    }

    /**
     * An existing keyboard is reused only when hasAllListeners reports true; otherwise a new one
     * is built and the inner EditText of the code field is registered with it.
     */
    public void initSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (softKeyboard != null) {
            if (softKeyboard.hasAllListeners()) {
                return;
            }
        }
        softKeyboard = new HexinCommonSoftKeyboard(getContext());
        HexinCommonSoftKeyboard.HexinEditTextHolder holder = new HexinCommonSoftKeyboard.HexinEditTextHolder(verifyCodeEdit.getEditText(), 9);
        softKeyboard.addEditText(holder);
    }

    /**
     * Routes taps by view id. Can't-receive completes the login dialog before calling
     * onCantReceiveClicked.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 95208, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.gain_verify_code) {
            onGainCodeClicked();
        } else if (viewId == R.id.verify_phone_button) {
            onNextButtonClicked();
        } else if (viewId == R.id.tv_rebind_btn) {
            switchToRebind();
        } else if (viewId == R.id.tv_cant_receive) {
            WeituoLoginComponentManager.getInstance().completeLoginDialog();
            onCantReceiveClicked();
        }
    }
}
