/*
 * Adapts WeituoAddAccountPage into a login component for adding an account. It hides the unused
 * layouts, keeps the account being added in currentAccount2, and validates the visible fields for
 * each account type. While the soft keyboard is shown, the scroll view is scrolled to reveal the
 * login button and shrunk by the keyboard height, then restored on dismiss. showLoginComponentView
 * runs theme setup, account binding and keyboard setup in order, then posts a delayed focus
 * request that hideLoginComponentView cancels. After a successful login, the keep-login choice
 * decides whether the device is reported or the token manager is told of a password change.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.component.WeituoAddAccountPage;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

public class WeituoAddAccountView extends WeituoAddAccountPage
        implements IWeituoLoginComponentView, LoginComponentKeepLoginView.SoftKeyboarTopViewClickListener {

    public WeituoAddAccountView(Context context) {
        super(context);
    }

    public WeituoAddAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 当前账户
     */
    protected BaseAccount currentAccount2;

    /**
     * Delay in milliseconds before requestFocusRunnable runs after showing.
     */
    private static final int focusDelayMillis = 200;
    private LoginComponentKeepLoginView keepLoginView2;
    /**
     * Fallback keyboard height computed in initSoftKeyboard; used only when the keyboard reports a
     * height of 0 or less.
     */
    private int keyboardHeight = 0;
    protected TextView tipTextView;


    /**
     * scrollOffset is shared between show and dismiss, so dismiss scrolls back by exactly the
     * amount show scrolled.
     */
    private SoftKeyboard.OnKeyboardListener keyboardListener3 = new SoftKeyboard.OnKeyboardListener() {

        private int scrollOffset = 0;

        @Override
        public void onKeyBoardDismiss(int keyBoardType, View targetLoginView) {
            scrollView.scrollBy(scrollView.getLeft(), -scrollOffset);
            // Before layout getHeight is 0, so the content-height dimension is used as the
            // restored height.
            int scrollHeight = (getHeight() > 0 ?
                    getHeight() :
                    getResources().getDimensionPixelOffset(R.dimen.weituo_login_component_content_height));
            // 恢复到原来高度
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = scrollHeight;
            scrollView.setLayoutParams(params);
        }

        @Override
        public void onKeyBoardShow(int keyBoardType, View targetLoginView) {
            if (softKeyboard == null) {
                return;
            }
            // 计算为露出登录按钮需要滑动的距离
            int offset = softKeyboard.calculateOffset(loginButton, targetLoginView);
            // A negative offset, for example -15 when the button is already visible, is clamped to
            // 0, so no scroll happens.
            offset = offset > 0 ? offset : 0;
            scrollOffset = offset;
            scrollView.scrollBy(scrollView.getLeft(), offset);// 滑动到预期位置
            int scrollHeight = getHeight() > 0 ?
                    getHeight() :
                    getResources().getDimensionPixelOffset(R.dimen.weituo_login_component_content_height);

            // 根据键盘高度确定view高度
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            // Example: a view height of 800px with a keyboard height of 300px leaves a 500px
            // scroll area.
            params.height = scrollHeight - getKeyBoardHeight();
            scrollView.setLayoutParams(params);
        }
    };


    private Runnable requestFocusRunnable = new Runnable() {
        @Override
        public void run() {
            requestEditFocus();
        }
    };

    /**
     * Returns 0 without a keyboard, otherwise the reported height, or the estimate when the
     * reported height is 0 or less.
     */
    private int getKeyBoardHeight() {
        if (softKeyboard == null) {
            return 0;
        } else {
            return softKeyboard.getKeyboardHeight() > 0 ? softKeyboard.getKeyboardHeight() : keyboardHeight;
        }
    }

    /**
     * Only fields that are non-null and visible are checked, each trimmed, so text of only spaces
     * counts as empty. Type 6 checks all four fields, and types other than 1, 2 and 6 always pass.
     */
    public boolean checkLoginPrameterValid() {
        if (accountType == 1) {
            if (accountEdit != null && accountEdit.getVisibility() == View.VISIBLE) {
                String accountString = accountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(accountString)) {
                    return false;
                }
            }
            if (tradePwdEdit != null && tradePwdEdit.getVisibility() == View.VISIBLE) {
                String pwdString = tradePwdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(pwdString)) {
                    return false;
                }
            }

        } else if (accountType == 2) {
            if (accountRzrqEdit != null && accountRzrqEdit.getVisibility() == View.VISIBLE) {
                String accountRzrqString = accountRzrqEdit.getText().toString().trim();
                if (TextUtils.isEmpty(accountRzrqString)) {
                    return false;
                }
            }

            if (tradePwdRzrqEdit != null && tradePwdRzrqEdit.getVisibility() == View.VISIBLE) {
                String tradePwdRzrqString = tradePwdRzrqEdit.getText().toString().trim();
                if (TextUtils.isEmpty(tradePwdRzrqString)) {
                    return false;
                }
            }

        } else if (accountType == 6) {
            if (accountEdit != null && accountEdit.getVisibility() == View.VISIBLE) {
                String accountString = accountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(accountString)) {
                    return false;
                }
            }
            if (tradePwdEdit != null && tradePwdEdit.getVisibility() == View.VISIBLE) {
                String pwdString = tradePwdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(pwdString)) {
                    return false;
                }
            }

            if (accountRzrqEdit != null && accountRzrqEdit.getVisibility() == View.VISIBLE) {
                String accountRzrqString = accountRzrqEdit.getText().toString().trim();
                if (TextUtils.isEmpty(accountRzrqString)) {
                    return false;
                }
            }
            if (tradePwdRzrqEdit != null && tradePwdRzrqEdit.getVisibility() == View.VISIBLE) {
                // Like the other fields, this one is trimmed, so a password of only spaces
                // fails.
                String tradePwdRzrqString = tradePwdRzrqEdit.getText().toString().trim();
                if (TextUtils.isEmpty(tradePwdRzrqString)) {
                    return false;
                }
            }
        }
        return true;
    }

    //--------------------------------------overide------------------------------------------------------------//

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public boolean isFold() {
        return true;
    }

    @Override
    public void hideLoginComponentView() {
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
            softKeyboard.release();
        }
        removeCallbacks(requestFocusRunnable);
    }

    @Override
    public void onWeituoLoginComponentRemove() {
        // Unregisters this view from the keep-login view and drops the reference so the next
        // initSoftKeyboard starts fresh.
        if (keepLoginView2 != null) {
            keepLoginView2.removeSoftKeyboardTopViewClickListener();
            keepLoginView2 = null;
        }
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
    }

    @Override
    public void initSoftKeyboard(SoftKeyboard.OnKeyboardListener keyboardListener, boolean isBinding) {
        super.initSoftKeyboard(keyboardListener, isBinding);
        // A new keep-login view is inflated on every call, with this view registered for its
        // clicks.
        keepLoginView2 = (LoginComponentKeepLoginView) LayoutInflater.from(getContext()).inflate(R.layout.view_login_component_keep_login, null);
        keepLoginView2.initTheme();
        keepLoginView2.registerSoftKeyboardTopViewClickListener(this);
        if (softKeyboard != null) {
            softKeyboard.setKeyboardTopView(keepLoginView2);
        }
        // A freshly inflated view is not yet laid out, so getHeight is 0 here and the dp_40
        // dimension is usually used.
        int keyboardTopHeight = (keepLoginView2.getHeight() > 0 ?
                keepLoginView2.getHeight() :
                getResources().getDimensionPixelOffset(R.dimen.dp_40));
        // The estimate is four key rows plus the top view. Example: a 50px key_height and a 120px
        // top view give 320px.
        keyboardHeight = this.context.getResources().getDimensionPixelSize(R.dimen.key_height) * 4 + keyboardTopHeight;
    }

    @Override
    public void init(WeituoLoginComponentParam param) {

    }

    @Override
    public String getPrefixCBASObj() {
        return null;
    }

    @Override
    public String getCBASObj() {
        return null;
    }

    @Override
    public void initTheme() {
        // The parent theme is applied first so the layout changes below are not undone.
        super.initTheme();
        int textHintColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_button_unclickable);
        // Relies on accountType already being set, which the subclass does before calling into
        // this path.
        insertYYbLayoutData(accountType);
        loginTypeSelectLayout.setVisibility(View.GONE);
        spaceView2.setVisibility(View.GONE);
        findViewById(R.id.line0).setVisibility(View.GONE);
        findViewById(R.id.space_view).setVisibility(View.GONE);

        findViewById(R.id.weituo_yyb_layout).setVisibility(View.GONE);
        findViewById(R.id.help_login).setVisibility(View.GONE);

        accountEdit.setHintTextColor(textHintColor);
        tradePwdEdit.setHintTextColor(textHintColor);
        commonPwdEdit.setHintTextColor(textHintColor);
        dynamicPwdEdit.setHintTextColor(textHintColor);
        accountRzrqEdit.setHintTextColor(textHintColor);
        tradePwdRzrqEdit.setHintTextColor(textHintColor);
        commonPwdRzrqEdit.setHintTextColor(textHintColor);
        dynamicPwdRzrqEdit.setHintTextColor(textHintColor);
    }

    @Override
    public void onHidSoftKeyboard() {
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }
    }

    @Override
    public void sendSoftKeyboardCbas(boolean isConfirm) {
        // Confirm sends "jp.ok" with 2635 to the frame; any other key sends "jp.next".
        if (isConfirm) {
            WeituoLoginComponentManager.getInstance().sendJyControlCbasToFrame("jp.ok", 2635);
        } else {
            WeituoLoginComponentManager.getInstance().sendJyControlCbas("jp.next");
        }
    }

    @Override
    public void onKeepLoginClick(boolean isChecked) {
        // Read later by handleKeepLoginAfterSuccess to choose between reporting the device and
        // notifying the token manager.
        keepLoginChecked = isChecked;
    }

    @Override
    public void requestLoginComponentFocus() {
    }

    /**
     * An empty account field gets the focus; otherwise the trade password field does. Focus is
     * cleared before being requested again.
     */
    public void requestEditFocus() {
        if (TextUtils.isEmpty(accountEdit.getText().toString())) {
            accountEdit.clearFocus();
            accountEdit.setFocusable(true);
            accountEdit.requestFocus();
            accountEdit.setFocusableInTouchMode(true);
        } else {
            tradePwdEdit.clearFocus();
            tradePwdEdit.setFocusable(true);
            tradePwdEdit.requestFocus();
            tradePwdEdit.setFocusableInTouchMode(true);
        }
    }

    /**
     * A null account clears currentAccount2 but leaves yybInfo as it was.
     */
    public void setBaseAccount(BaseAccount account) {
        currentAccount2 = account;
        if (currentAccount2 != null) {
            yybInfo = currentAccount2.getWeituoYYBInfo();
        }
    }

    @Override
    public void showLoginComponentView(BaseAccount account, int cbasType) {
        initTheme();
        setCurrentAccount(currentAccount2);
        initSoftKeyboard(keyboardListener3, false);
        postDelayed(requestFocusRunnable, focusDelayMillis);
    }

    @Override
    public void handleKeepLoginAfterSuccess(String accountId, TransLoginInfo transLoginInfo) {
        // Nothing is done unless trade keep is enabled and currentAccount has a non-empty trade
        // password.
        boolean isTradeKeepEnable = WTFlagManager.getInstance().isTradeKeepEnabled();
        if (!isTradeKeepEnable) {
            return;
        }
        if (currentAccount == null
            || TextUtils.isEmpty(currentAccount.getJyPassword())) {
            return;
        }
        if (keepLoginChecked) {
            PublicKeep.reportKeepLoginDevice(transLoginInfo, currentAccount);
        } else {
            TokenManager.getInstance().onPasswordChanged(currentAccount);
        }
    }
}
