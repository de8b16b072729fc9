/*
 * Holds the native web view configuration: a seed, an app version, an enable flag and several
 * keyed maps describing business packages and their versions. Three maps are concurrent hash maps
 * and the rest are ArrayMaps, and every getter hands back the live map instance rather than a
 * copy, so callers share and mutate the same state. The nested BizPatchInfo pairs one
 * BaseBusinessBean with either an update file path or a delete path and forwards md5, business
 * name and delete list to that bean. getAllBizVersionInfo joins the local version strings into one
 * pipe-separated value. Methods that call PatchProxy return the hook's result instead of their own
 * body whenever it reports support.
 */
package com.evtanix.android.bank.nativewebview.bean;

import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 类描述：NW网络请求数据
 * <p>
 */
@Keep
public final class NwConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Hook passed to every PatchProxy call in the outer class; while it leaves isSupported false,
     * each method falls through to its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("seed")
    private String seed;

    @SerializedName("appVersion")
    private String appVersion;

    /**
     * Defaults to true, and Gson runs the implicit no-argument constructor, so JSON that lacks the
     * flag key still yields an enabled config.
     */
    @SerializedName("flag")
    private boolean flag = true;

    /**
     * ConcurrentHashMap rejects null keys and null values with a NullPointerException, so callers
     * must filter nulls before putting into this map or the two below.
     */
    @SerializedName("offlineBusinessMap")
    private ConcurrentMap<String, String> offlineBusinessMap = new ConcurrentHashMap<>();

    /**
     * 存放线圈的动态版本
     */
    private ConcurrentMap<String, NwVersionInfo.BusinessInfo> loadSpotsBusinessMap = new ConcurrentHashMap<>();

    /**
     * 动态下载后拼装的下载下来的Business列表
     */
    private ConcurrentMap<String, BaseBusinessBean> loadBusinessMap = new ConcurrentHashMap<>();

    /**
     * ArrayMap has no internal locking, unlike the concurrent maps above; getAllBizVersionInfo
     * guards its own read by locking this map instance.
     */
    @SerializedName("mBizLocalVersionMap")
    private ArrayMap<String, String> mBizLocalVersionMap = new ArrayMap<>();

    private ArrayMap<String, Boolean> localDecryptMap = new ArrayMap<>();

    @Keep
    public static class BizPatchInfo {
        /**
         * Hook consulted by the PatchProxy calls inside BizPatchInfo.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private String versionInfo;
        /**
         * 线圈增量更新文件路径
         */
        private String filePath;
        /**
         * 线圈删除biz文件路径
         */
        private String deleteBizPath;

        private BaseBusinessBean businessInfo;

        /**
         * info must be non-null because its version is read at once; isBiz chooses which path
         * field receives path, and the other stays null until its setter is called.
         */
        public BizPatchInfo(BaseBusinessBean info, String path, boolean isBiz) {
            this.versionInfo = info.getVersionInfo();
            if (isBiz) {
                filePath = path;
            } else {
                deleteBizPath = path;
            }
            this.businessInfo = info;
        }

        public String getVersionInfo() {
            return versionInfo;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getDeleteBizPath() {
            return deleteBizPath;
        }

        public void setDeleteBizPath(String deleteBizPath) {
            this.deleteBizPath = deleteBizPath;
        }

        public BaseBusinessBean getBusinessInfo() {
            return businessInfo;
        }

        /**
         * businessInfo is non-null after the constructor, so the empty-string fallback only
         * applies to an instance built some other way, such as by deserialization.
         */
        public String getMd5() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2457, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return businessInfo != null ? businessInfo.getMd5() : "";
        }

        public String getBusiness() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2458, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return businessInfo != null ? businessInfo.getBusiness() : "";
        }

        public List<String> getDeleteList() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2459, new Class[0], List.class);
            if (result.isSupported) {
                return (List<String>) result.result;
            }
            // When there is no bean, a fresh empty LinkedList is returned on each call, so adding
            // to it changes nothing held by this object.
            return businessInfo != null ? businessInfo.getDeleteList() : new LinkedList<>();
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2460, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "BizPatchInfo{" +
                    "versionInfo='" + versionInfo + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", deleteBizPath='" + deleteBizPath + '\'' +
                    ", businessInfo=" + businessInfo +
                    '}';
        }
    }

    /**
     * Keyed by string; values are whole BizPatchInfo objects, so they are written and read with
     * their paths and nested bean.
     */
    @SerializedName("mBizPatchInfoMap")
    private ArrayMap<String, BizPatchInfo> mBizPatchInfoMap = new ArrayMap<>();

    private ArrayMap<String, Float> mBizUnzipAssetsVersionMap = new ArrayMap<>();

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public boolean isEnable() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public ConcurrentMap<String, NwVersionInfo.BusinessInfo> getLoadSpotsBusinessMap() {
        return loadSpotsBusinessMap;
    }

    public void setLoadSpotsBusinessMap(ConcurrentMap<String, NwVersionInfo.BusinessInfo> loadSpotsBusinessMap) {
        this.loadSpotsBusinessMap = loadSpotsBusinessMap;
    }

    public ConcurrentMap<String, String> getOfflineBusinessMap() {
        return offlineBusinessMap;
    }

    public void setOfflineBusinessMap(ConcurrentMap<String, String> offlineBusinessMap) {
        this.offlineBusinessMap = offlineBusinessMap;
    }

    public ArrayMap<String, Boolean> getLocalDecryptMap() {
        return localDecryptMap;
    }

    public void setLocalDecryptMap(ArrayMap<String, Boolean> localDecryptMap) {
        this.localDecryptMap = localDecryptMap;
    }

    public ConcurrentMap<String, BaseBusinessBean> getLoadBusinessMap() {
        return loadBusinessMap;
    }

    public void setLoadBusinessMap(ConcurrentMap<String, BaseBusinessBean> loadBusinessMap) {
        this.loadBusinessMap = loadBusinessMap;
    }

    public ArrayMap<String, String> getBizLocalVersionMap() {
        return mBizLocalVersionMap;
    }

    public void setBizLocalVersionMap(ArrayMap<String, String> bizLocalVersionMap) {
        this.mBizLocalVersionMap = bizLocalVersionMap;
    }

    public ArrayMap<String, BizPatchInfo> getBizPatchInfoMap() {
        return mBizPatchInfoMap;
    }

    public void setBizPatchInfoMap(ArrayMap<String, BizPatchInfo> bizPatchInfoMap) {
        this.mBizPatchInfoMap = bizPatchInfoMap;
    }

    public ArrayMap<String, Float> getBizUnzipAssetsVersionMap() {
        return mBizUnzipAssetsVersionMap;
    }

    public void setBizUnzipAssetsVersionMap(ArrayMap<String, Float> bizUnzipAssetsVersionMap) {
        this.mBizUnzipAssetsVersionMap = bizUnzipAssetsVersionMap;
    }

    /**
     * Joins every value of mBizLocalVersionMap with a single pipe, in the map's own iteration
     * order; for example values 1.0 and 2.3 give 1.0|2.3, and an empty map gives an empty string.
     */
    public String getAllBizVersionInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2456, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        Map<String, String> vm = mBizLocalVersionMap;
        // Locking the map's monitor keeps the iteration consistent only against writers that also
        // lock this same map instance.
        synchronized (vm) {
            Set<Map.Entry<String, String>> entries = vm.entrySet();
            for (Map.Entry<String, String> e : entries) {
                sb.append(e.getValue()).append("|");
            }
        }
        // The loop appends a pipe after every value, so the last character is always a separator
        // and is dropped here; the length check skips this when no value was appended.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
