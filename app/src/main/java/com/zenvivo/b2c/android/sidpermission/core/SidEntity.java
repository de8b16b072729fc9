/*
 * Holds one parsed sid entry: a numeric ywId, a funcBite flag string and an optional expires
 * value, built only through parse.
 */
package com.zenvivo.b2c.android.sidpermission.core;

/**
 * 表示一条sid串的数据结构
 */
public class SidEntity {
    private int ywId;
    private int expires;
    private String funcBite;

    private SidEntity(int ywId, String funcBite) {
        this.ywId = ywId;
        this.funcBite = funcBite;
    }

    private SidEntity(int ywId, String funcBite, int expires) {
        this.ywId = ywId;
        this.funcBite = funcBite;
        this.expires = expires;
    }

    /**
     * Splits on commas and needs at least three fields: the first must be an integer ywId, the
     * second becomes funcBite unchanged and the third is expires. Example: "103,0101,30" gives
     * ywId 103, funcBite "0101" and expires 30, while "103,0101,x" keeps expires at 0 and
     * "x,0101,30" returns null. Because split drops trailing empty strings, "103,0101," has only
     * two fields and returns null. A field that parses to -1 is treated the same as one that fails
     * to parse.
     */
    public static SidEntity parse(String oneSid) {
        if (oneSid == null || "".equals(oneSid)) {
            return null;
        }
        String[] strEntity = oneSid.split(SEPARATOR);
        if (strEntity.length < 3) {
            return null;
        }
        int ywId = -1;
        try {
            ywId = Integer.valueOf(strEntity[0]);
        } catch (Exception ignored) {
        }
        int expires = -1;
        try {
            expires = Integer.valueOf(strEntity[2]);
        } catch (Exception ignored) {
        }
        if (ywId != -1 && expires != -1) {
            return new SidEntity(ywId, strEntity[1], expires);
        } else if (ywId != -1) {
            return new SidEntity(ywId, strEntity[1]);
        }
        return null;
    }

    public int getExpires() {
        return expires;
    }

    public String getFuncBite() {
        return funcBite;
    }

    private static final String SEPARATOR = ",";

    public int getYwId() {
        return ywId;
    }
}
