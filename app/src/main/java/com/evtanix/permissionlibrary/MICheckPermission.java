/*
 * Checks whether contacts can really be read on devices where isXiaomi() or isMotorola() holds, by
 * querying the phone-number content provider rather than trusting the permission state. It can
 * also open a vendor permission editor for this app. hasReadContactsPermission picks its branch
 * from Build.MANUFACTURER, and only the isXiaomi() branch also inspects the first row through
 * isFirstNumberEmpty. On other manufacturers the check returns true and openPermissionEditor does
 * nothing.
 */
package com.evtanix.permissionlibrary;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class MICheckPermission {

    private static final String MANUFACTURER_MOTOROLA = "motorola";
    private static final String MANUFACTURER_XIAOMI = "XIAOMI";
    private static final String TAG = "MICheckPermission";

    /**
     * check read contact permission
     *
     * @param context context
     * @return whether contacts can be read; true for other manufacturers
     */
	public static boolean hasReadContactsPermission(Context context) {
		if (isXiaomi()) {
			// 无权限时cursor为null，或第一条记录的号码为空
			boolean hasPermission = true;
			Log.i(TAG, "checkReadContacts: isXiaomi");
			// The query itself is the permission probe; the null projection requests every column.
			Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null, null, null, null);
			if (cursor != null) {
				Log.i(TAG, "checkReadContacts: cursor != null");
				int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
				if (isFirstNumberEmpty(cursor, numberIndex)) {
					hasPermission = false;
				}

				// The cursor is closed only after isFirstNumberEmpty has moved through it and read
				// the first row.
				cursor.close();
			} else {
				Log.i(TAG, "checkReadContacts: cursor == null");
				hasPermission = false;
			}
			Log.i(TAG, "checkReadContacts: hasPermission = " + hasPermission);
			return hasPermission;
		} else if (isMotorola()) {
			// 无权限时cursor为null
			boolean hasPermission = true;
			Log.i(TAG, "checkReadContacts: isMoto");
			Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null, null, null, null);
			if (cursor != null) {
				Log.i(TAG, "checkReadContacts: cursor != null");
				// Only whether a cursor comes back matters on this path; its rows are never read.
				cursor.close();
			} else {
				Log.i(TAG, "checkReadContacts: cursor == null");
				hasPermission = false;
			}
			Log.i(TAG, "checkReadContacts: hasPermission = " + hasPermission);
			return hasPermission;
		}
		// Other manufacturers are assumed able to read contacts, and no query runs.
		return true;
    }

    /**
     * Returns true when the cursor has no rows or the first row's number is null or empty. Returns
     * false when a first row holds non-empty text or when the move fails. Example: getCount() of 0
     * gives true, so an empty phone book reads as no permission, and one row holding "" also gives
     * true.
     */
    private static boolean isFirstNumberEmpty(Cursor cursor, int numberIndex) {
        int mCount = cursor.getCount();
        if (mCount > 0) {
            // A fresh cursor sits at position -1, so moveToNext lands on the first row.
            boolean moveToFirst = cursor.moveToNext();
            if (moveToFirst) {
                String firstNumber = cursor.getString(numberIndex);
                if (!TextUtils.isEmpty(firstNumber)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Open permission editor.
     * open setting of this APP.
     *
     */
    public static void openPermissionEditor(Context context) {
        // Tries one editor activity class, then the alternative class, then the standard
        // app-details page; nothing opens unless isXiaomi() holds.
        if (isXiaomi()) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(localIntent);
            } catch (Exception e) {
                try {
                    Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    localIntent.putExtra("extra_pkgname", context.getPackageName());
                    context.startActivity(localIntent);
                } catch (Exception ex) {
                    // 否则跳转到应用详情
                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    // Unlike the two attempts above, a failure here is not caught and reaches the
                    // caller.
                    context.startActivity(localIntent);
                }
            }
        }
    }

    /**
     * is XiaoMi or not.
     *
     * @return the boolean
     */
    public static boolean isXiaomi() {
        String manufacturer = Build.MANUFACTURER;
        Log.i(TAG, "isXiaoMi: manufacturer = " + manufacturer);
        // equalsIgnoreCase lets "Xiaomi" or "xiaomi" match, returns false for a null manufacturer,
        // and each call also logs the value.
        return MANUFACTURER_XIAOMI.equalsIgnoreCase(manufacturer);
    }

    public static boolean isMotorola() {
        String manufacturer = Build.MANUFACTURER;
        Log.i(TAG, "isMoto: manufacturer = " + manufacturer);
        return MANUFACTURER_MOTOROLA.equalsIgnoreCase(manufacturer);
    }
}
