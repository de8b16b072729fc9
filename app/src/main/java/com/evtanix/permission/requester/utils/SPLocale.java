/*
 * Persists permission bookkeeping in three private SharedPreferences files: per-permission branch
 * lists stored as comma-joined strings, per-permission statuses stored as enum ordinals, and a
 * list of Permission objects stored as JSON through JsonPermission and GsonUtil. Reads fall back
 * to the "default" sentinel or to NOT_REQUEST when a key is absent. addBranch and addPermission
 * read the current value, append the item if it is not already present, and write the whole value
 * back with apply(). Every method first hands its arguments to PatchProxy.proxy and returns the
 * proxy's result instead when it reports isSupported.
 */
package com.evtanix.permission.requester.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.evtanix.permission.requester.Permission;
import com.evtanix.permission.requester.PermissionStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : SharedPreferences帮助类
 * </pre>
 */
public class SPLocale {
    /**
     * Hook passed to every PatchProxy.proxy call in this class; when the proxy answers with
     * isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Names of the three preference files. Reads and writes use the same constants, so renaming
     * one makes data saved under the old name unreachable.
     */
    private static final String branchPrefName = "permission:PermissionBranch";
    private static final String statusPrefName = "permission:PermissionStatus";
    private static final String defaultPrefName = "permission:PermissionDefault";
    /**
     * Key under which loadPermissions reads, and addPermission writes, the JSON permission list.
     */
    private static final String permissionKey = "permission";

    private SPLocale() {
        // Throws even when called through reflection, so the class is used only through its static
        // methods.
        throw new IllegalStateException("");
    }

    /**
     * 加载权限分支.
     *
     * @param context 上下文
     * @param perms   权限
     * @return 权限分支
     */
    @NonNull
    public static List<String> loadBranch(@NonNull Context context, @NonNull String perms) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, perms}, null, changeQuickRedirect, true, 107396, new Class[]{Context.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // A missing key yields "default", which splitBranch turns into the one-element list
        // [default].
        String ext = context.getSharedPreferences(branchPrefName, Context.MODE_PRIVATE).getString(perms, "default");
        if (ext == null) {
            ext = "default";
        }
        return splitBranch(ext);
    }

    /**
     * 加载权限状态
     *
     * @param context 上下文
     * @param perms   权限
     * @return 权限状态
     */
    @NonNull
    public static PermissionStatus getPermissionStatus(@NonNull Context context, @NonNull String perms) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, perms}, null, changeQuickRedirect, true, 107398, new Class[]{Context.class, String.class}, PermissionStatus.class);
        if (proxyResult.isSupported) {
            return (PermissionStatus) proxyResult.result;
        }
        // Statuses are stored as ordinals, so the order of the PermissionStatus constants is part
        // of the stored format; reordering them changes what saved values mean. An absent key
        // reads as the ordinal of NOT_REQUEST.
        return PermissionStatus.valueOf(context.getSharedPreferences(statusPrefName, Context.MODE_PRIVATE).getInt(perms, PermissionStatus.NOT_REQUEST.ordinal()));
    }

    /**
     * 加载权限列表.
     *
     * @param context 上下文
     * @return 权限列表
     */
    @NonNull
    public static List<Permission> loadPermissions(@NonNull Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 107403, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // A fresh ArrayList is returned even when nothing is stored, so callers such as
        // addPermission can add to it.
        List<Permission> result = new ArrayList<>();
        String permissionJson = context.getSharedPreferences(defaultPrefName, Context.MODE_PRIVATE).getString(permissionKey, "default");
        // Both a missing key (the "default" fallback) and a stored literal "default" mean no list
        // has been saved.
        if (!(permissionJson == null || "default".equals(permissionJson))) {
            List<JsonPermission> jsonPermissions = GsonUtil.fromJsonToList(permissionJson, JsonPermission.class);
            for (JsonPermission permission : jsonPermissions) {
                result.add(permission.toPermission());
            }
        }
        return result;
    }

    @NonNull
    private static List<String> splitBranch(@NonNull String branch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{branch}, null, changeQuickRedirect, true, 107400, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Wrapped in a new ArrayList because Arrays.asList is fixed-size and addBranch appends to
        // the result. Example: "default,camera" gives [default, camera]; an empty string gives a
        // list holding one empty string.
        return new ArrayList<>(Arrays.asList(branch.split(",")));
    }

    @NonNull
    private static <E> String joinList(@NonNull List<E> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 107399, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Joins the elements' toString values with commas and no trailing separator: [a, b]
        // becomes "a,b" and an empty list becomes "". A value containing a comma comes back from
        // splitBranch as several entries.
        StringBuilder builder = new StringBuilder();
        for (E object : list) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(object);
        }
        return builder.toString();
    }

    public static void addPermission(@NonNull Context context, @NonNull Permission permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 107401, new Class[]{Context.class, Permission.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Duplicates are detected with Permission.equals through contains; the whole list is then
        // rewritten under permissionKey.
        List<Permission> permissions = loadPermissions(context);
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        saveDefaultPermissions(context, permissionKey, permissions);
    }

    public static void addBranch(@NonNull Context context, @NonNull String permission, String branch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permission, branch}, null, changeQuickRedirect, true, 107394, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Example: with "default" stored, adding "camera" saves "default,camera"; adding "camera"
        // again saves the same string.
        List<String> branches = loadBranch(context, permission);
        if (!branches.contains(branch)) {
            branches.add(branch);
        }
        saveBranch(context, permission, branches);
    }

    public static void saveBranch(@NonNull Context context, @NonNull String perms, @NonNull List<String> branchList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, perms, branchList}, null, changeQuickRedirect, true, 107395, new Class[]{Context.class, String.class, List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(branchPrefName, Context.MODE_PRIVATE).edit();
        editor.putString(perms, joinList(branchList));
        editor.apply();
    }

    public static void saveStatuses(@NonNull Context context, @NonNull Map<String, PermissionStatus> states) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, states}, null, changeQuickRedirect, true, 107397, new Class[]{Context.class, Map.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        for (Map.Entry<String, PermissionStatus> entry : states.entrySet()) {
            // Each entry opens its own editor and applies it separately, so the map produces one
            // asynchronous write per entry; an empty map writes nothing.
            SharedPreferences.Editor editor = context.getSharedPreferences(statusPrefName, Context.MODE_PRIVATE).edit();
            editor.putInt(entry.getKey(), entry.getValue().ordinal());
            editor.apply();
        }
    }

    public static void saveDefaultPermissions(@NonNull Context context, @NonNull String tag, @NonNull List<Permission> permissions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, tag, permissions}, null, changeQuickRedirect, true, 107402, new Class[]{Context.class, String.class, List.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(defaultPrefName, Context.MODE_PRIVATE).edit();
        List<JsonPermission> jsonPermissionList = new ArrayList<>();
        for (Permission permission : permissions) {
            jsonPermissionList.add(JsonPermission.fromPermission(permission));
        }
        // loadPermissions reads only the permissionKey entry, so a list saved under any other tag
        // is not returned by it.
        editor.putString(tag, GsonUtil.toJson(jsonPermissionList));
        editor.apply();
    }
}
