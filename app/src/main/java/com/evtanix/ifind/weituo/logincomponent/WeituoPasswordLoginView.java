/*
 * A password-only trade login panel that reuses the base WeituoLogin form and reports its outcome
 * to WeituoLoginComponentManager. showLoginComponentView prepares the form: it applies the theme,
 * sets the account, builds the soft keyboard with a keep-login bar on top, fills in the account
 * data, sets the login button state and queues a delayed password focus. Each text change
 * re-evaluates the login button, and the first non-empty input of type 1 starts an account
 * validity check. The login button runs loginThs, and gotoPageAfterLogin then either rebinds the
 * account or reports success. The flags passed to init (needRebind, needFingerprint) steer that
 * last step, so init should run before login completes.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.component.WeituoLogin;
import com.evtanix.ifind.weituo.fingerprint.FingerprintUtil;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeiTuoBindingManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 密码登录页面。
 * Weituo basic password login page component view.
 */
public class WeituoPasswordLoginView extends WeituoLogin implements IWeituoLoginComponentView,
        WeiTuoBindingManager.WeituoBindingStateListener, WeiTuoUtil.YYBListChangedDialogListener,
        LoginComponentKeepLoginView.SoftKeyboarTopViewClickListener {
    private static final String TAG = "WeituoPasswordLoginView ";
    /**
     * 获取焦点时的延时时间。
     * Delay to request focus.
     */
    private static final int REQUEST_FOCUS_DELAY = 200;

    private static final int KEYBOARD_ROW_COUNT = 4;

    /**
     * Static handle passed to PatchProxy.proxy at the top of each guarded method; when the proxy
     * reports the call as supported, the body is skipped, and methods with a return value return
     * the proxied result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keep-login bar shown above the soft keyboard; a new one is inflated on every
     * initSoftKeyboard call, its height feeds keyboardHeight, and onRemove unregisters and drops
     * it.
     */
    private LoginComponentKeepLoginView keepLoginView;

    /**
     * Set from init params; when true, gotoPageAfterLogin rebinds instead of reporting success
     * directly; it is cleared only by a successful binding and is passed along whenever the login
     * dialog is reopened.
     */
    private boolean needRebind = false;

    /**
     * Fallback keyboard height in pixels computed in initSoftKeyboard, used by getKeyBoardHeight
     * only when the keyboard itself reports 0.
     */
    private int keyboardHeight = 0;

    /**
     * Set from init params; when true, enrolled fingerprint ids are saved in gotoPageAfterLogin.
     */
    private boolean needFingerprint = false;

    /**
     * Arms the one-shot validity check in checkAccountOnInput; it is set again on every
     * showLoginComponentView so each showing can check once.
     */
    private boolean accountCheckPending = true;
    /**
     * 登录失败提示框确认后是否重新弹出登录框；没有改写它的地方，默认弹出以便重试
     */
    private boolean needShowLoginDialog = true;

    public WeituoPasswordLoginView(Context context) {
        super(context);
    }

    public WeituoPasswordLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // initView runs only after super.onFinishInflate, once the child views exist for
        // findViewById.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initView();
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
    public void initView() {
        // The base initView runs first so inherited fields such as yybLayout are set up before
        // this view hides them.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // 隐藏不需要的View。
        // Hide useless views.
        View spaceView = findViewById(R.id.space_view);
        spaceView.setVisibility(View.GONE);
        findViewById(R.id.help_login).setVisibility(View.GONE);

        yybLayout.setVisibility(View.GONE);
    }

    @Override
    public String getPrefixCBASObj() {
        // Format string with one %s slot for the analytics object name, paired with the plain
        // suffix from getCBASObj.
        return "_jycontrol.%s";
    }

    @Override
    public String getCBASObj() {
        return ".jycontrol";
    }

    @Override
    public void onWeituoLoginComponentRemove() {
	    // Releases the soft keyboard before onRemove, which then detaches the keep-login bar from
	    // this view.
	    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95141, new Class[0], Void.TYPE).isSupported) {
		    return;
	    }
        if (softKeyboard != null) {
            HexinCommonSoftKeyboard hexinCommonSoftKeyboard = softKeyboard;
            hexinCommonSoftKeyboard.release();
        }

        onRemove();
    }

    @Override
    public void showLoginComponentView(BaseAccount account, int loginType) {
	    if (PatchProxy.proxy(new Object[]{account, new Integer(loginType)}, this, changeQuickRedirect, false, 95138, new Class[]{BaseAccount.class, Integer.TYPE}, Void.TYPE).isSupported) {
		    return;
	    }
        // The check flag is re-armed after setup, so the first non-empty account input on this
        // showing triggers a validity check.
        setupLoginComponent(account);
        accountCheckPending = true;
    }

    private void setupLoginComponent(BaseAccount account) {
        // Order matters: currentAccount must be set before initSoftKeyboard, which hands it to the
        // keep-login bar; insertAccountData fills the fields before updateLoginButtonState reads
        // them; focus is requested last, after REQUEST_FOCUS_DELAY.
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 95153, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        initTheme();
        setCurrentAccount(account);
        initSoftKeyboard(keyboardListener, false);
        insertAccountData(currentAccount);
        updateLoginButtonState();
        GlobalHandler.postDelayed(focusRunnable, REQUEST_FOCUS_DELAY);
    }

    @Override
    public void hideLoginComponentView() {
	    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95139, new Class[0], Void.TYPE).isSupported) {
		    return;
	    }
        // Hides the keyboard and cancels any pending focusRunnable, so a hidden panel does not
        // grab focus.
        if (softKeyboard != null) {
            softKeyboard.hideKeyboardIfShown();
        }

        GlobalHandler.removeCallbacks(focusRunnable);
    }

    /**
     * 请求页面获取焦点。
     * Request page focus.
     */
    @Override
    public void requestLoginComponentFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95140, new Class[0], Void.TYPE).isSupported) {
	        return;
        }
        // This posts on GlobalHandler, so removeCallbacks on GlobalHandler in
        // hideLoginComponentView cancels it.
        GlobalHandler.postDelayed(focusRunnable, REQUEST_FOCUS_DELAY);
    }

    @Override
    public void handleReceiveData(StuffBaseStruct data, TransLoginInfo loginInfo) {
        // do nothing
    }

    @Override
    public boolean checkLoginPrameter() {
        // Decides whether the form is complete enough to log in. Type 1 needs the trade password
        // if that field is shown. Type 2 needs only the rzrq password if that field is shown. Type
        // 6 needs both, and every other type passes. For example, type 6 with the trade password
        // typed but the rzrq field visible and empty returns false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95142, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (accountType == 1) { // 一般账号。
            return isInputFilled();
        }
        if (accountType == 2) {
            if (tradePwdRzrqEdit != null && tradePwdRzrqEdit.getVisibility() == View.VISIBLE) {
                return !TextUtils.isEmpty(tradePwdRzrqEdit.getText().toString());
            }
            return true;
        }
        if (accountType == 6) {
            boolean filled = isInputFilled();
            if (tradePwdRzrqEdit != null && tradePwdRzrqEdit.getVisibility() == View.VISIBLE
                    && TextUtils.isEmpty(tradePwdRzrqEdit.getText().toString())) {
                return false;
            }
            return filled;
        }
        return true;
    }

    /**
     * 输入信息是否填写。
     * Whether the input information is filled.
     */
    private boolean isInputFilled() {
        boolean z = false;
        // A null or hidden trade password field counts as filled, so only a visible empty field
        // blocks login.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95143, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (tradePwdEdit != null && tradePwdEdit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tradePwdEdit.getText().toString())) {
            return false;
        }
        z = true;
        return z;
    }

    private void updateLoginButtonState() {
        // Called on setup and on every text change; it toggles clickability together with the text
        // color and background, so a disabled button also looks disabled.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (checkLoginPrameter()) {
            loginButton.setClickable(true);
            loginButton.setTextColor(getResources().getColor(R.color.weituo_login_component_clickable_textcolor));
            loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_buy_corner_button_background));
        } else {
            loginButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_login_component_unclickable_textcolor));
            loginButton.setClickable(false);
            loginButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_component_corner_button_background));
        }
    }

    @Override
    public void loginThs(int nature) {
        // Login stops silently here when the form is incomplete, which also covers a keyboard
        // confirm arriving while the button is disabled.
        if (PatchProxy.proxy(new Object[]{new Integer(nature)}, this, changeQuickRedirect, false, 95144, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || !checkLoginPrameter()) {
            return;
        }

        // The remembered info is stored and the login dialog is closed before the request starts;
        // saveLoginInfo and loginWeiTuo both receive the same TransLoginInfo and
        // loginStatusCallBack.
        rememberLoginInfoSaved();
        WeituoLoginComponentManager.getInstance().completeLoginDialog();
        // 获得登录信息。
        // Get login information.
        TransLoginInfo transLoginInfo = getTransLoginInfo(nature);
        WeiTuoUtil.saveLoginInfo(loginStatusCallBack, transLoginInfo, 0, nature, null);
        loginWeiTuo(loginStatusCallBack, transLoginInfo, 0, nature);
    }

    @Override
    public void handleAfterTextChanged(int inputType, Editable s) {
        if (PatchProxy.proxy(new Object[]{new Integer(inputType), s}, this, changeQuickRedirect, false, 95145, new Class[]{Integer.TYPE, Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The button state is refreshed for every input type, but only a non-empty change of input
        // type 1 can start the account check.
        updateLoginButtonState();
        if (inputType == 1 && s != null && s.length() > 0) {
            checkAccountOnInput();
        }
    }

    private void checkAccountOnInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //检测账户有效性（只在第一次输入时触发）
        if (accountCheckPending && this.currentAccount != null && !WeituoAccountUtils.isAccountValidityChecked(currentAccount)) {
            WTModuleManager.getInstance().checkAccountValidity(currentAccount);
        }
        accountCheckPending = false;
    }

    private void rebindAccount() {
        // Builds a bit mask for createBindingClient: bit 2 when isForceRefreshGgt is set, bit 1
        // when isForceRefresh is set. For example, both set gives 2|1 = 3, only the first gives 2,
        // and neither gives 0.
        boolean forceRefreshGgt = true;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95158, new Class[0], Void.TYPE).isSupported) {
	        return;
        }
        Log.i("wt_login_", "WeituoPasswordLoginView handleRebindAccount()");
        TransLoginInfo ti = getTransLoginInfo(currentAccount.getAccountNature());
        // Without login info there is nothing to bind with, so the method returns and neither
        // binding callback fires.
        if (ti == null || this.currentAccount == null) {
            return;
        }
        // Extra binding info carries the device suid as a devId=... key/value string.
        String addInfo = "devId=" + YKBindingAccountsManager.getDeviceSuid();
        int accountNature = this.currentAccount.getAccountNature();
        if (!YKBindingAccountsManager.getInstance().isForceRefreshGgt()) {
            forceRefreshGgt = false;
        }
        int forceRefresh = forceRefreshGgt ? 0 | 2 : 0;
        if (YKBindingAccountsManager.getInstance().isForceRefresh()) {
            forceRefresh |= 1;
        }
        // This view is registered as the binding listener, so the result comes back through
        // onWeituoBindingSuccess or onWeituoBindingFaild.
        WeiTuoBindingManager.getInstance().createBindingClient(this, ti, currentAccount.getWeituoYYBInfo(), accountNature, addInfo, currentAccount.getQsId(), currentAccount.getWtId(), forceRefresh);
    }

    @Override
    public void onWeituoBindingFaild(String localWtId, String localQsId, TransLoginInfo loginInfo) {
	    if (PatchProxy.proxy(new Object[]{localWtId, localQsId, loginInfo}, this, changeQuickRedirect, false, 95152, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
		    return;
	    }
        Log.i("wt_login_", "WeituoPasswordLoginView onWeituoBindingFaild()");
        // A failed binding still counts as a login success if the account has logged in before
        // (success time above 0). Otherwise the login dialog is reopened as type 1 with needRebind
        // still set, so the next login tries to bind again.
        if (currentAccount.getLoginSuccessTime() > 0L) {
            boolean z = false;
            if (loginInfo != null) {
                // The credit flag is true only for account nature types 2 and 6; with null login
                // info it stays false.
                if (loginInfo.accountNatureType == 2 || loginInfo.accountNatureType == 6) {
                    z = true;
                }
            }
            WeituoLoginComponentManager.getInstance().notifyLoginSuccess(null, z, loginInfo);
        } else {
            WeituoLoginComponentManager.getInstance().showLoginDialogForAccount(getContext(), 1, currentAccount, needRebind);
        }
    }

    @Override
    public void onWeituoBindingSuccess(String localWtId, String localQsId, TransLoginInfo loginInfo) {
	    if (PatchProxy.proxy(new Object[]{localWtId, localQsId, loginInfo}, this, changeQuickRedirect, false, 95151, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
		    return;
	    }
        Log.i("wt_login_", "WeituoPasswordLoginView onWeituoBindingSuccess()");
        if (currentAccount != null) {
            // Marks the stored binding for this user and account as valid, then saves all binding
            // infos, even when no matching entry was found.
            BindingWTInfo bi = YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), currentAccount);
            if (bi != null) {
                bi.setStatusValid();
            }
        }
        YKBindingAccountsManager.getInstance().saveBindingInfos(TradeProxy.getUserId(), true, false);
        // Clearing needRebind means a later login on this view reports success directly without
        // binding again.
        needRebind = false;

        boolean z = false;
        if (loginInfo != null) {
            if (loginInfo.accountNatureType == 2 || loginInfo.accountNatureType == 6) {
                z = true;
            }
        }
        WeituoLoginComponentManager.getInstance().notifyLoginSuccess(null, z, loginInfo);
    }

    @Override
    public void sendSoftKeyboardCbas(boolean isLogin) {
	    if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95155, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
		    return;
	    }
        // A keyboard confirm sends "jp.ok" to the frame with code 2832 for account types 2 and 6,
        // or 2635 for all others, matching the codes used in sendClickCbas; any other key event
        // sends "jp.next".
        if (isLogin) {
            int cbasCode;
            if (accountType == 2 || accountType == 6) {
                cbasCode = 2832;
            } else {
                cbasCode = 2635;
            }
            WeituoLoginComponentManager.getInstance().sendJyControlCbasToFrame("jp.ok", cbasCode);
        } else {
            WeituoLoginComponentManager.getInstance().sendJyControlCbas("jp.next");
        }
    }

    @Override
    public void init(WeituoLoginComponentParam params) {
        // With null params both flags keep their false defaults, so no rebind and no fingerprint
        // save happen.
        if (params != null) {
            this.needRebind = params.isNeedRebindAccount;
            this.needFingerprint = params.isNeedSaveFingerprint;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void initSoftKeyboard(SoftKeyboard.OnKeyboardListener l, boolean isLogin) {
        if (PatchProxy.proxy(new Object[]{l, new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95154, new Class[]{SoftKeyboard.OnKeyboardListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base method creates softKeyboard; after that, a fresh keep-login bar is inflated,
        // themed, wired to this listener and given the current account.
        super.initSoftKeyboard(l, isLogin);
        //设置键盘头部视图
        this.keepLoginView = (LoginComponentKeepLoginView) LayoutInflater.from(getContext()).inflate(R.layout.view_login_component_keep_login, null);
        this.keepLoginView.initTheme();
        this.keepLoginView.registerSoftKeyboardTopViewClickListener(this);
        this.keepLoginView.setBindAccount(this.currentAccount);
        if (this.softKeyboard != null) {
            this.softKeyboard.setKeyboardTopView(this.keepLoginView);
        }

        // A view inflated just now has had no layout pass, so getHeight is normally 0 and dp_40 is
        // used. The keyboard height is the bar height plus four rows of key_height; for example, a
        // 120 px bar with 150 px keys gives 120 + 600 = 720.
        int dimensionPixelOffset = this.keepLoginView.getHeight() > 0 ? this.keepLoginView.getHeight() : getResources().getDimensionPixelOffset(R.dimen.dp_40);
        //设置键盘高度
        this.keyboardHeight = dimensionPixelOffset + (this.context.getResources().getDimensionPixelSize(R.dimen.key_height) * 4);
    }

    @Override
    public void onKeepLoginClick(boolean isChecked) {
        // Stores the keep-login choice in the inherited flag that sendClickCbas reads to add the
        // keep-login suffix.
        keepLoginChecked = isChecked;
    }

    /**
     * 软键盘事件。
     * Soft keyboard listener.
     */
    private SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Distance scrolled on show, kept so onKeyBoardDismiss can scroll back by exactly the same
        // amount.
        private int scrollOffset = 0;

        @Override
        public void onKeyBoardShow(int keyCode, final View view) {
	        if (PatchProxy.proxy(new Object[]{new Integer(keyCode), view}, this, changeQuickRedirect, false, 95161, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
		        return;
	        }
            if (softKeyboard == null) {
                return;
            }

            // 计算需要滚动的偏移量。
            // Offset needed to keep the focused view visible above the keyboard.
            int offset = softKeyboard.calculateOffset(loginButton, view);
            // 避免偏移量为负数
            // Prevent the ScrollView from scrolling upwards.
            offset = offset >= 0 ? offset : 0;
            // Only a downward scroll is applied; a negative offset, meaning the login button is
            // already clear, becomes 0.
            scrollOffset = offset;
            scrollView.scrollBy(scrollView.getLeft(), offset);
            // Falls back to the content height dimension when this view has not been laid out yet.
            int height = getHeight() > 0 ? getHeight() : getResources()
                    .getDimensionPixelOffset(R.dimen.weituo_login_component_content_height);

            //调整scrollView的高度，以免键盘顶起密码框后，scrollView下面部分显示会有消失
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            // Shrinks the ScrollView to the space above the keyboard, for example 1200 - 720 = 480
            // px, so its lower part can still be scrolled into view.
            params.height = height - getKeyBoardHeight();
            scrollView.setLayoutParams(params);
        }

        @Override
        public void onKeyBoardDismiss(int keyCode, View view) {
	        if (PatchProxy.proxy(new Object[]{new Integer(keyCode), view}, this, changeQuickRedirect, false, 95162, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
		        return;
	        }
            // Undoes the show-time scroll and restores the full height, so repeated show and
            // dismiss cycles leave the layout unchanged.
            scrollView.scrollBy(scrollView.getLeft(), -scrollOffset);

            int height = getHeight() > 0 ? getHeight() : getResources()
                    .getDimensionPixelOffset(R.dimen.weituo_login_component_content_height);

            //还原scrollView的高度
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = height;
            scrollView.setLayoutParams(params);
        }
    };

    /**
     * 刷新视图后获取焦点事件。
     * View refresh focus.
     */
    private Runnable focusRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
	        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95165, new Class[0], Void.TYPE).isSupported) {
		        return;
	        }
            // Focus is cleared and then requested again on the trade password field, making it
            // focusable both normally and in touch mode; nothing happens when that field does not
            // exist.
            if (tradePwdEdit != null) {
                tradePwdEdit.clearFocus();
                tradePwdEdit.setFocusable(true);
                tradePwdEdit.requestFocus();
                tradePwdEdit.setFocusableInTouchMode(true);
            }
        }
    };

    @Override
    public void onYYBListChangedDialogDismiss() {
	    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95159, new Class[0], Void.TYPE).isSupported) {
		    return;
	    }
        // With no default accounts left, the login dialog is closed. Otherwise the first default
        // account is loaded with the login type the manager chooses for it.
        if (WeiTuoUtil.listSize(WeituoAccountManager.getInstance().getDefaultHsAccounts()) == 0) {
            WeituoLoginComponentManager.getInstance().completeLoginDialog();
        } else {
            BaseAccount account = (BaseAccount) WeituoAccountManager.getInstance().getDefaultHsAccounts().get(0);
            int loginType = WeituoLoginComponentManager.getInstance().determineLoginType(account);
            WeituoLoginComponentManager.getInstance().updateLogin(loginType, account, false);
        }
    }

    @Override
    public void showDialog(final String title, final String message) {
        if (PatchProxy.proxy(new Object[]{title, message}, this, changeQuickRedirect, false, 95147, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built and shown inside a runnable posted to GlobalHandler rather than
        // directly in the caller.
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95163, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String okText = getResources().getString(R.string.button_ok);
                final Dialog dialog = HXDialogFactory.createSingleButtonDialog(getContext(), title, message, okText);
                ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 95164, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // needShowLoginDialog is never changed, so confirming always reopens the
                        // login dialog for the current account before this dialog is dismissed.
                        if (needShowLoginDialog) {
                            WeituoLoginComponentManager.getInstance().showLoginDialogForAccount(getContext(), 1, currentAccount, needRebind);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onHidSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from the keep-login bar above the keyboard to close the keyboard.
        softKeyboard.hideKeyboardIfShown();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95148, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the login button is handled. Login goes ahead only when checkAccountListChanged
        // returns true and isNeedLogin returns false; this view is passed as the list-changed
        // dialog listener, whose dismiss callback is onYYBListChangedDialogDismiss.
        if (view.getId() == R.id.weituo_btn_login && WeiTuoUtil.checkAccountListChanged(currentAccount, getContext(), this) && !isNeedLogin()) {
            PublicKeep.increaseSpannableTipCount();
            // The click is reported only for accounts that WTModuleSwitchUtils supports, but
            // loginThs runs either way, with accountType used as the nature.
            if (this.currentAccount != null && WTModuleSwitchUtils.isAccountSupported(this.currentAccount)) {
                sendClickCbas(loginButton);
            }
            loginThs(accountType);
        }
    }

    private void sendClickCbas(View view) {
        String cbasExtra;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 95150, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the analytics name and code for the login button. Types 2 and 6 use login.rzrq
        // with 2832, narrowed to login.rzrqche or login.rzrqunche by the same-password checkbox
        // when that layout is visible; others use login with 2635. Keep-login adds the bar's
        // suffix. For example, type 6 with the checkbox ticked sends login.rzrqche with 2832.
        int cbasCode = 0;
        if (view == loginButton) {
            if (this.accountType != 2 && this.accountType != 6) {
                cbasExtra = "login";
                cbasCode = 2635;
            } else {
                cbasExtra = "login.rzrq";
                cbasCode = 2832;
                if (this.rzrqSamePwdLayout != null && this.rzrqSamePwdLayout.getVisibility() == View.VISIBLE) {
                    if (this.samePwdHsCheck.isChecked()) {
                        cbasExtra = "login.rzrqche";
                    } else {
                        cbasExtra = "login.rzrqunche";
                    }
                }
            }
            if (keepLoginChecked) {
                cbasExtra = cbasExtra + this.keepLoginView.getKeepLoginCBAS();
            }
            WeituoLoginComponentManager.getInstance().sendJyControlCbasToFrame(cbasExtra, cbasCode);
        }
    }

    private int getKeyBoardHeight() {
        // Prefers the height the keyboard reports and falls back to the value computed in
        // initSoftKeyboard; without a keyboard the result is 0, so the ScrollView keeps its full
        // height.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95149, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.softKeyboard != null) {
            int contentHeight = this.softKeyboard.getKeyboardHeight() > 0 ? this.softKeyboard.getKeyboardHeight() : this.keyboardHeight;
            return contentHeight;
        }
        return 0;
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95156, new Class[0], Void.TYPE).isSupported) {
	        return;
        }
        // Runs base cleanup first, then unregisters the keep-login listener and drops the bar so
        // it no longer calls back into this view.
        super.onRemove();
        if (this.keepLoginView != null) {
            this.keepLoginView.removeSoftKeyboardTopViewClickListener();
            this.keepLoginView = null;
        }
    }

    @Override
    public void gotoPageAfterLogin(StuffResourceStruct data, String resourceId, boolean isCredit) {
        if (PatchProxy.proxy(new Object[]{data, resourceId, new Byte(isCredit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 95135, new Class[]{StuffResourceStruct.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
	        return;
        }
        Log.i("wt_login_", "WeituoPasswordLoginView gotoPageAfterLogin()");

        // Fingerprint ids are saved before the branch, so they are stored on both paths. With
        // needRebind set, success is reported later by the binding callbacks; otherwise it is
        // reported here with the inherited loginInfo.
        if (needFingerprint) {
            FingerprintUtil.getInstance().saveEnrolledFingerprintIds();
        }
        if (needRebind) {
            rebindAccount();
        } else {
            WeituoLoginComponentManager.getInstance().notifyLoginSuccess(data, isCredit, loginInfo);
        }
    }
}
