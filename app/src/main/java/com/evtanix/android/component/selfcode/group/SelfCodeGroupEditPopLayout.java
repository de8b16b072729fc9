/*
 * Lets the user choose which custom self-code groups a stock belongs to, in a ListView of groups
 * with selection icons. After inflation it loads the groups from SelfCodeCustomGroupManager into
 * MyAdapter. setStockInfo asks the manager which groups already hold the stock, and dataReceive
 * marks those groups selected. Tapping a row toggles its selection. requestCustomGroupMove sends
 * the selected ids back to the manager. The groups field and the adapter's data are the same list,
 * so a changed selection flag appears on the next notifyDataSetChanged.
 */
package com.evtanix.android.component.selfcode.group;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean;
import com.evtanix.android.component.selfcode.manager.SelfCodeCustomGroupManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股分组编辑弹窗ui布局
 */

public class SelfCodeGroupEditPopLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener {
    /**
     * Robust patch hook. When a patch sets a redirect here, each guarded method can hand its call
     * to the patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View newGroupButton;
    protected ListView listView;
    /**
     * Null until initView runs. After that it is the same list object that the adapter displays,
     * and every selection method here reads or edits it.
     */
    protected List<SelfCodeGroupBean> groups;
    protected MyAdapter adapter;
    /**
     * Receives taps on the new-group button; while it is null such taps do nothing.
     */
    private SelfCodeEditPopCreateGroupListener listener;
    /**
     * Set by setStockInfo. requestCustomGroupMove sends nothing while it is null.
     */
    private EQBasicStockInfo stockInfo;
    /**
     * Holds a copy of the elements passed to setStockInfoList.
     */
    private ArrayList<EQBasicStockInfo> stockInfoList;


    /**
     * Builds a new list, in list order, of the non-null groups whose select flag is set. groups
     * must already be set by initView, or the loop throws.
     */
    public List<SelfCodeGroupBean> getSelectedData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31215, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<SelfCodeGroupBean> selectdata = new ArrayList<>();
        for (SelfCodeGroupBean group : groups) {
            if (group != null){
                if (group.isSelectStatus()){
                    selectdata.add(group);
                }
            }
        }
        return selectdata;
    }

    public interface SelfCodeEditPopCreateGroupListener {
        void onCreateGroupClick();
    }

    public SelfCodeGroupEditPopLayout(Context context) {
        super(context);
    }

    public SelfCodeGroupEditPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SelfCodeGroupEditPopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    public void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        newGroupButton = findViewById(R.id.selfcode_group_edit_new_group);
        listView = (ListView) findViewById(R.id.selfcode_group_edit_list);
        adapter = new MyAdapter();
        // The ListView first receives an empty list, so the adapter has zero rows before the
        // manager is asked. The adapter is then pointed at the list getCustomGroups returns, and
        // toggles edit that list's items.
        groups = new ArrayList<>();
        listView.setAdapter(adapter);
        adapter.setData(groups);
        newGroupButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        groups = SelfCodeCustomGroupManager.getInstance().getCustomGroups();
        adapter.setData(groups);
    }
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // initView runs once inflation has finished, so findViewById can reach the button and the
        // list.
        initView();

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31222, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the new-group button registers this listener, so each click becomes a create-group
        // request.
        if (listener != null){
            listener.onCreateGroupClick();
        }
    }

    public void setListener(SelfCodeEditPopCreateGroupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 31223, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions beyond the list are ignored. A valid row flips its select flag and is redrawn,
        // so tapping the same row twice restores its original state.
        if (groups != null && groups.size() > position) {
            SelfCodeGroupBean group = groups.get(position);
            if (group != null) {
                if (group.isSelectStatus()) {
                    group.setSelectStatus(false);
                } else {
                    group.setSelectStatus(true);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 31217, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.stockInfo = stockInfo;
        // stockInfo must be non-null, because mHexinCode is read directly. The manager reports
        // back to this layout, and the answer is handled by the QUERY_CUSTOM_GROUP branch of
        // dataReceive.
        SelfCodeCustomGroupManager.getInstance().queryGroupsOfCodes(stockInfo.mHexinCode, this);
    }

    public void setStockInfoList(ArrayList<EQBasicStockInfo> stockInfoList) {
        if (PatchProxy.proxy(new Object[]{stockInfoList}, this, changeQuickRedirect, false, 31218, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // The existing list is cleared and reused, so the field never refers to the caller's list,
        // only to its elements.
        if (this.stockInfoList == null) {
            this.stockInfoList = new ArrayList<>();
        } else {
            this.stockInfoList.clear();
        }
        this.stockInfoList.addAll(stockInfoList);
    }

    public void scrollToLast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listView != null && groups != null) {
            // Shows the final group, for example index 4 when there are five groups.
            listView.setSelection(groups.size() - 1);
        }
    }

    public void scrollToPosition(int n) {
        if (PatchProxy.proxy(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, 31220, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions at or beyond the group count are ignored.
        if (listView != null && groups != null && groups.size() > n) {
            listView.setSelection(n);
        }
    }

    public void refreshLastSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks the final group selected and redraws through updateGroupList, which handles the
        // thread check. An empty or missing list is left alone.
        if (groups != null && groups.size() > 0) {
            groups.get(groups.size() - 1).setSelectStatus(true);
            updateGroupList(groups);
        }
    }

    public void requestCustomGroupMove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A request is sent only when groups are loaded and setStockInfo has supplied a stock.
        if (groups != null && groups.size() > 0 && stockInfo != null) {
            StringBuilder select = new StringBuilder();
            for (SelfCodeGroupBean bean : groups) {
                if (bean.isSelectStatus()) {
                    select.append(bean.getId());
                    // Each selected id is followed by a comma, so ids "3" and "7" give "3,7,".
                    // With no selection the empty string is still sent.
                    select.append(",");
                }
            }
            SelfCodeCustomGroupManager.getInstance().moveSelfCodes(select.toString(), stockInfo.getmHexinCode(), this);
        }
    }

    @Override
    public void dataReceive(String action, Object data, boolean success, SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE dataType) {
        if (PatchProxy.proxy(new Object[]{action, data, new Byte(success ? (byte) 1 : (byte) 0), dataType}, this, changeQuickRedirect, false, 31225, new Class[]{String.class, Object.class, Boolean.TYPE, SelfCodeCustomGroupManager.OnSelfCodeDataRequestListener.DATA_TYPE.class}, Void.TYPE).isSupported) {
            return;
        }
        // CUSTOM_GROUP_CONTENT replies ignore data and success. They only ask the manager to
        // notify the tabs with SelfCodeTabbarConstants.refreshRequest.
        if (dataType == DATA_TYPE.CUSTOM_GROUP_CONTENT) {
            SelfCodeCustomGroupManager.getInstance().notifyTabChanged(SelfCodeTabbarConstants.refreshRequest);
        } else if (dataType == DATA_TYPE.QUERY_CUSTOM_GROUP) {
            // For QUERY_CUSTOM_GROUP, data must be a non-empty String of comma-separated group
            // ids; anything else is ignored.
            if (data instanceof String) {
                String result = (String) data;
                if (!TextUtils.isEmpty(result)) {
                    boolean ischange = false;
                    String[] splits = result.split(",");
                    // Each id is compared with every group, so repeated ids do no harm. Matching
                    // groups become selected, and groups absent from the reply keep their current
                    // flag. Example: "2,5" with groups 1, 2 and 5 selects 2 and 5 and leaves 1 as
                    // it was.
                    for (String s : splits) {
                        for (SelfCodeGroupBean group : groups) {
                            if (group != null && s.equals(group.getId())) {
                                group.setSelectStatus(true);
                                ischange = true;
                            }
                        }
                    }
                    // The list is redrawn only if at least one group matched.
                    if (ischange) {
                        updateGroupList(groups);
                    }
                }
            }
        }
    }
    /**
     * On the main thread the adapter is updated directly. From any other thread, the update is
     * posted through GlobalHandler to applyGroups instead of being made on the caller's thread.
     */
    private void updateGroupList(final List<SelfCodeGroupBean> tempList) {
        if (PatchProxy.proxy(new Object[]{tempList}, this, changeQuickRedirect, false, 31226, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            adapter.setData(tempList);
            adapter.notifyDataSetChanged();
        } else {
            GlobalHandler.post(() -> {
                applyGroups(tempList);
            });
        }
    }

    private void applyGroups(List<SelfCodeGroupBean> tempList) {
        if (PatchProxy.proxy(new Object[]{tempList}, this, changeQuickRedirect, false, 31227, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.setData(tempList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows each group as a row with its name, its count in parentheses and a selected or
     * unselected icon. Row views are reused through ViewHolder tags.
     */
    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The list handed to setData, held without copying.
         */
        protected List<SelfCodeGroupBean> data;

        MyAdapter() {}

        /**
         * Caches a row's child views and is stored as the row's tag, so recycled rows skip the
         * findViewById lookups.
         */
        public class ViewHolder {
            LinearLayout contentLayout;
            TextView nameView;
            TextView countView;
            ImageView statusView;

            ViewHolder() {}
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31229, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            // Null data counts as zero rows.
            return data != null ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; rows read their group from data instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 31230, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            ViewHolder holder = null;
            View convert;
            // A new row is inflated and tagged with a fresh holder. A recycled row brings its
            // holder back through getTag.
            if (convertView == null) {
                holder = new ViewHolder();
                convert = createView(holder);
            } else {
                convert = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions outside the current data are not bound, so a recycled row keeps its
            // previous content.
            if (holder != null && data != null && data.size() > position) {
                bindView(position, holder);
            }
            return convert;
        }

        public View createView(ViewHolder holder) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 31231, new Class[]{ViewHolder.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // Inflated with a null parent, so the root's layout_ attributes from the item layout
            // are not applied.
            View convert = LayoutInflater.from(SelfCodeGroupEditPopLayout.this.getContext()).inflate(R.layout.view_selfcode_group_edit_pop_item, null);
            holder.nameView = convert.findViewById(R.id.selfcode_group_edit_list_name);
            holder.statusView = convert.findViewById(R.id.image_select_status);
            holder.countView = convert.findViewById(R.id.selfcode_group_edit_list_count);
            holder.contentLayout = convert.findViewById(R.id.selfcode_group_content_layout);
            convert.setTag(holder);
            return convert;
        }

        public void bindView(int position, ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 31232, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            SelfCodeGroupBean item = data.get(position);
            holder.nameView.setText(item.getName());
            // A getCount() of 5 is shown as "(5)".
            holder.countView.setText("("+item.getCount()+")");
            if (item.isSelectStatus()){
                holder.statusView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ifind_drawable_self_code_select));
            } else {
                holder.statusView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ifind_drawable_self_code_unselect));
            }

        }

        public void setData(List<SelfCodeGroupBean> mData) {
            if (PatchProxy.proxy(new Object[]{mData}, this, changeQuickRedirect, false, 31228, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // The caller's list is kept as is and the rows are redrawn at once, so later edits to
            // that list appear on the next notify.
            this.data = mData;
            notifyDataSetChanged();
        }
    }

    /**
     * Variant of MyAdapter with a different item layout and different selection icons, and without
     * the count text.
     */
    public class OCRAdapter extends MyAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        OCRAdapter() {
            super();
        }

        @Override
        public View createView(ViewHolder holder) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 31233, new Class[]{ViewHolder.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // Only the name and status views are filled in, so countView and contentLayout stay
            // null in these holders. The overriding bindView therefore writes only the name and
            // the icon.
            View convert = LayoutInflater.from(SelfCodeGroupEditPopLayout.this.getContext()).inflate(R.layout.view_ocr_select_group_pop_item, null);
            holder.nameView = convert.findViewById(R.id.ocr_select_group_name);
            holder.statusView = convert.findViewById(R.id.ocr_select_group_status);
            convert.setTag(holder);
            return convert;
        }


        @Override
        public void bindView(int position, ViewHolder holder) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), holder}, this, changeQuickRedirect, false, 31234, new Class[]{Integer.TYPE, ViewHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            SelfCodeGroupBean item = data.get(position);
            holder.nameView.setText(item.getName());
            if (item.isSelectStatus()){
                holder.statusView.setImageDrawable(getContext().getResources().getDrawable(com.evtanix.form.R.drawable.ifind_drawable_filter_selection_selected));
            } else {
                holder.statusView.setImageDrawable(getContext().getResources().getDrawable(com.evtanix.form.R.drawable.ifind_drawable_filter_selection_normal));
            }
        }

    }

}
