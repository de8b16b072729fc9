/*
 * Shows a list of strategy entries, loaded from the server or passed in as runtime parameters, in
 * a drag-sortable multi-select list, and deletes the checked entries through a server request.
 * onFinishInflate connects the TouchInterceptor list to the inner adapter and then calls
 * loadCollection. NotifyHttpFinish matches each response to its stored request index and passes it
 * to the handler, which parses it in handleLoadResult or handleDeleteResult. Drag-and-drop
 * callbacks move each item together with its check mark and set hasPendingChange, which onClick
 * reads when deciding whether to send a delete. An intro popup is shown and dismissed through
 * delayed handler messages and posted runnables.
 */
package com.evtanix.ifind.istrategymodule.component.plot_collect;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.IStrategyCollection;
import com.evtanix.ifind.istrategymodule.component.plot_collect.SelfcodeSetting.SelfstockSettingItem;
import com.evtanix.ifind.istrategymodule.component.view.TouchInterceptor;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.istrategymodule.proxy.EQHttpManagerProxy;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the delete button, the HTTP callbacks, the list's drag, drop and
 * remove events, and the check changes of each row. Many methods start with a PatchProxy check:
 * when it reports the call as supported, its result is returned in place of the method's own body.
 */
public class IStrategyCollectionSetting extends RelativeLayout implements Component, ComponentContainer,
        View.OnClickListener, IHttpNofity, TouchInterceptor.DragListener, TouchInterceptor.DropListener,
        TouchInterceptor.RemoveListener, SelfstockSettingItemView.CheckListener {

    /**
     * Handler message codes. The two popup codes and the two response codes share one switch in
     * handleMessage, so every code must stay distinct.
     */
    public static final int SHOW_POP_UP_NOTICE = 1;
    public static final int DISMISS_POP_UP_NOTICE = 2;
    /**
     * Wait in milliseconds before the popup appears once it is scheduled.
     */
    private static final Long SHOW_NOTICE_DELAY = 1000l;
    /**
     * The popup is closed 4000 ms after it appears, both by a handler message and by a posted
     * runnable.
     */
    private static final Long DISMISS_NOTICE_DELAY = 1000l * 4;
    /**
     * Sentinel for showTimes, meaning the stored counter has not been read yet.
     */
    private static final int UNSET_VALUE = -1;
    public static final int WHAT_LOAD_DATA = 3;
    public static final int WHAT_DELETE_COLLECTION = 4;
    public static ChangeQuickRedirect changeQuickRedirect;

    private String description = "IStrategyCollectionSetting";
    private TouchInterceptor listView;
    private Button deleteButton;
    /**
     * Running count of checked rows, kept from the CheckListener callbacks. It only decides the
     * label on the delete button.
     */
    private int checkedCount = 0;
    private SelfcodeSettingAdapter adapter;
    /**
     * Set by drop and cleared when a delete is sent. It lets onClick send a request even when no
     * row is checked.
     */
    private boolean hasPendingChange = false;
    private PopupWindow popupWindow;
    private LinearLayout popupLayout;
    /**
     * Cached count of how often the intro popup has been scheduled. It holds UNSET_VALUE until the
     * first read from SPConfig.
     */
    private int showTimes = UNSET_VALUE;
    private boolean isForeground = false;
    /**
     * Indexes returned by the HTTP managers. They start at -1 so that no response can match one
     * before its request is sent.
     */
    private int collectionRequestIndex = -1;
    private int deleteRequestIndex = -1;
    private View emptyView;

    public IStrategyCollectionSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IStrategyCollectionSetting(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    public IStrategyCollectionSetting(Context context) {
        super(context);
    }

    /**
     * Backs the TouchInterceptor with a mutable list of SelfstockSettingItem. Every mutator calls
     * notifyDataSetChanged so the list view redraws right away.
     */
    public class SelfcodeSettingAdapter extends BaseAdapter {

        private ArrayList<SelfcodeSetting.SelfstockSettingItem> items;

        public ArrayList<SelfcodeSetting.SelfstockSettingItem> getItems() {
            return items;
        }

        /**
         * Index-based removal, used by the list's remove gesture and by handleDeleteResult.
         */
        public void removeItem(int witch) {
            if (PatchProxy.proxy(new Object[]{witch}, this, changeQuickRedirect, false, 68342, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            items.remove(witch);
            notifyDataSetChanged();
        }

        /**
         * Uses the caller's list as is, without copying it. Later changes made through removeItem
         * or moveItem therefore show up in that same list.
         */
        public void setItems(ArrayList<SelfcodeSetting.SelfstockSettingItem> data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 68337, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            this.items = data;
            notifyDataSetChanged();
        }

        /**
         * Removes the item first, then inserts it at the target index. Example: in [A,B,C,D],
         * moveItem(1,3) removes B to give [A,C,D], then inserts it at index 3 to give [A,C,D,B].
         */
        public void moveItem(int from, int to) {
            if (PatchProxy.proxy(new Object[]{from, to}, this, changeQuickRedirect, false, 68341, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            items.add(to, items.remove(from));
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68338, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Before setItems is first called, items is null, so the count is reported as 0 rather
            // than failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 68339, new Class[]{int.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return R.layout.ui_layout_view_selfstock_setting;
        }

        /**
         * Reuses convertView when one is given. The check listener, the position tag and the model
         * are set again on every call because a recycled row can belong to a different position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 68340, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            SelfstockSettingItemView selfstockSettingView;
            if (convertView == null) {
                selfstockSettingView = (SelfstockSettingItemView) LayoutInflater.from(getContext()).inflate(
                        R.layout.istrategy_collection_setting_item, null);
                convertView = selfstockSettingView;
            } else {
                selfstockSettingView = (SelfstockSettingItemView) convertView;
            }
            selfstockSettingView.setCheckListener(IStrategyCollectionSetting.this);
            // Stores the row's position as a string tag, for example "2" for the third row.
            selfstockSettingView.setTag("" + position);
            selfstockSettingView.setEqModel(items.get(position));
            return convertView;
        }
    }

    public int getClassType() {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public int OnNotifyProcess(String sUrl) {
        return 0;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String sJson) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    /**
     * Everything is wired before loadCollection runs, so the adapter already exists when the
     * response reaches handleLoadResult. The delete button is looked up even when the list view is
     * missing.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        listView = (TouchInterceptor) findViewById(R.id.touchInterceptor);
        if (listView != null) {
            adapter = new SelfcodeSettingAdapter();
            listView.setAdapter(adapter);
            listView.setRemoveListener(this);
            listView.setDragListener(this);
            listView.setDropListener(this);
            listView.setItemsCanFocus(false);
            // Multiple choice mode makes the list track checked positions. onClick, drop and
            // handleDeleteResult all read those positions back through getCheckedItemPositions.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        deleteButton = (Button) findViewById(R.id.btn_selfcode_delete);
        deleteButton.setOnClickListener(this);
        loadCollection();
    }

    /**
     * Called by the TouchInterceptor's remove gesture. It removes the row locally and sends no
     * server request.
     */
    @Override
    public void remove(int which) {
        if (PatchProxy.proxy(new Object[]{which}, this, changeQuickRedirect, false, 68320, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.removeItem(which);
    }

    public void drag(int from, int to) {
    }

    /**
     * Nulling the adapter makes runnables that are already posted from parseRuntimeParam or
     * handleLoadResult skip setItems, because they check for null first. The popup layout loses
     * its children and background and is built again on the next showPopUpNotice.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (popupLayout != null) {
            popupLayout.removeAllViews();
            popupLayout.setBackground(SkinManager.getInstance().getDrawable(0));
            popupLayout = null;
        }
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68321, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.btn_selfcode_delete) {
            SparseBooleanArray checkedPositions = listView.getCheckedItemPositions();
            List<String> select = new ArrayList<String>();
            boolean hasChecked = false;
            // Goes from the highest checked key down to the lowest, so codes end up in select in
            // descending position order. Only keys whose value is still true count as checked.
            for (int i = checkedPositions.size() - 1; i >= 0; --i) {
                int checkedPosition = checkedPositions.keyAt(i);
                if (checkedPositions.get(checkedPosition)) {
                    hasChecked = true;
                    SelfstockSettingItem item = (SelfstockSettingItem) adapter
                            .getItem(checkedPosition);
                    select.add(item.getCode());
                }
            }
            // The choices are kept while the request is sent. When the delete succeeds,
            // handleDeleteResult reads getCheckedItemPositions again and removes those rows.
            // Deletion still goes ahead with nothing checked as long as a drag has happened,
            // because hasPendingChange is set in drop. In that case select is empty and the
            // request carries an empty id string.
            if (!hasChecked && !hasPendingChange) {
                listView.clearChoices();
                if (checkedPositions.size() == 0)
                    showToast("请选择要删除的i策略");
                return;
            } else {
                // Clears the drag flag before sending, so a second tap after a drag with nothing
                // checked does not send a request again.
                hasPendingChange = false;
                IStrategyCollection.setIsNeedReLoad(true);
                // Joins the codes with commas by trimming List.toString. Example: ["a","b"]
                // becomes "[a, b]" and then "a,b".
                deleteCollections(select.toString().replace("[", "").replace("]", "").replace(" ", ""));
            }
        }

    }

    /**
     * Places the joined ids into the delete URL template with String.format. It records the
     * request index so that NotifyHttpFinish can pass the response to handleDeleteResult.
     */
    private void deleteCollections(String strategyIds) {
        if (PatchProxy.proxy(new Object[]{strategyIds}, this, changeQuickRedirect, false, 68322, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String format = String.format(PublicInterface.getPageUrl("istrategy_collection_delete"), strategyIds);
        deleteRequestIndex = EQHttpManagerProxy.getInstance().requestWithMessage(format, null, 5000, PublicInterface.getCurrentPageUrl(), this, "正在删除，请稍等");
    }

    /**
     * Joins every item code with a trailing "|". Example: codes x and y give "x|y|". It returns
     * null when the list is empty.
     */
    public String getReqStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68318, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer buffer = new StringBuffer();
        int count = adapter.getCount();
        if (count == 0) {
            return null;
        }
        for (int i = 0; i < count; ++i) {
            SelfstockSettingItem item = (SelfstockSettingItem) adapter.getItem(i);
            buffer.append(item.getCode());
            buffer.append("|");
        }
        return buffer.toString();
    }

    /**
     * Called by the TouchInterceptor when a dragged row is released. The check marks are moved
     * first, then the item itself, so each mark stays on the same item.
     */
    @Override
    public void drop(int from, int to) {
        Integer integer = new Integer(from);
        if (PatchProxy.proxy(new Object[]{integer, new Integer(to)}, this, changeQuickRedirect, false, 68319, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        hasPendingChange = true;
        // Reads the list's own SparseBooleanArray and rewrites it in place, so the list view sees
        // the moved check marks without a separate update.
        SparseBooleanArray originalChecked = listView.getCheckedItemPositions();
        ArrayList<SelfstockSettingItem> adapterItems = (adapter != null) ? adapter
                .getItems() : null;
        int count = (adapterItems != null) ? adapterItems.size() : 0;

        // 选中状态随条目一起移动
        if (originalChecked.size() > 0) {
            List<Boolean> checkList = new ArrayList<Boolean>(count);
            for (int i = 0; i < count; ++i) {
                // SparseBooleanArray.get returns false for keys that are not present, so unchecked
                // rows fill in as false. Example: count 3, only 0 checked, from 0 to 2: the list
                // is [true,false,false], becomes [false,false] after the remove, then
                // [false,false,true].
                checkList.add(i, originalChecked.get(i));
            }
            checkList.add(to, checkList.remove(from));
            for (int i = 0; i < count; ++i) {
                originalChecked.put(i, checkList.get(i));
            }
        }
        if (adapter != null) {
            adapter.moveItem(from, to);
        }
    }

    /**
     * Builds items from the "idList" and "nameList" entries of a map given as the parameter value.
     * It shows the empty view when either list is missing. Entries are paired by index, and the
     * loop is bounded by the size of the id list.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 68325, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param == null)
            return;
        Map<String, Object> map = (Map<String, Object>) param.getValue();
        if (map == null)
            return;
        // 获取策略名称、创建者和代码列表
        List<String> strategyNameList = (List<String>) map.get("nameList");
        List<String> creatorList = (List<String>) map.get("creatorList");
        List<String> strategyCodeList = (List<String>) map.get("idList");
        if (strategyNameList == null || strategyCodeList == null) {
            showNoDataView();
        } else {
            final ArrayList<SelfstockSettingItem> items = new ArrayList<>();
            for (int i = 0; i < strategyCodeList.size(); i++) {
                SelfstockSettingItem selfstockSettingItem = new SelfstockSettingItem();
                selfstockSettingItem.setCode(strategyCodeList.get(i));
                selfstockSettingItem.setName(strategyNameList.get(i));
                items.add(selfstockSettingItem);

            }
            // The adapter update is posted to the view's queue. The adapter null check inside the
            // runnable covers an onRemove that runs before the runnable does.
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68335, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (adapter != null) {
                        adapter.setItems(items);
                    }
                }
            });
        }
    }

    @Override
    public void onBackground() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissPopUpNotice();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Only sets a flag. No data is reloaded when the component comes back to the foreground.
     */
    @Override
    public void onForeground() {
        if (!isForeground) {
            isForeground = true;
        }
    }

    /**
     * Reads the stored counter once and schedules the popup only while fewer than three showings
     * have been counted. Each scheduling increments the counter and saves it. Example: a stored
     * value of 2 schedules the popup and writes 3, and after that it is never scheduled again.
     */
    private void showPopUpNoticeIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (UNSET_VALUE == showTimes){
            showTimes = SPConfig
                    .readInt(getContext(), "_sp_new_showtimes", "selfset_showtimes", 0);
        }
        if (showTimes < 3){
            handler.sendEmptyMessageDelayed(SHOW_POP_UP_NOTICE, SHOW_NOTICE_DELAY);
        }
        if (showTimes >= 3) {
            return;
        }
        SPConfig.writeInt(getContext(), "_sp_new_showtimes",
                "selfset_showtimes", ++showTimes);
    }

    /**
     * Shows a progress dialog, which NotifyHttpFinish dismisses for any response. It then posts
     * with an 8000 ms timeout and stores the request index so the response can be routed back
     * here.
     */
    private void loadCollection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.showProgressDialog();
        String url = PublicInterface.getPageUrl("istrategy_collection_setting_getcollection");
        EQHttpReqContent header = new EQHttpReqContent(
                "istrategy_collection_setting_getcollection", url);
        collectionRequestIndex = EQHttpManager.sendPost(header, null, 8000, PublicInterface.getCurrentPageUrl(), this);
    }

    private void showToast(String showText){
        if (PatchProxy.proxy(new Object[]{ showText }, this, changeQuickRedirect, false, 68330, new Class[]{ String.class }, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.showToast(getContext(), showText, Toast.LENGTH_LONG);
    }

    /**
     * Every finished request dismisses the progress dialog first. Failures stop early: a non-200
     * status shows a toast only when the network is available, and an empty body always shows one.
     * A response is passed on only when its index matches one of the two stored request indexes.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, final Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{nIndex, ret, nStatusCode}, this, changeQuickRedirect, false, 68327, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        PublicInterface.dismissProgressDialog();
        if (200 != nStatusCode) {
            if (PublicInterface.isNetworkAvailable(getContext())) {
                showToast("请求失败");
            }
            return;
        }
        if (ret == null || ret.toString().equals("")) {
            showToast("数据异常");
            return;
        }
        if (nIndex == collectionRequestIndex){
            // The result is sent through the handler so that parsing and adapter changes run on
            // the handler's thread. That thread is the one that created this view.
            handler.obtainMessage(WHAT_LOAD_DATA, ret.toString()).sendToTarget();
        }else if (nIndex == deleteRequestIndex){
            handler.obtainMessage(WHAT_DELETE_COLLECTION, ret.toString()).sendToTarget();
        }
    }

    /**
     * Adds one for each check and subtracts one for each uncheck, never going below zero. Example:
     * two checks give 2, and the button shows the delete label. An uncheck at 0 gives -1, which is
     * set back to 0, and the button shows the ok label.
     */
    @Override
    public void changeOkButton(boolean hasItemChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasItemChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68326, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        checkedCount = (hasItemChecked) ? checkedCount + 1 : checkedCount - 1;
        checkedCount = (checkedCount >= 0) ? checkedCount : 0;
        deleteButton.setText(checkedCount > 0 ? R.string.button_text_delete
                : R.string.button_ok);
    }

    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68332, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case SHOW_POP_UP_NOTICE:
                    showPopUpNotice();
                    // Showing the popup also schedules its automatic dismissal 4000 ms later.
                    handler.sendEmptyMessageDelayed(DISMISS_POP_UP_NOTICE,
                            DISMISS_NOTICE_DELAY);
                    break;
                case DISMISS_POP_UP_NOTICE:
                    dismissPopUpNotice();
                    break;
                case WHAT_LOAD_DATA:
                    handleLoadResult(msg.obj.toString());
                    break;
                case WHAT_DELETE_COLLECTION:
                    handleDeleteResult(msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * Reuses popupLayout, with its intro drawable, across showings but creates a new PopupWindow
     * each time. The popup fills the parent and closes on any touch on its content.
     */
    private void showPopUpNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupLayout == null) {
            popupLayout = new LinearLayout(getContext());
            popupLayout.setBackground(SkinManager.getInstance().getDrawable(
                    R.drawable.selfset_intro));
        }
        popupWindow = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow
                .setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        popupWindow.getContentView().setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 68333, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        return true;
                    }
                });
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68334, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dismissPopUpNotice();
            }
        }, DISMISS_NOTICE_DELAY);
    }

    /**
     * Cancels any pending show message before closing, so a scheduled popup never appears after
     * onBackground. Exceptions thrown while closing are ignored.
     */
    private void dismissPopUpNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            handler.removeMessages(SHOW_POP_UP_NOTICE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 处理收藏的策略列表
     *
     * @param sJson 服务端返回的数据
     */
    private void handleLoadResult(String sJson) {
        // The adapter is left unchanged when "total" is missing or "0", because the method returns
        // before posting.
        if (PatchProxy.proxy(new Object[]{sJson}, this, changeQuickRedirect, false, 68328, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final ArrayList<SelfstockSettingItem> items = new ArrayList<>();
        try {

            JSONObject object = new JSONObject(sJson);
            String totalCount = object.optString("total");
            if (totalCount.equals("") || totalCount.equals("0")) {
                return;
            }
            JSONArray array = object.getJSONArray("items");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject itemObj = array.getJSONObject(i);
                SelfstockSettingItem item = new SelfstockSettingItem();
                item.setCode(itemObj.getString("strategy_id"));
                item.setName(itemObj.getString("name"));
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("数据异常");
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68336, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (adapter != null) {
                    adapter.setItems(items);
                }
            }
        });
    }

    /**
     * Treats an "errno" of "0" as success. Otherwise it shows the server's "error" text. The
     * checked rows are read again here, at response time, so any change made to the checks while
     * the request was running is included.
     */
    private void handleDeleteResult(String sJson){
        if (PatchProxy.proxy(new Object[]{ sJson }, this, changeQuickRedirect, false, 68329, new Class[]{ String.class }, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(sJson);
            if (jsonObject.optString("errno").equals("0")){
                SparseBooleanArray checkedPositions = listView.getCheckedItemPositions();
                // Removes from the highest checked position down, so each removal does not shift
                // the positions still waiting to be removed.
                for (int i = checkedPositions.size() - 1; i >= 0; --i) {
                    int checkedPosition = checkedPositions.keyAt(i);
                    if (checkedPositions.get(checkedPosition)) {
                        adapter.removeItem(checkedPosition);
                    }
                }
                listView.clearChoices();
                // After local removal and clearing the choices, the page is closed through
                // PublicInterface.goBack.
                PublicInterface.goBack();
            }else{
                showToast(jsonObject.optString("error"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes every child view, including the list and the delete button, and puts a single
     * centered 15dp message in their place.
     */
    public void showNoDataView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeAllViews();

        LinearLayout layout = new LinearLayout(getContext());
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params1);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        textView.setLayoutParams(params);
        textView.setTextColor(SkinManager.getInstance().getColor(
                R.color.list_nomore_textcolor));

        textView.setGravity(Gravity.CENTER);
        textView.setText(getResources().getString(R.string.collectionSetting_no_more_msg));
        textView.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        layout.addView(textView);
        addView(layout);
    }

    @Override
    public void onActivity() {
    }
}
