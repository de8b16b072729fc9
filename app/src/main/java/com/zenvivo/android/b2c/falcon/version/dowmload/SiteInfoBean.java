/*
 * Holds the three values a download task needs: the source URL, the target directory and the file
 * name. SiteFileFetch joins the directory and name with File.separator. The public constructor
 * starts every field as an empty string, and callers fill them through setters.
 */
package com.zenvivo.android.b2c.falcon.version.dowmload;

import java.io.Serializable;

/**
 * 下载的JavaBean，JavaBean里面保存下载的URL，和本地文件的存储路径.
 */
public class SiteInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String siteURL;
    private String filePath;
    private String fileName;


    public SiteInfoBean() {
        this("", "", "");
    }

    private SiteInfoBean(String siteURL, String filePath, String fileName) {
        this.siteURL = siteURL;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    /**
     * 判断当前类参数是不是都合法.
     * @return 参数check状态
     */
    public boolean checkBean() {
        // Requires all three fields to be non-null and non-blank after trimming; a name of "  "
        // fails.
        return fileName != null && fileName.trim().length() > 0
                && filePath != null && filePath.trim().length() > 0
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

    public void setFileName(String name) {
        fileName = name;
    }

    public void setFilePath(String path) {
        filePath = path;
    }

    public void setSiteURL(String url) {
        siteURL = url;
    }

    @Override
    public String toString() {
        return "EQSiteInfoBean [siteURL=" + siteURL + ", filePath=" + filePath
                + ", fileName=" + fileName + "]";
    }

}
