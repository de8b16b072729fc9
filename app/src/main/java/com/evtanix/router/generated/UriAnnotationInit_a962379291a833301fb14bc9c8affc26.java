/*
 * Fills the router's UriAnnotationHandler with 85 page bindings, nearly all drawn from the market
 * packages. One page, HkETFBamkuaiPageFragment, comes from a component package instead. Each
 * register call pairs an "ifind.id/<number>" key with a newly built FragmentTransactionHandler
 * that wraps a single page class. Each call passes two empty strings before the key and false
 * after it. PatchProxy is consulted before anything else, so a loaded Robust patch can substitute
 * the entire method, and then none of the 85 entries is added. The class keeps no state apart from
 * the static changeQuickRedirect hook.
 */
package com.evtanix.router.generated;

import com.evtanix.android.component.hangqing.hkus.HkETFBamkuaiPageFragment;
import com.evtanix.ifind.market.HQRiseDownColorSetPage;
import com.evtanix.ifind.market.bond.global.BondGlobalFirstPageFragment;
import com.evtanix.ifind.market.bond.page.Level1QuotationMorePage;
import com.evtanix.ifind.market.detail.bondvaluation.morepage.BondHistoryValuationMorePageFragment;
import com.evtanix.ifind.market.detail.financial.page.FinancialDetailPageFragment;
import com.evtanix.ifind.market.detail.fund.FundTableVerticalFragment;
import com.evtanix.ifind.market.detail.fund.FundTableVerticalNewFragment;
import com.evtanix.ifind.market.detail.fund.retrieval.FundRetrievalPage;
import com.evtanix.ifind.market.detail.fund.retrieval.FundRetrievalSearchPage;
import com.evtanix.ifind.market.detail.globalindexmap.GlobalIndexMapLandFragment;
import com.evtanix.ifind.market.detail.handicap.dxjl.DxjlSettingPageFragment;
import com.evtanix.ifind.market.detail.handicap.view.DxjlDeclarePageFragment;
import com.evtanix.ifind.market.detail.news.AnnounceDashiPageFragment;
import com.evtanix.ifind.market.detail.page.ThreeToOneManager10050Fragment;
import com.evtanix.ifind.market.detail.page.ThreeToOneManager10051Fragment;
import com.evtanix.ifind.market.detail.page.ThreeToOneManager5231Fragment;
import com.evtanix.ifind.market.detail.page.ThreeToOneManagerFragment;
import com.evtanix.ifind.market.detail.positiontracking.page.PositionTrackingDetailFragment;
import com.evtanix.ifind.market.detail.positiontracking.page.PositionTrackingHomePageFragment;
import com.evtanix.ifind.market.detail.quotation.QuotationHoldFundCompanyDetailPageFragment;
import com.evtanix.ifind.market.detail.taoli.ArbitrageQuotePageFragment;
import com.evtanix.ifind.market.detail.tech.IndexSettingFragment;
import com.evtanix.ifind.market.detail.tech.MyTechSettingPageFragment;
import com.evtanix.ifind.market.detail.tech.TechIntroducePageFragment;
import com.evtanix.ifind.market.detail.template.f9.F9MainPageFragment;
import com.evtanix.ifind.market.detail.template.f9.catalog.F9CatalogSearchPageFragment;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscape10052Fragment;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscape10061Fragment;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscape5232Fragment;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscapeFragment;
import com.evtanix.ifind.market.detail.warrant.morepage.GangGuWoLunMorePageFragment;
import com.evtanix.ifind.market.detail.warrant.morepage.view.GangGuWoLunNXZLieBiaoPageFragment;
import com.evtanix.ifind.market.detail.zijin.PageLargeFundTrendFragment;
import com.evtanix.ifind.market.first.item.fundshot.FundsHotBankuaiPageFragment;
import com.evtanix.ifind.market.first.page.AGuFragment;
import com.evtanix.ifind.market.first.page.AssetRatePageFragment;
import com.evtanix.ifind.market.first.page.BGuFragment;
import com.evtanix.ifind.market.first.page.BiaoZhunTaoLiPageFragment;
import com.evtanix.ifind.market.first.page.BondMarketPageFragment;
import com.evtanix.ifind.market.first.page.BondPageLLZFragment;
import com.evtanix.ifind.market.first.page.BondPagePJFragment;
import com.evtanix.ifind.market.first.page.BondPageTYCDFragment;
import com.evtanix.ifind.market.first.page.BondPageXYZFragment;
import com.evtanix.ifind.market.first.page.DomesticFuturesPageFragment;
import com.evtanix.ifind.market.first.page.DomesticNightTradingPageFragment;
import com.evtanix.ifind.market.first.page.FinancingFragment;
import com.evtanix.ifind.market.first.page.ForeignFuturesPageFragment;
import com.evtanix.ifind.market.first.page.FundPageFragment;
import com.evtanix.ifind.market.first.page.FundsInflowPageFragment;
import com.evtanix.ifind.market.first.page.FuturesFragment;
import com.evtanix.ifind.market.first.page.GangGuPageNewFragment;
import com.evtanix.ifind.market.first.page.GoldSilverFragment;
import com.evtanix.ifind.market.first.page.GoldSilverHangQingPageFragment;
import com.evtanix.ifind.market.first.page.HotFundDetailPageFragment;
import com.evtanix.ifind.market.first.page.HuGangTong2318Fragment;
import com.evtanix.ifind.market.first.page.HuGangTongFragment;
import com.evtanix.ifind.market.first.page.HushenPageFragment;
import com.evtanix.ifind.market.first.page.KeChuangBanPageFragment;
import com.evtanix.ifind.market.first.page.MarketTrackingFragment;
import com.evtanix.ifind.market.first.page.MeiGuFragment;
import com.evtanix.ifind.market.first.page.MeiguETFPageFragment;
import com.evtanix.ifind.market.first.page.MeiguHangQingPageFragment;
import com.evtanix.ifind.market.first.page.QuanQiuFragment;
import com.evtanix.ifind.market.first.page.QuanQiuPageFragment;
import com.evtanix.ifind.market.first.page.UKStockFragment;
import com.evtanix.ifind.market.first.page.ZhaiShiJiZhunPageFragment;
import com.evtanix.ifind.market.first.page.fund.HotTopicPageFragment;
import com.evtanix.ifind.market.first.page.gangmeigu.etf.view.HangQingUsETFMoreListPageFragment;
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.morepage.DeptMorePageTableView;
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.morepage.FutureMorePageTableView;
import com.evtanix.ifind.market.first.page.gangmeigu.hkushangqingshortsale.HkUsShortSaleAnalysisPageFragment;
import com.evtanix.ifind.market.first.page.quanqiu.QuanqiuMarketCommonPageFragment;
import com.evtanix.ifind.market.first.page.quanqiu.QuanqiuMarketJapanFragment;
import com.evtanix.ifind.market.first.page.quanqiu.QuanqiuMarketKoreaFragment;
import com.evtanix.ifind.market.first.page.quanqiu.QuanqiuMarketNewSanmpanFragment;
import com.evtanix.ifind.market.first.page.quanqiu.QuanqiuMarketTaiwanFragment;
import com.evtanix.ifind.market.first.page.quanqiu.QuanqiuMarketTempFragment;
import com.evtanix.ifind.market.first.page.quanqiu.QuanqiuMarketVietnamFragment;
import com.evtanix.ifind.market.list.page.ContainerDPZSNew5008Fragment;
import com.evtanix.ifind.market.list.page.ContainerDPZSNew5205Fragment;
import com.evtanix.ifind.market.list.page.ContainerDPZSNew5206Fragment;
import com.evtanix.ifind.market.list.page.ContainerDPZSNew5210Fragment;
import com.evtanix.ifind.market.list.page.ContainerDPZSNewFragment;
import com.evtanix.ifind.market.list.page.ContainerRMBKFragment;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implements IUriAnnotationInit so the router can hand its UriAnnotationHandler to init. The class
 * has no instance fields.
 */
public class UriAnnotationInit_a962379291a833301fb14bc9c8affc26 implements IUriAnnotationInit {
    /**
     * Robust patch hook that PatchProxy reads. While it is null, proxy reports isSupported as
     * false and the registrations below run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** {@inheritDoc} */
    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        // The numeric constant passed here differs in each of these init classes; across them the
        // values run from 109973 to 109977.
        if(PatchProxy.proxy(new Object[]{uriAnnotationHandler}, this, changeQuickRedirect, false, 109977, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported){
            // This early return skips all 85 registrations at once. A supporting patch must
            // therefore perform every binding itself.
            return;
        }
        // Entries are added in the order written, not in key order, so 11126 is registered before
        // 11125. Every call creates its own FragmentTransactionHandler, so no handler instance is
        // shared between keys.
        uriAnnotationHandler.register("", "", "ifind.id/11126",new FragmentTransactionHandler(DxjlDeclarePageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11125",new FragmentTransactionHandler(DxjlSettingPageFragment.class),  false);
        // Only a class literal reaches the handler. By Java rules a class literal does not trigger
        // the fragment's static initialization.
        uriAnnotationHandler.register("", "", "ifind.id/11110",new FragmentTransactionHandler(PageLargeFundTrendFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2431",new FragmentTransactionHandler(GangGuWoLunNXZLieBiaoPageFragment.class),  false);
        // The position-tracking detail page takes 11112. Its home page takes 11113 much further
        // down, so look pages up by key rather than by position.
        uriAnnotationHandler.register("", "", "ifind.id/11112",new FragmentTransactionHandler(PositionTrackingDetailFragment.class),  false);
        // FundTableVerticalFragment keeps 5237 and FundTableVerticalNewFragment keeps 5239. The
        // newer class gets a separate key instead of taking over this one.
        uriAnnotationHandler.register("", "", "ifind.id/5237",new FragmentTransactionHandler(FundTableVerticalFragment.class),  false);
        // Eight ThreeToOne registrations start here: four landscape variants, then four manager
        // variants. Where a class name ends in a number, that number equals its key; for example,
        // ThreeToOneLandscape5232Fragment sits at 5232.
        uriAnnotationHandler.register("", "", "ifind.id/5232",new FragmentTransactionHandler(ThreeToOneLandscape5232Fragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/10052",new FragmentTransactionHandler(ThreeToOneLandscape10052Fragment.class),  false);
        // Same pattern: the 10061 suffix matches the 10061 key.
        uriAnnotationHandler.register("", "", "ifind.id/10061",new FragmentTransactionHandler(ThreeToOneLandscape10061Fragment.class),  false);
        // The unsuffixed landscape class is the exception to the suffix-equals-key pattern and
        // takes 5234.
        uriAnnotationHandler.register("", "", "ifind.id/5234",new FragmentTransactionHandler(ThreeToOneLandscapeFragment.class),  false);
        // The manager variants repeat the pattern: suffixed classes take 5231, 10051 and 10050.
        // Here 10051 is registered before 10050.
        uriAnnotationHandler.register("", "", "ifind.id/5231",new FragmentTransactionHandler(ThreeToOneManager5231Fragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/10051",new FragmentTransactionHandler(ThreeToOneManager10051Fragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/10050",new FragmentTransactionHandler(ThreeToOneManager10050Fragment.class),  false);
        // The plain ThreeToOneManagerFragment carries no suffix and takes 5233, next to the
        // landscape exception at 5234.
        uriAnnotationHandler.register("", "", "ifind.id/5233",new FragmentTransactionHandler(ThreeToOneManagerFragment.class),  false);
        // The "ifind.id/" prefix is the same in all 85 keys. Only the trailing four- or five-digit
        // number varies.
        uriAnnotationHandler.register("", "", "ifind.id/2723",new FragmentTransactionHandler(FinancialDetailPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11100",new FragmentTransactionHandler(IndexSettingFragment.class),  false);
        // AGuFragment opens the 23xx keys, which run from 2311 to 2325 but are scattered through
        // the method instead of kept together.
        uriAnnotationHandler.register("", "", "ifind.id/2320",new FragmentTransactionHandler(AGuFragment.class),  false);
        // QuanQiuFragment (5213) and QuanQiuPageFragment (11157, further down) are distinct
        // classes with distinct keys. Their names differ only by the word Page.
        uriAnnotationHandler.register("", "", "ifind.id/5213",new FragmentTransactionHandler(QuanQiuFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2371",new FragmentTransactionHandler(MeiGuFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11157",new FragmentTransactionHandler(QuanQiuPageFragment.class),  false);
        // HuGangTongFragment takes 2314. The suffixed HuGangTong2318Fragment follows the suffix
        // rule and takes 2318.
        uriAnnotationHandler.register("", "", "ifind.id/2314",new FragmentTransactionHandler(HuGangTongFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/5300",new FragmentTransactionHandler(FuturesFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/5450",new FragmentTransactionHandler(GoldSilverFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2318",new FragmentTransactionHandler(HuGangTong2318Fragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/3336",new FragmentTransactionHandler(FinancingFragment.class),  false);
        // KeChuangBanPageFragment's 5344 is the only key in the 5300s besides FuturesFragment's
        // 5300 and ForeignFuturesPageFragment's 5305.
        uriAnnotationHandler.register("", "", "ifind.id/5344",new FragmentTransactionHandler(KeChuangBanPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/5211",new FragmentTransactionHandler(ZhaiShiJiZhunPageFragment.class),  false);
        // The suffixed ContainerDPZSNew classes take keys equal to their suffixes: 5210, 5206,
        // 5205 and 5008.
        uriAnnotationHandler.register("", "", "ifind.id/5210",new FragmentTransactionHandler(ContainerDPZSNew5210Fragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/5206",new FragmentTransactionHandler(ContainerDPZSNew5206Fragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/5205",new FragmentTransactionHandler(ContainerDPZSNew5205Fragment.class),  false);
        // The unsuffixed ContainerDPZSNewFragment takes 2204, which falls outside the 5xxx range
        // of its suffixed siblings.
        uriAnnotationHandler.register("", "", "ifind.id/2204",new FragmentTransactionHandler(ContainerDPZSNewFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/5008",new FragmentTransactionHandler(ContainerDPZSNew5008Fragment.class),  false);
        // This page is imported from a component package rather than ifind.market. It is still
        // registered in exactly the same way as the others.
        uriAnnotationHandler.register("", "", "ifind.id/2432",new FragmentTransactionHandler(HkETFBamkuaiPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/5453",new FragmentTransactionHandler(BondGlobalFirstPageFragment.class),  false);
        // Level1QuotationMorePage, like FundRetrievalPage and HQRiseDownColorSetPage, has no
        // Fragment suffix. It is wrapped by FragmentTransactionHandler just like the rest.
        uriAnnotationHandler.register("", "", "ifind.id/11149",new FragmentTransactionHandler(Level1QuotationMorePage.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11072",new FragmentTransactionHandler(AnnounceDashiPageFragment.class),  false);
        // The warrant "more" page takes 11127. Its list page at 2431, near the top, belongs to the
        // same warrant group under a very different key.
        uriAnnotationHandler.register("", "", "ifind.id/11127",new FragmentTransactionHandler(GangGuWoLunMorePageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11109",new FragmentTransactionHandler(QuotationHoldFundCompanyDetailPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11119",new FragmentTransactionHandler(BondHistoryValuationMorePageFragment.class),  false);
        // The position-tracking home page at 11113 pairs with the detail page at 11112 registered
        // earlier.
        uriAnnotationHandler.register("", "", "ifind.id/11113",new FragmentTransactionHandler(PositionTrackingHomePageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/5239",new FragmentTransactionHandler(FundTableVerticalNewFragment.class),  false);
        // The retrieval page and its search page use consecutive keys, 11141 and 11142, and are
        // registered back to back.
        uriAnnotationHandler.register("", "", "ifind.id/11141",new FragmentTransactionHandler(FundRetrievalPage.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11142",new FragmentTransactionHandler(FundRetrievalSearchPage.class),  false);
        // MyTechSettingPageFragment (4100) and TechIntroducePageFragment (11084) come from the
        // same tech package as IndexSettingFragment, which was registered earlier at 11100.
        uriAnnotationHandler.register("", "", "ifind.id/4100",new FragmentTransactionHandler(MyTechSettingPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11084",new FragmentTransactionHandler(TechIntroducePageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11152",new FragmentTransactionHandler(GlobalIndexMapLandFragment.class),  false);
        // The F9 main page and its catalog search page sit at consecutive keys, 11081 and 11082.
        uriAnnotationHandler.register("", "", "ifind.id/11081",new FragmentTransactionHandler(F9MainPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11082",new FragmentTransactionHandler(F9CatalogSearchPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11120",new FragmentTransactionHandler(ArbitrageQuotePageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11154",new FragmentTransactionHandler(HQRiseDownColorSetPage.class),  false);
        // The Meigu pages are spread through the method: MeiGuFragment at 2371, this ETF page at
        // 2373, and MeiguHangQingPageFragment at 2372 later on.
        uriAnnotationHandler.register("", "", "ifind.id/2373",new FragmentTransactionHandler(MeiguETFPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/5212",new FragmentTransactionHandler(AssetRatePageFragment.class),  false);
        // The bond market pages use scattered 23xx keys: 2317 here, then 2325, 2323, 2319 and 2324
        // further down, with BondGlobalFirstPageFragment at 5453.
        uriAnnotationHandler.register("", "", "ifind.id/2317",new FragmentTransactionHandler(BondMarketPageFragment.class),  false);
        // The three consecutive keys 2273, 2274 and 2275 go to pages registered far apart:
        // domestic futures, night trading and BiaoZhunTaoLi.
        uriAnnotationHandler.register("", "", "ifind.id/2273",new FragmentTransactionHandler(DomesticFuturesPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/5305",new FragmentTransactionHandler(ForeignFuturesPageFragment.class),  false);
        // Dept takes 11148 before Future takes 11147. Both classes are named as table views, yet
        // both are given to FragmentTransactionHandler in the same way.
        uriAnnotationHandler.register("", "", "ifind.id/11148",new FragmentTransactionHandler(DeptMorePageTableView.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11147",new FragmentTransactionHandler(FutureMorePageTableView.class),  false);
        // HangQingUsETFMoreListPageFragment's 2507 is the only key in the 2500s registered here.
        uriAnnotationHandler.register("", "", "ifind.id/2507",new FragmentTransactionHandler(HangQingUsETFMoreListPageFragment.class),  false);
        // 4015 and MyTechSettingPageFragment's 4100 are the only keys in the 4000s in this method.
        uriAnnotationHandler.register("", "", "ifind.id/4015",new FragmentTransactionHandler(HkUsShortSaleAnalysisPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2372",new FragmentTransactionHandler(MeiguHangQingPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2325",new FragmentTransactionHandler(BondPageLLZFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2275",new FragmentTransactionHandler(BiaoZhunTaoLiPageFragment.class),  false);
        // The quanqiu market pages take 11158, 12000, 11161 to 11164, and 2312 for the NewSanmpan
        // page, so their keys do not form one block.
        uriAnnotationHandler.register("", "", "ifind.id/11158",new FragmentTransactionHandler(QuanqiuMarketCommonPageFragment.class),  false);
        // 12000 is the largest key in this method; every other key is at most 11164.
        uriAnnotationHandler.register("", "", "ifind.id/12000",new FragmentTransactionHandler(QuanqiuMarketTempFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11162",new FragmentTransactionHandler(QuanqiuMarketKoreaFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11163",new FragmentTransactionHandler(QuanqiuMarketVietnamFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11164",new FragmentTransactionHandler(QuanqiuMarketTaiwanFragment.class),  false);
        // The NewSanmpan page breaks from its quanqiu siblings' 111xx keys and uses 2312 instead.
        uriAnnotationHandler.register("", "", "ifind.id/2312",new FragmentTransactionHandler(QuanqiuMarketNewSanmpanFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11161",new FragmentTransactionHandler(QuanqiuMarketJapanFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2323",new FragmentTransactionHandler(BondPageTYCDFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2319",new FragmentTransactionHandler(BondPageXYZFragment.class),  false);
        // 8021 is the only key in the 8000s registered here.
        uriAnnotationHandler.register("", "", "ifind.id/8021",new FragmentTransactionHandler(UKStockFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2322",new FragmentTransactionHandler(BGuFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2324",new FragmentTransactionHandler(BondPagePJFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2274",new FragmentTransactionHandler(DomesticNightTradingPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2315",new FragmentTransactionHandler(FundPageFragment.class),  false);
        // GoldSilverHangQingPageFragment takes 5463, separate from GoldSilverFragment's 5450
        // registered earlier.
        uriAnnotationHandler.register("", "", "ifind.id/5463",new FragmentTransactionHandler(GoldSilverHangQingPageFragment.class),  false);
        // HotTopicPageFragment (11086) and HotFundDetailPageFragment (11087, below) have
        // consecutive keys but are registered apart.
        uriAnnotationHandler.register("", "", "ifind.id/11086",new FragmentTransactionHandler(HotTopicPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2313",new FragmentTransactionHandler(GangGuPageNewFragment.class),  false);
        // FundsInflowPageFragment's 11101 sits between IndexSettingFragment's 11100 and
        // FundsHotBankuaiPageFragment's 11102.
        uriAnnotationHandler.register("", "", "ifind.id/11101",new FragmentTransactionHandler(FundsInflowPageFragment.class),  false);
        // HushenPageFragment holds 2311, the lowest of the scattered 23xx keys.
        uriAnnotationHandler.register("", "", "ifind.id/2311",new FragmentTransactionHandler(HushenPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11087",new FragmentTransactionHandler(HotFundDetailPageFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/2321",new FragmentTransactionHandler(MarketTrackingFragment.class),  false);
        uriAnnotationHandler.register("", "", "ifind.id/11102",new FragmentTransactionHandler(FundsHotBankuaiPageFragment.class),  false);
        // This is the eighty-fifth and last registration. No key in this method repeats another
        // key here or in the other init classes of this package shown with it.
        uriAnnotationHandler.register("", "", "ifind.id/11085",new FragmentTransactionHandler(ContainerRMBKFragment.class),  false);
    }
}
