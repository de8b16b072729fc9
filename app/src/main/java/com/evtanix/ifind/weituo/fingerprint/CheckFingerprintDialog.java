/*
 * Shows a dialog while a fingerprint authentication runs, and turns the platform callbacks into
 * FingerprintCheckListener calls. show() starts authentication through FingerprintUtil at once and
 * posts the dialog display to GlobalHandler; mShouldShow covers the gap, so a dismiss() before the
 * post runs keeps the dialog hidden. A failed match shakes a retry hint and keeps waiting. An
 * error or a success goes to the listener and, unless auto-dismiss is off, closes the dialog.
 * dismiss() notifies the listener, drops it and cancels authentication, so a listener set before
 * one show() is gone after the following dismiss().
 */
package com.evtanix.ifind.weituo.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CheckFingerprintDialog {
    /**
     * Static hook read by each PatchProxy.proxy call in this class; while it yields a supported
     * result, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built by initDialog. If HXDialogFactory returns null, initDialog stops before wiring the
     * buttons and the theme; isShowing() then falls back to mShouldShow alone.
     */
    private CustomDialog mDialog;
    private FingerprintManager.AuthenticationCallback mFPAuthCallback;
    /**
     * Receives the result callbacks for one show/dismiss cycle; dismiss() clears it after calling
     * onFingerprintDismiss.
     */
    private FingerprintCheckListener mListener;
    private Context mContext;

    private View mView;
    /**
     * Prefix for the event sent on a cancel click; when it is null or empty, no event is sent.
     */
    private String cbasPrefix;
    /**
     * True from show() until dismiss(). The posted display step checks it, and isShowing() reports
     * true through it before the dialog is actually on screen.
     */
    private boolean mShouldShow = false;
    /**
     * Whether a result (success or error) closes the dialog; true unless the owner turns it off.
     */
    private boolean autoDismiss = true;
    /**
     * FingerprintManager.AuthenticationCallback needs API 23. The callback is built once here and
     * passed to FingerprintUtil by every show().
     */
    @TargetApi(23)
    public CheckFingerprintDialog(final Context context) {
        mContext = context;

        // initDialog must run before anything touches mDialog or mView.
        initDialog(context);

        mFPAuthCallback = new FingerprintManager.AuthenticationCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errString}, this, changeQuickRedirect, false, 91894, new Class[]{Integer.TYPE, CharSequence.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAuthenticationError(errorCode, errString);

                // The listener is called before dismiss(), because dismiss() sets mListener to
                // null and would silence it.
                if (mListener != null) {
                    mListener.onFingerprintCheckError(context, errorCode, errString);
                }
                // isShowing() is also true while the display is still pending, so an early error
                // still cancels it. With auto-dismiss off the dialog stays for its owner to close.
                if (autoDismiss && isShowing()) {
                    dismiss();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91897, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A failed match does not end the check here: the dialog stays open with the retry
                // hint, and isUplimit is always false on this path.
                super.onAuthenticationFailed();

                showRetryHint();

                if (mListener != null) {
                    mListener.onFingerprintCheckFailed(CheckFingerprintDialog.this, false);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                if (PatchProxy.proxy(new Object[]{new Integer(helpCode), helpString}, this, changeQuickRedirect, false, 91895, new Class[]{Integer.TYPE, CharSequence.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAuthenticationHelp(helpCode, helpString);
                // Help messages never reach the listener; a non-empty one is only shown as a 2000
                // ms toast.
                if (!TextUtils.isEmpty(helpString)) {
                    ToastUtil.showTextToastOnMain(context, helpString.toString(), 2000);
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult fingerprintResult) {
                if (PatchProxy.proxy(new Object[]{fingerprintResult}, this, changeQuickRedirect, false, 91896, new Class[]{FingerprintManager.AuthenticationResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAuthenticationSucceeded(fingerprintResult);
                // Success is reported before the auto-dismiss, for the same reason as errors.
                if (mListener != null) {
                    mListener.onFingerprintCheckSuccess(CheckFingerprintDialog.this);
                }
                if (autoDismiss) {
                    CheckFingerprintDialog.this.dismiss();
                }
            }
        };
    }

    private void initDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 91886, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.view_check_fingerprint, null);

        mDialog = HXDialogFactory.createTwoBtnDialogByView(context, "", mView, context.getString(R.string.button_cancel), context.getString(R.string.fp_login_by_password), false);

        if (null == mDialog) {
            return;
        }
        // The second button and its divider start hidden, so by default only cancel is visible;
        // setOkButton() reveals them with its own action.
        mDialog.findViewById(R.id.ok_btn).setVisibility(View.GONE);
        mDialog.findViewById(R.id.vline1).setVisibility(View.GONE);

        Button mbtnNegative = (Button) mDialog.findViewById(R.id.cancel_btn);

        mbtnNegative.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 91898, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The event name is the prefix followed by a fixed suffix.
                if (!TextUtils.isEmpty(cbasPrefix)) {
                    TradeCBASUtil.sendBehaviorCbas(cbasPrefix + "zwinput.quxiao", false);
                }

                // Cancel runs the full dismiss(), so the listener hears of it and authentication
                // is cancelled.
                dismiss();
            }
        });

        // Runs after the buttons exist, because it styles both cancel_btn and the still hidden
        // ok_btn.
        applyTheme();
    }

    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int textColor = HxThemeManager.getSkinColor(mContext, R.color.ifind_dialog_standrad_text_color);
        mView.setBackgroundColor(HxThemeManager.getSkinColor(mContext, R.color.ifind_dialog_standrad_bg_color));

        Button mButtonNegative = (Button) mDialog.findViewById(R.id.cancel_btn);
        mButtonNegative.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
        mButtonNegative.setTextColor(textColor);
        Button okButton = (Button) mDialog.findViewById(R.id.ok_btn);
        okButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
        okButton.setTextColor(textColor);

        // The hint and the tip start in the dark text color; showRetryHint turns the hint red and
        // resetHint restores it.
        int textDarkColor = HxThemeManager.getSkinColor(mContext, R.color.ifind_text_dark_color);
        ((TextView) mView.findViewById(R.id.ths_fingerprint_id)).setTextColor(textDarkColor);
        ((TextView) mView.findViewById(R.id.fingerprint_tip)).setTextColor(textDarkColor);
    }

    /**
     * Runs before each display to undo a red retry hint left over from an earlier cycle.
     */
    private void resetHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView textView = (TextView) mView.findViewById(R.id.ths_fingerprint_id);
        textView.setTextColor(HxThemeManager.getSkinColor(mContext, R.color.ifind_text_dark_color));
        textView.setText(R.string.fp_ths_fingerprint_id);
    }

    /**
     * The try-again text stays red until the next show() calls resetHint.
     */
    private void showRetryHint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);

        TextView textView = (TextView) mView.findViewById(R.id.ths_fingerprint_id);
        textView.setText(R.string.fp_try_again);
        textView.setTextColor(HxThemeManager.getSkinColor(mContext, R.color.mgkh_text_red));
        textView.startAnimation(shake);
    }

    /**
     * A second call finds mListener null, so onFingerprintDismiss fires at most once per
     * setListener. Clearing mShouldShow first makes a display that is still posted skip itself.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mShouldShow = false;
        mDialog.dismiss();
        if (mListener != null) {
            mListener.onFingerprintDismiss();
        }
        mListener = null;

        FingerprintUtil.getInstance().cancelFingerprintAuthentication();
    }

    /**
     * True while a show() is pending or in effect; otherwise it reports the dialog's own state,
     * and false when mDialog is null.
     */
    public boolean isShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91891, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (mShouldShow) {
            return true;
        }

        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Besides toggling back-key cancel, it routes a cancel through dismiss(), so cancelling also
     * notifies the listener and stops authentication.
     */
    public void setCancelable(boolean cancelable) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 91892, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mDialog.setCancelable(cancelable);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                CheckFingerprintDialog.this.dismiss();
            }
        });
    }

    /**
     * With false, an error or a success leaves the dialog open and the listener set until the
     * owner calls dismiss().
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setCbasPrefix(String cbasPrefix) {
        this.cbasPrefix = cbasPrefix;
    }

    public void setListener(FingerprintCheckListener listener) {
        mListener = listener;
    }

    /**
     * Authentication starts before the dialog appears. A callback that arrives before the posted
     * display still sees isShowing() true through mShouldShow.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mShouldShow = true;

        FingerprintUtil.getInstance().startFingerprintAuthentication(mContext, mFPAuthCallback);
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91900, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (CheckFingerprintDialog.this.mShouldShow) { // 期间已关闭则不再显示
                    resetHint();
                    mDialog.show();
                }
            }
        });
    }

    /**
     * An empty text keeps the label the factory gave the button.
     */
    public void setOkButton(String text, final View.OnClickListener okClickListener) {
        if (PatchProxy.proxy(new Object[]{text, okClickListener}, this, changeQuickRedirect, false, 91888, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mDialog.findViewById(R.id.vline1).setVisibility(View.VISIBLE);
        Button okButton = (Button) mDialog.findViewById(R.id.ok_btn);
        okButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            okButton.setText(text);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 91899, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click dismisses first, so the listener has already heard of the dismissal
                // and authentication is cancelled before okClickListener runs.
                CheckFingerprintDialog.this.dismiss();
                if (okClickListener != null) {
                    okClickListener.onClick(view);
                }
            }
        });
    }
}
