package com.evtanix.ifind.market.detail.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.TabBar;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOCodeSwitch;
import com.evtanix.ifind.market.detail.component.JetonStatusUtils;
import com.evtanix.ifind.market.detail.component.JetonView;
import com.evtanix.ifind.market.detail.manager.DynamicAddTabControl;
import com.evtanix.ifind.market.detail.manager.GGTabControl;
import com.evtanix.ifind.market.detail.manager.ITTOContent;
import com.evtanix.ifind.market.detail.manager.ITTOContentExt;
import com.evtanix.ifind.market.detail.manager.ITTOContentLifeCycle;
import com.evtanix.ifind.market.detail.manager.ITTODynamicAddViewListener;
import com.evtanix.ifind.market.detail.manager.ITTORefreshContent;
import com.evtanix.ifind.market.detail.manager.MarketStateManager;
import com.evtanix.ifind.market.detail.manager.ThreeToOneCacheManager;
import com.evtanix.ifind.market.detail.model.CurveSaveObj;
import com.evtanix.ifind.market.detail.model.TTOTemplateSecModel;
import com.evtanix.ifind.market.detail.model.parammodel.FenshiCurveParamModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 个股页第二屏：分时和K线区域。
 * <p>
 * Holds the second-screen tab bar and the tab contents (fenshi, K-line and the other ITTOContent
 * types the template lists) of the portrait stock page. Its views are added to the content layout
 * of GGPriceAndInformationLayout when it is built. Tab positions are turned into click types with
 * the template's tab contents, and GGTabControl shows the content for a click type, as in
 * FenShiAndKLineLandscape.
 */
public class GGFenShiAndKLine implements OnTabClickListener {

    private static final String AM_CURVE = "AM_CURVE";
    private static final String TAB_SINGLE = "single";
    private static final String TAB_NONE = "none";
    private static final String TAB_SINGLE_NONE = "single_none";
    /**
     * Click type of the day K-line tab; the chip distribution is shown on it.
     */
    private static final int DAY_KLINE_TYPE = 7;

    private final Context context;
    private final LinearLayout parentLayout;
    private final LinearLayout rootView;
    private final TabBar tabBar;
    private final FrameLayout contentFrame;

    /**
     * The model as handed over by the page; getSecModel returns it so the page can compare
     * templates. activeModel is the one the tabs and contents are built from: the same model, or
     * for a "single_none" model the "single" or "none" entry of its map.
     */
    private TTOTemplateSecModel secModel;
    private TTOTemplateSecModel activeModel;
    private String singleNoneKey;
    private int templateIndex;
    private boolean modelChanged = false;

    private EQBasicStockInfo stockInfo;
    private EQParam param;
    private MyScrollView myScrollView;
    private boolean kcb = false;
    private GGPriceAndInformationLayout priceAndInformationLayout;
    private ITTODynamicAddViewListener dynamicAddViewListener;

    private final HashMap<String, ITTOContent> contentHashMap = new HashMap<>();
    private final Set<String> addedTabKeys = new HashSet<>();
    private ITTOContent currentContent = null;
    private int tabType = -1;

    public GGFenShiAndKLine(LinearLayout contentLayout) {
        this.parentLayout = contentLayout;
        this.context = contentLayout.getContext();

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        tabBar = (TabBar) LayoutInflater.from(context).inflate(R.layout.tabconfig_tabbar, rootView, false);
        tabBar.addTabClickListener(this);
        rootView.addView(tabBar);

        contentFrame = new FrameLayout(context);
        contentFrame.setId(R.id.fenshiandKline);
        rootView.addView(contentFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        parentLayout.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDynamicAddViewListener(ITTODynamicAddViewListener dynamicAddViewListener) {
        this.dynamicAddViewListener = dynamicAddViewListener;
    }

    public void setKcb(boolean kcb) {
        this.kcb = kcb;
    }

    public void setPriceAndInformationLayout(GGPriceAndInformationLayout priceAndInformationLayout) {
        this.priceAndInformationLayout = priceAndInformationLayout;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setMyScrollView(MyScrollView myScrollView) {
        this.myScrollView = myScrollView;
    }

    public void setParam(EQParam param) {
        this.param = param;
    }

    public TTOTemplateSecModel getSecModel() {
        return secModel;
    }

    /**
     * Takes a new second-screen model; the next initView rebuilds the tabs and contents from it.
     */
    public void setSecModel(TTOTemplateSecModel secModel, int templateIndex) {
        this.secModel = secModel;
        this.templateIndex = templateIndex;
        this.singleNoneKey = null;
        this.activeModel = secModel;
        if (isSingleNoneModel(secModel)) {
            singleNoneKey = getSingleNoneKey();
            activeModel = secModel.getSingleNoneMap().get(singleNoneKey);
        }
        modelChanged = true;
    }

    /**
     * Shows the second screen. The tabs and contents are rebuilt when forced, when the model was
     * replaced or when nothing is built yet; otherwise the built contents only get the current
     * stock and page parameter.
     */
    public void initView(boolean force) {
        if (activeModel == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        if (force || modelChanged || contentHashMap.isEmpty()) {
            modelChanged = false;
            rebuildContent();
        } else {
            refreshContents();
        }
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
        for (ITTOContent content : contentHashMap.values()) {
            if (content != null) {
                content.setWorking(false);
                content.removeRequest();
            }
        }
    }

    /**
     * Moves to the tab of a click type (or, with isRealIndex, of a tab position) and shows its
     * content. fromUser reports the change on: the K-line period and the tab position are saved and
     * the page is told the second-screen tab changed, so it registers that tab's requests.
     */
    public void jumpTab(int index, boolean needRequest, boolean fromUser, boolean isRealIndex) {
        if (activeModel == null) {
            return;
        }
        int type = isRealIndex ? getJumpingIndex(index) : resolveJumpType(index);
        if (type == -1) {
            return;
        }
        tabType = type;
        int position = getTabPosition(type);
        if (position >= 0 && tabBar.getVisibility() == View.VISIBLE) {
            tabBar.setIndexAndChangeBg(position, true);
        }
        Log.i(AM_CURVE, "GGFenShiAndKLine.jumpTab(), m_nType:" + tabType);

        if (fromUser) {
            // The curve period is the type minus 2, so type 7 gives period 5.
            CurveSaveObj curveSaveObj = MarketStateManager.getCurrentCurveSaveObj();
            if (curveSaveObj != null) {
                curveSaveObj.setCurrentPeriod(type - 2);
            }
            if (position >= 0) {
                MarketStateManager.putKeyIndex(activeModel.getTemplateType(), position);
            }
            if (priceAndInformationLayout != null) {
                priceAndInformationLayout.changeTableSecond(type);
            }
        }
        showTabContent(type, needRequest);
    }

    /**
     * Selects the tab and shows its content without requesting data.
     */
    public void onlyJumpTab(int index) {
        jumpTab(index, false, false, false);
    }

    public void onForeground() {
        for (ITTOContent content : contentHashMap.values()) {
            if (content != null) {
                content.setWorking(true);
            }
        }
        if (currentContent instanceof ITTOContentLifeCycle) {
            ((ITTOContentLifeCycle) currentContent).onForeground(ITTOContentLifeCycle.FOREGROUND_TYPE_1);
        }
    }

    /**
     * The pager moved to this page: the shown content is brought to the foreground again.
     */
    public void onForegroundOnViewChange() {
        if (currentContent instanceof ITTOContentLifeCycle) {
            ((ITTOContentLifeCycle) currentContent).onForeground(ITTOContentLifeCycle.FOREGROUND_TYPE_2);
        }
    }

    public void refreshView() {
        if (currentContent != null) {
            currentContent.refresh();
        }
    }

    public void initTabBarTheme() {
        tabBar.initColor();
        tabBar.initTheme();
    }

    /**
     * Gives the K-line its full width back by closing the chip distribution panel. The closed
     * state is stored, so K-lines built later stay without the panel too.
     */
    public void maximizeChart() {
        JetonStatusUtils.INSTANCE.setStatus(0);
        JetonView.OnJetonViewListener kline = findKlineContent();
        if (kline != null) {
            kline.initJetonView();
        }
    }

    /**
     * Narrows the K-line to show the chip distribution next to it. The open state is stored; when
     * no K-line is shown, the day K-line tab is selected first.
     */
    public void minimizeChart() {
        JetonStatusUtils.INSTANCE.setStatus(1);
        if (!(currentContent instanceof JetonView.OnJetonViewListener)) {
            jumpTab(DAY_KLINE_TYPE, true, true, false);
        }
        if (currentContent instanceof JetonView.OnJetonViewListener) {
            // initJetonView opens the panel when the stored state asks for it.
            ((JetonView.OnJetonViewListener) currentContent).initJetonView();
        }
    }

    /**
     * Views for the screenshot share: the tab bar when shown, then the shown content's share view
     * when its template entry allows sharing.
     */
    public List<View> getShareViews() {
        List<View> views = new ArrayList<>();
        if (rootView.getVisibility() != View.VISIBLE) {
            return views;
        }
        if (tabBar.getVisibility() == View.VISIBLE) {
            views.add(tabBar);
        }
        if (currentContent != null) {
            TTOTemplateSecModel.Contents contents = findContents(currentContent.getContentType());
            if (contents == null || contents.getShareView()) {
                View shareView = currentContent.getShareView();
                if (shareView != null) {
                    views.add(shareView);
                }
            }
        }
        return views;
    }

    /**
     * For a "single_none" model, switches between its "single" and "none" second screens when the
     * stored fund template state no longer matches the built one. Returns true when it rebuilt
     * and jumped to a tab itself, false when nothing changed.
     */
    public boolean refreshSingleNoneState(boolean needRequest) {
        if (!isSingleNoneModel(secModel)) {
            return false;
        }
        String key = getSingleNoneKey();
        if (key.equals(singleNoneKey)) {
            return false;
        }
        TTOTemplateSecModel target = secModel.getSingleNoneMap().get(key);
        if (target == null) {
            return false;
        }
        singleNoneKey = key;
        activeModel = target;
        rootView.setVisibility(View.VISIBLE);
        rebuildContent();
        jumpTab(resolveJumpType(-1), needRequest, true, false);
        return true;
    }

    public void saveState() {
        if (currentContent != null) {
            currentContent.saveState();
        }
    }

    public HashMap<String, ITTOContent> getContentHashMap() {
        return contentHashMap;
    }

    /**
     * Every content is stopped, has its requests removed and is told it is removed before the
     * views are detached. The next initView builds them again.
     */
    public void onRemove() {
        for (ITTOContent content : contentHashMap.values()) {
            if (content != null) {
                content.setWorking(false);
                content.removeRequest();
                content.onRemove();
            }
        }
        contentHashMap.clear();
        addedTabKeys.clear();
        currentContent = null;
        contentFrame.removeAllViews();
    }

    @Override
    public void onTabClick(View view, int index) {
    }

    @Override
    public void onTabChange(View view, int lastIndex, int index) {
        jumpTab(index, true, true, true);
    }

    private boolean isSingleNoneModel(TTOTemplateSecModel model) {
        return model != null && TAB_SINGLE_NONE.equals(model.getTabControlType()) && model.getSingleNoneMap() != null;
    }

    /**
     * The stored fund template state picks "none", otherwise "single" (TTOTemplateManager makes
     * the same choice for the landscape state).
     */
    private String getSingleNoneKey() {
        return MarketStateManager.getFundTemplateState(context) ? TAB_NONE : TAB_SINGLE;
    }

    /**
     * Clears the built contents, rebuilds the tab bar and creates the first content shown. With
     * lazy adding on, the other contents are created when their tab is first chosen; with it off
     * they are all created now, hidden.
     */
    private void rebuildContent() {
        onRemove();
        tabType = -1;
        if (activeModel == null) {
            return;
        }
        String tabControlType = activeModel.getTabControlType();
        String[] tabNames = getTabContents();
        if (TAB_SINGLE.equals(tabControlType) && tabNames != null && tabNames.length > 0) {
            tabBar.setVisibility(View.VISIBLE);
            tabBar.initViewsWithScreenWidth(DynamicAddTabControl.getInstance(context).buildTabItems(tabNames), 0,
                    ScreenUtils.getDefaultScreenWidth());
            tabBar.initColor();
            tabBar.initTheme();
        } else {
            tabBar.setVisibility(View.GONE);
        }

        List<TTOTemplateSecModel.Contents> contents = getContents();
        if (contents == null || contents.isEmpty()) {
            return;
        }
        currentContent = (ITTOContent) createContentView(contents, 0, View.VISIBLE);
        if (!TTOCodeSwitch.isLazyAddContentEnabled()) {
            for (int i = 1; i < contents.size(); i++) {
                if (!addedTabKeys.contains(contents.get(i).getContentType())) {
                    createContentView(contents, i, View.GONE);
                }
            }
        }
    }

    /**
     * Contents already built only get the current stock and page parameter.
     */
    private void refreshContents() {
        List<TTOTemplateSecModel.Contents> contents = getContents();
        if (contents == null) {
            return;
        }
        for (TTOTemplateSecModel.Contents item : contents) {
            ITTOContent content = contentHashMap.get(item.getContentType());
            if (content == null) {
                continue;
            }
            Object contentParam = item.getParam();
            if (contentParam instanceof FenshiCurveParamModel) {
                ((FenshiCurveParamModel) contentParam).setStockInfo(stockInfo);
            }
            if (content instanceof ITTOContentExt && param != null) {
                ((ITTOContentExt) content).refreshEQParam(param);
            }
            if (content instanceof ITTORefreshContent) {
                ((ITTORefreshContent) content).refreshContent(contentParam, stockInfo);
            }
        }
    }

    private View createContentView(List<TTOTemplateSecModel.Contents> contentsList, int index, int visibility) {
        if (contentsList == null || contentsList.size() <= index) {
            return null;
        }
        TTOTemplateSecModel.Contents contents = contentsList.get(index);
        String type = contents.getContentType();
        Object contentParam = contents.getParam();
        ITTOContent content = ThreeToOneCacheManager.getInstance().getContent(context, templateIndex, type,
                contentParam, false);
        if (!(content instanceof View)) {
            return null;
        }
        View view = (View) content;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentHashMap.put(type, content);
        content.setContentType(type);
        contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fen-shi curve params get the current stock info before init.
        if (contentParam instanceof FenshiCurveParamModel) {
            ((FenshiCurveParamModel) contentParam).setStockInfo(stockInfo);
        }
        content.init(contentParam);
        content.setWorking(true);
        if (content instanceof ITTOContentExt && param != null) {
            ((ITTOContentExt) content).refreshEQParam(param);
        }
        if (content instanceof GGFenshiWrapper) {
            // The price button of the fen-shi reports its pankou tab changes to the page.
            if (priceAndInformationLayout != null) {
                content.setExtraParam(priceAndInformationLayout);
            }
            if (dynamicAddViewListener != null) {
                ((GGFenshiWrapper) content).setIttoDynamicAddViewListener(dynamicAddViewListener);
            }
        }
        content.setVisibility(visibility);
        addedTabKeys.add(type);
        if (dynamicAddViewListener != null) {
            dynamicAddViewListener.notifyChildViewDynamicAdd(view, true);
        }
        return view;
    }

    /**
     * Shows the content of a click type through GGTabControl, creating it first when lazy adding
     * left it out. A type GGTabControl does not know shows the content its index falls back to.
     */
    private void showTabContent(int type, boolean needRequest) {
        ArrayList<TTOTemplateSecModel.Contents> contents = getContents();
        if (contents == null || contents.isEmpty()) {
            return;
        }
        int index = GGTabControl.findContentIndex(type, contents);
        if (index < 0 || index >= contents.size()) {
            index = 0;
        }
        String key = contents.get(index).getContentType();
        if (!addedTabKeys.contains(key)) {
            View view = createContentView(contents, index, View.GONE);
            if (view != null && dynamicAddViewListener != null) {
                dynamicAddViewListener.notifyChildViewDynamicAdd(view, false);
            }
        }

        String visibleContentType = currentContent != null ? currentContent.getContentType() : null;
        ITTOContent newContent = GGTabControl.selectTabContent(type, contentHashMap, contents, needRequest,
                null, false, stockInfo);
        if (newContent == null) {
            newContent = contentHashMap.get(key);
            if (newContent != null) {
                for (ITTOContent other : contentHashMap.values()) {
                    if (other != null && other != newContent) {
                        other.setVisibility(View.GONE);
                    }
                }
                newContent.setVisibility(View.VISIBLE);
                if (needRequest) {
                    newContent.request();
                }
            }
        }
        if (newContent instanceof ViewGroup) {
            List<Component> components = new ArrayList<>();
            collectComponents(components, (ViewGroup) newContent);
            for (Component component : components) {
                component.onForeground();
            }
        }

        // Leaving the K-line for another content sends the K-line a last request that resets its
        // period state, as the landscape screen does.
        if (newContent != null && currentContent != null && GGTabControl.isKlineKey(visibleContentType)
                && !TextUtils.isEmpty(newContent.getContentType())
                && !newContent.getContentType().equals(visibleContentType)) {
            HashMap<String, Object> beforeParams = new HashMap<>();
            beforeParams.put(GGTabControl.curveParamKPeriod, 999);
            beforeParams.put(GGTabControl.curveParamKResetState, true);
            currentContent.request(beforeParams);
        }

        if (newContent != null) {
            currentContent = newContent;
        }
    }

    /**
     * Stops at the first Component on each branch, as the landscape screen does.
     */
    private void collectComponents(List<Component> componentList, ViewGroup viewGroup) {
        if (viewGroup instanceof Component) {
            componentList.add((Component) viewGroup);
            return;
        }
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof Component) {
                componentList.add((Component) child);
            } else if (child instanceof ViewGroup) {
                collectComponents(componentList, (ViewGroup) child);
            }
        }
    }

    private JetonView.OnJetonViewListener findKlineContent() {
        String key = GGTabControl.findKlineContentKey(contentHashMap);
        ITTOContent content = key != null ? contentHashMap.get(key) : null;
        return content instanceof JetonView.OnJetonViewListener ? (JetonView.OnJetonViewListener) content : null;
    }

    private TTOTemplateSecModel.Contents findContents(String contentType) {
        List<TTOTemplateSecModel.Contents> contents = getContents();
        if (contents == null || contentType == null) {
            return null;
        }
        for (TTOTemplateSecModel.Contents item : contents) {
            if (contentType.equals(item.getContentType())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Type 1 and listed click types are kept. A type with no tab falls back to the first click
     * type; without click types it is kept as it is.
     */
    private int resolveJumpType(int type) {
        int[] clickTypes = getClickType();
        if (type == 1 || clickTypes == null || clickTypes.length == 0) {
            return type;
        }
        for (int clickType : clickTypes) {
            if (clickType == type) {
                return type;
            }
        }
        // K-line minute periods and other contents listed in the template are kept too, even
        // without a tab of their own.
        ArrayList<TTOTemplateSecModel.Contents> contents = getContents();
        if (type >= 0 && GGTabControl.findContentIndex(type, contents) >= 0) {
            return type;
        }
        return clickTypes[0];
    }

    /**
     * Turns a tab position into its click type, or -1 when the position has none.
     */
    private int getJumpingIndex(int position) {
        int[] clickTypes = getClickType();
        if (clickTypes != null && position >= 0 && position < clickTypes.length) {
            return clickTypes[position];
        }
        return -1;
    }

    /**
     * Tab position of a click type, or -1.
     */
    private int getTabPosition(int type) {
        int[] clickTypes = getClickType();
        if (clickTypes != null) {
            for (int i = 0; i < clickTypes.length; i++) {
                if (clickTypes[i] == type) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * With the new detail switch off, the old contents list is preferred, as in the landscape
     * screen.
     */
    private ArrayList<TTOTemplateSecModel.Contents> getContents() {
        ArrayList<TTOTemplateSecModel.Contents> contentsList = null;
        if (activeModel != null) {
            if (!TTOCodeSwitch.isDetailEnabled()) {
                contentsList = activeModel.getOldContentsList();
            }
            if (contentsList == null) {
                contentsList = activeModel.getContentsList();
            }
        }
        return contentsList;
    }

    private TTOTemplateSecModel.TabContents resolveTabContents() {
        TTOTemplateSecModel.TabContents tabContents = null;
        if (activeModel != null) {
            if (!TTOCodeSwitch.isDetailEnabled()) {
                tabContents = activeModel.getOldTabContents();
            }
            if (tabContents == null) {
                tabContents = activeModel.getTabContents();
            }
        }
        return tabContents;
    }

    private int[] getClickType() {
        TTOTemplateSecModel.TabContents tabContents = resolveTabContents();
        return tabContents != null ? tabContents.getClickType() : null;
    }

    private String[] getTabContents() {
        TTOTemplateSecModel.TabContents tabContents = resolveTabContents();
        return tabContents != null ? tabContents.getContents() : null;
    }
}
