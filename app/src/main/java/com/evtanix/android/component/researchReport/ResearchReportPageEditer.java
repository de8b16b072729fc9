/*
 * Runs the editing screen for the research-report home categories: a drag-sortable, multi-choice
 * list whose rows come from the report_center_nodes JSON file. After inflation, freshListView
 * empties the shared state and loads the file into items, which are posted to SelfAdapter on the
 * UI thread. checkListView then checks rows from each node's select value. Dragging moves adapter
 * rows and their checked flags together, and the restore button reloads the defaults with every
 * row checked. saveCurrenData folds the checks back into nodes, writes them in on-screen order to
 * a cache JSON file and opens the report center. Most methods first offer the call to PatchProxy
 * and return its result when the proxy reports it supported.
 */
package com.evtanix.android.component.researchReport;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.selfcode.group.SelfCodeTouchInterceptor;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.UserBehaviorAnalysis;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 研报首页编辑界面
 */
public class ResearchReportPageEditer extends RelativeLayout implements Component,
        View.OnClickListener, SelfCodeTouchInterceptor.DragListener, SelfCodeTouchInterceptor.DropListener,
        SelfCodeTouchInterceptor.RemoveListener, ResearchReportItemView.CheckListener {
    /**
     * Same value as the platform's multiple-choice list mode, so several rows can be checked at
     * once and getCheckedItemPositions returns a sparse array.
     */
    private static final int MULTIPLE_CHOICE_MODE = 2;
    /**
     * String forms of the two category types that saveFile always writes as selected, whatever
     * their node's select value.
     */
    private static final String TYPE_FIRST_KEY = "1";// 最新报告第一位
    private static final String TYPE_SECOND_KEY = "2"; // 我的订阅第二位
    /**
     * Values stored under each node's "select" key and written out as "isSelected".
     */
    private static final String SELECTED_VALUE = "YES"; // 被勾选的值
    private static final String UNSELECTED_VALUE = "NO"; // 未勾选的值
    /**
     * Int type compared with SelfstockSettingItem.getType in getView; rows of this type or type 2
     * get a fixed, hidden check box.
     */
    private static final int TYPE_FIRST = 1; // 最新报告类型
    /**
     * Patch redirect passed to each PatchProxy.proxy call in this class; a method's own body runs
     * only when the proxy reports it unsupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parsed node maps keyed by "type", "name" and "select", in file order. loadNodes,
     * loadItemsFromFile and resetDefault replace it, freshListView sets it to an empty list, and
     * saveCurrenData rewrites the "select" values in place.
     */
    private List<Map<String, String>> nodes;
    /**
     * 排序列表
     */
    private SelfCodeTouchInterceptor listView;
    /**
     * 恢复按钮
     */
    private Button restoreButton;
    /**
     * 布局
     */
    private RelativeLayout titleLayout;
    private LinearLayout container;
    /**
     * Created in onFinishInflate only when the list view exists, so it can be null.
     */
    private SelfAdapter adapter;
    public Button btnOk;
    private String[] defaultCategoryNames = {"最新报告", "我的订阅", "晨会纪要",
            "宏观研究", "策略研究", "行业研究", "个股研究", "港股研究", "金融工程"};
    private int index = 0;
    private boolean reordered = false;
    /**
     * Row data shared with the adapter: setItems stores this same list reference, so the adapter's
     * removeItem and moveItem change it too. The click listener indexes it by list position.
     */
    private ArrayList<SelfstockSettingItem> items = new ArrayList<SelfstockSettingItem>();

    public ResearchReportPageEditer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Constructor used when the view is inflated from XML; child views are looked up later, in
     * onFinishInflate.
     */
    public ResearchReportPageEditer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResearchReportPageEditer(Context context) {
        super(context);
    }

    /**
     * Reads a per-code click counter from the "sp_key_report_user_behavior" store, giving 0 when
     * none has been saved yet.
     */
    private int getBehaviorCount(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 29373, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return SPConfig.readInt(getContext(), "sp_key_report_user_behavior", key, 0);
    }

    /**
     * Builds a frame-navigation action with one parameter and runs it against the activity behind
     * this view's context.
     */
    private void gotoReportCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, 2807);
        action.setParam(new EQParam(53, Integer.valueOf(0)));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * Loads the node file through FileUpdateCtrl. The listener stores the parsed list in nodes
     * and, unless parsing returned null, reapplies the checked states.
     */
    private void loadNodes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileUpdateCtrl.getInstance().loadFile("report_center_nodes/report_center_nodes.json", new OnFileLoadSucceedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFileLoaded(InputStream inputStream) {
                if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 29375, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The stream is handed to the parser even when null; only a null parse result
                // stops the restore.
                if (inputStream == null) {
                    FileUpdateCtrl.log("report_center_nodes/report_center_nodes.json inputStream is null");
                } else {
                    FileUpdateCtrl.log("report_center_nodes/report_center_nodes.json inputStream is not null");
                }
                nodes = ReportJSONParseUtil.getInstance().loadNodes(inputStream);
                if (nodes == null) {
                    return;
                }
                restoreCheckedItems();
            }
        });
    }

    /**
     * Builds a comma-joined list of the types whose node is selected, then checks each type's row.
     * The row is the type's index in collectTypes(nodes), so this relies on the adapter rows being
     * in node order. Example: node types 1,2,3 with select YES,YES,NO give "1,2,", which split
     * turns into ["1","2"] because trailing empty strings are dropped; rows 0 and 1 become
     * checked.
     */
    private void restoreCheckedItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 拼接所有已选中项的类型
        String selectedArray = "";
        for (int i = 0; i < nodes.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map = nodes.get(i);
            String select = map.get("select");
            if (SELECTED_VALUE.equals(select)) {
                if (i != nodes.size() - 1) {
                    selectedArray += map.get("type").trim() + ",";
                } else {
                    selectedArray += map.get("type").trim();
                }
            }
        }
        // An empty string means no node is selected, so existing checks are left as they are.
        if (!"".equals(selectedArray)) {
            List<String> list = ReportJSONParseUtil.getInstance().collectTypes(nodes);
            String[] datas = selectedArray.split(",");
            for (int j = 0; j < datas.length; j++) {
                int index = list.indexOf(datas[j]);
                listView.setItemChecked(index, true);
            }
        }
    }

    /**
     * Turns each node into a SelfstockSettingItem appended to the shared items list. freshListView
     * clears that list first, so calling this alone would add rows twice. Types go through
     * Integer.parseInt, so a non-numeric type throws NumberFormatException.
     */
    private void loadItemsFromFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileUpdateCtrl.getInstance().loadFile("report_center_nodes/report_center_nodes.json", new OnFileLoadSucceedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFileLoaded(InputStream inputStream) {
                if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 29376, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (inputStream == null) {
                    FileUpdateCtrl.log("report_center_nodes/report_center_nodes.json inputStream is null");
                } else {
                    FileUpdateCtrl.log("report_center_nodes/report_center_nodes.json inputStream is not null");
                }
                nodes = ReportJSONParseUtil.getInstance().loadNodes(inputStream);
                if (nodes == null) {
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < nodes.size(); i++) {
                    map = nodes.get(i);

                    int type = Integer.parseInt(map.get("type"));
                    String name = map.get("name");
                    SelfstockSettingItem item = new SelfstockSettingItem();
                    item.setType(type);
                    item.setName(name);
                    items.add(item);
                }
                // Posted so notifyDataSetChanged runs on the view's UI thread after the current
                // work. adapter is null when no list view was found at inflation.
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29377, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.setItems(items);
                        }
                    }
                });
            }
        });
        // Runs once loadFile has returned. If the callback has already filled nodes, checks are
        // restored now. If nodes is still the empty list set by freshListView, loadNodes reads the
        // file again and restores the checks from that callback.
        checkListView();
    }

    /**
     * Rebuilds the rows from readNodes with false as its second argument, posts them to the
     * adapter and marks every row checked. It then records a reset event with the current time in
     * seconds.
     */
    private void resetDefault() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        items.clear();
        nodes = ReportJSONParseUtil.getInstance().readNodes("report_center_nodes/report_center_nodes.json", false);
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < nodes.size(); i++) {
            map = nodes.get(i);
            SelfstockSettingItem item = new SelfstockSettingItem();
            item.setName(map.get("name"));
            item.setType(Integer.parseInt(map.get("type")));
            items.add(item);
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29378, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (adapter != null) {
                    adapter.setItems(items);
                }
            }
        });
        // Checks are set by index before the posted adapter update runs; with 9 nodes, rows 0
        // through 8 become checked.
        for (int count = nodes.size(), i = 0; i < count; i++) {
            listView.setItemChecked(i, true);
        }
        MiddlewareProxy.getBehaviorAnalysis().recordEvent("researchreport.resetdefault", 1, UserBehaviorAnalysis.currentTimeSeconds());
    }

    /**
     * 记录栏目点击埋点及选中次数
     */
    private void recordItemSelection(SelfstockSettingItem item, int position, String code) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position), code}, this, changeQuickRedirect, false, 29372, new Class[]{SelfstockSettingItem.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reported on every click of a known type, whether the row ends up checked or not.
        MiddlewareProxy.reportBehavior("af_" + code + "_ybzx");
        SparseBooleanArray checkedPosition = listView.getCheckedItemPositions();
        // The row is looked up by its position, so any checked row is tracked.
        if (checkedPosition.get(position)) {
            // Pre-increment makes the saved value one more than the stored one. Example: a stored
            // 2 for "zxbg" saves 3 and reports "af_zxbg_ybzx_3".
            int count = getBehaviorCount(code);
            saveBehaviorCount(code, ++count);
            if (count > 0) {
                MiddlewareProxy.reportBehavior("af_" + code + "_ybzx_" + count);
            }
        }
    }

    /**
     * Writes to the same store and key that getBehaviorCount reads, so the two form a per-code
     * counter.
     */
    private void saveBehaviorCount(String key, int newValue) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(newValue)}, this, changeQuickRedirect, false, 29374, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SPConfig.writeInt(getContext(), "sp_key_report_user_behavior", key, newValue);
    }

    /**
     * Maps a clicked row's type to a behavior code and records the selection. Out-of-range
     * positions, null rows, type 0 and types outside 1–12 are ignored. Types 3 and 9 both use
     * "chjy", so they share one counter.
     */
    private void setupItemClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 29379, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (items == null || items.size() <= position || items.get(position) == null) {
                    return;
                }
                if (items.get(position).getType() == 0) {
                    return;
                }
                switch (items.get(position).getType()) {
                    case 1:
                        recordItemSelection((SelfstockSettingItem) items.get(position), position, "zxbg");
                        break;
                    case 2:
                        recordItemSelection((SelfstockSettingItem) items.get(position), position, "wddy");
                        break;
                    case 3:
                        recordItemSelection((SelfstockSettingItem) items.get(position), position, "chjy");
                        break;
                    case 4:
                        recordItemSelection((SelfstockSettingItem) items.get(position), position, "hgyj");
                        break;
                    case 5:
                        recordItemSelection((SelfstockSettingItem) items.get(position), position, "clyj");
                        break;
                    case 6:
                        recordItemSelection((SelfstockSettingItem) items.get(position), position, "hyyj");
                        break;
                    case 7:
                        recordItemSelection((SelfstockSettingItem) items.get(position), position, "gegyj");
                        break;
                    case 8:
                        recordItemSelection((SelfstockSettingItem) items.get(position), position, "gagyj");
                        break;
                    case 9:
                        recordItemSelection((SelfstockSettingItem) items.get(position), position, "chjy");
                        break;
                    case 10:
                        recordItemSelection((SelfstockSettingItem) items.get(position), position, "jjyj");
                        break;
                    case 11:
                        recordItemSelection((SelfstockSettingItem) items.get(position), position, "zqyj");
                        break;
                    case 12:
                        recordItemSelection((SelfstockSettingItem) items.get(position), position, "xsbyj");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Looks up the child views and wires the adapter and drag, drop and remove listeners when the
     * list exists. It then loads the data and sets the click listener, in that order. restoreBtn
     * and editTitle are used without null checks, so the layout must contain them.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        listView = (SelfCodeTouchInterceptor) findViewById(R.id.research_listview);
        restoreButton = (Button) findViewById(R.id.restoreBtn);
        titleLayout = (RelativeLayout) findViewById(R.id.editTitle);
        if (listView != null) {
            adapter = new SelfAdapter();
            listView.setAdapter(adapter);
            listView.setDropListener(this);
            listView.setDragListener(this);
            listView.setRemoveListener(this);
            listView.setItemsCanFocus(false);
            // Multiple-choice mode is what makes getCheckedItemPositions return the array that
            // drop, recordItemSelection and saveCurrenData read.
            listView.setChoiceMode(MULTIPLE_CHOICE_MODE);
        }
        btnOk = (Button) findViewById(R.id.btn_research_ok);
        restoreButton.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        freshListView();
        setupItemClickListener();
    }

    /**
     * Chooses between reading the node file and reapplying checks from nodes already held. An
     * empty or null nodes list counts as not loaded.
     */
    public void checkListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (nodes == null || nodes.size() < 1) {
            loadNodes();
        } else {
            restoreCheckedItems();
        }
    }

    /**
     * Clearing items and emptying nodes before reloading keeps rows from being added twice. It
     * also makes checkListView treat the nodes as not yet loaded.
     */
    public void freshListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        items.clear();
        nodes = new ArrayList<Map<String, String>>();
        loadItemsFromFile();
    }

    /**
     * List adapter over the shared items list. Each row reports the row layout id as its item id,
     * so ids are not unique per row.
     */
    public class SelfAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Null until setItems runs; getCount reports 0 and getItem returns null meanwhile.
         */
        private ArrayList<SelfstockSettingItem> items;

        public ArrayList<SelfstockSettingItem> getItems() {
            return items;
        }

        /**
         * 将列表中所有项的类型按当前顺序以逗号连接
         */
        public String joinTypes() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29381, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Joins the row types in display order and trims the last comma. Example: rows of
            // types 3,1,2 give "3,1,2,", then "3,1,2"; with no rows the result is "". Each row is
            // read through the outer adapter field, which onFinishInflate set to this same
            // instance.
            String str = "";
            if (items != null) {
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    str += ((SelfstockSettingItem) adapter.getItem(i)).getType() + ",";
                }
                if (str.length() > 0) {
                    str = str.substring(0, str.length() - 1);
                }
            }
            return str;
        }

        /**
         * Removes from the shared list and redraws.
         */
        public void removeItem(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29386, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            items.remove(position);
            notifyDataSetChanged();
        }

        public void setItems(ArrayList<SelfstockSettingItem> items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 29380, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items = items;
            notifyDataSetChanged();
        }

        public void moveItem(int startIndex, int endIndex) {
            if (PatchProxy.proxy(new Object[]{new Integer(startIndex), new Integer(endIndex)}, this, changeQuickRedirect, false, 29385, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Removal happens first, so endIndex counts in the shortened list. Example: [A,B,C,D]
            // with moveItem(0,2) becomes [B,C,D], then [B,C,A,D].
            items.add(endIndex, items.remove(startIndex));
            MiddlewareProxy.reportBehavior("af_bjlm_td_ybzx");
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29382, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29383, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Positions at or past the end give null instead of throwing.
            return items == null || position >= items.size() ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return R.layout.research_report_editer_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 29384, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // Inflates the row layout when there is no recycled view and reuses the old one
            // otherwise. The view must be a ResearchReportItemView for the casts to hold.
            SelfstockSettingItem item = items.get(position);
            ResearchReportItemView result = null;
            if (convertView == null) {
                result = (ResearchReportItemView) LayoutInflater.from(getContext()).inflate(
                        R.layout.research_report_editer_item, null);
                convertView = result;

            } else {
                result = (ResearchReportItemView) convertView;
            }
            CheckedTextView checkboxView = result.getCheckedTextView();
            // Both branches reset enabled, clickable, click handling and visibility, so a recycled
            // row does not keep the previous row's settings.
            if (2 == item.getType() || TYPE_FIRST == item.getType()) {
                // 我的订阅，最新报告：固定选中，不可取消
                checkboxView.setEnabled(false);
                checkboxView.setClickable(true);
                checkboxView.setChecked(true);
                result.disableClick(false);
                checkboxView.setVisibility(View.INVISIBLE);
            } else {
                checkboxView.setEnabled(true);
                checkboxView.setClickable(false);
                result.disableClick(true);
                checkboxView.setVisibility(View.VISIBLE);
            }
            // The tag carries the position as a string, and the check listener is this editor, so
            // row views can report back which position changed.
            result.setCheckListener(ResearchReportPageEditer.this);
            result.setTag("" + position);
            result.setEqModel(items.get(position));
            return convertView;
        }

    }

    /**
     * Linear search that returns true when any element equals strData; an empty array gives false.
     * strData must be non-null because equals is called on it.
     */
    public boolean isExist(String strData, String[] strArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strData, strArray}, this, changeQuickRedirect, false, 29363, new Class[]{String.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (String s : strArray) {
            if (strData.equals(s))
                return true;
        }
        return false;
    }

    @Override
    public void drop(int from, int to) {
        // Checked flags are keyed by row position, so moving a row must move its flag too. The
        // flags are copied out, given the same remove-then-insert step moveItem applies, and
        // written back. Example: flags [true,false,false] with drop(0,2) become
        // [false,false,true], following the moved row. When no flags are recorded, the remap is
        // skipped.
        if (!PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 29364, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            reordered = true;
            SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
            final ArrayList<SelfstockSettingItem> list = adapter != null ? adapter.getItems() : null;
            final int count = list != null ? list.size() : 0;
            if (checkedItemPositions.size() > 0) {
                // 1、取出原有CheckedItem列表
                ArrayList<Boolean> checkedStates = new ArrayList<Boolean>(count);
                for (int i = 0; i < count; i++) {
                    // A position with no entry in the sparse array reads as false.
                    checkedStates.add(i, checkedItemPositions.get(i));
                }
                // 2、对列表进行位置互换
                checkedStates.add(to, checkedStates.remove(from));
                // 3、重新设置CheckedItem
                for (int i = 0; i < count; i++) {
                    checkedItemPositions.put(i, checkedStates.get(i));
                }
            }

            if (adapter != null) {
                ((SelfAdapter) adapter).moveItem(from, to);
            }
        }
    }

    @Override
    public void remove(int which) {
        if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 29365, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the row from the shared items list through the adapter.
        adapter.removeItem(which);
    }

    @Override
    public void changeOkButton(boolean selected) {
    }

    @Override
    public void drag(int from, int to) {
    }

    /**
     * Component hooks in this class do nothing; this one always reports 0.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * 重置点击
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29366, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Title-layout clicks also arrive here and do nothing, which only makes that layout
        // consume its clicks.
        if (v.getId() == R.id.restoreBtn) {
            MiddlewareProxy.reportBehavior("af_bjlm_hfmr_ybzx");
            resetDefault();
        }
    }

    /**
     * 点击确定时更新nodes中的选中状态，并按当前排序存储到本地文件
     */
    public void saveCurrenData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 1、取出所有列表项位置对应的Checked情况
        SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
        // Needs the adapter's rows and a checked-position array; without either, nothing is saved
        // and no navigation happens.
        if (adapter.getItems() == null || checkedItemPositions == null) {
            return;
        }

        // The array can hold entries set to false, so each one is checked again below.
        int size = checkedItemPositions.size();
        List<String> dataSource = new ArrayList<String>();
        // 2、依照排列的位置列表序号取出对应的顺序，存储于数组
        for (int i = 0; i < size; i++) {
            int position = checkedItemPositions.keyAt(i);

            if (checkedItemPositions.get(position)) { // 必须是选中才更改
                SelfstockSettingItem genericSearchItem = (SelfstockSettingItem) adapter.getItem(position);
                if (genericSearchItem != null) {
                    dataSource.add(String.valueOf(genericSearchItem.getType()));
                }
            }
        }
        // 3、更新selected选中状态按照数组下标
        // 先将所有的修改为未选中
        for (int index = 0; index < nodes.size(); index++) {
            nodes.get(index).put("select", UNSELECTED_VALUE);
        }
        // 将选择过的项置为选中
        for (int i = 0; i < dataSource.size(); i++) {
            String type = dataSource.get(i);
            for (int j = 0; j < nodes.size(); j++) {
                // Only the first node with a matching type is updated. The node's type text must
                // equal the decimal form of the row's int type exactly.
                if (type.equals(nodes.get(j).get("type"))) {
                    nodes.get(j).put("select", SELECTED_VALUE);
                    break;
                }
            }
        }
        String joinResult = adapter.joinTypes();// 按列表当前顺序取出类型
        String[] resultDataOne = joinResult.split(",");
        // 4、真正存入需要存储的信息  选择和排序
        List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
        // Builds the saved list in on-screen order. Example: rows of types 3,1,2 over nodes typed
        // 1,2,3 save the nodes for 3, 1 and 2 in that order. Types with no matching node are left
        // out.
        for (int i = 0; i < resultDataOne.length; i++) {
            String type = resultDataOne[i];
            for (int j = 0; j < nodes.size(); j++) {
                Map<String, String> map = nodes.get(j);
                if (map.get("type").equals(type)) {
                    maps.add(map);
                    break;
                }
            }
        }
        // The file is written before navigation, so the report center can read the new order.
        saveFile(maps);
        // 5、跳转到研报首页
        gotoReportCenter();
        MiddlewareProxy.reportBehavior("research_report_edit_ok");
    }

    /**
     * Converts each map to a JSON object with name, type and isSelected, then writes the array as
     * UTF-8 to fileupdate_cache/report_center_nodes_edit.json under the app cache directory. A
     * JSONException stops the loop, but the objects added so far are still written.
     */
    public static void saveFile(List<Map<String, String>> maps) {
        if (PatchProxy.proxy(new Object[]{maps}, null, changeQuickRedirect, true, 29369, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < maps.size(); i++) {
                Map<String, String> map = maps.get(i);
                JSONObject object = new JSONObject();
                String type = map.get("type");
                object.put("name", map.get("name"));
                object.put("type", type);
                //最新报告我的订阅 每次保存 类型都改为选中
                if (TYPE_FIRST_KEY.equals(type) || TYPE_SECOND_KEY.equals(type)) {
                    object.put("isSelected", SELECTED_VALUE);
                } else {
                    object.put("isSelected", map.get("select"));
                }
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String path = MiddlewareProxy.getAppContext().getCacheDir() + File.separator + "fileupdate_cache";
        String filePath = path + File.separator + "report_center_nodes_edit.json";
        File file = new File(filePath);
        File fileCache = new File(path);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // mkdir creates only the last directory level; the app cache directory itself is
            // expected to exist.
            if (!fileCache.exists() && !fileCache.isDirectory()) {
                fileCache.mkdir();
            }

            if (!file.exists()) {
                file.createNewFile();
            }
            byte[] d = array.toString().getBytes("UTF-8");
            // FileOutputStream truncates an existing file, so each save replaces the previous
            // contents.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(d);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // The buffered stream is closed first so its buffer is flushed before the file stream
            // closes.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 研报栏目设置单元数据
     */
    public class SelfstockSettingItem {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int type;
        private String name;
        private String content;
        private boolean selected;

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
