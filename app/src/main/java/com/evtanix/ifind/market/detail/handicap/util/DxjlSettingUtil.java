/*
 * Keeps each user's chosen market-movement ids and a few UI flags in SPUtils preferences, and
 * turns the chosen ids into comma-separated request strings. Several real movement ids are grouped
 * under custom ids 10001 to 10004. getSettingIdString expands each group back to its real ids,
 * leaves the order-type ids in ORDER_IDS to getOrderIdString, and normalizeDataId maps a real id
 * back to its group. getSettingList supplies defaults when nothing has been saved and checks the
 * version that saveSettingList writes; whether the user has level-2 rights changes the defaults
 * and both request strings. Most keys pass through buildKey so each user id has its own values,
 * and most methods first let PatchProxy answer the call.
 */
package com.evtanix.ifind.market.detail.handicap.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.DialogFactory;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.manager.DxjlDataCacheManager;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DxjlSettingUtil {
    public static final String BREAKOUT_SIGNAL_LABEL = "发出突信号"; // 发出突信号
    public static final String PRE_UP_LIMIT_LABEL = "预开涨停板"; // 预开涨停板
    public static final String PRE_DOWN_LIMIT_LABEL = "预开跌停板"; // 预开跌停板
    public static final String OPEN_UP_LIMIT_LABEL = "打开涨停板"; // 打开涨停板
    public static final String OPEN_DOWN_LIMIT_LABEL = "打开跌停板"; // 打开跌停板
    /**
     * Path fragments that getLevel2Url passes as format arguments into the configured level-2 page
     * pattern.
     */
    public static final String LEVEL2_URL_PATH_A = "1010/index.html?source=all_07_3_lv2_20150813_01";
    public static final String LEVEL2_URL_PATH_B = "0808/pages/fstp/?source=all_07_1_lv2_20150805_01";

    /**
     * The six order-type ids and their labels are private; callers reach them only through the
     * lists and switch statements below.
     */
    private static final int ORDER_PRESSURE_ID = 133797; // 挂单压盘
    private static final String ORDER_PRESSURE_LABEL = "挂单压盘"; // 挂单压盘
    private static final int ORDER_PULL_ID = 133990; // 挂单拉升
    private static final String ORDER_PULL_LABEL = "挂单拉升"; // 挂单拉升
    private static final int ORDER_DUMP_ID = 133991; // 挂单砸盘
    private static final String ORDER_DUMP_LABEL = "挂单砸盘"; // 挂单砸盘
    private static final int UP_LIMIT_CANCEL_ID = 133997; // 涨停撤单
    private static final String UP_LIMIT_CANCEL_LABEL = "涨停撤单"; // 涨停撤单
    private static final int PRIVATE_DOWN_LIMIT_CANCEL_ID = 133999; // 跌停撤单
    private static final String DOWN_LIMIT_CANCEL_LABEL = "跌停撤单"; // 跌停撤单

    public static final String ACCUMULATE_WARNING_LABEL = "积突预警"; // 积突预警
    public static final String SEAL_UP_DOWN_LIMIT_LABEL = "封涨、跌停板"; // 封涨、跌停板
    public static final String OPEN_UP_DOWN_LIMIT_LABEL = "打开涨、跌停板"; // 打开涨、跌停板
    public static final String OPEN_BOARD_WARNING_LABEL = "开板预警"; // 开板预警

    private static final String ORDER_SUPPORT_LABEL = "挂单支撑"; // 挂单支撑

    public static final String BIG_RISE_LABEL = "大幅上涨"; // 大幅上涨
    public static final String SMALL_RISE_LABEL = "小幅上涨"; // 小幅上涨
    public static final String BIG_FALL_LABEL = "大幅下跌"; // 大幅下跌
    public static final String SMALL_FALL_LABEL = "小幅下跌"; // 小幅下跌

    public static final String ENTRUST_MONITOR_LABEL = "委托监控"; // 委托监控
    public static final String DEAL_MONITOR_LABEL = "成交监控"; // 成交监控

    // 自定义id，对应多个实际动向id
    public static final int ACCUMULATE_WARNING_ID = 10001; // 积突预警
    /**
     * Custom ids; ACCUMULATE_WARNING_ID through OPEN_UPDOWN_ID each stand for a pair of real ids,
     * expanded in getSettingIdString and folded back in normalizeDataId.
     */
    public static final int OPEN_BOARD_WARNING_ID = 10002; // 开板预警
    public static final int SEAL_UPDOWN_ID = 10003; // 封涨、跌停板
    public static final int OPEN_UPDOWN_ID = 10004; // 打开涨、跌停板
    public static final int ZONE_VOLUME_ID = 10005; // 区间放量
    public static final int BIG_RISE_ID = 1; // 大幅上涨
    public static final int SMALL_RISE_ID = 2; // 小幅上涨
    public static final int BIG_FALL_ID = 3; // 大幅下跌
    public static final int SMALL_FALL_ID = 4; // 小幅下跌

    public static final int RUSH_UP_ID = 1074269404;
    public static final String RUSH_UP_LABEL = "急速拉升";
    public static final int FIERCE_SLAM_ID = 1074269405;
    public static final String FIERCE_SLAM_LABEL = "猛烈打压";
    public static final int ISSUE_ACCUM_ID = 527739; // 发出积信号
    public static final String ISSUE_ACCUM_LABEL = "发出积信号";
    public static final int ISSUE_BREAKOUT_ID = 527735; // 发出突信号

    public static final int SEAL_UP_ID = 1074269400; // 封涨停板
    public static final String SEAL_UP_LABEL = "封涨停板";
    public static final int OPEN_UP_ID = 1074269401; // 打开涨停板
    public static final int SEAL_DOWN_ID = 1074269402; // 封跌停板
    public static final String SEAL_DOWN_LABEL = "封跌停板";
    public static final int OPEN_DOWN_ID = 1074269403; // 打开跌停板

    public static final int PRE_UP_ID = 1073744628; // 预开涨停板
    public static final int PRE_DOWN_ID = 1073744629; // 预开跌停板

    public static final int BIG_BUY_ID = 1074269398; // 大笔买入
    public static final String BIG_BUY_LABEL = "大笔买入";
    public static final int BIG_SELL_ID = 1074269399; // 大笔卖出
    public static final String BIG_SELL_LABEL = "大笔卖出";

    public static final int SPECIAL_ACTIVE_BUY_ID = 592572; // 特大主动买
    public static final String SPECIAL_ACTIVE_BUY_LABEL = "特大主动买";

    public static final int SPECIAL_ACTIVE_SELL_ID = 592574; // 特大主动卖
    public static final String SPECIAL_ACTIVE_SELL_LABEL = "特大主动卖";

    public static final int SPECIAL_PASSIVE_BUY_ID = 592573; // 特大被动买
    public static final String SPECIAL_PASSIVE_BUY_LABEL = "特大被动买";

    public static final int SPECIAL_PASSIVE_SELL_ID = 592575; // 特大被动卖
    public static final String SPECIAL_PASSIVE_SELL_LABEL = "特大被动卖";

    public static final int ZONE_UP_ID = 1074269393; // 区间放量涨
    public static final String ZONE_UP_LABEL = "区间放量涨";
    public static final int ZONE_FLAT_ID = 1074269394; // 区间放量平
    public static final String ZONE_FLAT_LABEL = "区间放量平";
    public static final int ZONE_DOWN_ID = 1074269395; // 区间放量跌
    public static final String ZONE_DOWN_LABEL = "区间放量跌";
    public static final String ZONE_VOLUME_LABEL = "区间放量";

    private static final int ORDER_SUPPORT_ID = 133796; // 挂单支撑

    // 挂单类动向id，单独拼装请求
    private static final List<Integer> ORDER_IDS = new ArrayList<Integer>();

    /**
     * Joins ids in the saved and request strings, and also separates a key from the user id in
     * buildKey.
     */
    public static final String SEPARATOR = ","; // 默认分隔
    public static final String PREF_NAME = "dxjl";

    /**
     * Written next to every saved list; getSettingList compares it with the stored version to
     * decide whether ORDER_PULL_ID and ORDER_DUMP_ID must be appended.
     */
    private static final int SETTING_VERSION = 2;

    /**
     * When set, and when it reports a call as supported, each proxied method returns the
     * redirect's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps both real and custom ids to display labels; getLabel returns null for an id that is not
     * put here.
     */
    private static SparseArray<String> LABEL_MAP = new SparseArray<String>();

    static {
        // Fills LABEL_MAP and ORDER_IDS once, at class load, before any static method can read
        // them.
        LABEL_MAP.put(BIG_BUY_ID, BIG_BUY_LABEL);
        LABEL_MAP.put(BIG_SELL_ID, BIG_SELL_LABEL);
        LABEL_MAP.put(SPECIAL_ACTIVE_BUY_ID, SPECIAL_ACTIVE_BUY_LABEL);
        LABEL_MAP.put(SPECIAL_ACTIVE_SELL_ID, SPECIAL_ACTIVE_SELL_LABEL);

        LABEL_MAP.put(RUSH_UP_ID, RUSH_UP_LABEL);
        LABEL_MAP.put(FIERCE_SLAM_ID, FIERCE_SLAM_LABEL);
        LABEL_MAP.put(SEAL_UP_ID, SEAL_UP_LABEL);
        LABEL_MAP.put(SEAL_DOWN_ID, SEAL_DOWN_LABEL);
        LABEL_MAP.put(ISSUE_ACCUM_ID, ISSUE_ACCUM_LABEL);
        LABEL_MAP.put(ISSUE_BREAKOUT_ID, BREAKOUT_SIGNAL_LABEL);
        LABEL_MAP.put(PRE_UP_ID, PRE_UP_LIMIT_LABEL);
        LABEL_MAP.put(PRE_DOWN_ID, PRE_DOWN_LIMIT_LABEL);
        LABEL_MAP.put(OPEN_UP_ID, OPEN_UP_LIMIT_LABEL);
        LABEL_MAP.put(OPEN_DOWN_ID, OPEN_DOWN_LIMIT_LABEL);

        LABEL_MAP.put(SPECIAL_PASSIVE_BUY_ID, SPECIAL_PASSIVE_BUY_LABEL);
        LABEL_MAP.put(SPECIAL_PASSIVE_SELL_ID, SPECIAL_PASSIVE_SELL_LABEL);

        LABEL_MAP.put(ZONE_UP_ID, ZONE_UP_LABEL);
        LABEL_MAP.put(ZONE_FLAT_ID, ZONE_FLAT_LABEL);
        LABEL_MAP.put(ZONE_DOWN_ID, ZONE_DOWN_LABEL);
        LABEL_MAP.put(ZONE_VOLUME_ID, ZONE_VOLUME_LABEL);


        LABEL_MAP.put(ACCUMULATE_WARNING_ID, ACCUMULATE_WARNING_LABEL);
        LABEL_MAP.put(SEAL_UPDOWN_ID, SEAL_UP_DOWN_LIMIT_LABEL);
        LABEL_MAP.put(OPEN_UPDOWN_ID, OPEN_UP_DOWN_LIMIT_LABEL);
        LABEL_MAP.put(OPEN_BOARD_WARNING_ID, OPEN_BOARD_WARNING_LABEL);

        LABEL_MAP.put(BIG_FALL_ID, BIG_FALL_LABEL);
        LABEL_MAP.put(SMALL_FALL_ID, SMALL_FALL_LABEL);
        LABEL_MAP.put(BIG_RISE_ID, BIG_RISE_LABEL);
        LABEL_MAP.put(SMALL_RISE_ID, SMALL_RISE_LABEL);

        LABEL_MAP.put(ORDER_SUPPORT_ID, ORDER_SUPPORT_LABEL);
        LABEL_MAP.put(ORDER_PRESSURE_ID, ORDER_PRESSURE_LABEL);
        LABEL_MAP.put(ORDER_PULL_ID, ORDER_PULL_LABEL);
        LABEL_MAP.put(ORDER_DUMP_ID, ORDER_DUMP_LABEL);
        LABEL_MAP.put(UP_LIMIT_CANCEL_ID, UP_LIMIT_CANCEL_LABEL);
        LABEL_MAP.put(PRIVATE_DOWN_LIMIT_CANCEL_ID, DOWN_LIMIT_CANCEL_LABEL);

        // The add order here fixes the order of ids in getOrderIdString, whatever order the user's
        // saved list has.
        ORDER_IDS.add(ORDER_SUPPORT_ID);
        ORDER_IDS.add(ORDER_PRESSURE_ID);
        ORDER_IDS.add(ORDER_PULL_ID);
        ORDER_IDS.add(ORDER_DUMP_ID);
        ORDER_IDS.add(UP_LIMIT_CANCEL_ID);
        ORDER_IDS.add(PRIVATE_DOWN_LIMIT_CANCEL_ID);
    }

    /**
     * ZERO_VALUE is the default that getTabIndex and getCapsuleIndex return when nothing is
     * stored.
     */
    public static final int ZERO_VALUE = 0;
    public static final int ONE_VALUE = 1;
    public static final int THREE_VALUE = 3;
    public static final int FIVE_VALUE = 5;
    public static final int ZERO_VALUE_B = 0;
    public static final int ONE_VALUE_B = 1;

    /**
     * Real ids that getSettingIdString always appends for users without level-2 rights, whether or
     * not they chose them.
     */
    public static final int[] DEFAULT_IDS_A = {
            SPECIAL_ACTIVE_BUY_ID,
            SPECIAL_ACTIVE_SELL_ID,
            ISSUE_ACCUM_ID,
            ISSUE_BREAKOUT_ID,
            PRE_UP_ID,
            PRE_DOWN_ID
    };

    // 非二档用户的默认值
    public static final int[] DEFAULT_IDS_B = {
            BIG_BUY_ID,
            BIG_SELL_ID,
            RUSH_UP_ID,
            FIERCE_SLAM_ID
    };
    // 二档用户的默认值
    public static final int[] DEFAULT_IDS_C = {
            ORDER_PULL_ID,
            ORDER_DUMP_ID,
            SPECIAL_ACTIVE_BUY_ID,
            SPECIAL_ACTIVE_SELL_ID,
            ACCUMULATE_WARNING_ID,
            OPEN_BOARD_WARNING_ID
    };
    /**
     * Selectable ids in custom form: grouped items appear as their custom id, such as
     * SEAL_UPDOWN_ID, and not as the real pair.
     */
    public static final int[] ALL_IDS = {
            ORDER_SUPPORT_ID,
            ORDER_PRESSURE_ID,
            ORDER_PULL_ID,
            ORDER_DUMP_ID,
            UP_LIMIT_CANCEL_ID,
            PRIVATE_DOWN_LIMIT_CANCEL_ID,

            BIG_BUY_ID,
            BIG_SELL_ID,
            SPECIAL_ACTIVE_BUY_ID,
            SPECIAL_ACTIVE_SELL_ID, // 特大主动买 卖
            ACCUMULATE_WARNING_ID,
            OPEN_BOARD_WARNING_ID,
            RUSH_UP_ID, FIERCE_SLAM_ID, // 急速拉升和猛烈打压
            SEAL_UPDOWN_ID, // 封涨、跌停板
            OPEN_UPDOWN_ID // 打开涨跌停板
    };
    public static final int[] IDS_D = {BIG_BUY_ID, BIG_SELL_ID, RUSH_UP_ID, FIERCE_SLAM_ID};

    public static final int[] IDS_E = {BIG_BUY_ID, BIG_SELL_ID, RUSH_UP_ID, FIERCE_SLAM_ID};
    public static final int[] IDS_F = {RUSH_UP_ID, FIERCE_SLAM_ID, ZONE_VOLUME_ID};
    public static final int[] IDS_G = {RUSH_UP_ID, FIERCE_SLAM_ID, ZONE_VOLUME_ID};

    public static void setTopMode(boolean isTopMode) {
        // Boxes the flag as a Byte for the proxy call; if the proxy reports the call supported,
        // nothing is written.
        if (PatchProxy.proxy(new Object[]{new Byte(isTopMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 73873, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Per-user key; isTopMode reads the same key and defaults to true when it is absent.
        SPUtils.putBoolean("_sp_dxjl_setting", buildKey("sp_key_dxjl_setting_topmodev2"), isTopMode);
    }

    public static void setSelfShared() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stores only true; no method here writes false back, so after the first call isSelfShared
        // stays true for this user.
        SPUtils.putBoolean("_sp_dxjl_setting", buildKey("sp_key_dxjl_self_shared"), true);
    }

    public static void setShowDeclare() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same one-way pattern as setSelfShared, read back by isShowDeclare.
        SPUtils.putBoolean("_sp_dxjl_setting", buildKey("sp_key_dxjl_show_declare"), true);
    }

    public static void setShowDetail() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same one-way pattern, read back by isShowDetail.
        SPUtils.putBoolean("_sp_dxjl_setting", buildKey("sp_key_dxjl_show_detail"), true);
    }

    public static void setShowDetailRed() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This key skips buildKey, so the flag is shared by every user on the device.
        SPUtils.putBoolean("_sp_dxjl_setting", "sp_key_dxjl_show_detail_red", true);
    }

    public static void setShowSettingRed() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also not user-specific, like the detail red-dot flag.
        SPUtils.putBoolean("_sp_dxjl_setting", "sp_key_dxjl_show_setting_red", true);
    }

    /**
     * 返回自定义动向id对应的二档说明页地址，没有则返回 null
     *
     * @param customDataId
     * @return
     */
    public static String getLevel2Url(int customDataId) {
        // The proxy result is cast to String, so a redirect must return a String or null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(customDataId)}, null, changeQuickRedirect, true, 73885, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays null for any id not in the cases below, which makes the method return null.
        String file = null;
        // The ten ids that get a path here are the same ten that isSupportedCustomId accepts and
        // getCbasTag tags; OPEN_BOARD_WARNING_ID falls through to path A.
        switch (customDataId) {
            case ACCUMULATE_WARNING_ID:
                file = LEVEL2_URL_PATH_B;
                break;
            case OPEN_BOARD_WARNING_ID:
            case SPECIAL_ACTIVE_BUY_ID:
            case SPECIAL_ACTIVE_SELL_ID:


            case ORDER_PRESSURE_ID:
            case ORDER_SUPPORT_ID:
            case ORDER_PULL_ID:
            case ORDER_DUMP_ID:
            case UP_LIMIT_CANCEL_ID:
            case PRIVATE_DOWN_LIMIT_CANCEL_ID:
                file = LEVEL2_URL_PATH_A;
                break;


            default:
                break;
        }
        if (file != null) {
            // The pattern comes from MarketUtil under this key. The path fills the pattern's
            // placeholder, and the result is formatted once more with the same path as argument.
            String urlPattern = MarketUtil.getUrlByKey("hk_handicap_level2_url");
            return String.format(String.format(urlPattern, file), file);
        }
        return null;
    }

    /**
     * 拼装请求用的动向id串，自定义id展开为对应的实际id
     *
     * @return
     */
    public static String getSettingIdString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73887, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Collects the saved ids in the list's order, each followed by SEPARATOR; the last
        // separator is removed at the end.
        StringBuffer sb = new StringBuffer();

        // getSettingList never returns null in the shown code, but the null check keeps an empty
        // string as the result if it did.
        List<Integer> list = getSettingList();
        if (list != null) {
            for (Integer dataId : list) {
                // Unboxes each Integer, so a null element in the list would throw a
                // NullPointerException here. Example: a list of [1074269398, 10001] gives
                // "1074269398,527739,527735," so far.
                if (dataId == ACCUMULATE_WARNING_ID) {
                    sb.append(ISSUE_ACCUM_ID).append(SEPARATOR);
                    sb.append(ISSUE_BREAKOUT_ID).append(SEPARATOR);
                } else if (dataId == OPEN_BOARD_WARNING_ID) {
                    sb.append(PRE_UP_ID).append(SEPARATOR);
                    sb.append(PRE_DOWN_ID).append(SEPARATOR);
                } else if (dataId == SEAL_UPDOWN_ID) {
                    sb.append(SEAL_UP_ID).append(SEPARATOR);
                    sb.append(SEAL_DOWN_ID).append(SEPARATOR);
                } else if (dataId == OPEN_UPDOWN_ID) {
                    sb.append(OPEN_UP_ID).append(SEPARATOR);
                    sb.append(OPEN_DOWN_ID).append(SEPARATOR);
                } else if (!ORDER_IDS.contains(dataId)) {
                    // 挂单id不在此处拼装
                    sb.append(dataId).append(SEPARATOR);
                }
            }
        }

        // 非二档用户追加固定的id
        if (!isLevel2Mode()) {
            // Non-level-2 users also get all six DEFAULT_IDS_A ids appended, even when some are
            // already in the string from an expanded group.
            for (int item : DEFAULT_IDS_A) {
                sb.append(item).append(SEPARATOR);
            }
        }

        // Drops the trailing comma; with no ids at all the result is the empty string.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 拼装挂单id串
     *
     * @return
     */
    public static String getOrderIdString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73888, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Level-2 users get their chosen order ids; other users always get the fixed pair of pull
        // and dump ids.
        StringBuilder sb = new StringBuilder();
        if (isLevel2Mode()) {
            List<Integer> list = getSettingList();
            if (list != null) {
                // Walks ORDER_IDS rather than the saved list. Example: a saved list holding 133991
                // and 133796 yields "133796,133991".
                Iterator<Integer> iterator = ORDER_IDS.iterator();
                while (iterator.hasNext()) {
                    int dataId = iterator.next();
                    if (list.contains(dataId)) {
                        sb.append(dataId);
                        sb.append(SEPARATOR);
                    }
                }
            }
            // Trims the trailing comma once the builder holds an id and its separator; no chosen
            // order ids leaves it empty.
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
        } else {
            // Fixed result for non-level-2 users: "133990,133991", independent of the saved
            // settings.
            sb.append(ORDER_PULL_ID);
            sb.append(SEPARATOR);
            sb.append(ORDER_DUMP_ID);
        }
        return sb.toString();
    }

    public static int getCapsuleIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73870, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Per-user capsule index, 0 when never set.
        return SPUtils.getInt("_sp_dxjl_setting", buildKey("sp_key_dxjl_capsule_index"), ZERO_VALUE);
    }

    public static List<Integer> getSettingList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73866, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Null means this user has never saved a list, which selects the defaults below; a saved
        // empty string does not.
        String data = SPUtils.getString("_sp_dxjl_setting", buildKey("sp_key_dxjl_setting"));

        // 旧版本保存的设置需补上挂单拉升、挂单砸盘
        int ver = SPUtils.getInt("_sp_dxjl_setting_ver", buildKey("sp_key_dxjl_setting"), -1);
        // True for any stored version other than 2, including the -1 read when no version was ever
        // written.
        boolean needsDefault = (SETTING_VERSION != ver);

        List<Integer> list = new ArrayList<Integer>();
        // Defaults: DEFAULT_IDS_C for level-2 users, DEFAULT_IDS_B otherwise; these are not saved
        // back.
        if (data == null) {
            int[] defaultIds = DEFAULT_IDS_B;
            if (isLevel2Mode()) {
                defaultIds = DEFAULT_IDS_C;
            }

            for (int dataId : defaultIds) {
                list.add(dataId);
            }
        } else {
            // A saved "" splits to one empty piece, which is skipped, so the list stays empty
            // apart from the pull and dump ids added for an old version.
            String[] dataIds = data.split(SEPARATOR);
            if (dataIds != null && dataIds.length > 0) {
                for (String dataId : dataIds) {
                    // Skips empty pieces such as the one "133990,,10001" would produce; a
                    // non-numeric piece makes Integer.valueOf throw NumberFormatException.
                    if (!TextUtils.isEmpty(dataId)) {
                        list.add(Integer.valueOf(dataId));
                    }
                }
                // Applies only to lists saved before version 2. saveSettingList writes version 2,
                // so the pair is appended on reads only until the next save.
                if (needsDefault) {
                    list.add(ORDER_PULL_ID);
                    list.add(ORDER_DUMP_ID);
                }
            }
        }
        return list;
    }

    public static String getLabel(int dataId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId)}, null, changeQuickRedirect, true, 73862, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Works for both real and custom ids; an unknown id gives null.
        return LABEL_MAP.get(dataId);
    }

    public static int getTabIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73868, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Per-user tab index, 0 when never set.
        return SPUtils.getInt("_sp_dxjl_setting", buildKey("sp_key_dxjl_tab_index"), ZERO_VALUE);
    }

    // 按用户区分存储的key
    private static String buildKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 73865, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: key "sp_key_dxjl_tab_index" with user id "123" becomes
        // "sp_key_dxjl_tab_index,123". With no user id the key is used unchanged, so all
        // signed-out use shares one set of values.
        String uid = AppProvider.INSTANCE.getUserId();
        if (!TextUtils.isEmpty(uid)) {
            key += SEPARATOR + uid;
        }
        return key;
    }

    public static void openBrowser(Context context, String url, String title) {
        if (PatchProxy.proxy(new Object[]{context, url, title}, null, changeQuickRedirect, true, 73889, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null url or context, nothing opens and no error is raised.
        if (url != null && context != null) {
            // Builds a goto-frame action whose parameter carries the title and url wrapped by
            // CommonBrowserUtil, then lets AppProvider start the page.
            EQAction action = new EQGotoFrameAction(0, 2804);
            EQParam param = new EQGotoParam(19, null);
            param.setValue(CommonBrowserUtil.createWithTitle(title, url));
            action.setParam(param);
            AppProvider.INSTANCE.startPage(context, action);
        }
    }

    public static boolean isZhedie() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73872, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Per-user flag, false when never set.
        return SPUtils.getBoolean("_sp_dxjl_setting", buildKey("sp_key_dxjl_setting_zhedie"), false);
    }

    public static boolean isTopMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73867, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to true, unlike the other boolean settings here.
        return SPUtils.getBoolean("_sp_dxjl_setting", buildKey("sp_key_dxjl_setting_topmodev2"), true);
    }

    public static boolean isLevel2Mode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73863, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Level-2 rights require loaded user info; without it every level-2 branch in this class
        // takes the non-level-2 path.
        AppProvider.Companion app = AppProvider.INSTANCE;
        if (!app.isUserInfoExits())
            return false;

        // The level value is checked against the user's sid by HexinUtils.isSidSupported.
        final byte LEVEL_2 = 12;
        return HexinUtils.isSidSupported(app.getSid(), LEVEL_2);
    }

    public static boolean isSelfShared() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73877, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Per-user flag, false until setSelfShared is called.
        return SPUtils.getBoolean("_sp_dxjl_setting", buildKey("sp_key_dxjl_self_shared"), false);
    }

    public static boolean isShowDeclare() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73879, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return SPUtils.getBoolean("_sp_dxjl_setting", buildKey("sp_key_dxjl_show_declare"), false);
    }

    public static boolean isShowDetail() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73875, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Per-user flag, false until setShowDetail is called.
        return SPUtils.getBoolean("_sp_dxjl_setting", buildKey("sp_key_dxjl_show_detail"), false);
    }

    public static boolean isShowDetailRed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73881, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Not user-specific, matching setShowDetailRed.
        return SPUtils.getBoolean("_sp_dxjl_setting", "sp_key_dxjl_show_detail_red", false);
    }

    public static boolean isShowSettingRed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 73880, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return SPUtils.getBoolean("_sp_dxjl_setting", "sp_key_dxjl_show_setting_red", false);
    }

    public static boolean isOrderOrBrowserId(int dataId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dataId)}, null, changeQuickRedirect, true, 73886, new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Level-2 users get false for every id.
        if (isLevel2Mode())
            return false;

        // For other users, true for the real accumulate and pre-open ids, the special active buy
        // and sell ids, and all six order ids.
        switch (dataId) {
            case ISSUE_ACCUM_ID:
            case ISSUE_BREAKOUT_ID:
            case PRE_UP_ID:
            case PRE_DOWN_ID:
            case SPECIAL_ACTIVE_BUY_ID:
            case SPECIAL_ACTIVE_SELL_ID:

                // 挂单的相关id
            case ORDER_PRESSURE_ID:
            case ORDER_SUPPORT_ID:
            case ORDER_PULL_ID:
            case ORDER_DUMP_ID:
            case UP_LIMIT_CANCEL_ID:
            case PRIVATE_DOWN_LIMIT_CANCEL_ID:
                return true;

            default:
                return false;
        }
    }

    /**
     * Records, per user, that a level-2 only item was tapped without level-2 rights.
     */
    public static void markLevel2Clicked(int customDataId) {
        // The id is appended to the key before buildKey adds the user id. Example: id 10001 with
        // user "123" gives "sp_key_dxjl_level2_clicked_10001,123".
        SPUtils.putBoolean("_sp_dxjl_setting", buildKey("sp_key_dxjl_level2_clicked_" + customDataId), true);
    }

    /**
     * Tells that the named item needs level-2 rights; the only button closes the dialog.
     */
    public static void showLevel2Dialog(Context context, String showName, String title) {
        // No proxy check here; a null context returns before any resource lookup.
        if (context == null) {
            return;
        }
        // A null name is formatted as "" into the content string.
        String content = context.getResources().getString(R.string.dxjl_level2_content, showName == null ? "" : showName);
        final CustomDialog dialog = DialogFactory.createPromptDialog(context, title, content,
                context.getResources().getString(R.string.i_know));
        // If the factory yields no dialog, nothing is shown.
        if (dialog == null) {
            return;
        }
        // The click listener is set only when the layout has this button; without it the dialog is
        // still shown.
        View okBtn = dialog.findViewById(R.id.ok_btn);
        if (okBtn != null) {
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    public static void setCapsuleIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, 73871, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Per-user value read back by getCapsuleIndex.
        SPUtils.putInt("_sp_dxjl_setting", buildKey("sp_key_dxjl_capsule_index"), index);
    }

    public static void setZhedie(boolean isExpand) {
        if (PatchProxy.proxy(new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 73874, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Per-user value read back by isZhedie.
        SPUtils.putBoolean("_sp_dxjl_setting", buildKey("sp_key_dxjl_setting_zhedie"), isExpand);
    }

    public static void saveSettingList(List<Integer> openedDataIds) {
        if (PatchProxy.proxy(new Object[]{openedDataIds}, null, changeQuickRedirect, true, 73864, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        // A null or empty list stores "". getSettingList then returns an empty list, not the
        // defaults.
        if (openedDataIds != null && openedDataIds.size() > 0) {
            for (Integer dataId : openedDataIds) {
                // Skips null and non-positive ids. Example: [0, 133990, null, 10001] is stored as
                // "133990,10001".
                if (dataId != null && dataId > 0) {
                    sb.append(dataId);
                    sb.append(SEPARATOR);
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        // The list and its version use the same per-user key, in two different preference files.
        SPUtils.putString("_sp_dxjl_setting", buildKey("sp_key_dxjl_setting"), sb.toString());
        // Writing the current version stops getSettingList from appending the pull and dump ids
        // again.
        SPUtils.putInt("_sp_dxjl_setting_ver", buildKey("sp_key_dxjl_setting"), SETTING_VERSION);

        // 保存设置后刷新缓存
        DxjlDataCacheManager.getHolderInstance().refreshCachesWithoutFilter();
    }

    public static void setTabIndex(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, null, changeQuickRedirect, true, 73869, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils.putInt("_sp_dxjl_setting", buildKey("sp_key_dxjl_tab_index"), tabIndex);
    }

    /**
     * 自定义动向id对应的统计名
     *
     * @param customDataId
     * @return
     */
    public static String getStatName(int customDataId) {
        // Ids with no case here, including ids 1 to 4 and the real grouped ids, return "".
        String statName = "";
        switch (customDataId) {
            case BIG_BUY_ID:
                statName = "mr";
                break;
            case BIG_SELL_ID:
                statName = "mc";
                break;
            case SPECIAL_ACTIVE_BUY_ID:
                statName = "level2mr";
                break;
            case SPECIAL_PASSIVE_BUY_ID:
                statName = "level2bdmr";
                break;
            case SPECIAL_ACTIVE_SELL_ID:
                statName = "level2mc";
                break;
            case SPECIAL_PASSIVE_SELL_ID:
                statName = "level2bdmc";
                break;
            case ORDER_SUPPORT_ID:
                statName = "level2gdzc";
                break;
            case ORDER_PRESSURE_ID:
                statName = "level2gdyp";
                break;
            case ORDER_PULL_ID:
                statName = "level2gdls";
                break;
            case ORDER_DUMP_ID:
                statName = "level2gdzp";
                break;
            case UP_LIMIT_CANCEL_ID:
                statName = "level2ztcd";
                break;
            case PRIVATE_DOWN_LIMIT_CANCEL_ID:
                statName = "level2dtcd";
                break;
            case RUSH_UP_ID:
                statName = "ls";
                break;
            case FIERCE_SLAM_ID:
                statName = "dy";
                break;
            case SEAL_UPDOWN_ID:
                statName = "fb";
                break;
            case ACCUMULATE_WARNING_ID:
                statName = "level2jt";
                break;
            case OPEN_BOARD_WARNING_ID:
                statName = "level2kb";
                break;
            case OPEN_UPDOWN_ID:
                statName = "kb";
                break;
            case ZONE_VOLUME_ID:
                statName = "qjfl";
                break;
            default:
                break;
        }
        return statName;
    }

    public static String getCbasTag(int customDataId) {
        // Returns a non-empty tag only for the same ten ids that isSupportedCustomId accepts.
        switch (customDataId) {
            case ACCUMULATE_WARNING_ID:
                return "mar_all_207_fstp";

            case OPEN_BOARD_WARNING_ID:
            case ORDER_SUPPORT_ID:
            case ORDER_PRESSURE_ID:
            case ORDER_PULL_ID:
            case ORDER_DUMP_ID:
            case UP_LIMIT_CANCEL_ID:
            case PRIVATE_DOWN_LIMIT_CANCEL_ID:
            case SPECIAL_ACTIVE_BUY_ID:
            case SPECIAL_ACTIVE_SELL_ID:
                return "mar_all_207_zhuli";
            default:
                return "";
        }
    }

    // 实际动向id转换为自定义id
    public static int normalizeDataId(int realDataId) {
        // Undoes the pairing done in getSettingIdString. Example: PRE_DOWN_ID 1073744629 becomes
        // OPEN_BOARD_WARNING_ID 10002, and an id without a group, such as BIG_BUY_ID, is returned
        // unchanged.
        switch (realDataId) {
            case ISSUE_BREAKOUT_ID:
            case ISSUE_ACCUM_ID:
                return ACCUMULATE_WARNING_ID;
            case PRE_UP_ID:
            case PRE_DOWN_ID:
                return OPEN_BOARD_WARNING_ID;
            case SEAL_UP_ID:
            case SEAL_DOWN_ID:
                return SEAL_UPDOWN_ID;
            case OPEN_UP_ID:
            case OPEN_DOWN_ID:
                return OPEN_UPDOWN_ID;
        }
        return realDataId;
    }

    public static boolean isSupportedCustomId(int customDataId) {
        // Accepts the two level-2 warning groups, the six order ids and the special active buy and
        // sell ids; every other id gives false.
        switch (customDataId) {
            case ACCUMULATE_WARNING_ID:
            case OPEN_BOARD_WARNING_ID:
            case ORDER_SUPPORT_ID:

            case ORDER_PRESSURE_ID:
            case ORDER_PULL_ID:
            case ORDER_DUMP_ID:
            case UP_LIMIT_CANCEL_ID:
            case PRIVATE_DOWN_LIMIT_CANCEL_ID:
            case SPECIAL_ACTIVE_BUY_ID:
            case SPECIAL_ACTIVE_SELL_ID:
                return true;
        }
        return false;
    }
}
