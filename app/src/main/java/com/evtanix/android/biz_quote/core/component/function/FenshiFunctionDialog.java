/*
 * Shows a popup grid of functions for one stock and carries out the function the user taps. A
 * caller builds an AbsFunctionClick, usually BaseFunctionClick after calling loadFunctions and
 * loadExtraFunctions, and passes it to showWithClick. showWithClick stores it in functionClick,
 * and showMoreDialog then fills up to three horizontally scrolling pages plus a row of extra
 * functions and sizes them from the row count. showDialog wraps the result in a DialogPlus. While
 * the popup is open, a self-stock listener keeps the add/remove item in the extra row current.
 * onFunctionViewClick maps a tapped view id either to a configured web page or to one of the
 * AbsFunctionClick callbacks, then sends a statistics event and closes the popup.
 */
package com.evtanix.android.biz_quote.core.component.function;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.StringUtils;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_share.share.ShareHXDataModel;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.biz_hangqing.customview.GGButton;
import com.evtanix.android.biz_quote.charts.v14.HkGeGuPage;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.component.KlineHeadView;
import com.evtanix.android.biz_quote.core.component.function.model.FenshiKlineEntrance;
import com.evtanix.android.biz_quote.core.component.function.ui.ChainAnimatedLayout;
import com.evtanix.android.biz_quote.core.component.function.ui.FunctionChainAnimatedLayout;
import com.evtanix.android.biz_quote.core.component.function.ui.SecondFunctionChainLayout;
import com.evtanix.android.biz_quote.core.nav.PageNavigator;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.biz_quote.tab.bussiness.component.FenShiHeadLineComponent;
import com.evtanix.android.component.function.ui.StockValuationPage;
import com.evtanix.android.component.share.BuildShareHXData;
import com.evtanix.android.component.share.ShareCompatible;
import com.evtanix.android.component.share.ShareDataBuilder;
import com.evtanix.android.component.share.SharePlatformBuilder;
import com.evtanix.android.stockwarning.StockWarningUtils;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.TabUIManager;
import com.evtanix.android.weituo.component.DialogFactory;
import com.evtanix.android.weituo.stocklog.util.StockLogCommonUtil;
import com.evtanix.android.weituo.stocklog.util.StockNoteListRequestHelper;
import com.evtanix.app.EQScreenManager;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.TabActivity;
import com.evtanix.ifind.dialog.dialogplus.OnBackPressListener;
import com.evtanix.ifind.dialog.dialogplus.OnCancelListener;
import com.evtanix.ifind.dialog.dialogplus.OnClickListener;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.router.frame.UIController;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.uicomponents.dialogplus.DefaultHolder;
import com.evtanix.uicomponents.dialogplus.DialogPlus;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.business.ClientHtmlJump;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FenshiFunctionDialog {
    /**
     * Static redirect read by each PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 功能分页的序号
     */
    private static final int LEVEL_ONE = 0;
    private static final int LEVEL_TWO = 1;
    private static final int LEVEL_THREE = 2;

    /**
     * 布局尺寸参数
     */
    private static final int HEADER_HEIGHT = 106;
    private static final int FOOTER_HEIGHT = 96;
    private static final int ROW_HEIGHT = 240;
    /*
    第二项功能的布局
     */ private FunctionChainAnimatedLayout secondLayout;
    /*
    第一项功能的布局
     */ private FunctionChainAnimatedLayout firstLayout;

    /**
     * Set by showWithClick. The tap handler, the cancel listener and the web-page helpers read the
     * page tag and stock info from it, and taps are ignored while it is null.
     */
    private AbsFunctionClick functionClick;
    /**
     * Written by BaseFunctionClick.openStockLog; each call replaces any earlier helper with a new
     * one.
     */
    private StockNoteListRequestHelper stockNoteHelper;
    private Context context;
    /**
     * Non-null from showDialog until dismiss or closeDialog clears it; isShowing and restoreDialog
     * both test it, so once cleared the popup cannot be restored, only rebuilt.
     */
    private DialogPlus dialog;
    /**
     * Contract between the popup and the screen that opens it. The abstract getters supply the
     * function lists, the stock and the statistics tags. The action callbacks default to doing
     * nothing, so a subclass overrides only the functions it supports.
     */
    public abstract static class AbsFunctionClick {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract List<FenshiKlineEntrance.FuncEntity> getFunctions();

        public abstract List<FenshiKlineEntrance.FuncEntity> getExtraFunctions();

        public abstract List<FenshiKlineEntrance.FuncEntity> getLevelFunctions(int level);

        /**
         * @return 功能页面pageTag，拼接"cancel"等作为统计id
         */
        public abstract String getPageTag();

        public abstract EQBasicStockInfo getStockInfo3();

        public abstract String getShareTag();

        public void openNote() {
        }

        public void onJetton() {
        }

        public void onDisclaimer() {
        }

        public void onStatus() {
        }

        public void onGroupEdit() {
        }

        public void openHistory() {
        }

        public void onLine() {
        }

        public void onPrediction() {
        }

        public void onSelfCode() {
        }

        public abstract void onZoneStat();

        public void openSetting() {
        }

        public void onShare() {
        }

        public void onCondition() {
        }

        public void onValuation() {
        }

        public void onWarning() {
        }

        public void onZhengu() {

        }
    }

    /**
     * Default implementation used by the popup; it is an inner class, so it reads the outer
     * context, functionClick and stockNoteHelper. Call loadFunctions and loadExtraFunctions before
     * showWithClick, otherwise getFunctions, getLevelFunctions and getExtraFunctions return null.
     */
    public class BaseFunctionClick extends AbsFunctionClick {
        public static ChangeQuickRedirect changeQuickRedirect;
        private EQBasicStockInfo stockInfo;
        private List<FenshiKlineEntrance.FuncEntity> functions;
        private List<FenshiKlineEntrance.FuncEntity> extraFunctions;
        /**
         * Pages of the main function list, filled by loadFunctions and indexed by the LEVEL_
         * constants.
         */
        private List<List<FenshiKlineEntrance.FuncEntity>> pages = new ArrayList<>();
        private GGButton button;
        /**
         * Upper bound per page used to decide how many pages there are; the functions are then
         * spread evenly, so a page may hold fewer than six.
         */
        public static final int ITEMS_PER_PAGE = 6;

        public BaseFunctionClick(@NonNull EQBasicStockInfo stockInfo, GGButton button) {
            this.stockInfo = stockInfo;
            this.button = button;
        }

        /**
         * 获取分享链接
         */
        private String buildShareUrl(String market, String code) {
            // Falls back to the default share URL when market or code is empty; otherwise the
            // market and code fill the two format slots of the share URL, in that order.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{market, code}, this, changeQuickRedirect, false, 12598, new Class[]{String.class, String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            UnifyUrlManager manager = UnifyUrlManager.getInstance();
            if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
                return manager.getUrl(com.evtanix.form.R.string.weixin_share_wap_default_url);
            }
            return String.format(manager.getUrl(com.evtanix.form.R.string.weixin_share_wap_url), market, code);
        }

        /**
         * 打开历史回看页面。
         */
        private void openHistoryPage() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12602, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Does nothing without a stock; otherwise it opens the configured history URL in the
            // in-app browser frame, titled from resources and with font zoom disabled by "no".
            if (stockInfo != null) {
                String gqzyUrl = UnifyUrlManager.getInstance().getUrl(R.string.function_history_lookback);
                EQAction action = new EQGotoFrameAction(1, 2804);
                String title = HexinApplication.getApplication().getResources().getString(R.string.function_history_name);
                EQParam param = new EQGotoParam(19, null);
                param.setValue(BrowserHelper.createWithFontZoom(title, gqzyUrl, "no"));
                action.setParam(param);
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
            }
        }

        /**
         * 打开设置页面。
         */
        private void openSettingPage() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12594, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Navigates straight to the settings frame; the false flag is passed to
            // EQGotoFrameAction as given.
            EQGotoFrameAction action = new EQGotoFrameAction(1, 20007, false);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
        }

        /**
         * 打开证券日志详情或者日志列表
         */
        private void openStockLog() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12593, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Needs a stock with a non-empty code. If no note id is stored for the stock, the note
            // list is fetched and the note state is set from isNoteSupported once data arrives; if
            // an id exists, the state is set to true at once.
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
                if (TextUtils.isEmpty(StockLogCommonUtil.getStockNoteId(context, stockInfo))) {
                    stockNoteHelper = new StockNoteListRequestHelper(new StockNoteListRequestHelper.OnDataReceived() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onReceived() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12605, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Runs when the note list request reports data, so isNoteSupported
                            // sees the freshly loaded list.
                            StockLogCommonUtil.updateNoteState(StockLogCommonUtil.isNoteSupported(context, stockInfo), stockInfo);
                        }
                    });
                    stockNoteHelper.loadNoteList();
                } else {
                    StockLogCommonUtil.updateNoteState(true, stockInfo);
                }
            }
        }

        /**
         * 打开证券日志
         */
        private void openStockDiary() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12592, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (stockInfo != null) {
                // A user without login info is sent to the login activity instead. Otherwise, when
                // stock logs are enabled the note flow in openStockLog runs, and when they are
                // not, a web diary page opens.
                if (MiddlewareProxy.isUserInfoMissing()) {
                    // 未登录
                    MiddlewareProxy.openGotoActivity(context);
                } else {
                    if (StockLogCommonUtil.isStockLogEnabled()) {
                        openStockLog();
                    } else {
                        String gqzyUrl = UnifyUrlManager.getInstance().getUrl(R.string.stock_diary_content_url);
                        // The configured URL takes the stock code first and the stock name second.
                        gqzyUrl = String.format(gqzyUrl, stockInfo.mStockCode, stockInfo.mStockName);
                        HexinUtils.openBrowserPage(context, gqzyUrl, "no");
                    }
                }
            }
        }

        private void shareStockInfo2() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12596, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // An empty share text ends the share silently after a debug log, so nothing is shown
            // to the user in that case.
            String weixinData = getShareText();
            if (TextUtils.isEmpty(weixinData)) {
                Log.debug("FenshiFunctionDialog", "shareStockInfo() --> TextUtils.isEmpty(weixinData)");
                return;
            }
            String title = stockInfo.mStockName + "  " + stockInfo.mStockCode;
            int jumpId = MiddlewareProxy.getCurrentFrameId();
            // When the current frame id is -1 or one of the three listed ids, 2205 is used as the
            // jump target embedded in the share data instead.
            if (jumpId == -1 || jumpId == 2340 || jumpId == 2338 || jumpId == 2360) {
                jumpId = 2205;
            }
            // Share type 3 with title "name  code", the text from getShareText, the URL from
            // buildShareUrl, jump data built from name, code, jumpId and market, the default
            // platforms and the share statistics tag.
            ShareHXDataModel data = ShareDataBuilder.Companion.create(3).setShareTitle(title).setShareContent(weixinData).setUrl(buildShareUrl(stockInfo.mMarket, stockInfo.mStockCode)).setHxData(BuildShareHXData.buildShareData(stockInfo.mStockName, stockInfo.mStockCode, jumpId, stockInfo.mMarket)).setPreTag("gg").setStockInfo(stockInfo).setPlatforms(SharePlatformBuilder.Companion.getDefaultPlatforms()).setCbasTag(getShareTag()).build();
            ShareCompatible.INSTANCE.share(context, data, null);
        }

        private int computePageCount(int size, int page) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{size, page}, this, changeQuickRedirect, false, 12584, new Class[]{int.class, int.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Ceiling division in float, e.g. 14 items over 3 pages gives ceil(4.67) = 5.
            return (int) Math.ceil((float) size / page);
        }

        /**
         * @return 列表中[from, to)范围内的功能
         */
        private List<FenshiKlineEntrance.FuncEntity> sliceFunctions(List<FenshiKlineEntrance.FuncEntity> datas, int from, int to) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{datas, new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 12585, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            // Returns null for a null list or a start index past the end; otherwise copies items
            // from `from` up to `to`, cut short at the list end, so (list of 14, 10, 15) yields 4
            // items.
            if (datas == null || datas.size() <= from) {
                return null;
            }
            List<FenshiKlineEntrance.FuncEntity> list = new ArrayList<>();
            while (from < to && from < datas.size()) {
                list.add(datas.get(from++));
            }
            return list;
        }

        /**
         * 获取文字 用于微信分享
         */
        private String getShareText() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12595, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (stockInfo == null) {
                return null;
            }
            // Sources are tried in order. When the Tto switch is on, only the configured text is
            // used, and an empty one gives null. Otherwise the text comes from the head line
            // component or, failing that, the kline head view found in the current base layout.
            // With neither present the result is null.
            if (QuoteConfigure.getInstance().isTtoEnabled()) {
                return !StringUtils.isEmpty(QuoteConfigure.getInstance().getWeixinData()) ? QuoteConfigure.getInstance().getWeixinData() : null;
            }
            TabActivity tabActivity = MiddlewareProxy.getHexin();
            if (tabActivity == null) {
                return null;
            }
            // The lookup goes through the activity's base layout, so the result depends on which
            // chart header is currently on screen.
            FenShiHeadLineComponent fenShiHeadLineComponent = (FenShiHeadLineComponent) tabActivity.getBaseLayout().findViewById(R.id.price_title);
            if (null != fenShiHeadLineComponent) {
                return fenShiHeadLineComponent.getWeiXinData();
            }
            KlineHeadView klineHeadView = (KlineHeadView) tabActivity.getBaseLayout().findViewById(R.id.kline_head_view);
            if (null != klineHeadView) {
                return klineHeadView.getWeiXinData();
            }
            return null;
        }

        public void loadFunctions(int device) {
            if (PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 12583, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Replaces the main list for this stock and device and rebuilds pages from scratch;
            // the FuncProvider list must be non-null because its size is read before the null
            // check below.
            functions = (FuncProvider.getInstance().getFuncList(stockInfo, device));
            pages.clear();
            int fullSize = functions.size();
            int page = 0;
            int chunkSize = 0;
            int index = 0;
            if ((functions != null) && (fullSize > 0)) {
                // Example: 14 functions give ceil(14/6) = 3 pages. Chunks are then ceil(14/3) = 5,
                // ceil(9/2) = 5 and ceil(4/1) = 4, so the pages hold 5, 5 and 4 functions instead
                // of 6, 6 and 2.
                int pageCount = (int) Math.ceil(functions.size() / (float) ITEMS_PER_PAGE);
                // 把剩余的功能平均分到剩余的页中
                while (page < pageCount) {
                    chunkSize = computePageCount(fullSize - index, pageCount - page);
                    // A zero chunk adds no page, so pages holds only non-empty slices.
                    if (chunkSize > 0) {
                        int end = chunkSize + index;
                        pages.add(sliceFunctions(functions, index, end));
                        index = end;
                    }
                    page++;
                }
            }
        }

        public void loadExtraFunctions(int device) {
            if (PatchProxy.proxy(new Object[]{new Integer(device)}, this, changeQuickRedirect, false, 12586, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Fills the separate row shown in secondLayout; it is not split into pages.
            extraFunctions = FuncProvider.getInstance().getDefaultFuncList(stockInfo, device);
        }

        @Override
        public List<FenshiKlineEntrance.FuncEntity> getFunctions() {
            return functions;
        }

        /**
         * 获取各个等级
         */
        @Override
        public List<FenshiKlineEntrance.FuncEntity> getLevelFunctions(int level) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 12587, new Class[]{Integer.TYPE}, List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            // Returns null for a negative level or one beyond the pages built, e.g. level 2 when
            // only 8 functions gave two pages; showMoreDialog treats null as "hide this row".
            if (pages != null && pages.size() > level && level >= 0) {
                return pages.get(level);
            }
            return null;
        }

        @Override
        public List<FenshiKlineEntrance.FuncEntity> getExtraFunctions() {
            return extraFunctions;
        }

        @Override
        public EQBasicStockInfo getStockInfo3() {
            return stockInfo;
        }

        /**
         * 打开证券日志
         */
        @Override
        public void openNote() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12588, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            openStockDiary();
        }

        /**
         * 预警
         */
        @Override
        public void onWarning() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12589, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Passes the stock straight to StockWarningUtils.handleStockInfo.
            StockWarningUtils.handleStockInfo(stockInfo);
        }

        /**
         * 设置
         */
        @Override
        public void openSetting() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12590, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            openSettingPage();
        }

        /**
         * 分享
         */
        @Override
        public void onShare() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12591, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            shareStockInfo2();
        }

        @Override
        public String getPageTag() {
            return "fenshi_more.";
        }

        @Override
        public String getShareTag() {
            return "fenshi_more_share";
        }

        /**
         * 免责声明
         */
        @Override
        public void onDisclaimer() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12601, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Uses the current activity rather than the outer context to build the dialog, and
            // does nothing when there is none.
            Context context = MiddlewareProxy.getCurrentActivity();
            if (context != null) {
                // The static flag on HkGeGuPage chooses between the two disclaimer texts.
                final int tipResId = HkGeGuPage.sIsBmpStopped ? R.string.hk_disclaimer : R.string.hk_disclaimer_bmp;
                final Dialog dialog = DialogFactory.createSimpleDialog(context,
                        context.getString(R.string.statement_title),
                        context.getString(tipResId),
                        context.getString(com.fennevex.R.string.i_know));
                dialog.findViewById(com.fennevex.R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12606, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
                // The button above only dismisses the dialog; HKUSTradeUtils.toggleDialog receives
                // it with true.
                HKUSTradeUtils.toggleDialog(true, dialog);
            }
        }

        @Override
        public void onStatus() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12599, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Sends the statistics event for pageTag + "xingtai"; the inherited callback it then
            // calls has an empty body.
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, getPageTag() + "xingtai", false, null, getStockInfo3(), new CbasJumpPageModel(String.valueOf(2835)));
            super.onStatus();
        }

        @Override
        public void onZoneStat() {

        }

        @Override
        public void openHistory() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12597, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            openHistoryPage();
        }

        @Override
        public void onCondition() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12603, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Three outcomes: users without login info get a login statistic and the login screen;
            // users with at least one default account get a statistic and a jump for action 18;
            // everyone else gets a statistic and the trading page from openWeituoPage.
            if (MiddlewareProxy.isUserInfoMissing()) {
                HexinCBASUtil.sendStockBehaviorCbas(functionClick.getPageTag() + "tiaojian.login", null, false);
                MiddlewareProxy.openGotoActivity(context);
            } else {
                if (WeituoAccountManager.getInstance().getDefaultHsAccounts().size() > 0) {
                    String cbasId = functionClick.getPageTag() + "tiaojian";
                    CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(3026));
                    HexinCBASUtil.sendGotoCbasWithStockInfo(1, cbasId, false, null, stockInfo, cbasJumpPageModel);
                    JumpToSupportThirdqsControl.getInstance().jumpWithValueMap(18, getStockInfo3(), null, null, 1, "", true);
                } else {
                    HexinCBASUtil.sendJumpCbas(functionClick.getPageTag() + "tiaojian.weituo", new CbasJumpPageModel(String.valueOf(2012)));
                    openWeituoPage();
                }
            }
        }

        @Override
        public void onValuation() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12600, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            //估值
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, getPageTag() + "value", false, null, getStockInfo3(), new CbasJumpPageModel(String.valueOf(2835)));
            // Opens the valuation frame for this stock, pushed directly onto the stack, and waits
            // for its result.
            EQGotoFrameAction action = new EQGotoFrameAction(1, 2926);
            action.setParam(new EQGotoParam(1, stockInfo));
            action.setAddToStackDirect(true);
            Page page = MiddlewareProxy.getCurrentPage();
            // Throws NullPointerException when there is no current page, so a page is required
            // here.
            LiveData<Bundle> data = PageNavigator.of(Objects.requireNonNull(page)).navigateForResult(action);
            Fragment fragment = page.getFragment();
            // The observer is bound to the page's fragment lifecycle; a non-null result bundle is
            // turned into a Stock and passed to the toolbar view model of that fragment or its
            // parent.
            data.observe(fragment, (bundle -> {
                if (bundle != null) {
                    StockValuationPage.Result result = StockValuationPage.Result.create(bundle);
                    Stock stock = result.getStock();
                    ToolbarViewModel.obtainWithParentFallback(fragment).onStockChanged(stock);
                }
            }));
        }
    }

    /**
     * 监控自选的变化。
     */
    private SelfStockChangeListener selfStockListener;

    /**
     * This context inflates the layout, resolves strings and themes, and is cast to Activity in
     * handleWebFunction, so an Activity context is needed for non-http web functions.
     */
    public FenshiFunctionDialog(@NonNull Context context) {
        this.context = context;
    }

    /**
     * 自选会导致界面显示变化。
     */
    private void updateSelfStockItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads secondLayout, so it may only run after showMoreDialog has assigned it; the item is
        // found by the layout id FuncProvider maps to 103.
        View child = findSecondLayoutChild(FuncProvider.getInstance().getLayoutIdOf(103));
        if (child != null && functionClick != null) {
            ImageView imageView = (ImageView) child.findViewWithTag("fenshi_dialog_function_imageview");
            TextView textView = (TextView) child.findViewWithTag("fenshi_dialog_function_textview");
            EQBasicStockInfo basicStockInfo3 = functionClick.getStockInfo3();
            // The child must carry both tagged views, or nothing is updated.
            if (imageView == null || textView == null) {
                return;
            }
            boolean isSelfStock = MiddlewareProxy.isSelfStock(basicStockInfo3);
            imageView.setImageResource(isSelfStock ? R.drawable.popup_icon_delete_selfcode : R.drawable.popup_icon_add_selfcode);
            textView.setText(context.getString(isSelfStock ? R.string.fenshi_remove_zixuan : R.string.fenshi_add_zixuan));
        }
    }

    /**
     * @param contentView 弹出的内容
     * @param header      弹框内容的总高度
     */
    private void showDialog(final View contentView, float header) {
        if (PatchProxy.proxy(new Object[]{contentView, new Float(header)}, this, changeQuickRedirect, false, 12563, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Converts layout units to pixels with the same per-unit factor as showMoreDialog, in
        // integer arithmetic; e.g. 922 units with a dp_10 of 30 px give 922*30/20 = 1383 px.
        int minHeight = (int) header * HexinApplication.getApplication().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_10) / 20;
        DefaultHolder holder = new DefaultHolder(contentView);
        // The back-press and click listeners have empty bodies, so neither event does anything
        // extra here.
        dialog = DialogPlus.newBuilder(context).setOnBackPressListener(new OnBackPressListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBackPressed(com.evtanix.ifind.dialog.dialogplus.DialogPlus dialog) {

            }
        }).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(com.evtanix.ifind.dialog.dialogplus.DialogPlus dialog, View view) {

            }
        }).setHolder(holder).setInAnimation(com.evtanix.ifind.weituo.R.anim.function_dialog_inanim).setOutAnimation(com.evtanix.ifind.weituo.R.anim.function_dialog_outanim).setBackInAnimation(R.anim.function_back_inanim).setBackOutAnimation(R.anim.function_back_outanim).setContentBackgroundResource(com.fennevex.R.color.clip_title_bg_color).setOverlayBackgroundResource(R.color.prediction_bar_bgnormal).setContentHeight(minHeight).setCancelable(true).setOnDismissListener(plus -> {
            // Any dismissal of the popup removes the self-stock listener, so change callbacks stop
            // touching the popup's views.
            unregisterSelfStockListener(plus);
        }).setOnCancelListener(new OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(com.evtanix.ifind.dialog.dialogplus.DialogPlus dialog, int code) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(code)}, this, changeQuickRedirect, false, 12582, new Class[]{com.evtanix.ifind.dialog.dialogplus.DialogPlus.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancelling reports pageTag + "cancel" when a click handler is set, and clears
                // the images cached for this content view in each case.
                if (functionClick != null) {
                    HexinCBASUtil.sendOperateCbasWithPage(1, functionClick.getPageTag() + "cancel", functionClick.getStockInfo3(), false);
                }
                BitmapCacheManager.getInstance().clearImages(contentView);
            }
        }).create();
    }

    private View findFirstLayoutChild(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12576, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Linear scan over the adapter's views for one whose id matches; returns null when none
        // does.
        ChainAnimatedLayout.Adapter adapter = firstLayout.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i);
            if (child.getId() == id) {
                return child;
            }
        }
        return null;
    }

    private View findSecondLayoutChild(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12577, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Same scan over the extra-function row. It dereferences secondLayout, which is null until
        // showMoreDialog has run.
        ChainAnimatedLayout.Adapter adapter = secondLayout.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i);
            if (child.getId() == id) {
                return child;
            }
        }
        return null;
    }

    /**
     * 处理跳转到网页的功能。
     *
     * @param resourceId webrsid
     * @param title      网页标题
     * @param tjId       cbas的tjid
     */
    private void handleWebFunction(String url, String resourceId, String title, String tjId) {
        if (PatchProxy.proxy(new Object[]{url, resourceId, title, tjId}, this, changeQuickRedirect, false, 12567, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL does nothing. The two configured URLs are matched ignoring case and get
        // their own format handling; any other URL is reported and then opened.
        if (!TextUtils.isEmpty(url)) {
            String gqzyUrl = UnifyUrlManager.getInstance().getUrl(R.string.gqzy_url);
            String syslUrl = UnifyUrlManager.getInstance().getUrl(R.string.sysl_url);
            // The equity-pledge URL is a format string that still needs the stock code and market
            // filled in.
            if (gqzyUrl.equalsIgnoreCase(url)) {
                // 股权质押
                openEquityPledge(url, tjId);
            } else if (syslUrl.equalsIgnoreCase(url)) {
                openUrlWithStockName(url, tjId);
            } else {
                // The web id comes from the URL, with 2804 as the default, and the resource id is
                // attached for statistics.
                CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(ClientHtmlJump.getWebId(url, String.valueOf(2804)), null, resourceId);
                HexinCBASUtil.sendJumpCbasWithTid(functionClick.getPageTag() + tjId, cbasJumpPageModel, false, null);
                HxURLIntent intent = new HxURLIntent();
                // http URLs open in the in-app browser frame; other schemes go through HxURLIntent
                // with the context cast to Activity.
                if (intent.isHttpUrl(url)) {
                    ClientHtmlJump.openBrowserPage(url, title, 2804);
                } else {
                    intent.handlePayWithCallback(null, url, null, null, (Activity) context, null, true, title);
                }
            }
        }
    }

    /**
     * 打开股权质押。
     */
    private void openEquityPledge(String url, String tjId) {
        if (PatchProxy.proxy(new Object[]{url, tjId}, this, changeQuickRedirect, false, 12568, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the code first and the market second; the page title is fixed.
        String rawUrl = String.format(url, functionClick.getStockInfo3().mStockCode, functionClick.getStockInfo3().mMarket);
        openBrowserPage("股权质押", rawUrl, tjId);
    }

    /**
     * 打开内置浏览器
     */
    private void openBrowserPage(String title, String url, String tjId) {
        if (PatchProxy.proxy(new Object[]{title, url, tjId}, this, changeQuickRedirect, false, 12570, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendGotoCbasWithStockInfo(1, functionClick.getPageTag() + tjId, false, null, functionClick.getStockInfo3(), new CbasJumpPageModel(String.valueOf(2804), null, null));
        // Reports the jump first, then opens the browser frame. replaceOld is set, so this page
        // takes the place of the previous one.
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2804);
        EQParam param = new EQGotoParam(19, null);
        param.setValue(BrowserHelper.createWithCloseAndZoom(title, url, false, "no"));
        action.setParam(param);
        action.setReplaceOld(true);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
    }

    /**
     * 带有股票名称的URL。
     */
    private void openUrlWithStockName(String url, String tjId) {
        if (PatchProxy.proxy(new Object[]{url, tjId}, this, changeQuickRedirect, false, 12569, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the code first and the name second; the browser page gets an empty title.
        String rawUrl = String.format(url, functionClick.getStockInfo3().mStockCode, functionClick.getStockInfo3().mStockName);
        openBrowserPage("", rawUrl, tjId);
    }

    /**
     * 移除自选的监听器
     *
     * @param plus 关闭的弹框
     */
    private void unregisterSelfStockListener(com.evtanix.ifind.dialog.dialogplus.DialogPlus plus) {
        if (PatchProxy.proxy(new Object[]{plus}, this, changeQuickRedirect, false, 12579, new Class[]{com.evtanix.ifind.dialog.dialogplus.DialogPlus.class}, Void.TYPE).isSupported) {
            return;
        }
        // Safe to call before any listener was created; only an existing listener is removed.
        if (selfStockListener != null) {
            MiddlewareProxy.removeSelfStockListener(selfStockListener);
        }
    }

    private void onFunctionViewClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12564, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps arriving before showWithClick has set a click handler are ignored.
        if (null == functionClick) {
            return;
        }
        int viewId = v.getId();
        // Cancel is handled before the FuncProvider check, so the cancel case in the switch below
        // is not reached.
        if (viewId == com.fennevex.R.id.tv_cancel) {
            HexinCBASUtil.sendOperateCbasWithPage(1, functionClick.getPageTag() + "cancel", functionClick.getStockInfo3(), false);
            dismiss();
            return;
        }
        // Ids outside FuncProvider's known layout ids go to handleFunctionLayout, which handles
        // configured web functions only; the switch below covers the built-in ids.
        if (!FuncProvider.getInstance().containsLayoutId(viewId)) {
            handleFunctionLayout(viewId);
            return;
        }
        switch (v.getId()) {
            case R.id.function_biji:
                // Without login info only a behaviour statistic is sent; with it, a jump statistic
                // that carries the stock. openNote runs in both cases.
                if (MiddlewareProxy.isUserInfoMissing()) {
                    HexinCBASUtil.sendBehaviorCbas(functionClick.getPageTag() + "biji", false);
                } else {
                    HexinCBASUtil.sendGotoCbasWithStockInfo(1, functionClick.getPageTag() + "biji", false, null, functionClick.getStockInfo3(), new CbasJumpPageModel(String.valueOf(2804)));
                }
                functionClick.openNote();
                closeDialog();
                break;
            case R.id.function_formstock://组合选股
                functionClick.onStatus();
                closeDialog();
                break;
            // Unlike the other cases, the popup is closed before the callback runs.
            case R.id.function_group:
                HexinCBASUtil.sendBehaviorCbas(functionClick.getPageTag() + "bianjifz", false);
                closeDialog();
                functionClick.onGroupEdit();
                break;
            case R.id.function_history:
                HexinCBASUtil.sendGotoCbasWithStockInfo(1, functionClick.getPageTag() + "huikan", false, null, functionClick.getStockInfo3(), new CbasJumpPageModel(String.valueOf(2804), null, "free_func_hislook"));
                functionClick.openHistory();
                closeDialog();
                break;
            case R.id.function_line:
                // Without login info the user is sent to login and onLine is not called. With it,
                // the statistic's page id is mapped from the current UI controller, and it is
                // skipped when any part of that chain is null.
                if (MiddlewareProxy.isUserInfoMissing()) {
                    HexinCBASUtil.sendBehaviorCbas(functionClick.getPageTag() + "huaxian", false);
                    MiddlewareProxy.openGotoActivity(context);
                } else {
                    if (null != MiddlewareProxy.getHexin()) {
                        TabUIManager tabUiManager = Hexin.tabUIManager;
                        if (null != tabUiManager) {
                            UIController uiController = tabUiManager.getCurrentUIController();
                            if (null != uiController) {
                                int pageId = EQScreenManager.mapPageFromPairs(uiController.getId(), 0);
                                HexinCBASUtil.sendGotoCbasWithStockInfo(1, functionClick.getPageTag() + "huaxian", false, null, functionClick.getStockInfo3(), new CbasJumpPageModel(String.valueOf(pageId)));
                            }
                        }
                    }
                    functionClick.onLine();
                }
                closeDialog();
                break;
            case R.id.function_prediction:
                functionClick.onPrediction();
                closeDialog();
                break;
            // The popup stays open, and the item's icon and text change through the self-stock
            // listener.
            case R.id.function_selfcode:
                functionClick.onSelfCode();
                break;
            case R.id.function_setting:
                // Storing 1 under this key makes updateRedSpot hide the red spot, since it shows
                // the spot only while the stored value is 0.
                SPUtils.commitIntDefault("_sp_addtechguid_tip", "kline_prediction_yindao_tip_new", 1);
                updateRedSpot(101);
                HexinCBASUtil.sendGotoCbasWithStockInfo(1, functionClick.getPageTag() + "set", false, null, functionClick.getStockInfo3(), new CbasJumpPageModel(String.valueOf(20007)));
                functionClick.openSetting();
                closeDialog();
                break;
            case R.id.function_share:
                HexinCBASUtil.sendOperateCbasWithPage(1, functionClick.getPageTag() + "share.menu", functionClick.getStockInfo3(), false);
                functionClick.onShare();
                closeDialog();
                break;
            case R.id.function_disclaimer://免责声明
                HexinCBASUtil.sendBehaviorCbas(functionClick.getPageTag() + "mianze", false);
                functionClick.onDisclaimer();
                closeDialog();
                break;
            case com.fennevex.R.id.tv_cancel:
                HexinCBASUtil.sendBehaviorCbas(functionClick.getPageTag() + "cancel", false);
                dismiss();
                break;
            case R.id.function_yujing://预警
                HexinCBASUtil.sendGotoCbasWithStockInfo(1, functionClick.getPageTag() + "yujing", false, null, functionClick.getStockInfo3(), new CbasJumpPageModel(String.valueOf(2104)));
                functionClick.onWarning();
                closeDialog();
                break;
            case R.id.function_valuation://估值
                SPUtils.commitIntDefault("_sp_addtechguid_tip", "kline_prediction_yindao_tip_new", 1);
                // Same flag write as the settings case, then the red spot of the item mapped from
                // 7 is refreshed.
                updateRedSpot(7);
                functionClick.onValuation();
                closeDialog();
                break;
            case R.id.function_cmfb:
                if (null != MiddlewareProxy.getHexin()) {
                    TabUIManager tabUiManager = Hexin.tabUIManager;
                    if (null != tabUiManager) {
                        UIController uiController = tabUiManager.getCurrentUIController();
                        if (null != uiController) {
                            int pageId = EQScreenManager.mapPageFromPairs(uiController.getId(), 0);
                            HexinCBASUtil.sendGotoCbasWithStockInfo(1, functionClick.getPageTag() + "jeton", false, null, functionClick.getStockInfo3(), new CbasJumpPageModel(String.valueOf(pageId)));
                        }
                    }
                }
                functionClick.onJetton();
                closeDialog();
                break;
            case R.id.function_tjd:
                functionClick.onCondition();
                closeDialog();
                break;
            case R.id.function_zonestat://分区统计
                functionClick.onZoneStat();
                HexinCBASUtil.sendOperateCbasWithPage(1, functionClick.getPageTag() + "tongji", functionClick.getStockInfo3(), false);
                closeDialog();
                break;
            case R.id.function_zhengu:
                // The popup stays open after this callback.
                functionClick.onZhengu();
                break;
            default:
                break;
        }
    }

    /**
     * 取消弹框。
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissing triggers the dismiss listener, which removes the self-stock listener; the
        // field is cleared only when the popup was showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void closeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the self-stock listener directly and releases the popup instead of dismissing
        // it. Nothing happens unless it is showing.
        if (dialog != null && dialog.isShowing()) {
            if (selfStockListener != null) {
                MiddlewareProxy.removeSelfStockListener(selfStockListener);
            }
            dialog.release();
            dialog = null;
        }
    }

    /**
     * 打开交易
     */
    public void openWeituoPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the trading frame; used by onCondition when no default account exists.
        EQGotoFrameAction action = new EQGotoFrameAction(1, 2012);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
    }

    /**
     * 更多弹框构建
     */
    public void showMoreDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a click handler no popup is built.
        if (functionClick == null) return;
        View content = LayoutInflater.from(context).inflate(R.layout.more_function_dialog, null);
        // Pixels per layout unit: the dp_10 dimension spans 20 units.
        float width = HexinApplication.getApplication().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_10)
                / 20f;
        int rows = 0;
        List<FenshiKlineEntrance.FuncEntity> firstLevel = functionClick.getFunctions();
        if (null != firstLevel) {
            // Rows count from the whole main list at six per row, so 14 functions give 3 rows.
            rows = (int) Math.ceil(firstLevel.size() / 6f /* 每页六个*/);
        }
        // Total height in units, also used for the first page and passed to showDialog.
        float allHeight = rows * ROW_HEIGHT + HEADER_HEIGHT + FOOTER_HEIGHT;
        List<FenshiKlineEntrance.FuncEntity> levelThree = functionClick.getLevelFunctions(LEVEL_THREE);
        // The third page, when present, is given a fixed 346-unit height with one row as 240/346
        // of it.
        if (null != levelThree && levelThree.size() > 0) {
            FunctionChainAnimatedLayout firstLayout = content.findViewById(R.id.content_three);
            firstLayout.setFunctions(levelThree);
            HorizontalFunctionScrollView scrollView = content.findViewById(R.id.scroll_view_three);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.setBounds(0, 0, 1, ROW_HEIGHT / 346f);
            ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
            lp.height = (int) (346 * width);
            scrollView.setLayoutParams(lp);
        } else {
            content.findViewById(R.id.scroll_view_three).setVisibility(View.GONE);
        }

        List<FenshiKlineEntrance.FuncEntity> levelTwo = functionClick.getLevelFunctions(LEVEL_TWO);
        if (null != levelTwo && levelTwo.size() > 0) {
            FunctionChainAnimatedLayout firstLayout = content.findViewById(R.id.content_two);
            firstLayout.setFunctions(levelTwo);
            HorizontalFunctionScrollView scrollView = content.findViewById(R.id.scroll_view_two);
            scrollView.setVisibility(View.VISIBLE);
            // With three rows the second page is 586 units tall, so one row is 240/586 of it;
            // otherwise it uses the same 346 units as the third page.
            float h = rows == 3 ? (240 + 346f) : 346f;
            scrollView.setBounds(0, 0, 1, ROW_HEIGHT / h);
            ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
            lp.height = (int) (h * width);
            scrollView.setLayoutParams(lp);
        } else {
            content.findViewById(R.id.scroll_view_two).setVisibility(View.GONE);

        }

        List<FenshiKlineEntrance.FuncEntity> levelOne = functionClick.getLevelFunctions(LEVEL_ONE);
        if (null != levelOne && levelOne.size() > 0) {
            // Only this page is kept in the firstLayout field; the locals of the same name above
            // fill the other two pages.
            firstLayout = content.findViewById(R.id.content);
            firstLayout.setFunctions(levelOne);
            HorizontalFunctionScrollView scrollView = content.findViewById(R.id.scroll_view);
            scrollView.setVisibility(View.VISIBLE);
            // One row is 240 units out of the full height, e.g. 240/922 for three rows.
            scrollView.setBounds(0, 0, 1, (ROW_HEIGHT) / (allHeight));

            scrollView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = scrollView.getLayoutParams();

            lp.height = (int) (width * allHeight);
            scrollView.setLayoutParams(lp);
        } else {
            content.findViewById(R.id.scroll_view).setVisibility(View.GONE);
        }
        // Assigned on every show, so updateSelfStockItem and updateRedSpot look up views in the
        // latest popup.
        secondLayout = (SecondFunctionChainLayout) content.findViewById(R.id.second_function);
        secondLayout.setFunctions(functionClick.getExtraFunctions());
        content.findViewById(R.id.function_divide).setBackgroundColor(ThemeManager.getThemeColor(context, com.fennevex.R.color.hangqing_tableitem_divider));
        // Registered before the popup is built, so self-stock changes during the show already
        // reach updateSelfStockItem.
        registerSelfStockListener();
        showDialog(content, allHeight);
    }

    /**
     * 注册自选的监听器
     */
    private void registerSelfStockListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener object is made once and reused; each call adds it again, and it is removed
        // on dismiss or closeDialog.
        if (selfStockListener == null) {
            selfStockListener = new SelfStockChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void selfStockChange(boolean isAdd, String code) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isAdd ? (byte) 1 : (byte) 0), code}, this, changeQuickRedirect, false, 12580, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The change callback posts the view update to GlobalHandler instead of
                    // touching views from the calling thread.
                    GlobalHandler.post(() -> refreshSelfStockState());
                }

                private void refreshSelfStockState() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12581, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    updateSelfStockItem();
                }

                @Override
                public void syncSelfStockSuccess() {

                }
            };
        }
        MiddlewareProxy.addSelfStockListener(selfStockListener);
    }

    /**
     * 处理功能的布局
     */
    private void handleFunctionLayout(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12566, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only type 0 entities, which are web functions, do anything; an unknown id or another
        // type is ignored.
        FenshiKlineEntrance.FuncEntity entity = FuncProvider.getInstance().findEntityByLayoutId(id);
        if (entity == null) return;
        int type = entity.getType();
        String itemId = entity.getTjid();
        // 类型0为网页功能
        if (type == 0) {
            handleWebFunction(entity.getJumpUrl(), entity.getWebrsid(), entity.getText(), itemId);
        }
    }

    /**
     * 展示对话框
     *
     * @param task 任务
     */
    public void showWithClick(@NonNull AbsFunctionClick task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 12560, new Class[]{AbsFunctionClick.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any previous click handler before building and showing a new popup.
        functionClick = task;
        showMoreDialog();
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12574, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False once dismiss or closeDialog has cleared the field, even if a popup object was
        // released.
        return dialog != null && dialog.isShowing();
    }

    public void updateRedSpot(int WINDOW_ID) {
        if (PatchProxy.proxy(new Object[]{new Integer(WINDOW_ID)}, this, changeQuickRedirect, false, 12575, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The red spot is shown while the stored flag is 0 (its default) and hidden once a tap has
        // stored a positive value; items without a spot view are left alone.
        View child = findSecondLayoutChild(FuncProvider.getInstance().getLayoutIdOf(WINDOW_ID));
        if (child != null) {
            View redSpot = child.findViewById(R.id.function_red_spot);
            if (redSpot != null) {
                if (SPUtils.getIntDefault("_sp_addtechguid_tip", "kline_prediction_yindao_tip_new", 0) > 0) {
                    redSpot.setVisibility(View.GONE);
                } else {
                    redSpot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 弹框未显示时重新显示。
     */
    public void restoreDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Re-shows only a popup that still exists but is hidden, and only while the current
        // activity is not finished.
        if (!CommonUtils.isActivityFinished(MiddlewareProxy.getCurrentActivity()) && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
