/*
 * Feeds a RecyclerView from a list of typed table entries. Each row's view type comes from its
 * entry, and holder creation for those types is left to a subclass through onCreateTypeViewHolder.
 * When the list is null or empty and showEmptyView is set, one row of VIEW_TYPE_EMPTY is shown
 * instead, built here from an empty-state layout with the configured text and icon. Binding passes
 * the position and the entry's data to any BindViewHolder.
 */
package com.solnedex.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.widget.data.BindViewHolder;
import com.evtanix.android.moneyshot.R;

import java.util.List;

/**
 * DraggableTableAdapter
 * 基础table渲染Adapter
 */
public class DraggableTableAdapter<DATA> extends RecyclerView.Adapter {

    /**
     * 空类型
     */
    public static final int VIEW_TYPE_NONE = -1;

    /**
     * TABLE标题
     */
    public static final int VIEW_TYPE_TITLE = 1;

    /**
     * TABLE子标题
     */
    public static final int VIEW_TYPE_SUBTITLE = 2;

    /**
     * TABLE文本
     */
    public static final int VIEW_TYPE_TEXT = 3;

    /**
     * TABLE图片
     */
    public static final int VIEW_TYPE_IMAGE = 4;

    /**
     * TABLE按钮
     */
    public static final int VIEW_TYPE_BUTTON = 5;

    /**
     * TABLE默认
     */
    public static final int VIEW_TYPE_DEFAULT = 6;

    /**
     * 空布局
     */
    public static final int VIEW_TYPE_EMPTY = 7;


    /**
     * 页面容器
     */
    protected Context context;

    /**
     * 数据列表
     */
    protected List<TypeTableItem<DATA>> items;

    /**
     * 数据为空的文字提示
     */
    private String emptyText;

    /**
     * 空布局icon
     */
    private int emptyIcon = -1;

    /**
     * 空布局layoutRes,默认是view_listview_no_data
     */
    private int emptyLayoutRes = -1;

    /**
     * 是否显示空布局，默认设置false
     */
    protected boolean showEmptyView = false;


    /**
     * Keeps the caller's list reference, so later changes to that list show through.
     */
    public DraggableTableAdapter(Context context, List<TypeTableItem<DATA>> itemDatas) {
        this.context = context;
        this.items = itemDatas;
    }

    public DATA getItem(int position) {
        // Positions at or beyond the end of the list, including the empty row, return null.
        if (items != null && position < items.size()) {
            return items.get(position).getData();
        }
        return null;
    }

    public List<TypeTableItem<DATA>> getItems() {
        return items;
    }

    protected View inflateItemView(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    public boolean isEmpty() {
        // Null and zero-size lists both count as empty.
        return null == items || items.size() == 0;
    }

    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        // Text and icon are copied into the holder when it is created, so later setEmptyText or
        // setEmptyIcon calls reach only holders created afterwards.
        DataEmptyViewHolder viewHolder = new DataEmptyViewHolder(inflateItemView(getEmptyLayoutRes(), parent));
        viewHolder.setEmptyTextValue(emptyText);
        viewHolder.setIconRes(emptyIcon);
        return viewHolder;
    }

    /**
     * 空视图处理
     *
     * @param showEmptyView true：数据为空时显示空视图，false：不显示空视图
     */
    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    public void setEmptyIcon(int emptyIcon) {
        // -1 keeps the layout's own icon.
        this.emptyIcon = emptyIcon;
    }

    public void setEmptyLayoutRes(int emptyLayoutRes) {
        // -1 selects the default empty layout in getEmptyLayoutRes.
        this.emptyLayoutRes = emptyLayoutRes;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setItems(List<TypeTableItem<DATA>> list) {
        // Replaces the reference only; no change notification is sent here.
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // Example: an empty list gives one row with showEmptyView set and none without it; three
        // entries give three rows.
        if (isEmpty()) {
            if (showEmptyView) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The empty row gets VIEW_TYPE_EMPTY. Other positions beyond the data get VIEW_TYPE_DEFAULT.
        if (isEmpty() && showEmptyView) {
            return VIEW_TYPE_EMPTY;
        }
        if (items == null || items.size() < (position + 1)) {
            return VIEW_TYPE_DEFAULT;
        }
        // Otherwise the type stored on the entry is returned as is.
        return items.get(position).getType();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not a BindViewHolder are left unbound; the empty row gets null data.
        if (holder instanceof BindViewHolder) {
            ((BindViewHolder) holder).bindData(position, getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty-view type check comes before the subclass factory, so subclasses never see an
        // empty-row create.
        if (viewType == VIEW_TYPE_EMPTY) {
            return createEmptyViewHolder(parent, viewType);
        } else {
            return onCreateTypeViewHolder(parent, viewType);
        }
    }

    protected int getEmptyLayoutRes() {
        return emptyLayoutRes == -1 ? R.layout.view_listview_no_data : emptyLayoutRes;
    }

    /**
     * 子类修改类型进行创建
     */
    public RecyclerView.ViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        // Returns null for every type unless a subclass overrides it.
        return null;
    }

    /**
     * Empty-state row that shows the configured text and icon and ignores the position and data
     * passed to bindData.
     */
    public static class DataEmptyViewHolder extends BindViewHolder {
        public View rootView;

        public ImageView iconView;

        public TextView textView;

        private int emptyIconRes;

        private String emptyText;

        public DataEmptyViewHolder(View view) {
            super(view);
            rootView = view;
            iconView = view.findViewById(R.id.icon);
            textView = view.findViewById(R.id.text);
        }

        @Override
        public void bindData(int position, Object data) {
            // A null or empty text leaves the layout's own text.
            if (!TextUtils.isEmpty(emptyText)) {
                textView.setText(emptyText);
            }
            if (emptyIconRes != -1) {
                // The icon id goes through the theme skin manager's resolveResourceId before it is
                // set.
                iconView.setImageResource(ThemeSkinManager.getInstance().resolveResourceId(emptyIconRes));
            }
        }

        public void setIconRes(int iconRes) {
            this.emptyIconRes = iconRes;
        }

        public void setEmptyTextValue(String text) {
            this.emptyText = text;
        }
    }
}
