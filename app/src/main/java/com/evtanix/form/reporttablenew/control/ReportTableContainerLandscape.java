/*
 * Shows a report table in landscape by borrowing views held by the ReportTableManager from
 * getInstance. On first foreground it records the current parents of the content view, middle and
 * left titles and progress view, moves those views into its own containers, and resizes the filter
 * panel and each layer's list to the screen. While the views are borrowed, the manager can call
 * getScale to stretch narrow grids to the screen width. Close or inner back reverses the moves,
 * restores the saved sizes and scale 1, then navigates back.
 */
package com.evtanix.form.reporttablenew.control;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.form.reporttable.EQGridCtrl;
import com.evtanix.form.reporttable.EQGridItemView;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLayer;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableLayerManager;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableManager;
import com.evtanix.form.reporttablenew.view.filter.ReportTableFilterPanel;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.DpToPXUtil;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 报表控件 - 横屏
 */
public class ReportTableContainerLandscape extends FrameLayout implements ComponentContainer,
        onBackActionOnTopListener, Component, View.OnClickListener, ReportTableManager.OnGetScaleListener {

    /**
     * Static hook read by every PatchProxy.proxy check in this class; when a check reports
     * isSupported, the method returns at once (with the hook's result where it has one) and its
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 表格管理器
     */
    private ReportTableManager reportTableManager;

    /**
     * 报表视图容器
     */
    private FrameLayout reportTableView;

    /**
     * 报表左侧标题
     */
    private LinearLayout titleLeftContainer;

    /**
     * 报表中间标题
     */
    private LinearLayout titleMiddleContainer;

    /**
     * 报表右侧标题
     */
    private LinearLayout titleRightContainer;

    /**
     * 刷新图像
     */
    private ImageView refreshImage = null;

    /**
     * 关闭图像
     */
    private ImageView closeImage = null;

    /**
     * 整体view的父类
     */
    private RelativeLayout fullViewContainer;

    /**
     * 内容view原来的父容器
     */
    private ViewGroup contentParent;

    /**
     * 整体view原来的父容器
     *
     */
    private ViewGroup fullViewParent;


    /**
     * 左边标题view原来的父容器
     */
    private ViewGroup leftParent;

    /**
     * 中间标题view原来的父容器
     */
    private ViewGroup middleParent;

    /**
     * 过滤条件栏宽度
     */
    private int savedPanelWidth ;


    /**
     * 过滤条件栏高度
     */
    private int savedPanelHeight = -1;

    /**
     * 是否是第一次出现
     */
    private boolean firstForeground = true;

    /**
     * 保留listcontainer的高度
     */
    private int savedListHeight = 0;

    /**
     * Each constructor only passes through to FrameLayout; view lookups and listener wiring wait
     * for onFinishInflate.
     */
    public ReportTableContainerLandscape(Context context) {
        super(context);
    }

    public ReportTableContainerLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTableContainerLandscape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The empty overrides here and below meet the container contract without changing state;
     * runtime params are ignored, so everything shown comes from the manager instance.
     */
    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Returns 0 for every action string; no notification is acted on.
     */
    @Override
    public int OnNotifyProcess(String sAction) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    /**
     * Hides the framework title bar, because this layout carries its own left, middle and right
     * title containers plus refresh and close images.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51324, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(false);
        return titleBarStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        // No bottom bar is requested for the landscape page.
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are moved only on the first foreground. Running initLandscapeLayout again would
        // record this container's own views as the original parents, and restorePortraitLayout
        // would then put the views back here instead of where they came from.
        if (this.firstForeground) {
            initLandscapeLayout();
            this.firstForeground = false;
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Menu items are not handled here, so false is returned.
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public boolean onInnerBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51325, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An inner back press returns every borrowed view and navigates away through
        // restorePortraitLayout, then reports true.
        restorePortraitLayout();
        return true;
    }

    @Override
    public void onBackAction() {

    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the title bar's back-on-top listener when the container leaves the foreground,
        // pairing with onComponentContainerForeground; if getTitleBar gives null, nothing happens.
        TitleBar titleBar = (TitleBar) AppProvider.Companion.getTitleBar(getContext());
        if (titleBar != null) {
            titleBar.removeOnBackActionOnTopListener();
        }
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registers this container as the title bar's back-on-top listener while it is in the
        // foreground; this is skipped when no title bar is found.
        TitleBar titleBar = (TitleBar) AppProvider.Companion.getTitleBar(getContext());
        if (titleBar != null) {
            titleBar.setOnBackActionOnTopListener(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 51316, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // The manager is told the screen changed and then its layers are cleared, in that order.
        // If onFinishInflate has not yet fetched the manager, or getInstance gave null, only the
        // superclass runs.
        ReportTableManager reportTableManager2 = this.reportTableManager;
        if (reportTableManager2 != null) {
            reportTableManager2.notifyScreenChanged();
            this.reportTableManager.clearLayers();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // These lookups must succeed before onForeground calls initLandscapeLayout, which uses the
        // containers directly.
        this.reportTableView = (FrameLayout) findViewById(R.id.reporttableview);
        this.titleLeftContainer = (LinearLayout) findViewById(R.id.titleLeftContaner);
        this.titleMiddleContainer = (LinearLayout) findViewById(R.id.titleMiddleContaner);
        this.titleRightContainer = (LinearLayout) findViewById(R.id.titleRightContaner);
        this.refreshImage = (ImageView) findViewById(R.id.img_refresh);
        this.closeImage = (ImageView) findViewById(R.id.img_close);
        this.fullViewContainer = (RelativeLayout) findViewById(R.id.fullViewContainer);

        setOnListener(this.refreshImage);
        setOnListener(this.closeImage);

        // The manager is flagged as landscape right after it is fetched; a null result leaves
        // every later manager-dependent step a no-op.
        this.reportTableManager = ReportTableManager.getInstance();

        if (this.reportTableManager != null) {
            this.reportTableManager.setLandscape(true);
        }

    }

    /**
     * 初始化横屏布局，把内容View及标题等移入当前页面并重新调整尺寸
     */
    private void initLandscapeLayout() {
        // Nothing is moved when the hook takes the call or the manager is absent, so the saved
        // parent fields stay null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51315, new Class[0], Void.TYPE).isSupported || this.reportTableManager == null) {
            return;
        }
        // Screen size is read once here. screenHeight minus headHeight is the height given to the
        // filter views, and the same value less each grid header is given to each layer's list.
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        int screenWidth = ScreenUtils.getScreenWidth(getContext());

        // headHeight is the pixel size of the DP_44 dimension and is subtracted as the header band
        // above the table.
        int headHeight = getResources().getDimensionPixelOffset(R.dimen.DP_44);
        ViewGroup contentView = this.reportTableManager.getContentView();

        if (contentView != null) {
            // The current parent is recorded before the move so restorePortraitLayout can add the
            // content view back there.
            this.contentParent = (ViewGroup) contentView.getParent();
            moveToParent(contentView, this.reportTableView);
        }

        ReportTableLayerManager layerManager = this.reportTableManager.getManager();
        if (layerManager != null) {
            ReportTableLayer reportTableLayer = layerManager.getLayer();
            if (reportTableLayer != null) {
                // The current layer scrolls using the content view's width and the current
                // activity's screen width and height.
                reportTableLayer.scrollView(contentView.getWidth(), HexinUtils.getScreenWidth(ModuleProxy.getCurrentActivity()), HexinUtils.getScreenHeight(ModuleProxy.getCurrentActivity()));
            }
        }

        this.titleMiddleContainer.removeAllViews();
        View middleTitle = this.reportTableManager.getMiddleTitleContainer();
        if (middleTitle != null) {
            this.middleParent = (ViewGroup) middleTitle.getParent();
            moveToParent(middleTitle, this.titleMiddleContainer);
        }

        // Emptying the container first matters because restorePortraitLayout moves the left title
        // back only when it is the single child, and finds it by position.
        this.titleLeftContainer.removeAllViews();
        View leftTitle = this.reportTableManager.getChoiceViewContainer();
        if (leftTitle != null) {
            this.leftParent = (ViewGroup) leftTitle.getParent();
            // The choice view gets a fixed width and height from dimension resources and a left
            // margin of form_choice_text_padding; restorePortraitLayout rebuilds the same size
            // with the margin on the right.
            int widthChoice = getContext().getResources().getDimensionPixelSize(R.dimen.form_choice_text_width);
            int heightChoice = getContext().getResources().getDimensionPixelSize(R.dimen.form_choice_text_height);
            LinearLayout.LayoutParams layoutParamsLeftTitle = new LinearLayout.LayoutParams(widthChoice, heightChoice);
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.form_choice_text_padding);
            layoutParamsLeftTitle.setMargins(padding, 0, 0, 0);
            leftTitle.setLayoutParams(layoutParamsLeftTitle);

            moveToParent(leftTitle, this.titleLeftContainer);
        }

        // Emptied for the same reason as the left container: the progress view is returned only as
        // the sole child.
        this.fullViewContainer.removeAllViews();
        View progressView = this.reportTableManager.getProgressBar();
        if (progressView != null) {
            this.fullViewParent = (ViewGroup) progressView.getParent();
            moveToParent(progressView, this.fullViewContainer);
        }

        // The panel's first child is treated as the more-button layout. Its width is saved before
        // being overwritten, and the panel container's height is saved and replaced by the layer
        // manager's layer height, truncated to int.
        ReportTableFilterPanel reportTableFilterPanel = layerManager.getFilterPanel();
        if (reportTableFilterPanel != null && reportTableFilterPanel.getChildCount() > 0) {
            View moreBtnLayout = reportTableFilterPanel.getChildAt(0);
            if (moreBtnLayout != null) {
                ViewGroup.LayoutParams lpFilter = moreBtnLayout.getLayoutParams();

                this.savedPanelWidth = lpFilter.width;

                ViewGroup.LayoutParams panelLayoutParams = reportTableFilterPanel.getRt_panel_layout_container().getLayoutParams();
                if (panelLayoutParams != null) {
                    this.savedPanelHeight = panelLayoutParams.height;
                    panelLayoutParams.height = (int) layerManager.getLayerHeight();
                    reportTableFilterPanel.getRt_panel_layout_container().setLayoutParams(panelLayoutParams);
                }

                // The width takes the screen height, and the height is screen height minus
                // headHeight; for example, 1080 and 132 give 1080 by 948.
                lpFilter.width = ScreenUtils.getScreenHeight(getContext());
                lpFilter.height = screenHeight - headHeight;
                moreBtnLayout.setLayoutParams(lpFilter);
            }
            ViewGroup.LayoutParams lpFilterPanel = reportTableFilterPanel.getLayoutParams();
            if (lpFilterPanel != null) {
                // The panel itself spans the full screen width at the same reduced height.
                lpFilterPanel.width = ScreenUtils.getScreenWidth(getContext());
                lpFilterPanel.height = screenHeight - headHeight;
                reportTableFilterPanel.setLayoutParams(lpFilterPanel);
            }
        }

        // The cast assumes the page's listcontainer has LinearLayout params; other params types
        // throw ClassCastException.
        LinearLayout listcontainer = findViewById(R.id.listcontainer);
        if (listcontainer != null) {
            ViewGroup.LayoutParams lpList = listcontainer.getLayoutParams();
            this.savedListHeight = ((LinearLayout.LayoutParams) lpList).height;
        }

        // From here on, the manager can ask getScale for a zoom factor; restorePortraitLayout
        // clears this listener before resetting the scale.
        this.reportTableManager.setScaleListener(this);

        List<View> viewList = this.reportTableManager.getLayerViews(true);
        if (viewList != null) {
            for (int i = 0; i < viewList.size(); i++) {
                View view = viewList.get(i);
                if (view != null) {
                    int headerHeight = 0;

                    if (view instanceof ReportTableLayer) {
                        ReportTableLayer reportTableLayer = (ReportTableLayer) view;
                        // The layer is told the screen changed before its grid is inspected.
                        // scrollAdjust is posted through GlobalHandler rather than called inside
                        // this loop.
                        reportTableLayer.notifyScreenChanged();
                        EQGridCtrl eqGridCtrl = (EQGridCtrl) reportTableLayer.findViewById(R.id.eqgridctrl);
                        if (eqGridCtrl != null) {
                            float totalWidth = reportTableLayer.getTotalWidth();
                            final EQGridCtrl gridCtrl = eqGridCtrl;
                            GlobalHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51327, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    gridCtrl.scrollAdjust();
                                }
                            });

                            // Uses the screen width read at the start. A total width of 1600
                            // against 2000 takes this branch, and 2400 skips it, matching the case
                            // in which getScale returns more than 1.
                            if (totalWidth < screenWidth) {
                                int curGridSelectPosition = reportTableLayer.getCurGridSelectedPosition();
                                int curPageIndex = reportTableLayer.getCurRequestPagrIndex();

                                // 表格宽度不足屏幕宽度时重新刷新表格，并恢复选中位置和页码
                                reportTableLayer.notifyObjectChanged(true);

                                reportTableLayer.setSelectPosition(curGridSelectPosition);
                                reportTableLayer.setCurRequestPageIndex(curPageIndex);
                            }
                        }
                    }

                    // The measured height is 0 if the header has not been measured yet; the list
                    // then takes screenHeight - headHeight - headerHeight, for example 1080 - 132
                    // - 90 = 858.
                    View gridHeader = view.findViewById(R.id.gridctrl_header);
                    if (gridHeader != null) {
                        headerHeight = gridHeader.getMeasuredHeight();
                    }

                    LinearLayout listContainer = view.findViewById(R.id.listcontainer);
                    if (listContainer != null) {
                        ViewGroup.LayoutParams lpList = listContainer.getLayoutParams();
                        ((LinearLayout.LayoutParams) lpList).height = screenHeight - headHeight - headerHeight;
                        listContainer.setLayoutParams(lpList);
                    }
                }
            }
        }

        ReportTableLayerManager manager = this.reportTableManager.getManager();
        if (manager != null) {
            ReportTableLayer reportTableLayer = manager.getLayer();
            if (reportTableLayer != null) {
                // The refresh image shows only when the current layer reports isForm; with no
                // manager or layer, its visibility stays as inflated.
                if (reportTableLayer.isForm()) {
                    this.refreshImage.setVisibility(View.VISIBLE);
                } else {
                    this.refreshImage.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 获取缩放值
     *
     * @param gridCtrlContentWidth 表格宽度
     * @return 缩放值
     */
    @Override
    public float getScale(float gridCtrlContentWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(gridCtrlContentWidth)}, this, changeQuickRedirect, false, 51317, new Class[]{Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }

        // Zero or negative widths also keep 1.0, which avoids dividing by zero. Otherwise, content
        // 1600 on a 2000-pixel screen gives 2000 / 1600 = 1.25, so the body never returns less
        // than 1.
        int width = ScreenUtils.getScreenWidth(getContext());
        float scale = 1.0f;

        //如果表格内容的宽度大于等于屏幕宽度，则不做缩放
        if (gridCtrlContentWidth > 0 && gridCtrlContentWidth < width) {
            scale = width / gridCtrlContentWidth;
        }

        return scale;
    }

    /**
     * 设置点击View的监听
     *
     * @param view 需要设置点击事件的view
     */
    private void setOnListener(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 51318, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing image is skipped rather than dereferenced.
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 触发点击事件的时候执行
     *
     * @param v 点击View
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 51319, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();

        // Refresh is matched by reference and reloads data through the manager, returning early.
        // If the manager is null, the click falls through to the close check, which compares by
        // id.
        if (v == this.refreshImage) {
            if (this.reportTableManager != null) {
                this.reportTableManager.loadFormData();
                return;
            }
        }

        if (id == R.id.img_close) {
            restorePortraitLayout();
        }
    }

    /**
     * 恢复竖屏布局，把移入的View放回原来的父容器
     */
    private void restorePortraitLayout() {

        // Does nothing if the hook takes the call or the manager is null; in that case the final
        // goBack is skipped too.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51320, new Class[0], Void.TYPE).isSupported || this.reportTableManager == null) {
            return;
        }


        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        int statusBarHeight = ScreenUtils.getStatusBarHeightFromSystem(getContext());
        int headHeight = getResources().getDimensionPixelOffset(R.dimen.DP_44);
        int tabletHeight = getResources().getDimensionPixelOffset(R.dimen.report_table_bottom_height);

        // scrollHeight is the filter panel's height on return: screen width minus status bar,
        // header band and bottom bar, for example 1080 - 60 - 132 - 150 = 738.
        int scrollHeight = screenWidth - statusBarHeight - headHeight - tabletHeight;

        // Cleared first, so the scale no longer comes from getScale when each layer is set back to
        // 1.
        this.reportTableManager.clearScaleListener();

        List<View> viewList = this.reportTableManager.getLayerViews(false);
        if (viewList != null) {
            for (int i = 0; i < viewList.size(); i++) {
                View view = viewList.get(i);

                if (view instanceof ReportTableLayer) {
                    ReportTableLayer reportTableLayer = (ReportTableLayer) view;
                    // Selected row and requested page index are read before setScale(1.0f) and
                    // written back after it, so they carry across the rescale.
                    int curGridSelectPosition = reportTableLayer.getCurGridSelectedPosition();
                    int curPageIndex = reportTableLayer.getCurRequestPagrIndex();

                    reportTableLayer.setScale(1.0f);
                    reportTableLayer.setSelectPosition(curGridSelectPosition);
                    reportTableLayer.setCurRequestPageIndex(curPageIndex);
                }

                if (view != null) {
                    int headerHeight = 0;

                    EQGridItemView gridHeader = (EQGridItemView) view.findViewById(R.id.gridctrl_header);
                    if (gridHeader != null) {
                        headerHeight = gridHeader.getMeasuredHeight();
                    }

                    // Each list height is scrollHeight less the measured grid header, for example
                    // 738 - 90 = 648; an unmeasured header counts as 0.
                    LinearLayout listContainer = view.findViewById(R.id.listcontainer);
                    if (listContainer != null) {
                        ViewGroup.LayoutParams lpList = listContainer.getLayoutParams();
                        ((LinearLayout.LayoutParams) lpList).height = screenWidth - headHeight - statusBarHeight - headerHeight - tabletHeight;
                        listContainer.setLayoutParams(lpList);
                    }

                }

            }
        }

        ViewGroup contentView = this.reportTableManager.getContentView();
        ReportTableLayerManager manager = this.reportTableManager.getManager();
        // The middle title and content view go back to the parents recorded in
        // initLandscapeLayout; moveToParent ignores a null parent, so views that were never moved
        // stay here.
        moveToParent(this.reportTableManager.getMiddleTitleContainer(), this.middleParent);
        moveToParent(contentView, this.contentParent);

        // The left title is returned only as the container's single child; it gets the same fixed
        // size as before, with the padding as a right margin.
        if (this.titleLeftContainer != null && this.titleLeftContainer.getChildCount() == 1) {
            View child = this.titleLeftContainer.getChildAt(0);
            int widthChoice = getContext().getResources().getDimensionPixelSize(R.dimen.form_choice_text_width);
            int heightChoice = getContext().getResources().getDimensionPixelSize(R.dimen.form_choice_text_height);
            LinearLayout.LayoutParams layoutParamsLeftTitle = new LinearLayout.LayoutParams(widthChoice, heightChoice);
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.form_choice_text_padding);

            layoutParamsLeftTitle.setMargins(0, 0, padding, 0);
            child.setLayoutParams(layoutParamsLeftTitle);

            moveToParent(child, this.leftParent);
        }


        // The progress view likewise goes back only when it is the sole child.
        if (this.fullViewContainer != null && this.fullViewContainer.getChildCount() == 1) {
            View child = this.fullViewContainer.getChildAt(0);
            moveToParent(child, this.fullViewParent);
        }

        // A saved width of 0 falls back to the screen height. savedPanelHeight keeps its initial
        // -1 (ViewGroup.LayoutParams.MATCH_PARENT) if it was never saved. The panel takes the full
        // screen width and scrollHeight.
        ReportTableFilterPanel reportTableFilterPanel = manager.getFilterPanel();
        if (reportTableFilterPanel != null &&
                reportTableFilterPanel.getChildCount() > 0) {
            View moreBtnLayout = reportTableFilterPanel.getChildAt(0);

            if (moreBtnLayout != null) {
                ViewGroup.LayoutParams lpFilter = moreBtnLayout.getLayoutParams();
                if (this.savedPanelWidth == 0) {
                    this.savedPanelWidth = screenHeight;
                }

                ViewGroup.LayoutParams panelLayoutParams = reportTableFilterPanel.getRt_panel_layout_container().getLayoutParams();
                if (panelLayoutParams != null) {
                    panelLayoutParams.height = this.savedPanelHeight;
                    reportTableFilterPanel.getRt_panel_layout_container().setLayoutParams(panelLayoutParams);
                }

                lpFilter.width = this.savedPanelWidth;
                moreBtnLayout.setLayoutParams(lpFilter);
            }
            ViewGroup.LayoutParams lpFilterPanel = reportTableFilterPanel.getLayoutParams();
            if (lpFilterPanel != null) {
                lpFilterPanel.width = screenWidth;
                lpFilterPanel.height = scrollHeight;
                reportTableFilterPanel.setLayoutParams(lpFilterPanel);
            }
        }

        // Navigates back only after every view has been returned and resized.
        AppProvider.Companion.goBack(getContext());
    }

    /**
     * 把view之间剥离开，放入新的父类中
     *
     * @param child           需要和之前父类分离的view
     * @param newParentViewGroup 新的父类
     */
    private void moveToParent(View child, ViewGroup newParentViewGroup) {
        if (PatchProxy.proxy(new Object[]{child, newParentViewGroup}, this, changeQuickRedirect, false, 51321, new Class[]{View.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null child or target is a no-op.
        if (child == null || newParentViewGroup == null) {
            return;
        }
        // Detaching comes first because Android throws IllegalStateException when a view that
        // already has a parent is added. addView then appends the view as the last child, keeping
        // its existing layout params.
        ViewGroup currentParentViewGroup = (ViewGroup) child.getParent();
        if (currentParentViewGroup != null) {
            currentParentViewGroup.removeView(child);
        }
        newParentViewGroup.addView(child);
    }

}
