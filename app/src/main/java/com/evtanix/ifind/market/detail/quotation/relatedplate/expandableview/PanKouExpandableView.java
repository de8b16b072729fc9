/*
 * Shows a titled grid of items that hides entries beyond a maximum count until a toggle button is
 * pressed. Data comes in through the listener callbacks dataArrived and noData, which replace or
 * clear models. updateListData then gives the adapter either the first maxShowCount models or all
 * of them, depending on expandableState. The button appears only when there are more models than
 * maxShowCount; pressing it flips the state, updates its icon and text, and re-slices the list.
 * Child views are looked up in onFinishInflate, so the methods that touch them rely on inflation
 * having finished first.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.expandableview;

import static com.evtanix.ifind.market.detail.quotation.relatedplate.expandableview.ExpandableState.STATE_COLLAPSED;
import static com.evtanix.ifind.market.detail.quotation.relatedplate.expandableview.ExpandableState.STATE_EXPANDED;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.quotation.relatedplate.bankuai.IPanKouExpandableDataListener;
import com.evtanix.ifind.market.detail.quotation.relatedplate.model.PanKouExpandableViewModel;

import java.util.ArrayList;
import java.util.List;

public class PanKouExpandableView extends LinearLayout implements IPanKouExpandableDataListener {

    static private final int DEFAULT_GRID_ORIENTATION = GridLayoutManager.VERTICAL;

    static private final int DEFAULT_SPAN_COUNT = 2;

    /**
     * Used when the XML omits maxExpandableShowCount; with 8 items and the default two columns, a
     * collapsed grid shows at most four rows.
     */
    static private final int DEFAULT_MAX_SHOW_COUNT = 8;

    private RecyclerView recyclerView;

    private PanKouExpandableViewAdapter adapter;

    private TextView titleView;

    private View stateButton;

    private TextView stateButtonText;

    private ImageView stateButtonIcon;

    /**
     * Holds the full data set, which dataArrived replaces with a fresh copy. The adapter is handed
     * either this list or a subList view of its first maxShowCount entries.
     */
    @NonNull
    List<PanKouExpandableViewModel> models = new ArrayList<>();

    @ExpandableState
    private int expandableState = STATE_COLLAPSED;

    private int spanCount;

    private int gridOrientation;

    private int maxShowCount;

    /**
     * Reads span count, orientation and maximum collapsed count from the XML attributes, falling
     * back to the DEFAULT_ constants, then recycles the TypedArray once reading is done.
     */
    public PanKouExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanKouExpandableView);
        spanCount = typedArray.getInt(R.styleable.PanKouExpandableView_spanCount, DEFAULT_SPAN_COUNT);
        gridOrientation = typedArray.getInt(R.styleable.PanKouExpandableView_gridOrientation, DEFAULT_GRID_ORIENTATION);
        maxShowCount = typedArray.getInt(R.styleable.PanKouExpandableView_maxExpandableShowCount, DEFAULT_MAX_SHOW_COUNT);
        typedArray.recycle();
    }

    public PanKouExpandableView(Context context) {
        super(context);
    }

    /**
     * Only flips the state and refreshes the button's icon and text, so the caller must also call
     * updateListData to change which items are shown.
     */
    private void toggleExpandableState() {
        switch (expandableState) {
            case STATE_COLLAPSED: {
                expandableState = STATE_EXPANDED;
                break;
            }
            case STATE_EXPANDED: {
                expandableState = STATE_COLLAPSED;
                break;
            }
        }
        updateStateButtonUi();
    }

    private void setupRecyclerView() {
        // canScrollVertically returns false, so the grid does not scroll vertically by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, gridOrientation, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int left = 0;
                int right = 0;
                // An item in the first column (adapter position divisible by spanCount) gets DP_6
                // on its right; every other item gets DP_6 on its left. With spanCount 2,
                // positions 0, 2 and 4 pad right and 1, 3 and 5 pad left, leaving a gap of twice
                // DP_6 between the columns and none at the outer edges.
                if (parent.getChildAdapterPosition(view) % spanCount == 0) {
                    right = getContext().getResources().getDimensionPixelOffset(R.dimen.DP_6);
                } else {
                    left = getContext().getResources().getDimensionPixelOffset(R.dimen.DP_6);
                }
                outRect.set(left, 0, right, 0);
            }
        });
        // The adapter starts on the current models list; later content arrives through setData
        // from updateListData.
        adapter = new PanKouExpandableViewAdapter(models, getContext());
        recyclerView.setAdapter(adapter);
    }


    /**
     * Called from onFinishInflate, because the findViewById lookups need the XML children to exist
     * and setupRecyclerView needs recyclerView to be set.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.expandable_recyclerview);
        titleView = findViewById(R.id.expandable_title);
        stateButton = findViewById(R.id.expandable_state_button);
        stateButtonText = findViewById(R.id.expandable_state_button_text);
        stateButtonIcon = findViewById(R.id.expandable_state_button_ico);
        stateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换显示状态
                toggleExpandableState();
                // 更新recyclerview的数据
                updateListData();
            }
        });
        setupRecyclerView();
    }

    private boolean isCollapsed() {
        return expandableState == STATE_COLLAPSED;
    }

    private void updateListData() {
        // Example: with 12 models and maxShowCount 8, positions 0 to 7 are shown while collapsed
        // and all 12 when expanded. With 8 or fewer models, the whole list is shown in either
        // state.
        if (models.size() > maxShowCount && isCollapsed()) {
            // 显示 maxShowCount个item
            adapter.setData(models.subList(0, maxShowCount));
        } else {
            // 显示所有模型
            adapter.setData(models);
        }
    }

    /**
     * Uses the same strict greater-than test as updateListData, so the button appears exactly when
     * collapsing would hide something.
     */
    private void updateStateButtonVisibility() {
        if (models.size() > maxShowCount) {
            // 显示button
            stateButton.setVisibility(VISIBLE);
        } else {
            // 数据量少，不需要隐藏和显示
            stateButton.setVisibility(GONE);
        }
    }

    /**
     * Collapsed shows the icon unrotated with the expand_remain text; expanded turns the icon 180
     * degrees and shows collapsed_more.
     */
    private void updateStateButtonUi() {
        switch (expandableState) {
            case STATE_COLLAPSED: {
                stateButtonIcon.setRotation(0);
                stateButtonText.setText(getResources().getString(R.string.expand_remain));
                break;
            }
            case STATE_EXPANDED: {
                stateButtonIcon.setRotation(180);
                stateButtonText.setText(getResources().getString(R.string.collapsed_more));
                break;
            }
        }
    }

    @Override
    public void dataArrived(@NonNull List<PanKouExpandableViewModel> dataList) {
        setVisibility(VISIBLE);
        // The caller's list is copied, and the current expand state is kept, so a view the user
        // expanded stays expanded when new data arrives.
        models = new ArrayList<>(dataList);
        updateListData();
        updateStateButtonVisibility();
    }

    @Override
    public void noData() {
        // Hides the whole view and empties models.
        setVisibility(GONE);
        models.clear();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Returns to collapsed and refreshes the button but does not re-slice the list; the shown
     * items change on the next updateListData, such as from dataArrived.
     */
    public void resetExpandableState() {
        expandableState = STATE_COLLAPSED;
        updateStateButtonUi();
    }

    @Override
    public void setExpandedViewTitle(@NonNull String title) {
        // Relies on onFinishInflate having run, since titleView is looked up there.
        titleView.setText(title);
    }

    /**
     * Forwarded only when the adapter exists, which is after setupRecyclerView runs during
     * onFinishInflate; a listener passed earlier is dropped.
     */
    public void setOnItemClickListener(@NonNull PanKouExpandableViewAdapter.OnItemClickListener clickListener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(clickListener);
        }
    }

}
