/*
 * Answers Grantor queries by scanning the saved permission list. The list is reloaded from
 * SPLocale on every isGranted call, so later saves are seen, and the context is kept for the
 * grantor's whole life.
 */
package com.evtanix.permission.requester.strategy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtanix.permission.requester.Permission;
import com.evtanix.permission.requester.utils.SPLocale;

/**
 * Default grantor that grant the permission depend on whether the permission is contained in the
 * {@link SPLocale#loadPermissions(Context)}
 */
public final class DefaultGrantor implements Grantor {

    @NonNull
    private final Context context;

    private DefaultGrantor(@NonNull Context context) {
        this.context = context;
    }

    public static DefaultGrantor of(@NonNull Context context) {
        return new DefaultGrantor(context);
    }

    /**
     * Matches by Permission.equals and returns on the first hit; an empty saved list gives false.
     */
    private boolean containsPermission(@NonNull Context context, @NonNull Permission permission) {
        for (Permission granted : SPLocale.loadPermissions(context)) {
            if (granted.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isGranted(@NonNull Permission permission) {
        return containsPermission(context, permission);
    }

}
