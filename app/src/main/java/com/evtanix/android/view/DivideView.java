/*
 * A plain View whose background follows the app theme. While it is attached to a window, it is
 * registered with CommonThemeManager, which calls notifyThemeChanged. Both that callback and
 * attaching set the background to the theme's color for R.color.gray_F5F5F5_FS_DIVIDE. Detaching
 * removes the registration, so the listener's lifetime pairs with attach and detach.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DivideView extends View implements OnThemeChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.gray_F5F5F5_FS_DIVIDE));
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        CommonThemeManager.addThemeChangeListener(this);
        // Setting the color on attach as well picks up any theme change made while the view was
        // detached and not listening.
        setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.gray_F5F5F5_FS_DIVIDE));
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Removing the listener here means theme callbacks reach this view only between attach and
        // detach.
        CommonThemeManager.removeThemeChangeListener(this);
    }

    public DivideView(Context context) {
        super(context);
    }

    public DivideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DivideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
