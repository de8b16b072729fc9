/*
 * A form for entering a name and URL pair, saving it through MiddlewareProxy.setUrlParam, and
 * listing every pair saved there. onFinishInflate finds the child views, attaches the adapter and
 * wires the button. The adapter keeps no data of its own: each notifyDataSetChanged call re-reads
 * MiddlewareProxy.getUrlParams. A save followed by a refresh therefore shows the new entry, and
 * the initial refresh fills the list as soon as the view is inflated.
 */
package com.evtanix.android.component.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.component.listview.HXListView;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UrlRedirectView extends LinearLayout {
    private EditText urlNameInput;
    private EditText urlContentInput;
    private ListView urlListView;
    private Button confirmButton;
    private MyAdapter adapter;

    public UrlRedirectView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UrlRedirectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlRedirectView(Context context) {
        super(context);
    }


    /**
     * The fields stay null until this runs. The inflated layout must contain all four ids, and
     * url_list must be an HXListView, or the cast throws ClassCastException.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        urlNameInput = (EditText) findViewById(R.id.url_name);
        urlContentInput = (EditText) findViewById(R.id.url_content);
        urlListView = (HXListView) findViewById(R.id.url_list);
        confirmButton = (Button) findViewById(R.id.url_ok);

        adapter = new MyAdapter();
        urlListView.setAdapter(adapter);

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputName = urlNameInput.getText().toString();
                String inputUrl = urlContentInput.getText().toString();
                // If either field is empty, the click does nothing and nothing is shown to the
                // user.
                if (!TextUtils.isEmpty(inputName) && !TextUtils.isEmpty(inputUrl)) {
                    MiddlewareProxy.setUrlParam(inputName, inputUrl);
                    // This is what makes the entry just saved appear, because the adapter reloads
                    // the whole map from MiddlewareProxy.
                    adapter.notifyDataSetChanged();
                }

            }
        });

        // Does the first load, so pairs saved earlier show up without any click.
        adapter.notifyDataSetChanged();
    }

    public class DataBean {
        String key;
        String value;

        DataBean() {}
    }

    /**
     * Its list is a snapshot rebuilt from the middleware map on every refresh, so any edits made
     * directly to dataList are lost at the next refresh.
     */
    public class MyAdapter extends BaseAdapter {
        private List<DataBean> dataList = new ArrayList<>();

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList == null ? null : dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change whenever the map's order or size changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New row views get a holder that caches their two TextViews. Recycled rows reuse that
            // holder instead of searching the view tree again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_url_redirection_list_item, null);
                holder.tagView = (TextView) convertView.findViewById(R.id.log_select_list_tag);
                holder.stateView = (TextView) convertView.findViewById(R.id.log_select_list_tag_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DataBean data = dataList.get(position);
            holder.tagView.setText(data.key);
            holder.stateView.setText(data.value);
            return convertView;
        }

        // Reloads the entries from MiddlewareProxy; an empty map keeps the current list.
        @Override
        public void notifyDataSetChanged() {
            HashMap<String, String> map = MiddlewareProxy.getUrlParams();
            List<DataBean> dataBeans = new ArrayList<>();
            if (map.size() > 0) {
                // Rows follow HashMap iteration order, not insertion order, so saving a new pair
                // can reorder the existing rows.
                Iterator<HashMap.Entry<String, String>> keyIT = map.entrySet().iterator();
                while (keyIT.hasNext()) {
                    HashMap.Entry<String, String> entry = keyIT.next();
                    DataBean bean = new DataBean();
                    bean.key = entry.getKey();
                    bean.value = entry.getValue();
                    dataBeans.add(bean);
                }
                dataList.clear();
                dataList.addAll(dataBeans);
            }

            // Calls the base implementation so the attached ListView redraws with the rebuilt
            // list.
            super.notifyDataSetChanged();
        }


        public class ViewHolder {
            TextView tagView;
            TextView stateView;

            ViewHolder() {}
        }
    }
}
