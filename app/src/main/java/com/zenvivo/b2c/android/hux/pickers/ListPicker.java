/*
 * Shows a list of rows inside the BasePicker bottom sheet. BasePicker's constructor calls
 * createBodyView, which inflates the RecyclerView; this constructor then attaches a linear layout
 * manager, the adapter over the given maps and a themed divider. Each row map is read by the keys
 * title and desc, unless a BindViewListener takes over binding. Clicking a row updates
 * selectedPosition, calls the OnItemClickListener and redraws the old and new selected rows. An
 * optional anti-duplication mode drops clicks that come within 500 ms of the last accepted one.
 */
package com.zenvivo.b2c.android.hux.pickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.zenvivo.b2c.android.hux.AntiDuplicationOnClickListener;

import java.util.HashMap;
import java.util.Map;

public class ListPicker extends BasePicker {
    /**
     * Keys a row map uses; the default binding reads title and desc.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESC = "desc";
    public static final String KEY_VALUE = "value";
    /**
     * Assigned in createBodyView during the BasePicker constructor. It has no initializer, because
     * one would run afterwards and reset it to null.
     */
    private RecyclerView recyclerView;
    private int layoutResId;
    /**
     * Starts at 0, so the first row is shown as selected until another one is chosen.
     */
    private int selectedPosition;
    /**
     * 0 means unset, and the default selected color resource is used instead.
     */
    private int selectedColor;

    private boolean antiDuplication = false;


    private MyListAdapter adapter;
    /**
     * 将数据源中的每一条数据绑定到 view 上
     */
    private BindViewListener bindViewListener;
    /**
     * 整行的 item 点击监听
     */
    private OnItemClickListener itemClickListener;

    /**
     * items must be non-null; each element may be null, and the default binding skips such a row.
     */
    public ListPicker(@NonNull Context context, @NonNull Map<String, String>[] items) {
        super(context);
        adapter = new MyListAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ThemeSkinManager.getInstance().getDrawable(R.drawable.hux_list_picker_divider));
        recyclerView.addItemDecoration(itemDecoration);
    }

    private int getLayoutResId() {
        // 0 falls back to the default row layout; a custom layout may leave out the title or desc
        // views.
        return layoutResId == 0 ? R.layout.list_picker_item_layout_default : layoutResId;
    }

    private void disableScrollBars(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setVerticalScrollBarEnabled(false);
            recyclerView.setHorizontalScrollBarEnabled(false);
        }
    }

    public ListPicker setBindViewListener(BindViewListener l) {
        bindViewListener = l;
        return this;
    }

    /***
     * 防重复点击效果
     */
    public void setAntiDuplication(boolean antiDuplication) {
        this.antiDuplication = antiDuplication;
    }

    /**
     * Only view holders created after this call use the new layout.
     */
    public ListPicker setLayoutResId(int resId) {
        layoutResId = resId;
        return this;
    }

    /**
     * 设置列表项选中时的文字颜色
     *
     * @param color 颜色值
     */
    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    /**
     * 手动设置默认的选中项
     */
    public void setSelectedPosition(int position) {
        // Only stores the index; rows already bound keep their colors until they are rebound.
        this.selectedPosition = position;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public ListPicker setOnItemClickListener(ListPicker.OnItemClickListener l) {
        itemClickListener = l;
        return this;
    }

    @Override
    protected View createBodyView(ViewGroup parent) {
        recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.list_picker_layout, parent, false);
        disableScrollBars(recyclerView);
        return recyclerView;
    }

    @Override
    public Picker show() {
        return super.show();
    }

    private static abstract class ItemAntiDuplicationOnClickListener extends AntiDuplicationOnClickListener {
        /**
         * Static, so one timestamp is shared by every row of every ListPicker that uses
         * anti-duplication.
         */
        private static long lastClickTime2;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // Example: after a click accepted at 1000 ms, one at 1400 is dropped and one at 1501
            // is accepted; dropped clicks do not move the timestamp.
            if (lastClickTime2 <= 0 || (currentTime - lastClickTime2) > 500L) {
                onSingleClick(v);
                lastClickTime2 = currentTime;
            }
        }
    }

    public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.MyViewHolder> {
        /***
         * data 的格式：-
         * 数组中的每条数据形如：
         * {
         *     title: "标题",
         *     desc: "描述",
         *     value: 值
         * }
         */
        private Map<String, String>[] items;


        public MyListAdapter(Map<String,String>[] _items) {
            // The runtime array type is HashMap[], so every element must be a HashMap or null, or
            // the store throws ArrayStoreException. The maps themselves are shared, not copied.
            items = new HashMap[_items.length];
            int index = 0;
            for (Map<String,String> map: _items){
                items[index++] = map;
            }
        }

        /**
         * 使 item 处于选中状态
         */
        private void selectItem(View view, int position) {
            // Example: with row 0 selected, a click on row 3 sets 3, calls the listener, then
            // redraws rows 0 and 3. Clicking the selected row again calls the listener but redraws
            // nothing.
            int precPos = selectedPosition;
            selectedPosition = position;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, view);
            }
            if (precPos != selectedPosition) {
                notifyItemChanged(precPos);
                notifyItemChanged(selectedPosition);
            }
        }

        private void onRowClick(int position, View view) {
            selectItem(view, position);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // An out-of-range position binds nothing and sets no click listener.
            if (items ==null || position < 0 || position >= items.length) {
                return;
            }

            holder.setPosition(position);
            Map<String, String> item = items[position];
            // A BindViewListener replaces all default text and color binding, including the
            // selected color.
            if (bindViewListener != null) {
                bindViewListener.onBindView(position,holder, items[position]);
            } else {
                if (item != null) {
                    if (holder.titleView != null) {
                        holder.titleView.setText(item.get(KEY_TITLE));
                    }
                    if (holder.descView != null) {
                        holder.descView.setText(item.get(KEY_DESC));
                    }
                    // The title color is set on both branches, because recycled holders would
                    // otherwise keep a previous row's color.
                    if (holder.titleView != null && selectedPosition == position) {
                        if (selectedColor != 0) {
                            holder.titleView.setTextColor(ThemeSkinManager.getInstance().getColor(selectedColor));
                        } else {
                            holder.titleView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_E93030_FD4332));
                        }
                    } else if (holder.titleView != null) {
                        holder.titleView.setTextColor(ThemeSkinManager.getInstance().getColor(R.color.hux_color_323232_D2D2D3));
                    }
                }
            }

            if (antiDuplication) {
                // The listener is replaced on each bind and captures the position bound here.
                holder.itemView.setOnClickListener(new ItemAntiDuplicationOnClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        selectItem(view, position);
                    }
                });
            } else {
                holder.itemView.setOnClickListener((view) -> {
                    onRowClick(position, view);
                });
            }
            // The clicked view is this itemView, so an OnItemClickListener can read the row's map
            // with getTag.
            holder.itemView.setTag(item);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
            return new MyViewHolder(convertView);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.length : 0;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            int position;
            TextView descView, titleView;

            public MyViewHolder(View itemView) {
                super(itemView);
                // A missing or non-TextView title or desc view leaves that field null, and the
                // default binding skips it.
                View view = itemView.findViewById(R.id.list_picker_item_title);
                if (view instanceof TextView) {
                    titleView = (TextView) view;
                }
                view = itemView.findViewById(R.id.list_picker_item_desc);
                if (view instanceof TextView) {
                    descView = (TextView) view;
                }
            }

            /**
             * Compares the adapter-wide selectedPosition with the position stored at the last
             * bind.
             */
            public boolean isSelected() {
                return selectedPosition == position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * item 的点击监听
         *
         * @param position 点击的 item 的 位置
         * @param view     点击的 item 的 View 对象
         */
        void onItemClick(int position, View view);
    }

    public interface BindViewListener {
        void onBindView(int position, @NonNull MyListAdapter.MyViewHolder itemView, Map<String,String> item);
    }
}
