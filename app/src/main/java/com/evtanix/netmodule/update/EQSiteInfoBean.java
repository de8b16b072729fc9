/*
 * Carries what one download needs: source URL, target directory and file name, plus notification
 * text, a picture value, two integer type codes and a retry flag read by EQSiteFileFetch. It is
 * Serializable, so it can be passed whole, and its identity for equals and hashCode rests on
 * directory and URL only.
 */
package com.evtanix.netmodule.update;

import android.content.Context;
import android.widget.Toast;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.net.R;

import java.io.File;
import java.io.Serializable;

public class EQSiteInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String DOWNLOAD_FOLDER = "downApk";
    private String siteURL;
    private String filePath;
    private String fileName;
    private String notificationName;
    private String notificationPic;
    private int mNetWorkType = 0;
    private int mDownLoadType = 0;
    private boolean mNeedRetry = false;

    public EQSiteInfoBean(String sURL, String sPath, String sName) {
        this.siteURL = sURL;
        this.filePath = sPath;
        this.fileName = sName;
    }

    private EQSiteInfoBean(String sURL, String sPath, String sName,
                           String sNotifName, String sNotifPic) {
        this.siteURL = sURL;
        this.filePath = sPath;
        this.fileName = sName;
        this.notificationName = sNotifName;
        this.notificationPic = sNotifPic;
    }

    /**
     * Empty strings rather than nulls, so such a bean fails checkBean until URL, path and name are
     * set.
     */
    public EQSiteInfoBean() {
        this("", "", "");
    }

    public static EQSiteInfoBean buildEQSiteInfoBean(String sURL,
                                                     String sFileName, String sName, String sNotifPic) {

        // Returns null after a short toast when external space is insufficient, so callers must
        // check for null.
        if (!EnvironmentUtils.hasEnoughExternalSpace()) {
            Context context = HXCommonContext.getAppContext();
            ToastUtil.showTextToastOnMain(context, context.getResources().getString(R.string.tool_string_no_sdcard), Toast.LENGTH_SHORT);
            return null;
        }

        // Downloads go to a downApk folder under the app's download files directory, created when
        // missing.
        String sFilePath = EnvironmentUtils.getFilesDirPathWithSlash("/download") + File.separator + DOWNLOAD_FOLDER;
        File parent = new File(sFilePath);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        EQSiteInfoBean result = new EQSiteInfoBean();
        result.setFilePath(sFilePath);
        result.setSiteURL(sURL);
        result.setNotificationName(sName);
        result.setNotificationPic(sNotifPic);
        // sFileName becomes the file name while sName becomes the notification name.
        result.setFileName(sFileName);
        return result;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getNotificationName() {
        return this.notificationName;
    }

    public String getNotificationPic() {
        return this.notificationPic;
    }

    public String getSiteURL() {
        return this.siteURL;
    }

    /**
     * 监测基础数据合法性
     */
    public boolean checkBean() {
        // Each of name, path and URL must be non-null and hold a character above space; a name of
        // two spaces fails.
        return this.fileName != null && this.fileName.trim().length() > 0
                && this.filePath != null && this.filePath.trim().length() > 0
                && this.siteURL != null && this.siteURL.trim().length() > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Two beans with the same directory and URL are equal even when file or notification names
        // differ, so hash-based collections treat them as one download.
        EQSiteInfoBean other = (EQSiteInfoBean) obj;
        if (this.filePath == null) {
            if (other.filePath != null) {
                return false;
            }
        } else {
            if (!filePath.equals(other.filePath)) {
                return false;
            }
        }
        if (this.siteURL == null) {
            if (other.siteURL != null) {
                return false;
            }
        } else {
            if (!siteURL.equals(other.siteURL)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the same two fields as equals, as the hashCode contract requires.
        result = prime * result + ((filePath == null) ? 0 : filePath.hashCode());
        result = prime * result + ((siteURL == null) ? 0 : siteURL.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "EQSiteInfoBean [siteURL=" + siteURL + ", filePath=" + filePath
                + ", fileName=" + fileName + ", notificationName="
                + notificationName + ", notificationPic=" + notificationPic +
                ", mNeedRetry=" + mNeedRetry + ", mNetWorkType=" + mNetWorkType +
                ", mDownLoadType=" + mDownLoadType + "]";
    }

    public int getmNetWorkType() {
        return mNetWorkType;
    }

    public void setmNetWorkType(int mNetWorkType) {
        this.mNetWorkType = mNetWorkType;
    }

    public int getmDownLoadType() {
        return mDownLoadType;
    }

    public void setmDownLoadType(int mDownLoadType) {
        this.mDownLoadType = mDownLoadType;
    }

    /**
     * Read once by the EQSiteFileFetch constructor.
     */
    public boolean ismNeedRetry() {
        return mNeedRetry;
    }

    public void setmNeedRetry(boolean mNeedRetry) {
        this.mNeedRetry = mNeedRetry;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    public void setNotificationPic(String notificationPic) {
        this.notificationPic = notificationPic;
    }

    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }
}
