/*
 * Shows the related news or announcement rows on a strategy detail screen and opens the tapped row
 * in another module. setData stores the rows and calls refresh, which branches on the type from
 * setType: type 2 fills announceLayout with one inflated view per row, and any other type shows
 * the ListView driven by the inner adapter, sized to itemHeight times the row count. Both paths
 * color a row as read when its uid ends with an entry of PublicInterface.getAccountList(), and
 * clicks append the uid to that list. onItemClick builds a NewsListStruct of all rows and
 * dispatches a ModuleEvent through HxModuleManager; for non-announcement types it attaches a
 * WebViewPageBean whose listener feeds read state back through the handler. setType has to come
 * before setData for the first refresh to take the right branch, and refresh relies on the views
 * found in onFinishInflate.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.NewsListStruct;
import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.web.OnHXWebViewGetMoreListener;
import com.evtanix.ifind.tool.web.OnHXWebViewListener;
import com.evtanix.ifind.tool.web.WebViewPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 策略详情中的相关资讯表格
 *
 */
public class RelateZixunTable extends LinearLayout implements AdapterView.OnItemClickListener {
    
    /**
     * Created in onFinishInflate; it reads the outer items field directly, so a list replaced by
     * setData is what it shows after notifyDataSetChanged.
     */
    private RelateZixunTableListViewAdapter adapter;    // listview适配器
    /**
     * Shared by both display paths and by the click and web callbacks; setData replaces the
     * reference rather than copying the rows.
     */
    private List<RelateZixunListItem> items = new ArrayList<>();
    
    /**
     * Set by onRequestMore; the posted Runnable there calls stop or reStart on whichever listener
     * was stored last.
     */
    private OnHXWebViewGetMoreListener getMoreListener;             // 网页加载更多监听
    /**
     * Pixel height of one list row, read once in onFinishInflate; refresh multiplies it by the row
     * count to size the ListView.
     */
    private int itemHeight = 0;                                // 和table中相关资讯的每一项的高度 匹配
    private LayoutInflater inflater;
    
    /**
     * 2 selects the announcement container and the EQGotoParam dispatch; any other value uses the
     * ListView and the web page path. The value is also sent as pageNo, as the "type" parameter
     * and picks the page title.
     */
    private int type = 1;                // pageNo用于新闻列表标识  公告标识为2
    
    private LinearLayout announceLayout;
    private ListView listView;
    
    /**
     * Only the inflater is set here; the list and announcement container are looked up in
     * onFinishInflate, so the layout must contain both ids.
     */
    public RelateZixunTable(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public RelateZixunTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch event, moves included, first gives focus to the list before normal dispatch
        // to children.
        listView.requestFocus();
        return super.dispatchTouchEvent(event);
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.istrategy_relate_information_height);
        // 初始化控件
        listView = (ListView) findViewById(R.id.strategy_detail_relatezixun_table_listview);
        announceLayout = (LinearLayout) findViewById(R.id.istrategydetail_announce_linearListView);
        // The announcement container starts hidden and empty; refresh decides which of the two
        // containers is shown.
        announceLayout.setVisibility(View.GONE);
        announceLayout.removeAllViews();

        adapter = new RelateZixunTableListViewAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }
    
    /**
     * Re-applies read colors when the screen returns. Announcement rows are rebuilt from scratch
     * because their views hold no adapter; the return keeps that path from also running the
     * ListView loop. With type 2 and no rows it falls through to a loop that does nothing.
     */
    public void onForeground() {
        if (isEqType()) {
            if (items != null && items.size() > 0) {
                announceLayout.removeAllViews();
                fillItemViews(items);
                return;
            }
        }
        if (items != null) {
            int nums = items.size();
            if (nums > 0) {
                for (int i = 0; i < nums; i++) {
                    refreshItemView(i);
                }
            }
        }
    }
    
    /**
     * 判断当前是否为公告类型
     *
     * @return
     */
    private boolean isEqType() {
        return type == 2;
    }
    
    /**
     * 刷新某一项的已读状态
     *
     * @param index
     */
    private void refreshItemView(int index) {
        if (listView != null && adapter != null) {
            // Converts an adapter position to a child index of the ListView, since only visible
            // rows have children. Example: first visible position 3, index 5 gives child 2.
            // Positions above the first visible row give a negative index and are skipped; past
            // the last visible row getChildAt returns null, which updateReadState ignores.
            int visibleIndex = index - listView.getFirstVisiblePosition();
            if (visibleIndex >= 0) {
                View target = listView.getChildAt(visibleIndex);
                adapter.updateReadState(target, visibleIndex);
            }
        }
    }
    
    public void setData(List<RelateZixunListItem> items) {
        this.items = items;
        // Redraws immediately, so the type must already be set.
        refresh();
    }
    
    public void setType(int type) {
        // Only stores the value; nothing is redrawn until refresh or setData.
        this.type = type;
    }
    
    public void refresh() {
        if (isEqType()) {
            // Announcement rows are rebuilt on every refresh; clearing first stops rows from
            // piling up across calls.
            announceLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            announceLayout.removeAllViews();
            fillItemViews(items);
        } else {
            announceLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // The list is given an explicit height covering all rows. Example: itemHeight 60 px
            // and 4 rows give 240 px; zero rows give height 0.
            int count = adapter.getCount();
            int h = itemHeight * count;
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = h;
            listView.setLayoutParams(params);
        }
    }
    
    /**
     * Feeds the ListView from the outer items list, using the list position as the item id.
     */
    public class RelateZixunTableListViewAdapter extends BaseAdapter {
        
        public class Holder {
            
            TextView timeView;
            TextView contentView;

            Holder() {}
        }
        
        /**
         * Fetched once when the adapter is built and used for every read check in updateReadState.
         */
        List<String> readSuffixes;
        
        public RelateZixunTableListViewAdapter() {
            readSuffixes = PublicInterface.getAccountList();
        }
        
        @Override
        public int getCount() {
            return items.size();
        }
        
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated and its two text views cached in a Holder
            // tag only when no old view is offered.
            Holder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.istrategy_strategydetail_relatezixun_table_listitem, null);
                holder = new Holder();
                holder.timeView = (TextView) convertView.findViewById(R.id.time);
                holder.contentView = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Placeholder text for a position outside the list.
            if (position < items.size()) {
                String time = items.get(position).getDate();
                String content = items.get(position).getTitle();
                holder.timeView.setText(time);
                holder.contentView.setText(content);
            } else {
                holder.timeView.setText("--");
                holder.contentView.setText("--");
            }
            // Colors are set on every bind, because a recycled row would otherwise keep the read
            // color of the row it showed before.
            updateReadState(convertView, position);
            return convertView;
        }
        
        /**
         * Recolors the row view from the read state of items at the given position; views without
         * a Holder tag, or null views, are left alone.
         */
        public void updateReadState(View convertView, int position) {
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof Holder){
                Holder holder = (Holder) convertView.getTag();
                boolean readed = false;
                // A row counts as read when its uid ends with any entry in the account list. An
                // empty or null uid counts as unread, as in fillItemViews.
                for (String suffix : readSuffixes) {
                    String uid = items.get(position).getUid();
                    if (!TextUtils.isEmpty(uid) && uid.endsWith(suffix)) {
                        readed = true;
                    }
                }
                // Read rows get the skin's has-read color on both date and title; others get the
                // normal table text color.
                if (readed) {
                    holder.timeView.setTextColor(SkinManager
                            .getInstance()
                            .getColor(R.color.strategy_detail_relatezixun_table_text_color_hasread));
                    holder.contentView.setTextColor(SkinManager
                            .getInstance()
                            .getColor(R.color.strategy_detail_relatezixun_table_text_color_hasread));
                } else {
                    holder.timeView.setTextColor(SkinManager
                            .getInstance()
                            .getColor(R.color.strategy_detail_relatezixun_table_text_color));
                    holder.contentView.setTextColor(SkinManager
                            .getInstance()
                            .getColor(R.color.strategy_detail_relatezixun_table_text_color));
                }
            }
        }
    }
    
    /**
     * Appends one inflated announcement row per item to announceLayout; callers clear the
     * container first. The account list is fetched once for the whole pass.
     */
    private void fillItemViews(List<RelateZixunListItem> items) {
        View tableItem;
        List<String> readSuffixs = PublicInterface.getAccountList();
        boolean readed = false;
        for (int i = 0; i < items.size(); i++) {
            tableItem = inflater.inflate(R.layout.istrategy_strategydetail_relategonggao_table_listitem, null);
            final TextView timeView = (TextView) tableItem.findViewById(R.id.time);
            final TextView contentView = (TextView) tableItem.findViewById(R.id.content);
            tableItem.setBackgroundColor(SkinManager.getInstance().getColor(R.color.transparent));
            
            // Reset for each row so one read row does not color the rows after it.
            readed = false;
            for (String str : readSuffixs) {
                if (!TextUtils.isEmpty(items.get(i).getUid()) && items.get(i).getUid().endsWith(str)) {
                    readed = true;
                }
            }
            if (readed) {
                timeView.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_relatezixun_table_text_color_hasread));
                contentView.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_relatezixun_table_text_color_hasread));
            } else {
                timeView.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_relatezixun_table_text_color));
                contentView.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_relatezixun_table_text_color));
            }

            if (i < items.size()) {
                String time = items.get(i).getDate();
                String content = items.get(i).getTitle();
                timeView.setText(time);
                contentView.setText(content);
            } else {
                timeView.setText("--");
                contentView.setText("--");
            }
            
            // A final copy of the loop index, so each click listener keeps its own row position.
            final int position = i;
            // Clicks reuse onItemClick with a null parent and view, which it never reads, then
            // mark the row read and recolor its text views directly, since these rows are not
            // rebuilt by an adapter.
            tableItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 复用onItemClick中已有的跳转逻辑
                    RelateZixunTable.this.onItemClick(null, null, position, 0);
                    setHasRead(position);// 标记当前读过
                    // 刷新为已读颜色
                    timeView.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_relatezixun_table_text_color_hasread));
                    contentView.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_detail_relatezixun_table_text_color_hasread));
                }
            });
            
            announceLayout.addView(tableItem);
        }
    }
    
    /**
     * OnHXWebViewListener
     */
    private OnHXWebViewListener webViewListener = new OnHXWebViewListener() {
        
        @Override
        public boolean shouldSkip(int requestId, WebViewPageBean currentBean) {
            // No request is ever skipped.
            return false;
        }
        
        @Override
        public void onRequestMore(int pageId, OnHXWebViewGetMoreListener getMoreListener) {
            // Kept in a field so the posted Runnable uses the listener from the latest request.
            RelateZixunTable.this.getMoreListener = getMoreListener;
            handler.post(new Runnable() {
                
                @Override
                public void run() {
                    // 交替暂停和恢复加载更多
                    if (running) {
                        running = false;
                        RelateZixunTable.this.getMoreListener.stop();
                    } else {
                        running = true;
                        RelateZixunTable.this.getMoreListener.reStart();
                    }
                }
            });
        }
        
        @Override
        public void onParamChanged(final int pageId) {
            handler.post(new Runnable() {
                
                @Override
                public void run() {
                    // pageId is used as an index into items: that row's uid is added to the read
                    // list, then the list rows are redrawn to show it.
                    setHasRead(pageId);
                    // 更新条目已读状态
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // position must be a valid index into items; the row's uid is then added to the read list
        // so both coloring paths treat it as read.
        RelateZixunListItem item = items.get(position);
        List<String> readSuffixs = PublicInterface.getAccountList();
        readSuffixs.add(item.getUid());

        NewsListStruct listStruct = new NewsListStruct();
        listStruct.selectedPosition = position;
        // pageNo carries the table type, 2 for announcements.
        listStruct.pageNo = type;

        // Every row is copied, not only the tapped one, with selectedPosition marking the tapped
        // row. The row's category goes into pictureUrl and its commentCount into priority.
        for (int i = 0; i < this.items.size(); i++) {
            RelateZixunListItem tempItem = this.items.get(i);
            NewsNodeItem nodeItem = new NewsNodeItem(tempItem.getStrSource(),tempItem.getTitle(),tempItem.getUrl(),tempItem.getTimeStamp());
            nodeItem.pictureUrl = tempItem.category;
            nodeItem.priority = tempItem.commentCount;
            nodeItem.setMobileDetail(tempItem.getAnnouncementMobileDetail());
            listStruct.addNodeItem(nodeItem);
        }
        
        // Announcements go out as an EQGotoParam; other types open the web page bean built from
        // the same struct.
        if (type == 2) {
            EQGotoParam param = new EQGotoParam(19, listStruct);
            ModuleEvent moduleEvent = new ModuleEvent(4129, param);
            HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
        } else {
            WebViewPageBean uiStruct = buildWebViewBean(listStruct);
            uiStruct.setWebViewFrameId(5014);
            // Replaces the index set from highlightIndex in buildWebViewBean with the tapped
            // position.
            uiStruct.setCurParamsIndex(listStruct.selectedPosition);
            uiStruct.setOnHXWebViewListener(webViewListener);
            // 判断版权
            int executeType = 1;
            if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)) {
                RelateZixunListItem copyItem = null;
                if (items != null && items.size() > position) {
                    copyItem = items.get(position);
                    if (copyItem != null && copyItem.isSpecialCopyRight()) {
                        uiStruct.setCopyRight(true);
                        executeType = 10;
                    }
                }
            }
            ModuleEvent moduleEvent = new ModuleEvent(4130, getContext());
            moduleEvent.putExtra("execute_webPage_type", executeType);
            moduleEvent.putExtra("execute_webPageBean", uiStruct);
            HxModuleManager.getInstance().dispatch("ifind", moduleEvent);
        }
    }
    
    /**
     * Created during construction, so its callbacks run on the constructing thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Toggled by each onRequestMore callback to alternate between stop and reStart.
     */
    boolean running = true;
    
    /**
     * Appends the row's uid to the list from getAccountList so the coloring code treats it as
     * read; it does not redraw anything.
     */
    private void setHasRead(int position) {
        RelateZixunListItem item = items.get(position);
        List<String> readSuffixs = PublicInterface.getAccountList();
        readSuffixs.add(item.getUid());
    }
    
    // 构建相关资讯列表Item点击跳转页面
    private WebViewPageBean buildWebViewBean(NewsListStruct newsListStruct) {
        WebViewPageBean uiStruct = new WebViewPageBean();
        List<Map<Integer, Map<String, Object>>> listMap = new ArrayList<>();
        List<String> webUrls = new ArrayList<>();
        
        List<NewsNodeItem> nodeList = newsListStruct.nodeItems;
        for (int i = 0; i < nodeList.size(); i++) {
            final NewsNodeItem item = nodeList.get(i);
            
            // 网页url
            webUrls.add(item.url);
            
            // 参数
            Map<Integer, Map<String, Object>> map = new HashMap<>();
            Map<String, Object> subMap = new HashMap<>();
            map.put(2, subMap);
            
            Map<String, Object> titleMap = new HashMap<>();// 标题
            titleMap.put("title", item.title);
            titleMap.put("date", item.getShortDate());
            titleMap.put("time", item.getHourMinute());
            titleMap.put("source", item.source);
            
            Map<String, Object> shareMap = new HashMap<>();// 分享
            shareMap.put("shareTitle", item.title);
            shareMap.put("shareUrl", item.url);
            shareMap.put("shareUrlFrientster", null);
            shareMap.put("shareDescription", "");
            
            Map<String, Object> typeMap = new HashMap<>();
            
            // The type goes in as a string, for example "1".
            typeMap.put("type", type + "");
            
            Map<String, Object> locationMap = new HashMap<>();
            locationMap.put("shareTitle", item.title);
            locationMap.put("shareUrl", item.url);
            
            map.put(6, locationMap);
            map.put(2, subMap);
            map.put(7, titleMap);// 标题
            map.put(5, shareMap);
            map.put(4, typeMap);
            listMap.add(map);
        }
        uiStruct.setUrl_webs(webUrls);        // url
        uiStruct.setTitleString(getTypeTitle(type));
        uiStruct.setArrayParams(listMap);    // 参数
        uiStruct.setOnHXWebViewListener(webViewListener);
        uiStruct.setCurParamsIndex(newsListStruct.highlightIndex);
        return uiStruct;
    }
    
    /**
     * Maps 1, 2 and 3 to top_name1 to top_name3 and 5 to top_name4; any other value, including 4,
     * keeps the fixed default title.
     */
    private String getTypeTitle(int type) {
        String result = "网页";
        switch (type) {
            case 1:
                result = getContext().getResources().getString(R.string.top_name1);
                break;
            case 2:
                result = getContext().getResources().getString(R.string.top_name2);
                break;
            case 3:
                result = getContext().getResources().getString(R.string.top_name3);
                break;
            case 5:
                result = getContext().getResources().getString(R.string.top_name4);
                break;
        }
        return result;
    }
    
    /**
     * Measures every adapter row with unspecified size (measure(0, 0)) and sets the list height to
     * their sum plus dividers. Example: 3 rows of 50 px with a 2 px divider give 150 + 4 = 154 px.
     */
    private void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds a divider between each pair of rows, count minus 1 in all. With zero rows none is
        // added.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
