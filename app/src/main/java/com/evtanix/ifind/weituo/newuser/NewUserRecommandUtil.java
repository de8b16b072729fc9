/*
 * Helper routines for new-user stock recommendation screens. They parse hot-stock JSON into
 * EQHotStockInfo lists, join stock codes and markets into request strings, and build an encoded
 * upload map keyed by the current TradeProxy user id. The time checks ask WeituoDateTimeManager
 * whether now is a trade date inside or outside the session windows. A per-user preference flag
 * stored through SPUtils records that the user has picked a stock beyond the defaults.
 * setChangeTextColor formats a change value and colors a TextView by its sign.
 */
package com.evtanix.ifind.weituo.newuser;

import Decoder.BASE64Encoder;

import android.text.TextUtils;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.newuser.model.EQHotStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewUserRecommandUtil {

    /**
     * Prefixed to positive percentage text in setChangeTextColor; joinStockCodesAndMarkets
     * declares its own local PLUS_SIGN, which hides this one.
     */
    private static final String PLUS_SIGN = "+";
    private static final String PERCENT_SIGN = "%";

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ASC = 1;
    public static final int MODE_DESC = 2;

    public static final String SH_INDEX_CODE = "1A0001";
    public static final String SZ_COMPONENT_CODE = "399001";
    public static final String CHINEXT_INDEX_CODE = "399006";
    public static final String DEFAULT_SELF_STOCK_CODE = "300033";

    private static final int DEFAULT_FLAG = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Session bounds for the time checks; FAR_CLOSE_HOUR is passed in the minute position, so the
     * morning window opens at 09:15, not 09:00.
     */
    private static final int MORNING_START_HOUR = 9;
    private static final int THIRTY_MINUTE = 30;
    private static final int MORNING_END_HOUR = 11;
    private static final int AFTERNOON_START_HOUR = 13;
    private static final int AFTERNOON_END_HOUR = 15;
    private static final int DAY_END_HOUR = 24;
    private static final int FAR_CLOSE_HOUR = 15;
    /**
     * JSON field names read for each hot stock in parseHotStocks.
     */
    private static final String STOCK_CODE_KEY = "stockcode";
    private static final String STOCK_NAME_KEY = "stockname";
    private static final String CURRENT_PRICE_KEY = "currentprice";
    private static final String REASON_KEY = "reason";
    private static final String MARKET_ID_KEY = "marketid";
    private static final String CHANGE_PERCENT_KEY = "zhangdiefu";
    /**
     * Keys of the upload map and of the single JSON object built in buildUploadParams; VALUE_KEY
     * and VALUE_FIELD_KEY hold the same text but are used at different levels.
     */
    private static final String USER_ID_KEY = "userid";
    private static final String REQ_TYPE_KEY = "reqtype";
    private static final String UPLOAD_REQ_TYPE = "upload";

    private static final String VALUE_KEY = "value";
    private static final String ID_KEY = "id";
    private static final String UPLOAD_ITEM_ID = "C000001";
    private static final String VALUE_FIELD_KEY = "value";
    private static final String UPLOAD_TIME_KEY = "uplodeTime";
    private static final String UPLOADER_KEY = "uploader";
    private static final String SCENE_KEY = "scene";
    private static final String SCENE_CODE = "mob0001";
    private static final String MINUS_SIGN = "-";
    /**
     * Returns an empty string for null or empty input, and also when the UTF-8 conversion throws.
     * The text is round-tripped through UTF-8, then its bytes in the platform default charset are
     * passed to BASE64Encoder.j.
     */
    private static String encodeBase64(String jsonArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 96797, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(jsonArray)) {
            return "";
        } else {
            try {
                String tempString = new String(jsonArray.getBytes("utf-8"), "utf-8");
                return new BASE64Encoder().j(tempString.getBytes());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns null when the JSON text or the current user id is empty. Otherwise the map carries
     * userid, reqtype=upload and value. value is the encoded form of a one-element JSON array
     * whose object holds id C000001, the raw JSON text, the service-or-local time, the user id as
     * uploader, and scene mob0001.
     */
    public static Map<String, String> buildUploadParams(String jsonStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 96796, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        String userId = TradeProxy.getUserId();
        if (TextUtils.isEmpty(jsonStr) || TextUtils.isEmpty(userId)) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put(USER_ID_KEY, userId);
        map.put(REQ_TYPE_KEY, UPLOAD_REQ_TYPE);
        JSONArray uploadArray = new JSONArray();
        try {
            JSONObject uploadObject = new JSONObject();
            uploadObject.put(ID_KEY, UPLOAD_ITEM_ID);
            uploadObject.put(VALUE_FIELD_KEY, jsonStr);
            uploadObject.put(UPLOAD_TIME_KEY, WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true));
            uploadObject.put(UPLOADER_KEY, userId);
            uploadObject.put(SCENE_KEY, SCENE_CODE);
            uploadArray.put(uploadObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put(VALUE_KEY, encodeBase64(uploadArray.toString()));
        return map;
    }

    /**
     * Joins the codes with ^ and skips null entries, so [A, null, B] gives "A^B"; a null, empty or
     * all-null list gives an empty string.
     */
    public static String joinStockCodes(List<EQHotStockInfo> stockList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockList}, null, changeQuickRedirect, true, 96799, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (stockList == null || stockList.size() <= 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // hasCode makes the separator go only between codes, never before the first non-null one.
        boolean hasCode = false;
        for (int i = 0; i < stockList.size(); i++) {
            EQBasicStockInfo eqStockInfo = stockList.get(i);
            if (eqStockInfo == null) {
                continue;
            } else if (!hasCode) {
                stringBuffer.append(eqStockInfo.mStockCode);
                hasCode = true;
            } else {
                stringBuffer.append("^");
                stringBuffer.append(eqStockInfo.mStockCode);
            }

        }
        return stringBuffer.toString();
    }

    // Builds "code1|code2|...,market1|market2|..." from the hot stocks followed by self-selected stocks not already listed
    public static String joinStockCodesAndMarkets(List<EQHotStockInfo> stockList) {
        // Local separator used only to build code-plus-market keys for the duplicate check; it
        // never appears in the result.
        String PLUS_SIGN = "###";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockList}, null, changeQuickRedirect, true, 96798, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (stockList == null) {
            return "";
        }
        int length = stockList.size();
        if (length <= 0) {
            return "";
        }
        // remainCodes holds code###market keys for the hot stocks, so a self-selected stock is
        // skipped only when both its code and its market match one of them.
        List<String> remainCodes = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder marketBuilder = new StringBuilder();
        stringBuilder.append(stockList.get(0).mStockCode);
        marketBuilder.append(stockList.get(0).mMarket);

        remainCodes.add(stockList.get(0).mStockCode + PLUS_SIGN + stockList.get(0).mMarket);
        // Element 0 is appended above without a leading bar; the loop adds the rest with "|" in
        // front, so codes and markets stay at matching positions.
        if (length > DEFAULT_FLAG) {
            for (int i = DEFAULT_FLAG; i < length; i++) {
                EQHotStockInfo eqHotStockInfo = stockList.get(i);
                remainCodes.add(eqHotStockInfo.mStockCode + PLUS_SIGN + eqHotStockInfo.mMarket);
                    stringBuilder.append("|").append(eqHotStockInfo.mStockCode);
                    marketBuilder.append("|").append(eqHotStockInfo.mMarket);
            }
        }
        // Self-selected stocks are compared only against the hot list, so a code repeated inside
        // the vector is appended each time it appears.
        Vector<StockInfo> stockInfos = TradeProxy.getStockInfoVector();
        if (stockInfos != null) {
            int stockInfoSize = stockInfos.size();
            for (int i = 0; i < stockInfoSize; i++) {
                if (!remainCodes.contains(stockInfos.get(i).getCode() + PLUS_SIGN + stockInfos.get(i).getMarket())) {
                    stringBuilder.append("|").append(stockInfos.get(i).getCode());
                    marketBuilder.append("|").append(stockInfos.get(i).getMarket());
                }

            }
        }
        // Example: hot stocks 600000/17 and 300033/33 plus self-selected 300033/33 and 000001/33
        // give "600000|300033|000001,17|33|33".
        return stringBuilder.append(",").append(marketBuilder).toString();
    }

    // Not a trade date, or between 15:00-24:00 or 00:00-09:15
    public static boolean isNonTradingTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 96792, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The two time checks are not complements: on a trade date, the span from 11:30 to 13:00
        // makes both of them return false.
        return !WeituoDateTimeManager.getInstance().isTradeDate(true)
                || WeituoDateTimeManager.getInstance().isBetweenTimes(true, AFTERNOON_END_HOUR, 0, 0, DAY_END_HOUR, 0, 0)
                || WeituoDateTimeManager.getInstance().isBetweenTimes(true, 0, 0, 0, MORNING_START_HOUR, FAR_CLOSE_HOUR, 0);
    }

    // Trade date and between 09:15-11:30 or 13:00-15:00
    public static boolean isTradingTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 96791, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both windows count only when isTradeDate is true; any moment on a non-trade date returns
        // false.
        return WeituoDateTimeManager.getInstance().isTradeDate(true)
                && (WeituoDateTimeManager.getInstance().isBetweenTimes(true, MORNING_START_HOUR, FAR_CLOSE_HOUR, 0, MORNING_END_HOUR, THIRTY_MINUTE, 0)
                || WeituoDateTimeManager.getInstance().isBetweenTimes(true, AFTERNOON_START_HOUR, 0, 0, AFTERNOON_END_HOUR, 0, 0));
    }

    public static boolean isAccountTypeOne() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 96793, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both account checks require queryBooleanFlag4359 to be true; when it is false both
        // return false, and otherwise exactly one of them is true.
        return TradeProxy.queryBooleanFlag4359() && (TradeProxy.queryIntValue() == 1);

    }

    public static boolean isAccountTypeNotOne() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 96794, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TradeProxy.queryBooleanFlag4359() && (TradeProxy.queryIntValue() != 1);
    }

    public static boolean hasOperatedSelfStock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 96801, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Fast path: a true value stored under the per-user name, formatted with the current user
        // id, ends the check without reading the stock list.
        boolean isCurrentUserOptStock = SPUtils.getBoolean("sp_key_newuser_optstock",
                String.format("sp_name_newuser_optstock_%s", TradeProxy.getUserId()), false);
        if (isCurrentUserOptStock) {
            Log.i("NEW_USER", "isOperationSelfStock isCurrentUserOptStock value is " + isCurrentUserOptStock + "userId is" + TradeProxy.getUserId());
            return true;
        }
        Vector<StockInfo> stockList = TradeProxy.getStockInfoVector();
        if (stockList != null && stockList.size() != 0) {
            Log.d("NEW_USER", "isOperationSelfStock stockList.size is" + stockList.size());
            for (StockInfo s : stockList) {
                // Only 1A0001, 399006 and 300033 are treated as defaults; the first other code in
                // the list, including 399001, marks the user as having chosen a stock.
                if (!TextUtils.equals(s.getCode(), NewUserRecommandUtil.SH_INDEX_CODE) && !TextUtils.equals(s.getCode(), NewUserRecommandUtil.CHINEXT_INDEX_CODE)
                        && !TextUtils.equals(s.getCode(), NewUserRecommandUtil.DEFAULT_SELF_STOCK_CODE)) {
                    Log.d("NEW_USER", "isOperationSelfStock isCurrentUserOptStock stocks amount is large than three UserId = " + TradeProxy.getUserId());
                    // The result is persisted under the same key and name read above, so later
                    // calls for this user take the fast path even if the list changes.
                    SPUtils.putBoolean("sp_key_newuser_optstock", String.format("sp_name_newuser_optstock_%s", TradeProxy.getUserId()), true);
                    return true;
                }
            }
        }
        return false;
    }


    public static void clearOptStockFlag() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 96802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the per-user boolean read above for the current user.
        SPUtils.putBoolean(SPConfig.NewuserOptstock,
                String.format(SPConfig.NewuserOptstockNameFormat, TradeProxy.getUserId()), false);
    }

    /**
     * Returns null rather than an empty list when the array is null or empty. Non-object entries
     * are skipped, so the result can still be empty, and missing fields come back from optString
     * as empty strings.
     */
    public static List<EQHotStockInfo> parseHotStocks(final JSONArray jsonArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 96795, new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        List<EQHotStockInfo> stockList = new ArrayList<>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            Object object = jsonArray.opt(i);
            if (object instanceof JSONObject) {
                JSONObject hotStockObject = (JSONObject) object;
                EQHotStockInfo stockInfo = new EQHotStockInfo();
                stockInfo.mStockName = hotStockObject.optString(STOCK_NAME_KEY);
                stockInfo.mStockCode = hotStockObject.optString(STOCK_CODE_KEY);
                stockInfo.mMarket = hotStockObject.optString(MARKET_ID_KEY);
                stockInfo.mPrice = hotStockObject.optString(CURRENT_PRICE_KEY);
                stockInfo.setmStock_des(hotStockObject.optString(REASON_KEY));
                stockInfo.setmStock_zf(hotStockObject.optString(CHANGE_PERCENT_KEY));
                stockList.add(stockInfo);
            }
        }
        return stockList;
    }

    /**
     * Returns the chosen color resource id, not the resolved color; a null TextView returns the
     * default id and nothing is drawn.
     */
    public static int setChangeTextColor(TextView tvChange, String propertyValue, boolean needTheme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tvChange, propertyValue, Byte.valueOf(needTheme ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 96800, new Class[]{TextView.class, String.class, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (tvChange == null) return R.color.ifind_systemsetting_text;
        // A failure to load the money typeface is only logged; the text and color are still set.
        try {
            tvChange.setTypeface(FontManager.getInstance().getMoneyTypeface());
        } catch (Exception ex) {
            Log.d("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
        }

        int colorId = R.color.ifind_systemsetting_text;
        // Empty text shows "--" in the default color; a leading minus keeps the text as given and
        // colors it green.
        if (TextUtils.isEmpty(propertyValue) || TextUtils.equals(propertyValue, "--")) {
            propertyValue = "--";
        } else if (propertyValue.startsWith(MINUS_SIGN)) {
            colorId = R.color.ifind_new_green;
        } else {
            String value = propertyValue;
            // The trailing percent sign is stripped only for the numeric test; the shown text
            // keeps it.
            if (value.endsWith(PERCENT_SIGN)) {
                value = value.substring(0, value.length() - 1);
            }
            if (StringUtils.isNumeric(value)) {
                double valueNumber = Double.parseDouble(value);
                // Positive values get switch_on_bg, and percentage text gains a leading plus, so
                // "3%" becomes "+3%". Zero keeps its text and the default color. A negative number
                // reaching this branch, or any non-numeric text, becomes "--".
                if (valueNumber > 0) {
                    if (propertyValue.endsWith(PERCENT_SIGN) && !propertyValue.startsWith(PLUS_SIGN)) {
                        propertyValue = PLUS_SIGN + propertyValue;
                    }
                    colorId = R.color.switch_on_bg;
                } else if (valueNumber != 0) {
                    propertyValue = "--";
                }
            } else {
                propertyValue = "--";
            }
        }
        int color;
        // With needTheme the color comes from the current skin through HxThemeManager; otherwise
        // the plain app resource color is used.
        if (needTheme) {
            color = HxThemeManager.getSkinColor(HXCommonContext.getAppContext(), colorId);
            tvChange.setTextColor(color);
        } else {
            color = HXCommonContext.getAppContext().getResources().getColor(colorId);
            tvChange.setTextColor(color);
        }
        tvChange.setText(propertyValue);

        return colorId;
    }
}
