/*
 * Bottom bar settings: a visibility flag plus an ordered list of entries, each with a style, type,
 * layout weight, its own visibility, extra item names and request parameter maps. clone makes a
 * new bar whose list can be reordered or trimmed without touching the source, but the entries in
 * both lists are the same objects.
 */
package com.evtanix.ifind.market.detail.model;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TTOTemplateBottomBarModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /*************** 以下定义常量 ***************/
	public static final String CODE_MINUS_ONE = "-1";
	/**
	 * Code constants for callers; no method in this class reads them.
	 */
	public static final String CODE_MINUS_TWO = "-2";
    /*************** 以上定义常量 ***************/

    
    private boolean visible;

    /**
     * May be null; in that case clone also leaves the copy's contents null.
     */
    private List<ContentsBean> contents;

    @NonNull
    @Override
    public TTOTemplateBottomBarModel clone() {
        // When a hot patch supports clone, its result is returned and no copy is built here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74683, new Class[0], TTOTemplateBottomBarModel.class);
        if (proxy.isSupported) {
            return (TTOTemplateBottomBarModel) proxy.result;
        }
        TTOTemplateBottomBarModel model = new TTOTemplateBottomBarModel();
        model.visible = this.visible;
        // With no list, the copy keeps contents null rather than an empty list, so callers still
        // have to null-check it.
        if(contents == null){
            return model;
        }
        // Shallow copy: a new ArrayList over the same ContentsBean objects, so adding or removing
        // entries in the clone leaves this list alone, while editing an entry changes it in both
        // bars.
        model.setContents(new ArrayList<>(contents));
        return model;
    }


    public List<ContentsBean> getContents() {
        return contents;
    }

    public boolean getVisible() {
        return visible;
    }


    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }


    public void setVisible(boolean visiable) {
        this.visible = visiable;
    }



    /**
     * One bar entry; style starts at -1 and visible at true, so an entry that is never configured
     * is still shown.
     */
    public static class ContentsBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int style = -1;
        private String type;
        /**
         * Starts at 0.0f when never set.
         */
        private float weight;
        private boolean visible = true;
        private List<String> moreItems;
        /**
         * Each map holds one request's parameters; null until set.
         */
        private List<Map<String, Object>> requestList;

        public List<String> getMoreItems() {
            return moreItems;
        }

        public List<Map<String, Object>> getRequestList() {
            return requestList;
        }


        public int getStyle() {
            return style;
        }


        public String getType() {
            return type;
        }


        public float getWeight() {
            return weight;
        }

        public boolean getVisible() {
            return visible;
        }


        public void setMoreItems(List<String> moreItems) {
            this.moreItems = moreItems;
        }

        public void setRequestList(List<Map<String, Object>> requestList) {
            this.requestList = requestList;
        }


        public void setStyle(int style) {
            this.style = style;
        }


        public void setType(String type) {
            this.type = type;
        }


        public void setVisible(boolean visible) {
            this.visible = visible;
        }


        public void setWeight(float weight) {
            this.weight = weight;
        }
    }
}
