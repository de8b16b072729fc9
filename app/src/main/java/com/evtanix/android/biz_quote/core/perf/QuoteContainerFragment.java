/*
 * Hosts a QuoteContentFragment as a child and delays creating or showing it until the toolbar
 * switch state is true or the toolbar's current stock matches this container's stock. onCreate
 * reads the arguments that Builder.build wrote and builds a StockViewModel. onViewCreated either
 * commits at once or waits, and subscribes to the switch state so that each true value commits.
 * onResume posts a 200 ms task that turns a false switch state into true, which reaches
 * commitCoreFragment through the observer, and onPause cancels that task. onDestroyView
 * unsubscribes and hides the child, clearing alreadySubmitted so a recreated view can show the
 * same child again.
 */
package com.evtanix.android.biz_quote.core.perf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_quote.core.QuoteContentFragment;
import com.evtanix.android.biz_quote.core.Quotes;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.zenvivo.android.middleware.logger.Logger;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

/**
 * 行情页面承接容器 Fragment
 *
 * 【类职责】
 * - 承载/托管行情页面 {@link QuoteContentFragment}
 * - 管理页面显示/隐藏
 */
public final class QuoteContainerFragment extends Fragment {
    /**
     * Same 200 ms as the delay onResume passes to GlobalHandler.postDelayed before submitTask
     * runs.
     */
    public static final int SUBMIT_DELAY_MS = 200;
    private static final String TAG = "QuoteContainer";
    /**
     * Argument keys; Builder.build and onCreate write the same strings as literals, so a key
     * change has to be made in all three places.
     */
    private static final String EXTRA_STOCK_INFO = "extra:stockInfo";
    private static final String EXTRA_EQ_STOCK_INFO = "extra:eqStockInfo";
    private static final String EXTRA_ITEM_POS = "extra:itemPos";
    private static final String EXTRA_ITEM_REAL_POS = "extra:itemRealPos";
    /**
     * PatchProxy.proxy calls in this class let an installed Robust patch replace a method: when
     * result.isSupported is true, the patched result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 标记容器管理的当前股票（生命周期内可变）
     */
    @Nullable
    private Stock stock;
    /**
     * Can be null, because Builder.build only puts it into the arguments when it was set.
     */
    @Nullable
    private EQBasicStockInfo eqStockInfo;
    /**
     * Set together with itemRealPos; stock is only assigned in onCreate when both are non-null.
     */
    @Nullable
    private Integer itemPos;
    @Nullable
    private Integer itemRealPos;
    /**
     * 根视图（视图重建时复用）
     */
    @Nullable
    private View rootView;
    /**
     * 行情内容子 Fragment 实例
     */
    @Nullable
    private QuoteContentFragment contentFragment;
    /**
     * 是否已提交内容 Fragment（防止重复提交）
     */
    private boolean alreadySubmitted = false;
    /**
     * Guards against observing the switch state twice or removing an observer that was never
     * added; set in onViewCreated and cleared in onDestroyView.
     */
    private boolean switchStateObserved = false;

    /**
     * 延迟提交任务 Runnable
     */
    @NonNull
    private Runnable submitRunnable = () -> submitTask();

    /**
     * 开关状态监听
     */
    @NonNull
    private Observer<Boolean> switchStateObserver = needSubmit -> dispatchSubmitState(needSubmit);

    @NonNull
    public static QuoteContainerFragment.Builder newBuilder() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, redirect, true, 13022, paramTypes, QuoteContainerFragment.Builder.class);
        return (QuoteContainerFragment.Builder)(result.isSupported ? result.result : new QuoteContainerFragment.Builder());
    }

    /**
     * Idempotent while alreadySubmitted is true, so the several triggers (onViewCreated, each true
     * switch state) only show the child once per view. The child is built on the first call only
     * and then reused across hide and show cycles.
     */
    private void commitCoreFragment() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13034, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            if (this.alreadySubmitted) {
                Logger log = HXLog.quoteLogger();
                Object[] args = new Object[]{this.stock};
                log.d("QuoteContainer", "commitCoreFragment already execute return mStock:{}", args);
            } else {
                FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
                if (this.contentFragment == null) {
                    QuoteContentFragment.Builder builder = QuoteContentFragment.builder();
                    // eqStockInfo is passed on only when it describes the same stock; for example,
                    // an eqStockInfo whose converted Stock has a different key than this.stock is
                    // dropped, and the child gets only the stock and positions.
                    if (this.eqStockInfo != null && this.stock != null && this.stock.hasSameKey(Quotes.toStock(this.eqStockInfo))) {
                        this.contentFragment = builder.setStock(this.stock).setEqStockInfo(this.eqStockInfo).setItemPositions(this.itemPos, this.itemRealPos).build();
                    } else {
                        this.contentFragment = builder.setStock(this.stock).setItemPositions(this.itemPos, this.itemRealPos).build();
                    }

                    transaction.add(R.id.id_quote_container_fragment, this.contentFragment);
                }

                transaction.show(this.contentFragment);
                // Runs synchronously, so the child is added and shown before alreadySubmitted is
                // set, and it is tolerated after the state has been saved.
                transaction.commitNowAllowingStateLoss();
                Logger log = HXLog.quoteLogger();
                Object[] args = new Object[]{this.stock};
                log.d("QuoteContainer", "commitCoreFragment finish mStock:{}", args);
                this.alreadySubmitted = true;
            }
        }
    }

    /**
     * Returns false when either side is null, including when both are null, so a container whose
     * stock stayed null never counts as the current stock.
     */
    private boolean isSameStock(@Nullable Stock leftStock, @Nullable Stock rightStock) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Stock.class, Stock.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{leftStock, rightStock}, this, redirect, false, 13028, paramTypes, Boolean.TYPE);
        return result.isSupported ? (Boolean)result.result : (leftStock != null && rightStock != null ? leftStock.hasSameKey(rightStock) : false);
    }

    /**
     * Runs only while the fragment is still attached to an activity and fragment manager. It
     * changes the state only from false to true; null or true is left as is. Setting true notifies
     * switchStateObserver, which then commits the child.
     */
    private void submitTask() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13036, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            if (this.getActivity() != null && this.getFragmentManager() != null) {
                Logger log = HXLog.quoteLogger();
                Object[] args = new Object[]{this.stock};
                log.d("QuoteContainer", "submit task execute mContainerStock:{}", args);
                Boolean switchState = (Boolean)this.getToolbarViewModel().getSwitchState().getValue();
                boolean shouldSubmit = switchState != null && !switchState;
                if (shouldSubmit) {
                    this.getToolbarViewModel().setSwitchState(true);
                }
            }
        }
    }

    private void dispatchSubmitState(Boolean needSubmit) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Boolean.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{needSubmit}, this, redirect, false, 13035, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            this.processSubmitStateChange(needSubmit);
        }
    }

    /**
     * Looked up again on each call rather than cached in a field.
     */
    @NonNull
    private ToolbarViewModel getToolbarViewModel() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13024, paramTypes, ToolbarViewModel.class);
        return result.isSupported ? (ToolbarViewModel)result.result : ToolbarViewModel.obtainWithParentFallback(this);
    }

    /**
     * False and null values are ignored; hiding happens only through onDestroyView.
     */
    private void processSubmitStateChange(Boolean needSubmit) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Boolean.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{needSubmit}, this, redirect, false, 13023, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            if (needSubmit) {
                Logger log = HXLog.quoteLogger();
                Object[] args = new Object[]{this.stock};
                log.d("QuoteContainer", "processSubmitStateChange mContainerStock:{}", args);
                this.commitCoreFragment();
            }

        }
    }

    /**
     * Hides rather than removes the child, so contentFragment and its state survive for the next
     * commit. Clearing alreadySubmitted lets the next commitCoreFragment show it again. The commit
     * is asynchronous, unlike the synchronous one in commitCoreFragment.
     */
    private void removeCoreFragment() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13032, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            if (!this.alreadySubmitted) {
                Logger log = HXLog.quoteLogger();
                log.w("QuoteContainer", "removeCoreFragment alreadySubmitted error return");
            } else if (this.contentFragment == null) {
                Logger log = HXLog.quoteLogger();
                log.d("QuoteContainer", "removeCoreFragment mContentFragment null return");
            } else {
                Logger log = HXLog.quoteLogger();
                log.d("QuoteContainer", "removeCoreFragment execute");
                FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
                transaction.hide(this.contentFragment);
                transaction.commitAllowingStateLoss();
                this.alreadySubmitted = false;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Bundle.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirect, false, 13025, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            super.onCreate(savedInstanceState);
            // requireArguments throws when no arguments were set, and requireNonNull throws when
            // the stock is missing, so a fragment not created by Builder with a stock fails here.
            Stock stockInfo = (Stock)this.requireArguments().getParcelable("extra:stockInfo");
            Objects.requireNonNull(stockInfo);
            this.eqStockInfo = (EQBasicStockInfo)this.requireArguments().getSerializable("extra:eqStockInfo");
            this.itemPos = (Integer)this.requireArguments().getSerializable("extra:itemPos");
            this.itemRealPos = (Integer)this.requireArguments().getSerializable("extra:itemRealPos");
            // When either position is missing, no StockViewModel is created and stock stays null;
            // isSameStock then never matches, and the child is built with a null stock.
            if (this.itemPos != null && this.itemRealPos != null) {
                StockViewModel stockViewModel = StockViewModel.create(this, stockInfo, this.eqStockInfo, this.itemPos, this.itemRealPos);
                this.stock = stockViewModel.getStock();
                Logger log = HXLog.quoteLogger();
                Object[] args = new Object[]{this.stock};
                log.d("QuoteContainer", "onCreate stepEnter mStock:{}", args);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, redirect, false, 13026, paramTypes, View.class);
        if (result.isSupported) {
            return (View)result.result;
        } else {
            // The root view is inflated once and reused. When it comes back it is first detached
            // from its old parent, because a view with a parent cannot be added to another one.
            if (this.rootView == null) {
                this.rootView = inflater.inflate(this.getLayoutId(), container, false);
            } else if (this.rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
            }

            return this.rootView;
        }
    }

    @Override
    public void onDestroy() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13033, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            super.onDestroy();
            Logger log = HXLog.quoteLogger();
            // The identity hash tells apart several container instances that log the same stock.
            Object[] args = new Object[]{this.stock, System.identityHashCode(this)};
            log.d("QuoteContainer", "onDestroy mStock:{} addr:{}", args);
        }
    }

    @Override
    public void onDestroyView() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13031, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            super.onDestroyView();
            Logger log = HXLog.quoteLogger();
            Object[] args = new Object[]{this.stock};
            log.d("QuoteContainer", "onDestroyView mContainerStock:{}", args);
            // The observer is removed before the child is hidden, so a late true value cannot
            // commit again during teardown.
            if (this.switchStateObserved) {
                this.switchStateObserved = false;
                this.getToolbarViewModel().getSwitchState().removeObserver(this.switchStateObserver);
            }

            this.removeCoreFragment();
        }
    }

    @Override
    public void onPause() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13030, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            super.onPause();
            Logger log = HXLog.quoteLogger();
            Object[] args = new Object[]{this.stock};
            log.d("QuoteContainer", "onPause mStock:{}", args);
            // Cancels a pending submitTask so the switch state is not turned on while this page is
            // not resumed.
            GlobalHandler.removeCallback(this.submitRunnable);
        }
    }

    @Override
    public void onResume() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[0];
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13029, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            super.onResume();
            Logger log = HXLog.quoteLogger();
            Object[] args = new Object[]{this.stock};
            log.d("QuoteContainer", "onResume mStock:{}", args);
            // The delayed submit is posted only when the state is explicitly false; with null or
            // true nothing is scheduled.
            Boolean switchState = (Boolean)this.getToolbarViewModel().getSwitchState().getValue();
            if (switchState != null && !switchState) {
                GlobalHandler.postDelayed(this.submitRunnable, 200L);
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{View.class, Bundle.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, redirect, false, 13027, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            super.onViewCreated(view, savedInstanceState);
            Logger log = HXLog.quoteLogger();
            Object[] args = new Object[]{this.stock};
            log.d("QuoteContainer", "onViewCreated mStock:{}", args);
            Stock currentStock = this.getToolbarViewModel().getCurrentStock();
            Boolean switchState = (Boolean)this.getToolbarViewModel().getSwitchState().getValue();
            boolean couldSubmitAdjacentFragment = switchState != null && switchState;
            // Commits right away when the switch state is already true or this container holds the
            // toolbar's current stock; other containers wait for the switch state to become true.
            if (couldSubmitAdjacentFragment || this.isSameStock(currentStock, this.stock)) {
                Logger commitLog = HXLog.quoteLogger();
                Object[] commitArgs = new Object[]{couldSubmitAdjacentFragment, this.stock};
                commitLog.d("QuoteContainer", "onViewCreated do commit couldSubmitAdjacentFragment:{} mStock:{}", commitArgs);
                this.commitCoreFragment();
            }

            // Bound to the view lifecycle, so the current value is delivered once the view starts.
            // A true value at that point calls commitCoreFragment again, which returns early
            // because alreadySubmitted is already set.
            if (!this.switchStateObserved) {
                this.switchStateObserved = true;
                this.getToolbarViewModel().getSwitchState().observe(this.getViewLifecycleOwner(), this.switchStateObserver);
            }

        }
    }

    private int getLayoutId() {
        return R.layout.fragment_quote_container;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Nullable
        private Stock stock;
        @Nullable
        private Integer itemPosition;
        @Nullable
        private Integer itemRealPosition;
        @Nullable
        private EQBasicStockInfo eqStockInfo;

        Builder() {
        }

        @NonNull
        public QuoteContainerFragment build() {
            ChangeQuickRedirect redirect = changeQuickRedirect;
            Class[] paramTypes = new Class[0];
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 13037, paramTypes, QuoteContainerFragment.class);
            if (result.isSupported) {
                return (QuoteContainerFragment)result.result;
            } else {
                Bundle bundle = new Bundle();
                // The stock is put even when null, and onCreate then throws on it, so setStock has
                // to be called with a non-null stock.
                bundle.putParcelable("extra:stockInfo", this.stock);
                if (this.eqStockInfo != null) {
                    bundle.putSerializable("extra:eqStockInfo", this.eqStockInfo);
                }

                // Null positions are stored as null and read back as null, which skips
                // StockViewModel creation in onCreate.
                bundle.putSerializable("extra:itemPos", this.itemPosition);
                bundle.putSerializable("extra:itemRealPos", this.itemRealPosition);
                QuoteContainerFragment instance = new QuoteContainerFragment();
                instance.setArguments(bundle);
                return instance;
            }
        }

        @NonNull
        public Builder setEqStockInfo(@Nullable EQBasicStockInfo eqBasicStockInfo) {
            this.eqStockInfo = eqBasicStockInfo;
            return this;
        }

        public Builder setItemPositions(Integer itemPosition, Integer itemRealPosition) {
            this.itemPosition = itemPosition;
            this.itemRealPosition = itemRealPosition;
            return this;
        }

        @NonNull
        public Builder setStock(@Nullable Stock stock) {
            this.stock = stock;
            return this;
        }
    }
}
