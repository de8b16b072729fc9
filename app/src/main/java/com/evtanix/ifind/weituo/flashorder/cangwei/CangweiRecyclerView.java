/*
 * Shows all cangwei entries from CangweiDataManager in a single horizontal row, followed by an
 * edit cell, and reports clicks on any cell to a listener. A scroll listener sums each drag's
 * horizontal distance. Once scrolling stops, it smooth-scrolls the row to its first or last item,
 * so the row comes to rest at one of its ends. init must run before updateData or updateDataList,
 * because both write through the adapter it creates.
 */
package com.evtanix.ifind.weituo.flashorder.cangwei;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.UIFrameworkConfig;
import com.evtanix.ifind.weituo.R;

import java.util.ArrayList;
import java.util.List;

public class CangweiRecyclerView extends RecyclerView {
    private CangweiAdapter adapter;
    private LinearLayoutManager layoutManager;
    private OnItemClickListener itemClickListener;
    /**
     * One third of the screen width, set in initScrollListener.
     */
    private int scrollThreshold;   // RecyclerView滑动到该尺寸使用平滑滚动

    public CangweiRecyclerView(Context context) {
        super(context);
        init();
    }

    public CangweiRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void initScrollListener() {
        scrollThreshold = UIFrameworkConfig.getScreenWidth(getContext()) / 3;
        addOnScrollListener(new OnScrollListener() {
            // Sum of dx since the last drag began; a positive value means the row moved toward its
            // later items.
            private int totalDx;   // 累计滑动距离

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Example with a 1080 px wide screen, giving a threshold of 360. A swipe that
                    // scrolled 400 px forward jumps to the last item. A swipe of 200 px does the
                    // same only if the last item is already visible; otherwise the row returns to
                    // item 0. Backward swipes mirror this toward item 0.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (totalDx > 0) {
                            if (totalDx > scrollThreshold) {
                                recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                            } else {
                                int lastPosition = layoutManager.findLastVisibleItemPosition();
                                int itemCount = recyclerView.getAdapter().getItemCount() - 1;
                                if (lastPosition == itemCount) {
                                    recyclerView.smoothScrollToPosition(itemCount);
                                } else {
                                    recyclerView.smoothScrollToPosition(0);
                                }
                            }
                        } else if (totalDx < 0) {
                            if (totalDx < -scrollThreshold) {
                                recyclerView.smoothScrollToPosition(0);
                            } else {
                                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                                if (firstPosition == 0) {
                                    recyclerView.smoothScrollToPosition(0);
                                } else {
                                    recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                                }
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // The total is reset only when a new touch drag begins, so the fling and
                        // the snapping scroll that follow keep adding to the same total.
                        totalDx = 0;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDx += dx;
            }
        });
    }

    /**
     * The layout manager is kept in a field because the scroll listener asks it for the first and
     * last visible positions.
     */
    public void init() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        adapter = new CangweiAdapter();
        updateDataList();   // 更新数据
        setAdapter(adapter);
        initScrollListener();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Shows the given list as it is, without the trailing edit cell that updateDataList adds.
     */
    public void updateData(List<CangweiEntity> dataList) {
        adapter.setData(dataList);
    }

    /**
     * Appends the edit cell to the list returned by getEntities before handing it to the adapter,
     * so the edit cell is always last.
     */
    public void updateDataList() {
        List<CangweiEntity> entities = CangweiDataManager.getInstance().getEntities();

        entities.add(new CangweiEntity(CangweiEntity.TYPE_EDIT));
        adapter.setData(entities);
    }

    public class CangweiAdapter extends RecyclerView.Adapter {
        private final List<CangweiEntity> entries = new ArrayList<>();

        private CangweiAdapter() {}

        public void setData(List<CangweiEntity> dataList) {
            entries.clear();
            entries.addAll(dataList);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CangweiViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.view_flashorder_cangwei_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // Every cell, including the edit cell, uses this single holder type, because
            // getItemViewType is not overridden here.
            final CangweiViewHolder viewHolder = (CangweiViewHolder) holder;
            viewHolder.itemView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_transation_cangwei_bg));
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; a holder that is no longer tied to an
                    // item gives NO_POSITION, and the click is dropped.
                    int pos = viewHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    itemClickListener.onItemClick(v, pos, entries.get(pos));
                }
            });

            viewHolder.textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
            // The edit entry shows 编辑 here, while normal entries show their fraction or 全仓.
            viewHolder.textView.setText(entries.get(position).getTitle());
        }
    }

    public static class CangweiViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        CangweiViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_flashorder_cangwei);
        }
    }

    /**
     * Receives every cell click along with the clicked entity, so the listener can tell the edit
     * cell apart by its dataType.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CangweiEntity entity);
    }
}
