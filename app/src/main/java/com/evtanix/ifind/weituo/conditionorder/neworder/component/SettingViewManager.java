/*
 * Owns one inflated condition-setting view and sits between it and the hosting page. inflateView
 * registers the manager as the view's event listener, so callbacks from the view are relayed to
 * the NotifyNewSettingPageListener. The page drives the view through the package-private methods,
 * which cast currentView to the type each operation expects. setPageListener must be called before
 * the view raises events, and inflateView before any view operation.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionBaseView;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.IConditionViewEventListener;
import com.evtanix.ifind.weituo.conditionorder.neworder.interfaces.NotifyNewSettingPageListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SettingViewManager implements IConditionViewEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final int DEFAULT_OFFSET = 50;
    /**
     * The single managed view. inflateView replaces it, and removeView detaches it from its parent
     * but keeps the reference, so getData still reaches the removed view afterwards.
     */
    private View currentView;
    private NotifyNewSettingPageListener pageListener;

    SettingViewManager() {
    }

    /**
     * Like the other listener callbacks here, this forwards unchanged to pageListener and throws
     * NullPointerException if setPageListener has not been called.
     */
    @Override
    public void checkGoToPlacePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.pageListener.checkGoToPlacePage();
    }

    @Override
    public EQBasicStockInfo getStockInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91273, new Class[0], EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        return this.pageListener.getStockInfo();
    }

    @Override
    public String getStockPrice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91274, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.pageListener.getStockPrice();
    }

    @Override
    public void reSetFocus(boolean isClickCancel) {
        // Robust receives arguments boxed, so the boolean travels as a Byte holding 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isClickCancel ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91271, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.pageListener.reSetFocus(isClickCancel);
    }

    @Override
    public void showConditionQuality(int type, String select) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), select}, this, changeQuickRedirect, false, 91272, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pageListener.showConditionQuality(type, select);
    }

    View getView() {
        return this.currentView;
    }

    void setPageListener(NotifyNewSettingPageListener notifyNewSettingPageListener) {
        this.pageListener = notifyNewSettingPageListener;
    }

    /**
     * Overwrites currentView without touching the previous view; removeView is what detaches and
     * unregisters a view. The fixed id means every inflated setting view carries the same id.
     */
    void inflateView(Context context, int layoutId, int belowId) {
        Object[] objArr = {context, new Integer(layoutId), new Integer(belowId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Context.class;
        Class cls = Integer.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 91256, clsArr, Void.TYPE).isSupported) {
            // Inflated without a parent, so layout params are set by hand below: full width, wrap
            // height, placed under belowId.
            this.currentView = LayoutInflater.from(context).inflate(layoutId, (ViewGroup) null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, belowId);
            this.currentView.setId(R.id.condition_new_setting_change);
            this.currentView.setLayoutParams(lp);
            View view = this.currentView;
            // Only views implementing IConditionBaseView get this manager as their listener; other
            // layouts still inflate but send no callbacks through it.
            if (view instanceof IConditionBaseView) {
                ((IConditionBaseView) view).setConditionViewEventListener(this);
            }
        }
    }

    /**
     * The view must be attached, because getParent is cast and used directly, so a view never
     * added to a ViewGroup throws here. The view's remove() runs while this manager is still its
     * listener.
     */
    void removeView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91259, new Class[0], Void.TYPE).isSupported) {
            View view = this.currentView;
            if (view != null) {
                if (view instanceof IConditionBaseView) {
                    ((IConditionBaseView) view).remove();
                    ((IConditionBaseView) this.currentView).setConditionViewEventListener(null);
                }
                ((ViewGroup) this.currentView.getParent()).removeView(this.currentView);
            }
        }
    }

    void hideView() {
        View view;
        // instanceof is false for null, so hideView, showView and setChildTheme do nothing when no
        // view is set or the view does not implement IConditionBaseView.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91258, new Class[0], Void.TYPE).isSupported && (view = this.currentView) instanceof IConditionBaseView) {
            ((IConditionBaseView) view).hideView();
        }
    }

    void showView() {
        View view;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91257, new Class[0], Void.TYPE).isSupported && (view = this.currentView) instanceof IConditionBaseView) {
            ((IConditionBaseView) view).showView();
        }
    }

    void setChildTheme() {
        View view;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91267, new Class[0], Void.TYPE).isSupported && (view = this.currentView) instanceof IConditionBaseView) {
            ((IConditionBaseView) view).setChildTheme();
        }
    }

    /**
     * Unlike hideView, this casts without checking, so currentView must be a non-null
     * IConditionBaseView or the call throws.
     */
    void hideSoftKeyboard() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91266, new Class[0], Void.TYPE).isSupported) {
            ((IConditionBaseView) this.currentView).hideSoftKeyboard();
        }
    }

    void clearInputData() {
        // Only the three listed view types can clear their input; any other view is left as is.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91261, new Class[0], Void.TYPE).isSupported) {
            View view = this.currentView;
            if (view instanceof StockPriceView) {
                ((StockPriceView) view).clearInputData();
            } else if (view instanceof ZhangDieFuView) {
                ((ZhangDieFuView) view).clearInputData();
            } else if (view instanceof ZhiYingZhiSunView) {
                ((ZhiYingZhiSunView) view).clearInputData();
            }
        }
    }

    /**
     * Valid only while a JunXianView is current; any other view causes a ClassCastException.
     */
    void requestJunXianData(boolean isAddRequestToBuffer) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isAddRequestToBuffer ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 91269, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            ((JunXianView) this.currentView).requestJunXianData(isAddRequestToBuffer);
        }
    }

    /**
     * Type 0 goes to the JunXianView. Types 1 and 2, the two ...CycleTVData targets in
     * setSelectData, both reset MACDView arrow 1, and types 3 and 4 reset arrow 3. So type 2 calls
     * changeArrowStatus(1, false), and other codes do nothing.
     */
    void changeArrowStatus(int type) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 91268, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (type == 0) {
                ((JunXianView) this.currentView).changeArrowStatus(false);
            } else if (type == 1 || type == 2) {
                ((MACDView) this.currentView).changeArrowStatus(1, false);
            } else if (type == 3 || type == 4) {
                ((MACDView) this.currentView).changeArrowStatus(3, false);
            }
        }
    }

    /**
     * Returns null instead of throwing when the current view is not a JunXianView.
     */
    SparseArray<String> getJunXianData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91270, new Class[0], SparseArray.class);
        if (proxy.isSupported) {
            return (SparseArray) proxy.result;
        }
        SparseArray<String> data = null;
        View view = this.currentView;
        if (view instanceof JunXianView) {
            data = ((JunXianView) view).getJunXianAllData();
        }
        return data;
    }

    /**
     * Uses the same type codes as changeArrowStatus. Code 0 needs a JunXianView and codes 1 to 4
     * need a MACDView; an unknown code is ignored.
     */
    void setSelectData(int type, String data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(type), data}, this, changeQuickRedirect, false, 91260, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            if (type == 0) {
                ((JunXianView) this.currentView).setJunXianSelcetTVData(data);
            } else if (type == 1) {
                ((MACDView) this.currentView).setMaiRuCycleTVData(data);
            } else if (type == 2) {
                ((MACDView) this.currentView).setMaiChuCycleTVData(data);
            } else if (type == 3) {
                ((MACDView) this.currentView).setStateMaiRuData(data);
            } else if (type == 4) {
                ((MACDView) this.currentView).setStateMaiChuData(data);
            }
        }
    }

    /**
     * Null when no view has been inflated; otherwise the view must implement IConditionBaseView.
     */
    Object getData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91264, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        View view = this.currentView;
        if (view == null) {
            return null;
        }
        return ((IConditionBaseView) view).getData();
    }

    /**
     * A null argument is skipped, so this never clears the view; a non-null one requires an
     * IConditionBaseView.
     */
    void setData(Object data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 91265, new Class[]{Object.class}, Void.TYPE).isSupported && data != null) {
            ((IConditionBaseView) this.currentView).setData(data);
        }
    }

    /**
     * Hands the condition string to setDataFormMyOrder, skipping views that are not
     * IConditionBaseView.
     */
    void setDataFromMyOrder(String condition) {
        View view;
        if (!PatchProxy.proxy(new Object[]{condition}, this, changeQuickRedirect, false, 91262, new Class[]{String.class}, Void.TYPE).isSupported && (view = this.currentView) instanceof IConditionBaseView) {
            ((IConditionBaseView) view).setDataFormMyOrder(condition);
        }
    }

    /**
     * Only a ZhiYingZhiSunView receives the position map; for any other view the data is dropped.
     */
    void notifyChiCangView(SparseArray<String> mapInfo) {
        if (!PatchProxy.proxy(new Object[]{mapInfo}, this, changeQuickRedirect, false, 91263, new Class[]{SparseArray.class}, Void.TYPE).isSupported) {
            View view = this.currentView;
            if (view instanceof ZhiYingZhiSunView) {
                ((ZhiYingZhiSunView) view).notifyChiCangView(mapInfo);
            }
        }
    }
}
