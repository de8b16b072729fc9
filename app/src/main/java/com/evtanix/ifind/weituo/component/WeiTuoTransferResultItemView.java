/*
 * Renders one transfer-result row. onFinishInflate looks up five TextViews and gives them default
 * skin colors, and setModel later fills them from a WeiTuoTransferResultItemModel. Every color
 * from the model goes through resolveColor: values from 0 to 255 are handed to the theme manager,
 * and any other value falls back to the default row text color. The time, bank and reason texts
 * collapse when they are empty, while money and status are always written. setModel only works
 * after inflation, because the TextView fields stay null until initViews runs.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiTuoTransferResultItemView extends LinearLayout {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView timeText;
    private TextView typeText;
    private TextView reasonText;
    private TextView moneyText;
    private TextView statusText;

    public WeiTuoTransferResultItemView(Context context) {
        super(context);
    }

    public WeiTuoTransferResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Chooses the color by range, for example 3 goes to getNormalThemeColor(3, context), while -1
     * or 256 both give the skin color weituo_yzzz_chaxun_drls_text_color.
     */
    private int resolveColor(int value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 89764, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (value < 0 || value > 255) {
            return HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color);
        } else {
            return HxThemeManager.getNormalThemeColor(value, getContext());
        }
    }

    /**
     * Must run after the children exist, because findViewById returns null before inflation
     * finishes; setModel overrides these text colors, but the reason background set here is never
     * changed afterwards.
     */
    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89761, new Class[0], Void.TYPE).isSupported) {
            setBackground(SkinManager.getInstance().getDrawable(R.drawable.apply_yzzz_drls_item_bg));
            this.typeText = (TextView) findViewById(R.id.type);
            this.typeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
            this.statusText = (TextView) findViewById(R.id.status);
            this.statusText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
            this.moneyText = (TextView) findViewById(R.id.transfer_money);
            this.moneyText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
            this.timeText = (TextView) findViewById(R.id.time);
            this.timeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
            this.reasonText = (TextView) findViewById(R.id.reason);
            this.reasonText.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_item_bg));
            this.reasonText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
        }
    }

    /**
     * Uses GONE for null or empty text so the row takes no space, and sets VISIBLE on the other
     * path so that a view earlier bound with empty text shows again.
     */
    private void bindText(TextView textView, String str, int color) {
        if (!PatchProxy.proxy(new Object[]{textView, str, new Integer(color)}, this, changeQuickRedirect, false, 89763, new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(str)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
            textView.setTextColor(resolveColor(color));
        }
    }

    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89760, new Class[0], Void.TYPE).isSupported) {
            // Calls super first so the child views are attached before initViews looks them up.
            super.onFinishInflate();
            initViews();
        }
    }

    /**
     * Ignores a null model and leaves the previous content in place; money and status are set
     * without an emptiness check, so an empty value leaves them visible but blank, and the bank
     * text is shown in typeText using the type color.
     */
    public void setModel(WeiTuoTransferResult.WeiTuoTransferResultItemModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 89762, new Class[]{WeiTuoTransferResult.WeiTuoTransferResultItemModel.class}, Void.TYPE).isSupported && model != null) {
            this.moneyText.setText(model.getMoneyValue());
            this.moneyText.setTextColor(resolveColor(model.getMoneyColor()));
            bindText(this.timeText, model.getTime(), model.getTimeColor());
            bindText(this.typeText, model.getBank(), model.getTypeColor());
            bindText(this.reasonText, model.getReason(), model.getReasonColor());
            this.statusText.setText(model.getStatus());
            this.statusText.setTextColor(resolveColor(model.getStatusColor()));
        }
    }
}
