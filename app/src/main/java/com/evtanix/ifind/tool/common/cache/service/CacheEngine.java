/*
 * Keeps an ordered list of cache strategies, memory and then file, built from the configuration
 * flags, and routes reads and writes through them. A read walks the list until one strategy
 * returns an HttpDataBean, copies that entry into every earlier strategy, and hands back its data.
 * Reads and writes that start on the main thread are wrapped in Runnables and sent to the
 * configured executor or to a fresh thread, while calls from other threads do the work inline.
 * Writes and clears are synchronized on the engine so they do not interleave, and flush runs the
 * executor's queued tasks on the caller's thread.
 */
package com.evtanix.ifind.tool.common.cache.service;

import android.os.Looper;

import com.evtanix.ifind.tool.common.cache.bean.CacheConfiguration;
import com.evtanix.ifind.tool.common.cache.bean.HttpDataBean;
import com.evtanix.ifind.tool.common.cache.strategy.CacheStratrgyFactory;
import com.evtanix.ifind.tool.common.cache.strategy.FileCache;
import com.evtanix.ifind.tool.common.cache.strategy.ICacheStrategy;
import com.evtanix.ifind.tool.common.cache.strategy.MemoryCache;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 缓存核心引擎
 */
public class CacheEngine {
    /**
     * Handed to the PatchProxy.proxy call that opens every method except runOffMainThread and
     * flush; when the returned result reports isSupported, the method returns that result, or just
     * returns, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 任务队列，多线程执行
     */
    private ThreadPoolExecutor executor;
    /**
     * 缓存策略
     */
    private List<ICacheStrategy> strategies;
    /**
     * 内存缓存类型
     */
    public static final int MEMORY_CACHE_TYPE = 1;
    /**
     * 文件缓存类型
     */
    public static final int FILE_CACHE_TYPE = 2;

    /**
     * clearByType compares against these fields rather than the public type constants; they hold
     * the same values, 1 for memory and 2 for file.
     */
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;

    private CacheConfiguration configuration;


    /**
     * 使用配置项来构造一个缓存核心引擎
     *
     * @param configuration 缓存配置对象
     */
    public CacheEngine(CacheConfiguration configuration) {
        this.configuration = configuration;
        // Insertion order is the lookup order, because getFromStrategies tries index 0 first, so
        // memory (when enabled) is checked before file and a file hit is copied back into memory.
        // With both flags off the list is empty, every read returns null and every write does
        // nothing.
        strategies = new ArrayList<>();
        if (configuration.memoryCacheEnable) {
            strategies.add(CacheStratrgyFactory.
                    create(CacheStratrgyFactory.CacheType.MemoryCache, configuration));
        }
        if (configuration.fileCacheEnable) {
            strategies.add(CacheStratrgyFactory.
                    create(CacheStratrgyFactory.CacheType.FileCache, configuration));
        }

        // May be null; runOffMainThread then starts a new thread per task and flush returns at
        // once.
        this.executor = configuration.cacheExecutor;
    }

    /**
     * 按文件名从缓存中获取内容
     *
     * @param fileName 缓存数据的文件名称
     * @return 返回通过调用getFromStrategies方法从缓存中get到的对象数据
     */
    public Object getByFileName(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 84796, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Looks up with a null directory, which matches entries stored through putData, since that
        // also passes null.
        return getFromStrategies((String) null, fileName);
    }

    /**
     * 依次从各缓存策略中查找，找到后回填到前面的策略中
     *
     * @param fileDir  缓存数据的二级目录名称
     * @param fileName 缓存数据的文件名称
     */
    public Object getFromStrategies(String fileDir, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileDir, fileName}, this, changeQuickRedirect, false, 84795, new Class[]{String.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else if (strategies == null) {
            return null;
        }
        HttpDataBean dataBean = null;
        // Example: with [memory, file], a miss in memory at i=0 and a hit in file at i=1 runs the
        // inner loop once, putting the entry into memory with its original start time and
        // effective time rather than fresh ones.
        for (int i = 0; i < strategies.size(); i++) {
            // The cast assumes each strategy's getFrom yields an HttpDataBean or null; any other
            // type throws ClassCastException here.
            dataBean = (HttpDataBean) strategies.get(i).getFrom(fileDir, fileName);
            if (dataBean != null) {
                for (int j = 0; j < i; j++) {
                    // The back-fill key is the bean's own file name, not the fileName argument.
                    strategies.get(j).put(fileDir, dataBean.getFileName(), dataBean.getData(),
                            dataBean.getStartTime(), dataBean.getDataEffectiveTime());
                }
                break;
            }
        }
        // Callers get only the payload, never the bean; a miss in every strategy returns null.
        if (dataBean != null) {
            return dataBean.getData();
        }
        return dataBean;
    }

    /**
     * 从内存或文件中异步查找缓存数据
     *
     * @param fileName 缓存数据的文件名称，请求参数与响应内容共同的唯一标识
     * @param listener 缓存数据查询接口
     */
    public void findAsync(String fileName, OnCacheFindListener listener) {
        if (PatchProxy.proxy(new Object[]{fileName, listener}, this, changeQuickRedirect, false, 84798, new Class[]{String.class, OnCacheFindListener.class}, Void.TYPE).isSupported) {
            return;
        }
        findAsyncWithDir(null, fileName, listener);
    }


    /**
     * 从内存或文件中异步查找缓存数据
     *
     * @param fileDir  缓存数据的二级目录名称
     * @param fileName 缓存数据的文件名称
     * @param listener 缓存数据查询接口
     */
    public void findAsyncWithDir(String fileDir, String fileName, OnCacheFindListener listener) {
        if (PatchProxy.proxy(new Object[]{fileDir, fileName, listener}, this, changeQuickRedirect, false, 84797, new Class[]{String.class, String.class, OnCacheFindListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (strategies == null) {
            return;
        }
        // Returns early only when both are null; a name with a null listener still runs the
        // lookup, which back-fills earlier strategies even though nobody is told.
        if (fileName == null && listener == null) {
            return;
        }
        // On the main thread the lookup moves to a worker, and the listener is then called on that
        // worker, not on the main thread. Off the main thread the lookup and callback finish
        // before this method returns.
        if (isMainThread()) {
            runOffMainThread(createFindTask(fileDir, fileName, listener));
        } else {
            notifyListener(fileDir, fileName, listener);
        }
    }

    /**
     * 已经在线程任务中的通知监听
     *
     * @param fileDir  :缓存数据的二级目录名称
     * @param fileName :缓存数据的文件名称
     * @param listener :缓存数据的获取监听
     */
    private void notifyListener(String fileDir, String fileName, OnCacheFindListener listener) {
        if (PatchProxy.proxy(new Object[]{fileDir, fileName, listener}, this, changeQuickRedirect, false, 84800, new Class[]{String.class, String.class, OnCacheFindListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the back-filling lookup even when listener is null.
        Object data = getFromStrategies(fileDir, fileName);
        if (listener != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("notifyListener filename=");
            sb.append(fileName);
            sb.append(",data");
            sb.append(data == null ? "null" : "not null");
            Log.i("cachectrl", sb.toString());
            listener.onCacheFind(fileName, data);
        }
    }

    private void logMessage(String log) {
        if (PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 84804, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("cachectrl", log);
    }

    /**
     * 检测是否是主线程
     * <p>
     * true:是主线程
     * false:非主线程
     */
    private boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84803, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // On a thread without a Looper, myLooper() returns null, so such a thread counts as not
        // main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 创建缓存数据查找异步任务
     *
     * @param fileDir  :缓存数据的二级目录名称
     * @param fileName :缓存数据文件名称
     * @param listener :缓存监听对象
     */
    private Runnable createFindTask(final String fileDir, final String fileName, final OnCacheFindListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileDir, fileName, listener}, this, changeQuickRedirect, false, 84799, new Class[]{String.class, String.class, OnCacheFindListener.class}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }
        // The task captures the arguments and calls back into this engine's notifyListener, so it
        // takes the same path as a direct call from a worker thread.
        return new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84806, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                notifyListener(fileDir, fileName, listener);
            }
        };
    }

    /**
     * 执行存数据操作
     *
     * @param data              :缓存的数据内容
     * @param fileName          ：缓存数据的文件名称，请求参数与响应内容共同的唯一标识
     * @param startTime         :缓存数据的开始时间
     * @param dataEffectiveTime :缓存数据的有效时长
     */
    public void putData(String fileName, Object data, long startTime, int dataEffectiveTime) {
        if (PatchProxy.proxy(new Object[]{fileName, data, new Long(startTime), new Integer(dataEffectiveTime)}, this, changeQuickRedirect, false, 84791, new Class[]{String.class, Object.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores under a null directory, so getByFileName and findAsync find the entry.
        saveData((String) null, fileName, data, startTime, dataEffectiveTime);
    }

    /**
     * Runs the task on the executor, or on a new thread when the executor is absent or shut down,
     * or when a saturated pool rejects it, so the task always runs.
     */
    private void runOffMainThread(Runnable task) {
        if (executor == null || executor.isShutdown()) {
            // Starts a separate Thread for each task, with no limit on how many run at once.
            new Thread(task).start();
        } else {
            try {
                executor.execute(task);
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
                new Thread(task).start();
            }
        }
    }

    /**
     * 执行存数据操作
     *
     * @param data              :缓存数据内容
     * @param fileDir           :二级目录名称
     * @param fileName          :缓存数据的文件名称，请求参数与响应内容共同的唯一标识
     * @param startTime         :缓存数据的开始时间
     * @param dataEffectiveTime :缓存数据的有效时长
     */
    public void saveData(String fileDir, String fileName, Object data, long startTime, int dataEffectiveTime) {
        if (PatchProxy.proxy(new Object[]{fileDir, fileName, data, new Long(startTime), new Integer(dataEffectiveTime)}, this, changeQuickRedirect, false, 84792, new Class[]{String.class, String.class, Object.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same threading rule as reads: a main-thread caller returns before the write happens, so
        // a read right after may not see the data yet.
        if (isMainThread()) {
            runOffMainThread(createStoreTask(fileDir, fileName, data, startTime, dataEffectiveTime));
        } else {
            writeToStrategies(fileDir, fileName, data, startTime, dataEffectiveTime);
        }
    }

    /**
     * 创建缓存数据的存储异步任务
     *
     * @param data              : 缓存数据
     * @param fileName          ：缓存数据的文件名称，请求参数与响应内容共同的唯一标识
     * @param startTime         :缓存数据的开始时间
     * @param dataEffectiveTime :缓存数据的有效时长
     */
    private Runnable createStoreTask(final String fileDir, final String fileName, final Object data, final long startTime, final int dataEffectiveTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileDir, fileName, data, new Long(startTime), new Integer(dataEffectiveTime)}, this, changeQuickRedirect, false, 84793, new Class[]{String.class, String.class, Object.class, Long.TYPE, Integer.TYPE}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }
        return new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84805, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                writeToStrategies(fileDir, fileName, data, startTime, dataEffectiveTime);
            }
        };
    }

    /**
     * 写缓存数据到缓存策略中
     *
     * @param data              : 缓存数据
     * @param fileDir           :二级目录名称
     * @param fileName          ：缓存数据的文件名称，请求参数与响应内容共同的唯一标识
     * @param startTime         :缓存数据的开始时间
     * @param dataEffectiveTime :缓存数据的有效时长
     */
    private synchronized void writeToStrategies(String fileDir, String fileName, Object data, long startTime, int dataEffectiveTime) {
        if (PatchProxy.proxy(new Object[]{fileDir, fileName, data, new Long(startTime), new Integer(dataEffectiveTime)}, this, changeQuickRedirect, false, 84794, new Class[]{String.class, String.class, Object.class, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
        } else if (strategies == null) {
        } else {
            // Writes go to every strategy in list order, unlike reads, which stop at the first
            // hit.
            for (int i = 0; i < strategies.size(); i++) {
                strategies.get(i).put(fileDir, fileName, data, startTime, dataEffectiveTime);
            }
        }
    }

    /**
     * Runs the writes still queued on the executor on the calling thread, so they are stored
     * before the process goes down (e.g. on a crash). Writes already running finish on their own
     * threads.
     */
    public void flush() {
        // Copied to a local so the null check, the shutdown check and the drain all use the same
        // reference.
        ThreadPoolExecutor pool = executor;
        if (pool == null || pool.isShutdown()) {
            return;
        }
        List<Runnable> pending = new ArrayList<>();
        // drainTo removes the queued tasks, so the pool's workers cannot also run them. Queued
        // find tasks are drained too, and their listeners are then called on the flushing thread.
        pool.getQueue().drainTo(pending);
        for (Runnable task : pending) {
            task.run();
        }
    }

    /**
     * 清楚内存或者文件缓存，调用接口前必须要判断不为空
     */
    public synchronized void clearAll() {
        // Each clear runs under the engine lock, so it cannot interleave with writeToStrategies.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84802, new Class[0], Void.TYPE).isSupported) {
        } else if (strategies == null) {
        } else {
            for (int i = 0; i < strategies.size(); i++) {
                strategies.get(i).clear();
            }
        }
    }

    /**
     * 按类型清楚缓存
     *
     * @param cacheType : 缓存类型
     */
    public synchronized void clearByType(int cacheType) {
        if (PatchProxy.proxy(new Object[]{new Integer(cacheType)}, this, changeQuickRedirect, false, 84801, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
        } else if (strategies == null) {
        } else {
            // Example: clearByType(1) scans for the first MemoryCache in the list, clears it and
            // returns, and clearByType(2) does the same for FileCache. If the matching strategy
            // was not enabled, the scan ends with nothing cleared; any other value also clears
            // nothing.
            if (cacheType == this.codeOne) {
                int i = 0;
                while (i < strategies.size()) {
                    ICacheStrategy strategy = strategies.get(i);
                    if (!(strategy instanceof MemoryCache)) {
                        i++;
                    } else {
                        strategy.clear();
                        return;
                    }
                }
                return;
            } else if (cacheType == this.codeTwo) {
                int j = 0;
                while (j < strategies.size()) {
                    ICacheStrategy strategy2 = strategies.get(j);
                    if (!(strategy2 instanceof FileCache)) {
                        j++;
                    } else {
                        strategy2.clear();
                        return;
                    }
                }
                return;
            }
        }
    }
}
