/*
 * On a locale change, when the launcher already holds a shortcut for this package, swaps it for
 * one named in the new language. removeShortcut uninstalls the shortcut named in the other
 * language, and installShortcut adds one with the current app label. Shortcuts are changed through
 * the launcher's install and uninstall broadcasts, and their presence is found by querying the
 * favorites tables of the launcher and launcher2 settings providers.
 */
package com.evtanix.ifind.android;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;

public class LanguageChangeReceiver extends BroadcastReceiver {

    private static final String LAUNCHER_SETTINGS_AUTHORITY = "com.android.launcher.settings";
    private static final String LAUNCHER2_SETTINGS_AUTHORITY = "com.android.launcher2.settings";
    private static final String LAUNCHER_READ_SETTINGS_PERMISSION = "com.android.launcher.permission.READ_SETTINGS";
    public static final String INSTALL_SHORTCUT_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final String UNINSTALL_SHORTCUT_ACTION = "com.android.launcher.action.UNINSTALL_SHORTCUT";
    private static final String DUPLICATE_EXTRA = "duplicate";

    /**
     * Builds the install broadcast with this package's launch intent, the current app label, the
     * duplicate flag and the app icon.
     */
    public static void installShortcut(Context context) {
        Intent intent = new Intent(LanguageChangeReceiver.INSTALL_SHORTCUT_ACTION);
        Intent appIntent = context.getPackageManager().
                getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, appIntent);

        // Stays null when the label lookup fails, and null is then sent as the shortcut name.
        String name = null;
        //从系统资源中获取名称
        try {
            PackageManager pm = context.getPackageManager();
            name = pm.getApplicationLabel(
                    pm.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA)).toString();
        } catch (Exception ignore) {
            //ignore
        }
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);

        // false asks the launcher not to add a second copy of an existing shortcut.
        intent.putExtra(DUPLICATE_EXTRA, false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                        context,
                        R.drawable.icon));
        context.sendBroadcast(intent);
    }

    public static void removeShortcut(Context context) {
        Intent intent = new Intent(UNINSTALL_SHORTCUT_ACTION);
        String name = null;
        try {
            //从系统资源设置中获取名称
            PackageManager pm = context.getPackageManager();
            name = pm.getApplicationLabel(
                    pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)).toString();

        } catch (Exception ignore) {
            //ignore
        }
        // For example, a label equal to the Chinese name removes the English-named shortcut, while
        // an English label, any other label, or a failed lookup removes the Chinese-named one.
        if (name != null && context.getString(R.string.ch_app_name).equals(name)) {
            //若当前语言为中文，则卸载响添加的英文快捷方式
            name = context.getString(R.string.en_app_name);
        } else {
            name = context.getString(R.string.ch_app_name);
        }
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        Intent appIntent = context.getPackageManager().
                getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, appIntent);
        context.sendBroadcast(intent);
    }

    /**
     * Looks for favorites rows whose iconPackage equals this package name; one row in either table
     * is enough.
     */
    private boolean hasLauncherShortcut(Context ctx) {
        boolean hasShortcut = false;
        Cursor c = null;
        try {
            ContentResolver cr = ctx.getContentResolver();
            // content://com.android.launcher.settings/favorites?notify=true
            c = cr.query(Uri.parse("content://" +
                            LAUNCHER_SETTINGS_AUTHORITY + "/favorites?notify=true"),
                    new String[]{"intent"},
                    "iconPackage = ?",
                    new String[]{ctx.getPackageName()}, null
            );
            hasShortcut = c != null && c.getCount() > 0;
            // launcher2 is queried only when the first table gave no cursor or no rows, and the
            // first cursor is closed before the variable is reused.
            if (!hasShortcut) {
                // 再查询 launcher2 的快捷方式表
                if (c != null) {
                    c.close();
                }
                c = cr.query(Uri.parse("content://" +
                                LAUNCHER2_SETTINGS_AUTHORITY + "/favorites?notify=true"),
                        new String[]{"intent"},
                        "iconPackage = ?",
                        new String[]{ctx.getPackageName()}, null);
                hasShortcut = c != null && c.getCount() > 0;
            }
        } catch (Exception ex) {
            //ignore
            ex.printStackTrace();
            // Every exception here is thrown before hasShortcut can be set true, so this path
            // returns false.
            return hasShortcut;
        }
        // A failure to close is printed and ignored; it does not change the result.
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception ex) {
            //ignore
            ex.printStackTrace();
        }
        return hasShortcut;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The provider query runs only for a locale-change action, since the second test is
        // skipped otherwise.
        if (Intent.ACTION_LOCALE_CHANGED.equals(SecurityIntentUtils.getAction(intent))
                && hasLauncherShortcut(context)) {
            // Removal comes first so the other-language shortcut is gone before the current-label
            // one is added.
            removeShortcut(context);
            installShortcut(context);
        }
    }
}
