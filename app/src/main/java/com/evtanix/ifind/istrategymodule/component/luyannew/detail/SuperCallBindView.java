/*
 * A login form with account and password fields, a login button and a skip button. It sends the
 * login through a SuperCallBindService it creates itself and passes the results to an outer
 * listener. Child views are looked up and wired in onFinishInflate, so the inflated layout must
 * contain those ids. Typing in either field updates whether the login button can be clicked.
 * Pressing it closes the keyboard, checks connectivity and calls requestLogin. The service's
 * requesting flag shows or hides a full-screen progress view, and onRemove releases the service
 * and both fields.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.customview.CustomButton;
import com.evtanix.hexinuilib.component.customview.CustomEditText;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;

import java.util.Map;

/**
 * 超大师登录页面View
 *
 */
public class SuperCallBindView extends RelativeLayout implements View.OnClickListener, Component, SuperCallBindService.OnSuperCallBindActionListener {

    private CustomEditText accountEdit;
    private CustomEditText passwordEdit;
    private CustomButton loginButton;
    private HXALLScreenProgress progress;
    /**
     * Created in init with this view as its listener; released in onRemove.
     */
    private SuperCallBindService service;
    /**
     * Receives login results and skip clicks; while it is null those events are dropped.
     */
    private OnSuperCallBindViewActionListener actionListener;
    private SimpleInputMethodManager inputMethodManager;
    private TextView jumpButton;
    /**
     * The toggle shows visibleIcon while the password is masked and invisibleIcon while it is
     * shown.
     */
    private Drawable visibleIcon;
    private Drawable invisibleIcon;

    public interface OnSuperCallBindViewActionListener {
        void onLoginFinished(View bindView, boolean isSucceed, Map<String, String> resultMap);
        void onJumpClicked(View bindView);
    }

    public SuperCallBindView(Context context) {
        super(context);
        init(context);
    }

    public SuperCallBindView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        // Runs from both constructors, so the service exists before inflation ends and before any
        // click.
        this.service = new SuperCallBindService(context);
        this.service.setActionListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        this.inputMethodManager = SimpleInputMethodManager.getInstance(getContext());
        this.progress = (HXALLScreenProgress)findViewById(R.id.progress);
        this.jumpButton = (TextView)findViewById(R.id.btn_jump);
        this.accountEdit = (CustomEditText) findViewById(R.id.login_acc_edit);
        this.passwordEdit = (CustomEditText)findViewById(R.id.login_pwd_edit);
        this.loginButton = (CustomButton)findViewById(R.id.login_login);

        visibleIcon = SkinManager.getInstance().getDrawable(R.drawable.login_psw_visible);
        invisibleIcon = SkinManager.getInstance().getDrawable(R.drawable.login_psw_invisible);

        // Each field is initialised before its colors and IME options are set.
        accountEdit.init();
        passwordEdit.init();

        accountEdit.setInputTextColor(SkinManager.getInstance().getColor(R.color.luyan_bind_input_text));
        accountEdit.setInputTextHintColor(SkinManager.getInstance().getColor(R.color.luyan_bind_input_hint));
        passwordEdit.setInputTextColor(SkinManager.getInstance().getColor(R.color.luyan_bind_input_text));
        passwordEdit.setInputTextHintColor(SkinManager.getInstance().getColor(R.color.luyan_bind_input_hint));
        // Single line with the Next action keeps Enter from inserting a newline in the account
        // field.
        accountEdit.getInnerEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountEdit.getInnerEditText().setSingleLine(true);

        // A touch anywhere on this view closes the account popup and the keyboard; returning false
        // leaves the touch unconsumed.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                accountEdit.popDismiss();
                hideInputMethod();
                return false;
            }
        });

        this.accountEdit.setEditListener(new CustomEditText.CustomEditViewTextChangedListener() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        });

        // The password starts masked, with visibleIcon on the toggle.
        passwordEdit.setInputShown(false);
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(visibleIcon);
        // Each tap flips masking and swaps the icon, so the icon always stands for the other
        // state.
        passwordEdit.addInnerButton(view, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(passwordEdit.isInputShown()){
                    passwordEdit.setInputShown(false);
                    ((ImageView)v).setImageDrawable(visibleIcon);
                }else{
                    passwordEdit.setInputShown(true);
                    ((ImageView)v).setImageDrawable(invisibleIcon);
                }
            }
        }, true);

        this.passwordEdit.setEditListener(new CustomEditText.CustomEditViewTextChangedListener() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        });

        jumpButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Starts disabled; afterTextChanged in either field enables it once both are non-empty.
        loginButton.setClickable(false);
    }

    /**
     * 更新登录按钮状态（是否可点击）
     */
    private void updateLoginButtonState() {
        // A field that holds only spaces passes this check, but requestLogin trims it and sends
        // nothing.
        if (accountEdit.isEmpty() || passwordEdit.isEmpty()) {
            loginButton.setClickable(false);
        } else {
            loginButton.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, since this one listener serves both buttons.
        int id = v.getId();
        if (id == R.id.btn_jump) {
            notifyJumpClicked();
        } else if (id == R.id.login_login) {
            attemptLogin();
        }
    }

    @Override
    public void onBindRequesting(boolean isRequesting) {
        setProgressVisibility(isRequesting);
    }

    @Override
    public void onRequestFinished(boolean isSucceed, Map<String, String> reultMap) {
        if (actionListener != null) {
            actionListener.onLoginFinished(this, isSucceed, reultMap);
        }
    }

    @Override
    public void onRemove() {
        // Releasing the service clears its listener, so a reply arriving later calls nothing on
        // this view.
        if (service != null) {
            service.release();
        }
        if (accountEdit != null) {
            accountEdit.relesseM();
        }

        if (passwordEdit != null) {
            passwordEdit.relesseM();
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * 通知"跳过登录"点击事件
     */
    private void notifyJumpClicked() {
        if (actionListener != null) {
            actionListener.onJumpClicked(this);
        }
    }

    /**
     * 尝试登录（登录之前的检查工作，如网络检查等）
     */
    private void attemptLogin() {
        // The popup and keyboard are closed before the network check, whether or not a request
        // follows.
        resetInputState();
        // With no connection, a dialog is shown and no request is made; its single button just
        // closes it.
        if (!HXNetworkManager.isNetworkConnected()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            builder.setTitleText(getContext().getResources().getString(R.string.network_noavailable_title));
            builder.setMessage(getContext().getResources().getString(R.string.network_noavailable_message));
            builder.setNegativeColorHex("#8e8e8e");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            CustomDialog dialog = builder.create();
            dialog.show();
            // Touching outside does not dismiss the dialog.
            dialog.setCanceledOnTouchOutside(false);
            return;
        }
        if (service != null) {
            // Text is passed unchanged; blank checks happen in requestLogin.
            String account = accountEdit.getText();
            String pwd = passwordEdit.getText();
            service.requestLogin(account, pwd);
        }
    }

    /**
     * 设置进度条显示状态
     * 
     * @param isVisi true 显示
     *               false 隐藏
     */
    private void setProgressVisibility(boolean isVisi) {
        // If the layout has no progress id this is null, and nothing is shown.
        if (progress != null) {
            if (isVisi) {
                progress.setVisibility(View.VISIBLE);
                // onStart when shown and onRemove when hidden, kept in pairs.
                progress.onStart();
            } else {
                progress.setVisibility(View.GONE);
                progress.onRemove();
            }
        }
    }

    /**
     * 获取editText
     */
    private EditText getEditText() {
        // The account field's inner EditText is the view passed when hiding the keyboard.
        return accountEdit != null ? accountEdit.getInnerEditText() : null;
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod() {
        inputMethodManager.setKeyboardVisible(false, getEditText());
    }

    public void setSuperCallBindViewActionListener(OnSuperCallBindViewActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 重置输入状态（网络检查时，收起软键盘）
     */
    private void resetInputState() {
        accountEdit.popDismiss();
        hideInputMethod();
        // onBackground has an empty body here, so only the first two steps have an effect.
        onBackground();
    }


}
