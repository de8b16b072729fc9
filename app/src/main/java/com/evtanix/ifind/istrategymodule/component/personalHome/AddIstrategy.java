/*
 * Shows a catalogue of strategies fetched over HTTP and tracks which ones the user has ticked.
 * onFinishInflate shows the progress view and posts the catalogue request. NotifyHttpFinish parses
 * the JSON reply into istrategyList, and notifyRefreshUi ticks the entries whose id appears in
 * selectedLabels, which parseRuntimeParam or setHasSelected supply. The inner adapter draws each
 * entry and flips its checked flag on click, and getSelectLabel collects the ticked entries.
 * istrategyList is shared by the view, the adapter and the HTTP callback, so it is created before
 * the adapter is attached.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.dialog.HXALLScreenProgress;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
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
import org.json.JSONTokener;

/**
 * 添加策略
 */

public class AddIstrategy extends LinearLayout implements Component, IHttpNofity{

    private static final String LOG_TAG = "AddIstrategy";
    /**
     * Handed to PatchProxy by every guarded method; when the returned result reports isSupported,
     * the method returns at once, with that result where it has one, instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView listView;
    private IstrategyAdapter adapter;
    /**
     * The catalogue from the server, kept in reply order; each entry's checked flag is the state
     * the adapter draws.
     */
    private List<IstrategyAddInfo> istrategyList;
    /**
     * Entries to show ticked, matched by id; it is null when the runtime param has no hasSelected
     * entry.
     */
    private List<IstrategyAddInfo> selectedLabels;
    private HXALLScreenProgress progressView;
    private LinearLayout listLayout;
    /**
     * Taken from the runtime param; here only its hasSelected entry is read.
     */
    private Map<String, Object> extraParams;

    public AddIstrategy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,67165,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onFinishInflate();
        this.listView = (ListView) findViewById(R.id.iStrategyList);
        this.listLayout = (LinearLayout) findViewById(R.id.listLayout);
        this.progressView = (HXALLScreenProgress) findViewById(R.id.addIstrategyProgress);
        // Created before the adapter is attached, so getCount never sees null.
        this.istrategyList = new ArrayList();
        this.adapter = new IstrategyAdapter();
        this.listView.setAdapter(this.adapter);
        // The progress view stays up until NotifyHttpFinish hides it.
        setProgressVisibility(true);
        loadIstrategyList();
    }


    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Expects the param value to be a Map whose optional hasSelected entry is a List of
     * IstrategyAddInfo. Without a param, both fields become empty collections. If the catalogue
     * has already arrived, matching entries are ticked at once. Otherwise this refresh only
     * redraws, and the ticking happens when NotifyHttpFinish calls notifyRefreshUi.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam},this,changeQuickRedirect,false,67166,new Class[]{EQParam.class},Void.TYPE).isSupported){
            return;
        }
        this.selectedLabels = new ArrayList();
        this.extraParams = new HashMap();
        if (eqParam != null && eqParam.getValue() != null){
            this.extraParams = (Map)eqParam.getValue();
            this.selectedLabels = (List) this.extraParams.get("hasSelected");
        }
        notifyRefreshUi();
    }

    /**
     * Replaces the selection by storing dataList as-is, not copied, and clears every tick before
     * notifyRefreshUi re-ticks the matches. A null dataList just clears all ticks.
     */
    public void setHasSelected(List<IstrategyAddInfo> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList},this,changeQuickRedirect,false,67167,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }
        this.selectedLabels = new ArrayList();
        this.selectedLabels = dataList;
        if (this.istrategyList != null){
            for (IstrategyAddInfo info : this.istrategyList){
                info.setChecked(false);
            }
        }

        notifyRefreshUi();
    }
    private void loadIstrategyList() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,67168,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Reset so that a repeated load does not append to an older catalogue.
        this.istrategyList = new ArrayList();
        String url = PublicInterface.getPageUrl("istrategy_add_istrategy");
        EQHttpReqContent eqHttpReqContent = new EQHttpReqContent("istrategy_add_istrategy", url);
        // The reply is delivered to NotifyHttpFinish on this object.
        EQHttpManager.sendPost(eqHttpReqContent, null,0, PublicInterface.getCookies(), this);

    }

    /**
     * This and the next three callbacks return defaults; the reply is handled in NotifyHttpFinish.
     */
    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public Object onProcessControl(int i) {
        return null;
    }

    @Override
    public Object onParse(int i, String s) {
        return null;
    }

    @Override
    public HttpEntity getRequestParams(int i) {
        return null;
    }

    /**
     * Expects o to be the reply body as a String shaped like
     * {"errno":"0","error":...,"data":[{"name":...,"id":...}]}; a missing errno, error, name or id
     * raises JSONException, which is caught below.
     */
    @Override
    public void NotifyHttpFinish(int i, Object o, int i1) {
        if (PatchProxy.proxy(new Object[]{new Integer(i),o,new Integer(i1)},this,changeQuickRedirect,false,67169,new Class[]{Integer.TYPE,Object.class,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Hidden before any branch, so it goes away on success, on a server error, on a null reply
        // and on a parse failure.
        setProgressVisibility(false);
        if(o != null){
            String string = (String)o;
            JSONObject jsonObject=null;
            JSONTokener jsonParser = new JSONTokener(string);
            try {
                jsonObject = new JSONObject(jsonParser);
                String errno = jsonObject.getString("errno");
                String error = jsonObject.getString("error");

                // errno is compared as a string. Any value other than "0" shows the server's error
                // text as a toast.
                if ("0".equals(errno)) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0){
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.optJSONObject(j);
                            String name = object.getString("name");
                            String id = object.getString("id");
                            // New entries start unticked. For example, {"name":"A","id":"12"}
                            // becomes an unticked entry with id "12", which the following
                            // notifyRefreshUi ticks if a selected label has id "12".
                            IstrategyAddInfo istrategyAddInfo = new IstrategyAddInfo(name, id, false);
                            istrategyList.add(istrategyAddInfo);
                        }
                    }else{
                        // An empty data array replaces the list area with the no-data layout.
                        showNoDataView();
                    }
                    // Runs after the loop, so ticks from an earlier parseRuntimeParam are applied
                    // to the newly loaded entries.
                    notifyRefreshUi();
                } else {
                    ToastManager.showShortActivityToast(error);
                    Log.d(LOG_TAG, "errno != 0");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // A null o is treated as a failed request.
            ToastManager.showShortActivityToast("请求失败");
            Log.d(LOG_TAG, "ret is null");
        }
    }

    /**
     * Removes all children of listLayout and fills it with the no-data layout on the skin's black
     * colour.
     */
    private void showNoDataView() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,67171,new Class[0],Void.TYPE).isSupported){
            return;
        }
        this.listLayout.removeAllViews();
        RelativeLayout noDataView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.istrategy_nodata, null);
        noDataView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        noDataView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.black));
        this.listLayout.addView(noDataView);
    }

    /**
     * Only ever sets checked to true, never clears; setHasSelected clears the ticks first, so ids
     * dropped from its list are unticked. Matching is by id, e.g. a selected id "12" ticks every
     * catalogue entry whose id is "12".
     */
    public void notifyRefreshUi() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,67170,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Ticking is skipped while the catalogue is empty, but the adapter is still told to
        // redraw.
        if (this.istrategyList != null && this.istrategyList.size() > 0){
            int istratyListSize = this.istrategyList.size();
            IstrategyAddInfo selectedMode = new IstrategyAddInfo();
            if (this.selectedLabels != null && this.selectedLabels.size() > 0){
                int selectedLabelsSize = this.selectedLabels.size();
                // Each selected id is compared with every catalogue id, so the work is the
                // selected count times the catalogue size.
                for (int i = 0; i < selectedLabelsSize; i++){
                    selectedMode = this.selectedLabels.get(i);
                    String selectedLableId = selectedMode.getId();
                    for (int j = 0; j < istratyListSize; j++){
                        IstrategyAddInfo orginalMode = this.istrategyList.get(j);
                        if (selectedLableId.equals(orginalMode.getId())){
                            orginalMode.setChecked(true);
                        }
                    }
                }

            }

        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds selectedLabels from the ticked catalogue entries in catalogue order, replacing any
     * selection set earlier, and returns that field itself. The entries are the same objects the
     * adapter toggles. With no catalogue it returns an empty list.
     */
    public List<IstrategyAddInfo> getSelectLabel(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,67172,new Class[0],List.class);
        if (result.isSupported){
            return (List) result.result;
        }
        this.selectedLabels = new ArrayList();
        if (this.istrategyList != null && this.istrategyList.size() > 0){

            int i = 0;
            while (i < this.istrategyList.size()){
                int modesSize = this.istrategyList.size();
                IstrategyAddInfo moder = this.istrategyList.get(i);
                if (moder.isChecked()){
                    this.selectedLabels.add(moder);
                }
                i++;
            }

        }
        return selectedLabels;
    }
    /**
     * Does nothing if the progress view was not found in the layout; otherwise it pairs VISIBLE
     * with onStart and GONE with onRemove.
     */
    private void setProgressVisibility(boolean visible){
        if (PatchProxy.proxy(new Object[]{new Byte(visible?(byte)1:(byte)0)},this,changeQuickRedirect,false,67173,new Class[]{Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        if (this.progressView != null){
            if (visible){
                this.progressView.setVisibility(View.VISIBLE);
                this.progressView.onStart();
            }else {
                this.progressView.setVisibility(View.GONE);
                this.progressView.onRemove();
            }
        }
    }

    /**
     * Reads istrategyList of the enclosing view directly, so changes to that list show after
     * notifyDataSetChanged.
     */
    public class IstrategyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private IstrategyAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,67174,new Class[0],Integer.TYPE);
            if (result.isSupported){
                return (Integer) result.result;
            }
            return istrategyList.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,67175,new Class[]{Integer.TYPE},Object.class);
            if (result.isSupported){
                return result.result;
            }
            return istrategyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position),convertView,parent},this,changeQuickRedirect,false,67176,new Class[]{Integer.TYPE,View.class,ViewGroup.class},View.class);
            if (result.isSupported){
                return (View) result.result;
            }
            final IstrategyAddInfo mode = istrategyList.get(position);
            final ViewHolder holder;
            // Rows are recycled: a row is inflated only when no convertView is offered, and its
            // views are cached in a ViewHolder stored as the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_add_istrategy_item, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_istrategy);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_strategy);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleText.setText(mode.getName());
            // The background shows the action available: the remove drawable for a ticked entry,
            // the add drawable otherwise.
            if (mode.isChecked()){
                holder.checkBox.setBackground(SkinManager.getInstance().getDrawable(R.drawable.department_remove_lable));
            }else{
                holder.checkBox.setBackground(SkinManager.getInstance().getDrawable(R.drawable.department_add_lable));
            }
            // A new listener is set on each bind, so a recycled row acts on its current entry.
            holder.checkBox.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,67177,new Class[]{View.class},Void.TYPE).isSupported){
                        return;
                    }
                    // Toggle the checked state; the background shows the action now available
                    boolean isCheked = mode.isChecked();
                    int backId ;
                    String cbas_id;
                    // The reported behaviour id depends on the state before the toggle: af_tjcl_qx
                    // when clearing a tick, af_tjcl_tj when setting one.
                    if (isCheked){
                        backId = R.drawable.department_add_lable;
                        cbas_id = "af_tjcl_qx";
                    }else{
                        backId = R.drawable.department_remove_lable;
                        cbas_id = "af_tjcl_tj";
                    }
                    PublicInterface.reportBehavior(cbas_id);
                    mode.setChecked(!isCheked);
                    // Only this row's background is updated; notifyDataSetChanged is not called.
                    holder.checkBox.setBackground(SkinManager.getInstance().getDrawable(backId));
                }
            });
            return convertView;
        }
    }

    /**
     * Holds a row's title and checkbox so getView does not look them up again for recycled rows.
     */
    public  static class ViewHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView titleText;
        private CheckBox checkBox;

        private ViewHolder() {
        }
    }
}
