/*
 * Enumerates the table columns of the bond issuer views. Each column has an id, a display label, a
 * key string, a sort flag and a layout type. Every id equals its constant's name, so
 * Header.valueOf(getHeaderId()) returns the same entry. The int constants give the six layout
 * types and one sort direction.
 */
package com.evtanix.android.component.bondissuer.Header;

import androidx.annotation.NonNull;

public enum  Header {
    /**
     * ZQMC, JC and FXGS are the only entries with canSort false, and each of them has a header
     * type (COLUMN_HEADER or SHOT_COLUMN_HEADER); every other column is sortable.
     */
    ZQMC("ZQMC","证券名称",".zqmc",false, Header.COLUMN_HEADER),
    FXRQ("FXRQ","发行日期",".fxrq", true, Header.COLUMN_NORMAL),
    SYNX("SYNX","剩余期限（年）",".synx", true, Header.COLUMN_NORMAL),
    ZQYE("ZQYE","债券余额（亿）",".zqye", true, Header.COLUMN_NORMAL),
    CBGZ("CBGZ","中债估值（行权/到期）",".zhongzhaiguzhi",true, Header.COLUMN_LONG),
    CSIGZ("CSIGZ","中证估值（行权/到期）",".zhongzhengguzhi",true, Header.COLUMN_LONG),
    /**
     * This key contains a slash, unlike every other key, which is a dot followed by lowercase
     * letters.
     */
    ZXPJ("ZXPJ","主体/债项评级",".zt/zxpj", true, Header.COLUMN_NORMAL),
    DQLX("DQLX","当期利率",".dqll", true, Header.COLUMN_NORMAL),

    ZQLB("ZQLB","证券类别",".zqlb", true, Header.COLUMN_LONG_ROW_2),
    JYHB("JYHB","交易货币",".jyhb", true, Header.COLUMN_NORMAL),
    FXQX("FXQX","发行期限（年）",".fxqx", true, Header.COLUMN_NORMAL),

    DQPMLL("DQPMLL","当期票面利率（%）",".dqmpll", true, Header.COLUMN_NORMAL),
    SSDD("SSDD","上市地点",".ssdd", true, Header.COLUMN_LONG_ROW_2),
    JYZT("JYZT","交易状态",".jzzt", true, Header.COLUMN_NORMAL),

    /**
     * JC is the only entry with SHOT_COLUMN_HEADER, and XGSJ is the only one with
     * COLUMN_MATCH_ROW.
     */
    JC("JC","简称",".jc", false, Header.SHOT_COLUMN_HEADER),
    XGSJ("XGSJ","相关事件",".xgsj", true,Header.COLUMN_MATCH_ROW),
    RQ("RQ","日期",".rq", true, Header.COLUMN_NORMAL),

    FXGS("FXGS","发行公司",".fxgs", false, Header.COLUMN_HEADER ),
    YAGGR("YAGGR","预案公告日",".yaggr", true, Header.COLUMN_NORMAL),
    FXGM("FXGM","发行规模（亿元）",".fxgm", true, Header.COLUMN_NORMAL),
    FXFS("FXFS","发行方式",".fxfs", true,Header.COLUMN_NORMAL),

    LLLX("LLLX","利率类型",".lllx", true,Header.COLUMN_NORMAL),
    LL("LL","利率（%）",".ll", true,Header.COLUMN_NORMAL),

    ZJH("ZJH","证监会（新）",".zjh", true, Header.COLUMN_LONG_ROW_2),
    THSHY("THSHY","示例行业（新）",".thshy", true, Header.COLUMN_LONG),
    SWHY("SWHY","申万行业",".swhy", true, Header.COLUMN_LONG),
    GDDHGGR("GDDHGGR", "股东大会公告日", ".gddhggr" ,true, Header.COLUMN_NORMAL),
    ZXGGRQ("ZXGGRQ","最新公告日期",".zxggrq", true, Header.COLUMN_NORMAL),
    FSWSHGGR("FSWSHGGR","发审委审核公告日",".fswshggr",true, Header.COLUMN_NORMAL),
    ZJHPZGGR("ZJHPZGGR","证监会批准公告日",".zjhpzggr", true,Header.COLUMN_NORMAL),
    GGRQ("GGRQ","公告日期",".ggrq", true, Header.COLUMN_NORMAL),
    PSGQDJR("PSGQDJR","配售股权登记日",".psgqdjr", true,Header.COLUMN_NORMAL),
    FXQSR("FXQSR","发行起始日",".fxqsr", true, Header.COLUMN_NORMAL),
    FXJZR("FXJZR","发行截止日",".fxjzr", true, Header.COLUMN_NORMAL),
    QX("QX","期限（年）",".qx",true, Header.COLUMN_NORMAL),
    XYDJ("XYDJ","信用等级",".xydj", true,Header.COLUMN_NORMAL),
    ZCXS("ZCXS","主承销商",".zcxs", true, Header.COLUMN_LONG_ROW_2),
    FXFY("FXFY","发行费用（万元）",".fxfy",true, Header.COLUMN_NORMAL),
    YGDPSRQ("YGDPSRQ","原股东配售日期",".ygdpsrq", true, Header.COLUMN_NORMAL),
    YYXSGDPSSL("YYXSGDPSSL","原有限售股东配售数量（万元）",".yyxsgdpssl",true, Header.COLUMN_LONG),
    YWXSGDPSSL("YWXSGDPSSL", "原无限售股东配售数量（万元）", ".ywxsgdpssl",true, Header.COLUMN_LONG),
    WSSGRQ("WSSGRQ","网上申购日期",".wssgrq", true,Header.COLUMN_NORMAL),
    WSFSSL("WSFSSL","网上发售数量（万元）",".wsfssl",true, Header.COLUMN_NORMAL),
    WSZQL("WSZQL","网上中签率（%）",".wszql",true, Header.COLUMN_NORMAL),
    WXFXRQ("WXFXRQ","网下发行日期",".wxfxrq", true, Header.COLUMN_NORMAL),
    ZCBXSL("ZCBXSL","主承包销数量（万元）",".zcbxsl",true, Header.COLUMN_NORMAL),
    SFGKFX("SFGKFX","是否公开发行",".sfgkfx", true, Header.COLUMN_NORMAL),
    GDMC("GDMC","股东名次",".gdmc", true,Header.COLUMN_NORMAL),
    FXJG("FXJG", "发行机构", ".fxjg", true, Header.COLUMN_LONG_ROW_2),
    SSGGR("SSGGR", "实施公告日", ".ssggr", true,Header.COLUMN_NORMAL),

    TZSSGGR("TZSSGGR", "停止实施公告日", ".tzssggr",true, Header.COLUMN_NORMAL),
    GZWPZGGR("GZWPZGGR", "国资委批准公告日", ".gzwpzggr",true, Header.COLUMN_NORMAL),
    /**
     * The lone semicolon ends the constant list, so new columns go above it, each with a trailing
     * comma.
     */
    ;
    /**
     * The fields are assigned only in the constructor and have no setters, so each entry's values
     * are fixed once the enum is loaded.
     */
    private String headerId;
    @NonNull
    private String headerName;
    @NonNull
    private String cbasName;
    private boolean canSort;
    private int columnType;
    /**
     * SORT_DESC shares the value 0 with COLUMN_HEADER, so an int alone does not say which of the
     * two is meant.
     */
    public static final int SORT_DESC = 0;
    /**
     * These are the column types 0 to 5. They must stay compile-time constants, because the
     * entries above read them as Header.X during class initialisation before these lines run, and
     * a non-constant field would still read 0 at that point.
     */
    public static final int COLUMN_HEADER = 0;
    public static final int COLUMN_NORMAL = 1;
    public static final int COLUMN_LONG = 2;
    public static final int COLUMN_LONG_ROW_2 = 3;
    public static final int COLUMN_MATCH_ROW = 4;
    public static final int SHOT_COLUMN_HEADER = 5;

    /**
     * The arguments are taken in the order id, label, key, sort flag, type, matching each entry
     * above.
     */
    Header(@NonNull String headerId, String headerName, String cbasName, boolean canSort, int columnType){
        this.headerId = headerId;
        this.headerName = headerName;
        this.cbasName = cbasName;
        this.canSort = canSort;
        this.columnType = columnType;
    }

    public String getHeaderId(){return headerId;}

    @NonNull
    public String getHeaderName() {
        return headerName;
    }
    @NonNull
    public String getCbasName(){return cbasName;}

    /**
     * Returns one of the column-type constants 0 to 5, since every entry is built with one of
     * them.
     */
    public int getColumnType(){return columnType;}

    public boolean isCanSort(){return canSort;}
}
