/*
 * Binds a list of Tech items to a RecyclerView, with one row per item that shows only the item's
 * tech name. The constructor keeps the caller's list itself rather than a copy, so rows reflect
 * whatever that list holds when they are bound. Each overridden method first asks PatchProxy
 * whether a patch handles the call. When isSupported is true, the method returns the patched
 * result and skips its own body.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PermissionTechAdapter extends RecyclerView.Adapter<PermissionTechAdapter.PermissionTechAdapterViewHolder> {
    /**
     * The caller's list, used directly. It must be non-null before the RecyclerView asks for the
     * item count, and row positions index straight into it.
     */
    private List<Tech> techs;
    private Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PermissionTechAdapter(List<Tech> permissionTechList, Context context) {
        this.techs = permissionTechList;
        this.context = context;
    }

    @NonNull
    @Override
    public PermissionTechAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 16723, new Class[]{ViewGroup.class, Integer.TYPE}, PermissionTechAdapterViewHolder.class);
        if (result.isSupported) {
            return (PermissionTechAdapterViewHolder) result.result;
        }

        // attachToRoot is false because the RecyclerView adds the row view itself. The parent is
        // still passed so the row layout's layout params are kept.
        View view = LayoutInflater.from(context).inflate(R.layout.perrmission_index_item_layout, parent, false);
        return new PermissionTechAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionTechAdapterViewHolder holder, int position) {

        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16724, new Class[]{PermissionTechAdapterViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // position comes from the RecyclerView and must lie within techs. This holds as long as
        // the list isn't changed without a matching notify call.
        holder.permissionText.setText(techs.get(position).getTechName());
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16725, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        // The row count is the list size, so a null list fails here.
        return techs.size();
    }

    public static class PermissionTechAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView permissionText;
        public static ChangeQuickRedirect changeQuickRedirect;

        public PermissionTechAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so that binding needs no view search. The row layout must
            // contain this id, or binding fails on a null view.
            permissionText = itemView.findViewById(R.id.subchart_permission_index_tx);
        }
    }
}
