/*
 * Holds the parsed US-market broadcast payload: a code plus a list of DataBean records, filled
 * when USFenshiDstxModel parses fetched text with Gson. The model calls isValid on that parsed
 * object before USFenshiDstxDataProcessor sorts the beans by weight and wraps each in a
 * FenshiDstxData. DataBean is a plain record with getters and setters and no logic of its own.
 */
package com.evtanix.android.biz_hangqing.dstx.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class USFenshiDstxData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;
    /**
     * May be null when the payload has no list; isValid still accepts that case, and the processor
     * then returns a null list.
     */
    private List<DataBean> dataBeans;

    /**
     * Returns false only when the list holds a null element; a null or empty list counts as valid,
     * so an empty payload passes and yields an empty result.
     */
    public boolean isValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4043, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.dataBeans != null) {
            for (DataBean dataBean : this.dataBeans) {
                if (dataBean == null) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public String getCode() {
        return this.code;
    }

    public List<DataBean> getDataBeans() {
        return this.dataBeans;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDataBeans(List<DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String broadcastTitle;
        private String cate;
        private String cateName;
        private String content;
        private String date;
        private String end;
        private String start;
        private String uniquekey;
        /**
         * Primitive, so a record parsed without a weight keeps 0; SortByWeight ranks records by
         * this value, highest first.
         */
        private int weight;

        public String getBroadcastTitle() {
            return this.broadcastTitle;
        }

        public String getCate() {
            return this.cate;
        }

        public String getCateName() {
            return this.cateName;
        }

        public String getContent() {
            return this.content;
        }

        public String getDate() {
            return this.date;
        }

        public String getEnd() {
            return this.end;
        }

        public String getStart() {
            return this.start;
        }

        public String getUniquekey() {
            return this.uniquekey;
        }

        public int getWeight() {
            return this.weight;
        }

        public void setBroadcastTitle(String broadcast_title) {
            this.broadcastTitle = broadcast_title;
        }

        public void setCate(String cate) {
            this.cate = cate;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public void setUniquekey(String uniquekey) {
            this.uniquekey = uniquekey;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
