/*
 * Wraps one HTTP POST so that a caller's IHttpNofity listener gets any cached copy of the response
 * first and then the network result, both on the main thread. prepareRequest must run first: it
 * assigns the request index and reads the cache name, local fallback data and cache timeout from
 * requestOptions. startRequest posts the cached content through the main-thread handler, then
 * sends the POST on a pool thread, parses String bodies there and posts the outcome back.
 * NotifyHttpFinish compares that outcome with the cached copy, refreshes the cache and forwards
 * the result. A task-complete listener is told the index once the bean has finished.
 */
package com.evtanix.ifind.istrategymodule.proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.EQHttpRequestResultBean;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.istrategymodule.proxy.httpcache.HttpCacheConfigManager;
import com.evtanix.ifind.istrategymodule.proxy.httpcache.HttpCacheConfigParamsBean;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.common.cache.ctrl.CacheCtrl;
import com.evtanix.ifind.tool.common.cache.service.OnCacheFindListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Serves both as the listener handed to the network layer and as the cache-lookup callback, and
 * forwards what it receives to notifyListener.
 */
public class HttpRequestBean implements IHttpNofity, OnCacheFindListener
{
    /**
     * Robust patch hook: each method first asks PatchProxy.proxy, and when a patch reports
     * isSupported it returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int requestType;
    public int funcId;
    public String serverUrl;
    /**
     * prepareRequest reads the keys "cache", "cache_local_data" and "httpInfo" from this map, and
     * the whole map is also passed to the POST.
     */
    public Map<String, Object> requestOptions;
    public Map<String, String> headers;
    public String requestContent;
    /**
     * Passed to the POST; prepareRequest replaces it with the configured timeout for httpInfo when
     * that timeout is above zero.
     */
    public int cacheTime;
    public String charset;
    /**
     * Set by prepareRequest; results are reported under this index, not under the index the
     * network layer passes back.
     */
    public int requestIndex;
    public IHttpNofity notifyListener;
    /**
     * dispatchResult drops results while this is true.
     */
    public boolean canceled;
    /**
     * Fallback that startRequest reads when the named cache holds nothing.
     */
    public Object localCacheData; // 备份的localcache data
    private String cacheName;
    public OnHttpReqeustBeanTaskCompleteListener taskCompleteListener;
    /**
     * Result and status that the message-2 handler reads from the bean in msg.obj; both are set
     * just before the message is posted.
     */
    private int pendingStatusCode;
    private Object pendingResult;
    /**
     * Unparsed String body saved on the pool thread. When it is non-null, resultData has already
     * been parsed, so NotifyHttpFinish caches this text and skips a second parse.
     */
    private Object rawResult;
    private final int httpOkCode = 200;
    private final int msgHttpResult = 1;
    private final int msgDispatchResult = 2;
    /**
     * Bound to the main looper in the constructor, so messages 1 and 2 always run on the main
     * thread.
     */
    private Handler handler;
    /**
     * Shared counter: the first prepared bean gets 1000, the next gets 1001, and so on.
     */
    private static int nextRequestIndex = 1000;
    /**
     * Guards finished between NotifyHttpFinish and onCacheFind, so a cache hit that arrives after
     * the network result is not dispatched.
     */
    private final Object lock = new Object();
    private boolean finished = false; // true表示一个HttpRequestBean请求已经结束了，不应该继续通知结果了

    private boolean isMainThread()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69278, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Delivers a result to notifyListener. On the main thread it passes 200 and -5 through and
     * maps any other status to -10, so 404 reaches the listener as -10. From another thread it
     * stores the result on this bean and posts message 2, whose handler passes the status on
     * unchanged.
     */
    private void dispatchResult(final int requestIndex, final Object ret, final int nStatusCode)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(requestIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 69275, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (notifyListener == null || canceled) {
            return;
        }
        if (isMainThread()) {
            if (nStatusCode == 200 || nStatusCode == -5) {
                notifyListener.NotifyHttpFinish(requestIndex, ret, nStatusCode);
            } else {
                notifyListener.NotifyHttpFinish(requestIndex, ret, -10);
            }
        } else {
            pendingResult = ret;
            pendingStatusCode = nStatusCode;
            Message msg = handler.obtainMessage(2);
            msg.obj = this;
            handler.sendMessage(msg);
        }
    }

    /**
     * Lets the listener turn the text into an object; if there is no listener, or onParse returns
     * null, the string itself is returned.
     */
    private Object parseContent(int nIndex, String content)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nIndex), content}, this, changeQuickRedirect, false, 69277, new Class[]{Integer.TYPE, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (notifyListener != null) {
            Object parsed = this.notifyListener.onParse(nIndex, content);
            if (parsed != null) {
                return parsed;
            }
        }
        return content;
    }

    /**
     * Reduces cached or network data to text. A String is returned as is, an InputStream is read
     * to its end with the platform default charset and then closed, anything else goes through
     * toString, and null gives null.
     */
    private String readContent(Object data)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 69279, new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (data == null) {
            return null;
        }
        String content = null;
        if (data instanceof String) {
            content = (String) data;
        } else if (data instanceof InputStream) {
            InputStream is = null;
            try {
                is = (InputStream) data;
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                StringBuilder strBuilder = new StringBuilder();
                String line = null;
                // readLine strips line terminators and none are added back, so "a\nb" becomes
                // "ab".
                while ((line = bufferedReader.readLine()) != null) {
                    strBuilder.append(line);
                }
                content = strBuilder.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            content = data.toString();
        }
        return content;
    }

    /**
     * Handles the network outcome, which arrives through message 1. It marks the bean finished
     * first so that a late onCacheFind stops dispatching, then decides whether the cached copy
     * already shown stays or is replaced.
     */
    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 69271, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            finished = true;
        }
        Object nRet = null;
        // Prefers the unparsed body from the pool thread for comparing and caching, since ret may
        // already be a parsed object.
        Object raw = rawResult != null ? rawResult : ret;
        // Applies only when a cached copy was shown. An error keeps that copy without telling the
        // listener, and an identical body causes no second dispatch and no cache write.
        if (lastCachedContent != null) {
            if (nStatusCode != 200) { // 发生错误，不需要替换掉原来的缓存
                notifyTaskComplete();
                return;
            } else {
                String content = readContent(raw);
                if (content != null && content.equals(lastCachedContent)) {
                    notifyTaskComplete();
                    return;
                }
                // readContent has consumed the stream, so its text replaces the stream both for
                // the cache and for the listener.
                if (raw instanceof InputStream) {
                    raw = content;
                    ret = content;
                }
            }
        }
        // 网络请求返回，替换掉原来缓存数据
        if (nStatusCode == 200) {
            // Only a 200 response refreshes the cache, stored under cacheName with the current
            // time.
            CacheCtrl.getInstance().setCache(cacheName, raw, System.currentTimeMillis(), 10000);
        }
        // 上面已经更新缓存，现在取内容以解析
        nRet = ret;
        // Only String results not already parsed on the pool thread go through the listener's
        // parser. Other objects reach the listener unparsed.
        if (nRet instanceof String && rawResult == null) {
            nRet = parseContent(requestIndex, (String) nRet);
        }
        // Reported under requestIndex rather than nIndex; task completion can follow because
        // finished is now true.
        dispatchResult(requestIndex, nRet, nStatusCode);
        notifyTaskComplete();
    }

    /**
     * Must run before startRequest: it assigns requestIndex and reads the cache settings, and
     * returns the index so the caller can match results. With null requestOptions, only the index
     * is set.
     */
    public int prepareRequest()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69269, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        requestIndex = HttpRequestBean.nextRequestIndex++;
        if (requestOptions != null) {
            localCacheData = requestOptions.get("cache_local_data");
            cacheName = (String) requestOptions.get("cache");
            String httpInfo = (String) requestOptions.get("httpInfo");
            if (httpInfo != null) {
                HttpCacheConfigParamsBean cacheBean = HttpCacheConfigManager.getInstance().getParamsByKey(httpInfo);
                // A missing config, or a timeout of zero or less, leaves the caller's cacheTime.
                if (cacheBean != null && cacheBean.timeout > 0) {
                    cacheTime = cacheBean.timeout;
                }
            }
        }
        return this.requestIndex;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nIndex)}, this, changeQuickRedirect, false, 69273, new Class[]{Integer.TYPE}, HttpEntity.class);
        if (result.isSupported) {
            return (HttpEntity) result.result;
        }
        return notifyListener.getRequestParams(nIndex);
    }

    // 从缓存中尝试取出内容，如果存在，则解析并通知上层，然后进行网络访问
    public void startRequest()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Object cache = null;
        String content = null;
        // With no cacheName there is no cache lookup, and only localCacheData can supply early
        // content.
        if (cacheName != null) {
            cache = CacheCtrl.getInstance().getCache(cacheName);
        }
        if (cache == null) {
            content = readContent(localCacheData);
        } else {
            //取得 cache 内数据
            content = readContent(cache);
        }
        // The cached copy is parsed now and sent in a separate bean through message 2 with status
        // 200, so it reaches the listener without dispatchResult's status mapping.
        // lastCachedContent lets NotifyHttpFinish detect an unchanged response.
        if (content != null) {
            lastCachedContent = content;
            HttpRequestBean reqBean = new HttpRequestBean();
            reqBean.notifyListener = notifyListener;
            reqBean.requestIndex = requestIndex;
            reqBean.funcId = funcId;
            reqBean.pendingResult = parseContent(requestIndex, content);
            reqBean.pendingStatusCode = 200;
            Message msg = handler.obtainMessage(2);
            msg.obj = reqBean;
            handler.sendMessage(msg);
        }
        // The network request runs off the main thread whether or not a cached copy was found.
        HexinThreadPool.getInstance().execute(new Runnable()
        {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run()
            {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69281, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                EQHttpReqContent reqContent = new EQHttpReqContent(funcId, requestContent);
                EQHttpRequestResultBean resultBean = EQHttpManager.sendFormPostSync(reqContent,
                        headers, serverUrl, cacheTime, charset, requestOptions);
                // A null result posts nothing, so neither the listener nor the task-complete
                // listener hears back.
                if (resultBean != null) {
                    // requestId is overwritten with this bean's index so the main-thread handler
                    // reports under the index the caller received, with resultCode as the status.
                    resultBean.requestId = requestIndex;
                    Object content = resultBean.resultData;
                    // Other types leave rawResult null, and NotifyHttpFinish parses them only if
                    // they have become a String by then.
                    if (content instanceof String) {
                        rawResult = content;
                        resultBean.resultData = parseContent(requestIndex, (String) content);
                    }

                    Message msg = handler.obtainMessage(1);
                    msg.obj = resultBean;
                    handler.sendMessage(msg);

                }
            }
        });
    }

    /**
     * Text of the cached copy already delivered; it stays null until startRequest or onCacheFind
     * finds some.
     */
    private String lastCachedContent = null;

    // 将缓存内容先通知给调用者
    @Override
    public void onCacheFind(String fileName, Object data)
    {
        if (PatchProxy.proxy(new Object[]{fileName, data}, this, changeQuickRedirect, false, 69274, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        String content = readContent(data == null ? localCacheData : data);

        if (data != null && fileName != null && fileName.equals(cacheName)) {
            synchronized (lock) {
                if (!finished) {
                    lastCachedContent = content;
                    Object parsed = this.parseContent(requestIndex, content);
                    dispatchResult(requestIndex, parsed, 200);
                }
            }
        }
    }

    @Override
    public Object onParse(int nIndex, String content)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(nIndex), content}, this, changeQuickRedirect, false, 69272, new Class[]{Integer.TYPE, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return notifyListener.onParse(nIndex, content);
    }

    @Override
    public Object onProcessControl(int nIndex)
    {
        return null;
    }

    // 通知任务方
    private void notifyTaskComplete()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (finished && taskCompleteListener != null) {
            taskCompleteListener.onTaskComplete(requestIndex);
        }
    }

    /**
     * Each bean creates its own main-looper handler. Message 1 carries the network result bean
     * into NotifyHttpFinish; message 2 carries a bean whose pending result goes straight to that
     * bean's listener.
     */
    public HttpRequestBean()
    {
        handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            // 1：网络请求结果；2：把已解析的结果通知给监听者
            @Override
            public void handleMessage(Message msg)
            {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 69280, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                int what = msg.what;
                if (what == 1) {
                    EQHttpRequestResultBean ret = (EQHttpRequestResultBean) msg.obj;
                    if (ret != null) {
                        NotifyHttpFinish(ret.requestId, ret.resultData, ret.resultCode);
                    }
                } else if (what == 2) {
                    HttpRequestBean bean = (HttpRequestBean) msg.obj;
                    if (bean != null) {
                        // Calls the listener of the bean in msg.obj directly, without
                        // dispatchResult's cancel check.
                        bean.notifyListener.NotifyHttpFinish(bean.requestIndex, bean.pendingResult, bean.pendingStatusCode);
                    }
                    // Completion is checked on the handler's own bean, which may differ from the
                    // bean in msg.obj.
                    notifyTaskComplete();
                }
            }
        };
    }

    /**
     * Receives the requestIndex through notifyTaskComplete once the bean has finished.
     */
    public interface OnHttpReqeustBeanTaskCompleteListener
    {
        void onTaskComplete(int i);
    }
}
