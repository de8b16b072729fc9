/*
 * Builds and caches the swappable content panels of a stock detail screen: upper panels inflated
 * from a string-keyed layout table, and lower panels chosen by a tag string and a stock type. One
 * shared instance keeps two caches, each a SparseArray from a page index below 3 to a map keyed by
 * type or tag, so a repeated request returns the same object instead of inflating again. Before
 * returning a panel it detaches the panel's view from any old parent so the caller can attach it
 * elsewhere. getThirdContent stores the caller's scroll view in a field before building, because
 * the F10 and web panel builders read that field. Theme changes go to cached panels, except two
 * lower panel kinds, which are evicted so they get rebuilt.
 */
package com.evtanix.ifind.market.detail.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtanix.hexinuilib.component.listctrl.ITTOThirContent;
import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.bondinfo.BondInfoThirdLayout;
import com.evtanix.ifind.market.detail.f10.HangQingBuildViewOfParse;
import com.evtanix.ifind.market.detail.f10.UKF10BuildViewOfParse;
import com.evtanix.ifind.market.detail.f9.F9InformationContainer;
import com.evtanix.ifind.market.detail.news.MarketNewsList;
import com.evtanix.ifind.market.detail.template.newf10.NewF10ThirdContent;
import com.evtanix.ifind.market.detail.template.report.ThreeToOneReportPage;
import com.evtanix.ifind.market.detail.template.ttotabweb.TTOTabCommonWebThirdContent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 维护一个三个界面的缓存
 */
public class ThreeToOneCacheManager implements OnThemeChangeListener{
    /**
     * Passed as the redirect argument to each PatchProxy.proxy call made by the outer class's
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 静态内部类单例
     */
    public static class ThreeToOneCacheManagerHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the holder class is first initialised, which the JVM does on first access
         * from getInstance, so creation is lazy and happens once even across threads.
         */
        private static final ThreeToOneCacheManager instance = new ThreeToOneCacheManager();

        private ThreeToOneCacheManagerHolder() {}
    }

   public static ThreeToOneCacheManager getInstance(){
       // In methods that begin with this PatchProxy check, a supported result is returned directly
       // and the normal body below is skipped.
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,74592,new Class[0],ThreeToOneCacheManager.class);
       if(proxyResult.isSupported){
           return (ThreeToOneCacheManager)proxyResult.result;
       }
        return ThreeToOneCacheManagerHolder.instance ;
    }

    /**
     * Private so the holder's instance is the only one; both caches start empty through their
     * field initialisers.
     */
    private  ThreeToOneCacheManager() {

    }
    /**布局文件ID*/
   private static Map< String ,Integer> layoutIdMap = new HashMap<>();
    /**
     * 横屏名字对应表
     */
    public static Map<String,String> landscapeNameMap ;
    /**
     * Scroll view from the latest getThirdContent call, shared by every lower panel built
     * afterwards through createStockTypeContent and createWebContent, and replaced on each such
     * call.
     */
    private MyScrollView scrollView;
    static {
        //如果新增三转一1 页面，在这里添加
        layoutIdMap.put("fenshi", R.layout.component_three_to_one_fenshi_layout_new);
        layoutIdMap.put("fenshi_days",R.layout.component_three_to_one_fenshi_days_layout);
        layoutIdMap.put("kline",R.layout.component_gg_kline_viewpager_new);
        layoutIdMap.put("kline_no_cfq",R.layout.component_gg_kline_viewpager_without_cfq_new);
        layoutIdMap.put("option_list",R.layout.page_option_price_button);

        //互认基金
        layoutIdMap.put("fund_performance", R.layout.component_three_to_one_fund_performance_layout);
        layoutIdMap.put("fund_net_worth", R.layout.component_three_to_one_fund_net_worth_layout);
        //货币基金
        layoutIdMap.put("fund_dynamic_fallback", R.layout.component_three_to_one_fund_dynamic_fallback_layout);
        layoutIdMap.put("fund_net_value_estimate", R.layout.component_three_to_one_fund_net_value_estimate_layout);
        layoutIdMap.put("fund_7days_annualization", R.layout.component_three_to_one_fund_7days_annualization_layout);
        layoutIdMap.put("fund_ten_thousand_income", R.layout.component_three_to_one_fund_ten_thousand_income_layout);

        layoutIdMap.put("asset_graph",R.layout.component_asset_c_graph_layout);
        layoutIdMap.put("asset_graph_land",R.layout.component_asset_c_graph_layout_landscape);
        layoutIdMap.put("asset_list",R.layout.component_asset_price_list_view);
        layoutIdMap.put("asset_list_land",R.layout.component_asset_price_list_view_land);


        layoutIdMap.put("fenshi_landscape",R.layout.component_three_to_one_landscape_fenshi);
        layoutIdMap.put("fenshi_days_landscape",R.layout.component_three_to_one_landscape_fenshi_days);
        layoutIdMap.put("kline_landscape",R.layout.component_three_to_one_landscape_kline);
        layoutIdMap.put("kline_landscape_no_cfq",R.layout.component_three_to_one_landscape_kline_no_cfq);
        // 分时套利
        layoutIdMap.put("fenshi_arbitrage",R.layout.component_three_to_one_fenshi_arbitrage);

        // 三转一 横屏 -- 分时套利
        layoutIdMap.put("fenshi_arbitrage_landscape",R.layout.component_three_to_one_landscape_fenshi_arbitrage);

        // Used by getContent only; a landscape name yields a panel only if it is also a key of
        // layoutIdMap, e.g. "kline" maps to "kline_landscape", which has a layout, while
        // "net_worth" maps to "net_worth_land", which does not, so loadFirstContent returns null
        // for it.
        landscapeNameMap = new HashMap<>();
        landscapeNameMap.put("fenshi","fenshi_landscape");
        landscapeNameMap.put("kline","kline_landscape");
        landscapeNameMap.put("kline_no_cfq","kline_landscape_no_cfq");
        landscapeNameMap.put("asset_graph","asset_graph_land");
        landscapeNameMap.put("asset_list","asset_list_land");
        landscapeNameMap.put("net_worth","net_worth_land");
        landscapeNameMap.put("real_time_apprisement","real_time_apprisement_land");
        landscapeNameMap.put("income_graph","income_graph_land");

    }

    /**
     * 缓存第一层
     */
    private SparseArray<Map<String,ITTOContent>> firstContentCache = new SparseArray<>();
    /**
     * 缓存第三层
     */
    private SparseArray<Map<String,ITTOThirContent>> thirdContentCache = new SparseArray<>();

    /**
     * 生成一转三的内容页面(可剥离出去)
     * @return
     */
    public ITTOFirstContent  createHeadContent(Context context,String type){
       return null;
    }

    /**
     * Picks a lower panel class from the stock type alone; createThirdContent has already rejected
     * a null stockType. The explicit list is tested first, so those types get NewF10ThirdContent
     * even if isBondType would also accept them. A type matching no branch yields null, which
     * loadThirdContent then leaves out of the cache.
     */
    private ITTOThirContent createStockTypeContent(Context context, LayoutInflater inflater,IStockType.TTOFstockType stockType){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,inflater,stockType},this,changeQuickRedirect,false,74601,new Class[]{Context.class,LayoutInflater.class,IStockType.TTOFstockType.class},ITTOThirContent.class);
        if(proxyResult.isSupported){
            return(ITTOThirContent)proxyResult.result;
        }
        ITTOThirContent  result = null;
         if(stockType.equals(IStockType.TTOFstockType.TTOF_HS)
                ||stockType.equals(IStockType.TTOFstockType.TTOF_BJ)
                ||stockType.equals(IStockType.TTOFstockType.TTOF_KCB_TYPE)
                ||stockType.equals(IStockType.TTOFstockType.TTOF_CYB_TYPE)
                ||stockType.equals(IStockType.TTOFstockType.TTOF_SB)
                ||stockType.equals(IStockType.TTOFstockType.TTOF_HK)
                ||stockType.equals(IStockType.TTOFstockType.TTOF_JJ_B)
                ||stockType.equals(IStockType.TTOFstockType.TTOF_JJ_FB_FJ)
                ||stockType.equals(IStockType.TTOFstockType.TTOF_JJ_HB)
                ||stockType.equals(IStockType.TTOFstockType.TTOF_JJ_KF)
                ||stockType.equals(IStockType.TTOFstockType.TTOF_MG)){
            // Reads the shared scrollView field, so getThirdContent must have stored the current
            // scroll view before this runs.
            NewF10ThirdContent newContent =  new NewF10ThirdContent(context);
            newContent.setF10Type(stockType);
            newContent.setScrollView(scrollView);
            result  = newContent;
        } else if(stockType.equals(IStockType.TTOFstockType.TTOF_QQ)){
             result = new HangQingBuildViewOfParse(context);
        } else if(StockTypeAnalyse.isBondType(stockType)){ //信息f10
            result = new BondInfoThirdLayout(context);
        } else if(stockType.equals(IStockType.TTOFstockType.TTOF_UK)){
            result = new UKF10BuildViewOfParse(context);
        }
        return result;
    }

    private ITTOThirContent createWebContent(Context context, LayoutInflater inflater,String pageCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, inflater,pageCode}, this, changeQuickRedirect, false, 74600, new Class[]{Context.class, LayoutInflater.class,String.class}, ITTOThirContent.class);
        if (proxyResult.isSupported) {
            return (ITTOThirContent) proxyResult.result;
        }
        ITTOThirContent result = null;
        // The tag itself is the page code, so each web tab such as "fundamentals" or "ranking" is
        // its own instance; it reads the scrollView field just as the F10 panel does.
        TTOTabCommonWebThirdContent newContent = new TTOTabCommonWebThirdContent(context,pageCode);
        newContent.setScrollView(scrollView);
        result =newContent;
        return result;
    }


    /**
     * Maps a tag string to a new lower panel. Most tags inflate a layout whose root view must
     * implement ITTOThirContent, or the cast throws ClassCastException. Tags decided by stock type
     * go to createStockTypeContent and web tags to createWebContent; an empty or unknown tag, or a
     * null inflater or stockType, yields null.
     */
    private ITTOThirContent createThirdContent(Context context, LayoutInflater inflater, IStockType.TTOFstockType stockType, int pageIndex, String tag, EQBasicStockInfo eqStockInfo){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,inflater,stockType,new Integer(pageIndex),tag,eqStockInfo},
                this,changeQuickRedirect,false,74599,
                new Class[]{Context.class,LayoutInflater.class,IStockType.TTOFstockType.class,int.class,String.class,EQBasicStockInfo.class},ITTOThirContent.class);
        if(proxyResult.isSupported){
            return (ITTOThirContent)proxyResult.result;
        }
        if(inflater==null||stockType==null){
                return  null;
        }
        ITTOThirContent result =null;
        // A null or empty tag skips the switch entirely, which also avoids the
        // NullPointerException that a switch on a null String would throw.
        if(!TextUtils.isEmpty(tag)){
                switch (tag){
                    case "fund_info":
                        // With a null root the new view has no parent and the layout_* attributes
                        // of its root are not applied; the container that later adds it supplies
                        // the layout params.
                        result = (ITTOThirContent) inflater.inflate(R.layout.layout_tto_fund_information , null);
                        break;
                    case "bond_info":
                        // The bond and option info tags and the F10 tags below all choose their
                        // panel from stockType, so for them the tag only selects stock-type
                        // routing.
                        result = createStockTypeContent(context,inflater,stockType);
                        break;
                    case "option_info":
                        result = createStockTypeContent(context,inflater,stockType);
                        break;
                    case "fund_news":
                    case "bond_news":
                    case "option_news":
                    case"news":
                    case "simu_news":
                    case "news_gz":
                        // All news tags share MarketNewsList, but each tag is a separate cache
                        // key, so each gets its own instance.
                        result = new MarketNewsList(context);
                        break;
                    case "F10_fund":
                    case "F10_gg":
                    case "F10_hk":
                    case "F10_sb":
                    case "F10_mg":
                    case "F10_uk":
                        result = createStockTypeContent(context,inflater,stockType);
                        break;
                    case "fund_info_hk_mr":
                        result = (ITTOThirContent) inflater.inflate(R.layout.layout_tto_hk_mutual_recognition_fund_information , null);
                        break;
                    case "fund_info_reits":
                        result = (ITTOThirContent) inflater.inflate(R.layout.layout_tto_reits_fund_information , null);
                        break;
                    case "fund_announcement":
                    case "announcement":
                    case "bond_announcement":
                    case "announcement_special":
                        result = (ITTOThirContent) inflater.inflate(R.layout.page_tto_announcement , null);
                        break;
                    case "quotation":
                        result = (ITTOThirContent) inflater.inflate(R.layout.related_quotation_layout , null);
                        break;
                    case "bond_valuation":
                        result = (ITTOThirContent) inflater.inflate(R.layout.page_tto_bond_valuation , null);
                        break;
                    case "report":
                        // With the stored switch off (it defaults to on), result stays null,
                        // nothing is cached, and each later "report" request reads the switch
                        // again.
                        if (CodeSwitch.getStoredSwitchFlag("switch_tto_new_report", true)) {
                        ThreeToOneReportPage reportPage = new ThreeToOneReportPage(context);
                        // Set in code because this page is constructed directly rather than
                        // inflated: full width, height following its content.
                        reportPage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        result = reportPage;
                        }
                        break;
                    case "fundamentals":
                    case "gz_zijin":
                    case "us_analysis":
                    case"relation":
                    case "fund_asset":
                    case "hk_analysis":
                    case "ranking":
                    case"warehouse":
                        result = createWebContent(context,inflater,tag);

                        break;
                    case "zijin":
                        result = (ITTOThirContent) inflater.inflate(R.layout.page_tto_fund , null);
                        break;
                    case "gz_research":
                        result = (ITTOThirContent) inflater.inflate(R.layout.component_three_to_one_gz_research , null);
                        break;
                    case "financeReport":
                        result = (ITTOThirContent) inflater.inflate(R.layout.component_caibao_digest_ganggumeigu_viewpager , null);
                        break;
                    case "financeReportF9":
                        result = (ITTOThirContent) inflater.inflate(R.layout.component_financial_report_summary , null);
                        break;
                    case "financeReport_ex":
                        result = (ITTOThirContent) inflater.inflate(R.layout.component_caibao_summary_viewpager , null);
                        break;
                    case "chengfengu_gz":
                        result = (ITTOThirContent) inflater.inflate(R.layout.component_zhishu_component_viewpager_new , null);
                        break;
                    case "hk_qs_sets":
                        result = (ITTOThirContent) inflater.inflate(R.layout.fenshi_tab_hk_qssets , null);
                        break;
                    case "hk_handicap":
                        result = (ITTOThirContent) inflater.inflate(R.layout.page_tto_handicap , null);
                        break;
                    case "hk_warrant":
                        result = (ITTOThirContent) inflater.inflate(R.layout.page_tto_hk_warrant , null);
                        break;
                    case "arbitrage_single_leg":
                        //分时套利的单列表
                        result = (ITTOThirContent) inflater.inflate(R.layout.component_single_leg_list_page , null);
                        break;
                    case "f9_information":
                        //F9 基本资料
                        result = (ITTOThirContent) new F9InformationContainer(context);
                    default:
                        break;
                }
        }
        return result;
    }

    /**
     * Inflates the layout named by the string passed as pageIndex and, when contentMap is
     * non-null, stores the view under that same string. The layoutIdMap lookup unboxes an Integer,
     * so a missing key throws NullPointerException; loadFirstContent checks containsKey before
     * calling.
     */
    private ITTOContent createFirstContent(Context context, String  pageIndex, Map<String,ITTOContent> contentMap) {
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,pageIndex,contentMap},this,changeQuickRedirect,false,74597,new Class[]{Context.class,String.class,Map.class},ITTOContent.class);
         if(proxyResult.isSupported){
             return (ITTOContent)proxyResult.result;
         }
        int LayoutId = layoutIdMap.get(pageIndex);
        LayoutInflater LayoutInflater = android.view.LayoutInflater.from(context);
        ITTOContent firstContent = (ITTOContent)LayoutInflater.inflate(LayoutId, null);
        // loadFirstContent passes null on its no-cache path, so that view is returned without
        // being kept.
        if(contentMap!=null){
           contentMap.put(pageIndex,firstContent);
        }
        return firstContent;
    }

    /**
     * 创建一转三内容
     * @param context
     * @param pageIndex
     * @param type
     * @return
     */
    public ITTOContent getFirstContent(Context context,int pageIndex,  String  type){
        // Without a redirect this is loadFirstContent with noCache false, so repeated calls with
        // the same pageIndex and type return the same object.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,new Integer(pageIndex),type},this,changeQuickRedirect,false,74595,new Class[]{Context.class,int.class,String.class},ITTOContent.class);
        if(proxyResult.isSupported){
            return (ITTOContent)proxyResult.result;
        }
        return loadFirstContent(context,pageIndex,type,false);
    }



    /**
     * 为头部创建完view 后，其他界面  实现接口进行初始化工作
     * @param context
     * @param pageIndex
     * @param type
     * @return
     */
    public ITTOContent getContent(Context context,int pageIndex,  String  type,Object bindData,boolean isLandscape){
        // isLandscape also serves as the noCache flag: landscape requests never read or fill
        // firstContentCache and always inflate a new view, while portrait ones reuse the cache.
        // Example: type "kline" with isLandscape true becomes "kline_landscape" and inflates
        // component_three_to_one_landscape_kline anew; with false the cached "kline" panel for
        // that pageIndex is returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,new Integer(pageIndex),type,bindData,new Byte(isLandscape?(byte)1:0)},this,changeQuickRedirect,false,74594,new Class[]{Context.class,int.class,String.class,Object.class,boolean.class},ITTOContent.class);
        if(proxyResult.isSupported){
            return (ITTOContent)proxyResult.result;
        }
       //先尝试创建头部
        String fType = landscapeNameMap.containsKey(type)&&isLandscape? landscapeNameMap.get(type):type;
        // A type absent from landscapeNameMap, such as "fenshi_days", keeps its own name even in
        // landscape.
        ITTOContent firstContent = loadFirstContent(context,pageIndex,fType,isLandscape);

        return firstContent;
    }

    public void clearCaches(){
        // Empties both caches, so the next request for any page index builds new panels; views
        // already returned stay wherever callers attached them.
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,74605,new Class[0],void.class).isSupported){
            return ;
        }
        clearFirstCache();
        clearThirdCache();
    }
    public void clearFirstCache(){
        // Only the index-to-map entries are removed; the panels get no callback and simply stop
        // being reachable from this manager.
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,74603,new Class[0],void.class).isSupported){
            return ;
        }
        if(firstContentCache!=null){
            firstContentCache.clear();
        }
    }
    public void clearThirdCache(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,74604,new Class[0],void.class).isSupported){
            return ;
        }
        if(thirdContentCache!=null){
            thirdContentCache.clear();
        }
    }
    /**
     * 构建一个不会有缓存已经有内容显示的一转三内容 （比如要新开页面切换个股显示内容，之前缓存里已经有数据了）
     * @return
     */
    public ITTOContent loadFirstContent(Context context,int pageIndex,  String  type,boolean noCache){
        // Serves only page indices below 3 and types that are keys of layoutIdMap; anything else
        // returns null. With noCache true a new view is inflated and not stored, so it never
        // replaces the cached one; otherwise each type's view is inflated once per index and then
        // reused.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,new Integer(pageIndex),type,new Byte(noCache?(byte)1:0)},this,changeQuickRedirect,false,74596,new Class[]{Context.class,int.class,String.class,boolean.class},ITTOContent.class);
        if(proxyResult.isSupported){
            return (ITTOContent)proxyResult.result;
        }
        if(pageIndex<3&&layoutIdMap.containsKey( type)){
            ITTOContent firstContent = null;
             if(noCache){
                 firstContent = createFirstContent(context, type, null);
                 return firstContent ;
             }
            Map<String,ITTOContent> contentMap = firstContentCache.get(pageIndex);
            // First request for this index, e.g. pageIndex 0 and "fenshi": a new map receives the
            // fenshi view under "fenshi" and is stored at index 0; a later call with 0 and "kline"
            // adds a second entry to that map.
            if(contentMap==null){
                contentMap  = new HashMap<>();
                firstContent = createFirstContent(context,  type, contentMap);
                firstContentCache.put(pageIndex,contentMap);
            }else{
                if(!contentMap.containsKey(type)){
                    firstContent = createFirstContent(context,  type, contentMap);
                }else{
                    firstContent = contentMap.get(type);
                }
            }

            // A reused view may still sit in the container it was last shown in, and Android
            // throws IllegalStateException when adding a view that already has a parent, so it is
            // detached here; the parent is taken to be a ViewGroup.
            if(firstContent instanceof View){
                View firstView = (View) firstContent;
                if(firstView.getParent()!=null){
                    ViewGroup parent = (ViewGroup) firstView.getParent();
                    parent.removeView(firstView);
                }
            }
            return  firstContent;
        }
        return null;
    }



    /**
     *生成一个 一转三底部页面的内容
     * @param context
     * @param code
     * @param marketType
     * @param callBack
     * @return
     */
    public ITTOThirContent getThirdContent(Context context, String code, int pageIndex, int marketType, IStockType.TTOFstockType callBack, EQBasicStockInfo eqStockInfo, MyScrollView scrollView, int strikePrice) {
        // Returns the lower panel for tag code on page index pageIndex, caching only below index
        // 3; higher indices return null. callBack is the stock type that createStockTypeContent
        // routes on.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,code,new Integer(pageIndex),new Integer(marketType),callBack,eqStockInfo,scrollView,new Integer(strikePrice)},this,changeQuickRedirect,false,74593,new Class[]{Context.class,String.class,int.class,int.class,IStockType.TTOFstockType.class,EQBasicStockInfo.class,MyScrollView.class,int.class},ITTOThirContent.class);
        if(proxyResult.isSupported){
            return (ITTOThirContent)proxyResult.result;
        }
        // Must come before any building, since createStockTypeContent and createWebContent read
        // this field; it is also pushed into the returned panel further down.
        this.scrollView = scrollView;
        if(pageIndex<3){//缓存 2，3索引缓存
            ITTOThirContent thirdContent = null;
            Map<String,ITTOThirContent> firstContentMap = thirdContentCache.get(pageIndex);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            if (code != null){
                // An "F10" tag requested for the TTOF_SB type is looked up under "F10_sb".
                // This rewrite is applied before the cache is read or filled.
                if (code.contains("F10") && callBack == IStockType.TTOFstockType.TTOF_SB) {
                    code = "F10_sb";
                }
            }
            // On the first call for an index the tag is built without a lookup; loadThirdContent
            // stores it under its key unless the result is null.
            if(firstContentMap==null){//创建一个新的
                firstContentMap = new HashMap<>();
                thirdContent = loadThirdContent(context,layoutInflater,callBack, marketType, code, firstContentMap,eqStockInfo,strikePrice);
                thirdContentCache.put(pageIndex,firstContentMap);
            }else{//找个缓存里是否已经存在
                String tagKey = code;
                // Must match the key loadThirdContent writes: strikePrice 3500 with code
                // "option_info" gives "3500option_info" in both places, so panels for different
                // strike prices are cached apart; -1 means no strike and the key is the bare code.
                if(strikePrice!=-1) {
                    tagKey = strikePrice + code;
                }
                if(!firstContentMap.containsKey(tagKey)){
                    thirdContent = loadThirdContent(context, layoutInflater,callBack,marketType, code, firstContentMap,eqStockInfo,strikePrice);
                }else{
                    thirdContent = firstContentMap.get(tagKey);
                    if(thirdContent!=null){
                        // Only cache hits get onActivity; a panel created on this call is returned
                        // without it.
                        thirdContent.onActivity();
                    }

                }
            }
            // Panels that are not Views themselves expose their view through getShowView; either
            // way that view is detached from its old parent before being returned.
            View realView = null ;
            if(thirdContent instanceof View){
                realView = (View) thirdContent;
            }else if(thirdContent!=null)
            {
                realView = thirdContent.getShowView();
            }
            if(realView!=null&&realView.getParent()!=null){
                ViewGroup parent = (ViewGroup) realView.getParent();
                parent.removeView(realView);
            }
            // A reused panel may still hold an older scroll view, so the current one is pushed
            // into every returned panel of these kinds, new or cached.
            if (thirdContent instanceof NewF10ThirdContent){
                ((NewF10ThirdContent) thirdContent).setOuterScrollView(scrollView);
            }
            if(thirdContent instanceof TTOTabCommonWebThirdContent){
                ((TTOTabCommonWebThirdContent)thirdContent).updateScrollView(scrollView);
            }
            if(thirdContent instanceof IFloatLayout){
                ((IFloatLayout)thirdContent).setIMyScrollView(scrollView);
            }
            return thirdContent;
        }
        return null;
    }

    /**
     * Builds a panel through createThirdContent and stores it under the strike-prefixed key; null
     * results are not stored, so a tag that yields nothing is tried again on every request.
     */
    private ITTOThirContent loadThirdContent(Context context, LayoutInflater layoutInflater, IStockType.TTOFstockType callBack, int marketType, String code, Map<String, ITTOThirContent> contentMap, EQBasicStockInfo eqStockInfo,int strikePrice) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,layoutInflater,callBack,new Integer(marketType),code,contentMap,eqStockInfo,new Integer(strikePrice)},this,changeQuickRedirect,false,74598,new Class[]{Context.class,LayoutInflater.class,IStockType.TTOFstockType.class,int.class,String.class,Map.class,EQBasicStockInfo.class,int.class},ITTOThirContent.class);
        if(proxyResult.isSupported){
            return (ITTOThirContent)proxyResult.result;
        }
        ITTOThirContent thirdContent = createThirdContent(context,layoutInflater,callBack, marketType, code,eqStockInfo);
        // The conditional gives "" for -1 and otherwise the boxed number, and concatenation turns
        // e.g. 3500 and "option_info" into "3500option_info".
        String tagKey = (strikePrice==-1?"":strikePrice)+code;
        if(contentMap!=null&&thirdContent!=null){
            contentMap.put(tagKey,thirdContent);
        }
        return thirdContent;
    }

    /**
     * Walks both caches. Each upper panel gets themeChanged(); in the lower cache,
     * NewF10ThirdContent and TTOTabCommonWebThirdContent entries are removed instead, so the next
     * getThirdContent for their key rebuilds them, and the other lower panels get themeChanged().
     */
    @Override
    public void notifyThemeChanged() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,74602,new Class[0],void.class).isSupported){
            return ;
        }
        //通知主题改变 前面视图的缓存刷新
        for(int i=0;firstContentCache!=null&&i<firstContentCache.size();i++){
            // valueAt walks the SparseArray by position, so gaps between stored page indices do
            // not matter.
            Map<String, ITTOContent> firstMap = firstContentCache.valueAt(i);
            if(firstMap==null){
                continue;
            }
            Iterator<Map.Entry<String, ITTOContent>> firstIterator = firstMap.entrySet().iterator();
            while (firstIterator.hasNext()) {
                Map.Entry<String, ITTOContent> entry = firstIterator.next();
                if (entry != null) {
                    entry.getValue().themeChanged();
                }
            }
        }
        //通知主题改变 后面视图的缓存刷新
        for(int j=0;thirdContentCache!=null&&j<thirdContentCache.size();j++){
            Map<String, ITTOThirContent> thirdMap = thirdContentCache.valueAt(j);
            if(thirdMap==null){
                continue;
            }
            Iterator<Map.Entry<String, ITTOThirContent>> thirdIterator = thirdMap.entrySet().iterator();

            while (thirdIterator.hasNext()){
                Map.Entry<String, ITTOThirContent> entry = thirdIterator.next();
                if (entry != null) {
                    ITTOThirContent entryView = entry.getValue();
                    //主题刷新要重新赋值data的view没法处理 直接移除 新建刷新数据
                    if(entryView instanceof NewF10ThirdContent
                            || entryView instanceof TTOTabCommonWebThirdContent){
                        // Removal goes through the iterator because removing from thirdMap
                        // directly during this loop would make the next iteration step throw
                        // ConcurrentModificationException.
                        thirdIterator.remove();
                        continue;
                    }
                    entryView.themeChanged();
                }
            }

        }

    }

}
