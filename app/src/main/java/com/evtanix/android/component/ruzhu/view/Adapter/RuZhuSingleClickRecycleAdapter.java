/*
 * Binds a list of RuZhuSelectItemBean rows into a single-choice list, where each row shows its
 * title and shows a check image only when the bean reports isSelected. The caller supplies data
 * through setContentData and a RuZhuSingleItemClickListener. On a row click the adapter passes the
 * previously clicked position and the new one to the listener, then remembers the new one. The
 * adapter never changes isSelected or calls a notify method itself, so the listener or caller must
 * update the beans and refresh the list for the check mark to move.
 */
package com.evtanix.android.component.ruzhu.view.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.ruzhu.model.bean.RuZhuSelectItemBean;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 入住单击简单列表
 */
public class RuZhuSingleClickRecycleAdapter extends RecyclerView.Adapter<RuZhuSingleClickRecycleAdapter.RuZhuSingleClickViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<RuZhuSelectItemBean> contentData;
    private LayoutInflater inflater;
    private Context context;
    private RuZhuSingleItemClickListener itemClickListener;
    /**
     * Position of the last clicked row, reported as lastPosition on the next click; it starts at
     * 0, so the first click reports 0 as lastPosition.
     */
    private int selectedPosition = 0;

    /**
     * With a null context both fields stay null, and onCreateViewHolder then returns null.
     */
    public RuZhuSingleClickRecycleAdapter(Context context) {
        if (context != null) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public void onBindViewHolder(RuZhuSingleClickViewHolder holder, final int position) {
        // Each method first asks the Robust ChangeQuickRedirect hook and skips its own body when
        // the hook reports support.
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 29604, new Class[]{RuZhuSingleClickViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Binding is skipped when the position lies beyond the current list, for example after the
        // data was swapped for a shorter list without a refresh.
        if (holder != null && contentData != null && contentData.size() > position) {
            final RuZhuSelectItemBean item = contentData.get(position);
            holder.titleView.setText(item.getTitle());
            if (item.isSelected()) {
                holder.selectStatusView.setVisibility(View.VISIBLE);
            } else {
                holder.selectStatusView.setVisibility(View.GONE);
            }
            // The click handler is attached only if a listener was set before binding, so setting
            // one later affects only rows bound afterwards.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29606, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The listener runs before selectedPosition changes, so it sees both
                        // indices: clicking row 2 after row 0 delivers (0, 2).
                        itemClickListener.onItemClick(v, selectedPosition, position, item);
                        selectedPosition = position;
                    }
                });
            }
        }
    }

    @Override
    public RuZhuSingleClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 29603, new Class[]{ViewGroup.class, Integer.TYPE}, RuZhuSingleClickViewHolder.class);
        if (result.isSupported) {
            return (RuZhuSingleClickViewHolder) result.result;
        }
        RuZhuSingleClickViewHolder viewHolder = null;
        if (this.inflater != null) {
            // Inflated with the parent for layout params but not attached, because RecyclerView
            // attaches the row itself.
            View convertView = inflater.inflate(R.layout.ruzhu_info_single_click_item, parent, false);
            viewHolder = new RuZhuSingleClickViewHolder(convertView);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.ifind_tv_single_item_title);
            viewHolder.selectStatusView = (ImageView) convertView.findViewById(R.id.ifind_iv_select_status);
            return viewHolder;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29605, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list counts as empty.
        int size = 0;
        if (contentData != null) {
            size = contentData.size();
        }
        return size;
    }

    public void setItemClickListener(RuZhuSingleItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the list reference as given, so callers must refresh the adapter after changing it.
     */
    public void setContentData(List<RuZhuSelectItemBean> data) {
        this.contentData = data;
    }

    public interface RuZhuSingleItemClickListener {
        void onItemClick(View view, int lastPosition, int position, RuZhuSelectItemBean ruZhuSelectItemBean);
    }

    public class RuZhuSingleClickViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView titleView;
        private ImageView selectStatusView;

        public RuZhuSingleClickViewHolder(View itemView) {
            super(itemView);
        }
    }
}
