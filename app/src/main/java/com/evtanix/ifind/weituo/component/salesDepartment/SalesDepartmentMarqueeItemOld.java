/*
 * An announcement bar with the same show, tap and close flow as SalesDepartmentMarqueeItem, but it
 * keeps no record of closed announcements: every showMarquee with a model makes it visible again.
 * close() hides the bar and sets the closed flag. The close button calls close() before notifying
 * OnCloseListener. onFinishInflate must run before showMarquee, since it sets marqueeText.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;

public class SalesDepartmentMarqueeItemOld extends RelativeLayout {
    /**
     * True until a model is shown and again after close, so isClosed also reports true for a bar
     * that never showed anything.
     */
    private boolean closed = true;

    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener closeListener;
    private TextView marqueeText;

    public SalesDepartmentMarqueeItemOld(Context context) {
        super(context);
    }

    public SalesDepartmentMarqueeItemOld(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesDepartmentMarqueeItemOld(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 关闭跑马灯
     */
    public void close() {
        // Calling close() directly does not notify the listener; only the close button handler
        // does.
        closed = true;
        setVisibility(GONE);
    }

    /**
     * 跑马灯是否已关闭
     *
     * @return 是否关闭
     */
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        marqueeText = (TextView) findViewById(R.id.textview_marquee);
        marqueeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_marquee));
        ((ImageView) findViewById(R.id.imageView_marquee_close)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.dealback_close));
        // The background and divider colours come from the current skin.
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_firstpage_menu_bg_color));
        findViewById(R.id.divider).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.yyb_qs_division));
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 运营位跑马灯，由外部传递需要显示的内容{@link SalesDepartmentOperativeModel.OperativeModel}
     *
     * @param model 需要显示的内容的model
     */
    public void showMarquee(final SalesDepartmentOperativeModel.OperativeModel model) {
        if (model == null) {
            // A null model leaves the visibility and the closed flag as they were, whereas
            // SalesDepartmentMarqueeItem hides the bar in this case.
            return;
        }
        setVisibility(VISIBLE);
        closed = false;
        if (!marqueeText.getText().equals(model.getTitle())) {
            marqueeText.setText(model.getTitle());
        }
        // Selection is what lets a marquee-ellipsized TextView scroll.
        marqueeText.setSelected(true);
        marqueeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpAction = model.getJumpAction();
                String title = model.getTitle();
                TradeCBASUtil.sendBehaviorCbas("notice." + model.getLogId(), true);
                // The context is cast to Activity, so the hosting context must be an Activity.
                TradeProxy.getUrlIntentInterface().handlePayWithCallback(null, jumpAction, null, null,
                        (Activity) getContext(), null, true, title);
            }
        });

        findViewById(R.id.ll_marquee_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeCBASUtil.sendBehaviorCbas("notice." + model.getLogId() + ".close", true);
                // close() runs before the listener, so the listener already sees isClosed() return
                // true.
                close();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

}
