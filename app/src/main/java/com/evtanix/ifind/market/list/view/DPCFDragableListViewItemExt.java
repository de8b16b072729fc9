/*
 * Shows one stock as a table row: a fixed header cell with name, code and an expand icon, followed
 * by horizontally scrollable quote columns. refreshPage stores the RequestInformationStruction,
 * adjusts the default column ids and frame id, then runs init. init creates the UI handler and
 * selects the column ids. request sends a TCP request model for the stock through HxModuleManager.
 * receive copies one value and one colour per column id into a StructData and posts it to the
 * handler. setData then writes each value into the view that setValue bound for that column's
 * title. Horizontal drags scroll every visible row of the list to the same offset.
 */
package com.evtanix.ifind.market.list.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.table.ColumnDragableListView;
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.component.table.model.RequestInformationStruction;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.hexinuilib.widget.textview.AutoTextView;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.ClearDataListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Row item that draws its own header and value cells and acts as a network client, so it is
 * registered with QueueManagement when it sends a request.
 */
public class DPCFDragableListViewItemExt extends DragableListViewItemExt  implements Component, NetWorkClinet, ClearDataListener, View.OnClickListener {
    public static final String TAG = "DPCFDragableListViewItemExt";
    /**
     * Robust patch redirect. Each method first asks PatchProxy; when a patch reports the call as
     * supported, the patched result is used and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the request's control id in refreshPage.
     */
    private int requestIndex;
    /**
     * Request page id from refreshPage. The value 1712 switches the request page id to 1236,
     * replaces two default column ids, and lets the name cell prefer the request's stock name.
     */
    private int pageType;
    /**
     * Null until refreshPage receives a value of type 162. parseRuntimeParam and request
     * dereference it, so they need refreshPage to have stored it first.
     */
    private RequestInformationStruction requestInfo = null;
    /**
     * Created in init. receive posts through it, so init must run before any data arrives.
     */
    private UIHandler uiHandler;
    /**
     * Ids asked for in receive and matched in setData. initIds points this at defaultIds. setIds
     * can replace it, but a later init resets it.
     */
    protected int[] columnIds;
    /**
     * Rebuilt on each receive, one row per column id. Each row is the array returned by
     * StuffTableStruct.getData for that id.
     */
    protected String[][] values;
    protected int[][] colors;
    /**
     * Name and code views of the fixed header. Bound only when setValue builds the stock-component
     * header, otherwise null.
     */
    private TextView stockNameView ;
    private TextView stockCodeView ;
    /**
     * The value views below are bound in setValue by column title. Any view whose title never
     * appears stays null.
     */
    private TextView priceView;
    private TextView volumeView;
    private TextView changePercentView;
    private TextView changeView;
    private TextView turnoverRateView;
    private TextView volumeRatioView;
    private TextView amountView;
    private TextView highView;
    private TextView lowView;
    private TextView amplitudeView;
    /**
     * Set through setOnMinusClickListener and called from the expand icon's click handler.
     */
    private MinusClickListener minusClickListener;
    /**
     * Stock code from the request. It goes into the request string, is passed to closeCF, and is
     * the fallback text for the last column in setData.
     */
    private String cfStockCode;
    /**
     * Loaded in updateCellText when the code or name cell is refreshed.
     */
    private Drawable stockNameIcon;
    private Drawable stockCodeIcon;

    /**
     * Frame id for the TCP request. It becomes 5251 in parseRuntimeParam when it is still 0.
     */
    private int frameId;
    /**
     * Copied from the request in request() and shown in the header name cell when that cell is
     * built.
     */
    private String stockName;
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * lock, unlock, clear and the lifecycle callbacks that follow have empty bodies in this row.
     */
    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    /**
     * Callback for the expand icon. It receives cfStockCode after the row's value views have been
     * reset.
     */
    public interface  MinusClickListener{
        void closeCF(String code);
    }
    /**
     * Title clicks reach the base sort handling only in sortable mode. setValue attaches this
     * listener to titles only when isSortable is set.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 83263, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.isSortable) {
            return;
        }
        super.onClick(v);
    }



    /**
     * Carries the parallel arrays from receive to the UI thread: values[i] and colors[i] belong to
     * ids[i]. Only element 0 of each inner array is read.
     */
    public class StructData {
        public int[] ids;
        public String[][] values;
        public int[][] colors;

        public StructData(int[] ids, String[][] values, int[][] colors) {
            this.ids = ids;
            this.values = values;
            this.colors = colors;
        }
    }
    /**
     * Empty text view of the stock-component header. It is cleared again in initHeadOnForeground.
     */
    TextView fixHeaderView;
    private LinearLayout headerLayout2;
    /**
     * Builds the icon placed to the left of the fixed header cell. Its width is DP_12 plus a DP_15
     * left padding. setValue subtracts the same two sizes from headerWidth, so the icon and the
     * cell together fill the header width.
     */
    private ImageView createExpandIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83266, new Class[0], ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        ImageView imageView = new ImageView(getContext());
        int normalThemeColor =R.drawable.icon_label_expand;
// Set through SkinManager so the image follows the current skin.
SkinManager.getInstance().setImageSrc(imageView, normalThemeColor);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int iconWidth = (int) getContext().getResources().getDimension(R.dimen.DP_12);
        int iconPadding = (int) getContext().getResources().getDimension(R.dimen.DP_15);
        imageView.setPadding(iconPadding, 0, 0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth + iconPadding, LinearLayout.LayoutParams.MATCH_PARENT);
        // The DP_36 top margin is measured against the DP_36 + DP_48 cell height used by setValue.
        layoutParams.setMargins(0, getContext().getResources().getDimensionPixelOffset(R.dimen.DP_36), 0, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 83272, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without a listener the tap does nothing at all; the views are not reset either.
                if (DPCFDragableListViewItemExt.this.minusClickListener != null) {

                    if (isSortable)
                    {
                        // In sortable mode the sort icon is updated before the row is blanked.
                        setSortIcon(1, true);
                    }
                    //设置当前item的价格为--

                    resetPriceViews();
                    DPCFDragableListViewItemExt.this.minusClickListener.closeCF(cfStockCode);
                }
            }
        });
        // Casts the context to Activity, so the row must be created from an Activity context. The
        // src attribute is registered only when the inflater factory is a ThemeInflaterFactory, so
        // that later skin changes re-apply it.
        LayoutInflater.Factory layoutInflaterFactory = ((Activity) getContext()).getLayoutInflater().getFactory();
        ThemeInflaterFactory themeInflaterFactory = layoutInflaterFactory instanceof ThemeInflaterFactory ? (ThemeInflaterFactory) layoutInflaterFactory : null;
        if (themeInflaterFactory != null) {
            themeInflaterFactory.addSkinAttr(getContext(), imageView, "src", normalThemeColor);
        }
        return imageView;
    }

    /**
     * Writes "--" into each value view and the name and code views that setValue or the header
     * build bound. Views that were never bound are null and are skipped.
     */
    private void resetPriceViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView nameText = stockNameView;
        if (nameText != null) {
            nameText.setText("--");
        }
        TextView codeText = stockCodeView;
        if (codeText != null) {
            codeText.setText("--");
        }
        TextView priceText = priceView;
        if (priceText != null) {
            priceText.setText("--");
        }
        TextView changePercentText = changePercentView;
        if (changePercentText != null) {
            changePercentText.setText("--");
        }
        TextView changeText = changeView;
        if (changeText != null) {
            changeText.setText("--");
        }
        TextView turnoverRateText = turnoverRateView;
        if (turnoverRateText != null) {
            turnoverRateText.setText("--");
        }
        TextView volumeRatioText = volumeRatioView;
        if (volumeRatioText != null) {
            volumeRatioText.setText("--");
        }
        TextView volumeText = volumeView;
        if (volumeText != null) {
            volumeText.setText("--");
        }
        TextView amountText = amountView;
        if (amountText != null) {
            amountText.setText("--");
        }
        TextView highText = highView;
        if (highText != null) {
            highText.setText("--");
        }
        TextView lowText = lowView;
        if (lowText != null) {
            lowText.setText("--");
        }
        TextView lowTextAgain = lowView;
        if (lowTextAgain != null) {
            lowTextAgain.setText("--");
        }
    }
    public void setOnMinusClickListener(MinusClickListener minusClickListener) {
        this.minusClickListener = minusClickListener;
    }


    public DPCFDragableListViewItemExt(Context context) {
        super(context);
    }

    public DPCFDragableListViewItemExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the current horizontal offset of this row's scrollable part, or 0 when there is
     * none.
     */
    public int getMoveItemScrollX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83269, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (getScrollableView() != null) {
            return getScrollableView().getScrollX();
        }
        return 0;
    }

    /**
     * Converts a relative delta into one absolute offset and applies it to every visible list
     * child that is a ScrollableListItem, so all rows stay aligned. For example, offset 120 and
     * delta -30 scroll every row to 90. delta2 is not read.
     */
    public void itemScrollBy(int delta, int delta2) {
        if (PatchProxy.proxy(new Object[]{new Integer(delta), new Integer(delta2)}, this, changeQuickRedirect, false, 83270, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int moveItemScrollX = getMoveItemScrollX() + delta;
        if (this.listView != null) {
            int childCount = this.listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = this.listView.getChildAt(i);
                if (childAt instanceof ColumnDragableListView.ScrollableListItem) {
                    View scrollableView = ((ColumnDragableListView.ScrollableListItem) childAt).getScrollableView();
                    if (scrollableView != null) {
                        scrollableView.scrollTo(moveItemScrollX, scrollableView.getScrollY());
                    }
                }
            }
        }
        // This row's own content is scrolled after the siblings, then redrawn.
        scrollContentTo(moveItemScrollX);
        postInvalidate();
    }
    /**
     * Message code used by receive and checked in UIHandler.handleMessage as the literal 1.
     */
    public static final int HANDLER_UPDATE = 1;

    @SuppressLint({"HandlerLeak"})
    public class UIHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        UIHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            Object obj;
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 83273, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any other message code, or a message with no payload, is ignored.
            if (message.what == 1 && (obj = message.obj) != null) {
                StructData structData = (StructData) obj;
                DPCFDragableListViewItemExt.this.setData(structData);
            }
        }
    }

    /**
     * Called from onPageFinishInflate. It recreates the handler and resets columnIds to
     * defaultIds, which overrides any earlier setIds.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.uiHandler = new UIHandler();
        initIds();
    }

    /**
     * 初始化
     */
    public void initIds() {
        // Shares the defaultIds array rather than copying it, so the in-place edits made by
        // parseRuntimeParam show through columnIds.
        this.columnIds = this.defaultIds;
    }
    @Override
    @SuppressLint({"InflateParams"})
    public void setValue(ViewGroup viewGroup, int index, String value, int color) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(index), value, new Integer(color)}, this, changeQuickRedirect, false, 83265, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A reused cell keeps its old value-view binding. Title-based binding only happens when a
        // cell is first created.
        if (viewGroup.getChildCount() > index) {
            LinearLayout cellLayout = (LinearLayout) viewGroup.getChildAt(index);
            if (cellLayout.getChildCount() > 0 && (cellLayout.getChildAt(0) instanceof TextView)) {
                ((TextView) cellLayout.getChildAt(0)).setText(value);
                ((TextView) cellLayout.getChildAt(0)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.color_T2));
                return;
            }
            return;
        }
        // Inflated for every new cell. In the content branch it is never added, and in the restore
        // path its text view becomes the restore button.
        LinearLayout headerCell = (LinearLayout) inflater.inflate(R.layout.column_dragable_list_item_header_cell_new, null);

        headerCell.setBackgroundColor(SkinManager.getInstance().getColor(R.color.hangqingcenter_table_back));
        LayoutInflater.Factory layoutInflaterFactory = ((Activity) getContext()).getLayoutInflater().getFactory();
        ThemeInflaterFactory themeInflaterFactory = layoutInflaterFactory instanceof ThemeInflaterFactory ? (ThemeInflaterFactory) layoutInflaterFactory : null;
        if (themeInflaterFactory != null) {
            themeInflaterFactory.addSkinAttr(getContext(), headerCell, "background", R.color.hangqingcenter_table_back);
        }
        TextView cellText = (TextView) headerCell.findViewById(R.id.textview);
        cellText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSize());
        cellText.setTextColor(SkinManager.getInstance().getColor(R.color.color_T2));
        if (viewGroup == this.contentLayout) {
            LinearLayout columnLayout = (LinearLayout) inflater.inflate(R.layout.item_resource_unfixcolum, null);
            columnLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            // Column height is DP_36 plus DP_48, matching the stock-component header height below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.columnWidth, getContext().getResources().getDimensionPixelOffset(R.dimen.DP_36) + getContext().getResources().getDimensionPixelOffset(R.dimen.DP_48));
            AutoTextView titleView = (AutoTextView) columnLayout.findViewById(R.id.textview_componentstock);
            titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.common_second_text_color));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_14));
            titleView.setInitTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.DP_14));
            titleView.setText(value);
            // The title's view id is its column index within the content layout.
            titleView.setId(index);
            if (this.isSortable) {
                titleView.setOnClickListener(this);
                titleView.setCompoundDrawables(null, null, null, null);
                // For the selected column, sortOrder 0 shows the descending arrow and 1 shows the
                // ascending arrow; any other value shows none. The view is remembered as the
                // current clicked view and last selected column.
                if (index == this.currentSelectColumn) {
                    int order = this.sortOrder;
                    if (order == 0) {
                        titleView.setCompoundDrawables(null, null, this.order_desc, null);
                    } else if (order == 1) {
                        titleView.setCompoundDrawables(null, null, this.order_asc, null);
                    }
                    this.mLastSelcetColumn = index;
                    this.currentClickView = titleView;
                }
            }
            // Value cell in the money typeface at DP_18. It shows "--" until updateCellText writes
            // data into it.
            AutoTextView valueView = (AutoTextView) columnLayout.findViewById(R.id.item_header_column_unfix);
            valueView.setTypeface(FontManager.getInstance().getMoneyTypeface());
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
            valueView.setInitTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
            valueView.setText("--");
            valueView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.color_T2));

            // Binds the value view to a field by exact title match. Two titles both bind
            // priceView. An unmatched title leaves its value cell unbound, so it keeps "--".
            if (value.equals("现价") || value.equals("最新"))
            {
                priceView =  valueView;
            }
            else if (value.equals("涨幅"))
            {
                this.changePercentView = valueView;
            }
            else if (value.equals("涨跌"))
            {
                changeView = valueView;
            }
            else if (value.equals("换手率"))
            {
                turnoverRateView = valueView;
            }
            else if (value.equals("量比"))
            {
                volumeRatioView = valueView;
            }
            else if (value.equals("成交量"))
            {
                volumeView =  valueView;
            }
            else if (value.equals("成交额"))
            {
                amountView = valueView;
            }
            else if (value.equals("持仓量"))
            {
                amountView = valueView;
            }
            else if (value.equals("最高"))
            {
                highView = valueView;
            }
            else if (value.equals("最低"))
            {
                lowView = valueView;
            }
            else if (value.equals("振幅"))
            {
                amplitudeView = valueView;
            }

            columnLayout.setLayoutParams(layoutParams);
            columnLayout.setPadding(0, 0, getContext().getResources().getDimensionPixelOffset(R.dimen.DP_5), 0);

            viewGroup.addView(columnLayout);
        } else {
            // Default fixed-cell size: headerWidth by listItemHeight.
            LinearLayout.LayoutParams fixParams = new LinearLayout.LayoutParams(this.headerWidth, this.listItemHeight);
            // The restore/expand path is taken when a restore button is wanted or the fixed column
            // is hidden. Otherwise the plain title cell is added and the method returns.
            if (this.isRestoreButton || !this.mIsFixColumnVisible) {
                this.restore_button = cellText;
                // getRestoreState runs first so that isRestore is current before it is read below.
                getRestoreState(this.model.getCtrlId2());
                // The restore button is visible only when isRestore is non-zero and
                // isRestoreButton is set.
                if (this.isRestore == 0 || !this.isRestoreButton) {
                    this.restore_button.setVisibility(View.INVISIBLE);
                } else {
                    this.restore_button.setVisibility(View.VISIBLE);
                }
                // For a stock component, the generic cell is replaced by a name/code layout. Its
                // width is headerWidth minus the icon's DP_12 and DP_15. If those resolve to 24
                // and 30 px, a 300 px header gets a 246 px cell beside a 54 px icon.
                if ( isbStockComponent())
                {
                    this.restore_button.setVisibility(View.GONE);
                    headerCell =(LinearLayout) inflater.inflate(R.layout.item_resource_fixcolumn, null);
                    headerCell.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    headerCell.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.DP_5), 0, 0, 0);
                    fixParams = new LinearLayout.LayoutParams(this.headerWidth - getContext().getResources().getDimensionPixelOffset(R.dimen.DP_12) - getContext().getResources().getDimensionPixelOffset(R.dimen.DP_15), getContext().getResources().getDimensionPixelOffset(R.dimen.DP_36) + getContext().getResources().getDimensionPixelOffset(R.dimen.DP_48));
                    TextView fixHeaderView = (TextView) headerCell.findViewById(R.id.textview_componentstock_fix);
                    fixHeaderView.setText("");
                    AutoTextView stockNameView = (AutoTextView) headerCell.findViewById(R.id.item_header_stock_name);
                    // stockName is filled in request(), so a header built before any request shows
                    // "--".
                    if (stockName != null && !"".equals(stockName) ) {
                        stockNameView.setText(stockName);
                    } else {
                        stockNameView.setText("--");
                    }
                    stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_16));
                    stockNameView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.common_main_text_color));
                    stockNameView.setInitTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.DP_16));
                    AutoTextView stockCodeText = (AutoTextView) headerCell.findViewById(R.id.item_header_stock_code);
                    if (stockCode != null &&!"".equals(stockCode)) {
                        stockCodeText.setText(stockCode);
                    } else {
                        stockCodeText.setText("--");
                    }
                    stockCodeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.common_second_text_color));
                    stockCodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_12));
                    stockCodeText.setInitTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.DP_12));
                    // Stored so that updateCellText and resetPriceViews can reach these views
                    // later.
                    this.fixHeaderView = fixHeaderView;
                    this.stockNameView = stockNameView;
                    this.stockCodeView = stockCodeText;
                }
            } else {
                cellText.setText(value);
                cellText.setVisibility(View.VISIBLE);
                headerCell.setLayoutParams(fixParams);
                viewGroup.addView(headerCell);
                return;
            }
            // Both restore-path variants are wrapped horizontally, with the expand icon placed
            // before the cell.
            headerCell.setLayoutParams(fixParams);
            LinearLayout wrapper = new LinearLayout(getContext());
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            wrapper.setOrientation(LinearLayout.HORIZONTAL);
            // 加箭头图标
            wrapper.addView(createExpandIcon());
            wrapper.addView(headerCell);
            viewGroup.addView(wrapper);
        }

    }
    /**
     * After the base class computes widths, the header layout's width is forced to headerWidth.
     * This is skipped when the layout or its params do not exist yet.
     */
    @Override
    public void initColumnWidth( int columnFixWidth, int columnWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(columnFixWidth), new Integer(columnWidth)}, this, changeQuickRedirect, false, 83253, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.initColumnWidth(columnFixWidth, columnWidth);
        LinearLayout linearLayout = this.headerLayout;
        if (linearLayout == null || linearLayout.getLayoutParams() == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = this.headerLayout.getLayoutParams();
        layoutParams.width = this.headerWidth;
        this.headerLayout.setLayoutParams(layoutParams);
    }

    /**
     * 初始化固定头部
     */
    @Override
    public void initHeadOnForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initHeadOnForeground();
        TextView textView = this.fixHeaderView;
        if (textView != null) {
            textView.setText("");
        }
    }

    /**
     * Runs on the handler thread. The update applies only when all three arrays exist, ids is
     * non-empty and the lengths match. For each column it uses the first value and the first
     * colour of that column's row.
     */
    public void setData(StructData structData) {
        if (PatchProxy.proxy(new Object[]{structData}, this, changeQuickRedirect, false, 83258, new Class[]{StructData.class}, Void.TYPE).isSupported) {
            return;
        }
        int[] ids = null;
        String[][] dataValues = null;
        int[][] dataColors = null;
        if (structData != null) {
            int[] structIds = structData.ids;
            dataValues = structData.values;
            dataColors = structData.colors;
            ids = structIds;
        }
        int length =  0;
        if (ids != null) {
            length = ids.length;
        }
        // A length mismatch drops the whole update, and no cell changes.
        if (ids != null && dataValues != null && dataColors != null && ids.length > 0 && dataValues.length == length && dataColors.length == length) {
            for (int i = 0; i < length; i++) {
                if (dataValues[i] != null && dataValues[i].length > 0 && dataValues[i][0] != null && dataColors[i] != null && dataColors[i].length > 0) {
                    updateCellText(ids[i], dataValues[i][0], dataColors[i][0]);
                } else if (i == ids.length - 1 && dataValues.length > 0 && dataColors[0] != null && dataColors[0].length > 0 && this.cfStockCode != null) {
                    updateCellText(ids[i], this.cfStockCode, dataColors[0][0]);
                }
            }
        }
    }

    /**
     * Default column order. updateCellText maps 55 to the name, 10 to price, 34315 to
     * changePercentView, 34318 to changeView, 19 to amountView, 13 to volumeView and 4 to the
     * code. On page 1712, parseRuntimeParam turns entries 4 and 5 into 13 and 65.
     */
    private int[] defaultIds = new int[]{55, 10, 34315, 34318, 19, 13, 4};

    /**
     * Code shown in the header code cell. It is set from the request's hexin code in request().
     */
    private String stockCode;
    private String marketId;

    /**
     * receiver 返回数据 封装成StructData 发送到主线程，更新ui
     *
     * @param stuffBaseStruct stuffBaseStruct
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 83257, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct == null || !(stuffBaseStruct instanceof StuffTableStruct)) {

            return;
        }
        int[] ids = this.columnIds;
        if (ids == null) {
            return;
        }
        // Allocated as n by 1 only to fix the outer length. Each row is then replaced by the array
        // from the table struct.
        this.values = (String[][]) Array.newInstance(String.class, ids.length, 1);
        this.colors = (int[][]) Array.newInstance(Integer.TYPE, this.columnIds.length, 1);
        StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
        int i = 0;
        int[] currentIds;
        while (true) {
            // Re-read on each pass. When the loop exits, currentIds is the array handed to
            // StructData.
            currentIds = this.columnIds;
            if (i >= currentIds.length) {
                break;
            }
            this.values[i] = stuffTableStruct.getData(currentIds[i]);
            this.colors[i] = stuffTableStruct.getDataColor(this.columnIds[i]);
            i++;
        }
        StructData data = new StructData(currentIds, this.values, this.colors);
        Message message = new Message();
        message.what = 1;
        message.obj = data;
        // Each call allocates fresh arrays, so a later receive never alters the arrays held by a
        // message still waiting in the queue.
        this.uiHandler.sendMessage(message);
    }

    /**
     * Per-gesture state. horizontalScrolling is decided on move, lastX feeds incremental deltas,
     * and downX and downY hold the gesture start.
     */
    protected boolean horizontalScrolling;
    protected VelocityTracker velocityTracker = null;
    float lastX = 0.0F;
    protected float downX;
    protected float downY;
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 83268, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        // Every other action, including UP
        // and CANCEL, returns true straight away without scrolling.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE) {
                int dx = (int) Math.abs(x - this.downX);
                int dy = (int) Math.abs(y - this.downY);
                if (dx > dy * 2) {
                    this.horizontalScrolling = true;
                } else if (dy > dx * 2) {
                    this.horizontalScrolling = false;
                }
            } else {
                return true;
            }
        } else {
            this.horizontalScrolling = false;
            this.lastX = x;
            this.downX = x;
            this.downY = y;
        }
        if (this.horizontalScrolling) {
            // A finger moving right gives a negative delta, which scrolls back toward 0. It is
            // clamped so the offset cannot go below 0: offset 20 and delta -50 move by -20.
            int delta = (int) (this.lastX - x);
            this.lastX = x;
            if (delta < 0) {
                if (getMoveItemScrollX() > 0) {
                    itemScrollBy(Math.max(-getMoveItemScrollX(), delta), 0);
                }

            } else if (delta > 0) {
                // Moving left is clamped by the base class's remaining scroll distance.
                int availableToScroll = availableToScroll();
                if (availableToScroll > 0) {
                    itemScrollBy(Math.min(availableToScroll, delta), 0);
                }
            }
        }
        return true;
    }

    @Override
    public void setValues(String[] valueArray, ArrayList<Integer> filterIndex) {
        if (PatchProxy.proxy(new Object[]{valueArray, filterIndex}, this, changeQuickRedirect, false, 83260, new Class[]{String[].class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (valueArray != null) {
            // A change in length clears the content layout, so its cells are inflated and bound
            // again. columnCount is stored without the filtered columns.
            if (this.columnCount != valueArray.length) {
                this.contentLayout.removeAllViews();
                this.columnCount = valueArray.length - filterIndex.size();
            }

            for (int i = 0; i < valueArray.length; i++) {
                if (i < this.fixCount) {
                    setValue(this.headerLayout, i, valueArray[i], this.defaultColor);
                } else if (!filterIndex.contains(Integer.valueOf(i))) {
                    setValue(this.contentLayout, i - this.fixCount, valueArray[i], this.defaultColor);
                }
            }
        }
    }

    /**
     * 设置更新项
     *
     * @param id    column id
     * @param value val
     * @param color color
     */
    private void updateCellText(int id, String value, int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), value, new Integer(color)}, this, changeQuickRedirect, false, 83259, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The code cell shows the stored stockCode with a leading space, not the incoming value,
        // and is aligned to the top.
        if (id == 4) {
            this.stockCodeIcon = SkinManager.getInstance().getDrawable(R.drawable.icon_label_expand);
            if (value != null) {
                this.stockCodeView.setText(" "+this.stockCode);
            }
            int textColor = SkinManager.getInstance().getColor(R.color.common_second_text_color);
            this.stockCodeView.setTextColor(textColor);
            this.stockCodeView.setGravity(Gravity.TOP);
        } else if (id != 13) {
            if (id != 19) {
                if (id == 55) {
                    RequestInformationStruction requestInformationStruction = this.requestInfo;
                    // On page 1712, a non-empty stock name from the request wins over the received
                    // value. If that name is already shown, the method returns before restyling.
                    if (this.pageType != 1712 ||   requestInformationStruction == null || TextUtils.isEmpty(requestInformationStruction.getStockName())) {
                        if (value != null && !value.equals( stockNameView.getText().toString())) {
                            stockNameView.setText(value);

                        }
                    } else if (!this.requestInfo.getStockName().equals(stockNameView.getText())) {
                        stockNameView.setText(this.requestInfo.getStockName());
                    } else {
                        return;
                    }
                    this.stockNameIcon = SkinManager.getInstance().getDrawable(R.drawable.icon_label_expand);
                    stockNameView.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));
                    stockNameView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                } else if (id == 65) {
                    if (value != null) {
                        this.amountView.setText(value);
                    }
                    int normalThemeColor = HxThemeManager.getNormalThemeColor(HxThemeManager.adjustColorForNight(color), getContext());
                    TextView textView = this.amountView;
                    if (textView != null) {
                        textView.setTextColor(normalThemeColor);
                        this.amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
                    }
                } else if (id == 34315) {
                    if (value != null) {
                        this.changePercentView.setText(value);
                    }
                    int normalThemeColor = HxThemeManager.getNormalThemeColor(HxThemeManager.adjustColorForNight(color), getContext());
                    this.changePercentView.setTextColor(normalThemeColor);
                    this.changePercentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
                } else if (id == 34318) {
                    if (value != null) {
                        this.changeView.setText(value);
                    }
                    int normalThemeColor = HxThemeManager.getNormalThemeColor(HxThemeManager.adjustColorForNight(color), getContext());
                    this.changeView.setTextColor(normalThemeColor);
                    this.changeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
                } else if (id == 8) {
                    if (value != null) {
                        this.highView.setText(value);
                    }
                    int normalThemeColor = HxThemeManager.getNormalThemeColor(HxThemeManager.adjustColorForNight(color), getContext());
                    this.highView.setTextColor(normalThemeColor);
                    this.highView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
                } else if (id == 9) {
                    if (value != null) {
                        this.lowView.setText(value);
                    }
                    int normalThemeColor = HxThemeManager.getNormalThemeColor(HxThemeManager.adjustColorForNight(color), getContext());
                    this.lowView.setTextColor(normalThemeColor);
                    this.lowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
                } else if (id == 10) {
                    if (value != null) {
                        this.priceView.setText(value);
                    }
                    int normalThemeColor = HxThemeManager.getNormalThemeColor(HxThemeManager.adjustColorForNight(color), getContext());
                    this.priceView.setTextColor(normalThemeColor);
                    this.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
                }
            } else {
                if (value != null) {
                    TextView amountText = this.amountView;
                    if (amountText != null) {
                        amountText.setText(value);
                    }
                }
                int normalThemeColor = HxThemeManager.getNormalThemeColor(HxThemeManager.adjustColorForNight(color), getContext());
                TextView textView = this.amountView;
                if (textView != null) {
                    textView.setTextColor(normalThemeColor);
                    this.amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
                }
            }
        } else {
            if (value != null) {
                this.volumeView.setText(value);
            }
            int normalThemeColor = HxThemeManager.getNormalThemeColor(HxThemeManager.adjustColorForNight(color), getContext());
            this.volumeView.setTextColor(normalThemeColor);
            this.volumeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.DP_18));
        }
    }
    /**
     * Takes effect until the next init, which resets columnIds to defaultIds.
     */
    public void setIds(int[] ids) {
        this.columnIds = ids;
    }
    /**
     * Scrolls this row's scrollable part to an absolute x and passes the row's own scrollY. Unlike
     * getMoveItemScrollX, it does not check for a missing scrollable view.
     */
    private void scrollContentTo(int scrollX) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX)}, this, changeQuickRedirect, false, 83271, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("scrollTo", "scrollX == " + scrollX);
        getScrollableView().scrollTo(scrollX, getScrollY());
    }

    /**
     * Must be called before refreshPage for the value to replace the 5251 default.
     */
    public void setmFrameId(int frameId) {
        this.frameId = frameId;
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 83256, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.frameId == 0) {
            this.frameId = 5251;
        }
        this.requestInfo.setFrameId(this.frameId);
        if (this.pageType == 1712) {
            int[] ids = this.defaultIds;
            ids[4] = 13;
            ids[5] = 65;
        }
    }

    /**
     * Only values of type 162 are handled. The order is: store the request, apply runtime params,
     * then init. No request is sent here.
     */
    public void refreshPage(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 83251, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eQParam.getValueType() == 162) {
            RequestInformationStruction requestInformationStruction = (RequestInformationStruction) eQParam.getValue();
            this.requestInfo = requestInformationStruction;
            this.requestIndex = requestInformationStruction.getCtrlId();
            this.pageType = this.requestInfo.getRequestPageId();

            parseRuntimeParam(eQParam);
            onPageFinishInflate();
        }
    }
    /**
     * Registers this client with QueueManagement. When the queue is full, the exception is printed
     * and 0 is used as the instance id.
     */
    private int getInstanceid() {
        int instanceId = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83261, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            instanceId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QueueManagement.removeClient(this);
    }

    /**
     * 向服务器发送请求
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int instanceid = getInstanceid();
        this.cfStockCode = this.requestInfo.getStockCode();
        this.stockName = this.requestInfo.getStockName();
        this.stockCode =  this.requestInfo.getStockHexinCode();
        this.marketId =  this.requestInfo.getMarketId();
        if (this.cfStockCode == null || "".equals(this.cfStockCode)) {
            return;
        }
        String reqStr = "\r\nstockcode=" + this.cfStockCode + "\r\nmarketid=" + this.marketId;
        int pageId = 1253;
        if (this.pageType == 1712) {
            pageId = 1236;
        }
        TCPRequestModel tcpRequestModel = new TCPRequestModel();
        tcpRequestModel.setFrameId(this.frameId);
        tcpRequestModel.setPageId(pageId);
        tcpRequestModel.setInstanceId(instanceid);
        tcpRequestModel.setReqStr(reqStr);
        tcpRequestModel.setAddRequestToBuffer(true);
        tcpRequestModel.setShouldFlush(true);
        // The request goes to the "ifind" module as event 4113. It is buffered and flushed
        // straight away.
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, tcpRequestModel));
    }

    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        init();
    }
}
