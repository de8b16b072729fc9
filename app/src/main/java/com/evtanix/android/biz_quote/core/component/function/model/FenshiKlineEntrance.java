/*
 * Plain data holder: two lists of FuncEntity records, fenshiFuncs and klineFuncs, with getters and
 * setters and no other logic. The @Expose fields are the ones a Gson instance configured to
 * require @Expose reads from and writes to JSON. The two FuncEntity fields without it, id and
 * drawableId, are filled only in code, through the constructor or their setters. Nothing here
 * checks or normalizes values, so callers get back exactly what was parsed or set.
 */
package com.evtanix.android.biz_quote.core.component.function.model;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FenshiKlineEntrance {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when never set and absent from the parsed JSON. The getter returns the stored
     * list itself, so changes made through it are seen by every holder of this object.
     */
    @Expose
    private List<FuncEntity> fenshiFuncs;
    @Expose
    private List<FuncEntity> klineFuncs;

    public List<FuncEntity> getFenshiFuncs() {
        return fenshiFuncs;
    }

    public List<FuncEntity> getKlineFuncs() {
        return klineFuncs;
    }

    public void setFenshiFuncs(List<FuncEntity> fenshiFuncs) {
        this.fenshiFuncs = fenshiFuncs;
    }

    public void setKlineFuncs(List<FuncEntity> klineFuncs) {
        this.klineFuncs = klineFuncs;
    }



    /**
     * One entry of either list. Its only constructor takes id, drawableId and text, leaving every
     * other field at null or 0 until a setter or Gson fills it.
     */
    public static class FuncEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Expose
        private String functionKey;
        /**
         * Kept as a raw int; no code here turns it into a boolean, so any value the JSON carries
         * is kept as is.
         */
        @Expose
        private int isNeedMarket;
        @Expose
        private List<String> marketList;
        @Expose
        private int position;
        @Expose
        private String sversion;
        @Expose
        private String eversion;
        @Expose
        private String text;
        @Expose
        private String jumpUrl;
        @Expose
        private String imgUrl;
        @Expose
        private String tjid;
        @Expose
        private int type;
        @Expose
        private String webrsid;
        private int id;
        private int drawableId;

        public FuncEntity(int id, int drawableId, String text) {
            this.id = id;
            this.drawableId = drawableId;
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWebrsid(String webrsid) {
            this.webrsid = webrsid;
        }


        public int getDrawableId() {
            return drawableId;
        }

        public String getEversion() {
            return eversion;
        }

        public String getFunctionKey() {
            return functionKey;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsNeedMarket() {
            return isNeedMarket;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public List<String> getMarketList() {
            return marketList;
        }

        public int getPosition() {
            return position;
        }

        public String getSversion() {
            return sversion;
        }

        public String getText() {
            return text;
        }

        public String getTjid() {
            return tjid;
        }

        public int getType() {
            return type;
        }

        public String getWebrsid() {
            return webrsid;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public void setEversion(String eversion) {
            this.eversion = eversion;
        }

        public void setFunctionKey(String function_key) {
            this.functionKey = function_key;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgurl) {
            this.imgUrl = imgurl;
        }

        public void setIsNeedMarket(int is_need_market) {
            this.isNeedMarket = is_need_market;
        }

        public void setJumpUrl(String jumpurl) {
            this.jumpUrl = jumpurl;
        }

        public void setMarketList(List<String> market_list) {
            this.marketList = market_list;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setSversion(String sversion) {
            this.sversion = sversion;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTjid(String tjid) {
            this.tjid = tjid;
        }
    }
}
