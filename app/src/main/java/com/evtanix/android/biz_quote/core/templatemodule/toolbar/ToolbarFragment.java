/*
 * Hosts the quote page toolbar, an AnimationLabelNaviBar with an embedded AnimationLabel, and
 * keeps it in step with ToolbarViewModel in both directions. In onViewCreated each view-model
 * LiveData is observed on the view lifecycle and fed to a matching apply method that pushes the
 * value into the nav bar. setUpAnimationLabel then wires the label callbacks, so stock-list and
 * selection changes flow back into the view model. The current stock is saved to the
 * instance-state bundle and restored in onCreate, and pause, resume and view destruction are
 * forwarded to the nav bar.
 */
package com.evtanix.android.biz_quote.core.templatemodule.toolbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.collect.Lists;
import com.evtanix.android.biz_hangqing.customview.AnimationLabel;
import com.evtanix.android.biz_hangqing.customview.AnimationLabelNaviBar;
import com.evtanix.android.biz_hangqing.customview.StockTypePresenterCmpl;
import com.evtanix.android.biz_quote.core.QuoteDetailPageChangedViewModel;
import com.evtanix.android.biz_quote.core.Quotes;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.price.PriceUpDownInfo;
import com.evtanix.android.component.hangqing.IStockTypePresenter;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Objects;

/**
 * 行情-工具条
 */
public final class ToolbarFragment extends Fragment {

    /**
     * Robust patch hook, checked at the start of each method below: if PatchProxy.proxy reports
     * isSupported, the patched result is used and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "ToolbarFragment";
    @NonNull
    private static final String savedStockKey = "saved:stock";

    /**
     * Stays null until setUpAnimationLabel runs, which is why onDestroyView checks it before
     * calling destroy().
     */
    @Nullable
    private IStockTypePresenter stockTypePresenter;

    @Nullable
    private AnimationLabel animationLabel;

    /**
     * Stays null until the first onCreateView and is kept after that, so a later onCreateView
     * hands back the same view instead of inflating a new one.
     */
    @NonNull
    private View rootView;

    /**
     * Packs the focus title as {text, color as decimal}; for example, text "A" with color
     * 0xFFFF0000 gives {"A", "-65536"}, because the color int is signed.
     */
    @NonNull
    private static String[] toStringArray(@NonNull final FocusTitle focusTitle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{focusTitle}, null, changeQuickRedirect, true, 14188, new Class[]{FocusTitle.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        return new String[]{focusTitle.getText(), String.valueOf(focusTitle.getColor())};
    }

    private void setUpAnimationLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Relies on the inflated view, so it must run from onViewCreated or later; requireView
        // throws if no view exists.
        animationLabel = requireView().findViewById(R.id.navi_animation_label);
        // These two callbacks are the only path from the label back into the view model: list
        // changes go to onStockInfosChanged and selection changes go to onSelectedStockChanged.
        animationLabel.setOnStockInfosChangedListener(stockInfos -> onStockInfosChanged(stockInfos));
        animationLabel.setOnSelectedStockChangedListener((stockInfo, click) -> onSelectedStockChanged(stockInfo, click));
        // The presenter gets a supplier for the context instead of a fixed one, so it reads the
        // fragment's current context each time it needs it.
        stockTypePresenter = new StockTypePresenterCmpl(animationLabel, this::getContext);
        animationLabel.setStockTypePresenter((StockTypePresenterCmpl) stockTypePresenter);
        getNaviBar().setInQuote();
    }

    private void applyStock(Stock stock) {
        if (PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 14207, new Class[]{Stock.class}, Void.TYPE).isSupported) {
            return;
        }
        getNaviBar().setStockInfo(Quotes.toBasicStockInfo(stock), true);
    }

    private void applyLatestPrice(String newPrice) {
        if (PatchProxy.proxy(new Object[]{newPrice}, this, changeQuickRedirect, false, 14206, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        getNaviBar().notifyZuiXinJiaChaned(newPrice);
    }

    private void applyPriceUpDown(PriceUpDownInfo priceUpDownInfo) {
        if (PatchProxy.proxy(new Object[]{priceUpDownInfo}, this, changeQuickRedirect, false, 14205, new Class[]{PriceUpDownInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        getNaviBar().notifyZhangDieChanged(priceUpDownInfo);
    }

    private void applyScrollStatus(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 14204, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        getNaviBar().notifyScrollStatusChanged(bool);
    }

    private void applyCursorFollow(FocusTitle focusTitle) {
        if (PatchProxy.proxy(new Object[]{focusTitle}, this, changeQuickRedirect, false, 14203, new Class[]{FocusTitle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The enabled flag is passed separately from the text and color pair produced by
        // toStringArray.
        getNaviBar().notifyCursorFollowChanged(focusTitle.isEnabled(), toStringArray(focusTitle));
    }

    private void applyHangqingType(Integer num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 14202, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        getNaviBar().setHangqingType(num);
    }

    private void applyQuoteStock(Stock stock) {
        if (PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 14201, new Class[]{Stock.class}, Void.TYPE).isSupported) {
            return;
        }
        getNaviBar().setQuoteStock(stock);
        // The label init notice follows setQuoteStock, so the nav bar already holds the selected
        // stock when the label initialises.
        getNaviBar().notifyAnimationLabelInit();
    }

    @NonNull
    private AnimationLabelNaviBar getNaviBar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14200, new Class[0], AnimationLabelNaviBar.class);
        if (proxy.isSupported) {
            return (AnimationLabelNaviBar) proxy.result;
        }
        // The nav bar is looked up again on every call rather than cached, so each call needs the
        // fragment's view to exist.
        return (AnimationLabelNaviBar) requireView().findViewById(R.id.quote_tool_bar);
    }

    @NonNull
    private ToolbarViewModel getViewModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14192, new Class[0], ToolbarViewModel.class);
        if (proxy.isSupported) {
            return (ToolbarViewModel) proxy.result;
        }
        // Not cached: each call asks obtainWithParentFallback again for the view model.
        return ToolbarViewModel.obtainWithParentFallback(this);
    }

    private void onSelectedStockChanged(@NonNull final EQBasicStockInfo stockInfo, boolean click) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Byte(click ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14198, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a user click marks the page and may turn the switch back on; a programmatic
        // selection skips straight to onStockChanged.
        if (click) {
            QuoteDetailPageChangedViewModel.getSharedInstance(this).markStockClicked();
            if (QuoteConfigure.getInstance().isCpuPerfEnabled()) {
                Boolean bool = getViewModel().getSwitchState().getValue();
                // Changes the switch only when it is explicitly false; a null value (never set) or
                // true is left alone.
                if (bool != null && !bool) {
                    getViewModel().setSwitchState(true);
                }
            }
        }
        // Every selection, whether clicked or not, is converted to a Stock and passed to the view
        // model.
        getViewModel().onStockChanged(Quotes.toStock(stockInfo));
    }

    private void onStockInfosChanged(@NonNull final List<EQBasicStockInfo> stockInfos) {
        if (PatchProxy.proxy(new Object[]{stockInfos}, this, changeQuickRedirect, false, 14199, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null fragment manager means the fragment is not attached, so the list is logged and
        // dropped without reaching the view model.
        if (getFragmentManager() == null) {
            HXLog.quoteLogger().i(logTag, "setStocks getFragmentManager is null");
            return;
        }
        List<Stock> stocks = Quotes.mapList(stockInfos, Quotes::toStock);
        ToolbarViewModel viewModel = getViewModel();
        // An empty list is replaced by a one-element list holding the current stock, e.g. []
        // becomes [current], so an empty list is never passed on from here.
        viewModel.onStockListChanged(stocks.isEmpty() ? Lists.newArrayList(viewModel.getCurrentStock()) : stocks);
        // Copied to a local so that the null check and the call use the same reference.
        AnimationLabel animationLabel = this.animationLabel;
        if (animationLabel != null) {
            animationLabel.setQuoteStockAndUpdateUI(viewModel.getCurrentStock());
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14189, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Restores the stock only on recreation. requireNonNull throws a NullPointerException if
        // the bundle has no stock under savedStockKey.
        if (savedInstanceState != null) {
            Stock stockData = savedInstanceState.getParcelable(savedStockKey);
            Objects.requireNonNull(stockData);
            getViewModel().onStockChanged(stockData);
        }
    }

    @Override
    @Nullable
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState
    ) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 14190, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // On a reused view, it is first removed from its old parent; adding a view that still has
        // a parent to another ViewGroup throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.quote_tool_bar, container, false);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentViewGroup = (ViewGroup) parent;
                parentViewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // The nav bar is told to remove itself before the presenter is destroyed; the presenter
        // exists only if setUpAnimationLabel ran.
        getNaviBar().onRemove();
        if (stockTypePresenter != null) {
            stockTypePresenter.destroy();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Matches onForeground in onResume, so the nav bar is in the background exactly while the
        // fragment is paused.
        getNaviBar().onBackground();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        getNaviBar().onForeground();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 14195, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // The value saved here is what onCreate later restores under the same key.
        outState.putParcelable(savedStockKey, getViewModel().getCurrentStock());
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 14191, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        ToolbarViewModel viewModel = getViewModel();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // All observers use the view lifecycle owner, so they are removed when the view is
        // destroyed and registered again for each new view, which avoids duplicate callbacks on
        // the cached rootView.
        viewModel.getCurrentStockLiveData().observe(lifecycleOwner, this::applyStock);
        viewModel.getQuotationText().observe(lifecycleOwner, this::applyLatestPrice);
        viewModel.getPriceUpDown().observe(lifecycleOwner, this::applyPriceUpDown);
        viewModel.getQuotationEnabledLiveData().observe(lifecycleOwner, this::applyScrollStatus);
        viewModel.getFocusTitle().observe(lifecycleOwner, this::applyCursorFollow);
        viewModel.getMarketType().observe(getViewLifecycleOwner(), this::applyHangqingType);
        viewModel.getSelectedStock().observe(getViewLifecycleOwner(), this::applyQuoteStock);
        // Runs after the observers are registered; its lookups need the view that has just been
        // created.
        setUpAnimationLabel();
    }
}
