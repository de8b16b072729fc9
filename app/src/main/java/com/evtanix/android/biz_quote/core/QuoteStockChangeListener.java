/*
 * Turns a ViewPager of quote detail pages into stock switches, guide callbacks and early quote
 * requests. onPageScrolled infers the swipe direction from successive offsets and schedules a
 * pre-request for the page being swiped toward. onScrollSettled and onPageSelected schedule one
 * for the page that landed. lastReqPosition drops repeated requests, and when the time-sequence
 * flag is on, triggerQuotePreReq clears pending requests for the page being left and hands
 * PreTreatmentInfo to the toolbar view model. onPageSelected selects the stock in the fragment's
 * QuoteDetailViewModel and notifies the page-change listener. Most methods first offer their call
 * to PatchProxy and return early when a patch handles it.
 */
package com.evtanix.android.biz_quote.core;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

public class QuoteStockChangeListener implements ViewPager.OnPageChangeListener {

    private static final String logTag = "QuotePageListener";

    /**
     * A right swipe counts only once the offset passes 0.05, and a left swipe only while it is
     * still below 0.95, so tiny moves near a page edge pick no direction.
     */
    private static final float scrollSwitchMinOffset = 0.05f;
    private static final float scrollSwitchMaxOffset = 0.95f;

    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Start value for lastReqPosition, set outside the pager's positions so the first scheduled
     * request is never treated as a repeat.
     */
    private static final int NO_POSITION = -1000;

    private final @NonNull QuoteDetailAdapter detailAdapter;
    private @NonNull Fragment fragment;
    private @Nullable ToolbarViewModel toolbarViewModel;

    /**
     * Offset from the previous onPageScrolled frame; comparing the new offset against it gives the
     * swipe direction.
     */
    private float lastPositionOffset = 0;
    /**
     * Latest ViewPager scroll state, -1 until the first onPageScrollStateChanged call.
     */
    private int scrollState = -1;
    /**
     * Direction flags are set at most once per gesture and cleared by resetScrollState when the
     * scroll settles; while one is set, no further direction check runs.
     */
    private boolean slidingRight = false;
    private boolean slidingLeft = false;
    private boolean userDragging = false;

    /**
     * 当前选中项的位置
     */
    private int selectedPosition = -1;

    /**
     * Last position a pre-request was scheduled for or settled on, used to drop repeats.
     */
    private int lastReqPosition = NO_POSITION;

    /**
     * When true, the next page switch hides the guide instead of showing it; it goes back to false
     * after that switch.
     */
    private boolean guideSuppressed = false;

    public interface OnPageChangeListener {
        void onStockChanged(Stock stock);
    }

    public interface OnGuideTrigger {
        void onGuideShow();

        void onGuideHide();

        void onGuideSwitch(int lastPos, int curPos);
    }

    @Nullable
    private OnGuideTrigger guideTrigger;

    public QuoteStockChangeListener(@NonNull QuoteDetailAdapter detailAdapter, @NonNull Fragment fragment, @Nullable ToolbarViewModel toolbarViewModel) {
        this.detailAdapter = detailAdapter;
        this.fragment = fragment;
        this.toolbarViewModel = toolbarViewModel;
    }

    // pre treatment searial process related  implementation start
    private int previousItemPosition = -1;
    /**
     * Stock last passed to clearReqInfo, kept with its position and direction so
     * triggerQuotePreReq can spot a swipe back to the page it just cleared.
     */
    private @Nullable Stock lastStock = null;
    // pre treatment searial process related  implementation end
    private int lastItemPos = 0;
    /**
     * Real position last handed to updatePreReqInfo.
     */
    private int lastUpdateItemPos = 0;
    private boolean isConvenientlyScroll = false;

    /**
     * Drops every pending request of the default request manager and reports the stock being left,
     * with the current period and position, as the toolbar's pre-treatment result.
     * toolbarViewModel is used without a null check because triggerQuotePreReq is reached only
     * after scheduleQuotePreReq confirmed it non-null.
     */
    private void clearReqInfo(@NonNull Stock lastStock, int itemPos, boolean isConvenientlyScroll) {
        if (PatchProxy.proxy(new Object[]{lastStock, new Integer(itemPos), new Byte(isConvenientlyScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10805, new Class[]{Stock.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestEmitter.getDefaultRequestManager().clearRequests();
        PreTreatmentInfo info = new PreTreatmentInfo();
        info.setStock(lastStock);
        info.setPeriod(QuotePeriodManager.Companion.getInstance().getPeriod());
        info.setItemPos(itemPos);
        HXLog.quoteLogger().d(logTag, "clearReqInfo lastStock:{} isConvenientlyScroll:{}", lastStock.toString(),isConvenientlyScroll);
        toolbarViewModel.setPreTreatmentResult(info);
        QuoteStockChangeListener.this.lastStock = lastStock;
        this.lastItemPos = itemPos;
        this.isConvenientlyScroll = isConvenientlyScroll;
    }

    private boolean isNotSlidingDirection() {
        return !slidingLeft && !slidingRight;
    }

    /**
     * Runs from the live-data observer; a result whose key no longer matches the view model's
     * current stock is ignored.
     */
    private void updateStockIfMatch(QuoteDetailViewModel viewModel, Stock stock) {
        if (PatchProxy.proxy(new Object[]{viewModel, stock}, this, changeQuickRedirect, false, 10810, new Class[]{QuoteDetailViewModel.class, Stock.class}, Void.TYPE).isSupported) {
            return;
        }
        // 仅在与当前股票一致时更新
        if (stock.hasSameKey(viewModel.currentStock())) {
            viewModel.selectStock(stock);
            if (pageChangeListener != null) {
                pageChangeListener.onStockChanged(stock);
            }
        }
    }

    private OnPageChangeListener pageChangeListener = null;

    /**
     * After a direction or a drag, the settled page gets a pre-request, which is a no-op when it
     * equals the one already scheduled. Otherwise only lastReqPosition is updated, so a later call
     * for the same page is skipped. Both onPageScrolled at offset 0 and onPageSelected call this,
     * so it can run twice for one landing.
     */
    private void onScrollSettled(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10800, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (slidingRight || slidingLeft || userDragging) {
            scheduleQuotePreReq(position);
        } else {
            lastReqPosition = position;
        }
        resetScrollState();
    }

    // pre treatment searial process related implementation start
    private void triggerQuotePreReq(int reqPos) {
        if (PatchProxy.proxy(new Object[]{new Integer(reqPos)}, this, changeQuickRedirect, false, 10802, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int itemRealPos = detailAdapter.toRealPosition(reqPos);
        Stock stock = detailAdapter.getStock(itemRealPos);
        QuoteConfigure.getInstance().setScrollChangeStock(true);
        // 每次取上次请求的位置
        previousItemPosition = this.selectedPosition;
        // 比较是否是相邻的滑动位置，并触发clear操作
        boolean needRestoreReq = false;
        // selectedPosition is -1 only before the first onPageSelected, and then there is no page
        // to clear.
        if (previousItemPosition != -1) {
            Stock lastStock = detailAdapter.getStock(previousItemPosition);
            Log.d(logTag, "triggerQuotePreReq lastStock is " + lastStock.toString());
            // 对于切换后的stock如果和stock相同，相同，但是这个时候不能再clear，这个时候就设置lastItemPos为当前正确的，这样去抖动Convenientlyscroll的滑动误差（不能再clear）
            if (this.lastStock != null && this.lastStock.hasSameKey(stock) && this.lastItemPos == itemRealPos) {
                // Trace with real positions: page 3 (stock A) is selected, and a right swipe
                // schedules 4. clearReqInfo records A, 3 and direction true, and lastUpdateItemPos
                // becomes 4. If the swipe reverses and settles on 3, the target is A at 3 again
                // and true != (3 > 4) holds, so needRestoreReq is set; the clear then reports
                // position 4 and A is re-sent with the restore flag.
                boolean temp = isConvenientlyScroll != (itemRealPos > this.lastUpdateItemPos);
                if (temp) {
                    HXLog.quoteLogger().d(logTag, "triggerQuotePreReq needClearScrollSymbol");
                    needRestoreReq = true;
                }
            }

            if (needRestoreReq) {
                previousItemPosition = lastUpdateItemPos;
            }
            // The direction flag is whether the target lies after the cleared position.
            clearReqInfo(lastStock, previousItemPosition, itemRealPos > previousItemPosition);
            Log.w(logTag, "triggerQuotePreReq mItemPosition valid need clear");
        } else {
            Log.w(logTag, "triggerQuotePreReq mItemPosition invalid noNeed clear");
        }
        // The real position fills PreTreatmentInfo's item position and the adapter position fills
        // its real position.
        updatePreReqInfo(stock, itemRealPos, reqPos, needRestoreReq);
        // A restore turns the scroll-change flag set at the start back off, as the pager is back
        // on the stock already selected.
        if (needRestoreReq) {
            QuoteConfigure.getInstance().setScrollChangeStock(false);
        }
        MiddlewareProxy.requestFlush(false);
    }

    /**
     * Acts only with the CPU perf flag on and the toolbar switch currently false: it flips the
     * switch to true and returns true, and scheduleQuotePreReq then skips the pre-request. A null
     * switch value counts as nothing to do.
     */
    private boolean tryHideToolbar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10803, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (toolbarViewModel != null && QuoteConfigure.getInstance().isCpuPerfEnabled()) {
            Boolean state = toolbarViewModel.getSwitchState().getValue();
            if (state != null && !state) {
                toolbarViewModel.setSwitchState(true);
                return true;
            }
        }
        return false;
    }

    @NonNull
    private QuoteDetailViewModel obtainViewModel(Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 10809, new Class[]{Fragment.class}, QuoteDetailViewModel.class);
        return proxy.isSupported ? (QuoteDetailViewModel) proxy.result : QuoteDetailViewModel.obtain(fragment);
    }

    private void resetScrollState() {
        this.lastPositionOffset = 0;
        this.slidingRight = false;
        this.slidingLeft = false;
        this.userDragging = false;
    }

    /**
     * Returns at once when both name and market id are valid, so only a stock missing one of them
     * has its quotes loaded. Observing with the fragment's view lifecycle ends the observer
     * together with the view.
     */
    private void observeStockQuotes(Stock stock, QuoteDetailViewModel viewModel) {
        if (PatchProxy.proxy(new Object[]{stock, viewModel}, this, changeQuickRedirect, false, 10808, new Class[]{Stock.class, QuoteDetailViewModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(!HexinUtils.isValidStockName(stock.getName()) || !HexinUtils.isValidMarketId(stock.getMarketId()))) {
            return;
        }
        Quotes.loadStockLiveData(stock).observe(fragment.getViewLifecycleOwner(), it -> {
            updateStockIfMatch(viewModel, it);
        });
    }

    public void setGuideSuppressed(boolean noNeedShowGuide) {
        guideSuppressed = noNeedShowGuide;
    }

    public void setGuideTrigger(OnGuideTrigger mOnGuideTrigger) {
        this.guideTrigger = mOnGuideTrigger;
    }

    public void setPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.pageChangeListener = onPageChangeListener;
    }

    /**
     * A new real position reports the switch from the old one, shows or hides the guide according
     * to guideSuppressed, then records the position and clears suppression so it lasts for one
     * switch. The same position only hides the guide, as on the first onPageSelected, which seeds
     * selectedPosition before this call.
     */
    private void onGuidePositionChanged(int itemPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemPosition)}, this, changeQuickRedirect, false, 10807, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (selectedPosition != itemPosition) {
            if (guideTrigger != null) {
                guideTrigger.onGuideSwitch(selectedPosition, itemPosition);
                if (guideSuppressed) {
                    guideTrigger.onGuideHide();
                } else {
                    guideTrigger.onGuideShow();
                }
            }
            selectedPosition = itemPosition;
            guideSuppressed = false;
        } else {
            if (guideTrigger != null) {
                guideTrigger.onGuideHide();
            }
        }
    }

    // pre treatment searial process related implementation end
    private void scheduleQuotePreReq(int reqPos) {
        if (PatchProxy.proxy(new Object[]{new Integer(reqPos)}, this, changeQuickRedirect, false, 10801, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 重复的item位置不需要处理
        if (reqPos == lastReqPosition) {
            return;
        }
        // Recorded before the toolbar check, so a swipe handled by tryHideToolbar is not requested
        // again when it settles on the same position.
        lastReqPosition = reqPos;
        boolean hideTool = tryHideToolbar();
        if (hideTool) {
            return;
        }
        // The pre-request runs only with a toolbar view model and the time-sequence perf flag;
        // clearReqInfo and updatePreReqInfo rely on this null check.
        if (toolbarViewModel != null && QuoteConfigure.getInstance().isTimeSeqPerfEnabled()) {
            triggerQuotePreReq(reqPos);
        }
    }

    private void updatePreReqInfo(@NonNull Stock stock, int itemPos, int itemRealPos, boolean needRestoreReq) {
        // Publishes the target stock, period, positions and restore flag as the toolbar's
        // pre-treatment info, and keeps itemPos as lastUpdateItemPos for the next swipe-back
        // check.
        if (PatchProxy.proxy(new Object[]{stock, new Integer(itemPos), new Integer(itemRealPos), new Byte(needRestoreReq ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10804, new Class[]{Stock.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreTreatmentInfo info = new PreTreatmentInfo();
        info.setStock(stock);
        info.setPeriod(QuotePeriodManager.Companion.getInstance().getPeriod());
        info.setItemPos(itemPos);
        info.setItemRealPos(itemRealPos);
        info.setNeedRestoreReq(needRestoreReq);
        lastUpdateItemPos = itemPos;
        HXLog.quoteLogger().d(logTag, "updatePreReqInfo mLastUpdateItemPos:{}", lastUpdateItemPos);
        toolbarViewModel.setPreTreatmentInfo(info);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // Only stored here; onPageScrolled reads it to tell a user drag from other scrolling.
        scrollState = state;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 10799, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 偏移为 0 时视为滑动已稳定
        if (positionOffset == 0) {
            onScrollSettled(position);
        } else if (lastPositionOffset > 0) {
            String sildingDirectionStr = null;
            // Example on position 5: offsets 0.02 then 0.08 are a right swipe that schedules 6,
            // and offsets 0.6 then 0.5 are a left swipe that schedules 5 itself.
            if (positionOffset > lastPositionOffset && positionOffset > scrollSwitchMinOffset && isNotSlidingDirection() && positionOffset < 1) {
                // 正在向右滑动，判断偏移量大小，小于极小值其实可以忽略
                scheduleQuotePreReq(position + 1);
                slidingRight = true;
                slidingLeft = false;
                sildingDirectionStr = "右";
            } else if (positionOffset > 0 && positionOffset < lastPositionOffset && positionOffset < scrollSwitchMaxOffset
                    && isNotSlidingDirection()) {
                // 正在向左滑动，判断偏移量大小，大于极大值其实可以忽略
                scheduleQuotePreReq(position);
                slidingLeft = true;
                slidingRight = false;
                sildingDirectionStr = "左";
            }

            // Reports the swipe with the stock of the page being left, and is skipped before the
            // first selection.
            if (sildingDirectionStr != null && selectedPosition != -1) {
                int realPosition = detailAdapter.toRealPosition(selectedPosition);
                Stock lastStock = detailAdapter.getStock(realPosition);
                new NewCBASBuilder()
                        .addParam("secCode", lastStock.getHexinCode())
                        .addParam("marketId", lastStock.getMarketId())
                        .addParam("stock", lastStock.getCode())
                        .addParam("itemName", lastStock.getName())
                        .addParam("type", sildingDirectionStr)
                        .send("fenShi_switchCode_slide", Action.SLIDE, false);
            }
        }
        lastPositionOffset = positionOffset;
        // userDragging stays true until resetScrollState, so a drag with no detected direction
        // still gets a pre-request when the scroll settles.
        if (positionOffset > 0) {
            if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                userDragging = true;
            }
        }
    }

    @Override
    public void onPageSelected(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10806, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 滑动稳定后，生成位置请求，该操作存在重复执行的情况
        onScrollSettled(position);
        int realPosition = detailAdapter.toRealPosition(position);
        // The first selection seeds selectedPosition, so onGuidePositionChanged sees no change and
        // only hides the guide.
        if (selectedPosition == -1) {
            selectedPosition = detailAdapter.toRealPosition(position);
        }
        onGuidePositionChanged(realPosition);

        // 置空上次加载的stock
        lastStock = null;
        // Clearing lastStock above stops the swipe-back match in triggerQuotePreReq from carrying
        // over to the new page.
        Stock stock = detailAdapter.getStock(realPosition);

        QuoteDetailViewModel viewModel = obtainViewModel(fragment);

        Quotes.getLogger().d(logTag, "onPageSelected: select stock=" + stock);

        // The view model now holds the current stock that updateStockIfMatch compares live-data
        // results against.
        viewModel.selectStock(stock);
        if (pageChangeListener != null) {
            pageChangeListener.onStockChanged(stock);
        }

        observeStockQuotes(stock, viewModel);

    }

}
