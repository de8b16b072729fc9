/*
 * Models a version-check result: whether local state is already latest, plus per-business entries
 * decoded from "businessList". created builds a default instance with isLatest false and an empty,
 * mutable list, instead of the null list a decode leaves when the key is missing. FalconAppInfo
 * extends the base entry with match strings and an inner version. It defines identity by name plus
 * md5, so entries can be compared or placed in hash-based collections.
 */
package com.zenvivo.android.b2c.falcon.version.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Falcon的版本信息
 */
@Keep
public class FalconVersionInfo {
    @SerializedName("isLatest")
    private boolean isLatest;
    @SerializedName("businessList")
    private List<FalconAppInfo> falconAppList;

    public static FalconVersionInfo created() {
        FalconVersionInfo versionInfo = new FalconVersionInfo();
        versionInfo.setLatest(false);
        versionInfo.setFalconAppList(new ArrayList<>());
        return versionInfo;
    }

    public List<FalconAppInfo> getFalconAppList() {
        return falconAppList;
    }

    public boolean isLatest() {
        return isLatest;
    }

    public void setFalconAppList(List<FalconAppInfo> falconAppList) {
        this.falconAppList = falconAppList;
    }

    public void setLatest(boolean latest) {
        isLatest = latest;
    }

    @Keep
    public static class FalconAppInfo extends BaseFalconAppBean {
        private List<String> match;
        private String innverVersion;

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            FalconAppInfo falconAppInfo = (FalconAppInfo) obj;
            return TextUtils.equals(getFalconName(), falconAppInfo.getFalconName())
                    && TextUtils.equals(getMd5(), falconAppInfo.getMd5());
        }

        public String getInnverVersion() {
            return innverVersion;
        }

        public List<String> getMatch() {
            return match;
        }

        /**
         * Consistent with equals via name+md5 concatenation; a null name falls back to the md5
         * hash, which stays consistent with equals.
         */
        @Override
        public int hashCode() {
            if (getFalconName() != null) {
                return (getFalconName() + getMd5()).hashCode();
            }
            return getMd5() == null ? 0 : getMd5().hashCode();
        }

        public void setInnverVersion(String innverVersion) {
            this.innverVersion = innverVersion;
        }

        public void setMatch(List<String> match) {
            this.match = match;
        }

        @NonNull
        @Override
        public String toString() {
            return "FalconAppInfo{" +
                    "md5='" + getMd5() + '\'' +
                    ", innverVersion='" + innverVersion + '\'' +
                    ", match=" + match +
                    '}' + super.toString();
        }
    }
}
