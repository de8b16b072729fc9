/*
 * Static helpers that smooth over Android API-level and device differences for notifications, view
 * backgrounds and listeners, notch and long-screen detection, service starts, WebView cookies and
 * skinned resources. Each method that begins with a PatchProxy.proxy call first lets a Robust
 * patch held in changeQuickRedirect answer; the built-in body runs only when result.isSupported is
 * false. hasNotch chains a system-property read, three reflection or feature-flag probes and the
 * inset-based getDisplayCutout lookup. isLongScreen measures once and keeps the answer in two
 * static flags, and init runs channel creation and that check together.
 */
package com.evtanix.ifind.tool.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.tool.R;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class CompatibilityMethod {
    public static final int FLAG_UNUSED_8 = 8;
    // vivo的刘海屏标记位
    public static final int FEATURE_VIVO_NOTCH = 32;
    // 标记是否判断过长屏
    private static boolean hasCheckedLongScreen = false;
    private static final String TAG = "CompatibilityMethod";
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    // 标记长屏的计算结果
    private static boolean isLongScreenCached = false;
    private static final String XIAOMI_MANUFACTURER = "XIAOMI";

    /**
     * Id of the only channel set up here; on API 26 and above a notification must name an existing
     * channel id such as this one.
     */
    public static final String DEFAULT_CHANNEL_ID = "default";
    /**
     * Maps each channel id to the string resource used as its visible name;
     * createNotificationChannels walks this map and looks up the same key in CHANNEL_IMPORTANCES,
     * so every key here must also exist there.
     */
    private static final Map<String, Integer> CHANNEL_NAME_RES_IDS = new HashMap<String, Integer>() {
        {
            put(DEFAULT_CHANNEL_ID, R.string.notification_channel_defalut);
        }
    };
    /**
     * Importance per channel id, read when each channel is built.
     */
    private static final Map<String, Integer> CHANNEL_IMPORTANCES = new HashMap<String, Integer>() {
        {
            put(DEFAULT_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
        }
    };

    public static Notification buildNotification(@NonNull Notification.Builder builder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 85464, new Class[]{Notification.Builder.class}, Notification.class);
        if (result.isSupported) {
            return (Notification) result.result;
        }
        // Notification.Builder.build() exists from API 16; older releases only offer
        // getNotification(), which returns the same kind of object.
        if (Build.VERSION.SDK_INT >= 16) {
            return builder.build();
        }
        return builder.getNotification();
    }


    public static void setBackgroundCompat(View v, Drawable drawable) {
        // Returns quietly on a null view or a view without a context, so callers need not check
        // first.
        if (PatchProxy.proxy(new Object[]{v, drawable}, null, changeQuickRedirect, true, 85463, new Class[]{View.class, Drawable.class}, Void.TYPE).isSupported || v == null || v.getContext() == null) {
            return;
        }
        // setBackground arrived in API 16; setBackgroundDrawable is the older name for the same
        // operation.
        if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }

    @ColorInt
    public static int getColor(@NonNull Context context, int colorId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(colorId)}, null, changeQuickRedirect, true, 85466, new Class[]{Context.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The colour comes from SkinManager, so the active skin decides the value returned.
        return SkinManager.getInstance().getColor(colorId);
    }


    public static Drawable getDrawable(@NonNull Context context, int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(id)}, null, changeQuickRedirect, true, 85467, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // As with getColor, the drawable is resolved through SkinManager so it follows the current
        // skin.
        return SkinManager.getInstance().getDrawable(id);
    }

    public static int getSystemPropertyInt(String paramString, Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramString, activity}, null, changeQuickRedirect, true, 85472, new Class[]{String.class, Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int i = 0;
        // Devices whose manufacturer is not XIAOMI skip reflection and report 0, the same value
        // used when the property is absent.
        if (!isXiaomi()) {
            return 0;
        }
        try {
            // android.os.SystemProperties is not in the public SDK, so it is loaded by name and
            // its static getInt(String, int) is invoked with default 0; cls is passed as the
            // receiver, which a static method ignores.
            Class cls = activity.getClassLoader().loadClass("android.os.SystemProperties");
            i = ((Integer) cls.getMethod("getInt", new Class[]{String.class, Integer.TYPE}).invoke(cls, new Object[]{new String(paramString), new Integer(0)})).intValue();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any caught reflection failure is printed and leaves i at 0, so hasNotch treats an error
        // as the property not being set.
        return i;
    }

    public static boolean hasHuaweiNotch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85473, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean z = false;
        try {
            // Loads a class that exists only on some ROMs and calls its static hasNotchInScreen()
            // reflectively.
            Class loadClass = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            z = ((Boolean) loadClass.getMethod("hasNotchInScreen").invoke(loadClass)).booleanValue();
        } catch (ClassNotFoundException e) {
            Log.d("CompatibilityMethod", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.d("CompatibilityMethod", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.d("CompatibilityMethod", "hasNotchAtHuawei Exception");
        }
        // Every failure is logged at debug level and yields false, so on devices without the class
        // the answer is simply no.
        return z;
    }

    public static boolean hasOppoNotch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85475, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A declared system feature marks the screen shape here, so a plain PackageManager lookup
        // is enough and no reflection is needed.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasVivoNotch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85474, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean z = false;
        try {
            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            // isFeatureSupport(int) is called with FEATURE_VIVO_NOTCH autoboxed, and the returned
            // Boolean is unboxed into z.
            z = (Boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(ftFeature, FEATURE_VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.d("CompatibilityMethod", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.d("CompatibilityMethod", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.d("CompatibilityMethod", "hasNotchAtVivo Exception");
        }
        return z;
    }

    public static boolean hasNotch(@NonNull Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 85470, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Checks run left to right and stop at the first true one: ro.miui.notch equal to 1, then
        // hasHuaweiNotch, hasOppoNotch and hasVivoNotch, then a non-null cutout from the window
        // insets, which can only answer on API 28 and above.
        if (getSystemPropertyInt("ro.miui.notch", activity) == 1 || hasHuaweiNotch(activity) || hasOppoNotch(activity) || hasVivoNotch(activity) || getDisplayCutout(activity) != null) {
            return true;
        }
        return false;
    }

    /**
     * Synchronized on the class so two threads cannot both measure while the two cache flags are
     * being written.
     */
    public static synchronized boolean isLongScreen(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85477, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (hasCheckedLongScreen) {
            return isLongScreenCached;
        }
        // The flag is set before measuring, so when the check cannot run (below API 24 or no
        // window manager) the false result is cached and never retried.
        hasCheckedLongScreen = true;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (Build.VERSION.SDK_INT >= 24 && windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize includes the system bars, so the ratio describes the whole panel rather
            // than the app area.
            defaultDisplay.getRealSize(point);
            int x = point.x;
            int y = point.y;
            // 长边与短边之比
            float f = (float) x < (float) y ? ((float) y) / ((float) x) : ((float) x) / ((float) y);
            if (f >= 1.97f) {
                isLongScreenCached = true;
            }
        }
        return isLongScreenCached;
    }

    /**
     * Whether the window reports a display cutout (API 28 and above only).
     */
    public static boolean hasDisplayCutout(Activity activity) {
        // The null check matters because getDisplayCutout dereferences the activity's window
        // without checking.
        return activity != null && getDisplayCutout(activity) != null;
    }

    /**
     * Whether the activity shows as a floating (dialog) window; such a window has no status bar
     * above it.
     */
    public static boolean isDialogWindow(Activity activity) {
        return activity != null && activity.getWindow() != null && activity.getWindow().isFloating();
    }

    /**
     * Returns the cutout as a plain Object fetched by reflection, so this class never names the
     * DisplayCutout type and callers only compare the result with null.
     */
    public static Object getDisplayCutout(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 85471, new Class[]{Activity.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The activity and its window must be non-null here.
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null || Build.VERSION.SDK_INT < 28) {
            return null;
        }
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        // Root insets are null while the view is not attached to a window, and then no cutout is
        // reported.
        if (rootWindowInsets == null) {
            return null;
        }
        try {
            // A null return from the platform method, meaning no cutout, passes straight through
            // as null.
            return WindowInsets.class.getDeclaredMethod("getDisplayCutout", new Class[0]).invoke(rootWindowInsets, new Object[0]);
        } catch (NoSuchMethodException e) {
            Log.d("CompatibilityMethod", "getDisplayCutout NoSuchMethodException");
            return null;
        } catch (IllegalAccessException e) {
            Log.d("CompatibilityMethod", "getDisplayCutout IllegalAccessException");
            return null;
        } catch (InvocationTargetException e) {
            Log.d("CompatibilityMethod", "getDisplayCutout InvocationTargetException");
            return null;
        }
    }

    public static boolean isXiaomi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 85476, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String str = Build.MANUFACTURER;
        // Logs on every call; equalsIgnoreCase also returns false for a null manufacturer, so such
        // a device counts as not matching.
        Log.i("CompatibilityMethod", "isXiaoMi: manufacturer = " + str);
        return XIAOMI_MANUFACTURER.equalsIgnoreCase(str);
    }

    /**
     * Whether the user hid the navigation bar in favour of full-screen gestures (the global setting
     * force_fsg_nav_bar is nonzero), as ScreenUtils reads it.
     */
    public static boolean isNavigationBarHidden(Activity activity) {
        // The default 0 makes a missing setting read as the navigation bar being shown.
        return activity != null
                && android.provider.Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    /**
     * The force_fsg_nav_bar setting that hides the navigation bar exists on Xiaomi ROMs only.
     */
    public static boolean isNavigationBarHideSupported() {
        return isXiaomi();
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (PatchProxy.proxy(new Object[]{view, listener}, null, changeQuickRedirect, true, 85465, new Class[]{View.class, ViewTreeObserver.OnGlobalLayoutListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            // removeOnGlobalLayoutListener is the API 16 name; removeGlobalOnLayoutListener does
            // the same on older releases. The view must be non-null.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    @TargetApi(26)
    public static void createNotificationChannels(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 85478, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // NotificationChannel exists only from API 26, matching the @TargetApi(26) mark; older
        // releases have no channels to create.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        // Creating a channel whose id already exists only updates its name and keeps any settings
        // the user changed, so repeating this at each start does not reset them.
        for (Map.Entry<String, Integer> entry : CHANNEL_NAME_RES_IDS.entrySet()) {
            String string = context.getResources().getString(entry.getValue().intValue());
            NotificationChannel notificationChannel = new NotificationChannel(entry.getKey(), string, CHANNEL_IMPORTANCES.get(entry.getKey()).intValue());
            ((NotificationManager) context.getSystemService("notification")).createNotificationChannel(notificationChannel);
        }
    }

    public static void startServiceCompat(Context context, Intent intent, String tag) {
        if (PatchProxy.proxy(new Object[]{context, intent, tag}, null, changeQuickRedirect, true, 85479, new Class[]{Context.class, Intent.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null tag falls back to the class tag so the warning below always has one.
        if (TextUtils.isEmpty(tag)) {
            tag = "CompatibilityMethod";
        }
        if (context == null || intent == null) {
            Log.warn(tag, "context == null || intent == null");
            return;
        }
        // BRAND is lowercased so "OPPO" and "oppo" both match the contains check.
        String brand = Build.BRAND.toLowerCase();
        if (!TextUtils.isEmpty(brand) && brand.contains("oppo")) {
            try {
                context.startService(intent);
            } catch (Exception e) {
                Log.i("CompatibilityMethod", "OPPO, startService error:" + e.toString());
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            try {
                context.startService(intent);
            } catch (Exception e) {
                Log.i("CompatibilityMethod", "8.0, startService error:" + e.toString());
            }
        } else {
            // Below API 26, and not on an oppo brand, the call is unguarded, so an exception here
            // reaches the caller.
            context.startService(intent);
        }
    }

    /**
     * Run once when the main activity starts: makes the notification channels before any push
     * arrives and caches the long-screen check that layouts read.
     */
    public static void init(@NonNull Activity activity) {
        // Channels are created from the application context, while the long-screen check takes the
        // activity itself.
        createNotificationChannels(activity.getApplicationContext());
        isLongScreen(activity);
    }

    /**
     * From Android 9 a line that falls back to another font (e.g. Chinese with Latin or emoji)
     * grows taller; fixed-height texts such as titles turn that off so they stay centred.
     */
    public static void fixTextViewCompat(android.widget.TextView textView) {
        if (textView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setFallbackLineSpacing(false);
        }
    }

    public static void setAcceptThirdPartyCookies2(WebView webView, boolean accept) {
        if (PatchProxy.proxy(new Object[]{webView, new Byte(accept ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 85480, new Class[]{WebView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // setAcceptThirdPartyCookies exists from API 21; on earlier releases the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, accept);
        }
    }

    public static void setBackgroundResource(View v, int resId) {
        // Besides the null checks, the view must resolve to an activity through
        // HexinUtils.getActivityFromView; otherwise the background is left as it is.
        if (PatchProxy.proxy(new Object[]{v, new Integer(resId)}, null, changeQuickRedirect, true, 85462, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported || v == null || v.getContext() == null || HexinUtils.getActivityFromView(v) == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            // The drawable is resolved through SkinManager, so the background follows the active
            // skin.
            v.setBackground(SkinManager.getInstance().getDrawable(resId));
        } else {
            v.setBackgroundDrawable(SkinManager.getInstance().getDrawable(resId));
        }
    }

    public static void setDataChanged(AdapterView adapterView, boolean dataChanged) {
        if (PatchProxy.proxy(new Object[]{adapterView, new Byte(dataChanged ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 85481, new Class[]{AdapterView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only on API 18 to 20 is AdapterView's private mDataChanged field written by reflection;
        // on any other version the call does nothing.
        if (Build.VERSION.SDK_INT >= 18 && Build.VERSION.SDK_INT <= 20) {
            try {
                Field field = AdapterView.class.getDeclaredField("mDataChanged");
                field.setAccessible(true);
                field.set(adapterView, Boolean.valueOf(dataChanged));
            } catch (Exception e) {
                // Any failure here, such as the field not being found, is logged and the flag is
                // left unchanged.
                Log.printStackTrace(e);
            }
        }
    }

    public static void setImageResourceCompat(ImageView imageView, int resId) {
        if (PatchProxy.proxy(new Object[]{imageView, new Integer(resId)}, null, changeQuickRedirect, true, 85468, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (imageView != null) {
            // SkinManager sets the image so the resource follows the current skin; a null view is
            // skipped.
            SkinManager.getInstance().setImageResource(imageView, resId);
        }
    }

    public static void disableDefaultFocusHighlight(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 85469, new Class[]{View.class}, Void.TYPE).isSupported || view == null) {
            return;
        }
        // From API 26 the platform draws a default highlight on focused views;
        // setDefaultFocusHighlightEnabled(false) turns it off, and earlier releases have no such
        // highlight.
        if (Build.VERSION.SDK_INT >= 26) {
            view.setDefaultFocusHighlightEnabled(false);
        }
    }
}
