/*
 * Acts as a page container that first fetches a remote setting and only then decides which
 * sales-department list layout to inflate into itself. onFinishInflate binds the progress views,
 * colors them and starts loadConfig. loadConfig fetches on the io scheduler, turns the reply into
 * a key/value map and, on the main thread, hides the progress area and hands the map to
 * inflateByType. A failed fetch shows a retry button that runs loadConfig again. Lifecycle calls
 * from the host are forwarded to the children that implement Component, and onRemove also cancels
 * a pending fetch.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoadSalesDepartmentListPage extends FrameLayout implements Component, ComponentContainer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys read from the JSON reply and from the parsed parameter string; a reply counts as
     * successful only when its code equals SUCC.
     */
    public static final String DATA = "data";
    public static final String URL = "url";
    public static final String TYPE = "type";
    public static final String CODE = "code";
    public static final String SUCC = "0";
    public static final String BROKER_TYPE = "Android_qslbtype";

    /**
     * Values of the type parameter; inflateByType turns each into a layout choice.
     */
    private static final String TYPE_OLD = "1";
    private static final String TYPE_NEW = "2";
    private static final String TYPE_H5 = "3";

    private RelativeLayout progressLayout;
    private TextView progressText;
    private Button retryButton;
    private ProgressBar progressBar;
    /**
     * Progress-area states used by setCurrentType; their values only need to differ from each
     * other.
     */
    private static final int STATE_LOADED = 256;
    private static final int STATE_LOADING = 0x101;
    private static final int STATE_ERROR = 0x102;

    /**
     * Subscriber of the current fetch; loadConfig replaces it on each call and onRemove
     * unsubscribes it, so a late reply cannot inflate into a removed page.
     */
    private Subscriber<Map<String, String>> dataSubscriber;

    /**
     * Codes passed from the lifecycle callbacks to dispatchEvent.
     */
    public static final int EVENT_ONBACKGROUND = 1;
    public static final int EVENT_ONFOREGROUND = 2;
    public static final int EVENT_ONREMOVE = 3;
    /**
     * Query string appended to the configured base URL in loadConfig.
     */
    public static final String INDEX_SETTING = "?group=index_settings";

    public LoadSalesDepartmentListPage(@NonNull Context context) {
        super(context);
    }

    public LoadSalesDepartmentListPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadSalesDepartmentListPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards the event to each current child that implements Component; the fetched page is
     * added as a child, so it receives events only after loadConfig has inflated it.
     */
    private void dispatchEvent(int event) {
        Component component;
        if (PatchProxy.proxy(new Object[]{new Integer(event)}, this, changeQuickRedirect, false, 90229, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof Component) {
                component = (Component) child;
                notifyComponent(component, event);
            }
        }
    }

    /**
     * Maps an event code to the matching Component call; a null component or an unknown code is
     * ignored.
     */
    private void notifyComponent(Component component, int event) {
        if (PatchProxy.proxy(new Object[]{component, new Integer(event)}, this, changeQuickRedirect, false, 90230, new Class[]{Component.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (component != null) {
            switch (event) {
                case EVENT_ONBACKGROUND:
                    component.onBackground();
                    break;
                case EVENT_ONFOREGROUND:
                    component.onForeground();
                    break;
                case EVENT_ONREMOVE:
                    component.onRemove();
                    break;
            }
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90218, new Class[0], TitleBarStruct.class);
        if (proxyResult.isSupported) {
            return (TitleBarStruct) proxyResult.result;
        }
        // Picks one of two title builders by comparing the current page id from TradeProxy with
        // 1843.
        int currentJumpId = TradeProxy.getCurrentPageId();
        if (currentJumpId == 1843) {
            return TradersListTitleBuilder.d(getContext(), 1843, 1844, 1845);
        }
        return TradersListTitleBuilder.c(getContext());
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {

    }

    @Override
    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90219, new Class[0], Void.TYPE).isSupported) {
            dispatchEvent(EVENT_ONBACKGROUND);
        }
    }

    @Override
    public void onForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90220, new Class[0], Void.TYPE).isSupported) {
            dispatchEvent(EVENT_ONFOREGROUND);
        }
    }

    @Override
    public void onRemove() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90221, new Class[0], Void.TYPE).isSupported) {
            // Cancels the fetch before forwarding removal, so onNext cannot run inflateByType
            // after the page is gone.
            if (dataSubscriber != null && !dataSubscriber.isUnsubscribed()) {
                dataSubscriber.unsubscribe();
            }
            dispatchEvent(EVENT_ONREMOVE);
        }
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90222, new Class[0], Void.TYPE).isSupported) {
            // Order matters: applyTheme and loadConfig both use the views found by bindViews, and
            // loadConfig shows the loading state at once.
            super.onFinishInflate();
            bindViews();
            applyTheme();
            loadConfig();
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    private void bindViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90223, new Class[0], Void.TYPE).isSupported) {
            progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
            progressText = (TextView) findViewById(R.id.progress_below_textview);
            retryButton = (Button) findViewById(R.id.progress_below_button);
            progressBar = (ProgressBar) findViewById(R.id.progress);
            // The retry button is visible only in the error state; pressing it starts a new fetch
            // with a new subscriber.
            retryButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90231, new Class[]{View.class}, Void.TYPE).isSupported) {
                        loadConfig();
                    }
                }
            });
        }
    }

    /**
     * Type "1" inflates the old list. Type "3" with a non-empty url adds the web-page layout and
     * passes it the url. Everything else inflates the standard list: a missing or empty type
     * becomes "2", and an unknown value maps to -1. For example, {type=3} with no url falls back
     * to the standard list.
     */
    private void inflateByType(Map<String, String> map) {
        if (!PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 90227, new Class[]{Map.class}, Void.TYPE).isSupported) {
            int layoutId;
            String type = map.get(TYPE);
            if (TextUtils.isEmpty(type)) {
                type = TYPE_NEW;
            }
            switch (type) {
                case TYPE_OLD:
                    layoutId = 0;
                    break;
                case TYPE_NEW:
                    layoutId = 2;
                    break;
                case TYPE_H5:
                    layoutId = 1;
                    break;
                default:
                    layoutId = -1;
                    break;
            }
            switch (layoutId) {
                case 0:
                    LayoutInflater.from(getContext()).inflate(R.layout.page_saledepartment_list_old, this);
                    return;
                case 1:
                    String url = map.get(URL);
                    if (!TextUtils.isEmpty(url)) {
                        // Inflated without a parent and added by hand so the new view can be cast
                        // to Component; this needs the layout's root view to implement Component.
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.page_saledepartment_list_h5, null);
                        addView(view);
                        ((Component) view).parseRuntimeParam(new EQParam(35, url));
                        return;
                    }
                    LayoutInflater.from(getContext()).inflate(R.layout.page_saledepartment_list, this);
                    return;
                default:
                    LayoutInflater.from(getContext()).inflate(R.layout.page_saledepartment_list, this);
                    return;
            }
        }
    }

    /**
     * Each call resets the progress area to loading and replaces dataSubscriber. The network work
     * runs on Schedulers.io() and the subscriber's callbacks on the main thread, since they change
     * views.
     */
    private void loadConfig() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90225, new Class[0], Void.TYPE).isSupported) {
            setCurrentType(STATE_LOADING);
            dataSubscriber = new Subscriber<Map<String, String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 90232, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        setCurrentType(STATE_ERROR);
                    }
                }

                @Override
                public void onNext(Map<String, String> map) {
                    if (!PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 90233, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        setCurrentType(STATE_LOADED);
                        inflateByType(map);
                    }
                }
            };
            Observable.create(new Observable.OnSubscribe<JsonObject>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Subscriber<? super JsonObject> subscriber) {
                    if (!PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 90235, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                        StringBuilder url = new StringBuilder();
                        url.append(TradeProxy.getUrlByKey("sales_list_config_url", true));
                        url.append(INDEX_SETTING);
                        String response = HttpUtils.d(url.toString());
                        // A null reply from HttpUtils.d ends the stream with onError, which shows
                        // the retry state.
                        if (response == null) {
                            subscriber.onError(new Throwable());
                            return;
                        }
                        // The reply succeeds only if it parses and its code field reads "0". A
                        // null parse leaves code empty, and a missing code field throws; both end
                        // in onError.
                        try {
                            JsonObject rootObj = GsonUtil.e(response, JsonObject.class);
                            String code = "";
                            if (rootObj != null) {
                                code = rootObj.get(CODE).getAsString();
                            }
                            if (TextUtils.equals(SUCC, code)) {
                                subscriber.onNext(rootObj);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new Throwable());
                            }
                        } catch (Exception e) {
                            subscriber.onError(new Throwable());
                        }
                    }
                }
            }).map(new Func1<JsonObject, Map<String, String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Map<String, String> call(JsonObject jsonObject) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 90234, new Class[]{JsonObject.class}, Map.class);
                    if (proxyResult.isSupported) {
                        return (Map) proxyResult.result;
                    }
                    try {
                        // Reads data.Android_qslbtype as a query-like string. Any failure along
                        // that path, such as a missing field or a pair without '=', gives an empty
                        // map, which inflateByType treats as the standard list.
                        return parseParams(jsonObject.get(DATA).getAsJsonObject().get(BROKER_TYPE).getAsString());
                    } catch (Exception e) {
                        return new HashMap<>();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dataSubscriber);
        }
    }

    private void applyTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90224, new Class[0], Void.TYPE).isSupported) {
            // Needs bindViews first; all colors come from the current skin.
            setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_kaihu_record_bg));
            progressText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            retryButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            retryButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_round_rectangle_bg));
        }
    }

    /**
     * Splits on '&' and then on the first '=' only, so "type=3&url=a?b=c" gives type 3 and url
     * a?b=c. A repeated key keeps its last value, and an empty or null string gives an empty map.
     */
    private Map<String, String> parseParams(String params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 90226, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(params)) {
            for (String param : params.split("&")) {
                String[] keyValue = param.split("=", 2);
                map.put(keyValue[0], keyValue[1]);
            }
        }
        return map;
    }

    private void setCurrentType(int type) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 90228, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Loading shows the spinner and hides retry. Error hides the spinner but keeps its
            // space, and shows retry with the network-error text. Loaded hides the whole progress
            // area. Other values change nothing.
            switch (type) {
                case STATE_LOADING:
                    progressLayout.setVisibility(VISIBLE);
                    progressBar.setVisibility(VISIBLE);
                    retryButton.setVisibility(GONE);
                    progressText.setText(getResources().getString(R.string.loading));
                    return;
                case STATE_ERROR:
                    progressLayout.setVisibility(VISIBLE);
                    progressBar.setVisibility(INVISIBLE);
                    retryButton.setVisibility(VISIBLE);
                    progressText.setText(getResources().getString(R.string.netConnectedError));
                    return;
                case STATE_LOADED:
                    progressLayout.setVisibility(GONE);
                    return;
                default:
                    return;
            }
        }
    }
}
