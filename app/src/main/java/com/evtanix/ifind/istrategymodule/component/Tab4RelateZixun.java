/*
 * Builds a vertical panel of related news, announcements and research reports for one strategy.
 * parseRuntimeParam takes the strategy id from the page parameter and, on its first call only,
 * posts a form request and shows a loading page. NotifyHttpFinish then removes the loading page,
 * turns the JSON reply into one item list per tab with parseJson, and calls renderTabs to add a
 * header plus either a table or a placeholder for each of the three titles. The item lists, the
 * tables array, tabIds and titles are matched only by index, so the first array in the reply feeds
 * the first title.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.RelateZixunListItem;
import com.evtanix.ifind.istrategymodule.component.view.RelateZixunTable;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab4RelateZixun extends LinearLayout implements Component, IHttpNofity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG = "Tab4RelateZixun";
    private LayoutInflater inflater;
    /* 相关资讯接口url */
    private String url;

    /**
     * Set from the "id" entry of the runtime parameter and sent both with the request and with
     * every header click, so it stays null until parseRuntimeParam has received a map.
     */
    private String strategyId = null;

    /**
     * Non-null only between showLoadingView and removeLoadingView; the null checks in both methods
     * make repeated calls harmless.
     */
    private View loadingView;
    /**
     * Holds one list per element of the reply array, in reply order, and renderTabs reads index i
     * for titles[i]; entries are appended and never cleared.
     */
    private List<List<RelateZixunListItem>> itemLists;
    /**
     * Sized to titles.length in init; a slot stays null when its tab had no items, and
     * onForeground skips such slots.
     */
    private RelateZixunTable[] tables;
    private final String[] titles = {"新闻", "公告", "研报"};
    /**
     * needLoad makes parseRuntimeParam request data only once; pendingForeground is cleared in
     * onForeground.
     */
    private boolean needLoad = true, pendingForeground = true;
    /**
     * Frame ids opened by each tab's header icon, in the same order as titles.
     */
    private final int[] tabIds = {10038, 10039, 10040};
    /**
     * Column of an item row that is copied into the announcement mobile-detail field.
     */
    public static final int DATA_INDEX_MOBILE_DETAIL = 8;
    /**
     * Reply timestamps carry no year, so a parsed date falls in 1970; init sets the zone to GMT+8.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    /**
     * Reads the endpoint URL and creates the list before init, the same as the two-argument
     * constructor.
     */
    public Tab4RelateZixun(Context context) {
        super(context);
        url = PublicInterface.getPageUrl("istrategy_url_xiangguanzixun");
        itemLists = new ArrayList<List<RelateZixunListItem>>();
        init(context);
    }

    private void init(Context context) {
        // When the patch proxy reports the call as supported, the replacement has already run and
        // this body is skipped; the other guarded methods work the same way.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 64054, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        // Must run before any reply is rendered, because renderTabs needs the inflater and the
        // tables array created here.
        setOrientation(LinearLayout.VERTICAL);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tables = new RelateZixunTable[titles.length];
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64055, new Class[0], Void.TYPE).isSupported)
            return;
        super.onFinishInflate();
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 64056, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The loading page is removed even on a null reply, in which case no tabs are added at
        // all.
        removeLoadingView();
        if (ret != null) {
            // A non-null reply must be a String holding a JSON array; renderTabs appends its views
            // after whatever the layout already holds.
            String str = (String) ret;
            Log.i(TAG, "Json = " + str);
            parseJson(str);
            renderTabs();
        }
    }

    private void parseJson(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 64057, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // Each array element must be an object whose data.body is an array of rows, and each row
        // is itself an array read by column. A JSONException at any point ends parsing but keeps
        // the lists already appended, so the remaining tabs render placeholders.
        if (str != null) {
            try {
                JSONArray jsArr = new JSONArray(str);
                int length = jsArr.length();
                for (int i = 0; i < length; i++) {
                    JSONObject json = (JSONObject) jsArr.get(i);
                    if (json != null) {
                        JSONObject data = json.getJSONObject("data");
                        JSONArray tabData = data.getJSONArray("body");
                        List<RelateZixunListItem> itemList = new ArrayList<RelateZixunListItem>();
                        if (tabData != null) {
                            int count = tabData.length();
                            for (int j = 0; j < count; j++) {
                                JSONArray itemData = tabData.getJSONArray(j);
                                // Column 4 is the time text. For example, "03-15 09:30" parses to
                                // 1970-03-15 01:30 UTC, so l is 6312600000 ms and the item
                                // receives 6312600 seconds; an unparseable string gives null and
                                // therefore 0.
                                Date d = parseDate(itemData.getString(4), dateFormat);
                                long l = (itemData.getString(4) == null || d == null ? 0 : d.getTime());
                                String title = itemData.getString(3);
                                // With the switch on (it is off by default), a row whose column 6
                                // is "2" takes its title from column 7 unless that column is
                                // empty; otherwise column 3 is kept.
                                if (CodeSwitch.getSwitchFlagWithDefault("zixun_copyright_parse_switch", false)) {
                                    if ("2".equals(itemData.optString(6, "0"))) {
                                        String copyRightTitle = itemData.optString(7);
                                        if (!TextUtils.isEmpty(copyRightTitle)) {
                                            title = copyRightTitle;
                                        }
                                    }
                                }
                                // Index 5 is read optionally here, as it is for extraValue below.
                                RelateZixunListItem item = new RelateZixunListItem(itemData.getString(0), itemData.getString(1), itemData.getString(2), title, l / 1000, itemData.optString(5, ""));
                                // Column 6 is stored twice: as text defaulting to "0" and as an
                                // int defaulting to 0.
                                item.setCopyRight(itemData.optString(6, "0"));
                                item.extraValue = itemData.optString(5, "");
                                item.copyRightType = itemData.optInt(6, 0);
                                item.setAnnouncementMobileDetail(itemData.optString(DATA_INDEX_MOBILE_DETAIL, ""));
                                itemList.add(item);
                            }
                        }
                        itemLists.add(itemList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null instead of throwing when the text does not match the format.
     */
    private Date parseDate(String str, SimpleDateFormat sdf) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, sdf}, this, changeQuickRedirect, false, 64065, new Class[]{String.class, SimpleDateFormat.class}, Date.class);
        if (result.isSupported)
            return (Date) result.result;
        Date d = null;
        try {
            d = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    //数据初步解析完后进行界面渲染
    private void renderTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64058, new Class[0], Void.TYPE).isSupported)
            return;
        // Runs for all three titles whatever the reply holds. Each title gets a header, then a
        // table if itemLists has a non-empty list at that index, otherwise a "暂无相关…" text. For
        // example, a reply with two arrays fills 新闻 and 公告 and shows the placeholder for 研报.
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = (LinearLayout) inflater.inflate(R.layout.istrategy_strategydetail_positionadjustment_title, null);
            TextView tv = (TextView) tab.findViewById(R.id.titleTextView);
            tv.setText(titles[i]);
            ImageView iconImageView = (ImageView) tab.findViewById(R.id.positionadjustment_title_right);
            // The index is stored as the icon's tag so the click handler can look up tabIds from
            // it; tag 2 opens frame 10040.
            iconImageView.setTag(i);
            iconImageView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 64066, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;
                    //go to 新闻公告研报
                    EQAction action = new EQGotoFrameAction(1, tabIds[(Integer) v.getTag()]);
                    // strategyId is read at click time, so it reflects the latest
                    // parseRuntimeParam call.
                    action.setParam(new EQParam(0, strategyId));//策略id
                    PublicInterface.dispatchAction(action);
                }
            });
            this.addView(tab);
            if (itemLists != null && itemLists.size() > i && itemLists.get(i) != null && itemLists.get(i).size() > 0) {
                RelateZixunTable table = (RelateZixunTable) inflater.inflate(R.layout.istrategy_strategydetail_relatezixun_table, null);
                // Kept so that onForeground can reach the table later.
                tables[i] = table;
                // The type is 1-based: 1, 2 and 3 for the three titles.
                table.setType(i + 1);
                table.setData(itemLists.get(i));
                this.addView(table);
            } else {
                TextView textView = new TextView(getContext());
                textView.setTextColor(SkinManager.getInstance().getColor(R.color.list_nomore_textcolor));
                textView.setText("暂无相关" + titles[i]);
                textView.setTextSize(13);

                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                this.addView(textView);
            }
        }
    }

    private void removeLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64063, new Class[0], Void.TYPE).isSupported)
            return;
        if (loadingView != null) {
            this.removeView(loadingView);
            // Clearing the field lets a later showLoadingView build a fresh page.
            loadingView = null;
        }
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String sResponse) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 64061, new Class[]{EQParam.class}, Void.TYPE).isSupported)
            return;
        // Only a HashMap value is accepted; a null parameter or any other value leaves the state
        // unchanged and sends nothing.
        if (eqParam != null && eqParam.getValue() instanceof HashMap<?, ?>) {
            HashMap<String, String> param = (HashMap<String, String>) eqParam.getValue();
            if (param != null) {
                strategyId = param.get("id");
                // Later calls still update strategyId but send no second request, because needLoad
                // is cleared after the first.
                if (needLoad) {
                    requestData();
                    needLoad = false;
                }
            }
        }
    }

    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64059, new Class[0], Void.TYPE).isSupported)
            return;
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        Map<String, String> param = new HashMap<String, String>();
        param.put("label", "information");
        param.put("strategy_id", strategyId);
        // The form carries label=information and strategy_id, and this panel receives the reply in
        // NotifyHttpFinish; the loading page is added after the request is sent.
        EQHttpManager.sendFormPost(new EQHttpReqContent(url), param, "utf-8", 15000, PublicInterface.getCurrentPageUrl(), hashMap, this);
        showLoadingView();
    }

    private void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64062, new Class[0], Void.TYPE).isSupported)
            return;
        // Prevents a second loading page from being stacked on the first.
        if (loadingView == null) {
            loadingView = createLoadingView();
            this.addView(loadingView);
        }
    }

    private View createLoadingView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64064, new Class[0], View.class);
        if (result.isSupported)
            return (View) result.result;
        // The CommonPage fills the panel and is put in its loading state before it is added.
        CommonPage page = new CommonPage(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        page.setLayoutParams(layoutParams);
        page.loading();
        return page;
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64060, new Class[0], Void.TYPE).isSupported)
            return;
        // Forwards to each table built so far; before a reply has been rendered every slot is
        // null, so nothing is called.
        for (RelateZixunTable table : tables) {
            if (table != null) {
                table.onForeground();
            }
        }
        pendingForeground = false;
    }

    @Override
    public void onBackground() {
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

    @Override
    public void onActivity() {
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Mirrors the one-argument constructor for inflation from XML.
     */
    public Tab4RelateZixun(Context context, AttributeSet attrs) {
        super(context, attrs);
        url = PublicInterface.getPageUrl("istrategy_url_xiangguanzixun");
        itemLists = new ArrayList<List<RelateZixunListItem>>();
        init(context);
    }
}
