/*
 * Fetches three hot-track feeds from one fixed base URL and hands each result to a caller's RxJava
 * Observer. The nested Retrofit interface declares the GET endpoints, and one service instance is
 * built from it when the class loads. Each public fetch method takes the matching Observable from
 * that service and passes it through a single helper, which runs the request on the IO scheduler
 * and delivers the observer's callbacks on the Android main thread. The request starts when a
 * fetch method is called, and nothing is cached here.
 */
package com.evtanix.retrofit;

import com.evtanix.retrofit.bean.MessageResponse;
import com.evtanix.retrofit.bean.hotdepthresolution.HotActionModel;
import com.evtanix.retrofit.bean.hotdepthresolution.TodayFocusStockBlock;
import com.evtanix.retrofit.bean.hotdepthresolution.ZhangDieModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;

public class CustomService {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String baseUrl = "https://l2.stockhub.example";

    private static final HotTrackInterface hotTrackService = RetrofitService
            .createRetrofit(baseUrl).create(HotTrackInterface.class);


    public interface HotTrackInterface {

        @GET("/hottrack/plate/hottype")
        Observable<MessageResponse<HotActionModel>> getHotType();

        @GET("/hottrack/plate/todayfocus")
        Observable<MessageResponse<List<TodayFocusStockBlock>>> getTodayFocus();

        /**
         * The query string is part of the path constant, so every call sends client-type=2; the
         * payload maps string keys to ZhangDieModel values.
         */
        @GET("/hottrack/api/getmarketstatetest/?client-type=2")
        Observable<MessageResponse<Map<String, ZhangDieModel>>> getMarketState();
    }

    public static void fetchTodayFocus(Observer<MessageResponse<List<TodayFocusStockBlock>>> observer) {
        if (PatchProxy.proxy(new Object[]{observer}, null, changeQuickRedirect, true, 109531, new Class[]{Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        subscribeOnIoObserveOnMain(hotTrackService.getTodayFocus(), observer);
    }

    public static void fetchMarketState(Observer<MessageResponse<Map<String, ZhangDieModel>>> observer) {
        if (PatchProxy.proxy(new Object[]{observer}, null, changeQuickRedirect, true, 109532, new Class[]{Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        subscribeOnIoObserveOnMain(hotTrackService.getMarketState(), observer);
    }

    public static void fetchHotType(Observer<MessageResponse<HotActionModel>> observer) {
        if (PatchProxy.proxy(new Object[]{observer}, null, changeQuickRedirect, true, 109533, new Class[]{Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        subscribeOnIoObserveOnMain(hotTrackService.getHotType(), observer);
    }

    private static <T> void subscribeOnIoObserveOnMain(Observable<T> observable, Observer<T> observer) {
        if (PatchProxy.proxy(new Object[]{observable, observer}, null, changeQuickRedirect, true, 109534, new Class[]{Observable.class, Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        // subscribeOn moves the network call off the caller's thread, and observeOn posts results
        // to the main thread so observers can touch views; the Retrofit Observable is cold, so the
        // request is sent only once subscribe runs.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
