/*
 * Models a response whose payload, YjzbModel, holds five lists of date/value points, each point an
 * ItemModel. Lists are stored and returned by reference with no copying or checks, so any list may
 * be null, empty, or shared with the caller that set it.
 */
package com.evtanix.android.component.portfoliomanagement.model;

import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.evtanix.request.model.NewBaseResponseModel;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@KeepNotProguard
public class YjzbResponseModel extends NewBaseResponseModel<YjzbResponseModel.YjzbModel> {

    /**
     * Inner class, so it needs an enclosing YjzbResponseModel instance, unlike ItemModel below,
     * which is static.
     */
    @KeepNotProguard
    public class YjzbModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * @see #getAbsolute 绝对收益
         * @see #getEquity 权益
         * @see #getHuShen 沪深
         * @see #getRelative 相对收益
         * @see #getTotalAssets 总资产
         */

        private List<ItemModel> absolute;

        private List<ItemModel> equity;

        private List<ItemModel> huShen;

        private List<ItemModel> relative;

        private List<ItemModel> totalAssets;

        /**
         * Returns the stored list itself, so a caller that adds to or removes from it changes this
         * model; it is null if setAbsolute was never called.
         */
        public List<ItemModel> getAbsolute() {
            return absolute;
        }

        public List<ItemModel> getEquity() {
            return equity;
        }

        public List<ItemModel> getHuShen() {
            return huShen;
        }

        public List<ItemModel> getRelative() {
            return relative;
        }

        public List<ItemModel> getTotalAssets() {
            return totalAssets;
        }

        public void setAbsolute(List<ItemModel> absolute) {
            this.absolute = absolute;
        }

        public void setEquity(List<ItemModel> equity) {
            this.equity = equity;
        }

        public void setHuShen(List<ItemModel> huShen) {
            this.huShen = huShen;
        }

        public void setRelative(List<ItemModel> relative) {
            this.relative = relative;
        }

        public void setTotalAssets(List<ItemModel> totalAssets) {
            this.totalAssets = totalAssets;
        }
    }

    /**
     * Static nested class, so points can be made with new YjzbResponseModel.ItemModel() without
     * any response instance.
     */
    public static class ItemModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * @see #getDate date
         * @see #getValue value
         */

        private String date;

        /**
         * Held as text, so a reader parses it when it needs a number; the points keep whatever
         * order the list was built in.
         */
        private String value;

        public String getDate() {
            return date;
        }

        public String getValue() {
            return value;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
