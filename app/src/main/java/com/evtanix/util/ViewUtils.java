/*
 * Small view helpers: find the nearest ancestor of a given class, read the screen height in
 * pixels, and read a view's top position on screen. Each first consults PatchProxy and returns its
 * result when isSupported is set.
 */
package com.evtanix.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The search starts at the view's parent, not the view itself, and returns the first parent
     * that is an instance of ancestorClass, cast to it. It returns null for a null view or when no
     * parent up to the root matches.
     */
    public static <T> T findAncestor(View view, Class<T> ancestorClass) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, ancestorClass}, null, changeQuickRedirect, true, 111192, new Class[]{View.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        if (view == null) {

            return null;

        } else {

            ViewParent p = view.getParent();


            while (p != null) {


                if (ancestorClass.isInstance(p)) {

                    return ancestorClass.cast(p);


                } else {

                    p = p.getParent();


                }


            }

        }


        return null;

    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 111191, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // context must not be null; the value is heightPixels from its resources' display metrics.
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;

    }

    public static int getScreenY(@NonNull View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 111190, new Class[]{View.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // getLocationOnScreen fills [x, y] in screen pixels; index 1 is the y of the view's top
        // edge.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }


}
