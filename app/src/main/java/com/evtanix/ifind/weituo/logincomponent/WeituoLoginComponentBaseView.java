/*
 * Shows the login dialog's header (broker logo, broker name, masked account number, fold arrow,
 * close button) and swaps the inner login panel beneath it. initBaseView resolves the requested
 * login type, applies the skin colours, fills the header and then calls initContentView.
 * initContentView asks WeituoLoginComponentViewFactory for the panel matching the type and puts it
 * in the content area. updateBaseView and clicks on the account header rebuild that panel later,
 * reusing the account, login type, entry type and switch permission kept in fields. bindViews runs
 * from onFinishInflate and must have run before initBaseView, because the header methods read the
 * views it binds.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoLoginComponentBaseView extends LinearLayout implements View.OnClickListener {
    /**
     * Every method except the constructors first hands its arguments to PatchProxy.proxy with this
     * field. When the result is marked supported, the method returns that result, or returns at
     * once if it is void, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout closeButton;
    private LinearLayout accountInfoLayout;
    private ImageView qsLogo;
    private TextView qsName;
    private TextView accountText;
    private ImageView foldIcon;
    private LinearLayout contentLayout;

    /**
     * The inner panel now on screen. It is null before the first initContentView and again after
     * onRemove, which turns hideLoginComponentBaseView and requestLoginComponentFocus into no-ops.
     */
    private IWeituoLoginComponentView loginComponentView;

    /**
     * Copied once from the param in initBaseView and passed to every panel rebuilt later, so a
     * rebuild keeps the original entry.
     */
    private int entryType = 0;

    /**
     * Stays -1 until initBaseView runs, then holds the resolved type. onClick reads it to pick
     * which close event to send.
     */
    private int currentLoginType = -1;

    private BaseAccount currentAccount;

    /**
     * Only enables the account header click when an account number is actually shown. A hidden
     * number, or a bind or verify tip, disables switching regardless of this flag.
     */
    private boolean canSwitchAccount;

    public WeituoLoginComponentBaseView(Context context) {
        super(context);
    }

    public WeituoLoginComponentBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoLoginComponentBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Switches to the bind-phone (6) or verify-phone (9) flow when the account requires it.
    private int resolveLoginType(int requestLoginType, BaseAccount baseAccount) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestLoginType), baseAccount}, this, changeQuickRedirect, false, 95042, new Class[]{Integer.TYPE, BaseAccount.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (baseAccount != null && WeituoAccountUtils.isSkipPhoneCheck(baseAccount)) {
            return requestLoginType;
        } else {
            // A bind requirement, or a request that is already 6, outranks the verify check. For
            // example, request 1 with a branch needing binding gives 6 even if the account would
            // also need verification.
            if (WeiTuoUtil.isPhoneBindRequiredForYyb(baseAccount == null ? null : baseAccount.getWeituoYYBInfo()) || requestLoginType == 6) {
                return 6;
            }
            // Example: request 1, with no branch bind needed but the account needing a phone,
            // gives 9. With neither, the request comes back unchanged as 1.
            return WeiTuoUtil.isPhoneBindRequiredForAccount(baseAccount) ? 9 : requestLoginType;
        }
    }

    private void applyTheme() {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        findViewById(R.id.title_layout).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        findViewById(R.id.close_imageview).setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_close));
        findViewById(R.id.line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_login_component_line_background));
        accountText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_light_color));
        qsName.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_new_fontcolor));
        // The click listeners are only registered here, so the close button and account header do
        // nothing until initBaseView has run.
        closeButton.setOnClickListener(this);
        // The arrow starts pointing down; updateFoldIcon later sets the arrow that matches the
        // real panel, together with the tag that onClick reads.
        foldIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.fold_arrowdown));
        accountInfoLayout.setOnClickListener(this);
    }

    private void updateContentByType(int loginType, BaseAccount baseAccount) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Integer(loginType), baseAccount}, this, changeQuickRedirect, false, 95049, new Class[]{Integer.TYPE, BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // Types 6 and 10 share the bind tip and 9 shows the verify tip; the account is ignored for
        // these types. For any other type with a null account, the header keeps whatever it showed
        // before.
        if (loginType == 6 || loginType == 10) {
            showBindPhoneTips();
        } else if (loginType == 9) {
            showVerifyPhoneTips();
        } else if (baseAccount != null) {
            updateQsName(baseAccount);
            updateAccountText(baseAccount, loginType);
            updateQsLogo(baseAccount);
        }
    }

    private void bindViews() {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeButton = (LinearLayout) findViewById(R.id.close_button);
        accountInfoLayout = (LinearLayout) findViewById(R.id.account_info_layout);
        qsLogo = (ImageView) findViewById(R.id.qs_logo);
        qsName = (TextView) findViewById(R.id.qs_name);
        accountText = (TextView) findViewById(R.id.account);
        foldIcon = (ImageView) findViewById(R.id.fold_icon);
        contentLayout = (LinearLayout) findViewById(R.id.content);
    }

    private void updateAccountText(BaseAccount baseAccount, int loginType) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{baseAccount, new Integer(loginType)}, this, changeQuickRedirect, false, 95052, new Class[]{BaseAccount.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String accountStr = baseAccount.getAccount();
        // For this account class the header shows the nested margin account number rather than the
        // main one, or an empty string when there is no nested account.
        if (baseAccount instanceof AccountRZRQStepTwo) {
            accountStr = ((AccountRZRQStepTwo) baseAccount).getRzrqAccount() != null ? ((AccountRZRQStepTwo) baseAccount).getRzrqAccount().getAccount() : "";
        }
        // An empty number, or type 7, hides the number and disables switching, so the arrow also
        // disappears.
        if (TextUtils.isEmpty(accountStr) || loginType == 7) {
            accountText.setVisibility(View.GONE);
            setAccountSwitchEnabled(false);
            return;
        }
        accountText.setText(BaseAccount.maskAccountPrefix(accountStr));
        accountText.setVisibility(View.VISIBLE);
        // With a number shown, switching follows canSwitchAccount, as set by initBaseView.
        setAccountSwitchEnabled(this.canSwitchAccount);
    }

    private void showBindPhoneTips() {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The broker name line is reused for the tip text, and the logo, label and number are
        // hidden so no account details stay next to the tip.
        qsName.setText(getResources().getString(R.string.bind_phone_wxts_tips));
        findViewById(R.id.weituo_rzrq_rong_img).setVisibility(View.GONE);
        accountText.setVisibility(View.GONE);
        setAccountSwitchEnabled(false);
        qsLogo.setVisibility(View.GONE);
    }

    private void showComponentView(final WeituoLoginComponentParam param, final String cbasObj) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{param, cbasObj}, this, changeQuickRedirect, false, 95046, new Class[]{WeituoLoginComponentParam.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IWeituoLoginComponentView iWeituoLoginComponentView = this.loginComponentView;
        if (iWeituoLoginComponentView != null) {
            iWeituoLoginComponentView.showLoginComponentView(param.account, param.entryType);
            // An operation event is only sent when the param asks for one, the module switch
            // allows it, and the type is not 10. Rebuilds from updateBaseView and onClick set
            // isNeedSendCBAS to false, so only the first display from initBaseView can send.
            if (param.isNeedSendCBAS && WTModuleSwitchUtils.isCbasSendAllowed() && param.loginType != 10) {
                // The event key is the manager's prefix followed by the panel's own CBAS object
                // string.
                String cbasKey = WeituoLoginComponentManager.getInstance().getCbasPrefixOrDefault() + cbasObj;
                int requestLoginType = param.loginType;
                // Types 6 and 9 are also left out, so only account-based login panels send this
                // event.
                if (!(requestLoginType == 6 || requestLoginType == 9)) {
                    TradeCBASUtil.sendOperateCbasAppend(1, cbasKey, null, false);
                }
            }
        }
    }

    private void updateQsName(BaseAccount baseAccount) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 95051, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        qsName.setText(baseAccount.getQsNameOrInfo());
        ImageView imageView = (ImageView) findViewById(R.id.weituo_rzrq_rong_img);
        // Account natures 2 and 6 (margin) get the "rong" label; all other natures hide it. This way a reused
        // header never keeps a stale label.
        if (baseAccount.getAccountNature() == 2 || baseAccount.getAccountNature() == 6) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.label_rong));
            return;
        }
        imageView.setVisibility(View.GONE);
    }

    private void updateQsLogo(BaseAccount baseAccount) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 95053, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.qsLogo != null) {
            // The logo is looked up by the branch's qsId and passed through toneBitmap before
            // display, so it follows the current skin.
            Bitmap logo = HxThemeManager.toneBitmap(WeituoQSLogoManager.getInstance().getQSLogoBitmap(getContext(), baseAccount.getWeituoYYBInfo().qsId, null));
            qsLogo.setImageBitmap(logo);
            qsLogo.setVisibility(View.VISIBLE);
        }
    }

    private void setAccountSwitchEnabled(boolean enabled) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 95056, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.accountInfoLayout.setClickable(enabled);
        // 0 and 8 are View.VISIBLE and View.GONE, so the arrow shows only while the header is
        // clickable.
        this.foldIcon.setVisibility(enabled ? 0 : 8);
    }

    private void showVerifyPhoneTips() {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qsName.setText(getResources().getString(R.string.verify_phone_component_title));
        findViewById(R.id.weituo_rzrq_rong_img).setVisibility(View.GONE);
        accountText.setVisibility(View.GONE);
        setAccountSwitchEnabled(false);
        qsLogo.setVisibility(View.GONE);
    }

    private void updateFoldIcon(boolean isFold) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Byte(isFold ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 95050, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isFold) {
            this.foldIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.fold_arrowdown));
        } else {
            this.foldIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.fold_arrowup));
        }
        // The tag stores the fold state as a Boolean, and onClick casts it back, so it must be set
        // before the header can be clicked. initContentView sets it for every panel it builds.
        this.foldIcon.setTag(Boolean.valueOf(isFold));
    }

    public void hideLoginComponentBaseView() {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IWeituoLoginComponentView iWeituoLoginComponentView = this.loginComponentView;
        if (iWeituoLoginComponentView != null) {
            iWeituoLoginComponentView.hideLoginComponentView();
        }
    }

    /**
     * Returns true after filling the header and showing a panel, and false, without touching any
     * view or field, when the param is null or the resolved type cannot be shown.
     */
    public boolean initBaseView(final WeituoLoginComponentParam param) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 95043, new Class[]{WeituoLoginComponentParam.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isInitSuc = false;
        if (param == null) {
            return false;
        }
        int loginType = resolveLoginType(param.loginType, param.account);
        // The resolved type is written back into the caller's param, so initContentView, the
        // factory and the caller all see the switched type.
        param.loginType = loginType;
        // An account is needed unless the type is 6, 9 or 10. Types 6 and 9 also go ahead while
        // the component is disabled; every other type needs it enabled. For example, type 1 with
        // an account while disabled returns false, and type 10 with no account while disabled
        // returns false as well.
        if ((param.account != null || loginType == 6 || loginType == 9 || loginType == 10) && (loginType == 6 || loginType == 9 || !WeiTuoUtil.isLoginComponentDisabled())) {
            isInitSuc = true;
        }
        if (!isInitSuc) {
            return false;
        }
        this.currentLoginType = param.loginType;
        this.entryType = param.entryType;
        applyTheme();
        this.currentAccount = param.account;
        this.canSwitchAccount = param.canSwitchAccount;
        // The switch flag is also passed to the manager so that panels outside this view can read
        // it.
        WeituoLoginComponentManager.getInstance().setNeedShowSwitchButton(this.canSwitchAccount);
        // The header is filled before the panel is built, so the tips or account details show even
        // if building the panel throws.
        updateContentByType(param.loginType, param.account);
        initContentView(param);
        return true;
    }

    public void initContentView(final WeituoLoginComponentParam param) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 95045, new Class[]{WeituoLoginComponentParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // This does nothing for a null param, or before bindViews has found the content area.
        if (param != null && this.contentLayout != null) {
            if (this.loginComponentView != null) {
                // The old panel is hidden before its view is removed, so it can wind down before
                // the new one takes the area.
                this.loginComponentView.hideLoginComponentView();
            }
            this.contentLayout.removeAllViews();
            IWeituoLoginComponentView createView = WeituoLoginComponentViewFactory.createLoginComponentView(getContext(), this, param.loginType);
            this.loginComponentView = createView;
            if (createView != null) {
                createView.init(param);
                this.contentLayout.addView(this.loginComponentView.getContentView());
                updateFoldIcon(this.loginComponentView.isFold());
                showComponentView(param, this.loginComponentView.getCBASObj());
                return;
            }
            // Types the factory does not map, such as the default -1, end here with an exception
            // instead of leaving an empty content area.
            throw new RuntimeException("weituoLoginComponentView is null!");
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 95041, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.close_button) {
            // Type 6 sends its close event through sendShowCbas and type 10 through
            // sendFirstAguCbas; every other type uses sendCbas. The dialog is dismissed after any
            // of them.
            if (this.currentLoginType == 6) {
                WeituoLoginComponentManager.getInstance().sendShowCbas(this.loginComponentView.getPrefixCBASObj(), "close");
            } else if (this.currentLoginType == 10) {
                WeituoLoginComponentManager.getInstance().sendFirstAguCbas("close");
            } else {
                WeituoLoginComponentManager.getInstance().sendCbas(this.loginComponentView.getPrefixCBASObj(), "close");
            }
            WeituoLoginComponentManager.getInstance().dismissLoginDialog(false);
        } else if (viewId == R.id.account_info_layout) {
            WeituoLoginComponentManager.getInstance().sendCbas(this.loginComponentView.getPrefixCBASObj(), "qiehuan");
            // A true tag (down arrow) replaces the panel with the account list, type 3, for the
            // same account. These rebuilds leave currentLoginType and the header as they are.
            if (((Boolean) this.foldIcon.getTag()).booleanValue()) {
                WeituoLoginComponentParam weituoLoginComponentParam = WeituoLoginComponentParam.Builder.create();
                weituoLoginComponentParam.loginType = 3;
                weituoLoginComponentParam.account = this.currentAccount;
                weituoLoginComponentParam.isNeedSendCBAS = false;
                weituoLoginComponentParam.entryType = this.entryType;
                initContentView(weituoLoginComponentParam);
            } else if (this.currentAccount == null || this.currentAccount.getLoginSuccessTime() > 0) {
                WeituoLoginComponentManager.getInstance().notifySelectedLoginedAccount();
            } else {
                // An account that has never logged in gets a fresh type from the manager. This
                // type is not run through resolveLoginType, unlike in initBaseView and
                // updateBaseView.
                int requestLoginType = WeituoLoginComponentManager.getInstance().determineLoginType(this.currentAccount);
                WeituoLoginComponentParam weituoLoginComponentParam2 = WeituoLoginComponentParam.Builder.create();
                weituoLoginComponentParam2.loginType = requestLoginType;
                weituoLoginComponentParam2.account = this.currentAccount;
                weituoLoginComponentParam2.isNeedSendCBAS = false;
                weituoLoginComponentParam2.entryType = this.entryType;
                initContentView(weituoLoginComponentParam2);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The children only exist once inflation has finished, so the views are bound here, after
        // super.
        bindViews();
    }

    public void onRemove() {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.loginComponentView != null) {
            this.loginComponentView.hideLoginComponentView();
            // The panel is hidden before it gets the removal callback, and the reference is then
            // dropped so later calls skip it.
            this.loginComponentView.onWeituoLoginComponentRemove();
            this.loginComponentView = null;
        }
    }

    public void requestLoginComponentFocus() {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IWeituoLoginComponentView iWeituoLoginComponentView = this.loginComponentView;
        if (iWeituoLoginComponentView != null) {
            iWeituoLoginComponentView.requestLoginComponentFocus();
        }
    }

    public void updateBaseView(int requestLoginType, BaseAccount baseAccount, boolean isNeedRebindAccount, boolean isNeedSaveFingerprint) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentBaseView.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Integer(requestLoginType), baseAccount, new Byte(isNeedRebindAccount ? (byte) 1 : 0), new Byte(isNeedSaveFingerprint ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 95044, new Class[]{Integer.TYPE, BaseAccount.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null account leaves the view unchanged.
        if (baseAccount != null) {
            this.currentAccount = baseAccount;
            // Unlike initBaseView, this path does not check whether the component is disabled and
            // keeps the earlier canSwitchAccount. It passes the rebind and fingerprint flags on to
            // the new panel and sends no operation event.
            int loginType = resolveLoginType(requestLoginType, baseAccount);
            this.currentLoginType = loginType;
            updateContentByType(loginType, baseAccount);
            WeituoLoginComponentParam weituoLoginComponentParam = WeituoLoginComponentParam.Builder.create();
            weituoLoginComponentParam.loginType = loginType;
            weituoLoginComponentParam.account = baseAccount;
            weituoLoginComponentParam.isNeedRebindAccount = isNeedRebindAccount;
            weituoLoginComponentParam.isNeedSendCBAS = false;
            weituoLoginComponentParam.isNeedSaveFingerprint = isNeedSaveFingerprint;
            weituoLoginComponentParam.entryType = this.entryType;
            initContentView(weituoLoginComponentParam);
        }
    }
}
