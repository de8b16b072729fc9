/*
 * Shape of the JSON reply for one unlisted company: errno and error text at the top and a DataBean
 * of string fields under data. UnlistedCompanyDetailPage fills it with Gson from the response
 * string. Gson matches JSON keys to the field names as written, so the capitalized names must
 * equal the keys the server sends. Only plain getters and setters sit on top of the fields.
 */
package com.evtanix.android.component.searchdata.model;

import com.meituan.robust.ChangeQuickRedirect;

public class UnlistedCompanyBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when the reply has no data object; bindDetail then leaves the views as they are, even
     * when errno is "0".
     */
    private DataBean data;
    /**
     * Kept as a string; bindDetail treats only the exact text "0" as success, so a missing errno
     * counts as failure.
     */
    private String errno;
    /**
     * Shown as a toast by bindDetail when errno is not "0" and this text is non-empty.
     */
    private String error;
    
    /**
     * Every field is a string, including the values the page writes into its amount and date
     * views, so no number or date parsing happens here; keys absent from the JSON stay null.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Written to the page's time view when non-null.
         */
        private String CLRQ;
        private String CYM;
        private String DJJG;
        /**
         * Written to the page's person name view when non-null.
         */
        private String FRDB;
        private String FZRQ;
        private String GSLX;
        /**
         * Replaces the page title when non-null; the placeholder key "GSMC" in row URLs uses the
         * name passed to the page, not this field.
         */
        private String GSMC;
        private String GSZCH;
        /**
         * Appended after the update_at string in the refresh-time view; a null value leaves only
         * the prefix.
         */
        private String GXSJ;
        private String JGDMZ;
        /**
         * The placeholder key "JGID" in row URLs is filled from the id passed to the page, not
         * from this field.
         */
        private String JGID;
        private String JYFW;
        /**
         * Written to the page's state view when non-null.
         */
        private String JYZT;
        private String QYDZ;
        private String SSDY;
        private String SSHY;
        private String XYDM;
        private String YYQX;
        /**
         * Written to the page's money view when non-null.
         */
        private String ZCZB;
        private String ZCZB_BHMC;
        
        public String getCLRQ() {
            return this.CLRQ;
        }
        
        public String getCYM() {
            return this.CYM;
        }
        
        public String getDJJG() {
            return this.DJJG;
        }
        
        public String getFRDB() {
            return this.FRDB;
        }
        
        public String getFZRQ() {
            return this.FZRQ;
        }
        
        public String getGSLX() {
            return this.GSLX;
        }
        
        public String getGSMC() {
            return this.GSMC;
        }
        
        public String getGSZCH() {
            return this.GSZCH;
        }
        
        public String getGXSJ() {
            return this.GXSJ;
        }
        
        public String getJGDMZ() {
            return this.JGDMZ;
        }
        
        public String getJGID() {
            return this.JGID;
        }
        
        public String getJYFW() {
            return this.JYFW;
        }
        
        public String getJYZT() {
            return this.JYZT;
        }
        
        public String getQYDZ() {
            return this.QYDZ;
        }
        
        public String getSSDY() {
            return this.SSDY;
        }
        
        public String getSSHY() {
            return this.SSHY;
        }
        
        public String getXYDM() {
            return this.XYDM;
        }
        
        public String getYYQX() {
            return this.YYQX;
        }
        
        public String getZCZB() {
            return this.ZCZB;
        }
        
        public String getZCZB_BHMC() {
            return this.ZCZB_BHMC;
        }
        
        public void setCLRQ(String CLRQ) {
            this.CLRQ = CLRQ;
        }
        
        public void setCYM(String CYM) {
            this.CYM = CYM;
        }
        
        public void setDJJG(String DJJG) {
            this.DJJG = DJJG;
        }
        
        public void setFRDB(String FRDB) {
            this.FRDB = FRDB;
        }
        
        public void setFZRQ(String FZRQ) {
            this.FZRQ = FZRQ;
        }
        
        public void setGSLX(String GSLX) {
            this.GSLX = GSLX;
        }
        
        public void setGSMC(String GSMC) {
            this.GSMC = GSMC;
        }
        
        public void setGSZCH(String GSZCH) {
            this.GSZCH = GSZCH;
        }
        
        public void setGXSJ(String GXSJ) {
            this.GXSJ = GXSJ;
        }
        
        public void setJGDMZ(String JGDMZ) {
            this.JGDMZ = JGDMZ;
        }
        
        public void setJGID(String JGID) {
            this.JGID = JGID;
        }
        
        public void setJYFW(String JYFW) {
            this.JYFW = JYFW;
        }
        
        public void setJYZT(String JYZT) {
            this.JYZT = JYZT;
        }
        
        public void setQYDZ(String QYDZ) {
            this.QYDZ = QYDZ;
        }
        
        public void setSSDY(String SSDY) {
            this.SSDY = SSDY;
        }
        
        public void setSSHY(String SSHY) {
            this.SSHY = SSHY;
        }
        
        public void setXYDM(String XYDM) {
            this.XYDM = XYDM;
        }
        
        public void setYYQX(String YYQX) {
            this.YYQX = YYQX;
        }
        
        public void setZCZB(String ZCZB) {
            this.ZCZB = ZCZB;
        }
        
        public void setZCZB_BHMC(String ZCZB_BHMC) {
            this.ZCZB_BHMC = ZCZB_BHMC;
        }
    }
    
    public DataBean getData() {
        return this.data;
    }
    
    public String getErrno() {
        return this.errno;
    }
    
    public String getError() {
        return this.error;
    }
    
    public void setData(DataBean data) {
        this.data = data;
    }
    
    public void setErrno(String errno) {
        this.errno = errno;
    }
    
    public void setError(String error) {
        this.error = error;
    }
}
