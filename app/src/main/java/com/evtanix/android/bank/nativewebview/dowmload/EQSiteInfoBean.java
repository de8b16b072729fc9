/*
 * Carries what one download needs: the remote URL, the local directory, and the file name, which
 * the fetch code joins with the directory to form the target and .tmp paths. It is Serializable
 * and mutable, and the fetch code overwrites siteURL with the redirect-resolved address.
 */
package com.evtanix.android.bank.nativewebview.dowmload;

import android.annotation.SuppressLint;

import java.io.Serializable;

@SuppressLint("UnknownNullness")
public class EQSiteInfoBean implements Serializable{
    private static final long serialVersionUID = 1L;

    private String siteURL;    // 文件的网络路径
    private String filePath;   // 本地路径
    private String fileName;   // 文件名称

    private EQSiteInfoBean(String siteURL, String filePath, String fileName) {
        this.siteURL = siteURL;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    /**
     * Empty strings rather than nulls, so checkBean fails until all three are set.
     */
    public EQSiteInfoBean() {
        this("", "", "");
    }

    /**
     * 校验参数是否满足下载条件
     *
     * @return <p>true 可进行文件下载 <br>false 文件参数不合法无法下载</p>
     */
    public boolean checkBean() {
        // Each value must be non-null and contain a non-whitespace character; e.g. a fileName of
        // three spaces trims to length 0 and fails.
        return fileName != null && fileName.trim().length() > 0 && filePath != null && filePath.trim().length() > 0
                && siteURL != null && siteURL.trim().length() > 0;
    }


    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSiteURL() {
        return siteURL;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }

    public String toString() {
        return "EQSiteInfoBean [siteURL=" + siteURL + ", filePath=" + filePath + ", fileName=" + fileName
            + "]";
    }
}
