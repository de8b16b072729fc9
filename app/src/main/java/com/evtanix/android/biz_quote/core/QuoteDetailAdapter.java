/*
 * Feeds a ViewPager with one fragment page per stock, repeating the stock list so swiping can
 * continue far in both directions. setStocks keeps an immutable copy of the list. getCount
 * multiplies that list, and toRealPosition folds a pager position back to a list index. getItem
 * builds a bond, container or content fragment for that stock and wraps it with
 * FragmentStub.wrapDeposit. After a state restore, work passed to runWhenReady is queued until the
 * next finishUpdate, which first resumes the pages' deposits and then drains that queue, while
 * setPrimaryItem and destroyItem track the page on screen.
 */
package com.evtanix.android.biz_quote.core;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evtanix.android.biz_quote.core.perf.QuoteContainerFragment;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

public final class QuoteDetailAdapter extends FragmentStatePagerAdapter {
    @NonNull
    private static final String TAG = "QuoteDetailAdapter";
    /**
     * Bundle keys that saveState writes and restoreState reads for the parent's pager state and
     * the stock list.
     */
    @NonNull
    private static final String KEY_SUPER_STATE = "saved:superState";
    @NonNull
    private static final String KEY_STOCKS = "saved:stocks";
    /**
     * Hook checked by PatchProxy.proxy at the top of most methods; when the returned result is
     * supported, the method returns that result, or does nothing further, instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private static final String KEY_EXCHANGE_INFO = "saved:exchangeInfo";
    /**
     * Non-null only from restoreState until the next finishUpdate; while it is set, isReady is
     * false and runWhenReady appends to it instead of running the task.
     */
    @Nullable
    private Queue<Runnable> pendingTasks;

    /**
     * Starts empty, so getCount is 0 until setStocks is called; it is replaced by a new
     * unmodifiable copy, never changed in place.
     */
    @NonNull
    private List<Stock> stocks = Collections.emptyList();
    @NonNull
    private final FragmentManager fragmentManager;

    @Nullable
    private Fragment primaryFragment = null;

    /**
     * Extra stock details that createItemFragment hands only to the page whose stock has the same
     * key.
     */
    @Nullable
    private EQBasicStockInfo stockInfo;

    /**
     * Builds the page for list index itemPosition and passes both that index and the pager
     * position itemRealPos to the fragment builder. Stocks for which isSpecialMarket holds get a
     * BondQuoteContentFragment. Otherwise the CPU perf setting picks QuoteContainerFragment over
     * QuoteContentFragment, and in both of those branches stockInfo is attached only when it
     * describes the same stock as the page.
     */
    @NotNull
    private Fragment createItemFragment(int itemPosition, int itemRealPos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(itemPosition), Integer.valueOf(itemRealPos)}, this, changeQuickRedirect, false, 10697, new Class[]{Integer.TYPE, Integer.TYPE}, Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        Stock stock = getStock(itemPosition);
        if (isSpecialMarket(Quotes.toBasicStockInfo(stock))) {
            return BondQuoteContentFragment.newBuilder().setParams(stock, itemPosition, itemRealPos).build();
        }
        if (QuoteConfigure.getInstance().isCpuPerfEnabled()) {
            HXLog.quoteLogger().d(TAG, "quote detail adapter perf on");
            QuoteContainerFragment.Builder builder = QuoteContainerFragment.newBuilder().setStock(stock);
            EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
            if (eQBasicStockInfo != null && stock.hasSameKey(Quotes.toStock(eQBasicStockInfo))) {
                return builder.setEqStockInfo(this.stockInfo).setItemPositions(itemPosition, itemRealPos).build();
            }
            return builder.setItemPositions(itemPosition, itemRealPos).build();
        }
        HXLog.quoteLogger().d(TAG, "quote detail adapter perf off");
        QuoteContentFragment.Builder builder = QuoteContentFragment.builder().setStock(stock);
        EQBasicStockInfo eQBasicStockInfo2 = this.stockInfo;
        if (eQBasicStockInfo2 != null && stock.hasSameKey(Quotes.toStock(eQBasicStockInfo2))) {
            return builder.setEqStockInfo(this.stockInfo).setItemPositions(itemPosition, itemRealPos).build();
        }
        return builder.setItemPositions(itemPosition, itemRealPos).build();
    }

    /**
     * True for a bond stock, for a bond-family stock for which isBondTypeFour is false, or for a
     * stock for which isExtCodeG holds; these pages use the bond layout.
     */
    private boolean isSpecialMarket(EQBasicStockInfo eQBasicStockInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eQBasicStockInfo}, this, changeQuickRedirect, false, 10698, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return StockMarketUtils.isBondStock(eQBasicStockInfo) || (StockMarketUtils.isBondFamily(eQBasicStockInfo) && !StockMarketUtils.isBondTypeFour(eQBasicStockInfo)) || StockMarketUtils.isExtCodeG(eQBasicStockInfo);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (!PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 10703, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            super.destroyItem(container, position, object);
            // Drops the reference once the primary page is destroyed, so getPrimaryFragment does
            // not hand out a fragment the pager has released.
            if (object.equals(this.primaryFragment)) {
                this.primaryFragment = null;
            }
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void finishUpdate(@NonNull ViewGroup container) {
        Queue<Runnable> queue;
        if (!PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 10702, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            super.finishUpdate(container);
            // Each FragmentStub attached to this pager's container resumes its deposit: through
            // resumeDepositNow if the stub is already resumed, through resumeDeposit otherwise.
            for (Fragment fragment : this.fragmentManager.getFragments()) {
                if (fragment.getId() == container.getId() && (fragment instanceof FragmentStub)) {
                    FragmentStub fragmentStub = (FragmentStub) fragment;
                    if (fragmentStub.isResumed()) {
                        fragmentStub.resumeDepositNow();
                    } else {
                        fragmentStub.resumeDeposit();
                    }
                }
            }
            // The field is cleared before the queued tasks run, so isReady is already true inside
            // them, and a task that calls runWhenReady runs its runnable at once instead of adding
            // it to the queue being drained.
            if (this.pendingTasks != null && (queue = this.pendingTasks) != null) {
                this.pendingTasks = null;
                while (!queue.isEmpty()) {
                    Runnable poll = queue.poll();
                    if (poll != null) {
                        poll.run();
                    }
                }
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException outside the list, so callers must pass a list index such as
     * toRealPosition returns, not a raw pager position.
     */
    @NonNull
    public Stock getStock(int itemPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(itemPosition)}, this, changeQuickRedirect, false, 10706, new Class[]{Integer.TYPE}, Stock.class);
        if (proxy.isSupported) {
            return (Stock) proxy.result;
        }
        return this.stocks.get(itemPosition);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10699, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // With 3 stocks the pager reports 600 positions; a single stock or an empty list is not
        // repeated, giving 1 or 0.
        int size = this.stocks.size();
        // Repeat the list so the pager can be swiped in both directions endlessly.
        return size > 1 ? size * 200 : size;
    }

    @Override // androidx.fragment.app.FragmentStatePagerAdapter
    @NonNull
    public Fragment getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 10696, new Class[]{Integer.TYPE}, Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        // Pager position 301 with 3 stocks maps to list index 301 % 3 = 1; the wrapped fragment is
        // the FragmentStub that finishUpdate later finds and resumes.
        return FragmentStub.wrapDeposit(createItemFragment(toRealPosition(position), position));
    }

    public Fragment getPrimaryFragment() {
        return this.primaryFragment;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (!PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 10704, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            super.setPrimaryItem(container, position, object);
            Fragment fragment = (Fragment) object;
            // Caches the fragment the pager marks as current for getPrimaryFragment; destroyItem
            // clears it again.
            if (fragment != this.primaryFragment) {
                this.primaryFragment = fragment;
            }
        }
    }

    /**
     * Moves a position to the copy of the same stock nearest the middle of the repeated range,
     * leaving room to swipe both ways; with 3 stocks, position 1 becomes 301.
     */
    public int getCenteredPosition(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 10707, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getNearestPosition(position, getCount() / 2);
    }

    /**
     * Returns the position with the same list index that is reached by counting up from position
     * in whole list lengths until just short of or past anchor; a position already past the anchor
     * is returned as is.
     */
    public int getNearestPosition(int position, int anchor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position), Integer.valueOf(anchor)}, this, changeQuickRedirect, false, 10708, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int size = this.stocks.size();
        // Without repetition (0 or 1 stock), each position is the only copy, so it is returned
        // unchanged.
        if (size == getCount()) {
            return position;
        }
        // An anchor within one list length of either end leaves no full copy around it, so the
        // middle of the range is used instead; that anchor is count / 2, which for size 2 or more
        // lies between size and count - size, so the call does not recurse again.
        if (anchor < size || anchor > getCount() - size) {
            return getCenteredPosition(position);
        }
        if (position == anchor) {
            return position;
        }
        // Step forward whole list lengths until the position reaches the anchor.
        int offset = 0;
        // Trace with size 3, position 1 and anchor 300: offset grows in steps of 3 while 2 +
        // offset < 300, stops at 300, and the result 301 is list index 1 like the input.
        while (position + 1 + offset < anchor) {
            offset += size;
        }
        return position + offset;
    }

    /**
     * False between restoreState and the next finishUpdate.
     */
    public boolean isReady() {
        return this.pendingTasks == null;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        if (!PatchProxy.proxy(new Object[]{state, loader}, this, changeQuickRedirect, false, 10701, new Class[]{Parcelable.class, ClassLoader.class}, Void.TYPE).isSupported) {
            // A null state restores nothing and leaves the adapter ready.
            if (state != null) {
                Bundle bundle = (Bundle) state;
                super.restoreState(bundle.getParcelable(KEY_SUPER_STATE), loader);
                // The queue is created before setStocks, so work requested while the pager
                // rebuilds its pages waits for finishUpdate.
                this.pendingTasks = new LinkedList<>();
                // requireNonNull throws if the Bundle has no stock list; setStocks calls
                // notifyDataSetChanged only when the restored list differs from the current one.
                setStocks((List) Objects.requireNonNull(bundle.getParcelableArrayList(KEY_STOCKS)));
            }
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    @NonNull
    public Parcelable saveState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10700, new Class[0], Parcelable.class);
        if (proxy.isSupported) {
            return (Parcelable) proxy.result;
        }
        Bundle bundle = new Bundle();
        Parcelable superState = super.saveState();
        // Replaces the per-page saved fragment states that the parent keeps under "states" with
        // null, so restored pages come back without that saved state; the rest of the parent's
        // Bundle is kept.
        if (superState instanceof Bundle) {
            ((Bundle) superState).putParcelableArray("states", null);
        } else {
            HXLog.quoteLogger().w(TAG, "saveState superState is not Bundle");
        }
        bundle.putParcelable(KEY_SUPER_STATE, superState);
        // The stock list is saved as a separate ArrayList, because the held list is an
        // unmodifiable view.
        bundle.putParcelableArrayList(KEY_STOCKS, new ArrayList<>(this.stocks));
        return bundle;
    }

    public int toRealPosition(int infinitePosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(infinitePosition)}, this, changeQuickRedirect, false, 10709, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Math.max keeps the divisor at 1 for an empty list, so the input comes back unchanged
        // instead of throwing ArithmeticException.
        return infinitePosition % Math.max(this.stocks.size(), 1);
    }

    /**
     * Runs the runnable at once when ready; otherwise queues it to run, in order of arrival, at
     * the end of the next finishUpdate.
     */
    public void runWhenReady(@NonNull Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 10710, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            if (isReady()) {
                runnable.run();
            } else {
                this.pendingTasks.add(runnable);
            }
        }
    }

    public void setStockInfo(@Nullable EQBasicStockInfo eQBasicStockInfo) {
        this.stockInfo = eQBasicStockInfo;
    }

    public void setStocks(@NonNull List<Stock> stocks) {
        // An equal list is ignored, so no notifyDataSetChanged and no page rebuild happen; a
        // different list is copied into an unmodifiable list before the pager is notified.
        if (!PatchProxy.proxy(new Object[]{stocks}, this, changeQuickRedirect, false, 10705, new Class[]{List.class}, Void.TYPE).isSupported && !this.stocks.equals(stocks)) {
            Log.d(TAG, "Set stocks: " + stocks);
            this.stocks = Collections.unmodifiableList(new ArrayList<>(stocks));
            notifyDataSetChanged();
        }
    }

    QuoteDetailAdapter(@NonNull FragmentManager fragmentManager) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the primary page reaches the
        // resumed state, and the other pages stay started.
        super(fragmentManager, 1);
        this.fragmentManager = fragmentManager;
    }
}
