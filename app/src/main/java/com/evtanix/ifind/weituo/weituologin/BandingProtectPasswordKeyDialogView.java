/*
 * Dialog content view where the user types the protect password key that guards bound trade
 * accounts. Once the GridPasswordView reaches full length, onMaxLength checks the key with
 * YKBindingAccountsManager. A right key resets the fail count, stores the key, sets the
 * SixPassportEncryptModel status and tells the listener. A wrong key raises the fail count and
 * shows an alert, up to the lock case. The forget link opens a confirm dialog that unbinds, and
 * the close area closes the dialog. Order of calls: onFinishInflate looks up the views,
 * onShowThisView starts listening to input, and onHideThisView detaches the input and the status
 * listener.
 */
package com.evtanix.ifind.weituo.weituologin;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.passwordview.GridPasswordView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportEncryptModel;
import com.evtanix.ifind.weituo.keeplogin.sixpassport.SixPassportKeepLoginView;
import com.evtanix.interfacemoudle.proxy.callback.OnBindingProtectPasswordKeyStatusChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BandingProtectPasswordKeyDialogView extends LinearLayout implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener {

    /**
     * Static hook read by every PatchProxy.proxy guard in this class: when a guard reports
     * isSupported, the method returns at once (or returns the guard's result) instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView closeView;
    /**
     * 容纳closeview的容器
     */
    private View closeContainer;
    private TextView forgetPasswordView;
    private GridPasswordView passwordView;
    private TextView titleView;
    /**
     * Set through the setter and nulled in onHideThisView; every callback site checks it for null,
     * so a hidden view reports nothing.
     */
    private OnBindingProtectPasswordKeyStatusChangeListener statusChangeListener;
    /**
     * 友好提示
     */
    private TextView extraView;
    /**
     * 是否勾选免密登录的View
     */
    private SixPassportKeepLoginView keepLoginView;

    /**
     * When null or empty, no behavior events are sent; every sendBehaviorCbas call is guarded by
     * this check.
     */
    private String cbasPrefix;

    /**
     * Passed as the type to showAlertDialog; only lockTipType adds the kjerror event and the
     * unbind-and-close step on dismiss, and this value gets neither.
     */
    private int failTipType = 1;

    private int lockTipType = 2;

    /**
     * 最大输入密码错误次数
     */
    public static final int MAX_FAIL_COUNT = 10;

    public BandingProtectPasswordKeyDialogView(Context context) {
        super(context);
    }

    public BandingProtectPasswordKeyDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs every view field already looked up, so initViews calls it only at the end.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        forgetPasswordView.setTextColor(HxThemeManager.getSkinColorStateList(R.color.new_blue));
        titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color));
        closeView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.select_heyue_close));
        closeContainer.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
        extraView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color));
        passwordView.initTheme();
    }

    /**
     * Runs from onFinishInflate, because findViewById only finds the children after the layout has
     * been inflated.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        passwordView = findViewById(R.id.password_view);
        closeView = findViewById(R.id.close);
        closeContainer = findViewById(R.id.close_container);
        closeContainer.setOnClickListener(this);
        titleView = findViewById(R.id.title);
        forgetPasswordView = findViewById(R.id.forget_password);
        forgetPasswordView.setOnClickListener(this);
        keepLoginView = findViewById(R.id.keeplogin);
        extraView = findViewById(R.id.tv_extra);
        applyTheme();
    }

    /**
     * 当前委托是否为不清除绑定信息的特定券商
     */
    private boolean needsExtraCheck() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98615, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the two ids below return true; callers then keep the bindings and the fail count,
        // but they still notify the listener and close.
        int weituoId = TradeProxy.getIntEvent8();
        if (weituoId == 2674 || weituoId == 2678) {
            return true;
        }
        return false;
    }

    private void showConfirmDialog(String title, String leftBtnText, String rightBtnText, View newPasswordView) {
        if (PatchProxy.proxy(new Object[]{title, leftBtnText, rightBtnText, newPasswordView}, this, changeQuickRedirect, false, 98612, new Class[]{String.class, String.class, String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        String noticeText = getResources().getString(R.string.notice);
        // A null or empty left label falls back to the standard cancel text; the forget-password
        // path passes null on purpose.
        leftBtnText = TextUtils.isEmpty(leftBtnText) ? getResources().getString(R.string.button_cancel) : leftBtnText;
        final CustomDialog dialog = HXDialogFactory.createTwoButtonDialog(getContext(), noticeText, title, leftBtnText, rightBtnText);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98616, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel only logs the event and closes this confirm dialog, and the password
                // dialog stays open.
                if (!TextUtils.isEmpty(cbasPrefix)) {
                    TradeCBASUtil.sendBehaviorCbas(cbasPrefix + "kjforget.quxiao", false);
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98617, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(cbasPrefix)) {
                    TradeCBASUtil.sendBehaviorCbas(cbasPrefix + "kjforget.close", false);
                }
                dialog.dismiss();
                // Except for the two weituo ids in needsExtraCheck, forgetting the key clears
                // every binding of the current user and resets the fail count. The listener still
                // hears onPasswordUnbound in both cases.
                if (!needsExtraCheck()) {
                    YKBindingAccountsManager.getInstance().clearBindingsForUser(TradeProxy.getUserId(), true);
                    YKBindingAccountsManager.getInstance().resetProtectPwdFailCount(TradeProxy.getUserId());
                }
                if (statusChangeListener != null) {
                    statusChangeListener.onPasswordUnbound();
                }
                YKBindingAccountsManager.getInstance().dismissProtectPasswordDialog();
            }
        });
        // Runs on every dismiss of the confirm dialog, whether cancel or ok was pressed, so
        // onProtectStateChanged(false) is reported in both cases.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 98618, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (statusChangeListener != null) {
                    statusChangeListener.onProtectStateChanged(false);
                }
            }
        });
        // With back-press cancelling turned off, the two buttons are the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onChanged(String psw) {

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98611, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks are told apart by comparing view identity, because this one listener serves both
        // the forget link and the close container.
        if (v == forgetPasswordView) {
            if (!TextUtils.isEmpty(cbasPrefix)) {
                TradeCBASUtil.sendBehaviorCbas(cbasPrefix + "kjinput.forget", false);
            }
            String message = getResources().getString(R.string.protect_pwd_forget_tip);
            showConfirmDialog(message, null, getResources().getString(R.string.jiechu_banding), forgetPasswordView);
            // The function point is sent even when cbasPrefix is empty, unlike the behavior
            // events.
            TradeCBASUtil.sendFunctionPoints("jiaoyi.duozhanghu.baohumima.wangjimima");
        } else if (v == closeContainer) {
            if (!TextUtils.isEmpty(cbasPrefix)) {
                TradeCBASUtil.sendBehaviorCbas(cbasPrefix + "kjinput.quxiao", false);
            }
            // The close button reports onProtectStateChanged(true), while dismissing the forget-password dialog
            // reports onProtectStateChanged(false), so listeners can tell the two apart.
            if (statusChangeListener != null) {
                statusChangeListener.onProtectStateChanged(true);
            }
            // The listener is notified before the manager closes the dialog, so it sees the state
            // change while the dialog is still up.
            YKBindingAccountsManager.getInstance().dismissProtectPasswordDialog();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The superclass runs first so the inflated children are attached before initViews looks
        // them up.
        super.onFinishInflate();
        initViews();
    }

    public void onHideThisView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nulling the listener means alert or confirm dialogs that close after hiding trigger no
        // callbacks; the manager is still told to dismiss.
        passwordView.onRemove();
        statusChangeListener = null;
    }

    @Override
    public void onMaxLength(String psw) {
        if (PatchProxy.proxy(new Object[]{psw}, this, changeQuickRedirect, false, 98614, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called when the grid reaches its maximum length; the key is checked against the current
        // trade user id, read once here.
        final String currentTradeId = TradeProxy.getUserId();
        YKBindingAccountsManager ykBindingAccountsManager = YKBindingAccountsManager.getInstance();
        if (ykBindingAccountsManager.isBindingKeyRight(currentTradeId, psw)) {
            // A right key clears the earlier failures, so the next wrong entry starts counting
            // from zero again.
            ykBindingAccountsManager.resetProtectPwdFailCount(currentTradeId);
            YKBindingAccountsManager.getInstance().setQuickPwd(psw);
            if (statusChangeListener != null) {
                // Status comes from the keep-login box: visible and checked gives 1, visible and
                // unchecked gives 3, hidden (for example after setExtraString) gives 0.
                if (keepLoginView.getVisibility() == View.VISIBLE) {
                    if (keepLoginView.isChecked()) {
                        SixPassportEncryptModel.getInstance().setStatus(1);
                    } else {
                        SixPassportEncryptModel.getInstance().setStatus(3);
                    }
                } else {
                    SixPassportEncryptModel.getInstance().setStatus(0);
                }
                // The status is only set when a listener is present, and then the listener gets
                // the plain key.
                statusChangeListener.onPasswordBound(psw);
            }
            // On success the dialog is closed even when no listener is attached.
            ykBindingAccountsManager.dismissProtectPasswordDialog();
        } else {
            // The wrong entry is cleared first so the user can type again behind the alert.
            passwordView.clearPassword();
            // The returned count is the new total; for example a count of 3 formats 10 - 3 = 7
            // remaining tries into the fail tip.
            int count = ykBindingAccountsManager.increaseProtectPwdFailCount(currentTradeId);
            if (count < MAX_FAIL_COUNT) {
                String failMessage = String.format(getContext().getResources().getString(R.string.protect_pwd_fail_tip), MAX_FAIL_COUNT - count);
                showAlertDialog(failMessage, failTipType);
            } else {
                // 输错达到10次
                if (!needsExtraCheck()) {
                    YKBindingAccountsManager.getInstance().clearUserBinding(TradeProxy.getUserId());
                    YKBindingAccountsManager.getInstance().resetProtectPwdFailCount(TradeProxy.getUserId());
                }
                // The lock tip type makes the alert's dismiss handler report unbound and close the
                // password dialog.
                showAlertDialog(getResources().getString(R.string.protect_pwd_disabled_tip), lockTipType);
            }
        }
    }

    public void onShowThisView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registering this view as the password listener is what later routes full-length input to
        // onMaxLength.
        passwordView.onForeground();
        passwordView.setOnPasswordChangedListener(this);
    }

    public void setCbasPrefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    public void setExtraString(String extra) {
        if (PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, 98610, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null extra leaves the text and the keep-login box as they were; any other
        // text also hides the box, which makes onMaxLength store status 0.
        if (!TextUtils.isEmpty(extra)) {
            extraView.setText(extra);
            if (keepLoginView != null) {
                keepLoginView.setVisibility(GONE);
            }
        }
    }

    public void setOnBindingProtectPasswordKeyStatusChangeListener(OnBindingProtectPasswordKeyStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /**
     * A one-button alert that can't be dismissed by back press; what happens after it closes
     * depends on whether type equals lockTipType.
     */
    public void showAlertDialog(String message, final int type) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(type)}, this, changeQuickRedirect, false, 98613, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String noticeText = getResources().getString(R.string.notice);
        final CustomDialog dialog = HXDialogFactory.createOneButtonDialog(getContext(), noticeText, message, getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98619, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The kjerror event is sent only for the lock alert and only when a prefix is set.
                if (type == lockTipType && !TextUtils.isEmpty(cbasPrefix)) {
                    TradeCBASUtil.sendBehaviorCbas(cbasPrefix + "kjerror", false);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 98620, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the lock alert ends the flow by reporting unbound and closing the password
                // dialog; a plain fail alert just closes and leaves the input open.
                if (type == lockTipType) {
                    if (statusChangeListener != null) {
                        statusChangeListener.onPasswordUnbound();
                    }
                    YKBindingAccountsManager.getInstance().dismissProtectPasswordDialog();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


}
