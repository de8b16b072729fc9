/*
 * Base RelativeLayout for pages driven through the Component callbacks, matching
 * BaseLinearComponent. onForeground paints the theme background, onBackground closes a visible
 * waiting dialog, and the other hooks do nothing. showWaitingDialog and dismissWaitingDialog share
 * one lazily created progress dialog. The background color is fixed in initTheme, and there is no
 * hook to opt out of it.
 */
package com.evtanix.hexinuilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseRelativeComponent extends RelativeLayout implements Component {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until first shown; set back to null after a failed show or after a showing dialog is
     * dismissed.
     */
    private HXProgressDialog progressDialog;

    public BaseRelativeComponent(Context context) {
        super(context);
    }

    public BaseRelativeComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRelativeComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void parseRuntimeParam(EQParam param) {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onRemove() {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes only a dialog that is showing; a hidden one stays for reuse.
        dismissWaitingDialog();
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void lock() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void unlock() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onActivity() {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public int OnNotifyProcess(String param) {
        // Returns 0 for every input.
        return 0;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTheme();
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The color comes from the active skin, so calling this again after a theme switch
        // repaints the background.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ui_color_171616_f5f5f5));
    }

    public void showWaitingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created once and reused; this style shows no message text.
        if (this.progressDialog == null) {
            this.progressDialog = new HXProgressDialog(getContext(), HXProgressDialog.STYLE_NO_MESSAGE);
        }
        // A dialog that is already visible is not shown a second time.
        if (!this.progressDialog.isShowing()) {
            try {
                this.progressDialog.show();
            } catch (Exception e) {
                // When show fails, the rotation stops and the reference is dropped, so the next
                // call starts over with a new dialog.
                HXProgressDialog dialog = this.progressDialog;
                if (dialog != null) {
                    dialog.stopRotation();
                }
                this.progressDialog = null;
                Log.printStackTrace(e);
            }
        }
    }

    public void dismissWaitingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXProgressDialog dialog = this.progressDialog;
        // Released only when it was showing.
        if (dialog != null && dialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            // Cleared even when dismiss throws.
            this.progressDialog = null;
        }
    }

    @Override
    public void onPageFinishInflate() {
    }
}
