/*
 * Lets the user view and flip the on/off switches kept in the shared map Log.tagSwitches. After
 * inflation the view finds its edit box, button and list, attaches a MyAdapter, and copies every
 * map entry into a fresh list of LogBean rows. Typing a tag and pressing the button stores that
 * tag as enabled, and tapping a row stores the opposite of that row's state. Both actions write to
 * the map first and then rebuild the rows from it, so the map is the source of truth and the list
 * is only a snapshot of it.
 */
package com.evtanix.android.component.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * filter log
 */
public class LogTagSelectView extends LinearLayout {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns at once, or returns that result, without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LogTagSelectView(Context context) {
        super(context);
    }

    private EditText editText;
    private Button okButton;
    private ListView listView;
    private MyAdapter adapter;
    /**
     * Snapshot from the last loadLogTags call; the item click handler uses it to turn a row
     * position back into a tag.
     */
    private ArrayList<LogBean> logBeans;

    public LogTagSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LogTagSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds the rows from the map in the map's iteration order. It calls adapter.setLogBeans,
     * so it must run only after onFinishInflate has created the adapter. A new list replaces the
     * old one and the same reference goes to the adapter, so the positions the click handler reads
     * match the rows on screen.
     */
    private void loadLogTags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Iterator<Map.Entry<String, Boolean>> iterator = Log.tagSwitches.entrySet().iterator();
        logBeans = new ArrayList();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> next = iterator.next();
            logBeans.add(new LogBean(next.getKey(), next.getValue().booleanValue()));
        }
        adapter.setLogBeans(logBeans);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.editText = (EditText) findViewById(R.id.log_select_edit);
        this.okButton = (Button) findViewById(R.id.log_select_edit_ok);
        this.listView = (ListView) findViewById(R.id.log_select_list);
        // The adapter has to exist before the loadLogTags call below, which hands it the list.
        MyAdapter myAdapter = new MyAdapter();
        this.adapter = myAdapter;
        this.listView.setAdapter(myAdapter);
        loadLogTags();
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29886, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String text = LogTagSelectView.this.editText.getText().toString();
                // Empty input is ignored, so no blank tag is ever stored.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // A new tag adds one row on reload. An existing tag is overwritten rather than
                // duplicated: if "net" is stored as false, it becomes true and its row keeps its
                // place.
                Log.tagSwitches.put(text, true);
                LogTagSelectView.this.loadLogTags();
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Returns early if no snapshot is loaded or the position is past its end.
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 29887, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || LogTagSelectView.this.logBeans == null || LogTagSelectView.this.logBeans.size() <= position) {
                    return;
                }
                LogBean logBean = (LogBean) LogTagSelectView.this.logBeans.get(position);
                // Flips the stored state: a row "net" shown as enabled leads to put("net", false),
                // and the reload then shows it as disabled.
                Log.tagSwitches.put(logBean.tag, !logBean.enabled);
                LogTagSelectView.this.loadLogTags();
            }
        });
    }

    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shares the list reference last passed to setLogBeans.
         */
        ArrayList<LogBean> logBeans;

        public class ViewHolder {
            TextView stateView;
            TextView tagView;

            ViewHolder() {
            }
        }

        private MyAdapter() {
        }

        public void setLogBeans(ArrayList<LogBean> arrayList) {
            if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 29888, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            this.logBeans = arrayList;
            // Makes the ListView query getCount and getView again, so the new snapshot is drawn.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29889, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            ArrayList<LogBean> arrayList = this.logBeans;
            // With no list set yet the count is 0, and the ListView shows no rows.
            if (arrayList != null) {
                return arrayList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29890, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            ArrayList<LogBean> arrayList = this.logBeans;
            if (arrayList == null) {
                return null;
            }
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 29891, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            ViewHolder viewHolder;
            // A fresh row view is inflated once and its holder is stored in the view's tag.
            // Recycled views reuse that holder instead of calling findViewById on every bind.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(LogTagSelectView.this.getContext()).inflate(R.layout.view_log_tag_select_list_item, (ViewGroup) null);
                viewHolder.tagView = (TextView) view.findViewById(R.id.log_select_list_tag);
                viewHolder.stateView = (TextView) view.findViewById(R.id.log_select_list_tag_state);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            LogBean logBean = this.logBeans.get(position);
            viewHolder.tagView.setText(logBean.tag);
            // Shows one label when the tag is enabled and the other when it is disabled.
            viewHolder.stateView.setText(logBean.enabled ? "开" : "关");
            return view;
        }
    }

    /**
     * One row of the list: a tag and its state at the time of the snapshot. Changing a bean does
     * not change the map.
     */
    public class LogBean {
        boolean enabled;
        String tag;

        public LogBean(String tag, boolean enabled) {
            this.tag = tag;
            this.enabled = enabled;
        }
    }
}
