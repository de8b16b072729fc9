/*
 * Drives one chart by holding one adapter and the strategy that adapter creates, and routing data,
 * parameters and draw calls to them. The adapter can come from the shared FenneVexCollection by
 * class (built reflectively or through a listener), or it can be passed in directly. In every case
 * setAdapter resets it and asks it for a new strategy. An adapter must be set before setData,
 * setStrategyParams or the draw methods, because until then they silently do nothing. Adapters
 * from the collection are shared per class, so two managers that select the same class hold one
 * object, and selecting it in one manager resets it for the other as well.
 */
package com.fennevex;

import android.content.Context;
import android.graphics.Canvas;

import com.fennevex.adapter.GraphAdapterImp;
import com.fennevex.adapter.IGraphAdapter;
import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.model.param.IStrategyParamsImp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FenneVexManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GraphAdapterImp adapterImp;
    private GraphStrategyImp strategyImp;

    public GraphAdapterImp getAdapter() {
        return this.adapterImp;
    }

    public GraphStrategyImp getStrategy() {
        return this.strategyImp;
    }

    public void setAdapterClass(Class cls) {
        // Delegates with a null Context, so createStrategy receives null.
        if (!PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 111781, new Class[]{Class.class}, Void.TYPE).isSupported) {
            setAdapterClassWithContext(cls, null);
        }
    }

    public void setOnDrawLastPointListener(GraphStrategyImp.OnDrawLastPointListener listener) {
        // A listener set before any adapter is dropped, and setAdapter replaces the strategy, so
        // the listener must be set again after each adapter change.
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 111789, new Class[]{GraphStrategyImp.OnDrawLastPointListener.class}, Void.TYPE).isSupported && this.strategyImp != null) {
            this.strategyImp.setOnDrawLastPointListener(listener);
        }
    }

    public void setAdapterClassWithContext(Class cls, Context context) {
        if (!PatchProxy.proxy(new Object[]{cls, context}, this, changeQuickRedirect, false, 111782, new Class[]{Class.class, Context.class}, Void.TYPE).isSupported) {
            // If the class is not an adapter or cannot be constructed, the lookup gives null and
            // the current adapter and strategy stay as they were.
            GraphAdapterImp adapter = FenneVexCollection.getInstance().getAdapter(cls);
            if (adapter != null) {
                setAdapter(adapter, context);
            }
        }
    }

    public void setAdapterClassWithListener(Class cls, Context context, FenneVexCollection.INoGraphAdapterListener listener) {
        if (!PatchProxy.proxy(new Object[]{cls, context, listener}, this, changeQuickRedirect, false, 111780, new Class[]{Class.class, Context.class, FenneVexCollection.INoGraphAdapterListener.class}, Void.TYPE).isSupported) {
            GraphAdapterImp mAdapter = FenneVexCollection.getInstance().getOrCreateAdapter(cls, listener);
            if (mAdapter != null) {
                setAdapter(mAdapter, context);
            }
        }
    }

    public void setAdapter(GraphAdapterImp adapter, Context context) {
        if (!PatchProxy.proxy(new Object[]{adapter, context}, this, changeQuickRedirect, false, 111783, new Class[]{GraphAdapterImp.class, Context.class}, Void.TYPE).isSupported && adapter != null) {
            // Reset happens before the adapter is stored, so a cached adapter reused here starts
            // without state left from its previous user.
            adapter.reset();
            this.adapterImp = adapter;
            this.strategyImp = this.adapterImp.createStrategy(context);
        }
    }

    public void setData(Object data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 111784, new Class[]{Object.class}, Void.TYPE).isSupported && this.adapterImp != null) {
            this.adapterImp.setRawData(data);
        }
    }

    public void setDataWithParams(Object data, IStrategyParamsImp iStrategyParamsImp) {
        if (!PatchProxy.proxy(new Object[]{data, iStrategyParamsImp}, this, changeQuickRedirect, false, 111785, new Class[]{Object.class, IStrategyParamsImp.class}, Void.TYPE).isSupported && this.adapterImp != null) {
            // Raw data is stored first so that buildModel in setStrategyParams works on the new
            // data; setData on its own does not rebuild the model.
            this.adapterImp.setRawData(data);
            setStrategyParams(iStrategyParamsImp);
        }
    }

    public void setStrategyParams(IStrategyParamsImp strategyModel) {
        // The field is read into a local of the IGraphAdapter interface type before the PatchProxy
        // check; buildModel is called through that interface.
        IGraphAdapter graphAdapter = this.adapterImp;
        if (!PatchProxy.proxy(new Object[]{strategyModel}, this, changeQuickRedirect, false, 111786, new Class[]{IStrategyParamsImp.class}, Void.TYPE).isSupported && graphAdapter != null) {
            graphAdapter.buildModel(strategyModel);
        }
    }

    public void draw(Canvas canvas, int maxBarCount) {
        // The int is boxed because PatchProxy takes its arguments as an Object array.
        if (!PatchProxy.proxy(new Object[]{canvas, new Integer(maxBarCount)}, this, changeQuickRedirect, false, 111787, new Class[]{Canvas.class, Integer.TYPE}, Void.TYPE).isSupported && this.adapterImp != null) {
            this.adapterImp.draw(canvas, maxBarCount);
        }
    }

    public void drawWithTranslate(Canvas canvas, int translateLeft, int tanslateTop, int maxBarCount) {
        if (!PatchProxy.proxy(new Object[]{canvas, new Integer(translateLeft), new Integer(tanslateTop), new Integer(maxBarCount)}, this, changeQuickRedirect, false, 111788, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.adapterImp != null) {
            // The translate offsets pass straight to the adapter's four-argument draw, which
            // handles the shift.
            this.adapterImp.draw(canvas, translateLeft, tanslateTop, maxBarCount);
        }
    }
}
