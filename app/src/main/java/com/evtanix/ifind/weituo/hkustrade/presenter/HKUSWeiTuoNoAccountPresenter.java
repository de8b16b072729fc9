/*
 * Pushes refresh notices to a view when no trade account is bound, or when accounts exist on
 * return to the foreground. Lifecycle callbacks pick a refresh type and call loadData. loadData
 * emits the current refreshTag on an io thread and delivers it on the main thread to
 * viewRefresh.noticeRefresh together with that type. The model is created with this presenter as
 * its callback and is asked to request on each foreground. onRemove cancels the model query,
 * unsubscribes and drops the view.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.weituo.hkustrade.model.HKUSWeiTuoNoAccountModel;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.IViewRefresh;
import com.evtanix.ifind.weituo.interfaces.IViewLifeCycle;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 当前无账户时的数据加载类
 */
public class HKUSWeiTuoNoAccountPresenter implements IViewLifeCycle, HKUSWeiTuoNoAccountModel.DataCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held until onRemove, which cancels its query and sets it to null; isIdle and onForeground
     * check for null for that reason.
     */
    private HKUSWeiTuoNoAccountModel model;//model对象
    private IViewRefresh viewRefresh;
    /**
     * Only the subscriber from the most recent loadData is kept, so onRemove can unsubscribe just
     * that one; earlier ones are overwritten.
     */
    private Subscriber subscriber;
    //刷新时随通知一起下发给视图的对象
    private Object refreshTag;

    public HKUSWeiTuoNoAccountPresenter(IViewRefresh viewRefresh) {
        this.model = new HKUSWeiTuoNoAccountModel(this);
        this.viewRefresh = viewRefresh;
        // A fresh Object is the default tag; onForeground replaces it with the Integer 2628 when
        // accounts exist, and onRemove sets it to null.
        refreshTag = new Object();
    }

    /**
     * 加载数据
     */
    private void loadData(final int refreshType) {
        if (PatchProxy.proxy(new Object[]{refreshType}, this, changeQuickRedirect, false, 93923, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // refreshTag is read when call runs on the io thread, not when loadData is called, so a
        // tag changed in between is the one emitted.
        Observable observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 93929, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    return;
                }
                subscriber.onNext(refreshTag);
                subscriber.onCompleted();
            }
        });
        subscriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 93930, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // viewRefresh is null after onRemove, so a notice that was already queued does
                // nothing.
                if (viewRefresh != null)
                    viewRefresh.noticeRefresh(refreshType, o);
            }
        };
        // Subscribed on Schedulers.io and observed on the Android main thread, so noticeRefresh
        // always runs on the UI thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void onInitParam(EQParam eqParam) {

    }

    @Override
    public void onBindStatus(int bindStatus) {
        if (PatchProxy.proxy(new Object[]{bindStatus}, this, changeQuickRedirect, false, 93927, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The bind status value is passed straight through as the refresh type.
        loadData(bindStatus);
    }

    @Override
    public void onNoAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refresh type 5 is used for the no-account case.
        loadData(5);
    }

    public boolean isIdle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93924, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no model, as after onRemove, the presenter reports idle; otherwise the answer comes
        // from model.trySendCode.
        return model != null ? model.trySendCode() : true;
    }


    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The model is asked to request each time the view returns to the foreground, before the
        // account check.
        if (model != null)
            model.onRequest();
        if (hasAccounts()) {
            // Autoboxed to an Integer; from here on, every loadData emits this value until
            // onRemove.
            refreshTag = 2628;
            loadData(4);
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (subscriber != null)
            subscriber.unsubscribe();
        viewRefresh = null;
        if (model != null) {
            model.cancelQuery();
            model = null;
        }
        refreshTag = null;
    }

    /**
     * 是否存在账户
     */
    private boolean hasAccounts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93926, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        List<BaseAccount> accounts = WeituoAccountManager.getInstance().getHkUsTradeAccounts();
        // A null list and an empty list both count as no accounts.
        return accounts != null && accounts.size() != 0;
    }
}
