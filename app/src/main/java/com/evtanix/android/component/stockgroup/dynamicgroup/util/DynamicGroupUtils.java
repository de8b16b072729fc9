package com.evtanix.android.component.stockgroup.dynamicgroup.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupConstants;
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupManager;
import com.evtanix.android.component.stockgroup.dynamicgroup.model.jsonpojo.BaseStock;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.toast.HXToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DynamicGroupUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "DynamicGroupUtils";
    private static final boolean DEBUG = false;
    /**
     * The minimum gap used by isThrottleExpired. It is shared by every caller because lastCallTime
     * is static.
     */
    private static final int MIN_INTERVAL_MS = 1000;

    /**
     * Starts at 0, so the first call to isThrottleExpired always returns true.
     */
    private static long lastCallTime;

    private DynamicGroupUtils() {

    }

    /**
     * Return a list containing default dynamic block models.
     * Default dynamic blocks are defined in {@link DynamicGroupConstants}.
     *
     * @return Default dynamic blocks.
     */
    @NonNull
    public static List<BanKuaiModel> getDefaultGroups() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33497, new Class[0], List.class);
        if (result.isSupported) {
            return (List<BanKuaiModel>) result.result;
        }
        int i = 0;
        Map<String, String> replacements = DynamicGroupConstants.DESCRIPTION_REPLACEMENTS;
        // createGroups is asked for one model per entry in the replacements map, and null is
        // turned into an empty list below.
        List<BanKuaiModel> models = DynamicGroupManager.getInstance().getGroupsFromManager(replacements.size());
        if (models == null) {
            return new ArrayList<>();
        }
        // Models are paired with keys in the map's iteration order. If fewer models come back than
        // there are keys, the extra keys are dropped.
        for (String query : replacements.keySet()) {
            if (i < models.size()) {
                models.get(i).setQuery(query);
                models.get(i).setBanKuaiName(DynamicGroupConstants.DESCRIPTION_REPLACEMENTS.get(query));
                i = i + 1;
            }
        }
        return models;
    }

    /**
     * Return a list containing orders of <code>groups</code>.
     * The order is fetched from each group's sn value.
     *
     * @param groups List of groups.
     * @return List of sn values from groups in the same order.
     */
    public static List<Integer> getGroupSortList(@NonNull List<BanKuaiModel> groups) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groups}, null, changeQuickRedirect, true, 33501, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<Integer>) result.result;
        }
        // Round trip through the hex string; each sn goes through Integer.toString and back, so
        // numeric values are kept.
        return decodeSortList(encodeGroupSort(groups));
    }

    /**
     * Convert a String into a list of group sort values.
     * Values are recovered from {@link #encodeSortList(List)}.
     *
     * @param sortStr String containing encoded sort values.
     * @return List of sort values; values that cannot be parsed are skipped.
     * @see #encodeSortList(List)
     */
    public static List<Integer> decodeSortList(@NonNull String sortStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sortStr}, null, changeQuickRedirect, true, 33500, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<Integer>) result.result;
        }
        if (sortStr.isEmpty()) {
            return new ArrayList<>();
        }
        // The trailing comma written by the encoders produces no empty token, because split drops
        // trailing empty strings. For example, "A,1F," gives [10, 31].
        String[] sortStrList = sortStr.split(",");
        List<Integer> sortList = new ArrayList<>();
        for (String s : sortStrList) {
            try {
                // The values are parsed as base 16, which matches the encoders. A token that is
                // not valid hex is logged and skipped, so the result can be shorter than the
                // input.
                int rawSort = Integer.valueOf(s, 16);
                int intSort = Integer.valueOf(rawSort);
                sortList.add(intSort);
            } catch (NumberFormatException exp) {
                Log.info(TAG, exp.getMessage());
            }
        }
        return sortList;
    }

    /**
     * Convert the sn values of groups into String form, base 16, each followed by ",".
     *
     * @param groups List of present groups.
     * @return String for groups orders.
     */
    public static String encodeGroupSort(@NonNull List<BanKuaiModel> groups) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{groups}, null, changeQuickRedirect, true, 33499, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty list gives "", and decodeSortList maps "" back to an empty list.
        if (groups.size() == 0) {
            return "";
        }
        StringBuilder sortBuilder = new StringBuilder();
        for (BanKuaiModel group : groups) {
            // A negative sn becomes "-" plus its hex digits, for example -10 becomes "-A", and
            // Integer.valueOf reads that back correctly.
            sortBuilder.append(Integer.toString(group.getSn(), 16).toUpperCase());
            sortBuilder.append(',');
        }
        return sortBuilder.toString();
    }

    /**
     * Convert a list of sort values into compressed string base-16.
     * Each value is followed by ",". No extra spaces.
     *
     * @param sortList List of sort values.
     * @return String for sort values, compressed with base 16, separated by ",".
     */
    public static String encodeSortList(@NonNull List<Integer> sortList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sortList}, null, changeQuickRedirect, true, 33498, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (sortList.size() == 0) {
            return "";
        }
        StringBuilder sortBuilder = new StringBuilder();
        for (Integer sknumber : sortList) {
            // A null element would fail when it is unboxed here.
            sortBuilder.append(Integer.toString(sknumber, 16).toUpperCase());
            sortBuilder.append(',');
        }
        return sortBuilder.toString();
    }

    /**
     * Convert {@link BaseStock}s to {@link EQBasicStockInfo}s.
     * Stocks are added only if they are not null.
     *
     * @param stockList List of stocks.
     * @return ArrayList of EQBasicStockInfos
     * @see BaseStock
     */
    @NonNull
    public static ArrayList<EQBasicStockInfo> toEQBasicStockInfos(@NonNull List<? extends BaseStock> stockList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockList}, null, changeQuickRedirect, true, 33502, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        int nullStockCount = 0;
        ArrayList<EQBasicStockInfo> stockInfos = new ArrayList<>();
        for (BaseStock stock : stockList) {
            // Null entries are skipped and counted, so the output can be shorter than the input
            // and indexes may not line up.
            if (stock == null) {
                nullStockCount++;
                continue;
            }
            EQBasicStockInfo stockInfo = new EQBasicStockInfo();
            stockInfo.mStockCode = stock.getStockCode();
            stockInfo.mMarket = stock.getMarketId();
            stockInfos.add(stockInfo);
        }
        if (nullStockCount > 0) {
            // The count is logged only once, after the loop, rather than once for each null entry.
            Log.warn(TAG, "There are " + nullStockCount + "null stocks");
        }
        return stockInfos;
    }

    /**
     * Displays a toast on the UI thread through {@link ToastUtil}.
     *
     * @param msg      Message to display.
     * @param duration Toast duration: 1 for long, 0 for short.
     */
    public static void showToastMsg(final String msg, final int duration) {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(duration)}, null, changeQuickRedirect, true, 33504, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // If no activity is current, the toast is silently dropped.
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33516, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The current activity is fetched again on the UI thread and may differ from
                    // the one that posted this runnable.
                    ToastUtil.showTextToastOnMain(MiddlewareProxy.getCurrentActivity(), msg, duration);
                }
            });
        }
    }

    /**
     * Return resource color according to present theme.
     *
     * @param color Resource id for a light color.
     * @return Color for present theme.
     * @see #getThemeResId(int)
     */
    public static int getThemeColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)}, null, changeQuickRedirect, true, 33512, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ThemeManager.getSkinColor(MiddlewareProxy.getCurrentActivity(), color);
    }

    /**
     * Return resource id according to present theme.
     *
     * @param resId Resource id for a light image.
     * @return Resource id for present theme.
     * @see #getThemeColor(int)
     */
    public static int getThemeResId(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 33513, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ThemeManager.resolveDayColor(MiddlewareProxy.getCurrentActivity(), resId);
    }

    /**
     * Return drawable according to present theme.
     *
     * @param resId Resource id for a light image.
     * @return Drawable for present theme.
     * @see #getThemeResId(int)
     */
    public static Drawable getThemeDrawable(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 33514, new Class[]{Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // getCurrentActivity is dereferenced without a check, so this call needs a current
        // activity.
        return MiddlewareProxy.getCurrentActivity().getResources().getDrawable(ThemeManager.resolveDayColor(MiddlewareProxy.getCurrentActivity(), resId));
    }

    /**
     * Return a view's Y coordinate in Screen.
     *
     * @param view View to search.
     * @return View's Y coordinate in Screen.
     */
    public static int getViewScreenY(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 33511, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int[] mTopLayoutPos = new int[2];
        view.getLocationOnScreen(mTopLayoutPos);
        return mTopLayoutPos[1];
    }

    /**
     * Jump to dynamic group index page.
     */
    public static void openDynamicGroupIndex() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fields in this client URL are separated by "^" and written as key=value pairs.
        String encodedUrl = "client.html?action="
                + "ymtz"
                + "^url="
                + MiddlewareProxy.getUrlByName("http_wencai_frontend_dynamic_group_index_base_url")
                + "^webid=2804^fontzoom=no";
        new HxURLIntent().handlePayWithCallback(null, encodedUrl, null, null,
                MiddlewareProxy.getCurrentActivity(), null, true, "");
    }

    /**
     * Jump to dynamic group page whose query is <code>query</code>.
     *
     * @param query Query keyword of a dynamic group.
     */
    public static void openQueryResult(String query) {
        if (PatchProxy.proxy(new Object[]{query}, null, changeQuickRedirect, true, 33494, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty query opens nothing.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        try {
            // URLEncoder writes a space as "+". Here it is rewritten to "%20" so the query is read
            // as a path or URL piece, not as form data. For example, "a b" becomes "a%20b".
            query = URLEncoder.encode(query);
            query = query.replaceAll("\\+", "%20");
            String baseUrl = MiddlewareProxy.getUrlByName("http_wencai_frontend_dynamic_group_result_base_url");
            String url = baseUrl + query;
            // new URL and URL.toURI together throw on malformed input.
            // Either failure lands in the catch below.
            URL aURL = new URL(url);
            URI uri = aURL.toURI();
            // toASCIIString escapes any remaining non-ASCII characters so the URL can be embedded
            // in the client URL.
            query = uri.toASCIIString();
        } catch (Exception e) {
            Log.printStackTrace(e);
            DynamicGroupUtils.showLongToast(R.string.dg_illegal_chars_please_readd_the_group);
            // By this point query may already hold the encoded form, so the logged text can differ
            // from what the caller passed in.
            Log.error(TAG, "Failed to encode query: \"" + query + "\"");
            return;
        }
        String url2 = "client.html?action="
                + "ymtz"
                + "^url="
                + query
                + "^webid=4222^mode=new";
        new HxURLIntent().handlePayWithCallback(null, url2, null, null,
                MiddlewareProxy.getCurrentActivity(), null, true, "");
    }

    /**
     * Jump to dynamic group page.
     *
     * @param dynamicGroup The dynamic group to jump to.
     */
    public static void openDynamicGroup(@NonNull BanKuaiModel dynamicGroup) {
        if (PatchProxy.proxy(new Object[]{dynamicGroup}, null, changeQuickRedirect, true, 33495, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only dynamic groups have a query to open; any other kind is logged and ignored.
        if (dynamicGroup.isDynamic()) {
            openQueryResult(dynamicGroup.getQuery());
        } else {
            Log.error(TAG, "This model is not dynamic: " + dynamicGroup.toJsonObject().toString());
        }
    }

    /**
     * Compares two List of BanKuaiModel
     *
     * @param list1 List of BanKuaiModel to compare
     * @param list2 List of BanKuaiModel to compare
     * @return true if they are the same after sorting
     */
    public static boolean isSameGroups(@NonNull final List<BanKuaiModel> list1, @NonNull final List<BanKuaiModel> list2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list1, list2}, null, changeQuickRedirect, true, 33496, new Class[]{List.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The lists are sorted as copies so the callers' lists keep their order. The comparison
        // depends on BanKuaiModel's compareTo and equals, and duplicate entries count.
        List<BanKuaiModel> list11 = new ArrayList<>(list1);
        List<BanKuaiModel> list22 = new ArrayList<>(list2);
        Collections.sort(list11);
        Collections.sort(list22);
        return list11.equals(list22);
    }

    /**
     * Calculates whether time interval between two calls is at least
     * {@link #MIN_INTERVAL_MS}. Can be used in combination with callbacks to
     * prevent too frequent user operations.
     *
     * @return true if calls are expired. False otherwise.
     */
    public static boolean isThrottleExpired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33510, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        long presentCallTime = System.currentTimeMillis();
        // Every call updates lastCallTime, even a call that returns false. Repeated calls closer
        // together than 1000 ms therefore keep returning false.
        boolean isExpired = presentCallTime - lastCallTime >= MIN_INTERVAL_MS;
        lastCallTime = presentCallTime;
        return isExpired;
    }

    /**
     * Toast types passed to {@link HXToast}.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HxToastType {
    }

    /**
     * Show long toast through {@link #showToastMsg(String, int)}.
     *
     * @param msg Message to be shown.
     */
    public static void showLongToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 33506, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 1 means a long toast for showToastMsg.
        showToastMsg(msg, 1);
    }

    /**
     * Show long toast through {@link #showToastRes(int, int)}.
     *
     * @param resMsg Message resource to be shown.
     */
    public static void showLongToast(int resMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(resMsg)}, null, changeQuickRedirect, true, 33508, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showToastRes(resMsg, 1);
    }

    /**
     * Show short toast through {@link #showToastMsg(String, int)}.
     *
     * @param msg Message to be shown.
     */
    public static void showShortToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 33507, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 0 means a short toast for showToastMsg.
        showToastMsg(msg, 0);
    }

    /**
     * Show short toast through {@link #showToastRes(int, int)}.
     *
     * @param resMsg Message resource to be shown.
     */
    public static void showShortToast(int resMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(resMsg)}, null, changeQuickRedirect, true, 33509, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showToastRes(resMsg, 0);
    }

    /**
     * Resolves a string resource and shows it through {@link #showToastMsg(String, int)}.
     *
     * @param resId    Resource id for message to display.
     * @param duration Toast duration: 1 for long, 0 for short.
     * @see #showToastMsg(String, int)
     */
    public static void showToastRes(final int resId, final int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), new Integer(duration)}, null, changeQuickRedirect, true, 33505, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            // The string is resolved on the calling thread, and only the display step is posted to
            // the UI thread.
            showToastMsg(activity.getString(resId), duration);
        }
    }

    /**
     * Show a {@link HXToast} on UI Thread for 2000 ms.
     *
     * @param msg      Message displayed in toast.
     * @param duration Toast type passed to {@link HXToast}.
     */
    public static void showToastOnUi(final String msg, @HxToastType final int duration) {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(duration)}, null, changeQuickRedirect, true, 33503, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (PatchProxy.proxy(new Object[]{activity, msg, new Integer(duration)}, null, changeQuickRedirect, true, 33515, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The duration argument is passed as the HXToast type, and the display time is
                // fixed at 2000 ms.
                HXToast.makeTyped(activity, msg, 2000, duration).show();
            });
        }
    }
}
