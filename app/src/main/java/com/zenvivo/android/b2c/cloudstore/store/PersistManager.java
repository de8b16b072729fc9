/*
 * Reads and writes string data as files through FileUtils, using the Context stored by setContext,
 * which must be set before any file call. Reads run on RxJava's io scheduler. loadFile and
 * loadFiles report through LocalFileCallback on the Android main thread, wrapping each file's text
 * in an HxStoreData under the query's file name. syncGetFilesWithCallback reads a whole list in
 * one io task, and syncGetFiles blocks for up to TIMEOUT milliseconds waiting for that result.
 * Errors reach the callback as ErrorInfo code 1001, 200 marks success, and 1003 means no result
 * arrived in time.
 */
package com.zenvivo.android.b2c.cloudstore.store;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.evtanix.hxutils.util.FileUtils;
import com.zenvivo.android.b2c.cloudstore.basic.CsLog;
import com.zenvivo.android.b2c.cloudstore.process.QueryStorageData;
import com.zenvivo.android.b2c.cloudstore.service.ErrorInfo;
import com.zenvivo.android.b2c.cloudstore.service.HxStoreData;
import com.zenvivo.android.b2c.cloudstore.service.HxStoreDataInfo;
import com.zenvivo.android.b2c.cloudstore.service.LocalFileCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PersistManager {
    private static final String TAG = "PersistManager";
    /**
     * Upper bound in milliseconds that syncGetFiles waits on its latch before it gives up.
     */
    private static final int TIMEOUT = 1000;
    private static volatile PersistManager instance; // 双重检查锁  单例模式
    /**
     * Null until setContext runs; every read, write and listFiles call goes through it.
     */
    private Context context = null;

    /**
     * Builds a cold Observable that reads one file on the io scheduler when subscribed. It then
     * emits a single HxStoreData on the main thread and completes; loadFiles subscribes one of
     * these for each query.
     */
    @NonNull
    private Observable<HxStoreData> createObservable(@NonNull QueryStorageData data) {
        return Observable
                .create((ObservableOnSubscribe<HxStoreData>) emitter -> emitStoreData(data, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The volatile field plus a second null check inside the lock stop two threads from both
     * constructing an instance, and stop a thread from seeing a half-built one.
     */
    public static PersistManager getInstance() {
        if (instance == null) {
            synchronized (PersistManager.class) {
                if (instance == null) {
                    instance = new PersistManager();
                }
            }
        }
        return instance;
    }

    /**
     * Emits the raw text as one String item; the raw emitter type lets loadFile's
     * Observable<String> use it.
     */
    private void emitFileContent(QueryStorageData data, ObservableEmitter emitter) throws Exception {
        final String bufStr = readFile(data.getFilePath());
        emitter.onNext(bufStr);
        emitter.onComplete();
    }

    private void emitStoreData(QueryStorageData data, ObservableEmitter emitter) throws Exception {
        final String dataValue = readFile(data.getFilePath());
        final HxStoreData hxStoreData = new HxStoreData(data.getFileName(), dataValue);
        emitter.onNext(hxStoreData);
        emitter.onComplete();
    }

    private ObservableSource<HxStoreData> toObservableSource(QueryStorageData data) throws Exception {
        return createObservable(data);
    }

    /**
     * Reads every entry in list order on the io thread and calls callback.onSuccess directly from
     * that thread, before emitting the wrapped info, whose subscriber only logs. An empty list
     * gives onSuccess an empty list. The cast requires every element to be a QueryStorageData.
     */
    private void emitFileList(List list, LocalFileCallback callback, ObservableEmitter emitter) throws Exception {
        List<HxStoreData> dataList = new ArrayList<>();
        for (QueryStorageData queryStorageData : (List<QueryStorageData>) list) {
            String fileName = queryStorageData.getFileName();


            final String dataValue = readFile(queryStorageData.getFilePath());
            final HxStoreData hxStoreData = new HxStoreData(fileName, dataValue);
            dataList.add(hxStoreData);
        }
        // 200 with an empty message is the same success code syncGetFiles sets.
        ErrorInfo errorInfo = new ErrorInfo(200, "");
        final HxStoreDataInfo info = new HxStoreDataInfo(dataList, errorInfo);
        callback.onSuccess(info.getDataList());
        emitter.onNext(info);
        emitter.onComplete();
    }

    @NonNull
    private String readFile(String filePath) {
        final byte[] buf = FileUtils.readInternalBytes(context, filePath);
        final String bufStr;
        if (buf != null) {
            // Decodes with the platform default charset, the same one writeFile's getBytes()
            // encodes with.
            bufStr = new String(buf);
            CsLog.getLogger().d(TAG, " bufStr is " + bufStr);
        } else {
            // When FileUtils returns null, callers get an empty string, the same as for an empty
            // file.
            bufStr = "";
            CsLog.getLogger().d(TAG, " buf is null");
        }
        return bufStr;
    }

    /**
     * Reads on io, then on the main thread wraps the text in a one-element list keyed by the
     * query's file name. Any error goes to callback.onError with code 1001.
     */
    @SuppressLint("CheckResult")
    public void loadFile(@NonNull QueryStorageData data, LocalFileCallback callback) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> emitFileContent(data, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(content -> {
                    List<HxStoreData> dataList = new ArrayList<>();
                    HxStoreData hxStoreData = new HxStoreData(data.getFileName(), content);
                    dataList.add(hxStoreData);
                    callback.onSuccess(dataList);
                }, throwable -> callback.onError(new ErrorInfo(1001, throwable.getMessage())));
    }

    @NonNull
    public String[] listFiles() {
        // Returns the names of the app's private files, as Context.fileList does.
        return context.fileList();
    }

    @SuppressLint("CheckResult")
    public void loadFiles(List<QueryStorageData> list, LocalFileCallback callback) {
        // Receives each file as its inner Observable delivers it on the main thread. flatMap
        // merges inner sources as they finish, so the order can differ from the input list.
        List resultList = new ArrayList<HxStoreData>();


        Observable.fromIterable(list)
                .flatMap(data -> toObservableSource(data))
                .subscribe(storeData -> resultList.add(storeData),
                        throwable -> callback.onError(new ErrorInfo(1001, throwable.getMessage())),
                        () -> {
                            CsLog.getLogger().d(TAG, "onLoadFileCallBack");
                            callback.onSuccess(resultList);
                        });

    }

    /**
     * Writes on the caller's thread. dataValue must be non-null and is encoded with the platform
     * default charset, which matches readFile's decoding.
     */
    @WorkerThread
    public void writeFile(String filePath, String dataValue) {
        CsLog.getLogger().d(TAG, "putFileData filePath is " + filePath + " dataValue is " + dataValue);
        FileUtils.writeInternalBytes(context, dataValue.getBytes(), filePath);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @NonNull
    public HxStoreDataInfo syncGetFiles(List<QueryStorageData> list) {
        CsLog.getLogger().d(TAG, "syncGetFiles");

        // One count, so whichever callback runs first releases the waiting thread.
        final CountDownLatch latch = new CountDownLatch(1);

        // The callbacks fill this from another thread; the latch's countDown and await make those
        // writes visible here.
        final HxStoreDataInfo result = new HxStoreDataInfo();

        syncGetFilesWithCallback(list, new LocalFileCallback() {
            @Override
            public void onError(@NonNull ErrorInfo errorInfo) {
                result.setErrorInfo(errorInfo);
                result.setDataList(new ArrayList<>());
                latch.countDown();
            }

            @Override
            public void onSuccess(@NonNull List<HxStoreData> dataList) {
                result.setDataList(dataList);
                result.setErrorInfo(new ErrorInfo(200, ""));
                latch.countDown();
            }
        });

        try {
            latch.await(TIMEOUT, TimeUnit.MILLISECONDS); //超时时间是1秒
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so code further up still sees it; the method then falls
            // through to the result check.
            Thread.currentThread().interrupt();
        }
        // Both fields still null means neither callback has run, so the caller gets an empty list
        // with code 1003.
        if (result.getDataList() == null && result.getErrorInfo() == null) {
            return new HxStoreDataInfo(new ArrayList<>(), new ErrorInfo(1003, ""));
        }
        return result;
    }

    /**
     * The subscriber's onNext only logs, because emitFileList has already reported success.
     * Exceptions thrown while reading reach callback.onError on the main thread with code 1001.
     */
    @SuppressLint("CheckResult")
    public void syncGetFilesWithCallback(List<QueryStorageData> list, LocalFileCallback callback) {
        CsLog.getLogger().d(TAG, "syncGetFilesWithCallback");
        Observable
                .create((ObservableOnSubscribe<HxStoreDataInfo>) emitter -> emitFileList(list, callback, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    CsLog.getLogger().d(TAG, "accept");
                }, throwable -> {
                    CsLog.getLogger().d(TAG, "throwable accept");
                    callback.onError(new ErrorInfo(1001, throwable.getMessage()));
                });

    }

}
