/*
 * Holds a chosen idea string and three lists of StockPoolItem entries read from JSON under a
 * primary key or an alternate. markSelected cross-references two of those lists by pool id,
 * setting each item's selected flag in equalIdeaList according to whether the same id appears in
 * equalIdeaOrderedList. Flags read before it runs reflect only what deserialization left there.
 */
package com.evtanix.retrofit.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StockPoolDataModel {

    @SerializedName(value = "userIdea", alternate = "chose_option")
    private String userIdea;

    @SerializedName(value = "equalIdeaList", alternate = "all_sub")
    private List<StockPoolItem> equalIdeaList;

    @SerializedName(value = "equalIdeaOrderedList", alternate = "user")
    private List<StockPoolItem> equalIdeaOrderedList;

    @SerializedName(value = "notEqualIdeaList", alternate = "no")
    private List<StockPoolItem> notEqualIdeaList;

    public List<StockPoolItem> getEqualIdeaList() {
        return equalIdeaList;
    }

    public List<StockPoolItem> getEqualIdeaOrderedList() {
        return equalIdeaOrderedList;
    }

    public List<StockPoolItem> getNotEqualIdeaList() {
        return notEqualIdeaList;
    }

    public String getUserIdea() {
        return userIdea;
    }

    /**
     * Recomputes flags from scratch: each item is reset to false, then set true when any ordered
     * item has the same non-empty pool id, compared with contentEquals. The inner loop does not
     * stop at the first match, so duplicate ids are harmless but every pair is compared, n times m
     * in all. Example: equal ids A, B, C with ordered ids C, A give A true, B false, C true. A
     * null equalIdeaList returns without changes; a null ordered list clears every flag; list
     * elements must be non-null, since each is dereferenced.
     */
    public void markSelected(){
        if(equalIdeaList == null) return;
        for (StockPoolItem item: equalIdeaList){
            item.selected = false;
            // Items with a null or empty id can never match, so they stay false.
            if(equalIdeaOrderedList != null && !TextUtils.isEmpty(item.getPoolId())){
                for (StockPoolItem orderedItem: equalIdeaOrderedList){
                    if(!TextUtils.isEmpty(orderedItem.poolId) && orderedItem.poolId.contentEquals(item.poolId)){
                        item.selected = true;
                    }
                }
            }
        }
    }

    public void setEqualIdeaList(List<StockPoolItem> equalIdeaList) {
        this.equalIdeaList = equalIdeaList;
    }

    public void setEqualIdeaOrderedList(List<StockPoolItem> equalIdeaOrderedList) {
        this.equalIdeaOrderedList = equalIdeaOrderedList;
    }

    public void setNotEqualIdeaList(List<StockPoolItem> notEqualIdeaList) {
        this.notEqualIdeaList = notEqualIdeaList;
    }

    public void setUserIdea(String userIdea) {
        this.userIdea = userIdea;
    }

    /**
     * Non-static inner class describing one pool; selected is written by markSelected or the
     * setter, while the other fields come from JSON under either listed key, for example "poolID"
     * or "id".
     */
    public class StockPoolItem {
        private boolean selected;

        @SerializedName(value = "iconURL", alternate = "icon")
        private String iconUrl;

        @SerializedName(value = "ideaType", alternate = "pool_jiuwei_desc")
        private String ideaType;

        @SerializedName(value = "poolID", alternate = "id")
        private String poolId;

        @SerializedName(value = "description", alternate = "pool_desc")
        private String description;

        private String remark;

        @SerializedName(value = "selectTime", alternate = "buy_date")
        private String selectTime;

        @SerializedName(value = "stockCount", alternate = "codes")
        private int stockCount;

        private int level;

        public boolean getSelected(){
            return selected;
        }

        public String getDescription() {
            return description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getIdeaType() {
            return ideaType;
        }

        /**
         * Splits ideaType on commas, e.g. "x,y," gives two entries because split drops trailing
         * empty strings; a null ideaType returns null rather than an empty array.
         */
        public String[] getIdeaTypes(){
            if(ideaType == null) return null;
            return ideaType.split(",");
        }

        public String getRemark() {
            return remark;
        }

        public String getPoolId() {
            return poolId;
        }

        public int getLevel() {
            return level;
        }

        public String getSelectTime() {
            return selectTime;
        }

        public int getStockCount() {
            return stockCount;
        }

        public void setSelected(boolean selected){
            this.selected = selected;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setIdeaType(String ideaType) {
            this.ideaType = ideaType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setPoolId(String poolId) {
            this.poolId = poolId;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setSelectTime(String selectTime) {
            this.selectTime = selectTime;
        }

        public void setStockCount(int stockCount) {
            this.stockCount = stockCount;
        }

    }

}
