/*
 * Loads an XML indicator configuration from a file opened through FileConfig and answers two kinds
 * of query from it: which indicator ids can be overlaid for a stock or market code, and whether
 * the current user may use or see an indicator. The constructor calls initTables, which allocates
 * the table arrays and then calls loadConfig, which hands the stream to parseConfig. parseConfig
 * fills tables that getTechTable and getCoverTable create lazily. Later queries only read those
 * tables, plus user details fetched from HxModuleManager on every call. Most methods first ask
 * PatchProxy whether another implementation is registered for them and, when isSupported is true,
 * return that result instead of running their body.
 */
package com.evtanix.ifind.market.detail.curve;

import android.content.Context;
import android.util.Xml;

import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 支持叠加的技术指标表，以及支持的Cover技术指标表
 */
public class CurveCoverTech {
    public static final String TAG = "CurveCoverTech";
    /**
     * Written as a regular expression: the escaped pipes match a literal "||", since a bare |
     * would mean alternation.
     */
    public static final String DOUBLE_BAR_SEPARATOR = "\\|\\|";
    public static final String COMMA_SEPARATOR = ",";
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String CONVERTOR_FILE_NAME = "ifind_idconvertor.xml";

    public static final int CONST_ONE = 1;
    public static final int CONST_TWO = 2;
    public static final int CONST_THREE = 3;

    /**
     * Slots are fixed by getTechTable: 0 stock, 1 market, 2 vip, 3 defaultStock, and a slot stays
     * null until the parser first meets that element. Keys are the tech attribute. Values are
     * String[] for stock, int[] for market and vip, and the raw stock attribute String for
     * defaultStock.
     */
    private Hashtable<Integer, Object> mTechTables[];
    /**
     * Slot 0 is keyed by stock code and slot 1 by market code; both map to int[] indicator ids and
     * are created lazily by getCoverTable.
     */
    private Hashtable<String, Object> mCoverTables[];

    public CurveCoverTech() {
        initTables();
    }

    /**
     * 将字符串数组转换为int数组，任一项不是数字时返回null
     */
    private int[] parseIntArray(String[] splitStrs) {
        Class[] clazzArr = { String[].class };
        // When a replacement implementation is registered under this method's id, its result is
        // returned and the body below is skipped; the same guard opens most methods in these
        // files.
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[] { splitStrs }, this, changeQuickRedirect, false, 72201, clazzArr, int[].class);
        if (patchProxyResult.isSupported) {
            return (int[]) patchProxyResult.result;
        }
        // A null or empty input yields null, which parseConfig treats as nothing to store.
        if (null == splitStrs || 0 == splitStrs.length) {
            return null;
        }

        // Null or blank entries are left at 0 rather than rejected, so ["12", "", "7"] becomes
        // {12, 0, 7}. ["12", "x"] makes parseInt throw, and the whole call returns null.
        int nRet[] = new int[splitStrs.length];
        try {
            for (int i = 0; i < splitStrs.length; i++) {
                if (null != splitStrs[i] && !"".equals(splitStrs[i])) {
                    nRet[i] = Integer.parseInt(splitStrs[i]);
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        return nRet;
    }

    /**
     * 获取指定cover表
     * 
     * @param strHead 表名
     * @return 对应的表，表名不支持时为null
     */
    private Hashtable<String, Object> getCoverTable(String strHead) {
        Class[] clazzArr = { String.class };
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[] { strHead }, this, changeQuickRedirect, false, 72197, clazzArr, Hashtable.class);
        if (patchProxyResult.isSupported) {
            return (Hashtable<String, Object>) patchProxyResult.result;
        }
        // Only "stock" and "market" have a table; any other name yields null, and parseConfig then
        // ignores the element.
        Hashtable<String, Object> list = null;
        if ("stock".equals(strHead)) {
            if (mCoverTables[0] == null) {
                mCoverTables[0] = new Hashtable<String, Object>();
            }
            list = mCoverTables[0];
        } else if ("market".equals(strHead)) {
            if (mCoverTables[1] == null) {
                mCoverTables[1] = new Hashtable<String, Object>();
            }
            list = mCoverTables[1];
        }

        return list;
    }

    /**
     * 获取指定tag表
     * 
     * @param strHead 表名
     * @return 对应的表，表名不支持时为null
     */
    private Hashtable<Integer, Object> getTechTable(String strHead) {

        Class[] clazzArr = { String.class };
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[] { strHead }, this, changeQuickRedirect, false, 72196, clazzArr, Hashtable.class);
        if (patchProxyResult.isSupported) {
            return (Hashtable<Integer, Object>) patchProxyResult.result;
        }

        // Each of the four recognised names has its own fixed slot, and its Hashtable is created
        // on first request. A section missing from the config therefore leaves its slot null,
        // which the readers check for.
        Hashtable<Integer, Object> list = null;
        if ("stock".equals(strHead)) {
            if (mTechTables[0] == null) {
                mTechTables[0] = new Hashtable<Integer, Object>();
            }
            list = mTechTables[0];
        } else if ("market".equals(strHead)) {
            if (mTechTables[1] == null) {
                mTechTables[1] = new Hashtable<Integer, Object>();
            }
            list = mTechTables[1];

        } else if ("vip".equals(strHead)) {
            if (mTechTables[2] == null) {
                mTechTables[2] = new Hashtable<Integer, Object>();
            }
            list = mTechTables[2];

        } else if ("defaultStock".equals(strHead)) {
            if (mTechTables[3] == null) {
                mTechTables[3] = new Hashtable<Integer, Object>();
            }
            list = mTechTables[3];
        }

        return list;
    }

    private void initTables() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 72193, new Class[0], void.class);
        if (patchProxyResult.isSupported) {
            return;
        }

        // Both arrays must exist before loadConfig runs, because parsing writes into their slots
        // through getTechTable and getCoverTable.
        mTechTables = new Hashtable[4];
        // 现在是两个表，一个是个股表（包含个股代码），一个是大盘表（包含市场代码）
        mCoverTables = new Hashtable[2];
        loadConfig();
    }

    /**
     * 匹配vip级别权限，返回true为可用
     * 
     * @param indexs vip位置数组
     * @return true 可用 false 不可用
     */
    private boolean matchUserSid(int indexs[]) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { indexs }, this, changeQuickRedirect, false,
                72200, new Class[] { int[].class }, boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }

        // An empty index list counts as no permission, not as a match that trivially succeeds.
        if (null == indexs || 0 == indexs.length) {
            return false;
        }

        // 得到用户VIP信息
        String lUserSid =
                (String) HxModuleManager.getInstance().getResult("ifind",
                        new ModuleEvent(6, "get_user_info_sid"));
        // A missing or empty sid string denies every indicator gated by this check.
        int len = (null == lUserSid ? 0 : lUserSid.length());
        if (0 == len) {
            return false;
        }

        // 循环匹配，全部匹配成功才返回true，否则返回false
        for (int i = 0; i < indexs.length; i++) {
            // A positive index requires '1' at that position of the sid string, and a negative one
            // requires '0' at its absolute position. With sid "0110", {1, -3} passes because
            // charAt(1) is '1' and charAt(3) is '0', while {3} fails. Any index past the end
            // denies access. Index 0 can only demand '1', since -0 is 0.
            char compareChar = '1';
            int index = indexs[i];
            if (index < 0) {
                compareChar = '0';
                index = -index;
            }

            if (index >= len) {
                return false;
            }

            if (lUserSid.charAt(index) != compareChar) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解析配置：<tech> 下的 <stock> <market> <vip> <defaultStock> 节点（属性 tech、list 或 stock），
     * 以及 <cover> 下的 <stock> <market> 节点（属性 code、list）
     */

    private void parseConfig(InputStream is) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { is }, this, changeQuickRedirect, false,
                72195, new Class[] { InputStream.class }, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }

        // These flags record whether the parser is inside a <tech> or a <cover> element, so
        // children with the same name, such as stock and market, go to different tables depending
        // on the enclosing section.
        boolean isTech = false;
        boolean isCover = false;
        try {
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(is, "UTF-8");
            int evtType = xmlParser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {
                // getName returns null for text and other non-tag events. Every comparison puts
                // the literal first, so such events pass through the switch untouched.
                String tag = xmlParser.getName();
                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if ("tech".equals(tag)) {
                            isTech = true;
                        } else if ("cover".equals(tag)) {
                            isCover = true;
                        } else if (isTech && ("stock".equals(tag) || "market".equals(tag) || "vip".equals(tag) || "defaultStock".equals(tag))) {
                            if (isTech) {
                                Hashtable<Integer, Object> list = getTechTable(tag);
                                if (null != list) {
                                    String strTmp = xmlParser.getAttributeValue(null, "tech");
                                    int nTech = 0;

                                    try {
                                        // A missing or non-numeric tech attribute makes parseInt
                                        // throw, and the break then leaves the switch, so the
                                        // parser moves on without storing anything.
                                        nTech = Integer.parseInt(strTmp);
                                    } catch (NumberFormatException e) {
                                        // tech不是数字时跳过该节点
                                        break;
                                    }
                                    Object objList = null;
                                    // The value's shape depends on the element. defaultStock keeps
                                    // its stock attribute as one string, and stock keeps the
                                    // comma-split strings unconverted. market and vip go through
                                    // parseIntArray, so one non-numeric entry makes the value null
                                    // and it is not stored.
                                    if ("defaultStock".equals(tag)) {
                                        objList = xmlParser.getAttributeValue(null, "stock");
                                    } else {
                                        String splitStrs[] =
                                                HexinUtils.splitIgnoringTrailingEmpty(xmlParser.getAttributeValue(null, "list"), COMMA_SEPARATOR);
                                        objList = splitStrs;
                                        if (!"stock".equals(tag)) {
                                            objList = parseIntArray(splitStrs);
                                        }
                                    }
                                    // 解析出来的id如果为空，就不会put进表里
                                    if (null != objList) {
                                        // A tech value that repeats within the same section
                                        // replaces the earlier entry.
                                        list.put(nTech, objList);
                                    }
                                }
                            }
                        } else if (isCover && ("stock".equals(tag) || "market".equals(tag))) {
                            if (isCover) {
                                Hashtable<String, Object> list = getCoverTable(tag);

                                if (null != list) {
                                    // The key is the code attribute as a string, which
                                    // getCoverTechs later matches against a stock code or a market
                                    // code.
                                    String techTag = xmlParser.getAttributeValue(null, "code");
                                    String splitStrs[] =
                                            HexinUtils.splitIgnoringTrailingEmpty(xmlParser.getAttributeValue(null, "list"), COMMA_SEPARATOR);
                                    int objList[] = parseIntArray(splitStrs);
                                    // 解析出来的id如果为空，就不会put进表里
                                    if (null != objList) {
                                        list.put(techTag, objList);
                                    }
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("tech".equals(tag)) {
                            isTech = false;
                        } else if ("cover".equals(tag)) {
                            isCover = false;
                        }
                        break;

                }

                evtType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here on every path, so it cannot be read again after
            // parseConfig returns.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 获取叠加的技术指标Ids
    public int[] getCoverTechs(String stockCode, String marketCode) {
        Class[] clazzArr = { String.class, String.class };
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { stockCode, marketCode }, this,
                changeQuickRedirect, false, 72198, clazzArr, int[].class);
        if (patchProxyResult.isSupported) {
            return (int[]) patchProxyResult.result;
        }

        int techIds[] = null;
        if (null == stockCode) {// 假如stockCode为空，则直接返回，否则程序会崩溃
            return null;
        }

        // 查询个股的表
        Hashtable<String, Object> table = mCoverTables[0];
        if (table != null && table.containsKey(stockCode)) {
            techIds = (int[]) table.get(stockCode);
        } else {
            // 查询大盘的表
            table = mCoverTables[1];

            marketCode = marketCode + "";// 市场码为null时按"null"查询

            if (table != null && table.containsKey(marketCode)) {
                techIds = (int[]) table.get(marketCode);
            }

        }
        return techIds;
    }

    /**
     * 判断技术指标数组中是否包含指定技术
     * 
     * @param techIds 技术指标数组
     * @param nTech 要查找的技术
     * @return true 包含
     */
    public boolean containsTech(int techIds[], int nTech) {
        // A null array, which getCoverTechs returns when nothing matches, contains no indicator.
        if (techIds == null) {
            return false;
        }
        for (int i = 0; i < techIds.length; i++) {
            if (nTech == techIds[i])
                return true;
        }
        return false;
    }

    /**
     * 判断用户是否有权限使用该技术指标
     * 
     * @param techId 技术指标
     * @return true 可用
     */
    public boolean isTechAvailable(int techId) {
        Class[] clazzArr = { int.class };
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { new Integer(techId) }, this,
                changeQuickRedirect, false, 72199, clazzArr, boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }

        // 判断在线天数是否支持7133
        if (techId == 7133) {
            // 判断用户信息是否可用
            String lUserDate =
                    (String) HxModuleManager.getInstance().getResult("ifind",
                            new ModuleEvent(6, "get_user_info_online_time"));
            // 在线天数不少于4天
            if (lUserDate != null && !"".equals(lUserDate)) {
                // If the online-day value is missing or below 4, 7133 is not rejected here; it
                // falls through to the vip table check at the end.
                int beQualifiedDay = Integer.parseInt(lUserDate);
                if (beQualifiedDay >= 4) {
                    return true;
                }
            }

        }
        // 判断下均线是否支持7136 -- MACDCOVER
        if (techId == 7136) {
            // For 7136 to 7139 the module's answer is final, and the vip table is not consulted.
            return ((Boolean) HxModuleManager.getInstance().getResult("ifind",
                    new ModuleEvent(6, "get_user_info_check_macd_cover"))).booleanValue();
        }

        // 判断下均线是否支持7137 -- KDJCOVER
        if (techId == 7137) {
            return ((Boolean) HxModuleManager.getInstance().getResult("ifind",
                    new ModuleEvent(6, "get_user_info_check_kdj_cover"))).booleanValue();
        }

        if (techId == 7138) {
            return ((Boolean) HxModuleManager.getInstance().getResult("ifind",
                    new ModuleEvent(6, "get_user_info_wr_cloud_buy"))).booleanValue();
        }
        // 判断下均线是否支持7139 -- RSICLOUD
        if (techId == 7139) {
            return ((Boolean) HxModuleManager.getInstance().getResult("ifind",
                    new ModuleEvent(6, "get_user_info_rsi_cloud_buy"))).booleanValue();
        }

        // 判断所需sid的vip级别是否可用展示
        Hashtable<Integer, Object> table = mTechTables[2];
        // Every other id, and 7133 when the day test fails, is available only if the vip table
        // lists sid positions for it and matchUserSid accepts them. An id absent from the table is
        // unavailable.
        if (table != null && table.containsKey(techId)) {
            int sids[] = (int[]) table.get(techId);
            return matchUserSid(sids);
        }

        return false;
    }

    // 判断需要显示的技术指标信息
    public boolean isTechVisible(int techId) {
        Class[] clazzArr = { int.class };
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { new Integer(techId) }, this,
                changeQuickRedirect, false, 72202, clazzArr, boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }

        // Only ids that HexinUtils reports as network indicators go through the permission check;
        // every other id is always visible.
        if (HexinUtils.isSupportedNetworkTech(techId)) {
            return isTechAvailable(techId);
        }
        return true;
    }

    /**
     * 加载配置表
     * 
     */
    public void loadConfig() {
        PatchProxyResult patchProxyResult =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 72194, new Class[0], void.class);
        if (patchProxyResult.isSupported) {
            return;
        }

        // The Context comes from the market module and is used only to open the config file.
        Context context =
                (Context) HxModuleManager.getInstance().getResult("market", new ModuleEvent(1));
        InputStream is = FileConfig.openInputStream(context, CONVERTOR_FILE_NAME);
        // Without the file the tables stay empty: getCoverTechs returns null, and isTechAvailable
        // returns false for every id except those with a dedicated module check.
        if (is == null)
            return;
        // A repeated call parses into the existing tables without clearing them, so entries can
        // only be added or replaced.
        parseConfig(is);
    }

}
