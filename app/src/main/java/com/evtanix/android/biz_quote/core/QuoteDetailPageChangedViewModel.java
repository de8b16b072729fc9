/*
 * Tracks whether the latest stock change and the latest period change came from a click or a
 * swipe, and sends analytics events to match. A click handler calls markStockClicked or
 * markPeriodClicked to set STATE_ACTIVE. The following reportStockSlide or reportPeriodSlide sends
 * events chosen by that state, posts the state to its LiveData and resets it to STATE_IDLE.
 * getSharedInstance lets nested fragments reach one instance through the parent chain, while
 * getInstance obtains one for the given fragment.
 */
package com.evtanix.android.biz_quote.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public class QuoteDetailPageChangedViewModel extends ViewModel {
    private static final String CLICK_PERIOD_SUFFIX = ".clickperiod";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String PREFIX = "newfenshi_";
    /**
     * The two states held as raw numbers by stockSlideState and periodSlideState.
     */
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_IDLE = 2;
    private static final String SLIDE_LEFT_SUFFIX = ".slideperiod.left";
    private static final String SLIDE_RIGHT_SUFFIX = ".slideperiod.right";
    /**
     * Each of the two LiveData fields receives the state that was in effect at each report, posted
     * just before the reset.
     */
    private MutableLiveData<Integer> periodSlideLiveData;
    private int periodSlideState;
    private MutableLiveData<Integer> stockSlideLiveData;
    private int stockSlideState;

    /**
     * Both trackers start idle, so a report without a prior mark counts as a swipe.
     */
    public QuoteDetailPageChangedViewModel() {
        this.stockSlideState = 2;
        this.periodSlideState = 2;
        this.stockSlideLiveData = new MutableLiveData<>();
        this.periodSlideLiveData = new MutableLiveData<>();
    }

    @NonNull
    public static QuoteDetailPageChangedViewModel getInstance(@NonNull Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 10769, new Class[]{Fragment.class}, QuoteDetailPageChangedViewModel.class);
        if (proxy.isSupported) {
            return (QuoteDetailPageChangedViewModel) proxy.result;
        }
        // Obtained through AbstractViewModelFactory for this fragment, with the no-argument
        // constructor supplied as the way to build an instance.
        return (QuoteDetailPageChangedViewModel) AbstractViewModelFactory.forFragment(fragment).getViewModel(QuoteDetailPageChangedViewModel::new);
    }

    @NonNull
    public static QuoteDetailPageChangedViewModel getSharedInstance(@NonNull final Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 10768, new Class[]{Fragment.class}, QuoteDetailPageChangedViewModel.class);
        if (proxy.isSupported) {
            return (QuoteDetailPageChangedViewModel) proxy.result;
        }
        // The instance is shared through the parent fragment chain.
        return (QuoteDetailPageChangedViewModel) new ViewModelProvider(fragment.getViewModelStore(), new ViewModelProvider.Factory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.lifecycle.ViewModelProvider.Factory
            @NonNull
            public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{modelClass}, this, changeQuickRedirect, false, 10772, new Class[]{Class.class}, ViewModel.class);
                if (proxy2.isSupported) {
                    return (T) ((ViewModel) proxy2.result);
                }
                // Reached only when this fragment's store holds no instance yet: the instance is
                // looked up from the parent in the same way and stored here too, so each fragment
                // along the chain ends up with the same object. The chain must reach a fragment
                // that already holds one, or a fragment with no parent throws.
                Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment != null) {
                    ViewModel model = modelClass.cast(QuoteDetailPageChangedViewModel.getSharedInstance(parentFragment));
                    Objects.requireNonNull(model);
                    return (T) model;
                }
                throw new UnsupportedOperationException("Cannot find the value of type:" + String.valueOf(modelClass) + " from fragment:" + String.valueOf(fragment));
            }
        }).get(QuoteDetailPageChangedViewModel.class);
    }

    /**
     * Returns the tracker to STATE_IDLE after each report, so a mark lasts for one report only.
     */
    @UiThread
    private void resetPeriodState() {
        this.periodSlideState = 2;
    }

    @UiThread
    private void resetStockState() {
        this.stockSlideState = 2;
    }

    /**
     * Must come before the matching report for that change to count as a click.
     */
    @UiThread
    public void markPeriodClicked() {
        this.periodSlideState = 1;
    }

    @UiThread
    public void markStockClicked() {
        this.stockSlideState = 1;
    }

    public void reportPeriodSlide(int lastPeriod, int selectedPeriod, boolean slideRight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(lastPeriod), Integer.valueOf(selectedPeriod), Byte.valueOf(slideRight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10771, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        String lastPeriodName = HexinCBASUtil.getPeriodName(lastPeriod);
        String selectedPeriodName = HexinCBASUtil.getPeriodName(selectedPeriod);
        // A right slide (slideRight true) logs the ".slideperiod.left" suffix, and a left slide
        // logs ".slideperiod.right".
        String suffix = SLIDE_RIGHT_SUFFIX;
        if (slideRight) {
            suffix = SLIDE_LEFT_SUFFIX;
        }
        // A marked click sends ".clickperiod" in place of the slide event; the ".to" event naming
        // the old and new periods is sent in both cases.
        if (this.periodSlideState == 1) {
            HexinCBASUtil.sendOperateCbasWithPage(0, PREFIX + lastPeriodName + CLICK_PERIOD_SUFFIX, null, false);
        } else {
            HexinCBASUtil.sendOperateCbasWithPage(0, PREFIX + lastPeriodName + suffix, null, false);
        }
        HexinCBASUtil.sendOperateCbasWithPage(0, PREFIX + lastPeriodName + ".to" + selectedPeriodName, null, false);
        // The state is posted before the reset, so observers see 1 for a click and 2 for a swipe;
        // LiveData.setValue must be called on the main thread.
        this.periodSlideLiveData.setValue(Integer.valueOf(this.periodSlideState));
        resetPeriodState();
    }

    public void reportStockSlide(@Nullable Stock lastStock, @NonNull Stock selectedStock, boolean slideRight) {
        EQBasicStockInfo eQBasicStockInfo;
        if (!PatchProxy.proxy(new Object[]{lastStock, selectedStock, Byte.valueOf(slideRight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10770, new Class[]{Stock.class, Stock.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Only swipes send a goto-frame event, and as with periods, slideRight maps to
            // "slidestock.left". The event carries the previous stock's name, code and market, or
            // null when there is none, plus the new stock's code.
            if (this.stockSlideState == 2) {
                String event = "slidestock.left";
                if (!slideRight) {
                    event = "slidestock.right";
                }
                if (lastStock != null) {
                    eQBasicStockInfo = new EQBasicStockInfo(lastStock.getName(), lastStock.getCode(), lastStock.getMarketId());
                } else {
                    eQBasicStockInfo = null;
                }
                HexinCBASUtil.sendGotoFrameCbas(event, 0, eQBasicStockInfo, true, selectedStock.getCode());
            }
            // Posted and reset whether or not an event was sent, so a click mark is consumed by
            // this report.
            this.stockSlideLiveData.setValue(Integer.valueOf(this.stockSlideState));
            resetStockState();
        }
    }
}
