/*
 * Drives one level of a layered report table: it turns a ReportTableLayerInfor into a
 * ReportTableLayer view, hands it to the host through ReportTableLayerInterface, and owns that
 * level's filter button and filter panel. switchLayer drills down by building or reusing a child
 * manager for child layers, or a bottom manager for chart layers. Each of these is one level
 * deeper and takes this manager as its parent. goBack follows that parent link to restore an
 * earlier level. The layer info must be set through setLayerInfo before show, restoreLayer or
 * switchLayer read it.
 */
package com.evtanix.form.reporttablenew.control.reporttableview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.form.reporttable.TableBaseObj;
import com.evtanix.form.reporttablenew.ReportTableConstants;
import com.evtanix.form.reporttablenew.model.FormBaseObject;
import com.evtanix.form.reporttablenew.model.ReportTableLayerInfor;
import com.evtanix.form.reporttablenew.view.filter.IRTFPanelDataListener;
import com.evtanix.form.reporttablenew.view.filter.ReportTableFilterPanel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 引入report table layer的多层模式后，layout的管理入口
 */
public class ReportTableLayerManager implements ReportTableLayerManagerInterface {

    /**
     * Passed to PatchProxy.proxy together with a per-method id; whenever the proxy result reports
     * isSupported, the calling method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context context;
    protected ReportTableLayerInterface layerInterface;
    protected ReportTableLayerManagerInterface parentInterface;
    protected TableBaseObj.EQTableOnListener listener;
    /**
     * Built in applyInfo and null until then; the refresh and bottom-visibility methods check it
     * for null before use.
     */
    protected ReportTableLayer layer;
    /**
     * Set only through setLayerInfo, which ignores null; restoreLayer, hasSubLayers and the
     * first-pass check in applyInfo read it without a null check.
     */
    protected ReportTableLayerInfor info;
    /**
     * Managers created in switchLayer get depth + 1, while the multi-main child created in
     * applyInfo keeps the same depth.
     */
    protected int depth = 0;//当前层级（1级0 2级 1）
    protected View filterButton;
    /**
     * Built once in setupFilterPanel; toggleFilterPanel and goBack treat the panel as open
     * whenever it has a parent view.
     */
    protected ReportTableFilterPanel filterPanel;
    protected PopupWindow filterPopup;

    //子manager
    protected ReportTableLayerManager childManager;
    /**
     * Manager for chart layers, built by switchLayer outside auth mode and reused on later
     * switches, just as childManager holds the child layers.
     */
    protected ReportTableLayerManager bottomManager;

    private String tabName;
    private String pageType;
    protected String itemName;

    /**
     * Set by applyInfo when a first pass finds no layers but does find child layers; show then
     * returns before placing any view.
     */
    private Boolean isMultiMain = false;// multiMainManager特殊判断

    /**
     * Set from outside through setHaveTab; the layer is marked as having a tab parent only when
     * this flag and isHaveTab are both true.
     */
    private Boolean haveTab = false;

    /**
     * Copied from the isHaveTab argument of each show call.
     */
    private Boolean isHaveTab = false;

    private String logTag = "ReportTableLayerManager";
    private PopupWindow popupWindow;

    /**
     * The context is taken from the layer interface, so with a null activity both stay null and
     * later calls that use them fail; a null creator leaves no parent, so goBack returns false
     * once no filter panel is open.
     */
    public ReportTableLayerManager(int currentDepth, TableBaseObj.EQTableOnListener eqTableOnListener, ReportTableLayerManagerInterface creator, ReportTableLayerInterface activity) {
        depth = currentDepth;
        if (activity != null) {
            layerInterface = activity;
            context = layerInterface.getLayerContext();
        }
        if (creator != null) {
            parentInterface = creator;
        }
        listener = eqTableOnListener;
    }

    /**
     * Chooses what to build from the layer count. For example, a count of 1 shows object 0 in a
     * new layer, and a count of 3 with first false shows the first object that is visible for the
     * chart flag. A count of 0 on a first pass, with two child layers, makes this a multi-main
     * manager whose child gets the same info. A first pass whose info reports all layers hidden is
     * treated as a count of 0.
     */
    private void applyInfo(ReportTableLayerInfor mLayerInfor, boolean first, boolean isChart) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{mLayerInfor, new Byte(first ? (byte) 1 : (byte) 0), new Byte(isChart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51527, new Class[]{ReportTableLayerInfor.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        int layerCount;
        if (mLayerInfor != null) {
            //获得子层
            layerCount = mLayerInfor.getLayerCount();
            if (first && info.areAllLayersHidden()) {
                layerCount = 0;
            }
            if (layerCount == 1) {
                //只有一个层，不用展示外层tab
                layer = new ReportTableLayer(context);
                layer.setHaveTabParent(isHaveTab && haveTab);
                layer.showTable(mLayerInfor.getLayerObject(0), layerInterface, listener);
                // The title area is requested when there are child layers, and the bottom bar when
                // there are chart layers.
                layerInterface.updateLayer(this, mLayerInfor.hasChildLayers(), mLayerInfor.hasChartLayers());
                // Builds the filter panel and button once the layer exists; later calls keep the
                // panel that already exists.
                refreshFilterPanel();
            } else if (layerCount > 1) { //多个子层，需展示tab
                if (!first) {
                    layer = new ReportTableLayer(context);
                    layer.showTable(mLayerInfor.findFirstVisibleObject(isChart), layerInterface, listener);
                    layerInterface.updateLayer(this, mLayerInfor.hasChildLayers(), mLayerInfor.hasChartLayers());
                    refreshFilterPanel();
                }

            } else {
                if (first) {
                    ArrayList<ReportTableLayerInfor> childLayers = mLayerInfor.getChildLayers();
                    if (childLayers != null && childLayers.size() > 0) {
                        isMultiMain = true;
                        // The multi-main child shares this manager's info and depth and takes this
                        // manager as its parent.
                        childManager = new ReportTableLayerMultiMainManager(depth, false, false, listener, this, layerInterface);
                        childManager.setLayerInfo(info);
                    }
                }
            }
        }
    }

    /**
     * Resolves the parent through getSelf; returns null when no creator was given.
     */
    private ReportTableLayerManager getParentManager() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51528, new Class[0], ReportTableLayerManager.class);
        if (localPatchProxyResult.isSupported) {
            return (ReportTableLayerManager) localPatchProxyResult.result;
        }
        if (parentInterface != null) {
            return parentInterface.getSelf();
        } else {
            return null;
        }
    }

    /**
     * Creates the filter TextView only on the first call, sized and given a right margin from
     * dimension resources; every call, first or not, registers the button with the host through
     * setFilterView.
     */
    private void createFilterButton() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51541, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (filterButton == null) {
            TextView mTextView = new TextView(layerInterface.getLayerContext());
            mTextView.setText(this.context.getResources().getString(R.string.report_filter));
            mTextView.setTextColor(SkinManager.getInstance().getColor(R.color.form_title_filter_color));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.report_table_new_filter_text_size));
            mTextView.setGravity(Gravity.CENTER);
            int width = context.getResources().getDimensionPixelSize(R.dimen.form_choice_text_width);
            int height = context.getResources().getDimensionPixelSize(R.dimen.form_choice_text_height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.form_choice_text_padding), 0);
            mTextView.setLayoutParams(layoutParams);
            filterButton = mTextView;

            mTextView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 51550, new Class[]{View.class}, Void.TYPE);
                    if (localPatchProxyResult.isSupported) {
                        return;
                    }
                    // Highlights the button before toggling; if the toggle closes the panel,
                    // toggleFilterPanel sets the background back to transparent, so a click that
                    // closes the panel leaves the button unhighlighted.
                    if (filterButton != null) {
                        filterButton.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.form_choice_text_bg));
                    }
                    toggleFilterPanel();
                }
            });
        }
        layerInterface.setFilterView(filterButton);
    }


    /**
     * Same as show with fromTop and isChart false, so applyInfo never treats this call as a first
     * pass.
     */
    public void showWithTab(boolean isHaveTab) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Byte(isHaveTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51524, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        show(isHaveTab, false, false);
    }

    /**
     * Builds the layer from info and then places it. With a tab, the parent adds the layer view
     * into its own layer; without one, the host displays this manager. A multi-main result returns
     * early without placing any view.
     */
    public void show(boolean isHaveTab, boolean fromTop, boolean isChart) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                new Byte(
                        isHaveTab
                                ? (byte) 1
                                : (byte) 0
                ),
                new Byte(
                        fromTop
                                ? (byte) 1
                                : (byte) 0
                ),
                new Byte(
                        isChart
                                ? (byte) 1
                                : (byte) 0
                )
        }, this, changeQuickRedirect, false, 51525, new Class[]{
                Boolean.TYPE, Boolean.TYPE,Boolean.TYPE
        }, void.class);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        this.isHaveTab = isHaveTab;
        // fromTop serves as applyInfo's first-pass flag.
        applyInfo(info,fromTop, isChart);
        if (isMultiMain) {
            return;
        }
        if (isHaveTab) {
            if (parentInterface != null) {
                // With no parent, the layer is not placed anywhere.
                parentInterface.addLayerView(layer);
            }
        } else {
            layerInterface.showLayerManager(this);
        }
    }

    /**
     * Redraws the current layer without rescaling.
     */
    public void refresh() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51534, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        refreshLayer(false);
    }

    /**
     * Does nothing before a layer exists; rescale is passed to the layer unchanged.
     */
    public void refreshLayer(boolean rescale) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Byte(
                rescale ? (byte) 1 : (byte) 0
        )}, this, changeQuickRedirect, false, 51533, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (layer != null) {
            layer.refreshView(rescale);
        }
    }

    /**
     * Shows the host's bottom bar only while the current layer is a form; with no layer, the host
     * state is left as it is.
     */
    public void updateBottomVisibility() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51531, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (layer != null) {
            boolean isForm = layer.isForm();
            layerInterface.setBottomVisible(isForm);
        }
    }

    /**
     * Sends the title and bottom flags and the filter button to the host again; with no info,
     * nothing changes.
     */
    public void refreshLayerState() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51545, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (info != null) {
            layerInterface.updateLayer(this, info.hasChildLayers(), info.hasChartLayers());
            layerInterface.setFilterView(filterButton);
        }
    }

    public void setHaveTab(Boolean isHaveTab) {
        haveTab = isHaveTab;
    }


    /**
     * 是否多主表
     */
    public void setMultiMain(boolean isMultiMain) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Byte(
                isMultiMain ? (byte) 1 : (byte) 0
        )}, this, changeQuickRedirect, false, 51548, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        this.isMultiMain = isMultiMain;
    }

    public void setPageType(String reportCbasPageType) {
        pageType = reportCbasPageType;
    }

    public void setTabName(String reportCbasTabName) {
        tabName = reportCbasTabName;
    }

    /**
     * The title is always the name at index 0 of the info; nothing happens without info.
     */
    public void updateTitle() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51546, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (info != null) {
            String config = info.getLayerNameAt(0);
            //外部回调  修改标题
            if (layerInterface != null) {
                layerInterface.setTitle(config);
            }
        }
    }

    /**
     * Works as an open/close switch keyed on whether the panel has a parent: attached means close,
     * detached means open. Nothing happens when the content view or the panel is null, so a report
     * without filters never reacts. The content view must be a FrameLayout, or the cast throws.
     */
    public void toggleFilterPanel() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51542, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        FrameLayout contentView = (FrameLayout) layerInterface.getContentView();
        if (contentView != null) {
            if (filterPanel != null) {
                ViewParent parent = filterPanel.getParent();
                if (parent != null) {
                    if (filterButton != null) {
                        filterButton.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.transparent));
                    }
                    ((ViewGroup) parent).removeView(filterPanel);
                    return;
                }
                filterPanel.setVisibility(View.VISIBLE);
                filterPanel.startIn();
                // The panel fills the width and gets the estimated report height; when no activity
                // is current, that estimate is 0.
                int height = (int) getLayerHeight();
                RelativeLayout rt_panel_layout_container = filterPanel.getRt_panel_layout_container();
                if (rt_panel_layout_container != null && ModuleProxy.getCurrentActivity() != null) {
                    int width = FrameLayout.LayoutParams.MATCH_PARENT;
                    int mHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                    rt_panel_layout_container.setLayoutParams(new FrameLayout.LayoutParams(width, mHeight));
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                contentView.addView(filterPanel, lp);
                // A click event carrying the item name, page type and tab name is sent only on the
                // opening path.
                new NewCBASBuilder()
                        .addParam("itemName", itemName)
                        .addParam("pageType", pageType)
                        .addParam("tabName", tabName)
                        .send("tongJiBaoBiao_reportDetail_shaixuan", Action.CLICK, false);
            }
        }
    }

    /**
     * Makes this manager the displayed one again, as goBack does for a parent. It sends the title,
     * the manager, the title and bottom flags and the filter button, then sets bottom visibility
     * from the current layer. info must be set, since it is read without a null check.
     */
    public void restoreLayer() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51530, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (layerInterface != null) {
            layerInterface.setTitle(info.getLayerNameAt(0));
            layerInterface.showLayerManager(this);
            layerInterface.updateLayer(this, isTitleVisible(info), isBottomVisible(info));
            layerInterface.setFilterView(filterButton);
            // Runs after updateLayer, so the last bottom-visibility call the host receives follows
            // whether the layer is a form.
            updateBottomVisibility(); // 更新一下
        }
    }

    /**
     * Auth mode drills into child layers through childManager; any other mode opens chart layers
     * through bottomManager and hides the bottom bar. A manager built earlier is reused: it is
     * shown, its title and state are refreshed and its layer is redrawn. Otherwise one layer
     * yields a plain manager and several layers yield a tab manager starting at index 0, both one
     * level deeper with this manager as parent.
     */
    public void switchLayer(int reportMode) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(reportMode)}, this, changeQuickRedirect, false, 51532, new Class[]{Integer.TYPE}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        //准备数据
        ReportTableLayerInfor layerInfor = getLayerInfo();
        if (reportMode == ReportTableConstants.authMode) {
            //准备创建子manager
            if (this.childManager != null) {
                layerInterface.showLayerManager(this.childManager);
                // Tab managers set their title through updateTitle3 and call their own
                // refreshLayerState.
                if (this.childManager instanceof ReportTableLayerTabManager) {
                    ((ReportTableLayerTabManager) this.childManager).updateTitle3();
                    ((ReportTableLayerTabManager) this.childManager).refreshLayerState();
                } else {
                    this.childManager.updateTitle();
                    this.childManager.refreshLayerState();
                }
                this.childManager.refresh();
                //刷新
            } else {
                // info must be set here, because its child counts are read directly.
                int childCount = layerInfor.getChildLayerCount();
                if (childCount == 1) {
                    ReportTableLayerInfor first = layerInfor.getChildLayerAt(0);
                    this.childManager = new ReportTableLayerManager(depth + 1, this.listener, this, layerInterface);
                    this.childManager.setLayerInfo(first);
                    // showWithTab(false) already asks the host to show the new manager; the call
                    // after this block shows it once more.
                    this.childManager.showWithTab(false);
                    this.childManager.updateTitle();
                } else if (childCount > 1) {
                    ReportTableLayerTabManager tabManager = new ReportTableLayerTabManager(depth + 1, false, false, this.listener, this, layerInterface);
                    tabManager.init(0, layerInfor.getChildLayers());
                    tabManager.updateTitle3();
                    this.childManager = tabManager;
                }
            }
            layerInterface.showLayerManager(this.childManager);
        } else {
            //准备创建子manager
            if (this.bottomManager != null) {
                layerInterface.showLayerManager(this.bottomManager);
                if (this.bottomManager instanceof ReportTableLayerTabManager) {
                    ((ReportTableLayerTabManager) this.bottomManager).updateTitle3();
                    ((ReportTableLayerTabManager) this.bottomManager).refreshLayerState();
                } else {
                    this.bottomManager.updateTitle();
                    this.bottomManager.refreshLayerState();
                }
                this.bottomManager.refresh();
                //刷新
            } else {
                int childCount = layerInfor.getChartLayerCount();
                if (childCount == 1) {
                    ReportTableLayerInfor first = layerInfor.getChartLayerAt(0);
                    this.bottomManager = new ReportTableLayerManager(depth + 1, this.listener, this, layerInterface);
                    this.bottomManager.setLayerInfo(first);
                    this.bottomManager.show(false, false, true);
                    this.bottomManager.updateTitle();
                } else if (childCount > 1) {
                    ReportTableLayerTabManager tabManager = new ReportTableLayerTabManager(depth + 1, false, false, this.listener, this, layerInterface);
                    tabManager.init(0, layerInfor.getChartLayers());
                    tabManager.updateTitle3();
                    this.bottomManager = tabManager;
                }
            }
            layerInterface.showLayerManager(this.bottomManager);
            // Chart views always end with the bottom bar hidden, whatever the layer type.
            layerInterface.setBottomVisible(false);
        }

    }

    /**
     * Detaches the panel from whatever parent holds it and leaves the button background unchanged;
     * hideFilterPanel also resets the button, but removes the panel only from the content view.
     */
    public void removeFilterPanel() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51526, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (filterPanel != null) {
            ViewParent parent = filterPanel.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(filterPanel);
            }
        }
    }

    @Override
    public void addLayerView(View childView) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{childView}, this, changeQuickRedirect, false, 51537, new Class[]{View.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (childView != null) {
            layer.addView(childView);
        }
    }

    public void hideFilterPanel() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51543, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        // The button is reset to transparent even when the panel is not attached.
        if (filterButton != null) {
            filterButton.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.transparent));
        }
        ViewGroup contentView = layerInterface.getContentView();
        if (contentView != null) {
            if (filterPanel != null) {
                contentView.removeView(filterPanel);
            }
        }
    }

    public void dismissPopup() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51544, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Lets children reach this manager through the interface type.
     */
    @Override
    public ReportTableLayerManager getSelf() {
        return this;
    }

    /**
     * Plain managers report sub type 0.
     */
    @Override
    public int getSubType() {
        return 0;
    }

    public void release() {

    }

    public View getFilterButton() {
        return filterButton;
    }

    public ReportTableFilterPanel getFilterPanel() {
        return filterPanel;
    }

    public ReportTableLayerInfor getLayerInfo() {
        return info;
    }

    /**
     * Estimates the report area as the content height minus the DP_44 title height, and in
     * portrait also minus the bottom bar height. For example, content 2000px, title 132px and
     * bottom 150px give 1718 in portrait and 1868 in landscape. Returns 0 when no activity is
     * current; the status bar top is only logged.
     */
    public float getLayerHeight() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51540, new Class[0], Float.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Float) localPatchProxyResult.result);
        }
        //判断大概高度,获得表头高度，微信高度
        Activity currentActivity = ModuleProxy.getCurrentActivity();
        if (currentActivity == null) {
            return 0;
        }
        int orientation = currentActivity.getResources().getConfiguration().orientation;
        boolean isVertical = orientation == Configuration.ORIENTATION_PORTRAIT;
        float screenHeight = ScreenUtils.getEfficientContentHeight(currentActivity);
        View viewWindow = currentActivity.getWindow().getDecorView();
        viewWindow.buildDrawingCache();
        Rect frame = new Rect();
        viewWindow.getWindowVisibleDisplayFrame(frame);
        int statusBarHeights = frame.top;
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.DP_44);
        int weixinHeight = context.getResources().getDimensionPixelSize(R.dimen.report_table_bottom_height);
        float heightReport;
        if (!isVertical) {
            // 横屏
            heightReport = screenHeight - titleHeight;
        } else {
            heightReport = screenHeight - weixinHeight - titleHeight;
        }
        Log.i(logTag, "titleHeight=" + titleHeight + "\tweixinHeight=" + weixinHeight + "\tstatusBarHeights=" + statusBarHeights + "\theight=" + screenHeight + "\theightReport=" + heightReport + "\t" + isVertical);
        return heightReport;
    }

    public ReportTableLayer getLayer() {
        return layer;
    }

    public ReportTableLayerInterface getLayerInterface() {
        return layerInterface;
    }

    public ReportTableLayerManager getChildManager() {
        return childManager;
    }

    /**
     * A null argument is ignored, so any earlier info is kept.
     */
    public void setLayerInfo(ReportTableLayerInfor layerInfor) {
        if (layerInfor != null) {
            this.info = layerInfor;
        }
    }


    /**
     * Answers from the info's isChildrenGridFree; info must be set.
     */
    public boolean hasSubLayers() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51547, new Class[0], Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result);
        }
        return info.isChildrenGridFree();
    }

    /**
     * False when info is null, otherwise whether it has child layers; restoreLayer uses this as
     * the title flag.
     */
    public boolean isTitleVisible(ReportTableLayerInfor info) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 51535, new Class[]{ReportTableLayerInfor.class}, boolean.class);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result);
        }
        return info != null ? info.hasChildLayers() : false;
    }

    /**
     * False when info is null, otherwise whether it has chart layers; restoreLayer uses this as
     * the bottom flag.
     */
    public boolean isBottomVisible(ReportTableLayerInfor info) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 51536, new Class[]{ReportTableLayerInfor.class}, boolean.class);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result);
        }
        return info != null ? info.hasChartLayers() : false;
    }

    public boolean isMultiMain() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51549, new Class[0], Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result);
        }
        return isMultiMain;
    }

    /**
     * Handles back in priority order. An open filter panel is closed first. Otherwise the parent
     * is restored, or the grandparent when that is a tab manager, so the whole tab level comes
     * back. Returns false when there is no parent or when this is a multi-main manager, leaving
     * back handling to the caller.
     */
    public boolean goBack() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51529, new Class[0], Boolean.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Boolean) localPatchProxyResult.result);
        }
        FrameLayout contentView = (FrameLayout) layerInterface.getContentView();
        if (contentView != null && filterPanel != null) {
            ViewParent parent = filterPanel.getParent();
            if (parent != null) {
                if (filterButton != null) {
                    filterButton.setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.transparent));
                }
                ((ViewGroup) parent).removeView(filterPanel);
                return true;
            }
        }
        ReportTableLayerManager second = getParentManager();
        if (second != null) {
            ReportTableLayerManager parentManager = second.getParentManager();
            if (parentManager != null && parentManager instanceof ReportTableLayerTabManager) {
                second = parentManager;
            }
        }
        // second is typed ReportTableLayerManager, so this test passes for any non-null parent.
        if (second instanceof ReportTableLayerMultiMainManager || second instanceof ReportTableLayerTabManager || second instanceof ReportTableLayerManager) {
            if (this instanceof ReportTableLayerMultiMainManager && second instanceof ReportTableLayerManager) {
                // 多主表不回退到上级
            } else {
                second.restoreLayer();
                return true;
            }
        }
        return false;
    }

    /**
     * Uses this manager's own info.
     */
    public void refreshFilterPanel() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51538, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }
        setupFilterPanel(info);
    }

    /**
     * Builds the panel only while none exists; once it is built, later calls change nothing even
     * if the filters differ. With filters, the panel gets the map and listens through the host,
     * which must implement IRTFPanelDataListener, and the button is created. With an empty or null
     * map, the host's filter slot is cleared; null info does nothing.
     */
    public void setupFilterPanel(ReportTableLayerInfor info) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 51539, new Class[]{ReportTableLayerInfor.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        if (filterPanel == null) {
            if (info != null) {
                LinkedHashMap<String, FormBaseObject> filterMap = info.getFilterMap();
                if (filterMap != null && filterMap.size() > 0) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    ReportTableFilterPanel rt_panel_layout_container = (ReportTableFilterPanel) inflater.inflate(R.layout.component_report_new_filter_view, null);
                    rt_panel_layout_container.setLabelsDatas(filterMap);
                    rt_panel_layout_container.setIrtfPanelDataListener((IRTFPanelDataListener) layerInterface);
                    rt_panel_layout_container.updateUI();
                    rt_panel_layout_container.startIn();
                    filterPanel = rt_panel_layout_container;
                    createFilterButton();
                } else {
                    //没有筛选条件
                    layerInterface.setFilterView(null);
                }
            }
        }
    }


    public ReportTableLayerManager asManager() {
        return this;
    }

}
