/*
 * Hosts the emoticon keyboard. After inflation it loads the emoticon groups from EmoticonManager
 * and builds one page per non-null group, with a grid for each non-empty group. It then inflates a
 * layout that holds a page view and a toolbar of group icons, and attaches adapters to both.
 * Swiping to a page highlights the matching toolbar icon through a page-change listener, and the
 * toolbar is bound to the page view so a tap can switch pages. Click and delete listeners are kept
 * in fields and pushed to pages that already exist, so they may be set before or after the pages
 * are built.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvivo.b2c.android.quotations.inputbox.AbsInputBoxDialog;
import com.zenvivo.b2c.android.quotations.inputbox.R;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.EmoticonManager;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.adapter.EmoticonsAdapter;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.adapter.EmoticonsFuncAdapter;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.adapter.EmoticonsToolBarAdapter;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonGroup;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonUtils;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.listener.EmoticonClickListener;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.listener.EmotionDeleteButtonClick;

import java.util.ArrayList;
import java.util.List;

public class EmoticonLayout extends LinearLayout {
    /**
     * 默认大表情以每行多少个布局
     */
    public static final int BIG_SPACE_COUNT = 5;
    /**
     * 默认小表情以每行多少个布局
     */
    public static final int SMALL_SPACE_COUNT = 7;
    /**
     * Column count for small emoticons in landscape; PaddingDecoration gives a grid with this
     * count no item offsets at all.
     */
    private static final int LANDSCAPE_COLUMN_COUNT = 15;
    /**
     * inflate attaches the layout to this view and returns this view itself, so lookups through it
     * search the whole hierarchy.
     */
    private View rootView;
    private EmoticonsToolBarView toolBarView;
    private EmoticonsFuncView funcView;
    /**
     * One page per non-null group, in group order, handed to EmoticonsFuncAdapter; it stays null
     * if the group list is empty.
     */
    private List<EmoticonsRecyclerView> recyclerViews;
    private EmoticonsToolBarAdapter toolBarAdapter;
    private EmoticonsFuncAdapter funcAdapter;
    /**
     * The same list reference is given to toolBarView, which uses it to bound positions and read
     * group types.
     */
    private List<EmoticonGroup> emoticonGroups;
    private EmoticonClickListener emoticonClickListener;
    private EmotionDeleteButtonClick deleteButtonClickListener;
    /**
     * Kept here and forwarded to toolBarView, which reports group switches to it.
     */
    private AbsInputBoxDialog absInputBoxPopup;

    public EmoticonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化表情视图，每个表情视图对不同的数据源
     *
     * @param emoticonGroup 表情分组数据
     */
    private EmoticonsRecyclerView createRecyclerView(EmoticonGroup emoticonGroup) {
        // A group with no emoticons gets a page with no layout manager and no adapter.
        EmoticonsRecyclerView recyclerView = new EmoticonsRecyclerView(this);
        if (EmoticonUtils.isGroupEmpty(emoticonGroup)) {
            return recyclerView;
        }
        Configuration configuration = getResources().getConfiguration();
        // Orientation only matters for type 1 groups: landscape gives 15 columns and portrait 7,
        // while every other type gets 5 columns in both orientations.
        if (emoticonGroup.getType() == 1) {
            // 小表情
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), LANDSCAPE_COLUMN_COUNT));
                recyclerView.addItemDecoration(new PaddingDecoration(LANDSCAPE_COLUMN_COUNT));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SMALL_SPACE_COUNT));
                recyclerView.addItemDecoration(new PaddingDecoration(SMALL_SPACE_COUNT));
            }
            // Small emoticons are typed into the text, so their page shows the delete key
            // (it deletes from the text); big emoticons are added as pictures and have none.
            recyclerView.showDeleteButton();
        } else {
            // 大表情
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), BIG_SPACE_COUNT));
            recyclerView.addItemDecoration(new PaddingDecoration(BIG_SPACE_COUNT));
            recyclerView.hideDeleteButton();
        }
        // The same orientation reading also gives the adapter its landscape flag.
        EmoticonsAdapter adapter = new EmoticonsAdapter(recyclerView.getContext(), emoticonGroup, configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Listeners are attached here only if they were already set; the public setters reach
        // pages that were built before a listener existed.
        if (emoticonClickListener != null) {
            adapter.setListener(emoticonClickListener);
        }
        if (deleteButtonClickListener != null) {
            recyclerView.setDeleteButtonClick(deleteButtonClickListener);
        }
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Order matters: groups must load before the pages and the toolbar read them, and initViews
     * must find toolBarView and funcView before bindAdapters gives them adapters built from the
     * group list and the page list.
     */
    private void init() {
        initEmoticonData();
        createRecyclerViews();
        initViews();
        bindAdapters();
    }

    /**
     * Each adapter is created only while its field is null, so repeated calls reuse the existing
     * ones; onConfigurationChanged clears both fields to force new adapters over the rebuilt
     * pages.
     */
    private void bindAdapters() {
        // toolBarAdapter
        if (toolBarAdapter == null) {
            toolBarAdapter = new EmoticonsToolBarAdapter(toolBarView.getContext(), emoticonGroups);
            toolBarView.setAdapter(toolBarAdapter);
        }
        // funcAdapter
        if (funcAdapter == null) {
            funcAdapter = new EmoticonsFuncAdapter(recyclerViews);
            funcView.setAdapter(funcAdapter);
        }
    }

    /**
     * Initializes the loader held by the EmoticonManager singleton before reading its groups.
     */
    private void initEmoticonData() {
        EmoticonManager.getInstance().getEmoticonLoad().init();
        emoticonGroups = EmoticonManager.getInstance().getEmoticonLoad().getEmoticons();
    }

    /**
     * Returns early on an empty group list and leaves recyclerViews unchanged (null on the first
     * run), so the page adapter then receives that value. Null groups are skipped, so there can be
     * fewer pages than groups.
     */
    private void createRecyclerViews() {
        List<EmoticonGroup> emoticonGroups = this.emoticonGroups;

        if (EmoticonUtils.isGroupListEmpty(emoticonGroups)) {
            return;
        }
        final List<EmoticonsRecyclerView> recyclerViews = new ArrayList<>();

        for (int i = 0; i < emoticonGroups.size(); i++) {
            EmoticonGroup emoticonGroup = emoticonGroups.get(i);
            if (emoticonGroup != null) {
                recyclerViews.add(createRecyclerView(emoticonGroup));
            }
        }
        this.recyclerViews = recyclerViews;
    }

    /**
     * Each lookup runs only while its field is null, so the layout is inflated and the page
     * listener registered once per instance.
     */
    private void initViews() {
        if (rootView == null) {
            // 将表情View视图绑定到当前的EmoticonLayout
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.emoticon_view, this);
        }
        if (toolBarView == null) {
            // 底部图标View初始化
            this.toolBarView = rootView.findViewById(R.id.emoticons_toolbar_view);
            toolBarView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            toolBarView.setmEmoticonGroups(emoticonGroups);
        }

        if (funcView == null) {
            this.funcView = (EmoticonsFuncView) rootView.findViewById(R.id.emoticons_func_view);
            // Swiping to page i highlights toolbar icon i.
            funcView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int index) {
                    toolBarView.itemCheck(index);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            //  toolBarView 与 funcView 绑定
            toolBarView.bindFuncView(funcView);
        }
    }

    public AbsInputBoxDialog getAbsInputBoxPopup() {
        return absInputBoxPopup;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        toolBarAdapter = null;
        funcAdapter = null;
        // 内部已经做了空数据处理，
        createRecyclerViews();
        // 重新bind，以改变引用
        bindAdapters();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Must be called after inflation, because it dereferences toolBarView, which initViews sets.
     */
    public void setAbsInputBoxPopup(AbsInputBoxDialog absInputBoxPopup) {
        this.absInputBoxPopup = absInputBoxPopup;
        toolBarView.setAbsInputBoxPopup(absInputBoxPopup);
    }


    /**
     * Stores the listener for pages built later and pushes it to the current pages; a null
     * listener is stored but not pushed, so existing pages keep their old one.
     */
    public void setDelBtnClickListener(@Nullable EmotionDeleteButtonClick deleteButtonClickListener) {
        this.deleteButtonClickListener = deleteButtonClickListener;
        if (recyclerViews != null && deleteButtonClickListener != null) {
            for (int i = 0; i < recyclerViews.size(); i++) {
                EmoticonsRecyclerView emoticonsRecyclerView = recyclerViews.get(i);
                if (emoticonsRecyclerView != null) {
                    if (this.deleteButtonClickListener != null) {
                        emoticonsRecyclerView.setDeleteButtonClick(this.deleteButtonClickListener);
                    }
                }
            }
        }
    }

    /**
     * Same pattern for emoticon taps; pages built for empty groups have no adapter and are
     * skipped.
     */
    public void setEmoticonClickListener(@Nullable EmoticonClickListener emoticonClickListener) {
        this.emoticonClickListener = emoticonClickListener;
        if (recyclerViews != null && emoticonClickListener != null) {
            for (int i = 0; i < recyclerViews.size(); i++) {
                EmoticonsRecyclerView emoticonsRecyclerView = recyclerViews.get(i);
                if (emoticonsRecyclerView != null) {
                    EmoticonsAdapter emoticonAdapter = (EmoticonsAdapter) emoticonsRecyclerView.getAdapter();
                    if (this.emoticonClickListener != null && emoticonAdapter != null) {
                        emoticonAdapter.setListener(this.emoticonClickListener);
                    }
                }
            }
        }
    }

    /**
     * Spaces grid cells by column: the outermost columns get the larger offset on their outer
     * side, and mirrored columns swap their left and right values.
     */
    public class PaddingDecoration extends RecyclerView.ItemDecoration {
        private int columnCount;

        public PaddingDecoration(int columnCount) {
            this.columnCount = columnCount;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // With any other adapter, the cell keeps the zero offsets set by the super call.
            if (!(parent.getAdapter() instanceof EmoticonsAdapter)) {
                return;
            }
            EmoticonsAdapter emoticonAdapter = (EmoticonsAdapter) parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            // mod is the cell's column and average is the middle column: 3 for 7 columns, 2 for 5.
            int mod = position % columnCount;
            int average = columnCount / 2;
            // lastRow is the first position of the last row; with 23 items in 7 columns it is 23 -
            // 2 = 21, so positions 21 and 22 form the last row.
            int lastRow = emoticonAdapter.getItemCount() - emoticonAdapter.getItemCount() % columnCount;
            final boolean isSmallEmoticon, isBigEmoticon, isCandyEmotion;
            // The flags depend on the column count alone: 7 sets isSmallEmoticon, 15 sets
            // isBigEmoticon and 5 sets isCandyEmotion.
            isSmallEmoticon = (columnCount == SMALL_SPACE_COUNT);
            isBigEmoticon = (columnCount == LANDSCAPE_COLUMN_COUNT);
            isCandyEmotion = (columnCount == BIG_SPACE_COUNT);
            // 列数为7表示小表情
            if (lastRow == emoticonAdapter.getItemCount()) {
                lastRow = lastRow - columnCount;
            }
            boolean isLastRow = position >= lastRow && position < emoticonAdapter.getItemCount();
            int topBottomOffset = 0;
            int leftRightOffset = 0;
            // Small grids give every cell a top offset and only the last row a bottom offset; all
            // values come from dimension resources.
            if (isSmallEmoticon) {
                topBottomOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.hux_17_5dp);
                leftRightOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.hux_2_5dp);
                outRect.top = getContext().getResources().getDimensionPixelOffset(R.dimen.hux_16_5dp);
                if (isLastRow) {
                    outRect.bottom = getContext().getResources().getDimensionPixelOffset(R.dimen.hux_55_5dp);
                }
            }
            // Five-column grids give every cell a top offset and no bottom offset.
            if (isCandyEmotion) {
                topBottomOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.hux_20dp);
                leftRightOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.hux_4dp);
                outRect.top = getContext().getResources().getDimensionPixelOffset(R.dimen.hux_16dp);
                outRect.bottom = 0;
            }
            // A 15-column grid keeps the all-zero rect.
            if (isBigEmoticon) {
                return;
            }
            // With T = topBottomOffset and L = leftRightOffset in a 7-column grid: column 0 gets
            // left T and right L, column 1 gets left T - L and right 2L, and column 2 gets left T
            // - 2L and right 3L.
            if (mod < average) {
                outRect.left = topBottomOffset - mod * leftRightOffset;
                outRect.right = (mod + 1) * leftRightOffset;
            }
            // Right-hand columns mirror the left ones: in 7 columns, column 6 gets left L and
            // right T, and column 4 gets left 3L and right T - 2L.
            if (mod > average) {
                outRect.left = (columnCount - mod) * leftRightOffset;
                outRect.right = topBottomOffset - (columnCount - mod - 1) * leftRightOffset;
            }
            // For an odd column count such as 7 or 5, the middle column gets T - average * L on
            // both sides.
            if (mod == average) {
                outRect.right = topBottomOffset - (columnCount - mod - 1) * leftRightOffset;
                outRect.left = topBottomOffset - mod * leftRightOffset;
            }
        }
    }
}
