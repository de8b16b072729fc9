/*
 * Fills a UriAnnotationHandler with a fixed table of routes, each mapping a path string of the
 * form "ifind.id/<number>" to a fragment class. The class below has a single entry point, init,
 * which a caller invokes with the handler to be filled. Before registering anything, init offers
 * the call to the Robust PatchProxy; only when the patch layer does not claim the call does the
 * method make its 104 register calls. Each route gets its own FragmentTransactionHandler built
 * around a fragment Class object, so no fragment is created here. The instance holds no state; the
 * only shared state is the static changeQuickRedirect field read by init.
 */
package com.evtanix.router.generated;

import com.evtanix.ifind.istrategymodule.component.CombinationFirstPageFragment;
import com.evtanix.ifind.istrategymodule.component.CombinationJumpInfoFragment;
import com.evtanix.ifind.istrategymodule.component.CombinationPositionFragment;
import com.evtanix.ifind.istrategymodule.component.IStrategyAnaystViewFragment;
import com.evtanix.ifind.istrategymodule.component.IStrategyEliteList10028Fragment;
import com.evtanix.ifind.istrategymodule.component.IStrategyEliteListFragment;
import com.evtanix.ifind.istrategymodule.component.IStrategyFirstPageHottestSectionFragment;
import com.evtanix.ifind.istrategymodule.component.IStrategyFirstPageJumpCommonList10026Fragment;
import com.evtanix.ifind.istrategymodule.component.IStrategyFirstPageJumpCommonListFragment;
import com.evtanix.ifind.istrategymodule.component.IStrategyHotCollectionFragment;
import com.evtanix.ifind.istrategymodule.component.IStrategyRelationAnalystFragment;
import com.evtanix.ifind.istrategymodule.component.IStrategySearch10091Fragment;
import com.evtanix.ifind.istrategymodule.component.IStrategySearchFragment;
import com.evtanix.ifind.istrategymodule.component.RelateZixunContentFragment;
import com.evtanix.ifind.istrategymodule.component.RelateZixunListView10039Fragment;
import com.evtanix.ifind.istrategymodule.component.RelateZixunListView10040Fragment;
import com.evtanix.ifind.istrategymodule.component.RelateZixunListViewFragment;
import com.evtanix.ifind.istrategymodule.component.SimpleEditPageFragment;
import com.evtanix.ifind.istrategymodule.component.StrategyDetailTransactionRecordMoreFragment;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.PageFansViewMoreFragment;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.PersonalPageFansViewMoreFragment;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.PersonalPageLuyanViewMore10128Fragment;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.PersonalPageLuyanViewMoreFragment;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.PersonalPageOpinionViewMoreFragment;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.PersonalPdfResearchReportMoreFragment;
import com.evtanix.ifind.istrategymodule.component.live.LiveChatAccessApplyFragment;
import com.evtanix.ifind.istrategymodule.component.live.LiveChatFragment;
import com.evtanix.ifind.istrategymodule.component.live.LiveChatRoomDetailFragment;
import com.evtanix.ifind.istrategymodule.component.live.RealTimeLiveListAllFragment;
import com.evtanix.ifind.istrategymodule.component.live.video.VideoLiveLandscapePageFragment;
import com.evtanix.ifind.istrategymodule.component.live.video.VideoLivePageFragment;
import com.evtanix.ifind.istrategymodule.component.luyan.IStrategyLuyanCenterFragment;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuYanCommentDetailViewFragment;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanCommentPreview10116Fragment;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanCommentPreviewFragment;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanCommentReviewFragment;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanCommentView10114Fragment;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanCommentViewFragment;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanCycleJumpCtrl10126Fragment;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanCycleJumpCtrlFragment;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanReportWeb10113Fragment;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanReportWeb10115Fragment;
import com.evtanix.ifind.istrategymodule.component.luyan.comment.LuyanReportWebFragment;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.AddNewFriendSendPageFragment;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanDetailBFragment;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanLivingRoom10227Fragment;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanMyJoinFragment;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanSignUpPageFragment;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.WhiteConfirmPageFragment;
import com.evtanix.ifind.istrategymodule.component.luyannew.invest.InvestRadioDetailPageFragment;
import com.evtanix.ifind.istrategymodule.component.luyannew.order.LuyanOrderPageFragment;
import com.evtanix.ifind.istrategymodule.component.msgprompt.IStrategMessageCenterContainerFragment;
import com.evtanix.ifind.istrategymodule.component.msgprompt.MessagePrompt16035Fragment;
import com.evtanix.ifind.istrategymodule.component.msgprompt.MessagePromptFragment;
import com.evtanix.ifind.istrategymodule.component.pdf.PDFHorizontalScrollView10229Fragment;
import com.evtanix.ifind.istrategymodule.component.pdf.PDFHorizontalScrollViewFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.AddIstrategyFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.BasePhotoPreviewFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.IStrategyViewDetailContainer10094Fragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.IStrategyViewDetailContainerFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.IstrategyMoreListFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.MyAttentionPage16037Fragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.MyAttentionPageFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.MyStandpointPageFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalAttentionPageFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInformationPageFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.PublishEditContentView10098Fragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.PublishEditContentViewFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.PublishFinancialReportViewFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.PublishPreviewFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.PublishSelectPicsFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.PublishViewFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.QuestionEditFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.ReportIstrategyMoreListFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.PersonalPageContainer10079Fragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.PersonalPageContainerFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.media_reporter.FinancialReportViewFragment;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.media_reporter.PersonalRelationReporterMoreFragment;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotCompleteFragment;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotCreateReasonFragment;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotElementAddFragment;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotElementAddFromSelfcodeListFragment;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotElementEditNewFragment;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotImageSelectFragment;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotInfoEditFragment;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotInvestmentIdeaFragment;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotPreviewFragment;
import com.evtanix.ifind.istrategymodule.component.plot_create.PlotTypeSelectFragment;
import com.evtanix.ifind.istrategymodule.component.search.StrategyCenterSearchFragment;
import com.evtanix.ifind.istrategymodule.component.search.StrategySearchMoreFragment;
import com.evtanix.ifind.istrategymodule.component.strategycenter.IStrategyCenterContainerFragment;
import com.evtanix.ifind.istrategymodule.component.strategydetail.analyse.StrategyDetailAnalyseFragment;
import com.evtanix.ifind.istrategymodule.component.tradebyonekey.EntrustManagerFragment;
import com.evtanix.ifind.istrategymodule.component.tradebyonekey.TradeByOneKeyOrderOrUnwindingFragment;
import com.evtanix.ifind.istrategymodule.component.view.IStrategyDetailFrameLayoutFragment;
import com.evtanix.ifind.istrategymodule.component.view.IStrategyDynamicMessageContainerFragment;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser10046Fragment;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser5092Fragment;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser5093Fragment;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser5096Fragment;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser5097Fragment;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser5311Fragment;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser5312Fragment;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowserFragment;
import com.evtanix.router.common.IUriAnnotationInit;
import com.evtanix.router.common.UriAnnotationHandler;
import com.evtanix.router.fragment.FragmentTransactionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implements IUriAnnotationInit so that a router can hand it a UriAnnotationHandler and receive
 * every route listed in init. Nothing is cached between calls, so calling init twice on the same
 * handler simply repeats all 104 register calls against it.
 */
public class UriAnnotationInit_b46b6afea803bdd77ff05bcbc483cd06 implements IUriAnnotationInit {
    /**
     * Public and static so that code outside this class can assign it; this class only reads it,
     * passing its current value to PatchProxy.proxy on every init call, and never writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Takes no arguments and sets nothing, so every instance behaves the same and init depends
     * only on the handler passed in and the static redirect field.
     */
    public UriAnnotationInit_b46b6afea803bdd77ff05bcbc483cd06() {
    }

    /**
     * Registers every route in one pass; the handler is used only as the receiver of register
     * calls and is never read from or stored, so all effects of this method land in the handler
     * and nothing is kept here.
     */
    @Override
    public void init(UriAnnotationHandler handler) {
        // Skip the registrations when a hot-fix patch has taken over this call
        if (!PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 109979, new Class[]{UriAnnotationHandler.class}, Void.TYPE).isSupported) {
            // Eight SimpleBrowser fragments from the view package come first; seven variants carry
            // a number suffix that matches their own path (for example SimpleBrowser5312Fragment
            // on ifind.id/5312), while the unsuffixed SimpleBrowserFragment sits on ifind.id/5000,
            // so its path cannot be worked out from its name. Every call in this method has the
            // same shape: two empty strings, the path, a new handler wrapping a Class literal, and
            // false, so a new route is added by copying one call and changing only the path and
            // the class.
            handler.register("", "", "ifind.id/5312", new FragmentTransactionHandler(SimpleBrowser5312Fragment.class), false);
            handler.register("", "", "ifind.id/5093", new FragmentTransactionHandler(SimpleBrowser5093Fragment.class), false);
            handler.register("", "", "ifind.id/5096", new FragmentTransactionHandler(SimpleBrowser5096Fragment.class), false);
            handler.register("", "", "ifind.id/5097", new FragmentTransactionHandler(SimpleBrowser5097Fragment.class), false);
            handler.register("", "", "ifind.id/5092", new FragmentTransactionHandler(SimpleBrowser5092Fragment.class), false);
            handler.register("", "", "ifind.id/10046", new FragmentTransactionHandler(SimpleBrowser10046Fragment.class), false);
            handler.register("", "", "ifind.id/5000", new FragmentTransactionHandler(SimpleBrowserFragment.class), false);
            handler.register("", "", "ifind.id/5311", new FragmentTransactionHandler(SimpleBrowser5311Fragment.class), false);
            // Six routes for classes from the fans_and_opinion.view package;
            // PersonalPageLuyanViewMore10128Fragment and PersonalPageLuyanViewMoreFragment take
            // neighbouring paths 10128 and 10127, so the suffixed and unsuffixed classes are
            // separate routes rather than one fragment under two paths.
            handler.register("", "", "ifind.id/10111", new FragmentTransactionHandler(PersonalPageOpinionViewMoreFragment.class), false);
            handler.register("", "", "ifind.id/10129", new FragmentTransactionHandler(PersonalPdfResearchReportMoreFragment.class), false);
            handler.register("", "", "ifind.id/10128", new FragmentTransactionHandler(PersonalPageLuyanViewMore10128Fragment.class), false);
            handler.register("", "", "ifind.id/10127", new FragmentTransactionHandler(PersonalPageLuyanViewMoreFragment.class), false);
            handler.register("", "", "ifind.id/10112", new FragmentTransactionHandler(PersonalPageFansViewMoreFragment.class), false);
            handler.register("", "", "ifind.id/16036", new FragmentTransactionHandler(PageFansViewMoreFragment.class), false);
            // Classes from the component package, registered in no particular path order; here too
            // the suffixed IStrategySearch10091Fragment takes 10091 and the unsuffixed
            // IStrategySearchFragment takes 10090. Because entries throughout the method follow
            // neither numeric nor package order, find an existing route by searching for its path
            // string, not by position.
            handler.register("", "", "ifind.id/10040", new FragmentTransactionHandler(RelateZixunListView10040Fragment.class), false);
            handler.register("", "", "ifind.id/10092", new FragmentTransactionHandler(SimpleEditPageFragment.class), false);
            handler.register("", "", "ifind.id/10090", new FragmentTransactionHandler(IStrategySearchFragment.class), false);
            handler.register("", "", "ifind.id/10091", new FragmentTransactionHandler(IStrategySearch10091Fragment.class), false);
            handler.register("", "", "ifind.id/10029", new FragmentTransactionHandler(IStrategyFirstPageHottestSectionFragment.class), false);
            handler.register("", "", "ifind.id/10041", new FragmentTransactionHandler(RelateZixunContentFragment.class), false);
            // Ten plot_create classes: nine take consecutive paths 10005 to 10013, given here out
            // of numeric order, and PlotElementAddFromSelfcodeListFragment takes 10100, outside
            // that range. When adding a route, check that its path is not already taken anywhere
            // in the method: all 104 paths below are distinct, so no two calls here compete for
            // the same path.
            handler.register("", "", "ifind.id/10012", new FragmentTransactionHandler(PlotCreateReasonFragment.class), false);
            handler.register("", "", "ifind.id/10011", new FragmentTransactionHandler(PlotInvestmentIdeaFragment.class), false);
            handler.register("", "", "ifind.id/10013", new FragmentTransactionHandler(PlotImageSelectFragment.class), false);
            handler.register("", "", "ifind.id/10005", new FragmentTransactionHandler(PlotTypeSelectFragment.class), false);
            handler.register("", "", "ifind.id/10009", new FragmentTransactionHandler(PlotPreviewFragment.class), false);
            handler.register("", "", "ifind.id/10006", new FragmentTransactionHandler(PlotInfoEditFragment.class), false);
            handler.register("", "", "ifind.id/10008", new FragmentTransactionHandler(PlotElementAddFragment.class), false);
            handler.register("", "", "ifind.id/10007", new FragmentTransactionHandler(PlotElementEditNewFragment.class), false);
            handler.register("", "", "ifind.id/10010", new FragmentTransactionHandler(PlotCompleteFragment.class), false);
            handler.register("", "", "ifind.id/10100", new FragmentTransactionHandler(PlotElementAddFromSelfcodeListFragment.class), false);
            // The pdf pair follows the same pattern as the browsers, with the suffixed class on
            // the path named in its suffix (10229) and the unsuffixed class on 10228.
            handler.register("", "", "ifind.id/10228", new FragmentTransactionHandler(PDFHorizontalScrollViewFragment.class), false);
            handler.register("", "", "ifind.id/10229", new FragmentTransactionHandler(PDFHorizontalScrollView10229Fragment.class), false);
            // Routes for the luyannew packages: six from detail, then one each from order and
            // invest, covering paths 10223 to 10230 and 10150 and 10400; 10227 is the one class
            // here whose name carries its path.
            handler.register("", "", "ifind.id/10227", new FragmentTransactionHandler(LuyanLivingRoom10227Fragment.class), false);
            handler.register("", "", "ifind.id/10400", new FragmentTransactionHandler(AddNewFriendSendPageFragment.class), false);
            handler.register("", "", "ifind.id/10225", new FragmentTransactionHandler(LuyanDetailBFragment.class), false);
            handler.register("", "", "ifind.id/10150", new FragmentTransactionHandler(WhiteConfirmPageFragment.class), false);
            handler.register("", "", "ifind.id/10226", new FragmentTransactionHandler(LuyanMyJoinFragment.class), false);
            handler.register("", "", "ifind.id/10224", new FragmentTransactionHandler(LuyanSignUpPageFragment.class), false);
            handler.register("", "", "ifind.id/10223", new FragmentTransactionHandler(LuyanOrderPageFragment.class), false);
            handler.register("", "", "ifind.id/10230", new FragmentTransactionHandler(InvestRadioDetailPageFragment.class), false);
            // Mixed packages: component, strategydetail.analyse and strategycenter. The suffixed
            // RelateZixunListView10039Fragment is registered here, apart from its sibling on 10040
            // above and the unsuffixed RelateZixunListViewFragment on 10038 further down, so
            // related classes can be spread across the method.
            handler.register("", "", "ifind.id/10039", new FragmentTransactionHandler(RelateZixunListView10039Fragment.class), false);
            handler.register("", "", "ifind.id/10027", new FragmentTransactionHandler(IStrategyHotCollectionFragment.class), false);
            handler.register("", "", "ifind.id/10017", new FragmentTransactionHandler(StrategyDetailAnalyseFragment.class), false);
            handler.register("", "", "ifind.id/10042", new FragmentTransactionHandler(IStrategyCenterContainerFragment.class), false);
            // Six routes for the live and live.video packages, on paths 10083 to 10088 and 10200;
            // the portrait and landscape video pages are distinct classes with their own paths,
            // 10087 and 10088.
            handler.register("", "", "ifind.id/10083", new FragmentTransactionHandler(LiveChatFragment.class), false);
            handler.register("", "", "ifind.id/10200", new FragmentTransactionHandler(RealTimeLiveListAllFragment.class), false);
            handler.register("", "", "ifind.id/10087", new FragmentTransactionHandler(VideoLivePageFragment.class), false);
            handler.register("", "", "ifind.id/10088", new FragmentTransactionHandler(VideoLiveLandscapePageFragment.class), false);
            handler.register("", "", "ifind.id/10085", new FragmentTransactionHandler(LiveChatRoomDetailFragment.class), false);
            handler.register("", "", "ifind.id/10084", new FragmentTransactionHandler(LiveChatAccessApplyFragment.class), false);
            // Message prompt routes from the msgprompt package: the container on 10016, the
            // suffixed MessagePrompt16035Fragment on its matching path, and the unsuffixed
            // MessagePromptFragment on 16033.
            handler.register("", "", "ifind.id/10016", new FragmentTransactionHandler(IStrategMessageCenterContainerFragment.class), false);
            handler.register("", "", "ifind.id/16035", new FragmentTransactionHandler(MessagePrompt16035Fragment.class), false);
            handler.register("", "", "ifind.id/16033", new FragmentTransactionHandler(MessagePromptFragment.class), false);
            // Search and tradebyonekey routes, each pair on adjacent numbers (10014 and 10015,
            // then 10066 and 10065).
            handler.register("", "", "ifind.id/10014", new FragmentTransactionHandler(StrategyCenterSearchFragment.class), false);
            handler.register("", "", "ifind.id/10015", new FragmentTransactionHandler(StrategySearchMoreFragment.class), false);
            handler.register("", "", "ifind.id/10066", new FragmentTransactionHandler(EntrustManagerFragment.class), false);
            handler.register("", "", "ifind.id/10065", new FragmentTransactionHandler(TradeByOneKeyOrderOrUnwindingFragment.class), false);
            // Combination and assorted strategy routes; the three Combination fragments use the
            // only four-digit paths starting with 29 (2941, 2942 and 2943), which are split across
            // this block and the one after the luyan comments. IStrategyEliteList10028Fragment and
            // IStrategyFirstPageJumpCommonList10026Fragment again sit on the paths their names
            // carry, with their unsuffixed versions on 10024 and 10025.
            handler.register("", "", "ifind.id/2942", new FragmentTransactionHandler(CombinationJumpInfoFragment.class), false);
            handler.register("", "", "ifind.id/10095", new FragmentTransactionHandler(IStrategyRelationAnalystFragment.class), false);
            handler.register("", "", "ifind.id/10203", new FragmentTransactionHandler(StrategyDetailTransactionRecordMoreFragment.class), false);
            handler.register("", "", "ifind.id/10038", new FragmentTransactionHandler(RelateZixunListViewFragment.class), false);
            handler.register("", "", "ifind.id/10028", new FragmentTransactionHandler(IStrategyEliteList10028Fragment.class), false);
            handler.register("", "", "ifind.id/10037", new FragmentTransactionHandler(IStrategyDetailFrameLayoutFragment.class), false);
            handler.register("", "", "ifind.id/10201", new FragmentTransactionHandler(IStrategyDynamicMessageContainerFragment.class), false);
            handler.register("", "", "ifind.id/10025", new FragmentTransactionHandler(IStrategyFirstPageJumpCommonListFragment.class), false);
            handler.register("", "", "ifind.id/10024", new FragmentTransactionHandler(IStrategyEliteListFragment.class), false);
            handler.register("", "", "ifind.id/10026", new FragmentTransactionHandler(IStrategyFirstPageJumpCommonList10026Fragment.class), false);
            handler.register("", "", "ifind.id/2943", new FragmentTransactionHandler(CombinationPositionFragment.class), false);
            // Routes for the luyan.comment package plus the luyan centre on 10204: suffixed
            // classes use five-digit paths in the 10113 to 10126 range, while the unsuffixed
            // LuyanCommentView, LuyanCommentPreview, LuyanReportWeb and LuyanCommentReview classes
            // use 5022 to 5025, so a suffixed class and its unsuffixed version never share a path.
            handler.register("", "", "ifind.id/10116", new FragmentTransactionHandler(LuyanCommentPreview10116Fragment.class), false);
            handler.register("", "", "ifind.id/10114", new FragmentTransactionHandler(LuyanCommentView10114Fragment.class), false);
            handler.register("", "", "ifind.id/10121", new FragmentTransactionHandler(LuyanCycleJumpCtrlFragment.class), false);
            handler.register("", "", "ifind.id/10115", new FragmentTransactionHandler(LuyanReportWeb10115Fragment.class), false);
            handler.register("", "", "ifind.id/10126", new FragmentTransactionHandler(LuyanCycleJumpCtrl10126Fragment.class), false);
            handler.register("", "", "ifind.id/5023", new FragmentTransactionHandler(LuyanCommentViewFragment.class), false);
            handler.register("", "", "ifind.id/10120", new FragmentTransactionHandler(LuYanCommentDetailViewFragment.class), false);
            handler.register("", "", "ifind.id/5025", new FragmentTransactionHandler(LuyanCommentPreviewFragment.class), false);
            handler.register("", "", "ifind.id/10113", new FragmentTransactionHandler(LuyanReportWeb10113Fragment.class), false);
            handler.register("", "", "ifind.id/5022", new FragmentTransactionHandler(LuyanReportWebFragment.class), false);
            handler.register("", "", "ifind.id/5024", new FragmentTransactionHandler(LuyanCommentReviewFragment.class), false);
            handler.register("", "", "ifind.id/10204", new FragmentTransactionHandler(IStrategyLuyanCenterFragment.class), false);
            handler.register("", "", "ifind.id/2941", new FragmentTransactionHandler(CombinationFirstPageFragment.class), false);
            // personalHome routes, including its view and view.media_reporter subpackages, taking
            // paths from 10070 to 10124 plus 10320 and 16037. PublishEditContentViewFragment sits
            // on 5026 while its suffixed version sits on 10098, following the same split as the
            // luyan comment classes above.
            handler.register("", "", "ifind.id/10124", new FragmentTransactionHandler(MyAttentionPageFragment.class), false);
            handler.register("", "", "ifind.id/10320", new FragmentTransactionHandler(ReportIstrategyMoreListFragment.class), false);
            handler.register("", "", "ifind.id/10094", new FragmentTransactionHandler(IStrategyViewDetailContainer10094Fragment.class), false);
            handler.register("", "", "ifind.id/10099", new FragmentTransactionHandler(PublishFinancialReportViewFragment.class), false);
            handler.register("", "", "ifind.id/10097", new FragmentTransactionHandler(PublishPreviewFragment.class), false);
            handler.register("", "", "ifind.id/10072", new FragmentTransactionHandler(PublishSelectPicsFragment.class), false);
            handler.register("", "", "ifind.id/10074", new FragmentTransactionHandler(AddIstrategyFragment.class), false);
            handler.register("", "", "ifind.id/10117", new FragmentTransactionHandler(FinancialReportViewFragment.class), false);
            handler.register("", "", "ifind.id/10101", new FragmentTransactionHandler(PersonalRelationReporterMoreFragment.class), false);
            handler.register("", "", "ifind.id/10070", new FragmentTransactionHandler(PersonalPageContainerFragment.class), false);
            handler.register("", "", "ifind.id/10079", new FragmentTransactionHandler(PersonalPageContainer10079Fragment.class), false);
            handler.register("", "", "ifind.id/10098", new FragmentTransactionHandler(PublishEditContentView10098Fragment.class), false);
            handler.register("", "", "ifind.id/10078", new FragmentTransactionHandler(PersonalInformationPageFragment.class), false);
            handler.register("", "", "ifind.id/5026", new FragmentTransactionHandler(PublishEditContentViewFragment.class), false);
            handler.register("", "", "ifind.id/10077", new FragmentTransactionHandler(QuestionEditFragment.class), false);
            handler.register("", "", "ifind.id/10075", new FragmentTransactionHandler(IstrategyMoreListFragment.class), false);
            handler.register("", "", "ifind.id/10073", new FragmentTransactionHandler(BasePhotoPreviewFragment.class), false);
            handler.register("", "", "ifind.id/10071", new FragmentTransactionHandler(PublishViewFragment.class), false);
            handler.register("", "", "ifind.id/10082", new FragmentTransactionHandler(IStrategyViewDetailContainerFragment.class), false);
            handler.register("", "", "ifind.id/10102", new FragmentTransactionHandler(MyStandpointPageFragment.class), false);
            handler.register("", "", "ifind.id/16037", new FragmentTransactionHandler(MyAttentionPage16037Fragment.class), false);
            handler.register("", "", "ifind.id/10086", new FragmentTransactionHandler(PersonalAttentionPageFragment.class), false);
            // The final route is a component class placed after the personalHome block; once it is
            // registered, init returns with nothing else to do, and a call claimed by the patch
            // layer returns without any of these registrations.
            handler.register("", "", "ifind.id/10096", new FragmentTransactionHandler(IStrategyAnaystViewFragment.class), false);
        }
    }
}
