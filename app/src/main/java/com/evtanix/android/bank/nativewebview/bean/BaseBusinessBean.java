/*
 * Gson-mapped bean for one offline business package, kept by @Keep so its fields survive shrinking
 * for reflection. checkValidate decides whether an entry is usable from its version, name, status,
 * url and md5. convert copies the parts needed at load time into a Business. getVersionInfo builds
 * a "name*version" key, and isDecrypt derives from esType whether files need decrypting.
 */
package com.evtanix.android.bank.nativewebview.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.bank.nativewebview.api.Business;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <p>Description: h5 数据单元,业务bean</p>
 */
@Keep
public class BaseBusinessBean {

    /**
     * Passed to each PatchProxy.proxy call here; when the result is supported, its value replaces
     * the method's own result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * resourcePath 业务资源的存放路径
     * type 更新类型
     */
    private String resourcePath, type;
    //是否需要解压
    private boolean needUnzip = true;

    //加密类型，-1 表示不需要解密
    private int esType;
    //对应的业务
    @SerializedName("business")
    private String business;
    //本地资源地址列表
    @SerializedName("loadLocs")
    private List<String> loadLocs;
    //加载点列表
    @SerializedName("loadSpots")
    private List<String> loadSpots;
    //对应的md5值
    @SerializedName("md5")
    private String md5;
    //资源包的版本号
    @SerializedName("version")
    private float version;
    /**
     * Must be non-empty when status is 1 or 2, or checkValidate rejects the entry.
     */
    @SerializedName("url")
    private String url;
    //离线资源地址
    @SerializedName("offlineUrl")
    private String offlineUrl;

    //离线地址匹配规则
    private String offlineUrlMatch;
    //删除的文件列表
    @SerializedName("deleteList")
    private List<String> deleteList;
    //更新状态
    @SerializedName("status")
    private int status;

    /**
     * A default float version of 0 passes, since only negatives fail. For example, version 1.5,
     * business "a" and status 1 with url set but md5 empty gives false. The same entry with status
     * 0 gives true whatever url and md5 hold.
     */
    public boolean checkValidate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2453,
                new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        //版本号小于0或业务名为空，视为无效
        if (version < 0 || TextUtils.isEmpty(business)) {
            return false;
        }
        //状态为1或2时，url 和 md5 都不能为空
        return status == 1 || status == 2 ?
                !TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5) : true;
    }

    /**
     * Copies name, offline match rule, type, version, the two lists and resourcePath; md5, url,
     * offlineUrl, status, esType and deleteList are not carried over.
     */
    public Business convert() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2454,
                new Class[0], Business.class);
        if (proxy.isSupported) {
            return (Business) proxy.result;
        } else {
            Business business = new Business();
            business.setBusiness(getBusiness());
            business.setOfflineUrlMatch(getOfflineUrlMatch());
            business.setType(getType());
            business.setVersion(getVersion());
            if (getLocs() != null) {
                // Copied into a new LinkedList so later edits to this bean's list do not reach the
                // Business; a null list leaves the Business field unset.
                business.setLocs(new LinkedList<>(getLocs()));
            }
            if (getLoadSpots() != null) {
                business.setLoadSpots(new LinkedList<>(getLoadSpots()));
            }
            business.setResourcePath(resourcePath);
            return business;
        }
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public List<String> getDeleteList() {
        return deleteList;
    }

    public void setDeleteList(List<String> deleteList) {
        this.deleteList = deleteList;
    }

    public int getEsType() {
        return esType;
    }

    public void setEsType(int esType) {
        this.esType = esType;
    }

    public List<String> getLoadSpots() {
        return loadSpots;
    }

    public void setLoadSpots(List<String> loadSpots) {
        this.loadSpots = loadSpots;
    }

    /**
     * Backed by the JSON key "loadLocs" through the loadLocs field.
     */
    public List<String> getLocs() {
        return loadLocs;
    }

    public void setLocs(List<String> locs) {
        this.loadLocs = locs;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getOfflineUrl() {
        return offlineUrl;
    }

    public void setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
    }

    public String getOfflineUrlMatch() {
        return offlineUrlMatch;
    }

    public void setOfflineUrlMatch(String offlineUrlMatch) {
        this.offlineUrlMatch = offlineUrlMatch;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getVersion() {
        return version;
    }

    public void setVersion(float version) {
        this.version = version;
    }

    /**
     * Joins name and float version with "*"; business "pay" at version 2 gives "pay*2.0", and a
     * null name gives "null*2.0".
     */
    public String getVersionInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2452,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            return getBusiness() + "*" + getVersion();
        }
    }

    /**
     * esType defaults to 0 as an int, so this reports true unless the JSON or setEsType supplies
     * -1.
     */
    public boolean isDecrypt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2451,
                new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            return getEsType() != -1;
        }
    }

    /**
     * Defaults to true unless setNeedUnzip(false) is called.
     */
    public boolean isNeedUnzip() {
        return needUnzip;
    }

    public void setNeedUnzip(boolean needUnzip) {
        this.needUnzip = needUnzip;
    }

    /**
     * Shows name, status, version, url, esType, deleteList and offlineUrl; md5 and the location
     * lists are left out.
     */
    @NotNull
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2455,
                new Class[0], String.class);
        return !proxy.isSupported ?
                "BaseBusinessBean{business='" + getBusiness() + '\'' + ", status=" +
                        getStatus()  + ", version=" + getVersion()  + ", url='" +
                        getUrl()  + '\'' + ", esType=" + getEsType()  + ", deleteList=" +
                        getDeleteList()+ ", offlineUrl='" + getOfflineUrl()  + '\'' + '}' :
                (String) proxy.result;
    }
}
