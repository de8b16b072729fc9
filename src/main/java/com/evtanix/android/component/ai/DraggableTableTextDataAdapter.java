/*
 * Adapts a list of TableItemTextData to rows of a draggable table and relays row clicks, long
 * clicks, column clicks and status changes to listeners. The adapter keeps the listeners and hands
 * them to each TableViewHolder when it creates the holder. bind then stores the row's position and
 * data, which the holder's callbacks pass back. Listeners and the item type must be set before the
 * RecyclerView creates its holders, because holders made earlier keep what they were given.
 */
package com.evtanix.android.component.ai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.android.widget.DraggableTableAdapter;
import com.solnedex.android.widget.DraggableTableContentItemView;
import com.solnedex.android.widget.TableContentScrollableView;
import com.solnedex.android.widget.data.BindViewHolder;
import com.solnedex.android.widget.data.TableItemTextData;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.themeskin.SkinUtils;

import java.util.List;

public class DraggableTableTextDataAdapter extends DraggableTableAdapter<TableItemTextData> {
    private OnTableItemClickListener clickListener;
    private OnTableItemLongClickListener longClickListener;
    private OnTableItemColumnClickListener columnClickListener;
    private OnTableItemStatusChangeListener statusChangeListener;
    /**
     * Chooses the row layout for every holder; createTableViewHolder passes it to inflateItemView
     * in place of viewType.
     */
    private int itemType = 0;

    public DraggableTableTextDataAdapter(Context context, List<TableItemTextData> dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder createTableViewHolder(ViewGroup parent, int viewType) {
        // The inflated view must be a DraggableTableContentItemView; otherwise the holder's
        // itemView field stays null and the listener setters and bind dereference it.
        TableViewHolder viewHolder = new TableViewHolder(inflateItemView(itemType, parent));
        if (null != clickListener) {
            viewHolder.setOnTableItemClickListener(clickListener);
            // Rows that react to taps or long presses get selector_firstpage_item_bg as background
            // through SkinUtils; with both listeners set, the call is made twice on the same view.
            SkinUtils.dynamicCreateView(viewHolder.itemView.getTableItemView(), "background", R.drawable.selector_firstpage_item_bg);
        }
        if (null != columnClickListener) {
            viewHolder.setOnTableItemColumnClickListener(columnClickListener);
        }
        if (null != longClickListener) {
            viewHolder.setOnTableItemLongClickListener(longClickListener);
            SkinUtils.dynamicCreateView(viewHolder.itemView.getTableItemView(), "background", R.drawable.selector_firstpage_item_bg);
        }
        if (null != statusChangeListener) {
            viewHolder.setOnStatusChangeListener(statusChangeListener);
        }
        return viewHolder;
    }

    public OnTableItemStatusChangeListener getStatusChangeListener() {
        return statusChangeListener;
    }

    public void setClickListener(OnTableItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setColumnClickListener(OnTableItemColumnClickListener columnClickListener) {
        this.columnClickListener = columnClickListener;
    }

    public void setLongClickListener(OnTableItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setStatusChangeListener(OnTableItemStatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, e.g. row 3 has id 3, so an item's id changes when rows
        // move.
        return position;
    }

    public static class TableViewHolder extends BindViewHolder<TableItemTextData>
            implements View.OnClickListener, View.OnLongClickListener, TableContentScrollableView.OnItemColumnClickListener {
        /**
         * Hides the inherited ViewHolder.itemView with the same view cast to its table type; the
         * adapter's viewHolder.itemView reads this field as well.
         */
        private DraggableTableContentItemView itemView;
        /**
         * Set in bind and reported by onClick and onLongClick, so callbacks give the row last
         * bound rather than a live adapter position.
         */
        private int position;
        private TableItemTextData itemData;
        private OnTableItemClickListener clickListener;
        private OnTableItemLongClickListener longClickListener;
        private OnTableItemColumnClickListener columnClickListener;
        private OnTableItemStatusChangeListener statusChangeListener;

        public TableViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof DraggableTableContentItemView) {
                this.itemView = (DraggableTableContentItemView) itemView;
            }
        }

        @Override
        public void onItemColumnClick(int position, int columnIndex, TableItemTextData itemData) {
            if (null != columnClickListener) {
                columnClickListener.onTableItemColumnClick(position, columnIndex, itemData);
            }
        }

        @Override
        public void bind(int position, TableItemTextData itemData) {
            this.position = position;
            this.itemData = itemData;
            // Only a TableContentScrollableView can report column clicks. The holder registers
            // itself only when it has a column listener, and setPosition gives the view the row it
            // passes back through onItemColumnClick.
            if (itemView.getScrollableView() instanceof TableContentScrollableView) {
                TableContentScrollableView scrollableView = (TableContentScrollableView) (itemView.getScrollableView());
                if (null != columnClickListener) {
                    scrollableView.setOnItemColumnClickListener(this);
                } else {
                    scrollableView.setOnItemColumnClickListener(null);
                }
                scrollableView.setPosition(position);
            }
            itemView.setItemTextData(itemData);
        }

        public void setOnTableItemClickListener(OnTableItemClickListener clickListener) {
            this.clickListener = clickListener;
            itemView.getTableItemView().setOnClickListener(this);
        }

        public void setOnTableItemColumnClickListener(OnTableItemColumnClickListener columnClickListener) {
            this.columnClickListener = columnClickListener;
        }

        public void setOnTableItemLongClickListener(OnTableItemLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
            itemView.getTableItemView().setOnLongClickListener(this);
        }

        public void setOnStatusChangeListener(OnTableItemStatusChangeListener statusChangeListener) {
            this.statusChangeListener = statusChangeListener;
            // The listener reaches the row view only if that view implements
            // OnTableItemStatusChangeObserve; otherwise it is only stored.
            if (itemView instanceof OnTableItemStatusChangeObserve) {
                ((OnTableItemStatusChangeObserve) itemView).bindStatusChangeListener(statusChangeListener);
            }
        }

        @Override
        public void onClick(View view) {
            if (null != clickListener) {
                clickListener.onTableItemClick(position, itemData);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (null != longClickListener) {
                longClickListener.onTableItemLongClick(position, itemData);
                // Returning true consumes the long press; with no listener, false leaves the event
                // unhandled.
                return true;
            } else {
                return false;
            }
        }


    }

    public interface OnTableItemClickListener {
        void onTableItemClick(int position, TableItemTextData itemData);
    }

    public interface OnTableItemLongClickListener {
        void onTableItemLongClick(int position, TableItemTextData itemData);
    }

    public interface OnTableItemColumnClickListener {
        void onTableItemColumnClick(int position, int columnIndex, TableItemTextData itemData);
    }

    public interface OnTableItemStatusChangeListener {
        void onStatusChanged(boolean fixed);
    }

    /**
     * Implemented by row views that report status changes themselves; setOnStatusChangeListener
     * hands them the listener.
     */
    public interface OnTableItemStatusChangeObserve {
        void bindStatusChangeListener(DraggableTableTextDataAdapter.OnTableItemStatusChangeListener statusChangeListener);
    }
}
