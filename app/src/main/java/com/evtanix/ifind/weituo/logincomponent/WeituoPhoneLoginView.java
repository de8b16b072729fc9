/*
 * Implements the phone-number login panel: the user enters a phone number, requests an SMS
 * verification code, then submits phone and code to learn the result of an account application.
 * Button clicks validate input on the UI thread, copy the values into fields, and queue a DLIntent
 * on HexinThreadPool for WeituoKHBackDataManager. The manager reports back through
 * onVerifyCodeBack and onQueryResultBack, which update the countdown button, the progress dialog,
 * the saved account status and the tip dialogs. The shared volatile isRequesting flag lets
 * hideLoginComponentView stop workers that have not sent yet. showLoginComponentView registers
 * this view as the listener, and onWeituoLoginComponentRemove clears it again.
 */
package com.evtanix.ifind.weituo.logincomponent;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.ifind.weituo.yyb.AccountKH;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ryg.dynamicload.internal.DLIntent;

/**
 * 手机登录布局
 */
public class WeituoPhoneLoginView extends LinearLayout implements View.OnClickListener, IWeituoLoginComponentView, WeituoKHBackDataManager.VerifyCodeBackListener,WeituoKHBackDataManager.QueryResultBackListener {

    /**
     * Patch redirect passed to every PatchProxy.proxy guard on the outer class's own methods; the
     * anonymous inner classes each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WeituoPhoneLoginView";

    /**
     * Starting value of remainSeconds; resetVerifyCodeButton restores it so each new request
     * counts down from here again.
     */
    private static final int COUNT_DOWN_SECONDS = 60;
    private static final int ONE_SECOND_MILLIS = 1000;
    /**
     * Milliseconds that showLoginComponentView waits before focusRunnable runs, so focus is
     * requested after the panel is shown.
     */
    private static final int FOCUS_DELAY = 200;
    /**
     * Milliseconds between the success toast and reopening the login component in
     * onQueryResultBack.
     */
    private static final int JUMP_DELAY = 1000;

    /**
     * 验证码有效倒计时
     */
    private static final int MSG_COUNT_DOWN = 0;
    /**
     * What values the handler receives: MSG_SHOW_PROGRESS lazily creates or re-shows the progress
     * dialog, and MSG_DISMISS_PROGRESS hides it only if it is showing.
     */
    private static final int MSG_SHOW_PROGRESS = 1;
    private static final int MSG_DISMISS_PROGRESS = 2;
    /**
     * Compared against both callbacks but with opposite meaning: in onVerifyCodeBack "0" is a
     * failure, in onQueryResultBack "0" is a successful application.
     */
    private static final String RESULT_CODE_ZERO = "0";

    //60S 控制获取时间范围
    private static final int VERIFY_CODE_INTERVAL = 60000;

    /**
     * Bound in initViews from onFinishInflate, so they are null until inflation finishes; every
     * other method assumes they are set.
     */
    private ClearableEditText phoneEdit;
    private ClearableEditText codeEdit;
    private TextView gainCodeText;
    private TextView nextButton;
    private TextView accountLoginButton;

    /**
     * Created lazily by initSoftKeyboard and set back to null on removal, which is why each user
     * null-checks it.
     */
    private HexinCommonSoftKeyboard softKeyboard;

    /**
     * Supplied by init; the phone fill, the focus choice, the qsid extras and the status saving
     * only act when it is an AccountKH.
     */
    private BaseAccount account;

    /**
     * Created on the first MSG_SHOW_PROGRESS and kept for reuse, so the dismiss listener is
     * attached only once.
     */
    private HXProgressDialog progressDialog;

    /**
     * Seconds still shown on the code button; the handler decrements it once per MSG_COUNT_DOWN
     * until it reaches zero.
     */
    private int remainSeconds = COUNT_DOWN_SECONDS;

    /**
     * Holds at most one tip or fail dialog at a time; each show method dismisses the previous one
     * before replacing this reference.
     */
    private CustomDialog tipDialog;

    /**
     * Set on the UI thread before a worker is queued and read on the worker thread, hence
     * volatile; cleared by either callback or by hideLoginComponentView.
     */
    private volatile boolean isRequesting = false;

    /**
     * Snapshot of phoneEdit taken on the UI thread; read later by the worker runnables and by the
     * change_kaihu_info request from the fail dialog.
     */
    private String phone;

    /**
     * Snapshot of codeEdit taken by queryResult before the field is cleared, so the worker still
     * sends the entered code.
     */
    private String verifyCode;

    /**
     * Bound to the main looper, so countdown ticks and progress-dialog changes run on the UI
     * thread even when a message is sent from a callback thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            // When the patch proxy reports the call as supported, the patched code has handled it
            // and the original body is skipped; the same guard opens every method below.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 95187, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    // Trace: startCountDown shows 60 and posts the first tick; ticks show 59 down
                    // to 1, and the tick that reaches 0 resets the button instead of posting
                    // again.
                    remainSeconds--;
                    if (remainSeconds > 0) {
                        gainCodeText.setText(String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(remainSeconds)));
                        handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, ONE_SECOND_MILLIS);
                    } else {
                        resetVerifyCodeButton();
                    }
                    break;
                case MSG_SHOW_PROGRESS:
                    // First request creates the dialog; later requests only re-show the same
                    // instance if it has been hidden.
                    if (progressDialog == null) {
                        progressDialog = new HXProgressDialog(TradeProxy.getCurrentActivity(), HXProgressDialog.STYLE_PROGRESS);
                        // Any dismissal, including the one from MSG_DISMISS_PROGRESS after a
                        // result arrives, calls cancelRequest on the manager.
                        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 95188, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                WeituoKHBackDataManager.getInstance().cancelRequest();
                            }
                        });
                        progressDialog.show();
                    } else if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    break;
                case MSG_DISMISS_PROGRESS:
                    // Checks both null and isShowing, so a dismiss message sent before any show
                    // message does nothing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 已有手机号时焦点放到验证码输入框，否则放到手机号输入框
     */
    private Runnable focusRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95195, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Non-AccountKH accounts get no automatic focus. When a phone is remembered it has
            // already been filled and locked by fillPhone, so the cursor goes to the code field.
            if (account instanceof AccountKH) {
                if (TextUtils.isEmpty(WeituoKHBackDataManager.getInstance().getRememberedPhone(((AccountKH) account).getFakePhone()))) {
                    phoneEdit.requestEditTextFocus();
                } else {
                    codeEdit.requestEditTextFocus();
                }
            }
        }
    };

    public WeituoPhoneLoginView(Context context) {
        super(context);
    }

    public WeituoPhoneLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoPhoneLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Statistics object name for this panel, returned through the component interface.
     */
    @Override
    public String getCBASObj() {
        return ".khcontrol";
    }

    @Override
    public String getPrefixCBASObj() {
        // Format string whose %s slot is filled with the action name ("yzcode", "next", "account")
        // when clicks are reported through sendCbas.
        return "_khcontrol.%s";
    }

    /**
     * 刷新验证码有效时间
     */
    private void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the full count first; the first decrement only happens when the delayed tick
        // arrives one second later.
        gainCodeText.setText(String.format(getResources().getString(R.string.verify_code_remain_time), String.valueOf(remainSeconds)));
        // Blocks repeated requests while counting; resetVerifyCodeButton makes the button
        // clickable again.
        gainCodeText.setClickable(false);
        gainCodeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_button_unclickable));
        handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, ONE_SECOND_MILLIS);
    }

    private void requestVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Validation order: an empty phone gives one toast, an invalid number gives another, and
        // only a valid number reaches the request.
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.risk_input_telephone_tips), 2000);
        } else {
            boolean ret = CommonUtils.isValidPhoneNumber(phoneEdit.getText().toString());
            if (!ret) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.risk_input_error_telephone_tips), 2000);
            } else {
                //统计
                WeituoLoginComponentManager.getInstance().sendCbas(getPrefixCBASObj(), "yzcode");
                // Copied on the UI thread so the worker does not touch the view.
                phone = phoneEdit.getText();
                isRequesting = true;
                HexinThreadPool.getInstance().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95193, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Intent carries the phone, the account's new qsid when it is an
                        // AccountKH, and the action that tells the manager to send a code.
                        DLIntent intent = new DLIntent();
                        intent.putExtra("phone", phone);
                        if (account instanceof AccountKH) {
                            intent.putExtra("qsid", ((AccountKH)account).getNewQsId());
                        }
                        intent.putExtra("action", "query_verify_code");
                        // Set on the UI thread before the task is queued; skipped here if
                        // hideLoginComponentView ran before the worker started.
                        if (!isRequesting) {
                            return;
                        }
                        WeituoKHBackDataManager.getInstance().sendRequest(intent);
                    }
                });
                // The countdown starts as soon as the task is queued, before any reply; a failed
                // reply later resets it through onVerifyCodeBack.
                startCountDown();
            }
        }
    }

    /**
     * Switches the next button between its clickable and unclickable skins; the click listener is
     * attached only on the enabled path.
     */
    private void setNextButtonEnabled(boolean status) {
        if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95169, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        nextButton.setClickable(status);
        if (status) {
            //设置背景以及颜色
            nextButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_buy_corner_button_background));
            nextButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_clickable_textcolor));
            // Attaching a listener also makes an Android view clickable, so this call follows
            // setClickable(true) without undoing it.
            nextButton.setOnClickListener(this);
        } else {
            nextButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_component_corner_button_background));
            nextButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
        }
    }

    /**
     * Looks up a remembered phone by the account's fake phone; when one exists it is filled in and
     * the field stops taking focus, so the user can only enter the code.
     */
    private void fillPhone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (account instanceof AccountKH) {
            String phone = WeituoKHBackDataManager.getInstance().getRememberedPhone(((AccountKH) account).getFakePhone());
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
                phoneEdit.setEditTextFocusable(false);
            }
        }
    }

    /**
     * Applies the current skin colours and drawables to every sub-view. It then disables the next
     * button and fills the remembered phone, so both are reset each time the panel is shown.
     */
    private void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int fontColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);
        int lineColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_login_component_line_background);
        int hintColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_button_unclickable);
        //主题
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_global_background));

        phoneEdit.setTextColor(fontColor);
        phoneEdit.setHintTextColor(hintColor);

        codeEdit.setTextColor(fontColor);
        codeEdit.setHintTextColor(hintColor);

        gainCodeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_noticeyunying_fontcolor));
        accountLoginButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));

        ((ImageView)findViewById(R.id.phone_image_view)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.account_icon_phonenumber));
        ((ImageView)findViewById(R.id.verify_code_image)).setBackground(SkinManager.getInstance().getDrawable(R.drawable.account_icon_code));

        findViewById(R.id.phone_layout).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_viewgrounp_background));
        findViewById(R.id.verify_code_layout).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_viewgrounp_background));
        findViewById(R.id.line0).setBackgroundColor(lineColor);

        //默认不可点击
        setNextButtonEnabled(false);
        fillPhone();
    }

    /**
     * Looks up the child views and wires the text watchers and click listeners; the next button's
     * listener is added later by setNextButtonEnabled.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        phoneEdit = (ClearableEditText) findViewById(R.id.phone_edit);
        phoneEdit.setTextWatcher(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 95191, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The next button is enabled only when both fields are non-empty; each watcher
                // reads the other field, so clearing either one disables it.
                boolean isEnable = !TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(codeEdit.getText());
                setNextButtonEnabled(isEnable);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeEdit = (ClearableEditText) findViewById(R.id.code_edit);
        codeEdit.setTextWatcher(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 95192, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Mirror of the phone watcher, so editing the code field re-evaluates the same
                // both-non-empty rule.
                boolean isEnable = !TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(phoneEdit.getText());
                setNextButtonEnabled(isEnable);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The code button dispatches through onClick to requestVerifyCode; the countdown changes
        // its text and clickability.
        gainCodeText = (TextView) findViewById(R.id.gain_verify_code);
        gainCodeText.setOnClickListener(this);

        nextButton = (TextView) findViewById(R.id.next_button);
        // Its visibility is set by init from param.showAccountLogin.
        accountLoginButton = (TextView) findViewById(R.id.zjzh_login_btn);
        accountLoginButton.setOnClickListener(this);
    }

    /**
     * 是否包含*
     * @param zjzh
     * @return
     */
    private boolean isMaskedZjzh(String zjzh) {
        // Returns true only for a non-empty account string containing "*", for example "12**56";
        // null and "" both return false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zjzh}, this, changeQuickRedirect, false, 95184, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return !TextUtils.isEmpty(zjzh) && zjzh.contains("*");
    }

    /**
     * Submits phone and code: the same phone checks as requestVerifyCode, then a non-empty code
     * check, each failing with its own toast before anything is sent.
     */
    private void queryResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.risk_input_telephone_tips), 2000);
        } else {
            boolean ret = CommonUtils.isValidPhoneNumber(phoneEdit.getText().toString());
            if (!ret) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.risk_input_error_telephone_tips), 2000);
            } else if (TextUtils.isEmpty(codeEdit.getText())) {
                ToastUtil.showToast(getContext(), getResources().getString(R.string.risk_input_verify_code_tips), 2000);
            } else {
                WeituoLoginComponentManager.getInstance().sendCbas(getPrefixCBASObj(), "next");

                // Phone and code are copied into fields before the worker runs because
                // codeEdit.setText("") below clears codeEdit.
                phone = phoneEdit.getText();
                verifyCode = codeEdit.getText();
                //隐藏软键盘
                WeituoLoginComponentManager.getInstance().hideSoftKeyboard();

                // Marked before queueing so a hideLoginComponentView that runs before the worker
                // starts can stop the send.
                isRequesting = true;
                HexinThreadPool.getInstance().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95194, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        DLIntent intent = new DLIntent();
                        intent.putExtra("action", "query_result");
                        if (account instanceof AccountKH) {
                            intent.putExtra("qsid", ((AccountKH)account).getNewQsId());
                        }
                        intent.putExtra("phone", phone);
                        intent.putExtra("code", verifyCode);
                        // Tells the manager which statistics object, built from the prefix and
                        // "next", started the request.
                        intent.putExtra("from_object", WeituoLoginComponentManager.getInstance().buildCbasObj(getPrefixCBASObj(), "next"));

                        // Same late check as in requestVerifyCode: the intent is built, but it is
                        // not sent if the request has been cancelled meanwhile.
                        if (!isRequesting) {
                            return;
                        }
                        WeituoKHBackDataManager.getInstance().sendRequest(intent);
                    }
                });
                // After submitting, the countdown stops, the code field is cleared and a progress
                // dialog is shown until onQueryResultBack dismisses it.
                resetVerifyCodeButton();
                codeEdit.setText("");
                handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            }
        }
    }

    /**
     * Restores the clickable "get code" state and resets the counter to 60. Removing pending
     * MSG_COUNT_DOWN messages stops a tick already posted from decrementing again.
     */
    private void resetVerifyCodeButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gainCodeText.setClickable(true);
        gainCodeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
        gainCodeText.setText(getResources().getString(R.string.get_verify_code));
        remainSeconds = COUNT_DOWN_SECONDS;
        handler.removeMessages(MSG_COUNT_DOWN);
    }

    /**
     * Updates the AccountKH in memory and then saves it on a worker through the bridge manager;
     * non-AccountKH accounts are left untouched and nothing is saved.
     */
    private void saveKHStatus(String khStatus, String zjzh) {
        if (PatchProxy.proxy(new Object[]{khStatus, zjzh}, this, changeQuickRedirect, false, 95183, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (account instanceof AccountKH) {
            // An empty status (the "in progress" case may arrive empty) leaves the previous status
            // unchanged.
            if (!TextUtils.isEmpty(khStatus)) {
                ((AccountKH)account).setStatus(khStatus);
            }
            // The account number is replaced only when a complete, unmasked value arrives; the
            // failure and in-progress paths pass "" and so never overwrite it.
            if (!TextUtils.isEmpty(zjzh) && !isMaskedZjzh(zjzh)) {
                //如果返回有完整的资金账户信息，则更新
                ((AccountKH)account).setZjzh(zjzh);
            }
            WeituoYYBProxyBridgeManager.logInfo(TAG, "saveKHStatus:");
            //保存账户信息
            WeituoYYBProxyBridgeManager.getInstance().saveYYBInfoInThread();
        }
    }

    /**
     * Single-button dialog whose OK button only dismisses it.
     */
    private void showTipDialog(String titleStr, String content, String btnStr) {
        if (PatchProxy.proxy(new Object[]{titleStr, content, btnStr}, this, changeQuickRedirect, false, 95185, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = HXDialogFactory.createSingleButtonDialog(getContext(), titleStr, content, btnStr);
        tipDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95197, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });
        tipDialog.show();
    }

    /**
     * Two-button dialog: cancel only dismisses it, and OK sends a change_kaihu_info request with
     * the stored phone and the shown failure text before dismissing.
     */
    private void showFailDialog(String titleStr, final String failInfo, String leftBtnStr, String rightBtnStr) {
        if (PatchProxy.proxy(new Object[]{titleStr, failInfo, leftBtnStr, rightBtnStr}, this, changeQuickRedirect, false, 95186, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = HXDialogFactory.createDoubleButtonDialog(getContext(), titleStr, failInfo, leftBtnStr, rightBtnStr);
        //取消事件
        tipDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95198, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //隐藏弹出框
                tipDialog.dismiss();
            }
        });
        //确定事件
        tipDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95189, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //隐藏弹出框
                if (tipDialog != null && tipDialog.isShowing()) {
                    // Sent on a worker without the isRequesting mark, so hideLoginComponentView
                    // does not cancel this request. It uses account.getQsId rather than
                    // getNewQsId.
                    HexinThreadPool.getInstance().execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95190, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            DLIntent intent = new DLIntent();
                            intent.putExtra("action", "change_kaihu_info");
                            if (account != null) {
                                intent.putExtra("qsid", account.getQsId());
                            }
                            intent.putExtra("phone", phone);
                            intent.putExtra("failinfo", failInfo);
                            WeituoKHBackDataManager.getInstance().sendRequest(intent);
                        }
                    });
                    tipDialog.dismiss();
                }
            }
        });
        // Not cancellable, so the user must choose one of the two buttons instead of dismissing it
        // with back.
        tipDialog.setCancelable(false);
        tipDialog.show();
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void requestLoginComponentFocus() {
    }

    /**
     * Hides the keyboard, cancels an outstanding request, and removes the pending focus task.
     * Clearing isRequesting also stops a queued worker before it sends.
     */
    @Override
    public void hideLoginComponentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
        if (isRequesting) {
            WeituoKHBackDataManager.getInstance().cancelRequest();
            isRequesting = false;
        }
        GlobalHandler.removeCallbacks(focusRunnable);
    }

    /**
     * A null param leaves the account and the account-login button unchanged.
     */
    @Override
    public void init(WeituoLoginComponentParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 95177, new Class[]{WeituoLoginComponentParam.class}, Void.TYPE).isSupported) {
            return;
        }

        if (param != null) {
            account = param.account;
            accountLoginButton.setVisibility(param.showAccountLogin ? VISIBLE : GONE);
        }

    }

    /**
     * Keeps the existing keyboard while it is showing; otherwise it builds a new one and binds
     * both input fields to it.
     */
    public void initSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (softKeyboard != null && softKeyboard.isKeyboardShowing()) {
            return;
        }
        softKeyboard = new HexinCommonSoftKeyboard(getContext());
        //绑定软键盘和输入框
        HexinCommonSoftKeyboard.HexinEditTextHolder phoneNumberHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(phoneEdit.getEditText(), 9);
        phoneNumberHolder.setCapital(true);
        softKeyboard.addEditText(phoneNumberHolder);

        //绑定软键盘和输入框
        HexinCommonSoftKeyboard.HexinEditTextHolder codeHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(codeEdit.getEditText(), 9);
        codeHolder.setCapital(true);
        softKeyboard.addEditText(codeHolder);
    }

    @Override
    public void showLoginComponentView(BaseAccount baseAccount, int accountType) {
        if (PatchProxy.proxy(new Object[]{baseAccount, new Integer(accountType)}, this, changeQuickRedirect, false, 95178, new Class[]{BaseAccount.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        initTheme();
        fillPhone();
        initSoftKeyboard();
        //设置回包接口
        WeituoKHBackDataManager.getInstance().setVerifyCodeListener(this);
        WeituoKHBackDataManager.getInstance().setQueryResultListener(this);
        GlobalHandler.postDelayed(focusRunnable, FOCUS_DELAY);
    }

    /**
     * Always reports true to the component manager.
     */
    @Override
    public boolean isFold() {
        return true;
    }

    /**
     * Cleanup on removal: the handler is emptied and set to null so no countdown or dialog message
     * runs after removal, and both manager listeners are cleared so replies no longer reach this
     * view.
     */
    @Override
    public void onWeituoLoginComponentRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        codeEdit.removeTextWatcher();
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
            softKeyboard = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        WeituoKHBackDataManager.getInstance().setQueryResultListener(null);
        WeituoKHBackDataManager.getInstance().setVerifyCodeListener(null);
    }

    /**
     * Routes the three clickable views by id. The account-login button logs "account" and asks the
     * component manager to switch the login type for the same account.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 95172, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.next_button) {
            queryResult();
        } else if (id == R.id.gain_verify_code) {
            requestVerifyCode();
        } else if (id == R.id.zjzh_login_btn) {
            //统计
            WeituoLoginComponentManager.getInstance().sendCbas(getPrefixCBASObj(), "account");
            WeituoLoginComponentManager.getInstance().updateLogin(5, account, false);
        }
    }

    /**
     * The view references must exist before init or showLoginComponentView touch them, so
     * initViews runs here once the layout has been inflated.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        initViews();

    }

    /**
     * 验证码回包
     *  -  0  验证码获取失败
     *  -  其他  验证码获取请求成功
     * @param code    0 数据请求失败，其他为数据请求成功
     */
    @Override
    public void onVerifyCodeBack(final String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 95181, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears isRequesting first, so a later hideLoginComponentView does not cancel a request
        // that has already finished.
        isRequesting = false;
        long now = WeituoDateTimeManager.getInstance().getTimeMillis(true);
        String hint = null;
        // On "0" the user sees a failure toast and the countdown resets. Any other code stores the
        // current server-adjusted time as the time of the last successful request.
        if (TextUtils.equals(code, RESULT_CODE_ZERO)) {
            hint = getResources().getString(R.string.gain_verify_code_fail);
            long getVerifyCodetime = SPUtils.getLong("_sp_request_time", "sp_key_kh_gain_code_time");

            if (getVerifyCodetime > 0) {
                //满足一分钟内获取不了
                if (now - getVerifyCodetime < VERIFY_CODE_INTERVAL) {
                    hint = getResources().getString(R.string.gain_verify_code_too_many);
                }
            }
            ToastUtil.showToast(getContext(), hint, 2000);
            // Resetting lets the user ask again at once after a failure instead of waiting out the
            // 60 seconds.
            resetVerifyCodeButton();
            codeEdit.setText("");
        } else {
            //记录获取验证码的时间
            SPUtils.putLong("_sp_request_time", "sp_key_kh_gain_code_time", now);
        }

    }

    /**
     * -   0  开户成功
     * -   1 或空  请求进行中
     * -   2  请求不成功
     * -   3  已拒绝
     * -   4  该账户开户信息不全
     * 备注：其他结果不处理
     * @param result
     * @param zjzh
     * @param failInfo
     */
    @Override
    public void onQueryResultBack(String result, final String zjzh, final String failInfo) {
        if (PatchProxy.proxy(new Object[]{result, zjzh, failInfo}, this, changeQuickRedirect, false, 95182, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog is always dismissed and the manager told the request finished,
        // whatever the result; unknown results stop here with no dialog.
        isRequesting = false;
        handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
        WeituoKHBackDataManager.getInstance().onRequestFinished();
        //请求不成功 或者 已拒绝，提示错误
        if (TextUtils.equals(result, "2") || TextUtils.equals(result, "3")) {
            // Failure and rejection save the status but no account number, then offer a dialog
            // whose OK button sends changed application info.
            saveKHStatus(result, "");
            // Falls back to the generic failure tip when the server sends no reason.
            String msg = TextUtils.isEmpty(failInfo) ? getResources().getString(R.string.kaihu_fail_tips) : failInfo;
            showFailDialog(getResources().getString(R.string.kaihu_fail), msg,
                    getResources().getString(R.string.setting_notification_tip_ok),
                    getResources().getString(R.string.change_kaihu_info));
        } else if (TextUtils.equals(result, RESULT_CODE_ZERO)) {
            //开户成功，弹窗，跳转
            saveKHStatus(result, zjzh);
            // Success saves the status and any unmasked account number, shows a toast, then after
            // JUMP_DELAY reopens the login component for the same account.
            ToastUtil.showToast(getContext(), getResources().getString(R.string.kaihu_success_tips_info), 2000);

            //跳转交易界面
            GlobalHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95196, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Builds a login param of type 5 for this account and hands it to the
                    // component manager to show.
                    WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithLoginType(getContext(), 5, account);
                    WeituoLoginComponentManager.getInstance().showLoginComponent(param);
                }
            }, JUMP_DELAY);
        } else if (TextUtils.equals(result, "1") || TextUtils.isEmpty(result)) {
            //进行中，弹窗
            saveKHStatus(result, "");
            // Result "1" or an empty result counts as still in progress; the status is saved only
            // when non-empty.
            showTipDialog(getResources().getString(R.string.kaihu_in_process),
                    getResources().getString(R.string.kaihu_in_process_tips),
                    getResources().getString(R.string.ok_str));
        } else if (TextUtils.equals(result, "4")) {
            //信息不全，弹窗提示
            showTipDialog(getResources().getString(R.string.kaihu_query_fail),
                    getResources().getString(R.string.kaihu_query_fail_tips),
                    getResources().getString(R.string.ok_str));

        }
    }
}
