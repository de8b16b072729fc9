/*
 * Fetches statistics and dated history pages over HTTP and hands the parsed beans to the view.
 * Each load wraps a blocking request in an Observable that runs on the io scheduler and delivers
 * on the Android main thread, where the observer calls the matching view callback or loadFailed.
 * The fetch helpers either emit one bean and complete or end with one error. Every subscription
 * goes into a shared CompositeDisposable so that clear cancels all pending loads together.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.presenter;

import android.text.TextUtils;

import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.contract.PreviousDataContract;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.model.PreviousDataBean;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.previousdata.model.StatisticsDataBean;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.util.Log;
import com.landevex.utils.UnifyUrlManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PreviousDataPresenter implements PreviousDataContract.Presenter {
    public static final String TAG = "PreviousDataPresenter";
    public static final int PAGE_SIZE = 30;
    private PreviousDataContract.View view;
    /**
     * Once clear has disposed this composite it is not replaced, and RxJava disposes anything
     * added to a disposed composite at once, so loads started after clear deliver nothing.
     */
    private CompositeDisposable disposables;

    public PreviousDataPresenter(PreviousDataContract.View view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }
    private void addDisposable(Disposable disposable){
        if (disposables ==null){
            disposables =new CompositeDisposable();
        }
        disposables.add(disposable);
    }
    /**
     * 加载历史数据
     */
    private void fetchHistoryData(final ObservableEmitter<PreviousDataBean> emitter,String date){
        // The resource string is a format pattern; the date is substituted exactly as passed, with
        // no encoding or checks, so it must already be in the form the endpoint expects.
        String url = String.format(UnifyUrlManager.getInstance().getUrl(R.string.bid_potential_statistics_history_url), date);
        // Blocks the calling thread, which is an io thread because of subscribeOn in loadHistory.
        String content = OkHttpUtils.get()
                .url(url)
                .build(HxHttpTools.okhttpTcpDnsService())
                .executeForString();
        Log.warn(TAG, content);
        // TextUtils.isEmpty also covers a null body, so no reply becomes an error with this
        // message instead of a parse attempt.
        if (TextUtils.isEmpty(content)){
            emitter.onError(new Exception("request data is empty"));
            return;
        }
        PreviousDataBean previousDataBean = GsonUtil.fromJson(content, PreviousDataBean.class);
        // statusCode and msg are never checked; only a non-null parse with a non-null result list
        // counts as success.
        if (previousDataBean==null){
            emitter.onError(new Exception("parse data is null "));
        }else {
            List<PreviousDataBean.ResultBean> result = previousDataBean.getResult();
            if (result==null){
                emitter.onError(new Exception("result is null"));
                return;
            }
            emitter.onNext(previousDataBean);
            emitter.onComplete();
        }

    }

    private void fetchStatisticsData(final ObservableEmitter<StatisticsDataBean> emitter){
        String url = UnifyUrlManager.getInstance().getUrl(R.string.bid_potential_three_month_profit_url);
        String content = OkHttpUtils.get()
                .url(url)
                .build(HxHttpTools.okhttpTcpDnsService())
                .executeForString();
        if (TextUtils.isEmpty(content)){
            emitter.onError(new Exception("request data is empty"));
            return;
        }
        // Unlike the history path, nothing inside the parsed bean is checked; any non-null parse
        // is delivered.
        StatisticsDataBean statisticsDataBean = GsonUtil.fromJson(content, StatisticsDataBean.class);
        if (statisticsDataBean==null){
            emitter.onError(new Exception("parse data is null "));
        }else {
            emitter.onNext(statisticsDataBean);
            emitter.onComplete();
        }
    }

    private void disposeAll() {
        // The isDisposed check makes repeated clear calls do nothing after the first.
        if (disposables !=null && !disposables.isDisposed()){
            disposables.dispose();
        }
    }

    @Override
    public void loadStatistics() {
        // subscribeOn moves the create body, and so the network call, onto io regardless of its
        // position, while observeOn moves every observer callback onto the main thread.
        Observable.<StatisticsDataBean>create(emitter -> fetchStatisticsData(emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<StatisticsDataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(StatisticsDataBean previousDataBean) {
                        // The view field is never reassigned in this class, so this only guards
                        // against a null passed to the constructor.
                        if (view!=null){
                            view.loadStatisticalData(previousDataBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.printStackTrace(e);
                        if (view!=null){
                            view.loadFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadFirstPage(String date) {
        loadHistory(date, true);
    }

    @Override
    public void loadNextPage(String date) {
        loadHistory(date, false);
    }

    @Override
    public void clear() {
        disposeAll();
    }

    /**
     * Both paging calls share this path and differ only in isFirstPage, which picks the view
     * callback that gets the list. The page fetched depends only on the date put into the URL; no
     * page number or cursor is tracked here.
     */
    public void loadHistory(String date, boolean isFirstPage) {
        Observable.<PreviousDataBean>create(emitter -> requestHistoryPage(date, emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PreviousDataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(PreviousDataBean previousDataBean) {
                        // Never null here, because fetchHistoryData ends with an error before
                        // onNext when result is null.
                        List<PreviousDataBean.ResultBean> result = previousDataBean.getResult();
                        if (view!=null){
                            if (isFirstPage){
                                view.loadFistPageHistoryData(result);
                            }else {
                                view.loadNextPageHistoryDataEnd(result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.printStackTrace(e);
                        if (view!=null){
                            view.loadFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passes the arguments through to fetchHistoryData in its own order; the raw emitter type lets
     * the typed emitter from the lambda be passed unchanged.
     */
    private void requestHistoryPage(String date, ObservableEmitter emitter) throws Exception {
        fetchHistoryData(emitter,date);
    }
}
