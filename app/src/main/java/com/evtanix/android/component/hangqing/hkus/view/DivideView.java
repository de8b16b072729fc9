/*
 * Thin divider whose background colour follows the app theme. When attached, it registers with
 * CommonThemeManager and paints itself straight away. notifyThemeChanged repaints it whenever the
 * theme changes, and detaching unregisters it, so it only listens while it is in a window. The
 * attach and detach overrides each call super first and then update the registration.
 */
package com.evtanix.android.component.hangqing.hkus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分割线
 * */
public class DivideView extends View implements OnThemeChangeListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  public DivideView(Context context) {
    super(context);
  }

  @Override
  public void notifyThemeChanged() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23789, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Resolves the colour at call time, so the same resource id gives whichever colour the current
    // theme maps it to.
    setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
  }

  @Override
  public void onAttachedToWindow() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23787, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.onAttachedToWindow();
    // Paired with the removal in onDetachedFromWindow, so each attach adds the listener once and
    // each detach takes it away again.
    CommonThemeManager.addThemeChangeListener(this);
    // Painting here is needed because theme changes made while the view was detached were never
    // delivered to it.
    setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
  }

  @Override
  public void onDetachedFromWindow() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23788, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.onDetachedFromWindow();
    CommonThemeManager.removeThemeChangeListener(this);
  }

  /**
   * Constructor used when the divider is inflated from XML.
   */
  public DivideView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public DivideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
