/*
 * Wraps a final key-to-status map and derives four summary flags from it once, at construction, so
 * the getters just read stored booleans.
 */
package com.evtanix.permission.requester;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 权限请求结果封装类
 *
 */

public final class PermissionResult {

    /**
     * 申请权限的结果：MAP {权限 -> 申请结果}
     */
    @NonNull
    private final Map<String, PermissionStatus> statusMap;

    /**
     * 是否全部允许授权
     */
    private boolean allGranted = false;
    /**
     * 是否全部未允许授权
     */
    private boolean allDenied = false;
    /**
     * 是否全部未允许授权且不再询问
     */
    private boolean allDeniedNotShow = false;
    /**
     * 是否有未允许授权且不再询问的权限
     */
    private boolean anyDeniedNotShow = false;

    /**
     * The map is kept by reference, not copied, so a later change to it would not update the flags
     * already computed.
     */
    private PermissionResult(@NonNull final Map<String, PermissionStatus> statusMap) {
        super();
        this.statusMap = statusMap;
        analyze(statusMap);
    }

    public static PermissionResult create(@NonNull final Map<String, PermissionStatus> statusMap) {
        return new PermissionResult(statusMap);
    }

    /**
     * Example: {A: GRANTED, B: DENIED_NOT_SHOW} gives false for allGranted, allDenied and
     * allDeniedNotShow, and true for anyDeniedNotShow. Any NOT_REQUEST or PURPOSE_DENIED entry
     * makes all three all-flags false. An empty map makes all three all-flags true and
     * anyDeniedNotShow false.
     */
    private void analyze(@NonNull final Map<String, PermissionStatus> statusMap) {
        setAllGranted(allStatus(statusMap, PermissionStatus.GRANTED));
        setAllDenied(allStatus(statusMap, PermissionStatus.DENIED));
        setAllDeniedNotShow(allStatus(statusMap, PermissionStatus.DENIED_NOT_SHOW));
        setAnyDeniedNotShow(containsStatus(statusMap, PermissionStatus.DENIED_NOT_SHOW));
    }

    /**
     * Stops at the first entry whose status differs; with no entries the loop never runs and true
     * is returned.
     */
    private boolean allStatus(@NonNull final Map<String, PermissionStatus> statusMap,
                              @NonNull final PermissionStatus status) {
        boolean result = true;
        for (final Map.Entry<String, PermissionStatus> entry : statusMap.entrySet()) {
            if (entry.getValue() != status) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * The counterpart of allStatus: it stops at the first match, and an empty map gives false.
     */
    private boolean containsStatus(@NonNull final Map<String, PermissionStatus> statusMap,
                                   @NonNull final PermissionStatus status) {
        boolean result = false;
        for (final Map.Entry<String, PermissionStatus> entry : statusMap.entrySet()) {
            if (entry.getValue() == status) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * @return 申请权限的结果：MAP {权限 -> 申请结果}
     */
    @NonNull
    public Map<String, PermissionStatus> getStatusMap() {
        return statusMap;
    }

    /**
     * @return 是否全部未允许授权且不再询问
     */
    public boolean isAllDeniedNotShow() {
        return allDeniedNotShow;
    }

    /**
     * These package-private setters let code in this package overwrite a computed flag after
     * construction.
     */
    void setAllDeniedNotShow(boolean allDeniedNotShow) {
        this.allDeniedNotShow = allDeniedNotShow;
    }

    /**
     * @return 是否全部未允许授权
     */
    public boolean isAllDenied() {
        return allDenied;
    }

    void setAllDenied(boolean allDenied) {
        this.allDenied = allDenied;
    }

    /**
     * @return 是否全部允许授权
     */
    public boolean isAllGranted() {
        return allGranted;
    }

    void setAllGranted(boolean allGranted) {
        this.allGranted = allGranted;
    }

    /**
     * @return 是否有未允许授权且不再询问的权限
     */
    public boolean isAnyDeniedNotShow() {
        return anyDeniedNotShow;
    }

    void setAnyDeniedNotShow(boolean canRequest) {
        this.anyDeniedNotShow = canRequest;
    }
}
