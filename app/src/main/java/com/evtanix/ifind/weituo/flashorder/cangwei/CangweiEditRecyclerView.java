/*
 * Shows the selected cangwei entries from CangweiDataManager in a five-column grid, where cells
 * can be dragged into a new order and clicks on them are reported to a listener. init builds the
 * adapter and fills it through updateCangweiData. It then attaches an ItemTouchHelper whose
 * callback forwards each drag step to the adapter's onItemMove. The editMode flag is read once
 * from CangweiDataManager's isRestrictedAccount and shared by the adapter and the callback. When
 * it is true, a trailing add cell is appended and remove icons are shown; when it is false, cells
 * shake instead. Each reorder is written straight back to CangweiDataManager.
 */
package com.evtanix.ifind.weituo.flashorder.cangwei;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeiTuoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CangweiEditRecyclerView extends RecyclerView {
    private boolean editMode;
    private OnItemClickListener itemClickListener;
    private CangweiAdapter adapter;
    /**
     * The add cell is appended only while the selected list holds fewer than this many items, so
     * with 9 selected entries the grid shows no add cell.
     */
    private static final int MAX_CANGWEI = 9;

    public CangweiEditRecyclerView(Context context) {
        super(context);
        init();
    }

    public CangweiEditRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters here: the adapter must exist and editMode must be set before updateCangweiData
     * runs, because that method reads both. The callback receives editMode as a copied boolean, so
     * a later change to the field would not reach it.
     */
    public void init() {
        setLayoutManager(new GridLayoutManager(getContext(), 5));
        setHasFixedSize(true);
        adapter = new CangweiAdapter();
        // This is read once here, and nothing in this class changes it afterwards.
        editMode = CangweiDataManager.getInstance().isRestrictedAccount();
        updateCangweiData();
        setAdapter(adapter);
        CangweiItemTouchHelperCallback callback = new CangweiItemTouchHelperCallback(getContext(), adapter, editMode);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(this);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rebuilds the grid from CangweiDataManager's selected entries, so call it after the selection
     * changes. The entries go into a fresh local list, so the add cell is never appended to the
     * list the manager returned.
     */
    public void updateCangweiData() {
        List<CangweiEntity> selectedCangweis = CangweiDataManager.getInstance().getSelectedEntities();

        List<CangweiEntity> dataList = new ArrayList<>();
        dataList.addAll(selectedCangweis);

        // Example in edit mode: 8 selected entries give 9 cells, the last being the add cell; 9
        // selected entries give 9 cells and no add cell.
        if (editMode && WeiTuoUtil.listSize(dataList) < MAX_CANGWEI) {
            dataList.add(new CangweiEntity(CangweiEntity.TYPE_ADD));
        }
        adapter.setData(dataList);
    }

    public class CangweiAdapter extends RecyclerView.Adapter implements CangweiItemTouchListener {
        /**
         * Backing list in display order, so an index here equals the adapter position.
         */
        private final List<CangweiEntity> entries = new ArrayList<>();

        private CangweiAdapter() {}

        /**
         * Replaces the whole list and rebinds every cell. The items are copied in, so later
         * changes to the caller's list do not show until the next call.
         */
        public void setData(List<CangweiEntity> cangweiList) {
            entries.clear();
            entries.addAll(cangweiList);
            notifyDataSetChanged();
        }

        @Override
        public void onItemMove(int fromPostion, int toPosition) {
            // 首项与添加按钮的位置不可作为拖动目标
            if (toPosition == 0 || getItemViewType(toPosition) == CangweiEntity.TYPE_ADD) {
                return;
            }

            // Moves the item by successive adjacent swaps, so every item in between shifts one
            // place. Moving from 1 to 3 swaps (1,2) and then (2,3), which leaves the old items 2
            // and 3 at positions 1 and 2.
            if (fromPostion < toPosition) {
                for (int i = fromPostion; i < toPosition; i++) {
                    Collections.swap(entries, i, i + 1);
                }
            } else {
                for (int i = fromPostion; i > toPosition; i--) {
                    Collections.swap(entries, i, i - 1);
                }
            }
            // Saves the full reordered list after every drag step, including a trailing add entry
            // when one is present.
            CangweiDataManager.getInstance().setSelectedEntities(entries);
            // notifyItemMoved is used instead of a full refresh so that ItemTouchHelper keeps the
            // drag gesture on the moving view.
            notifyItemMoved(fromPostion, toPosition);
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The entity's dataType doubles as the view type, so TYPE_ADD selects the add layout
            // and any other value selects the normal one.
            return entries.get(position).getDataType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == CangweiEntity.TYPE_ADD) {
                return new CangweiEditAddViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.view_flashorder_cangwei_edit_add_item, parent, false));
            } else {
                return new CangweiEditItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.view_flashorder_cangwei_edit_normal_item, parent, false));
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof CangweiEditItemViewHolder) {
                final CangweiEditItemViewHolder itemHolder = (CangweiEditItemViewHolder) holder;
                itemHolder.container.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_flashorder_cangwei_bg));

                itemHolder.textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
                itemHolder.textView.setText(entries.get(position).getTitle());
                itemHolder.removeIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.entry_edit_icon_del));
                itemHolder.removeIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // The holder's position is read at click time because the bound
                            // position goes stale after drags. NO_POSITION means the holder is no
                            // longer tied to an item, so the click is dropped.
                            int pos = itemHolder.getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION) {
                                return;
                            }
                            itemClickListener.onItemClick(v, pos, entries.get(pos));
                        }
                    }
                });
                // Position 0 never shows a remove icon, which matches the callback's
                // getMovementFlags, where it also cannot be dragged.
                if (editMode && position != 0 && entries.get(position).getDataType() != CangweiEntity.TYPE_ADD) {
                    ((CangweiEditItemViewHolder) holder).removeIcon.setVisibility(View.VISIBLE);
                } else {
                    ((CangweiEditItemViewHolder) holder).removeIcon.setVisibility(View.GONE);
                }

                // 如果不是编辑模式，item使用摇晃效果。
                if (!editMode && position > 0) {
                    // Position 0 is left still, since it is the one cell that can never be
                    // dragged.
                    itemHolder.itemView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bankuai_view_shake));
                }
            } else if (holder instanceof CangweiEditAddViewHolder) {
                final CangweiEditAddViewHolder addHolder = (CangweiEditAddViewHolder) holder;
                addHolder.container.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_transation_cangwei_bg));
                addHolder.addIcon.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ic_cangwei_add));

                addHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            int pos = addHolder.getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // The add cell passes its own entity, so the listener can recognise it
                            // by TYPE_ADD.
                            itemClickListener.onItemClick(v, pos, entries.get(pos));
                        }
                    }
                });
            }
        }
    }

    public static class CangweiEditItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView textView;
        ImageView removeIcon;

        CangweiEditItemViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container_add_cangwei);
            textView = (TextView) view.findViewById(R.id.tv_flashorder_cangwei);
            removeIcon = (ImageView) view.findViewById(R.id.iv_remove_cangwei);
        }
    }

    public static class CangweiEditAddViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView addIcon;

        CangweiEditAddViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.container_add_cangwei);
            addIcon = (ImageView) view.findViewById(R.id.iv_add_cangwei);
        }
    }

    /**
     * Receives clicks on remove icons and on the add cell; position is the adapter position at the
     * moment of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CangweiEntity entity);
    }
}
