/*
 * Carries the financial detail table response: the inherited response wrapper holds a DataBean,
 * which has a list of head entries (a name plus an integer type) and a body of string cells as
 * nested lists. FinancialDetailView hands the DataBean straight to the table for rendering.
 */
package com.evtanix.ifind.market.detail.financial.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.evtanix.request.model.NewBaseResponseModel;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * 财务明细 表格 数据
 */
@KeepNotProguard
public class FinancialDetailModel extends NewBaseResponseModel<FinancialDetailModel.DataBean> {


    /**
     * A non-static inner class, so each DataBean is tied to an enclosing FinancialDetailModel
     * instance, and RowheadBean likewise to a DataBean.
     */
    @KeepNotProguard
    public class DataBean {

        @SerializedName("rowHead")
        @Json(name = "rowHead")
        private List<RowheadBean> rowhead;
        /**
         * Cells stay strings and no numeric parsing happens here; either level is null if absent
         * from the JSON.
         */
        @SerializedName("body")
        @Json(name = "body")
        private List<List<String>> body;

        public List<RowheadBean> getRowhead() {
            return rowhead;
        }

        public void setRowhead(List<RowheadBean> rowhead) {
            this.rowhead = rowhead;
        }

        public List<List<String>> getBody() {
            return body;
        }

        public void setBody(List<List<String>> body) {
            this.body = body;
        }

        @KeepNotProguard
        public class RowheadBean {

            @SerializedName("name")
            @Json(name = "name")
            private String name;
            /**
             * A primitive int, so it reads as 0 when the JSON has no "type" field.
             */
            @SerializedName("type")
            @Json(name = "type")
            private int type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

}
