/*
 * Builds and drives the header row of a column-draggable table. On the left is a fixed-column cell
 * that can hold a restore button or a sliding edit menu; to its right is a row of column titles
 * that sort the table when tapped. setValue inflates or rebinds each header cell. Tapping a title
 * runs onClick, which flips the order through setSortIcon, records it in ColumnDragableTable's
 * static per-ctrlId sort map through saveSelect, sends a behavior log string and passes sortId and
 * sortOrder to the header click listener. Restoring removes that map entry and asks the listener
 * for default data, while theme methods reload skin colors and sort icons.
 */
package com.evtanix.android.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.hangqing.gangmeigu.OnSelfStockToggleClickListener;
import com.evtanix.android.component.selfcode.tableHead.model.BaseHead;
import com.evtanix.android.component.selfcode.tableHead.repo.RepositoryInstanceHolder;
import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.StockGroupManager;
import com.evtanix.android.component.stockgroup.dynamicgroup.util.DynamicGroupUtils;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.SortItemDataState;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.constants.CBASConstants;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends the base draggable row. headerLayout, contentLayout, inflater, fontType, listItemHeight
 * and rebuildMarginRight come from the parent. This view registers itself as the click listener of
 * every sortable title cell it creates.
 */
public class DragableListViewItemExt extends DragableListViewItem implements View.OnClickListener {

    /**
     * Passed to each PatchProxy.proxy check below. When a check reports isSupported, the method
     * returns at once, using the proxied result where the method has a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int TYPE_TWO = 2;

    /**
     * Compared with fontType in updateDividerColors to pick the line color used by the fontType 3
     * tables.
     */
    private static final int TYPE_THREE = 3;
    /**
     * 动画时长
     */
    public static final int DURATION = 600;

    /**
     * Looked up by id in onFinishInflate and null when the layout has no such view, so the color
     * setters check it before use.
     */
    protected View bottomDivider;

    /**
     * 顶部分隔线
     */
    protected View topDivider;
    /**
     * Optional arrow found in onFinishInflate; setRightArrowVisiable and initTheme skip it when it
     * is absent.
     */
    protected ImageView rightArrow;

    /**
     * Receives the chosen sort after each title tap, and defaultRequest after an order reset;
     * cleared by clearmDragableHeaderViewOnClickListener.
     */
    private IDragableHeaderViewOnClickListener headerClickListener;

    /**
     * Callback contract: dataSetChanged gets the column id from model.getVisibleIds() and 0 for
     * descending or 1 for ascending; defaultRequest asks for unsorted data.
     */
    public static interface IDragableHeaderViewOnClickListener {

        public abstract void dataSetChanged(int sortId, int sortOrder);

        public abstract void defaultRequest();
    }

    protected AndroidColumnDragableTableModel model;
    /**
     * Id of the currently sorted title cell, which equals its position in contentLayout, or -1
     * when nothing is sorted. The matching column id sits one slot later in model.getVisibleIds().
     */
    protected int selectedIndex = -1;
    /**
     * Cell whose icon was shown last; reSetSelectView clears that cell's icon when it differs from
     * selectedIndex.
     */
    protected int lastSelectedIndex = -1;

    /**
     * Column id from the model's visible id list that the table is sorted by; -1 means unsorted
     * and is the value resetSelfCodeList restores.
     */
    private int sortId = -1;

    /**
     * 0 (SORT_ORDER_DESC) or 1 (SORT_ORDER_ASC); setSortIcon flips it on repeated taps of the same
     * column.
     */
    protected int sortOrder = SORT_ORDER_DESC;
    /**
     * When true, a third tap on an ascending column clears the sort instead of switching back to
     * descending.
     */
    private boolean inPlaceResetOrder = false;

    public static final int SORT_ORDER_DESC = 0; // 从大到小
    public static final int SORT_ORDER_ASC = 1; // 从小到大
    public static final int ONE_INT = 1;

    /**
     * Master switch for sorting. When false, setValue attaches no click listener to title cells,
     * and reSetSelectView does nothing.
     */
    protected boolean sortable = true;

    /**
     * Makes the fixed header cell act as a restore button, and makes each title tap reveal that
     * button.
     */
    protected boolean restoreButtonVisible = false;

    /**
     * 1 while a sort is active and the restore button should show, otherwise 0; set by
     * getRestoreState and showCancelSortBtn, cleared by resetSelfCodeList.
     */
    protected int restoreState = 0;

    /**
     * Column ids whose titles show a toast instead of sorting; null means every column may sort.
     */
    private int[] disableSortIds = null;


    /**
     * 红点提示
     */
    private ImageView slidingMenuTips;

    /**
     * 红点提示2
     */
    private ImageView slidingMenuTips2;


    /**
     * Title cells collected by addTextViewToList, and only in the frames WeiTuoUtil marks as
     * special, so applyHeaderSkin can recolor them on a theme change.
     */
    public List<TextView> mTextViewList = new ArrayList<>();

    /**
     * Maps a column id to the name used in the sort log string outside the special frames;
     * replaceable through setmCBASConstants.
     */
    private Map<Integer, String> mCBASConstants = CBASConstants.ID_TO_NAME;

    protected Drawable sortUpDrawable;

    protected Drawable sortDownDrawable;
    /**
     * Drawable resource ids resolved through SkinManager in loadSortDrawables and initTheme;
     * changed together by setOrderDrawableRes.
     */
    private int sortDownRes = R.drawable.sort_down; //降序图标

    private int sortUpRes = R.drawable.sort_up; //升序图标

    /**
     * -1 means no custom background, and initTheme then falls back to the default foreground
     * color.
     */
    private int backgroundColorRes = -1;

    /**
     * 排序图标缩放比例
     */
    protected float densityScale = 1f;

    /**
     * Title cell that currently carries a sort arrow. It is cast to TextView wherever it is used.
     */
    protected View selectedSortView;

    /**
     * 表头字体大小
     */
    private float fontSize = 0F;

    /**
     * 固定列表头容器
     */
    private LinearLayout fixedColumnHeaderContainer;

    /**
     * 是否编辑模式
     */
    private boolean menuEditShown = false;

    /**
     * 编辑按钮是否可见
     */
    protected boolean editButtonVisible;

    private static final String logTag = "DragableListViewItemExt";
    /**
     * When true and no restore button is wanted, the fixed header cell is added as a plain title
     * and never becomes restoreButton.
     */
    protected boolean fixColumnVisible = false;

    /**
     * 恢复按钮是否使用背景
     */
    protected boolean useRestoreButtonBackground = true;
    /**
     * Color resource for the restore label; setQihuoTitleStyle replaces it.
     */
    protected int titleTextColorRes = R.color.zixuan_tabletitle_sort;
    /**
     * How long a tapped title cell stays unclickable, so a double tap cannot flip the order twice.
     */
    private static final long CLICK_DELAY_MS = 100L;
    private SlidingMenuOnClickListener slidingMenuClickListener;
    private OnSelfStockToggleClickListener selfStockToggleListener;
    /**
     * Running menu switch animation, or null once it ends; animateMenuSwitch cancels it before
     * starting a new one.
     */
    private AnimatorSet editAnimatorSet;
    /**
     * Per-cell sort flags indexed like the title cells; see getItemSortable for the null and
     * out-of-range cases.
     */
    private boolean[] itemsSortable;
    /**
     * 左侧的编辑菜单，包括"股票"title和提示小红点。
     */
    protected FrameLayout slidingMenuExtLayout;

    /**
     * 编辑菜单#1：股票标题+小红点。
     */
    protected LinearLayout slidingMenuLayout1;//股票
    /**
     * 编辑菜单#2：主要是一个编辑按钮。
     */
    protected LinearLayout slidingMenuLayout2;//编辑
    private TextView nameAndCodeText;
    /**
     * Assigned in setValue when the fixed header cell is built. The methods that restyle it, such
     * as showCancelSortBtn and setRestoreButtonStyle, need setValue to have run first.
     */
    protected TextView restoreButton;
    private ImageView slidingMenuEditView;
    private TextView slidingMenuTx;

    // 编辑界面，编辑按钮文本描述
    private TextView slidingMenuTx2;
    // 编辑界面，编辑按钮图片
    private ImageView slidingMenuEditView2;

    private ImageView selfStockToggle;

    //股票组
    private TextView stockGroupView;

    private ConstraintLayout stockGroupLayout;
    private TextView stockGroupText;
    private ImageView stockGroupArrowImage;

    private ConstraintLayout totalStockNumLayout;
    private TextView totalStockNumText;

    /**
     * Header text of the last tapped column, saved with the sort state in saveSelect.
     */
    private String sortName;
    /**
     * Extra segment that sendCbasInfo puts before the event name; a non-empty value also turns the
     * dynamic-group flag off.
     */
    private String customCBASPrefix;

    private ResetWencaiSortListener resetWencaiSortListener;

    public DragableListViewItemExt(Context context) {
        super(context);
    }

    public DragableListViewItemExt(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Swaps the id-to-name table getSortByName reads when the current frame is not one of the two
     * special frames.
     */
    public void setmCBASConstants(Map<Integer, String> cBASConstants) {
        mCBASConstants = cBASConstants;
    }

    public void setmDragableHeaderViewOnClickLister(
            IDragableHeaderViewOnClickListener mDragableHeaderViewOnClickListener) {
        this.headerClickListener = mDragableHeaderViewOnClickListener;
    }

    public void clearmDragableHeaderViewOnClickListener() {
        headerClickListener = null;
    }

    /**
     * The array is kept as given, so later changes by the caller are seen on the next tap.
     */
    public void setDisableSortIds(int[] sortIds) {
        disableSortIds = sortIds;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public void setRestoreButtonVisibility(boolean visible) {
        this.restoreButtonVisible = visible;
    }

    /**
     * For GONE, the button goes fully GONE only when the edit button is shown. Otherwise it
     * becomes INVISIBLE, which keeps its width in the fixed column.
     */
    public void setRestoreButtonVisibility(int visiable) {
        if (PatchProxy.proxy(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, 18275, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (restoreButton != null) {
            if (visiable == View.GONE) {
                if (editButtonVisible) {
                    restoreButton.setVisibility(View.GONE);
                } else {
                    restoreButton.setVisibility(View.INVISIBLE);
                }
            } else {
                restoreButton.setVisibility(visiable);
            }
        }
    }


    /**
     * 点击表头排序
     */
    @Override
    public void onClick(final View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18235, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 短时间内禁止重复点击
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18282, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Re-enables the tapped cell after CLICK_DELAY_MS; the runnable is posted before
                // clickability is switched off.
                v.setClickable(true);
            }
        }, CLICK_DELAY_MS);
        v.setClickable(false);
        // Title cell ids start at 0 while the visible id list has one extra leading entry; a cell
        // with id 2 maps to list position 3.
        int index = v.getId() + 1;
        List<Integer> idsList = model.getVisibleIds();
        // Drops taps whose mapped position falls outside the list, for example after the model's
        // columns have shrunk.
        if (idsList == null || index < 0 || index >= idsList.size()) {
            return;
        }

        int id = idsList.get(index).intValue();
        // A disabled column shows a one-second toast and leaves the sort state untouched.
        if (disableSortIds != null) {
            for (int disableSortId : disableSortIds) {
                if (id == disableSortId) {
                    ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.self_head_sort_disable), 1000);
                    return;
                }
            }
        }
        // The restore button is shown before the icon logic runs, so it appears even when
        // setSortIcon then resets the order in place.
        if (restoreButtonVisible) {
            showCancelSortBtn();
        }
        // setSortIcon returns true only after an in-place reset has already cleared the sort and
        // asked for default data, so nothing further is saved or sent.
        if (setSortIcon(v)) return;
        // Set after setSortIcon, because setSortIcon compares the old selectedIndex with this
        // cell's id to decide between flipping the order and starting a new column.
        selectedIndex = v.getId();

        final int sortIndex = selectedIndex + 1;
        sortId = model.getVisibleIds().get(sortIndex);
        // Logged after sortId is updated, so getSortByName resolves the newly chosen column.
        sendSortCbas();

        sortName = model.getVisibleHeaders().get(sortIndex);

        // Keeps lastSelectedIndex equal to the new cell, so reSetSelectView does not clear the
        // arrow just drawn.
        lastSelectedIndex = selectedIndex;
        // State is cached before the listener is told, so a reload triggered by the listener can
        // already read it back.
        saveSelect();
        if (headerClickListener != null) {
            headerClickListener.dataSetChanged(sortId, sortOrder);
        }
    }

    /**
     * 保存当前表格的排序状态
     */
    public void saveSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getCtrlId2 is the cache key that setValue, resetSelfCodeList and showCancelSortBtn's
        // callers read back.
        int ctrlId = this.model.getCtrlId2();
        String[] sortParams = null;
        String market = null;
        // The ids isSpecialCtrlId lists store only order and sort id; all other tables store a
        // market value between them.
        if (isSpecialCtrlId(ctrlId)) {
            // 特殊的ctrlid 用这种排序
            sortParams = new String[]{String.valueOf(sortOrder), String.valueOf(sortId)};
        } else {
            // The market is taken from the state already cached for this table, and it stays null
            // when nothing is cached yet.
            SortItemDataState sortItemState = ColumnDragableTable.getSortStateData(ctrlId);
            if (sortItemState != null) {
                market = sortItemState.getMarket();
            }
            sortParams = new String[]{String.valueOf(sortOrder),
                    market,
                    String.valueOf(sortId)};
        }
        saveSortState(ctrlId, sortParams, sortName, market);
    }

    private void saveSortState(int ctrlId, String[] dataIds, String sortByName, String marketId) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId), dataIds, sortByName, marketId}, this, changeQuickRedirect, false, 18247, new Class[]{Integer.TYPE, String[].class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saves only for a positive ctrl id and at least two values. For example, order 1, market
        // "M" and id 55 become "sortorder=1\nmarketid=M\nsortid=55", each value passed through
        // reviseId.
        if (ctrlId > 0 && dataIds != null && dataIds.length > 1) {
            String[] keys = getSortParamKeys(dataIds.length);
            if (keys != null) {
                int length = keys.length;
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    builder.append(keys[i]);
                    builder.append(reviseId(dataIds[i]));
                    if (i < length - 1) {
                        builder.append("\n");
                    }
                }
                // An existing entry is updated in place; otherwise a new SortItemDataState is
                // stored. Either way the map keeps one entry per ctrl id.
                if (ColumnDragableTable.ctrlIdSortItemData.containsKey(ctrlId)) {
                    ColumnDragableTable.getSortStateData(ctrlId).updateWithMarket(sortOrder, sortId, sortByName, builder.toString(), marketId);
                } else {
                    ColumnDragableTable.addFrameSortData(ctrlId,
                            new SortItemDataState(sortOrder, sortId, sortByName, builder.toString(), marketId));
                }
            }
        }
    }

    /**
     * 按排序参数个数取对应的参数键，个数不支持时返回null
     */
    private String[] getSortParamKeys(int count) {
        // Keys follow the order saveSelect builds its values in: order first, then market when
        // present, then sort id.
        if (count == 3) {
            return new String[]{"sortorder=", "marketid=", "sortid="};
        }
        if (count == 2) {
            return new String[]{"sortorder=", "sortid="};
        }
        return null;
    }

    /**
     * Returns the value unchanged; a subclass may override it to rewrite each value before it is
     * joined into the saved parameter string.
     */
    public String reviseId(String dataId) {
        return dataId;
    }

    /**
     * 特殊的ctrlid 排序后不带marketid
     */
    private boolean isSpecialCtrlId(int ctrlId) {
        // Three fixed ctrl ids select the two-value form in saveSelect.
        boolean result = false;
        if (ctrlId == 4081
                || ctrlId == 4093
                || ctrlId == 4052) {
            result = true;
        }
        return result;
    }

    public void clearSortIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the arrow but leaves selectedSortView pointing at the cell, so a later theme
        // pass can redraw it if the order is still set.
        if (selectedSortView != null) {
            TextView sortTV = (TextView) (selectedSortView);
            sortTV.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 取消排序 清除缓存数据
     */
    private void clearSelectState(int ctrlId) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId)}, this, changeQuickRedirect, false, 18271, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("AM_HQ_TABLE", "DragableListViewItemExt,clearSelectState");
        // Removing the entry makes getRestoreState leave restoreState unchanged and
        // initDefaultSelect find no saved sort for this table.
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(ctrlId)) {
            ColumnDragableTable.ctrlIdSortItemData.remove(Integer.valueOf(ctrlId));
        }

    }

    /**
     * 还原排序之前的状态
     */
    public void resetSelfCodeList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the restore button and shows the stock group label again, then returns every sort
        // field to its unsorted default before dropping the cache entry and the arrow.
        setRestoreButtonVisibility(View.GONE);
        setTableHeadExtVisibility(View.VISIBLE);
        restoreState = 0;
        sortOrder = SORT_ORDER_DESC;
        sortId = -1;
        selectedIndex = -1;
        clearSelectState(model.getCtrlId2());
        clearSortIcon();

    }

    /**
     * Both ids are replaced and the drawables reloaded at once. Bounds are set only by initTheme,
     * so callers usually follow with a theme pass.
     */
    public void setOrderDrawableRes(int upRes, int downRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(upRes), new Integer(downRes)}, this, changeQuickRedirect, false, 18217, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sortUpRes = upRes;
        sortDownRes = downRes;
        loadSortDrawables();
    }

    private void loadSortDrawables() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sortDownDrawable = SkinManager.getInstance().getDrawable(sortDownRes);
        sortUpDrawable = SkinManager.getInstance().getDrawable(sortUpRes);
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A color set through setBackgroundColorResId wins over the default, so theme changes keep
        // a caller's custom background.
        if (backgroundColorRes != -1) {
            setBackgroundColor(SkinManager.getInstance().getColor(backgroundColorRes));
        } else {
            setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_B1_fg));
        }
        if (rightArrow != null) {
            rightArrow.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.self_more));
        }
        // Drawables are reloaded on every theme pass because SkinManager returns images for the
        // current skin.
        sortDownDrawable = SkinManager.getInstance().getDrawable(sortDownRes);
        sortUpDrawable = SkinManager.getInstance().getDrawable(sortUpRes);
        // setCompoundDrawables draws with the bounds it is given, so each arrow's intrinsic
        // minimum size is divided by densityScale first. A 24-pixel icon with densityScale 2 draws
        // at 12 pixels.
        sortUpDrawable.setBounds(0, 0, (int) (sortUpDrawable.getMinimumWidth() / densityScale), (int) (sortUpDrawable.getMinimumHeight() / densityScale));
        sortDownDrawable.setBounds(0, 0, (int) (sortDownDrawable.getMinimumWidth() / densityScale), (int) (sortDownDrawable.getMinimumHeight() / densityScale));
        updateDividerColors();
        applyHeaderSkin();
        if (nameAndCodeText != null) {
            nameAndCodeText.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_999999));
        }
    }

    private boolean isSpecialMarket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18245, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only two frame ids count as special here, the same pair addZXGCBAS checks.
        int currentMarket = MiddlewareProxy.getCurrentFrameId();
        if (currentMarket == 2201
                || currentMarket == 5203) {
            return true;
        }
        return false;
    }

    public String getSortByName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18244, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String sortByName = null;
        if (isSpecialMarket()) {
            // In the special frames, id -10 starts as "zhangfu". A head from the current plan with
            // the same id then overrides it, and if several heads match, the last one wins.
            if (sortId == -10) {
                sortByName = "zhangfu";
            }
            List<BaseHead> heads = RepositoryInstanceHolder.INSTANCE.getCurrentPlanHeads();
            for (int i = 0; i < heads.size(); i++) {
                if (heads.get(i).getId() == sortId) {
                    sortByName = heads.get(i).getCbas();
                }
            }
        } else {
            sortByName = mCBASConstants.get(sortId);
        }
        // Any null or empty name is logged as "moren", for example an id missing from the CBAS
        // map.
        return TextUtils.isEmpty(sortByName) ? "moren" : sortByName;
    }

    public int getSortId() {
        return sortId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * 重置排序并请求默认数据
     */
    public void resetOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetSelfCodeList();
        if (headerClickListener != null) {
            headerClickListener.defaultRequest();
        }
    }

    public void initDefaultSelect() {
        boolean findIt = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the cache through model.ctrlId, while saving uses getCtrlId2.
        if (ColumnDragableTable.ctrlIdSortItemData.containsKey(model.ctrlId)) {
            SortItemDataState sortStateData = ColumnDragableTable.getSortStateData(model.ctrlId);
            if (sortStateData != null) {
                sortId = sortStateData.getSortId();
                sortOrder = sortStateData.getSortOrder();
            }
        }

        // A saved sort id is mapped back to a cell index by subtracting one from its list
        // position; an id found at position 4 selects cell 3.
        if (sortId != -1) {
            List<Integer> idslist = model.getVisibleIds();
            for (int i = 0; i < idslist.size(); i++) {
                if (sortId == idslist.get(i)) {
                    findIt = true;
                    selectedIndex = i - 1;
                    break;
                }
            }
            // When the saved column is no longer visible, the order is reset and default data
            // requested, so no stale arrow or stale sort remains.
            if (!findIt) {
                resetOrder();
            }
        }
    }

    public void setModel(AndroidColumnDragableTableModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 18229, new Class[]{AndroidColumnDragableTableModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The model must be stored before initDefaultSelect, which reads its ids and ctrl id.
        this.model = model;
        initDefaultSelect();
    }

    public float getFontSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18248, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Computed once and cached. 0 doubles as "not computed", so a dimension that resolves to 0
        // is looked up again on every call.
        if (fontSize == 0F) {
            // fontType 2 uses the title size minus a diff size, 3 the medium trade font size, and
            // 5 and all other types a 14dp size.
            if (fontType == 2) {
                DimensHelper.Companion companion = DimensHelper.Companion;
                fontSize = companion.getDimensionPixelOffset(com.evtanix.form.R.dimen.dragablelist_title_textsize)
                        - companion.getDimensionPixelOffset(com.evtanix.form.R.dimen.rzrq_column_dragable_item_fontdiff_size);
            } else if (fontType == 3) {
                fontSize = DimensHelper.Companion.getDimensionPixelOffset(com.evtanix.form.R.dimen.weituo_font_size_medium);
            } else if (fontType == 5) {
                fontSize = DimensHelper.Companion.getDimensionPixelOffset(com.fennevex.R.dimen.DP_14);
            } else {
                fontSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_14);
            }
        }
        return fontSize;
    }

    /**
     * fontType 3 tables always use the dark text color and ignore the color passed in.
     */
    public int getTitleTextColor(int textColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textColor)}, this, changeQuickRedirect, false, 18255, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return fontType == 3 ? SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color) : textColor;
    }

    @Override
    public void setValue(@NonNull ViewGroup vg, int index, String text, int color) {
        if (PatchProxy.proxy(new Object[]{vg, new Integer(index), text, new Integer(color)}, this, changeQuickRedirect, false, 18249, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Widths come from the data listener when one is set, and otherwise from the shared table
        // attribute.
        int headerWidth;
        int itemwidth;
        int fontcolor = SkinManager.getInstance().getColor(R.color.zixuan_tabletitle_textcolor);
        if (mColumnDragableTableDataListener != null) {
            headerWidth = mColumnDragableTableDataListener.getFixColumnWidth();
            itemwidth = mColumnDragableTableDataListener.getColumnWidth();
        } else {
            headerWidth = ColumnDragableTableAttribute.getAttribute().getColumnFixWidth();
            itemwidth = ColumnDragableTableAttribute.getAttribute().getColumnWidth();
        }
        // A cell already exists at this index, so it is only relabeled and recolored; no views are
        // inflated on this path.
        if (vg.getChildCount() > index) {
            TextView tv = null;
            View cell = vg.getChildAt(index);
            // Sliding menu cells are LinearLayouts, so their label is found by id inside them.
            if (cell instanceof TextView) {
                tv = (TextView) cell;
            } else {
                tv = (TextView) cell.findViewById(com.evtanix.form.R.id.textview);
            }

            // When the fixed header is rebound with a restore button, its label is always the
            // resume text, whatever text was passed.
            if (vg == this.headerLayout && restoreButtonVisible) {
                text = getResources().getString(com.fennevex.R.string.btn_resume);
                int padLeft = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
                restoreButton.setPadding(padLeft, 0, 0, 0);
                fontcolor = getContext().getResources().getColor(titleTextColorRes);
                if (ColumnDragableTable.ctrlIdSortItemData.containsKey(model.getCtrlId2())) {
                    SortItemDataState sortItemDataState = ColumnDragableTable.ctrlIdSortItemData.get(model.getCtrlId2());
                    // A cached sort id of -1 means the sort was cleared elsewhere, so the button
                    // is hidden and the selection and arrow are dropped.
                    if (sortItemDataState.getSortId() == -1) {
                        setRestoreButtonVisibility(View.GONE);
                        setTableHeadExtVisibility(View.VISIBLE);
                        selectedIndex = -1;
                        lastSelectedIndex = -1;
                        if (selectedSortView != null) {
                            int sortPadding = (int) getContext().getResources().getDimension(com.fennevex.R.dimen.dp_5);
                            ((TextView) selectedSortView).setCompoundDrawablePadding(sortPadding);
                            ((TextView) selectedSortView).setCompoundDrawables(null, null, null, null);
                        }
                    } else {
                        // With an active cached sort the button is shown again, and the selected
                        // cell's arrow is redrawn from the cached order rather than from the field
                        // sortOrder.
                        setRestoreButtonStyle();
                        restoreButton.setPadding(padLeft, 0, 0, 0);
                        setRestoreButtonVisibility(View.VISIBLE);
                        setTableHeadExtVisibility(View.GONE);
                        if (selectedSortView != null) {
                            int sortPadding = (int) getContext().getResources().getDimension(com.fennevex.R.dimen.dp_5);
                            ((TextView) selectedSortView).setCompoundDrawablePadding(sortPadding);
                            int sortOrder = sortItemDataState.getSortOrder();
                            if (sortOrder == 0) {
                                ((TextView) selectedSortView).setCompoundDrawables(null, null, sortDownDrawable, null);
                            } else if (sortOrder == 1) {
                                ((TextView) selectedSortView).setCompoundDrawables(null, null, sortUpDrawable, null);
                            }
                        }

                    }
                }

            }
            // The label is set after the restore checks, so it shows the resume text when that
            // branch replaced it.
            tv.setTextColor(getTitleTextColor(fontcolor));
            tv.setText(text);
            tv.setContentDescription(text);

        } else {
            // No cell yet at this index, so a new one is inflated and added.
            LinearLayout slidMenuView = null;
            TextView tv = null;
            // Cell 0 of the fixed header becomes the sliding edit menu when the edit button is
            // enabled; initSlidingMenuExtHeader binds its views.
            if (index == 0 && (vg != contentLayout) && editButtonVisible) { //自选股编辑按钮表头
                slidMenuView = (LinearLayout) inflater.inflate(R.layout.column_dragable_list_item_header_cell_slidingmenu, null);
                tv = (TextView) slidMenuView.findViewById(com.evtanix.form.R.id.textview);
                initSlidingMenuExtHeader(slidMenuView);
            } else {
                tv = (TextView) inflater.inflate(R.layout.column_dragable_list_item_header_cell, null);
            }
            // Only kept for theme recoloring in special frames; see addTextViewToList.
            addTextViewToList(tv);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
            tv.setContentDescription(text);
            if (fontType == 2) {
                tv.setSingleLine(false);
            }
            tv.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color));

            // Title cells of the scrolling part.
            if (vg == contentLayout) {
                tv.setTextColor(getTitleTextColor(SkinManager.getInstance().getColor(R.color.zixuan_tabletitle_textcolor)));
                // Cell id equals its index; onClick, reSetSelectView and setSortIcon depend on
                // this to map views back to columns.
                tv.setId(index);
                // Needs both the global switch and the per-cell flag. The arrow is cleared first,
                // then redrawn only on the selected column.
                if (sortable && getItemSortable(index)) {
                    tv.setOnClickListener(this);
                    tv.setCompoundDrawables(null, null, null, null);
                    if (index == selectedIndex) {
                        int sortPadding = (int) getContext().getResources().getDimension(com.fennevex.R.dimen.dp_5);
                        tv.setCompoundDrawablePadding(sortPadding);
                        if (sortOrder == 0) {
                            tv.setCompoundDrawables(null, null, sortDownDrawable, null);
                        } else if (sortOrder == 1) {
                            tv.setCompoundDrawables(null, null, sortUpDrawable, null);
                        }
                        lastSelectedIndex = index;
                        selectedSortView = tv;
                    }

                }
                // Estimates how many columns fit on screen, minus two. A 1080-pixel screen with
                // 270-pixel columns gives round(4.0) = 4, then 2, and calculatePaddingRight gives
                // cell 2 its wider padding.
                int visibleItemNumber = (int) Math.round(UIFrameworkConfig.getScreenWidth(HXCommonContext.getAppContext()) * 1.0
                        / itemwidth);
                visibleItemNumber = visibleItemNumber - 2;
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemwidth, listItemHeight);
                int rightPadding = calculatePaddingRight(index, visibleItemNumber);
                tv.setPadding(0, 0, rightPadding, 0);
                tv.setText(text);

                // A sliding menu cell is added as a whole so its nested views stay together;
                // otherwise the plain cell is added.
                if (slidMenuView != null)
                    vg.addView(slidMenuView, lp);
                else
                    vg.addView(tv, lp);
            } else {
                // Fixed header cell: sized to the fixed column width and indented by 16dp.
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                fontcolor = SkinManager.getInstance().getColor(R.color.zixuan_tabletitle_textcolor);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(headerWidth, listItemHeight);
                int padLeft = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
                tv.setWidth(headerWidth);
                tv.setHeight(listItemHeight);
                tv.setPadding(padLeft, 0, 0, 0);
                // The cell becomes the restore button. It is clickable, shows the resume text, and
                // is sized to fill the header height.
                if (restoreButtonVisible) {
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(headerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    tv.setTextColor(getContext().getResources().getColor(titleTextColorRes));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
                    tv.setText(getResources().getString(com.fennevex.R.string.btn_resume));
                    tv.setClickable(true);
                    // Replaces the fixed-height params, so the addView below also uses the
                    // full-height params.
                    lp = new LinearLayout.LayoutParams(headerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    tv.setLayoutParams(lp1);
                    // Tapping restore logs the cancel event, then clears the sort and requests
                    // default data.
                    tv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18283, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            sendQuxiaoPaixuCbasInfo();
                            resetOrder();
                        }
                    });
                } else {
                    // A plain fixed-column title is added without layout params and returns early,
                    // so restoreButton is not reassigned.
                    if (fixColumnVisible) {
                        tv.setTextColor(getTitleTextColor(fontcolor));
                        tv.setText(text);
                        tv.setVisibility(View.VISIBLE);
                        vg.addView(tv);
                        return;
                    }
                }

                // From here the cell is tracked as restoreButton, even when no restore button is
                // wanted and it is only hidden.
                restoreButton = tv;
                // Refreshes restoreState from the cache so a rebuilt header keeps the restore
                // button of a sort made earlier.
                getRestoreState(model.getCtrlId2());
                // Shown only when a cached sort exists and the restore feature is on; otherwise
                // the button is hidden and the stock group label shown.
                if (restoreState != 0 && restoreButtonVisible) {
                    setRestoreButtonStyle();

                    restoreButton.setPadding(padLeft, 0, 0, 0);
                    setRestoreButtonVisibility(View.VISIBLE);
                    setTableHeadExtVisibility(View.GONE);
                } else {
                    setRestoreButtonVisibility(View.GONE);
                    setTableHeadExtVisibility(View.VISIBLE);
                }
                if (slidMenuView != null)
                    vg.addView(slidMenuView, lp);
                else
                    vg.addView(tv, lp);
            }

        }
    }

    /**
     * Read by setSortIcon on the third tap of a column.
     */
    public void setInPlaceResetOrder(boolean inPlaceResetOrder) {
        this.inPlaceResetOrder = inPlaceResetOrder;
    }

    public boolean isInPlaceResetOrder() {
        return inPlaceResetOrder;
    }

    /**
     * 根据缓存的排序状态确定是否显示恢复按钮
     *
     * @param ctrlId
     */
    public void getRestoreState(int ctrlId) {
        if (PatchProxy.proxy(new Object[]{new Integer(ctrlId)}, this, changeQuickRedirect, false, 18270, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no cached state, restoreState keeps its previous value.
        SortItemDataState sortStateData = ColumnDragableTable.getSortStateData(ctrlId);
        if (sortStateData != null) {
            // A cached sort counts only when the restore feature is on; otherwise restoreState
            // goes back to 0.
            if (sortStateData.getSortId() != -1 && restoreButtonVisible) {
                restoreState = 1;
            } else {
                restoreState = 0;
            }
        }

    }

    public void dismissShowArrowDrawables() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the arrow is removed; selectedIndex and sortOrder stay, so reSetSelectView can draw
        // it again.
        if (selectedSortView instanceof TextView) {
            ((TextView) selectedSortView).setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * 设置标题样式
     *
     * @param textColor
     * @param sortUpRes
     * @param sortDownRes
     */
    public void setQihuoTitleStyle(int textColor, int sortUpRes, int sortDownRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(textColor), new Integer(sortUpRes), new Integer(sortDownRes)}, this, changeQuickRedirect, false, 18277, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Turns off the restore button background for later setRestoreButtonStyle calls and
        // recolors a button that already exists right away.
        useRestoreButtonBackground = false;
        titleTextColorRes = textColor;
        if (restoreButton != null) {
            restoreButton.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.yk_chicang_mingxi_list_item_color_blue));
            restoreButton.setBackgroundResource(0);
        }
        // Reloads the arrow drawables with the new ids; their bounds are set on the next
        // initTheme.
        setOrderDrawableRes(sortUpRes, sortDownRes);
    }

    public void setRestoreButtonStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // useRestoreButtonBackground picks between the skinned resume drawable and no background
        // at all.
        if (useRestoreButtonBackground) {
            restoreButton.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.button_resume));
        } else {
            restoreButton.setBackgroundResource(0);
        }
    }

    public void setTableHeadExtVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 18259, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The stock group label is only touched when the edit button is hidden, because the edit
        // menu then occupies that space.
        if (!editButtonVisible) {
            if (stockGroupView != null) {
                stockGroupView.setVisibility(visibility);
            }
        }

    }

    public void setStockGroupView(TextView stockGroupView) {
        this.stockGroupView = stockGroupView;
    }

    /**
     * 当用户更新主题的时候，使用最新的主题。
     */
    public void notifyReInitTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After colors and icons are reloaded, all header texts are rebound from the model; with
        // no model only the theme is applied.
        initTheme();
        AndroidColumnDragableTableModel adapter = this.model;
        if (adapter != null) {
            setValues(adapter.tableHead, adapter.filterIndex);
        }
    }

    public String getCustomCBASPrifix() {
        return customCBASPrefix;
    }

    public void setCustomCBASPrifix(String customCBASPrifix) {
        customCBASPrefix = customCBASPrifix;
    }

    /**
     * 添加自选股，自选股组合相关的cbas
     *
     * @param builder
     */
    public boolean addZXGCBAS(StringBuilder builder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 18242, new Class[]{StringBuilder.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // In the two special frames with a current stock group, a dynamic group adds
        // "zixuan_tjxg." or "zixuan_fzqs." depending on the module flag. A fixed group adds
        // "zixuan_fz" plus its CBAS name and a dot. The result is true only when something was
        // appended.
        if (MiddlewareProxy.getCurrentFrameId() == 2201 || MiddlewareProxy.getCurrentFrameId() == 5203) {
            BanKuaiModel sg = StockGroupManager.getInstance().getCurrentModel();
            if (sg != null) {
                String cbas = "";
                if (sg.isDynamic()) {
                    if (HexinUtils.isModuleEnabled()) {
                        cbas = String.format("zixuan_%s", "tjxg");
                    } else {
                        cbas = "zixuan_fzqs";
                    }
                } else {
                    cbas = String.format("zixuan_fz%s", sg.getCBAS());
                }
                builder.append(cbas + ".");
                return true;
            }
        }
        return false;
    }

    public void updateHeaderEditModel(int sliding) {
        // Returns before any change when the sliding menu views were never bound, that is, before
        // initSlidingMenuExtHeader ran.
        if (PatchProxy.proxy(new Object[]{sliding}, this, changeQuickRedirect, false, 18265, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || slidingMenuTx == null) {
            return;
        }
        slidingMenuLayout2.setClickable(false);
        // 0 is View.VISIBLE. Because shouldShowEditIcon returns false, the visible case shows the
        // title text with the pencil icon, and makes the whole menu clickable instead of the icon.
        if (sliding == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) slidingMenuEditView.getLayoutParams();
            if (shouldShowEditIcon()) {
                slidingMenuTx.setVisibility(View.GONE);
                selfStockToggle.setVisibility(View.VISIBLE);
                slidingMenuEditView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_stock_list_edit));
                params.leftMargin = DimensHelper.Companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_16);
                slidingMenuExtLayout.setClickable(false);
                slidingMenuEditView.setClickable(true);
                slidingMenuLayout2.setClickable(true);
            } else {
                slidingMenuTx.setVisibility(View.VISIBLE);
                slidingMenuEditView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.optional_icon_edit));
                selfStockToggle.setVisibility(View.GONE);
                params.leftMargin = 0;
                slidingMenuExtLayout.setClickable(true);
                slidingMenuEditView.setClickable(false);
            }
            slidingMenuEditView.setVisibility(View.VISIBLE);
            slidingMenuEditView.setLayoutParams(params);
        } else {
            // Any other value hides the title, icon and toggle but keeps the outer layout
            // clickable.
            slidingMenuTx.setVisibility(View.GONE);
            slidingMenuEditView.setVisibility(View.GONE);
            selfStockToggle.setVisibility(View.GONE);
            slidingMenuExtLayout.setClickable(true);
        }
    }

    public void sendCbasInfo(String customExtraCbasObj) {
        if (PatchProxy.proxy(new Object[]{customExtraCbasObj}, this, changeQuickRedirect, false, 18241, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The flag starts true when addZXGCBAS appended nothing, and a custom prefix turns it off
        // again.
        boolean isDynamicGroup = !addZXGCBAS(builder);
        if (!TextUtils.isEmpty(customCBASPrefix)) {
            builder.append(customCBASPrefix).append(".");
            isDynamicGroup = false;
        }
        builder.append(TextUtils.isEmpty(customExtraCbasObj) ? "" : customExtraCbasObj);
        BanKuaiModel curmodel = StockGroupManager.getInstance().getCurrentModel();
        // A dynamic group also records its query, prefixed with "wj_", as the extra target id
        // before the event is sent.
        if (curmodel != null && curmodel.isDynamic()) {
            HexinCBASUtil.setExtraTargId("wj_" + curmodel.getQuery());
        }
        HexinCBASUtil.sendBehaviorCbas(builder.toString(), isDynamicGroup);

    }

    /**
     * 发送排序cbas
     */
    private void sendSortCbas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Produces strings such as "zixuan_fzabc.moren.desc" for a fixed group named abc, a column
        // with no log name and descending order.
        sendCbasInfo(getSortByName() + "." + getSortOrderCBAS());
    }

    /**
     * 取消排序 cbas
     */
    public void sendQuxiaoPaixuCbasInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        sendCbasInfo("quxiaopaixu");
    }

    /**
     * 原地重置时的取消排序 cbas
     */
    public void sendInPlaceQuxiaoPaixuCbasInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the plain cancel event, this one names the column that was sorted, for example
        // "zhangfu.quxiaopaixu" after the group prefix.
        sendCbasInfo(getSortByName() + ".quxiaopaixu");
    }

    public String getSortOrderCBAS() {
        // Any value other than 0 is logged as "asc".
        return sortOrder == 0 ? "desc" : "asc";
    }

    private void animateMenuSwitch(final View from, final View to, boolean toLeft) {
        if (PatchProxy.proxy(new Object[]{from, to, new Byte(toLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18263, new Class[]{View.class, View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels a running switch so two animations never drive the same menus at once.
        if (editAnimatorSet != null) {
            editAnimatorSet.cancel();
        }
        ObjectAnimator alphaFrom = ObjectAnimator.ofFloat(to, "alpha", 0f, 1f);
        ObjectAnimator alphaTo = ObjectAnimator.ofFloat(from, "alpha", 1f, 0f);
        ObjectAnimator translationFrom = null;
        ObjectAnimator transactionTo = null;
        // Both menus slide by the measured width of the first menu, so the animation only looks
        // right once that layout has been measured.
        int translX = slidingMenuLayout1.getMeasuredWidth();
        // toLeft brings the incoming menu in from the right while the outgoing one leaves to the
        // left; otherwise the directions are mirrored.
        if (toLeft) {
            translationFrom = ObjectAnimator.ofFloat(to, "translationX", translX, 0);
            transactionTo = ObjectAnimator.ofFloat(from, "translationX", 0, -translX);
        } else {
            translationFrom = ObjectAnimator.ofFloat(to, "translationX", -translX, 0);
            transactionTo = ObjectAnimator.ofFloat(from, "translationX", 0, translX);
        }
        editAnimatorSet = new AnimatorSet();
        editAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 18284, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The incoming menu is made visible when the animation starts, and the outgoing
                // one is set GONE only at the end, so both show while they cross.
                to.setVisibility(View.VISIBLE);
            }


            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 18285, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                from.setVisibility(View.GONE);
                editAnimatorSet = null;
            }
        });
        editAnimatorSet.playTogether(alphaFrom, alphaTo, translationFrom, transactionTo);
        editAnimatorSet.setDuration(DURATION);
        editAnimatorSet.start();
    }

    public void showMenuEdit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // menuEditShown prevents restarting the animation when the menu is already in the
        // requested state.
        if (menuEditShown) {
            menuEditShown = false;
            animateMenuSwitch(slidingMenuLayout2, slidingMenuLayout1, false);
        }
    }

    public void showMenuEditSelfHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!menuEditShown) {
            menuEditShown = true;
            animateMenuSwitch(slidingMenuLayout1, slidingMenuLayout2, true);
        }
    }

    public boolean isShowMenuEditSelfHeader() {
        return menuEditShown;
    }

    /**
     * Always false, which keeps updateHeaderEditModel on its text-and-pencil layout.
     */
    private boolean shouldShowEditIcon() {
        return false;
    }

    private void onSlidingMenuClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18281, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The menu, the pencil icon and the second menu layout all end in performStockEditClick.
        performStockEditClick();
    }

    private void onEditIconClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18280, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        performStockEditClick();
    }

    private void setEditLayoutVisible(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 18260, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Needs the sliding menu to be bound. Dynamic groups always hide both menus and show the
        // stock count; other groups apply the given visibility.
        if (slidingMenuExtLayout != null && slidingMenuTx != null && slidingMenuEditView != null) {
            BanKuaiModel curModel = StockGroupManager.getInstance().getCurrentModel();
            if (curModel != null && curModel.isDynamic()) {
                slidingMenuExtLayout.setVisibility(View.GONE);
                updateHeaderEditModel(View.GONE);

                slidingMenuTx2.setVisibility(View.GONE);
                slidingMenuEditView2.setVisibility(View.GONE);

                totalStockNumLayout.setVisibility(View.VISIBLE);
                totalStockNumText.setVisibility(View.VISIBLE);
                updateTotalStockNum(curModel);
            } else {
                slidingMenuExtLayout.setVisibility(visibility);
                updateHeaderEditModel(visibility);

                slidingMenuTx2.setVisibility(visibility);
                slidingMenuEditView2.setVisibility(visibility);
            }
        }
    }

    public FrameLayout getSlidingMenuExtLayout() {
        return slidingMenuExtLayout;
    }

    public SlidingMenuOnClickListener getSlidingMenuOnClickListener() {
        return slidingMenuClickListener;
    }

    public void handleSlidingMenuEditTips() {
        if (slidingMenuExtLayout == null) {
        }
    }

    public void initSlidingMenuExtHeader(LinearLayout view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18266, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binds the inflated fixed-column menu and styles its texts, icons and red dots. All the
        // header methods that read these views depend on this having run.
        fixedColumnHeaderContainer = view;
        slidingMenuExtLayout = (FrameLayout) view.findViewById(R.id.slidingmenulayout);
        slidingMenuLayout1 = (LinearLayout) view.findViewById(R.id.slidingmenulayout1);
        slidingMenuLayout2 = (LinearLayout) view.findViewById(R.id.slidingmenulayout2);

        slidingMenuTx = (TextView) slidingMenuLayout1.findViewById(R.id.slidingmenu_tx);
        slidingMenuTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
        slidingMenuTx.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color));
        slidingMenuTx.setPadding(DimensHelper.Companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_16), 0, 0, 0);

        slidingMenuEditView = (ImageView) slidingMenuLayout1.findViewById(R.id.slidingmenu_editview);
        slidingMenuEditView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.optional_icon_edit));

        selfStockToggle = (ImageView) slidingMenuLayout1.findViewById(R.id.self_stock_toggle);

        slidingMenuTx2 = (TextView) slidingMenuLayout2.findViewById(R.id.slidingmenu_tx2);
        slidingMenuTx2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
        slidingMenuTx2.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2));
        slidingMenuTx2.setPadding(DimensHelper.Companion.getDimensionPixelOffset(com.fennevex.R.dimen.dp_16), 0, 0, 0);

        slidingMenuEditView2 = (ImageView) slidingMenuLayout2.findViewById(R.id.slidingmenu_editview2);
        slidingMenuEditView2.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_icon_selfcode_header_edit));

        totalStockNumLayout = (ConstraintLayout) view.findViewById(R.id.dg_total_stock_num_root_layout);
        totalStockNumText = (TextView) view.findViewById(R.id.dg_total_stock_num_tv);

        totalStockNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
        totalStockNumText.setTextColor(DynamicGroupUtils.getThemeColor(com.evtanix.form.R.color.ifind_gray_323232));


        this.slidingMenuTips = (ImageView) slidingMenuLayout1.findViewById(R.id.tips);
        this.slidingMenuTips.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.red_tips));
        this.slidingMenuTips2 = (ImageView) slidingMenuLayout2.findViewById(R.id.tips2);
        this.slidingMenuTips2.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.red_tips));
        // The outer layout, the pencil icon and the second menu layout open the editor; the toggle
        // only refreshes its own icon.
        slidingMenuExtLayout.setOnClickListener(v -> {
            onSlidingMenuClick(v);
        });
        slidingMenuEditView.setOnClickListener(v -> {
            onEditIconClick(v);
        });
        slidingMenuLayout2.setOnClickListener(v -> {
            onEditLayoutClick(v);
        });
        selfStockToggle.setOnClickListener(v -> {
            onSelfStockToggleClick(v);
        });
        // Starts in the visible state so the title, icon and click targets are set right away.
        updateHeaderEditModel(View.VISIBLE);
    }

    private void updateSelfStockToggleIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The icon follows the listener's shouldToggle answer; without a listener it is left
        // unchanged.
        if (selfStockToggleListener != null) {
            if (selfStockToggleListener.shouldToggle()) {
                selfStockToggle.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_self_stock_open));
            } else {
                selfStockToggle.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_self_stock_close));
            }
        }
    }

    private void onEditLayoutClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18279, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        performStockEditClick();
    }

    private void onSelfStockToggleClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18278, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        updateSelfStockToggleIcon();
    }

    public void performStockEditClick() {
        // Does nothing without a click listener, and so no jump event is logged either.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18268, new Class[0], Void.TYPE).isSupported || slidingMenuClickListener == null) {
            return;
        }
        BanKuaiModel sg = StockGroupManager.getInstance().getCurrentModel();
        if (sg != null) {
            // The jump event is sent only when a current stock group exists, but the listener is
            // called either way.
            HexinCBASUtil.sendJumpCbasWithPage(String.format("zixuan_fz%s", sg.getCBAS()) + ".edit", new CbasJumpPageModel(String.valueOf(5212)), false);
        }
        slidingMenuClickListener.onClick();

    }

    public void setEditButtonVisibility(boolean visibility) {
        editButtonVisible = visibility;
    }

    public void setSlidingMenuOnClickListener(SlidingMenuOnClickListener clickListener) {
        this.slidingMenuClickListener = clickListener;
    }

    public void setNameAndCodeVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 18276, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (nameAndCodeText != null) {
            nameAndCodeText.setVisibility(visibility);
        }
    }

    public void setSelfStockToggleClickListener(OnSelfStockToggleClickListener listener) {
        this.selfStockToggleListener = listener;
    }

    public void setFixColumnVisisble(boolean visisble) {
        fixColumnVisible = visisble;
    }

    public void setEditVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 18273, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same null guards as setEditLayoutVisible, but applies the visibility regardless of the
        // group type and leaves the stock count alone.
        if (slidingMenuExtLayout != null && slidingMenuTx != null && slidingMenuEditView != null) {
            slidingMenuExtLayout.setVisibility(visibility);
            updateHeaderEditModel(visibility);
            slidingMenuTx2.setVisibility(visibility);
            slidingMenuEditView2.setVisibility(visibility);
        }
    }

    public void updateTableHeader(BanKuaiModel banKuaiModel) {
        if (PatchProxy.proxy(new Object[]{banKuaiModel}, this, changeQuickRedirect, false, 18274, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Recomputes the total from the model's stock list; a null list counts as 0.
        updateTotalStockNum(banKuaiModel);
    }

    public void setItemsSortable(boolean[] sortable) {
        itemsSortable = sortable;
    }

    /**
     * 顶部分割线
     */
    public void setTopDividerVisiable(int v) {
        if (PatchProxy.proxy(new Object[]{new Integer(v)}, this, changeQuickRedirect, false, 18222, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (topDivider != null) {
            topDivider.setVisibility(v);
        }
    }

    public void seTopDividerColor(int colorRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorRes)}, this, changeQuickRedirect, false, 18223, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (topDivider != null) {
            topDivider.setBackgroundColor(SkinManager.getInstance().getColor(colorRes));
        }
    }

    public void setTopDividerMargin(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 18224, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Margins are written into the existing params object, and only when those params support
        // margins.
        ViewGroup.LayoutParams layoutParams = topDivider.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.setMargins(left, top, right, bottom);
        }
    }

    public void setBottomDividerColor(int colorRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorRes)}, this, changeQuickRedirect, false, 18221, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bottomDivider != null) {
            bottomDivider.setBackgroundColor(SkinManager.getInstance().getColor(colorRes));
        }
    }

    /**
     * 底部分割线的布局参数
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setBottomDividerMargin(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 18225, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = bottomDivider.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.setMargins(left, top, right, bottom);
        }
    }

    public void setBottomDividerMarginLeft(final int margin) {
        if (PatchProxy.proxy(new Object[]{new Integer(margin)}, this, changeQuickRedirect, false, 18220, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = bottomDivider.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.setMargins(margin, 0, 0, 0);
        }
    }

    public void setBackgroundColorResId(int backgroundColorRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(backgroundColorRes)}, this, changeQuickRedirect, false, 18227, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The id is kept so later initTheme passes reapply the custom background in the new skin.
        this.backgroundColorRes = backgroundColorRes;
        setBackgroundColor(SkinManager.getInstance().getColor(backgroundColorRes));
    }

    public void addTextViewToList(TextView tv) {
        if (PatchProxy.proxy(new Object[]{tv}, this, changeQuickRedirect, false, 18269, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cells are kept only in special frames, so applyHeaderSkin recolors nothing in other
        // frames.
        if (tv != null && WeiTuoUtil.isSpecialFrame(String.valueOf(MiddlewareProxy.getCurrentFrameId()))) {
            mTextViewList.add(tv);
        }
    }

    public void clearTextViewList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the list, for example before a header is rebuilt.
        if (mTextViewList != null && mTextViewList.size() != 0) {
            mTextViewList.clear();
        }
    }

    private void updateDividerColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int themeLineRes;
        // fontType 3 tables get their own line color; every other type uses the shared list
        // divider color.
        if(fontType == TYPE_THREE){
            themeLineRes = R.color.ifind_weituo_chicang_line_color;
        }else{
            themeLineRes = com.evtanix.form.R.color.ifind_list_divide_color;
        }

        if (bottomDivider != null) {
            bottomDivider.setBackgroundColor(
                    SkinManager.getInstance().getColor(themeLineRes));
        }
        if (topDivider != null) {
            topDivider.setBackgroundColor(
                    SkinManager.getInstance().getColor(themeLineRes));
        }
    }

    private void applyHeaderSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Recolors the collected cells and redraws the selected arrow with the newly bounded
        // drawables, but only when at least one cell was collected.
        if (mTextViewList != null && mTextViewList.size() != 0) {
            for (int i = 0; i < mTextViewList.size(); i++) {
                mTextViewList.get(i).setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color));
            }
            if (selectedSortView != null) {
                int sortPadding = (int) getContext().getResources().getDimension(com.fennevex.R.dimen.dp_5);
                ((TextView) selectedSortView).setCompoundDrawablePadding(sortPadding);
                if (sortOrder == 0) {
                    ((TextView) selectedSortView).setCompoundDrawables(null, null, sortDownDrawable, null);
                } else if (sortOrder == 1) {
                    ((TextView) selectedSortView).setCompoundDrawables(null, null, sortUpDrawable, null);
                }
            }
        }

        // The sliding menu is restyled only after initSlidingMenuExtHeader has bound it.
        if (null != slidingMenuExtLayout && slidingMenuEditView != null && slidingMenuTx != null) {
            slidingMenuTx.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_text_dark_color));
            slidingMenuEditView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.optional_icon_edit));
            slidingMenuTx2.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2));
            slidingMenuEditView2.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.ifind_icon_selfcode_header_edit));
        }
        if (totalStockNumLayout != null && totalStockNumText != null) {
            int totalCountTextColor = com.evtanix.form.R.color.ifind_gray_323232;
            totalStockNumText.setTextColor(DynamicGroupUtils.getThemeColor(totalCountTextColor));
        }
    }

    public void setRightArrowVisiable(boolean visiable) {
        if (PatchProxy.proxy(new Object[]{new Byte(visiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18230, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (rightArrow == null) {
            return;
        }
        // Hidden arrows become INVISIBLE, not GONE, so the row keeps its width.
        if (visiable) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent inflates its children first, so the lookups below can find them.
        super.onFinishInflate();
        rightArrow = (ImageView) findViewById(com.evtanix.form.R.id.item_right_arrow);
        bottomDivider = findViewById(com.evtanix.form.R.id.bottom_divider);
        this.topDivider = findViewById(com.evtanix.form.R.id.top_divider);
        // Drawables are loaded here without bounds; initTheme sets the bounds later.
        loadSortDrawables();
        // Keeps the divisor in initTheme positive, so a zero or negative scale falls back to 1.
        if (this.densityScale <= 0) {
            this.densityScale = 1;
        }
    }

    public void setSelectView(TextView testview) {
        if (PatchProxy.proxy(new Object[]{testview}, this, changeQuickRedirect, false, 18232, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (testview != null) {
            // Records the previous index before the new cell takes the arrow.
            lastSelectedIndex = selectedIndex;
            selectedSortView = testview;
            int sortPadding = (int) getContext().getResources().getDimension(com.fennevex.R.dimen.dp_5);
            ((TextView) testview).setCompoundDrawablePadding(sortPadding);
            // Order 1 shows the up arrow, and any other value shows the down arrow.
            if (sortOrder == 1) {
                ((TextView) testview).setCompoundDrawables(null, null, sortUpDrawable, null);
            } else {
                ((TextView) testview).setCompoundDrawables(null, null, sortDownDrawable, null);
            }
        }
    }

    public void reSetSelectView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sortable) {
            // A different, valid previous cell loses its arrow, so only one title shows an arrow.
            if (lastSelectedIndex != selectedIndex && lastSelectedIndex != -1) {
                TextView tv = (TextView) findViewById(lastSelectedIndex);
                if (tv != null) {
                    tv.setCompoundDrawables(null, null, null, null);
                }
            }
            // Cells are found by the id setValue gave them. With no selection the id is -1
            // (View.NO_ID), findViewById returns null, and setSelectView ignores it.
            setSelectView((TextView) findViewById(selectedIndex));
        }
    }

    public void showCancelSortBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks a sort as active and shows the restore button in place of the stock group label;
        // needs restoreButton from setValue.
        this.restoreState = 1;
        setRestoreButtonStyle();
        int padLeft = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_16);
        restoreButton.setPadding(padLeft, 0, 0, 0);
        setRestoreButtonVisibility(View.VISIBLE);
        setTableHeadExtVisibility(View.GONE);
    }

    public boolean setSortIcon(View textview) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textview}, this, changeQuickRedirect, false, 18236, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Clears arrows on every title first. A nested cell's label is taken to be its first
        // child.
        if (contentLayout != null) {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View childAt = contentLayout.getChildAt(i);
                if (childAt instanceof ViewGroup) {
                    TextView cell = (TextView) (((ViewGroup) childAt).getChildAt(0));
                    //设置所有的可排序的cell都不显示
                    cell.setCompoundDrawables(null, null, null, null);
                } else if (childAt instanceof TextView) {
                    ((TextView) childAt).setCompoundDrawables(null, null, null, null);
                }
            }
        }
        selectedSortView = textview;
        int sortPadding = getSortIconRightPadding();
        ((TextView) textview).setCompoundDrawablePadding(sortPadding);
        // Tapping the sorted column again: descending becomes ascending, and ascending goes back
        // to descending unless in-place reset is on. Example: a first tap sets 0, a second 1, a
        // third 0 again.
        if (selectedIndex == textview.getId()) {
            if (sortOrder == 1) {
                // With in-place reset, the third tap logs the cancel event, clears the sort and
                // requests default data; true tells onClick to stop.
                if (isInPlaceResetOrder()) {
                    sendInPlaceQuxiaoPaixuCbasInfo();
                    resetOrder();
                    return true;
                } else {
                    sortOrder = 0;
                    ((TextView) textview).setCompoundDrawables(null, null, sortDownDrawable, null);
                }
            } else {
                sortOrder = 1;
                ((TextView) textview).setCompoundDrawables(null, null, sortUpDrawable, null);
            }
        } else {
            // A newly tapped column starts descending, except the one column id that starts
            // ascending.
            if (model.getVisibleIds().get(textview.getId() + 1) == 36106) {
                sortOrder = 1;
                ((TextView) textview).setCompoundDrawables(null, null, sortUpDrawable, null);
                return false;
            }
            sortOrder = 0;
            ((TextView) textview).setCompoundDrawables(null, null, sortDownDrawable, null);
        }

        return false;
    }

    public int getSortIconRightPadding() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18237, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A public hook; subclasses may return a different gap between title text and arrow.
        return (int) getContext().getResources().getDimension(com.fennevex.R.dimen.dp_5);
    }

    private int calculatePaddingRight(int index, int last) {
        Object[] objArr = {new Integer(index), new Integer(last)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE, Integer.TYPE};
        Class cls = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 18254, clsArr, cls);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A rebuild margin other than -1 replaces all the rules below.
        int padding = getResources().getDimensionPixelOffset(com.evtanix.form.R.dimen.dragablelist_cell_padding_right);
        if (rebuildMarginRight != -1) {
            return rebuildMarginRight;
        }
        // For fontType 3, cells before the last fully visible column use a base padding, and that
        // column and all later ones get the extra small padding added.
        if (fontType == 3) {
            padding = getResources().getDimensionPixelOffset(com.evtanix.ifind.weituo.R.dimen.default_360dp_of_7);
            if (index < last) {
                return padding;
            }
            padding += (int) getResources().getDimension(com.evtanix.form.R.dimen.dragablelist_cell_padding_right_small);
        } else {
            // For other types, only the cell whose index equals the visible count gets the extra
            // padding. With a count of 2, cell 2 gets base plus small and every other cell gets
            // the base.
            if (index != last) {
                return padding;
            }
            padding += (int) getResources().getDimension(com.evtanix.form.R.dimen.dragablelist_cell_padding_right_small);
        }

        return padding;
    }

    public LinearLayout getFixedColumnHeaderContainer() {
        return fixedColumnHeaderContainer;
    }

    private void updateTotalStockNum(BanKuaiModel banKuaiModel) {
        if (PatchProxy.proxy(new Object[]{banKuaiModel}, this, changeQuickRedirect, false, 18264, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            return;
        }
        int totalNum = 0;
        // A null stock list shows a total of 0; the count is formatted into the localized total
        // string.
        if (banKuaiModel.getMobileDgStockList() != null) {
            totalNum = banKuaiModel.getMobileDgStockList().size();
        }

        if (totalStockNumText != null) {
            totalStockNumText.setText(
                    String.format(HXCommonContext.getAppContext().getString(R.string.dg_stocks_total_num),
                            String.valueOf(totalNum)));
        }
    }

    public void removeChicangFixTip(View mZDParent) {
        if (PatchProxy.proxy(new Object[]{mZDParent}, this, changeQuickRedirect, false, 18253, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mZDParent == null) {
            return;
        }
        // Only acts when the header holds exactly one child wrapped by showChicangFixTip. It
        // empties that wrapper and puts its first child, the original header cell, back directly.
        if (headerLayout != null && headerLayout.getChildCount() == 1) {
            View childAt = headerLayout.getChildAt(0);
            if (childAt instanceof ViewGroup) {
                ViewGroup viewGrp = (ViewGroup) childAt;
                View childAt1 = viewGrp.getChildAt(0);
                viewGrp.removeAllViews();
                headerLayout.removeAllViews();
                headerLayout.addView(childAt1);
            }
        }
    }

    public void showChicangFixTip(View mZDParent) {
        if (PatchProxy.proxy(new Object[]{mZDParent}, this, changeQuickRedirect, false, 18252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mZDParent == null) {
            return;
        }
        if (headerLayout != null && headerLayout.getChildCount() == 1) {

            View childAt = headerLayout.getChildAt(0);
            // The header cell must leave headerLayout before the new RelativeLayout can take it,
            // because a view has only one parent.
            headerLayout.removeAllViews();
            RelativeLayout layout = new RelativeLayout(getContext());
            layout.addView(childAt);
            layout.addView(mZDParent);
            // Read after addView, which gives the tip RelativeLayout params, so the cast holds;
            // the tip sits 48dp from the left and is vertically centered.
            RelativeLayout.LayoutParams layoutParameter =
                    (RelativeLayout.LayoutParams) mZDParent.getLayoutParams();
            layoutParameter.leftMargin = (int) getResources().getDimension(com.fennevex.R.dimen.dp_48);
            layoutParameter.addRule(RelativeLayout.CENTER_VERTICAL);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(lp);
            headerLayout.addView(layout);
        }
    }

    /**
     * Callback that resetWencaiSort forwards to; with no listener set, the call does nothing.
     */
    public interface ResetWencaiSortListener {
        void resetWencaiSort();
    }

    public void setWencaiResetSortListener(ResetWencaiSortListener clickListener) {
        this.resetWencaiSortListener = clickListener;
    }

    public void resetWencaiSort() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (resetWencaiSortListener != null) {
            resetWencaiSortListener.resetWencaiSort();
        }
    }

    public boolean getItemSortable(int index) {
        // A null array means every cell may sort, and an index outside the array counts as not
        // sortable.
        if (itemsSortable == null) {
            return true;
        }
        if (index >= 0 && index < itemsSortable.length) {
            return itemsSortable[index];
        }
        return false;

    }
}
