/*
 * Declares the Retrofit API for stock pool, strategy, user idea and hot block endpoints. It also
 * provides static wrappers that fill in the account group and user id, then hand the call to the
 * caller's Observer. netServiceApi is built once from the shared Retrofit when the class
 * initializes. Every wrapper goes through subscribeOn, which runs the request on the IO scheduler
 * and delivers results on the Android main thread. All methods except getBlockRollAll carry the
 * Url-Transformer header, so those requests are rewritten into webrpc URLs by the interceptor.
 */
package com.evtanix.retrofit;

import com.evtanix.android.auth.AccountTypeManager;
import com.evtanix.android.moneyshot.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.retrofit.bean.BlockRollAll;
import com.evtanix.retrofit.bean.MessageResponse;
import com.evtanix.retrofit.bean.StockPickedDataModel;
import com.evtanix.retrofit.bean.StockPoolDataModel;
import com.evtanix.retrofit.bean.UserIdea;
import com.evtanix.retrofit.bean.stockpool.StockPoolData;
import com.evtanix.retrofit.bean.stockpool.StockPoolExt;
import com.evtanix.retrofit.bean.tradingopportunity.StockData;
import com.evtanix.retrofit.bean.tradingopportunity.StrategyData;
import com.evtanix.retrofit.bean.tradingopportunity.VersionData;
import com.landevex.utils.UnifyUrlManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class XferNetService {
    /**
     * Paths in NetServiceApi resolve against the BASE_URL of the Retrofit returned by getRetrofit.
     */
    private static final NetServiceApi netServiceApi = RetrofitService.getRetrofit().create(NetServiceApi.class);

    public interface NetServiceApi {
        @Headers({"Url-Transformer: enable"})
        @GET("interfaces/{subPath}/subpool/")
        Observable<MessageResponse<StockPoolDataModel>> getSubPools(@Path("subPath") String subPath, @Query("userid") String userId, @Query("type") String portalId);

        @Headers({"Url-Transformer: enable"})
        @GET("interfaces/{subPath}/select/")
        Observable<MessageResponse<List<StockPickedDataModel>>> getSelectedStocks(@Path("subPath") String subPath, @Query("userid") String userId);

        @Headers({"Url-Transformer: enable"})
        @GET("interfaces/{subPath}/stocks/")
        Observable<MessageResponse<List<StockPoolData>>> getPoolStocks(@Path("subPath") String subPath, @Query("poolid") String subPoolId, @Query("adddate") String updateDate);

        @Headers({"Url-Transformer: enable"})
        @GET("interfaces/{subPath}/succases/")
        Observable<MessageResponse<StockPoolExt>> getSuccessCases(@Path("subPath") String subPath, @Query("poolid") String subPoolId, @Query("pagesize") int pageSize, @Query("adddate") String updateDate);

        @Headers({"Url-Transformer: enable"})
        @GET("interfaces/{subPath}/subdel/")
        Observable<MessageResponse<MessageResponse>> updateSubscription(@Path("subPath") String subPath, @Query("userid") String userId, @Query("poolid") String subPoolId, @Query("type") int type);

        @Headers({"Url-Transformer: enable"})
        @GET("interfaces/{subPath}/datelist/")
        Observable<MessageResponse<Map<String, Map<String, List<String>>>>> getDateList(@Path("subPath") String subPath, @Query("poolid") String subPoolId);

        @Headers({"Url-Transformer: enable"})
        @GET("buysell/strategylist/")
        Observable<MessageResponse<VersionData<List<StrategyData>>>> getStrategyList();

        @Headers({"Url-Transformer: enable"})
        @GET("buysell/strategystockslist/")
        Observable<MessageResponse<StockData>> getStrategyStocks(@Query("strategyid") String strategyId, @Query("market") String market,
                                                 @Query("industry") String industry, @Query("concept") String concept);

        /**
         * Besides enabling rewriting, this sets the Router-Path header, so this call is routed to
         * /api/b2cweb/chargevis instead of the default router.
         */
        @Headers({"Url-Transformer: enable", "Router-Path: /api/b2cweb/chargevis"})
        @GET("dzl/interface/getuserln/")
        Observable<MessageResponse<UserIdea>> getUserIdea(@Query("userid") String userId);

        @GET
        Observable<MessageResponse<BlockRollAll>> getBlockRollAll(@Url String url, @Query("type") String pfType, @Query("daynum") int dayNum);
    }

    public static void getStrategyList(Observer<MessageResponse<VersionData<List<StrategyData>>>> observer) {
        subscribeOn(netServiceApi.getStrategyList(), observer);
    }

    public static void getDateList(String subPoolId, Observer<MessageResponse<Map<String, Map<String, List<String>>>>> observer) {
        subscribeOn(netServiceApi.getDateList(getAccountGroup(), subPoolId), observer);
    }

    /**
     * 获取股票池栏目
     */
    public static void getStockPoolList(Observer<MessageResponse<StockPoolDataModel>> observer) {
        String userId = MiddlewareProxy.getUserId();
        // The portal type query value is fixed at "2".
        subscribeOn(netServiceApi.getSubPools(getAccountGroup(), userId, "2"), observer);
    }

    /**
     * 获取精选个股
     */
    public static void getPickedStocks(Observer<MessageResponse<List<StockPickedDataModel>>> observer) {
        String userId = MiddlewareProxy.getUserId();
        subscribeOn(netServiceApi.getSelectedStocks(getAccountGroup(), userId), observer);
    }

    /**
     * Returns "commoncfxf" only for the CFXF account type and "commontwo" otherwise. The result
     * fills the {subPath} segment of the pool endpoints.
     */
    public static String getAccountGroup() {
        AccountTypeManager manager = AccountTypeManager.getInstance();
        String group = "commontwo";
        if (manager.getAccountType() == AccountTypeManager.AccountType.AccountTypeCFXF) {
            group = "commoncfxf";
        }
        return group;
    }

    public static void getStockPool(String subPoolId, String updateDate, Observer<MessageResponse<List<StockPoolData>>> observer) {
        subscribeOn(netServiceApi.getPoolStocks(getAccountGroup(), subPoolId, updateDate), observer);
    }

    public static void getStrategyStocks(String strategyId, String market,
                                         String industry, String concept,
                                         Observer<MessageResponse<StockData>> observer) {
        subscribeOn(netServiceApi.getStrategyStocks(strategyId, market, industry, concept), observer);
    }

    public static void getSuccessPool(String subPoolId, String updateDate, Observer<MessageResponse<StockPoolExt>> observer) {
        // Page size is fixed at 100.
        subscribeOn(netServiceApi.getSuccessCases(getAccountGroup(), subPoolId, 100, updateDate), observer);
    }

    public static void getUserIdea(String userId, Observer<MessageResponse<UserIdea>> observer) {
        subscribeOn(netServiceApi.getUserIdea(userId), observer);
    }

    public static void getBlockRollAll(String flag, Observer<MessageResponse<BlockRollAll>> observer) {
        // The full endpoint URL comes from a string resource resolved by UnifyUrlManager, and
        // dayNum is fixed at 10.
        String url = UnifyUrlManager.getInstance().getUrl(R.string.finance_master_hot_block_base_url);
        subscribeOn(netServiceApi.getBlockRollAll(url, flag, 10), observer);
    }

    /**
     * Subscribing starts the request at once. The Observer receives onSubscribe, results and any
     * error on the main thread, and disposing through that subscription is left to the Observer.
     */
    private static <T> void subscribeOn(Observable<T> tObservable, Observer<T> tObserver) {
        tObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tObserver);
    }

    public static void updateSubscription(String subPoolId, int type, Observer<MessageResponse<MessageResponse>> observer) {
        String userId = MiddlewareProxy.getUserId();
        // type is forwarded unchanged as the type query value, next to the current user id and
        // account group.
        subscribeOn(netServiceApi.updateSubscription(getAccountGroup(), userId, subPoolId, type), observer);
    }

}
