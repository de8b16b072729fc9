/*
 * Finds the ViewPager child that shows the current item by reading the page position stored in
 * each child's layout params.
 */
package com.evtanix.android.view.bottomsheet;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class ViewPagerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static View findCurrentChildView(ViewPager viewPager) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewPager}, null, changeQuickRedirect, true, 45462, new Class[]{ViewPager.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        int currentItemPosition = viewPager.getCurrentItem();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            final View child = viewPager.getChildAt(i);
            final ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            final Class<?> layoutParamsClass = lp.getClass();
            try {
                // ViewPager.LayoutParams keeps the page position in a non-public field, so it is
                // read by reflection for every child. A lookup or cast failure prints the stack
                // trace and the loop moves on to the next child.
                final Field positionField = layoutParamsClass.getDeclaredField("position");
                positionField.setAccessible(true);
                final Object positionObject = positionField.get(lp);
                // Decor views sit in the pager but are not pages, so they are skipped. The first
                // matching child is returned, and null is returned when no child matches.
                if (!lp.isDecor && currentItemPosition == (int) positionObject) {
                    return child;
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
