/*
 * Describes one business package entry as decoded by Gson, checks whether the entry is usable, and
 * derives the lighter FalconAPP from it. checkValidate accepts or rejects an entry based on its
 * name, version and status. convert copies identity, version, update mode, path, business type and
 * permissions into a FalconAPP. The remaining predicates read updateMode and esType to classify
 * the upgrade and decrypt cases. getVersionInfo builds a name-and-version key, which
 * FalconConfigInfo.BizPatchInfo captures when it is constructed.
 */
package com.zenvivo.android.b2c.falcon.version.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BaseFalconAppBean {
    @SerializedName("needUnzip")
    private boolean needUnzip = true;
    private String resourcePath;
    @SerializedName("business")
    private String falconName;
    @SerializedName("status")
    private int status;
    @SerializedName("version")
    private float version;
    @SerializedName("url")
    private String url;
    private String type;
    /**
     * The "business_force" default makes isForcedUpgrade true and isOptionalUpgrade false until
     * another mode is set.
     */
    private String updateMode = "business_force";
    @SerializedName("esType")
    private int esType;
    @SerializedName("deleteList")
    private List<String> deleteList;
    @SerializedName("md5")
    private String md5;
    @SerializedName("permissionControl")
    private ArrayList<String> permissionControl;
    @SerializedName("business_type")
    private int businessType;

    /**
     * Rejects a negative version or an empty name first. After that, status 1 or 2 also needs a
     * non-empty url and md5. Example: status 2 with a url but an empty md5 returns false, while
     * status 0 with no url returns true.
     */
    public boolean checkValidate() {
        if (this.version < 0 || TextUtils.isEmpty(this.falconName)) {
            return false;
        }
        boolean successResult = false;
        switch (status) {
            // 状态1、2需要下载地址和md5
            case 1:
            case 2:
                successResult = !TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(this.md5);
                break;
            // Status 3 and every other value, including the int default 0, passes without a url or
            // md5.
            case 3:
            default:
                successResult = true;
                break;
        }
        return successResult;
    }

    /**
     * Copies only the fields a FalconAPP holds, so url, md5, status, esType, deleteList and
     * needUnzip are dropped. The permission list is handed over as the same ArrayList reference,
     * so changes made through either object show in both.
     */
    public FalconAPP convert() {
        FalconAPP falconAPP = new FalconAPP();
        falconAPP.setFalconName(getFalconName());
        falconAPP.setType(getType());
        falconAPP.setVersion(getVersion());
        falconAPP.setUpdateMode(getUpdateMode());
        falconAPP.setResourcePath(resourcePath);
        falconAPP.setBusinessType(getBusinessType());
        falconAPP.setPermissionControl(getPermissionControl());
        return falconAPP;
    }

    public int getBusinessType() {
        return businessType;
    }

    public List<String> getDeleteList() {
        return deleteList;
    }

    public int getEsType() {
        return esType;
    }

    public String getFalconName() {
        return falconName;
    }

    public String getMd5() {
        return md5;
    }

    public ArrayList<String> getPermissionControl() {
        return permissionControl;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUpdateMode() {
        return updateMode;
    }

    public String getUrl() {
        return url;
    }

    public float getVersion() {
        return version;
    }

    /**
     * Joins name and version with "*". For example, name "home" and version 2.0f give "home*2.0",
     * and a null name gives "null*2.0".
     */
    public String getVersionInfo() {
        return getFalconName() + "*" + getVersion();
    }

    /**
     * Any esType other than -1 counts, so the int default 0 also returns true.
     */
    public boolean isDecrypt() {
        return getEsType() != -1;
    }

    public boolean isForcedUpgrade() {
        return TextUtils.equals(updateMode, "business_force");
    }

    public boolean isNeedUnzip() {
        return needUnzip;
    }

    /**
     * At most one of this and isForcedUpgrade can be true, and any mode other than the two
     * literals makes both false.
     */
    public boolean isOptionalUpgrade() {
        return TextUtils.equals(updateMode, "business_confirm");
    }

    public void setDeleteList(List<String> deleteList) {
        this.deleteList = deleteList;
    }

    public void setEsType(int esType) {
        this.esType = esType;
    }

    public void setFalconName(String falconName) {
        this.falconName = falconName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNeedUnzip(boolean needUnzip) {
        this.needUnzip = needUnzip;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateMode(String updateMode) {
        this.updateMode = updateMode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(float version) {
        this.version = version;
    }

    @NonNull
    @Override
    public String toString() {
        return "BaseFalconAppBean{" +
                "falconName='" + getFalconName() + '\'' +
                ", status=" + getStatus() +
                ", version=" + getVersion() +
                ", url='" + getUrl() + '\'' +
                ", updateMode=" + getUpdateMode() +
                ", esType=" + getEsType() +
                ", deleteList=" + getDeleteList() +
                ", businessType=" + getBusinessType() +
                '}';
    }
}
