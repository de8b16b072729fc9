/*
 * Shows the user's custom self-code groups as a list in a popup and adds the current stock to
 * whichever group is tapped. After inflation the list is filled from SelfCodeCustomGroupManager,
 * and the view registers as a tab listener so that onSelfCodeTabChanged reloads the groups from
 * the manager. A row tap calls addSelfCodeToGroup with this view as callback, and when dataReceive
 * then reports CUSTOM_GROUP_CONTENT, the view sends refreshRequest through the manager's
 * notifyTabChanged. Row taps do nothing until setStockInfo has been called, and the new-group
 * button only forwards to the listener given to setListener.
 */
package com.evtanix.android.component.selfcode.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.OnSelfCodeTabChangedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选编辑 接内存选自选 弹出界面 老版本为新版本不用的
 */
public class SelfCodeGroupEditPopLayoutOld extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener , SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener, OnSelfCodeTabChangedListener{

    /**
     * Hook checked by the PatchProxy.proxy calls at the top of the outer class's methods; when a
     * call reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View newGroupButton;
    private ListView listView;
    private MyAdapter adapter;
    /**
     * The list the adapter also holds, since setData keeps the reference. onItemClick indexes into
     * it, so it has to be replaced together with adapter.setData to keep taps and rows aligned.
     */
    private List<SelfCodeGroupBean> groups;
    private SelfCodeEditPopCreateGroupListener listener;
    /**
     * Stock to add to the tapped group; while it is null, row taps do nothing.
     */
    private EQBasicStockInfo stockInfo;

    public SelfCodeGroupEditPopLayoutOld(Context context) {
        super(context);
    }

    public SelfCodeGroupEditPopLayoutOld(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfCodeGroupEditPopLayoutOld(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs the inflated layout to contain selfcode_group_edit_new_group and
     * selfcode_group_edit_list. The adapter first gets an empty list, so the ListView has a valid
     * adapter before the manager's groups are loaded.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31235, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        newGroupButton = findViewById(R.id.selfcode_group_edit_new_group);
        listView = (ListView) findViewById(R.id.selfcode_group_edit_list);
        adapter = new MyAdapter();
        groups = new ArrayList<>();
        listView.setAdapter(adapter);
        adapter.setData(groups);
        newGroupButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // Replaces the empty placeholder with the manager's current custom groups, and the same
        // list then goes to the adapter.
        groups = SelfCodeCustomGroupManager.getInstance().getCustomGroups();
        adapter.setData(groups);
        // From here on, every tab change the manager reports to its listeners reloads the list
        // through onSelfCodeTabChanged.
        SelfCodeCustomGroupManager.getInstance().addTabSwitchListener(this);
        setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.ttof_pop_bg));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31236, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // With no listener set, the new-group button has no effect.
        if(listener != null){
            listener.onCreateGroup();
        }
    }

    public void setListener(SelfCodeEditPopCreateGroupListener listener) {
        this.listener = listener;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Maps the tapped row to the group at the same index in groups and asks the manager to add the
     * stock's code to it, passing this view so that dataReceive gets the result. The size check
     * rejects stale positions: with 3 groups, position 3 is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect,
                false, 31237, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
            return;
        }
        if(groups != null && groups.size() > position){
            SelfCodeGroupBean selfCodeGroupBean = groups.get(position);
            if(selfCodeGroupBean != null && stockInfo != null){
                SelfCodeCustomGroupManager.getInstance().addSelfCodeToGroup(selfCodeGroupBean.getId(), stockInfo.getmHexinCode(),this, true);
            }
        }
    }

    /**
     * Only CUSTOM_GROUP_CONTENT matters here; other request types, the module id and the response
     * body are ignored.
     */
    @Override
    public void dataReceive(String moduleId, Object response, boolean isFromCache, SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE requestType) {
        if (PatchProxy.proxy(new Object[]{moduleId, response, new Byte(isFromCache ? (byte) 1 : (byte) 0), requestType},
                this, changeQuickRedirect, false, 31238,
                new Class[]{String.class, Object.class, boolean.class,
                SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.class}, void.class).isSupported) {
            return;
        }
        if (requestType == SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.CUSTOM_GROUP_CONTENT) {
            //自选分组列表下边的内容刷新
            SelfCodeCustomGroupManager.getInstance().notifyTabChanged(SelfCodeTabbarConstants.refreshRequest);
        }
    }

    @Override
    public void noNewData(String moduleId) {
    }

    /**
     * Ignores tabID and reloads the full group list from the manager, so any reported tab change
     * refreshes the names and counts.
     */
    @Override
    public void onSelfCodeTabChanged(String tabID) {
        if (PatchProxy.proxy(new Object[]{tabID}, this, changeQuickRedirect, false, 31239, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        groups = SelfCodeCustomGroupManager.getInstance().getCustomGroups();
        adapter.setData(groups);
    }

    @Override
    public void onSetTab(int num, String tabID) {
    }

    /**
     * 点击创建分组的监听
     */
    public interface SelfCodeEditPopCreateGroupListener{
        void onCreateGroup();
    }

    /**
     * Renders each group as a name plus a count in parentheses. It keeps a reference to the list
     * passed to setData, not a copy, so it always reads the caller's list.
     */
    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<SelfCodeGroupBean> groupList;

        MyAdapter(){
        }

        /**
         * Swapping the list and calling notifyDataSetChanged makes the ListView ask getCount and
         * getView again; a null list shows as empty.
         */
        public void setData(List<SelfCodeGroupBean> mData){
            if (PatchProxy.proxy(new Object[]{mData}, this, changeQuickRedirect, false, 31240, new Class[]{List.class},
                    void.class).isSupported) {
                return;
            }
            this.groupList = mData;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31241,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // A null list counts as zero rows.
            return groupList != null ? groupList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position, so callers read the group from groups, as
            // onItemClick does.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        /**
         * Inflates a row only when no recycled view is given, and caches its two TextViews in a
         * ViewHolder tag so that recycled rows skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                    changeQuickRedirect, false, 31242, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder viewholder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_selfcode_group_edit_pop_item_old, null);
                viewholder = new ViewHolder();
                viewholder.nameView = (TextView) convertView.findViewById(R.id.selfcode_group_edit_list_name);
                viewholder.countView = (TextView) convertView.findViewById(R.id.selfcode_group_edit_list_count);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            if (viewholder != null) {
                // If the position is outside the list, a recycled row keeps whatever text it held
                // before.
                if(groupList != null && groupList.size() > position){
                    SelfCodeGroupBean selfCodeGroupBean = groupList.get(position);
                    viewholder.nameView.setText(selfCodeGroupBean.getName());
                    // A group whose count is 5 shows as (5).
                    viewholder.countView.setText("(" + selfCodeGroupBean.getCount() + ")");
                }
            }
            return convertView;
        }

        public class ViewHolder {
            TextView nameView;
            TextView countView;

            ViewHolder() {
            }
        }
    }
}
