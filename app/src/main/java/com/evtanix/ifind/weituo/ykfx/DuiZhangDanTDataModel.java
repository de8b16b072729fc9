/*
 * A plain data holder in three nested levels. The top model carries summary numbers, two date
 * strings and a list of DuiZhangDanTItemDataModel; each of those carries a month string and a list
 * of DuiZhangDanMonthItemData; each of those carries its own numbers and a trans list of
 * DuiZhangDanItemData records. Every class has only private fields with matching getters and
 * setters, with no validation and no derived values, so whatever a caller or mapper sets is
 * exactly what is read back. Lists are stored and returned by reference.
 */
package com.evtanix.ifind.weituo.ykfx;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DuiZhangDanTDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Numeric fields read as 0 and object fields as null until their setters run, and nothing here
     * tells an unset value from a real zero.
     */
    private int cgcs;
    private double cgl;
    private String enddate;
    /**
     * Holds the next level down; getList returns this same list, so changes made to it through a
     * caller show in the model.
     */
    private List<DuiZhangDanTItemDataModel> list;
    private int max;
    private String startdate;
    private int zcs;
    private double zyk;

    public int getCgcs() {
        return cgcs;
    }

    public double getCgl() {
        return cgl;
    }

    public String getEnddate() {
        return enddate;
    }

    public List<DuiZhangDanTItemDataModel> getList() {
        return list;
    }

    public int getMax() {
        return max;
    }

    public String getStartdate() {
        return startdate;
    }

    public int getZcs() {
        return zcs;
    }

    public double getZyk() {
        return zyk;
    }

    public void setCgcs(int cgcs) {
        this.cgcs = cgcs;
    }

    public void setCgl(double cgl) {
        this.cgl = cgl;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list are seen here.
     */
    public void setList(List<DuiZhangDanTItemDataModel> list) {
        this.list = list;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setZcs(int zcs) {
        this.zcs = zcs;
    }

    public void setZyk(double zyk) {
        this.zyk = zyk;
    }

    /**
     * Static nested, so it can be created without a DuiZhangDanTDataModel instance, and the same
     * holds for the two classes nested inside it.
     */
    public static class DuiZhangDanTItemDataModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until setList runs, so callers that iterate it need a null check.
         */
        private List<DuiZhangDanMonthItemData> list;
        private String month;

        public List<DuiZhangDanMonthItemData> getList() {
            return list;
        }

        public String getMonth() {
            return month;
        }

        public void setList(List<DuiZhangDanMonthItemData> list) {
            this.list = list;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        /**
         * Middle level: the element type of the enclosing month list, with its own trans list of
         * leaf records.
         */
        public static class DuiZhangDanMonthItemData {
            public static ChangeQuickRedirect changeQuickRedirect;
            private double tcj;
            private int tgs;
            private List<DuiZhangDanItemData> trans;
            private double tyk;
            private String zqdm;
            private String zqmc;

            public double getTcj() {
                return tcj;
            }

            public int getTgs() {
                return tgs;
            }

            /**
             * Returns the same object that setTrans stored, which is null if setTrans never ran.
             */
            public List<DuiZhangDanItemData> getTrans() {
                return trans;
            }

            public double getTyk() {
                return tyk;
            }

            public String getZqdm() {
                return zqdm;
            }

            public String getZqmc() {
                return zqmc;
            }

            public void setTcj(double tcj) {
                this.tcj = tcj;
            }

            public void setTgs(int tgs) {
                this.tgs = tgs;
            }

            public void setTrans(List<DuiZhangDanItemData> trans) {
                this.trans = trans;
            }

            public void setTyk(double tyk) {
                this.tyk = tyk;
            }

            public void setZqdm(String zqdm) {
                this.zqdm = zqdm;
            }

            public void setZqmc(String zqmc) {
                this.zqmc = zqmc;
            }

            /**
             * Leaf level with no further nesting; its String fields stay null and its numeric
             * fields stay 0 until set.
             */
            public static class DuiZhangDanItemData {
                public static ChangeQuickRedirect changeQuickRedirect;
                private int ccsl;
                private double cjjg;
                private String cjsj;
                private int cjsl;
                private String flag;
                private String jcrq;
                private double jyfy;
                private String jyrq;
                private double mmje;
                private int oid;
                private int ywdm;
                private String ywmc;
                private double zjfss;
                /**
                 * zqdm and zqmc also appear on the middle level, and nothing here keeps the two
                 * copies in step.
                 */
                private String zqdm;
                private String zqmc;

                public int getCcsl() {
                    return ccsl;
                }

                public double getCjjg() {
                    return cjjg;
                }

                public String getCjsj() {
                    return cjsj;
                }

                public int getCjsl() {
                    return cjsl;
                }

                public String getFlag() {
                    return flag;
                }

                public String getJcrq() {
                    return jcrq;
                }

                public double getJyfy() {
                    return jyfy;
                }

                public String getJyrq() {
                    return jyrq;
                }

                public double getMmje() {
                    return mmje;
                }

                public int getOid() {
                    return oid;
                }

                public int getYwdm() {
                    return ywdm;
                }

                public String getYwmc() {
                    return ywmc;
                }

                public double getZjfss() {
                    return zjfss;
                }

                public String getZqdm() {
                    return zqdm;
                }

                public String getZqmc() {
                    return zqmc;
                }

                public void setCcsl(int ccsl) {
                    this.ccsl = ccsl;
                }

                public void setCjjg(double cjjg) {
                    this.cjjg = cjjg;
                }

                public void setCjsj(String cjsj) {
                    this.cjsj = cjsj;
                }

                public void setCjsl(int cjsl) {
                    this.cjsl = cjsl;
                }

                public void setFlag(String flag) {
                    this.flag = flag;
                }

                public void setJcrq(String jcrq) {
                    this.jcrq = jcrq;
                }

                public void setJyfy(double jyfy) {
                    this.jyfy = jyfy;
                }

                public void setJyrq(String jyrq) {
                    this.jyrq = jyrq;
                }

                public void setMmje(double mmje) {
                    this.mmje = mmje;
                }

                public void setOid(int oid) {
                    this.oid = oid;
                }

                public void setYwdm(int ywdm) {
                    this.ywdm = ywdm;
                }

                public void setYwmc(String ywmc) {
                    this.ywmc = ywmc;
                }

                public void setZjfss(double zjfss) {
                    this.zjfss = zjfss;
                }

                public void setZqdm(String zqdm) {
                    this.zqdm = zqdm;
                }

                public void setZqmc(String zqmc) {
                    this.zqmc = zqmc;
                }
            }
        }
    }
}
