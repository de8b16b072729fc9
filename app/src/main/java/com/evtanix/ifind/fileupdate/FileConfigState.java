/*
 * Enumerates the update states of a local config file, each holding three flags: needs update,
 * downloading and download complete. The setters change the shared enum constant itself, so a
 * change made through one reference is seen by every user of that state.
 */
package com.evtanix.ifind.fileupdate;

/**
 * 表示本地配置文件更新状态
 */
public enum FileConfigState {

    initParams(false,false,false),//初始化状态
    waitingToUpdate(true,false,false),//等待更新
    /**
     * noNeedToUpdate and updateComplete carry the same flags, so the flags alone cannot tell them
     * apart.
     */
    noNeedToUpdate(false,false,true),//无需更新
    updatting(false,true,false),//现在状态为更新中
    updateComplete(false,false,true);//更新完成

    /**
     *
     * @param isNeedUpdate 判断目前状态是否需要更新
     * @param isDownloading 判断目前状态是否正在下载过程中
     * @param isDownloadComplete 判断目前状态是否更新完成
     */
    private FileConfigState(boolean isNeedUpdate, boolean isDownloading, boolean isDownloadComplete) {
        this.isNeedUpdate = isNeedUpdate;
        this.isDownloading = isDownloading;
        this.isDownloadComplete = isDownloadComplete;
    }

    private boolean isNeedUpdate;
    private boolean isDownloading;
    private boolean isDownloadComplete;


    public boolean isDownloadComplete() {
        return isDownloadComplete;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    /**
     * These setters modify the constant for the whole process, not a per-file copy.
     */
    public void setDownloadComplete(boolean isDownloadComplete) {
        this.isDownloadComplete = isDownloadComplete;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }
}
