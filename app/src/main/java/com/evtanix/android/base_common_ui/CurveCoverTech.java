/*
 * Loads an XML indicator config once, when the singleton is built, into per-category tables, then
 * answers which indicator ids apply to a stock or market and whether the current user may use an
 * indicator. Inside tech sections, stock, market, vip and defaultStock elements are keyed by their
 * integer tech attribute. Inside cover sections, stock and market elements are keyed by their code
 * string. getTechsFor reads the cover tables, and isTechAllowed routes permission-flagged ids
 * through isTechEnabled, which uses hard-coded id checks or the vip bit patterns matched against
 * the user's permission bit string.
 */
package com.evtanix.android.base_common_ui;

import android.util.Xml;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.tech.config.TechPermissionConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Dynamic tech map **/
public class CurveCoverTech {
    
    public static final String TAG = "CurveCoverTech";
    
    /**
     * Passed to openFileOrAsset in loadConfig; if no stream comes back, every table slot stays
     * null.
     */
    private static final String CONFIG_FILE_NAME = "idconvertor.xml";
    
    //股票对应的指标
    private static final int TABLE_FOR_STOCK = 0;
    //市场对应的指标
    private static final int TABLE_FOR_MARKET = 1;
    //vip对应的指标
    private static final int TABLE_FOR_VIP = 2;
    //默认股票对应的指标
    private static final int TABLE_FOR_DEFAULT_STOCK = 3;
    
    /**
     * Created on the first getInstance call; construction runs loadConfig, so that first call does
     * the file I/O and XML parsing.
     */
    private static CurveCoverTech instance = null;

    /**
     * Shared zero-length array; shouldShowGuide iterates it as its list of guided tech ids.
     */
    public static final int[] EMPTY_INT_ARRAY = new int[]{};
    
    /** key : techId **/
    private Hashtable<Integer, Object>[] intTables;
    
    /** key : stockCode / marketId **/
    private Hashtable<String, Object>[] stringTables;
    
    /**
     * Matches the two-character sequence ||; each pipe is escaped because | is a regex
     * metacharacter.
     */
    public static final String PIPE_SEPARATOR_REGEX = "\\|\\|";

    /**
     * Delimiter used to split every list attribute in parseConfig.
     */
    public static final String COMMA = ",";
    
    /**
     * 构造函数
     */
    private CurveCoverTech(){
        // Allocates the slot arrays and parses the config, so an instance is populated before
        // getInstance hands it out.
        initTables();
    }
    
    /**
     * Returns false early when the level-2 check switch is on and verification is missing.
     * Otherwise it returns true only when the user level parses to 4 or more. A null or empty
     * level yields false, while a non-numeric level makes parseInt throw, which this method does
     * not catch.
     */
    private boolean isLevel4User(){
        if(HeXinUserControlKeys.KEY_LEVEL2_CHECK.isSwitchOn() && !HexinUtils.isLevel2Verified()){
            return false;
        }
        String level = "";
        // 判断买没买二级
        boolean isL2User = false;
        UserInfoProvider userInfoProvider = UserInfoProvider.instance;
        if(userInfoProvider.hasUserInfo()){
            level = userInfoProvider.getUserLevel();
            if ( level!= null && !"".equals(level)) {
                // Example: level "5" gives 5 >= 4, so true; level "3" stays false.
                int optionLevelInt = Integer.parseInt(level);
                if(optionLevelInt >= 4) { // 4级以上（包括4级）的认为是二级的
                    isL2User = true;
                }
            }
        }
        return isL2User;
    }
    
    /**
     * Only stock and market have cover tables, and any other tag returns null, which parseConfig
     * treats as skip. Each table is created on first request, so an absent section leaves its slot
     * null.
     */
    private Hashtable<String, Object> getStringTable(String tagName) {
        Hashtable<String, Object> table = null;
        if("stock".equals(tagName)) {
            if(stringTables[TABLE_FOR_STOCK] == null) {
                stringTables[TABLE_FOR_STOCK] = new Hashtable<String, Object>();
            }
            table = stringTables[TABLE_FOR_STOCK];
        } else if("market".equals(tagName)) {
            if(stringTables[TABLE_FOR_MARKET] == null) {
                stringTables[TABLE_FOR_MARKET] = new Hashtable<String, Object>();
            }
            table = stringTables[TABLE_FOR_MARKET];
        }
        return table;
    }
    
    /**
     * Lazily constructs the single instance; every caller shares the same tables.
     */
    public static CurveCoverTech getInstance() {
        if(instance == null) {
            instance = new CurveCoverTech();
        }
        return instance;
    }
    
    
    /**
     * 转化成指标数组
     */
    private int[] parseIntArray(String[] stringArr) {
        // Null or empty input yields null, so parseConfig stores nothing for that entry.
        if (stringArr == null || stringArr.length == 0) {
            return null;
        }
        int length = stringArr.length;
        int[] numArr = new int[length];
        for (int i = 0; i < length; i++) {
            try {
                // Null or empty items keep the default 0 in their position, e.g. ["3","","7"]
                // gives {3,0,7}.
                if (stringArr[i] != null && !"".equals(stringArr[i])) {
                    numArr[i] = Integer.parseInt(stringArr[i]);
                }
            } catch (NumberFormatException e) {
                Log.printStackTrace(e);
                // One unparsable item discards the whole result: ["3","x"] returns null, not {3}.
                numArr = null;
                break;
            }
        }
        return numArr;
    }
    
    /**
     * 根据tageName来获取对应的intTable 返回
     */
    private Hashtable<Integer, Object> getIntTable(String tagName) {
        // Maps the four tag names to slots 0–3 and creates a slot on first use; unknown tags
        // return null.
        Hashtable<Integer, Object> table = null;
        if("stock".equals(tagName)) {
            if(intTables[TABLE_FOR_STOCK] == null) {
                intTables[TABLE_FOR_STOCK] = new Hashtable<Integer, Object>();
            }
            table = intTables[TABLE_FOR_STOCK];
        } else if("market".equals(tagName)) {
            if(intTables[TABLE_FOR_MARKET] == null) {
                intTables[TABLE_FOR_MARKET] = new Hashtable<Integer, Object>();
            }
            table = intTables[TABLE_FOR_MARKET];
        } else if("vip".equals(tagName)) {
            if(intTables[TABLE_FOR_VIP] == null) {
                intTables[TABLE_FOR_VIP] = new Hashtable<Integer, Object>();
            }
            table = intTables[TABLE_FOR_VIP];
        } else if("defaultStock".equals(tagName)) {
            if(intTables[TABLE_FOR_DEFAULT_STOCK] == null) {
                intTables[TABLE_FOR_DEFAULT_STOCK] = new Hashtable<Integer, Object>();
            }
            table = intTables[TABLE_FOR_DEFAULT_STOCK];
        }
        return table;
    }
    
    
    /**
     * 初始化赋值
     */
    private void initTables() {
        // Slots stay null until a matching XML element is seen, which is why every reader
        // null-checks its slot.
        this.intTables = new Hashtable[4];
        this.stringTables = new Hashtable[2];
        // Runs after both arrays exist because parseConfig writes into them through getIntTable
        // and getStringTable.
        loadConfig();
    }
    
    /**
     * idbits string check
     * @param idBits bit indexes, a negative index means the bit must be '0'
     */
    private boolean checkUserBits(int[] idBits) {
        // A null or empty pattern denies rather than grants.
        if (idBits == null || idBits.length == 0) {
            return false;
        }
        
        UserInfoProvider userInfoProvider = UserInfoProvider.instance;
        String bitString = null;
        if(userInfoProvider.hasUserInfo()){
            bitString = userInfoProvider.getPermissionBits();
        }
        
        // No user info, or an empty bit string, means no permission.
        final int n = bitString != null ? bitString.length() : 0;
        if(n == 0){
            return false;
        }
        
        int bit = 0;
        char c = '0';
        for (int i = 0; i < idBits.length; i++) {
            bit = idBits[i];
            c = '1';
            // Example: {5,-2} needs charAt(5)=='1' and charAt(2)=='0'. Because -0 equals 0, an
            // entry of 0 always requires bit 0 to be '1'.
            if (bit < 0) {
                bit = -bit;
                c = '0';
            }
            // An index past the string end fails the check instead of throwing.
            if (bit >= n) {
                return false;
            }
            if (bitString.charAt(bit) != c) {
                return false;
            }
        }
        // Reached only when every listed bit matched, so the pattern is an AND of all its entries.
        return true;
    }
    
    /**
     * build tables for find tech
     * @param instream  input stream
     */
    private void parseConfig(InputStream instream) {
        // Track whether the parser is inside a tech or a cover element, since stock and market
        // elements mean different things in each.
        boolean containRightTech = false;
        boolean containRightCover = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(instream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events; comparing with the literal first keeps that
                // from throwing.
                String tagName = parser.getName();
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("tech".equals(tagName)) {
                        containRightTech = true;
                    } else if ("cover".equals(tagName)) {
                        containRightCover = true;
                    } else if (containRightTech && ("stock".equals(tagName)
                            || "market".equals(tagName)
                            || "vip".equals(tagName)
                            || "defaultStock".equals(tagName))) {
                        if(containRightTech){
                            Hashtable<Integer, Object> table = getIntTable(tagName);
                            if (table != null) {
                                // A missing or non-numeric tech attribute makes parseInt throw
                                // NumberFormatException, which is caught below so only this
                                // element is skipped.
                                String key = parser.getAttributeValue(null, "tech");
                                try{
                                    int id = Integer.parseInt(key);
                                    String[] list = null;
                                    Object value = null;
                                    // defaultStock stores the raw stock attribute string, stock
                                    // stores the split String[] of codes, and market and vip store
                                    // int arrays.
                                    if("defaultStock".equals(tagName)){
                                        value = parser.getAttributeValue(null, "stock");
                                    }
                                    else{
                                        list = StringUtils.splitByDelimiter(parser.getAttributeValue(null, "list"), COMMA);
                                        value = list;
                                        if(!"stock".equals(tagName)){
                                            value = parseIntArray(list);
                                        }
                                    }
                                    // Null values, from a missing attribute, an empty list or a
                                    // bad number, are not stored because Hashtable rejects null
                                    // values.
                                    if (value != null) {
                                        table.put(id, value);
                                    }
                                }catch(NumberFormatException e){
                                    // 指标id非法时跳过该项
                                }
                            }
                        }
                    } else if (containRightCover && ("stock".equals(tagName)
                            || "market".equals(tagName))) {
                        if(containRightCover){
                            Hashtable<String, Object> table = getStringTable(tagName);
                            if (table != null) {
                                // A missing code attribute gives a null key; with a non-null
                                // value, Hashtable.put then throws and the catch-all below ends
                                // the parse.
                                String key = parser.getAttributeValue(null, "code");
                                String[] list = StringUtils.splitByDelimiter(parser.getAttributeValue(null, "list"), COMMA);
                                Object value = parseIntArray(list);
                                if (value != null) {
                                    table.put(key, value);
                                }
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Leaving a section resets its flag, so later stock or market elements are not
                    // filed under it.
                    if("tech".equals(tagName)){
                        containRightTech = false;
                    }else if("cover".equals(tagName)){
                        containRightCover = false;
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.printStackTrace(e);
        } catch (IOException e) {
            Log.printStackTrace(e);
        } catch (Exception e) {
            Log.printStackTrace(e);
        } finally {
            // The stream is closed here, so the caller hands over ownership and must not reuse it.
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }
    
    /**
     * 依据股票代码查找，否则根据市场查找 ，若都不支持，则返回null
     * @param stockcode
     * @param marketId
     * @return
     */
    public int[] getTechsFor(String stockcode, String marketId) {
        // A null code returns null without consulting the market table.
        if(stockcode == null){
            return null;
        }
        Hashtable<String, Object> stockTable = stringTables[TABLE_FOR_STOCK];
        Object result = null;
        // A stock entry takes precedence: a code listed both by itself and under its market
        // returns the stock list.
        if (stockTable != null && stockTable.containsKey(stockcode)) {
            result = stockTable.get(stockcode);
            return (int[]) result;
        }

        Hashtable<String, Object> marketTable = stringTables[TABLE_FOR_MARKET];
        // String.valueOf turns a null marketId into "null", which is then looked up like any other
        // key.
        if (marketTable != null && marketTable.containsKey(String.valueOf(marketId))) {
            result = marketTable.get(String.valueOf(marketId));
            return (int[]) result;
        }
        return null;
    }

    /**
     * Linear scan; a null array contains nothing.
     */
    public boolean contains(int[] source, int value){
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length; i++) {
            if (value == source[i]) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 用户是否拥有该指标的权限
     * @param techId
     * @return
     */
    public boolean isTechEnabled(int techId){
        // The listed ids are decided by dedicated checks and never reach the vip table, so a false
        // from them, e.g. 7140 without user info, has no fallback.
        switch (techId) {
            case 7133:
                return isLevel4User();
            case 7136:
                return MiddlewareProxy.getUserInfo() != null && MiddlewareProxy.getUserInfo().hasMacdCloudBuy();
            case 7137:
                return MiddlewareProxy.getUserInfo() != null && MiddlewareProxy.getUserInfo().hasKdjCloudBuy();
            case 7138:
                return MiddlewareProxy.getUserInfo() != null && MiddlewareProxy.getUserInfo().hasWrCloudBuy();
            case 7139:
                return MiddlewareProxy.getUserInfo() != null && MiddlewareProxy.getUserInfo().hasRsiCloudBuy();
            case 7140:
                {
                    UserInfoProvider userInfoProvider = UserInfoProvider.instance;
                    if(userInfoProvider.hasUserInfo()){
                        // Tests position 23 of the same permission bit string that checkUserBits
                        // reads.
                        return HexinUtils.isPermissionBitSet(userInfoProvider.getPermissionBits(), 23);
                    }
                }
                return false;
            case 7039:
            case 7128:
            case 7142:
            case 7143:
            {
                return TechPermissionConfig.hasTechPermission(techId);
            }
            default:
                break;
        }
        
        // Any other id is enabled only if the vip section gives it a bit pattern and checkUserBits
        // matches it; ids absent from that table are denied.
        Hashtable<Integer, Object> vipTable = intTables[TABLE_FOR_VIP];
        if (vipTable != null && vipTable.containsKey(techId)) {
            int[] techIds = (int[]) vipTable.get(techId);
            if (checkUserBits(techIds)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 指标是否允许显示
     * @param techId
     * @return
     */
    public boolean isTechAllowed(int techId){
        // Ids not flagged by CurveUtil.isPermissionTech are allowed without any user check.
        boolean result = true;
        if(CurveUtil.isPermissionTech(techId)){
            result = isTechEnabled(techId);
        }
        return result;
    }

    /**
     * 解析配置文件
     */
    public void loadConfig() {
        // Calling this again parses into the existing tables: entries with the same key are
        // replaced and the others are kept.
        InputStream instream = com.evtanix.ifind.biz.common_utils.FileUtil.openFileOrAsset(HexinApplication.getApplication(), CONFIG_FILE_NAME);
        if (instream == null) {
            // Without a stream the tables stay as they were.
            return;
        }
        parseConfig(instream);
    }
    
    /**
     * 是否需要展示指标引导
     * @param techId
     * @return
     */
    public boolean shouldShowGuide(int techId){
        int[] techIds = EMPTY_INT_ARRAY;
        for(int tech : techIds){
            if(tech == techId){
                // The preference key appends the id to a fixed prefix, e.g. 8000 gives
                // sp_key_curvecover_tech8000.
                String spKey = "sp_key_curvecover_tech" + ("" + techId);
                boolean haveShowGuide = SPUtils.getBoolean(HexinApplication.getApplication(), "sp_show_curvecover_forguide", spKey, true);
                // The stored flag defaults to true, so the guide is reported as needed only when
                // false was stored for that id.
                return !haveShowGuide;
            }
        }
        return false;
    }
}
