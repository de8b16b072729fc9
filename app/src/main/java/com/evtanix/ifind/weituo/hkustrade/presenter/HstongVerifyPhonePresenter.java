/*
 * Runs the phone-check dialog used while binding a device: the user types an 11-character phone
 * number, asks for a verification code, types the 6-character code and submits both. The base
 * presenter's hooks create the dialog, wire and theme its views and reset them on dismiss, while
 * text watchers keep the get-code and confirm buttons enabled only for valid input. Tapping
 * get-code sends GetVerifyCodeClient's request and starts a 60-tick VerifyPhoneCountDownTimer,
 * whose TimerListener callbacks come back here to relabel the button, block re-sending through the
 * shared codeCounting flag, and abandon the request if no reply arrives within 10 seconds.
 * BindPhoneClient sends phone and code; its reply either shows an error tip or closes the dialog,
 * shows a result dialog and requests logout. Most method bodies first ask PatchProxy.proxy whether
 * changeQuickRedirect handles the call, and return its result instead when isSupported is true.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.checkcodelogin.GetCheckCodeTimer;
import com.evtanix.ifind.weituo.checkcodelogin.LoginUtils;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.hkustrade.login.IHkUsLoginPresenter;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.ifind.weituo.yyb.AbsAccountHKUS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * desc   : 绑定设备时验证手机号的弹窗
 */
public class HstongVerifyPhonePresenter extends AbsBaseVerifyPhonePresenter implements View.OnClickListener, GetCheckCodeTimer.TimerListener {

private static final int PHONE_LENGTH = 11;
private static final int TIMER_SECONDS = 60;
private static final int RESEND_THRESHOLD = 10;
private static final int CODE_LENGTH = 6;

/**
 * Passed to every PatchProxy.proxy call in the outer class's methods; when a call is handled
 * through it, isSupported is true and the method's own body is skipped.
 */
public static ChangeQuickRedirect changeQuickRedirect;
private TextView getCodeButton, confirmButton, tipView;
private ClearableEditText phoneEdit, codeEdit;
/**
 * True from onTimerStarted until onTimerOver or onDialogDismiss; while true,
 * setGetCodeEnabled(true) does nothing, so typing a valid number cannot re-enable get-code in the
 * middle of a countdown.
 */
private boolean codeCounting;
/**
 * Created lazily on the first get-code tap and reused for every later request; its responded flag
 * is what the timeout check in onTimerChanged reads.
 */
private GetVerifyCodeClient getVerifyCodeClient;
/**
 * Created lazily by either the confirm button or the code field's DONE action, and shared by both
 * paths.
 */
private BindPhoneClient bindPhoneClient;
/**
 * Created once by startCountDown with this presenter registered as its listener; cancelled on
 * dismiss, on timeout and on a failed code reply, and released in requestVerifyCode.
 */
private VerifyPhoneCountDownTimer countDownTimer;

public HstongVerifyPhonePresenter(Context context, @NonNull IHkUsLoginPresenter hkUsLoginPresenter) {
    super(context, hkUsLoginPresenter);
}

/**
 * Unsubscribing stops the stream before it completes, so no onTimerOver arrives for it; callers
 * that need the button reset call onTimerOver or clear codeCounting themselves. Does nothing when
 * no countdown has been created yet.
 */
private void cancelCountDown() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93950, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    if (countDownTimer != null) {
        countDownTimer.cancel();
    }
}

/**
 * Called from both text watchers. Example: phone has 11 characters and code has 5, so the button
 * stays disabled and gray; typing the sixth code character makes both checks pass and it turns
 * enabled and red.
 */
private void refreshConfirmButton() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93952, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    if (isPhoneValid() && isCodeValid()) {
        confirmButton.setEnabled(true);
        confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_btn_bg_corner_solid_rect_red));
    } else {
        confirmButton.setEnabled(false);
        confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_bg_corner_solid_rect_gray));
    }
}

/**
 * Checks only that the code field holds exactly 6 characters, not what they are; returns false
 * while codeEdit is still null, before setupDialogListeners has run.
 */
private boolean isCodeValid() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93954, new Class[0], Boolean.TYPE);
    return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : codeEdit != null && codeEdit.getText().length() == 6;
}

/**
 * Exact-length check: 10 or 12 characters both fail, only 11 passes. Returns false while phoneEdit
 * is still null.
 */
private boolean isPhoneValid() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93953, new Class[0], Boolean.TYPE);
    return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : phoneEdit != null && phoneEdit.getText().length() == 11;
}

/**
 * Example: during a countdown codeCounting is true, so a call with true matches neither branch and
 * the button stays disabled and gray; a call with false always disables it, whatever the countdown
 * state.
 */
private void setGetCodeEnabled(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 93947, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
        return;
    }
    // 倒计时进行中时不重新启用获取验证码按钮
    if (enabled && !this.codeCounting) {
        this.getCodeButton.setEnabled(true);
        this.getCodeButton.setTextColor(HxThemeManager.getSkinColor(this.context, R.color.ifind_blue_4691EE));
    } else if (!enabled) {
        this.getCodeButton.setEnabled(false);
        this.getCodeButton.setTextColor(HxThemeManager.getSkinColor(this.context, R.color.ifind_gray_CCCCCC));
    }
}

/**
 * Posts the update through GlobalHandler so callers on other threads, such as the network clients'
 * receive methods, can use it. Inside the runnable an empty tip, a null context or a dialog that
 * is no longer showing drops the tip, so a late reply after dismiss leaves nothing behind. Errors
 * use red, other messages blue.
 */
private void showTip(final CharSequence tip, final boolean isError) {
    if (PatchProxy.proxy(new Object[]{tip, new Byte(isError ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 93957, new Class[]{CharSequence.class, Boolean.TYPE}, Void.TYPE).isSupported) {
        return;
    }
    GlobalHandler.post(new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93967, new Class[0], Void.TYPE).isSupported || TextUtils.isEmpty(tip)) {
                return;
            }
            Context context = HstongVerifyPhonePresenter.this.context;
            if (context != null) {
                Dialog dialog = HstongVerifyPhonePresenter.this.dialog;
                if (dialog != null && dialog.isShowing()) {
                    if (isError) {
                        HstongVerifyPhonePresenter.this.tipView.setTextColor(HxThemeManager.getSkinColor(HstongVerifyPhonePresenter.this.context, R.color.ifind_red_E93030));
                    } else {
                        HstongVerifyPhonePresenter.this.tipView.setTextColor(HxThemeManager.getSkinColor(HstongVerifyPhonePresenter.this.context, R.color.ifind_blue_4691EE));
                    }
                    HstongVerifyPhonePresenter.this.tipView.setVisibility(View.VISIBLE);
                    HstongVerifyPhonePresenter.this.tipView.setText(tip);
                }
            }
        }
    });
}

/**
 * Registers this presenter only when the timer is first created; the listener set is a HashSet, so
 * adding the same presenter again would not duplicate callbacks.
 */
private void startCountDown() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93956, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    if (this.countDownTimer == null) {
        VerifyPhoneCountDownTimer verifyPhoneCountDownTimer = new VerifyPhoneCountDownTimer();
        this.countDownTimer = verifyPhoneCountDownTimer;
        verifyPhoneCountDownTimer.addListener(this);
    }
    // Counts 60 down to 0 one second apart. The 60 here is also the total that onTimerChanged
    // subtracts from to get elapsed seconds, so both must change together.
    this.countDownTimer.start(60, 1L, TimeUnit.SECONDS);
}

@Override // com.evtanix.ifind.weituo.hkustrade.presenter.AbsBaseVerifyPhonePresenter
public void requestVerifyCode() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93951, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    super.requestVerifyCode();
    QueueManagement.removeClient(this.bindPhoneClient);
    QueueManagement.removeClient(this.getVerifyCodeClient);
    VerifyPhoneCountDownTimer verifyPhoneCountDownTimer = this.countDownTimer;
    if (verifyPhoneCountDownTimer != null) {
        verifyPhoneCountDownTimer.release();
    }
}

@Override // com.evtanix.ifind.weituo.hkustrade.presenter.AbsBaseVerifyPhonePresenter
public void submitVerifyCode() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93961, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    super.submitVerifyCode();
    BaseAccount baseAccount = this.account;
    if (baseAccount instanceof AbsAccountHKUS) {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.account.setLastSelectTime(SystemClock.elapsedRealtime());
            ((AbsAccountHKUS) this.account).setDoubleChecking(true);
            WeituoAccountManager.getInstance().updateAccount(this.account);
        }
    }
}

@Override // com.evtanix.ifind.weituo.hkustrade.presenter.AbsBaseVerifyPhonePresenter
Dialog createDialog() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93945, new Class[0], Dialog.class);
    return proxy.isSupported ? (Dialog) proxy.result : HXDialogFactory.createCustomViewDialog(this.context, LayoutInflater.from(this.context).inflate(R.layout.hstong_bind_device_dialog, null, false));
}

@Override // com.evtanix.ifind.weituo.hkustrade.presenter.AbsBaseVerifyPhonePresenter
void bindDialogView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93948, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    int backgroundColor = HxThemeManager.getSkinColor(this.context, R.color.ifind_white_FFFFFF);
    this.dialog.findViewById(R.id.bind_device_layout).setBackgroundColor(backgroundColor);
    int textColor = HxThemeManager.getSkinColor(this.context, R.color.ifind_gray_323232);
    ((TextView) this.dialog.findViewById(R.id.bind_device_title)).setTextColor(textColor);
    ((TextView) this.dialog.findViewById(R.id.phone_number_prefix)).setTextColor(textColor);
    ((TextView) this.dialog.findViewById(R.id.verify_code_prefix)).setTextColor(textColor);
    this.phoneEdit.setTextColor(textColor);
    this.codeEdit.setTextColor(textColor);
    int hintColor = HxThemeManager.getSkinColor(this.context, R.color.ifind_gray_CCCCCC);
    this.phoneEdit.setHintTextColor(hintColor);
    this.codeEdit.setHintTextColor(hintColor);
    this.getCodeButton.setTextColor(hintColor);
    this.confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btn_bg_corner_solid_rect_gray));
    ((ImageView) this.dialog.findViewById(R.id.bind_device_close)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_close));
    int dividerColor = HxThemeManager.getSkinColor(this.context, R.color.ifind_gray_EEEEEE);
    this.dialog.findViewById(R.id.divide_above_phone).setBackgroundColor(dividerColor);
    this.dialog.findViewById(R.id.divide_above_code).setBackgroundColor(dividerColor);
    this.dialog.findViewById(R.id.divide_below_code).setBackgroundColor(dividerColor);
    this.dialog.findViewById(R.id.bind_device_code_divider).setBackgroundColor(dividerColor);
    this.dialog.findViewById(R.id.bind_device_phone_divider).setBackgroundColor(dividerColor);
    int clearDrawableRes = HxThemeManager.resolveDayKey(this.context, R.drawable.clearable_edittext_delete);
    this.phoneEdit.setClearDrawable(clearDrawableRes);
    this.codeEdit.setClearDrawable(clearDrawableRes);
}

@Override // com.evtanix.ifind.weituo.hkustrade.presenter.AbsBaseVerifyPhonePresenter
void setupDialogListeners() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93946, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    // The back key and outside taps do not dismiss it; within this class it closes through the
    // close button or BindPhoneClient's id 3097 reply.
    this.dialog.setCancelable(false);
    this.getCodeButton = (TextView) this.dialog.findViewById(R.id.bind_device_get_code);
    this.confirmButton = (TextView) this.dialog.findViewById(R.id.bind_device_confirm);
    this.phoneEdit = (ClearableEditText) this.dialog.findViewById(R.id.bind_device_phone_edit);
    ClearableEditText clearableEditText = (ClearableEditText) this.dialog.findViewById(R.id.hstong_bind_device_code_edit);
    this.codeEdit = clearableEditText;
    EditText editText = this.phoneEdit.getEditText();
    EditText editText2 = this.codeEdit.getEditText();
    // Pressing NEXT on the phone field moves focus to the code field.
    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.widget.TextView.OnEditorActionListener
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 93963, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // actionId 5 is EditorInfo.IME_ACTION_NEXT. Returning true marks the action handled,
            // so the default focus search does not also run; other actions return false and keep
            // default handling.
            if (actionId != 5 || HstongVerifyPhonePresenter.this.codeEdit == null) {
                return false;
            }
            HstongVerifyPhonePresenter.this.codeEdit.requestFocus();
            return true;
        }
    });
    editText.addTextChangedListener(new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 93964, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Exactly 11 characters asks to enable get-code, which is ignored mid-countdown; any
            // other length disables it even during a countdown. onTimerOver later recomputes the
            // state from isPhoneValid.
            if (editable.length() == 11) {
                HstongVerifyPhonePresenter.this.setGetCodeEnabled(true);
            } else {
                HstongVerifyPhonePresenter.this.setGetCodeEnabled(false);
            }
            HstongVerifyPhonePresenter.this.refreshConfirmButton();
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    });
    // Pressing DONE on the code field submits the bind only when both fields
    // are valid.
    editText2.setImeOptions(EditorInfo.IME_ACTION_DONE);
    editText2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.widget.TextView.OnEditorActionListener
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 93965, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // actionId 6 is EditorInfo.IME_ACTION_DONE; other actions fall through to default
            // handling.
            if (actionId != 6) {
                return false;
            }
            // Sends only when both fields are valid, yet returns true either way, so DONE with
            // invalid input is consumed and nothing is sent. The confirm button reuses this same
            // client.
            if (HstongVerifyPhonePresenter.this.isCodeValid() && HstongVerifyPhonePresenter.this.isPhoneValid()) {
                if (HstongVerifyPhonePresenter.this.bindPhoneClient == null) {
                    HstongVerifyPhonePresenter hstongVerifyPhonePresenter = HstongVerifyPhonePresenter.this;
                    hstongVerifyPhonePresenter.bindPhoneClient = hstongVerifyPhonePresenter.new BindPhoneClient();
                }
                HstongVerifyPhonePresenter.this.bindPhoneClient.request();
            }
            return true;
        }
    });
    editText2.addTextChangedListener(new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 93966, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the confirm button depends on the code field; get-code depends on the phone
            // field alone.
            HstongVerifyPhonePresenter.this.refreshConfirmButton();
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    });
    this.tipView = (TextView) this.dialog.findViewById(R.id.bind_device_tip);
    // The get-code, confirm and close views all share onClick, which branches on their ids.
    this.getCodeButton.setOnClickListener(this);
    this.confirmButton.setOnClickListener(this);
    ((ImageView) this.dialog.findViewById(R.id.bind_device_close)).setOnClickListener(this);
}

@Override // com.evtanix.ifind.weituo.hkustrade.presenter.AbsBaseVerifyPhonePresenter
void onDialogDismiss() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93949, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    cancelCountDown();
    this.codeCounting = false;
    this.codeEdit.setText("");
    this.phoneEdit.setText("");
    this.getCodeButton.setText(this.context.getString(R.string.get_checkcode));
    // INVISIBLE keeps the tip's space, and the layout does not shift when a tip
    // appears.
    this.tipView.setVisibility(View.INVISIBLE);
    this.phoneEdit.requestEditTextFocus();
}

@Override // android.view.View.OnClickListener
public void onClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93955, new Class[]{View.class}, Void.TYPE).isSupported) {
        return;
    }
    int id = view.getId();
    if (id == R.id.bind_device_get_code) {
        if (this.getVerifyCodeClient == null) {
            this.getVerifyCodeClient = new GetVerifyCodeClient();
        }
        this.getVerifyCodeClient.request();
        // The countdown starts when the request is sent, not when it is answered, so
        // onTimerChanged measures the 10-second reply timeout from this tap.
        startCountDown();
    } else if (id == R.id.bind_device_confirm) {
        if (this.bindPhoneClient == null) {
            this.bindPhoneClient = new BindPhoneClient();
        }
        this.bindPhoneClient.request();
    } else if (id == R.id.bind_device_close) {
        Context context = this.context;
        if (context != null) {
            // "input_method" is Context.INPUT_METHOD_SERVICE; the instanceof test also rejects a
            // null result. The keyboard is hidden before the dialog is toggled off.
            Object systemService = context.getSystemService("input_method");
            if (systemService instanceof InputMethodManager) {
                ((InputMethodManager) systemService).hideSoftInputFromWindow(this.phoneEdit.getWindowToken(), 0);
            }
        }
        HKUSTradeUtils.toggleDialog(false, this.dialog);
    }
}

@Override // com.evtanix.ifind.weituo.hkustrade.presenter.AbsBaseVerifyPhonePresenter
public void onDismiss(DialogInterface dialogInterface) {
    if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 93962, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
        return;
    }
    super.onDismiss(dialogInterface);
    BaseAccount baseAccount = this.account;
    if (baseAccount instanceof AbsAccountHKUS) {
        ((AbsAccountHKUS) baseAccount).setDoubleChecking(false);
        WeituoAccountManager.getInstance().removeAccount(this.account);
    }
}

@Override // com.evtanix.ifind.weituo.checkcodelogin.GetCheckCodeTimer.TimerListener
public void onTimerChanged(int waitTime) {
    if (PatchProxy.proxy(new Object[]{new Integer(waitTime)}, this, changeQuickRedirect, false, 93958, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
        return;
    }
    TextView textView = this.getCodeButton;
    if (textView != null) {
        textView.setText(LoginUtils.getResendText(waitTime));
    }
    // 请求发出 10 秒后仍未收到应答，视为超时
    if (60 - waitTime >= 10 && this.getVerifyCodeClient != null && !this.getVerifyCodeClient.responded) {
        cancelCountDown();
        QueueManagement.removeClient(this.getVerifyCodeClient);
        onTimerOver();
        Context context = this.context;
        if (context == null) {
            return;
        }
        showTip(context.getString(R.string.request_timeout_tip), true);
    }
}

@Override // com.evtanix.ifind.weituo.checkcodelogin.GetCheckCodeTimer.TimerListener
public void onTimerOver() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93960, new Class[0], Void.TYPE).isSupported) {
        return;
    }
    this.codeCounting = false;
    this.getCodeButton.setText(R.string.get_verify_code);
    if (isPhoneValid()) {
        setGetCodeEnabled(true);
    } else {
        setGetCodeEnabled(false);
    }
}

@Override // com.evtanix.ifind.weituo.checkcodelogin.GetCheckCodeTimer.TimerListener
public void onTimerStarted(int waitTime) {
    if (PatchProxy.proxy(new Object[]{new Integer(waitTime)}, this, changeQuickRedirect, false, 93959, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
        return;
    }
    this.codeCounting = true;
    setGetCodeEnabled(false);
}

/**
 * RxJava countdown that fans each tick out to a set of TimerListener objects; the set is null
 * until the first addListener and again after release, and every notify method returns at once
 * when it is null or empty.
 */
public static class VerifyPhoneCountDownTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Set<GetCheckCodeTimer.TimerListener> listeners;
    /**
     * The stream of the latest start call; start assigns a new one each time it subscribes.
     */
    private Subscription subscription;

    /**
     * Called from onCompleted, so it runs on the main thread; each non-null listener gets
     * onTimerOver.
     */
    private void notifyFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Set<GetCheckCodeTimer.TimerListener> set = this.listeners;
        if (set == null || set.size() <= 0) {
            return;
        }
        for (GetCheckCodeTimer.TimerListener timerListener : this.listeners) {
            if (timerListener != null) {
                timerListener.onTimerOver();
            }
        }
    }

    /**
     * Runs from doOnSubscribe with the full count, before any onTimerChanged reaches the
     * listeners.
     */
    private void notifyStarted(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 93977, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Set<GetCheckCodeTimer.TimerListener> set = this.listeners;
        if (set == null || set.size() <= 0) {
            return;
        }
        for (GetCheckCodeTimer.TimerListener timerListener : this.listeners) {
            if (timerListener != null) {
                timerListener.onTimerStarted(count);
            }
        }
    }

    void addListener(@NonNull GetCheckCodeTimer.TimerListener timerListener) {
        if (PatchProxy.proxy(new Object[]{timerListener}, this, changeQuickRedirect, false, 93981, new Class[]{GetCheckCodeTimer.TimerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listeners == null) {
            this.listeners = new HashSet<>();
        }
        this.listeners.add(timerListener);
    }

    /**
     * No-op when never started or already unsubscribed. Unsubscribing stops both ticks and
     * onCompleted, so listeners receive no onTimerOver for a cancelled countdown.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Subscription subscription = this.subscription;
        if (subscription == null || subscription.isUnsubscribed()) {
            return;
        }
        this.subscription.unsubscribe();
    }

    /**
     * Drops the listener set before cancelling; afterwards start returns immediately because the
     * set is null, until addListener creates a new one.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listeners = null;
        cancel();
    }

    /**
     * Returns without subscribing when there are no listeners or count is zero or negative, so in
     * that case listeners get no onTimerStarted either.
     */
    public void start(final int count, long interval, TimeUnit timeUnit) {
        if (PatchProxy.proxy(new Object[]{new Integer(count), new Long(interval), timeUnit}, this, changeQuickRedirect, false, 93976, new Class[]{Integer.TYPE, Long.TYPE, TimeUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        Set<GetCheckCodeTimer.TimerListener> set = this.listeners;
        if (set == null || set.size() <= 0 || count <= 0) {
            return;
        }
        // 每个间隔发出剩余计数，从 count 递减到 0
        this.subscription = Observable.interval(0L, interval, timeUnit).take(count + 1).map(new Func1<Long, Long>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // rx.functions.Func1
            public Long call(Long tick) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tick}, this, changeQuickRedirect, false, 93986, new Class[]{Long.class}, Long.class);
                return proxy.isSupported ? (Long) proxy.result : Long.valueOf(count - tick.longValue());
            }
        }).subscribeOn(Schedulers.computation()).doOnSubscribe(new Action0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // rx.functions.Action0
            public void call() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93985, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VerifyPhoneCountDownTimer.this.notifyStarted(count);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // rx.Observer
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93983, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VerifyPhoneCountDownTimer.this.notifyFinished();
            }

            @Override // rx.Observer
            public void onError(Throwable throwable) {
            }

            @Override // rx.Observer
            public void onNext(Long remaining) {
                if (PatchProxy.proxy(new Object[]{remaining}, this, changeQuickRedirect, false, 93984, new Class[]{Long.class}, Void.TYPE).isSupported) {
                    return;
                }
                VerifyPhoneCountDownTimer.this.notifyChanged(remaining.longValue());
            }
        });
    }

    /**
     * Narrowing to int is lossless here because the values range from count, itself an int, down
     * to 0.
     */
    private void notifyChanged(long remaining) {
        if (PatchProxy.proxy(new Object[]{new Long(remaining)}, this, changeQuickRedirect, false, 93979, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Set<GetCheckCodeTimer.TimerListener> set = this.listeners;
        if (set == null || set.size() <= 0) {
            return;
        }
        for (GetCheckCodeTimer.TimerListener timerListener : this.listeners) {
            if (timerListener != null) {
                timerListener.onTimerChanged((int) remaining);
            }
        }
    }
}

/**
 * Inner class, so it reads the presenter's fields and dialog; sends the phone and code and turns
 * the reply into either an error tip or a result dialog.
 */
public class BindPhoneClient implements NetWorkClinet {
    /**
     * ctrlcount=3 matches the three ctrlid/ctrlvalue pairs that follow; the first %s receives the
     * phone field's text and the second the code field's text.
     */
    private static final String REQUEST_TEMPLATE = "ctrlcount=3\nctrlid_0=36639\nctrlvalue_0=0086\nctrlid_1=36640\nctrlvalue_1=%s\nctrlid_2=36638\nctrlvalue_2=%s";
    /**
     * Request id passed to setNetWorkTarget; the get-code client uses 23000.
     */
    private static final int REQUEST_ID = 23001;
    public static ChangeQuickRedirect changeQuickRedirect;

    private BindPhoneClient() {
    }

    /**
     * Does nothing when the context is gone or the content is empty. The dialog's OK button closes
     * it through the same toggleDialog call that opens it.
     */
    private void showResultDialog(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 93969, new Class[]{String.class}, Void.TYPE).isSupported || HstongVerifyPhonePresenter.this.context == null || TextUtils.isEmpty(content)) {
            return;
        }
        Context context = HstongVerifyPhonePresenter.this.context;
        final Dialog dialog = HXDialogFactory.createTipDialog(context, content, context.getString(R.string.ok_str), -1);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 93972, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HKUSTradeUtils.toggleDialog(false, dialog);
            }
        });
        HKUSTradeUtils.toggleDialog(true, dialog);
    }

    @Override // com.evtanix.android.ui.NetWorkClinet
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93968, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTextStruct) {
            final StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffBaseStruct;
            // For id 3097, the runnable closes the verify dialog and then shows the reply text in
            // a result dialog. requestLogout is called right away on the receiving thread, outside
            // the posted runnable, so it may run before those dialog changes.
            if (stuffTextStruct.getId() == 3097) {
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93971, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        HKUSTradeUtils.toggleDialog(false, HstongVerifyPhonePresenter.this.dialog);
                        BindPhoneClient.this.showResultDialog(stuffTextStruct.getContent());
                    }
                });
                HstongVerifyPhonePresenter.this.requestLogout();
                return;
            }
            // Any other id leaves the dialog open and shows the reply text as a red tip, so the
            // user can edit and resend.
            HstongVerifyPhonePresenter.this.showTip(stuffTextStruct.getContent(), true);
        }
    }

    @Override // com.evtanix.android.ui.NetWorkClinet
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93970, new Class[0], Void.TYPE).isSupported || HstongVerifyPhonePresenter.this.phoneEdit == null || HstongVerifyPhonePresenter.this.codeEdit == null) {
            return;
        }
        TradeRequestBuilder.create(true).setNetWorkTarget(TradeProxy.getCurrentPageId(), REQUEST_ID, this, String.format(REQUEST_TEMPLATE, HstongVerifyPhonePresenter.this.phoneEdit.getText(), HstongVerifyPhonePresenter.this.codeEdit.getText())).putExtParam("wt_account", HstongVerifyPhonePresenter.this.account).send();
    }
}

/**
 * Sends the phone number to request a code and records whether any reply came back, which drives
 * the timeout in onTimerChanged.
 */
public class GetVerifyCodeClient implements NetWorkClinet {
    static final String REQUEST_TEMPLATE = "ctrlcount=2\nctrlid_0=36639\nctrlvalue_0=0086\nctrlid_1=36640\nctrlvalue_1=%s";
    private static final int REQUEST_ID = 23000;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False when a request is sent and true once any reply arrives; onTimerChanged treats false
     * after 10 seconds as a timeout.
     */
    private boolean responded;

    private GetVerifyCodeClient() {
    }

    @Override // com.evtanix.android.ui.NetWorkClinet
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93973, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the type check, so even a reply that is not a StuffTextStruct counts as
        // answered and stops the timeout.
        this.responded = true;
        if (stuffBaseStruct instanceof StuffTextStruct) {
            final StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffBaseStruct;
            // Any id other than 3097 shows a red tip and, on GlobalHandler, stops the countdown
            // and resets the button through onTimerOver, so the user can request a code again at
            // once.
            if (stuffTextStruct.getId() != 3097) {
                HstongVerifyPhonePresenter.this.showTip(stuffTextStruct.getContent(), true);
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93975, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        HstongVerifyPhonePresenter.this.cancelCountDown();
                        HstongVerifyPhonePresenter.this.onTimerOver();
                    }
                });
                return;
            }
            // For id 3097 the tip uses the non-error color and the countdown keeps running.
            HstongVerifyPhonePresenter.this.showTip(stuffTextStruct.getContent(), false);
        }
    }

    @Override // com.evtanix.android.ui.NetWorkClinet
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93974, new Class[0], Void.TYPE).isSupported || HstongVerifyPhonePresenter.this.phoneEdit == null) {
            return;
        }
        this.responded = false;
        TradeRequestBuilder.create(true).setNetWorkTarget(TradeProxy.getCurrentPageId(), REQUEST_ID, this, String.format(REQUEST_TEMPLATE, HstongVerifyPhonePresenter.this.phoneEdit.getText())).putExtParam("wt_account", HstongVerifyPhonePresenter.this.account).send();
    }
}
}
