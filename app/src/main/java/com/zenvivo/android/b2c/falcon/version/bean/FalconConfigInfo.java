/*
 * Holds configuration state that persists between runs: an enable flag, a seed, an app version
 * string, and several string-keyed maps. The maps track cached app entries, local version strings,
 * decrypt flags and pending patch work. Getters hand back the live maps, so callers update this
 * object by mutating them, while setters replace a map wholesale. BizPatchInfo records one pending
 * download or deletion. Its constructor decides which path field to fill and snapshots the entry's
 * version key, and its getters fall back to defaults when no entry is held.
 */
package com.zenvivo.android.b2c.falcon.version.bean;

import android.util.ArrayMap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

@Keep
public final class FalconConfigInfo implements Serializable {
    /**
     * Fixed at 1; changing it makes previously serialized instances fail to deserialize with Java
     * serialization.
     */
    private static final long serialVersionUID = 1;
    /**
     * Starts true, so isEnable reports enabled until setFlag or a "flag" value turns it off.
     */
    @SerializedName("flag")
    private boolean flag = true;
    @SerializedName("seed")
    private String seed;
    @SerializedName("appVersion")
    private String appVersion;
    /**
     * A ConcurrentHashMap, so concurrent puts and gets are supported, but it rejects null keys and
     * null values.
     */
    private ConcurrentMap<String, BaseFalconAppBean> mFalconCacheAppsMap = new ConcurrentHashMap<>();
    @SerializedName("mBizLocalVersionMap")
    private ArrayMap<String, String> mBizLocalVersionMap = new ArrayMap<>();
    /**
     * A plain ArrayMap, like the version and patch maps, so unlike the cache map it has no
     * concurrency support of its own.
     */
    private ArrayMap<String, Boolean> localDecryptMap = new ArrayMap<>();

    @SerializedName("mBizPatchInfoMap")
    private ArrayMap<String, BizPatchInfo> mBizPatchInfoMap = new ArrayMap<>();

    /**
     * Joins every value of the version map with "|" and then strips the trailing separator. Values
     * "a*1.0" and "b*2.0" give "a*1.0|b*2.0", and an empty map gives "". The order follows the
     * ArrayMap's own iteration order, not insertion order. The map must be non-null, because
     * wrapping null throws NullPointerException.
     */
    public String getAllBizVersionInfo() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : Collections.synchronizedMap(mBizLocalVersionMap).entrySet()) {
            builder.append(entry.getValue()).append("|");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Returns the live field, so edits made by the caller change this object.
     */
    public ArrayMap<String, String> getBizLocalVersionMap() {
        return mBizLocalVersionMap;
    }

    public ArrayMap<String, BizPatchInfo> getBizPatchInfoMap() {
        return mBizPatchInfoMap;
    }

    public ArrayMap<String, Boolean> getLocalDecryptMap() {
        return localDecryptMap;
    }

    public String getSeed() {
        return seed;
    }

    public ConcurrentMap<String, BaseFalconAppBean> getmFalconCacheAppsMap() {
        return mFalconCacheAppsMap;
    }

    public boolean isEnable() {
        return flag;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Replaces the map reference; passing null makes getAllBizVersionInfo throw.
     */
    public void setBizLocalVersionMap(ArrayMap<String, String> bizLocalVersionMap) {
        mBizLocalVersionMap = bizLocalVersionMap;
    }

    public void setBizPatchInfoMap(ArrayMap<String, BizPatchInfo> bizPatchInfoMap) {
        mBizPatchInfoMap = bizPatchInfoMap;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setLocalDecryptMap(ArrayMap<String, Boolean> localDecryptMap) {
        this.localDecryptMap = localDecryptMap;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setmFalconCacheAppsMap(ConcurrentMap<String, BaseFalconAppBean> mFalconCacheAppsMap) {
        this.mFalconCacheAppsMap = mFalconCacheAppsMap;
    }

    @Keep
    public static class BizPatchInfo {
        private String versionInfo;
        private String filePath;
        private String deleteBizPath;
        private BaseFalconAppBean baseFalconAppBean;

        /**
         * When isPullFalcon is true, file is stored as filePath; otherwise it is stored as
         * deleteBizPath, and the other field stays null. versionInfo is taken once here, so later
         * edits to the entry's name or version do not change it. falconAppBean must be non-null,
         * because getVersionInfo is called on it.
         */
        public BizPatchInfo(BaseFalconAppBean falconAppBean, String file, boolean isPullFalcon) {
            versionInfo = falconAppBean.getVersionInfo();
            if (isPullFalcon) {
                filePath = file;
            } else {
                deleteBizPath = file;
            }
            baseFalconAppBean = falconAppBean;
        }

        public BaseFalconAppBean getBaseFalconAppBean() {
            return baseFalconAppBean;
        }

        public String getDeleteBizPath() {
            return deleteBizPath;
        }

        /**
         * Falls back to a new empty list only when no entry is held; an entry whose deleteList is
         * null still yields null.
         */
        public List<String> getDeleteList() {
            if (baseFalconAppBean != null) {
                return baseFalconAppBean.getDeleteList();
            }
            return new LinkedList<>();
        }

        /**
         * Returns "" rather than null when no entry is held, and getMd5 follows the same rule.
         */
        public String getFalconAppName() {
            if (baseFalconAppBean != null) {
                return baseFalconAppBean.getFalconName();
            }
            return "";
        }

        public String getFilePath() {
            return filePath;
        }

        public String getMd5() {
            if (baseFalconAppBean != null) {
                return baseFalconAppBean.getMd5();
            }
            return "";
        }

        public String getVersionInfo() {
            return versionInfo;
        }

        public void setDeleteBizPath(String deleteBizPath) {
            this.deleteBizPath = deleteBizPath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        @NonNull
        @Override
        public String toString() {
            return "BizPatchInfo{" +
                    "versionInfo='" + versionInfo + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", deleteBizPath='" + deleteBizPath + '\'' +
                    ", falconAppBean=" + baseFalconAppBean +
                    '}';
        }
    }
}
