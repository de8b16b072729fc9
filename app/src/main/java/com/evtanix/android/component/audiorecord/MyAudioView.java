/*
 * Shows a paged, pull-to-refresh list of audio recordings loaded by HTTP POST, with an empty-state
 * view and a "no more" footer once the last page is reached. After inflation the view parses an
 * inline JSON document. A runtime parameter later calls requestData, whose callback passes the
 * newest successful response to handleResponse. handleResponse works out the page count and
 * replaces or appends rows in ItemDataAdapter. pageNo and requestIndex are shared by the pull
 * handlers, the request and its callback: pull-down resets to page 1, pull-up advances the page,
 * and a failure rolls it back. Each row binds through AudioShowViewHolder and shows either a
 * delete or a publish button, chosen by the viewType read from XML attributes.
 */
package com.evtanix.android.component.audiorecord;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshListView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.service.ProtocolParser;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.istrategymodule.component.RoundImageView;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.LuyanUtils;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.ctrl.RequestCtrl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Luyan view
 */
public class MyAudioView extends RelativeLayout implements Component, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Each method first calls PatchProxy.proxy with its own number. When the result reports
     * isSupported, the method returns at once (with proxy.result where it returns a value) and its
     * own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until onFinishInflate creates it, which is why handleResponse and onForeground
     * check it before use.
     */
    private ItemDataAdapter adapter;

    private View loadingView;

    private PullToRefreshListView listView;

    private LinearLayout noDataView;
    /**
     * Inflated once in onFinishInflate. It is attached to the list only by showNoMoreFooter and
     * detached again by resetListMode.
     */
    private View noMoreFooter;
    private final static String stateKey = "luyan_state";

    private RequestCtrl requestCtrl = null;
    private EQParam runtimeParam;
    private String titleText;
    private boolean runtimeOption;
    private String subtitleText;

    /**
     * Sent as the "pagesize" parameter. handleResponse divides the total by a literal 10 to count
     * pages, so both must change together.
     */
    private final int pageSize = 10;
    private String url = null;
    private String searchKeyword = null;
    private boolean runtimeFlag = false;
    private boolean extraFlag = false;
    /**
     * Holds the index returned by the most recent sendPostEntity. The callback drops any response
     * with another index, so a slower, older reply cannot overwrite the list or pageNo.
     */
    private int requestIndex = 0;
    /**
     * 1-based page number sent as "page". It is compared with the computed page count to decide
     * whether the last page has been loaded.
     */
    private int pageNo = 1;
    private Map<String, Object> itemMap;
    /**
     * 是否个人视图
     */
    private boolean isPersonalMode = false;

    /**
     * 已发布界面、已上传界面
     */
    private int viewType;

    private String extraText;

    private void hideListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listView.setVisibility(View.GONE);
    }

    private void hideNoDataView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.noDataView.setVisibility(View.GONE);
    }

    /**
     * Undoes showNoMoreFooter: it turns pull-up loading back on and takes the footer off the list.
     */
    private void resetListMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.listView.getRefreshableView().removeFooterView(this.noMoreFooter);
    }

    /**
     * Reads attribute index 0 of the MyAudioType styleable into viewType, which defaults to 0 when
     * the XML does not set it. The TypedArray is recycled as soon as the value is read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 19585, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyAudioType);
        this.viewType = a.getInt(0, 0);
        a.recycle();
    }

    /**
     * Applies one JSON response to the list. It stops the refresh spinner and hides the loading
     * view whatever the payload holds, then either empties the list, replaces it (page 1) or
     * appends a page. On a parse exception it rolls pageNo back and shows a data-error toast.
     */
    private void handleResponse(final String jsonStr) {
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 19588, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showListView();
        this.listView.onRefreshComplete();
        MiddlewareProxy.updateRefreshTime(this.listView);
        this.loadingView.setVisibility(View.GONE);
        try {
            // The result is null when the parser gives nothing or no body. The list is then left
            // unchanged, though the spinner and loading view have already been cleared above.
            ProtocolListBean value = parseJsonStr(jsonStr, 200, true);
            if (this.adapter != null && value != null) {
                int total = value.getTotal();
                // A total of zero clears the adapter, shows the no-data view and returns.
                if (total == 0) {
                    this.adapter.setData(new ArrayList<Object>());
                    showNoDataView();
                    return;
                }
                hideNoDataView();
                // Ceiling division by ten. For example, total 25 gives 25 / 10 = 2 with remainder
                // 5, so 3 pages; total 30 gives exactly 3.
                int i = total / 10;
                if (total % 10 > 0) {
                    i++;
                }
                // On the last page, pull-up is disabled and the footer appears. Otherwise both
                // pull directions are restored in case an earlier response had reached the end.
                if (this.pageNo == i) {
                    if (this.listView != null) {
                        showNoMoreFooter();
                    }
                } else if (this.listView != null) {
                    this.listView.setMode(PullToRefreshBase.Mode.BOTH);
                    resetListMode();
                }
                // Page 1 replaces the rows, so a pull-down refresh drops anything appended
                // earlier; later pages are added to the end.
                if (this.pageNo == 1) {
                    this.adapter.setData(value.getBody());
                } else {
                    this.adapter.appendData(value.getBody());
                }
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Undoes the increment made by onPullUpToRefresh, so the next pull-up asks for the
            // same page again.
            if (this.pageNo > 1) {
                this.pageNo--;
            }
            MiddlewareProxy.showToast(getContext().getResources().getString(R.string.http_data_error), 0);
        }
    }

    /**
     * Builds the query for the current pageNo and posts it asynchronously; the result arrives in
     * NotifyHttpFinish below. The Boolean is unboxed directly, so it must not be null.
     */
    private void requestData(Boolean isShowLoadingView) {
        if (PatchProxy.proxy(new Object[]{isShowLoadingView}, this, changeQuickRedirect, false, 19587, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isShowLoadingView.booleanValue()) {
            this.loadingView.setVisibility(View.VISIBLE);
        } else {
            this.loadingView.setVisibility(View.GONE);
        }
        List<NameValuePair> arrayList = new ArrayList<NameValuePair>();
        arrayList.add(new BasicNameValuePair("page", this.pageNo + ""));
        arrayList.add(new BasicNameValuePair("pagesize", pageSize + ""));
        // In the default mode the query is sent as type 4 with the search keyword. In personal
        // mode it is type 2, filtered by the current user name with showAll set to 0.
        if (!this.isPersonalMode) {
            arrayList.add(new BasicNameValuePair("type", "4"));
            arrayList.add(new BasicNameValuePair("search", this.searchKeyword));
        } else {
            arrayList.add(new BasicNameValuePair("type", "2"));
            arrayList.add(new BasicNameValuePair("vanish", MiddlewareProxy.getUserName()));
            arrayList.add(new BasicNameValuePair("showAll", "0"));
        }

        String cookie = ModuleProxy.getCookie();
        // The returned index is stored before any reply can be matched against it. Only
        // NotifyHttpFinish does work in this callback; the other three callbacks return null.
        this.requestIndex = EQHttpManager.sendPostEntity(new EQHttpReqContent("istrategy_roadshow_more", this.url), arrayList, null, 8000, cookie, new IHttpNofity() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public Object onParse(int nIndex, String content) {
                return null;
            }

            @Override
            public Object onProcessControl(int httpStatusCode) {
                return null;
            }

            @Override
            public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
                Object[] args = {new Integer(nIndex), ret, new Integer(nStatusCode)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                Class[] argTypes = {Integer.TYPE, Object.class, Integer.TYPE};
                Class returnType = Void.TYPE;
                if (PatchProxy.proxy(args, this, changeQuickRedirect2, false, 19601, argTypes, returnType).isSupported) {
                    return;
                }
                // Ignores replies to anything but the latest request.
                if (nIndex != MyAudioView.this.requestIndex) {
                    return;
                }
                // A non-200 status only toasts while the network is up. An offline failure stays
                // silent, and in either case the refresh spinner is stopped.
                if (200 != nStatusCode || ret == null || ret.toString().equals("")) {
                    MyAudioView.this.listView.onRefreshComplete();
                    MyAudioView.this.loadingView.setVisibility(View.GONE);
                    if (MyAudioView.this.pageNo > 1) {
                        MyAudioView.this.pageNo--;
                    }
                    if (200 != nStatusCode) {
                        if (MiddlewareProxy.checkNetworkAvailable(MyAudioView.this.getContext())) {
                            MiddlewareProxy.showToast(MyAudioView.this.getContext().getResources().getString(com.evtanix.form.R.string.http_request_error), 0);
                        }
                    } else {
                        MiddlewareProxy.showToast(MyAudioView.this.getContext().getResources().getString(R.string.http_data_error), 0);
                    }
                } else {
                    // A 200 status with a non-empty body is the only path that reaches
                    // handleResponse.
                    MyAudioView.this.handleResponse(ret.toString());
                }
            }
        });
    }

    private void showListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listView.setVisibility(View.VISIBLE);
    }

    private void showNoDataView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the last page: pull-up loading is switched off by allowing only pull-from-start, and
     * the footer is repainted with the current skin colour.
     */
    private void showNoMoreFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.noMoreFooter.setBackgroundColor(SkinManager.getInstance().getColor(R.color.luyan_firstpage_item_back));
        // Removing the footer before adding it means repeated calls on the last page leave a
        // single footer in the list.
        this.listView.getRefreshableView().removeFooterView(this.noMoreFooter);
        this.listView.getRefreshableView().addFooterView(this.noMoreFooter);
    }

    /**
     * This constructor reads no attributes, so viewType stays 0 and rows show the delete button.
     */
    public MyAudioView(Context context) {
        super(context);
        init();
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The endpoint is looked up by key at construction time; requestData posts to whatever
        // this returns.
        this.url = PublicInterface.getLocalizedValue("istrategy_roadshow_more_url");
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        // This is the only place runtimeParam is assigned.
        this.runtimeParam = null;
    }

    /**
     * Wires the child views found in the layout and sets up pull-to-refresh, the adapter and the
     * empty-state click. It finishes by running handleResponse once, which needs loadingView,
     * listView, noDataView and the adapter all set first.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.loadingView = findViewById(com.evtanix.form.R.id.loadingView);
        this.listView = (PullToRefreshListView) findViewById(R.id.mListView);
        this.noDataView = (LinearLayout) findViewById(R.id.ll_nodata);
        // Inflated without a parent; the footer is only given a parent when showNoMoreFooter adds
        // it to the ListView.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.istrategy_no_more_data, null);
        this.noMoreFooter = footerView;
        footerView.setBackgroundColor(0);
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The list stays hidden until handleResponse calls showListView.
        hideListView();
        this.listView.getRefreshableView().setDividerHeight(0);
        this.listView.getRefreshableView().setSelector(com.fennevex.R.drawable.transparent);
        MiddlewareProxy.initPullToRefresh(this.listView);
        // Stops image loading while the list scrolls or flings and resumes it when scrolling
        // stops.
        this.listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        this.listView.setOnRefreshListener(this);
        // The adapter must exist before the handleResponse call at the end of this method;
        // otherwise the null check there skips the data.
        ItemDataAdapter itemDataAdapter = new ItemDataAdapter();
        this.adapter = itemDataAdapter;
        this.listView.setAdapter(itemDataAdapter);
        this.noDataView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19602, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PublicInterface.gotoFramePage(10130);
            }
        });
        // The inline JSON goes through the same parsing path as a network reply. If getTotal
        // yields 33, that is 4 pages; since pageNo is 1, pull-up stays enabled and the adapter is
        // given the one body row.
        handleResponse("{\n" +
                "    \"empty\": \"0\",\n" +
                "    \"total\": \"33\",\n" +
                "    \"curpage\": \"1\",\n" +
                "    \"limit\": \"10\",\n" +
                "    \"pages\": \"4\",\n" +
                "    \"userCode\": \"0\",\n" +
                "    \"rowclick\": [],\n" +
                "    \"body\": [\n" +
                "        {\n" +
                "            \"a\": \"路演名字\",\n" +
                "            \"b\": \"录制日期\",\n" +
                "            \"c\": \"45:00\",\n" +
                "            \"d\": \"5M\",\n" +
                "            \"img\": \"http://files.example/roadshow/856cfad1878d1916e8a3eff934ca319f.png?filename=9ed11\"\n" +
                "        }\n" +
                "\n" +
                "    ]\n" +
                "}");
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Redraws the rows when the view returns to the foreground, for example so skin colours
        // are picked up again.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHeaderReturn() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 19593, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resetting to page 1 makes handleResponse replace the rows instead of appending to them.
        this.pageNo = 1;
        requestData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 19594, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // pageNo is advanced before the request. A failed request rolls it back, so the next
        // pull-up retries that page.
        this.pageNo++;
        requestData(false);
    }

    @Override
    public void onPulling() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void unlock() {
    }

    public class ItemDataAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until setData is first called. getCount reports 0 in that state, so getView is not
         * asked for rows.
         */
        private List<Object> items;

        ItemDataAdapter() {
        }

        /**
         * Adds rows to the list held from setData, changing that list in place. Before any setData
         * call the new rows are dropped.
         */
        public void appendData(List<Object> dataList) {
            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 19607, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            List<Object> current = this.items;
            if (current != null) {
                current.addAll(dataList);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {

            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19603, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<Object> list = this.items;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19604, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            List<Object> list = this.items;
            if (list != null) {
                // List.get throws IndexOutOfBoundsException for a position outside the list.
                return list.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Reuses the recycled row view and its holder when one is given, and inflates a new one
         * otherwise. A row is filled only when its item is a Map; any other item leaves the view
         * as it was.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final String duration;
            final String recordDate;
            final String title;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, parent}, this, changeQuickRedirect, false, 19605, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            AudioShowViewHolder audioShowViewHolder;
            if (view == null) {
                view = View.inflate(MyAudioView.this.getContext(), R.layout.my_audio_list_item, null);
                audioShowViewHolder = new AudioShowViewHolder(view);
                view.setTag(audioShowViewHolder);
            } else {
                audioShowViewHolder = (AudioShowViewHolder) view.getTag();
            }
            // Columns "a" to "d" fill the name, date, duration and size text. "img" is the cover
            // URL, and an empty URL falls back to the default skin icon.
            if (position >= 0 && position < this.items.size() && (this.items.get(position) instanceof Map)) {
                final Map map = (Map) this.items.get(position);
                title = HexinCtrlViewUtils.getStringValue(map, "a");
                audioShowViewHolder.nameView.setText(title);
                recordDate = HexinCtrlViewUtils.getStringValue(map, "b");
                audioShowViewHolder.dateView.setText(recordDate);
                duration = HexinCtrlViewUtils.getStringValue(map, "c");
                audioShowViewHolder.timeView.setText(duration);
                final String sizeText = HexinCtrlViewUtils.getStringValue(map, "d");
                audioShowViewHolder.sizeView.setText(sizeText);
                String imageUrl = HexinCtrlViewUtils.getStringValue(map, "img");
                audioShowViewHolder.image.setDisplayImageOptions(LuyanUtils.getDisplayOptions());
                if (TextUtils.isEmpty(imageUrl)) {
                    SkinManager.getInstance().setImageResource(audioShowViewHolder.image, R.drawable.istrategy_luyan_default_icon);
                } else {
                    audioShowViewHolder.image.setImageDownloadUrl(imageUrl);
                }
                // Only the last row hides the divider and shows the bottom view.
                if (position == this.items.size() - 1) {
                    audioShowViewHolder.divider.setVisibility(View.GONE);
                    audioShowViewHolder.bottomView.setVisibility(View.VISIBLE);
                } else {
                    audioShowViewHolder.divider.setVisibility(View.VISIBLE);
                    audioShowViewHolder.bottomView.setVisibility(View.GONE);
                }
                // Listeners are set again on every bind, so a recycled view's buttons act on the
                // row currently shown rather than the one it was first built for.
                audioShowViewHolder.deleteButton.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19608, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MyAudioView.this.openItem(map);
                    }
                });
                audioShowViewHolder.publishButton.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19609, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Opens another frame, passing the row's title, duration and size in a
                        // HashMap carried by the EQParam.
                        EQGotoFrameAction eQGotoFrameAction = new EQGotoFrameAction(1, 10132);
                        EQParam eQParam = new EQParam(12, null);
                        Map hashMap = new HashMap();
                        hashMap.put("title", title);
                        hashMap.put("time", duration);
                        hashMap.put("size", sizeText);
                        hashMap.put("tag", "标签是啥");
                        eQParam.setValue(hashMap);
                        eQGotoFrameAction.setParam(eQParam);
                        MiddlewareProxy.executeAction(ActivityUtil.getActivity(MyAudioView.this.getContext()), eQGotoFrameAction);
                    }
                });
                // viewType 0 shows only the delete button; any other value shows only the publish
                // button.
                if (viewType == 0) {
                    audioShowViewHolder.publishButton.setVisibility(View.GONE);
                    audioShowViewHolder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    audioShowViewHolder.deleteButton.setVisibility(View.GONE);
                    audioShowViewHolder.publishButton.setVisibility(View.VISIBLE);
                }
            }
            return view;
        }

        public void setData(List<Object> dataList) {
            if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 19606, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Keeps a reference to the given list rather than a copy, so later appendData calls
            // add to the caller's list.
            this.items = dataList;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's child views, looked up across several R classes, so getView does not search
     * the view tree on every bind.
     */
    public static class AudioShowViewHolder {
        View divider;
        View bottomView;
        RoundImageView image;
        ImageView publishButton;
        ImageView deleteButton;

        TextView nameView;
        TextView dateView;
        TextView timeView;
        TextView sizeView;

        public AudioShowViewHolder(View view) {
            this.divider = view.findViewById(com.evtanix.form.R.id.list_divider);
            this.bottomView = view.findViewById(R.id.bottomView);

            this.image = (RoundImageView) view.findViewById(R.id.img);

            this.publishButton = (ImageView) view.findViewById(R.id.publish);
            this.deleteButton = (ImageView) view.findViewById(com.fennevex.R.id.delete);

            this.nameView = (TextView) view.findViewById(com.evtanix.form.R.id.name);
            this.dateView = (TextView) view.findViewById(R.id.record_date);
            this.timeView = (TextView) view.findViewById(com.evtanix.ifind.android.R.id.time);
            this.sizeView = (TextView) view.findViewById(R.id.size);
        }
    }

    private void openItem(Map<String, Object> map) {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 19592, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only value type 1500 is handled. Keys 147 and 134 are unboxed directly, so they must
        // hold Booleans. Key 196 is optional: when it is absent, isPersonalMode keeps its previous
        // value.
        if (param != null && param.getValueType() == 1500) {
            this.runtimeFlag = ((Boolean) param.getValue(147)).booleanValue();
            this.titleText = (String) param.getValue(133);
            this.runtimeOption = ((Boolean) param.getValue(134)).booleanValue();
            this.searchKeyword = (String) param.getValue(109);
            this.subtitleText = (String) param.getValue(148);
            if (param.getValue(196) != null) {
                this.isPersonalMode = ((Boolean) param.getValue(196)).booleanValue();
            }
            // Every accepted parameter starts a fresh request for the current pageNo, with the
            // loading view shown.
            requestData(true);
        }
    }

    /**
     * Only result is read, and it is cast to String. The method returns null when ProtocolParser
     * gives no bean or the bean has no body, so callers treat null as "no change".
     */
    public ProtocolListBean parseJsonStr(Object result, int statusCode, boolean isNeedRefresh) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result, new Integer(statusCode), new Byte(isNeedRefresh ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 19589, new Class[]{Object.class, Integer.TYPE, Boolean.TYPE}, ProtocolListBean.class);
        if (proxy.isSupported) {
            return (ProtocolListBean) proxy.result;
        }
        String jsonStr = (String) result;
        ProtocolParser protocolParser = new ProtocolParser();
        ProtocolListBean parseJson = protocolParser.parseJson(jsonStr);
        if (parseJson == null || parseJson.getBody() == null) {
            return null;
        }
        return parseJson;
    }

    /**
     * The attribute-aware constructors read viewType before init, so it is set before inflation
     * finishes.
     */
    public MyAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init();
    }

    public MyAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init();
    }
}
