/*
 * Gson-friendly snapshot of a Permission, holding its permission keys and its title and content
 * Text under the JSON names permissionArray, titleText and contentText. fromPermission copies the
 * fields out of a Permission, and toPermission builds a fresh one through Permission.Builder with
 * the same keys and texts. Because Text carries @JsonAdapter, the Text fields are written and read
 * through CustomJsonAdapter, so each keeps its concrete subclass across a round trip.
 */
package com.evtanix.permission.requester.utils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evtanix.permission.requester.Permission;
import com.evtanix.permission.requester.text.Text;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JsonPermission {
    @SerializedName("permissionArray")
    @NonNull
    private final String[] permissionKeys;
    @SerializedName("titleText")
    @NonNull
    private final Text titleText;
    @SerializedName("contentText")
    @NonNull
    private final Text contentText;

    /**
     * Copies references from the Permission; getPermissionArray hands over its own copy of the
     * array.
     */
    private JsonPermission(@NonNull Permission permission) {
        titleText = permission.getTitleText();
        contentText = permission.getContentText();
        permissionKeys = permission.getPermissionArray();
    }

    public static JsonPermission fromPermission(@NonNull Permission permission) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{permission}, null, changeQuickRedirect, true, 107392, new Class[]{Permission.class}, JsonPermission.class);
        return stck$r$proxyResult.isSupported ? (JsonPermission) stck$r$proxyResult.result : new JsonPermission(permission);
    }

    public Permission toPermission() {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107393, new Class[0], Permission.class);
        // The Builder receives the stored array; title and content are then set, and build
        // produces a new Permission on each call.
        return stck$r$proxyResult.isSupported ? (Permission) stck$r$proxyResult.result : new Permission.Builder(permissionKeys)
                .setTitle(titleText)
                .setContent(contentText)
                .build();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
