/*
 * Shows a checkable list of industry codes fetched over HTTP and hands the checked ones on to
 * another frame. onFinishInflate sets up the list and adapter and starts the request.
 * NotifyHttpFinish then fills hycodeInfos with a select-all row at index 0, followed by one row
 * per JSON entry. notifyRefreshUi reapplies the selection that parseRuntimeParam received. The
 * adapter and every check-state method share hycodeInfos and treat index 0 as the select-all row
 * and indexes from 1 as real codes. Leaving by the title arrow or the back key runs
 * returnSelection, which sends the checked codes onward.
 */
package com.evtanix.android.component.researchReport;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportHycode extends LinearLayout implements Component, ComponentContainer, IHttpNofity {
    private static final String TAG = "ReportHycode";
    /**
     * Hook for the Robust patch library: each guarded method first asks PatchProxy and returns
     * early when a loaded patch has handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView listView;
    private LinearLayout listLayout;
    private HXALLScreenProgress progressView;
    /**
     * Rows read by the adapter; once data has loaded, index 0 is the select-all row, so code that
     * counts real codes starts at 1 or subtracts one from the size.
     */
    private List<HycodeInfo> hycodeInfos;
    /**
     * Earlier choice of codes, set by parseRuntimeParam and matched by id in notifyRefreshUi;
     * returnSelection rebuilds it from the checked rows.
     */
    private List<HycodeInfo> selectedInfos;
    private IstrategyAdapter adapter;

    public ReportHycode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets every row, the select-all row included, to isAll and redraws. Nothing happens with one
     * row or fewer, because then there is no real code besides row 0.
     */
    private void setAllChecked(boolean isAll) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29132, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hycodeInfos != null && hycodeInfos.size() > 1) {
            for (HycodeInfo info : hycodeInfos) {
                info.setChecked(isAll);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects checked rows from index 1, so the select-all row never lands in the result, then
     * opens the target frame with that list as its parameter. An unloaded or empty list still
     * navigates and passes an empty list.
     */
    private void returnSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new list is assigned rather than the old one cleared, so a list handed in through
        // parseRuntimeParam is left unaltered.
        selectedInfos = new ArrayList<>();
        if (hycodeInfos != null && hycodeInfos.size() > 0) {
            for (int i = 1, len = hycodeInfos.size(); i < len; i++) {
                int infoSize = hycodeInfos.size();
                HycodeInfo info = hycodeInfos.get(i);
                if (info.isChecked()) {
                    selectedInfos.add(info);
                }
            }
        }
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 2827, false);
        gotoFrameAction.setParam(new EQParam(140, selectedInfos));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoFrameAction);
    }


    /**
     * Empties the rows, then posts the request with a 5000 ms timeout and the login cookie. The
     * reply reaches NotifyHttpFinish because this view is passed as the listener. With no network,
     * nothing is sent.
     */
    private void loadHycodes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hycodeInfos = new ArrayList<HycodeInfo>();
        String key = PublicInterface.getLocalizedValue("report_hycode");
        if (MiddlewareProxy.checkNetworkAvailable(getContext())) {
            EQHttpReqContent requstContent = new EQHttpReqContent("report_hycode", key);
            EQHttpManager.sendPost(requstContent, null, 5000, MiddlewareProxy.getLoginCookie(), this);
        }
    }


    /**
     * Checks the select-all row once every real code is checked. Example: five rows, with all four
     * after row 0 checked, give infoCount 4 equal to allSelectedCount 4, so row 0 is checked. This
     * only turns row 0 on; the click handler turns it off.
     */
    private void updateAllChecked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hycodeInfos != null && hycodeInfos.size() > 1) {
            int allSelectedCount = 0;
            for (int i = 1, len = hycodeInfos.size(); i < len; i++) {
                HycodeInfo hycodeInfo = hycodeInfos.get(i);
                if (hycodeInfo.isChecked()) {
                    allSelectedCount++;
                }
            }
            int infoCount = hycodeInfos.size() - 1;
            if (infoCount == allSelectedCount) {
                hycodeInfos.get(0).setChecked(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces whatever listLayout holds with the no-data layout, stretched to fill it on a black
     * background. Used when the reply is an empty array or cannot be parsed.
     */
    private void showEmptyView() {
        //nodata
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listLayout.removeAllViews();
        RelativeLayout noDataLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.istrategy_nodata, null);
        LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        noDataLayout.setLayoutParams(linearparams);
        noDataLayout.setBackgroundColor(Color.BLACK);
        listLayout.addView(noDataLayout);
    }

    /**
     * Shows and starts, or hides and removes, the full-screen progress; a null progressView makes
     * this do nothing.
     */
    private void setProgressVisibility(boolean isVisi) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 29138, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (progressView != null) {
            if (isVisi) {
                progressView.setVisibility(VISIBLE);
                progressView.onStart();
            } else {
                progressView.setVisibility(GONE);
                progressView.onRemove();
            }
        }
    }

    /**
     * Builds the title bar. The middle view holds the page title, and in the left view the text is
     * hidden so only the back arrow shows. Tapping the arrow runs returnSelection, the same path
     * the back key takes in onInnerBack.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        //返回一个TitleBarStruct实体，包含各种title的信息
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29128, new Class[0], TitleBarStruct.class);
        if (patchResult.isSupported) {
            return (TitleBarStruct) patchResult.result;
        }
        TitleBarStruct titleStruct = new TitleBarStruct();
        titleStruct.setTitleBarVisible(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_middle_title, null);
        TextView masterName = (TextView) view.findViewById(R.id.masterNameTx);
        masterName.setText("行业分类");
        titleStruct.setMiddleView(view);

        View leftView = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_left_title, null);
        TextView leftTx = (TextView) leftView.findViewById(R.id.leftTv);
        leftTx.setVisibility(GONE);
        ImageView backArror = (ImageView) leftView.findViewById(R.id.leftImg);
        backArror.setVisibility(VISIBLE);
        backArror.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29139, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                    return;
                }
                returnSelection();
            }
        });
        titleStruct.setLeftView(leftView);
        return titleStruct;
    }


    /**
     * Marks loaded rows as checked when their id matches one in selectedInfos. Row 0 is checked
     * when the selection is exactly one short of the row count: six rows and five selected ids
     * mean every real code is chosen. Nothing is ever unchecked here, and the list is redrawn even
     * when no rows have loaded.
     */
    public void notifyRefreshUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hycodeInfos != null && hycodeInfos.size() > 0) {
            final int infoSize = hycodeInfos.size();
            HycodeInfo allHycodeInfo = new HycodeInfo();
            if (selectedInfos != null && selectedInfos.size() > 0) {
                int selectSize = selectedInfos.size();
                if (infoSize - 1 == selectSize) {
                    hycodeInfos.get(0).setChecked(true);
                }
                for (int selectidx = 0; selectidx < selectSize; selectidx++) {
                    HycodeInfo info = selectedInfos.get(selectidx);
                    String infocode = info.getId();
                    for (int infoIdx = 1; infoIdx < infoSize; infoIdx++) {
                        HycodeInfo hycodeInfo = hycodeInfos.get(infoIdx);
                        String hcode = hycodeInfo.getId();
                        if (infocode.equals(hcode)) {
                            hycodeInfo.setChecked(true);
                        }
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * Runs after the layout's children exist, so the findViewById lookups succeed. The adapter
     * must be in place before loadHycodes so the reply can refresh it.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        listView = (ListView) findViewById(R.id.hycodeList);
        listLayout = (LinearLayout) findViewById(R.id.hylistLayout);
        progressView = (HXALLScreenProgress) findViewById(R.id.hyProgress);
        hycodeInfos = new ArrayList<HycodeInfo>();
        adapter = new IstrategyAdapter();
        listView.setAdapter(adapter);
        setProgressVisibility(true);
        loadHycodes();
    }

    /**
     * Resets selectedInfos, then takes the earlier selection from slot 3 of the parameter's array
     * value, but only when the value type is 54 and the value is an Object[]. Otherwise the
     * selection stays empty.
     */
    @Override
    public void parseRuntimeParam(EQParam paramEntity) {
        if (PatchProxy.proxy(new Object[]{paramEntity}, this, changeQuickRedirect, false, 29133, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        selectedInfos = new ArrayList<HycodeInfo>();
        if (paramEntity != null && paramEntity.getValue() != null && paramEntity.getValueType() == 54 && paramEntity.getValue() instanceof Object[]) {
            Object[] params = (Object[]) paramEntity.getValue();
            selectedInfos = (List<HycodeInfo>) params[3];
        }
        // Both this call and the HTTP reply refresh the list, so whichever comes second applies
        // the selection to the rows that exist by then.
        notifyRefreshUi();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }


    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBarParam) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }


    /**
     * Handles the back key like the title arrow and returns true, so the press counts as handled
     * here.
     */
    @Override
    public boolean onInnerBack() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29130, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        returnSelection();
        return true;
    }

    @Override
    public Object onProcessControl(int pageId) {
        return null;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public HttpEntity getRequestParams(int nRequestId) {
        return null;
    }

    @Override
    public Object onParse(int nRequestId, String result) {
        return null;
    }

    /**
     * The progress view is hidden before parsing, so it also disappears when the JSON is
     * malformed. In that case the JSONException is printed, the list is cleared and the no-data
     * view is shown.
     */
    @Override
    public void NotifyHttpFinish(int nRequestId, Object result, int responseCode) {
        Object[] objArr = {new Integer(nRequestId), result, new Integer(responseCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = Object.class;
        clsArr[2] = cls;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 29135, clsArr, Void.TYPE).isSupported) {
            return;
        }
        setProgressVisibility(false);
        if (result != null) {
            try {
                JSONArray jsonArray = new JSONArray((String) result);
                //更新本地数据
                Map<String, String> map = new HashMap<>();
                // An empty array skips the select-all row and shows the no-data view instead.
                if (jsonArray.length() > 0) {
                    // Rows are appended to the list that loadHycodes emptied, with the select-all
                    // row, id "total", added first so it sits at index 0.
                    HycodeInfo allHycodeInfo = new HycodeInfo("全部", "total", false);
                    hycodeInfos.add(allHycodeInfo);
                    for (int idx = 0, len = jsonArray.length(); idx < len; idx++) {
                        JSONObject object = jsonArray.optJSONObject(idx);
                        // getString throws on a missing field. That aborts the parse, and the rows
                        // added so far are discarded without a save.
                        String hyName = object.getString("hyname");
                        String hycode1 = object.getString("hycode1");
                        HycodeInfo info = new HycodeInfo(hyName, hycode1, false);
                        // The map links each code id to its name. A repeated id keeps the last
                        // name in the map, while both rows still appear in the list.
                        map.put(hycode1, hyName);
                        hycodeInfos.add(info);
                    }
                } else {
                    showEmptyView();
                }
                // Stored even for an empty array, in which case the map is empty.
                HycodeInfoUtil.setHycodeMap(map);
                notifyRefreshUi();
            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing drops every row appended before the failure, row 0 included, and the
                // adapter is told before the list area is replaced.
                hycodeInfos.clear();
                adapter.notifyDataSetChanged();
                showEmptyView();
            }
        } else {
            // A null result leaves the list empty and shows only a toast; the no-data view is not
            // added.
            ToastUtil.showTextToastOnMain(this.getContext(), "请求失败", Toast.LENGTH_SHORT);
            Log.debug(TAG, "ret is null");
        }
    }

    @Override
    public int OnNotifyProcess(String content) {
        return 0;
    }

    /**
     * Reads hycodeInfos on each call, so any change to that list shows only after
     * notifyDataSetChanged.
     */
    public class IstrategyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private IstrategyAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29140, new Class[0], Integer.TYPE);
            if (patchResult.isSupported) {
                return (Integer) patchResult.result;
            }
            return hycodeInfos.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29141, new Class[]{Integer.TYPE}, Object.class);
            if (patchResult.isSupported) {
                return patchResult.result;
            }
            return hycodeInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 29142, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (patchResult.isSupported) {
                return (View) patchResult.result;
            }
            ViewHolder holder;
            // Fetched on each bind so the click listener below captures the row at this position,
            // not the row a recycled view last showed.
            final HycodeInfo info = hycodeInfos.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.hycode_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_istrategy);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_strategy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(info.getName());
            // The checked state is shown only by swapping the checkbox background: the remove
            // label for checked, the add label for unchecked.
            if (info.isChecked()) {
                holder.checkBox.setBackground(SkinManager.getInstance().getDrawable(R.drawable.department_remove_lable));
            } else {
                holder.checkBox.setBackground(SkinManager.getInstance().getDrawable(R.drawable.department_add_lable));
            }
            final ViewHolder clickHolder = holder;
            // A new listener is set on every bind because a recycled view still carries its old
            // listener, which would toggle the wrong row.
            clickHolder.checkBox.setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(final View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29143, new Class[]{android.view.View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    final boolean checked = info.isChecked();
                    int resId;
                    if (!checked) {
                        resId = R.drawable.department_remove_lable;
                    } else {
                        resId = R.drawable.department_add_lable;
                    }
                    // The row's flag flips first, and its own checkbox is redrawn at once, before
                    // the rest of the list changes.
                    info.setChecked(!checked);
                    clickHolder.checkBox.setBackground(SkinManager.getInstance().getDrawable(resId));

                    // Tapping the select-all row posts setAllChecked to the view's handler, so the
                    // whole list is changed and redrawn after this click returns. checked holds
                    // the old state, so !checked is the new one.
                    if (position == 0) {
                        getHandler().post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29144, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                setAllChecked(!checked);
                            }
                        });
                    } else {
                        // Unchecking a real code clears row 0 at once; checking one lets
                        // updateAllChecked decide whether all codes are now checked.
                        if (!info.isChecked()) {
                            hycodeInfos.get(0).setChecked(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            updateAllChecked();
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the title and checkbox of an inflated row in the row's tag, so reused rows skip
     * findViewById.
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView title;
        private CheckBox checkBox;

        private ViewHolder() {
        }
    }

}
