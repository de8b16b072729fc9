/*
 * Installs a recommended indicator. install() asks TechRepository on an io thread. On the main
 * thread, a result adds the indicator to the local show list through addTechToLocal, selects it on
 * the chart and reports to the registered OnTechInstallCallback. The shared singleton holds one
 * callback, and results and errors reach it only while it is still the one passed to the matching
 * install() call; clearCallback() fires onRemove and drops it. A single static HXToast is kept, so
 * showToast() cancels the previous toast before building a new one. Each method first lets a
 * Robust patch in changeQuickRedirect take over the call and skip the body.
 */
package com.evtanix.android.biz_quote.charts.curve.tech.install;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager;
import com.evtanix.android.biz_quote.charts.curve.tech.TechRepository;
import com.evtanix.android.biz_quote.charts.curve.tech.recommend.TechRecommendData;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.toast.HXToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TechInstallHelper {

    private static final String TAG = "TechRecommend_Install";

    /**
     * Last toast built by showToast. It is static so dismissToast can cancel it without an
     * instance, and it stays null until the first showToast.
     */
    @Nullable
    private static HXToast toast;

    /**
     * Created lazily by getInstance. It is volatile so other threads see a fully built instance.
     */
    private static volatile TechInstallHelper instance;

    /**
     * When a patch set here handles a call, the PatchProxy check at the top of each method returns
     * the patch's result and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback from the latest install(). handleResult and handleError compare it by identity, so
     * an older request's outcome is not delivered to a newer caller.
     */
    @Nullable
    private OnTechInstallCallback callback;

    /**
     * Called by addTechToLocal only when the tech was actually added to the show list, never when
     * it was already there.
     */
    public interface OnAddTechToLocalListener {
        void onAdded(@NonNull Tech tech);
    }

    /**
     * 添加指标到本地
     */
    public static void addTechToLocal(@NonNull Tech tech, @Nullable OnAddTechToLocalListener listener) {
        if (PatchProxy.proxy(new Object[]{tech, listener}, null, changeQuickRedirect, true, 7689, new Class[]{Tech.class, OnAddTechToLocalListener.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isAdd = false;
        // removeList is only used in the second branch, to take the tech out of the hidden list.
        List<Tech> removeList = new ArrayList<>();
        removeList.add(tech);
        List<Tech> addList = new ArrayList<>();
        List<Tech> addLocalHideList = new ArrayList<>();
        // There are three cases. If the tech is found by lookup 1, nothing is added and a warning
        // is logged. If it is found by neither 1 nor 2, it goes to addList. If it is found only by
        // 2, it goes to addLocalHideList and is moved from the hidden list to the shown list.
        if(TechConfigManager.getInstance().getTechById(tech.getTechId(),1) == null){
            if(TechConfigManager.getInstance().getTechById(tech.getTechId(),2) == null){
                addList.add(tech);
            }else{
                addLocalHideList.add(tech);
            }
        }
        if(!addList.isEmpty()){
            TechConfigManager.getInstance().addShowTechs(addList, true);
            // Registers the tech for the current user id with the platform controller; the other
            // add branch does the same.
            TechConfigManager.getInstance().getPlatformController().addUserTech(MiddlewareProxy.getUserId(),tech.getTechId());
            isAdd = true;

        }
        // The two branches exclude each other, so each call makes at most one addShowTechs and one
        // addUserTech call.
        if(!addLocalHideList.isEmpty()){
            TechConfigManager.getInstance().removeHideTechs(removeList);
            TechConfigManager.getInstance().addShowTechs(addLocalHideList, true);
            TechConfigManager.getInstance().getPlatformController().addUserTech(MiddlewareProxy.getUserId(),tech.getTechId());
            isAdd = true;
        }
        // The listener runs before notifyModelChanged(1). Listener work, such as the chart
        // selection in installTech, therefore happens before model observers are notified.
        if (isAdd) {
            if (listener != null) {
                listener.onAdded(tech);
            }
            TechConfigManager.getInstance().notifyModelChanged(1);
        } else {
            HXLog.logLogger().w(TAG, "当前安装指标已在指标显示列表中");
        }
    }

    /**
     * 安装指标
     */
    public static void installRecommend(@NonNull TechRecommendData recommendData) {
        if (PatchProxy.proxy(new Object[]{recommendData}, null, changeQuickRedirect, true, 7690, new Class[]{TechRecommendData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a local Tech from the server data. Its id is getTechId(), the server id plus
        // 100000, so 25 becomes 100025. The third argument is an empty string and the four
        // trailing ones are null.
        Tech tech = new Tech(recommendData.getTechId(),
                recommendData.getName(),
                "",
                recommendData.getNowVersion(),
                recommendData.isFee(),
                recommendData.isPm(),
                null,
                null,
                null,
                null);
        installTech(tech);
    }

    /**
     * Selects the tech on the chart through CurveUtil.selectTech only when addTechToLocal newly
     * added it; a tech that is already shown is not reselected.
     */
    public static void installTech(@NonNull Tech tech) {
        if (PatchProxy.proxy(new Object[]{tech}, null, changeQuickRedirect, true, 7691, new Class[]{Tech.class}, Void.TYPE).isSupported) {
            return;
        }
        TechInstallHelper.addTechToLocal(tech,addedTech-> {
            if (PatchProxy.proxy(new Object[]{addedTech}, null, changeQuickRedirect, true, 7694, new Class[]{Tech.class}, Void.TYPE).isSupported) {
                return;
            }
            CurveUtil.selectTech(null, addedTech.getTechId(), 0, 0);
        });
    }

    /**
     * Cancels the last toast, if any. The static reference is kept, so a second call cancels the
     * same toast again.
     */
    public static void dismissToast() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * toastType 为 2 时显示成功图标，为 4 时显示失败图标，其余不显示图标
     */
    public static HXToast showToast(@NonNull Context context, CharSequence message, int duration, int toastType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message, new Integer(duration), new Integer(toastType)}, null, changeQuickRedirect, true, 7692, new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE}, HXToast.class);
        if (result.isSupported) {
            return (HXToast) result.result;
        }
        // Cancels the previous toast first, so only one is visible; the new toast then replaces
        // the static field.
        dismissToast();
        toast = new HXToast(context, Gravity.CENTER, 0);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so the root's layout params from the XML are
        // not applied.
        View view = inflater.inflate(R.layout.tech_recommend_toast, null);
        ImageView icon = view.findViewById(com.evtanix.ifind.android.R.id.icon);
        // Example: toastType 3 falls to the default case, which hides the icon and leaves only the
        // message.
        switch (toastType) {
            case 2:
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.tech_install_success);
                break;
            case 4:
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.tech_install_failed);
                break;
            default:
                icon.setVisibility(View.GONE);
                break;
        }
        TextView textView = view.findViewById(com.evtanix.ifind.android.R.id.message);
        textView.setText(message);
        toast.setView(view);
        toast.setDuration(duration);
        // The toast is only configured here; nothing in this method displays it.
        return toast;
    }

    /**
     * Each call replaces the stored callback. An earlier request still in flight still adds its
     * tech locally through handleResult, but its callback is skipped.
     */
    @SuppressLint("CheckResult")
    public void install(@NonNull TechRecommendData recommendData, @NonNull OnTechInstallCallback installCallback) {
        if (PatchProxy.proxy(new Object[]{recommendData, installCallback}, this, changeQuickRedirect, false, 7687, new Class[]{TechRecommendData.class, OnTechInstallCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        callback = installCallback;
        // The request sends getId(), the raw server id, not getTechId(). The Disposable is not
        // kept, so the request cannot be cancelled, and clearCallback only stops delivery.
        TechRepository.installTech(recommendData.getId(),
                recommendData.getNowVersion())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> handleResult(recommendData, installCallback, result))
                .doOnError(e -> handleError(installCallback, e))
                .subscribe(result -> { }, e -> { });
    }

    /**
     * Uses double-checked locking. The outer check avoids the lock once the instance exists, and
     * the inner check stops two threads from each creating one.
     */
    public static TechInstallHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7686, new Class[0], TechInstallHelper.class);
        if (result.isSupported) {
            return (TechInstallHelper) result.result;
        }
        if (null == instance) {
            synchronized (TechInstallHelper.class) {
                if (instance == null) {
                    instance = new TechInstallHelper();
                }
            }
        }
        return instance;
    }

    /**
     * installRecommend runs before the callback check. The tech is therefore added locally even
     * when the callback was cleared or replaced. isExpired is forwarded only to the callback that
     * is still registered.
     */
    private void handleResult(TechRecommendData recommendData, OnTechInstallCallback callback, TechInstallResult result) throws Exception {
        if (PatchProxy.proxy(new Object[]{recommendData, callback, result}, this, changeQuickRedirect, false, 7696, new Class[]{TechRecommendData.class, OnTechInstallCallback.class, TechInstallResult.class}, Void.TYPE).isSupported) {
            return;
        }
        installRecommend(recommendData);
        if (this.callback != null && this.callback == callback) {
            this.callback.onSuccess(result.isExpired());
        }
    }

    /**
     * Notifies onError only for the callback that is still registered, but logs the throwable in
     * every case.
     */
    private void handleError(OnTechInstallCallback callback, Throwable e) throws Exception {
        if (PatchProxy.proxy(new Object[]{callback, e}, this, changeQuickRedirect, false, 7695, new Class[]{OnTechInstallCallback.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.callback != null && this.callback == callback) {
            this.callback.onError();
        }
        HXLog.logLogger().e(TAG, "installTech error={}", e);
    }

    /**
     * onRemove fires on the callback being dropped before the field is cleared; with no callback,
     * nothing is called. A pending install request keeps running and still adds the tech locally.
     */
    public void clearCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.callback != null) {
            this.callback.onRemove();
        }
        this.callback = null;
    }
}
