/*
 * Shows one-time, full-width image guides in a PopupWindow and keeps the latest one in the static
 * currentPopup. showGuideWithClick reads a per-key boolean flag, clears it, builds an ImageView
 * popup placed below the status bar and records that popup. A tap dismisses the popup and reports
 * the click tag. The dismiss methods and setGuideDismissListener all act on currentPopup, so they
 * reach only the most recently shown guide. createGuideConfig packs the arguments for showGuide
 * into a map.
 */
package com.evtanix.hexinuilib.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class HexinGuideManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static String[] guideCodes = new String[0];
    public static int[] guideIds = new int[0];
    public static int[] guideResIds = new int[0];
    /**
     * This is the same file name that createGuideConfig stores under spFileName.
     */
    public static String GUIDE_SP_FILE = "sp_guide_times";

    public interface OnGuideClickListener {
        void onGuideClick(View view, String tag);
    }


    /**
     * Only the last guide shown is kept here. Showing another guide replaces the reference without
     * dismissing the earlier popup, and both dismiss methods set it back to null.
     */
    public static PopupWindow currentPopup;

    public static boolean dismissCurrentGuide() {
        // When PatchProxy reports the call as supported, each method here returns its result
        // without touching currentPopup.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57624, new Class[0],
                Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (currentPopup != null) {
            boolean isAttached = true;
            // isAttachedToWindow exists from API 19 (KITKAT); on older versions, or when there is
            // no content view, the popup is treated as attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && currentPopup.getContentView() != null) {
                isAttached = currentPopup.getContentView().isAttachedToWindow();
            }
            boolean result = false;
            if (currentPopup.isShowing() && isAttached) {
                currentPopup.dismiss();
                result = true;
            }
            // The reference is cleared even when nothing was dismissed, so a detached popup is
            // forgotten; the return value tells whether a dismiss actually happened.
            currentPopup = null;
            return result;
        }
        return false;
    }

    public static boolean dismissGuideByCode(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 57625,
                new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        // The tag is compared with the content view's tag, which showGuideWithClick sets to
        // clickTag, so only guides shown with a matching non-null clickTag can be closed this way.
        if (currentPopup != null && tag != null) {
            boolean result = false;
            //仅当标签匹配且正在显示时关闭
            if (currentPopup.getContentView() != null && currentPopup.getContentView().getTag() !=
                    null && tag.equals(currentPopup.getContentView().getTag())
                    && currentPopup.isShowing()) {
                currentPopup.dismiss();
                result = true;
            }
            // The reference is dropped even when the tag did not match; after that,
            // dismissCurrentGuide no longer reaches that popup.
            currentPopup = null;
            return result;
        }
        return false;
    }

    public static void setGuideDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (PatchProxy.proxy(new Object[]{dismissListener}, null, changeQuickRedirect, true, 57623,
                new Class[]{PopupWindow.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is attached only to a guide that is showing now; with none showing, it is
        // dropped and never applied to a later guide.
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.setOnDismissListener(dismissListener);
        }

    }

    public static boolean showGuide(Context context, String spFileName, String spKey, int resId, ImageView
            .ScaleType scaleType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, spFileName, spKey, new Integer(resId), scaleType},
                null, changeQuickRedirect, true, 57621,
                new Class[]{Context.class, String.class, String.class, int.class, ImageView.ScaleType.class},
                Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        // There is no click callback and the tag is null, so the guide only closes itself on tap
        // and can never match dismissGuideByCode.
        return showGuideWithClick(context, spFileName, spKey, resId, scaleType, null, null);

    }

    public static boolean showGuideWithClick(Context context, String spFileName, String spKey, int resId,
                                             ImageView.ScaleType scaleType, final OnGuideClickListener clickListener,
                                             final String clickTag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, spFileName, spKey, new Integer(resId), scaleType,
                clickListener, clickTag}, null, changeQuickRedirect, true, 57622,
                new Class[]{Context.class, String.class, String.class, int.class, ImageView.ScaleType.class, OnGuideClickListener
                        .class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The guide is shown only while the flag is still at its default of true. Without an
        // activity nothing is shown and the flag is kept; otherwise the flag is cleared before
        // showing, so a failure while showing still counts as shown, and it is never retried.
        boolean needShow = SPConfig.readBoolean(context.getApplicationContext(), spFileName, spKey, true);

        if (needShow) {
            Activity activity = HexinUtils.getActivity(context);
            if (activity == null) {
                return false;
            }
            //标记为已显示
            SPConfig.writeBoolean(context.getApplicationContext(), spFileName, spKey, false);

            ImageView imgView = new ImageView(context);
            SkinManager.getInstance().setImageResource(imgView, resId);
            imgView.setScaleType(scaleType);
            imgView.setTag(clickTag);

            // The height is the visible height minus the status bar, which matches the y offset
            // used when showing. For example, a visible height of 2200 and a status bar of 80 give
            // a 2120-pixel popup drawn from y = 80.
            int visibleHeight = ScreenUtils.getVisibleHeight(activity);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
            int popHeight = visibleHeight - statusBarHeight;

            //刘海屏或特定长屏机型上铺满高度
            if (activity != null) {
                // On notched screens from API 28 (P), or on long screens that pass the device
                // check, the computed height is replaced by MATCH_PARENT.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && CompatibilityMethod.hasNotch(activity)) ||
                        (CompatibilityMethod.isLongScreen(activity) && CompatibilityMethod.isXiaomi())) {
                    popHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            final PopupWindow popup = new PopupWindow(imgView, ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
            imgView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57627, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    popup.dismiss();
                    // Another guide may have replaced currentPopup since this one was shown, so
                    // the field is cleared only if it still points at this popup.
                    if (currentPopup == popup) {
                        currentPopup = null;
                    }
                    if (clickListener != null) {
                        clickListener.onGuideClick(view, clickTag);
                    }
                }
            });
            // The activity is known to be non-null here, so the decor view is used as the parent.
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, ScreenUtils
                    .getStatusBarHeight(activity));
            // Recorded after showAtLocation; from here on, the dismiss methods and
            // setGuideDismissListener target this guide.
            currentPopup = popup;

            return true;
        }
        return false;

    }

    public static HashMap<String, Object> createGuideConfig(String keyName, int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyName, new Integer(resId)}, null, changeQuickRedirect,
                true, 57626, new Class[]{String.class, int.class}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        // Keys match the parameter names of showGuide, and the file value is the same string as
        // GUIDE_SP_FILE.
        HashMap<String, Object> config = new HashMap<>();
        //默认文件
        config.put("spFileName", "sp_guide_times");
        //key
        config.put("spKey", keyName);
        //res id
        config.put("resId", resId);
        //默认FIT_XY
        config.put("scaleType", ImageView.ScaleType.FIT_XY);
        return config;
    }
}
