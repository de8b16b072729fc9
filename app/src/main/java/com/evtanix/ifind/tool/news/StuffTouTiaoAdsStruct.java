/*
 * Keeps an ordered list of TouTiaoAdModel entries alongside the inherited column table. addAd
 * appends, prependAd inserts at the front, and getAds returns the live list itself. TouTiaoAdModel
 * is a Serializable holder of six string fields, each with a plain getter and setter.
 */
package com.evtanix.ifind.tool.news;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 头条的全部广告信息
 *
 */
public class StuffTouTiaoAdsStruct extends StuffLevelOneNewsStruct {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created with the struct, so the list is never null and callers can add without checking.
     */
    private ArrayList<TouTiaoAdModel> ads = new ArrayList<>();

    public boolean addAd(TouTiaoAdModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 85322, new Class[]{TouTiaoAdModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns the result of ArrayList.add, which is true for every call. Nulls and duplicates
        // are accepted.
        return ads.add(model);
    }

    public void prependAd(TouTiaoAdModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 85323, new Class[]{TouTiaoAdModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Existing ads shift back by one. For example, [A, B] becomes [C, A, B].
        ads.add(0, model);
    }

    /**
     * Not a copy, so changes the caller makes to this list change this struct.
     */
    public ArrayList<TouTiaoAdModel> getAds() {
        return ads;
    }

    public static class TouTiaoAdModel implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A fixed id keeps serialized ads readable after class changes that keep the fields
         * compatible. Renaming a field such as desrul still breaks reading previously stored
         * objects.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Fields are package-visible, so code in this package can set them without the setters.
         */
        String desrul;
        String endtime;
        String id;
        String imageurl;
        String starttime;
        String type;

        public String getDesrul() {
            return this.desrul;
        }

        public String getEndtime() {
            return this.endtime;
        }

        public String getId() {
            return this.id;
        }

        public String getImageurl() {
            return this.imageurl;
        }

        public String getStarttime() {
            return this.starttime;
        }

        public String getType() {
            return this.type;
        }

        public void setDesrul(String desrul) {
            this.desrul = desrul;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
