/*
 * Fills base_share_item rows with each ShareBean's title and icon and reports taps to an
 * IShareClickListener. The adapter itself is the click listener for every row. It maps a tapped
 * view back to its position through the RecyclerView captured when holders are created, then
 * passes on that item's sort order. Only the row at position 0 gets a larger start margin;
 * recycled holders get their inflated margin back.
 */
package com.zenvivo.b2c.android.hux.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.b2c.android.hux.IShareClickListener;
import com.zenvivo.b2c.android.hux.activity_view.R;
import com.zenvivo.b2c.android.hux.model.ShareBean;

import java.util.List;

public class ShareAdapter extends BaseRvAdapter<ShareBean, ShareAdapter.ShareViewHolder> implements View.OnClickListener {

    private IShareClickListener listener;
    /**
     * Set in onCreateViewHolder and used by onClick to turn a tapped view into its adapter
     * position.
     */
    private RecyclerView recyclerView;

    public ShareAdapter(@NonNull Context context, @NonNull List<ShareBean> items) {
        super(context, items);
    }

    @Override
    void bindItem(ShareViewHolder vh, ShareBean bean, int position) {
        vh.nickname.setText(bean.getTitle());
        // getIconRes() is used as a drawable resource id.
        vh.icon.setImageResource(bean.getIconRes());
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        // The base class binds the title and icon first; the margin is adjusted afterwards.
        super.onBindViewHolder(holder, position);
        // Only the first item gets the extra start margin; other positions get back the margin
        // the holder was inflated with.
        if (position == 0) {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMarginStart(getContext().getResources().getDimensionPixelSize(R.dimen.hux_16dp));
        } else {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMarginStart(holder.defaultMarginStart);
        }
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        recyclerView = (RecyclerView) parent;
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.base_share_item, parent, false);
        // One shared listener serves all rows, so the position has to be worked out at click time.
        itemView.setOnClickListener(this);
        return new ShareViewHolder(itemView);
    }

    public void setOnShareClickListener(IShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Returns NO_POSITION (-1) for a view no longer bound; such clicks are ignored.
        int position = recyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (listener != null) {
            // The listener gets the item's sort order, not its adapter position.
            listener.onItemClick(recyclerView, view, getItemList().get(position).getSortOrder());
        }
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nickname;
        int defaultMarginStart;

        public ShareViewHolder(View itemView) {
            super(itemView);
            // Read right after inflation, before onBindViewHolder changes it, so this is the
            // layout's own margin that later bindings restore.
            defaultMarginStart = ((RecyclerView.LayoutParams) itemView.getLayoutParams()).getMarginStart();
            icon = itemView.findViewById(R.id.iv_head);
            nickname = itemView.findViewById(R.id.tv_nickname);
        }
    }

}
