/*
 * Feeds a scrolling table widget from two lists: column headers (TableTitleEntity) and rows
 * (TableItemEntity), both handed in through setters. The base HXTableAdapter asks this class for
 * column and row counts and for each column's header view. It also asks for a content cell view,
 * which is created once per column and then bound per row. Each column's type string picks the
 * cell layout at creation and the binding branch at bind time, so the header list must be set
 * before any cell is created. Taps on sortable headers become a numeric direction passed to the
 * registered OnTitleClickListener. Most methods first hand their arguments to PatchProxy and
 * return its result instead of running their own body when that result is supported.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.TableCellEntity;
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.TableItemEntity;
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.TableTitleEntity;
import com.evtanix.android.dsl.hummer.export.component.ui.table.util.HXTableUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextViewWithDefaultSize;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.HXTableAdapter;
import com.zenvivo.android.b2c.libandroid.enums.HXTableColumnMode;
import com.zenvivo.android.b2c.libandroid.enums.HXTableSortMode;
import com.zenvivo.android.b2c.libandroid.listener.AbstractOnSingleClickListener;
import com.zenvivo.android.b2c.libandroid.util.TableUtil;
import com.zenvivo.android.b2c.libandroid.view.title.TitleItemWithSortView;

import java.util.List;

public class HXJsTableAdapter extends HXTableAdapter {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with a per-method integer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preferred number of columns on the first screen, handed to
     * HXTableUtil.getFirstVisibleColumnNum along with an 88dp width.
     */
    private static final int FIRST_VISIBLE_COLUMN_NUM = 3;//首屏可见列数
    private List<TableTitleEntity> mTitleEntities;
    private List<TableItemEntity> mDataEntities;
    /**
     * The setters never reset this value; only clearData does, so call clearData after replacing
     * the headers.
     */
    private int mRealFirstVisibleColumnNum = 0;//缓存的首屏可见列数，0表示需要重新计算

    private int mFirstTitleColumnWidth;//第一列的宽度,单位:像素,默认值dp_102
    private int mItemViewHeight;//默认dp_48
    /**
     * Pixel height given to every header view.
     */
    private int mTitleHeight;
    /**
     * Pixel padding passed to each header view when it aligns its text.
     */
    private int mPaddingLR;

    /**
     * Set only for sortable headers' taps; while null, a tap still calls nextSortModeAndNormalLast
     * but notifies no one.
     */
    private OnTitleClickListener onTitleClickListener;

    /**
     * 4dp converted to pixels, passed with mPaddingLR when header text is aligned.
     */
    private int mTextViewRightMargin;
    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }
    public interface OnTitleClickListener{
         /**
          * sortMode is 0 for descending, 1 for ascending and 2 for any other mode reached by the
          * tap; entity is the tapped column's header.
          */
         void onClick(int sortMode,TableTitleEntity entity);
    }
    /**
     * Resolves every pixel size once, so views created later share the same dimensions.
     */
    public HXJsTableAdapter(Context context) {
        super(context);
        mFirstTitleColumnWidth=DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_102);//第一列的宽度,单位:像素,默认值dp_102
        mItemViewHeight=DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_48);//默认dp_48
        mPaddingLR=DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_16);
        mTitleHeight= DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_36);
        mTextViewRightMargin = TableUtil.dpToPx(4, mContext);
    }
    @Override
    public int getColumnCount() {
        // When the proxy reports the call as supported, its result replaces the body below; the
        // same guard opens most methods in this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40178, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Null headers count as zero columns, so the table can be laid out before setTitleEntities
        // runs.
        if (mTitleEntities == null){
            return 0;
        }
        return mTitleEntities.size();
    }
    @Override
    public int getDataCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40179, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Null rows count as zero rows rather than throwing.
        if (mDataEntities == null){
            return 0;
        }
        return mDataEntities.size();
    }
    @Override
    public int getFirstVisibleColumnNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40180, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Computed lazily; if the helper itself returns 0, nothing is cached and the computation
        // repeats on every call.
        if (mRealFirstVisibleColumnNum == 0 ) {
            // Uses the current column count, so a call made before the headers are set can cache a
            // result computed for zero columns until clearData runs.
            mRealFirstVisibleColumnNum=HXTableUtil.getFirstVisibleColumnNum(mContext, getColumnCount(), FIRST_VISIBLE_COLUMN_NUM,
                    com.landevex.res.DimensHelper.Companion.getDimensionPixelOffset(R.dimen.dp_88));
        }
        return mRealFirstVisibleColumnNum;
    }
    /**
     * Resets only the visible-column cache; the header and row lists are kept.
     */
    public void clearData(){
        mRealFirstVisibleColumnNum=0;
    }
    @Override
    public HXTableColumnMode getTableViewColumnMode() {
        return HXTableColumnMode.FIRST_VISIBLE_COLUMN_SHOW_COMPLETE_AND_AVERAGE;
    }

    @Override
    public boolean onBindRowView(HXTableAdapter.ItemViewHolder itemViewHolder, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 40181, new Class[]{HXTableAdapter.ItemViewHolder.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Applied on every bind before the base class binds the row, so each recycled row takes
        // the current skin drawable.
        itemViewHolder.rowLayout.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.bg_jstable_list_item));
        return super.onBindRowView(itemViewHolder, position);
    }

    @Override
    public View onCreateTitleColumnView(ViewGroup viewGroup, int columnPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(columnPosition)}, this, changeQuickRedirect, false, 40172, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Indexes the headers without a bounds or null check; the base class must ask only for
        // positions below getColumnCount.
        final TableTitleEntity entity = mTitleEntities.get(columnPosition);
        final TitleItemWithSortView titleItemWithSortView = new TitleItemWithSortView(mContext);
        String title = entity.getTitle();
        boolean isFirstColumn=columnPosition==0;//第一列左对齐，其余列右对齐
        // Column 0 gets the same fixed width that onCreateContentColumnView gives content column
        // 0, so the header lines up with its cells; other headers wrap their text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(isFirstColumn ? mFirstTitleColumnWidth : ViewGroup.LayoutParams.WRAP_CONTENT, mTitleHeight);
        titleItemWithSortView.setFirstTitleAlignLeftAndOtherRight(isFirstColumn,mPaddingLR,mTextViewRightMargin);
        titleItemWithSortView.setLayoutParams(layoutParams);
        titleItemWithSortView.mTextView.setText(entity.getTitle());
        titleItemWithSortView.mSorView.setNormalColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_gray_CCCCCC));
        titleItemWithSortView.mSorView.setSortColor(Color.parseColor("#ff2436"));//排序后的颜色
        titleItemWithSortView.mTextView.setMaxLines(1);//title保持一行
        // Non-sortable headers get no click listener at all, so tapping them does nothing.
        if (entity.couldSort()){//需要展示排序
            // Only descending and ascending are registered as sort modes on the arrow view.
            titleItemWithSortView.mSorView.setSortModes(new HXTableSortMode[]{HXTableSortMode.DESCEND,HXTableSortMode.ASCEND});
            // Runs after the modes are set, so the initial arrow state comes from the header's
            // default sort.
            setDefaultSortMode(entity, titleItemWithSortView);
            titleItemWithSortView.mSorView.setVisibility(View.VISIBLE);
            titleItemWithSortView.setOnClickListener(new AbstractOnSingleClickListener() {
                @Override
                public void onSingleClick() {
                    onTitleClick(titleItemWithSortView,entity);
                }
            });
        }else {
            titleItemWithSortView.mSorView.setVisibility(View.GONE);
        }

        titleItemWithSortView.mTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_gray_999999));
        // The font size depends on the title length; see setTextSize.
        setTextSize(titleItemWithSortView.mTextView,title);
        return titleItemWithSortView;
    }
    /**
     * Gets the next mode from the base class's nextSortModeAndNormalLast, maps it to a number and
     * passes it on. For example, ASCEND becomes direction 1.
     */
    private void onTitleClick(TitleItemWithSortView titleItemWithSortView,TableTitleEntity entity){
        if (PatchProxy.proxy(new Object[]{titleItemWithSortView,entity}, this, changeQuickRedirect, false, 40175, new Class[]{TitleItemWithSortView.class,TableTitleEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        HXTableSortMode sortMode=nextSortModeAndNormalLast(titleItemWithSortView);
        // Keeps 2 for NORMAL and for any mode other than the two sort modes.
        int direction=2;//0降序 1升序 2正常
        if (sortMode == HXTableSortMode.DESCEND){
            direction=0;
        }else if (sortMode == HXTableSortMode.ASCEND){
            direction=1;
        }
        if (onTitleClickListener != null){
            onTitleClickListener.onClick(direction,entity);
        }
    }
    /**
     * Falls back to NORMAL when the header has no default, or when its default is neither "0" nor
     * "1". For example, "2" or null both end in NORMAL, and the literal-first equals means null
     * does not throw.
     */
    public void setDefaultSortMode(TableTitleEntity entity, TitleItemWithSortView titleItemWithSortView){
        if (PatchProxy.proxy(new Object[]{entity,titleItemWithSortView}, this, changeQuickRedirect, false, 40174, new Class[]{TableTitleEntity.class,TitleItemWithSortView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity.hasDefaultSort()){
            // Defaults go through the base class's setTitleSortMode, while NORMAL is set straight
            // on the sort view.
            if ("0".equals(entity.getDefaultSortMode())){//降序
                setTitleSortMode(titleItemWithSortView,HXTableSortMode.DESCEND);
            }else if ("1".equals(entity.getDefaultSortMode())){//升序
                setTitleSortMode(titleItemWithSortView,HXTableSortMode.ASCEND);
            }else{
                titleItemWithSortView.mSorView.setCurrentSortMode(HXTableSortMode.NORMAL);
            }
        }else{
            titleItemWithSortView.mSorView.setCurrentSortMode(HXTableSortMode.NORMAL);
        }

    }
    /**
     * Shrinks the header font as the title gets longer, counted in chars: lengths 0–4 use font_28,
     * 5 uses font_24, 6–7 use font_20 and 8 or more use font_18. A 7-char title gets font_20. str
     * must be non-null because length() is called on it.
     */
    private void setTextSize(TextView view,String str){
        if (PatchProxy.proxy(new Object[]{view,str}, this, changeQuickRedirect, false, 40173, new Class[]{TextView.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (str.length()<5){
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)DimensHelper.Companion.getDimensionPixelOffset(R.dimen.font_28));
        }else if (str.length()<6){//5
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)DimensHelper.Companion.getDimensionPixelOffset(R.dimen.font_24));
        }else if(str.length()<8){//8个字以内
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)DimensHelper.Companion.getDimensionPixelOffset(R.dimen.font_20));
        }else{
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)DimensHelper.Companion.getDimensionPixelOffset(R.dimen.font_18));
        }
    }

    /**
     * Picks the cell by header type: "0" inflates the default layout and "1" the layout with a
     * sub-value. Anything else, including "-1" for a column past the headers, gets a plain red
     * View that onBindContentColumnView never fills.
     */
    @Override
    public View onCreateContentColumnView(ViewGroup parent, int columnPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(columnPosition)}, this, changeQuickRedirect, false, 40176, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View contentView = null;
        String itemType = getType(columnPosition);
        switch (itemType) {
            case "0":
                contentView = LayoutInflater.from(mContext).inflate(com.evtanix.ifind.android.R.layout.jstable_item_cell_type_default,parent,false);
                break;
            case "1":
                contentView = LayoutInflater.from(mContext).inflate(com.evtanix.ifind.android.R.layout.jstable_item_cell_type_one,parent,false);
                break;
            default:
                contentView = new View(mContext);
                contentView.setBackgroundColor(Color.RED);
                break;
        }
        // Every cell uses mItemViewHeight, and widths follow the same rule as the headers.
        if (columnPosition == 0){//默认设置dp_102
            contentView.setLayoutParams(new ViewGroup.LayoutParams(mFirstTitleColumnWidth, mItemViewHeight));
        }else{
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mItemViewHeight));
        }
        return contentView;
    }

    /**
     * Fills a cell from the row's cell list at the same column index. Text and sub-text default to
     * "--" and colours to "" when the row has no cell list or too few cells. For example, column 3
     * of a row with 3 cells shows "--" in the default colour.
     */
    @Override
    public void onBindContentColumnView(ViewGroup parent, View itemView, int columnPosition, int rowPosition) {
        if (PatchProxy.proxy(new Object[]{parent,itemView, new Integer(columnPosition), new Integer(rowPosition)}, this, changeQuickRedirect, false, 40177, new Class[]{ViewGroup.class, View.class, Integer.TYPE,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String itemType = getType(columnPosition);
        TextView textView;
        TextView subTextView;

        // rowPosition must be below getDataCount; the row list is indexed directly.
        TableItemEntity itemEntity=mDataEntities.get(rowPosition);
        String text="--";
        String subText="--";
        String color="";
        String subColor="";
        if (itemEntity.getCellEntities() != null && columnPosition < itemEntity.getCellEntities().size()){
            TableCellEntity cellEntity= itemEntity.getCellEntities().get(columnPosition);
            text=cellEntity.getValue();
            subText=cellEntity.getSubValue();
            color=cellEntity.getValueColor();
            subColor=cellEntity.getSubValueColor();
        }
        // Types other than "0" and "1" match no case, leaving their placeholder view untouched.
        switch (itemType) {
            case "0":
                // The cast requires the type "0" layout's tv_value to be an
                // AutoAdaptContentTextView; the null check only covers a missing view.
                textView = (AutoAdaptContentTextView) itemView.findViewById(com.evtanix.form.R.id.tv_value);
                if (textView != null) {
                    System.out.println("----------->>setValue:"+text);
                    textView.setText(text);
                    textView.setTypeface(com.evtanix.ifind.tool.FontManager.getInstance().getMediumTypeface(mContext));
                    // An empty string picks the skin's default text colour. A null colour takes
                    // the else branch, where setTextColor leaves the view's earlier colour in
                    // place.
                    if ("".equals(color)){
                        textView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.white_000000_FFFFFF_16));
                    }else{
                        setTextColor(textView,color);
                    }
                }
                break;
            case "1":
                // The sub-value is bound only when tv_value is found in the layout.
                textView = (TextView) itemView.findViewById(com.evtanix.form.R.id.tv_value);
                if (textView != null) {
                    textView.setText(text);
                    if ("".equals(color)){
                        textView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.white_000000_FFFFFF_16));
                    }else{
                        setTextColor(textView,color);
                    }

                    // This id comes from a different R class than tv_value; the type "1" layout
                    // must contain both views.
                    subTextView = (AutoAdaptContentTextViewWithDefaultSize) itemView.findViewById(com.evtanix.ifind.android.R.id.tv_subvalue);
                    subTextView.setText(subText);
                    subTextView.setTypeface(com.evtanix.ifind.tool.FontManager.getInstance().getRegularTypeface(mContext));
                    if ("".equals(subColor)){
                        subTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.white_000000_FFFFFF_16));
                    }else{
                        setTextColor(subTextView,subColor);
                    }
                }
                break;
        }
    }
    /**
     * #ff2436（红色）和#07ab4b(绿色)使用皮肤颜色，其他色值直接解析
     */
    private void setTextColor(TextView textView, String color) {
        // Colours known to getColor resolve through SkinManager so they follow the theme, and any
        // other non-empty string goes to Color.parseColor, which throws IllegalArgumentException
        // if it cannot parse it. For example, "#07AB4B" matches case-insensitively and gets the
        // skinned green, while "#333333" is parsed directly. A null or empty string leaves the
        // colour unchanged.
        if (PatchProxy.proxy(new Object[]{textView,color}, this, changeQuickRedirect, false, 40182, new Class[]{TextView.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(!TextUtils.isEmpty(color)){
            int colorId = getColor(color);
            // getColor returns resource ids, which are positive, or -1 when nothing matches.
            if(colorId <= 0){
                textView.setTextColor(Color.parseColor(color));
            }else{
                textView.setTextColor(SkinManager.getInstance().getColor(colorId));
            }
        }
    }

    /**
     * Maps exactly two hex strings, ignoring case, to colour resource ids and returns -1 for every
     * other value.
     */
    private int getColor(String color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 40183, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if("#ff2436".equalsIgnoreCase(color)){
            return com.evtanix.ifind.market.R.color.color_red_FF2436;
        }else if("#07ab4b".equalsIgnoreCase(color)){
            return com.evtanix.ifind.android.R.color.color_green_07AB4B;
        }else {
            return -1;
        }
    }

    /**
     * Gives the header's type for a column, or "-1" past the last header; "-1" falls to the
     * default branch of both switches. mTitleEntities must be non-null here.
     */
    private String getType(int columnPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(columnPosition)}, this, changeQuickRedirect, false, 40184, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (columnPosition >= mTitleEntities.size()){
            return "-1";
        }
        return mTitleEntities.get(columnPosition).getType();
    }
    /**
     * Returns the stored list itself.
     */
    public List<TableTitleEntity> getTitleEntities() {
        return mTitleEntities;
    }

    /**
     * Stores the list as given, without copying or clearing the visible-column cache; call
     * clearData when the column count changes.
     */
    public void setTitleEntities(List<TableTitleEntity> titleEntities) {
        this.mTitleEntities = titleEntities;
    }

    public List<TableItemEntity> getDataEntities() {
        return mDataEntities;
    }

    /**
     * Stores the rows as given; getDataCount and onBindContentColumnView read this field directly.
     */
    public void setDataEntities(List<TableItemEntity> dataEntities) {
        this.mDataEntities = dataEntities;
    }


}
