/*
 * Plain mutable data holders for a radio list. The outer bean groups a day string and a company
 * name with a list of item beans. The nested item bean carries text, URLs, an id, a num string, a
 * play count and a time. Nothing is validated: setters store whatever they receive, and copy
 * builds a separate item bean with the same field values.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.invest.model;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 作用：投资电台-电台列表对象
 */
public class InvestRadioListBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String day;
    private String companyName;
    /**
     * Stored and returned by reference, so the list passed to setBeanList is the same object
     * getBeanList hands back and edits through either side are shared; null until set.
     */
    private List<InvestRadioBean> beanList;

    public List<InvestRadioBean> getBeanList() {
        return beanList;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDay() {
        return day;
    }

    public void setBeanList(List<InvestRadioBean> beanList) {
        this.beanList = beanList;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Every field starts null except playCount, which starts at 0, until a setter or copy fills
     * it.
     */
    public static class InvestRadioBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String content;
        private String defaultUrl;
        private String id;
        private String num;
        private int playCount;
        private String time;
        private String voiceUrl;

        public static InvestRadioBean copy(@NonNull InvestRadioBean oldBean) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{oldBean}, null, changeQuickRedirect, true, 66665, new Class[]{InvestRadioBean.class}, InvestRadioBean.class);
            if (result.isSupported) {
                return (InvestRadioBean) result.result;
            }
            InvestRadioBean newBean = new InvestRadioBean();
            newBean.setDefaultUrl(oldBean.getDefaultUrl());
            newBean.setTime(oldBean.getTime());
            newBean.setContent(oldBean.getContent());
            newBean.setId(oldBean.getId());
            newBean.setNum(oldBean.getNum());
            newBean.setPlayCount(oldBean.getPlayCount());
            newBean.setVoiceUrl(oldBean.getVoiceUrl());
            return newBean;
        }

        public String getContent() {
            return this.content;
        }

        public String getDefaultUrl() {
            return this.defaultUrl;
        }

        public String getId() {
            return this.id;
        }

        public String getNum() {
            return this.num;
        }

        public int getPlayCount() {
            return this.playCount;
        }

        public String getTime() {
            return this.time;
        }

        public String getVoiceUrl() {
            return this.voiceUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDefaultUrl(String defaultUrl) {
            this.defaultUrl = defaultUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }
    }
}
