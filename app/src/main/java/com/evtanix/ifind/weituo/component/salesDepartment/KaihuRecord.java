/*
 * Shows a user's account-opening records in two swipeable pages, unfinished and finished, filled
 * from one network request. When the component comes to the foreground, loadData fetches JSON on
 * an IO thread and checks its code field. It turns the two data arrays into
 * SalesDepartmentListModel lists keyed 0 and 1, and on the main thread distributeModels hands each
 * list to the matching page. setCurrentType switches between the loading, error and result views,
 * and the tab bar and ViewPager drive each other through onTabChanged and onPageSelected.
 * onFinishInflate runs initViews before applyTheme, and onRemove detaches the listeners and
 * cancels the pending request.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.interfaces.OnTabChangeListener;
import com.evtanix.ifind.weituo.conditionorder.utils.CustomViewPager;
import com.evtanix.ifind.weituo.conditionorder.utils.ViewPagerAdapter;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KaihuRecord extends LinearLayout implements
        Component, onBackActionOnTopListener, ViewPager.OnPageChangeListener, OnTabChangeListener, NetWorkClinet {
    public static final String KAIHU_UNFINISHED = "unfinished"; // 未完成
    public static final String KAIHU_FINISHED = "finished";  // 已完成
    public static final String CODE = "code";  // 返回数据正确性字段
    public static final String DATA = "data"; // 返回数据
    public static final String SUCC = "0";

    /**
     * View states passed to setCurrentType; their values 256, 257 and 258 are compared only inside
     * that method's switch.
     */
    private static final int STATE_RESULT = 0x100;
    private static final int STATE_LOADING = 0x101;
    private static final int STATE_ERROR = 0x102;

    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewPagerAdapter pagerAdapter;
    private CustomViewPager contentViewPager;
    private KaihuRecordTab tab;

    private TextView progressText;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    private Button retryButton;

    /**
     * Subscriber of the latest request; loadData replaces it and onRemove cancels it, so a reply
     * that arrives after removal does not touch the views.
     */
    private Subscriber<Map<Integer, ArrayList<SalesDepartmentListModel>>> dataSubscriber;

    /**
     * Set by parseRuntimeParam and copied into every parsed model's jump parameters as
     * from_object; it stays null if no runtime param supplied it.
     */
    private String fromObject;

    public KaihuRecord(Context context) {
        super(context);
    }

    public KaihuRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives each page its list. For every key from KaihuRecordUtil it looks up that key in models
     * and passes the list, wrapped in an EQParam with id 231, to the page's parseRuntimeParam. A
     * null map, or a key with no entry, sends null to that page, and pages that are not Components
     * are skipped.
     */
    private void distributeModels(Map<Integer, ArrayList<SalesDepartmentListModel>> models) {
        // As in every method here, PatchProxy is asked first; if it reports the call as handled,
        // the method returns without running its own body.
        if (PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 90191, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < KaihuRecordUtil.getCount(); i++) {
            int frameId = KaihuRecordUtil.getKeyAt(i);
            ArrayList<SalesDepartmentListModel> modelArrayList = null;
            if (models != null) {
                modelArrayList = models.get(frameId);
            }

            View frameView = findFrameView(frameId);
            if (frameView instanceof Component) {
                ((Component) frameView).parseRuntimeParam(new EQParam(231, modelArrayList));
            }
        }
    }

    /**
     * Returns the page that initViews inflated and stored under frameId, using the adapter's
     * lookup.
     */
    private View findFrameView(int frameId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 90192, new Class[]{Integer.TYPE}, View.class);
        return proxy.isSupported ? (View) proxy.result : pagerAdapter.findPage(frameId);
    }

    /**
     * Sets up the tab before wiring listeners in both directions, then moves the pager to the
     * tab's current position so the two start in step.
     */
    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tab.initView();
        tab.initEvent();
        tab.setOnTabChangeListener(this);
        contentViewPager.addOnPageChangeListener(this);
        contentViewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Binds the progress views, tab and pager, then inflates one page per KaihuRecordUtil layout
     * and stores it under that entry's key, so distributeModels and findFrameView can find pages
     * by key. initTabs runs after setAdapter, so its setCurrentItem acts on a pager that already
     * has pages.
     */
    private void initViews() {
        int i = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        this.progressText = (TextView) findViewById(R.id.progress_below_textview);
        this.retryButton = (Button) findViewById(R.id.progress_below_button);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.tab = (KaihuRecordTab) findViewById(R.id.kaihu_result_tab);
        this.contentViewPager = (CustomViewPager) findViewById(R.id.kaihu_result_content);
        int count = KaihuRecordUtil.getCount();
        SparseArray<View> frameArray = new SparseArray<>();
        while (i < count) {
            View frameView = LayoutInflater.from(getContext()).inflate(KaihuRecordUtil.getLayoutAt(i), null);
            frameArray.put(KaihuRecordUtil.getKeyAt(i), frameView);
            i++;
        }
        this.pagerAdapter = new ViewPagerAdapter(frameArray);
        this.contentViewPager.setScroll(true);
        this.contentViewPager.setClickAnima(true);
        this.contentViewPager.setAdapter(this.pagerAdapter);
        initTabs();
        // The retry button is visible only in the error state, and a tap on it starts a fresh
        // load.
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 90195, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                KaihuRecord.this.loadData();
            }
        });
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the spinner and makes the tab uncheckable before any network work starts.
        setCurrentType(STATE_LOADING);
        // Any earlier subscriber is unsubscribed before a new one replaces it, so onRemove only
        // needs to cancel the most recent request.
        if (this.dataSubscriber != null && !this.dataSubscriber.isUnsubscribed()) {
            this.dataSubscriber.unsubscribe();
        }
        // A new subscriber is built for each load because an RxJava Subscriber stays unsubscribed
        // once it has been cancelled.
        this.dataSubscriber = new Subscriber<Map<Integer, ArrayList<SalesDepartmentListModel>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // rx.Observer
            public void onNext(Map<Integer, ArrayList<SalesDepartmentListModel>> map) {
                if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 90197, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs on the main thread because of observeOn, so the pages and state views can
                // be updated here.
                KaihuRecord.this.distributeModels(map);
                KaihuRecord.this.setCurrentType(STATE_RESULT);
            }

            @Override // rx.Observer
            public void onCompleted() {
            }

            @Override // rx.Observer
            public void onError(Throwable th) {
                if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 90196, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failure in the fetch, in the code check or in parsing ends here and shows the
                // retry view.
                KaihuRecord.this.setCurrentType(STATE_ERROR);
            }
        };
        Observable.create(new Observable.OnSubscribe<JsonObject>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super JsonObject> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 90199, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs on an IO thread because of subscribeOn. The sales_list_record_url template
                // is filled with the user id, a fixed string and the app version code, in that
                // order.
                String fetchString = HttpUtils.fetchString(String.format(TradeProxy.getUrlByKey("sales_list_record_url", true), TradeProxy.getUserId(), "AF037.08.211", Integer.valueOf(HangqingConfigManager.getVersionCode())));
                // A null body is treated as a network failure.
                if (fetchString == null) {
                    subscriber.onError(new Throwable());
                    return;
                }
                try {
                    JsonObject fromJsonClass = GsonUtil.fromJsonClass(fetchString, JsonObject.class);
                    // A null parse result gives an empty code, which fails the check. A missing
                    // code field throws and is caught below. Only a code equal to SUCC ("0")
                    // passes the JSON on.
                    String asString = fromJsonClass != null ? fromJsonClass.get(KaihuRecord.CODE).getAsString() : "";
                    if (TextUtils.equals(SUCC, asString)) {
                        subscriber.onNext(fromJsonClass);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Throwable());
                    }
                } catch (Exception unused) {
                    subscriber.onError(new Throwable());
                }
            }
        }).map(new Func1<JsonObject, Map<Integer, ArrayList<SalesDepartmentListModel>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // rx.functions.Func1
            public Map<Integer, ArrayList<SalesDepartmentListModel>> call(JsonObject jsonObject) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 90198, new Class[]{JsonObject.class}, Map.class);
                if (proxy.isSupported) {
                    return (Map) proxy.result;
                }
                try {
                    // Any missing "data", "unfinished" or "finished" field throws, and the catch
                    // rethrows it, so the subscriber gets onError rather than a null map.
                    JsonObject dataObject = jsonObject.get(DATA).getAsJsonObject();
                    JsonArray unfinishedArray = dataObject.get(KAIHU_UNFINISHED).getAsJsonArray();
                    JsonArray finishedArray = dataObject.get(KAIHU_FINISHED).getAsJsonArray();
                    ArrayList<SalesDepartmentListModel> unfinishedList;
                    if (unfinishedArray != null) {
                        unfinishedList = new ArrayList<>();
                        for (int i = 0; i < unfinishedArray.size(); i++) {
                            SalesDepartmentListModel model = SalesDepartmentListModel.parseSalesDepartmentListModel(unfinishedArray.get(i).getAsJsonObject());
                            // Unfinished entries are tagged type 257, which KaihuRecordSimpleItem
                            // shows with the continue_kaihu label; each entry also carries
                            // fromObject into its jump parameters.
                            model.setType(257);
                            model.getOnLineAccountJumpModel().putParam("from_object", KaihuRecord.this.fromObject);
                            unfinishedList.add(model);
                        }
                    } else {
                        unfinishedList = null;
                    }
                    ArrayList<SalesDepartmentListModel> finishedList;
                    if (finishedArray != null) {
                        finishedList = new ArrayList<>();
                        for (int i = 0; i < finishedArray.size(); i++) {
                            SalesDepartmentListModel model = SalesDepartmentListModel.parseSalesDepartmentListModel(finishedArray.get(i).getAsJsonObject());
                            // Finished entries are tagged type 256, which KaihuRecordSimpleItem
                            // shows with the find_result label.
                            model.setType(256);
                            model.getOnLineAccountJumpModel().putParam("from_object", KaihuRecord.this.fromObject);
                            finishedList.add(model);
                        }
                    } else {
                        finishedList = null;
                    }
                    Map<Integer, ArrayList<SalesDepartmentListModel>> map = new HashMap<>();
                    // Keys 0 and 1 are looked up by KaihuRecordUtil.getKeyAt(i) in
                    // distributeModels; those frame ids must stay 0 and 1 for each list to reach
                    // its tab.
                    map.put(0, unfinishedList);
                    map.put(1, finishedList);
                    // An empty list still goes into the map. These behavior events only record
                    // that a page had no entries, and both can fire for the same reply.
                    if (unfinishedList == null || unfinishedList.isEmpty()) {
                        TradeCBASUtil.sendBehaviorCbas("khjd.incompletenull", true);
                    }
                    if (finishedList == null || finishedList.isEmpty()) {
                        TradeCBASUtil.sendBehaviorCbas("khjd.donenull", true);
                    }
                    return map;
                } catch (Exception e) {
                    // Wrapping the failure in a RuntimeException lets RxJava route it to the
                    // subscriber's onError, which shows the error state.
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this.dataSubscriber);
    }

    /**
     * Colors the background, progress text and retry button from the current skin and lets the tab
     * restyle itself. It reads fields that initViews sets, so it must run after initViews.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_kaihu_record_bg));
        this.progressText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        this.retryButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        this.retryButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_round_rectangle_bg));
        this.tab.setTheme();
    }

    /**
     * Switches between the three view states, and unknown values do nothing. The tab is made
     * checkable only in the result state.
     */
    private void setCurrentType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 90194, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (type) {
            case STATE_ERROR /* 258 */:
                // INVISIBLE keeps the spinner's space so the text does not shift.
                this.contentViewPager.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.INVISIBLE);
                this.retryButton.setVisibility(View.VISIBLE);
                this.progressText.setText(getResources().getString(R.string.netConnectedError));
                this.tab.setCheckable(false);
                return;
            case STATE_LOADING /* 257 */:
                this.contentViewPager.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.VISIBLE);
                this.retryButton.setVisibility(View.GONE);
                this.progressText.setText(getResources().getString(R.string.loading));
                this.tab.setCheckable(false);
                return;
            // The result state hides the whole progress layout, so it leaves the spinner and retry
            // button as the previous state set them.
            case STATE_RESULT /* 256 */:
                this.progressLayout.setVisibility(View.GONE);
                this.contentViewPager.setVisibility(View.VISIBLE);
                this.tab.setCheckable(true);
                return;
            default:
                return;
        }
    }

    @Override // com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener
    public void onBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeProxy.runOnMainThread(new EQBackAction(1));
    }

    /**
     * Runs once the XML children exist: it finds the views and builds the pages, then applies the
     * theme. Loading waits for onForeground.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        applyTheme();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadData();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int scrollState) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int p, float f, int pixel) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 90181, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        KaihuRecordTab kaihuRecordTab = this.tab;
        if (kaihuRecordTab != null) {
            kaihuRecordTab.changeTitle(position);
        }
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tab.removeEvent();
        this.tab.setOnTabChangeListener(null);
        this.contentViewPager.removeOnPageChangeListener(this);
        Subscriber<Map<Integer, ArrayList<SalesDepartmentListModel>>> subscriber = this.dataSubscriber;
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            this.dataSubscriber.unsubscribe();
        }
        ViewPagerAdapter viewPagerAdapter = this.pagerAdapter;
        if (viewPagerAdapter != null) {
            viewPagerAdapter.clearPages();
        }
        KaihuRecordTab kaihuRecordTab = this.tab;
        if (kaihuRecordTab != null) {
            this.tab = null;
        }
        CustomViewPager customViewPager = this.contentViewPager;
        if (customViewPager != null) {
            customViewPager.removeAllViews();
        }
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override // com.evtanix.ifind.weituo.conditionorder.interfaces.OnTabChangeListener
    public void onTabChanged(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 90182, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.contentViewPager.setCurrentItem(position);
        TradeCBASUtil.sendBehaviorCbas(this.tab.getCBASObj(position), true);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        HashMap hashMap;
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 90184, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null && (hashMap = (HashMap) param.getValue()) != null) {
            this.fromObject = (String) hashMap.get("from_object");
        }
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
    }

    @Override
    public void request() {
    }
}
