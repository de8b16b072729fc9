/*
 * Forwards each call made on a dynamic proxy to target. For the length of that call, it publishes
 * the call's first argument in the static ThemeInflaterFactory.cachedThemeMode, then resets the
 * field to 0.
 */
package com.evtanix.android.theme;

import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ThemeMarkHandler implements InvocationHandler {
  public static ChangeQuickRedirect changeQuickRedirect;
  private Object target;

  public ThemeMarkHandler(Object target) {
    this.target = target;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 43627, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
    if (proxy1.isSupported) {
      return proxy1.result;
    }
    // The first argument must be an Integer; for a method with no arguments, args is null and this
    // line fails before target is called.
    ThemeInflaterFactory.cachedThemeMode = (Integer) args[0];
    Object res;
    try {
      res = target != null ? method.invoke(target, args) : null;
    } finally {
      // The mode is reset on normal return and also when invoke throws.
      ThemeInflaterFactory.cachedThemeMode = 0;
    }
    return res;
  }
}
