/*
 * Shows an add-account login for one stored account (currentAccount2) and fills its account field
 * or fields according to the account nature. The login button is enabled only while the required
 * visible fields are non-empty. When login starts, checkAccountChanged captures the typed text and
 * records whether it differs from the stored account. saveAccount reads that captured text, so
 * checkAccountChanged must run first; it runs only from the prompt dialog's OK button when
 * loginPromptEnabled and accountChanged are both set. After a successful login the account is
 * removed from the temporary list and the latest account is selected.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.RzrqAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoTmpAccountInfoManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

public class WeituoAddAccountLoginView extends WeituoAddAccountView {

    /**
     * Written only by checkAccountChanged and read by the OK handler in showDialog, so it reflects
     * the field text at the last login attempt.
     */
    private boolean accountChanged;  //账号改变了
    /**
     * Raw, untrimmed field text captured by checkAccountChanged; saveAccount trims it before
     * storing.
     */
    private String accountInput;
    /**
     * Set only for account type 6, from the second (rzrq) field.
     */
    private String secondaryInput;

    public WeituoAddAccountLoginView(Context context) {
        super(context);
    }

    public WeituoAddAccountLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getPrefixCBASObj() {
        return "_jycontrol.%s";
    }

    @Override
    public String getCBASObj() {
        return ".jycontrol";
    }

    /**
     * checkAccountChanged runs before the dialog is completed so accountChanged reflects the text
     * as it was when login was pressed.
     */
    private void doLogin() {
        checkAccountChanged();
        WeituoLoginComponentManager.getInstance().completeLoginDialog();
        loginThs(accountType);
    }

    /**
     * Type 2 puts the account into the rzrq field, and other types into the main field. For type
     * 6, currentAccount2 must be an AccountRZRQStepTwo or the cast throws, and the rzrq field
     * keeps its text when the stored name is empty.
     */
    private void fillAccountText() {
        if (currentAccount2 != null) {
            if (accountType == 2) {
                accountRzrqEdit.setText(currentAccount2.getAccount());
            } else if (accountType == 6) {
                accountEdit.setText(currentAccount2.getAccount());
                AccountRZRQStepTwo accountRZRQStepTwo = (AccountRZRQStepTwo) currentAccount2;
                String secondAccountName = accountRZRQStepTwo.getAccountName();
                if (!TextUtils.isEmpty(secondAccountName)) {//第二个账号存在
                    accountRzrqEdit.setText(secondAccountName);
                }
            } else {
                accountEdit.setText(currentAccount2.getAccount());
            }
        }
    }

    /**
     * Disabling only calls setClickable(false) and changes the look; the listener attached when
     * enabled stays in place.
     */
    private void setLoginButtonEnabled(boolean isEnableClick) {
        loginButton.setClickable(isEnableClick);
        if (isEnableClick) {
            loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_buy_corner_button_background));
            loginButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_clickable_textcolor));
            loginButton.setOnClickListener(this);
        } else {
            loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_component_corner_button_background));
            loginButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
        }
    }

    /**
     * Places the cursor after the stored account's length, which matches the field as filled by
     * fillAccountText, then refocuses it. Nothing happens for a null edit or an empty account.
     */
    private void focusEditText(EditText editText, String account) {
        if (editText != null && !TextUtils.isEmpty(account)) {
            editText.setSelection(account.length());
            editText.clearFocus();
            editText.setFocusable(true);
            editText.requestFocus();
            editText.setFocusableInTouchMode(true);
        }
    }

    /**
     * For type 6 the second name is written through the step-two object's RzrqAccount and is
     * skipped when that object is null. The list is saved to file before listeners are notified.
     */
    private void saveAccount() {
        if (accountType == 6) {//第一个账号
            // The trimmed value that checkAccountChanged compared is stored.
            // Surrounding spaces are therefore dropped.
            currentAccount2.setAccount(accountInput.trim());
            AccountRZRQStepTwo accountRZRQStepTwo = (AccountRZRQStepTwo) currentAccount2;
            RzrqAccount rzrqAccount = accountRZRQStepTwo.getRzrqAccount();//通过这个对象保存第二个账号名称
            if (rzrqAccount != null) {
                rzrqAccount.setAccount(secondaryInput.trim());//第二个账号
            }
        } else {
            currentAccount2.setAccount(accountInput.trim());
        }

        WeituoTmpAccountInfoManager.getInstance().saveToFile();
        WeituoTmpAccountInfoManager.getInstance().notifyListChanged();
    }

    /**
     * Example for types other than 6: stored "123" with field " 123 " trims to equal and gives
     * false; "124" gives true; a blank field gives false. For type 6 both trimmed values go to
     * WeiTuoUtil.allNotNull, and a change in either one is enough.
     */
    private void checkAccountChanged() {
        if (accountType == 2) {
            accountInput = accountRzrqEdit.getText().toString();
            accountChanged = !TextUtils.isEmpty(accountInput.trim()) && !TextUtils.equals(accountInput.trim(), currentAccount2.getAccount());
        } else if (accountType == 6) {
            accountInput = accountEdit.getText().toString();//第一个账号
            secondaryInput = accountRzrqEdit.getText().toString();//第二个账号
            //两个都要输入，且至少有一个账号改变
            accountChanged = WeiTuoUtil.allNotNull(accountInput.trim(), secondaryInput.trim())
                    && !(TextUtils.equals(accountInput.trim(), currentAccount2.getAccount()) && TextUtils.equals(secondaryInput.trim(), ((AccountRZRQStepTwo) currentAccount2).getAccountName()));
        } else {
            accountInput = accountEdit.getText().toString();
            accountChanged = !TextUtils.isEmpty(accountInput.trim()) && !TextUtils.equals(accountInput.trim(), currentAccount2.getAccount());
        }
    }

    //--------------------------------------overide------------------------------------------------------------//

    @Override
    public void showLoginComponentView(BaseAccount account, int cbasType) {
        // accountType is set before super because super runs initTheme, which uses it through
        // insertYYbLayoutData and fillAccountText. Without an account it defaults to 1.
        accountType = currentAccount2 != null ? currentAccount2.getAccountNature() : 1;
        super.showLoginComponentView(account, cbasType);
        yybInfo = currentAccount2 != null ? currentAccount2.getWeituoYYBInfo() : null;
        subAccountType = Integer.parseInt(currentAccount2.getAccountType());
    }

    @Override
    public void init(WeituoLoginComponentParam param) {
        // A null param leaves the previously set account unchanged.
        if (param != null) {
            setBaseAccount(param.account);
        }
    }

    @Override
    public void initTheme() {
        super.initTheme();
        fillAccountText();
        // The button starts disabled; handleAfterTextChanged re-evaluates it on each edit.
        setLoginButtonEnabled(false);
    }

    @Override
    public void requestEditFocus() {
        // Type 2 focuses the rzrq field and all other types the main account field, unlike the
        // parent, which chooses between the account and password fields.
        if (accountType == 2) {
            focusEditText(accountRzrqEdit, currentAccount2.getAccount());
        } else {
            focusEditText(accountEdit, currentAccount2.getAccount());
        }
    }

    @Override
    public void handleOnImeActionLoginEvent() {
        // Unlike doLogin, this records the change flag and completes the dialog without calling
        // loginThs here.
        checkAccountChanged();
        WeituoLoginComponentManager.getInstance().completeLoginDialog();
    }

    @Override
    public void loginThs(int type) {
        // The type argument is ignored and the account nature is used instead. The YYB info is
        // copied into a new WeituoYYBInfo, and the same arguments go to saveLoginInfo and then
        // loginWeiTuo.
        if (checkLoginPrameter()) {
            WeituoYYBInfo yybInfo = new WeituoYYBInfo();
            yybInfo.copyFrom(currentAccount2.getWeituoYYBInfo());
            TransLoginInfo transLoginInfo = getTransLoginInfo(currentAccount2.getAccountNature());

            WeiTuoUtil.saveLoginInfo(loginStatusCallBack, transLoginInfo, 0, currentAccount2.getAccountNature(), yybInfo);

            loginWeiTuo(loginStatusCallBack, transLoginInfo, 0, currentAccount2.getAccountNature(), yybInfo);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.weituo_btn_login) {
            doLogin();
        }
    }

    @Override
    public void gotoPageAfterLogin(StuffResourceStruct stuffResourceStruct,
                                   String str, boolean isYYbRzrq) {
        // Navigation happens first; the logged-in account is then removed from the temporary list
        // and the latest account from getLatestAccount(116) becomes current.
        if (isYYbRzrq) {
            gotoRzrqFirstPage();
        } else {
            gotoWeituoHost(stuffResourceStruct, str);
        }
        //从列表删除未登录的
        WeituoTmpAccountInfoManager.getInstance().removeAccount(currentAccount2);
        setCurrentAccount(WeituoAccountUtils.getLatestAccount(116));
    }

    @Override
    public void showDialog(final String title, final String message) {
        // Posted through GlobalHandler so the dialog is built in the handler's run. The dialog is
        // always dismissed on OK, but the edit is saved and the login dialog reopened only when
        // loginPromptEnabled is set.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                String okString = getResources().getString(R.string.button_ok);
                final Dialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, message, okString);
                if (dialog != null) {
                    Button ok_button = (Button) dialog.findViewById(R.id.ok_btn);
                    ok_button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (loginPromptEnabled) {
                                if (accountChanged) {
                                    saveAccount();
                                }
                                // Reopens the login dialog with currentAccount rather than
                                // currentAccount2.
                                WeituoLoginComponentManager.getInstance().showLoginDialogForAccount(getContext(), 7, currentAccount, false);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void handleAfterTextChanged(int keyBoardType, Editable s) {
        // The button state is recomputed on every text change before the parent handles it.
        setLoginButtonEnabled(checkLoginPrameterValid());
        super.handleAfterTextChanged(keyBoardType, s);
    }


}
