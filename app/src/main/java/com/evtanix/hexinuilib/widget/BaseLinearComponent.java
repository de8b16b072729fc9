/*
 * Base LinearLayout for pages driven through the Component callbacks. Most lifecycle hooks are
 * empty; onForeground applies the theme background and onBackground closes a visible waiting
 * dialog. showWaitingDialog creates one progress dialog lazily and dismissWaitingDialog releases
 * it, so the two share the progressDialog field. Subclasses can override getBgColor, or return
 * false from needSetBackgroundColor to keep their own background.
 */
package com.evtanix.hexinuilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于继承，扩展功能，用于线性控件
 */
public class BaseLinearComponent extends LinearLayout implements Component {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until first shown; set back to null after a failed show or after a showing dialog is
     * dismissed.
     */
    private HXProgressDialog progressDialog;

    public BaseLinearComponent(Context context) {
        super(context);
    }

    public BaseLinearComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getBgColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57741, new Class[0], Integer.TYPE);
        // Skin color resolved through HxThemeManager for the current context, so it follows the
        // active theme.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : HxThemeManager.getSkinColor(getContext(), R.color.ui_color_171616_f5f5f5);
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void parseRuntimeParam(EQParam param) {
    }

    @Override // com.evtanix.ifind.tool.frame.Component
    public void onRemove() {
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the waiting dialog only if it is showing; a created but hidden one is kept for
        // reuse.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initTheme();
    }

    public boolean needSetBackgroundColor() {
        return true;
    }

    public void initTheme() {
        // When needSetBackgroundColor returns false, the background is left as the layout set it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57738, new Class[0], Void.TYPE).isSupported || !needSetBackgroundColor()) {
            return;
        }
        setBackgroundColor(getBgColor());
    }

    public void showWaitingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created once and reused across calls; this style shows no message text.
        if (this.progressDialog == null) {
            this.progressDialog = new HXProgressDialog(getContext(), HXProgressDialog.STYLE_NO_MESSAGE);
        }
        // A dialog that is already on screen is left alone, so repeated calls do not stack
        // dialogs.
        if (!this.progressDialog.isShowing()) {
            try {
                this.progressDialog.show();
            } catch (Exception e) {
                // If show throws, the rotation is stopped and the reference dropped, so the next
                // call builds a new dialog.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXProgressDialog dialog = this.progressDialog;
        // Only a showing dialog is dismissed and released.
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
