/*
 * Wraps a SparseArray of values keyed by data id, tagged with a tech id. getData and the
 * two-argument getItemData return null unless the requested tech id matches, while the
 * one-argument getItemData ignores the tech id.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.util.SparseArray;

import java.io.Serializable;

public class CurveExtraHttpData implements Serializable {
    private SparseArray<Object> data;
    /**
     * Defaults to 0, so a model made by the one-argument constructor matches only tech-id queries
     * for 0.
     */
    private int techId = 0;

    public CurveExtraHttpData(SparseArray<Object> data) {
        this.data = data;
    }

    public CurveExtraHttpData(int techId, SparseArray<Object> data) {
        this.techId = techId;
        this.data = data;

    }

    public SparseArray<Object> getData(int techId) {
        if (this.techId == techId) {
            return data;
        }
        return null;
    }

    public Object getItemData(int techId, int dataId) {
        if (this.techId == techId && data != null) {
            return data.get(dataId);
        }
        return null;
    }

    public Object getItemData(int dataId) {
        if (data != null) {
            return data.get(dataId);
        }
        return null;
    }

    public int getTechId() {
        return techId;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }


}
