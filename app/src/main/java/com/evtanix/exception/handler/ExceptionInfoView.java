/*
 * Panel that lists the crash copies stored in the files directory's "local/" folder and shows the
 * main fields of a chosen one. After inflation it binds its child views and fills the list from
 * ExceptionHandler.listLocalStacktraces. Tapping a row parses that file with loadExceptionInfo and
 * swaps the list for infoText. infoText serves as both the detail view and the empty-list message,
 * and the refresh and clean controls both end in refreshExceptionList. files and the adapter's
 * items hold the same names in the same order, so row positions map to file names.
 */
package com.evtanix.exception.handler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExceptionInfoView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView exceptionListView;
    private TextView exceptionFileListView;
    private TextView cleanButton;
    private TextView infoText;
    /**
     * Names behind the rows, read by position in onItemClick; replaced on each non-empty refresh
     * and left as before when the listing is empty.
     */
    private List<String> files;
    private ExceAdapter adapter;
    /**
     * Absolute files directory; "/local/" is appended to reach the stored copies.
     */
    private String filesDir;

    public ExceptionInfoView(Context context) {
        super(context);
    }

    public ExceptionInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExceptionInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout must contain all four ids; filesDir is set before refreshExceptionList, which
     * reads it.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50990, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        exceptionFileListView = findViewById(R.id.exception_file_list);
        cleanButton = findViewById(R.id.exception_clean_list);
        infoText = findViewById(R.id.exception_info_text);
        exceptionListView = findViewById(R.id.exception_list);
        files = new ArrayList<String>();
        adapter = new ExceAdapter(files);
        exceptionListView.setAdapter(adapter);
        exceptionListView.setOnItemClickListener(this);
        exceptionFileListView.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        filesDir = getContext().getFilesDir().getAbsolutePath();
        refreshExceptionList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect,
                false, 50993, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
            return;
        }
        // Ignores positions outside files.
        if (files == null || files.size() <= position) return;
        String fileName = files.get(position);
        try {
            // A read or parse failure is only printed, so e.g. a copy with malformed XML leaves
            // the screen unchanged.
            ExceptionHandler.ExceptionInfoBean bean = ExceptionHandler.loadExceptionInfo(filesDir + "/local/" + fileName);
            // Fields missing from the file print as "null", e.g. "userName null".
            String userInfo = "userName " + bean.userName;
            userInfo += "\n" + "androidVersion " + bean.androidVersion;
            userInfo += "\n" + "appPhase " + bean.appPhase;
            userInfo += "\n" + "appVersion " + bean.appVersion;
            userInfo += "\n" + "time " + bean.time;
            userInfo += "\n" + "exceptionInfo " + bean.exceptionInfo;
            infoText.setText(userInfo);
            // The list stays hidden while details show; tapping exception_file_list refreshes and
            // brings it back when copies remain.
            infoText.setVisibility(VISIBLE);
            exceptionListView.setVisibility(GONE);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 50992, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        switch (v.getId()) {
            case R.id.exception_file_list:
                refreshExceptionList();
                break;
            case R.id.exception_clean_list:
                // Lists and deletes the names found under this path, which ends in "/local/".
                ExceptionHandler.deleteStacktraces(filesDir + "/local/");
                // Refreshes after deleting; deleteStacktraces has also dropped ExceptionHandler's
                // shared cache, so its next listStacktraces call rescans the main directory.
                refreshExceptionList();
                break;
            default:
                break;
        }
    }

    private void refreshExceptionList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50991, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Always a fresh scan of filesDir/local/, independent of ExceptionHandler's cache; a null
        // result is treated like an empty one.
        String[] list = ExceptionHandler.listLocalStacktraces(filesDir);
        if (list != null && list.length > 0) {
            exceptionListView.setVisibility(VISIBLE);
            infoText.setVisibility(GONE);
            // Arrays.asList gives a fixed-size view of the array; setItems copies it into its own
            // ArrayList.
            files = Arrays.asList(list);
            adapter.setItems(files);
        } else {
            exceptionListView.setVisibility(GONE);
            infoText.setVisibility(VISIBLE);
            // infoText is reused for the fixed empty-state message.
            infoText.setText("暂无崩溃数据");
        }
    }

    public class ExceAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<String> items;

        public ExceAdapter(List<String> items) {
            this.items = items;
        }

        public void setItems(List<String> items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 50994, new Class[]{List.class},
                    void.class).isSupported) {
                return;
            }
            // The copy keeps later changes to the caller's list out of the adapter;
            // notifyDataSetChanged then redraws the rows.
            this.items = new ArrayList<String>(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50995,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                    false, 50996, new Class[]{int.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return items != null && position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                    changeQuickRedirect, false, 50997, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            if (convertView == null) {
                // A new TextView is made only when no recycled row is passed in; otherwise the
                // recycled one is relabelled.
                convertView = new TextView(getContext());
            }
            // Positions beyond the items show "--" instead of throwing.
            if (items != null && items.size() > position) {
                ((TextView) convertView).setText(items.get(position));
            } else {
                ((TextView) convertView).setText("--");
            }
            return convertView;
        }
    }
}
