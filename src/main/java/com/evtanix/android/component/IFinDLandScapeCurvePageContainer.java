/*
 * Chooses, for each stock, which landscape chart page fills the area beside the stock list. There
 * are three options: a full-size bond container, a three-in-one template page driven by a model
 * assembled here, or the base layout with an optional bond bar at the bottom. Both changeStock and
 * parseRuntimeParam go through updateComponentForStock, which sets currentComponent, switches
 * visibility between mainLayout and the custom views, and rewires the list indicator and close
 * button. While currentComponent is non-null, lifecycle calls and requests go to it and
 * dispatchParam skips the base path. When it is null, the superclass handles the page. Both custom
 * views are inflated once and reused.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_ui.LandCurvePageBottomBar;
import com.evtanix.android.biz_quote.core.component.LandScapeCurvePageContainer;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.detail.model.TTOTemplateHeadModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateLandscapeModel;
import com.evtanix.ifind.market.detail.model.TTOTemplateSecModel;
import com.evtanix.ifind.market.detail.template.compatible.TouchMoveUpDownListener;
import com.evtanix.ifind.market.detail.view.ThreeToOneLandscape;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.KeyBackUtil;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.quotes.core.templatemodule.curve.special.model.MultiTabConfig;
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5LandContainer;
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5TabManager;
import com.evtanix.quotes.core.templatemodule.f5bond.land.BondF5TabPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 横屏分时K线页容器：基金、理财等品种展示三合一页面，债券品种展示F5容器
 */
public class IFinDLandScapeCurvePageContainer extends LandScapeCurvePageContainer
        implements TouchMoveUpDownListener, BondF5LandContainer.OnBottomClickListener, BondF5LandContainer.OnBondF5ItemChangedListener {

    /**
     * Lazily inflated three-in-one page; once created it stays attached as a child of this
     * container and is only shown or hidden.
     */
    private ThreeToOneLandscape threeToOneView;
    /**
     * Lazily inflated full-size bond container, laid out to the end of the stock list and reused
     * for every bond stock that does not use the bottom-tab style.
     */
    private BondF5LandContainer bondF5Container;
    /**
     * Bond bar shown under the base chart for bottom-tab-style stocks; it is moved into
     * stockInfoContainer when needed and detached again otherwise.
     */
    private BondF5LandContainer bondF5BottomContainer;
    /**
     * Base chart layout found in onFinishInflate; hidden whenever a custom component is shown. It
     * may stay null, and setViewVisibility then does nothing.
     */
    private RelativeLayout mainLayout;
    /**
     * Component currently replacing the base chart, or null when the base layout is in use; most
     * overrides below branch on this.
     */
    private Component currentComponent;
    /**
     * Custom components that have been shown at least once, so they can be hidden when another one
     * takes over and skipped by findComponentInPage.
     */
    private List<Component> components = new ArrayList<>();
    /**
     * Divider whose ABOVE anchor is switched between the bond bottom bar and the regular bottom
     * bar.
     */
    private TextView dividerView;
    /**
     * Parent that receives bondF5BottomContainer; found in onFinishInflate, so
     * updateBottomContainer must not run before inflation finishes.
     */
    private RelativeLayout stockInfoContainer;
    /**
     * Close button of the current custom component, looked up after each switch; it may be null if
     * the layout has no such view.
     */
    private View closeView;


    private final static String ASSET_TYPE = "asset";
    /**
     * Accepts Object because Component references are passed in; anything that is not a View,
     * including null, is ignored.
     */
    private void setViewVisibility(Object view, int visibility) {
        if (view instanceof View) {
            ((View) view).setVisibility(visibility);
        }
    }

    private void showContentViews() {
        // Registers the component on first display so later switches can hide it.
        if (!components.contains(currentComponent)) {
            components.add(currentComponent);
        }
        // Hides the base layout before revealing the custom component, so the two never show at
        // the same time.
        setViewVisibility(mainLayout, View.GONE);
        for (Component c : components) {
            if (c == currentComponent) {
                setViewVisibility(c, View.VISIBLE);
            } else {
                if (c instanceof View) {
                    setViewVisibility(c, View.GONE);
                }
            }
        }
        // Listeners are attached after visibility changes; the stock info view and close button
        // are re-bound on every switch because closeView may point at a different component's
        // button.
        initStockListVisibility();
        dispatchEvent(1);
        headStateHolder.getStockInfoView().setOnClickListener(this::onStockInfoClick);
        if (closeView != null) {
            closeView.setOnClickListener(this::onCloseClick);
        }
    }

    private void findMainLayout() {
        // Scans all children and keeps the last RelativeLayout that is not the stock list
        // container. With several candidates, the later child wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != R.id.ll_stocklist_container) {
                if (child instanceof RelativeLayout) {
                    mainLayout = (RelativeLayout) child;
                }
            }
        }
    }

    private void removeFromParent(View view) {
        // Null-safe detach; needed before re-adding a view, because Android throws if a view that
        // already has a parent is added again.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Builds the three-in-one template model from stock-type checks tested in order, first match
     * wins; returns null when no branch matches, which tells updateComponentForStock not to use
     * the three-in-one page. In every branch the number of tab ids equals the number of contents
     * entries added; for example, a FundD stock gets 3 ids and 3 contents, while a FundB stock
     * gets 4 of each because of the extra estimate entry.
     */
    private TTOTemplateLandscapeModel buildLandscapeModel(EQBasicStockInfo stockInfo) {
        TTOTemplateLandscapeModel model = new TTOTemplateLandscapeModel();
        TTOTemplateHeadModel headModel = new TTOTemplateHeadModel();
        TTOTemplateSecModel secModel = new TTOTemplateSecModel();
        // The page type comes from getPageType's own ordering, so a simu stock handled by the
        // fourth branch below still gets the type "simu".
        String pageType = getPageType(stockInfo);
        // Asset C: a single firstTcp head request and two contents, a full-height graph and a list
        // with shareView turned off.
        if (StockMarketUtils.isAssetCStock(stockInfo)) {
            model.setTemplateType(pageType);
            headModel.setTemplateType(pageType);
            headModel.setRequestList(new ArrayList<>());
            Map<String, Object> freeView = new ArrayMap<>();
            freeView.put("key", "firstTcp");
            headModel.getRequestList().add(freeView);

            secModel.setTabControlType("single");
            secModel.setTemplateType(MultiTabConfig.resolveType(stockInfo));
            secModel.setTabContents(secModel.new TabContents());
            secModel.getTabContents().setTabIds(new int[]{17, 18});
            secModel.getTabContents().setTabNames(new String[]{"行情", "最新报价"});

            secModel.setContentsList(new ArrayList<>());
            TTOTemplateSecModel.Contents content = secModel.new Contents();
            content.setContentType("asset_graph_land");
            content.setHeightStyle("allmatch");
            secModel.getContentsList().add(content);
            TTOTemplateSecModel.Contents content2 = secModel.new Contents();
            content2.setContentType("asset_list");
            content2.setShareView(false);
            content2.setHeightStyle("asset");
            secModel.getContentsList().add(content2);
        } else if (StockMarketUtils.isFundBStock(stockInfo) || StockMarketUtils.isFundDStock(stockInfo)) {
            model.setTemplateType(pageType);
            headModel.setTemplateType(pageType);
            headModel.setRequestList(new ArrayList<>());
            Map<String, Object> freeView = new ArrayMap<>();
            freeView.put("key", "firstTcp");
            // Unlike the asset branch, fund head requests carry layout_orientation 0 and add a
            // second firstHttpFund request after the firstTcp one.
            freeView.put("layout_orientation",0);
            headModel.getRequestList().add(freeView);

            Map<String, Object> freeView2 = new ArrayMap<>();
            freeView2.put("key", "firstHttpFund");
            headModel.getRequestList().add(freeView2);

            secModel.setTabControlType("single");
            secModel.setTemplateType(MultiTabConfig.resolveType(stockInfo));
            secModel.setTabContents(secModel.new TabContents());
            if (StockMarketUtils.isFundDStock(stockInfo)) {
                secModel.getTabContents().setTabIds(new int[]{24, 25, 26});
                secModel.getTabContents().setTabNames(new String[]{"业绩表现", "净值走势", "动态回撤"});
            } else {
                secModel.getTabContents().setTabIds(new int[]{24, 25, 26, 27});
                secModel.getTabContents().setTabNames(new String[]{"业绩表现", "净值走势", "动态回撤", "净值估算"});
            }

            secModel.setContentsList(new ArrayList<>());
            TTOTemplateSecModel.Contents content = secModel.new Contents();
            content.setContentType("fund_performance");
            secModel.getContentsList().add(content);
            TTOTemplateSecModel.Contents content2 = secModel.new Contents();
            content2.setContentType("fund_net_worth");
            secModel.getContentsList().add(content2);
            TTOTemplateSecModel.Contents content3 = secModel.new Contents();
            content3.setContentType("fund_dynamic_fallback");
            secModel.getContentsList().add(content3);
            if (!StockMarketUtils.isFundDStock(stockInfo)) {
                TTOTemplateSecModel.Contents content4 = secModel.new Contents();
                content4.setContentType("fund_net_value_estimate");
                secModel.getContentsList().add(content4);
            }
        } else if (StockMarketUtils.isFundCStock(stockInfo) || StockMarketUtils.isPensionBStock(stockInfo)) {
            model.setTemplateType(pageType);
            headModel.setTemplateType(pageType);
            headModel.setRequestList(new ArrayList<>());
            Map<String, Object> freeView = new ArrayMap<>();
            freeView.put("key", "firstTcp");
            freeView.put("layout_orientation",0);
            headModel.getRequestList().add(freeView);

            Map<String, Object> freeView2 = new ArrayMap<>();
            freeView2.put("key", "firstHttpFund");
            headModel.getRequestList().add(freeView2);

            secModel.setTabControlType("single");
            secModel.setTemplateType(MultiTabConfig.resolveType(stockInfo));
            secModel.setTabContents(secModel.new TabContents());
            secModel.getTabContents().setTabIds(new int[]{28, 29});
            secModel.getTabContents().setTabNames(new String[]{"七日年化", "万份收益"});

            secModel.setContentsList(new ArrayList<>());
            TTOTemplateSecModel.Contents content = secModel.new Contents();
            content.setContentType("fund_7days_annualization");
            secModel.getContentsList().add(content);
            TTOTemplateSecModel.Contents content2 = secModel.new Contents();
            content2.setContentType("fund_ten_thousand_income");
            secModel.getContentsList().add(content2);
        } else if (StockMarketUtils.isAssetmAStock(stockInfo) || StockMarketUtils.isPensionAStock(stockInfo)
                || StockMarketUtils.isBankfsAStock(stockInfo) || StockMarketUtils.isInsureamAStock(stockInfo)
                || StockMarketUtils.isSimuStock(stockInfo)) {
            model.setTemplateType(pageType);
            headModel.setTemplateType(pageType);
            headModel.setRequestList(new ArrayList<>());
            Map<String, Object> freeView = new ArrayMap<>();
            freeView.put("key", "firstHttpFund");
            headModel.getRequestList().add(freeView);

            secModel.setTabControlType("single");
            secModel.setTemplateType(MultiTabConfig.resolveType(stockInfo));
            secModel.setTabContents(secModel.new TabContents());
            secModel.getTabContents().setTabIds(new int[]{24, 25, 26});
            secModel.getTabContents().setTabNames(new String[]{"业绩表现", "净值走势", "动态回撤"});

            secModel.setContentsList(new ArrayList<>());
            TTOTemplateSecModel.Contents content = secModel.new Contents();
            content.setContentType("fund_performance");
            secModel.getContentsList().add(content);
            TTOTemplateSecModel.Contents content2 = secModel.new Contents();
            content2.setContentType("fund_net_worth");
            secModel.getContentsList().add(content2);
            TTOTemplateSecModel.Contents content3 = secModel.new Contents();
            content3.setContentType("fund_dynamic_fallback");
            secModel.getContentsList().add(content3);
        } else if (StockMarketUtils.isAssetmBStock(stockInfo) || StockMarketUtils.isBankfsBStock(stockInfo)
                || StockMarketUtils.isInsureamBStock(stockInfo)) {
            model.setTemplateType(pageType);
            headModel.setTemplateType(pageType);
            headModel.setRequestList(new ArrayList<>());
            Map<String, Object> freeView = new ArrayMap<>();
            freeView.put("key", "firstHttpFund");
            headModel.getRequestList().add(freeView);

            secModel.setTabControlType("single");
            secModel.setTemplateType(MultiTabConfig.resolveType(stockInfo));
            secModel.setTabContents(secModel.new TabContents());
            secModel.getTabContents().setTabIds(new int[]{28, 29});
            secModel.getTabContents().setTabNames(new String[]{"七日年化", "万份收益"});

            secModel.setContentsList(new ArrayList<>());
            TTOTemplateSecModel.Contents content = secModel.new Contents();
            content.setContentType("fund_7days_annualization");
            secModel.getContentsList().add(content);
            TTOTemplateSecModel.Contents content2 = secModel.new Contents();
            content2.setContentType("fund_ten_thousand_income");
            secModel.getContentsList().add(content2);
        } else if (StockMarketUtils.isPensionCStock(stockInfo) || StockMarketUtils.isInsureamCStock(stockInfo)) {
            model.setTemplateType(pageType);
            headModel.setTemplateType(pageType);
            headModel.setRequestList(new ArrayList<>());
            Map<String, Object> freeView = new ArrayMap<>();
            freeView.put("key", "firstHttpFund");
            headModel.getRequestList().add(freeView);
            secModel.setTabControlType("single");
            secModel.setTemplateType(MultiTabConfig.resolveType(stockInfo));
            secModel.setTabContents(secModel.new TabContents());
            secModel.getTabContents().setTabIds(new int[]{24,25});
            secModel.getTabContents().setTabNames(new String[]{"业绩表现","净值走势"});


            secModel.setContentsList(new ArrayList<>());
            TTOTemplateSecModel.Contents content = secModel.new Contents();
            content.setContentType("fund_performance");
            secModel.getContentsList().add(content);
            TTOTemplateSecModel.Contents content2 = secModel.new Contents();
            content2.setContentType("fund_net_worth");
            secModel.getContentsList().add(content2);
        } else {
            // Unmatched stocks leave the caller to pick the bond container or the base layout.
            return null;
        }
        // Head and section models are attached only on the success path, after one branch has
        // filled them.
        model.setHeadModel(headModel);
        model.setSecModel(secModel);
        return model;
    }

    /**
     * Ordered checks, first match wins, so a stock matching several predicates takes the earliest:
     * a simu stock yields "simu" even if a later check would also match. Stocks matching none get
     * an empty string.
     */
    private String getPageType(EQBasicStockInfo stockInfo) {
        if(StockMarketUtils.isSimuStock(stockInfo)){
            return "simu";
        }
        if (StockMarketUtils.isAssetCStock(stockInfo)) {
            return "asset";
        }
        if (StockMarketUtils.isBondStock(stockInfo)) {
            return "bond";
        }
        if (StockMarketUtils.isFundBStock(stockInfo) || StockMarketUtils.isFundDStock(stockInfo) || StockMarketUtils.isFundCStock(stockInfo)) {
            return "fund";
        }
        if (StockMarketUtils.isAssetMStock(stockInfo)) {
            return "assetm";
        }
        if(StockMarketUtils.isPensionStock(stockInfo)){
            return "pension";
        }
        if (StockMarketUtils.isBankfsAnyStock(stockInfo)) {
            return "bankfs";
        }
        if (StockMarketUtils.isInsureamStock(stockInfo)) {
            return "insuream";
        }

        return "";
    }

    /**
     * Returns true when a custom component now replaces the base chart, and false when the base
     * layout is used. The bond container takes priority. The three-in-one page is used only when a
     * template model exists. A bottom-tab-style bond stock without a model falls through to the
     * base layout, with the bond bar added at the bottom.
     */
    private boolean updateComponentForStock(EQBasicStockInfo stockInfo) {
        TTOTemplateLandscapeModel templateLandscapeModel;
        // The model is built before the branch choice, even though the bond branch does not use
        // it.
        templateLandscapeModel = buildLandscapeModel(stockInfo);
        boolean isF5Container = StockMarketUtils.isBondStock(stockInfo) || StockMarketUtils.isExtCodeG(stockInfo) ||
                (StockMarketUtils.isBondFamily(stockInfo) && !StockMarketUtils.isBondTypeFour(stockInfo));
        // Bond-family stocks that use the bottom-tab style are excluded here, so they reach the
        // bottom-bar handling in the last branch unless a template model exists.
        if (isF5Container && !BondF5TabManager.Companion.getInstance().isBottomTabStyle(stockInfo)) {
            currentComponent = createBondF5Container();

            EQParam param = new EQParam();
            // The stock's stockType is overwritten on the caller's object before it is passed on,
            // so the caller sees the resolved type afterwards.
            stockInfo.stockType = StockTypeAnalyse.resolveStockType(stockInfo, true);
            param.setValue(stockInfo);
            currentComponent.parseRuntimeParam(param);

            // The list indicator and close button are taken from inside the bond container,
            // replacing the ones from the base layout.
            headStateHolder.setListIndicatorView(((View) currentComponent).findViewById(com.evtanix.ifind.market.R.id.iv_list_indicator));
            closeView = ((View) currentComponent).findViewById(com.fennevex.R.id.tv_close);
            showContentViews();
            return true;
        } else if (templateLandscapeModel != null) {
            //三合一页面
            currentComponent = createThreeToOneView();

            EQParam param = new EQParam();
            stockInfo.stockType = StockTypeAnalyse.resolveStockType(stockInfo, true);
            param.setValue(stockInfo);
            param.pageId = MiddlewareProxy.getCurrentFrameId();
            // The component reads the template model from the param under key 281, alongside the
            // stock set with setValue.
            param.setValue(281, templateLandscapeModel);
            currentComponent.parseRuntimeParam(param);

            headStateHolder.setListIndicatorView(((View) currentComponent).findViewById(com.evtanix.ifind.market.R.id.iv_list_indicator));
            closeView = ((View) currentComponent).findViewById(R.id.page_gg_landscape_close);
            showContentViews();
            return true;

        } else {
            // Fallback path: the bottom bar is set up first, then the base layout is revealed and
            // all custom components are hidden.
            updateBottomContainer(isF5Container,stockInfo);
            setViewVisibility(mainLayout, View.VISIBLE);
            for (Component c : components) {
                if (c instanceof View) {
                    setViewVisibility(c, View.GONE);
                }
            }
            // Backgrounds the old component and clears it, so dispatchParam and the lifecycle
            // overrides fall back to the superclass.
            if (currentComponent != null) {
                currentComponent.onBackground();
                currentComponent = null;
            }

            // The list indicator is pointed back at the one in this container's own tree.
            headStateHolder.setListIndicatorView(findViewById(com.evtanix.ifind.market.R.id.iv_list_indicator));

            initStockListVisibility();
            return false;
        }
    }

    @SuppressLint("InflateParams")
    private Component createBondF5Container() {
        // The container is inflated, added and wired only on first use; later calls return the
        // same instance.
        if (bondF5Container == null) {
            bondF5Container = (BondF5LandContainer) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_bond_f5_land, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.END_OF, R.id.ll_stocklist_container);  //位于股票列表之后
            addView(bondF5Container, params);
            bondF5Container.setOnTabClickListener(this);
            bondF5Container.setLandscapeBackToPortraitListener(this::goBack);
            bondF5Container.setTouchMoveUpDownListener(this);
        }
        if (bondF5Container instanceof BondF5LandContainer) {
            // The stock-group listener is re-set on every call, not only on creation.
            bondF5Container.setStockGroupUpdateListener(this);
        }
        return bondF5Container;
    }

    private void updateBottomContainer(boolean isF5Container,EQBasicStockInfo stockInfo) {
        // Only bottom-tab-style bond stocks get the bond bar; it replaces the regular bottomBar.
        if (isF5Container&&BondF5TabManager.Companion.getInstance().isBottomTabStyle(stockInfo)) {
            bottomBar.setVisibility(View.GONE);
            if (bondF5BottomContainer == null) {
                bondF5BottomContainer = (BondF5LandContainer) LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_bond_f5_bottom, null);
                // The fixed id lets the divider's ABOVE rule anchor to this bar.
                bondF5BottomContainer.setId(R.id.id_bond_land_bottom_container);
                bondF5BottomContainer.setTag("BROKER");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params.addRule(RelativeLayout.LEFT_OF, R.id.land_chip);
                bondF5BottomContainer.setLayoutParams(params);
                bondF5BottomContainer.setOnItemChangeListener(this);
                bondF5BottomContainer.setOnTabClickListener(this);
                bondF5BottomContainer.setLandscapeBackToPortraitListener(this::goBack);
            }

            // Runtime params are refreshed on every call, so a reused bar shows the new stock.
            EQParam param = new EQParam();
            stockInfo.stockType = StockTypeAnalyse.resolveStockType(stockInfo, true);
            param.setValue(stockInfo);
            bondF5BottomContainer.parseRuntimeParam(param);

            // Detaching first lets repeat calls re-add the same bar without an exception from
            // adding a view that already has a parent.
            removeFromParent(bondF5BottomContainer);
            stockInfoContainer.addView(bondF5BottomContainer);
            if (dividerView != null) {
                // addRule on RelativeLayout.LayoutParams replaces the earlier ABOVE anchor, so
                // repeated switches do not pile up rules.
                RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
                dividerParams.addRule(RelativeLayout.ABOVE, R.id.id_bond_land_bottom_container);
                dividerView.setLayoutParams(dividerParams);
            }
        } else {
            // Restores the regular bottom bar and its divider anchor, then detaches the bond bar
            // if it was attached.
            bottomBar.setVisibility(View.VISIBLE);
            if (dividerView != null) {
                RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
                dividerParams.addRule(RelativeLayout.ABOVE, R.id.land_bottom_bar);
                dividerView.setLayoutParams(dividerParams);
            }
            removeFromParent(bondF5BottomContainer);
        }
    }

    @SuppressLint("InflateParams")
    private Component createThreeToOneView() {
        // Created once; the touch listener and layout rule are set only at creation.
        if (threeToOneView == null) {
            threeToOneView = (ThreeToOneLandscape) LayoutInflater.from(getContext())
                    .inflate(R.layout.page_three_to_one_landscape, null);
            threeToOneView.setTouchMoveUpDownListener(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.END_OF, R.id.ll_stocklist_container);  //位于股票列表之后
            addView(threeToOneView, params);
        }
        return threeToOneView;
    }

    public IFinDLandScapeCurvePageContainer(Context context) {
        super(context);
    }

    public IFinDLandScapeCurvePageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IFinDLandScapeCurvePageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // Children exist only after inflation, so mainLayout, the divider and stockInfoContainer
        // are looked up here.
        super.onFinishInflate();
        findMainLayout();
        dividerView = findViewById(R.id.tv_divider_middler_bottom);
        stockInfoContainer = findViewById(R.id.id_stockinfo_container);
    }

    private void onStockInfoClick(View view) {
        // Delegates to the base stock-info click handling.
        handlerClickStockInfo();
    }

    private void onCloseClick(View view) {
        goBack();
    }

    @Override
    public void changeStock(EQBasicStockInfo stock) {
        // Stocks without a code are ignored, and the current view stays unchanged.
        if (stock != null && stock.mStockCode != null) {
            // The component is chosen before stockInfo is stored, so the update works with the
            // incoming stock while the field still holds the previous one.
            if (updateComponentForStock(stock)) {
                cleanPopupViews();
                this.stockInfo = stock;
                // When a custom component is used, the stock list is refreshed with false, the
                // component is foregrounded, and it issues its own request if it is a network
                // client.
                dispatchStockListRequest(false);
                currentComponent.onForeground();
                if (currentComponent instanceof NetWorkClinet) {
                    ((NetWorkClinet) currentComponent).request();
                }
            } else {
                if(currentComponent!=null){
                    currentComponent.onBackground();
                }
                // Base-layout path: the superclass handles the stock switch.
                super.changeStock(stock);
            }
        }
    }

    @Override
    public void findComponentInPage() {
        // Runs only while no components are registered, and skips the custom views already in
        // components, so their subtrees are not scanned.
        if (getComponents().isEmpty()) {
            for (int i = 0; i < getChildCount(); i += 1) {
                if (!components.contains(getChildAt(i))) {
                    if (getChildAt(i) instanceof ViewGroup) {
                        findComponentInPage((ViewGroup) getChildAt(i));
                    }
                }
            }
        }
    }
    @Override
    public void dispatchParam() {
        // A custom component receives its params directly in updateComponentForStock, so the base
        // dispatch is skipped.
        if (currentComponent != null) {
            return;
        }
        super.dispatchParam();
    }

    @Override
    public void onForeground() {
        // On iPad the activity is locked to landscape while this page is in the foreground;
        // onBackground releases it to sensor orientation.
        if (AppProvider.Companion.isIpad(MiddlewareProxy.getCurrentActivity2())) {
            MiddlewareProxy.getCurrentActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // With a custom component, the base foreground logic is replaced: the component is
        // foregrounded and asked to request data, the stock list and event bus are initialised,
        // and the back-key listener is registered. onBackground removes that listener.
        if (currentComponent != null) {
            currentComponent.onForeground();
            if (currentComponent instanceof NetWorkClinet) {
                ((NetWorkClinet) currentComponent).request();
            }
            initStockListVisibility();
            initEventBus();
            KeyBackUtil.INSTANCE.addListener(keyBackListener);
        } else {
            super.onForeground();
            updateKLineMask();
        }
    }

    @Override
    public void onBackground() {
        if (AppProvider.Companion.isIpad(MiddlewareProxy.getCurrentActivity2())) {
            MiddlewareProxy.getCurrentActivity2().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // The superclass onBackground runs in both cases; the component is backgrounded and the
        // back-key listener removed only when a custom component is active.
        if (currentComponent != null) {
            currentComponent.onBackground();
            KeyBackUtil.INSTANCE.removeListener(keyBackListener);
        }
        super.onBackground();
    }

    @Override
    public void onTabChanged(@NotNull BondF5TabPickerView.Item item) {
        // Re-runs changeStock for the same stock, so the choice between the full-size bond
        // container and the bottom bar is made again after the tab selection changes.
        changeStock(stockInfo);
    }

    @Override
    public void onBottomJetonClick() {
        // Forwarded only when the bottom bar is the landscape curve bar type.
        if (bottomBar instanceof LandCurvePageBottomBar) {
            ((LandCurvePageBottomBar) bottomBar).clickJetonBtn();
        }
    }

    @Override
    public void onItemChange(int selectIndex) {
        // Mirrors the bond bar's selected index onto the regular bottom bar, passing true as
        // doTabClicked's second argument.
        if (bottomBar != null) {
            bottomBar.doTabClicked(selectIndex, true);
        }
    }
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            // The component is chosen before the superclass parses the param, so dispatchParam
            // already sees the right currentComponent.
            if (param.getValue() instanceof EQBasicStockInfo) {
                updateComponentForStock((EQBasicStockInfo) param.getValue());
            }
        }
        super.parseRuntimeParam(param);
        updateKLineMask();
    }

    private void updateKLineMask() {
        // Refreshes the K-line section mask for the stored stock and the bottom bar's current tab
        // and sub-tab selection. It requires bottomBar to be set.
        INDEX_IDS.changeKLineSectionMaskViewStatus(stockInfo,
                bottomBar.getCurSelectTabIndexWithSub(), true);

    }

    @Override
    public void dealWithStockChanged() {
        // The mask is refreshed after the base handling so it reflects the new stock; the bottom
        // bar then corrects its clicked tab.
        super.dealWithStockChanged();
        updateKLineMask();
        bottomBar.correctTabClicked();
    }

    @Override
    public void dealWithTabChanged(int prePos, int curPos, boolean isClick) {
        // The mask is refreshed after the base tab switch so it matches the tab now selected.
        super.dealWithTabChanged(prePos, curPos, isClick);
        updateKLineMask();
    }
}
