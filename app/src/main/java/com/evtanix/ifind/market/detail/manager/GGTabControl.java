/*
 * Routes tab selections on a security detail screen to the content views that show them.
 * Second-level tabs are named by an integer index: 1 and 19 pick a time-sharing (fenshi) view, 2
 * to 11 pick the shared K-line view with a period derived from the index, and 13 to 29 pick named
 * views. selectTabContent shows the chosen view from a key-to-view map, hides the other views
 * listed in the template contents, and asks the shown view for data when requested. Third-level
 * tabs are resolved by selectThirdTabContent from a template model's parallel click-type and
 * content-name arrays, fetched through ThreeToOneCacheManager, reported as a tracking event and
 * refreshed in a way chosen by click type. Most methods first offer the call to the hot-patch
 * proxy and return its result when it handles the call.
 */
package com.evtanix.ifind.market.detail.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.listctrl.ITTOPageLoadFailed;
import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent;
import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.ifind.market.detail.model.TTOTemplateSecModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateThirdModel;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscapeGGTabBarItem;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; everything is static, and the shared state it reads is the patch
 * redirect field below plus ThreeToOneCacheManager's singleton and static landscape name map.
 */
public class GGTabControl {
    /**
     * Content-type and click-type keys. They are compared by equality with template content types,
     * view-map keys and third-tab click types, while fenshi, fenshi_days and kline are also
     * matched as substrings, so any new key containing one of those words is treated as a
     * time-sharing or K-line view.
     */
    public static final String announcement = "announcement";//公告
    public static final String assetGraph = "asset_graph";
    public static final String assetGraphLand = "asset_graph_land";
    public static final String assetList = "asset_list";
    public static final String assetListLand = "asset_list_land";
    public static final String announcementSpecial = "announcement_special";//公告
    public static final String arbitrageSingleLeg = "arbitrage_single_leg";//单腿套利
    public static final String bankBondJyzx = "bank_bond_jyzx";
    public static final String bankBondZjbj = "bank_bond_zjbj";//资金比价
    public static final String bondValuation = "bond_valuation";


    public static final String klineLandscapeNoCfq = "kline_landscape_no_cfq";//K线
    public static final String bondAnnouncement = "bond_announcement";//公告
    public static final String bondHistoryList = "bond_history_list";


    public static final String bondInfo = "bond_info";

    public static final String bondInfoPage = "bond_info";
    public static final String bondNews = "bond_news";//新闻

    public static final String bondPriceList = "bond_price_list";

    public static final String f9Information = "f9_information";//F9信息资料

    public static final String f10 = "F10";
    public static final String f10Fund = "F10_fund";//F10基金
    public static final String f10Gg = "F10_gg";
    public static final String f10Hk = "F10_hk";//F10港股
    public static final String f10Mg = "F10_mg";//F10美股
    public static final String f10Sb = "F10_sb";//F10三板
    public static final String f10Uk = "F10_uk";//F10英股


    public static final String financeReport = "financeReport";//财报数据

    public static final String financeReportEx = "financeReport_ex";//财报数据

    public static final String financeReportF9 = "financeReportF9";//F9财务数据

    public static final String fenshi = "fenshi";

    public static final String fenshiArbitrage = "fenshi_arbitrage";//分时套利

    public static final String fenshiArbitrageLandscape = "fenshi_arbitrage_landscape";//分时套利-横屏

    public static final String fenshiDays = "fenshi_days";

    public static final String fenshiDaysLandscape = "fenshi_days_landscape";

    public static final String fenshiLandscape = "fenshi_landscape";//分时-横屏

    public static final String fundAsset = "fund_asset";//基金_资产配置

    public static final String fundInfo = "fund_info";//基金_简况

    public static final String fundInfoHkMr = "fund_info_hk_mr";//基金_基本资料

    public static final String fundInfoReits = "fund_info_reits";//基金_基本资料

    public static final String fundRelatedTemplateAsset = "fund_related_template_asset";

    public static final String fundamentals = "fundamentals";

    public static final String gzZijin = "gz_zijin";//资金tab

    public static final String gzResearch = "gz_research";//研究(研报)

    public static final String gzHigh = "gz_high";

    public static final String gzLow = "gz_low";

    public static final String gzChangeRate = "gz_change_rate";

    public static final String chengfenguGz = "chengfengu_gz";//成分股

    public static final String hkAnalysis = "hk_analysis";//分析 港

    public static final String hkHandicap = "hk_handicap";
    public static final String hkWarrant = "hk_warrant";
    public static final String quotation = "quotation";//行情报价

    public static final String fundTenThousandIncome = "fund_ten_thousand_income";//每万份收益

    public static final String fundPerformance = "fund_performance";//业绩表现

    public static final String fundNetWorth = "fund_net_worth";//净值明细

    public static final String fundDynamicFallback = "fund_dynamic_fallback";

    public static final String fundNetValueEstimate = "fund_net_value_estimate";//净值估算

    public static final String fund7DaysAnnualization = "fund_7days_annualization";//7日年化收益率

    public static final String fundNews = "fund_news";//基金_新闻

    public static final String fundAnnouncement = "fund_announcement";//基金_公告

    public static final String hkQsSets = "hk_qs_sets";

    public static final String hsBondInfo = "hs_bond_info";

    public static final String hsBondNews = "hs_bond_news";

    public static final String incomeGraph = "income_graph";

    public static final String incomeGraphLand = "income_graph_land";
    public static final String kline = "kline";
    public static final String klineLandscape = "kline_landscape";//K线
    public static final String klineNoCfq = "kline_no_cfq";//K线

    public static final String netWorth = "net_worth";//净值

    public static final String netWorthLand = "net_worth_land";
    public static final String news = "news";
    public static final String newsGz = "news_gz";
    /**
     * Tab label texts rather than keys: getNewsClickType compares a third tab's content name with
     * these to tell a news tab from an announcement tab.
     */
    public static final String newsLabel = "新闻";//新闻标签

    public static final String noticeLabel = "公告";

    public static final String optionInfo = "option_info";
    public static final String optionNews = "option_news";//新闻
    public static final String optionList = "option_list";

    public static final String simuInfo = "simu_info";
    public static final String simuPerform = "simu_perform";
    public static final String simuStock = "simu_stock";


    public static final String realTimeApprisement = "real_time_apprisement";//实时估值

    public static final String realTimeApprisementLand = "real_time_apprisement_land";//实时估值

    public static final String ranking = "ranking";//排行榜

    public static final String relation = "relation";//相关
    public static final String report = "report";//研报

    public static final String reportA = "report_a";
    public static final String reportHk = "report_hk";//研报 港
    public static final String reportUs = "report_us";//研报 美
    public static final String usAnalysis = "us_analysis";//分析 美

    public static final String warehouse = "warehouse";//仓位
    public static final String zijin = "zijin";//资金
    public static final String simuNews = "simu_news";
    /**
     * Keys of the parameter map that showKlineContent sends to the K-line view; the period value
     * put under the first key is selectIndex minus 2.
     */
    public static final String curveParamKPeriod = "curve_param_k_period";
    public static final String curveParamKDirectRequest = "curve_param_k_direct_request";
    public static final String curveParamKResetState = "curve_param_k_reset_state";
    /**
     * Passed to every PatchProxy.proxy call in this class; while no patch is installed the proxy
     * reports the call as unsupported and the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds the tracking-event name sent for a third tab. A bond_info tab whose stock has bond
     * type 2 gets a fixed name, and any other bond_info tab keeps baseName, because the else-if
     * means the fund prefix is never added on that path. info is dereferenced on the bond_info
     * path, so it must not be null there.
     */
    private static String buildCbasName(String baseName, String clickType, EQBasicStockInfo info) {
        // Like the other patched methods here, this first offers its arguments to PatchProxy; when
        // an installed patch handles the call, isSupported is true and the patch's result is
        // returned instead of running the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseName, clickType, info}, null, changeQuickRedirect, true, 74371, new Class[]{String.class, String.class, EQBasicStockInfo.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (bondInfo.equals(clickType)) {
            if (info.getBondType() == 2) {
                return "xinyongzhaiziliao";
            }
        } else if (StockMarketUtils.isFundStock(info) && ("fund_asset".equals(clickType) || "fund_info".equals(clickType))) {
            // For fund stocks on the fund_asset or fund_info tabs the name becomes prefix, dot,
            // baseName; for example an A-class fund with baseName x gives jijin.jjxq.a.x.
            baseName = getFundCbasPrefix(info) + "." + baseName;
        }
        return baseName;
    }

    /**
     * Returns the position of the first entry whose content type equals name exactly, or -1 when
     * name is null or empty, contents is null, or nothing matches. For example, with types
     * [fenshi, kline, net_worth] and name net_worth it returns 2. Unlike the fenshi and kline
     * finders this is an exact match, so a landscape variant such as net_worth_land is not found
     * under net_worth.
     */
    public static int findContentIndexByName(List<TTOTemplateSecModel.Contents> contents, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{contents, name}, null, changeQuickRedirect, true, 74374, new Class[]{List.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (TextUtils.isEmpty(name) || contents == null) {
            return -1;
        } else {
            for (int i = 0; i < contents.size(); i++) {
                if (name.equals(contents.get(i).getContentType())) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Translates a second-tab index into a position in the template contents, using the same index
     * scheme as selectTabContent: 1 and 19 go to the time-sharing search, 2 through 11 to the
     * first K-line entry, and 13 to 29 except 19 to an exact name. Index 0, 12, negatives and
     * anything above 29 give -1, as does any lookup that finds nothing.
     */
    public static int findContentIndex(int selectIndex, List<TTOTemplateSecModel.Contents> contents) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(selectIndex), contents}, null, changeQuickRedirect, true, 74373, new Class[]{Integer.TYPE, List.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (selectIndex == 19 || selectIndex == 1) {
            return findSecContentIndex(selectIndex, contents);
        } else {
            int index = -1;
            switch (selectIndex) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    // All ten K-line period indices share one K-line entry, so for example 4 and 9
                    // return the same position.
                    return findKlineIndex(contents);
                case 13:
                    return findContentIndexByName(contents, bondHistoryList);
                case 14:
                    return findContentIndexByName(contents, netWorth);
                case 15:
                    return findContentIndexByName(contents, incomeGraph);
                case 16:
                    return findContentIndexByName(contents, realTimeApprisement);
                case 17:
                    return findContentIndexByName(contents, assetGraph);
                case 18:
                    return findContentIndexByName(contents, assetList);
                case 20:
                    return findContentIndexByName(contents, bankBondZjbj);
                case 21:
                    return findContentIndexByName(contents, bankBondJyzx);
                case 22:
                    return findContentIndexByName(contents, optionList);
                case 23:
                    return findContentIndexByName(contents, bondPriceList);
                case 24:
                    return findContentIndexByName(contents, fundPerformance);
                case 25:
                    return findContentIndexByName(contents, fundNetWorth);
                case 26:
                    return findContentIndexByName(contents, fundDynamicFallback);
                case 27:
                    return findContentIndexByName(contents, fundNetValueEstimate);
                case 28:
                    return findContentIndexByName(contents, fund7DaysAnnualization);
                case 29:
                    return findContentIndexByName(contents, fundTenThousandIncome);
                default:
                    return index;
            }
        }
    }

    /**
     * Returns the first view-map key that names a multi-day time-sharing view when selectIndex is
     * 19, or a single-day one for any other index; null when views is null or no key matches. The
     * first match follows the map's iteration order, so when several keys match, the result
     * depends on the map implementation the caller passes.
     */
    public static String findContentKey(int selectIndex, Map<String, ITTOContent> views) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(selectIndex), views}, null, changeQuickRedirect, true, 74358, new Class[]{Integer.TYPE, Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (views == null) {
            return null;
        }
        for (Map.Entry<String, ITTOContent> entry : views.entrySet()) {
            if (selectIndex == 19) {
                if (isFenshiDaysKey(entry.getKey())) {
                    return entry.getKey();
                }
            } else if (isFenshiKey(entry.getKey())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * List counterpart of findContentKey: scans contents in order and returns the first position
     * whose content type is a fenshi_days key for index 19 or a plain fenshi key otherwise, else
     * -1. For example, for [fenshi_days, fenshi] it returns 0 for index 19 and 1 for index 1,
     * because isFenshiKey rejects fenshi_days.
     */
    public static int findSecContentIndex(int selectIndex, List<TTOTemplateSecModel.Contents> contents) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(selectIndex), contents}, null, changeQuickRedirect, true, 74376, new Class[]{Integer.TYPE, List.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (contents == null) {
            return -1;
        } else {
            for (int i = 0; i < contents.size(); i++) {
                String key = contents.get(i).getContentType();
                if (selectIndex == 19) {
                    if (isFenshiDaysKey(key)) {
                        return i;
                    }
                } else if (isFenshiKey(key)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Picks the tracking prefix by fund class, checking A first, then B or D, which share the b
     * prefix, then C; a fund that matches none of these gets an empty string. If a fund passes
     * more than one check, the earlier check wins.
     */
    public static String getFundCbasPrefix(EQBasicStockInfo info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 74372, new Class[]{EQBasicStockInfo.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (StockMarketUtils.isFundAStock(info)) {
            return "jijin.jjxq.a";
        } else {
            if (StockMarketUtils.isFundBStock(info) || StockMarketUtils.isFundDStock(info)) {
                return "jijin.jjxq.b";
            }
            return StockMarketUtils.isFundCStock(info) ? "jijin.jjxq.c" : "";
        }
    }

    /**
     * Returns the first view-map key containing kline in the map's iteration order, or null when
     * views is null or none matches; kline, kline_landscape and the no_cfq variants all match, so
     * a map holding several of them yields whichever comes first.
     */
    public static String findKlineContentKey(Map<String, ITTOContent> views) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{views}, null, changeQuickRedirect, true, 74360, new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (views == null) {
            return null;
        }
        for (Map.Entry<String, ITTOContent> entry : views.entrySet()) {
            if (isKlineKey(entry.getKey())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Same substring test over the template list, returning the first K-line position or -1; list
     * order decides between several K-line entries.
     */
    public static int findKlineIndex(List<TTOTemplateSecModel.Contents> contents) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{contents}, null, changeQuickRedirect, true, 74375, new Class[]{List.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (contents == null) {
            return -1;
        } else {
            for (int i = 0; i < contents.size(); i++) {
                if (isKlineKey(contents.get(i).getContentType())) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Chooses the click type that a news or announcement third tab passes to its view, from the
     * stock's market type and the tab's label. The default hs_news is kept when stockType is null,
     * when the type has no case, and when an A-share style type (HS, CYB, BJ, KCB, SB) has any
     * label other than the announcement one. Types with separate news and notice click types also
     * keep the default for a third label. Option, private-fund and GZ types ignore the label. info
     * must not be null.
     */
    public static String getNewsClickType(EQBasicStockInfo info, String labelName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info, labelName}, null, changeQuickRedirect, true, 74377, new Class[]{EQBasicStockInfo.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String clickType = "hs_news";
        // The null check is required because a switch on a null enum value throws
        // NullPointerException.
        if (info.stockType != null) {
            switch (info.stockType) {
                // For the A-share style types the news label leaves the default in place, so only
                // the announcement label changes the result, to hs_notice_new.
                case TTOF_HS:
                    if (!noticeLabel.equals(labelName)) {
                        newsLabel.equals(labelName);
                        break;
                    } else {
                        clickType = "hs_notice_new";
                        break;
                    }
                // For example, a US stock with the announcement label gives us_notice, with the
                // news label us_news, and with any other label reaches the break and keeps
                // hs_news.
                case TTOF_MG:
                    if (!noticeLabel.equals(labelName)) {
                        if (newsLabel.equals(labelName)) {
                            clickType = "us_news";
                            break;
                        }
                    } else {
                        clickType = "us_notice";
                        break;
                    }
                    break;
                case TTOF_HK:
                    if (!noticeLabel.equals(labelName)) {
                        if (newsLabel.equals(labelName)) {
                            clickType = "hk_news";
                            break;
                        }
                    } else {
                        clickType = "hk_notice";
                        break;
                    }
                    break;
                case TTOF_CYB_TYPE:
                    if (!noticeLabel.equals(labelName)) {
                        newsLabel.equals(labelName);
                        break;
                    } else {
                        clickType = "hs_notice_new";
                        break;
                    }
                case TTOF_UK:
                    if (!noticeLabel.equals(labelName)) {
                        if (newsLabel.equals(labelName)) {
                            clickType = "uk_news";
                            break;
                        }
                    } else {
                        clickType = "uk_notice";
                        break;
                    }
                    break;
                // Option stocks use option_news whatever the label.
                case TTOF_QQ:
                    clickType = "option_news";
                    break;
                // Bond types use hs_notice for announcements, not the hs_notice_new used by the
                // share types above.
                case TTOF_ZQ:
                case TTOF_BOND_BJ:
                    if (!noticeLabel.equals(labelName)) {
                        if (newsLabel.equals(labelName)) {
                            clickType = "bond_news";
                            break;
                        }
                    } else {
                        clickType = "hs_notice";
                        break;
                    }
                    break;
                case TTOF_BJ:
                    if (!noticeLabel.equals(labelName)) {
                        newsLabel.equals(labelName);
                        break;
                    } else {
                        clickType = "hs_notice_new";
                        break;
                    }
                case TTOF_SM:
                    clickType = "simu_news";
                    break;
                case TTOF_GZ:
                    clickType = "gz_news";
                    break;
                case TTOF_KCB_TYPE:
                    if (!noticeLabel.equals(labelName)) {
                        newsLabel.equals(labelName);
                        break;
                    } else {
                        clickType = "hs_notice_new";
                        break;
                    }
                case TTOF_SB:
                    if (!noticeLabel.equals(labelName)) {
                        newsLabel.equals(labelName);
                        break;
                    } else {
                        clickType = "hs_notice_new";
                        break;
                    }
                // Money-market and open-end fund types share the fund news and notice click types;
                // the graded fund type below repeats the same mapping.
                case TTOF_JJ_HB:
                case TTOF_JJ_KF:
                    if (!noticeLabel.equals(labelName)) {
                        if (newsLabel.equals(labelName)) {
                            clickType = "fund_news";
                            break;
                        }
                    } else {
                        clickType = "fund_notice";
                        break;
                    }
                    break;
                case TTOF_JJ_FB_FJ:
                    if (!noticeLabel.equals(labelName)) {
                        if (newsLabel.equals(labelName)) {
                            clickType = "fund_news";
                            break;
                        }
                    } else {
                        clickType = "fund_notice";
                        break;
                    }
                    break;
            }
        }
        return clickType;
    }

    /**
     * Hides every view listed in contents except the one keyed by selectType and calls
     * removeRequest on each hidden view. Entries with a null content type are skipped, as are
     * entries with no view in the map, and map views that no contents entry names are left as they
     * are. Neither views nor contents may be null. Callers run it after showing the chosen view.
     */
    private static void hideOtherContents(String selectType, Map<String, ITTOContent> views, ArrayList<TTOTemplateSecModel.Contents> contents) {
        if (!PatchProxy.proxy(new Object[]{selectType, views, contents}, null, changeQuickRedirect, true, 74355, new Class[]{String.class, Map.class, ArrayList.class}, Void.TYPE).isSupported) {
            for (TTOTemplateSecModel.Contents model : contents) {
                if (!(model.getContentType() == null || model.getContentType().equals(selectType))) {
                    ITTOContent contentView = views.get(model.getContentType());
                    if (contentView != null) {
                        contentView.setVisibility(View.GONE);
                        contentView.removeRequest();
                    }
                }
            }
        }
    }

    /**
     * True when the key contains fenshi_days anywhere, so fenshi_days_landscape counts too; false
     * for null.
     */
    public static boolean isFenshiDaysKey(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 74357, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (content == null || !content.contains(fenshiDays)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True for keys that contain fenshi but not fenshi_days. For example, fenshi_landscape and
     * fenshi_arbitrage pass, while fenshi_days_landscape contains fenshi yet is rejected by the
     * days check, which keeps the single-day and multi-day lookups from matching the same key.
     */
    public static boolean isFenshiKey(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 74356, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (content == null || !content.contains(fenshi) || isFenshiDaysKey(content)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Substring test like the fenshi ones but with no exclusion, so kline_landscape, kline_no_cfq
     * and kline_landscape_no_cfq all count as K-line keys.
     */
    public static boolean isKlineKey(String content) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 74359, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (content == null || !content.contains(kline)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reports whether a second-tab index falls in 2 through 11, the same range that
     * findContentIndex and selectTabContent send to the K-line view. Unlike the other methods it
     * makes no patch proxy call.
     */
    public static boolean isMinuteKlineIndex(int selectIndex) {
        switch (selectIndex) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return true;
            default:
                return false;
        }
    }

    private static ITTOThirContent refreshThirdPageByType(EQBasicStockInfo stockInfo, ITTOThirContent contentView, Object listener, String requestUrl, String clickType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo, contentView, listener, requestUrl, clickType}, null, changeQuickRedirect, true, 74365, new Class[]{EQBasicStockInfo.class, ITTOThirContent.class, Object.class, String.class, String.class}, ITTOThirContent.class);
        if (proxy.isSupported) {
            return (ITTOThirContent) proxy.result;
        } else if (contentView != null) {
            if (listener != null && (listener instanceof ITTOPageLoadFailed)) {
                contentView.setPageLoadFailedListener((ITTOPageLoadFailed) listener);
            }
            contentView.refreshPage(stockInfo, clickType, requestUrl);
        }
        return contentView;
    }

    /**
     * Attaches the listener as the page-load-failure callback when it implements
     * ITTOPageLoadFailed, then refreshes the view with the stock, the URL prefix passed as host,
     * and the click type, in that order. A null view is returned unchanged with nothing done, so
     * the caller can assign the result back without its own check.
     */
    private static ITTOThirContent refreshThirdPageWithUrl(EQBasicStockInfo stockInfo, ITTOThirContent contentView, Object listener, String clickType, String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockInfo, contentView, listener, clickType, host}, null, changeQuickRedirect, true, 74364, new Class[]{EQBasicStockInfo.class, ITTOThirContent.class, Object.class, String.class, String.class}, ITTOThirContent.class);
        if (proxy.isSupported) {
            return (ITTOThirContent) proxy.result;
        } else if (contentView != null) {
            if (listener != null && (listener instanceof ITTOPageLoadFailed)) {
                contentView.setPageLoadFailedListener((ITTOPageLoadFailed) listener);
            }
            contentView.refreshPage(stockInfo, host, clickType);
        }
        return contentView;
    }

    /**
     * Serves news and announcement style third tabs: the label name becomes a click type through
     * getNewsClickType. The failure listener is attached even when no refresh is wanted, while the
     * page refreshes only if needFreshData is set. contentView must not be null; every caller
     * checks it first.
     */
    private static void refreshThirdContent(ITTOThirContent contentView, String labelName, EQBasicStockInfo stockInfo, Object listener, boolean needFreshData) {
        if (!PatchProxy.proxy(new Object[]{contentView, labelName, stockInfo, listener, new Byte(needFreshData ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 74363, new Class[]{ITTOThirContent.class, String.class, EQBasicStockInfo.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (listener != null && (listener instanceof ITTOPageLoadFailed)) {
                contentView.setPageLoadFailedListener((ITTOPageLoadFailed) listener);
            }
            if (needFreshData) {
                contentView.refreshPage(stockInfo, getNewsClickType(stockInfo, labelName));
            }
        }
    }

    /**
     * Shows the single-day time-sharing view for index 1 or the multi-day one for index 19, found
     * with findContentKey. If the key is not in the map, nothing is shown or hidden and null is
     * returned. Otherwise the view is made visible, told it is in the foreground when it
     * implements ITTOContentLifeCycle, asked to request data when needFreshData is set, and every
     * other listed view is hidden, even when the map holds null under the key.
     */
    private static ITTOContent selectFenshiContent(int selectIndex, Map<String, ITTOContent> views, boolean needFreshData, ArrayList<TTOTemplateSecModel.Contents> contents) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(selectIndex), views, new Byte(needFreshData ? (byte) 1 : 0), contents}, null, changeQuickRedirect, true, 74367, new Class[]{Integer.TYPE, Map.class, Boolean.TYPE, ArrayList.class}, ITTOContent.class);
        if (proxy.isSupported) {
            return (ITTOContent) proxy.result;
        }
        ITTOContent content = null;
        // When no key matches, contentViewKey is null and the containsKey check below is made with
        // a null key.
        String contentViewKey = findContentKey(selectIndex, views);
        if (views.containsKey(contentViewKey)) {
            content = views.get(contentViewKey);
            if (content != null) {
                content.setVisibility(View.VISIBLE);
                if (content instanceof ITTOContentLifeCycle) {
                    ((ITTOContentLifeCycle) content).onForeground(3);
                }
                if (needFreshData) {
                    // Unlike the bare request() in showContent, this passes the boxed tab index to
                    // the view.
                    content.request(Integer.valueOf(selectIndex));
                }
            }
            hideOtherContents(contentViewKey, views, contents);
        }
        return content;
    }

    /**
     * Common path for named views: shows the view under contentKey, makes a no-argument request
     * when needFreshData is set, and hides every other listed view. A key missing from the map
     * returns null and leaves all views as they were, which is what happens when resolveContentKey
     * finds neither the key nor a landscape name for it.
     */
    private static ITTOContent showContent(String contentKey, Map<String, ITTOContent> views, boolean needFreshData, ArrayList<TTOTemplateSecModel.Contents> contents) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{contentKey, views, new Byte(needFreshData ? (byte) 1 : 0), contents}, null, changeQuickRedirect, true, 74368, new Class[]{String.class, Map.class, Boolean.TYPE, ArrayList.class}, ITTOContent.class);
        if (proxy.isSupported) {
            return (ITTOContent) proxy.result;
        }
        ITTOContent oldContent = null;
        if (views.containsKey(contentKey)) {
            oldContent = views.get(contentKey);
            if (oldContent != null) {
                oldContent.setVisibility(View.VISIBLE);
                if (needFreshData) {
                    oldContent.request();
                }
            }
            hideOtherContents(contentKey, views, contents);
        }
        return oldContent;
    }

    /**
     * Renames the last item of the tab bar; selectTabContent uses it to label that item with the
     * chosen period. Nothing happens if the bar, the name or the last item is null. The last item
     * must be a ThreeToOneLandscapeGGTabBarItem, otherwise the cast throws ClassCastException.
     */
    public static void setLastTabName(TabBar tabBar, String name) {
        ThreeToOneLandscapeGGTabBarItem item;
        if (!PatchProxy.proxy(new Object[]{tabBar, name}, null, changeQuickRedirect, true, 74361, new Class[]{TabBar.class, String.class}, Void.TYPE).isSupported && tabBar != null && name != null && (item = (ThreeToOneLandscapeGGTabBarItem) tabBar.getTabItem(tabBar.getItemSize() - 1)) != null) {
            item.setTabName(name);
        }
    }

    /**
     * Shows the shared K-line view and, when needFreshData is set, sends it a parameter map with
     * the period set to selectIndex minus 2 and direct request set to false. For example, index 3
     * gives period 1 and index 11 gives period 9, so the ten K-line indices map to periods 0
     * through 9. Returns null without hiding anything when no key contains kline.
     */
    private static ITTOContent showKlineContent(int selectIndex, Map<String, ITTOContent> views, ArrayList<TTOTemplateSecModel.Contents> contents, boolean needFreshData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(selectIndex), views, contents, new Byte(needFreshData ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 74362, new Class[]{Integer.TYPE, Map.class, ArrayList.class, Boolean.TYPE}, ITTOContent.class);
        if (proxy.isSupported) {
            return (ITTOContent) proxy.result;
        }
        String contentKey = findKlineContentKey(views);
        if (views.containsKey(contentKey)) {
            ITTOContent fenshiContent = views.get(contentKey);
            if (fenshiContent != null) {
                fenshiContent.setVisibility(View.VISIBLE);
                if (needFreshData) {
                    Map<String, Object> dataRouter = new HashMap<>();
                    dataRouter.put(curveParamKPeriod, Integer.valueOf(selectIndex - 2));
                    dataRouter.put(curveParamKDirectRequest, false);
                    fenshiContent.request(dataRouter);
                }
            }
            // Other views are hidden even when the map holds null under the K-line key, matching
            // the other show helpers.
            hideOtherContents(contentKey, views, contents);
            return fenshiContent;
        }
        return null;
    }

    /**
     * Entry point for second-tab changes. Returns null when views or contents is null or the index
     * has no case, such as 0 or 12; otherwise returns the view shown, which is also null when its
     * key is missing. When barIsNull is set, the time-sharing and K-line cases first relabel the
     * last tab bar item. Most named cases go through resolveContentKey, so a landscape key can
     * stand in for the portrait one.
     */
    public static ITTOContent selectTabContent(int selectIndex, Map<String, ITTOContent> views, ArrayList<TTOTemplateSecModel.Contents> contents, boolean needFreshData, TabBar tabBar, boolean barIsNull, EQBasicStockInfo stockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(selectIndex), views, contents, new Byte(needFreshData ? (byte) 1 : 0), tabBar, new Byte(barIsNull ? (byte) 1 : 0), stockInfo}, null, changeQuickRedirect, true, 74369, new Class[]{Integer.TYPE, Map.class, ArrayList.class, Boolean.TYPE, TabBar.class, Boolean.TYPE, EQBasicStockInfo.class}, ITTOContent.class);
        if (proxy.isSupported) {
            return (ITTOContent) proxy.result;
        }
        ITTOContent currentContentView = null;
        if (!(views == null || contents == null)) {
            Log.i("tto_sec_tab", "GGTabControl onTabChanged selectIndex = " + selectIndex);
            switch (selectIndex) {
                case 1:
                case 19:
                    // Both time-sharing tabs put the same generic minute label on the last tab
                    // item.
                    if (barIsNull) {
                        setLastTabName(tabBar, "分钟");
                    }
                    return selectFenshiContent(selectIndex, views, needFreshData, contents);
                case 2:
                    if (barIsNull) {
                        setLastTabName(tabBar, "1分");
                    }
                    return showKlineContent(selectIndex, views, contents, needFreshData);
                case 3:
                    if (barIsNull) {
                        setLastTabName(tabBar, "5分");
                    }
                    return showKlineContent(selectIndex, views, contents, needFreshData);
                case 4:
                    if (barIsNull) {
                        setLastTabName(tabBar, "15分");
                    }
                    return showKlineContent(selectIndex, views, contents, needFreshData);
                case 5:
                    if (barIsNull) {
                        setLastTabName(tabBar, "30分");
                    }
                    return showKlineContent(selectIndex, views, contents, needFreshData);
                case 6:
                    if (barIsNull) {
                        setLastTabName(tabBar, "60分");
                    }
                    return showKlineContent(selectIndex, views, contents, needFreshData);
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    // Indices 7 through 11 reuse the generic minute label, while 2 through 6 each
                    // set a label naming their period.
                    if (barIsNull) {
                        setLastTabName(tabBar, "分钟");
                    }
                    return showKlineContent(selectIndex, views, contents, needFreshData);
                // The default label sits above cases 13 to 29, but Java matches switch labels by
                // value, not position, so those cases are still reached.
                default:
                    return currentContentView;
                // Cases 13 and 18 skip resolveContentKey, so only the exact key is looked up for
                // them.
                case 13:
                    return showContent("bond_history_list", views, needFreshData, contents);
                case 14:
                    return showContent(resolveContentKey("net_worth", views), views, needFreshData, contents);
                case 15:
                    return showContent(resolveContentKey("income_graph", views), views, needFreshData, contents);
                case 16:
                    return showContent(resolveContentKey("real_time_apprisement", views), views, needFreshData, contents);
                case 17:
                    return showContent(resolveContentKey("asset_graph", views), views, needFreshData, contents);
                case 18:
                    return showContent("asset_list", views, needFreshData, contents);
                case 20:
                    return showContent(resolveContentKey(bankBondZjbj, views), views, needFreshData, contents);
                case 21:
                    return showContent(resolveContentKey(bankBondJyzx, views), views, needFreshData, contents);
                case 22:
                    // The option list is handled inline: like showContent it shows the view and
                    // requests when needFreshData is set, but it also calls refresh() on each
                    // selection, whether or not fresh data was asked for.
                    if (views.containsKey(optionList)) {
                        currentContentView = views.get(optionList);
                        if (currentContentView != null) {
                            currentContentView.setVisibility(View.VISIBLE);
                            if (needFreshData) {
                                currentContentView.request();
                            }
                            currentContentView.refresh();
                        }
                        hideOtherContents("option_list", views, contents);
                    }
                    return currentContentView;
                case 23:
                    // The bond price list ignores needFreshData and requests by stock code each
                    // time it is selected; with no stock info or no code it is shown without a
                    // request.
                    if (views.containsKey(bondPriceList)) {
                        currentContentView = views.get(bondPriceList);
                        if (currentContentView != null) {
                            currentContentView.setVisibility(View.VISIBLE);
                            if (stockInfo != null && stockInfo.mStockCode != null) {
                                currentContentView.request(stockInfo.mStockCode);
                            }
                        }
                        hideOtherContents("bond_price_list", views, contents);
                    }
                    return currentContentView;
                case 24:
                    return showContent(resolveContentKey(fundPerformance, views), views, needFreshData, contents);
                case 25:
                    return showContent(resolveContentKey(fundNetWorth, views), views, needFreshData, contents);
                case 26:
                    return showContent(resolveContentKey(fundDynamicFallback, views), views, needFreshData, contents);
                case 27:
                    return showContent(resolveContentKey(fundNetValueEstimate, views), views, needFreshData, contents);
                case 28:
                    return showContent(resolveContentKey(fund7DaysAnnualization, views), views, needFreshData, contents);
                case 29:
                    return showContent(resolveContentKey(fundTenThousandIncome, views), views, needFreshData, contents);
            }
        }
        return currentContentView;
    }

    /**
     * Handles a third-tab change: reads the click type and content name at secIndex from the
     * model's parallel arrays, gets the view for that click type from ThreeToOneCacheManager,
     * sends the tab's tracking event when isCreated is set, then refreshes the view in the way its
     * click type needs. Returns null when the model, stock info, tab contents or either array is
     * missing, or when secIndex is past the end of either array; otherwise returns the view
     * obtained, refreshed or not.
     */
    public static ITTOThirContent selectThirdTabContent(Context context, int tabIndex, int secIndex, TTOTemplateThirdModel model, EQBasicStockInfo stockInfo, IStockType.TTOFstockType stockType, Object listener, int dragStatus, boolean needFreshData, boolean fistEnter, boolean isCreated, MyScrollView scrollView) {
        ITTOThirContent contentView = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(tabIndex), new Integer(secIndex), model, stockInfo, stockType, listener, new Integer(dragStatus), new Byte(needFreshData ? (byte) 1 : 0), new Byte(fistEnter ? (byte) 1 : 0), new Byte(isCreated ? (byte) 1 : 0), scrollView}, null, changeQuickRedirect, true, 74366, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, TTOTemplateThirdModel.class, EQBasicStockInfo.class, IStockType.TTOFstockType.class, Object.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, MyScrollView.class}, ITTOThirContent.class);
        if (proxy.isSupported) {
            return (ITTOThirContent) proxy.result;
        } else if (model == null || stockInfo == null) {
            return null;
        } else {
            Log.i("tto_third_tab", "GGTabControl onThridTabChanged pageIndex = " + tabIndex);
            TTOTemplateThirdModel.TabContents thirdConents = model.getTabContents();
            if (thirdConents == null) {
                return null;
            }
            String[] clickTypes = thirdConents.getClickType();
            String[] contentNames = thirdConents.getContents();
            // Both arrays are indexed by the same secIndex, so it has to be within both lengths.
            if (clickTypes == null || contentNames == null || secIndex >= clickTypes.length || secIndex >= contentNames.length) {
                return null;
            }
            String clickType = clickTypes[secIndex];
            String contentName = contentNames[secIndex];
            int stockFrameId = -1;
            // For the F9 finance report, dragStatus doubles as the frame id passed to the cache
            // manager; every other click type passes -1.
            if ("financeReportF9".equals(clickType)) {
                stockFrameId = dragStatus;
            }
            // The view may be null here; each refresh branch below either checks for null or goes
            // through a helper that tolerates it.
            contentView = ThreeToOneCacheManager.getInstance().getThirdContent(context, clickType, tabIndex, secIndex, stockType, stockInfo, scrollView, stockFrameId);
            String[] cbas = thirdConents.getBurryPoints();
            // Tracking runs only when isCreated is set and a tracking key exists at secIndex; the
            // key is first dispatched to the ifind module, then sent under the name from
            // buildCbasName.
            if (cbas != null && cbas.length > secIndex && isCreated) {
                String cbasKey = cbas[secIndex];
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, cbasKey));
                CBASUtil.sendCbasToFrame(buildCbasName(cbasKey, clickType, stockInfo), -1);
            }
            Log.i("tto_third_tab", "GGTabControl onThridTabChanged clickType = " + clickType);
            // The first switch turns the click type into a local case number and the second groups
            // those numbers by how the view is refreshed, so a new click type needs an entry in
            // both. A click type with no case, such as F10 or report_a, leaves c at -1 and the
            // view is returned without a refresh. clickType must not be null, because a switch on
            // a null string throws NullPointerException.
            int c = -1;
            switch (clickType) {
                case warehouse:
                    c = 0;
                    break;
                case simuInfo:
                    c = 1;
                    break;
                case simuNews:
                    c = 2;
                    break;
                case usAnalysis:
                    c = 3;
                    break;
                case fundamentals:
                    c = 4;
                    break;
                case hkHandicap:
                    c = 5;
                    break;
                case simuStock:
                    c = 6;
                    break;
                case fundAnnouncement:
                    c = 7;
                    break;
                case quotation:
                    c = 8;
                    break;
                case fundInfoHkMr:
                    c = 9;
                    break;
                case fundInfoReits:
                    c = 10;
                    break;
                case gzZijin:
                    c = 11;
                    break;
                case simuPerform:
                    c = 12;
                    break;
                case financeReportF9:
                    c = 13;
                    break;
                case gzLow:
                    c = 14;
                    break;
                case chengfenguGz:
                    c = 15;
                    break;
                case report:
                    c = 16;
                    break;
                case financeReportEx:
                    c = 17;
                    break;
                case bondValuation:
                    c = 18;
                    break;
                case relation:
                    c = 19;
                    break;
                case f10Fund:
                    c = 20;
                    break;
                case hsBondInfo:
                    c = 21;
                    break;
                case hsBondNews:
                    c = 22;
                    break;
                case hkQsSets:
                    c = 23;
                    break;
                case optionInfo:
                    c = 24;
                    break;
                case optionNews:
                    c = 25;
                    break;
                case arbitrageSingleLeg:
                    c = 26;
                    break;
                case fundInfo:
                    c = 27;
                    break;
                case fundNews:
                    c = 28;
                    break;
                case announcementSpecial:
                    c = 29;
                    break;
                case news:
                    c = 30;
                    break;
                case gzChangeRate:
                    c = 31;
                    break;
                case hkWarrant:
                    c = 32;
                    break;
                case zijin:
                    c = 33;
                    break;
                case announcement:
                    c = 34;
                    break;
                case financeReport:
                    c = 35;
                    break;
                case fundAsset:
                    c = 36;
                    break;
                case bondAnnouncement:
                    c = 37;
                    break;
                case gzHigh:
                    c = 38;
                    break;
                case bondInfo:
                    c = 39;
                    break;
                case bondNews:
                    c = 40;
                    break;
                case ranking:
                    c = 41;
                    break;
                case gzResearch:
                    c = 42;
                    break;
                case hkAnalysis:
                    c = 43;
                    break;
                case f9Information:
                    c = 44;
                    break;
                case newsGz:
                    c = 45;
                    break;
                case f10Gg:
                    c = 46;
                    break;
                case f10Hk:
                    c = 47;
                    break;
                case f10Mg:
                    c = 48;
                    break;
                case f10Uk:
                    c = 49;
                    break;
                default:
                    break;
            }
            switch (c) {
                // Plain views: attach the failure listener when the listener implements the
                // interface, then refresh with the stock and click type regardless of
                // needFreshData.
                case 0:
                case 3:
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 11:
                case 18:
                case 19:
                case 20:
                case 27:
                case 32:
                case 33:
                case 36:
                case 41:
                case 42:
                case 43:
                case 44:
                case 46:
                case 47:
                case 48:
                case 49:
                    if (contentView != null) {
                        if (listener instanceof ITTOPageLoadFailed) {
                            contentView.setPageLoadFailedListener((ITTOPageLoadFailed) listener);
                        }
                        contentView.refreshPage(stockInfo, clickType);
                        break;
                    }
                    break;
                case 1:
                    // Private-fund info formats a URL template fetched from the market module with
                    // the stock code and the second code, then refreshes with that URL. The
                    // template is fetched and formatted before the null view check.
                    String requestUrlSimu = String.format((String) HxModuleManager.getInstance().getResult("market", new ModuleEvent(3, "simu_detail_third_base_request")), stockInfo.mStockCode, stockInfo.mHexinCode);
                    if (contentView != null) {
                        if (!(listener == null || !(listener instanceof ITTOPageLoadFailed) || contentView == null)) {
                            contentView.setPageLoadFailedListener((ITTOPageLoadFailed) listener);
                        }
                        contentView.refreshPage(stockInfo, requestUrlSimu, clickType);
                        break;
                    }
                    break;
                case 2:
                // News and announcement tabs go through refreshThirdContent, which maps the
                // content name to a news click type and refreshes only when needFreshData is set.
                case 16:
                case 22:
                case 25:
                case 29:
                case 30:
                case 34:
                case 37:
                case 40:
                case 45:
                    if (contentView != null) {
                        refreshThirdContent(contentView, contentName, stockInfo, listener, needFreshData);
                        break;
                    }
                    break;
                case 7:
                    // Fund announcements, and fund news below, set the stock's flag to "3" before
                    // refreshing; this changes the caller's stockInfo object, so later users of
                    // that object see the flag.
                    stockInfo.mFlag = "3";
                    if (contentView != null) {
                        refreshThirdContent(contentView, contentName, stockInfo, listener, needFreshData);
                        break;
                    }
                    break;
                case 12:
                    // Same URL-template pattern as case 1, using the template for the performance
                    // page.
                    String requestUrlYejibiaoxian = String.format((String) HxModuleManager.getInstance().getResult("market", new ModuleEvent(3, "simu_detail_third_yjbx_request")), stockInfo.mStockCode, stockInfo.mHexinCode);
                    if (contentView != null) {
                        if (!(listener == null || !(listener instanceof ITTOPageLoadFailed) || contentView == null)) {
                            contentView.setPageLoadFailedListener((ITTOPageLoadFailed) listener);
                        }
                        contentView.refreshPage(stockInfo, requestUrlYejibiaoxian, clickType);
                        break;
                    }
                    break;
                case 13:
                // Finance report views receive the first-entry flag instead of a click type, and
                // refresh regardless of needFreshData.
                case 17:
                case 35:
                    if (contentView != null) {
                        if (listener instanceof ITTOPageLoadFailed) {
                            contentView.setPageLoadFailedListener((ITTOPageLoadFailed) listener);
                        }
                        contentView.refreshPage(stockInfo, fistEnter);
                        break;
                    }
                    break;
                case 14:
                // These GZ views refresh with dragStatus only when needFreshData is set, and no
                // failure listener is attached.
                case 15:
                case 31:
                case 38:
                    if (contentView != null && needFreshData) {
                        contentView.refreshPage(stockInfo, dragStatus);
                        break;
                    }
                    break;
                case 21:
                case 39:
                    // Bond info tabs build a prefix from a market-module result followed by a bond
                    // type query ending in thscode=, and pass it to refreshThirdPageWithUrl, which
                    // tolerates a null view.
                    String requestUrl = (String) HxModuleManager.getInstance().getResult("market", new ModuleEvent(3, "qiquan_getdata_url")) + "type=bond&thscode=";
                    contentView = refreshThirdPageWithUrl(stockInfo, contentView, listener, clickType, requestUrl);
                    break;
                case 23:
                // HK QS sets and single-leg arbitrage pass dragStatus on every selection, not only
                // when fresh data is wanted.
                case 26:
                    if (contentView != null) {
                        contentView.refreshPage(stockInfo, dragStatus);
                        break;
                    }
                    break;
                case 24:
                    // Option info takes its prefix from the app server table instead of the market
                    // module, with an option type query.
                    String optionUrl = AppProvider.Companion.getServer("qiquan_ziliao_url") + "type=option&thscode=";
                    contentView = refreshThirdPageWithUrl(stockInfo, contentView, listener, clickType, optionUrl);
                    break;
                case 28:
                    stockInfo.mFlag = "3";
                    if (contentView != null) {
                        refreshThirdContent(contentView, contentName, stockInfo, listener, needFreshData);
                        break;
                    }
                    break;
                default:
                    break;
            }
            return contentView;
        }
    }

    /**
     * Returns key when the view map has it. Otherwise, if the cache manager's landscape name map
     * pairs key with a name present in views, it returns that name; failing both, it returns key
     * unchanged, and showContent then finds nothing. For example, with views holding only
     * net_worth_land and the map pairing net_worth with it, net_worth resolves to net_worth_land.
     * views must not be null.
     */
    private static String resolveContentKey(String key, Map<String, ITTOContent> views) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, views}, null, changeQuickRedirect, true, 74370, new Class[]{String.class, Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (views.containsKey(key)) {
            return key;
        } else {
            // The shared static map can be null, in which case no landscape fallback is tried.
            if (ThreeToOneCacheManager.landscapeNameMap != null && ThreeToOneCacheManager.landscapeNameMap.containsKey(key)) {
                String landscapeKey = ThreeToOneCacheManager.landscapeNameMap.get(key);
                if (views.containsKey(landscapeKey)) {
                    return landscapeKey;
                }
            }
            return key;
        }
    }
}
