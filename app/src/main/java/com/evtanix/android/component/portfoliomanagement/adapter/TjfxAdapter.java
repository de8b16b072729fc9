/*
 * Feeds a RecyclerView from a list of TjfxItemModel rows, each either a header showing getHead or
 * a key/value pair. getItemViewType reads isHead to choose TYPE_HEAD or TYPE_ITEM,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. While binding it
 * appends dayUnitSuffix under three keys and passes rSquareKey values through formatPercent. The
 * list is held by reference, so clearData empties the caller's own list object.
 */
package com.evtanix.android.component.portfoliomanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.portfoliomanagement.PortfolioManagementHelper;
import com.evtanix.android.component.portfoliomanagement.model.TjfxItemModel;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.List;

public class TjfxAdapter extends RecyclerView.Adapter {
    /**
     * When a Robust patch fills this redirect, each PatchProxy.proxy call below may run the
     * patched method instead; if its result isSupported, that result is returned and the original
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int TYPE_HEAD=1;
    private static final int TYPE_ITEM=2;
    private List<TjfxItemModel> items;
    private Context context;
    /**
     * Matched exactly against getKey in onBindViewHolder; values under the first three keys get
     * dayUnitSuffix appended.
     */
    private final String profitPeriodKey="正收益期数";
    private final String maxDrawdownFormationKey="最大回撤形成期";
    private final String maxDrawdownRepairKey="最大回撤修复期";
    private final String rSquareKey="R-Squre";
    private final String dayUnitSuffix="(天)";
    private final String emptyPlaceholder="--";

    /**
     * Two fixed decimals with comma grouping and optional integer digits, so 0.5 becomes ".50";
     * separators follow the default locale.
     */
    private DecimalFormat decimalFormat=new DecimalFormat("#,###.00");
    /**
     * Scales a fraction to a percent: "0.1234" parses to 0.1234, times 100 is 12.34, shown as
     * "12.34%", and "1.5" gives "150.00%". Null or empty input returns unchanged, and unparsable
     * text such as "abc" is caught and returned as given.
     */
    private String formatPercent(String data){
        PatchProxyResult result=PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 28241, new Class[]{String.class}, String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        if(TextUtils.isEmpty(data)){
            return data;
        }
        try {
            double f = Double.parseDouble(data);
            data = decimalFormat.format(f * 100) + "%";
            // values below 1% are formatted without a leading zero
            data = PortfolioManagementHelper.INSTANCE.withLeadingZero(data);
        }catch (Exception e){
        }
        return data;
    }
    
    public TjfxAdapter(Context context, List<TjfxItemModel> list){
        this.items=list;
        this.context=context;
    }
    /**
     * Stores the list itself, not a copy, and redraws every row; null shows nothing because
     * getItemCount then returns 0.
     */
    public void setData(List<TjfxItemModel> list){
        if(PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 28235, new Class[]{List.class}, Void.TYPE).isSupported){
            return;
        }
        this.items=list;
        notifyDataSetChanged();
    }
    public void clearData(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28236, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Clears in place, so the list passed to the constructor or setData is emptied too; a null
        // list is left untouched.
        if(items!=null){
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28240, new Class[0], Integer.TYPE);
        if(result.isSupported){
            return ((Integer)result.result).intValue();
        }
        return items != null ? items.size() : 0;
    }

    /**
     * RecyclerView only asks for positions below getItemCount, which is 0 for a null list, so
     * items is non-null when this runs.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 28239, new Class[]{Integer.TYPE}, Integer.TYPE);
        if(result.isSupported){
            return ((Integer)result.result).intValue();
        }else if(items.get(position).isHead()){
            return TYPE_HEAD;
        }else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 28238, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The holder class follows the type chosen from isHead, so header rows read only getHead
        // and item rows only getKey and getValue.
        TjfxItemModel data=items.get(position);
        if(holder instanceof HeadViewHolder){
            ((HeadViewHolder) holder).headView.setText(data.getHead());
        }else if(holder instanceof ItemViewHolder){
                ItemViewHolder itemViewHolder=((ItemViewHolder) holder);
                itemViewHolder.keyView.setText(data.getKey());
                // The literal text "null" counts as missing alongside a real null and an empty
                // string.
                if(data.getValue()==null||data.getValue().equals("null")||TextUtils.isEmpty(data.getValue())){
                    itemViewHolder.valueView.setText(emptyPlaceholder);
                }else{
                    // Example: maxDrawdownRepairKey with "15" shows "15(天)", rSquareKey with
                    // "0.8765" shows "87.65%", and any other key shows its value verbatim.
                    if(profitPeriodKey.equals(data.getKey())||maxDrawdownFormationKey.equals(data.getKey())||maxDrawdownRepairKey.equals(data.getKey())){
                        itemViewHolder.valueView.setText(data.getValue()+dayUnitSuffix);
                    }else  if(rSquareKey.equals(data.getKey())){
                        String s=formatPercent(data.getValue());
                        itemViewHolder.valueView.setText(s);
                    }else{
                        itemViewHolder.valueView.setText(data.getValue());
                    }
                }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 28237, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if(result.isSupported){
            return (RecyclerView.ViewHolder)result.result;
        }
        // Every type except TYPE_HEAD gets the item layout; inflating against parent with
        // attachToRoot false gives the row the parent's layout params while RecyclerView attaches
        // it itself.
        if(viewType==TYPE_HEAD){
            View view= LayoutInflater.from(context).inflate(R.layout.zhgl_tjfx_head,parent,false);
            HeadViewHolder headViewHolder=new HeadViewHolder(view);
            return headViewHolder;
        }else{
            View view= LayoutInflater.from(context).inflate(R.layout.zhgl_tjfx_item,parent,false);
            ItemViewHolder itemViewHolder=new ItemViewHolder(view);
            return itemViewHolder;
        }
    }
    public class HeadViewHolder extends RecyclerView.ViewHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView headView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            headView=itemView.findViewById(R.id.tvHead);
        }
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView keyView;
        private TextView valueView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            keyView=itemView.findViewById(R.id.tvKey);
            valueView=itemView.findViewById(R.id.tvValue);
        }
    }
}
