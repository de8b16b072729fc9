/*
 * Shows the chart pages for one stock in a ViewPager linked to a TabLayout. The first five
 * positions are fixed tabs; a period picked from the collapsible "more" list is shown as an extra
 * last page. ChartsStateHolder exposes the tabs, the more tabs, the expand state and the selected
 * period as LiveData; observeViewModels subscribes to them, and changes reach refreshPagerContent,
 * which pushes the visible tabs into ChartsAdapter and selects a page. Tab clicks and page
 * selections go through applyTabPeriod, which turns a tab into a period number and writes it to
 * QuotePeriodManager, and, via applyTab or applyTabPeriodAndSave, to the ToolbarViewModel quote
 * period. Most work waits until isViewsNotReady is false, and onResume adds listeners and guides
 * that onPause removes again.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_quote.charts.curve.data.WeiTuoDistributionClient;
import com.evtanix.android.biz_quote.core.FragmentStub;
import com.evtanix.android.biz_quote.core.QuoteDetailFragment;
import com.evtanix.android.biz_quote.core.QuoteDetailPageChangedViewModel;
import com.evtanix.android.biz_quote.core.QuotePeriodManager;
import com.evtanix.android.biz_quote.core.Quotes;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.StockViewModel;
import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType;
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapHelper;
import com.evtanix.android.biz_quote.core.guide.QuoteDetailUserGuide;
import com.evtanix.android.biz_quote.core.guide.QuoteUserGuideViewModel;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.charts.ChartsShareViewModel;
import com.evtanix.android.biz_quote.core.templatemodule.charts.IMorePeriodsView;
import com.evtanix.android.biz_quote.core.templatemodule.charts.MorePeriodsViewImpl;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsFenshiTabSelectedEvents;
import com.evtanix.android.biz_quote.core.templatemodule.curve.setting.ISettingView;
import com.evtanix.android.biz_quote.core.templatemodule.curve.setting.SettingView;
import com.evtanix.android.biz_quote.core.templatemodule.price.KLineTopView;
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel;
import com.evtanix.android.userguide.WeituoDistriUserGuide;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.evtanix.quotes.core.QuoteContentInternalViewModel;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.landevex.dialog.DialogFactory;
import com.landevex.dialog.HexinDialog;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class ChartsFragment extends Fragment implements IChartDataSource, MorePeriodsViewImpl.IChartsFragment {
    /**
     * Static patch hook checked at the top of most methods; when the patch proxy reports a call as
     * supported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ChartsFragment";
    private static final int defaultTabIndex = 0;
    /**
     * Delay in milliseconds before showQuoteTabUserGuide asks the guide to attach to the tab row.
     */
    private static final int guideDelayMillis = 1000;
    /**
     * Bundle key written by Builder.build and read back by getArgumentStockInfo.
     */
    @NonNull
    private static final String EXTRA_STOCK_INFO = "extra:stockInfo";
    public static final String EXTRA_SELECT_PERIOD = "extra:selectPeriod";
    @Nullable
    private ChartsStateShareViewModel stateShareViewModel;
    /**
     * Number of leading fixed tabs. A page index equal to this value (position 5) is where the
     * extra page for a "more" period sits, so indexes at or above it are treated as the custom
     * tab.
     */
    private static final int fixedTabCount = 5;
    private static final long delayMillis = 300;
    /**
     * In time-sequence perf mode the inflated root is kept here and returned again by later
     * onCreateView calls, so the pager and adapter built on it survive view recreation.
     */
    private View cachedView;

    /**
     * Created lazily in observeViewModels and kept after that; while it is null, isViewsNotReady
     * reports true.
     */
    private ChartsStateHolder stateHolder;

    /**
     * Created in initViewPager; getAdapter throws while it is still null.
     */
    @Nullable
    private ChartsAdapter adapter;

    /**
     * Assigned in initViewPager; its absence makes isViewsNotReady true, and the zone-stat
     * forwarders only log when it is missing.
     */
    private WrapContentCurrentItemViewPager viewPager;

    @Nullable
    private TabLayout tabLayout;

    /**
     * 设置按钮
     */
    private View settingButton;

    /**
     * more tab
     */
    @Nullable
    private TextView moreView;

    /**
     * 上一次选中的页面
     */
    private Fragment lastSelectFragment;

    /**
     * 下拉icon
     */
    @Nullable
    private Drawable downDrawable;
    /**
     * 上拉icon
     */
    @Nullable
    private Drawable upDrawable;

    /**
     * Built by showHfqGuideDialog and handed to KlineGuideTool both there and in showKlineGuide;
     * it stays null until a candle-stick tab has triggered the hfq guide.
     */
    @Nullable
    private HexinDialog klineGuideDialog;
    /**
     * Confirmation dialog built together with klineGuideDialog; its confirm path invalidates the
     * KLineTopView text through the toolbar model.
     */
    @Nullable
    private HexinDialog qfqChangeDialog;

    /**
     * Created on the first showQuoteTabUserGuide call. Its guides are dismissed in onPause and
     * whenever the guide-trigger LiveData emits.
     */
    @Nullable
    private QuoteDetailUserGuide quoteDetailGuide;
    /**
     * Created lazily the first time every showWeituoDistriGuide condition holds, and hidden again
     * in onPause.
     */
    private WeituoDistriUserGuide weituoDistriGuide;
    /**
     * Helper bound to this fragment; it builds tab texts and styles, reports the dialog type, and
     * registers overlap events between onResume and onPause.
     */
    private ChartsFragmentHelper helper = new ChartsFragmentHelper(this);

    /**
     * pages初始化完成标记
     */
    boolean pagesLoaded = false;

    /**
     * Bound to the setting button in onViewCreated and dismissed in onStop, so the panel never
     * outlives the visible fragment.
     */
    private final ISettingView settingPanel = new SettingView();

    /**
     * Last period handled by onQuotePeriodChanged, starting at -1. The method reads it as the
     * previous period for slide reporting and only then replaces it.
     */
    private int currentPeriod = -1;
    /**
     * True only when onCreateView inflated a fresh view in perf mode; shouldInitViews and the end
     * of onViewCreated rely on it to set up the pager once per real inflation.
     */
    private boolean viewCreatedNew = false;
    /**
     * Last position reported by onPageScrolled, so the primary fragment is captured once per
     * position change instead of on every scroll frame.
     */
    private int lastScrollPosition = -1;

    /**
     * Kept in a field so that onPause can remove the same observer instance that onResume adds;
     * any emitted value only dismisses the quote guides.
     */
    private Observer<Boolean> guideObserver = visibility -> dismissQuoteGuide(visibility);

    /**
     * Period list shown under the more button; it receives this fragment so it can call back
     * through MorePeriodsViewImpl.IChartsFragment.
     */
    private final IMorePeriodsView morePeriodsView = new MorePeriodsViewImpl(this);

    /**
     * Observer of the state holder's expand LiveData: true opens the more list with an up arrow,
     * false closes it with a down arrow.
     */
    private void onMoreTabVisibleChanged(Boolean showTab) {
        if(PatchProxy.proxy(new Object[]{showTab}, this, changeQuickRedirect, false, 13339, new Class[]{Boolean.class}, Void.TYPE).isSupported) return;
        if (showTab) {
            showMoreTab();
        } else {
            hideMoreTab();
        }
    }

    /**
     * Observer of the more-tabs LiveData. The more button is visible only when the list has
     * entries. When the QuoteConfigure cache is valid, an EditButtonTab is appended to a copy, so
     * the list held by the LiveData is not changed; for example, three periods become four entries
     * with the edit button last.
     */
    private void updateMoreTabs(List list) {
        if(PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 13337, new Class[]{List.class}, Void.TYPE).isSupported) return;
        moreView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        List<AbstractTab> controller = list;
        if (QuoteConfigure.getInstance().isCacheValid()) {
            controller = new ArrayList<>(list);
            controller.add(new AbstractTab.EditButtonTab());
        }
        morePeriodsView.setPeriods(controller);
    }

    /**
     * False before the tab layout exists; otherwise true only while position 0 is selected. Passed
     * to the overlap dialog.
     */
    private boolean firstTabSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13328, new Class[0], Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        return tabLayout != null && tabLayout.getSelectedTabPosition() == 0;
    }

    /**
     * Styles the tab text views: a selected tab turns dark and bold, an unselected one gray and
     * normal. Reselecting the more tab toggles the period list. Added in onResume and removed in
     * onPause.
     */
    @NonNull
    private final TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> tabSelectedListener = new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 13344, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) return;
            // Only the extra page tab at position 5 reacts to reselection; tapping it again opens
            // or closes the list instead of doing nothing.
            if (isMoreTabSelected(tab)) {
                View customView = tab.getCustomView();
                if (customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    textView.setTextColor(CommonThemeManager.getColor(getContext(), R.color.gray_323232));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                stateHolder.toggleExpandStatus();
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if(PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 13342, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) return;
            View customView = tab.getCustomView();
            if (customView instanceof TextView) {
                TextView textView = (TextView) customView;
                textView.setTextColor(CommonThemeManager.getColor(getContext(), R.color.gray_323232));
                // The color changes at once, but bold is applied in a posted runnable, after the
                // current message has been processed.
                GlobalHandler.post(() -> {
                    if(PatchProxy.proxy(new Object[]{customView}, null, changeQuickRedirect, true, 13345, new Class[]{View.class}, Void.TYPE).isSupported) return;
                    ((TextView) customView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                });
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if(PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 13343, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) return;
            View customView = tab.getCustomView();
            if (customView instanceof TextView) {
                TextView textView = (TextView) customView;
                textView.setTextColor(CommonThemeManager.getColor(getContext(), R.color.gray_666666));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    };

    /**
     * Observer of the tabs LiveData. The pager refresh is deferred until the adapter reports it is
     * restored, so tabs are not pushed into an adapter that is still restoring state.
     */
    private void onPagesChanged(List pages) {
        if(PatchProxy.proxy(new Object[]{pages}, this, changeQuickRedirect, false, 13338, new Class[]{List.class}, Void.TYPE).isSupported) return;
        getAdapter().runWhenRestored(() -> refreshPagerContent());
    }

    /**
     * Hides or shows the whole root view with GONE or VISIBLE, following the charts-visible flag
     * of QuoteContentInternalViewModel.
     */
    private void onContentVisibleChanged(Boolean v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13336, new Class[]{Boolean.class}, Void.TYPE).isSupported) return;
        if (v) {
            requireView().setVisibility(View.VISIBLE);
        } else {
            requireView().setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle as reselecting the more tab; the expand LiveData then drives showMoreTab or
     * hideMoreTab.
     */
    private void onMoreClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13335, new Class[]{View.class}, Void.TYPE).isSupported) return;
        stateHolder.toggleExpandStatus();
    }

    /**
     * Click listener target set by bindTabClicks; the clicked view is not used, only the captured
     * index and tab.
     */
    private void onTabClicked(int index, TabLayout.Tab tab, View v) {
        if(PatchProxy.proxy(new Object[]{new Integer(index), tab, v}, this, changeQuickRedirect, false, 13333, new Class[]{Integer.TYPE, TabLayout.Tab.class, View.class}, Void.TYPE).isSupported) return;
        handleTabClick(index, tab);
    }

    /**
     * The emitted value is ignored: any trigger dismisses the quote guides if they exist.
     */
    private void dismissQuoteGuide(Boolean it) {
        if(PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 13341, new Class[]{Boolean.class}, Void.TYPE).isSupported) return;
        if (quoteDetailGuide != null) {
            quoteDetailGuide.postDismissGuides();
        }
    }

    private void onSettingClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13340, new Class[]{View.class}, Void.TYPE).isSupported) return;
        showSettingDialog();
    }

    /**
     * Called after the setting panel finishes; it passes the dialog last built by
     * showHfqGuideDialog together with the stock's market.
     */
    private void showKlineGuide(EQBasicStockInfo stockInfo) {
        if(PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 13334, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) return;
        if (getContext() != null){
            KlineGuideTool.showGuideIfNeeded(stockInfo.mMarket, getContext(),klineGuideDialog);
        }
    }

    /**
     * Outside perf mode the pager is always initialised. In perf mode it is initialised only for a
     * freshly inflated view, because a reused cachedView already carries its pager and adapter.
     */
    private boolean shouldInitViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13314, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return QuoteConfigure.getInstance().isTimeSeqPerfEnabled() ? viewCreatedNew : true;
    }

    /**
     * more tab是否被选中
     *
     * @param tab tab
     * @return true/false
     */
    private boolean isMoreTabSelected(@NonNull TabLayout.Tab tab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 13298, new Class[]{TabLayout.Tab.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The tab counts as the more tab only when the adapter currently shows the extra page, the
        // tab sits at position 5 and it has a custom view.
        return getAdapter().isMoreTabShowing() && tab.getPosition() == fixedTabCount && tab.getCustomView() != null;
    }

    // 根据quote调整tab
    private void onQuotePeriodChanged(Integer quotePeriod) {
        // Observer of the selected-period LiveData. It does nothing before the views are ready or
        // when the period matches none of the state holder's tabs; otherwise it records the period
        // in QuoteConfigure and refreshes the list and the pager.
        if(PatchProxy.proxy(new Object[]{quotePeriod}, this, changeQuickRedirect, false, 13288, new Class[]{Integer.class}, Void.TYPE).isSupported) return;
        if (isViewsNotReady()) {
            return;
        }
        if (!stateHolder.containsPeriod(quotePeriod)) {
            return;
        }

        QuoteConfigure.getInstance().setProcessedPorTabIndex(quotePeriod);

        // 上报用户滑动.
        final int oldIndex = stateHolder.indexOfPeriod(currentPeriod);
        final int newIndex = stateHolder.getSelectedIndex();
        if (oldIndex != newIndex) {
            QuoteDetailPageChangedViewModel.getSharedInstance(this).reportPeriodSlide(currentPeriod, quotePeriod, newIndex < oldIndex);
        }
        // Updated only after the report, since the report needs the previous period.
        currentPeriod = quotePeriod;

        morePeriodsView.refresh();
        // The pager refresh is deferred through runWhenRestored, just like the tabs observer.
        getAdapter().runWhenRestored(() -> refreshPagerContent());

        QuoteDetailUserGuide.setCurrentPeriod(quotePeriod);
        // Every accepted period change switches the zone-stat state off through the toolbar model,
        // which onZoneStatStateChange then forwards to the pager.
        ToolbarViewModel.obtainWithParentFallback(this).setZoneStatState(Boolean.FALSE);
    }

    private void handleTabClick(int index, @NonNull TabLayout.Tab tab) {
        if(PatchProxy.proxy(new Object[]{new Integer(index), tab}, this, changeQuickRedirect, false, 13317, new Class[]{Integer.TYPE, TabLayout.Tab.class}, Void.TYPE).isSupported) return;
        // Ignores clicks on detached or already selected tabs, so tapping the current tab neither
        // re-applies its period nor counts as a click.
        if (tab.parent != null && !tab.isSelected()) {
            AbstractTab appliedTab = stateHolder.getTabAt(index);
            if (appliedTab != null) {
                // Only the period is applied here. The toolbar period is left to onPageSelected,
                // which follows when the pager changes page.
                applyTabPeriod(appliedTab);
            }

            QuoteDetailPageChangedViewModel.getSharedInstance(this).markPeriodClicked();

            // The tab's visible text is the tab name sent with the click event.
            trackTabClick(tab.getText().toString());
        }
    }

    /**
     * 上报cbas.
     *
     * @param tabName the tab name
     */
    private void trackTabClick(String tabName) {
        if(PatchProxy.proxy(new Object[]{tabName}, this, changeQuickRedirect, false, 13318, new Class[]{String.class}, Void.TYPE).isSupported) return;
        // Sends one click event carrying the stock's code, market, stock code, name and the tab
        // name; getStockInfo is re-evaluated for each field.
        new NewCBASBuilder().addParam("secCode", getStockInfo().mHexinCode)
                .addParam("marketId", getStockInfo().mMarket)
                .addParam("stock", getStockInfo().mStockCode)
                .addParam("itemName", getStockInfo().mStockName)
                .addParam("tabName", tabName).send("fenShi_fenshiKlineTab_tabClick", Action.CLICK, false);
    }

    /**
     * Forwards the toolbar's zone-stat drag status to the pager, or logs a warning if the pager
     * does not exist yet.
     */
    private void onZoneStatDragStatusChange(int status) {
        if(PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 13327, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
        if (viewPager != null) {
            viewPager.setZoneStatDragStatus(status);
        } else{
            HXLog.zonestatLogger().w(TAG,"onZoneStatDragStatusChange mViewPager is null");
        }
    }

    /**
     * Forwards the toolbar's zone-stat visibility to the pager, or logs when the pager does not
     * exist yet.
     */
    private void onZoneStatStateChange(boolean isShow) {
        if(PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13326, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) return;
        if (viewPager !=null){
            viewPager.setZoneStatState(isShow);
        }else {
            HXLog.zonestatLogger().d(TAG,"onZoneStatStateChange mViewPager is null");
        }
    }

    /**
     * 显示hfq引导弹框.
     */
    private void showHfqGuideDialog() {
        // Both dialogs are rebuilt on every call, and KlineGuideTool decides from the market
        // whether to show them. The reminder text is colored from character 6 to 9 and from 24 to
        // its end, so that string must be at least 24 characters long or setSpan throws.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13324, new Class[0], Void.TYPE).isSupported) return;
        View dialogView = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.hfq_dialog, null);
        TextView hfqView = dialogView.findViewById(com.evtanix.ifind.android.R.id.hfq_text);
        String hfqRemindText = getContext().getString(com.evtanix.ifind.android.R.string.hfq_remind_text);
        SpannableString spannableString = new SpannableString(hfqRemindText);
        spannableString.setSpan(new ForegroundColorSpan(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.color_ee382f)),
                6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.color_ee382f)),
                24, hfqRemindText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hfqView.setText(spannableString);
        // Lets any clickable spans in the reminder text receive taps.
        hfqView.setMovementMethod(LinkMovementMethod.getInstance());
        hfqView.setHintTextColor(Color.TRANSPARENT);
        klineGuideDialog = DialogFactory.getTwoBtnDialogByView(getContext(), "", dialogView,
                getResources().getString(com.evtanix.ifind.android.R.string.learn_more),
                getResources().getString(com.evtanix.ifind.android.R.string.i_got_it), true);
        qfqChangeDialog = DialogFactory.getConfirmDialogWithTitle(getContext(), getContext().getResources().getString(com.evtanix.ifind.android.R.string.hfq_change_title),
                getContext().getResources().getString(com.evtanix.ifind.android.R.string.hfq_change_text),
                getContext().getResources().getString(R.string.cacel),
                getContext().getResources().getString(com.evtanix.ifind.android.R.string.qfq_change_btn_text));
        // When the user confirms the change, the KLineTopView text is invalidated through the
        // toolbar model so the top view redraws.
        KlineGuideTool.showHfqGuide(getStockInfo().mMarket, getContext(), klineGuideDialog, qfqChangeDialog, new KlineGuideTool.KlineGuideCallBack() {
            @Override
            public void onChangeConfirmed() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13351, new Class[0], Void.TYPE).isSupported) return;
                getToolbarViewModel().setInvalidateText(KLineTopView.class.getSimpleName());
            }
        });
    }

    /**
     * 隐藏右侧更多tab按钮
     */
    private void hideMoreTab() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13304, new Class[0], Void.TYPE).isSupported) return;
        // Besides closing the list and pointing the more button down, it resets the last tab's
        // arrow when the extra page is showing.
        if (isViewsNotReady()) return;
        morePeriodsView.setVisible(false);
        moreView.setCompoundDrawables(null, null, downDrawable, null);
        if (getAdapter().isMoreTabShowing()) {
            resetLastTabDrawable();
        }
    }

    /**
     * The saved scroll state is restored only when it matches the current toolbar period, tab list
     * and stock, so a list scrolled for another stock or period is left as is.
     */
    private void restoreMorePeriodState() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13295, new Class[0], Void.TYPE).isSupported) return;
        if (isViewsNotReady()) {
            return;
        }

        ChartsShareViewModel.MorePeriodScrollSaveState scrollSaveState =
                ChartsShareViewModel.obtainWithParentFallback(this).getScrollSaveState();
        if (scrollSaveState != null) {
            Stock quoteScreen = Quotes.toStock(getStockInfo());
            boolean matches = scrollSaveState.matches(
                    ToolbarViewModel.obtainWithParentFallback(this).getQuotePeriod().getValue(),
                    stateHolder.getTabsLiveData().getValue(),
                    quoteScreen
            );

            if (matches) {
                morePeriodsView.onRestoreInstanceState(scrollSaveState.getState());
            }
        }
    }

    /**
     * 重置右边下拉箭头
     */
    private void resetLastTabDrawable() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13305, new Class[0], Void.TYPE).isSupported) return;
        if (isViewsNotReady()) {
            return;
        }
        // The last adapter page (count - 1) is the extra page, so its tab gets the down arrow.
        TabLayout.Tab tab = tabLayout.getTabAt(getAdapter().getCount() - 1);
        if (tab != null && tab.getCustomView() != null) {
            TextView tv = (TextView) tab.getCustomView();
            tv.setCompoundDrawables(null, null, downDrawable, null);
        }
    }

    private void applyCurrentTab() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13294, new Class[0], Void.TYPE).isSupported) return;
        // Applies the state holder's selected tab, which also pushes its period to the toolbar
        // through applyTab.
        AbstractTab currentTab = stateHolder.getTabAt(stateHolder.getSelectedIndex());
        applyTab(currentTab);
    }

    /**
     * 显示位置右侧更多tab按钮
     */
    private void showMoreTab() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13302, new Class[0], Void.TYPE).isSupported) return;
        if (isViewsNotReady()) {
            return;
        }

        // Opens the list and points the more button up; the last tab's arrow also turns up when
        // the extra page is showing.
        morePeriodsView.setVisible(true);
        moreView.setCompoundDrawables(null, null, upDrawable, null);
        if (getAdapter().isMoreTabShowing()) {
            setLastTabArrowUp();
        }
    }

    private void saveMorePeriodState() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13297, new Class[0], Void.TYPE).isSupported) return;
        if (isViewsNotReady()) {
            return;
        }

        // Called from onPause. The list scroll state is stored together with the period, tab list
        // and stock that restoreMorePeriodState later matches against; a null state stores
        // nothing.
        Parcelable scrollState = morePeriodsView.onSaveInstanceState();
        if (scrollState != null) {
            Stock quoteScreen = Quotes.toStock(getStockInfo());

            Integer quotePeriod = ToolbarViewModel.obtainWithParentFallback(this).getQuotePeriod().getValue();
            List<AbstractTab> periods = stateHolder.getTabsLiveData().getValue();
            ChartsShareViewModel.obtainWithParentFallback(this)
                    .saveScrollState(scrollState, quotePeriod, periods, quoteScreen);
        }
    }

    /**
     * for more tab, arrow up
     */
    private void setLastTabArrowUp() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13303, new Class[0], Void.TYPE).isSupported) return;
        if (isViewsNotReady()) {
            return;
        }
        // Mirror of resetLastTabDrawable: the last tab's custom text view gets the up arrow.
        TabLayout.Tab tab = tabLayout.getTabAt(getAdapter().getCount() - 1);
        if (tab != null && tab.getCustomView() != null) {
            TextView tv = (TextView) tab.getCustomView();
            tv.setCompoundDrawables(null, null, upDrawable, null);
        }
    }

    /**
     * 获取level2提示key
     */
    @NotNull
    private String getLevel2TipKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13291, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The key carries the server day formatted yyyyMMdd, so each day reads a fresh flag that
        // defaults to false.
        String detailDay = DateUtil.formatMillisAs(DateUtil.getServiceMillis(), "yyyyMMdd");
        return "sp_key_level2_tip_" + detailDay;
    }

    private int applyTab(@NonNull AbstractTab tab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 13307, new Class[]{AbstractTab.class}, Integer.TYPE);
        if (result.isSupported) return (Integer) result.result;
        // Unlike applyTabPeriod alone, this also pushes the period to the toolbar of the enclosing
        // quote fragment, but only when that model exposes a non-null quote-period LiveData.
        int period = applyTabPeriod(tab);
        if (ToolbarViewModel.obtainWithParentFallback(getQuoteFragment()).getQuotePeriod() != null) {
            ToolbarViewModel.obtainWithParentFallback(getQuoteFragment()).setQuotePeriod(period);
        }
        return period;
    }

    /**
     * 根据tab类型设置周期
     *
     * @param tab tab
     */
    private int applyTabPeriod(@NonNull AbstractTab tab) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 13308, new Class[]{AbstractTab.class}, Integer.TYPE);
        if (result.isSupported) return (Integer) result.result;
        // Maps a tab to a period: a PriceLineChartTabDay5 gives 21, a CandleStickChartTab gives
        // its own period (and may show the hfq guide), and any other tab gives 20. The result and
        // the market are written to the QuotePeriodManager singleton.
        final int period;
        if (tab instanceof AbstractTab.PriceLineChartTabDay5) {
            period = 21;
        } else if (tab instanceof AbstractTab.CandleStickChartTab) {
            period = ((AbstractTab.CandleStickChartTab) tab).getPeriod();
            if (NewTTOConfig.isEnabled()) {
                showHfqGuideDialog();
            }
        } else {
            period = 20;
        }
        QuotePeriodManager.Companion companion = QuotePeriodManager.Companion;
        companion.getInstance().setPeriod(period);
        companion.getInstance().setLabel(getStockInfo().mMarket);
        return period;
    }

    private void applyTabPeriodAndSave(@NonNull AbstractTab tab) {
        if(PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 13322, new Class[]{AbstractTab.class}, Void.TYPE).isSupported) return;
        // Used for periods chosen from the more list: the period is stored as both the triggered
        // and the processed index in QuoteConfigure, then set on this fragment's toolbar model.
        int period = applyTabPeriod(tab);
        QuoteConfigure.getInstance().setTriggerPorTabIndex(period);
        QuoteConfigure.getInstance().setProcessedPorTabIndex(period);
        ToolbarViewModel.obtainWithParentFallback(this).setQuotePeriod(period);
    }

    /**
     * arguments bundle 里得 stockInfo
     *
     * @return EQBasicStockInfo
     */
    @Nullable
    private EQBasicStockInfo getArgumentStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13319, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) return (EQBasicStockInfo) result.result;
        // Returns null when there are no arguments or the stock key is missing; getStockInfo then
        // falls back to StockViewModel.
        Bundle arguments = getArguments();
        return arguments != null ? (EQBasicStockInfo) arguments.getSerializable(EXTRA_STOCK_INFO) : null;
    }

    /**
     * Shows a more-list period as the pager's last page: it applies the period, moves to that
     * page, labels and styles it, and hides the more button.
     */
    private void showCustomTab(@NonNull AbstractTab tab) {
        if(PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 13306, new Class[]{AbstractTab.class}, Void.TYPE).isSupported) return;
        applyTabPeriod(tab);
        ChartsAdapter adapter = getAdapter();
        getViewPager().setCurrentItem(adapter.getCount() - 1);
        helper.addTabText(tab, adapter);
        helper.addPrePostTab(adapter.getCount() - 1);
        helper.updateTabStyles(adapter.getCount() - 1);
        moreView.setVisibility(View.GONE);
    }

    private void showSettingDialog() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13310, new Class[0], Void.TYPE).isSupported) return;
        // The setting panel gets the current dialog type and stock; when it finishes, the K-line
        // guide may be shown for that same stock.
        DialogType dialogType = helper.getDialogType();
        EQBasicStockInfo stock = getStockInfo();
        settingPanel.show(stock, dialogType, () -> showKlineGuide(stock));
    }

    @NonNull
    private ChartsAdapter getAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13311, new Class[0], ChartsAdapter.class);
        if (result.isSupported) {
            return (ChartsAdapter) result.result;
        }
        // Throws NullPointerException until initViewPager has created the adapter; callers guard
        // with isViewsNotReady.
        return Objects.requireNonNull(adapter);
    }

    /**
     * 获取保存状态
     *
     * @return Nullable Integer
     */
    private Integer getSavedTabIndex() {
        // Read from the TabIndexViewModel of the enclosing quote fragment; onResume treats -1 as
        // "nothing saved".
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13301, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Fragment quoteDetailFragment = getQuoteFragment();
        return TabIndexViewModel.getInstanceFromParent(quoteDetailFragment).getTabIndex();
    }

    /**
     * toolbar
     */
    private ToolbarViewModel getToolbarViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13325, new Class[0], ToolbarViewModel.class);
        if (result.isSupported) {
            return (ToolbarViewModel) result.result;
        }
        return ToolbarViewModel.obtainWithParentFallback(this);
    }

    /**
     * 创建 Builder
     *
     * @return Builder
     */
    @NonNull
    public static Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13282, new Class[0], Builder.class);
        if (result.isSupported) return (Builder) result.result;
        // Entry point for creating the fragment with the stock info in its arguments.
        return new Builder();
    }

    /**
     * 初始化更多tab
     *
     * @param view view
     */
    private void initMoreTab(@NotNull View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13287, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // The button starts hidden; updateMoreTabs and onPageSelected show it once more periods
        // exist.
        moreView = view.findViewById(R.id.more);
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(R.dimen.font_28));
        int padding12dp = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_12);
        moreView.setPadding(padding12dp, 0, padding12dp, 0);
        moreView.setTextColor(CommonThemeManager.getColor(getContext(), R.color.gray_666666));
        moreView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        moreView.setVisibility(View.GONE);
        moreView.setOnClickListener(this::onMoreClick);
    }

    @NonNull
    private WrapContentCurrentItemViewPager getViewPager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13312, new Class[0], WrapContentCurrentItemViewPager.class);
        if (result.isSupported) return (WrapContentCurrentItemViewPager) result.result;
        // Throws NullPointerException before initViewPager has run.
        return Objects.requireNonNull(viewPager);
    }

    /**
     * quote tab引导
     * @param view 视图
     */
    private void showQuoteTabUserGuide(@Nullable View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13289, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // Runs only when NewTTOConfig is enabled. The request is posted on the view with
        // guideDelayMillis of delay, and the runnable reads the quoteDetailGuide field when it
        // runs.
        if (NewTTOConfig.isEnabled()) {
            HXLog.fenshiLogger().e(TAG, "showQuoteTabUserGuide start");
            if (view == null) {
                HXLog.fenshiLogger().e(TAG, "showQuoteUserGuide: view is null");
                return;
            }

            if (quoteDetailGuide == null) {
                quoteDetailGuide = new QuoteDetailUserGuide(view.getContext());
            }
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13346, new Class[0], Void.TYPE).isSupported) return;
                    quoteDetailGuide.requestTabGuide(view.findViewById(com.evtanix.ifind.android.R.id.tab_root_layout));
                }
            } ,guideDelayMillis);
        }

    }

    /**
     * 初始化状态并观察数据
     */
    private void observeViewModels() {
        // The state holder is built once, from the stock and the toolbar's quote-period LiveData;
        // when the QuoteConfigure cache is valid it is also shared through
        // ChartsStateShareViewModel. The observers are added again on each view creation with the
        // view lifecycle owner, so they end with that view.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13286, new Class[0], Void.TYPE).isSupported) return;
        if (stateHolder == null) {
            stateHolder = new ChartsStateHolder(Quotes.toStock(getStockInfo()), ToolbarViewModel.obtainWithParentFallback(this).getQuotePeriod());
            stateHolder.setStockInfo(getStockInfo());
            if (QuoteConfigure.getInstance().isCacheValid()) {
                stateShareViewModel = ChartsStateShareViewModel.forFragment(this);
                if (stateShareViewModel != null) {
                    stateShareViewModel.setStateHolder(stateHolder);
                }
            }
        }

        // observe.
        stateHolder.getExpandLiveData().observe(getViewLifecycleOwner(), this::onMoreTabVisibleChanged);
        stateHolder.getTabsLiveData().observe(getViewLifecycleOwner(), this::onPagesChanged);
        stateHolder.getMoreTabsLiveData().observe(getViewLifecycleOwner(), this::updateMoreTabs);
        stateHolder.getPeriodLiveData().observe(getViewLifecycleOwner(), this::onQuotePeriodChanged);

        QuoteContentInternalViewModel quoteContentInternalViewModel = QuoteContentInternalViewModel.getOrCreateFromStore(this);
        quoteContentInternalViewModel.getChartsVisible().observe(getViewLifecycleOwner(), this::onContentVisibleChanged);

    }

    /**
     * 弹出委托分布引导
     * @param view 视图
     */
    private void showWeituoDistriGuide(@Nullable View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13290, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // The guide needs a view to attach to; a null view only logs a warning.
        if (view == null) {
            HXLog.fenshiLogger().w(TAG,  "showWeituoDistriGuide: view is null");
            return;
        }
        // Proceeds only if the detail guide was shown earlier but not in this session; otherwise
        // the two guides would compete.
        if (!QuoteDetailUserGuide.isDetailGuideShown() || QuoteDetailUserGuide.isDetailGuideShownInSession()) {
            HXLog.fenshiLogger().i(TAG, "showWeituoDistriGuide: last QuoteDetailUserGuide has not showed");
            return;
        }

        boolean isValid = HexinUtils.isFeatureEnabled() && WeiTuoDistributionClient.isMarketSupported(getStockInfo().mMarket);
        boolean isGuideOnceShowed = SPUtils.getBooleanDefault("sp_name_guide", "sp_key_weituo_distri_guide", false);
        boolean isFirstTabSelected = tabLayout != null && tabLayout.getSelectedTabPosition() == 0;

        // L2展示判断key、加上日期.
        boolean isShowLevel2Tip = SPUtils.getBooleanDefault("sp_name_level2_tip", getLevel2TipKey(), false);

        // An unset flag is overridden when the level-2 conditions do not hold. Trace: flag false
        // and eligible true keeps it false, so no guide; flag false and eligible false makes it
        // true, so the guide may show.
        if (!isShowLevel2Tip && !isWeituoDistriEligible()) {
            isShowLevel2Tip = true;
        }
        // Shows only when the feature is on, the market supports the distribution, the guide has
        // never been shown, the first tab is selected and the level-2 check passes.
        if (isValid && !isGuideOnceShowed && isFirstTabSelected && isShowLevel2Tip) {
            if (weituoDistriGuide == null) {
                weituoDistriGuide = new WeituoDistriUserGuide(view.getContext(), view);
            }
            weituoDistriGuide.showGuide();
        }
    }

    /**
     * level2 提示的判断条件
     * @return 是否满足
     */
    private boolean isWeituoDistriEligible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13292, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the feature is enabled, the distribution trade date helper reports
        // trading time, and the market is in the level-2 list.
        return HexinUtils.isFeatureEnabled() && TradeDateHelper.getWeituoTradeDateHelper().isTradingTime() &&
                StockMarketUtils.arrayContains(ProtocalDef.l2, getStockInfo().mMarket);
    }

    private void bindTabClicks(@NonNull TabLayout tabsView) {
        if(PatchProxy.proxy(new Object[]{tabsView}, this, changeQuickRedirect, false, 13316, new Class[]{TabLayout.class}, Void.TYPE).isSupported) return;
        // Rebinds a click listener on each tab view, that is the parent of the custom view, with
        // its index captured. It runs after every refresh because TabLayout rebuilds its tabs when
        // the adapter changes.
        for (int i = 0; i < tabsView.getTabCount(); i++) {
            TabLayout.Tab tab = tabsView.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                int index = i;
                View v = (View) tab.getCustomView().getParent();
                v.setOnClickListener(view -> {
                    onTabClicked(index, tab, view);
                });
            }
        }
    }

    private void refreshPagerContent() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13300, new Class[0], Void.TYPE).isSupported) return;
        ViewPager pager = getViewPager();
        ChartsAdapter adapter = getAdapter();
        // The selected index is read before the adapter is updated and is used for both the
        // styling and the page choice.
        int index = stateHolder.getSelectedIndex();
        adapter.updateTabs(stateHolder.getVisibleTabs());

        // Styling is capped at the extra page position; for example, index 7 gives min(7, 5) = 5,
        // while index 2 styles tab 2.
        helper.addPrePostTab(Math.min(index, fixedTabCount));
        helper.updateTabStyles(Math.min(index, fixedTabCount));

        // Fixed tabs are selected directly. An index of 5 or more means a more-list period, which
        // showCustomTab places as the last page.
        if (index < fixedTabCount) {
            pager.setCurrentItem(index);
        } else {
            AbstractTab selectTab = stateHolder.getSelectedTab();
            if (selectTab != null) {
                showCustomTab(selectTab);
            }
        }

        // Set after the page selection, so in non-perf mode the onPageSelected calls caused by
        // this refresh do not re-apply the period; onPause and onResume clear it again.
        pagesLoaded = true;
        if (tabLayout != null) {
            bindTabClicks(tabLayout);
        }
    }

    /**
     * 初始化view pager
     *
     * @param view view
     */
    private void initViewPager(@NonNull View view) {
        // Builds the adapter and pager and links the tab layout, then installs a page listener
        // that tracks the primary fragment, removes the extra page and applies periods.
        if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13315, new Class[]{View.class}, Void.TYPE).isSupported) return;
        viewPager = view.findViewById(com.evtanix.ifind.android.R.id.view_pager);
        adapter = new ChartsAdapter(this);
        getViewPager().setAdapter(adapter);
        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean dragging = false;
            // True after a SETTLING or IDLE state and false after DRAGGING; checkMoreTabSelected
            // reads it before it is set on IDLE, so it tells whether the scroll that just ended
            // went through a settling phase.
            private boolean settled;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 13347, new Class[]{int.class, float.class, int.class}, Void.TYPE).isSupported) return;
                if (isViewsNotReady()) {
                    return;
                }
                // Captures the adapter's primary fragment, unwrapped from its FragmentStub, only
                // when the position changes, so onPageSelected knows which page is being left.
                if (position != lastScrollPosition) {
                    Log.i(TAG, "onPageScrolled position is " + position);
                    Object object = adapter.getPrimaryObject();
                    if (object instanceof FragmentStub) {
                        Fragment fragment = ((FragmentStub) object).getDeposit();
                        lastSelectFragment = fragment;
                    }
                    lastScrollPosition = position;
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 13348, new Class[]{int.class}, Void.TYPE).isSupported)
                    return;

                if (isViewsNotReady()) {
                    return;
                }
                // The previous page, if it is a candle-stick page, first closes its history price
                // view; only then is the new primary fragment recorded.
                Object object = adapter.getPrimaryObject();
                if (lastSelectFragment instanceof CandleStickFragment) {
                    Log.d(TAG, "onPageSelected close position is " + position);
                    ((CandleStickFragment) lastSelectFragment).closeHistoryPriceChartView();
                } else {
                    Log.d(TAG, "mLastSelectFragment is not klinepage");
                }
                if (object instanceof FragmentStub) {
                    Fragment fragment = ((FragmentStub) object).getDeposit();
                    lastSelectFragment = fragment;
                }
                List<AbstractTab> data = stateHolder.getMoreTabsLiveData().getValue();

                // When a fixed page is selected while more periods exist, the extra page is
                // removed and the more button comes back; styles are redone only if the extra page
                // had been there.
                if (position < fixedTabCount && data != null && data.size() > 0) {
                    boolean contains = adapter.getCount() > fixedTabCount;
                    moreView.setVisibility(View.VISIBLE);
                    adapter.hideMoreTab();
                    if (contains) {
                        helper.addPrePostTab(position);
                        helper.updateTabStyles(position);
                    }
                }

                // Every page selection posts the current dialog type on the tab-selected event
                // bus.
                DialogType dialogType = helper.getDialogType();
                BusAnno.Companion.getInstance()
                        .createEventProxy(EventsDefineAsFenshiTabSelectedEvents.class)
                        .dialogTypeObservable()
                        .post(dialogType);

                // In perf mode a fixed page applies its tab at once; otherwise only after
                // refreshPagerContent has finished, so page changes made while loading do not push
                // periods.
                if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled()) {
                    if (position < fixedTabCount) {
                        AbstractTab tab = stateHolder.getTabAt(position);
                        applyTab(tab);
                    }
                } else {
                    if (position < fixedTabCount && pagesLoaded) {
                        AbstractTab tab = stateHolder.getTabAt(position);
                        applyTab(tab);
                    }
                }
            }

            // When the shared model's index equals the period of its last tab and the scroll ended
            // without settling, the more list is expanded if it is collapsed.
            private void checkMoreTabSelected() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13350, new Class[0], Void.TYPE).isSupported) return;
                if (isViewsNotReady()) {
                    return;
                }

                if (QuoteConfigure.getInstance().isCacheValid() && stateShareViewModel != null) {
                    List<AbstractTab> tabs = (List<AbstractTab>) stateShareViewModel.getTabsData().getValue();
                    if (stateShareViewModel.getIndexData() != null && stateShareViewModel.getIndexData().getValue() != null) {
                        int index = (Integer) stateShareViewModel.getIndexData().getValue();
                        boolean selectMore = tabs.get(tabs.size() - 1).getPeriod() == index;
                        if (selectMore && !settled && !stateHolder.isExpandStatus()) {
                            stateHolder.toggleExpandStatus();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 13349, new Class[]{int.class}, Void.TYPE).isSupported) return;
                // Tracks the drag phases: DRAGGING clears settled, SETTLING sets it, and IDLE
                // first checks the more-tab state, then marks the scroll settled.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    settled = false;
                    dragging = true;
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    settled = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    checkMoreTabSelected();
                    settled = true;
                    dragging = false;
                }
            }
        });
    }


    @Override
    public void onTabSelected2(AbstractTab tab) {
        if(PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 13321, new Class[]{AbstractTab.class}, Void.TYPE).isSupported) return;
        QuoteDetailPageChangedViewModel.getSharedInstance(this).markPeriodClicked();
        applyTabPeriodAndSave(tab);

        if (QuoteConfigure.getInstance().isCacheValid() && stateHolder != null) {
            stateHolder.reportPeriodClick(tab);
        }
    }

    public AbstractTab getCurrentTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13330, new Class[0], AbstractTab.class);
        if (result.isSupported) return (AbstractTab) result.result;
        // Reads the adapter's tab at the pager's current item, so it requires both to exist.
        return adapter.getTabs().get(getViewPager().getCurrentItem());
    }

    public void updateMoreArrow(TextView moreView) {
        if(PatchProxy.proxy(new Object[]{moreView}, this, changeQuickRedirect, false, 13309, new Class[]{TextView.class}, Void.TYPE).isSupported) return;
        // The passed button's arrow follows the expand state: up while the list is open, down
        // while it is closed.
        if (isViewsNotReady()) {
            return;
        }

        if (stateHolder.isExpandStatus()) {
            moreView.setCompoundDrawables(null, null, upDrawable, null);
        } else {
            moreView.setCompoundDrawables(null, null, downDrawable, null);
        }
    }

    @Override
    public String getSelectedTabName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13320, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        // Returns the text of the tab at position 5 only while the extra page is showing;
        // otherwise, or before the tab layout exists, it returns an empty string.
        if (getAdapter().isMoreTabShowing()) {
            if (tabLayout != null) {
                TabLayout.Tab tab = tabLayout.getTabAt(5);
                if (tab != null) {
                    return (String) tab.getText();
                }
            }
        }
        return "";
    }

    public Fragment getQuoteFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13313, new Class[0], Fragment.class);
        if (result.isSupported) return (Fragment) result.result;
        // Walks up the parent chain and stops at the first QuoteDetailFragment. Without one it
        // returns the topmost ancestor, or this fragment when there is no parent.
        Fragment fragment = this;
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
            if (fragment instanceof QuoteDetailFragment) {
                break;
            }
        }
        return fragment;
    }

    public AbstractTab getMoreTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13331, new Class[0], AbstractTab.class);
        if (result.isSupported) return (AbstractTab) result.result;
        // The state holder's selected tab, which may be a more-list period; throws while the state
        // holder is still null.
        return stateHolder.getSelectedTab();
    }

    public @Nullable
    TabLayout getTabLayout() {
        return tabLayout;
    }

    public void showOverlapDialog() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13329, new Class[0], Void.TYPE).isSupported) return;
        // Skipped when the fragment has no context; otherwise the overlap dialog gets the stock,
        // the dialog type and whether the first tab is selected.
        if (getContext() != null) {
            OverlapHelper.INSTANCE.showChangeOverlapDialog(getStockInfo(), helper.getDialogType(), requireContext(), firstTabSelected());
        }
    }

    @Nullable
    public WrapContentCurrentItemViewPager getViewPagerOrNull() {
        return viewPager;
    }

    @Override
    @NonNull
    public EQBasicStockInfo getStockInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13299, new Class[0], EQBasicStockInfo.class);
        if (result.isSupported) return (EQBasicStockInfo) result.result;
        // Arguments win; only when they carry no stock is the StockViewModel consulted.
        EQBasicStockInfo argumentStockInfo = getArgumentStockInfo();
        return argumentStockInfo == null ? StockViewModel.obtain(this).getStockInfo() : argumentStockInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13283, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
        getStockInfo();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13284, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) return (View) result.result;
        // In perf mode the cached view is detached from any previous parent before it is returned,
        // since a view can have only one parent, and viewCreatedNew records whether it was just
        // inflated.
        if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled()) {
            if (cachedView == null) {
                cachedView = inflater.inflate(com.evtanix.ifind.android.R.layout.charts_view_pager_fragment, container, false);
                viewCreatedNew = true;
            } else {
                ViewParent parent = cachedView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(cachedView);
                }
                viewCreatedNew = false;
            }
            return cachedView;
        } else {
            return inflater.inflate(com.evtanix.ifind.android.R.layout.charts_view_pager_fragment, container, false);
        }
    }


    @Override
    public void onPause() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13296, new Class[0], Void.TYPE).isSupported) return;
        super.onPause();
        // Cleared so that in non-perf mode no page selection applies periods until the next
        // refresh completes.
        pagesLoaded = false;
        QuoteDetailUserGuide guide = quoteDetailGuide;
        if (guide != null) {
            guide.postDismissGuides();
        }
        if (weituoDistriGuide != null){
            weituoDistriGuide.hideGuide();
        }
        // Removes the observer and the tab listener added in onResume, then saves the list scroll
        // and drops the overlap events.
        QuoteUserGuideViewModel.getFragmentScoped(this).getGuideTriggerData().removeObserver(guideObserver);
        if (tabLayout != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        saveMorePeriodState();
        helper.unregisterOverlapEvents();
    }

    @Override
    public void onResume() {
        int savedIndex;
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13293, new Class[0], Void.TYPE).isSupported) return;
        super.onResume();
        if (isViewsNotReady()) {
            return;
        }
        // The pages are considered unloaded until refreshPagerContent runs again.
        pagesLoaded = false;

        final ToolbarViewModel toolbarViewModel = getToolbarViewModel();
        // The state is refreshed before the current tab is applied, so the tab is taken from
        // up-to-date data.
        stateHolder.refresh();
        // A saved value other than -1 is consumed once: it is reset to -1, then set as the toolbar
        // quote period if that LiveData already holds a value.
        if ((savedIndex = getSavedTabIndex()) != -1) {
            TabIndexViewModel.getInstanceFromParent(this).setTabIndex(-1);
            if (toolbarViewModel.getQuotePeriod().getValue() != null) {
                toolbarViewModel.setQuotePeriod(savedIndex);
            }
        }

        // Applies the selected tab's period first and then restores the list scroll, whose
        // matching depends on that period.
        applyCurrentTab();
        restoreMorePeriodState();
        // The tab listener and the guide observer are added here and paired with removal in onPause,
        // so neither stays active while the fragment is paused.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Scoped to the view lifecycle and removed again in onPause.
        QuoteUserGuideViewModel.getFragmentScoped(this).getGuideTriggerData().observe(getViewLifecycleOwner(), guideObserver);

        // Both guides are attempted on every resume; each checks its own conditions.
        showQuoteTabUserGuide(getView());
        showWeituoDistriGuide(getView());
        helper.registerOverlapEvents();
    }

    @Override
    public void onStop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13323, new Class[0], Void.TYPE).isSupported) return;
        super.onStop();
        // Closes the setting panel whenever the fragment stops.
        settingPanel.dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13285, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) return;
        super.onViewCreated(view, savedInstanceState);

        View mContainerView = view;
        // Skipped for a reused perf-mode view, which already has its pager.
        if (shouldInitViews()) {
            initViewPager(mContainerView);
        }

        settingButton = mContainerView.findViewById(com.evtanix.ifind.android.R.id.setting);
        settingPanel.bindView(settingButton, this::onSettingClick);
        morePeriodsView.setRecyclerView(mContainerView.findViewById(com.evtanix.ifind.android.R.id.period_more_recycler_view));

        // Must run before the readiness check below because it creates the state holder; the
        // observers dispatch only once the view lifecycle is started.
        observeViewModels();
        initMoreTab(mContainerView);

        // Arrows and zone-stat observers are set up only when the pager, adapter and state holder
        // all exist.
        if (isViewsNotReady()) {
            return;
        }

        downDrawable = getResources().getDrawable(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.osd_down));
        int osdDrawablePadding = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        // Bounds start at the dp_2 offset and end at the minimum width, because
        // setCompoundDrawables draws with the bounds as set; for example, a 30 px drawable with a
        // 4 px offset is drawn from 4 to 30.
        downDrawable.setBounds(osdDrawablePadding, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
        upDrawable = getResources().getDrawable(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.osd_up));
        upDrawable.setBounds(osdDrawablePadding, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());

        ToolbarViewModel.obtainWithParentFallback(this).getZoneStatState().observe(getViewLifecycleOwner(), this::onZoneStatStateChange);
        ToolbarViewModel.obtainWithParentFallback(this).getZoneStatStatus().observe(getViewLifecycleOwner(), this::onZoneStatDragStatusChange);

        // A freshly inflated perf-mode view is filled at once instead of waiting for a tabs
        // LiveData change.
        if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled()) {
            if (viewCreatedNew) {
                stateHolder.refresh();
                refreshPagerContent();
            }
        }
    }

    /**
     * 视图未准备好的判断方式
     *
     * @return true/false
     */
    public boolean isViewsNotReady() {
        // True until the adapter, the state holder and the pager all exist; most methods return
        // early while it holds.
        return adapter == null || stateHolder == null || viewPager == null;
    }

    public boolean isPeriodFiveSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13332, new Class[0], Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        // False when the period LiveData has no value; true only for period 5.
        final Integer period = stateHolder.getPeriodLiveData().getValue();
        return period != null && period == 5;
    }

    /**
     * Collects the stock info and places it in a new fragment's arguments.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Nullable
        private EQBasicStockInfo stockInfo;

        Builder() {
        }

        /**
         * set stock info
         *
         * @param stockInfo the stock info
         */
        @NonNull
        public Builder setStockInfo(@NonNull final EQBasicStockInfo stockInfo) {
            // Stores the stock for build; it returns the same builder so calls can be chained.
            this.stockInfo = stockInfo;
            return this;
        }

        @NonNull
        public ChartsFragment build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13352, new Class[0], ChartsFragment.class);
            if (result.isSupported) return (ChartsFragment) result.result;
            // When setStockInfo was never called, a null entry is stored, and getStockInfo then
            // falls back to StockViewModel.
            Bundle arguments = new Bundle();
            arguments.putSerializable(EXTRA_STOCK_INFO, stockInfo);

            ChartsFragment fragment = new ChartsFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
