/*
 * Keeps a list of Component views found in a fragment's view tree and forwards lifecycle, request
 * and runtime-parameter calls to each in registration order. registerComponents fills the shared
 * Vector. The notify methods and requestData pass an integer code to dispatchEvent, which calls
 * the matching callback and, on code 6, asks network clients to request. preRequest and
 * stopRequest reach only perf actuators, and only while QuoteConfigure enables time-sequence perf.
 * clearComponents empties the list, so later dispatches reach nothing until it is refilled.
 */
package com.evtanix.android.biz_quote.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.Fragment;

import com.evtanix.android.biz_quote.core.component.fenshitab.TabLayout;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.biz_quote.core.perf.PreRequestInfoUpdater;
import com.evtanix.android.biz_quote.core.perf.PreStopActuator;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.util.HexinCBASUtil;

import java.util.List;
import java.util.Vector;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class LifeCycleFragment extends Fragment {
    private static final String newFenshiPrefix = "newfenshi_";

	@NonNull
    private Vector<Component> components = new Vector<>();

    public LifeCycleFragment() { }

    public LifeCycleFragment (int contentLayoutId) {
        super(contentLayoutId);
    }

    public void clearComponents () {
        components.clear();
    }


    public void notifyActivity () {
        dispatchEvent(9, components);
    }

    public void notifyBackground () {
        dispatchEvent(1, components);
    }

    public void notifyForeground () {
        dispatchEvent(2, components);
    }

    public void notifyRemove () {
        dispatchEvent(3, components);
    }

    public void preRequest(@NonNull PreTreatmentInfo preTreatmentInfo) {
        runPreRequests(components, preTreatmentInfo);
    }

    public void requestData () {
        dispatchEvent(6, components);
    }

    public void stopRequest (@NonNull PreTreatmentInfo preTreatmentInfo) {
        runPreStops(components, preTreatmentInfo);
    }

    /**
     * register view hierarchy as components
     * @param view root view
     */
    public void registerComponents (@NonNull View view) {
        // A Component is added without visiting its children, so Components nested inside it are
        // not registered. The walk is depth-first in child order. Nothing checks for duplicates,
        // so registering the same tree twice without clearComponents makes each component receive
        // every event twice.
        if (view instanceof Component) {
            components.add((Component) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int i = 0, size = group.getChildCount(); i < size; i++) {
                registerComponents(group.getChildAt(i));
            }
        }
    }

    public Vector<Component> getComponents() {
        return components;
    }

    // event codes: 1 background, 2 foreground, 3 remove, 6 request, 9 activity
    private void dispatchEvent (int event, List<Component> components) {
        if (components == null) {
            return;
        }

        // The size is read once, so components added during dispatch are not reached in this pass.
        for (int i = 0, size = components.size(); i < size; i++) {
            Component component = components.get(i);

            // Code 6 has no case here, so for it only dispatchToComponent acts; any other unlisted
            // code calls nothing.
            switch (event) {
                case 9:
                    component.onActivity();
                    break;
                case 1:
                    component.onBackground();
                    break;
                case 2:
                    component.onForeground();
                    break;
                case 3:
                    component.onRemove();
                    break;
            }

            dispatchToComponent(event, component);
        }
    }

    private void dispatchToComponent (int event, Component component) {
        // Only code 6 triggers a network request, and only on components that also implement
        // NetWorkClinet; for example, requestData on a list holding one plain Component does
        // nothing.
        if (event == 6 && component instanceof NetWorkClinet) {
            ((NetWorkClinet) component).request();
        }
    }

    public void applyRuntimeParam(EQParam eqParam) {
        for (Component component : components) {
            component.parseRuntimeParam(eqParam);
        }
    }

    private void runPreRequests(@Nullable List<Component> components, @NonNull PreTreatmentInfo preTreatmentInfo) {
        if (components == null) {
            return;
        }
        for (int i = 0, size = components.size(); i < size; i++) {
            Component component = components.get(i);

            if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled() && component instanceof PreRequestActuator) {
                // The info is passed in before doPreRequest so the request can run with the given
                // PreTreatmentInfo.
                if (component instanceof PreRequestInfoUpdater) {
                    ((PreRequestInfoUpdater) component).updatePreReqInfo(preTreatmentInfo);
                }
                ((PreRequestActuator) component).doPreRequest();
            }
        }
    }

    private void runPreStops(@Nullable List<Component> components, @NonNull PreTreatmentInfo preTreatmentInfo) {
        if (components == null) {
            return;
        }
        for (int i = 0, size = components.size(); i < size; i++) {
            Component component = components.get(i);

            if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled() && component instanceof PreStopActuator) {
                ((PreStopActuator) component).doStopRequest(preTreatmentInfo);
            }
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onPeriodChanged (int period, @Nullable EQBasicStockInfo stockInfo) {
    }

    private String getFenshiTag(int period, @Nullable EQBasicStockInfo stockInfo) {
        Vector<Component> components = new Vector<>();
        TabLayout tabLayout = findTabLayout();
        if(tabLayout != null){
            components.add(tabLayout);
        }
        components.addAll(this.components);
        // The tag is the prefix followed by HexinCBASUtil's name for the period; stockInfo does
        // not affect it.
        return newFenshiPrefix + HexinCBASUtil.getPeriodName(period);
}


    private TabLayout findTabLayout(){
        // Returns null when the fragment has no view yet, or when quote_tab in the root view is
        // absent or is not a TabLayout.
        if (getView()==null||getView().getRootView()==null){
            return null;
        }
        View view = getView().getRootView().findViewById(R.id.quote_tab);
        if (view instanceof TabLayout){
            return (TabLayout) view;
        }
        return null;
    }
}
