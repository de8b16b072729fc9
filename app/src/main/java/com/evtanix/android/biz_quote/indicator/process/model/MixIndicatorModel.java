/*
 * Combines several child IndicatorModels into one. setDataGraph, setType, setSelectedIndex and
 * setCurve store the value here and then forward it to each child, so the children share one
 * curve, graph, type and selection. A legend set on the mix is extended with the items of the
 * first formula child that has a legend, skipping labels already present. Loops over the children
 * run inside synchronized blocks on the lock array. Each proxied method returns the PatchProxy
 * result when it is supported.
 */
package com.evtanix.android.biz_quote.indicator.process.model;

import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MixIndicatorModel extends IndicatorAdapterModel {
    private List<IndicatorModel> models = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A zero-length array used only as the monitor for the loops over the child list.
     */
    private byte[] lock = new byte[0];


    private FormulaIndicatorModel getFormulaModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15168, new Class[0], FormulaIndicatorModel.class);
        if (result.isSupported) {
            return (FormulaIndicatorModel) result.result;
        }
        synchronized (lock) {
            // Picks the first formula child whose getColorText is non-null, which for a
            // FormulaIndicatorModel means a processor that returns a text model; any later formula
            // children are ignored.
            for (IndicatorModel model : models) {
                if (model instanceof FormulaIndicatorModel && model.getColorText() != null) {
                    return (FormulaIndicatorModel) model;
                }
            }
            return null;
        }
    }

    @Nullable
    private List<ColorTextItem> getColorTextItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15166, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        FormulaIndicatorModel formulaIndicatorModel = getFormulaModel();
        List<ColorTextItem> items = new ArrayList<>();
        // Outside the proxied path this returns an empty list rather than null when there is no
        // formula child, no legend or no item list.
        if (formulaIndicatorModel == null) {
            return items;
        }
        CurveColorTextModel colorTextModel = formulaIndicatorModel.getColorText();
        if (colorTextModel == null) {
            return items;
        }
        List<ColorTextItem> extraItems = colorTextModel.getItems();
        if (extraItems == null) {
            return items;
        } else {
            return extraItems;
        }
    }

    private boolean isSameItem(ColorTextItem item, ColorTextItem extraColorTextItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, extraColorTextItem}, this, changeQuickRedirect, false, 15167, new Class[]{ColorTextItem.class, ColorTextItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Items match only by equal, non-null labels; mergeItems passes the formula item first, so
        // a formula item with a null label never matches and is always appended.
        return item != null && extraColorTextItem != null && item.getLabel() != null && item.getLabel().equals(extraColorTextItem.getLabel());
    }

    // Appends the formula model's items whose label is not yet shown.
    private void mergeItems(CurveColorTextModel showModel) {
        if (PatchProxy.proxy(new Object[]{showModel}, this, changeQuickRedirect, false, 15165, new Class[]{CurveColorTextModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null target is ignored, and so, at the next check, is a missing or empty list of
        // formula items.
        if (showModel == null) {
            return;
        }
        List<ColorTextItem> extraItems = getColorTextItems();
        if (extraItems == null || extraItems.isEmpty()) {
            return;
        }
        List<ColorTextItem> items = showModel.getItems();
        // When the target has no items yet, every formula item is appended with no label check.
        if (items == null || items.isEmpty()) {
            for (ColorTextItem extraItem : extraItems) {
                showModel.addItem(extraItem);
            }
        } else {
            // Otherwise each formula item is compared by label with each shown item; for example,
            // shown labels MA5 and MA10 and formula labels MA10 and MA20 add only MA20.
            for (ColorTextItem extraColorTextItem : extraItems) {
                boolean equal = false;
                for (ColorTextItem item : items) {
                    if (isSameItem(extraColorTextItem, item)) {
                        equal = true;
                        break;
                    }
                }
                if (!equal) {
                    showModel.addItem(extraColorTextItem);
                }
            }
        }
    }

    @Override
    public int getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15169, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The count comes only from the shared curve, not from the children, and is 0 when no
        // curve is set.
        return curveObj != null ? curveObj.getEqDataCount() : 0;
    }

    public void addModel(IndicatorModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 15160, new Class[]{IndicatorModel.class}, Void.TYPE).isSupported) {
            return;
        }
        models.add(model);
    }

    @Override
    public void setDataGraph(CurveDataGraphModel graph) {
        if (PatchProxy.proxy(new Object[]{graph}, this, changeQuickRedirect, false, 15164, new Class[]{CurveDataGraphModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored here first, then pushed to each child so all of them use the same graph.
        graphModel = graph;
        synchronized (lock) {
            for (IndicatorModel model : models) {
                model.setDataGraph(graph);
            }
        }
    }

    @Override
    public void setType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 15162, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Kept as end on the mix, as in the base class, and each child receives the same type.
        end = type;
        synchronized (lock) {
            for (IndicatorModel model : models) {
                model.setType(type);
            }
        }
    }

    @Override
    public void setTagMaxMin(CurveObj.TagMaxMin tagMaxMin) {
        // Unlike the other setters, this only stores the tag on the mix, does not forward it to
        // the children and makes no proxy call.
        this.tagMaxMin = tagMaxMin;
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, 15161, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every child gets the same selected index, so each reports the same start as the mix.
        start = selectedIndex;
        synchronized (lock) {
            for (IndicatorModel model : models) {
                model.setSelectedIndex(selectedIndex);
            }
        }
    }

    @Override
    public void setCurve(CurveObj curveObj) {
        if (PatchProxy.proxy(new Object[]{curveObj}, this, changeQuickRedirect, false, 15163, new Class[]{CurveObj.class}, Void.TYPE).isSupported) {
            return;
        }
        // Children share this one CurveObj, so a child's curve-based count and tag handling act on
        // the mix's curve.
        this.curveObj = curveObj;
        synchronized (lock) {
            for (IndicatorModel model : models) {
                model.setCurve(curveObj);
            }
        }
    }

    @Override
    public void setColorText(CurveColorTextModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 15170, new Class[]{CurveColorTextModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new model is stored before merging because mergeItems edits colorTextModel in place;
        // the formula items end up after those already in it.
        super.setColorText(model);
        mergeItems(colorTextModel);
    }
}
