/*
 * A generic RecyclerView adapter base over a data list that shows either nothing or one "no data"
 * row when the list is empty. Subclasses build data-row holders in createItemViewHolder.
 * onCreateViewHolder and onBindViewHolder both branch on isEmpty(), choosing either the cached
 * no-data holder or item holders, and a holder implementing ViewHolderBinder is filled through
 * bindData. The header and footer flags only change the view type of the first and last positions
 * and add no rows. setDataList only swaps the reference; nothing here notifies the RecyclerView.
 */
package com.evtanix.android.component.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.evtanix.android.moneyshot.R;
import com.evtanix.util.ListUtils;

import java.util.List;

public class CustomAdapter<DATA> extends RecyclerView.Adapter {
    private Context context;
    /**
     * When true, an empty list yields one row (noDataItemCount) instead of none.
     */
    protected boolean showNoDataOnEmpty = false;
    protected List<DATA> dataList;
    protected boolean hasHeader = false;
    protected boolean hasFooter = false;
    private String emptyText;
    /**
     * -1 means no icon is set on the no-data row.
     */
    private int emptyIconRes = -1;
    private int noDataLayoutRes = R.layout.view_listview_no_data;
    /**
     * These counts and types are static and not final, so a change affects every adapter instance.
     */
    public static int emptyItemCount = 0;
    public static int noDataItemCount = 1;
    public static int TYPE_EMPTY = 153;
    public static int TYPE_HEADER = 7;
    public static int TYPE_FOOTER = 8;

    public CustomAdapter(Context context, List<DATA> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public List<DATA> getDataList() {
        return dataList;
    }

    public View inflateView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /**
     * Returns null here. A subclass overrides it, because onCreateViewHolder uses it for every row
     * whenever the list is not empty.
     */
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setEmptyIconRes(int emptyIconRes) {
        this.emptyIconRes = emptyIconRes;
    }

    public static class NoDataViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView icon;
        public TextView text;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            this.itemView  = itemView;
            icon = (ImageView)itemView.findViewById(R.id.icon);
            text = (TextView)itemView.findViewById(R.id.text);
        }
    }

    /**
     * Cached no-data holder, reused by onCreateViewHolder while its view has no parent.
     */
    private NoDataViewHolder noDataViewHolder;

    public void setNoDataViewHolder(NoDataViewHolder noDataViewHolder) {
        this.noDataViewHolder = noDataViewHolder;
    }

    public NoDataViewHolder getNoDataViewHolder() {
        return noDataViewHolder;
    }

    public RecyclerView.ViewHolder createDefaultNoDataViewHolder(ViewGroup parent, int viewType) {
        return createNoDataViewHolder(parent, viewType, noDataLayoutRes);
    }

    public RecyclerView.ViewHolder createNoDataViewHolder(ViewGroup parent, int viewType, int layoutId) {
        return new NoDataViewHolder(inflateView(layoutId, parent));
    }

    /**
     * A holder implementing ViewHolderBinder gets bindData with null data. A plain
     * NoDataViewHolder gets the icon, resolved through ThemeSkinManager, and the text, each only
     * if it was configured and its view exists.
     */
    public void bindNoDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderBinder) {
            ((ViewHolderBinder)holder).bindData(position, null);
        }
        else if (holder instanceof NoDataViewHolder) {
            NoDataViewHolder noDataViewHolder = (NoDataViewHolder)holder;
            if (emptyIconRes != -1 && noDataViewHolder.icon != null) {
                noDataViewHolder.icon.setImageResource(ThemeSkinManager.getInstance().resolveResourceId(emptyIconRes));
            }
            if (!TextUtils.isEmpty(emptyText) && noDataViewHolder.text != null) {
                noDataViewHolder.text.setText(emptyText);
            }
        }
    }

    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderBinder) {
            ((ViewHolderBinder)holder).bindData(position, getItem(position));
        }
    }

    /**
     * A position at or beyond the list size returns null instead of throwing.
     */
    public DATA getItem(int position) {
        DATA result = null;
        if (dataList != null && dataList.size() > position) {
            result = dataList.get(position);
        }
        return result;
    }

    public int getDataCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    /**
     * Returns a copy made by ListUtils, leaving the adapter's own list unexposed.
     */
    public List<DATA> getDataListCopy() {
        return ListUtils.copyList(dataList);
    }

    public boolean isEmpty() {
        return (dataList == null || dataList.size() == 0);
    }

    public boolean isNoDataOnEmpty() {
        return showNoDataOnEmpty;
    }

    public boolean isHeader() {
        return hasHeader;
    }

    public boolean isFooter() {
        return hasFooter;
    }

    public Context getContext() {
        return context;
    }

    public void setNoDataOnEmpty(boolean showNoDataOnEmpty) {
        this.showNoDataOnEmpty = showNoDataOnEmpty;
    }

    public void setDataList(List<DATA> list) {
        dataList = list;
    }

    public void setHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    @Override
    public int getItemCount() {
        if (this.isEmpty()) {
            return this.showNoDataOnEmpty ? noDataItemCount : emptyItemCount;
        }
        return this.dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.isEmpty()) {
            return TYPE_EMPTY;
        }

        if (this.hasHeader && position == 0) {
            return TYPE_HEADER;
        }

        if (this.hasFooter && (position + 1) == this.dataList.size()) {
            return TYPE_FOOTER;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.isEmpty()) {
            this.bindNoDataViewHolder(holder, position);
        }
        else {
            this.bindItem(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;

        if (this.isEmpty()) {
            // the no-data holder is reused while its view is not attached to a parent
            if (noDataViewHolder == null || noDataViewHolder.itemView.getParent() != null) {
                result = createDefaultNoDataViewHolder(parent, viewType);
                // The holder is cached only when the default factory returns a NoDataViewHolder;
                // any other holder type is created fresh each time.
                if (result instanceof NoDataViewHolder) {
                    noDataViewHolder = (NoDataViewHolder)result;
                    result = noDataViewHolder;
                }
            }
            else {
                result = noDataViewHolder;
            }
        }
        else {
            // Data rows are always built by the subclass and receive the view type unchanged.
            result = createItemViewHolder(parent, viewType);
        }
        return result;
    }

    /**
     * Minimal binder that stores the bound position and data in fields, which subclasses read when
     * filling their views.
     */
    public static class BindViewHolder<DATA> extends RecyclerView.ViewHolder implements ViewHolderBinder<DATA> {
        protected int position;
        protected DATA data;

        public BindViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, DATA data) {
                this.position = position;
                this.data = data;
        }
    }
}
