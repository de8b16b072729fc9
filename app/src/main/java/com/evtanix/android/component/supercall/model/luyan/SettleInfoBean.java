/*
 * Models an IM response whose data object describes one user's profile (name, username, company,
 * position) plus three integer state flags, and whose error field carries a string. Every field
 * has both a Gson @SerializedName and a Moshi @Json annotation with the same key, so either parser
 * binds it the same way. Plain getters and setters are the only behaviour.
 */
package com.evtanix.android.component.supercall.model.luyan;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.supercall.model.BaseImBean;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

@KeepNotProguard
public class SettleInfoBean extends BaseImBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Java field name bean differs from its JSON key data; the annotations, not the name,
     * decide the binding, so renaming the field needs no JSON change.
     */
    @SerializedName("data")
    @Json(name = "data")
    private DataBean bean;

    @SerializedName("error")
    @Json(name = "error")
    private String error;

    public DataBean getBean() {
        return bean;
    }

    public void setBean(DataBean bean) {
        this.bean = bean;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * The string fields start as empty strings and the int flags as 0, so an instance built
     * through the no-arg constructor keeps those values for any key the JSON leaves out.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("name")
        @Json(name = "name")
        private String name = "";
        @SerializedName("username")
        @Json(name = "username")
        private String username = "";
        @SerializedName("company")
        @Json(name = "company")
        private String company = "";
        @SerializedName("position")
        @Json(name = "position")
        private String position = "";
        /**
         * The three flags are stored under Java names that differ from their JSON keys isActive,
         * isShenHe and isInUser; keep the annotation keys when renaming the fields.
         */
        @SerializedName("isActive")
        @Json(name = "isActive")
        private int activeState = 0;
        @SerializedName("isShenHe")
        @Json(name = "isShenHe")
        private int verifyState = 0;
        @SerializedName("isInUser")
        @Json(name = "isInUser")
        private int settleState = 0;

        public int getActiveState() {
            return activeState;
        }

        public void setActiveState(int activeState) {
            this.activeState = activeState;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getSettleState() {
            return settleState;
        }

        public void setSettleState(int settleState) {
            this.settleState = settleState;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getVerifyState() {
            return verifyState;
        }

        public void setVerifyState(int verifyState) {
            this.verifyState = verifyState;
        }
    }

}
