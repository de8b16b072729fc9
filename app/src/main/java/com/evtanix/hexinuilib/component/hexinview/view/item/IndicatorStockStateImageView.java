/*
 * Shows a small state icon for a stock by matching a state code string against the StockState
 * table, which supplies both the visibility and the drawable to apply through SkinManager. The
 * code reaches setState either directly or through setImageDownloadUrl, which treats its argument
 * as a state code rather than an image address. Codes with no table entry hide the view.
 */
package com.evtanix.hexinuilib.component.hexinview.view.item;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.EnumSet;

public class IndicatorStockStateImageView extends IndicatorImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds every StockState constant. EnumSet iterates in declaration order, and since each code
     * is distinct, at most one entry matches.
     */
    private EnumSet<StockState> states = EnumSet.allOf(StockState.class);

    public IndicatorStockStateImageView(Context context) {
        super(context);
    }

    public IndicatorStockStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorStockStateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDownloadUrl(String imageUrl) {
        // When PatchProxy reports the call as handled through changeQuickRedirect, the method
        // returns without running its own body; the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 54252, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setState(imageUrl);
    }

    @Override
    public void setData(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 54254, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setData(data);
    }

    public void setState(String state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 54253, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: "3" matches PINGCANG, so the view becomes VISIBLE and shows state_pingcang,
        // while "0" matches NORMAL and leaves the view INVISIBLE.
        for (StockState ss : states) {
            if (ss.getState().equals(state)) {
                setVisibility(ss.getVisibility());
                SkinManager.getInstance().setImageResource(this, ss.getImageId());
                return;
            }
        }
        // Reached for an unknown code or for null, since equals never matches null. No image call
        // is made, so the previous image stays set but hidden.
        setVisibility(INVISIBLE);
    }

    public enum StockState {
        NORMAL("正常","0",INVISIBLE,R.drawable.ic_launcher),JIANCANG("建仓","1",VISIBLE,R.drawable.state_jiancang),
        ZENGCHI("增持","2",VISIBLE,R.drawable.state_zengchi),PINGCANG("平仓","3",VISIBLE,R.drawable.state_pingcang),
        JIANCHI("减持","4",VISIBLE,R.drawable.state_jianchi),ZHUANSONG("送转","5",VISIBLE,R.drawable.state_songzhuan),
        PAIXI("派息","6",VISIBLE,R.drawable.state_paixi),ZHUANCHU("转出","7",INVISIBLE,R.drawable.ic_launcher),
        ZHUANRU("转入","8",INVISIBLE,R.drawable.ic_launcher);

        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        private String state;
        private int imageId;
        private int visibility;
        /**
         * The argument order puts visibility before imageId, unlike the field order.
         */
        StockState(String name, String state, int visibility,int imageId) {
            this.name = name;
            this.state = state;
            this.imageId = imageId;
            this.visibility = visibility;
        }

        public int getImageId() {
            return imageId;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }

        public int getVisibility() {
            return visibility;
        }
    }
}
