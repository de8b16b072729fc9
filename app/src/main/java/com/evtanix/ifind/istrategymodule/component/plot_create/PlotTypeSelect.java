/*
 * List screen where the user picks a portfolio type from the names in PlotCompleteData.
 * onPageFinishInflate attaches the adapter and builds one unselected row per name. onForeground
 * marks the row matching the type already in the PlotMiddle cache and hands the list to the
 * adapter through messageHandler. Tapping a row stores that type name in the cache, creating the
 * cache if needed, and opens page 10006. Back handling depends on the fromPage value read in
 * parseRuntimeParam, and removing the component clears all PlotMiddle state.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlotTypeSelect extends LinearLayout implements Component, ComponentContainer {
    private ListView listView = null;

    private PlotAdapter adapter = null;
    private List<PlotTypeData> typeList = null;
    /**
     * Indexed in parallel with typeValues: a list position selects the name from one array and the
     * code from the other.
     */
    private String[] typeNames = com.evtanix.ifind.istrategymodule.component.plot_create.PlotCompleteData.plotNames;
    private String[] typeValues = com.evtanix.ifind.istrategymodule.component.plot_create.PlotCompleteData.plotCodes;
    /**
     * Stays -1 until a row is tapped; saveSelection does nothing while it is -1.
     */
    private int selectedIndex = -1;
    private String fromPage = null;
    /**
     * Message 0 carries the row list. Other message codes are ignored, and so is a message that
     * arrives before the adapter exists.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                ArrayList<PlotTypeData> dataList = (ArrayList<PlotTypeData>)msg.obj;
                if(adapter!=null){
                    adapter.setDatas(dataList);
                }
            }
        }
    };
    public class PlotTypeData{
        String name;
        boolean selected;

        PlotTypeData() {
        }
    }
    private int findSelectedIndex(String selectdString){
        for(int i = 0; i < typeNames.length; ++i){
            // Matches by exact name; a null argument never matches, so the result is -1.
            if(typeNames[i].equals(selectdString)){
                return i;
            }
        }
        return -1;
    }
    private void goBack(){
        // A null fromPage counts as not equal, so the page goes back unless it was opened with
        // fromPage "strategyCollection", in which case nothing happens.
        if(!"strategyCollection".equals(fromPage)){
            PublicInterface.goBack();
        }
    }

    private void saveSelection(){
        if(selectedIndex!=-1){
            PlotCompleteData strategyData = null;
            // The first selection creates the cache lazily and later selections reuse it, so later
            // screens add to the same object.
            if(PlotMiddle.getCacheData()==null){
                strategyData = new PlotCompleteData();
                PlotMiddle.setCacheData(strategyData);
            }else{
                strategyData = PlotMiddle.getCacheData();
            }
            // Stores the display name, not the code, because findSelectedIndex compares against
            // names when the screen returns.
            strategyData.setPlotType(typeNames[selectedIndex]);
            PublicInterface.openPageIfOnline(10006);
        }
    }
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        // Routes the title bar's back action through the same fromPage check as the hardware back.
        titleBarStruct.setOnBackActionOnTopListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        return titleBarStruct;
    }

    private void initTypeList(){
        // Rebuilt from typeNames on each call with every row unselected; onForeground restores the
        // selection later.
        typeList = new ArrayList<>();
        int length = typeNames.length;
        for(int i = 0; i < length; ++i){
            PlotTypeData plotTypeData = new PlotTypeData();
            plotTypeData.name = typeNames[i];
            plotTypeData.selected = false;
            typeList.add(plotTypeData);
        }
    }

    /**
     * 回调通知
     */
    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    /**
     * 组件可见，通知组件展示信息
     */
    @Override
    public void onForeground() {
        if(PlotMiddle.getCacheData()!=null){
            int index = findSelectedIndex(PlotMiddle.getCacheData().getPlotType());
            // Clears every flag before setting one, so at most one row shows the selected icon; a
            // cached type equal to typeNames[2] marks only row 2. A type that matches no name
            // leaves the previous flags untouched.
            if(index !=-1 && typeList!=null){
                for(int i = 0; i < typeList.size(); ++i){
                    typeList.get(i).selected = false;
                }
                typeList.get(index).selected = true;
            }
        }
        if(typeList!=null && typeList.size() > 0){
            // Sends the list object itself, so the adapter shares it with this view and later flag
            // changes appear after the next notify.
            Message msg = messageHandler.obtainMessage(0);
            msg.obj = typeList;
            msg.sendToTarget();
        }
    }

    /**
     * 当前框架是否显示
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }


    /**
     * 组件是否不可见
     */
    @Override
    public void onBackground() {

    }

    /**
     * 组件移除时,运行该方法
     */
    @Override
    public void onRemove() {
        // Clears both the cache and the complete data, discarding any choices made earlier in the
        // flow.
        PlotMiddle.clear();
    }

    @Override
    public boolean onInnerBack() {
        goBack();
        // Always reports the back press as handled, even when goBack does nothing.
        return true;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    /**
     * 初始化时会调用这个方法
     */
    @Override
    public void onPageFinishInflate() {
        listView = (ListView) findViewById(R.id.sel_type_listview);
        // The adapter starts with no data and shows zero rows until onForeground delivers the
        // list.
        adapter = new PlotAdapter(this.getContext());
        if(listView!=null && adapter!=null){
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(typeList!=null && position >= 0 && position < typeList.size()){
                        // Records the type code for the clicked row; -1 means no jump frame.
                        PublicInterface.sendCbasJump(typeValues[position],-1);
                        selectedIndex = position;
                        saveSelection();
                    }
                }
            });
        }
        initTypeList();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

        if( param != null && param.getValue() != null
                && (param.getValue() instanceof HashMap)){
            // Only a HashMap value is read. The fromPage entry is cast to String and may be null,
            // which goBack treats as a normal back.
            this.fromPage = (String)(((HashMap)param.getValue()).get("fromPage"));
        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    public PlotTypeSelect(Context context) {
        super(context);
    }

    public PlotTypeSelect(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PlotTypeSelect(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    public class PlotAdapter extends BaseAdapter {

        private List<PlotTypeData> datas;

        private LayoutInflater inflater;

        private int selectedIconRes;


        public PlotAdapter(Context context){
            inflater = LayoutInflater.from(context);
            getResources();
            selectedIconRes = R.drawable.switch_account_login_img;
        }

        public void setDatas(List<PlotTypeData> datas) {
            this.datas = datas;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero rows while no list has been set.
            return datas!=null?datas.size():0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewsHolder holder = null;
            // Rows are recycled: a new view is inflated, with its child views cached in a
            // NewsHolder tag, only when no convertView is passed in.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.istrategy_create_type_item, null);
                holder = new NewsHolder();
                holder.nameView = (TextView)convertView.findViewById(R.id.text_type_name);
                holder.selectIcon = (ImageView)convertView.findViewById(R.id.img_type_sel);
                holder.divider = convertView.findViewById(R.id.list_type_divider);
                convertView.setTag(holder);
            } else {
                holder = (NewsHolder) convertView.getTag();
            }
            if(datas!=null && datas.size() > position){
                PlotTypeData plotTypeData = datas.get(position);
                holder.nameView.setText(plotTypeData.name);
                if(plotTypeData.selected){
                    // The icon is set explicitly in both branches, so a reused view never keeps an
                    // old selection mark.
                    holder.selectIcon.setBackground(SkinManager.getInstance().getDrawable(selectedIconRes));
                }else{
                    holder.selectIcon.setBackground(SkinManager.getInstance().getDrawable(0));
                }
                // The last row hides its divider; with 4 rows, position 3 shows none and positions
                // 0 to 2 each show one.
                if(position == datas.size() - 1 ){
                    holder.divider.setVisibility(View.GONE);
                }else{
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        public class NewsHolder {
            TextView nameView;
            ImageView selectIcon;
            View divider;

            NewsHolder() {
            }

        }
    }
}
