package com.evtanix.android.biz_hangqing.customview;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;

import com.tordabex.actions.ActionParamForTrade;
import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.base_common_ui.util.bubblelayout.BubbleLayout;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.subbiz.zhengu.ZhenguEntity;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiOverLayComponent;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatNotifyType;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.SimpleIndexView;
import com.evtanix.android.biz_quote.core.component.function.FuncProvider;
import com.evtanix.android.biz_quote.core.component.function.model.FenshiKlineEntrance;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.component.hq.kcb.KCBZStockInfoManager;
import com.evtanix.android.font.view.FontUIProvider;
import com.evtanix.android.ui.ClearDataListener;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.android.weituo.flashorder.fragment.FlashOrder;
import com.evtanix.android.weituo.flashorder.fragment.FragmentLifeCycleHelper;
import com.evtanix.android.weituo.flashorder.fragment.eventbus.FlashOrderFragmentLifeCycleEvents;
import com.evtanix.android.weituo.hstrade.feature.login.TransLoginInfo;
import com.evtanix.android.weituo.hstrade.feature.login.bindlogin.keeplogin.OnKeepLoginFinishListener;
import com.evtanix.android.weituo.hstrade.feature.login.bindlogin.keeplogin.PublicKeep;
import com.evtanix.android.weituo.hstrade.util.UserInfoUtil;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.util.DialogQueueHandler;
import com.evtanix.hexinuilib.widget.bubblelayout.ArrowDirection;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.zntg.ZntgUIController;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.StringUtils;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GGButton extends LinearLayout implements Component, View.OnClickListener,
        ClearDataListener, SelfStockChangeListener, OnThemeChangeListener,
        CurveUnit.OnCurveZoneClickListener, IChiCangRefreshable, WeituoLoginMoniManager.MoniGoldLoginSuccessListener, UnitiveFrameidChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int FLASH_ORDER_STATE_A = 4;
    private static final int FLASH_ORDER_STATE_GGT = 5;
    private static final int MAX_ITEM_COUNT = 50;
    private static final int DELAY_MS = 200;
    private static final long SHORT_DELAY_MS = 1000L;
    private static final int DEFAULT_VISIBLE = 3;
    private static final int ANIMATION_DURATION_MS = 500;

    private String stockCode;
    private int flashOrderType;

    private String[] INDEX_CODES_HK = new String[]{"HSI", "HSCEI", "HSCCI"};
    private String[] INDEX_TYPES_HK = new String[]{"176", "176", "176"};
    private String[] INDEX_TYPES_US = new String[]{"88", "88", "88"};
    private String[] INDEX_FLAGS_CN = new String[]{"169", "88", "169"};
    private String[] exchangeCodes = {"FTSE", "AXX", "ASX"};
    private String[] INDEX_TYPES_OTHER = new String[]{"88", "216", "216"};
    private String[] latestPrices = new String[3];

    private int curFrameid = -1;

    private ImageView addButtonIcon;
    private TextView addButtonText;
    private View addButtonContainer;

    protected SimpleIndexView indexView;
    private List<String> blockCodes;
    protected EQBasicStockInfo stockInfo;
    protected TabHandler tabHandler;
    private View futuresRegisterView;
    @Nullable
    private ToolbarViewModel toolbarModel;
    private View contentView;
    private Dialog dialog;

    private boolean dialogSuppressed = false;
    protected boolean isPaused = false;

    /**
     * Keep-login only runs for signed-in users whose market supports it. In every other case the
     * order is placed at once.
     */
    private void retryOrderAfterLogin(final String orderType) {
        if (PatchProxy.proxy(new Object[]{orderType}, this, changeQuickRedirect, false, 3752, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int stockMarketType = FlashOrderManager.getInstance().getStockMarketType(stockInfo);
        if (UserInfoUtil.isAnonymousUser() || !PublicKeep.isKeepLoginSupported(stockMarketType)) {
            placeFlashOrder(orderType);
        } else {
            // Both callbacks place the same order. The order goes ahead whether keep-login ends in
            // success or simply finishes.
            PublicKeep.startKeepLogin(new OnKeepLoginFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onKeepLoginFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3809, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    placeFlashOrder(orderType);
                }

                @Override
                public void onKeepLoginSuccess(String wtid, String qsid, TransLoginInfo transLoginInfo) {
                    if (PatchProxy.proxy(new Object[]{wtid, qsid, transLoginInfo}, this, changeQuickRedirect, false, 3808, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    placeFlashOrder(orderType);
                }
            }, stockMarketType);
        }
    }

    private boolean showDialogInQueue(Dialog dialog, DialogQueueHandler.OnDismissListener onDismissListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialog, onDismissListener}, this, changeQuickRedirect, false, 3785, new Class[]{Dialog.class, DialogQueueHandler.OnDismissListener.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The dismiss listener is attached before the suppression check, so it is set even when
        // the dialog is never shown.
        dialog.setOnDismissListener(dialogInterface -> {
            if (PatchProxy.proxy(new Object[]{onDismissListener, dialogInterface}, null, changeQuickRedirect, true, 3786, new Class[]{DialogQueueHandler.OnDismissListener.class, DialogInterface.class}, Void.TYPE).isSupported) {
                return;
            }
            onDismissListener.dismiss();
        });
        // When dialogs are suppressed, the dialog is neither stored nor shown, and false tells the
        // caller it was not displayed.
        if (!this.dialogSuppressed) {
            this.dialog = dialog;
            this.dialog.show();
            // Runs only after show(), so it fires once for each dialog that is actually displayed.
            FontUIProvider.companion.onDialogShown();
            return true;
        }
        return false;
    }

    private void onMoreClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The click is reported before the dialog opens. Open guides are then dismissed so they do
        // not stay over it.
        HexinCBASUtil.sendClickCbas(1, "fenshi.more", this.stockInfo, false);
        showMoreFunctionDialog();
        dismissMoreGuide();
        ZntgUIController.getInstance().dismissGuide();
    }

    // Switches to the requested tab shortly after layout when the stock carries a "tabid" parameter
    private void switchTabIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils.isNotEmpty(this.stockInfo.getMoreParamValue("tabid", ""))) {
            Handler handler = this.tabHandler;
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3793, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        GGButton.this.switchToTargetTab();
                    }
                }, 50L);
            }
        }
    }

    private void applyParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3784, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        parseParam(param);
    }

    /**
     * Builds parallel code, market and name arrays for the overlay picker. An empty blockCode
     * gives the market's default index set. A non-empty blockCode puts that block first, followed
     * by blockCodes.
     */
    public FenshiOverLayComponent.OverLayDataHolder buildOverLayData(String blockCode, String marketId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{blockCode, marketId}, this, changeQuickRedirect, false, 3675, new Class[]{String.class, String.class}, FenshiOverLayComponent.OverLayDataHolder.class);
        if (proxy.isSupported) {
            return (FenshiOverLayComponent.OverLayDataHolder) proxy.result;
        }
        FenshiOverLayComponent.OverLayDataHolder overLayDataHolder = new FenshiOverLayComponent.OverLayDataHolder();
        if (TextUtils.isEmpty(blockCode)) {
            // Market types 2 and 5 share the HK index codes and the HK type flags.
            if (isMarketType2() || isMarketType5()) {
                overLayDataHolder.stockCodes = this.INDEX_CODES_HK;
                overLayDataHolder.stockNames = getResources().getStringArray(com.fennevex.R.array.hk_dp_name);
                overLayDataHolder.stockMarkets = this.INDEX_TYPES_HK;
                overLayDataHolder.selectedIndex = 0;
            } else if (isHkMarketType()) {
                initOverLayData(overLayDataHolder);
            } else if (isUKGGButton()) {
                overLayDataHolder.stockCodes = this.exchangeCodes;
                // In this branch the names are whatever latestPrices holds. Its slots stay null
                // until they are filled elsewhere.
                overLayDataHolder.stockNames = this.latestPrices;
                overLayDataHolder.stockMarkets = this.INDEX_TYPES_OTHER;
                overLayDataHolder.selectedIndex = 0;
            } else {
                overLayDataHolder.stockCodes = getDapanHSCodes();
                overLayDataHolder.stockMarkets = getDapanHSMarkets();
                overLayDataHolder.stockNames = getResources().getStringArray(getDpName());
                overLayDataHolder.selectedIndex = 0;
            }
        } else {
            // Element 0 is always the block. With a block plus three entries in blockCodes, the
            // arrays hold four items that line up with the block_and_dp_name names. blockCodes
            // must be non-null here.
            ArrayList codeList = new ArrayList();
            ArrayList marketList = new ArrayList();
            codeList.add(0, blockCode);
            marketList.add(0, marketId);
            codeList.addAll(this.blockCodes);
            // The market list has to follow the same branch order as the no-block case, so each
            // code keeps its own market flag.
            marketList.addAll(Arrays.asList(isMarketType2() ? this.INDEX_TYPES_HK : isMarketType5() ? this.INDEX_TYPES_HK : isHkMarketType() ? NewTTOConfig.isNewTtoEnabled() ? this.INDEX_FLAGS_CN : this.INDEX_TYPES_US : isUKGGButton() ? this.INDEX_TYPES_OTHER : getDapanHSMarkets()));
            // toArray into a four-slot array returns that same array when the list has four or
            // fewer items. With fewer than four, a null is written after the last item. With more
            // than four, a new array of the exact size is returned.
            overLayDataHolder.stockCodes = (String[]) codeList.toArray(new String[4]);
            overLayDataHolder.stockMarkets = (String[]) marketList.toArray(new String[4]);
            overLayDataHolder.stockNames = getResources().getStringArray(com.fennevex.R.array.block_and_dp_name);
        }
        // In market type 1, one extra entry from KCBZStockInfoManager is appended to all three
        // arrays, so they stay the same length. For example, four codes become five. Nothing is
        // appended when it has no stock.
        if (isMarketType1()) {
            EQBasicStockInfo kcbzStockInfo = KCBZStockInfoManager.getInstance().getStockInfo();
            if (kcbzStockInfo != null) {
                int length = overLayDataHolder.stockCodes.length + 1;
                String[] codeArray = new String[length];
                String[] marketArray = new String[length];
                String[] nameArray = new String[length];
                ArrayList kcbzCodes = new ArrayList(Arrays.asList(overLayDataHolder.stockCodes));
                kcbzCodes.add(kcbzStockInfo.mStockCode);
                ArrayList kcbzMarkets = new ArrayList(Arrays.asList(overLayDataHolder.stockMarkets));
                kcbzMarkets.add(kcbzStockInfo.mMarket);
                overLayDataHolder.stockCodes = (String[]) kcbzCodes.toArray(codeArray);
                overLayDataHolder.stockMarkets = (String[]) kcbzMarkets.toArray(marketArray);
                int namesRes = com.evtanix.ifind.android.R.array.dp_name_kcbz;
                // The name resource has to match whether a block leads the list. Otherwise the
                // names shift against the codes.
                if (!TextUtils.isEmpty(blockCode)) {
                    namesRes = com.evtanix.ifind.android.R.array.block_and_dp_name_kcbz;
                }
                ArrayList kcbzNames = new ArrayList(Arrays.asList(getResources().getStringArray(namesRes)));
                kcbzNames.add(kcbzStockInfo.mStockName);
                overLayDataHolder.stockNames = (String[]) kcbzNames.toArray(nameArray);
            }
        }
        // The current stock becomes the selected entry when it is in the list. Otherwise selection
        // falls back to index 0, and the first match wins.
        int selected = 0;
        int codeCount = overLayDataHolder.stockCodes.length;
        if (Arrays.asList(overLayDataHolder.stockCodes).contains(this.stockCode)) {
            int index = 0;
            while (true) {
                if (index >= codeCount) {
                    break;
                } else if (this.stockCode.equals(overLayDataHolder.stockCodes[index])) {
                    selected = index;
                    break;
                } else {
                    index++;
                }
            }
        }
        overLayDataHolder.selectedIndex = selected;
        return overLayDataHolder;
    }

    /**
     * Inflates a bubble guide whose arrow points down from a spot 4/5 of the way across its
     * measured width.
     */
    public View createRightBottomGuideLayout(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3714, new Class[]{String.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.prediction_guide_popview, null);
        TextView textView = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.prediction_guide_text);
        if (textView != null) {
            textView.setText(text);
        }
        // The view is measured before it is attached, so the arrow can be placed from the real
        // content width.
        int width = CommonUtils.getViewSize(view)[0];
        BubbleLayout bubbleLayout = (BubbleLayout) view.findViewById(com.evtanix.ifind.android.R.id.bubble_layout);
        bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
        // For a bubble 200 px wide, the arrow sits at 160 px.
        bubbleLayout.setArrowPosition((width * 4) / 5);
        bubbleLayout.setArrowWidth(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_12));
        bubbleLayout.setArrowHeight(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_6));
        bubbleLayout.requestLayout();
        return view;
    }

    /**
     * A curFrameid of -1 means no frame was set, so the current page id from AppProvider is used
     * instead.
     */
    public int getFrameId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3771, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i = this.curFrameid;
        return i != -1 ? i : AppProvider.companion.getCurrentPageIdOpt(getContext());
    }

    public void handleJiaoYiBackgroundEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only forwarded when the quote-config flash order is off. This matches
        // isNeedHandleJYEvent.
        if (isNeedHandleJYEvent()) {
            FlashOrderFragmentLifeCycleEvents.EventData eventData = new FlashOrderFragmentLifeCycleEvents.EventData();
            eventData.setAttachView(this);
            eventData.setStockInfo(this.stockInfo);
            FragmentLifeCycleHelper.getInstance().onFragmentEvent(eventData);
        }
    }

    public void handleSmartTransaction(final ActionParamForTrade actionParamForTrade) {
        if (PatchProxy.proxy(new Object[]{actionParamForTrade}, this, changeQuickRedirect, false, 3657, new Class[]{ActionParamForTrade.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs 500 ms later. Only market type 1 opens the flash order and then applies the trade
        // parameters.
        GlobalHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3791, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GGButton gGButton = GGButton.this;
                gGButton.flashOrderType = FlashOrderManager.getInstance().getStockMarketType(GGButton.this.stockInfo);
                if (GGButton.this.flashOrderType == 1) {
                    // The show listener is registered before the view opens, so it can see that
                    // show.
                    FlashOrderManager.getInstance().setOnFlashOrderViewShowListener(GGButton.this.flashOrderShowListener);
                    if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
                        FlashOrder.showFlashOrder(GGButton.this.getNewStockInfo(), GGButton.this.flashOrderType, -1);
                    } else {
                        FlashOrderManager.getInstance().showFlashOrderView(GGButton.this.getContext(), GGButton.this.getNewStockInfo(), GGButton.this.flashOrderType, GGButton.this);
                    }
                    // The action parameters are applied after the flash order view is requested.
                    // This ordering is why the call comes last.
                    FlashOrderManager.getInstance().handleActionParam(actionParamForTrade);
                }
            }
        }, 500L);
    }

    /**
     * Does nothing for an empty code. Without a network it shows a toast. Otherwise isPaused picks
     * the personal page over the normal page.
     */
    public void handleZhenGuOnClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String code = this.stockInfo.mStockCode;
        if (code == null || code.length() <= 0) {
            return;
        }
        if (HXNetworkManager.isNetworkAvailable()) {
            if (this.isPaused) {
                jumpToPersonalZhenGu();
            } else {
                jumpToNomalZhenGu();
            }
        } else {
            showToast(getContext().getResources().getString(com.fennevex.R.string.network_not_avaliable), false, false);
        }
    }

    public void handleZoneStatClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String code = this.stockInfo.mStockCode;
        // Needs a code and a toolbar model. A null toolbarModel makes this a no-op.
        if (code == null || code.length() <= 0 || this.toolbarModel == null) {
            return;
        }
        this.toolbarModel.setZoneStatNotify(ZoneStatNotifyType.ZONE_STAT_NOTIFY_PLACED_IN_MIDDLE);
    }

    /**
     * True when the function list for this stock contains an entry whose text equals the
     * stock_gqzy string. The match is on displayed text, so it depends on the current locale's
     * resources.
     */
    public boolean haveGQZY() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3712, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int frameId = getFrameId();
        // MIN_VALUE is passed when the frame is in neither group.
        int frameGroup = Integer.MIN_VALUE;
        if (HexinCBASUtil.isFrameInGroupOne(frameId)) {
            frameGroup = 0;
        } else if (HexinCBASUtil.isFrameInGroupTwo(frameId)) {
            frameGroup = 1;
        }
        List<FenshiKlineEntrance.FuncEntity> funcList = FuncProvider.getInstance().getFuncList(this.stockInfo, frameGroup);
        if (funcList == null) {
            return false;
        }
        String string = getContext().getResources().getString(com.evtanix.ifind.android.R.string.stock_gqzy);
        for (FenshiKlineEntrance.FuncEntity funcEntity : funcList) {
            if (string.equals(funcEntity.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebinds the click listener and shows add or remove depending on whether the stock is a self
     * stock. A null stockInfo shows the add state. Nothing happens before the container exists.
     */
    public void initOrRefreshAddButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.addButtonContainer;
        if (view != null) {
            view.setOnClickListener(this);
            EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
            if (eQBasicStockInfo != null && MiddlewareProxy.isSelfStock(eQBasicStockInfo)) {
                this.addButtonIcon.setImageResource(com.evtanix.ifind.android.R.drawable.fenshi_remove_zixuan);
                this.addButtonText.setText(com.evtanix.ifind.android.R.string.fenshi_remove_zixuan);
                return;
            }
            this.addButtonIcon.setImageResource(com.evtanix.ifind.android.R.drawable.fenshi_add_zixuan);
            this.addButtonText.setText(com.evtanix.ifind.android.R.string.fenshi_add_zixuan);
        }
    }

    /**
     * The inverse of the quote-config flag. Background trade events are handled here only when
     * that flag is off.
     */
    public boolean isNeedHandleJYEvent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3700, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !FlashOrderManager.getInstance().isQuoteConfigEnabled();
    }

    /**
     * Market type 101. Returns false while indexView is null.
     */
    public boolean isSanBanGGButton() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3764, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SimpleIndexView simpleIndexView = this.indexView;
        return simpleIndexView != null && simpleIndexView.getMarketType() == 101;
    }

    /**
     * Market type 4. Returns false while indexView is null.
     */
    public boolean isUKGGButton() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3763, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SimpleIndexView simpleIndexView = this.indexView;
        return simpleIndexView != null && simpleIndexView.getMarketType() == 4;
    }

    /**
     * Does nothing when the URL is not configured.
     */
    public void jumpToNomalZhenGu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String code = this.stockInfo.mStockCode;
        String url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.zhengu_original_url);
        if (url != null) {
            // replaceAll reads "%s" as a regex and the code as a replacement string. A '$' or '\'
            // in the code would be treated as a group reference or an escape, not as literal text.
            StringBuffer stringBuffer = new StringBuffer(url.replaceAll("%s", code));
            String pageTag = "free_zhengu_" + code;
            CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(2799), null, pageTag);
            HexinCBASUtil.sendJumpCbas(1, "zhengu", true, null, this.stockInfo, cbasJumpPageModel);
            EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(0, 2740);
            EQGotoParam eQGotoParam = new EQGotoParam(19, null);
            eQGotoParam.setValue(BrowserHelper.createWithFontZoom("", stringBuffer.toString(), "yes"));
            eQGotoFrameAction.setParam(eQGotoParam);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQGotoFrameAction);
        }
    }

    /**
     * Format arguments are positional. The zhengu_url template receives code, market, source and
     * name in that order. The manage URL gets the first three.
     */
    public void jumpToPersonalZhenGu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String stockSecondarySource = getStockSecondarySource();
        String url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.zhengu_url);
        EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
        String format = String.format(url, eQBasicStockInfo.mStockCode, eQBasicStockInfo.mMarket, stockSecondarySource, eQBasicStockInfo.mStockName);
        String format2 = String.format(UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.zhengu_manage_url), this.stockInfo.mStockCode, this.stockInfo.mMarket, stockSecondarySource);
        HexinCBASUtil.sendJumpCbas(1, "zhengu", true, null, this.stockInfo, new CbasJumpPageModel(String.valueOf(getZhenguFrameid()), null, "new_zhengu_" + this.stockInfo.mStockCode));
        ZhenguEntity zhenguEntity = new ZhenguEntity();
        EQBasicStockInfo eQBasicStockInfo2 = this.stockInfo;
        zhenguEntity.value = eQBasicStockInfo2.mStockCode;
        // The entity's date and label fields carry the market and the stock name for the target
        // frame.
        zhenguEntity.date = eQBasicStockInfo2.mMarket;
        zhenguEntity.label = eQBasicStockInfo2.mStockName;
        zhenguEntity.detail = format;
        zhenguEntity.remark = format2;
        EQGotoParam eQGotoParam = new EQGotoParam(39, zhenguEntity);
        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, getZhenguFrameid());
        eQGotoFrameAction.setParam(eQGotoParam);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQGotoFrameAction);
    }

    @Override
    public void moniGoldLoginSuccessed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After a simulated login succeeds, it jumps without account selection, passing 1024 for
        // this stock.
        JumpToSupportThirdqsControl.getInstance().jumpWithoutAccounts(0, this.stockInfo, 1024, null);
    }

    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTheme();
    }
}
