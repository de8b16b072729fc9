/*
 * Holds one stock group, either a watchlist or a query-defined dynamic group. The group has a
 * display order (sn), a name, a visibility flag, a query and a synchronized list of
 * EQBasicStockInfo entries, and it converts to and from JSON, pipe-separated content strings and
 * parallel code/market arrays. Stocks enter through parseAndSetContentList, parseCacheToList,
 * addStockInfo or clearAndAddStock; the first three enforce a 600-stock total and, unless user
 * flag 22 is set, a 20-stock limit on entries that isHkStock or isHkMarket report, and only
 * addStockInfo skips duplicates. The changeStockOptionCode helpers switch codes under market "233"
 * between base 32 and base 10. Name, id and group kind come from the attached
 * SelfCodeListManagerEntriy, else from the SelfCodeGroupBean.
 */
package com.evtanix.android.component.stockgroup;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean;
import com.evtanix.android.component.selfcode.first.SelfCodeListManagerEntriy;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.control.GGTUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股票组合框
 *
 */
public class BanKuaiModel implements Cloneable, Comparable<BanKuaiModel>, Serializable {
    /**
     * Passed to the PatchProxy.proxy call at the top of most methods; when the returned result
     * reports isSupported, the method returns that result, or just returns, without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    // 十进制转换成32进制时不足补0的长度
    private static final int MAX_LEN = 6;
    /**
     * 港股选择数量限制最大20只
     */
    public static final int GANGGU_NUM_LIMIT = 20;
    /**
     * 版块数据的键名: 股票
     */
    public static final String STOCKS_DATA = "stocks_data";
    /**
     * 动态版块查询方式键名
     */
    public static final String QUERY_DATA = "query_data";
    /**
     * 版块数据的键名: 显示顺序
     */
    private static final String SN_DATA = "sn_data";
    /**
     * 版块数据的键名: 名称
     */
    private static final String NAME_DATA = "name_data";
    /**
     * 版块数据的键名: 自选股代码
     */
    private static final String CODE_DATA = "code_data";
    /**
     * 版块数据的键名: 市场类型
     */
    private static final String MARKET_DATA = "market_data";
    /**
     * 股票代码键名
     */
    public static final String STOCK_CODE_DATA = "stock_code_data";
    /**
     * 股票市场键名
     */
    public static final String STOCK_MARKET_DATA = "stock_market_data";
    /**
     * 版块是否显示数据的键名
     */
    private static final String VISIBLE_DATA = "visible_data";
    /**
     * 自选股更新日期键值
     */
    public static final String UPDATE_TIME_DATA = "update_time_data";
    /**
     * 分割字符
     */
    private static final String SPLIT = "|";
    /**
     * 点号字符
     */
    private static final String DOT = ",";

    /**
     * 股票数量限制最大600只
     */
    private static final int STOCK_NUM_LIMIT = 600;

    /**
     * 自选股名称
     */
    private String mBKName = "";

    /**
     * 自选股称，用于控件显示。
     */
    private String mDisplayedName = "";

    /**
     * 动态版块查询方式
     */
    private String mQuery = "";

    /**
     * 是否更换查询方式
     */
    private boolean mQueryChanged = false;

    /**
     * 自选股列表更新时间
     */
    private String mUpdateDateString = "";

    /**
     * 自选股显示顺序
     */
    private int mSn = 0;

    /**
     * 是否可见
     */
    private boolean mVisible = true;

    /**
     * 是否选中
     */
    private boolean isSelected = false;

    /**
     * 自选股列表
     */
    private List<EQBasicStockInfo> mBKStockList = Collections.synchronizedList(new ArrayList<EQBasicStockInfo>());

    /**
     * 手机多股同列表
     */
    private ArrayList<EQBasicStockInfo> mMobileDgStockList = new ArrayList<EQBasicStockInfo>();

    /**
     * First source for getEntryName, getEntryId, isZiXuan and isEntryZDY; bean is consulted only
     * when this is null, and with both null those return "", "", false and false.
     */
    private SelfCodeListManagerEntriy entriy;
    /**
     * clone copies this reference, so a cloned model shares the same bean and entry objects.
     */
    private SelfCodeGroupBean bean;

    /**
     * Installs the given list object itself, without copying. The locked iteration elsewhere
     * assumes a list wrapped like the Collections.synchronizedList that clone passes here.
     */
    public void setBKStockList(List<EQBasicStockInfo> mBKStockList) {
        this.mBKStockList = mBKStockList;
    }

    /**
     * 设置手机多股同列表
     */
    public void setMobileDgStockList(@NonNull ArrayList<EQBasicStockInfo> mobileDgStockList) {
        // Stores the reference as given; getNumOfDgStocks reports its size and clone copies it
        // with ArrayList.clone.
        this.mMobileDgStockList = mobileDgStockList;
    }

    public String getQuery() {
        return mQuery;
    }

    /**
     * A non-empty query makes isDynamic true, which switches equals to dynamicGroupEquals and lets
     * compareTo break sn ties by query.
     */
    public void setQuery(String query) {
        mQuery = query;
    }

    /**
     * Only stored here; isQueryChanged reads it back, and nothing in this class resets it.
     */
    public void setQueryChanged(boolean flag) {
        mQueryChanged = flag;
    }

    public void setBanKuaiName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 33058, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the stored name and the truncated display name are set by the delegate.
        setAndHandlerBKName(name);
    }

    /**
     * 设置 name 的同时 设置到 mDisplayedName
     */
    public void setAndHandlerBKName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 33059, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null name leaves both mBKName and mDisplayedName unchanged instead of clearing them.
        if (name == null) {
            return;
        }
        mBKName = name;
        // The display copy is cut to a width of 6 by handleBKName, while mBKName keeps the full
        // text for getBKName and JSON output.
        mDisplayedName = handleBKName(name);
    }

    /**
     * 截取名称，中英文混合长度小于等于6个中文字 或者 12个英文字符
     */
    public static String handleBKName(String param) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 33060, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each character that isAllChinese adds 1 to the width and any other adds 0.5, and
        // characters are kept while the running width stays at most 6. For example, "ABC" followed
        // by five Chinese characters reaches 1.5, then 2.5, 3.5, 4.5 and 5.5, and the fifth
        // Chinese character would make 6.5, so the result is "ABC" plus four Chinese characters.
        double sum = 0;
        double charWidth = 6;
        StringBuilder sb = new StringBuilder();
        // Names whose getCharWidthSum is at most 6 are returned whole without walking the
        // characters.
        if (StringUtils.getCharWidthSum(param) <= charWidth) {
            sb.append(param);
            return sb.toString();
        }
        for (int index = 0; index < param.length(); index++) {
            // Takes one UTF-16 unit at a time, so each half of a surrogate pair is measured and
            // appended separately.
            String temp = param.substring(index, index + 1);
            if (StringUtils.isAllChinese(temp)) {
                sum += 1;
            } else {
                sum = sum + 0.5;
            }
            if (sum <= charWidth) {
                sb.append(temp);
            } else {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 获取自选股名称
     */
    public String getBKName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33061, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty stored name, for instance after loading JSON without name_data, falls back to
        // the entry or bean name, and to "" if neither is attached.
        if (TextUtils.isEmpty(mBKName)) {
            return getEntryName();
        }
        return mBKName;
    }

    public String getDisplayedName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33062, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the entry or bean name, not the mDisplayedName prepared by setAndHandlerBKName.
        return getEntryName();
    }

    public void clearAndAddStock(List<EQBasicStockInfo> stockList) {
        if (PatchProxy.proxy(new Object[]{stockList}, this, changeQuickRedirect, false, 33063, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the current stocks untouched, while an empty non-null list clears
        // them.
        if (stockList == null) {
            return;
        }
        // Unlike the parse paths, this adds the given objects themselves with no 600 or Hong Kong
        // limit and no duplicate check.
        clearStockList();
        if (stockList.size() > 0) {
            mBKStockList.addAll(stockList);
        }
    }

    public void clearAndAddStock(Vector<StockInfo> stockList) {
        if (PatchProxy.proxy(new Object[]{stockList}, this, changeQuickRedirect, false, 33064, new Class[]{Vector.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockList == null) {
            return;
        }
        clearStockList();
        if (stockList.size() > 0) {
            for (StockInfo stockInfo : stockList) {
                // Each StockInfo is turned into a new EQBasicStockInfo from its name, code and
                // market; the same no-limit, no-dedupe rule as the List overload applies.
                EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(stockInfo.getName(), stockInfo.getCode(), stockInfo.getMarket());
                mBKStockList.add(basicStockInfo);
            }
        }
    }

    public void clearStockList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBKStockList.clear();
    }

    /**
     * 解析自选股列表字符串
     *
     * @param contentList 前一半为代码，后一半为市场，用 | 分割
     */
    public void parseAndSetContentList(String contentList, int frameId) {
        if (PatchProxy.proxy(new Object[]{contentList, new Integer(frameId)}, this, changeQuickRedirect, false, 33066, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Empty input returns before anything is cleared; the parsed stocks are appended to
        // whatever the list already holds.
        if (TextUtils.isEmpty(contentList)) {
            return;
        }
        StringBuffer modifyBuf = new StringBuffer(contentList);
        // Normalizes the first comma before splitting. See doFilterContent for the
        // replace-or-delete rule.
        doFilterContent(modifyBuf);
        String temp = modifyBuf.toString();
        // The pipe is escaped because String.split takes a regular expression, where a bare "|"
        // would match empty strings. Trailing empty fields are dropped by split.
        String[] allContent = temp.split("\\" + SPLIT);
        if (allContent == null || allContent.length == 0) {
            return;
        }
        int length = allContent.length;
        // The first half of the fields are codes and the second half markets, paired by offset
        // mid. For example, "c1|c2|m1|m2" gives mid 2 and pairs (c1,m1), (c2,m2); with 5 fields
        // mid is 2 and the fifth field is ignored.
        int mid = length / 2;
        for (int i = 0; i < mid; i++) {
            if (i < length && i + mid < length) {
                String stockCode = allContent[i];
                String marketCode = allContent[i + mid];
                EQBasicStockInfo info = new EQBasicStockInfo();
                info.mStockCode = stockCode;
                info.mMarket = marketCode;
                // For frameId 34 the codes are kept as received; for any other frame, market "233"
                // codes are read as base 32 and rewritten in base 10.
                if (frameId != 34) {
                    changeStockOptionCodeFromPC(info);
                }
                // Goes through the limit checks, so stocks past 600 in total or past the Hong Kong
                // limit are dropped silently.
                addSecureStockList(info);
            }
        }
    }

    /**
     * 改变从PC系列返回的的代码。32进制-》10进制
     */
    public static void changeStockOptionCodeFromPC(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 33067, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        // Only market "233" entries with a non-empty code are converted; all other entries keep
        // their code.
        if ("233".equals(stockInfo.mMarket) && !TextUtils.isEmpty(stockInfo.mStockCode)) {//自选股
            stockInfo.mStockCode = str32To10(stockInfo.mStockCode);
        }
    }

    /**
     * 改变从PC系列返回的的代码。32进制-》10进制
     */
    public static void changeStockOptionCodeFromPC(BanKuaiModel banKuaiModel) {
        if (PatchProxy.proxy(new Object[]{banKuaiModel}, null, changeQuickRedirect, true, 33068, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (banKuaiModel == null) {
            return;
        }
        // Converts the entries of the model's own list in place.
        List<EQBasicStockInfo> stockList = banKuaiModel.getStockList();
        if (stockList == null) {
            return;
        }
        for (EQBasicStockInfo info : stockList) {
            changeStockOptionCodeFromPC(info);
        }
    }

    /**
     * 改变手机端的代码。10进制->32进制
     */
    public static void changeStockOptionCodeFromMobile(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 33070, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo == null) {
            return;
        }
        // Entries outside market "233" or with an empty code are left alone; str10To32 also
        // returns non-digit codes unchanged.
        if ("233".equals(stockInfo.mMarket) && !TextUtils.isEmpty(stockInfo.mStockCode)) {//自选股
            stockInfo.mStockCode = str10To32(stockInfo.mStockCode);
        }
    }

    /**
     * 改变从Mobile系列返回的的代码。10进制->32进制
     */
    public static void changeStockOptionCodeFromMobile(BanKuaiModel banKuaiModel) {
        if (PatchProxy.proxy(new Object[]{banKuaiModel}, null, changeQuickRedirect, true, 33069, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (banKuaiModel == null) {
            return;
        }
        List<EQBasicStockInfo> stockList = banKuaiModel.getStockList();
        if (stockList == null) {
            return;
        }
        for (EQBasicStockInfo info : stockList) {
            changeStockOptionCodeFromMobile(info);
        }
    }

    private static String str32To10(@NonNull String strNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strNum}, null, changeQuickRedirect, true, 33071, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads the code as base 32 with digits 0-9 and A-V, most significant first. For example,
        // "1V" gives 1*32 + 31 = 63, and leading zeros as in "00001V" give the same 63.
        int length = strNum.length();
        char temp = 0;
        int res = 0;
        for (int i = 0; i < length; i++) {
            temp = strNum.charAt(i);
            if (temp >= '0' && temp <= '9') {
                temp = (char) (temp - '0');
            } else if (temp >= 'A' && temp <= 'V') {
                temp = (char) (temp - 'A' + 10);
            } else {
                // Any other character, including lowercase letters, aborts the conversion and the
                // original text is returned unchanged.
                return strNum;
            }
            // Math.pow yields the place value 32^(length-1-i) as a double, and the product is cast
            // back to int before it is added.
            res += (int) (temp * Math.pow(32, length - 1 - i));
        }
        return String.valueOf(res);
    }

    private static String str10To32(@NonNull String strNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strNum}, null, changeQuickRedirect, true, 33072, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isDigitsOnly(strNum)) {
            return strNum;
        }
        // 10进制
        long res = Long.valueOf(strNum);
        // 32进制表示
        char[] mord = new char[20];
        // 切割次数
        int i = 0;
        // Builds base-32 digits least significant first, each new digit going into slot 0. Tracing
        // "63": 63 % 32 = 31 gives 'V' and res becomes 1; then 1 gives '1' and res becomes 0,
        // leaving "1V".
        do {
            // 计算次数 +1
            i++;
            mord[0] = "0123456789ABCDEFGHIJKLMNOPQRSTUV".charAt((int) (res % 32));
            res /= 32;
            if (res > 0) {
                // While more digits remain, shifts the i digits built so far one slot right to
                // free slot 0 for the next, more significant digit.
                System.arraycopy(mord, 0, mord, 1, i - 1 + 1);
            }
        } while (res > 0);
        // 不足补0
        while (i < MAX_LEN) {
            // Pads to MAX_LEN (6) by shifting the digits plus the trailing zero char right and
            // writing '0' in front. "1V" thus becomes "00001V", which str32To10 turns back into
            // 63.
            System.arraycopy(mord, 0, mord, 1, i + 1);
            mord[0] = '0';
            i++;
        }
        // The 20-char buffer holds zero chars after the digits, so the first zero char marks where
        // the digits end.
        int index = -1;
        long len = mord.length;
        for (int j = 0; j < len; j++) {
            if (mord[j] == 0) {
                index = j;
                break;
            }
        }
        if (index == 0) {
            return strNum;
        } else if (index > 0) {
            // Returns only the filled part of the buffer, e.g. "00001V" for input "63".
            return String.valueOf(mord).substring(0, index);
        } else {
            return String.valueOf(mord);
        }
    }

    /**
     * 解析缓存数据为list
     */
    public void parseCacheToList(JSONArray codeArray, JSONArray marketArray) {
        if (PatchProxy.proxy(new Object[]{codeArray, marketArray}, this, changeQuickRedirect, false, 33073, new Class[]{JSONArray.class, JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // Missing arrays leave the list as it was.
        if (codeArray == null || marketArray == null) {
            return;
        }
        // Arrays of different lengths cannot be paired index by index, so the whole cache is
        // skipped rather than partly loaded.
        if (codeArray.length() != marketArray.length()) {
            return;
        }
        for (int i = 0; i < codeArray.length(); i++) {
            EQBasicStockInfo info = new EQBasicStockInfo();
            // optString yields "" for an index that is absent; each pair then goes through the
            // same limit checks as parsed content.
            info.mStockCode = codeArray.optString(i);
            info.mMarket = marketArray.optString(i);
            addSecureStockList(info);
        }
    }

    private void doFilterContent(StringBuffer modifyBuf) {
        //处理内容中的第一个逗号：前一个字符不是分割符时替换为分割符，否则删除
        if (PatchProxy.proxy(new Object[]{modifyBuf}, this, changeQuickRedirect, false, 33077, new Class[]{StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean doFilter = false;
        // Only the first comma is handled. When it sits at position 2 or later and the preceding
        // character is not "|", it becomes "|", so "c1,c2|m1|m2" turns into "c1|c2|m1|m2". A comma
        // at position 1, or one right after "|", is deleted; a comma at position 0 is kept.
        int index = modifyBuf.indexOf(DOT);
        if (index > 0 && index - 1 > 0) {
            String pre = modifyBuf.substring(index - 1, index);
            if (pre != null && !pre.equals(SPLIT)) {
                doFilter = true;
            }
        }
        if (index > 0 && index < modifyBuf.length()) {
            if (doFilter) {
                modifyBuf.replace(index, index + 1, SPLIT);
            } else {
                modifyBuf.deleteCharAt(index);
            }
        }
    }

    /**
     * 向自选股列表插入一个股票
     */
    private void addSecureStockList(EQBasicStockInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 33074, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops at 600 entries: checkLimitNum is true up to 599, so the 600th stock is still
        // added.
        if (!checkLimitNum()) {
            return;
        }
        // Hong Kong entries, detected by market or by code, must also pass the Hong Kong count
        // check, and other entries skip that check.
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(info.mMarket) || com.evtanix.ifind.tool.util.HexinUtils.isHkStock(info.mStockCode)) {
            if (checkGangGuNum()) {
                // Stores a fresh copy built from name, code and market, appended to the end of the
                // list, so the caller's object is not shared.
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(info.mStockName, info.mStockCode, info.mMarket);
                mBKStockList.add(stockInfo);
            }
        } else {
            EQBasicStockInfo stockInfo = new EQBasicStockInfo(info.mStockName, info.mStockCode, info.mMarket);
            mBKStockList.add(stockInfo);
        }
    }

    public void changeAllMarketToPC() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The work is posted to the UI thread and runs later; with no current activity, or one
        // that is finishing, nothing is changed.
        Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33108, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Iterating a Collections.synchronizedList requires holding its lock, which
                    // also keeps other locked readers out while markets are rewritten.
                    synchronized (mBKStockList) {
                        for (EQBasicStockInfo stockInfo : mBKStockList) {
                            changeMobileToGGT(stockInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * 港股通代码在市场73下时改为市场177
     */
    public void changeMobileToGGT(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 33076, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only entries whose code isGgtStockCode and whose market is exactly "73" move to "177".
        // The entry object is changed in place, so clones sharing it see the change.
        if (GGTUtils.isGgtStockCode(stockInfo.mStockCode) && TextUtils.equals("73", stockInfo.mMarket)) {
            stockInfo.mMarket = "177";
        }
    }

    /**
     * 校验港股数量是否未达上限
     */
    public boolean checkGangGuNum() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33083, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // When user flag 22 is set the Hong Kong limit does not apply.
        if (HexinUtils.isUserInfoFlagAt(22)) {
            return true;
        }
        int gangguNum = 0;
        synchronized (mBKStockList) {
            for (EQBasicStockInfo stockInfo : mBKStockList) {
                if (stockInfo != null) {
                    String code = stockInfo.mStockCode;
                    boolean isGanggu = com.evtanix.ifind.tool.util.HexinUtils.isHkStock(code) || com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(stockInfo.mMarket);
                    if (isGanggu) {
                        gangguNum += 1;
                    }
                }
            }
        }
        // The count must be below 20, so with 19 Hong Kong entries one more is still allowed,
        // reaching 20.
        if (gangguNum < GANGGU_NUM_LIMIT) {
            return true;
        }
        return false;
    }

    /**
     * 批量插入时 校验港股数量
     */
    public boolean isCanInsertGangGuNum(int increaseGangguNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(increaseGangguNum)}, this, changeQuickRedirect, false, 33085, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Same flag-22 bypass as checkGangGuNum.
        if (HexinUtils.isUserInfoFlagAt(22)) {
            return true;
        }
        int gangguNum = 0;
        synchronized (mBKStockList) {
            for (EQBasicStockInfo stockInfo : mBKStockList) {
                if (stockInfo != null) {
                    String code = stockInfo.mStockCode;
                    boolean isGanggu = com.evtanix.ifind.tool.util.HexinUtils.isHkStock(code) || com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(stockInfo.mMarket);
                    if (isGanggu) {
                        gangguNum += 1;
                    }
                }
            }
        }
        // Checks the count after the planned batch. For example, 15 existing plus 4 gives 19 and
        // returns true, while 15 plus 5 gives 20, which is not below 20, so it returns false.
        if (gangguNum + increaseGangguNum < GANGGU_NUM_LIMIT) {
            return true;
        }
        return false;
    }

    /**
     * 查看港股数量
     */
    public int getGangGuNum() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33084, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Counts the same way as checkGangGuNum but without the flag-22 bypass, so it reports the
        // real count.
        int gangguNum = 0;
        synchronized (mBKStockList) {
            for (EQBasicStockInfo stockInfo : mBKStockList) {
                if (stockInfo != null) {
                    String code = stockInfo.mStockCode;
                    boolean isGanggu = com.evtanix.ifind.tool.util.HexinUtils.isHkStock(code) || com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(stockInfo.mMarket);
                    if (isGanggu) {
                        gangguNum += 1;
                    }
                }
            }
        }
        return gangguNum;
    }

    /**
     * 查看当前列表是否未达到上限
     */
    public boolean checkLimitNum() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33086, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A null list counts as full, and the size must be below STOCK_NUM_LIMIT (600).
        if (mBKStockList != null && mBKStockList.size() < STOCK_NUM_LIMIT) {
            return true;
        }
        return false;
    }

    /**
     * 向自选股列表插入一个股票
     */
    public void addStockInfo(EQBasicStockInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 33082, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        //判断自选股列表中是否包含这个股票
        if (isContainerStockInfo(info)) {
            return;
        }
        if (!checkLimitNum()) {
            return;
        }
        if (com.evtanix.ifind.tool.util.HexinUtils.isHkStock(info.mStockCode) || com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(info.mMarket)) {
            if (checkGangGuNum()) {
                EQBasicStockInfo stockInfo = new EQBasicStockInfo(info.mStockName, info.mStockCode, info.mMarket);
                // New stocks go to the front of the list, unlike the parse paths, which append at
                // the end.
                mBKStockList.add(0, stockInfo);
            }
        } else {
            EQBasicStockInfo stockInfo = new EQBasicStockInfo(info.mStockName, info.mStockCode, info.mMarket);
            mBKStockList.add(0, stockInfo);
        }
    }

    private boolean isContainerStockInfo(EQBasicStockInfo info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 33087, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (info == null) {
            return false;
        }
        // Holds the list lock during the scan so the iteration does not overlap locked writers.
        synchronized (mBKStockList) {
            for (EQBasicStockInfo stockInfo : mBKStockList) {
                if (isSameStockInfo(info, stockInfo)) {
                    return true;
                }
            }
            return false;
        }
    }

    public boolean contains(EQBasicStockInfo info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 33080, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (info == null) {
            return false;
        }
        synchronized (mBKStockList) {
            for (EQBasicStockInfo stockInfo : mBKStockList) {
                // Same test as isContainerStockInfo; isSameStockInfo gives the same answer for
                // either argument order.
                if (isSameStockInfo(stockInfo, info)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 比较两个股票是否相同，港股通代码只比较代码
     */
    public boolean isSameStockInfo(EQBasicStockInfo info1, EQBasicStockInfo info2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info1, info2}, this, changeQuickRedirect, false, 33081, new Class[]{EQBasicStockInfo.class, EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (info1 != null && info2 != null) {
            // If either code isGgtStockCode, only the codes are compared, so the same code under
            // "73" and "177" matches.
            if (GGTUtils.isGgtStockCode(info1.mStockCode) || GGTUtils.isGgtStockCode(info2.mStockCode)) {
                return TextUtils.equals(info1.mStockCode, info2.mStockCode);
            }
            // Otherwise code and market must both match; TextUtils.equals treats two nulls as
            // equal.
            if (TextUtils.equals(info1.mStockCode, info2.mStockCode) && TextUtils.equals(info1.mMarket, info2.mMarket)) {
                return true;
            }
        }
        return false;
    }

    public boolean removeStock(EQBasicStockInfo info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 33088, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (info == null) {
            return false;
        }
        synchronized (mBKStockList) {
            Iterator<EQBasicStockInfo> iterator = mBKStockList.iterator();
            while (iterator.hasNext()) {
                // Removes only the first matching entry and reports whether one was found; removal
                // goes through the iterator under the list lock.
                if (isSameStockInfo(info, iterator.next())) {
                    iterator.remove();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 是否为动态版块，主要用于区分自选和版块数据
     */
    public boolean isDynamic() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33095, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Any non-empty query marks the group as dynamic.
        return !mQuery.equals("");
    }

    /**
     * 是否为策略成份股
     */
    public boolean isCCG() {
        return mSn == 33;
    }

    /**
     * @return 用10进制的字符串表示SN
     */
    public String getSnDec() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33099, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Plain base-10 text of sn, e.g. 26 gives "26"; getSnHex gives "1A" for the same value.
        return Integer.toString(mSn, 10);
    }

    /**
     * 使用动态版块sn，构造初始数据
     */
    public JSONObject toDgJsonObject() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33100, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // Holds only sn, name and query and no stocks; jsonObjToDynamicGroup reads exactly these
        // keys back.
        JSONObject json = new JSONObject();
        try {
            json.put(SN_DATA, mSn);
            json.put(NAME_DATA, mBKName);
            json.put(QUERY_DATA, mQuery);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject toJsonObject() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33079, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(SN_DATA, mSn);
            json.put(NAME_DATA, mBKName);

            // Codes and markets go into two parallel arrays. Null entries are skipped in both, so
            // index i still pairs code i with market i, which parseCacheToList requires when
            // reading back.
            JSONArray codeArray = new JSONArray();
            JSONArray marketArray = new JSONArray();
            synchronized (mBKStockList) {
                for (EQBasicStockInfo stockInfo : mBKStockList) {
                    if (stockInfo != null) {
                        String marketCode = stockInfo.mMarket;
                        codeArray.put(stockInfo.mStockCode);
                        marketArray.put(marketCode);
                    }
                }
            }
            json.put(CODE_DATA, codeArray);
            json.put(MARKET_DATA, marketArray);
            json.put(VISIBLE_DATA, mVisible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static BanKuaiModel jsonObjToDynamicGroup(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 33101, new Class[]{JSONObject.class}, BanKuaiModel.class);
        if (proxy.isSupported) {
            return (BanKuaiModel) proxy.result;
        }
        BanKuaiModel banKuaiModel = new BanKuaiModel();
        // A null JSON gives a default model (sn 0, empty name and query, visible) rather than
        // null.
        if (jsonObject == null) {
            return banKuaiModel;
        }
        // Missing keys read as 0 and "", so the model is non-dynamic unless query_data holds text.
        int sn = jsonObject.optInt(SN_DATA);
        String bkName = jsonObject.optString(NAME_DATA);
        String query = jsonObject.optString(QUERY_DATA);
        banKuaiModel.setSn(sn);
        banKuaiModel.setBanKuaiName(bkName);
        banKuaiModel.setQuery(query);
        return banKuaiModel;
    }

    public static BanKuaiModel jsonObjToModel(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 33090, new Class[]{JSONObject.class}, BanKuaiModel.class);
        if (proxy.isSupported) {
            return (BanKuaiModel) proxy.result;
        }
        BanKuaiModel banKuaiModel = new BanKuaiModel();
        if (jsonObject == null) {
            return banKuaiModel;
        }
        int sn = jsonObject.optInt(SN_DATA);
        String bkName = jsonObject.optString(NAME_DATA);
        JSONArray codeArray = jsonObject.optJSONArray(CODE_DATA);
        JSONArray marketArray = jsonObject.optJSONArray(MARKET_DATA);
        // optBoolean returns false for a missing key, so JSON without visible_data gives an
        // invisible group even though the field defaults to true.
        boolean visible = jsonObject.optBoolean(VISIBLE_DATA);
        banKuaiModel.setSn(sn);
        banKuaiModel.setVisible(visible);
        banKuaiModel.setBanKuaiName(bkName);
        // Stocks pass through the 600 and Hong Kong limits again, so entries past them are dropped
        // on load.
        banKuaiModel.parseCacheToList(codeArray, marketArray);
        return banKuaiModel;
    }

    public int getSn() {
        return mSn;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setSn(int sn) {
        mSn = sn;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public List<EQBasicStockInfo> getStockList() {
        return mBKStockList;
    }

    /**
     * 0：存放代码的一维数组（String[] ）
     * 1：存放市场类型的一维数组（String[] ）
     */
    public String[][] buildStockArray() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33103, new Class[0], String[][].class);
        if (proxy.isSupported) {
            return (String[][]) proxy.result;
        }
        int size;
        // An empty list gives null, not two zero-length arrays, so callers must check for null.
        String[][] res = null;
        synchronized (mBKStockList) {
            size = mBKStockList.size();
            if (size > 0) {
                res = new String[2][size];
                for (int i = 0; i < size; i++) {
                    EQBasicStockInfo stockInfo = mBKStockList.get(i);
                    // A null entry leaves null in both rows at its index; null code or market
                    // fields become "".
                    if (stockInfo != null) {
                        res[0][i] = stockInfo.mStockCode == null ? "" : stockInfo.mStockCode;
                        res[1][i] = stockInfo.mMarket == null ? "" : stockInfo.mMarket;
                    }
                }
            }
        }
        return res;
    }

    public String getSnHex() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33098, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Uppercase base 16, e.g. sn 26 gives "1A".
        return Integer.toString(mSn, 16).toUpperCase();
    }

    /**
     * 获取分组标识，自选返回zx
     */
    public String getCBAS() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33102, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Watchlist groups report "zx" and every other group reports its entry or bean id, which
        // is "" when neither is attached.
        return isZiXuan() ? "zx" : getEntryId();
    }

    public String getUpdateDate() {
        return mUpdateDateString;
    }

    public void setUpdateDate(Date date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 33097, new Class[]{Date.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null date stores the literal "unknown".
        if (date == null) {
            mUpdateDateString = "unknown";
        } else {
            // The pattern "MM-dd HH:mm" holds no year; a new formatter per call avoids sharing a
            // SimpleDateFormat, which is not thread-safe.
            SimpleDateFormat epdf = new SimpleDateFormat("MM-dd HH:mm");
            mUpdateDateString = epdf.format(date);
        }
    }

    public void setUpdateDate(String date) {
        mUpdateDateString = date;
    }

    /**
     * 动态版块使用的，sn和query,证明是同一个
     */
    private boolean dynamicGroupEquals(BanKuaiModel model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 33094, new Class[]{BanKuaiModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Dynamic groups match on query text and sn only; names, visibility and stocks are
        // ignored.
        return mQuery.equals(model.getQuery()) && mSn == model.getSn();
    }

    /**
     * 整个组合比较
     */
    public boolean equals(BanKuaiModel model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 33091, new Class[]{BanKuaiModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // This overloads rather than overrides Object.equals, so collection lookups that call
        // equals(Object) still compare by identity.
        if (model == null) {
            return false;
        }
        // Only this model's isDynamic decides which rule applies; the other model's query is
        // checked inside dynamicGroupEquals.
        if (isDynamic()) {
            return dynamicGroupEquals(model);
        }
        // Static groups must match on sn, name as returned by getBKName (with the entry fallback)
        // and visibility before their stocks are compared.
        if (getSn() == model.getSn() && TextUtils.equals(getBKName(), model.getBKName()) && isVisible() == model.isVisible()) {
            return stockGroupEquals(model);
        }
        return false;
    }

    /**
     * 自选股比较
     */
    public boolean stockGroupEquals(BanKuaiModel model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 33093, new Class[]{BanKuaiModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Compares position by position on code and market only, ignoring names, so [A, B] and [B,
        // A] differ.
        List<EQBasicStockInfo> stockInfoList = model.getStockList();
        int size = stockInfoList.size();
        List<EQBasicStockInfo> infos = new ArrayList<>();
        // Copies this model's list into a plain list before indexing it; addAll on the
        // synchronized wrapper takes its lock.
        infos.addAll(getStockList());
        if (size != infos.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            EQBasicStockInfo basicStockInfo1 = stockInfoList.get(i);
            EQBasicStockInfo basicStockInfo2 = infos.get(i);
            if (basicStockInfo1 == null || basicStockInfo2 == null) {
                return false;
            }
            if (!TextUtils.equals(basicStockInfo2.mStockCode, basicStockInfo1.mStockCode) ||
                    !TextUtils.equals(basicStockInfo2.mMarket, basicStockInfo1.mMarket)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取手机多股同列表
     */
    public ArrayList<EQBasicStockInfo> getMobileDgStockList() {
        return mMobileDgStockList;
    }

    /**
     * 从DG手机多股同列表获得同列表股票个数。
     *
     * @return 同列表股票个数
     */
    public int getNumOfDgStocks() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33096, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // A null list reports 0.
        if (mMobileDgStockList == null) {
            return 0;
        }
        return mMobileDgStockList.size();
    }

    @Override
    public BanKuaiModel clone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33089, new Class[0], BanKuaiModel.class);
        if (proxy.isSupported) {
            return (BanKuaiModel) proxy.result;
        }
        BanKuaiModel model = null;
        try {
            // super.clone copies every field by reference; because the class implements Cloneable,
            // the catch below is not reached from that call.
            model = (BanKuaiModel) super.clone();
            // Gives the clone its own synchronized list, so adding or removing stocks does not
            // affect the source, though both lists hold the same EQBasicStockInfo objects.
            List<EQBasicStockInfo> list = Collections.synchronizedList(new ArrayList<EQBasicStockInfo>());
            list.addAll(mBKStockList);
            model.setBKStockList(list);
            // ArrayList.clone is shallow as well: new list, same elements.
            model.setMobileDgStockList((ArrayList) getMobileDgStockList().clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }

    public boolean isZiXuan() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33078, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // An attached entry wins over the bean; its non-ZDY state means watchlist.
        if (entriy != null)
            return !entriy.isZDY();
        if (bean != null)
            return bean.isSelf();
        return false;
    }

    public boolean isSystemGroup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33107, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Depends on the bean only; with no bean, or only an entry, the result is false.
        if (bean != null)
            return bean.isSelectable();
        return false;
    }

    public boolean isQueryChanged() {
        return mQueryChanged;
    }

    @Deprecated
    public String getEntryShortName() {
        // Returns the full id; the name suggests a short name but the code returns getEntryId
        // unchanged.
        return getEntryId();
    }

    @Deprecated
    public void setEntry(SelfCodeListManagerEntriy entry) {
        // Setting an entry makes it take precedence over any bean in every entry-based getter.
        this.entriy = entry;
    }

    public void setBean(SelfCodeGroupBean bean) {
        this.bean = bean;
    }

    public SelfCodeListManagerEntriy getEntry() {
        return entriy;
    }

    public SelfCodeGroupBean getBean() {
        return bean;
    }

    public String getEntryName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33105, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same precedence as getEntryId: entry first, then bean, then "".
        if (entriy != null)
            return entriy.getName();
        if (bean != null)
            return bean.getName();
        return "";
    }

    public String getEntryId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33106, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (entriy != null)
            return entriy.getId();
        if (bean != null)
            return bean.getId();
        return "";
    }

    public boolean isEntryZDY() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33104, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // The opposite of isZiXuan whenever an entry or bean is attached; with neither attached
        // both return false.
        if (entriy != null)
            return entriy.isZDY();
        if (bean != null)
            return !bean.isSelf();
        return false;
    }

    /**
     * 判断当前股票组合是否选中
     *
     * @return 返回true表示 当前对象为选中状态，否则未选中
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 设置当前股票组合是否选中
     *
     * @param isSelected true表示选中，false表示未选中
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int compareTo(@NonNull BanKuaiModel model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 33092, new Class[]{BanKuaiModel.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Sorts by sn ascending, e.g. sn 3 against sn 5 gives -2. Only when sn is equal and both
        // groups are dynamic is the tie broken, first by query text and then by hashCode
        // difference; equal sn otherwise gives 0.
        if ((getSn() - model.getSn()) == 0 && isDynamic() && model.isDynamic()) {
            if (getQuery().compareTo(model.getQuery()) != 0) {
                return getQuery().compareTo(model.getQuery());
            } else {
                return this.hashCode() - model.hashCode();
            }
        }
        return (getSn() - model.getSn());
    }
}
