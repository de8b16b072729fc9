/*
 * Lightweight runtime view of one business package, filled by BaseFalconAppBean.convert or from
 * JSON. It holds the package's name, type, version, update mode, resource path, business type and
 * permission list. getGroup turns the numeric business type into an ApiPermissionManager group.
 */
package com.zenvivo.android.b2c.falcon.version.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.zenvivo.android.b2c.falcon.api.ApiPermissionManager;

import java.util.ArrayList;

@Keep
public class FalconAPP {
    /**
     * The only businessType value that maps to the internal group.
     */
    private static final int BUSINESS_TYPE_INNER = 0x01;
    @SerializedName("business")
    private String falconName;
    private String type;
    @SerializedName("version")
    private float version;
    /**
     * Read from the JSON key "loadSpots", not "updateMode", and set to "business_force" until
     * something else assigns it.
     */
    @SerializedName("loadSpots")
    private String updateMode = "business_force";
    private String resourcePath;
    private int businessType;
    private ArrayList<String> permissionControl;

    public String getFalconName() {
        return falconName;
    }

    /**
     * Never returns null. businessType 1 yields INTERNAL, and any other value, such as the default
     * 0 or a 2, yields PUBLIC.
     */
    @NonNull
    public ApiPermissionManager.Group getGroup() {
        if (businessType == BUSINESS_TYPE_INNER) {
            return ApiPermissionManager.Group.INTERNAL;
        } else {
            return ApiPermissionManager.Group.PUBLIC;
        }
    }

    public ArrayList<String> getPermissionControl() {
        return permissionControl;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getType() {
        return type;
    }

    public String getUpdateMode() {
        return updateMode;
    }

    public float getVersion() {
        return version;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setFalconName(String falconName) {
        this.falconName = falconName;
    }

    public void setPermissionControl(ArrayList<String> permissionControl) {
        this.permissionControl = permissionControl;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateMode(String updateMode) {
        this.updateMode = updateMode;
    }

    public void setVersion(float version) {
        this.version = version;
    }
}
