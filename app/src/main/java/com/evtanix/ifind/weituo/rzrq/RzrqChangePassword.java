/*
 * Shows a three-field form (old, new, repeated new password) and sends a password-change request
 * once the inputs agree. MyTextWatcher and checkNewPasswordMatch keep the confirm button enabled
 * only while the old password is non-empty and the two new entries match. submitPassword fills
 * requestTemplate with the two passwords and operationCode, then sends it under functionId. Both
 * values are chosen earlier in parseRuntimeParam, using isTradePassword from XML in mode 3.
 * Replies arrive in receive, pass through MyHandler to a result dialog, and pressing OK resets the
 * old-password field. onFinishInflate must run first, since it binds every view and creates the
 * handler; onForeground reapplies the skin, clears the fields and installs the custom keyboard.
 */
package com.evtanix.ifind.weituo.rzrq;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

/**
 * 融资融券-修改密码页面
 */
public class RzrqChangePassword extends LinearLayout implements Component, NetWorkClinet, ComponentContainer {

    /**
     * Sent as ctrlvalue_2 to choose which password is changed; the selection happens in
     * parseRuntimeParam.
     */
    private static final int OP_CODE_TRADE_PASSWORD = 1558;
    private static final int OP_CODE_CAPITAL_PASSWORD = 1560;
    /**
     * Result id that, when isTradePassword is true, makes the dialog's OK button remove the
     * account token and log out.
     */
    private static final int CHANGE_PASSWORD_MSG_ID = 3053;
    /**
     * Mode values read from the runtime parameter; parseRuntimeParam also accepts 3, where the
     * code comes from isTradePassword instead.
     */
    private static final int MODE_TRADE_PASSWORD = 1;
    private static final int MODE_CAPITAL_PASSWORD = 2;
    /**
     * Positional arguments: %1$s is the old password, %2$s the new one, %3$s the int
     * operationCode, so 1558 is written as the text 1558.
     */
    private String requestTemplate = "reqctrl=2027\n" +
            "ctrlcount=3\n" +
            "ctrlid_0=36708\n" +
            "ctrlvalue_0=%1$s\n" +
            "ctrlid_1=36709\n" +
            "ctrlvalue_1=%2$s\n" +
            "ctrlid_2=36710\n" +
            "ctrlvalue_2=%3$s";

    /**
     * Created in bindViews, so receive relies on inflation having finished before any reply
     * arrives.
     */
    private MyHandler handler;
    private TextView confirmButton;

    private ClearableEditText oldPasswordInput;//原密码
    private ClearableEditText newPasswordInput;//新密码
    private ClearableEditText repeatPasswordInput;//重复新密码
    private TextView tipView;
    private HexinCommonSoftKeyboard softKeyboard;

    private String title;
    /**
     * Id that QueueManagement returns for this instance in onFinishInflate; it is passed along
     * with every request.
     */
    private int queueId = -1;
    private int operationCode = -1;//根据operationType的判断，得到当前要请求的operationCode，用于发送请求
    private int operationType;
    /**
     * Same value mode 1 assigns; parseRuntimeParam replaces it with 2877 or 2841 for the other
     * modes.
     */
    private int functionId = 2876;//默认为修改交易密码
    /**
     * Read from the isJiaoYiMiMa XML attribute; it decides operationCode in mode 3 and whether a
     * CHANGE_PASSWORD_MSG_ID reply logs the user out.
     */
    private boolean isTradePassword;//是否修改交易密码

    public RzrqChangePassword(Context context) {
        super(context);
    }

    /**
     * Inflation constructor; only this path reads the styled attribute.
     */
    public RzrqChangePassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public void init(Context context, AttributeSet attrs) {
        // The TypedArray must be recycled once the single boolean has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RzrqChangePassword);
        isTradePassword = typedArray.getBoolean(R.styleable.RzrqChangePassword_isJiaoYiMiMa, false);
        typedArray.recycle();
    }

    @Override
    public void request() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        // Hides the system input method for every field's window before the page leaves view.
        hideKeyboards();
    }

    @Override
    public void onForeground() {
        // applyTheme also empties all three fields, so coming back to the foreground discards any
        // typed passwords.
        applyTheme();
        // Rebuilds the keyboard only when none exists or the current one lacks its listeners.
        initSoftKeyboard();
    }

    @Override
    public void onRemove() {
        // softKeyboard is nulled so the next onForeground builds a fresh one.
        QueueManagement.removeClient(this);
        softKeyboard = null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound before the queue id is taken; every later method assumes these fields
        // are set.
        bindViews();
        queueId = QueueManagement.getInstanceId(this);
    }

    /**
     * 比较重复新密码和新密码
     */
    private void checkNewPasswordMatch() {
        // Example with new "1234": repeat "12" is shorter, so the tip stays hidden while typing;
        // "1235" or "12345" shows the red tip; "1234" enables confirm if the old field has text.
        if (TextUtils.isEmpty(newPasswordInput.getText()) //新密码为空
                || newPasswordInput.getText().length() > repeatPasswordInput.getText().length()) {//新密码的长度大于重复新密码
            repeatPasswordInput.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
            tipView.setVisibility(View.GONE);
            setConfirmEnabled(false);
        } else if (!TextUtils.equals(newPasswordInput.getText(), repeatPasswordInput.getText())) {//两次新密码不一致，提示错误信息
            tipView.setVisibility(View.VISIBLE);
            setConfirmEnabled(false);
            repeatPasswordInput.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_fenshi_tab_redline));
        } else {
            tipView.setVisibility(View.GONE);
            repeatPasswordInput.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
            if (!TextUtils.isEmpty(oldPasswordInput.getText())) {
                setConfirmEnabled(true);
            }
        }
    }

    /**
     * 提交新密码
     *
     * @param v
     */
    private void submitPassword(View v) {
        // Called both from the button click and from handleImeAction, which passes confirmButton
        // directly.
        if (v == confirmButton) {

            String oldPassword = oldPasswordInput.getText();
            String newPassword = newPasswordInput.getText();
            String confirmNewPassword = repeatPasswordInput.getText();
            // Repeats the button's enabling rule because the keyboard path calls this method
            // whatever the button's clickable state.
            if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)
                    || !TextUtils.equals(newPassword, confirmNewPassword)) {
                return;
            }
            /**
             * ctrlcount=3
             ctrlid_0=36708
             ctrlvalue_0=原密码

             ctrlid_1=36709
             ctrlvalue_1=新密码

             ctrlid_2=36710
             ctrlvalue_2=修改的密码类型，1558表示交易密码，1560标识资金密码
             */

            String request = String.format(requestTemplate, oldPassword, newPassword, operationCode);
            // Sends functionId, the fixed value 2016, queueId and the formatted text as one
            // request.
            TradeProxy.sendSimpleRequest(functionId, 2016, queueId, request);
        }
    }

    /**
     * 处理键盘的确定动作
     *
     * @param actionId 软键盘按键码
     * @param v
     */
    private void handleImeAction(int actionId, View v) {
        // Only action id -101 is handled: focus moves from old to new to repeat, and on the repeat
        // field the form is submitted.
        if (actionId == -101) {
            if (v == repeatPasswordInput.getEditText()) {
                submitPassword(confirmButton);
            } else if (v == oldPasswordInput.getEditText()) {
                newPasswordInput.getEditText().requestFocus();
            } else if (v == newPasswordInput.getEditText()) {
                repeatPasswordInput.getEditText().requestFocus();
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboards() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(oldPasswordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        inputMethodManager.hideSoftInputFromWindow(newPasswordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        inputMethodManager.hideSoftInputFromWindow(repeatPasswordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 初始化键盘
     */
    private void initSoftKeyboard() {
        // Keeps an existing keyboard that already has all its listeners, so repeated foregrounding
        // does not stack instances.
        if (this.softKeyboard != null && this.softKeyboard.hasAllListeners()) {
            return;
        }
        this.softKeyboard = new HexinCommonSoftKeyboard(getContext());

        // Each updateDeleteIcon call acts only on the field whose inner EditText equals v, so one
        // focus change updates one field.
        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener mListener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {
            @Override
            public void onHexinImeAction(int actionId, View v) {
                handleImeAction(actionId, v);

            }

            @Override
            public void onFocusChange2(View v, boolean hasFocus) {
                updateDeleteIcon(v, hasFocus, oldPasswordInput);
                updateDeleteIcon(v, hasFocus, newPasswordInput);
                updateDeleteIcon(v, hasFocus, repeatPasswordInput);
            }

        };

        this.softKeyboard.setEditAndKeyboardListener(mListener);


        // All three fields are registered with the same keyboard type value 7.
        HexinCommonSoftKeyboard.HexinEditTextHolder editTextHolder1 = new HexinCommonSoftKeyboard.HexinEditTextHolder(
                oldPasswordInput.getEditText(), 7);
        this.softKeyboard.addEditText(editTextHolder1);

        HexinCommonSoftKeyboard.HexinEditTextHolder editTextHolder2 = new HexinCommonSoftKeyboard.HexinEditTextHolder(
                newPasswordInput.getEditText(), 7);
        this.softKeyboard.addEditText(editTextHolder2);

        HexinCommonSoftKeyboard.HexinEditTextHolder editTextHolder3 = new HexinCommonSoftKeyboard.HexinEditTextHolder(
                repeatPasswordInput.getEditText(), 7);
        this.softKeyboard.addEditText(editTextHolder3);

        TradeProxy.sendKeyboardEvent(this.softKeyboard);

    }

    /**
     * 应用皮肤
     */
    private void applyTheme() {
        this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_bg_color));

        ((LinearLayout) findViewById(R.id.rect))
                .setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_pagenavi_tab_bg_color));
        ((TextView) findViewById(R.id.splt1))
                .setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color));
        ((TextView) findViewById(R.id.splt2))
                .setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_firstpage_line_color));

        // Starts in the disabled look, matching the empty fields set at the end of this method.
        confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.mgkh_btn_disable_bg));
        confirmButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_confirm_btn_unclickable_color));
        tipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_fenshi_tab_redline));

        oldPasswordInput.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        oldPasswordInput.getEditText().setHint(getResources().getString(R.string.modify_pwd_hint_old));
        newPasswordInput.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        newPasswordInput.getEditText().setHint(getResources().getString(R.string.modify_pwd_hint_new));
        repeatPasswordInput.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        repeatPasswordInput.getEditText().setHint(getResources().getString(R.string.modify_pwd_hint_new_again));

        oldPasswordInput.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_hint_color));//输入框默认hint颜色初始化
        newPasswordInput.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_hint_color));
        repeatPasswordInput.setHintTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_hint_color));

        // Emptying the fields on every foreground pass leaves no password text on screen.
        oldPasswordInput.setText("");
        newPasswordInput.setText("");
        repeatPasswordInput.setText("");
    }

    private void bindViews() {
        oldPasswordInput = (ClearableEditText) findViewById(R.id.formerpassword);
        newPasswordInput = (ClearableEditText) findViewById(R.id.newpassword);
        repeatPasswordInput = (ClearableEditText) findViewById(R.id.repeatpassword);

        ((TextView) findViewById(R.id.old_pwd)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        ((TextView) findViewById(R.id.new_pwd)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        ((TextView) findViewById(R.id.repeat_pwd)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));

        confirmButton = (TextView) findViewById(R.id.confirm);
        // Stays unclickable until setConfirmEnabled(true) is reached through the text watchers.
        confirmButton.setClickable(false);
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                submitPassword(v);
            }
        });

        // Handler uses the looper of the thread running onFinishInflate, which is where
        // showResultDialog later runs.
        handler = new MyHandler();

        OnTouchListener touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press on the container itself, not on a child view, hides the custom
                // keyboard; returning false leaves the touch unconsumed.
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (v == RzrqChangePassword.this && softKeyboard != null) {
                        softKeyboard.hideKeyboardIfShown();
                    }
                }
                return false;
            }
        };

        this.setOnTouchListener(touchListener);
        //初始化提示信息
        tipView = (TextView) findViewById(R.id.tip);
        tipView.setVisibility(View.GONE);

        //软键盘上“确定”按钮的监听
        repeatPasswordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        String okKeyString = getResources().getString(R.string.label_ok_key);
        repeatPasswordInput.setImeActionLabel(okKeyString, EditorInfo.IME_ACTION_DONE);

        // Each watcher keeps its own EditText, so afterTextChanged can tell which field changed.
        oldPasswordInput.getEditText().addTextChangedListener(new MyTextWatcher(oldPasswordInput.getEditText()));
        newPasswordInput.getEditText().addTextChangedListener(new MyTextWatcher(newPasswordInput.getEditText()));
        repeatPasswordInput.getEditText().addTextChangedListener(new MyTextWatcher(repeatPasswordInput.getEditText()));
    }

    /**
     * Shows the clear icon only for the focused field when it has text; INVISIBLE keeps the icon's
     * layout space.
     */
    private void updateDeleteIcon(View v, boolean hasFocus, ClearableEditText clearableEditText) {
        if (v == clearableEditText.getEditText()) {
            if (hasFocus && !TextUtils.isEmpty(clearableEditText.getText())) {
                clearableEditText.setDeleteViewVisible(View.VISIBLE);
            } else {
                clearableEditText.setDeleteViewVisible(View.INVISIBLE);
            }
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 232 is read, and its value must be an Integer; other types leave title,
        // operationCode and functionId unchanged. Example: value 3 with isTradePassword true gives
        // operationCode 1558 and functionId 2841.
        if (param.getValueType() == 232) {
            operationType = (Integer) param.getValue();
            if (operationType == MODE_TRADE_PASSWORD) {
                title = getResources().getString(R.string.rzrq_change_jiaoyi_mima);
                operationCode = OP_CODE_TRADE_PASSWORD;
                functionId = 2876;
            } else if (operationType == MODE_CAPITAL_PASSWORD) {
                title = getResources().getString(R.string.rzrq_change_zijin_mima);
                operationCode = OP_CODE_CAPITAL_PASSWORD;
                functionId = 2877;
            } else if (operationType == 3) {//融资融券修改密码入口，根据是否修改交易密码
                title = getResources().getString(R.string.wt_menu_edit_pass);
                operationCode = isTradePassword ? OP_CODE_TRADE_PASSWORD : OP_CODE_CAPITAL_PASSWORD;
                functionId = 2841;
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffStruct) {
        // Replies that are not text structs are ignored.
        if (stuffStruct instanceof StuffTextStruct) {
            StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffStruct;
            stuffTextStruct.getId();
            // what=1 tells MyHandler to show the result dialog.
            Message message = new Message();
            message.what = 1;
            message.obj = stuffTextStruct;
            handler.sendMessage(message);
        }

    }

    /**
     * 显示后台返回结果的提示框
     *
     * @param stuffTextStruct
     */
    private void showResultDialog(StuffTextStruct stuffTextStruct) {
        final String message = stuffTextStruct.getContent();
        final String title = stuffTextStruct.getCaption();
        final int resultId = stuffTextStruct.getId();
        // Nothing is shown unless both caption and content are non-empty, and then the form is not
        // reset either, because message 2 is sent only from OK.
        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(title)) {
            final String buttonLabel = getResources().getString(R.string.button_ok);
            final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, message, buttonLabel);
            // Replaces the prompt's OK listener so dismissing, reporting and resetting all happen
            // in one place.
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Every reply when isTradePassword is false, and any other result id, takes
                    // the "error" branch.
                    if (isTradePassword && resultId == CHANGE_PASSWORD_MSG_ID) {
                        TokenManager.getInstance().removeToken(WeituoAccountUtils.getLatestAccount(119));
                        refreshAccountState();
                        TradeCBASUtil.sendStandardFunctionCbas(1, "jiaoyi_modifypwd_jy_rzrq.ok", null, false);
                    } else {
                        TradeCBASUtil.sendStockOperateCbas(1, "error", null);
                    }
                    // Both branches then clear the old password and disable confirm; the new and
                    // repeat fields keep their text.
                    handler.sendEmptyMessage(2);
                }
            });
            dialog.show();
        }
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    private void refreshAccountState() {

        // Passes false to logoutAndNavigate after the token for the latest account is removed.
        WeiTuoUtil.logoutAndNavigate(false);
    }

    public class MyTextWatcher implements TextWatcher {
        private View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: old "a", new "12", repeat "12" enables confirm; emptying old, or typing
            // repeat "13", disables it.
            if (view == oldPasswordInput.getEditText()) {
                setConfirmEnabled(!(TextUtils.isEmpty(s)
                        || TextUtils.isEmpty(newPasswordInput.getText())//新密码为空
                        || !TextUtils.equals(newPasswordInput.getText(), repeatPasswordInput.getText())));//两次新密码不一致
            } else if (view == newPasswordInput.getEditText() || view == repeatPasswordInput.getEditText()) {//新密码，重复新密码
                checkNewPasswordMatch();
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

    }

    /**
     * Runs on the handler's looper: what 1 shows the result dialog, and what 2 resets the old
     * password and the button.
     */
    public class MyHandler extends Handler {
        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://显示返回结果
                    showResultDialog((StuffTextStruct) msg.obj);
                    break;
                case 2://更新页面
                    oldPasswordInput.setText("");
                    // Disables confirm explicitly, whatever the watcher did when the old field was
                    // emptied.
                    setConfirmEnabled(false);
                    break;
            }
        }
    }

    /**
     * Clickability, background and text color always change together, so the look matches whether
     * taps work.
     */
    private void setConfirmEnabled(boolean enable) {
        if (enable) {
            confirmButton.setClickable(true);
            confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_red_corner_button_background));
            confirmButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_confirm_btn_clickable_color));
        } else {
            confirmButton.setClickable(false);
            confirmButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.mgkh_btn_disable_bg));
            confirmButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.modify_pwd_confirm_btn_unclickable_color));
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // title stays null until parseRuntimeParam matches a mode; in that case the title struct
        // is returned without a title.
        if (!TextUtils.isEmpty(title)) {
            titleBarStruct.setTitle(title);
        }
        return titleBarStruct;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
