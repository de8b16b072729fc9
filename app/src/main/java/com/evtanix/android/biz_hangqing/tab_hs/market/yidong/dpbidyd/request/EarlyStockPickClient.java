/*
 * Fetches the stock-pick data once per load call and hands the parsed EarlyPickStockBean to a
 * registered callback. load subscribes an Observable whose body, fetchData, runs a blocking GET on
 * an io thread. fetchData turns an empty body or a failed parse into an error and otherwise emits
 * the bean, and the observer runs on the main thread. The observer keeps the subscription in
 * disposable so cancel can drop it, and it reports success with the bean and failure with null
 * through the callback.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.request;

import android.text.TextUtils;

import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model.EarlyPickStockBean;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.util.Log;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EarlyStockPickClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 请求的Disposable
     */
    private Disposable disposable = null;
    /**
     * 回调
     */
    private EarlyStockPickCallBack callBack;


    /**
     * 请求早盘精选数据
     *
     * @param emitter 回调
     */
    private void fetchData(ObservableEmitter<EarlyPickStockBean> emitter) {
        if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 5363, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            return;
        }
        // The address comes from a string resource resolved by UnifyUrlManager, not from a
        // constant in this class.
        String stockPickUrl = UnifyUrlManager.getInstance().getUrl(R.string.bid_early_stock_pick_url);
        // This call blocks, so fetchData must only run on the io scheduler that load subscribes
        // on. An exception thrown here is caught by Observable.create and delivered as onError.
        String response = OkHttpUtils.get()
                .url(stockPickUrl)
                .build(HxHttpTools.okhttpTcpDnsService())
                .executeForString();
        if (TextUtils.isEmpty(response)) {
            emitter.onError(new Exception("request data is empty"));
            return;
        }
        EarlyPickStockBean bean = GsonUtil.fromJsonClass(response, EarlyPickStockBean.class);
        // A body that parses to nothing is treated like an empty one, so onNext never receives a
        // null bean.
        if (bean == null) {
            emitter.onError(new Exception("parse data is null "));
            return;
        }
        emitter.onNext(bean);
        emitter.onComplete();
    }

    /**
     * 取消请求
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (disposable != null) {
            // After dispose, the emitter drops onNext from a fetch still in flight, so the
            // callback is not called with data.
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 请求数据
     */
    public void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // subscribeOn sets where fetchData runs and observeOn sets where the observer runs; their
        // order in the chain does not change that.
        Observable.<EarlyPickStockBean>create(emitter -> fetchData(emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<EarlyPickStockBean>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 5365, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Each load overwrites this field, so cancel reaches only the most recent
                        // subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(EarlyPickStockBean stockBean) {
                        if (PatchProxy.proxy(new Object[]{stockBean}, this, changeQuickRedirect, false, 5366, new Class[]{EarlyPickStockBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // callBack is read at delivery time, so setCallBack may be called after
                        // load, as long as it happens before the result arrives.
                        if (callBack != null) {
                            callBack.onResult(stockBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5367, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callBack != null) {
                            // Failure is signalled by a null bean, so onResult implementations
                            // must treat null as an error.
                            callBack.onResult(null);
                        }
                        Log.printStackTrace(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 请求回调
     */
    public interface EarlyStockPickCallBack {
        /**
         * 请求策略股回调
         *
         * @param stockPickBean 策略股bean
         */
        void onResult(EarlyPickStockBean stockPickBean);
    }

    public void setCallBack(EarlyStockPickCallBack callBack) {
        this.callBack = callBack;
    }
}
