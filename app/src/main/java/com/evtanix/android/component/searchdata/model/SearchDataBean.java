/*
 * Holds the settings of one search-data entry: type, value, hint and text, a result URL, voice and
 * soft-input switches, history saving with a size limit and time display, and a page id. Plain
 * getters and setters read and write each field without checking or normalizing values. copyBean
 * builds a new instance and carries every field over through those accessors.
 */
package com.evtanix.android.component.searchdata.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchDataBean {
    /**
     * PatchProxy.proxy checks this at the start of copyBean; when the check reports a supported
     * result, that result is returned in place of the copy made below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String hint;
    /**
     * Starts at 10; the setter accepts any int, including zero or negative values, without
     * checking.
     */
    private int historyLimit = 10;
    /**
     * needVoice, saveHistory, useSystemSoftInput and needInhibitSpace start true, while openVoice,
     * loadByWeb and historyTimeVisible start false.
     */
    private boolean historyTimeVisible = false;
    private boolean loadByWeb;
    /**
     * Public unlike the other fields, so callers can change it without going through
     * setNeedInhibitSpace.
     */
    public boolean needInhibitSpace = true;
    private boolean needVoice = true;
    private boolean openVoice;
    private String resultUrl;
    /**
     * -1 is the value a bean keeps when no page id was set, and copyBean carries it over
     * unchanged.
     */
    private int searchPageId = -1;
    private boolean saveHistory = true;
    private String text;
    private String type;
    private boolean useSystemSoftInput = true;
    private String value;

    /**
     * Returns a new bean with all fourteen fields set from bean through its getters. String fields
     * share the same immutable instances, so the copy and the source can afterwards be changed
     * independently. A null bean throws NullPointerException at the first getter unless the patch
     * check returns first.
     */
    public static SearchDataBean copyBean(SearchDataBean bean) {
        // When a patch is registered for this method, its result replaces the copy and the body
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 30838, new Class[]{SearchDataBean.class}, SearchDataBean.class);
        if (result.isSupported) {
            return (SearchDataBean) result.result;
        }
        SearchDataBean copiedBean = new SearchDataBean();
        copiedBean.setType(bean.getType());
        copiedBean.setValue(bean.getValue());
        copiedBean.setHint(bean.getHint());
        copiedBean.setText(bean.getText());
        copiedBean.setResultUrl(bean.getResultUrl());
        copiedBean.setOpenVoice(bean.isOpenVoice());
        copiedBean.setNeedVoice(bean.isNeedVoice());
        copiedBean.setLoadByWeb(bean.isLoadByWeb());
        copiedBean.setSaveHistory(bean.isSaveHistory());
        copiedBean.setNeedInhibitSpace(bean.isNeedInhibitSpace());
        copiedBean.setHistoryLimit(bean.getHistoryLimit());
        copiedBean.setSearchPageId(bean.getSearchPageId());
        copiedBean.setUseSystemSoftInput(bean.isUseSystemSoftInput());
        copiedBean.setHistoryTimeVisible(bean.isHistoryTimeVisible());
        return copiedBean;
    }

    public String getHint() {
        return this.hint;
    }

    public int getHistoryLimit() {
        return this.historyLimit;
    }

    public String getResultUrl() {
        return this.resultUrl;
    }

    public int getSearchPageId() {
        return this.searchPageId;
    }

    public String getText() {
        return this.text;
    }

    public String getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isHistoryTimeVisible() {
        return this.historyTimeVisible;
    }

    public boolean isLoadByWeb() {
        return this.loadByWeb;
    }

    public boolean isNeedInhibitSpace() {
        return this.needInhibitSpace;
    }

    public boolean isNeedVoice() {
        return this.needVoice;
    }

    public boolean isOpenVoice() {
        return this.openVoice;
    }

    public boolean isSaveHistory() {
        return this.saveHistory;
    }

    public boolean isUseSystemSoftInput() {
        return this.useSystemSoftInput;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHistoryLimit(int historyLimit) {
        this.historyLimit = historyLimit;
    }

    public void setHistoryTimeVisible(boolean historyTimeVisible) {
        this.historyTimeVisible = historyTimeVisible;
    }

    public void setLoadByWeb(boolean loadByWeb) {
        this.loadByWeb = loadByWeb;
    }

    public void setNeedInhibitSpace(boolean needInhibitSpace) {
        this.needInhibitSpace = needInhibitSpace;
    }

    public void setNeedVoice(boolean needVoice) {
        this.needVoice = needVoice;
    }

    public void setOpenVoice(boolean openVoice) {
        this.openVoice = openVoice;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void setSaveHistory(boolean saveHistory) {
        this.saveHistory = saveHistory;
    }

    public void setSearchPageId(int searchPageId) {
        this.searchPageId = searchPageId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUseSystemSoftInput(boolean useSystemSoftInput) {
        this.useSystemSoftInput = useSystemSoftInput;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
