/*
 * Shows a checklist of three cache groups with their sizes and deletes the checked ones when the
 * confirm button is pressed. onFinishInflate finds the views and fills the row names.
 * parseRuntimeParam then takes a sizes list and a listener from the runtime parameter map, checks
 * every row and binds a CacheAdapter that shares the same list objects. Checkbox clicks flip
 * entries in that shared selection list. The confirm click reads that list, deletes the matching
 * locations, writes 0B into the cleared sizes, rebinds the adapter and passes the selection to the
 * listener.
 */
package com.evtanix.android.component.systemconfig;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.databasemodule.util.DataBaseUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClearCache extends RelativeLayout implements Component, ComponentContainer {
    /**
     * Every method here, static or not, first calls PatchProxy.proxy with its own number; when the
     * result reports isSupported, the method returns at once (or returns the proxied result) and
     * its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row data as three lists read by the same index: row i shows cacheNames[i], cacheSizes[i] and
     * a checkbox bound to selectStates[i], and clearSelectedCaches ties indices 0, 1 and 2 to
     * fixed locations.
     */
    private List<String> cacheNames;
    private List<String> cacheSizes;
    private List<Boolean> selectStates;
    /**
     * Set from the runtime parameter map; when it stays null, a clear simply skips the
     * notification.
     */
    private cacheTotalSizeChangeListener sizeChangeListener;
    private CacheAdapter adapter;
    private ListView listView;
    private Button confirmButton;

    /**
     * Deletes the kline directory first and then the contents of the app cache directory; both go
     * through deletePath, so a missing directory is skipped and entries whose paths end in
     * fileupdate_cache or push are kept.
     */
    public static void clearAllCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        clearKlineCache();
        deletePath(HXCommonContext.getAppContext().getCacheDir().getAbsolutePath() + File.separator);
    }

    public static void clearKlineCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        deletePath(FileConfig.getKlineDir(HXCommonContext.getAppContext()));
    }

    /**
     * Deletes a plain file outright; for a directory it recurses into each child whose absolute
     * path does not end in fileupdate_cache or push. The directory itself is deleted only when
     * listFiles returns null or no entries at the moment it is visited, and the results of delete
     * are not checked.
     */
    private static void deleteRecursively(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 36534, new Class[]{File.class}, Void.TYPE).isSupported || file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] subs = file.listFiles();
            if (subs != null && subs.length != 0) {
                for (int i = 0; i < subs.length; i++) {
                    String path = subs[i].getAbsolutePath();
                    // The test is on the path suffix, not on the whole name, so /cache/push and
                    // /cache/xpush are both kept along with everything under them.
                    if (!path.endsWith("fileupdate_cache") && !path.endsWith("push")) {
                        deleteRecursively(subs[i]);
                    }
                }
            } else {
                file.delete();
            }
        }
    }

    /**
     * A path that does not exist is a no-op; otherwise the File built from it goes to
     * deleteRecursively.
     */
    private static void deletePath(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 36532, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File fileToDelete = new File(path);
        if (!fileToDelete.exists()) {
            return;
        }
        deleteRecursively(fileToDelete);
    }

    public ClearCache(Context context) {
        super(context);
    }

    public ClearCache(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearCache(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar bar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * Must run before parseRuntimeParam, which adds to selectStates and sets an adapter on the
     * listView found here. The three row names are added in the fixed order that
     * clearSelectedCaches relies on, and cacheSizes stays empty until a parameter replaces it.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        listView = (ListView) findViewById(R.id.cacheList);
        confirmButton = (Button) findViewById(com.evtanix.form.R.id.btn_ok);
        cacheNames = new ArrayList<>();
        cacheNames.add(getContext().getString(R.string.ifind_string_delete_roadshow_video_data));
        cacheNames.add(getContext().getString(R.string.ifind_string_delete_research_papers_announcements_data));
        cacheNames.add(getContext().getString(R.string.ifind_string_delete_other));
        cacheSizes = new ArrayList<>();
        selectStates = new ArrayList<>();
        // With nothing checked, only a toast asking for a choice appears and nothing is deleted.
        // Otherwise the checked caches are cleared, the adapter is rebound so the new 0B sizes
        // show, the listener receives the selection list and a success toast appears.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36536, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MiddlewareProxy.sendCbasJump("qd", -1);
                if (ClearCache.this.selectStates == null || ClearCache.this.selectStates.size() <= 0 || !ClearCache.this.selectStates.contains(true)) {
                    ToastUtil.showTextToastOnMain(ClearCache.this.getContext(), ClearCache.this.getContext().getString(R.string.ifind_string_please_do_choise), 2000);
                    return;
                }
                ClearCache.this.clearSelectedCaches();
                ClearCache.this.refreshAdapter();
                if (ClearCache.this.sizeChangeListener != null) {
                    ClearCache.this.sizeChangeListener.sizeChange(ClearCache.this.selectStates);
                }
                ToastUtil.showTextToastOnMain(ClearCache.this.getContext(), "清除成功", 2000);
            }
        });
    }

    /**
     * For each true index, clears a fixed location: 0 is the FileConfig.getLuyanDir directory, 1
     * runs the delete SQL for serchReportDownload and removes the download directory, and 2 is
     * everything clearAllCache removes. Indices past 2 match no branch; each handled index then
     * gets 0B through markCleared.
     */
    private void clearSelectedCaches() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.selectStates.size(); i++) {
            if (this.selectStates.get(i).booleanValue()) {
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            clearAllCache();
                            markCleared(i);
                        }
                    } else {
                        try {
                            // A failing SQL call is only logged, so the download directory is
                            // still deleted and the row still shows 0B.
                            MiddlewareProxy.executeSql(DataBaseUtil.getDeleteSql("serchReportDownload"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        deletePath(FileConfig.getDownloadDir());
                        markCleared(i);
                    }
                } else {
                    deletePath(FileConfig.getLuyanDir());
                    markCleared(i);
                }
            }
        }
    }

    /**
     * Shows the cleared row's size as "0B"; an index past the sizes list, which is empty when no
     * list was passed in, is skipped.
     */
    private void markCleared(int index) {
        if (index < this.cacheSizes.size()) {
            this.cacheSizes.set(index, SystemConfigConstants.ZERO_SIZE);
        }
    }

    private void deleteCachePath(String cachePath) {
        if (PatchProxy.proxy(new Object[]{cachePath}, this, changeQuickRedirect, false, 36533, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File cachePathFile = new File(cachePath);
        File sdCachePathFile = new File(FileConfig.getSdCardPath() + cachePath);
        if (!cachePathFile.exists() && !sdCachePathFile.exists()) {
            return;
        }
        deleteRecursively(cachePathFile);
        deleteRecursively(sdCachePathFile);
    }

    /**
     * Called after a successful clear with the live selection list; an entry at index i that is
     * true means row i was just cleared.
     */
    public interface cacheTotalSizeChangeListener {
        void sizeChange(List<Boolean> list);
    }

    /**
     * Hands the same three list references back to the adapter; the useful effect is the
     * notifyDataSetChanged inside bindData, which redraws the sizes changed by markCleared.
     */
    private void refreshAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.adapter.bindData(this.cacheSizes, this.cacheNames, this.selectStates);
    }

    /**
     * Reads the sizes list under LIST_KEY and the listener under LISTENER_KEY from a map-valued
     * parameter. When the parameter or its value is null, cacheSizes stays the empty list, so the
     * adapter shows zero rows. All three rows then start checked.
     */
    @Override // com.evtanix.ifind.tool.frame.Component
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 36535, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null && param.getValue() != null) {
            Map<String, Object> paramMap = (Map) param.getValue();
            this.cacheSizes = (List) paramMap.get(SystemConfigConstants.LIST_KEY);
            this.sizeChangeListener = (cacheTotalSizeChangeListener) paramMap.get(SystemConfigConstants.LISTENER_KEY);
        }
        this.selectStates.add(0, true);
        this.selectStates.add(1, true);
        this.selectStates.add(2, true);
        this.adapter = new CacheAdapter();
        this.adapter.bindData(this.cacheSizes, this.cacheNames, this.selectStates);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Caches the three child views of one row, stored as the row view's tag so a recycled row
     * skips findViewById.
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CheckBox checkBox;
        private TextView nameView;
        private TextView sizeView;

        private ViewHolder() {
        }
    }

    /**
     * Keeps the outer lists by reference rather than as copies, so a checkbox toggle here is the
     * same change that the confirm click later reads from ClearCache.selectStates.
     */
    public class CacheAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        List<String> cacheNames;
        List<String> cacheSizes;
        List<Boolean> selectStates;

        private CacheAdapter() {
        }

        public void bindData(List<String> cacheSizes, List<String> cacheNames, List<Boolean> selectStates) {
            if (PatchProxy.proxy(new Object[]{cacheSizes, cacheNames, selectStates}, this, changeQuickRedirect, false, 36538, new Class[]{List.class, List.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.cacheSizes = cacheSizes;
            this.cacheNames = cacheNames;
            this.selectStates = selectStates;
            notifyDataSetChanged();
        }

        /**
         * The row count follows cacheSizes, not cacheNames: a sizes list with three entries gives
         * three rows, and an empty one gives none.
         */
        @Override // android.widget.Adapter
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36537, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            return this.cacheSizes.size();
        }

        @Override // android.widget.Adapter
        public Object getItem(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 36539, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return this.cacheSizes.get(position);
        }

        /**
         * Every row reports id 0; nothing in this class reads item ids.
         */
        @Override // android.widget.Adapter
        public long getItemId(int position) {
            return 0L;
        }

        @Override // android.widget.Adapter
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 36540, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            String sizes = this.cacheSizes.get(position);
            String names = this.cacheNames.get(position);
            ViewHolder holder = null;
            // Inflated without a parent when no view is recycled; otherwise the holder comes back
            // from the tag set in this branch.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ClearCache.this.getContext()).inflate(R.layout.cache_item, (ViewGroup) null);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cache_select);
                holder.nameView = (TextView) convertView.findViewById(R.id.cache_name);
                holder.sizeView = (TextView) convertView.findViewById(R.id.cache_size);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.checkBox.setChecked(this.selectStates.get(position).booleanValue());
            // Replaced on every bind because a recycled checkbox may have belonged to another row;
            // the new listener captures this call's position.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36541, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    List<Boolean> list = CacheAdapter.this.selectStates;
                    int i = position;
                    // Flips the stored flag (for example, true at position 1 becomes false). No
                    // notifyDataSetChanged is needed because the checkbox already shows its new
                    // state.
                    list.set(i, Boolean.valueOf(true ^ list.get(i).booleanValue()));
                }
            });
            holder.sizeView.setText(sizes);
            holder.nameView.setText(names);
            return convertView;
        }
    }
}
