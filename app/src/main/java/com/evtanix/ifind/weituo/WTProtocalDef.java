/*
 * Holds a flat table of trading protocol ids as public static final int fields, each equal to the
 * number in its name. The class has no methods or state, so callers only read the fields, often to
 * compare against or pick a request type. Three fields marked Alt repeat values found earlier in
 * the table.
 */
package com.evtanix.ifind.weituo;

/**
 * Protocol ids used by trading requests.
 */
public class WTProtocalDef
{
    /**
     * These are compile-time constants, so their values are copied into each calling class when it
     * compiles; changing a number here has no effect on a caller until that caller is recompiled
     * too.
     */
    public static final int protocolId1844 = 1844;
    public static final int protocolId3041 = 3041;

    public static final int protocolId1845 = 1845;
    public static final int protocolId3042 = 3042;

    public static final int protocolId2640 = 2640;
    public static final int protocolId3043 = 3043;

    public static final int protocolId2641 = 2641;
    public static final int protocolId3045 = 3045;

    public static final int protocolId2625 = 2625;
    public static final int protocolId3046 = 3046;

    public static final int protocolId2629 = 2629;
    public static final int protocolId3047 = 3047;

    public static final int protocolId2380 = 2380;
    public static final int protocolId4234 = 4234;

    public static final int protocolId2160 = 2160;
    public static final int protocolId2162 = 2162;

    public static final int protocolId2670 = 2670;
    public static final int protocolId3631 = 3631;

    public static final int protocolId2637 = 2637;

    public static final int protocolId2654 = 2654;

    public static final int protocolId2676 = 2676;

    public static final int protocolId2679 = 2679;

    public static final int protocolId3001 = 3001;

    /**
     * Holds the same value as protocolId2162, so an equality test against either field matches the
     * same id; the two cannot both be case labels in one switch, since Java rejects duplicate case
     * labels.
     */
    public static final int protocolId2162Alt = 2162;

    public static final int protocolId4229 = 4229;

    public static final int protocolId3850 = 3850;

    public static final int protocolId3851 = 3851;

    public static final int protocolId3852 = 3852;

    public static final int protocolId3853 = 3853;

    public static final int protocolId1832 = 1832;

    public static final int protocolId1835 = 1835;

    public static final int protocolId1837 = 1837;

    public static final int protocolId1838 = 1838;

    public static final int protocolId1826 = 1826;

    public static final int protocolId1841 = 1841;

    public static final int protocolId1827 = 1827;

    public static final int protocolId2023 = 2023;

    public static final int protocolId1828 = 1828;

    /**
     * Ids from here on include five-digit numbers such as 10211 and 25000; all of them still fit
     * easily in an int.
     */
    public static final int protocolId10211 = 10211;

    public static final int protocolId1829 = 1829;

    public static final int protocolId20200 = 20200;

    public static final int protocolId1830 = 1830;

    public static final int protocolId22101 = 22101;

    public static final int protocolId1831 = 1831;

    public static final int protocolId22102 = 22102;

    public static final int protocolId2022 = 2022;

    public static final int protocolId22513 = 22513;

    public static final int protocolId2151 = 2151;

    public static final int protocolId22514 = 22514;

    public static final int protocolId2152 = 2152;

    public static final int protocolId22515 = 22515;

    public static final int protocolId2153 = 2153;

    public static final int protocolId22521 = 22521;

    public static final int protocolId2163 = 2163;

    public static final int protocolId22523 = 22523;

    public static final int protocolId2164 = 2164;

    public static final int protocolId22524 = 22524;

    public static final int protocolId2165 = 2165;

    public static final int protocolId22526 = 22526;

    public static final int protocolId2167 = 2167;

    public static final int protocolId2634 = 2634;

    public static final int protocolId2624 = 2624;

    public static final int protocolId25000 = 25000;

    public static final int protocolId2631 = 2631;

    public static final int protocolId22527 = 22527;

    public static final int protocolId2632 = 2632;

    public static final int protocolId22528 = 22528;

    public static final int protocolId2636 = 2636;

    public static final int protocolId3026 = 3026;

    public static final int protocolId2673 = 2673;

    public static final int protocolId3027 = 3027;

    public static final int protocolId2685 = 2685;

    public static final int protocolId3028 = 3028;

    public static final int protocolId2696 = 2696;

    public static final int protocolId3029 = 3029;

    /**
     * Equal to protocolId1838, so the same switch-label rule as for protocolId2162Alt applies to
     * this pair.
     */
    public static final int protocolId1838Alt = 1838;

    public static final int protocolId3030 = 3030;

    public static final int protocolId1839 = 1839;

    public static final int protocolId3031 = 3031;

    public static final int protocolId1840 = 1840;

    public static final int protocolId3032 = 3032;

    /**
     * Equal to protocolId1841; either field can stand where that id is compared, but not both in
     * one switch.
     */
    public static final int protocolId1841Alt = 1841;

    public static final int protocolId3033 = 3033;

    public static final int protocolId1843 = 1843;

    /**
     * The table ends here. A new id is added as another public static final int, and its number
     * must differ from every existing field unless it should match the same id, as the Alt fields
     * do.
     */
    public static final int protocolId3034 = 3034;
}
