/*
 * Requests Android runtime permissions for an Activity and turns the results into PermissionEle
 * lists for a registered listener. Callers invoke requestPermissions or requestPermissionsWithInfo
 * directly, or call requestPagePermissions after loadConfig has parsed the page-to-permission
 * mapping from the configpermissions XML resource into the static pageConfig. Both request methods
 * use REQUEST_CODE for the system request. The hosting Activity must forward its
 * onRequestPermissionsResult here; results for REQUEST_CODE go to resultInterface and all others
 * go to resultInterfaceNew. checkFailedPermissions and buildFailedMessage map permissions to
 * groups and then to localized labels to explain denials, and checkFailedPermissions can send the
 * user to the app's settings screen.
 */
package com.evtanix.permissionlibrary;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evtanix.permissionlibrary.xml.XmlNode;
import com.evtanix.permissionlibrary.xml.XmlParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HeXinCheckPermissions {

    /**
     * Request code for every system permission request made here; onRequestPermissionsResult
     * converts only results that carry this code.
     */
    private static final int REQUEST_CODE = 1;
    private static final String TAG = "HeXinCheckPermissions";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the converted result list for REQUEST_CODE requests.
     */
    public interface PermissionsResultInterface {
        public void onPermissionsResult(ArrayList<PermissionEle> list);
    }

    /**
     * Receives the raw results for any other request code, or when the permissions array is null.
     */
    public interface PermissionsResultInterfaceNew {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Called by the rationale dialog's buttons: true for the positive button, false for the
     * negative one.
     */
    public interface showDialogCallback {
        void onChoice(boolean isYes);
    }

    /**
     * Root node parsed by loadConfig; while it is null, requestPagePermissions does nothing.
     */
    private static XmlNode pageConfig = null;
    /**
     * Each listener kind holds a single static instance shared by the whole process; a later
     * setter call replaces the earlier listener, and clearResultInterface resets this one.
     */
    private static PermissionsResultInterface resultInterface = null;
    private static PermissionsResultInterfaceNew resultInterfaceNew = null;

    private static showDialogCallback dialogCallback = null;

    public static void setDialogCallback(showDialogCallback callback) {
        dialogCallback = callback;
    }

    /**
     * Permission-to-group table, filled on the first getPermissionGroup call while it is still
     * empty.
     */
    private static HashMap<String, String> permissionGroups = new HashMap<String, String>() {
    };

    public static class PermissionEle {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String permission = "";
        public boolean granted = false;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 107428, new Class[]{Object.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (o instanceof PermissionEle) {
                // Two elements are equal only when both the permission name and the granted flag
                // match.
                return permission.equals(((PermissionEle) o).permission) && granted == ((PermissionEle) o).granted;
            }
            return false;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107429, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Only the permission name is hashed, so equal elements always share a hash and
            // HashSet lookups work. Example: the hash is 17 * 31 + permission.hashCode().
            int h = 17;
            h = h * 31 + permission.hashCode();
            return h;
        }
    }

    public static void setResultInterfaceNew(PermissionsResultInterfaceNew resultInterfaceNew) {
        HeXinCheckPermissions.resultInterfaceNew = resultInterfaceNew;
    }

    public static void setResultInterface(PermissionsResultInterface resultInterface) {
        HeXinCheckPermissions.resultInterface = resultInterface;
    }

    public static boolean isPermissionDenied(Activity mActivity, String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity, permission}, null, changeQuickRedirect, true, 107419, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED; any value other
        // than granted counts as denied.
        int result = ContextCompat.checkSelfPermission(mActivity, permission);
        Log.i(TAG, "checkSelfPermission: permission = " + permission);
        Log.i(TAG, "checkSelfPermission: result = " + result);
        return result != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkFailedPermissions(final Activity mActivity, ArrayList<PermissionEle> permission, boolean ifExit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity, permission, new Byte(ifExit ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 107414, new Class[]{Activity.class, ArrayList.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Collects each denied entry once; entries with the same name and granted flag collapse
        // through PermissionEle.equals.
        Set<PermissionEle> failedPer = new HashSet<>();

        for (PermissionEle ele: permission) {
            if (!ele.granted && !failedPer.contains(ele)) {
                failedPer.add(ele);
            }
        }

        // With ifExit false no dialog is shown, and only the return value reports the outcome.
        if (failedPer.size() > 0 && ifExit) {
            String msg = "";
            // Example: denied CAMERA and RECORD_AUDIO produce their two group labels as
            // "label1,label2,". The substring drops the trailing comma, and the result fills the
            // permission_hint format. READ and WRITE storage share one label, which the contains
            // check adds only once.
            for (PermissionEle ele: failedPer) {
                String groupLabel = getPermissionGroupLabel(mActivity, getPermissionGroup(ele.permission));
                if (!msg.contains(groupLabel)) {
                    msg += groupLabel + ",";
                }
            }
            msg = msg.substring(0, msg.length() - 1);
            msg = String.format(mActivity.getString(R.string.permission_hint), msg);
            // The dialog is not cancelable, so its single button is the only way to close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Material_Light_Dialog);
            final String finalMsg = msg;
            AlertDialog dialog = builder.setTitle(mActivity.getString(R.string.permission_hint_title))
                    .setMessage(finalMsg)
                    .setCancelable(false)
                    .setNegativeButton(mActivity.getString(R.string.permission_hint_go), new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 107425, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            // Opens the app's settings screen, then finishes the Activity and ends
                            // the process with System.exit(0), so no code runs after this handler.
                            dialog.dismiss();
                            openAppSettings(mActivity);
                            mActivity.finish();
                            System.exit(0);
                        }
                    })
                    .create();
            dialog.show();
        }

        // True only when every entry was granted. With ifExit true, the dialog has only been
        // shown, not answered, when this returns.
        return failedPer.size() == 0 ? true : false;
    }

    public static void openAppSettings(Activity mActivity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity}, null, changeQuickRedirect, true, 107423, new Class[]{Activity.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Targets the system app-details screen for this package through a package: URI, started
        // in a new task.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        mActivity.startActivity(localIntent);
    }

    public static String getPermissionGroupLabel(Context context, String group) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, group}, null, changeQuickRedirect, true, 107411, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Any unknown or null group gets the generic permission_related label. CALL_PHONE is
        // matched by its permission name because getPermissionGroup maps it to itself.
        String result = context.getString(R.string.permission_related);
        if ("android.permission-group.CALENDAR".equals(group)) {
            return context.getString(R.string.permission_calendar);
        } else if ("android.permission-group.CAMERA".equals(group)) {
            return context.getString(R.string.permission_camera);
        } else if ("android.permission-group.CONTACTS".equals(group)) {
            return context.getString(R.string.permission_contacts);
        } else if ("android.permission-group.LOCATION".equals(group)) {
            return context.getString(R.string.permission_location);
        } else if ("android.permission-group.MICROPHONE".equals(group)) {
            return context.getString(R.string.permission_mic);
        } else if ("android.permission-group.PHONE".equals(group)) {
            return context.getString(R.string.permission_phone);
        } else if ("android.permission-group.SENSORS".equals(group)) {
            return context.getString(R.string.permission_sensors);
        } else if ("android.permission-group.STORAGE".equals(group)) {
            return context.getString(R.string.permission_storage);
        } else if ("android.permission.CALL_PHONE".equals(group)) {
            return context.getString(R.string.permission_call);
        }
        return result;
    }

    public static String buildFailedMessage(Context context, Set<PermissionEle> failedPermissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, failedPermissions}, null, changeQuickRedirect, true, 107413, new Class[]{Context.class, Set.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String msg = "";
        Iterator<PermissionEle> iter = failedPermissions.iterator();
        while (iter.hasNext()) {
            PermissionEle ele = iter.next();
            String groupLabel = getPermissionGroupLabel(context, getPermissionGroup(ele.permission));
            if (!msg.contains(groupLabel)) {
                // If the last element adds a new label and msg already holds a label,
                // permission_tip_msg goes before it. Example with labels A, B, C in iteration
                // order: "A,B," becomes "A,B," + tip + "C,", and after the final comma is dropped,
                // "A,B," + tip + "C". The order follows the set's iteration order.
                if (!iter.hasNext() && !TextUtils.isEmpty(msg)) {
                    msg += context.getString(R.string.permission_tip_msg) + groupLabel + ",";
                } else {
                    msg += groupLabel + ",";
                }
            }
        }
        // The set must yield at least one label; otherwise msg is empty and substring throws
        // StringIndexOutOfBoundsException.
        msg = msg.substring(0, msg.length() - 1);
        return msg;
    }

    public static String getPermissionGroup(String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, 107412, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Entries are added only while the map is empty, so it is filled on the first call. A
        // permission not listed here returns null, which getPermissionGroupLabel turns into the
        // generic label.
        if (permissionGroups.size() == 0) {
            permissionGroups.put(Manifest.permission.READ_CALENDAR, Manifest.permission_group.CALENDAR);
            permissionGroups.put(Manifest.permission.WRITE_CALENDAR, Manifest.permission_group.CALENDAR);
            permissionGroups.put(Manifest.permission.CAMERA, Manifest.permission_group.CAMERA);
            permissionGroups.put(Manifest.permission.READ_CONTACTS, Manifest.permission_group.CONTACTS);
            permissionGroups.put(Manifest.permission.WRITE_CONTACTS, Manifest.permission_group.CONTACTS);
            permissionGroups.put(Manifest.permission.GET_ACCOUNTS, Manifest.permission_group.CONTACTS);
            permissionGroups.put(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission_group.LOCATION);
            permissionGroups.put(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission_group.LOCATION);
            permissionGroups.put(Manifest.permission.RECORD_AUDIO, Manifest.permission_group.MICROPHONE);
            // CALL_PHONE maps to its own name rather than to the PHONE group, so it gets the
            // separate permission_call label and is not merged with the other phone permissions.
            permissionGroups.put(Manifest.permission.CALL_PHONE,Manifest.permission.CALL_PHONE);
            permissionGroups.put(Manifest.permission.READ_PHONE_STATE, Manifest.permission_group.PHONE);
            permissionGroups.put(Manifest.permission.READ_CALL_LOG, Manifest.permission_group.PHONE);
            permissionGroups.put(Manifest.permission.WRITE_CALL_LOG, Manifest.permission_group.PHONE);
            permissionGroups.put(Manifest.permission.USE_SIP, Manifest.permission_group.PHONE);
            permissionGroups.put(Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission_group.PHONE);
            permissionGroups.put(Manifest.permission.BODY_SENSORS, Manifest.permission_group.SENSORS);
            permissionGroups.put(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);
            permissionGroups.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);
        }
        return permissionGroups.get(permission);
    }

    public static void requestPagePermissions(Activity mActivity, String page) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity, page}, null, changeQuickRedirect, true, 107416, new Class[]{Activity.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Requires loadConfig to have run. The first child whose name attribute equals page is
        // used: each of its children's text is one permission, and its info attribute is the
        // rationale text.
        if (pageConfig != null && page != null && page.length() > 0) {
            for (int k = 0; k < pageConfig.getChildCount(); k++) {
                XmlNode pageEle = pageConfig.getChild(k);
                if (pageEle != null) {
                    String pageName = pageEle.getAttribute("name");
                    String tipInfo = pageEle.getAttribute("info");
                    if (pageName != null && pageName.equals(page)) {
                        int childCount = pageEle.getChildCount();
                        if (childCount > 0) {
                            String[] permission = new String[childCount];
                            for (int p = 0; p < childCount; p++) {
                                XmlNode ele = pageEle.getChild(p);
                                permission[p] = ele.getText();
                            }
                            requestPermissionsWithInfo(mActivity, permission, tipInfo);
                        }
                        // Stops at the first matching page even if it has no permission children,
                        // in which case nothing is requested.
                        break;
                    }
                }
            }
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                   int[] grantResults) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, null, changeQuickRedirect, true, 107420, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A null permissions array falls through to resultInterfaceNew even when the code is
        // REQUEST_CODE.
        if (requestCode == REQUEST_CODE && permissions != null) {
            ArrayList<PermissionEle> result = new ArrayList<>();
            // grantResults is read in step with permissions, so it must be at least as long.
            for(int k = 0; k < permissions.length; k++) {
                PermissionEle ele = new PermissionEle();
                ele.permission = permissions[k];
                if (grantResults[k] == PackageManager.PERMISSION_GRANTED) {
                    ele.granted = true;
                } else {
                    ele.granted = false;
                }
                result.add(ele);
            }
            notifyResult(result);
        } else {
            if (resultInterfaceNew != null) {
                resultInterfaceNew.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public static void loadConfig(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 107415, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (context != null) {
            // Replaces any earlier configuration; a null context leaves pageConfig unchanged.
            pageConfig = XmlParser.parseParser(context.getResources().getXml(R.xml.configpermissions));
        }
    }

    private static void notifyResult(ArrayList<PermissionEle> result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 107424, new Class[]{ArrayList.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // When no listener is registered, the converted results are dropped.
        if (resultInterface != null) {
            resultInterface.onPermissionsResult(result);
        }
    }

    public static void clearResultInterface() {
        resultInterface = null;
    }

    public static boolean requestPermissions(final Activity mActivity, String[] permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity, permission}, null, changeQuickRedirect, true, 107418, new Class[]{Activity.class, String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Stays true below API 23 or for a null array; in those cases nothing is checked or
        // requested.
        boolean grantComplete = true;

        // Null entries are skipped, and only permissions that are currently denied are passed to
        // the system.
        if (Build.VERSION.SDK_INT >= 23 && permission != null) {
            ArrayList<String> leftPers = new ArrayList<>();
            for (int k = 0; k < permission.length; k++) {
                if (permission[k] == null)
                    continue;
                if (HeXinCheckPermissions.isPermissionDenied(mActivity, permission[k])) {
                    leftPers.add(permission[k]);
                }
            }
            // Reflects the state before the request; the user's answers arrive later through
            // onRequestPermissionsResult.
            grantComplete = leftPers.size() > 0 ? false : true;
            ArrayList<PermissionEle> prePer = new ArrayList<>();
            for (int i = 0; i < leftPers.size(); i++) {
                if (HeXinCheckPermissions.isPermanentlyDenied(mActivity, leftPers.get(i))) {
                    PermissionEle ele = new PermissionEle();
                    ele.permission = leftPers.get(i);
                    ele.granted = false;
                    prePer.add(ele);
                }
            }
            // When everything is already granted, no system request is made for this call.
            if (leftPers.size() > 0) {
                ActivityCompat.requestPermissions(mActivity,
                        leftPers.toArray(new String[0]), REQUEST_CODE);
            }
        }
        return grantComplete;
    }

    private static boolean isPermanentlyDenied(final Activity mActivity, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity, value}, null, changeQuickRedirect, true, 107422, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean checkDenied = isPermissionDenied(mActivity, value);
        // True when the permission is denied and no rationale is to be shown. Android also reports
        // no rationale for a permission that has never been requested, so such a permission counts
        // here as well.
        return checkDenied && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, value);
    }

    private static boolean showRationaleDialog(Activity mActivity, String per, String info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity, per, info}, null, changeQuickRedirect, true, 107421, new Class[]{Activity.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        final String permission = per;
        // The dialog is shown when info is given and a rationale is expected, or whenever the
        // permission is currently denied, even when info is null.
        if ((info != null && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) || isPermissionDenied(mActivity, permission)) {
            final AlertDialog mAlertDialog = new AlertDialog.Builder(mActivity).
                    setMessage(info)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface arg0,
                                            int arg1) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg0, new Integer(arg1)}, this, changeQuickRedirect, false, 107427, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            arg0.dismiss();
                            if (dialogCallback != null) {
                                dialogCallback.onChoice(true);
                            }
                        }
                    }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface arg0,
                                            int arg1) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg0, new Integer(arg1)}, this, changeQuickRedirect, false, 107426, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            arg0.dismiss();
                            if (dialogCallback != null) {
                                dialogCallback.onChoice(false);
                            }
                        }
                    }).create();

            mAlertDialog.show();
            // Returning true once a dialog is shown stops the caller's loop.
            return true;
        }
        return false;
    }

    public static boolean requestPermissionsWithInfo(final Activity mActivity, String[] permission, String info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mActivity, permission, info}, null, changeQuickRedirect, true, 107417, new Class[]{Activity.class, String[].class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean grantComplete = true;
        if (Build.VERSION.SDK_INT >= 23 && permission != null) {
            ArrayList<String> leftPers = new ArrayList<>();
            for (int k = 0; k < permission.length; k++) {
                if (permission[k] == null)
                    continue;
                if (HeXinCheckPermissions.isPermissionDenied(mActivity, permission[k])) {
                    leftPers.add(permission[k]);
                }
            }
            grantComplete = leftPers.size() > 0 ? false : true;
            // Every entry in leftPers was just found denied, so showRationaleDialog normally shows
            // its dialog for the first entry and the loop ends there, giving at most one dialog.
            if (info != null && info.length() > 0) {
                for (int i = 0; i < leftPers.size(); i++) {
                    // 有一个需要显示信息就不再弹框
                    if (showRationaleDialog(mActivity, leftPers.get(i), info)) break;
                }
            }
            // The system request is issued right after the rationale dialog is shown, without
            // waiting for that dialog's buttons.
            if (leftPers.size() > 0) {
                ActivityCompat.requestPermissions(mActivity,
                        leftPers.toArray(new String[0]), REQUEST_CODE);
            }
        }
        return grantComplete;
    }


}
