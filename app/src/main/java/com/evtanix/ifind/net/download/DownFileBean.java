package com.evtanix.ifind.net.download;

/**
 * DownFileBean 相关功能封装。
 *
 * 该类用于下载或处理相关资源。
 */
public class DownFileBean {

    /**
     * Plain settings holder for a file download. Fields are public and read directly. Defaults:
     * enabled, not silent, not forced, timeout 10.
     */
    public String fileUrl;
    public String savePath;
    public boolean isResumable;
    public int retryCount;
    public String md5;
    public String tempPath;

    public String fileName;


    public String description;
    public String extra;
    public boolean isEnabled = true;
    public boolean isSilent = false;
    public int timeout = 10;

    public boolean isForce = false;

    /** The page a downloaded announcement opens in: its special id, its title, and whether the file is a PDF. */
    public String specialId;
    public String titleInfo;
    public boolean pdf;
}
