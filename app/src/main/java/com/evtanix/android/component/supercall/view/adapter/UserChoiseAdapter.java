/*
 * Backs a list of users to pick from, where each row shows the user's display name and a button
 * that opens AddNewFriendSendFragment for that user. The owning FlowBaseActivity supplies the
 * inflation context, and it also supplies the StackManager and current fragment for the theme id
 * read from the module proxy. setUserList should run before rows are drawn, since getCount reports
 * zero while the list is null.
 */
package com.evtanix.android.component.supercall.view.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.AddNewFriendSendFragment;
import com.evtanix.android.component.supercall.model.item.IMUserDetailItem;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class UserChoiseAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<IMUserDetailItem> userList;
    private FlowBaseActivity activity;
    /**
     * Fetched once when the adapter is created; its theme id is read again on every click, so the
     * fragment stack used follows the theme at click time.
     */
    private SuperCallModuleProxyInterface moduleProxy = SuperCallModuleProxy.getProxy();

    public UserChoiseAdapter(FlowBaseActivity context) {
        this.activity = context;
    }

    /**
     * Stores the caller's list by reference, with no copy or filtering, so the caller's later
     * edits show up on the next redraw.
     */
    public void setUserList(List<IMUserDetailItem> userList) {
        this.userList = userList;
    }

    @Override
    public int getCount() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body; otherwise the count is the list size, or 0 for a null list.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36155, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (userList == null) {
            return 0;
        }
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items; getView reads userList directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 36156, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Indexes userList directly, so position must be below getCount and the list must be
        // non-null once rows exist.
        final IMUserDetailItem user = userList.get(position);
        // Only a fresh row is inflated and given a holder in its tag; a recycled row reuses the
        // holder that getTag returns below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.im_item_user_search, null);
            ViewHolderItem holder = new ViewHolderItem();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.applyButton = (Button) convertView.findViewById(R.id.btn_apply_state);
            convertView.setTag(holder);
        }
        ViewHolderItem holder = (ViewHolderItem) convertView.getTag();
        holder.name.setText(HexinUtils.getUserDisplayName(user));
        // A new listener replaces the one left from the view's previous position, so each click
        // acts on the user captured for this row.
        holder.applyButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36157, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                int themeId = moduleProxy.getThemeId();
                StackManager stackManager = activity.getStackManager(themeId);
                // With no stack for the current theme the click does nothing; otherwise the user
                // is passed to the send fragment under the key "user".
                if (stackManager != null) {
                    stackManager.openFragment2(activity.getCurrentFragment(themeId), new AddNewFriendSendFragment(), bundle, 17);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views in the row's tag so findViewById runs only when the row is
     * inflated; the private constructor keeps creation inside the enclosing adapter.
     */
    public static class ViewHolderItem {
        public TextView name;
        public ImageView icon;
        public Button applyButton;

        private ViewHolderItem() {
        }
    }
}
