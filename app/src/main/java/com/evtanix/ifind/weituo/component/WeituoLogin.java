package com.evtanix.ifind.weituo.component;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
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
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.widget.keyboard.HexinCommonSoftKeyboard;
import com.evtanix.hexinuilib.widget.keyboard.SoftKeyboard;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.frame.IComponentRemoveListener;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoNaviStatusControl;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.WeituoQsSDKManager;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.keeplogin.KeepLoginView;
import com.evtanix.ifind.weituo.keeplogin.PublicKeep;
import com.evtanix.ifind.weituo.keeplogin.TokenManager;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptModel;
import com.evtanix.ifind.weituo.logincomponent.WeituoPasswordLoginView;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingText;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.AccountSDK;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.SelectAccountTypeDialog;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoReloginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.app.RuntimePermissionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 证券交易登录页面组件
 */
public class WeituoLogin extends AbstractWeituoLogin implements Component, NetWorkClinet, ComponentContainer,
        View.OnClickListener, View.OnTouchListener, WeituoQSLogoManager.notifyLogoDownloadComplete,
        IComponentRemoveListener {
    /**
     * Handed to every PatchProxy.proxy guard in this class; whenever a guard's result reports
     * isSupported, the guarded method returns at once, with the proxied result where it returns a
     * value, and its own body below never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero fallback: insertAccountData stores it in subAccountType when the account type string is
     * not numeric, and both login builders pass it as the second argument of buildWeituoLoginInfo.
     */
    public static final int DEFAULT = 0;
    private static final String TAG = "WeituoLogin ";
    /**
     * 输入法动作类型：交易密码、通讯密码、动态口令
     */
    private static final int type_dynamic_pwd = 3;
    /**
     * setEditTextIMEOption switches on these values to decide which password field gets the DONE
     * action with the login label; initView starts with type_dynamic_pwd, and setCtrlVisible picks
     * one per control state.
     */
    private static final int type_common_pwd = 2;
    private static final int type_trade_pwd = 1;
    /**
     * 控件显示状态：只有交易密码、带通讯密码、带动态口令、全部显示
     */
    private static final int CTRL_STATE_TRADE_PWD = 1;
    /**
     * setCtrlVisible parses the state string into one of these; CTRL_STATE_ALL is also the
     * fallback for a null, non-String or non-numeric state, and any number outside 1 to 3 takes
     * the same branch.
     */
    private static final int CTRL_STATE_COMMON_PWD = 2;
    private static final int CTRL_STATE_DYNAMIC_PWD = 3;
    private static final int CTRL_STATE_ALL = 4;
    protected LinearLayout editLayout;
    /**
     * initView hides this field, so while it stays hidden getTransLoginInfo and the validators
     * skip it and the account is taken from currentAccount instead.
     */
    protected EditText accountEdit;
    protected EditText accountRzrqEdit;
    protected EditText tradePwdEdit;
    protected EditText commonPwdEdit;
    protected EditText dynamicPwdEdit;
    /**
     * Mirrors tradePwdEdit while the same-password check is visible and checked; an edit that
     * makes it differ clears that check and persists the choice for the current account.
     */
    protected EditText tradePwdRzrqEdit;
    protected EditText commonPwdRzrqEdit;
    protected EditText dynamicPwdRzrqEdit;
    protected TextView naviAddAccountBtn;
    protected RelativeLayout yybLayoutWrap;
    protected TextView loginButton;
    protected TextView accountView;
    protected TextView accountValueView;
    protected ImageView qsArrowImage;
    protected TextView qsNameView;
    protected ImageView qsImage;
    protected ImageView qsTipsLogo;
    protected TextView helpLoginBtn;
    protected TextView tipsHsInfo;
    protected LinearLayout tipsHsLayout;
    protected LinearLayout rzrqTipsLayout;
    protected TextView rzrqTipsInfo;
    protected TextView rzrqDirectTipsText;
    protected LinearLayout rzrqEditLayout;
    protected LinearLayout rzrqEditLayoutMain;
    /**
     * Dismissed in onComponentContainerRemove when it is non-null.
     */
    protected SelectAccountTypeDialog selectAccountDialog;
    /**
     * Set by rememberLoginInfoSaved just before each login request and written by saveLoginInfo
     * after a successful login, so the stored value belongs to the attempt that just succeeded.
     */
    protected boolean loginInfoSaved = false;

    protected ScrollView scrollView;
    protected RelativeLayout yybLayout;
    /**
     * Rebuilt by initSoftKeyboard on each foreground unless it is showing, and set to null in
     * onRemove; onTouch checks it for null before hiding it, and the keyboard listener uses it to
     * compute the scroll offset.
     */
    protected HexinCommonSoftKeyboard softKeyboard;
    protected LinearLayout rzrqSamePwdLayout;
    protected TextView samePwdHsText;
    /**
     * Starts checked in initView; insertAccountData then loads the persisted per-account value,
     * defaulting to true, for AccountRZRQStepTwo accounts.
     */
    protected CheckedTextView samePwdHsCheck;
    /**
     * Governs the rzrq communication password: insertAccountData sets it from isSavePwd for
     * AccountRZRQStepOne accounts, buildRzrqLoginInfo forwards it, and clearInputFields keeps
     * commonPwdRzrqEdit when it is checked.
     */
    protected CheckedTextView savePwdCheck;
    protected TextView savePwdText;
    /**
     * Counterpart of savePwdCheck for commonPwdEdit; the type 1 and 6 login builder forwards it
     * and clearInputFields consults it.
     */
    protected CheckedTextView savePwdHsCheck;
    protected TextView savePwdHsText;
    protected TextView spaceView;
    protected TextView quickTradeTipView;
    protected String[] tokens = null;
    /**
     * Parsed from the account type string in insertAccountData, for example "3" gives 3 and a
     * non-numeric value gives DEFAULT; both login builders copy it as the sub type.
     */
    protected int subAccountType = DEFAULT;
    private TextView toggleDynamicPassText;
    private WeiTuoYunyingText yunyingText;
    /**
     * Captured in onBackground from RuntimePermissionUtil.isRequesting(); while it is true,
     * onForeground returns before doing anything, so a permission dialog does not reset the page.
     * It is only reassigned on the next onBackground.
     */
    private boolean permissionPending = false;

    /**
     * 登录协议返回
     */
    protected WeituoLoginStatusCallBack loginStatusCallBack = new WeituoLoginStatusCallBack() {

        @Override
        public void handleReceiveData(StuffBaseStruct data, TransLoginInfo loginInfo) {
            if(PatchProxy.proxy(new Object[]{data, loginInfo}, this, changeQuickRedirect, false, 89973, new Class[]{StuffBaseStruct.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each outcome this callback receives, whether data, success or failure, resets
            // lastLoginTime to zero.
            lastLoginTime = 0L;
            // Text replies go to the two-argument handleTextStruct and resource replies to
            // handleResStruct with a null middle argument; both carry the loginInfo of the
            // attempt, and other struct types are ignored.
            if (data instanceof StuffTextStruct) {
                handleTextStruct((StuffTextStruct) data, loginInfo);
            } else if (data instanceof StuffResourceStruct) {
                handleResStruct((StuffResourceStruct) data, null, loginInfo);
            }
        }

        @Override
        public void onWeituoLoginSuccess(String wtId, String qsId, TransLoginInfo lastSuccessInfo) {
            if(PatchProxy.proxy(new Object[]{wtId, qsId, lastSuccessInfo}, this, changeQuickRedirect, false, 89972, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            lastLoginTime = 0L;
            // Keep-login tokens are handled before the dynamic-password flag of the attempt is
            // persisted; saveLoginInfo writes loginInfoSaved, which loginThs set when the request
            // was sent.
            handleKeepLoginAfterSuccess(wtId, lastSuccessInfo);
            saveLoginInfo(lastSuccessInfo);
        }

        @Override
        public void onWeituoLoginFaild(String wtId, String qsId, TransLoginInfo lastFaildInfo) {
            // Failure only clears the timer field; the typed values stay in the form.
            lastLoginTime = 0L;
        }

        @Override
        public void onWeituoDialogDismiss() {
        }

    };


    /**
     * True once onWeituoAccountListArrive has filled the form from a non-SDK account, after which
     * onForeground skips reselecting the account; onBackground and onRemove reset it so the next
     * foreground selects again.
     */
    private boolean accountListLoaded = false;
    /**
     * 保持登录相关
     */
    protected KeepLoginView keepLoginView;
    /**
     * 保持登录的选择状态，密码登录页使用该值，
     * 其他页面使用 keepLoginView.isChecked()判断勾选状态
     */
    protected boolean keepLoginChecked = false;
    /***
     * 软键盘显示/隐藏监听
     */
    protected SoftKeyboard.OnKeyboardListener keyboardListener = new SoftKeyboard.OnKeyboardListener() {

        /**
         * 当前屏幕滚动的偏移量. 键盘隐藏时用于恢复位置
         */
        private int scrollOffset = 0;
        // Bottom of the scroll content before it was stretched; onKeyBoardShow stores what
        // adjustScrollHeight returns and onKeyBoardDismiss passes it back to restore that bottom.
        private int scrollHeight = 0;

        @Override
        public void onKeyBoardDismiss(int type, View v) {
            if(PatchProxy.proxy(new Object[]{new Integer(type), v}, this, changeQuickRedirect, false, 89983, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Undoes the show step: scroll back by the stored offset, then shrink the content to
            // its saved bottom. If no scroll child existed at show time the saved height is zero
            // and adjustScrollHeight leaves the layout alone.
            scrollView.scrollBy(scrollView.getLeft(), -scrollOffset);
            adjustScrollHeight(scrollHeight, false);
        }

        @Override
        public void onKeyBoardShow(int type, View v) {
            if(PatchProxy.proxy(new Object[]{new Integer(type), v}, this, changeQuickRedirect, false, 89982, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // calculateOffset, given the login button and the focused view, yields the scroll
            // distance; a negative result is clamped to 0, so the later restore never scrolls the
            // other way.
            int offset = softKeyboard.calculateOffset(loginButton, v);
            scrollOffset = offset >= 0 ? offset : 0;
            // The content is stretched before scrolling because a ScrollView clamps scrolling to
            // its content height; for example an offset of 120 on content ending at 800 moves the
            // bottom to 920, stores 800 and then scrolls by 120.
            scrollHeight = adjustScrollHeight(scrollOffset, true);
            scrollView.scrollBy(scrollView.getLeft(), scrollOffset);
        }
    };

    /**
     * 设置 折叠/显示 动态口令 按钮的点击事件
     */
    private void initToggleDynamicPass() {
        // Like most methods here, the body runs only when the PatchProxy guard does not report the
        // call as supported.
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89911, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (this.toggleDynamicPassText != null) {
            this.toggleDynamicPassText.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89990, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The tag must hold a Boolean, set by refreshToggleDynamicPass; the click
                    // flips the label, the tag and the rows together so all three stay in step.
                    boolean isDynamicPassLayoutVisible = (Boolean) toggleDynamicPassText.getTag();
                    toggleDynamicPassText.setText(isDynamicPassLayoutVisible ? R.string.weituo_login_show_dynamic_pwd
                            : R.string.weituo_login_hide_dynamic_pwd);
                    toggleDynamicPassText.setTag(!isDynamicPassLayoutVisible);
                    if (isDynamicPassLayoutVisible) {
                        hideDynamicPassLayout();
                    } else {
                        showDynamicPassLayout();
                    }
                    // Reports "unchkdtkl" when the section was visible and is now hidden,
                    // otherwise "chkdtkl".
                    TradeCBASUtil
                            .sendStockOperateCbas(1,
                                    isDynamicPassLayoutVisible ? "unchkdtkl" : "chkdtkl", null);
                }
            });
        }
    }

    public WeituoLogin(Context context, AttributeSet attrs) {
        // Only delegates to the superclass; every view field stays null until initView assigns it.
        super(context, attrs);
    }

    public WeituoLogin(Context context) {
        this(context, null);
    }

    /**
     * 资金账号输入框回车时，焦点移到下一个可见的输入框
     */
    private void focusNextFromAccount(LinearLayout tradePasswordLayout,
                   LinearLayout dynamicPasswordLayout) {
        if(PatchProxy.proxy(new Object[]{tradePasswordLayout, dynamicPasswordLayout}, this, changeQuickRedirect, false, 89954, new Class[]{LinearLayout.class, LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Focus moves to the first field in the chain that is visible; if none is, focus stays
        // where it is and no login is triggered.
        if (tradePwdEdit.getVisibility() == View.VISIBLE) {
            tradePwdEdit.requestFocus();
        } else {
            if (tradePasswordLayout.getVisibility() == View.VISIBLE) {
                commonPwdEdit.requestFocus();
            } else if (dynamicPasswordLayout.getVisibility() == View.VISIBLE) {
                dynamicPwdEdit.requestFocus();
            }
        }
    }

    /**
     * 设置资金账号输入框监听
     */
    private void initAccountWatcher() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89915, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Every change is forwarded to handleAfterTextChanged with type 0, the hook subclasses can
        // override; the before and on callbacks are left empty.
        accountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 89977, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleAfterTextChanged(0, editable);
            }
        });
    }

    /**
     * 动态口令输入框回车时，焦点移到融资融券输入框
     */
    private void focusNextFromDynamicPwd() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89951, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // When neither rzrq field is visible, focus does not move.
        if (accountRzrqEdit.getVisibility() == View.VISIBLE) {
            accountRzrqEdit.requestFocus();
        } else {
            if (tradePwdRzrqEdit.getVisibility() == View.VISIBLE) {
                tradePwdRzrqEdit.requestFocus();
            }
        }
    }

    /**
     * 交易密码输入框回车时，焦点移到下一个可见的输入框
     */
    private void focusNextFromTradePwd(LinearLayout tradePasswordLayout,
                   LinearLayout dynamicPasswordLayout) {
        if(PatchProxy.proxy(new Object[]{tradePasswordLayout, dynamicPasswordLayout}, this, changeQuickRedirect, false, 89953, new Class[]{LinearLayout.class, LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order of preference: communication password row, dynamic password row, rzrq account,
        // rzrq trade password; the first visible one takes focus.
        if (tradePasswordLayout.getVisibility() == View.VISIBLE) {
            commonPwdEdit.requestFocus();
        } else if (dynamicPasswordLayout.getVisibility() == View.VISIBLE) {
            dynamicPwdEdit.requestFocus();
        } else if (accountRzrqEdit.getVisibility() == View.VISIBLE) {
            accountRzrqEdit.requestFocus();
        } else if (tradePwdRzrqEdit.getVisibility() == View.VISIBLE) {
            tradePwdRzrqEdit.requestFocus();
        }
    }

    /**
     * 设置交易密码输入框监听
     */
    private void initTradePwdWatcher() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89914, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        tradePwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 89976, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // While the same-as-hs option is shown and checked, every change is copied into
                // tradePwdRzrqEdit. The copy is identical, so the rzrq watcher sees equal text and
                // leaves the check set.
                if (samePwdHsCheck.getVisibility() == View.VISIBLE
                        && samePwdHsCheck.isChecked()) {
                    tradePwdRzrqEdit.setText(editable);
                }
                handleAfterTextChanged(0, editable);
            }
        });
    }

    /**
     * 融资融券资金账号输入框回车时，焦点移到融资融券交易密码
     */
    private void focusNextFromRzrqAccount() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89950, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (tradePwdRzrqEdit.getVisibility() == View.VISIBLE) {
            tradePwdRzrqEdit.requestFocus();
        }
    }

    /**
     * 设置融资融券资金账号输入框监听
     */
    private void initRzrqAccountWatcher() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89913, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        accountRzrqEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 89975, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Type 0, the same as the hs account and trade password fields.
                handleAfterTextChanged(0, editable);
            }
        });
    }

    /**
     * 设置融资融券交易密码输入框监听
     */
    private void initRzrqTradePwdWatcher() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89912, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        tradePwdRzrqEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 89974, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An rzrq password that no longer equals the hs trade password, including one
                // typed by hand, turns the same-password option off and stores false for the
                // current account, so insertAccountData restores it unchecked next time.
                if (editable != null && editable.toString() != null
                        && !TextUtils.equals(editable.toString(), tradePwdEdit.getText())) {
                    samePwdHsCheck.setChecked(false);// 两次密码不一致时取消“与沪深密码一致”勾选
                    String keySamePwdHsCheck = getSpKey(
                            "weituo_login_rzrq_pwd_same_hs", currentAccount);
                    SPUtils.putBoolean(context, "sp_weituo_popup_state",
                            keySamePwdHsCheck, false);
                }
                // Type 1 marks the rzrq trade password for handleAfterTextChanged; every other
                // watcher passes 0.
                handleAfterTextChanged(1, editable);
            }
        });
    }

    /**
     * 登录成功后保存该账号的动态口令显示状态
     */
    private void saveLoginInfo(TransLoginInfo loginInfo) {
        if(PatchProxy.proxy(new Object[]{loginInfo}, this, changeQuickRedirect, false, 89917, new Class[]{TransLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // No login info, an empty yybInfo, or fewer than two '#'-separated parts means nothing is
        // stored.
        if (loginInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(loginInfo.yybInfo)) {
            return;
        }
        // For a yybInfo of "a#b#c" the key uses "b", the second part, together with the login
        // account and its nature type.
        String[] tempValue = loginInfo.yybInfo.split("#");
        if (tempValue.length < 2) {
            return;
        }
        // Stores loginInfoSaved in the "sp_weituo" store under a buildLoginSpKey key;
        // isSavePwdEnabled reads a key built the same way from the current account, which decides
        // whether setCtrlVisible opens the dynamic password row next time.
        SPUtils.putBoolean("sp_weituo", buildLoginSpKey(tempValue[1],
                        loginInfo.account, loginInfo.accountNatureType),
                this.loginInfoSaved);
    }

    /**
     * 当前是否需要显示快速交易提示
     */
    private void refreshQuickTradeTip() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89961, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A null view means the layout has no tip; otherwise visibility follows
        // JumpToSupportThirdqsControl.
        if (quickTradeTipView != null) {
            if (JumpToSupportThirdqsControl.getInstance().isShowQuickTradeTip()) {
                quickTradeTipView.setVisibility(VISIBLE);
            } else {
                quickTradeTipView.setVisibility(GONE);
            }
        }
    }

    /**
     * 初始化赋值
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89910, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The no-argument Handler binds to the looper of the thread that runs initView;
        // setCtrlEmpty posts message 1 to it.
        handler = new UIHandler();
        context = this.getContext();
        // The page registers itself as its own network client and as the click and touch listener
        // for the views below.
        netWorkClient = this;

        scrollView = (ScrollView) findViewById(R.id.scrollViewFrame);
        // Touches on the scroll area reach onTouch, which hides the soft keyboard on ACTION_DOWN.
        scrollView.setOnTouchListener(this);
        editLayout = (LinearLayout) findViewById(R.id.edit_layout);

        helpLoginBtn = (TextView) findViewById(R.id.help_login_btn);
        helpLoginBtn.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.weituo_btn_login);
        loginButton.setOnClickListener(this);
        // Registered for touches too, but onTouch acts only on scrollView and returns false, so
        // the click still fires.
        loginButton.setOnTouchListener(this);
        naviAddAccountBtn = (TextView) findViewById(R.id.navi_tianjia);
        naviAddAccountBtn.setOnClickListener(this);

        accountEdit = (EditText) findViewById(R.id.weituo_edit_account);
        // The typed account row and its field start hidden, so the account is normally taken from
        // currentAccount when the login info is built.
        findViewById(R.id.weituo_layout_account).setVisibility(GONE);
        accountEdit.setVisibility(GONE);
        initAccountWatcher();

        findViewById(R.id.line1).setVisibility(GONE);
        tradePwdEdit = (EditText) findViewById(R.id.weituo_edit_trade_password);
        initTradePwdWatcher();
        commonPwdEdit = (EditText) findViewById(R.id.weituo_edit_com_password);
        commonPwdRzrqEdit = (EditText) findViewById(R.id.weituo_edit_com_password_rzrq);

        yybLayout = (RelativeLayout) findViewById(R.id.weituo_yyb_layout);
        yybLayoutWrap = (RelativeLayout) findViewById(R.id.yyb_layout_wrap);
        yybLayoutWrap.setOnClickListener(this);
        yybLayoutWrap.setOnTouchListener(this);
        qsNameView = (TextView) findViewById(R.id.qs_name_view);
        accountView = (TextView) findViewById(R.id.wt_account_view);
        accountValueView = (TextView) findViewById(R.id.wt_account_value_view);
        qsArrowImage = (ImageView) findViewById(R.id.qs_arrow_image);
        qsTipsLogo = (ImageView) findViewById(R.id.qs_tips_logo);
        dynamicPwdEdit = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password);
        dynamicPwdRzrqEdit = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password_rzrq);

        quickTradeTipView = (TextView) findViewById(R.id.quick_trade_tip_view);
        // Initial IME setup before any account is loaded; setCtrlVisible redoes it once
        // insertAccountData supplies a control state.
        setEditTextIMEOption(type_dynamic_pwd);
        tipsHsInfo = (TextView) findViewById(R.id.tips_hs_info);
        tipsHsLayout = (LinearLayout) findViewById(R.id.tips_hs_info_layout);
        rzrqTipsLayout = (LinearLayout) findViewById(R.id.rzrq_tips_layout);
        spaceView = (TextView) findViewById(R.id.space_view1);
        rzrqTipsInfo = (TextView) findViewById(R.id.rzrq_tips_info);
        accountRzrqEdit = (EditText) findViewById(R.id.weituo_edit_account_rzrq);
        initRzrqAccountWatcher();
        rzrqEditLayout = (LinearLayout) findViewById(R.id.edit_layout_rzrq);
        rzrqEditLayoutMain = (LinearLayout) findViewById(R.id.edit_layout_rzrq_main);
        // The rzrq account row, the rzrq block and its account field start hidden;
        // setCtrlVisibilityByAccountType shows rzrqEditLayoutMain for types 2 and 6.
        findViewById(R.id.weituo_layout_account_rzrq).setVisibility(GONE);
        rzrqEditLayoutMain.setVisibility(GONE);
        accountRzrqEdit.setVisibility(GONE);
        tradePwdRzrqEdit = (EditText) findViewById(R.id.weituo_edit_trade_password_rzrq);
        initRzrqTradePwdWatcher();
        rzrqSamePwdLayout = (LinearLayout) findViewById(R.id.weituo_rzrq_pwd_samewith_hs);
        samePwdHsText = (TextView) findViewById(R.id.text_same_pwd_with_hs);
        // The label and the wider click area both toggle the option; the check itself is made
        // non-clickable, so these views are the way to change it.
        samePwdHsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89984, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                toggleSamePwdWithHs();
            }
        });
        samePwdHsCheck = (CheckedTextView) findViewById(R.id.radiobtn_pwd_samewith_hs);
        // Checked by default before any account is loaded.
        samePwdHsCheck.setChecked(true);
        samePwdHsCheck.setClickable(false);
        View samePwdWithHsView = findViewById(R.id.weituo_rzrq_pws_samehs_click_space);
        if (samePwdWithHsView != null) {
            samePwdWithHsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89985, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    toggleSamePwdWithHs();
                }
            });
        }

        // Starts unchecked; insertAccountData sets it from the account's isSavePwd. Like the other
        // checks it is not clickable, and its label and click area toggle it.
        savePwdCheck = (CheckedTextView) findViewById(R.id.radiobtn_pwd_save);
        savePwdCheck.setChecked(false);
        savePwdCheck.setClickable(false);
        View savePwdRzrqView = findViewById(R.id.weituo_rzrq_pws_save_click_space);
        if (savePwdRzrqView != null) {
            savePwdRzrqView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89986, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    savePwdCheck.toggle();
                }
            });
        }
        savePwdText = (TextView) findViewById(R.id.text_save_pwd);
        savePwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89987, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                savePwdCheck.toggle();
            }
        });
        savePwdHsCheck = (CheckedTextView) findViewById(R.id.radiobtn_pwd_save_hs);
        savePwdHsCheck.setChecked(false);
        savePwdHsCheck.setClickable(false);
        View savePwdHsView = findViewById(R.id.weituo_hs_pws_save_click_space);
        if (savePwdHsView != null) {
            savePwdHsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89988, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    savePwdHsCheck.toggle();
                }
            });
        }
        savePwdHsText = (TextView) findViewById(R.id.text_save_pwd_hs);
        savePwdHsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89989, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                savePwdHsCheck.toggle();
            }
        });
        toggleDynamicPassText = (TextView) findViewById(R.id.toggle_dynamic_pass);
        initToggleDynamicPass();
        rzrqDirectTipsText = (TextView) findViewById(R.id.weituo_rzrq_direct_tips_text);

        yunyingText = (WeiTuoYunyingText) findViewById(R.id.wt_yunying_text_layout);
        // The keep-login view's initTheme runs here once; the page's own initTheme runs on every
        // foreground.
        keepLoginView = (KeepLoginView) findViewById(R.id.keeplogin);
        keepLoginView.initTheme();

        // Binds the keep-login view to currentAccount, which may still be null here;
        // insertAccountData rebinds it after an account is filled in.
        keepLoginView.setBindAccount(getCurrentAccount());
    }

    /**
     * 初始化主题
     */
    public void initTheme() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89921, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Colours are read through HxThemeManager on every call, and onForeground calls initTheme
        // each time the page shows.
        int bgColor = HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_gray_F5F5F5);// 背景色
        int naviTextColor = HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_text_dark_color);// 标题栏字体颜色
        int btnTextColor = HxThemeManager.getSkinColor(getContext(),
                R.color.gray_666666);// 动态口令切换及记住密码字体颜色
        int qsTextColor = HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_text_dark_new_fontcolor);// 券商字体颜色
        int accountTextColor = HxThemeManager.getSkinColor(getContext(),
                R.color.weituo_account_fontcolor);// 资金帐号字体颜色
        int hintTextColor = HxThemeManager.getSkinColor(getContext(),
                R.color.text_light_color);// 提示文字
        int weituoLineColor = HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_weituo_login_component_line_background);// 分割线颜色
        int white_color=HxThemeManager.getSkinColor(getContext(),
                R.color.ifind_white_FFFFFF);

        setBackgroundColor(bgColor);
        loginButton.setBackground(SkinManager.getInstance().getDrawable(
                R.drawable.jiaoyi_login_btn_bg));
        naviAddAccountBtn.setTextColor(naviTextColor);
        yybLayout.setBackgroundColor(white_color);

        accountEdit.setHintTextColor(hintTextColor);
        accountEdit.setTextColor(naviTextColor);

        tradePwdEdit.setHintTextColor(hintTextColor);
        tradePwdEdit.setTextColor(naviTextColor);

        commonPwdEdit.setHintTextColor(hintTextColor);
        commonPwdEdit.setTextColor(naviTextColor);
        commonPwdRzrqEdit.setHintTextColor(hintTextColor);
        commonPwdRzrqEdit.setTextColor(naviTextColor);

        dynamicPwdEdit.setHintTextColor(hintTextColor);
        dynamicPwdEdit.setTextColor(naviTextColor);

        dynamicPwdRzrqEdit.setHintTextColor(hintTextColor);
        dynamicPwdRzrqEdit.setTextColor(naviTextColor);
        if (toggleDynamicPassText != null) {
            toggleDynamicPassText.setTextColor(btnTextColor);
        }
        tradePwdRzrqEdit.setHintTextColor(hintTextColor);
        tradePwdRzrqEdit.setTextColor(naviTextColor);

        accountRzrqEdit.setHintTextColor(hintTextColor);
        accountRzrqEdit.setTextColor(naviTextColor);
        rzrqTipsInfo.setTextColor(naviTextColor);
        rzrqTipsLayout.setBackgroundColor(white_color);
        rzrqDirectTipsText.setTextColor(hintTextColor);

        samePwdHsText.setTextColor(btnTextColor);

        tipsHsInfo.setTextColor(naviTextColor);
        tipsHsInfo.setBackgroundColor(white_color);
        helpLoginBtn.setTextColor(naviTextColor);

        qsNameView.setHintTextColor(hintTextColor);
        qsNameView.setTextColor(qsTextColor);
        qsArrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(
                R.drawable.account_icon_arrowdown));
        qsTipsLogo.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.label_rong));

        accountView.setTextColor(accountTextColor);
        if (accountValueView != null) {
            accountValueView.setTextColor(accountTextColor);
        }
        rzrqEditLayout.setBackgroundColor(white_color);
        // qsImage is first looked up here, so setQsIconImage does nothing if it runs earlier;
        // onForeground calls initTheme before insertAccountData. The theme icon set here is
        // replaced when setQsIconImage or onBitmapDownloadComplete set a logo.
        qsImage = (ImageView) findViewById(R.id.qs_image);// 券商logo
        Bitmap bitmap = HxThemeManager.getThemeBitmap(getContext(), R.drawable.icon);
        qsImage.setImageBitmap(bitmap);
        ((ImageView) findViewById(R.id.account_icon_image))
                .setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.account_icon_user));
        ((ImageView) findViewById(R.id.pwd_icon_image))
                .setImageDrawable(SkinManager.getInstance().getDrawable(
                        R.drawable.weituo_login_icon_pwd));
        ((ImageView) findViewById(R.id.transpwd_icon_image))
                .setImageDrawable(SkinManager.getInstance().getDrawable(
                        R.drawable.account_icon_message));
        ((ImageView) findViewById(R.id.transpwd_icon_image_rzrq))
                .setImageDrawable(SkinManager.getInstance().getDrawable(
                        R.drawable.account_icon_message));
        ((ImageView) findViewById(R.id.dynamicpwd_icon_image))
                .setImageDrawable(SkinManager.getInstance().getDrawable(
                        R.drawable.account_icon_dynamic));
        ((ImageView) findViewById(R.id.dynamicpwd_icon_image_rzrq))
                .setImageDrawable(SkinManager.getInstance().getDrawable(
                        R.drawable.account_icon_dynamic));

        ((ImageView) findViewById(R.id.line1)).setBackgroundColor(weituoLineColor);
        ((ImageView) findViewById(R.id.line2)).setBackgroundColor(weituoLineColor);
        ((ImageView) findViewById(R.id.line3)).setBackgroundColor(weituoLineColor);
        // Views from here on are null-checked; the ones above are used without a check.
        if (quickTradeTipView != null) {
            quickTradeTipView.setTextColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.quick_login_tip_textcolor));
            quickTradeTipView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(),
                    R.color.quick_login_tip_bg));
        }

        View vline = findViewById(R.id.vLine);
        if (vline != null) {
            vline.setBackgroundColor(weituoLineColor);
        }
        ImageView lineTipsBottom = (ImageView) findViewById(R.id.line_tips_bottom);
        if (lineTipsBottom != null) {
            lineTipsBottom.setBackgroundColor(weituoLineColor);
        }
        ImageView lineTipsBottomRzrq = (ImageView) findViewById(R.id.line_tips_bottom_rzrq);
        if (lineTipsBottomRzrq != null) {
            lineTipsBottomRzrq
                    .setBackgroundColor(weituoLineColor);
        }


        View lineRzrKLayer = findViewById(R.id.line1_rzrq);
        if (null != lineRzrKLayer) {
            lineRzrKLayer.setBackgroundColor(weituoLineColor);
        }

        View lineRzrKLayer2 = findViewById(R.id.line2_rzrq);
        if (null != lineRzrKLayer2) {
            lineRzrKLayer2.setBackgroundColor(weituoLineColor);
        }

        View lineRzrKLayer3 = findViewById(R.id.line3_rzrq);
        if (null != lineRzrKLayer3) {
            lineRzrKLayer3.setBackgroundColor(weituoLineColor);
        }

        ImageView rizhiIcon = (ImageView) findViewById(R.id.account_icon_image_rzrq);
        if (rizhiIcon != null) {
            rizhiIcon.setImageDrawable(SkinManager.getInstance().getDrawable(
                    R.drawable.account_icon_user));
        }
        rizhiIcon = (ImageView) findViewById(R.id.pwd_icon_image_rzrq);
        if (rizhiIcon != null) {
            rizhiIcon.setImageDrawable(SkinManager.getInstance().getDrawable(
                    R.drawable.weituo_login_icon_pwd));
        }
        samePwdHsCheck.setBackground(SkinManager.getInstance().getDrawable(
                R.drawable.state_selector));
        savePwdCheck.setBackground(SkinManager.getInstance().getDrawable(
                R.drawable.state_selector));
        savePwdHsCheck.setBackground(SkinManager.getInstance().getDrawable(
                R.drawable.state_selector));
        editLayout.setBackgroundColor(SkinManager.getInstance()
                .getColor(R.color.ifind_white_FFFFFF));
        savePwdHsText.setTextColor(btnTextColor);
        savePwdText.setTextColor(btnTextColor);

        ImageView tipImage = (ImageView) findViewById(R.id.rzrq_tips_logo);
        if (tipImage != null) {
            tipImage.setBackground(SkinManager.getInstance().getDrawable(
                    R.drawable.label_rong));
        }
    }

    /**
     * 组件显示的时候，调用此方法
     */
    @Override
    public void onForeground() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89928, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 权限申请过程中退到后台，返回时不重新初始化页面
        if (permissionPending) {
            return;
        }
        // Order: the theme is applied first, then the page type is set and the page subscribes to
        // account list updates, which arrive in onWeituoAccountListArrive.
        initTheme();
        WeiTuoUtil.setPageType(1);
        WeituoAccountManager.getInstance().addListener(this);

        // 注册软键盘
        initSoftKeyboard(keyboardListener, true);
        // 账号列表尚未加载时，先初始化当前选中账号
        if (!accountListLoaded) {
            // initSelectAccountInfo may return null, in which case insertAccountData returns
            // without filling anything.
            setCurrentAccount(initSelectAccountInfo());
            insertAccountData(currentAccount);
            // SDK accounts are handed to WeituoQsSDKManager.loginSdk with qsId and qsName entries
            // built from the current account, and the method returns, skipping the keep-login
            // start below.
            if (currentAccount instanceof AccountSDK) {
                refreshQuickTradeTip();
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("qsId", currentAccount.getQsId());
                params.put("qsName", currentAccount.getAccount());
                WeituoQsSDKManager.getInstance().loginSdk(
                        params, null);
                return;
            }
        }

        // With no accounts at all, the statistics, operations text and keep-login steps below are
        // skipped.
        if (WeituoAccountManager.getInstance().getAllAccounts().size() <= 0) {
            return;
        }

        // A jump model flagged as ignored has the flag cleared and the jump is reported once as
        // "jiaoyi_login_agu".
        CbasJumpPageModel jumpModel = TradeCBASUtil.getCurrentJumpPageModel();
        if (jumpModel != null && jumpModel.isIgnore()) {
            jumpModel.setIgnore(false);
            TradeCBASUtil.sendJumpModelCbas("jiaoyi_login_agu", null, false);
        }
        refreshQuickTradeTip();

        if (yunyingText != null) {
            yunyingText.setPageStatus(Boolean.FALSE);
            yunyingText.onForeground();
        }
        // Keep-login starts for the current account with the same callback used by manual logins,
        // so its replies go through the same success handling.
        PublicKeep.startKeepLogin(getCurrentAccount(),loginStatusCallBack);
    }

    /**
     * 析构释放
     */
    @Override
    public void onRemove() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89929, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Releases the operations text view, drops the keyboard, unregisters from QueueManagement
        // and resets accountListLoaded so the next foreground selects an account again.
        if (yunyingText != null) {
            yunyingText.onRemove();
            yunyingText = null;
        }
        softKeyboard = null;
        QueueManagement.removeClient(this);
        accountListLoaded = false;
    }

    /**
     * 组件从前台退到后台时，调用此方法
     */
    @Override
    public void onBackground() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89926, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The result of isRequesting() is stored in permissionPending and tested at once; during a
        // permission request nothing is cleared, and the next onForeground also skips its setup.
        if (permissionPending = RuntimePermissionUtil.isRequesting()) {
            return;
        }
        Log.i("wt_login_", "WeituoLogin onBackground()");
        // Otherwise passwords are cleared, the account listener removed and the login state reset;
        // accountListLoaded is cleared so onForeground reselects the account.
        clearInputFields();
        WeituoAccountManager.getInstance().removeListener(this);
        WeituoLoginManager.getInstance().resetLoginState();
        accountListLoaded = false;
        if (yunyingText != null) {
            yunyingText.onBackground();
        }
        clearFocus();
    }

    /**
     * Empty hook that handleOnImeActionEvent calls after an enter key triggers login.
     */
    public void handleOnImeActionLoginEvent() {
    }

    /**
     * Empty hook that handleOnImeActionEvent calls after every handled enter key, passing whether
     * it triggered login.
     */
    public void sendSoftKeyboardCbas(boolean isLogin) {
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;

    }

    @Override
    public void onActivity() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN on scrollView hides the keyboard; returning false leaves the event to
        // the view's normal handling, so scrolling and clicks on the other registered views still
        // work.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 89946, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 点击键盘之外的区域，收起键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v == scrollView) {
                if (softKeyboard != null) {
                    softKeyboard.hideKeyboardIfShown();
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89922, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // All clicks the page registers go through handleViewClick, which the enter-key handlers
        // also call directly with loginButton.
        handleViewClick(v);
    }

    private void handleViewClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89923, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Add account: blocked when isNeedLogin() is true, otherwise the click is reported and
        // frame 2015 is opened on the main thread.
        if (v == naviAddAccountBtn) {
            if (isNeedLogin()) {
                return;
            }
            sendClickCbas(v);
            TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2015));
        }
        // 帮助
        else if (v == helpLoginBtn) {
            sendClickCbas(v);
            // Help opens frame 2804 with a browser entity titled by the help string, whose URL is
            // looked up by the key "weituo_feedback_url".
            EQAction fwqclickParam = new EQGotoFrameAction(1, 2804);
            String helpUrl = TradeProxy.getUrlByKey(
                    "weituo_feedback_url", true);
            CommonBrowserEnity helpJump = CommonBrowserUtil.createWithTitle(
                    getResources().getString(R.string.weituojiaoyi_help),
                    helpUrl);

            fwqclickParam.setParam(new EQGotoParam(
                    19,
                    helpJump));
            TradeProxy.runOnMainThread(fwqclickParam);
        }
        // 登录
        if (v == loginButton) {
            // A separate if rather than else-if, which gives the same result since v equals only
            // one view. Login is gated by isNeedLogin(), PublicKeep.reset() runs, and the request
            // is sent for the current accountType.
            if (isNeedLogin()) {
                return;
            }
            PublicKeep.reset();
            sendClickCbas(v);
            loginThs(accountType);
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89959, new Class[]{}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        // The title bar comes from WeituoNaviStatusControl.buildTitleBar with both arguments 0.
        TitleBarStruct titleBarStruct = WeituoNaviStatusControl.getInstance()
                .buildTitleBar(0, 0);

        return titleBarStruct;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if(PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 89930, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A text struct with id 3000 shows the login_first toast for 2000 ms and other text ids do
        // nothing; a resource struct goes to handleResStruct with a null second argument.
        Object value = param.getValue();
        if (value instanceof StuffTextStruct) {
            if (((StuffTextStruct) value).getId() == 3000) {
                ToastUtil.showToast(context, getContext().getResources().getString(R.string.login_first), 2000);
            }
        } else if (value instanceof StuffResourceStruct) {
            handleResStruct((StuffResourceStruct) value, null);
        }
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        if(PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 89931, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // flag records whether the text or resource handler consumed the struct; any other type
        // leaves it false.
        boolean flag = false;
        if (struct instanceof StuffTextStruct) {
            flag = handleTextStruct((StuffTextStruct) struct);
        } else if (struct instanceof StuffResourceStruct) {
            flag = handleResStruct((StuffResourceStruct) struct, null);
        }
        // 数据未被处理且存在需要重新登录的账号时，重新发起登录
        if (!flag) {
            // Unconsumed data triggers reLoginWeituoOnly(false, false) only when
            // WeituoAccountUtils.getLatestAccount(119) returns an account.
            if (null != WeituoAccountUtils.getLatestAccount(119)) {
                WeituoReloginManager.reLoginWeituoOnly(false, false);
            }
        }
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    private void setCtrlVisible(Object state) {
        if(PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 89933, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: state "2" parses to CTRL_STATE_COMMON_PWD, while null, a non-String object, or
        // "abc" (whose parse failure is logged) leaves CTRL_STATE_ALL.
        int currentState = CTRL_STATE_ALL;

        try {
            if (state instanceof String) {
                currentState = Integer.parseInt((String) state);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        switch (currentState) {
            // Trade password only: the communication and dynamic rows and the toggle are hidden,
            // and the trade password field finishes with DONE.
            case CTRL_STATE_TRADE_PWD:
                hideTradePwdLayout();
                hideToggleDynamicPass();
                hideDynamicPassLayout();
                setEditTextIMEOption(type_trade_pwd);
                break;
            // Trade plus communication password: the dynamic row and its toggle are hidden, and
            // the communication field gets DONE.
            case CTRL_STATE_COMMON_PWD:
                hideToggleDynamicPass();
                hideDynamicPassLayout();
                showTradePwdLayout();
                setEditTextIMEOption(type_common_pwd);
                break;
            // Dynamic password without communication password: the row opens only when
            // isSavePwdEnabled returns true, and the toggle text is refreshed from whatever
            // visibility results.
            case CTRL_STATE_DYNAMIC_PWD:
                hideTradePwdLayout();
                if (isSavePwdEnabled()) {
                    showDynamicPassLayout();
                } else {
                    hideDynamicPassLayout();
                }
                refreshToggleDynamicPass();
                setEditTextIMEOption(type_dynamic_pwd);
                break;
            // The default also covers unknown numbers, showing the communication row and the
            // dynamic row subject to the same isSavePwdEnabled rule.
            case CTRL_STATE_ALL:
            default:
                showTradePwdLayout();
                if (isSavePwdEnabled()) {
                    showDynamicPassLayout();
                } else {
                    hideDynamicPassLayout();
                }
                refreshToggleDynamicPass();
                setEditTextIMEOption(type_dynamic_pwd);
                break;
        }
    }

    /**
     * 根据当前登录类型设置各输入框的输入法动作
     */
    private void setEditTextIMEOption(int loginType) {
        if(PatchProxy.proxy(new Object[]{new Integer(loginType)}, this, changeQuickRedirect, false, 89936, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 1, and type 6 when direct rzrq login is supported, use only the hs fields: the last
        // field of the chain for loginType gets IME_ACTION_DONE with the login label and earlier
        // ones NEXT with an empty label.
        if (accountType == 1
                || (isCurrYYbSupportRzrqDirectLogin() && accountType == 6)) {
            switch (loginType) {
                case type_trade_pwd:
                    tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    tradePwdEdit.setImeActionLabel(
                            (String) getResources().getString(
                                    R.string.wt_common_login),
                            EditorInfo.IME_ACTION_DONE);
                    break;
                case type_common_pwd:
                    tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePwdEdit.setImeActionLabel("",
                            EditorInfo.IME_ACTION_NEXT);
                    commonPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    commonPwdEdit
                            .setImeActionLabel(
                                    (String) getResources().getString(
                                            R.string.wt_common_login),
                                    EditorInfo.IME_ACTION_DONE);
                    break;
                case type_dynamic_pwd:
                    tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePwdEdit.setImeActionLabel("",
                            EditorInfo.IME_ACTION_NEXT);
                    commonPwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    commonPwdEdit.setImeActionLabel("",
                            EditorInfo.IME_ACTION_NEXT);
                    dynamicPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    dynamicPwdEdit
                            .setImeActionLabel(
                                    (String) getResources().getString(
                                            R.string.wt_common_login),
                                    EditorInfo.IME_ACTION_DONE);
                    break;
            }
        } else if (accountType == 6) {
            // Type 6 without direct rzrq login chains every hs field through the rzrq account and
            // ends on the rzrq trade password, whatever loginType is.
            tradePwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            tradePwdEdit.setImeActionLabel("",
                    EditorInfo.IME_ACTION_NEXT);
            commonPwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            commonPwdEdit.setImeActionLabel("",
                    EditorInfo.IME_ACTION_NEXT);
            dynamicPwdEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            dynamicPwdEdit.setImeActionLabel("",
                    EditorInfo.IME_ACTION_NEXT);
            accountRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            accountRzrqEdit.setImeActionLabel("",
                    EditorInfo.IME_ACTION_NEXT);
            tradePwdRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            tradePwdRzrqEdit.setImeActionLabel(
                    (String) getResources().getString(
                            R.string.wt_common_login),
                    EditorInfo.IME_ACTION_DONE);
        } else if (accountType == 2) {
            // Type 2 uses the rzrq set only; other account types leave IME options unchanged.
            accountRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            accountRzrqEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
            switch (loginType) {
                case type_trade_pwd:
                    tradePwdRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    tradePwdRzrqEdit.setImeActionLabel(
                            (String) getResources().getString(
                                    R.string.wt_common_login),
                            EditorInfo.IME_ACTION_DONE);
                    break;
                case type_common_pwd:
                    tradePwdRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePwdRzrqEdit.setImeActionLabel("",
                            EditorInfo.IME_ACTION_NEXT);
                    commonPwdRzrqEdit
                            .setImeOptions(EditorInfo.IME_ACTION_DONE);
                    commonPwdRzrqEdit
                            .setImeActionLabel(
                                    (String) getResources().getString(
                                            R.string.wt_common_login),
                                    EditorInfo.IME_ACTION_DONE);
                    break;
                case type_dynamic_pwd:
                    tradePwdRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    tradePwdRzrqEdit.setImeActionLabel("",
                            EditorInfo.IME_ACTION_NEXT);
                    commonPwdRzrqEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    commonPwdRzrqEdit.setImeActionLabel("",
                            EditorInfo.IME_ACTION_NEXT);
                    dynamicPwdRzrqEdit
                            .setImeOptions(EditorInfo.IME_ACTION_DONE);
                    dynamicPwdRzrqEdit
                            .setImeActionLabel(
                                    (String) getResources().getString(
                                            R.string.wt_common_login),
                                    EditorInfo.IME_ACTION_DONE);
                    break;
            }
        }
    }

    private void setQsIconImage(BaseAccount account) {
        if(PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 89944, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        if (qsImage != null) {
            // The logo is requested for the account's qsId with this page as the download
            // listener, so onBitmapDownloadComplete can replace the image later; both paths tone
            // the bitmap through HxThemeManager.
            Bitmap bitmap = HxThemeManager.toneBitmap(WeituoQSLogoManager.getInstance().getQSLogoBitmap(getContext(),
                    account.getWeituoYYBInfo().qsId, this));
            qsImage.setImageBitmap(bitmap);
        }
    }

    private void hideDynamicPassLayout() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89942, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Hiding also clears both dynamic fields, so a value typed before hiding is not sent by
        // getTransLoginInfo and rememberLoginInfoSaved sees them empty.
        dynamicPwdEdit.setText("");

        LinearLayout dynamicPassLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (dynamicPassLayout.getVisibility() == VISIBLE) {
            dynamicPassLayout.setVisibility(GONE);
        }

        View dynamicPassLine = findViewById(R.id.line3);
        if (dynamicPassLine.getVisibility() == VISIBLE) {
            dynamicPassLine.setVisibility(GONE);
        }

        dynamicPwdRzrqEdit.setText("");
        LinearLayout dynamicPassLayoutRzrq = (LinearLayout) findViewById(R.id.dynamic_pass_rzrq);
        if (dynamicPassLayoutRzrq.getVisibility() == VISIBLE) {
            dynamicPassLayoutRzrq.setVisibility(GONE);
        }

        View dynamicPassLineRzrq = findViewById(R.id.line3_rzrq);
        if (dynamicPassLineRzrq.getVisibility() == VISIBLE) {
            dynamicPassLineRzrq.setVisibility(GONE);
        }
        // A redraw is posted to run after the visibility changes above have been queued.
        post(new Runnable() {

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89979, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                invalidate();
            }
        });
    }

    /**
     * 隐藏折叠/显示动态口令按钮
     */
    private void hideToggleDynamicPass() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89935, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (toggleDynamicPassText != null) {
            toggleDynamicPassText.setVisibility(GONE);
        }
    }

    /**
     * 软键盘显示时调整滚动区域内容的高度，返回调整前的底部位置
     */
    private int adjustScrollHeight(int changeHeight, boolean isShowSoftkeyboard) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(changeHeight), new Byte(isShowSoftkeyboard ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89938, new Class[]{int.class, boolean.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Shrinking sets the child's bottom to changeHeight, the bottom saved at show time, and
        // returns 0; a value of 0 or less leaves it alone. Growing adds changeHeight to the
        // current bottom and returns the old bottom, or 0 when there is no child.
        int bottom = 0;
        View childAt = scrollView.getChildAt(0);
        if (childAt != null) {
            if (!isShowSoftkeyboard) {
                if (changeHeight <= 0) {
                    return 0;
                }
                // Below API 14 the bottom is moved through layout(), keeping left, top and right;
                // otherwise through setBottom.
                if (Build.VERSION.SDK_INT < 14) {
                    childAt.layout(childAt.getLeft(), childAt.getTop(), childAt.getRight(), changeHeight);
                } else {
                    childAt.setBottom(changeHeight);
                }
                return 0;
            }
            bottom = childAt.getBottom();
            // A negative change only reports the current bottom without stretching.
            if (changeHeight < 0) {
                return bottom;
            }
            if (Build.VERSION.SDK_INT < 14) {
                childAt.layout(childAt.getLeft(), childAt.getTop(), childAt.getRight(), changeHeight + bottom);
            } else {
                childAt.setBottom(changeHeight + bottom);
            }
        }
        return bottom;
    }

    private boolean handleRzrqImeAction(View v, boolean callBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Byte(callBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89948, new Class[]{View.class, boolean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Enter-key chain for type 2: rzrq account, rzrq trade password, rzrq communication
        // password, rzrq dynamic password; when no later row is visible the login click runs and
        // true is returned.
        LinearLayout tradePasswordLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password_rzrq);
        LinearLayout dynamicPasswordLayout = (LinearLayout) findViewById(R.id.dynamic_pass_rzrq);
        // From the account field, focus moves only if the trade password is visible; nothing else
        // happens.
        if (v == accountRzrqEdit) {
            // 登录密码
            if (tradePwdRzrqEdit.getVisibility() == VISIBLE) {
                tradePwdRzrqEdit.requestFocus();
            }
        } else if (v == tradePwdRzrqEdit) {
            if (tradePasswordLayout.getVisibility() == VISIBLE) {
                commonPwdRzrqEdit.requestFocus();
            } else if (dynamicPasswordLayout.getVisibility() == VISIBLE) {
                dynamicPwdRzrqEdit.requestFocus();
            } else {
                handleViewClick(loginButton);
                callBack = true;
            }
        } else if (v == commonPwdRzrqEdit) {
            if (dynamicPasswordLayout.getVisibility() == VISIBLE) {
                dynamicPwdRzrqEdit.requestFocus();
            } else {
                handleViewClick(loginButton);
                callBack = true;
            }

        } else if (v == dynamicPwdRzrqEdit) {
            handleViewClick(loginButton);
            callBack = true;
        }
        return callBack;
    }

    private boolean handleNormalImeAction(View v, boolean callBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Byte(callBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89949, new Class[]{View.class, boolean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Chain for type 6 without direct rzrq login: hs fields first, then the rzrq account and
        // the rzrq trade password, where enter triggers login; only that last field sets the
        // result to true.
        LinearLayout tradePasswordLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        LinearLayout dynamicPasswordLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (v == accountEdit) {
            focusNextFromAccount(tradePasswordLayout, dynamicPasswordLayout);
        } else if (v == tradePwdEdit) {
            focusNextFromTradePwd(tradePasswordLayout, dynamicPasswordLayout);
        } else if (v == commonPwdEdit) {
            setEditComPassword(dynamicPasswordLayout);
        } else if (v == dynamicPwdEdit) {
            focusNextFromDynamicPwd();
        } else if (v == accountRzrqEdit) {
            focusNextFromRzrqAccount();
        } else if (v == tradePwdRzrqEdit) {
            handleViewClick(loginButton);
            callBack = true;
        }
        return callBack;
    }

    /**
     * 通讯密码输入框回车时，焦点移到下一个可见的输入框
     */
    private void setEditComPassword(
            LinearLayout dynamicPasswordLayout) {
        if(PatchProxy.proxy(new Object[]{dynamicPasswordLayout}, this, changeQuickRedirect, false, 89952, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // From the communication password, focus tries the dynamic row, then the rzrq account,
        // then the rzrq trade password; the first visible one wins.
        if (dynamicPasswordLayout.getVisibility() == VISIBLE) {
            dynamicPwdEdit.requestFocus();
        } else if (accountRzrqEdit.getVisibility() == VISIBLE) {
            accountRzrqEdit.requestFocus();
        } else if (tradePwdRzrqEdit.getVisibility() == VISIBLE) {
            tradePwdRzrqEdit.requestFocus();
        }
    }

    @Override
    public void onComponentContainerRemove() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89960, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Closes the account selection dialog when the container is removed.
        if (selectAccountDialog != null) {
            selectAccountDialog.dismiss();
        }
    }

    /**
     * 清空所有输入框内容
     */
    public void clearCtrlData() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89964, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike clearInputFields, this clears the communication passwords too, whatever the
        // save-password checks say; UIHandler runs it after setCtrlEmpty.
        if (accountEdit != null) {
            accountEdit.setText("");
        }
        commonPwdEdit.setText("");
        dynamicPwdEdit.setText("");
        tradePwdEdit.setText("");
        if (accountRzrqEdit != null) {
            accountRzrqEdit.setText("");
        }
        tradePwdRzrqEdit.setText("");
        commonPwdRzrqEdit.setText("");
        dynamicPwdRzrqEdit.setText("");
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public BaseAccount getCurrentAccount() {
        if (currentAccount != null) {
            return currentAccount;
        }
        return null;
    }

    @Override
    public void setCtrlEmpty() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89932, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Posts message 1 so clearCtrlData runs on UIHandler's looper rather than inside this
        // call.
        handler.sendEmptyMessage(1);
    }

    /**
     * 根据登录账号类型来控制密码控件是否显示
     */
    public void setEditCtrlVisibility(String state, int accountNatureType) {
        if(PatchProxy.proxy(new Object[]{state, new Integer(accountNatureType)}, this, changeQuickRedirect, false, 89966, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other natures leave the password rows untouched; for 1, 2 and 6 the state string decides
        // them.
        if (accountNatureType == 1 || accountNatureType == 2 || accountNatureType == 6) {
            setCtrlVisible(state);
        }
    }

    /**
     * Empty here; each watcher calls it after its own work, with type 1 only for the rzrq trade
     * password.
     */
    public void handleAfterTextChanged(int type, Editable editable) {
    }

    @Override
    public void request() {
    }

    @Override
    public void onWeituoAccountListArrive(boolean isEmpty) {
        if(PatchProxy.proxy(new Object[]{new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89962, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass handles the list first; an empty list changes nothing further here.
        super.onWeituoAccountListArrive(isEmpty);
        if (!isEmpty) {
            // Selection is posted to the view's queue, so it runs on the UI thread after this
            // callback returns.
            post(new Runnable() {

                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89980, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    setCurrentAccount(initSelectAccountInfo());
                    // SDK accounts start the SDK login with the yyb info's qsId and qsName and
                    // return without filling the form or setting accountListLoaded, so
                    // onForeground will reselect next time.
                    if (currentAccount instanceof AccountSDK) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("qsId", currentAccount.getWeituoYYBInfo().qsId);
                        params.put("qsName", currentAccount.getWeituoYYBInfo().qsName);
                        WeituoQsSDKManager.getInstance().loginSdk(
                                params, null);
                        return;
                    }
                    // Otherwise the form is filled and accountListLoaded is set, which makes
                    // onForeground skip its own selection.
                    insertAccountData(currentAccount);
                    accountListLoaded = true;
                }
            });
        }

    }

    /**
     * 校验登录参数，不通过时弹出提示
     */
    @Override
    public boolean checkLoginPrameter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89925, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Each validator starts valid and can only flip to false; account types other than 1, 2
        // and 6 pass with no checks.
        boolean valid = true;
        String title = null;
        String content = null;
        if (accountType == 1) {
            LoginParamCommonType commonParam = new LoginParamCommonType(true,
                    null, null).validate();
            title = commonParam.getTitle();
            content = commonParam.getContent();
            valid = commonParam.isValid();
        } else if (accountType == 2) {
            LoginParamRZRQStepOne stepParam = new LoginParamRZRQStepOne(true,
                    null, null).validate();
            title = stepParam.getTitle();
            content = stepParam.getContent();
            valid = stepParam.isValid();
        } else if (accountType == 6) {
            LoginParamRZRQStepTwo stepParam = new LoginParamRZRQStepTwo(true,
                    null, null).validate();
            valid = stepParam.isValid();
            title = stepParam.getTitle();
            content = stepParam.getContent();
        }
        // Only a failure shows the dialog, with the title and text of the last failing field.
        if (!valid) {
            showDialog(title, content);
        }
        return valid;
    }

    /**
     * 普通登录：资金账号、交易密码必须填写
     */
    public class LoginParamCommonType {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Result holder filled by validate(); the constructor values are the starting point, valid
         * true with no message.
         */
        private boolean valid;
        private String title;
        private String content;

        LoginParamCommonType(boolean valid, String title, String content) {
            this.valid = valid;
            this.title = title;
            this.content = content;
        }

        public boolean isValid() {
            return valid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public LoginParamCommonType validate() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89991, new Class[]{}, LoginParamCommonType.class);
            if (result.isSupported) {
                return (LoginParamCommonType) result.result;
            }
            // Fields are checked only when non-null and VISIBLE, and text is trimmed, so spaces
            // alone count as empty. A later failing check overwrites title and content: with both
            // fields empty, the password message is the one shown.
            if (accountEdit != null && accountEdit.getVisibility() == VISIBLE
                    && TextUtils.isEmpty(
                    accountEdit.getText().toString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                content = getResources().getString(
                        R.string.wt_notice_account_empty);
                valid = false;
            }

            if (tradePwdEdit != null && tradePwdEdit.getVisibility() == VISIBLE
                    && TextUtils.isEmpty(
                    tradePwdEdit.getText().toString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                content = getResources().getString(
                        R.string.wt_notice_password_empty);
                valid = false;
            }
            // Returns itself so the caller can chain validate() onto construction.
            return this;
        }
    }

    /**
     * Same shape as LoginParamCommonType, applied to the rzrq account and rzrq trade password
     * fields; checkLoginPrameter uses it for type 2.
     */
    public class LoginParamRZRQStepOne {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean valid;
        private String title;
        private String content;

        LoginParamRZRQStepOne(boolean valid, String title, String content) {
            this.valid = valid;
            this.title = title;
            this.content = content;
        }

        public boolean isValid() {
            return valid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * 融资融券资金账号、交易密码必须填写
         */
        public LoginParamRZRQStepOne validate() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89992, new Class[]{}, LoginParamRZRQStepOne.class);
            if (result.isSupported) {
                return (LoginParamRZRQStepOne) result.result;
            }
            if (accountRzrqEdit != null && accountRzrqEdit.getVisibility() == VISIBLE
                    && TextUtils.isEmpty(
                    accountRzrqEdit.getText().toString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                content = getResources().getString(
                        R.string.wt_notice_rzrq_account_empty);
                valid = false;
            }

            // An empty rzrq trade password here uses the general password notice, not the
            // rzrq-specific one that step two uses.
            if (tradePwdRzrqEdit != null
                    && tradePwdRzrqEdit.getVisibility() == VISIBLE
                    && TextUtils.isEmpty(
                    tradePwdRzrqEdit.getText().toString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                content = getResources().getString(
                        R.string.wt_notice_password_empty);
                valid = false;
            }
            return this;
        }
    }

    /**
     * checkLoginPrameter uses this for type 6.
     */
    public class LoginParamRZRQStepTwo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean valid;
        private String title;
        private String content;

        LoginParamRZRQStepTwo(boolean valid, String title, String content) {
            this.valid = valid;
            this.title = title;
            this.content = content;
        }

        public boolean isValid() {
            return valid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * 普通账号与融资融券账号的所有可见字段都必须填写
         */
        public LoginParamRZRQStepTwo validate() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89993, new Class[]{}, LoginParamRZRQStepTwo.class);
            if (result.isSupported) {
                return (LoginParamRZRQStepTwo) result.result;
            }
            // Four checks in order: hs account, hs password, rzrq account, rzrq password; the last
            // visible empty field decides the message.
            if (accountEdit != null && accountEdit.getVisibility() == VISIBLE
                    && TextUtils.isEmpty(
                    accountEdit.getText().toString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                content = getResources().getString(
                        R.string.wt_notice_account_empty);
                valid = false;
            }
            if (tradePwdEdit != null && tradePwdEdit.getVisibility() == VISIBLE
                    && TextUtils.isEmpty(
                    tradePwdEdit.getText().toString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                content = getResources().getString(
                        R.string.wt_notice_password_empty);
                valid = false;
            }
            if (accountRzrqEdit != null
                    && accountRzrqEdit.getVisibility() == VISIBLE
                    && TextUtils.isEmpty(
                    accountRzrqEdit.getText().toString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                content = getResources().getString(
                        R.string.wt_notice_rzrq_account_empty);
                valid = false;
            }
            if (tradePwdRzrqEdit != null
                    && tradePwdRzrqEdit.getVisibility() == VISIBLE
                    && TextUtils.isEmpty(
                    tradePwdRzrqEdit.getText().toString().trim())) {
                title = getResources().getString(R.string.revise_notice);
                content = getResources().getString(
                        R.string.wt_notice_rzrq_password_empty);
                valid = false;
            }
            return this;
        }
    }

    /**
     * 更新页面元素, 主要用来显示或隐藏部分页面内容
     */
    public void updateReferenceCtrl(int accountNatureType, String state) {
        if(PatchProxy.proxy(new Object[]{new Integer(accountNatureType), state}, this, changeQuickRedirect, false, 89945, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Blocks first, then rows: setCtrlVisibilityByAccountType picks the hs or rzrq block, and
        // setEditCtrlVisibility then sets the optional password rows inside them.
        setCtrlVisibilityByAccountType(accountNatureType);
        setEditCtrlVisibility(state, accountNatureType);
    }

    /**
     * 根据账户类型设置 普通登录和融资融券 显示
     */
    public void setCtrlVisibilityByAccountType(int accountNatureType) {
        if(PatchProxy.proxy(new Object[]{new Integer(accountNatureType)}, this, changeQuickRedirect, false, 89965, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The default label comes first, but Java still matches 2 and 6 by value; every other
        // nature shows only the hs block.
        switch (accountNatureType) {
            default:
                editLayout.setVisibility(VISIBLE);
                tipsHsLayout.setVisibility(GONE);
                rzrqTipsLayout.setVisibility(GONE);
                if (spaceView != null) {
                    spaceView.setVisibility(GONE);
                }
                rzrqSamePwdLayout.setVisibility(GONE);
                rzrqEditLayoutMain.setVisibility(GONE);
                tradePwdRzrqEdit.setVisibility(GONE);
                qsTipsLogo.setVisibility(INVISIBLE);
                rzrqDirectTipsText.setVisibility(GONE);
                break;
            // Type 2 swaps blocks: the hs edit layout is gone and the rzrq block with its trade
            // password is visible.
            case 2:
                editLayout.setVisibility(GONE);
                tipsHsLayout.setVisibility(GONE);
                rzrqTipsLayout.setVisibility(GONE);
                if (spaceView != null) {
                    spaceView.setVisibility(GONE);
                }
                rzrqSamePwdLayout.setVisibility(GONE);
                rzrqEditLayoutMain.setVisibility(VISIBLE);
                tradePwdRzrqEdit.setVisibility(VISIBLE);
                qsTipsLogo.setVisibility(VISIBLE);
                rzrqDirectTipsText.setVisibility(GONE);
                break;
            case 6:
                /*
                 * 支持融资融券直接登录时只显示提示文字，
                 * 否则同时显示沪深与融资融券输入区域
                 */
                editLayout.setVisibility(VISIBLE);
                qsTipsLogo.setVisibility(VISIBLE);
                rzrqDirectTipsText.setVisibility(GONE);
                // isCurrYYbSupportRzrqDirectLogin is read here and again in setEditTextIMEOption,
                // handleOnImeActionEvent and getTransLoginInfo, so layout, enter-key chain and
                // login data agree only while the yyb info it reads stays the same.
                if (isCurrYYbSupportRzrqDirectLogin()) {
                    rzrqDirectTipsText.setVisibility(VISIBLE);
                    tipsHsLayout.setVisibility(GONE);
                    rzrqTipsLayout.setVisibility(GONE);
                    if (spaceView != null) {
                        spaceView.setVisibility(GONE);
                    }
                    rzrqSamePwdLayout.setVisibility(GONE);
                    rzrqEditLayoutMain.setVisibility(GONE);
                    tradePwdRzrqEdit.setVisibility(GONE);
                } else {
                    tipsHsLayout.setVisibility(VISIBLE);
                    rzrqTipsLayout.setVisibility(VISIBLE);
                    if (spaceView != null) {
                        spaceView.setVisibility(VISIBLE);
                    }
                    rzrqSamePwdLayout.setVisibility(VISIBLE);
                    rzrqEditLayoutMain.setVisibility(VISIBLE);
                    tradePwdRzrqEdit.setVisibility(VISIBLE);
                }
                break;
        }
    }

    private void clearInputFields() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89927, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Trade passwords are always cleared; a communication password survives only when its save
        // check is ticked, savePwdHsCheck for commonPwdEdit and savePwdCheck for
        // commonPwdRzrqEdit.
        if (tradePwdEdit != null) {
            tradePwdEdit.setText("");
        }

        if (commonPwdEdit != null && !savePwdHsCheck.isChecked()) {
            commonPwdEdit.setText("");
        }

        if (tradePwdRzrqEdit != null) {
            tradePwdRzrqEdit.setText("");
        }

        if (commonPwdRzrqEdit != null && !savePwdCheck.isChecked()) {
            commonPwdRzrqEdit.setText("");
        }
    }

    public void changeLoginBtnBg() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89967, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Resets the button to the skin background and the login label; insertAccountData calls it
        // each time an account is filled.
        loginButton.setBackground(SkinManager.getInstance().getDrawable(
                R.drawable.jiaoyi_login_btn_bg));
        loginButton.setText(context.getResources().getString(
                R.string.wt_common_login));
    }

    public void handleKeepLoginAfterSuccess(String wtid, TransLoginInfo transLoginInfo) {
        if(PatchProxy.proxy(new Object[]{wtid, transLoginInfo}, this, changeQuickRedirect, false, 89916, new Class[]{String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is done when trade keep-login is disabled in WTFlagManager.
        if (!WTFlagManager.getInstance().isTradeKeepEnabled()) {
            return;
        }
        // 密码登录页使用页面间传递的保持登录状态
        boolean keepLogin = this instanceof WeituoPasswordLoginView ? keepLoginChecked : keepLoginView.isChecked();
        // An account that already has a wtId either reports the device for keep-login or has its
        // token removed.
        if (currentAccount != null && !TextUtils.isEmpty(currentAccount.getWtId())) {
            if (keepLogin) {
                PublicKeep.reportKeepLoginDevice(transLoginInfo, currentAccount);
            } else {
                TokenManager.getInstance().removeToken(currentAccount);
            }
        } else if (this instanceof WeituoAddAccountPage) {
            // For WeituoAddAccountPage without a wtId, a checked box first gives the account the
            // reply's wtid and its yyb info, then saves the status and reports the device; an
            // unchecked box clears the SixPassportEncryptModel token when a binding exists and
            // removes the account token. Other pages without a wtId do nothing.
            BaseAccount account = getCurrentAccount();
            if (keepLoginView.isChecked()) {
                account.setWeituoYYBInfo(WeituoYYBProxyBridgeManager.getInstance().getYYBInfo(wtid, account.getQsId()));
                account.setWtId(wtid);
                PublicKeep.saveTransKeepLoginStatus(transLoginInfo, account.getAccountNature(), keepLoginView.getCurrentSelectedStatus());
                PublicKeep.reportKeepLoginDevice(transLoginInfo, account);
            } else {
                if (YKBindingAccountsManager.getInstance().findBindingInfoForAccount(TradeProxy.getUserId(), account) != null) {
                    SixPassportEncryptModel.getInstance().clearToken(TradeProxy.getUserId());
                }
                TokenManager.getInstance().removeToken(account);
            }
        }
    }

    /**
     * 处理软键盘回车事件，依次切换输入框焦点，最后一个输入框时执行登录
     */
    public void handleOnImeActionEvent(int actionId, View v) {
        if(PatchProxy.proxy(new Object[]{new Integer(actionId), v}, this, changeQuickRedirect, false, 89947, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isLogin = false;
        // Only action id -101 is handled; any other id is ignored and no statistics are sent.
        if (actionId == -101) {
            // The else branch covers type 1, and type 6 when direct rzrq login is supported;
            // otherwise type 6 goes to handleNormalImeAction, type 2 to handleRzrqImeAction, and
            // any other type does nothing.
            if (accountType != 1 && (!isCurrYYbSupportRzrqDirectLogin() || accountType != 6)) {
                if (accountType == 6) {
                    isLogin = handleNormalImeAction(v, false);
                } else if (accountType == 2) {
                    isLogin = handleRzrqImeAction(v, false);
                }
            } else {
                LinearLayout tradePasswordLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
                LinearLayout dynamicPasswordLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
                // From the account field, focus goes to the trade password without a visibility
                // check.
                if (v == accountEdit) {
                    tradePwdEdit.requestFocus();
                } else if (v == tradePwdEdit) {
                    if (tradePasswordLayout.getVisibility() == VISIBLE) {
                        commonPwdEdit.requestFocus();
                    } else if (dynamicPasswordLayout.getVisibility() == VISIBLE) {
                        dynamicPwdEdit.requestFocus();
                    } else {
                        // Example: type 1 with only the trade password visible, enter on
                        // tradePwdEdit finds both optional rows gone, so login is clicked and
                        // isLogin is set.
                        handleViewClick(loginButton);
                        isLogin = true;
                    }
                } else if (v == commonPwdEdit) {
                    if (dynamicPasswordLayout.getVisibility() == VISIBLE) {
                        dynamicPwdEdit.requestFocus();
                    } else {
                        handleViewClick(loginButton);
                        isLogin = true;
                    }
                } else if (v == dynamicPwdEdit) {
                    handleViewClick(loginButton);
                    isLogin = true;
                }
            }
            // The statistics hook runs for every -101 action, with or without a login.
            sendSoftKeyboardCbas(isLogin);
            if (isLogin) {
                handleOnImeActionLoginEvent();
            }
        }
    }

    public void initSoftKeyboard(SoftKeyboard.OnKeyboardListener onKeyboardListener, boolean needRegisteInCurrentPage) {
        if(PatchProxy.proxy(new Object[]{onKeyboardListener, new Byte(needRegisteInCurrentPage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89937, new Class[]{SoftKeyboard.OnKeyboardListener.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 软键盘正在显示时不重新创建
        if (softKeyboard != null && softKeyboard.isKeyboardShowing()) {
            return;
        }
        softKeyboard = new HexinCommonSoftKeyboard(context);
        softKeyboard.setKeyboardListener(onKeyboardListener);
        // Enter actions from the keyboard are routed to handleOnImeActionEvent.
        HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener imeActionListener = new HexinCommonSoftKeyboard.HexinEditAndSoftKeyboardListener() {

            @Override
            public void onHexinImeAction(int keyCode, View v) {
                if(PatchProxy.proxy(new Object[]{new Integer(keyCode), v}, this, changeQuickRedirect, false, 89978, new Class[]{int.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleOnImeActionEvent(keyCode, v);
            }
        };
        softKeyboard.setEditAndKeyboardListener(imeActionListener);
        // Each edit is wrapped with the same mode value 7, and only the two account fields are
        // marked as accounts; fields are registered whatever their visibility.
        HexinCommonSoftKeyboard.HexinEditTextHolder accountHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(accountEdit, 7);
        accountHolder.setIsAccount(true);
        softKeyboard.addEditText(accountHolder);
        HexinCommonSoftKeyboard.HexinEditTextHolder commonPwdHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(commonPwdEdit, 7);
        commonPwdHolder.setIsAccount(false);
        softKeyboard.addEditText(commonPwdHolder);
        HexinCommonSoftKeyboard.HexinEditTextHolder dynamicPwdHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(dynamicPwdEdit, 7);
        dynamicPwdHolder.setIsAccount(false);
        softKeyboard.addEditText(dynamicPwdHolder);
        HexinCommonSoftKeyboard.HexinEditTextHolder tradePwdHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(tradePwdEdit, 7);
        tradePwdHolder.setIsAccount(false);
        softKeyboard.addEditText(tradePwdHolder);
        if (accountRzrqEdit != null) {
            HexinCommonSoftKeyboard.HexinEditTextHolder accountRzrqHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(accountRzrqEdit, 7);
            accountRzrqHolder.setIsAccount(true);
            softKeyboard.addEditText(accountRzrqHolder);
        }
        HexinCommonSoftKeyboard.HexinEditTextHolder tradePwdRzrqHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(tradePwdRzrqEdit, 7);
        tradePwdRzrqHolder.setIsAccount(false);
        softKeyboard.addEditText(tradePwdRzrqHolder);
        HexinCommonSoftKeyboard.HexinEditTextHolder commonPwdRzrqHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(commonPwdRzrqEdit, 7);
        commonPwdRzrqHolder.setIsAccount(false);
        softKeyboard.addEditText(commonPwdRzrqHolder);
        HexinCommonSoftKeyboard.HexinEditTextHolder dynamicPwdRzrqHolder = new HexinCommonSoftKeyboard.HexinEditTextHolder(dynamicPwdRzrqEdit, 7);
        dynamicPwdRzrqHolder.setIsAccount(false);
        softKeyboard.addEditText(dynamicPwdRzrqHolder);
        // onForeground passes true, so the keyboard is handed to TradeProxy.sendKeyboardEvent.
        if (needRegisteInCurrentPage) {
            TradeProxy.sendKeyboardEvent(softKeyboard);
        }
    }

    /**
     * 填充选中账号的信息
     */
    public void insertAccountData(BaseAccount account) {
        if(PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 89943, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null account, empty account string or missing yyb info leaves the form as it is.
        if (account == null || TextUtils.isEmpty(account.getAccount()) ||
                account.getWeituoYYBInfo() == null) {
            return;
        }
        // When the yyb info does not support the flag from TradeProxy.queryFlag65622 for this
        // qsId, a 4000 ms toast is shown and the form is left unchanged.
        if (!account.getWeituoYYBInfo().isFuncSupported(TradeProxy.queryFlag65622(account.getQsId()))) {
            ToastUtil.showToast(getContext(),
                    getResources().getString(R.string.yyb_notsupport_tip),
                    4000);
            return;
        }
        // Example: an account type of "3" gives subAccountType 3, and "x" gives DEFAULT.
        subAccountType = StringUtils.isNumeric(account.getAccountType()) ? Integer
                .parseInt(account.getAccountType()) : DEFAULT;
        qsNameView.setText(account.getQsNameOrInfo());
        setQsIconImage(account);

        String typeHsText = (String) context.getResources().getString(
                R.string.wt_login_type_hs);
        // The hs tip shows the masked account after the type label.
        tipsHsInfo.setText(typeHsText
                + "："
                + BaseAccount.maskAccountShort(account.getAccount()));
        // AccountRZRQStepTwo accounts show the masked rzrq sub-account, or a masked empty string
        // when there is none, load the same-password choice with a default of true, and use the
        // rzrq trade password hint.
        if (account instanceof AccountRZRQStepTwo) {
            AccountRZRQStepTwo rzrqAccount = (AccountRZRQStepTwo) account;
            String rzrqAccountName = "";
            if (rzrqAccount.getRzrqAccount() != null) {
                rzrqAccountName = rzrqAccount.getRzrqAccount().getAccount();
            }
            accountView.setText(account.getAccountTypeName());
            if (accountValueView != null) {
                accountValueView.setText(BaseAccount
                        .maskAccountShort(rzrqAccountName));
            }
            String typeRzrqText = (String) context.getResources().getString(
                    R.string.wt_login_type_rzrq);
            rzrqTipsInfo.setText(typeRzrqText
                    + "："
                    + BaseAccount.maskAccountShort(rzrqAccountName));
            String keySamePwdHsCheck = getSpKey(
                    "weituo_login_rzrq_pwd_same_hs", account);
            samePwdHsCheck.setChecked(SPUtils
                    .getBoolean(context, "sp_weituo_popup_state",
                            keySamePwdHsCheck, true));

            tradePwdEdit.setHint(
                    getResources().getString(R.string.wt_login_rzrq_jy_pass));
        } else {
            accountView.setText(account.getAccountTypeName());
            if (accountValueView != null) {
                accountValueView.setText(BaseAccount.maskAccountShort(account.getAccount()));
            }

            tradePwdEdit.setHint(
                    getResources().getString(R.string.wt_login_jy_pass));
        }
        // AccountRZRQStepOne accounts fill the rzrq communication password and its check, others
        // fill the hs pair; a saved password is filled only when isSavePwd is true, otherwise the
        // field is emptied.
        if (account instanceof AccountRZRQStepOne) {
            if (savePwdCheck != null) {
                savePwdCheck.setChecked(account.isSavePwd());
            }
            commonPwdRzrqEdit.setText(account
                    .isSavePwd() ? account.getComPwd() : "");
        } else {
            if (savePwdHsCheck != null) {
                savePwdHsCheck.setChecked(account.isSavePwd());
            }
            commonPwdEdit.setText(account
                    .isSavePwd() ? account.getComPwd() : "");
        }
        changeLoginBtnBg();
        // The yyb info's dtklType is the state string that setCtrlVisible parses to choose the
        // password rows.
        updateReferenceCtrl(account.getAccountNature(),
                account.getWeituoYYBInfo().dtklType);
        keepLoginView.setBindAccount(getCurrentAccount());
    }

    /**
     * 根据登录账号的类型生成不同的登录协议对象
     */
    public TransLoginInfo getTransLoginInfo(int accountType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(accountType)}, this, changeQuickRedirect, false, 89957, new Class[]{int.class}, TransLoginInfo.class);
        if (result.isSupported) {
            return (TransLoginInfo) result.result;
        }
        // Only types 1, 2 and 6 produce login info; any other type returns null.
        TransLoginInfo loginInfo = null;
        switch (accountType) {
            case 2:
                loginInfo = buildRzrqLoginInfo(accountType);
                break;
            case 1:
            case 6:
                String commonPwd = getTextOrEmpty(commonPwdEdit);
                int subType = subAccountType;
                String dynamicPwd = getTextOrEmpty(dynamicPwdEdit);
                String account;
                // A visible account field wins, otherwise the current account is used, or "" when
                // there is none; StringUtils.removeSpaces is then applied.
                if (accountEdit != null && accountEdit.getVisibility() == VISIBLE) {
                    account = getTextOrEmpty(accountEdit);
                } else {
                    account = currentAccount != null ? currentAccount.getAccount() : "";
                }
                account = StringUtils.removeSpaces(account);
                String tradePwd = getTextOrEmpty(tradePwdEdit);
                // The hs save-password check is forwarded for types 1 and 6.
                loginInfo = buildWeituoLoginInfo(commonPwd, DEFAULT, subType, dynamicPwd, account, tradePwd, accountType, savePwdHsCheck.isChecked());

                // 融资融券一键登录需要补充融资融券账号和密码
                if (loginInfo != null &&
                        accountType == 6) {
                    // Type 6 adds rzrq credentials: without direct login they come from the rzrq
                    // fields, or from the current AccountRZRQStepTwo's sub-account when its field
                    // is hidden; with direct login the hs account and trade password are reused.
                    if (!isCurrYYbSupportRzrqDirectLogin()) {
                        String rzrqAccount;
                        if (accountRzrqEdit != null && accountRzrqEdit.getVisibility() == VISIBLE) {
                            rzrqAccount = getTextOrEmpty(accountRzrqEdit);
                        } else {
                            if (currentAccount != null && ((AccountRZRQStepTwo) currentAccount)
                                    .getRzrqAccount() != null) {
                                rzrqAccount = ((AccountRZRQStepTwo) currentAccount).getRzrqAccount().getAccount();
                            } else {
                                rzrqAccount = "";
                            }
                        }
                        String rzrqPwd = getTextOrEmpty(tradePwdRzrqEdit);
                        loginInfo.rzrqAccount = rzrqAccount;
                        loginInfo.rzrqPwd = rzrqPwd;
                    } else {
                        loginInfo.rzrqAccount = account;
                        loginInfo.rzrqPwd = tradePwd;
                    }
                }
                break;
        }
        return loginInfo;
    }

    private String getTextOrEmpty(TextView textView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 89956, new Class[]{TextView.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null view or null text yields "", so the login builders never read null text.
        return textView == null || textView.getText() == null ? "" : textView.getText().toString();
    }

    @Nullable
    private TransLoginInfo buildRzrqLoginInfo(int accountType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(accountType)}, this, changeQuickRedirect, false, 89958, new Class[]{int.class}, TransLoginInfo.class);
        if (result.isSupported) {
            return (TransLoginInfo) result.result;
        }
        // Reads only the rzrq fields and savePwdCheck, then copies the same account and password
        // into rzrqAccount and rzrqPwd when buildWeituoLoginInfo returns non-null.
        String commonPwd = getTextOrEmpty(commonPwdRzrqEdit);
        int subType = subAccountType;
        String dynamicPwd = getTextOrEmpty(dynamicPwdRzrqEdit);
        String account = "";
        // The trade password is read as typed, with no trimming; only the account goes through
        // removeSpaces.
        if (accountRzrqEdit != null && accountRzrqEdit.getVisibility() == VISIBLE) {
            account = getTextOrEmpty(accountRzrqEdit);
        } else {
            if (currentAccount != null && currentAccount.getAccount() != null) {
                account = currentAccount.getAccount();
            }
        }
        account = StringUtils.removeSpaces(account);
        String tradePwd = "";
        if (tradePwdRzrqEdit != null && tradePwdRzrqEdit.getText() != null) {
            tradePwd = tradePwdRzrqEdit.getText().toString();
        }

        TransLoginInfo loginInfo = buildWeituoLoginInfo(commonPwd, DEFAULT, subType, dynamicPwd, account, tradePwd, accountType, savePwdCheck.isChecked());

        if (loginInfo != null) {
            loginInfo.rzrqAccount = account;
            loginInfo.rzrqPwd = tradePwd;
        }
        return loginInfo;
    }

    public boolean isCurrYYbSupportRzrqDirectLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89971, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False when no yyb info is available; otherwise its isFuncEnabledAt4 flag decides.
        boolean ret = false;
        WeituoYYBInfo info = getHandleWeituoYYBInfo();
        if (info != null) {
            ret = info.isFuncEnabledAt4();
        }
        return ret;
    }

    /**
     * 登录
     */
    @Override
    public void loginThs(int accountType) {
        if(PatchProxy.proxy(new Object[]{new Integer(accountType)}, this, changeQuickRedirect, false, 89955, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order: a failed validation stops the attempt with a dialog; then loginInfoSaved is
        // captured from the dynamic fields before the request is built, so the success reply
        // persists the flag of this attempt.
        if (!checkLoginPrameter()) {
            return;
        }
        rememberLoginInfoSaved();
        loginWeiTuo(loginStatusCallBack, getTransLoginInfo(accountType),
                DEFAULT, accountType);
    }

    /**
     * The login info is saved as coming with a dynamic password when either dynamic password field
     * holds text.
     */
    protected void rememberLoginInfoSaved() {
        loginInfoSaved = !TextUtils.isEmpty(dynamicPwdEdit.getText()) || !TextUtils.isEmpty(dynamicPwdRzrqEdit.getText());
    }

    public BaseAccount initSelectAccountInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89969, new Class[]{}, BaseAccount.class);
        if (result.isSupported) {
            return (BaseAccount) result.result;
        }
        // Prefers TradeProxy's current account when WeituoAccountUtils treats it as hs-like,
        // otherwise the first hs account, or null when there are none.
        BaseAccount selected = TradeProxy.getCurrentAccount();
        if (WeituoAccountUtils.isHsLikeAccount(selected)) {
            return selected;
        }
        return getFirstHsAccount();
    }

    /**
     * 获取沪深账号列表
     */
    private List<BaseAccount> getAllHsAccountList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89968, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The true argument is passed to WeituoAccountManager.getHsAccounts as it is.
        return WeituoAccountManager.getInstance().getHsAccounts(true);
    }

    /**
     * 获取第一个沪深账号
     */
    private BaseAccount getFirstHsAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89970, new Class[]{}, BaseAccount.class);
        if (result.isSupported) {
            return (BaseAccount) result.result;
        }
        List<BaseAccount> accounts = getAllHsAccountList();
        // A null or empty list yields null.
        if (accounts != null && accounts.size() > 0) {
            return accounts.get(0);
        }
        return null;
    }

    /**
     * 发送点击统计
     */
    private void sendClickCbas(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89924, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == loginButton) {
            String token;
            // Types 2 and 6 report an rzrq token; when the same-password row is visible the token
            // follows its check, for example checked gives "login.rzrqche". Every other type uses
            // "login".
            if (accountType == 2
                    || accountType == 6) {
                if (rzrqSamePwdLayout != null && rzrqSamePwdLayout.getVisibility() == VISIBLE) {
                    token = samePwdHsCheck.isChecked() ? "login.rzrqche"
                            : "login.rzrqunche";
                } else {
                    token = "login.rzrq";
                }
            } else {
                token = "login";
            }
            // A checked keep-login box appends the suffix from getKeepLoginCBAS.
            token += keepLoginView.isChecked() ? keepLoginView.getKeepLoginCBAS() : "";
            TradeCBASUtil.sendOperateCbas(1, token, null);
        } else {
            // Non-login views map to fixed events; views not listed send nothing.
            if (v == yybLayoutWrap) {
                TradeCBASUtil.sendOperateCbas(1, "qiehuan", null);
            } else if (v == naviAddAccountBtn) {
                TradeCBASUtil.sendPageJumpCbas("guanli", new CbasJumpPageModel(String.valueOf(2015)));
                // 证券交易帮助
            } else if (v == helpLoginBtn) {
                TradeCBASUtil.sendPageJumpCbas("help", new CbasJumpPageModel(String.valueOf(2804)));
            }
        }
    }

    /**
     * 当前账号是否显示动态口令
     */
    private boolean isSavePwdEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89918, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // No current account, or no stored value, gives true, so the dynamic password row is shown
        // by default.
        if (currentAccount == null) {
            return true;
        }
        String dynamicPwdKey = buildLoginSpKey(
                currentAccount.getQsId(),
                currentAccount.getAccount(),
                currentAccount.getAccountNature());
        return SPUtils.getBoolean("sp_weituo", dynamicPwdKey, true);
    }

    private String buildLoginSpKey(String qsId, String account, int accountType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsId, account, new Integer(accountType)}, this, changeQuickRedirect, false, 89919, new Class[]{String.class, String.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: user id "u1", qsId "q", account "a" and type 1 give "u1_q_a_1".
        return TradeProxy.getUserId() + "_" + qsId + "_" + account + "_" + accountType;

    }

    private void showTradePwdLayout() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89939, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the communication password row and divider in both the hs and rzrq blocks; only
        // GONE views are changed, so INVISIBLE ones stay as they are.
        LinearLayout tradePasswordLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        if (tradePasswordLayout.getVisibility() == GONE) {
            tradePasswordLayout.setVisibility(VISIBLE);
        }
        View tradePasswordLine = findViewById(R.id.line2);
        if (tradePasswordLine.getVisibility() == GONE) {
            tradePasswordLine.setVisibility(VISIBLE);
        }

        LinearLayout tradePasswordLayoutRzrq = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password_rzrq);
        if (tradePasswordLayoutRzrq.getVisibility() == GONE) {
            tradePasswordLayoutRzrq.setVisibility(VISIBLE);
        }
        View loginPasswordLineRzrq = findViewById(R.id.line2_rzrq);
        if (loginPasswordLineRzrq.getVisibility() == GONE) {
            loginPasswordLineRzrq.setVisibility(VISIBLE);
        }
    }

    private void showDynamicPassLayout() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89941, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the dynamic password row and divider in both blocks, again changing only views
        // that are GONE.
        LinearLayout dynamicPassLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
        if (dynamicPassLayout.getVisibility() == GONE) {
            dynamicPassLayout.setVisibility(VISIBLE);
        }

        View dynamicPassLine = findViewById(R.id.line3);
        if (dynamicPassLine.getVisibility() == GONE) {
            dynamicPassLine.setVisibility(VISIBLE);
        }

        LinearLayout dynamicPassLayoutRzrq = (LinearLayout) findViewById(R.id.dynamic_pass_rzrq);
        if (dynamicPassLayoutRzrq.getVisibility() == GONE) {
            dynamicPassLayoutRzrq.setVisibility(VISIBLE);
        }

        View dynamicPassLineRzrq = findViewById(R.id.line3_rzrq);
        if (dynamicPassLineRzrq.getVisibility() == GONE) {
            dynamicPassLineRzrq.setVisibility(VISIBLE);
        }
    }

    private void hideTradePwdLayout() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89940, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Hiding clears both communication password fields first, so a hidden value is not sent
        // with the login info.
        commonPwdEdit.setText("");

        LinearLayout tradePasswordLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
        if (tradePasswordLayout.getVisibility() == VISIBLE) {
            tradePasswordLayout.setVisibility(GONE);
        }

        View tradePasswordLine = findViewById(R.id.line2);
        if (tradePasswordLine.getVisibility() == VISIBLE) {
            tradePasswordLine.setVisibility(GONE);
        }

        commonPwdRzrqEdit.setText("");
        LinearLayout tradePasswordLayoutRzrq = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password_rzrq);
        if (tradePasswordLayoutRzrq.getVisibility() == VISIBLE) {
            tradePasswordLayoutRzrq.setVisibility(GONE);
        }
        View loginPasswordLineRzrq = findViewById(R.id.line2_rzrq);
        if (loginPasswordLineRzrq.getVisibility() == VISIBLE) {
            loginPasswordLineRzrq.setVisibility(GONE);
        }
    }

    private void refreshToggleDynamicPass() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89934, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Makes the toggle visible and syncs its label and Boolean tag with the hs dynamic row;
        // the toggle's click handler reads that tag.
        if (toggleDynamicPassText != null) {
            toggleDynamicPassText.setVisibility(VISIBLE);
            boolean isDynamicPassLayoutVisible = ((LinearLayout) findViewById(R.id.dynamic_pass))
                    .getVisibility() == VISIBLE;
            toggleDynamicPassText
                    .setText(isDynamicPassLayoutVisible ? R.string.weituo_login_hide_dynamic_pwd
                            : R.string.weituo_login_show_dynamic_pwd);
            toggleDynamicPassText.setTag(isDynamicPassLayoutVisible);
        }
    }

    private void toggleSamePwdWithHs() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89920, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Checking copies the current hs trade password into the rzrq field and unchecking empties
        // it; the new state is stored for the current account under
        // "weituo_login_rzrq_pwd_same_hs" in "sp_weituo_popup_state".
        samePwdHsCheck.toggle();
        if (samePwdHsCheck.isChecked()) {
            tradePwdRzrqEdit.setText(tradePwdEdit.getText());
        } else {
            tradePwdRzrqEdit.setText("");
        }
        String keySamePwdHsCheck = this.getSpKey(
                "weituo_login_rzrq_pwd_same_hs", currentAccount);
        SPUtils.putBoolean(context, "sp_weituo_popup_state",
                keySamePwdHsCheck, samePwdHsCheck.isChecked());
    }

    @Override
    public void onBitmapDownloadComplete(final Bitmap logo) {
        if(PatchProxy.proxy(new Object[]{logo}, this, changeQuickRedirect, false, 89963, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting moves the update onto the view's UI thread; a null logo keeps the current image.
        post(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 89981, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (logo != null) {
                    Bitmap newbit = HxThemeManager.toneBitmap(logo);
                    qsImage.setImageBitmap(newbit);
                }
            }
        });
    }

    /**
     * Handles message 1 by clearing every field; other what values are ignored.
     */
    public class UIHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        UIHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 89994, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg.what == 1) {
                clearCtrlData();
            }
        }
    }
}
