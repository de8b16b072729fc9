/*
 * A dismissible announcement bar that shows one OperativeModel title as scrolling text. Tapping
 * the text reports an event and opens the model's link. Tapping close reports an event, stores the
 * model's logid in shared preferences, hides the bar and notifies OnClosedListener. Each
 * showMarquee call compares the stored logid with the model's, so an announcement closed once
 * stays hidden afterwards. onFinishInflate must run before showMarquee, since it sets marqueeText.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;

public class SalesDepartmentMarqueeItem extends RelativeLayout {
    /**
     * Starts true and becomes false only when a model is actually shown; the close handler here
     * hides the view and sets it back to true.
     */
    private boolean closed = true;

    public interface OnClosedListener {
        /**
         * 跑马灯关闭时，发送此事件
         */
        void onClosed();
    }

    private OnClosedListener closedListener;
    private TextView marqueeText;

    public SalesDepartmentMarqueeItem(Context context) {
        super(context);
    }

    public SalesDepartmentMarqueeItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesDepartmentMarqueeItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // Skins the text and close icon, and builds the background in code as a plain rectangle
        // filled with the skin colour.
        marqueeText = (TextView) findViewById(R.id.textview_marquee);
        marqueeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_marquee));
        ((ImageView) findViewById(R.id.imageView_marquee_close)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.sales_list_marquee_close));
        //公告背景色
        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setShape(GradientDrawable.RECTANGLE);
        backDrawable.setColor(HxThemeManager.getSkinColor(getContext(), R.color.sales_list_marquee_back));
        setBackground(backDrawable);
        //公告前面tip
        ImageView tip = (ImageView) findViewById(R.id.tip);
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.sales_list_marquee_tip);
        tip.setBackground(drawable);
    }

    public void setOnClosedListener(OnClosedListener closedListener) {
        this.closedListener = closedListener;
    }

    /**
     * 运营位跑马灯，由外部传递需要显示的内容{@link SalesDepartmentOperativeModel.OperativeModel}
     *
     * @param model 需要显示的内容的model
     */
    public void showMarquee(final SalesDepartmentOperativeModel.OperativeModel model) {
        if (model == null) {
            // A null model hides the bar but leaves the closed flag unchanged.
            setVisibility(GONE);
            return;
        }

        // Only one closed id is stored. If "A" was closed, a model with logid "A" is hidden while
        // model "B" shows. Closing "B" overwrites the key, so "A" would show again.
        String logId = SPUtils.getString("sp_name_sales_list", "sp_key_marquee_closed_id");
        // Hides the bar when this announcement was closed before.
        if (!TextUtils.isEmpty(logId) && logId.equals(model.getLogId())) {
            setVisibility(GONE);
            closed = true;
            return;
        }

        setVisibility(VISIBLE);
        closed = false;
        // The text is replaced only when it does not already equal the title.
        if (!marqueeText.getText().equals(model.getTitle())) {
            marqueeText.setText(model.getTitle());
        }
        // A TextView with marquee ellipsizing scrolls only while it is selected.
        marqueeText.setSelected(true);
        // Handlers are replaced on each call, so they act on the latest model.
        marqueeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpAction = model.getJumpAction();
                String title = model.getTitle();
                // The event name is "notice." plus the logid: logid "12" gives "notice.12", and
                // the close handler sends "notice.12.close".
                TradeCBASUtil.sendBehaviorCbas("notice." + model.getLogId(), true);
                // The view's context is cast to Activity, so this bar must be hosted in an
                // Activity.
                TradeProxy.getUrlIntentInterface().handlePayWithCallback(null, jumpAction, null, null,
                        (Activity) getContext(), null, true, title);
            }
        });

        findViewById(R.id.ll_marquee_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeCBASUtil.sendBehaviorCbas("notice." + model.getLogId() + ".close", true);
                // The logid is saved before the bar hides, so the next showMarquee with this logid
                // returns early.
                SPUtils.putString("sp_name_sales_list", "sp_key_marquee_closed_id", model.getLogId());
                setVisibility(GONE);
                closed = true;
                if (closedListener != null) {
                    closedListener.onClosed();
                }
            }
        });
    }
}
