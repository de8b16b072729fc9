/*
 * Shows a list of fund categories and opens a detail frame for the tapped one. Each time the
 * component comes to the foreground, loadData asks the cache for the last response and posts a
 * request built by the market module; both routes end in parseResponse, which builds the beans,
 * parses the header templates when needed and posts the list through messageHandler to the
 * adapter. networkLoaded, guarded by the messageHandler lock, lets a network reply win over a
 * cached one. initView, run from onFinishInflate, must create the list, adapter and template map
 * before any of this.
 */
package com.evtanix.ifind.market.detail.fund;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.common.cache.service.OnCacheFindListener;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金列表
 */
public class FundTable extends LinearLayout implements Component, AdapterView.OnItemClickListener,
        OnCacheFindListener {
    /**
     * Robust hot-patch hook: each PatchProxy.proxy call below hands the call to an installed patch
     * when it reports isSupported, and the method's own body is then skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	private ListView fundList;

    private FundTypeListAdapter adapter;

    /**
     * This is the same list object the adapter holds, and updateData refills it in place, so
     * onItemClick's positions index the rows on screen.
     */
    private List<FundTypeBean> fundTypes;

    /**
     * Header templates keyed "a", "b" and "c" from the response; onItemClick picks one through
     * FundTemplate.templToStr of the bean's type.
     */
    private HashMap<String, FundTemplate> templates;

    /**
     * 是否第一次加载
     */
    private boolean firstLoad = true;
    /**
     * 消息处理器，异步显示数据
     */
    private Handler messageHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void dispatchMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 73002, new Class[]{Message.class}, Void.TYPE).isSupported){
                return;
            }
            super.dispatchMessage(msg);
            // The Handler is built with no looper argument, so this runs on the thread that
            // constructed the view, where touching the adapter is allowed; msg.obj is the list
            // parseResponse built. The handler object also serves as the lock for networkLoaded.
            adapter.updateData((List<FundTypeBean>) msg.obj);
        }
    };

    /**
     * Raw response text is stored and looked up under this key; onCacheFind ignores results for
     * any other key.
     */
    private String cacheKey = "hq_jijn_1";

    /**
     * Set only when a non-empty network reply arrives and never cleared here; once true, cache
     * hits are dropped and parseResponse writes each response back to the cache.
     */
    private boolean networkLoaded = false;


    public FundTable(Context context) {
		super(context);
	}
	
	public FundTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FundTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * Maps a category name by suffix to a statistics code. Order matters: a name ending in 创新封闭式基金
     * also ends in 封闭式基金, so testing the longer suffix first yields jjsy_cxfbsjj, not jjsy_fbsjj.
     */
    private String getTemplateKey(FundTypeBean fundInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fundInfo}, this, changeQuickRedirect, false, 73000, new Class[]{FundTypeBean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (fundInfo.getName().endsWith("创新封闭式基金")) {
            return "jjsy_cxfbsjj";
        } else if (fundInfo.getName().endsWith("封闭式基金")) {
            return "jjsy_fbsjj";
        } else if (fundInfo.getName().endsWith("ETF基金")) {
            return "jjsy_etf";
        } else if (fundInfo.getName().endsWith("LOF基金")) {
            return "jjsy_lof";
        } else if (fundInfo.getName().endsWith("股票型开放式基金")) {
            return "jjsy_gpx";
        } else if (fundInfo.getName().endsWith("混合型开放式基金")) {
            return "jjsy_hhx";
        } else if (fundInfo.getName().endsWith("债券型开放式基金")) {
            return "jjsy_zqx";
        } else if (fundInfo.getName().endsWith("货币市场基金")) {
            return "jjsy_hbjj";
        } else if (fundInfo.getName().endsWith("QDII基金")) {
            return "jjsy_qdii";
        } else if(fundInfo.getName().endsWith("保本型基金")) {
            return "jjsy_bbxjj";
        }
        // Names matching no suffix give null.
        return null;
    }


    /**
     * Everything else assumes the list, the adapter over fundTypes and the template map exist, so
     * this must run before loadData or a click.
     */
    private void initView() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72994, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
		fundList = (ListView)findViewById(R.id.fund_list);
		fundList.setOnItemClickListener(this);

        fundTypes = new ArrayList<FundTypeBean>();
        adapter = new FundTypeListAdapter(fundTypes);
        fundList.setAdapter(adapter);

        templates = new HashMap<String, FundTemplate>();
	}

    /**
     * Needs at least two "head" entries. The first entry's name is left out, so the names array is
     * one slot shorter than the ids array.
     */
    private void parseTemplate(String key, JSONObject jsonTemplate) throws JSONException {
        if(PatchProxy.proxy(new Object[]{key, jsonTemplate}, this, changeQuickRedirect, false, 72998, new Class[]{String.class, JSONObject.class}, Void.TYPE).isSupported){
            return;
        }
        JSONArray jsonHead = jsonTemplate.getJSONArray("head");
        FundTemplate template = new FundTemplate(key);
        JSONObject jsonBean = null;
        String[] fundHead = new String[jsonHead.length() - 1];
        int[] fundHeadIds = new int[jsonHead.length()];
        for (int i = 0; i < jsonHead.length(); i++) {
            jsonBean = jsonHead.getJSONObject(i);
            if (i >= 1) {
                fundHead[i -1] = jsonBean.getString("name");
            }
            // Each id arrives as a string and is parsed to an int.
            fundHeadIds[i] = Integer.valueOf(jsonBean.getString("id"));
        }

        //第二个id移到最后
        int tmp = fundHeadIds[1];
        // Moves ids 2..n-1 left by one and puts the original second id last, with the first id
        // unchanged; for example ids [10,20,30,40] become [10,30,40,20].
        for (int i = 1; i < fundHeadIds.length - 1; i++) {
            fundHeadIds[i] = fundHeadIds[i + 1];
        }
        fundHeadIds[fundHeadIds.length - 1] = tmp;

        template.setHead(fundHead);
        template.setHeadId(fundHeadIds);

        // A later call with the same key replaces the earlier template.
        templates.put(key, template);
    }

    /**
     * 解析response
     */
    private void parseResponse(String response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 72997, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A malformed body is caught as a JSONException below and leaves the shown list as it was.
        if (response == null) {
            return;
        }

        try {
            JSONObject responseObject = new JSONObject(response);
            JSONArray jsonArray = responseObject.getJSONArray("category");
            List<FundTypeBean> beanList = new ArrayList<FundTypeBean>();
            FundTypeBean bean = null;
            JSONObject jsonBean = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonBean = jsonArray.getJSONObject(i);
                // Each category needs name, template and sectorid strings; if one is missing, the
                // whole response is dropped.
                bean = new FundTypeBean(jsonBean.getString("name"), jsonBean.getString("template"), jsonBean.getString("sectorid"));
                beanList.add(bean);
            }

            // Templates are parsed only on the first pass or while the map is still empty, and
            // later responses reuse them. firstLoad is cleared before parsing, so if parsing
            // throws before any template is stored, the empty map makes the next response try
            // again.
            if (firstLoad || templates.isEmpty()) {
                firstLoad = false;
                //解析模版
                JSONObject fundTemplate = responseObject.getJSONObject("template");
                parseTemplate("a", fundTemplate.getJSONObject("a"));
                parseTemplate("b", fundTemplate.getJSONObject("b"));
                parseTemplate("c", fundTemplate.getJSONObject("c"));
            }

            // The check is repeated inside the lock. On the network path the caller already holds
            // this monitor, and Java monitors are reentrant. Only network responses are written
            // back, so a reply read from the cache is not stored again.
            if (networkLoaded) {
                synchronized (messageHandler) {
                    if (networkLoaded) {
                        CacheCtrl.getInstance().setCache(cacheKey, response, System.currentTimeMillis(), 10000);
                    }
                }
            }
            //消息调度
            Message message = new Message();
            message.obj = beanList;
            // The list is handed to the handler's thread, where updateData copies it into
            // fundTypes.
            messageHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72995, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        // The cache result, if any, comes back through onCacheFind and can fill the list before
        // the network reply does.
        CacheCtrl.getInstance().findCache(cacheKey, this);

        //请求数据
        String json = (String)HxModuleManager.getInstance().getResult("market", new ModuleEvent(3, "fund_type_list"));

        // Without a request body from the market module, no request is sent and only the cache can
        // fill the list.
        if (json != null) {
            String url = (String)HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(17));
            EQHttpManager.sendPost(new EQHttpReqContent("fund_type_list", json), null, 0, url, new IHttpNofity() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void NotifyHttpFinish(int arg0, Object result, int arg2) {
                    if (PatchProxy.proxy(new Object[]{new Integer(arg0), result, new Integer(arg2)}, this, changeQuickRedirect, false, 73003, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only a result whose third argument is 200 and whose text is non-empty is
                    // used; anything else leaves the list unchanged and networkLoaded false.
                    if (arg2 == 200) {
                        String response = (String)result;
                        if (response != null && response.length() > 0) {

                            synchronized (messageHandler) {
                                // The flag is set under the lock before parsing. A concurrent
                                // onCacheFind has therefore either finished already or will see
                                // the flag and return. The flag stays set even if this response
                                // then fails to parse.
                                networkLoaded = true;
                                parseResponse(response);
                            }
                        }
                    }

                }

                @Override
                public Object onProcessControl(int arg0) {
                    // The remaining callbacks have no work to do and return null.
                    return null;
                }

                @Override
                public HttpEntity getRequestParams(int arg0) {
                    return null;
                }

                @Override
                public Object onParse(int arg0, String arg1) {
                    return null;
                }

            });
        }

    }



    @Override
    public void onCacheFind(String url, Object responseObj) {
        if(PatchProxy.proxy(new Object[]{url, responseObj}, this, changeQuickRedirect, false, 72996, new Class[]{String.class, Object.class}, Void.TYPE).isSupported){
            return;
        }
        // Null results and results for other keys are ignored.
        if (url == null || responseObj == null || !url.equals(cacheKey)) {
            return;
        }
        synchronized (messageHandler) {
            // Network data has already arrived, so the cached copy must not overwrite it.
            if (networkLoaded) {
                return;
            }
            // Only String values are parsed; other cached objects are ignored.
            if (responseObj instanceof String) {
                parseResponse((String)responseObj);
            }
        }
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
	public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72993, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
		super.onFinishInflate();
		// initView runs after super so that findViewById sees the inflated children.
		initView();
	}

    @Override
	public void parseRuntimeParam(EQParam param) {
	}

    @Override
    public void onPageFinishInflate() {
	}


    @Override
    public void onForeground() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 73001, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        // Each return to the foreground starts both a cache lookup and a fresh request.
        loadData();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 72999, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported){
            return;
        }

        // Positions beyond fundTypes, such as header or footer rows, are ignored.
        if (position < fundTypes.size()) {
            FundTypeBean fundTypeBean = fundTypes.get(position);
            // The key is null for names matching no suffix and is still passed on as the
            // statistics code.
            String templateKey = getTemplateKey(fundTypeBean);

            //cbas统计
            String cbasCode = templateKey;
            CbasJumpPageModel jumpPageModel = new CbasJumpPageModel(String.valueOf(5312));
            CbasModel cbasModel = new CbasModel(cbasCode, jumpPageModel);
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, cbasModel));

            // The bean's type is converted to a key of templates, and the matching template is
            // attached to the bean; if no key matches, null is attached.
            FundTemplate fundTemplate = templates.get(FundTemplate.templToStr(fundTypeBean.getType()));
            fundTypeBean.setFundInfo(fundTemplate);

            EQGotoFrameAction action = new EQGotoFrameAction(1, 5237);
            action.setReplaceOld(true);
            // The bean, now carrying its template, is passed as the parameter to the target frame.
            action.setParam(new EQGotoParam(95, fundTypeBean));
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));

        }
    }



    /**
     * Shows each bean's name in a row; its list is the same object as FundTable.fundTypes.
     */
    public class FundTypeListAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<FundTypeBean> beans;

        public FundTypeListAdapter(List<FundTypeBean> beans) {
            this.beans = beans;
        }

        public void updateData(List<FundTypeBean> beans) {
            if(PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 73006, new Class[]{List.class}, Void.TYPE).isSupported){
                return;
            }
            // Null or empty input is ignored, so the rows already shown stay.
            if (this.beans == null || beans == null || beans.size() <= 0) {
                return;
            }
            // The list is cleared and refilled instead of being replaced, so fundTypes keeps
            // pointing at the rows shown.
            this.beans.clear();
            for (FundTypeBean bean: beans) {
                this.beans.add(bean);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 73004, new Class[]{}, Integer.TYPE);
            if(result.isSupported){
                return (Integer) result.result;
            }
            return beans != null ? beans.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 73005, new Class[]{Integer.TYPE}, Object.class);
            if(result.isSupported){
                return result.result;
            }
            return beans == null ? 0 : beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 73007, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if(result.isSupported){
                return (View) result.result;
            }

            ViewHolder viewHolder = null;
            // Rows are recycled: a new view stores its ViewHolder as the tag, and a reused view
            // reads the holder back instead of calling findViewById again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.component_hangqing_fund_list_item, null);
                viewHolder.nameText = (TextView)convertView.findViewById(R.id.fund_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            if (beans != null && beans.size() > 0) {
                FundTypeBean bean = beans.get(position);
                viewHolder.nameText.setText(bean.getName());
                return convertView;
            }


            return null;
        }

        /**
         * Caches the row's name TextView for recycled views.
         */
        public class ViewHolder {
            TextView nameText;

            ViewHolder() {
            }
        }

    }

}
