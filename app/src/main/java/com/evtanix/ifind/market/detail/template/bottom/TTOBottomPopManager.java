/*
 * Keeps one process-wide popup that shows a SelfcodeDapanMap view over the bottom area of the
 * screen, and forwards index, data and listener calls to it. init(Context) must run first, because
 * it creates the inner TTOStockIndexPopManager, and every other call checks that field and does
 * nothing while it is null. The inner manager extends BasePopManager: createContentView inflates
 * and keeps the map view, showPopupWindow places the popup, and dismiss also removes the map. Each
 * inner forward checks dapanMap for null, since the view exists only after createContentView has
 * run. Every public method first runs the Robust PatchProxy check, and when that reports
 * isSupported it returns the redirected result and skips the body.
 */
package com.evtanix.ifind.market.detail.template.bottom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.template.bottom.model.BottomStockIndexData;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.manager.BasePopManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 底部模块相关的弹窗管理类
 */
public class TTOBottomPopManager {

    /**
     * Read by every PatchProxy.proxy call in the outer class. It is static so that getInstance can
     * pass it before any instance exists.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TTOBottomPopManager instance;

    /**
     * Stays null until init runs, and isInitialized reports exactly this. Calling init again
     * replaces it with a new manager, so listeners added to the old one are not carried over.
     */
    private TTOStockIndexPopManager stockIndexPopManager;

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static TTOBottomPopManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76787, new Class[0], TTOBottomPopManager.class);
        if (result.isSupported) {
            return (TTOBottomPopManager) result.result;
        }
        if (instance == null) {
            synchronized (TTOBottomPopManager.class) {
                if (instance == null) {
                    instance = new TTOBottomPopManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private TTOBottomPopManager() {
    }

    /**
     * The context goes straight to the BasePopManager constructor of the inner manager. Until this
     * runs, show, initView and the listener methods are silent no-ops.
     */
    public void init(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 76788, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        stockIndexPopManager = new TTOStockIndexPopManager(context);
    }

    public boolean isInitialized() {
        return stockIndexPopManager != null;
    }

    /**
     * Nothing happens before init or when popParams is null. anchorView is passed on without a
     * check.
     */
    public void show(View anchorView, BasePopManager.PopParams popParams) {
        if (PatchProxy.proxy(new Object[]{anchorView, popParams}, this, changeQuickRedirect, false, 76789, new Class[]{View.class, BasePopManager.PopParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInitialized()) {
            if (popParams != null) {
                stockIndexPopManager.show(anchorView, popParams);
            }
        }
    }

    /**
     * The && short-circuits, so this returns false before init instead of dereferencing a null
     * manager.
     */
    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76790, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isInitialized() && stockIndexPopManager.isShowing();
    }

    /**
     * The inner dismiss runs only while the popup is showing, so dapanMap.remove is not called on
     * a hidden popup.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isShowing()) {
            stockIndexPopManager.dismiss();
        }
    }

    /**
     * Checks the field directly, which is the same test isInitialized makes.
     */
    public void setIndex(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 76793, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (stockIndexPopManager != null) {
            stockIndexPopManager.setIndex(index);
        }
    }

    public void refreshData(BottomStockIndexData model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 76792, new Class[]{BottomStockIndexData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockIndexPopManager != null) {
            stockIndexPopManager.refreshData(model);
        }
    }

    /**
     * frameId, stockInfoList and index go unchanged to the map's initView through the inner
     * manager.
     */
    public void initView(int frameId, List<EQBasicStockInfo> stockInfoList, int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId), stockInfoList, Integer.valueOf(index)}, this, changeQuickRedirect, false, 76799, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isInitialized()) {
            stockIndexPopManager.initView(frameId, stockInfoList, index);
        }
    }

    /**
     * A listener set before init is dropped, not queued for later.
     */
    public void setOnDismissListener(BasePopManager.OnDismissListener onDismissListener) {
        if (PatchProxy.proxy(new Object[]{onDismissListener}, this, changeQuickRedirect, false, 76794, new Class[]{BasePopManager.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInitialized()) {
            stockIndexPopManager.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Same guard as the other listener methods: a registration made before init is lost.
     */
    public void addOnStockIndexChangeListener(SelfcodeDapanMap.OnStockIndexChangeListener onStockIndexChangeListener) {
        if (PatchProxy.proxy(new Object[]{onStockIndexChangeListener}, this, changeQuickRedirect, false, 76795, new Class[]{SelfcodeDapanMap.OnStockIndexChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInitialized()) {
            stockIndexPopManager.addOnStockIndexChangeListener(onStockIndexChangeListener);
        }
    }

    public void setOnFlexImageClickListener(SelfcodeDapanMap.OnFlexImageClickListener onFlexImageClickListener) {
        if (PatchProxy.proxy(new Object[]{onFlexImageClickListener}, this, changeQuickRedirect, false, 76796, new Class[]{SelfcodeDapanMap.OnFlexImageClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInitialized()) {
            stockIndexPopManager.setOnFlexImageClickListener(onFlexImageClickListener);
        }
    }

    public void removeOnStockIndexChangeListener(SelfcodeDapanMap.OnStockIndexChangeListener onStockIndexChangeListener) {
        if (PatchProxy.proxy(new Object[]{onStockIndexChangeListener}, this, changeQuickRedirect, false, 76797, new Class[]{SelfcodeDapanMap.OnStockIndexChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInitialized()) {
            stockIndexPopManager.removeOnStockIndexChangeListener(onStockIndexChangeListener);
        }
    }

    public void removeOnFlexImageClickListener(SelfcodeDapanMap.OnFlexImageClickListener onFlexImageClickListener) {
        if (PatchProxy.proxy(new Object[]{onFlexImageClickListener}, this, changeQuickRedirect, false, 76798, new Class[]{SelfcodeDapanMap.OnFlexImageClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInitialized()) {
            stockIndexPopManager.removeOnFlexImageClickListener(onFlexImageClickListener);
        }
    }

    /**
     * An inner, non-static class with a private constructor, so only the outer singleton creates
     * it and each instance is tied to that singleton.
     */
    public class TTOStockIndexPopManager extends BasePopManager {

        /**
         * Used by the PatchProxy calls in this class, separately from the outer class's field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Cached popup height in pixels. Zero means it has not been measured yet, and once it is
         * non-zero it is not measured again.
         */
        private int popHeight;
        /**
         * Set only in createContentView. Every forward below except dismiss checks it for null.
         */
        private SelfcodeDapanMap dapanMap;

        private TTOStockIndexPopManager(Context context) {
            super(context);
        }

        @Override
        public View createContentView(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 76800, new Class[]{Context.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // The layout is inflated with a null root, so the cast needs the layout's root to be a
            // SelfcodeDapanMap, or it throws ClassCastException.
            dapanMap = (SelfcodeDapanMap) View.inflate(context, R.layout.selfcode_dapan_map, null);
            // When the map reports a jump to the index page, the popup closes through this
            // manager's own dismiss, which also removes the map.
            dapanMap.setOnGotoIndexPageListener(new SelfcodeDapanMap.OnGotoIndexPageListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGotoIndexPage() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76810, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    TTOStockIndexPopManager.this.dismiss();
                }
            });
            return dapanMap;
        }

        @Override
        public void showPopupWindow(View anchorView, PopupWindow popWindow) {
            if (PatchProxy.proxy(new Object[]{anchorView, popWindow}, this, changeQuickRedirect, false, 76801, new Class[]{View.class, PopupWindow.class}, Void.TYPE).isSupported) {
                return;
            }
            if (popHeight == 0) {
                // measure(0, 0) passes spec 0, which is MeasureSpec.UNSPECIFIED with size 0, so
                // the map reports its natural content height.
                dapanMap.measure(0, 0);
                popHeight = dapanMap.getMeasuredHeight();
            }

            // Place the popup so that its bottom edge lines up with the anchor's bottom edge
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // Gravity.NO_GRAVITY makes x and y absolute screen offsets, and x = 0 pins the popup
            // to the left edge. Example: an anchor with its top at 1800 and height 120, and
            // popHeight 600, gives y = 1800 + 120 - 600 = 1320. The popup then spans 1320 to 1920,
            // ending where the anchor ends.
            popWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0,
                    location[1] + anchorView.getHeight() - popHeight);
        }

        @Override
        public void dismiss() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76802, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The popup is closed through BasePopManager first, then the map's remove runs.
            // dapanMap is used here without a null check, so this depends on createContentView
            // having already run.
            super.dismiss();
            dapanMap.remove();
        }

        /**
         * Before the content view exists this does nothing, and the arguments are not stored for
         * later.
         */
        public void initView(int frameId, List<EQBasicStockInfo> stockInfoList, int index) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId), stockInfoList, Integer.valueOf(index)}, this, changeQuickRedirect, false, 76805, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (dapanMap != null) {
                dapanMap.initView(frameId, stockInfoList, index);
            }
        }

        public void setIndex(int index) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 76806, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (dapanMap != null) {
                dapanMap.setIndex(index);
            }
        }

        /**
         * The model reaches the map only if the content view already exists.
         */
        public void refreshData(BottomStockIndexData model) {
            if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 76807, new Class[]{BottomStockIndexData.class}, Void.TYPE).isSupported) {
                return;
            }
            if (dapanMap != null) {
                dapanMap.refreshData(model);
            }
        }

        /**
         * A listener added before createContentView has run is dropped.
         */
        public void addOnStockIndexChangeListener(SelfcodeDapanMap.OnStockIndexChangeListener onStockIndexChangeListener) {
            if (PatchProxy.proxy(new Object[]{onStockIndexChangeListener}, this, changeQuickRedirect, false, 76803, new Class[]{SelfcodeDapanMap.OnStockIndexChangeListener.class}, Void.TYPE).isSupported) {
                return;
            }
            if (dapanMap != null) {
                dapanMap.addOnStockIndexChangeListener(onStockIndexChangeListener);
            }
        }

        public void setOnFlexImageClickListener(SelfcodeDapanMap.OnFlexImageClickListener onFlexImageClickListener) {
            if (PatchProxy.proxy(new Object[]{onFlexImageClickListener}, this, changeQuickRedirect, false, 76804, new Class[]{SelfcodeDapanMap.OnFlexImageClickListener.class}, Void.TYPE).isSupported) {
                return;
            }
            if (dapanMap != null) {
                dapanMap.setOnFlexImageClickListener(onFlexImageClickListener);
            }
        }

        public void removeOnStockIndexChangeListener(SelfcodeDapanMap.OnStockIndexChangeListener onStockIndexChangeListener) {
            if (PatchProxy.proxy(new Object[]{onStockIndexChangeListener}, this, changeQuickRedirect, false, 76808, new Class[]{SelfcodeDapanMap.OnStockIndexChangeListener.class}, Void.TYPE).isSupported) {
                return;
            }
            if (dapanMap != null) {
                dapanMap.removeOnStockIndexChangeListener(onStockIndexChangeListener);
            }
        }

        public void removeOnFlexImageClickListener(SelfcodeDapanMap.OnFlexImageClickListener onFlexImageClickListener) {
            if (PatchProxy.proxy(new Object[]{onFlexImageClickListener}, this, changeQuickRedirect, false, 76809, new Class[]{SelfcodeDapanMap.OnFlexImageClickListener.class}, Void.TYPE).isSupported) {
                return;
            }
            if (dapanMap != null) {
                dapanMap.removeOnFlexImageClickListener();
            }
        }
    }
}
