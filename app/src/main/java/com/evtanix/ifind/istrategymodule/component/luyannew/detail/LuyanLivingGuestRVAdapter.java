/*
 * Binds a list of LuyanGuestModel entries to RecyclerView rows that show a round portrait, a name
 * and two animation views, which are visible only while the guest is speaking. The adapter keeps
 * the list handed to setGuests and reorders it in place. moveGuestToTop moves the guest with a
 * given supercall id to index 0, marks it speaking and remembers where it came from in
 * selectedPosition and selectedGuest. restoreSelectedGuest uses those two fields to put it back
 * and clear the mark. Row clicks reach OnGuestItemClickListener with the bound position and model.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.CircleImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 直播间-嘉宾列表 adapter
 */
public class LuyanLivingGuestRVAdapter extends RecyclerView.Adapter<LuyanLivingGuestRVAdapter.GuestRVViewHolder>
{
    /**
     * Robust redirect hook. When it is set, most methods hand their call to PatchProxy.proxy first
     * and return its result if that result is supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 嘉宾Item点击事件
     */
    public interface OnGuestItemClickListener
    {
        void onGuestItemClick(View view, int position, LuyanGuestModel model);
    }

    /**
     * 重置数据时记录响应变化的索引和数据
     */
    private int selectedPosition = -1;
    /**
     * selectedPosition is -1 and this field is null while no guest is moved. Only the latest move
     * is remembered, because each match overwrites both fields.
     */
    private LuyanGuestModel selectedGuest = null;

    private Context context;
    private LayoutInflater inflater;
    private OnGuestItemClickListener itemClickListener;
    private ArrayList<LuyanGuestModel> guests;

    /**
     * With a null context the inflater stays null, and onCreateViewHolder then returns null
     * instead of a holder.
     */
    public LuyanLivingGuestRVAdapter(Context context)
    {
        if (context != null)
        {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public GuestRVViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { parent, new Integer(viewType) }, this, changeQuickRedirect, false, 65861, new Class[] { ViewGroup.class, int.class }, GuestRVViewHolder.class);
            if (patchProxyResult.isSupported)
            {
                return (GuestRVViewHolder) patchProxyResult.result;
            }
        }
        if (inflater != null)
        {
            View itemView = inflater.inflate(R.layout.istrategy_luyan_living_room_guest_item, parent, false);
            GuestRVViewHolder viewHolder = new GuestRVViewHolder(itemView);
            viewHolder.guestIcon = (CircleImageView) itemView.findViewById(R.id.iv_guest_icon);
            viewHolder.animationView = (ImageView) itemView.findViewById(R.id.iv_guest_animation);
            viewHolder.nameView = (TextView) itemView.findViewById(R.id.tv_guest_name);
            viewHolder.animationBackView = (CircleImageView) itemView.findViewById(R.id.iv_guest_animation_back);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(GuestRVViewHolder holder, final int position)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { holder, new Integer(position) }, this, changeQuickRedirect, false, 65862, new Class[] { GuestRVViewHolder.class, int.class }, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // A null holder, a missing list or a position past the end leaves the row unbound, so it
        // keeps whatever the recycled holder showed before.
        if (holder != null && guests != null && guests.size() > position)
        {
            final LuyanGuestModel guest = guests.get(position);

            // Without a portrait URL the icon gets an empty URL, which the loader shows as its
            // empty-URL image, so a recycled holder does not keep the previous guest's image and
            // that guest's URL loads again when it comes back to this holder.
            if (!TextUtils.isEmpty(guest.getPortrait()))
            {
                holder.guestIcon.setImageDownloadUrl(guest.getPortrait());
            }
            else
            {
                holder.guestIcon.setImageDownloadUrl("");
            }
            // The click listener is attached only if one is set at bind time, so a listener set
            // later reaches rows only once they are bound again. The captured position is the
            // bind-time one; the reorder methods here call notifyDataSetChanged, which rebinds the
            // rows.
            if (itemClickListener != null)
            {
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v)
                    {
                        if (changeQuickRedirect != null)
                        {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 65864, new Class[] { View.class }, Void.TYPE);
                            if (patchProxyResult.isSupported)
                            {
                                return;
                            }
                        }
                        itemClickListener.onGuestItemClick(v, position, guest);
                    }
                });
            }

            holder.nameView.setText(guest.getName());
            // Both branches set both views, so a recycled holder never keeps the previous guest's
            // speaking state.
            if (guest.isSpeaking())
            {
                holder.animationView.setVisibility(View.VISIBLE);
                holder.animationBackView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.animationView.setVisibility(View.GONE);
                holder.animationBackView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 65863, new Class[] {}, Integer.TYPE);
            if (patchProxyResult.isSupported)
            {
                return (int) patchProxyResult.result;
            }
        }
        // A null list counts as empty, so nothing is bound until setGuests provides one.
        return guests != null ? guests.size() : 0;
    }

    /**
     * 持有专家结构
     */
    public class GuestRVViewHolder extends RecyclerView.ViewHolder
    {
        public CircleImageView guestIcon;
        public ImageView animationView;
        public TextView nameView;
        public CircleImageView animationBackView;

        public GuestRVViewHolder(View itemView)
        {
            super(itemView);
        }
    }
    /**
     * Keeps the given list object itself, so later moves reorder the caller's list; the method
     * does not refresh the view by itself.
     */
    public void setGuests(ArrayList<LuyanGuestModel> guests)
    {
        this.guests = guests;
    }

    public void setOnGuestItemClickListener(OnGuestItemClickListener guestItemClickListener)
    {
        this.itemClickListener = guestItemClickListener;
    }

    /**
     * 将嘉宾向上提至首位
     */
    public void moveGuestToTop(String supercallId)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { supercallId }, this, changeQuickRedirect, false, 65857, new Class[] { String.class }, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // 排除不必要的数据遍历
        if (guests == null || guests.size() <= 0)
        {
            return;
        }
        // 遍历取出嘉宾supercallId和索引
        String guestId = null;
        boolean exist = false;
        // Stops at the first model whose supercall id equals supercallId; a null supercallId never
        // matches.
        for (int i = 0; i < guests.size(); i++)
        {
            LuyanGuestModel guestModel = guests.get(i);
            if (guestModel != null)
            {
                guestId = guestModel.getSupercallId();
            }
            if (!TextUtils.isEmpty(guestId))
            {
                if (guestId.equals(supercallId))
                {
                    exist = true;
                    selectedGuest = guestModel;
                    selectedPosition = i;
                    break;
                }
            }
        }
        // For example, [A, B, C] with C matching gives selectedPosition 2 and becomes [C, A, B],
        // with C marked speaking. With no match the list is unchanged and any earlier selection is
        // kept.
        if (exist)
        {
            guests.remove(selectedPosition);
            guests.add(0, selectedGuest);
            setGuestSelected(0);
        }

        // The view is refreshed even when no guest matched.
        notifyDataSetChanged();
    }

    /**
     * 重置数据，位置回到原位。
     */
    public void restoreSelectedGuest()
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 65858, new Class[] {}, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // Undoes the move by taking out index 0 and reinserting it at selectedPosition; for
        // example, [C, A, B] with selectedPosition 2 becomes [A, B] and then [A, B, C]. The size
        // check runs before the removal, and a list that has shrunk to the remembered index or
        // below is left as it is.
        if (selectedPosition != -1 && selectedPosition < guests.size() && selectedGuest != null)
        {
            clearGuestSelected(0);
            guests.remove(0);
            guests.add(selectedPosition, selectedGuest);
            // Reset, so another call does nothing until the next moveGuestToTop.
            selectedPosition = -1;
            selectedGuest = null;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置嘉宾的选中
     */
    private void setGuestSelected(int position)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 65859, new Class[] { int.class }, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // Called here only with 0; the size check skips an empty list, but the model at that
        // position must be non-null.
        if (guests != null && position < guests.size())
        {
            guests.get(position).setSpeaking(true);
        }
    }

    /**
     * 取消嘉宾的选中
     */
    private void clearGuestSelected(int position)
    {
        if (changeQuickRedirect != null)
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 65860, new Class[] { int.class }, Void.TYPE);
            if (patchProxyResult.isSupported)
            {
                return;
            }
        }
        // Mirrors setGuestSelected and is called only by restoreSelectedGuest, before index 0 is
        // removed, so the moved guest leaves with its speaking mark cleared.
        if (guests != null && position < guests.size())
        {
            guests.get(position).setSpeaking(false);
        }
    }
}
