/*
 * Builds one vertical LinearLayout that shows a list of BuildViewGroupModel groups as tables. Each
 * group gets a title row, then either a footer text (for an empty group) or a BuildViewEQGridCtrl
 * grid, with thin spacers between groups. buildContentView picks a loading view while groups is
 * null, a no-data message when the list is empty, and the grouped views otherwise. setGroupModels
 * and showGroupedData instead rebuild the views, or refresh the existing grids in place. The grids
 * read their cells through data-source closures; once useGroupData is set, these look up the
 * shared groups list by index, so replacing its contents and notifying each grid in gridControls
 * changes what is drawn. Listeners and per-group clickable column lists must be set before a
 * build, since each build reads them into the new views.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class BuildViewService {
    /**
     * Static hook read by the PatchProxy.proxy calls in this class; when a patch reports the call
     * as supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row callback taking an index and a value; it is stored by setRowItemClickListener and handed
     * back by getRowItemClickListener.
     */
    public interface BuildViewCtrlRowItemClick{
        public void onRowItemClick(int index, Object value);
    }
    //各种Listener
    private OnBuildViewItemClickListener itemClickListener;
    private OnBuildViewListItemClickListener listItemClickListener;
    private OnBuildViewTitleClickListener titleClickListener;
    /**
     * Maps a group's position in groups to the column indexes that are clickable in its grid;
     * groups without a key get a grid with a null column list.
     */
    private HashMap<Integer, ArrayList<Integer>> clickColumns;
    /**
     * Fired at the end of every buildContentView pass, including the loading and no-data states.
     */
    private CompletedViewOnLitener completedListener;
    private BuildViewCtrlRowItemClick rowItemClickListener;
    //成员变量
    private List<BuildViewGroupModel> groups;
    /**
     * Default message for createNoDataView; showNoDataText overwrites it, and the new text is kept
     * for later no-data builds.
     */
    private String noDataText = "暂无相关数据";
    /**
     * Grid height mode read by createGridControl: -2 fits all rows plus a header row, -1 fills the
     * parent, and a positive value shows that many rows; 0 and values below -2 leave the grid's
     * layout params unset.
     */
    private int visibleRows = -2;
    private Context context;
    int scrollOffset = 0;
    int scrollPosition = 0;
    boolean pullLoadEnabled = false;
    /**
     * The single root view returned by every build; each full build clears it first, and
     * createLoadingView and createNoDataView add themselves to it directly.
     */
    private LinearLayout container;
    /**
     * Gets an entry each time createGridControl runs; setGroupModels calls notifyDataSetChanged on
     * every entry.
     */
    List<BuildViewEQGridCtrl> gridControls  = new ArrayList<BuildViewEQGridCtrl>();
    /**
     * When true, the grid data sources read groups.get(groupIndex) each time a cell is drawn
     * instead of the model captured at build time; only showGroupedData sets it.
     */
    boolean  useGroupData = false;
    /**
     * The container fills its parent and stays empty until one of the build methods runs.
     */
    public BuildViewService(Context c) {
        this.context = c;
        container = new LinearLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);
        initViews();
    }

    private void initViews() {
    }

    /**
     * Returns a 1px transparent line with 2px above and 4px below, so groups are separated by
     * about 7px of space; unlike the loading and no-data views, the caller must add it to the
     * container.
     */
    private View createDivider(){
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54505, new Class[0], View.class);
        if (localPatchProxyResult.isSupported) {
            return (View)localPatchProxyResult.result;
        }
        View line = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(0, 2, 0, 4);
        line.setLayoutParams(params);
        line.setBackgroundColor(Color.TRANSPARENT);
        return line;
    }

    /**
     * 创建加载
     */
    private View createLoadingView(){
        // Adds its row to container as a side effect; buildContentView ignores the returned view.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54496, new Class[0], View.class);
        if (localPatchProxyResult.isSupported) {
            return (View)localPatchProxyResult.result;
        }
        LinearLayout lineView = new LinearLayout(context);
        lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lineView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.eqlistctrl_loading_background));
        lineView.setOrientation(LinearLayout.HORIZONTAL);
        //加载
        CommonPage loading = new CommonPage(context);
        loading.loading();
        loading.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        lineView.addView(loading);
        container.addView(lineView);
        return lineView;
    }

    /**
     * 创建标题
     */
    private View createTitleView(final BuildViewGroupModel buildViewGroupModel){
        // Makes the group's title row with 10dp padding on each side, skin-based colours, and text
        // sized in pixels from a dimension resource.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { buildViewGroupModel }, this, changeQuickRedirect, false, 54503, new Class[] { BuildViewGroupModel.class }, View.class);
        if (localPatchProxyResult.isSupported) {
            return (View)localPatchProxyResult.result;
        }
        TextView lineView = new TextView(context);
        lineView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lineView.setPadding(DpToPXUtil.dip2px(context, 10),DpToPXUtil.dip2px(context, 10),DpToPXUtil.dip2px(context, 10),DpToPXUtil.dip2px(context, 10));
        lineView.setText(buildViewGroupModel.getName());
        lineView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.buildviewlistctrl_testSize_grouphead));
        lineView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.buildviewservice_headview_background));
        lineView.setTextColor(SkinManager.getInstance().getColor(R.color.new_textcolor));
        // A null or empty name hides the row, so rebuildViews, which makes a title for every
        // group, still shows nothing for unnamed groups.
        if(buildViewGroupModel.getName() == null || buildViewGroupModel.getName().equals(""))
            lineView.setVisibility(View.GONE);
        return lineView;
    }

    /**
     * Appends each group's views to container without clearing it, so the caller must clear first,
     * as buildContentView does; with 3 groups it adds 2 spacers, one after each group except the
     * last.
     */
    private View buildGroupViews(){
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54498, new Class[0], View.class);
        if (localPatchProxyResult.isSupported) {
            return (View)localPatchProxyResult.result;
        }
        for (int i = 0; i < groups.size(); i++) {
            BuildViewGroupModel groupModel = groups.get(i);
            View headerView = null;
            View contentView = null;
            // Only groups that report a head get a title row here, and so only those get a title
            // click listener below.
            if(groupModel.hasHead()){
                headerView = createTitleView(groupModel);
                container.addView(headerView);
            }
            // An empty group shows its footer text in place of a grid, and any clickable columns
            // set for it are ignored.
            if(groupModel.isEmpty()){
                contentView = createFootView(groupModel.getFooter());
                container.addView(contentView);
            }
            else if (clickColumns != null && clickColumns.containsKey(i)) {
                contentView = createGridControl(groupModel, clickColumns.get(i), i);
                container.addView(contentView);
            }else{
                BuildViewEQGridCtrl gridctr = createDefaultGridView(groupModel, i);
                contentView = gridctr;
                container.addView(contentView);
            }
            // A title click hands the listener the title view, the group's content view, the group
            // index, and the group's head click action and params.
            if(headerView != null && contentView != null){
                final View title = headerView;
                final View content = contentView;
                final int index = i;
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 54509, new Class[] { View.class }, void.class);
                        if (localPatchProxyResult.isSupported) {
                            return;
                        }
                        if(titleClickListener != null){
                            titleClickListener.onBuildViewTitleClick(title, content, index, groupModel.getHeadClickAction(), groupModel.getHeadClickParams());
                        }
                    }
                });
            }
            if(i != groups.size() - 1){
                container.addView(createDivider());
            }
        }
        return container;
    }

    /**
     * Shows noDataText centred in the list's no-more colour, added straight into container.
     */
    private View createNoDataView(){
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54497, new Class[0], View.class);
        if (localPatchProxyResult.isSupported) {
            return (View)localPatchProxyResult.result;
        }
        //数据状态
        TextView status = new TextView(context);
        status.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        status.setPadding(5, 5, 5, 5);
        status.setTextColor(SkinManager.getInstance().getColor(R.color.list_nomore_textcolor));
        status.setText(noDataText);
        status.setGravity(Gravity.CENTER);
        container.addView(status);
        return status;
    }

    /**
     * Same steps as buildGroupViews, but it clears container first and creates a title for every
     * group whatever hasHead returns; createTitleView hides the unnamed ones.
     */
    private View rebuildViews(){
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54499, new Class[0], View.class);
        if (localPatchProxyResult.isSupported) {
            return (View)localPatchProxyResult.result;
        }
        container.removeAllViews();
        for (int i = 0; i < groups.size(); i++) {
            BuildViewGroupModel groupModel = groups.get(i);
            View headerView = null;
            View contentView = null;
            headerView = createTitleView(groupModel);
            container.addView(headerView);
            if(groupModel.isEmpty()){
                contentView = createFootView(groupModel.getFooter());
                container.addView(contentView);
            }
            else if (clickColumns != null && clickColumns.containsKey(i)) {
                contentView = createGridControl(groupModel, clickColumns.get(i), i);
                container.addView(contentView);
            }else{
                BuildViewEQGridCtrl gridctr = createDefaultGridView(groupModel, i);
                contentView = gridctr;
                container.addView(contentView);
            }
            if(headerView != null && contentView != null){
                final View title = headerView;
                final View content = contentView;
                final int index = i;
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 54510, new Class[] { View.class }, void.class);
                        if (localPatchProxyResult.isSupported) {
                            return;
                        }
                        if(titleClickListener != null){
                            titleClickListener.onBuildViewTitleClick(title, content, index, groupModel.getHeadClickAction(), groupModel.getHeadClickParams());
                        }
                    }
                });
            }
            if(i != groups.size() - 1){
                container.addView(createDivider());
            }
        }
        return container;
    }

    /**
     * 设置分组点击的列表
     */
    public void setGroupClickColumns(int group, ArrayList<Integer> cols) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { Integer.valueOf(group), cols }, this, changeQuickRedirect, false, 54507, new Class[] { Integer.TYPE, ArrayList.class }, void.class);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (clickColumns == null) {
            clickColumns = new HashMap<Integer, ArrayList<Integer>>();
        }

        clickColumns.put(group, cols);
    }

    /**
     * Replaces the whole map; passing null makes every later group use the default grid with no
     * clickable columns.
     */
    public void setClickColumnsMap(HashMap<Integer, ArrayList<Integer>> paramHashMap){
        this.clickColumns = paramHashMap;
    }
    /**
     * 设置无数据的提示文本
     */
    public void setNoDataText(String txt) {
        this.noDataText = txt;
    }

    /**
     * 行点击事件
     */
    public void setItemClickListener(OnBuildViewItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * Item点击事件
     */
    public void setListItemClickListener(OnBuildViewListItemClickListener l) {
        listItemClickListener = l;
    }

    /**
     * 标题点击事件
     */
    public void setTitleClickListener(OnBuildViewTitleClickListener l){
        titleClickListener = l;
    }

    /**
     * 设置groups数据源
     */
    public void setGroupModels(List<BuildViewGroupModel> aGroups){
        // The first non-null list is adopted by reference and fully rebuilt through
        // showGroupedData; later lists are copied into that same list, and the existing grids are
        // told to redraw.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { aGroups }, this, changeQuickRedirect, false, 54492, new Class[] { List.class }, void.class);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // A null list is ignored and leaves the current groups and views as they are.
        if (aGroups == null)
            return;
        if(groups == null){
            groups = aGroups;
            showGroupedData();
        }else{
            // The copy is taken before clear so that passing the current groups list itself does
            // not empty it: clear followed by addAll of the same list would add nothing.
            List<BuildViewGroupModel> newGroups = new ArrayList<BuildViewGroupModel>(aGroups);
            groups.clear();
            groups.addAll(newGroups);
            // No grids are created here, so each existing grid keeps the row count it captured
            // when built; only the cell contents are read again.
            if(gridControls != null && gridControls.size() > 0){
                for (int i = 0; i < gridControls.size(); i++) {
                    gridControls.get(i).notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 显示展示无数据状态信息
     */
    public void showNoDataText(String text) {
        // Clears whatever was shown and stores the text, so a later empty-list build shows the
        // same message.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { text }, this, changeQuickRedirect, false, 54508, new Class[] { String.class }, void.class);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        container.removeAllViews();
        noDataText = text;
        createNoDataView();
    }

    /**
     * 创建FootView
     */
    public View createFootView(String footText) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { footText }, this, changeQuickRedirect, false, 54504, new Class[] { String.class }, View.class);
        if (localPatchProxyResult.isSupported) {
            return (View)localPatchProxyResult.result;
        }
        LinearLayout view = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.setOrientation(LinearLayout.VERTICAL);
        if (footText == null){
            view.setVisibility(View.GONE);
            footText = "";
        }
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setText(footText);
        tv.setBackgroundColor(SkinManager.getInstance().getColor(R.color.black));
        tv.setTextColor(SkinManager.getInstance().getColor(R.color.white));
        // Passes a pixel size to setTextSize with the pixel unit.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.buildviewlistctrl_testSize_content));
        view.addView(tv);
        return view;
    }

    /**
     * 构建内容展示视图
     */
    public View buildContentView() {
        // Holds the container's lock during the rebuild, so two calls through this method cannot
        // interleave their removeAllViews and addView steps.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54495, new Class[0], View.class);
        if (localPatchProxyResult.isSupported) {
            return (View)localPatchProxyResult.result;
        }
        synchronized (container) {
            container.removeAllViews();
            // A null groups list means data has not arrived yet, so a loading row is shown; an
            // empty list shows the no-data message.
            if (groups == null) {
                createLoadingView();
            } else if (groups.size() == 0) {
                createNoDataView();
            } else {
                buildGroupViews();
            }
            if (completedListener != null) {
                completedListener.successCompletedView();
            }
            return container;
        }
    }

    /**
     * Builds a grid with no clickable columns.
     */
    public BuildViewEQGridCtrl createDefaultGridView(BuildViewGroupModel groupModel, int groupIndex) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { groupModel, Integer.valueOf(groupIndex) }, this, changeQuickRedirect, false, 54502, new Class[] { BuildViewGroupModel.class, Integer.TYPE }, BuildViewEQGridCtrl.class);
        if (localPatchProxyResult.isSupported) {
            return (BuildViewEQGridCtrl)localPatchProxyResult.result;
        }
        return createGridControl(groupModel, null, groupIndex);
    }

    /**
     * 创建展示的GridControl
     */
    public BuildViewEQGridCtrl createGridControl(final BuildViewGroupModel groupModel,final ArrayList<Integer> clickColumnList,final int groupIndex) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { groupModel, clickColumnList, Integer.valueOf(groupIndex) }, this, changeQuickRedirect, false, 54501, new Class[] { BuildViewGroupModel.class, ArrayList.class, Integer.TYPE }, BuildViewEQGridCtrl.class);
        if (localPatchProxyResult.isSupported) {
            return (BuildViewEQGridCtrl)localPatchProxyResult.result;
        }
        //设置网格中数据 数据源
        List<BuildViewDataHeadModel> headModels = groupModel.getHeadModels();
        final boolean isEmpty = groupModel.isEmpty();

        //设置表头
        List<Integer> realWidths = new ArrayList<Integer>();

        LayoutInflater inflater = LayoutInflater.from(context);
        final BuildViewEQGridCtrl gridCtrl = (BuildViewEQGridCtrl)inflater.inflate(R.layout
                .build_view_gridctrl_layout, null);
        gridControls.add(gridCtrl);

        gridCtrl.setPullLoadEnable(true);
        gridCtrl.setClickAbleCol(clickColumnList);
        //设置gridListCtrl的高
        float pivotOneItemHeight = gridCtrl.getItemHeight() + context.getResources().getDimensionPixelSize
                (R.dimen.titlebar_line_width);
        int count = groupModel.getCount();
        // An empty group gets a count of 0, and the final copy below is what getCount returns for
        // the life of this grid.
        if(isEmpty){
            count = 0;
        }
        final int rowCount = count;
        //如果数据为空，则Grid显示
        if(isEmpty){
            // An empty group is one row high, 41px in the example above.
            gridCtrl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)pivotOneItemHeight));
        }else{
            //visibleRows可见行
            if(visibleRows == -2){
                gridCtrl.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (int)(pivotOneItemHeight * (rowCount + 1))));

            }else if(visibleRows == -1){
                gridCtrl.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

            }else if(visibleRows > 0){
                // With a head, a header row is added to the visible count. For example,
                // visibleRows 3 gives 41 * 4 = 164px, and 123px without a head.
                if(groupModel.hasHead()){
                    gridCtrl.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (int)(pivotOneItemHeight * (visibleRows + 1))));
                }else{
                    gridCtrl.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (int)(pivotOneItemHeight * visibleRows)));
                }
            }
        }

        // Number of leading columns that go in the fixed header group; the rest go in the
        // scrolling group.
        final int fixCount = groupModel.getFixCount();
        // Widths are filled for groups with more columns than fixed ones; the realWidths.get
        // calls below need it filled.
        if(fixCount < headModels.size()){
            for (int i = 0; i < headModels.size(); i++) {
                realWidths.add(headModels.get(i).getRealWidth());
            }
        }
        //设置第一栏
        BuildViewEQGridCtrl.EQGridHeader headerView = null;
        // With no fixed columns, headerView stays null and setFixHeader below receives null.
        // Otherwise a zero-width parent titled from column 0 holds the fixed children.
        if (fixCount != 0) {
            headerView = gridCtrl.CreateEQGridHeader();
            headerView.setVirtual(true);
            headerView.setText(headModels.get(0).getTitle());
            headerView.setId(headModels.get(0).getTitle());
            headerView.setGravity(Gravity.CENTER);
            headerView.setWidth(0);
        }
        // Columns 0 to fixCount - 1 become children of the fixed group, each with its own gravity
        // and real width.
        for (int i = 0; i < fixCount; i++) {
            BuildViewEQGridCtrl.EQGridHeader childView = gridCtrl.CreateEQGridHeader();
            childView.setVirtual(true);
            childView.setText(headModels.get(i).getTitle());
            childView.setId(headModels.get(i).getTitle());
            childView.setGravity(headModels.get(i).getGravity());
            childView.setWidth(realWidths.get(i));
            headerView.addChild(childView);
        }
        //设置第二栏开始表头
        BuildViewEQGridCtrl.EQGridHeader headerView2 = gridCtrl.CreateEQGridHeader();
        headerView2.setVirtual(true);
        headerView2.setText(headModels.get(fixCount).getTitle());
        headerView2.setId(headModels.get(fixCount).getTitle());
        headerView2.setGravity(Gravity.CENTER);
        headerView2.setWidth(0);
        // The group's hasHead flag decides whether the grid's own header row shows.
        if(groupModel.hasHead()){
            gridCtrl.setHeadVisible(View.VISIBLE);
        }else{
            gridCtrl.setHeadVisible(View.GONE);
        }
        for (int i = fixCount; i < headModels.size(); i++) {
            BuildViewEQGridCtrl.EQGridHeader childView2 = gridCtrl.CreateEQGridHeader();
            childView2.setVirtual(true);
            childView2.setText(headModels.get(i).getTitle());
            childView2.setId(headModels.get(i).getTitle());
            childView2.setGravity(headModels.get(i).getGravity());
            childView2.setWidth(realWidths.get(i));
            headerView2.addChild(childView2);
        }
        gridCtrl.setFixHeader(headerView);
        gridCtrl.setOtherHeader(headerView2);
        gridCtrl.setFixCount(fixCount);

        // The callbacks capture groupModel, groupIndex and rowCount from this call, so each grid
        // stays bound to the group position it was built for.
        gridCtrl.setGridDataSource(new BuildViewEQGridCtrl.EQGridCtrlDataSource() {
            @Override
            public Object getCellData(final int row, final int col, View convertView) {
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { Integer.valueOf(row), Integer.valueOf(col), convertView }, this, changeQuickRedirect, false, 54511, new Class[] { Integer.TYPE, Integer.TYPE, View.class }, Object.class);
                if (localPatchProxyResult.isSupported) {
                    return localPatchProxyResult.result;
                }
                //设置数据体数据
                List<BuildViewDataBodyModel> bodyModels;
                if(useGroupData){
                    bodyModels = groups.get(groupIndex).getBodyModels();
                }else{
                    bodyModels = groupModel.getBodyModels();
                }
                BuildViewEQGridCtrl.BuildViewItemData itemData = new BuildViewEQGridCtrl.BuildViewItemData();
                if (row < bodyModels.size()) {
                    if (bodyModels.get(row).getColumnText(col) != null) {
                        // For example, "ABCDEFG" is shown as "ABCDE..." when the cell has a
                        // detail, and in full when it does not.
                        String cellText = bodyModels.get(row).getColumnText(col);
                        //有详情的单元格只显示前5个字符
                        itemData.setText(!TextUtils.isEmpty(bodyModels.get(row).getColumnDetail(col)) && cellText.length() > 5
                                ? cellText.substring(0, 5) + "..." : cellText);
                    }
                    //是否需要ListView显示点击高亮
                    int textColor = bodyModels.get(row).isHighlighted(col) ? headModels.get(col).getStyleColor() :
                            bodyModels.get(row).getColor(col);
                    itemData.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.buildviewlistctrl_testSize_content));
                    itemData.setTextColor(textColor);
                }
                return itemData;
            }

            @Override
            public void notifyHeaderTextViewCreate(TextView tv) {

            }

            @Override
            public boolean onCellClick(int nRow, int nCol) {
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { Integer.valueOf(nRow), Integer.valueOf(nCol) }, this, changeQuickRedirect, false, 54513, new Class[] { Integer.TYPE, Integer.TYPE }, boolean.class);
                if (localPatchProxyResult.isSupported) {
                    return (Boolean)localPatchProxyResult.result;
                }
                if (listItemClickListener != null) {
                    //设置数据体数据
                    List<BuildViewDataBodyModel> bodyModels;
                    if(useGroupData){
                        bodyModels = groups.get(groupIndex).getBodyModels();
                    }else{
                        bodyModels = groupModel.getBodyModels();
                    }
                    if (bodyModels == null) {
                        return false;
                    }
                    // A row past the body size is not handled.
                    if(nRow >= bodyModels.size()){
                        return false;
                    }
                    BuildViewDataBodyModel rowModel = bodyModels.get(nRow);
                    HashMap<String, String> columnParams = null;
                    String detail = rowModel.getColumnDetail(nCol);
                    if(!TextUtils.isEmpty(detail)){
                        columnParams = new HashMap<String, String>();
                        columnParams.put("detail", detail);
                    }
                    String cellData = rowModel.getColumnText(nCol);
                    // The group index is the one the grid was built for.
                    return listItemClickListener.onBuildViewListItemClick(gridCtrl, rowModel, groupIndex, nRow, nCol, cellData, columnParams);
                }
                return false;
            }

            @Override
            public void onClickTableContentListener(int nRow) {
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { Integer.valueOf(nRow) }, this, changeQuickRedirect, false, 54512, new Class[] { Integer.TYPE }, void.class);
                if (localPatchProxyResult.isSupported) {
                    return;
                }
                if (itemClickListener != null) {
                    String clickAction = groupModel.getRowClickAction();
                    HashMap<String, String> params = groupModel.getRowClickParams(nRow);
                    itemClickListener.onBuildViewItemClick(clickAction, params);
                }
            }

            @Override
            public void notifyLoadMore() {
            }

            @Override
            public int getCount() {
                return rowCount;
            }
        });
        // Pull-to-load is switched on at the start and off here, before initSubView builds the sub
        // views, so the finished grid has it disabled.
        gridCtrl.setPullLoadEnable(false);
        gridCtrl.initSubView();
        gridCtrl.hideFootView();
        gridCtrl.notifyDataSetChanged();
        return gridCtrl;
    }

    public BuildViewCtrlRowItemClick getRowItemClickListener() {
        return rowItemClickListener;
    }

    /**
     * Both getters return the live list; changing it changes what grids read once useGroupData is
     * set.
     */
    public List<BuildViewGroupModel> getGroups(){
        return groups;
    }

    public List<BuildViewGroupModel> getGroupList(){
        return groups;
    }

    /**
     * Switches every data source to live lookup by group index and rebuilds all views; unlike
     * buildContentView, this path does not fire completedListener.
     */
    public void showGroupedData() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54500, new Class[0], void.class);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        useGroupData = true;
        rebuildViews();
    }

    /**
     * Replaces groups with a new list and parses each array element as one group; no views are
     * rebuilt here, so buildContentView must be called to show the result.
     */
    public void setGroupsFromJsonArray(String jsonArray){
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { jsonArray }, this, changeQuickRedirect, false, 54493, new Class[] { String.class }, void.class);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        groups = new ArrayList<BuildViewGroupModel>();
        try {
            JSONArray datas = new JSONArray(jsonArray);
            for (int i = 0; i < datas.length(); i++) {
                BuildViewGroupModel group = new BuildViewGroupModel();
                group.buildView(datas.getString(i));
                groups.add(group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces groups with at most one group, kept only when it has body rows; otherwise the list
     * stays empty and the next build shows the no-data message.
     */
    public void setGroupFromJson(String jsonString) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { jsonString }, this, changeQuickRedirect, false, 54494, new Class[] { String.class }, void.class);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        groups = new ArrayList<BuildViewGroupModel>();
        try {
                BuildViewGroupModel group = new BuildViewGroupModel();
                group.buildView(jsonString);
                if (group.getBodyModels() != null && group.getBodyModels().size() > 0) {
                    groups.add(group);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setRowItemClickListener(BuildViewCtrlRowItemClick rowItemClickListener) {
        this.rowItemClickListener = rowItemClickListener;
    }

    /**
     * A null argument is ignored, so a listener once set cannot be cleared here.
     */
    public void setCompletedListener(CompletedViewOnLitener completedListener) {
        if (completedListener != null) {
            this.completedListener = completedListener;
        }
    }

    /**
     * Takes the list by reference and rebuilds at once; a null list shows the loading row and an
     * empty one the no-data message.
     */
    public void setGroupsAndRefresh(List<BuildViewGroupModel> buildViewGroups) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { buildViewGroups }, this, changeQuickRedirect, false, 54506, new Class[] { List.class }, void.class);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        groups = buildViewGroups;
        buildContentView();
    }

    /**
     * Read only when grids are built, so it applies from the next build on.
     */
    public void setVisibleRows(int visibleRows) {
        this.visibleRows = visibleRows;
    }
}
