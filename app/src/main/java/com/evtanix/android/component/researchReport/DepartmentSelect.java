/*
 * Lets the user pick up to five research institutions from grouped lists and shows the picks as
 * labels rendered into one text view. parseRuntimeParam seeds the selection from a space-separated
 * string and calls setupContent. setupContent loads the groups from an XML file, trying the cached
 * copy first and the bundled asset second, then wires the index list, the broker list and the
 * labels. Picking an index row switches which group the broker list shows, and a broker click
 * toggles that name in selectedDepartments and adds or removes its label through textParser.
 * textParser reports label positions back through callback, which drops the matching name. Back or
 * the title-bar image saves the label text to shared preferences and opens frame 2827 with it;
 * bindViews, run from onFinishInflate, must precede setupContent because every view field is null
 * until then.
 */
package com.evtanix.android.component.researchReport;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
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

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 选择券商整体布局
 */
public class DepartmentSelect extends LinearLayout implements
        ComponentContainer, Component, TextParser.OnClickDepartmentSelectListener
{
    private static final String TAG = "DepartmentSelect";
    //初始化的值
    private String initialSelection = "";
    private int flags = 0;

    private ListView indexListView;
    private ListView brokerListView;

    private TextView departmentContent;
    private ImageView deleteButton;
    private BrokerAdapter brokerAdapter; // list每一项更新自己的

    private Context context;

    /**
     * Set only by value type 146 in parseRuntimeParam and not read anywhere else in this class.
     */
    private AdvanceSetView advanceSetView;// 上一个界面传过来的对象，可能为空
    /**
     * One inner list of names per non-empty tab, in the same order as indexNames, so an index row
     * position is also a group position.
     */
    private ArrayList<ArrayList<String>> groupedDepartments;// 证券公司分组
    /**
     * The group the broker list currently shows; broker clicks read names from it by position, so
     * it must match the list the live brokerAdapter holds.
     */
    private ArrayList<String> currentDepartments;// 当前分组的证券公司
    /**
     * Names the user has picked; its size is capped at five by the broker click handler, and
     * BrokerAdapter reads it to choose each row's icon.
     */
    private ArrayList<String> selectedDepartments;// 已选择的证券公司
    /**
     * Key under which confirmSelection writes the label text, in the
     * "sp_research_report_department" preferences file.
     */
    private String spKey = "department";
    /**
     * Node id of the page that was current when the layout inflated.
     */
    private int accountType;
    private TextParser textParser = new TextParser();// 文字解析器
    /**
     * Colour given to every label; read from the skin in bindViews, and -1 until then.
     */
    private int selectedTextColor = -1; // 标签文字颜色
    
    private BrokerIndexAdapter indexAdapter;
    private List<String> indexNames;// 有组名称构成的列表

    /**
     * Maps a selected name to the label index it was given, so a broker click can ask textParser
     * to remove that name's label.
     */
    private Map<String, Integer> selectedPositions = new HashMap<String, Integer>();// 存放已选择证券公司的位置
    /**
     * Next label index to hand out; addSelectedLabel increments it, and no shown code lowers or
     * resets it, so clearing the selection keeps the old count.
     */
    private int labelIndex = 0;

    public DepartmentSelect(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public DepartmentSelect(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    public TitleBarStruct getTitleStruct()
    {
        // The title has a fixed middle text and a left image only; tapping the image saves and
        // leaves, the same path as the back key.
        TitleBarStruct advanceSettingStruct = new TitleBarStruct();
        advanceSettingStruct.setTitleBarVisible(true);

        View middleView = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_middle_title, null);
        TextView middleTv = (TextView) middleView.findViewById(R.id.masterNameTx);
        middleTv.setText("研究机构");
        advanceSettingStruct.setMiddleView(middleView);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_left_title, null);
        TextView leftTv = (TextView) view.findViewById(R.id.leftTv);
        // The left text view is hidden so only the image shows on the left.
        leftTv.setVisibility(View.GONE);
        ImageView leftImg = (ImageView) view.findViewById(R.id.leftImg);
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmSelection();
            }
        });
        advanceSettingStruct.setLeftView(view);
        return advanceSettingStruct;
    }
    
    
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        textParser.setOnClickDepartmentSelectListener(this);
        bindViews();
        // getCurrentPageNode is read here, at inflate time, so accountType reflects the page being
        // built rather than any page shown later.
        accountType = MiddlewareProxy.getCurrentPageNode().getNodeId();

    }

    @Override
    public void onForeground()
    {
    }

    @Override
    public void onActivity()
    {
    }

    @Override
    public void onRemove()
    {
    }

    @Override
    public void onBackground()
    {
    }

    @Override
    public int OnNotifyProcess(String dataKey)
    {
        return 0;
    }

    @Override
    public boolean getBottomVisiable()
    {
        return false;
    }

    @Override
    public void onPageFinishInflate()
    {
    }

    @Override
    public void lock()
    {

    }

    @Override
    public void unlock()
    {

    }

    @Override
    public void onComponentContainerForeground()
    {

    }

    @Override
    public void onComponentContainerBackground()
    {

    }

    @Override
    public boolean onInnerBack()
    {
        // Back is handled by confirmSelection and returning true reports it as consumed, so the
        // user leaves through the same save-and-navigate path as the title image.
        confirmSelection();
        return true;
    }

    @Override
    public void parseRuntimeParam(EQParam param)
    {
        int valueType = param.getValueType();
        // Type 146 carries an Object array holding the initial string at [0] and the previous
        // screen's AdvanceSetView at [1]; a ClassCastException follows if either slot holds
        // another type.
        if (valueType == 146)// 前面界面传过来的参数
        {
            Object[] obj = (Object[]) param.getValue();
            initialSelection = (String) obj[0];
            advanceSetView = (AdvanceSetView) obj[1];
            setupContent();
        }
        else if (param.getValueType() == 100)
        {
            // Type 100 carries only the initial string, so advanceSetView keeps whatever it held
            // before.
            initialSelection = (String) param.getValue();
            setupContent();
        }
        
    }

    /**
     * 设置显示内容，初始化已选证券公司和列表
     */
    private void setupContent()
    {
        // Both null and "不限" mean nothing is selected, which keeps the split below from running on
        // them.
        if (initialSelection == null || "不限".equals(initialSelection))
        {
            initialSelection = "";
        }
        // A new list is made on every call, so a second runtime parameter replaces rather than
        // merges the earlier selection.
        selectedDepartments = new ArrayList<String>();
        if (!initialSelection.equals(""))//判断是否需要显示删除按钮
        {
        	deleteButton.setVisibility(View.VISIBLE);
            // The split follows the format confirmSelection writes, each name followed by one
            // space; for example "A B " gives ["A", "B"] because split drops trailing empty
            // strings.
            String[] insInfo = initialSelection.split(" ");
            for (int i = 0; i < insInfo.length; i++)
            {
                selectedDepartments.add(insInfo[i]);
            }
        }
        //清空按钮监听器
        deleteButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	MiddlewareProxy.reportBehavior("research_report_deparment_clear");
                // Clearing an empty selection does nothing, not even hiding the button.
                if (selectedDepartments.size() > 0)
                {
                    selectedDepartments.clear();
                    initialSelection = "";                
                	deleteButton.setVisibility(View.GONE);
                    departmentContent.setText(initialSelection);
                    brokerAdapter.notifyDataSetChanged();
                    // Clearing textBeans empties the labels, but selectedPositions and labelIndex
                    // keep their old values.
                    if(textParser != null && textParser.textBeans != null){
                    	textParser.textBeans.clear();
                    }
                }
            }
        });
        
        // 加载数据，分别是：证券公司、标签、展示数据
        indexNames = new ArrayList<String>();
        
        // The cached download is tried first; null (no groups element or no stream) or an empty
        // result falls back to the copy bundled in the assets.
        groupedDepartments = loadInstitutions(false);

        if(groupedDepartments == null || groupedDepartments.size() == 0){
          groupedDepartments= loadInstitutions(true);
        }
        
        // indexNames was filled by loadInstitutions, so the adapter must be built after loading;
        // it copies the names, so later changes to indexNames do not show until setData is called.
        indexAdapter = new BrokerIndexAdapter(context, indexNames);
        indexListView.setAdapter(indexAdapter);
        indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            	MiddlewareProxy.reportBehavior("research_report_department_index_click");
            	// The highlight moves before the group changes so the index row and the broker
            	// list stay in step.
            	indexAdapter.setSelectedPosition(position);
            	indexAdapter.notifyDataSetChanged();
        		// A new BrokerAdapter is built per group because BrokerAdapter keeps the list it
        		// was given and has no setter; the bounds check skips positions beyond the loaded
        		// groups.
        		if(groupedDepartments!= null && groupedDepartments.size()> position){
        			currentDepartments=groupedDepartments.get(position);
        			brokerAdapter = new BrokerAdapter(context,currentDepartments);
        			brokerListView.setAdapter(brokerAdapter);
        		}
            }});
        
        brokerListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
            	MiddlewareProxy.reportBehavior("research_report_department_item_click");
                // The icon is swapped on the clicked row directly so it changes at once; the
                // notifyDataSetChanged at the end redraws all rows from selectedDepartments as
                // well.
                ImageView imageView=(ImageView)view.findViewById(R.id.department_add_or_move_logo);
                String data=currentDepartments.get(position);
                // contains uses equals, so a name only counts as selected when it matches a broker
                // name exactly.
                Boolean exist=selectedDepartments.contains(data);
                //去掉显示的值
                initialSelection = "";
                // A selected name is removed; otherwise a name is added only while fewer than five
                // are picked, so a sixth click changes nothing but still reaches the button and
                // adapter updates below.
                if (exist)
                {
                    selectedDepartments.remove(data);
                    // 把成功点亮的颜色改为原有的颜色
                    if (selectedPositions != null
                            && selectedPositions.containsKey(data))
                    {
                        // The stored index is the one addSelectedLabel gave this name, so the
                        // matching label is removed from textParser.
                        int labIndex = selectedPositions.get(data);
                        //这里注意了有可能解析出来的是-1是不能remove的
                        if(labIndex > -1){
                        	textParser.removeAt(labIndex);
                        }
                        // Dropping the entry keeps a later re-selection from reusing a stale
                        // index.
                        selectedPositions.remove(data);
                    }
                    // applyTo re-renders departmentContent from the labels textParser now holds.
                    textParser.applyTo(departmentContent);
                    SkinManager.getInstance().setImageResource(imageView, R.drawable.department_add_lable);//把不点亮状态的图片换入                
                }
                else if (selectedDepartments.size() < 5)
                {
                    // 保存选中数据
                    selectedDepartments.add(data);
                    // 记录数据的位置
                    addSelectedLabel(data);
                    //渲染数据
                    textParser.applyTo(departmentContent);
                    SkinManager.getInstance().setImageResource(imageView, R.drawable.department_remove_lable);//把点亮状态的图片换入       
                }
                // 是否有删除按钮
                if (selectedDepartments.size() > 0)
                {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    deleteButton.setVisibility(View.GONE);
                }
                // brokerAdapter is the one last set by selectFirstGroup or an index click, which
                // is the adapter for currentDepartments.
                brokerAdapter.notifyDataSetChanged();
            }
        });
        selectFirstGroup();
        
        // 选中项不为空，处理数据
        if (selectedDepartments != null)
        {
            // Holds positions within selectedDepartments that matched a first-group broker, so the
            // second pass labels only the rest.
            List<Integer> selectedIndexList = new ArrayList<Integer>();
            int size = selectedDepartments.size();
            for (int i = 0; i < size; i++)
            {
                String showContent = selectedDepartments.get(i);
                // Initial labels are matched only against the first group, which selectFirstGroup
                // has just made current. A name matches if it contains a broker name, and the
                // label takes the next labelIndex value, recorded in selectedPositions.
                for (int j = 0; j < currentDepartments.size(); j++)
                {
                    if (showContent != null && showContent.contains(currentDepartments.get(j)))
                    {
                        addSelectedLabel(showContent);
                        selectedIndexList.add(i);
                        break;
                    }
                }
            }
            // Names with no match in the first group still get a label. They also take the next
            // labelIndex value, so no two labels share an index.
            if(selectedIndexList.size() < size){
            	// Unmatched names get their labels after all matched ones, so the label order can
            	// differ from the order of the initial string.
            	for(int i = 0;i < size;i++){
            		String showContent = selectedDepartments.get(i);
            		if(!selectedIndexList.contains(i)){
            			addSelectedLabel(showContent);
            		}
            	}
            }
            // One render after all labels are added avoids redrawing the text once per name.
            textParser.applyTo(departmentContent);
        }
    }
    /**
     * 绑定界面控件
     */
    private void bindViews()
    {
        // All four views are looked up once; setupContent, the click handlers and confirmSelection
        // use these fields and assume they are set.
        departmentContent = (TextView) findViewById(R.id.department_content);
        deleteButton = (ImageView) findViewById(R.id.delete_department_content);
        //标签文字颜色
        selectedTextColor = SkinManager.getInstance().getColor(R.color.idea_report_call_textcolor);
        indexListView = (ListView) findViewById(R.id.broker_index);
        brokerListView = (ListView) findViewById(R.id.broker_list);
        // Zero divider height removes the gaps between index rows.
        indexListView.setDividerHeight(0);
    }
    
    /**
     * 选择第一个分组
     */
    private void selectFirstGroup(){
    	// With no groups loaded nothing is selected, and currentDepartments keeps its earlier
    	// value.
    	if(groupedDepartments != null && groupedDepartments.size() > 0){
            currentDepartments = groupedDepartments.get(0);
            indexAdapter.setSelectedPosition(0);
            // notifyDataSetInvalidated makes the index list rebuild its rows so the highlight at
            // position 0 shows.
            indexAdapter.notifyDataSetInvalidated();
            // A fresh adapter for the first group replaces the one from any earlier setupContent
            // call.
            brokerAdapter = new BrokerAdapter(context,groupedDepartments.get(0));
            brokerListView.setAdapter(brokerAdapter);
            brokerAdapter.notifyDataSetInvalidated();
    	}
    }
    
    /**
     * 加载研究机构数据
     * 
     * @return ArrayList<ArrayList<String>> 证券公司数据分组列表
     */
    private ArrayList<ArrayList<String>> loadInstitutions(boolean isUserLocalFile) {
        // Stays null unless a groups element is seen, and setupContent reads null as a failed
        // load.
        ArrayList<ArrayList<String>> groupedDepartments = null;
        InputStream insInfoStream=null;
        // The asset path and the cache key name the same report/Institutions.xml file.
        if(isUserLocalFile){
        	try {
				// On IOException the stream stays null and the parse block below is skipped, so
				// the method returns null.
				insInfoStream=getContext().getAssets().open("fileupdate/report/Institutions.xml");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
        	
        }else{
        	// getFileCache may return null, in which case nothing is parsed and null is returned.
        	insInfoStream =  FileUpdateCtrl.getInstance().getFileCache("report/Institutions.xml");        	
        }
        
        // One pull parser makes a single pass and fills three maps keyed by each element's name
        // attribute.
        XmlPullParser parser = Xml.newPullParser();
        Map<String, String> groupTables = null ;// 存放标签中的数据
        Map<String, String> tabs = new LinkedHashMap<String, String>();// 存放标签，大小按照定义顺序，在本程序中大小顺序是关键
        Map<String, String> items = new HashMap<String, String>();// 存放item标签中的数据
        try
        {
            if(insInfoStream != null){
                // The file is read as GBK.
                parser.setInput(insInfoStream, "gbk");
                int eventType = parser.getEventType();
                //循环遍历文档
				while (eventType != XmlPullParser.END_DOCUMENT)
				{
					//判断当前当前是开始标签还是结束标签
					if (eventType == XmlPullParser.START_TAG)
					{
						//判断标签名
						
						if (parser.getName().equals("groups"))
						{
							// groups only creates the map; each group element inside it then adds
							// one entry, and a later groups element would start a new empty map.
							groupTables=new HashMap<String, String>();
						}
						else if (parser.getName().equals("group"))
						{
							// The name is read only when it is the first attribute; otherwise the
							// key is null.
							String text = parser.getAttributeName(0)
									.equals("name") ? parser.getAttributeValue(0)
									: null;
							// nextText returns the element's text and moves the parser to its end
							// tag, so the next() call below steps past that end tag.
							String value = parser.nextText();
							groupTables.put(text,value);
						}
						else if (parser.getName().equals("tab"))
						{
							String text = parser.getAttributeName(0)
									.equals("name") ? parser.getAttributeValue(0)
									: null;
							String value = parser.nextText();
							tabs.put(text, value);
						}
						else if (parser.getName().equals("item"))
						{
							String text = parser.getAttributeName(0)
									.equals("name") ? parser.getAttributeValue(0)
									: null;
							String value = parser.nextText();
							items.put(text, value);
						}
					}
					// Any exception thrown while parsing is caught below, so a bad file gives
					// whatever the maps held so far.
					eventType = parser.next();
				}
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
        	// The stream is closed for both the cache and asset sources, whether or not parsing
        	// succeeded.
        	if(insInfoStream!=null){
        	    try
                {
                    insInfoStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
        	}
        }
        // 解析xml文件的三种标签，注意层级关系
        if (groupTables != null)
        {

            groupedDepartments = new ArrayList<ArrayList<String>>();
            // indexNames is cleared only when a result will be built, so a failed first load
            // leaves it for the fallback call to refill.
            indexNames.clear();
            
            // Tabs are walked in document order, which sets both the index list order and each
            // group's position.
            for (Map.Entry<String, String> entry : tabs.entrySet())
            {
                if (entry == null)
                {
                    continue;
                }

                ArrayList<String> department = new ArrayList<String>();// 定义小list存放证券公司
                String[] deps = null; // 存放单个标签中的数据（以逗号隔开）
                // 判断标签中的数据是否为空
                if (!TextUtils.isEmpty(entry.getValue()))
                {
                    // Each tab holds a comma-separated list of keys; a tab whose text is empty is
                    // skipped and gets no index row.
                    deps = entry.getValue().split(",");
                }
                else
                {
                    continue;
                }
                
                // For example, a tab holding "g1,x", with group g1 = "p,q" and an item named x,
                // gives the list [p, q, x].
                for (String key : deps)
                {
                    // Keys that are neither a group nor an item give null and add nothing, so a
                    // tab whose keys all miss still adds an empty group.
                    String[] data = resolveItems(groupTables, items, key);
                    if (data != null)
                    {
                        department.addAll(Arrays.asList(data));
                    }
                }
                // The group and its index name are added together, keeping the two lists the same
                // length and aligned.
                groupedDepartments.add(department);
                indexNames.add(entry.getKey());
            }
        }
 
        return groupedDepartments;
    }

    /**
     * Despite its name, the first parameter receives the group map; a key found there expands to
     * that group's comma-separated names.
     */
    private String[] resolveItems(Map<String, String> tabs,
            Map<String, String> items, String key)
    {

        // An empty key, as from "a,,b", resolves to nothing.
        if (TextUtils.isEmpty(key))
        {
            return null;
        }
        else
        {
            if (tabs != null)
            {
                // Group names are tried first, so a key that is both a group and an item expands
                // as the group.
                if (tabs.containsKey(key))
                {
                    String value = tabs.get(key);
                    if (value != null)
                    {
                        return value.split(",");
                    }
                }
            }
           if (items != null)
            {
                if (items.containsKey(key))
                {
                    // An item key resolves to its own name; the item's text is not used.
                    return new String[] {key};
                }
            }
            return null;
        }
    }

    
    /**
     * Adds the label for a selected name under the next labelIndex value and records that index
     * in selectedPositions.
     */
    private void addSelectedLabel(String name)
    {
        // The trailing space separates labels in the rendered text, and it is what
        // parseRuntimeParam splits on and what removeDepartment trims.
        addLabel(name + " ",labelIndex);
        selectedPositions.put(name, labelIndex);
        labelIndex++;
    }

    private void addLabel(String funcName, int index)
    {
        // The label's length is the whole string including the space, and the per-label click
        // listener does nothing, so label taps arrive only through callback.
        textParser.addClickableText(funcName, funcName.length(),
                selectedTextColor, index, new OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                });
    }
    @Override
    public void callback(int index)
    {
        // Indexes outside textBeans are ignored.
        if(textParser != null && textParser.textBeans != null && textParser.textBeans.size() > index){
        	// The label's stored index and text are passed on; removeDepartment trims the text to
        	// match the names kept in selectedDepartments.
        	removeDepartment(textParser.textBeans.get(index).index, true, textParser.textBeans.get(index).text);
        	// The label is removed only after its name is dropped, since the lookup above reads
        	// it.
        	textParser.textBeans.remove(index);
        	textParser.applyTo(departmentContent);
        }

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) { 
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar)
    {
    }
    
    /**
     * 移除证券公司
     * 
     * @param position
     *            移除的位置
     * @param isByClick
     *            是否是点击的事件
     */
    private void removeDepartment(int position, boolean isByClick, String data) {
        // Nothing is removed before bindViews has set brokerListView.
        if (brokerListView != null)
        {
            // The trailing space added by addSelectedLabel must be trimmed, so "A " matches the
            // stored "A".
            int indexPosition = currentDepartments.indexOf(data.trim());
            selectedDepartments.remove(data.trim());
            // The broker list is redrawn only when the removed name is in the group currently
            // shown; other groups pick up the change when their adapter is next built.
            if (indexPosition > -1 && brokerAdapter != null) {
                brokerAdapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * 确认选定
     */
    private void confirmSelection() {
        // The saved value is the rendered label text, each name followed by a space, which
        // parseRuntimeParam can split back into names.
        String selectedStr = departmentContent.getText().toString();
        EQAction action = null;
        MiddlewareProxy.reportCbasModel(new CbasModel("research_report_department_ok",new CbasJumpPageModel(String.valueOf(2827))));
        // The text is saved before navigating, so it is stored even if the action does not run.
        SPConfig.writeString(getContext(),"sp_research_report_department",spKey, selectedStr);
        action = new EQGotoFrameAction(1, 2827, false);
        // The same label text travels to frame 2827 as a type 145 parameter.
        action.setParam(new EQParam(145,selectedStr));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.getContext()), action);
    }
    
    
    /**
     * 证券公司索引列表Adapter
     */
    public class BrokerIndexAdapter extends BaseAdapter
    {
        private LayoutInflater inflater; // 视图容器
        private List<String> items;
        /**
         * -1 means no row is highlighted until setSelectedPosition is called.
         */
        private int selectedPosition = -1;

        public BrokerIndexAdapter(Context context, List<String> items)
        {
            // items is never null, because the constructor makes its own list before copying.
            this.items = new ArrayList<String>();
            setData(items);
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<String> data)
        {
            // The list is replaced, not appended to; a null argument leaves it empty.
            items.clear();
            if(data != null)
            {
                items.addAll(data);
            }
        }
        
        public void setSelectedPosition(int position){
        	selectedPosition = position;
        }

        @Override
        public int getCount()
        {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position)
        {
            // getItem returns the position, not the name; callers needing the name must read the
            // list they passed in.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.broker_index_listview_item, null);
                ViewHolder holder = new ViewHolder();
                holder.indexView = (TextView) convertView.findViewById(R.id.index_content);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.broker_index_listview_item);
                convertView.setTag(holder);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // Every row is styled again on each call, because recycled views keep the previous
            // row's background.
            if(selectedPosition==position){//被选中的样式
               holder.itemLayout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.report_deparment_bg_right));
            }else{
              holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);  
            }
            if(items != null && items.size() > position){
                holder.indexView.setText(items.get(position));  
            }
            // The text colour is set on every row regardless of selection.
            holder.indexView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.white)); 
            return convertView;
        }

        /**
         * 功能列表Item视图持有者
         */
        public class ViewHolder
        {
            public LinearLayout itemLayout;
            public TextView indexView;
        }
    }

    /**
     * 证券公司Adapter
     */
    public class BrokerAdapter extends BaseAdapter
    {

        private LayoutInflater inflater; // 视图容器
        private Context context;
        private ArrayList<String> departments;

        public BrokerAdapter(Context context, ArrayList<String> departments)
        {
            this.context = context;
            // The list passed in is kept, not copied, so getView sees changes made to it; a null
            // list fails in getCount.
            this.departments = departments;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount()
        {
            // Its row count tracks the group list it holds.
            return departments.size();
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        } 

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                //根据自定义的Item布局加载布局
                convertView = inflater.inflate(R.layout.broker_listview_item, null);
                ViewHolder holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.department_name);
                holder.logoView = (ImageView) convertView.findViewById(R.id.department_add_or_move_logo);
                //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
                convertView.setTag(holder);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.nameView.setText(departments.get(position));
            // The icon follows the shared selectedDepartments list, so notifyDataSetChanged after
            // any change redraws every icon correctly.
            if (DepartmentSelect.this.selectedDepartments.contains(departments.get(position))){
                SkinManager.getInstance().setImageResource(holder.logoView, R.drawable.department_remove_lable);
            }else{
                SkinManager.getInstance().setImageResource(holder.logoView, R.drawable.department_add_lable);
            }
            return convertView;
        }

        /**
         * 功能列表Item视图持有者
         */
        public class ViewHolder
        {
            public TextView nameView;
            public ImageView logoView;
        }
    }
}
