/*
 * Hosts a landscape chart screen: a QMUITabSegment tab bar above a FrameLayout whose chart views
 * come from ThreeToOneCacheManager, keyed by template content type and mapped to landscape
 * variants. The caller must call initModel before init, because init runs rebuildContent, which
 * reads the stored stock info and template model to build the tabs and the first chart, then
 * applies the tab saved for the page id. A tap on a tab goes from onTabSelected through
 * getJumpingIndex to jumpToOtherTab. That method adds the chart view on first use, lets
 * GGTabControl pick the content to show, and resets the period of a K-line it leaves. The selected
 * tab type (tabType), the shown content (currentContent), the two content maps and the set of
 * added keys are shared by these paths. Most methods first offer the call to PatchProxy and run
 * their own body only when no patch handles it.
 */
package com.evtanix.ifind.market.detail.template;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOCodeSwitch;
import com.evtanix.ifind.market.detail.component.JetonStatusUtils;
import com.evtanix.ifind.market.detail.manager.GGTabControl;
import com.evtanix.ifind.market.detail.manager.ITTOContent;
import com.evtanix.ifind.market.detail.manager.ITTODynamicAddViewListener;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.ifind.market.detail.model.CurveSaveObj;
import com.evtanix.ifind.market.detail.model.StockPriceAndInformationStruct;
import com.evtanix.ifind.market.detail.model.TTOTemplateSecModel;
import com.evtanix.ifind.market.detail.model.parammodel.FenshiCurveParamModel;
import com.evtanix.ifind.market.detail.view.DispatchComponent;
import com.evtanix.ifind.market.detail.view.GGBasePageButton;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Acts as a ComponentContainer for the page framework, listens to the dispatch component and to
 * the pankou tab bar, and receives QMUITabSegment selection callbacks for its own tabs.
 */
public class FenShiAndKLineLandscape extends LinearLayout implements ComponentContainer,
        DispatchComponent.ComponentListener, QMUITabSegment.OnTabSelectedListener, GGBasePageButton.IOnPankouTabChangeListener {

    /**
     * Redirect hook passed to every PatchProxy.proxy call in this class; a guarded method returns
     * early whenever the proxy result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private QMUITabSegment tabSegment;
    protected int fontRedColor;
    protected int fontWhiteColor;
    protected StockPriceAndInformationStruct stockPriceInfo;
    private EQBasicStockInfo stockInfo;
    public String stockCode;
    /**
     * Log tag used by jumpToOtherTab and onTabSelected when they record the chosen tab type.
     */
    private static final String AM_CURVE = "AM_CURVE";
    private FrameLayout contentLayout;
    /**
     * Tab type currently selected, or -1 for none; jumpTab, jumpToOtherTab, setM_nType and
     * onTabSelected write it, and resetMnType puts it back to -1.
     */
    protected int tabType = -1;
    /**
     * Content last returned by GGTabControl.selectTabContent; a null selection leaves the previous
     * value in place, and saveState and the jeton click act on it.
     */
    private ITTOContent currentContent = null;
    /**
     * Set only by loadMinuteData, and true only when the three minute arrays below are all present
     * and of equal length, so they can be read as parallel arrays.
     */
    private boolean hasMinutePop = false;
    private int[] minuteTypes;
    private String[] minuteTabs;
    private String[] minuteNames;
    /**
     * Passed unchanged to ThreeToOneCacheManager.getContent for every chart view this class
     * creates.
     */
    private int cacheType;
    private boolean needRefresh = false;

    protected ITTODynamicAddViewListener dynamicAddViewListener;
    /**
     * Template content types whose views are already in contentLayout; jumpToOtherTab checks it so
     * that each type is added at most once, and rebuildContent clears it.
     */
    private Set<String> addedTabKeys = new HashSet<>();

    private PopupWindow popupWindow;
    private IOnTabChangeListener tabChangeListener;
    /**
     * Every content view created here, keyed by its template content type (not the landscape
     * type), whether or not it also went into contentMap.
     */
    private HashMap<String, ITTOContent> contentHashMap = new HashMap<>();
    /**
     * Contents handed to GGTabControl.selectTabContent and stopped by onRemove; created on the
     * first rebuildContent and cleared on later ones, and both creation calls here put into it.
     */
    Map<String, ITTOContent> contentMap;
    private TTOTemplateSecModel secModel;
    /**
     * Page id under which MarketStateManager stores the selected tab; initModel, parseRuntimeParam
     * and setFrameId replace it.
     */
    private int frameId = 5234;
    /**
     * Passed as an extra parameter to K-line and fenshi wrapper contents when they are created.
     */
    private TextView topFloater;
    private DispatchComponent dispatchComponent;
    private LinearLayout jetonContainer;
    private LinearLayout functionButtonsContainer;

    public FenShiAndKLineLandscape(Context context) {
        super(context);
    }

    /**
     * Inflation constructor; child views are looked up later in onFinishInflate, once the layout's
     * children exist.
     */
    public FenShiAndKLineLandscape(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The inflated layout must contain the tab segment, the content frame, the jeton container and
     * the function buttons container, because each one is dereferenced without a null check; only
     * the dispatch component is optional.
     */
    @Override
    public void onFinishInflate() {
        // When a patch is loaded for this method, PatchProxy runs it and reports isSupported, and
        // the original body below is skipped; the same guard opens most methods in this class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        tabSegment = findViewById(R.id.ifind_id_tabSegment);
        tabSegment.setBackground(new ColorDrawable(CompatibilityMethod.getColor(getContext(), R.color.ifind_color_202020_ffffff)));
        contentLayout = findViewById(R.id.fenshiandKline);

        topFloater = findViewById(R.id.curveTopFloater);
        jetonContainer = findViewById((R.id.id_jeton_container));
        functionButtonsContainer = findViewById(R.id.id_function_buttons_container);

        // Jeton container border: a 1-unit stroke in the skin's gray colour with DP_2 rounded
        // corners.
        Drawable drawable = HxDrawableUtil.newBuilder(0).stroke(1,
                SkinManager.getInstance().getColor(R.color.ifind_gray_999999)).cornerRadius(DimensHelper.Companion.getDimension(R.dimen.DP_2)).build();
        jetonContainer.setBackground(drawable);
        contentLayout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_color_28272c_ffffff));

        dispatchComponent = findViewById(R.id.page_gg_landscape_dispatch_component);
        // A layout without the dispatch component works; it just gets no component listener.
        if (dispatchComponent != null) {
            dispatchComponent.setComponentListener(this);
        }

        // Jeton button: reports the tap, then shows the jeton panel on the landscape K-line,
        // switching tab state first when another chart is showing.
        jetonContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches event code 4098 with this key to the "ifind" module before any view
                // change; reportTabEvent uses the same code with a different key.
                HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_fenshi.choumafenbu"));
                // When a landscape K-line is already showing, its jeton panel is opened in place
                // and nothing else changes.
                if (currentContent instanceof ThreeToOneLandscapeKline) {
                    ThreeToOneLandscapeKline kLine = (ThreeToOneLandscapeKline) currentContent;
                    kLine.showJetonView(true);
                    return;
                }
                // Otherwise the jeton status is set to 1 and the tab state moves to type 7;
                // jumpTab only updates tabType and the tab highlight, so currentContent is still
                // the same object at the check below.
                JetonStatusUtils.INSTANCE.setStatus(1);
                jumpTab(7, true);

                if (currentContent instanceof ThreeToOneLandscapeKline) {
                    ThreeToOneLandscapeKline kLine = (ThreeToOneLandscapeKline) currentContent;
                    kLine.showJetonView(true);
                }
            }
        });
    }

    /**
     * True only when a model with tab contents exists and indexType appears among the click types
     * (landscape list preferred); with click types {0, 1, 7}, 7 gives true and 3 gives false.
     */
    private boolean isClickIndex(int indexType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{indexType}, this, changeQuickRedirect, false,
                76482, new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        int[] clickIndex = getClickType();
        if (secModel != null && resolveTabContents(secModel) != null && clickIndex != null) {
            for (int index : clickIndex) {
                if (index == indexType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds one tab labelled with the given text, configured with the color_T2 and color_T1
     * colours and the global_14 size; refreshTab calls it once for each tab string.
     */
    private QMUITabSegment.Tab createTab(String tabName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabName}, this, changeQuickRedirect, false, 76471,
                new Class[]{String.class}, QMUITabSegment.Tab.class);
        if (result.isSupported) {
            return (QMUITabSegment.Tab) result.result;
        }

        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(tabName);
        tab.U(CompatibilityMethod.getColor(getContext(), R.color.color_T2),
                CompatibilityMethod.getColor(getContext(), R.color.color_T1));
        tab.V(getResources().getDimensionPixelSize(R.dimen.global_14));
        tab.W(0, 1);
        return tab;
    }

    /**
     * The ComponentContainer hooks here add nothing: no bottom bar, no custom title, no title
     * struct, back and menu events are left unconsumed, and foreground and background changes are
     * ignored.
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    /**
     * Adds to componentList the outermost Component views at or below viewGroup, depth first in
     * child order.
     */
    private void collectComponents(Vector<Component> componentList, ViewGroup viewGroup) {
        if (PatchProxy.proxy(new Object[]{componentList, viewGroup},
                this, changeQuickRedirect, false, 76475, new Class[]{Vector.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null group adds nothing, which lets getComponents return an empty vector.
        if (viewGroup == null) {
            return;
        }

        // If the group is itself a Component, it is the only entry added and its children are not
        // searched.
        if (viewGroup instanceof Component) {
            componentList.add((Component) viewGroup);
            return;
        }

        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            // A Component child is added without descending into it; any other ViewGroup child is
            // searched recursively, and plain views are skipped.
            if (child instanceof Component) {
                componentList.add((Component) child);
            } else if (child instanceof ViewGroup) {
                collectComponents(componentList, (ViewGroup) child);
            }
        }
    }

    /**
     * Returns the template's content list, or null when there is no model.
     */
    private ArrayList<TTOTemplateSecModel.Contents> getContents(TTOTemplateSecModel secModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{secModel}, this, changeQuickRedirect, false,
                76496, new Class[]{TTOTemplateSecModel.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<TTOTemplateSecModel.Contents>) result.result;
        }

        ArrayList<TTOTemplateSecModel.Contents> contentsList = null;
        if (secModel != null) {
        // The old list is tried only while the detail switch is off, and a null old list falls
        // back to the current one; with the switch on, the current list is always used.
        if (!TTOCodeSwitch.isDetailEnabled()) {
            contentsList = secModel.getOldContentsList();
        }
            if (contentsList == null) {
                contentsList = secModel.getContentsList();
            }
        }
        return contentsList;
    }

    /**
     * Picks the tab contents by the same rule as getContents: the old tab contents only while the
     * detail switch is off, with a fallback to the current ones when the old ones are null.
     */
    private TTOTemplateSecModel.TabContents resolveTabContents(TTOTemplateSecModel secModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{secModel}, this, changeQuickRedirect, false,
                76495, new Class[]{TTOTemplateSecModel.class}, TTOTemplateSecModel.TabContents.class);
        if (result.isSupported) {
            return (TTOTemplateSecModel.TabContents) result.result;
        }

        TTOTemplateSecModel.TabContents tabContents = null;
        if (secModel != null) {
            if (!TTOCodeSwitch.isDetailEnabled()) {
                tabContents = secModel.getOldTabContents();
            }
            if (tabContents == null) {
                tabContents = secModel.getTabContents();
            }
        }
        return tabContents;
    }

    /**
     * Asks the "ifind" module, with event code 16 and the stock type, for a result and unboxes it
     * to boolean, so the module must return a Boolean here.
     */
    private boolean queryModuleState(int stockType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockType}, this, changeQuickRedirect, false, 76492,
                new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return (boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(16, stockType));
    }

    /**
     * Click types map tab positions to tab types; the landscape list wins, and the shared list is
     * used when the landscape one is null.
     */
    private int[] getClickType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76493,
                new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }

        int[] clickType = null;
        if (secModel != null) {
            TTOTemplateSecModel.TabContents tabContents = resolveTabContents(secModel);
            if (tabContents != null) {
                clickType = tabContents.getLandClickType();
                if (clickType == null) {
                    clickType = tabContents.getClickType();
                }
            }
        }
        return clickType;
    }

    /**
     * Tab labels, chosen landscape first like getClickType, so that label position i lines up with
     * click type position i.
     */
    private String[] getTabContents() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76494,
                new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }

        String[] contents = null;
        if (secModel != null) {
            TTOTemplateSecModel.TabContents tabContents = resolveTabContents(secModel);
            if (tabContents != null) {
                contents = tabContents.getLandContents();
                if (contents == null) {
                    contents = tabContents.getContents();
                }
            }
        }
        return contents;
    }

    /**
     * Creates, registers and adds the chart view for contentsList[index], returning it, or null
     * when the index is out of range or the cache manager yields nothing.
     */
    private View createContentView(List<TTOTemplateSecModel.Contents> contentsList, int index,
                                   FrameLayout contentLayout, boolean putIntoMap, int visibility) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentsList, index, contentLayout,
                putIntoMap ? (byte) 1 : (byte) 0, visibility}, this, changeQuickRedirect, false, 76491,
                new Class[]{List.class, int.class, FrameLayout.class, boolean.class, int.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        View content = null;
        // An index at or past the list size adds nothing and returns null; for example, index 2 of
        // a two-item list.
        if (contentsList != null && contentsList.size() > index) {
            TTOTemplateSecModel.Contents contents = contentsList.get(index);
            String type = contents.getContentType();
            // The cache is asked for the landscape variant of the type (for example "fenshi"
            // becomes "fenshi_landscape"), while the maps below keep the template type as key.
            ITTOContent landContent = ThreeToOneCacheManager.getInstance().getContent(getContext(), cacheType, mapToLandscapeType(contents.getContentType()), contents.getParam(), true);
            if (landContent != null) {
                this.contentHashMap.put(type, landContent);
                if (putIntoMap) {
                    this.contentMap.put(type, landContent);
                }
                landContent.setContentType(type);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                contentLayout.addView((View) landContent, params);
                Object param = contents.getParam();
                // A fenshi curve parameter gets the stock info before init, so init already sees
                // it.
                if (param != null && (param instanceof FenshiCurveParamModel)) {
                    ((FenshiCurveParamModel) param).setStockInfo(this.stockInfo);
                }
                landContent.init(param);
                landContent.setWorking(true);

                // K-line and fenshi wrapper contents receive this container and then the top
                // floater as extra parameters, in that order.
                if (landContent instanceof ThreeToOneLandscapeKline || landContent instanceof GGFenshiWrapper) {
                    landContent.setExtraParam(this);
                    if (topFloater != null) {
                        landContent.setExtraParam(topFloater);
                    }
                }
                // Visibility is applied after init; rebuildContent passes 0 (VISIBLE) and the lazy
                // path in jumpToOtherTab passes GONE.
                landContent.setVisibility(visibility);
                content = (View) landContent;

                addedTabKeys.add(type);

                // The listener hears about every new view here with true; the lazy path in
                // jumpToOtherTab notifies it a second time with false.
                if (dynamicAddViewListener != null) {
                    dynamicAddViewListener.notifyChildViewDynamicAdd(content, true);
                }

                if (landContent instanceof GGFenshiWrapper) {
                    if (dynamicAddViewListener != null) {
                        ((GGFenshiWrapper) landContent).setIttoDynamicAddViewListener(dynamicAddViewListener);
                    }
                }
            }
        }
        return content;
    }

    /**
     * Loads the minute pop-up data into the four minute fields, or clears them all so that
     * isMinuteIndex reports false.
     */
    private void loadMinuteData(TTOTemplateSecModel.TabContents contents) {
        if (PatchProxy.proxy(new Object[]{contents},
                this, changeQuickRedirect, false, 76469, new Class[]{TTOTemplateSecModel.TabContents.class}, Void.TYPE).isSupported) {
            return;
        }

        // A missing model, missing tab contents or missing pop-up data resets every minute field.
        if (secModel == null || contents == null || contents.getMinutePop() == null) {
            this.hasMinutePop = false;
            this.minuteTabs = null;
            this.minuteTypes = null;
            this.minuteNames = null;
            return;
        }

        hasMinutePop = true;
        // The arrays are read from the model's resolved tab contents; the argument only decides
        // whether reading happens.
        TTOTemplateSecModel.TabContents.MinutePop minutePop = resolveTabContents(secModel).getMinutePop();
        this.minuteTabs = minutePop.getPopContent();
        this.minuteTypes = minutePop.getClickValue();
        this.minuteNames = minutePop.getBurryPointValue();

        // Any null array clears the set, and so do unequal lengths; for example, 3 tabs, 3 types
        // and 2 names leave hasMinutePop false.
        if (this.minuteTabs == null || this.minuteTypes == null || this.minuteNames == null) {
            this.hasMinutePop = false;
            this.minuteTabs = null;
            this.minuteTypes = null;
            this.minuteNames = null;
        } else if (this.minuteTabs.length != this.minuteTypes.length || minuteTypes.length != this.minuteNames.length) {
            this.hasMinutePop = false;
            this.minuteTabs = null;
            this.minuteTypes = null;
            this.minuteNames = null;
        }
    }

    /**
     * Clears the registered contents, rebuilds the tab bar and the first chart from the template,
     * then applies the tab saved for this page; defaultIndex is the tab position selected in the
     * rebuilt bar.
     */
    private void rebuildContent(int defaultIndex) {

        if (PatchProxy.proxy(new Object[]{defaultIndex}, this, changeQuickRedirect, false, 76486, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (contentHashMap != null) {
            contentHashMap.clear();
        }

        if (addedTabKeys != null) {
            addedTabKeys.clear();
        }
        if (this.secModel != null) {

            // tabType is reset first so that the jumpTab call reached through applyDefaultTab sees
            // a change and refreshes the highlight.
            resetMnType();
            contentLayout.removeAllViews();
            // "single" shows the tab bar built from the template labels, and "none" hides the bar
            // and the function buttons; with any other control type, no tabs or charts are built
            // here.
            if ("single".equals(secModel.getTabControlType()) || "none".equals(secModel.getTabControlType())) {
                if ("single".equals(secModel.getTabControlType())) {
                    String[] tabContentsData = getTabContents();
                    if (tabContentsData != null) {
                        tabSegment.setVisibility(VISIBLE);
                        // Every stock kind that isMarketKindC covers hides the function buttons;
                        // other stocks show them.
                        if(isMarketKindC()){
                            functionButtonsContainer.setVisibility(View.GONE);
                        }else{
                            functionButtonsContainer.setVisibility(View.VISIBLE);
                        }

                        refreshTab(tabContentsData, defaultIndex);
                    }
                } else {
                    tabSegment.setVisibility(GONE);
                    functionButtonsContainer.setVisibility(View.GONE);
                }

                // contentMap is created once and emptied on later rebuilds, so references handed
                // out earlier stay the same object.
                if (this.contentMap == null) {
                    contentMap = new HashMap<>();
                } else {
                    this.contentMap.clear();
                }
                // Only the first content is created eagerly and shown; other contents are added
                // later by jumpToOtherTab, and only while the lazy-add switch is on.
                createContentView(getContents(secModel), 0, contentLayout, true, 0);
            }
        }

        //初始化三个按钮的字体颜色
        fontWhiteColor = SkinManager.getInstance().getColor(R.color.three_button_font_white_color);
        fontRedColor = SkinManager.getInstance().getColor(R.color.three_button_font_red_color);
        stockPriceInfo = StockPriceAndInformationStruct.getInstance();

        // The tab type last stored for this page id by jumpToOtherTab is fed to applyDefaultTab,
        // so a rebuilt view comes back on the same tab.
        int tabIndex = MarketStateManager.getTabIndexByFrame(frameId);
        applyDefaultTab(tabIndex);
    }

    /**
     * True for spot or commodity stocks.
     */
    private boolean isMarketKindD() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                76490, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return StockMarketUtils.isSpotStock(stockInfo) || StockTypeAnalyse.isCommodityStock(stockInfo);
    }

    /**
     * True for every kind covered by isMarketKindA, isMarketKindB or isMarketKindD, and for index,
     * fund, sector, global index, NEEQ and warrant stocks; rebuildContent hides the function
     * buttons for all of them.
     */
    private boolean isMarketKindC() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                76487, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return isMarketKindB() || isMarketKindA() || isMarketKindD() ||
                StockMarketUtils.isIndexStock(stockInfo) ||
                StockMarketUtils.isFundStock(stockInfo) ||
                StockMarketUtils.isSectorStock(stockInfo) ||
                StockMarketUtils.isGlobalIndexStock(stockInfo) ||
                StockMarketUtils.isNeeqStock(stockInfo) ||
                StockMarketUtils.isWarrantStock(stockInfo);
    }

    /**
     * True for bond, repo or convertible bond stocks.
     */
    private boolean isMarketKindB() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                76488, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return (StockMarketUtils.isBondStock(stockInfo) || StockMarketUtils.isRepoStock(stockInfo) || StockMarketUtils.isConvertibleBondStock(stockInfo));
    }

    /**
     * True for futures or option stocks.
     */
    private boolean isMarketKindA() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                76489, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return StockMarketUtils.isFuturesStock(stockInfo) || StockMarketUtils.isOptionStock(stockInfo);
    }

    /**
     * True only when valid minute pop-up data was loaded and indexType is one of its click values.
     */
    private boolean isMinuteIndex(int indexType) {
        if (hasMinutePop && minuteTypes != null) {
            int[] mintypes = minuteTypes;
            for (int index : mintypes) {
                if (index == indexType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a new vector filled by collectComponents; jumpToOtherTab calls onForeground on each
     * entry.
     */
    private Vector<Component> getComponents(ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false,
                76474, new Class[]{ViewGroup.class}, Vector.class);
        if (result.isSupported) {
            return (Vector<Component>) result.result;
        }

        Vector<Component> componentVector = new Vector<Component>();
        collectComponents(componentVector, viewGroup);
        return componentVector;
    }

    /**
     * Chooses the starting tab type from a requested type and applies it through jumpTab, which
     * only updates tabType and the tab highlight.
     */
    private void applyDefaultTab(int requestedTab) {

        if (PatchProxy.proxy(new Object[]{requestedTab}, this, changeQuickRedirect,
                false, 76483, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        int jumpType = requestedTab;
        if (NewTTOConfig.isEnabled()) {
            // With the new config on, forex stocks keep the requested type and fall through to the
            // checks below.
            if(stockInfo!=null && StockMarketUtils.isForexMarket(stockInfo.mMarket)){
                // keep the requested tab for this market
            }else{
                // The stored position index for the template type is read from the portrait click
                // types; for example, index 2 over {0, 1, 7} gives type 7, index 5 gives the first
                // type 0, and a missing index or missing tab contents gives 0.
                int tabIndex = MarketStateManager.getKeyIndex(secModel.getTemplateType());
                TTOTemplateSecModel.TabContents tabContents = secModel.getTabContents();
                if (tabIndex >= 0 && tabContents != null) {
                    int[] clickTypes = tabContents.getClickType();
                    if (clickTypes != null && clickTypes.length > tabIndex) {
                        jumpType = clickTypes[tabIndex];
                    } else {
                        if (clickTypes != null && clickTypes.length > 0) {
                            jumpType = clickTypes[0];
                        } else {
                            jumpType = 0;
                        }
                    }
                } else {
                    jumpType = 0;
                }
                jumpTab(jumpType, false);
                return;
            }
        }

        // Type 1 is always applied as is; any other type is kept only when it is a click type or a
        // minute type, and otherwise the first click type replaces it (for example, 9 over {0, 1,
        // 7} becomes 0).
        if (jumpType != 1) {
            boolean supportTab = isClickIndex(jumpType);
            boolean supportMinute = isMinuteIndex(jumpType);
            if (supportTab || supportMinute) {
                // keep the requested tab
            } else {
                int[] clickType = getClickType();
                if (secModel != null && resolveTabContents(secModel) != null) {
                    if (clickType != null && clickType.length > 0) {
                        jumpType = clickType[0];
                    }
                }
            }
            jumpTab(jumpType, false);
        } else {
            jumpTab(1, false);
        }
    }

    /**
     * Must be called before init, because rebuildContent and the tab helpers read these fields;
     * the objects are stored as given.
     */
    public void initModel(EQBasicStockInfo basicStockInfoParam, TTOTemplateSecModel secModel, int pageId) {
        this.stockInfo = basicStockInfoParam;
        this.secModel = secModel;
        this.frameId = pageId;
    }

    /**
     * Each foreground pass re-applies the tab choice for the given type through the same rules as
     * the initial build.
     */
    @Override
    public void onForeground(int indexType) {

        if (PatchProxy.proxy(new Object[]{indexType}, this, changeQuickRedirect, false, 76484, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        applyDefaultTab(indexType);
    }

    /**
     * A null parameter leaves the current page id unchanged.
     */
    @Override
    public void parseRuntimeParam(EQParam params) {
        if (params != null) {
            frameId = params.pageId;
        }
    }

    /**
     * Maps a template content type to the type requested from the cache for landscape mode; types
     * without a landscape variant, for example "kline", are returned unchanged.
     */
    private String mapToLandscapeType(String baseType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseType}, this, changeQuickRedirect, false, 76468,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if ("fenshi".equals(baseType)) {
            return "fenshi_landscape";
        }
        if ("fenshi_days".equals(baseType)) {
            return "fenshi_days_landscape";
        }
        if ("kline_no_cfq".equals(baseType)) {
            return "kline_landscape_no_cfq";
        }
        if ("net_worth".equals(baseType)) {
            return "net_worth_land";
        }
        if ("real_time_apprisement".equals(baseType)) {
            return "real_time_apprisement_land";
        }
        if ("income_graph".equals(baseType)) {
            return "income_graph_land";
        }
        return baseType;
    }

    /**
     * Only tab type 19 dispatches an event; every other type reports nothing.
     */
    private void reportTabEvent(int indexType) {

        if (PatchProxy.proxy(new Object[]{indexType}, this, changeQuickRedirect, false, 76476, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (indexType == 19) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_dr_hpfs"));
        }
    }

    public HashMap<String, ITTOContent> getContentHashMap() {
        return contentHashMap;
    }

    public int getFrameId() {
        return frameId;
    }

    @Override
    public void onDoubleTap(int paramInt) {
    }

    /**
     * Converts a tab position to its click type, or -1 when there is no model, no tab contents or
     * the position is past the list; for example, position 2 over {0, 1, 7} gives 7.
     */
    public int getJumpingIndex(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect,
                false, 76472, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int type = -1;
        if (secModel != null && resolveTabContents(secModel) != null) {
            int[] clickType = getClickType();
            if (clickType != null && clickType.length > index) {
                type = clickType[index];
            }
        }
        return type;
    }

    /**
     * Converts tabType back to a tab position: its index in the click types when present,
     * otherwise a fallback for types 2 to 6, otherwise tabType itself.
     */
    public int getSelectedIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76478,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        if (secModel == null) {
            return -1;
        }

        int selectedIndex = -1;

        if (secModel != null && resolveTabContents(secModel) != null) {
            int[] clickTypes = getClickType();
            if (clickTypes != null) {
                for (int j = 0; j < clickTypes.length; j++) {
                    if (tabType == clickTypes[j]) {
                        selectedIndex = j;
                        break;
                    }
                }
            }
        }

        // Types 2 to 6 that are not click types select the last tab label, or position 5 when no
        // labels exist; for example, type 3 with three labels gives 2.
        if (selectedIndex == -1) {
            if (tabType == 2 || tabType == 3 || tabType == 4 || tabType == 5 || tabType == 6) {
                String[] tabContents = getTabContents();
                if (secModel != null && resolveTabContents(secModel) != null && tabContents != null) {
                    selectedIndex = tabContents.length - 1;
                } else {
                    selectedIndex = 5;
                }
            }
        }

        // With no match and no fallback, the raw type is returned; for example, type 9 over {0, 1,
        // 7} returns 9, which setRadioButtonColor then checks against the label count.
        return selectedIndex == -1 ? tabType : selectedIndex;
    }

    /**
     * Entry point for the first build: rebuilds content with tab position 0 selected.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                76467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rebuildContent(0);
    }

    /**
     * Stops every content in contentMap (working off, pending requests removed, removal hook
     * called) and then detaches all chart views.
     */
    public void onRemove() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76485,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (contentMap != null) {
            int size = contentMap.size();
            if (size > 0) {
                for (Map.Entry<String, ITTOContent> mapEntry : contentMap.entrySet()) {
                    ITTOContent content = mapEntry.getValue();
                    String contentType = mapEntry.getKey();
                    if (content != null) {
                        content.setWorking(false);
                        content.removeRequest();
                        content.onRemove();
                    }
                }
            }
        }

        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
    }

    /**
     * Only updates tabType and the tab highlight; it does not switch the shown chart.
     */
    public void jumpTab(int indexType, boolean refresh) {
        if (PatchProxy.proxy(new Object[]{indexType, refresh ? (byte) 1 : (byte) 0},
                this, changeQuickRedirect, false, 76477, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (indexType != tabType) {
            // Types 22, 23, 12 and 13 all select type 1; for example, jumpTab(12) with tabType 5
            // stores 1 and refreshes the highlight.
            if (indexType == 22 || indexType == 23 || indexType == 12 || indexType == 13) {
                tabType = 1;
            } else {
                tabType = indexType;
            }
            setRadioButtonColor();
        }
    }

    /**
     * Switches the shown chart to the given tab type, saving the type for this page and adding the
     * chart view on first use.
     */
    public void jumpToOtherTab(int type, boolean force) {

        if (PatchProxy.proxy(new Object[]{type, force ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 76473, new Class[]{int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (secModel == null) {
            return;
        }
        tabType = type;
        Log.i(AM_CURVE, "FenShiAndKLineLandscape.jumpToOtherTab(), m_nType:" + tabType);
        // Saved per page id so that the next rebuildContent on this frame restores the same tab.
        MarketStateManager.setTabIndexByFrame(frameId, tabType);

        // The outgoing content type is captured before the selection changes, because it decides
        // the K-line reset below.
        String visibleContentType = null;
        if (currentContent != null) {
            visibleContentType = currentContent.getContentType();
        }

        // With lazy adding on, the view for the target type is added only the first time it is
        // needed.
        if (TTOCodeSwitch.isLazyAddContentEnabled()) {
            List<TTOTemplateSecModel.Contents> contents = getContents(secModel);
            int index = GGTabControl.findContentIndex(tabType, contents);
            // A type without matching content falls back to the first content.
            if (index == -1) {
                index = 0;
            }
            String key = contents.get(index).getContentType();
            if (!addedTabKeys.contains(key)) {
                // The new view is added hidden; selectTabContent below chooses what is shown.
                View content = createContentView(getContents(secModel), index, contentLayout, true, View.GONE);
                if (dynamicAddViewListener != null) {
                    dynamicAddViewListener.notifyChildViewDynamicAdd(content, false);
                }
            }
        }

        // GGTabControl decides which registered content to show from the tab type, the minute
        // pop-up flag and the stock info; it may return null.
        ITTOContent newContent = GGTabControl.selectTabContent(tabType, contentMap,
                getContents(secModel), force, null, hasMinutePop, stockInfo);
        // Only the outermost Component views in the new content are brought to the foreground, as
        // collectComponents does not descend into them.
        if (newContent instanceof ViewGroup) {
            Vector<Component> components = getComponents((ViewGroup) newContent);
            for (Component component : components) {
                component.onForeground();
            }
        }

        // When leaving a K-line for a different content type, the old K-line, still held in
        // currentContent at this point, is asked for period 999 with its reset state set to true.
        if (newContent != null && GGTabControl.isKlineKey(visibleContentType)) {
            if (!TextUtils.isEmpty(newContent.getContentType()) && !newContent.getContentType().equals(
                    visibleContentType)) {
                HashMap<String, Object> beforeParams = new HashMap<>();
                beforeParams.put("curve_param_k_period", 999);
                beforeParams.put("curve_param_k_reset_state", true);
                currentContent.request(beforeParams);
            }
        }

        reportTabEvent(tabType);
        // A null selection keeps the previous content as current.
        if (newContent != null) {
            currentContent = newContent;
        }
    }

    /**
     * Replaces all tabs with one per label in data and selects position selectIndex; a missing tab
     * bar or null data leaves the tabs unchanged.
     */
    public void refreshTab(String[] data, int selectIndex) {
        if (PatchProxy.proxy(new Object[]{data, selectIndex},
                this, changeQuickRedirect, false, 76470, new Class[]{String[].class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (tabSegment == null || data == null) {
            return;
        }
        tabSegment.reset();
        for (String tab : data) {
            tabSegment.addTab(createTab(tab));
        }
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorWidthAdjustContent(false);
        tabSegment.setIndicatorDrawable(
                SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_tab_segment_indicator));
        tabSegment.setIndicatorWidth(
                getResources().getDimensionPixelSize(R.dimen.DP_12));
        tabSegment.selectTab(selectIndex);
        tabSegment.notifyDataChanged();
        // Taps on these tabs reach onTabSelected through this registration.
        tabSegment.addOnTabSelectedListener(this);
    }

    /**
     * Sets tabType to -1, meaning no tab, so the next jumpTab call always counts as a change.
     */
    public void resetMnType() {
        tabType = -1;
    }

    /**
     * Only the current content saves its state; other registered contents are not asked.
     */
    public void saveState() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 76481, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (currentContent != null) {
            currentContent.saveState();
        }
    }

    public void setDynamicAddViewListener(ITTODynamicAddViewListener dynamicAddViewListener) {
        this.dynamicAddViewListener = dynamicAddViewListener;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    /**
     * Unlike jumpTab, stores the type as given without collapsing 12, 13, 22 or 23, and always
     * refreshes the highlight.
     */
    public void setM_nType(int type) {

        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false,
                76480, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        tabType = type;
        setRadioButtonColor();
    }

    public void setOnTabChangeListener(IOnTabChangeListener mListener) {
        this.tabChangeListener = mListener;
    }

    /**
     * Moves the tab bar highlight to the position that getSelectedIndex derives from tabType,
     * provided it is below the label count; for example, tabType 7 over {0, 1, 7} selects position
     * 2.
     */
    public void setRadioButtonColor() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76479, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int selectedIndex = getSelectedIndex();
        String[] tabContents = getTabContents();

        if (secModel != null && resolveTabContents(secModel) != null && tabContents != null && selectedIndex < tabContents.length) {
            tabSegment.selectTab(selectedIndex);
            tabSegment.notifyDataChanged();
        }

    }

    /**
     * Handles a tab tap: maps the position to a type, updates the curve period, notifies the
     * listener, saves the position and switches the chart; an unmapped position (-1) does nothing.
     */
    @Override
    public void onTabSelected(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 76497, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        int jumpIndex = getJumpingIndex(index);
        if (jumpIndex != -1) {
            Log.i(AM_CURVE, "FenShiAndKLineLandscape.onTabSelected(), nTypeChecked:" + jumpIndex);
            CurveSaveObj curveSaveObj = MarketStateManager.getCurrentCurveSaveObj();
            if (curveSaveObj != null) {
                // The saved curve period is the tab type minus 2; for example, type 7 stores
                // period 5.
                curveSaveObj.setCurrentPeriod(jumpIndex - 2);
            }

            if (tabChangeListener != null) {
                // Code 2 tells the listener that the second argument is the new tab type as an
                // Integer.
                tabChangeListener.onTabChange(2, jumpIndex);
            }
            if (jumpIndex != tabType) {
                tabType = jumpIndex;
            }
            // The chosen tab is saved under the template type by its position among the portrait
            // click types, as the portrait tabs save it (GGFenShiAndKLine.jumpTab). applyDefaultTab
            // reads it back when NewTTOConfig is on, so the landscape view reopens on the same tab.
            int[] portraitTypes = secModel.getTabContents() != null ? secModel.getTabContents().getClickType() : null;
            for (int i = 0; portraitTypes != null && i < portraitTypes.length; i++) {
                if (portraitTypes[i] == jumpIndex) {
                    MarketStateManager.putKeyIndex(secModel.getTemplateType(), i);
                    break;
                }
            }
            // The chart switch always runs with force set to true, even when the type did not
            // change.
            jumpToOtherTab(jumpIndex, true);
        }
    }

    @Override
    public void onTabUnselected(int index) {
    }

    @Override
    public void onTabReselected(int index) {
    }

    /**
     * Forwarded from the pankou tab bar with code 4, passing the label array as the second
     * argument.
     */
    @Override
    public void onTabChange(String[] mTabs) {
        if (PatchProxy.proxy(new Object[]{mTabs}, this, changeQuickRedirect, false, 76498, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }

        if (tabChangeListener != null) {
            tabChangeListener.onTabChange(4, mTabs);
        }
    }

    /**
     * The first argument is a code for the kind of change (2 with an Integer tab type, 4 with a
     * String[] of tabs), and the second carries the value for that code.
     */
    public interface IOnTabChangeListener {
        void onTabChange(int tabType, Object selectedObj);
    }
}
