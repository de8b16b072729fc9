/*
 * Gives protocol numbers names as int constants. Each PROTOCOL_ name carries its own value, except
 * PROTOCOL_NONE (-1) and PROTOCOL_10220_ALT. The declarations interleave two numeric runs instead
 * of sorting them, so finding a value means scanning the whole class. These are compile-time
 * constants, so the compiler inlines them into callers. Changing a value takes effect only after
 * every class that uses it is recompiled.
 */
package com.evtanix.ifind.tool.constants;

/**
 * 协议编号
 */
public class IstrategyProtocalDef {

    public static final int PROTOCOL_10006 = 10006;
    public static final int PROTOCOL_10209 = 10209;
    public static final int PROTOCOL_10060 = 10060;
    public static final int PROTOCOL_10210 = 10210;
    public static final int PROTOCOL_10078 = 10078;
    /**
     * 16033 to 16037 form one consecutive run, spread across the class among the 100xx values.
     */
    public static final int PROTOCOL_16033 = 16033;
    public static final int PROTOCOL_10086 = 10086;
    public static final int PROTOCOL_16034 = 16034;
    public static final int PROTOCOL_10097 = 10097;
    public static final int PROTOCOL_16035 = 16035;
    public static final int PROTOCOL_10098 = 10098;
    /**
     * One of the few four-digit numbers here; the others are 5000, 5219, 5224, 5233 and 6039.
     */
    public static final int PROTOCOL_3160 = 3160;
    public static final int PROTOCOL_10111 = 10111;
    public static final int PROTOCOL_10220 = 10220;
    public static final int PROTOCOL_10112 = 10112;
    /**
     * Six digits, 102201, unlike its five-digit neighbours, so it does not collide with
     * PROTOCOL_10220.
     */
    public static final int PROTOCOL_102201 = 102201;
    public static final int PROTOCOL_10113 = 10113;
    /**
     * Holds 10220, the same as PROTOCOL_10220. The two are interchangeable in comparisons and
     * can't both be case labels in one switch.
     */
    public static final int PROTOCOL_10220_ALT = 10220;
    public static final int PROTOCOL_10114 = 10114;
    public static final int PROTOCOL_10221 = 10221;
    public static final int PROTOCOL_10115 = 10115;
    public static final int PROTOCOL_10223 = 10223;
    public static final int PROTOCOL_10116 = 10116;
    public static final int PROTOCOL_10224 = 10224;
    public static final int PROTOCOL_10117 = 10117;
    public static final int PROTOCOL_10225 = 10225;
    public static final int PROTOCOL_10099 = 10099;
    public static final int PROTOCOL_10226 = 10226;
    public static final int PROTOCOL_10101 = 10101;
    public static final int PROTOCOL_10230 = 10230;
    public static final int PROTOCOL_10120 = 10120;
    public static final int PROTOCOL_10087 = 10087;
    public static final int PROTOCOL_10121 = 10121;
    public static final int PROTOCOL_10088 = 10088;
    public static final int PROTOCOL_10126 = 10126;
    public static final int PROTOCOL_10227 = 10227;
    public static final int PROTOCOL_10124 = 10124;
    public static final int PROTOCOL_10129 = 10129;
    public static final int PROTOCOL_10125 = 10125;
    public static final int PROTOCOL_10320 = 10320;
    public static final int PROTOCOL_10127 = 10127;
    public static final int PROTOCOL_10102 = 10102;
    public static final int PROTOCOL_10128 = 10128;
    /**
     * The only 110xx value in the class.
     */
    public static final int PROTOCOL_11010 = 11010;
    public static final int PROTOCOL_10005 = 10005;
    public static final int PROTOCOL_10007 = 10007;
    public static final int PROTOCOL_10008 = 10008;
    public static final int PROTOCOL_10009 = 10009;
    /**
     * The only negative value, so it cannot equal any other PROTOCOL_ constant.
     */
    public static final int PROTOCOL_NONE = -1;

    public static final int PROTOCOL_10010 = 10010;
    public static final int PROTOCOL_10037 = 10037;
    public static final int PROTOCOL_10012 = 10012;
    public static final int PROTOCOL_10038 = 10038;
    public static final int PROTOCOL_10015 = 10015;
    public static final int PROTOCOL_10039 = 10039;
    public static final int PROTOCOL_10020 = 10020;
    public static final int PROTOCOL_10040 = 10040;
    public static final int PROTOCOL_10024 = 10024;
    public static final int PROTOCOL_10041 = 10041;
    public static final int PROTOCOL_10027 = 10027;
    public static final int PROTOCOL_5000 = 5000;
    public static final int PROTOCOL_10028 = 10028;
    public static final int PROTOCOL_6039 = 6039;
    public static final int PROTOCOL_10042 = 10042;
    public static final int PROTOCOL_10071 = 10071;
    public static final int PROTOCOL_10065 = 10065;
    public static final int PROTOCOL_10072 = 10072;
    public static final int PROTOCOL_10083 = 10083;
    public static final int PROTOCOL_10073 = 10073;
    public static final int PROTOCOL_10084 = 10084;
    public static final int PROTOCOL_10074 = 10074;
    public static final int PROTOCOL_10085 = 10085;
    public static final int PROTOCOL_10075 = 10075;
    public static final int PROTOCOL_10092 = 10092;
    public static final int PROTOCOL_10079 = 10079;
    public static final int PROTOCOL_10095 = 10095;
    public static final int PROTOCOL_10077 = 10077;
    public static final int PROTOCOL_10096 = 10096;
    public static final int PROTOCOL_10080 = 10080;
    public static final int PROTOCOL_10200 = 10200;
    public static final int PROTOCOL_10014 = 10014;
    public static final int PROTOCOL_10201 = 10201;
    public static final int PROTOCOL_5219 = 5219;
    public static final int PROTOCOL_10203 = 10203;
    public static final int PROTOCOL_10082 = 10082;
    public static final int PROTOCOL_10119 = 10119;
    public static final int PROTOCOL_10094 = 10094;
    public static final int PROTOCOL_10122 = 10122;
    public static final int PROTOCOL_10090 = 10090;
    public static final int PROTOCOL_16036 = 16036;
    public static final int PROTOCOL_10091 = 10091;
    public static final int PROTOCOL_16037 = 16037;
    public static final int PROTOCOL_5233 = 5233;
    public static final int PROTOCOL_10205 = 10205;
    public static final int PROTOCOL_10016 = 10016;
    public static final int PROTOCOL_10206 = 10206;
    public static final int PROTOCOL_5224 = 5224;
    public static final int PROTOCOL_10207 = 10207;
    public static final int PROTOCOL_10100 = 10100;
    public static final int PROTOCOL_10208 = 10208;
}
