/*
 * Shows and hides one loading dialog per activity, a LoadingFragment looked up under a fixed
 * fragment tag. The show overloads fill in the static defaults and all lead into showFragment.
 * showFragment either reconfigures the fragment already under the tag or creates and shows a new
 * one, and returns it, or null on failure. dismiss removes whatever sits under that tag. The
 * static setters change process-wide defaults, which only later show calls read. dismiss and every
 * show method first call PatchProxy.proxy, and when the result reports isSupported they return its
 * result instead of running the body below.
 */
package com.evtanix.android.component.supercall.util.loading;

import android.graphics.Color;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Loading {

    /** 常量 **/
    private static final String FRAGMENT_TAG = "LoadingFragment";

    /** 默认配置 **/
    private static int loadingColor = Color.WHITE;
    private static int backgroundColor = Color.WHITE;
    private static float dimAmount = 0.0f;
    private static int radius = 20;

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 取消Loading **/
    public static void dismiss(FragmentActivity context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 35839, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The removal commits even after the activity saved its state; any other failure here
            // is swallowed, so dismiss never throws.
            DialogFragment imageFragment = (DialogFragment) context.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            // With nothing under the tag there is no dialog to remove, and the call just returns.
            if (imageFragment != null) {
                context.getSupportFragmentManager().beginTransaction().remove(imageFragment)
                          .commitAllowingStateLoss();
            }
        } catch (Exception e) {
            
        }
    }

    /** 设置背景颜色 **/
    public static void setBackgroundColor(int color) {
        // Only the next show call reads this. A dialog already showing keeps its colour until show
        // is called again, which reconfigures that same fragment.
        backgroundColor = color;
    }
    
    /** 设置背景变暗**/
    public static void setDimAmount(float amount) {
        // Not clamped here; the fragment clamps it to 0..1, so 1.5 ends up as 1.0 on the window.
        dimAmount = amount;
    }
    
    /** 设置Loading颜色 **/
    public static void setLoadingColor(int color) {
        // The fragment uses this one value for both the wheel's bar and the label text.
        loadingColor = color;
    }

    /** 设置背景圆角 **/
    public static void setRadius(int radius) {
        // A negative radius is stored, but the fragment ignores it and keeps its previous radius.
        Loading.radius = radius;
    }

    /** 显示一个圆圈的Loading */
    public static LoadingFragment show(FragmentActivity context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 35833, new Class[]{FragmentActivity.class}, LoadingFragment.class);
        if (result.isSupported) {
            return (LoadingFragment) result.result;
        }
        // An empty label makes the fragment hide its label view, so only the wheel shows. The
        // dialog is focusable and cancelable, and forceCancelable false keeps outside touches from
        // cancelling it.
        return showFragment(context, "", loadingColor, backgroundColor, radius, dimAmount, true, true, false);
    }
    
    public static LoadingFragment showWithLabel(FragmentActivity context, String label) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, label}, null, changeQuickRedirect, true, 35834, new Class[]{FragmentActivity.class, String.class}, LoadingFragment.class);
        if (result.isSupported) {
            return (LoadingFragment) result.result;
        }
        // Same flags as show; a null or empty label still hides the label view.
        return showFragment(context, label, loadingColor, backgroundColor, radius, dimAmount, true, true, false);
    }

    /** 显示一个带入参的Loading */
    public static LoadingFragment showFragment(FragmentActivity context, String label, int loadingColor, int backgroundColor, int radius, float dimAmount, boolean focus, boolean cancelable, boolean forceCancelable) {
        // Primitives are boxed into args for PatchProxy.proxy, with paramTypes describing the
        // signature.
        Object[] args = {context, label, new Integer(loadingColor), new Integer(backgroundColor), new Integer(radius), new Float(dimAmount), new Byte(focus ? (byte) 1 : (byte) 0), new Byte(cancelable ? (byte) 1 : (byte) 0), new Byte(forceCancelable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[9];
        paramTypes[0] = FragmentActivity.class;
        paramTypes[1] = String.class;
        Class intType = Integer.TYPE;
        paramTypes[2] = intType;
        paramTypes[3] = intType;
        paramTypes[4] = intType;
        paramTypes[5] = Float.TYPE;
        paramTypes[6] = Boolean.TYPE;
        Class boolType = Boolean.TYPE;
        paramTypes[7] = boolType;
        paramTypes[8] = boolType;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 35838, paramTypes, LoadingFragment.class);
        if (result.isSupported) {
            return (LoadingFragment) result.result;
        }
        // Any exception is printed and turned into a null return, including the ClassCastException
        // when a fragment of another type holds the tag, so callers must handle null.
        try {
            // Serialises showFragment calls for the same activity around the lookup and the
            // create-or-update.
            synchronized (context) {

                DialogFragment loadingFragment = (DialogFragment) context.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                // Every setting of an existing fragment is overwritten, so a repeat call replaces
                // its label, colours, dim, radius and flags. The fragment's setters still skip -1
                // colours and negative radii.
                if (loadingFragment != null) {
                    ((LoadingFragment)loadingFragment).setLabel(label);
                    ((LoadingFragment)loadingFragment).setLoadingColor(loadingColor);
                    ((LoadingFragment)loadingFragment).setBackgroundColor2(backgroundColor);
                    ((LoadingFragment)loadingFragment).setDimAmount(dimAmount);
                    ((LoadingFragment)loadingFragment).setRadius(radius);
                    ((LoadingFragment)loadingFragment).setFocusable(focus);
                    ((LoadingFragment)loadingFragment).setForceCancelable(forceCancelable);
                    loadingFragment.setCancelable(cancelable);
                    // A fragment that was found but is not added is only reconfigured; show is
                    // committed only for one already in the manager.
                    if (loadingFragment.isAdded()) {
                        context.getSupportFragmentManager().beginTransaction().show(loadingFragment).commit();
                    }
                } else {
                    // Settings are stored on the new fragment before show, and its onCreateView
                    // and onStart apply them once the dialog exists.
                    loadingFragment = new LoadingFragment();
                    ((LoadingFragment)loadingFragment).setLabel(label);
                    ((LoadingFragment)loadingFragment).setLoadingColor(loadingColor);
                    ((LoadingFragment)loadingFragment).setBackgroundColor2(backgroundColor);
                    ((LoadingFragment)loadingFragment).setDimAmount(dimAmount);
                    ((LoadingFragment)loadingFragment).setRadius(radius);
                    ((LoadingFragment)loadingFragment).setFocusable(focus);
                    ((LoadingFragment)loadingFragment).setForceCancelable(forceCancelable);
                    loadingFragment.setCancelable(cancelable);
                    // Adds the fragment under FRAGMENT_TAG, the key later lookups and dismiss
                    // depend on.
                    loadingFragment.show(context.getSupportFragmentManager(), FRAGMENT_TAG);
                }

                return (LoadingFragment)loadingFragment;
                
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    

    /** 显示可获取焦点 **/
    public static LoadingFragment showWithFocus(FragmentActivity context, String label, boolean focus) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, label, new Byte(focus ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 35835, new Class[]{FragmentActivity.class, String.class, Boolean.TYPE}, LoadingFragment.class);
        if (result.isSupported) {
            return (LoadingFragment) result.result;
        }
        // With focus false the fragment marks its window not focusable, so input reaches the
        // activity behind.
        return showFragment(context, label, loadingColor, backgroundColor, radius, dimAmount, focus, true, false);
    }

    /** 显示可获取焦点、可取消 **/
    public static LoadingFragment showCancelable(FragmentActivity context, String label, boolean focus, boolean cancelable) {
        Object[] args = {context, label, new Byte(focus ? (byte) 1 : (byte) 0), new Byte(cancelable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = FragmentActivity.class;
        paramTypes[1] = String.class;
        Class boolType = Boolean.TYPE;
        paramTypes[2] = boolType;
        paramTypes[3] = boolType;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 35836, paramTypes, LoadingFragment.class);
        if (result.isSupported) {
            return (LoadingFragment) result.result;
        }
        // With cancelable false, DialogFragment.setCancelable stops the back key from cancelling
        // the dialog. Outside touches stay off because forceCancelable is false.
        return showFragment(context, label, loadingColor, backgroundColor, radius, dimAmount, focus, cancelable, false);
    }

    /** 显示force-cancelable **/
    public static LoadingFragment showForceCancelable(FragmentActivity context, String label, boolean focus, boolean cancelable, boolean forceCancelable) {
        Object[] args = {context, label, new Byte(focus ? (byte) 1 : (byte) 0), new Byte(cancelable ? (byte) 1 : (byte) 0), new Byte(forceCancelable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = FragmentActivity.class;
        paramTypes[1] = String.class;
        Class boolType = Boolean.TYPE;
        paramTypes[2] = boolType;
        paramTypes[3] = boolType;
        paramTypes[4] = boolType;
        PatchProxyResult result = PatchProxy.proxy(args, null, redirect, true, 35837, paramTypes, LoadingFragment.class);
        if (result.isSupported) {
            return (LoadingFragment) result.result;
        }
        // This is the only overload that exposes forceCancelable; true lets a touch outside the
        // dialog cancel it.
        return showFragment(context, label, loadingColor, backgroundColor, radius, dimAmount, focus, cancelable, forceCancelable);
    }
}
