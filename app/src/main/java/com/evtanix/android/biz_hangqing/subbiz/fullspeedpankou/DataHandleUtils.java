/*
 * Static helpers that turn full-speed order-book table data into sell and buy lists of
 * BasePankouDataModel and keep those lists in shape. fillIncrementLists splits each table row into
 * a sell pair and a buy pair, colouring prices against a previous close read by
 * getPreCloseFromData or getPreCloseFromExtData; applyIncrement then merges such increments into
 * an existing list, removing replaced levels and flagging zero-volume ones dirty. sortModels,
 * removeCrossedLevels and normalizeList order, de-cross and resize the lists, padding with
 * createEmptyModel placeholders. Shared state lives in FullSpeedManager, whose timestamp
 * isCurrentStockUpdate advances and whose user info refreshUserInfo sets. Every static method
 * first asks PatchProxy and returns its result when isSupported.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.Log;
import com.landevex.utils.DecimalFormat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class DataHandleUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Placeholder for a missing price or volume; isValidValue, isValidPair and the sort comparator
     * all treat it as invalid.
     */
    public static final String EMPTY_VALUE = "--";
    public static final String FLAG_KEY = "flag";
    public static final String LOG_TAG = "Full_Speed_Log";
    public static final String MT_PREFIX = "mt_";
    public static final String PRE_CLOSE_KEY = "6";
    public static final String USERNAME_KEY = "username";
    public static final String USER_ID_KEY = "userid";
    public static final String ZERO = "0";
    private static final int BUFFER_SIZE = 10;
    /**
     * Key passed to getExtData in getPreCloseFromExtData; the ext data stored under it is cast to
     * String and parsed as a JSON object.
     */
    private static final int EXT_DATA_JSON_ID = 36863;
    private static final int PRICE_VOLUME_COUNT = 2;
    public static final int PRE_CLOSE_FIELD = 6;
    private static final int ROW_COUNT_THREE = 3;
    /**
     * Ext data keys read by isCurrentStockUpdate: key 1 holds the timestamp string and key 4 the
     * stock code.
     */
    public static final int TIME_FIELD = 1;
    public static final int CODE_FIELD = 4;
    /**
     * Type codes passed to createEmptyModel and the list helpers; only TYPE_SELL (100) changes the
     * placeholder that createEmptyModel builds.
     */
    public static final int TYPE_BUY = 200;
    public static final int TYPE_DETAIL = 400;
    public static final int TYPE_SELL = 100;
    public static final int TYPE_TRADE = 300;

    private DataHandleUtils() {
    }

    /**
     * Returns null for a null or empty userId. Otherwise it builds brace-wrapped text with
     * unquoted keys and values, which is not strict JSON; e.g. ("u1", "n", true) gives
     * {userid:u1,username:n,flag:true}.
     */
    public static String toUserInfoString(String userId, String username, boolean flag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userId, username, new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4833, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return "{userid:" + userId + ",username:" + username + ",flag:" + flag + "}";
    }

    /**
     * Walks from the end, so removing index i never shifts an entry still to be checked. It drops
     * every model whose value is not a valid pair, including createEmptyModel placeholders, since
     * their price is "--".
     */
    public static void removeEmptyModels(List<BasePankouDataModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 4817, new Class[]{List.class}, Void.TYPE).isSupported || list == null || list.size() == 0) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!isValidPair(list.get(i).getValue())) {
                list.remove(i);
            }
        }
    }

    /**
     * Returns at once unless the list holds more than size entries. Dirty entries are then removed
     * from the front or the back while the list still has at least size entries. Clean entries are
     * never touched, so the list can still exceed size afterwards when too few entries are dirty.
     */
    private static void removeDirtyModels(List<BasePankouDataModel> list, int size, boolean delFromFront) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(size), new Byte(delFromFront ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4827, new Class[]{List.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || list == null || list.size() <= size) {
            return;
        }
        if (delFromFront) {
            int index = 0;
            while (index < list.size() && list.size() >= size) {
                if (list.get(index).isDirty()) {
                    list.remove(index);
                    // Steps back so that the entry which slid into this index is checked on the
                    // next pass.
                    index--;
                }
                index++;
            }
            return;
        }
        for (int index = list.size() - 1; index >= 0 && list.size() >= size; index--) {
            if (list.get(index).isDirty()) {
                list.remove(index);
            }
        }
    }

    /**
     * Appends placeholders, or prepends them when addDataFront is set, until the list reaches
     * size; e.g. size 5 with 3 entries adds two. Every slot receives the same createEmptyModel
     * instance, so setDirty on one padded entry changes them all.
     */
    private static void padWithEmptyModels(List<BasePankouDataModel> list, int size, int type, boolean addDataFront) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(size), new Integer(type), new Byte(addDataFront ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4824, new Class[]{List.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || list == null || list.size() >= size) {
            return;
        }
        if (list.size() < size) {
            int count = list.size();
            BasePankouDataModel createEmptyModel = createEmptyModel(type);
            ArrayList padding = new ArrayList();
            while (count < size) {
                padding.add(createEmptyModel);
                count++;
            }
            if (addDataFront) {
                list.addAll(0, padding);
            } else {
                list.addAll(padding);
            }
        }
    }

    /**
     * Syncs FullSpeedManager's user info with the login provider, passing false as the third
     * argument in every branch. Being logged out clears both values. With no stored info, the
     * provider's phone number and token are set. When the phone number equals the stored userId,
     * nothing changes.
     */
    public static void refreshUserInfo(FullSpeedUserInfo fullSpeedUserInfo) {
        if (PatchProxy.proxy(new Object[]{fullSpeedUserInfo}, null, changeQuickRedirect, true, 4834, new Class[]{FullSpeedUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfoProvider userInfoProvider = UserInfoProvider.instance;
        if (!userInfoProvider.isLoggedIn()) {
            FullSpeedManager.getInstance().setUserInfo(null, null, false);
            return;
        }
        if (fullSpeedUserInfo == null) {
            FullSpeedManager.getInstance().setUserInfo(userInfoProvider.getPhoneNumber(), userInfoProvider.getLoginToken(), false);
            return;
        }
        String phoneNumber = userInfoProvider.getPhoneNumber();
        String originUserId = fullSpeedUserInfo.userId;
        String loginToken = userInfoProvider.getLoginToken();
        String originUserName = fullSpeedUserInfo.userName;
        if (TextUtils.equals(phoneNumber, originUserId)) {
            return;
        }
        // A differing phone number is written in every case except one: when both the login token
        // and the stored userName start with "mt_", the stored info is left as is.
        if (TextUtils.isEmpty(phoneNumber)) {
            FullSpeedManager.getInstance().setUserInfo(phoneNumber, loginToken, false);
        } else if (TextUtils.isEmpty(originUserId)) {
            FullSpeedManager.getInstance().setUserInfo(phoneNumber, loginToken, false);
        } else if (loginToken.startsWith(MT_PREFIX) && originUserName.startsWith("mt_")) {
        } else {
            FullSpeedManager.getInstance().setUserInfo(phoneNumber, loginToken, false);
        }
    }

    /**
     * Keeps colorValue when the price is empty, when preClose is the -1 sentinel from the
     * getPreClose methods, or when the price fails to parse. Otherwise it picks one of three fixed
     * colour ints: the first when the price is above preClose, the second when equal and the third
     * when below; e.g. "10.5" against 10.0 takes the first. A NaN preClose passes the sentinel
     * check and, since every comparison with NaN is false, yields the third.
     */
    public static int getPriceColor(String priceValue, int colorValue, double preClose) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priceValue, new Integer(colorValue), new Double(preClose)}, null, changeQuickRedirect, true, 4828, new Class[]{String.class, Integer.TYPE, Double.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (TextUtils.isEmpty(priceValue) || preClose == -1.0d) {
            return colorValue;
        }
        try {
            double doubleValue = Double.valueOf(priceValue).doubleValue();
            return doubleValue > preClose ? -65536 : doubleValue == preClose ? -16777216 : -16711936;
        } catch (Exception e) {
            Log.printStackTrace(e);
            return colorValue;
        }
    }

    /**
     * Builds a fresh placeholder level on each call: type 100 gets {"--","--"} and any other type
     * gets {"--","0"}, both with colours {-1,-1}.
     */
    public static BasePankouDataModel createEmptyModel(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 4826, new Class[]{Integer.TYPE}, BasePankouDataModel.class);
        return proxy.isSupported ? (BasePankouDataModel) proxy.result : type == 100 ? new BasePankouDataModel(new String[]{EMPTY_VALUE, EMPTY_VALUE}, new int[]{-1, -1}) : new BasePankouDataModel(new String[]{EMPTY_VALUE, "0"}, new int[]{-1, -1});
    }

    /**
     * Returns -1 unless the struct is a StuffTableStruct whose getData(6) array is non-null and
     * whose first element parses as a double. A parse failure is logged and leaves -1. Field 6
     * matches PRE_CLOSE_FIELD.
     */
    public static double getPreCloseFromData(StuffBaseStruct stuffBaseStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffBaseStruct}, null, changeQuickRedirect, true, 4830, new Class[]{StuffBaseStruct.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        double preClose = -1.0d;
        if (stuffBaseStruct instanceof StuffTableStruct) {
            String[] data = ((StuffTableStruct) stuffBaseStruct).getData(6);
            if (data != null) {
                try {
                    preClose = Double.valueOf(data[0]).doubleValue();
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }
        }
        Log.debug(LOG_TAG, "preCloseInData = " + preClose);
        return preClose;
    }

    /**
     * Returns -1 when the struct is not a table, the ext data is null, or the String cast or JSON
     * parsing throws. A JSON object without key "6" makes optDouble return NaN rather than -1.
     */
    public static double getPreCloseFromExtData(StuffBaseStruct stuffBaseStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffBaseStruct}, null, changeQuickRedirect, true, 4831, new Class[]{StuffBaseStruct.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        double preClose = -1.0d;
        if (stuffBaseStruct instanceof StuffTableStruct) {
            Object extData = ((StuffTableStruct) stuffBaseStruct).getExtData(EXT_DATA_JSON_ID);
            if (extData != null) {
                try {
                    preClose = new JSONObject((String) extData).optDouble("6");
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }
        }
        Log.debug(LOG_TAG, "preCloseInExtData = " + preClose);
        return preClose;
    }

    /**
     * Accepts the packet when its timestamp is at least the one FullSpeedManager holds and its
     * code equals stockInfo.mStockCode. On acceptance it stores that timestamp, so later packets
     * older than it are rejected. A missing or unparsable timestamp counts as 0, and a missing
     * code counts as the empty string.
     */
    public static boolean isCurrentStockUpdate(StuffBaseStruct stuffBaseStruct, EQBasicStockInfo stockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffBaseStruct, stockInfo}, null, changeQuickRedirect, true, 4832, new Class[]{StuffBaseStruct.class, EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (stuffBaseStruct != null && stockInfo != null && (stuffBaseStruct instanceof StuffTableStruct)) {
            long timeStamp = 0;
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            Object extData = stuffTableStruct.getExtData(1);
            if (extData != null) {
                try {
                    timeStamp = Long.valueOf((String) extData).longValue();
                } catch (Exception ignored) {
                }
            }
            Object codeData = stuffTableStruct.getExtData(4);
            String stockCode = codeData != null ? (String) codeData : "";
            if (timeStamp >= FullSpeedManager.getInstance().getTimeStamp() && TextUtils.equals(stockCode, stockInfo.mStockCode)) {
                FullSpeedManager.getInstance().setTimeStamp(timeStamp);
                return true;
            }
        }
        return false;
    }

    /**
     * True for any non-empty string other than "--".
     */
    public static boolean isValidValue(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 4814, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !TextUtils.isEmpty(value) && !TextUtils.equals(value, EMPTY_VALUE);
    }

    /**
     * Needs at least two entries, with neither price nor volume equal to "--". Unlike
     * isValidValue, it accepts empty or null strings, because TextUtils.equals matches only the
     * placeholder itself.
     */
    public static boolean isValidPair(String[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 4813, new Class[]{String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (value == null || value.length < 2) {
            return false;
        }
        String price = value[0];
        String volume = value[1];
        return !TextUtils.equals(price, EMPTY_VALUE) && !TextUtils.equals(volume, EMPTY_VALUE);
    }

    private static void initEmptyList(List<BasePankouDataModel> list, int size, int type) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(size), new Integer(type)}, null, changeQuickRedirect, true, 4823, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BasePankouDataModel createEmptyModel = createEmptyModel(type);
        if (list == null) {
            ArrayList emptyList = new ArrayList();
            for (int i = 0; i < size; i++) {
                emptyList.add(createEmptyModel);
            }
        }
    }

    /**
     * Debug dump of each level's price, volume and dirty flag under LOG_TAG; a null or empty list
     * logs one line and returns.
     */
    public static void printModels(String title, List<BasePankouDataModel> list) {
        if (PatchProxy.proxy(new Object[]{title, list}, null, changeQuickRedirect, true, 4818, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(LOG_TAG, "-----------------------" + title + " -------------------------\r\n");
        if (list == null || list.size() == 0) {
            Log.debug(LOG_TAG, "list null  empty" + list);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            BasePankouDataModel model = list.get(i);
            Log.debug(LOG_TAG, " price=" + model.getPrice() + "   vol=" + model.getVolume() + "   isDirty = " + model.isDirty() + "\r\n");
        }
    }

    /**
     * Resizes the list toward size in three steps. First it pads with placeholders at the front or
     * back. Next it drops dirty entries from the opposite end. Last it trims when more than size +
     * 10 entries remain. Padding leaves exactly size entries, so the dirty pass then returns at
     * once; it does work only when the list started larger. E.g. size 5 with 18 clean entries: no
     * padding, nothing dirty, trimmed to 15.
     */
    public static void normalizeList(List<BasePankouDataModel> list, int size, boolean addDataFront, boolean delDataFront, int type) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(size), new Byte(addDataFront ? (byte) 1 : (byte) 0), new Byte(delDataFront ? (byte) 1 : (byte) 0), new Integer(type)}, null, changeQuickRedirect, true, 4822, new Class[]{List.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null) {
            initEmptyList(list, size, type);
        }
        if (list.size() < size) {
            padWithEmptyModels(list, size, type, addDataFront);
        }
        removeDirtyModels(list, size, !addDataFront);
        if (list.size() > size + 10) {
            truncateList(list, size, delDataFront);
        }
    }

    public static String formatPrice(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 4812, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (value != null && !isValidValue(value)) {
            try {
                value = String.valueOf(new DecimalFormat("#.00").format(Double.valueOf(value).doubleValue()));
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
        }
        return value;
    }

    /**
     * Cuts the list down to size + 10 entries. It removes from the end by default, or from index 0
     * when delDataFront is set; e.g. size 5 with 18 entries removes 3. Removing index 0 count -
     * limit times keeps the last limit entries.
     */
    private static void truncateList(List<BasePankouDataModel> list, int size, boolean delDataFront) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(size), new Byte(delDataFront ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4825, new Class[]{List.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || list == null) {
            return;
        }
        int limit = size + 10;
        if (list.size() > limit) {
            int count = list.size();
            if (!delDataFront) {
                for (int i = count - 1; i >= limit; i--) {
                    list.remove(i);
                }
                return;
            }
            for (int i = limit; i < count; i++) {
                list.remove(0);
            }
        }
    }

    /**
     * Drops levels that cross the other side. With direction true, it removes buy levels priced at
     * or above the last sell entry; with false, it removes sell levels priced at or below the
     * first buy entry.
     */
    public static void removeCrossedLevels(List<BasePankouDataModel> sellList, List<BasePankouDataModel> buyList, boolean direction) {
        if (PatchProxy.proxy(new Object[]{sellList, buyList, new Byte(direction ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4819, new Class[]{List.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported || sellList == null || buyList == null) {
            return;
        }
        if (direction) {
            removeBuyAboveSell(sellList, buyList);
        } else {
            removeSellBelowBuy(sellList, buyList);
        }
    }

    private static void removeBuyAboveSell(List<BasePankouDataModel> sellList, List<BasePankouDataModel> buyList) {
        if (PatchProxy.proxy(new Object[]{sellList, buyList}, null, changeQuickRedirect, true, 4821, new Class[]{List.class, List.class}, Void.TYPE).isSupported || sellList == null || buyList == null) {
            return;
        }
        try {
            // The last sell entry is the reference price. An empty list or any unparsable price,
            // including the "--" placeholder, throws into the catch, which logs and stops the pass
            // with earlier removals kept.
            double doubleValue = Double.valueOf(sellList.get(sellList.size() - 1).getPrice()).doubleValue();
            for (int i = buyList.size() - 1; i >= 0; i--) {
                if (Double.valueOf(buyList.get(i).getPrice()).doubleValue() >= doubleValue) {
                    buyList.remove(i);
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Merges an increment list into base by price, scanning increment from the end. A volume of
     * zero or less removes that entry from increment and marks the first matching base level,
     * searched from the end, dirty. A positive volume keeps the entry in increment and removes the
     * matching base level from base. Prices match by exact double equality.
     */
    public static void applyIncrement(List<BasePankouDataModel> base, List<BasePankouDataModel> increment) {
        if (PatchProxy.proxy(new Object[]{base, increment}, null, changeQuickRedirect, true, 4816, new Class[]{List.class, List.class}, Void.TYPE).isSupported || base == null || increment == null) {
            return;
        }
        for (int i = increment.size() - 1; i >= 0; i--) {
            String price = increment.get(i).getPrice();
            String volume = increment.get(i).getVolume();
            try {
                double doubleValue = Double.valueOf(price).doubleValue();
                // Volume must parse as an int, so a decimal string such as "1.5" throws and is
                // handled like any other parse failure.
                if (Integer.valueOf(volume).intValue() <= 0.0d) {
                    increment.remove(i);
                    int j = base.size() - 1;
                    while (true) {
                        if (j < 0) {
                            break;
                        }
                        if (Double.valueOf(base.get(j).getPrice()).doubleValue() == doubleValue) {
                            base.get(j).setDirty(true);
                            break;
                        }
                        j--;
                    }
                } else {
                    int j = base.size() - 1;
                    while (true) {
                        if (j >= 0) {
                            if (Double.valueOf(base.get(j).getPrice()).doubleValue() == doubleValue) {
                                base.remove(j);
                                break;
                            }
                            j--;
                        } else {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure removes the increment entry at index i, provided that index is
                // still in range, and then logs.
                if (i >= 0 && i < increment.size()) {
                    increment.remove(i);
                }
                Log.printStackTrace(e);
            }
        }
    }

    private static void removeSellBelowBuy(List<BasePankouDataModel> sellList, List<BasePankouDataModel> buyList) {
        if (PatchProxy.proxy(new Object[]{sellList, buyList}, null, changeQuickRedirect, true, 4820, new Class[]{List.class, List.class}, Void.TYPE).isSupported || sellList == null || buyList == null) {
            return;
        }
        try {
            // Uses the first buy entry as the reference price; an empty list or an unparsable
            // price stops the pass the same way removeBuyAboveSell does.
            double doubleValue = Double.valueOf(buyList.get(0).getPrice()).doubleValue();
            for (int i = sellList.size() - 1; i >= 0; i--) {
                if (Double.valueOf(sellList.get(i).getPrice()).doubleValue() <= doubleValue) {
                    sellList.remove(i);
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Sorts by numeric price, ascending or descending. Levels whose price is empty or "--" go
     * ahead of valid ones when ascending and behind them when descending. A price that fails to
     * parse compares as equal.
     */
    public static void sortModels(List<BasePankouDataModel> list, final boolean ascending) {
        if (PatchProxy.proxy(new Object[]{list, new Byte(ascending ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4815, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported || list == null || list.size() == 0) {
            return;
        }
        Collections.sort(list, new Comparator<BasePankouDataModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(BasePankouDataModel lhs, BasePankouDataModel rhs) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 4835, new Class[]{BasePankouDataModel.class, BasePankouDataModel.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                String price = lhs.getPrice();
                String price2 = rhs.getPrice();
                if (!TextUtils.isEmpty(price) && !TextUtils.equals(price, DataHandleUtils.EMPTY_VALUE)) {
                    if (TextUtils.isEmpty(price2) || TextUtils.equals(price2, DataHandleUtils.EMPTY_VALUE)) {
                        return ascending ? 1 : -1;
                    }
                    try {
                        double doubleValue = Double.valueOf(price).doubleValue();
                        double doubleValue2 = Double.valueOf(price2).doubleValue();
                        if (doubleValue < doubleValue2) {
                            return ascending ? -1 : 1;
                        } else if (doubleValue == doubleValue2) {
                            return 0;
                        } else {
                            return ascending ? 1 : -1;
                        }
                    } catch (Exception e) {
                        Log.printStackTrace(e);
                        return 0;
                    }
                }
                return ascending ? -1 : 1;
            }
        });
    }

    /**
     * Reads the first row rows of values and colors, each with four columns: sell price, sell
     * volume, buy price and buy volume. Each side gets its price colour recomputed by
     * getPriceColor against preClose. It is appended to its list only when isValidPair accepts it,
     * and the lists are added to, not cleared. Nothing happens if either array has fewer than row
     * rows. E.g. the row {"10.2","300","10.1","--"} adds a sell level and skips the buy.
     */
    public static void fillIncrementLists(String[][] values, int[][] colors, List<BasePankouDataModel> sellIncreList, List<BasePankouDataModel> buyIncreList, int row, double preClose) {
        if (PatchProxy.proxy(new Object[]{values, colors, sellIncreList, buyIncreList, new Integer(row), new Double(preClose)}, null, changeQuickRedirect, true, 4829, new Class[]{String[][].class, int[][].class, List.class, List.class, Integer.TYPE, Double.TYPE}, Void.TYPE).isSupported || values == null || colors == null || values.length < row || colors.length < row) {
            return;
        }
        for (int i = 0; i < row; i++) {
            String sellPrice = values[i][0];
            String sellVolume = values[i][1];
            int sellPriceColor = colors[i][0];
            int sellVolumeColor = colors[i][1];
            String[] sellValue = {sellPrice, sellVolume};
            int[] sellColor = {getPriceColor(sellPrice, sellPriceColor, preClose), sellVolumeColor};
            if (isValidPair(sellValue)) {
                sellIncreList.add(new BasePankouDataModel(sellValue, sellColor));
            }
            String buyPrice = values[i][2];
            String buyVolume = values[i][3];
            int buyPriceColor = colors[i][2];
            int buyVolumeColor = colors[i][3];
            int priceColor = getPriceColor(buyPrice, buyPriceColor, preClose);
            String[] buyValue = {buyPrice, buyVolume};
            int[] buyColor = {priceColor, buyVolumeColor};
            if (isValidPair(buyValue)) {
                buyIncreList.add(new BasePankouDataModel(buyValue, buyColor));
            }
        }
    }
}
