/*
 * Shows a one-line bar of short news items for the current stock that scrolls vertically through
 * its entries, and opens a detail dialog when tapped. A presenter supplies the data: onForeground
 * binds a stock and asks for the first batch, and a tap on the icon or an entry asks for the
 * second; showTHSExpress and showExpressDialog are the entry points through which data reaches the
 * view. showTHSExpress builds two index-aligned lists, the scroll entries and their statistics
 * keys (an optional ranking row first, then one per item), and each key is sent as its entry
 * scrolls in. A main-looper handler starts the flipping after a delay; onBackground stops it and
 * drops pending messages. Most methods first call PatchProxy.proxy and return early when it
 * reports the call as supported.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.base.Optional;
import com.evtanix.android.biz_hangqing.subbiz.stockrank.HotStockRankingUtil;
import com.evtanix.android.biz_hangqing.subbiz.stockrank.StockRankingList;
import com.evtanix.android.biz_hangqing.subbiz.stockrank.StockRankingListModel;
import com.evtanix.android.biz_quote.core.component.component.CBASSenderKt;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.ExpressAdapter;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.Expresses;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.ExpressesDialogFragment;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.ExpressesBundle;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.FenShiExpressData;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data.SettingConfig;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces.IFenShiExpressComponent;
import com.evtanix.android.biz_quote.core.templatemodule.express.legacy.interfaces.IFenShiExpressPresenter;
import com.evtanix.android.component.graytheme.GrayThemeHelper;
import com.evtanix.android.component.graytheme.GrayThemeSwitch;
import com.evtanix.android.component.stockgroup.dynamicgroup.common.ZippedOnClickListener;
import com.evtanix.android.view.VerticalScrollCustomView;
import com.evtanix.android.view.VerticalScrollTextView;
import com.evtanix.android.weituo.flashorder.fragment.FlashOrderViewModel;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 快讯组件View
 *
 */
public final class FenShiExpressComponent extends RelativeLayout implements View.OnClickListener,
        IFenShiExpressComponent, VerticalScrollTextView.OnItemClickListener {
    /**
     * Passed as the redirect to every PatchProxy.proxy call in this class and in its anonymous
     * listeners and handler.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "FenShiExpressComponent";

    /** 消息：开始滚动。 */
    private static final int MSG_FLIP = 0;
    /**
     * Child indexes of contentView: onBackground resets to the first, and startFlipping jumps to
     * the second so the first visible change happens as soon as the delay ends.
     */
    private static final int CHILD_FIRST = 0;
    private static final int CHILD_SECOND = 1;

    /**
     * 快讯展示队列顶部的快讯停留时间(毫秒)
     */
    private static final int FLIP_DELAY_MS = 2000;
    /**
     * 快讯弹窗 TAG
     */
    private static final String DSTX_TAG = "dstx";
    /**
     * 红点
     */
    private ImageView redSpotIcon;
    /**
     * 快讯图标
     */
    private ImageView expressIcon;
    /**
     * Vertical scroller holding one entry per data model built in showTHSExpress; finishScroll
     * empties it.
     */
    private VerticalScrollCustomView contentView;
    private ImageView closeIcon;
    private View dividerView;

    /**
     * 逻辑层
     */
    private IFenShiExpressPresenter presenter;

    /**
     * 当前股票信息
     */
    @Nullable
    private EQBasicStockInfo stockInfo;
    /**
     * 快讯统计cbas id
     */
    private List<String> cbasKeys;

    /**
     * 展示的快讯列表
     */
    private List<FenShiExpressData> expressList;
    /**
     * 快讯展示View
     */
    private List<VerticalScrollCustomView.DataModel> dataModels;

    /**
     * 快讯弹窗
     */
    private ExpressesDialogFragment expressDialog;

    /**
     * 是否在前台
     */
    private boolean isForeground;
    /**
     * 是否绑定到了股票
     */
    private boolean isStockBound;
    /**
     * 是否是第一次展示
     */
    private boolean isFirstShow;

    /**
     * When set, showTHSExpress tells it to postDismiss each time the bar is filled with data.
     */
    @Nullable
    private FlashOrderViewModel flashOrderViewModel;

    /**
     * Neither constructor binds views; that happens in onFinishInflate, so view fields stay null
     * unless the component is inflated from a layout with the ids initViews looks up.
     */
    public FenShiExpressComponent(Context context) {
        super(context);
    }

    public FenShiExpressComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bound to the main looper so startFlipping touches views on the UI thread; MSG_FLIP is posted
     * by updateVisibility and showTHSExpress and removed by onForeground and onBackground.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13703, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any other message code is ignored.
            if (msg.what == MSG_FLIP) {
                startFlipping();
            }
        }
    };

    /**
     * Reaches through the dialog fragment's RecyclerView to its adapter, because the bottom sheet
     * is held by the ExpressAdapter rather than by the fragment itself.
     */
    private void dismissAdapterDialog() {
        // When the PatchProxy result is supported the redirect has handled the call, so the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (expressDialog != null && expressDialog.getRecyclerView() != null) {
            RecyclerView.Adapter adapter = expressDialog.getRecyclerView().getAdapter();
            dismissBottomSheet(adapter);
        }
    }

    private void dismissBottomSheet(RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 13693, new Class[]{RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adapters of any other type are left alone, and the sheet is dismissed only while it is
        // showing.
        if (adapter instanceof ExpressAdapter) {
            BottomSheetDialog dialog = ((ExpressAdapter) adapter).getDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dividerView = findViewById(R.id.divide);
        expressIcon = (ImageView) findViewById(com.evtanix.ifind.android.R.id.iv_express);
        contentView = (VerticalScrollCustomView) findViewById(com.evtanix.ifind.android.R.id.tv_express_content);
        closeIcon = (ImageView) findViewById(com.evtanix.ifind.android.R.id.iv_express_close);
        redSpotIcon = (ImageView) findViewById(com.evtanix.ifind.android.R.id.iv_red_spot);

        // Taps before a stock is bound do nothing, since onExpressClicked needs stockInfo for its
        // request.
        expressIcon.setOnClickListener(new ZippedOnClickListener() {
            @Override
            public void onZippedClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13704, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (stockInfo != null) {
                    onExpressClicked();
                }
            }
        });

        closeIcon.setOnClickListener(this);

        contentView.setOnItemClickListener(this);
        // Starts the scroller empty and stopped, with any dialog dismissed, before data arrives.
        finishScroll();

        initTheme();
    }

    /**
     * Builds the ranking row and, as a side effect, appends the key "renqi" to cbasKeys;
     * showTHSExpress calls it before adding item keys so key index 0 matches the ranking entry.
     * The order text is rank and total joined by a slash, e.g. rank 5 of 100 gives "5/100",
     * inserted into the popularity_tips format string.
     */
    private View createRankingView(StockRankingList.RankBean hotRank, List<String> cbasKeys) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hotRank, cbasKeys}, this, changeQuickRedirect, false, 13697, new Class[]{StockRankingList.RankBean.class, List.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        String order = hotRank.getOrder() + "/" + StockRankingListModel.getInstance().getTotal();
        String popularityTips = String.format(getResources().getString(com.evtanix.ifind.android.R.string.popularity_tips), order);

        cbasKeys.add("renqi");

        // Inflated with a null parent, so the layout root's own layout parameters are not applied.
        View view = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.horizontal_stock_ranking_layout, null);
        TextView tips = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.tips);
        TextView change = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.tv_ranking_change);
        tips.setText(popularityTips);
        HotStockRankingUtil.updateChangeView(getContext(), hotRank.getHotRankChg(), change);
        return view;
    }

    /**
     * 快讯被点击后的相应操作：
     * 1、打点。
     * 2、拉取快讯列表。
     */
    private void onExpressClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The key is picked by the displayed child, and both getPosition and getDisplayedChild
        // must be inside the key list; e.g. with the ranking row showing the event is
        // "fenshi.notice.renqi".
        if (cbasKeys != null && cbasKeys.size() > contentView.getPosition()
                && cbasKeys.size() > contentView.getDisplayedChild()) {
            // 统计弹出快讯cbas点
            String id = cbasKeys.get(contentView.getDisplayedChild());
            HexinCBASUtil.sendBehaviorCbas("fenshi.notice." + id, false);
        }
        // The request is sent whether or not the statistics branch above ran.
        if (presenter != null) {
            presenter.requestSecondExpress(stockInfo);
        }
    }

    /**
     * Sets visibility and, only when startScroller is true and the component is in the foreground,
     * posts MSG_FLIP after FLIP_DELAY_MS, so the first entry stays put for 2000 ms before flipping
     * begins. Hiding never posts a flip.
     */
    private void updateVisibility(boolean show, boolean startScroller) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Byte(startScroller ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13700, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int visibility = show ? VISIBLE : GONE;
        setVisibility(visibility);
        requestLayout();
        if (!startScroller || !isForeground) {
            return;
        }
        final Message msg = handler.obtainMessage();
        msg.what = MSG_FLIP;
        handler.sendMessageDelayed(msg, FLIP_DELAY_MS);
    }

    /**
     * 快讯出现后，上报语音助手大数据。
     *
     * @param express 展示的快讯。
     */
    private void reportVoiceAssistantShow(@Nullable final List<FenShiExpressData> express) {
        if (PatchProxy.proxy(new Object[]{express}, this, changeQuickRedirect, false, 13699, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list is treated as empty, so no event is sent.
        final List<FenShiExpressData> list = Optional.fromNullable(express)
                .or(Collections.<FenShiExpressData>emptyList());
        // Sends at most one event per call: the loop breaks on the first item whose jump type is
        // "2", so several such items still report once.
        for (FenShiExpressData e : list) {
            if (TextUtils.equals(e.getJumpType(), "2")) {
                // 语音助手推荐个股出现。
                HexinCBASUtil.sendStockBehaviorCbas("fenshi.notice.yuyinzhushou.show", null, false);
                break;
            }
        }
    }

    /**
     * Sends the key of the entry visible now, then hooks the out animation so each flip sends the
     * next key. With three entries, key 0 is sent here, key 1 at the first flip and key 2 at the
     * second; later flips, including wrapping back to the start, send nothing because flipIndex
     * stops at size minus one of both lists.
     */
    private void setupAnimationListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assumes cbasKeys is non-null; the only caller, showTHSExpress, assigns it just before.
        if (this.cbasKeys.size() > 0) {
            String id = this.cbasKeys.get(0);
            CBASSenderKt.trySendCBAS(id, stockInfo);
        }

        if (contentView.getOutAnimation() != null) {
            // setAnimationListener replaces any earlier listener, so each call starts a fresh
            // flipIndex at zero for the new entry list.
            contentView.getOutAnimation().setAnimationListener(
                    new Animation.AnimationListener() {
                        int flipIndex = 0;

                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13705, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (dataModels != null && flipIndex < dataModels.size() - 1 && flipIndex < cbasKeys.size() - 1) {
                                String id = cbasKeys.get(flipIndex + 1);
                                CBASSenderKt.trySendCBAS(id, stockInfo);
                                flipIndex++;
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    }
            );
        }
    }

    /**
     * Checks isForeground again because the delayed message may arrive after the component left
     * the foreground without onBackground running.
     */
    private void startFlipping() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isForeground) {
            contentView.setDisplayedChild(CHILD_SECOND);
            contentView.startNowFlipping();
        }
    }

    /**
     * Stops and empties the scroller and dismisses the dialog fragment when it is attached;
     * contentView is null-checked, so it tolerates being called before initViews binds the views.
     */
    public void finishScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13686, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.contentView != null) {
            this.contentView.stopFlipping();
            this.contentView.clearAnimation();
            this.contentView.removeAllViews();
            this.contentView.clearDisappearingChildren();
            this.contentView.setNoticesWithType(null);
        }
        if (expressDialog != null && expressDialog.isAdded()) {
            expressDialog.dismiss();
        }
    }

    @Override
    public IFenShiExpressPresenter getPresenter() {
        return presenter;
    }

    @Override
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * Requires initViews to have found the views; every color and drawable is resolved through
     * CommonThemeManager for the current theme.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.white_FFFFFF_CURVE_BG));
        dividerView.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
        expressIcon.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.fenshi_dstx_enter_dashi));
        contentView.setTextColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.fenshi_headline_dstx_content));
        closeIcon.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.fenshi_dstx_enter_close));
    }

    /**
     * Resets the component: clears the scroller, unbinds the stock so the next onForeground binds
     * its argument, and hides both the bar and the red spot.
     */
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 删除无用的数据
        finishScroll();
        // 删除绑定的股票
        this.isStockBound = false;

        redSpotIcon.setVisibility(GONE);
        this.setVisibility(GONE);
    }

    /**
     * Dismisses both the dialog fragment and the adapter's bottom sheet, then stops flipping,
     * returns to the first entry and drops any pending flip so nothing flips while in the
     * background.
     */
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.expressDialog != null && this.expressDialog.getDialog() != null
                && this.expressDialog.getDialog().isShowing()) {
            this.expressDialog.dismiss();
        }
        dismissAdapterDialog();
        if (this.contentView != null) {
            // isForeground is cleared only when the views are bound, because it sits inside the
            // contentView check.
            this.isForeground = false;
            this.contentView.stopFlipping();
            this.contentView.setDisplayedChild(CHILD_FIRST);
            this.handler.removeMessages(MSG_FLIP);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13687, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closing hides and clears the bar, then sends "fenshi.notice." plus the key at the
        // scroller's position plus ".close", e.g. "fenshi.notice.renqi.close" for the ranking row.
        if (v.getId() == com.evtanix.ifind.android.R.id.iv_express_close) {
            updateVisibility(false, false);
            finishScroll();
            if (cbasKeys != null && cbasKeys.size() > contentView.getPosition()) {
                // 统计点击关闭快讯cbas
                String id = cbasKeys.get(contentView.getPosition());
                HexinCBASUtil.sendBehaviorCbas("fenshi.notice." + id + ".close", false);
            }
            setVisibility(GONE);
            // 通知移除快讯
            if (presenter != null) {
                presenter.onExpressDataLoaded(stockInfo, expressList);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    /**
     * Marks the component as in the foreground and drops any pending flip before clearing the
     * scroller and requesting the first batch for the bound stock.
     */
    public void onForeground(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 13688, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        isForeground = true;

        handler.removeMessages(MSG_FLIP);

        // 处理是否是第一展示以及绑定的股票
        if (isStockBound) {
            isFirstShow = false;
        } else {
            // 绑定展示股票
            this.stockInfo = stockInfo;
            redSpotIcon.setVisibility(GONE);
            this.setVisibility(GONE);
            isFirstShow = true;
            isStockBound = true;
        }
        finishScroll();
        if (presenter != null) {
            presenter.requestFirstExpress(this.stockInfo);
        }

        // The icon follows the gray-theme switch each time the component comes to the foreground.
        if (GrayThemeSwitch.isSwitchOn(getContext())) {
            GrayThemeHelper.enableGray(expressIcon);
        } else {
            GrayThemeHelper.disableGray(expressIcon);
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false, 13702, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo != null) {
            onExpressClicked();
        }
    }

    /**
     * Only unbinds the stock; the next onForeground rebinds to its argument and hides the bar and
     * red spot.
     */
    public void onRemove() {
        isStockBound = false;
    }

    public void setFlashOrderViewModel(@Nullable FlashOrderViewModel flashOrderViewModel) {
        this.flashOrderViewModel = flashOrderViewModel;
    }

    @Override
    public void setPresenter(IFenShiExpressPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Every rejection below throws a RuntimeException that the catch at the end logs, so on
     * failure no dialog is shown and the bar keeps its state.
     */
    @Override
    public void showExpressDialog(@NonNull final ExpressesBundle expressesBundle) {
        if (PatchProxy.proxy(new Object[]{expressesBundle}, this, changeQuickRedirect, false, 13695, new Class[]{ExpressesBundle.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            final EQBasicStockInfo stock = expressesBundle.getStockInfo();
            final StockRankingList.RankBean rank = expressesBundle.getRankStock();
            final List<FenShiExpressData> express = expressesBundle.getExpressList();
            // Neither items nor a ranking row: the bar and red spot are hidden and the scroller
            // cleared instead of opening an empty dialog.
            if ((express == null || express.isEmpty()) && rank == null) {
                // 没有数据则直接隐藏界面。
                finishScroll();
                redSpotIcon.setVisibility(GONE);
                this.setVisibility(GONE);
                Expresses.getLogger().d(LOG_TAG, "There is no express to show by dialog.");
                return;
            }
            final EQBasicStockInfo current = stockInfo;
            // The frame and stock checks run only when both the bound stock and the bundle's stock
            // are present; a stock-code mismatch rejects data meant for another stock.
            if (current != null && stock != null) {
                if (!HexinUtils.isFrameSupported(String.valueOf(MiddlewareProxy.getCurrentFrameId()))) {
                    throw new IllegalStateException("Page state error.");
                }
                if (!TextUtils.equals(stock.mStockCode, current.mStockCode)) {
                    throw new IllegalArgumentException("Error stock:" + stock);
                }
            }
            // A dialog already on screen is never replaced; the new data is dropped.
            if (expressDialog != null && expressDialog.getDialog() != null && expressDialog.getDialog().isShowing()) {
                // 已有快讯弹窗在展示。
                throw new IllegalStateException("There is a dialog already shown.");
            }

            final SettingConfig config = expressesBundle.getSettingConfig();
            this.expressDialog = ExpressesDialogFragment.builder()
                    .expresses(express)
                    .settingConfig(config)
                    .build();
            // The ranking row is bound to the dialog only when there is also a bound stock.
            if (rank != null && stockInfo != null) {
                expressDialog.bindStockData(rank, stockInfo);
            }

            final Hexin hexin = MiddlewareProxy.getHexin();
            // With no host activity, or one that is finishing, the dialog is built but not shown,
            // and neither the voice-assistant event nor the red-spot change happens.
            if (hexin == null || hexin.isFinishing()) {
                return;
            }
            expressDialog.show(hexin.getSupportFragmentManager(), DSTX_TAG);

            reportVoiceAssistantShow(express);
            redSpotIcon.setVisibility(GONE);
        } catch (RuntimeException re) {
            Expresses.getLogger().w(LOG_TAG, "Fail to show Nimbus expresses dialog.", re);
            Expresses.logException(LOG_TAG, re);
        }
    }

    @Override
    public void showRedSport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13696, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (redSpotIcon != null && redSpotIcon.getVisibility() == GONE) {
            redSpotIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Fills the scrolling bar. The bundle's stock and the bound stock must both be non-null and
     * share a stock code; requireNonNull throws otherwise, and the catch at the end logs it,
     * leaving the bar as it was.
     */
    @Override
    public void showTHSExpress(@NonNull final ExpressesBundle expressesBundle) {
        if (PatchProxy.proxy(new Object[]{expressesBundle}, this, changeQuickRedirect, false, 13694, new Class[]{ExpressesBundle.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            final EQBasicStockInfo stock = expressesBundle.getStockInfo();
            final StockRankingList.RankBean rank = expressesBundle.getRankStock();
            final List<FenShiExpressData> express = expressesBundle.getExpressList();

            // Empty means no ranking row and no items; only the bar is hidden, and the red spot
            // and scroller are left as they are.
            final boolean isEmpty = (rank == null && (express == null || express.isEmpty()));
            if (isEmpty) {
                this.setVisibility(GONE);
                Expresses.getLogger().d(LOG_TAG, "There is no express to show.");
                return;
            }
            Objects.requireNonNull(stock);
            final EQBasicStockInfo current = stockInfo;
            Objects.requireNonNull(current);
            if (!TextUtils.equals(stock.mStockCode, current.mStockCode)) {
                throw new IllegalArgumentException("Invalid stock:" + stock);
            }

            // Kept so the close button can hand the same list back to the presenter.
            this.expressList = express;

            // models and cbasKeys grow in step so index i of each describes the same entry; e.g. a
            // ranking row plus two items gives three models and keys "renqi", then each item's
            // category.
            List<VerticalScrollCustomView.DataModel> models = new ArrayList<>();
            List<String> cbasKeys = new ArrayList<>();

            if (rank != null) {
                View view = createRankingView(rank, cbasKeys);
                models.add(new VerticalScrollCustomView.DataModel(view));
            }

            if (express != null && express.size() > 0) {
                for (int i = 0; i < express.size(); i++) {
                    cbasKeys.add(express.get(i).getCate());
                    models.add(new VerticalScrollCustomView.DataModel(express.get(i).getContent()));
                }
            }
            this.cbasKeys = cbasKeys;
            this.dataModels = models;
            this.contentView.setWithListByType(models);

            this.setVisibility(VISIBLE);

            FlashOrderViewModel viewModel = flashOrderViewModel;
            if (viewModel != null) {
                viewModel.postDismiss();
            }

            // A single entry never flips; it is made visible through updateVisibility only on the
            // first show. With several entries the first show calls updateVisibility to post the
            // flip, which needs the foreground, while later shows post MSG_FLIP directly and leave
            // the foreground check to startFlipping.
            if (dataModels.size() == 1) {
                if (isFirstShow) {
                    updateVisibility(true, false);
                }
            } else {
                if (!isFirstShow) {
                    final Message msg = handler.obtainMessage();
                    msg.what = MSG_FLIP;
                    handler.sendMessageDelayed(msg, FLIP_DELAY_MS);
                } else {
                    updateVisibility(true, true);
                }
            }
            // Runs after the entries are set so key 0 and the animation counter match the new
            // list.
            setupAnimationListener();

        } catch (RuntimeException re) {
            Expresses.getLogger().w(LOG_TAG, "Fail to show Nimbus expresses summary bar.", re);
            Expresses.logException(LOG_TAG, re);
        }
    }
}
