/*
 * Shows and stores a per-account keep-login choice on top of CommonKeepLoginView. setBindAccount
 * keeps the account in bindAccount and calls initCheck, which reads the stored status through
 * loadKeepLoginStatus and passes it to the inherited updateViewByKeepLoginStatus.
 * saveKeepLoginStatus writes back through saveCheck as an int in the "sp_wt_keep_login_new"
 * preferences, keyed by PublicKeep.buildAccountKey. Reading also migrates the older boolean flag
 * in "sp_wt_keep_login": a true entry is set to false and replaced by STATUS_LONG. The no-argument
 * reads and saveKeepLoginStatus work on bindAccount, so setBindAccount has to run first for them
 * to see an account.
 */
package com.evtanix.ifind.weituo.keeplogin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeepLoginView extends CommonKeepLoginView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Account used by the no-argument reads and by saveKeepLoginStatus; while it is null they
     * report STATUS_NONE and save nothing.
     */
    private BaseAccount bindAccount;

    public KeepLoginView(Context context) {
        super(context);
    }

    public KeepLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeepLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化选中状态
     */
    public void initCheck(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 94645, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null account shows STATUS_NONE without touching storage.
        if (account == null) {
            updateViewByKeepLoginStatus(PublicKeep.STATUS_NONE);
            return;
        }
        // loadKeepLoginStatus tests bindAccount rather than this argument, so calling initCheck
        // before any setBindAccount also shows STATUS_NONE.
        int keepLoginStatus = loadKeepLoginStatus(account);
        updateViewByKeepLoginStatus(keepLoginStatus);
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Text colours come from HxThemeManager and drawables from SkinManager, so the tip, help
        // icon and checkbox follow the active skin.
        tipView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        helpIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ic_info_help));
        checkedView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_change_account_title));
        checkedView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.check_background));
    }

    @Override // com.evtanix.ifind.weituo.keeplogin.CommonKeepLoginView, android.view.View
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Refreshes the inherited small red point on each attach, after the superclass has done
        // its own attach work.
        updateSmallRedPoint();
    }

    public void saveCheck(BaseAccount account, int keepLoginStatus) {
        if (PatchProxy.proxy(new Object[]{account, new Integer(keepLoginStatus)}, this, changeQuickRedirect, false, 94643, new Class[]{BaseAccount.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the raw status int under the account key; a null account writes nothing.
        if (account == null) {
            return;
        }
        SPUtils.putInt(getContext(), "sp_wt_keep_login_new", PublicKeep.buildAccountKey(account), keepLoginStatus);
    }

    public void setBindAccount(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 94644, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bindAccount = account;
        // Refreshes the view at once so it matches the newly bound account's stored status.
        initCheck(account);
    }

    @Override // com.evtanix.ifind.weituo.keeplogin.CommonKeepLoginView
    public int getKeepLoginStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94649, new Class[0], Integer.TYPE);
        // Reads the stored value for bindAccount rather than the checkbox state.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : loadKeepLoginStatus(this.bindAccount);
    }

    private int loadKeepLoginStatus(BaseAccount account) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 94650, new Class[]{BaseAccount.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (this.bindAccount == null) {
            return PublicKeep.STATUS_NONE;
        } else {
            // Migration example: old flag true, so the old flag is written false, status 2 is
            // saved to the new store through bindAccount, and 2 is returned; on the next call the
            // old flag is false and the saved 2 is read from the new store.
            if (getOldKeepLoginStatus()) {
                SPUtils.putBoolean("sp_wt_keep_login", PublicKeep.buildAccountKey(account), false);
                saveKeepLoginStatus(PublicKeep.STATUS_LONG);
                return PublicKeep.STATUS_LONG;
            }
            // Without a saved entry the result is STATUS_NONE.
            return SPUtils.getInt(getContext(), "sp_wt_keep_login_new", PublicKeep.buildAccountKey(account), PublicKeep.STATUS_NONE);
        }
    }

    private boolean getOldKeepLoginStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94648, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : SPUtils.getBoolean(getContext(), "sp_wt_keep_login", PublicKeep.buildAccountKey(this.bindAccount), false);
    }

    public String getKeepLoginCBAS() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94647, new Class[0], String.class);
        // Prefixes ".during" to the inherited mapping of the stored status, so the tag follows
        // storage rather than the checkbox.
        return proxy.isSupported ? (String) proxy.result : ".during" + getKeepLoginCBAS(getKeepLoginStatus());
    }

    @Override // com.evtanix.ifind.weituo.keeplogin.CommonKeepLoginView
    public void saveKeepLoginStatus(int keepLoginStatus) {
        BaseAccount baseAccount;
        // The assignment inside the guard also turns the save into a no-op when no account is
        // bound.
        if (PatchProxy.proxy(new Object[]{new Integer(keepLoginStatus)}, this, changeQuickRedirect, false, 94651, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || (baseAccount = this.bindAccount) == null) {
            return;
        }
        saveCheck(baseAccount, keepLoginStatus);
    }

    @Override // com.evtanix.ifind.weituo.keeplogin.CommonKeepLoginView
    public boolean isChecked() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94652, new Class[0], Boolean.TYPE);
        // Counts as checked only when the checkbox exists, neither it nor this view is GONE (8 is
        // View.GONE), and the box is ticked; a hidden view therefore reports unchecked.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.checkedView != null && this.checkedView.getVisibility() != 8 && getVisibility() != 8 && this.checkedView.isChecked();
    }

    @Override // com.evtanix.ifind.weituo.keeplogin.CommonKeepLoginView
    public void sendHelpClickCBAS() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends an operation event of type 1 tagged "during.des" with no extra data.
        TradeCBASUtil.sendOperateCbas(1, "during.des", null);
    }
}
