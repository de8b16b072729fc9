/*
 * Binds 95 path strings, each ifind.id/ followed by digits, to fragment classes by calling
 * register once per route on the UriAnnotationHandler given to init, wrapping each class in a new
 * FragmentTransactionHandler. First, init passes its argument and the static changeQuickRedirect
 * field to PatchProxy; if the result reports the call as supported, init returns and adds no
 * routes. Every register call passes the same two leading strings and false as its last argument,
 * so only the path and the class change between lines. Calls are grouped by the package each class
 * is imported from, not by path number.
 */
package com.evtanix.router.generated;

import com.evtanix.android.component.other.HkusWeituoFirstAddAccountPageFragment;
import com.evtanix.android.component.other.PageChooseSaleArea1839Fragment;
import com.evtanix.android.component.other.PageChooseSaleAreaFragment;
import com.evtanix.android.component.other.PageChooseSaleYyb1840Fragment;
import com.evtanix.android.component.other.PageChooseSaleYybFragment;
import com.evtanix.android.component.other.PageSalesSettingFragment;
import com.evtanix.android.component.other.PageWeituoGuozhaiJiaoyiFragment;
import com.evtanix.android.component.other.PageWeituoTransferInHsFragment;
import com.evtanix.android.component.other.PageWeituoTransferOutHsFragment;
import com.evtanix.android.component.other.WeituoFirstAddAccountPageFragment;
import com.evtanix.ifind.weituo.OpenMultiAccountsProtocalPageFragment;
import com.evtanix.ifind.weituo.apply.CustomTimeSettingFragment;
import com.evtanix.ifind.weituo.apply.autoApply.AutoApplyStockQueryPageFragment;
import com.evtanix.ifind.weituo.apply.autoApply.AutoApplyStockSelectPageFragment;
import com.evtanix.ifind.weituo.apply.autoApply.AutoApplyStockSettingPageFragment;
import com.evtanix.ifind.weituo.apply.notification.WeituoStockApplyNotificationViewFragment;
import com.evtanix.ifind.weituo.apply.query.HSApplyQueryViewFragment;
import com.evtanix.ifind.weituo.apply.subscribe.CommonStockApplyContainerFragment;
import com.evtanix.ifind.weituo.component.AddSales1838Fragment;
import com.evtanix.ifind.weituo.component.AddSalesFragment;
import com.evtanix.ifind.weituo.component.RiskSignSuitableProtocolPageFragment;
import com.evtanix.ifind.weituo.component.SimpleWeituoLoginFragment;
import com.evtanix.ifind.weituo.component.SimpleWeituoZHFXLoginFragment;
import com.evtanix.ifind.weituo.component.TodayDealFragment;
import com.evtanix.ifind.weituo.component.TodayOrderFragment;
import com.evtanix.ifind.weituo.component.Transaction2604Fragment;
import com.evtanix.ifind.weituo.component.TransactionFragment;
import com.evtanix.ifind.weituo.component.WeiTuoBindManagePageFragment;
import com.evtanix.ifind.weituo.component.WeiTuoBindingPageFragment;
import com.evtanix.ifind.weituo.component.WeiTuoChicangPageFragment;
import com.evtanix.ifind.weituo.component.WeiTuoRevisePassword2614Fragment;
import com.evtanix.ifind.weituo.component.WeiTuoRevisePasswordFragment;
import com.evtanix.ifind.weituo.component.WeiTuoSettingManagePageFragment;
import com.evtanix.ifind.weituo.component.WeiTuoTransferResultFragment;
import com.evtanix.ifind.weituo.component.WeiTuoZHFXBrowserFragment;
import com.evtanix.ifind.weituo.component.WeituoAddAccountPage1841Fragment;
import com.evtanix.ifind.weituo.component.WeituoAddAccountPageFragment;
import com.evtanix.ifind.weituo.component.WeituoChaXun2643Fragment;
import com.evtanix.ifind.weituo.component.WeituoChaXunFragment;
import com.evtanix.ifind.weituo.component.WeituoHistoryQueryFragment;
import com.evtanix.ifind.weituo.component.WeituoLoginMoniContainerFragment;
import com.evtanix.ifind.weituo.component.WeituoOpenFingerprintPage2678Fragment;
import com.evtanix.ifind.weituo.component.WeituoOpenFingerprintPageFragment;
import com.evtanix.ifind.weituo.component.WeituoQueryFragment;
import com.evtanix.ifind.weituo.component.WithDrawals2642Fragment;
import com.evtanix.ifind.weituo.component.WithDrawalsFragment;
import com.evtanix.ifind.weituo.conditionorder.ConditionOrderContainer3028Fragment;
import com.evtanix.ifind.weituo.conditionorder.ConditionOrderContainer3029Fragment;
import com.evtanix.ifind.weituo.conditionorder.ConditionOrderContainer3030Fragment;
import com.evtanix.ifind.weituo.conditionorder.ConditionOrderContainerFragment;
import com.evtanix.ifind.weituo.conditionorder.myorder.component.ControlDetailPageFragment;
import com.evtanix.ifind.weituo.conditionorder.myorder.component.InvalidDetailPageFragment;
import com.evtanix.ifind.weituo.conditionorder.myorder.component.TriggeredDetailPageFragment;
import com.evtanix.ifind.weituo.conditionorder.neworder.component.NewOrderCommitSuccessPageFragment;
import com.evtanix.ifind.weituo.conditionorder.neworder.component.NewOrderConfirmPageFragment;
import com.evtanix.ifind.weituo.conditionorder.neworder.component.NewOrderPageFragment;
import com.evtanix.ifind.weituo.firstpage.WeituoFirstPageFragment;
import com.evtanix.ifind.weituo.guozhai.GuoZhaiHistoryRecordFragment;
import com.evtanix.ifind.weituo.guozhai.GuoZhaiMyProfitFragment;
import com.evtanix.ifind.weituo.guozhai.GuoZhaiRepurchaseFragment;
import com.evtanix.ifind.weituo.handcraft.CCYKtransactionPage10047Fragment;
import com.evtanix.ifind.weituo.handcraft.CCYKtransactionPageFragment;
import com.evtanix.ifind.weituo.handcraft.CCYKtransactionRecordPage10048Fragment;
import com.evtanix.ifind.weituo.handcraft.CCYKtransactionRecordPageFragment;
import com.evtanix.ifind.weituo.handcraft.MyTradeCaptialHandCraftPageFragment;
import com.evtanix.ifind.weituo.hkustrade.base.selfrepair.view.SelfRepairUploadLogPageFragment;
import com.evtanix.ifind.weituo.moni.MoniGameHistoryPageFragment;
import com.evtanix.ifind.weituo.moni.MyMoniPageFragment;
import com.evtanix.ifind.weituo.moni.WeituoMoniAccountPageFragment;
import com.evtanix.ifind.weituo.mycapital.ChiCangListPageFragment;
import com.evtanix.ifind.weituo.mycapital.MyTradeCapitalPageFragment;
import com.evtanix.ifind.weituo.mycapital.MyTradeCapitalSelectInvestFragment;
import com.evtanix.ifind.weituo.pwdsetting.MoreAccountPwdSettingPage2669Fragment;
import com.evtanix.ifind.weituo.pwdsetting.MoreAccountPwdSettingPageFragment;
import com.evtanix.ifind.weituo.rzrq.RZRQLoginPageFragment;
import com.evtanix.ifind.weituo.stocksearch.StockSearchLayout2163Fragment;
import com.evtanix.ifind.weituo.stocksearch.StockSearchLayoutFragment;
import com.evtanix.ifind.weituo.weituologin.AccountBindListPageFragment;
import com.evtanix.ifind.weituo.weituologin.WeiTuoLoginBindListPage2934Fragment;
import com.evtanix.ifind.weituo.weituologin.WeiTuoLoginBindListPageFragment;
import com.evtanix.ifind.weituo.weituologin.WeiTuoOfflinePageFragment;
import com.evtanix.ifind.weituo.ykfx.View.AccountProtocolSignListPageFragment;
import com.evtanix.ifind.weituo.ykfx.View.DuiZhangDanMingXiPageFragment;
import com.evtanix.ifind.weituo.ykfx.View.YKChiCangMingXiFragment;
import com.evtanix.ifind.weituo.ykfx.View.YKDeclare2150Fragment;
import com.evtanix.ifind.weituo.ykfx.View.YKDeclare2931Fragment;
import com.evtanix.ifind.weituo.ykfx.View.YKDeclareFragment;
import com.evtanix.ifind.weituo.ykfx.View.YKDuiZhangDanFilterFragment;
import com.evtanix.ifind.weituo.ykfx.View.YKDuiZhangDanFragment;
import com.evtanix.ifind.weituo.ykfx.View.YKDuiZhangDanTFilterFragment;
import com.evtanix.ifind.weituo.ykfx.View.YKLoadDataPageFragment;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.JianCangHistoryPageFragment;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.QingCangStocksDetailPage2165Fragment;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.QingCangStocksDetailPageFragment;
import com.evtanix.ifind.weituo.ykfx.yingqingcang.QingCangStocksPageFragment;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Has no constructor and no instance fields, so every instance behaves alike; calling init twice
 * on one handler repeats all 95 register calls with fresh handler objects, and what register does
 * with a repeated path is up to the handler.
 */
public class UriAnnotationInit_1a77bb53f15c8901f25e880792eb2eae implements IUriAnnotationInit {
	/**
	 * Public and static, so it can be assigned from outside the class and is shared by every
	 * instance; while it is null, PatchProxy reports the call as not supported and init runs its
	 * own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
    /**
     * The handler must not be null: PatchProxy only places it in an array, but the first register
     * call dereferences it, so null throws NullPointerException before any route is added. Nothing
     * here catches exceptions, so if register throws partway, routes added earlier stay and the
     * rest are skipped.
     */
    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        // PatchProxy receives the argument array, this object, the redirect field, false, the
        // number 109970, the parameter types and a void return type; the other init class passes
        // 109971, so the two calls never share a number.
        if (PatchProxy.proxy(new Object[]{uriAnnotationHandler}, this, changeQuickRedirect, false, 109970, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported) {
            // Reached only when the redirect reports support, in which case none of the 95
            // registrations below run.
            return;
        }
        // The first ten calls, through the PageWeituoTransferOutHsFragment line, register classes
        // from com.evtanix.android.component.other. Every path in this file is a fixed literal
        // with no placeholder, and none appears twice across both init classes, so no two calls
        // here compete for one path string.
        uriAnnotationHandler.register("", "", "ifind.id/1826", new FragmentTransactionHandler(PageWeituoTransferInHsFragment.class), false);
        // A number in a class name matches its path: PageChooseSaleArea1839Fragment takes
        // ifind.id/1839, while PageChooseSaleAreaFragment, without the number, takes ifind.id/2013
        // six lines below.
        uriAnnotationHandler.register("", "", "ifind.id/1839", new FragmentTransactionHandler(PageChooseSaleArea1839Fragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2616", new FragmentTransactionHandler(HkusWeituoFirstAddAccountPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2014", new FragmentTransactionHandler(PageChooseSaleYybFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2015", new FragmentTransactionHandler(PageSalesSettingFragment.class), false);
        // Same rule here: PageChooseSaleYyb1840Fragment takes 1840 and PageChooseSaleYybFragment,
        // two lines up, takes 2014, so the two classes answer different paths.
        uriAnnotationHandler.register("", "", "ifind.id/1840", new FragmentTransactionHandler(PageChooseSaleYyb1840Fragment.class), false);
        // PageWeituoGuozhaiJiaoyiFragment sits in this group, not with the guozhai classes further
        // down, because placement follows the import package, component.other here.
        uriAnnotationHandler.register("", "", "ifind.id/2626", new FragmentTransactionHandler(PageWeituoGuozhaiJiaoyiFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2013", new FragmentTransactionHandler(PageChooseSaleAreaFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2601", new FragmentTransactionHandler(WeituoFirstAddAccountPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/1828", new FragmentTransactionHandler(PageWeituoTransferOutHsFragment.class), false);
        // The next ten calls register every class imported from ykfx.View; their paths range from
        // 2150 to 2935 and run out of numeric order, e.g. 2167 before 2154, so a path must be
        // searched for rather than found by position.
        uriAnnotationHandler.register("", "", "ifind.id/2167", new FragmentTransactionHandler(DuiZhangDanMingXiPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2935", new FragmentTransactionHandler(AccountProtocolSignListPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2154", new FragmentTransactionHandler(YKDuiZhangDanFragment.class), false);
        // Three classes share the YKDeclare stem: the unnumbered one takes 2672, while
        // YKDeclare2150Fragment and YKDeclare2931Fragment take the numbers in their names.
        uriAnnotationHandler.register("", "", "ifind.id/2672", new FragmentTransactionHandler(YKDeclareFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2150", new FragmentTransactionHandler(YKDeclare2150Fragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2166", new FragmentTransactionHandler(YKDuiZhangDanTFilterFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2158", new FragmentTransactionHandler(YKDuiZhangDanFilterFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2153", new FragmentTransactionHandler(YKChiCangMingXiFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2671", new FragmentTransactionHandler(YKLoadDataPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2931", new FragmentTransactionHandler(YKDeclare2931Fragment.class), false);
        // Four ykfx.yingqingcang classes with paths between 2151 and 2165;
        // QingCangStocksDetailPageFragment at 2152 and QingCangStocksDetailPage2165Fragment at
        // 2165 are two separate routes.
        uriAnnotationHandler.register("", "", "ifind.id/2152", new FragmentTransactionHandler(QingCangStocksDetailPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2164", new FragmentTransactionHandler(JianCangHistoryPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2151", new FragmentTransactionHandler(QingCangStocksPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2165", new FragmentTransactionHandler(QingCangStocksDetailPage2165Fragment.class), false);
        // Three moni routes at 2947, 2946 and 2808; the 2808 of MyMoniPageFragment is the only
        // path in the 2800s besides 2830 for RZRQLoginPageFragment further down.
        uriAnnotationHandler.register("", "", "ifind.id/2947", new FragmentTransactionHandler(MoniGameHistoryPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2946", new FragmentTransactionHandler(WeituoMoniAccountPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2808", new FragmentTransactionHandler(MyMoniPageFragment.class), false);
        // Seven classes from the apply package and its notification, autoApply, query and
        // subscribe subpackages; the three autoApply classes take the consecutive paths 3045, 3046
        // and 3047.
        uriAnnotationHandler.register("", "", "ifind.id/2637", new FragmentTransactionHandler(CustomTimeSettingFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2667", new FragmentTransactionHandler(WeituoStockApplyNotificationViewFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/3045", new FragmentTransactionHandler(AutoApplyStockSelectPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/3046", new FragmentTransactionHandler(AutoApplyStockSettingPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/3047", new FragmentTransactionHandler(AutoApplyStockQueryPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2651", new FragmentTransactionHandler(HSApplyQueryViewFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2633", new FragmentTransactionHandler(CommonStockApplyContainerFragment.class), false);
        // The only class registered here from the weituo package itself rather than one of its
        // subpackages, at 2937.
        uriAnnotationHandler.register("", "", "ifind.id/2937", new FragmentTransactionHandler(OpenMultiAccountsProtocalPageFragment.class), false);
        // Ten conditionorder routes spanning 3026 to 3043. ConditionOrderContainer3028Fragment,
        // 3029 and 3030 take the numbers in their names and the unnumbered container takes 3026;
        // 3027, 3032 and 3035 through 3040 are bound by neither init class.
        uriAnnotationHandler.register("", "", "ifind.id/3029", new FragmentTransactionHandler(ConditionOrderContainer3029Fragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/3028", new FragmentTransactionHandler(ConditionOrderContainer3028Fragment.class), false);
        // The myorder detail classes take 3034, 3041 and 3042 and are interleaved with the
        // numbered containers, so line order gives no guide to path order.
        uriAnnotationHandler.register("", "", "ifind.id/3034", new FragmentTransactionHandler(ControlDetailPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/3041", new FragmentTransactionHandler(TriggeredDetailPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/3042", new FragmentTransactionHandler(InvalidDetailPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/3030", new FragmentTransactionHandler(ConditionOrderContainer3030Fragment.class), false);
        // The neworder classes take 3043, 3031 and 3033, again out of numeric order.
        uriAnnotationHandler.register("", "", "ifind.id/3043", new FragmentTransactionHandler(NewOrderCommitSuccessPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/3031", new FragmentTransactionHandler(NewOrderPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/3033", new FragmentTransactionHandler(NewOrderConfirmPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/3026", new FragmentTransactionHandler(ConditionOrderContainerFragment.class), false);
        // StockSearchLayout2163Fragment takes the 2163 in its name; the unnumbered
        // StockSearchLayoutFragment takes 3050, far from it.
        uriAnnotationHandler.register("", "", "ifind.id/2163", new FragmentTransactionHandler(StockSearchLayout2163Fragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/3050", new FragmentTransactionHandler(StockSearchLayoutFragment.class), false);
        // Three mycapital routes: 2250 and 2252, with ChiCangListPageFragment at 2644 between
        // them; 2251 is bound by neither init class.
        uriAnnotationHandler.register("", "", "ifind.id/2250", new FragmentTransactionHandler(MyTradeCapitalPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2644", new FragmentTransactionHandler(ChiCangListPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2252", new FragmentTransactionHandler(MyTradeCapitalSelectInvestFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2830", new FragmentTransactionHandler(RZRQLoginPageFragment.class), false);
        // Three guozhai routes at 2670, 2641 and 2640, listed in descending order.
        uriAnnotationHandler.register("", "", "ifind.id/2670", new FragmentTransactionHandler(GuoZhaiHistoryRecordFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2641", new FragmentTransactionHandler(GuoZhaiMyProfitFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2640", new FragmentTransactionHandler(GuoZhaiRepurchaseFragment.class), false);
        // SelfRepairUploadLogPageFragment is the only class from the
        // hkustrade.base.selfrepair.view package, bound at 3078.
        uriAnnotationHandler.register("", "", "ifind.id/3078", new FragmentTransactionHandler(SelfRepairUploadLogPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2635", new FragmentTransactionHandler(WeituoFirstPageFragment.class), false);
        // Five handcraft routes hold the highest numbers in this file: 5235, 5236 and 5307, plus
        // 10047 and 10048, which CCYKtransactionPage10047Fragment and
        // CCYKtransactionRecordPage10048Fragment carry in their names.
        uriAnnotationHandler.register("", "", "ifind.id/5235", new FragmentTransactionHandler(CCYKtransactionPageFragment.class), false);
        // Compared as text, ifind.id/10048 sorts before ifind.id/1826, because after the shared 1
        // the digit 0 precedes 8, so ordering these paths as strings does not match their numeric
        // order.
        uriAnnotationHandler.register("", "", "ifind.id/10048", new FragmentTransactionHandler(CCYKtransactionRecordPage10048Fragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/5307", new FragmentTransactionHandler(MyTradeCaptialHandCraftPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/10047", new FragmentTransactionHandler(CCYKtransactionPage10047Fragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/5236", new FragmentTransactionHandler(CCYKtransactionRecordPageFragment.class), false);
        // Two pwdsetting routes: the unnumbered class at 2938 and
        // MoreAccountPwdSettingPage2669Fragment at the 2669 in its name.
        uriAnnotationHandler.register("", "", "ifind.id/2938", new FragmentTransactionHandler(MoreAccountPwdSettingPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2669", new FragmentTransactionHandler(MoreAccountPwdSettingPage2669Fragment.class), false);
        // The largest group, 28 calls through the WeituoAddAccountPage1841Fragment line, registers
        // weituo.component classes; all seven numbered classes in it take the path matching their
        // suffix: 2614, 1838, 2678, 2643, 2642, 2604 and 1841.
        uriAnnotationHandler.register("", "", "ifind.id/2612", new FragmentTransactionHandler(WeituoQueryFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2614", new FragmentTransactionHandler(WeiTuoRevisePassword2614Fragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2610", new FragmentTransactionHandler(TodayOrderFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2683", new FragmentTransactionHandler(WithDrawalsFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2698", new FragmentTransactionHandler(WeituoChaXunFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2932", new FragmentTransactionHandler(WeiTuoZHFXBrowserFragment.class), false);
        // WeiTuoRevisePasswordFragment at 2613 and WeiTuoRevisePassword2614Fragment at 2614 hold
        // adjacent paths as two separate entries, so removing one line leaves the other path
        // bound.
        uriAnnotationHandler.register("", "", "ifind.id/2613", new FragmentTransactionHandler(WeiTuoRevisePasswordFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2940", new FragmentTransactionHandler(WeiTuoBindingPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2638", new FragmentTransactionHandler(SimpleWeituoLoginFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2012", new FragmentTransactionHandler(AddSalesFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/1838", new FragmentTransactionHandler(AddSales1838Fragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2609", new FragmentTransactionHandler(TodayDealFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2605", new FragmentTransactionHandler(WeiTuoChicangPageFragment.class), false);
        // Despite the Moni in its name, this class is imported from weituo.component, so it
        // belongs to this group rather than the moni group above.
        uriAnnotationHandler.register("", "", "ifind.id/2697", new FragmentTransactionHandler(WeituoLoginMoniContainerFragment.class), false);
        // TransactionFragment takes 2682, while Transaction2604Fragment further down takes 2604;
        // the shared name stem comes with paths 78 apart.
        uriAnnotationHandler.register("", "", "ifind.id/2682", new FragmentTransactionHandler(TransactionFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2678", new FragmentTransactionHandler(WeituoOpenFingerprintPage2678Fragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/1829", new FragmentTransactionHandler(WeiTuoTransferResultFragment.class), false);
        // WeituoOpenFingerprintPageFragment takes 2674, four below the 2678 of
        // WeituoOpenFingerprintPage2678Fragment two lines up.
        uriAnnotationHandler.register("", "", "ifind.id/2674", new FragmentTransactionHandler(WeituoOpenFingerprintPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2643", new FragmentTransactionHandler(WeituoChaXun2643Fragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/3048", new FragmentTransactionHandler(WeiTuoSettingManagePageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2653", new FragmentTransactionHandler(RiskSignSuitableProtocolPageFragment.class), false);
        // WithDrawals2642Fragment takes 2642 and WithDrawalsFragment takes 2683; likewise
        // WeituoChaXun2643Fragment takes 2643 and WeituoChaXunFragment 2698.
        uriAnnotationHandler.register("", "", "ifind.id/2642", new FragmentTransactionHandler(WithDrawals2642Fragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2933", new FragmentTransactionHandler(SimpleWeituoZHFXLoginFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2611", new FragmentTransactionHandler(WeituoHistoryQueryFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2677", new FragmentTransactionHandler(WeiTuoBindManagePageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2604", new FragmentTransactionHandler(Transaction2604Fragment.class), false);
        // WeituoAddAccountPageFragment at 2639 is a different route from
        // WeituoFirstAddAccountPageFragment at 2601 in the first group; the two names differ only
        // by First.
        uriAnnotationHandler.register("", "", "ifind.id/2639", new FragmentTransactionHandler(WeituoAddAccountPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/1841", new FragmentTransactionHandler(WeituoAddAccountPage1841Fragment.class), false);
        // The last four calls register weituologin classes; WeiTuoLoginBindListPage2934Fragment
        // takes 2934 while the unnumbered WeiTuoLoginBindListPageFragment takes 2602.
        uriAnnotationHandler.register("", "", "ifind.id/2939", new FragmentTransactionHandler(AccountBindListPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2602", new FragmentTransactionHandler(WeiTuoLoginBindListPageFragment.class), false);
        uriAnnotationHandler.register("", "", "ifind.id/2934", new FragmentTransactionHandler(WeiTuoLoginBindListPage2934Fragment.class), false);
        // Final registration: the group sizes 10, 10, 4, 3, 7, 1, 10, 2, 3, 1, 3, 1, 1, 5, 2, 28
        // and 4 add up to the 95 routes, and init returns no count, so a caller cannot learn that
        // total from init.
        uriAnnotationHandler.register("", "", "ifind.id/2168", new FragmentTransactionHandler(WeiTuoOfflinePageFragment.class), false);
    }
}
