/*
 * Shows one expandable, pinned-header list of report groups per entry in reportKeys, as pages of a
 * view pager tied to a tab strip and a search box. parseRuntimeParam chooses the report keys and
 * title from the incoming parameter. It then either copies node lists from the already parsed
 * FormFirstParser map or runs a ConfigParserTask on the thread pool, whose result is posted back
 * to the main thread. In both cases buildPages then creates the adapters and pager pages.
 * currentIndex is shared state that tab selection, page changes and clicks read or write to pick
 * the adapter, search hint, tab name and tracking code. onFinishInflate must run before
 * parseRuntimeParam and the parser callbacks, because it looks up the views and creates the
 * main-thread handler they use.
 */
package com.evtanix.form.reporttablenew.firstpage;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.ReportTableConstants;
import com.evtanix.form.reporttablenew.model.FormTopicuiParser;
import com.evtanix.form.reporttablenew.model.firstpage.ConfigParserTask;
import com.evtanix.form.reporttablenew.model.firstpage.FormFirstParser;
import com.evtanix.form.reporttablenew.model.firstpage.TreeNode;
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView;
import com.evtanix.hexinuilib.component.tabconfig.OnTabClickListener;
import com.evtanix.hexinuilib.component.tabconfig.tabitem.TabBaseItem;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.custom.FixedViewPager;
import com.evtanix.hexinuilib.widget.textview.HXEditText;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.PinyinUtils;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.interfacemoudle.proxy.callback.HXAuthorManagerInterface;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.interfacemoudle.proxy.callback.net.UserBehaviorAnalysisInterface;
import com.evtanix.netmodule.util.ModuleManager;
import com.zenvivo.event_capture_api.event.Action;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the listener for pager, tab, list, pinned-header, search-click and parser
 * events, so all event handling goes through the shared fields below.
 */
public class ReportTableFirstListPage extends LinearLayout implements Component, ViewPager.OnPageChangeListener, View.OnClickListener, ComponentContainerEx, ConfigParserTask.ITaskResultListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ReportListAdapter.IHeaderClickListener, OnTabClickListener, QMUITabSegment.OnTabSelectedListener {

    /**
     * Holds one page per built report key; its adapter is replaced each time buildPages runs.
     */
    private FixedViewPager pager;
    private ReportTableFileUpdateLogic fileUpdateLogic;
    /**
     * Report type keys, one per page, where position i matches key i in groupNodes, adapters and
     * pinnedListViews; set from the runtime parameter, the AI config or ReportTableFirstPage
     * config.
     */
    private String[] reportKeys;
    private String title;
    /**
     * Keyed by page index, which buildPages also stores as each list view's tag so click callbacks
     * can find their page.
     */
    private Map<Integer, PinnedHeaderExpandableListView> pinnedListViews;
    private Map<Integer, ReportListAdapter> adapters;
    /**
     * Each value is a shallow copy of the parser's list, so the node objects are shared with the
     * parser map and expanded flags set here persist there, which is why onRemove resets them.
     */
    private Map<Integer, List<TreeNode>> groupNodes;
    private ConfigParserTask parserTask;
    private List<View> pageViews;
    /**
     * Bound to the main looper so parser callbacks, which can arrive from the thread pool, touch
     * views on the UI thread.
     */
    private Handler handler;
    private LinearLayout searchContainer;
    private HXEditText searchEditView;
    private String cbasId;
    private QMUITabSegment tabSegment;
    /**
     * Set true when there is more than one report key and never reset; it controls the tab strip
     * and the short-code prefix of group paths.
     */
    private boolean multiTab = false;
    /**
     * Index of the selected tab and page, starting at 0.
     */
    private int currentIndex;
    private View hsTabContainer;
    /**
     * These three arrays are read in parallel by currentIndex; initAIConfig can replace tabNames
     * with a list of another length, so each use checks its own array's bound.
     */
    private String[] tabNames = new String[]{"A股", "港股", "美股", "股转", "券商", "英股"};
    private String[] analysisIds = new String[]{"af_hs_stock_bb", "af_HK_stock_bb", "af_mg_stock_bb", "af_gz_stock_bb", "af_qs_stock_bb", "af_yg_stock_bb"};
    private String[] shortCodes = new String[]{"hs", "gg", "mg", "gz", "qs", "yg"};
    /**
     * Dotted path of the most recently clicked group, passed to gotoReportPage on child clicks;
     * stays empty until a group is clicked.
     */
    private String currentPath = "";
    /**
     * Last known screen width, compared in onForeground to decide whether the lists need
     * refreshing.
     */
    private int screenWidthDp = 0;

    public ReportTableFirstListPage(Context context) {
        super(context);
    }

    public ReportTableFirstListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTableFirstListPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a tab with separate default and selected text colors and a text size taken from
     * resources.
     */
    private QMUITabSegment.Tab createTab(String text) {
        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(text);
        tab.setTextColor(CompatibilityMethod.getColor(getContext(), R.color.tab_text_default_color), CompatibilityMethod.getColor(getContext(), R.color.text_dark_select_color));
        tab.setTextSize(((int) getResources().getDimension(R.dimen.global_13)));
        return tab;
    }

    /**
     * Produces the lower-case pinyin segment that onGroupClick appends to currentPath and the
     * tracking object name.
     */
    private String toPinyin(String name) {
        return PinyinUtils.toLowerPinyin(name, new PinyinUtils.PinyinCallback() {
            @Override
            public String getCustomPinyin(char c) {
                // 多音字"行"固定读作 hang2，其它字使用默认拼音
                if ("行".equals(Character.toString(c))) {
                    return "hang2";
                }
                return null;
            }
        });
    }

    /**
     * Joins the before-text, the current key's display name and the after-text, or only the two
     * fixed texts when the key has no display name. It sets the result on the search field and
     * returns it for the search page. It returns an empty string without touching the field when
     * the keys are null or currentIndex is out of range, and it needs onFinishInflate to have
     * found searchEditView.
     */
    private String updateSearchHint() {
        if (reportKeys != null && currentIndex >= 0 && reportKeys.length > currentIndex) {
            String value = reportKeys[currentIndex];
            String displayName = FormFirstParser.TYPE_DISPLAY_NAMES.get(value);
            String hint = "";
            if (!TextUtils.isEmpty(displayName)) {
                hint = HXCommonContext.getAppContext().getString(R.string.ifind_string_before_search_hint);
                hint += displayName;
                hint += HXCommonContext.getAppContext().getString(R.string.ifind_string_after_search_hint);
            } else {
                hint = HXCommonContext.getAppContext().getString(R.string.ifind_string_before_search_hint);
                hint += HXCommonContext.getAppContext().getString(R.string.ifind_string_after_search_hint);
            }
            searchEditView.setHint(hint);
            return hint;
        }
        return "";
    }

    /**
     * Builds tab item styling with the same colors and text size as createTab, horizontal padding
     * from form_chart_tab_padding and an underline background.
     */
    private TabBaseItem.TabBaseItemParams getTabParams() {
        int px = getResources().getDimensionPixelSize(R.dimen.form_chart_tab_padding);
        return new TabBaseItem.TabBaseItemParams(getContext()).setTextColorRes(R.color.tab_text_default_color).setSelectedTextColorRes(R.color.text_dark_select_color).setTextSize(getResources().getDimension(R.dimen.global_13)).setPadding2(new int[]{px, 0, px, 0}).setBottomBackgroundRes(R.drawable.tab_line);
    }

    /**
     * Calling reset first means a later call, such as from initAIConfig, replaces the tabs instead
     * of appending to them. Null names or a segment not yet found do nothing.
     */
    private void setTabs(String[] tabs, int selectIndex) {
        if (tabs != null && tabSegment != null) {
            tabSegment.reset();
            for (String tab : tabs) {
                tabSegment.addTab(createTab(tab));
            }
            tabSegment.setItemSpaceInScrollMode(getResources().getDimensionPixelOffset(R.dimen.form_chart_tab_padding));
            tabSegment.selectTab(selectIndex);
            tabSegment.setIndicatorWidthAdjustContent(false);
            tabSegment.notifyDataChanged();
        }
    }

    /**
     * Keeps currentIndex and the visible tab in step; used when the page or tab changes from
     * outside the segment's own selection.
     */
    private void selectTab(int index) {
        currentIndex = index;
        tabSegment.selectTab(index);
        tabSegment.notifyDataChanged();
    }

    /**
     * Showing the strip also resets the selection and currentIndex to the first tab. Hiding it
     * leaves currentIndex unchanged.
     */
    private void updateTabContainerVisibility() {
        if (multiTab) {
            hsTabContainer.setVisibility(View.VISIBLE);
            selectTab(0);
        } else {
            hsTabContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes only the current page's adapter. Comparing against adapters.size() works because
     * buildPages fills keys contiguously from 0.
     */
    private void notifyAdapters() {
        if (adapters != null && currentIndex >= 0 && currentIndex < adapters.size()) {
            ReportListAdapter adapter = adapters.get(currentIndex);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTabSelected(int index) {
        currentIndex = index;
        if (index < analysisIds.length) {
            UserBehaviorAnalysisInterface analysis = ModuleManager.getUserBehaviorAnalysis();
            if (analysis != null) {
                analysis.recordEvent(analysisIds[index], 1, ModuleProxy.getSecondsSinceStart());
            }
        }
    }

    /**
     * 为每个报表类型创建一页可展开列表
     */
    private void buildPages() {
        // A null groupNodes, left by a failed or empty parse, skips the whole rebuild.
        if (groupNodes != null) {
            adapters = new HashMap<>();
            pinnedListViews = new HashMap<>();
            pageViews = new ArrayList<>();
            // Page creation stops at the first index with no node list, so keys after a gap get no
            // page.
            for (int i = 0; i < reportKeys.length; i++) {
                if (groupNodes.containsKey(i)) {
                    LinearLayout parentView = new LinearLayout(getContext());
                    PinnedHeaderExpandableListView listView = new PinnedHeaderExpandableListView(getContext());
                    parentView.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    ReportListAdapter adapter = new ReportListAdapter(getContext(), groupNodes.get(i), i);
                    adapter.setHeaderClickListener(this);
                    // The tag lets onChildClick and onGroupClick map a list back to its page
                    // index.
                    listView.setTag(i);
                    // The adapter also provides the pinned header shown at the top while
                    // scrolling.
                    listView.setOnHeaderUpdateListener(adapter);
                    listView.setDividerHeight(0);
                    listView.setGroupIndicator(null);
                    listView.setAdapter(adapter);
                    listView.setOnChildClickListener(this);
                    listView.setOnGroupClickListener(this);
                    pinnedListViews.put(i, listView);
                    adapters.put(i, adapter);
                    pageViews.add(parentView);
                } else {
                    break;
                }
            }
            pager.setAdapter(new ReportPagerAdapter(pageViews));
            // Restores the page for currentIndex without a scroll animation, since the adapter was
            // just replaced.
            pager.setCurrentItem(currentIndex, false);
            pager.setOnPageChangeListener(this);
            pager.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * 发送标准 cbas 埋点事件
     *
     * @param cbasObj   埋点对象名
     * @param toFrameId 跳转页面 id，-1 表示不跳转
     */
    public static void sendStandardCbas(String cbasObj, int toFrameId) {
        // The frame id is filled in only for a real target, so -1 leaves the jump model empty; the
        // event is dispatched as 4233 to the "ifind" module.
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel();
        if (-1 != toFrameId) {
            cbasJumpPageModel.setmFrameId(String.valueOf(toFrameId));
        }
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4233, new CbasModel(1, cbasObj, cbasJumpPageModel, null)));
    }

    @Override
    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    public void onForeground() {
        HXAuthorManagerInterface authorManager = ModuleProxy.getAuthorManager();
        if (authorManager != null) {
            authorManager.getAuth("sessionid", new AuthListener() {
                @Override
                public void authRet(boolean bSuccess, Map<String, Object> adds) {
                    if (bSuccess) {
                        ReportTableAuth.getInstance().requestCbReportAuth();
                    }
                }
            });
        }
        if (pinnedListViews != null) {
            PinnedHeaderExpandableListView currentListView = pinnedListViews.get(currentIndex);
            if (currentListView != null) {
                currentListView.requestFocus();
            }
        }
        AppProvider.Companion appProvider = AppProvider.INSTANCE;
        if (appProvider.needReload(screenWidthDp)) {
            // The new width is stored before onConfigurationChanged, so the next foreground
            // compares against it rather than the old value.
            screenWidthDp = appProvider.getParallelWidth();
            onConfigurationChanged(getContext().getResources().getConfiguration());
        }

    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onRemove() {
        if (reportKeys == null || adapters == null || groupNodes == null) {
            return;
        }
        for (int i = 0; i < reportKeys.length; i++) {
            ReportListAdapter adapter = adapters.get(i);
            List<TreeNode> treeNodes = groupNodes.get(i);
            if (treeNodes != null) {
                // 将展开子菜单的状态置为未展开
                for (TreeNode treeNode : treeNodes) {
                    if (treeNode != null) {
                        treeNode.setExpanded(false);
                    }
                }
            }
            if (pinnedListViews != null) {
                // The size bound relies on the list views being keyed contiguously from 0, as
                // buildPages stores them.
                if (i < pinnedListViews.size()) {
                    ExpandableListView listView = pinnedListViews.get(i);
                    listView.setOnChildClickListener(null);
                    listView.setOnGroupClickListener(null);
                }
            }
        }
    }

    @Override
    public void onDoubleTap(int direct) {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // The title comes from parseRuntimeParam and stays null if no title was supplied.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle(title);
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar customActionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public String getSpecialId() {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public String getCBASId() {
        return cbasId;
    }

    /**
     * AI 报表时改用 AI 专题配置的报表类型和标签
     *
     * @param param 报表类型列表
     */
    public void initAIConfig(String[] param) {
        // Acts only when the first key is "AI". In that case it swaps in the AI keys and category
        // names and rebuilds the tabs at index 0; any other keys are left as passed.
        if (param.length > 0) {
            if ("AI".equals(param[0])) {
                reportKeys = AITopicConfigManager.getInstance().getTreeTypes();
                tabNames = AITopicConfigManager.getInstance().getCategoryNames();
                setTabs(tabNames, 0);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        int index = (int) ((PinnedHeaderExpandableListView) parent).getTag();
        List<TreeNode> treeNodes = groupNodes.get(index);
        ReportListAdapter adapter = adapters.get(index);
        if (adapter != null) {
            TreeNode target = null;
            if (treeNodes != null && groupPosition >= 0 && groupPosition < treeNodes.size()) {
                TreeNode treeNode = treeNodes.get(groupPosition);
                if (treeNode != null) {
                    List<TreeNode> children = treeNode.getChildren();
                    if (children != null && childPosition >= 0 && childPosition < children.size()) {
                        target = children.get(childPosition);
                    }
                }
            }
            if (currentIndex < tabNames.length && target != null) {
                NewCBASBuilder builder = new NewCBASBuilder();
                builder.addParam("itemName", target.getRowName())
                        .addParam("pageType", title)
                        .addParam("tabName", tabNames[currentIndex])
                        .send("tongJiBaoBiao_reportList_viewDetail", Action.CLICK, false);
            }
            // Runs even when target is null, in which case gotoReportPage decides the result. An
            // index past tabNames passes an empty tab name, like the check in the event just above.
            return ReportTableConstants.gotoReportPage(getContext(), target, currentPath, title, currentIndex < tabNames.length ? tabNames[currentIndex] : "");
        }
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A negative position, such as a header tap outside any group, is consumed without any
        // action.
        if (groupPosition < 0) {
            return true;
        }
        int index = (int) ((PinnedHeaderExpandableListView) parent).getTag();
        List<TreeNode> treeNodes = groupNodes.get(index);
        ReportListAdapter adapter = adapters.get(index);
        StringBuilder nameBuilder = new StringBuilder();
        if (multiTab && currentIndex < shortCodes.length) {
            nameBuilder.append(shortCodes[currentIndex]).append(".");
        }
        // This local shadows the title field, which the event below reads as this.title.
        String title = "";
        if (treeNodes != null && adapter != null) {
            // 收起其他分组
            int groupCount = treeNodes.size();
            for (int i = 0; i < groupCount; i++) {
                TreeNode node = (TreeNode) adapter.getGroup(i);
                if (node != null) {
                    if (i != groupPosition) {
                        node.setExpanded(false);
                    } else {
                        nameBuilder.append(toPinyin(node.getRowName()));
                        title = node.getRowName();
                        currentPath = nameBuilder.toString();
                        sendStandardCbas(nameBuilder.toString(), -1);
                        // The flag is set to the opposite of the current state before the real
                        // expand or collapse below, so it matches the outcome.
                        node.setExpanded(!parent.isGroupExpanded(groupPosition));
                    }
                }
                // Collapsing here, outside the null check, closes other groups even when their
                // node is null.
                if (i != groupPosition) {
                    parent.collapseGroup(i);
                }
            }
            // 当前分组如果已展开则收起
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
                // Scrolls the clicked group to the top of the list after it opens or closes.
                parent.setSelection(groupPosition);
                adapter.notifyDataSetChanged();
            } else {
                parent.expandGroup(groupPosition);
                parent.setSelection(groupPosition);
            }
            if (currentIndex < tabNames.length) {
                NewCBASBuilder builder = new NewCBASBuilder();
                builder.addParam("itemName", title)
                        .addParam("pageType", this.title)
                        .addParam("tabName", tabNames[currentIndex])
                        .send("tongJiBaoBiao_reportType_zksq", Action.CLICK, false);
            }
        }
        // Returning true marks the click as handled, so ExpandableListView does not run its own
        // toggle on top of the manual one above.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == searchContainer || v == searchEditView) {
            EQAction jumpAction = new EQGotoFrameAction(1, 7340);
            EQParam jumpParam = new EQParam(189, Integer.valueOf(11));
            jumpParam.putExtraKeyValue("jumpSearchHideTab", true);
            jumpParam.putExtraKeyValue("jumpSearchHideHotSearch", true);
            // Calling updateSearchHint here also refreshes the field's hint, so the search page
            // and this page show the same text.
            jumpParam.putExtraKeyValue("jumpSearchHint", updateSearchHint());
            jumpParam.putExtraKeyValue("jumpSearchHideImgSearch", true);
            jumpParam.putExtraKeyValue("jumpSearchSpecialConfig", true);
            if (reportKeys != null && currentIndex >= 0 && reportKeys.length > currentIndex) {
                jumpParam.putExtraKeyValue("jumpSearchReportTableModel", reportKeys[currentIndex]);
            }
            if (currentIndex < tabNames.length) {
                NewCBASBuilder builder = new NewCBASBuilder();
                builder.addParam("pageType", title)
                        .addParam("tabName", tabNames[currentIndex])
                        .send("tongJiBaoBiao_reportSearch_click", Action.CLICK, false);
                jumpParam.putExtraKeyValue("jumpSearchReportTabName", tabNames[currentIndex]);
            }
            jumpParam.putExtraKeyValue("jumpSearchReportPageType", title);
            jumpAction.setParam(jumpParam);
            AppProvider.INSTANCE.startPage(getContext(), jumpAction);
        }
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) value;
                Object list = map.get("list");
                Object t = map.get("title");
                Object id = map.get("cbasId");
                // Keys and title are taken only together, and only when the title is a String.
                if (list != null && t instanceof String) {
                    if (list instanceof String[]) {
                        reportKeys = (String[]) list;
                    }
                    // An empty ArrayList leaves any earlier keys in place.
                    if (list instanceof ArrayList) {
                        ArrayList<String> tmpList = (ArrayList<String>) list;
                        if (!tmpList.isEmpty()) {
                            reportKeys = tmpList.toArray(new String[tmpList.size()]);
                        }
                    }
                    if (reportKeys != null) {
                        // The AI check runs once the keys are known and can replace them before
                        // multiTab is worked out below.
                        initAIConfig(reportKeys);
                    }
                    title = (String) t;
                    if (reportKeys != null && reportKeys.length > 1) {
                        multiTab = true;
                    }
                }
                if (id instanceof String) {
                    cbasId = (String) id;
                }
            } else if (param.getValueType() == 171) {
                if (value instanceof String) {
                    try {
                        Map<String, Object> popParams = (Map<String, Object>) HexinUtils.getGson().fromJson((String) value, Map.class);
                        Object indexValue = popParams.get("index");
                        int index = 0;
                        // Gson reads JSON numbers in an untyped Map as Double, so "index": 2
                        // arrives as 2.0 and becomes 2; a string index is parsed, and a missing
                        // index stays 0.
                        if (indexValue instanceof Double) {
                            index = ((Double) indexValue).intValue();
                        } else if (indexValue instanceof String) {
                            index = Integer.parseInt((String) indexValue);
                        }
                        reportKeys = ReportTableFirstPage.getReportParamConfig(index);
                        title = ReportTableFirstPage.getReportParamTitle(index);
                        if (reportKeys != null && reportKeys.length > 1) {
                            multiTab = true;
                        }
                        FormTopicuiParser topicuiParser = FormTopicuiParser.getInstance();
                        if (topicuiParser.getTreeTemplates() == null) {
                            topicuiParser.loadTopicConfigAsync();
                        }
                        if (topicuiParser.getBlockGroups() == null) {
                            topicuiParser.loadSysblockConfigAsync();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A bad JSON string or index ends the call here, so no pages are built and
                        // the tab strip is not updated.
                        return;
                    }
                }
            }
        }
        // Runs after the keys are known; in multi-tab mode this resets currentIndex to 0 before
        // the pages are built.
        updateTabContainerVisibility();
        // Falls back to the background parse when there are no keys or the parser map is still
        // empty; otherwise the pages are built straight away.
        if (reportKeys == null || reportKeys.length < 1 || FormFirstParser.getInstance().getNodesByTypeMap() == null || FormFirstParser.getInstance().getNodesByTypeMap().size() <= 0) {
            parserTask = new ConfigParserTask(this, getContext());
            HexinThreadPool.getInstance().execute(parserTask);
        } else {
            groupNodes = new HashMap<>();
            // Unlike parserTaskFinished, a key missing from the map gets an empty list, so every
            // key gets a page.
            for (int i = 0; i < reportKeys.length; i++) {
                List<TreeNode> nodes = FormFirstParser.getInstance().getNodesByTypeMap().get(reportKeys[i]);
                if (nodes != null) {
                    List<TreeNode> tmpList = new ArrayList<>(nodes);
                    groupNodes.put(i, tmpList);
                } else {
                    groupNodes.put(i, new ArrayList<TreeNode>());
                }
            }
            buildPages();
        }
        // A String under value 252 overrides any cbasId read from the map above.
        if (param != null && param.getValue(252) instanceof String) {
            cbasId = (String) param.getValue(252);
        }
        updateSearchHint();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        screenWidthDp = getContext().getResources().getConfiguration().screenWidthDp;
        tabSegment = (QMUITabSegment) findViewById(R.id.qmui_tab);
        setTabs(tabNames, 0);
        pager = (FixedViewPager) findViewById(R.id.report_first_pager);
        LayoutInflater.from(getContext());
        pageViews = new ArrayList<>();
        hsTabContainer = findViewById(R.id.rtf_hs_tab_container);
        handler = new Handler(Looper.getMainLooper());
        fileUpdateLogic = new ReportTableFileUpdateLogic(getContext());
        // The pager must be found before it is linked to the tab segment.
        tabSegment.setupWithViewPager(pager, false);
        tabSegment.addOnTabSelectedListener(this);
        ReportTableConstants.loadAuthStatus();
        searchContainer = (LinearLayout)findViewById(R.id.search_container);
        searchContainer.setOnClickListener(this);
        searchEditView = (HXEditText)searchContainer.findViewById(R.id.search_editview);
        searchEditView.setOnClickListener(this);
        // 按皮肤颜色设置搜索框背景
        searchContainer.setBackground(HxDrawableUtil.createShapeDrawable(SkinManager.getInstance().getColor(R.color.common_table_out_data_alpha_4_color), getContext().getResources().getDimensionPixelSize(R.dimen.DP_4), 0, 0));
    }

    @Override
    public void parserTaskFinished(final Map<String, List<TreeNode>> map) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (map != null && reportKeys != null) {
                    groupNodes = new HashMap<>();
                    for (int i = 0; i < reportKeys.length; i++) {
                        if (map.containsKey(reportKeys[i])) {
                            List<TreeNode> nodes = map.get(reportKeys[i]);
                            if (nodes != null) {
                                List<TreeNode> tmpList = new ArrayList<>(nodes);
                                groupNodes.put(i, tmpList);
                            } else {
                                groupNodes.put(i, new ArrayList<TreeNode>());
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    // A null map or null report keys leave groupNodes null, so buildPages does
                    // nothing and the pager keeps whatever adapter it had.
                    groupNodes = null;
                }
                buildPages();
            }
        });
    }

    @Override
    public void parserFailed(Object error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                groupNodes = null;
                buildPages();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        notifyAdapters();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The tab is moved only while the strip is shown; notifyAdapters then refreshes the newly
        // selected page.
        if (hsTabContainer.getVisibility() == View.VISIBLE && tabSegment != null) {
            selectTab(position);
            updateSearchHint();
        }
        notifyAdapters();
        if (position < shortCodes.length) {
            // The page's short code is sent alone, without the dot and group pinyin used for group
            // paths.
            sendStandardCbas(shortCodes[position], -1);
        }
        if (position < tabNames.length) {
            NewCBASBuilder builder = new NewCBASBuilder();
            builder.addParam("tabName", tabNames[position])
                    .addParam("pageType", title)
                    .send("tongJiBaoBiao_topTab_tabClick", Action.CLICK, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabClick(View v, int index) {
    }

    @Override
    public void onHeaderClicked(int groupIndex, View view, int headerPos, long id) {
        if (pinnedListViews != null && pinnedListViews.containsKey(groupIndex)) {
            ExpandableListView listView = pinnedListViews.get(groupIndex);
            onGroupClick(listView, null, headerPos, id);
        }
    }

    @Override
    public void onTabChange(View src, int oldIndex, int newIndex) {
        if (oldIndex == newIndex) {
            return;
        }
        pager.setCurrentItem(newIndex);
        selectTab(newIndex);
        updateSearchHint();
        if (newIndex < analysisIds.length) {
            UserBehaviorAnalysisInterface analysis = ModuleManager.getUserBehaviorAnalysis();
            if (analysis != null) {
                analysis.recordEvent(analysisIds[newIndex], 1, ModuleProxy.getSecondsSinceStart());
            }
        }
    }


    @Override
    public void onTabUnselected(int index) {
    }

    @Override
    public void onTabReselected(int index) {
    }


}
