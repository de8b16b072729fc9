/*
 * Receives either a PermissionResult or the Exception raised instead of one.
 */
package com.evtanix.permission.requester;

import androidx.annotation.NonNull;

public interface PermissionCallBack {

    void onResult(@NonNull PermissionResult result);

    void onFailure(@NonNull Exception exception);
}
