/*
 * Loads, caches and filters reminder entries for one stock and tells the presenter whether to show
 * them. setStockInfo sends a middleware request, and NetworkClient.receive pulls a flag from the
 * reply. onFlagResult then either hides the view or stores the flag and reads the per-stock cache
 * file on a pool thread. DstxHandler brings results back: a cache whose flag matches currentFlag
 * is parsed directly, otherwise the content URL is fetched, saved as the new cache and parsed.
 * Parsing keeps only items whose cate is in the shared switch list, and filterAndShow drops
 * entries outside their time window before calling showDstx.
 */
package com.evtanix.android.biz_hangqing.dstx.data;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.dstx.interfaces.IFenshiDstxModel;
import com.evtanix.android.biz_hangqing.dstx.interfaces.IFenshiDstxPresenter;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.weituo.data.WeituoDateTimeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.gson.GsonUtil;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenshiDstxModel implements IFenshiDstxModel {
    private static final String TAG = "dstx";
    private static final String CACHE_DIR_NAME = "/dstx/";
    private static final int MILLIS_PER_SECOND = 1000;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_EVENT = "event";
    private static final String KEY_VALUE = "value";
    private static final String KEY_FLAG = "flag";
    private static final int INVALID_FLAG = -2;
    private static final int MSG_CONTENT_RECEIVED = 2;
    private static final int TASK_SAVE_CACHE = 1;
    private static final int TASK_CLOSE_CACHE = 2;
    private static final int TASK_READ_CACHE = 3;
    private static final String KEY_REMIND_DETAIL = "reminddetailn";
    private static final String KEY_REMIND = "remind";
    private static final String KEY_CATE = "cate";
    private static final String KEY_SHOW = "show";
    private static final int FIRST_INDEX = 0;
    public static final String SUFFIX_TXT = ".txt";
    private static final String LINE_SEPARATOR = "\r\n";
    /**
     * This field is static, so every model instance shares it. It is set through setCachedSwitches
     * or loaded lazily from the dstx_switch cache file, and loadSwitchesAndParse reads it to
     * decide which cates are kept.
     */
    private static Collection<String> cachedSwitches;
    private boolean usType;
    private NetworkClient networkClient;
    protected EQBasicStockInfo stockInfo;
    private JSONObject vaSwitchJson;
    protected IFenshiDstxPresenter presenter;
    /**
     * Holds the flag from the latest middleware reply. It starts at -2 and is only replaced by
     * values above -1, so a cache without a flag (read as -1) never matches it.
     */
    private int currentFlag;
    /**
     * getDstxList returns this same list object, so the clear in parseContent and the removals in
     * filterAndShow are visible to whoever holds it.
     */
    protected List<FenshiDstxData> dstxList;
    /**
     * The no-argument Handler constructor binds the handler to the looper of the thread that
     * builds the model. Pool-thread tasks use it to get their results back to that thread.
     */
    private DstxHandler handler;

    public FenshiDstxModel(IFenshiDstxPresenter presenter) {
        this.presenter = presenter;
        this.currentFlag = -2;
        this.dstxList = new ArrayList();
        this.handler = new DstxHandler();
    }

    /**
     * Receives the cache read by runTask(3), which may be null. A missing cache, or one whose flag
     * differs from currentFlag, triggers a fresh download. For example, with currentFlag 4 a cache
     * holding flag 3 is refetched, while one holding flag 4 is parsed as it is.
     */
    private void handleCachedContent(JSONObject contentCache) {
        if (!PatchProxy.proxy(new Object[]{contentCache}, this, changeQuickRedirect, false, 4021, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // The URL is the configured content base plus the stock code plus ".txt"; for code ABC
            // it is base + "ABC.txt".
            String url = UnifyUrlManager.getInstance().getUrl(R.string.fenshi_dstx_content) + this.stockInfo.mStockCode + ".txt";
            if (contentCache == null) {
                this.requestContent(url);
            } else if (this.checkFlag(contentCache)) {
                this.parseContent(contentCache);
            } else {
                this.requestContent(url);
            }

        }
    }

    /**
     * Cache files live at <cacheDir>/dstx/<stockCode>, because saveCache, closeCache and readCache
     * all append the stock code to this path.
     */
    private String getCacheDirPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4022, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            String path = HexinApplication.getApplication().getCacheDir() + "/dstx/";
            return path;
        }
    }

    /**
     * Returns the queue instance id bound to networkClient, or -1 when QueueManagement reports a
     * full queue. sendRequest passes the -1 on unchanged.
     */
    private int registerQueue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4010, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            int instanceId = -1;

            try {
                instanceId = QueueManagement.getInstanceId(this.networkClient);
            } catch (QueueFullException e) {
                Log.printStackTrace(e);
            }

            return instanceId;
        }
    }

    private String buildRequestParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4011, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            // The parameters are CRLF-separated key=value lines: the event key, the stock code and
            // the market code.
            String params = "key=event" + "\r\n" + "stockcode=" + this.stockInfo.mStockCode + "\r\n" + "marketcode=" + this.stockInfo.mMarket;
            return params;
        }
    }

    private void loadCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4020, new Class[0], Void.TYPE).isSupported) {
            this.runTask(3, null, this.stockInfo);
        }
    }

    /**
     * Called from NetworkClient.receive. The work is posted through GlobalHandler, so currentFlag,
     * loadCache and the presenter are run from there and not inside the network callback.
     */
    private void onFlagResult(final boolean hasFlag, final int flag) {
        if (!PatchProxy.proxy(new Object[]{hasFlag ? (byte)1 : 0, flag}, this, changeQuickRedirect, false, 4026, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4036, new Class[0], Void.TYPE).isSupported) {
                        if (hasFlag) {
                            Log.debug("dstx", "run: true " + flag);
                            FenshiDstxModel.this.currentFlag = flag;
                            FenshiDstxModel.this.loadCache();
                        } else {
                            FenshiDstxModel.this.presenter.showDstx(false);
                        }

                    }
                }
            });
        }
    }

    /**
     * A fresh receiver is built for each stock. Any previous client is first removed from
     * QueueManagement before it is dropped.
     */
    private void resetNetworkClient() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4007, new Class[0], Void.TYPE).isSupported) {
            if (this.networkClient == null) {
                this.networkClient = new NetworkClient();
            } else {
                QueueManagement.removeClient(this.networkClient);
                this.networkClient = null;
                this.networkClient = new NetworkClient();
            }

        }
    }

    /**
     * Runs cache work on HexinThreadPool. Pending handler messages are discarded first, so a
     * queued content or cache result from an earlier task is lost once a new task starts. Every
     * task sends a message, but only task 3 (read cache) sets a what code. Tasks 1 (save) and 2
     * (close) send what 0, which DstxHandler ignores.
     */
    private void runTask(final int task, final JSONObject contentJson, final EQBasicStockInfo taskStockInfo) {
        if (!PatchProxy.proxy(new Object[]{task, contentJson, taskStockInfo}, this, changeQuickRedirect, false, 4028, new Class[]{Integer.TYPE, JSONObject.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            this.handler.removeCallbacksAndMessages(null);
            HexinThreadPool.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4038, new Class[0], Void.TYPE).isSupported) {
                        Message message = FenshiDstxModel.this.handler.obtainMessage();
                        if (task == 1) {
                            FenshiDstxModel.this.saveCache(contentJson, taskStockInfo);
                        } else if (task == 3) {
                            // The switch JSON is fetched on this pool thread before the cache is
                            // read. Unless that fetch fails, vaSwitchJson is set before the read
                            // result reaches the handler and parseRemindList looks up switch
                            // values.
                            FenshiDstxModel.this.requestVoiceAssistantSwitch();
                            message.obj = FenshiDstxModel.this.readCache(taskStockInfo);
                            message.what = 3;
                        } else if (task == 2) {
                            FenshiDstxModel.this.closeCache(taskStockInfo);
                        }

                        FenshiDstxModel.this.handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Always empties dstxList first. A content object carrying a show key, as written by
     * closeCache, yields no entries and no presenter call, so a closed reminder stays hidden while
     * its cache keeps matching the flag.
     */
    private void parseContent(JSONObject contentJson) {
        if (!PatchProxy.proxy(new Object[]{contentJson}, this, changeQuickRedirect, false, 4013, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.dstxList.clear();
            Log.debug("dstx", "parsemContentData: " + contentJson);
            if (contentJson != null && !contentJson.has("show")) {
                JSONObject remindDetail = contentJson.optJSONObject("reminddetailn");
                if (remindDetail == null) {
                    return;
                }

                JSONObject remind = remindDetail.optJSONObject("remind");
                if (remind != null) {
                    this.loadSwitchesAndParse(remind);
                }
            }

        }
    }

    // Takes the in-memory switch list if present, otherwise reads it from the cache file
    @SuppressLint({"CheckResult"})
    private void loadSwitchesAndParse(final JSONObject remindJson) {
        if (!PatchProxy.proxy(new Object[]{remindJson}, this, changeQuickRedirect, false, 4014, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            Observable.concat(Observable.create(new ObservableOnSubscribe<Collection<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void subscribe(ObservableEmitter<Collection<String>> emitter) throws Exception {
                    if (!PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 4033, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                        // concat subscribes to this in-memory source first. When it emits,
                        // firstElement takes that value and the file source below is never
                        // subscribed.
                        if (FenshiDstxModel.cachedSwitches != null) {
                            emitter.onNext(FenshiDstxModel.cachedSwitches);
                            emitter.onComplete();
                        } else {
                            emitter.onComplete();
                        }

                    }
                }
            }).subscribeOn(AndroidSchedulers.mainThread()), Observable.create(new ObservableOnSubscribe<Collection<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void subscribe(ObservableEmitter<Collection<String>> emitter) throws Exception {
                    if (!PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 4034, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
                        // Reads the dstx_switch file and keeps the result in the static field for
                        // later calls. When the file text is empty this source neither emits nor
                        // completes, so firstElement never delivers and nothing is parsed or
                        // shown.
                        FenshiDstxModel.cachedSwitches = FenshiDstxModel.this.loadSwitchesFromCache();
                        if (FenshiDstxModel.cachedSwitches == null) {
                            return;
                        }

                        emitter.onNext(FenshiDstxModel.cachedSwitches);
                        emitter.onComplete();
                    }
                }
            }).subscribeOn(Schedulers.io())).firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Collection<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void accept(Collection<String> switches) throws Exception {
                    if (!PatchProxy.proxy(new Object[]{switches}, this, changeQuickRedirect, false, 4035, new Class[]{Collection.class}, Void.TYPE).isSupported) {
                        // observeOn puts this on the main thread. parseRemindList appends to the
                        // list that parseContent just cleared, and filterAndShow(true) compares
                        // the JSON times as seconds.
                        FenshiDstxModel.this.parseRemindList(remindJson, switches);
                        FenshiDstxModel.this.filterAndShow(true);
                    }
                }
            });
        }
    }

    /**
     * Walks every key of the remind object and every item of each array value, and adds an entry
     * when the item's cate is in switches. With switches null each array is abandoned at its first
     * item, so no entries are added. The switch value is looked up by the item's cate; optString
     * without a fallback gives an empty string when that cate is absent.
     */
    private void parseRemindList(@NonNull JSONObject remindJson, Collection<String> switches) {
        if (!PatchProxy.proxy(new Object[]{remindJson, switches}, this, changeQuickRedirect, false, 4015, new Class[]{JSONObject.class, Collection.class}, Void.TYPE).isSupported) {
            Iterator iterator = remindJson.keys();

            label49:
            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                JSONArray array = remindJson.optJSONArray(key);
                if (array != null) {
                    int length = array.length();

                    for(int index = 0; index < length; ++index) {
                        JSONObject item = array.optJSONObject(index);
                        if (switches == null) {
                            continue label49;
                        }

                        if (switches.contains(item.optString("cate", null))) {
                            String switchValue = null;
                            if (this.vaSwitchJson != null) {
                                switchValue = this.vaSwitchJson.optString(item.optString("cate", null));
                            }

                            this.dstxList.add(new FenshiDstxData(item, switchValue));
                        }
                    }
                }
            }

        }
    }

    @Nullable
    private Collection<String> loadSwitchesFromCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4016, new Class[0], Collection.class);
        if (result.isSupported) {
            return (Collection)result.result;
        } else {
            File file = new File(HexinApplication.getApplication().getCacheDir(), "dstx_switch");
            String json = FileUtils.readFileText(file);
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                Type type = (new TypeToken<Collection<String>>() {
                }).getType();
                Collection switches = (Collection)GsonUtil.fromJsonType(json, type);
                return switches;
            }
        }
    }

    /**
     * Expects a reply shaped like {"event":[{"value":"{\"flag\":N}"}]} and returns N from the
     * first event only. A missing event array, a missing first event or a value without a flag key
     * all give -2.
     */
    private int parseFlagFromResponse(String mainStationInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mainStationInfo}, this, changeQuickRedirect, false, 4012, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer)result.result;
        } else {
            try {
                JSONObject response = new JSONObject(mainStationInfo);
                JSONArray events = response.optJSONArray("event");
                if (events == null) {
                    return -2;
                } else {
                    JSONObject event = events.optJSONObject(0);
                    if (event == null) {
                        return -2;
                    } else {
                        String value = event.optString("value", "");
                        // The event value is itself a JSON string and is parsed a second time. A
                        // missing or malformed value ends up at the catch block and returns -2.
                        JSONObject valueJson = new JSONObject(value);
                        return valueJson.optInt("flag", -2);
                    }
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
                return -2;
            }
        }
    }

    /**
     * Downloads content on the pool thread and hands the parsed JSON to DstxHandler as what 2,
     * after clearing pending messages. A null download or malformed JSON is only logged, and
     * dstxList stays as it was.
     */
    private void requestContent(final String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4027, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.handler.removeCallbacksAndMessages(null);
            HexinThreadPool.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4037, new Class[0], Void.TYPE).isSupported) {
                        String requestJsonString = HexinUtils.fetchUrlContent(url);
                        Log.debug("dstx", "url = " + url + ", requestJsonString = " + requestJsonString);
                        if (requestJsonString == null) {
                            return;
                        }

                        try {
                            JSONObject contentJson = new JSONObject(requestJsonString);
                            Message message = FenshiDstxModel.this.handler.obtainMessage();
                            message.obj = contentJson;
                            message.what = 2;
                            FenshiDstxModel.this.handler.sendMessage(message);
                        } catch (JSONException e) {
                            Log.printStackTrace(e);
                        }

                    }
                }
            });
        }
    }

    private void sendRequest() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4009, new Class[0], Void.TYPE).isSupported) {
            int instanceId = this.registerQueue();
            // The instance id obtained for networkClient goes with the request, together with the
            // CRLF parameters for the current stockInfo.
            MiddlewareProxy.sendRequestWithType(6001, 1002, instanceId, this.buildRequestParams(), true, true, false, 262144);
        }
    }

    private void requestVoiceAssistantSwitch() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4029, new Class[0], Void.TYPE).isSupported) {
            // The switch JSON is fetched at most once until stopPolling (the voice-assistant switch reset) clears it.
            if (this.vaSwitchJson != null) {
                return;
            }

            String url = UnifyUrlManager.getInstance().getUrl(R.string.dstx_va_switch_url);
            // This runs on the pool thread inside runTask(3). A null download leaves vaSwitchJson
            // null, so the next cache read tries again.
            String requestJsonString = HexinUtils.fetchUrlContent(url);
            if (requestJsonString == null) {
                Log.debug("dstx", "requestVoiceAssistantSwitch() --> requestJsonString == null");
                return;
            }

            try {
                this.vaSwitchJson = new JSONObject(requestJsonString);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }

    }

    /**
     * Stores the downloaded content as the per-stock cache. It keeps the content's own flag key,
     * which checkFlag later compares with currentFlag.
     */
    private void saveCache(JSONObject contentJson, EQBasicStockInfo cacheStockInfo) {
        if (!PatchProxy.proxy(new Object[]{contentJson, cacheStockInfo}, this, changeQuickRedirect, false, 4023, new Class[]{JSONObject.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            Log.debug("dstx", "setCache: " + contentJson);
            FileUtils.writeFileText(new File(this.getCacheDirPath() + cacheStockInfo.mStockCode), contentJson.toString());
        }
    }

    /**
     * Adds show=false to the stored cache and writes it back; when no readable cache exists,
     * nothing is written. The next parseContent of that cache then produces no entries.
     */
    private void closeCache(EQBasicStockInfo cacheStockInfo) {
        if (!PatchProxy.proxy(new Object[]{cacheStockInfo}, this, changeQuickRedirect, false, 4024, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            File file = new File(this.getCacheDirPath() + cacheStockInfo.mStockCode);
            JSONObject cache = this.readCache(cacheStockInfo);
            if (cache != null) {
                try {
                    cache.put("show", false);
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }

            Log.debug("dstx", "setCloseCache: " + cache);
            if (cache != null) {
                FileUtils.writeFileText(file, cache.toString());
            }

        }
    }

    /**
     * Replaces the shared switch list for all instances. A non-null value makes
     * loadSwitchesAndParse use it and skip the file read.
     */
    public static void setCachedSwitches(Collection<String> switchInfo) {
        cachedSwitches = switchInfo;
    }

    /**
     * A cache without a flag reads as -1. Since currentFlag is either -2 or a value above -1, such
     * a cache never matches and is refetched.
     */
    private boolean checkFlag(JSONObject contentJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contentJson}, this, changeQuickRedirect, false, 4017, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else if (this.currentFlag == contentJson.optInt("flag", -1)) {
            Log.debug("dstx", "flagCheck: True");
            return true;
        } else {
            Log.debug("dstx", "flagCheck: false");
            return false;
        }
    }

    /**
     * Returns null when the file text is empty or is not valid JSON, and handleCachedContent
     * treats that null as having no cache.
     */
    private JSONObject readCache(EQBasicStockInfo cacheStockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheStockInfo}, this, changeQuickRedirect, false, 4025, new Class[]{EQBasicStockInfo.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject)result.result;
        } else {
            File file = new File(this.getCacheDirPath() + cacheStockInfo.mStockCode);
            String cache = FileUtils.readFileText(file);
            Log.debug("dstx", "getCache: " + cache);
            if (!TextUtils.isEmpty(cache)) {
                try {
                    JSONObject cacheJson = new JSONObject(cache);
                    return cacheJson;
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }

            return null;
        }
    }

    private void onContentReceived(JSONObject contentJson) {
        // The save runs in the background while parsing uses the in-memory object, so display does
        // not wait for the file write.
        if (!PatchProxy.proxy(new Object[]{contentJson}, this, changeQuickRedirect, false, 4019, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            this.runTask(1, contentJson, this.stockInfo);
            this.parseContent(contentJson);
        }
    }

    @Override
    public void startPolling() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4032, new Class[0], Void.TYPE).isSupported) {
            // Runs task 2 on the pool thread, which marks the current stock's cache with
            // show=false through closeCache.
            this.runTask(2, null, this.stockInfo);
        }
    }

    @Override
    public void stopPolling() {
        // Clearing the switch JSON makes the next cache read fetch it again.
        this.vaSwitchJson = null;
    }

    @Override
    public void requestData() {
        // Unregisters and drops networkClient. A later setStockInfo builds a new client through
        // resetNetworkClient before sending.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4008, new Class[0], Void.TYPE).isSupported) {
            QueueManagement.removeClient(this.networkClient);
            this.networkClient = null;
        }
    }

    @Override
    public List<FenshiDstxData> getDstxList() {
        return this.dstxList;
    }

    @Override
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        // This is the start of the load sequence: it stores the stock, swaps in a fresh
        // NetworkClient and sends the flag request. Everything after that follows from
        // NetworkClient.receive.
        if (!PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 4030, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            this.stockInfo = stockInfo;
            this.resetNetworkClient();
            this.sendRequest();
        }
    }

    @Override
    public void setDstxVisible(boolean isUSType) {
        // The flag only affects sorting: filterAndShow skips SortByDate when it is true.
        this.usType = isUSType;
    }

    @Override
    public List<String> getScrollTexts() {
        // Produces one text per entry in list order. It uses the title when both title and content
        // are present and falls back to the cate name otherwise.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4031, new Class[0], List.class);
        if (result.isSupported) {
            return (List)result.result;
        } else {
            ArrayList titles = new ArrayList();

            for(int index = 0; index < this.dstxList.size(); ++index) {
                FenshiDstxData data = (FenshiDstxData)this.dstxList.get(index);
                if (data.getTitle() != null && data.getContent() != null) {
                    titles.add(data.getTitle());
                } else {
                    titles.add(data.getCateName());
                }
            }

            return titles;
        }
    }

    // divide: compare against the server time in seconds instead of milliseconds
    public void filterAndShow(boolean divide) {
        // Removes entries whose window does not contain now, walking backwards so a removal never
        // shifts an index still to be visited. For example, with divide true a service time of
        // 5000123 ms gives now 5000. An entry with start 4000 and end 6000 stays, while one
        // starting at 5001 or ending at 4999 is removed. An empty result hides the view; otherwise
        // non-US lists are sorted with SortByDate and shown.
        if (!PatchProxy.proxy(new Object[]{divide ? (byte)1 : 0}, this, changeQuickRedirect, false, 4018, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            Log.debug("dstx", "checkDstxListSize: " + this.dstxList.size());
            long serviceTime = WeituoDateTimeManager.getInstance().getServiceTimeMillis();
            long now = divide ? (long)((int)(serviceTime / 1000L)) : serviceTime;

            for(int index = this.dstxList.size() - 1; index >= 0; --index) {
                FenshiDstxData data = (FenshiDstxData)this.dstxList.get(index);
                if (data.getStartTime() > now || now > data.getEndTime()) {
                    this.dstxList.remove(index);
                }
            }

            Log.debug("dstx", "checkDstxListNewSize: " + this.dstxList.size());
            if (this.dstxList.size() == 0) {
                this.presenter.showDstx(false);
            } else {
                if (!this.usType) {
                    Collections.sort(this.dstxList, new SortByDate());
                }

                this.presenter.showDstx(true);
            }

        }
    }

    /**
     * Middleware receiver for the flag request. request() is empty because sendRequest issues the
     * request itself.
     */
    public class NetworkClient implements NetWorkClinet {
        public static ChangeQuickRedirect changeQuickRedirect;

        private NetworkClient() {
        }

        @Override
        public void request() {
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            if (!PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 4040, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                if (struct instanceof StuffResourceStruct) {
                    StuffResourceStruct resourceStruct = (StuffResourceStruct)struct;
                    // Only type-5 resources that carry a buffer are handled; any other reply is
                    // ignored.
                    if (resourceStruct.getType() == 5 && resourceStruct.getBuffer() != null) {
                        String response = new String(resourceStruct.getBuffer());
                        Log.debug("dstx", "receive: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            int flag = FenshiDstxModel.this.parseFlagFromResponse(response);
                            // A flag of 0 or more stores the flag and starts the cache load, while
                            // a negative or unparsable flag hides the view.
                            if (flag > -1) {
                                FenshiDstxModel.this.onFlagResult(true, flag);
                            } else {
                                FenshiDstxModel.this.onFlagResult(false, flag);
                            }

                            FenshiDstxModel.this.onFlagResult(false, -2);
                        }

                    }
                }
            }
        }
    }

    public class DstxHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        DstxHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4039, new Class[]{Message.class}, Void.TYPE).isSupported) {
                // Dispatches by message code: what 2 is freshly downloaded content and what 3 is a
                // cache read result, which may be null. Any other code falls through unhandled.
                switch(msg.what) {
                    case 2:
                        FenshiDstxModel.this.onContentReceived((JSONObject)msg.obj);
                        break;
                    case 3:
                        FenshiDstxModel.this.handleCachedContent((JSONObject)msg.obj);
                }

            }
        }
    }
}
