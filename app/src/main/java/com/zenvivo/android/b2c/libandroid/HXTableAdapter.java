/*
 * Base RecyclerView adapter that draws a table: each data row has a fixed first column and a
 * horizontally shifted strip of further columns, and optional header and footer views come before
 * and after it. Subclasses give the data count, the column count and the column views. The adapter
 * builds the row layout, binds column 0 and then columns 1..n through onBindContentColumnView, and
 * maps adapter positions to data positions by subtracting the header count. Header and footer
 * views live in SparseArrays whose keys double as their view types. Shared state keeps the rows in
 * step: the horizontal offset for new rows, the open/closed state of each row's option view, and
 * the title cell last sorted.
 */
package com.zenvivo.android.b2c.libandroid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.android.b2c.libandroid.enums.HXTableColumnMode;
import com.zenvivo.android.b2c.libandroid.enums.HXTableSortMode;
import com.zenvivo.android.b2c.libandroid.hx_tableview.R;
import com.zenvivo.android.b2c.libandroid.listener.AbstractOnSingleClickListener;
import com.zenvivo.android.b2c.libandroid.listener.OnTableItemLongClickListener;
import com.zenvivo.android.b2c.libandroid.view.HXTableItemLayout;
import com.zenvivo.android.b2c.libandroid.view.title.TitleItemWithSortView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class HXTableAdapter extends RecyclerView.Adapter<HXTableAdapter.ItemViewHolder> {
    /**
     * Header keys are this base plus the header's index at insertion, and footer keys use their
     * own base. These keys are checked first in onCreateViewHolder, so getCustomItemViewType must
     * return values that are not among them.
     */
    private static final int ITEM_TYPE_HEADER = 1000000;//headerPosition的独立key值
    private static final int ITEM_TYPE_FOOTER = 2000000;//footerPosition的独立key值

    /**
     * Every normal row holder that has been bound is kept here, each one once.
     */
    private final List<ItemViewHolder> mViewHolderList = new ArrayList<>();

    private LayoutInflater layoutInflater;
    /**
     * Applied as a negative translationX to the column strip of each row built later, so new rows
     * line up with the current horizontal scroll.
     */
    private int mCurrentOffsetX;//当前已滑动的值

    private View mLastOptionView;//上一次显示的操作视图

    private TitleItemWithSortView mLastTitleItemWithSortView;//上一次点击的标题项目

    protected Context mContext;

    /**
     * -1 means no option view has been toggled yet; otherwise this is the data position of the
     * last toggled row.
     */
    private int mLastPosition = -1;//记录上一次显示的操作视图的位置

    /**
     * Maps a data position to the visibility of its option view. Positions that are absent read as
     * GONE in onBindViewHolder, so a recycled holder never carries another row's open state.
     */
    private final SparseIntArray mOptionsArray = new SparseIntArray();//保存操作视图的显示状态

    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    private final SparseArray<View> mFooterViews = new SparseArray<>();

    //region 点击事件
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private OnTableItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnTableItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int optionViewVisibility, View row);
    }

    //endregion

    public HXTableAdapter(Context context) {
        mContext = context;
    }

    //region 公共方法
    public void setCurrentOffsetX(int currentOffsetX) {
        mCurrentOffsetX = currentOffsetX;
    }

    /**
     * Makes v the active sort title and sets its mode directly. A different title that was active
     * before is reset first.
     */
    public void setTitleSortMode(TitleItemWithSortView v, HXTableSortMode lastSortMode) {
        if (mLastTitleItemWithSortView != null && mLastTitleItemWithSortView != v) {
            mLastTitleItemWithSortView.mSorView.reset();
        }
        mLastTitleItemWithSortView = v;
        v.mSorView.setCurrentSortMode(lastSortMode);
    }

    /**
     * Moves v to its next sort mode and returns that mode. A different, previously active title is
     * reset with reset().
     */
    public HXTableSortMode nextSortMode(TitleItemWithSortView v) {
        if (mLastTitleItemWithSortView != null && mLastTitleItemWithSortView != v) {
            mLastTitleItemWithSortView.mSorView.reset();
        }
        mLastTitleItemWithSortView = v;
        return v.mSorView.nextSort();
    }

    /**
     * Same as nextSortMode, but the previously active title is cleared with resetEmpty().
     */
    public HXTableSortMode nextSortModeAndEmptyLast(TitleItemWithSortView v) {
        if (mLastTitleItemWithSortView != null
                && mLastTitleItemWithSortView != v) {
            mLastTitleItemWithSortView.mSorView.resetEmpty();
        }
        mLastTitleItemWithSortView = v;
        return v.mSorView.nextSort();
    }

    /**
     * Same as nextSortMode, but the previously active title is cleared with resetNormal().
     */
    public HXTableSortMode nextSortModeAndNormalLast(TitleItemWithSortView v) {
        if (mLastTitleItemWithSortView != null
                && mLastTitleItemWithSortView != v) {
            mLastTitleItemWithSortView.mSorView.resetNormal();
        }
        mLastTitleItemWithSortView = v;
        return v.mSorView.nextSort();
    }

    public List<ItemViewHolder> getViewHolderList() {
        return mViewHolderList;
    }
    //endregion

    //region 方法重写
    @Override
    public int getItemCount() {
        // Positions run as headers, then data, then footers. For example, 2 headers, 5 data rows
        // and 1 footer give 8 items: positions 0–1 are headers, 2–6 are data and 7 is the footer.
        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 通过viewType找到索引值，再通过索引值从 mHeaderViews 里面取出 view 对象
        if (mHeaderViews.get(viewType) != null) {
            // 如果是header，则返回 headerView对象
            return new ItemViewHolder(mHeaderViews.get(viewType), ItemViewHolder.TYPE_HEADER);
        }

        // Row types that are neither headers nor footers first go to the onCreateRowView hook. If
        // that returns null, the built-in table row is used.
        if (mFooterViews.get(viewType) != null) {
            // 如果是footer，则返回 footerView对象
            return new ItemViewHolder(mFooterViews.get(viewType), ItemViewHolder.TYPE_FOOTER);
        }

        View rowView = onCreateRowView(viewType);
        if (rowView != null) {
            return new ItemViewHolder(rowView);
        }

        return getViewHolder(viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        // Header and footer views are bound once, when they are created, so nothing is bound for
        // them here.
        if (!isDataPosition(position)) {
            //如果不是数据项目位置，则表明可能是头也可能是脚，直接返回，不做后续调用
            return;
        }

        // 如果子类已自行绑定整行视图，直接返回
        if (onBindRowView(holder, position)) {
            return;
        }
        // From the 8-item example, adapter position 4 becomes data position 2. Every subclass
        // callback below receives this data position, except onBindFixedView.
        int dataPosition = position - getHeaderCount();
        // 设置行内容背景
        if (getItemBackgroundResource() > 0) {
            holder.rowLayout.setBackgroundResource(getItemBackgroundResource());
        }
        onBindContentColumnView(holder.rowLayout, holder.titleView, 0, dataPosition);

        // Column 0 is the title view, so content child i-1 is bound as column i. With 3 children,
        // columns 1, 2 and 3 are bound.
        int itemCount = holder.contentLayout.getChildCount();

        for (int i = 1; i <= itemCount; i++) {
            onBindContentColumnView(holder.rowLayout, holder.contentLayout.getChildAt(i - 1), i, dataPosition);
        }

        if (holder.optionView != null) {
            onBindOptionView(holder.optionView, dataPosition);
            // 如果点击显示隐藏操作试图，防止视图复用，导致错误的显示，使用一个数组来保存已经显示的item位置，在onBindViewHolder回调中进行数据的绑定。
            if (!isOptionViewAlwaysShow()) {
                // Only toggled option views need this. Without it, a recycled holder would keep
                // the visibility of the row it showed before.
                holder.optionView.setVisibility(mOptionsArray.get(dataPosition, View.GONE));
            }
        }

        if (holder.fixedView != null) {
            // This receives the raw adapter position, which still includes the headers.
            onBindFixedView(holder.fixedView, position);
        }

        // 保存创建出来的滑动试图的对象，以便外部使用
        if (!mViewHolderList.contains(holder)) {
            //仅保存常规类型的viewHolder
            if(holder.type == ItemViewHolder.TYPE_NORMAL) {
                // Only holders built by getViewHolder are marked TYPE_NORMAL. Holders from
                // onCreateRowView keep type 0 and are never stored.
                mViewHolderList.add(holder);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Keys are added in increasing order (base+0, base+1, …), so keyAt(position) gives the
            // key of header number position. For example, position 1 gives base+1.
            return mHeaderViews.keyAt(position);
        }

        if (isFooterPosition(position)) {
            // The footer index is the position minus headers and data. In the 8-item example,
            // position 7 maps to index 0.
            return mFooterViews.keyAt(position - getHeaderCount() - getDataCount());
        }

        // 正常的列表项目
        // 如果需要使用onCreateViewHolder()基于位置来生成不同类型的视图，请重写此方法。
        position = position - getHeaderCount();
        // The default returns 0 for every data row, so all data rows share one view type.
        return getCustomItemViewType(position);
    }

    //endregion

    protected View onCreateRowView(int viewType) {
        // Returning a non-null view replaces the built-in row layout for this view type.
        return null;
    }

    /**
     * Returning true means the subclass has bound the whole row, and the default binding is
     * skipped.
     */
    protected boolean onBindRowView(ItemViewHolder holder, int position) {
        return false;
    }

    protected int getCustomItemViewType(int position) {
        return 0;
    }

    public boolean isOptionViewAlwaysShow() {
        return true;
    }

    public HXTableColumnMode getTableViewColumnMode() {
        return HXTableColumnMode.FREE;
    }

    public View getMoreView(@NonNull Context context) {
        Objects.requireNonNull(context);
        return null;
    }

    public int getItemBackgroundResource() {
        // Any value of 0 or less means no background is set. The value is read both when rows are
        // built and when they are bound.
        return -1;
    }

    /***
     * 获取显示的第一列号码
     * @return 列数
     */
    public int getFirstVisibleColumnNum() {
        return 0;
    }

    /**
     * 获取列的固定宽度
     */
    public int getColumnFixedWidth() {
        return 0;
    }

    /**
     * 最大列宽
     */
    public int getColumnMaxFixedWidth(){
        return 0;
    }

    private LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            // Created lazily from mContext when a header or footer is first inflated.
            layoutInflater = LayoutInflater.from(mContext);
        }
        return layoutInflater;
    }

    @SuppressLint("ClickableViewAccessibility")
    private ItemViewHolder getViewHolder(final int viewType) {

        // Builds the tree root(vertical) → row RelativeLayout [title | HorizontalScrollView →
        // column strip], then the option view and the fixed view, stacked under the row.
        LinearLayout linearLayout_fb = new LinearLayout(mContext);
        linearLayout_fb.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutParams_fb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout_fb.setLayoutParams(linearLayoutParams_fb);

        RelativeLayout rl_wrapper = new RelativeLayout(mContext);

        if (getItemBackgroundResource() > 0) {
            rl_wrapper.setBackgroundResource(getItemBackgroundResource());
        }

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_wrapper.setLayoutParams(linearLayoutParams);
        linearLayout_fb.addView(rl_wrapper);

        View title = onCreateContentColumnView(rl_wrapper, 0);
        // The scroll view is placed RIGHT_OF this id, so the id must be set before either is laid
        // out.
        title.setId(R.id.title_scrollview);
        rl_wrapper.addView(title);

        View scrollView = getContentScrollView();
        rl_wrapper.addView(scrollView);

        LinearLayout scrollContentLayout = getContentLinearLayout();
        // The offset is only applied here, at creation. Rows that already exist are not touched by
        // setCurrentOffsetX.
        if (scrollContentLayout.getTranslationX() != -mCurrentOffsetX) {
            scrollContentLayout.setTranslationX(-mCurrentOffsetX);
        }

        ((ViewGroup) scrollView).addView(scrollContentLayout);

        ItemViewHolder holder = new ItemViewHolder(linearLayout_fb);
        holder.titleView = title;
        holder.scrollView = (ViewGroup) scrollView;
        holder.rowLayout = rl_wrapper;
        holder.contentLayout = scrollContentLayout;

        //创建操作视图
        holder.rootView = linearLayout_fb;
        holder.type = ItemViewHolder.TYPE_NORMAL;
        addOptionView(linearLayout_fb, holder);
        // The view type is passed on as the "position" of onCreateFixedView, so fixed views are
        // chosen by type.
        addFixedView(linearLayout_fb, holder, viewType);

        rl_wrapper.setOnClickListener(new AbstractOnSingleClickListener() {
            @Override
            protected void onSingleClick() {
                // The position is read at click time, not when the row is built, because a holder
                // is reused for different positions.
                int layoutPosition = holder.getLayoutPosition();
                if (!isDataPosition(layoutPosition)) {
                    return;
                }

                layoutPosition = layoutPosition - getHeaderCount();
                performItemClick(holder, layoutPosition);
            }
        });
        // This always returns true, so the long press is consumed even when no listener is set or
        // the position is not a data row.
        rl_wrapper.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                int layoutPosition = holder.getLayoutPosition();

                if (!isDataPosition(layoutPosition)) {
                    return true;
                }

                layoutPosition = layoutPosition - getHeaderCount();
                onItemLongClickListener.onItemLongClick(layoutPosition);
            }
            return true;
        });

        // Touches on the scroll area are sent to the row's own onTouchEvent, so taps there still
        // trigger the row's click listeners. Returning true stops the HorizontalScrollView from
        // scrolling by touch, so column movement comes only from translationX.
        holder.scrollView.setOnTouchListener((v, event) -> {
            rl_wrapper.onTouchEvent(event);
            return true;
        });
        return holder;
    }

    private void addOptionView(LinearLayout parent, ItemViewHolder holder) {
        View optionView = onCreateOptionView();
        if (optionView != null) {
            optionView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.addView(optionView);
            holder.optionView = optionView;
            // Starts hidden when it toggles. onBindViewHolder then sets the real state from
            // mOptionsArray.
            if (!isOptionViewAlwaysShow()) {
                holder.optionView.setVisibility(View.GONE);
            }
        }
    }

    private void addFixedView(LinearLayout parent, ItemViewHolder holder, int position) {
        View fixedView = onCreateFixedView(position);
        if (fixedView != null) {
            fixedView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.addView(fixedView);
            holder.fixedView = fixedView;
        }
    }

    /***
     * 创建内容滑动视图
     * @return 滑动视图
     */
    private ViewGroup getContentScrollView() {
        HorizontalScrollView hsv_content = new HorizontalScrollView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Needs the title view inside the same RelativeLayout with the id R.id.title_scrollview.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.title_scrollview);
        hsv_content.setLayoutParams(layoutParams);
        // Fill viewport makes a strip narrower than the space still fill the remaining width to
        // the right of the title.
        hsv_content.setFillViewport(true);
        hsv_content.setOverScrollMode(View.OVER_SCROLL_NEVER);
        hsv_content.setHorizontalScrollBarEnabled(false);
        return hsv_content;
    }

    /***
     * 创建内容滑动视图中的LinearLayout视图
     * @return LinearLayout 视图
     */
    private HXTableItemLayout getContentLinearLayout() {
        HXTableItemLayout scrollContentLayout = new HXTableItemLayout(mContext);
        LinearLayout.LayoutParams scrollContentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollContentLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollContentLayout.setLayoutParams(scrollContentLayoutParams);
        // Column sizing settings are read once, when each strip is created.
        scrollContentLayout.setColumnWidthMode(getTableViewColumnMode());
        scrollContentLayout.setFirstVisibleColumnNum(getFirstVisibleColumnNum());
        scrollContentLayout.setColumnFixedWidth(getColumnFixedWidth());
        scrollContentLayout.setColumnMaxFixedWidth(getColumnMaxFixedWidth());
        int itemCount = getColumnCount();
        // Starts at 1 because column 0 is the title. A getColumnCount() of 4 gives 3 children
        // here, and a count of 0 or 1 gives none.
        for (int i = 1; i < itemCount; i++) {
            View view = onCreateContentColumnView(scrollContentLayout, i);
            scrollContentLayout.addView(view);
        }
        return scrollContentLayout;
    }

    /**
     * 处理点击事件
     * @param holder holder
     * @param position 点击点击事件的位置
     */
    private void performItemClick(ItemViewHolder holder, int position) {
        // 修改操作项视图的显示状态
        int visibility = View.GONE;
        // visibility stays GONE when there is no option view or it is always shown, so the
        // listener then always gets GONE.
        if (holder.optionView != null) {
            if (!isOptionViewAlwaysShow()) {//如果操作视图一直显示，则不需要处理下面的内容
                View optionView = holder.optionView;

                // Opening a different row first closes the one opened before, so at most one
                // option view is recorded as open.
                if (mLastPosition != position) {//当前点击的视图与lastPosition不相同，则隐藏lastPosition对应的操作视图
                    //隐藏上一次显示的视图
                    hideLastOptionView();
                }

                // Example: tapping row 3 opens it. Tapping row 5 closes row 3 and opens row 5.
                // Tapping row 5 again stores GONE for it.
                visibility = optionView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                optionView.setVisibility(visibility);

                mOptionsArray.put(position, visibility);
                mLastOptionView = optionView;
                mLastPosition = position;
            }
        }

        // 设置监听回调
        OnItemClickListener listener = onItemClickListener;
        if (listener != null) {
            // The listener receives the data position, the new option-view state and the row's
            // root view.
            listener.onItemClick(position, visibility, holder.rootView);
        }
    }

    public void hideLastOptionView() {
        if (mLastOptionView != null) {
            // Removing the entry lets this position fall back to the GONE default on its next
            // bind.
            mOptionsArray.delete(mLastPosition);
            mLastOptionView.setVisibility(View.GONE);
        }
    }

    //region footer相关处理
    public View addFooterView(@LayoutRes int layoutResId, ViewGroup parent, boolean hasPerformInsert) {
        // Inflated with the given parent for layout params but not attached, then widened to match
        // the parent.
        View footer = getLayoutInflater().inflate(layoutResId, parent, false);
        //设置宽度铺满
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, hasPerformInsert);
        return footer;
    }

    public void addFooterView(View footer, boolean hasPerformInsert) {
        if (footer == null) {
            return;
        }
        // The key is taken from the count before the put, so the first footer gets the footer base
        // and the second gets base+1.
        mFooterViews.put(ITEM_TYPE_FOOTER + getFooterCount(), footer);
        if (hasPerformInsert) {
            // 新footer位于最后一个位置
            notifyItemInserted(getHeaderCount() + getDataCount() + getFooterCount() - 1);
        }
    }

    private boolean isFooterPosition(int position) {
        // There is no upper bound here. It is only reached after isHeaderPosition has failed, with
        // positions below getItemCount().
        return position >= getHeaderCount() + getDataCount();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }
    //endregion footer

    //region header相关处理
    public View addHeaderView(@LayoutRes int layoutResId, ViewGroup parent) {
        View header = getLayoutInflater().inflate(layoutResId, parent, false);
        //设置宽度铺满
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(header);
        return header;
    }

    public void addHeaderView(View header) {
        if (header == null) {
            return;
        }
        // 按照正常顺序添加，这样就可以按照正常的索引获取到想要的结果
        mHeaderViews.put(ITEM_TYPE_HEADER + getHeaderCount(), header);
        // 数据更新，新header位于最后一个header位置
        notifyItemInserted(getHeaderCount() - 1);
    }

    public void removeAllHeader() {
        // No change notification is sent here or in removeAllFooter, and the header/footer counts
        // drop at once, so RecyclerView only sees the new layout once it is notified.
        mHeaderViews.clear();
    }

    public void removeAllFooter() {
        mFooterViews.clear();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }
    //endregion header

    private boolean isDataPosition(int position) {
        // True only for positions in [headers, headers+data). Click handlers use this to drop
        // header, footer and stale positions.
        return position >= getHeaderCount() && position < getHeaderCount() + getDataCount();
    }

    //region 方法回调接口

    /**
     * 创建固定行
     * @param ownPosition 当前项目的视图类型
     * @return 标识当前项目整行固定的视图
     */
    public View onCreateFixedView(int ownPosition) {
        // Called once per created row with the row's view type. A non-null view is added under the
        // row and its option view.
        return null;
    }

    /**
     * 绑定固定视图，每次显示都将自动调用
     * @param fixedView 固定视图对象
     * @param ownPosition 当前位置
     */
    public void onBindFixedView(View fixedView, int ownPosition) {

    }

    /***
     * 创建操作项目试图，显示在整行的底部。如需整行下方添加视图，可使用此方法。
     * @return 操作项目视图
     */
    public View onCreateOptionView() {
        // A non-null view is added below each built-in row. It is shown at all times unless
        // isOptionViewAlwaysShow returns false, in which case a click toggles it.
        return null;
    }

    /***
     * 绑定操作项目试图数据
     * @param optionView 操作项目试图
     * @param position 操作项目的位置
     */
    public void onBindOptionView(View optionView, int position) {

    }

    /***
     * 创建标题列试图单元
     * @param parent 父类容器
     * @param position 创建的位置
     * @return 标题列视图
     */
    public abstract View onCreateTitleColumnView(ViewGroup parent, int position);

    /***
     * 创建行列试图结构
     * @param parent 父类容器
     * @param column 创建的列索引号
     * @return 内容列
     */
    public abstract View onCreateContentColumnView(ViewGroup parent, int column);

    /**
     * 获取数据项目数
     * @return 数据项目数
     */
    public abstract int getDataCount();

    /***
     * 获取列的数量
     * @return 列的数量
     */
    public abstract int getColumnCount();

    /***
     * 绑定内容列视图数据
     * @param parent 父控件
     * @param childView 子试图控件
     * @param column 列索引号
     * @param position 当前位置
     */
    public abstract void onBindContentColumnView(ViewGroup parent, View childView, int column, int position);
    //endregion

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /* 头部 */
        public static final int TYPE_HEADER = 0;
        /* 内容 */
        public static final int TYPE_NORMAL = 1;
        /* 脚部 */
        public static final int TYPE_FOOTER = 2;

        //标题试图
        public View titleView;
        //水平滑动视图
        public ViewGroup scrollView;
        //列试图容器
        public RelativeLayout rowLayout;
        //内容列容器，使用LinearLayout进行布局
        public LinearLayout contentLayout;
        //操作项目
        public View optionView;
        //行自定义视图
        public View fixedView;
        //界面视图
        public View rootView;

        //ViewHolder类型
        public int type;

        /**
         * The type stays at its default 0, the TYPE_HEADER value, unless the caller sets it.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Used for header and footer holders, which get their type when they are created.
         */
        public ItemViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            this.type = type;
        }
    }
}
