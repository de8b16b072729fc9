/*
 * Lists contacts from the address book that match a search, in a RecyclerView, and lets the user
 * invite each one. Each row shows the contact's name, phone number and icon. Tapping a row builds
 * a share URL from the current user's display name and id, fills it into the super_share_url
 * string, and passes the result to AddressBookHelper.sendInvite with that contact's phone number.
 * updateData swaps in a new list and keeps the search text, and the static highlight helpers color
 * the matching part of a string.
 */
package com.evtanix.android.component.supercall.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.info.IMUserInfo;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.AddressBookHelper;
import com.evtanix.android.component.supercall.util.LinkMan;
import com.evtanix.android.component.supercall.view.RoundImageView;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;

/**
 * 添加好友-搜索的通讯录Adapter
 */
public class ContactSearchAdapter extends RecyclerView.Adapter<ContactSearchAdapter.MyViewHolder> {
    /**
     * Passed to every PatchProxy.proxy call below; when a call is reported as supported, the
     * method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The caller's list reference is kept as is, so getItemCount and binding read whatever that
     * list holds at the time.
     */
    private ArrayList<LinkMan> linkMen;
    private AddressBookHelper addressBookHelper;
    private Context context;
    private String searchText;
    //用来绑定布局
    private LayoutInflater inflater;

    /**
     * The inflater is made once here and reused for every row that onCreateViewHolder creates.
     */
    public ContactSearchAdapter(Context context, ArrayList<LinkMan> mData, AddressBookHelper addressBookHelper) {
        linkMen = mData;
        this.context = context;
        this.addressBookHelper = addressBookHelper;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 36104, new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class);
        if (result.isSupported) {
            return (MyViewHolder) result.result;
        }
        //关联布局
        View view = inflater.inflate(R.layout.im_address_contact_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 36105, new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.nameView.setText(linkMen.get(position).getName());
        holder.phoneView.setText(linkMen.get(position).getTelPhone());
        holder.iconView.setImageBitmap(linkMen.get(position).getIcon());
        // position is captured as final, so the click uses the phone number of the contact at the
        // index this row was bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36110, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The invite text is built when the row is tapped, from the user name and id that
                // are current at that moment.
                String userDisplayName = HexinUtils.getUserDisplayName(IMUserInfo.getInstance().toFriendItem());
                String userId = SuperCallSession.getInstance().getUserId();
                Map<String, String> parms = new ArrayMap<>();
                parms.put("userName", userDisplayName);
                parms.put("userId", userId);

                String shareUrl = SuperCallModuleProxy.getProxy().getShareUrl(parms);
                // The share URL goes into the format slot of the super_share_url string.
                String format = String.format(context.getResources().getString(R.string.super_share_url), shareUrl);
                addressBookHelper.sendInvite(linkMen.get(position).getTelPhone(), format);
            }
        });
    }


    /**
     * Replaces the list and stores searchText but does not notify the RecyclerView; the caller
     * must call a notify method such as notifyDataSetChanged before rows change.
     */
    public void updateData(ArrayList<LinkMan> mData, String searchText) {
        linkMen = mData;
        this.searchText = searchText;
    }


    /**
     * 关联布局
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when a row is inflated, so binding only sets values on these views.
         */
        TextView nameView;
        TextView phoneView;
        ImageView inviteView;
        RoundImageView iconView;

        public MyViewHolder(View itemView) {
            super(itemView);
            //条目中存放的控件
            nameView = (TextView) itemView.findViewById(R.id.tv_contact_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_contact_phone_num);
            inviteView = (ImageView) itemView.findViewById(R.id.img_invite);
            iconView = (RoundImageView) itemView.findViewById(R.id.img_user_icon);
        }
    }

    /**
     * 要改变颜色的文字，如果包含，就返回ForegroundColorSpan
     *
     * @param target String
     * @param hignlight text
     * @return CharSequence
     */

    private CharSequence highlightKeyword(String target, String hignlight) {
        CharSequence charSequence = target;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, hignlight}, this, changeQuickRedirect, false, 36107, new Class[]{String.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // A null or empty target or keyword returns target unchanged. An exact, case-sensitive
        // match is tried first, and only if it fails does highlightIgnoreCase search again without
        // regard to case.
        if (!(TextUtils.isEmpty(target) || TextUtils.isEmpty(hignlight))) {
            if (target.contains(hignlight)) {
                int index = target.indexOf(hignlight);
                charSequence = highlightRange(target, index, hignlight.length() + index);
            } else {
                charSequence = highlightIgnoreCase(target, hignlight);
            }
        }
        return charSequence;
    }

    public static CharSequence highlightRange(String target, int start, int end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, new Integer(start), new Integer(end)}, null, changeQuickRedirect, true, 36108, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else if (target == null || start < 0 || end <= start || target.length() < end) {
            return target;
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(target);
            builder.setSpan(new ForegroundColorSpan(-1424582), start, end, 33);
            return builder;
        }
    }

    public static CharSequence highlightIgnoreCase(String target, String hignlight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, hignlight}, null, changeQuickRedirect, true, 36109, new Class[]{String.class, String.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        } else if (hignlight == null || target == null) {
            return target;
        } else {
            // Both strings are upper-cased before the search. For target "Zhang Wei" and keyword
            // "wei", start is 6 and end is 9, so "Wei" gets the span.
            int start = target.toUpperCase().indexOf(hignlight.toUpperCase());
            int end = hignlight.length() + start;
            // start is -1 when the keyword is absent, and an empty keyword gives end equal to
            // start; both cases return the plain target.
            if (start < 0 || end <= start || target.length() < end) {
                return target;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(target);
            builder.setSpan(new ForegroundColorSpan(-1424582), start, end, 33);
            return builder;
        }
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public ArrayList<LinkMan> getData() {
        return linkMen;
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36106, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts the list currently held, which updateData may have replaced.
        return linkMen.size();
    }
}
