/*
 * Shows a grouped list of entries read from a JSON document and opens a page when an entry is
 * tapped. After inflation, init builds the adapter and starts RequestListTask on HexinThreadPool;
 * the task takes the list from a cache file fetched today, else from the network, else from a
 * bundled asset, and posts it to the handler, which replaces entityModels. Parsing also fills
 * groupNames, which the adapter uses to show a header on the first row of each group. The first
 * display of each row stores it in rowsByPosition and queues an icon load, and the list is
 * refreshed once that load ends. Clicks build a goto action from the entry's goto page or its URL.
 */
package com.evtanix.android.biz_quote.charts.v14;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.app.EQChargeFunctionManager;
import com.evtanix.app.event.struct.EQLookedStockInfo;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.HxBundleUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import hux.m.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageDecision extends LinearLayout implements AdapterView.OnItemClickListener, Component {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bundled fallback is read from ASSETS_DECISION_DIR/FILE_NAME in the assets, and the
     * fetched copy is kept at CACHEDIR/FILE_NAME under the app cache directory.
     */
    public static String ASSETS_DECISION_DIR = "decision_default";
    public static String CACHEDIR = "decision";
    public static String FILE_NAME = "decision_json";
    /**
     * Name and key under which SPUtils keeps the time, in milliseconds, of the last fetch that
     * parsed to at least one entry; a value of 0 means no such fetch.
     */
    private static String LAST_REQUEST_TIME_SP_NAME = "pagedecision_lastrequesttime";
    private static String LAST_REQUEST_TIME_KEY = "lastrequesttime";
    public static final String MODEL_KEY_CODE = "code";
    public static final String MODEL_KEY_DATA = "data";
    public static final String MODEL_KEY_FATHERNAME = "name";
    public static final String MODEL_KEY_GOTO = "goto";
    public static final String MODEL_KEY_IMAGEURL = "imageurl";
    public static final String MODEL_KEY_ITEMS = "items";
    public static final String MODEL_KEY_SUMMARY = "summary";
    public static final String MODEL_KEY_TECHID = "techid";
    public static final String MODEL_KEY_TITLE = "title";
    public static final String MODEL_KEY_URL = "url";
    public static final int REQUEST_TIME_OUT = 10000;
    private static final String TAG = "PageDecision";
    private EntityAdapter adapter;
    /**
     * init sets this to an empty list so the adapter has rows to count before the first load;
     * afterwards the whole list is only ever swapped on the handler's thread.
     */
    private ArrayList<EntityModel> entityModels;
    private Context context;
    private String cacheDirPath;
    /**
     * Both formats are used only by isRequestedToday, to build and parse the bounds of the current
     * day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // position of the first item of each group -> group name
    private HashMap<String, String> groupNames = new HashMap<>();
    // what == 1: refresh the list, what == 2: load the icon of a row
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10395, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            int what = msg.what;
            if (what != 1) {
                if (what == 2) {
                    // The row is looked up by its position string. If none was stored, the row is
                    // null and RequestIconHandler only logs; otherwise the icon request runs on
                    // the pool, off the handler's thread.
                    HexinThreadPool.getInstance().execute(new RequestIconHandler(
                            PageDecision.this.rowsByPosition.get("" + HxBundleUtil.getIntFromBundle(msg.getData(), "position")),
                            HxBundleUtil.getIntFromBundle(msg.getData(), "width"),
                            HxBundleUtil.getIntFromBundle(msg.getData(), "height")));
                }
            } else {
                // Sent by RequestIconHandler after an icon arrives; runs on the thread that built
                // this handler.
                PageDecision.this.adapter.notifyDataSetChanged();
            }
        }
    };
    private LayoutInflater inflater;
    private String listUrl;
    private ListView listView;
    /**
     * Keyed by position as a decimal string, this holds the row inflated the first time that
     * position was shown. Because an entry already exists, later displays of the same position
     * queue no further icon request.
     */
    private HashMap<String, PageDecisionRow> rowsByPosition = new HashMap<>();

    /**
     * Adapts entityModels to rows. Every getView call inflates a fresh row and ignores the
     * recycled view it is passed.
     */
    public class EntityAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        EntityAdapter() {
        }

        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10396, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // entityModels is replaced on the handler's thread when a list arrives; this guards
            // against null.
            if (PageDecision.this.entityModels != null) {
                return PageDecision.this.entityModels.size();
            }
            return 0;
        }

        public Object getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10397, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // There is no bounds check here, so callers must pass positions below getCount.
            return PageDecision.this.entityModels.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 10398, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            PageDecisionRow pageDecisionRow = (PageDecisionRow) PageDecision.this.inflater.inflate(com.evtanix.ifind.android.R.layout.component_juece_item, (ViewGroup) null);
            EntityModel entityModel = PageDecision.this.entityModels.get(position);
            TextView fatherNameView = (TextView) pageDecisionRow.findViewById(com.evtanix.ifind.android.R.id.father_name);
            TextView titleView = (TextView) pageDecisionRow.findViewById(R.id.title);
            TextView summaryView = (TextView) pageDecisionRow.findViewById(com.evtanix.ifind.android.R.id.summary);
            ImageView iconView = (ImageView) pageDecisionRow.findViewById(R.id.icon);
            titleView.setText(entityModel.title);
            summaryView.setText(entityModel.summary);
            // Only positions that start a group are keys. For groups A with two items and B with
            // one, the keys are 0 and 2, so rows 0 and 2 get a header and row 1 leaves the header
            // view at its layout default.
            if (PageDecision.this.groupNames.containsKey(position + "")) {
                if ("".equals(PageDecision.this.groupNames.get(position + "")) || PageDecision.this.groupNames.get(position + "") == null) {
                    fatherNameView.setVisibility(View.GONE);
                } else {
                    fatherNameView.setVisibility(View.VISIBLE);
                    fatherNameView.setText((CharSequence) PageDecision.this.groupNames.get(position + ""));
                }
            }
            // A row shows its icon only once a bitmap has been stored in the model; the refresh
            // that follows an icon load redraws the row from the model.
            if (entityModel.icon != null) {
                iconView.setImageBitmap(entityModel.icon);
            }
            pageDecisionRow.setModel(entityModel);
            pageDecisionRow.setModelList(PageDecision.this.entityModels);
            // The row is stored and the icon request sent only on the first display of a position;
            // later redraws of that position skip this block, including the one that follows the
            // icon load.
            if (!PageDecision.this.rowsByPosition.containsKey(position + "")) {
                PageDecision.this.rowsByPosition.put(position + "", pageDecisionRow);
                Message obtainMessage = PageDecision.this.handler.obtainMessage();
                obtainMessage.what = 2;
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putInt("width", iconView.getWidth());
                bundle.putInt("height", iconView.getHeight());
                obtainMessage.setData(bundle);
                PageDecision.this.handler.sendMessage(obtainMessage);
            }
            // The tag holds the position in the same string form that is used for the map keys.
            pageDecisionRow.setTag(String.valueOf(position));
            return pageDecisionRow;
        }
    }

    /**
     * Plain holder for one list entry; parseEntities fills every field except icon.
     */
    public class EntityModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        String fatherName;
        String gotoPage;
        Bitmap icon;
        String imageUrl;
        String summary;
        String techId;
        String title;
        String url;

        public EntityModel() {
        }

        public String getFatherName() {
            return this.fatherName;
        }

        public String getGotoPage() {
            return this.gotoPage;
        }

        public Bitmap getIcon() {
            return this.icon;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public String getSummary() {
            return this.summary;
        }

        public String getTechId() {
            return this.techId;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUrl() {
            return this.url;
        }

        public void setFatherName(String fatherName) {
            this.fatherName = fatherName;
        }

        public void setGotoPage(String gotoPage) {
            this.gotoPage = gotoPage;
        }

        public void setIcon(Bitmap bitmap) {
            this.icon = bitmap;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTechId(String techId) {
            this.techId = techId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Loads the icon for one row on the pool thread, then sends message 1 so that the list is
     * redrawn on the handler's thread.
     */
    public class RequestIconHandler implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int height;
        private PageDecisionRow row = null;
        private int width;

        public RequestIconHandler(PageDecisionRow pageDecisionRow, int width, int height) {
            this.row = pageDecisionRow;
            this.width = width;
            this.height = height;
        }

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10399, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // row is null when message 2 named a position that had no stored row.
            if (this.row == null) {
                Log.debug(TAG, "run is null");
                return;
            }
            this.row.requestIcon(this.width, this.height);
            PageDecision.this.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Runs on the thread pool and loads the list from cache, network or assets, in that order of
     * preference; entityModels is replaced on the handler's thread.
     */
    public class RequestListTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String url = null;

        public RequestListTask(String url) {
            this.url = url;
        }

        /**
         * Reads the whole asset into a buffer sized by available(), and each read decodes the full
         * buffer as UTF-8 again. On IOException the text stays empty, and parseEntities turns an
         * empty string into an empty list.
         */
        private ArrayList<EntityModel> loadFromAssets() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10401, new Class[0], ArrayList.class);
            if (proxy.isSupported) {
                return (ArrayList) proxy.result;
            }
            String json = "";
            try (InputStream inputStream = PageDecision.this.context.getAssets().open(PageDecision.ASSETS_DECISION_DIR + File.separator + PageDecision.FILE_NAME)) {
                byte[] buffer = new byte[inputStream.available()];
                while (inputStream.read(buffer) > 0) {
                    json = new String(buffer, StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
            return PageDecision.this.parseEntities(json);
        }

        /**
         * Creates the cache directory if it is absent, then parses whatever FileUtils.readFileText
         * returns for the cache file; run falls back to the assets when the result is null or
         * empty.
         */
        private ArrayList<EntityModel> loadFromCache() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10402, new Class[0], ArrayList.class);
            if (proxy.isSupported) {
                return (ArrayList) proxy.result;
            }
            File file = new File(PageDecision.this.cacheDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            return PageDecision.this.parseEntities(FileUtils.readFileText(new File(PageDecision.this.cacheDirPath + File.separator + PageDecision.FILE_NAME)));
        }

        /**
         * Every whitespace character is removed, not just those at the ends, so "a b c" becomes
         * "abc". Whatever fetchUrlContent returns, null included, goes straight to parsing.
         */
        private String getJsonString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10403, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return HexinUtils.fetchUrlContent(this.url.trim().replaceAll("\\s+", ""));
        }

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10400, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A stored time of 0 means there has been no successful fetch, so the network is used;
            // a time from an earlier day also leads to a new fetch.
            long lastRequestTime = SPUtils.getLongMultiProcess(PageDecision.this.context, PageDecision.LAST_REQUEST_TIME_SP_NAME, PageDecision.LAST_REQUEST_TIME_KEY);
            ArrayList<EntityModel> models;
            if (lastRequestTime != 0L && PageDecision.this.isRequestedToday(lastRequestTime)) {
                models = loadFromCache();
            } else {
                String jsonString = getJsonString();
                Log.debug(TAG, "jsonString##" + jsonString);
                // The raw text is cached before it is parsed, so any non-empty response replaces
                // the cache file even when it holds no entries.
                if (jsonString != null && !"".equals(jsonString)) {
                    PageDecision.this.saveJsonToCache(jsonString);
                }
                models = PageDecision.this.parseEntities(jsonString);
                // The time is recorded only when parsing gave at least one entry. A failed or
                // empty fetch therefore keeps the old time and the next run fetches again, while a
                // good fetch makes later runs on the same day read the cache.
                if (models != null && models.size() > 0) {
                    SPUtils.commitLongMultiProcess(PageDecision.this.context, PageDecision.LAST_REQUEST_TIME_SP_NAME, PageDecision.LAST_REQUEST_TIME_KEY, System.currentTimeMillis());
                }
            }
            // fall back to the bundled default list
            if (models == null || models.size() <= 0) {
                models = loadFromAssets();
            }
            // loadFromAssets returns null when the asset's data array is empty; in that case
            // nothing is posted and the list keeps its previous contents.
            if (models != null) {
                final ArrayList<EntityModel> result = models;
                // The list is swapped and the adapter notified inside one Runnable, so both happen
                // together on the handler's thread.
                PageDecision.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PageDecision.this.entityModels = result;
                        PageDecision.this.adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public PageDecision(Context context) {
        super(context);
    }

    public PageDecision(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10390, new Class[0], Void.TYPE).isSupported) {
            // Runs from onFinishInflate, so findViewById can reach the list child. cacheDirPath
            // ends with a separator.
            this.context = getContext();
            this.inflater = LayoutInflater.from(this.context);
            this.cacheDirPath = this.context.getCacheDir() + File.separator + CACHEDIR + File.separator;
            this.entityModels = new ArrayList<>();
            this.adapter = new EntityAdapter();
            this.listView = (ListView) findViewById(R.id.content);
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(this);
            this.listUrl = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.jc_request_url);
            // Each call starts one load. Its result arrives later through the handler, and the
            // list stays empty until then.
            HexinThreadPool.getInstance().execute(new RequestListTask(this.listUrl));
        }
    }

    /**
     * Builds today's 00:00:00 and 23:59:59 from the current date and accepts only requestTime
     * strictly between the two. A time exactly at the start, or at 23:59:59 and later, counts as
     * not today. A ParseException also returns false, which makes run fetch from the network.
     */
    private boolean isRequestedToday(long requestTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(requestTime)}, this, changeQuickRedirect, false, 10393, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Date date = new Date();
        try {
            String dayStart = this.dateFormat.format(date) + " 00:00:00";
            String dayEnd = this.dateFormat.format(date) + " 23:59:59";
            long time = this.dateTimeFormat.parse(dayStart).getTime();
            long time2 = this.dateTimeFormat.parse(dayEnd).getTime();
            if (requestTime <= time || requestTime >= time2) {
                return false;
            }
            return true;
        } catch (ParseException e) {
            Log.printStackTrace(e);
        }
        return false;
    }

    /**
     * Expects an object whose data array holds groups, each with a name and an items array of
     * objects carrying title, summary, imageurl, url, goto and techid. Returns null only for an
     * empty data array. Null, empty or malformed text raises JSONException, which is caught and
     * yields an empty list; an exception partway through keeps the entries parsed so far.
     */
    private ArrayList<EntityModel> parseEntities(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10392, new Class[]{String.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<EntityModel> arrayList = new ArrayList<>();
        try {
            if (json == null) {
                json = "";
            }
            Log.debug(TAG, "parseString##" + json);
            JSONArray dataArray = new JSONObject(json).getJSONArray(MODEL_KEY_DATA);
            if (dataArray.length() <= 0) {
                Log.debug(TAG, "wrong json string ##");
                return null;
            }
            // sentinel so that the first group name is always recorded
            String lastGroupName = "abc#";
            int position = 0;
            for (int groupIndex = 0; groupIndex < dataArray.length(); groupIndex++) {
                JSONObject groupObject = dataArray.getJSONObject(groupIndex);
                String groupName = groupObject.getString(MODEL_KEY_FATHERNAME);
                JSONArray itemsArray = groupObject.getJSONArray(MODEL_KEY_ITEMS);
                for (int itemIndex = 0; itemIndex < itemsArray.length(); itemIndex++) {
                    EntityModel entityModel = new EntityModel();
                    entityModel.fatherName = groupName;
                    // A header is recorded when a group's name differs from the previous one,
                    // keyed by the position of its first item. A group with no items records
                    // nothing, and adjacent groups with the same name share one header: groups
                    // A(2), B(1), A(1) give keys 0, 2 and 3.
                    if (!lastGroupName.equals(groupName)) {
                        this.groupNames.put("" + position, groupName);
                        lastGroupName = groupName == null ? "abc#" : groupName;
                    }
                    // position counts items across all groups, so it matches the adapter's row
                    // positions for this list.
                    position++;
                    JSONObject itemObject = itemsArray.getJSONObject(itemIndex);
                    entityModel.title = itemObject.getString(MODEL_KEY_TITLE);
                    entityModel.summary = itemObject.getString(MODEL_KEY_SUMMARY);
                    entityModel.imageUrl = itemObject.getString(MODEL_KEY_IMAGEURL);
                    entityModel.url = itemObject.getString(MODEL_KEY_URL);
                    entityModel.gotoPage = itemObject.getString(MODEL_KEY_GOTO);
                    entityModel.techId = itemObject.getString(MODEL_KEY_TECHID);
                    arrayList.add(entityModel);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return arrayList;
    }

    /**
     * Creates the cache directory when needed and overwrites the cache file with the text as
     * UTF-8; an IOException is only logged, and run carries on with parsing.
     */
    private void saveJsonToCache(String json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10391, new Class[]{String.class}, Void.TYPE).isSupported) {
            File file = new File(this.cacheDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(this.cacheDirPath + File.separator + FILE_NAME);
            try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                fileOutputStream.write(json.getBytes(StandardCharsets.UTF_8));
                fileOutputStream.flush();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    public void lock() {
    }

    public void onActivity() {
    }

    public void onBackground() {
    }

    /**
     * All setup happens here, not in the constructors, because the list view child exists only
     * after inflation.
     */
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10389, new Class[0], Void.TYPE).isSupported) {
            init();
        }
    }

    public void onForeground() {
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EQAction action;
        EQTechStockInfo techStockInfo;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 10394, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        if (!proxy.isSupported) {
            // Clicks use entityModels directly; it is only replaced on the UI thread, together with
            // the adapter's change notice.
            EntityModel entityModel = this.entityModels.get(position);
            // A non-empty goto page takes precedence over the URL, and an entry with neither
            // produces no action.
            if (entityModel.gotoPage == null || "".equals(entityModel.gotoPage)) {
                if (entityModel.url == null || "".equals(entityModel.url)) {
                    action = null;
                } else {
                    // URL entries open frame 2797 with a model as the param. Placeholders are
                    // filled only for a logged-in user, and [account] or [userid] only when its
                    // value is non-null. String.replace changes every occurrence, so a URL holding
                    // [platform] twice gets gphone in both places.
                    action = new EQGotoFrameAction(1, 2797);
                    String url = entityModel.url;
                    if (UserInfoProvider.instance.isLoggedIn()) {
                        if (url.contains("[account]") && UserInfoProvider.instance.getLoginToken() != null) {
                            url = url.replace("[account]", UserInfoProvider.instance.getLoginToken());
                        }
                        if (url.contains("[userid]") && UserInfoProvider.instance.getPhoneNumber() != null) {
                            url = url.replace("[userid]", UserInfoProvider.instance.getPhoneNumber());
                        }
                        if (url.contains("[platform]")) {
                            url = url.replace("[platform]", "gphone");
                        }
                    }
                    // The substituted URL goes into a copy of the model, so the placeholders stay
                    // for later clicks.
                    EntityModel clickModel = new EntityModel();
                    clickModel.fatherName = entityModel.fatherName;
                    clickModel.gotoPage = entityModel.gotoPage;
                    clickModel.icon = entityModel.icon;
                    clickModel.imageUrl = entityModel.imageUrl;
                    clickModel.summary = entityModel.summary;
                    clickModel.techId = entityModel.techId;
                    clickModel.title = entityModel.title;
                    clickModel.url = url;
                    action.setParam(new EQParam(19, clickModel));
                }
            } else {
                // gotoPage and techId must be decimal integer text, since Integer.parseInt throws
                // NumberFormatException otherwise and nothing here catches it.
                int parseInt = Integer.parseInt(entityModel.gotoPage);
                action = new EQGotoFrameAction(1, parseInt);
                if (!(entityModel.techId == null || "".equals(entityModel.techId))) {
                    int parseInt2 = Integer.parseInt(entityModel.techId);
                    // The tech id is looked up with EQChargeFunctionManager.findLookedStock, and a
                    // fixed default stock is used when that returns null, so a non-empty tech id
                    // always attaches stock info to the action.
                    EQLookedStockInfo findLookedStock = EQChargeFunctionManager.findLookedStock(parseInt2);
                    if (findLookedStock != null) {
                        techStockInfo = HexinUtils.createTechStockInfo(findLookedStock, parseInt2);
                    } else {
                        techStockInfo = HexinUtils.createTechStockInfo(new EQLookedStockInfo("300033", "示例股票", "17"), parseInt2);
                    }
                    action.setParam(new EQGotoParam(21, techStockInfo));
                }
            }
            // The action runs against the Activity that ActivityUtil finds from this view's
            // context.
            if (action != null) {
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
            }
        }
    }

    public void onPageFinishInflate() {
    }

    public void onRemove() {
    }

    /**
     * Runtime parameters are ignored; the page's content comes only from RequestListTask.
     */
    public void parseRuntimeParam(EQParam eQParam) {
    }

    public void unlock() {
    }
}
