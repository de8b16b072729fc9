/*
 * Holds one recommended QS entry: its id, name, URL and type. The values are set once by the
 * package-private constructor and exposed only through getters.
 */
package com.evtanix.ifind.weituo.qsrecommend;

public class RecommendQSEntity {
    private String qsName;
    private String qsId;
    private String url;
    private int qsType;

    /**
     * The parameter order is id, name, url, type, which differs from the order in which the fields
     * are declared.
     */
    RecommendQSEntity(String qsId, String qsName, String url, int qsType) {
        this.qsId = qsId;
        this.qsName = qsName;
        this.url = url;
        this.qsType = qsType;
    }

    public String getQsId() {
        return qsId;
    }

    public String getQsName() {
        return qsName;
    }

    public int getQsType() {
        return qsType;
    }

    public String getUrl() {
        return url;
    }
}
