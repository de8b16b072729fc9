/*
 * Base for the funds-line data sources. It keeps the context, a line width read from resources and
 * a single update listener, and declares start, stop and setFrameId for subclasses. FundsDataModel
 * carries one update: the lines to draw and a latest value per line, handed to
 * OnDataUpdateListener together with the funds type it belongs to.
 */
package com.evtanix.ifind.market.first.item.fundsline;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public abstract class FundsDataManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    protected OnDataUpdateListener listener;

    protected int lineWidth;

    public FundsDataManager(Context context) {
        this.context = context;
        // Read once here; subclasses use this pixel width for every LineModel they build.
        lineWidth = context.getResources().getDimensionPixelOffset(R.dimen.DP_1);
    }

    public void setDataUpdateListener(OnDataUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnDataUpdateListener {
        /**
         * The model may be null, which subclasses send when a reply could not be turned into
         * lines.
         */
        void onDataUpdate(@Nullable FundsDataModel model, @NonNull FundsInflowContainer.FundsType fundsType);
    }

    public abstract void stop();
    public abstract void start();
    public abstract void setFrameId(int frameId);

    public static class FundsDataModel {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Latest value per series; the setter stores the caller's array itself, not a copy.
         */
        private float[] values;
        private List<LineModel> lineModels;

        public List<LineModel> getLineModels() {
            return lineModels;
        }

        public float[] getValues() {
            return values;
        }

        public void setLineModels(List<LineModel> lineModels) {
            this.lineModels = lineModels;
        }

        public void setValues(float[] newValue) {
            values = newValue;
        }
    }
}
