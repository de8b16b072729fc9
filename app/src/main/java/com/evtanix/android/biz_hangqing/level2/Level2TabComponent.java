/*
 * Builds a Level2 quote panel: a row of up to three tab buttons (qjbj, zbwt, main forces) over a
 * content container that holds the pages of one tab at a time. parseRuntimeParam stores the stock
 * info and param, then rebuilds whichever pages were live. onForeground recolours the tabs, shows
 * the tabs the stock's market allows, and on its first run loads a default page. Tab clicks go
 * through switchTab, which tears down and nulls the old tab's pages, before an inflate method
 * builds the new ones. A non-null page field is the shared record of which page is live, and
 * onFinishInflate must run before onForeground because it looks up the views the other methods
 * use.
 */
package com.evtanix.android.biz_hangqing.level2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.biz_hangqing.level2.mainforces.MainForces;
import com.evtanix.android.biz_hangqing.level2.mmdl.Level2MMDL;
import com.evtanix.android.biz_hangqing.level2.qjbj.Level2QjbjQueue;
import com.evtanix.android.biz_hangqing.level2.qjbj.Level2QjbjZbwtMiddleComponent;
import com.evtanix.android.biz_hangqing.level2.zbwt.Level2ZbwtDoubleList;
import com.evtanix.android.biz_hangqing.level2.zbwt.Level2ZbwtMenuButton;
import com.evtanix.android.biz_hangqing.level2.zbwt.Level2ZbwtSingleList;
import com.evtanix.android.biz_quote.core.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.biz_quote.core.templatemodule.tab.IQuoteMultiScrollTab;
import com.evtanix.android.component.aime.AimeEntranceSupportUtils;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.interfaces.TabNetWorkClient;
import com.evtanix.android.service.usercontrol.HeXinUserControlKeys;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.quotes.core.templatemodule.ta.IQuoteTabContent;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Each method first calls PatchProxy.proxy with its own id; when that reports isSupported, the
 * method returns at once, or returns the proxy's result, and its body is skipped. The Component
 * data callbacks are empty because each page starts its own requests.
 */
public class Level2TabComponent extends LinearLayout implements Component, TabNetWorkClient, OnThemeChangeListener, IQuoteTabContent, IQuoteMultiScrollTab {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag used when closeSdmm2 or expandSdmm2 finds no stockSdmm.
     */
    private static final String LOG_TAG = "StockMMDL";
    private TextView qjbjTab;
    private TextView zbwtTab;
    private TextView mainForcesTab;
    /**
     * Taken from the runtime param's value in parseRuntimeParam. Read without a null check by
     * updateTabVisibility, isSpecialMarket and onQjbjTabClick, so it must be set before
     * onForeground runs.
     */
    private EQBasicStockInfo stockInfo;
    /**
     * Every page, the menu button and the sdmm bar are added here, and only when it is non-null.
     */
    private ViewGroup contentContainer;
    /**
     * Non-null only while the main forces tab is live; setTheme, parseRuntimeParam, onForeground
     * and getSelfScrollViews read it that way.
     */
    private MainForces mainForces;
    /**
     * This field or mmdl holds the qjbj tab's content, depending on market and switch; switchTab
     * nulls both together.
     */
    private Level2QjbjQueue qjbjQueue;
    /**
     * Holds either a single or a double zbwt list, chosen from a stored preference in
     * inflateZbwtList.
     */
    private Level2QjbjZbwtMiddleComponent zbwtMiddleComponent;
    private ZbwtStockSDMM stockSdmm;
    private Level2MMDL mmdl;
    private Level2ZbwtMenuButton menuButton;
    /**
     * Stays null until the first switchTab call that leaves the default qjbj page; switchTab
     * treats null as the qjbj tab being selected.
     */
    private TextView selectedTab;
    /**
     * Handed to each page when it is inflated, so pages rebuilt later see the latest param.
     */
    @Nullable
    EQParam runtimeParam;
    private ScrollView scrollView;
    /**
     * Reset to false on every inflateStockSdmm, matching the bar's starting close height; flipped
     * by toggleSdmm.
     */
    private boolean sdmmExpanded = false;
    /**
     * True until loadDefaultPage runs. While true, setTheme paints the qjbj tab as selected and
     * resumeCurrentPage loads the default page instead of resuming pages.
     */
    private boolean firstLoad = true;
    /**
     * Set only when the theme changes while main forces is live; onForeground then rebuilds that
     * page and clears the flag.
     */
    private boolean themeChanged = false;
    public static final String COMPONENT_CBAS = "maimaiduilie.";
    /**
     * Prefix for the zbwt bar's open and close events, e.g. "maimaiduilie.zbwt." + "open".
     */
    public static final String ZBWT_TAB_CBAS = "maimaiduilie.zbwt.";

    /**
     * None of the constructors set the view fields; they are assigned in initViews, which
     * onFinishInflate calls.
     */
    public Level2TabComponent(Context context) {
        super(context);
    }

    public Level2TabComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level2TabComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Tab colours are redone at once. A live main forces page is not touched here; it is only
     * flagged, so that the next onForeground inflates it again.
     */
    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTheme();
        if (this.mainForces != null) {
            this.themeChanged = true;
        }
    }

    /**
     * Inflated with no parent, then added to the container and given the param. With isSendRequest
     * true it starts through onForeground; parseRuntimeParam passes false so that the rebuild
     * sends nothing. The field is set even when there is no container, so it still marks main
     * forces as the live tab.
     */
    private void inflateMainForces(boolean isSendRequest) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSendRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4271, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mainForces = (MainForces) LayoutInflater.from(getContext()).inflate(R.layout.page_main_forces, (ViewGroup) null);
        if (this.contentContainer != null) {
            this.contentContainer.addView(this.mainForces);
            if (this.mainForces != null) {
                this.mainForces.parseRuntimeParam(this.runtimeParam);
                if (isSendRequest) {
                    this.mainForces.onForeground();
                }
            }
        }
        // Sizes the container to the max height less its own top, after the next layout.
        postAdjustContentHeight(true);
    }

    /**
     * Same pattern as inflateMainForces. A live queue both enters the foreground and sends its
     * request when isSendRequest is true.
     */
    private void inflateQjbjQueue(boolean isSendRequest) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSendRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4276, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.qjbjQueue = (Level2QjbjQueue) LayoutInflater.from(getContext()).inflate(R.layout.page_gg_qjbj_queue, (ViewGroup) null);
        if (this.contentContainer != null) {
            if (this.qjbjQueue != null) {
                this.qjbjQueue.onParamsReceive(this.runtimeParam);
                if (isSendRequest) {
                    this.qjbjQueue.onPagerChildForeground();
                    this.qjbjQueue.onPagerChildRequestSend();
                }
                // Inflating with a null root drops the layout file's root layout attributes, so
                // full width and wrap-content height are set here in code.
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                this.qjbjQueue.setLayoutParams(params);
            }
            this.contentContainer.addView(this.qjbjQueue);
        }
        postAdjustContentHeight(true);
        // Both height posts use the max height: the container's own height and this view's height.
        postContentHeight(true);
    }

    /**
     * Builds the floating zbwt menu button and sets it to the end edge, centred vertically, with a
     * dp_100 top margin. It is added after the list, so it comes later in the container's child
     * order. Its click callback runs onZbwtMenuClick, and dispatchTouchEvent hands it every touch
     * event first.
     */
    private void inflateZbwtMenuButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.menuButton = (Level2ZbwtMenuButton) LayoutInflater.from(getContext()).inflate(R.layout.component_level2_zbwt_menu_button, (ViewGroup) null);
        if (this.menuButton != null) {
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            ((FrameLayout.LayoutParams) params).topMargin = DimensHelper.Companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_100);
            this.menuButton.setLayoutParams(params);
            this.menuButton.onPageFinishInflate();
            this.menuButton.setOnZbwtMenuClickedListener(() -> {
                onZbwtMenuClick();
            });
        }
        if (this.contentContainer != null) {
            this.contentContainer.addView(this.menuButton);
        }
    }

    /**
     * Builds the sdmm bar collapsed: sdmmExpanded is false and the height is getCloseHeight,
     * placed at the bottom. Its arrow calls toggleSdmm. If either the bar or the container is
     * null, nothing is added, but the field still holds the inflate result.
     */
    private void inflateStockSdmm(boolean isSendRequest) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSendRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4275, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.stockSdmm = (ZbwtStockSDMM) LayoutInflater.from(getContext()).inflate(R.layout.component_zbwt_stock_sdmm, (ViewGroup) null);
        this.sdmmExpanded = false;
        if (this.stockSdmm != null && this.contentContainer != null) {
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.height = this.stockSdmm.getCloseHeight();
            ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
            this.stockSdmm.setLayoutParams(params);
            this.stockSdmm.parseRuntimeParam(this.runtimeParam);
            this.stockSdmm.setOnArrowClickListener(new ZbwtStockSDMM.OnArrowClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onArrowClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4304, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Level2TabComponent.this.toggleSdmm();
                }
            });
            if (isSendRequest) {
                this.stockSdmm.onForeground();
                this.stockSdmm.notifyToForeground();
            }
            this.contentContainer.addView(this.stockSdmm);
        }
    }

    /**
     * The preference defaults to true, so a single list is built when the preference was never
     * stored; a stored false builds the double list. Both are held through the shared
     * Level2QjbjZbwtMiddleComponent type.
     */
    private void inflateZbwtList(boolean isSendRequest) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSendRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4272, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (SPUtils.getBooleanDefault("sp_name_zbwt_menu", "sp_key_zbwt_is_single_queue", true)) {
            this.zbwtMiddleComponent = (Level2ZbwtSingleList) LayoutInflater.from(getContext()).inflate(R.layout.component_level2_zbwt_single_list, (ViewGroup) null);
        } else {
            this.zbwtMiddleComponent = (Level2ZbwtDoubleList) LayoutInflater.from(getContext()).inflate(R.layout.component_level2_zbwt_double_list, (ViewGroup) null);
        }
        if (this.contentContainer != null) {
            if (this.zbwtMiddleComponent != null) {
                this.zbwtMiddleComponent.onParamsReceive(this.runtimeParam);
                if (isSendRequest) {
                    this.zbwtMiddleComponent.onPagerChildForeground();
                }
                this.contentContainer.addView((View) this.zbwtMiddleComponent);
            }
            // The menu button and the sdmm bar are added after the list, and only when the
            // container exists.
            inflateZbwtMenuButton();
            inflateStockSdmm(isSendRequest);
        }
        // zbwt uses the normal height for both the container and this view, unlike the other tabs.
        postAdjustContentHeight(false);
        postContentHeight(false);
    }

    /**
     * Sends every live page to the background, removes them, and empties the container. It does
     * not null the fields: switchTab nulls the old tab's fields itself, and parseRuntimeParam and
     * onZbwtMenuClick read the fields left in place to know which pages to rebuild.
     */
    private void clearPages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mainForces != null) {
            this.mainForces.onBackground();
            this.mainForces.onRemove();
        }
        if (this.qjbjQueue != null) {
            this.qjbjQueue.onPagerChildBackground();
            this.qjbjQueue.onPagerChildRemove();
        }
        if (this.stockSdmm != null) {
            this.stockSdmm.onBackground();
            this.stockSdmm.notifyToBackground();
            this.stockSdmm.onRemove();
        }
        if (this.zbwtMiddleComponent != null) {
            this.zbwtMiddleComponent.onPagerChildBackground();
            this.zbwtMiddleComponent.onPagerChildRemove();
            // Leaving the zbwt list restores this view to the max height, since zbwt had set it to
            // the normal height.
            postContentHeight(true);
        }
        if (this.mmdl != null) {
            this.mmdl.onBackground();
            this.mmdl.onRequestRemove();
            this.mmdl.onRemove();
        }
        if (this.contentContainer != null) {
            this.contentContainer.removeAllViews();
        }
        // Looks up the outer fenshiScroll from the root view and stops any nested scroll still
        // running on it, once the pages are gone.
        FenshiOutScrollView scrollView = (FenshiOutScrollView) getRootView().findViewById(R.id.fenshiScroll);
        if (scrollView != null) {
            scrollView.forceStopNestedScroll();
        }
    }

    /**
     * Reports the close event, shrinks the bar back to its close height, then sets the arrow up.
     * It does nothing but log when no bar exists.
     */
    private void closeSdmm2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.stockSdmm == null) {
            HXLog.fenshiLogger().e(LOG_TAG, "closeSdmm() ZbwtStockSDMM is null");
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, ZBWT_TAB_CBAS + "close", null, false);
        this.stockSdmm.changeHeight(this.stockSdmm.getCloseHeight());
        this.stockSdmm.setArrowUp(true);
    }

    /**
     * On the first call, loadDefaultPage builds and starts the default qjbj or mmdl page. After
     * that, the live qjbj queue or mmdl is brought to the foreground and its request is sent
     * again. The main forces, sdmm and zbwt pages are resumed in both cases, whichever exist.
     */
    private void resumeCurrentPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.firstLoad) {
            loadDefaultPage();
        } else {
            if (this.qjbjQueue != null) {
                this.qjbjQueue.onPagerChildForeground();
                this.qjbjQueue.onPagerChildRequestSend();
            }
            if (this.mmdl != null) {
                this.mmdl.onForeground();
                this.mmdl.request();
            }
        }
        if (this.mainForces != null) {
            this.mainForces.onForeground();
        }
        if (this.stockSdmm != null) {
            this.stockSdmm.onForeground();
            this.stockSdmm.notifyToForeground();
        }
        if (this.zbwtMiddleComponent != null) {
            this.zbwtMiddleComponent.onPagerChildForeground();
        }
    }

    /**
     * Does nothing when curTv is already selected. Restyles the tabs and clears pages but inflates
     * nothing, so each caller inflates the new tab's page right after.
     */
    private void switchTab(TextView curTv) {
        if (PatchProxy.proxy(new Object[]{curTv}, this, changeQuickRedirect, false, 4282, new Class[]{TextView.class}, Void.TYPE).isSupported || curTv == this.selectedTab) {
            return;
        }
        // A tab has been chosen before: highlight curTv, grey out the old tab, and null the old
        // tab's page fields. Example: from zbwt to main forces, stockSdmm and zbwtMiddleComponent
        // become null and selectedTab becomes mainForcesTab.
        if (this.selectedTab != null) {
            curTv.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_corner_4dp_stroke_1dp_e93030));
            curTv.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030));
            this.selectedTab.setBackgroundResource(com.fennevex.R.drawable.transparent);
            this.selectedTab.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
            clearPages();
            if (this.selectedTab == this.qjbjTab) {
                this.qjbjQueue = null;
                this.mmdl = null;
            } else if (this.selectedTab == this.zbwtTab) {
                this.stockSdmm = null;
                this.zbwtMiddleComponent = null;
            } else if (this.selectedTab == this.mainForcesTab) {
                this.mainForces = null;
            }
            this.selectedTab = curTv;
        } else if (curTv != this.qjbjTab) {
            curTv.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_corner_4dp_stroke_1dp_e93030));
            curTv.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030));
            this.qjbjTab.setBackgroundResource(com.fennevex.R.drawable.transparent);
            this.qjbjTab.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
            clearPages();
            this.qjbjQueue = null;
            this.mmdl = null;
            this.selectedTab = curTv;
        }
    }

    /**
     * Picks the first page. A stock whose market is outside marketCodesI1 gets mmdl. A K1 market
     * gets the qjbj queue when KEY_HU_BUY_SELL_QUEUE_LIST is on, and mmdl otherwise. A null
     * stockInfo, or an I1 market that is not K1, gets the qjbj queue. All of these send their
     * requests.
     */
    private void loadDefaultPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.stockInfo != null && !StockMarketUtils.isMarketInArray(this.stockInfo.mMarket, ProtocalDef.marketCodesI1)) {
            inflateMmdl(true);
        } else if (this.stockInfo != null && StockMarketUtils.isK1Market(this.stockInfo.mMarket)) {
            if (HeXinUserControlKeys.KEY_HU_BUY_SELL_QUEUE_LIST.isSwitchOn()) {
                inflateQjbjQueue(true);
            } else {
                inflateMmdl(true);
            }
        } else {
            inflateQjbjQueue(true);
        }
        this.firstLoad = false;
    }

    /**
     * Same pattern as inflateQjbjQueue, but only this view's height is posted, to the max; the
     * container's height is left as it was.
     */
    private void inflateMmdl(boolean isSendRequest) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSendRequest ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4277, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mmdl = (Level2MMDL) LayoutInflater.from(getContext()).inflate(R.layout.component_level2_mmdl, (ViewGroup) null);
        if (this.contentContainer != null) {
            if (this.mmdl != null) {
                this.mmdl.parseRuntimeParam(this.runtimeParam);
                if (isSendRequest) {
                    this.mmdl.onForeground();
                    this.mmdl.request();
                }
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                this.mmdl.setLayoutParams(params);
            }
            this.contentContainer.addView(this.mmdl);
        }
        postContentHeight(true);
    }

    /**
     * Hides the button row and all tabs, then reveals them by market. A special market shows qjbj
     * and zbwt, plus main forces when market 33 is checked. A market in marketCodesK1 shows qjbj,
     * main forces when market 17 is checked, and zbwt when KEY_ZBWT_ENTRY is on. Any other market
     * leaves the whole row hidden.
     */
    private void updateTabVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout btnContainer = (LinearLayout) findViewById(R.id.mmdl_btn_container);
        btnContainer.setVisibility(View.GONE);
        this.qjbjTab.setVisibility(View.GONE);
        this.zbwtTab.setVisibility(View.GONE);
        this.mainForcesTab.setVisibility(View.GONE);
        if (isSpecialMarket()) {
            btnContainer.setVisibility(View.VISIBLE);
            this.qjbjTab.setVisibility(View.VISIBLE);
            this.zbwtTab.setVisibility(View.VISIBLE);
            if (StockMarketUtils.isMarket33Checked(this.stockInfo.mMarket)) {
                this.mainForcesTab.setVisibility(View.VISIBLE);
            }
        } else if (StockMarketUtils.isMarketInArray(this.stockInfo.mMarket, ProtocalDef.marketCodesK1)) {
            btnContainer.setVisibility(View.VISIBLE);
            this.qjbjTab.setVisibility(View.VISIBLE);
            if (StockMarketUtils.isMarket17Checked(this.stockInfo.mMarket)) {
                btnContainer.setVisibility(View.VISIBLE);
                this.mainForcesTab.setVisibility(View.VISIBLE);
            }
            if (HeXinUserControlKeys.KEY_ZBWT_ENTRY.isSwitchOn()) {
                btnContainer.setVisibility(View.VISIBLE);
                this.zbwtTab.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True when the stock's market passes the market 33 check or the market 34 check.
     */
    private boolean isSpecialMarket() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4292, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return StockMarketUtils.isMarket33Checked(this.stockInfo.mMarket) || StockMarketUtils.isMarket34(this.stockInfo.mMarket);
    }

    /**
     * Runs the visibility check first, then looks up the tabs, the container and the scroll view.
     * The layout must contain all three tab ids, since the click listeners are set without null
     * checks.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initChildrenVisible();
        this.qjbjTab = (TextView) findViewById(R.id.goto_qjbj_page);
        this.zbwtTab = (TextView) findViewById(R.id.goto_zbwt_page);
        this.mainForcesTab = (TextView) findViewById(R.id.goto_main_forces_page);
        this.contentContainer = (ViewGroup) findViewById(R.id.content);
        this.scrollView = (ScrollView) findViewById(com.fennevex.R.id.scrollview);
        if (this.scrollView != null) {
            ViewGroup.LayoutParams scrollViewParams = this.scrollView.getLayoutParams();
            ((LinearLayout.LayoutParams) scrollViewParams).height = getLevel2TabContentHeight(getContext());
            this.scrollView.setLayoutParams(scrollViewParams);
        }
        this.qjbjTab.setOnClickListener(view -> {
            onQjbjTabClick(view);
        });
        this.zbwtTab.setOnClickListener(view2 -> {
            onZbwtTabClick(view2);
        });
        this.mainForcesTab.setOnClickListener(view3 -> {
            onMainForcesTabClick(view3);
        });
    }

    /**
     * Ignored while selectedTab is null, when the default page already shows the qjbj content, or
     * when qjbj is already selected. A K1 market with KEY_HU_BUY_SELL_QUEUE_LIST off gets mmdl;
     * every other market gets the qjbj queue.
     */
    private void onQjbjTabClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4303, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.selectedTab;
        TextView textView2 = this.qjbjTab;
        if (textView != textView2 && this.selectedTab != null) {
            switchTab(textView2);
            if (!StockMarketUtils.isK1Market(this.stockInfo.mMarket) || HeXinUserControlKeys.KEY_HU_BUY_SELL_QUEUE_LIST.isSwitchOn()) {
                inflateQjbjQueue(true);
            } else {
                inflateMmdl(true);
            }
            HexinCBASUtil.sendBehaviorCbas("maimaiduilie.mmdl", true);
        }
    }

    /**
     * Unlike the qjbj click, this also runs while selectedTab is null; switchTab then drops the
     * default qjbj page.
     */
    private void onZbwtTabClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4302, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.selectedTab;
        TextView textView2 = this.zbwtTab;
        if (textView != textView2) {
            switchTab(textView2);
            inflateZbwtList(true);
            HexinCBASUtil.sendBehaviorCbas("maimaiduilie.zbwt", true);
        }
    }

    private void onMainForcesTabClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4301, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.selectedTab;
        TextView textView2 = this.mainForcesTab;
        if (textView != textView2) {
            switchTab(textView2);
            inflateMainForces(true);
            HexinCBASUtil.sendBehaviorCbas("maimaiduilie.zljk", true);
        }
    }

    /**
     * Sets this view's own height, so its parent's layout params must be LinearLayout params. true
     * gives getLevel2MaxTabContentHeight and false gives getLevel2TabContentHeight.
     */
    private void setContentHeight(boolean useMaxHeight) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(useMaxHeight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4300, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int height = useMaxHeight ? getLevel2MaxTabContentHeight(getContext()) : getLevel2TabContentHeight(getContext());
        ViewGroup.LayoutParams contentParams = getLayoutParams();
        ((LinearLayout.LayoutParams) contentParams).height = height;
        setLayoutParams(contentParams);
    }

    /**
     * Rebuilds the zbwt pages in place without nulling fields. inflateZbwtList reads the single or
     * double preference again and replaces the list, the menu button and the sdmm bar.
     */
    private void onZbwtMenuClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearPages();
        inflateZbwtList(true);
    }

    /**
     * Posted so that contentContainer.getTop() holds the laid-out position. The container gets the
     * target height less its top, so that its bottom meets the target. Example: target 1200 px and
     * top 96 px give a container of 1104 px.
     */
    private void postAdjustContentHeight(boolean isMaxHeight) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isMaxHeight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4278, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.contentContainer != null) {
            this.contentContainer.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4305, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    int height = isMaxHeight ? Level2TabComponent.this.getLevel2MaxTabContentHeight(Level2TabComponent.this.getContext()) : Level2TabComponent.this.getLevel2TabContentHeight(Level2TabComponent.this.getContext());
                    int containerTop = Level2TabComponent.this.contentContainer.getTop();
                    ViewGroup.LayoutParams contentParams = Level2TabComponent.this.contentContainer.getLayoutParams();
                    ((LinearLayout.LayoutParams) contentParams).height = height - containerTop;
                    Level2TabComponent.this.contentContainer.setLayoutParams(contentParams);
                }
            });
        }
    }

    /**
     * The flag is passed straight on as setContentHeight's useMaxHeight, so true picks the max
     * height.
     */
    private void postContentHeight(boolean isCompareWithMinHeight) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isCompareWithMinHeight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4270, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        post(() -> setContentHeight(isCompareWithMinHeight));
    }

    /**
     * Uses the app content height less a dp_40 header, the title bar, the stock bottom bar, and
     * DP_46 more when the Aime entrance is on. Example: 2000 - 120 - (150 + 144 + 0) = 1586. When
     * the content height is 0, the fixed fenshi_tabcontent_height dimen is used instead.
     */
    public int getLevel2TabContentHeight(@NonNull Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4297, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int normalHeight = HexinUtils.getContentHeight();
        if (normalHeight == 0) {
            return context.getResources().getDimensionPixelSize(com.evtanix.ifind.market.R.dimen.fenshi_tabcontent_height);
        }
        int fenshiHeaderHeight = context.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_40);
        int tabHeight = (DimensHelper.Companion.getDimensionPixelOffset(com.fennevex.R.dimen.titlebar_height) + DimensHelper.Companion.getDimensionPixelOffset(com.evtanix.form.R.dimen.stock_bottom_height)) + (AimeEntranceSupportUtils.isAimeEntranceEnabled() ? DimensHelper.Companion.getDimensionPixelOffset(com.fennevex.R.dimen.DP_46) : 0);
        int realHeight = normalHeight - fenshiHeaderHeight;
        return realHeight - tabHeight;
    }

    /**
     * The larger of the normal height and the level2_component_height dimen, so it is never below
     * the normal height. Example: normal 900 and dimen 1100 give 1100; normal 1586 stays 1586.
     */
    public int getLevel2MaxTabContentHeight(@NonNull Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4298, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int height = getLevel2TabContentHeight(context);
        int maxHeight = DimensHelper.Companion.getDimensionPixelSize(R.dimen.level2_component_height);
        return Math.max(height, maxHeight);
    }

    /**
     * Reaches the top button through the parent of the root's fenshiScroll view, and only when
     * that parent is a FenshiFrameLayout. It is hidden in onForeground and shown again in
     * onBackground.
     */
    private void setTopButtonShow(boolean show) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4290, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View fenshiScroll = getRootView().findViewById(R.id.fenshiScroll);
        if (fenshiScroll != null && (fenshiScroll.getParent() instanceof FenshiFrameLayout)) {
            ((FenshiFrameLayout) fenshiScroll.getParent()).showTopButton(show);
        }
    }

    /**
     * The flag's old value picks the action: false expands, true closes. The flag is flipped
     * afterwards, so it then matches the bar's new state.
     */
    private void toggleSdmm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.sdmmExpanded) {
            closeSdmm2();
        } else {
            expandSdmm2();
        }
        this.sdmmExpanded = !this.sdmmExpanded;
    }

    /**
     * The mirror of closeSdmm2: it reports the open event, turns the arrow off, then grows the bar
     * to its expand height.
     */
    private void expandSdmm2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.stockSdmm == null) {
            HXLog.fenshiLogger().e(LOG_TAG, "expandSdmm() ZbwtStockSDMM is null");
            return;
        }
        HexinCBASUtil.sendOperateCbasWithPage(1, ZBWT_TAB_CBAS + "open", null, false);
        this.stockSdmm.setArrowUp(false);
        this.stockSdmm.changeHeight(this.stockSdmm.getExpandHeight());
    }

    @Override
    public void request() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void receive(StuffBaseStruct data) {
    }

    /**
     * Always reports 0.
     */
    @Override
    public int OnNotifyProcess(String processString) {
        return 0;
    }

    @Override
    public void onRequestRemove() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onActivity() {
    }

    /**
     * Checked again on each onForeground, so the whole panel shows or hides as
     * HexinUtils.isFeatureEnabled changes.
     */
    public void initChildrenVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HexinUtils.isFeatureEnabled()) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Sets the red text on the tab whose page is live and grey text on the others. The checks run
     * in the order qjbj, zbwt, main forces, so a later live page wins. Tab backgrounds are changed
     * only by switchTab and by the firstLoad branch below.
     */
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.white_FFFFFF));
        if (this.qjbjQueue != null && this.qjbjTab != null) {
            this.qjbjTab.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030));
            this.zbwtTab.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
            this.mainForcesTab.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
        }
        if (this.zbwtMiddleComponent != null && this.zbwtTab != null) {
            this.zbwtTab.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030));
            this.qjbjTab.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
            this.mainForcesTab.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
        }
        if (this.mainForces != null && this.mainForcesTab != null) {
            this.mainForcesTab.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030));
            this.zbwtTab.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
            this.qjbjTab.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
        }
        // Before the first load, qjbj is styled as the default selection, and the button row gets
        // its grey stroked background.
        if (this.firstLoad) {
            if (this.qjbjTab != null) {
                this.qjbjTab.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030));
                this.qjbjTab.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_corner_4dp_stroke_1dp_e93030));
            }
            if (this.zbwtTab != null) {
                this.zbwtTab.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
            }
            if (this.mainForcesTab != null) {
                this.mainForcesTab.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_666666));
            }
            LinearLayout btnContainer = (LinearLayout) findViewById(R.id.mmdl_btn_container);
            btnContainer.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.bg_corner_4dp_stroke_1dp_dddddd));
        }
    }

    /**
     * The stock info changes only when the param's value is an EQBasicStockInfo; otherwise the
     * previous one stays. The param is stored even when null.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4294, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof EQBasicStockInfo) {
                this.stockInfo = (EQBasicStockInfo) value;
            }
        }
        this.runtimeParam = param;
        // The param is stored before this teardown, so each rebuilt page reads the new one. Live
        // pages are rebuilt with isSendRequest false, and the next onForeground starts them.
        clearPages();
        if (this.qjbjQueue != null) {
            inflateQjbjQueue(false);
        }
        if (this.zbwtMiddleComponent != null) {
            inflateZbwtList(false);
        }
        if (this.mainForces != null) {
            inflateMainForces(false);
        }
        if (this.mmdl != null) {
            inflateMmdl(false);
        }
    }

    /**
     * The listener is registered here and removed in onRemove.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initViews();
        CommonThemeManager.addThemeChangeListener(this);
        super.onFinishInflate();
    }

    /**
     * The order matters: the theme and the tab visibility are set before resumeCurrentPage, which
     * on the first call also builds the default page. After a theme change while main forces is
     * live, that page is torn down and inflated fresh with a request, and the flag is cleared.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initChildrenVisible();
        setTheme();
        updateTabVisibility();
        resumeCurrentPage();
        if (this.mainForces != null && this.themeChanged) {
            clearPages();
            inflateMainForces(true);
            this.themeChanged = false;
        }
        setTopButtonShow(false);
    }

    /**
     * Pauses the pages without removing them or clearing fields, so onForeground can resume the
     * same instances. mmdl also gets onRequestRemove here.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mainForces != null) {
            this.mainForces.onBackground();
        }
        if (this.qjbjQueue != null) {
            this.qjbjQueue.onPagerChildBackground();
        }
        if (this.stockSdmm != null) {
            this.stockSdmm.onBackground();
            this.stockSdmm.notifyToBackground();
        }
        if (this.zbwtMiddleComponent != null) {
            this.zbwtMiddleComponent.onPagerChildBackground();
        }
        if (this.mmdl != null) {
            this.mmdl.onBackground();
            this.mmdl.onRequestRemove();
        }
        setTopButtonShow(true);
    }

    /**
     * Tears down the pages and unregisters the theme listener that onFinishInflate added.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearPages();
        CommonThemeManager.removeThemeChangeListener(this);
    }

    /**
     * The menu button sees each touch event before normal dispatch, but it cannot consume it; the
     * result is always super's.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4274, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.menuButton != null) {
            this.menuButton.handleTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Answers in order: qjbj queue, mmdl, double list, single list, then main forces' list tab. It
     * returns null when none of these exist. switchTab nulls the old tab's fields, so normally
     * only one page is set.
     */
    @Override
    @Nullable
    public View[] getSelfScrollViews() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4296, new Class[0], View[].class);
        if (proxyResult.isSupported) {
            return (View[]) proxyResult.result;
        }
        if (this.qjbjQueue != null) {
            return this.qjbjQueue.getScrollViews();
        }
        if (this.mmdl != null) {
            return this.mmdl.getScrollViews();
        }
        if (this.zbwtMiddleComponent instanceof Level2ZbwtDoubleList) {
            return ((Level2ZbwtDoubleList) this.zbwtMiddleComponent).getScrollViews();
        }
        if (this.zbwtMiddleComponent instanceof Level2ZbwtSingleList) {
            return ((Level2ZbwtSingleList) this.zbwtMiddleComponent).getScrollViews();
        }
        if (this.mainForces != null && this.mainForces.getListTab() != null) {
            return this.mainForces.getListTab().getScrollViews();
        }
        return null;
    }

    /**
     * The scroll view found in initViews; null when the layout lacks com.fennevex.R.id.scrollview.
     */
    @Override
    @Nullable
    public View getScrollChild() {
        return this.scrollView;
    }
}
