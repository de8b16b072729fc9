/*
 * Settings a controller reads when it initializes, with defaults: progress is shown and the
 * Chinese no-data and no-more-data prompts are used.
 */
package com.evtanix.hexinuilib.component.hexinview.core.ctrl;

/**
 * 控制层初始化的控制结构
 */
public class CtrlViewPageStruct {

    private boolean showProgress = true;//显示loading的进度
    private String  noDataStr = "暂无数据";//无数据时提示
    private String  noMoreDataStr = "暂无更多数据";//无更多数据提示

    public String getNoDataStr() {
        return noDataStr;
    }

    public String getNoMoreDataStr() {
        return noMoreDataStr;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    /**
     * No null check is made, so callers receive whatever they set here.
     */
    public void setNoDataStr(String noDataStr) {
        this.noDataStr = noDataStr;
    }

    public void setNoMoreDataStr(String noMoreDataStr) {
        this.noMoreDataStr = noMoreDataStr;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

}
