/*
 * Wraps a string name in an object used as a branch token. The class predefines thirteen
 * instances, and create makes more.
 */
package com.evtanix.permission.requester;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * equals is not overridden, so two instances match only when they are the same object. DEFAULT,
 * DEFAULT_GROUP and DEFAULT_SECONDARY all carry the name "default", yet they are three distinct
 * objects.
 */
public final class PermissionBranch {
    /**
     * It is declared before the constants and is still null while they are created, so each
     * constant comes from the plain constructor path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PermissionBranch DEFAULT = create("default");
    public static final PermissionBranch CAPTURE = create("capture");
    public static final PermissionBranch SCAN_CODE = create("scan_code");
    public static final PermissionBranch ORC = create("orc");
    public static final PermissionBranch VIDEO = create("video");
    public static final PermissionBranch LIVE_DETECTION = create("live_detection");
    public static final PermissionBranch RECORD_AUDIO = create("record_audio");
    public static final PermissionBranch CALENDAR = create("calendar");
    public static final PermissionBranch STORAGE_DEFAULT = create("storage_default");
    public static final PermissionBranch ALBUM = create("album");
    public static final PermissionBranch CAMERA = create("camera");
    public static final PermissionBranch DEFAULT_GROUP = create("default");
    public static final PermissionBranch DEFAULT_SECONDARY = create("default");
    @NonNull
    private String name;

    private PermissionBranch(@NonNull String name) {
        this.name = name;
    }

    /**
     * Each call returns a new object, even for a name already in use.
     */
    public static PermissionBranch create(@NonNull String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 107287, new Class[]{String.class}, PermissionBranch.class);
        if (result.isSupported) {
            return (PermissionBranch) result.result;
        }
        return new PermissionBranch(name);
    }

    @NonNull
    public String getName() {
        return name;
    }
}
