/*
 * Builds and refreshes one row of the self-selected stock list, made of a fixed column view and a
 * horizontally scrollable content view that holds the other columns. buildContentItem creates the
 * content view and the data loader, and buildFixItem creates and styles the fixed view. setValues
 * relies on both: it clears the two layouts, lets the loader fill columns for the stock's key,
 * then adds the fixed item and the content view, sized to the sum of the column widths. The scroll
 * queries compare that sum with the visible width. Touches and column clicks go to the content
 * view first, and column clicks are forwarded to an outside listener with the row position stored
 * by setPosition.
 */
package com.evtanix.android.component.hangqing.selfstock;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.hangqing.selfstock.model.SelfStockBean;
import com.evtanix.android.component.selfCode.AddSelfHeadManager;
import com.evtanix.android.component.selfcode.AddSelfHeadDataLoader;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.fenshi.SelfStockFenshiCacheData;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 自选列表的 item , 其中内容又分为固定列和非固定列
 */
public class SelfStockListViewItem extends DragableListViewItem implements SelfStockListViewContent.OnColumnClickListener {

    /**
     * Methods that call PatchProxy.proxy return at once when it reports isSupported, giving back
     * the proxied result where they have one, and skip their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last color given to setBackgroundColor, so onDismissPress can restore it after
     * onShowPress swapped in the pressed drawable; it is 0 until a color is set.
     */
    private int backgroundColor = 0;
    private SelfStockListViewContent contentView;
    private AddSelfHeadDataLoader dataLoader;
    /**
     * Row index that onColumnClick hands to the listener; only setPosition changes it, and
     * rebinding through setValues leaves it as is.
     */
    private int position;
    /**
     * Sum of the content column widths, recomputed on every setContentData; totalToScroll and
     * availableToScroll measure against it.
     */
    private int contentWidth;

    /**
     * The boolean this returns becomes the result of onColumnClick, and from there the content
     * view's click result.
     */
    public interface OnItemColumnClickListener {
        boolean onItemColumnClick(SelfStockListViewItem pullListViewItem, int itemPosition,
                                  int column, int valuePosition, int showType);
    }

    private OnItemColumnClickListener itemColumnClickListener;

    public SelfStockListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfStockListViewItem(Context context) {
        super(context);
    }

    /**
     * The same new view is stored both in the inherited contentItem and in contentView; most
     * methods below dereference contentView and dataLoader without a null check, so this must run
     * first.
     */
    @Override
    public void buildContentItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentItem = contentView = new SelfStockListViewContent(getContext());
        dataLoader = new AddSelfHeadDataLoader();
    }

    @Override
    public void buildFixItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getDimension keeps the text sizes as floats, while getDimensionPixelSize rounds the
        // padding to whole pixels.
        fixColumnItem = new SelfStockListViewFix(getContext());
        fixColumnItem.setTextTypeFace(Typeface.DEFAULT);
        fixColumnItem.setmStockNameBigSize(getContext().getResources().getDimension(R.dimen.DP_16));
        fixColumnItem.setStockNameSmallSize(getContext().getResources().getDimension(R.dimen.DP_14));
        fixColumnItem.setPaddingLeft(getContext().getResources().getDimensionPixelSize(R.dimen.DP_16));
        fixColumnItem.setNeedDrawSmallCode(true);
    }


    private void setContentData(String[] titles, int[] titleColors, int[] columnWidth,
                                int[] pushDirections, ArrayList<Integer> constantIndex, int fixColumnWidth) {
        if (PatchProxy.proxy(new Object[]{titles, titleColors, columnWidth, pushDirections, constantIndex,
                new Integer(fixColumnWidth)}, this, changeQuickRedirect, false, 24340,
                new Class[]{String[].class, int[].class, int[].class, int[].class, ArrayList.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // The width is summed before the layout params are built because they read contentWidth.
        computeContentWidth(columnWidth);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(contentWidth, listItemHeight));
        contentView.setData(titles, titleColors, columnWidth, pushDirections,
                2, constantIndex, fixColumnWidth);
        contentView.setContentDescription(getDataString(titles));
        // Adding a view that still has a parent throws on Android, so this relies on setValues
        // having called contentLayout.removeAllViews first.
        contentLayout.addView(contentView);
    }

    /**
     * Example: widths {100, 120, 80} give 300; an empty array gives 0.
     */
    private void computeContentWidth(int[] columnWidth) {
        contentWidth = 0;
        for (int width : columnWidth) {
            contentWidth += width;
        }
    }

    /**
     * Total horizontal travel of the content: the summed width minus the visible width, floored at
     * 0. Example: 600 against 400 gives 200, while 600 against 700 gives -100 and returns 0. It
     * also gives 0 before contentLayout exists.
     */
    @Override
    public int totalToScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24331, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int contentTotalToScroll = 0;
        if (this.contentLayout != null) {
            contentTotalToScroll = this.contentWidth - getContentColumnWith();
        }
        if (contentTotalToScroll < 0) {
            return 0;
        }
        return contentTotalToScroll;
    }

    @Override
    public int availableToScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24330, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.contentLayout != null) {
            // Distance still left to the right end: with contentWidth 600, scrollX 150 and a width
            // of 400, 50 remains. This value is not floored, so it goes negative when the layout
            // is wider than the content.
            return (this.contentWidth - this.contentLayout.getScrollX()) - this.contentLayout.getWidth();
        }
        return 0;
    }

    @Override
    public boolean isCanScrollAble() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24332, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Content no wider than the visible area yields false, so such a row does not scroll.
        return totalToScroll() > 0;
    }


    /**
     * 每次更新数据前 , 先重置数据
     */
    public void setValues(String[] titles, int[] titleColors, String mStockHxCode, String mStockCode, int[] columnWidth,
                          int[] titleType, int fixColumnWidth, ArrayList<Integer> constantIndex, int stockType, String mMarket) {

        // The condition is inverted here: the whole body runs only when the proxy is not
        // supported.
        if (!PatchProxy.proxy(new Object[]{titles, titleColors, mStockHxCode,
                mStockCode, columnWidth, titleType, new Integer(fixColumnWidth),
                constantIndex, new Integer(stockType), mMarket}, this,
                changeQuickRedirect, false, 24337, new Class[]{String[].class, int[].class,
                        String.class, String.class, int[].class, int[].class, Integer.TYPE, ArrayList.class,
                        Integer.TYPE, String.class}, Void.TYPE).isSupported) {

            // Rows with no titles, or with titles and colors of different lengths, return before
            // the clearing below, so the views from the previous bind stay on screen.
            if (titles == null || titleColors == null || titles.length <= 0) {
                return;
            }
            if (titleColors.length != titles.length) {
                return;
            }
            // Columns listed in constantIndex are not counted: 8 titles with 2 constant indices
            // give 6 columns, and a null list counts as 0.
            int constantIndexLength = constantIndex == null ? 0 : constantIndex.size();
            this.columnCount = titles.length - constantIndexLength;
            // Clearing both layouts keeps views from an earlier bind from stacking up, and it
            // frees contentView so setContentData can add it again.
            headerLayout.removeAllViews();
            contentLayout.removeAllViews();

            if (mStockCode != null && !TextUtils.isEmpty(mStockCode)
                    && mMarket != null && !TextUtils.isEmpty(mMarket)) {
                String key = AddSelfHeadManager.INSTANCE.makeKey(mStockCode, mMarket);
                // This runs before both build calls, so the fixed and content items read the
                // arrays after the loader has handled them.
                dataLoader.fillStockColumns(titles, titleColors, key);
            }

            // 绘制固定内容项
            addFixColumnItem(titles, titleColors, mStockHxCode, mStockCode, fixColumnWidth, stockType,
                    2, mMarket);
            // 绘制动态内容项
            setContentData(titles, titleColors,
                    columnWidth, titleType, constantIndex, fixColumnWidth);
        }
    }

    /**
     * 更新美股盘前数据
     * @param bean SelfStockBean
     */
    public void updateUSPanQianData(SelfStockBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this,
                changeQuickRedirect, false, 24338, new Class[]{SelfStockBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like updateFundPriceData, this calls contentView without a null check, unlike the two
        // fenshi methods below.
        contentView.updateUSPanqianData(bean);
    }

    /**
     * 更新基金价格日期
     */
    public void updateFundPriceData(@NonNull String strDate) {
        if (PatchProxy.proxy(new Object[]{strDate}, this,
                changeQuickRedirect, false, 24339, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        contentView.updateFundPriceData(strDate);
    }

    /**
     * 清除无用的扩展数据
     */
    public void clearExtraDataIfNotNeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the loader whose rows setExtraDataIfNeed binds.
        dataLoader.reset();
    }

    /**
     * 设置非固定内容项扩展数据
     */
    public void setExtraDataIfNeed(int prefferIndex, SparseArray<String[]> skyGreenDataArray, SparseIntArray headIndexPosInModels) {

        if (PatchProxy.proxy(new Object[]{prefferIndex, skyGreenDataArray, headIndexPosInModels},
                this, changeQuickRedirect, false, 24335, new Class[]{int.class, SparseArray.class, SparseIntArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // SparseArray.get returns null for a missing key, and those nulls go to bindRow unchanged;
        // a null skyGreenDataArray itself would throw here.
        String[] strings = skyGreenDataArray.get(10);
        String[] changeRange = skyGreenDataArray.get(6);
        dataLoader.bindRow(prefferIndex, strings, changeRange, headIndexPosInModels);
    }

    public void updateFenshiPreviewCurveData(SelfStockFenshiCacheData data, boolean cache) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(cache ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 24333, new Class[]{SelfStockFenshiCacheData.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calls made before buildContentItem are ignored here rather than throwing.
        if (contentView != null) {
            contentView.updateCurveData(data, cache);
        }
    }

    public void updateFenshiPreviewHqData(String priceText, int priceTextColor, String risingText, int risingTextColor,
                                          int rTextColor) {
        if (PatchProxy
                .proxy(new Object[]{priceText, new Integer(priceTextColor),
                                risingText, new Integer(risingTextColor), new Integer(rTextColor)}, this,
                        changeQuickRedirect, false, 24334, new Class[]{String.class, Integer.TYPE,
                                String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (contentView != null) {
            contentView.updateHqData(priceText, priceTextColor, risingText, risingTextColor, rTextColor);
        }
    }

    @Override
    public void invalidate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.invalidate();
        // The content child is invalidated as well so it redraws with the row; the null check
        // covers calls made before it is built.
        if (contentView != null) {
            contentView.invalidate();
        }
    }

    public void onDismissPress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Puts back the color saved by setBackgroundColor, replacing the pressed drawable.
        setBackgroundColor(backgroundColor);
    }

    public void onShowPress(MotionEvent event) {

        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24345, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // 内容项未消费按下事件时, 整个 item 显示按下背景
        if (!contentView.onShowPress(event)) {
            // The pressed drawable is set with setBackground, which bypasses the override below,
            // so backgroundColor still holds the color to restore.
            setBackground(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.ifind_list_item_pressed_bg));
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 24346, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setBackgroundColor(color);
        // Records the color only after applying it; onDismissPress depends on this value.
        backgroundColor = color;
    }

    public boolean onClick(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 24344, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The row reports a click only when contentView consumed it, so false leaves the event to
        // the caller.
        if (contentView.onClick(event)) {
            return true;
        }
        return false;
    }

    public void setOnItemColumnClickListener(OnItemColumnClickListener onItemColumnClickListener) {
        if (PatchProxy.proxy(new Object[]{onItemColumnClickListener}, this,
                changeQuickRedirect, false, 24348, new Class[]{OnItemColumnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.itemColumnClickListener = onItemColumnClickListener;
        // The item registers itself only while a listener exists, so a null listener also clears
        // the content view's callback instead of leaving one that always returns false.
        this.contentView.setOnColumnClickListener(this.itemColumnClickListener == null ? null : this);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean onColumnClick(int column, int valuePosition, int showType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{column, valuePosition, showType},
                this, changeQuickRedirect, false, 24347, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Adds this row and its stored position to the column data; with no listener set it
        // returns false.
        return this.itemColumnClickListener != null && this.itemColumnClickListener.onItemColumnClick(this, this.position, column, valuePosition, showType);
    }

    public String getValueByPosition(int positionInItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{positionInItem}, this,
                changeQuickRedirect, false, 24349, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return contentView.getValueByPosition(positionInItem);
    }
}
