/*
 * Binds item models to grid cells that show a stock name, a colored zhangfu value, at most one tag
 * and an optional third marker. The owning view passes the list to display through setData, which
 * swaps the reference and redraws every cell. One optional item click listener receives the
 * clicked model, its position and the cell view.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.expandableview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.quotation.QuotationUtils;
import com.evtanix.ifind.market.detail.quotation.relatedplate.model.PanKouExpandableViewModel;

import java.util.List;

public class PanKouExpandableViewAdapter extends RecyclerView.Adapter<PanKouExpandableViewAdapter.ExpandableItemViewHolder> {

    /**
     * Caches the cell's subviews, looked up once per inflated pankou_bankuai_expandable_item.
     */
    public static class ExpandableItemViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView stockNameView;
        TextView zhangfuView;

        TextView tagIconView;

        View thirdTagView;

        ExpandableItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            stockNameView = itemView.findViewById(R.id.bankuai_stock_name);
            zhangfuView = itemView.findViewById(R.id.bankuai_zhangfu);
            tagIconView = itemView.findViewById(R.id.bankuai_tag_icon);
            thirdTagView = itemView.findViewById(R.id.bankuai_third_tag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull PanKouExpandableViewModel dataModel, int position, @NonNull View clickedView);
    }

    @Nullable
    private OnItemClickListener itemClickListener;

    @NonNull
    private List<PanKouExpandableViewModel> dataList;

    @NonNull
    private Context context;

    /**
     * Keeps the given list reference rather than a copy, so later edits to that list show up on
     * the next bind.
     */
    public PanKouExpandableViewAdapter(@NonNull List<PanKouExpandableViewModel> dataList,@NonNull Context context) {
        this.dataList = dataList;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(@NonNull final ExpandableItemViewHolder holder, final int position) {
        final PanKouExpandableViewModel dataModel = dataList.get(position);
        holder.stockNameView.setText(dataModel.getStockName());
        holder.zhangfuView.setText(dataModel.getZhangFu());

        // 修改涨副颜色
        QuotationUtils.INSTANCE.setValueTextColor(holder.zhangfuView, dataModel.getZhangFu());
        // 设置标签新入,最相关
        if (dataModel.hasBit512()) {
            // Only one tag shows, chosen by priority: hasBit512 first, then hasBit256, then a
            // zhangting count above zero when isShowZhangTingTag is set. For example, a model with
            // both bits gets the newly_incorporated text.
            holder.tagIconView.setText(context.getString(R.string.newly_incorporated));
            holder.tagIconView.setVisibility(View.VISIBLE);
        } else if (dataModel.hasBit256()) {
            holder.tagIconView.setText(context.getString(R.string.most_relevant));
            holder.tagIconView.setVisibility(View.VISIBLE);
        } else if (dataModel.getZhangTingNum() > 0 && dataModel.isShowZhangTingTag()) {
            // The zhangtingx string is used as a format pattern filled with the count.
            holder.tagIconView.setText(String.format(context.getString(R.string.zhangtingx),
                                    dataModel.getZhangTingNum()));
            holder.tagIconView.setVisibility(View.VISIBLE);
        } else {
            // Hiding explicitly matters because a recycled holder would otherwise keep the
            // previous item's tag.
            holder.tagIconView.setVisibility(View.GONE);
        }
        // 是否有 6bit 并且没有 7bit
        if(dataModel.hasBitsSix() && !dataModel.hasBitsSeven()){
            // Shown only when hasBitsSix is true and hasBitsSeven is false; both branches set
            // visibility for the same recycling reason.
            holder.thirdTagView.setVisibility(View.VISIBLE);
        }else{
            holder.thirdTagView.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, capturing the bind-time position. It checks
        // itemClickListener at click time, so a listener set after binding still gets the event.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(dataModel,position,holder.rootView);
                }
            }
        });

    }

    @NonNull
    @Override
    public ExpandableItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the view itself, while passing parent
        // still applies its layout params.
        View childView = layoutInflater.inflate(R.layout.pankou_bankuai_expandable_item,parent,false);
        return new ExpandableItemViewHolder(childView);
    }

    public void setOnItemClickListener(@NonNull OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Swaps the reference and calls notifyDataSetChanged, which rebinds every cell without item
     * animations; the list, possibly a subList view, is used as given.
     */
    public void setData(@NonNull List<PanKouExpandableViewModel> data) {
        dataList = data;
        notifyDataSetChanged();
    }
}
