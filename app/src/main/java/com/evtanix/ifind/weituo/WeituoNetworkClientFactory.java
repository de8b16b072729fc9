/*
 * Maps an int client type to a NetWorkClinet. createClient gets a primary id, a secondary id and a
 * code array for the type from the three static getters, and passes them to the HQ constructor and
 * to the shared TYPE_HK_US / TYPE_HK_US_ALT constructor. The RZRQ, today-deal and DRCJ types get
 * no-argument clients, and an unknown type yields null.
 */
package com.evtanix.ifind.weituo;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.weituo.flashorder.chicang.HSHqNetworkClient;
import com.evtanix.ifind.weituo.networkclient.HKUSChiCangNetworkClient;
import com.evtanix.ifind.weituo.networkclient.TodayDealNetworkClient;
import com.evtanix.ifind.weituo.rzrq.RzrqChicangNetworkClient;
import com.evtanix.ifind.weituo.rzrq.RzrqDRCJRequestClient;

/**
 * 创建网络请求
 */
public class WeituoNetworkClientFactory {

    public static final int TYPE_HQ = 1;

    public static final int TYPE_HK_US = 2;

    public static final int TYPE_HK_US_ALT = 3;

    public static final int TYPE_RZRQ = 4;

    public static final int TYPE_TODAY_DEAL = 5;

    public static final int TYPE_DRCJ = 6;

    public static final int FUNC_ID_22011 = 22011;

    /**
     * Public mutable arrays that getCodes returns without copying, so a write to any element
     * changes what every later getCodes call returns.
     */
    public static final int[] hqCodes = new int[]{2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124, 2102, 2109, 2110};

    /**
     * hkUsCodes and hkUsAltCodes hold the same values but are separate arrays, so editing one does
     * not change the other.
     */
    public static final int[] hkUsCodes = new int[]{2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124, 2102, 2218};

    public static final int[] hkUsAltCodes = new int[]{2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124, 2102, 2218};

    /**
     * getCodes returns this array for TYPE_TODAY_DEAL, but createClient builds
     * TodayDealNetworkClient without any arguments.
     */
    public static final int[] todayDealCodes = new int[]{2103, 2142, 2129, 2128, 2109, 2102, 2144};

    private WeituoNetworkClientFactory() {
        // static class
    }

    /**
     * All three lookups run for every type, even when the chosen constructor takes none of the
     * values; for TYPE_RZRQ they give -1, -1 and null.
     */
    public static NetWorkClinet createClient(int type) {
        NetWorkClinet client = null;
        int primaryId = getPrimaryId(type);
        int secondaryId = getSecondaryId(type);
        int[] codes = getCodes(type);
        switch (type) {
            case TYPE_HQ:
                client = new HSHqNetworkClient(primaryId, secondaryId, "addAccount=1", codes);
                break;
            case TYPE_HK_US:
            case TYPE_HK_US_ALT:
                client = new HKUSChiCangNetworkClient(primaryId, secondaryId, codes);
                break;
            case TYPE_RZRQ:
                client = new RzrqChicangNetworkClient();
                break;
            case TYPE_TODAY_DEAL:
                client = new TodayDealNetworkClient();
                break;
            case TYPE_DRCJ:
                client = new RzrqDRCJRequestClient();
                break;
            default:
                break;
        }
        return client;
    }

    /**
     * Returns null for TYPE_RZRQ, TYPE_DRCJ and any unknown type.
     */
    public static int[] getCodes(int type) {
        int[] codes = null;
        switch (type) {
            case TYPE_TODAY_DEAL:
                codes = todayDealCodes;
                break;
            case TYPE_HQ:
                codes = hqCodes;
                break;
            case TYPE_HK_US:
                codes = hkUsCodes;
                break;
            case TYPE_HK_US_ALT:
                codes = hkUsAltCodes;
                break;
            default:
                break;
        }
        return codes;
    }

    /**
     * Returns 2636 for TYPE_HQ, 3726 for both HK/US types and -1 for everything else.
     */
    public static int getSecondaryId(int type) {
        int secondaryId = -1;
        switch (type) {
            case TYPE_HQ:
                secondaryId = 2636;
                break;
            case TYPE_HK_US:
            case TYPE_HK_US_ALT:
                secondaryId = 3726;
                break;
            default:
                break;
        }
        return secondaryId;
    }

    /**
     * Returns 1891 for TYPE_HQ, FUNC_ID_22011 for both HK/US types and -1 for everything else.
     */
    public static int getPrimaryId(int type) {
        int primaryId = -1;
        switch (type) {
            case TYPE_HQ:
                primaryId = 1891;
                break;
            case TYPE_HK_US:
            case TYPE_HK_US_ALT:
                primaryId = FUNC_ID_22011;
                break;
            default:
                break;
        }
        return primaryId;
    }
}
