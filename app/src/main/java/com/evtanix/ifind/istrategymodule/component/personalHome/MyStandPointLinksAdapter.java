/*
 * Binds a list of StandPointLinkBean entries to a RecyclerView, with one text row per link
 * inflated from page_stand_point_link_item. The host supplies the list through setLinks, a
 * LinkItemClickListener through setItemClickListener and an on-line flag through setOnLine.
 * onBindViewHolder reads all three each time a row is bound, so changes reach a row only on its
 * next bind. When on line, link text uses the 4691ee skin color and a tap reports the link to the
 * listener; when off line, text uses the other skin color and the row takes no clicks.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.personalHome.bean.StandPointLinkBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class MyStandPointLinksAdapter extends RecyclerView.Adapter<MyStandPointLinksAdapter.MyStandPointLinksViewHolder>{
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<StandPointLinkBean> links;
    private LinkItemClickListener itemClickListener;
    /**
     * Starts true, so rows are clickable until setOnLine(false) is called.
     */
    private boolean onLine = true;

    /**
     * 功能描述：实现点击监听
     */
    public interface LinkItemClickListener{
        /**
         * Receives the clicked link's name as code and its id as url, in that order, from the row
         * listener.
         */
        void linkClick(String code, String url);
    }

    /**
     * Without a context no inflater is created, and onCreateViewHolder then returns null.
     */
    public MyStandPointLinksAdapter(Context mContext){
        this.context = mContext;
        if(context != null){
            inflater = LayoutInflater.from(mContext);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyStandPointLinksViewHolder holder, int position) {
        // When PatchProxy.proxy reports the call as supported, the body below is skipped; the same
        // guard opens the other methods in this file.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 67297, new Class[]{MyStandPointLinksViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The size check keeps a position past the end of the list from throwing, for example
        // after the list was swapped for a shorter one.
        if(links != null && links.size() > position) {
            final StandPointLinkBean link = links.get(position);
            // Items with null or empty text are shown blank with no listener, so a recycled holder
            // does not keep the text and listener it showed before.
            if (link != null && !TextUtils.isEmpty(link.getText())){
                holder.linkText.setText(link.getText());

                // Off line, the listener is cleared so a recycled row that was clickable stops
                // reporting taps.
                if(!onLine){
                    holder.linkText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_333333_cccccc));
                    holder.itemView.setOnClickListener(null);
                }else{
                    holder.linkText.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_4691ee));
                    // The listener is read at bind time; one set after rows are bound reaches them
                    // only on their next bind.
                    if(itemClickListener != null){
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67299, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                itemClickListener.linkClick(link.getName(), link.getId());
                            }
                        });
                    }
                }
            } else {
                holder.linkText.setText("");
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    @NonNull
    @Override
    public MyStandPointLinksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 67296, new Class[]{ViewGroup.class, Integer.TYPE}, MyStandPointLinksViewHolder.class);
        if (proxy.isSupported) {
            return (MyStandPointLinksViewHolder) proxy.result;
        }

        if(inflater != null){
            View view = inflater.inflate(R.layout.page_stand_point_link_item,parent, false);
            MyStandPointLinksViewHolder holder = new MyStandPointLinksViewHolder(view);
            holder.linkText = (TextView)view.findViewById(R.id.ifind_tv_link);
            return holder;
        }
        return null;
    }

    public void setLinks(ArrayList<StandPointLinkBean> datas){
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 67295, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty list is ignored and the previous links stay. Otherwise the list is kept
        // by reference, not copied, so the caller's later edits show on the next bind.
        if(datas == null || datas.size() <= 0){
            return;
        }
        links = datas;
    }

    public void setItemClickListener(LinkItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setOnLine(boolean onLine){
        this.onLine = onLine;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67298, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }

        // Zero until setLinks has been given a non-empty list.
        if(links != null){
            return links.size();
        }
        return 0;
    }


    /**
     * linkText is filled in by onCreateViewHolder, not by this constructor.
     */
    public class MyStandPointLinksViewHolder extends RecyclerView.ViewHolder{
        private TextView linkText;
        public MyStandPointLinksViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
